/*
 * Holds typed references to the views of the activity_blink_detail layout together with a bindable
 * BlinkDetailV2ViewModel. The constructor stores each view handed in by a concrete subclass in a
 * final field. The view model stays a writable field, set through the abstract setViewModel. The
 * static factories inflate the layout, either detached or under a parent, or bind a tree inflated
 * elsewhere. Each factory ends in ViewDataBinding with the layout id fixed and casts the result to
 * this type.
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
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.dataviews.BlinkTabView;
import net.torrilor.csdnplus.dataviews.BlinkVideoView;
import net.torrilor.csdnplus.dataviews.BlinkVoteViewV2;
import net.torrilor.csdnplus.dataviews.CommentView;
import net.torrilor.csdnplus.dataviews.FocusPointerContainerView;
import net.torrilor.csdnplus.dataviews.RedPacketView;
import net.torrilor.csdnplus.dataviews.ScrollViewPager;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNEmptyView;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNTextView;
import net.torrilor.csdnplus.mvvm.viewmodel.BlinkDetailV2ViewModel;
import net.torrilor.roundview.CircleImageView;
import net.torrilor.roundview.RoundLinearLayout;
import net.torrilor.roundview.RoundTextView;

/**
 * Abstract, so instances come only from the factories below, which return a concrete subclass;
 * this class itself pushes no values into its views and attaches no listeners.
 */
public abstract class ActivityBlinkDetailBinding extends ViewDataBinding {


	// variables
    @Bindable
    public BlinkDetailV2ViewModel mViewModel;

	// views

    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final CommentView commentView;

    @NonNull
    public final CSDNEmptyView emptyView;

    @NonNull
    public final FrameLayout contentFrame;

    /**
     * ivBack, ivShare and ivMore are all plain ImageViews, so only their order in the constructor
     * keeps them apart.
     */
    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivShare;

    @NonNull
    public final ImageView ivMore;

    @NonNull
    public final ImageView ivAvatarBackground;

    @NonNull
    public final CircleImageView avatarImage;

    @NonNull
    public final LinearLayout llTop;

    @NonNull
    public final RoundLinearLayout rlFollow;

    @NonNull
    public final LinearLayout llBottom;

    @NonNull
    public final LinearLayout llVote;

    @NonNull
    public final LinearLayout llComment;

    @NonNull
    public final RelativeLayout rlToolbar;

    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;

    /**
     * tvHeaderTitle and tvContent use CSDNTextView rather than TextView, so code that treats them
     * as the custom type relies on these field types.
     */
    @NonNull
    public final CSDNTextView tvHeaderTitle;

    @NonNull
    public final TextView tvAuthorName;

    @NonNull
    public final CSDNTextView tvContent;

    @NonNull
    public final RoundTextView tvFollow;

    @NonNull
    public final TextView tvLikeCount;

    @NonNull
    public final TextView tvCommentCount;

    @NonNull
    public final TextView tvShareCount;

    @NonNull
    public final TextView tvTime;

    @NonNull
    public final BlinkVoteViewV2 voteView;

    @NonNull
    public final RedPacketView redPacketView;

    @NonNull
    public final BlinkTabView tabView;

    @NonNull
    public final BlinkVideoView videoView;

    @NonNull
    public final FocusPointerContainerView focusPointerContainer;

    /**
     * viewPager and scrollViewPager come from separate arguments, so each refers to its own view.
     */
    @NonNull
    public final ViewPager viewPager;

    @NonNull
    public final ScrollViewPager scrollViewPager;

	// methods
    public abstract void setViewModel(@Nullable BlinkDetailV2ViewModel viewModel);



    /**
     * Returns whatever setViewModel last stored; this is null until a model has been set.
     */
    @Nullable
    public BlinkDetailV2ViewModel getViewModel() {
        return mViewModel;
    }


