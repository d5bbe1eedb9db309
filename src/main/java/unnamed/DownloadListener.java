/*
 * Each default method forwards one LessonDownloadListener event to a method named for the course
 * catalogue, so an implementer overrides the seven abstract names instead. A list change arrives
 * as onPrepared, a pause as onAdded, a queued lesson as onWaiting, progress as onProgress,
 * processing as onFileProgress, a removal as onDeleted and clearing as onAllDeleted.
 */
package unnamed;

import java.util.List;

import net.torrilor.csdnplus.bean.course.LessonInfoBean;

/**
 * LessonDownloadManager's lesson events under the names the course catalogue overrides; the
 * manager's own names pass each event on to them.
 */
public interface DownloadListener extends LessonDownloadListener {

    void onPrepared(List<LessonInfoBean> infos);

    void onAdded(LessonInfoBean info);

    void onWaiting(LessonInfoBean info);

    void onProgress(LessonInfoBean info, int percent);

    void onFileProgress(LessonInfoBean info);

    void onDeleted(LessonInfoBean info);

    void onAllDeleted();

    @Override
    default void onListChanged(List<LessonInfoBean> infos) {
        onPrepared(infos);
    }

    @Override
    default void onPaused(LessonInfoBean info) {
        onAdded(info);
    }

    @Override
    default void onQueued(LessonInfoBean info) {
        onWaiting(info);
    }

    @Override
    default void onDownloading(LessonInfoBean info, int percent) {
        // The percent is passed on unchanged from onDownloading.
        onProgress(info, percent);
    }

    @Override
    default void onProcessing(LessonInfoBean info) {
        onFileProgress(info);
    }

    @Override
    default void onRemoved(LessonInfoBean info) {
        onDeleted(info);
    }

    @Override
    default void onCleared() {
        onAllDeleted();
    }
}
