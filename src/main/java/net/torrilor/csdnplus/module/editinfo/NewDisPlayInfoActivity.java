/*
 * Backs the profile editing screen. It loads the user's editable info, interest tags and uc
 * profile into ButterKnife-bound rows, and sends each single-field change through updateField as a
 * field/value pair. Rows with their own editor open other screens, and edits arriving as EventBus
 * events are applied by modifyInfo, selectTag and modifyCareer. The avatar change is a chain of
 * activity results that pass the image along in imageUri: camera (code 1) or gallery (code 0),
 * then crop (code 2), then uploadCroppedAvatar. userInfo stays null until loadEditPageInfo
 * succeeds, so the nickname, profile and avatar handlers wait on it.
 */
package net.torrilor.csdnplus.module.editinfo;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.BaseActivity;
import net.torrilor.csdnplus.activity.NewModifiedActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.OssImageUploadResultBean;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.event.CareerEvent;
import net.torrilor.csdnplus.bean.event.ModifyEvent;
import net.torrilor.csdnplus.bean.gw.AlterInfoRequest;
import net.torrilor.csdnplus.module.editinfo.model.AlterUserInfoRequest;
import net.torrilor.csdnplus.module.editinfo.model.EditPageInfoResult;
import net.torrilor.csdnplus.module.editinfo.model.EditPageUserInfo;
import net.torrilor.csdnplus.module.userlead.interest.InterestLeadActivity;
import net.torrilor.csdnplus.module.userlead.interest.model.InterestTagEntity;
import net.torrilor.csdnplus.module.userlead.interest.model.LabelV2Bean;
import net.torrilor.csdnplus.module.userlead.interest.view.taglayout.InterestFlowLayout;
import net.torrilor.csdnplus.module.userlead.interest.view.taglayout.TagAdapter;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;
import net.torrilor.csdnplus.utils.CSDNUtils;
import net.torrilor.tools.file.FileUtils;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActionSheetDialog;
import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.AreaPickerDialog;
import unnamed.DeepLinkRouter;
import unnamed.DisplayUtils;
import org.greenrobot.eventbus.EventBus;
import unnamed.FastClickUtils;
import unnamed.DirectUploader;
import unnamed.ImageLoader2;
import unnamed.BitmapUtils;
import unnamed.ImageUtils;
import unnamed.KeyboardUtils;
import unnamed.LoginInterceptor;
import unnamed.OssUploadCallback;
import unnamed.PermissionPicker;
import unnamed.ResponseCallback;
import unnamed.Route;
import unnamed.SelectionEvent;
import unnamed.StatusBarUtils;
import unnamed.StringUtils2;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastUtils;
import unnamed.UserDetailPrefs;
import unnamed.UserSession;

/**
 * 个人展示信息编辑页
 */
@SuppressLint("NonConstantResourceId")
@Route(path = "/me/edit", interceptors = LoginInterceptor.class)
public class NewDisPlayInfoActivity extends BaseActivity {

    @BindView(R.id.rlslidBack)
    RelativeLayout backButton;

    @BindView(R.id.tvtitle)
    TextView titleText;

    @BindView(R.id.iv_edit_info_avatar)
    ImageView avatarIamge;

    @BindView(R.id.layout_edit_info_avatar)
    RelativeLayout avatarLayout;

    @BindView(R.id.layout_edit_info_nick)
    LinearLayout nickLayout;

    @BindView(R.id.tv_edit_info_nick)
    TextView nickText;

    @BindView(R.id.layout_edit_info_identity)
    LinearLayout identityLayout;

    @BindView(R.id.layout_edit_info_profile)
    LinearLayout profileLayout;

    @BindView(R.id.layout_edit_info_study)
    LinearLayout studyLayout;

    @BindView(R.id.layout_edit_info_work)
    LinearLayout workLayout;

    @BindView(R.id.layout_edit_info_area)
    LinearLayout areaLayout;

    @BindView(R.id.layout_edit_info_both)
    LinearLayout bothLayout;

    @BindView(R.id.tv_edit_info_sex_man)
    TextView manButton;

    @BindView(R.id.tv_edit_info_sex_woman)
    TextView womanButton;

    @BindView(R.id.tv_edit_info_identity)
    TextView identityText;

    @BindView(R.id.tv_edit_info_profile)
    TextView profileText;

    @BindView(R.id.tv_edit_info_study)
    TextView studyText;

    @BindView(R.id.tv_edit_info_work)
    TextView workText;

    @BindView(R.id.tv_edit_info_area)
    TextView areaText;

    @BindView(R.id.tv_edit_info_both)
    TextView bothText;

    @BindView(R.id.layout_edit_info_interest_root)
    LinearLayout interestRootLayout;

    @BindView(R.id.layout_edit_info_interest_parent)
    RelativeLayout interestParentLayout;

    @BindView(R.id.layout_edit_info_interest)
    InterestFlowLayout interestFlowLayout;

    @BindView(R.id.layout_edit_info_interest_open)
    LinearLayout interestOpenButton;

    @BindView(R.id.iv_edit_info_interest_open)
    ImageView interestOpenImage;

    @BindView(R.id.tv_edit_info_interest_open)
    TextView interestOpenText;

