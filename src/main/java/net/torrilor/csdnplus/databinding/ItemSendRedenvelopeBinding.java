/*
 * Declares the typed handle for the item_send_redenvelope layout: five views fixed at construction
 * and a bindable ConversationItemViewModel whose setter a concrete subclass provides. The inflate
 * and bind overloads that take no component fill in DataBindingUtil's default component. All of
 * them funnel into inflateInternal or the base bind, keyed by R.layout.item_send_redenvelope.
 */
package net.torrilor.csdnplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.mvvm.viewmodel.ConversationItemViewModel;

public abstract class ItemSendRedenvelopeBinding extends ViewDataBinding {
  @NonNull
  public final ImageView cashIcon;

  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final TextView tipText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView statusText;

  /**
   * The subclass's setViewModel writes this field; getViewModel returns it as is, possibly null.
   */
  @Bindable
  public ConversationItemViewModel mViewModel;

  /**
   * _localFieldCount is handed to the base class to size its observer slots. The implementing
   * class passes 4.
   */
  public ItemSendRedenvelopeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView cashIcon, LinearLayout containerLayout, TextView tipText, TextView titleText,
      TextView statusText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cashIcon = cashIcon;
    this.containerLayout = containerLayout;
    this.tipText = tipText;
    this.titleText = titleText;
    this.statusText = statusText;
  }

  @Nullable
  public ConversationItemViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable ConversationItemViewModel viewModel);

  @NonNull
  public static ItemSendRedenvelopeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemSendRedenvelopeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSendRedenvelopeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.item_send_redenvelope into root and attaches it only when attachToRoot is
    // true, then returns the binding created for the inflated views.
    return ViewDataBinding.<ItemSendRedenvelopeBinding>inflateInternal(inflater, R.layout.item_send_redenvelope, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemSendRedenvelopeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with no parent and attachToRoot false.
    return ViewDataBinding.<ItemSendRedenvelopeBinding>inflateInternal(inflater, R.layout.item_send_redenvelope, null, false, component);
  }

  public static ItemSendRedenvelopeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSendRedenvelopeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from item_send_redenvelope, whose layout id the base
    // bind uses to look up the binding.
    return (ItemSendRedenvelopeBinding)bind(component, view, R.layout.item_send_redenvelope);
  }
}
