/*
 * Downloads files by URL into a save directory, tracking resumable transfers in a shared map keyed
 * by download id. startDownload runs prepareDownload on an RxJava io thread. prepareDownload makes
 * the directory, removes an existing target file, decides whether a partial temp file can be
 * resumed, and opens an HttpURLConnection with a Range header. It then hands that connection to
 * downloadFile, which appends to the temp file, posts progress to the main thread, stops when
 * status becomes 2, and renames the file when the stream ends. The resulting DownloadInfo is
 * handled on the main thread: code 1000 is done, 1001 is paused, and anything else is failure.
 * Static OkHttp helpers at the end fetch JSON or a whole file without this tracking.
 */
package unnamed;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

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
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import net.torrilor.csdnplus.bean.Download;
import net.torrilor.csdnplus.bean.DownloadInfo;
import net.torrilor.tools.file.FileUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ImageSaver {
    public static final String TAG = "DownloadManager";

    public static volatile ImageSaver instance;

    /**
     * Creates the shared instance on the first call under the class lock; later calls return that
     * same object.
     */
    public static synchronized ImageSaver getInstance() {
        if (instance == null) {
            instance = new ImageSaver();
        }
        return instance;
    }


    /**
     * Every final and temp file path is built under this directory through resolvePath.
     */
    public String saveDir = "";
    /**
     * A partial download lives at saveDir/downloading_<filename> until it is renamed to its final
     * name.
     */
    public String tempFilePrefix = "downloading_";
    /**
     * Bound to the main looper so listener callbacks run on the main thread while the transfer
     * runs on an io thread.
     */
    public Handler mainHandler;
    /**
     * Downloads that are registered or in progress, keyed by id. Changes and most reads lock on
     * the map itself, because io threads and the main thread both touch it.
     */
    public HashMap<String, Download> downloads;

    /**
     * Read chunk size, 1024 * 1024 = 1048576 bytes, allocated anew in each downloadFile call.
     */
    public int bufferSize;

    public ImageSaver() {
        bufferSize = 1024 * 1024;
        mainHandler = new Handler(Looper.getMainLooper());
        saveDir = FileUtils.DOWNLOAD_DIR;
        downloads = new HashMap<>();
    }

    /**
     * Sets status 2 through pause, so a running transfer stops after its current chunk. It then
     * deletes the temp file, so a later start begins at byte 0, and drops the map entry.
     * resolvePath may throw IllegalArgumentException, which is reported here as code -1.
     */
    public void cancel(Download download) {
        if (download != null) {
            try {
                pause(download);
                File cacheFile = new File(resolvePath(this.tempFilePrefix + download.getFilename()));
                if (cacheFile.exists()) {
                    cacheFile.delete();
                }

                synchronized (downloads) {
                    if (downloads.containsKey(download.getId())) {
                        downloads.remove(download.getId());
                    }
                }
            } catch (Exception ex) {
                createErrorInfo(download, -1, "取消或停止下载错误->" + ex.getMessage(), 0);
            }

        }
    }

    /**
     * 上报错误
     */
    public DownloadInfo createErrorInfo(Download download, int code, String msg, int errorCode) {
        // 1000 (finished) and 1001 (paused) are not errors, so only other codes are uploaded as
        // download_error events. A DownloadInfo is returned for every code.
        if (code != 1000 && code != 1001) {
            // Falls back to an empty id when download is null, so the event is still sent.
            String downloadId = "";
            if (download != null) {
                downloadId = download.getId();
            }

            Map<String, Object> property = new HashMap();
            property.put("code", code);
            property.put("error_code", errorCode);
            property.put("error_desc", msg);
            LogReportUtils.uploadEvent("download_error", downloadId, property);
        }

        DownloadInfo downloadInfo = new DownloadInfo(download, code, msg, errorCode);
        return downloadInfo;
    }


    /**
     * Expects prepareDownload to have stored an open connection on the download; outputFile is the
     * temp file. The download is registered as status 1 before onStart is posted. The result is
     * 1000 at end of stream, 1001 when paused, -3 on any exception and -4 when the download or its
     * connection is null.
     */
    public final DownloadInfo downloadFile(Download download, File outputFile) {
        if (download != null && download.getHttpUC() != null) {
            Logger5.debug("DownloadManager", "开始下载");
            download.setStatus(1);
            synchronized (downloads) {
                downloads.put(download.getId(), download);
            }

            if (download.getOnDownListener() != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        download.getOnDownListener().onStart(download);
                    }
                });
            }

            InputStream inputStream = null;
            RandomAccessFile randomAccessFile = null;
            try {
                randomAccessFile = new RandomAccessFile(outputFile, "rw");
                // For a resume, writing starts after the bytes already on disk. Mode rw keeps an
                // existing file's contents, so with downLength 500 the next chunk lands at offset
                // 500. A fresh download stays at offset 0.
                if (download.getDownLength() > 0) {
                    randomAccessFile.seek(download.getDownLength());
                }

                // getResponseCode in prepareDownload has already opened the connection, and
                // HttpURLConnection ignores connect on an open connection.
                download.getHttpUC().connect();
                inputStream = download.getHttpUC().getInputStream();
                byte[] buffer = new byte[bufferSize];

                int length;
                // read blocks until data arrives and returns -1 at end of stream, which ends the
                // loop.
                while ((length = inputStream.read(buffer)) > 0) {
                    randomAccessFile.write(buffer, 0, length);
                    // Uses the file length rather than a running count, so bytes from before a
                    // resume are included. For example, 500 bytes on disk plus a 300-byte chunk
                    // gives 800.
                    download.setDownLength((int) randomAccessFile.length());
                    if (download.getOnDownListener() != null) {
                        // A progress post is queued for every chunk. The listener reads the shared
                        // object when the post runs, so it may already see a later length.
                        mainHandler.post(() -> notifyProgress(download));
                    }

                    // Status is checked only after the chunk is written, so a pause keeps
                    // everything read so far in the temp file for a later resume.
                    if (download.getStatus() == 2) {
                        return createErrorInfo(download, 1001, "", 0);
                    }
                }


                // At end of stream the temp file is moved to its final name under saveDir.
                File renameFile = new File(resolvePath(download.getFilename()));
                outputFile.renameTo(renameFile);
                return createErrorInfo(download, 1000, "", 0);

            } catch (Exception ex) {
                // This catch also receives resolvePath's IllegalArgumentException for a file name
                // outside saveDir.
                ex.printStackTrace();
                return createErrorInfo(download, -3, "写入文件错误 ->" + ex.getMessage(), 0);
            } finally {
                // Runs on every return path, including pause and failure. Errors while closing are
                // reported but do not change the result already returned.
                if (download.getHttpUC() != null) {
                    download.getHttpUC().disconnect();
                }

                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException closeError) {
                        closeError.printStackTrace();
                        createErrorInfo(download, -3, "字节流关闭错误 ->" + closeError.getMessage(), 0);
                    }
                }

                if (randomAccessFile != null) {
                    try {
                        randomAccessFile.close();
                    } catch (IOException closeError) {
                        closeError.printStackTrace();
                        createErrorInfo(download, -3, "随机访问流关闭错误 ->" + closeError.getMessage(), 0);
                    }
                }

            }
        } else {
            return createErrorInfo(download, -4, "downloadFile->下载数据或请求为null", 0);
        }
    }


    /**
     * Runs on the calling thread and ends by calling downloadFile synchronously. A partial temp
     * file is resumed only if a download with the same id is still in the map. Otherwise a
     * leftover temp file is deleted and the transfer starts from zero.
     */
    public final DownloadInfo prepareDownload(Download download) {
        String downLoadUrl = download.getUrl();
        String uniqueKey = download.getId();
        File fileDir = new File(this.saveDir);
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }


        // resolvePath throws IllegalArgumentException here, outside any try; startDownload's catch
        // turns it into code -1.
        String downloadFilePath = this.resolvePath(download.getFilename());
        String cacheFilePath = this.resolvePath(this.tempFilePrefix + download.getFilename());

        File targetFile = new File(downloadFilePath);
        if (targetFile.exists()) {
            Logger5.debug(TAG, "文件存在");
            // The old file is removed so the new download can take its name. If deletion fails,
            // the result is 1000 with errorCode 1, which startDownload treats as finished and
            // announces as a same-name file.
            boolean deleteFile = targetFile.delete();
            if (!deleteFile) {
                return createErrorInfo(download, 1000, "文件已存在", 1);
            }
        }


        File cacheFile = new File(cacheFilePath);
        long currLength = 0L;
        if (cacheFile.exists()) {

            Download downloadObject;
            synchronized (downloads) {
                downloadObject = downloads.get(uniqueKey);
            }
            if (downloadObject != null) {
                // Opened only to read the length; rwd does not truncate the existing file.
                try (RandomAccessFile randomAccessFile = new RandomAccessFile(cacheFile, "rwd")) {
                    currLength = randomAccessFile.length();
                    download.setDownLength((int) currLength);
                    Logger5.debug(TAG, "存在缓存文件 获取断点 totalLength:" + currLength);

                } catch (Exception e) {
                    e.printStackTrace();
                    return createErrorInfo(download, -3, "executeDown 获取缓存断点->" + e.getMessage(), 0);
                }
            } else {
                cacheFile.delete();
            }
        }

        // For the fresh-start cases currLength is still 0, which clears any length left on the
        // object by an earlier attempt.
        download.setDownLength((int) currLength);
        HttpURLConnection httpUC;
        try {
            URL url = new URL(downLoadUrl);
            httpUC = (HttpURLConnection) url.openConnection();

            if (!StringUtils2.isEmpty(download.getReferer())) {
                String referer = download.getReferer();
                httpUC.setRequestProperty("Referer", referer);
            }

            // Adds the shared API headers to the request and skips null entries.
            Map<String, String> mapHeader = ApiClient.buildHeaders(null, null);
            if (mapHeader != null && mapHeader.size() > 0) {
                for (Map.Entry<String, String> entry : mapHeader.entrySet()) {
                    if (entry != null) {
                        httpUC.setRequestProperty(entry.getKey(), entry.getValue());
                    }
                }
            }

            // Asks for the rest of the file from the saved offset. For example, currLength 4096
            // sends bytes=4096-, and 0 asks for the whole file. HTTP header names are
            // case-insensitive.
            httpUC.setRequestProperty("range", "bytes=" + currLength + "-");
            // Sends the request and waits for the status line.
            int responseCode = httpUC.getResponseCode();
            if ((responseCode == 200 || responseCode == 206)) {
                // A 200 reply to a resume means the server ignored the range and is sending the
                // whole file. The temp file is deleted and the length reset so downloadFile writes
                // from offset 0 instead of appending the full body after the old bytes.
                if (responseCode == 200 && currLength > 0) {
                    cacheFile.delete();
                    download.setDownLength(0);
                }
                // Total length is filled only when unknown. getContentLength returns -1 when the
                // header is absent.
                if (download.getTotalLength() <= 0L) {
                    int contentLength = httpUC.getContentLength();
                    download.setTotalLength(contentLength);
                }

                // downloadFile reads from this connection and disconnects it in its finally block.
                download.setHttpUC(httpUC);

            } else {
                httpUC.disconnect();
                // The HTTP status is passed as errorCode; a 404 gives code -2 with errorCode 404.
                return createErrorInfo(download, -2, "网络错误:" + responseCode, responseCode);
            }

        } catch (Exception e) {
            e.printStackTrace();
            return createErrorInfo(download, -2, "建立网络错误->:" + e.getMessage(), 0);
        }


        return downloadFile(download, cacheFile);
    }


    /**
     * Returns null when the map is empty or has no such id. The emptiness check runs before the
     * lock is taken.
     */
    public Download getDownload(String id) {
        if (this.downloads != null && downloads.size() > 0) {
            synchronized (downloads) {
                return this.downloads.get(id);
            }
        } else {
            return null;
        }

    }

    /**
     * Rejects any name whose canonical path leaves saveDir. For example, ../x throws
     * IllegalArgumentException, and so does a name that resolves to saveDir itself.
     */
    public String resolvePath(String saveName) {
        String path = this.saveDir + File.separator + saveName;
        if (!isInsideDir(this.saveDir, new File(path))) {
            throw new IllegalArgumentException("invalid file name: " + saveName);
        }
        return path;
    }

    /**
     * A separator is appended to the canonical base so a sibling such as /data/dl2/a does not pass
     * as inside /data/dl. A file equal to the base directory fails the same test. Any IOException
     * during canonicalization counts as outside.
     */
    private static boolean isInsideDir(String baseDir, File file) {
        try {
            String basePath = new File(baseDir + File.separator).getCanonicalPath();
            if (!basePath.endsWith(File.separator)) {
                basePath = basePath + File.separator;
            }
            return file.getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            return false;
        }
    }

    public String getSaveDir() {
        return this.saveDir;
    }

    /**
     * HashMap order is unspecified, so the first entry is not necessarily the oldest. Breaking
     * right after remove ends the iteration before the map's modification is detected. A null
     * value breaks without removing anything.
     */
    public Download getFirstActiveDownload() {
        synchronized (downloads) {
            if (downloads.size() > 0) {
                // only the first entry is inspected; a stale one is dropped
                for (Map.Entry<String, Download> entry : downloads.entrySet()) {
                    if (entry != null && entry.getValue() != null) {
                        Download download = entry.getValue();
                        if (download.getStatus() == 1) {
                            return download;
                        } else {
                            downloads.remove(entry.getKey());
                        }
                    }
                    break;
                }
            }
        }

        return null;
    }


    /**
     * Only sets status 2. downloadFile notices after its current read returns, and the map entry
     * and temp file are kept for a resume.
     */
    public void pause(Download download) {
        if (download != null) {
            download.setStatus(2);
        }
    }


    /**
     * Deletes the temp file and resets status to 0, so prepareDownload finds no partial file and
     * starts from byte 0. The map entry is left in place, and startDownload reuses it.
     */
    public void restartDownload(Download download) {
        if (download != null) {
            try {
                File cacheFile = new File(resolvePath(this.tempFilePrefix + download.getFilename()));
                if (cacheFile.exists()) {
                    cacheFile.delete();
                }

                download.setStatus(0);

                this.startDownload(download);
            } catch (Exception ex) {
                createErrorInfo(download, -1, "重新下载错误->" + ex.getMessage(), 0);
            }
        }
    }

    /**
     * Requires a listener; every caller checks for one before posting this.
     */
    public static void notifyProgress(Download download) {
        download.getOnDownListener().onProgress(download);
    }

    /**
     * If the map already holds a download with this id, that stored object is used instead of the
     * argument, so its length and listener apply. Work runs on Schedulers.io and the result is
     * delivered on the main thread.
     */
    public void startDownload(Download download) {
        Logger5.debug(TAG, "检测下载");
        if (download != null && !StringUtils2.isEmpty(download.getUrl())) {
            String downID = download.getId();
            final Download existDownload;
            synchronized (downloads) {
                existDownload = this.downloads.get(downID);
            }
            final Download target = existDownload != null ? existDownload : download;
            Observable.create(new ObservableOnSubscribe<DownloadInfo>() {
                public void subscribe(ObservableEmitter<DownloadInfo> e) {
                    DownloadInfo downloadInfo;
                    if (target != null) {
                        try {
                            downloadInfo = prepareDownload(target);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            // Any exception escaping prepareDownload, including resolvePath's,
                            // becomes code -1 here, so the Rx onError path stays unused.
                            downloadInfo = createErrorInfo(target, -1, "doInBackground", 0);
                        }
                    } else {
                        downloadInfo = createErrorInfo(null, -4, "参数错误", 0);
                    }

                    e.onNext(downloadInfo);
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<DownloadInfo>() {
                public void onSubscribe(Disposable d) {
                }

                // Code 1000 announces completion based on funCode, marks status 1000, drops the
                // entry and calls onComplete. Any code other than 1000 and 1001 marks status 4,
                // drops the entry and calls onError. Because the entry is dropped, a later start
                // deletes the leftover temp file instead of resuming.
                public void onNext(DownloadInfo downloadInfo) {
                    if (downloadInfo != null && downloadInfo.download != null) {
                        Download curDownload = downloadInfo.download;
                        if (downloadInfo.code == 1000) {
                            if (downloadInfo.funCode == 0) {
                                ToastUtils.show("下载完成");
                            } else if (downloadInfo.funCode == 1) {
                                ToastUtils.show("目录已存在同名文件");
                            }

                            curDownload.setStatus(1000);
                            synchronized (downloads) {
                                ImageSaver.getDownloads(ImageSaver.this).remove(curDownload.getId());
                            }
                            if (curDownload.getOnDownListener() != null) {
                                curDownload.getOnDownListener().onComplete(curDownload);
                            }
                        } else if (downloadInfo.code == 1001) {
                            // paused: the entry and temp file stay for a later start
                        } else {
                            ToastUtils.show("下载失败");
                            curDownload.setStatus(4);
                            synchronized (downloads) {
                                ImageSaver.getDownloads(ImageSaver.this).remove(curDownload.getId());
                            }
                            if (curDownload.getOnDownListener() != null) {
                                curDownload.getOnDownListener().onError(downloadInfo);
                            }
                        }
                    }
                }

                public void onError(Throwable e) {
                }

                public void onComplete() {
                }
            });
        } else {
            Logger5.debug(TAG, "下载信息异常");
            createErrorInfo(null, -4, "start->下载数据为null", 0);
        }
    }


    /**
     * Returns the live map rather than a copy; code in this class locks on it before changing it.
     */
    public static HashMap getDownloads(ImageSaver imageSaver) {
        return imageSaver.downloads;
    }

    /**
     * Runs prepareDownload, and therefore the whole transfer, on the caller's thread.
     */
    public static DownloadInfo runPrepareDownload(ImageSaver imageSaver, Download download) {
        return imageSaver.prepareDownload(download);

    }


    //============== 朴实无华的下载方法 ========================================================

    public static void requestJson(final String url, final JsonCallback callback) {
        // A new OkHttpClient is built for each call. The callback runs on OkHttp's background
        // thread, not the main thread. The body is decoded as UTF-8 without checking the HTTP
        // status, so a non-2xx reply with a body still reaches onResponse. An empty body goes to
        // onFailure.
        final OkHttpClient okHttpClient = new OkHttpClient();
        final Request request = new Request.Builder().url(url).build();
        final Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    callback.onFailure(e);
                }
            }

            public void onResponse(Call call, Response response) throws IOException {
                if (callback != null) {
                    if (response.body() != null) {
                        byte[] bodyBytes = response.body().bytes();

                        String json = new String(bodyBytes, StandardCharsets.UTF_8);
                        if (StringUtils2.isNotEmpty(json)) {
                            callback.onResponse(json);
                        } else {
                            callback.onFailure(new IOException("json is null"));
                        }
                    } else {
                        callback.onFailure(new IOException("body is null"));
                    }
                }
            }
        });
    }

    /**
     * Each call starts a new plain thread, and the callback runs on that thread.
     */
    public static void downloadToFileAsync(final String downLoadUrl, final String saveDir, final ImageSaveCallback callback) {
        new Thread() {
            public void run() {
                super.run();
                downloadToFile(downLoadUrl, saveDir, callback);
            }
        }.start();
    }


    /**
     * Downloads synchronously into saveDir, naming the file after the URL's last path segment. The
     * body goes to temp_<name> first, then is renamed over any existing target. The callback
     * receives false with null on each failure it reports, or the rename result with the target
     * file.
     */
    public static void downloadToFile(String downLoadUrl, String saveDir, ImageSaveCallback callback) {
        if (StringUtils2.isEmpty(downLoadUrl)) {
            if (callback != null) {
                callback.onResult(false, null);
            }
            return;
        }
        Uri uri = Uri.parse(downLoadUrl);
        if (uri != null) {
            FileOutputStream os = null;
            File saveDirFile = new File(saveDir);
            if (!saveDirFile.exists()) {
                saveDirFile.mkdirs();
            }

            String targetFileName = uri.getLastPathSegment();
            File tempFile = new File(saveDirFile, "temp_" + targetFileName);
            // Both the temp name and the final name must stay inside saveDir. A null segment skips
            // this check; the body then goes to temp_null, and new File(saveDirFile, null) throws
            // NullPointerException, which the inner catch reports as failure.
            if (targetFileName != null
                    && (!isInsideDir(saveDirFile.getPath(), tempFile)
                    || !isInsideDir(saveDirFile.getPath(), new File(saveDirFile, targetFileName)))) {
                if (callback != null) {
                    callback.onResult(false, null);
                }
                return;
            }
            // A temp file left by an earlier run is removed before writing.
            if (tempFile.exists()) {
                tempFile.delete();
            }

            OkHttpClient okHttpClient = new OkHttpClient();
            Request request = new Request.Builder().url(downLoadUrl).build();


            try {
                Response response = okHttpClient.newCall(request).execute();
                // A non-2xx status closes the response and reports failure.
                if (!response.isSuccessful()) {
                    response.close();
                    if (callback != null) {
                        callback.onResult(false, null);
                    }
                    return;
                }
                // A null body returns without calling the callback.
                if (response.body() == null) {
                    return;
                }
                // The whole body is read into memory before writing, so memory use grows with the
                // file size.
                byte[] bytes = response.body().bytes();
                try {
                    os = new FileOutputStream(tempFile);
                    os.write(bytes, 0, bytes.length);
                    if (tempFile.exists()) {
                        File targetFile = new File(saveDirFile, targetFileName);
                        // The existing target is removed first so the rename has a free name. The
                        // rename result is passed to the callback as the success flag.
                        if (targetFile.exists()) {
                            Logger5.info(TAG, "已存在 删除");
                            targetFile.delete();
                        }
                        boolean isSuccess = tempFile.renameTo(targetFile);
                        Logger5.info(TAG, "download success : " + targetFileName);
                        if (callback != null) {
                            callback.onResult(isSuccess, targetFile);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onResult(false, null);
                    }
                } finally {
                    // Closes the file stream on every path out of the write, including failures.
                    try {
                        if (os != null) {
                            os.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }


            } catch (IOException e) {
                e.printStackTrace();
                if (callback != null) {
                    callback.onResult(false, null);
                }
            }

        }
    }


}
