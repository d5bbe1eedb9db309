package net.torrilor.mvvm_java.ui.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import net.torrilor.mvvm.viewmodel.BaseViewModel;

public abstract class BaseBindingViewModelActivity<DB extends ViewDataBinding, VM extends BaseViewModel> extends net.torrilor.mvvm.ui.activity.BaseBindingViewModelActivity<DB, VM> {

    /**
     * The same binding and view model as mBinding and mViewModel, under the names some screens use.
     */
    public DB binding;
    public VM viewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = mBinding;
        viewModel = mViewModel;
    }
}
