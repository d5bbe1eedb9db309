/*
 * Holds one step of a forward chain, which Blin.getText reads from BlinContent.sonContent.
 */
package net.torrilor.csdnplus.bean.blin;

import java.io.Serializable;

public class BlinTrack implements Serializable {
    public boolean status;
    public String createdTime;
    public String text;
    public String nickName;
    public String userName;
}
