/*
 * Describes a playback source either as a plain URL or as a video id with auth data, with type
 * starting as URL.
 */
package net.torrilor.csdnplus.bean;

import com.aliyun.player.source.UrlSource;
import com.aliyun.player.source.VidAuth;

public class PlayerBean {
    public String url;
    public String vid;
    public String auth;
    public UrlSource urlSource;
    public VidAuth vidAuth;
    public PlayType type = PlayType.URL;

    public enum PlayType {
        URL,
        AUTH
    }
}
