/*
 * Expandable tree node holding a title and its child nodes; NodeTreeAdapter gives it view type 1.
 */
package com.lb.poster.bean.feedbackRv;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

/**
 * A feedback question; its children are the answers. It starts collapsed.
 */
public class FirstNode extends BaseExpandNode {

    public List<BaseNode> childNode;
    public String title;

    public FirstNode(List<BaseNode> childNode, String title) {
        this.childNode = childNode;
        this.title = title;
        // Starting collapsed keeps the children hidden until the user expands the node.
        setExpanded(false);
    }

    @Override
    public List<BaseNode> getChildNode() {
        // Returns the list given to the constructor, not a copy, so changes to that list change
        // the tree.
        return childNode;
    }

    public String getTitle() {
        return title;
    }
}
