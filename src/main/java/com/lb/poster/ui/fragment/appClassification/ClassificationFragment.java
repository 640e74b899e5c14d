/*
 * Supplies fragment_classification as its layout and leaves every lifecycle hook it overrides
 * empty, so it shows that layout with no data or listeners.
 */
package com.lb.poster.ui.fragment.appClassification;

import com.lb.poster.R;
import com.lb.poster.ui.BaseFragment;

public class ClassificationFragment extends BaseFragment{
    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_classification;
    }

    @Override
    public void initListener() {

    }

}
