/*
 * Supplies the fragment_my_more layout id to BaseFragment and leaves the view, listener and data
 * hooks empty, so it adds no behavior of its own.
 */
package net.torrilor.csdnplus.fragment.my;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.fragment.BaseFragment;

public class MyBlinkFragment extends BaseFragment {
    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_more;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

    }
}
