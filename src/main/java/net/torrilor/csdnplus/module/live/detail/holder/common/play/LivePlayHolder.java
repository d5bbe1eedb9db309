/*
 * Drives the live player view on a detail screen, reading its state from a shared
 * LiveDetailRepository and acting only while the repository reports live status 1. startPlayback
 * attaches the player to the activity, shows the cover image, sets up the link controller when
 * needed, and then picks the default rate. playWithRate turns a LiveRateBean into a stream URL
 * using the room's pull-stream type and starts the player. EventBus handlers on the main thread
 * react to orientation, rate, praise, scroll and socket events by calling these same methods. The
 * current rate and the one-time rate-toast flag live in the repository, so any other holder
 * sharing it sees the same values.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.play;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.OriginActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.module.common.player.LivePlayerLayout;
import net.torrilor.csdnplus.module.live.common.entity.socket.LiveMediaContent;
import net.torrilor.csdnplus.module.live.detail.holder.common.rate.entity.LiveRateBean;
import net.torrilor.csdnplus.module.live.detail.model.LiveDetailRepository;
import net.torrilor.csdnplus.utils.ScreenMode;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;
import unnamed.PraiseEvent;
import unnamed.LiveSocketMessage;
import unnamed.StringUtils;
import unnamed.PlayerListener;
import unnamed.StringUtils2;
import unnamed.DisplayUtils;
import unnamed.MediaScrolledEvent;
import unnamed.LiveOrientationEvent;
import unnamed.RateEvent;
import org.greenrobot.eventbus.EventBus;
import unnamed.ImageLoader2;
import unnamed.BaseEventPresenter;

/**
 * The view fields below are filled by LivePlayHolder_ViewBinding. They are null before that
 * binding runs and again after unbind.
 */
public class LivePlayHolder extends BaseEventPresenter{

    @BindView(R.id.view_live_detail_player)
    LivePlayerLayout videoView;

    @BindView(R.id.layout_live_detail_rate_toast_container)
    LinearLayout rateToastContainerLayout;

    @BindView(R.id.layout_live_player_rate_toast)
    LinearLayout rateToastLayout;

    @BindView(R.id.tv_live_player_rate_toast)
    TextView rateToastButton;

    @BindView(R.id.iv_live_player_rate_toast)
    ImageView rateCloseButton;

    /**
     * Shared state: live status, live screen, room bean, rate map, current rate and the rate-toast
     * flag are all read or written through this object.
     */
    public LiveDetailRepository detailRepository;

    public LivePlayHolder(OriginActivity activity,LiveDetailRepository detailRepository) {
        super(activity);
        this.detailRepository = detailRepository;
    }

    @Override
    public void onDestroy() {
        // Releases the player only for status 1. Socket command 800 also comes here through the
        // socket handler.
        if(detailRepository.getLiveStatus() == 1) {
            videoView.release();
        }
    }

    @Override
    public void onInitData() {
        // For any status other than 1, the base init is skipped entirely, not just the player
        // resume hook.
        if(detailRepository.getLiveStatus() == 1) {
            super.onInitData();
            videoView.onActivityResume();
        }
    }

    @Override
    public void onBindListener() {
        // As in onInitData, the base listener setup and the player's pause hook run only for
        // status 1.
        if(detailRepository.getLiveStatus() == 1) {
            super.onBindListener();
            videoView.onActivityPause();
        }
    }

    public void applyScreenMode(ScreenMode screenMode) {
        // videoView is null before binding and after unbind, so it is checked here.
        if(videoView != null && detailRepository.getLiveStatus() == 1) {
            videoView.setScreenMode(screenMode);
        }
    }


    @SuppressLint({"InlinedApi", "RtlHardcoded"})
    public void adjustRateToastPosition(int orientation) {
        if(detailRepository.getLiveStatus() == 1) {
            if (orientation == 1) {
                rateToastContainerLayout.setGravity(Gravity.LEFT);
                ((RelativeLayout.LayoutParams)rateToastContainerLayout.getLayoutParams()).setMargins(DisplayUtils.dp2px(activity, 16), 0,0, DisplayUtils.dp2px(activity, 10));
            } else {
                rateToastContainerLayout.setGravity(Gravity.CENTER);
                ((RelativeLayout.LayoutParams)rateToastContainerLayout.getLayoutParams()).setMargins(0, 0,0, DisplayUtils.dp2px(activity, 68));
            }
        }

    }

