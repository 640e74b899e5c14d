/*
 * User account record with a nested membership-type object, plus a converter that stores that
 * nested object as one JSON string column through the greenDAO PropertyConverter interface and
 * Gson. The entity keeps its scalar fields directly, while viptype passes through Converter on its
 * way to and from the database. Null maps to null in both directions, so a user without a
 * membership type round-trips unchanged.
 */
package com.lb.poster.bean.db;

import com.google.gson.Gson;

import org.greenrobot.greendao.converter.PropertyConverter;

public class UserInfoBean {
    public long UserPicId;
    public int id;
    public String code;
    public String nickname;
    public String avater;
    public String wx_unionid;
    public int is_vip;
    public long vip_etime;
    public int status;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token=token;
    }

    //储存的token
    public String token="12";

    public void setWx_unionid(String wx_unionid) {
        this.wx_unionid=wx_unionid;
    }

    public ViptypeBean viptype;

    /**
     * Arguments follow the fields' textual order, and several share a type (id, is_vip and status
     * are ints, five are strings), so swapping two of them still compiles.
     */
    public UserInfoBean(long UserPicId, int id, String code, String nickname,
            String avater, String wx_unionid, int is_vip, long vip_etime, int status,
            String token, ViptypeBean viptype) {
        this.UserPicId = UserPicId;
        this.id = id;
        this.code = code;
        this.nickname = nickname;
        this.avater = avater;
        this.wx_unionid = wx_unionid;
        this.is_vip = is_vip;
        this.vip_etime = vip_etime;
        this.status = status;
        this.token = token;
        this.viptype = viptype;
    }

    public UserInfoBean() {
    }

    public String getAvater() {
        return this.avater;
    }
    public void setAvater(String avater) {
        this.avater = avater;
    }
    public String getCode() {
        return this.code;
    }
    public void setCode(String code) {
        this.code = code;
    }
    public int getId() {
        return this.id;
    }
    public void setId(int id) {
        this.id = id;
    }
    public int getIs_vip() {
        return this.is_vip;
    }
    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }
    public String getNickname() {
        return this.nickname;
    }
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
    public int getStatus() {
        return this.status;
    }
    public void setStatus(int status) {
        this.status = status;
    }

    public long getUserPicId() {
        return UserPicId;
    }

    public void setUserPicId(long userPicId) {
        UserPicId = userPicId;
    }

    public long getVip_etime() {
        return vip_etime;
    }

    public void setVip_etime(long vip_etime) {
        this.vip_etime = vip_etime;
    }

    public ViptypeBean getViptype() {

        return viptype;
    }

    public void setViptype(ViptypeBean viptype) {
        this.viptype = viptype;
    }

    public String getWx_unionid() {
        return wx_unionid;
    }

    /**
     * title and sub_title start as empty text rather than null, so a fresh instance reads back
     * empty strings.
     */
    public static class ViptypeBean {
        public int id;
        public int give;
        public int type;
        public int month;
        public String title = "";
        public String sub_title = "";

        public int getId() {
            return id;
        }
        public void setId(int id) {
            this.id = id;
        }
        public int getGive() {
            return give;
        }
        public void setGive(int give) {
            this.give = give;
        }
        public int getType() {
            return type;
        }
        public void setType(int type) {
            this.type = type;
        }
        public int getMonth() {
            return month;
        }
        public void setMonth(int month) {
            this.month = month;
        }
        public String getTitle() {
            return title;
        }
        public void setTitle(String title) {
            this.title = title;
        }
        public String getSub_title() {
            return sub_title;
        }
        public void setSub_title(String sub_title) {
            this.sub_title = sub_title;
        }
    }

    // 会员类型与数据库中 JSON 字符串之间的转换
    public static class Converter implements PropertyConverter<ViptypeBean, String> {

        /**
         * Gson builds the object through its no-arg constructor, so keys missing from the JSON
         * leave title and sub_title empty and the ints at 0. Malformed JSON makes Gson throw
         * instead of returning null.
         */
        @Override
        public ViptypeBean convertToEntityProperty(String databaseValue) {
            if (databaseValue == null) {
                return null;
            } else {
                return new Gson().fromJson(databaseValue, ViptypeBean.class);
            }
        }

        /**
         * Example: a type with id 2 and month 3 becomes a JSON object with keys id, give, type,
         * month, title and sub_title, where give and type are 0 and both titles are empty. A fresh
         * Gson is created on each call.
         */
        @Override
        public String convertToDatabaseValue(ViptypeBean entityProperty) {
            if (entityProperty == null) {
                return null;
            } else {
                return new Gson().toJson(entityProperty);
            }
        }
    }
}
