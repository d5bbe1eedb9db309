/*
 * Builds a shareable profile card for the user passed in through the intent, then lets the viewer
 * save it to storage or send it to a social platform. onCreate inflates the layout, injects the
 * annotated views and strings, and reads the extras. Only if the activity was not finished for
 * missing data does it fill the card and wire the buttons. init scales the card to the screen
 * width and fills the text, the avatar and two QR codes. Each save or share click captures
 * rootLinearLayout again into shareBitmap, so the image matches what is on screen. On API 23+ a
 * save may first pass through a permission dialog and onRequestPermissionsResult.
 */
package net.torrilor.csdnplus.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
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
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import net.torrilor.roundview.RoundLinearLayout;
import net.torrilor.roundview.RoundRelativeLayout;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.ResType;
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

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.MyTrans;
import net.torrilor.csdnplus.utils.CSDNUtils;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StatusBarUtils;
import unnamed.QrCodeUtil;
import unnamed.HttpUtil;
import unnamed.ToastUtils;
import unnamed.PermissionHelper;
import unnamed.DisplayUtil;
import unnamed.DeviceUtils;
import unnamed.NetworkUtils;
import unnamed.StatisticsUtils;
import unnamed.TextFormatter;
import unnamed.PermissionDialog;
import unnamed.ImageFileUtils;
import unnamed.ViewBitmapCapturer;
import unnamed.ImageLoader;

/**
 * Annotated for the NBS agent; the lifecycle overrides at the end only report the start and end of
 * each callback around the super call.
 */
@NBSInstrumented
public class UserImageShareActivity extends BaseActivity {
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
    @ViewInject(R.id.rl_back)
    private RelativeLayout backLayout;

    /**
     * Last capture of rootLinearLayout, overwritten by every save or share click; both users check
     * it for null before use.
     */
    private Bitmap shareBitmap;

    /**
     * Set when the first system permission prompt is issued from this screen, so canNext can tell
     * "not yet asked" apart from "asked and permanently refused".
     */
    private boolean storagePermissionRequested;

    public NBSTraceUnit traceUnit;

    /**
     * Filled by ViewUtils.inject in onCreate; used as toast text for save results and also when
     * storage permission is refused.
     */
    @ResInject(id = R.string.pic_save_suc, type = ResType.String)
    public String saveSuccessMessage;
    @ResInject(id = R.string.pic_save_fail, type = ResType.String)
    public String saveFailMessage;
    @ViewInject(R.id.rl_root)
    private RelativeLayout rootRelativeLayout;
    @ViewInject(R.id.ll_root)
    private LinearLayout rootLinearLayout;
    @ViewInject(R.id.iv_qr_code_back)
    private ImageView qrCodeBackImage;
    @ViewInject(R.id.rl_top_container)
    private RelativeLayout topContainer;
    @ViewInject(R.id.rl_qr_code)
    private RoundRelativeLayout qrCodeLayout;
    @ViewInject(R.id.iv_qr_code)
    private ImageView qrCodeImage;
    @ViewInject(R.id.rl_avatar)
    private RelativeLayout avatarLayout;
    @ViewInject(R.id.iv_avatar)
    private ImageView avatarImage;
    @ViewInject(R.id.tv_desc)
    private TextView descText;
    @ViewInject(R.id.rl_data)
    private RelativeLayout dataLayout;
    @ViewInject(R.id.tv_name)
    private TextView nameText;
    @ViewInject(R.id.ll_medal)
    private LinearLayout medalLayout;
    @ViewInject(R.id.tv_user_desc)
    private TextView userDescText;
    @ViewInject(R.id.tv_fans)
    private TextView fansText;
    @ViewInject(R.id.tv_look)
    private TextView viewCountText;
    @ViewInject(R.id.tv_original)
    private TextView originalCountText;
    @ViewInject(R.id.tv_blink)
    private TextView blinkCountText;
    @ViewInject(R.id.ll_no_data)
    private LinearLayout noDataLayout;
    @ViewInject(R.id.tv_no_data_name)
    private TextView noDataNameText;
    @ViewInject(R.id.tv_no_data_user_desc)
    private TextView noDataUserDescText;
    @ViewInject(R.id.tv_share_count)
    private TextView shareCountText;
    @ViewInject(R.id.ll_show_data)
    private RoundLinearLayout showDataLayout;
    @ViewInject(R.id.iv_expert)
    private ImageView expertImage;
    @ViewInject(R.id.ll_save)
    private LinearLayout saveLayout;
    @ViewInject(R.id.ll_weibo)
    private LinearLayout weiboLayout;
    /**
     * Profile from the "user_data" extra; init dereferences it without null checks, so init may
     * only run after readIntentData kept the activity alive.
     */
    private MyTrans userData;
    /**
     * Taken from the "username" extra and embedded in the QR callback URL.
     */
    private String username;
    /**
     * Prefix of saved image file names; the current epoch milliseconds are appended to it.
     */
    private static final String userTag = "user";

