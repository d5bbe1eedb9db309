/*
 * Collects a team's name, description, charge type with price and term, and an optional square
 * cover image, then sends them as one multipart form to create the team. onCreate builds the
 * charge selector before bindListeners attaches handlers to it and to the views. A cover tap
 * checks camera and storage permissions and then opens a camera-or-gallery picker.
 * onActivityResult routes both sources into a crop (request 2), and the cropped bitmap is saved as
 * a JPEG in the cache directory. The create handler checks the name and charge type, builds the
 * form, and on success posts an event, tracks it, opens TeamPresetActivity and finishes. imageUri,
 * coverFile, payType, payCent and payTerm are shared between these steps, and the order in which
 * they are set matters.
 */
package net.torrilor.csdnplus.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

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

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.SimpleDataBean;
import net.torrilor.csdnplus.bean.event.TeamCreate;
import net.torrilor.csdnplus.provider.CSDNImagePickerProvider;

import org.apache.commons.lang3.StringUtils;

import unnamed.PermissionHelper;
import unnamed.ImagePickerDialog;
import unnamed.TeamPriceDialog;
import unnamed.ChargeTypeSelector;
import unnamed.ApiClient;
import unnamed.FilePaths;
import unnamed.LogUtils;
import unnamed.BlinkAnalytics;
import unnamed.ToastUtils2;
import unnamed.DialogUtils;
import unnamed.UserManager;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import unnamed.EventBusHelper;
import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiResponse;

/**
 * 大本营创建页
 */
@NBSInstrumented
public class TeamCreateActivity extends BaseActivity {

    /**
     * Stored in payType when the price dialog reports a price.
     */
    public static final int TYPE_PAID = 1;

    /**
     * Stored in payType when the selector's index 2 is picked; buildCreateRequest then forces cent
     * to 0.
     */
    public static final int TYPE_FREE = 2;


    /**
     * Initial payTerm, sent as pay_term_day; when the price dialog returns this term the charge
     * label gets the suffix "（一年）".
     */
    public static final int DEFAULT_PAY_TERM = 366;

    /**
     * A term equal to this is labelled "（永久）"; the free choice also sets payTerm to this value.
     */
    public static final int PAY_TERM_FOREVER = 0;

    @ViewInject(R.id.tvtitle)
    private TextView titleView;

    @ViewInject(R.id.img_cover)
    private ImageView coverImage;

    @ViewInject(R.id.edit_team_name)
    private EditText teamNameEdit;

    @ViewInject(R.id.edit_team_desc)
    private EditText teamDescEdit;

    @ViewInject(R.id.tv_create)
    private TextView createButton;

    @ViewInject(R.id.tv_desc_count)
    private TextView descCountView;

    @ViewInject(R.id.tv_charge)
    private TextView chargeView;

    @ViewInject(R.id.rl_charge)
    private RelativeLayout chargeLayout;

    @ViewInject(R.id.slidBack)
    private ImageView backButton;

    ///// 头像
    @ResInject(id = R.string.camera, type = ResType.String)
    protected String cameraLabel;
    @ResInject(id = R.string.gallery, type = ResType.String)
    protected String galleryLabel;

    /**
     * First holds the camera output or the gallery-picked URI. buildCropIntent then repoints it to
     * the crop output file, which is what loadCroppedImage reads.
     */
    private Uri imageUri;

    /**
     * 头像目录弹窗
     */
    private ImagePickerDialog pickerDialog;

    /**
     * 收费方式选择
     */
    private ChargeTypeSelector chargeTypeSelector;

    /**
     * 定价弹窗
     */
    private TeamPriceDialog priceDialog;

    /**
     * Stays null until a cropped image is saved; the request attaches it only if it is non-null
     * and the file exists.
     */
    private File coverFile;

    /**
     * -1 means no charge type chosen yet; it keeps the create button disabled and stops a create
     * click.
     */
    private int payType = -1;

    /**
     * Price in cents, sent as the cent field and passed to analytics as a float.
     */
    private int payCent = 0;

    private int payTerm = DEFAULT_PAY_TERM;

    /**
     * Captured on the create click so the success callback can report the submitted name.
     */
    private String teamName;

    public NBSTraceUnit _nbs_trace;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        titleView.setText("创建大本营");
        // Must run before bindListeners, which sets a listener on chargeTypeSelector and would
        // otherwise hit a null reference.
        initChargeSelector();
        bindListeners();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initChargeSelector() {
        chargeTypeSelector = new ChargeTypeSelector(this);
    }

