/*
 * Declares the binding type for the item_send_graphic layout: three views plus a bindable
 * ConversationItemViewModel, with setViewModel left to the subclass. The static inflate and bind
 * overloads all lead to ViewDataBinding.inflateInternal or bind with that layout id, and they cast
 * the result to this type.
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
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNTextView;
import net.torrilor.csdnplus.mvvm.viewmodel.ConversationItemViewModel;
import net.torrilor.roundview.RoundImageView;

public abstract class ItemSendGraphicBinding extends ViewDataBinding {
  @NonNull
  public final RoundImageView imageView;

  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final CSDNTextView textView;

  /**
   * Read by the subclass's executeBindings and long-click callback; the subclass's setViewModel
   * writes it before requesting a rebind.
   */
  @Bindable
  public ConversationItemViewModel viewModel;

  /**
   * The three views come from the subclass's bindings array. _localFieldCount is how many observed
   * fields the subclass registers.
   */
  public ItemSendGraphicBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundImageView imageView, LinearLayout containerLayout, CSDNTextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.containerLayout = containerLayout;
    this.textView = textView;
  }

  public abstract void setViewModel(@Nullable ConversationItemViewModel viewModel);

  @Nullable
  public ConversationItemViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static ItemSendGraphicBinding inflate(@NonNull LayoutInflater inflater) {
    // Overloads without a component use DataBindingUtil.getDefaultComponent().
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemSendGraphicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemSendGraphicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ItemSendGraphicBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_send_graphic, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemSendGraphicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the inflated view is not attached to any
    // parent.
    return (ItemSendGraphicBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_send_graphic, null, false, component);
  }

  public static ItemSendGraphicBinding bind(@NonNull View view) {
    // Uses the default component, like the inflate overloads.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSendGraphicBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemSendGraphicBinding)bind(component, view, R.layout.item_send_graphic);
  }
}
