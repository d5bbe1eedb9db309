/*
 * Prepares image files for an avatar upload. It launches the system crop activity, writes a
 * cropped bitmap to external storage, re-encodes images over 2 MB as JPEG, and copies EXIF tags to
 * the new file. The request-code constants let a calling activity tell apart gallery, camera and
 * crop results. CompressImageViewCoverToFile carries the main path: size check, decode, stepwise
 * recompression, a write into a subfolder of the public Pictures directory, then saveExif so the
 * output keeps the source metadata. Every member is static and none holds mutable state.
 */
package com.torrilor.bbscomponent.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Date;

@NBSInstrumented
public class UploadHeadPictureUtils {
    public static final int PICTURE_WIDTH = 512;
    public static final int PICTURE_HEIGHT = 512;
    public static final String PICTURE_PATH = "/tmphoto.png";
    /*** 需要保存的图片名 */
    public static final String PICTURE_NAME = "tmphoto.png";
    public static final int IMAGE_REQUEST_CODE = 0;
    public static final int CAMERA_REQUEST_CODE = 1;
    public static final int RESULT_REQUEST_CODE = 2;
    /**
     * Equals 2,097,152 bytes. Files at or below it are returned untouched, and recompression keeps
     * stepping down quality while its output is larger.
     */
    public static final long MAX_PIC_SIZE = 2 * 1024 * 1024;
    public static final String COMPRESS_HEAD = "CSDN_compress";
    public static final int CAMERA_CODE = 1;
    public static final int IMAGE_CODE = 0;

