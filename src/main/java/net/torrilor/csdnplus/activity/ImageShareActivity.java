/*
 * Builds a shareable card from a user's name, avatar, description and a list of trend points
 * passed in the launching intent, then lets the user save it or share it to social platforms.
 * onCreate reads the extras into fields, fills the views, draws the trend chart when points exist,
 * starts a network request for a QR code, and wires the buttons. Saving and every share button go
 * through ensureShareBitmap, which captures the root layout into one cached bitmap that later
 * clicks reuse. Saving on Android 6.0 and later first needs storage permission, and the grant
 * result comes back through onRequestPermissionsResult under request code 200.
 */
package net.torrilor.csdnplus.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import net.torrilor.roundview.CircleImageView;
import com.github.mikephil.charting.data.Entry;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.ResType;
import com.lidroid.xutils.view.annotation.ResInject;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.TrendBean;
import net.torrilor.csdnplus.dataviews.TrendsView;
import net.torrilor.csdnplus.utils.CSDNUtils;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StatusBarUtils;
import unnamed.QrCodeUtil;
import unnamed.HttpUtil;
import unnamed.ToastUtils;
import unnamed.PermissionHelper;
import unnamed.DeviceUtils;
import unnamed.NetworkUtils;
import unnamed.PermissionDialog;
import unnamed.ImageFileUtils;
import unnamed.ViewBitmapCapturer;
import unnamed.ImageLoader;

@NBSInstrumented
public class ImageShareActivity extends BaseActivity {

    /**
     * Start of each saved image's file name; saveShareImage appends the current time in
     * milliseconds so each save gets a new name.
     */
    private static final String trendFilePrefix = "trend";
    public NBSTraceUnit traceUnit;
    @ViewInject(R.id.rl_root)
    private RelativeLayout rootLayout;
    @ViewInject(R.id.civ_head)
    private CircleImageView headImage;
    @ViewInject(R.id.tv_name)
    private TextView nameText;
    @ViewInject(R.id.view_chart)
    private TrendsView chartView;
    @ViewInject(R.id.iv_qr)
    private ImageView qrImage;
    @ViewInject(R.id.tv_time)
    private TextView timeText;
    @ViewInject(R.id.tv_desc)
    private TextView descText;
    @ViewInject(R.id.ll_save)
    private LinearLayout saveButton;
    @ViewInject(R.id.ll_weibo)
    private LinearLayout weiboButton;
    @ViewInject(R.id.ll_weixin)
    private LinearLayout weixinButton;
    @ViewInject(R.id.ll_weixin_circle)
    private LinearLayout weixinCircleButton;
    @ViewInject(R.id.ll_qq)
    private LinearLayout qqButton;
    @ViewInject(R.id.ll_qzone)
    private LinearLayout qzoneButton;
    @ViewInject(R.id.ll_ding)
    private LinearLayout dingButton;
    @ViewInject(R.id.rl_back)
    private RelativeLayout backButton;
    /**
     * Filled from string resources by ViewUtils.inject; the save toasts choose between
     * saveSuccessText and saveFailText.
     */
    @ResInject(id = R.string.his_main_no_desc, type = ResType.String)
    public String noDescText;
    @ResInject(id = R.string.pic_save_suc, type = ResType.String)
    public String saveSuccessText;
    @ResInject(id = R.string.pic_save_fail, type = ResType.String)
    public String saveFailText;
    /**
     * These five fields come only from the launching intent via readIntentExtras and can be null
     * when an extra is absent.
     */
    private String username;
    private String nickname;
    private String avatarUrl;
    private ArrayList<TrendBean> trends;
    private String desc;
    /**
     * Lazily captured snapshot of rootLayout; once set it is never recaptured, so it shows the
     * card as it looked at the first save or share.
     */
    private Bitmap shareBitmap;
    /**
     * Month-and-day pattern used by formatTime.
     */
    private String datePattern = "M月d日";

