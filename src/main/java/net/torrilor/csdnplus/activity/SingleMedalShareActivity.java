/*
 * Shows a share card for one medal and lets the user save it or share it as an image. onCreate
 * binds the views and registers the listeners, then starts two independent requests. One request
 * fills the card with the user's avatar, nickname, medal total and medal details. The other turns
 * a short link into a QR code on the card. When a share target is tapped, the card is captured
 * into shareBitmap, reported to analytics through trackShare and handed to ShareDispatcher; saving
 * to the album first goes through a permission request.
 */
package net.torrilor.csdnplus.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.ShareMedal;
import net.torrilor.csdnplus.dataviews.ImageShareView;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;
import net.torrilor.csdnplus.video.shot.ShareType;
import net.torrilor.permission.bean.event.PermissionResultEvent;
import net.torrilor.roundview.CircleImageView;
import net.torrilor.tools.network.NetworkUtil;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiResponse;
import unnamed.ApiClient;
import unnamed.BitmapUtils;
import unnamed.DensityConverter;
import unnamed.ImageLoader2;
import unnamed.LogReportUtils;
import unnamed.PermissionPicker;
import unnamed.PermissionResultListener;
import unnamed.QrCodeUtils;
import unnamed.ShareCallback2;
import unnamed.ShareDispatcher;
import unnamed.StatusBarUtils;
import unnamed.StringUtils2;
import unnamed.ToastUtils;
import unnamed.UserSession;

public class SingleMedalShareActivity extends BaseActivity {
    @BindView(R.id.layout_share_content)
    LinearLayout layout_share_content;
    @BindView(R.id.name_tv)
    TextView name_tv;
    @BindView(R.id.medal_num_tv)
    TextView medal_num_tv;
    @BindView(R.id.tv_medal_name)
    TextView tv_medal_name;
    @BindView(R.id.tv_medal_level)
    TextView tv_medal_level;
    @BindView(R.id.tv_medal_des)
    TextView tv_medal_des;
    @BindView(R.id.tv_medal_time)
    TextView tv_medal_time;
    @BindView(R.id.img_share_medal_qr)
    ImageView img_share_medal_qr;

    @BindView(R.id.head_iv)
    CircleImageView head_iv;

    @BindView(R.id.layout_share_title)
    FrameLayout layout_share_title;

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
    @BindView(R.id.img_share_back)
    ImageView img_share_back;
    @BindView(R.id.iv_medal)
    ImageView iv_medal;
    @BindView(R.id.view_image_share)
    ImageShareView viewImageShare;
    @BindView(R.id.layout_share_scroll)
    HorizontalScrollView hsvShare;
    public String medalName;
    /**
     * Captured from layout_share_content on the first save or share and null until then;
     * afterwards the same image is reused by every later share in this activity instance.
     */
    public Bitmap shareBitmap;
    public ShareMedal.MedalBean medal;
    @BindString(R.string.pic_save_suc)
    protected String strPicSaveSuc;
    @BindString(R.string.pic_save_fail)
    protected String strPicSaveFail;

    public static final String FILE_PREFIX = "medalShare";

    /**
     * Read from the launching intent, defaulting to 0 when absent; sent with the medal request and
     * the short-link request, and embedded in the QR deep link.
     */
    public int medalId;

    public int medalLevel;

    @Override
    public int getLayoutId() {
        // onCreate inflates activity_medal_share itself through setContentView, so the layout is
        // not supplied through this value.
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied after super.onCreate but before setContentView, so the inflated views take the
        // night theme's attributes.
        setTheme(R.style.AppTheme_Night);

        setContentView(R.layout.activity_medal_share);
        // Must follow setContentView: the generated binding looks views up in the window's decor
        // view, which only holds them once the layout is set.
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBarColor(this, Color.parseColor("#000000"), true);
        current = new PageTrace("medal.share");
        medalId = getIntent().getIntExtra("medalId", 0);
        medalLevel = getIntent().getIntExtra("medalLevel", 0);
        // The ImageShareView replaces the horizontal share row as the visible share bar; the row's
        // buttons still get listeners in initListener.
        viewImageShare.setVisibility(View.VISIBLE);
        hsvShare.setVisibility(View.GONE);
        viewImageShare.setOnShareBitmapCallback(new ImageShareView.ShareBitmapProvider() {
            @Override
            public Bitmap getBitmap() {
                // Captures the card at the moment a share is requested, so the image includes
                // whatever profile, medal and QR data have arrived by then; this path does not use
                // or fill the cached shareBitmap.
                return DensityConverter.captureView(layout_share_content);
            }
        });
        viewImageShare.setOnShareCallback(new ImageShareView.ShareInterceptor() {
            @Override
            public boolean intercept(ShareType shareType) {
                // Shares started from ImageShareView are reported here, because they do not pass
                // through doShare.
                trackShare(shareType);
                return false;
            }
        });
        initListener();

        // Both requests are asynchronous and may finish in either order; each callback writes only
        // its own views.
        loadShareData();
        loadQrCode();
    }

