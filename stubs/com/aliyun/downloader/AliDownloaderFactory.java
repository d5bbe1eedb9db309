// Stand-in for the Aliyun media downloader (com.aliyun.downloader): makes the downloaders.
package com.aliyun.downloader;

import android.content.Context;

public class AliDownloaderFactory {

    public static AliMediaDownloader create(Context context) {
        return new AliMediaDownloader();
    }
}
