/*
 * Shows an embedded goods card in a live room and hides it again on a timer. Goods arrive two
 * ways. handleMediaMap picks entries from a media map, and onEventMainThread takes socket messages
 * from EventBus on the main thread. Both paths end in showGoods, which reports the show, binds the
 * content into mediaLayout6 and restarts a single 10-second CountDownTimer whose finish calls
 * dismiss. countDownTimer is the only state these paths share, and onDestroy cancels it so that no
 * dismiss runs after the holder is torn down.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.goods;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import butterknife.BindView;

import java.util.List;
import java.util.Map;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.BaseActivity;
import net.torrilor.csdnplus.activity.OriginActivity;
import net.torrilor.csdnplus.module.live.common.entity.socket.LiveMediaContent;
import net.torrilor.csdnplus.module.live.common.entity.socket.LiveMediaEntity;
import net.torrilor.csdnplus.module.live.detail.holder.common.goods.view.LiveGoodsLayout;
import net.torrilor.csdnplus.module.live.detail.model.LiveDetailRepository;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.LiveCloseEvent;
import unnamed.LiveSocketMessage;
import unnamed.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import unnamed.DisplayUtils;
import unnamed.ReportUtil;
import org.greenrobot.eventbus.EventBus;
import unnamed.BaseEventPresenter;

/**
 * Description: 直播底部的直播间广告（直播间内嵌）
 */
public class LiveGoodsHolder extends BaseEventPresenter {
    /**
     * Passed on to show reporting and to the goods layout on each bind.
     */
    public LiveDetailRepository repository;
    /**
     * Holds the one pending auto-dismiss timer, or null when none is running; showGoods replaces
     * it and onDestroy clears it.
     */
    public CountDownTimer countDownTimer;

    @BindView(R.id.layout_live_detail_media_6)
    LiveGoodsLayout mediaLayout6;
    @BindView(R.id.layout_live_detail_media_container_6)
    CardView containerLayout;

    public LiveGoodsHolder(OriginActivity activity, View topView, LiveDetailRepository repository) {
        super(activity, topView);
        this.repository = repository;
    }

    public LiveGoodsHolder(BaseActivity activity, LiveDetailRepository repository) {
        super(activity);
        this.repository = repository;
    }

    @Override
    public void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    public void updateMargins(int statusBarHeight) {
        int defaultMargin = DisplayUtils.dp2pxSafe(activity, 16.0f);
        int defaultBottom = DisplayUtils.dp2pxSafe(activity, 70.0f);
        DisplayUtils.dp2pxSafe(activity, 60.0f);
        int defaultDistance = DisplayUtils.dp2pxSafe(activity, 80.0f);
        // An argument of exactly 1 lifts the card to an 80dp bottom margin, and any other value
        // uses 70dp. Both branches make the container visible and keep a 16dp left margin.
        if (statusBarHeight == 1) {
            containerLayout.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams containerParams = (RelativeLayout.LayoutParams) containerLayout.getLayoutParams();
            containerParams.setMargins(defaultMargin, 0, 0, defaultDistance);
        } else {
            containerLayout.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams containerParams = (RelativeLayout.LayoutParams) containerLayout.getLayoutParams();
            containerParams.setMargins(defaultMargin, 0, 0, defaultBottom);
        }
    }

    public final void dismiss() {
        mediaLayout6.hide();
    }

    public void handleMediaMap(Map<String, List<LiveMediaEntity>> mediaMaps) {
        // A missing or empty list under key "6" leaves the card untouched. Each entry with command
        // id "906" calls showGoods in turn, so with several entries the last one stays bound and
        // its timer is the one that runs.
        List<LiveMediaEntity> mediaList = mediaMaps.get("6");
        if (mediaList != null && mediaList.size() > 0) {
            for (LiveMediaEntity m : mediaList) {
                if (m.getCmdId().equals("906")) {
                    showGoods(m.getContentEntity());
                }
            }
        }
    }

    public final void showGoods(LiveMediaContent content) {
        ReportUtil.uploadMediaShow(false, content, this.activity, repository);
        mediaLayout6.bindContent(activity, content, repository);
        // Cancelling first keeps only one timer alive. A second showGoods at 7s restarts the
        // countdown, so the card stays until 17s instead of being hidden at 10s.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // hide the goods card again after 10 seconds
        countDownTimer = new CountDownTimer(10000, 1000) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                dismiss();
            }
        };
        countDownTimer.start();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LiveSocketMessage event) {
        // Only socket messages that have content and command id "906" are handled. A deleted body
        // posts a LiveCloseEvent carrying its media message id and hides the card, and the return
        // keeps that deleted content from being shown.
        if ("live.socket.message".equals(event.getType()) && event.getContent() != null) {
            String type = event.getContent().getCmdId();
            if (StringUtils.isNotEmpty(type) && type.equals("906")) {
                if (event.getContent().getBody().isDeleted()) {
                    EventBus.getDefault().post(new LiveCloseEvent("remoe.media", event.getContent().getBody().getMediaMessageId()));
                    dismiss();
                    return;
                }
                showGoods(event.getContent());
            }
        }
    }
}
