// Stand-in for the DCloud downloader (com.dcloud.android.downloader.domain.DownloadThreadInfo): the part of a download one thread
// fetches; the code only hands it to its store.
package com.dcloud.android.downloader.domain;

public class DownloadThreadInfo {
}
