/*
 * Binds one blink video's author, description, like, comment and share controls to the view and
 * keeps them in step with server answers and events. bindBlink stores the bean in blinkBean, which
 * the other methods read, then fills each control and asks for the follow relation;
 * onRelationLoaded stores the answer in relation, and updateFocusButton shows or hides the follow
 * button from it. Like taps and matching double-tap events go through likeBlink or unlikeBlink,
 * guarded by likeRequesting, and applyLikeResult updates the bean and the views. A successful
 * follow starts an animation chain carried on by FocusScaleListener, RotateEndListener and
 * ShrinkEndListener, which ends by calling updateFocusButton again.
 */
package net.torrilor.csdnplus.module.blinkVideo.holder.info;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import java.util.HashMap;
import java.util.Map;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.BaseActivity;
import net.torrilor.csdnplus.activity.OriginActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.BlinkBean;
import net.torrilor.csdnplus.bean.BlinkIdRequest;
import net.torrilor.csdnplus.bean.BlinkLikeParams;
import net.torrilor.csdnplus.bean.LikeInfoBean;
import net.torrilor.csdnplus.bean.Relation;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.SimpleDataBean;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNTextView;
import net.torrilor.csdnplus.module.follow.FollowHelper;
import net.torrilor.csdnplus.mvvm.ui.activity.PersonalCenterActivity;
import net.torrilor.roundview.CircleImageView;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.BlinkEvent;
import unnamed.BlinkLikeHelper;
import unnamed.BlinkTrackParams;
import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiResponse;
import unnamed.BaseEventPresenter;
import unnamed.CommentCallback;
import unnamed.DisplayUtils;
import unnamed.ImageLoader;
import unnamed.LoginActions;
import unnamed.LoginNavigator;
import unnamed.LogReportUtils;
import androidx.annotation.NonNull;
import net.torrilor.csdnplus.utils.ShareUtils;
import unnamed.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastUtils;
import unnamed.UserSession;

public class BlinkVideoInfoHolder extends BaseEventPresenter {

    @BindView(R.id.layout_blink_video_info)
    RelativeLayout infoLayout;

    @BindView(R.id.iv_blink_video_info_avatar)
    CircleImageView avatarImage;

    @BindView(R.id.iv_blink_video_info_follow)
    ImageView focusButton;  //关注按钮

    @BindView(R.id.iv_blink_video_info_followed)
    ImageView focusAnimationImage;

    @BindView(R.id.tv_blink_video_info_nick)
    TextView nickText;

    @BindView(R.id.tv_blink_video_info_desc)
    CSDNTextView descText;

    @BindView(R.id.layout_blink_video_praise)
    LinearLayout praiseLayout;

    @BindView(R.id.iv_blink_video_praise)
    ImageView praiseImage;

    @BindView(R.id.tv_blink_video_praise)
    TextView praiseText;

    @BindView(R.id.layout_blink_video_comment)
    LinearLayout commentLayout;

    @BindView(R.id.tv_blink_video_comment)
    TextView commentText;

    @BindView(R.id.layout_blink_video_share)
    LinearLayout shareLayout;

    /**
     * Set by bindBlink; the click listeners read this field when clicked, not when bound, so they
     * follow a rebind.
     */
    public BlinkBean blinkBean;

    /**
     * True while a like or unlike request is in flight; likeBlink and unlikeBlink return at once
     * while it is set, and applyLikeResult clears it on every outcome, so overlapping taps or
     * double-tap events send only one request.
     */
    public boolean likeRequesting = false;

    public BlinkIdRequest likeRequest;

    public CommentCallback commentCallback;

    /**
     * Follow relation from the last loadRelation answer that was neither null nor error -1;
     * updateFocusButton reads its status, so it has to be set before that call.
     */
    public Relation relation;

    public BlinkVideoInfoHolder(BaseActivity activity, View view, CommentCallback callback) {
        super(activity, view);
        this.commentCallback = callback;
    }

    //供关注动画监听器取得所属页面
    public static OriginActivity activityOf(BlinkVideoInfoHolder holder) {
        return holder.activity;
    }

