/*
 * Abstract data-binding class for the item_send_csdn_bot_session_image layout. It exposes an image
 * view, a LinearLayout named rootLayout and a CSDNTextView caption, together with the bound
 * ConversationItemViewModel. The static inflate and bind factories obtain the binding for the
 * layout id from ViewDataBinding and cast it to this type. They fall back to DataBindingUtil's
 * default component when none is passed. setViewModel is abstract, so the implementation decides
 * how a new view model marks views for rebinding.
 */
package net.torrilor.csdnplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNTextView;
import net.torrilor.csdnplus.mvvm.viewmodel.ConversationItemViewModel;

public abstract class ItemSendCsdnBotSessionImageBinding extends ViewDataBinding {

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final CSDNTextView captionView;

  /**
   * Null until setViewModel stores a value; getViewModel returns it unchanged.
   */
  @Bindable
  public ConversationItemViewModel mViewModel;

  /**
   * Stores each view it is handed as-is.
   */
  public ItemSendCsdnBotSessionImageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView imageView, LinearLayout rootLayout,
      CSDNTextView captionView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.rootLayout = rootLayout;
    this.captionView = captionView;
  }

  public abstract void setViewModel(@Nullable ConversationItemViewModel viewModel);

  @Nullable
  public ConversationItemViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemSendCsdnBotSessionImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemSendCsdnBotSessionImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default binding component and defers to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemSendCsdnBotSessionImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    return (ItemSendCsdnBotSessionImageBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_send_csdn_bot_session_image, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static ItemSendCsdnBotSessionImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates with no parent and without attaching, so the caller places the root view.
    return (ItemSendCsdnBotSessionImageBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_send_csdn_bot_session_image, null, false, bindingComponent);
  }

  public static ItemSendCsdnBotSessionImageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSendCsdnBotSessionImageBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The view should be the root of an inflated item_send_csdn_bot_session_image layout, since
    // the layout id given here selects the binding.
    return (ItemSendCsdnBotSessionImageBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.item_send_csdn_bot_session_image);
  }
}
