/*
 * Carries one live socket message as a plain value. The constructor stores type, action and media
 * content as given, and each getter returns its field unchanged. The fields are public, so
 * subscribers can also read or overwrite them directly.
 */
package unnamed;

import net.torrilor.csdnplus.module.live.common.entity.socket.LiveMediaContent;

/**
 * Live socket message, by type and action, with its media content.
 */
public class LiveSocketEvent {

    public String type;
    public String action;
    public LiveMediaContent content;

    public LiveSocketEvent(String type, String action, LiveMediaContent content) {
        this.type = type;
        this.action = action;
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public String getAction() {
        return action;
    }

    public LiveMediaContent getContent() {
        return content;
    }
}
