/*
 * Shows the signed-in user's profile and lets each field be edited. Text fields open a separate
 * edit screen whose result returns as a ModifyEvent. Dates and area are sent straight to the
 * server, gender goes through UserApi, and the avatar passes through camera or gallery, crop,
 * optional compression and upload. onCreate registers for events, fills views from cached
 * CurrentUser values, refreshes them from the person-info and tag requests, then binds click
 * handlers. imageUri is state shared across the avatar flow, and successful writes are copied into
 * CurrentUser so later reads see them.
 */
package net.torrilor.csdnplus.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.android.volley.Response;
import net.torrilor.roundview.RoundTextView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.view.ResType;
import com.lidroid.xutils.view.annotation.ResInject;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.AreaBean;
import net.torrilor.csdnplus.bean.PersonInfoBean;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.TagBean;
import net.torrilor.csdnplus.bean.event.ModifyEvent;
import net.torrilor.csdnplus.bean.event.TagSelectEvent;
import net.torrilor.csdnplus.bean.gw.AlterInfoRequest;
import net.torrilor.csdnplus.utils.CSDNUtils;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AccountUtils;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.AreaPicker;
import unnamed.BitmapUtils;
import retrofit2.Call;
import unnamed.CameraPicker;
import retrofit2.Callback;
import unnamed.CurrentUser;
import unnamed.EventBus;
import unnamed.HttpUtil;
import unnamed.ImageHelper;
import unnamed.ImageLoader;
import unnamed.KeyboardUtils;
import unnamed.PermissionDialog;
import unnamed.PermissionHelper;
import unnamed.Route;
import unnamed.StatisticsUtils;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastUtils;
import unnamed.UserApi;
import unnamed.ResponseCallback;

@NBSInstrumented
@Route(path = "/me/edit")
public class NewDisPlayInfoActivity extends BaseActivity {

    @ViewInject(R.id.rl_avatar)
    public RelativeLayout avatarLayout;

    @ViewInject(R.id.modify_avatar)
    public ImageView avatarImage;

    @ViewInject(R.id.modify_name)
    public TextView nameText;

    @ViewInject(R.id.modify_profile)
    public TextView profileText;

    @ViewInject(R.id.modify_both)
    public TextView bothText;

    @ViewInject(R.id.modify_per_tag)
    public LinearLayout perTagLayout;



    @ViewInject(R.id.tvtitle)
    public TextView titleText;
    /**
     * Bound to the same view id as bothText, so writes through either field change one TextView;
     * fetchPersonInfo and onDatePicked use this name, showPersonInfo uses bothText.
     */
    @ViewInject(R.id.modify_both)
    public TextView birthdayText;
    @ViewInject(R.id.modify_start_work_time)
    public TextView startWorkTimeText;
    @ViewInject(R.id.modify_area)
    private TextView areaText;
    @ViewInject(R.id.modify_real_name)
    private TextView realNameText;

    @ViewInject(R.id.modify_tag_null)
    private TextView tagNullText;

    @ViewInject(R.id.modify_tag)
    private LinearLayout tagLayout;

    @ViewInject(R.id.tv_tag)
    private RoundTextView tagText;

    @ViewInject(R.id.tv_man)
    private TextView manText;
    @ViewInject(R.id.tv_woman)
    private TextView womanText;

    @ViewInject(R.id.modify_name_ll)
    private LinearLayout nameLayout;

    @ViewInject(R.id.modify_profile_ll)
    private LinearLayout profileLayout;

    @ViewInject(R.id.modify_real_name_ll)
    private LinearLayout realNameLayout;

    @ViewInject(R.id.modify_area_ll)
    private LinearLayout areaLayout;

    @ViewInject(R.id.modify_both_ll)
    private LinearLayout bothLayout;

    @ViewInject(R.id.modify_start_work_tiem_ll)
    private LinearLayout startWorkTimeLayout;

    @ViewInject(R.id.rlslidBack)
    private RelativeLayout slideBackLayout;

    @ResInject(id = R.string.open_camera_error, type = ResType.String)
    public String openCameraErrorText;

