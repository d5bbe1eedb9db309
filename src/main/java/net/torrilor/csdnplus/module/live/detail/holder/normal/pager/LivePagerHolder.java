/*
 * Drives the swipeable content area of a normal live room. The area is a two-page pager: page 0 is
 * an empty placeholder used as the clear screen, and page 1 holds the real content. The
 * constructor inflates the content view, then builds fourteen sub-holders on that view, then
 * registers each of them with the activity lifecycle, and this order must be kept. bindLiveData
 * wires clicks and data once room info is available, and dispatchPageState passes a page-state
 * number out to the holders. Event-bus handlers send comments for this live and open the clear
 * screen, and liveDetailRepository is the state shared by everything.
 */
package net.torrilor.csdnplus.module.live.detail.holder.normal.pager;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.OriginActivity;
import net.torrilor.csdnplus.adapter.LiveContentAdatper;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.EnterLiveRoomBean;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.dataviews.ContactViewPager;
import net.torrilor.csdnplus.module.live.common.entity.socket.LiveMediaEntity;
import net.torrilor.csdnplus.module.live.detail.holder.common.audience.LiveAudienceHolder;
import net.torrilor.csdnplus.module.live.detail.holder.common.author.LiveAuthorHolder;
import net.torrilor.csdnplus.module.live.detail.holder.common.commentlist.LiveCommentListHolder;
import net.torrilor.csdnplus.module.live.detail.holder.common.custombutton.LiveCustomButtonHolder;
import net.torrilor.csdnplus.module.live.detail.holder.common.entrymessage.LiveEntryMessageHolder;
import net.torrilor.csdnplus.module.live.detail.holder.common.goods.LiveGoodsHolder;
import net.torrilor.csdnplus.module.live.detail.holder.common.goodsmessage.LiveGoodsMessageHolder;
import net.torrilor.csdnplus.module.live.detail.holder.common.landbottom.LiveLandBottomHolder;
import net.torrilor.csdnplus.module.live.detail.holder.common.media.LiveVoteHolder;
import net.torrilor.csdnplus.module.live.detail.holder.common.newmedia.LiveNewMediaHolder;
import net.torrilor.csdnplus.module.live.detail.holder.common.portraitbottom.LivePortraitBottomHolder;
import net.torrilor.csdnplus.module.live.detail.holder.common.praise.LivePraiseHolder;
import net.torrilor.csdnplus.module.live.detail.holder.common.rewardanim.LiveRewardAnimHolder;
import net.torrilor.csdnplus.module.live.detail.holder.common.rewardlist.LiveRewardListHolder;
import net.torrilor.csdnplus.module.live.detail.model.LiveDetailRepository;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.Analytics;
import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.BaseEventPresenter;
import unnamed.CommentSender;
import unnamed.ClickUtils;
import unnamed.DisplayUtils;
import unnamed.EventBus;
import unnamed.LiveInputEvent;
import unnamed.LiveMessageEvent;
import unnamed.LivePagerClearEvent;
import unnamed.PermissionChecker;
import unnamed.ResolutionParser;
import unnamed.ShareHelper4;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ThreadAnnotation;
import unnamed.ToastUtils;
import unnamed.UserSession;
import unnamed.CardTracker;

/**
 * 普通直播间的多页容器Holder
 * 负责直播多页内容的初始化以及逻辑拆分
 */
public class LivePagerHolder extends BaseEventPresenter {

    /**
     * Visible only while the pager shows the empty page 0; showClearButton reveals it and
     * hideClearButton hides it.
     */
    @BindView(R.id.iv_live_detail_clear_cancel)
    ImageView cancelClearButton;

    /**
     * Page 0 is the empty placeholder and page 1 is contentView, as set by initContentViews; it
     * must already be non-null when the constructor runs.
     */
    @BindView(R.id.pager_live_detail_content)
    ContactViewPager contentPager;

