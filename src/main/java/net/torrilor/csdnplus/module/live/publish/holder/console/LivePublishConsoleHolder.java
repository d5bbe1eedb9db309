/*
 * Drives the anchor-side control bar of a live publishing screen: it shows or hides groups of
 * buttons, wires their click handlers, and refreshes counters from a shared LivePublishRepository.
 * The owner calls init to set up the status bar, anchor info and close button, then calls
 * showControls to reveal the ongoing controls and attach the remaining listeners. Click handlers
 * read the repository at tap time, so they see its current live room bean and ids. Two main-thread
 * EventBus subscribers refresh the linked-user badge and the fan count when matching event types
 * arrive, and every click path reports the view to ASMProbeHelp before returning.
 */
package net.torrilor.csdnplus.module.live.publish.holder.console;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.BaseActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.module.live.detail.common.dialog.LivePopDialog;
import net.torrilor.csdnplus.module.live.publish.common.model.LivePublishRepository;
import net.torrilor.csdnplus.module.live.publish.common.view.LiveAnchorLayout;
import net.torrilor.csdnplus.module.live.publish.holder.link.holder.listener.entity.LiveLinkUserEntity;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.LivePublishEvent;
import unnamed.BaseEventPresenter;
import unnamed.DateUtils;
import org.greenrobot.eventbus.EventBus;
import unnamed.FastClickUtils;
import unnamed.LiveExitDialog;
import unnamed.LiveRoomExit;
import unnamed.LiveTypeInfo;
import unnamed.ListenerEvent;
import unnamed.ShareHelper4;
import unnamed.StatusBarUtils;
import unnamed.StringUtils;
import unnamed.StringUtils2;
import org.greenrobot.eventbus.Subscribe;
import unnamed.UserDetailPrefs;
import unnamed.UserSession;

public class LivePublishConsoleHolder extends BaseEventPresenter {

    @BindView(R.id.tv_live_publish_link_number)
    TextView numberText;
    @BindView(R.id.iv_live_publish_link_point)
    ImageView pointImage;
    @BindView(R.id.iv_live_publish_lottery)
    ImageView lotteryButton;
    @BindView(R.id.iv_live_publish_goods)
    LottieAnimationView goodsButton;
    @BindView(R.id.iv_live_publish_more)
    ImageView moreButton;

    @BindView(R.id.layout_live_publish_ongoing)
    LinearLayout ongoingLayout;
    @BindView(R.id.iv_live_publish_packet)
    ImageView packetButton;
    @BindView(R.id.tv_live_publish_console_duration)
    TextView durationText;
    @BindView(R.id.iv_live_publish_link)
    ImageView linkButton;
    @BindView(R.id.tv_live_publish_console_rate)
    TextView rateText;
    @BindView(R.id.layout_live_publish_console_rtc)
    LinearLayout rtcLayout;
    /**
     * Gates updateRtcStatus: the constructor sets it to true, and when it is false, status updates
     * leave the RTC layout untouched.
     */
    public boolean rtcEnabled;
    @BindView(R.id.iv_live_publish_close)
    ImageView closeButton;
    @BindView(R.id.layout_live_publish_anchor)
    LiveAnchorLayout anchorLayout;
    /**
     * Shared source of the live room bean, linked users, live id and fan count; handlers read it
     * when they run rather than caching values.
     */
    public LivePublishRepository repository;
    @BindView(R.id.view_live_publish_console_status)
    View statusView;
    @BindView(R.id.iv_live_publish_share)
    ImageView shareButton;
    /**
     * Defaults to 1; handlers only compare it with 2 and pass that result as a boolean to the
     * LivePopDialog calls.
     */
    public int liveType;
    /**
     * Invoked by the link button, after which the holder hides its own badge views.
     */
    public LinkClickListener linkListener;

    public LivePublishConsoleHolder(BaseActivity context, View view, LivePublishRepository repository, LinkClickListener linkListener) {
        super(context, view);
        rtcEnabled = true;
        liveType = 1;
        this.repository = repository;
        this.linkListener = linkListener;
    }

    public void setRtcEnabled(boolean rtcEnabled) {
        this.rtcEnabled = rtcEnabled;
    }

    /**
     * showControls does not make the anchor layout or the RTC layout visible again; only
     * updateRtcStatus re-shows the RTC layout.
     */
    public void hideControls() {
        anchorLayout.setVisibility(View.GONE);
        rtcLayout.setVisibility(View.GONE);
        shareButton.setVisibility(View.GONE);
        ongoingLayout.setVisibility(View.GONE);
        lotteryButton.setVisibility(View.GONE);
    }

    /**
     * Besides revealing views, this attaches the click listeners. initGoodsButton dereferences the
     * live room bean directly, so the bean must be set before this call. Calling it again replaces
     * the listeners and restarts the goods animation.
     */
    public void showControls() {
        ongoingLayout.setVisibility(View.VISIBLE);
        shareButton.setVisibility(View.VISIBLE);
        lotteryButton.setVisibility(View.VISIBLE);
        initLinkListener();
        initShareListener();
        initGoodsButton();
        initLotteryButton();
        initPacketButton();
        initMoreButton();
    }

