/*
 * Backs the detail screen for one blink. It keeps the post, its like, comment, forward and follow
 * state, and the page state in LiveData fields that a bound view observes, and it exposes
 * listeners that the layout attaches to the app bar, the tabs, the follow and like buttons and the
 * comment box. A caller sets blinkId and then calls restoreFromCache, which shows any cached post
 * and then fetches fresh detail through ApiClient. Follow, like and comment requests change the
 * BlinkBean held in blinkData only after the server reports success, then publish the new values.
 * pageState uses 0 initially, 1 for no data, 2 for a failed request and 3 once content is shown.
 */
package net.torrilor.csdnplus.mvvm.viewmodel;

import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.MutableLiveData;

import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.BlinkBean;
import net.torrilor.csdnplus.bean.BlinkLikeParams;
import net.torrilor.csdnplus.bean.BlinkNotifyBean;
import net.torrilor.csdnplus.bean.CommentRequest;
import net.torrilor.csdnplus.bean.LikeInfoBean;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.SendCommentRequest;
import net.torrilor.csdnplus.bean.SimpleDataBean;
import net.torrilor.csdnplus.bean.blin.BlinkComment;
import net.torrilor.csdnplus.bean.event.LiveFocusEvent;
import net.torrilor.csdnplus.dataviews.BlinkTabView;
import net.torrilor.csdnplus.module.follow.FollowHelper;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;
import net.torrilor.mvvm.viewmodel.BaseViewModel;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.BlinkLikeHelper;
import unnamed.BlinkNotifyCache;
import unnamed.BlinkTrackParams;
import unnamed.CommentBindingAdapters;
import unnamed.DensityUtils4;
import org.greenrobot.eventbus.EventBus;
import unnamed.KeyboardUtils;
import unnamed.LogReportUtils;
import androidx.annotation.NonNull;
import unnamed.StatusBarUtils;
import unnamed.StringUtils2;
import unnamed.ToastUtils;
import unnamed.UserDetailPrefs;
import unnamed.UserSession;

public class BlinkDetailViewModel extends BaseViewModel {

    /**
     * Sent with the detail, like and comment requests and put in the page trace URL; a cached post
     * in restoreFromCache overwrites it.
     */
    public String blinkId;
    public String pageSource;
    /**
     * Compared with "feed_recommend" to choose the follow source labels, and with an event's
     * cacheFrom in handleNotify to accept or ignore it.
     */
    public String entryFrom = "blink_from_detail";
    /**
     * Kept from restoreFromCache so that postRefreshEvent and getCacheFrom can reuse it after the
     * cache itself has been cleared.
     */
    public BlinkNotifyBean notifyBean;

    public List<String> tabTitles = new ArrayList<>();
    public MutableLiveData<BlinkBean> blinkData;
    public MutableLiveData<Integer> pageState;
    /**
     * Holds View visibility constants; its initial 0 equals View.VISIBLE.
     */
    public MutableLiveData<Integer> toolbarVisibility;
    public MutableLiveData<Integer> selectedTab;
    public MutableLiveData<Boolean> attentionState;
    public MutableLiveData<Integer> likeCountData;
    public MutableLiveData<Boolean> likedState;
    public MutableLiveData<Integer> commentCountData;
    public MutableLiveData<Integer> forwardCountData;
    public MutableLiveData<BlinkComment> newCommentData;
    public int deviceWidth;
    /**
     * Receives detail that arrives while a post is already on screen; blinkData keeps its earlier
     * bean in that case.
     */
    public MutableLiveData<BlinkBean> updatedBlink;
    public boolean hasPendingRequest;

    public PageTrace pageTrace;

    /**
     * Called by the AppBarLayout on every scroll offset change, which keeps toolbarVisibility in
     * step with the header position.
     */
    public AppBarLayout.OnOffsetChangedListener offsetListener = (appBarLayout, verticalOffset) -> {
        updateToolbarVisibility(appBarLayout, verticalOffset);
    };

    public BlinkTabView.OnTabClickListener tabClickListener = new BlinkTabView.OnTabClickListener() {
        @Override
        public void onClick(int position) {
            selectedTab.setValue(position);
        }
    };

    public View.OnClickListener followClickListener = view -> {
        toggleFollow();
        ASMProbeHelp.getInstance().trackViewOnClick(view, false);
    };

    public View.OnClickListener likeClickListener = view -> {
        toggleLike();
        ASMProbeHelp.getInstance().trackViewOnClick(view, false);
    };

    /**
     * Relays the comment box's request straight to sendComment, which also accepts null and
     * ignores it.
     */
    public CommentBindingAdapters.OnSendCommentListener commentSendListener = new CommentBindingAdapters.OnSendCommentListener() {
        @Override
        public void onSendComment(CommentRequest request) {
            sendComment(request);
        }
    };

