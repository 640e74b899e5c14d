/*
 * Data for one big sort: its name and ids, its list of small sorts, and the isSelected flag that
 * LeftAdapter sets and LeftViewHolder reads.
 */
package com.lb.poster.ui.fragment.appClassification.old.bean;

import java.util.List;

public class SortBean {

    public String bigSortName;
    public String names;
    public int p_id;
    public int bigSortId;
    public List<ListBean> list;
    public boolean isSelected;

    /**
     * One small sort inside a big sort's list.
     */
    public static class ListBean {

        public int smallSortId;
        public String smallSortName;
        public String thumb;
        public String thumbBg;
        public int c_id;
    }
}
