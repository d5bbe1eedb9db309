/*
 * Reads and writes a single file, either as raw bytes or as one serialized object. The file lives
 * in the APK assets, in a fixed subdirectory of external storage, or in the same subdirectory
 * under the app's files directory. The constructor resolves that directory, creates it if needed,
 * and fixes filePath and file. addSubDir can then extend the path, and it only affects reads and
 * writes made after it. Static helpers purge or delete entries in the external-storage
 * subdirectory.
 */
package com.torrilor.bbscomponent.utils;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class FileHelper {
    private Context context;
    /**
     * 扩展卡目录
     **/
    private static final String SDcard = Environment.getExternalStorageDirectory().getPath();
    /**
     * 应用数据目录
     **/
    private static String DATA = null;
    /**
     * 缓存目录
     **/
    private static final String CSDNPlusDIR = "CSDN";
    /**
     * 数据文件存放目录
     **/
    private String path;
    /**
     * 文件名称
     **/
    private String fileName;
    /**
     * 文件路径
     **/
    private String filePath;
    /**
     * 文件所在目录类型参数标识:0表示Assets;1表示SD卡;2表示应用数据目录.
     */
    public static final int ASSETS_DIR = 0;
    public static final int SD_DIR = 1;
    public static final int DATA_DIR = 2;

    private static final String ASSETS = "file:///android_asset/";

    private File file;

    private static final int BUFFER = 8196;

    /**
     * 文件辅助类.
     * 
     * @param fileName
     *            文件名.
     * @param dir
     *            文件所在目录类型.
     */
    public FileHelper(Context context, String fileName, int dir) {
        this.context = context;
        // DATA is static, but every constructor call overwrites it with this context's files
        // directory.
        DATA = context.getFilesDir().getPath();
        this.fileName = fileName;
        // dir picks the base: ASSETS_DIR uses the asset URI prefix, while SD_DIR and DATA_DIR
        // append the shared subdirectory to external storage or to the files directory.
        switch (dir) {
        case ASSETS_DIR:
            path = ASSETS;
            break;
        case SD_DIR:
            path = SDcard + "/" + CSDNPlusDIR + "/";
            break;
        case DATA_DIR:
            path = DATA + "/" + CSDNPlusDIR + "/";
            break;
        }

        // mkdirs also creates any missing parent directories, and its result is not checked.
        File dirs = new File(path);
        if (!dirs.exists()) {
            dirs.mkdirs();
        }

        filePath = path + fileName;
        file = new File(filePath);
    }

    /**
     * 文件辅助类.(默认文件所在目录为SD卡)
     * 
     * @param fileName
     *            文件名.
     */
    public FileHelper(Context context, String fileName) {
        this(context, fileName, FileHelper.SD_DIR);
    }

    /**
     * Each call appends one directory level, so calls add up: with base path P, addSubDir("a")
     * then addSubDir("b") gives P + "a/b/" + fileName.
     */
    public void addSubDir(String subPath) {
        path += subPath + "/";
        File dirs = new File(path);
        if (!dirs.exists()) {
            dirs.mkdirs();
        }

        filePath = path + fileName;
        file = new File(filePath);
    }

    /**
     * 读取文件.
     */
    public byte[] read() throws IOException {
        InputStream fis;
        if (path.startsWith(ASSETS)) {
            fis = context.getAssets().open(filePath.substring(ASSETS.length()));
        } else {
            if (!file.exists()) {
                throw new IOException(filePath + " is not exists!");
            }
            fis = new FileInputStream(file);
        }
        try {
            BufferedInputStream in = new BufferedInputStream(fis, BUFFER);

            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            int temp = 0;
            // Copies byte by byte from the buffered stream into memory, so the returned array
            // holds the whole file.
            while ((temp = in.read()) != -1) {
                bos.write(temp);
            }
            byte[] bytes = bos.toByteArray();
            bos.flush();
            bos.close();
            return bytes;
        } finally {
            fis.close();
        }
    }

    /**
     * 读取序列化对象.
     */
    public Serializable readObject() throws IOException, ClassNotFoundException {
        // Unlike read(), this method ignores assets and always opens the File directly.
        if (!file.exists()) {
            throw new IOException(filePath + " is not exists!");
        }
        FileInputStream fis = new FileInputStream(file);
        try {
            ObjectInputStream ois = new ObjectInputStream(fis);

            Serializable s = (Serializable) ois.readObject();

            ois.close();
            return s;
        } finally {
            fis.close();
        }
    }

    /**
     * 写文件.
     */
    public void write(byte[] buffer) throws IOException {
        if (file == null) {
            file = new File(filePath);
            if (!file.exists()) {
                file.createNewFile();
            }
        }

        // FileOutputStream opens in overwrite mode, so earlier content is replaced, not appended.
        FileOutputStream fos = new FileOutputStream(file);
        try {
            BufferedOutputStream bos = new BufferedOutputStream(fos, BUFFER);
            bos.write(buffer, 0, buffer.length);

            bos.flush();
            fos.flush();
            bos.close();
        } finally {
            fos.close();
        }
    }

    /**
     * 写序列化对象
     */
    public void writeObject(Serializable s) throws IOException {
        if (file == null) {
            file = new File(filePath);
            if (!file.exists()) {
                file.createNewFile();
            }
        }

        FileOutputStream fos = new FileOutputStream(file);
        try {
            // Each call rewrites the whole file, so readObject returns only the object written
            // last.
            ObjectOutputStream oos = new ObjectOutputStream(fos);
            oos.writeObject(s);

            oos.flush();
            fos.flush();
            oos.close();
        } finally {
            fos.close();
        }
    }

    public File getFile() {
        return file;
    }

    /**
     * Deletes plain files in the external-storage subdirectory that are older than five days:
     * 1000*60*60*24*5 = 432,000,000 ms, which still fits in an int. Subdirectories are left alone.
     */
    public static void clearCache() {
        File cacheDir = new File(SDcard + "/" + CSDNPlusDIR + "/");

        if (!cacheDir.isDirectory()) {
            return;
        }

        long ct = System.currentTimeMillis();
        // listFiles returns null on an I/O error, which is why the result is checked.
        File[] files = cacheDir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isFile() && (ct - f.lastModified()) > 1000 * 60 * 60 * 24 * 5) {
                f.delete();
            }

        }
    }

    /**
     * Resolves fileName against the external-storage subdirectory only, whatever directory type
     * the file was created with.
     */
    public static void deleteFile(String fileName) {
        File f = new File(SDcard + "/" + CSDNPlusDIR + "/" + fileName);
        if (f.exists()) {
            f.delete();
        }
    }
}
