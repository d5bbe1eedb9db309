/*
 * Manages lesson video downloads by pairing each lesson bean with a media downloader in the
 * downloaders map, tracking it in five in-memory status queues, and keeping a persisted record
 * through downloadDao. Entry points such as addCourseDownloads, startCourseDownloads,
 * startOrEnqueue, stopDownload and deleteLesson fetch a play auth, then prepare or start a
 * downloader. Each step reports to the internal listener field. That listener moves the bean
 * between queues with the mark methods, writes the DAO and forwards the event to the observers in
 * listeners. A network monitor registered at construction stops active lessons when connectivity
 * changes, and DownloadListHolder.lessons is a shared list that init rebuilds from the DAO.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.aliyun.downloader.AliDownloaderFactory;
import com.aliyun.downloader.AliMediaDownloader;
import com.aliyun.downloader.DownloaderConfig;
import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.nativeclass.TrackInfo;
import com.aliyun.player.source.VidAuth;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.course.LessonInfoBean;
import net.torrilor.csdnplus.module.videodownload.constants.GlobalPlayerConfig;

public class LessonDownloadManager {
    public static final String TAG = "AliyunDownloadManager";
    /**
     * Passed as the error message to onError when StorageChecker refuses a lesson in
     * startOrEnqueue, and when onDownloading finds storage low.
     */
    public static final String MEMORY_LESS_REASON = "memory_less";
    // startDownload 的模式参数
    public static final int MODE_START_IF_FREE = 0;
    /**
     * In startDownload this mode does not start anything: once the matching track is prepared, the
     * lesson's files are deleted through deleteLessonFiles.
     */
    public static final int MODE_WAIT = 1;
    /**
     * startDownload sends any mode other than 0 or 1 down this branch: it reselects item 0,
     * reports onPaused (which runs markPrepare) and binds the lesson's error listener.
     */
    public static final int MODE_START_IMMEDIATELY = 2;

    /**
     * The singleton keeps the context from the first getInstance call and uses it to create
     * downloaders, show toasts and run storage checks.
     */
    public Context context;
    public PlayerDownloadDao downloadDao;  // 下载数据访问对象
    public NetworkMonitor stateWatcher; // 下载状态监听器

    /**
     * startNextWaiting, startOrEnqueue and startDownload compare this with
     * downloadingQueue.size(). addCourseDownloads and startCourseDownloads compare it with the
     * DAO's downloading row count. With the value 1 and one lesson already counted, a second
     * lesson is queued instead of started.
     */
    public int maxConcurrent = 1; // 最大并发下载任务数
    public String saveDir; // 下载文件保存路径
    public static final int MAX_DOWNLOAD_COUNT = 5;

    // 下载配置与下载实例
    public DownloaderConfig downloaderConfig;
    /**
     * Lookups use LessonInfoBean equality, so a bean loaded again from the DAO finds an entry only
     * if it equals the stored key. releaseDownloader releases and removes an entry, while
     * removeFromAllQueues only removes it.
     */
    public LinkedHashMap<LessonInfoBean, AliMediaDownloader> downloaders;
    // 不同状态的下载队列
    public ConcurrentLinkedQueue<LessonInfoBean> preparingQueue; // 准备中的下载任务
    /**
     * Its size is the live concurrency count. markStart adds to it, and markStopped, markComplete,
     * markError, markPrepare and markWait remove from it.
     */
    public ConcurrentLinkedQueue<LessonInfoBean> downloadingQueue; // 正在下载的任务
    public ConcurrentLinkedQueue<LessonInfoBean> completedQueue; // 已完成的下载任务
    public ConcurrentLinkedQueue<LessonInfoBean> waitingQueue; // 等待下载的任务
    public ConcurrentLinkedQueue<LessonInfoBean> stoppedQueue; // 已停止的任务

    /**
     * These are external observers. The listener field further down is the manager's own handler,
     * which forwards each event to every entry here.
     */
    public List<LessonDownloadListener> listeners; // 下载监听器列表

    /**
     * Holds a millisecond timestamp that throttles DAO writes in onDownloading; 0 means no write
     * has happened yet.
     */
    public long lastUpdateTime = 0; // 上次更新时间
    public List<AliMediaDownloader> allDownloaders;

    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    public static volatile LessonDownloadManager instance; // 单例实例

    public static final int DEFAULT_CONCURRENT_COUNT = 1;
    public static final int DEFAULT_RETRY_COUNT = 1;

    /**
     * Field initializers, including the internal listener field, run before this body, so the
     * state watcher's callbacks can already reach getListener().
     */
    public LessonDownloadManager(Context context) {// 初始化下载任务队列和配置
        this.context = context;
        maxConcurrent = DEFAULT_CONCURRENT_COUNT;
        preparingQueue = new ConcurrentLinkedQueue<>();
        downloaders = new LinkedHashMap<>();
        downloadingQueue = new ConcurrentLinkedQueue<>();
        downloadDao = PlayerDownloadDao.getInstance();
        completedQueue = new ConcurrentLinkedQueue<>();
        waitingQueue = new ConcurrentLinkedQueue<>();
        stoppedQueue = new ConcurrentLinkedQueue<>();
        listeners = new ArrayList<>();
        allDownloaders = new ArrayList<>();
        downloaderConfig = new DownloaderConfig();
        initStateWatcher();

        if (!TextUtils.isEmpty(saveDir)) {
            File file = new File(saveDir);
            if (!file.exists()) {
                file.mkdirs();
            }
        }

    }

    /**
     * Only the first call builds the manager and uses its context; later calls return the same
     * instance and ignore their argument.
     */
    public static LessonDownloadManager getInstance(Context context) {// 单例模式获取实例
        if (instance == null) {
            synchronized (LessonDownloadManager.class) {
                if (instance == null) {
                    instance = new LessonDownloadManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * The network monitor's callbacks read the DAO, not the in-memory queues, to decide which
     * lessons to stop.
     */
    public final void initStateWatcher() {// 初始化下载状态监听器
        stateWatcher = new NetworkMonitor(context);
        stateWatcher.setStateListener(new NetworkMonitor.StateListener() {
            @Override
            public void onDisconnected() {
                // Rows are gathered in the order downloading, waiting, then prepared, and that is
                // the order in which they are stopped.
                List<LessonInfoBean> lessons = new ArrayList<>();
                List<LessonInfoBean> waitings = PlayerDownloadDao.getInstance().queryWaiting();
                List<LessonInfoBean> prepareds = PlayerDownloadDao.getInstance().queryPrepared();
                List<LessonInfoBean> downloadings = PlayerDownloadDao.getInstance().queryDownloading();
                lessons.clear();
                if (downloadings!=null){
                    if (downloadings.size()>0){
                        lessons.addAll(downloadings);
                    }
                }
                if (waitings!=null){
                    if (waitings.size()>0){
                        lessons.addAll(waitings);
                    }
                }
                if (prepareds!=null){
                    if (prepareds.size()>0){
                        lessons.addAll(prepareds);
                    }
                }
                if (lessons!=null && lessons.size()>0){
                    for (LessonInfoBean alivcInfoBean : lessons) {
                        // A null bean or a missing map ends the whole handler, so lessons after it
                        // in the list are left untouched.
                        if(alivcInfoBean == null || getDownloaders() ==null) {
                            return;
                        }
                        // The status comes from the stored row. Only a Start, Prepare or Wait
                        // lesson gets its downloader stopped and is reported through onStopped,
                        // which runs markStopped, writes the DAO and notifies observers.
                        if (alivcInfoBean.getStatus() == LessonInfoBean.Status.Start || alivcInfoBean.getStatus() == LessonInfoBean.Status.Prepare || alivcInfoBean.getStatus() == LessonInfoBean.Status.Wait){
                            AliMediaDownloader downloaderTmp = getDownloaders().get(alivcInfoBean);
                            if (downloaderTmp != null) {
                                downloaderTmp.stop();
                            }
                            if(getListener() != null) {
                                getListener().onStopped(alivcInfoBean);
                            }
                        }
                    }
                }
            }

            @Override
            public void onConnected() {
                List<LessonInfoBean> lessons = new ArrayList<>();
                List<LessonInfoBean> waitings = PlayerDownloadDao.getInstance().queryWaiting();
                List<LessonInfoBean> prepareds = PlayerDownloadDao.getInstance().queryPrepared();
                List<LessonInfoBean> downloadings = PlayerDownloadDao.getInstance().queryDownloading();
                lessons.clear();
                if (downloadings!=null){
                    if (downloadings.size()>0){
                        lessons.addAll(downloadings);
                    }
                }
                if (waitings!=null){
                    if (waitings.size()>0){
                        lessons.addAll(waitings);
                    }
                }
                if (prepareds!=null){
                    if (prepareds.size()>0){
                        lessons.addAll(prepareds);
                    }
                }
                if (lessons!=null && lessons.size()>0){
                    for (LessonInfoBean alivcInfoBean : lessons) {
                        if(alivcInfoBean == null || getDownloaders() ==null) {
                            return;
                        }
                        if (alivcInfoBean.getStatus() == LessonInfoBean.Status.Start || alivcInfoBean.getStatus() == LessonInfoBean.Status.Prepare || alivcInfoBean.getStatus() == LessonInfoBean.Status.Wait){
                            AliMediaDownloader downloaderTmp = getDownloaders().get(alivcInfoBean);
                            if (downloaderTmp != null) {
                                downloaderTmp.stop();
                            }
                            if(getListener() != null) {
                                getListener().onStopped(alivcInfoBean);
                            }

                        }
                    }
                }
            }

            @Override
            public void onReconnected() {
            }
        });
        // Callbacks fire only after registration, which happens once per manager because the
        // constructor calls this method.
        stateWatcher.register();
    }

    /**
     * Skips null and any listener already present, and creates the list if it has been set to
     * null.
     */
    public void addListener(LessonDownloadListener listener) { // 添加下载监听器
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * The bean's status becomes Prepare even when a row already exists. A row is inserted only
     * when the DAO counts none for this lesson id, so repeated calls do not duplicate rows.
     */
    public void prepareAndInsert(LessonInfoBean info) { // 准备并插入下载任务
        if (info == null || downloadDao == null) return;
        info.setStatus(LessonInfoBean.Status.Prepare);
        if (downloadDao.countByLesson(info.getLessonId()) <= 0) {
            downloadDao.insert(info);
        }
    }

    /**
     * Returns false if either bean is null or the first has an empty lesson id, so two beans with
     * empty ids are never treated as the same lesson.
     */
    public final boolean isSameLesson(LessonInfoBean a, LessonInfoBean b) {
        return a != null && b != null && !TextUtils.isEmpty(a.getLessonId()) && a.getLessonId().equals(b.getLessonId());
    }

    /**
     * Creates a fresh downloader and prepares it with the given auth. The real work happens
     * asynchronously in onPrepared, which registers the downloader and then starts or queues the
     * lesson.
     */
    public void prepareWithAuth(final LessonInfoBean alivcInfo, VidAuth vidAuth) { // 使用认证信息准备下载任务
        // Without a vid there is nothing to prepare, so no downloader is created.
        if (vidAuth == null || TextUtils.isEmpty(vidAuth.getVid())) {
            return;
        }
        // 如果当前状态是删除则返回
        if (LessonInfoBean.Status.Delete == alivcInfo.getStatus()) {
            return;
        }
        final List<LessonInfoBean> prepareds = new ArrayList<>();
        final AliMediaDownloader mediaDownloader = AliDownloaderFactory.create(context); // 创建下载器
        mediaDownloader.setOnPreparedListener(new AliMediaDownloader.OnPreparedListener() {
            @Override
            public void onPrepared(MediaInfo mediaInfo) {
                // The lesson may have been deleted while preparing. If it is gone from the DAO, or
                // marked Delete, the new downloader is released and nothing is registered.
                List<LessonInfoBean> infos = getDownloadDao().queryAll();
                if (!infos.contains(alivcInfo)) {
                    mediaDownloader.release();
                    return;
                }
                // 修改下载状态
                if (LessonInfoBean.Status.Delete == alivcInfo.getStatus()) {
                    mediaDownloader.release();
                    return;
                }
                // Only the first track is inspected. If it is not a VOD track the lesson is
                // neither registered nor started, but onListChanged still fires.
                List<TrackInfo> trackInfos = mediaInfo.getTrackInfos();
                TrackInfo trackInfo = trackInfos.get(0);
                if (trackInfo.getType() == TrackInfo.Type.TYPE_VOD) {
                    alivcInfo.setVid(vidAuth.getVid());
                    alivcInfo.setQuality(trackInfo.getVodDefinition());
                    alivcInfo.setDuration(mediaInfo.getDuration());
                    alivcInfo.setFormat(trackInfo.getVodFormat());
                    alivcInfo.setStatus(LessonInfoBean.Status.Prepare);
                    // Writes the updated bean back into the list so the onListChanged call below
                    // carries the new vid, quality, duration and format.
                    infos.set(infos.indexOf(alivcInfo), alivcInfo);
                    mediaDownloader.setSaveDir(getSaveDir());
                    // The map entry is registered before startOrEnqueue, so startOrEnqueue reuses
                    // this prepared downloader instead of creating another one.
                    getDownloaders().put(alivcInfo, mediaDownloader);
                    // If the lesson is already in the shared list and its saved file exists, the
                    // user only sees a repeat-add toast. A null save path is turned into an empty
                    // string so the File constructor is not given null.
                    if (DownloadListHolder.lessons.contains(alivcInfo)) {
                        String savePath = DownloadListHolder.lessons.get(DownloadListHolder.lessons.indexOf(alivcInfo)).getSavePath();
                        if (TextUtils.isEmpty(savePath)) {
                            savePath = "";
                        }
                        File file = new File(savePath);
                        if (file.exists()) {
                            // 任务已存在提示
                            Toast.makeText(getContext(), getContext().getString(R.string.alivc_player_download_repeat_add), Toast.LENGTH_SHORT).show();
                        } else {
                            // 启动下载或加入等待队列
                            startOrEnqueue(alivcInfo);
                        }
                    } else {
                        // 启动下载或加入等待队列
                        startOrEnqueue(alivcInfo);
                        // A new lesson is put at the front of the shared list so it appears first.
                        if (!DownloadListHolder.lessons.contains(alivcInfo)) {
                            DownloadListHolder.lessons.add(0, alivcInfo);
                        }
                    }
                }

                // 通知下载列表变化
                if (getListener() != null) {
                    getListener().onListChanged(infos);
                }
            }
        });
        // Until startOrEnqueue binds the lesson's listeners, errors here are reported with a null
        // bean. markError and the re-queue in onError skip null, and only this downloader is
        // released.
        bindErrorListener(mediaDownloader, null);
        mediaDownloader.setDownloaderConfig(downloaderConfig);
        // prepare returns before onPrepared runs, so the caller sees no registration yet when this
        // method returns.
        mediaDownloader.prepare(vidAuth); // 准备下载

    }

    /**
     * The order of steps matters. Stopping and releasing the downloader comes first. Setting
     * status Delete next makes late onPrepared and onDownloading callbacks drop the lesson. File
     * deletion, queue removal and the DAO delete follow, then observers are notified.
     */
    public void deleteLesson(LessonInfoBean lessonInfo) {
        if (lessonInfo == null || downloaders == null) return;
        AliMediaDownloader downloader = downloaders.get(lessonInfo);
        if (downloader != null) {
            downloader.stop();
            releaseDownloader(lessonInfo);
        }
        lessonInfo.setStatus(LessonInfoBean.Status.Delete);
        deleteLessonFiles(lessonInfo);
        removeFromAllQueues(lessonInfo);
        // The DAO result and lesson id are joined only to build the log line below.
        String rs = downloadDao.delete(lessonInfo) + "====" + lessonInfo.getLessonId();
        Logger5.log("====deleteFile=222222==", rs);
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                for (LessonDownloadListener listener : getListeners()) {
                    listener.onRemoved(lessonInfo);
                }
            }
        });
        DownloadListHolder.lessons.remove(lessonInfo);
    }

    // 删除文件或目录
    private boolean delete(String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {
            return false;
        }
        if (file.isFile()) return deleteSingleFile(filePath);
        return deleteDirectory(filePath);
    }

    /**
     * With a course id, the course's Stop, Prepare and Error rows are collected; without one,
     * every stopped row is used. Each is marked waiting, and then only the first one is started if
     * a slot is free.
     */
    public void startCourseDownloads(String courseId) { // 开始下载课程中的所有课程
        List<LessonInfoBean> lessonInfoBeans = new ArrayList<>();

        if (!TextUtils.isEmpty(courseId)) {
            lessonInfoBeans.clear();
            List<LessonInfoBean> resultStop = PlayerDownloadDao.getInstance().queryByCourseAndStatus(courseId, LessonInfoBean.Status.Stop);
            if (resultStop != null && resultStop.size() > 0) {
                lessonInfoBeans.addAll(resultStop);
            }

            List<LessonInfoBean> resultPrepare = PlayerDownloadDao.getInstance().queryByCourseAndStatus(courseId, LessonInfoBean.Status.Prepare);
            if (resultPrepare != null && resultPrepare.size() > 0) {
                lessonInfoBeans.addAll(resultPrepare);
            }

            List<LessonInfoBean> resultError = PlayerDownloadDao.getInstance().queryByCourseAndStatus(courseId, LessonInfoBean.Status.Error);
            if (resultError != null && resultError.size() > 0) {
                lessonInfoBeans.addAll(resultError);
            }
        } else {
            lessonInfoBeans = PlayerDownloadDao.getInstance().queryStopped();
        }
        if (lessonInfoBeans != null && lessonInfoBeans.size() != 0) {
            for (LessonInfoBean lessonInfo : lessonInfoBeans) {
                if (listener != null) {
                    // onQueued runs markWait, setting status Wait and adding the bean to
                    // waitingQueue before the DAO update below stores it.
                    listener.onQueued(lessonInfo); // 通知任务加入等待队列
                }

                // Calls queryAll once per lesson, and only updates rows that already exist;
                // nothing is inserted here.
                if (downloadDao.queryAll().contains(lessonInfo)) {
                    downloadDao.update(lessonInfo);
                }
            }

            List<LessonInfoBean> downloadingList = downloadDao.queryDownloading();

            // The slot check uses the DAO's downloading rows, not downloadingQueue. For example,
            // with maxConcurrent 1 and one stored downloading row, nothing starts and the lessons
            // stay waiting.
            if (downloadingList != null && downloadingList.size() >= maxConcurrent) {// 如果正在下载的任务达到最大并发数则返回
                return;
            }
            final LessonInfoBean lessonInfo = lessonInfoBeans.get(0);

            new AliyunPlayAuthFetcher().fetchPlayAuth(lessonInfo.getmCourseId(), lessonInfo.getLessonId(), new AliyunPlayAuthFetcher.PlayAuthCallback() {
                @Override
                public void onSuccess(VidAuth vidAuth) {
                    if (vidAuth != null) {
                        prepareWithAuth(lessonInfo, vidAuth); // 使用认证信息准备下载
                    } else {
                        // startNextWaiting peeks at waitingQueue, whose head may be a lesson that
                        // was just queued above.
                        startNextWaiting(); // 开始下一个等待任务
                    }
                }

                @Override
                public void onError(String error) {
                    if (getListener() != null) {
                        getListener().onError(lessonInfo, ErrorCode.ERROR_UNKNOWN_ERROR, error, null);
                    }
                }
            });
        }
    }

    /**
     * Records each lesson whose video status is "1" against the course, then tries to start the
     * first lesson of the input list if a download slot is free.
     */
    public void addCourseDownloads(String courseId, List<LessonInfoBean> lessons) { // 添加课程的下载任务
        if (lessons != null && lessons.size() != 0) {
            for (LessonInfoBean lessonInfo : lessons) {
                // Lessons with any other video status are neither queued nor stored; the user gets
                // a toast with the lesson title instead.
                if (lessonInfo.getVideoStatus().equals("1")) {
                    lessonInfo.setmCourseId(courseId);
                    if (listener != null) {
                        listener.onQueued(lessonInfo);
                    }
                    if (downloadDao.queryAll().contains(lessonInfo)) {
                        downloadDao.update(lessonInfo);
                        continue;
                    }
                    downloadDao.insert(lessonInfo);
                    continue;
                }
                // 视频尚未上传
                ToastUtils.show(lessonInfo.getLessonTitle() + "，暂未上传");
            }

            List<LessonInfoBean> downloadingList = downloadDao.queryDownloading();
            if (downloadingList != null && downloadingList.size() >= maxConcurrent) {// 如果正在下载的任务达到最大并发数则返回
                return;
            }
            // This is the first lesson of the input list, not the first one accepted above. It is
            // fetched only if both its video status and its upload flag are "1"; otherwise
            // startNextWaiting is tried.
            final LessonInfoBean first = lessons.get(0);
            if (first.getVideoStatus().equals("1") && first.getIsUploadVideo().equals("1")) {
                new AliyunPlayAuthFetcher().fetchPlayAuth(first.getmCourseId(), first.getLessonId(), new AliyunPlayAuthFetcher.PlayAuthCallback() {
                    @Override
                    public void onSuccess(VidAuth vidAuth) {
                        if (vidAuth != null) {
                            // The auth is stored on the bean so later calls such as startDownload
                            // can prepare with getVidAuth.
                            first.setVidAuth(vidAuth);
                            prepareWithAuth(first, vidAuth);
                        } else {
                            startNextWaiting();
                        }
                    }

                    @Override
                    public void onError(String error) {
                        if (getListener() != null) {
                            getListener().onError(first, ErrorCode.ERROR_UNKNOWN_ERROR, error, null);
                        }
                    }
                });
            } else {
                startNextWaiting();
            }
        }
    }

    /**
     * The head of waitingQueue is only peeked, not removed. It leaves the queue when onStarted
     * runs markStart. If the head's status is not Wait, nothing starts even when lessons behind it
     * are waiting. For example, with maxConcurrent 1, an empty downloadingQueue and waitingQueue
     * [A(Wait), B], only A gets an auth fetch.
     */
    public final void startNextWaiting() { // 启动下一个等待任务
        if (downloadingQueue.size() < maxConcurrent && waitingQueue.size() > 0) {
            final LessonInfoBean next = waitingQueue.peek();
            if (next.getStatus() == LessonInfoBean.Status.Wait) {

                new AliyunPlayAuthFetcher().fetchPlayAuth(next.getmCourseId(), next.getLessonId(), new AliyunPlayAuthFetcher.PlayAuthCallback() {
                    @Override
                    public void onSuccess(VidAuth vidAuth) {
                        // A null auth ends the attempt with no report; the lesson stays at the
                        // head of the queue.
                        if (vidAuth != null) {
                            prepareWithAuth(next, vidAuth); // 使用认证信息准备下载
                        }
                    }

                    @Override
                    public void onError(String error) {
                        if (getListener() != null) {
                            getListener().onError(next, ErrorCode.ERROR_UNKNOWN_ERROR, error, null);
                        }
                    }
                });

            }
        }
    }

    /**
     * Only lessons with status Start and a registered downloader are stopped. Wait lessons pass
     * the outer check but are left alone. Removing entries from the queue while iterating is
     * allowed because ConcurrentLinkedQueue iterators are weakly consistent and do not throw
     * ConcurrentModificationException.
     */
    public void pauseQueue(ConcurrentLinkedQueue<LessonInfoBean> queue) {
        if (queue == null || queue.size() == 0) return;
        if (downloaders == null) return;
        for (LessonInfoBean infoBean : queue) {
            if (infoBean.getStatus() == LessonInfoBean.Status.Start || infoBean.getStatus() == LessonInfoBean.Status.Wait) {
                AliMediaDownloader downloader = downloaders.get(infoBean);
                if (downloader != null && infoBean.getStatus() == LessonInfoBean.Status.Start) {
                    downloader.stop();
                    releaseDownloader(infoBean);
                    if (listener != null) {
                        listener.onStopped(infoBean);
                    }
                }
            }
        }

    }

    /**
     * With an empty course id no rows are collected and nothing is stopped. Otherwise the course's
     * Start, Prepare and Wait rows are stopped.
     */
    public void stopCourseDownloads(String courseId) { // 停止特定课程的所有下载任务

        List<LessonInfoBean> beans = new ArrayList<>();

        beans.clear();
        if (!TextUtils.isEmpty(courseId)) {
            beans.clear();
            List<LessonInfoBean> resultStart = PlayerDownloadDao.getInstance().queryByCourseAndStatus(courseId, LessonInfoBean.Status.Start);
            if (resultStart != null && resultStart.size() > 0) {
                beans.addAll(resultStart);
            }
            List<LessonInfoBean> resultPrepare = PlayerDownloadDao.getInstance().queryByCourseAndStatus(courseId, LessonInfoBean.Status.Prepare);
            if (resultPrepare != null && resultPrepare.size() > 0) {
                beans.addAll(resultPrepare);
            }
            List<LessonInfoBean> resultWait = PlayerDownloadDao.getInstance().queryByCourseAndStatus(courseId, LessonInfoBean.Status.Wait);
            if (resultWait != null && resultWait.size() > 0) {
                beans.addAll(resultWait);
            }
        }
        if (beans != null && beans.size() > 0) {
            for (LessonInfoBean info : beans) {
                // A null row ends the loop, so later rows are not stopped.
                if (info == null) return;
                AliMediaDownloader downloader = downloaders.get(info);
                if (downloader != null) {
                    downloader.stop();
                }

                // Marking before the DAO update makes the stored row carry Stop.
                // listener.onStopped then runs markStopped and the DAO update a second time, which
                // is harmless.
                markStopped(info);
                releaseDownloader(info);
                downloadDao.update(info);
                if (listener != null) {
                    listener.onStopped(info);
                }
            }
        }
    }

    /**
     * Releases the downloader and then drops the map entry, so a second call for the same lesson
     * does nothing.
     */
    public final void releaseDownloader(LessonInfoBean info) {
        if (downloaders != null) {
            if (downloaders.containsKey(info)) {
                AliMediaDownloader downloader = downloaders.get(info);
                if (downloader != null) {
                    downloader.release();
                }
                downloaders.remove(info);
            }
        }
    }

    /**
     * With a null bean the downloader may not be in the map, so it is released directly. With a
     * bean, releaseDownloader also removes the map entry. Binding again on the same downloader
     * installs a new error listener.
     */
    public final void bindErrorListener(AliMediaDownloader downloader, LessonInfoBean info) {// 绑定下载错误监听器
        if (downloader == null) return;
        downloader.setOnErrorListener(new AliMediaDownloader.OnErrorListener() {
            @Override
            public void onError(ErrorInfo errorInfo) {
                // 通知下载错误
                if (listener != null) {
                    listener.onError(info, errorInfo.getCode(), errorInfo.getMsg(), errorInfo.getExtra());
                }
                // 释放下载器
                if (info == null) {
                    downloader.release();
                } else {
                    releaseDownloader(info);
                }
            }
        });
    }

    /**
     * Replaces all registered observers with at most this one.
     */
    public void setListener(LessonDownloadListener listener) { // 设置下载监听器
        listeners.clear();
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void removeListener(LessonDownloadListener listener) {
        if (listener != null && listeners != null) {
            listeners.remove(listener);
        }
    }

    public DownloaderConfig getDownloaderConfig() {
        return downloaderConfig;
    }

    public void setDownloaderConfig(DownloaderConfig config) {
        downloaderConfig = config;
    }

    /**
     * Unlike stopDownload, this does not mark the bean itself. listener.onStopped runs markStopped
     * and writes the DAO, and the freed slot is then offered to startNextWaiting. Lessons without
     * a registered downloader are left as they are.
     */
    public void pauseDownload(LessonInfoBean alivcInfo) { // 暂停下载
        if (alivcInfo == null || downloaders == null) {
            return;
        }
        if (alivcInfo.getStatus() == LessonInfoBean.Status.Complete || alivcInfo.getStatus() == LessonInfoBean.Status.Error || alivcInfo.getStatus() == LessonInfoBean.Status.Stop) {
            return;
        }
        AliMediaDownloader downloader = downloaders.get(alivcInfo);
        if (downloader == null) {
            return;
        }
        downloader.stop();
        releaseDownloader(alivcInfo);
        if (listener != null) {
            listener.onStopped(alivcInfo); // 通知下载暂停
        }
        startNextWaiting(); // 开始下一个等待任务
    }

    public void updateBean(LessonInfoBean infoBean){
        if(infoBean != null && downloadDao != null) {
            downloadDao.update(infoBean);
        }
    }

    /**
     * Marks and stores Stop before touching the downloader, so the lesson is recorded stopped even
     * when no downloader is registered for it.
     */
    public void stopDownload(LessonInfoBean alivcInfo) {
        if (alivcInfo == null) {
            return;
        }

        if (alivcInfo.getStatus() == LessonInfoBean.Status.Complete || alivcInfo.getStatus() == LessonInfoBean.Status.Error || alivcInfo.getStatus() == LessonInfoBean.Status.Stop) {
            return;
        }
        markStopped(alivcInfo); // 标记为停止

        downloadDao.update(alivcInfo); // 更新数据库记录
        AliMediaDownloader downloader = downloaders.get(alivcInfo);
        if (downloader != null) {
            downloader.stop();
        }
        releaseDownloader(alivcInfo);
        if (listener != null) {
            listener.onStopped(alivcInfo); // 通知下载暂停
        }
        startNextWaiting(); // 开始下一个等待任务
    }

    /**
     * Prepares a new downloader with the auth already stored on the bean. Only a VOD track whose
     * definition equals the bean's stored quality is acted on. If no track matches, nothing is
     * registered or reported.
     */
    public void startDownload(final LessonInfoBean alivcInfo, final int mode) { // 启动下载
        if (alivcInfo == null) {
            return;
        }
        final List<LessonInfoBean> prepareds = new ArrayList<>();

        final AliMediaDownloader downloader = AliDownloaderFactory.create(context);
        downloader.setSaveDir(saveDir);
        downloader.setOnPreparedListener(new AliMediaDownloader.OnPreparedListener() {
            @Override
            public void onPrepared(MediaInfo mediaInfo) { // 准备完成回调
                List<TrackInfo> trackInfos = mediaInfo.getTrackInfos();
                for (TrackInfo trackInfo :trackInfos) {
                    // A bean whose quality is null never matches, because equals returns false for
                    // null.
                    if (trackInfo.getType() == TrackInfo.Type.TYPE_VOD && trackInfo.getVodDefinition().equals(alivcInfo.getQuality())) {
                        alivcInfo.setQuality(trackInfo.getVodDefinition()); // 设置视频质量
                        alivcInfo.setDuration(mediaInfo.getDuration()); // 设置视频时长
                        alivcInfo.setFormat(trackInfo.getVodFormat()); // 设置视频格式
                        alivcInfo.setStatus(LessonInfoBean.Status.Prepare); // 设置状态为准备中

                        prepareds.add(alivcInfo);
                        // put replaces any earlier downloader mapped to an equal bean.
                        getDownloaders().put(alivcInfo, downloader);

                        downloader.selectItem(trackInfo.getIndex());

                        // The check is against the in-memory queue. With maxConcurrent 1 and one
                        // lesson already downloading, this one is queued.
                        if (mode == MODE_START_IF_FREE) { // 如果空闲则直接开始下载，否则加入等待下载队列
                            if (getDownloadingQueue().size() < getMaxConcurrent()) {
                                bindListeners(alivcInfo, downloader); // 绑定监听器
                                downloader.start(); // 启动下载器
                                if (getListener() != null) {
                                    // onStarted runs markStart, so the lesson takes a slot in
                                    // downloadingQueue right away.
                                    getListener().onStarted(alivcInfo);
                                }
                            } else {
                                if (getListener() != null) {
                                    // onQueued runs markWait, so startNextWaiting can pick the
                                    // lesson up later.
                                    getListener().onQueued(alivcInfo);
                                }
                            }
                        } else if (mode == MODE_WAIT) {
                            // deleteLessonFiles also stops and releases the downloader registered
                            // just above, reports onRemoved and calls startNextWaiting.
                            deleteLessonFiles(alivcInfo);
                        } else {
                            // Reselects item 0, replacing the track index chosen above, and binds
                            // only the error listener, so no progress or completion events arrive
                            // for this downloader.
                            downloader.setSaveDir(getSaveDir());
                            downloader.selectItem(0);
                            if (getListener() != null) {
                                getListener().onPaused(alivcInfo);
                            }
                            bindErrorListener(downloader,alivcInfo);
                        }
                    }
                }
            }
        });
        // This null-bean error listener stays in place until a branch above binds one for the
        // lesson.
        bindErrorListener(downloader, null);
        downloader.setDownloaderConfig(downloaderConfig);
        downloader.prepare(alivcInfo.getVidAuth()); // 准备下载
    }

    /**
     * Wires progress, completion and errors for one lesson to the internal listener, so the
     * manager's queues and the DAO follow the downloader's events.
     */
    public final void bindListeners(final LessonInfoBean alivcInfo, AliMediaDownloader downloader) {// 绑定进度、完成和错误监听器
        downloader.setOnProgressListener(new AliMediaDownloader.OnProgressListener() {
            @Override
            public void onDownloadingProgress(int i) { // 下载进度回调
                new StringBuilder().append("onDownloadingProgress内部下载 : ").append(i);
                if (listener != null) {
                    alivcInfo.setProgress(i);
                    listener.onDownloading(alivcInfo, i); // 通知下载进度
                }
            }

            @Override
            public void onProcessingProgress(int i) { // 处理进度回调
                if (listener != null) {
                    listener.onProcessing(alivcInfo);
                }
            }
        });
        downloader.setOnCompletionListener(new AliMediaDownloader.OnCompletionListener() {
            @Override
            public void onCompletion() { // 下载完成回调
                // onCompleted reads the downloader from the map to record its file path.
                // releaseDownloader must run after it, or the path would not be saved.
                if (listener != null) {
                    listener.onCompleted(alivcInfo); // 通知下载完成
                }
                releaseDownloader(alivcInfo);
            }
        });
        bindErrorListener(downloader, alivcInfo);// 绑定错误监听器
    }

    /**
     * Starts the lesson if a slot is free, reusing a downloader prepared by prepareWithAuth, and
     * otherwise reports it queued. Started, deleted and already-downloading lessons are ignored.
     */
    public void startOrEnqueue(final LessonInfoBean alivcInfo) {
        if (alivcInfo == null) return;
        // 如果下载任务已存在且状态为开始或已在下载队列中，直接返回
        if (alivcInfo.getStatus() == LessonInfoBean.Status.Start || downloadingQueue.contains(alivcInfo)) {
            return;
        }
        if (LessonInfoBean.Status.Delete == alivcInfo.getStatus()) {
            return;
        }

        // A completed lesson is skipped only when its saved file still exists. A completed lesson
        // whose file is gone is downloaded again.
        if (alivcInfo.getStatus() == LessonInfoBean.Status.Complete) {
            String savePath = alivcInfo.getSavePath();
            File file = new File(savePath);
            if (file.exists()) {
                Toast.makeText(context.getApplicationContext(), context.getResources().getString(R.string.alivc_video_download_finish_tips), Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // 检查存储空间是否足够进行下载
        if (!StorageChecker.canCacheLesson(context, alivcInfo)) {
            if (listener != null) {
                listener.onError(alivcInfo, ErrorCode.ERROR_UNKNOWN_ERROR, MEMORY_LESS_REASON, null);
            }
            return;
        }

        // 如果当前下载任务队列未达到最大并发数，开始下载
        if (downloadingQueue.size() < maxConcurrent) {
            AliMediaDownloader downloader = downloaders.get(alivcInfo);
            if(downloader == null) {
                downloader = AliDownloaderFactory.create(context);
                downloader.setSaveDir(saveDir);
                downloaders.put(alivcInfo, downloader);
            }
            downloader.selectItem(0); // 选择第一个下载项
            bindListeners(alivcInfo, downloader);

            final AliMediaDownloader finalDownloader = downloader;
            // A fresh auth is fetched on every start. The downloader receives it through
            // updateSource before start is called.
            new AliyunPlayAuthFetcher().fetchPlayAuth(alivcInfo.getmCourseId(), alivcInfo.getLessonId(), new AliyunPlayAuthFetcher.PlayAuthCallback() {
                @Override
                public void onSuccess(VidAuth vidAuth) {
                    if (vidAuth != null) {
                        alivcInfo.setVidAuth(vidAuth);
                        finalDownloader.updateSource(vidAuth);
                        finalDownloader.start();
                    } else {
                        // Without an auth, the downloader is released and onStopped runs
                        // markStopped, freeing the slot that onStarted below claimed, before the
                        // next waiting lesson is tried.
                        releaseDownloader(alivcInfo);
                        if (getListener() != null) {
                            getListener().onStopped(alivcInfo);
                        }
                        startNextWaiting();
                    }
                }

                @Override
                public void onError(String error) {
                    ToastUtils.show(error);
                    if (getListener() != null) {
                        getListener().onError(alivcInfo, ErrorCode.ERROR_UNKNOWN_ERROR, error, null);
                    }
                }
            });


            // onStarted is reported before the auth request returns, so markStart claims the slot
            // at once and other lessons queue behind this one even while the auth is pending.
            if (listener != null) {
                listener.onStarted(alivcInfo); // 通知下载开始
            }
        } else {
            // 任务加入等待队列
            if (!waitingQueue.contains(alivcInfo)) {
                if (listener != null) {
                    listener.onQueued(alivcInfo); // 通知任务已加入等待队列
                }
            }
        }
    }

    /**
     * Closes the DAO, clears the in-memory queues and observers, and unregisters the network
     * monitor. Unlike releaseAll, it leaves the downloaders map and stoppedQueue as they are.
     */
    public void release() { // 释放资源
        if (downloadDao != null) downloadDao.close();
        if (preparingQueue != null) preparingQueue.clear();
        if (downloadingQueue != null) downloadingQueue.clear();
        if (completedQueue != null) completedQueue.clear();
        if (waitingQueue != null) waitingQueue.clear();
        if (listeners != null) listeners.clear();
        if (allDownloaders != null) allDownloaders.clear();
        stateWatcher.unregister();
    }

    /**
     * Stops and releases every registered downloader and clears every queue and the observer list.
     * It does not close the DAO or unregister the network monitor.
     */
    public void releaseAll() {// 停止所有下载器并清空队列
        if (preparingQueue != null) {
            preparingQueue.clear();
        }
        if (!downloaders.isEmpty()) {
            for (Map.Entry<LessonInfoBean, AliMediaDownloader> entry : downloaders.entrySet()) {
                AliMediaDownloader value = entry.getValue();
                value.stop();
                value.release();
            }
            downloaders.clear();
        }

        if (downloadingQueue != null) {
            downloadingQueue.clear();
        }
        if (completedQueue != null) {
            completedQueue.clear();
        }
        if (waitingQueue != null) {
            waitingQueue.clear();
        }
        if (listeners != null) {
            listeners.clear();
        }
        if (stoppedQueue != null) {
            stoppedQueue.clear();
        }
    }

    public ConcurrentLinkedQueue<LessonInfoBean> getCompletedQueue() {
        return completedQueue;
    }

    public String getSaveDir() {
        return saveDir;
    }

    public void setSaveDir(String saveDir) {
        this.saveDir = saveDir;
    }

    public ConcurrentLinkedQueue<LessonInfoBean> getDownloadingQueue() {
        return downloadingQueue;
    }
    public ConcurrentLinkedQueue<LessonInfoBean> getPreparingQueue() {
        return preparingQueue;
    }
    public ConcurrentLinkedQueue<LessonInfoBean> getStoppedQueue() {
        return stoppedQueue;
    }
    public ConcurrentLinkedQueue<LessonInfoBean> getWaitingQueue() {
        return waitingQueue;
    }

    /**
     * Each mark method adds the bean to its target queue at most once, removes it from some of the
     * other queues and sets the matching status. markStart removes it from the other four queues.
     */
    public final void markStart(LessonInfoBean alivcInfo) {
        if (alivcInfo == null) return;
        if (!downloadingQueue.contains(alivcInfo)) {
            downloadingQueue.add(alivcInfo);
        }
        preparingQueue.remove(alivcInfo);
        stoppedQueue.remove(alivcInfo);
        completedQueue.remove(alivcInfo);
        waitingQueue.remove(alivcInfo);
        alivcInfo.setStatus(LessonInfoBean.Status.Start);
    }

    /**
     * Does not remove the bean from completedQueue.
     */
    public final void markStopped(LessonInfoBean alivcInfo) {
        if (alivcInfo == null) return;
        if (!stoppedQueue.contains(alivcInfo)) {
            stoppedQueue.add(alivcInfo);
        }
        downloadingQueue.remove(alivcInfo);
        preparingQueue.remove(alivcInfo);
        waitingQueue.remove(alivcInfo);
        alivcInfo.setStatus(LessonInfoBean.Status.Stop);
    }

    /**
     * Only downloadingQueue is left. The freed slot is immediately offered to the next waiting
     * lesson.
     */
    public final void markComplete(LessonInfoBean alivcInfo) {
        if (alivcInfo == null) return;
        if (!completedQueue.contains(alivcInfo)) {
            completedQueue.add(alivcInfo);
        }
        downloadingQueue.remove(alivcInfo);
        alivcInfo.setStatus(LessonInfoBean.Status.Complete);
        startNextWaiting();
    }

    /**
     * Errors share stoppedQueue with stopped lessons, and only the status tells them apart. The
     * code and message are accepted but not used here.
     */
    public final void markError(LessonInfoBean alivcInfo, ErrorCode code, String msg) {
        if (alivcInfo == null) return;
        if (!stoppedQueue.contains(alivcInfo)) {
            stoppedQueue.add(alivcInfo);
        }
        preparingQueue.remove(alivcInfo);
        downloadingQueue.remove(alivcInfo);
        completedQueue.remove(alivcInfo);
        waitingQueue.remove(alivcInfo);
        alivcInfo.setStatus(LessonInfoBean.Status.Error);
        startNextWaiting();
    }

    /**
     * Removes the bean only from the downloading and completed queues, so a lesson can also remain
     * in waitingQueue or stoppedQueue.
     */
    public final void markPrepare(LessonInfoBean alivcInfo) {
        if (alivcInfo == null) return;
        if (!preparingQueue.contains(alivcInfo)) {
            preparingQueue.add(alivcInfo);
        }
        downloadingQueue.remove(alivcInfo);
        completedQueue.remove(alivcInfo);
        alivcInfo.setStatus(LessonInfoBean.Status.Prepare);
    }

    /**
     * Removes the bean from the preparing and downloading queues only, so a lesson coming from an
     * error stays in stoppedQueue as well.
     */
    public final void markWait(LessonInfoBean alivcInfo) {
        if (alivcInfo == null) return;
        try {
            if (!waitingQueue.contains(alivcInfo)) {
                waitingQueue.add(alivcInfo);
            }
            preparingQueue.remove(alivcInfo);
            downloadingQueue.remove(alivcInfo);
            alivcInfo.setStatus(LessonInfoBean.Status.Wait);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops and releases every downloader before clearing the map. It does not touch the DAO or
     * the observers.
     */
    public final void clearQueues() { // 清空所有队列和下载器
        preparingQueue.clear();
        waitingQueue.clear();
        downloadingQueue.clear();
        stoppedQueue.clear();
        completedQueue.clear();
        for (AliMediaDownloader downloader : downloaders.values()) {
            downloader.stop();
            downloader.release();
        }
        downloaders.clear();
    }

    public int getMaxConcurrent() {
        return maxConcurrent;
    }

    /**
     * Replaces the queue's contents with the given list.
     */
    public void setCompletedList(LinkedList<LessonInfoBean> completedList) {
        if (this.completedQueue.size() != 0) {
            this.completedQueue.clear();
        }
        this.completedQueue.addAll(completedList);
    }

    /**
     * Replaces the queue's contents with the given list. Its new size counts against
     * maxConcurrent.
     */
    public void setDownloadingList(LinkedList<LessonInfoBean> downloadingList) {
        if (this.downloadingQueue.size() != 0) {
            this.downloadingQueue.clear();
        }
        this.downloadingQueue.addAll(downloadingList);
    }

    /**
     * Builds paths by plain concatenation, so saveDir must end with a separator. For example,
     * saveDir "/d/", vid "v1" and format "mp4" give "/d/v1_0.mp4" and "/d/v1_0", and both are
     * deleted. Afterwards onRemoved clears the lesson from the queues and the shared list, and the
     * next waiting lesson is tried.
     */
    public final void deleteLessonFiles(LessonInfoBean alivcInfo) {
        AliMediaDownloader downloader = downloaders.get(alivcInfo);
        if (alivcInfo == null) {
            return;
        }
        String saveDir = getSaveDir();
        String vid = alivcInfo.getVid();
        String format = alivcInfo.getFormat();

        if (downloader != null) {
            downloader.stop();
            releaseDownloader(alivcInfo);
        }
        String path = saveDir + vid + "_" + "0";
        delete(saveDir + vid + "_" + "0" + "." + format);
        delete(path);
        if (listener != null) {
            listener.onRemoved(alivcInfo);
        }
        startNextWaiting();
    }

    /**
     * Removes every equal occurrence from all five queues and drops the map entry without
     * releasing its downloader, so callers release the downloader first.
     */
    public final void removeFromAllQueues(LessonInfoBean alivcInfo) {
        Iterator<LessonInfoBean> iterator1 = preparingQueue.iterator();
        while (iterator1.hasNext()) {
            LessonInfoBean next = iterator1.next();
            if (next.equals(alivcInfo)) {
                iterator1.remove();
            }
        }
        Iterator<LessonInfoBean> iterator2 = waitingQueue.iterator();
        while (iterator2.hasNext()) {
            LessonInfoBean next = iterator2.next();
            if (next.equals(alivcInfo)) {
                iterator2.remove();
            }
        }
        Iterator<LessonInfoBean> iterator = downloadingQueue.iterator();
        while (iterator.hasNext()) {
            LessonInfoBean next = iterator.next();
            if (next.equals(alivcInfo)) {
                iterator.remove();
            }
        }
        Iterator<LessonInfoBean> iterator4 = stoppedQueue.iterator();
        while (iterator4.hasNext()) {
            LessonInfoBean next = iterator4.next();
            if (next.equals(alivcInfo)) {
                iterator4.remove();
            }
        }
        Iterator<LessonInfoBean> iterator3 = completedQueue.iterator();
        while (iterator3.hasNext()) {
            LessonInfoBean next = iterator3.next();
            if (next.equals(alivcInfo)) {
                iterator3.remove();
            }
        }
        downloaders.remove(alivcInfo);
    }


    /**
     * Deletes the tree depth first. The first child that cannot be deleted stops the walk and
     * returns false, leaving the rest and the directory in place.
     */
    public final boolean deleteDirectory(String filePath) {
        String filePathTmp = filePath;
        //如果filePath不以文件分隔符结尾，自动添加文件分隔符
        if (!filePathTmp.endsWith(File.separator)) {
            filePathTmp = filePathTmp + File.separator;
        }
        File dirFile = new File(filePathTmp);
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            return false;
        }
        boolean flag = true;
        //删除文件夹下的所有文件(包括子目录)
        File[] files = dirFile.listFiles();
        for (int i = 0; i < files.length; i++) {
            //删除子文件
            if (files[i].isFile()) {
                flag = deleteSingleFile(files[i].getAbsolutePath());
                if (!flag) break;
            } //删除子目录
            else if (files[i].isDirectory()) {
                flag = deleteDirectory(files[i].getAbsolutePath());
                if (!flag) break;
            }
        }
        if (!flag) return false;
        //删除当前空目录
        if (dirFile.delete()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 删除单个文件
     *
     * @param filePath 被删除文件的文件名
     * @return 文件删除成功返回true，否则返回false
     */
    public final boolean deleteSingleFile(String filePath) {
        File file = new File(filePath);
        if (file.exists() && file.isFile()) {
            return file.delete();
        }
        return false;
    }

    /**
     * Nothing happens, and the callback is never called, when downloadDao is null.
     */
    public void loadLessonLists(final LessonListCallback callback) {
        if (downloadDao != null) {
            MainThreadRunner.runInBackground(new Runnable() {
                @Override
                public void run() {

                    // The DAO is read in the background. Prepared and downloading rows are
                    // switched to Stop in memory only, so lessons left mid-prepare or mid-download
                    // appear stopped.
                    final List<LessonInfoBean> prepareds = downloadDao.queryPrepared();
                    final List<LessonInfoBean> stoppeds = downloadDao.queryStopped();
                    final List<LessonInfoBean> completeds = downloadDao.queryCompleted();
                    final List<LessonInfoBean> downloadings = downloadDao.queryDownloading();
                    final List<LessonInfoBean> waitings = downloadDao.queryWaiting();
                    // The combined list is ordered prepared, stopped, completed, downloading,
                    // waiting.
                    final List<LessonInfoBean> lessons = new ArrayList<>();
                    if (prepareds != null) {
                        for (LessonInfoBean infoBean : prepareds) {
                            infoBean.setStatus(LessonInfoBean.Status.Stop);
                        }
                        lessons.addAll(prepareds);
                    }
                    if (stoppeds != null) {
                        lessons.addAll(stoppeds);
                    }
                    if (completeds != null) {
                        lessons.addAll(completeds);
                    }
                    if (downloadings != null) {
                        for (LessonInfoBean infoBean : downloadings) {
                            infoBean.setStatus(LessonInfoBean.Status.Stop);
                        }
                        lessons.addAll(downloadings);
                    }
                    if (waitings != null) {
                        lessons.addAll(waitings);
                    }
                    // stoppedQueue is seeded with downloading, stopped and prepared rows, and
                    // completedQueue with completed rows. Waiting rows go into neither queue, and
                    // downloadingQueue stays empty, so every slot is free after loading.
                    if (stoppedQueue != null) {
                        if (downloadings != null) {
                            stoppedQueue.addAll(downloadings);
                        }
                        if (stoppeds != null) {
                            stoppedQueue.addAll(stoppeds);
                        }
                        if (prepareds != null) {
                            stoppedQueue.addAll(prepareds);
                        }
                    }
                    if (completedQueue != null) {
                        if (completeds != null) {
                            completedQueue.addAll(completeds);
                        }
                    }

                    // The callback receives the list through MainThreadRunner.runOnMainThread
                    // after the background reads finish.
                    MainThreadRunner.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onLoaded(lessons);
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * The order matters. The shared list must exist before loadPersistedDownloads adds to it, and
     * the config and save directory must be set before any downloader is prepared. Connect timeout
     * is 3 s and network timeout 5000 ms.
     */
    public void init() {
        // 初始化并加载视频列表
        DownloadListHolder.lessons = new ArrayList<>();
        PlayerDownloadDao.getInstance().init(CSDNApp.csdnApp);
        VodDownloadInitializer.getInstance().init(CSDNApp.csdnApp);

        DownloaderConfig config = new DownloaderConfig();
        config.mConnectTimeoutS = 3;
        config.mNetworkTimeoutMs = 5000L;
        setDownloaderConfig(config);
        setSaveDir(GlobalPlayerConfig.getSaveDir());
        VodDownloadInitializer.getInstance().start();
        loadPersistedDownloads();
    }

    /**
     * Replaces the shared list's contents with the lessons loaded from the DAO.
     */
    public final void loadPersistedDownloads() {
        loadLessonLists(new LessonListCallback() {
            @Override
            public void onLoaded(List<LessonInfoBean> lessons) {
                if (DownloadListHolder.lessons != null && DownloadListHolder.lessons.size() > 0) {
                    DownloadListHolder.lessons.clear();
                }
                DownloadListHolder.lessons.addAll(lessons);
            }
        });
    }

    /**
     * Every manager path reports here. Each handler updates the queues or the DAO and then
     * forwards the event to the registered observers.
     */
    public LessonDownloadListener listener = new LessonDownloadListener() {
        @Override
        public void onError(final LessonInfoBean info, final ErrorCode code, final String msg, final String requestId) {

            // markError runs first so observers see status Error. onQueued below then sets status
            // Wait and adds the bean to waitingQueue, while it also stays in stoppedQueue.
            markError(info, code, msg);

            MainThreadRunner.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    try {

                        for (LessonDownloadListener listener : getListeners()) {
                            listener.onError(info, code, msg, "");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // A null bean or code ends handling after the observers are told. Only the
            // expired-auth and unknown-server error codes trigger a fresh auth and a restart
            // through startDownload in start-if-free mode.
            if (info != null && code != null) {
                onQueued(info);
                int value = code.getValue();
                if (value == ErrorCode.ERROR_SERVER_VOD_INVALIDAUTHINFO_EXPIRETIME.getValue()
                        || value == ErrorCode.ERROR_SERVER_POP_UNKNOWN.getValue()) {
                    fetchAuthAndDownload(info);
                }
            }
        }

        @Override
        public void onStarted(final LessonInfoBean info) {
            // markStart adds any non-null bean to downloadingQueue, so the else branch below runs
            // only for a null bean.
            markStart(info);
            if (getDownloadingQueue().contains(info)) {
                MainThreadRunner.runInBackground(new Runnable() {
                    @Override
                    public void run() {
                        List<LessonInfoBean> lessons = getDownloadDao().queryAll();
                        boolean isNeedUpdate = false;
                        // The row is updated only when the lesson has no course id and some stored
                        // row's lesson id equals this lesson's id.
                        if (TextUtils.isEmpty(info.getmCourseId())) {
                            for (LessonInfoBean bean : lessons) {
                                if (isSameLesson(bean, info)) {
                                    isNeedUpdate = true;
                                    break;
                                }
                            }
                        }
                        if (isNeedUpdate) {
                            getDownloadDao().update(info);
                        }
                    }
                });

            } else {
                releaseDownloader(info);
            }
            MainThreadRunner.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    for (LessonDownloadListener listener : getListeners()) {
                        listener.onStarted(info);
                    }
                }
            });
        }

        @Override
        public void onProcessing(LessonInfoBean info) {
        }

        @Override
        public void onDownloading(final LessonInfoBean info, final int percent) {

            // Ignores progress for stopped or deleted lessons so late events cannot mark them
            // active again.
            if (getStoppedQueue().contains(info)) {
                return;
            }
            if (info.getStatus() == LessonInfoBean.Status.Delete) {
                return;
            }
            MainThreadRunner.runInBackground(new Runnable() {
                @Override
                public void run() {
                    // 每 2 秒最多写一次数据库并检查存储空间
                    if (getLastUpdateTime() == 0 || (new Date().getTime() - getLastUpdateTime() > 2000)) {
                        // With no signed-in user name the task returns before writing or updating
                        // the timestamp, so every later event tries again.
                        String sp = UserSession.getUserName();
                        if (StringUtils2.isEmpty(sp)) {
                            return;
                        }

                        getDownloadDao().update(info);

                        // On low storage, Start lessons in both queues are stopped, and observers
                        // receive the memory_less error directly without markError.
                        if (StorageChecker.isStorageLow(getContext())) {
                            MainThreadRunner.runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    pauseQueue(getDownloadingQueue());
                                    pauseQueue(getWaitingQueue());
                                    for (LessonDownloadListener listener : getListeners()) {
                                        listener.onError(info, ErrorCode.ERROR_UNKNOWN_ERROR, MEMORY_LESS_REASON, null);
                                    }

                                }
                            });
                        }
                        setLastUpdateTime(new Date().getTime());
                    }
                }
            });

            MainThreadRunner.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    for (LessonDownloadListener listener : getListeners()) {
                        // Status is reset to Start on each event so the bean observers receive
                        // reads as downloading.
                        info.setStatus(LessonInfoBean.Status.Start);
                        listener.onDownloading(info, percent);
                    }
                }
            });


        }

        @Override
        public void onStopped(final LessonInfoBean info) {
            // The queue move happens at once, while the DAO write runs in the background.
            markStopped(info);
            MainThreadRunner.runInBackground(new Runnable() {
                @Override
                public void run() {
                    getDownloadDao().update(info);
                }
            });

            MainThreadRunner.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    for (LessonDownloadListener listener : getListeners()) {
                        listener.onStopped(info);
                    }
                }
            });
        }

        @Override
        public void onCompleted(final LessonInfoBean info) {
            // markComplete runs first and may start the next waiting lesson. If no downloader is
            // registered, no save path is stored, no DAO write is made and observers are not told.
            markComplete(info);
            AliMediaDownloader mediaDownloader = getDownloaders().get(info);
            if (mediaDownloader == null) {
                return;
            }
            info.setSavePath(mediaDownloader.getFilePath());
            getDownloadDao().update(info);
            // 储存完成
            for (LessonDownloadListener listener : getListeners()) {
                listener.onCompleted(info);
            }
        }

        @Override
        public void onCleared() {
            // Empties the queues and releases all downloaders, then deletes the current user's
            // rows from the DAO.
            clearQueues();
            getDownloadDao().deleteCurrentUser();
            MainThreadRunner.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    for (LessonDownloadListener listener : getListeners()) {
                        listener.onCleared();
                    }
                }
            });
        }

        @Override
        public void onRemoved(final LessonInfoBean alivcInfo) {
            // Failures are caught so one bad removal does not escape into the caller, such as
            // deleteLessonFiles.
            try {
                removeFromAllQueues(alivcInfo);
                MainThreadRunner.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        for (LessonDownloadListener listener : getListeners()) {
                            listener.onRemoved(alivcInfo);
                        }
                    }
                });
                DownloadListHolder.lessons.remove(alivcInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPaused(final LessonInfoBean alivcInfo) {
            MainThreadRunner.runInBackground(new Runnable() {
                @Override
                public void run() {
                    // markPrepare runs in the background, so the bean's status may still be
                    // unchanged when observers get onPaused.
                    markPrepare(alivcInfo);
                    getDownloadDao().queryAll();
                }
            });

            MainThreadRunner.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    for (LessonDownloadListener listener : getListeners()) {
                        listener.onPaused(alivcInfo);
                    }
                }
            });

        }

        @Override
        public void onListChanged(final List<LessonInfoBean> infos) {
            MainThreadRunner.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    for (LessonDownloadListener listener : getListeners()) {
                        listener.onListChanged(infos);
                    }
                }
            });
        }

        @Override
        public void onQueued(final LessonInfoBean alivcInfoBean) {

            if (alivcInfoBean == null) {
                return;
            }
            // The bean is marked waiting before observers hear about it, so startNextWaiting can
            // see it immediately.
            markWait(alivcInfoBean);
            MainThreadRunner.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    for (LessonDownloadListener listener : getListeners()) {
                        listener.onQueued(alivcInfoBean);
                    }
                }
            });

        }
    };

    public List<LessonDownloadListener> getListeners() {
        return listeners;
    }

    private long getLastUpdateTime() {
        return lastUpdateTime;
    }

    private void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    private PlayerDownloadDao getDownloadDao() {
        return downloadDao;
    }


    private Context getContext() {
        return context;
    }

    /**
     * Stores the new auth on the bean, because startDownload prepares with getVidAuth. A null auth
     * does nothing; a failed request only shows a toast.
     */
    public final void fetchAuthAndDownload(final LessonInfoBean downLoadBean) {
        new AliyunPlayAuthFetcher().fetchPlayAuth(downLoadBean.getmCourseId(), downLoadBean.getLessonId(), new AliyunPlayAuthFetcher.PlayAuthCallback() {
            @Override
            public void onSuccess(VidAuth vidAuth) {
                if (vidAuth != null) {
                    downLoadBean.setVidAuth(vidAuth);
                    startDownload(downLoadBean, MODE_START_IF_FREE);
                }
            }

            @Override
            public void onError(String error) {
                ToastUtils.show(error);
            }
        });
    }

    /**
     * Returns the internal handler, not one of the registered observers.
     */
    private LessonDownloadListener getListener() {
        return listener;
    }

    private LinkedHashMap<LessonInfoBean, AliMediaDownloader> getDownloaders() {
        return downloaders;
    }
}
