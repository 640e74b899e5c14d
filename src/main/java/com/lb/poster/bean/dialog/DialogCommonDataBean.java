/*
 * Holds a title and an int id, set in the constructor and read through getters; the fields are
 * public and can still be changed.
 */
package com.lb.poster.bean.dialog;

/**
 * One row of a SelectDialog: the text shown and the id handed back when it is picked.
 */
public class DialogCommonDataBean {

    public String title;
    public int id;

    public DialogCommonDataBean(String title, int id) {
        this.title = title;
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public int getId() {
        return id;
    }
}
