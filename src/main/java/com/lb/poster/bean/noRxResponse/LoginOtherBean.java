/*
 * Third-party sign-in reply: code and msg, plus data carrying the session token.
 */
package com.lb.poster.bean.noRxResponse;

/**
 * 微信 / QQ 登录结果
 */
public class LoginOtherBean {

    public int code;
    public String msg;
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        public String token;

        public String getToken() {
            return token;
        }
    }
}
