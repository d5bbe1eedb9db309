// Stand-in for VasDolly (com.tencent.vasdolly), which reads the channel name written into the APK's signing block.
// Here the app does not run from a channel-stamped APK, so there is no channel.
package com.tencent.vasdolly.helper;

import android.content.Context;

public class ChannelReaderUtil {

    public static String getChannel(Context context) {
        return null;
    }
}
