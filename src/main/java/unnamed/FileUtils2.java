/*
 * Deletes files and directory trees and resolves the folder where media is saved. clearDirectory
 * and deleteDirectory call each other, so a tree is emptied depth first before each folder is
 * removed.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

public class FileUtils2 {

    public static void clearDirectory(File folder) {
        // listFiles gives null for a non-directory or on an I/O error, and then nothing is
        // deleted. The results of deleting the children are ignored.
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    deleteDirectory(file);
                } else {
                    file.delete();
                }
            }
        }
    }

    public static boolean deleteDirectory(File folder) {
        clearDirectory(folder);
        return folder.delete();
    }

    public static boolean deletePath(File path) {
        if (!path.exists()) {
            return false;
        }
        if (path.isDirectory()) {
            return deleteDirectory(path);
        }
        return path.delete();
    }

    /**
     * 先将原路径重命名，再删除重命名后的路径
     *
     * @return true 删除成功 false 失败
     */
    public static boolean renameAndDelete(String dir) {
        if (TextUtils.isEmpty(dir)) {
            return false;
        }
        File file = new File(dir);
        // The current millisecond count is appended straight onto the absolute path with no
        // separator. If the rename fails, that new name doesn't exist and false is returned.
        File toBeDeleted = new File(file.getAbsolutePath() + System.currentTimeMillis());
        file.renameTo(toBeDeleted);
        return deletePath(toBeDeleted);
    }


    public static String getSaveDirectory(Context context) {
        String saveDirectory = "";
        // API 29 and later use the app's own external Media folder, and older versions use the
        // shared DCIM/Camera folder. The result always ends with a separator.
        if (Build.VERSION.SDK_INT >= 29) saveDirectory = context.getExternalFilesDir("") + File.separator + "Media" + File.separator;
        else saveDirectory = Environment.getExternalStorageDirectory() + File.separator + "DCIM" + File.separator + "Camera" + File.separator;

        File f = new File(saveDirectory);
        if (!f.exists()) {
            f.mkdirs();
        }
        return saveDirectory;
    }

}
