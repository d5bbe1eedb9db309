/*
 * Exposes the ivTitle image, llMsgContainer and tvMsg views of the item_receive_graphic layout,
 * together with the ConversationItemViewModel bound to them. Callers get an instance through
 * inflate, which builds the layout, or through bind, which wraps a view already built from it.
 * Both routes hand the layout id to the base class and return a subclass that implements
 * setViewModel.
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

public abstract class ItemReceiveGraphicBinding extends ViewDataBinding {
  @NonNull
  public final RoundImageView ivTitle;

  @NonNull
  public final LinearLayout llMsgContainer;

  @NonNull
  public final CSDNTextView tvMsg;

  /**
   * Only setViewModel marks the row dirty and schedules a rebind; assigning this public field
   * alone leaves the views unchanged.
   */
  @Bindable
  public ConversationItemViewModel mViewModel;

  /**
   * The views are passed in after the subclass has located them; _localFieldCount tells the base
   * how many LiveData slots the subclass observes.
   */
  public ItemReceiveGraphicBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundImageView ivTitle, LinearLayout llMsgContainer, CSDNTextView tvMsg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivTitle = ivTitle;
    this.llMsgContainer = llMsgContainer;
    this.tvMsg = tvMsg;
  }

  public abstract void setViewModel(@Nullable ConversationItemViewModel viewModel);

  @Nullable
  public ConversationItemViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemReceiveGraphicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemReceiveGraphicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component held by DataBindingUtil when the caller supplies none.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemReceiveGraphicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemReceiveGraphicBinding>inflateInternal(inflater, R.layout.item_receive_graphic, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemReceiveGraphicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Without a parent, layout parameters declared on the layout's root are not applied, so use
    // the overload taking root when the row goes into a ViewGroup.
    return ViewDataBinding.<ItemReceiveGraphicBinding>inflateInternal(inflater, R.layout.item_receive_graphic, null, false, component);
  }

  public static ItemReceiveGraphicBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemReceiveGraphicBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of a hierarchy inflated from item_receive_graphic.
    return (ItemReceiveGraphicBinding)bind(component, view, R.layout.item_receive_graphic);
  }
}