    public final void loadShareData() {
        ApiClient.getMedalService().getShareMedal(medalId, medalLevel, "single").enqueue(new ApiCallback<ResponseResult<ShareMedal>>() {
            @Override
            public void onFailure(ApiCall<ResponseResult<ShareMedal>> apiCall, Throwable throwable) {
                throwable.printStackTrace();
            }

            @Override
            public void onResponse(ApiCall<ResponseResult<ShareMedal>> apiCall, ApiResponse<ResponseResult<ShareMedal>> apiResponse) {
                // Stops on a missing response, body or data, so the card keeps its layout
                // defaults.
                if (apiResponse == null || apiResponse.body() == null || apiResponse.body().data == null)
                    return;
                ShareMedal bean = apiResponse.body().data;
                ShareMedal.UserInfoBean user = bean.userInfo;
                medal = bean.single;
                medalName = medal.medalName;
                ImageLoader2.getInstance().loadImage(SingleMedalShareActivity.this, user.avatarUrl, head_iv);
                ImageLoader2.getInstance().loadImage(SingleMedalShareActivity.this, medal.getImageUrl, iv_medal);
                name_tv.setText(user.nickname);
                // Appending an empty string turns the count into text; passing the raw int to
                // setText would make it be read as a string resource id.
                medal_num_tv.setText(bean.total + "");
                tv_medal_name.setText(medal.medalName);
                // Formats the time as "- <time>获得 -", where 获得 means obtained.
                tv_medal_time.setText("- " + medal.getTime + "获得 -");
                // Only type-3 medals with a positive level show a level; for example, type 3 with
                // level 2 gives "Lv.2", and for every other medal the level view keeps its layout
                // text.
                if (medal.medalType == 3 && medal.getLevel > 0) {
                    tv_medal_level.setText("Lv." + medal.getLevel);
                }
                tv_medal_des.setText(medal.desc);
            }
        });
    }

    public final void ensureShareBitmap() {
        if (shareBitmap == null) {
            shareBitmap = DensityConverter.captureView(layout_share_content);
        }
    }

