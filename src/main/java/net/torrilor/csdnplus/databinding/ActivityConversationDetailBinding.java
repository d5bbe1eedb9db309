/*
 * Holds typed references to the views of activity_conversation_detail and to the model the screen
 * shows. All the creation methods end in ViewDataBinding's inflateInternal or bind, always with
 * the same layout id, and cast the result to this type. Setting the model goes through the
 * abstract setViewModel, which a concrete subclass implements.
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

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.module.follow.FollowButtonView;
import net.torrilor.csdnplus.module.im.conversation.ImEmojiLayout;
import net.torrilor.csdnplus.mvvm.viewmodel.ConversationDetailViewModel;
import net.torrilor.feed.view.FeedView;
import net.torrilor.roundview.RoundLinearLayout;
import net.torrilor.view.edittext.CSDNEditText;

/**
 * Abstract binding for activity_conversation_detail: the message feed, the input bar with its
 * panels, the follow bar and the identity line, bound to a ConversationDetailViewModel.
 */
public abstract class ActivityConversationDetailBinding extends ViewDataBinding {

    @NonNull
    public final ImEmojiLayout emojiLayout;

    @NonNull
    public final CSDNEditText etInput;

    @NonNull
    public final FeedView feedView;

    @NonNull
    public final ImageView ivAdd;

    @NonNull
    public final ImageView ivEmoji;

    @NonNull
    public final ImageView ivIdentity;

    @NonNull
    public final ImageView ivContentIcon;

    /**
     * Typed as a plain View, unlike the other named panels, so callers can use only View methods
     * on it unless they cast it.
     */
    @NonNull
    public final View layoutRedEnvelope;

    @NonNull
    public final LinearLayout llFollowBar;

    @NonNull
    public final LinearLayout llInputCamera;

    @NonNull
    public final LinearLayout llInputCode;

    @NonNull
    public final LinearLayout llInputPanel;

    @NonNull
    public final LinearLayout llInputPic;

    @NonNull
    public final LinearLayout llInputRedEnvelope;

    @NonNull
    public final RoundLinearLayout llSend;

    @NonNull
    public final LinearLayout llSendContainer;

    @NonNull
    public final RelativeLayout rlBack;

    @NonNull
    public final RelativeLayout rlTitle;

    @NonNull
    public final TextView tvIdentityDesc;

    @NonNull
    public final FollowButtonView followButton;

    @NonNull
    public final TextView tvFollowPop;

    @NonNull
    public final TextView tvNickname;

    @NonNull
    public final View viewFeed;

    @NonNull
    public final View viewBottomPanel;

    @Bindable
    public ConversationDetailViewModel viewModel;

    /**
     * Passes the binding component, the root view and the count of observed local fields to
     * ViewDataBinding, then stores each view argument unchanged in its field.
     */
    public ActivityConversationDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, ImEmojiLayout emojiLayout, CSDNEditText etInput, FeedView feedView, ImageView ivAdd, ImageView ivEmoji, ImageView ivIdentity, ImageView ivContentIcon, View layoutRedEnvelope, LinearLayout llFollowBar, LinearLayout llInputCamera, LinearLayout llInputCode, LinearLayout llInputPanel, LinearLayout llInputPic, LinearLayout llInputRedEnvelope, RoundLinearLayout llSend, LinearLayout llSendContainer, RelativeLayout rlBack, RelativeLayout rlTitle, TextView tvIdentityDesc, FollowButtonView followButton, TextView tvFollowPop, TextView tvNickname, View viewFeed, View viewBottomPanel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emojiLayout = emojiLayout;
        this.etInput = etInput;
        this.feedView = feedView;
        this.ivAdd = ivAdd;
        this.ivEmoji = ivEmoji;
        this.ivIdentity = ivIdentity;
        this.ivContentIcon = ivContentIcon;
        this.layoutRedEnvelope = layoutRedEnvelope;
        this.llFollowBar = llFollowBar;
        this.llInputCamera = llInputCamera;
        this.llInputCode = llInputCode;
        this.llInputPanel = llInputPanel;
        this.llInputPic = llInputPic;
        this.llInputRedEnvelope = llInputRedEnvelope;
        this.llSend = llSend;
        this.llSendContainer = llSendContainer;
        this.rlBack = rlBack;
        this.rlTitle = rlTitle;
        this.tvIdentityDesc = tvIdentityDesc;
        this.followButton = followButton;
        this.tvFollowPop = tvFollowPop;
        this.tvNickname = tvNickname;
        this.viewFeed = viewFeed;
        this.viewBottomPanel = viewBottomPanel;
    }

    /**
     * Returns whatever model the field holds now, which is null before any model is set.
     */
    @Nullable
    public ConversationDetailViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Implemented by the concrete subclass; this is where a new or null model is taken in.
     */
    public abstract void setViewModel(@Nullable ConversationDetailViewModel viewModel);

    /**
     * Inflates with no parent, so the root view gets no layout params from a container. Uses
     * DataBindingUtil's default binding component.
     */
    @NonNull
    public static ActivityConversationDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * parent supplies the root's layout params. When attachToParent is true, the root is also
     * added to parent.
     */
    @NonNull
    public static ActivityConversationDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return inflateWithComponent(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The view must be the root of activity_conversation_detail, because bind is given that layout
     * id.
     */
    public static ActivityConversationDetailBinding bind(@NonNull View view) {
        return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Deprecated, but both inflate overloads still delegate to this form or to the next one, so
     * changing these changes inflate too.
     */
    @Deprecated
    @NonNull
    public static ActivityConversationDetailBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Passes null and false for parent and attach, which matches the one-argument inflate.
        return (ActivityConversationDetailBinding)ViewDataBinding.<ActivityConversationDetailBinding>inflateInternal(inflater, R.layout.activity_conversation_detail, null, false, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static ActivityConversationDetailBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object bindingComponent) {
        return (ActivityConversationDetailBinding)ViewDataBinding.<ActivityConversationDetailBinding>inflateInternal(inflater, R.layout.activity_conversation_detail, parent, attachToParent, bindingComponent);
    }

    /**
     * The cast relies on ViewDataBinding.bind returning this layout's binding type for the given
     * layout id.
     */
    @Deprecated
    public static ActivityConversationDetailBinding bindWithComponent(@NonNull View view, @Nullable Object bindingComponent) {
        return (ActivityConversationDetailBinding)bind(bindingComponent, view, R.layout.activity_conversation_detail);
    }
}
