/*
 * Base fragment that inflates its layout through data binding and runs the subclass setup hooks in
 * a fixed order before returning the root view.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.torrilor.csdnplus.fragment.BaseFragment;

public abstract class DataBindingFragment<DB extends ViewDataBinding> extends BaseFragment {

    protected DB mBinding;

    public abstract void setViewModel();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        // The lifecycle owner is set so LiveData bound in the layout updates, and setViewModel
        // runs first so the model is bound before any init hook runs.
        mBinding.setLifecycleOwner(this);
        setViewModel();
        initView();
        initData();
        initListener();
        return mBinding.getRoot();
    }
}
