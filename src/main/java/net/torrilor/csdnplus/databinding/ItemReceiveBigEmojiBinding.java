/*
 * Gives typed access to the rounded emoji image of item_receive_big_emoji and to the conversation
 * item view model bound to it, and creates bindings for that layout. setViewModel is left to the
 * subclass, which stores the model in mViewModel; getViewModel returns it. Inflate and bind
 * overloads without a component use the default binding component through inflateWithComponent and
 * bindWithComponent, ending in inflateInternal or the library bind call.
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

public abstract class ItemReceiveBigEmojiBinding extends ViewDataBinding {
  @NonNull
  public final RoundImageView emoji;

  /**
   * Set through the subclass's setViewModel so a rebind is scheduled; writing the field directly
   * does not refresh the views.
   */
  @Bindable
  public ConversationItemViewModel mViewModel;

  /**
   * The view is resolved from the subclass's mapped array; _localFieldCount is how many observable
   * fields that subclass watches.
   */
  public ItemReceiveBigEmojiBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundImageView emoji) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emoji = emoji;
  }

  /**
   * A null view model is accepted.
   */
  public abstract void setViewModel(@Nullable ConversationItemViewModel viewModel);

  @Nullable
  public ConversationItemViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemReceiveBigEmojiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemReceiveBigEmojiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the tree is added to root; a null root attaches nothing and gives no
    // parent layout params.
    return ViewDataBinding.<ItemReceiveBigEmojiBinding>inflateInternal(inflater, R.layout.item_receive_big_emoji, root, attachToRoot, component);
  }

  @NonNull
  public static ItemReceiveBigEmojiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemReceiveBigEmojiBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is used here, so the caller attaches binding.getRoot() where it belongs.
    return ViewDataBinding.<ItemReceiveBigEmojiBinding>inflateInternal(inflater, R.layout.item_receive_big_emoji, null, false, component);
  }

  public static ItemReceiveBigEmojiBinding bind(@NonNull View view) {
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemReceiveBigEmojiBinding bindWithComponent(@NonNull View view,
      @Nullable Object component) {
    // The cast only holds for the root view of an item_receive_big_emoji tree, since the library
    // selects the binding class by that layout id.
    return (ItemReceiveBigEmojiBinding)bind(component, view, R.layout.item_receive_big_emoji);
  }
}
