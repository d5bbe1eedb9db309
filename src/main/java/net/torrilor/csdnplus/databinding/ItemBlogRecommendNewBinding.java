/*
 * Holds typed references to the five id-tagged views of the item_blog_recommend_new layout, among
 * them a picture inside a rounded container, and creates bindings for that layout. The inflate
 * overloads build the tree from the layout resource, bind wraps a tree that already exists, and
 * every overload without a component argument forwards the default binding component to its
 * deprecated sibling. Everything ends in inflateInternal or the library bind call keyed by the
 * layout id.
 */
package net.torrilor.csdnplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNTextView;
import net.torrilor.roundview.RoundRelativeLayout;

public abstract class ItemBlogRecommendNewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView picture;

  @NonNull
  public final RoundRelativeLayout coverLayout;

  @NonNull
  public final TextView desc;

  @NonNull
  public final CSDNTextView title;

  @NonNull
  public final TextView user;

  /**
   * The subclass resolves these views from its mapped array and passes zero for _localFieldCount,
   * since nothing in this layout is observed.
   */
  public ItemBlogRecommendNewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView picture, RoundRelativeLayout coverLayout, TextView desc,
      CSDNTextView title, TextView user) {
    super(_bindingComponent, _root, _localFieldCount);
    this.picture = picture;
    this.coverLayout = coverLayout;
    this.desc = desc;
    this.title = title;
    this.user = user;
  }

  @NonNull
  public static ItemBlogRecommendNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemBlogRecommendNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the new tree to root; a null root means no parent layout params and
    // nothing is attached.
    return ViewDataBinding.<ItemBlogRecommendNewBinding>inflateInternal(inflater, R.layout.item_blog_recommend_new, root, attachToRoot, component);
  }

  @NonNull
  public static ItemBlogRecommendNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemBlogRecommendNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller adds binding.getRoot() to a
    // container itself.
    return ViewDataBinding.<ItemBlogRecommendNewBinding>inflateInternal(inflater, R.layout.item_blog_recommend_new, null, false, component);
  }

  public static ItemBlogRecommendNewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemBlogRecommendNewBinding bind(@NonNull View view, @Nullable Object component) {
    // Only valid for a view that is the root of an item_blog_recommend_new tree; the library
    // chooses the binding class from that layout id, and the cast relies on it.
    return (ItemBlogRecommendNewBinding)bind(component, view, R.layout.item_blog_recommend_new);
  }
}
