/*
 * Shows a course's lessons as a selectable list so the user can pick which to download, then
 * checks storage permission, network and free space before handing the picks to the lesson
 * download manager. onCreate calls initData, which wires the click handlers, builds the adapter,
 * registers a download listener and sends three requests: course detail, play info and per-lesson
 * sizes. The play-info reply fills lessonList with chapter header rows and lessons.
 * refreshLessonList then runs after that reply and again after the sizes reply, merging in sizes
 * and stored download states and recounting the selectable rows. Each selection change sets a
 * bean's isSelected flag and updates selectedLessons together, and refreshSelectionState must
 * follow it to update the buttons.
 */
package net.torrilor.csdnplus.module.videodownload.download

import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.aliyun.downloader.DownloaderConfig
import com.aliyun.player.bean.ErrorCode
import com.google.gson.Gson
import java.lang.ref.WeakReference
import net.torrilor.csdnplus.R
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp
import net.torrilor.csdnplus.bean.ResponseResult
import net.torrilor.csdnplus.bean.course.CourseDetail
import net.torrilor.csdnplus.bean.course.CoursePlayInfo
import net.torrilor.csdnplus.bean.course.LessonInfoBean
import net.torrilor.csdnplus.databinding.ActivityDownloadDoBinding
import net.torrilor.csdnplus.module.videodownload.bean.CourseItemInfo
import net.torrilor.csdnplus.module.videodownload.manager.DownLoadViewModel
import net.torrilor.csdnplus.module.videodownload.manager.VideoSizeResponse
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils
import net.torrilor.mvvm.ui.activity.BaseBindingViewModelActivity
import unnamed.ApiCall
import unnamed.ApiCallback
import unnamed.ApiClient
import unnamed.ApiResponse
import unnamed.LessonDownloadListener
import unnamed.PlayerDownloadDao
import unnamed.DownloadListHolder
import unnamed.LessonDownloadManager
import unnamed.NetworkMonitor
import unnamed.OpenPermissionDialog
import unnamed.PermissionUtils
import unnamed.StatusBarUtils
import unnamed.StorageSpaceUtils
import unnamed.StorageUtils
import unnamed.TipsDialog2
import unnamed.ToastUtils
import unnamed.VodDownloadInitializer

class DoDownloadActivity : BaseBindingViewModelActivity<ActivityDownloadDoBinding, DownLoadViewModel>() {
    /**
     * Assigned only when the play-info request succeeds; startDownload reads it inside its try
     * block.
     */
    lateinit var playInfo: CoursePlayInfo
    lateinit var mAliyunDownloadManager: LessonDownloadManager
    private lateinit var myDownloadInfoListener: DownloadListener // 下载监听器

    /**
     * Keyed by lesson id. It stays null until the sizes request succeeds, and until then every
     * bean's size is null and counts as zero in startDownload's sum.
     */
    var lessonSizes: Map<String, Float>? = null // 课时大小

    /**
     * Rebuilt from PlayerDownloadDao on each refreshLessonList call; only the status of each entry
     * is read.
     */
    var lessonStatusMap: HashMap<String, LessonInfoBean>? = null // 课时状态列表

    /**
     * Holds chapter header rows (haveTitle true) interleaved with lessons, in display order; the
     * same instance is given to the adapter, so adapter positions index into it.
     */
    var lessonList: ArrayList<LessonInfoBean>? = ArrayList() // 课时列表

    var courseId = ""           // 课程ID
    var courseType = ""         // 课程类别
    var courseTitle = ""        // 课程标题
    /**
     * When non-empty, this id replaces courseId for the detail, sizes, local state lookup and
     * download calls, and courseId is then stored as the path id.
     */
    var subCourseId = ""        // 子课程ID
    var courseCover = ""        // 课程封面

    /** 当前可选课时数（排除标题行和不可下载的） */
    var selectableCount: Int = 0

    /**
     * Counts the play-info and sizes requests still outstanding. Each raises it before enqueuing
     * and lowers it only on a successful response.
     */
    var pendingRequests: Int = 0

    var courseDetail: CourseDetail? = null

    lateinit var mAdapter: DoDownloadAdapter2

    /**
     * Holds the same bean objects as lessonList. Every add or remove is paired with setting
     * isSelected, so the adapter's checkmarks and this list agree.
     */
    val selectedLessons = ArrayList<LessonInfoBean>()

