/*
 * Wraps the item_receive_image layout, whose only view held here is ivImage, together with the
 * ConversationItemViewModel it shows. inflate builds the hierarchy from that layout and bind
 * attaches to one already built. Both hand the layout id to the base class and return a subclass
 * that supplies setViewModel.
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

public abstract class ItemReceiveImageBinding extends ViewDataBinding {
  @NonNull
  public final RoundImageView ivImage;

  /**
   * A plain assignment to this public field bypasses the abstract setter and whatever rebinding
   * the subclass does there.
   */
  @Bindable
  public ConversationItemViewModel mViewModel;

  /**
   * A single LiveData-free view is passed in once the subclass has found it in the hierarchy.
   */
  public ItemReceiveImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundImageView ivImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivImage = ivImage;
  }

  public abstract void setViewModel(@Nullable ConversationItemViewModel viewModel);

  @Nullable
  public ConversationItemViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemReceiveImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the result is detached and layout parameters on the layout's root are
    // not applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemReceiveImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemReceiveImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemReceiveImageBinding>inflateInternal(inflater, R.layout.item_receive_image, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemReceiveImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with no parent and attachToRoot false.
    return ViewDataBinding.<ItemReceiveImageBinding>inflateInternal(inflater, R.layout.item_receive_image, null, false, component);
  }

  public static ItemReceiveImageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemReceiveImageBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of a hierarchy inflated from item_receive_image.
    return (ItemReceiveImageBinding)bind(component, view, R.layout.item_receive_image);
  }
}
