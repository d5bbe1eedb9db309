/*
 * Manages files under the app's directory on external storage: tab-bar and ad images keyed by the
 * last path segment of their URL, epub download paths, and helpers for sizes, MD5 hashes, names
 * and extensions. Image saves write to a temp_-prefixed file and then rename it to the plain
 * segment name, which is the same name the lookup methods derive from the URL, so a URL saved once
 * is found again by the same string. Every app path is a slash-prefixed dir constant appended to
 * EXTERNAL_APP_DIR, which static initialization builds from the external storage directory;
 * DOWNLOAD_DIR, PIC_DIR and the alias fields that depend on it are declared after it. Many methods
 * catch exceptions, print the stack trace and return null, false, "" or 0 instead of throwing. All
 * members are static, and PIC_DIR is the only static field that is not final.
 */
package net.torrilor.tools.file;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import unnamed.AppContext2;
import unnamed.BitmapUtils;
import unnamed.DownloadCallback;
import unnamed.Logger5;
import unnamed.StringUtils;
import unnamed.StringUtils2;

public class FileUtils {
    public static final String LOG_TAG = "FileUtil";
    public static final String NOMEDIA_FILE = ".nomedia";
    public static final String TABBAR_DIR = "/.tabbar";
    public static final String EDITOR_DIR = "/.editor";
    public static final String OAID_DIR = "/.oaid";

    /**
     * Unit choice for formatSizeInUnit. Auto makes that method pick the unit from the size itself,
     * while any other value forces that unit whatever the size.
     */
    public enum SizeUnit {
        Byte,
        KB,
        MB,
        GB,
        TB,
        Auto,
    }

    /**
     * Integer unit codes read by convertFileSize and getFileSizeInUnit. Any other value falls to
     * the default branch there and yields 0.
     */
    public static final int SIZE_TYPE_BYTE = 1;
    public static final int SIZE_TYPE_KB = 2;
    public static final int SIZE_TYPE_MB = 3;
    public static final int SIZE_TYPE_GB = 4;

    public static final int UNIT_KB_BYTES = 1024;
    public static final String MD5_ALGORITHM = "MD5";

    public static final String AD_DIR = "/.ad";

    public static final String TEMP_PREFIX = "temp_";


    /**
     * Uses mkdirs on the .nomedia path under dirPath only when nothing by that name exists yet, so
     * an existing entry of either kind is left untouched. The two image-save methods call this
     * before writing.
     */
    public static void ensureNoMediaDir(String dirPath) {
        File nomediaFile = new File(dirPath + "/" + NOMEDIA_FILE);
        if (!nomediaFile.exists()) {
            nomediaFile.mkdirs();
        }
    }

    /**
     * Resolves url to a File in the tab-bar dir through getFileInDir. The File can point at a
     * missing file; null comes back only when url is empty or the dir does not exist.
     */
    public static File getTabBarFile(String url) {
        return getFileInDir(EXTERNAL_APP_DIR + TABBAR_DIR, url);
    }


    public static Uri getTabBarUri(String url) {
        File file = getTabBarFile(url);
        if (file != null && file.exists()) {
            return Uri.fromFile(file);
        }
        return null;
    }


    /**
     * Yields null, not an empty array, when the tab-bar dir has never been created.
     */
    public static File[] listTabBarFiles() {
        File parentFile = new File(EXTERNAL_APP_DIR + TABBAR_DIR);
        return parentFile.exists() ? parentFile.listFiles() : null;
    }


