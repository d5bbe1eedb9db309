/*
 * Shows the signed-in user's education record, work record and real-name verification status on
 * one screen, and lets the user edit the first two. onResume fetches all three records; each
 * callback stores its record in a field, fills the rows and styles the status badge. A tap on a
 * row goes through canClick, which ignores it while the record is missing or under review and asks
 * for confirmation when the record is already verified; handleAuthEvent then opens a text editor
 * or a picker. Pickers write the chosen value into the stored record and post the whole record,
 * and ModifyCallback reports the result and reloads. Badge taps open the matching verification
 * page with the current record attached.
 */
package net.torrilor.csdnplus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.AuthSelectBean;
import net.torrilor.csdnplus.bean.EducationInfo;
import net.torrilor.csdnplus.bean.RealnameAuthBean;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.WorkInfo;
import net.torrilor.csdnplus.utils.CSDNUtils;
import net.torrilor.lib_dialog.DialogHelper;
import net.torrilor.roundview.RoundTextView;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.AuthSelectDialog;
import unnamed.DialogCallback;
import unnamed.DateClickListener;
import unnamed.DatePickerBuilder;
import unnamed.IndustrySelectDialog;
import unnamed.KeyboardUtils;
import unnamed.StatusBarUtils;
import unnamed.StringUtils2;
import unnamed.ToastUtils;
import unnamed.UserSession;
import unnamed.RoutePath;

/**
 * The three record fields stay null until their first fetch returns data. Every listener and
 * builder that reads them either checks for null, creates an empty record, or runs only after
 * canClick has found the record present.
 */
@RoutePath(path = "/user/auth")
public class UserAuthActivity extends BaseActivity {
    /**
     * Type codes select which record canClick checks and which badge and rows setAuthStatusView
     * styles. USER_TYPE is accepted by setAuthStatusView only; canClick returns false for it.
     */
    public static final int EDU_TYPE = 1000; // 教育
    public static final int WORK_TYPE = 1001; // 工作
    public static final int USER_TYPE = 1002; // 真实姓名认证

