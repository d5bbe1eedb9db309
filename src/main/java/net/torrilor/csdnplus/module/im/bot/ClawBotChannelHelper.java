/*
 * Joins a non-empty user id and a positive bot id into one channel id, e.g. "42" and 7 give
 * "u:42:b:7"; otherwise returns null.
 */
package net.torrilor.csdnplus.module.im.bot;

import android.text.TextUtils;

public final class ClawBotChannelHelper {
    private ClawBotChannelHelper() {
    }

    public static String channelId(long botId, String csdnUserId) {
        if (TextUtils.isEmpty(csdnUserId) || botId <= 0) {
            return null;
        }
        return "u:" + csdnUserId + ":b:" + botId;
    }
}
