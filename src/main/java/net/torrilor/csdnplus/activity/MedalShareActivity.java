/*
 * Builds a shareable card for one medal and lets the user save it to storage or send it through a
 * social share platform. onCreate binds the views, scales the card to the screen, and shows the
 * medal image and name passed in the intent. It then starts two async loads that fill in the rest
 * of the card: a QR code drawn with the user's avatar as its logo, and a strip showing every medal
 * the user owns. Every save or share captures shareContentLayout once into shareBitmap and reuses
 * that bitmap afterwards. On API 23 and up, saving first goes through a storage-permission dialog,
 * and the flow resumes in onRequestPermissionsResult under request code 200.
 */
package net.torrilor.csdnplus.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.ResType;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ResInject;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.Date;
import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.NewMedalItem;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.utils.CSDNUtils;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AccountUtils;
import unnamed.ApiClient;
import retrofit2.Callback;
import retrofit2.Call;
import unnamed.CurrentUser;
import unnamed.DeviceUtils;
import unnamed.HttpUtil;
import unnamed.ImageFileUtils;
import unnamed.ImageLoader;
import unnamed.PermissionDialog;
import unnamed.PermissionHelper;
import unnamed.QrCodeUtil;
import retrofit2.Response;
import unnamed.ScreenUtils;
import unnamed.StatisticsUtils;
import unnamed.StatusBarUtils;
import unnamed.ToastUtils;
import unnamed.ViewBitmapCapturer;

@ContentView(R.layout.activity_medal_share)
@NBSInstrumented
public class MedalShareActivity extends BaseActivity {

    /**
     * The root of the card. Its pixels are what gets saved or shared, so only views inside it
     * appear in the exported image.
     */
    @ViewInject(R.id.layout_share_content)
    private RelativeLayout shareContentLayout;


    @ViewInject(R.id.img_share_bg)
    private ImageView shareBgImage;


    @ViewInject(R.id.img_medal_bg)
    private FrameLayout medalBgLayout;


    @ViewInject(R.id.img_share_medal_qr_content)
    private FrameLayout qrContentLayout;


    @ViewInject(R.id.img_medal)
    private ImageView medalImage;


    @ViewInject(R.id.tv_medal_title)
    private TextView medalTitle;


    @ViewInject(R.id.tv_more_medal_title)
    private TextView moreMedalTitle;


    @ViewInject(R.id.img_share_medal_qr)
    private ImageView qrImage;


    @ViewInject(R.id.layout_medal)
    private LinearLayout medalLayout;


    /**
     * Container that receives one small ImageView per owned medal once the medal list arrives.
     */
    @ViewInject(R.id.layout_medal_info)
    private LinearLayout medalInfoLayout;


    @ViewInject(R.id.ll_save)
    private LinearLayout saveLayout;

    @ViewInject(R.id.ll_weibo)
    private LinearLayout weiboLayout;

    @ViewInject(R.id.ll_weixin)
    private LinearLayout weixinLayout;

    @ViewInject(R.id.ll_weixin_circle)
    private LinearLayout weixinCircleLayout;

    @ViewInject(R.id.ll_qq)
    private LinearLayout qqLayout;

    @ViewInject(R.id.ll_qzone)
    private LinearLayout qzoneLayout;


    @ViewInject(R.id.ll_ding)
    private LinearLayout dingLayout;


    @ViewInject(R.id.img_share_back)
    private ImageView shareBackImage;

    /**
     * Filled from the "imageUrl" and "name" intent extras in onCreate; either may be null if the
     * caller omitted the extra.
     */
    private String imageUrl;
    private String medalName;

    /**
     * Replaced by the medal-list response body only when that list is non-empty; stays null if the
     * request fails or returns nothing.
     */
    private List<NewMedalItem> medalItems;

    /**
     * Per-medal icon size and left margin in pixels. They are null until adjustLayoutSizes runs,
     * and createMedalImageView unboxes them, so that method must run before any medal images are
     * created.
     */
    private BigDecimal imageSize;
    private BigDecimal imageMargin;


    @ResInject(id = R.string.pic_save_suc, type = ResType.String)
    public String picSaveSuccessMsg;

