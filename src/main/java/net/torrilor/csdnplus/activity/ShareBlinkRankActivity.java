/*
 * Builds a shareable card showing the signed-in user's weekly rank and like count, then saves it
 * as an image or shares it to a social platform. onCreate fills the card from the intent's rank
 * info and the current user, rescales the card to the screen width, and asks a server for QR code
 * text. Save and share clicks capture the card layout into one cached bitmap that all of them
 * reuse. Saving may first go through a storage permission dialog, and the permission result
 * callback finishes the save once access is granted.
 */
package net.torrilor.csdnplus.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import net.torrilor.roundview.CircleImageView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.ResType;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ResInject;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.Date;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.WeekRankBean;
import net.torrilor.csdnplus.utils.CSDNUtils;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CurrentUser;
import unnamed.StatusBarUtils;
import unnamed.QrCodeUtil;
import unnamed.HttpUtil;
import unnamed.ToastUtils;
import unnamed.PermissionHelper;
import unnamed.DeviceUtils;
import unnamed.NetworkUtils;
import unnamed.StatisticsUtils;
import unnamed.PermissionDialog;
import unnamed.ImageFileUtils;
import unnamed.ViewBitmapCapturer;
import unnamed.ScreenUtils;
import unnamed.AccountUtils;
import unnamed.ImageLoader;

@ContentView(R.layout.activity_share_blink_rank)
public class ShareBlinkRankActivity extends BaseActivity {

    @ViewInject(R.id.tv_rank_share_name)
    private TextView nameText;
    @ViewInject(R.id.tv_share_rank_desc)
    private TextView descText;
    @ViewInject(R.id.layout_share_content)
    private RelativeLayout contentLayout;
    @ViewInject(R.id.layout_share_head)
    private RelativeLayout headLayout;
    @ViewInject(R.id.img_share_avatar)
    private CircleImageView avatarView;
    @ViewInject(R.id.layout_share_rank_bar)
    private LinearLayout rankBarLayout;
    @ViewInject(R.id.layout_rank_share_name)
    private LinearLayout rankNameLayout;
    @ViewInject(R.id.tv_week_rank_num)
    private TextView rankNumText;
    @ViewInject(R.id.tv_week_like_num)
    private TextView likeNumText;
    @ViewInject(R.id.layout_share_qr)
    private LinearLayout qrLayout;
    @ViewInject(R.id.img_share_qr)
    private ImageView qrImage;

    @ViewInject(R.id.img_share_bg)
    private ImageView bgImage;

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
    private ImageView backImage;

    /**
     * Set once storage permission has been requested, so later refusals without a rationale send
     * the user to system settings instead of asking again.
     */
    private boolean storagePermissionRequested;

    /**
     * These strings are filled by ViewUtils.inject, so they are null until onCreate has run it.
     */
    @ResInject(id = R.string.pic_save_suc, type = ResType.String)
    public String picSaveSuccessMsg;
    @ResInject(id = R.string.pic_save_fail, type = ResType.String)
    public String picSaveFailMsg;
    /**
     * Used as a plain prefix before the like count, not as a format pattern.
     */
    @ResInject(id = R.string.tv_week_like_num, type = ResType.String)
    public String likeNumFormat;
    /**
     * Compared against the rank value to detect the no-rank case.
     */
    @ResInject(id = R.string.no_rank, type = ResType.String)
    public String noRankText;
    @ResInject(id = R.string.week_no_rank, type = ResType.String)
    public String weekNoRankText;

    /**
     * Null when the intent carries no "my_rank_info" extra, in which case the card keeps its
     * layout defaults.
     */
    private WeekRankBean.MyRankInfoBean rankInfo;
    private String userName;
    /**
     * Captured lazily by ensureShareBitmap and then reused by every save and share.
     */
    private Bitmap shareBitmap;

    private static final String SHARE_FILE_PREFIX = "rankShare";

    @Override
    public int getLayoutId() {
        // Zero because the layout comes from @ContentView instead.
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before bindRankInfo, which reads the injected views and resource strings.
        ViewUtils.inject(this);

        StatusBarUtils.setStatusBarColor(this, Color.parseColor("#000000"), false);

        bindRankInfo();

        adjustLayoutSizes();

        // Runs after bindRankInfo because the QR request URL needs userName, which bindRankInfo
        // sets.
        loadQrCode();

        setShareClickListeners();
    }

