/*
 * Fetches danmaku comments for one video group and draws them as right-to-left scrolling items on
 * a DanmakuView whose clock follows HuoshanVideoPlayer.getCurrentPos(). setupDanmaku has to run
 * first, because it creates the DanmakuContext whose factory buildDanmakus and showSentComment
 * use. After that, VideoEvent messages drive the work. A seek or resetDanmakus calls
 * fetchComments, whose response replaces comments, clears the view and builds items on a worker
 * thread before posting them back to the UI thread. Progress events call reloadIfNeeded, which
 * asks for the next page near the end of a full one. release nulls danmakuView, and the
 * view-touching steps check for that before acting.
 */
package net.torrilor.csdnplus.module.huoshanvideo.holder.danmaku;

import android.graphics.Color;
import android.view.View;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.Duration;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.ui.widget.DanmakuView;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.BaseActivity;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.module.common.player.huoshanvideo.HuoshanVideoPlayer;
import net.torrilor.csdnplus.module.common.player.huoshanvideo.HuoshanVideoPlayerLayout;
import net.torrilor.csdnplus.module.huoshanvideo.holder.pager.comment.entity.HuoshanSendCommentResponse;
import net.torrilor.csdnplus.module.huoshanvideo.holder.pager.comment.entity.HuoshanVideoCommentBean;
import net.torrilor.csdnplus.module.huoshanvideo.holder.pager.comment.entity.HuoshanVideoCommentsResponse;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AccountUtils;
import unnamed.ApiClient;
import unnamed.BaseHolder;
import retrofit2.Call;
import retrofit2.Callback;
import unnamed.CallbackThread;
import unnamed.DisplayUtil;
import retrofit2.Response;
import org.greenrobot.eventbus.Subscribe;
import unnamed.VideoEvent;

/**
 * 火山视频详情页弹幕的拉取与展示
 */
public class HuoshanDanmakuHolder extends BaseHolder {

    /**
     * Set by the view binding and set to null by release() or unbind; a null here is read as
     * "released" by the guards below.
     */
    @BindView(R.id.view_huoshan_video_detail_danmaku)
    public DanmakuView danmakuView;

    /**
     * Last fetched page. It is replaced by an empty list when a new fetch starts and by the page
     * when a response arrives.
     */
    private List<HuoshanVideoCommentBean> comments;
    /**
     * Created in setupDanmaku; buildDanmakus and showSentComment read its mDanmakuFactory, so
     * neither may run before setupDanmaku.
     */
    private DanmakuContext danmakuContext;
    /**
     * Sent with every comments request to pick this video's danmaku.
     */
    private long groupId;
    /**
     * Last visibility passed to applyVisibility. onResponse re-shows the view only when this is
     * VISIBLE, so a user's "hidden" choice survives a reload started by resetDanmakus.
     */
    private int visibility = View.VISIBLE;

    /**
     * Styling shared by every item built here: a 16 dp text size converted to pixels, a 6000 ms
     * on-screen duration and a shadow color from resources.
     */
    private int textSize;
    private Duration duration;
    private int shadowColor;


    public HuoshanDanmakuHolder(BaseActivity activity, View rootView, long groupId) {
        super(activity, rootView);
        this.groupId = groupId;
        textSize = DisplayUtil.dpToPx(activity, 16);
        duration = new Duration(6000L);
        shadowColor = activity.getResources().getColor(R.color.live_danmaku_shadowcolor);
    }

    /**
     * Does nothing until a first page has arrived. It runs buildDanmakus off the UI thread, which
     * then posts the finished items back through danmakuView.post.
     */
    private void buildDanmakusAsync(boolean isSeek) {
        if (comments == null) {
            return;
        }
        new Thread(() -> {
            buildDanmakus(isSeek);
        }).start();
    }

    /**
     * Only a full page (LIMIT items) implies more comments may follow. Fetching starts 3000 before
     * the last item's time. Example: last relativeTime 120000 gives cursor 117000, and at position
     * 118000 the next page is requested from 117000 with isSeek false. fetchComments swaps in an
     * empty list, so later progress events return early until the response lands.
     */
    private void reloadIfNeeded() {
        if (comments == null || comments.size() < LIMIT) {
            return;
        }
        long diffValue = comments.get(comments.size() - 1).getRelativeTime();
        long mostRecentTime = diffValue - 3000l;
        if (HuoshanVideoPlayer.getCurrentPos() > mostRecentTime) {
            fetchComments(mostRecentTime,false);
        }
    }

    /**
     * The parser yields an empty set, so the view starts with no items and everything is added
     * later through addDanmaku.
     */
    private static BaseDanmakuParser createParser() {
        return new BaseDanmakuParser() {
            @Override
            public IDanmakus parse() {
                return new Danmakus();
            }
        };
    }

