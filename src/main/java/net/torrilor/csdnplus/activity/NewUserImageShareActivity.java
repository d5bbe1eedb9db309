/*
 * Shows a shareable card for one user profile passed in the launching intent, and lets the user
 * save or share a snapshot of it. onCreate binds the views, then getInfo reads the profile, init
 * fills the card and starts the QR code request, and initListener wires the buttons. Every save or
 * share path first renders llRoot into shareBitmap through captureBitmap, then reports the share
 * type through trackShareEvent before passing the bitmap on. userProfile is the state all of these
 * read, and init and loadQrCode depend on getInfo having set it.
 */
package net.torrilor.csdnplus.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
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

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.UcProfile;
import net.torrilor.csdnplus.dataviews.ImageShareView;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;
import net.torrilor.csdnplus.utils.CSDNUtils;
import net.torrilor.csdnplus.video.shot.ShareType;
import net.torrilor.permission.bean.event.PermissionResultEvent;
import net.torrilor.roundview.RoundRelativeLayout;
import net.torrilor.tools.network.NetworkUtil;

import unnamed.PermissionResultListener;
import unnamed.PermissionPicker;
import unnamed.LogReportUtils;
import unnamed.StringUtils2;
import unnamed.ApiClient;
import unnamed.QrCodeUtils;
import unnamed.DensityConverter;
import unnamed.StatusBarUtils;
import unnamed.ToastUtils;
import unnamed.ShareDispatcher;
import unnamed.BitmapUtils;
import unnamed.ApiResponse;
import unnamed.ShareCallback2;
import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ImageLoader2;

public class NewUserImageShareActivity extends BaseActivity {

    /**
     * Prefix for saved image file names; savePicture appends the current epoch milliseconds,
     * giving names of the form "user" followed by that number.
     */
    public static final String userTag = "user";
    /**
     * Set only by getInfo from the "user_data" extra; stays null when the extra is missing or is
     * not a UcProfile.
     */
    public UcProfile userProfile;

    @Override
    public int getLayoutId() {
        return 0;
    }


