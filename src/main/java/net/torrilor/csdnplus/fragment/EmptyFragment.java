package net.torrilor.csdnplus.fragment;

import net.torrilor.csdnplus.R;

/**
 * Shows fragment_empty only. The three init hooks do nothing.
 */
public class EmptyFragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_empty;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
    }

}
