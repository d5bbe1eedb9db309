/*
 * Binds lesson rows on the downloads screen. Header rows show only the course title. Lesson rows
 * show the title, a progress bar, a "done/total" size in MB and a status label. The pink bar
 * drawable and the single-size text are chosen by the lesson's download status. selectMode decides
 * whether the selection checkbox is laid out.
 */
package net.torrilor.csdnplus.module.videodownload.download

import android.widget.CheckBox
import android.widget.ProgressBar

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import net.torrilor.csdnplus.R
import net.torrilor.csdnplus.bean.course.LessonInfoBean

class LessonDownloadAdapter(data: List<LessonInfoBean>?) : BaseQuickAdapter<LessonInfoBean, BaseViewHolder>(R.layout.item_download_lesson, data) {
    private var selectMode: Boolean
    override fun convert(helper: BaseViewHolder, item: LessonInfoBean) {
        if (item.haveTitle != null && item.haveTitle) {
            helper.setGone(R.id.rl_all, false)
            helper.setGone(R.id.title, true)
            helper.setText(R.id.title, item.courseTitle)
            return
        }
        helper.setGone(R.id.rl_all, true)
        helper.setGone(R.id.title, false)
        val cb = helper.getView<CheckBox>(R.id.cb)
        val progressBar = helper.getView<ProgressBar>(R.id.pb)
        progressBar.progress = item.progress
        // Each bind resets the bar to the gray drawable, and only Start switches it to pink.
        // Without this, a recycled row would keep a previous row's colour.
        progressBar.progressDrawable = mContext.getResources().getDrawable(R.drawable.progress_scale_gray)
        cb.isClickable = false
        helper.setGone(R.id.cb, selectMode)
        helper.setGone(R.id.pb, true)
        helper.setChecked(R.id.cb, item.isSelected)
        helper.setText(R.id.tv_title, item.lessonTitle)
        // sizes are shown in MB, truncated to two decimals
        val current: Float = (item.size * item.progress).toInt() / 100f
        // For size 12.345 and progress 50, current is 617/100 = 6.17 and max is 1234/100 = 12.34,
        // giving "6.17/12.34M ".
        val max: Float = (100 * item.size).toInt() / 100f
        helper.setText(R.id.tv_size, "$current/$max" + "M ")
        val status: String
        // Complete hides the bar and replaces the size with max alone. Error shares Wait's label,
        // and an unmatched status gives an empty label.
        when (item.status) {
            LessonInfoBean.Status.Start -> {
                status = "正在下载中"
                progressBar.progressDrawable = mContext.getResources().getDrawable(R.drawable.progress_scale_pink)
            }
            LessonInfoBean.Status.Stop -> status = "暂停中"
            LessonInfoBean.Status.Wait -> status = "等待中"
            LessonInfoBean.Status.Complete -> {
                status = "已完成"
                helper.setGone(R.id.pb, false)
                helper.setText(R.id.tv_size, max.toString() + "M ")
            }
            LessonInfoBean.Status.Error -> status = "等待中"
            LessonInfoBean.Status.Delete -> status = "已删除"
            LessonInfoBean.Status.Prepare -> status = "准备中"
            else -> status = ""
        }
        helper.setText(R.id.tv_state, "$status   ")
    }

    fun getSelectMode(): Boolean {
        return selectMode
    }

    /**
     * Both setters only assign the flag; rows reflect it on their next bind.
     */
    fun setSelectMode(value: Boolean) {
        selectMode = value
    }

    fun setSelectModeFlag(value: Boolean) {
        selectMode = value
    }

    init {
        selectMode = false
    }
}
