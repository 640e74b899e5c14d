/*
 * Reply shape for hot search keywords: a code, a message and a list whose entries each carry one
 * keywords string.
 */
package com.lb.poster.bean.noRxResponse;

import java.util.List;

/**
 * 热门搜索关键词
 */
public class FindRecommendBean {

    public int code;
    public String msg;
    public List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        public String keywords;

        public String getKeywords() {
            return keywords;
        }
    }
}
