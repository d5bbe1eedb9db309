/*
 * Typed holder for the item_system_notify layout that exposes two LinearLayouts and two text
 * views, named left and right, plus a bindable ConversationItemViewModel. A subclass constructor
 * hands in the four views. setViewModel is left abstract, and getViewModel returns whatever
 * mViewModel holds, which is null until set. The static inflate and bind overloads build a binding
 * for R.layout.item_system_notify or attach one, and the shorter overloads pass DataBindingUtil's
 * default component to the Object-taking ones.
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

public abstract class ItemSystemNotifyBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout layoutLeft;

  @NonNull
  public final LinearLayout layoutRight;

  @NonNull
  public final CSDNTextView textLeft;

  @NonNull
  public final CSDNTextView textRight;

  @Bindable
  public ConversationItemViewModel mViewModel;

  /**
   * Arguments are stored in the order given, so a subclass must pass layoutLeft, layoutRight,
   * textLeft and textRight in that order or the fields point at the wrong views.
   */
  public ItemSystemNotifyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout layoutLeft, LinearLayout layoutRight, CSDNTextView textLeft,
      CSDNTextView textRight) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutLeft = layoutLeft;
    this.layoutRight = layoutRight;
    this.textLeft = textLeft;
    this.textRight = textRight;
  }

  public abstract void setViewModel(@Nullable ConversationItemViewModel viewModel);

  @Nullable
  public ConversationItemViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemSystemNotifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ItemSystemNotifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // to a hierarchy.
    return ViewDataBinding.<ItemSystemNotifyBinding>inflateInternal(inflater, R.layout.item_system_notify, null, false, bindingComponent);
  }

  @NonNull
  public static ItemSystemNotifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ItemSystemNotifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // When attachToRoot is true the inflated view is added to root, and root must then be
    // non-null.
    return ViewDataBinding.<ItemSystemNotifyBinding>inflateInternal(inflater, R.layout.item_system_notify, root, attachToRoot, bindingComponent);
  }

  public static ItemSystemNotifyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ItemSystemNotifyBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The cast relies on the view having been inflated from item_system_notify.
    return (ItemSystemNotifyBinding)bind(bindingComponent, view, R.layout.item_system_notify);
  }
}
