/*
 * Gives typed access to every view of the activity_blog_detail layout and to the
 * BlogDetailViewModel bound to it. The static inflate and bind overloads hand the layout resource
 * to ViewDataBinding, which builds or walks the view tree and returns a binding whose final view
 * fields are filled through the constructor. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(). The only field that changes after construction is
 * mViewModel, which getViewModel reads and setViewModel, left to a concrete subclass, is meant to
 * assign.
 */
package net.torrilor.csdnplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

import net.torrilor.csdnplus.activity.NextBlogFloatView;
import net.torrilor.csdnplus.dataviews.BlogCollectTipsView;
import net.torrilor.csdnplus.dataviews.BlogTripleView;
import net.torrilor.csdnplus.dataviews.MyNestedScrollView;
import net.torrilor.csdnplus.dataviews.csdn.view.BlogBottomNav;
import net.torrilor.csdnplus.dataviews.csdn.view.BlogColumnView;
import net.torrilor.csdnplus.dataviews.csdn.view.BlogTitleView;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNEmptyView;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNTextView;
import net.torrilor.csdnplus.dataviews.webview.CWebView;
import net.torrilor.csdnplus.module.follow.FollowButtonView;
import net.torrilor.csdnplus.mvvm.viewmodel.BlogDetailViewModel;
import net.torrilor.roundview.CircleImageView;
import net.torrilor.roundview.RoundLinearLayout;

public abstract class ActivityBlogDetailBinding extends ViewDataBinding {
  /**
   * Holds the bound view model; stays null until a view model is set, so getViewModel can return
   * null.
   */
  @Bindable
  public BlogDetailViewModel mViewModel;

  /**
   * Each view field below is final and assigned exactly once, in the constructor, from the
   * matching argument, so they cannot be swapped for other views later.
   */
  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final RelativeLayout bottomBarLayout;

  @NonNull
  public final BlogCollectTipsView collectTipsView;

  @NonNull
  public final CircleImageView authorAvatar;

  @NonNull
  public final CircleImageView headerAuthorAvatar;

  @NonNull
  public final CSDNEmptyView emptyView;

  @NonNull
  public final FrameLayout bottomBar;

  @NonNull
  public final FollowButtonView followButton;

  @NonNull
  public final FrameLayout rootLayout;

  /**
   * The bottom actions Collect, Comment and Up each have an image, a round layout, a container and
   * a label. Share has an image, layout and container but no label field.
   */
  @NonNull
  public final ImageView bottomCollectImage;

  @NonNull
  public final ImageView bottomCommentImage;

  @NonNull
  public final ImageView bottomUpImage;

  @NonNull
  public final ImageView headerShareImage;

  @NonNull
  public final ImageView headerMoreImage;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final ImageView bottomShareImage;

  @NonNull
  public final RoundLinearLayout bottomUpLayout;

  @NonNull
  public final ImageView nextCloseImage;

  @NonNull
  public final RelativeLayout nextUpRenderFrame;

  @NonNull
  public final LinearLayout authorLayout;

  @NonNull
  public final LinearLayout nextUpLayout;

  @NonNull
  public final RoundLinearLayout bottomCollectLayout;

  @NonNull
  public final LinearLayout bottomCollectContainer;

  @NonNull
  public final LinearLayout bottomCommentContainer;

  @NonNull
  public final RoundLinearLayout bottomCommentLayout;

  @NonNull
  public final LinearLayout bottomUpContainer;

  @NonNull
  public final LinearLayout bottomShareContainer;

  @NonNull
  public final RoundLinearLayout bottomShareLayout;

  @NonNull
  public final LinearLayout headerLayout;

  /**
   * Declared as a type from the activity package, unlike the other custom views, which come from
   * the dataviews, module or roundview packages.
   */
  @NonNull
  public final NextBlogFloatView nextFloatView;

  @NonNull
  public final RoundLinearLayout rootRenderLayout;

  @NonNull
  public final TextView nextUpText;

  @NonNull
  public final FrameLayout webContainer;

  @NonNull
  public final RecyclerView contentWidgetList;

  @NonNull
  public final RecyclerView recommendList;

  @NonNull
  public final MyNestedScrollView contentScrollView;

  @NonNull
  public final BlogTitleView header;

  @NonNull
  public final TextView authorNameText;

  @NonNull
  public final CSDNTextView contentText;

  @NonNull
  public final TextView bottomCollectLabel;

  @NonNull
  public final TextView bottomCommentLabel;

  @NonNull
  public final TextView bottomUpLabel;

  @NonNull
  public final BlogColumnView columnView;

  @NonNull
  public final BlogTripleView tripleView;

  @NonNull
  public final BlogBottomNav bottomNav;

  /**
   * Shares its type with columnView, so the two can only be told apart by field name.
   */
  @NonNull
  public final BlogColumnView bottomColumnView;

  @NonNull
  public final View divider;

  @NonNull
  public final CWebView webView;

