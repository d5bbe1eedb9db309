/*
 * Holds the state of one blink detail page as LiveData and keeps it in step with network calls.
 * init either restores a cached notification blink or relies on a blink id set earlier. It then
 * calls fetchBlink, which fills blinkData on the first load and refreshedBlink on later loads,
 * with loadState reporting failures. bindBlink copies a blink's like, comment and attention values
 * into their own LiveData. The like and comment listeners pass through login-checking classes
 * before reaching toggleLike and sendComment. The nested callbacks then flip flags on the shared
 * BlinkBean in place and republish them.
 */
package net.torrilor.csdnplus.mvvm.viewmodel;

import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
import net.torrilor.csdnplus.bean.event.BlinkNotifyEvent;
import net.torrilor.csdnplus.dataviews.BlinkTabView;
import net.torrilor.csdnplus.dataviews.CommentView;
import net.torrilor.csdnplus.module.follow.FollowHelper;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;
import net.torrilor.mvvm.viewmodel.BaseViewModel;

import unnamed.BlinkNotifyCache;
import unnamed.BlinkTrackParams;
import unnamed.CommentBindingAdapters;
import unnamed.DensityUtils4;
import org.greenrobot.eventbus.EventBus;
import unnamed.KeyboardUtils;
import unnamed.LogReportUtils;
import androidx.annotation.NonNull;
import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.BlinkLikeHelper;
import unnamed.StringUtils2;
import unnamed.ToastUtils;
import unnamed.UserDetailPrefs;
import unnamed.UserSession;

public class BlinkDetailV2ViewModel extends BaseViewModel {
    public String blinkId;
    public String sourceId;
    public BlinkNotifyBean notifyBean;
    public MutableLiveData<BlinkBean> blinkData;
    public MutableLiveData<String> publishInfo;
    public MutableLiveData<Boolean> likedState;
    public MutableLiveData<Integer> likeCount;
    public MutableLiveData<Boolean> attentionState;
    public MutableLiveData<BlinkBean> refreshedBlink;
    public MutableLiveData<Integer> commentCount;
    public MutableLiveData<Integer> tabIndex;
    public MutableLiveData<BlinkComment> newComment;
    /**
     * Codes set in this class: 0 at start, 1 when a reply has no data, 2 on network failure and 3
     * after bindBlink. Codes 1 and 2 are set only while no blink has been shown yet.
     */
    public MutableLiveData<Integer> loadState;
    /**
     * Set by the like listener before each toggle; postNotifyEvent posts only when this is true
     * and a notifyBean exists.
     */
    public boolean needsRefresh = false;

    public List<String> tabTitles = new ArrayList<>();
    public int maxWidthPx = DensityUtils4.dpToPx(200.0F);
    public int pendingIndex;
    public float scrollOffset;
    public float lastScrollOffset;
    public float scrollRatio;
    
