/*
 * Builds a shareable card for one e-book and lets the user save it or send it as an image.
 * onCreate reads the Epub from the launching intent. It then fills the card from the book, the
 * signed-in user's stored profile and two network calls: one for the user's badge icons and one
 * for a link drawn as a QR code. The share buttons and the embedded ImageShareView turn the card
 * root rlRoot into a Bitmap and pass it to ShareDispatcher, and each share is recorded through
 * trackShare. The screenshot field caches the first button capture, so views that change after
 * that capture do not appear in later button shares.
 */
package net.torrilor.csdnplus.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.request.RequestOptions;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.CommentUserInfo;
import net.torrilor.csdnplus.bean.Epub;
import net.torrilor.csdnplus.bean.MyBean;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.dataviews.ImageShareView;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;
import net.torrilor.csdnplus.utils.CSDNUtils;
import net.torrilor.csdnplus.video.shot.ShareType;
import net.torrilor.permission.bean.event.PermissionResultEvent;
import net.torrilor.roundview.CircleImageView;
import net.torrilor.roundview.RoundImageView;
import net.torrilor.tools.network.NetworkUtil;

import unnamed.PermissionCallback;
import unnamed.PermissionRequest;
import unnamed.Analytics;
import unnamed.StringUtils2;
import unnamed.ApiClient;
import unnamed.QrCodeUtils;
import unnamed.UserDetailPrefs;
import unnamed.DensityConverter;
import unnamed.StatusBarUtils;
import unnamed.ToastUtils;
import unnamed.ShareDispatcher;
import unnamed.BitmapUtils;
import unnamed.ApiResponse;
import unnamed.ShareCallback2;
import unnamed.DensityUtils;
import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ImageLoader;

/**
 * 电子书图片分享
 */
public class EpubImageShareActivity extends BaseActivity {

    /**
     * Root of the card: every saved or shared bitmap is drawn from this view and its children.
     */
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;

