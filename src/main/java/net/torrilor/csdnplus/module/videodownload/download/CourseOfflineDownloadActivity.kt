/*
 * Shows the lessons of one course that are cached for offline viewing, and lets the user play,
 * start, pause and delete them. loadLessons rebuilds mList from the download DAO on each resume.
 * The listener registered in initDownloadManager then patches the status and progress of rows with
 * a matching lessonId and redraws them. mList mixes chapter title rows (haveTitle true) with
 * lesson rows, and the adapter shows it below a single header view. Edit mode turns taps into
 * selection, which is tracked in selectedList against selectableCount. detectionAllClick
 * recomputes the header's start-all or pause-all label after loads and download events.
 */
package net.torrilor.csdnplus.module.videodownload.download

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.aliyun.downloader.DownloaderConfig
import com.aliyun.player.bean.ErrorCode
import com.chad.library.adapter.base.BaseQuickAdapter

import java.io.File
import java.util.ArrayList

import net.torrilor.csdnplus.CSDNApp
import net.torrilor.csdnplus.R
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp
import net.torrilor.csdnplus.bean.course.CourseItem
import net.torrilor.csdnplus.bean.course.LessonInfoBean
import net.torrilor.csdnplus.databinding.ActivityVideoDownloadBinding
import net.torrilor.csdnplus.module.videodownload.bean.CourseItemInfo
import net.torrilor.csdnplus.module.videodownload.manager.DownLoadViewModel
import net.torrilor.mvvm.ui.activity.BaseBindingViewModelActivity
import net.torrilor.roundview.RoundLinearLayout

import unnamed.DownloadInfoListener
import unnamed.PlayerDownloadDao
import unnamed.DownloadListHolder
import unnamed.LambdaClickListener
import unnamed.LessonDownloadManager
import unnamed.NetworkMonitor
import unnamed.OpenPermissionDialog
import unnamed.PermissionUtils
import unnamed.StatusBarUtils
import unnamed.StorageUtils
import unnamed.TextFormatUtils
import unnamed.TipsDialog2
import unnamed.ToastUtils

/**
 * Hosts the offline list for the CourseItemInfo passed in the intent. initData runs in onCreate,
 * before onResume calls loadLessons, because loadLessons reads courseItemInfo and the adapter that
 * initData sets up.
 */
class CourseOfflineDownloadActivity : BaseBindingViewModelActivity<ActivityVideoDownloadBinding, DownLoadViewModel>() {

    /**
     * True while rows are being picked for deletion. Taps then toggle selection instead of playing
     * or downloading, and the header buttons do nothing except reset their guard or record the
     * click.
     */
    var editMode = false
    /**
     * Number of lesson rows in mList, meaning rows whose haveTitle is not true. loadLessons
     * recomputes it, and it is compared with selectedList.size to decide whether select-all
     * selects or clears.
     */
    var selectableCount = 0
    lateinit var lessonDownloadManager: LessonDownloadManager
    lateinit var downloadInfoListener: DownloadInfoListener
    lateinit var adapter: LessonDownloadAdapter
    /**
     * Re-entry guard for the header start-all button. The click handler clears it before calling
     * toggleAllDownload, and every path through startAllDownloads, pauseAllDownloads and the
     * edit-mode branch sets it back to true.
     */
    var mAllStartCanClick = true

    lateinit var headerView: View
    lateinit var headerViewMore: RoundLinearLayout
    lateinit var headerViewAllStart: RoundLinearLayout
    lateinit var headerViewAllIv: ImageView
    lateinit var headerViewAllTv: TextView
    lateinit var headerViewview_grey: View
    lateinit var courseItemInfo: CourseItemInfo

    /**
     * Flat display list: for each chapter an optional title row, followed by that chapter's
     * lessons. Download callbacks write status and progress into these objects in place and then
     * redraw the matching row.
     */
    val mList = arrayListOf<LessonInfoBean>()
    /**
     * Lessons currently checked in edit mode. It is cleared on reload, when toggleEditMode leaves
     * edit mode, and when select-all deselects.
     */
    val selectedList = arrayListOf<LessonInfoBean>()
    val mLessonBuffer = arrayListOf<LessonInfoBean>()

