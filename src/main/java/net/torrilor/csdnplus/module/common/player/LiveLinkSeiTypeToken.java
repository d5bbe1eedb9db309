/*
 * Gson type token whose getType() yields LiveLinkSeiEntity, which lets LivePlayerLayout.onSeiData
 * parse SEI JSON; it also keeps the layout that created it.
 */
package net.torrilor.csdnplus.module.common.player;

import com.google.gson.reflect.TypeToken;

import net.torrilor.csdnplus.module.live.detail.holder.common.multilink.model.LiveLinkSeiEntity;

public class LiveLinkSeiTypeToken extends TypeToken<LiveLinkSeiEntity> {
    public final LivePlayerLayout layout;

    public LiveLinkSeiTypeToken(LivePlayerLayout livePlayerLayout) {
        this.layout = livePlayerLayout;
    }
}
