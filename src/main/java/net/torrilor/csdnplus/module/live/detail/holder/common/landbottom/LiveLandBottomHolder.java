/*
 * Controls the bottom button bar shown while the live player is in landscape. setupButtons wires
 * every button once, reading the room bean from the shared LiveDetailRepository to decide
 * visibility and click behaviour. EventBus handlers on the main thread then keep the bar's
 * visibility, comment hint, rate label and like count current. Button clicks post their own
 * EventBus events or open dialogs. Every click listener reports through ASMProbeHelp on each of
 * its exit paths.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.landbottom;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.OriginActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.LivePlayerShowControl;
import net.torrilor.csdnplus.module.live.detail.common.dialog.LivePopDialog;
import net.torrilor.csdnplus.module.live.detail.model.LiveDetailRepository;
import net.torrilor.roundview.RoundTextView;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.BaseEventPresenter;
import unnamed.LiveDanmakuEvent;
import unnamed.DisplayUtils;
import org.greenrobot.eventbus.EventBus;
import unnamed.FastClickUtils;
import unnamed.LiveInputEvent;
import unnamed.LiveMoreButton;
import unnamed.LiveRoomExit;
import unnamed.LiveSocketMessage;
import unnamed.PraiseEvent;
import unnamed.RateEvent;
import unnamed.ReportUtil;
import unnamed.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import unnamed.UserSession;

/**
 * @Description 横屏模式下底部button
 */
public class LiveLandBottomHolder extends BaseEventPresenter {

    @BindView(R.id.iv_live_detail_danmaku_full)
    ImageView danmakuButton;
    @BindView(R.id.tv_live_detail_send_comment_full)
    TextView commentButton;
    @BindView(R.id.tv_live_detail_rate_full)
    RoundTextView rateButton;
    @BindView(R.id.iv_live_detail_close_full)
    ImageView closeFullButton;
    @BindView(R.id.iv_live_detail_media_3_full)
    LottieAnimationView mediaImage3;
    @BindView(R.id.iv_live_detail_praise_full)
    ImageView praiseButton;
    @BindView(R.id.tv_live_detail_praise_full)
    TextView praiseText;
    @BindView(R.id.layout_live_detail_praise_full)
    RelativeLayout praiseLayout;
    @BindView(R.id.iv_live_detail_reward)
    ImageView rewardButton;
    @BindView(R.id.iv_live_detail_more)
    ImageView moreButton;
    @BindView(R.id.layout_live_detail_full_bottom)
    LinearLayout bottomLayout;
    @BindView(R.id.iv_live_detail_packet)
    ImageView packetButton;

    /**
     * Shared source of live status, room bean, live id and anchor id for every init method and
     * handler.
     */
    public LiveDetailRepository repository;

    public LiveLandBottomHolder(OriginActivity activity, View view, LiveDetailRepository repository) {
        super(activity, view);
        this.repository = repository;
    }

    /**
     * 刷新播放状态·底部布局
     */
    public final void setBottomLayoutVisibility(int visibility) {
        // Takes a View visibility constant such as View.VISIBLE or View.GONE.
        bottomLayout.setVisibility(visibility);
    }

    /**
     * 设置清晰度按钮文字
     */
    public void setRateText(String text) {
        rateButton.setText(text);
    }

    /**
     * 控制播放器底部布局
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LivePlayerShowControl playerShowControl) {
        // In portrait this handler does nothing, so player show or hide requests only affect the
        // bar in landscape.
        if (DisplayUtils.isPortrait(activity)) {
            return;
        }
        if (playerShowControl.isShow) {
            // Only live status 0 or 1 lets the bar follow the player; any other status leaves its
            // visibility unchanged.
            if (repository.getLiveStatus() == 1 || repository.getLiveStatus() == 0) {
                setBottomLayoutVisibility(View.VISIBLE);
            }
        } else {
            if (repository.getLiveStatus() == 1 || repository.getLiveStatus() == 0) {
                setBottomLayoutVisibility(View.GONE);
            }
        }
    }

    /**
     * 收到edit弹窗的刷新消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LiveInputEvent liveInputEvent) {
        if ("live.input.edit".equals(liveInputEvent.getType())) {
            // An empty title restores the default danmaku hint string, so clearing the input
            // restores the placeholder.
            if (StringUtils.isEmpty(liveInputEvent.getTitle())) {
                commentButton.setText(activity.getResources().getString(R.string.str_live_detail_danmaku));
            } else {
                commentButton.setText(liveInputEvent.getTitle());
            }
        }
    }

    /**
     * 设置评论点击事件
     */
    public final void setCommentClickListener(View.OnClickListener onClickListener) {
        commentButton.setOnClickListener(onClickListener);
    }

