/*
 * Keeps download task models and their segment lists in two SparseArrays keyed by download id,
 * living only as long as the object. insert and update write models and findTask reads them;
 * saveSegment appends segments, updateSegment moves one segment's offset and findSegments hands
 * back a copy. onTaskStart drops a task's segments before a new run. Several progress and error
 * callbacks do nothing here, and the snapshot it returns is always empty.
 */
package unnamed;

import android.util.SparseArray;

import com.liulishuo.filedownloader.model.FileDownloadModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * In-memory store, used to maintain the task loading data.
 * 内存存储方式，用于维护任务加载数据
 *
 * @see DownloadStore
 */
public class MemoryDownloadStore implements DownloadStore {

    /**
     * One model per id, since put replaces any earlier entry.
     */
    public final SparseArray<FileDownloadModel> models = new SparseArray<>();
    /**
     * A list exists for an id only after its first saveSegment.
     */
    public final SparseArray<List<DownloadSegment>> segmentsById = new SparseArray<>();

    @Override
    public void onTaskStart(int downloadId) {
        // Clears the id's segment list so later saveSegment calls start a new one.
        segmentsById.remove(downloadId);
    }

    public MemoryDownloadStore() {

    }

    /**
     * 创建内存模块的factory
     */
    public static MemoryStoreFactory createFactory() {
        return new MemoryStoreFactory();
    }

    /**
     * Each create call returns a new, empty store, so stores from one factory share no state.
     */
    public static class MemoryStoreFactory implements DownloadComponents.StoreFactory {

        @Override
        public DownloadStore create() {
            return new MemoryDownloadStore();
        }
    }

    @Override
    public void onTaskPaused(int downloadId) {

    }

    @Override
    public void markErrorAt(int downloadId, Throwable ex, long curBytesIfSegments) {

    }

    @Override
    public void updateSoFar(int downloadId, long sofar) {

    }

    @Override
    public void updateTaskInfo(int downloadId, long total, String etag, String fileName) {

    }

    @Override
    public void updateConnection(int id, String connectionModel, long connectionId, long sofar, int action) {

    }

    @Override
    public void markError(int downloadId, Throwable ex) {

    }

    @Override
    public void updateEtag(int downloadId, long etagId) {

    }

    @Override
    public void updateTotal(int downloadId, long total) {
        remove(downloadId);
    }

    @Override
    public void updateStatus(int downloadId, int status) {

    }

    @Override
    public void updateSegment(int downloadId, int index, long segment) {
        // Unknown id: nothing is updated and no list is created.
        List<DownloadSegment> list = segmentsById.get(downloadId);
        if (list == null) {
            return;
        }

        // Only the first segment with a matching index moves; example: with indexes 0 and 1
        // stored, updateSegment(id, 1, 500) sets index 1's offset to 500 and stops.
        for (DownloadSegment s : list) {
            if (s.getIndex() == index) {
                s.setCurrentOffset(segment);
                break;
            }
        }
    }

    @Override
    public void saveSegment(DownloadSegment segmentInfo) {
        // Grouped under the segment's own id; a repeated segment is appended again rather than
        // replacing the old one.
        int id = segmentInfo.getId();
        List<DownloadSegment> list = segmentsById.get(id);
        if (list == null) {
            list = new ArrayList<>();
            segmentsById.put(id, list);
        }

        list.add(segmentInfo);
    }

    @Override
    public void deleteSegments(int downloadId) {

    }

    @Override
    public void insert(FileDownloadModel model) {
        models.put(model.getId(), model);
    }

    @Override
    public List<DownloadSegment> findSegments(int downloadId) {
        // Returns a new list, so callers can change it without touching the stored one; an unknown
        // id gives an empty list, not null.
        List<DownloadSegment> cs = new ArrayList<>();
        List<DownloadSegment> all = segmentsById.get(downloadId);
        if (all != null) {
            cs.addAll(all);
        }

        return cs;
    }

    @Override
    public FileDownloadModel findTask(int downloadId) {
        return models.get(downloadId);
    }

    @Override
    public void update(FileDownloadModel model) {
        if (model == null) {
            Logger4.i(this, "update but model == null!");
            return;
        }
        // Both branches end with the given model stored under its id.
        FileDownloadModel now = findTask(model.getId());
        if (now != null) {
            // 单纯的更新
            models.remove(model.getId());
            models.put(model.getId(), model);
        } else {
            insert(model);
        }

    }

    @Override
    public boolean remove(int downloadId) {
        // Reports true whether or not a model was stored, and leaves the id's segments in place.
        models.remove(downloadId);
        return true;
    }

    @Override
    public void clear() {
        // Only models are cleared; segmentsById keeps its lists.
        models.clear();
    }

    @Override
    public DownloadSnapshot getSnapshot() {
        // Each call gives a new snapshot whose iterator yields nothing and whose mutators ignore
        // their input.
        return new MemorySnapshot();
    }

    public class MemorySnapshot implements DownloadSnapshot {

        @Override
        public Iterator<FileDownloadModel> iterator() {
            return new EmptyModelIterator();
        }

        @Override
        public void removeItem(FileDownloadModel model) {

        }

        @Override
        public void clearAll() {

        }

        @Override
        public void addSnapshotEntry(FileDownloadModel model) {

        }

        @Override
        public void setItemAt(int index, FileDownloadModel model) {

        }
    }

    /**
     * hasNext is always false, so a for-each over a snapshot runs zero times.
     */
    public class EmptyModelIterator implements Iterator<FileDownloadModel> {

        @Override
        public boolean hasNext() {
            return false;
        }

        @Override
        public FileDownloadModel next() {
            return null;
        }

        @Override
        public void remove() {

        }
    }
}