    @BindView(R.id.view_edit_info_interest_shadow)
    View interestShadowView;

    @BindView(R.id.layout_edit_info_not_interest_root)
    LinearLayout notInterestRootLayout;

    @BindView(R.id.layout_edit_info_not_interest_parent)
    RelativeLayout notInterestParentLayout;

    @BindView(R.id.layout_edit_info_not_interest)
    InterestFlowLayout notInterestFlowLayout;

    @BindView(R.id.layout_edit_info_not_interest_open)
    LinearLayout notInterestOpenButton;

    @BindView(R.id.iv_edit_info_not_interest_open)
    ImageView notInterestOpenImage;

    @BindView(R.id.tv_edit_info_not_interest_open)
    TextView notInterestOpenText;

    @BindView(R.id.view_edit_info_not_interest_shadow)
    View notInterestShadowView;

    @BindView(R.id.tv_edit_info_avatar_count)
    TextView avatarCountText;

    @BindView(R.id.tv_edit_info_avatar_review)
    TextView avatarReviewText;

    /**
     * Current image in the avatar chain: the camera target or the picked image until
     * buildCropIntent runs, then the crop output that uploadCroppedAvatar reads.
     */
    public Uri imageUri;
    /**
     * Local file path handed to the uploader, set either to the saved bitmap path or by the
     * compression callback.
     */
    public String mCustomPath;
    /**
     * Created on the first avatar click and reused afterwards.
     */
    public ActionSheetDialog mActionSheetDislog;
    /**
     * Only read as the initial date of the birthday picker and never advanced, so the picker opens
     * at the date this activity was created.
     */
    public Calendar calendar = Calendar.getInstance(Locale.CHINA);

    /**
     * Null until the first successful loadEditPageInfo; replaced on every later load.
     */
    public EditPageUserInfo userInfo;

    /**
     * Expanded/collapsed flags of the two tag sections, kept across adapter rebuilds so
     * updateInterestExpandState and updateNotInterestExpandState restore the user's choice.
     */
    public boolean interestOpen = false;
    public boolean notInterestOpen = false;
    /**
     * Tag lists whose index 0 always holds a type-0 placeholder entity, which the adapters render
     * as the edit button rather than a tag.
     */
    public final List<InterestTagEntity> mInterestTagsData = new ArrayList<>();
    public final List<InterestTagEntity> mNotInterestTagsData = new ArrayList<>();

    /**
     * Static accessors so CameraPermissionListener can set and read imageUri around launching the
     * camera.
     */
    public static Uri getAvatarUri(NewDisPlayInfoActivity activity) {
        return activity.imageUri;
    }

    public static void setAvatarUri(NewDisPlayInfoActivity activity, Uri uri) {
        activity.imageUri = uri;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_dispaly_info;
    }

    public final void initView() {
        titleText.setText("编辑资料");
    }