    public final void selectDefaultRate() {
        // Looks up the rate keyed by the room's default resolution. If that key is absent, the map
        // returns null, playWithRate ignores it, and nothing plays.
        if(detailRepository.getLiveRoomBean() != null && detailRepository.getRatesMap()!= null && detailRepository.getRatesMap().size() > 0) {
            playWithRate(detailRepository.getRatesMap().get(detailRepository.getLiveRoomBean().getDefaultResolution()));
        }
    }

    public void startPlayback(PlayerListener playerListener) {
        if(detailRepository.getLiveStatus() == 1) {
            // The player is bound to the activity and repository before any listener or source is
            // set on it.
            videoView.attachToActivity(activity,detailRepository);
            // The screen is kept on through both the view and the window flag while the stream is
            // shown.
            videoView.setKeepScreenOn(true);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            videoView.setOnPlayerErrorListener(playerListener);

            videoView.setVisibility(View.VISIBLE);

            // The cover shows the room's head image only when one is set. Load failures are caught
            // and logged so the rest of the setup still runs.
            if(!TextUtils.isEmpty(detailRepository.getLiveRoomBean().getHeadImg())) {
                try {
                    ImageView imageView = videoView.getCoverImage();
                    imageView.setVisibility(View.VISIBLE);
                    ImageLoader2.getInstance().load(activity, detailRepository.getLiveRoomBean().getHeadImg(), imageView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // liveScreen 1 needs the link controller, and the orientation handler applies the same
            // rule again on each live.play.orientation event.
            if(detailRepository.getLiveScreen() == 1) {
                videoView.initLinkController();
            }

            // Playback starts last, after the view, cover and controller are ready.
            selectDefaultRate();
        }
    }

    public void restorePlayback() {
        // Clears the error overlay and replays the rate stored by the last playWithRate call. It
        // does nothing when the repository holds no current rate.
        if(detailRepository.getLiveStatus() == 1) {
            videoView.hideErrorLayout();
            if(null != detailRepository.getCurrentRate()) {
                playWithRate(detailRepository.getCurrentRate());
            }
        }
    }

    public void enableBackgroundState() {
        if(detailRepository.getLiveStatus() == 1) {
            videoView.setBackgroundState(true);
        }
    }


    public void playWithRate(LiveRateBean rate) {
        // The rate is stored as current before its URL is resolved, so restorePlayback retries it
        // even when no URL was found.
        if(detailRepository.getLiveStatus() == 1 && rate != null && videoView != null) {
            detailRepository.setCurrentRate(rate);
            // Stays empty for an unset or unrecognised pull-stream type, or for a rate lacking
            // that URL, and the player is then left untouched. For example, type "flv" picks
            // rate.getFlv().
            String playUrl = "";
            if(detailRepository.getLiveRoomBean() != null && StringUtils2.hasText(detailRepository.getLiveRoomBean().getAppPullStreamType())) {
                switch (detailRepository.getLiveRoomBean().getAppPullStreamType()) {
                    case "rtmp":
                        playUrl = rate.getRtmp();
                        break;
                    case "flv":
                        playUrl = rate.getFlv();
                        break;
                    case "m3u8":
                        playUrl = rate.getM3u8();
                        break;
                }
            }

            if (StringUtils2.hasText(playUrl)) {
                // The source receives the live screen and room bean along with the URL. Playback
                // then starts and the loading indicator is switched on.
                videoView.setPlaySource(detailRepository.getLiveScreen(),detailRepository.getLiveRoomBean(),playUrl);
                videoView.playWithReason("设置推流地址并播放");
                videoView.setLoading(true,"","");
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LiveOrientationEvent event) {
        // Unlike the other handlers, this one also guards against a null repository.
        if (detailRepository == null || detailRepository.getLiveStatus() != 1) {
            return;
        }
        switch (event.getType()) {
            case "live.play.orientation":
                if (detailRepository.getLiveRoomBean() == null) {
                    return;
                }
                // Each orientation event re-checks liveScreen, so the link controller is created
                // or released to match the current value.
                if(detailRepository.getLiveScreen() == 1) {
                    videoView.initLinkController();
                } else {
                    videoView.releaseLinkController();
                }
                break;
            case "live.start.watcher":
                videoView.enableAutoResume();
                break;
            case "live.stop.watcher":
                videoView.disableAutoResume();
                break;
            case "live.screen.change":
                // Applies the screen mode carried by the event directly, without applyScreenMode's
                // null check on the view.
                videoView.setScreenMode(event.getScreenMode());
                break;
        }
    }

    public final void releasePlayer() {
        // For status 1 this only shows the player controls. The praise and scroll handlers call it
        // in landscape.
        if(detailRepository.getLiveStatus() == 1) {
            videoView.showControls();
        }
    }

    public final void showRateToast() {
        // Fires once per repository: the flag is set at the end, so later calls return at once.
        // Live status is not checked here.
        if(detailRepository.isHasShowRateToast()) return;

        rateToastLayout.setVisibility(View.VISIBLE);
        // The close icon hides the toast and reports the click to the tracking helper.
        rateCloseButton.setOnClickListener(view -> {
            rateToastLayout.setVisibility(View.GONE);
            ASMProbeHelp.getInstance().trackViewOnClick(view,false);
        });

        SpannableString spannableString = new SpannableString("网络不稳定，切换清晰度试试");
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                // Posts live.show.rate with code 12015 in portrait and 12014 otherwise, then hides
                // the toast.
                if(DisplayUtils.isPortrait(activity)) {
                    EventBus.getDefault().post(new RateEvent("live.show.rate", 12015));
                } else {
                    EventBus.getDefault().post(new RateEvent("live.show.rate", 12014));
                }
                rateToastLayout.setVisibility(View.GONE);
                ASMProbeHelp.getInstance().trackViewOnClick(view,false);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Keeps the span colour but drops the default link underline.
                ds.setUnderlineText(false);
            }
        };
        // Indices 6 to 11, end exclusive, cover the five characters after the comma. That range is
        // made both clickable and coloured with the given ARGB value.
        spannableString.setSpan(clickableSpan, 6, 11, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF227EEE")), 6, 11, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod, taps on the TextView would not reach the ClickableSpan's
        // onClick.
        rateToastButton.setMovementMethod(LinkMovementMethod.getInstance());
        rateToastButton.setText(spannableString);


        detailRepository.setHasShowRateToast(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PraiseEvent praiseEvent) {
        if(detailRepository.getLiveStatus() != 1) {
            return;
        }
        String type = praiseEvent.getType();
        // A praise click shows the controls only in landscape. In portrait the handler returns
        // early.
        if(DisplayUtils.isPortrait(activity)) {
            return;
        }
        if(type.equals("praise.button.click")) {
            releasePlayer();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MediaScrolledEvent mediaScrolledEvent) {
        if(detailRepository.getLiveStatus() != 1) {
            return;
        }
        String type = mediaScrolledEvent.getType();
        // Same rule as the praise handler: only a media.scrolled event in landscape shows the
        // controls.
        if(DisplayUtils.isPortrait(activity)) {
            return;
        }
        if(type.equals("media.scrolled")) {
            releasePlayer();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LiveSocketMessage liveSocketMessage) {
        if(detailRepository.getLiveStatus() != 1) {
            return;
        }
        if (!"live.socket.message".equals(liveSocketMessage.getType())) {
            return;
        }
        LiveMediaContent mediaContent = liveSocketMessage.getContent();

        if (mediaContent == null || !StringUtils.isNotEmpty(mediaContent.getCmdId())) {
            return;
        }
        // Command 800 releases the player. Command 702 reloads the cover from the audit text's
        // head image when one is present. Other commands are ignored.
        switch (mediaContent.getCmdId()) {
            case "800":
                onDestroy();
                break;
            case "702":
                if (mediaContent.getBody() == null || mediaContent.getBody().getAuditText() == null) {
                    return;
                }
                if (!StringUtils.isNotEmpty(mediaContent.getBody().getAuditText().getHeadImg())) {
                    return;
                }
                try {
                    // Load errors are caught and logged so this main-thread handler does not
                    // throw.
                    if(videoView != null && videoView.getCoverImage() != null) {
                        ImageLoader2.getInstance().load(activity, mediaContent.getBody().getAuditText().getHeadImg(), videoView.getCoverImage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RateEvent event) {
        if(detailRepository.getLiveStatus() != 1) {
            return;
        }
        // The rate toast appears only for liveScreen 1. A rate change plays the event's rate, and
        // playWithRate drops a null rate.
        if ("live.show.rate.toast".equals(event.getType())) {
            if(detailRepository.getLiveScreen() == 1) {
                showRateToast();
            }
        } else if("live.rate.change".equals(event.getType())) {
            playWithRate(event.getRate());
        }
    }
}
