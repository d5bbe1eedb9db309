/*
 * Declares the view fields and the inflate and bind entry points for the item_recommend_epub
 * layout, bound to one RecommendEpub. Every inflate overload ends in inflateInternal with that
 * layout id, and every bind overload ends in the base bind. The concrete subclass supplies
 * setRecommendEpub and the actual view updates.
 */
package net.torrilor.csdnplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.RecommendEpub;
import net.torrilor.roundview.RoundImageView;
import net.torrilor.roundview.RoundTextView;

public abstract class ItemRecommendEpubBinding extends ViewDataBinding {
  @NonNull
  public final RoundImageView coverImage;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final RoundTextView buyButton;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RoundTextView readButton;

  @NonNull
  public final RoundTextView vipText;

  /**
   * Current item; the subclass's setter stores it here before scheduling a rebind, and
   * getRecommendEpub returns it as is.
   */
  @Bindable
  public RecommendEpub mRecommendEpub;

  /**
   * The view arguments are stored unchanged in this order; _localFieldCount is the number of
   * observable fields the subclass tracks.
   */
  public ItemRecommendEpubBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundImageView coverImage, LinearLayout rootLayout, RoundTextView buyButton,
      TextView descriptionText, TextView priceText, TextView titleText, RoundTextView readButton,
      RoundTextView vipText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.coverImage = coverImage;
    this.rootLayout = rootLayout;
    this.buyButton = buyButton;
    this.descriptionText = descriptionText;
    this.priceText = priceText;
    this.titleText = titleText;
    this.readButton = readButton;
    this.vipText = vipText;
  }

  public abstract void setRecommendEpub(@Nullable RecommendEpub recommendEpub);

  @Nullable
  public RecommendEpub getRecommendEpub() {
    return mRecommendEpub;
  }

  @NonNull
  public static ItemRecommendEpubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the default component set on DataBindingUtil, which may be null.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemRecommendEpubBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no layout params from a parent are applied to the root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemRecommendEpubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ItemRecommendEpubBinding>inflateInternal(inflater, R.layout.item_recommend_epub, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static ItemRecommendEpubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and no attach: the caller must add the returned root view itself.
    return ViewDataBinding.<ItemRecommendEpubBinding>inflateInternal(inflater, R.layout.item_recommend_epub, null, false, component);
  }

  public static ItemRecommendEpubBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemRecommendEpubBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of an item_recommend_epub layout.
    return (ItemRecommendEpubBinding)bind(component, view, R.layout.item_recommend_epub);
  }
}
