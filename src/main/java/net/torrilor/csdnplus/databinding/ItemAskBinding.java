/*
 * Holds typed references to the nine views of the item_ask layout, each in a final field, plus the
 * bound ConversationItemViewModel in mViewModel. Every static inflate and bind factory ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with the item_ask layout id, and fills
 * in the default binding component when the caller gives none. setViewModel is abstract, so the
 * implementing subclass can mark its bindings dirty and schedule a rebind. getViewModel simply
 * returns the stored field.
 */
package net.torrilor.csdnplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNTextView;
import net.torrilor.csdnplus.mvvm.viewmodel.ConversationItemViewModel;
import net.torrilor.roundview.RoundLinearLayout;

public abstract class ItemAskBinding extends ViewDataBinding {
  @NonNull
  public final RoundLinearLayout roundRootLayout;

  @NonNull
  public final LinearLayout itemMsgLayout;

  @NonNull
  public final LinearLayout fansLayout;

  @NonNull
  public final RoundLinearLayout clickableLayout;

  @NonNull
  public final TextView identityText;

  @NonNull
  public final TextView inviteText;

  @NonNull
  public final CSDNTextView msgText;

  @NonNull
  public final TextView nickNameText;

  @NonNull
  public final TextView replyCountText;

  /**
   * Null until setViewModel is called. The subclass also reads it at the moment a long click
   * arrives.
   */
  @Bindable
  public ConversationItemViewModel mViewModel;

  /**
   * The views are resolved before construction and passed in a fixed order. The subclass decides
   * which bindings[] slot each one comes from.
   */
  public ItemAskBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundLinearLayout roundRootLayout, LinearLayout itemMsgLayout, LinearLayout fansLayout,
      RoundLinearLayout clickableLayout, TextView identityText, TextView inviteText,
      CSDNTextView msgText, TextView nickNameText, TextView replyCountText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.roundRootLayout = roundRootLayout;
    this.itemMsgLayout = itemMsgLayout;
    this.fansLayout = fansLayout;
    this.clickableLayout = clickableLayout;
    this.identityText = identityText;
    this.inviteText = inviteText;
    this.msgText = msgText;
    this.nickNameText = nickNameText;
    this.replyCountText = replyCountText;
  }

  public abstract void setViewModel(@Nullable ConversationItemViewModel viewModel);

  @Nullable
  public ConversationItemViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemAskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemAskBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // root and attachToRoot pass unchanged to the inflation, and the next overload adds the
    // default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemAskBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemAskBinding>inflateInternal(inflater, R.layout.item_ask, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemAskBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller has to add the root view itself.
    return ViewDataBinding.<ItemAskBinding>inflateInternal(inflater, R.layout.item_ask, null, false, component);
  }

  public static ItemAskBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemAskBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of an item_ask layout.
    return (ItemAskBinding)bind(component, view, R.layout.item_ask);
  }
}