    @ResInject(id = R.string.pic_save_fail, type = ResType.String)
    public String picSaveFailMsg;

    /**
     * Lazily captured copy of the card, shared by the save path and every share platform; see
     * captureShareBitmap.
     */
    private Bitmap shareBitmap;


    /**
     * File-name prefix for saved cards; saveSharePhoto appends the current epoch milliseconds so
     * that each save gets a distinct name.
     */
    private static final String MEDAL_SHARE_PREFIX = "medalShare";

    /**
     * Whether the storage permission has been requested from this screen yet.
     */
    private boolean storagePermissionRequested;

    @Override
    public int getLayoutId() {
        // The real layout comes from the @ContentView annotation, not from this value.
        return 0;
    }

    public NBSTraceUnit _nbs_trace;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // Must run before anything below, since each later step reads the injected view fields and
        // strings.
        ViewUtils.inject(this);
        StatusBarUtils.setColor(this, Color.parseColor("#000000"), false);

        // Runs before loadMedalList so that imageSize and imageMargin are set before the
        // medal-list callback builds icons from them.
        adjustLayoutSizes();

        loadQrCode();

        imageUrl = getIntent().getStringExtra("imageUrl");
        medalName = getIntent().getStringExtra("name");
        ImageLoader.getInstance().loadImage(this, imageUrl, medalImage);
        medalTitle.setText(medalName);

        initShareClickListeners();