    /**
     * Optional path id from the intent extra "pathid". It is forwarded to the player only when
     * non-empty.
     */
    var pathId = ""

    override fun getLayoutId(): Int = R.layout.activity_video_download

    /**
     * Sets a transparent status bar, with its flag set to true, as a side effect before returning
     * the variable id.
     */
    override fun getVariableId(): Int {
        StatusBarUtils.setStatusBarColor(this, Color.parseColor("#00000000"), true)
        return 7
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initData()
    }

    override fun onResume() {
        super.onResume()
        // Runs each time the screen becomes visible again, so the list always reflects the DAO's
        // current content rather than the state from the last visit.
        loadLessons()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The manager is a process-wide instance obtained with the application context. The
        // listener touches this activity's list, adapter and binding, so it has to be unregistered
        // here.
        lessonDownloadManager.removeListener(downloadInfoListener)
    }

    fun initData() {
        initDownloadManager()
        // The intent must carry a bundle extra "appcourse" holding a CourseItemInfo under the same
        // key. If either is missing, the cast to the non-null type throws.
        courseItemInfo = intent?.getBundleExtra("appcourse")?.getSerializable("appcourse") as CourseItemInfo
        // pathId keeps its empty default when the extra is absent or empty.
        if (!TextUtils.isEmpty(intent?.getStringExtra("pathid"))) {
            pathId = intent?.getStringExtra("pathid") as String
        }
        mBinding?.recyclerView?.layoutManager = LinearLayoutManager(this@CourseOfflineDownloadActivity)
        adapter = LessonDownloadAdapter(mList)
        mBinding?.recyclerView?.adapter = adapter
        adapter.notifyDataSetChanged()
        // Free-space label. The removal, update and storage callbacks refresh the same text.
        mBinding.freeSizeText.text = "手机存储：剩余 ${TextFormatUtils.freeSpaceText()} 可用"
        mBinding.titleText.text = "课程下载"
        mBinding.backButton.setOnClickListener { onBackClick(it) }
        mBinding.allText.setOnClickListener { onSelectAllClick(it) }
        mBinding.deleteText.setOnClickListener { onConfirmDeleteClick(it) }
        mBinding.operationText.setOnClickListener { onEditClick(it) }
        mBinding.operationText.text = "编辑"
        mBinding?.recyclerView?.layoutManager = LinearLayoutManager(this@CourseOfflineDownloadActivity)
        adapter = LessonDownloadAdapter(mList)
        mBinding?.recyclerView?.adapter = adapter
        // The adapter's select mode follows editMode, which starts false. toggleEditMode and
        // switchEditMode push later changes.
        adapter.setSelectMode(editMode)
        adapter.bindToRecyclerView(mBinding?.recyclerView)
        adapter.setEmptyView(R.layout.item_download_empty)

        // The header row holds the start-all/pause-all button with its icon and label, the ll_more
        // entry that opens DoDownloadActivity, and a grey view shown only in edit mode.
        val header: View = layoutInflater.inflate(R.layout.item_download_lesson_header, null)
        headerView = header
        headerViewAllStart = headerView.findViewById<RoundLinearLayout>(R.id.ll_allstart)!!
        headerViewAllIv = headerView.findViewById<ImageView>(R.id.iv_all)!!
        headerViewAllTv = headerView.findViewById<TextView>(R.id.tv_all)!!
        headerViewMore = headerView.findViewById<RoundLinearLayout>(R.id.ll_more)!!
        headerViewview_grey = headerView.findViewById<View>(R.id.view_grey)!!
        adapter.addHeaderView(headerView)
        headerViewMore.setOnClickListener { onAllStartClick(it) }
        // The flag check drops taps that arrive before the previous start-all or pause-all action
        // has reset mAllStartCanClick.
        headerViewAllStart.setOnClickListener(LambdaClickListener {
            if (mAllStartCanClick) {
                mAllStartCanClick = false
                toggleAllDownload()
            }
        })
        // onItemClick uses the position it receives directly as an index into mList.
        adapter.setOnItemClickListener { adapter, view, itemPosition ->
            onItemClick(adapter, view, itemPosition)
        }
    }

