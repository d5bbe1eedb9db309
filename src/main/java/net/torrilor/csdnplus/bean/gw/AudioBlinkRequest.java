/*
 * Groups text, topic id, media id and duration for an item whose type is fixed as "audio"; isHole
 * starts false.
 */
package net.torrilor.csdnplus.bean.gw;

import unnamed.DeviceModel;

public class AudioBlinkRequest {
    public String type = "audio";//音频
    public String text;
    public String topicId ;
    public String mediaId ;
    private int duration ;
    public boolean isHole=false;
    /**
     * Runs as a field initializer, so DeviceModel.o() is evaluated for each instance before the
     * constructor body runs.
     */
    private String deviceType= DeviceModel.o();

    public AudioBlinkRequest(String text,String mediaId,String topicId,int duration){
        this.text=text;
        this.mediaId=mediaId;
        this.topicId=topicId;
        this.duration=duration;
    }
}