    /**
     * Must run after ButterKnife.bind, since every listener is attached to a bound view; each
     * listener reports the click to ASMProbeHelp as its last step.
     */
    public final void initListener() {
        // The identity row routes to the user lead flow with state 1; modifyCareer updates the
        // text when a CareerEvent is posted.
        identityLayout.setOnClickListener(v -> {
            Map<String, Object> map = new HashMap<>();
            map.put("state", 1);
            DeepLinkRouter.openPath(NewDisPlayInfoActivity.this, "/user/lead", map);
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
        // Type 0 with a limit of -1 opens the nickname editor; the matching ModifyEvent with
        // modifyType 0 comes back to modifyInfo.
        nickLayout.setOnClickListener(v -> {
            if (userInfo != null) {
                AnalysisTrackingUtils.trackEditInfoClick("昵称");
                openModifyPage(userInfo.isNicknameIfAuditing(), -1, 0,userInfo.getNickname());
            }
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
        profileLayout.setOnClickListener(v -> {
            // The self-description editor needs both the loaded info and its limit, whose num is
            // passed as limitCount with type 1.
            if (userInfo != null && userInfo.getSelfDescLimit() != null) {
                AnalysisTrackingUtils.trackEditInfoClick("简介");
                openModifyPage(userInfo.isSelfDescIIfAuditing(), userInfo.getSelfDescLimit().getNum(), 1,userInfo.getSelfdesc());
            }
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
        areaLayout.setOnClickListener(v -> {
            AnalysisTrackingUtils.trackEditInfoClick("地区");
            AreaPickerDialog areaPicker = new AreaPickerDialog(NewDisPlayInfoActivity.this);
            areaPicker.setOnAreaSelectedListener((provinceBean, citybean) -> {
                // A missing province or province code 0 ends the selection with no text change and
                // no request.
                if (provinceBean == null || provinceBean.getCodeid() == 0) {
                    //feature，不展示信息
                    return;
                }
                // The display text is the province name, plus a space and the city name when a
                // city with a non-zero code was chosen.
                StringBuilder stringBuilder = new StringBuilder();
                AlterInfoRequest addressJson = new AlterInfoRequest();
                addressJson.province = provinceBean.getCodeid();
                stringBuilder.append(provinceBean.getCodenamecn());

                if (citybean != null && citybean.getCodeid() != 0) {
                    addressJson.city = citybean.getCodeid();
                    stringBuilder.append(" " + citybean.getCodenamecn());
                }
                addressJson.person_key = "area";
                addressJson.person_value = stringBuilder.toString();
                areaText.setText(stringBuilder.toString());
                // Builds the value actually sent: the codes joined by a comma, e.g. province 11
                // with city 1101 gives "11,1101", and with no city just "11".
                StringBuilder stringBuilder1 = new StringBuilder();
                if (provinceBean.getCodeid() != null) {
                    stringBuilder1.append(provinceBean.getCodeid());
                }
                if (provinceBean.getCodeid() != null && citybean != null && citybean.getCodeid() != 0) {
                    stringBuilder1.append(",");
                }
                if (citybean != null && citybean.getCodeid() != 0) {
                    stringBuilder1.append(citybean.getCodeid());
                }
                updateField("region", stringBuilder1.toString());
            });
            areaPicker.show();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
        bothLayout.setOnClickListener(v -> {
            // The "birthday" key is what makes onBirthdaySet update the row and send the request.
            setBirthday("birthday");
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
        avatarLayout.setOnClickListener(v -> {

            if (userInfo != null) {
                // An avatar still under review cannot be replaced; otherwise the camera/gallery
                // sheet opens.
                if (userInfo.isAvatarUrlIfAuditing()) {
                    ToastUtils.showToast("审核中，无法再次修改。");
                } else {
                    AnalysisTrackingUtils.trackEditInfoClick("头像");
                    onAvatar();
                }
            } else {
                ToastUtils.showToast("获取基本信息异常");
            }
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
        manButton.setOnClickListener(v -> {
            AnalysisTrackingUtils.trackEditInfoClick("性别");
            // Clicking the already selected button sends 0 and clears both buttons; e.g. man
            // selected, click man → setGender(0); otherwise it selects man with 1.
            setGender(manButton.isSelected() ? 0 : 1);
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
        womanButton.setOnClickListener(v -> {
            AnalysisTrackingUtils.trackEditInfoClick("性别");
            setGender(womanButton.isSelected() ? 0 : 2);
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
        backButton.setOnClickListener(v -> {
            finish();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
        interestOpenButton.setOnClickListener(v -> {
            AnalysisTrackingUtils.trackEditInfoClick("兴趣");
            // Collapsed means a fixed 88dp height with the shadow shown; expanded means
            // wrap_content with the shadow hidden. The flag flips after the layout change.
            LinearLayout.LayoutParams parentLayoutParams = (LinearLayout.LayoutParams) interestParentLayout.getLayoutParams();
            if (interestOpen) {
                parentLayoutParams.height = DisplayUtils.dp2px(this, 88);
                interestOpenText.setText("展开全部");
                interestOpenImage.setImageResource(R.drawable.icon_edit_info_tag_open);
                interestShadowView.setVisibility(View.VISIBLE);
            } else {
                parentLayoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                interestOpenText.setText("收起");
                interestOpenImage.setImageResource(R.drawable.icon_edit_info_tag_close);
                interestShadowView.setVisibility(View.GONE);
            }
            interestOpen = !interestOpen;
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
        notInterestOpenButton.setOnClickListener(v -> {
            AnalysisTrackingUtils.trackEditInfoClick("不感兴趣");
            LinearLayout.LayoutParams parentLayoutParams = (LinearLayout.LayoutParams) notInterestParentLayout.getLayoutParams();
            if (notInterestOpen) {
                parentLayoutParams.height = DisplayUtils.dp2px(this, 88);
                notInterestOpenText.setText("展开全部");
                notInterestOpenImage.setImageResource(R.drawable.icon_edit_info_tag_open);
                notInterestShadowView.setVisibility(View.VISIBLE);
            } else {
                parentLayoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                notInterestOpenText.setText("收起");
                notInterestOpenImage.setImageResource(R.drawable.icon_edit_info_tag_close);
                notInterestShadowView.setVisibility(View.GONE);
            }
            notInterestOpen = !notInterestOpen;
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
    }

    /**
     * Updates both buttons before the request completes, so the selection shows at once whether or
     * not the server accepts it.
     */
    public final void setGender(int gender) {
        manButton.setSelected(gender == 1);
        womanButton.setSelected(gender == 2);
        updateField("gender", gender + "");
    }

    //选择更改头像
    @SuppressLint("IntentReset")
    public final void onAvatar() {
        if (mActionSheetDislog == null) {
            // Item positions 0 and 1 map to the camera and gallery cases in onItemClick.
            mActionSheetDislog = new ActionSheetDialog(this, new String[]{"拍照", "选择照片"}, true, this::onItemClick);
        }
        mActionSheetDislog.showSafely();
    }

    private void onItemClick(int position) {
        switch (position) {
            case 0:
                // Each case runs a permission request with an id string passed to init; the
                // listener continues the avatar flow only if every permission is granted.
                PermissionPicker.builder(NewDisPlayInfoActivity.this).setResultListener(new CameraPermissionListener(NewDisPlayInfoActivity.this)).init("2000107").request();
                break;
            case 1:
                PermissionPicker.builder(NewDisPlayInfoActivity.this).setResultListener(new GalleryPermissionListener(NewDisPlayInfoActivity.this)).init("2000102").request();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so the destroyed activity no longer receives
        // events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        current = new PageTrace("info.edit");
        // Binding has to happen before initView and initListener, which dereference the bound
        // views.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initView();
        initListener();
        // Tags and uc profile are fetched once per creation; the page info itself is reloaded in
        // onResume.
        if (UserSession.isLoggedIn()) {
            loadInterestTags();
            loadUcProfile();
        }
        // 需要改变标题栏颜色等配置
        StatusBarUtils.setStatusBarColor(NewDisPlayInfoActivity.this, CSDNUtils.getAttrColor(this, R.attr.bgColor), CSDNApp.isDayMode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For request code 200, the action sheet reopens only when both storage write and camera
        // are granted; otherwise a failure message is shown.
        if (requestCode == 200) {
            if (ContextCompat.checkSelfPermission(NewDisPlayInfoActivity.this, "android.permission"
                    + ".WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(NewDisPlayInfoActivity.this, "android.permission"
                    + ".CAMERA") == PackageManager.PERMISSION_GRANTED) {
                onAvatar();
            } else {
                ToastUtils.showMessage("打开相机失败");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the rows after returning from editors opened by this
        // screen.
        if (UserSession.isLoggedIn()) {
            loadEditPageInfo();
        }
    }

    public final void loadUcProfile() {
        // The callback installs the study and work row click handlers once the profile arrives.
        ApiClient.ucApi().getUcProfile(UserSession.getUsername()).enqueue(new UcProfileCallback(this));
    }

    public final void loadEditPageInfo() {
        // Fills userInfo and the rows from the server; any exception inside is printed and leaves
        // the remaining rows unchanged.
        ApiClient.userInfoApi().getEditPageInfo().enqueue(new ApiCallback<ResponseResult<EditPageInfoResult>>() {
            @Override
            public void onResponse(@NonNull ApiCall<ResponseResult<EditPageInfoResult>> apiCall, @NonNull ApiResponse<ResponseResult<EditPageInfoResult>> apiResponse) {
                try {
                    if (apiResponse.body() != null && apiResponse.body().getData() != null) {
                        EditPageInfoResult result = apiResponse.body().getData();
                        userInfo = result.getEditPageUserInfo();
                        if (userInfo != null) {
                            bothText.setText(userInfo.getBirthday());
                            // 地区
                            if (StringUtils2.isNotEmpty(userInfo.getProvinceStr())) {
                                StringBuilder builder = new StringBuilder(userInfo.getProvinceStr());
                                if (StringUtils2.isNotEmpty(userInfo.getCityStr())) {
                                    builder.append(" ");
                                    builder.append(userInfo.getCityStr());
                                }
                                areaText.setText(builder.toString());
                            }
                            // 显示头像审核中
                            if (userInfo.isAvatarUrlIfAuditing()) {
                                avatarReviewText.setVisibility(View.VISIBLE);
                            } else {
                                avatarReviewText.setVisibility(View.GONE);
                            }
                            //显示头像修改剩余次数
                            if (userInfo.getAvatarUrlLimit() != null) {
                                SpannableStringBuilder spannableString = new SpannableStringBuilder();
                                String str = "本月剩余修改";
                                spannableString.append(str).append(String.valueOf(userInfo.getAvatarUrlLimit().getNum())).append("/5次");
                                // Colours the single character right after the prefix, e.g. num 3
                                // gives "本月剩余修改3/5次" with only "3" coloured.
                                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFC5531")), str.length(), str.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                avatarCountText.setText(spannableString);
                                avatarCountText.setVisibility(View.VISIBLE);
                            } else {
                                //直接隐藏提示
                                avatarCountText.setVisibility(View.GONE);
                            }
                            //用户头像
                            ImageLoader2.getInstance().loadImage(NewDisPlayInfoActivity.this, avatarIamge, userInfo.getAvatarurl(), false);
                            // Guarded separately so a failure here still lets the education, work
                            // and career rows below be filled.
                            try {
                                nickText.setText(emptyIfInvalid(userInfo.getNickname()));
                                profileText.setText(emptyIfInvalid(userInfo.getSelfdesc()));
                                bothText.setText(emptyIfInvalid(userInfo.getBirthday()));
                                int gender = userInfo.getGender();
                                manButton.setSelected(gender == 1);
                                womanButton.setSelected(gender == 2);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // School and company are shown only for status 1 with a non-empty name;
                        // otherwise the row keeps its current text.
                        if (result.getEducationInfo() != null && result.getEducationInfo().getStatus() == 1 && StringUtils2.isNotEmpty(result.getEducationInfo().getSchool())) {
                            studyText.setText(result.getEducationInfo().getSchool());
                        }

                        if (result.getWorkInfo() != null && result.getWorkInfo().getStatus() == 1 && StringUtils2.isNotEmpty(result.getWorkInfo().getCompany())) {
                            workText.setText(result.getWorkInfo().getCompany());
                        }

                        if (result.getCareerInfo() != null && StringUtils2.isNotEmpty(result.getCareerInfo().getName())) {
                            identityText.setText(result.getCareerInfo().getName());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(@NonNull ApiCall<ResponseResult<EditPageInfoResult>> apiCall, @NonNull Throwable throwable) {
            }
        });
    }

    /**
     * Maps any value StringUtils2 treats as empty to "" and passes everything else through.
     */
    public final String emptyIfInvalid(String value) {
        return !StringUtils2.isNotEmpty(value) ? "" : value;
    }

    public final void setBirthday(String str) {
        AnalysisTrackingUtils.trackEditInfoClick("生日");
        // The picker's month is zero-based, as in Calendar, and is passed unchanged to
        // onBirthdaySet.
        new DatePickerDialog(NewDisPlayInfoActivity.this, (view, year, month, dayOfMonth) -> onBirthdaySet(str, view, year, month, dayOfMonth), calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void onBirthdaySet(String str, DatePicker view, int year, int month, int day) {
        // Adds one for display, e.g. year 1995, month 2, day 7 gives "1995-3-7".
        String birthday = year + "-" + (int) (month + 1) + "-" + day;
        Map<String, String> maps = new HashMap<>();
        if ("birthday".equals(str)) {
            bothText.setText(birthday);
            maps.put(str, birthday);
            //时间戳
            Calendar date = Calendar.getInstance();
            date.set(Calendar.YEAR, year);
            date.set(Calendar.MONTH, month);
            date.set(Calendar.DAY_OF_MONTH, day);
            updateField(str, String.valueOf(date.getTime().getTime()));
        }
    }

    /**
     * Sends one field/value change for the current user, with a different loading text for gender.
     */
    public final void updateField(String field, String value) {
        if ("gender".equals(field)) {
            KeyboardUtils.showLoading(NewDisPlayInfoActivity.this, "保存中...");
        } else {
            KeyboardUtils.showLoading(NewDisPlayInfoActivity.this, "正在提交..");
        }
        AlterUserInfoRequest alterInfoRequst = new AlterUserInfoRequest();
        alterInfoRequst.setField(field);
        alterInfoRequst.setValue(value);
        alterInfoRequst.setUsername(UserSession.getUsername());
        ApiClient.userInfoApi().alterUserInfo(alterInfoRequst).enqueue(new ResponseCallback<ResponseResult<Object>>() {
            @Override
            public void onResult(boolean success, ResponseResult<Object> result, Throwable e) {
                try {
                    // Success needs both the callback flag and a response code of 200; otherwise
                    // the server message is shown, or a generic failure message if it has none.
                    if (success && result != null && result.getCode() == 200) {
                        ToastUtils.showMessage("修改成功");
                        if ("gender".equals(field)) {
                            ToastUtils.showMessage("修改成功");
                            // The gender value is the digit string built by setGender, so parseInt
                            // gets 0, 1 or 2.
                            UserDetailPrefs.setGender(Integer.parseInt(value));
                        }

                    } else {
                        if (result != null && StringUtils2.isNotEmpty(result.getMsg())) {
                            ToastUtils.showMessage(result.getMsg());
                        } else {
                            ToastUtils.showMessage("修改失败");
                        }
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                    ToastUtils.showMessage("修改失败");
                }
                KeyboardUtils.dismissLoading();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored at every step, so the chain simply stops.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0: // 读取相册
                    // The picker's returned Uri becomes the crop input; without data the chain
                    // stops here.
                    if (data == null) {
                        return;
                    }
                    try {
                        imageUri = data.getData();
                        startActivityForResult(buildCropIntent(), 2);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 1: // 打开相机
                    // The camera already wrote to the Uri set by CameraPermissionListener, which
                    // buildCropIntent uses as input.
                    startActivityForResult(buildCropIntent(), 2);
                    break;
                case 2: // 裁剪之后
                    // imageUri now points at the crop output file.
                    uploadCroppedAvatar();
                    break;
                default:
                    break;
            }
        }
    }

    @NonNull
    public final Intent buildCropIntent() {
        Intent intent = new Intent("com.android.camera.action.CROP");
        try {
            // The millisecond timestamp gives each crop its own file name.
            File outputImage = new File(FileUtils.EXTERNAL_APP_DIR, "cutcamera" + System.currentTimeMillis() + ".png");
            if (outputImage.exists()) {
                outputImage.delete();
            }
            outputImage.createNewFile();
            Uri uri2 = FileProvider.getUriForFile(NewDisPlayInfoActivity.this, "net.torrilor.csdnplus.provider", outputImage);
            // The input Uri must be read before imageUri is replaced, or the crop would get its
            // own empty output as input.
            Uri oldUri = imageUri;
            imageUri = uri2;
            // Lets the crop app read the input Uri and write the output Uri.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // Attaches the output Uri as ClipData so the read/write grant flags also cover it, not
            // only the data Uri.
            intent.setClipData(ClipData.newRawUri("output", uri2));
            intent.putExtra("crop", true);
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            // Requests a square 320×320 result.
            intent.putExtra("outputX", 320);
            intent.putExtra("outputY", 320);
            intent.putExtra("scale", true);
            intent.putExtra("return-data", false);// 是否返回数据
            // With no previous Uri the intent carries no input data.
            if (oldUri != null) {
                intent.setDataAndType(oldUri, "image/*");
            }
            intent.putExtra("output", uri2);
            intent.putExtra("noFaceDetection", true);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return intent;
    }

    /**
     * Decodes the crop result from imageUri, saves it, and shrinks it if needed. It then uploads
     * the file and, on success, stores and shows the new avatar URL and reloads the page info so
     * the remaining-change counter updates.
     */
    public final void uploadCroppedAvatar() {
        try {
            Bitmap bitmap;
            try (InputStream in = getContentResolver().openInputStream(imageUri)) {
                bitmap = BitmapFactory.decodeStream(in);
            }
            String savedPath = BitmapUtils.saveBitmap(bitmap);
            if (savedPath != null) {
                // Images within 512×512 in both dimensions are uploaded as saved; e.g. a 320×320
                // crop skips compression.
                if (bitmap.getHeight() <= 512 && bitmap.getWidth() <= 512) {
                    mCustomPath = savedPath;
                } else {
                    String path = BitmapUtils.getDestDir(savedPath);
                    String newPath = BitmapUtils.getDestPath(savedPath, path);
                    try {
                        // The compressor reports the new file path through the callback; a thrown
                        // exception ends the upload without a message.
                        ImageUtils.compressImage(path, newPath, new PathCallback() {
                            @Override
                            public boolean callback(String newPath) {
                                mCustomPath = newPath;
                                return false;
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                }
                DirectUploader.uploadImage("uc_avatar_app", false, mCustomPath, new OssUploadCallback() {
                    @Override
                    public void onFailure(String str) {
                        ToastUtils.showMessage(str);
                    }

                    @Override
                    public void onSuccess(OssImageUploadResultBean ossImageUploadResultBean) {
                        // Only a non-empty image URL updates the stored avatar, the image view and
                        // the counter.
                        if (ossImageUploadResultBean != null && StringUtils2.isNotEmpty(ossImageUploadResultBean.imageUrl)) {
                            UserDetailPrefs.setAvatar(ossImageUploadResultBean.imageUrl);
                            ImageLoader2.getInstance().loadImage(NewDisPlayInfoActivity.this, avatarIamge, ossImageUploadResultBean.imageUrl, false);
                            //重新加载，更新剩余次数
                            loadEditPageInfo();
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches tag type 0 into the interest section and type 1 into the not-interested section with
     * two independent requests. Each keeps only the selected tags across all groups.
     */
    public final void loadInterestTags() {
        ApiClient.userInfoApi().getInterestTags(0).enqueue(new ApiCallback<ResponseResult<List<LabelV2Bean>>>() {
            @Override
            public void onResponse(@NonNull ApiCall<ResponseResult<List<LabelV2Bean>>> apiCall, @NonNull ApiResponse<ResponseResult<List<LabelV2Bean>>> apiResponse) {
                if (apiResponse.body() != null && apiResponse.body().getData() != null) {
                    // A section stays hidden until its request returns data; failures leave it
                    // hidden.
                    interestRootLayout.setVisibility(View.VISIBLE);
                    mInterestTagsData.clear();
                    for (LabelV2Bean labelV2Bean : apiResponse.body().getData()) {
                        for (InterestTagEntity interestTagEntity : labelV2Bean.getTags()) {
                            if (interestTagEntity.isSelect()) {
                                mInterestTagsData.add(interestTagEntity);
                            }
                        }
                    }
                    // The placeholder goes in after the selected tags so it ends up first and
                    // renders as the edit button.
                    InterestTagEntity entity = new InterestTagEntity();
                    entity.setType(0);
                    mInterestTagsData.add(0, entity);
                    setupInterestFlow();
                }
            }

            @Override
            public void onFailure(@NonNull ApiCall<ResponseResult<List<LabelV2Bean>>> apiCall, @NonNull Throwable throwable) {
            }
        });

        ApiClient.userInfoApi().getInterestTags(1).enqueue(new ApiCallback<ResponseResult<List<LabelV2Bean>>>() {
            @Override
            public void onResponse(@NonNull ApiCall<ResponseResult<List<LabelV2Bean>>> apiCall, @NonNull ApiResponse<ResponseResult<List<LabelV2Bean>>> apiResponse) {
                if (apiResponse.body() != null && apiResponse.body().getData() != null) {
                    notInterestRootLayout.setVisibility(View.VISIBLE);
                    mNotInterestTagsData.clear();
                    for (LabelV2Bean labelV2Bean : apiResponse.body().getData()) {
                        for (InterestTagEntity interestTagEntity : labelV2Bean.getTags()) {
                            if (interestTagEntity.isSelect()) {
                                mNotInterestTagsData.add(interestTagEntity);
                            }
                        }
                    }
                    InterestTagEntity entity = new InterestTagEntity();
                    entity.setType(0);
                    mNotInterestTagsData.add(0, entity);
                    setupNotInterestFlow();
                }
            }

            @Override
            public void onFailure(@NonNull ApiCall<ResponseResult<List<LabelV2Bean>>> apiCall, @NonNull Throwable throwable) {
            }
        });
    }

    /**
     * Applies a career chosen elsewhere to the identity row; events without a career are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void modifyCareer(CareerEvent event) {
        if (event != null && event.career != null) {
            identityText.setText(event.career.name);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void modifyInfo(ModifyEvent event) {
        // modifyType matches the type passed to openModifyPage: 0 saves and shows the nickname, 1
        // the self description, and other values are ignored.
        int modifyType = event.modifyType;
        if (modifyType == 0) {
            UserDetailPrefs.setNickname(event.data);
            nickText.setText(event.data);
        } else if (modifyType == 1) {
            UserDetailPrefs.setSelfDesc(event.data);
            profileText.setText(event.data);
        }
    }

    /**
     * Replaces a section's tags with the selection carried by the event, type 0 for interests and
     * 1 for not-interested, and re-adds the placeholder at index 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void selectTag(SelectionEvent event) {
        if (event.getType() == 0) {
            mInterestTagsData.clear();
            mInterestTagsData.addAll(event.getTags());
            InterestTagEntity entity = new InterestTagEntity();
            entity.setType(0);
            mInterestTagsData.add(0, entity);
            setupInterestFlow();
        } else if (event.getType() == 1) {
            mNotInterestTagsData.clear();
            mNotInterestTagsData.addAll(event.getTags());
            InterestTagEntity entity = new InterestTagEntity();
            entity.setType(0);
            mNotInterestTagsData.add(0, entity);
            setupNotInterestFlow();
        }
    }

    /**
     * Rebuilds the interest flow from mInterestTagsData, drawing the type-0 placeholder as an edit
     * button that opens InterestLeadActivity with type 0, and every other entry as a tag chip.
     */
    public final void setupInterestFlow() {
        TagAdapter<InterestTagEntity> interestAdapter = new TagAdapter<InterestTagEntity>(mInterestTagsData) {
            @Override
            public View getView(InterestFlowLayout parent, int position, InterestTagEntity s) {
                ViewGroup root;
                if (s.getType() == 0) {// 修改兴趣按钮
                    root = (ViewGroup) LayoutInflater.from(NewDisPlayInfoActivity.this).inflate(R.layout.item_user_tag_alter, interestFlowLayout, false);
                    LinearLayout linearLayout = root.findViewById(R.id.layout_lead_tag_alter);
                    TextView tv = root.findViewById(R.id.tv_lead_tag_alter);
                    linearLayout.setSelected(true);
                    tv.setText("修改");
                    tv.setSelected(false);
                    linearLayout.setOnClickListener(v -> {
                        // Rapid repeat taps are still reported to tracking but do not open the
                        // editor.
                        if (FastClickUtils.isFastClick()) {
                            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                            return;
                        }
                        Intent intent = new Intent(NewDisPlayInfoActivity.this, InterestLeadActivity.class);
                        intent.putExtra("type", 0);
                        NewDisPlayInfoActivity.this.startActivity(intent);
                        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                    });
                    // The inflated layouts sit in RelativeLayouts, so their params are cast to set
                    // 12dp right and 6dp bottom spacing between chips.
                    ViewGroup.LayoutParams lp = linearLayout.getLayoutParams();
                    RelativeLayout.LayoutParams lp_ok = (RelativeLayout.LayoutParams) lp;
                    lp_ok.rightMargin = DisplayUtils.dp2px(NewDisPlayInfoActivity.this, 12f);
                    lp_ok.bottomMargin = DisplayUtils.dp2px(NewDisPlayInfoActivity.this, 6f);
                } else {
                    root = (ViewGroup) LayoutInflater.from(NewDisPlayInfoActivity.this).inflate(R.layout.item_user_tag, interestFlowLayout, false);
                    TextView tv = root.findViewById(R.id.tv_lead_tag);
                    tv.setText(s.getName());
                    // The chip's selected state mirrors the tag's select flag.
                    tv.setSelected(s.isSelect());
                    ViewGroup.LayoutParams lp = tv.getLayoutParams();
                    RelativeLayout.LayoutParams lp_ok = (RelativeLayout.LayoutParams) lp;
                    lp_ok.rightMargin = DisplayUtils.dp2px(NewDisPlayInfoActivity.this, 12f);
                    lp_ok.bottomMargin = DisplayUtils.dp2px(NewDisPlayInfoActivity.this, 6f);
                }
                return root;
            }
        };

        interestFlowLayout.setAdapter(interestAdapter);
        // The delay gives the flow layout a layout pass before updateInterestExpandState reads its
        // measured height.
        interestFlowLayout.postDelayed(this::updateInterestExpandState, 200);
    }

    public final void setupNotInterestFlow() {
        // Same as setupInterestFlow for mNotInterestTagsData, except that the edit button opens
        // InterestLeadActivity with type 1.
        TagAdapter<InterestTagEntity> interestAdapter = new TagAdapter<InterestTagEntity>(mNotInterestTagsData) {
            @Override
            public View getView(InterestFlowLayout parent, int position, InterestTagEntity s) {
                ViewGroup root;
                if (s.getType() == 0) {// 修改兴趣按钮
                    root = (ViewGroup) LayoutInflater.from(NewDisPlayInfoActivity.this).inflate(R.layout.item_user_tag_alter, notInterestFlowLayout, false);
                    LinearLayout linearLayout = root.findViewById(R.id.layout_lead_tag_alter);
                    TextView tv = root.findViewById(R.id.tv_lead_tag_alter);
                    linearLayout.setSelected(true);
                    tv.setText("修改");
                    tv.setSelected(false);
                    linearLayout.setOnClickListener(v -> {
                        if (FastClickUtils.isFastClick()) {
                            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                            return;
                        }
                        Intent intent = new Intent(NewDisPlayInfoActivity.this, InterestLeadActivity.class);
                        intent.putExtra("type", 1);
                        NewDisPlayInfoActivity.this.startActivity(intent);
                        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                    });
                    ViewGroup.LayoutParams lp = linearLayout.getLayoutParams();
                    RelativeLayout.LayoutParams lp_ok = (RelativeLayout.LayoutParams) lp;
                    lp_ok.rightMargin = DisplayUtils.dp2px(NewDisPlayInfoActivity.this, 12f);
                    lp_ok.bottomMargin = DisplayUtils.dp2px(NewDisPlayInfoActivity.this, 6f);
                } else {
                    root = (ViewGroup) LayoutInflater.from(NewDisPlayInfoActivity.this).inflate(R.layout.item_user_tag, notInterestFlowLayout, false);
                    TextView tv = root.findViewById(R.id.tv_lead_tag);
                    tv.setText(s.getName());
                    tv.setSelected(s.isSelect());
                    ViewGroup.LayoutParams lp = tv.getLayoutParams();
                    RelativeLayout.LayoutParams lp_ok = (RelativeLayout.LayoutParams) lp;
                    lp_ok.rightMargin = DisplayUtils.dp2px(NewDisPlayInfoActivity.this, 12f);
                    lp_ok.bottomMargin = DisplayUtils.dp2px(NewDisPlayInfoActivity.this, 6f);
                }
                return root;
            }
        };

        notInterestFlowLayout.setAdapter(interestAdapter);
        notInterestFlowLayout.postDelayed(this::updateNotInterestExpandState, 200);
    }

    /**
     * Shows the expand toggle only when the tags measure at least 88dp. In that case it keeps the
     * section open or collapsed according to interestOpen; a shorter section is shown in full with
     * no toggle or shadow.
     */
    private void updateInterestExpandState() {
        if (interestFlowLayout.getMeasuredHeight() >= DisplayUtils.dp2px(this, 88)) {
            interestOpenButton.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams parentLayoutParams = (LinearLayout.LayoutParams) interestParentLayout.getLayoutParams();
            if (interestOpen) {
                parentLayoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                interestOpenText.setText("收起");
                interestOpenImage.setImageResource(R.drawable.icon_edit_info_tag_close);
                interestShadowView.setVisibility(View.GONE);
            } else {
                parentLayoutParams.height = DisplayUtils.dp2px(this, 88);
                interestOpenText.setText("展开全部");
                interestOpenImage.setImageResource(R.drawable.icon_edit_info_tag_open);
                interestShadowView.setVisibility(View.VISIBLE);
            }
        } else {
            interestOpenButton.setVisibility(View.GONE);
            interestShadowView.setVisibility(View.GONE);
            LinearLayout.LayoutParams parentLayoutParams = (LinearLayout.LayoutParams) interestParentLayout.getLayoutParams();
            parentLayoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        }
    }

    private void updateNotInterestExpandState() {
        // Same rule as updateInterestExpandState, applied to the not-interested section and
        // notInterestOpen.
        if (notInterestFlowLayout.getMeasuredHeight() >= DisplayUtils.dp2px(this, 88)) {
            notInterestOpenButton.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams parentLayoutParams = (LinearLayout.LayoutParams) notInterestParentLayout.getLayoutParams();
            if (notInterestOpen) {
                parentLayoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                notInterestOpenText.setText("收起");
                notInterestOpenImage.setImageResource(R.drawable.icon_edit_info_tag_close);
                notInterestShadowView.setVisibility(View.GONE);
            } else {
                parentLayoutParams.height = DisplayUtils.dp2px(this, 88);
                notInterestOpenText.setText("展开全部");
                notInterestOpenImage.setImageResource(R.drawable.icon_edit_info_tag_open);
                notInterestShadowView.setVisibility(View.VISIBLE);
            }
        } else {
            notInterestOpenButton.setVisibility(View.GONE);
            notInterestShadowView.setVisibility(View.GONE);
            LinearLayout.LayoutParams parentLayoutParams = (LinearLayout.LayoutParams) notInterestParentLayout.getLayoutParams();
            parentLayoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        }
    }

    /**
     * Opens the single-field editor. A null or empty data value is sent as "", and limitCount is
     * the limit given by the caller, -1 for the nickname.
     */
    public final void openModifyPage(boolean isAudit,int limitCount, int type,String data) {
        Intent intent = new Intent(NewDisPlayInfoActivity.this, NewModifiedActivity.class);
        intent.putExtra("modify_type", type);
        intent.putExtra("modify_data", !StringUtils2.isNotEmpty(data) ? "" : data);
        intent.putExtra("isAudit", isAudit);
        intent.putExtra("limitCount", limitCount);
        startActivity(intent);
    }

    /**
     * Receives the path of the compressed file from ImageUtils.compressImage; the callback used
     * here always returns false.
     */
    public interface PathCallback {
        boolean callback(String path);
    }

    /**
     * 图片压缩完成，参数为压缩后的文件路径
     */
    public interface ImageCallback {
        void callback(String path);
    }
}
