/*
 * Turns the results of gallery, camera and file-pick activities into a file path given to a
 * PathCallback, where null means failure. onActivityResult dispatches by request code: gallery
 * Uris are resolved synchronously through MediaFileResolver.getFilePath, and file picks
 * asynchronously through MediaFileResolver.resolvePath. Camera results are either a returned
 * Bitmap that is saved right away, or a Uri that is decoded on an RxJava io thread, downsampled,
 * JPEG-compressed and saved through saveImageToGallery. The path is then delivered on the main
 * thread. Saving tries MediaStore on Android Q and later, then the public Pictures folder if write
 * permission is granted, then the app cache directory.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 图片选择帮助类
 */
public class ImagePickerHelper {
    // 请求码常量
    public static final int REQUEST_GALLERY = 0;
    /**
     * Request codes matched by onActivityResult's switch; the three values must stay distinct.
     */
    public static final int REQUEST_CAMERA = 1;
    public static final int REQUEST_FILE = 2;

    /**
     * 路径回调接口
     */
    public interface PathCallback {
        /**
         * Receives a file path, or null when any step fails.
         */
        void onResult(String path);
    }


    /**
     * 解析Uri获取路径
     * @param context 上下文
     * @param uri 图片Uri
     * @param callback 路径回调
     */
    public static void resolveUri(Context context, Uri uri, PathCallback callback) {
        // Same behaviour as resolveUriPath, including its null checks and toast.
        resolveUriPath(context, uri, callback);
    }

    /**
     * 计算压缩比例
     * @param options 图片选项
     * @param maxSize 最大尺寸
     * @return 压缩比例
     */
    public static float computeSampleSize(BitmapFactory.Options options, int maxSize) {
        // 计算ARGB_8888格式(4字节/像素)的内存大小
        double memoryBytes = options.outWidth * options.outHeight * 4 / 1024.0 / maxSize;
        // 计算缩放比例
        float ratio = (float) Math.sqrt(memoryBytes);
        // Returns the square root of (width × height × 4 bytes, in KB) divided by maxSize in KB.
        // Example: 4000×3000 with maxSize 1024 gives 46875 / 1024 ≈ 45.8, so the ratio is ≈ 6.77
        // and the caller's inSampleSize becomes 6. With the camera path's 8 × 1024 × 1024 the
        // ratio is ≈ 0.075, which truncates to 0, so the decode is not downsampled.
        return ratio;
    }

    /**
     * 通知路径回调
     * @param callback 回调接口
     * @param img 图片路径
     */
    public static void notifyPath(PathCallback callback, String img) {
        // A null callback makes the notification a no-op.
        if (callback != null) {
            callback.onResult(img);
        }
    }

    /**
     * 压缩Bitmap
     * @param bitmap 原始图片
     * @param maxSize 最大尺寸 KB
     * @return 压缩后的图片
     */
    public static Bitmap compressBitmap(Bitmap bitmap, int maxSize) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

        // The loop re-encodes from quality 100 in steps of 10 until the size in whole KB (integer
        // division) is at most maxSize or quality reaches 0. At quality 0 it stops even if the
        // image is still too large.
        int quality = 100;
        // 循环压缩直到图片大小小于等于目标大小
        while (baos.toByteArray().length / 1024 > maxSize && quality > 0) {
            baos.reset(); // 重置baos即清空baos
            quality -= 10; // 每次减少10%的质量
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }

