/*
 * In onCreate this activity base sets a data-bound layout and gets an activity-scoped ViewModel of
 * the class named by the subclass's second type argument. It then hands that ViewModel to the
 * layout variable that getVariableId returns.
 */
package net.torrilor.mvvm.ui.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import java.lang.reflect.ParameterizedType;

import net.torrilor.csdnplus.activity.OriginActivity;
import net.torrilor.mvvm.viewmodel.BaseViewModel;

public abstract class BaseBindingViewModelActivity<DB extends ViewDataBinding, VM extends BaseViewModel> extends OriginActivity {

    public DB mBinding;
    public VM mViewModel;

    public final Class<VM> getViewModelClass() {
        // Reads the direct superclass's type arguments, e.g. Main extends
        // BaseBindingViewModelActivity<MainBinding, MainVM> yields MainVM, so the concrete
        // subclass must extend this class directly with concrete type arguments.
        return (Class<VM>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[1];
    }

    public final void initBinding() {
        mBinding = DataBindingUtil.setContentView(this, getLayoutId());
        mViewModel = new ViewModelProvider(this).get(getViewModelClass());
        mBinding.setLifecycleOwner(this);
        // Runs after the binding and ViewModel both exist, and the id must name a variable
        // declared in the layout.
        mBinding.setVariable(getVariableId(), mViewModel);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBinding();
    }

    public abstract int getVariableId();
}
