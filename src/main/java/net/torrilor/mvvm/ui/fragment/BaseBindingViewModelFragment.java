/*
 * Fragment base whose setViewModel hook fetches a fragment-scoped ViewModel, with its class taken
 * from the second type argument, and binds it into mBinding under getVariableId.
 */
package net.torrilor.mvvm.ui.fragment;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import java.lang.reflect.ParameterizedType;

import net.torrilor.mvvm.viewmodel.BaseViewModel;

import unnamed.DataBindingFragment;

public abstract class BaseBindingViewModelFragment<DB extends ViewDataBinding, VM extends BaseViewModel> extends DataBindingFragment<DB> {

    protected VM mViewModel;

    private Class<VM> getViewModelClass() {
        // Index 1 is VM, e.g. <FooBinding, FooVM> gives FooVM, and subclasses of
        // LazyBindingViewModelFragment still resolve because it keeps VM second.
        return (Class<VM>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[1];
    }

    @Override
    public void setViewModel() {
        mViewModel = new ViewModelProvider(this).get(getViewModelClass());
        // mBinding must already be inflated when this hook runs.
        mBinding.setVariable(getVariableId(), mViewModel);
    }

    public abstract int getVariableId();
}
