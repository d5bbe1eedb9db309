package unnamed;

import com.dcloud.android.downloader.domain.DownloadInfo;
import com.dcloud.android.downloader.domain.DownloadThreadInfo;

import java.util.List;

/**
 * Storage for download tasks and the per-thread progress records of each task.
 */
public interface DownloadDao {

    List<DownloadInfo> queryAll();

    /**
     * Narrows queryAll to the tasks that are not yet finished.
     */
    List<DownloadInfo> queryUnfinished();

    /**
     * 新增一个下载文件
     *
     * @param downloadFile 下载任务信息
     */
    void insert(DownloadInfo downloadFile);

    /**
     * Removes every stored task, whereas delete takes a single one.
     */
    void clearAll();

    /**
     * 删除某条下载历史
     *
     * @param downloadFile 下载任务信息
     */
    void delete(DownloadInfo downloadFile);

    /**
     * 删除下载线程信息
     *
     * @param threadInfo 线程任务信息
     */
    void delete(DownloadThreadInfo threadInfo);


    /**
     * 更新线程信息
     *
     * @param threadInfo 线程任务信息
     */
    void updateThreadInfo(DownloadThreadInfo threadInfo);

    /**
     * 根据下载任务ID查找下载任务
     *
     * @param id 下载任务ID
     * @return DownloadInfo
     */
    DownloadInfo findById(int id);

}
