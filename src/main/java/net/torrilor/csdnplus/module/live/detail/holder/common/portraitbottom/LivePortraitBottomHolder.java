/*
 * Drives the bottom control bar of the portrait live-room layout. setupViews shows the bar and
 * wires click handlers for the comment, goods, praise, reward, red-packet and more buttons from
 * the repository's room data. It then restyles the bar and hides it again for one status and
 * screen combination. Clicks either open LivePopDialog dialogs, post EventBus events for other
 * holders, or leave the room when the user is not logged in. Two main-thread subscribers keep the
 * bar current: socket messages refresh the praise count, and input events copy the comment draft
 * onto the comment button. Every click path ends with a tracking call on the clicked view.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.portraitbottom;

import android.graphics.Color;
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
import net.torrilor.csdnplus.module.live.detail.common.dialog.LivePopDialog;
import net.torrilor.csdnplus.module.live.detail.model.LiveDetailRepository;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.BaseEventPresenter;
import unnamed.DisplayUtils;
import unnamed.EventBus;
import unnamed.FastClickUtils;
import unnamed.LiveButtonConfig;
import unnamed.LiveInputEvent;
import unnamed.LiveRoomExit;
import unnamed.LiveSocketMessage;
import unnamed.PraiseClickEvent;
import unnamed.ReportUtil;
import unnamed.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastUtils;
import unnamed.UserSession;

/**
 * 竖屏布局底部控件
 * 1. 发布评论
 */

public class LivePortraitBottomHolder extends BaseEventPresenter {

    /**
     * Supplies live status, room settings, ids and the user's relation to the anchor; setupViews
     * does nothing while it is null.
     */
    public LiveDetailRepository repository;

    /**
     * These fields are filled by LivePortraitBottomHolder_ViewBinding and must stay
     * package-private so that class can assign them.
     */
    @BindView(R.id.layout_live_detail_bottom)
    LinearLayout bottomLayout;
    @BindView(R.id.tv_live_detail_send_comment)
    TextView commentButton;
    @BindView(R.id.iv_live_detail_media_3)
    LottieAnimationView mediaImage3;  // 商品
    @BindView(R.id.iv_live_detail_praise)
    ImageView praiseButton;
    @BindView(R.id.tv_live_detail_praise)
    TextView praiseText;
    @BindView(R.id.layout_live_detail_praise_button)
    RelativeLayout praiseLayout;
    @BindView(R.id.iv_live_detail_bottom_reward)
    ImageView rewardButton;
    @BindView(R.id.iv_live_detail_bottom_more)
    ImageView moreButton;  // 更多
    @BindView(R.id.iv_live_detail_bottom_packet)
    ImageView packetButton;  // 红包

    public LivePortraitBottomHolder(OriginActivity activity, View view, LiveDetailRepository repository) {
        super(activity, view);
        this.repository = repository;
    }

    /**
     * 回放直播 禁用评论
     */
    private void guardedClick(View.OnClickListener listener, View view){
        // Live statuses 0 and 1 pass the click on to the caller's listener; any other status shows
        // a toast saying replay does not support comments. The tracking call runs in both cases.
        if (repository.getLiveStatus() == 0 || repository.getLiveStatus() == 1){
            listener.onClick(view);
        } else {
            ToastUtils.show("回放暂不支持评论");
        }
        ASMProbeHelp.getInstance().trackViewOnClick(view, false);
    }

