/*
 * Describes storage for download tasks: whole-task records as FileDownloadModel keyed by an int
 * id, plus per-task DownloadSegment entries. It has methods to insert, find, update single fields,
 * mark errors and remove, and getSnapshot exposes the stored tasks as an iterable, editable
 * DownloadSnapshot.
 */
package unnamed;

import com.liulishuo.filedownloader.model.FileDownloadModel;

import java.util.List;

public interface DownloadStore {
    boolean remove(final int downloadId);

    void updateSegment(int downloadId, int segmentIndex, long newCurrentOffset);

    void update(FileDownloadModel model);

    void updateConnection(int downloadId, String url, long startOffset,
                          long currentOffset, int index);

    void clear();

    void deleteSegments(int downloadId);

    void updateSoFar(int id, long sofarBytes);

    void updateStatus(int id, int status);

    void updateTotal(int id, long totalBytes);

    void updateEtag(int id, long eTag);

    /**
     * Unlike markError, also receives the progress reached when the error happened.
     */
    void markErrorAt(int id, Throwable throwable, long incomingProgress);

    FileDownloadModel findTask(int downloadId);

    void insert(FileDownloadModel model);

    List<DownloadSegment> findSegments(int index);

    void markError(int id, Throwable ex);

    void updateTaskInfo(int downloadId, long totalBytes, String etag, String contentType);

    void saveSegment(DownloadSegment downloadSegment);

    void onTaskStart(int downloadId);

    void onTaskPaused(int downloadId);

    DownloadSnapshot getSnapshot();

    /**
     * Being Iterable, a snapshot can be walked with a for-each loop over its FileDownloadModel
     * entries.
     */
    interface DownloadSnapshot extends Iterable<FileDownloadModel> {
        void addSnapshotEntry(FileDownloadModel model);

        void removeItem(FileDownloadModel model);

        void clearAll();

        void setItemAt(int position, FileDownloadModel model);
    }
}
