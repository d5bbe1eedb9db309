/*
 * Declares the binding for one layout resource, exposing its text view and a @Bindable view model
 * that the concrete subclass sets through setViewModel. The inflate and bind overloads without a
 * component pass DataBindingUtil's default component to the deprecated overloads. Those call
 * inflateInternal or ViewDataBinding.bind with that same layout id.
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

/**
 * Abstract, so the subclass supplies setViewModel and refreshes the views.
 */
public abstract class ItemReceiveCsdnBotSessionTextBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final CSDNTextView textView;

  /**
   * Null until setViewModel runs; getViewModel returns it unchanged.
   */
  @Bindable
  public ConversationItemViewModel mViewModel;

  /**
   * textView comes from the inflated layout; _localFieldCount is how many observable slots the
   * subclass registers.
   */
  public ItemReceiveCsdnBotSessionTextBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CSDNTextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textView = textView;
  }

  public abstract void setViewModel(@Nullable ConversationItemViewModel viewModel);

  @Nullable
  public ConversationItemViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Inflates with no parent and unattached, so the root's layout params are not taken from a
   * parent.
   */
  @NonNull
  public static ItemReceiveCsdnBotSessionTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemReceiveCsdnBotSessionTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemReceiveCsdnBotSessionTextBinding>inflateInternal(inflater, R.layout.item_receive_csdn_bot_session_text, null, false, component);
  }

  /**
   * With attachToRoot true, the inflated views are added to root.
   */
  @NonNull
  public static ItemReceiveCsdnBotSessionTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemReceiveCsdnBotSessionTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemReceiveCsdnBotSessionTextBinding>inflateInternal(inflater, R.layout.item_receive_csdn_bot_session_text, root, attachToRoot, component);
  }

  public static ItemReceiveCsdnBotSessionTextBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemReceiveCsdnBotSessionTextBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ItemReceiveCsdnBotSessionTextBinding)bind(component, view, R.layout.item_receive_csdn_bot_session_text);
  }
}
