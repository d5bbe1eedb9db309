/*
 * Handles a delete-confirmation dialog for a course's lessons. Cancel only closes it. Confirm
 * deletes each selected lesson through the activity's download manager and drops those lessons,
 * plus any title rows left without lessons, from mList. It then resets selection and edit mode,
 * and once mList is empty it finishes the activity and deletes the course record.
 */
package net.torrilor.csdnplus.module.videodownload.download

import unnamed.TipsDialog2
import unnamed.ToastUtils
import unnamed.VodDownloadInitializer

class CourseOfflineDeleteListener(            private val dialog: TipsDialog2,            private val activity: CourseOfflineDownloadActivity            ) :
TipsDialog2.DialogClickListener{
    override fun oncancelClick() {
        dialog.dismiss()
    }

    override fun onConfirmClick() {
        dialog.dismiss()
        ToastUtils.show("删除成功!")
        activity.selectedList.forEach { bean ->
            activity.lessonDownloadManager.deleteLesson(bean)
        }
        activity.mList.removeAll(activity.selectedList)
        // A title row is dropped if the next row is also a title, or if it is the last row; e.g.
        // [T1, L1, T2, T3] buffers T2 and T3, leaving [T1, L1].
        activity.mList.forEachIndexed { index, lessonInfoBean ->
            if (index < activity.mList.size - 1) {
                if (lessonInfoBean.haveTitle && activity.mList[index + 1].haveTitle) {
                    activity.mLessonBuffer.add(lessonInfoBean)
                }
            } else {
                if (activity.mList[index].haveTitle) {
                    activity.mLessonBuffer.add(lessonInfoBean)
                }
            }
        }
        activity.mList.removeAll(activity.mLessonBuffer)
        activity.mLessonBuffer.clear()
        activity.selectedList.clear()
        activity.switchEditMode(false)
        activity.updateSelectionUi()
        if (activity.mList.size == 0) {
            activity.finish()
            VodDownloadInitializer.getInstance().delete(activity.courseItemInfo.courseId)
        }
    }
}
