/*
 * Lists downloaded courses and offers an edit mode for deleting several of them at once. onCreate
 * wires the buttons and an adapter over courseList. Each onResume reloads the courses from
 * VodDownloadInitializer and attaches each course's lessons from PlayerDownloadDao. A listener on
 * LessonDownloadManager copies lesson status and progress into the matching course row and
 * refreshes the free-storage text. The selection lives both in selectedList and in each item's
 * isSelected flag; OfflineDeleteListener reads that state and calls back into operationClick and
 * updateSelectionState.
 */
package net.torrilor.csdnplus.module.videodownload.download

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.aliyun.downloader.DownloaderConfig
import com.aliyun.player.bean.ErrorCode
import net.torrilor.csdnplus.R
import net.torrilor.csdnplus.bean.course.LessonInfoBean
import net.torrilor.csdnplus.databinding.ActivityVideoDownloadBinding
import net.torrilor.csdnplus.module.videodownload.bean.CourseItemInfo
import net.torrilor.csdnplus.module.videodownload.manager.DownLoadViewModel
import net.torrilor.mvvm.ui.activity.BaseBindingViewModelActivity
import unnamed.PlayerDownloadDao
import unnamed.LessonDownloadListener
import unnamed.LessonDownloadManager
import unnamed.StatusBarUtils
import unnamed.StorageUtils
import unnamed.TipsDialog2
import unnamed.ToastUtils
import unnamed.VodDownloadInitializer
import unnamed.RoutePath

@RoutePath(path = ["/offlineDownload"])
class OfflineDownloadActivity : BaseBindingViewModelActivity<ActivityVideoDownloadBinding, DownLoadViewModel>() {
    override fun getLayoutId(): Int {
        return R.layout.activity_video_download
    }

    override fun getVariableId(): Int {
        // Sets a fully transparent status bar color as a side effect, so it runs each time this id
        // is requested.
        StatusBarUtils.setStatusBarColor(this, Color.parseColor("#00000000"), true)
        // data binding variable id
        return 7
    }

    /**
     * Assigned in initData from onCreate; loadDownloadedCourses in onResume depends on it being
     * set, which holds because onCreate runs first.
     */
    lateinit var mAdapter: OfflineDownloadAdapter
    /**
     * Replaced on each reload by the list from VodDownloadInitializer, so references to the old
     * list go stale after onResume.
     */
    var courseList: ArrayList<CourseItemInfo> = arrayListOf()
    /**
     * Holds the same instances as courseList, so removeAll and remove match these items.
     */
    val selectedList = arrayListOf<CourseItemInfo>()
    var selectMode = false
    lateinit var mAliyunDownloadManager: LessonDownloadManager
    lateinit var myDownloadInfoListener: LessonDownloadListener

    fun initData() {
        initDownloadManager()
        mBinding.freeSizeText.text = "手机存储：剩余 ${StorageUtils.getAvailableSize()} 可用"
        mBinding.titleText.text = "下载"
        mBinding.backButton.setOnClickListener{
            finish()
        }
        mBinding.allText.setOnClickListener {
            toggleSelectAll()
        }
        mBinding.deleteText.setOnClickListener {
            showDeleteDialog()
        }
        mBinding.operationText.setOnClickListener {
            // Cancelling the edit drops the choice; the delete listener still reads it after
            // operationClick(false).
            if (selectMode) selectedList.clear()
            operationClick(!selectMode)
        }
        mBinding.operationText.text="编辑"
        // The safe calls make the layout manager and adapter assignments silently skipped if
        // mBinding is null.
        mBinding?.recyclerView?.layoutManager = LinearLayoutManager(this)
        mAdapter = OfflineDownloadAdapter(courseList)
        mBinding?.recyclerView?.adapter = mAdapter
        // The adapter starts out of select mode, matching the initial false value.
        mAdapter.setSelectMode(selectMode)
        mAdapter.bindToRecyclerView(mBinding?.recyclerView)
        mAdapter.setEmptyView(R.layout.item_download_empty)
        // In select mode a tap toggles the item in both selectedList and its isSelected flag;
        // otherwise it opens the course.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            if (selectMode) {
                // The flag is read before it is flipped, so a selected item is removed and an
                // unselected one is added.
                if (courseList[position].isSelected) selectedList.remove(courseList[position])
                else selectedList.add(courseList[position])
                courseList[position].isSelected = !courseList[position].isSelected
                mAdapter.notifyDataSetChanged()
                updateSelectionState()
            } else {
                openCourse(position)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so courses deleted on the course screen disappear here, and any
        // selection is cleared.
        loadDownloadedCourses()
    }

