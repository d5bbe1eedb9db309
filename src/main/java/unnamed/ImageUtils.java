/*
 * Static image helpers for files on disk and bitmaps in memory. They downscale or recompress image
 * files, write bitmaps into fixed cache files under FileUtils.PIC_DIR, build content Uris, copy
 * EXIF tags between files and send a crop intent. compressBitmapFile decodes at a reduced sample
 * size and writes a copy. compressImageToFit lowers JPEG quality until the bytes fit the 2 MB
 * limit, then carries the source's tags over through copyExifAttributes. The methods keep no state
 * between calls.
 */
package unnamed;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.exifinterface.media.ExifInterface;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;

import net.torrilor.csdnplus.module.editinfo.NewDisPlayInfoActivity;
import net.torrilor.tools.file.FileUtils;

public class ImageUtils {

    public final static int MODE_NONE = 0;
    public final static int MODE_COMPRESS = 1;
    public final static int MODE_CROP = 2;
    public final static int MODE_SCALE = 3;

    // 原图等比例缩放后最大值
    public final static int MAX_WIDTH = 512;
    public final static int MAX_HEIGHT = 512;
    public final static int SIZE_SMALL = 0;
    public final static int SIZE_LARGE = 1;

    /**
     * 图片大小限制不得大于 2M
     */
    public final static long MAX_FILE_BYTES = 1024 * 1024 * 2;

    public static final String TEMP_PHOTO_NAME = "tmphoto.png";
    public static final String TEMP_PHOTO_PATH = "/" + TEMP_PHOTO_NAME;
    /**
     * Prepended, together with the current time in milliseconds, to the names of files written by
     * compressImageToFit; it is a file-name prefix, not a folder.
     */
    public static final String COMPRESS_DIR_PREFIX = "CSDN_compress";

    /**
     * 根据路径获得图片并压缩返回bitmap
     */
    public static Bitmap compressBitmapFile(String fileName, String fileDirUrl, NewDisPlayInfoActivity.ImageCallback imageCallback)
            throws IOException {
        // The stream is closed in finally. IOException from opening or writing propagates, while
        // out-of-memory and illegal-argument failures are printed and return null.
        FileInputStream is = null;
        Bitmap bitmap = null;

        try {
            File file = new File(fileDirUrl, fileName);
            if (!file.exists()) {
                Logger5.log("CompressImageViewCover", "");
                return null;
            }
            is = new FileInputStream(file);

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            options.inJustDecodeBounds = true;

            /**
             * 为了不把bitmap整个加载进内存，这里只拿到图片的宽、高
             */
            BitmapFactory.decodeStream(is, null, options);
            int realWidth = options.outWidth;
            int realHeight = options.outHeight;

            /**
             * 计算缩放比
             */
            int ratio = (int) ((realWidth < realHeight ? realHeight : realWidth) / ((float) MAX_WIDTH)) + 1;
            // Takes the longer side over 512, truncated, plus one: 2000×1500 gives 3.9, so 3 + 1 =
            // 4. The +1 keeps the value at least 1 even when the bounds pass reported -1.
            options.inSampleSize = ratio > 0 ? ratio : 1;
            options.inJustDecodeBounds = false;
            // The bounds pass consumed the stream, so the full decode reopens the file by path.
            // That path is a plain concatenation, so fileDirUrl must end with a separator.
            bitmap = BitmapFactory.decodeFile(fileDirUrl + fileName, options);

            File _bitmap_file_path = new File(fileDirUrl + "compress" + fileName);
            // The callback receives the output path before anything is written to it.
            imageCallback.callback(fileDirUrl + "compress" + fileName);
            try (FileOutputStream os = new FileOutputStream(_bitmap_file_path)) {
                if (bitmap != null) {
                    // Only names ending in .png or .jpg are encoded; for any other name the output
                    // file is created but left empty.
                    if (fileName.endsWith(".png")) {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
                    }
                    if (fileName.endsWith(".jpg")) {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
                    }
                }
                os.flush();
            }
            return bitmap;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (is != null) {
                is.close();
            }
        }
    }

