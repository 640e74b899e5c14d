/*
 * Payment status reply with only a code and a message; callers compare getCode() with 1.
 */
package com.lb.poster.bean.noRxResponse;

/**
 * H5 订单查询结果: code 1 is paid.
 */
public class H5PayQuery {

    public int code;
    public String msg;

    public int getCode() {
        return code;
    }
}
