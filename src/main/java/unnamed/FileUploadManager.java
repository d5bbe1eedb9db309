/*
 * Queues local files and uploads them in steps, with at most two running at once. startUpload
 * picks the first step from the file's state. computeFileMd5 hashes the file off the main thread,
 * requestOssAuth fetches temporary storage credentials for that hash, uploadToOss sends the bytes,
 * and syncToServer registers the stored file with the app's API. Each step reports failure, and
 * syncToServer also reports success, through finishUpload, which records a state code, frees a
 * slot in activeCount and calls uploadPending to start the next eligible file. Callers queue files
 * with addFile or addFiles, then call syncUpload to begin.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.bean.LocalFile;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.SaveUploadBean;
import net.torrilor.csdnplus.bean.UploadMedalBean;
import net.torrilor.csdnplus.bean.UploadOssAuthorBean;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;
import net.torrilor.tools.network.NetworkUtil;

/**
 * 类描述：文件上传管理
 */
public class FileUploadManager {
    public static final String TAG = "FileUploadManager";
    /**
     * Volatile so that the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    public static volatile FileUploadManager instance;
    public static final int MSG_UPLOAD_PROGRESS = 1000;
    public static final int MSG_UPLOAD_STATE = 1001;
    public static final int MAX_CONCURRENT_UPLOADS = 2;
    /**
     * Number of uploads in flight. startUpload adds one, finishUpload subtracts one, and every
     * start is checked against MAX_CONCURRENT_UPLOADS first.
     */
    public int activeCount = 0;
    public List<LocalFile> batchFiles;
    public LocalFile currentFile;
    /**
     * Queue of files handled by this manager. A file leaves it only when it succeeds or finishes
     * with state 14; other finished files stay here until resumed.
     */
    public List<LocalFile> uploadFiles = new ArrayList<>();
    public UploadMedalBean uploadMedal;
    public OSSCredentialProvider ossCredentialProvider;
    /**
     * Rebuilt by initOssClient on each uploadToOss call, and set to null after an exception or a
     * 403 response.
     */
    public OSS ossClient;
    public ClientConfiguration ossConfig;
    /**
     * Bound to the looper of the thread that first builds the singleton. Storage progress is
     * posted here, so each file's onProgress callback runs on that thread rather than on the SDK's
     * thread.
     */
    public Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_UPLOAD_PROGRESS) {
                LocalFile file = (LocalFile) msg.obj;
                if (file.getCallback() != null) {
                    // The sizes are the values the progress callback wrote onto the file just
                    // before it posted this message.
                    file.getCallback().onProgress(null, file.getCurrentSize(), file.getFileSize());
                }
            }
        }
    };

    public static FileUploadManager getInstance() {
        if (instance == null) {
            synchronized (FileUploadManager.class) {
                // Second check inside the lock, so two threads racing past the first check still
                // create only one instance.
                if (instance == null) {
                    instance = new FileUploadManager();
                }
            }
        }
        return instance;
    }

    public FileUploadManager() {
        // This single configuration is passed to every client that initOssClient builds.
        ossConfig = new ClientConfiguration();
        ossConfig.setConnectionTimeout(15 * 1000);       // 连接超时 15 秒
        ossConfig.setSocketTimeout(15 * 1000);           // socket 超时 15 秒
        ossConfig.setMaxConcurrentRequest(5);            // 最大并发请求数 5 个
        ossConfig.setMaxErrorRetry(2);                   // 失败后最大重试 2 次
        OSSLog.enableLog();
    }

    /**
     * 保存当前进行批量上传的文件
     */
    public void setBatchFiles(List<LocalFile> batchFiles) {
        this.batchFiles = batchFiles;
    }

    /**
     * 同时上传文件个数限制
     */
    public void syncUpload() {
        // Walks the queue in order and starts eligible files until two are active. For example,
        // with three eligible files and activeCount 0, the first two start and the loop breaks at
        // the third.
        for (int i = 0; i < uploadFiles.size(); i++) {
            if (activeCount >= MAX_CONCURRENT_UPLOADS) {
                break;
            }
            LocalFile file = uploadFiles.get(i);
            if (canUpload(file)) {
                startUpload(file);
            }
        }
    }

    /**
     * 恢复上传
     */
    public void resumeUpload(LocalFile localFile) {
        // startUpload clears allowUpload, so a file that failed is skipped by uploadPending's
        // automatic restarts until this sets the flag again. If both slots are busy, the file
        // waits for uploadPending.
        localFile.setAllowUpload(true);
        if (activeCount >= MAX_CONCURRENT_UPLOADS) {
            return;
        }
        if (canUpload(localFile)) {
            startUpload(localFile);
        }
    }

    public final boolean randomSample() {
        return new Random().nextInt(15) > 2;
    }

    /**
     * 判断文件是否允许上传
     */
    public final boolean canUpload(LocalFile localFile) {
        // finishUpload records state 0 on success, so a finished file can never restart.
        // isUploading blocks a second start of a running file.
        if (localFile.isAllowUpload() && !localFile.isUploading() && localFile.getState() != 0) {
            return true;
        }
        return false;
    }

    public final void startUpload(LocalFile localFile) {
        if (!NetworkUtil.isNetworkAvailable(CSDNApp.csdnApp)) {
            ToastUtils.show("当前网络不可用");
            return;
        }
        // The slot is taken before the asynchronous chain begins. The paths that end in
        // finishUpload give it back.
        activeCount++;
        localFile.setAllowUpload(false);
        localFile.setUploading(true);
        if (localFile.getCallback() != null) {
            localFile.getCallback().onStart();
        }
        int uploadState = localFile.getState();
        //根据不同的状态，判断文件从那一步开始上传
        if (uploadState != 1) {
            dispatchUpload(localFile);
        } else {
            computeFileMd5(localFile);
        }
    }

    /**
     * 根据不同的状态，判断文件从那一步开始上传
     */
    public final void dispatchUpload(LocalFile localFile) {
        int uploadState = localFile.getState();
        // syncToServer records 13 when registration fails. Resuming such a file goes startUpload,
        // then dispatchUpload, then syncToServer directly, without sending the bytes again.
        if (uploadState == 13) {
            syncToServer(localFile);
        } else {//默认从头开始
            computeFileMd5(localFile);
        }
    }


    /**
     * 计算文件MD5，完成后请求上传鉴权
     */
    public final void computeFileMd5(LocalFile localFile) {
        //是否有可用网络接口？
        if (!NetworkUtil.isNetworkAvailable(CSDNApp.csdnApp)) {
            finishUpload(false, localFile, 11, "获取上传参数失败");
            return;
        }
        // Each step sets state 3 when it begins.
        localFile.setState(3);
        Observable.create(new ObservableOnSubscribe<Void>() {
            @Override
            public void subscribe(ObservableEmitter<Void> emitter) {
                // Runs on the io scheduler so hashing stays off the main thread. An exception
                // thrown here reaches onError, which finishes the file with state 10.
                localFile.getFileMD5();
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Void>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Void aVoid) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        finishUpload(false, localFile, 10, "获取文件MD5失败");
                    }

                    @Override
                    public void onComplete() {
                        // Delivered on the main thread because of observeOn, so the credential
                        // request starts from there.
                        requestOssAuth(localFile);
                    }
                });

    }

    /**
     * 请求上传前验证
     */
    public final void requestOssAuth(LocalFile localFile) {
        try {
            // requestOssAuth reads the hash again. A null hash ends the file with state 10 without
            // any network call.
            if (localFile.getFileMD5() != null) {
                String fileSize = String.valueOf(localFile.getFileSize());
                ApiClient.getService().getOssAuth(localFile.getFileMD5(),fileSize).enqueue(new ApiCallback<ResponseResult<UploadOssAuthorBean>>() {
                    @Override
                    public void onResponse(ApiCall<ResponseResult<UploadOssAuthorBean>> call, ApiResponse<ResponseResult<UploadOssAuthorBean>> response) {
                        ResponseResult<UploadOssAuthorBean> data = response.body();
                        // Success needs a body, code 200 and data. The credentials are stored on
                        // the file because uploadToOss reads them from there.
                        if (data != null && data.code == 200 && data.data != null) {
                            localFile.setUploadOssParams(data.data);
                            uploadToOss(localFile);

                        } else {  //没有返回数据相当于失败
                            // A server message gives state 14 with that message as its text, which
                            // also drops the file from the queue. Without a message the state is
                            // 11.
                            if (data != null && StringUtils2.isNotEmpty(data.msg)) {
                                finishUpload(false, localFile, 14, data.msg);
                            } else {
                                finishUpload(false, localFile, 11, "获取上传参数失败");
                            }
                            // Only responses with a body are tracked here. Transport failures are
                            // tracked in onFailure with code -1.
                            if(data!=null){
                                AnalysisTrackingUtils.trackUploadFailed("鉴权错误",data.msg,data.code);
                            }
                        }
                    }

                    @Override
                    public void onFailure(ApiCall<ResponseResult<UploadOssAuthorBean>> call, Throwable t) {
                        AnalysisTrackingUtils.trackUploadFailed("鉴权错误",t.getMessage(),-1);
                        finishUpload(false, localFile, 11, "获取上传参数失败");
                    }
                });
            } else {
                finishUpload(false, localFile, 10, "获取文件MD5失败");
            }
        } catch (Exception e) {
            finishUpload(false, localFile, 10, "获取文件MD5失败");
            e.printStackTrace();
        }
    }


    /**
     * 使用OSS上传文件
     */
    public final void uploadToOss(LocalFile localFile) {
        try {
            if (!NetworkUtil.isNetworkAvailable(CSDNApp.csdnApp)) {
                finishUpload(false, localFile, 12, "OSS上传失败");
                return;
            }
            UploadOssAuthorBean uploadOssAuthorBean = localFile.getUploadOssParams();
            if (uploadOssAuthorBean == null) {
                return;
            }
            localFile.setState(3);
            // A fresh client is built from the credentials in this file's auth response.
            initOssClient(uploadOssAuthorBean);
            ObjectMetadata meta = new ObjectMetadata();
            // The hash is sent twice: as user metadata, and in the base64 form as the standard
            // Content-MD5 header, which the storage service checks against the bytes it receives.
            meta.addUserMetadata("content-md5", localFile.getFileMD5());
            meta.setContentMD5(localFile.getFileBase64MD5());
            String filePath = localFile.getFileAddr();
            if (StringUtils2.isEmpty(filePath)) {
                finishUpload(false, localFile, 10, "获取文件MD5失败");
                return;
            }
            // For example, a fileAddr of "a/b.zip" becomes the object key "down11/a/b.zip", while
            // syncToServer later sends "/a/b.zip".
            String objKey = "down11/" + filePath;
            PutObjectRequest putRequest = new PutObjectRequest(uploadOssAuthorBean.bucket, objKey,
                    localFile.getURi(), meta);

            putRequest.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                @Override
                public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                    // The sizes are stored on the file before the message is posted, because the
                    // handler reads them from the file and not from the message.
                    localFile.setCurrentSize(currentSize);
                    localFile.setFileSize(totalSize);
                    localFile.setSpeed("上传中...");
                    Message msg = handler.obtainMessage();
                    msg.what = MSG_UPLOAD_PROGRESS;
                    msg.obj = localFile;
                    handler.sendMessage(msg);
                }
            });
            ossClient.asyncPutObject(putRequest, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    syncToServer(localFile);
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                    // The file is finished with state 12 first, and the cause is logged
                    // afterwards.
                    finishUpload(false, localFile, 12, "OSS上传失败");
                    if (clientException != null) {
                        // 本地异常如网络异常等
                        clientException.printStackTrace();
                        AnalysisTrackingUtils.trackUploadFailed("oss错误",clientException.getMessage(),-1);
                    }
                    if (serviceException != null) {
                        // 服务异常
                        AnalysisTrackingUtils.trackUploadFailed("oss错误",serviceException.getRawMessage(),serviceException.getStatusCode());
                        // On 403 the provider and client are dropped and rebuilt from the same
                        // auth response.
                        if (serviceException.getStatusCode() == 403) {
                            // 鉴权失效，重建OSS客户端
                            ossCredentialProvider = null;
                            ossClient = null;
                            initOssClient(uploadOssAuthorBean);
                        }
                    }

                }
            });
        } catch (Exception e) {
            // Any exception while building or sending the request clears the client and ends the
            // file with state 12.
            ossCredentialProvider = null;
            ossClient = null;
            finishUpload(false, localFile, 12, "OSS上传失败");
        }

    }

    /**
     * 将文件同步到服务器中
     */
    public final void syncToServer(LocalFile localFile) {
        if (!NetworkUtil.isNetworkAvailable(CSDNApp.csdnApp)) {
            finishUpload(false, localFile, 13, "同步服务器失败");
            return;
        }
        localFile.setState(3);
        // Without caller parameters, defaults are used: category 29, with title and description
        // set to the file name. The file fields below always overwrite whatever was supplied.
        Map serviceParams = localFile.getUploadServiceParams();
        if (serviceParams == null) {
            serviceParams = new HashMap<>();
            serviceParams.put("categoryId", 29);
            serviceParams.put("description", localFile.getFileName());
            serviceParams.put("title", localFile.getFileName());
        }
        serviceParams.put("originName", localFile.getFileName());
        serviceParams.put("fileAddr", "/" + localFile.getFileAddr());
        serviceParams.put("fileMd5", localFile.getFileMD5());
        serviceParams.put("fileSize", localFile.getFileSize());

        ApiClient.getService().saveUpload(serviceParams).enqueue(new ApiCallback<ResponseResult<SaveUploadBean>>() {
            @Override
            public void onResponse(ApiCall<ResponseResult<SaveUploadBean>> call, ApiResponse<ResponseResult<SaveUploadBean>> response) {
                if (response.body() != null && response.body().code == 200) {
                    // The sourceId, or "" when no data came back, is passed on as resourceId and
                    // later reaches requestMedal.
                    String sourceId = response.body().data != null ? response.body().data.sourceId : "";
                    finishUpload(true, localFile, 0, sourceId);
                } else { //同步失败
                    // Defaults to 13 so that a retry resumes at this step. The exact message
                    // "资源已经存在" switches the state to 14, which removes the file from the queue.
                    int uploadState = 13;
                    String msg = "同步服务器失败";
                    if (response.body() != null && StringUtils2.isNotEmpty(response.body().msg)) {
                        msg = response.body().msg;
                        if ("资源已经存在".equals(response.body().msg)) {
                            uploadState = 14;
                        }
                    }
                    if (response.body() != null) {
                        AnalysisTrackingUtils.trackUploadFailed("关联错误",response.body().msg,response.body().code);
                    }
                    finishUpload(false, localFile, uploadState, msg);
                }
            }

            @Override
            public void onFailure(ApiCall<ResponseResult<SaveUploadBean>> call, Throwable t) {
                AnalysisTrackingUtils.trackUploadFailed("关联错误",t.getMessage(),-1);
                finishUpload(false, localFile, 13, "同步服务器失败");
            }
        });
    }


    public final void initOssClient(UploadOssAuthorBean uploadOssAuthorBean) {
        // Builds temporary-token credentials from the three values in the auth response.
        ossCredentialProvider = new OSSStsTokenCredentialProvider(uploadOssAuthorBean.accessKeyId,
                uploadOssAuthorBean.accessKeySecret, uploadOssAuthorBean.securityToken);
        String ossEndPoint = "oss-cn-beijing.aliyuncs.com";
        ossClient = new OSSClient(CSDNApp.csdnApp, ossEndPoint, ossCredentialProvider, ossConfig);
    }

    /**
     * 添加批量文件
     */
    public void addFiles(List<LocalFile> files) {
        if (files != null && files.size() > 0) {
            // Files are added before clearBatch, so even when files is the batch list itself, its
            // items are queued before that list is emptied. Nothing starts uploading until
            // syncUpload is called.
            uploadFiles.addAll(files);
        }
        clearBatch();
    }

    /**
     * Removes, in place from the given list, any entry already queued (matched with contains, so
     * by equals). It returns that same list, or null for a null or empty input. For example, [a,
     * b] with a already queued becomes [b].
     */
    public final List removeUploaded(List<LocalFile> localFiles) {
        List<LocalFile> realFiles = null;
        if (localFiles != null && localFiles.size() > 0) {
            realFiles = localFiles;
            Iterator<LocalFile> iterator = realFiles.iterator();
            while (iterator.hasNext()) {
                LocalFile localFile = iterator.next();
                if (uploadFiles.contains(localFile)) {
                    iterator.remove();
                }
            }
        }
        return realFiles;
    }


    public void addFile(LocalFile localFile) {
        uploadFiles.add(localFile);
        clearBatch();
    }

    public void clearBatch() {
        if (batchFiles != null && batchFiles.size() > 0) {
            batchFiles.clear();
        }
        currentFile = null;
    }

    public LocalFile getCurrentFile() {
        return currentFile;
    }

    public void setCurrentFile(LocalFile currentFile) {
        this.currentFile = currentFile;
    }

    public List<LocalFile> getBatchFiles() {
        return batchFiles;
    }

    public List<LocalFile> getUploadFiles() {
        return uploadFiles;
    }

    public void finishUpload(boolean isSuccess, LocalFile localFile, int state, String resourceId) {
        localFile.setState(state);
        localFile.setUploading(false);
        localFile.setSpeed("--");
        activeCount--;
        // Refills slots before the finished file is removed and its callbacks run. The finished
        // file has allowUpload false, so it is not picked again, but any file started here raises
        // activeCount.
        uploadPending();
        if (isSuccess) {
            uploadFiles.remove(localFile);
            if (localFile.getCallback() != null) {
                localFile.getCallback().onSuccess();
            }
            //上传成功查看徽章
            if (activeCount == 0) {
                requestMedal(resourceId);
            }
        } else {
            // State 14 comes from a server message during authorisation or from "资源已经存在" during
            // registration.
            if (state == 14) { //文件重复不展示在列表中
                uploadFiles.remove(localFile);
            }
            if (localFile.getCallback() != null) {
                localFile.getCallback().onFailure(state, resourceId);
            }
        }

    }

    public final void requestMedal(String sourceId) {
        // On a response with data, the bean is flagged needShow, tagged with the sourceId, kept
        // for getUploadMedal and posted through EventDispatcher. Failures are ignored.
        ApiClient.getService().getUploadMedal().enqueue(new ApiCallback<ResponseResult<UploadMedalBean>>() {
            @Override
            public void onResponse(ApiCall<ResponseResult<UploadMedalBean>> call, ApiResponse<ResponseResult<UploadMedalBean>> response) {
                if (response.body() != null && response.body().data != null) {
                    uploadMedal = response.body().data;
                    uploadMedal.needShow = true;
                    uploadMedal.sourceId = sourceId;
                    EventDispatcher.getDefault().post(uploadMedal);
                }
            }

            @Override
            public void onFailure(ApiCall<ResponseResult<UploadMedalBean>> call, Throwable t) {

            }
        });
    }

    /**
     * 上传结束之后，进行等待上传的队列轮询，继续执行上传流程
     */
    public void uploadPending() {
        // Without a network nothing starts, and waiting files stay queued for a later call.
        if (!NetworkUtil.isNetworkAvailable(CSDNApp.csdnApp)) {
            return;
        }
        if (uploadFiles != null && uploadFiles.size() > 0) {
            for (int i = 0; i < uploadFiles.size(); i++) {
                if (activeCount >= MAX_CONCURRENT_UPLOADS) {
                    break;
                }
                LocalFile localFile = uploadFiles.get(i);
                if (canUpload(localFile)) {
                    startUpload(localFile);
                }
            }
        }
    }

    public UploadMedalBean getUploadMedal() {
        return uploadMedal;
    }
}
