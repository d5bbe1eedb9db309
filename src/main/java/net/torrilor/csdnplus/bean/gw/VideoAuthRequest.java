/*
 * Holds title, filename, refresh flag, videoId, username and bizNo for one request.
 */
package net.torrilor.csdnplus.bean.gw;

public class VideoAuthRequest {
    /**
     * refresh true：刷新，false：不刷新
     * bizNo : qas
     */

    public String title;
    public String filename;
    public boolean refresh;
    public String videoId;
    public String username;
    public String bizNo;

    /**
     * Copies each argument to its same-named field; bizNo has no default, so it is whatever the
     * caller passes.
     */
    public VideoAuthRequest(String title, String filename, boolean refresh, String videoId, String username, String bizNo) {
        this.title = title;
        this.filename = filename;
        this.refresh = refresh;
        this.videoId = videoId;
        this.username = username;
        this.bizNo = bizNo;
    }
}