    /**
     * There are 31 view arguments in a fixed order, with several same-typed ones next to each
     * other (four LinearLayouts, five plain TextViews); a subclass passing them out of order would
     * silently swap fields without a type error.
     */
    public ActivityBlinkDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppBarLayout appBarLayout
        , CommentView commentView
        , CSDNEmptyView emptyView
        , FrameLayout contentFrame
        , ImageView ivBack
        , ImageView ivShare
        , ImageView ivMore
        , ImageView ivAvatarBackground
        , CircleImageView avatarImage
        , LinearLayout llTop
        , RoundLinearLayout rlFollow
        , LinearLayout llBottom
        , LinearLayout llVote
        , LinearLayout llComment
        , RelativeLayout rlToolbar
        , CollapsingToolbarLayout collapsingToolbar
        , CSDNTextView tvHeaderTitle
        , TextView tvAuthorName
        , CSDNTextView tvContent
        , RoundTextView tvFollow
        , TextView tvLikeCount
        , TextView tvCommentCount
        , TextView tvShareCount
        , TextView tvTime
        , BlinkVoteViewV2 voteView
        , RedPacketView redPacketView
        , BlinkTabView tabView
        , BlinkVideoView videoView
        , FocusPointerContainerView focusPointerContainer
        , ViewPager viewPager
        , ScrollViewPager scrollViewPager
    ) {
        // _localFieldCount sizes the base class's table of observed fields before any view
        // reference is stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.appBarLayout = appBarLayout;
        this.commentView = commentView;
        this.emptyView = emptyView;
        this.contentFrame = contentFrame;
        this.ivBack = ivBack;
        this.ivShare = ivShare;
        this.ivMore = ivMore;
        this.ivAvatarBackground = ivAvatarBackground;
        this.avatarImage = avatarImage;
        this.llTop = llTop;
        this.rlFollow = rlFollow;
        this.llBottom = llBottom;
        this.llVote = llVote;
        this.llComment = llComment;
        this.rlToolbar = rlToolbar;
        this.collapsingToolbar = collapsingToolbar;
        this.tvHeaderTitle = tvHeaderTitle;
        this.tvAuthorName = tvAuthorName;
        this.tvContent = tvContent;
        this.tvFollow = tvFollow;
        this.tvLikeCount = tvLikeCount;
        this.tvCommentCount = tvCommentCount;
        this.tvShareCount = tvShareCount;
        this.tvTime = tvTime;
        this.voteView = voteView;
        this.redPacketView = redPacketView;
        this.tabView = tabView;
        this.videoView = videoView;
        this.focusPointerContainer = focusPointerContainer;
        this.viewPager = viewPager;
        this.scrollViewPager = scrollViewPager;
    }

    /**
     * Produces a detached tree with no parent; the caller must attach binding.getRoot() itself.
     */
    @NonNull
    public static ActivityBlinkDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * inflate delegates here with DataBindingUtil.getDefaultComponent(), so this is the single
     * path to inflateInternal for detached inflation.
     */
    @Deprecated
    @NonNull
	public static ActivityBlinkDetailBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent){
        return (ActivityBlinkDetailBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_blink_detail, null, false, bindingComponent);
    }
    
    /**
     * With attachToRoot true the new views are added to root; with false, root only supplies
     * layout parameters.
     */
    @NonNull
    public static ActivityBlinkDetailBinding inflateAttached(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateAttachedWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

	/**
	 * inflateAttached routes through here with the default component, so a custom component is the
	 * only difference from calling inflateAttached.
	 */
	@Deprecated
    @NonNull
    public static ActivityBlinkDetailBinding inflateAttachedWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ActivityBlinkDetailBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_blink_detail, root, attachToRoot, component);
    }

    /**
     * Binds a view tree already inflated from this layout instead of inflating a new one.
     */
    public static ActivityBlinkDetailBinding bindView(@NonNull View root) {
        return bindWithComponent(root, DataBindingUtil.getDefaultComponent());
    }

    /**
     * bindView delegates here; the result is cast to this type, whose concrete class matches
     * activity_blink_detail.
     */
    @Deprecated
    public static ActivityBlinkDetailBinding bindWithComponent(@NonNull View view, @Nullable Object bindingComponent) {
        return (ActivityBlinkDetailBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.activity_blink_detail);
    }
}
