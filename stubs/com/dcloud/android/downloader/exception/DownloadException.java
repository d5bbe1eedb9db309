// Stand-in for the DCloud downloader (com.dcloud.android.downloader.exception.DownloadException): why a download failed.
package com.dcloud.android.downloader.exception;

public class DownloadException extends Exception {
}
