/*
 * Keeps the vote strip of the live detail screen in step with EventBus traffic, and every handler
 * runs on the main thread. Socket messages of type "live.socket.message" with command id "911" add
 * or remove an item in the LiveMediaLayout, and they may open the vote dialog 200 ms later. Events
 * of type "live.vote.count.update" overwrite one lottery's total. Player show/hide events toggle
 * the whole media root, but only in landscape. The constructor passes the activity and repository
 * to the layout, which uses them for reports and size conversions, so the layout must have them
 * before any media are added.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.media;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import java.util.List;
import java.util.Map;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.OriginActivity;
import net.torrilor.csdnplus.bean.LivePlayerShowControl;
import net.torrilor.csdnplus.module.live.common.entity.socket.LiveMediaContent;
import net.torrilor.csdnplus.module.live.common.entity.socket.LiveMediaEntity;
import net.torrilor.csdnplus.module.live.detail.holder.common.media.view.LiveMediaLayout;
import net.torrilor.csdnplus.module.live.detail.model.LiveDetailRepository;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.BaseEventPresenter;
import unnamed.DisplayUtils;
import org.greenrobot.eventbus.EventBus;
import unnamed.LiveCloseEvent;
import unnamed.LiveSocketMessage;
import unnamed.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import unnamed.VoteCountEvent;
import unnamed.VoteDelayChecker;
import unnamed.VoteDialogHelper;

public class LiveVoteHolder extends BaseEventPresenter {

    @BindView(R.id.layout_live_detail_media_vote)
    LiveMediaLayout voteLayout;
    @BindView(R.id.layout_live_detail_medias_root)
    RelativeLayout rootLayout;

    /**
     * Passed on unchanged to the layout and to the vote dialog.
     */
    public LiveDetailRepository repository;

    public LiveVoteHolder(OriginActivity activity, View view, LiveDetailRepository repository) {
        super(activity, view);
        this.repository = repository;
        // voteLayout is read right after super returns, so the bound views must already be set by
        // then. If they are not, this line throws NullPointerException.
        voteLayout.setActivityAndRepository(activity, repository);
    }

    private void showVoteOnDelay(LiveMediaContent mediaContent) {
        VoteDialogHelper.showVoteDialog(activity, repository, mediaContent);
    }

    /**
     * A call value of 1 gives an 80 dp bottom gap under the vote strip. Any other value, such as 0
     * or 2, gives 54 dp. The root is made visible whatever its state was.
     */
    public void updateBottomMargin(int call) {
        rootLayout.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) voteLayout.getLayoutParams();
        if (call == 1)
            relativeLayoutParams.setMargins(0, 0, 0, DisplayUtils.dp2px(activity, 80));
        else
            relativeLayoutParams.setMargins(0, 0, 0, DisplayUtils.dp2px(activity, 54));
    }

    /**
     * Restores the same 80 dp gap that updateBottomMargin uses for call 1, but leaves the root's
     * visibility as it is.
     */
    public void resetBottomMargin() {
        RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) voteLayout.getLayoutParams();
        relativeLayoutParams.setMargins(0, 0, 0, DisplayUtils.dp2px(activity, 80));
    }

    public void setMediaEntities(Map<String, List<LiveMediaEntity>> mediaContents) {
        voteLayout.setMediaEntities(mediaContents);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LiveSocketMessage socketMessage) {
        if ("live.socket.message".equals(socketMessage.getType())) {
            LiveMediaContent mediaContent = socketMessage.getContent();
            // Anything but vote content stops here: missing content, an empty command id, or any
            // id other than "911".
            if (mediaContent == null || !StringUtils.isNotEmpty(mediaContent.getCmdId()) || !"911".equals(mediaContent.getCmdId())) {
                return;
            }
            // 显示，添加媒体消息
            if (mediaContent.getBody().isDeleted()) {
                // 删除
                EventBus.getDefault().post(new LiveCloseEvent("remoe.media", mediaContent.getBody().getMediaMessageId()));
                voteLayout.removeMedia(mediaContent);
            } else {
                voteLayout.addMedia(mediaContent);
            }
            // This check runs for both added and deleted content. The 200 ms post on the layout
            // runs on the main thread and keeps a reference to this content.
            if (VoteDelayChecker.isDelayed(mediaContent)) {
                voteLayout.postDelayed(() -> {
                    showVoteOnDelay(mediaContent);
                }, 200);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(VoteCountEvent countEvent) {
        // Other VoteCountEvent types fall through untouched, including the "live.vote.show.dialog"
        // event that the layout posts on a click.
        if ("live.vote.count.update".equals(countEvent.getType())) {
            voteLayout.setVoteCount(countEvent.getContent().getBody().getLotteryId(), countEvent.getCount());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LivePlayerShowControl event) {
        // In portrait the root keeps whatever visibility it has, so only landscape follows the
        // player controls.
        if (DisplayUtils.isPortrait(activity)) {
            return;
        }
        if (event.isShow)
            rootLayout.setVisibility(View.VISIBLE);
        else
            rootLayout.setVisibility(View.GONE);
    }
}
