// Stand-in for DanmakuFlameMaster (master.flame.danmaku), bullet comments over video: a set of comments.
package master.flame.danmaku.danmaku.model;

import java.util.List;

public interface IDanmakus extends List<BaseDanmaku> {
}
