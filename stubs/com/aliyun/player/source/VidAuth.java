// Stand-in for the Aliyun player SDK (com.aliyun.player): a source given by Aliyun VOD video id and play auth, which only Aliyun's VOD service can resolve.
package com.aliyun.player.source;

import com.aliyun.player.VidPlayerConfigGen;

public class VidAuth {

    private String vid;
    private String playAuth;
    private String playConfig;

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getVid() {
        return vid;
    }

    public void setPlayAuth(String playAuth) {
        this.playAuth = playAuth;
    }

    public String getPlayAuth() {
        return playAuth;
    }

    public void setPlayConfig(VidPlayerConfigGen playConfig) {
        this.playConfig = playConfig.genConfig();
    }

    public String getPlayConfig() {
        return playConfig;
    }
}
