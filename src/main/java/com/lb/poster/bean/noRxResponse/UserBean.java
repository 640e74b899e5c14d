/*
 * User-info reply: code and msg, plus data holding the account fields, the membership flag and its
 * end time, the session token, the guest flag and an optional membership-type object. Field names
 * follow the reply's keys exactly, so renaming one leaves it unfilled.
 */
package com.lb.poster.bean.noRxResponse;

/**
 * 用户信息获取结果 (user info by token, guest token)
 */
public class UserBean {

    public int code;
    public String msg;
    public DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        public int id;
        public String code;
        public String nickname;
        public String avater;
        public String wx_unionid;
        /**
         * An int flag, not a boolean.
         */
        public int is_vip;
        public long vip_etime;
        public int status;
        public String token;
        /**
         * A true boolean, unlike is_vip.
         */
        public boolean is_guest;
        /**
         * Null when the server sends none. Callers copy it into UserInfoBean.ViptypeBean by a JSON
         * round trip, so the field names match that class.
         */
        public ViptypeBean viptype;

        public int getId() {
            return id;
        }

        public String getCode() {
            return code;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvater() {
            return avater;
        }

        public String getWx_unionid() {
            return wx_unionid;
        }

        public int getIs_vip() {
            return is_vip;
        }

        public long getVip_etime() {
            return vip_etime;
        }

        public int getStatus() {
            return status;
        }

        public String getToken() {
            return token;
        }

        public boolean isIs_guest() {
            return is_guest;
        }

        public ViptypeBean getViptype() {
            return viptype;
        }

        /**
         * Its six fields must keep the same names as UserInfoBean.ViptypeBean, or the JSON copy
         * leaves the missing ones unfilled.
         */
        public static class ViptypeBean {
            public int id;
            public int give;
            public int type;
            public int month;
            public String title;
            public String sub_title;
        }
    }
}
