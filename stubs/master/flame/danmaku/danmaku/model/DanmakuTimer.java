// Stand-in for DanmakuFlameMaster (master.flame.danmaku), bullet comments over video: the clock the comments are shown by.
package master.flame.danmaku.danmaku.model;

public class DanmakuTimer {

    public long currMillisecond;

    public long update(long curr) {
        long delta = curr - currMillisecond;
        currMillisecond = curr;
        return delta;
    }
}