    public final void loadQrCode() {
        // Without a connection, no short link is requested and the QR image stays empty.
        if (!NetworkUtil.isConnected())
            return;
        try {
            String url = "siteapp://web?url=siteapp://app.site.example/medal/details?username=" + UserSession.getUserName() + "&medalId=" + medalId;
            // The deep link is URL-encoded into the callback parameter so that its own ? and &
            // characters do not split the outer query; for example, "&medalId=" becomes
            // "%26medalId%3D".
            String qcodeUrl = "https://www.site.example/apps/download?code=YOUR_APP_CODE&callback=" + URLEncoder.encode(url, "UTF-8");
            // The short-link service receives the long URL and the medal id as a string; the data
            // field of its response is the link drawn as the QR code.
            ApiClient.getShareService().createShortUrl(qcodeUrl, "medal", "medal", medalId + "").enqueue(new ApiCallback<ResponseResult<String>>() {
                @Override
                public void onFailure(ApiCall<ResponseResult<String>> apiCall, Throwable throwable) {

                }

                @Override
                public void onResponse(ApiCall<ResponseResult<String>> apiCall, ApiResponse<ResponseResult<String>> apiResponse) {
                    if (apiResponse.body() == null || apiResponse.body().data == null)
                        return;
                    String url = apiResponse.body().data;
                    if (StringUtils2.isEmpty(url))
                        return;
                    // Draws a 200 by 200 pixel QR code with black modules on opaque white.
                    Bitmap bm = QrCodeUtils.createQrBitmap(url, 200, 200, null,
                            Color.BLACK, Color.parseColor("#FFFFFFFF"));
                    img_share_medal_qr.setImageBitmap(bm);
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public final void initListener() {
        //保存
        ll_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPermissionThenShare(ShareType.SAVE_PICTURE);
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
        //分享到新浪
        ll_weibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doShare(ShareType.SINA);
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
        //微信
        ll_weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doShare(ShareType.WX);
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
        //分享至朋友圈
        ll_weixin_circle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doShare(ShareType.WXCIRCLE);
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
        //分享至qq好友
        ll_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doShare(ShareType.QQ);
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
        //分享至qq空间
        ll_qzone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doShare(ShareType.QZONE);
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
        //分享到钉钉
        ll_ding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doShare(ShareType.DING);
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
        //返回
        img_share_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
    }

    /**
     * Reached only from onRequestPermissionsResult for request code 200; if the capture yields no
     * bitmap, nothing is saved and no toast appears.
     */
    public final void saveToAlbum() {
        ensureShareBitmap();
        if (shareBitmap != null) {
            Map<String, Object> params = new HashMap<>();
            params.put("shareType", "相册");
            LogReportUtils.uploadEvent("n_app_pic_share", params);
            // The file name is FILE_PREFIX followed by the current time in milliseconds, so each
            // save gets a new name unless two saves fall in the same millisecond; the toast
            // reports success when saveBitmap returns non-null.
            ToastUtils.show(null != BitmapUtils.saveBitmap(this, shareBitmap, FILE_PREFIX + System.currentTimeMillis())
                    ? strPicSaveSuc : strPicSaveFail);
        }
    }

    public final void doShare(ShareType shareType) {
        ensureShareBitmap();
        if (shareBitmap == null) {
            // The message 分享失败 means share failed.
            ToastUtils.show("分享失败");
            return;
        }

        // The share is reported before it is dispatched, so the event is logged even if the share
        // itself fails later.
        trackShare(shareType);

        ShareDispatcher.shareBitmap(this, shareType, shareBitmap, new ShareCallback2() {
            @Override
            public void onShareResult(ShareType type, int code) {
                // Only a picture save reports its outcome to the user; other targets show no toast
                // from here, whatever the result code.
                if (type == ShareType.SAVE_PICTURE) {
                    ToastUtils.showText(code == ShareDispatcher.STATE_SUCCESS ? strPicSaveSuc : strPicSaveFail);
                }
            }
        });
    }

    public final void checkPermissionThenShare(ShareType shareType) {
        // On a full grant, the share type goes to doShare; for a save, ShareDispatcher writes the
        // picture and the callback in doShare shows the result. Any denial shows the save-failure
        // toast.
        PermissionPicker.with(this).setPermission("2000104").setListener(new PermissionResultListener() {
            @Override
            public void onResult(PermissionResultEvent event) {
                if (event.isAllGranted) {
                    doShare(shareType);
                } else ToastUtils.show(strPicSaveFail);
            }
        }).request();
    }

    public final void trackShare(ShareType shareType) {
        Map<String, Object> params = new HashMap<>();
        // Known types map to fixed labels, for example QZONE to "QQ空间"; any other type, such as
        // DING, falls back to its getTitle() value.
        String shareTypeName = shareType == ShareType.WX ? "微信" : shareType == ShareType.WXCIRCLE ? "朋友圈"
                : shareType == ShareType.QQ ? "QQ" : shareType == ShareType.SINA ? "微博"
                : shareType == ShareType.SAVE_PICTURE ? "相册" : shareType == ShareType.QZONE ? "QQ空间" : shareType.getTitle();
        params.put("shareType", shareTypeName);
        LogReportUtils.uploadEvent("n_app_pic_share", params);
        // Also sends a share-click event under the category "勋章" (medal), using the type's title
        // rather than the mapped label.
        AnalysisTrackingUtils.trackShareClick("勋章", shareType.getTitle(), "");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For request code 200, re-checks the storage write permission itself instead of reading
        // grantResults; if granted, it calls saveToAlbum, and otherwise it shows the failure
        // toast.
        if (requestCode == 200) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ToastUtils.show(strPicSaveFail);
            } else saveToAlbum();
        }
    }
}
