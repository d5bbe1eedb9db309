/*
 * LinkStatusSync posts it on EventBus with only a type, and LiveActionEvent extends it. Each
 * constructor sets type and at most one extra field, leaving the rest null, so a reader must know
 * which field the type carries.
 */
package unnamed;

import net.torrilor.csdnplus.module.live.detail.holder.common.commentlist.entity.LiveCommentItemEntity;
import net.torrilor.csdnplus.module.live.detail.holder.common.multilink.model.LiveLinkSeiEntity;

/**
 * Live room news, by type, with a message text, a comment item or a link SEI record.
 */
public class LiveEvent {

    public String type;
    public String message;
    public LiveCommentItemEntity payload;
    public LiveLinkSeiEntity seiData;

    public LiveEvent(String type) {
        this.type = type;
    }

    /**
     * A bare null as the second argument does not compile, because three overloads match; cast it
     * to pick one.
     */
    public LiveEvent(String type, String message) {
        this.type = type;
        this.message = message;
    }

    public LiveEvent(String type, LiveCommentItemEntity payload) {
        this.type = type;
        this.payload = payload;
    }

    public LiveEvent(String type, LiveLinkSeiEntity seiData) {
        this.type = type;
        this.seiData = seiData;
    }

    public String getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }

    public LiveLinkSeiEntity getPayload() {
        return seiData;
    }

    public LiveLinkSeiEntity getSeiData() {
        return seiData;
    }
}