    /**
     * Every LiveData field starts as null until initLiveData runs, so the constructor must create
     * them before any listener or method can touch them.
     */
    public BlinkDetailViewModel() {
        initLiveData();
    }

    private void updateToolbarVisibility(AppBarLayout appBarLayout, int verticalOffset) {
        // Offsets are zero or negative as the header collapses. For example, an offset of -200 px
        // against a 56 dp threshold of 168 px hides the toolbar (200 > 168), while -100 px keeps
        // it visible.
        int scrollDistance = Math.abs(verticalOffset);
        toolbarVisibility.setValue(scrollDistance > DensityUtils4.dpToPx(56.0F) ? View.GONE : View.VISIBLE);
    }

    /**
     * Returns true only when there is neither a cached post nor a blinkId, so nothing can be
     * loaded. Otherwise it fetches the detail and returns false, even when a cached post is
     * already showing.
     */
    public boolean restoreFromCache() {
        notifyBean = BlinkNotifyCache.getInstance().getNotifyBean();
        if (notifyBean != null && notifyBean.cacheBlink != null) {
            blinkData.setValue(notifyBean.cacheBlink);
            blinkId = notifyBean.cacheBlink.blinkId;
            updateCounts(blinkData.getValue());
        } else if (StringUtils2.isEmpty(blinkId)) {
            return true;
        }
        loadBlinkDetail();
        // The cache is cleared after the fetch is queued, so a later screen does not pick up this
        // same cached post.
        BlinkNotifyCache.getInstance().clear();
        return false;
    }

    public void decrementCommentCount() {
        // Changes the shared bean in place, so later code that reads commentCount sees the lowered
        // value; no bean means nothing happens.
        BlinkBean value = blinkData.getValue();
        if (value != null) {
            value.commentCount--;
            commentCountData.setValue(value.commentCount);
        }
    }

    public void postRefreshEvent() {
        if (notifyBean != null) {
            // Marks the cached notify bean with freshType 10000 before it is posted on the default
            // EventBus; without a cached bean no event is sent.
            notifyBean.freshType = 10000;
            EventBus.getDefault().post(notifyBean);
        }
    }

    public final void toggleFollow() {
        BlinkBean bean = blinkData.getValue();
        if (bean == null) return;
        // Both the source type and the sixth follow argument depend on whether the screen was
        // opened from the recommend feed.
        String sourceType = "feed_recommend".equals(entryFrom) ? "USER_RECOMMEND" : "BLINK";
        // Only the request is chosen here; userAttention is flipped later, in
        // FollowResultCallback.success.
        if (!bean.userAttention) {
            FollowHelper.follow(bean.username, sourceType, "", "", "动态详情", "feed_recommend".equals(entryFrom) ? "推荐流关注" : "", new FollowResultCallback(bean));
        } else {
            FollowHelper.unfollow(bean.username, sourceType, "", "", "动态详情", true, new FollowResultCallback(bean));
        }
    }

    public PageTrace createPageTrace() {
        pageTrace = new PageTrace("blink.detail", "app.blinkapp.example/blink/detail?id=" + blinkId);
        return pageTrace;
    }

    public String getCacheFrom() {
        return notifyBean != null ? notifyBean.cacheFrom : null;
    }

    /**
     * Calling this again would append the two tab titles a second time and replace every LiveData,
     * which would leave existing observers on the old instances.
     */
    public final void initLiveData() {
        tabTitles.add("热门");
        tabTitles.add("最新");
        deviceWidth = StatusBarUtils.getDeviceWidth(CSDNApp.csdnApp);
        blinkData = new MutableLiveData<>();
        pageState = new MutableLiveData<>(0);
        toolbarVisibility = new MutableLiveData<>(0);
        selectedTab = new MutableLiveData<>(0);
        attentionState = new MutableLiveData<>();
        likeCountData = new MutableLiveData<>();
        likedState = new MutableLiveData<>();
        commentCountData = new MutableLiveData<>();
        forwardCountData = new MutableLiveData<>();
        newCommentData = new MutableLiveData<>();
        updatedBlink = new MutableLiveData<>();
    }

    /**
     * Pushes each counter and flag from the bean into its own LiveData and then switches pageState
     * to 3, the content state.
     */
    public final void updateCounts(BlinkBean bean) {
        if (bean == null) return;
        likedState.setValue(bean.userlikeBlink);
        likeCountData.setValue(bean.getLikeCount());
        commentCountData.setValue(bean.commentCount);
        forwardCountData.setValue(bean.forwardCount);
        attentionState.setValue(bean.userAttention);
        pageState.setValue(3);
    }

    public void handleNotify(BlinkNotifyBean event) {
        // Only events whose cacheFrom equals entryFrom are applied. With the default entryFrom, an
        // event tagged "blink_from_detail" replaces blinkData and any other tag is ignored.
        if (event != null && event.cacheBlink != null && entryFrom.equals(event.cacheFrom)) {
            blinkData.setValue(event.cacheBlink);
        }
    }

