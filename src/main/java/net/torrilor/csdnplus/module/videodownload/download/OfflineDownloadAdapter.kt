/*
 * Binds one course card for offline downloads. One pass over the course's lessonList counts
 * lessons by download status and sums total and completed sizes. From those tallies it sets a
 * percentage bar, a size line, and a state label with an icon. The priority is downloading, then
 * waiting, then stopped, with full completion overriding all. selectMode decides whether the
 * selection checkbox is laid out.
 */
package net.torrilor.csdnplus.module.videodownload.download

import android.widget.CheckBox
import android.widget.ProgressBar

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import net.torrilor.csdnplus.R
import net.torrilor.csdnplus.bean.course.LessonInfoBean
import net.torrilor.csdnplus.module.videodownload.bean.CourseItemInfo
import net.torrilor.csdnplus.utils.CSDNUtils
import net.torrilor.roundview.RoundImageView

import unnamed.ImageLoader

class OfflineDownloadAdapter(data: List<CourseItemInfo>?) : BaseQuickAdapter<CourseItemInfo, BaseViewHolder>(R.layout.item_download_offline, data) {
    private var selectMode = false
    override fun convert(helper: BaseViewHolder, item: CourseItemInfo) {
        helper.getView<CheckBox>(R.id.cb).isClickable = false
        helper.setGone(R.id.cb, selectMode)
        val iv = helper.getView<RoundImageView>(R.id.iv_big)
        // The cover goes through ImageLoader to build the URL, and Glide loads it into the rounded
        // image.
        Glide.with(mContext).load(ImageLoader.getInstance().getImageUrl(item.courseCover)).into(iv)
        helper.setChecked(R.id.cb, item.isSelected)
        helper.setText(R.id.tv_title, item.getmCourseName())
        var sumStr = 0f
        var sumDownloadSize = 0f
        var downloadingLength = 0
        var preparedLength = 0
        var stoppedCout = 0
        var completeCount = 0
        var fileCount = 0
        if (item.lessonList != null) {
            // Only entries without haveTitle == true count as files and add to the total size.
            // Status tallies and completed size cover every entry, headers included.
            for (bean in item.lessonList) {
                if (bean.haveTitle != true) {
                    fileCount++
                    sumStr += bean.size
                }

                when (bean.status) {
                    LessonInfoBean.Status.Wait, LessonInfoBean.Status.Prepare -> preparedLength++
                    LessonInfoBean.Status.Start -> downloadingLength++
                    LessonInfoBean.Status.Stop -> stoppedCout++
                    LessonInfoBean.Status.Complete -> {
                        completeCount++
                        sumDownloadSize += bean.size
                    }
                    else -> {}
                }
            }
        }

        val pb = helper.getView<ProgressBar>(R.id.pb)
        if (fileCount > 0) {
            // Integer percent of completed files: 3 complete of 8 files gives 300/8 = 37.
            pb.progress = completeCount * 100 / fileCount.toInt()
        } else {
            pb.progress = 0
        }
        pb.progressDrawable = mContext.getResources().getDrawable(R.drawable.progress_scale_gray)
        // The card stays laid out while completeCount differs from the full list size, which also
        // counts header entries.
        helper.setGone(R.id.rl_big, completeCount != item.lessonList.size)
        var stateDes = ""
        var downloadState = ""
        // If nothing is downloading, a stopped lesson sets the paused label. A waiting or
        // preparing lesson then overwrites it, so waiting wins over stopped. If neither occurs,
        // both labels stay empty.
        if (downloadingLength > 0) {
            stateDes = "正在下载中$completeCount/" + item.lessonList.size
            pb.progressDrawable = mContext.getResources().getDrawable(R.drawable.progress_scale_pink)
            helper.setImageResource(R.id.icon_download_state, R.drawable.icon_download_pause)
            downloadState = "下载中"
        } else {
            if (stoppedCout > 0) {
                stateDes = "已暂停下载$completeCount/" + item.lessonList.size
                helper.setImageResource(R.id.icon_download_state, R.drawable.icon_downloading)
                downloadState = "已暂停"
            }

            if (preparedLength > 0) {
                helper.setImageResource(R.id.icon_download_state, R.drawable.icon_download_pause)
                downloadState = "等待中"
                stateDes = "等待下载中"
            }
        }

        helper.setGone(R.id.rl_big, completeCount != item.lessonList.size)
        helper.setGone(R.id.pb, true)
        // Formatted completed size over formatted total size.
        val sizeStr = CSDNUtils.formatMegaGigaSize(sumDownloadSize).toString() + "/" + CSDNUtils.formatMegaGigaSize(sumStr)
        // When every entry is complete, the done label replaces any earlier state, the bar is
        // hidden, and only the total size is shown.
        if (completeCount == item.lessonList.size) {
            stateDes = "下载完成$completeCount/" + item.lessonList.size
            helper.setGone(R.id.pb, false)
            helper.setText(R.id.tv_size, CSDNUtils.formatMegaGigaSize(sumStr).toString() + "")
        } else {
            helper.setText(R.id.tv_size, sizeStr)
        }

        helper.setText(R.id.tv_download_state, downloadState)
        helper.setText(R.id.tv_state, stateDes)
    }

    fun getSelectMode(): Boolean {
        return selectMode
    }

    /**
     * setSelectMode and setSelectModeFlag are identical assignments; neither refreshes bound rows.
     */
    fun setSelectMode(value: Boolean) {
        selectMode = value
    }

    fun setSelectModeFlag(value: Boolean) {
        selectMode = value
    }
}
