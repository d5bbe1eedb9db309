/*
 * Handles a "start all" dialog for one course. Cancel only closes it. Confirm asks the activity's
 * download manager to start all of that course's downloads and switches the header label and icon
 * to the pause-all state.
 */
package net.torrilor.csdnplus.module.videodownload.download

import net.torrilor.csdnplus.R
import unnamed.TipsDialog2
import unnamed.ToastUtils

class CourseOfflineStartAllListener(private val dialog: TipsDialog2, private val activity:CourseOfflineDownloadActivity) :
    TipsDialog2.DialogClickListener {
    override fun oncancelClick() {
        dialog.dismiss()
    }

    override fun onConfirmClick() {
        dialog.dismiss()
        ToastUtils.show("全部开始")
        activity.lessonDownloadManager.startCourseDownloads(activity.courseItemInfo.courseId)
        activity.headerViewAllTv.text="全部暂停"
        activity.headerViewAllIv.setImageResource(R.drawable.icon_download_allpause)
        activity.lessonDownloadManager.startCourseDownloads(activity.courseItemInfo.courseId)
    }

}
