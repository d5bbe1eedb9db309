/*
 * Abstract data-binding class for the item_send_csdn_bot_session_file layout. It exposes the sent
 * file card's views to callers and holds the bound ConversationItemViewModel. Static inflate and
 * bind factories build the binding from the layout id through ViewDataBinding and pass
 * DataBindingUtil's default component when none is given. setViewModel is abstract so that the
 * implementation can flag the change and schedule a rebind.
 */
package net.torrilor.csdnplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

public abstract class ItemSendCsdnBotSessionFileBinding extends ViewDataBinding {

  @NonNull
  public final ImageView fileTypeIcon;

  @NonNull
  public final LinearLayout fileCardLayout;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final CSDNTextView captionView;

  @NonNull
  public final TextView metaText;

  @NonNull
  public final TextView fileNameText;

  /**
   * Null until setViewModel stores a value; the implementation's bind pass and long-click handler
   * read it.
   */
  @Bindable
  public ConversationItemViewModel mViewModel;

  /**
   * Stores each view it is handed as-is. The implementation passes them in the order of the
   * bindings array it built while inflating.
   */
  public ItemSendCsdnBotSessionFileBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView fileTypeIcon, LinearLayout fileCardLayout,
      LinearLayout rootLayout, CSDNTextView captionView, TextView metaText, TextView fileNameText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fileTypeIcon = fileTypeIcon;
    this.fileCardLayout = fileCardLayout;
    this.rootLayout = rootLayout;
    this.captionView = captionView;
    this.metaText = metaText;
    this.fileNameText = fileNameText;
  }

  public abstract void setViewModel(@Nullable ConversationItemViewModel viewModel);

  @Nullable
  public ConversationItemViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemSendCsdnBotSessionFileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, using the default binding component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemSendCsdnBotSessionFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemSendCsdnBotSessionFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    // The cast holds because the layout id selects the binding class that ViewDataBinding builds.
    return (ItemSendCsdnBotSessionFileBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_send_csdn_bot_session_file, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static ItemSendCsdnBotSessionFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Same as the four-argument form with a null parent and no attaching.
    return (ItemSendCsdnBotSessionFileBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_send_csdn_bot_session_file, null, false, bindingComponent);
  }

  public static ItemSendCsdnBotSessionFileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSendCsdnBotSessionFileBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The view should be the root of an inflated item_send_csdn_bot_session_file layout, since the
    // layout id given here selects the binding.
    return (ItemSendCsdnBotSessionFileBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.item_send_csdn_bot_session_file);
  }
}
