// Stand-in for DanmakuFlameMaster (master.flame.danmaku), bullet comments over video: the view. Its clock runs from start() while not paused; each comment whose time has come is
// drawn for its duration, scrolling from right to left (TYPE_SCROLL_RL) or centred at the top
// (TYPE_FIX_TOP), on the first line free of overlap, within the maximum lines of its type.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DanmakuView extends View {

    private final List<BaseDanmaku> danmakus = new ArrayList<>();
    private final Set<BaseDanmaku> shown = new HashSet<>();
    private final DanmakuTimer timer = new DanmakuTimer();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private DanmakuContext danmakuContext;
    private DrawHandler.Callback callback;
    private boolean prepared;
    private boolean started;
    private boolean paused;
    private long baseTime;
    private long startUptime;

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DanmakuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setCallback(DrawHandler.Callback callback) {
        this.callback = callback;
    }

    // Comments are drawn straight onto the canvas, so there is no cache to turn on or off.
    public void enableDanmakuDrawingCache(boolean enable) {
    }

    /**
     * Parsing and the prepared() callback happen at once on the calling thread in this stub,
     * whereas the library prepares on its own drawing thread and reports later.
     */
    public void prepare(BaseDanmakuParser parser, DanmakuContext context) {
        danmakuContext = context;
        IDanmakus initial = parser.getDanmakus();
        if (initial != null) {
            danmakus.addAll(initial);
        }
        prepared = true;
        if (callback != null) {
            callback.prepared();
        }
    }

    public boolean isPrepared() {
        return prepared;
    }

    public void start() {
        started = true;
        paused = false;
        baseTime = 0;
        startUptime = SystemClock.uptimeMillis();
        invalidate();
    }

    public void pause() {
        if (started && !paused) {
            baseTime = getCurrentTime();
            paused = true;
        }
    }

    public void resume() {
        if (started && paused) {
            startUptime = SystemClock.uptimeMillis();
            paused = false;
            invalidate();
        }
    }

    public void seekTo(Long ms) {
        baseTime = ms;
        startUptime = SystemClock.uptimeMillis();
        shown.clear();
        invalidate();
    }

    public long getCurrentTime() {
        if (!started) {
            return 0;
        }
        return paused ? baseTime : baseTime + SystemClock.uptimeMillis() - startUptime;
    }

    public void addDanmaku(BaseDanmaku danmaku) {
        danmakus.add(danmaku);
        invalidate();
    }

    /**
     * The flag is ignored and comments already on screen are cleared too, whereas in the library
     * passing false leaves those on screen.
     */
    public void removeAllDanmakus(boolean isClearDanmakusOnScreen) {
        danmakus.clear();
        shown.clear();
        invalidate();
    }

    public void release() {
        started = false;
        prepared = false;
        danmakus.clear();
        shown.clear();
    }

    /**
     * Comments are laid out and drawn on the UI thread in onDraw, while the library's DrawHandler
     * drives drawing from a separate handler thread.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!started || danmakuContext == null) {
            return;
        }
        long now = getCurrentTime();
        timer.update(now);
        if (callback != null) {
            callback.updateTimer(timer);
        }
        int width = getWidth();
        List<float[]> scrollLines = new ArrayList<>();
        List<float[]> topLines = new ArrayList<>();
        boolean pending = false;
        for (BaseDanmaku danmaku : danmakus) {
            long duration = danmaku.duration != null ? danmaku.duration.value : DanmakuContext.DEFAULT_DURATION;
            long elapsed = now - danmaku.getTime();
            if (elapsed < 0) {
                pending = true;
                continue;
            }
            if (elapsed > duration || danmaku.text == null) {
                continue;
            }
            pending = true;
            paint.setTextSize(danmaku.textSize * danmakuContext.scaleTextSize);
            paint.setColor(danmaku.textColor);
            paint.setShadowLayer(1f, 0f, 0f, danmaku.textShadowColor);
            String text = danmaku.text.toString();
            float textWidth = paint.measureText(text) + danmaku.padding * 2;
            float lineHeight = paint.getFontSpacing() + danmaku.padding * 2 + danmakuContext.danmakuMargin;
            boolean scroll = danmaku.type == BaseDanmaku.TYPE_SCROLL_RL;
            float left = scroll ? width - (width + textWidth) * elapsed / duration : (width - textWidth) / 2;
            List<float[]> lines = scroll ? scrollLines : topLines;
            Integer maxLines = danmakuContext.maximumLines.get(danmaku.type);
            Boolean noOverlap = danmakuContext.overlappingEnabled.get(danmaku.type);
            int line = 0;
            while (line < lines.size() && Boolean.TRUE.equals(noOverlap) && lines.get(line)[0] > left) {
                line++;
            }
            if (maxLines != null && line >= maxLines) {
                continue;
            }
            if (line == lines.size()) {
                lines.add(new float[] {left + textWidth});
            } else {
                lines.get(line)[0] = Math.max(lines.get(line)[0], left + textWidth);
            }
            float baseline = line * lineHeight + danmaku.padding - paint.ascent();
            canvas.drawText(text, left + danmaku.padding, baseline, paint);
            if (shown.add(danmaku) && callback != null) {
                callback.danmakuShown(danmaku);
            }
        }
        if (!paused && pending) {
            postInvalidateOnAnimation();
        } else if (callback != null) {
            callback.drawingFinished();
        }
    }
}
