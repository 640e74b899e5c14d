/*
 * Reply to creating a template: code and msg, plus data carrying the new template's int id.
 */
package com.lb.poster.bean.noRxResponse;

/**
 * 创建作图结果 (store/createTemplate)
 */
public class TemplateIdBean {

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

        /**
         * The name keeps the underscore form of the reply key it is read from.
         */
        public int template_id;

        public int getTemplate_id() {
            return template_id;
        }
    }
}
