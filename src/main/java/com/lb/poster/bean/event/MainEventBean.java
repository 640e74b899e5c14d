/*
 * Holds a serializable event payload of three strings. The one-argument constructor sets only from
 * and leaves Token and toastStr null, while the three-argument one sets all three.
 */
package com.lb.poster.bean.event;

import java.io.Serializable;

/**
 *  主界面事件
 *
 */

public class MainEventBean implements Serializable {
    /**
     * 来自哪个界面
     */
    public String from;
    public String Token;
    public String toastStr;

    public MainEventBean( String from) {
        this.from = from;
    }

    public MainEventBean( String from, String Token,String toastStr) {
        this.from = from;
        this.Token=Token;
        this.toastStr=toastStr;
    }

    public String getFrom() {
        return from;
    }

    public String getToastStr() {
        return toastStr;
    }

    public String getToken() {
        return Token;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setToastStr(String toastStr) {
        this.toastStr = toastStr;
    }

    /**
     * The parameter is lowercase, so the bare Token here names the field and is not shadowed.
     */
    public void setToken(String token) {
        Token = token;
    }

}
