/*
 * Holds typed references to the four id-tagged views of the item_blog_recommend_column layout and
 * creates bindings for that layout. The inflate overloads build the view tree from the layout
 * resource and return the binding attached to it, while bind wraps a tree that already exists.
 * Each overload without a component argument passes the default binding component to its
 * deprecated sibling, so all paths meet in inflateInternal or the library bind call.
 */
package net.torrilor.csdnplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNTextView;
import net.torrilor.roundview.RoundImageView;

public abstract class ItemBlogRecommendColumnBinding extends ViewDataBinding {
  @NonNull
  public final RoundImageView cover;

  @NonNull
  public final TextView columnDesc;

  @NonNull
  public final TextView columnTitle;

  @NonNull
  public final CSDNTextView title;

  /**
   * The views arrive already resolved from the subclass, which casts them out of its mapped view
   * array; _localFieldCount is the number of observable fields the subclass watches, and the
   * subclass passes zero.
   */
  public ItemBlogRecommendColumnBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RoundImageView cover, TextView columnDesc, TextView columnTitle,
      CSDNTextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cover = cover;
    this.columnDesc = columnDesc;
    this.columnTitle = columnTitle;
    this.title = title;
  }

  @NonNull
  public static ItemBlogRecommendColumnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemBlogRecommendColumnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root; root may be null, and then
    // nothing is attached and no parent layout params are applied.
    return ViewDataBinding.<ItemBlogRecommendColumnBinding>inflateInternal(inflater, R.layout.item_blog_recommend_column, root, attachToRoot, component);
  }

  @NonNull
  public static ItemBlogRecommendColumnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemBlogRecommendColumnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with a null parent and no attaching, so the caller must add
    // binding.getRoot() to a parent itself.
    return ViewDataBinding.<ItemBlogRecommendColumnBinding>inflateInternal(inflater, R.layout.item_blog_recommend_column, null, false, component);
  }

  public static ItemBlogRecommendColumnBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemBlogRecommendColumnBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast only holds when view is the root of a tree inflated from
    // item_blog_recommend_column, since the library picks the binding class by that layout id.
    return (ItemBlogRecommendColumnBinding)bind(component, view, R.layout.item_blog_recommend_column);
  }
}