    fun initDownloadManager() {
        lessonDownloadManager = LessonDownloadManager.getInstance(CSDNApp.csdnApp)
        val downloaderConfig = DownloaderConfig()
        // The shared downloader gets a 3-second connect timeout and a 5000 ms network timeout
        // before the listener is attached.
        downloaderConfig.mConnectTimeoutS = 3
        downloaderConfig.mNetworkTimeoutMs = 5000L
        lessonDownloadManager.setDownloaderConfig(downloaderConfig)
        downloadInfoListener = object : DownloadInfoListener() {

            override fun onLessonsLoaded(infos: List<LessonInfoBean>) {

            }

            override fun onLessonPrepared(info: LessonInfoBean) {

            }

            override fun onLessonStateChanged(info: LessonInfoBean) {
                // Matches by lessonId, skipping an incoming null id, and copies only the status,
                // not the progress.
                mList.forEachIndexed { index, lessonInfoBean ->
                    if (info.lessonId != null && info.lessonId.equals(lessonInfoBean.lessonId)) {
                        lessonInfoBean.status = info.status
                        // the header view takes adapter position 0
                        adapter.notifyItemChanged(index + 1)
                        detectionAllClick()
                    }
                }
            }

            override fun onLessonStarted(info: LessonInfoBean) {

            }

            override fun onLessonFinished(info: LessonInfoBean) {
                // Copies both status and progress of the finished lesson. An exception while
                // handling one row is caught inside the loop, so later rows are still checked.
                mList.forEachIndexed { index, lessonInfoBean ->
                    try {
                        if (info.lessonId.equals(lessonInfoBean.lessonId)) {
                            lessonInfoBean.status = info.status
                            lessonInfoBean.progress = info.progress
                            adapter.notifyItemChanged(index + 1)
                            detectionAllClick()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            override fun onProgress(info: LessonInfoBean, downloadIndex: Int) {
                mList.forEachIndexed { index, lessonInfoBean ->
                    if (info.lessonId.equals(lessonInfoBean.lessonId)) {
                        // Once either the stored row or the report is Complete, the row is pinned
                        // at 100% and keeps its status. Because forEachIndexed is inline, the
                        // return leaves onProgress itself, so no later rows are examined.
                        if (lessonInfoBean.status == LessonInfoBean.Status.Complete || info.status == LessonInfoBean.Status.Complete) {
                            lessonInfoBean.progress = 100
                            if (!TextUtils.isEmpty(info.savePath)) {
                                lessonInfoBean.savePath = info.savePath
                            }
                            adapter.notifyItemChanged(index + 1)
                            return
                        }
                        lessonInfoBean.progress = info.progress
                        // Otherwise the progress is copied, and a report of exactly 100 promotes
                        // the row to Complete. For example, a Start row that receives progress 100
                        // becomes Complete and takes the incoming savePath if that path is
                        // non-empty. This callback does not call detectionAllClick.
                        if (info.progress == 100) {
                            lessonInfoBean.status = LessonInfoBean.Status.Complete
                            if (!TextUtils.isEmpty(info.savePath)) {
                                lessonInfoBean.savePath = info.savePath
                            }
                        } else {
                            lessonInfoBean.status = info.status
                        }
                        adapter.notifyItemChanged(index + 1)
                    }
                }
            }

            override fun onLessonRemoved(info: LessonInfoBean) {
                // Leaves mList untouched, so the removed row stays on screen until the next
                // loadLessons.
                mBinding.freeSizeText.text = "手机存储：剩余 ${TextFormatUtils.freeSpaceText()} 可用"
                // The lesson is dropped from the shared DownloadListHolder.lessons. onStorageChanged
                // clears that list entirely.
                if (DownloadListHolder.lessons.size > 0) {
                    DownloadListHolder.lessons.remove(info)
                }
                detectionAllClick()
            }

            override fun onLessonUpdated(info: LessonInfoBean) {
                mBinding.freeSizeText.text = "手机存储：剩余 ${TextFormatUtils.freeSpaceText()} 可用"
                mList.forEachIndexed { index, lessonInfoBean ->
                    if (info.lessonId.equals(lessonInfoBean.lessonId)) {
                        lessonInfoBean.status = info.status
                        lessonInfoBean.progress = info.progress
                        // Redraws the whole list instead of only the matching row.
                        adapter.notifyDataSetChanged()
                        detectionAllClick()
                    }
                }
            }

            override fun onLessonChanged(info: LessonInfoBean) {
                mList.forEachIndexed { index, lessonInfoBean ->
                    if (info.lessonId.equals(lessonInfoBean.lessonId)) {
                        lessonInfoBean.status = info.status
                        lessonInfoBean.progress = info.progress
                        adapter.notifyItemChanged(index + 1)
                        detectionAllClick()
                    }
                }
            }

            override fun onError(info: LessonInfoBean, code: ErrorCode, msg: String, requestId: String) {
                // The try wraps the whole loop, so an exception on one row ends the scan for all
                // remaining rows.
                try {
                    mList.forEachIndexed { index, lessonInfoBean ->
                        if (info.lessonId.equals(lessonInfoBean.lessonId)) {
                            lessonInfoBean.status = info.status
                            lessonInfoBean.progress = info.progress
                            adapter.notifyItemChanged(index + 1)
                            detectionAllClick()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onStorageChanged() {
                // Lesson rows keep their state here; only the free-space label, the shared holder
                // and the header label change.
                mBinding.freeSizeText.text = "手机存储：剩余 ${TextFormatUtils.freeSpaceText()} 可用"
                if (DownloadListHolder.lessons.size > 0) {
                    DownloadListHolder.lessons.clear()
                }
                detectionAllClick()
            }
        }
        lessonDownloadManager.addListener(downloadInfoListener)
    }

    fun loadLessons() {
        // Selections are dropped along with the old rows, so a reload always starts with nothing
        // selected.
        val downloadList: ArrayList<CourseItem>? = PlayerDownloadDao.getInstance().buildDownloadedCourseItems(courseItemInfo)
        mList.clear()
        selectedList.clear()
        downloadList?.let {
            for (courseGroup in it) {
                // A chapter title row is added unless the course has exactly one chapter and that
                // chapter's title is empty, so a single untitled chapter shows its lessons only.
                // Example: chapters A with 3 lessons and B with 2 give 7 rows, 5 of them
                // selectable.
                if (!(it.size == 1 && TextUtils.isEmpty(it[0].chapterTitle))) {
                    val courseInfoBean = LessonInfoBean().apply {
                        courseTitle = courseGroup.getChapterTitle()
                        haveTitle = true
                    }
                    mList.add(courseInfoBean)
                }
                val lessons = courseGroup.getLessonList()
                lessons.forEach {
                    // Selection flags are reset because selectedList was just cleared.
                    it.isSelected = false
                }
                mList.addAll(courseGroup.getLessonList())
            }
        }
        selectableCount = 0
        mList.forEach {
            // A null haveTitle counts as a lesson row.
            if (it.haveTitle == null || !it.haveTitle!!) {
                selectableCount++
            }
        }
        adapter.setNewData(mList)
        adapter.notifyDataSetChanged()
        // Brings the header label and the selection bar in line with the fresh list.
        detectionAllClick()
        updateSelectionUi()
    }

    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, itemPosition: Int) {
        val bind = mList[itemPosition]
        if (editMode) {
            // Title rows ignore taps in edit mode; a lesson row flips between selected and
            // unselected.
            if (bind.haveTitle == null || !bind.haveTitle!!) {
                if (selectedList.contains(mList[itemPosition])) {
                    bind.isSelected = false
                    selectedList.remove(mList[itemPosition])
                } else {
                    bind.isSelected = true
                    selectedList.add(bind)
                }
                this@CourseOfflineDownloadActivity.adapter.notifyDataSetChanged()
                updateSelectionUi()
            }
        } else {
            if (bind.status == LessonInfoBean.Status.Complete) {
                // Playback needs both a recorded savePath and the file still on disk; otherwise a
                // "file deleted" toast is shown.
                if (bind.savePath != null && File(bind.savePath).exists()) {
                    val intent = Intent(this@CourseOfflineDownloadActivity, DownLandPlayActivity::class.java)
                    intent.putExtra("mSavePath", bind.savePath)
                    intent.putExtra("mTitle", bind.lessonTitle)
                    intent.putExtra("lessonId", bind.lessonId)
                    if (!TextUtils.isEmpty(pathId)) {
                        intent.putExtra("pathid", pathId)
                    }
                    intent.putExtra("mCourseId", bind.getmCourseId())
                    startActivity(intent)
                } else {
                    ToastUtils.show("文件被删除")
                }
            } else if (bind.status == LessonInfoBean.Status.Prepare || bind.status == LessonInfoBean.Status.Stop || bind.status == LessonInfoBean.Status.Error) {
                // Prepare, Stop and Error rows need a network connection and the
                // WRITE_EXTERNAL_STORAGE permission before they go to startOrEnqueue. Without the
                // permission, a dialog asks for it with request code 200 and the tap starts
                // nothing.
                if (!NetworkMonitor.isNetworkConnected(this@CourseOfflineDownloadActivity)) {
                    ToastUtils.show("当前无网络，请联网后重试")
                    return
                }
                if (ContextCompat.checkSelfPermission(this@CourseOfflineDownloadActivity, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                    val openPermissionDialog = OpenPermissionDialog(this@CourseOfflineDownloadActivity, object : OpenPermissionDialog.OnConfirmListener {
                        override fun onConfirm() {
                            ActivityCompat.requestPermissions(this@CourseOfflineDownloadActivity, PermissionUtils.storagePermissions, 200)
                        }
                    })
                    openPermissionDialog.show()
                } else {
                    lessonDownloadManager.startOrEnqueue(bind)
                }
            } else {
                // Every remaining status, such as Start or Wait, is passed to markStart.
                lessonDownloadManager.markStart(bind)
            }
        }
    }

    private fun onBackClick(view: View) {
        finish()
        // finish only schedules closing, so the click tracking after it still runs.
        ASMProbeHelp.getInstance().trackViewOnClick(view, false)
    }

    private fun onSelectAllClick(view: View) {
        allOnClick()
        ASMProbeHelp.getInstance().trackViewOnClick(view, false)
    }

    private fun allOnClick() {
        // Works as a toggle. When every lesson row is selected it clears all of them; otherwise it
        // clears the list and re-adds every lesson, so no row appears twice. Example: with
        // selectableCount 5 and 2 selected, all 5 end up selected.
        if (selectedList.size == selectableCount) {
            mList.forEach {
                if (it.haveTitle == null || !it.haveTitle!!) {
                    it.isSelected = false
                }
            }
            selectedList.clear()
        } else {
            selectedList.clear()
            mList.forEachIndexed { index, lessonInfoBean ->
                if (lessonInfoBean.haveTitle == null || !lessonInfoBean.haveTitle!!) {
                    lessonInfoBean.isSelected = true
                    selectedList.add(lessonInfoBean)
                }
            }
        }
        this@CourseOfflineDownloadActivity.adapter.notifyDataSetChanged()
        updateSelectionUi()
    }

    private fun onConfirmDeleteClick(view: View) {
        showDeleteDialog()
        ASMProbeHelp.getInstance().trackViewOnClick(view, false)
    }

    private fun onEditClick(view: View) {
        toggleEditMode()
        ASMProbeHelp.getInstance().trackViewOnClick(view, false)
    }

    private fun onAllStartClick(view: View) {
        // The ll_more header button opens DoDownloadActivity only outside edit mode; the click is
        // tracked either way.
        if (!editMode) {
            openDoDownloadPage()
        }
        ASMProbeHelp.getInstance().trackViewOnClick(view, false)
    }

    fun updateSelectionUi() {
        // Shows "deselect all" once selectedList reaches selectableCount, which also holds when
        // both are 0. The delete button always shows the count, and its color switches from
        // color_ccccd8 to red_ff4822 once at least one lesson is selected.
        if (selectedList.size >= selectableCount) {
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

    fun showDeleteDialog() {
        val tipsDialog = TipsDialog2(this)
        // CourseOfflineDeleteListener receives both the dialog and this activity. The content text
        // is set after show().
        tipsDialog.setOnDialogClickListener(CourseOfflineDeleteListener(tipsDialog, this))
        tipsDialog.show()
        tipsDialog.setContent("确认删除已下载内容？")
    }

    fun toggleEditMode() {
        // Does nothing when mList has no rows at all, title rows included.
        if (mList.size == 0) {
            return
        }
        editMode = !editMode
        adapter.setSelectMode(editMode)
        adapter.notifyDataSetChanged()
        if (editMode) {
            mBinding.operationText.text = "取消"
            mBinding.toolsLayout.visibility = View.VISIBLE
            headerViewview_grey.visibility = View.VISIBLE
        } else {
            headerViewview_grey.visibility = View.GONE
            mBinding.operationText.text = "编辑"
            mBinding.toolsLayout.visibility = View.GONE
            // Leaving edit mode clears every row's isSelected, empties selectedList, and refreshes
            // the delete and select-all labels.
            mList.forEach {
                it.isSelected = false
            }
            selectedList.clear()
            updateSelectionUi()
        }
    }

    fun toggleAllDownload() {
        // Applies the same rule that detectionAllClick uses for the label: if any lesson row is
        // Start, Wait or Prepare, the action is pause-all; otherwise it is start-all.
        if (!editMode) {
            var canAllStart = true
            mList.forEach {
                if (!it.haveTitle!!) {
                    if (it.status == LessonInfoBean.Status.Start || it.status == LessonInfoBean.Status.Wait || it.status == LessonInfoBean.Status.Prepare) {
                        canAllStart = false
                    }
                }
            }
            if (canAllStart) {
                startAllDownloads()
            } else {
                pauseAllDownloads()
            }
        } else {
            mAllStartCanClick = true
        }
    }

    fun startAllDownloads() {
        // Without the storage permission, this only asks for it with request code 200 and re-arms
        // the button.
        if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            val openPermissionDialog = OpenPermissionDialog(this, object : OpenPermissionDialog.OnConfirmListener {
                override fun onConfirm() {
                    ActivityCompat.requestPermissions(this@CourseOfflineDownloadActivity, PermissionUtils.storagePermissions, 200)
                }
            })
            openPermissionDialog.show()
            mAllStartCanClick = true
            return
        }
        // Lesson sizes are in MB, so free space is taken in MB too. For example, 2,147,483,648
        // free bytes give 2048.
        val freeSpace = StorageUtils.availableBytes() / 1024 / 1024
        var downloadSize = 0f
        val toDownLists = arrayListOf<LessonInfoBean>()
        // Only lesson rows in Stop, Wait or Prepare count toward the download.
        mList.forEachIndexed { _, lessonInfoBean ->
            if (lessonInfoBean.status == LessonInfoBean.Status.Stop || lessonInfoBean.status == LessonInfoBean.Status.Wait || lessonInfoBean.status == LessonInfoBean.Status.Prepare) {
                if (!lessonInfoBean.haveTitle) {
                    toDownLists.add(lessonInfoBean)
                }
            }
        }
        if (toDownLists.isEmpty()) {
            ToastUtils.show("下载已完成")
            mAllStartCanClick = true
            return
        }
        // Sums the sizes in MB. Example: stopped lessons of 300.5, 200 and 100 give 600.5, which
        // passes the space check against 2048 MB free.
        toDownLists.forEach {
            downloadSize += it.size!!
        }
        val tipsDialog2 = TipsDialog2(this)
        // The checks run in order: no network, then not enough space, then mobile data, which asks
        // for confirmation through CourseOfflineStartAllListener. Only a non-mobile connection
        // starts the downloads directly.
        if (!NetworkMonitor.isNetworkConnected(this)) {
            ToastUtils.show("当前无网络，请联网后重试")
            mAllStartCanClick = true
        } else if (downloadSize > freeSpace) {
            tipsDialog2.setOnDialogClickListener(CourseOfflineDismissListener(tipsDialog2))
            tipsDialog2.show()
            tipsDialog2.setContent("存储空间不足")
            mAllStartCanClick = true
        } else if (NetworkMonitor.isMobileConnected(this)) {
            tipsDialog2.setOnDialogClickListener(CourseOfflineStartAllListener(tipsDialog2, this))
            tipsDialog2.show()
            tipsDialog2.setContent("确认使用移动网络数据进行下载视频吗？")
            mAllStartCanClick = true
        } else {
            ToastUtils.show("全部开始")
            // startCourseDownloads works by course id, so the header switches to pause-all here
            // without waiting for any callback.
            lessonDownloadManager.startCourseDownloads(courseItemInfo.getCourseId())
            headerViewAllTv.setText("全部暂停")
            headerViewAllIv.setImageResource(R.drawable.icon_download_allpause)
            mAllStartCanClick = true
        }
    }

    fun pauseAllDownloads() {
        // Unlike toggleAllDownload, this scan does not skip title rows. Pausing stops the course's
        // downloads by course id.
        var canPauseAll = false
        mList.forEach {
            if (it.status == LessonInfoBean.Status.Start || it.status == LessonInfoBean.Status.Wait || it.status == LessonInfoBean.Status.Prepare) {
                canPauseAll = true
            }
        }
        if (canPauseAll) {
            ToastUtils.show("暂停全部")
            headerViewAllTv.setText("全部开始")
            headerViewAllIv.setImageResource(R.drawable.icon_download_all)
            lessonDownloadManager.stopCourseDownloads(courseItemInfo.getCourseId())
            mAllStartCanClick = true
        } else {
            ToastUtils.show("没有可暂停选项")
            mAllStartCanClick = true
        }
    }

    fun detectionAllClick() {
        // Sets the header to "start all" when no lesson row is Start, Wait or Prepare, and to
        // "pause all" otherwise.
        var tvCanClick = true
        mList.forEach {
            if (!it.haveTitle!!) {
                if (it.status == LessonInfoBean.Status.Start || it.status == LessonInfoBean.Status.Wait || it.status == LessonInfoBean.Status.Prepare) {
                    tvCanClick = false
                }
            }
        }
        if (tvCanClick) {
            headerViewAllTv.setText("全部开始")
            headerViewAllIv.setImageResource(R.drawable.icon_download_all)
        } else {
            headerViewAllTv.setText("全部暂停")
            headerViewAllIv.setImageResource(R.drawable.icon_download_allpause)
        }
    }

    fun openDoDownloadPage() {
        val intent = Intent(this@CourseOfflineDownloadActivity, DoDownloadActivity::class.java)
        // With a path id, course_id carries the path id and sub_courseid carries the course id if
        // that is non-empty. Otherwise course_id is the course id. Example: path "p" and course
        // "c" send course_id=p and sub_courseid=c.
        if (!TextUtils.isEmpty(courseItemInfo.getPathId())) {
            intent.putExtra("course_id", courseItemInfo.getPathId())
            if (!TextUtils.isEmpty(courseItemInfo.getCourseId())) {
                intent.putExtra("sub_courseid", courseItemInfo.getCourseId())
            }
        } else {
            intent.putExtra("course_id", courseItemInfo.getCourseId())
        }
        startActivity(intent)
    }

    fun switchEditMode(editMode: Boolean) {
        // The argument names the mode being left: true turns edit mode off, false turns it on.
        // Unlike toggleEditMode, it leaves selections, the grey header view and the selection-bar
        // labels as they are.
        if (editMode) {
            this.editMode = false
            mBinding.operationText.text = "编辑"
            mBinding.toolsLayout.visibility = View.GONE
        } else {
            this.editMode = true
            mBinding.operationText.text = "取消"
            mBinding.toolsLayout.visibility = View.VISIBLE
        }
        adapter.setSelectMode(this@CourseOfflineDownloadActivity.editMode)
        adapter.notifyDataSetChanged()
    }

    override fun onBackPressed() {
        // Back first leaves edit mode; the activity closes only when edit mode is already off.
        if (editMode) {
            switchEditMode(true)
        } else {
            super.onBackPressed()
        }
    }
}
