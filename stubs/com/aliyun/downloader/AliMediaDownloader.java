// Stand-in for the Aliyun media downloader (com.aliyun.downloader): it downloads Aliyun VOD videos given by VidAuth, which only Aliyun's VOD service can resolve, so
// preparing reports an error to the error listener.
package com.aliyun.downloader;

import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.source.VidAuth;

import java.io.File;

/**
 * Downloads nothing, unlike Aliyun's downloader. prepare stores the source and reports
 * ERROR_SERVER_POP_UNKNOWN to the error listener at once instead of calling onPrepared. No
 * progress or completion callback is ever made.
 */
public class AliMediaDownloader {

    public interface OnPreparedListener {
        void onPrepared(MediaInfo mediaInfo);
    }

    public interface OnErrorListener {
        void onError(ErrorInfo errorInfo);
    }

    public interface OnProgressListener {
        void onDownloadingProgress(int percent);

        void onProcessingProgress(int percent);
    }

    public interface OnCompletionListener {
        void onCompletion();
    }

    private String saveDir;
    private VidAuth source;
    private int selectedIndex = -1;
    private DownloaderConfig config = new DownloaderConfig();
    private OnPreparedListener onPreparedListener;
    private OnErrorListener onErrorListener;
    private OnProgressListener onProgressListener;
    private OnCompletionListener onCompletionListener;

    public void setSaveDir(String saveDir) {
        this.saveDir = saveDir;
    }

    public void setDownloaderConfig(DownloaderConfig config) {
        this.config = config;
    }

    public void prepare(VidAuth vidAuth) {
        source = vidAuth;
        if (onErrorListener != null) {
            ErrorInfo errorInfo = new ErrorInfo();
            errorInfo.setCode(ErrorCode.ERROR_SERVER_POP_UNKNOWN);
            errorInfo.setMsg("VOD video " + vidAuth.getVid() + " needs the VOD service");
            onErrorListener.onError(errorInfo);
        }
    }

    public void updateSource(VidAuth vidAuth) {
        source = vidAuth;
    }

    public void selectItem(int index) {
        selectedIndex = index;
    }

    // Nothing is prepared, so there is nothing to start.
    public void start() {
    }

    public void stop() {
    }

    public void release() {
        source = null;
    }

    public String getFilePath() {
        return source == null || saveDir == null ? null : new File(saveDir, source.getVid() + "_" + selectedIndex).getPath();
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnProgressListener(OnProgressListener listener) {
        onProgressListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }
}
