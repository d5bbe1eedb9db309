/*
 * Typed holder for the item_system layout that exposes its message text view and stores a bindable
 * ConversationItemViewModel. Subclasses implement setViewModel, and getViewModel returns whatever
 * mViewModel holds, which is null until set. The static inflate and bind overloads create a
 * binding for R.layout.item_system or attach one to an existing view. The shorter overloads supply
 * DataBindingUtil's default component.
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
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNTextView;
import net.torrilor.csdnplus.mvvm.viewmodel.ConversationItemViewModel;

public abstract class ItemSystemBinding extends ViewDataBinding {
  @NonNull
  public final CSDNTextView textMsg;

  /**
   * The field is public, and the implementation's setViewModel writes it directly before marking
   * the binding dirty.
   */
  @Bindable
  public ConversationItemViewModel mViewModel;

  public ItemSystemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CSDNTextView textMsg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textMsg = textMsg;
  }

  /**
   * In ItemSystemBindingImpl this stores the model, marks it dirty and schedules a rebind.
   * Assigning mViewModel directly would skip all of that.
   */
  public abstract void setViewModel(@Nullable ConversationItemViewModel viewModel);

  @Nullable
  public ConversationItemViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemSystemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ItemSystemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // to a hierarchy.
    return ViewDataBinding.<ItemSystemBinding>inflateInternal(inflater, R.layout.item_system, null, false, bindingComponent);
  }

  @NonNull
  public static ItemSystemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ItemSystemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<ItemSystemBinding>inflateInternal(inflater, R.layout.item_system, root, attachToRoot, bindingComponent);
  }

  public static ItemSystemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ItemSystemBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // bind expects a view inflated from item_system and casts the resulting binding to this type.
    return (ItemSystemBinding)bind(bindingComponent, view, R.layout.item_system);
  }
}
