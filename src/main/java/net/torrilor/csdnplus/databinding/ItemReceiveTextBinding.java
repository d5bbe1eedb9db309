/*
 * Declares the binding for a received text row. It holds contentView and the bindable view model,
 * with static factories that inflate R.layout.item_receive_text or bind an existing view. The
 * overloads without a component pass DataBindingUtil.getDefaultComponent() to the deprecated
 * component-taking ones.
 */
package net.torrilor.csdnplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNTextView;
import net.torrilor.csdnplus.mvvm.viewmodel.ConversationItemViewModel;

public abstract class ItemReceiveTextBinding extends ViewDataBinding {
  @NonNull
  public final CSDNTextView contentView;

  @Bindable
  public ConversationItemViewModel mViewModel;

  /**
   * The single content view arrives already mapped; _localFieldCount is the number of fields the
   * subclass observes.
   */
  public ItemReceiveTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CSDNTextView contentView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentView = contentView;
  }

  /**
   * The subclass stores the view model and schedules a rebind.
   */
  public abstract void setViewModel(@Nullable ConversationItemViewModel viewModel);

  @Nullable
  public ConversationItemViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemReceiveTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemReceiveTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeps the caller's parent and attach choice and only adds the default component.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemReceiveTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ItemReceiveTextBinding>inflateInternal(inflater, R.layout.item_receive_text, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static ItemReceiveTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with no attachment returns a detached root.
    return ViewDataBinding.<ItemReceiveTextBinding>inflateInternal(inflater, R.layout.item_receive_text, null, false, component);
  }

  public static ItemReceiveTextBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemReceiveTextBinding bind(@NonNull View view, @Nullable Object component) {
    // Asks the base class for the binding of item_receive_text on this view and casts it to this
    // type.
    return (ItemReceiveTextBinding)bind(component, view, R.layout.item_receive_text);
  }
}