    @ResInject(id = R.string.edit_person_data, type = ResType.String)
    public String editPersonDataText;

    @ResInject(id = R.string.camera, type = ResType.String)
    public String cameraText;

    @ResInject(id = R.string.gallery, type = ResType.String)
    public String galleryText;

    private ImageHelper helper;
    /**
     * Path returned by BitmapUtils.saveBitmap for the decoded avatar; null means saving failed and
     * nothing is uploaded.
     */
    private String imagePath;
    /**
     * Image location handed between steps of the avatar flow: set by the camera choice or the
     * gallery result, swapped for the crop output in createCropIntent, then read by
     * processPickedImage.
     */
    private Uri imageUri;
    /**
     * File path given to HttpUtil.uploadAvatar: the saved path for small images, or whatever the
     * compression callback passes to setUploadUrl.
     */
    private String uploadUrl;
    /**
     * When equal to 1, processPickedImage replaces the compression destination with the external
     * storage root.
     */
    private int saveTarget = 0;

    /**
     * First tag flagged as selected in the fetchTags response; stays null when none is flagged.
     */
    private TagBean selectedTag;
    /**
     * Created once when the activity is constructed, so every date picker opens on that day;
     * picked dates are never written back here.
     */
    public Calendar calendar = Calendar.getInstance(Locale.CHINA);
    public NBSTraceUnit traceUnit;

    /**
     * Built lazily on the first openCamera call and reused afterwards, so the listener below is
     * attached only once.
     */
    private CameraPicker cameraPicker;

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_dispaly_info;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Receives the compressed file path and stores it as the next upload source; the false it
     * returns is passed back as the UploadCallback result.
     */
    private boolean setUploadUrl(String param) {
        uploadUrl = param;
        return false;
    }

    /**
     * Callback shape the compression step is given; the lambda in processPickedImage is cast to it
     * so BitmapUtils.compress can report the output path.
     */
    public interface UploadCallback {
        boolean onUrlReady(String uploadUrl);
    }

