/*
 * Shows one file download driven by a JSON extra: onCreate parses it into a WebDownload, initView
 * binds the views, initData either reuses the manager's existing Download for that id or creates
 * and starts a new one, and initListener wires the buttons. Progress and state reach the screen
 * through the inner DownloadListener, which the manager calls and which funnels into updateStatus.
 * The status codes used across the class are 0 preparing, 1 running, 2 paused, 3 finished with an
 * open button, and 4 failed with a continue button. Leaving the screen keeps a running download
 * going and cancels it in every other state.
 */
package net.torrilor.csdnplus.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.DocumentsContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.alibaba.fastjson.JSON;

import java.io.File;
import java.net.URLDecoder;

import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.Download;
import net.torrilor.csdnplus.bean.DownloadInfo;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.WebDownload;
import net.torrilor.csdnplus.dataviews.CircleProgressBar;
import net.torrilor.roundview.RoundTextView;
import net.torrilor.tools.file.FileUtils;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.DownloadListener2;
import unnamed.DownloadManager5;
import unnamed.FileTypeUtils;
import unnamed.ImageLoader2;
import unnamed.PermissionPicker;
import unnamed.Route;
import unnamed.StringUtils2;
import unnamed.ToastUtils;

@Route(path = "/download")
public class DownloadActivity extends BaseActivity {

    /**
     * Characters kept from the start of an over-long file name; parseFileName also keeps
     * NAME_TAIL_LENGTH - NAME_HEAD_LENGTH (30) characters from the end.
     */
    public static final int NAME_HEAD_LENGTH = 30;
    /**
     * A name must be longer than this many characters before it is shortened, which keeps the
     * substring bounds in parseFileName valid.
     */
    public static final int NAME_TAIL_LENGTH = 60;

    public ImageView backButton;
    public TextView titleView;
    public TextView openFileView;

    public ImageView fileIcon;
    public TextView fileTitle;
    public TextView fileDesc;
    public ImageView statusIcon;
    public TextView statusText;
    public TextView statusDesc;
    public RoundTextView openButton;
    public RoundTextView continueButton;
    public CircleProgressBar progressBar;

    public WebDownload webDownload;
    public Download download;
    public DownloadManager5 downloadManager;
    /**
     * One listener instance is attached to whichever Download initData ends up using, so manager
     * callbacks update this screen's views.
     */
    public DownloadListener downloadListener = new DownloadListener();
    /**
     * The raw extra is kept so that a newly created Download carries the original JSON.
     */
    public String originJson;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        current = new PageTrace("download.downloading");

        if (getIntent() != null) {
            originJson = getIntent().getStringExtra("json");
            webDownload = parseWebDownload(originJson);
        }
        // A missing intent, a blank extra or a parse error all leave webDownload null, and the
        // screen closes before any view is touched.
        if (webDownload == null) {
            ToastUtils.showToast("下载信息解析异常");
            finish();
            return;
        }

