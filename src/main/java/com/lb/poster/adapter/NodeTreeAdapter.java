/*
 * Registers one provider per node kind and maps each node's class to the view type its provider
 * serves, so questions and answers get different rows.
 */
package com.lb.poster.adapter;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.lb.poster.bean.feedbackRv.FirstNode;
import com.lb.poster.bean.feedbackRv.SecondNode;

import java.util.List;

import app.feedback.provider.FirstNodeProvider;
import app.feedback.provider.SecondNodeProvider;

/**
 * Feedback question list: FirstNode headers (view type 1) that expand to their SecondNode
 * answers (view type 2).
 */
public class NodeTreeAdapter extends BaseNodeAdapter {

    public NodeTreeAdapter() {
        // No initial list is given here; the nodes are supplied later.
        super(null);
        addNodeProvider(new FirstNodeProvider());
        addNodeProvider(new SecondNodeProvider());
    }

    @Override
    protected int getItemType(List<? extends BaseNode> data, int position) {
        BaseNode node = data.get(position);
        if (node instanceof FirstNode) {
            return 1;
        } else if (node instanceof SecondNode) {
            return 2;
        }
        // -1 marks any other node class, and no provider is registered for it.
        return -1;
    }
}
