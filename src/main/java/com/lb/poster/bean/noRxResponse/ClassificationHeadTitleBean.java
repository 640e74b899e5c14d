/*
 * Uses the same envelope of code, message and a nested DataBeanX, which here holds two id/title
 * pairs and a list of DataBean categories. The inner DataBean is Serializable and overrides equals
 * and hashCode on category_name alone, so collections treat entries with the same name as
 * duplicates.
 */
package com.lb.poster.bean.noRxResponse;

import java.io.Serializable;
import java.util.List;

/**
 *  分类标题获取结果
 *
 */

public class ClassificationHeadTitleBean {

    public int code;
    public String msg;
    public DataBeanX data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBeanX getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    public static class DataBeanX {

        public int c_id;
        public String cate_title;
        public int top_cid;
        public String top_title;
        public List<DataBean> data;

        public int getC_id() {
            return c_id;
        }

        public String getCate_title() {
            return cate_title;
        }

        public int getTop_cid() {
            return top_cid;
        }

        public String getTop_title() {
            return top_title;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setC_id(int c_id) {
            this.c_id = c_id;
        }

        public void setCate_title(String cate_title) {
            this.cate_title = cate_title;
        }

        public void setTop_cid(int top_cid) {
            this.top_cid = top_cid;
        }

        public void setTop_title(String top_title) {
            this.top_title = top_title;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * Only this inner level is Serializable; the outer class and DataBeanX are not.
         */
        public static class DataBean implements Serializable{

            /**
             * Changing this value makes instances serialized under the old value fail to
             * deserialize.
             */
            public static final long serialVersionUID = 1L;
            public int id;
            public String category_name;
            /**
             * pid is stored but takes no part in equality or hashing.
             */
            public int pid;

            // 按分类名称判断是否相同
            @Override
            public boolean equals(Object obj) {
                // Another DataBean matches on category_name only, so entries with id 1 and id 5
                // and the same name compare equal. Any other object falls through to
                // Object.equals, which compares identity.
                if (obj instanceof DataBean) {
                    DataBean s = (DataBean) obj;
                    return category_name.equals(s.category_name);
                }
                return super.equals(obj);
            }

            // 与 equals 一致：按分类名称
            @Override
            public int hashCode() {
                // Objects.hashCode gives 0 for a null name, and equal names give equal hashes,
                // which keeps hash-based sets and maps consistent with equals.
                return java.util.Objects.hashCode(category_name);
            }

            public int getId() {
                return id;
            }

            public String getCategory_name() {
                return category_name;
            }

            public int getPid() {
                return pid;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setCategory_name(String category_name) {
                this.category_name = category_name;
            }

            public void setPid(int pid) {
                this.pid = pid;
            }
        }
    }
}
