/*
 * The same fields as FileBlinkRequest plus a groupId; type is fixed as "doc" and isHole starts
 * false.
 */
package net.torrilor.csdnplus.bean.gw;

import unnamed.DeviceModel;

public class TeamFileBlinkRequest {
  public String type = "doc";
  public String text;
  public String topicId;
  public String docFilename;
  public String docObject;
  public boolean isHole = false;
  /**
   * Runs as a field initializer for each instance, before the constructor assigns groupId and the
   * document fields.
   */
  private String deviceType = DeviceModel.o();
  public int groupId;

  public TeamFileBlinkRequest(int groupId, String text, String topicId, String docFilename, String docObject) {
    this.groupId = groupId;
    this.text = text;
    this.topicId = topicId;
    this.docFilename = docFilename;
    this.docObject = docObject;
  }
}
