/*
 * Shows a short video's comments as right-to-left scrolling danmaku over the player.
 * initDanmakuView builds the DanmakuContext, prepares the view with an empty parser and starts it
 * once prepared. fetchDanmakus requests a page of up to 3000 comments from a relative time and
 * stores it in comments. loadDanmakusAsync then builds BaseDanmaku objects on a background thread
 * and posts them to the view's thread through showDanmakus. DanmakuEvent types drive sending,
 * paging on progress, visibility, seeking, pause and resume. initDanmakuView must run before any
 * danmaku is built, because building uses the context's factory; onDestroy releases the view and
 * nulls the field, which most paths check first.
 */
package net.torrilor.csdnplus.module.shortvideo.holder.danmaku;

import android.graphics.Color;
import android.view.View;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import master.flame.danmaku.controller.DrawHandler;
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
import net.torrilor.csdnplus.module.shortvideo.holder.pager.comment.entity.FeedVideoCommentBean;
import net.torrilor.csdnplus.module.shortvideo.holder.pager.comment.entity.SendCommentResponse;
import net.torrilor.csdnplus.module.shortvideo.holder.pager.comment.entity.VideoCommentsResponse;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;
import unnamed.DanmakuEvent;
import unnamed.UserSession;
import unnamed.ApiClient;
import unnamed.CallbackMarker;
import unnamed.VideoCommentState;
import unnamed.ApiResponse;
import unnamed.DensityUtils;
import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.BaseEventPresenter;

public class VideoDanmakuHolder extends BaseEventPresenter {

    @BindView(R.id.view_short_video_detail_danmaku)
    DanmakuView danmakuView;

    /**
     * Created in initDanmakuView; its mDanmakuFactory creates every danmaku in buildDanmakus and
     * addSentDanmaku, so those fail until initDanmakuView has run.
     */
    public DanmakuContext danmakuContext;

    /**
     * 弹幕文本大小
     */
    public int textSize;

    /**
     * 弹幕显示持续时间
     */
    public Duration duration;

    /**
     * 弹幕文本阴影颜色
     */
    public int shadowColor;

    /**
     * Last visibility passed to setDanmakuVisible; a fetch response makes the view visible again
     * only while this is VISIBLE, so a layer the user hid stays hidden after a reload.
     */
    public int visibility = View.VISIBLE;

    /**
     * Current page from the server. It is null until the first successful fetch and is replaced by
     * an empty list at the start of every fetch.
     */
    public List<FeedVideoCommentBean> comments;

    /**
     * Supplies the video id for requests and the last load time used for seeking and for deciding
     * when to fetch the next page.
     */
    public VideoCommentState player;

    public VideoDanmakuHolder(BaseActivity activity, VideoCommentState player) {
        super(activity);

        this.player = player;
        // 14dp converted to pixels for the device density, so the text looks the same size across
        // screens.
        textSize = DensityUtils.dp2px(activity, 14.0f);
        duration = new Duration(6000);
        shadowColor = activity.getResources().getColor(R.color.live_danmaku_shadowcolor);
    }

    /**
     * The parser yields an empty collection, so prepare starts with no items and every danmaku
     * arrives later through addDanmaku.
     */
    public static BaseDanmakuParser createParser() {
        return new BaseDanmakuParser() {
            @Override
            public IDanmakus parse() {
                return new Danmakus();
            }
        };
    }

    /**
     * Runs on the view's thread via post; with seek true the view's timeline jumps to the player's
     * last load time, so it matches the playback position after a seek or reset.
     */
    private void showDanmakus(List danmakus, boolean seek) {
        if (danmakuView == null) {
            return;
        }
        for (BaseDanmaku danmaku : (List<BaseDanmaku>) danmakus) {
            danmakuView.addDanmaku(danmaku);
        }
        if (seek) {
            danmakuView.seekTo(player.getLastLoadTime());
        }
    }