  /**
   * Arguments arrive in the same order as the fields are declared. Adding or removing a view means
   * changing this parameter list, the matching assignment, and every caller that passes the views
   * positionally.
   */
  public ActivityBlogDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LottieAnimationView animationView, RelativeLayout bottomBarLayout,
      BlogCollectTipsView collectTipsView, CircleImageView authorAvatar,
      CircleImageView headerAuthorAvatar, CSDNEmptyView emptyView, FrameLayout bottomBar,
      FollowButtonView followButton, FrameLayout rootLayout, ImageView bottomCollectImage,
      ImageView bottomCommentImage, ImageView bottomUpImage, ImageView headerShareImage,
      ImageView headerMoreImage, ImageView backImage, ImageView bottomShareImage,
      RoundLinearLayout bottomUpLayout, ImageView nextCloseImage, RelativeLayout nextUpRenderFrame,
      LinearLayout authorLayout, LinearLayout nextUpLayout, RoundLinearLayout bottomCollectLayout,
      LinearLayout bottomCollectContainer, LinearLayout bottomCommentContainer,
      RoundLinearLayout bottomCommentLayout, LinearLayout bottomUpContainer,
      LinearLayout bottomShareContainer, RoundLinearLayout bottomShareLayout,
      LinearLayout headerLayout, NextBlogFloatView nextFloatView,
      RoundLinearLayout rootRenderLayout, TextView nextUpText, FrameLayout webContainer,
      RecyclerView contentWidgetList, RecyclerView recommendList,
      MyNestedScrollView contentScrollView, BlogTitleView header, TextView authorNameText,
      CSDNTextView contentText, TextView bottomCollectLabel, TextView bottomCommentLabel,
      TextView bottomUpLabel, BlogColumnView columnView, BlogTripleView tripleView,
      BlogBottomNav bottomNav, BlogColumnView bottomColumnView, View divider, CWebView webView) {
    // The three leading arguments go to ViewDataBinding, which keeps the binding component, the
    // root view and the count of observed local fields. They are not stored in this class.
    super(_bindingComponent, _root, _localFieldCount);
    this.animationView = animationView;
    this.bottomBarLayout = bottomBarLayout;
    this.collectTipsView = collectTipsView;
    this.authorAvatar = authorAvatar;
    this.headerAuthorAvatar = headerAuthorAvatar;
    this.emptyView = emptyView;
    this.bottomBar = bottomBar;
    this.followButton = followButton;
    this.rootLayout = rootLayout;
    this.bottomCollectImage = bottomCollectImage;
    this.bottomCommentImage = bottomCommentImage;
    this.bottomUpImage = bottomUpImage;
    this.headerShareImage = headerShareImage;
    this.headerMoreImage = headerMoreImage;
    this.backImage = backImage;
    this.bottomShareImage = bottomShareImage;
    this.bottomUpLayout = bottomUpLayout;
    this.nextCloseImage = nextCloseImage;
    this.nextUpRenderFrame = nextUpRenderFrame;
    this.authorLayout = authorLayout;
    this.nextUpLayout = nextUpLayout;
    this.bottomCollectLayout = bottomCollectLayout;
    this.bottomCollectContainer = bottomCollectContainer;
    this.bottomCommentContainer = bottomCommentContainer;
    this.bottomCommentLayout = bottomCommentLayout;
    this.bottomUpContainer = bottomUpContainer;
    this.bottomShareContainer = bottomShareContainer;
    this.bottomShareLayout = bottomShareLayout;
    this.headerLayout = headerLayout;
    this.nextFloatView = nextFloatView;
    this.rootRenderLayout = rootRenderLayout;
    this.nextUpText = nextUpText;
    this.webContainer = webContainer;
    this.contentWidgetList = contentWidgetList;
    this.recommendList = recommendList;
    this.contentScrollView = contentScrollView;
    this.header = header;
    this.authorNameText = authorNameText;
    this.contentText = contentText;
    this.bottomCollectLabel = bottomCollectLabel;
    this.bottomCommentLabel = bottomCommentLabel;
    this.bottomUpLabel = bottomUpLabel;
    this.columnView = columnView;
    this.tripleView = tripleView;
    this.bottomNav = bottomNav;
    this.bottomColumnView = bottomColumnView;
    this.divider = divider;
    this.webView = webView;
  }

  /**
   * Left abstract here, so a concrete subclass decides how mViewModel is stored and when bound
   * expressions are refreshed.
   */
  public abstract void setViewModel(@Nullable BlogDetailViewModel viewModel);

  @Nullable
  public BlogDetailViewModel getViewModel() {
    // Returns the field directly with no fallback; callers must handle null before a view model is
    // set.
    return mViewModel;
  }

  /**
   * Inflates with no parent and without attaching, using the default component. This suits an
   * activity passing the root view to setContentView.
   */
  @NonNull
  public static ActivityBlogDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the deprecated two-argument overload, so all parentless inflation takes one
    // path.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * When root is given and attachToRoot is false, root is used only to resolve the layout
   * parameters of the inflated root view.
   */
  @NonNull
  public static ActivityBlogDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds only the default component and forwards the parent and attach flag unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBlogDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast depends on the activity_blog_detail resource being mapped to this binding type. If
    // the returned ViewDataBinding were of another class, the cast would throw ClassCastException.
    return (ActivityBlogDetailBinding) ViewDataBinding.inflateInternal(inflater, net.torrilor.csdnplus.R.layout.activity_blog_detail, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityBlogDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false means the inflated root gets no parent-derived layout parameters and
    // is not added to any view group.
    return (ActivityBlogDetailBinding) ViewDataBinding.inflateInternal(inflater, net.torrilor.csdnplus.R.layout.activity_blog_detail, null, false, component);
  }

  /**
   * Binds to a view that already holds this layout, for example one inflated elsewhere, instead of
   * inflating a new tree.
   */
  public static ActivityBlogDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBlogDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind looks up views in the existing hierarchy for the given layout, and the
    // result is cast to this type under the same mapping assumption as inflate.
    return (ActivityBlogDetailBinding)ViewDataBinding.bind(component, view, net.torrilor.csdnplus.R.layout.activity_blog_detail);
  }
}
