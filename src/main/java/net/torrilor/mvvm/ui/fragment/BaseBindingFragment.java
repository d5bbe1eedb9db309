/*
 * Binding-only fragment base; setViewModel is overridden empty so subclasses need no ViewModel.
 */
package net.torrilor.mvvm.ui.fragment;

import androidx.databinding.ViewDataBinding;

import unnamed.DataBindingFragment;

public abstract class BaseBindingFragment<DB extends ViewDataBinding> extends DataBindingFragment<DB> {

    @Override
    public void setViewModel() {

    }
}