    /**
     * dispatchPageState switches its height between MATCH_PARENT and WRAP_CONTENT, and
     * bindLiveData may add a bottom margin to it.
     */
    public LinearLayout commentLayout;
    public RelativeLayout titleLayout;
    // 页内容
    public View contentView;
    /**
     * Sized to 16:9 of the app width by adjustPlayerHeight and hidden while the page state is 2.
     */
    public View playerView;

    // 页内部分view
    public ImageView shareButton;

    // 作者类holder
    public LiveAuthorHolder authorHolder;
    // 竖屏底部栏
    public LivePortraitBottomHolder portraitBottomHolder;
    // 横屏底部栏
    public LiveLandBottomHolder landBottomHolder;
    // 评论列表
    public LiveCommentListHolder commentListHolder;
    // 观众数目
    public LiveAudienceHolder audienceHolder;
    // 多媒体页
    public LiveNewMediaHolder newMediaHolder;
    // 投票
    public LiveVoteHolder voteHolder;
    // 直播商品
    public LiveGoodsHolder goodsHolder;
    // 直播商品消息弹框
    public LiveGoodsMessageHolder goodsMessageHolder;
    // 用户进入直播间弹窗
    public LiveEntryMessageHolder entryMessageHolder;

    // 点赞
    public LivePraiseHolder praiseHolder;
    // 打赏动画
    public LiveRewardAnimHolder rewardAnimHolder;
    // 打赏列表
    public LiveRewardListHolder rewardListHolder;
    // 自定义按钮
    public LiveCustomButtonHolder customButtonHolder;
    /**
     * Passed to most sub-holders. Its live id filters comment events, and its clear flag decides
     * whether state 1 reopens the clear screen.
     */
    public LiveDetailRepository liveDetailRepository;

    /**
     * The order matters: initHolders needs contentView from initContentViews, and
     * addLifecycleObservers needs the holders to exist already.
     */
    public LivePagerHolder(OriginActivity activity, LiveDetailRepository liveDetailRepository) {
        super(activity);
        this.liveDetailRepository = liveDetailRepository;
        initContentViews();
        initHolders();
        addLifecycleObservers();
    }

    public void enterLiveRoom(EnterLiveRoomBean bean) {
        commentListHolder.showEnterRoomInfo(bean);
    }

    public void updateAudience(int count) {
        audienceHolder.updateAudienceCount(count);
    }

    @Override
    public void onDestroy() {

    }

    /**
     * Every sub-holder built in initHolders is registered here; a holder added there also needs a
     * line here.
     */
    public final void addLifecycleObservers() {
        activity.addLifecycleObserver(authorHolder);
        activity.addLifecycleObserver(portraitBottomHolder);
        activity.addLifecycleObserver(landBottomHolder);
        activity.addLifecycleObserver(commentListHolder);
        activity.addLifecycleObserver(audienceHolder);
        activity.addLifecycleObserver(newMediaHolder);
        activity.addLifecycleObserver(voteHolder);
        activity.addLifecycleObserver(goodsHolder);
        activity.addLifecycleObserver(goodsMessageHolder);
        activity.addLifecycleObserver(entryMessageHolder);
        activity.addLifecycleObserver(praiseHolder);
        activity.addLifecycleObserver(rewardAnimHolder);
        activity.addLifecycleObserver(rewardListHolder);
        activity.addLifecycleObserver(customButtonHolder);
    }

    /**
     * Returns to content page 1 and removes the cancel button, leaving the repository clear flag
     * unchanged.
     */
    public final void hideClearButton() {
        contentPager.setCurrentItem(1, false);
        cancelClearButton.setVisibility(View.GONE);
    }