    public static void startPhotoZoom(Activity activity, Uri uri, int requst) {
        // Requests a square 1:1 crop scaled to 320x320 with the bitmap returned in the result
        // Intent, delivered to onActivityResult under the given request code. If no activity
        // handles the action, the exception is printed and nothing starts.
        try {
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", 320);
            intent.putExtra("outputY", 320);
            intent.putExtra("return-data", true);
            activity.startActivityForResult(intent, requst);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //将裁剪得到的图片保存在一个文件夹中并返回保存后的路径加文件名
    public static String saveCroppedImage(Bitmap bmp) {
        // Trace: the name "croppedImage.jpg" splits at its last dot into "croppedImage" +
        // "_cropped" + ".jpg", so every call writes croppedImage/croppedImage_cropped.jpg under
        // the storage root at JPEG quality 50. It overwrites the previous file and returns that
        // path, or null on IOException.
        try {
            String path = Environment.getExternalStorageDirectory().getPath();
            File file = new File(path, "croppedImage");
            if (!file.exists()) {
                // mkdir makes only this one folder and its result is unchecked, so a failure shows
                // up as an IOException when the file is created or opened.
                file.mkdir();
            }
            File f = new File(path + "/croppedImage/" + "croppedImage.jpg".trim());
            String name = f.getName();
            String dst = path + "/croppedImage/" + name.substring(0, name.lastIndexOf(".")) + "_cropped" + name.substring(name.lastIndexOf("."));
            File myCaptureFile = new File(dst);
            myCaptureFile.createNewFile();
            FileOutputStream fileOutputStream = new FileOutputStream(myCaptureFile);
            bmp.compress(Bitmap.CompressFormat.JPEG, 50, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            return dst;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 压缩 ImageView 的的图像, 保存压缩后的图像到目录
     */
    public static File CompressImageViewCoverToFile(String name, String path) throws IOException {
        // Returns the original file when it is at most MAX_PIC_SIZE, cannot be decoded, or has a
        // name not ending in .png, .jpg or .jpeg. Otherwise it returns a new compressed file. It
        // returns null when the file is missing or on OutOfMemoryError or
        // IllegalArgumentException, and other IOExceptions reach the caller.
        try {
            File imageFile = new File(path, name);
            if (imageFile.exists()) {
                if (imageFile.length() <= MAX_PIC_SIZE) {
                    return imageFile; //file没有超过2M,不处理
                }
                String imgFile = path + name;
                BitmapFactory.Options options = new BitmapFactory.Options();
                NBSBitmapFactoryInstrumentation.decodeFile(imgFile,options);
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                options.inJustDecodeBounds = false;
                Bitmap bmp = NBSBitmapFactoryInstrumentation.decodeFile(imgFile, options); // 把ARGB按照RGB格式解析,节省一半内存
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // A null bitmap means decoding failed, so the untouched original is handed back.
                if (bmp == null) {
                    return imageFile;
                }
                // PNG input is re-encoded as JPEG too, so any transparency is lost.
                if (name.endsWith(".png") || name.endsWith(".jpg") || name.endsWith(".jpeg")) {
                    int quality = 80;
                    bmp.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                    // Quality runs 80, 70, … down to 10 while the output still exceeds the limit,
                    // at most eight encodings. The last result may still be over 2 MB.
                    while (baos.toByteArray().length > MAX_PIC_SIZE && quality > 10) {
                        // Clears the previous attempt so the buffer holds only the newest
                        // encoding.
                        baos.reset();
                        quality = quality - 10;
                        bmp.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                    }
                } else {
                    return imageFile; //不是图片
                }

                File saveDir = Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES).getAbsoluteFile();
                File path1 = new File(saveDir, "CSDN");
                if (!path1.exists()) {
                    path1.mkdirs();//如果路径不存在则创建
                }
                // Names are COMPRESS_HEAD plus the current epoch milliseconds. Only
                // .png/.jpg/.jpeg names get this far, so the extension chosen is .jpg.
                File outPutFile = new File(path1, COMPRESS_HEAD + new Date().getTime() + (!name.endsWith(".gif") ? ".jpg" : ".gif"));
                FileOutputStream fs = new FileOutputStream(outPutFile, false); //false表示覆盖写
                // The finally block closes the stream even when writing fails, and the IOException
                // still propagates.
                try {
                    baos.writeTo(fs);
                    fs.flush();
                } finally {
                    fs.close();
                }
                baos.flush();
                baos.close();
                try {
                    // A failed EXIF copy is only printed, and the compressed file is still
                    // returned.
                    saveExif(imgFile, outPutFile.getPath());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return outPutFile;
            } else {
                CsdnLog.e("CompressImageViewCover", "文件不存在");
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return null;
    }

    /*
     *获取文件名
     */
    public static String getFileName(String fileName) {
        // lastIndexOf yields -1 when there is no '/', so the whole string comes back. For example,
        // "/a/b.png" gives "b.png". A thrown exception, such as on null input, is logged and the
        // input returned.
        try {
            return fileName.substring(fileName.lastIndexOf("/") + 1, fileName.length());
        } catch (Exception e) {
            CsdnLog.e("getFileName", e.getMessage());
            return fileName;
        }
    }

    /*
     *获取保存路径
     */
    public static String getSavePath(String fileName, String suffix) {
        try {
            // Drops suffix.length() characters from the end without checking that they match. For
            // example, ("/a/b.png", ".png") gives "/a/b". A suffix longer than the name throws,
            // and the input is returned.
            return fileName.substring(0, fileName.length() - suffix.length());

        } catch (Exception e) {
            CsdnLog.e("getFileName", e.getMessage());
            return fileName;
        }
    }

    /*复制图片所有信息*/
    public static void saveExif(String oldPath, String newPath) throws Exception {
        // Uses reflection over ExifInterface's public fields whose names start with "TAG", reading
        // each static constant's value as an attribute key. It copies every non-null value from
        // the old file and finally writes them into newPath with saveAttributes.
        ExifInterface oldExif = new ExifInterface(oldPath);
        ExifInterface newExif = new ExifInterface(newPath);
        Field[] fields = ExifInterface.class.getFields();
        for (int i = 0; i < fields.length; i++) {
            String fieldName = fields[i].getName();
            if (!TextUtils.isEmpty(fieldName) && fieldName.startsWith("TAG")) {
                String fieldValue = fields[i].get(ExifInterface.class).toString();
                String attribute = oldExif.getAttribute(fieldValue);
                if (attribute != null) {
                    newExif.setAttribute(fieldValue, attribute);
                }
            }
        }
        newExif.saveAttributes();

    }
}
