/*
 * Real-name verification screen: the user enters a name and ID number, picks the front and back ID
 * card photos and submits them. Each photo is uploaded right after it is picked, and
 * ImageUploadCallback stores the returned URL in frontImageUrl or backImageUrl. The submit request
 * sends the two texts and those two URLs. The path is selectPic, which sets picType, then
 * onActivityResult, then uploadImage, then the callback, then updateConfirmButton. authBean comes
 * from the intent and is replaced from the server on every resume; its status decides through
 * refreshPage which controls are editable or shown. The activity is itself the callback of the
 * submit request.
 */
package net.torrilor.csdnplus.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.aspect.annotation.NeedNet;
import net.torrilor.csdnplus.aspect.annotation.SingleClick;
import net.torrilor.csdnplus.bean.RealnameAuthBean;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNEmptyView;
import net.torrilor.csdnplus.utils.CSDNUtils;
import net.torrilor.davinci.core.entity.DavinciPhoto;
import net.torrilor.lib_dialog.ConfirmDialog;
import net.torrilor.roundview.RoundRelativeLayout;
import net.torrilor.roundview.RoundTextView;
import net.torrilor.tools.file.FileUtils;
import net.torrilor.tools.network.NetworkUtil;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import unnamed.ApiClient;
import unnamed.LiveAuthEvent;
import unnamed.KeyboardUtils;
import unnamed.ToastUtils;
import unnamed.DeepLinkRouter;
import unnamed.ImagePicker;
import unnamed.DialogCallback;
import unnamed.ApiResponse;
import unnamed.ApiCall;
import unnamed.Route;
import org.greenrobot.eventbus.EventBus;
import unnamed.ApiCallback;
import unnamed.PermissionDialog;
import unnamed.ImageLoader2;
import unnamed.StatusBarUtils;

/**
 * 实名认证页面
 **/
@Route(path = "/user/realname/auth")
public class UserRealNameAuthActivity extends BaseActivity implements ApiCallback<ResponseResult<Object>> {
    @BindView(R.id.rl_select_pic_front)
    RoundRelativeLayout rlSelectPicFront;
    @BindView(R.id.rl_select_pic_back)
    RoundRelativeLayout rlSelectPicBack;
    @BindView(R.id.et_real_name)
    EditText etRealName;
    @BindView(R.id.et_id)
    EditText etId;
    @BindView(R.id.ll_no_data_front)
    LinearLayout llFrontNoData;
    @BindView(R.id.ll_no_data_back)
    LinearLayout llBackNoData;
    @BindView(R.id.empty_view)
    CSDNEmptyView emptyView;
    @BindView(R.id.tv_confirm)
    RoundTextView tvConfirm;
    @BindView(R.id.iv_card_front)
    ImageView ivCardFront;
    @BindView(R.id.iv_card_back)
    ImageView ivCardBack;
    @BindView(R.id.rl_pic_front)
    RelativeLayout rlPicFront;
    @BindView(R.id.rl_pic_back)
    RelativeLayout rlPicBack;
    @BindView(R.id.iv_auth_already)
    ImageView ivAuthAlready;
    @BindView(R.id.iv_private)
    ImageView ivPrivate;
    @BindView(R.id.ll_private)
    LinearLayout llPrivate;

    /**
     * Side markers stored in picType; ImageUploadCallback compares against them when deciding
     * which URL to set.
     */
    public static final int PIC_TYPE_FRONT = 10001;
    public static final int PIC_TYPE_BACK = 10002;
    /**
     * Request code passed to the picker and matched in onActivityResult.
     */
    public static final int REQUEST_CODE_PICK_PHOTO = 12000;
    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes, the largest file uploadImage sends.
     */
    public static final long MAX_IMAGE_SIZE = 10 * 1024 * 1024;

