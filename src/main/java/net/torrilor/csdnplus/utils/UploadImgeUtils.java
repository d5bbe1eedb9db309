package net.torrilor.csdnplus.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Loads a picture chosen for upload from its local file path.
 */
public class UploadImgeUtils {

    /**
     * The decoded picture, or null when the file cannot be read or decoded.
     */
    public static Bitmap getLoacalBitmap(String path) {
        try {
            return BitmapFactory.decodeFile(path);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
