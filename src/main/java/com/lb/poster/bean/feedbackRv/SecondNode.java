/*
 * Plain tree node with a title and a child list; NodeTreeAdapter gives it view type 2.
 */
package com.lb.poster.bean.feedbackRv;

import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

/**
 * A feedback answer, shown under its question.
 */
public class SecondNode extends BaseNode {

    public List<BaseNode> childNode;
    public String title;

    public SecondNode(List<BaseNode> childNode, String title) {
        this.childNode = childNode;
        this.title = title;
    }

    @Override
    public List<BaseNode> getChildNode() {
        // Returns the list given to the constructor unchanged.
        return childNode;
    }

    public String getTitle() {
        return title;
    }
}
