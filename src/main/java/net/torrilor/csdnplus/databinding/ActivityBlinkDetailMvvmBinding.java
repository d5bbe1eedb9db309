/*
 * Declares the binding type for the activity_blink_detail_mvvm layout. It holds final references
 * to the layout's views, as handed to its constructor, along with a BlinkDetailViewModel variable,
 * and leaves setViewModel to a concrete subclass. The static inflate and bind methods are the
 * entry points. Each ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with this
 * layout's resource ID, and uses DataBindingUtil's default component when none is given.
 */
package net.torrilor.csdnplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.dataviews.BlinkTabView;
import net.torrilor.csdnplus.dataviews.CommentView;
import net.torrilor.csdnplus.dataviews.EllipsizeLayout;
import net.torrilor.csdnplus.dataviews.ScrollViewPager;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNEmptyView;
import net.torrilor.csdnplus.dataviews.feed.adapter.BlinkView2;
import net.torrilor.csdnplus.mvvm.viewmodel.BlinkDetailViewModel;
import net.torrilor.roundview.CircleImageView;
import net.torrilor.roundview.RoundTextView;

public abstract class ActivityBlinkDetailMvvmBinding extends ViewDataBinding {

    @Bindable
    public BlinkDetailViewModel mViewModel;

    /**
     * The view references are final and non-null. The constructor fixes them once, and changing
     * the view model never replaces them.
     */
    @NonNull
    public final AppBarLayout appBarLayout;
    @NonNull
    public final CommentView commentView;
    @NonNull
    public final CSDNEmptyView emptyView;
    @NonNull
    public final ImageView coverImage;
    @NonNull
    public final CircleImageView avatarImage;
    @NonNull
    public final ImageView shareImage;
    @NonNull
    public final ImageView blinkShareImage;
    @NonNull
    public final ImageView backImage;
    @NonNull
    public final ImageView verifyImage;
    @NonNull
    public final ImageView vipImage;
    @NonNull
    public final ImageView levelImage;
    @NonNull
    public final ImageView locationImage;
    @NonNull
    public final LinearLayout menuLayout;
    @NonNull
    public final LinearLayout certificateLayout;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final LinearLayout linkLayout;
    @NonNull
    public final LinearLayout voteLayout;
    @NonNull
    public final EllipsizeLayout ellipsizeLayout;
    @NonNull
    public final RelativeLayout redPacketLayout;
    @NonNull
    public final CollapsingToolbarLayout toolbarLayout;
    @NonNull
    public final TextView locationText;
    @NonNull
    public final TextView nicknameText;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final RoundTextView followButton;
    @NonNull
    public final TextView likeCountText;
    @NonNull
    public final TextView shareCountText;
    @NonNull
    public final TextView certificateText;
    @NonNull
    public final View emptyDivider;
    @NonNull
    public final BlinkView2 blinkView;
    @NonNull
    public final BlinkTabView tabView;
    @NonNull
    public final View bottomDivider;
    @NonNull
    public final ScrollViewPager pagerView;

    /**
     * Passes _localFieldCount to ViewDataBinding, which uses it to size its observable slots. The
     * view arguments are stored in the order given, so each must be the matching view of this
     * layout.
     */
    public ActivityBlinkDetailMvvmBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppBarLayout appBarLayout, CommentView commentView, CSDNEmptyView emptyView, ImageView coverImage, CircleImageView avatarImage, ImageView shareImage, ImageView blinkShareImage, ImageView backImage, ImageView verifyImage, ImageView vipImage, ImageView levelImage, ImageView locationImage, LinearLayout menuLayout, LinearLayout certificateLayout, LinearLayout contentLayout, LinearLayout linkLayout, LinearLayout voteLayout, EllipsizeLayout ellipsizeLayout, RelativeLayout redPacketLayout, CollapsingToolbarLayout toolbarLayout, TextView locationText, TextView nicknameText, TextView titleText, RoundTextView followButton, TextView likeCountText, TextView shareCountText, TextView certificateText, View emptyDivider, BlinkView2 blinkView, BlinkTabView tabView, View bottomDivider, ScrollViewPager pagerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBarLayout = appBarLayout;
        this.commentView = commentView;
        this.emptyView = emptyView;
        this.coverImage = coverImage;
        this.avatarImage = avatarImage;
        this.shareImage = shareImage;
        this.blinkShareImage = blinkShareImage;
        this.backImage = backImage;
        this.verifyImage = verifyImage;
        this.vipImage = vipImage;
        this.levelImage = levelImage;
        this.locationImage = locationImage;
        this.menuLayout = menuLayout;
        this.certificateLayout = certificateLayout;
        this.contentLayout = contentLayout;
        this.linkLayout = linkLayout;
        this.voteLayout = voteLayout;
        this.ellipsizeLayout = ellipsizeLayout;
        this.redPacketLayout = redPacketLayout;
        this.toolbarLayout = toolbarLayout;
        this.locationText = locationText;
        this.nicknameText = nicknameText;
        this.titleText = titleText;
        this.followButton = followButton;
        this.likeCountText = likeCountText;
        this.shareCountText = shareCountText;
        this.certificateText = certificateText;
        this.emptyDivider = emptyDivider;
        this.blinkView = blinkView;
        this.tabView = tabView;
        this.bottomDivider = bottomDivider;
        this.pagerView = pagerView;
    }

    /**
     * Declared abstract, so applying a view model is left to a concrete subclass. null is allowed.
     */
    public abstract void setViewModel(@Nullable BlinkDetailViewModel viewModel);

    /**
     * Returns the stored view model, or null when none has been set.
     */
    @Nullable
    public BlinkDetailViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Inflates with the default component. attachToRoot decides whether the new root is added to
     * the given parent.
     */
    @NonNull
    public static ActivityBlinkDetailMvvmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and without attaching, through the component overload below.
     */
    @NonNull
    public static ActivityBlinkDetailMvvmBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Passes a null parent and false, so the layout is inflated without a container and is not
     * attached to anything.
     */
    @NonNull
    @Deprecated
    public static ActivityBlinkDetailMvvmBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityBlinkDetailMvvmBinding>inflateInternal(inflater, R.layout.activity_blink_detail_mvvm, null, false, component);
    }
    /**
     * Every inflate overload ends here. inflateInternal inflates
     * R.layout.activity_blink_detail_mvvm and returns the binding it creates for that layout.
     */
    @NonNull
    @Deprecated
    public static ActivityBlinkDetailMvvmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityBlinkDetailMvvmBinding>inflateInternal(inflater, R.layout.activity_blink_detail_mvvm, root, attachToRoot, component);
    }
    /**
     * Returns the binding for a view that was already inflated from this layout, using the default
     * component.
     */
    public static ActivityBlinkDetailMvvmBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The cast assumes the view was inflated from activity_blink_detail_mvvm, since bind is asked
     * for that layout's binding.
     */
    @Deprecated
    public static ActivityBlinkDetailMvvmBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityBlinkDetailMvvmBinding)bind(component, view, R.layout.activity_blink_detail_mvvm);
    }
}