    public void setBlinkId(String blinkId) {
        // Empty ids are ignored, so an id set earlier survives a blank call.
        if (StringUtils2.isNotEmpty(blinkId)) {
            this.blinkId = blinkId;
        }
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String fromSource = "blink_from_other";  // 默认是“其他”，在其他场景
    public String fromDetail = "blink_from_detail"; // 从详情页过来场景
    
    /**
     * @return 既无缓存数据也无 blinkId 时返回 true
     */
    public boolean init() {
        // 尝试从缓存恢复消息通知数据
        this.notifyBean = BlinkNotifyCache.getInstance().getNotifyBean();
        // A cached notification blink wins over any blinkId set earlier: it is shown at once, and
        // its id replaces blinkId.
        if (this.notifyBean != null && this.notifyBean.cacheBlink != null) {
            blinkData.setValue(this.notifyBean.cacheBlink);
            // 获取 blinkId,以便通过接口来获取其它源信息，比如：详情
            this.blinkId = this.notifyBean.cacheBlink.blinkId;
            // 从消息通知过来
            this.fromSource = this.notifyBean.cacheFrom;
        } else if (StringUtils2.isEmpty(this.blinkId)) {
            // Returning here also skips clearing the cache and the fetch.
            return true;
        }
        
        // The cache is cleared once it is read, so the next init call finds no cached blink unless
        // one is stored again.
        BlinkNotifyCache.getInstance().clear();
        
        // The fetch still runs when a cached blink is already shown; its result then goes to
        // refreshedBlink rather than blinkData.
        fetchBlink();
        return false;
    }

    public float coverRatio = 0.75F;
    public float aspectRatio = 1.7772512F;

    public BlinkDetailV2ViewModel() {
        initLiveData();
    }

    // 供登录切面回调调用
    public static void accessToggleLike(BlinkDetailV2ViewModel model) {
        model.toggleLike();
    }

    // 供登录切面回调调用
    public static void accessSendComment(BlinkDetailV2ViewModel model, CommentRequest request) {
        model.sendComment(request);
    }

    public void decrementCommentCount() {
        BlinkBean data = blinkData.getValue();
        if (data != null) {
            // Does nothing before a blink is loaded; for example, a count of 5 becomes 4 and is
            // republished.
            data.commentCount -= 1;
            commentCount.setValue(data.commentCount);
        }
    }
    
    public void postNotifyEvent() {
        if (notifyBean == null) {
            return;
        }
        // The event carries the notification bean that init read from the cache, so it can only
        // fire for pages opened from a notification.
        if (needsRefresh) {
            EventBus.getDefault().post(new BlinkNotifyEvent(notifyBean));
        }
    }

    /**
     * 选中 TAB 的状态
     */
    public BlinkTabView.OnTabClickListener tabClickListener = new BlinkTabView.OnTabClickListener() {
        @Override
        public void onClick(int index) {
            tabIndex.setValue(index);
        }
    };

    /**
     * 点赞按钮的回调
     */
    public CommentView.LikeClickListener likeActionListener = new BlinkDetailV2ViewModel$1(this);
    
    public View.OnClickListener clickListener = v -> {
        // Attention is toggled first, and the click is then reported to the tracking helper.
        toggleAttention();
    
        ASMProbeHelp.getInstance().trackViewOnClick(v,false);
    };

    /**
     * 关注状态切换
     */
    public final void toggleAttention() {
        BlinkBean data = blinkData.getValue();
        if (data == null) {
            return;
        }
        // Follow or unfollow is chosen from the blink's current flag; the flag itself changes only
        // in AttentionCallback.success, so a failed call leaves it as it was.
        if (!data.userAttention) {
            FollowHelper.follow(data.username, "BLINK", blinkId, "", "动态详情", "详情页关注", new AttentionCallback(data));
        } else {
            FollowHelper.unfollow(data.username, "BLINK", blinkId, "", "动态详情", true, new AttentionCallback(data));
        }
    }

    public final void initLiveData() {
        // Titles are appended rather than replaced; the constructor is the only caller shown, so
        // the list holds two entries.
        tabTitles.add("热门");
        tabTitles.add("最新");
        
        publishInfo = new MutableLiveData<>();
        likeCount = new MutableLiveData<>();
        likedState = new MutableLiveData<>();
        blinkData = new MutableLiveData<>();
        // Attention starts as false and loadState as 0, so observers get a value before any load;
        // the other fields stay unset until bindBlink or a fetch.
        attentionState = new MutableLiveData<>(false);
        refreshedBlink = new MutableLiveData<>();
        commentCount = new MutableLiveData<>();
        tabIndex = new MutableLiveData<>();
        newComment = new MutableLiveData<>();
        loadState = new MutableLiveData<>(0);
    }
    
    public void bindBlink(BlinkBean blinkBean) {
        if (blinkBean == null) {
            return;
        }
        // 设置各种状态到 LiveData
        likedState.setValue(blinkBean.userlikeBlink);
        likeCount.setValue(blinkBean.getLikeCount());
        commentCount.setValue(blinkBean.commentCount);
        attentionState.setValue(blinkBean.userAttention);
        // 绑定发布信息
        bindPublishInfo(blinkBean);
        // 数据加载完成，更新状态
        this.loadState.setValue(3);
    }
    
    /**
     * 绑定发布信息
     */
    public void bindPublishInfo(BlinkBean blinkBean) {
        StringBuilder publishText = new StringBuilder();
        // With region set, the text reads "── 发布于" + publishDate + " · IP " + region + " ──"; when
        // region is empty, the IP part is left out.
        publishText.append("── 发布于").append(blinkBean.publishDate);
        if (StringUtils2.isNotEmpty(blinkBean.region)) {
            publishText.append(" · IP ").append(blinkBean.region);
        }
        publishText.append(" ──");
        publishInfo.setValue(publishText.toString());
    }
    
    /**
     * 切换点赞状态
     */
    public final void toggleLike() {
        BlinkBean currentBlink = blinkData.getValue();
        // Both a loaded blink and an id are required; otherwise the tap is dropped without a
        // message, even though the login check passed.
        if (currentBlink == null || StringUtils2.isEmpty(blinkId)) {
            return;
        }
        // The request is chosen from the current flag; LikeResponseCallback flips the flag only
        // after a reply with code 200.
        if (!currentBlink.userlikeBlink) {
            BlinkLikeHelper.like(new BlinkLikeParams(currentBlink), new LikeResponseCallback(currentBlink));
        } else {
            BlinkLikeHelper.unlike(new BlinkLikeParams(currentBlink), new LikeResponseCallback(currentBlink));
        }
    }
    
    /**
     * 从网络获取动态数据
     */
    public final void fetchBlink() {
        ApiClient.getInstance().getBlinkDetail(blinkId).enqueue(new ApiCallback<ResponseResult<BlinkBean>>() {
            @Override
            public void onFailure(ApiCall<ResponseResult<BlinkBean>> call, Throwable throwable) {
                // A failure after a blink is already shown is ignored, so the old content stays on
                // screen.
                if (blinkData.getValue() == null) {
                    // 页面还没有装填好前，直接提示失败不显示详情
                    loadState.setValue(2);
                }
            }
            
            @Override
            public void onResponse(ApiCall<ResponseResult<BlinkBean>> call,
                                   ApiResponse<ResponseResult<BlinkBean>> response) {
                // oldData decides whether this reply is the first load or a refresh.
                BlinkBean oldData = blinkData.getValue();
                if (response.body() != null && response.body().data != null) {
                    BlinkBean newData = response.body().data;
                    // On the first load, observers of blinkData are expected to bind the blink;
                    // later replies go to refreshedBlink, so the first content is not reset.
                    if (oldData == null) {
                        // 第一次填充数据
                        blinkData.setValue(newData);
                    } else {
                        // 页面已加载过数据了，触发一次刷新
                        refreshedBlink.setValue(newData);
                    }

                } else {
                    if (oldData == null) {
                        // 页面还没有装填好前，直接提示失败不显示详情
                        loadState.setValue(1);
                    }
                }
            }
        });
    }

    /**
     * 发送评论的回调
     */
    public CommentBindingAdapters.OnSendCommentListener sendCommentCallback = new BlinkDetailV2ViewModel$2(this);

    /**
     * 发表评论
     *
     * @param request 评论
     */
    public final void sendComment(CommentRequest request) {
        if (request == null) {
            return;
        }
        int parentId = request.parentId;
        BlinkComment replyComment = request.blinkComment;
        // The blink is captured before the request is sent; the callbacks update this object, not
        // whatever blinkData holds when the reply arrives.
        BlinkBean currentBlink = blinkData.getValue();
        SendCommentRequest commentRequest = new SendCommentRequest();
        commentRequest.blinkId = this.blinkId;
        commentRequest.content = request.originText;
        commentRequest.parentId = String.valueOf(request.parentId);
        commentRequest.replyUsername = request.replyUsername;
        // A red packet is attached only to top-level comments, those with parentId 0; replies drop
        // it.
        if (request.packetRequest != null && parentId == 0) {
            commentRequest.redPacket = request.packetRequest;
        }
        ApiClient.getInstance().sendBlinkComment(commentRequest).enqueue(new ApiCallback<ResponseResult<SimpleDataBean>>() {
            @Override
            public void onFailure(ApiCall<ResponseResult<SimpleDataBean>> call, Throwable throwable) {
                ToastUtils.show("评论失败");
                KeyboardUtils.hide();
            }
            
            @Override
            public void onResponse(ApiCall<ResponseResult<SimpleDataBean>> call,
                                   ApiResponse<ResponseResult<SimpleDataBean>> response) {
                // The keyboard is hidden on every reply and also on failure, so the input closes
                // whatever the outcome.
                KeyboardUtils.hide();
                // A body whose commentId is 0 counts as a failure, just like a missing body or
                // missing data.
                if (response.body() == null || response.body().data == null || response.body().data.getCommentId() == 0) {
                    String errorMsg = "评论失败";
                    if (response.body() != null) {
                        if (!TextUtils.isEmpty(response.body().msg)) {
                            errorMsg = response.body().msg;
                        }
                        // message is checked after msg, so when both are set, message is the one
                        // shown.
                        if (!TextUtils.isEmpty(response.body().message)) {
                            errorMsg = response.body().message;
                        }
                    }
                    ToastUtils.show(errorMsg);
                } else {
                    SimpleDataBean successCommentData = response.body().data;
                    // The comment is built locally from the session, the user prefs and the server
                    // reply, so it can be shown without reloading the list; createTime is a fixed
                    // label.
                    BlinkComment successComment = new BlinkComment();
                    successComment.username = UserSession.getUsername();
                    successComment.avatar = UserDetailPrefs.getAvatar();
                    successComment.id = successCommentData.getCommentId();
                    successComment.content = request.originText;
                    successComment.region = successCommentData.getRegion();
                    successComment.nickname = UserDetailPrefs.getNickname();
                    successComment.createTime = "刚刚";
                    successComment.checkRedPacket = successCommentData.getCheckRedPacket();
                    final boolean isSendRedPacket = successCommentData.getCheckRedPacket() != null;
                    // 埋点
                    if (currentBlink != null) {
                        AnalysisTrackingUtils.trackCommentClick("动态", isSendRedPacket);
                        Map<String, Object> param = new HashMap<>();
                        param.put("blinkId", blinkId);
                        param.put("hasRedPacket", isSendRedPacket);
                        if (BlinkTrackParams.toMap(currentBlink)!=null) {
                            param.putAll(BlinkTrackParams.toMap(currentBlink));
                        }
                        // A reply (parentId > 0) is reported as comment_reply; any other comment
                        // is reported as comment.
                        LogReportUtils.uploadEvent(parentId > 0 ? "comment_reply" : "comment", blinkId, param);
                    }
                    // 判断已回复，填充被回复者信息
                    if (parentId > 0) {
                        successComment.parentId = parentId;
                        // Reply target names are copied only when the replied-to comment is itself
                        // a reply, that is, its parentId > 0.
                        if (replyComment.parentId > 0) {
                            successComment.replyUsername = replyComment.username;
                            successComment.replyNickname = replyComment.nickname;
                        }
                    }
                    // 填充数据后，提示
                    ToastUtils.show("评论成功");
                    // 更新评论数
                    if (currentBlink != null) {
                        // For example, a count of 4 becomes 5 on the captured blink and is then
                        // published.
                        currentBlink.commentCount = currentBlink.commentCount + 1;
                        commentCount.setValue(currentBlink.commentCount);
                    }
                    // 显示评论
                    newComment.setValue(successComment);
                }
            }
        });
    }
    
    /**
     * 点赞响应回调
     */
    public class LikeResponseCallback implements ApiCallback<ResponseResult<SimpleDataBean>> {
        /**
         * The blink captured when the request was made; its fields are changed in place.
         */
        public BlinkBean blink;

        public LikeResponseCallback(BlinkBean blink) {
            this.blink = blink;
        }
        
        @Override
        public void onFailure(@NonNull ApiCall<ResponseResult<SimpleDataBean>> call, @NonNull Throwable throwable) {
            ToastUtils.show("点赞失败");
        }
        
        @Override
        public void onResponse(@NonNull ApiCall<ResponseResult<SimpleDataBean>> call,
                               ApiResponse<ResponseResult<SimpleDataBean>> response) {
            // Only code 200 counts as success; a body with any other code leads to the error
            // toast.
            if (response.body() != null && response.body().code == 200) {
                // 请求成功！
                blink.userlikeBlink = !blink.userlikeBlink;
                if (blink.likeInfo == null) {
                    // A missing likeInfo is created so the count can change; its starting count is
                    // whatever LikeInfoBean starts with.
                    blink.likeInfo = new LikeInfoBean();
                }
                // For example, liking at a count of 10 sets the flag to true and the count to 11;
                // unliking from 11 gives 10.
                blink.likeInfo.likeCount += blink.userlikeBlink ? 1 : -1;
                likedState.setValue(blink.userlikeBlink);
                likeCount.setValue(blink.likeInfo.likeCount);
            } else {
                // 请求失败！
                String errorMsg = "点赞失败";
                // The server's msg replaces the default text only when it is not empty.
                if (response.body() != null && StringUtils2.isNotEmpty(response.body().msg)) {
                    errorMsg = response.body().msg;
                }
                ToastUtils.show(errorMsg);
            }
        }
    }
    
    /**
     * 关注操作回调，成功时切换关注状态
     */
    public class AttentionCallback implements FollowHelper.FollowCallback {
        public BlinkBean blink;
        
        public AttentionCallback(BlinkBean blinkBean) {
            blink = blinkBean;
        }
        
        @Override
        public void success() {
            // The flag flips only on success, and the new state is pushed to attentionState so the
            // follow button can update.
            blink.userAttention = !blink.userAttention;
            attentionState.setValue(blink.userAttention);
        }
        
        @Override
        public void failure() {
            // 不需要处理
        }
    }
    
}