       // Decoding the JPEG bytes gives a new Bitmap with the same pixel dimensions but compression
       // artifacts. The input bitmap is not recycled here.
       return BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()), null, null);
    }

    /**
     * 解码并压缩图片
     * @param context 上下文
     * @param uri 图片Uri
     * @param maxSize 最大尺寸 KB
     * @return 压缩后的图片
     */
    public static Bitmap decodeSampledBitmap(Context context, Uri uri, int maxSize) {
        // Any exception, including a failed openInputStream, is printed and turns into a null
        // return.
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The bounds-only pass fills outWidth and outHeight without allocating pixels. The
            // stream is opened again for the real decode because the first one has been consumed.
            options.inJustDecodeBounds = true;

            // 只解析图片大小
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }

            Float scaleRatio = computeSampleSize(options, maxSize);
            options.inJustDecodeBounds = false;
            // 设置压缩比例
            options.inSampleSize = scaleRatio.intValue();

            // 加载压缩后的图片
            Bitmap bitmap;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            }

            // A failed decode skips compression and falls through to return null.
            if(bitmap != null){
                Bitmap finalBitmap = compressBitmap(bitmap, maxSize);
                return finalBitmap;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 处理拍照结果
     * @param context 上下文
     * @param tmpUri 临时图片Uri
     * @param data 拍照结果Intent
     * @param callback 路径回调
     */
    public static void handleCameraResult(Context context, Uri tmpUri, Intent data, PathCallback callback) {
        // A null context ends with a null path and no toast.
        if (context == null) {
            notifyPath(callback, null);
            return;
        }

        // 1、临时Uri为空且存在data时，从data中取图片
        if (tmpUri == null && data != null) {
            // 获取data的Uri
            Uri dataUri = data.getData();
            if (dataUri != null) {
                // data.getData() is only consulted when the caller gave no tmpUri, so tmpUri takes
                // priority.
                tmpUri = dataUri;
            } else {
                // Uri为空时再从Bundle取
                if (data.getExtras() != null && data.getExtras().containsKey("data")) {
                    // Without a Uri, a Bitmap in the "data" extra is saved immediately on the
                    // calling thread and its path is reported.
                    Object object = data.getExtras().get("data");
                    if (object instanceof Bitmap) {
                        // Save bitmap and provide its path
                        ImageResult res = saveImageToGallery(context, (Bitmap) object, "sampleapp", "snapshot");
                        if (res != null && res.file != null) {
                            notifyPath(callback, res.file.getAbsolutePath());
                            return;
                        }
                        // A MediaStore save returns only a content Uri, so it is converted to a
                        // path through resolveUriPath.
                        if (res != null && res.uri != null) {
                            // Saved to MediaStore but not a file path; resolve Uri to actual path
                            resolveUriPath(context, res.uri, callback);
                            return;
                        } else {
                            ToastUtils.show("照片文件异常");
                            notifyPath(callback, null);
                            return;
                        }
                    }
                }
            }
        }

        // 2、获取到了Uri
        final Uri imageUri = tmpUri;
        // Reached with null when there was no tmpUri, no data Uri and no usable Bitmap extra.
        if (tmpUri == null) {
            ToastUtils.show("照片文件异常");
            notifyPath(callback, null);
            return;
        }

        try {
            KeyboardUtils.show(context, "正在获取照片信息..");
            // Decoding and saving run on the io scheduler and the result is observed on the main
            // thread. KeyboardUtils.show is paired with dismiss in onNext, onError and onComplete.
            Observable.create(new ObservableOnSubscribe<ImageResult>() {
                @Override
                public void subscribe(ObservableEmitter<ImageResult> emitter) throws Exception {
                    // wait a short moment before decoding
                    try {
                        // Waits 300 ms before the first decode. An interrupt restores the thread's
                        // interrupt flag and reports an error, so the observer sends null.
                        Thread.sleep(300);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                        emitter.onError(e);
                        return;
                    }

                    // 1024 × 1024 × 8 is in KB (8 GB). computeSampleSize therefore gives a sample
                    // size of 0, and compressBitmap keeps the first quality-100 encode.
                    Bitmap compressBitmap = decodeSampledBitmap(context, imageUri, 1024 * 1024 * 8);
                    if (compressBitmap == null) {
                        // retry once after a short delay
                        try {
                            // A single retry after 200 ms; a second null becomes an error.
                            Thread.sleep(200);
                        } catch (InterruptedException e) {
                            Thread.currentThread().interrupt();
                            emitter.onError(e);
                            return;
                        }
                        compressBitmap = decodeSampledBitmap(context, imageUri, 1024 * 1024 * 8);
                    }

                    if (compressBitmap == null) {
                        emitter.onError(new Exception("compressImage returned null"));
                        return;
                    }

                    ImageResult res = saveImageToGallery(context, compressBitmap, "sampleapp", "snapshot");
                    // 回收不再使用的图片
                    if (!compressBitmap.isRecycled()) {
                        compressBitmap.recycle();
                    }

                    // A failed save becomes an error, so the observer sends null with a toast.
                    if (res == null) {
                        emitter.onError(new Exception("saveImageToGallery returned null"));
                        return;
                    }

                    // onNext and onComplete both call dismiss, so dismiss runs twice on success.
                    emitter.onNext(res);
                    emitter.onComplete();
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<ImageResult>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(ImageResult s) {
                            try {
                                if (s != null) {
                                    if (s.file != null) {
                                        notifyPath(callback, s.file.getAbsolutePath());
                                    } else if (s.uri != null) {
                                        // A Uri result is resolved synchronously on the main
                                        // thread.
                                        resolveUri(context, s.uri, callback);
                                    } else {
                                        notifyPath(callback, null);
                                        if (s.size > (10 * 1024 * 1024)) {
                                            ToastUtils.show("图片需≤10M");
                                        } else {
                                            ToastUtils.show("图片异常");
                                        }
                                    }
                                } else {
                                    ToastUtils.show("图片异常");
                                    notifyPath(callback, null);
                                }
                            } finally {
                                // finally ensures dismiss runs even if the callback throws.
                                KeyboardUtils.dismiss();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            new StringBuilder().append("handleCamera onError: ").append(e != null ? e.getMessage() : "null");
                            ToastUtils.show("图片文件异常");
                            // Every error path sends a null path and dismisses the shown message.
                            notifyPath(callback, null);
                            KeyboardUtils.dismiss();
                        }

                        @Override
                        public void onComplete() {
                            KeyboardUtils.dismiss();
                        }
                    });
        } catch (Exception ex) {
            // Catches only failures while building or subscribing the chain; errors inside
            // subscribe go to onError.
            ex.printStackTrace();
            notifyPath(callback, null);
        }
    }

    /**
     * 处理文件选择结果
     * @param context 上下文
     * @param uri 文件Uri
     * @param callback 路径回调
     */
    public static void handleFileResult(Context context, Uri uri, PathCallback callback) {
        // The Uri is checked before the context, so a null Uri shows a toast even when the context
        // is null.
        if (uri == null) {
            ToastUtils.show("文件异常");
            notifyPath(callback, null);
            return;
        }

        if (context == null) {
            notifyPath(callback, null);
            return;
        }

        // dismiss is called before show here, unlike the camera path.
        KeyboardUtils.dismiss();
        KeyboardUtils.show(context, "正在获取文件信息..");

        // 使用MediaFileResolver解析文件路径
        MediaFileResolver.resolvePath(uri, new MediaFileResolver.PathCallback() {
            // Dismisses the message and forwards the resolver's path unchanged.
            @Override
            public void onPathResolved(String path) {
                KeyboardUtils.dismiss();
                notifyPath(callback, path);
            }
        });
    }

    /**
     * 解析Uri获取路径
     * @param context 上下文
     * @param uri 图片Uri
     * @param callback 路径回调
     */
    public static void resolveUriPath(Context context, Uri uri, PathCallback callback) {
        // A null context sends a null path without a toast; a null Uri sends null and shows a
        // toast.
        if (context == null) {
            notifyPath(callback, null);
            return;
        }

        if (uri == null) {
            notifyPath(callback, null);
            ToastUtils.show("图片文件异常");
            return;
        }

        // The lookup runs synchronously on the caller's thread.
        String imgPath = MediaFileResolver.getFilePath(context, uri);
        notifyPath(callback, imgPath);
    }

    /**
     * 处理活动结果
     * @param context 上下文
     * @param requestCode 请求码
     * @param resultCode 结果码
     * @param data 结果数据
     * @param tmpUri 临时Uri
     * @param callback 路径回调
     */
    public static void onActivityResult(Context context, int requestCode, int resultCode, Intent data, Uri tmpUri, PathCallback callback) {
        // Non-OK results return without calling the callback, so callers get no notification on
        // cancel.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // A missing Intent also returns silently; exceptions during resolution are printed and
            // the callback is not called.
            case REQUEST_GALLERY: {
                if (data == null) {
                    return;
                }
                try {
                    resolveUriPath(context, data.getData(), callback);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } 
            break;
            // data may be null here because handleCameraResult can rely on tmpUri alone.
            case REQUEST_CAMERA: {
                handleCameraResult(context, tmpUri, data, callback);
            } 
            break;
            case REQUEST_FILE: {
                if (data == null) {
                    return;
                }
                handleFileResult(context, data.getData(), callback);
            }
            break;
        }
    }

    /**
     * Each constructor sets one field, so the others stay null or 0. saveImageToGallery builds
     * results only from a File or a Uri.
     */
    public static class ImageResult {
        /** saved file (legacy Pictures dir or app cache dir) */
        public File file;
        /** saved content Uri (when saved via MediaStore) */
        public Uri uri;
        /** size of saved image in bytes */
        public long size;
        public ImageResult(File file) {
            this.file = file;
        }
        public ImageResult(Uri uri) {
            this.uri = uri;
        }
        public ImageResult(long size){
            this.size = size;
        }
    }

    /**
     * Save image to public Pictures for Android 10+ via MediaStore, falling back to legacy WRITE path,
     * then to the app cache dir if needed.
     * Returns an ImageResult which may be a File (legacy path or cache) or a content Uri (MediaStore path).
     */
    public static ImageResult saveImageToGallery(Context context, Bitmap bitmap, String folder, String prefix) {
        // A null context or bitmap returns null without trying any location.
        if (context == null || bitmap == null) return null;

        ImageResult result = null;

        // Prefer MediaStore on Android 10+ (scoped storage). Try to insert into Pictures and return a Uri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            result = saveViaMediaStore(context, bitmap, folder, prefix);
        }

        // Each fallback runs only if the previous attempt returned null.
        if (result == null) {
            result = saveToPicturesDir(context, bitmap, folder, prefix);
        }

        if (result == null) {
            result = saveToCache(context, bitmap, prefix);
        }

        return result;
    }

    /**
     * Save into app-specific external cache directory (no permissions needed).
     */
    public static ImageResult saveToCache(Context context, Bitmap bitmap, String prefix) {
        // Prefers the external cache directory and falls back to the internal cache directory.
        File dir = context.getExternalCacheDir();
        if (dir == null) dir = context.getCacheDir();
        if (dir == null) return null;

        // The name has one-second resolution, so two saves with the same prefix in the same second
        // target the same file name.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String fileName = prefix + "_" + timeStamp + ".jpg";
        File file = new File(dir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            return new ImageResult(file);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static ImageResult saveToPicturesDir(Context context, Bitmap bitmap, String folder, String prefix) {
        // Without write permission this returns null so that saveImageToGallery falls back to the
        // cache.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), folder);
        if (!dir.exists()) dir.mkdirs();
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String fileName = prefix + "_" + timeStamp + ".jpg";
        File file = new File(dir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            // Asks the media scanner to index the new file so it appears in media queries.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            return new ImageResult(file);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Save using MediaStore (Android Q+). Returns ImageResult with Uri or null on failure.
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static ImageResult saveViaMediaStore(Context context, Bitmap bitmap, String folder, String prefix) {
        ContentResolver resolver = context.getContentResolver();
        ContentValues values = new ContentValues();

        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String fileName = prefix + "_" + timeStamp;

        values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName + ".jpg");
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");

        // set relative path to Pictures/<folder>
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/" + folder);

        // insert creates the MediaStore row first; a null result ends with null.
        Uri outUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (outUri != null) {
            try (OutputStream os = resolver.openOutputStream(outUri)) {
                if (os != null) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
                    return new ImageResult(outUri);
                }
            } catch (IOException e) {
                e.printStackTrace();
                // The inserted row is deleted when writing fails, and also below when no output
                // stream could be opened.
                resolver.delete(outUri, null, null);
                return null;
            }
            resolver.delete(outUri, null, null);
        }
        return null;
    }
}