    /**
     * Event codes pass from a row's listener through canClick, and sometimes through the
     * change-confirm dialog, to handleAuthEvent. ModifyCallback reuses the same codes as request
     * codes to decide what to refresh after a save.
     */
    public static final int EVENT_SCHOOL = 10000; //选择学校
    public static final int EVENT_SPECIALTY = 10001; //选择专业
    public static final int EVENT_START_TIME = 10002; //选择开始时间
    public static final int EVENT_END_TIME = 10003; //选择结束时间
    public static final int EVENT_DEGREE = 10004; //选择学历
    public static final int EVENT_COMPANY = 10005; //选择公司
    public static final int EVENT_POSITION = 10006; //选择职位
    public static final int EVENT_TRADE = 10007; //选择行业

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_school_auth_status)
    RoundTextView tvSchoolAuthStatus;
    @BindView(R.id.modify_school_ll)
    LinearLayout modify_school_ll;
    @BindView(R.id.modify_education_ll)
    LinearLayout modify_education_ll;
    @BindView(R.id.modify_school)
    public TextView mModifySchool;
    @BindView(R.id.ll_school_specialty)
    LinearLayout llSchoolSpecialty;
    @BindView(R.id.tv_school_specialty)
    public TextView tvSchoolSpecialty;

    @BindView(R.id.ll_school_start_time)
    LinearLayout llSchoolStartTime;
    @BindView(R.id.tv_school_start_time)
    public TextView tvSchoolStartTime;
    @BindView(R.id.ll_school_end_time)
    LinearLayout llSchoolEndTime;
    @BindView(R.id.tv_school_end_time)
    public TextView tvSchoolEndTime;
    @BindView(R.id.modify_education)
    TextView modifyEducation;

    @BindView(R.id.tv_company_auth_status)
    RoundTextView tvCompanyAuthStatus;
    @BindView(R.id.modify_company_ll)
    LinearLayout modify_company_ll;
    @BindView(R.id.modify_position_ll)
    LinearLayout modify_position_ll;
    @BindView(R.id.modify_trade_ll)
    LinearLayout modify_trade_ll;
    @BindView(R.id.modify_company)
    public TextView mModifyCompany;
    @BindView(R.id.modify_position)
    TextView modifyPosition;
    @BindView(R.id.modify_trade)
    TextView modifyTrade;

    @BindView(R.id.tv_user_auth_status)
    RoundTextView tvUserAuthStatus;
    @BindView(R.id.ll_user_auth)
    LinearLayout llUserAuth;

    /**
     * These hold the last record from the server, or a record that a picker created locally when
     * none had arrived yet. Rendering, click gating, parameter building and the extras passed to
     * other activities all read these fields.
     */
    public EducationInfo educationInfo;
    public WorkInfo workInfo;
    public RealnameAuthBean realnameAuth;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_auth;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBarColor(this, CSDNUtils.getThemeColor(this, R.attr.personalCenterBoldDivider),
                CSDNApp.isDayMode);

        /**
         * 需要登录才能继续访问
         */
        if (!UserSession.isLogin()) {
            // Without a session the screen closes at once, and returning here also skips the page
            // trace and listener setup.
            finish();
            return;
        }

        current = new PageTrace("user.auth");
        initListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate re-reads the data every time the user returns from
        // PicAuthActivity, NewModifiedActivity or UserRealNameAuthActivity, so edits made there
        // appear on this screen. The three requests run side by side and their callbacks can
        // arrive in any order.
        loadEducationInfo();
        loadWorkInfo();
        loadRealnameAuth();
    }

    public final void initListener() {
        rlBack.setOnClickListener(v -> {
            finish();
        });

        //教育经历认证状态
        tvSchoolAuthStatus.setOnClickListener(view -> {
            // Taps that come before the first education fetch returns do nothing.
            if (educationInfo == null) {
                return;
            }

            int status = educationInfo.getStatus();
            // A verified (1) record, a record under review (3) or one that canAuth approves opens
            // the photo verification page with the record attached. Any other record gets a prompt
            // to fill in education details first, and both of that prompt's button callbacks do
            // nothing here.
            if (status == 1 || status == 3 || educationInfo.canAuth()) {
                Intent intent = new Intent(this, PicAuthActivity.class);
                intent.putExtra("modify_edu_data", educationInfo);
                startActivity(intent);
            } else {
                DialogHelper.createConfig(CSDNApp.csdnApp.topActivity, "", "请完善教育信息后再进行认证", new DialogCallback() {
                    @Override
                    public void onFirst() {

                    }

                    @Override
                    public void onSecond() {
                    }
                }).setButtonText("立即完善", "取消").show();
            }
        });

        //工作经历认证状态
        tvCompanyAuthStatus.setOnClickListener(view -> {
            if (workInfo == null) {
                return;
            }

            int status = workInfo.getStatus();
            // Same rule as the education badge, applied to the work record and its own prompt
            // text.
            if (status == 1 || status == 3 || workInfo.canAuth()) {
                Intent intent = new Intent(this, PicAuthActivity.class);
                intent.putExtra("modify_work_data", workInfo);
                startActivity(intent);
            } else {
                DialogHelper.createConfig(CSDNApp.csdnApp.topActivity, "", "请完善工作信息后再进行认证", new DialogCallback() {
                    @Override
                    public void onFirst() {
                    }

                    @Override
                    public void onSecond() {
                    }
                }).setButtonText("立即完善", "取消").show();
            }
        });

        //学校
        modify_school_ll.setOnClickListener(view -> {
            // Each row gates its edit through canClick. A false result means the tap was ignored,
            // or that the change-confirm dialog is now showing and will call handleAuthEvent
            // itself if the user confirms.
            if (canClick(EDU_TYPE, EVENT_SCHOOL)) {
                handleAuthEvent(EVENT_SCHOOL);
            }
        });

        //专业
        llSchoolSpecialty.setOnClickListener(v -> {
            if (canClick(EDU_TYPE, EVENT_SPECIALTY)) {
                handleAuthEvent(EVENT_SPECIALTY);
            }
        });


        //开始时间
        llSchoolStartTime.setOnClickListener(v -> {
            if (canClick(EDU_TYPE, EVENT_START_TIME)) {
                handleAuthEvent(EVENT_START_TIME);
            }
        });

        //结束时间
        llSchoolEndTime.setOnClickListener(v -> {
            if (canClick(EDU_TYPE, EVENT_END_TIME)) {
                handleAuthEvent(EVENT_END_TIME);
            }
        });

        //学历
        modify_education_ll.setOnClickListener(view -> {
            if (canClick(EDU_TYPE, EVENT_DEGREE)) {
                handleAuthEvent(EVENT_DEGREE);
            }
        });

        //公司
        modify_company_ll.setOnClickListener(view -> {
            if (canClick(WORK_TYPE, EVENT_COMPANY)) {
                handleAuthEvent(EVENT_COMPANY);
            }
        });

        //职位
        modify_position_ll.setOnClickListener(view -> {
            if (canClick(WORK_TYPE, EVENT_POSITION)) {
                handleAuthEvent(EVENT_POSITION);
            }
        });

        //选择行业
        modify_trade_ll.setOnClickListener(view -> {
            if (canClick(WORK_TYPE, EVENT_TRADE)) {
                handleAuthEvent(EVENT_TRADE);
            }
        });

        //账号认证
        llUserAuth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Real-name verification opens even before its fetch returns; the record extra is
                // attached only once realnameAuth has loaded.
                Intent intent = new Intent(UserAuthActivity.this, UserRealNameAuthActivity.class);
                if (realnameAuth != null) {
                    intent.putExtra("user_auth_data", realnameAuth);
                }
                startActivity(intent);
            }
        });
    }

    /**
     * Returns true only when the record for authType exists and its status is neither 3 (under
     * review) nor 1 (verified). Example: the education status is 1 and the user taps the school
     * row, so showChangeConfirm(EDU_TYPE, EVENT_SCHOOL) opens and this returns false; confirming
     * later runs handleAuthEvent(EVENT_SCHOOL). Any authType other than EDU_TYPE or WORK_TYPE
     * returns false.
     */
    private boolean canClick(int authType,int eventType) {
        if (authType == EDU_TYPE) {
            //教育信息未初始化化
            if (educationInfo == null) {
                return false;
            }

            //审核中
            if (educationInfo.getStatus() == 3) {
                return false;
            }

            //已认证
            if (educationInfo.getStatus() == 1) {
                showChangeConfirm(authType,eventType);
                return false;
            }
            return true;
        } else if(authType == WORK_TYPE) {
            //工作未初始化
            if (workInfo == null) {
                return false;
            }

            //审核中
            if (workInfo.getStatus() == 3) {
                return false;
            }

            //已认证，更改前需确认
            if (workInfo.getStatus() == 1) {
                showChangeConfirm(authType,eventType);
                return false;
            }
            return true;
        } else {
            return false;
        }
    }

    public final void showChangeConfirm(int authType, int eventType) {
        // Any authType other than EDU_TYPE is labelled as work information.
        String tipStr = authType == EDU_TYPE ? "教育信息" : "工作信息";
        String conStr = "若更改" + tipStr + "，认证信息将会失效，需重新认证！";
        DialogHelper.createConfig(CSDNApp.csdnApp.topActivity, "", conStr, new DialogCallback() {
            @Override
            public void onFirst() {

            }

            @Override
            public void onSecond() {
                // eventType is captured from the enclosing call, so confirming goes straight to
                // the edit without running canClick again.
                handleAuthEvent(eventType);
            }
        }).setButtonText("确认更改", "取消").show();
    }

    /**
     * The school, specialty, company and position rows go to NewModifiedActivity; dates, degree
     * and trade use pickers on this screen that save directly. The method reads educationInfo or
     * workInfo without a null check, so callers must have confirmed the record exists, as canClick
     * does. Unknown codes are ignored.
     */
    private void handleAuthEvent(int eventType) {
        switch (eventType) {
            case EVENT_SCHOOL:
                openModifyPage(2, educationInfo.school);
                break;
            case EVENT_SPECIALTY:
                openModifyPage(3, educationInfo.profession);
                break;
            case EVENT_START_TIME:
                pickStartTime();
                break;
            case EVENT_END_TIME:
                pickEndTime();
                break;
            case EVENT_DEGREE:
                pickDegree();
                break;
            case EVENT_COMPANY:
                openModifyPage(4, workInfo.company);
                break;
            case EVENT_POSITION:
                openModifyPage(6, workInfo.position);
                break;
            case EVENT_TRADE:
                pickTrade();
                break;
            default:
                break;
        }
    }

    public final void loadEducationInfo() {
        // An empty body or null data leaves the previous record and views untouched, and failures
        // are dropped without any message.
        ApiClient.getInstance().getEducationInfo().enqueue(new ApiCallback<ResponseResult<EducationInfo>>() {
            @Override
            public void onResponse(ApiCall<ResponseResult<EducationInfo>> call, ApiResponse<ResponseResult<EducationInfo>> response) {
                if (response.body() == null || response.body().getData() == null) {
                    return;
                }

                educationInfo = response.body().getData();

                //就读学校
                mModifySchool.setText(TextUtils.isEmpty(educationInfo.school) ? "" : educationInfo.school);

                //专业
                tvSchoolSpecialty.setText(TextUtils.isEmpty(educationInfo.profession) ? "" : educationInfo.profession);

                //开始时间
                String startStr = educationInfo.getStartStr();
                tvSchoolStartTime.setText(TextUtils.isEmpty(startStr) ? "" : startStr);

                //结束时间
                String endStr = educationInfo.getEndStr();
                tvSchoolEndTime.setText(TextUtils.isEmpty(endStr) ? "" : endStr);

                //学历
                String degreeStr = educationInfo.getDegreeStr();
                modifyEducation.setText(TextUtils.isEmpty(degreeStr) ? "" : degreeStr);

                // The badge and row alpha are applied after the fields, from the status of the
                // record just stored.
                setAuthStatusView(EDU_TYPE, educationInfo.getStatus());
            }

            @Override
            public void onFailure(ApiCall<ResponseResult<EducationInfo>> call, Throwable t) {
            }
        });
    }

    public final void loadWorkInfo() {
        ApiClient.getInstance().getWorkInfo().enqueue(new ApiCallback<ResponseResult<WorkInfo>>() {
            @Override
            public void onResponse(ApiCall<ResponseResult<WorkInfo>> call, ApiResponse<ResponseResult<WorkInfo>> response) {
                // Same empty-response handling as the education fetch; the earlier workInfo and
                // rows remain in place.
                if (response.body() == null || response.body().getData() == null) {
                    return;
                }
                workInfo = response.body().getData();

                //公司名称
                mModifyCompany.setText(TextUtils.isEmpty(workInfo.company) ? "" : workInfo.company);

                //职位
                modifyPosition.setText(TextUtils.isEmpty(workInfo.position) ? "" : workInfo.position);

                //行业
                if (!TextUtils.isEmpty(workInfo.calling)) {
                    loadTradeName(workInfo.calling);
                }

                setAuthStatusView(WORK_TYPE, workInfo.getStatus());
            }

            @Override
            public void onFailure(ApiCall<ResponseResult<WorkInfo>> call, Throwable t) {
            }
        });
    }

    public final void loadRealnameAuth() {
        ApiClient.getInstance().getRealnameAuth().enqueue(new ApiCallback<ResponseResult<RealnameAuthBean>>() {
            @Override
            public void onResponse(ApiCall<ResponseResult<RealnameAuthBean>> call,
                                   ApiResponse<ResponseResult<RealnameAuthBean>> response) {
                if (response.body() == null || response.body().getData() == null) {
                    return;
                }
                // Real-name status follows its own scheme, in which 2 means under review instead
                // of 3, so it has a separate styling method.
                realnameAuth = response.body().getData();
                setUserAuthStatusView(realnameAuth.status);
            }

            @Override
            public void onFailure(ApiCall<ResponseResult<RealnameAuthBean>> call, Throwable t) {
            }
        });
    }

    public final void loadTradeName(String tradeStr) {
        // Fetches the whole trade list and scans it for the matching id. Example: tradeStr "12"
        // gives tradeId 12, and the first entry whose id is 12 sets the row text. If nothing
        // matches, the text is left unchanged.
        ApiClient.getInstance().getTradeList().enqueue(new ApiCallback<ResponseResult<List<AuthSelectBean>>>() {
            @Override
            public void onResponse(ApiCall<ResponseResult<List<AuthSelectBean>>> call,
                                   ApiResponse<ResponseResult<List<AuthSelectBean>>> response) {
                try {
                    if (response.body() == null || response.body().getData() == null) {
                        return;
                    }

                    // A non-numeric tradeStr throws here; the catch below swallows the error, so
                    // the trade row is not updated.
                    long tradeId = Long.parseLong(tradeStr);
                    List<AuthSelectBean> tradeDicts = response.body().getData();
                    if (tradeDicts != null && tradeDicts.size() > 0) {
                        for (AuthSelectBean dictBean : tradeDicts) {
                            if (dictBean.id == tradeId) {
                                modifyTrade.setText(dictBean.name);
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(ApiCall<ResponseResult<List<AuthSelectBean>>> call, Throwable t) {
            }
        });
    }

    /**
     * Three looks are produced. Status 1 gives a red outline with "已认证", status 3 gives a yellow
     * outline with "审核中" and dims the rows to half alpha, and any other status gives solid red
     * with white "去认证". Any authType other than EDU_TYPE or USER_TYPE styles the company badge.
     */
    public final void setAuthStatusView(int authType, int authStatus) {
        RoundTextView authTxtView;
        if (authType == EDU_TYPE) {
            authTxtView = tvSchoolAuthStatus;
        } else if(authType == USER_TYPE){
            authTxtView = tvUserAuthStatus;
        } else {
            authTxtView = tvCompanyAuthStatus;
        }

        // Alpha is recomputed on every call, so the rows return to full opacity as soon as a
        // reload shows the record has left review.
        float alpha = 1;
        if (authStatus == 1) {
            alpha = 1;
            int redColor = getResources().getColor(R.color.red);
            // Clearing the background removes the solid red fill left by the "去认证" look, because
            // the same badge can move between looks across reloads.
            authTxtView.setBackground(null);
            authTxtView.setText("已认证");
            authTxtView.setStrokeColor(redColor);
            authTxtView.setTextColor(redColor);
        } else if (authStatus == 3) {
            alpha = 0.5f;
            int yellowColor = getResources().getColor(R.color.color_FCBC31);
            authTxtView.setBackground(null);
            authTxtView.setText("审核中");
            authTxtView.setStrokeColor(yellowColor);
            authTxtView.setTextColor(yellowColor);
        } else {
            alpha = 1;
            int redColor = getResources().getColor(R.color.red);
            int whiteColor = getResources().getColor(R.color.white);
            authTxtView.setBackgroundColor(redColor);
            authTxtView.setText("去认证");
            authTxtView.setStrokeColor(redColor);
            authTxtView.setTextColor(whiteColor);
        }

        // Only the education and work rows are dimmed; USER_TYPE restyles its badge alone.
        if (authType == EDU_TYPE) {
            modify_school_ll.setAlpha(alpha);
            llSchoolSpecialty.setAlpha(alpha);
            llSchoolStartTime.setAlpha(alpha);
            llSchoolEndTime.setAlpha(alpha);
            modify_education_ll.setAlpha(alpha);
        } else if (authType == WORK_TYPE){
            modify_company_ll.setAlpha(alpha);
            modify_position_ll.setAlpha(alpha);
            modify_trade_ll.setAlpha(alpha);
        }

    }

    public final void setUserAuthStatusView(int authStatus) {
        // Same three looks as setAuthStatusView, except that 2 marks review and no rows are
        // dimmed.
        if (authStatus == 1) {
            int redColor = getResources().getColor(R.color.red);
            tvUserAuthStatus.setBackground(null);
            tvUserAuthStatus.setText("已认证");
            tvUserAuthStatus.setStrokeColor(redColor);
            tvUserAuthStatus.setTextColor(redColor);
        } else if (authStatus == 2) {
            int yellowColor = getResources().getColor(R.color.color_FCBC31);
            tvUserAuthStatus.setBackground(null);
            tvUserAuthStatus.setText("审核中");
            tvUserAuthStatus.setStrokeColor(yellowColor);
            tvUserAuthStatus.setTextColor(yellowColor);
        } else {
            int redColor = getResources().getColor(R.color.red);
            int whiteColor = getResources().getColor(R.color.white);
            tvUserAuthStatus.setBackgroundColor(redColor);
            tvUserAuthStatus.setText("去认证");
            tvUserAuthStatus.setStrokeColor(redColor);
            tvUserAuthStatus.setTextColor(whiteColor);
        }
    }

    /**
     * 修改类别 modify_type
     * 2 学校名称
     * 3 专业
     * 4 工作公司
     * 6 职位
     *
     * @param modify_type 修改类别
     * @param modify_data 修改内容
     */
    public final void openModifyPage(int modify_type, String modify_data) {
        // Codes 2 and 3 attach the education record, 4 and 6 the work record, and any other code
        // sends the text alone. A null or empty modify_data is sent as "".
        Intent intent = new Intent(this, NewModifiedActivity.class);
        intent.putExtra("modify_type", modify_type);
        intent.putExtra("modify_data", !StringUtils2.isNotEmpty(modify_data) ? "" : modify_data);
        if (modify_type == 2 || modify_type == 3) {
            intent.putExtra("modify_edu_data", educationInfo);
        } else if (modify_type == 4 || modify_type == 6) {
            intent.putExtra("modify_work_data", workInfo);
        }
        startActivity(intent);
    }

    public final void pickStartTime() {
        // The picker range runs from the first day of month index 9 of 1949 (Calendar months count
        // from zero, so October) up to now, and the current date is preselected.
        Calendar beginDate = Calendar.getInstance();
        beginDate.set(1949, 9, 1);
        Calendar endDate = Calendar.getInstance();
        DateClickListener dateClickListener = new DateClickListener() {
            @Override
            public void onDateSelected(Date date, View view) {
                // The date is stored as epoch milliseconds in string form, and
                // buildEducationParams parses it back into a long. The local record changes before
                // the save is confirmed, so after a failed save it keeps the picked value until
                // the next reload.
                long startTs = date.getTime();
                if (educationInfo == null) {
                    educationInfo = new EducationInfo();
                }
                educationInfo.start = String.valueOf(startTs);
                // The save posts every education field that is set, not only the start date, and
                // ModifyCallback(EVENT_START_TIME) refreshes the start row when the server returns
                // 200.
                ApiClient.getInstance().saveEducationInfo(buildEducationParams()).enqueue(new ModifyCallback(EVENT_START_TIME));
            }
        };
        DatePickerBuilder timePickerView = new DatePickerBuilder(this,dateClickListener);
        timePickerView.setType(new boolean[]{true, true, false, false, false, false}).setRangeDate(beginDate, endDate).setDate(endDate).build().show();
    }

    public final void pickEndTime() {
        Calendar beginDate = Calendar.getInstance();
        beginDate.set(1949, 9, 1);
        DateClickListener dateClickListener = new DateClickListener() {
            @Override
            public void onDateSelected(Date date, View view) {
                long endTs = date.getTime();
                if (educationInfo == null) {
                    educationInfo = new EducationInfo();
                }
                // The end date follows the same path as the start date: store the millis string,
                // post the full record, and let ModifyCallback(EVENT_END_TIME) refresh.
                educationInfo.end = String.valueOf(endTs);
                ApiClient.getInstance().saveEducationInfo(buildEducationParams()).enqueue(new ModifyCallback(EVENT_END_TIME));
            }
        };
        DatePickerBuilder timePickerView = new DatePickerBuilder(this,dateClickListener);
        timePickerView.setType(new boolean[]{true, true, false, false, false, false}).build().show();
    }

    public final void pickDegree() {
        AuthSelectDialog authSelectDialog = new AuthSelectDialog(this);
        authSelectDialog.setOnSelectListener(selectBean -> {
            saveEducationDegree(selectBean);
        });
        authSelectDialog.showSafely();
    }

    private void saveEducationDegree(AuthSelectBean tmpAudit) {
        // A null selection or one with id 0 is ignored, so no request is sent and no loading
        // indicator appears.
        if (tmpAudit == null || tmpAudit.id == 0) {
            return;
        }
        // ModifyCallback hides this indicator when the request succeeds and when it fails.
        KeyboardUtils.showLoading(this, "保存中...");
        if (educationInfo == null) {
            educationInfo = new EducationInfo();
        }
        // The degree is stored as its id string; buildEducationParams sends it only when
        // getDegreeStr is non-empty, and then parses degree as a long.
        educationInfo.degree = String.valueOf(tmpAudit.id);
        ApiClient.getInstance().saveEducationInfo(buildEducationParams()).enqueue(new ModifyCallback(EVENT_DEGREE));
    }

    public final void pickTrade() {
        IndustrySelectDialog industryDialog = new IndustrySelectDialog(this);
        industryDialog.setOnIndustrySelectListener(selectBean -> {
            saveWorkCalling(selectBean);
        });
        industryDialog.showSafely();
    }

    private void saveWorkCalling(AuthSelectBean lastSelectBean) {
        // Id 0 counts as no selection here, and buildWorkParams likewise leaves out a calling of
        // "0".
        if(lastSelectBean == null || lastSelectBean.id == 0) {
            return;
        }
        KeyboardUtils.showLoading(this,"保存中...");
        if (workInfo == null) {
            workInfo = new WorkInfo();
        }
        // As with the degree, the record is changed before the request and stays changed if the
        // request fails.
        workInfo.calling = String.valueOf(lastSelectBean.id);
        ApiClient.getInstance().saveWorkInfo(buildWorkParams()).enqueue(new ModifyCallback(EVENT_TRADE));
    }

    public final HashMap<String, Object> buildEducationParams() {
        // Sends every field that is currently set, so each save carries the full record.
        // educationInfo must not be null. start, end and degree must hold numeric strings whenever
        // their display getters return text, or Long.parseLong throws NumberFormatException. Empty
        // fields are left out of the map.
        HashMap<String, Object> map = new HashMap<>();
        if (!TextUtils.isEmpty(educationInfo.school)) {
            map.put("school", educationInfo.school);
        }

        if (!TextUtils.isEmpty(educationInfo.profession)) {
            map.put("profession", educationInfo.profession);
        }

        // The check uses the formatted getter while the value sent is the raw field, so the two
        // must agree on whether a date is present.
        if (!TextUtils.isEmpty((educationInfo.getStartStr()))) {
            map.put("start", Long.parseLong(educationInfo.start));
        }

        if (!TextUtils.isEmpty((educationInfo.getEndStr()))) {
            map.put("end", Long.parseLong(educationInfo.end));
        }

        if (!TextUtils.isEmpty(educationInfo.getDegreeStr())) {
            map.put("degree", Long.parseLong(educationInfo.degree));
        }
        return map;
    }

    public final HashMap<String, Object> buildWorkParams() {
        // workInfo must not be null. Company and position are sent as text, and the trade is sent
        // as a number.
        HashMap<String, Object> map = new HashMap<>();
        if (!TextUtils.isEmpty(workInfo.company)) {
            map.put("company", workInfo.company);
        }

        if (!TextUtils.isEmpty(workInfo.position)) {
            map.put("position", workInfo.position);
        }

        // Example: calling "15" is sent as 15L, while calling "0" or an empty calling leaves the
        // key out.
        if (!TextUtils.isEmpty(workInfo.calling) && !"0".equals(workInfo.calling)) {
            map.put("calling", Long.valueOf(workInfo.calling));
        }
        return map;
    }

    /**
     * requestCode holds one of the EVENT codes. Each save creates its own callback, so two saves
     * in flight refresh their own rows independently.
     */
    public class ModifyCallback implements ApiCallback<ResponseResult<Object>> {
        public int requestCode;

        public ModifyCallback(int requestCode) {
            this.requestCode = requestCode;
        }

        @Override
        public void onResponse(ApiCall<ResponseResult<Object>> call, ApiResponse<ResponseResult<Object>> response) {
            // The indicator is hidden first so it closes even when the body is null and the method
            // returns early.
            KeyboardUtils.hideLoading();
            if (response.body() == null) {
                return;
            }

            // The server's message is shown only for codes other than 200; a 200 response gets the
            // fixed success toast instead.
            if (!TextUtils.isEmpty(response.body().msg) && response.body().code != 200) {
                ToastUtils.show(response.body().msg);
            }

            if (response.body().code == 200) {
                ToastUtils.show("修改成功");
                // The row is updated from the local record straight away, then a reload replaces
                // it with what the server stored. For a trade save, the name is looked up again,
                // and loadWorkInfo repeats that lookup when calling is set. Other codes change
                // nothing here.
                switch (requestCode) {
                    case EVENT_END_TIME:
                        tvSchoolEndTime.setText(educationInfo.getEndStr());
                        loadEducationInfo();
                        break;
                    case EVENT_START_TIME:
                        tvSchoolStartTime.setText(educationInfo.getStartStr());
                        loadEducationInfo();
                        break;
                    case EVENT_DEGREE:
                        modifyEducation.setText(educationInfo.getDegreeStr());
                        loadEducationInfo();
                        break;
                    case EVENT_TRADE:
                        loadTradeName(workInfo.calling);
                        loadWorkInfo();
                        break;
                    default:
                        break;
                }
            }
        }

        @Override
        public void onFailure(ApiCall<ResponseResult<Object>> call, Throwable t) {
            // After a network failure the local record keeps the picked value, while the row keeps
            // its old text.
            KeyboardUtils.hideLoading();
            ToastUtils.show("修改失败");
        }
    }
}