    /**
     * 更新底部可见性
     */
    public void updateBottomVisibility(int visibility){
        // Only 1 shows the bar; any other value, including 0, removes it from layout with GONE
        // rather than INVISIBLE.
        if (visibility == 1){
            bottomLayout.setVisibility(View.VISIBLE);
        } else {
            bottomLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 样式调整
     */
    public final void applyStyle(){
            // Colors are #AARRGGBB: the bar becomes fully transparent, the comment button gets
            // white text on a translucent white fill, and the praise count gets a more opaque
            // white fill.
            bottomLayout.setBackgroundColor(Color.parseColor("#00000000"));
            // The cast needs the bar's parent to be a LinearLayout, or it throws
            // ClassCastException; only the bottom margin is set, 16dp converted to pixels for the
            // activity's density.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bottomLayout.getLayoutParams();
            params.setMargins(0,0,0, DisplayUtils.dp2pxSafe(activity, 16.0F));
            commentButton.setTextColor(Color.parseColor("#FFFFFF"));
            commentButton.setBackgroundColor(Color.parseColor("#4DFFFFFF"));
            praiseText.setBackgroundColor(Color.parseColor("#B3FFFFFF"));
    }

    /**
     * 评论点击事件处理
     */
    public final void bindCommentClick(View.OnClickListener listener){
        // Wraps the caller's listener so the live-status check in guardedClick runs before it on
        // every tap.
        commentButton.setOnClickListener(view -> guardedClick(listener, view));
    }

    /**
     * 点赞 监听socket消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LiveSocketMessage event) {
        // Only socket messages with non-null content and command id "910" are used; their body's
        // total like amount replaces the shown count, so repeated messages simply overwrite it.
        if ("live.socket.message".equals(event.getType()) && event.getContent() != null){
            if (StringUtils.isNotEmpty(event.getContent().getCmdId()) && event.getContent().getCmdId().equals("910")){
                updatePraiseText(event.getContent().getBody().getTotalLikeAmount());
            }
        }
    }

    /**
     * 直播商品按钮，带动画
     */
    public final void initGoodsButton(){
        // The button appears only when shopping is enabled (value 1) and a goods URL exists;
        // otherwise its visibility is left as the layout set it and no click handler is attached.
        if (repository.getLiveRoomBean().getCanShop() == 1 &&
                !StringUtils.isEmpty(repository.getLiveRoomBean().getGoodsUrl())){
            // Reports one exposure per call, so each further call reports again.
            ReportUtil.uploadMediaShow(true, null, activity, repository);
            mediaImage3.setVisibility(View.VISIBLE);
            // Loads the Lottie animation from assets, with its images under the images folder, and
            // plays it at half speed.
            mediaImage3.setAnimation("liveGoodsButton.json");
            mediaImage3.setImageAssetsFolder("images");
            mediaImage3.setSpeed(0.5f);
            mediaImage3.playAnimation();
            mediaImage3.setOnClickListener(view -> {
                // Rapid repeat taps are still tracked but skip the click report and the URL
                // dialog.
                if (FastClickUtils.isFastClick()){
                    ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                    return;
                }
                ReportUtil.uploadMediaClick(true, null, activity, repository);
                LivePopDialog.showLiveUrl(activity, false, repository.getLiveRoomBean().getGoodsUrl());
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            });
        }
    }

    /**
     * 更多按钮
     */
    public final void initMoreButton(){
        // Only posts an event; a subscriber to LiveButtonConfig with this type is responsible for
        // showing the more panel.
        moreButton.setOnClickListener(view -> {
            EventBus.getDefault().post(new LiveButtonConfig("live.more.button.show"));
            ASMProbeHelp.getInstance().trackViewOnClick(view, false);
        });
    }

    /**
     * 红包按钮
     */
    public final void initPacketButton(){
        // Uses the room bean's status, not repository.getLiveStatus(); statuses 0 and 1 show the
        // red-packet button and all others hide it, but the listener is attached either way.
        if (repository.getLiveRoomBean().getStatus() == 0 || repository.getLiveRoomBean().getStatus() == 1){
            packetButton.setVisibility(View.VISIBLE);
        } else {
            packetButton.setVisibility(View.GONE);
        }
        packetButton.setOnClickListener(view -> {
            if (FastClickUtils.isFastClick()){
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                return;
            }
            // Guests are sent out of the live room instead of seeing the red-packet dialog.
            if (!UserSession.isLoggedIn()){
                LiveRoomExit.exitLiveRoom(activity);
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                return;
            }
            LivePopDialog.showRedEnvelopeDialog(activity, false, repository.getLiveId(), repository.getAnchorId());
            ASMProbeHelp.getInstance().trackViewOnClick(view, false);
        });
    }


    /**
     * Entry point for setup; needs bound views and a repository whose room bean is set, because
     * the init methods call getLiveRoomBean() directly.
     */
    public void setupViews(View.OnClickListener listener){
        if (repository == null){
            return;
        }
        // The bar is made visible first and hidden only at the end, so every button is configured
        // even when the bar ends up hidden.
        bottomLayout.setVisibility(View.VISIBLE);
        bindCommentClick(listener);
        initGoodsButton(); // 商品按钮
        initPraiseButton(); // 点赞按钮
        initRewardButton();  // 打赏按钮
        initPacketButton(); // 红包按钮
        initMoreButton();  // 更多按钮
        applyStyle();
        // Status 3 with screen value 0 hides the whole bar after setup; any other combination
        // leaves it visible.
        if (repository.getLiveStatus() == 3 &&
                repository.getLiveScreen() == 0){
            bottomLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 点赞按钮
     */
    public final void initPraiseButton(){
        // When liking is disabled, the whole praise layout, count text included, is hidden and no
        // listener is set. Clicks only post PraiseClickEvent, which LivePraiseHolder turns into an
        // animation and an upload.
        if (repository.getLiveRoomBean().isCanLike()){  // 可点赞
            praiseLayout.setVisibility(View.VISIBLE);
            praiseButton.setOnClickListener(view -> {
                EventBus.getDefault().post(new PraiseClickEvent("praise.button.click"));
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            });
        } else {
            praiseLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 打赏按钮
     */
    public final void initRewardButton(){
        // Hidden only when a logged-in user with a non-empty name is this room's anchor; guests
        // and other viewers see it. The listener is set regardless of visibility.
        if (UserSession.isLoggedIn() &&
                StringUtils.isNotEmpty(UserSession.getUserName()) &&
                StringUtils.isNotEmpty(repository.getAnchorId()) &&
                UserSession.isCurrentUser(repository.getAnchorId())){
            rewardButton.setVisibility(View.GONE);
        } else { // 游客或非主播
            rewardButton.setVisibility(View.VISIBLE);
        }
        rewardButton.setOnClickListener(view -> {
            if (FastClickUtils.isFastClick()){
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                return;
            }
            // A user who is not logged in leaves the room rather than opening the reward dialog.
            if (!UserSession.isLoggedIn()){
                LiveRoomExit.exitLiveRoom(activity);
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                return;
            }
            LivePopDialog.showRewardDialog(activity, false, repository.getLiveId(), repository.getAnchorId());
            ASMProbeHelp.getInstance().trackViewOnClick(view, false);
        });
    }

    /**
     * 点赞数处理
     */
    public final void updatePraiseText(int value){
        // Zero hides the count. Above 10000 the value is shown in units of 万 with one truncated
        // decimal: 12345 gives wan 1 and qian 12345/1000%10 = 2, so "1.2万"; 20500 gives qian 0 and
        // "2万"; 12999 still gives "1.2万". Exactly 10000 and anything below, including negatives,
        // show as plain digits.
        if (value != 0){
            praiseText.setVisibility(View.VISIBLE);
            String amount = "";
            if (value > 10000){
                int wan = value / 10000;
                int qian = value / 1000 % 10;
                if (qian > 0){
                    amount = wan + "." + qian+"万";
                } else {
                    amount = wan+"万";
                }
            } else {
                amount = String.valueOf(value);
            }
            praiseText.setText(amount);
        } else {
            praiseText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LiveInputEvent event) {
        // Copies the comment draft onto the button: an empty title restores the default prompt
        // string, and any other title is shown as typed.
        if ("live.input.edit".equals(event.getType())){
            if (StringUtils.isEmpty(event.getTitle())){
                commentButton.setText(activity.getResources().getString(R.string.str_live_detail_comment));
            } else {
                commentButton.setText(event.getTitle());
            }
        }
    }
}
