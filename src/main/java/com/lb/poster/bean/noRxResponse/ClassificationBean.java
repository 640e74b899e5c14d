/*
 * Models a nested result: an outer object with an int code, a message string and one DataBeanX,
 * which in turn holds four int counters and a list of DataBean items. Every level exposes public
 * fields alongside getters and setters, so a value written either way is seen both ways. No method
 * validates, copies or derives anything. A list is returned and stored as the same reference,
 * unset ints default to 0, and unset references default to null.
 */
package com.lb.poster.bean.noRxResponse;

import java.util.List;

/**
 *  分类获取结果
 *
 */

public class ClassificationBean {

    /**
     * Stored as received; nothing here compares it against any value, so checking it is left to
     * callers.
     */
    public int code;
    public String msg;
    /**
     * Null until set, so callers reaching into getData().getData() must handle a missing level.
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

    /**
     * Groups the four int counters with the item list. The counters are independent fields, so
     * nothing keeps total, per_page or last_page consistent with the list size.
     */
    public static class DataBeanX {

        public int current_page;
        public int last_page;
        public int per_page;
        public int total;
        /**
         * The same list instance is returned by getData and replaced by setData, so changes made
         * through either reference are shared.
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

        /**
         * One list item: integer ids, sizes and counts plus string fields for title, images and
         * category, all defaulting to 0 or null.
         */
        public static class DataBean {

            public int id;
            public String thumb;
            public String cover_image;
            public String title;
            public int unit;
            public int use_num;
            /**
             * price is an int, so it can only hold whole numbers.
             */
            public int price;
            public int c_id;
            public int is_app;
            /**
             * h_size and w_size are kept as separate raw ints with no unit or range check, so a
             * zero in either stays zero.
             */
            public int h_size;
            public int w_size;
            public int is_long;
            public String category_name;
            /**
             * browser and use_num are plain ints that nothing here increments.
             */
            public int browser;
            public int type;

            public int getId() {
                return id;
            }

            public String getThumb() {
                return thumb;
            }

            public String getCover_image() {
                return cover_image;
            }

            public String getTitle() {
                return title;
            }

            public int getUnit() {
                return unit;
            }

            public int getUse_num() {
                return use_num;
            }

            public int getPrice() {
                return price;
            }

            public int getC_id() {
                return c_id;
            }

            public int getIs_app() {
                return is_app;
            }

            public int getH_size() {
                return h_size;
            }

            public int getW_size() {
                return w_size;
            }

            public int getIs_long() {
                return is_long;
            }

            public String getCategory_name() {
                return category_name;
            }

            public int getBrowser() {
                return browser;
            }

            public int getType() {
                return type;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setThumb(String thumb) {
                this.thumb = thumb;
            }

            public void setCover_image(String cover_image) {
                this.cover_image = cover_image;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setUnit(int unit) {
                this.unit = unit;
            }

            public void setUse_num(int use_num) {
                this.use_num = use_num;
            }

            public void setPrice(int price) {
                this.price = price;
            }

            public void setC_id(int c_id) {
                this.c_id = c_id;
            }

            public void setIs_app(int is_app) {
                this.is_app = is_app;
            }

            public void setH_size(int h_size) {
                this.h_size = h_size;
            }

            public void setW_size(int w_size) {
                this.w_size = w_size;
            }

            public void setIs_long(int is_long) {
                this.is_long = is_long;
            }

            public void setCategory_name(String category_name) {
                this.category_name = category_name;
            }

            public void setBrowser(int browser) {
                this.browser = browser;
            }

            public void setType(int type) {
                this.type = type;
            }
        }
    }
}
