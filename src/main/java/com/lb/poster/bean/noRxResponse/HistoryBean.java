/*
 * Models a history result in three levels: an outer code and message, a DataBeanX with four int
 * page counters and the record list, and DataBean records that carry two ids, id and t_id. All
 * levels expose public fields plus getters and setters with no validation or copying, so unset
 * ints read as 0 and unset references as null.
 */
package com.lb.poster.bean.noRxResponse;

import java.util.List;

/**
 *  历史记录获取结果
 *
 */

public class HistoryBean {

    public int code;
    public String msg;
    /**
     * Null until set, so callers reading the list must check both this and the inner data.
     */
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
         * These counters are separate from the list and none is recomputed from its size, so
         * comparing current_page with last_page uses the stored values exactly as set.
         */
        public int current_page;
        public int last_page;
        public int per_page;
        public int total;
        /**
         * Returned and replaced as the same reference, so edits made through one holder are
         * visible through the other.
         */
        public List<DataBean> data;

        public int getCurrent_page() {
            return current_page;
        }

        public int getLast_page() {
            return last_page;
        }

        public int getPer_page() {
            return per_page;
        }

        public int getTotal() {
            return total;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setCurrent_page(int current_page) {
            this.current_page = current_page;
        }

        public void setLast_page(int last_page) {
            this.last_page = last_page;
        }

        public void setPer_page(int per_page) {
            this.per_page = per_page;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public static class DataBean {

            /**
             * id and t_id are two distinct ints with no link enforced between them.
             */
            public int id;
            public int t_id;
            public String thumb;
            public String title;
            /**
             * is_long is an int flag stored as received; nothing here restricts it to 0 or 1.
             */
            public int is_long;
            /**
             * w_size and h_size are raw ints with no unit or range check.
             */
            public int w_size;
            public int h_size;
            /**
             * create_time is an int, so it can hold values only up to 2147483647, and nothing here
             * converts it to a date.
             */
            public int create_time;
            public int unit;
            public int c_id;
            public String category_name;

            public int getId() {
                return id;
            }

            public int getT_id() {
                return t_id;
            }

            public String getThumb() {
                return thumb;
            }

            public String getTitle() {
                return title;
            }

            public int getIs_long() {
                return is_long;
            }

            public int getW_size() {
                return w_size;
            }

            public int getH_size() {
                return h_size;
            }

            public int getCreate_time() {
                return create_time;
            }

            public int getUnit() {
                return unit;
            }

            public int getC_id() {
                return c_id;
            }

            public String getCategory_name() {
                return category_name;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setT_id(int t_id) {
                this.t_id = t_id;
            }

            public void setThumb(String thumb) {
                this.thumb = thumb;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setIs_long(int is_long) {
                this.is_long = is_long;
            }

            public void setW_size(int w_size) {
                this.w_size = w_size;
            }

            public void setH_size(int h_size) {
                this.h_size = h_size;
            }

            public void setCreate_time(int create_time) {
                this.create_time = create_time;
            }

            public void setUnit(int unit) {
                this.unit = unit;
            }

            public void setC_id(int c_id) {
                this.c_id = c_id;
            }

            public void setCategory_name(String category_name) {
                this.category_name = category_name;
            }
        }
    }
}
