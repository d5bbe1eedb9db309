/*
 * Lets the user upload a photo of a student card or work ID and submit it for verification. The
 * intent extras pick the certificate type, and the saved info object sets the status that decides
 * which layout state init shows. A selected photo goes from the image picker through
 * onActivityResult into uploadImage. The upload callback stores the returned URL in imageUrl.
 * onConfirmClick then submits only that URL, and this activity handles the reply itself. imageUrl
 * together with authStatus decides whether submitting is allowed and whether leaving asks for
 * confirmation first.
 */
package net.torrilor.csdnplus.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.aspect.annotation.NeedNet;
import net.torrilor.csdnplus.bean.EducationInfo;
import net.torrilor.csdnplus.bean.ImageUploadResp;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.WorkInfo;
import net.torrilor.csdnplus.utils.CSDNUtils;
import net.torrilor.davinci.core.entity.DavinciPhoto;
import net.torrilor.lib_dialog.DialogHelper;
import net.torrilor.roundview.RoundTextView;
import net.torrilor.tools.file.FileUtils;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.ArrayUtils;
import unnamed.DialogCallback;
import unnamed.DeepLinkRouter;
import unnamed.ImageLoader2;
import unnamed.ImagePicker;
import unnamed.KeyboardUtils;
import unnamed.PermissionDialog;
import unnamed.StatusBarUtils;
import unnamed.ToastUtils;

/**
 * The activity is its own callback for the submit request sent by onConfirmClick; image uploads
 * use ImageUploadCallback instead.
 */
public class PicAuthActivity extends BaseActivity implements ApiCallback<ResponseResult<Object>> {
    /**
     * The picker is started with this request code, and onActivityResult ignores results that
     * carry any other code.
     */
    public static final int REQUEST_SELECT_PHOTO = 11000;

    /**
     * The two values certType can take; its default of 0 means neither intent extra was present.
     */
    public static final int EDU_TYPE = 1000;
    public static final int WORK_TYPE = 1001;

    // 10M
    public static final long MAX_IMAGE_BYTES = 10 * 1024 * 1024;

