/*
 * Callbacks for a lesson's download life, from queueing and progress through completion, pausing,
 * stopping and removal. Each carries the LessonInfoBean concerned.
 */
package unnamed;

import com.aliyun.player.bean.ErrorCode;

import java.util.List;

import net.torrilor.csdnplus.bean.course.LessonInfoBean;

/**
 * Events of LessonDownloadManager's lesson downloads (the manager's own listener and the screens'
 * listeners implement it).
 */
public interface LessonDownloadListener {
    /**
     * Carries the whole lesson list, unlike the per-lesson events.
     */
    void onListChanged(List<LessonInfoBean> infos);

    void onQueued(LessonInfoBean info);

    void onStarted(LessonInfoBean info);

    void onDownloading(LessonInfoBean info, int percent);

    void onProcessing(LessonInfoBean info);

    void onStopped(LessonInfoBean info);

    void onCompleted(LessonInfoBean info);

    void onPaused(LessonInfoBean info);

    void onRemoved(LessonInfoBean info);

    void onCleared();

    /**
     * Carries the player library's ErrorCode with its message and request id.
     */
    void onError(LessonInfoBean info, ErrorCode code, String msg, String requestId);
}
