/*
 * Shows the file chosen for upload and runs the checks between tapping upload and starting it. The
 * file comes either from FileUploadManager when the "from" extra is "app", or from the first file
 * parsed out of a share intent. Tapping upload runs the bind-permission check, whose callback
 * calls checkNetworkAndUpload. That method needs a connection and, off WiFi, a confirmation, then
 * calls checkAuthorLevel. checkAuthorLevel sends authors of level 2 or more to the edit page and
 * everyone else, including on request failure, to uploadFile. uploadFile checks the size before
 * queueing the file and opening the upload list.
 */
package net.torrilor.csdnplus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.aspect.annotation.NeedLogin;
import net.torrilor.csdnplus.aspect.annotation.SingleClick;
import net.torrilor.csdnplus.bean.AuthorLayerBean;
import net.torrilor.csdnplus.bean.LocalFile;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;
import net.torrilor.csdnplus.utils.CSDNUtils;
import net.torrilor.lib_dialog.DialogHelper;
import net.torrilor.roundview.RoundTextView;
import net.torrilor.tools.network.NetworkUtil;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.DialogCallback;
import unnamed.DeepLinkRouter;
import unnamed.FileUploadManager;
import unnamed.IntentFileParser;
import unnamed.KeyboardUtils;
import unnamed.LoginBindChecker;
import unnamed.PendingUpload;
import unnamed.Route;
import unnamed.StringUtils2;
import unnamed.ToastUtils;

/**
 * 上传确认页面
 */
@Route(path = "/upload/affirm")
public class UploadAffirmActivity extends BaseActivity {
    public ImageView backView;
    public ImageView fileCoverView;
    public TextView fileNameView;
    public RoundTextView uploadButton;

    /**
     * Null until a file is found; checkNetworkAndUpload stops on null, and uploadFile relies on
     * that earlier check.
     */
    public LocalFile selectedFile;
    /**
     * Value of the "from" extra; it decides both where the file comes from and whether
     * clearPendingFile clears the batch.
     */
    public String fromSource;
    public PendingUpload pendingUpload;

    public final void checkAuthorLevel() {
        KeyboardUtils.showLoading(this, "提交中..");
        ApiClient.getClient().getAuthorLayer()
                .enqueue(new ApiCallback<ResponseResult<AuthorLayerBean>>() {
                    @Override
                    public void onFailure(ApiCall<ResponseResult<AuthorLayerBean>> call, Throwable t) {
                        // A failed level lookup does not block the upload; it falls back to the
                        // direct upload path.
                        uploadFile();
                        KeyboardUtils.dismissLoading();
                    }

                    @Override
                    public void onResponse(ApiCall<ResponseResult<AuthorLayerBean>> call,
                                           ApiResponse<ResponseResult<AuthorLayerBean>> response) {
                        KeyboardUtils.dismissLoading();
                        // Only a 200 code with data and authorLevel of at least 2 opens the edit
                        // page, e.g. level 2 goes to editing while level 1 or a missing body
                        // uploads directly.
                        if (response.body() != null && response.body().code == 200 && response.body().data != null
                                && ((AuthorLayerBean) response.body().data).authorLevel >= 2) {
                            openEditPage();
                            return;
                        }
                        uploadFile();
                    }
                });
    }

    public final void checkNetworkAndUpload() {
        if (selectedFile == null) {
            return;
        }
        // Checked before the WiFi test, so with no network the user only sees a toast.
        if (!NetworkUtil.isNetworkAvailable(CSDNApp.csdnApp)) {
            ToastUtils.show("当前网络不可用");
            return;
        }
        if (NetworkUtil.isWifi(this)) {
            checkAuthorLevel();
        } else {
            // The first button is cancel and its onFirst does nothing, so only confirming
            // continues to checkAuthorLevel.
            DialogHelper.createConfig(CSDNApp.csdnApp.topActivity, "", "当前非WiFi环境，是否使用流量上传",
                    new DialogCallback() {
                        @Override
                        public void onFirst() {
                        }

                        @Override
                        public void onSecond() {
                            checkAuthorLevel();
                        }
                    }).setButtonText("取消", "确认").show();
        }
    }