    fun initDownloadManager() {
        mAliyunDownloadManager = LessonDownloadManager.getInstance(applicationContext)
        val config = DownloaderConfig()
        // Connect timeout of 3 seconds and network timeout of 5000 ms for the downloader.
        config.mConnectTimeoutS = 3
        config.mNetworkTimeoutMs = 5000
        mAliyunDownloadManager.setDownloaderConfig(config)
        // Only completion, start, stop and pause redraw a row; queued, processing, error and
        // per-percent progress events change nothing here.
        myDownloadInfoListener = object : LessonDownloadListener {
            override fun onQueued(lesson: LessonInfoBean?) {
            }

            override fun onCompleted(lesson: LessonInfoBean?) {
                mBinding.freeSizeText.text = "手机存储：剩余 ${StorageUtils.getAvailableSize()} 可用"
                updateLessonState(lesson)
            }

            override fun onStarted(lesson: LessonInfoBean?) {
                updateLessonState(lesson)
            }

            override fun onStopped(lesson: LessonInfoBean?) {
                updateLessonState(lesson)
            }

            override fun onPaused(lesson: LessonInfoBean?) {
                updateLessonState(lesson)
            }

            override fun onListChanged(allLesson: MutableList<LessonInfoBean>?) {

            }

            override fun onRemoved(lesson: LessonInfoBean?) {
                mBinding.freeSizeText.text = "手机存储：剩余 ${StorageUtils.getAvailableSize()} 可用"
            }

            override fun onCleared() {
                mBinding.freeSizeText.text = "手机存储：剩余 ${StorageUtils.getAvailableSize()} 可用"
            }

            override fun onProcessing(lesson: LessonInfoBean?) {

            }

            override fun onError(
                lesson: LessonInfoBean?,
                code: ErrorCode?,
                msg: String?,
                requestId: String?
            ) {

            }

            override fun onDownloading(lesson: LessonInfoBean?, percent: Int) {

            }
        }
        // Registered once per onCreate, because initDownloadManager is only called from initData.
        mAliyunDownloadManager.addListener(myDownloadInfoListener)
    }


    /**
     * Finds the course whose courseId matches the lesson's course, then the lesson with the same
     * lessonId, and copies its status and progress. It then redraws that course's row; e.g. a
     * match in the course at index 2 calls notifyItemChanged(2).
     */
    fun updateLessonState(lesson: LessonInfoBean?) {
        courseList.forEachIndexed { index, courseItemInfo ->
            if (courseItemInfo.courseId.equals(lesson?.getmCourseId())) {
                val list = courseItemInfo.lessonList

                list.forEach { bean ->
                    if (bean.lessonId.equals(lesson?.lessonId)) {
                        bean.status = lesson?.status
                        bean.progress = lesson!!.progress
                        mAdapter.notifyItemChanged(index)
                    }
                }
            }
        }
    }

