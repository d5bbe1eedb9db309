/*
 * Shows live comments as right-to-left scrolling danmaku over the player. initDanmaku builds the
 * DanmakuContext and prepares the view with an empty parser, so nothing is preloaded and drawing
 * starts once the view reports ready. Comments arrive only through "live.danmaku.show" bus events
 * and are added one at a time by showDanmaku, which needs initDanmaku to have run first. The
 * lifecycle hooks pause on onInitView, resume on onInitData and release the view on onDestroy.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.danmaku;

import android.graphics.Color;
import android.view.View;

import butterknife.BindView;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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
import net.torrilor.csdnplus.activity.OriginActivity;
import net.torrilor.csdnplus.module.live.detail.holder.common.commentlist.entity.LiveCommentItemEntity;
import net.torrilor.csdnplus.module.live.detail.model.LiveDetailRepository;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.BaseEventPresenter;
import unnamed.DensityUtils;
import unnamed.LiveDanmakuEvent;
import unnamed.MessageFilter;
import unnamed.StringUtils;
import org.greenrobot.eventbus.Subscribe;

public class LiveDanmakuHolder extends BaseEventPresenter {

    public LiveDetailRepository repository;
    /**
     * Null until initDanmaku runs; showDanmaku reads its factory.
     */
    public DanmakuContext danmakuContext;

    @BindView(R.id.view_live_detail_danmaku)
    DanmakuView danmakuView;

    public LiveDanmakuHolder(OriginActivity activity, LiveDetailRepository repository) {
        super(activity);
        this.repository = repository;
    }

    /**
     * 初始化弹幕设置
     */
    public void initDanmaku() {
        // 设置最大显示行数
        HashMap<Integer, Integer> maxLinesPair = new HashMap<>(16);
        // Scrolling danmaku are limited to 5 rows; other types keep the library default.
        maxLinesPair.put(BaseDanmaku.TYPE_SCROLL_RL, 5); //滚动弹幕最大显示5行
        // 设置是否禁止重叠
        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<>(16);
        // True here turns on overlap prevention for scrolling and top-fixed danmaku.
        overlappingEnablePair.put(BaseDanmaku.TYPE_SCROLL_RL, true);
        overlappingEnablePair.put(BaseDanmaku.TYPE_FIX_TOP, true);
        danmakuContext = DanmakuContext.create();
        // Merging is off, so identical messages from several users each appear; speed and text are
        // scaled by 1.2 and no margin is left between danmaku.
        danmakuContext.setDuplicateMergingEnabled(false)
                .setScrollSpeedFactor(1.2f)
                .setScaleTextSize(1.2f)
                .setMaximumLines(maxLinesPair)
                .preventOverlapping(overlappingEnablePair)
                .setDanmakuMargin(0);
        // Without a bound view, the context is still created but the view is never prepared.
        if (danmakuView != null) {
            //设置解析器
            BaseDanmakuParser parser = createEmptyParser();
            danmakuView.setCallback(new DrawHandler.Callback() {
                @Override
                public void prepared() {
                    // Drawing starts only after prepare() reports readiness through this callback.
                    danmakuView.start();
                }

                @Override
                public void updateTimer(DanmakuTimer timer) {

                }

                @Override
                public void danmakuShown(BaseDanmaku danmaku) {

                }

                @Override
                public void drawingFinished() {

                }
            });
            danmakuView.prepare(parser, danmakuContext);
            danmakuView.enableDanmakuDrawingCache(true);
        }
    }

    /**
     * 创建空解析器
     */
    public static BaseDanmakuParser createEmptyParser() {
        // Returns a new empty Danmakus on every parse call.
        return new BaseDanmakuParser() {
            @Override
            public IDanmakus parse() {
                Danmakus danmakus = new Danmakus();
                return danmakus;
            }
        };
    }


    @Override
    public void onDestroy() {
        // The field is nulled after release so the null guards in other methods skip the dead
        // view.
        if (danmakuView != null) {
            danmakuView.release();
            danmakuView = null;
        }
    }

    @Override
    public void onInitView() {
        // Pausing is done only after the view is prepared.
        if (danmakuView != null && danmakuView.isPrepared()) {
            danmakuView.pause();
        }
    }

    @Override
    public void onInitData() {
        if (danmakuView != null) {
            danmakuView.resume();
        }
    }

    /**
     * 更改弹幕的可见性
     */
    public void setDanmakuVisible(int screenMode) {
        if (danmakuView == null) {
            return;
        }
        // Opposite of the console and button row: mode 1 hides the danmaku, any other mode shows
        // them.
        if (screenMode == 1) {
            danmakuView.setVisibility(View.GONE);
        } else {
            danmakuView.setVisibility(View.VISIBLE);
        }
    }

    public final void applyVisibility(int visibility) {
        danmakuView.setVisibility(visibility);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LiveDanmakuEvent event) {
        // Both types are checked separately; any other type is ignored.
        if ("live.danmaku.visible.change".equals(event.getType())) {
            applyVisibility(event.getVisibility());
        }
        if ("live.danmaku.show".equals(event.getType())) {
            showDanmaku(event.getEntity());
        }
    }

    /**
     * 弹出弹幕
     */
    public final void showDanmaku(LiveCommentItemEntity entity) {
        // Comments with an image, or with a URL in their text, are dropped entirely.
        if (StringUtils.isEmpty(entity.getImage()) && !containsUrl(entity.getMessage())) {
            BaseDanmaku danmaku = danmakuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
            if (danmaku == null || danmakuView == null) {
                return;
            }
            // The text is filtered first; if nothing remains, no danmaku is added.
            String message = MessageFilter.filter(entity.getMessage());
            if (StringUtils.isEmpty(message)) {
                return;
            }
            danmaku.text = message;
            danmaku.padding = 5;
            danmaku.priority = 1;  // 一定会显示, 一般用于本机发送的弹幕
            danmaku.isLive = true;
            // Scheduled 1200 ms after the view's current time and kept for 6000 ms; at current
            // time 10000 it appears at 11200.
            danmaku.setTime(danmakuView.getCurrentTime() + 1200);
            danmaku.setDuration(new Duration(6000));
            // 14 sp converted to pixels for the current screen density.
            danmaku.textSize = DensityUtils.sp2px(activity, 14.0f);
            danmaku.userHash = entity.getUsername();
            // Own messages get an opaque border; others get a fully transparent one, so no border
            // shows.
            if (entity.getUsername() != null && repository.isSelf(entity.getUsername())) {
                danmaku.borderColor = Color.parseColor("#FFFC5531");
            } else {
                danmaku.borderColor = Color.parseColor("#00000000");
            }
            // A "vip" identity gives golden text; any other non-empty identity list, or no
            // identity, gives white.
            if (entity.getStyle() != null && entity.getStyle().getIdentity() != null && entity.getStyle().getIdentity().size() > 0) {
                if (entity.getStyle().getIdentity().contains("vip")) {
                    danmaku.textColor = activity.getResources().getColor(R.color.epub_vip_golden);
                } else {
                    danmaku.textColor = Color.WHITE;
                }
            } else {
                danmaku.textColor = Color.WHITE;
            }
            danmaku.textShadowColor = activity.getResources().getColor(R.color.live_danmaku_shadowcolor);
            danmakuView.addDanmaku(danmaku);
        }
    }

    public static boolean containsUrl(String text) {
        String urlPattern = "(https?://|csdnapp://)[a-zA-Z0-9\\-.]+\\.([a-zA-Z]{2,})(:\\d+)?(/[a-zA-Z0-9\\-._~!$&'()*+,;=:@/%#?]*)?";
        Pattern pattern = Pattern.compile(urlPattern);
        Matcher matcher = pattern.matcher(text);
        return matcher.find();
    }

    /**
     * Delegates to onInitView, which pauses only a prepared view.
     */
    public void pause() {
        onInitView();
    }
}
