// Stand-in for DanmakuFlameMaster (master.flame.danmaku), bullet comments over video: gives the comments to show from the start.
package master.flame.danmaku.danmaku.parser;

import master.flame.danmaku.danmaku.model.IDanmakus;

public abstract class BaseDanmakuParser {

    protected abstract IDanmakus parse();

    public IDanmakus getDanmakus() {
        return parse();
    }
}
