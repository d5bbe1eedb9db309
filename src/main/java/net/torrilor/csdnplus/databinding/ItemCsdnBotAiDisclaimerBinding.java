/*
 * Gives typed access to the disclaimer text view of item_csdn_bot_ai_disclaimer and to the
 * conversation item view model bound to it, and creates bindings for that layout. The view model
 * is stored in mViewModel by the subclass's setViewModel, and getViewModel reads it back. Inflate
 * and bind without a component argument go through inflateWithComponent and bindWithComponent with
 * the default binding component, which end in inflateInternal or the library bind call.
 */
package net.torrilor.csdnplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.mvvm.viewmodel.ConversationItemViewModel;

public abstract class ItemCsdnBotAiDisclaimerBinding extends ViewDataBinding {
  @NonNull
  public final TextView disclaimer;

  /**
   * Written only by the subclass's setViewModel, which also marks the bindings dirty; setting this
   * field directly skips that and leaves the views unchanged.
   */
  @Bindable
  public ConversationItemViewModel mViewModel;

  /**
   * The subclass passes 2 for _localFieldCount because it watches two LiveData values of the view
   * model.
   */
  public ItemCsdnBotAiDisclaimerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView disclaimer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.disclaimer = disclaimer;
  }

  /**
   * Implementations must store the value and schedule a rebind; null is allowed and shows default
   * values in the bound views.
   */
  public abstract void setViewModel(@Nullable ConversationItemViewModel viewModel);

  @Nullable
  public ConversationItemViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemCsdnBotAiDisclaimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCsdnBotAiDisclaimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the tree to root; with a null root nothing is attached and no parent
    // layout params apply.
    return ViewDataBinding.<ItemCsdnBotAiDisclaimerBinding>inflateInternal(inflater, R.layout.item_csdn_bot_ai_disclaimer, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCsdnBotAiDisclaimerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCsdnBotAiDisclaimerBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the caller attaches binding.getRoot() itself.
    return ViewDataBinding.<ItemCsdnBotAiDisclaimerBinding>inflateInternal(inflater, R.layout.item_csdn_bot_ai_disclaimer, null, false, component);
  }

  public static ItemCsdnBotAiDisclaimerBinding bind(@NonNull View view) {
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCsdnBotAiDisclaimerBinding bindWithComponent(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on view being the root of an item_csdn_bot_ai_disclaimer tree, since the
    // library builds the binding by that layout id.
    return (ItemCsdnBotAiDisclaimerBinding)bind(component, view, R.layout.item_csdn_bot_ai_disclaimer);
  }
}
