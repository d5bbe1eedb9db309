/*
 * Declares the binding type for the fragment_hot_rank_all layout. It holds the empty view, the
 * feed view and a HotRankAllViewModel, and offers static inflate and bind methods that create the
 * binding through the data binding library. The subclass implements setViewModel and does the
 * actual binding.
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
import net.torrilor.csdnplus.mvvm.viewmodel.HotRankAllViewModel;
import net.torrilor.feed.view.FeedView;

public abstract class FragmentHotRankAllBinding extends ViewDataBinding {
  @NonNull
  public final CSDNEmptyView viewEmpty;

  @NonNull
  public final FeedView viewFeed;

  /**
   * Assigned by the subclass's setViewModel, which also marks it dirty; it is null until a model
   * is set.
   */
  @Bindable
  public HotRankAllViewModel viewModel;

  /**
   * _localFieldCount is the number of observable slots the subclass will register; the two views
   * come from its bindings array.
   */
  public FragmentHotRankAllBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CSDNEmptyView viewEmpty, FeedView viewFeed) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewEmpty = viewEmpty;
    this.viewFeed = viewFeed;
  }

  public abstract void setViewModel(@Nullable HotRankAllViewModel viewModel);

  @Nullable
  public HotRankAllViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static FragmentHotRankAllBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default DataBindingComponent registered with DataBindingUtil, which is null when
    // none was registered.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the DataBindingComponent typed as Object.
   */
  @NonNull
  @Deprecated
  public static FragmentHotRankAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the root gets no layout params from a
    // container.
    return ViewDataBinding.<FragmentHotRankAllBinding>inflateInternal(inflater, R.layout.fragment_hot_rank_all, null, false, component);
  }

  @NonNull
  public static FragmentHotRankAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When a parent is given, the inflated root takes layout params from it, and attachToRoot
    // decides whether the root is also added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the DataBindingComponent typed as Object.
   */
  @NonNull
  @Deprecated
  public static FragmentHotRankAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentHotRankAllBinding>inflateInternal(inflater, R.layout.fragment_hot_rank_all, root, attachToRoot, component);
  }

  public static FragmentHotRankAllBinding bind(@NonNull View view) {
    // Binds a view that is already inflated instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the DataBindingComponent typed as Object.
   */
  @Deprecated
  public static FragmentHotRankAllBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding to create for the given view.
    return (FragmentHotRankAllBinding)bind(component, view, R.layout.fragment_hot_rank_all);
  }
}
