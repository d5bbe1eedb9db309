// Stand-in for the view of Tencent's LiteAV player (com.tencent.rtmp.ui.TXCloudVideoView): the container a player
// renders into. The served LiteAVSDK_Professional (tens of MB of native code) is not brought in for this one view;
// nothing in the code plays into it.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {

    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onDestroy() {
        removeAllViews();
    }
}
