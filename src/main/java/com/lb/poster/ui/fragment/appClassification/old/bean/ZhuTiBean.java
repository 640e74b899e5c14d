/*
 * Carries a thumb string, a t_title, a template_id and two int sizes, w_size and h_size. Nothing
 * ties the sizes to each other or checks them, so any value is kept as set, including zero or a
 * negative one.
 */
package com.lb.poster.ui.fragment.appClassification.old.bean;

/**
 * Plain data holder. The fields are public, and the getters and setters only read and write them,
 * with no checks.
 */
public class ZhuTiBean {

    /**
     * The strings stay null until set, and the int fields default to 0.
     */
    public String thumb;
    public String t_title;
    public int w_size;
    public int h_size;
    public int template_id;

    public int getH_size() {
        return h_size;
    }

    public String getT_title() {
        return t_title;
    }

    public int getTemplate_id() {
        return template_id;
    }

    public String getThumb() {
        return thumb;
    }

    public int getW_size() {
        return w_size;
    }

    public void setH_size(int h_size) {
        this.h_size = h_size;
    }

    public void setT_title(String t_title) {
        this.t_title = t_title;
    }

    public void setTemplate_id(int template_id) {
        this.template_id = template_id;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setW_size(int w_size) {
        this.w_size = w_size;
    }
}