    // 在子线程中创建弹幕，完成后切回视图线程添加
    private void buildDanmakus(boolean seek) {
        List danmakus = new ArrayList<>();
        for (FeedVideoCommentBean comment : comments) {
            BaseDanmaku danmaku = danmakuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
            // A null from the factory, or a view released while this thread runs, abandons the
            // whole batch and nothing is posted.
            if (danmaku == null || danmakuView == null) {
                return;
            }
            danmaku.text = comment.getContent();
            danmaku.padding = 5;
            danmaku.priority = 1;
            danmaku.isLive = false;
            // The comment's time on the video decides when the item enters the screen.
            danmaku.setTime(comment.getRelativeTime());
            danmaku.setDuration(duration);
            danmaku.textSize = textSize;
            danmaku.textShadowColor = shadowColor;
            danmaku.textColor = Color.WHITE;
            // Items written by the logged-in user get a visible border; everyone else's get an
            // alpha-zero color, so no border shows.
            if (comment.getUsername() != null && UserSession.isLoggedIn() && UserSession.isCurrentUser(comment.getUsername())) {
                danmaku.borderColor = Color.parseColor("#FFFC5531");
            } else {
                danmaku.borderColor = Color.parseColor("#00000000");
            }
            danmakus.add(danmaku);
        }
        // Checked again because onDestroy may have nulled the view while the batch was being
        // built.
        if (danmakuView != null) {
            danmakuView.post(() -> showDanmakus(danmakus, seek));
        }
    }

    @Override
    public void onDestroy() {
        if (danmakuView != null) {
            danmakuView.release();
            danmakuView = null;
        }
    }

    /**
     * Does nothing before the first successful fetch; building on a new thread keeps object
     * creation off the UI thread.
     */
    public final void loadDanmakusAsync(boolean seek) {
        if (comments == null) {
            return;
        }
        new Thread(() -> buildDanmakus(seek)).start();
    }

    /**
     * Example: a full page whose last comment is at 120000 gives a threshold of 117000; once the
     * last load time passes 117000, the next page is fetched from 117000 with seek false, so the
     * running timeline is not moved.
     */
    public final void refreshDanmakusIfNeeded() {
        // 一页拉满3000条弹幕时，播放到最后一条弹幕前3秒拉取下一页
        if (comments == null || comments.size() < 3000) {
            return;
        }
        long time = comments.get(comments.size() - 1).getRelativeTime() - 3000;
        if (player.getLastLoadTime() > time) {
            fetchDanmakus(time, false);
        }
    }