    /**
     * Reacts only to "live.send.comment" events for this live id, so comment requests meant for
     * other rooms are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LiveMessageEvent event) {
        if (event.getType().equals("live.send.comment") && event.getLiveId().equals(liveDetailRepository.getLiveId())) {
            CommentSender.send(activity, liveDetailRepository, event.getContent(), "");
        }
    }

    /**
     * States 1 and 2 have their own branches; any other value follows the non-1 path for the
     * comment and title areas. For example, state 1 shows the comment area at full height and
     * reopens the clear screen if the repository flag is set. State 2 hides the comment area,
     * forces page 1 and hides the player placeholder.
     */
    public void dispatchPageState(int state) {
        authorHolder.updateBackButton(state);
        newMediaHolder.updateMargins(state);
        goodsHolder.updateMargins(state);
        voteHolder.updateBottomMargin(state);
        // 底部按钮显隐
        portraitBottomHolder.updateBottomVisibility(state);
        landBottomHolder.updateBottomVisibility(state, liveDetailRepository.getLiveStatus());
        commentListHolder.onRefreshStateChanged(state);
        goodsMessageHolder.setLayoutMode(state);
        if (state == 1) {
            commentListHolder.setRefreshVisibility(View.VISIBLE);
            commentLayout.setVisibility(View.VISIBLE);
            titleLayout.setVisibility(View.VISIBLE);
            // The existing params object is changed in place rather than replaced.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) commentLayout.getLayoutParams();
            params.height = LinearLayout.LayoutParams.MATCH_PARENT;
        } else {
            commentListHolder.setRefreshVisibility(View.GONE);
            commentLayout.setVisibility(View.GONE);
            titleLayout.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) commentLayout.getLayoutParams();
            params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        }
        // The reward animation and reward list holders also receive the raw state.
        rewardAnimHolder.onRewardIndexChanged(state);
        rewardListHolder.applyDragOffset(state);
        if (state == 2) {
            hideClearButton();
        }
        // This check and the state-2 branch above exclude each other, so hide and show never both
        // run in one call.
        if (state == 1 && liveDetailRepository.isClear()) {
            showClearButton();
        }
        customButtonHolder.setContainerVisible(state);
        // 状态为2时隐藏播放器占位
        if (state == 2) {
            playerView.setVisibility(View.GONE);
        } else {
            playerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Jumps to the empty page and shows the cancel button so the user can get back; it does not
     * set the repository clear flag.
     */
    public final void showClearButton() {
        contentPager.setCurrentItem(0, false);
        cancelClearButton.setVisibility(View.VISIBLE);
    }

    /**
     * All holders share contentView; the audience, goods-message and reward-animation holders are
     * the only ones built without the repository.
     */
    public final void initHolders() {
        authorHolder = new LiveAuthorHolder(activity, contentView, liveDetailRepository);
        portraitBottomHolder = new LivePortraitBottomHolder(activity, contentView, liveDetailRepository);
        landBottomHolder = new LiveLandBottomHolder(activity, contentView, liveDetailRepository);
        commentListHolder = new LiveCommentListHolder(activity, contentView, liveDetailRepository);
        audienceHolder = new LiveAudienceHolder(activity, contentView);
        newMediaHolder = new LiveNewMediaHolder(activity, contentView, liveDetailRepository);
        voteHolder = new LiveVoteHolder(activity, contentView, liveDetailRepository);
        goodsHolder = new LiveGoodsHolder(activity, contentView, liveDetailRepository);
        goodsMessageHolder = new LiveGoodsMessageHolder(activity, contentView);
        entryMessageHolder = new LiveEntryMessageHolder(activity, contentView, liveDetailRepository);
        praiseHolder = new LivePraiseHolder(activity, contentView, liveDetailRepository);
        rewardAnimHolder = new LiveRewardAnimHolder(activity, contentView);
        rewardListHolder = new LiveRewardListHolder(activity, contentView, liveDetailRepository);
        customButtonHolder = new LiveCustomButtonHolder(activity, contentView, liveDetailRepository);
    }

    /**
     * Besides returning to page 1, clearing the repository flag stops a later state-1 dispatch
     * from reopening the clear screen.
     */
    public final void initCancelClearButton() {
        cancelClearButton.setOnClickListener(v -> {
            hideClearButton();
            liveDetailRepository.setClear(false);
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
    }

    /**
     * Multiplying before dividing keeps precision; for example, an app width of 1080 gives 9720 /
     * 16 = 607 with integer division.
     */
    public final void adjustPlayerHeight() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) playerView.getLayoutParams();
        params.height = DisplayUtils.getAppWidth(activity) * 9 / 16;
    }

    /**
     * The share button is shown and given its listener only here, so it stays in its
     * layout-defined state until bindLiveData runs.
     */
    public final void initShareLayout() {
        shareButton.setVisibility(View.VISIBLE);
        shareButton.setOnClickListener(v -> {
            ShareHelper4.share(activity, liveDetailRepository);
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
    }

    /**
     * Both pages are inflated without a parent because the adapter attaches them to the pager.
     */
    @SuppressLint("InflateParams")
    public final void initContentViews() {
        // 空View，用于占位
        View emptyContent = LayoutInflater.from(activity).inflate(R.layout.view_live_empty, null);
        contentView = LayoutInflater.from(activity).inflate(R.layout.layout_live_detail_content, null);
        commentLayout = contentView.findViewById(R.id.layout_live_detail_comment);
        titleLayout = contentView.findViewById(R.id.layout_live_detail_content_title);
        shareButton = contentView.findViewById(R.id.iv_live_detail_share_normal);
        playerView = contentView.findViewById(R.id.view_live_detail_player);
        List<View> contentList = new ArrayList<>();
        contentList.add(emptyContent);
        contentList.add(contentView);
        contentPager.setAdapter(new LiveContentAdatper(contentList));
        // With only two pages, a limit of 2 keeps both pages alive during swipes.
        contentPager.setOffscreenPageLimit(2);
        // Starting on page 1 shows the content first; swiping back to page 0 clears the screen.
        contentPager.setCurrentItem(1);
        contentPager.setupPager();
        adjustPlayerHeight();
    }

    /**
     * Reads getLiveRoomBean without a null check, so the room bean must be loaded before this is
     * called. shareListener goes only to the landscape bottom bar.
     */
    public void bindLiveData(View.OnClickListener shareListener) {
        // 绑定主播信息
        authorHolder.bindData(liveDetailRepository);
        // 绑定观众
        audienceHolder.bindRepository(liveDetailRepository);
        // 竖屏评论
        portraitBottomHolder.setupViews(v -> {
            // A rapid repeat click is still tracked but skips the analytics upload and the comment
            // input.
            if (ClickUtils.isFastClick()) {
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                return;
            }
            // The portrait and landscape buttons upload the same "live_comment_click" event with
            // the same parameters.
            Analytics.uploadEvent("live_comment_click",
                    liveDetailRepository.getLiveId(),
                    liveDetailRepository.getAnchorId(),
                    liveDetailRepository.getAliMapParams(),
                    activity.getCurrent(), activity.getReferer());
            openCommentInput();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
        // 横屏评论以及分享按钮
        landBottomHolder.setupButtons(v -> {
            if (ClickUtils.isFastClick()) {
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                return;
            }
            Analytics.uploadEvent("live_comment_click",
                    liveDetailRepository.getLiveId(),
                    liveDetailRepository.getAnchorId(),
                    liveDetailRepository.getAliMapParams(),
                    activity.getCurrent(), activity.getReferer());
            openCommentInput();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        }, shareListener);
        commentListHolder.bindLikeGesture(liveDetailRepository.getLiveRoomBean());
        // 显示分享
        initShareLayout();
        // 取消清屏
        initCancelClearButton();
        // 显示清晰度
        landBottomHolder.setRateText(ResolutionParser.parse(liveDetailRepository.getLiveRoomBean().getDefaultResolution()));
        // Comments are fetched and refreshed only when the room bean status is 2.
        if (liveDetailRepository.getLiveRoomBean().getStatus() == 2) {
            commentListHolder.fetchComments(liveDetailRepository.getLiveId());
            commentListHolder.refreshComments(liveDetailRepository.getLiveId());
            // 评论列表底部留出48dp边距
            if (liveDetailRepository.getLiveStatus() == 3 &&
                    liveDetailRepository.getLiveScreen() == 0) {
                final float scale = activity.getResources().getDisplayMetrics().density;
                // Converts 48dp to pixels, rounding to the nearest pixel; for example, density 3.0
                // gives 144.5, which becomes 144, and density 1.5 gives 72.5, which becomes 72.
                int pxHeight = (int) (48 * scale + 0.5f);
                LinearLayout.LayoutParams params =
                        (LinearLayout.LayoutParams) commentLayout.getLayoutParams();
                // Width, height and margin are all changed on the existing params object.
                params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                params.width = LinearLayout.LayoutParams.MATCH_PARENT;
                params.setMargins(0, 0, 0, pxHeight);
            }
        }
        // These setup calls for the reward, entry-message, custom-button, media and vote holders
        // run on every bindLiveData call.
        rewardAnimHolder.onRewardQueueEmpty();
        rewardListHolder.setupViews();
        entryMessageHolder.updateFullView();
        // 自定义按钮
        customButtonHolder.initButtons();
        // 多媒体
        loadLiveMedia();
        // 投票
        voteHolder.resetBottomMargin();
    }

    /**
     * 刷新评论
     */
    public void refreshComments() {
        // Delegates to the comment list's timer; no request is made here.
        commentListHolder.startTimer();
    }

    /**
     * One request feeds three holders: vote, new media and goods all receive the same id-keyed
     * map. On failure, an unsuccessful response or empty data, none of them is updated.
     */
    public final void loadLiveMedia() {
        ApiClient.getApi()
                .getLiveMedia("live", liveDetailRepository.getLiveRoomBean().getLiveId(), true, UserSession.getToken())
                .enqueue(new ApiCallback<ResponseResult<HashMap<String, List<LiveMediaEntity>>>>() {
                    @Override
                    @ThreadAnnotation
                    public void onResponse(ApiCall<ResponseResult<HashMap<String, List<LiveMediaEntity>>>> call,
                                           ApiResponse<ResponseResult<HashMap<String, List<LiveMediaEntity>>>> response) {
                        // Any of these conditions returns before any holder sees the data.
                        if (!response.isSuccessful() || response.getBody() == null || response.getBody().getData() == null) {
                            return;
                        }
                        // 投票
                        voteHolder.setMediaEntities(response.getBody().getData());
                        // 多媒体
                        newMediaHolder.dispatchMedias(response.getBody().getData());
                        // 直播间商品
                        goodsHolder.handleMediaMap(response.getBody().getData());
                    }

                    @Override
                    @ThreadAnnotation
                    public void onFailure(ApiCall<ResponseResult<HashMap<String, List<LiveMediaEntity>>>> call, Throwable throwable) {

                    }
                });
    }

    /**
     * The outcomes in order: a null room bean does nothing, and a canComment value other than 1
     * shows a toast. A logged-out user goes through CardTracker with the commentary guide key. A
     * logged-in user gets a bind-permission check whose callback posts the input-open event when
     * its result is false.
     */
    public final void openCommentInput() {
        if (liveDetailRepository.getLiveRoomBean() == null) {
            return;
        }
        if (liveDetailRepository.getLiveRoomBean().getCanComment() == 1) {
            if (UserSession.isLoggedIn()) {
                PermissionChecker.checkBindPermission(activity, "comment", "live_comment", new PermissionChecker.PermissionListener2() {
                    @Override
                    public void onResult(boolean hasPermission) {
                        if (!hasPermission) {
                            EventBus.getDefault().post(new LiveInputEvent("live.input.open"));
                        }
                    }
                });
            } else {
                // 未登录
                CardTracker.exitLiveRoomWithLogin("LIVE_COMMENTARY_GUIDE", activity);
            }
        } else {
            ToastUtils.show("该直播间暂不支持评论");
        }
    }

    /**
     * Comparing with the constant first means a null event type is simply ignored; only
     * "live.pager.clear" opens the clear screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LivePagerClearEvent event) {
        if ("live.pager.clear".equals(event.getType())) {
            showClearButton();
        }
    }
}
