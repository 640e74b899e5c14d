/*
 * Holds a search result in three levels: an outer code and message, a DataBeanX with total, limit
 * and the item list, and DataBean items with ids, sizes, counts and image strings. The outer class
 * and DataBean both override toString to print every field. The outer one prints data through
 * DataBeanX's default toString, which shows only its class name and hash, not the list contents.
 */
package com.lb.poster.bean.noRxResponse;

import java.util.List;

/**
 *  搜索结果获取结果
 *
 */

public class FindSearchBean {

    /**
     * code is only stored and printed; this class never branches on it.
     */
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

    /**
     * A null msg prints as the word null inside the quotes, as in msg='null', and a null data
     * prints as data=null.
     */
    @Override
    public String toString() {
        return "FindSearchBean{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * Carries total and limit as independent ints next to the list. Nothing ties total to the list
     * size or limit to how many items are present.
     */
    public static class DataBeanX {

        public int total;
        public int limit;
        /**
         * The getter and setter pass this same list reference through without copying.
         */
        public List<DataBean> data;

        public int getTotal() {
            return total;
        }

        public int getLimit() {
            return limit;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public void setLimit(int limit) {
            this.limit = limit;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * One search hit, with int ids, sizes, counts and an order value, plus strings for title,
         * images and category. Fields left unset stay 0 or null.
         */
        public static class DataBean {

            public int id;
            public String title;
            public String thumb;
            /**
             * w_size and h_size are raw ints with no unit or bounds check.
             */
            public int w_size;
            public int h_size;
            public String cover_image;
            public int c_id;
            public String category_name;
            public int is_app;
            public int is_long;
            /**
             * order is only stored and printed; nothing in this class sorts by it.
             */
            public int order;
            /**
             * As an int, price holds whole numbers only.
             */
            public int price;
            public int use_num;
            public int browser;
            public int unit;
            public int type;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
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

            public String getCover_image() {
                return cover_image;
            }

            public int getC_id() {
                return c_id;
            }

            public String getCategory_name() {
                return category_name;
            }

            public int getIs_app() {
                return is_app;
            }

            public int getIs_long() {
                return is_long;
            }

            public int getOrder() {
                return order;
            }

            public int getPrice() {
                return price;
            }

            public int getUse_num() {
                return use_num;
            }

            public int getBrowser() {
                return browser;
            }

            public int getUnit() {
                return unit;
            }

            public int getType() {
                return type;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setTitle(String title) {
                this.title = title;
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

            public void setCover_image(String cover_image) {
                this.cover_image = cover_image;
            }

            public void setC_id(int c_id) {
                this.c_id = c_id;
            }

            public void setCategory_name(String category_name) {
                this.category_name = category_name;
            }

            public void setIs_app(int is_app) {
                this.is_app = is_app;
            }

            public void setIs_long(int is_long) {
                this.is_long = is_long;
            }

            public void setOrder(int order) {
                this.order = order;
            }

            public void setPrice(int price) {
                this.price = price;
            }

            public void setUse_num(int use_num) {
                this.use_num = use_num;
            }

            public void setBrowser(int browser) {
                this.browser = browser;
            }

            public void setUnit(int unit) {
                this.unit = unit;
            }

            public void setType(int type) {
                this.type = type;
            }

            /**
             * Fields print in a fixed order that differs from declaration order and starts with
             * use_num. String fields are wrapped in single quotes, and null ones appear as 'null'.
             * For example, a hit with id 7 and nothing else set begins DataBean{use_num=0, id=7,
             * price=0.
             */
            @Override
            public String toString() {
                return "DataBean{" +
                        "use_num=" + use_num +
                        ", id=" + id +
                        ", price=" + price +
                        ", unit=" + unit +
                        ", w_size=" + w_size +
                        ", h_size=" + h_size +
                        ", cover_image='" + cover_image + '\'' +
                        ", thumb='" + thumb + '\'' +
                        ", title='" + title + '\'' +
                        ", is_app=" + is_app +
                        ", is_long=" + is_long +
                        ", category_name='" + category_name + '\'' +
                        ", c_id=" + c_id +
                        ", order=" + order +
                        ", browser=" + browser +
                        ", type=" + type +
                        '}';
            }
        }
    }
}
