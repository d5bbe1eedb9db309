// Stand-in for DanmakuFlameMaster (master.flame.danmaku), bullet comments over video: the display settings, and the factory of comments.
package master.flame.danmaku.danmaku.model.android;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.Duration;

import java.util.HashMap;
import java.util.Map;

public class DanmakuContext {

    public static final long DEFAULT_DURATION = 3800;

    public final DanmakuFactory mDanmakuFactory = new DanmakuFactory(this);
    public boolean duplicateMergingEnabled;
    public float scrollSpeedFactor = 1f;
    public float scaleTextSize = 1f;
    public int danmakuMargin;
    public Map<Integer, Integer> maximumLines = new HashMap<>();
    public Map<Integer, Boolean> overlappingEnabled = new HashMap<>();

    public static DanmakuContext create() {
        return new DanmakuContext();
    }

    public DanmakuContext setDuplicateMergingEnabled(boolean enabled) {
        duplicateMergingEnabled = enabled;
        return this;
    }

    public DanmakuContext setScrollSpeedFactor(float factor) {
        scrollSpeedFactor = factor;
        return this;
    }

    public DanmakuContext setScaleTextSize(float scale) {
        scaleTextSize = scale;
        return this;
    }

    public DanmakuContext setMaximumLines(Map<Integer, Integer> pairs) {
        maximumLines = pairs == null ? new HashMap<>() : pairs;
        return this;
    }

    public DanmakuContext preventOverlapping(Map<Integer, Boolean> pairs) {
        overlappingEnabled = pairs == null ? new HashMap<>() : pairs;
        return this;
    }

    public DanmakuContext setDanmakuMargin(int margin) {
        danmakuMargin = margin;
        return this;
    }

    public static class DanmakuFactory {
        private final DanmakuContext context;

        DanmakuFactory(DanmakuContext context) {
            this.context = context;
        }

        public BaseDanmaku createDanmaku(int type) {
            BaseDanmaku danmaku = new BaseDanmaku(type);
            danmaku.setDuration(new Duration((long) (DEFAULT_DURATION / context.scrollSpeedFactor)));
            return danmaku;
        }
    }
}
