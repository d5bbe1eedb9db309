/*
 * Saves download state through DownloadDao and forwards each status change to the download's own
 * listener on the main thread. onDownloadChanged can be called from any thread. It writes the
 * DownloadInfo and each of its thread records, except when the status is 7, and then posts the
 * info to uiHandler. The handler reads the status again when it runs and calls the matching
 * listener method. The two final fields are the only state, set once in the constructor.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dcloud.android.downloader.domain.DownloadInfo;
import com.dcloud.android.downloader.domain.DownloadThreadInfo;
import com.dcloud.android.downloader.exception.DownloadException;

public class DownloadResponder implements DownloadNotifier {
    public final DownloadDao downloader;
    public final Handler uiHandler;
    public static final String TAG = "DownloadResponseImpl";

    public DownloadResponder(DownloadDao downloadDao) {
        this.downloader = downloadDao;
        // Dispatches status changes to the download listener on the main thread
        this.uiHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
                super.handleMessage(message);
                DownloadInfo downloadInfo = (DownloadInfo) message.obj;
                // The status is read when the message is handled, not when it is posted. If the
                // same DownloadInfo changes in between, the listener sees the newer status.
                // Mapping: 1 start, 2 downloading, 3 waited, 4 paused, 5 success, 6 failed, 7
                // removed. Any other value does nothing.
                switch (downloadInfo.getStatus()) {
                    case 1:
                        // A download with no listener is skipped for every status.
                        if (downloadInfo.getDownloadListener() != null) {
                            downloadInfo.getDownloadListener().onStart();
                        }
                        break;
                    case 2:
                        if (downloadInfo.getDownloadListener() != null) {
                            downloadInfo.getDownloadListener().onDownloading(downloadInfo.getProgress(), downloadInfo.getSize());
                        }
                        break;
                    case 3:
                        if (downloadInfo.getDownloadListener() != null) {
                            downloadInfo.getDownloadListener().onWaited();
                        }
                        break;
                    case 4:
                        if (downloadInfo.getDownloadListener() != null) {
                            downloadInfo.getDownloadListener().onPaused();
                        }
                        break;
                    case 5:
                        if (downloadInfo.getDownloadListener() != null) {
                            downloadInfo.getDownloadListener().onDownloadSuccess(downloadInfo);
                        }
                        break;
                    case 6:
                        if (downloadInfo.getDownloadListener() != null) {
                            downloadInfo.getDownloadListener().onDownloadFailed(downloadInfo, downloadInfo.getException());
                        }
                        break;
                    case 7:
                        if (downloadInfo.getDownloadListener() != null) {
                            downloadInfo.getDownloadListener().onRemoved();
                        }
                        break;
                    default:
                        break;
                }
            }
        };
    }

    @Override
    public void onDownloadChanged(DownloadInfo downloadInfo) {
        // Status 7, which the handler reports as removed, is not written, so a removed download is
        // not inserted again.
        if (downloadInfo.getStatus() != 7) {
            this.downloader.insert(downloadInfo);
            // Thread records are written only when the list is present. Each one is updated
            // separately after the main record is inserted.
            if (downloadInfo.getDownloadThreadInfos() != null) {
                for (DownloadThreadInfo downloadThreadInfo : downloadInfo.getDownloadThreadInfos()) {
                    this.downloader.updateThreadInfo(downloadThreadInfo);
                }
            }
        }
        // The message's what is the download id. The handler ignores it and uses only obj.
        Message obtainMessage = this.uiHandler.obtainMessage(downloadInfo.getId());
        obtainMessage.obj = downloadInfo;
        obtainMessage.sendToTarget();
        StringBuilder sb2 = new StringBuilder();
        sb2.append("progress:");
        sb2.append(downloadInfo.getProgress());
        sb2.append(",size:");
        sb2.append(downloadInfo.getSize());
    }

    @Override
    public void onDownloadError(DownloadException downloadException) {
    }
}
