/*
 * Renders one blink post as a shareable card, snapshots that card into a bitmap, and lets the user
 * save it or send it to a platform or the system share sheet. onCreate registers for a sticky
 * ShareBlinEvent before it reads the intent, so a posted event can supply the blin first and the
 * intent extra serves only as a fallback. bindContent fills only the layout section that matches
 * blin.type and starts the QR-code request. The blin, the UTM map and the cached share bitmap are
 * shared by every click handler. The bitmap is rendered from rootLayout on the first save or share
 * and then reused.
 */
package net.torrilor.csdnplus.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.bumptech.glide.request.RequestOptions;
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
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.Date;
import java.util.Map;

import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.blin.Blin;
import net.torrilor.csdnplus.bean.blin.BlinContent;
import net.torrilor.csdnplus.bean.event.ShareBlinEvent;
import net.torrilor.roundview.CircleImageView;
import net.torrilor.csdnplus.dataviews.LayoutPK;
import net.torrilor.csdnplus.dataviews.RoundCornerImageView;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNTextView;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DensityUtil2;
import unnamed.QrCodeUtils;
import unnamed.PermissionHelper;
import unnamed.BlinkPublisher;
import unnamed.BlinTracker;
import unnamed.NetworkUtils;
import unnamed.ImageSaver;
import unnamed.AnalyticsHelper;
import unnamed.DateFormatUtils;
import unnamed.DensityUtils;
import unnamed.BlinkAnalytics;
import unnamed.ImageLoader;
import unnamed.ImageUtils;
import unnamed.ScreenUtils;
import unnamed.StatusBarUtils;
import unnamed.TextFormatUtils;
import unnamed.TimeFormatUtils;
import unnamed.ToastUtils2;
import unnamed.TextStyleUtils;
import unnamed.DensityConverter;
import unnamed.EventBusHelper;

/**
 * Share-card screen; the instrumentation calls in each lifecycle method and click handler only
 * report timing and clicks and do not change what the screen does.
 */
@NBSInstrumented
public class BlinImageShareActivity extends BaseActivity{

    /**
     * Root of the card; its rendered pixels become shareBitmap, so anything visible inside it ends
     * up in the saved or shared image.
     */
    @ViewInject(R.id.rl_root)
    private RelativeLayout rootLayout;

    @ViewInject(R.id.civ_head)
    private CircleImageView headImage;

    @ViewInject(R.id.tv_name)
    private TextView nameText;

    @ViewInject(R.id.tv_desc)
    private TextView descText;

    @ViewInject(R.id.tv_time)
    private TextView timeText;

    /**
     * Holds one 14dp icon per userPower URL; bindContent rebuilds its children each time it runs.
     */
    @ViewInject(R.id.ll_power_container)
    private LinearLayout powerContainer;

    @ViewInject(R.id.ll_share_text)
    private LinearLayout shareTextLayout;

    @ViewInject(R.id.tv_share_text)
    private CSDNTextView shareTextView;

    @ViewInject(R.id.ll_share_image)
    private LinearLayout shareImageLayout;

    @ViewInject(R.id.iv_img)
    private ImageView shareImage;

    @ViewInject(R.id.tv_share_image)
    private CSDNTextView shareImageText;

    @ViewInject(R.id.ll_share_url)
    private LinearLayout shareUrlLayout;

    @ViewInject(R.id.tv_share_url)
    private CSDNTextView shareUrlText;

    @ViewInject(R.id.rl_url)
    private RelativeLayout urlLayout;

    @ViewInject(R.id.iv_url)
    private RoundCornerImageView urlImage;

    @ViewInject(R.id.tv_url_title)
    private CSDNTextView urlTitleText;


    @ViewInject(R.id.ll_share_ppt)
    private LinearLayout pptLayout;

    @ViewInject(R.id.iv_ppt)
    private ImageView pptImage;


    @ViewInject(R.id.tv_ppt_author)
    private TextView pptAuthorText;

    @ViewInject(R.id.tv_ppt_company)
    private TextView pptCompanyText;

    /**
     * PK comparison view; for type 6 its parent, not the view itself, is switched to visible.
     */
    @ViewInject(R.id.layout_pk)
    private LayoutPK pkLayout;

