/*
 * Binding for the feed_view layout that exposes its recycler view and refresh layout as fields and
 * offers static factories. The inflateView overloads inflate the layout, optionally into a parent,
 * while bindView attaches to a view already inflated from it. Overloads without a component
 * argument pass DataBindingUtil's default component to the deprecated variants that take one.
 */
package net.torrilor.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import net.torrilor.feed.R;
import net.torrilor.view.refreshlayout.SmartRefreshLayout;

public abstract class FeedViewBinding extends ViewDataBinding {

  @NonNull

  public final RecyclerView recyclerView;

  @NonNull

  public final SmartRefreshLayout smartRefreshLayout;

  /**
   * Receives the two child views already located by the subclass so callers reach them directly
   * without view lookups.
   */
  public FeedViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, SmartRefreshLayout smartRefreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.smartRefreshLayout = smartRefreshLayout;
  }

  @NonNull
  public static FeedViewBinding inflateView(@NonNull LayoutInflater inflater) {
    return inflateView(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FeedViewBinding inflateView(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the returned root is detached, and the caller
    // must add it to a hierarchy.
    return ViewDataBinding.<FeedViewBinding>inflateInternal(inflater, R.layout.feed_view, null, false, component);
  }

  @NonNull
  public static FeedViewBinding inflateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateView(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FeedViewBinding inflateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated layout is added to root as well as returned in the
    // binding.
    return ViewDataBinding.<FeedViewBinding>inflateInternal(inflater, R.layout.feed_view, root, attachToRoot, component);
  }

  public static FeedViewBinding bindView(@NonNull View view) {
    return bindView(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FeedViewBinding bindView(@NonNull View view, @Nullable Object component) {
    return (FeedViewBinding) bind(component, view, R.layout.feed_view);
  }
}
