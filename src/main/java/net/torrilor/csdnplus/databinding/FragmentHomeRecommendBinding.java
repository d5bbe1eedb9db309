/*
 * Declares the typed view references and the bindable view model for the fragment_home_recommend
 * layout, and leaves setViewModel to a concrete subclass. The static inflate overloads build that
 * layout through ViewDataBinding.inflateInternal, and the bind overloads wrap a view that is
 * already inflated. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent().
 */
package net.torrilor.csdnplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.dataviews.FeedHintView;
import net.torrilor.csdnplus.dataviews.FeedNoLoginView;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNEmptyView;
import net.torrilor.csdnplus.mvvm.viewmodel.HomeRecommendViewModel;
import net.torrilor.feed.view.FeedView;
import net.torrilor.roundview.RoundLinearLayout;

public abstract class FragmentHomeRecommendBinding extends ViewDataBinding {
  @NonNull
  public final FeedView feedView;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final ImageView ivMessage;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final RoundLinearLayout rlContent;

  @NonNull
  public final CSDNEmptyView emptyView;

  @NonNull
  public final FeedHintView hintView;

  @NonNull
  public final FeedNoLoginView noLoginView;

  @Bindable
  public HomeRecommendViewModel mViewModel;

  /**
   * _localFieldCount is the number of observed fields the subclass registers, and the view
   * arguments are stored as given.
   */
  public FragmentHomeRecommendBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FeedView feedView, ImageView ivSearch, ImageView ivMessage, LinearLayout llContent,
      RoundLinearLayout rlContent, CSDNEmptyView emptyView, FeedHintView hintView,
      FeedNoLoginView noLoginView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.feedView = feedView;
    this.ivSearch = ivSearch;
    this.ivMessage = ivMessage;
    this.llContent = llContent;
    this.rlContent = rlContent;
    this.emptyView = emptyView;
    this.hintView = hintView;
    this.noLoginView = noLoginView;
  }

  public abstract void setViewModel(@Nullable HomeRecommendViewModel viewModel);

  @Nullable
  public HomeRecommendViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentHomeRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentHomeRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the inflated root comes back unattached.
    return ViewDataBinding.<FragmentHomeRecommendBinding>inflateInternal(inflater, R.layout.fragment_home_recommend, null, false, component);
  }

  @NonNull
  public static FragmentHomeRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentHomeRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated layout is added to root.
    return ViewDataBinding.<FragmentHomeRecommendBinding>inflateInternal(inflater, R.layout.fragment_home_recommend, root, attachToRoot, component);
  }

  public static FragmentHomeRecommendBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHomeRecommendBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from fragment_home_recommend, the layout id
    // passed here.
    return (FragmentHomeRecommendBinding)bind(component, view, R.layout.fragment_home_recommend);
  }
}
