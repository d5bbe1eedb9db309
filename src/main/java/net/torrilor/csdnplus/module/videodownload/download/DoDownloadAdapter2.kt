/*
 * Binds LessonInfoBean rows for choosing lessons to download. Header rows show only a course
 * title. Lesson rows show a title, a state label and a size. The label and the choice between cb
 * and cb2 depend on material type, download status and video availability. Binding also zeroes
 * item.size on rows without a downloadable video, so it writes back into the shared list.
 * selectMode is read on every bind.
 */
package net.torrilor.csdnplus.module.videodownload.download

import android.widget.CheckBox

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import net.torrilor.csdnplus.R
import net.torrilor.csdnplus.bean.course.LessonInfoBean

class DoDownloadAdapter2(data: List<LessonInfoBean>?) : BaseQuickAdapter<LessonInfoBean, BaseViewHolder>(R.layout.item_download_do, data) {
    /**
     * Starts false in init and changes only through the setters; a change shows on rows only when
     * they are bound again.
     */
    private var selectMode: Boolean

    override fun convert(helper: BaseViewHolder, item: LessonInfoBean) {
        // haveTitle is nullable, so only an explicit true makes a header row; that row skips every
        // lesson field below.
        if (item.haveTitle != null && item.haveTitle) {
            helper.setGone(R.id.rl_all, false)
            helper.setGone(R.id.title, true)
            helper.setText(R.id.title, item.courseTitle)
            return
        }
        helper.setGone(R.id.rl_all, true)
        helper.setGone(R.id.title, false)
        // The checkbox only mirrors item.isSelected; with clicks off, it cannot toggle itself.
        val cb = helper.getView<CheckBox>(R.id.cb)
        cb.isClickable = false
        cb.isChecked = item.isSelected
        helper.setGone(R.id.cb, selectMode)
        helper.setText(R.id.tv_title, item.lessonTitle)
        // Defaults are cb shown and cb2 hidden. Each branch below sets both again, so a recycled
        // row never keeps the previous item's choice.
        helper.setVisible(R.id.cb, true)
        helper.setVisible(R.id.cb2, false)
        var stateStr: String
        // For VIDEO, any known status (started, stopped, complete, prepare or wait) swaps cb for
        // cb2. Only a null or other status leaves cb shown with the not-downloaded label.
        if (item.materialType == "VIDEO") {
            val status: LessonInfoBean.Status? = item.status
            when (status) {
                LessonInfoBean.Status.Start -> {
                    stateStr = "正在下载中"
                    helper.setVisible(R.id.cb, false)
                    helper.setVisible(R.id.cb2, true)
                }
                LessonInfoBean.Status.Stop -> {
                    stateStr = "暂停下载"
                    helper.setVisible(R.id.cb, false)
                    helper.setVisible(R.id.cb2, true)
                }
                LessonInfoBean.Status.Complete -> {
                    stateStr = "下载完成"
                    helper.setVisible(R.id.cb, false)
                    helper.setVisible(R.id.cb2, true)
                }
                LessonInfoBean.Status.Prepare, LessonInfoBean.Status.Wait -> {
                    stateStr = "等待下载中"
                    helper.setVisible(R.id.cb, false)
                    helper.setVisible(R.id.cb2, true)
                }
                else -> {
                    stateStr = "未下载"
                    helper.setVisible(R.id.cb, true)
                    helper.setVisible(R.id.cb2, false)
                }
            }
            // Both fields must equal "1". For example, videoStatus "1" with isUploadVideo "0"
            // forces cb2 and the no-video label and zeroes the size, overriding the status branch
            // above.
            if ("1" != item.videoStatus || "1" != item.isUploadVideo) {
                helper.setVisible(R.id.cb, false)
                helper.setVisible(R.id.cb2, true)
                item.size = 0f
                stateStr = "暂无视频"
            }
        } else if (item.materialType == "WORD") {
            stateStr = "图文课"
            helper.setVisible(R.id.cb, false)
            helper.setVisible(R.id.cb2, true)
            item.size = 0f
        } else {
            stateStr = "练习题"
            helper.setVisible(R.id.cb, false)
            helper.setVisible(R.id.cb2, true)
            item.size = 0f
        }
        helper.setText(R.id.tv_state, "$stateStr   ")
        // A null or zero size shows " --M"; size 12.5 shows " 12.5M".
        if (item.size == null || item.size == 0f) {
            helper.setText(R.id.tv_size, " --M")
        } else {
            helper.setText(R.id.tv_size, " " + item.size + "M")
        }
    }

    fun getSelectMode(): Boolean {
        return selectMode
    }

    /**
     * setSelectMode and setSelectModeFlag both just assign selectMode; neither refreshes the list.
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
