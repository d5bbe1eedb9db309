/*
 * Shows the fragment_update layout through BaseFragment's hooks, with no data loading, listeners
 * or view setup of its own.
 */
package net.torrilor.csdnplus.fragment;

import net.torrilor.csdnplus.R;

public class UpdateFragment extends BaseFragment {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_update;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView() {

    }

}
