// Stand-in for DanmakuFlameMaster (master.flame.danmaku), bullet comments over video: one comment: its text, look, type and time.
package master.flame.danmaku.danmaku.model;

/**
 * Concrete here, but in the library BaseDanmaku is abstract, with one subclass per type.
 */
public class BaseDanmaku {

    public static final int TYPE_SCROLL_RL = 1;
    public static final int TYPE_FIX_TOP = 5;

    public final int type;
    public CharSequence text;
    public int textColor;
    public int textShadowColor;
    public float textSize;
    public int borderColor;
    public int padding;
    public byte priority;
    public boolean isLive;
    public String userHash;
    public Duration duration;
    private long time;

    public BaseDanmaku(int type) {
        this.type = type;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getTime() {
        return time;
    }

    public void setDuration(Duration duration) {
        this.duration = duration;
    }
}
