/*
 * Serializable state of one seat: a status from the STATUS_ codes, a mute flag and a user string,
 * plus a toString for logging.
 */
package net.torrilor.csdnplus.module.kaitan.helper.trtc.impl.base;

import java.io.Serializable;

public class TXSeatInfo implements Serializable {

    /**
     * Static fields are never serialized, so transient changes nothing on these constants.
     */
    public static final transient int STATUS_UNUSED = 0;
    public static final transient int STATUS_USED = 1;
    public static final transient int STATUS_CLOSE = 2;

    public int status;
    public boolean mute;
    public String user;


    @Override
    public String toString() {
        return "TXSeatInfo{" +
                "status=" + status +
                ", mute=" + mute +
                ", userInfo=" + user +
                '}';
    }
}
