// Stand-in for the Aliyun player SDK (com.aliyun.player): the player settings the code sets; the MediaPlayer stand-in sends the referrer as a header.
package com.aliyun.player.nativeclass;

public class PlayerConfig {

    public String mReferrer;
    public int mNetworkTimeout = 15000;
    public int mNetworkRetryCount = 2;
    public boolean mEnableSEI;
    public boolean mClearFrameWhenStop;
}
