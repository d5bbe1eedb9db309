/*
 * Builds a medal-wall share card and lets the user share it or save it as an image. onCreate sets
 * the theme and layout, binds the views, and then sets up the status bar, the medal grid, the user
 * data and the listeners. After that it starts two requests: one fills the medal count and grid,
 * and the other turns a generated link into a QR code. Sharing works through two paths.
 * ImageShareView captures a fresh bitmap for every share, while the channel buttons use
 * shareBitmap, which is captured once and then reused. Both paths record every share through
 * trackShare.
 */
package net.torrilor.csdnplus.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.ShareMedal;
import net.torrilor.csdnplus.dataviews.ImageShareView;
import net.torrilor.csdnplus.dataviews.feed.adapter.ShareMedalAdapter;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;
import net.torrilor.csdnplus.utils.GridSpaceItemDecoration;
import net.torrilor.csdnplus.video.shot.ShareType;
import net.torrilor.permission.bean.event.PermissionResultEvent;
import net.torrilor.roundview.CircleImageView;
import net.torrilor.tools.network.NetworkUtil;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.Analytics;
import unnamed.BitmapUtils;
import unnamed.DensityUtils;
import unnamed.ImageLoader;
import unnamed.PermissionCallback;
import unnamed.PermissionRequest;
import unnamed.QrCodeUtils;
import unnamed.ShareCallback2;
import unnamed.ShareDispatcher;
import unnamed.ShareUtil;
import unnamed.StatusBarUtils;
import unnamed.StringUtils2;
import unnamed.ToastUtils;
import unnamed.UserDetailPrefs;
import unnamed.UserSession;

/**
 * 勋章分享页面
 */
public class AllMedalShareActivity extends BaseActivity {

    /**
     * This prefix is joined with System.currentTimeMillis() to name saved images, giving a name
     * like medalShare followed by the millisecond count.
     */
    public static final String MEDAL_SHARE_TAG = "medalShare";

    @BindView(R.id.head_iv)
    CircleImageView head_iv;

    @BindView(R.id.name_tv)
    TextView name_tv;

    @BindView(R.id.medal_num_tv)
    TextView medal_num_tv;

    /**
     * This view is looked up with findViewById in onCreate rather than injected, and that lookup
     * has to happen before setupMedalList uses it.
     */
    public RecyclerView medalList;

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

    @BindView(R.id.layout_share_content)
    LinearLayout layout_share_content;

    @BindView(R.id.layout_share_scroll)
    HorizontalScrollView hsvShare;

    @BindView(R.id.layout_share_title)
    FrameLayout layout_share_title;

    @BindView(R.id.img_share_back)
    ImageView img_share_back;

    @BindView(R.id.img_share_medal_qr)
    ImageView img_share_medal_qr;

    @BindView(R.id.view_image_share)
    ImageShareView viewImageShare;

    public ShareMedalAdapter medalAdapter;

    public String shareUrl;
    /**
     * The bitmap is captured on first use by captureShareBitmap and reused for every later save or
     * share on this screen. Content that loads after the first capture does not appear in it.
     */
    public Bitmap shareBitmap;
    public List<ShareMedal.MedalBean> medals = new ArrayList<>();

