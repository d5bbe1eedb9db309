package unnamed;

import net.torrilor.csdnplus.module.live.detail.holder.common.commentlist.entity.LiveCommentItemEntity;

/**
 * News for the live room's danmaku, by type: "live.danmaku.visible.change" with the new
 * visibility, or "live.danmaku.show" with the comment to show.
 */
public class LiveDanmakuEvent {
    public final String type;
    public int visibility;
    public LiveCommentItemEntity entity;

    public LiveDanmakuEvent(String type, int visibility) {
        this.type = type;
        this.visibility = visibility;
    }

    public LiveDanmakuEvent(String type, LiveCommentItemEntity entity) {
        this.type = type;
        this.entity = entity;
    }

    public String getType() {
        return type;
    }

    public int getVisibility() {
        return visibility;
    }

    public LiveCommentItemEntity getEntity() {
        return entity;
    }
}
