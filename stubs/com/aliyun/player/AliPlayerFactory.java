// Stand-in for the Aliyun player SDK (com.aliyun.player): makes the players, which play through android.media.MediaPlayer.
package com.aliyun.player;

import android.content.Context;

public class AliPlayerFactory {

    public static AliPlayer createAliPlayer(Context context) {
        return new MediaPlayerAliPlayer(context);
    }

    public static AliListPlayer createAliListPlayer(Context context) {
        return new MediaPlayerAliPlayer(context);
    }
}