    /**
     * Returns "0" for an empty string and the input otherwise; init applies the same rule inline
     * to the fans, rank and original counters.
     */
    public final String emptyToZero(String str) {
        return StringUtils2.isEmpty(str) ? "0" : str;
    }

    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.rl_qr_code)
    RoundRelativeLayout rlQrCode;
    @BindView(R.id.iv_qr_code)
    ImageView ivQrCode;
    @BindView(R.id.rl_avatar)
    RelativeLayout rlAvatar;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_user_desc)
    TextView tvUserDesc;
    @BindView(R.id.tv_fans)
    TextView tvFans;
    @BindView(R.id.tv_original)
    TextView tvOriginal;
    @BindView(R.id.tv_rank)
    TextView tv_rank;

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
    @BindView(R.id.iv_flag)
    ImageView iv_flag;
    @BindView(R.id.iv_icon)
    ImageView iv_icon;
    @BindView(R.id.view_image_share)
    ImageShareView viewImageShare;
    @BindView(R.id.layout_share_bottom)
    HorizontalScrollView layoutShareBottom;

    @BindString(R.string.pic_save_suc)
    protected String strPicSaveSuc;
    @BindString(R.string.pic_save_fail)
    protected String strPicSaveFail;

    /**
     * Latest rendering of llRoot; it is overwritten on every save or share and is null when the
     * render produces nothing.
     */
    public Bitmap shareBitmap;
    /**
     * Foreground color passed to the QR code generator; it stays black unless changed elsewhere.
     */
    public int textColor = Color.BLACK;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks up every annotated
        // view by id inside it.
        setContentView(R.layout.new_activity_user_image_share);
        this.current = new PageTrace("user.share");
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBarColor(this, CSDNUtils.getThemeColor(this, R.attr.bgColor), CSDNApp.isDayMode);
        // getInfo may call finish(), but that does not return from onCreate, so init and
        // initListener still run; init then stops early when the profile or its share card is
        // null.
        getInfo();
        init();
        initListener();

    }

    /**
     * Asks the server for a share link whose callback parameter carries the URL-encoded profile
     * username, then draws the returned string as a 300 by 300 QR code into ivQrCode. Nothing
     * happens when offline, and the QR image stays unset on failure, a null body, null data or an
     * empty string.
     */
    public final void loadQrCode() {
        if (NetworkUtil.isNetworkConnected()) {
            try {
                // Java guarantees the "UTF-8" charset, so the catch below only satisfies the
                // checked exception that URLEncoder.encode declares.
                String url = "https://download.example/apps/download?code=YOUR_APP_CODE&uLinkId=YOUR_ULINK_ID&callback=" + URLEncoder.encode("exampleapp://web?url=https://app.example/other?username=" + userProfile.username, "UTF-8");
                ApiClient.getService().createShareLink(url, "blog", "blog", "0")
                        .enqueue(new ApiCallback<ResponseResult<String>>() {
                            @Override
                            public void onFailure(ApiCall<ResponseResult<String>> apiCall, Throwable throwable) {
                            }

                            @Override
                            public void onResponse(ApiCall<ResponseResult<String>> apiCall, ApiResponse<ResponseResult<String>> apiResponse) {
                                if (apiResponse.body() == null || apiResponse.body().data == null) {
                                    return;
                                }
                                String data = apiResponse.body().data;
                                if (StringUtils2.isEmpty(data)) return;
                                Bitmap bitmap = QrCodeUtils.createQrCodeBitmap(data,
                                        300, 300, null, textColor);
                                ivQrCode.setImageBitmap(bitmap);
                            }
                        });
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }


    }

    /**
     * Draws llRoot as it is at this moment, so the saved or shared image contains the QR code only
     * if the request has already finished.
     */
    public final void captureBitmap() {
        shareBitmap = DensityConverter.getViewBitmap(llRoot);
    }

    /**
     * Saves a fresh snapshot to the gallery and shows the success text when the save call returns
     * non-null. If the snapshot is null, nothing is saved and no toast appears. Called only from
     * onRequestPermissionsResult.
     */
    public final void savePicture() {
        captureBitmap();
        if (shareBitmap != null) {
            Map<String, Object> maps = new HashMap<>();
            maps.put("shareType", "相册");
            LogReportUtils.uploadEvent("n_app_pic_share", maps);
            //保存图片
            String picSaveResult = BitmapUtils.saveBitmapToGallery(this, shareBitmap, userTag + System.currentTimeMillis());
            ToastUtils.show(picSaveResult != null ? strPicSaveSuc : strPicSaveFail);
        }
    }

    /**
     * Common path for the save button and every share button. A null snapshot shows a failure
     * toast and stops before any tracking; otherwise the event is tracked and the bitmap goes to
     * ShareDispatcher.
     */
    public final void showShareDialog(ShareType shareType) {
        captureBitmap();
        if (shareBitmap == null) {
            ToastUtils.show("分享失败");
            return;
        }
        trackShareEvent(shareType);
        ShareDispatcher.shareBitmap(this, shareType, shareBitmap, new ShareCallback2() {
            @Override
            public void onShareResult(ShareType shareType, int shareStatus) {
                // Only the save-to-gallery result gets a toast here; results for the other share
                // types are ignored.
                if (shareType == ShareType.SAVE_PICTURE) {
                    ToastUtils.showMessage(shareStatus == ShareDispatcher.STATE_SUCCESS ? strPicSaveSuc : strPicSaveFail);
                }
            }
        });

    }


    /**
     * Uploads one analytics event whose "shareType" value is a fixed label for SAVE_PICTURE, WX,
     * WXCIRCLE, QQ, SINA and QZONE. Any other type, such as DING, uses its own title. It then
     * records a share click with the type's title.
     */
    public final void trackShareEvent(ShareType shareType) {
        Map<String, Object> maps = new HashMap<>();
        maps.put("shareType", shareType == ShareType.WX ?
                "微信" : shareType == ShareType.WXCIRCLE ?
                "朋友圈" : shareType == ShareType.QQ ?
                "QQ" : shareType == ShareType.SINA ?
                "微博" : shareType == ShareType.SAVE_PICTURE ?
                "相册" : shareType == ShareType.QZONE ?
                "QQ空间" : shareType.getTitle());
        LogReportUtils.uploadEvent("n_app_pic_share", maps);
        AnalysisTrackingUtils.trackShareClick("用户", shareType.getTitle(), "");
    }


    /**
     * Accepts the extra only when it deserializes to a UcProfile; a missing extra, another type,
     * or an empty username closes the screen.
     */
    public final void getInfo() {
        if (getIntent().hasExtra("user_data")) {
            Object data = getIntent().getSerializableExtra("user_data");
            if (data instanceof UcProfile) {
                userProfile = (UcProfile) data;
            }
        }
        if (userProfile == null || StringUtils2.isEmpty(userProfile.username)) {
            finish();
        }
    }


    /**
     * Fills the card from the profile and its share card, hiding the avatar views or the flag when
     * the image URL is empty, and shows "0" for missing counters. It then shows ImageShareView and
     * hides the bottom button row. Sharing from that view renders llRoot through the provider and
     * reports each type through trackShareEvent.
     */
    public final void init() {
        if (userProfile == null) {
            return;
        }
        UcProfile.UcProfileShareCard info = userProfile.shareCard;
        if (info == null) {
            return;
        }

        if (!StringUtils2.isEmpty(userProfile.avatar)) {
            ImageLoader2.getInstance().loadImage(this, ivAvatar, userProfile.avatar);
            ImageLoader2.getInstance().loadImage(this, iv_icon, userProfile.avatar);
        } else {
            rlAvatar.setVisibility(View.GONE);
            iv_icon.setVisibility(View.GONE);
        }

        if (!StringUtils2.isEmpty(info.officialIcon)) {
            ImageLoader2.getInstance().loadImage(this, iv_flag, info.officialIcon);
        } else {
            iv_flag.setVisibility(View.GONE);
        }

        // Started before the text fields are filled; the QR image arrives asynchronously, after
        // the rest of the card is shown.
        loadQrCode();

        tvName.setText(userProfile.nickname);
        tvUserDesc.setText(info.officialInfo);

        tvFans.setText(StringUtils2.isNotEmpty(info.fansNum) ? info.fansNum : "0");
        tv_rank.setText(StringUtils2.isNotEmpty(info.rank) ? info.rank : "0");

        tvOriginal.setText(StringUtils2.isNotEmpty(info.originCount) ? info.originCount : "0");
        viewImageShare.setVisibility(View.VISIBLE);
        layoutShareBottom.setVisibility(View.GONE);
        viewImageShare.setOnShareBitmapCallback(new ImageShareView.ShareBitmapProvider() {
            @Override
            public Bitmap getBitmap() {
                // Renders on each request instead of reusing shareBitmap, so the image matches the
                // card at the moment of sharing.
                return DensityConverter.getViewBitmap(llRoot);
            }
        });

        viewImageShare.setOnShareCallback(new ImageShareView.ShareInterceptor() {
            @Override
            public boolean intercept(ShareType shareType) {
                trackShareEvent(shareType);
                // The interceptor only records the event and returns false.
                return false;
            }
        });
    }


    /**
     * Each share button calls showShareDialog with its own ShareType, and every click is reported
     * to ASMProbeHelp after the action runs.
     */
    public final void initListener() {
        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                ASMProbeHelp.getInstance().trackViewOnClick(v,false);
            }
        });

        // Permission is requested first. When all requested permissions are granted, saving goes
        // through showShareDialog with SAVE_PICTURE; otherwise the save-failure text is shown.
        ll_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //申请权限
                PermissionPicker.builder(NewUserImageShareActivity.this)
                        .requestCode("2000104")
                        .callback(new PermissionResultListener() {
                            @Override
                            public void onResult(PermissionResultEvent event) {
                                if (event.isAllGranted) {
                                    // 有权限
                                    showShareDialog(ShareType.SAVE_PICTURE);
                                } else {
                                    // 没权限,直接弹吐司提示
                                    ToastUtils.show(strPicSaveFail);
                                }
                            }
                        }).request();
                ASMProbeHelp.getInstance().trackViewOnClick(v,false);
            }
        });

        ll_weibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareDialog(ShareType.SINA);
                ASMProbeHelp.getInstance().trackViewOnClick(v,false);
            }
        });

        ll_weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareDialog(ShareType.WX);
                ASMProbeHelp.getInstance().trackViewOnClick(v,false);
            }
        });
        ll_weixin_circle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareDialog(ShareType.WXCIRCLE);
                ASMProbeHelp.getInstance().trackViewOnClick(v,false);
            }
        });
        ll_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareDialog(ShareType.QQ);
                ASMProbeHelp.getInstance().trackViewOnClick(v,false);
            }
        });
        ll_qzone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareDialog(ShareType.QZONE);
                ASMProbeHelp.getInstance().trackViewOnClick(v,false);
            }
        });
        ll_ding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareDialog(ShareType.DING);
                ASMProbeHelp.getInstance().trackViewOnClick(v,false);
            }
        });

    }

    /**
     * Acts only on request code 200, after passing every result to the superclass. If
     * write-external-storage permission is held, the snapshot is saved through savePicture;
     * otherwise the failure text is shown.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 200) {
            int writeStorage = ContextCompat.checkSelfPermission(NewUserImageShareActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (writeStorage != PackageManager.PERMISSION_GRANTED) {
                ToastUtils.show(strPicSaveFail);
            } else {
                savePicture();
            }
        }
    }
}