    //点赞请求结果
    public final void applyLikeResult(boolean isLike, boolean isSuccess) {
        // Callers pass the request's success as isLike and like-versus-unlike as isSuccess. The
        // flag is cleared first, so any outcome allows the next tap.
        likeRequesting = false;
        if (isLike) {
            if (blinkBean == null) return;
            // A successful like sets the flag and adds one; a successful unlike clears it and
            // subtracts one. Example: likeCount 4 and a like succeeds gives 5; an unlike from 1
            // gives 0, which shows the "点赞" label instead of a number.
            blinkBean.userlikeBlink = isSuccess;
            // A LikeInfoBean is created when the bean has none, so the count can still be
            // adjusted.
            if (blinkBean.likeInfo == null) blinkBean.likeInfo = new LikeInfoBean();
            blinkBean.likeInfo.likeCount += isSuccess ? 1 : -1;
            praiseImage.setSelected(blinkBean.userlikeBlink);
            praiseText.setText(blinkBean.likeInfo != null && blinkBean.likeInfo.likeCount > 0 ? String.valueOf(blinkBean.likeInfo.likeCount) : "点赞");
        } else ToastUtils.show("点赞失败");
    }

    //刷新点赞数量
    public void refreshPraiseCount() {
        if (blinkBean.likeInfo != null) praiseText.setText(String.valueOf(blinkBean.likeInfo.likeCount));
        // A count above zero is shown as its number, otherwise the label; this setText replaces
        // the one just before it.
        praiseText.setText(blinkBean.likeInfo != null && blinkBean.likeInfo.likeCount > 0 ? String.valueOf(blinkBean.likeInfo.likeCount) : "点赞");
        praiseImage.setSelected(blinkBean.userlikeBlink);
    }

    //刷新评论数目
    public void incrementCommentCount() {
        if (blinkBean == null) return;
        // Updates the bean as well as the view, so a rebind from the same bean keeps the new
        // count.
        blinkBean.commentCount += 1;
        int count = blinkBean.commentCount;
        commentText.setText(String.valueOf(count));
    }

    //刷新关系状态
    public void refreshRelation() {
        // The focus button changes only when the asynchronous answer reaches onRelationLoaded.
        loadRelation();
    }

    /**
     * Only runs when the author username is known. On success it re-enables focusButton, which
     * initFocusClick disabled, and records status 1, which updateFocusButton treats as followed.
     * It also reports a "follow" event and starts the follow animation. On failure the button is
     * re-enabled (FollowHelper shows the toast); with no username the button stays disabled.
     */
    public final void followAuthor() {
        if (blinkBean == null || StringUtils.isEmpty(blinkBean.username)) return;
        FollowHelper.follow(blinkBean.username, "BLINK", "", "", "", new FollowHelper.FollowCallback() {
            @Override
            public void success() {
                focusButton.setEnabled(true);
                if (relation != null) relation.setStatus(1);
                Map<String, Object> params = new HashMap<>();
                params.put("blinkId", blinkBean.blinkId);
                LogReportUtils.uploadEvent("follow", blinkBean.blinkId, params);
                playFocusScaleAnimation();
            }

            @Override
            public void failure() {
                focusButton.setEnabled(true);
            }
        });
    }

    /**
     * blinkBean is stored before the binders run because they all read the field. A null bean is
     * stored and nothing is bound, leaving infoLayout as it was. The relation load is
     * asynchronous, so the follow button keeps its previous visibility until onRelationLoaded
     * runs.
     */
    public void bindBlink(BlinkBean blinkBean) {
        this.blinkBean = blinkBean;
        if (blinkBean == null) return;
        bindContent();
        bindAuthor();
        initFocusClick();
        bindPraise();
        bindCommentButton();
        bindPraise();
        bindShare();
        loadRelation();
        infoLayout.setVisibility(View.VISIBLE);
    }

    public final void bindContent() {
        descText.setContent(blinkBean.content);
    }

    public final void bindAuthor() {
        // The nickname is shown with a leading '@', e.g. "abc" becomes "@abc".
        String nick = '@' + blinkBean.nickname;
        nickText.setText(nick);
        ImageLoader.getInstance().loadImage(activity, blinkBean.avatar, avatarImage);
        // Opens PersonalCenterActivity with the author's username, nickname and avatar as extras.
        avatarImage.setOnClickListener(view -> {
            Bundle extras = new Bundle();
            extras.putString("username", blinkBean.username);
            extras.putString("nickname", blinkBean.nickname);
            extras.putString("avatar", blinkBean.avatar);
            Intent intent = new Intent(activity, PersonalCenterActivity.class);
            intent.putExtras(extras);
            activity.startActivity(intent);
            ASMProbeHelp.getInstance().trackViewOnClick(view, false);
        });
    }

