package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Walks a directory tree on a background thread for files whose names end with one of the given
 * suffixes (every file when there are none), skipping hidden entries. Each match and then the whole
 * list go to the callback on the main thread; stopSearch ends the walk early.
 */
public class FileSearcher {

    public interface SearchCallback {
        void onSearchOne(File file);

        void onSearchFinish(List<File> files);
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile boolean stopped;

    public void startSearch(Context context, String rootPath, List<String> suffixes, SearchCallback callback) {
        stopped = false;
        new Thread(() -> {
            List<File> found = new ArrayList<>();
            walk(new File(rootPath), suffixes, found, callback);
            if (!stopped) {
                main.post(() -> callback.onSearchFinish(found));
            }
        }, "FileSearcher").start();
    }

    public void stopSearch() {
        stopped = true;
    }

    private void walk(File dir, List<String> suffixes, List<File> found, SearchCallback callback) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (stopped) {
                return;
            }
            if (child.getName().startsWith(".")) {
                continue;
            }
            if (child.isDirectory()) {
                walk(child, suffixes, found, callback);
            } else if (matches(child.getName(), suffixes)) {
                found.add(child);
                main.post(() -> {
                    if (!stopped) {
                        callback.onSearchOne(child);
                    }
                });
            }
        }
    }

    private static boolean matches(String name, List<String> suffixes) {
        if (suffixes == null || suffixes.isEmpty()) {
            return true;
        }
        String lower = name.toLowerCase(Locale.ROOT);
        for (String suffix : suffixes) {
            if (lower.endsWith(suffix.toLowerCase(Locale.ROOT))) {
                return true;
            }
        }
        return false;
    }
}
