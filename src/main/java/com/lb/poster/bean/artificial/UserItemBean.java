/*
 * Serializable holder for a user entry made of an int image value, a name, optional text and an
 * int video code. Four constructors each set a different subset and leave the rest at 0 or null.
 */
package com.lb.poster.bean.artificial;

import java.io.Serializable;

/*****
 * 造自定义数据
 */
public class UserItemBean implements Serializable {

    public static final long serialVersionUID = 1L;
    public int userImg;
    public String userName;
    public String Context;
    public int videoCode;

    public UserItemBean(int userImg, String userName) {
        this.userImg = userImg;
        this.userName = userName;
    }

    /**
     * Only the name is set; userImg and videoCode stay 0 and Context stays null.
     */
    public UserItemBean(String userName) {
        this.userName = userName;
    }
    public UserItemBean(int userImg, String userName, String Context) {
        this.userImg = userImg;
        this.userName = userName;
        this.Context = Context;
    }
    public UserItemBean(int userImg, String userName, int videoCode) {
        this.videoCode=videoCode;
        this.userImg = userImg;
        this.userName = userName;
    }

    public int getVideoCode() {
        return videoCode;
    }

    public void setVideoCode(int videoCode) {
        this.videoCode =videoCode;
    }

    public String getContext() {
        return Context;
    }

    /**
     * Accessor names use underscores, so bean-style property lookup sees user_img and user_name,
     * not userImg and userName.
     */
    public int getUser_img() {
        return userImg;
    }

    public String getUser_name() {
        return userName;
    }

    public void setContext(String context) {
        Context = context;
    }

    public void setUser_img(int userImg) {
        this.userImg = userImg;
    }

    public void setUser_name(String userName) {
        this.userName = userName;
    }
}