    public final void loadMedals() {
        // When the body or its data is null, or the request fails, nothing happens, so the count
        // and grid stay as the layout set them.
        ApiClient.getMedalApi().getMedals(0, 0, "all").enqueue(new ApiCallback<ResponseResult<ShareMedal>>() {
            @Override
            public void onResponse(ApiCall<ResponseResult<ShareMedal>> call, ApiResponse<ResponseResult<ShareMedal>> response) {
                if (response != null && response.body() != null && response.body().data != null) {
                    ShareMedal shareMedal = response.body().data;
                    AllMedalShareActivity.this.medals.clear();
                    // The list is replaced with the one from the response. For example, 12 medals
                    // in the response makes the count text "12".
                    medals = shareMedal.list;
                    AllMedalShareActivity.this.medal_num_tv.setText(medals.size() + "");
                    // The adapter is created and attached only on the first successful response;
                    // after that, only notifyDataSetChanged runs.
                    if (medalAdapter == null) {
                        medalAdapter = new ShareMedalAdapter(AllMedalShareActivity.this, medals);
                        medalList.setAdapter(medalAdapter);
                    }
                    medalAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(ApiCall<ResponseResult<ShareMedal>> call, Throwable throwable) {

            }
        });
    }

    public final void captureShareBitmap() {
        // The content layout is captured only when no bitmap is cached yet.
        if (shareBitmap == null) {
            shareBitmap = ShareUtil.viewToBitmap(layout_share_content);
        }
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme and content view are set here, and ButterKnife.bind must follow setContentView
        // so the bound views exist.
        setTheme(R.style.AppTheme_Night);
        setContentView(R.layout.activity_new_medal_share);
        ButterKnife.bind(this);
        current = new PageTrace("medalwall.share");
        StatusBarUtils.setColor(this, Color.parseColor("#000000"), false);
        medalList = findViewById(R.id.medal_list);
        // initStatusBar and initData rely on bound views, and setupMedalList relies on medalList,
        // which is assigned on the line above. Both requests are started last.
        initStatusBar();
        setupMedalList();
        initData();
        initListener();
        loadMedals();
        loadShareQrCode();
    }

    public final void setupMedalList() {
        // The grid has three columns. The item decoration is given the same column count and two
        // spacings, 12dp and 17dp, which are converted to pixels.
        medalList.setLayoutManager(new GridLayoutManager(this, 3));
        medalList.addItemDecoration(new GridSpaceItemDecoration(3, DensityUtils.dp2px(12.0F), DensityUtils.dp2px(17.0F)));
    }

    public final void loadShareQrCode() {
        // With no network, no link is requested and the QR image stays as the layout set it.
        if (!NetworkUtil.isNetworkAvailable()) {
            return;
        }
        try {
            // A deep link carrying the current username is URL-encoded and placed in the callback
            // query parameter of a download address. The server then returns a short URL for
            // sharing.
            String kv = "exampleapp://web?url=exampleapp://app.example/other/medal?username=" + UserSession.getUsername();
            String callback = URLEncoder.encode(kv, "UTF-8");
            String shareAddress = "https://download.example/apps/download?code=app_1562551557&callback=" + callback;
            ApiClient.getShareApi().createShareLink(shareAddress, "medal", "medal", "0").enqueue(new ApiCallback<ResponseResult<String>>() {
                @Override
                public void onResponse(ApiCall<ResponseResult<String>> call, ApiResponse<ResponseResult<String>> response) {
                    if (response.body() != null && response.body().data != null) {
                        String url = response.body().data;
                        // A null or empty URL leaves the QR image unchanged.
                        if (StringUtils2.isEmpty(url)) {
                            return;
                        }
                        // The URL is encoded as a 200 by 200 QR code, black on opaque white.
                        Bitmap qrCode = QrCodeUtils.createQrCode(url, 200, 200, null, Color.BLACK, Color.parseColor("#FFFFFFFF"));
                        img_share_medal_qr.setImageBitmap(qrCode);
                    }
                }

                @Override
                public void onFailure(ApiCall<ResponseResult<String>> call, Throwable throwable) {

                }
            });

        } catch (UnsupportedEncodingException e) {
            // The UTF-8 charset is always available in Java, so this branch only logs.
            e.printStackTrace();
        }
    }

    @BindString(R.string.pic_save_suc)
    String strPicSaveSuc;
    @BindString(R.string.pic_save_fail)
    String strPicSaveFail;

    public final void initData() {
        ImageLoader.getInstance().loadImage(this, UserDetailPrefs.getAvatar(), head_iv);

        name_tv.setText(UserDetailPrefs.getNickname());

        // The ImageShareView row is shown and the horizontal scroll row is hidden.
        viewImageShare.setVisibility(View.VISIBLE);
        hsvShare.setVisibility(View.GONE);
        viewImageShare.setOnShareBitmapCallback(new ImageShareView.ShareBitmapProvider() {
            @Override
            public Bitmap getBitmap() {
                return ShareUtil.viewToBitmap(layout_share_content);
            }
        });

        viewImageShare.setOnShareCallback(new ImageShareView.ShareInterceptor() {
            @Override
            public boolean intercept(ShareType type) {
                // Each share from this view is recorded, and the method returns false in every
                // case.
                trackShare(type);
                return false;
            }
        });
    }

    public final void saveShareImage() {
        captureShareBitmap();
        // When the capture returns null, nothing is saved and no message is shown.
        if (shareBitmap != null) {
            // The result toast depends only on whether the gallery save returned a Uri.
            Uri filePath = BitmapUtils.saveToGallery(this, shareBitmap, MEDAL_SHARE_TAG + System.currentTimeMillis());
            ToastUtils.showToast(filePath != null ? strPicSaveSuc : strPicSaveFail);
        }
    }

    public final void shareMedalImage(ShareType type) {
        captureShareBitmap();
        // Unlike saveShareImage, a failed capture here shows a failure toast.
        if (shareBitmap == null) {
            ToastUtils.showToast("分享失败");
            return;
        }

        trackShare(type);
        // The result callback reacts only to SAVE_PICTURE, showing the save-success or
        // save-failure text; results for the other channels are ignored.
        ShareDispatcher.shareBitmap(this, type, shareBitmap, new ShareCallback2() {
            @Override
            public void onShareResult(ShareType type, int state) {
                if (type == ShareType.SAVE_PICTURE) {
                    ToastUtils.showMessage(state == ShareDispatcher.STATE_SUCCESS ? strPicSaveSuc : strPicSaveFail);
                }
            }
        });
    }

    /**
     * Only the save button comes here; the share goes ahead only if every requested permission is
     * granted, and otherwise the save-failure text is shown.
     */
    public final void checkPermissionAndShare(ShareType type) {
        PermissionRequest.builder(this)
                .scene("2000104")
                .callback(new PermissionCallback() {
                    @Override
                    public void onResult(PermissionResultEvent event) {
                        if (event.isAllGranted)
                            shareMedalImage(type);
                        else
                            ToastUtils.showToast(strPicSaveFail);
                    }
                }).request();
    }

    public final void trackShare(ShareType type) {
        Map<String, Object> params = new HashMap<>();
        String shareType;
        // Six share types map to fixed labels, and any other type, such as DING, uses
        // type.getTitle(). Two events are sent: one with this label and one with the raw title.
        if (type == ShareType.WX) {
            shareType = "微信";
        } else if (type == ShareType.WXCIRCLE) {
            shareType = "朋友圈";
        } else if (type == ShareType.QQ) {
            shareType = "QQ";
        } else if (type == ShareType.SINA) {
            shareType = "微博";
        } else if (type == ShareType.SAVE_PICTURE) {
            shareType = "相册";
        } else if (type == ShareType.QZONE) {
            shareType = "QQ空间";
        } else {
            shareType = type.getTitle();
        }
        params.put("shareType", shareType);
        Analytics.uploadEvent("n_app_pic_share", params);
        AnalysisTrackingUtils.trackShareClick("勋章", type.getTitle(), "");
    }

    public final void initListener() {

        // Saving is routed through the permission check, while the channel buttons call
        // shareMedalImage directly.
        ll_save.setOnClickListener(v -> {
            checkPermissionAndShare(ShareType.SAVE_PICTURE);
        });
        ll_weibo.setOnClickListener(v -> shareMedalImage(ShareType.SINA));
        ll_weixin.setOnClickListener(v -> shareMedalImage(ShareType.WX));
        ll_weixin_circle.setOnClickListener(v -> shareMedalImage(ShareType.WXCIRCLE));
        ll_qq.setOnClickListener(v -> shareMedalImage(ShareType.QQ));
        ll_qzone.setOnClickListener(v -> shareMedalImage(ShareType.QZONE));
        ll_ding.setOnClickListener(v -> shareMedalImage(ShareType.DING));

        img_share_back.setOnClickListener(v -> finish());
    }

    public final void initStatusBar() {
        StatusBarUtils.setTranslucent(this, true);
        // The cast requires the title's parent to be a LinearLayout. The title's top margin
        // becomes the status-bar height, so with a 63 px bar it sits 63 px down, below the
        // translucent bar.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout_share_title.getLayoutParams();
        params.topMargin = StatusBarUtils.getStatusBarHeight(this);
        layout_share_title.setLayoutParams(params);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For request code 200, the result handling checks the storage-write permission again and
        // saves the card only if that permission is granted.
        if (requestCode == 200) {
            int ok = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (ok != PackageManager.PERMISSION_GRANTED) {
                ToastUtils.showToast(strPicSaveFail);
            } else {
                saveShareImage();
            }
        }
    }
}
