/*
 * Declares the binding type for the item_send_image layout: a single image view plus a bindable
 * ConversationItemViewModel, with setViewModel left to a subclass. The static inflate and bind
 * overloads fill in DataBindingUtil's default component when none is given. Each one ends in
 * ViewDataBinding.inflateInternal or bind with R.layout.item_send_image, and the result is cast to
 * this type.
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
import net.torrilor.csdnplus.mvvm.viewmodel.ConversationItemViewModel;
import net.torrilor.roundview.RoundImageView;

public abstract class ItemSendImageBinding extends ViewDataBinding {
  @NonNull
  public final RoundImageView imageView;

  /**
   * Returned by getViewModel and intended to be written through the subclass's setViewModel.
   */
  @Bindable
  public ConversationItemViewModel viewModel;

  /**
   * _localFieldCount is the number of observed fields the subclass registers; imageView comes from
   * its bindings array.
   */
  public ItemSendImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundImageView imageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
  }

  public abstract void setViewModel(@Nullable ConversationItemViewModel viewModel);

  @Nullable
  public ConversationItemViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static ItemSendImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemSendImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemSendImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated view is added to root; root may be null.
    return (ItemSendImageBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_send_image, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemSendImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the view is created unattached.
    return (ItemSendImageBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_send_image, null, false, component);
  }

  public static ItemSendImageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSendImageBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemSendImageBinding)bind(component, view, R.layout.item_send_image);
  }
}