    public void hideOngoingControls() {
        shareButton.setVisibility(View.GONE);
        lotteryButton.setVisibility(View.GONE);
        ongoingLayout.setVisibility(View.GONE);
    }

    /**
     * duration is in seconds and is multiplied by 1000L before formatting, so 75 becomes 75000 ms;
     * the long literal makes the multiplication use long arithmetic. abnormal selects the status
     * text and color: green #00CF5A when false, red #FC5531 when true. The layout is made visible
     * on every call while rtcEnabled is true.
     */
    public void updateRtcStatus(int duration, boolean abnormal) {
        if (rtcEnabled) {
            String timeText = DateUtils.formatClock(duration * 1000L);
            if (!abnormal) {
                rateText.setText("正常");
                rateText.setTextColor(Color.parseColor("#00CF5A"));
            } else {
                rateText.setText("异常");
                rateText.setTextColor(Color.parseColor("#FC5531"));
            }
            durationText.setText(timeText);
            rtcLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Counts the repository's linked users by iterating the list, then shows that count as badge
     * text and hides the point image; for example, three users show "3". A null or empty list
     * hides both the point and the number and clears the text.
     */
    public final void refreshLinkNumber() {
        int total = 0;
        boolean isExistUser = false;

        if (repository.getUserEntities() != null && repository.getUserEntities().size() != 0) {
            isExistUser = true;
            for (LiveLinkUserEntity entity : repository.getUserEntities()) {
                total++;
            }
        }

        if (isExistUser) {
            if (total != 0) {
                pointImage.setVisibility(View.GONE);
                numberText.setText(String.valueOf(total));
                numberText.setVisibility(View.VISIBLE);
            } else {
                pointImage.setVisibility(View.VISIBLE);
                numberText.setText("");
                numberText.setVisibility(View.GONE);
            }
        } else {
            pointImage.setVisibility(View.GONE);
            numberText.setText("");
            numberText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {

    }

    public void setLiveType(int liveType) {
        this.liveType = liveType;
    }

    public interface LinkClickListener {
        void onLinkClick();
    }

    /**
     * 嘉宾列表
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ListenerEvent event) {
        // Only this event type triggers a recount; other ListenerEvent types are ignored.
        if ("live.publish.listener.update".equals(event.getType())) {
            refreshLinkNumber();
        }
    }

    /**
     * Returns "0" whenever StringUtils2.isEmpty reports the value as empty, otherwise returns the
     * value unchanged.
     */
    public final String formatValue(String value) {
        return StringUtils2.isEmpty(value) ? "0" : value;
    }

    public final void initAnchor() {
        // Avatar, nickname and user id come from the logged-in user's stored profile and session,
        // not from the live room bean.
        anchorLayout.setAnchorInfo(activity, repository, UserDetailPrefs.getAvatar(), UserDetailPrefs.getNickname(), UserSession.getUserId(), false);
    }

    public final void initCloseListener() {
        closeButton.setOnClickListener(v -> {
            // Without a live room bean the activity finishes at once, with no dialog. Otherwise
            // the exit dialog asks for confirmation, and it is skipped while the activity is
            // finishing or destroyed, because a dialog cannot be shown on such an activity's
            // window.
            if (repository.getLiveRoomBean() == null) {
                activity.finish();
            } else if (!activity.isFinishing() && !activity.isDestroyed()) {
                LiveExitDialog.show(
                        activity.getResources().getString(R.string.str_publish_live_close),
                        activity.getResources().getString(R.string.str_live_publish_dialog_close),
                        repository.getLiveRoomBean(),
                        activity,
                        null);
            }
            ASMProbeHelp.getInstance().trackViewOnClick(v,false);
        });
    }

    /**
     * Order matters: setupStatusBar runs after the black StatusBarUtils call and sets the status
     * bar transparent, so transparent is the final color. initCloseListener makes the close button
     * work before showControls is ever called.
     */
    public void init() {
        StatusBarUtils.setStatusBarColor(activity, Color.parseColor("#000000"), false);
        setupStatusBar();
        initAnchor();
        initCloseListener();
    }

    public final void initGoodsButton() {
        // The goods button appears only when getCanShop() equals 1 and the goods URL is non-empty;
        // otherwise it is hidden. The live room bean must be non-null here.
        if (repository.getLiveRoomBean().getCanShop() == 1 && !StringUtils.isEmpty(repository.getLiveRoomBean().getGoodsUrl())) {
            goodsButton.setVisibility(View.VISIBLE);
            // Plays the liveGoodsButton.json Lottie asset, with its images taken from the images
            // asset folder, at half speed.
            goodsButton.setAnimation("liveGoodsButton.json");
            goodsButton.setImageAssetsFolder("images");
            goodsButton.setSpeed(0.5f);
            goodsButton.playAnimation();
            goodsButton.setOnClickListener(v -> {
                // Rapid repeat taps are dropped but still tracked, the same as in the lottery and
                // packet handlers.
                if (FastClickUtils.isFastClick()) {
                    ASMProbeHelp.getInstance().trackViewOnClick(v,false);
                    return;
                }
                LivePopDialog.showLiveUrl(activity, liveType == 2, repository.getLiveRoomBean().getGoodsUrl());
                ASMProbeHelp.getInstance().trackViewOnClick(v,false);
            });
        } else {
            goodsButton.setVisibility(View.GONE);
        }
    }

    public final void initLinkListener() {
        // After the listener is notified, the badge stays hidden until the next refreshLinkNumber
        // call.
        linkButton.setOnClickListener(v -> {
            linkListener.onLinkClick();
            numberText.setVisibility(View.GONE);
            pointImage.setVisibility(View.GONE);
            ASMProbeHelp.getInstance().trackViewOnClick(v,false);
        });
    }

    public final void initLotteryButton() {
        lotteryButton.setOnClickListener(v -> {
            if (FastClickUtils.isFastClick()) {
                ASMProbeHelp.getInstance().trackViewOnClick(v,false);
                return;
            }
            // A logged-out user is sent out of the live room instead of seeing the lottery dialog.
            if (!UserSession.isLogin()) {
                LiveRoomExit.exitLiveRoom(activity);
                ASMProbeHelp.getInstance().trackViewOnClick(v,false);
                return;
            }

            LivePopDialog.showSendLuckyDialog(activity, liveType == 2, repository.getLiveId());
            ASMProbeHelp.getInstance().trackViewOnClick(v,false);
        });
    }

    public final void initMoreButton() {
        moreButton.setOnClickListener(v -> {
            EventBus.getDefault().post(new LivePublishEvent("live.publish.more.button.show"));
            ASMProbeHelp.getInstance().trackViewOnClick(v,false);
        });
    }

    public final void initPacketButton() {
        packetButton.setOnClickListener(v -> {
            if (FastClickUtils.isFastClick()) {
                ASMProbeHelp.getInstance().trackViewOnClick(v,false);
                return;
            }
            if (!UserSession.isLogin()) {
                LiveRoomExit.exitLiveRoom(activity);
                ASMProbeHelp.getInstance().trackViewOnClick(v,false);
                return;
            }
            // The red envelope dialog takes the live id from the repository and the user id from
            // the session.
            LivePopDialog.showRedEnvelopeDialog(activity, liveType == 2, repository.getLiveId(), UserSession.getUserId());
            ASMProbeHelp.getInstance().trackViewOnClick(v,false);
        });
    }


    public final void initShareListener() {
        shareButton.setOnClickListener(v -> {
            // Taps before a live room bean exists do nothing except tracking.
            if (repository.getLiveRoomBean() == null) {
                ASMProbeHelp.getInstance().trackViewOnClick(v,false);
                return;
            }
            // The first live id comes from the room bean, while the live id inside the share URL
            // comes from the repository, together with the current user id.
            ShareHelper4.share(activity,
                    repository.getLiveRoomBean().getLiveId(),
                    repository.getLiveRoomBean().getHeadImg(),
                    repository.getLiveRoomBean().getTitle(),
                    repository.getLiveRoomBean().getLiveDesc(),
                    ShareHelper4.buildShareUrl(UserSession.getUserId(), repository.getLiveId()),
                    LivePublishConsoleHolder::onShareFinished);
            ASMProbeHelp.getInstance().trackViewOnClick(v,false);
        });
    }

    public static void onShareFinished() {

    }

    /**
     * Lets the window draw behind a transparent status bar. Translucent mode is cleared and
     * FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is added because setStatusBarColor takes effect only with
     * that flag and without translucency. The layout flags let content extend under the bar.
     */
    public final void setupStatusBar() {
        Window window = activity.getWindow();
        // 清除透明状态栏
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // 设置状态栏颜色为透明
        window.setStatusBarColor(Color.TRANSPARENT);

        // statusView is resized to the status bar height, so it acts as a spacer that keeps the
        // console below the bar.
        ViewGroup.LayoutParams params = statusView.getLayoutParams();
        params.height = StatusBarUtils.getStatusBarHeight(activity);
        statusView.setLayoutParams(params);
    }

    /**
     * 作者粉丝数量更新
     *
     * @param type
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LiveTypeInfo type) {
        // Only live.author.fans refreshes the count. The repository's fan count is formatted by
        // StringUtils.formatCount, and an empty result is shown as "0".
        if (type.getType().equals("live.author.fans")) {
            anchorLayout.setFansCountText(formatValue(StringUtils.formatCount(repository.getFansCount())));
        }
    }
}
