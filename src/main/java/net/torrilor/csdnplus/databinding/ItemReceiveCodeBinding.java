/*
 * Declares the binding for the item_receive_code layout: two view fields filled by the concrete
 * subclass, a @Bindable view model that setViewModel updates, and static factories. inflate
 * without a parent inflates the layout unattached. The overloads without a component pass
 * DataBindingUtil's default component to the deprecated ones, which call inflateInternal or
 * ViewDataBinding.bind with R.layout.item_receive_code.
 */
package net.torrilor.csdnplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.module.im.common.MyWebView;
import net.torrilor.csdnplus.mvvm.viewmodel.ConversationItemViewModel;

/**
 * Abstract, so the subclass supplies setViewModel and the view refresh logic.
 */
public abstract class ItemReceiveCodeBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final MyWebView codeWebView;

  @NonNull
  public final LinearLayout containerLayout;

  /**
   * Null until setViewModel runs; getViewModel returns it as is.
   */
  @Bindable
  public ConversationItemViewModel mViewModel;

  /**
   * _localFieldCount is how many observable slots the subclass registers; the two views come from
   * the inflated layout.
   */
  public ItemReceiveCodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MyWebView codeWebView, LinearLayout containerLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.codeWebView = codeWebView;
    this.containerLayout = containerLayout;
  }

  public abstract void setViewModel(@Nullable ConversationItemViewModel viewModel);

  @Nullable
  public ConversationItemViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Passes no parent and false for attachToRoot, so the root view's layout params are not resolved
   * against a parent.
   */
  @NonNull
  public static ItemReceiveCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemReceiveCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemReceiveCodeBinding>inflateInternal(inflater, R.layout.item_receive_code, null, false, component);
  }

  @NonNull
  public static ItemReceiveCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemReceiveCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemReceiveCodeBinding>inflateInternal(inflater, R.layout.item_receive_code, root, attachToRoot, component);
  }

  public static ItemReceiveCodeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemReceiveCodeBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemReceiveCodeBinding)bind(component, view, R.layout.item_receive_code);
  }
}
