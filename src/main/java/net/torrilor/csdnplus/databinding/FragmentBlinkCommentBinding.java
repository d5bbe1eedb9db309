/*
 * Holds typed references to the RecyclerView and CSDNEmptyView of the fragment_blink_comment
 * layout plus a BlinkCommentViewModel variable for AndroidX data binding. The static inflate and
 * bind factories create instances through ViewDataBinding, with an explicit or the default binding
 * component, and cast the result to this abstract type. setViewModel is left to the concrete
 * subclass, while getViewModel reads the public @Bindable field.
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
import androidx.recyclerview.widget.RecyclerView;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNEmptyView;
import net.torrilor.csdnplus.mvvm.viewmodel.BlinkCommentViewModel;

public abstract class FragmentBlinkCommentBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CSDNEmptyView emptyView;

  @Bindable
  public BlinkCommentViewModel mViewModel;

  /**
   * _localFieldCount sizes the base class's tracking of observable fields; the two views are
   * copied into their final fields in parameter order.
   */
  public FragmentBlinkCommentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, CSDNEmptyView emptyView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.emptyView = emptyView;
  }

  /**
   * Implemented by a subclass; null may be passed.
   */
  public abstract void setViewModel(@Nullable BlinkCommentViewModel viewModel);

  @Nullable
  public BlinkCommentViewModel getViewModel() {
    // Returns the last stored model, or null if none was set.
    return mViewModel;
  }

  @NonNull
  public static FragmentBlinkCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentBlinkCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates with no parent and no attachment, so the caller places the root view, such as a
    // fragment returning it as its view.
    return (FragmentBlinkCommentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_blink_comment, null, false, bindingComponent);
  }

  @NonNull
  public static FragmentBlinkCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a non-null root its layout params apply, and attachToRoot decides whether the view is
    // also added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentBlinkCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (FragmentBlinkCommentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_blink_comment, root, attachToRoot, bindingComponent);
  }

  /**
   * Wraps an already inflated view, using the default component.
   */
  public static FragmentBlinkCommentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBlinkCommentBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The view must come from fragment_blink_comment, since the binding is resolved by that layout
    // id.
    return (FragmentBlinkCommentBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.fragment_blink_comment);
  }
}