    /**
     * 创建弹幕
     *
     * @param isSeek 是否跳转到某时
     */
    private void buildDanmakus(final boolean isSeek) {
        // Items are collected first and only handed to the view on its own thread in one batch.
        final List danmakus = new ArrayList();

        for (HuoshanVideoCommentBean data : comments) {
            BaseDanmaku danmaku = danmakuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
            // A null item or a released view abandons the whole batch, and nothing is posted.
            if (danmaku == null || danmakuView == null) {
                return;
            }
            danmaku.text = data.getContent();//内容
            danmaku.padding = 5;
            danmaku.priority = 1;
            danmaku.isLive = false;
            // The comment's relativeTime is on the same time base as the player position that
            // updateTimer feeds in, so the item appears when playback reaches it.
            danmaku.setTime(data.getRelativeTime());
            danmaku.setDuration(duration);
            danmaku.textSize = textSize;
            danmaku.textShadowColor = shadowColor;
            danmaku.textColor = Color.WHITE;

            // Comments whose username matches the logged-in account get a colored border; all
            // others get a fully transparent one.
            if (data.getUsername() != null && AccountUtils.isLogin() && data.getUsername().equals(AccountUtils.getUsername())) {
                danmaku.borderColor = Color.parseColor("#FFFC5531");
            } else {
                danmaku.borderColor = Color.parseColor("#00000000");
            }
            danmakus.add(danmaku);
        }

        // The view is changed only through post, which runs addDanmakus on the UI thread.
        if (danmakuView != null) {
            danmakuView.post(() -> {
                addDanmakus(danmakus, isSeek);
            });

        }
    }


    /**
     * Runs on the UI thread. With isSeek set, it moves the view's timeline to the current player
     * position after adding, so items line up with where playback now is.
     */
    private void addDanmakus(final List danmakus, final boolean isSeek) {
        if (danmakuView == null) {
            return;
        }
        for (Object object : danmakus) {
            danmakuView.addDanmaku((BaseDanmaku) object);
        }
        if (isSeek && danmakuView != null) {
            danmakuView.seekTo(HuoshanVideoPlayer.getCurrentPos());
        }
    }


    // 拉取的条数上限
    private static final int LIMIT = 3000;

    /**
     * 拉取评论
     *
     * @param cursor 起始的相对时间
     * @param isSeek 加载后是否跳转到当前播放进度
     */
    private void fetchComments(long cursor, boolean isSeek) {
        // Replacing the list with an empty one keeps its size below LIMIT, so reloadIfNeeded does
        // not fire again while this request is in flight.
        if (this.comments != null) {
            this.comments = new ArrayList<>();
        }
        // Asks for up to LIMIT comments from cursor onward for this group. Each response replaces
        // the whole comments list rather than appending to it.
        ApiClient.getApi().getVideoComments(cursor, 1, LIMIT, "volcano_barrage", groupId).enqueue(new Callback<ResponseResult<HuoshanVideoCommentsResponse>>() {
            @Override
            @CallbackThread
            public void onResponse(Call<ResponseResult<HuoshanVideoCommentsResponse>> call, Response<ResponseResult<HuoshanVideoCommentsResponse>> response) {
                // A response arriving after release is dropped.
                if (danmakuView == null) return;
                // A response without a list leaves the current state alone, including the empty
                // placeholder set by fetchComments.
                if (response.body() != null && response.body().getData() != null && response.body().getData().getList() != null) {
                    comments = response.body().getData().getList();
                    // Clears the old page before the rebuild so the new items don't stack on top
                    // of it.
                    danmakuView.removeAllDanmakus(false);
                    buildDanmakusAsync(isSeek);
                    // Undoes the GONE set by resetDanmakus, unless visibility was turned off in
                    // the meantime.
                    if (visibility == View.VISIBLE) {
                        danmakuView.setVisibility(View.VISIBLE);
                    }
                }
            }

            // On failure comments keeps the empty placeholder, so reloadIfNeeded stays quiet until
            // a later seek or reset fetches again.
            @Override
            @CallbackThread
            public void onFailure(Call<ResponseResult<HuoshanVideoCommentsResponse>> call, Throwable t) {

            }
        });
    }


    /**
     * After release the call is ignored and the requested value is not recorded either.
     */
    private void applyVisibility(int visibility) {
        if (danmakuView == null) {
            return;
        }
        this.visibility = visibility;
        danmakuView.setVisibility(visibility);
    }


