/*
 * Downloads a PDF into a local file and then shows it in a MuPDF reader, with a page slider and
 * page-number overlay. onCreate resolves the Document and calls downloadPDF, which starts a
 * background thread. That thread either reuses a file already marked as downloaded or streams
 * pdf_url into it, posting progress to the UI thread. The volatile download_status field links
 * that thread with dialogs on the UI thread: 1 reads, 2 makes the loop sleep, 3 means no download
 * was needed, and 4 ends the loop and removes the record. Afterwards a MuPDFCore is opened on the
 * UI thread and createUI swaps in the reader; every UI method does nothing until core is set.
 */
package net.torrilor.csdnplus.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.andorm.orm.DaoSupport;
import com.artifex.mupdfdemo.Hit;
import com.artifex.mupdfdemo.MuPDFCore;
import com.artifex.mupdfdemo.MuPDFPageAdapter;
import com.artifex.mupdfdemo.MuPDFReaderView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.List;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.db.Document;
import net.torrilor.csdnplus.http.DownloadRequestData;
import net.torrilor.csdnplus.utils.FileHelper;
import com.torrilor.bbscomponent.utils.SecurityV2Util;
import net.torrilor.csdnplus.utils.Utils;

public class PDFPreviewActivity extends Activity {

    /**
     * Stays null until the file is ready and MuPDFCore opens it, so each reader-related method
     * checks it first.
     */
    private MuPDFCore core;
    private String TAG = "PDFPreviewActivity";
    private MuPDFReaderView mDocView;
    private View mButtonsView;
    private boolean mButtonsVisible;
    private TextView mPageNumberView;
    private SeekBar mPageSlider;
    /**
     * Slider steps per page: slider progress is page index times this value, and pages are read
     * back by rounding progress divided by it.
     */
    private int mPageSliderRes;

    private Document document;
    private Activity activity;
    /**
     * Written by dialog handlers on the UI thread and read by the download loop on another thread;
     * volatile makes each loop pass see the latest choice. It starts at 0 until the download
     * decides otherwise.
     */
    private volatile int download_status = 0;//1：正常下载，2：暂停，3：已下载完毕,不需要再次下载,4:删除

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (CSDNApp.isDayFlag) {
            setContentView(R.layout.load_pdf);
        } else {
            setContentView(R.layout.load_pdf_night);
        }
        activity = this;
        CSDNApp.getInstance().addActivity(this);
        PushAgent.getInstance(this).onAppStart();
        document = (Document) getIntent().getSerializableExtra("document");
        // The intent carries a serialized Document; a stored record with the same url replaces it,
        // so its status, path and _id decide whether to download again and whether saving updates
        // or inserts.
        List<Document> documents = new DaoSupport(Document.class).find("url=?", new String[]{document.url});
        if (documents != null && documents.size() > 0)
            document = documents.get(0);
        ((TextView) findViewById(R.id.tvtitle)).setText(document.title);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // These views must be bound before downloadPDF starts, because the progress runnables
        // posted from the download thread write to them.
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        pTextView = (TextView) findViewById(R.id.pTextview);

        // Passes the action "view" with the url and doc_id to DownloadRequestData; the same call
        // with "download" follows once the download stream is closed.
        DownloadRequestData.getDoclogResponse(this, "view", document.url, document.doc_id);

