/*
 * Handles the delete dialog of the downloaded-course list. Confirm deletes the selected courses
 * through VodDownloadInitializer, leaves edit mode, removes them from courseList, clears the
 * selection and refreshes the list and labels. Cancel only dismisses the dialog.
 */
package net.torrilor.csdnplus.module.videodownload.download

import unnamed.TipsDialog2
import unnamed.ToastUtils
import unnamed.VodDownloadInitializer

class OfflineDeleteListener(private val dialog: TipsDialog2, private val activity: OfflineDownloadActivity) :
TipsDialog2.DialogClickListener{
    override fun oncancelClick() {
        dialog.dismiss()
    }

    override fun onConfirmClick() {
        dialog.dismiss()
        ToastUtils.show("删除成功")
        val  downloadInitializer = VodDownloadInitializer.getInstance()

        downloadInitializer.deleteCourses(activity, activity.selectedList)
        // Runs before the removal because operationClick returns early when courseList is empty,
        // which would leave edit mode on after deleting every course.
        activity.operationClick(false)
        activity.courseList.removeAll(activity.selectedList)
        activity.selectedList.clear()
        activity.mAdapter.notifyDataSetChanged()
        activity.updateSelectionState()
    }
}