    public final void toggleLike() {
        BlinkBean bean = blinkData.getValue();
        // A like needs both a loaded post and a blinkId; without either, the tap does nothing.
        if (bean == null || StringUtils2.isEmpty(blinkId)) return;
        if (!bean.userlikeBlink) {
            BlinkLikeHelper.like(new BlinkLikeParams(bean), new LikeCallback(bean));
        } else {
            BlinkLikeHelper.unlike(new BlinkLikeParams(bean), new LikeCallback(bean));
        }
    }

    /**
     * The outcome depends on whether a post is already shown. A failure or an empty reply leaves a
     * cached post on screen and only switches to state 2 or 1 when nothing is displayed.
     */
    public final void loadBlinkDetail() {
        ApiClient.getInstance().getBlinkDetail(blinkId).enqueue(new ApiCallback<ResponseResult<BlinkBean>>() {
            @Override
            public void onFailure(ApiCall<ResponseResult<BlinkBean>> call, Throwable t) {
                if (blinkData.getValue() == null) {
                    pageState.setValue(2);
                }
            }

            @Override
            public void onResponse(ApiCall<ResponseResult<BlinkBean>> call, ApiResponse<ResponseResult<BlinkBean>> response) {
                BlinkBean current = blinkData.getValue();
                if (response.body() != null && response.body().data != null) {
                    BlinkBean fresh = response.body().data;
                    // The first data fills blinkData and all counters; later data only goes to
                    // updatedBlink through applyUpdatedBlink.
                    if (current == null) {
                        blinkData.setValue(fresh);
                        updateCounts(fresh);
                    } else {
                        applyUpdatedBlink(current, fresh);
                    }
                } else if (current == null) {
                    pageState.setValue(1);
                }
            }
        });
    }

    public final void sendComment(CommentRequest request) {
        if (request == null) return;

        // These values are read before the request, so the callback uses the parent and the bean
        // as they were when the comment was sent, even if blinkData changes meanwhile.
        int parentCommentId = request.parentId;
        BlinkComment parentComment = request.blinkComment;
        BlinkBean bean = blinkData.getValue();
        SendCommentRequest body = new SendCommentRequest();
        body.blinkId = blinkId;
        body.content = request.originText;
        // A top-level comment sends parentId 0 as the string "0".
        body.parentId = String.valueOf(request.parentId);
        body.replyUsername = request.replyUsername;
        // red packets are only attached to top-level comments
        if (request.packetRequest != null && parentCommentId == 0) {
            body.redPacket = request.packetRequest;
        }

        ApiClient.getInstance().sendComment(body).enqueue(new ApiCallback<ResponseResult<SimpleDataBean>>() {
            @Override
            public void onFailure(ApiCall<ResponseResult<SimpleDataBean>> call, Throwable t) {
                ToastUtils.show("评论失败");
                // The keyboard is hidden on both failure and response, so the input never stays
                // open after a send attempt.
                KeyboardUtils.hide();
            }

            @Override
            public void onResponse(ApiCall<ResponseResult<SimpleDataBean>> call, ApiResponse<ResponseResult<SimpleDataBean>> response) {
                KeyboardUtils.hide();
                // Success needs a non-zero comment id in the data; any other reply falls through
                // to the error toast below.
                if (response.body() != null && response.body().data != null && response.body().data.getCommentId() != 0) {
                    SimpleDataBean commentResult = response.body().data;
                    BlinkComment newComment = new BlinkComment();
                    newComment.username = UserSession.getUsername();
                    newComment.avatar = UserDetailPrefs.getAvatar();
                    newComment.id = commentResult.getCommentId();
                    newComment.content = request.originText;
                    newComment.region = commentResult.getRegion();
                    newComment.nickname = UserDetailPrefs.getNickname();
                    // A local placeholder time is shown for the new comment, since the reply
                    // carries no creation time.
                    newComment.createTime = "刚刚";
                    newComment.checkRedPacket = commentResult.getCheckRedPacket();
                    
                    boolean hasRedPacket = commentResult.getCheckRedPacket() != null;
                    if (bean != null) {
                        AnalysisTrackingUtils.trackCommentClick("动态", hasRedPacket);
                        Map<String, Object> trackingMap = new HashMap<>();
                        trackingMap.put("blinkId", blinkId);
                        trackingMap.put("hasRedPacket", hasRedPacket);
                        if (BlinkTrackParams.getParams(bean) != null) {
                            trackingMap.putAll(BlinkTrackParams.getParams(bean));
                        }
                        // The event name depends on parentCommentId: above 0 it is
                        // "comment_reply", and 0 gives "comment".
                        LogReportUtils.uploadEvent(parentCommentId > 0 ? "comment_reply" : "comment", blinkId, trackingMap);
                    }

                    // The reply target is filled only when the parent is itself a reply (its
                    // parentId is above 0). A reply to a top-level comment therefore gets a
                    // parentId but no replyUsername or replyNickname.
                    if (parentCommentId > 0) {
                        newComment.parentId = parentCommentId;
                        if (parentComment.parentId > 0) {
                            newComment.replyUsername = parentComment.username;
                            newComment.replyNickname = parentComment.nickname;
                        }
                    }
                    ToastUtils.show("评论成功");
                    if (bean != null) {
                        // Changes the shared bean, so a later decrementCommentCount starts from
                        // this raised count.
                        bean.commentCount = bean.commentCount + 1;
                        commentCountData.setValue(bean.commentCount);
                    }
                    newCommentData.setValue(newComment);
                    return;
                }
                // The server's message beats msg when both are non-empty: msg "a" with message "b"
                // shows "b". With neither, the default failure text stays.
                String message = "评论失败";
                if (response.body() != null) {
                    if (!TextUtils.isEmpty(response.body().msg)) {
                        message = response.body().msg;
                    }
                    if (!TextUtils.isEmpty(response.body().message)) {
                        message = response.body().message;
                    }
                }
                ToastUtils.show(message);
            }
        });
    }