    /**
     * Reads an asset via AppContext2.context. Returns "" when the asset is empty or cannot be
     * opened or read, since the IOException is only printed.
     */
    public static String readAssetText(String fileName) {
        StringBuilder text = new StringBuilder();
        String result = "";
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(AppContext2.context.getResources().getAssets().open(fileName)))) {

            String line;

            // readLine strips line terminators and nothing is put back, so an asset holding "a", a
            // newline, then "b" comes back as "ab".
            while ((line = reader.readLine()) != null) {
                text.append(line);
            }

            if (StringUtils2.isNotEmpty(text.toString())) {
                result = text.toString();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * Returns an open stream for the cached tab-bar image of url, or null when it is absent. The
     * caller owns the stream and must close it.
     */
    public static FileInputStream openInputStreamByUrl(String url) {
        File file = getTabBarFile(url);
        return openFileInputStream(file);
    }

    public static FileInputStream openFileInputStream(File file) {
        if (file == null || !file.exists()) return null;

        try {
            return new FileInputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Maps an ad URL to the Uri of its saved file in AD_DIR. It returns null for an empty url, a
     * missing dir, a missing file, or any exception.
     */
    public static Uri getAdFileUri(String url) {
        try {
            if (StringUtils2.isEmpty(url)) {
                return null;
            }
            File parentFile = new File(EXTERNAL_APP_DIR + AD_DIR);
            if (parentFile.exists()) {
                Uri uri = null;
                try {
                    uri = Uri.parse(url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (uri == null) {
                    return null;
                }
                String fileName = uri.getLastPathSegment();
                String parentDir = parentFile.getAbsolutePath();
                File file = new File(parentDir, fileName);
                Logger5.debug("ADInfoTAG_EXIST", "fileName:" + fileName + "  isExist:" + file.exists());
                if (file.exists()) {
                    return Uri.fromFile(file);
                } else {
                    return null;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Shared lookup that turns url into dir plus its last path segment. The File is returned
     * whether or not it exists, so callers that need an existing file must check exists
     * themselves.
     */
    public static File getFileInDir(String dir, String url) {
        try {
            if (StringUtils2.isEmpty(url)) {
                return null;
            }
            File parentFile = new File(dir);
            if (parentFile.exists()) {
                Uri uri = null;
                try {
                    uri = Uri.parse(url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (uri == null) {
                    return null;
                }

                String fileName = uri.getLastPathSegment();
                String parentDir = parentFile.getAbsolutePath();
                // For a URL with no path, getLastPathSegment gives null and the File constructor
                // throws NullPointerException. The outer catch turns that into a null result.
                File file = new File(parentDir, fileName);
                Logger5.debug("TabBarInfoTAG_PATH", "  isExist:" + file.exists());
                return file;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Same segment-name lookup as getFileInDir, fixed to the tab-bar dir, but it reports
     * existence. It gives false for an empty url, a missing dir, or any exception.
     */
    public static boolean isTabBarFileExist(String url) {
        try {
            if (StringUtils2.isEmpty(url)) {
                return false;
            }
            File parentFile = new File(EXTERNAL_APP_DIR + TABBAR_DIR);
            if (parentFile.exists()) {
                Uri uri = null;
                try {
                    uri = Uri.parse(url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (uri == null) {
                    return false;
                }

                String fileName = uri.getLastPathSegment();
                String parentDir = parentFile.getAbsolutePath();
                File file = new File(parentDir, fileName);
                Logger5.debug("TabBarInfoTAG_EXIST", "fileName:" + fileName + "  isExist:" + file.exists());
                return file.exists();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Same existence check as isTabBarFileExist, run against OAID_DIR.
     */
    public static boolean isOaidFileExist(String url) {
        try {
            if (StringUtils2.isEmpty(url)) {
                return false;
            }
            File parentFile = new File(EXTERNAL_APP_DIR + OAID_DIR);
            if (parentFile.exists()) {
                Uri uri = null;
                try {
                    uri = Uri.parse(url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (uri == null) {
                    return false;
                }

                String fileName = uri.getLastPathSegment();
                String parentDir = parentFile.getAbsolutePath();
                File file = new File(parentDir, fileName);
                Logger5.debug("TabBarInfoTAG_EXIST", "fileName:" + fileName + "  isExist:" + file.exists());
                return file.exists();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static String getFileNameFromUrl(String url) {
        if (StringUtils2.isNotEmpty(url)) {
            Uri uri = Uri.parse(url);
            if (uri != null) {
                return uri.getLastPathSegment();
            }
        }
        return null;
    }

    /**
     * Looks up the MIME type by the extension after the last dot of the lowercased url. Empty
     * input gives "", while an unmapped extension gives null unless the aac fallback below
     * applies.
     */
    public static String getMimeType(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String type = null;
        String extension = FileUtils.getExtension(url.toLowerCase());
        if (!TextUtils.isEmpty(extension)) {
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            type = mime.getMimeTypeFromExtension(extension);
        }
        // This fallback covers the case where MimeTypeMap has no entry. The check runs on the
        // original url, so it matches a lowercase "aac" ending only.
        if (StringUtils.isEmpty(type) && url.endsWith("aac")) {
            return "audio/aac";
        }
        return type;
    }

    /**
     * 判断文件名是否带有扩展名
     */
    public static boolean hasExtension(String filename) {
        // The dot must exist and must not be the last character: "a.txt" and ".bashrc" give true,
        // while "a." and "readme" give false.
        int dot = filename.lastIndexOf('.');
        return ((dot > -1) && (dot < (filename.length() - 1)));
    }


    /**
     * Saves bitmap as the ad image for url in AD_DIR, creating the dir and its .nomedia entry on
     * demand. It gives no result, and any failure is printed and dropped.
     */
    public static void saveAdImage(Bitmap bitmap, String url) {
        if (StringUtils2.isEmpty(url) || bitmap == null) {
            return;
        }

        File parentFile = new File(EXTERNAL_APP_DIR + AD_DIR);
        if (!parentFile.exists()) {
            parentFile.mkdirs();
        }
        // A second check is needed because mkdirs can fail. Without the dir, nothing is written.
        if (!parentFile.exists()) {
            return;
        }
        try {
            Uri uri = Uri.parse(url);
            if (uri == null) {
                return;
            }

            String fileName = uri.getLastPathSegment();

            if (!StringUtils2.isNotEmpty(fileName)) {
                return;
            }
            String parentDir = parentFile.getAbsolutePath();

            ensureNoMediaDir(parentDir);

            // The bitmap is written under "temp_" plus the name, for example temp_banner.jpg, so
            // an incomplete write is never visible under the name that getAdFileUri looks up. A
            // stale temp file from an earlier attempt is removed first.
            File file = new File(parentDir, TEMP_PREFIX + fileName);
            if (file.exists()) {
                file.delete();
            }
            Logger5.debug("ADInfoTAG_SAVE", "file:" + file.getAbsolutePath());

            boolean isSucceed = BitmapUtils.saveBitmap(bitmap, file);

            if (isSucceed) {
                // Only a successful save is renamed to the final name. The rename result is not
                // checked, so a failed rename leaves the temp file behind.
                file.renameTo(new File(parentDir, fileName));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same temp-then-rename save as saveAdImage, but in the tab-bar dir and with a callback.
     * onSuccess fires only after the rename succeeds; onFailure fires for an empty file name, a
     * failed save, a failed rename or an exception.
     */
    public static void saveTabBarImage(Bitmap bitmap, String url, DownloadCallback callback) {
        if (StringUtils2.isEmpty(url) || bitmap == null) {
            return;
        }

        File parentFile = new File(EXTERNAL_APP_DIR + TABBAR_DIR);
        if (!parentFile.exists()) {
            parentFile.mkdirs();
        }
        // Returns here, and on an empty url, a null bitmap or a null uri, without calling the
        // callback.
        if (!parentFile.exists()) {
            return;
        }
        try {
            Uri uri = Uri.parse(url);
            if (uri == null) {
                return;
            }

            String fileName = uri.getLastPathSegment();

            if (!StringUtils2.isNotEmpty(fileName)) {
                if (null != callback) {
                    callback.onFailure();
                }
                return;
            }
            String parentDir = parentFile.getAbsolutePath();

            ensureNoMediaDir(parentDir);

            File file = new File(parentDir, TEMP_PREFIX + fileName);
            if (file.exists()) {
                file.delete();
            }
            Logger5.debug("TabBarInfoTAG_SAVE", "file:" + file.getAbsolutePath());

            boolean isSucceed = BitmapUtils.saveBitmap(bitmap, file);

            if (isSucceed) {
                File newName = new File(parentDir, fileName);
                // The rename is the commit step: until it succeeds, isTabBarFileExist still
                // reports the previous state of the final name.
                if(file.renameTo(newName)) {
                    if (null != callback) {
                        callback.onSuccess();
                    }
                } else {
                    if (null != callback) {
                        callback.onFailure();
                    }
                }

            } else {
                if (null != callback) {
                    callback.onFailure();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (null != callback) {
                callback.onFailure();
            }
        }
    }


    /**
     * Hashes the whole file with MD5 and renders the digest in hex. A null file, or any failure
     * such as a missing file, gives "".
     */
    public static String getFileMd5(File file) {
        if (file == null) return "";
        String value;
        try (FileInputStream in = new FileInputStream(file)) {
            MessageDigest digest = FileUtils.updateDigest(MessageDigest.getInstance(MD5_ALGORITHM), in);
            BigInteger bi = new BigInteger(1, digest.digest());
            // BigInteger drops leading zeros, so a digest whose first byte is 0x0f yields 31 hex
            // characters instead of 32. Callers comparing against fixed-width hashes must pad.
            value = bi.toString(16);
        } catch (Exception e) {
            e.printStackTrace();
            value = "";
        }
        return value;
    }

    /**
     * 打开文件夹,需使用ACTION_OPEN_DOCUMENT
     * @param context
     */
    public static void openDownloadFolder(Context context) {
        File file = new File(DOWNLOAD_DIR);
        if (!file.exists()) {
            Toast.makeText(context, "文件夹不存在", Toast.LENGTH_SHORT).show();
            return;
        }
        // The download dir is turned into an externalstorage document URI and passed as the
        // picker's starting location. The picker only opens if the path lies under
        // /storage/emulated/0/.
        String uriString = buildDocumentUri(file.getAbsolutePath());
        Uri uri = Uri.parse(uriString);
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, uri);
        // A Context that is not an Activity may need FLAG_ACTIVITY_NEW_TASK for this call, and no
        // flag is set here.
        context.startActivity(intent);
    }

    /**
     * 将外部存储中的路径转换为文档树的content uri
     */
    public static String buildDocumentUri(String path) {
        // One trailing slash is cut, the "/storage/emulated/0/" prefix is removed, and the
        // remaining slashes become %2F. For example,
        // "/storage/emulated/0/Android/data/x/AppDownload/" gives a suffix of
        // "Android%2Fdata%2Fx%2FAppDownload" appended after "primary%3A".
        String trimmedPath = path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
        return "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3A"
                + trimmedPath.replace("/storage/emulated/0/", "").replace("/", "%2F");
    }

    /**
     * 提取文件扩展名
     */
    public static String extractExtension(String fileName) {
        // Returns the text after the last dot, or "" when there is no dot or nothing follows it:
        // "a.tar.gz" gives "gz", and "name." gives "".
        if (StringUtils2.isNotEmpty(fileName)) {
            if (fileName.contains(".")) {
                String extension = fileName.substring(fileName.lastIndexOf(".")+1);
                if (StringUtils2.isNotEmpty(extension)) {
                    return extension;
                }
            }
        }
        return "";
    }

    /**
     * Feeds data into digest in 1024-byte chunks until read returns -1, then returns the same
     * digest object. The stream is not closed here, so the caller keeps ownership of it.
     */
    public static MessageDigest updateDigest(MessageDigest digest, InputStream data) throws IOException {
        byte[] buf = new byte[1024];

        int len = data.read(buf, 0, buf.length);

        while (len > -1) {
            digest.update(buf, 0, len);
            len = data.read(buf, 0, buf.length);
        }

        return digest;
    }

    /**
     * Converts a file or content Uri to a File, taking the path from MediaStore image rows when it
     * can. Any other scheme gives null.
     */
    public static File uriToFile(Uri uri, Context context) {
        if ("file".equals(uri.getScheme())) {
            String ref = uri.getEncodedPath();
            if (ref != null) {
                ref = Uri.decode(ref);
                ContentResolver resolver = context.getContentResolver();
                StringBuffer buff = new StringBuffer();
                buff.append("(").append(MediaStore.Images.ImageColumns.DATA).append("=").append("?").append(")");
                // The selection matches MediaStore image rows whose DATA column equals the decoded
                // file path. The path is passed as a bound argument, not concatenated into the
                // SQL.
                Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DATA}, buff.toString(), new String[]{ref}, null);
                cursor.moveToFirst();
                int index = 0;
                // Each row overwrites index and ref, so the last matching row wins. With no rows,
                // ref keeps the decoded path and index stays 0.
                while (!cursor.isAfterLast()) {
                    index = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID));
                    ref = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
                    cursor.moveToNext();
                }
                cursor.close();
                // The content Uri built from the row id is only printed. The method still returns
                // a File for the path.
                if (index != 0) {
                    String uriString = MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/" + index;
                    Uri tempUri = Uri.parse(uriString);
                    System.out.println("temp uri is :" + tempUri);
                }
            }
            // For a file Uri whose encoded path is null, control falls past this branch to the
            // final return null.
            if (ref != null) {
                File file = new File(ref);
                return file;
            }
        } else if ("content".equals(uri.getScheme())) {
            // Asks the provider for its DATA column and uses the first row's value as a filesystem
            // path.
            String[] column = {MediaStore.Images.Media.DATA};
            Cursor cursor = context.getContentResolver().
                    query(uri,
                            column, null, null, null);

            String filePath = null;
            int columnIndex = 0;
            // When the query returns no row or lacks the data column, filePath stays null and
            // null is returned.
            if (cursor.moveToFirst()) {
                columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (columnIndex >= 0) {
                    filePath = cursor.getString(columnIndex);
                }
            }
            cursor.close();
            return filePath == null ? null : new File(filePath);
        }
        return null;
    }


    /**
     * 将文件的大小根据不同的单位变换成大小，保留两位小数
     */
    public static double convertFileSize(long fileS, int sizeType) {
        // Locale.US forces a dot as the decimal separator, so the formatted text parses back with
        // Double.parseDouble in any locale. The format also rounds to two decimals: 1536 bytes as
        // SIZE_TYPE_KB gives "1.50", which parses to 1.5.
        DecimalFormat df = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
        double fileSizeLong = 0;
        switch (sizeType) {
            case SIZE_TYPE_BYTE:
                fileSizeLong = Double.parseDouble(df.format((double) fileS));
                break;
            case SIZE_TYPE_KB:
                fileSizeLong = Double.parseDouble(df.format((double) fileS / 1024));
                break;
            case SIZE_TYPE_MB:
                fileSizeLong = Double.parseDouble(df.format((double) fileS / (1024 * 1024)));
                break;
            case SIZE_TYPE_GB:
                fileSizeLong = Double.parseDouble(df.format((double) fileS / (1024 * 1024 * 1024)));
                break;
            // An unknown sizeType leaves the initial 0, so 0.0 is returned.
            default:
                break;
        }
        return fileSizeLong;
    }

    /**
     * @param length 文件大小
     *               自动转换B,KB,MB,GB
     */
    public static String formatFileSizeAuto(long length) {
        StringBuffer bytes = new StringBuffer();
        // Unlike convertFileSize, this DecimalFormat uses the default locale, so the decimal
        // separator can be a comma.
        DecimalFormat format = new DecimalFormat("#.00");
        // Zero prints "0B" without decimals. Every other value gets two decimals, e.g. 512 gives
        // "512.00B" and 1536 gives "1.50KB".
        if (length == 0.0D) bytes.append("0B");
        else if (length < 1024) {
            bytes.append(format.format((double) length));
            bytes.append("B");
        } else if (length < 1048576) {
            bytes.append(format.format(length / (double) 1024));
            bytes.append("KB");
        } else if (length < 1073741824) {
            bytes.append(format.format(length / (double) 1048576));
            bytes.append("MB");
        } else {
            bytes.append(format.format(length / (double) 1073741824));
            bytes.append("GB");
        }
        return bytes.toString();
    }


    /**
     * Copies src into dst byte for byte, and any exception is printed and swallowed.
     */
    public static void copyFile(File src, File dst) {
        FileInputStream inStream = null;
        // The output stream is opened first, which creates or truncates dst. If src then cannot be
        // opened or read, dst is left empty or partly written.
        try (FileOutputStream outStream = new FileOutputStream(dst)){
            if (!dst.exists()) {
                dst.createNewFile();
            }
            inStream = new FileInputStream(src);
            byte[] buf = new byte[1024];
            while (true) {
                // The loop ends on the first read that returns 0 or -1.
                int n = inStream.read(buf);
                if (n > 0) {
                    outStream.write(buf, 0, n);
                } else {
                    break;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            if (inStream != null) {
                try {
                    inStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }


    }

    /**
     * 递归删除一个文件夹以及所有子文件
     */

    public static void deleteRecursively(File fileDir) {


        if (null == fileDir) {

            return;

        }

        // Children are deleted before the directory itself, because File.delete fails on a
        // non-empty directory. A null listFiles result, such as an unreadable dir, skips the
        // recursion.
        if (fileDir.isDirectory()) {

            File[] files = fileDir.listFiles();

            if (files != null && files.length > 0) {

                for (File f : files) {

                    deleteRecursively(f);

                }
            }
        }

        // Each delete result is ignored, so entries that fail to delete remain and no error is
        // raised.
        fileDir.delete();

    }

    /**
     * 清除文件夹中的内容
     */
    public static void clearDirectory(File fileDir) {
        // Deletes only the direct children of fileDir, keeping .nomedia so the media scanner still
        // skips the dir. The directory itself stays.
        if (!fileDir.exists()) {
            return;
        }
        File[] files = fileDir.listFiles();
        if (files.length <= 0) {
            return;
        }
        for (File file : files) {
            // A subdirectory that still has contents is not removed, since File.delete does not
            // recurse.
            if (!file.getName().equals(NOMEDIA_FILE)) {
                file.delete();
            }
        }
    }

    /**
     * 下载文件
     */
    public static void downloadFile(String url, DownloadCallback callback) {
        // Hands off to BitmapUtils.download only for a non-empty url. An empty url returns without
        // ever calling the callback.
        if (StringUtils2.isNotEmpty(url)) {
            BitmapUtils.download(url, callback);
        }
    }

    /**
     * Picks the unit automatically, for example 1536 gives "1.50KB" and 500 gives "500B".
     */
    public static String formatSize(long length) {
        return formatSizeInUnit(length, SizeUnit.Auto);
    }

    public static String formatSizeInUnit(long length, SizeUnit unit) {
        // Negative lengths give "" rather than a signed size.
        if (length < 0) return "";
        double size = (double) length;
        if (unit == SizeUnit.Auto) {
            if (size < 1024) {
                unit = SizeUnit.Byte;
            } else if (size < 1024 * 1024) {
                unit = SizeUnit.KB;
            } else if (size < 1024 * 1024 * 1024) {
                unit = SizeUnit.MB;
            } else if (size < 1024 * 1024 * 1024 * 1024L) {
                unit = SizeUnit.GB;
            } else {
                unit = SizeUnit.TB;
            }
        }
        switch (unit) {
            case Byte:
                // Bytes are printed as the whole number without decimals. The other units always
                // show two decimals in Locale.US, so an explicit unit can show zero: 500 in MB
                // gives "0.00MB".
                return length + "B";
            case KB:
                return String.format(Locale.US, "%.2fKB", size / 1024);
            case MB:
                return String.format(Locale.US, "%.2fMB", size / (1024 * 1024));
            case GB:
                return String.format(Locale.US, "%.2fGB", size / (1024 * 1024 * 1024));
            case TB:
                return String.format(Locale.US, "%.2fTB", size / (1024 * 1024 * 1024 * 1024L));
            default:
                return length + "B";
        }
    }

    /**
     * 应用在外部存储中的目录
     */
    public static final String EXTERNAL_APP_DIR =
            Environment.getExternalStorageDirectory().getAbsolutePath()
                    + "/Android/data/com.example.app";

    /**
     * This must stay after EXTERNAL_APP_DIR. Static finals initialized from a method call are set
     * in textual order, so declaring it earlier would read null and produce "null/AppDownload".
     */
    public static final String DOWNLOAD_DIR = EXTERNAL_APP_DIR + "/AppDownload";


    /**
     * 获取epub文件的本地路径
     */
    public static String getEpubPath(long bookId, String version) {
        // Returns the path of an existing epub for bookId if one is found, otherwise the path a
        // new download should use. It creates the download dir as a side effect.
        File downloadDir = new File(FileUtils.DOWNLOAD_DIR);
        if (!downloadDir.exists()) {
            downloadDir.mkdirs();
        }
        // 已存在同一本书的文件则直接返回其路径
        File[] files = downloadDir.listFiles();
        if (files != null && files.length > 0) {
            for (File file : files) {
                // A cached file is reused only if its name starts with bookId followed by "_" and
                // ends with .epub. A file saved without a version, e.g. "42.epub", does not match
                // this scan.
                if (file.getName().startsWith(bookId + "_") &&
                        file.getName().endsWith(".epub")) {
                    return file.getAbsolutePath();
                }
            }
        }
        // Any version of the book already on disk is returned before this line runs, so version
        // only names new files: bookId 42 with version "3" gives DOWNLOAD_DIR + "/42_3.epub", and
        // an empty version gives "/42.epub".
        String fileName = bookId + (TextUtils.isEmpty(version) ? "" : "_" + version) +
                ".epub";
        String filePath = FileUtils.DOWNLOAD_DIR + "/" + fileName;
        return filePath;
    }

    /**
     * Not final, so it can be reassigned at run time. The alias fields below copy its value once
     * at class initialization and do not follow later changes.
     */
    public static String PIC_DIR = EXTERNAL_APP_DIR + "/cn_pic/";


    /**
     * 获取文件大小,
     */
    public static String getFileSizeText(String filePath) {
        // Sums a directory recursively, or takes a single file's length, and formats the total
        // with formatFileSizeAuto. Any exception leaves 0 and gives "0B". For a missing path,
        // getFileLength creates an empty file there.
        long len = 0;
        File file = new File(filePath);
        try {
            if (file.isDirectory()) {
                len = getDirectorySize(file);
            } else {
                len = getFileLength(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String sizeText = FileUtils.formatFileSizeAuto(len);
        return sizeText;
    }

    /**
     * 获取文件的大小,单位是:B
     *
     * @param file 要获取大小的文件
     */
    public static long getFileLength(File file) throws Exception {
        long size = 0;
        // A null file counts as size 0, with no exception thrown.
        if (file == null) return size;
        if (file.exists()) {
            // length() is taken as the file length. A missing file is created empty and
            // reported as 0.
            size = file.length();
        } else {
            file.createNewFile();
        }
        return size;
    }

    /**
     * 获得文件夹的大小,单位是:B
     *
     * @param file 要获取大小的文件夹
     */
    public static long getDirectorySize(File file) throws Exception {
        // Adds file lengths depth-first through every subdirectory. A null listFiles result throws
        // NullPointerException, which both shown callers catch.
        long size = 0;
        File flist[] = file.listFiles();
        for (File aFlist : flist) {
            if (aFlist.isDirectory()) {
                size = size + getDirectorySize(aFlist);
            } else {
                size = size + getFileLength(aFlist);
            }
        }
        return size;
    }


    /**
     * 获取url路径中.css的文件名字
     */
    public static String getCssFileName(String dirUrl) {
        // Returns the last path segment of dirUrl only when it ends in ".css", otherwise null.
        try {
            if (StringUtils2.isNotEmpty(dirUrl)) {
                Uri uri = null;
                try {
                    uri = Uri.parse(dirUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (uri == null) {
                    return null;
                }

                String startUrlPath = uri.getPath();
                if (StringUtils2.isNotEmpty(startUrlPath) && startUrlPath.contains("/")) {
                    String[] startUrlPaths = startUrlPath.split("/");
                    if (startUrlPaths != null && startUrlPaths.length > 0 && startUrlPaths[startUrlPaths.length - 1].endsWith
                            (".css")) {
                        return startUrlPaths[startUrlPaths.length - 1];
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Gets the extension of a filename.
     * <p>
     * 获取文件名扩展名
     * </p>
     *
     * @param filename the filename to retrieve the extension of.
     * @return the extension of the file or a blank string if none exists or
     * the filename is {@code null}.
     */
    public static String getExtension(String filename) {
        String ext = "";
        if (filename != null && filename.length() > 0) {
            // Only the part after the last dot counts, so "archive.tar.gz" gives "gz" and "file."
            // gives "".
            int i = filename.lastIndexOf('.');
            if (i > -1 && i < filename.length() - 1) {
                ext = filename.substring(i + 1);
            }
        }
        return ext;
    }

    /**
     * 计算文件的MD5值
     *
     * @param file 文件
     * @param radix 进制数
     * @return md5值 如果file不是文件，则返回空
     */
    public static String getFileMd5WithRadix(File file, int radix) {
        // The file must be an existing regular file, so both a directory and a missing path give
        // null.
        if (!file.isFile()) {
            return null;
        }
        MessageDigest digest = null;
        byte[] buffer = new byte[1024];
        int len;
        try (FileInputStream in = new FileInputStream(file)) {
            digest = MessageDigest.getInstance("MD5");
            while ((len = in.read(buffer, 0, 1024)) != -1) {
                digest.update(buffer, 0, len);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // The radix chooses the output base, for example 16 for hex or 36 for a shorter string. As
        // with getFileMd5, leading zeros of the digest are not kept.
        BigInteger bigInt = new BigInteger(1, digest.digest());
        return bigInt.toString(radix);
    }

    /**
     * 获得路径中的文件名
     */
    public static String getFileNameFromPath(String filepath) {
        // Returns the text after the last slash. With no slash, or with a trailing slash such as
        // "/a/b/", the input comes back unchanged.
        String filename = filepath;
        if (filepath != null && filepath.length() > 0) {
            int i = filepath.lastIndexOf('/');
            if (i > -1 && i < filepath.length() - 1) {
                filename = filepath.substring(i + 1);
            }
        }
        return filename;
    }

    /**
     * Remove the file extension from a filename.
     * *
     * * 移除文件的扩展名，即a.b变为a
     */
    public static String removeExtension(String filename) {
        if (filename != null && filename.length() > 0) {
            int i = filename.lastIndexOf('.');

            // The second test always holds once a dot is found, so everything from the last dot on
            // is cut: "a.b" gives "a", "a." gives "a", and ".bashrc" gives "".
            if (i > -1 && i < filename.length()) {
                filename = filename.substring(0, i);
            }
        }
        return filename;
    }

    /**
     * Measures a file or a directory tree the same way as getFileSizeText, but returns a number in
     * the unit given by sizeType via convertFileSize. Errors count as 0 bytes.
     */
    public static double getFileSizeInUnit(String path, int sizeType) {
        long len = 0;
        File file = new File(path);
        try {
            if (file.isDirectory()) {
                len = getDirectorySize(file);
            } else {
                len = getFileLength(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertFileSize(len, sizeType);
    }

    // ---------------------------------------------------------------- names the callers use

    /**
     * Downloads in progress and finished app downloads; pictures taken or saved by the app.
     */
    public static final String cacheDownloadDir = EXTERNAL_APP_DIR + "/CacheDownload";
    /**
     * appDownloadDir is the same path as DOWNLOAD_DIR, where getEpubPath stores epubs.
     */
    public static final String appDownloadDir = DOWNLOAD_DIR;
    /**
     * Both imageDir and photoDir hold the PIC_DIR value, including its trailing slash, so callers
     * should append names without a leading slash.
     */
    public static final String imageDir = PIC_DIR;
    public static final String photoDir = PIC_DIR;

    /**
     * An empty or null path gives false without touching the filesystem.
     */
    public static boolean fileExists(String path) {
        return StringUtils2.isNotEmpty(path) && new File(path).exists();
    }

    /**
     * Splash images are stored as ad images, so they end up in AD_DIR under the last path segment
     * of url.
     */
    public static void saveSplashBitmap(Bitmap bitmap, String url) {
        saveAdImage(bitmap, url);
    }

    /**
     * The saved splash image of url, or null when it is not saved yet.
     */
    public static File getCachedImageFile(String url) {
        File file = getFileInDir(EXTERNAL_APP_DIR + AD_DIR, url);
        // getFileInDir can return a File for a name that was never saved, so the existence check
        // is what separates a cached image from a miss.
        return file != null && file.exists() ? file : null;
    }

    public static Uri getCachedUri(String url) {
        // Reads the same AD_DIR entry that saveSplashBitmap writes, as a file Uri.
        return getAdFileUri(url);
    }

    /**
     * Same rule as extractExtension: the text after the last dot, or "".
     */
    public static String getFileExtension(String fileName) {
        return extractExtension(fileName);
    }

    /**
     * Size in bytes; 0 when the file cannot be read.
     */
    public static long getFileSize(File file) {
        // Through getFileLength, a missing file is created empty and reported as 0.
        try {
            return getFileLength(file);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}
