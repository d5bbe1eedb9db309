/*
 * Drives blink publishing: static entry points check login, open the media picker and route its
 * selection to the post page, and instance methods upload a video and publish the post. The video
 * pipeline is a callback chain: prepareVideoUpload checks the file, Md5Task hashes it in the
 * background, requestObsAuth gets credentials, ObsUploadTask uploads on a worker thread, and
 * requestVideoId binds the object and stores its id in params. Each stage reports through
 * notifyResult. Publishing uploads photos, then builds the request from the shared params field,
 * so a video must be bound before publish to be sent as a video.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.widget.EditText;

import com.alibaba.sdk.android.oss.common.utils.BinaryUtil;
import com.obs.services.ObsClient;
import com.obs.services.model.HeaderResponse;
import com.obs.services.model.ProgressListener;
import com.obs.services.model.ProgressStatus;
import com.obs.services.model.PutObjectRequest;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.torrilor.analysis.bi.LogAnalysis;
import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.activity.PostBlinkActivity;
import net.torrilor.csdnplus.bean.BindVideoIdBean;
import net.torrilor.csdnplus.bean.BlinkBean;
import net.torrilor.csdnplus.bean.BlinkPostVideoParams;
import net.torrilor.csdnplus.bean.ObsAuthBean;
import net.torrilor.csdnplus.bean.OssImageUploadResultBean;
import net.torrilor.csdnplus.bean.PostBlinkRequest;
import net.torrilor.csdnplus.bean.PostUpBean;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.SaveBlinkVideoObsRequest;
import net.torrilor.csdnplus.bean.SaveFromObsBean;
import net.torrilor.csdnplus.bean.UpLoaDavinciPhoto;
import net.torrilor.csdnplus.bean.event.BlinkPostEvent;
import net.torrilor.csdnplus.bean.gw.RedPacketRequest;
import net.torrilor.csdnplus.bean.gw.VideoUploadRequest;
import net.torrilor.davinci.core.entity.DavinciPhoto;
import net.torrilor.davinci.core.entity.DavinciVideo;
import net.torrilor.tools.network.NetworkUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.greenrobot.eventbus.EventBus;

/**
 * Blink 上传管理器
 */
public class BlinkPostManager {


    /**
     * Set through setListener and read again at each event, so replacing it redirects later events
     * of an upload that is already running.
     */
    public PostProgressListener listener;
    /**
     * Lets the upload worker thread move the follow-up bind request back onto the main thread.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Current post state shared by every stage: startPost and onVideoParamsReady replace it,
     * requestVideoId writes videoId into it, and buildPostRequest reads it.
     */
    public BlinkPostVideoParams params;
    /**
     * Guards uploadPhotosThenPublish against a second run until the merged photo uploads complete
     * or fail.
     */
    public boolean uploading = false;

    public static final String TAG = "BlinkPostManager";

    // 单例实例
    public static BlinkPostManager instance;
    /**
     * Upper limit passed to the picker for the number of selected items.
     */
    public static final int MAX_PHOTO_COUNT = 9;
    /**
     * Request code the picker is started with in openPicker.
     */
    public static final int REQUEST_CODE_PICK = 1001024;

    /**
     * 获取单例实例
     */
    public synchronized static BlinkPostManager getInstance() {
        // Lazy creation inside a synchronized method, so concurrent first calls still share one
        // instance.
        if (instance == null) {
            instance = new BlinkPostManager();
        }
        return instance;
    }



    // ================= 公开调用方法 =================

