/*
 * Fragment that shows a fixed layout and does nothing in its view, data and listener setup hooks.
 */
package net.torrilor.csdnplus.fragment;

import net.torrilor.csdnplus.R;

public class EmptyFragment extends BaseFragment {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_empty;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
    }

}