    /**
     * Fully opaque ARGB colour passed to both QR renderings.
     */
    private int qrCodeColor = 0xFFFC5531;

    /**
     * Returns 0; the layout is set explicitly with setContentView in onCreate instead.
     */
    @Override
    public int getLayoutId() {
        return 0;
    }

    /**
     * Maps null or "" to "0" and returns anything else as is, e.g. "12" stays "12", so formatCount
     * never receives empty input.
     */
    private String valueOrZero(String v) {
        return StringUtils.isEmpty(v) ? "0" : v;
    }

    /**
     * username is read only when user_data is a MyTrans, so a wrong extra type leaves both fields
     * unset and ends in finish(). finish only schedules the close, which is why onCreate checks
     * isFinishing afterwards.
     */
    private void readIntentData() {
        if (getIntent().hasExtra("user_data") && getIntent().getSerializableExtra("user_data") instanceof MyTrans) {
            userData = (MyTrans) getIntent().getSerializableExtra("user_data");
            username = getIntent().getStringExtra("username");
        }
        if (userData == null || StringUtils.isEmpty(username)) {
            finish();
        }
    }

    /**
     * Returns silently when offline, leaving both QR images as the layout defines them.
     */
    private void loadQrCode() {
        if (!NetworkUtils.isNetworkAvailable()) {
            return;
        }

        try {
            // The inner callback URL is URL-encoded as one query value, so its own "?", "=" and
            // "://" cannot split the outer query string.
            String targetUrl = String.format("https://www.vendor.example/apps/download?code=APP_CODE&uLinkId=ULINK_ID&callback=%s", URLEncoder.encode(String.format("vendorapp://web?url=https://app.vendor.example/other?username=%s", username), "UTF-8"));
            // Draws the full target URL as a 600×600 QR into the large background image at once,
            // before any network reply arrives.
            Bitmap qrCodeBit = QrCodeUtil.createQrCode(targetUrl, 600, 600, null, qrCodeColor);
            qrCodeBackImage.setImageBitmap(qrCodeBit);

            // Requests the same URL; a non-empty "data" string in the reply becomes a second,
            // 300×300 QR in qrCodeImage. On failure, a missing key or an empty value the inner
            // image is left unchanged.
            HttpUtil.request(targetUrl, new HttpUtil.HttpCallback() {
                @Override
                public void onResponse(boolean success, String response, JSONObject jsonObject) {
                    if (success && jsonObject.has("data")) {
                        try {
                            String userUrl = jsonObject.getString("data");
                            if (StringUtils.isEmpty(userUrl)) {
                                return;
                            }

                            Bitmap userQrCodeBit = QrCodeUtil.createQrCode(userUrl, 300, 300, null, qrCodeColor);
                            qrCodeImage.setImageBitmap(userQrCodeBit);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } catch (UnsupportedEncodingException e) {
            // Reached only if UTF-8 were unsupported, which the Java platform rules out.
            e.printStackTrace();
        }

    }

    private void captureShareBitmap() {
        shareBitmap = ViewBitmapCapturer.capture(rootLinearLayout);
    }

    /**
     * Each handler brackets its work with NBS enter and exit calls and then reports the click to
     * two trackers. The second tracker call sits in a catch of Throwable, so a failure there
     * cannot break the click.
     */
    private void bindClickListeners() {
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                try {
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                } catch (Throwable e) {}
            }
        });

        saveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Runtime permissions exist only from API 23; below that the manifest grant is
                // enough and saving proceeds at once.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (ContextCompat.checkSelfPermission(UserImageShareActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        // Without the storage grant this click saves nothing: the dialog's canNext
                        // either asks the system (request code 200, answered in
                        // onRequestPermissionsResult) or opens the app settings.
                        new PermissionDialog(UserImageShareActivity.this, new PermissionDialog.PermissionDialogCallback() {
                            @Override
                            public void canNext() {
                                // shouldShowRequestPermissionRationale is false both before the
                                // first request and after the user chose not to be asked again, so
                                // the first request from this screen always goes to the system
                                // prompt; later ones without a rationale open the app settings.
                                if (!storagePermissionRequested || shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                    storagePermissionRequested = true;
                                    ActivityCompat.requestPermissions(UserImageShareActivity.this, PermissionHelper.STORAGE_PERMISSIONS, 200);
                                } else {
                                    new PermissionHelper().openSettings(UserImageShareActivity.this);
                                }
                            }
                        }).show();
                    } else {
                        saveImage();
                    }
                } else {
                    saveImage();
                }
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                try {
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                } catch (Throwable e) {}
            }
        });

        // Each share handler logs "share_homepage", records the platform label and then shares;
        // this one logs before recording, the others record first.
        weiboLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                uploadEvent();
                StatisticsUtils.trackShareClick("微博");
                shareToPlatform(SHARE_MEDIA.SINA);
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                try {
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                } catch (Throwable e) {}
            }
        });

        weixinLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                StatisticsUtils.trackShareClick("微信");
                uploadEvent();
                shareToPlatform(SHARE_MEDIA.WEIXIN);
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                try {
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                } catch (Throwable e) {}
            }
        });

        weixinCircleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                StatisticsUtils.trackShareClick("朋友圈");
                uploadEvent();
                shareToPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                try {
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                } catch (Throwable e) {}
            }
        });

        qqLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                StatisticsUtils.trackShareClick("QQ");
                uploadEvent();
                shareToPlatform(SHARE_MEDIA.QQ);
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                try {
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                } catch (Throwable e) {}
            }
        });

        qzoneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                StatisticsUtils.trackShareClick("QQ空间");
                uploadEvent();
                shareToPlatform(SHARE_MEDIA.QZONE);
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                try {
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                } catch (Throwable e) {}
            }
        });

        dingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                StatisticsUtils.trackShareClick("钉钉");
                uploadEvent();
                shareToPlatform(SHARE_MEDIA.DINGTALK);
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                try {
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                } catch (Throwable e) {}
            }
        });

        // Selected means the statistics block dataLayout is hidden and the name-only noDataLayout
        // is shown; unselected is the reverse. Because capture happens at click time, the saved or
        // shared image follows this choice.
        showDataLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (showDataLayout.isSelected()) {
                    showDataLayout.setSelected(false);
                    dataLayout.setVisibility(View.VISIBLE);
                    noDataLayout.setVisibility(View.GONE);
                } else {
                    showDataLayout.setSelected(true);
                    noDataLayout.setVisibility(View.VISIBLE);
                    dataLayout.setVisibility(View.GONE);
                }
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                try {
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                } catch (Throwable e) {}
            }
        });
    }

    /**
     * Scales every size from the screen width. Each ratio is taken to 5 decimals, half up, and
     * intValue then truncates. The lines below trace a 1080-pixel-wide screen.
     */
    private void adjustLayoutSizes() {
        int width = DisplayUtil.getScreenWidth(this);
        BigDecimal width_bd = BigDecimal.valueOf(width);
        int scale = 5;

        // 1080/414 gives 2.60870, and ×460 gives 1200.002, so the top container is 1200 px.
        BigDecimal topContainerHeight_bd = width_bd.divide(BigDecimal.valueOf(414), scale, BigDecimal.ROUND_HALF_UP).multiply(BigDecimal.valueOf(460));
        int topContainerHeight = topContainerHeight_bd.intValue();

        // 2.60870×198 gives 516.5226, so 516 px; the background QR doubles the unrounded value,
        // 1033.0452, giving 1033 px.
        BigDecimal qRCodeWidthHeight_bd = width_bd.divide(BigDecimal.valueOf(414), scale, BigDecimal.ROUND_HALF_UP).multiply(BigDecimal.valueOf(198));
        int qRCodeWidthHeight = qRCodeWidthHeight_bd.intValue();

        BigDecimal qRCodeBackWidthHeight_bd = qRCodeWidthHeight_bd.multiply(BigDecimal.valueOf(2));
        int qRCodeBackWidthHeight = qRCodeBackWidthHeight_bd.intValue();

        // Avatar and padding come from the unrounded QR size: 516.5226/198 gives 2.60870; ×54
        // gives 140.8698, so 140 px, and ×6 gives 15.6522, so 15 px.
        BigDecimal avatarWitdhHeight_bd = qRCodeWidthHeight_bd.divide(BigDecimal.valueOf(198), scale, BigDecimal.ROUND_HALF_UP).multiply(BigDecimal.valueOf(54));
        int avatarWitdhHeight = avatarWitdhHeight_bd.intValue();

        BigDecimal qRCodePadding_bd = qRCodeWidthHeight_bd.divide(BigDecimal.valueOf(198), scale, BigDecimal.ROUND_HALF_UP).multiply(BigDecimal.valueOf(6));
        int qRCodePadding = qRCodePadding_bd.intValue();

        // These three margins come from the unrounded top height: 1200.002/460 gives 2.60870; ×100
        // gives 260, ×1 gives 2 and ×24 gives 62 px.
        BigDecimal qRCodeBackBottomMargin_bd = topContainerHeight_bd.divide(BigDecimal.valueOf(460), scale, BigDecimal.ROUND_HALF_UP).multiply(BigDecimal.valueOf(100));
        int qRCodeBackBottomMargin = qRCodeBackBottomMargin_bd.intValue();

        BigDecimal qRCodeBottomMargin_bd = topContainerHeight_bd.divide(BigDecimal.valueOf(460), scale, BigDecimal.ROUND_HALF_UP).multiply(BigDecimal.valueOf(1));
        int qRCodeBottomMargin = qRCodeBottomMargin_bd.intValue();

        BigDecimal descBottomMargin_bd = topContainerHeight_bd.divide(BigDecimal.valueOf(460), scale, BigDecimal.ROUND_HALF_UP).multiply(BigDecimal.valueOf(24));
        int descBottomMargin = descBottomMargin_bd.intValue();

        // 2.60870×20 gives 52.174, so 52 px; 2.60870×18 gives 46.9566, so 46 px for the expert
        // badge.
        BigDecimal shareBlinkCountTopMargin_bd = width_bd.divide(BigDecimal.valueOf(414), scale, BigDecimal.ROUND_HALF_UP).multiply(BigDecimal.valueOf(20));
        int shareBlinkCountTopMargin = shareBlinkCountTopMargin_bd.intValue();

        BigDecimal expertWidthHeight_bd = width_bd.divide(BigDecimal.valueOf(414), scale, BigDecimal.ROUND_HALF_UP).multiply(BigDecimal.valueOf(18));
        int expertWidthHeight = expertWidthHeight_bd.intValue();

        // Each cast assumes the view's parent type in the layout; moving a view into another
        // parent type makes the cast throw.
        RelativeLayout.LayoutParams shareBlinkCountParams = (RelativeLayout.LayoutParams) shareCountText.getLayoutParams();
        shareBlinkCountParams.topMargin = shareBlinkCountTopMargin;
        shareCountText.setLayoutParams(shareBlinkCountParams);

        RelativeLayout.LayoutParams expertParams = (RelativeLayout.LayoutParams) expertImage.getLayoutParams();
        expertParams.width = expertWidthHeight;
        expertParams.height = expertWidthHeight;
        expertImage.setLayoutParams(expertParams);

        LinearLayout.LayoutParams topContainerParams = (LinearLayout.LayoutParams) topContainer.getLayoutParams();
        topContainerParams.width = width;
        topContainerParams.height = topContainerHeight;
        topContainer.setLayoutParams(topContainerParams);

        RelativeLayout.LayoutParams qRCodeLayoutParams = (RelativeLayout.LayoutParams) qrCodeLayout.getLayoutParams();
        qRCodeLayoutParams.width = qRCodeWidthHeight;
        qRCodeLayoutParams.height = qRCodeWidthHeight;
        // qrCodeLayout takes the ×100 margin here, while qrCodeBackImage below takes the ×1
        // margin.
        qRCodeLayoutParams.bottomMargin = qRCodeBackBottomMargin;
        qrCodeLayout.setLayoutParams(qRCodeLayoutParams);
        qrCodeLayout.setPadding(qRCodePadding, qRCodePadding, qRCodePadding, qRCodePadding);

        RelativeLayout.LayoutParams qRCodeBackLayoutParams = (RelativeLayout.LayoutParams) qrCodeBackImage.getLayoutParams();
        qRCodeBackLayoutParams.width = qRCodeBackWidthHeight;
        qRCodeBackLayoutParams.height = qRCodeBackWidthHeight;
        qRCodeBackLayoutParams.bottomMargin = qRCodeBottomMargin;
        qrCodeBackImage.setLayoutParams(qRCodeBackLayoutParams);

        RelativeLayout.LayoutParams avatarLayoutParams = (RelativeLayout.LayoutParams) avatarLayout.getLayoutParams();
        avatarLayoutParams.width = avatarWitdhHeight;
        avatarLayoutParams.height = avatarWitdhHeight;
        avatarLayout.setLayoutParams(avatarLayoutParams);

        RelativeLayout.LayoutParams descLayoutParams = (RelativeLayout.LayoutParams) descText.getLayoutParams();
        descLayoutParams.bottomMargin = descBottomMargin;
        descText.setLayoutParams(descLayoutParams);

        FrameLayout.LayoutParams rootRelativeLayoutParams = (FrameLayout.LayoutParams) rootRelativeLayout.getLayoutParams();
        // The root gets the scaled top height plus a fixed 190 dp for the part below it, e.g. 1200
        // px plus 190 dp converted to pixels.
        rootRelativeLayoutParams.height = topContainerHeight + DisplayUtil.dp2px(190.0F);
        rootRelativeLayout.setLayoutParams(rootRelativeLayoutParams);
    }

    /**
     * Logs the save event, captures again and writes the file as "user" plus epoch milliseconds,
     * so names differ per millisecond. A null capture ends the method with no toast at all.
     */
    private void saveImage() {
        CSDNUtils.uploadEvent(this, "save_share_photo_blink");
        captureShareBitmap();
        if (shareBitmap != null) {
            boolean result = ImageFileUtils.saveBitmap(this, shareBitmap, userTag + new Date().getTime());
            ToastUtils.show(result ? saveSuccessMessage : saveFailMessage);
        }
    }

    /**
     * Unlike saving, a null capture shows a failure toast here. Otherwise the bitmap is wrapped in
     * a UMImage and handed to the Umeng ShareAction for the chosen platform.
     */
    private void shareToPlatform(SHARE_MEDIA platform) {
        captureShareBitmap();
        if (shareBitmap == null) {
            ToastUtils.show("分享失败");
            return;
        }

        UMImage shareImage = new UMImage(this, shareBitmap);

        new ShareAction(this).setPlatform(platform).withMedia(shareImage).share();
    }

    /**
     * Sizes are set first so the content below fills the scaled containers; requires userData to
     * be non-null.
     */
    private void init() {
        adjustLayoutSizes();

        if (StringUtils.isEmpty(userData.getAvatar())) {
            avatarLayout.setVisibility(View.GONE);
        } else {
            ImageLoader.getInstance().loadAvatar(this, avatarImage, userData.getAvatar());
        }

        // 二维码
        loadQrCode();

        // The text in getYears shows only when non-empty; otherwise its view is removed from
        // layout.
        if (StringUtils.isNotEmpty(userData.getYears())) {
            shareCountText.setVisibility(View.VISIBLE);
            shareCountText.setText(userData.getYears());
        } else {
            shareCountText.setVisibility(View.GONE);
        }
        nameText.setText(userData.getNickname());
        noDataNameText.setText(userData.getNickname());
        // One fallback string feeds both the data and the no-data description views, so they match
        // in either toggle state.
        String desc = StringUtils.isEmpty(userData.getSelfdesc()) ? getString(R.string.his_main_no_desc) : userData.getSelfdesc();
        userDescText.setText(desc);
        noDataUserDescText.setText(desc);

        // The expert badge is only ever made visible here; when the field is empty its visibility
        // stays as the layout defines it.
        if (!StringUtils.isEmpty(userData.getExpert())) {
            expertImage.setVisibility(View.VISIBLE);
        }

        viewCountText.setText(TextFormatter.formatCount(valueOrZero(userData.getViewCount())));
        fansText.setText(TextFormatter.formatCount(valueOrZero(userData.getFansNum())));
        originalCountText.setText(TextFormatter.formatCount(valueOrZero(userData.getOriginalCount())));
        // The blink count is turned into text by concatenation instead of passing through
        // valueOrZero.
        blinkCountText.setText(TextFormatter.formatCount("" + userData.getBlinkCount()));
    }

    private void uploadEvent() {
        CSDNUtils.uploadEvent(this, "share_homepage");
    }

    /**
     * Order matters: tracing starts before super, the theme is set before inflation, injection
     * follows setContentView, and init and bindClickListeners run only after the extras are
     * confirmed.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);

        setTheme(R.style.AppTheme_Day);

        setContentView(R.layout.activity_user_image_share);
        // Must follow setContentView so the @ViewInject ids resolve, and it fills the @ResInject
        // strings before any toast can use them.
        ViewUtils.inject(this);

        // 沉色状态栏
        StatusBarUtils.setColor(this, getResources().getColor(R.color.black), false);

        readIntentData();
        // readIntentData finishes the activity when the extras are missing
        if (!isFinishing()) {
            init();
            bindClickListeners();
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * For request code 200 the permission is checked again instead of reading grantResults;
     * refusal shows the save-fail toast, a grant saves at once. Other codes only reach super.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 200) {
            if (ContextCompat.checkSelfPermission(UserImageShareActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ToastUtils.show(saveFailMessage);
                return;
            }
            saveImage();
        }
    }

    /**
     * Only delegates to the base class; key handling is unchanged.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * This and the following lifecycle overrides keep the default behaviour and only wrap the
     * super call with NBS start and end reports.
     */
    @Override
    public void onRestart() {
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
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
