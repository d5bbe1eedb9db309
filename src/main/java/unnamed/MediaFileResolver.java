package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import net.torrilor.csdnplus.CSDNApp;

/**
 * Uri 文件路径获取
 */
public class MediaFileResolver {

    /**
     * 图片最大限制: 10MB
     */
    private static final long MAX_IMAGE_SIZE = 10 * 1024 * 1024L;

    /**
     * 文件最大限制: 50MB
     */
    private static final long MAX_ZIP_SIZE = 50 * 1024 * 1024L;

    /** 路径回调 */
    public interface PathCallback {
        /**
         * Receives the absolute path on success, or null for a failure, an unsupported scheme or a
         * file over the limit.
         */
        void onPathResolved(String path);
    }

    /**
     * 将 Uri 内容复制到缓存目录，超过大小限制或内容为空时返回 null
     * @param context 上下文
     * @param uri uri
     * @param MAX_IMAGE_SIZE 最大字节数
     * @return String 路径
     */
    public static String copyUriToCache(Context context, Uri uri, long MAX_IMAGE_SIZE) {
        // The limit comes from the parameter, which shadows the static field of the same name;
        // getFilePath passes the 10 MB field. The output name is the display name without its
        // extension plus an extension taken from the MIME type, with jpg as the default, so a
        // cached file of the same name is overwritten.
        InputStream is = null;
        FileOutputStream fos = null;
        File outFile = null;
        File outDir = null;
        String extension = "jpg";
        ContentResolver cr = context.getContentResolver();
        try {
            is = cr.openInputStream(uri);
            if (is == null) return null;
            // 尝试从 ContentResolver 获取 mime type 并映射到扩展
            String mime = cr.getType(uri);
            if (mime != null) {
                int semi = mime.indexOf(';');
                // Parameters after a semicolon are dropped so the lookup sees only the bare type,
                // e.g. "image/jpeg; q=1" becomes "image/jpeg".
                if (semi > 0) mime = mime.substring(0, semi).trim();
                String ext = android.webkit.MimeTypeMap.getSingleton().getExtensionFromMimeType(mime);
                if (ext != null) extension = ext;
            }
            String name = null;
            // 尝试读取显示名（多数 content:// 提供 _display_name）
            try (Cursor c = cr.query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
                if (c != null && c.moveToFirst()) {
                    int idx = c.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    if (idx >= 0) {
                        name = c.getString(idx);
                    }
                }
            }
            String baseName = "pick";
            if (name != null && !name.isEmpty()) {
                // 去除后缀
                int dot = name.lastIndexOf('.');
                // dot > 0 keeps a name that only starts with a dot whole, e.g. ".cache" stays
                // ".cache", while "photo.png" becomes "photo".
                if (dot > 0) baseName = name.substring(0, dot);
                else baseName = name;
                // Each of the characters \ / : * ? " < > | becomes an underscore, so "a:b" turns
                // into "a_b".
                baseName = baseName.replaceAll("[\\\\/:*?\"<>|]", "_");
                if (baseName.isEmpty()) baseName = "pick";
            }
            // 在 app 的 cache 目录创建临时文件
            String outName = baseName + "." + extension;
            outDir = context.getCacheDir();
            outFile = new File(outDir, outName);
            fos = new FileOutputStream(outFile);
            byte[] buf = new byte[8192];
            int len;
            long total = 0L;
            // The running total is checked before each write, so the chunk that crosses the limit
            // is never written. With the 10 MB limit of 10485760 bytes, 1280 full 8192-byte reads
            // pass and one more byte fails.
            while ((len = is.read(buf)) > 0) {
                total += len;
                if (total > MAX_IMAGE_SIZE) {
                    if (outFile.exists()) {
                        outFile.delete();
                    }
                    ToastUtils.show("图片需≤10M");
                    return null;
                }
                fos.write(buf, 0, len);
            }
            // An empty stream leaves a zero-length file, which is removed and reported as an error
            // instead of being returned.
            if (total == 0) {
                if (outFile.exists()) {
                    outFile.delete();
                }
                ToastUtils.show("图片文件异常");
                return null;
            }
            return outFile.getAbsolutePath();
        } catch (Exception e) {
            // Any exception, including one from the query or from opening the output file, gives a
            // toast and a null result.
            e.printStackTrace();
            ToastUtils.show("图片文件异常");
        } finally {
            try {
                if (is != null) 
                    is.close();
                if (fos != null) 
                    fos.close();
            } catch (IOException ignored) {
            }
        }
        return null;
    }

