/*
 * The same fields as AudioBlinkRequest plus a groupId; type is fixed as "audio" and isHole starts
 * false.
 */
package net.torrilor.csdnplus.bean.gw;

import unnamed.DeviceModel;

public class TeamAudioBlinkRequest {
  public String type = "audio";//音频
  public String text;
  public String topicId ;
  public String mediaId ;
  private int duration ;
  public boolean isHole=false;
  /**
   * Runs as a field initializer, so DeviceModel.o() is called once per instance before the
   * constructor body.
   */
  private String deviceType= DeviceModel.o();
  public int groupId;

  public TeamAudioBlinkRequest(int groupId, String text, String mediaId, String topicId, int duration){
    this.groupId=groupId;
    this.text=text;
    this.mediaId=mediaId;
    this.topicId=topicId;
    this.duration=duration;
  }
}
