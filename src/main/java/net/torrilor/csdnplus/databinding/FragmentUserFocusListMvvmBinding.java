/*
 * Holds typed references to the views of the fragment_user_focus_list_mvvm layout: a recycler
 * view, a refresh layout and an empty view, each in a final field, plus the bound
 * FocusUserListViewModel in mViewModel. Every static inflate and bind factory ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout id, and fills in the
 * default binding component when the caller gives none. setViewModel is abstract, so the
 * implementing subclass can mark its state dirty and schedule a rebind when the model changes.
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
import net.torrilor.csdnplus.dataviews.ExpoRecycleView;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNEmptyView;
import net.torrilor.csdnplus.mvvm.viewmodel.FocusUserListViewModel;
import net.torrilor.view.refreshlayout.SmartRefreshLayout;

public abstract class FragmentUserFocusListMvvmBinding extends ViewDataBinding {
  @NonNull
  public final ExpoRecycleView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final CSDNEmptyView emptyView;

  /**
   * Only setViewModel writes this field, and getViewModel returns it as is, so it stays null until
   * a model has been set.
   */
  @Bindable
  public FocusUserListViewModel mViewModel;

  /**
   * The three views are resolved before construction and stored in final fields, so callers can
   * keep them for the binding's lifetime.
   */
  public FragmentUserFocusListMvvmBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ExpoRecycleView recyclerView, SmartRefreshLayout refreshLayout,
      CSDNEmptyView emptyView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.emptyView = emptyView;
  }

  public abstract void setViewModel(@Nullable FocusUserListViewModel viewModel);

  @Nullable
  public FocusUserListViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentUserFocusListMvvmBinding inflate(@NonNull LayoutInflater inflater) {
    // Takes the default binding component and, through the two-argument overload, inflates with no
    // parent and no attachment.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentUserFocusListMvvmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentUserFocusListMvvmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentUserFocusListMvvmBinding>inflateInternal(inflater, R.layout.fragment_user_focus_list_mvvm, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentUserFocusListMvvmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentUserFocusListMvvmBinding>inflateInternal(inflater, R.layout.fragment_user_focus_list_mvvm, null, false, component);
  }

  /**
   * The cast in the overload below assumes the view is the root of a fragment_user_focus_list_mvvm
   * layout.
   */
  public static FragmentUserFocusListMvvmBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentUserFocusListMvvmBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentUserFocusListMvvmBinding)bind(component, view, R.layout.fragment_user_focus_list_mvvm);
  }
}