    @BindView(R.id.civ_head)
    CircleImageView civHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_time)
    TextView tvTime;
    /**
     * Holds one 20dp icon per user badge, filled by loadUserIcons, and is hidden when the profile
     * call returns no icons.
     */
    @BindView(R.id.ll_power_container)
    LinearLayout llPowerContainer;

    /**
     * Stays empty until the QR link request in loadQrCode succeeds.
     */
    @BindView(R.id.iv_qr)
    ImageView ivQr;
    @BindView(R.id.iv_cover)
    RoundImageView ivCover;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_author)
    TextView tvAuthor;
    @BindView(R.id.tv_publish)
    TextView tvPublish;

    @BindView(R.id.tv_recommend_desc)
    TextView tvRecommendDesc;

    /**
     * Shown instead of the user's self description when that description is empty.
     */
    @BindString(R.string.his_main_no_desc)
    protected String strNoDesc;
    @BindString(R.string.pic_save_suc)
    protected String strPicSaveSuc;
    @BindString(R.string.pic_save_fail)
    protected String strPicSaveFail;

    /**
     * File name prefix for saved pictures; savePicture appends the current time in milliseconds.
     */
    public static final String EPUB_PREFIX = "epub";
    @BindView(R.id.ll_save)
    LinearLayout ll_save;
    @BindView(R.id.ll_weibo)
    LinearLayout ll_weibo;
    @BindView(R.id.ll_weixin)
    LinearLayout ll_weixin;
    @BindView(R.id.ll_weixin_circle)
    LinearLayout ll_weixin_circle;
    @BindView(R.id.ll_qq)
    LinearLayout ll_qq;
    @BindView(R.id.ll_qzone)
    LinearLayout ll_qzone;
    @BindView(R.id.ll_ding)
    LinearLayout ll_ding;

    @BindView(R.id.rl_back)
    RelativeLayout rl_back;
    /**
     * Share panel that init shows; it captures rlRoot itself through the provider set there.
     */
    @BindView(R.id.view_image_share)
    ImageShareView view_image_share;
    /**
     * init hides this row and shows view_image_share in its place.
     */
    @BindView(R.id.hsv_share)
    HorizontalScrollView hsv_share;


    /**
     * Book shown on the card, taken from the intent by getInfo; onCreate stops before any method
     * that reads it when it is null.
     */
    public Epub epub;
    /**
     * Cached capture of rlRoot, set once by captureBitmap and reused by every later save or share
     * from the buttons.
     */
    public Bitmap screenshot;

    /**
     * Returns 0; onCreate sets the theme and the layout itself.
     */
    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so the inflated views take the night styling.
        setTheme(R.style.AppTheme_Night);
        setContentView(R.layout.activity_epub_image_share);
        // Binding has to follow setContentView, because the views it looks up come from that
        // layout.
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.black), false);
        current = new PageTrace("epub.share");
        getInfo();
        // getInfo only schedules finish when no book arrived; returning here keeps init, which
        // dereferences epub, from running.
        if (epub == null) {
            return;
        }
        init();
        loadPowerIcons();
        initListener();
    }

    public final void loadPowerIcons() {
        // Fetches the user's profile to show badge icons; only a body with code 200 and non-null
        // data changes the row, and a failure leaves it as laid out.
        ApiClient.getMyInfoApi().getMyInfo().enqueue(new ApiCallback<ResponseResult<MyBean>>() {
            @Override
            public void onResponse(ApiCall<ResponseResult<MyBean>> call, ApiResponse<ResponseResult<MyBean>> response) {
                if (response.body() != null && response.body().code == 200 && response.body().data != null) {
                    List<CommentUserInfo> list = response.body().data.getUserIcons();
                    // A null or empty icon list hides the row; otherwise the old icons are removed
                    // first so a repeated response does not add duplicates.
                    if (list != null && list.size() > 0) {
                        llPowerContainer.removeAllViews();
                        loadUserIcons(list);
                    } else {
                        llPowerContainer.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(ApiCall<ResponseResult<MyBean>> call, Throwable t) {

            }
        });
    }

    /**
     * Adds one ImageView per entry, each 20dp square with a 2dp left margin, and loads its
     * small_img URL; an empty list hides the container.
     */
    private void loadUserIcons(List<CommentUserInfo> data) {
        int size = data.size();
        if (size > 0) {
            llPowerContainer.setVisibility(View.VISIBLE);
            // The same themed colour drawable fills each icon while it loads and on error, and
            // dontTransform turns off Glide transformations for these images.
            Drawable defaultDrawable = new ColorDrawable(CSDNUtils.getAttrColor(this, R.attr.itemBackground));
            RequestOptions options = new RequestOptions().dontTransform()
                    .placeholder(defaultDrawable).error(defaultDrawable);
            for (CommentUserInfo imgUrl : data) {
                ImageView iv = new ImageView(this);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtils.dp2px(20.0F),
                        DensityUtils.dp2px(20.0F));
                layoutParams.leftMargin = DensityUtils.dp2px(2.0F);
                iv.setLayoutParams(layoutParams);
                ImageLoader.getInstance().loadUrlWithOptions(this, imgUrl.small_img, iv, options);
                llPowerContainer.addView(iv);
            }
        } else {
            llPowerContainer.setVisibility(View.GONE);
        }
    }

    // Requests a download link that opens this e-book in the app and shows it as a QR code.
    public final void loadQrCode() {
        // Returns without a request when NetworkUtil.J() is false, leaving ivQr empty.
        if (!NetworkUtil.J()) return;
        try {
            String urlEncode;
            // The in-app deep link for this book id is URL-encoded as UTF-8 into the callback
            // parameter of the download page address; the checked encoding exception lands in the
            // catch below.
            urlEncode = "https://www.portal.example/apps/download?callback="
                    + URLEncoder.encode("portalapp://web?url=https://app.portal.example/study/ebook/detail?ebookId=" + epub.getId(), "UTF-8");
            // Sends that address with the two "ebook" arguments and the book id as text, and gets
            // back the URL to encode.
            ApiClient.getShareUrlApi().getQrUrl(urlEncode, "ebook", "ebook", epub.getId() + "")
                    .enqueue(new ApiCallback<ResponseResult<String>>() {
                        @Override
                        public void onResponse(ApiCall<ResponseResult<String>> call, ApiResponse<ResponseResult<String>> response) {
                            if (response.body() != null && response.body().data != null) {
                                String url = response.body().data;
                                // An empty returned URL leaves the QR view blank.
                                if (StringUtils2.isEmpty(url)) return;
                                // Draws a 200 by 200 QR code of the returned URL and passes the
                                // app launcher image decoded as a Bitmap.
                                Bitmap bitmap = QrCodeUtils.createQrCode(url, 200, 200,
                                        BitmapFactory.decodeResource(getResources(), R.drawable.plus_launcher, null));
                                ivQr.setImageBitmap(bitmap);
                            }
                        }

                        @Override
                        public void onFailure(ApiCall<ResponseResult<String>> call, Throwable t) {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Captures rlRoot only when no screenshot exists yet; the capture can still be null, which the
     * callers check.
     */
    public final void captureBitmap() {
        if (screenshot == null) {
            screenshot = DensityConverter.captureView(rlRoot);
        }
    }

    /**
     * Does nothing if the capture gave null. A null path from BitmapUtils.saveBitmapToGallery is reported as a
     * failed save.
     */
    public final void savePicture() {
        captureBitmap();
        if (screenshot != null) {
            // The name is EPUB_PREFIX followed by the current millisecond count, so each save gets
            // a new name.
            String url = BitmapUtils.saveBitmapToGallery(this, screenshot, EPUB_PREFIX + System.currentTimeMillis());
            ToastUtils.show(url != null ? strPicSaveSuc : strPicSaveFail);
        }
    }

    /**
     * Captures the card, records the share, then sends the bitmap through ShareDispatcher for the
     * given channel; with no bitmap it shows a failure toast and records nothing.
     */
    public final void doShare(ShareType shareType) {
        captureBitmap();
        if (screenshot == null) {
            ToastUtils.show("分享失败");
            return;
        }

        AnalysisTrackingUtils.trackShareChannelClick("电子书", shareType.getTitle(), "");
        trackShare(shareType);
        // Only SAVE_PICTURE results produce a toast; results for the other channels are ignored
        // here.
        ShareDispatcher.shareBitmap(this, shareType, screenshot, new ShareCallback2() {
            @Override
            public void onShareResult(ShareType type, int state) {
                if (type == ShareType.SAVE_PICTURE) {
                    ToastUtils.show(state == ShareDispatcher.STATE_SUCCESS ? strPicSaveSuc : strPicSaveFail);
                }
            }
        });
    }

    /**
     * Uploads an n_app_pic_share event whose shareType is a fixed label for six known channels and
     * shareType.getTitle() for any other, such as DING, then records a channel click.
     */
    public final void trackShare(ShareType shareType) {
        Map<String, Object> mapEvent = new HashMap<>();
        mapEvent.put("shareType", shareType == ShareType.WX ? "微信" : shareType == ShareType.WXCIRCLE ? "朋友圈" :
                shareType == ShareType.QQ ? "QQ" : shareType == ShareType.SINA ? "微博" : shareType ==
                        ShareType.SAVE_PICTURE ? "相册" : shareType == ShareType.QZONE ? "QQ空间" : shareType.getTitle());
        Analytics.uploadEvent("n_app_pic_share", mapEvent);
        AnalysisTrackingUtils.trackShareChannelClick("电子书", shareType.getTitle(), "");
    }

    /**
     * Reads the Serializable Epub stored under the epubShareImage extra; with no usable extra it
     * calls finish, which does not stop onCreate, so the caller checks epub afterwards.
     */
    public final void getInfo() {
        if (getIntent().hasExtra("epubShareImage") && getIntent().getSerializableExtra("epubShareImage") != null) {
            epub = (Epub) getIntent().getSerializableExtra("epubShareImage");
        }
        if (epub == null) {
            finish();
        }
    }

    public final void init() {
        // Starts the QR request first; its callback fills ivQr later, while the rest of the card
        // is filled here.
        loadQrCode();
        tvName.setText(UserDetailPrefs.getNickname());
        // Today's month and day in the default locale, each as two digits joined by a slash.
        tvTime.setText(new SimpleDateFormat("MM/dd").format(new Date()));
        tvDesc.setText(StringUtils2.isEmpty(UserDetailPrefs.getSelfDesc()) ? strNoDesc : UserDetailPrefs.getSelfDesc());
        // The recommendation line is hidden and cleared when the book has no recommend_desc;
        // otherwise it is shown through the epub_recommend_desc format.
        tvRecommendDesc.setVisibility(TextUtils.isEmpty(epub.getRecommend_desc()) ? View.GONE : View.VISIBLE);
        tvRecommendDesc.setText(TextUtils.isEmpty(epub.getRecommend_desc()) ? "" : getString(R.string.epub_recommend_desc, epub.getRecommend_desc()));
        ImageLoader.getInstance().loadImage(this, civHead, UserDetailPrefs.getAvatar());
        ImageLoader.getInstance().loadImage(this, ivCover, epub.getCover());

        tvTitle.setText(epub.getName());
        // Without author_short the author line is hidden rather than left with the layout's text.
        if (!TextUtils.isEmpty(epub.getAuthor_short())) {
            tvAuthor.setText(getString(R.string.epub_author, epub.getAuthor_short()));
        } else {
            tvAuthor.setVisibility(View.GONE);
        }
        String copyRight;
        if (epub.getInfos() != null && !TextUtils.isEmpty(epub.getInfos().getCopyright())) {
            copyRight = epub.getInfos().getCopyright();
            tvPublish.setText(copyRight);
            tvPublish.setVisibility(TextUtils.isEmpty(copyRight) ? View.GONE : View.VISIBLE);
        }

        hsv_share.setVisibility(View.GONE);
        view_image_share.setVisibility(View.VISIBLE);
        // Unlike captureBitmap, this provider takes a fresh capture of rlRoot on every request, so
        // it includes content that loaded late, such as the QR code.
        view_image_share.setOnShareBitmapCallback(new ImageShareView.ShareBitmapProvider() {
            @Override
            public Bitmap getBitmap() {
                return DensityConverter.captureView(rlRoot);
            }
        });
        // Records each share started from the panel through trackShare, then returns false.
        view_image_share.setOnShareCallback(new ImageShareView.ShareInterceptor() {
            @Override
            public boolean intercept(ShareType type) {
                trackShare(type);
                return false;
            }
        });
    }

    /**
     * Wires the back button and the channel buttons; each click handler acts first and then
     * reports the click to ASMProbeHelp.
     */
    public final void initListener() {
        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
        ll_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saving asks for permission through PermissionRequest under scene 2000104; if all
                // permissions are granted the card goes through doShare as SAVE_PICTURE, otherwise
                // a failure toast is shown.
                PermissionRequest.builder(EpubImageShareActivity.this).setCallback(new PermissionCallback() {
                    @Override
                    public void onResult(PermissionResultEvent event) {
                        if (event.isAllGranted) {
                            doShare(ShareType.SAVE_PICTURE);
                        } else {
                            ToastUtils.show(strPicSaveFail);
                        }
                    }
                }).scene("2000104").request();
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            }
        });
        ll_weibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doShare(ShareType.SINA);
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            }
        });
        ll_weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doShare(ShareType.WX);
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            }
        });
        ll_weixin_circle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doShare(ShareType.WXCIRCLE);
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            }
        });
        ll_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doShare(ShareType.QQ);
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            }
        });
        ll_qzone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doShare(ShareType.QZONE);
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            }
        });
        ll_ding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doShare(ShareType.DING);
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            }
        });
    }

    /**
     * For request code 200 it checks WRITE_EXTERNAL_STORAGE again instead of reading grantResults,
     * and saves through savePicture only when that permission is held; other codes are ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 200: {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ToastUtils.show(strPicSaveFail);
                } else {
                    savePicture();
                }
                break;
            }
            default:
                break;
        }
    }
}
