/*
 * Video link parse reply: a string status, a message, and data carrying the video address.
 */
package com.lb.poster.bean.noRxResponse;

/**
 * 视频链接解析结果: status "101" is success.
 */
public class WaterMarkingBean {

    /**
     * A string, so compare it with equals("101") rather than as a number.
     */
    public String status;
    public String msg;
    public DataBean data;

    public String getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        public String video;

        public String getVideo() {
            return video;
        }
    }
}
