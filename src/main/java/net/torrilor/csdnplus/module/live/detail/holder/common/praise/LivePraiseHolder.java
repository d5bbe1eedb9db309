/*
 * Shows and uploads likes for the live room in either orientation. Each local praise click arrives
 * as a PraiseClickEvent, draws a floating like at once and is counted. A one-second Timer uploads
 * the counted batch and stops itself after a tick with nothing pending. Likes from other users
 * arrive as socket messages and are replayed as a chain of views added 20 ms apart, driven by
 * remainingLikes and the animating flag.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.praise;

import android.view.View;

import butterknife.BindView;

import java.util.Timer;
import java.util.TimerTask;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.OriginActivity;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.module.live.common.entity.socket.LiveMediaContent;
import net.torrilor.csdnplus.module.live.detail.holder.common.praise.view.FlowLikeView;
import net.torrilor.csdnplus.module.live.detail.model.LiveDetailRepository;
import net.torrilor.csdnplus.module.live.detail.model.entity.UploadLikeRequest;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.BaseEventPresenter;
import unnamed.CallbackMarker;
import unnamed.LiveSocketMessage;
import unnamed.PraiseClickEvent;
import unnamed.StringUtils;
import org.greenrobot.eventbus.Subscribe;

/**
 * 横竖屏点赞
 */

public class LivePraiseHolder extends BaseEventPresenter {

    public LiveDetailRepository repository;

    @BindView(R.id.layout_live_detail_praise)
    FlowLikeView praiseLayout;

    /**
     * Non-null only while an upload cycle runs; both it and pendingLikes are read and changed
     * under the holder's lock.
     */
    public Timer likeTimer;
    /**
     * Clicks since the last upload tick; reset to 0 once each upload request is queued.
     */
    public int pendingLikes = 0;
    public boolean animating = false;// 是否正在批量动画中
    public int remainingLikes = 0;// 还需要继续补间的动画数量

    public LivePraiseHolder(OriginActivity activity, LiveDetailRepository repository) {
        super(activity);
        this.repository = repository;
    }

    public LivePraiseHolder(OriginActivity activity, View view, LiveDetailRepository repository) {
        super(activity, view);
        this.repository = repository;
    }

    /**
     * 批量补间管理
     */
    private void playNextLike() {
        // Counts down to 0, so a total of N adds N views. A total of 0 adds none and just
        // clears the animating flag.
        if (remainingLikes > 0) {
            remainingLikes--;
            praiseLayout.addLikeView(activity);
            scheduleFlowAnimation();
        } else {
            animating = false;
        }
    }

    /**
     * 点赞动画消息处理
     */
    public final void handleLikeMessage(LiveMediaContent content){
        // Only command id "910" counts, and only while liking is enabled. Messages whose username
        // is the current user are skipped, since startLikeTimer already drew those likes locally.
        if (StringUtils.isNotEmpty(content.getCmdId()) && content.getCmdId().equals("910")){
            if (repository.getLiveRoomBean().isCanLike()){  // 可点赞
                if (!repository.isSelf(content.getBody().getUsername())){
                    enqueueLikes(content.getBody().getLikeAmount());
                }
            }
        }
    }

    @Override
    public void onDestroy() {

    }

    /**
     * 每次点击或者批量上传点赞队列处理
     */
    public final synchronized void startLikeTimer(){
        praiseLayout.addLikeView(activity);
        // The first click starts the timer with pendingLikes 1, and later clicks only increment
        // it. Example: clicks at 0, 300 and 600 ms give one upload of 3 at the 1000 ms tick. If
        // nothing arrives before 2000 ms, that tick finds 0, cancels the timer and clears it, so
        // the next click starts a new cycle.
        if (likeTimer == null){
            pendingLikes = 1;
            likeTimer = new Timer();
            likeTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // The task runs on the Timer's own thread, so it takes the same lock as
                    // startLikeTimer to read and reset pendingLikes without losing a concurrent
                    // click.
                    synchronized (LivePraiseHolder.this) {
                        if (pendingLikes != 0){
                            UploadLikeRequest request = new UploadLikeRequest();
                            request.setLikeAmount(pendingLikes);
                            request.setUsername(repository.getSelfName());
                            request.setLiveId(repository.getLiveId());
                            // Both callbacks are empty, so the result is ignored; since
                            // pendingLikes is reset right after queuing, a failed batch is not
                            // sent again.
                            ApiClient.getService().uploadLike(request).enqueue(new ApiCallback<ResponseResult<Object>>() {
                                @Override
                                @CallbackMarker
                                public void onResponse(ApiCall<ResponseResult<Object>> call, ApiResponse<ResponseResult<Object>> response) {}

                                @Override
                                @CallbackMarker
                                public void onFailure(ApiCall<ResponseResult<Object>> call, Throwable t) {}
                            });
                            pendingLikes = 0;
                        } else {
                            likeTimer.cancel();
                            likeTimer = null;
                        }
                    }
                }
            },1000,1000);
        } else {
            pendingLikes++;
        }
    }

    /**
     * eventbus 上传点赞
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PraiseClickEvent event) {
        if ("praise.button.click".equals(event.getType())){
            startLikeTimer();
        }
    }

    /**
     * 队列和动画逻辑调度
     */
    public final void enqueueLikes(int total) {
        // A total that arrives while an animation runs is dropped, not added: with 5 still
        // playing, a new message for 3 adds nothing.
        if (!animating) {
            animating = true;
            remainingLikes = total;
            scheduleFlowAnimation();
        }
    }

    /**
     * 调度下一次动画
     */
    public final void scheduleFlowAnimation() {
        // postDelayed runs playNextLike on the main thread after 20 ms, and playNextLike calls
        // back here. A total of 3 therefore adds views at roughly 20, 40 and 60 ms and clears
        // animating at about 80 ms.
        praiseLayout.postDelayed(() -> playNextLike(), 20);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LiveSocketMessage event) {
        if ("live.socket.message".equals(event.getType())){
            handleLikeMessage(event.getContent());
        }
    }
}