    public final void bindCommentButton() {
        int count = blinkBean.commentCount;
        // Zero comments shows the "评论" label rather than "0".
        if (count == 0) commentText.setText("评论"); else commentText.setText(String.valueOf(count));
        commentLayout.setOnClickListener(view -> {
            // Passes true to the callback; with no callback the click is only tracked.
            if (commentCallback != null) commentCallback.onCommentClick(true);
            ASMProbeHelp.getInstance().trackViewOnClick(view, false);
        });
        commentLayout.setVisibility(View.VISIBLE);
    }

    public final void bindPraise() {
        if (blinkBean.likeInfo != null) praiseText.setText(String.valueOf(blinkBean.likeInfo.likeCount));
        praiseText.setText(blinkBean.likeInfo != null && blinkBean.likeInfo.likeCount > 0 ? String.valueOf(blinkBean.likeInfo.likeCount) : "点赞");
        praiseImage.setSelected(blinkBean.userlikeBlink);
        praiseLayout.setOnClickListener(view -> {
            // A logged-out user gets the login page instead of a request. Every branch reports the
            // click to ASMProbeHelp before returning.
            if (!UserSession.isLogin()) {
                LoginNavigator.openLoginPage(activity);
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                return;
            }
            if (blinkBean == null) {
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                return;
            }
            if (likeRequest == null) likeRequest = new BlinkIdRequest(blinkBean.blinkId);
            // The current userlikeBlink picks the direction: not liked sends a like, liked sends
            // an unlike.
            if (!blinkBean.userlikeBlink) likeBlink(); else unlikeBlink();
            ASMProbeHelp.getInstance().trackViewOnClick(view, false);
        });
        praiseLayout.setVisibility(View.VISIBLE);
    }

    public final void bindShare() {
        // The cover URL is fixed at bind time: the video's cover if present and non-empty,
        // otherwise an empty string.
        String avatarUrl = blinkBean.videoInfo != null && blinkBean.videoInfo.coverInfo != null && !StringUtils.isEmpty(blinkBean.videoInfo.coverInfo.cover) ? blinkBean.videoInfo.coverInfo.cover : "";
        shareLayout.setOnClickListener(view -> showShareDialog(avatarUrl, view));
        shareLayout.setVisibility(View.VISIBLE);
    }

    private void showShareDialog(String cover, View view) {
        ShareUtils.shareBlinkPathToWeChat(activity, cover, blinkBean.blinkId, blinkBean.content, (isSuc) -> {
            shareToWeChat(isSuc);
        });
        ASMProbeHelp.getInstance().trackViewOnClick(view, false);
    }

    private void shareToWeChat(boolean isSuc) {
        // Only a successful share is reported, as a "shared" event with the blink id, the mode and
        // any extra fields BlinkTrackParams.toMap returns for the bean.
        if (isSuc) {
            Map<String, Object> params = new HashMap<>();
            params.put("blinkId", blinkBean.blinkId);
            params.put("mode", "微信");
            if (BlinkTrackParams.toMap(blinkBean) != null) {
                params.putAll(BlinkTrackParams.toMap(blinkBean));
            }
            LogReportUtils.uploadEvent("shared", blinkBean.blinkId, params);
        }
    }

    public final void likeBlink() {
        // Ignored while another request runs or with no bean. Otherwise the flag is set before the
        // call, so a second tap during the request does nothing.
        if (likeRequesting) return;
        if (blinkBean == null) return;
        likeRequesting = true;
        likeRequest = new BlinkIdRequest(blinkBean.blinkId);
        BlinkLikeHelper.like(new BlinkLikeParams(blinkBean), new ApiCallback<ResponseResult<SimpleDataBean>>() {
            @Override
            public void onFailure(@NonNull ApiCall<ResponseResult<SimpleDataBean>> call, @NonNull Throwable t) {
                // A network failure and any body other than code 200 both take the failure branch
                // of applyLikeResult, which shows the failure toast; only code 200 counts the
                // like.
                applyLikeResult(false, true);
            }

            @Override
            public void onResponse(@NonNull ApiCall<ResponseResult<SimpleDataBean>> call, @NonNull ApiResponse<ResponseResult<SimpleDataBean>> response) {
                if (response.body() != null && response.body().code == 200) {
                    applyLikeResult(true, true);
                } else {
                    applyLikeResult(false, true);
                }
            }
        });
    }