    private void bindListeners() {

        // 屏蔽回车键
        teamNameEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
                // Returning true marks the event as handled, so an Enter key press is swallowed;
                // IME actions that arrive with a null KeyEvent are not consumed.
                return keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER;
            }
        });

        teamDescEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null) {
                    // Shows the current character count; the 0-200 range is only text here and no
                    // limit is enforced by this listener.
                    descCountView.setText("0-200个字，已输入" + s.length() + "个字");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // 大本营名称变动监听
        teamNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Re-evaluates the create button on every name change.
                updateCreateButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // 定价弹窗
        chargeTypeSelector.setOnItemClickListener(new ChargeTypeSelector.OnItemClickListener() {
            @Override
            public void onItemClick(int index) {
                // Index 2 is the free option; every other index leads to the price dialog.
                if (index == 2) {
                    // 免费
                    payType = TYPE_FREE;
                    // Free uses term 0 (the same value as PAY_TERM_FOREVER) and a cent value of 0.
                    payTerm = 0;
                    payCent = 0;
                    chargeView.setText("免费");
                    updateCreateButton();
                    return;
                }
                // The dialog and its listener are created once, on first use, and the same
                // instance is shown again later.
                if (priceDialog == null) {
                    priceDialog = new TeamPriceDialog(TeamCreateActivity.this);
                    priceDialog.setOnTeamPriceClickListener(new TeamPriceDialog.OnPriceClickListener() {
                        @Override
                        public void onPriceClick(float price, int term) {
                            payType = TYPE_PAID;
                            payTerm = term;
                            String termDesc = "";
                            // Builds the label suffix: 366 gives "（一年）", 0 gives "（永久）", and any
                            // other term gives none. For example, price 9.9 with term 366 shows
                            // "9.9元（一年）".
                            if (payTerm == DEFAULT_PAY_TERM) {
                                termDesc = "（一年）";
                            } else if (payTerm == PAY_TERM_FOREVER) {
                                termDesc = "（永久）";
                            }
                            try {
                                if (price > 0) {
                                    // The price is stored in cents, e.g. 12.5 becomes 1250; the
                                    // value is rounded to the nearest cent. Only positive prices
                                    // update payCent.
                                    payCent = Math.round(price * 100);
                                }
                                chargeView.setText(price + "元" + termDesc);
                                updateCreateButton();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
                priceDialog.show();
            }
        });

        // 上传大本营头像
        coverImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                boolean isCameraOk = true;
                boolean isFileWriteOk = true;
                // Runtime permission checks apply only on API 23 and above; older versions keep
                // both flags true and go straight to the picker.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    isCameraOk = ContextCompat.checkSelfPermission(TeamCreateActivity.this, Manifest.permission.CAMERA)
                            == PackageManager.PERMISSION_GRANTED;
                    isFileWriteOk = ContextCompat.checkSelfPermission(TeamCreateActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            == PackageManager.PERMISSION_GRANTED;
                }
                if (!isCameraOk || !isFileWriteOk) {
                    // 申请权限
                    ActivityCompat.requestPermissions(TeamCreateActivity.this, PermissionHelper.PERMISSIONS, 200);
                } else {
                    showCoverPicker();
                }
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });

        // 选择收费方式
        chargeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Guards against the selector not having been built yet.
                if (chargeTypeSelector != null) {
                    chargeTypeSelector.show();
                }
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });

        // 创建大本营
        createButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Checks the name first, then the charge type. Each early return still makes the
                // exit and tracking calls, so every instrumented enter has a matching exit.
                if (!isTeamNameValid()) {
                    ToastUtils2.showToast("大本营名字，2-10个字");
                    NBSActionInstrumentation.onClickEventExit();
                    ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                    return;
                }
                if (payType == -1) {
                    ToastUtils2.showToast("请选择收费方式");
                    NBSActionInstrumentation.onClickEventExit();
                    ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                    return;
                }
                // Read here rather than earlier so the value matches what is sent.
                teamName = teamNameEdit.getText().toString();
                String desc = "";
                // A non-blank description is sent trimmed, and anything else is sent as an empty
                // string. For example, "  hi " becomes "hi" and "   " becomes "".
                if (teamDescEdit.getText() != null
                        && StringUtils.isNotEmpty(teamDescEdit.getText().toString())
                        && StringUtils.isNotEmpty(teamDescEdit.getText().toString().trim())) {
                    desc = teamDescEdit.getText().toString().trim();
                }
                // payTerm is sent as the day count; coverFile may be null, in which case no file
                // part is added.
                createTeam(buildCreateRequest(teamName, desc, payTerm, coverFile));
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });

        // 退出
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
    }

    /**
     * 更新创建按钮是否可用
     */
    private void updateCreateButton() {
        // Enables the button once a charge type is set and the name is non-empty. The 2-character
        // minimum is only checked on click, so "a" enables the button but the click then shows a
        // toast.
        if (payType == -1
                || teamNameEdit.getText() == null
                || StringUtils.isEmpty(teamNameEdit.getText().toString())) {
            createButton.setEnabled(false);
        } else {
            createButton.setEnabled(true);
        }
    }

    /**
     * 校验大本营名称
     */
    private boolean isTeamNameValid() {
        // A name counts as valid when its length is at least 2 UTF-16 chars; only this lower bound
        // is checked here.
        return !(teamNameEdit.getText() == null
                || StringUtils.isEmpty(teamNameEdit.getText().toString())
                || teamNameEdit.getText().toString().length() < 2);
    }

    /**
     * 调用系统相机或者图库
     */
    private void showCoverPicker() {

        // Created once and reused. Position 0 launches the camera and position 1 the gallery.
        if (pickerDialog == null) {
            pickerDialog = new ImagePickerDialog(this, new String[]{cameraLabel, galleryLabel},
                    true, new ImagePickerDialog.OnSelectClickListener() {
                @Override
                public void onSelectClick(int position) {
                    switch (position) {
                        case 0://相机
                            // The camera writes its full-size photo to tmphoto.png at the external
                            // storage root.
                            File mode1Tmp = new File(Environment.getExternalStorageDirectory(), "tmphoto.png");
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                imageUri = CSDNImagePickerProvider.getUriForFile(TeamCreateActivity.this,
                                        "net.torrilor.csdnplus.provider", mode1Tmp);
                            } else {
                                imageUri = Uri.fromFile(mode1Tmp);
                            }
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            //指定照片保存路径，这里用于保存拍照后未剪裁的图片
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                            // Request code 1 comes back to onActivityResult, which sends the photo
                            // straight to cropping.
                            startActivityForResult(intent, 1);
                            break;
                        case 1://相册
                            Intent intent2 = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            intent2.setType("image/*");
                            // Request code 0 returns the picked image's URI in the result intent.
                            startActivityForResult(intent2, 0);
                            break;
                    }
                }
            }
            );
        }
        pickerDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Cancelled or failed results are ignored and leave all state unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Code 0 takes the source URI from the result; code 1 already has it in imageUri from the
        // camera launch; code 2 is the finished crop.
        switch (requestCode) {
            case 0:// 相册选择
                if (intent == null) {
                    return;
                }
                try {
                    imageUri = intent.getData();
                    // Any failure, such as no app handling the crop action or a null intent from
                    // buildCropIntent, is printed and the flow stops.
                    startActivityForResult(buildCropIntent(), 2);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case 1:// 照片裁剪
                try {
                    startActivityForResult(buildCropIntent(), 2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2:// 读取及保存
                loadCroppedImage();
                break;
        }
    }

    @NonNull
    private Intent buildCropIntent() {
        try {
            File photo;
            // The crop output file is deleted and recreated empty on every crop.
            photo = new File(Environment.getExternalStorageDirectory().getPath(), "cutcamera.png");

            if (photo.exists()) {
                photo.delete();
            }
            photo.createNewFile();

            Uri photoUri = Uri.fromFile(photo);

            // Keeps the source URI as the crop input before imageUri is repointed at the output
            // file. Reversing this order would make the crop read its own empty output.
            Uri mMovePhotoUri = imageUri;

            imageUri = photoUri;

            Intent intent = new Intent("com.android.camera.action.CROP");

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Lets the crop app read the source content URI on API 24 and above.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }

            intent.putExtra("crop", true);
            // Asks for a 1:1 crop scaled to 320x320. return-data false makes the result go to
            // EXTRA_OUTPUT rather than come back in the intent.
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", 320);
            intent.putExtra("outputY", 320);
            intent.putExtra("scale", true);
            intent.putExtra("return-data", false);

            // Without a source URI no data is set on the intent.
            if (mMovePhotoUri != null) {
                intent.setDataAndType(mMovePhotoUri, "image/*");
            }

            intent.putExtra(MediaStore.EXTRA_OUTPUT, this.imageUri);
            //取消人脸识别功能
            intent.putExtra("noFaceDetection", true);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            return intent;
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Reached only when creating the file fails; imageUri has not been changed by then.
        return null;
    }

    /**
     * 读取裁剪后的图片
     */
    private void loadCroppedImage() {
        try {
            // imageUri now points to the crop output file set by buildCropIntent.
            InputStream in = getContentResolver().openInputStream(imageUri);
            Bitmap mPhoto;
            try {
                mPhoto = NBSBitmapFactoryInstrumentation.decodeStream(in);
            } finally {
                if (in != null) {
                    in.close();
                }
            }
            // An image that cannot be decoded leaves the preview and coverFile unchanged.
            if (mPhoto == null) {
                return;
            }
            // Saves the upload file before the preview is updated.
            saveCoverFile(mPhoto);
            coverImage.setImageBitmap(mPhoto);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存到本地文件
     */
    private void saveCoverFile(Bitmap photo) {
        try {
            DialogUtils.show(TeamCreateActivity.this, "保存中..");
            // Creates the cache directory if it is missing, before the file is written into it.
            File cacheDir = new File(FilePaths.CACHE_DIR);
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
            // The fixed name is overwritten each time, so only the latest cover is kept.
            coverFile = new File(FilePaths.CACHE_DIR, "temp_group_cover.jpg");
            if (coverFile.exists()) {
                coverFile.delete();
            }
            coverFile.createNewFile();
            FileOutputStream fos = new FileOutputStream(coverFile);
            // Re-encodes at JPEG quality 70 whatever format the crop produced.
            photo.compress(Bitmap.CompressFormat.JPEG, 70, fos);
            fos.flush();
            fos.close();
            // The progress dialog is dismissed on success and in both catch paths.
            DialogUtils.dismiss();
        } catch (FileNotFoundException e) {
            DialogUtils.dismiss();
            e.printStackTrace();
        } catch (IOException e) {
            DialogUtils.dismiss();
            e.printStackTrace();
        }
    }

    /**
     * 创建大本营
     */
    private void createTeam(RequestBody request) {
        // The loading dialog is dismissed in both onResponse and onFailure.
        DialogUtils.show(this, "Loading..");
        ApiClient.getInstance().request(request).enqueue(new ApiCallback<ResponseResult<SimpleDataBean>>() {
            @Override
            public void onResponse(ApiCall<ResponseResult<SimpleDataBean>> call, ApiResponse<ResponseResult<SimpleDataBean>> response) {
                // A null response or body skips every message but still dismisses the dialog.
                if (response != null && response.body() != null) {
                    // Success needs code 200, non-null data and isOk(). Code 200 with data not ok
                    // shows "创建失败"; any other case shows the server's msg.
                    if (response.body().code == 200 && response.body().data != null) {
                        if (response.body().data.isOk()) {
                            ToastUtils2.showMessage("创建成功");
                            // Notifies event-bus subscribers that a team was created.
                            EventBusHelper.getInstance().post(new TeamCreate());
                            // Reports the new id as a string, along with the user id, the name
                            // captured at click time and the cents as a float.
                            BlinkAnalytics.trackTeamCreate(response.body().data.getId() + "", UserManager.getUserId(), teamName, (float) payCent);
                            Intent intent = new Intent(TeamCreateActivity.this, TeamPresetActivity.class);
                            intent.putExtra("id", response.body().data.getId());
                            startActivity(intent);
                            // The form is finished after opening the preset screen, so going back
                            // does not return to it.
                            finish();
                        } else {
                            ToastUtils2.showMessage("创建失败");
                        }
                    } else {
                        ToastUtils2.showMessage(response.body().msg);
                    }
                }
                DialogUtils.dismiss();
            }

            @Override
            public void onFailure(ApiCall<ResponseResult<SimpleDataBean>> call, Throwable t) {
                // A network failure is only logged; the user sees no message.
                LogUtils.e("CREATE_TEAM", t.toString());
                DialogUtils.dismiss();
            }
        });
    }

    private RequestBody buildCreateRequest(String name, String desc, int day, File file) {
        // Form fields are name, desc, pay_term_day and cent, plus an optional file part.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        builder.addFormDataPart("name", name);
        builder.addFormDataPart("desc", desc);
        builder.addFormDataPart("pay_term_day", day + "");
        // Makes sure a free team is always sent with cent 0.
        if (payType == TYPE_FREE) {
            payCent = 0;
        }
        builder.addFormDataPart("cent", payCent + "");
        if (file != null && file.exists()) {
            // The cover is sent as application/octet-stream under its own file name,
            // temp_group_cover.jpg.
            builder.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
        }
        return builder.build();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_team_create;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The lifecycle and key overrides below wrap the super call in the monitoring agent's
        // begin and end calls.
        NBSActionInstrumentation.onKeyDownAction(keyCode,
                getClass().getName());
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

    @Override
    public void onStart() {
        // Start and stop are reported to the agent's state monitor before the super call.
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