    /**
     * 刷新全选按钮文字和下载按钮数量。
     * 在选中状态变化后调用。
     */
    fun refreshSelectionState() {
        // Zero means no lesson can be picked or the list has not loaded; the buttons keep the
        // texts set in initData.
        if (selectableCount == 0) return

        // 全选按钮文字
        if (selectedLessons.size == selectableCount) {
            // For example, with 5 selectable lessons and 5 selected, the button offers to clear
            // the selection.
            mBinding.selectAllText.text = "取消全选"
        } else {
            mBinding.selectAllText.text = "全选"
        }

        // 下载按钮颜色和计数
        if (selectedLessons.size == 0) {
            // Grey signals an empty selection; a tap still calls startDownload, which returns
            // early when nothing is selected.
            mBinding.deleteText.setTextColor(resources.getColor(R.color.color_ccccd8))
        } else {
            mBinding.deleteText.setTextColor(resources.getColor(R.color.red_ff4822))
        }
        mBinding.deleteText.text = "确认下载(${selectedLessons.size})"
    }

    override fun getLayoutId(): Int = R.layout.activity_download_do
    override fun getVariableId(): Int {
        // Sets the status bar to a fully transparent colour as a side step before returning the
        // binding variable id.
        StatusBarUtils.setStatusBarColor(this, Color.parseColor("#00000000"), true)
        return 7
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initData()
    }

    fun initData() {
        // A missing extra yields the text "null" here, because toString on a null String? gives
        // that word.
        courseId = intent.getStringExtra("course_id").toString()
        courseType = intent.getStringExtra("course_type").toString()
        courseTitle = intent.getStringExtra("course_title").toString()

        // The optional extras are copied only when present, so the empty-string defaults otherwise
        // remain.
        if (intent.getStringExtra("sub_courseid") != null) {
            subCourseId = intent.getStringExtra("sub_courseid")!!
        }

        if (intent.getStringExtra("courseLogo") != null) {
            courseCover = intent.getStringExtra("courseLogo")!!
        }


        mBinding.backImage.setOnClickListener { view ->
            finish()
            ASMProbeHelp.getInstance().trackViewOnClick(view, false)
        }

        // 点击全选
        mBinding.selectAllText.setOnClickListener { view ->
            if (selectedLessons.size >= selectableCount) {
                // 取消全选
                lessonList?.forEach { it.isSelected = false }
                selectedLessons.clear()
            } else {
                // 全选
                selectedLessons.clear()
                lessonList?.forEach {
                    // The eligibility rule here is the same as in the item click and
                    // refreshLessonList: not a header, videoStatus and isUploadVideo both "1", and
                    // status null, Error or Delete. All three copies must stay in step.
                    if (it.haveTitle != true
                        && "1" == it.videoStatus
                        && "1" == it.isUploadVideo
                        && (it.status == null
                                || it.status == LessonInfoBean.Status.Error
                                || it.status == LessonInfoBean.Status.Delete)
                    ) {
                        it.isSelected = true
                        selectedLessons.add(it)
                    }
                }
            }
            // A full redraw is needed because any number of rows may have changed their isSelected
            // flag.
            mAdapter.notifyDataSetChanged()
            refreshSelectionState()
            ASMProbeHelp.getInstance().trackViewOnClick(view, false)
        }

        // 点击下载
        mBinding.deleteText.setOnClickListener { view ->
            startDownload()
            ASMProbeHelp.getInstance().trackViewOnClick(view, false)
        }

        //课时条数
        mBinding.operationText.text = ""
        //列表
        mBinding?.recyclerView?.layoutManager = LinearLayoutManager(this)
        // The adapter is built before any data arrives, so it first shows the empty view set
        // below.
        mAdapter = DoDownloadAdapter2(lessonList)
        mBinding?.recyclerView?.adapter = mAdapter
        mAdapter.isUseEmpty(true)
        mAdapter.notifyDataSetChanged()
        //存储空间
        mBinding.bottomToolLayout.visibility = View.VISIBLE
        mBinding.freeSizeText.text = "手机存储：剩余 ${StorageSpaceUtils.getAvailableSpace()} 可用"
        mBinding.titleText.text = "课程下载"
        mBinding.deleteText.text = "确认下载(0)"
        mAdapter.bindToRecyclerView(mBinding?.recyclerView)
        mAdapter.setEmptyView(R.layout.item_download_empty)

        // Treats the adapter position as an index into lessonList, the list the adapter was given.
        mAdapter.setOnItemClickListener { _, _, position ->
            val item = lessonList?.get(position)
            val status = item?.status

            // 不可选项直接忽略
            if (item?.haveTitle == true || "1" != item?.videoStatus || "1" != item?.isUploadVideo
                || (status != null && status != LessonInfoBean.Status.Error && status != LessonInfoBean.Status.Delete)) {
                return@setOnItemClickListener
            }

            // 切换选中
            if (selectedLessons.contains(item)) {
                item?.isSelected = false
                selectedLessons.remove(item)
            } else {
                item?.isSelected = true
                item?.let { selectedLessons.add(it) }
            }
            mAdapter.notifyDataSetChanged()
            refreshSelectionState()
        }

        // 初始化下载管理器
        initDownloadManager()

        // Pull-to-refresh is turned off; the layout is only used for finishRefresh on request
        // failure and is hidden once the list is built.
        mBinding.refreshLayout.setEnableRefresh(false)

        // 加载数据
        loadData()
    }