    /**
     * 弹幕功能初始化
     */
    public final void initDanmakuButton() {
        // The danmaku toggle appears only for room status 0 or 1.
        if (repository.getLiveRoomBean().getStatus() == 0 || repository.getLiveRoomBean().getStatus() == 1) {
            danmakuButton.setVisibility(View.VISIBLE);
        } else {
            danmakuButton.setVisibility(View.GONE);
        }
        // Starts selected, so the first click deselects it and posts GONE.
        danmakuButton.setSelected(true);
        danmakuButton.setOnClickListener(v -> {
            // Flips the state first; the report and the posted visibility then both use the new
            // state.
            v.setSelected(!v.isSelected());
            ReportUtil.uploadDanmakuClick(v.isSelected(), activity, repository);
            EventBus.getDefault().post(new LiveDanmakuEvent("live.danmaku.visible.change", v.isSelected() ? View.VISIBLE : View.GONE));
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
    }

    /**
     * 刷新清晰度按钮文字
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RateEvent rateEvent) {
        // Rate text only changes while live status is 1 and the event is of type live.rate.change.
        if (repository.getLiveStatus() == 1) {
            if ("live.rate.change".equals(rateEvent.getType())) {
                setRateText(rateEvent.getRate().getName());
            }
        }
    }

    /**
     * 初始化清晰度按钮
     */
    public final void initRateButton() {
        // The rate button is shown only for room status 1, the same status the RateEvent handler
        // needs.
        if (repository.getLiveRoomBean().getStatus() == 1) {
            rateButton.setVisibility(View.VISIBLE);
        } else {
            rateButton.setVisibility(View.GONE);
        }
        // Posts a RateEvent of type live.show.rate for other subscribers to handle; this holder
        // does nothing else on click.
        rateButton.setOnClickListener(v -> {
            EventBus.getDefault().post(new RateEvent("live.show.rate", 12014));
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
    }

    /**
     * 设置全屏收起下的点击事件
     */
    public final void setCloseClickListener(View.OnClickListener onClickListener) {
        closeFullButton.setOnClickListener(onClickListener);
    }

    /**
     * 更新点赞数量
     */
    public final void updatePraiseCount(int totalLikeCount) {
        // Zero hides the count; any other value, negative included, is shown.
        if (totalLikeCount != 0) {
            praiseText.setVisibility(View.VISIBLE);
            String likeCountText;
            // Values above 10000 become a count of ten-thousands with one truncated decimal, using
            // the 万 unit. For example, 12345 gives temp 1 and w 2, shown as "1.2万"; 12999 also
            // gives "1.2万" because the digit is cut, not rounded.
            if (totalLikeCount > 10000) {
                int temp = totalLikeCount / 10000;
                int w = totalLikeCount / 1000 % 10;
                // A zero decimal is dropped, so 20000 shows as "2万". Exactly 10000 is not above
                // the limit and shows as "10000".
                if (w > 0) {
                    likeCountText = temp + "." + w + "万";
                } else {
                    likeCountText = temp + "万";
                }
            } else {
                likeCountText = String.valueOf(totalLikeCount);
            }
            praiseText.setText(likeCountText);
        } else {
            praiseText.setVisibility(View.GONE);
        }
    }

    /**
     * The Lottie goods button is set up only when canShop is 1 and a goods URL exists. Otherwise
     * its visibility and click handling are left as the layout defines them.
     */
    public final void initGoodsButton() {
        if (repository.getLiveRoomBean().getCanShop() == 1 && !StringUtils.isEmpty(repository.getLiveRoomBean().getGoodsUrl())) {
            mediaImage3.setVisibility(View.VISIBLE);
            // Loads liveGoodsButton.json from assets with its images in the images folder and
            // plays it at half speed.
            mediaImage3.setAnimation("liveGoodsButton.json");
            mediaImage3.setImageAssetsFolder("images");
            mediaImage3.setSpeed(0.5f);
            mediaImage3.playAnimation();

            mediaImage3.setOnClickListener(v -> {
                // A fast repeat click is still reported but opens nothing.
                if (FastClickUtils.isFastClick()) {
                    ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                    return;
                }
                // Reports the click, then opens the goods URL read from the room bean at click
                // time.
                ReportUtil.uploadMediaClick(true, null, activity, repository);
                LivePopDialog.showLiveUrl(activity, true, repository.getLiveRoomBean().getGoodsUrl());
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            });
        }
    }

    /**
     * 初始化点赞按钮
     */
    public final void initPraiseButton() {
        // When likes are disabled, the whole praise group is hidden, count included.
        if (repository.getLiveRoomBean().isCanLike()) {
            praiseLayout.setVisibility(View.VISIBLE);
            praiseButton.setOnClickListener(v -> {
                EventBus.getDefault().post(new PraiseEvent("praise.button.click"));
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            });
        } else {
            praiseLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化打赏按钮
     */
    public final void initRewardButton() {
        // The reward button is hidden only for a logged-in user with a non-empty user name who is
        // the anchor. In every other case, including logged out, it is shown.
        if (UserSession.isLogin() && StringUtils.isNotEmpty(UserSession.getUserName()) && StringUtils.isNotEmpty(repository.getAnchorId())) {
            if (!UserSession.isCurrentUser(repository.getAnchorId())) {
                rewardButton.setVisibility(View.VISIBLE);
            } else {
                rewardButton.setVisibility(View.GONE);
            }
        } else {
            rewardButton.setVisibility(View.VISIBLE);
        }
        rewardButton.setOnClickListener(v -> {
            if (FastClickUtils.isFastClick()) {
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                return;
            }

            // A logged-out click calls LiveRoomExit.exitLiveRoom instead of opening the reward
            // dialog.
            if (!UserSession.isLogin()) {
                LiveRoomExit.exitLiveRoom(activity);
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                return;
            }
            // The live id and anchor id are read from the repository when clicked, not when set
            // up.
            LivePopDialog.showRewardDialog(activity, true, repository.getLiveId(), repository.getAnchorId());
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
    }

    /**
     * 初始化更多按钮
     */
    public final void initMoreButton() {
        moreButton.setOnClickListener(v -> {
            EventBus.getDefault().post(new LiveMoreButton("live.more.button.show"));
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
    }

    /**
     * 初始化红包按钮
     */
    public final void initPacketButton() {
        // Same status rule as the danmaku button: visible only for room status 0 or 1.
        if (repository.getLiveRoomBean().getStatus() == 0 || repository.getLiveRoomBean().getStatus() == 1) {
            packetButton.setVisibility(View.VISIBLE);
        } else {
            packetButton.setVisibility(View.GONE);
        }

        // Same click rules as the reward button: fast clicks are ignored and logged-out users go
        // to LiveRoomExit.exitLiveRoom.
        packetButton.setOnClickListener(v -> {
            if (FastClickUtils.isFastClick()) {
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                return;
            }
            if (!UserSession.isLogin()) {
                LiveRoomExit.exitLiveRoom(activity);
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                return;
            }
            LivePopDialog.showRedEnvelopeDialog(activity, true, repository.getLiveId(), repository.getAnchorId());
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
    }

    /**
     * 初始化所有按钮
     */
    public void setupButtons(View.OnClickListener commentListener, View.OnClickListener closeListener) {
        // All init methods except the comment, close and more setup read
        // repository.getLiveRoomBean(), so the repository must already hold the room bean when
        // this runs.
        setCommentClickListener(commentListener);
        initDanmakuButton();
        initRateButton();
        setCloseClickListener(closeListener);
        initGoodsButton();
        initPraiseButton();
        initRewardButton();
        initPacketButton();
        initMoreButton();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LiveSocketMessage event) {
        // Only cmdId "910" is acted on here; other socket commands are left to other subscribers.
        if ("live.socket.message".equals(event.getType())
                && event.getContent() != null && StringUtils.isNotEmpty(event.getContent().getCmdId())) {
            //处理socket消息
            switch (event.getContent().getCmdId()) {
                // Replaces the shown count with the room total from the message body.
                case "910":
                    // 点赞上方数量更新
                    updatePraiseCount(event.getContent().getBody().getTotalLikeAmount());
                    break;
            }
        }
    }

    /**
     * 更新底部按钮显示模式
     */
    public void updateBottomVisibility(int orientation, int liveDetailStatus) {
        // Orientation 1 hides the bar and any other value shows it, in both cases only for status
        // 0 or 1. The status comes from the argument, not from the repository.
        if (orientation == 1) {
            if (liveDetailStatus == 0 || liveDetailStatus == 1) {
                bottomLayout.setVisibility(View.GONE);
            }
        } else {
            if (liveDetailStatus == 0 || liveDetailStatus == 1) {
                bottomLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onDestroy() {

    }
}
