/*
 * Gson type token whose getType() yields LiveMediaContent, which LiveSocketListener uses to parse
 * every socket message.
 */
package net.torrilor.csdnplus.module.live.detail;

import com.google.gson.reflect.TypeToken;

import net.torrilor.csdnplus.module.live.common.entity.socket.LiveMediaContent;

public class LiveMediaContentType extends TypeToken<LiveMediaContent> {

    private final LiveSocketListener socketListener;

    public LiveMediaContentType(LiveSocketListener socketListener) {
        this.socketListener = socketListener;
    }

}
