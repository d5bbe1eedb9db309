// Stand-in for DanmakuFlameMaster (master.flame.danmaku), bullet comments over video: a list of comments.
package master.flame.danmaku.danmaku.model.android;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;

import java.util.ArrayList;

public class Danmakus extends ArrayList<BaseDanmaku> implements IDanmakus {
}