    /**
     * 把图片压缩到小于 2 M的大小
     *
     * @param fileName   文件名
     * @param fileDirUrl 打开的文件固定地址
     */
    public static File compressImageToFit(String fileName, String fileDirUrl) throws IOException {
        Bitmap bitmap = null;
        ByteArrayOutputStream baos = null;
        FileOutputStream fos = null;
        File fIn = null;
        try {
            File file = new File(fileDirUrl, fileName);
            if (!file.exists()) {
                Logger5.log("CompressImageViewCover", "");
                return null;
            }

            // Files of at most 2,097,152 bytes are returned as they are, with no decoding or
            // copying.
            if (file.length() <= MAX_FILE_BYTES) {
                return file;
            }

            String src = fileDirUrl + fileName;
            BitmapFactory.Options options = new BitmapFactory.Options();
            // 由于 inJustDecodeBounds 字段的注释为：If set, decode only the
            // bounds. 翻译为：如果置为1，只是需要解码出边界。
            // 所有此处需要为 false 不需要边界
            BitmapFactory.Options options1 = options;
            BitmapFactory.decodeFile(src, options1);

            // RGB_565 stores two bytes per pixel instead of four, halving the decoded bitmap's
            // memory.
            options1.inPreferredConfig = Bitmap.Config.RGB_565;
            options1.inJustDecodeBounds = false;

            // 转成 bitmap
            bitmap = BitmapFactory.decodeFile(src, options1);
            baos = new ByteArrayOutputStream();
            if (bitmap == null) {
                // A failed decode returns the original file even though it is over the limit.
                return file;
            } else {
                // 如果是jpg或png,直接压缩，否则直接返回路径
                if (fileName.endsWith(".png") || fileName.endsWith(".jpg") || fileName.endsWith(".jpeg")) {
                    // The output is always JPEG. Names other than png, jpg or jpeg return the
                    // original file. Quality starts at 80 and drops by 10 while the bytes exceed 2
                    // MB, stopping at 10: a photo still too big at 80, 70 and 60 is written at 50.
                    // The result can therefore stay over the limit.
                    int options2 = 80;
                    bitmap.compress(Bitmap.CompressFormat.JPEG, options2, baos);

                    // 保持处理之后的图小于 2M
                    while (baos.toByteArray().length > MAX_FILE_BYTES && options2 > 10) {
                        // Discards the previous attempt so that only the latest encoding is
                        // written.
                        baos.reset();
                        // 每次都减少10
                        options2 -= 10;
                        // 压缩内存上的图片对象
                        bitmap.compress(Bitmap.CompressFormat.JPEG, options2, baos);
                    }

                    // 得到新的图片
                    File file1 = new File(FileUtils.PIC_DIR, "");
                    if (!file1.exists()) {
                        file1.mkdirs();
                    }
                    // Only png, jpg and jpeg names reach this point, so the extension is always
                    // .jpg.
                    String newFileName = COMPRESS_DIR_PREFIX + System.currentTimeMillis() + (fileName.endsWith(".gif") ? ".gif" : ".jpg");
                    File newFile = new File(file1, newFileName);
                    fos = new FileOutputStream(newFile, false);
                    baos.writeTo(fos);
                    fos.flush();
                    fos.close();
                    baos.flush();
                    baos.close();
                    fIn = newFile;
                } else {
                    return file;
                }
            }

            try {
                // Bitmap.compress writes no EXIF tags, so tags such as orientation are copied from
                // the source. A failure is printed and the compressed file is still returned.
                copyExifAttributes(src, fIn.getPath());
            } catch (Exception e) {
                e.printStackTrace();
            }

            return fIn;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * On Android 10 and later, inserts a new MediaStore image row named after the file under DCIM
     * and returns its content Uri, or null if the insert fails; no bytes are written here. Earlier
     * versions return a file Uri for the file itself.
     */
    public static Uri getImageUri(Context context, File originalFile) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentValues contentValues = new ContentValues();
            String fileName = getFileName(originalFile.getAbsolutePath());
            contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
            contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/*");
            contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM);
            return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        } else {
            return Uri.fromFile(originalFile);
        }
    }

    /**
     * 获取文件的名称
     */
    public static String getFileName(String filePath) {
        String filename = filePath;
        try {
            // Keeps what follows the last slash: "/a/b/c.jpg" gives "c.jpg". With no slash the
            // start index is 0 and the whole path is returned; a null path is logged and returned.
            filename = filePath.substring(filePath.lastIndexOf("/") + 1, filePath.length());
        } catch (Exception e) {
            Logger5.log("getFileName", e.getMessage());
        }

        return filename;
    }

    /**
     * 去除字符串中的后缀
     *
     * @param src    原字符串
     * @param suffix 字符串的后缀
     * @return 去除了后缀的字符串
     */
    public static String removeSuffix(String src, String suffix) {
        String str = src;
        try {
            // Cuts suffix.length() characters without checking that they match: ("photo.jpg",
            // ".jpg") gives "photo", and ("abc", "xy") gives "a". A suffix longer than src throws,
            // and src comes back unchanged.
            str = str.substring(0, str.length() - suffix.length());
        } catch (Exception e) {
            Logger5.log("getFileName", e.getMessage());
        }

        return str;
    }

    /**
     * 缓存图片
     */
    public static File saveWordCacheImage(Bitmap bitmap) {
        try {
            String path = FileUtils.PIC_DIR;
            // mkdir creates only the last level, so PIC_DIR must already exist.
            File cacheFolder = new File(path, "cknowCache");
            if (!cacheFolder.exists()) {
                cacheFolder.mkdir();
            }
            String originalPath = path + "/cknowCache/cknow_word.jpg";
            File originalFile = new File(originalPath);
            String cacheName = originalFile.getName();
            // Inserts "_cache" before the extension of a fixed name, so every call overwrites
            // cknowCache/cknow_word_cache.jpg.
            String cachePath = path + "/cknowCache/" + cacheName.substring(0, cacheName.lastIndexOf(".")) + "_cache" + cacheName.substring(cacheName.lastIndexOf("."));
            File cacheFile = new File(cachePath);
            cacheFile.createNewFile();
            FileOutputStream fileOutputStream = new FileOutputStream(cacheFile);
            // The content is PNG despite the .jpg name; PNG is lossless, so 85 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 85, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            return cacheFile;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String saveCroppedImage(Bitmap bitmap) {
        try {
            String path = FileUtils.PIC_DIR;
            File cacheFolder = new File(path, "croppedImage");
            if (!cacheFolder.exists()) {
                cacheFolder.mkdir();
            }
            String originalPath = path + "/croppedImage/croppedImage.jpg";
            File originalFile = new File(originalPath);
            String cacheName = originalFile.getName();
            // Same scheme with "_cropped", overwriting croppedImage/croppedImage_cropped.jpg each
            // call; the path string is returned instead of a File.
            String cachePath = path + "/croppedImage/" + cacheName.substring(0, cacheName.lastIndexOf(".")) + "_cropped" + cacheName.substring(cacheName.lastIndexOf("."));
            File cacheFile = new File(cachePath);
            cacheFile.createNewFile();
            FileOutputStream fileOutputStream = new FileOutputStream(cacheFile);
            bitmap.compress(Bitmap.CompressFormat.PNG, 85, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            return cachePath;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 拷贝图片的meta_data
     *
     * @param sourcePath   旧的文件路径
     * @param processPath  新的文件路径
     */
    public static void copyExifAttributes(String sourcePath, String processPath) throws Exception {
        ExifInterface or = new ExifInterface(sourcePath);
        ExifInterface nr = new ExifInterface(processPath);

        // Each public ExifInterface field whose name starts with TAG holds a tag-name string.
        // Reflection reads each static value (get ignores its argument for static fields), and the
        // attribute is copied when the source has it.
        Class<ExifInterface> tc = ExifInterface.class;
        final Field[] fields = tc.getFields();
        for (int i = 0; i < fields.length; i++) {
            String fieldName = fields[i].getName();
            if (!TextUtils.isEmpty(fieldName) && fieldName.startsWith("TAG")) {
                String fieldValue = fields[i].get(ExifInterface.class).toString();
                String orie = or.getAttribute(fieldValue);
                if (orie != null) {
                    nr.setAttribute(fieldValue, orie);
                }
            }
        }
        // Rewrites the destination file with the collected tags; errors from reading, reflection
        // or saving propagate.
        nr.saveAttributes();
    }

    public static void startCropActivity(Activity activity, Uri uri, int requestCode) {
        // Requests a square 1:1 selection scaled to 320×320, with return-data asking for the
        // bitmap in the result Intent's extras. The handling app decides whether to honour these
        // extras.
        final Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 320);
        intent.putExtra("outputY", 320);
        intent.putExtra("return-data", true);
        // If no app handles the action, the exception is printed and no result arrives.
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void compressImage(String source, String folder, NewDisPlayInfoActivity.PathCallback callback) {
        // Adapts the PathCallback to BitmapUtils.compress through a method reference.
        BitmapUtils.compress(source, folder, callback::callback);
    }
}