    //当前选择的是哪张图片
    public int picType = 0;
    /**
     * Server URL of the uploaded front image, set only by ImageUploadCallback; uploadImage empties
     * it before a new upload, so submitting is blocked until the new URL arrives.
     */
    public String frontImageUrl;
    public String backImageUrl;
    /**
     * Null until the intent or loadAuthInfo supplies it; while null, the status-based UI methods
     * change nothing.
     */
    public RealnameAuthBean authBean;
    //直播认证
    public boolean liveAuth = false;

    //选择的照片
    public DavinciPhoto frontPhoto;
    /**
     * Locally picked photo; it is preselected when the picker reopens and previewed when the
     * server has no image for that side.
     */
    public DavinciPhoto backPhoto;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_realname_auth;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColor(this, CSDNUtils.getThemeColor(this, R.attr.personalCenterBoldDivider), CSDNApp.isDayMode);
        // Views must be bound before init, which touches emptyView; getInfo runs before init
        // because init checks authBean.
        ButterKnife.bind(this);
        current = new PageTrace("user.realNameAuth");
        getInfo();
        init();
        initListener();
    }

    /**
     * Reads the optional extras; any exception while deserializing is caught, which leaves
     * authBean null and liveAuth false.
     */
    public final void getInfo() {
        try {
            if (getIntent() != null) {
                if (getIntent().hasExtra("user_auth_data")) {
                    authBean = (RealnameAuthBean) getIntent().getSerializableExtra("user_auth_data");
                }
                liveAuth = getIntent().getBooleanExtra("live_auth", false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With a network, emptyView shows loading. If the intent carried authBean, the page renders at
     * once; otherwise it waits for loadAuthInfo from onResume. Without a network, only the
     * no-network state is shown.
     */
    public final void init() {
        if (NetworkUtil.isNetworkAvailable()) {
            emptyView.showLoading(false);
            if (authBean != null) {
                refreshPage();
            }
        } else {
            emptyView.showNoNetwork();
        }
    }

    public final void initListener() {
        // Each field gets its own watcher, so any edit re-evaluates the confirm button.
        etRealName.addTextChangedListener(new InputTextWatcher());
        etId.addTextChangedListener(new InputTextWatcher());
    }

    //返回
    @OnClick(2131235028)
    public void onBackClick() {
        onBackPressed();
    }

    //重新选择
    @SuppressLint("NonConstantResourceId")
    @OnClick(R.id.ll_no_data_back)
    public void onNoDataBackClick() {
        selectPic(PIC_TYPE_BACK);
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick(R.id.ll_no_data_front)
    public void onNoDataFrontClick() {
        selectPic(PIC_TYPE_FRONT);
    }

    //隐私提醒
    @OnClick(2131236570)
    public void onPrivateClick() {
        // Opens the privacy notice page through the deep link router.
        DeepLinkRouter.openUrl(this, "https://privacy.example/p/realname-auth", null);
    }

    //隐私选择
    @SuppressLint("NonConstantResourceId")
    @OnClick(R.id.iv_private)
    public void onPrivatePointClick() {
        // The selected state of ivPrivate serves as the consent checkbox that isConfirmCanClick
        // and onConfirmClick read.
        ivPrivate.setSelected(!ivPrivate.isSelected());
        updateConfirmButton();
    }

    //选择或者重新选择
    @SuppressLint("NonConstantResourceId")
    @OnClick(R.id.rl_select_pic_back)
    public void onSelectPicBackClick() {
        selectPic(PIC_TYPE_BACK);
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick(R.id.rl_select_pic_front)
    public void onSelectPicFrontClick() {
        selectPic(PIC_TYPE_FRONT);
    }


    /**
     * Only afterTextChanged acts; the other two callbacks are required by TextWatcher and do
     * nothing.
     */
    public class InputTextWatcher implements TextWatcher {

        @Override
        public void afterTextChanged(Editable s) {
            updateConfirmButton();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }

    /**
     * A null authBean closes the screen. Otherwise emptyView is hidden, and then the fields,
     * images and button are redrawn from authBean.
     */
    public final void refreshPage() {
        if (authBean == null) {
            finish();
            return;
        }
        emptyView.finishLoading();
        emptyView.setVisibility(View.GONE);
        updateInputFields();
        updateImageViews();
        updateConfirmButton();
    }


    /**
     * 更新认证按钮状态
     */
    public final void updateConfirmButton() {
        if (authBean != null) {
            if (authBean.status == -1 || authBean.status == 0) {
                tvConfirm.setText("提交认证");
                tvConfirm.setAlpha(isConfirmCanClick() ? 1 : 0.5f);
                llPrivate.setVisibility(View.VISIBLE);
            } else if (authBean.status == 1) {
                tvConfirm.setVisibility(View.GONE);
                llPrivate.setVisibility(View.GONE);
            } else if (authBean.status == 2) {
                tvConfirm.setText("审核中");
                tvConfirm.setAlpha(0.5f);
                llPrivate.setVisibility(View.GONE);
            }
        }
    }

    /**
     * True only when status is -1 or 0, consent is selected, both fields are non-empty and both
     * upload URLs are set. For example, with everything filled but consent unselected, it returns
     * false and the button stays at alpha 0.5.
     */
    private boolean isConfirmCanClick() {
        boolean isCan = false;
        if (authBean != null) {
            if (authBean.status == -1 || authBean.status == 0) {
                if (ivPrivate.isSelected() && !(etRealName.getText() == null || etRealName.getText().length() <= 0)
                        && !(etId.getText() == null || etId.getText().length() <= 0)
                        && !TextUtils.isEmpty(frontImageUrl) && !TextUtils.isEmpty(backImageUrl)) {
                    isCan = true;
                }
            }
        }
        return isCan;
    }

    /**
     * 更新输入框的状态
     */
    public final void updateInputFields() {

        // In the editable states the fields are enabled and their current text is kept.
        if (authBean != null && (authBean.status == -1 || authBean.status == 0)) {
            etRealName.setEnabled(true);
            etId.setEnabled(true);
            return;
        }

        if (authBean != null) {
            // For status 1 or 2, the stored values appear masked as hints. The typed text is
            // cleared, which also fires InputTextWatcher and so updateConfirmButton. Any other
            // status changes nothing here.
            if (authBean.status == 1 || authBean.status == 2) {
                etRealName.setEnabled(false);
                etId.setEnabled(false);
                String realName = authBean.real_name;
                if (!TextUtils.isEmpty(realName)) {
                    //如果名字长度等于2，则显示"X*"
                    if (realName.length() == 2) {
                        // For example, a two-letter name "AB" becomes the hint "A*".
                        realName = realName.charAt(0) + "*";
                    } else if (realName.length() > 2) {
                        //如果名字长度大于2，则显示"X*X"
                        realName = CSDNUtils.maskString(realName, 1, realName.length() - 1);
                    }
                }
                etRealName.setHint(realName);
                String idCardNo = authBean.id_card_no;
                if (!TextUtils.isEmpty(idCardNo)) {
                    // The ID number is passed through CSDNUtils.maskString with start 1 and end
                    // length - 1, leaving the first and last characters outside that range.
                    idCardNo = CSDNUtils.maskString(idCardNo, 1, idCardNo.length() - 1);
                }
                etId.setHint(idCardNo);

                etRealName.setText("");
                etId.setText("");
                //更新认证标签
                if (authBean.status == 1) {
                    // This only shows the badge; nothing here hides it again.
                    ivAuthAlready.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * 更新图片视图
     */
    public final void updateImageViews() {

        // The picker areas are shown only in the editable statuses -1 and 0.
        if (authBean != null) {
            rlSelectPicFront.setVisibility((authBean.status == -1 || authBean.status == 0) ? View.VISIBLE : View.GONE);
            rlSelectPicBack.setVisibility((authBean.status == -1 || authBean.status == 0) ? View.VISIBLE : View.GONE);
        }

        String frontPicUrl = "";
        String backPicUrl = "";
        // A server image URL takes precedence over a local pick. So if id_card_pic_face is set, a
        // newly picked frontPhoto is not previewed, although it is still uploaded.
        if (authBean != null) {
            if (!TextUtils.isEmpty(authBean.id_card_pic_face)) {
                frontPicUrl = authBean.id_card_pic_face;
            } else if (frontPhoto != null) {
                frontPicUrl = frontPhoto.media.toString();
            }
            if (!TextUtils.isEmpty(authBean.id_card_pic_back)) {
                backPicUrl = authBean.id_card_pic_back;
            } else if (backPhoto != null) {
                backPicUrl = backPhoto.media.toString();
            }
        } else {
            if (frontPhoto != null) {
                frontPicUrl = frontPhoto.media.toString();
            }
            if (backPhoto != null) {
                backPicUrl = backPhoto.media.toString();
            }
        }

        // A non-empty source shows the preview and loads it; an empty one shows the placeholder
        // instead.
        if (!TextUtils.isEmpty(frontPicUrl)) {
            llFrontNoData.setVisibility(View.GONE);
            rlPicFront.setVisibility(View.VISIBLE);
            ImageLoader2.getInstance().loadImage(this, frontPicUrl, ivCardFront);
        } else {
            llFrontNoData.setVisibility(View.VISIBLE);
            rlPicFront.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(backPicUrl)) {
            llBackNoData.setVisibility(View.GONE);
            rlPicBack.setVisibility(View.VISIBLE);
            ImageLoader2.getInstance().loadImage(this, backPicUrl, ivCardBack);
        } else {
            llBackNoData.setVisibility(View.VISIBLE);
            rlPicBack.setVisibility(View.GONE);
        }
    }

    //选择图片
    @NeedNet
    private void selectPic(int type) {
        // picType must be set before the picker opens, because onActivityResult, uploadImage and
        // ImageUploadCallback all read it to know the side.
        picType = type;
        ArrayList<DavinciPhoto> photos = new ArrayList<>();
        if (picType == PIC_TYPE_FRONT && frontPhoto != null) {
            photos.add(frontPhoto);
        }
        if (picType == PIC_TYPE_BACK && backPhoto != null) {
            photos.add(backPhoto);
        }
        //判断相机和存储权限是否开启
        int hasCAMERAPermission = ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA);
        int hasWRITE_EXTERNAL_STORAGEPermission = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Both CAMERA and WRITE_EXTERNAL_STORAGE must be granted. Otherwise only PermissionDialog
        // is shown and no picker opens, so the user has to tap again after granting.
        if (hasCAMERAPermission == PackageManager.PERMISSION_GRANTED && hasWRITE_EXTERNAL_STORAGEPermission == PackageManager.PERMISSION_GRANTED) {
            //拥有权限
            ImagePicker
                    .create()
                    .maxCount(1)
                    .showCamera(true)
                    .showGif(false)
                    .dayMode(CSDNApp.isDayMode)
                    .selectedPhotos(photos)
                    .start(this, REQUEST_CODE_PICK_PHOTO);
        } else {
            //未开启权限,开启动态权限
            new PermissionDialog(3002, this, new PermissionRequestCallback(UserRealNameAuthActivity.this)).show();
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with data for REQUEST_CODE_PICK_PHOTO is handled; a cancel leaves the
        // photos and URLs unchanged.
        if (resultCode == RESULT_OK && data != null && requestCode == REQUEST_CODE_PICK_PHOTO) {
            ArrayList<DavinciPhoto> list = data.getParcelableArrayListExtra("SELECTED_PHOTOS");
            //设置选中的图片
            if (list != null && list.size() > 0) {
                // Only the first entry is used; an empty list keeps the previously picked photo
                // for that side.
                if (picType == PIC_TYPE_FRONT) {
                    this.frontPhoto = list.get(0);
                }
                if (picType == PIC_TYPE_BACK) {
                    this.backPhoto = list.get(0);
                }
            }
            updateImageViews();
            // An upload starts whenever the current side has a photo. If the returned list is
            // empty but an earlier photo exists, that earlier photo is uploaded again.
            if ((picType == PIC_TYPE_FRONT && frontPhoto != null) ||
                    (picType == PIC_TYPE_BACK && backPhoto != null)) {
                uploadImage();
            }
        }
    }

    //上传图片
    @NeedNet
    private void uploadImage() {
        String path = "";
        // The stored URL for the side is emptied before uploading, so isConfirmCanClick fails
        // until ImageUploadCallback sets the new one.
        if (picType == PIC_TYPE_FRONT) {
            if (frontPhoto != null) {
                path = frontPhoto.media.toString();
                frontImageUrl = "";
            }
        } else if (picType == PIC_TYPE_BACK) {
            if (backPhoto != null) {
                path = backPhoto.media.toString();
                backImageUrl = "";
            }
        }
        // With no photo for the current side, it returns before any loading is shown.
        if (TextUtils.isEmpty(path)) {
            return;
        }

        KeyboardUtils.showLoading(this, "图片上传中...");

        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        try {
            File file = new File(path);
            // The early exits end the loading themselves, since no request is sent and
            // ImageUploadCallback will not run.
            if (!file.exists()) {
                KeyboardUtils.dismissLoading();
                ToastUtils.show("文件不存在");
                return;
            }
            // For example, a 12 MB file is larger than 10,485,760 bytes, so it is rejected with a
            // toast.
            if (FileUtils.getFileSize(file) > MAX_IMAGE_SIZE) {
                KeyboardUtils.dismissLoading();
                ToastUtils.show("图片大小超过10M重新提交");
                return;
            }
            RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), file);
            // The file goes in a form part named "file" with a URL-encoded file name;
            // URLEncoder.encode declares a checked exception, which is one reason for the try.
            builder.addFormDataPart("file", URLEncoder.encode(file.getName(), "UTF-8"), body);
            // ImageUploadCallback ends the loading and stores the returned URL.
            ApiClient.getService().uploadIdCardImage(builder.build()).enqueue(new ImageUploadCallback(UserRealNameAuthActivity.this));
        } catch (Exception e) {
            // Any exception here ends the loading without showing a toast.
            KeyboardUtils.dismissLoading();
            e.printStackTrace();
        }
    }

    /**
     * 确认认证
     */
    @SuppressLint("NonConstantResourceId")
    @OnClick(R.id.tv_confirm)
    @NeedNet
    @SingleClick
    public void onConfirmClick() {
        // Acts only for status -1 or 0. The checks run in a fixed order, and the first one that
        // fails shows its own toast and stops. So an empty name is reported before a missing
        // image, even when both are missing.
        if (authBean != null) {
            if (authBean.status == -1 || authBean.status == 0) {
                //校验
                if (etRealName.getText() == null || etRealName.getText().length() <= 0) {
                    ToastUtils.show("请填写真实姓名");
                    return;
                }
                if (etId.getText() == null || etId.getText().length() <= 0) {
                    ToastUtils.show("请填写身份证号");
                    return;
                }
                if (TextUtils.isEmpty(frontImageUrl)) {
                    ToastUtils.show("请上传身份证人像面照片");
                    return;
                }
                if (TextUtils.isEmpty(backImageUrl)) {
                    ToastUtils.show("请上传身份证国徽面照片");
                    return;
                }

                if (!ivPrivate.isSelected()) {
                    ToastUtils.show("请阅读并勾选隐私后再进行认证");
                    return;
                }

                KeyboardUtils.showLoading(this, "信息提交中");
                HashMap<String, String> params = new HashMap<>();
                params.put("real_name", etRealName.getText().toString());
                params.put("id_card_no", etId.getText().toString());
                params.put("id_card_pic_face", frontImageUrl);
                params.put("id_card_pic_back", backImageUrl);

                // The reply goes to this activity's own onResponse and onFailure.
                ApiClient.getService().submitRealNameAuth(params).enqueue(UserRealNameAuthActivity.this);
            }
        }
    }


    /**
     * 加载认证信息
     */
    public final void loadAuthInfo() {
        // On failure or a reply with no data, the error state is shown only while emptyView is
        // still visible, which means the page was never rendered. After that, failures are silent
        // and the old authBean stays. On success, authBean is replaced and the page is redrawn.
        ApiClient.getService().getRealNameAuthInfo().enqueue(new ApiCallback<ResponseResult<RealnameAuthBean>>() {

            @Override
            public void onFailure(ApiCall<ResponseResult<RealnameAuthBean>> call, Throwable t) {
                if (emptyView.getVisibility() == View.VISIBLE) {
                    emptyView.showError();
                }
            }

            @Override
            public void onResponse(ApiCall<ResponseResult<RealnameAuthBean>> call, ApiResponse<ResponseResult<RealnameAuthBean>> response) {
                if (response.body() == null || response.body().getData() == null) {
                    if (emptyView.getVisibility() == View.VISIBLE) {
                        emptyView.showError();
                    }
                    return;
                }
                authBean = response.body().getData();
                refreshPage();
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the screen comes to the front, including the first time after
        // onCreate, so an authBean from the intent is later replaced by server data.
        loadAuthInfo();
    }


    @Override
    public void onResponse(ApiCall<ResponseResult<Object>> call, ApiResponse<ResponseResult<Object>> response) {
        // A null body only ends the loading and shows no toast.
        KeyboardUtils.dismissLoading();
        if (response.body() == null) {
            return;
        }
        //提交返回结果
        String msg = response.body().msg;
        if (response.body().code != 200 && !TextUtils.isEmpty(msg)) {
            ToastUtils.show(msg);
        }
        if (response.body().code == 200) {
            // In live-auth mode the screen closes and posts LiveAuthEvent. Otherwise the status is
            // fetched again, so the page switches to whatever status the server now reports.
            if (liveAuth) {
                finish();
                EventBus.getDefault().post(new LiveAuthEvent("live.auth.successed"));
            } else {
                ToastUtils.show("提交成功");
                //提交成功后需要重新刷新页面
                loadAuthInfo();
            }

        }
    }

    @Override
    public void onFailure(ApiCall<ResponseResult<Object>> call, Throwable t) {
        // Shows the failure toast and ends the loading that onConfirmClick showed.
        ToastUtils.show("提交失败");
        KeyboardUtils.dismissLoading();
    }


    @Override
    public void onBackPressed() {
        // The exit confirmation appears only in the editable statuses and only when at least one
        // of the two URLs or two fields holds data. The first button closes the screen, and the
        // second keeps it open. The dialog is attached to CSDNApp.csdnApp.topActivity.
        if (authBean != null && (authBean.status == -1 || authBean.status == 0)) {
            //需要弹窗
            if (!TextUtils.isEmpty(backImageUrl)
                    || !TextUtils.isEmpty(frontImageUrl)
                    || (etRealName.getText() != null && etRealName.getText().length() > 0)
                    || (etId.getText() != null && etId.getText().length() > 0)) {
                //至少有一个有数据
                ConfirmDialog.create(CSDNApp.csdnApp.topActivity,
                        "",
                        "继续退出将无法进行身份认证", new DialogCallback() {
                            @Override
                            public void onFirst() {
                                UserRealNameAuthActivity.this.finish();
                            }

                            @Override
                            public void onSecond() {
                            }
                        }).setButtonText("确认退出", "继续验证").show();
            } else {
                // Nothing has been entered yet, so the screen closes without asking.
                super.onBackPressed();
            }
        } else {
            // A null authBean or a status other than -1 or 0 closes the screen without asking.
            super.onBackPressed();
        }
    }
}
