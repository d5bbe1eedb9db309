package net.torrilor.mvvm_java.ui.adapter;

import androidx.databinding.ViewDataBinding;

public class BindingViewModelAdapter<T, DB extends ViewDataBinding> {
}
