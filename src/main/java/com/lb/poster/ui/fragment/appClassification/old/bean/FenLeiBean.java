/*
 * Holds the parsed store/cate_all reply. code and msg describe the reply, data lists the top
 * entries, and each DataBean carries its cen_category children. Every field is public and the
 * getters only return it, with no null checks, so an absent list stays null.
 */
package com.lb.poster.ui.fragment.appClassification.old.bean;

import java.util.List;

/**
 * 全部分类 (store/cate_all): top categories, each with its sub-categories.
 */
public class FenLeiBean {

    public int code;
    public String msg;
    public List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        public int id;
        public String category_name;
        public List<CenCategoryBean> cen_category;

        public int getId() {
            return id;
        }

        public String getCategory_name() {
            return category_name;
        }

        public List<CenCategoryBean> getCen_category() {
            return cen_category;
        }

        /**
         * One child entry. app_thumb and bg_thumb keep the raw strings as received.
         */
        public static class CenCategoryBean {

            public int id;
            public String category_name;
            public String app_thumb;
            public String bg_thumb;

            public int getId() {
                return id;
            }

            public String getCategory_name() {
                return category_name;
            }

            public String getApp_thumb() {
                return app_thumb;
            }

            public String getBg_thumb() {
                return bg_thumb;
            }
        }
    }
}
