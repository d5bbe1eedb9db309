/*
 * Shows a local file whose path, suffix and MIME type arrive as the intent extras "url", "suffix"
 * and "type". If the embedded reader accepts the suffix in preOpen, the file opens inside the
 * content layout and the activity stays open. Otherwise the path is turned into a content URI
 * through FileProvider and handed to another app with ACTION_VIEW, and this activity closes at
 * once. onDestroy detaches and stops the reader that onCreate built.
 */
package net.torrilor.csdnplus.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.tencent.smtt.sdk.TbsReaderView;

import java.io.File;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.tools.file.FileUtils;

import unnamed.Logger2;
import unnamed.StringUtils2;

/**
 * 文件浏览器：仅支持android本地路径由fileProvider转换的地址
 */
public class FilePreviewActivity extends BaseActivity {
    /**
     * Built in every onCreate and cleared in onDestroy, whose null check relies on that.
     */
    public TbsReaderView readerView;
    /**
     * Local file path; when missing or empty the activity closes right after the reader is built.
     */
    public String url;
    public ImageView backButton;
    public LinearLayout contentLayout;
    public TextView titleView;
    /**
     * Passed to preOpen, which decides between in-app reading and the external-app fallback.
     */
    public String suffix;
    /**
     * MIME type used only by the fallback intent.
     */
    public String type;

    @Override
    public int getLayoutId() {
        return R.layout.activity_file_preview;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            url = getIntent().getStringExtra("url");
            suffix = getIntent().getStringExtra("suffix");
            type = getIntent().getStringExtra("type");
        }
        contentLayout = findViewById(R.id.ll_pre_content);
        backButton = findViewById(R.id.img_back);
        titleView = findViewById(R.id.tv_title);
        //内核
        readerView = new TbsReaderView(this, new TbsReaderView.ReaderCallback() {
            @Override
            public void onCallBackAction(Integer integer, Object o, Object o1) {
                Logger2.log("TbsReaderView_TAG", "integer:" + integer + "  o:" + o + " o1:" + o1);
            }
        });
        // The reader and contentLayout are set before this early exit, so onDestroy can still
        // remove views and stop the reader.
        if (StringUtils2.isEmpty(url)) {
            this.finish();
            return;
        }
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FilePreviewActivity.this.finish();
                ASMProbeHelp.getInstance().trackViewOnClick(view,false);
            }
        });
        //预加载 后缀名
        if (readerView.preOpen(suffix, false)) {
            //兼容地址
            String path = FileUtils.DOWNLOAD_DIR + "/temp";
            Bundle bundle = new Bundle();
            // The reader gets the file under "filePath" and a scratch folder under "tempPath",
            // which is the download directory plus "/temp".
            bundle.putString("filePath", url);
            bundle.putString("tempPath", path);
            readerView.openFile(bundle);
            contentLayout.addView(readerView);
        } else {
            //文件没加载好，使用其他app处理
            Intent intent = new Intent(Intent.ACTION_VIEW);
            String authority = "net.torrilor.csdnplus.fileprovider";
            // The path must lie under a root configured for this authority, because getUriForFile
            // rejects paths outside those roots.
            File file = new File(url);
            Uri data = FileProvider.getUriForFile(this, authority, file);
            intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
            // 调用者具有读取option指定的content URI的权限
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            //在新的任务中启动
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(data, type);
            // When no installed app handles the type, the failure is only logged.
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Logger2.log("TbsReaderView_TAG", "no app for type:" + type);
            }
            // Finishes in both outcomes, so this screen never stays open in the fallback case.
            this.finish();
        }
    }

    @Override
    public void onDestroy() {
        if (readerView != null) {
            contentLayout.removeAllViews();
            readerView.onStop();
            readerView = null;
        }
        super.onDestroy();
    }
}
