/*
 * Base binding for the item_send_big_emoji layout. It holds the emoji ImageView and the
 * ConversationItemViewModel and leaves setViewModel to the subclass. Every inflate overload goes
 * through inflateInternal, and every bind overload through the base bind, with that layout id.
 */
package net.torrilor.csdnplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.mvvm.viewmodel.ConversationItemViewModel;

public abstract class ItemSendBigEmojiBinding extends ViewDataBinding {
  @NonNull
  public final ImageView emojiImage;

  /**
   * Set by the subclass's setViewModel before a rebind is requested; returned unchanged by
   * getViewModel.
   */
  @Bindable
  public ConversationItemViewModel mViewModel;

  /**
   * emojiImage is stored as given; _localFieldCount tells the base class how many LiveData slots
   * the subclass observes.
   */
  public ItemSendBigEmojiBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView emojiImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emojiImage = emojiImage;
  }

  public abstract void setViewModel(@Nullable ConversationItemViewModel viewModel);

  @Nullable
  public ConversationItemViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemSendBigEmojiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Falls back to DataBindingUtil's default component.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemSendBigEmojiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemSendBigEmojiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ItemSendBigEmojiBinding>inflateInternal(inflater, R.layout.item_send_big_emoji, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static ItemSendBigEmojiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attach, the caller adds the returned root itself.
    return ViewDataBinding.<ItemSendBigEmojiBinding>inflateInternal(inflater, R.layout.item_send_big_emoji, null, false, component);
  }

  public static ItemSendBigEmojiBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSendBigEmojiBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an item_send_big_emoji layout for the cast to hold.
    return (ItemSendBigEmojiBinding)bind(component, view, R.layout.item_send_big_emoji);
  }
}