    /**
     * Checks run in order: storage permission, non-empty selection, saving the course record,
     * network, free space, then mobile-data confirmation. The course record is therefore written
     * even when a later check stops the download.
     */
    fun startDownload() {
        try {
            // 检查存储权限
            if (ContextCompat.checkSelfPermission(
                    this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // Returns after showing the dialog. The result for request code 200 is not handled
                // in this class, so the download starts only on a later tap.
                val storagePermissionsDialog = OpenPermissionDialog(this,
                    object : OpenPermissionDialog.OnConfirmListener {
                        override fun onConfirm() {
                            ActivityCompat.requestPermissions(this@DoDownloadActivity, PermissionUtils.storagePermissions, 200)
                        }
                    })
                storagePermissionsDialog.show()
                return
            }
            // 至少选择一个
            if (selectedLessons.size == 0) return

            val vt = VodDownloadInitializer.getInstance()
            val info = CourseItemInfo()
            info.setmCourseName(playInfo.courseInfo.courseName)
            // This local variable shadows the property: the sub-course id wins when set, and the
            // parent id is kept as the path id.
            var courseId = ""
            if(!TextUtils.isEmpty(subCourseId)){
                info.setCourseId(subCourseId)
                info.setPathId(this@DoDownloadActivity.courseId)
                courseId = subCourseId
            }else{
                info.setCourseId(this@DoDownloadActivity.courseId)
                courseId = this@DoDownloadActivity.courseId
            }
            // A cover saved by an earlier download of this course overrides the one passed in the
            // intent.
            val queryCourseByCourseId = VodDownloadInitializer.getInstance().queryCourseByCourseId(courseId)
            if (queryCourseByCourseId!=null){
                this.courseCover = queryCourseByCourseId.courseCover
            }
            if (!TextUtils.isEmpty(this.courseCover)) info.setCourseCover(this.courseCover)
            val lessonListAll = playInfo.directory.lessonFullList
            // The whole chapter and lesson directory is stored as JSON, not only the selected
            // lessons.
            info.setLessonFullList(Gson().toJson(lessonListAll))
            vt.insert(info)
            if (!NetworkMonitor.isNetworkConnected(this@DoDownloadActivity)) {
                ToastUtils.show("当前无网络，请联网后重试")
                return
            }
            // Free space in MB, for example 2,097,152 bytes gives 2. The summed lesson sizes
            // are compared with this figure as they are.
            val videoSize = StorageUtils.availableBytes() / 1024 / 1024

            // 所选课时所需的大小
            var size = 0F
            // Missing sizes add nothing. For example, sizes 120.5 and null sum to 120.5, which
            // exceeds 100 MB free and opens the shortage dialog.
            for (bean in selectedLessons) {
                size += bean.size ?: 0f
            }


            // One dialog instance serves both the space warning and the mobile-data prompt; the
            // listener is set before show and the text after.
            val m = TipsDialog2(this@DoDownloadActivity)
            if (size > videoSize) {
                m.setOnDialogClickListener(DoDownloadDismissListener(m))
                m.show()
                m.setContent("存储空间不足")
                return
            }


            if (NetworkMonitor.isMobileConnected(this@DoDownloadActivity)) {
                // On mobile data the enqueue below is skipped here; DoDownloadStartListener
                // receives the dialog, this activity and the resolved id.
                m.setOnDialogClickListener(DoDownloadStartListener(m,this@DoDownloadActivity, courseId))
                m.show()
                m.setContent("确认使用移动网络数据进行下载视频吗？")
                return
            }

            // This path runs only on a connected, non-mobile network with enough space. It records
            // the event, enqueues the selection under the resolved id and closes the screen.
            AnalysisTrackingUtils.trackCourseDownload(this@DoDownloadActivity.courseTitle, this@DoDownloadActivity.courseType)
            mAliyunDownloadManager.addCourseDownloads(courseId, selectedLessons)
            ToastUtils.show("已开始下载内容")
            finish()
        } catch (e: Exception) {
            // Any exception, including reading playInfo before it is set, is printed and leaves
            // the screen open with the selection intact.
            e.printStackTrace()
        }
    }

    fun fetchCourseDetail() {
        val id = if (TextUtils.isEmpty(subCourseId)) courseId else subCourseId
        ApiClient.service().courseDetail(id).enqueue(object : ApiCallback<ResponseResult<CourseDetail>> {
            override fun onResponse(call: ApiCall<ResponseResult<CourseDetail>>, response: ApiResponse<ResponseResult<CourseDetail>>) {
                try {
                    // A null body throws on the non-null assertion and lands in the catch. A
                    // failed call is ignored, leaving courseDetail null.
                    if (response.body()!!.code == 200 && response.body()!!.getData() != null) {
                        courseDetail = response.body()!!.data
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onFailure(call: ApiCall<ResponseResult<CourseDetail>>, t: Throwable) {}
        })
    }

    fun fetchPlayInfo() {
        pendingRequests++
        ApiClient.service().coursePlayInfo(courseId, subCourseId).enqueue(object : ApiCallback<ResponseResult<CoursePlayInfo>> {
            override fun onResponse(call: ApiCall<ResponseResult<CoursePlayInfo>>, response: ApiResponse<ResponseResult<CoursePlayInfo>>) {
                // On a non-200 or empty reply it returns without lowering pendingRequests or
                // refreshing the list.
                if (response.body()?.data == null || response.body()?.code != 200) return
                playInfo = response.body()!!.data!!
                val lessonFullList = playInfo.directory?.lessonFullList
                if (lessonFullList != null) {
                    for (list in lessonFullList) {
                        // Adds a header before each chapter unless there is exactly one chapter
                        // and its title is empty. For example, one untitled chapter gives no
                        // header, while two chapters give one header each. The test reads index 0,
                        // not the current chapter.
                        if (lessonFullList.size != 1 || !TextUtils.isEmpty(lessonFullList[0].chapterTitle)) {
                            val lb = LessonInfoBean()
                            lb.courseTitle = list.chapterTitle
                            lb.haveTitle = true
                            lessonList?.add(lb)
                        }
                        // Lesson numbering restarts at 1 in each chapter.
                        list.lessonList.forEachIndexed { i, bean -> bean.lessonIndex = i+1 }
                        lessonList?.addAll(list.lessonList)
                    }
                }
                pendingRequests--
                refreshLessonList()
            }

            override fun onFailure(call: ApiCall<ResponseResult<CoursePlayInfo>>, t: Throwable) {
                mBinding.refreshLayout.finishRefresh()
            }
        })
    }

    fun loadData() {
        fetchCourseDetail()
        fetchPlayInfo()
        fetchVideoSizes()
    }

    fun fetchVideoSizes() {
        pendingRequests++
        val id = if (TextUtils.isEmpty(subCourseId)) courseId else subCourseId
        val params = HashMap<String, Any>()
        params["courseId"] = id
        ApiClient.service().videoSizes(params).enqueue(object : ApiCallback<ResponseResult<VideoSizeResponse>> {
            override fun onResponse(call: ApiCall<ResponseResult<VideoSizeResponse>>, response: ApiResponse<ResponseResult<VideoSizeResponse>>) {
                try {
                    // On a non-200 reply the counter and sizes stay unchanged and no refresh runs,
                    // so sizes remain null.
                    if (response.body()!!.code == 200 && response.body()!!.getData() != null) {
                        val data = response.body()!!.data
                        lessonSizes = data?.lessonList
                        pendingRequests--
                        refreshLessonList()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onFailure(call: ApiCall<ResponseResult<VideoSizeResponse>>, t: Throwable) {
                mBinding.refreshLayout.finishRefresh()
            }
        })
    }

    fun initDownloadManager() {
        mAliyunDownloadManager = LessonDownloadManager.getInstance(applicationContext)
        val conf = DownloaderConfig()
        // Connection timeout is set in seconds (3) and the network timeout in milliseconds (5000).
        conf.mConnectTimeoutS = 3
        conf.mNetworkTimeoutMs = 5000L
        mAliyunDownloadManager.setDownloaderConfig(conf)
        // The manager is obtained with the application context; the listener keeps only a weak
        // reference to this activity.
        myDownloadInfoListener = DownloadListener(this@DoDownloadActivity)
        mAliyunDownloadManager.addListener(myDownloadInfoListener)
    }

    fun refreshLessonList() {
        // Runs when the play info and again when the sizes arrive; sizes that never come leave
        // the sizes null (shown as " --M") but the lessons' states and selection still apply.
        if (lessonList == null) return
        val id = if (TextUtils.isEmpty(subCourseId)) courseId else subCourseId
        // Reloaded on every call so states saved since the last refresh are used.
        lessonStatusMap = PlayerDownloadDao.getInstance().buildLessonMap(id)
        if (lessonList != null) {
            if (lessonList?.size!! > 0) {
                for (bean in lessonList!!) {
                    // Both fields are overwritten on every pass. On the first pass sizes may still
                    // be null, and a lesson absent from the map gets a null status, which makes it
                    // selectable.
                    bean.size = lessonSizes?.get(bean.lessonId)
                    bean.status = lessonStatusMap?.get(bean.lessonId)?.status
                }
            }
        }
        mAdapter.setNewData(lessonList)
        mAdapter.notifyDataSetChanged()
        mBinding.refreshLayout.visibility = View.GONE
        // The recount uses the same eligibility rule as the click handlers; selectedLessons is not
        // changed here.
        selectableCount = 0
        lessonList?.forEach {
            if ((it.haveTitle == true).not()
                && (it.status == null
                        || it.status == LessonInfoBean.Status.Error
                        || it.status == LessonInfoBean.Status.Delete)
                && "1" == it.videoStatus
                && "1" == it.isUploadVideo) {
                selectableCount++
            }
        }

    }

    class DownloadListener(mActivity: DoDownloadActivity) : LessonDownloadListener {
        /**
         * A weak reference, so a manager that outlives the screen does not keep the activity
         * alive; callbacks after release do nothing.
         */
        private val activityRef: WeakReference<DoDownloadActivity> = WeakReference(mActivity)

        override fun onQueued(info: LessonInfoBean) {}
        override fun onStarted(info: LessonInfoBean) {}
        override fun onDownloading(info: LessonInfoBean, progress: Int) {}
        override fun onStopped(info: LessonInfoBean) {}
        /**
         * Copies the reported status onto every row with the same lessonId and redraws just those
         * rows.
         */
        override fun onError(info: LessonInfoBean, code: ErrorCode, msg: String, requestId: String) {
            try {
                val mActivity = activityRef.get()
                mActivity?.lessonList?.let {
                    it.forEachIndexed { i, data ->
                        if (info.lessonId.equals(data.lessonId)) {
                            data.status = info.status
                            mActivity.mAdapter.notifyItemChanged(i)
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun onProcessing(info: LessonInfoBean) {
            val mActivity = activityRef.get()
            if (mActivity != null) {
                // Locks on the activity while walking lessonList, as onCompleted does.
                synchronized(mActivity) {
                    mActivity.lessonList?.let {
                        it.forEachIndexed { i, data ->
                            if (info.lessonId.equals(data.lessonId)) {
                                data.status = info.status
                                mActivity.mAdapter.notifyItemChanged(i)
                            }
                        }
                    }
                }
            }
        }

        /**
         * 当前视频的下载任务完成
         */
        override fun onCompleted(info: LessonInfoBean) {
            val mActivity = activityRef.get()
            if (mActivity != null) {
                // The finished state replaces the row's status, making that lesson unselectable on
                // the next recount.
                synchronized(mActivity) {
                    mActivity.lessonList?.let {
                        it.forEachIndexed { i, data ->
                            if (info.lessonId.equals(data.lessonId)) {
                                data.status = info.status
                                mActivity.mAdapter.notifyItemChanged(i)
                            }
                        }
                    }
                }
            }
        }

        override fun onPaused(info: LessonInfoBean) {}

        override fun onRemoved(info: LessonInfoBean) {
            // Removes the bean from the shared DownloadListHolder list; a match depends on
            // LessonInfoBean's equality.
            if (DownloadListHolder.lessons.size > 0) {
                DownloadListHolder.lessons.remove(info)
            }
        }

        override fun onCleared() {
            // Empties the shared list only when it has entries; an empty list is left alone.
            if (DownloadListHolder.lessons.size > 0) {
                DownloadListHolder.lessons.clear()
            }
        }

        override fun onListChanged(infos: List<LessonInfoBean>) {}
    }
}
