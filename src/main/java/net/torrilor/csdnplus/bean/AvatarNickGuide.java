/*
 * Holds the guide interval value behind a getter and a setter.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;

public class AvatarNickGuide implements Serializable {
  private int guideInterval;

  public int getGuideInterval() {
    return guideInterval;
  }

  public void setGuideInterval(int guideInterval) {
    this.guideInterval = guideInterval;
  }
}