    public final void unlikeBlink() {
        if (likeRequesting) return;
        likeRequesting = true;
        likeRequest = new BlinkIdRequest(blinkBean.blinkId);
        // Same flow as likeBlink, but false is passed as the second argument, so a success clears
        // userlikeBlink and subtracts one.
        BlinkLikeHelper.unlike(new BlinkLikeParams(blinkBean), new ApiCallback<ResponseResult<SimpleDataBean>>() {
            @Override
            public void onFailure(@NonNull ApiCall<ResponseResult<SimpleDataBean>> call, @NonNull Throwable t) {
                applyLikeResult(false, false);
            }

            @Override
            public void onResponse(@NonNull ApiCall<ResponseResult<SimpleDataBean>> call, @NonNull ApiResponse<ResponseResult<SimpleDataBean>> response) {
                if (response.body() != null && response.body().code == 200) {
                    applyLikeResult(true, false);
                } else {
                    applyLikeResult(false, false);
                }
            }
        });
    }

    /**
     * A logged-out user gets the login page. Otherwise the button is disabled before followAuthor
     * so repeated taps send no second follow; followAuthor's callbacks enable it again.
     */
    private void initFocusClick() {
        focusButton.setOnClickListener(view -> {
            if (!UserSession.isLogin()) {
                LoginNavigator.openLoginPage(activity);
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                return;
            }
            focusButton.setEnabled(false);
            followAuthor();
            ASMProbeHelp.getInstance().trackViewOnClick(view, false);
        });
    }

    public final void loadRelation() {
        if (blinkBean == null || StringUtils.isEmpty(blinkBean.username)) return;
        BlinkVideoInfoHolder holder = this;
        LoginActions.toggleFollow((errCode, relation) -> holder.onRelationLoaded(errCode, relation), blinkBean.username);
    }

    private void onRelationLoaded(int errCode, Relation relation) {
        // A null relation or error code -1 is ignored, keeping the previous relation and button
        // state.
        if (relation == null) return;
        if (errCode == -1) return;
        this.relation = relation;
        updateFocusButton();
    }

    public final void updateFocusButton() {
        // On the viewer's own blink, neither the follow button nor its animation image is shown.
        if (UserSession.isSelf(blinkBean.username)) {
            focusButton.setVisibility(View.GONE);
            focusAnimationImage.setVisibility(View.GONE);
            return;
        }
        // Status 1 or 3 counts as following and is stored on the bean; any other status shows the
        // button. followAuthor sets status 1, so the call at the end of the animation hides the
        // button.
        blinkBean.userAttention = relation.getStatus() == 1 || relation.getStatus() == 3;
        if (blinkBean.userAttention) {
            focusButton.setVisibility(View.GONE);
            return;
        }
        focusButton.setVisibility(View.VISIBLE);
    }

    public final void playFocusScaleAnimation() {
        // Grows focusButton from 1x to 1.2x of 18 dp over 300 ms; FocusScaleListener takes over
        // when this ends.
        ValueAnimator scaleAnimator = ValueAnimator.ofFloat(1f, 1.2f);
        scaleAnimator.setDuration(300);
        scaleAnimator.addUpdateListener(animation -> onFocusScaleUpdate(animation));
        scaleAnimator.addListener(new FocusScaleListener(this));
        scaleAnimator.start();
    }

    private void onFocusScaleUpdate(ValueAnimator animation) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) focusButton.getLayoutParams();
        // Example: if 18 dp is 54 px, the value 1.2 gives (int) 64.8 = 64 px; requestLayout then
        // applies the new size.
        layoutParams.width = (int) ((float) animation.getAnimatedValue() * DisplayUtils.dp2px(activity, 18));
        layoutParams.height = (int) ((float) animation.getAnimatedValue() * DisplayUtils.dp2px(activity, 18));
        focusButton.requestLayout();
    }

    @Override
    public void onInitData() {
        super.onInitData();
        // Refreshes the relation after base init; this does nothing until a bean with a username
        // is bound.
        loadRelation();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BlinkEvent event) {
        if (blinkBean == null) return;
        // A double-tap event for this blink only ever likes. It is ignored when the id is empty or
        // differs, the user is logged out, or the blink is already liked.
        if ("blink.video.double.tab".equals(event.getType())) {
            if (StringUtils.isEmpty(event.getBlinkId())) return;
            if (!event.getBlinkId().equals(blinkBean.blinkId)) return;
            if (!UserSession.isLogin()) return;
            if (likeRequest == null) likeRequest = new BlinkIdRequest(blinkBean.blinkId);
            if (!blinkBean.userlikeBlink) likeBlink();
        }
    }
}
