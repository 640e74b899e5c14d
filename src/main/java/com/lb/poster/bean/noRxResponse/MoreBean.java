/*
 * Models a list result: an outer code and message wrap a DataBeanX holding last_page, total, a
 * topic_title string and the item list. Each DataBean carries ids, sort keys, sizes and a title.
 * Every field is public and also reachable through a getter and setter, none of which validate or
 * copy, so defaults of 0 and null show through for anything not set.
 */
package com.lb.poster.bean.noRxResponse;

import java.util.List;

/**
 *  列表获取结果
 *
 */

public class MoreBean {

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

        /**
         * There is no current-page or per-page counter at this level, only last_page and total.
         */
        public int last_page;
        /**
         * topic_title appears both here and on each item, and the two are independent fields, so
         * nothing keeps them in agreement.
         */
        public String topic_title;
        public int total;
        public List<DataBean> data;

        public int getLast_page() {
            return last_page;
        }

        public String getTopic_title() {
            return topic_title;
        }

        public int getTotal() {
            return total;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setLast_page(int last_page) {
            this.last_page = last_page;
        }

        public void setTopic_title(String topic_title) {
            this.topic_title = topic_title;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        /**
         * setData stores the given reference itself, so later changes to that list show through
         * getData.
         */
        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public static class DataBean {

            /**
             * id, tid and template_id are three separate ints, and this class links none of them
             * to another.
             */
            public int id;
            public String thumb;
            public String title;
            public String topic_title;
            public int tid;
            /**
             * is_index is an int stored as received, not restricted to 0 or 1.
             */
            public int is_index;
            /**
             * list_sort and index_sort are only stored; no comparator or sort in this class reads
             * them.
             */
            public int list_sort;
            public int index_sort;
            /**
             * w_size and h_size are raw ints, unchecked for unit or range.
             */
            public int w_size;
            public int h_size;
            public int template_id;

            public int getId() {
                return id;
            }

            public String getThumb() {
                return thumb;
            }

            public String getTitle() {
                return title;
            }

            public String getTopic_title() {
                return topic_title;
            }

            public int getTid() {
                return tid;
            }

            public int getIs_index() {
                return is_index;
            }

            public int getList_sort() {
                return list_sort;
            }

            public int getIndex_sort() {
                return index_sort;
            }

            public int getW_size() {
                return w_size;
            }

            public int getH_size() {
                return h_size;
            }

            public int getTemplate_id() {
                return template_id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setThumb(String thumb) {
                this.thumb = thumb;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setTopic_title(String topic_title) {
                this.topic_title = topic_title;
            }

            public void setTid(int tid) {
                this.tid = tid;
            }

            public void setIs_index(int is_index) {
                this.is_index = is_index;
            }

            public void setList_sort(int list_sort) {
                this.list_sort = list_sort;
            }

            public void setIndex_sort(int index_sort) {
                this.index_sort = index_sort;
            }

            public void setW_size(int w_size) {
                this.w_size = w_size;
            }

            public void setH_size(int h_size) {
                this.h_size = h_size;
            }

            public void setTemplate_id(int template_id) {
                this.template_id = template_id;
            }
        }
    }
}
