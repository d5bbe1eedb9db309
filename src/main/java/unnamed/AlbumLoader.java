/*
 * Runs two media-store queries on a background thread, images first and then videos. Each row is
 * folded into an Album keyed by its folder name, and the finished list is posted back through the
 * activity's UI thread.
 */
package unnamed;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import net.torrilor.davinci.core.entity.DavinciPhoto;
import net.torrilor.davinci.core.entity.DavinciVideo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads the device's pictures and videos from the media store off the main thread and hands
 * them, grouped by folder (newest first), to the callback on the main thread.
 */
public class AlbumLoader {

    public interface Callback {
        void onLoaded(ArrayList<Album> albums);
    }

    public static void load(final Activity activity, final Callback callback) {
        new Thread(() -> {
            // The map keeps insertion order, so folders appear in the order their first row was
            // read. Image folders are therefore ordered by their newest image, and folders that
            // hold only videos come after them.
            Map<String, Album> albums = new LinkedHashMap<>();
            ContentResolver resolver = activity.getContentResolver();
            query(resolver, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false, albums);
            query(resolver, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, albums);
            final ArrayList<Album> result = new ArrayList<>(albums.values());
            activity.runOnUiThread(() -> callback.onLoaded(result));
        }).start();
    }

    private static void query(ContentResolver resolver, Uri table, boolean video, Map<String, Album> albums) {
        // Columns are read by position below: 0 is the id, 1 the file path, 2 the folder name and
        // 3 the duration.
        String[] columns = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA,
                MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, MediaStore.MediaColumns.DURATION};
        try (Cursor cursor = resolver.query(table, columns, null, null,
                MediaStore.MediaColumns.DATE_MODIFIED + " DESC")) {
            // A null cursor leaves the map as it was, so that media type simply adds nothing.
            if (cursor == null) {
                return;
            }
            while (cursor.moveToNext()) {
                Uri uri = ContentUris.withAppendedId(table, cursor.getLong(0));
                String bucket = cursor.getString(2);
                Album album = albums.get(bucket);
                // Rows arrive newest first, so a folder's first row becomes its cover. A folder
                // first met among the images keeps an image cover even if its videos are newer.
                if (album == null) {
                    album = new Album();
                    album.name = bucket;
                    album.coverUri = uri;
                    albums.put(bucket, album);
                }
                if (video) {
                    DavinciVideo item = new DavinciVideo();
                    item.uri = uri;
                    item.path = cursor.getString(1);
                    item.duration = cursor.getLong(3);
                    album.videos.add(item);
                } else {
                    DavinciPhoto item = new DavinciPhoto(uri);
                    item.path = cursor.getString(1);
                    album.photos.add(item);
                }
            }
        }
    }
}
