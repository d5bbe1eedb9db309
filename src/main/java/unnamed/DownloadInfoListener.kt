package unnamed

import net.torrilor.csdnplus.bean.course.LessonInfoBean

/**
 * A LessonDownloadListener whose events arrive under lesson-screen names: the list loaded, a
 * lesson queued, stopped, started, finished, progressing, removed, paused or processing; clearing
 * all downloads arrives as onStorageChanged. onError keeps its name.
 */
abstract class DownloadInfoListener : LessonDownloadListener {
    abstract fun onLessonsLoaded(infos: List<LessonInfoBean>)
    abstract fun onLessonPrepared(info: LessonInfoBean)
    abstract fun onLessonStateChanged(info: LessonInfoBean)
    abstract fun onLessonStarted(info: LessonInfoBean)
    abstract fun onLessonFinished(info: LessonInfoBean)
    abstract fun onProgress(info: LessonInfoBean, downloadIndex: Int)
    abstract fun onLessonRemoved(info: LessonInfoBean)
    abstract fun onLessonUpdated(info: LessonInfoBean)
    abstract fun onLessonChanged(info: LessonInfoBean)
    abstract fun onStorageChanged()

    override fun onListChanged(infos: List<LessonInfoBean>) = onLessonsLoaded(infos)
    override fun onQueued(info: LessonInfoBean) = onLessonPrepared(info)
    override fun onStopped(info: LessonInfoBean) = onLessonStateChanged(info)
    override fun onStarted(info: LessonInfoBean) = onLessonStarted(info)
    override fun onCompleted(info: LessonInfoBean) = onLessonFinished(info)
    override fun onDownloading(info: LessonInfoBean, percent: Int) = onProgress(info, percent)
    override fun onRemoved(info: LessonInfoBean) = onLessonRemoved(info)
    override fun onPaused(info: LessonInfoBean) = onLessonUpdated(info)
    override fun onProcessing(info: LessonInfoBean) = onLessonChanged(info)
    override fun onCleared() = onStorageChanged()
}