    @Override

    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());

        super.onCreate(savedInstanceState);
        // The theme is applied after super.onCreate but before setContentView, so the inflated
        // layout picks it up.
        setTheme(R.style.AppTheme_Day);

        setContentView(R.layout.activity_image_share);
        // Must follow setContentView because injection finds the views in the inflated layout.
        ViewUtils.inject(this);

        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.black), false);
        // Extras must be read before populateViews and loadQrCode, which use username, nickname,
        // avatarUrl, desc and trends.
        readIntentExtras();
        populateViews();
        loadQrCode();
        bindClickListeners();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_image_share;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 200 is the code that the save button's permission dialog passes to requestPermissions;
        // other request codes are ignored here.
        if (requestCode == 200) {
            // Asks the system for the current permission state instead of reading grantResults.
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                ToastUtils.show(saveFailText);
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    // No rationale while still denied is the case where the system prompt will not
                    // show again, so the user is taken to the app settings screen.
                    new PermissionHelper().openAppSettings(this);
                }
            } else {
                saveShareImage();
            }
        }
    }

    private void loadQrCode() {
        // With no network no request is made, and the QR view keeps whatever the layout gives it.
        if (!NetworkUtils.isNetworkAvailable()) return;
        try {
            // The callback link carries the username and is URL-encoded as a whole, so it travels
            // as one query parameter; UTF-8 is always supported in Java, so the catch below should
            // not be reached.
            HttpUtil.request("https://www.vendor.example/apps/download?code=blink_1556418341&callback=" +
                            URLEncoder.encode("vendorapp://web?url=https://app.vendor.example/other?username=" + username, "UTF-8"),
                    new HttpUtil.ResponseCallback() {
                        @Override
                        public void onResponse(boolean succ, String response, JSONObject jsObj) {
                            // The QR code is drawn only for a successful response whose JSON has a
                            // non-empty "data" string; any other outcome leaves the QR view
                            // unchanged.
                            if (succ) {
                                if (jsObj.has("data")) {
                                    try {
                                        String data = jsObj.getString("data");
                                        if (StringUtils.isEmpty(data)) return;
                                        // Encodes the returned data into a 200 by 200 bitmap,
                                        // passing the launcher drawable decoded as a bitmap.
                                        Bitmap b = QrCodeUtil.createQrCode(data, 200, 200,
                                                NBSBitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.plus_launcher, null ));
                                        qrImage.setImageBitmap(b);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    });

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    private void ensureShareBitmap() {
        // A null result from capture leaves the field null, so the next call tries again; callers
        // must still check for null.
        if (shareBitmap == null) {
            shareBitmap = ViewBitmapCapturer.capture(rootLayout);
        }
    }

    /**
     * Fills the chart from trends, whose X values are numeric strings and Y values floats, and
     * shows the last point's formatted time.
     */
    private void buildTrendChart() {
        // min starts from the first point's Y, but max starts at 0, so the chart maximum is never
        // below 0; for Y values 3, 7, 5 the loop gives min 3 and max 7.
        float min = trends.get(0).getY();
        ArrayList<Entry> entries = new ArrayList<>();
        float max = 0;
        for (int i = 0; i < trends.size(); i++) {
            TrendBean bean = trends.get(i);
            // Null entries are skipped in the loop, but the first and last elements are used
            // directly below.
            if (bean != null) {
                if (bean.getY() > max) max = bean.getY();
                if (bean.getY() < min) min = bean.getY();
                entries.add(new Entry(Float.parseFloat(bean.getX()), bean.getY()));
            }
        }
        // The last point is taken as the latest time and the X axis runs from the first point's X
        // to the last point's X, so the list is expected in ascending X order.
        timeText.setText(formatTime(trends.get(trends.size() - 1).getX()));
        chartView.setXMax(Float.parseFloat(trends.get(trends.size() - 1).getX()));
        chartView.setXMin(Float.parseFloat(trends.get(0).getX()));
        chartView.setMax(max);
        chartView.setMin(min);
        chartView.setData(entries);
    }

    private void readIntentExtras() {
        username = getIntent().getStringExtra("username");
        nickname = getIntent().getStringExtra("nickname");
        avatarUrl = getIntent().getStringExtra("avatar");
        desc = getIntent().getStringExtra("desc");
        // Unchecked cast; trends is null when the extra is missing, which populateViews checks
        // before building the chart.
        trends = (ArrayList<TrendBean>) getIntent().getSerializableExtra("trends");
    }

    private void bindClickListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click handler wraps its action in the NBS enter and exit calls and then
                // reports the click to two trackers, with the second call inside a catch of any
                // Throwable so a tracking failure cannot break the click.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                try {
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                } catch (Throwable ignored) {}
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                //6.0动态权限检测
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    int permission = ContextCompat.checkSelfPermission(ImageShareActivity.this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);

                    if (permission != PackageManager.PERMISSION_GRANTED) {
                        // When permission is missing, an explanatory dialog is shown first, and
                        // the system request is made only from its canNext callback.
                        new PermissionDialog(ImageShareActivity.this, new PermissionDialog.PermissionDialogCallback() {
                            @Override
                            public void canNext() {
                                // The system prompt is always requested; a permanent denial is
                                // sent to the app settings from onRequestPermissionsResult.
                                ActivityCompat.requestPermissions(ImageShareActivity.this, PermissionHelper.PERMISSIONS_STORAGE, 200);
                            }
                        }).show();
                    } else {
                        saveShareImage();
                    }
                } else {
                    saveShareImage();
                }
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                try {
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                } catch (Throwable ignored) {}
            }
        });
        weiboButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Each share button differs only in the platform constant passed to
                // shareToPlatform.
                shareToPlatform(SHARE_MEDIA.SINA);
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                try {
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                } catch (Throwable ignored) {}
            }
        });
        weixinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                shareToPlatform(SHARE_MEDIA.WEIXIN);
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                try {
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                } catch (Throwable ignored) {}
            }
        });
        weixinCircleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                shareToPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                try {
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                } catch (Throwable ignored) {}
            }
        });
        qqButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                shareToPlatform(SHARE_MEDIA.QQ);
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                try {
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                } catch (Throwable ignored) {}
            }
        });
        qzoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                shareToPlatform(SHARE_MEDIA.QZONE);
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                try {
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                } catch (Throwable ignored) {}
            }
        });
        dingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                shareToPlatform(SHARE_MEDIA.DINGTALK);
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                try {
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                } catch (Throwable ignored) {}
            }
        });
    }

    private void populateViews() {
        // The avatar is loaded only for a non-empty URL; otherwise headImage keeps its layout
        // image.
        if (StringUtils.isNotEmpty(avatarUrl)) {
            ImageLoader.getInstance().loadAvatar(this, headImage, avatarUrl);
        }
        nameText.setText(nickname);
        descText.setText(desc);
        // With a null or empty list the chart and the time text keep their layout defaults.
        if (trends != null && trends.size() > 0) {
            buildTrendChart();
        }
    }

    private void saveShareImage() {
        // The event is logged before the capture, so it is recorded even when no bitmap results.
        CSDNUtils.uploadEvent(this, "save_share_photo_blink");
        ensureShareBitmap();
        // A null capture gives no toast at all; otherwise saveBitmap's boolean result picks the
        // success or failure text.
        if (shareBitmap != null) {
            ToastUtils.show(ImageFileUtils.saveBitmap(this, shareBitmap, trendFilePrefix + new Date().getTime()) ? saveSuccessText : saveFailText);
        }
    }

    private void shareToPlatform(SHARE_MEDIA platform) {
        ensureShareBitmap();
        // Unlike saving, a failed capture here shows a fixed failure toast.
        if (shareBitmap == null) {
            ToastUtils.show("分享失败");
            return;
        }
        // Wraps the cached bitmap as share media and starts the share for the given platform.
        UMImage image = new UMImage(this, shareBitmap);
        new ShareAction(this).setPlatform(platform).withMedia(image).share();
    }

    //将时间戳格式化为日期文本，解析失败时返回原值
    public String formatTime(String str) {
        // A new SimpleDateFormat is made on each call with the default locale and time zone; for
        // input "abc" parseLong throws and the result is "abc".
        String r = "";
        try {
            SimpleDateFormat sdr = new SimpleDateFormat(datePattern);
            long lcc = Long.parseLong(str);
            r = sdr.format(new Date(lcc));
        } catch (Exception e) {
            e.printStackTrace();

            r = str;
        }
        return r;
    }

    @Override
    public void onRestart() {
        // Each lifecycle override calls its NBS begin hook before super and its end hook after, so
        // the timing covers the superclass work.
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());

        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());

        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());

        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        // Only the application state monitor is told of the stop, before super.onStop runs.
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());

        super.onStop();

    }
}
