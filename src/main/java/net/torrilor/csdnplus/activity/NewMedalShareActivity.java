/*
 * Shows the signed-in user's medal card (name, avatar, medal count, a three-column medal grid and
 * a QR code drawn around the avatar) and lets the user save it or share it as an image. onCreate
 * injects the views, then sets up the status bar, the grid, the QR request, the user data and the
 * click handlers, and finally requests the medal list. The QR code and the medal list arrive later
 * through network callbacks that update views in place. Save and every share button first render
 * the card into one cached bitmap. Saving goes through a storage permission flow from API 23 on.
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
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
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.ShareMedal;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.dataviews.feed.adapter.ShareMedalAdapter;
import net.torrilor.csdnplus.utils.CSDNUtils;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AccountUtils;
import unnamed.ApiClient;
import retrofit2.Call;
import retrofit2.Callback;
import unnamed.CurrentUser;
import unnamed.HttpUtil;
import unnamed.ImageFileUtils;
import unnamed.ImageLoader;
import unnamed.PermissionDialog;
import unnamed.PermissionHelper;
import unnamed.QrCodeUtil;
import retrofit2.Response;
import unnamed.StatisticsUtils;
import unnamed.StatusBarUtils;
import unnamed.ToastUtils;
import unnamed.DeviceUtils;
import unnamed.ViewBitmapCapturer;

@ContentView(R.layout.activity_new_medal_share)
public class NewMedalShareActivity extends BaseActivity {
    /**
     * savePhoto appends the current epoch milliseconds, so each save gets its own name unless two
     * saves fall in the same millisecond.
     */
    private static final String FILE_NAME_PREFIX = "medalShare";
    @ViewInject(R.id.layout_share_content)
    private LinearLayout shareContentLayout;
    @ViewInject(R.id.img_share_medal_qr_content)
    private FrameLayout qrContentLayout;
    @ViewInject(R.id.name_tv)
    private TextView nameTv;
    @ViewInject(R.id.medal_num_tv)
    private TextView medalNumTv;
    @ViewInject(R.id.img_share_medal_qr)
    private ImageView shareQrImage;
    @ViewInject(R.id.head_iv)
    private CircleImageView headImage;
    @ViewInject(R.id.layout_medal)
    private LinearLayout medalLayout;
    @ViewInject(R.id.layout_share_title)
    private FrameLayout shareTitleLayout;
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
     * Not injected like the fields above; onCreate looks it up after ViewUtils.inject, so it is
     * null before that point.
     */
    public RecyclerView medalListView;

    /**
     * Created on the first non-empty medal response, and reused after that.
     */
    private ShareMedalAdapter shareAdapter;

    /**
     * Filled by ViewUtils.inject. The fail message is also shown when the storage permission is
     * denied but can still be asked for again.
     */
    @ResInject(id = R.string.pic_save_suc, type = ResType.String)
    public String saveSuccessMsg;
    @ResInject(id = R.string.pic_save_fail, type = ResType.String)
    public String saveFailMsg;

    /**
     * Cache filled by captureShareBitmap. It stays null until the first save or share, and also
     * while capture keeps returning null, so each later tap tries again.
     */
    private Bitmap shareBitmap;
    private String shareText;

    //勋章数据
    private List<ShareMedal.MedalBean> medalList = new ArrayList<>();


    /**
     * Requests the current user's medals. A failed call does nothing, so the count text and grid
     * keep what they showed before.
     */
    private void loadMedalData() {
        ApiClient.getService().getShareMedalList(AccountUtils.getUserName(), true).enqueue(new Callback<ResponseResult<List<ShareMedal.MedalBean>>>() {
            @Override
            public void onResponse(Call<ResponseResult<List<ShareMedal.MedalBean>>> call, Response<ResponseResult<List<ShareMedal.MedalBean>>> response) {
                // A missing body or an empty list returns early. An empty reply therefore never
                // clears medals that were already shown.
                if (response == null || response.body() == null || response.body().data == null || response.body().data == null || response.body().data.size() <= 0)
                    return;
                medalList.clear();
                List<ShareMedal.MedalBean> data = response.body().data;
                medalList = data;
                // The count text is built from the list size, so a reply with 5 medals puts 5 in
                // the message.
                medalNumTv.setText("共得到" + medalList.size() + "枚勋章");
                if (null == shareAdapter) {
                    shareAdapter = new ShareMedalAdapter(NewMedalShareActivity.this, medalList);
                    medalListView.setAdapter(shareAdapter);
                }
                shareAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<ResponseResult<List<ShareMedal.MedalBean>>> call, Throwable t) {
            }
        });
    }

    /**
     * Renders the share-content layout only on the first successful call. Later calls reuse that
     * image, so views that change after it (such as a QR code that loads late) are not in it.
     */
    private void captureShareBitmap() {
        if (null == shareBitmap) {
            shareBitmap = ViewBitmapCapturer.capture(shareContentLayout);
        }
    }

    private void initClickListeners() {
        saveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before API 23, storage permission is granted at install time, so the photo is
                // saved at once.
                if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)) {
                    int hasWriteStoragePermission = ContextCompat.checkSelfPermission(NewMedalShareActivity.this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (hasWriteStoragePermission != PackageManager.PERMISSION_GRANTED) {
                        // The dialog explains why the permission is needed. The system request is
                        // made only through its canNext callback.
                        new PermissionDialog(NewMedalShareActivity.this, new PermissionDialog.PermissionDialogCallback() {
                            @Override
                            public void canNext() {
                                // The request is always made. If the permission turns out to be
                                // permanently denied, onRequestPermissionsResult sends the user to
                                // the app's permission settings instead.
                                // Request code 200 must match the check in
                                // onRequestPermissionsResult.
                                ActivityCompat.requestPermissions(NewMedalShareActivity.this, PermissionHelper.STORAGE_PERMISSIONS,
                                        200);
                            }
                        }).show();
                    } else {
                        savePhoto();
                    }
                } else {
                    savePhoto();
                }
            }
        });
        // Each share button runs the same steps: report the click with a platform label, log the
        // shared event, then share. Both reports are sent even if the bitmap capture then fails.
        weiboLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtils.reportShareClick("微博");
                uploadEvent();
                shareToPlatform(SHARE_MEDIA.SINA);
            }
        });
        weixinLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtils.reportShareClick("微信");
                uploadEvent();
                shareToPlatform(SHARE_MEDIA.WEIXIN);
            }
        });
        weixinCircleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtils.reportShareClick("朋友圈");
                uploadEvent();
                shareToPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
            }
        });
        qqLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtils.reportShareClick("QQ");
                uploadEvent();
                shareToPlatform(SHARE_MEDIA.QQ);
            }
        });
        qzoneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtils.reportShareClick("QQ空间");
                uploadEvent();
                shareToPlatform(SHARE_MEDIA.QZONE);
            }
        });
        dingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtils.reportShareClick("钉钉");
                uploadEvent();
                shareToPlatform(SHARE_MEDIA.DINGTALK);
            }
        });
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewMedalShareActivity.this.finish();
            }
        });
    }

    /**
     * Three columns with vertical scrolling turned off, so every row is laid out. For example, 7
     * medals give 3 rows holding 3, 3 and 1.
     */
    private void initRecyclerView() {
        medalListView.setLayoutManager(new GridLayoutManager(this, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // Tells RecyclerView that adapter changes do not change its own size, which saves relayout
        // passes when notifyDataSetChanged runs.
        medalListView.setHasFixedSize(true);
        medalListView.setNestedScrollingEnabled(false);
    }

    @Override
    public int getLayoutId() {
        // Returns 0 because the layout comes from the @ContentView annotation, which
        // ViewUtils.inject applies.
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any injected field is used. It sets the content view and fills the
        // @ViewInject and @ResInject fields, which is why findViewById below only works after it.
        ViewUtils.inject(this);
        // Sets a black status bar first. initStatusBar then makes the bar immersive and moves the
        // title below it.
        StatusBarUtils.setStatusBarColor(this, Color.parseColor("#000000"),false);
        medalListView = findViewById(R.id.medal_list);

        initStatusBar();
        initRecyclerView();
        initQrCode();
        initData();
        initClickListeners();
        // Runs last, so the grid already has its layout manager when the adapter is attached.
        loadMedalData();
    }

    /**
     * Skipped without a network. The request URL carries a callback parameter holding a link with
     * the user name. The server answers with the text to encode in "data". That text becomes a 200
     * by 200 QR bitmap with the avatar set into it, drawn in the two colors given.
     */
    private void initQrCode() {
        if(!DeviceUtils.isNetworkAvailable())return;
        try {
            // The inner link has its own query characters, so it is URL-encoded to keep them from
            // being read as parameters of the outer URL.
            String baseUrl = "https://www.medalsite.example/apps/download?code=app_1562551557&" + "callback=" +
                    URLEncoder.encode("medalapp://web?url=https://app.medalsite.example/other?username=" +
                            AccountUtils.getUserName(), "UTF-8");
            HttpUtil.get(baseUrl, new HttpUtil.HttpCallback() {
                @Override
                public void onResponse(boolean succ, String response, JSONObject jsObj) {
                    // If the request failed or there is no "data" key, the QR image view keeps
                    // whatever the layout gives it.
                    if (succ && jsObj.has("data")) {
                        try {
                            final String qrUrl = jsObj.getString("data");
                            // isEmpty covers both null and an empty string, so no QR is drawn for
                            // either.
                            if (StringUtils.isEmpty(qrUrl)) return;
                            // The avatar is fetched again here as a Bitmap because the QR builder
                            // takes one. If that load fails, onResourceReady never runs and no QR
                            // is shown.
                            Glide.with(NewMedalShareActivity.this)
                                    .asBitmap()
                                    .load(CurrentUser.getAvatarUrl())
                                    .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                        Bitmap bitmap = QrCodeUtil.createQrCode(qrUrl, 200, 200, resource,
                                                Color.parseColor("#FFC79947"), Color.parseColor("#FFFFFFFF"));
                                        shareQrImage.setImageBitmap(bitmap);
                                    }
                                });
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });

        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this branch is not expected
            // to run.
            e.printStackTrace();
        }
    }

    /**
     * Checks the permission again instead of reading grantResults. If it is still denied and no
     * rationale is to be shown (the user chose not to be asked again), the app's permission
     * settings are opened; otherwise the save fail message is shown.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 200) {
            int hasWriteStoragePermission = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (hasWriteStoragePermission != PackageManager.PERMISSION_GRANTED) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        && !shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    new PermissionHelper().openPermissionSettings(this);
                } else {
                    ToastUtils.show(saveFailMsg);
                }
            } else {
                savePhoto();
            }
        }
    }

    /**
     * The save event is logged before capture, so it counts even when nothing is saved. A null
     * bitmap ends the method with no message at all.
     */
    private void savePhoto() {
        CSDNUtils.uploadEvent(this, "save_share_photo_blink");
        captureShareBitmap();
        if (null != shareBitmap) {
            boolean saveSuccess = ImageFileUtils.saveBitmap(this, shareBitmap, FILE_NAME_PREFIX + new Date().getTime());
            ToastUtils.show(saveSuccess ? saveSuccessMsg : saveFailMsg);
        }
    }

    /**
     * Shares only the captured card image, with no text or callback, so the result of the share is
     * not reported back here.
     */
    private void shareToPlatform(SHARE_MEDIA from) {
        captureShareBitmap();
        if (null == shareBitmap) {
            ToastUtils.show("分享失败");
        } else {
            UMImage image = new UMImage(this, shareBitmap);
            ShareAction shareAction = new ShareAction(this)
                    .setPlatform(from)
                    .withMedia(image);
            shareAction.share();
        }
    }

    /**
     * Loads the avatar into the round view and sets the display name. These views do not depend on
     * any network reply handled here.
     */
    private void initData() {
        ImageLoader.getInstance().loadImage(this, CurrentUser.getAvatarUrl(), headImage);
        nameTv.setText(CurrentUser.getDisplayName());
    }

    /**
     * The immersive bar draws over the content, so the title's top margin is set to the status bar
     * height. The cast assumes the title's parent is a RelativeLayout.
     */
    private void initStatusBar() {
        StatusBarUtils.setImmersive(this, true);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) shareTitleLayout.getLayoutParams();
        layoutParams.topMargin = StatusBarUtils.getStatusBarHeight(this);
        shareTitleLayout.setLayoutParams(layoutParams);
    }

    /**
     * One event name for all platforms. Which platform was chosen is recorded only by
     * reportShareClick.
     */
    private void uploadEvent() {
        CSDNUtils.uploadEvent(this, "share_medal");
    }

    /**
     * Passes every key event on to the default handling, so Back behaves as in any activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

}
