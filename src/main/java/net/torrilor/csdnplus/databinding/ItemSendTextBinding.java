/*
 * Declares the typed handle for the item_send_text layout, holding a CSDNTextView and a bindable
 * ConversationItemViewModel whose setter a concrete subclass supplies. The inflate and bind
 * overloads that take no component supply DataBindingUtil's default component. Each one ends in
 * inflateInternal or the base bind for R.layout.item_send_text.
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

public abstract class ItemSendTextBinding extends ViewDataBinding {
  @NonNull
  public final CSDNTextView contentText;

  /**
   * The subclass's setViewModel writes this field, and getViewModel returns it unchanged, possibly
   * null.
   */
  @Bindable
  public ConversationItemViewModel mViewModel;

  /**
   * _localFieldCount sizes the base class's observer slots for whatever LiveData the subclass
   * registers.
   */
  public ItemSendTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CSDNTextView contentText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentText = contentText;
  }

  @Nullable
  public ConversationItemViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable ConversationItemViewModel viewModel);

  @NonNull
  public static ItemSendTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemSendTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSendTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.item_send_text into root, attaching only when attachToRoot is true.
    return ViewDataBinding.<ItemSendTextBinding>inflateInternal(inflater, R.layout.item_send_text, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemSendTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment.
    return ViewDataBinding.<ItemSendTextBinding>inflateInternal(inflater, R.layout.item_send_text, null, false, component);
  }

  public static ItemSendTextBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSendTextBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from item_send_text, the layout id passed to the
    // base bind.
    return (ItemSendTextBinding)bind(component, view, R.layout.item_send_text);
  }
}
