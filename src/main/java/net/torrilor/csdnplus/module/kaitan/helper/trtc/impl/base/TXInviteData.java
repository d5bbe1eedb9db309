/*
 * Serializable carrier for an invitation's command, message text and room id.
 */
package net.torrilor.csdnplus.module.kaitan.helper.trtc.impl.base;

import java.io.Serializable;

public class TXInviteData implements Serializable {
    public String command;
    public String message;
    public String roomId;
}
