/*
 * Models a topic list result whose data is a list directly rather than a paged wrapper. Each
 * DataBean has an id, a title and its own list of TemplateListBean entries, each with a tid,
 * thumbnail, sizes and title. Getters and setters pass fields and lists through unchanged.
 */
package com.lb.poster.bean.noRxResponse;

import java.util.List;

/**
 *  专题列表数据
 *
 */

public class NoIndexTopicResponseBean {

    public int code;
    public String msg;
    /**
     * A null list and an empty one are distinct states; only setData or direct assignment fills
     * this field.
     */
    public List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        public int id;
        public String title;
        /**
         * Each topic holds its own list reference, stored and returned as given, so two topics
         * share entries only if they were given the same list.
         */
        public List<TemplateListBean> templateList;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public List<TemplateListBean> getTemplateList() {
            return templateList;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTemplateList(List<TemplateListBean> templateList) {
            this.templateList = templateList;
        }

        public static class TemplateListBean {

            public int tid;
            public String thumb;
            public int w_size;
            public int h_size;
            /**
             * t_title is separate from the enclosing topic's title, and the two are not linked.
             */
            public String t_title;

            public int getTid() {
                return tid;
            }

            public String getThumb() {
                return thumb;
            }

            public int getW_size() {
                return w_size;
            }

            public int getH_size() {
                return h_size;
            }

            public String getT_title() {
                return t_title;
            }

            public void setTid(int tid) {
                this.tid = tid;
            }

            public void setThumb(String thumb) {
                this.thumb = thumb;
            }

            public void setW_size(int w_size) {
                this.w_size = w_size;
            }

            public void setH_size(int h_size) {
                this.h_size = h_size;
            }

            public void setT_title(String t_title) {
                this.t_title = t_title;
            }
        }
    }
}