        // savedInstanceState is carried through to createUI so a recreated screen can return to
        // its saved page once the file is open.
        downloadPDF(savedInstanceState);
        MobclickAgent.updateOnlineConfig(this);
        MobclickAgent.openActivityDurationTrack(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        //友盟统计时长
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    /**
     * Works only when Utils.isConnect reports a connection; otherwise it shows a toast and the
     * loading layout stays. Any exception inside the thread ends in a dialog whose button finishes
     * the activity.
     */
    public void downloadPDF(final Bundle savedInstanceState) {
        if (Utils.isConnect(activity)) {
            new Thread() {
                @Override
                public void run() {
                    try {
                        // The local file name is derived from pdf_url, so the reuse check below
                        // finds the file a previous visit wrote for the same URL.
                        String filename = SecurityV2Util.getSignatureByMD5(document.pdf_url);
                        final FileHelper fileHelper = new FileHelper(PDFPreviewActivity.this, filename);
                        // The download is skipped only when the record says status 3 and the file
                        // is still there; if the record says 3 but the file was removed, it is
                        // fetched again into a freshly truncated file.
                        if (document.status == 3 && fileHelper.getFile().exists()) {
                            download_status = 3;
                        } else {
                            //创建文件
                            FileOutputStream fos = new FileOutputStream(fileHelper.getFile());
                            InputStream is = null;
                            try {
                            URL url = new URL(document.pdf_url);
                            URLConnection connection = url.openConnection();
                            // getContentLength gives -1 when the server sends no length; the
                            // progress runnable handles that case separately.
                            final int totalLength = connection.getContentLength();
                            progressBar.setMax(100);
                            final DecimalFormat df = new DecimalFormat("##0.00");
                            // The first division is integer, so the byte count is cut to whole
                            // kilobytes before becoming megabytes: 5,000,000 bytes gives 4882 KB,
                            // then about 4.77 M.
                            final float MLength = totalLength / 1024 / 1024.0F;
                            long length = 0;
                            is = connection.getInputStream();
                            int bufferLength = 8096;
                            byte buff[] = new byte[bufferLength];
                            // Status is set to 1 before the network check; on a mobile-only
                            // connection showDownloadOrNotDialog switches it to 2, so the loop
                            // waits for the user's choice.
                            download_status = 1;
                            String status = getCurrentNetStatus();
                            if (status.equals("mobile")) {
                                showDownloadOrNotDialog();
                            }
                            // Status 2 sleeps in 2-second steps and checks again, status 1 reads
                            // one chunk, and any other value (4 after a cancel) leaves the loop.
                            while (download_status == 1 || download_status == 2) {
                                if (download_status == 2) {
                                    try {
                                        Thread.sleep(2 * 1000);
                                    } catch (InterruptedException e) {
                                    }
                                } else {
                                    int rc = is.read(buff, 0, bufferLength);
                                    // read returns -1 at end of stream; a 0 return is treated the
                                    // same way and ends the copy.
                                    if (rc <= 0) {
                                        break;
                                    }
                                    fos.write(buff, 0, rc);
                                    length += rc;
                                    // The running total is copied into a final local because the
                                    // posted runnable may run after length has moved on.
                                    final long l = length;
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                // Without a known length only the amount received so
                                                // far is shown, for example "3.50M", and the bar is
                                                // left untouched.
                                                if (totalLength <= 0) {
                                                    pTextView.setText(df.format(l / (1024 * 1024.0F)) + "M");
                                                    return;
                                                }
                                                // Multiplying before dividing keeps integer
                                                // precision: 2,500,000 of 5,000,000 bytes gives
                                                // 250,000,000 / 5,000,000 = 50 percent; long keeps
                                                // the product from overflowing.
                                                long p = l * 100 / totalLength;
                                                progressBar.setProgress((int) p);
                                                float _p = l / (1024 * 1024.0F);
                                                pTextView.setText(df.format(_p) + "M/" + df.format(MLength) + "M  " + p + "%");
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                }
                            }
                            fos.flush();
                            } finally {
                            if (is != null) {
                                is.close();
                            }
                            if (fos != null) {
                                fos.close();
                            }
                            }

                            DownloadRequestData.getDoclogResponse(activity, "download", document.url, document.doc_id);

                            // A cancel (status 4) removes the Document record. Otherwise the
                            // record is marked downloaded with its file path and time, and is
                            // updated when _id came from the database, or inserted when it is new.
                            if (download_status == 4) {
                                Document.delete(document);
                            } else {
                                document.status = 3;
                                document.path = fileHelper.getFile().getAbsolutePath();
                                document.download_time = new Date().getTime();
                                if (document._id > 0)
                                    new DaoSupport(Document.class).update(document);
                                else
                                    new DaoSupport(Document.class).insert(document);
                            }
                        }

                        // Reached for both a reused file and a fresh download; opening the core on
                        // the UI thread keeps it in step with createUI. If MuPDFCore throws, core
                        // stays null, a toast appears and createUI does nothing.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                try {
                                    core = new MuPDFCore(PDFPreviewActivity.this,fileHelper.getFile().getAbsolutePath());
                                } catch (Exception e) {
                                    System.out.println(e);
                                }
                                if (core == null) {
                                    Utils.showTextToast("文档打开失败");
                                }
                                createUI(savedInstanceState);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                new AlertDialog.Builder(PDFPreviewActivity.this)
                                        .setTitle("网络连接失败，无法下载文档，请检查网络后重试")
                                        .setPositiveButton("返回", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                finish();
                                            }
                                        })
                                        .show();
                            }
                        });
                    }
                }
            }.start();
        } else {
            Utils.showTextToast(activity.getResources().getString(R.string.network_error));
        }
    }

    /**
     * Assigned in onCreate and updated from runnables posted by the download thread.
     */
    TextView pTextView;
    ProgressBar progressBar;


    /**
     * The displayed page is saved under "page" only after the reader exists; createUI reads the
     * same key back.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mDocView != null) {
            int page = mDocView.getDisplayedViewIndex();
            outState.putInt("page", page);

        }
    }

    /**
     * Flips the requested orientation from the current one; createUI labels btn_hp with the
     * target, "横屏" (landscape) while in portrait.
     */
    public void onScreenOrtentation(View v) {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * View overload so a click can run the same back logic as the key.
     */
    public void onBackPressed(View v) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {

        // document.status is the record's field and becomes 3 only after a finished download is
        // saved, or when the stored record was already 3; setResult(1) reports that to the caller.
        if (document.status == 3) {
            setResult(1);
            super.onBackPressed();
        } else {
            new AlertDialog.Builder(this)
                    .setTitle("是否取消下载?")
                    .setPositiveButton("取消下载", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            download_status = 4;
                            dialog.dismiss();
                            // Calling the superclass directly closes the screen without running
                            // this override again, so the dialog is not shown a second time.
                            PDFPreviewActivity.super.onBackPressed();
                        }
                    })
                    .setNegativeButton("继续下载", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            download_status = 1;
                            dialog.dismiss();
                        }
                    })
                    .show();
            // show() does not block, so this runs at once and pauses the download loop while the
            // dialog is open; the buttons then set 4 or 1.
            this.download_status = 2;
        }
    }

    /**
     * Does nothing while core is null. Otherwise it builds a reader whose page changes drive the
     * page label and slider, and taps and motion toggle the overlay.
     */
    public void createUI(Bundle savedInstanceState) {
        if (core != null) {
            mDocView = new MuPDFReaderView(this) {
                @Override
                protected void onMoveToChild(int i) {
                    if (core != null) {
                        // Keeps the label and slider in step whenever the reader settles on a new
                        // page, for example "3 / 12" for index 2.
                        mPageNumberView.setText(String.format("%d / %d", i + 1, core.countPages()));
                        mPageSlider.setMax((core.countPages() - 1) * mPageSliderRes);
                        mPageSlider.setProgress(i * mPageSliderRes);
                        super.onMoveToChild(i);
                    }
                }

                @Override
                protected void onTapMainDocArea() {
                    // A tap toggles the overlay, and any document motion hides it.
                    if (!mButtonsVisible) {
                        showButtons();
                    } else {
                        hideButtons();
                    }
                }

                @Override
                protected void onDocMotion() {
                    hideButtons();
                }

                @Override
                protected void onHit(Hit item) {
                }
            };
            mDocView.setAdapter(new MuPDFPageAdapter(this, core));

            if (CSDNApp.isDayFlag) {
                mButtonsView = getLayoutInflater().inflate(R.layout.pdf_preview_buttons, null);
            } else {
                mButtonsView = getLayoutInflater().inflate(R.layout.pdf_preview_buttons_night, null);
            }

            mPageSlider = (SeekBar) mButtonsView.findViewById(R.id.pageSlider);
            mPageNumberView = (TextView) mButtonsView.findViewById(R.id.pageNumber);
            showButtons();

            // smax is at least 1, so a one-page file does not divide by zero; the result is
            // ceil(10 / smax) * 2. With 3 pages: smax 2, (2 + 9) / 2 = 5, res 10, slider max 20.
            // With 50 pages: smax 49, res 2, max 98.
            int smax = Math.max(core.countPages() - 1, 1);
            mPageSliderRes = ((smax + 10 - 1) / smax) * 2;
            mPageSlider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // Adding half a step rounds to the nearest page: res 10 and progress 16 give
                    // 21 / 10 = page index 2. The reader moves only when the drag ends.
                    mDocView.setDisplayedViewIndex((seekBar.getProgress() + mPageSliderRes / 2) / mPageSliderRes);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // While dragging, only the label follows, using the same rounding.
                    updatePageNumView((progress + mPageSliderRes / 2) / mPageSliderRes);
                }
            });
            // Restore the state if the activity is recreated.
            if (savedInstanceState == null) {
                mDocView.setDisplayedViewIndex(0);
            } else {
                // Falls back to the first page when no page was saved.
                int page = savedInstanceState.getInt("page", 0);
                mDocView.setDisplayedViewIndex(page);
            }

            // The reader and the overlay are stacked in one RelativeLayout that replaces the
            // loading layout; title and btn_hp are found in the overlay's inflated buttons view.
            RelativeLayout layout = new RelativeLayout(this);
            layout.addView(mDocView);
            layout.addView(mButtonsView);

            setContentView(layout);

            ((TextView) layout.findViewById(R.id.title)).setText(document.title);
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                ((Button) layout.findViewById(R.id.btn_hp)).setText("横屏");
            } else {
                ((Button) layout.findViewById(R.id.btn_hp)).setText("竖屏");
            }
        }
    }

    /**
     * Before showing, the label and slider are synced to the current page, so a tap after
     * scrolling shows the right position.
     */
    private void showButtons() {
        if (core != null) {
            if (!mButtonsVisible) {
                mButtonsVisible = true;
                int index = mDocView.getDisplayedViewIndex();
                updatePageNumView(index);
                mPageSlider.setMax((core.countPages() - 1) * mPageSliderRes);
                mPageSlider.setProgress(index * mPageSliderRes);
                mButtonsView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * INVISIBLE hides the overlay while it keeps its place in the layout.
     */
    private void hideButtons() {
        if (mButtonsVisible) {
            mButtonsVisible = false;
            mButtonsView.setVisibility(View.INVISIBLE);
        }
    }

    private void updatePageNumView(int index) {
        if (core != null) {
            mPageNumberView.setText(String.format("%d / %d", index + 1, core.countPages()));
        }
    }


    /**
     * Returns "wifi" whenever Wi-Fi is connected, even if mobile data is too; "mobile" only when
     * mobile is connected and Wi-Fi is not; otherwise an empty string.
     */
    private String getCurrentNetStatus() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if ((mobNetInfo == null || !mobNetInfo.isConnected()) && !wifiNetInfo.isConnected()) {
            return "";
        } else {
            if (wifiNetInfo.isConnected()) {
                return "wifi";
            } else {
                if (mobNetInfo.isConnected()) {
                    return "mobile";
                } else {
                    return "";
                }
            }
        }
    }

    /**
     * 4G/3G网络下弹窗提示是否下载
     */
    private void showDownloadOrNotDialog() {
        // Set on the calling download thread before the dialog is posted, so the loop is paused
        // from its first pass instead of reading until the dialog appears.
        download_status = 2;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    new AlertDialog.Builder(PDFPreviewActivity.this)
                            .setTitle("是否取消下载?")
                            .setMessage("当前网络是4G/3G网络，是否要继续下载？")
                            .setPositiveButton("取消下载", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Cancelling ends the loop, which then removes the record, and
                                    // closes the screen without running the back-press override.
                                    download_status = 4;
                                    dialog.dismiss();
                                    PDFPreviewActivity.super.onBackPressed();
                                }
                            })
                            .setNegativeButton("继续下载", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Continuing sets status 1, so the sleeping loop resumes
                                    // reading on its next check.
                                    download_status = 1;
                                    dialog.dismiss();
                                }
                            })
                            .show();
                } catch (Exception e) {
                    System.out.println(e);
                }
            }
        });
    }
}
