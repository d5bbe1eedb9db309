// Stand-in for the Aliyun media downloader (com.aliyun.downloader): its network settings.
package com.aliyun.downloader;

public class DownloaderConfig {

    public int mConnectTimeoutS = 15;
    public long mNetworkTimeoutMs = 15000;
    public String mReferrer;
}