    /**
     * Sends params to updatePersonInfo; request is not sent, it only selects which CurrentUser
     * field and statistics label to update on success. For an area pick, params hold the province
     * and city codes while request.person_value holds the display text stored by
     * CurrentUser.setArea.
     */
    private void submitPersonInfo(AlterInfoRequest request, HashMap<String, String> params) {
        KeyboardUtils.show(this, "正在提交..");
        ApiClient.getInstance().updatePersonInfo(params).enqueue(new ResponseCallback<ResponseResult<Boolean>>() {
            @Override
            public void onResult(boolean success, ResponseResult<Boolean> data, Throwable t) {
                try {
                    // A failed call, null body or non-200 code shows no toast at all; only the
                    // progress text is dismissed below.
                    if (success && data != null && data.getCode() == 200) {
                        // Unboxes the Boolean payload; a null payload throws, is caught below and
                        // ends as the failure toast.
                        if (data.getData().booleanValue()) {
                            ToastUtils.show("修改成功");
                            // These keys must match the person_key values set by buildInfoRequest
                            // and the area handler, or the cached CurrentUser value is not
                            // updated.
                            if ("birthday".equals(request.person_key)) {
                                StatisticsUtils.trackModifyInfo("生日");
                                CurrentUser.setBirthday(request.person_value);
                            } else if ("area".equals(request.person_key)) {
                                StatisticsUtils.trackModifyInfo("地区");
                                CurrentUser.setArea(request.person_value);
                            } else if ("industrytype".equals(request.person_key)) {
                                StatisticsUtils.trackModifyInfo("行业");
                                CurrentUser.setIndustry(request.person_value);
                            } else if ("workstartdate".equals(request.person_key)) {
                                StatisticsUtils.trackModifyInfo("开始工作时间");
                                CurrentUser.setWorkStartDate(request.person_value);
                            } else if ("edudegree".equals(request.person_key)) {
                                // For this key only the statistics event is recorded; no
                                // CurrentUser field is written.
                                StatisticsUtils.trackModifyInfo("学历");
                            }
                        } else {
                            ToastUtils.show("修改失败");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.show("修改失败");
                }
                // Placed after the try/catch so the progress text set at the start of the call is
                // closed on every outcome, including a caught exception.
                KeyboardUtils.dismiss();
            }
        });
    }

    /**
     * Builds a square crop request whose output goes to a fixed file on external storage. The
     * current imageUri becomes the crop input and the output URI replaces it, so
     * processPickedImage later reads the cropped file. The file is deleted and recreated so it
     * exists empty for the crop activity to write into. An IOException is printed and null is
     * returned.
     */
    @NonNull
    private Intent createCropIntent() {
        try {
            File outPutFile = new File(Environment.getExternalStorageDirectory().getPath(), "cutcamera.png");
            if (outPutFile.exists()) {
                outPutFile.delete();
            }
            outPutFile.createNewFile();
            Uri outPutUri = Uri.fromFile(outPutFile);
            Uri oldImageUri = imageUri;
            imageUri = outPutUri;
            Intent intent = new Intent("com.android.camera.action.CROP");
            // From Android N the camera input is a FileProvider content URI, and the read grant
            // lets the crop activity open it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            intent.putExtra("crop", true);
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            // Requests a 320x320 result, which falls under the 512-pixel limit in
            // processPickedImage, so a normal crop is uploaded without compression.
            intent.putExtra("outputX", 320);
            intent.putExtra("outputY", 320);
            intent.putExtra("scale", true);
            // With return-data false the crop writes to the output URI instead of returning a
            // bitmap in the result extras.
            intent.putExtra("return-data", false);
            // With no previous URI the intent is sent without input data or MIME type.
            if (null != oldImageUri) {
                intent.setDataAndType(oldImageUri, "image/*");
            }
            intent.putExtra("output", outPutUri);
            intent.putExtra("noFaceDetection", true);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            return intent;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * prefix becomes person_key and suffix person_value; infoContent is cast to the type of the
     * matching field, so industrytype needs an Integer and the other keys a String. Example:
     * onDatePicked for a birthday of 1990-5-3 calls this with key birthday and both values
     * "1990-5-3", filling person_key, person_value and birthday. Unknown keys get only key and
     * value.
     */
    private AlterInfoRequest buildInfoRequest(String prefix, String suffix, Object infoContent) {
        AlterInfoRequest request = new AlterInfoRequest();
        request.person_key = prefix;
        request.person_value = suffix;
        if ("birthday".equals(prefix)) {
            request.birthday = (String) infoContent;
        } else if ("industrytype".equals(prefix)) {
            request.industrytype = (Integer) infoContent;
        } else if ("workstartdate".equals(prefix)) {
            request.workstartdate = (String) infoContent;
        } else if ("edudegree".equals(prefix)) {
            request.edudegree = (String) infoContent;
        }
        return request;
    }

    /**
     * Decodes the cropped image at imageUri, saves it through BitmapUtils and picks the file to
     * upload. Images over 512 pixels on either side go through compression; a 320x320 crop skips
     * it and uploads the saved path. Any exception is printed and the avatar stays unchanged.
     */
    private void processPickedImage() {
        try {
            InputStream in = getContentResolver().openInputStream(imageUri);
            Bitmap bitmap;
            try {
                bitmap = NBSBitmapFactoryInstrumentation.decodeStream(in);
            } finally {
                if (in != null) {
                    in.close();
                }
            }
            imagePath = BitmapUtils.saveBitmap(bitmap);
            if (imagePath != null) {
                if (bitmap.getHeight() > 512 || bitmap.getWidth() > 512) {
                    // Large images are compressed first; the result path arrives through the callback
                    String destDir = BitmapUtils.getDestDir(imagePath);
                    String destPath = BitmapUtils.getDestPath(imagePath, destDir);
                    // Only the saveTarget value of 1 changes the destination computed above.
                    if (saveTarget == 1) {
                        destPath = Environment.getExternalStorageDirectory() + "/";
                    }
                    try {
                        BitmapUtils.compress(destDir, destPath, (UploadCallback) uploadUrl -> {
                            return setUploadUrl(uploadUrl);
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        // If compression throws, the method returns before the upload, so nothing
                        // is sent.
                        return;
                    }
                } else {
                    uploadUrl = imagePath;
                }
                // The server reply is handled by the listener from createUploadListener.
                HttpUtil.uploadAvatar(uploadUrl, createUploadListener());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps both null and "" to "", because StringUtils.isNotEmpty is false for each, so setText
     * never receives null.
     */
    private String nonEmptyOrBlank(String maybeEmpty) {
        return StringUtils.isNotEmpty(maybeEmpty) ? maybeEmpty : "";
    }

    /**
     * Fills views from the cached CurrentUser values first, then starts the two network refreshes
     * that overwrite them. When not logged in only the title is set.
     */
    private void showPersonInfo() {
        titleText.setText(editPersonDataText);
        if (AccountUtils.isLogin()) {
            ImageLoader.getInstance().loadAvatarWithCache(this, avatarImage, CurrentUser.getAvatar(), false);
            try {
                nameText.setText(nonEmptyOrBlank(CurrentUser.getNickname()));
                profileText.setText(nonEmptyOrBlank(CurrentUser.getProfile()));
                bothText.setText(nonEmptyOrBlank(CurrentUser.getBirthday()));
                startWorkTimeText.setText(nonEmptyOrBlank(CurrentUser.getWorkStartDate()));
                // 1 selects the man option and 2 the woman option; any other value leaves both
                // unselected.
                int gender = CurrentUser.getGender();
                manText.setSelected(gender == 1);
                womanText.setSelected(gender == 2);
            } catch (Exception e) {
                e.printStackTrace();
            }
            fetchPersonInfo();
            fetchTags();
        }
    }

    /**
     * Each listener wraps its action between the instrumentation enter and exit calls and then
     * reports the click to two tracking helpers. The second report sits in a try/catch that
     * swallows any Throwable, so a failure there cannot break the click.
     */
    private void bindClickListeners() {
        perTagLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                Intent intent = new Intent(NewDisPlayInfoActivity.this, UserLeadActivity.class);
                // The mode value 1001 is passed to UserLeadActivity as an int extra.
                intent.putExtra("mode", 1001);
                startActivity(intent);
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                try {
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                } catch (Throwable e) {
                }
            }
        });

        nameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Type codes 0, 1 and 5 passed to openModifyPage match the cases in modifyInfo,
                // which applies the edited text when the ModifyEvent arrives.
                openModifyPage(0, CurrentUser.getNickname());
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                try {
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                } catch (Throwable e) {
                }
            }
        });

        profileLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                openModifyPage(1, CurrentUser.getProfile());
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                try {
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                } catch (Throwable e) {
                }
            }
        });

        realNameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                openModifyPage(5, CurrentUser.getRealName());
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                try {
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                } catch (Throwable e) {
                }
            }
        });

        areaLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                AreaPicker areaPicker = new AreaPicker(NewDisPlayInfoActivity.this);
                areaPicker.setListener(new AreaPicker.Listener() {
                    @Override
                    public void onSelected(AreaBean province, AreaBean city) {
                        // A missing province or a code of 0 means nothing was chosen, so no view
                        // change or request happens.
                        if (province == null || province.getCodeid() == 0) {
                            return;
                        }

                        // Builds display text such as "中国 <province> <city>": the fixed prefix,
                        // then space-separated names, the city only when it has a non-zero code.
                        StringBuffer areaContent = new StringBuffer("中国");
                        AlterInfoRequest infoRequest = new AlterInfoRequest();
                        infoRequest.province = province.getCodeid();
                        areaContent.append(" " + province.getCodenamecn());

                        if (city != null && city.getCodeid() != 0) {
                            infoRequest.city = city.getCodeid();
                            areaContent.append(" " + city.getCodenamecn());
                        }
                        infoRequest.person_key = "area";
                        infoRequest.person_value = areaContent.toString();
                        // The view is updated before the server answers; the cached CurrentUser
                        // area changes only on success.
                        areaText.setText(infoRequest.person_value);

                        HashMap<String,String> params = new HashMap<>();
                        // Compared with null, so getCodeid returns a boxed number; the province
                        // code is sent as its decimal string.
                        if (province.getCodeid() != null) {
                            params.put("province",province.getCodeid() + "");
                        }
                        // The city code is sent only under the same condition that added its name
                        // above.
                        if (city != null && city.getCodeid() != 0) {
                            params.put("city",city.getCodeid() + "");
                        }
                        submitPersonInfo(infoRequest,params);
                    }
                });
                areaPicker.show();
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                try {
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                } catch (Throwable e) {
                }
            }
        });

        bothLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                showDatePicker("birthday");
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                try {
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                } catch (Throwable e) {
                }
            }
        });

        startWorkTimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                showDatePicker("startworktime");
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                try {
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                } catch (Throwable e) {
                }
            }
        });

        avatarLayout.setOnClickListener(new View.OnClickListener() {
            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // On Android M and above, camera and storage-write permission are both checked
                // before opening the picker. If either is missing, an explanation dialog asks
                // first and then requests them with code 200. onRequestPermissionsResult handles
                // that code and opens the picker only if both are granted.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int camePermission = ContextCompat.checkSelfPermission(NewDisPlayInfoActivity.this, Manifest.permission.CAMERA);
                    int storagePermission = ContextCompat.checkSelfPermission(NewDisPlayInfoActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

                    if (camePermission != PackageManager.PERMISSION_GRANTED || storagePermission != PackageManager.PERMISSION_GRANTED) {
                        new PermissionDialog(NewDisPlayInfoActivity.this, new PermissionDialog.PermissionDialogCallback() {
                            @Override
                            public void canNext() {
                                ActivityCompat.requestPermissions(NewDisPlayInfoActivity.this, PermissionHelper.CAMERA_PERMISSIONS, 200);
                            }
                        }).show();
                        // The early return repeats the exit and tracking calls so this path, like
                        // the normal one, matches the enter call above.
                        NBSActionInstrumentation.onClickEventExit();
                        ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                        try {
                            com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                        } catch (Throwable e) {
                        }
                        return;
                    }
                }

                openCamera();
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                try {
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                } catch (Throwable e) {
                }
            }
        });

        manText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Toggles: an unselected man option saves 1, a selected one saves 0, which clears
                // both options in saveGender.
                saveGender(!manText.isSelected() ? 1 : 0);
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                try {
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                } catch (Throwable e) {
                }
            }
        });


        womanText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Toggles: a selected woman option saves 0 and clears both options, an unselected
                // one saves 2.
                saveGender(womanText.isSelected() ? 0 : 2);
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                try {
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                } catch (Throwable e) {
                }
            }
        });

        slideBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                try {
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                } catch (Throwable e) {
                }
            }
        });

    }

    /**
     * Parses the upload reply as a JSON ResponseResult of String. On code 200 the data is the new
     * avatar address: it is stored in CurrentUser and the image caches are cleared first, so the
     * reload fetches the new picture instead of a cached one. Other codes show the server message;
     * parse errors are printed only.
     */
    private Response.Listener<String> createUploadListener() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    Gson gson = new Gson();
                    ResponseResult<String> result = (ResponseResult<String>) NBSGsonInstrumentation.fromJson(gson, response, new TypeToken<ResponseResult<String>>() {
                    }.getType());
                    if (result.code == 200) {
                        CSDNUtils.uploadEvent(NewDisPlayInfoActivity.this, "modify_head");
                        CurrentUser.setAvatar(result.getData());
                        ImageLoader.getInstance().clearCaches(NewDisPlayInfoActivity.this);
                        ImageLoader.getInstance().loadAvatarWithCache(NewDisPlayInfoActivity.this, avatarImage, result.getData(), false);
                    } else {
                        ToastUtils.show(result.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * DatePicker months are zero-based, hence the +1, and parts are not zero-padded: year 2001,
     * month 0, day 5 gives "2001-1-5". The picker type "startworktime" is sent under the server
     * key "workstartdate"; any other type is ignored.
     */
    private void onDatePicked(String type, DatePicker datePicker, int year, int month, int dayOfMonth) {
        String dateStr = year + "-" + (month + 1) + "-" + dayOfMonth;
        HashMap<String, String> params = new HashMap<>();
        if (type.equals("birthday")) {
            birthdayText.setText(dateStr);
            params.put("birthday", dateStr);
            submitPersonInfo(buildInfoRequest("birthday", dateStr, dateStr), params);
        } else if ("startworktime".equals(type)) {
            startWorkTimeText.setText(dateStr);
            params.put("workstartdate", dateStr);
            submitPersonInfo(buildInfoRequest("workstartdate", dateStr, dateStr), params);
        }
    }

    /**
     * Replaces the cached birthday, real name and area with server values, then stores the whole
     * bean in CurrentUser. A null response, body or payload returns early. onFailure is empty, so
     * on a network failure the cached values stay shown.
     */
    private void fetchPersonInfo() {
        ApiClient.getInstance().getPersonInfo().enqueue(new Callback<ResponseResult<PersonInfoBean>>() {
            @Override
            public void onResponse(Call<ResponseResult<PersonInfoBean>> call, retrofit2.Response<ResponseResult<PersonInfoBean>> response) {
                try {
                    if (response == null || response.body() == null || response.body().getData() == null) {
                        return;
                    }
                    PersonInfoBean bean = response.body().getData();
                    birthdayText.setText(bean.getBirthday());
                    realNameText.setText(bean.getRealname());
                    // The area text is rebuilt only when a country is present; the province is
                    // appended only if non-empty, and the city only after a province, so a city
                    // without a province is not shown.
                    if (StringUtils.isNotEmpty(bean.getCountry())) {
                        StringBuffer buffer = new StringBuffer(bean.getCountry());

                        if (StringUtils.isNotEmpty(bean.getProvince())) {
                            buffer.append(" " + bean.getProvince());
                            if (StringUtils.isNotEmpty(bean.getCity())) {
                                buffer.append(" " + bean.getCity());
                            }
                        }
                        areaText.setText(buffer.toString());
                    }

                    CurrentUser.setPersonInfo(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<ResponseResult<PersonInfoBean>> call, Throwable t) {

            }
        });
    }

    /**
     * Shows the first tag flagged as selected and stores it in selectedTag. A missing or empty
     * list leaves the tag views untouched, and onFailure does nothing.
     */
    private void fetchTags() {
        ApiClient.getInstance().getPersonTags().enqueue(new Callback<ResponseResult<List<TagBean>>>() {
            @Override
            public void onResponse(Call<ResponseResult<List<TagBean>>> call, retrofit2.Response<ResponseResult<List<TagBean>>> response) {
                if (response.body() != null && response.body().getData() != null && response.body().getData().size() > 0) {
                    List<TagBean> datas = response.body().getData();
                    for (int i = 0; i < datas.size(); i++) {
                        if (datas.get(i).isSelect()) {
                            selectedTag = datas.get(i);
                            tagLayout.setVisibility(View.VISIBLE);
                            tagNullText.setVisibility(View.GONE);
                            tagText.setText(selectedTag.getName());
                            break;
                        }
                    }

                    // The empty-tag text appears only when no tag has been selected.
                    if (selectedTag == null) {
                        tagLayout.setVisibility(View.GONE);
                        tagNullText.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseResult<List<TagBean>>> call, Throwable t) {

            }
        });
    }

    /**
     * Updates the two options immediately, before the server answers, then saves through UserApi.
     * On success it tracks the change, toasts and caches the gender in CurrentUser; the progress
     * text is dismissed on both outcomes.
     */
    private void saveGender(final int gender) {
        manText.setSelected(gender == 1);
        womanText.setSelected(gender == 2);
        KeyboardUtils.show(this, "保存中...");
        UserApi.updateGender(this, new UserApi.UpdateCallback() {
            @Override
            public void onResult(boolean result, String value) {
                KeyboardUtils.dismiss();
                if (result) {
                    StatisticsUtils.trackModifyInfo("性别");
                    ToastUtils.show("修改成功");
                    CurrentUser.setGender(gender);
                }
            }
        }, gender);
        // Runs as soon as the request is started, so the event is logged whether or not the save
        // later succeeds.
        CSDNUtils.uploadEvent(this,"modify_gender");
    }

    /**
     * type is carried through the lambda to onDatePicked, which decides which field and server key
     * the picked date goes to.
     */
    private void showDatePicker(String type) {
        new DatePickerDialog(this, (datePicker, year, month, dayOfMonth) -> onDatePicked(type, datePicker, year, month, dayOfMonth)
                , calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE)).show();
    }

    private void openModifyPage(int type, String data) {
        Intent intent = new Intent(this, NewModifiedActivity.class);
        intent.putExtra("modify_type", type);
        // Null or empty data is sent as "" so the edit screen always receives a string extra.
        intent.putExtra("modify_data", StringUtils.isNotEmpty(data) ? data : "");
        startActivity(intent);
    }

    /**
     * Picker position 0 starts the camera and 1 the gallery. The request codes are consumed in
     * onActivityResult: 1 for camera, 0 for gallery, and later 2 for the crop.
     */
    private void openCamera() {
        if (cameraPicker == null) {
            cameraPicker = new CameraPicker(this, new String[]{cameraText,galleryText}, true, new CameraPicker.SelectListener() {
                @Override
                public void onSelectClick(int p) {
                    if (p == 0) {
                        File outPutFile = new File(Environment.getExternalStorageDirectory(), "tmphoto.png");
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            imageUri = FileProvider.getUriForFile(NewDisPlayInfoActivity.this, "net.torrilor.csdnplus.provider", outPutFile);
                        } else {
                            imageUri = Uri.fromFile(outPutFile);
                        }
                        Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // The camera writes straight into imageUri, which is why the camera result
                        // carries no data and case 1 of onActivityResult can crop immediately.
                        imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                        startActivityForResult(imageCaptureIntent, 1);
                    } else if (p == 1) {
                        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        intent.setType("image/*");
                        startActivityForResult(intent, 0);
                    }
                }
            });
        }
        cameraPicker.show();

    }

    /**
     * Delivered on the main thread, so views can be changed directly. Codes 0, 1 and 5 update
     * nickname, profile and real name in both CurrentUser and the view; other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void modifyInfo(ModifyEvent modifyEvent) {
        if (0 == modifyEvent.modifyType) {
            CurrentUser.setNickname(modifyEvent.data);
            nameText.setText(modifyEvent.data);
        } else if (1 == modifyEvent.modifyType) {
            CurrentUser.setProfile(modifyEvent.data);
            profileText.setText(modifyEvent.data);
        } else if (5 == modifyEvent.modifyType) {
            CurrentUser.setRealName(modifyEvent.data);
            realNameText.setText(modifyEvent.data);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Cancelled or failed results are ignored, so imageUri keeps its last value.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 0:
                    if (null == intent)
                        return;
                    try {
                        // The gallery returns the chosen image in the intent data, which becomes
                        // the crop input.
                        imageUri = intent.getData();
                        startActivityForResult(createCropIntent(), 2);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 1:
                    try {
                        startActivityForResult(createCropIntent(), 2);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    // The crop has written to the URI that createCropIntent stored in imageUri.
                    processPickedImage();
                    break;
            }

        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);

        // Registration pairs with the unregister in onDestroy; modifyInfo and selectTag only
        // receive events between these calls.
        EventBus.getDefault().register(this);

        // Both calls dereference the view fields, so they run after super.onCreate.
        showPersonInfo();
        bindClickListeners();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Without this the event bus would keep delivering to, and referencing, a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Rechecks the actual permission state rather than reading grantResults, so the picker
        // opens only when both camera and storage are granted.
        if (requestCode == 200) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ToastUtils.show(openCameraErrorText);
            } else {
                openCamera();
            }
        }
    }


    /**
     * Ignores null events and empty names; it updates the tag views but not selectedTag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void selectTag(TagSelectEvent event) {
        if (event != null && StringUtils.isNotEmpty(event.name)) {
            tagText.setText(event.name);
            tagLayout.setVisibility(View.VISIBLE);
            tagNullText.setVisibility(View.GONE);
        }
    }

    /**
     * Each of the remaining lifecycle overrides only brackets the super call with the tracing
     * hooks.
     */
    @Override
    public void onRestart() {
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