    public int redColor;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_pic_desc)
    TextView tvPicDesc;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    @BindView(R.id.tv_confirm)
    RoundTextView tvConfirm;
    @BindView(R.id.iv_pic)
    ImageView ivPic;
    @BindView(R.id.rl_select_pic)
    RelativeLayout rlSelectPic;
    @BindView(R.id.rl_data)
    RelativeLayout rlData;

    /**
     * Set only by restoreFromIntent, which finishes the activity if it stays 0; init branches its
     * texts on whether it equals EDU_TYPE.
     */
    public int certType;
    public EducationInfo educationInfo;
    public WorkInfo workInfo;
    /**
     * Last photo picked; it is passed back to the picker as the preselection and read by
     * uploadImage.
     */
    public DavinciPhoto photo;

    /**
     * Copied in init from whichever info object was supplied; 0 and 2 enable upload and submit, 1
     * and 3 show the stored image read-only.
     */
    public int authStatus;
    /**
     * Cleared at the start of each upload and set only by a successful upload response, so a
     * non-empty value means the current photo is on the server.
     */
    public String imageUrl;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pic_auth;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // restoreFromIntent must run before init, because init reads certType and the info
        // objects, and ButterKnife.bind must run before init, because init writes to the bound
        // views.
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColor(this, CSDNUtils.getAttrColor(this, R.attr.personalCenterBoldDivider), CSDNApp.isDayMode);
        ButterKnife.bind(this);
        restoreFromIntent();
        init();
    }

    /**
     * If both extras are present, the work extra is read second and wins, leaving certType as
     * WORK_TYPE.
     */
    public final void restoreFromIntent() {
        if (getIntent().hasExtra("modify_edu_data")
                && getIntent().getSerializableExtra("modify_edu_data") != null) {
            educationInfo = (EducationInfo) getIntent().getSerializableExtra("modify_edu_data");
            certType = EDU_TYPE;
        }
        if (getIntent().hasExtra("modify_work_data")
                && getIntent().getSerializableExtra("modify_work_data") != null) {
            workInfo = (WorkInfo) getIntent().getSerializableExtra("modify_work_data");
            certType = WORK_TYPE;
        }
        // finish() only schedules the close; onCreate still goes on to call init with the default
        // type.
        if (certType == 0) {
            finish();
        }
    }

    @NeedNet
    private void selectPic() {
        ArrayList<DavinciPhoto> selectedPhotos = new ArrayList<>();
        if (photo != null) {
            selectedPhotos.add(photo);
        }
        // the picker needs camera and storage access, otherwise ask for it first
        int cameraPermission = ContextCompat.checkSelfPermission(this, "android.permission.CAMERA");
        int storagePermission = ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE");
        // Both permissions must already be granted; otherwise the dialog's request callback asks
        // for them, and the user has to tap again to open the picker.
        if (cameraPermission == PackageManager.PERMISSION_GRANTED && storagePermission == PackageManager.PERMISSION_GRANTED) {
            // Limited to one photo, and the previous choice is preselected when there is one.
            ImagePicker.getInstance().setMaxCount(1)
                    .setShowCamera(true)
                    .setShowGif(false)
                    .setDayMode(CSDNApp.isDayMode)
                    .setSelectedPhotos(selectedPhotos)
                    .start(this, REQUEST_SELECT_PHOTO);
        } else {
            new PermissionDialog(3004, this, new PermissionRequestCallback(this)).show();
        }
    }

    @OnClick(R.id.rl_back)
    public void onBackClick() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Same condition as onConfirmClick: leaving with an uploaded but unsubmitted image
        // triggers a confirmation dialog.
        if ((authStatus == 0 || authStatus == 2) && !TextUtils.isEmpty(imageUrl)) {
            // The first button closes the activity; the second does nothing, which leaves the user
            // on the page.
            DialogHelper.create(CSDNApp.csdnApp.topActivity,
                    "", "继续退出将无法进行身份认证",
                    new DialogCallback() {
                        @Override
                        public void onFirst() {
                            finish();
                        }

                        @Override
                        public void onSecond() {
                        }
                    }).setButtonText("确认退出", "继续验证").show();
        } else {
            super.onBackPressed();
        }
    }

    @OnClick(R.id.tv_private)
    public void onPrivateClick() {
        DeepLinkRouter.openUrl(this, "https://marketing.example/p/016dc84c68432f7ced83bd6d0bc43d1d?pId=1042", null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code, a RESULT_OK result and non-null data are all required before the
        // result is read.
        if (resultCode == RESULT_OK && data != null && requestCode == REQUEST_SELECT_PHOTO) {
            List<DavinciPhoto> resultList = data.getParcelableArrayListExtra("SELECTED_PHOTOS");
            // An empty or missing list keeps the earlier photo, so that photo is shown and
            // uploaded again.
            if (resultList != null && resultList.size() > 0) {
                photo = resultList.get(0);
            }
            if (photo != null) {
                llNoData.setVisibility(View.GONE);
                rlData.setVisibility(View.VISIBLE);
                ImageLoader2.getInstance().loadImage(this, photo.uri.toString(), ivPic);
                // Each new pick starts a fresh upload right after the preview is shown.
                uploadImage();
            }
        }
    }

    /**
     * 上传图片
     */
    @NeedNet
    private void uploadImage() {
        // Only called after onActivityResult has checked photo, so the null return is a guard.
        if (photo == null) {
            return;
        }
        // Clearing the old URL blocks submit and the back dialog until this upload returns a new
        // one.
        imageUrl = "";
        KeyboardUtils.showLoading(this, "图片上传中...");
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        try {
            File file = new File(photo.path);
            if (file.exists()) {
                long picSize = FileUtils.getFileSize(file);
                // The limit is 10 × 1024 × 1024 = 10,485,760 bytes, so a 12 MB file is rejected
                // with a toast before any request is made.
                if (picSize > MAX_IMAGE_BYTES) {
                    KeyboardUtils.dismissLoading();
                    ToastUtils.show("图片大小超过10M重新提交");
                    return;
                }
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
                // The file name is URL-encoded as UTF-8 before it goes into the form part header.
                builder.addFormDataPart("file", URLEncoder.encode(file.getName(), "UTF-8"), requestBody);
                MultipartBody body = builder.build();
                ApiClient
                        .getUploadService()
                        .uploadImage(body)
                        .enqueue(new ImageUploadCallback(this));
            } else {
                KeyboardUtils.dismissLoading();
                ToastUtils.show("文件不存在");
            }
        } catch (Exception e) {
            KeyboardUtils.dismissLoading();
            e.printStackTrace();
        }
    }

    @OnClick(R.id.tv_confirm)
    @NeedNet
    public void onConfirmClick() {
        // Nothing happens unless the status allows submitting and an upload has succeeded; the
        // button is also dimmed until then.
        if ((authStatus == 0 || authStatus == 2) && !TextUtils.isEmpty(imageUrl)) {
            KeyboardUtils.showLoading(this, "信息提交中");
            HashMap<String, String> param = new HashMap<>();
            param.put("img", imageUrl);
            // Any type other than EDU_TYPE is sent as a work submission.
            if (certType == EDU_TYPE) {
                ApiClient.getAuthService().submitEducationAuth(param).enqueue(this);
            } else {
                ApiClient.getAuthService().submitWorkAuth(param).enqueue(this);
            }
        }
    }

    public final void init() {
        current = new PageTrace("school.auth");
        redColor = getResources().getColor(R.color.red);
        tvTitle.setText(certType == EDU_TYPE ? "学校认证" : "工作认证");
        tvDesc.setText(certType == EDU_TYPE ? "上传学生证照片" : "上传工作证照片");
        tvPicDesc.setText(certType == EDU_TYPE ? "上传学生证照片并提交认证" : "上传工作证照片并提交认证");
        // Stays empty when no info object is present; it is loaded only in the read-only states 1
        // and 3.
        String img = "";
        if (educationInfo != null) {
            authStatus = educationInfo.getStatus();
            img = educationInfo.img;
        }
        // Checked after education, so the work info's status and image take precedence if both
        // were supplied.
        if (workInfo != null) {
            authStatus = workInfo.getStatus();
            img = workInfo.img;
        }
        // A status outside 0 to 3 leaves the views as the layout defines them.
        if (authStatus == 0 || authStatus == 2) {
            tvConfirm.setText("提交认证");
            tvConfirm.setAlpha(0.5f);
            llNoData.setVisibility(View.VISIBLE);
            rlData.setVisibility(View.GONE);
        } else if (authStatus == 1) {
            tvConfirm.setText("认证成功");
            tvConfirm.setTextColor(redColor);
            tvConfirm.setBackground(null);
            llNoData.setVisibility(View.GONE);
            rlData.setVisibility(View.VISIBLE);
            rlSelectPic.setVisibility(View.GONE);
            ImageLoader2.getInstance().loadImage(this, img, ivPic);
        } else if (authStatus == 3) {
            tvConfirm.setText("审核中");
            tvConfirm.setAlpha(0.5f);
            llNoData.setVisibility(View.GONE);
            rlData.setVisibility(View.VISIBLE);
            rlSelectPic.setVisibility(View.GONE);
            ImageLoader2.getInstance().loadImage(this, img, ivPic);
        }
    }

    @OnClick(R.id.ll_no_data)
    public void onNoDataClick() {
        selectPic();
    }

    @OnClick(R.id.rl_select_pic)
    public void onSelectClick() {
        selectPic();
    }

    @Override
    public void onResponse(ApiCall<ResponseResult<Object>> call, ApiResponse<ResponseResult<Object>> response) {
        KeyboardUtils.dismissLoading();
        if (response.body() == null) {
            return;
        }
        String msg = response.body().msg;
        if (response.body().code != 200 && !TextUtils.isEmpty(msg)) {
            ToastUtils.show(msg);
        }
        if (response.body().code == 200) {
            ToastUtils.show("提交成功");
            finish();
        }
    }

    @Override
    public void onFailure(ApiCall<ResponseResult<Object>> call, Throwable throwable) {
        ToastUtils.show("提交失败");
        KeyboardUtils.dismissLoading();
    }

    /**
     * Static nested class holding an explicit activity reference; its only job is to request the
     * permission set when the dialog asks.
     */
    private static class PermissionRequestCallback implements PermissionDialog.OnRequestListener {

        private final PicAuthActivity activity;

        public PermissionRequestCallback(PicAuthActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onRequest() {
            ActivityCompat.requestPermissions(activity, ArrayUtils.PERMISSIONS, 101);
        }
    }

    private static class ImageUploadCallback implements ApiCallback<ResponseResult<ImageUploadResp>> {
        private final PicAuthActivity activity;

        public ImageUploadCallback(PicAuthActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onResponse(ApiCall<ResponseResult<ImageUploadResp>> call, ApiResponse<ResponseResult<ImageUploadResp>> response) {
            KeyboardUtils.dismissLoading();
            if (response.body() == null) {
                return;
            }
            String msg = response.body().msg;
            if (response.body().code != 200 && !TextUtils.isEmpty(msg)) {
                ToastUtils.show(msg);
            }
            if (response.body().data == null) {
                return;
            }
            // Writes straight into the activity's state; this is the only place imageUrl gets a
            // non-empty value.
            activity.imageUrl = response.body().data.url;
            if (!TextUtils.isEmpty(activity.imageUrl)) {
                activity.tvConfirm.setAlpha(1f);
                ToastUtils.show("上传成功");
            }
        }

        @Override
        public void onFailure(ApiCall<ResponseResult<ImageUploadResp>> call, Throwable throwable) {
            // A failed upload leaves imageUrl empty from uploadImage, so submit stays blocked.
            KeyboardUtils.dismissLoading();
        }
    }

}