    /**
     * 设置上传进度监听
     */
    public void setListener(PostProgressListener listener) {
        this.listener = listener;
    }
    /**
     * 启动视频上传任务
     */
    public void startPost(BlinkPostVideoParams params) {
        Logger5.log(TAG, "开始");
        this.params = params;

        // A null params skips the pipeline and reaches notifyResult with code 1002, which only
        // logs the message because the params field is now null.
        if (params != null) {
            prepareVideoUpload(params);
        } else {
            notifyResult(false, 1002, "参数异常");
        }
    }


// ================= 1. 图片选择器入口 =================
    public static void publishBlink(Activity activity) {
        // Without a login the login page opens and nothing else happens; the picker opens only if
        // the bind check reports no limit.
        if (!UserSession.isLoggedIn()) {
            LoginNavigator.openLoginPage(activity);
            return;
        }
        LoginBindChecker.checkBindPermission(activity, "blink", "publish", new LoginBindChecker.BindCheckCallback() {
            @Override
            public void onResult(boolean isLimited) {
                if (!isLimited) {
                    // Fresh selection: no preselected items, and isClearFine false, so a
                    // PostBlinkActivity caller gets the finish interceptor.
                    openPicker(activity, false,null,null);
                }
            }

        });

    }

    /**
     * 启动图片选择器
     */
    public static void openPicker(final Activity activity, boolean isClearFine, ArrayList<DavinciPhoto> photos, ArrayList<DavinciVideo> selectedVideos) {
        ImagePicker.Builder builder = ImagePicker.builder()
                .maxCount(MAX_PHOTO_COUNT)
                .enableCamera(true)
                .enableVideo(true)
                .dayMode(CSDNApp.isDayMode)
                .permissionInterceptor(new PermissionInterceptor() {
                    @Override
                    public boolean intercept(int requestType, PermissionCallback callback) {
                        return CsdnUtils.requestPermissionForType(activity, requestType, "type_post_blink", callback);
                    }
                })
                .permissionRequestCode(1002);
        // Preselection is applied only for non-empty lists, so null and empty both mean a clean
        // picker.
        if (photos != null && photos.size() > 0) {
            builder.selectedPhotos(photos);
        }
        if (selectedVideos != null && selectedVideos.size() > 0) {
            builder.selectedVideos(selectedVideos);
        }

        // When opened from the post page with isClearFine false, finishing the picker also
        // finishes that page through closeActivity.
        if (activity instanceof PostBlinkActivity && !isClearFine) {
            builder.finishInterceptor(activity1 -> {
                closeActivity(activity,activity1);
                return true;
            });
        }
        // 启动选择器
        builder.start(activity, REQUEST_CODE_PICK);
    }

    /**
     * Routes the picker result with no extra route parameters.
     */
    public static void handleSelectionResult(Activity activity,Intent data) {
        routeWithSelection(activity, data, null);
    }

    /**
     * 路由至 Blink 发帖页并携带照片/视频选择（SELECTED_PHOTOS / SELECTED_VIDEOS）。
     *
     * @param selectionResult 选择器返回的 Intent（可为 null）
     */
    public static void routeWithSelection(Activity activity, Intent selectionResult, Map<String, Object> params) {
        // A null Intent opens nothing.
        if (selectionResult == null) {
            return;
        }
        ArrayList<DavinciPhoto> selectedPhotos = selectionResult.getParcelableArrayListExtra("SELECTED_PHOTOS");
        ArrayList<DavinciVideo> selectedVideos = selectionResult.getParcelableArrayListExtra("SELECTED_VIDEOS");
        // A caller-supplied map is filled in place; empty selections add no key, so the post page
        // may receive neither key.
        if (params == null) {
            params = new HashMap<>();
        }
        if (selectedPhotos != null && selectedPhotos.size() > 0) {
            params.put("SELECTED_PHOTOS", selectedPhotos);
        }
        if (selectedVideos != null && selectedVideos.size() > 0) {
            params.put("SELECTED_VIDEOS", selectedVideos);
        }
        DeepLinkRouter.openPath(activity, "/blink/post", params);
    }

