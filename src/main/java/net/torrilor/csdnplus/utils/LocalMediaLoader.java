package net.torrilor.csdnplus.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.bean.LocalMedia;

import unnamed.ListLoadCallback;

/**
 * Pages through the device's local videos (MediaStore), newest first. Queries run on a worker
 * thread and the callback is delivered on the main thread.
 */
public class LocalMediaLoader {

    private static LocalMediaLoader instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private LocalMediaLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized LocalMediaLoader getInstance(Context context) {
        if (instance == null) {
            instance = new LocalMediaLoader(context);
        }
        return instance;
    }

    /**
     * @param bucketId album id, -1 for all videos
     * @param page     1-based page index
     * @param limit    items wanted on this page
     * @param pageSize page stride used to compute the offset
     * @param callback gets the page, its index and whether another page may follow
     */
    public void queryPage(final long bucketId, final int page, final int limit, final int pageSize,
                          final ListLoadCallback<LocalMedia> callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<LocalMedia> result = query(bucketId, page, limit, pageSize);
                final boolean hasNext = result.size() >= limit;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onLoaded(result, page, hasNext);
                        }
                    }
                });
            }
        }, "LocalMediaLoader").start();
    }

    private List<LocalMedia> query(long bucketId, int page, int limit, int pageSize) {
        List<LocalMedia> list = new ArrayList<>();
        Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DURATION};
        String selection = bucketId == -1 ? null : MediaStore.Video.Media.BUCKET_ID + "=?";
        String[] args = bucketId == -1 ? null : new String[]{String.valueOf(bucketId)};
        int offset = Math.max(page - 1, 0) * pageSize;
        // LIMIT/OFFSET in the sort order is rejected by newer MediaStore versions, so the page is
        // cut from the cursor instead.
        String order = MediaStore.Video.Media.DATE_MODIFIED + " DESC";
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, args, order);
            // A fresh cursor sits before row 0; for later pages it is moved to the row before offset.
            if (cursor != null && (offset == 0 || cursor.moveToPosition(offset - 1))) {
                while (list.size() < limit && cursor.moveToNext()) {
                    long id = cursor.getLong(0);
                    int duration = (int) cursor.getLong(1);
                    list.add(new LocalMedia(ContentUris.withAppendedId(uri, id).toString(), duration));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }
}
