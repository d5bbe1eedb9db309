package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.oss.common.utils.BinaryUtil;

import java.io.File;

import net.torrilor.csdnplus.bean.ApolloConfigBean;
import net.torrilor.csdnplus.bean.EditorArticleBean;
import net.torrilor.csdnplus.bean.EditorResInfo;
import net.torrilor.csdnplus.bean.EditorTypeBean;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.gw.EditorTypeRequest;
import net.torrilor.tools.file.FileUtils;

/**
 * <p>
 * describe：编辑资源文件下载
 */
public class EditorResHelper {

    public static final String TAG = "EditorResHelper";

    /**
     * volatile so the double-checked locking in getInstance never hands out a half-built object to
     * another thread.
     */
    public static volatile EditorResHelper instance;

    //资源存放文件夹
    public static final String RESOURCE_DIR_NAME = "editorResource";

    /**
     * 0 --> 富文本编辑器
     * 1 --> markdown编辑器
     */
    public static final int TYPE_HTML = 0;
    public static final int TYPE_MARKDOWN = 1;

    //最大重试次数
    public static final int MAX_RETRY_COUNT = 2;
    /**
     * Attempts since the last successful download, shared by both resource types; only a
     * successful download resets it to 0.
     */
    public int retryCount = 0;

    //.editor文件夹路径
    public String editorRootPath;
    public File editorDir;
    //静态文件的目录
    public String richTextDirName = "richText";
    public String markdownDirName = "markdown";

    //当前文章实体
    public EditorArticleBean currentArticle;

    public static final String INDEX_FILE_NAME = "index.html";

    //下载回调
    public DownloadCallback downloadCallback;
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Set together with currentArticle; reset puts -1 here to mean no article.
     */
    public int currentArticleIndex;

