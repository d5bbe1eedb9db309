/*
 * Sizes the live player container, the cover image and a custom strip view from the orientation
 * and from the live status and screen type in a shared LiveDetailRepository. setOrientation
 * records the orientation, switches the window between full-screen immersive and normal, resizes
 * the container, and then recomputes the custom view height. refreshCover shows or hides the cover
 * by status and then recomputes both layouts. EventBus handlers rerun the layout steps on
 * play-orientation events and reload the cover when socket command 702 carries a head image.
 * updateCustomViewHeight reads the stored orientation, so setOrientation must run before a
 * rotation shows in that height.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.playlayout;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.OriginActivity;
import net.torrilor.csdnplus.module.live.common.entity.socket.LiveMediaContent;
import net.torrilor.csdnplus.module.live.detail.model.LiveDetailRepository;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;
import unnamed.InsetsUtil;
import unnamed.LiveSocketMessage;
import unnamed.StringUtils;
import unnamed.DisplayUtils;
import unnamed.DeviceUtils;
import unnamed.ImageLoadHelper;
import unnamed.PlayOrientationEvent;
import unnamed.BaseEventPresenter;

/**
 * The fields below are filled by LivePlayLayoutHolder_ViewBinding. customView is bound as
 * optional.
 */
public class LivePlayLayoutHolder extends BaseEventPresenter {

    @BindView(R.id.layout_live_detail_player)
    RelativeLayout videoLayout;

    @BindView(R.id.iv_live_detail_player_cover)
    ImageView coverImage;

    @BindView(R.id.view_live_detail_custom)
    View customView;

    /**
     * Starts at 1, which selects the windowed layout with a status-bar margin. Any other value
     * selects full-screen sizing and zeroes the custom strip height.
     */
    public int orientation = 1;
    public LiveDetailRepository detailRepository;

    public LivePlayLayoutHolder(OriginActivity activity, LiveDetailRepository detailRepository) {
        super(activity);
        this.detailRepository = detailRepository;
    }

    @SuppressLint("InlinedApi")
    public void setOrientation(int orientation) {
        // Stored even when the status check below skips the layout work, so updateCustomViewHeight
        // still sees the new value.
        this.orientation = orientation;
        // Window and container changes apply only for statuses 0, 1 and 3.
        if (detailRepository.getLiveStatus() == 0 || detailRepository.getLiveStatus() == 1
                || detailRepository.getLiveStatus() == 3) {
            if (orientation == 1) {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                videoLayout.setSystemUiVisibility(0);
                if (videoLayout.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams layoutParams = ((RelativeLayout.LayoutParams) videoLayout.getLayoutParams());
                    layoutParams.setMargins(0, InsetsUtil.getStatusBarHeight(activity), 0, 0);
                    // The 16:9 height comes from the app width with integer division: a width of
                    // 1080 gives 1080*9/16 = 607.
                    layoutParams.height = DisplayUtils.getAppWidth(activity) * 9 / 16;
                    layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                }
            } else {
                // On special devices the window flags and system bars are left as they are, and
                // only the container is resized.
                if(!DeviceUtils.isSpecialDevice()) {
                    activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    // immersive mode: hide status and navigation bars
                    videoLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                }

                // Zero margins and MATCH_PARENT on both sides make the container fill its parent.
                if(videoLayout.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams layoutParams = ((RelativeLayout.LayoutParams)videoLayout.getLayoutParams());
                    layoutParams.setMargins(0,0,0,0);
                    layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                    layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                }
            }
        }
        updateCustomViewHeight();
    }

    public void refreshCover() {
        // Status 0 shows the cover and loads the head image, but only while the activity is
        // neither finishing nor destroyed. Any other status hides the cover. Both layouts are
        // recomputed afterwards.
        if(detailRepository.getLiveStatus() == 0) {
            coverImage.setVisibility(View.VISIBLE);
            if(activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                if(detailRepository.getLiveRoomBean() != null && StringUtils.isNotEmpty(detailRepository.getLiveRoomBean().getHeadImg())) {
                    try {
                        ImageLoadHelper.load(detailRepository.getLiveRoomBean().getHeadImg(), activity, coverImage);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            coverImage.setVisibility(View.GONE);
        }
        updateVideoLayout();
        updateCustomViewHeight();
    }

    public final void updateCustomViewHeight() {
        // The cast assumes the custom view's parent gives it RelativeLayout params.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) customView.getLayoutParams();
        // Only liveScreen 1 changes the height: 32dp when the repository reports custom content or
        // a video and orientation is 1, otherwise 0dp, which collapses the strip.
        if (detailRepository.getLiveScreen() == 1) {
            if ((detailRepository.isCustom() || detailRepository.isHasVideo())
                    && orientation == 1) {
                layoutParams.height = DisplayUtils.dp2px(activity, 32);
            } else {
                layoutParams.height = DisplayUtils.dp2px(activity, 0);
            }
            customView.setLayoutParams(layoutParams);
        }
    }

    public final void updateVideoLayout() {
        // liveScreen 0 makes the container fill its parent with no margins. Any other value uses
        // the status-bar top margin and the 16:9 height, and leaves the width unchanged.
        if (detailRepository.getLiveStatus() == 0 || detailRepository.getLiveStatus() == 1
                || detailRepository.getLiveStatus() == 3) {
            if (detailRepository.getLiveScreen() == 0) {
                if (videoLayout.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams layoutParams = ((RelativeLayout.LayoutParams) videoLayout.getLayoutParams());
                    layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                    layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                    layoutParams.setMargins(0, 0, 0, 0);
                    videoLayout.setLayoutParams(layoutParams);
                }
            } else {
                if (videoLayout.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams layoutParams = ((RelativeLayout.LayoutParams) videoLayout.getLayoutParams());
                    layoutParams.setMargins(0, InsetsUtil.getStatusBarHeight(activity), 0, 0);
                    layoutParams.height = DisplayUtils.getAppWidth(activity) * 9 / 16;
                    videoLayout.setLayoutParams(layoutParams);
                }
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PlayOrientationEvent playOrientationEvent) {
        switch (playOrientationEvent.getType()) {
            case "live.play.orientation":
                updateVideoLayout();
                break;
            case "live.custom.height.update":
                updateCustomViewHeight();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LiveSocketMessage liveSocketMessage) {
        // Only command 702 with a non-empty audit head image reloads the cover. Unlike
        // LivePlayHolder's socket handler, this one runs regardless of live status.
        if (!"live.socket.message".equals(liveSocketMessage.getType())) {
            return;
        }
        LiveMediaContent mediaContent = liveSocketMessage.getContent();

        if (mediaContent == null || !StringUtils.isNotEmpty(mediaContent.getCmdId())) {
            return;
        }
        switch (mediaContent.getCmdId()) {
            case "702":
                if (mediaContent.getBody() == null || mediaContent.getBody().getAuditText() == null) {
                    return;
                }
                if (!StringUtils.isNotEmpty(mediaContent.getBody().getAuditText().getHeadImg())) {
                    return;
                }
                try {
                    ImageLoadHelper.load(mediaContent.getBody().getAuditText().getHeadImg(), activity, coverImage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

}
