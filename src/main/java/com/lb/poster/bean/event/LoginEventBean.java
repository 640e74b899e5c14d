/*
 * Carries login event data as a Serializable value. Each of the three constructors fills a
 * different subset of fields and leaves the rest null, and the getters and setters read and
 * replace the fields one at a time.
 */
package com.lb.poster.bean.event;

import java.io.Serializable;

/**
 *  事件
 *
 */

public class LoginEventBean implements Serializable {
    public String type;
    public String code;
    public String nickname;
    public String figureurl_2;//头像
    public String openID;


    /**
     * Sets only type; code, nickname, figureurl_2 and openID stay null until a setter assigns
     * them.
     */
    public LoginEventBean(String type) {
        this.type = type;
    }
    public LoginEventBean(String type, String code) {
        this.type = type;
        this.code = code;
    }

    /**
     * Leaves code null; only this constructor fills the profile fields.
     */
    public LoginEventBean(String type, String nickname, String figureurl_2, String openID) {
        this.type = type;
        this.nickname = nickname;
        this.figureurl_2 = figureurl_2;
        this.openID = openID;
    }

    public String getCode() {
        return code;
    }

    public String getFigureurl_2() {
        return figureurl_2;
    }

    public String getNickname() {
        return nickname;
    }

    public String getOpenID() {
        return openID;
    }

    public String getType() {
        return type;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setFigureurl_2(String figureurl_2) {
        this.figureurl_2 = figureurl_2;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOpenID(String openID) {
        this.openID = openID;
    }

    public void setType(String type) {
        this.type = type;
    }
}