    public static EditorResHelper getInstance() {
        if (instance == null) {
            synchronized (EditorResHelper.class) {
                if (instance == null) {
                    instance = new EditorResHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Directories are created as soon as the singleton is built, so paths exist before any
     * download.
     */
    public EditorResHelper() {
        initDirectories();
    }

    /**
     * Apollo 请求成功后校验资源文件
     *
     * @param url  资源文件url
     * @param type 资源类型
     */
    public void verifyAfterApollo(String url, int type) {
        log("请求Apollo成功 开始检验 url：" + url);
        // Runs off the calling thread because verifying hashes a file and may start a download.
        new Thread() {
            public void run() {
                super.run();
                //检验资源文件
                EditorResInfo resInfo = AppPreferences.getEditResource(type);
                // Only a stored record whose URL matches the new one is verified; no record or a
                // different URL means a new bundle, so it downloads straight away.
                if (resInfo != null && url.equals(resInfo.url)) {
                    boolean result = verifyExtracted(resInfo, type);
                    log("校验完成 result:" + result);
                    if (!result) {
                        log("校验文件异常 重新下载");
                        downloadResource(url, type);
                    }
                } else {
                    log("数据变动 请求下载");
                    downloadResource(url, type);
                }
            }
        }.start();
    }

    /**
     * 初始化目录结构
     */
    public final void initDirectories() {
        editorRootPath = FileUtils.EXTERNAL_APP_DIR + "/" + ".editor";
        editorDir = new File(editorRootPath);
        if (!editorDir.exists()) {
            editorDir.mkdirs();
        }
        FileUtils.ensureNoMediaDir(editorRootPath);
    }

    /**
     * 下载资源文件
     *
     * @param fileUrl 资源地址
     */
    public final void downloadResource(final String fileUrl, int type) {
        /**
         * 请求次数限制
         */
        if (retryCount > MAX_RETRY_COUNT) {
            log("超过最大请求次数");
            return;
        }
        // Counted before the download so retries from onDownloadFinished count too: with
        // MAX_RETRY_COUNT 2 the checks pass at 0, 1 and 2, allowing three attempts in a row before
        // giving up.
        retryCount++;
        log("开始下载");
        // The archive lands in the type's resource directory, and the callback passes the outcome
        // to onDownloadFinished.
        DownloadManager5.downloadToFile(
                fileUrl,
                getResourceDir(type).getAbsolutePath(),
                (success, file) -> onDownloadFinished(fileUrl, type, success, file)
        );
    }

    public String getResourceUrl(int type) {
        return buildFileUrl(type);
    }

    /**
     * 获取文件路径
     */
    public final String buildFileUrl(int type) {
        EditorResInfo info = AppPreferences.getEditResource(type);
        // Returns null when there is no record, no local folder, or the folder has no index.html,
        // so callers must handle a missing bundle.
        if (info != null && StringUtils2.isNotEmpty(info.localFilePath)) {
            File file = new File(info.localFilePath, INDEX_FILE_NAME);
            if (file.exists()) {
                return "file://" + file.getAbsolutePath();
            }
        }
        return null;
    }

    /**
     * 获取资源目录
     */
    public final File getResourceDir(int type) {
        // Rebuilds the root if it was removed after construction.
        if (editorDir == null || !editorDir.exists()) {
            initDirectories();
        }
        // Type 0 maps to the rich text folder; any other value, not just TYPE_MARKDOWN, maps to
        // the markdown folder.
        String name = type == 0 ? richTextDirName : markdownDirName;
        File resourceDir = new File(editorDir, name);
        if (!resourceDir.exists()) {
            resourceDir.mkdirs();
        }
        return resourceDir;
    }

    public void log(String message) {
        Logger5.print(TAG, message);
    }

    /**
     * 拉取编辑器类型
     */
    public void fetchEditorType(TypeCallback callback) {
        // Logged-out users get no request and the callback is never called.
        if (!UserSession.isLoggedIn()) {
            return;
        }
        ApiClient.getInstance().createCall("").enqueue(new ApiCallback<ResponseResult<EditorTypeBean>>() {
            @Override
            public void onFailure(ApiCall<ResponseResult<EditorTypeBean>> call, Throwable t) {
                Logger5.print(TAG, "error:" + t.getMessage());
            }

            @Override
            public void onResponse(ApiCall<ResponseResult<EditorTypeBean>> call, ApiResponse<ResponseResult<EditorTypeBean>> response) {
                if (response.body() != null) {
                    // Only code 200 with data saves the type and notifies the callback; every
                    // other reply is just logged.
                    if (response.body().code == 200 && response.body().data != null) {
                        int type = response.body().data.user_editor_type;
                        AppPreferences.setDefaultEditor(type);
                        if (callback != null) {
                            callback.onType(type);
                        }
                        Logger5.print(TAG, "success" + response.body().data.toString());
                    } else {
                        Logger5.print(TAG, "error:" + response.body().msg);
                    }
                } else {
                    Logger5.print(TAG, "error:  response.body() is NULL");
                }
            }
        });
    }

    /** Tells the listener the editor type the server has for the user. */
    public void addEditorTypeListener(TypeCallback callback) {
        fetchEditorType(callback);
    }

    /**
     * 保存默认
     */
    public void saveEditorType(int type) {
        // The local default changes only after the server answers code 200; failures leave it as
        // it was.
        ApiClient.getInstance().submit(new EditorTypeRequest(type)).enqueue(new ApiCallback<ResponseResult<Object>>() {
            @Override
            public void onFailure(ApiCall<ResponseResult<Object>> call, Throwable t) {
            }

            @Override
            public void onResponse(ApiCall<ResponseResult<Object>> call, ApiResponse<ResponseResult<Object>> response) {
                if (response.body() != null) {
                    if (response.body().code == 200) {
                        AppPreferences.setDefaultEditor(type);
                    }
                }
            }
        });
    }

    /**
     * 下载完成结果
     */
    private void onDownloadFinished(String url, int type, boolean success, File file) {
        // Success needs the flag, a file and that file existing on disk; anything else retries
        // until downloadResource's limit stops it.
        if (success && file != null && file.exists()) {
            retryCount = 0;
            log("下载成功，准备解压  local:" + file.getAbsolutePath());
            extractArchive(url, file, type);
        } else {
            log("下载失败，准备重试");
            downloadResource(url, type);
        }
    }

    private void saveAppRecord(final int type, String url, File file) {
        if (file != null && file.exists()) {
            try {
                //index.html路径
                String indexFileLocalPath = file.getAbsolutePath() + "/" + INDEX_FILE_NAME;
                // Base64 MD5 of the extracted index.html; verifyExtracted later recomputes it and
                // compares against this value.
                String md5 = BinaryUtil.calculateBase64Md5(indexFileLocalPath);
                if (StringUtils2.isNotEmpty(md5)) {
                    // An existing record is reused so fields not set here keep their values.
                    EditorResInfo info = AppPreferences.getEditResource(type);
                    if (info == null) {
                        info = new EditorResInfo();
                    }
                    //实体保存
                    info.url = url;
                    info.fileMD5 = md5;
                    info.localFilePath = file.getAbsolutePath();
                    log("解压完成 存入app记录 md5:" + md5 + "  localPath:" + info.localFilePath);
                    //保存
                    AppPreferences.setEditResource(info, type);
                }
            } catch (Exception e) {
                log("存储app失败" + e.getMessage());
                e.printStackTrace();
            }
        } else {
            log("解压后文件异常");
        }
    }

    /**
     * 校验解压文件
     */
    public final boolean verifyExtracted(EditorResInfo info, int type) {
        log("开始检验");
        File file = getResourceDir(type);
        boolean sucess = false;
        if (!file.exists()) {
            log("检验 .editor 文件夹不存在");
            return sucess;
        }
        // An empty localFilePath returns false with nothing deleted, and the caller then downloads
        // again.
        if (StringUtils2.isNotEmpty(info.localFilePath)) {
            //解压文件夹
            File unzipFile = new File(info.localFilePath);
            if (unzipFile.exists()) {
                try {
                    //index.html路径
                    String indexFileLocalPath = unzipFile.getAbsolutePath() + "/" + INDEX_FILE_NAME;
                    String md5 = BinaryUtil.calculateBase64Md5(indexFileLocalPath);
                    // A missing or changed hash deletes the folder and returns false so
                    // verifyAfterApollo downloads a fresh copy.
                    if (StringUtils2.isNotEmpty(md5) && md5.equals(info.fileMD5)) {
                        log("校验成功");
                        sucess = true;
                    } else {
                        log("本地文件异常 删除错误文件");
                        unzipFile.delete();
                    }
                } catch (Exception e) {
                    log("校验 生成本地md5失败");
                    e.printStackTrace();
                }
            } else {
                log("校验 解压后文件夹不存在:" + unzipFile.getAbsolutePath());
            }
        }
        return sucess;
    }

    /**
     * 解压文件
     */
    public final void extractArchive(String url, File file, int type) {
        try {
            log("开始解压文件");
            // Extracts into the archive's parent, the type's resource directory; the callback's
            // result is what saveAppRecord records as the bundle folder.
            ZipUtils.unzip(file.getAbsolutePath(), file.getParent(), result -> saveAppRecord(type, url, result));
        } catch (Exception e) {
            log("解压失败 error:" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Each non-empty URL is checked on its own thread, so both types can download at once.
     */
    public void checkResourceUrls(ApolloConfigBean.EditorResource resource) {
        if (resource != null) {
            if (StringUtils2.isNotEmpty(resource.htmlUrl)) {
                verifyAfterApollo(resource.htmlUrl, TYPE_HTML);
            }
            if (StringUtils2.isNotEmpty(resource.mdUrl)) {
                verifyAfterApollo(resource.mdUrl, TYPE_MARKDOWN);
            }
        } else {
            log("请求Apollo异常 资源url 异常");
        }
    }

    /**
     * 重置
     */
    public void reset() {
        currentArticle = null;
        currentArticleIndex = -1;
    }

    public void setCurrentArticle(EditorArticleBean currentArticle, int currentArticleIndex) {
        this.currentArticle = currentArticle;
        this.currentArticleIndex = currentArticleIndex;
    }

    public interface DownloadCallback {
        void onResult(boolean success, String filePath);
    }

    /**
     * Receives the editor type the server returned, 0 for rich text or 1 for markdown.
     */
    public interface TypeCallback {
        void onType(int type);
    }
}
