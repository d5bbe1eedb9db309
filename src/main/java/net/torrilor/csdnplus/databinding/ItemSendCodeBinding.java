/*
 * Abstract data-binding class for the item_send_code layout. It holds the layout's code web view,
 * its send bubble layout and the bound ConversationItemViewModel, and its static inflate and bind
 * factories create instances. The overloads without a binding component pass DataBindingUtil's
 * default component to the overloads that take one. Those overloads hand the layout id to
 * ViewDataBinding and cast the binding it builds to this type. setViewModel is abstract, so the
 * implementation decides how a new view model marks views for rebinding.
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

public abstract class ItemSendCodeBinding extends ViewDataBinding {

  @NonNull
  public final MyWebView codeview;

  @NonNull
  public final LinearLayout sendLayout;

  /**
   * Null until setViewModel stores a value. Bind passes and click handlers read this field, so
   * they see the latest view model.
   */
  @Bindable
  public ConversationItemViewModel mViewModel;

  public ItemSendCodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MyWebView codeview, LinearLayout sendLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.codeview = codeview;
    this.sendLayout = sendLayout;
  }

  public abstract void setViewModel(@Nullable ConversationItemViewModel viewModel);

  @Nullable
  public ConversationItemViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemSendCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form inflates with no parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemSendCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemSendCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    // The cast holds because the layout id passed here selects the binding class that
    // ViewDataBinding instantiates.
    return (ItemSendCodeBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_send_code, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static ItemSendCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (ItemSendCodeBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_send_code, null, false, bindingComponent);
  }

  public static ItemSendCodeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSendCodeBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The view should be the root of an inflated item_send_code layout, since the layout id given
    // here decides which binding is built for it.
    return (ItemSendCodeBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.item_send_code);
  }
}