    public void initDanmakuView() {
        if (danmakuView == null) {
            return;
        }

        // 滚动弹幕最大显示5行
        HashMap<Integer, Integer> maxLinesPair = new HashMap<>(16);
        maxLinesPair.put(BaseDanmaku.TYPE_SCROLL_RL, 5);

        // 设置是否禁止重叠
        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<>(16);
        overlappingEnablePair.put(BaseDanmaku.TYPE_SCROLL_RL, true);
        overlappingEnablePair.put(BaseDanmaku.TYPE_FIX_TOP, true);

        danmakuContext = DanmakuContext.create();
        // Duplicate merging is off so identical texts from different users each appear; speed and
        // text scale are raised by 1.2 and lines are limited per type by the maps above.
        danmakuContext.setDuplicateMergingEnabled(false)
                .setScrollSpeedFactor(1.2f)
                .setScaleTextSize(1.2f)
                .setMaximumLines(maxLinesPair)
                .preventOverlapping(overlappingEnablePair)
                .setDanmakuMargin(0);

        BaseDanmakuParser parser = createParser();

        danmakuView.setCallback(new DrawHandler.Callback() {
            @Override
            public void updateTimer(DanmakuTimer timer) {

            }

            @Override
            public void drawingFinished() {
            }

            @Override
            public void danmakuShown(BaseDanmaku danmaku) {
            }

            // start waits until the view reports it is prepared, since the view is not ready to
            // play before that callback.
            @Override
            public void prepared() {
                danmakuView.start();
            }
        });

        danmakuView.prepare(parser, danmakuContext);

        danmakuView.enableDanmakuDrawingCache(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DanmakuEvent event) {
        switch (event.getType()) {
            case "video.danmaku.send.show":
                addSentDanmaku(event.getResponse());
                break;
            case "video.danmaku.progress":
                refreshDanmakusIfNeeded();
                break;
            case "video.danmaku.visible.change":
                setDanmakuVisible(event.getIntValue());
                break;
            case "video.danmaku.seek":
                if (danmakuView != null) {
                    danmakuView.removeAllDanmakus(true);
                }
                fetchDanmakus(event.getLongValue(), true);
                break;
            case "video.danmaku.pause":
                if (danmakuView == null) {
                    return;
                }
                danmakuView.pause();
                break;
            case "video.danmaku.resume":
                if (danmakuView == null) {
                    return;
                }
                danmakuView.resume();
                break;
            default:
                break;
        }
    }

    /**
     * Requests page 1 of size 3000 of "video:barrage" comments for the current video starting at
     * time. A response with a list replaces comments, drops pending items while keeping those on
     * screen (false) and builds the new page off the UI thread. Failures are ignored, leaving the
     * current items.
     */
    public final void fetchDanmakus(long time, boolean seek) {
        // Emptying a loaded page means a progress event that arrives during the request sees fewer
        // than 3000 items and does not start a second fetch.
        if (comments != null) {
            comments = new ArrayList<>();
        }

        ApiClient.getService().getVideoComments(time, 1, 3000, "video:barrage", player.getVideo().getId()).enqueue(new ApiCallback<ResponseResult<VideoCommentsResponse>>() {
            @Override
            @CallbackMarker
            public void onResponse(ApiCall<ResponseResult<VideoCommentsResponse>> call, ApiResponse<ResponseResult<VideoCommentsResponse>> response) {
                // A response that arrives after onDestroy is dropped.
                if (danmakuView == null) {
                    return;
                }

                if (response.body() != null && response.body().getData() != null && response.body().getData().getList() != null) {
                    comments = response.body().getData().getList();
                    danmakuView.removeAllDanmakus(false);

                    loadDanmakusAsync(seek);

                    // Undoes the GONE set by resetDanmakus, unless the user chose to hide the
                    // layer.
                    if (visibility == View.VISIBLE) {
                        danmakuView.setVisibility(visibility);
                    }
                }
            }

            @Override
            @CallbackMarker
            public void onFailure(ApiCall<ResponseResult<VideoCommentsResponse>> call, Throwable throwable) {

            }
        });
    }

    /**
     * Clears all items, hides the layer until the first page arrives and reloads from time 0 with
     * a seek to the current position.
     */
    public void resetDanmakus() {
        if (danmakuView == null) {
            return;
        }

        danmakuView.removeAllDanmakus(true);
        danmakuView.setVisibility(View.GONE);
        fetchDanmakus(0, true);
    }

    /**
     * v is an Android View visibility constant; nothing is stored while the view is released, so
     * later fetch responses keep following the last value stored.
     */
    public final void setDanmakuVisible(int v) {
        if (danmakuView == null) {
            return;
        }
        visibility = v;
        danmakuView.setVisibility(v);
    }

    /**
     * Adds the user's just-sent comment at the view's current time so it appears at once instead
     * of waiting for the next page; danmakuContext must already exist.
     */
    public final void addSentDanmaku(SendCommentResponse response) {
        BaseDanmaku danmaku = danmakuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
        if (danmaku == null || danmakuView == null) {
            return;
        }
        danmaku.text = response.getContent();
        danmaku.padding = 5;
        danmaku.priority = 1;
        // Marked live, unlike page items, because it is added at run time rather than loaded from
        // the server page.
        danmaku.isLive = true;
        danmaku.setTime(danmakuView.getCurrentTime());
        danmaku.setDuration(duration);
        danmaku.textSize = textSize;
        danmaku.textShadowColor = shadowColor;
        danmaku.textColor = Color.WHITE;
        if (response.getUsername() != null && UserSession.isLoggedIn() && UserSession.isCurrentUser(response.getUsername())) {
            danmaku.borderColor = Color.parseColor("#FFFC5531");
        } else {
            danmaku.borderColor = Color.parseColor("#00000000");
        }
        danmakuView.addDanmaku(danmaku);
    }
}