    /**
     * An empty or null id is ignored, so an id that was set earlier is kept.
     */
    public void setBlinkId(String blinkId) {
        if (StringUtils2.isNotEmpty(blinkId)) {
            this.blinkId = blinkId;
        }
    }

    public void setPageSource(String pageSource) {
        this.pageSource = pageSource;
    }

    /**
     * Only the new bean is published; oldValue is not read, and blinkData and the counters stay as
     * they were.
     */
    public final void applyUpdatedBlink(BlinkBean oldValue, BlinkBean newValue) {
        updatedBlink.setValue(newValue);
    }

    /**
     * Holds the bean that was current when follow was tapped, and flips its userAttention only
     * when the follow call succeeds.
     */
    public class FollowResultCallback implements FollowHelper.FollowCallback {

        public BlinkBean blink;

        public FollowResultCallback(BlinkBean blink) {
            this.blink = blink;
        }

        @Override
        public void success() {
            blink.userAttention = !blink.userAttention;
            attentionState.setValue(blink.userAttention);
            // The LiveFocusEvent carries "dofollow" or "unfollow", matching the new state, so
            // other EventBus subscribers see the change for this username.
            EventBus.getDefault().post(new LiveFocusEvent(blink.userAttention ? "dofollow" : "unfollow", blink.username));
        }

        @Override
        public void failure() {

        }
    }

    /**
     * Applies a like or unlike to the bean captured at tap time once the server answers with code
     * 200.
     */
    public class LikeCallback implements ApiCallback<ResponseResult<SimpleDataBean>> {

        public BlinkBean blink;

        public LikeCallback(BlinkBean blink) {
            this.blink = blink;
        }

        @Override
        public void onFailure(@NonNull ApiCall<ResponseResult<SimpleDataBean>> call, @NonNull Throwable t) {
            ToastUtils.show("点赞失败");
        }

        @Override
        public void onResponse(@NonNull ApiCall<ResponseResult<SimpleDataBean>> call, ApiResponse<ResponseResult<SimpleDataBean>> _data) {
            if (_data.body() != null && _data.body().code == 200) {
                blink.userlikeBlink = !blink.userlikeBlink;
                // Creates likeInfo when it is missing so the count can be adjusted. For example, a
                // count of 5 becomes 6 after a like and 4 after an unlike.
                if (blink.likeInfo == null) {
                    blink.likeInfo = new LikeInfoBean();
                }
                blink.likeInfo.likeCount = blink.likeInfo.likeCount + (blink.userlikeBlink ? 1 : -1);
                likedState.setValue(blink.userlikeBlink);
                likeCountData.setValue(blink.likeInfo.likeCount);

                Map<String, Object> trackingMap = new HashMap<>();
                trackingMap.put("blinkId", blinkId);
                Map<String, Object> p = BlinkTrackParams.getParams(blink);
                if (p != null) {
                    trackingMap.putAll(p);
                }
                // The event name follows the state after the flip: "praise" for a new like and
                // "un_praise" for an unlike.
                if (blink.userlikeBlink) {
                    LogReportUtils.uploadEvent("praise", blinkId, trackingMap);
                } else {
                    LogReportUtils.uploadEvent("un_praise", blinkId, trackingMap);
                }
            } else {
                // Shows the server's msg when one is present, and the default like-failure text
                // otherwise.
                ToastUtils.show(_data.body() != null && StringUtils2.isNotEmpty(_data.body().msg) ? _data.body().msg : "点赞失败");
            }
        }
    }
}
