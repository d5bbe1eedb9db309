/*
 * Gives typed access to the views of the item_receive_default layout and to the
 * ConversationItemViewModel they show. Its static methods either inflate that layout or wrap a
 * view already inflated from it. Each inflate overload ends in inflateInternal and each bind
 * overload ends in the base bind, all with the same layout id, so callers get back a concrete
 * subclass. setViewModel is left abstract for that subclass, which turns model changes into view
 * updates.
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

public abstract class ItemReceiveDefaultBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llItemMsg;

  @NonNull
  public final LinearLayout llMsgContainer;

  @NonNull
  public final CSDNTextView tvMsg;

  /**
   * Set this only through setViewModel: a direct write skips the dirty flag and the rebind, so the
   * views keep showing the previous model.
   */
  @Bindable
  public ConversationItemViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable slots the subclass will register; the three views
   * arrive already located in the inflated hierarchy.
   */
  public ItemReceiveDefaultBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llItemMsg, LinearLayout llMsgContainer, CSDNTextView tvMsg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llItemMsg = llItemMsg;
    this.llMsgContainer = llMsgContainer;
    this.tvMsg = tvMsg;
  }

  public abstract void setViewModel(@Nullable ConversationItemViewModel viewModel);

  @Nullable
  public ConversationItemViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemReceiveDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemReceiveDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemReceiveDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // As with LayoutInflater, attachToRoot true adds the new hierarchy to root, while false with a
    // non-null root only takes its layout parameters.
    return ViewDataBinding.<ItemReceiveDefaultBinding>inflateInternal(inflater, R.layout.item_receive_default, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemReceiveDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemReceiveDefaultBinding>inflateInternal(inflater, R.layout.item_receive_default, null, false, component);
  }

  public static ItemReceiveDefaultBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemReceiveDefaultBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of a hierarchy inflated from item_receive_default.
    return (ItemReceiveDefaultBinding)bind(component, view, R.layout.item_receive_default);
  }
}