    /**
     * 上报请求错误参数
     */
    public static void reportHttpError(String params) {
        try {
            // Empty strings are not reported; the text is wrapped as a JSON object under the
            // params key before it is sent.
            if (StringUtils2.isNotEmpty(params)) {
                JSONObject object = new JSONObject();
                object.put("params", params);
                LogAnalysis.upHttpError(object.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 输入框内容是否可以纵向滚动
     */
    public static boolean canVerticalScroll(EditText editText) {
        int scrollY = editText.getScrollY();
        // Scroll range is the text layout height minus the visible area inside the compound
        // padding. Example: layout 500, view 300, padding 20 and 20 gives 500 - 260 = 240.
        int scrollRange = editText.getLayout().getHeight()
                - (editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom());
        if (scrollRange == 0) {
            return false;
        }
        // Any positive scrollY returns true. At scrollY 0 the result depends on the range: 240
        // gives 0 < 239, true; a layout of 200 gives range -60, so 0 < -61 is false.
        return scrollY > 0 || scrollY < scrollRange - 1;
    }

    /**
    *  当前仍存在任务
    */

    public boolean hasActiveTask() {
        // A pending video task is judged by whether BlinkVideoPrefs still holds saved params;
        // notifyResult clears them only on success.
        return BlinkVideoPrefs.getParams() != null;
    }

    /**
     * 触发发布
     */
    public void uploadPhotosThenPublish(PostCallback callback) {
        // A call while a batch is still running returns at once without invoking the callback.
        if (uploading) return;

        if (this.params == null) {
            callback.onFailure("参数异常");
            return;
        }

        uploading = true;
        BlinkPostVideoParams p = this.params;

        // 1. 处理图片列表
        ArrayList<DavinciPhoto> localPhotos = p.photos;
        // Cleared before each run so a retry does not append duplicates of previously uploaded
        // photos.
        p.upLoaDavinciPhotos.clear();

        if (localPhotos != null) {
            // 2. 组装任务
            List<Observable<OssImageUploadResultBean>> uploadObservables = new ArrayList<>();
            // One lazy task per photo; merged below, they are subscribed on the io scheduler and
            // results arrive on the main thread in completion order, not selection order. An empty
            // task list completes at once, so publish still runs.
            for (int i = 0; i < localPhotos.size(); i++) {
                DavinciPhoto photo = localPhotos.get(i);
                // Photos with an empty path get no upload task and so no entry in the picture
                // list.
                if (StringUtils2.isNotEmpty(photo.path)) {
                    // Each task emits one result and completes through PhotoUploadCallback;
                    // nothing uploads until merge subscribes.
                    uploadObservables.add(Observable.create(emitter -> uploadPhoto(photo, callback, emitter)));
                }
            }

            // 3. 并发执行
            Observable.merge(uploadObservables)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<OssImageUploadResultBean>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(OssImageUploadResultBean bean) {
                            // Uses the params field rather than the local p; results are dropped
                            // if the field is null by the time they arrive.
                            if (params != null) {
                                UpLoaDavinciPhoto upphoto = new UpLoaDavinciPhoto();
                                // Type is the text after the last dot of the object key, e.g.
                                // blink/a.b.jpg gives jpg; a key without a dot leaves type unset.
                                if (StringUtils2.isNotEmpty(bean.targetObjectKey) && bean.targetObjectKey.contains(".")) {
                                    int index = bean.targetObjectKey.lastIndexOf(".");
                                    upphoto.type = bean.targetObjectKey.substring(index + 1);
                                }
                                upphoto.height = bean.height;
                                upphoto.width = bean.width;
                                upphoto.url = bean.imageUrl;
                                upphoto.object = bean.targetObjectKey;

                                params.upLoaDavinciPhotos.add(upphoto);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // 失败：停止上传
                            callback.onFailure(e.toString());
                            // The first failed upload stops the merged stream, so the post is not
                            // published and the guard is released for a retry.
                            uploading = false;
                        }

                        @Override
                        public void onComplete() {
                            // 成功：执行收尾
                            publish(callback);
                            // Reached only after every photo task completed, so upLoaDavinciPhotos
                            // is full when publish builds the request.
                            uploading = false;
                        }
                    });
        } else {
            // With no photo list, publish goes ahead with upLoaDavinciPhotos, which was just
            // cleared.
            publish(callback);
            uploading = false;
        }
    }

    /**
     * 真正发起网络请求
     */
    public void publish(PostCallback callback) {
        // Both checks report through the callback, which may be null here, unlike in
        // uploadPhotosThenPublish.
        if (!NetworkUtil.isConnected(CSDNApp.csdnApp)) {
            if (callback != null) callback.onFailure("当前网络不可用");
            return;
        }

        if (params == null) {
            if (callback != null) callback.onFailure("参数错误");
            return;
        }

        Logger5.log(TAG, "开始发布");

        // 1. 埋点信息
        PostUpBean upBean = new PostUpBean(params.type, StringUtils2.isNotEmpty(params.location), params.activityId > 0 ? String.valueOf(params.activityId) : "无活动");

        // 2. 组装 Request
        PostBlinkRequest request = buildPostRequest();

        // 3. 发起请求
        BlinkApi.postBlink(request, upBean, new BlinkResultListener() {
            @Override
            public void onSuccess(BlinkBean blinkBean) {
                // A null body counts as failure. Each success posts a BlinkPostEvent, but the
                // listener hears onPublished only for video posts.
                if (blinkBean != null) {
                    EventBus.getDefault().post(new BlinkPostEvent(blinkBean));
                    if (listener != null && params.type.equals("video")){
                        listener.onPublished(blinkBean);
                    }
                    if (callback != null) callback.onSuccess("发布成功");
                } else {
                    if (callback != null) callback.onFailure("发布失败");
                }
            }

            @Override
            public void onFailure(String msg) {
                if (callback != null) callback.onFailure(msg);
            }
        });
    }


    /**
     * Stores prepared video params for a later step, closes the calling page and posts
     * BlinkPostEvent(true); no upload starts here.
     */
    public void onVideoParamsReady(final Activity activity, BlinkPostVideoParams params) {
        this.params = params;
        activity.finish();
        EventBus.getDefault().post(new BlinkPostEvent(true));
    }


    // ================= 内部核心逻辑 (响应式) =================

    /**
     * 阶段一：MD5
     */
    public final void prepareVideoUpload(BlinkPostVideoParams params) {
        // Checks run in order: network (2005), empty path (1001), missing file (1001 with a
        // toast); onStart fires only once all pass.
        if (!NetworkUtil.isConnected(CSDNApp.csdnApp)) {
            notifyResult(false, 2005, "当前网络不可用");
            return;
        }
        if (StringUtils2.isEmpty(params.videoPath)) {
            notifyResult(false, 1001, "路径错误");
            return;
        }
        File file = new File(params.videoPath);
        if (!file.exists()) {
            ToastUtils.show("文件不存在");
            notifyResult(false, 1001, "文件不存在");
            return;
        }
        if (listener != null) {
            listener.onStart(params);
        }

        // Hashes params.uri, not videoPath; the existence check above covers only the path.
        new Md5Task(params).execute(params.uri);
    }

    /**
     * 阶段二：鉴权
     */
    public final void requestObsAuth(BlinkPostVideoParams params, String md5) {
        // Suffix is the text after the last dot, e.g. clip.final.mp4 gives mp4; a name without a
        // dot sends an empty suffix.
        File file = new File(params.videoPath);
        String fileName = file.getName();
        String suffix = "";
        if (StringUtils2.isNotEmpty(fileName) && fileName.contains(".")) {
            suffix = fileName.substring(fileName.lastIndexOf(".") + 1);
        }

        VideoUploadRequest request = new VideoUploadRequest();
        request.appName = "blink";
        request.fileName = fileName;
        request.md5 = md5;
        request.videoSuffix = suffix;

        ApiClient.getService().getObsAuth(request).enqueue(new ApiCallback<ResponseResult<ObsAuthBean>>() {
            @Override
            public void onResponse(ApiCall<ResponseResult<ObsAuthBean>> call, ApiResponse<ResponseResult<ObsAuthBean>> response) {
                ResponseResult<ObsAuthBean> result = response.body();
                // Credentials in result.data go straight to the upload; a missing body or data
                // reports 2000, using the server message when there is one.
                if (result != null && result.data != null) {
                    // 直接启动OBS上传
                    startObsUpload(params, result.data, file);
                } else {
                    String msg = (result != null && StringUtils2.isNotEmpty(result.message)) ? result.message : "鉴权请求失败 bean=null";
                    notifyResult(false, 2000, msg);
                }
            }

            @Override
            public void onFailure(ApiCall<ResponseResult<ObsAuthBean>> call, Throwable t) {
                notifyResult(false, 2000, "鉴权请求失败" + t);
            }
        });
    }

    /**
     * 阶段三：开启线程上传OBS
     */
    public final void startObsUpload(BlinkPostVideoParams params, ObsAuthBean bean, File file) {
        // Needs credentials and an existing file, otherwise 1002. Each call uploads on a new plain
        // thread.
        if (bean == null || file == null || !file.exists()) {
            BlinkPostManager.this.notifyResult(false, 1002, "参数异常");
            return;
        }
        new Thread(new ObsUploadTask(params, bean, file)).start();
    }

    /**
     * 阶段四：通知业务服务器绑定视频ID
     */
    public final void requestVideoId(SaveBlinkVideoObsRequest request) {
        Logger5.log(TAG, "开始请求vid");
        // Same network check and code 2005 as in prepareVideoUpload.
        if (!NetworkUtil.isConnected(CSDNApp.csdnApp)) {
            notifyResult(false, 2005, "当前网络不可用");
            return;
        }

        ApiClient.getService().saveVideoFromObs(request).enqueue(new ApiCallback<ResponseResult<SaveFromObsBean>>() {
            @Override
            public void onResponse(ApiCall<ResponseResult<SaveFromObsBean>> call, ApiResponse<ResponseResult<SaveFromObsBean>> response) {
                ResponseResult<SaveFromObsBean> result = response.body();
                if (result != null && result.data != null) {
                    // Writes the bound id into the params field, which buildPostRequest later
                    // reads to send a video post; the id is also passed to listener.onSuccess as
                    // the message.
                    params.videoId = result.data.id;
                    Logger5.log(TAG, "绑定成功");
                    ToastUtils.show("上传成功");
                    BlinkPostManager.this.notifyResult(true, 0, result.data.id);
                } else {
                    String msg = (result != null && StringUtils2.isNotEmpty(result.msg)) ? result.msg : "数据异常";
                    BlinkPostManager.this.notifyResult(false, 2002, "绑定失败 " + msg);
                }
            }

            @Override
            public void onFailure(ApiCall<ResponseResult<SaveFromObsBean>> call, Throwable t) {
                BlinkPostManager.this.notifyResult(false, 2002, "数据异常");
            }
        });
    }

    public ApiCall<ResponseResult<BindVideoIdBean>> bindCall;

    /**
     * 统一结果分发，并清理缓存
     */
    public final void notifyResult(boolean success, int code, String msg) {
        // Codes used: 1001 path, 1002 bad input or MD5, 2000 auth, 2001 upload, 2002 bind, 2005
        // network; success passes 0.
        if (success) {
            if (listener != null && params.type.equals("video")){
                listener.onSuccess(msg);
            }
            // 上传成功，清理暂存参数
            BlinkVideoPrefs.resetParams();
        } else {
            if (listener != null && params != null && params.type.equals("video")){
                listener.onFailure(code, msg);
            }
            // Failures are logged and leave the params saved in BlinkVideoPrefs in place.
            Logger5.log(TAG, msg);
        }
    }

    // ================= 内部工具类/线程 =================

    /**
     * OBS上传任务
     */
    public class ObsUploadTask implements Runnable {
        /**
         * Inputs of this stage; the listener, mainHandler and notifyResult used inside belong to
         * the enclosing manager.
         */
        public BlinkPostVideoParams params;
        public ObsAuthBean authBean;
        public File file;

        public ObsUploadTask(BlinkPostVideoParams params,ObsAuthBean bean, File file) {
            this.params = params;
            this.authBean = bean;
            this.file = file;
        }

        @Override
        public void run() {
            ObsClient obsClient = null;
            try {
                // 创建 ObsClient 实现类的实例
                Logger5.log(TAG, "开始OBS上传");
                // The client is built from the temporary credentials in the auth response, and the
                // finally block closes it whether or not the put succeeds.
                obsClient = new ObsClient(authBean.access, authBean.secret, authBean.securityToken,"https://obs.cn-north-4.myhuaweicloud.com");
                // 创建 PutObjectRequest 实例
                PutObjectRequest request = new PutObjectRequest();
                //设置桶名
                request.setBucketName(authBean.bucketName);
                //设置对象键（Object名称）
                request.setObjectKey(authBean.objectName);
                //需要上传的文件
                request.setFile(file);
                //设置上传时的进度通知
                request.setProgressListener(new ProgressListener() {
                    @Override
                    public void progressChanged(ProgressStatus status) {
                        Logger5.log(TAG, "OBS 上传中:" + status.getTransferPercentage());
                        // Passed to the listener as total bytes, bytes sent and percent, in that
                        // order.
                        int progress = status.getTransferPercentage();
                        long totalSize = status.getTotalBytes();
                        long writeSize = status.getTransferredBytes();
                        if (listener != null){
                            listener.onProgress(totalSize,writeSize,progress);
                        }
                    }
                });
                //每上传1MB数据反馈上传进度
                request.setProgressInterval(1024 * 1024L);
                //向对象发送上传请求
                HeaderResponse putObject = obsClient.putObject(request);

                //对请求结果进行处理
                Logger5.log(TAG, "code:"+putObject.getStatusCode());
                int code = putObject.getStatusCode();
                // Only status 200 moves on; any other status reports 2001 with the status
                // appended, e.g. 403.
                if (code == 200){
                    // The bind request runs on the main thread and carries the file name as title,
                    // the bucket and object from the auth response, and the current user name.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            SaveBlinkVideoObsRequest request = new SaveBlinkVideoObsRequest();
                            request.title = file.getName();
                            request.bucketName = authBean.bucketName;
                            request.objectName = authBean.objectName;
                            request.author = UserSession.getUserName();
                            requestVideoId(request);
                        }
                    });
                }else {
                    BlinkPostManager.this.notifyResult(false, 2001, "上传失败 " + code);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception, including one from building the client, reports 2001 with its
                // message.
                BlinkPostManager.this.notifyResult(false, 2001, e.getMessage());
            } finally {
                if (obsClient != null) {
                    try {
                        obsClient.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * MD5 计算任务
     */
    public class Md5Task extends AsyncTask<Uri, Void, String> {
        /**
         * Held so the hash result continues the same upload.
         */
        public BlinkPostVideoParams params;
        public Md5Task(BlinkPostVideoParams params) {
            this.params = params;
        }

        @Override
        public String doInBackground(Uri... uris) {
            // A missing uri returns null, which onPostExecute turns into code 1002.
            if (uris == null || uris.length == 0) return null;
            Uri uri = uris[0];
            ParcelFileDescriptor fileDescriptor = null;
            try {
                // Opens the uri through the content resolver for reading; any failure here or
                // while hashing returns null.
                fileDescriptor = CSDNApp.csdnApp.getContentResolver().openFileDescriptor(uri, "r");
                return BinaryUtil.calculateMd5Str(fileDescriptor.getFileDescriptor());
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            } finally {
                // The descriptor is closed after hashing on both the success and the failure path.
                if (fileDescriptor != null) {
                    try {
                        fileDescriptor.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        @Override
        public void onPostExecute(String md5) {
            // Runs on the main thread; a null or empty hash stops the chain with 1002.
            if (StringUtils2.isNotEmpty(md5)) {
                // 继续下一步请求鉴权
                BlinkPostManager.this.requestObsAuth(params, md5);
            } else {
                BlinkPostManager.this.notifyResult(false, 1002, "文件生成MD5异常");
            }
        }
    }

    // ================= 图片工具类逻辑 =================
    private void uploadPhoto(DavinciPhoto photo, PostCallback callback, ObservableEmitter<OssImageUploadResultBean> emitter) throws Exception {
        // ImageUtils derives a file name and destination from the original path, and the file
        // returned by compressImageToFit is the one uploaded.
        try {
            // 1. 获取原文件路径及新文件名、保存路径
            String originalFilename = photo.path;
            String newFileName = ImageUtils.getFileName(originalFilename);
            String destPath = ImageUtils.removeSuffix(originalFilename, newFileName);

            Logger5.log("PostBlinkActivity", "fileName:" + newFileName + "  mSavePath:" + destPath);

            // 2. 生成待上传文件
            File uploadFile = ImageUtils.compressImageToFit(newFileName, destPath);

            // 3. 调用上传
            DirectUploader.uploadImage("direct_blink_app", true, uploadFile.getAbsolutePath(), new PhotoUploadCallback(this, emitter));
        } catch (Exception e) {
            e.printStackTrace();
            // A failure before the upload starts ends this task with an error, which stops the
            // merged stream.
            emitError(emitter, e.toString());
        }

    }

    public final void emitError(ObservableEmitter<OssImageUploadResultBean> emitter, String msg) {
        // Errors go only to a live emitter; once it is disposed, e.g. after another photo already
        // failed and merge disposed the rest, the message is dropped.
        if (emitter != null && !emitter.isDisposed()) {emitter.onError(new Throwable(msg));}
    }

    public static boolean closeActivity(Activity targetActivity,Activity activity) {
        // Finishes the target only if it is not already finishing or destroyed, so repeated calls
        // do nothing more; the result is true in every case.
        if (!targetActivity.isFinishing() && !targetActivity.isDestroyed()) {
            targetActivity.finish();
        }
        return true;
    }


    /**
     * 构建 PostBlinkRequest
     */
    public final PostBlinkRequest buildPostRequest() {
        // Reads the params field directly; publish checks it for null before calling.
        PostBlinkRequest request = new PostBlinkRequest();

        // 1. 基础文本
        String content = params.content;
        request.content = content;

        // 2. @用户
        if (StringUtils2.isNotEmpty(CsdnUtils.extractAtUsers(content))) {
            // At-mentions are extracted from the content and sent only when the result is
            // non-empty.
            request.atUsername = (CsdnUtils.extractAtUsers(content));
        }

        // 3. 活动 ID
        if (params.activityId > 0) {
            request.activityId = String.valueOf(params.activityId);
        }


        // 位置
        if (StringUtils2.isNotEmpty(params.location) && StringUtils2.isNotEmpty(params.latitude)){
            // Location fields are sent together only when both location and latitude are
            // non-empty; longitude is copied as it is.
            request.longitude = params.longitude;
            request.latitude = params.latitude;
            request.location = params.location;
        }

        // 4. 视频逻辑
        if (StringUtils2.isNotEmpty(params.videoId)) {
            // A video id bound by requestVideoId makes this a video post; otherwise it goes out as
            // a picture post, even with no pictures.
            request.videoId = params.videoId;
            request.type = "video";
        } else {
            request.type = "picture";
        }


        if (StringUtils.isNotEmpty(params.masterId)){
            request.masterId = params.masterId;
        }

        if (StringUtils.isNotEmpty(params.voteId)){
            request.voteId = params.voteId;
        }

        // 红包配置
        if (StringUtils.isNotEmpty(params.title) && StringUtils2.isNotEmpty(params.number) && StringUtils2.isNotEmpty(params.amount)){
            // A red packet needs title, number and amount all non-empty; if any one is missing it
            // is left out.
            RedPacketRequest redPacketRequest = new RedPacketRequest(params.title, params.number, params.amount);
            request.redPacket = (redPacketRequest);
        }

        // 5. 图片列表
        if (params.upLoaDavinciPhotos != null) {
            // Attaches the same list filled in uploadPhotosThenPublish, not a copy.
            request.pictureList = params.upLoaDavinciPhotos;
        }

        return request;
    }
}