    @ViewInject(R.id.tv_pk_title)
    private CSDNTextView pkTitleText;

    @ViewInject(R.id.ll_record)
    private LinearLayout recordLayout;

    @ViewInject(R.id.tv_blink_record_play_time)
    private TextView recordTimeText;

    @ViewInject(R.id.ll_audio)
    private LinearLayout audioLayout;

    @ViewInject(R.id.tv_audio_title)
    private CSDNTextView audioTitleText;

    @ViewInject(R.id.ll_html)
    private LinearLayout htmlLayout;

    @ViewInject(R.id.rl_html)
    private RelativeLayout htmlContainer;

    @ViewInject(R.id.iv_html)
    private ImageView htmlImage;

    @ViewInject(R.id.tv_html_title)
    private TextView htmlTitleText;

    @ViewInject(R.id.tv_html_text)
    private CSDNTextView htmlText;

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

    @ViewInject(R.id.ll_more)
    private LinearLayout moreLayout;

    @ViewInject(R.id.rl_back)
    private RelativeLayout backLayout;

    /**
     * Filled only when the QR request succeeds; stays empty when offline or when the response has
     * no usable data.
     */
    @ViewInject(R.id.iv_qr)
    private ImageView qrImage;

    /**
     * Shown as the description when the post has no device type and the author has no self
     * description.
     */
    @ResInject(id = R.string.his_main_no_desc, type = ResType.String)
    protected String defaultDesc;

    /**
     * Toast texts for the save result; the fail text is also shown when the storage permission is
     * still refused after the request.
     */
    @ResInject(id = R.string.pic_save_suc, type = ResType.String)
    protected String saveSuccessMsg;

    @ResInject(id = R.string.pic_save_fail, type = ResType.String)
    protected String saveFailMsg;

    /**
     * Tracking parameters parsed from the optional "utm_params" JSON extra; stays null when the
     * extra is absent and is passed as is to every share event.
     */
    private Map<String, Object> utmParams;

    /**
     * The post being shown; set by the sticky event or the intent, and replaced by the forwarded
     * original inside bindContent.
     */
    private Blin blin;

    /**
     * Lazily rendered snapshot of rootLayout; once set it is never recreated, so later saves and
     * shares reuse the first rendering.
     */
    private Bitmap shareBitmap;

    /**
     * Saved image names are this prefix followed by the current time in milliseconds, so each save
     * gets a new name.
     */
    private static final String filePrefix = "blin";

    public NBSTraceUnit traceUnit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setTheme(R.style.AppTheme_Day);
        setContentView(R.layout.activity_blin_image_share);
        // Registration delivers any pending sticky ShareBlinEvent to receiveBlin right away on the
        // main thread, which is why it comes before the blin check below.
        EventBusHelper.getInstance().register(this);
        // Injection of the annotated views and strings needs the layout set just above and must
        // precede bindContent, or those fields would still be null.
        ViewUtils.inject(this);
        StatusBarUtils.setStatusBarColor(BlinImageShareActivity.this,getResources().getColor(R.color.black),false);
        current = new PageTrace("blink.share");
        if (getIntent() != null && getIntent().hasExtra("utm_params")) {
            this.utmParams = TextFormatUtils.jsonToMap(getIntent().getStringExtra("utm_params"));
        }
        // The intent extra is read only when no sticky event supplied a blin.
        if (blin == null) {
            loadBlinFromIntent();
        }
        // Binding must follow injection and loading; the click handlers are attached afterwards
        // and read blin when clicked.
        bindContent();
        setClickListeners();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Returns 0; onCreate sets the content view itself with setContentView.
     */
    @Override
    protected int getLayoutId() {
        return 0;
    }

