/*
 * A single row of the right list, either a big-sort header or a small sort, told apart by
 * viewType.
 */
package com.lb.poster.ui.fragment.appClassification.old.bean;

public class SortItem {

    public int id;
    public String name;
    public String thumb;
    public String thumbBg;
    public String names;
    public int p_id;
    public int c_id;

    /**
     * 0 picks the header layout in RightAdapter; other values pick the small-sort layout.
     */
    public int viewType;
    public int position = -1;
}