        loadMedalList();
        NBSAppInstrumentation.activityCreateEndIns();
    }


    private void loadMedalList() {
        // The second argument is passed through to the service as given. Results arrive on
        // Retrofit's callback executor and are applied straight to views.
        ApiClient.getService().getMedalList(AccountUtils.getUserName(), true).enqueue(new Callback<ResponseResult<List<NewMedalItem>>>() {
            @Override
            public void onResponse(Call<ResponseResult<List<NewMedalItem>>> call, Response<ResponseResult<List<NewMedalItem>>> response) {
                // Requires a non-null body with a non-empty list before touching state. Otherwise
                // the strip and the count title keep their layout defaults.
                if (response != null && response.body() != null && response.body().data != null) {
                    if (response.body().data != null && response.body().data.size() > 0) {
                        medalItems = response.body().data;
                        addMedalImages();
                        // Shows the nickname, the fixed phrase and the list size; with 5 medals
                        // the count part reads "拥有5个勋章".
                        moreMedalTitle.setText(CurrentUser.getNickName() + "拥有" + medalItems.size() + "个勋章");
                    }
                }

            }

            // Failures are ignored, so the card is still usable for saving and sharing, just
            // without the medal strip.
            @Override
            public void onFailure(Call<ResponseResult<List<NewMedalItem>>> call, Throwable t) {

            }
        });
    }

    /**
     * Builds one square icon of imageSize pixels with an imageMargin left margin, so icons sit in
     * a row inside the LinearLayout. With a 1080 px screen, each icon is 62 px with a 20 px gap.
     */
    private ImageView createMedalImageView(NewMedalItem bean) {
        ImageView imageView = new ImageView(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imageSize.intValue(), imageSize.intValue());

        layoutParams.leftMargin = imageMargin.intValue();
        imageView.setLayoutParams(layoutParams);
        ImageLoader.getInstance().loadImage(this, imageView, bean.imageUrl);
        return imageView;
    }

    /**
     * Captures the card only on the first call. Later saves and shares reuse the same bitmap, so
     * content that loads after the first capture (QR code, medal icons) is not in it. A null
     * result is left null and retried on the next call.
     */
    private void captureShareBitmap() {
        if (this.shareBitmap == null) {
            this.shareBitmap = ViewBitmapCapturer.capture(shareContentLayout);
        }
    }

    /**
     * Wires the save, share and back buttons. Every share button follows the same order: record
     * the platform label, upload the share_medal event, then share the captured card to that
     * platform.
     */
    private void initShareClickListeners() {
        saveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Below API 23, storage permission is granted at install time, so saving goes
                // straight ahead.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (ContextCompat.checkSelfPermission(MedalShareActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        // The dialog explains the need before any system prompt; nothing happens
                        // until its callback calls canNext.
                        new PermissionDialog(MedalShareActivity.this, new PermissionDialog.PermissionDialogCallback() {
                            @Override
                            public void canNext() {
                                // After the first request, when Android says no rationale should be
                                // shown, the user is sent to the app's permission settings instead
                                // of getting the system prompt.
                                if (!storagePermissionRequested || shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                    storagePermissionRequested = true;
                                    // The request code 200 must match the check in
                                    // onRequestPermissionsResult, which is where saving resumes
                                    // after the user answers.
                                    ActivityCompat.requestPermissions(MedalShareActivity.this, PermissionHelper.STORAGE_PERMISSIONS,
                                            200);
                                } else {
                                    new PermissionHelper().openPermissionSettings(MedalShareActivity.this);
                                }
                            }
                        }).show();
                    } else {
                        saveSharePhoto();
                    }
                } else {
                    saveSharePhoto();
                }
                // The instrumentation exit and the click tracking run after the action, whichever
                // branch was taken.
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                // Any Throwable from this second tracker is swallowed, so the click handler always
                // finishes normally.
                try {
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                } catch (Throwable ignored) {
                }
            }
        });

        weiboLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The label passed to StatisticsUtils identifies the platform for statistics only;
                // the actual target is the SHARE_MEDIA constant below.
                StatisticsUtils.onShareClick("微博");
                uploadEvent();
                shareMedia(SHARE_MEDIA.SINA);
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                try {
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                } catch (Throwable ignored) {
                }
            }
        });

        weixinLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                StatisticsUtils.onShareClick("微信");

                uploadEvent();
                shareMedia(SHARE_MEDIA.WEIXIN);
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                try {
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                } catch (Throwable ignored) {
                }
            }
        });

        weixinCircleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                StatisticsUtils.onShareClick("朋友圈");
                uploadEvent();
                shareMedia(SHARE_MEDIA.WEIXIN_CIRCLE);
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                try {
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                } catch (Throwable ignored) {
                }
            }
        });

        qqLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                StatisticsUtils.onShareClick("QQ");
                uploadEvent();
                shareMedia(SHARE_MEDIA.QQ);
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                try {
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                } catch (Throwable ignored) {
                }
            }
        });

        qzoneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                StatisticsUtils.onShareClick("QQ空间");
                uploadEvent();
                shareMedia(SHARE_MEDIA.QZONE);
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                try {
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                } catch (Throwable ignored) {
                }
            }
        });

        dingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                StatisticsUtils.onShareClick("钉钉");
                uploadEvent();
                shareMedia(SHARE_MEDIA.DINGTALK);
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                try {
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                } catch (Throwable ignored) {
                }
            }
        });

        // The back arrow simply closes the screen; no state needs saving, since the card exists
        // only in memory.
        shareBackImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                try {
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                } catch (Throwable ignored) {
                }
            }
        });
    }


    /**
     * Adds icons only when the user owns more than one medal. With exactly one, the strip stays
     * empty while the count title still shows 1. Each call appends, so a second successful
     * response would add a second set of icons.
     */
    private void addMedalImages() {
        if (medalItems != null && medalItems.size() > 1) {
            for (int i = 0; i < medalItems.size(); i++) {
                ImageView imageView = createMedalImageView(medalItems.get(i));
                medalInfoLayout.addView(imageView);
            }
        }
    }


    /**
     * Scales the share card's views relative to a 414-wide design, with a 2:3 card aspect ratio.
     */
    private void adjustLayoutSizes() {

        // Sizes come from a 414-unit-wide reference design. currScreenWRate maps reference units
        // to pixels, and the card height is 1.5 times the screen width. With width 1080: height =
        // 540 × 3 = 1620, and the rate is 2.60870 (rounded half-up to 5 places).
        BigDecimal screenWidth = BigDecimal.valueOf(ScreenUtils.getScreenWidth(this));
        BigDecimal shareLayoutMaxHeight = screenWidth.divide(BigDecimal.valueOf(2), 5, BigDecimal.ROUND_HALF_UP).multiply(BigDecimal.valueOf(3));

        BigDecimal currScreenWRate = screenWidth.divide(BigDecimal.valueOf(414), 5, BigDecimal.ROUND_HALF_UP);
        BigDecimal layoutFormatRate = shareLayoutMaxHeight.divide(BigDecimal.valueOf(621), 5, BigDecimal.ROUND_HALF_UP);


        // Each cast assumes that view's parent in the layout is of the matching type (FrameLayout
        // or RelativeLayout); any other parent throws ClassCastException here.
        FrameLayout.LayoutParams shareContentParams = (FrameLayout.LayoutParams) shareContentLayout.getLayoutParams();
        shareContentParams.height = shareLayoutMaxHeight.intValue();
        shareContentLayout.setLayoutParams(shareContentParams);
        RelativeLayout.LayoutParams shareBgParams = (RelativeLayout.LayoutParams) shareBgImage.getLayoutParams();
        shareBgParams.height = shareLayoutMaxHeight.intValue();
        shareBgImage.setLayoutParams(shareBgParams);

        // intValue truncates toward zero. With the 1080 px example, 2.60870 × 366 = 954.78, which
        // becomes 954 px square.
        BigDecimal medalBgSize = currScreenWRate.multiply(BigDecimal.valueOf(366));
        RelativeLayout.LayoutParams medalBgParams = (RelativeLayout.LayoutParams) medalBgLayout.getLayoutParams();
        medalBgParams.width = medalBgSize.intValue();
        medalBgParams.height = medalBgSize.intValue();
        medalBgLayout.setLayoutParams(medalBgParams);


        // With width 1080: the medal image is 662 px, and the title below is 730 × 130 px.
        BigDecimal medalImageSize = currScreenWRate.multiply(BigDecimal.valueOf(254));
        FrameLayout.LayoutParams medalImageParams = (FrameLayout.LayoutParams) medalImage.getLayoutParams();
        medalImageParams.width = medalImageSize.intValue();
        medalImageParams.height = medalImageSize.intValue();
        medalImage.setLayoutParams(medalImageParams);


        BigDecimal medalTitleLayoutWidth = currScreenWRate.multiply(BigDecimal.valueOf(280));
        BigDecimal medalTitleLayoutHeight = currScreenWRate.multiply(BigDecimal.valueOf(50));
        FrameLayout.LayoutParams medalTitleParams = (FrameLayout.LayoutParams) medalTitle.getLayoutParams();
        medalTitleParams.width = medalTitleLayoutWidth.intValue();
        medalTitleParams.height = medalTitleLayoutHeight.intValue();
        medalTitle.setLayoutParams(medalTitleParams);

        // The medal strip row spans the same 366 reference units as the medal background (954 px
        // at width 1080), 166 px high with a 20 px top margin.
        BigDecimal medalLayoutWidth = currScreenWRate.multiply(BigDecimal.valueOf(366));
        BigDecimal medalLayoutHeight = currScreenWRate.multiply(BigDecimal.valueOf(64));
        BigDecimal medalTopMargin = currScreenWRate.multiply(BigDecimal.valueOf(8));
        RelativeLayout.LayoutParams medalLayoutParams = (RelativeLayout.LayoutParams) medalLayout.getLayoutParams();
        medalLayoutParams.topMargin = medalTopMargin.intValue();
        medalLayoutParams.width = medalLayoutWidth.intValue();
        medalLayoutParams.height = medalLayoutHeight.intValue();
        medalLayout.setLayoutParams(medalLayoutParams);

        // With width 1080: the QR frame is 297 px square, with a 78 px top margin and a 31 px
        // bottom margin.
        BigDecimal qrWidth = currScreenWRate.multiply(BigDecimal.valueOf(114));
        BigDecimal topMargin = currScreenWRate.multiply(BigDecimal.valueOf(30));
        BigDecimal bottomMargin = currScreenWRate.multiply(BigDecimal.valueOf(12));

        RelativeLayout.LayoutParams qrContentParams = (RelativeLayout.LayoutParams) qrContentLayout.getLayoutParams();
        qrContentParams.width = qrWidth.intValue();
        qrContentParams.height = qrWidth.intValue();
        qrContentParams.bottomMargin = bottomMargin.intValue();
        qrContentParams.topMargin = topMargin.intValue();
        qrContentLayout.setLayoutParams(qrContentParams);
        // Stored rather than applied, because the icons they size are created later in the
        // medal-list callback.
        imageSize = currScreenWRate.multiply(BigDecimal.valueOf(24));
        imageMargin = currScreenWRate.multiply(BigDecimal.valueOf(8));


    }


    private void loadQrCode() {
        // Skipped entirely when offline, so the QR slot keeps whatever the layout shows by
        // default.
        if (!DeviceUtils.isNetworkAvailable()) {
            return;
        }
        try {
            // The callback URL, which carries the user name, is URL-encoded with UTF-8 so it
            // survives as a single query value. UTF-8 is always supported on the JVM, so the catch
            // below does not fire in practice.
            HttpUtil.get("https://www.portal.example/apps/download?code=YOUR_APP_CODE&callback=" + URLEncoder.encode("mobileapp://web?url=https://app.portal.example/other?username=" + AccountUtils.getUserName(), "UTF-8"), new HttpUtil.HttpCallback() {
                @Override
                public void onResponse(boolean succ, String response, JSONObject jsObj) {
                    // The response's "data" string is the text encoded into the QR code; a missing
                    // or empty value leaves the QR slot untouched.
                    if (succ && jsObj.has("data")) {
                        try {
                            String qrUrl = jsObj.getString("data");
                            if (StringUtils.isEmpty(qrUrl)) {
                                return;
                            }
                            // The QR code is drawn only after the avatar loads as a bitmap; if the
                            // avatar fails to load, onResourceReady is never called and no QR code
                            // appears. Glide.with(activity) ties this request to the activity's
                            // lifecycle.
                            Glide.with(MedalShareActivity.this).asBitmap().load(CurrentUser.getAvatarUrl()).into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                    // Builds a 200 × 200 QR code for qrUrl with the avatar as its
                                    // logo; the two colors are passed as ARGB values.
                                    Bitmap bitmap = QrCodeUtil.createQrCodeWithLogo(qrUrl, 200, 200, resource, Color.parseColor("#FFC79947"), Color.parseColor("#FFFFFFFF"));
                                    qrImage.setImageBitmap(bitmap);
                                }
                            });
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }
            });

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reached only after storage access is ensured, or on older APIs. The save_share_photo_blink
     * event is uploaded even when capture then fails. If the bitmap is null, nothing is shown to
     * the user.
     */
    private void saveSharePhoto() {
        CSDNUtils.uploadEvent(this, "save_share_photo_blink");
        captureShareBitmap();
        if (this.shareBitmap != null) {
            boolean success = ImageFileUtils.saveBitmap(this, this.shareBitmap, MEDAL_SHARE_PREFIX + new Date().getTime());
            // ImageFileUtils.saveBitmap reports success as a boolean, which selects between the
            // two injected strings.
            ToastUtils.show(success ? picSaveSuccessMsg : picSaveFailMsg);
        }
    }

    /**
     * Uses the current permission state rather than grantResults, so the outcome reflects what the
     * system actually holds after the prompt.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 200) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // A denial is shown as the plain save-failure message, with no further prompt.
                ToastUtils.show(picSaveFailMsg);
            } else {
                saveSharePhoto();
            }
        }
    }

    /**
     * Shares the same cached bitmap as saving. A null capture shows the failure toast instead of
     * opening the share sheet.
     */
    private void shareMedia(SHARE_MEDIA shareMedia) {
        captureShareBitmap();
        if (this.shareBitmap == null) {
            ToastUtils.show("分享失败");
            return;
        }

        // UMImage wraps the in-memory bitmap; ShareAction then hands it to the platform picked by
        // the caller.
        UMImage image = new UMImage(this, this.shareBitmap);
        new ShareAction(this).setPlatform(shareMedia)
                .withMedia(image)//分享内容
                .share();
    }


    /**
     * Called once per share-button click, before sharing, whether or not the share later succeeds.
     */
    private void uploadEvent() {
        CSDNUtils.uploadEvent(this, "share_medal");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only delegates; back-key handling is unchanged from the superclass.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // Each lifecycle override brackets the super call with the agent's begin and end hooks, so
        // the superclass's own work falls inside the measured span.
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
        // Start and stop are reported to the application state monitor before the super call,
        // letting it track foreground and background transitions.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