    /**
     * Wires back, save, six platform buttons and the system share button. Each platform handler
     * logs an analytics event, records the share with the blin's id, type and utmParams, then
     * passes the snapshot to shareToPlatform.
     */
    private void setClickListeners() {
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                BlinImageShareActivity.this.finish();
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            }
        });
        saveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Runtime storage permission exists only from API 23; below that the photo is
                // saved directly.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (ContextCompat.checkSelfPermission(BlinImageShareActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        // When a rationale is due, the system request is issued here with code
                        // 200, which onRequestPermissionsResult handles; otherwise the request is
                        // handed to PermissionHelper.
                        if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            ActivityCompat.requestPermissions(BlinImageShareActivity.this, PermissionHelper.storagePermissions, 200);
                        } else {
                            new PermissionHelper().requestStorage(BlinImageShareActivity.this);
                        }
                    } else {
                        savePhoto();
                    }
                } else {
                    savePhoto();
                }
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            }
        });
        weiboLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                AnalyticsHelper.uploadEvent(BlinImageShareActivity.this,"share_photo_blink_weibo");
                BlinTracker.blinEvent(blin,blin.type, "shared","weibo",utmParams);
                // The id is turned into a String by concatenation; the second argument is the
                // platform label recorded with the share.
                BlinkAnalytics.trackShare(blin.id+"","微博");
                shareToPlatform(SHARE_MEDIA.SINA);
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            }
        });
        weixinLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                AnalyticsHelper.uploadEvent(BlinImageShareActivity.this,"share_photo_blink_weixin");
                BlinTracker.blinEvent(blin,blin.type, "shared","weixin",utmParams);
                BlinkAnalytics.trackShare(blin.id+"","微信");
                shareToPlatform(SHARE_MEDIA.WEIXIN);
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            }
        });

        weixinCircleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                AnalyticsHelper.uploadEvent(BlinImageShareActivity.this,"share_photo_blink_pyq");
                BlinTracker.blinEvent(blin,blin.type, "shared","pengyouquan",utmParams);
                BlinkAnalytics.trackShare(blin.id+"","朋友圈");
                shareToPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            }
        });

        qqLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                AnalyticsHelper.uploadEvent(BlinImageShareActivity.this,"share_photo_blink_qq");
                BlinTracker.blinEvent(blin,blin.type, "shared","qq",utmParams);
                BlinkAnalytics.trackShare(blin.id+"","QQ");
                shareToPlatform(SHARE_MEDIA.QQ);
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            }
        });

        qzoneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                AnalyticsHelper.uploadEvent(BlinImageShareActivity.this,"share_photo_blink_qqzone");
                BlinTracker.blinEvent(blin,blin.type, "shared","qqzone",utmParams);
                BlinkAnalytics.trackShare(blin.id+"","QQ空间");
                shareToPlatform(SHARE_MEDIA.QZONE);
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            }
        });

        dingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                AnalyticsHelper.uploadEvent(BlinImageShareActivity.this,"share_photo_blink_ding");
                BlinTracker.blinEvent(blin,blin.type, "shared","dingding",utmParams);
                BlinkAnalytics.trackShare(blin.id+"","钉钉");
                shareToPlatform(SHARE_MEDIA.DINGTALK);
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            }
        });

        moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                BlinTracker.blinEvent(blin,blin.type, "shared","more",utmParams);
                BlinkAnalytics.trackShare(blin.id+"","更多");
                ensureShareBitmap();
                // The snapshot is written to a cache file because the system share sheet receives
                // a URI, not a bitmap; a null file ends the handler with a failure toast.
                File bitmapFile = ImageUtils.saveWordCacheImage(shareBitmap);
                if (bitmapFile == null) {
                    ToastUtils2.show("分享失败");
                    // The early return repeats the exit instrumentation and click probes so
                    // tracking stays paired with the enter call above.
                    NBSActionInstrumentation.onClickEventExit();
                    ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                    return;
                }
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.setType("image/*");
                if (Build.VERSION.SDK_INT >= 24) {
                    Uri contentUri = FileProvider.getUriForFile(BlinImageShareActivity.this, "net.torrilor.csdnplus.fileprovider", bitmapFile);
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.putExtra(Intent.EXTRA_STREAM, contentUri);
                } else {
                    intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(bitmapFile));
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                // Wrapped in a chooser so the user picks the target app; an exception while
                // starting it is only printed.
                Intent chooserIntent = Intent.createChooser(intent, "分享");
                try {
                    startActivity(chooserIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            }
        });
    }

    /**
     * Reads the Serializable "blinShare" extra; if it is missing and no sticky event set blin, the
     * activity finishes.
     */
    private void loadBlinFromIntent() {
        if (getIntent().hasExtra("blinShare") && getIntent().getSerializableExtra("blinShare") != null) {
            blin = (Blin) getIntent().getSerializableExtra("blinShare");
        }
        if (blin == null) {
            finish();
        }
    }

    private void bindContent() {
        // blin is null when neither a sticky ShareBlinEvent nor the intent carried a blin.
        // The screen is then finished and nothing is bound.
        if (blin == null) {
            return;
        }
        loadQrCode();
        urlImage.setCornerRadius(DensityUtils.dp2px(2));
        TextStyleUtils.bold(nameText);
        // A forwarded post is shown as its original: blin is replaced by the master content, so
        // type, author and text below, and the id and type used by later share tracking, all come
        // from the original.
        if (blin.isForward()) {
            blin = blin.content.masterContent;
        }
        // Clearing first keeps icons from piling up if bindContent runs again.
        powerContainer.removeAllViews();
        if (blin.userPower != null && blin.userPower.size() > 0) {
            powerContainer.setVisibility(View.VISIBLE);
            // The theme's item background color serves as both placeholder and error image, so
            // icons load without a visible gap.
            ColorDrawable color = new ColorDrawable(AnalyticsHelper.getThemeColor(this, R.attr.itemBackground));
            RequestOptions options = new RequestOptions().dontTransform().placeholder(color).error(color);
            for (String url : blin.userPower) {
                ImageView powerImage = new ImageView(this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils.dp2px(14), DensityUtils.dp2px(14));
                params.leftMargin = DensityUtils.dp2px(8);
                powerImage.setLayoutParams(params);
                ImageLoader.getInstance().loadUrlWithOptions(this,url, powerImage,options);
                powerContainer.addView(powerImage);
            }
        } else {
            powerContainer.setVisibility(View.GONE);
        }
        nameText.setText(blin.nickName);
        // createdTime is in seconds; appending "000" as text gives the millisecond value, e.g. 12
        // becomes "12000", before it is formatted as month/day.
        timeText.setText(DateFormatUtils.format(blin.createdTime + "000", "MM/dd"));
        // A device type takes priority over the self description; an empty self description falls
        // back to defaultDesc.
        if (blin.content != null && StringUtils.isNotEmpty(blin.content.deviceType)) {
            descText.setText("来自 " + blin.content.deviceType);
        } else {
            descText.setText(StringUtils.isEmpty(blin.selfDesc) ? defaultDesc : blin.selfDesc);
        }
        ImageLoader.getInstance().loadAvatar(this,headImage, blin.avatarUrl);
        // Built here and handed to loadSizedImage for image (2) and PPT (5) posts.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.img_loading) //设置图片在下载期间显示的图片
                .showImageForEmptyUri(R.drawable.img_loading) //设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.img_loading) //设置图片加载/解码过程中错误时候显示的图片
                .cacheInMemory(true)//设置下载的图片是否缓存在内存中
                .cacheOnDisc(true)//设置下载的图片是否缓存在SD卡中
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        // Missing content or empty text becomes "", so formatText and the branches below never
        // receive null.
        String text = blin.content == null || StringUtils.isEmpty(blin.content.text) ? "" : blin.content.text;
        text = TextFormatUtils.formatText(text);
        // Each case makes only its own section visible; a type without a case makes no body
        // section visible here.
        switch (blin.type) {
            case 1:
                shareTextLayout.setVisibility(View.VISIBLE);
                shareTextView.setContent(text);
                break;
            case 2:
                shareImageLayout.setVisibility(View.VISIBLE);
                loadSizedImage(shareImage, options);
                // Image posts without text hide the caption instead of leaving an empty line.
                if (StringUtils.isEmpty(text)) {
                    shareImageText.setVisibility(View.GONE);
                } else {
                    shareImageText.setContent(text);
                }
                break;
            case 3:
                shareUrlLayout.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().loadUrl(this,blin.content.pic, urlImage);
                urlTitleText.setContent(TextFormatUtils.formatText(blin.content.title));
                // Link (3) and document (4) posts share the URL section; they differ only in the
                // title source (title vs filename) and the fallback caption used when the text is
                // empty.
                text = StringUtils.isEmpty(text) ? "分享链接" : text;
                shareUrlText.setContent(text);
                break;
            case 4:
                shareUrlLayout.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().loadUrl(this,blin.content.pic, urlImage);
                urlTitleText.setContent(TextFormatUtils.formatText(blin.content.filename));
                text = StringUtils.isEmpty(text) ? "分享文档" : text;
                shareUrlText.setContent(text);
                break;
            case 5:
                pptLayout.setVisibility(View.VISIBLE);
                loadSizedImage(pptImage, options);
                BlinContent pptContent = blin.getSrcContent();
                pptAuthorText.setText(pptContent.author);
                // Company and position are joined with a middle dot, e.g. "A·B".
                pptCompanyText.setText(pptContent.company + "·" + pptContent.position);
                break;
            case 6:
                // The PK section appears only when both sides are present; otherwise a type 6 post
                // shows no body.
                if (blin.content != null && blin.content.positive != null && blin.content.negative != null) {
                    ((ViewGroup) pkLayout.getParent()).setVisibility(View.VISIBLE);
                    // reset clears earlier data before setPkData fills both sides.
                    pkLayout.reset();
                    pkLayout.setPkData(blin.content.positive, blin.content.negative);
                    pkTitleText.setContent(blin.getText());
                }
                break;
            case 7:
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) recordLayout.getLayoutParams();
                // Example: a 1080px screen at density 3 gives (1080 − 126) / 3 × 2 + 5 = 318 × 2 +
                // 5 = 641px, about two thirds of the width left after 42dp. Integer division
                // truncates before the doubling.
                params.width = ((ScreenUtils.getScreenWidth(this) - DensityUtil2.dip2px(this, 42)) / 3) * 2 + 5;
                recordLayout.setLayoutParams(params);
                audioTitleText.setContent(text);
                recordTimeText.setText(TimeFormatUtils.formatDuration(blin.getDuration()));
                audioLayout.setVisibility(View.VISIBLE);
                break;
            case 9:{
                if (!TextUtils.isEmpty(text)) {
                    htmlText.setVisibility(View.VISIBLE);
                    htmlText.setText(text);
                } else {
                    htmlText.setVisibility(View.GONE);
                }
                // 处理H5样式
                final int screenWidth = (ScreenUtils.getScreenWidth(this) - DensityUtils.dp2px(32));
                final BigDecimal w = BigDecimal.valueOf(screenWidth);
                // Example: a width of 984px gives 984 / 343 = 2.86880 (five decimals, half up),
                // then 2.86880 × 193 = 553.6784, and intValue truncates that to 553px.
                final BigDecimal ratio = w.divide(BigDecimal.valueOf(343),5, BigDecimal.ROUND_HALF_UP);
                final BigDecimal h = ratio.multiply(BigDecimal.valueOf(193));
                LinearLayout.LayoutParams containerParams = (LinearLayout.LayoutParams) htmlContainer.getLayoutParams();
                containerParams.height = h.intValue();
                htmlContainer.setLayoutParams(containerParams);
                // The banner URL comes from getSrcContent, while the title comes from the blin
                // itself.
                ImageLoader.getInstance().loadUrl(this,blin.getSrcContent().banner, htmlImage);
                htmlTitleText.setText(blin.getTitle());
                htmlLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * handleSticky
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void receiveBlin(ShareBlinEvent event) {
        // Events that are null or carry no blin are ignored, so an earlier value is kept.
        if (event != null && event.blin != null) {
            this.blin = event.blin;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the bus drops its reference to this activity.
        EventBusHelper.getInstance().unregister(this);
    }

    /**
     * Builds a deep link to the blin's detail page, URL-encodes it as the callback parameter of a
     * download address, and asks the server for the QR content; nothing is requested offline.
     */
    private void loadQrCode() {
        if(!NetworkUtils.isNetworkAvailable()) {
            return;
        }
        try {
            String blinUrl = "portalapp://web?url=https://app.portal.example/blink/detail?id=" + blin.id;
            // Encoding is required because the deep link contains its own "://", "?" and "="
            // characters, which would otherwise split the outer query string.
            String encodedUrl = URLEncoder.encode(blinUrl, "UTF-8");
            String qrUrl = "https://www.portal.example/apps/download?code=blink_1554686969&callback=" + encodedUrl;
            BlinkPublisher.fetchJson(qrUrl, new BlinkPublisher.PkApiCallback() {
                @Override
                public void onResponse(boolean success, String msg, JSONObject response) {
                    // Only a successful response with a non-empty "data" string produces a QR
                    // code; in every other case the view stays blank.
                    if (success && response.has("data")) {
                        try {
                            String url = response.getString("data");
                            if (StringUtils.isEmpty(url)) {
                                return;
                            }
                            Bitmap logoBitmap = NBSBitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.plus_launcher, null);
                            // Produces a 200×200 QR code with the launcher icon passed as the
                            // logo.
                            Bitmap qrBitmap = QrCodeUtils.createQrCode(url, 200, 200, logoBitmap);
                            qrImage.setImageBitmap(qrBitmap);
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
     * Sizes the view to the first picture's aspect ratio at the card width, then loads that
     * picture; when the post has no pictures it does nothing.
     */
    private void loadSizedImage(final ImageView imageView, DisplayImageOptions options) {
        if (blin.getPic() != null && blin.getPic().length > 0) {
            int originalHeight = blin.getPic()[0].height;
            int originalWidth = blin.getPic()[0].width;
            int croppedHeight;
            // very tall images are capped at twice the available width
            if (originalHeight / 2 >= originalWidth) {
                croppedHeight = DensityUtils.getScreenWidth(BlinImageShareActivity.this) - DensityUtils.dp2px(32);
                croppedHeight *= 2;
            } else {
                croppedHeight = DensityUtils.getScreenWidth(BlinImageShareActivity.this) - DensityUtils.dp2px(32);
                // Multiplying before dividing keeps integer precision; dividing first would
                // truncate the ratio to 0 or 1.
                croppedHeight = croppedHeight * originalHeight / originalWidth;
            }
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            params.height = croppedHeight;
            imageView.setLayoutParams(params);
            ImageLoader.getInstance().loadUrl(this,blin.getPic()[0].url, imageView);
        }
    }

    /**
     * Re-checks the real permission state rather than reading grantResults; code 200 matches the
     * direct request in the save handler.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 200) {
            if (ContextCompat.checkSelfPermission(BlinImageShareActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ToastUtils2.show(saveFailMsg);
            } else {
                savePhoto();
            }
        }
    }

    /**
     * Logs the save, renders the snapshot if needed and saves it under filePrefix plus the current
     * millis, then toasts success or failure; a null bitmap saves nothing and shows no toast.
     */
    private void savePhoto() {
        AnalyticsHelper.uploadEvent(this, "save_share_photo_blink");
        ensureShareBitmap();
        if (shareBitmap != null) {
            ToastUtils2.show(ImageSaver.saveBitmap(BlinImageShareActivity.this, shareBitmap, filePrefix + new Date().getTime()) ? saveSuccessMsg : saveFailMsg);
        }
    }

    /**
     * Renders rootLayout only once; a null result leaves the field null, so the next call tries
     * again.
     */
    private void ensureShareBitmap() {
        if (shareBitmap == null) {
            shareBitmap = DensityConverter.convertViewToBitmap(rootLayout);
        }
    }

    /**
     * Hands the snapshot to the social share library for the given platform; if rendering fails
     * the user sees the failure toast instead.
     */
    private void shareToPlatform(SHARE_MEDIA platform) {
        ensureShareBitmap();
        if (shareBitmap == null) {
            ToastUtils2.show("分享失败");
            return;
        }
        UMImage umImage = new UMImage(this, shareBitmap);
        new ShareAction(this).setPlatform(platform).withMedia(umImage).share();
    }

    /**
     * Reports the key press to instrumentation and then keeps the default handling, including back
     * navigation.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * The start and stop hooks tell the application state monitor about visibility around the
     * normal lifecycle calls.
     */
    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
