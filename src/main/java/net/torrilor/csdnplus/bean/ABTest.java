/*
 * Holds one A/B test setting, homeVideo, as a string with a plain getter and setter.
 */
package net.torrilor.csdnplus.bean;

public class ABTest {
    private String homeVideo;

    public String getHomeVideo() {
        return homeVideo;
    }

    public void setHomeVideo(String homeVideo) {
        this.homeVideo = homeVideo;
    }
}
