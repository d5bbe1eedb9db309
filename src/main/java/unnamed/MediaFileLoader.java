/*
 * Lists media and document files from the external MediaStore on a background thread and returns
 * them, newest first, to a callback. startLoading first replays the static cache for an unfiltered
 * request, then starts a named thread that runs queryFiles. queryFiles builds a selection from
 * MIME_TYPES plus an optional title filter, turns each row into a LocalFile and posts delivery to
 * the activity's UI thread. deliverResult sorts the list, skips the callback when the cache was
 * already shown, and stores unfiltered results as the new cache. loadThread and cacheDelivered
 * carry state between these steps.
 */
package unnamed;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.torrilor.csdnplus.bean.LocalFile;

public class MediaFileLoader {
    /**
     * Each entry becomes a clause mime_type LIKE '%entry', so a row matches when its stored type
     * ends with that text.
     */
    public static final String[] MIME_TYPES = new String[]{"image/bmp", "image/jpeg", "image/png",
            "video/3gpp", "video/x-msvideo", "video/vnd.mpegurl", "video/x-m4v", "video/mp4", "video/mpeg",
            "audio/x-mpegurl", "audio/mp4a-latm", "audio/x-mpeg", "audio/mpeg", "audio/ogg", "audio/x-wav", "audio/x-ms-wma",
            "application/msword", "application/pdf", "application/vnd.ms-powerpoint", "text/plain", "application/vnd.ms-works",
            "application/x-gtar", "application/x-gzip", "application/x-compress", "application/zip", "application/x-7z-compressed", "text/xml", "audio/x-ms-wmv", "application/vnd.xara",
            "application/java-archive", "image/gif", "application/msword", "application/vnd.openxmlformats-officedocument.wordprocessingml.document", "application/rtf", "application/vnd.ms-excel", "application/x-excel", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", "text/javascript", "text/css", "application/octet-stream"};
    /**
     * Threads with this name are recognised as this loader's workers when stale results are
     * filtered.
     */
    private static final String LOAD_THREAD_NAME = "MediaFileLoader";
    public Thread loadThread;
    /**
     * Static, so every loader instance shares the cache; it is written only by deliverResult for
     * queries without keywords.
     */
    public static List<LocalFile> cachedFiles;
    /**
     * Set when startLoading has already handed the cache to the callback; deliverResult then skips
     * the callback for that load.
     */
    public boolean cacheDelivered = false;

    /**
     * Runs on the UI thread. If the cache was already delivered, the fresh list reaches no
     * callback and only replaces the cache. Filtered results never replace the cache, so it keeps
     * holding the full list.
     */
    private void deliverResult(List<LocalFile> resultList, ResultCallback callback, String keywords) {
        sortByAccessTime(resultList);
        if (!cacheDelivered) {
            if (null != callback) {
                callback.onResult(resultList);
            }
        }
        if (StringUtils2.isEmpty(keywords)) {
            cachedFiles = resultList;
        }
    }

    /**
     * A null, finishing or destroyed activity counts as invalid.
     */
    public final boolean isActivityInvalid(Activity activity) {
        return activity == null
                || activity.isFinishing()
                || activity.isDestroyed();
    }

    public void sortByAccessTime(List<LocalFile> files) {
        // Sorts newest first by comparing signs, not by returning the difference, which keeps
        // large long gaps from overflowing an int. With lhs 3000 and rhs 5000 the difference is
        // -2000, giving 1, so 3000 sorts after 5000.
        Collections.sort(files, new Comparator<LocalFile>() {
            @Override
            public int compare(LocalFile lhs, LocalFile rhs) {
                long value = lhs.getLastAccessTime() - rhs.getLastAccessTime();
                if (value < 0) {
                    return 1;
                } else if (value == 0) {
                    return 0;
                } else {
                    return -1;
                }
            }

            @Override
            public boolean equals(Object object) {
                return true;
            }
        });
    }

    /**
     * Runs on the loader thread and ends by posting the result to the UI thread; the result is
     * posted even when the query throws, but not when the cursor is null.
     */
    public void queryFiles(Activity activity, String keywords, ResultCallback callback) {
        List<LocalFile> resultList = new ArrayList<>();
        cancelLoading();
        Uri contentUri = MediaStore.Files.getContentUri("external");
        String[] projection = new String[]{MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.DISPLAY_NAME, MediaStore.Files.FileColumns.SIZE, MediaStore.Files.FileColumns.DATE_MODIFIED, MediaStore.Files.FileColumns.TITLE};
        String[] mimeTypes = MIME_TYPES;
        // With keywords "abc" the selection is title LIKE ? AND (mime_type LIKE '%image/bmp' OR …)
        // with the argument "%abc%". Without keywords it is only the bracketed OR group, with null
        // arguments.
        StringBuilder selection = new StringBuilder(StringUtils2.isNotEmpty(keywords) ? "title LIKE ? AND (" : "(");
        if (mimeTypes.length > 0) {
            for (int i = 0; i < mimeTypes.length; i++) {
                if (i != 0) {
                    selection.append(" OR ");
                }
                selection.append("mime_type LIKE '%");
                selection.append(mimeTypes[i]);
                selection.append("'");
            }
        }
        selection.append(")");
        // The keywords are bound as a parameter wrapped in %, so any title containing them
        // matches; the MIME types are written into the SQL as literals.
        String[] selectionArgs = StringUtils2.isNotEmpty(keywords) ? new String[]{"%" + keywords + "%"} : null;
        String sortOrder = null;
        ContentResolver contentResolver = activity.getContentResolver();
        try {
            Cursor cursor = contentResolver.query(contentUri, projection, selection.toString(), selectionArgs, sortOrder);
            // A null cursor ends the method before the UI post, so this load never calls back.
            if (null == cursor) {
                return;
            }
            long cursorStart = System.currentTimeMillis();
            // Rows are read from last to first; the final order still comes from sortByAccessTime.
            if (cursor.moveToLast()) {
                do {
                    try {
                        // Column indexes follow the projection: 0 id, 1 display name, 2 size, 3
                        // date modified, 4 title.
                        String id = cursor.getString(0);
                        long id1 = cursor.getLong(0);
                        Uri build = ContentUris.withAppendedId(contentUri, id1);
                        LocalFile localFile = new LocalFile(false, build);
                        localFile.setId(id);
                        localFile.fileName = cursor.getString(1);
                        localFile.totalSize = cursor.getLong(2);
                        // DATE_MODIFIED is in seconds, so 1,000 becomes 1,000,000 ms. The same
                        // value fills lastModified, so the sort is by modification time.
                        localFile.lastAccessTime = cursor.getLong(3) * 1000;
                        // Falls back to the title column when the display name is empty.
                        if (StringUtils2.isEmpty(localFile.fileName)) {
                            localFile.fileName = cursor.getString(4);
                        }
                        localFile.lastModified = localFile.lastAccessTime;
                        resultList.add(localFile);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } while (cursor.moveToPrevious());
            }
            cursor.close();
            long usedTime = System.currentTimeMillis() - cursorStart;
            // elapsed query time; the message is built but never logged
            String timingMessage = "ContentResolver:" + usedTime;
        } catch (Exception ex) {
            // If the query throws, the rows read so far, possibly none, are still posted below.
            ex.printStackTrace();
        }
        // The worker is captured so the UI runnable can compare it with loadThread. A thread not
        // named LOAD_THREAD_NAME always delivers its result.
        final Thread worker = Thread.currentThread();
        activity.runOnUiThread(() -> {
            // A result from a load thread that is no longer the current one is dropped, so it
            // cannot overwrite a newer result.
            if (worker != loadThread && LOAD_THREAD_NAME.equals(worker.getName())) {
                return;
            }
            deliverResult(resultList, callback, keywords);
        });
    }

    /**
     * Called with empty keywords and a non-empty cache, the callback first gets a copy of the
     * cache right away. The fresh query then only refreshes the cache and does not call back
     * again.
     */
    public void startLoading(final Activity activity, String keywords, ResultCallback callback) {
        // Reset so this load decides on its own whether the cache was shown.
        cacheDelivered = false;
        if (StringUtils2.isEmpty(keywords)) {
            if (null != cachedFiles && cachedFiles.size() > 0 && null != callback) {
                // The callback gets a copy, so changing its list leaves the static cache
                // untouched.
                List<LocalFile> cachedList = new ArrayList<>();
                cachedList.addAll(cachedFiles);
                callback.onResult(cachedList);
                cacheDelivered = true;
            }
        }
        // loadThread is set before start, so this thread is the current one, and results from
        // earlier threads are dropped when they reach the UI thread.
        loadThread = new Thread(LOAD_THREAD_NAME) {
            @Override
            public void run() {
                super.run();
                queryFiles(activity, keywords, callback);
            }
        };
        loadThread.start();
    }

    /**
     * Only sends an interrupt to the thread loadThread refers to.
     */
    public final void cancelLoading() {
        if (loadThread != null) {
            loadThread.interrupt();
        }
    }

    /**
     * Receives fresh results on the UI thread, and the cached replay on the thread that called
     * startLoading.
     */
    public interface ResultCallback {
        void onResult(List<LocalFile> list);
    }
}
