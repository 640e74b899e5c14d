/*
 * Event payload holding one msg string set at construction; being Serializable, it can also go
 * into an Intent or Bundle.
 */
package com.lb.poster.bean.event;

import java.io.Serializable;

/**
 *  收藏界面事件
 *
 */

public class StarHomeEventBean implements Serializable {
    /**
     * 事件类型
     */
    public String msg;

    public StarHomeEventBean(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