    public final void clearPendingFile() {
        if (isFromApp()) {
            FileUploadManager.getInstance().clearBatch();
        }
    }

    public final void openEditPage() {
        Map<String, Object> para = new HashMap<>();
        para.put("category", "from_before_upload");
        DeepLinkRouter.openPath(this, "/mine/upload/edit", para);
    }

    /**
     * Without an intent nothing is loaded and selectedFile stays null, which later makes the
     * upload button a no-op past the bind check.
     */
    public final void loadFileFromIntent() {
        if (getIntent() == null) {
            return;
        }

        fromSource = getIntent().getStringExtra("from");

        if (isFromApp()) {
            selectedFile = FileUploadManager.getInstance().getCurrentFile();
        } else {
            loadSharedFile();
        }
    }

    public final boolean isFromApp() {
        // True only for the exact string "app"; a null or other value treats the file as shared.
        return StringUtils2.isNotEmpty(fromSource) && "app".equals(fromSource);
    }

    public final void loadSharedFile() {
        // An intent without a MIME type is not parsed, leaving selectedFile unchanged.
        if (getIntent().getType() == null) {
            return;
        }
        ArrayList<LocalFile> parsedFiles = IntentFileParser.parseLocalFiles(getIntent());
        // Only the first parsed file is used; it is tagged as an external share and also becomes
        // FileUploadManager's current file.
        if (parsedFiles.size() > 0) {
            selectedFile = parsedFiles.get(0);
            selectedFile.setRefer("外部分享");
            FileUploadManager.getInstance().setCurrentFile(selectedFile);
        }
    }

    public final void uploadFile() {
        // 1 << 30 is 1073741824 bytes, so a file of exactly that size passes and one byte more is
        // rejected.
        if (selectedFile.getFileSize() > 1 << 30) {
            ToastUtils.show("请选择小于1GB的文件");
            return;
        }
        // Zero or negative sizes are rejected, so only sizes from 1 byte to 1 << 30 bytes reach
        // addFile.
        if (selectedFile.getFileSize() <= 0) {
            ToastUtils.show("请选择大于0B的文件");
            return;
        }
        FileUploadManager.getInstance().addFile(selectedFile);
        clearPendingFile();
        AnalysisTrackingUtils.trackUploadImmediatelyClick();
        DeepLinkRouter.openPath(this, "/mine/upload", null);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_upload_affirm;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        current = new PageTrace("upload.fileSelect");

        backView = findViewById(R.id.img_back);
        fileCoverView = findViewById(R.id.img_file_cover);
        fileNameView = findViewById(R.id.tv_files_name);
        uploadButton = findViewById(R.id.tv_upload);

        // Runs before initData so the views can show the loaded file, and after the findViewById
        // calls that initData and initListener depend on.
        loadFileFromIntent();
        initListener();
        initData();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reruns only the shared-file path and refreshes the views; fromSource is not read again
        // here.
        loadSharedFile();
        initData();
    }

    public final void initData() {
        // With no file the cover and name views keep their layout defaults.
        if (selectedFile != null) {
            fileCoverView.setImageResource(CSDNUtils.getFileIconResId(selectedFile.getFileName()));
            fileNameView.setText(selectedFile.getFileName() + " ");
        }
    }

    public final void initListener() {
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
        uploadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @NeedLogin
            @SingleClick
            public void onClick(View view) {
                // Upload proceeds only through the callback, which continues when the check
                // reports no restriction.
                LoginBindChecker.checkBindPermission(UploadAffirmActivity.this, "download", "file",
                        new DownloadCheckCallback(UploadAffirmActivity.this));
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            }
        });
    }

}