    /**
     * Any failure, including a list that is not an ArrayList, is caught and printed, and the
     * previous list stays on screen.
     */
    fun loadDownloadedCourses() {
        try {
            val list = VodDownloadInitializer.getInstance().getCourseList()
            // The adapter gets this new list through setNewData below.
            courseList = list as ArrayList<CourseItemInfo>
            selectedList.clear()

            courseList.forEach { r ->
                r.lessonList = PlayerDownloadDao.getInstance().queryByCourse(r.courseId)
            }
            mAdapter.setNewData(courseList)
            mAdapter.notifyDataSetChanged()
            updateSelectionState()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The counts are compared, so an empty list with nothing selected also shows the
     * cancel-select-all label. E.g. with 3 courses, 3 selected shows "取消全选" and 2 selected shows
     * "全选". The delete label always shows the count, gray at zero and red otherwise.
     */
    fun updateSelectionState() {
        if (selectedList.size == courseList.size) {
            mBinding.allText.text = "取消全选"
        } else {
            mBinding.allText.text = "全选"
        }
        if (selectedList.size == 0) {
            mBinding.deleteText.text = "删除(${selectedList.size})"
            mBinding.deleteText.setTextColor(resources.getColor(R.color.color_ccccd8))
        } else {
            mBinding.deleteText.text = "删除(${selectedList.size})"
            mBinding.deleteText.setTextColor(resources.getColor(R.color.red_ff4822))
        }
    }

    /**
     * Only courses with isCanPlay open. The course is passed as a Serializable inside a Bundle
     * stored under the "appcourse" extra, and pathId goes in the same bundle; any other course
     * shows a no-permission toast.
     */
    fun openCourse(index: Int) {
        if (courseList[index] != null && courseList[index].isCanPlay) {
            val intent = Intent(this, CourseOfflineDownloadActivity::class.java)
            val bundle = Bundle()
            bundle.putSerializable("appcourse", courseList[index])
            bundle.putString("pathid", courseList[index].pathId)
            intent.putExtra("appcourse", bundle)
            startActivity(intent)
        } else {
            ToastUtils.show("该课程没有播放权限")
        }
    }

    /**
     * When every course is selected this clears everything; otherwise it clears first and then
     * adds all courses, so no course is listed twice.
     */
    fun toggleSelectAll() {
        if (selectedList.size == courseList.size) {
            courseList.forEach { it.isSelected = false }
            selectedList.clear()
        } else {
            selectedList.clear()
            courseList.forEach {
                it.isSelected = true
                selectedList.add(it)
            }
        }
        mAdapter.notifyDataSetChanged()
        updateSelectionState()
    }

    /**
     * Unlike the cancel tap, this leaves isSelected flags and selectedList as they are.
     */
    fun exitEditMode() {
        this.selectMode = false
        mAdapter.setSelectMode(selectMode)
        mAdapter.notifyDataSetChanged()
        mBinding.operationText.text = "编辑"
        mBinding.toolsLayout.visibility = View.GONE
    }

    /**
     * Does nothing on an empty list, so edit mode cannot be entered with no courses. Leaving edit
     * mode clears every isSelected flag but not selectedList, which callers clear themselves.
     */
    fun operationClick(selectMode: Boolean) {
        if (courseList.size == 0) {
            return
        }
        this.selectMode = selectMode
        mAdapter.setSelectMode(this.selectMode)
        mAdapter.notifyDataSetChanged()
        if (this.selectMode) {
            mBinding.operationText.text = "取消"
            mBinding.toolsLayout.visibility = View.VISIBLE
        } else {
            mBinding.operationText.text = "编辑"
            mBinding.toolsLayout.visibility = View.GONE
            courseList.forEach { it.isSelected = false }
            updateSelectionState()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initData()
    }

    /**
     * In edit mode, back only leaves edit mode, without clearing the selection, instead of closing
     * the screen.
     */
    override fun onBackPressed() {
        if (selectMode) {
            exitEditMode()
        } else {
            super.onBackPressed()
        }
    }

    fun showDeleteDialog() {
        val dialog = TipsDialog2(this)
        dialog.setOnDialogClickListener(
            OfflineDeleteListener(
                dialog,
                this
            )
        )
        dialog.show()
        // The message text is set after show().
        dialog.setContent("确认删除已下载内容？")
    }
}
