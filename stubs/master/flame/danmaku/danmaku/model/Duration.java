// Stand-in for DanmakuFlameMaster (master.flame.danmaku), bullet comments over video: how long a comment stays on screen.
package master.flame.danmaku.danmaku.model;

public class Duration {

    public long value;

    public Duration(long initialDuration) {
        value = initialDuration;
    }
}