        // Views must be bound before initData, which writes to the progress bar and labels, and
        // download must exist before the listeners that read it.
        initView();
        initData();
        initListener();
    }

    public final void initData() {
        downloadManager = DownloadManager5.getInstance();
        // The manager is a singleton looked up by id, so reopening the screen for a download
        // already in progress picks up the same object instead of starting a second one.
        download = downloadManager.getDownload(webDownload.getId());
        if (download == null) {
            download = new Download();
            download.setId(webDownload.getId());
            download.setUrl(webDownload.getDownloadurl());
            // parseFileName can return null for an empty or unparsable URL, or an empty string
            // when only "." or ".." remains.
            download.setFilename(parseFileName(webDownload.getDownloadurl(), webDownload.getFileName()));
            download.setReferer(webDownload.getReferer());
            download.setOriginJson(originJson);
            download.setOnDownListener(downloadListener);
            downloadManager.startDownload(download);
        } else {
            // The bar is seeded with what was already transferred, and the listener is set again
            // so callbacks drive this instance's views.
            progressBar.setMax(download.getTotalLength());
            progressBar.setProgress(download.getDownLength());
            download.setOnDownListener(downloadListener);
        }
        updateStatus(download.getStatus());

        if (StringUtils2.isNotEmpty(webDownload.getFileTypeUrl())) {
            ImageLoader2.getInstance().loadImage(this, webDownload.getFileTypeUrl(), fileIcon);
        }
        fileTitle.setText(download.getFilename());
        String descText = webDownload.getFileType() + "  " + webDownload.getFileSize();
        fileDesc.setText(descText);
    }

    /**
     * Returns null for null or empty input and for any fastjson parse failure; the stack trace is
     * only printed.
     */
    public final WebDownload parseWebDownload(String json) {
        if (StringUtils2.isNotEmpty(json)) {
            try {
                return JSON.parseObject(json, WebDownload.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * The filename inside the URL's response-content-disposition query parameter wins over
     * fileTitle; the chosen name is then URL-decoded as UTF-8, cut to its last path segment and
     * shortened if too long. Returns null with a toast for an empty URL, and null when no name is
     * found or decoding throws.
     */
    public String parseFileName(String downUrl, String fileTitle) {
        if (TextUtils.isEmpty(downUrl)) {
            ToastUtils.showToast("链接失效");
            return null;
        }
        try {
            Uri uri = Uri.parse(downUrl);
            if (uri != null) {
                String param = uri.getQueryParameter("response-content-disposition");
                if (param != null) {
                    String filename = "filename=\"";
                    // For a param of attachment; filename="a.pdf"; x=1 the split gives a.pdf";
                    // x=1, the ';' cut gives a.pdf", and dropping the closing quote gives a.pdf.
                    if (param.contains(filename)) {
                        String[] array = param.split("filename=\"");
                        if (array.length >= 2 && !TextUtils.isEmpty(array[1])) {
                            String tempName = array[1];
                            if (tempName.contains(";")) {
                                String[] as = tempName.split(";");
                                tempName = as[0];
                            }
                            if (!TextUtils.isEmpty(tempName)) {
                                // A name without a closing quote is ignored, and the passed-in
                                // fileTitle stays.
                                if (tempName.endsWith("\"")) {
                                    fileTitle = tempName.substring(0, tempName.length() - 1);
                                }
                            }
                        }
                    }
                }
            }
            if (!TextUtils.isEmpty(fileTitle)) {
                // Decoding before baseName means an encoded separator is stripped too, e.g.
                // x%2F..%2Fy.pdf becomes x/../y.pdf and then y.pdf; a bad % escape throws
                // IllegalArgumentException, which is caught below.
                fileTitle = baseName(URLDecoder.decode(fileTitle, "utf-8"));
                if (StringUtils2.isNotEmpty(fileTitle)) {
                    byte[] nameBytes = fileTitle.getBytes();
                    // Shortening happens only when the encoded name exceeds 255 bytes (default
                    // charset, UTF-8 on Android) and is over 60 characters.
                    if (nameBytes != null && nameBytes.length > 255 && fileTitle.length() > NAME_TAIL_LENGTH) {
                        // Removes characters 30 up to length-30: a 200-character name loses
                        // indexes 30..169 and becomes 30 characters, "-", and 30 characters, 61 in
                        // all.
                        String tailStr = fileTitle.substring(NAME_HEAD_LENGTH, fileTitle.length() - NAME_TAIL_LENGTH + NAME_HEAD_LENGTH);
                        fileTitle = fileTitle.replace(tailStr, "-");
                    }
                }
                return fileTitle;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String baseName(String name) {
        // Both '/' and '\\' count as separators; "." and ".." become empty, which parseFileName
        // then returns as an empty name.
        int index = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
        String base = index >= 0 ? name.substring(index + 1) : name;
        return ".".equals(base) || "..".equals(base) ? "" : base;
    }

    /**
     * 更新下载状态
     */
    public void updateStatus(int status) {
        // Each button and the bar are shown only in their own states, so one call resets
        // visibility for any code; codes outside 0..4 get the preparing look with no buttons and
        // no bar.
        openButton.setVisibility(status == 3 ? View.VISIBLE : View.GONE);
        continueButton.setVisibility(status == 4 ? View.VISIBLE : View.GONE);
        progressBar.setVisibility(status == 0 || status == 1 || status == 2 ? View.VISIBLE : View.GONE);
        if (status == 2) {
            statusIcon.setImageResource(R.drawable.icon_down_downing);
            statusDesc.setText("下载完成后可在系统文件CSDN目录查找");
            statusText.setText("暂停下载");
        } else if (status == 3) {
            statusIcon.setImageResource(R.drawable.icon_down_success);
            statusDesc.setText("已为您存储在系统文件sdcard/Android/data/net.torrilor.csdnplus/CSDNDownload目录下");
            statusText.setText("已完成下载");
        } else if (status == 4) {
            statusIcon.setImageResource(R.drawable.icon_down_error);
            statusDesc.setText("由于网络等原因下载失败");
            statusText.setText("下载失败");
            // Failure also zeroes the stored downloaded length, so a retry counts from nothing.
            progressBar.setProgress(0.0F);
            download.setDownLength(0);
        } else {
            statusIcon.setImageResource(R.drawable.icon_down_pause);
            statusDesc.setText("下载完成后可在系统文件CSDN目录查找");
            if (status == 1) {
                // The percentage uses integer division, e.g. 512 of 2048 bytes gives 25; a
                // non-positive total shows 0 instead of dividing by zero.
                int progress = 0;
                if (download.getTotalLength() > 0) {
                    progress = (int) (download.getDownLength() * 100 / download.getTotalLength());
                }
                statusText.setText("已下载" + progress + "%");
            } else {
                statusText.setText("准备中");
            }
        }
    }

    public final void initListener() {
        // The status icon toggles: running (1) shows 2 and pauses, paused (2) shows 1 and resumes,
        // and other states ignore taps; the screen changes before the manager is called.
        statusIcon.setOnClickListener(v -> {
            if (download != null) {
                if (download.getStatus() == 1) {
                    updateStatus(2);
                    downloadManager.pause(download);
                } else if (download.getStatus() == 2) {
                    updateStatus(1);
                    downloadManager.startDownload(download);
                }
            }
            // Each click handler ends by reporting the tap to the click tracker.
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });

        backButton.setOnClickListener(v -> {
            finish();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });

        openFileView.setOnClickListener(v -> {
            // The folder opens only after the permission request is fully granted; on denial
            // nothing happens.
            PermissionPicker.builder(this).setSceneCode("1001102").setShowGuide(true).setResultListener(event -> {
                if (event.isAllGranted) {
                    File file = new File(FileUtils.DOWNLOAD_DIR);
                    if (!file.exists()) {
                        ToastUtils.showToast("文件夹不存在");
                        return;
                    }
                    Uri parseUri = Uri.parse(FileUtils.buildDocumentUri(file.getAbsolutePath()));
                    Intent intent;
                    // Below Android 10 a GET_CONTENT intent carries the folder URI as its data;
                    // from Android 10 OPEN_DOCUMENT uses EXTRA_INITIAL_URI as the picker's
                    // starting location.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setDataAndType(parseUri, "file/*");
                    } else {
                        intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                        intent.addCategory(Intent.CATEGORY_OPENABLE);
                        intent.setType("*/*");
                        intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, parseUri);
                    }
                    // Failures such as no activity handling the intent are only printed.
                    try {
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).request();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });

        openButton.setOnClickListener(v -> {
            if (download != null) {
                String path = downloadManager.resolvePath(download.getFilename());
                openFile(path);
            }
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });

        continueButton.setOnClickListener(v -> {
            continueDownload();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
    }

    /**
     * Shows preparing (0), asks the server for a fresh URL for this id, then restarts the download
     * in every outcome; when the refresh fails, the old URL is kept and an error record with code
     * -2 is logged.
     */
    public final void continueDownload() {
        if (download == null) return;
        download.setStatus(0);
        updateStatus(download.getStatus());
        ApiClient.getDownloadService().refreshDownloadUrl(download.getId()).enqueue(new ApiCallback<ResponseResult<String>>() {
            @Override
            public void onResponse(ApiCall<ResponseResult<String>> call, ApiResponse<ResponseResult<String>> response) {
                if (response.body() != null) {
                    // Only code 200 with non-empty data replaces the URL.
                    if (response.body().code == 200 && StringUtils2.isNotEmpty(response.body().data)) {
                        String downUrl = response.body().data;
                        download.setUrl(downUrl);
                    } else {
                        downloadManager.createErrorInfo(download, -2, "refreshUrl msg:" + response.body().getMessage(), response.body().code);
                    }
                } else {
                    downloadManager.createErrorInfo(download, -2, "refreshUrl body is NULL:", 0);
                }
                downloadManager.restartDownload(download);
            }

            @Override
            public void onFailure(ApiCall<ResponseResult<String>> call, Throwable e) {
                // Restarts with the current URL, then records the failure message with code 0.
                downloadManager.restartDownload(download);
                downloadManager.createErrorInfo(download, -2, "refreshUrl error:" + e.getMessage(), 0);
            }
        });
    }

    public final void initView() {
        backButton = findViewById(R.id.img_back);
        titleView = findViewById(R.id.tv_title);
        openFileView = findViewById(R.id.tv_open_file);

        fileIcon = findViewById(R.id.img_file_icon);
        fileTitle = findViewById(R.id.tv_file_title);
        fileDesc = findViewById(R.id.tv_file_desc);
        statusIcon = findViewById(R.id.img_down_status);
        statusText = findViewById(R.id.tv_down_status);
        statusDesc = findViewById(R.id.tv_down_desc);
        openButton = findViewById(R.id.tv_down_open);
        continueButton = findViewById(R.id.tv_down_continue);
        progressBar = findViewById(R.id.pb_down);
    }

    public void openFile(String path) {
        try {
            File file = new File(path);
            if (!file.exists()) {
                ToastUtils.showToast("文件不存在");
                return;
            }
            String mine = FileTypeUtils.getExtension(path);
            String mimeType = FileTypeUtils.getMimeType(mine);
            if ("*/*".equals(mimeType)) {
                shareFile(path);
                return;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri = FileProvider.getUriForFile(this, "net.torrilor.csdnplus.fileprovider", file);
            // The read and write grants let the receiving app open the file behind the content
            // URI.
            intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION); //添加这一句表示对目标应用临时授权该Uri所代表的文件
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(uri, mimeType);
            startActivity(intent);
        } catch (Exception e) {
            ToastUtils.showToast("未识别文件类型，请到文件管理打开");
        }
    }

    public void shareFile(String filePath) {
        if (TextUtils.isEmpty(filePath)) return;
        File file = new File(filePath);
        if (!file.exists()) return;
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        share.setType("*/*");
        try {
            startActivity(Intent.createChooser(share, "分享"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_download;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void finish() {
        if (download != null) {
            if (download.getStatus() == 1) {
                ToastUtils.showToast("继续在后台下载资源");
            } else {
                if (download.getStatus() == 2) {
                    ToastUtils.showToast("已取消下载");
                }
                downloadManager.cancel(download);
            }
        }
        super.finish();
    }

    /**
     * An inner class, so its callbacks reach the activity's views and its download field.
     */
    public class DownloadListener implements DownloadListener2 {

        @Override
        public void onDownloadStarted(Download download) {
            // Marks the download status 3 and shows the finished state with the open button.
            download.setStatus(3);
            updateStatus(download.getStatus());
        }

        @Override
        public void onDownloadPaused(Download download) {
            // The bar follows the callback's download, but the redraw uses the activity's own
            // download status.
            progressBar.setMax(download.getTotalLength());
            progressBar.setProgress(download.getDownLength());
            updateStatus(DownloadActivity.this.download.getStatus());
        }

        @Override
        public void onDownloadCompleted(Download download) {
            // Acts as a progress tick: the bar follows the downloaded length, and the percentage
            // text changes only while running.
            progressBar.setProgress(download.getDownLength());
            if (DownloadActivity.this.download.getStatus() == 1) {
                int progress = 0;
                if (download.getTotalLength() > 0) {
                    progress = (int) (download.getDownLength() * 100 / download.getTotalLength());
                }
                statusText.setText("已下载" + progress + "%");
            }
        }

        @Override
        public void onDownloadInfoUpdated(DownloadInfo downloadInfo) {
            //下载失败
            updateStatus(4);
        }
    }
}