    /**
     * Draws a just-sent comment right away. It is timed at the view's current time and marked
     * live, with the same styling as fetched items.
     */
    private void showSentComment(HuoshanSendCommentResponse data) {
        BaseDanmaku danmaku = danmakuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
        if (danmaku == null || danmakuView == null) {
            return;
        }
        danmaku.text = data.getContent();//内容
        danmaku.padding = 5;
        danmaku.priority = 1;
        danmaku.isLive = true;
        danmaku.setTime(danmakuView.getCurrentTime());
        danmaku.setDuration(duration);
        danmaku.textSize = textSize;
        danmaku.textShadowColor = shadowColor;
        danmaku.textColor = Color.WHITE;
        if (data.getUsername() != null && AccountUtils.isLogin() && data.getUsername().equals(AccountUtils.getUsername())) {
            danmaku.borderColor = Color.parseColor("#FFFC5531");
        } else {
            danmaku.borderColor = Color.parseColor("#00000000");
        }
        danmakuView.addDanmaku(danmaku);
    }


    @Override
    public void release() {
        if (danmakuView != null) {
            danmakuView.release();
            danmakuView = null;
        }
    }

    /**
     * Applies the initial visibility from HuoshanVideoPlayerLayout.danmakuEnabled, configures the
     * context and then prepares the view. The context must exist before prepare and before any
     * item is built.
     */
    public void setupDanmaku() {
        if (danmakuView == null) return;
        if (HuoshanVideoPlayerLayout.danmakuEnabled) {
            applyVisibility(View.VISIBLE);
        } else {
            applyVisibility(View.GONE);
        }

        // 设置最大显示行数
        HashMap<Integer, Integer> maxLinesPair = new HashMap<>(16);
        maxLinesPair.put(BaseDanmaku.TYPE_SCROLL_RL, 5); // 滚动弹幕最大显示5行
        // 设置是否禁止重叠
        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<>(16);
        overlappingEnablePair.put(BaseDanmaku.TYPE_SCROLL_RL, true);
        overlappingEnablePair.put(BaseDanmaku.TYPE_FIX_TOP, true);

        // Duplicate merging is off, scroll speed and text scale are both 1.2, and the margin
        // between items is 0.
        danmakuContext = DanmakuContext.create();
        danmakuContext.setDuplicateMergingEnabled(false).setScrollSpeedFactor(1.2f).setScaleTextSize(1.2f)
                .setMaximumLines(maxLinesPair)
                .preventOverlapping(overlappingEnablePair).setDanmakuMargin(0);

        if (danmakuView != null) {
            BaseDanmakuParser parser = createParser();

            // prepared() starts drawing. updateTimer() replaces the view's own clock with the
            // player position, so items follow playback, pauses and seeks.
            danmakuView.setCallback(new master.flame.danmaku.controller.DrawHandler.Callback() {
                @Override
                public void prepared() {
                    danmakuView.start();
                }

                @Override
                public void updateTimer(DanmakuTimer timer) {
                    timer.update(HuoshanVideoPlayer.getCurrentPos());
                }

                @Override
                public void danmakuShown(BaseDanmaku danmaku) {
                }

                @Override
                public void drawingFinished() {
                }
            });
            danmakuView.prepare(parser, danmakuContext);
            danmakuView.enableDanmakuDrawingCache(false);
        }
    }


    /**
     * Handles VideoEvent on the main thread and picks the action by its type string.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(VideoEvent entity) {
        switch (entity.getType()) {
            case "video.danmaku.resume":
                if (danmakuView == null) {
                    return;
                }
                danmakuView.resume();
                break;
            case "video.danmaku.pause":
                if (danmakuView == null) {
                    return;
                }
                danmakuView.pause();
                break;
            case "video.danmaku.visible.change":
                applyVisibility(entity.getVisible());
                break;
            // Periodic progress may trigger loading of the next page.
            case "video.danmaku.progress":
                reloadIfNeeded();
                break;
            // Clears what is on screen, then fetches from the seek time with isSeek set so the new
            // items line up with the playback position.
            case "video.danmaku.seek":
                if (danmakuView != null) {
                    danmakuView.removeAllDanmakus(true);
                }
                fetchComments(entity.getTime(),true);
                break;
            // Posted by the input holder after a successful send; the payload is the server's echo
            // of the comment.
            case "video.danmaku.send.show":
                showSentComment(entity.getData());
                break;
        }
    }


    /**
     * 重置弹幕列表
     */
    public void resetDanmakus() {
        // Hides the view until a new page from time 0 arrives; onResponse shows it again if
        // visibility allows.
        if (danmakuView == null) {
            return;
        }
        danmakuView.removeAllDanmakus(true);
        danmakuView.setVisibility(View.GONE);
        fetchComments(0,true);
    }

}