    /**
     * 获取 Uri 对应的文件路径
     *
     * @param uri 文件 Uri
     * @param callback 回调函数，用于将文件路径传递出去
     */
    public static void resolvePath(Uri uri, PathCallback callback) {
        // A null Uri or an empty path is answered with null at once and no toast; on every path a
        // null callback is simply skipped.
        if (uri == null || StringUtils2.isEmpty(uri.getPath())) {
            if (callback != null) {
                callback.onPathResolved(null);  // 错误时回调 null
            }
            return;
        }

        // 检查URI的scheme类型
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            File file = new File(uri.getPath());
            // A file that does not exist is answered with null.
            if (file.exists()) {
                if (file.length() > MAX_ZIP_SIZE) {
                    if (callback != null) {
                        callback.onPathResolved(null);
                    }
                    return;
                }
                if (callback != null) {
                    callback.onPathResolved(uri.getPath());
                }
            } else if (callback != null) {
                callback.onPathResolved(null);
            }
        } else if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            // 处理content://类型的文件
            resolveContentUri(uri, callback);
        } else {
            ToastUtils.show("暂不支持此文件类型");
            if (callback != null) {
                callback.onPathResolved(null);  // 不支持的scheme，回调null
            }
        }
    }

    public static String getFilePath(Context context, Uri uri) {
        String selection = null;
        String[] selectionArgs = null;
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.SIZE};

        // 尝试查询ContentProvider
        try (Cursor cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws when the provider lacks DATA or SIZE, and the catch
                // below turns that into the copy fallback.
                int dataIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                int sizeIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE);
                
                String fullPath = cursor.getString(dataIndex);
                long size = cursor.getLong(sizeIndex);

                // 路径为空时走缓存逻辑
                if (!StringUtils2.isEmpty(fullPath) && new File(fullPath).canRead()) {
                    File file = new File(fullPath);

                    // 文件存在时以实际大小为准
                    if (file.exists()) {
                        // The size on disk overrides the provider's value. A missing or unreadable
                        // file does not reach here and falls through to copying the content.
                        size = file.length();
                    }

                    // The bounds use the 10 MB field: 0 fails as invalid, 10485760 passes and
                    // 10485761 fails. Both failures return null without trying the copy.
                    if (size == 0) {
                        ToastUtils.show("图片文件异常");
                        return null; // 如果size为0，认为文件无效
                    }
                    if (size > MAX_IMAGE_SIZE) {
                        ToastUtils.show("图片需≤10M");
                        return null;
                    }
                    return file.getAbsolutePath();
                }
            }
        } catch (Exception e) {
            // 如果query失败（比如URI无效），静默处理，后续走缓存逻辑
            e.printStackTrace();
        }

        // 如果查询失败、moveToFirst()返回false或路径为空，尝试将其当作一个包含文件数据的URI来处理
        if (context != null && uri != null && ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            // The copy applies the same 10 MB limit with its own toasts; a non-content Uri whose
            // DATA path was unusable ends with null.
            return copyUriToCache(context, uri, MAX_IMAGE_SIZE);
        }
        
        return null;
    }

    /**
     * 文件路径与大小
     */
    public static class FileInfo {
        /**
         * Null when FileInfo(long) is used, which copyContentToFile does only for a size over the
         * limit.
         */
        public String path;
        public long size;

        public FileInfo(long size) {
            this.size = size;
        }

        public FileInfo(String filePath, long totalSize) {
            this.path = filePath;
            this.size = totalSize;
        }

        public static String getPath(FileInfo info) {
            return info.path;
        }

        public static long getSize(FileInfo info) {
            return info.size;
        }

    }

    /**
     * 使用RxJava在后台线程处理content://URI
     */
    public static void resolveContentUri(Uri uri, PathCallback callback) {
        // Subscribing starts the work at once. The copy runs on an io thread, and every observer
        // method runs on the main thread, so the callback and the toasts execute there. Each
        // observer method hides the keyboard.
        Observable.create((ObservableOnSubscribe<FileInfo>) emitter -> copyContentToFile(uri, emitter)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<FileInfo>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        
                    }

                    @Override
                    public void onNext(FileInfo fileInfo) {
                        KeyboardUtils.hide();
                        if (fileInfo != null) {
                            Logger5.log("CReactTag", "filePath:" + FileInfo.getPath(fileInfo) + "  totalSize:" + FileInfo.getSize(fileInfo) + "   cachePath:" + CSDNApp.csdnApp.getCacheDir());
                            // This 50 MB check covers both the size reported before copying and
                            // the length of a finished copy. For example, a 60 MB file whose
                            // provider gave no SIZE is copied in full and then refused here.
                            if (FileInfo.getSize(fileInfo) > MAX_ZIP_SIZE) {
                                ToastUtils.show("文件需≤50M");
                                if (callback != null) {
                                    callback.onPathResolved(null);
                                }
                                return;
                            }
                            if (callback != null) {
                                callback.onPathResolved(FileInfo.getPath(fileInfo));
                            }
                        } else {
                            if (callback != null) {
                                callback.onPathResolved(null);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors, including a null emitted by copyContentToFile, end as a null
                        // path without a toast.
                        KeyboardUtils.hide();
                        if (callback != null) {
                            callback.onPathResolved(null);
                        }
                    }

                    @Override
                    public void onComplete() {
                        KeyboardUtils.hide();
                    }
                });
    }

    /**
     * 从Uri复制内容到缓存文件
     *
     * @param uri 文件Uri
     * @param emitter 结果发射器，失败时发射null
     */
    public static void copyContentToFile(Uri uri, ObservableEmitter<FileInfo> emitter) throws Exception {
        // Runs on the io thread. The provider's SIZE is checked first, so an oversized file can be
        // refused without copying. When that query fails or returns no row, fileSize stays -1 and
        // the whole content is copied before the limit is judged in onNext.
        ContentResolver contentResolver = CSDNApp.csdnApp.getContentResolver();
        if (contentResolver == null) {
            // In RxJava 2 a null passed to onNext becomes a NullPointerException sent to onError,
            // so each null emitted in this method reaches the observer's onError, which answers
            // null.
            emitter.onNext(null);
            emitter.onComplete();
            return;
        }
        
        // 首先检查文件大小
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.SIZE, MediaStore.Images.Media.DISPLAY_NAME};
        long fileSize = -1;
        String displayName = null;

        // 尝试查询文件信息
        try (Cursor cursor = contentResolver.query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int sizeIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE);
                fileSize = cursor.getLong(sizeIndex);
                
                // 检查文件大小
                if (fileSize > MAX_ZIP_SIZE) {
                    // Only the size is sent, with a null path. For example, a SIZE of 62914560 is
                    // above 52428800, so no copy is made and onNext shows the 50 MB toast.
                    emitter.onNext(new FileInfo(fileSize));
                    emitter.onComplete();
                    return;
                }
                
                // 获取显示名称
                int nameIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME);
                displayName = cursor.getString(nameIndex);
            }
        } catch (Exception e) {
            // A failed query, including a missing SIZE or DISPLAY_NAME column, is swallowed and
            // the copy still goes ahead.
            e.printStackTrace();
        }

        // 如果无法获取显示名称，尝试从MIME类型推断
        if (StringUtils2.isEmpty(displayName)) {
            String mimeType = contentResolver.getType(uri);
            if (mimeType != null) {
                int semicolon = mimeType.indexOf(';');
                if (semicolon > 0) {
                    mimeType = mimeType.substring(0, mimeType.indexOf(';')).trim();
                }
            }
            // Without a name, the file becomes temp_csdn plus the MIME extension or bin, so
            // successive unnamed picks overwrite the same cache file.
            String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
            if (extension == null || extension.isEmpty()) {
                extension = "bin"; // 默认扩展名
            }
            displayName = "temp_csdn." + extension;
        } else {
            // 清理文件名中的非法字符
            displayName = displayName.replaceAll("[\\\\/:*?\"<>|]", "_");
        }

        InputStream is = null;
        FileOutputStream fos = null;
        try {
            // 在缓存目录创建文件
            File cacheFile = new File(CSDNApp.csdnApp.getCacheDir(), displayName);

            // 打开源URI的输入流
            is = contentResolver.openInputStream(uri);
            // The display name, extension included, is the cache file name; FileOutputStream
            // truncates any existing file of that name.
            fos = new FileOutputStream(cacheFile);

            // 复制文件内容
            byte[] buffer = new byte[1024];
            int length;
            // When the provider returns no stream null is emitted, so the callback gets null.
            if (is != null) {
                // Unlike copyUriToCache, there is no running size limit; the reported size is the
                // length of the finished file.
                while ((length = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, length);
                }
                emitter.onNext(new FileInfo(cacheFile.getAbsolutePath(), cacheFile.length()));
            } else {
                emitter.onNext(null);
            }
        } catch (IOException e) {
            emitter.onNext(null);
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            emitter.onComplete();
        }

    }
}
