/*
 * Binds the activity_personal_center layout to typed references and a PersonCenterViewModel
 * variable for the AndroidX data binding library. The static inflate and bind factories call
 * ViewDataBinding, with either an explicit or the default binding component, and cast the result
 * to this abstract type. The constructor copies each passed reference into a final field. One of
 * these, recommendUserLayout, is itself a binding object for an included layout rather than a
 * plain view. The view model sits in a public @Bindable field, written through the abstract
 * setViewModel and read through getViewModel.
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
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import net.torrilor.csdnplus.dataviews.PersonalCenterTitle;
import net.torrilor.csdnplus.module.follow.FollowButtonView;
import net.torrilor.csdnplus.mvvm.viewmodel.PersonCenterViewModel;
import net.torrilor.roundview.CircleImageView;
import net.torrilor.roundview.RoundLinearLayout;
import net.torrilor.roundview.RoundTextView;
import net.torrilor.view.tablayout.SlidingTabLayout;

/**
 * Abstract because setViewModel and the work of pushing data into views belong to a subclass; the
 * factories return that subclass typed as this class.
 */
public abstract class ActivityPersonalCenterBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CircleImageView avatarImage;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final ImageView levelIcon;

  @NonNull
  public final ImageView vipIcon;

  /**
   * Holds a binding object, not a View, so the views of that included part are reached through
   * this object's own fields rather than directly from this class.
   */
  @NonNull
  public final UcRecomentUserBinding recommendUserLayout;

  @NonNull
  public final ImageView sexIcon;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final ImageView shareIcon;

  @NonNull
  public final ImageView moreIcon;

  @NonNull
  public final LinearLayout followLayout;

  /**
   * The plain and Round variants of the follow, fans and article containers are separate fields,
   * so code that changes one of them does not affect its pair.
   */
  @NonNull
  public final RoundLinearLayout followRoundLayout;

  @NonNull
  public final LinearLayout fansLayout;

  @NonNull
  public final RoundLinearLayout fansRoundLayout;

  @NonNull
  public final LinearLayout articleLayout;

  @NonNull
  public final LinearLayout likeLayout;

  @NonNull
  public final LinearLayout commentLayout;

  @NonNull
  public final ImageView settingIcon;

  @NonNull
  public final LinearLayout collectLayout;

  @NonNull
  public final RoundLinearLayout articleRoundLayout;

  @NonNull
  public final LinearLayout visitLayout;

  @NonNull
  public final LinearLayout scoreLayout;

  @NonNull
  public final LinearLayout medalLayout;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final SlidingTabLayout tabLayout;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView descText;

  @NonNull
  public final TextView levelText;

  @NonNull
  public final RoundTextView messageButton;

  /**
   * Unlike the RoundTextView buttons around it, this is a FollowButtonView, so any follow-specific
   * behaviour comes from that type rather than from this binding.
   */
  @NonNull
  public final FollowButtonView followButton;

  @NonNull
  public final RoundTextView chatButton;

  /**
   * This class only exposes the count TextViews; nothing here formats or fills them, so their text
   * comes from code outside the binding.
   */
  @NonNull
  public final TextView followCountText;

  @NonNull
  public final TextView fansCountText;

  @NonNull
  public final TextView articleCountText;

  @NonNull
  public final TextView likeCountText;

  @NonNull
  public final TextView commentCountText;

  @NonNull
  public final TextView collectCountText;

  @NonNull
  public final TextView visitCountText;

  @NonNull
  public final TextView scoreText;

  @NonNull
  public final TextView medalText;

  @NonNull
  public final TextView rankText;

  @NonNull
  public final TextView tagText;

  @NonNull
  public final RoundTextView editButton;

  @NonNull
  public final View topDivider;

  @NonNull
  public final View middleDivider;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final PersonalCenterTitle personalTitle;

  /**
   * A TagFlowLayout from the com.zhy flow layout library, distinct from tagText just above it.
   */
  @NonNull
  public final TagFlowLayout tagLayout;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Starts null until something assigns it; getViewModel returns it unchanged.
   */
  @Bindable
  public PersonCenterViewModel mViewModel;

  /**
   * The parameter list is positional and long, with many parameters of the same type, so adding,
   * removing or reordering a view means changing this signature and every caller together; a swap
   * between two TextViews or LinearLayouts still compiles but wires the wrong view.
   */
  public ActivityPersonalCenterBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout appBarLayout, CircleImageView avatarImage,
      CoordinatorLayout coordinatorLayout, FrameLayout frameLayout, ImageView coverImage,
      ImageView levelIcon, ImageView vipIcon, UcRecomentUserBinding recommendUserLayout,
      ImageView sexIcon, ImageView backIcon, ImageView shareIcon, ImageView moreIcon,
      LinearLayout followLayout, RoundLinearLayout followRoundLayout, LinearLayout fansLayout,
      RoundLinearLayout fansRoundLayout, LinearLayout articleLayout, LinearLayout likeLayout,
      LinearLayout commentLayout, ImageView settingIcon, LinearLayout collectLayout,
      RoundLinearLayout articleRoundLayout, LinearLayout visitLayout, LinearLayout scoreLayout,
      LinearLayout medalLayout, LinearLayout infoLayout, LinearLayout bottomLayout,
      RelativeLayout headerLayout, SlidingTabLayout tabLayout, TextView nameText, Toolbar toolbar,
      TextView titleText, TextView descText, TextView levelText, RoundTextView messageButton,
      FollowButtonView followButton, RoundTextView chatButton, TextView followCountText,
      TextView fansCountText, TextView articleCountText, TextView likeCountText,
      TextView commentCountText, TextView collectCountText, TextView visitCountText,
      TextView scoreText, TextView medalText, TextView rankText, TextView tagText,
      RoundTextView editButton, View topDivider, View middleDivider, View bottomDivider,
      PersonalCenterTitle personalTitle, TagFlowLayout tagLayout, ViewPager viewPager) {
    // _localFieldCount sizes the base class's tracking of observable local fields; the root and
    // binding component are also handed to the base here.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.avatarImage = avatarImage;
    this.coordinatorLayout = coordinatorLayout;
    this.frameLayout = frameLayout;
    this.coverImage = coverImage;
    this.levelIcon = levelIcon;
    this.vipIcon = vipIcon;
    this.recommendUserLayout = recommendUserLayout;
    this.sexIcon = sexIcon;
    this.backIcon = backIcon;
    this.shareIcon = shareIcon;
    this.moreIcon = moreIcon;
    this.followLayout = followLayout;
    this.followRoundLayout = followRoundLayout;
    this.fansLayout = fansLayout;
    this.fansRoundLayout = fansRoundLayout;
    this.articleLayout = articleLayout;
    this.likeLayout = likeLayout;
    this.commentLayout = commentLayout;
    this.settingIcon = settingIcon;
    this.collectLayout = collectLayout;
    this.articleRoundLayout = articleRoundLayout;
    this.visitLayout = visitLayout;
    this.scoreLayout = scoreLayout;
    this.medalLayout = medalLayout;
    this.infoLayout = infoLayout;
    this.bottomLayout = bottomLayout;
    this.headerLayout = headerLayout;
    this.tabLayout = tabLayout;
    this.nameText = nameText;
    this.toolbar = toolbar;
    this.titleText = titleText;
    this.descText = descText;
    this.levelText = levelText;
    this.messageButton = messageButton;
    this.followButton = followButton;
    this.chatButton = chatButton;
    this.followCountText = followCountText;
    this.fansCountText = fansCountText;
    this.articleCountText = articleCountText;
    this.likeCountText = likeCountText;
    this.commentCountText = commentCountText;
    this.collectCountText = collectCountText;
    this.visitCountText = visitCountText;
    this.scoreText = scoreText;
    this.medalText = medalText;
    this.rankText = rankText;
    this.tagText = tagText;
    this.editButton = editButton;
    this.topDivider = topDivider;
    this.middleDivider = middleDivider;
    this.bottomDivider = bottomDivider;
    this.personalTitle = personalTitle;
    this.tagLayout = tagLayout;
    this.viewPager = viewPager;
  }

  public abstract void setViewModel(@Nullable PersonCenterViewModel viewModel);

  /**
   * Returns the last value stored in mViewModel, or null if none.
   */
  @Nullable
  public PersonCenterViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityPersonalCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses DataBindingUtil's default component and no parent, so the root view comes back
    // detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPersonalCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // R is written fully qualified because this file does not import it; inflateInternal picks the
    // binding for this layout id, and the cast to this type relies on that match.
    return (ActivityPersonalCenterBinding) ViewDataBinding.inflateInternal(inflater, net.torrilor.csdnplus.R.layout.activity_personal_center, null, false, bindingComponent);
  }

  @NonNull
  public static ActivityPersonalCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form with the default component; when root is non-null its layout
    // params apply, and attachToRoot decides whether the view is also added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPersonalCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // With attachToRoot true the inflated view is added to root; the binding still refers to the
    // layout's own root view.
    return (ActivityPersonalCenterBinding) ViewDataBinding.inflateInternal(inflater, net.torrilor.csdnplus.R.layout.activity_personal_center, root, attachToRoot, bindingComponent);
  }

  public static ActivityPersonalCenterBinding bind(@NonNull View view) {
    // Attaches to a view already inflated from activity_personal_center instead of inflating a new
    // one, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPersonalCenterBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The view must come from this layout, because ViewDataBinding.bind resolves the binding by
    // the layout id before the cast.
    return (ActivityPersonalCenterBinding) ViewDataBinding.bind(bindingComponent, view, net.torrilor.csdnplus.R.layout.activity_personal_center);
  }
}
