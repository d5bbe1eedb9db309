package net.torrilor.csdnplus.utils;

import android.content.Context;

import java.io.File;
import java.text.DecimalFormat;

/**
 * Measures and clears the app's cache directories (internal and external).
 */
public class DataCleanManager {

    /**
     * Deletes everything under the internal and the external cache directory; the directories
     * themselves stay.
     */
    public static void CleanCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                deleteContents(child);
            }
            child.delete();
        }
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    /**
     * The size of everything under dir, formatted like "0K", "12.34KB", "1.5MB" or "2.01GB".
     */
    public static String getCacheSize(File dir) {
        double size = sizeOf(dir);
        DecimalFormat df = new DecimalFormat("0.##");
        double kb = size / 1024;
        if (kb < 1) {
            return "0K";
        }
        double mb = kb / 1024;
        if (mb < 1) {
            return df.format(kb) + "KB";
        }
        double gb = mb / 1024;
        if (gb < 1) {
            return df.format(mb) + "MB";
        }
        return df.format(gb) + "GB";
    }
}
