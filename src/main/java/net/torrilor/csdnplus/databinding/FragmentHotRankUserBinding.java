/*
 * Declares the binding type for the fragment_hot_rank_user layout: it holds the empty view, the
 * feed view and a HotRankUserViewModel, and offers static inflate and bind methods that build the
 * binding through the data binding library. The subclass supplies setViewModel and applies the
 * values.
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
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNEmptyView;
import net.torrilor.csdnplus.mvvm.viewmodel.HotRankUserViewModel;
import net.torrilor.feed.view.FeedView;

public abstract class FragmentHotRankUserBinding extends ViewDataBinding {
  @NonNull
  public final CSDNEmptyView viewEmpty;

  @NonNull
  public final FeedView viewFeed;

  /**
   * Written by the subclass's setViewModel, which also flags it for a rebind; getViewModel returns
   * null until a model is set.
   */
  @Bindable
  public HotRankUserViewModel viewModel;

  /**
   * _localFieldCount tells the base class how many observable slots the subclass uses; the views
   * are taken from its bindings array.
   */
  public FragmentHotRankUserBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CSDNEmptyView viewEmpty, FeedView viewFeed) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewEmpty = viewEmpty;
    this.viewFeed = viewFeed;
  }

  public abstract void setViewModel(@Nullable HotRankUserViewModel viewModel);

  @Nullable
  public HotRankUserViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static FragmentHotRankUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Falls back to the component registered with DataBindingUtil, which is null if none was
    // registered.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the DataBindingComponent typed as Object.
   */
  @NonNull
  @Deprecated
  public static FragmentHotRankUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the root is created without layout params from a container.
    return ViewDataBinding.<FragmentHotRankUserBinding>inflateInternal(inflater, R.layout.fragment_hot_rank_user, null, false, component);
  }

  @NonNull
  public static FragmentHotRankUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A non-null parent supplies layout params to the root; attachToRoot controls whether the root
    // is also added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the DataBindingComponent typed as Object.
   */
  @NonNull
  @Deprecated
  public static FragmentHotRankUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentHotRankUserBinding>inflateInternal(inflater, R.layout.fragment_hot_rank_user, root, attachToRoot, component);
  }

  public static FragmentHotRankUserBinding bind(@NonNull View view) {
    // Wraps an existing view of this layout instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the DataBindingComponent typed as Object.
   */
  @Deprecated
  public static FragmentHotRankUserBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects which binding the library builds for this view.
    return (FragmentHotRankUserBinding)bind(component, view, R.layout.fragment_hot_rank_user);
  }
}
