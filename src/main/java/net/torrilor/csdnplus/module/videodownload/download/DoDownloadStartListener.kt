/*
 * Handles a confirm-download dialog. Confirm queues the activity's selectedLessons under courseId
 * through its download manager, shows a toast and closes the activity. Cancel only dismisses the
 * dialog.
 */
package net.torrilor.csdnplus.module.videodownload.download

import unnamed.TipsDialog2
import unnamed.ToastUtils

class DoDownloadStartListener(private val dialog: TipsDialog2, private val activity: DoDownloadActivity, private val courseId: String) :
    TipsDialog2.DialogClickListener {
    override fun onConfirmClick() {
        dialog.dismiss()
        activity.mAliyunDownloadManager.addCourseDownloads(courseId, activity.selectedLessons)
        ToastUtils.show("已开始下载内容")
        activity.finish()
    }

    override fun oncancelClick() {
        dialog.dismiss()
    }

}