    private void bindRankInfo() {
        rankInfo = (WeekRankBean.MyRankInfoBean) getIntent().getSerializableExtra("my_rank_info");
        // Read outside the null check, so the QR request still gets a user name when no rank info
        // was passed.
        userName = AccountUtils.getUserName();

        if (rankInfo != null) {
            ImageLoader.getInstance().loadAvatar(this, avatarView, CurrentUser.getAvatarUrl());
            nameText.setText(CurrentUser.getNickName());
            descText.setText(CurrentUser.getDescription());

            // The rank is a string; when it equals the no-rank resource text, the weekly no-rank
            // message is shown instead of a numbered rank sentence.
            if (noRankText.equals(rankInfo.getRank())) {
                rankNumText.setText(weekNoRankText);
            } else {
                rankNumText.setText("本周排名" + rankInfo.getRank() + "名");
            }
            likeNumText.setText(likeNumFormat + rankInfo.getLike());
        }
    }

    private void setShareClickListeners() {
        saveLayout.setOnClickListener(v -> {
            // Before Android M storage access is granted at install time, so the image is saved
            // directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(ShareBlinkRankActivity.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // A dialog is shown before the system request; the request or the settings
                    // jump happens only from its canNext callback.
                    new PermissionDialog(ShareBlinkRankActivity.this, new PermissionDialog.PermissionDialogCallback() {
                        @Override
                        public void canNext() {
                            if (!storagePermissionRequested || shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                storagePermissionRequested = true;
                                // Request code 200 must match the check in
                                // onRequestPermissionsResult, which resumes the save.
                                ActivityCompat.requestPermissions(ShareBlinkRankActivity.this, PermissionHelper.STORAGE_PERMISSIONS, 200);
                            } else {
                                // After the first request, when no rationale is to be shown, the
                                // user is sent to the system settings instead of being asked again.
                                new PermissionHelper().openPermissionSettings(ShareBlinkRankActivity.this);
                            }
                        }
                    }).show();
                } else {
                    saveShareImage();
                }
            } else {
                saveShareImage();
            }
        });

        // Each share button records its channel label, uploads the shared ranking event, and then
        // shares the captured card.
        weiboLayout.setOnClickListener(v -> {
            StatisticsUtils.trackShareChannel("微博");
            uploadEvent();
            shareToPlatform(SHARE_MEDIA.SINA);
        });

        weixinLayout.setOnClickListener(v -> {
            StatisticsUtils.trackShareChannel("微信");
            uploadEvent();
            shareToPlatform(SHARE_MEDIA.WEIXIN);
        });

        weixinCircleLayout.setOnClickListener(v -> {
            StatisticsUtils.trackShareChannel("朋友圈");
            uploadEvent();
            shareToPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
        });

        qqLayout.setOnClickListener(v -> {
            StatisticsUtils.trackShareChannel("QQ");
            uploadEvent();
            shareToPlatform(SHARE_MEDIA.QQ);
        });

        qzoneLayout.setOnClickListener(v -> {
            StatisticsUtils.trackShareChannel("QQ空间");
            uploadEvent();
            shareToPlatform(SHARE_MEDIA.QZONE);
        });

        dingLayout.setOnClickListener(v -> {
            StatisticsUtils.trackShareChannel("钉钉");
            uploadEvent();
            shareToPlatform(SHARE_MEDIA.DINGTALK);
        });

        // Closes the screen with no confirmation.
        backImage.setOnClickListener(v -> finish());
    }

    // Scales the share card from a 414 x 621 design to the screen width, keeping a 2:3 aspect ratio.
    private void adjustLayoutSizes() {
        BigDecimal screenWidth = BigDecimal.valueOf(ScreenUtils.getScreenWidth(this));
        // The height is the width times 3/2; for a 1080 px screen this is 540.00000 × 3 = 1620.
        BigDecimal contentHeight = screenWidth.divide(BigDecimal.valueOf(2), 5, BigDecimal.ROUND_HALF_UP).multiply(BigDecimal.valueOf(3));
        // Because 621 = 414 × 1.5, ratioW and ratioH come out equal up to rounding: for 1080 px
        // both are 2.60870.
        BigDecimal ratioW = screenWidth.divide(BigDecimal.valueOf(414), 5, BigDecimal.ROUND_HALF_UP);
        BigDecimal ratioH = contentHeight.divide(BigDecimal.valueOf(621), 5, BigDecimal.ROUND_HALF_UP);

        FrameLayout.LayoutParams contentParams = (FrameLayout.LayoutParams) contentLayout.getLayoutParams();
        // intValue truncates toward zero, so 1620.00000 becomes 1620 and fractional sizes below
        // are dropped, not rounded.
        contentParams.height = contentHeight.intValue();
        contentLayout.setLayoutParams(contentParams);

        RelativeLayout.LayoutParams bgParams = (RelativeLayout.LayoutParams) bgImage.getLayoutParams();
        bgParams.height = contentHeight.intValue();
        bgImage.setLayoutParams(bgParams);

        // For a 1080 px screen, 2.60870 × 286 = 746.0882, which truncates to a 746 px head block.
        BigDecimal headSize = ratioW.multiply(BigDecimal.valueOf(286));
        BigDecimal headMarginTop = ratioH.multiply(BigDecimal.valueOf(47));
        RelativeLayout.LayoutParams headParams = (RelativeLayout.LayoutParams) headLayout.getLayoutParams();
        headParams.width = headSize.intValue();
        headParams.height = headSize.intValue();
        headParams.topMargin = headMarginTop.intValue();
        headLayout.setLayoutParams(headParams);

        BigDecimal nameMarginTop = ratioH.multiply(BigDecimal.valueOf(16));
        RelativeLayout.LayoutParams nameParams = (RelativeLayout.LayoutParams) rankNameLayout.getLayoutParams();
        nameParams.topMargin = nameMarginTop.intValue();
        rankNameLayout.setLayoutParams(nameParams);

        // For a 1080 px screen the avatar becomes 2.60870 × 140 = 365.218, so 365 px square.
        BigDecimal avatarSize = ratioW.multiply(BigDecimal.valueOf(140));
        BigDecimal avatarMarginTop = ratioH.multiply(BigDecimal.valueOf(12));
        RelativeLayout.LayoutParams avatarParams = (RelativeLayout.LayoutParams) avatarView.getLayoutParams();
        avatarParams.width = avatarSize.intValue();
        avatarParams.height = avatarSize.intValue();
        avatarParams.topMargin = avatarMarginTop.intValue();
        avatarView.setLayoutParams(avatarParams);

        BigDecimal rankBarWidth = ratioW.multiply(BigDecimal.valueOf(254));
        BigDecimal rankBarHeight = ratioH.multiply(BigDecimal.valueOf(64));
        // Despite its name, this value is applied as the rank bar's bottom margin.
        BigDecimal rankBarPadding = ratioH.multiply(BigDecimal.valueOf(24));
        RelativeLayout.LayoutParams rankBarParams = (RelativeLayout.LayoutParams) rankBarLayout.getLayoutParams();
        rankBarParams.width = rankBarWidth.intValue();
        rankBarParams.height = rankBarHeight.intValue();
        rankBarParams.bottomMargin = rankBarPadding.intValue();
        rankBarLayout.setLayoutParams(rankBarParams);

        BigDecimal rankNumMarginTop = ratioH.multiply(BigDecimal.valueOf(4));
        LinearLayout.LayoutParams rankNumParams = (LinearLayout.LayoutParams) rankNumText.getLayoutParams();
        rankNumParams.topMargin = rankNumMarginTop.intValue();
        rankNumText.setLayoutParams(rankNumParams);

        BigDecimal qrLayoutWidth = ratioW.multiply(BigDecimal.valueOf(382));
        BigDecimal qrLayoutHeight = ratioH.multiply(BigDecimal.valueOf(276));
        RelativeLayout.LayoutParams qrLayoutParams = (RelativeLayout.LayoutParams) qrLayout.getLayoutParams();
        qrLayoutParams.width = qrLayoutWidth.intValue();
        qrLayoutParams.height = qrLayoutHeight.intValue();
        qrLayout.setLayoutParams(qrLayoutParams);

        // The QR image uses the same design size as the avatar, 140, so both end up the same size.
        BigDecimal qrSize = ratioW.multiply(BigDecimal.valueOf(140));
        BigDecimal qrMarginTop = ratioW.multiply(BigDecimal.valueOf(102));
        BigDecimal qrPadding = ratioW.multiply(BigDecimal.valueOf(6));
        LinearLayout.LayoutParams qrParams = (LinearLayout.LayoutParams) qrImage.getLayoutParams();
        qrParams.width = qrSize.intValue();
        qrParams.height = qrSize.intValue();
        qrParams.bottomMargin = qrPadding.intValue();
        qrParams.topMargin = qrMarginTop.intValue();
        qrImage.setLayoutParams(qrParams);
    }

    private void loadQrCode() {
        // With no network nothing is requested, and the QR image keeps its layout default for the
        // life of the screen.
        if (!NetworkUtils.isNetworkAvailable()) {
            return;
        }

        try {
            // The user link is URL-encoded as a whole because it is nested as the callback
            // parameter value inside the outer query string.
            String code = "https://www.rankshare.example/apps/download?code=blink_1561974617&callback="
                    + URLEncoder.encode("rankapp://web?url=https://app.rankshare.example/other?username=" + userName, "UTF-8");

            HttpUtil.request(code, new HttpUtil.HttpCallback() {
                @Override
                public void onResponse(boolean succ, String response, JSONObject jsObj) {
                    // Only a successful response that has a non-empty "data" string produces a QR
                    // code; any other outcome leaves the image unchanged.
                    if (succ && jsObj.has("data")) {
                        try {
                            String data = jsObj.getString("data");
                            if (StringUtils.isEmpty(data)) {
                                return;
                            }
                            // The returned text is encoded at 200 × 200 with an opaque black
                            // foreground and a fully transparent background, so the card
                            // background shows through.
                            Bitmap qrBitmap = QrCodeUtil.createQrCode(data, 200, 200, null, Color.parseColor("#FF000000"), Color.parseColor("#00000000"));
                            qrImage.setImageBitmap(qrBitmap);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this branch is not reached
            // in practice.
            e.printStackTrace();
        }
    }

    private void saveShareImage() {
        // The save event is uploaded before the capture, so it is counted even when no bitmap is
        // produced.
        CSDNUtils.uploadEvent(this, "save_share_photo_blink");
        ensureShareBitmap();

        if (shareBitmap != null) {
            boolean saved = ImageFileUtils.saveBitmap(this, shareBitmap,
                    SHARE_FILE_PREFIX + new Date().getTime());
            // No toast is shown when the capture returned null.
            ToastUtils.showToast(saved ? picSaveSuccessMsg : picSaveFailMsg);
        }
    }

    private void shareToPlatform(SHARE_MEDIA platform) {
        // Sharing reuses the same cached capture as saving.
        ensureShareBitmap();

        if (shareBitmap == null) {
            // Shown when capturing the card layout produced no bitmap.
            ToastUtils.showToast("分享失败");
            return;
        }

        UMImage shareImage = new UMImage(this, shareBitmap);
        new ShareAction(this)
                .setPlatform(platform)
                .withMedia(shareImage)
                .share();
    }

    private void ensureShareBitmap() {
        // The first capture is cached and reused, so a QR code that arrives after it is not in
        // later saves or shares.
        if (shareBitmap == null) {
            shareBitmap = ViewBitmapCapturer.captureView(contentLayout);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Behaves exactly as the base class; the Back key is not handled here.
        return super.onKeyDown(keyCode, event);
    }

    private void uploadEvent() {
        CSDNUtils.uploadEvent(this, "share_rankinglist");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Re-checks the live permission state instead of reading grantResults, then either saves
        // or shows the save-failed message.
        if (requestCode == 200) {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ToastUtils.showToast(picSaveFailMsg);
            } else {
                saveShareImage();
            }
        }
    }

}
