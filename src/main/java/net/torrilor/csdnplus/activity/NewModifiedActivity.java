/*
 * Lets the user edit one profile field (nickname, self description, school, profession, company or
 * position) and submits it to the server. The "modify_type" intent extra selects the field, and
 * applyTypeConfig sets the title, the length cap and the hint line for it. Setup must run in a
 * fixed order: bind views, read extras (which also applies the type config), then build the editor
 * so its LengthFilter uses the right maxLength. Nickname and self description go through
 * updateUserField with their own callback, which posts a ModifyEvent on success. The other four
 * types merge the text into an EducationInfo or WorkInfo, send it as a parameter map and get the
 * reply in this activity's onResponse/onFailure.
 */
package net.torrilor.csdnplus.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.EducationInfo;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.WorkInfo;
import net.torrilor.csdnplus.bean.event.ModifyEvent;
import net.torrilor.csdnplus.dataviews.feed.adapter.JobRecomentAdapter;
import net.torrilor.csdnplus.module.editinfo.model.AlterUserInfoRequest;
import net.torrilor.csdnplus.utils.CSDNUtils;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.DensityUtils4;
import org.greenrobot.eventbus.EventBus;
import unnamed.KeyboardUtils;
import unnamed.Logger5;
import unnamed.ModifyValidator;
import unnamed.StatusBarUtils;
import unnamed.ToastUtils;
import unnamed.UserSession;
import unnamed.StringUtils2;
import unnamed.ResponseCallback;

/**
 * Acts as the network callback for the education and work updates, which call enqueue(this).
 */
public class NewModifiedActivity extends BaseActivity implements ApiCallback<ResponseResult<Object>> {
    @BindView(R.id.title_tv)
    public TextView mTitleTv;
    @BindView(R.id.tv_total_left)
    public TextView tvTotalLeft;
    @BindView(R.id.tv_total_right)
    public TextView tvTotalRight;
    @BindView(R.id.save)
    public TextView mSave;
    @BindView(R.id.edit_content)
    public EditText mEditContent;
    @BindView(R.id.recycle_home_more)
    public RecyclerView recycleHomeMore;
    @BindView(R.id.title_Back)
    public ImageView title_Back;
    @BindView(R.id.tv_limit)
    public TextView tvLimit;

    /**
     * Codes matched against the "modify_type" extra; they pick the title, the cap and the save
     * path.
     */
    public static final int NICKNAME_TYPE = 0;
    public static final int SELF_DESC_TYPE = 1;
    public static final int SCHOOL_TYPE = 2;
    public static final int PROFESSION_TYPE = 3;
    public static final int COMPANY_TYPE = 4;
    public static final int POSITION_TYPE = 6;

    /**
     * Stays -1 when the extra is missing, and onCreate then closes the screen at once.
     */
    public int modifyType = -1;
    public String modifyData;
    public String title = "";
    /**
     * Default cap, replaced by applyTypeConfig: 20 for nickname, 300 for self description, 30 for
     * the rest.
     */
    public int maxLength = 10;

    /**
     * Come from the intent when present and are created empty on first save if absent. The save
     * methods overwrite one field and send the whole object.
     */
    public EducationInfo educationInfo;
    public WorkInfo workInfo;
    public List<String> suggestions = new ArrayList<>();
    public JobRecomentAdapter adapter;
    public String selectedText = "";
    public boolean isAudit = false;
    /**
     * Remaining edit count for self description; -1 means the extra was not given, so no count is
     * shown.
     */
    public int limitCount = -1;

    /**
     * Called when a suggestion row is tapped. It puts the chosen name in the editor, hides the
     * list and moves the cursor to the end. Empty names are ignored.
     */
    private void applySuggestion(String name) {
        if (TextUtils.isEmpty(name)) {
            return;
        }
        selectedText = name;
        mEditContent.setText(name);
        recycleHomeMore.setVisibility(View.GONE);
        mEditContent.setSelection(name.length());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_modified;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before readIntentExtras, because applyTypeConfig writes to tvLimit
        // and the counter views.
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBarColor(this, CSDNUtils.getThemeColor(this, R.attr.windowBackground), CSDNApp.isDayMode);
        current = new PageTrace("nickname.edit");

        readIntentExtras();
        // No usable type, so there is nothing to edit.
        if (modifyType == -1) {
            finish();
            return;
        }

        initEditView();
        setupListeners();
        recycleHomeMore.setLayoutManager(new LinearLayoutManager(this));
        adapter = new JobRecomentAdapter(this, suggestions);
        recycleHomeMore.setAdapter(adapter);
        adapter.setOnItemClickListener(this::applySuggestion);
        // Position may be saved even when empty, so its button starts enabled whatever
        // initEditView decided.
        if (modifyType == POSITION_TYPE) {
            mSave.setEnabled(true);
        }
        StatusBarUtils.setStatusBarColor(this, CSDNUtils.getThemeColor(this, R.attr.bgColor), CSDNApp.isDayMode);
    }

    /**
     * Caps input at maxLength, so applyTypeConfig must already have run. While under review the
     * field is locked: it cannot take focus or be long-pressed, and with TYPE_NULL no keyboard
     * input reaches it.
     */
    public final void initEditView() {
        mEditContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        if (isAudit) {
            mEditContent.setFocusable(false);
            mEditContent.setFocusableInTouchMode(false);
            mEditContent.setLongClickable(false);
            mEditContent.setInputType(InputType.TYPE_NULL);
        } else {
            mEditContent.setFocusable(true);
            mEditContent.setFocusableInTouchMode(true);
            mEditContent.setLongClickable(true);
            mEditContent.setInputType(InputType.TYPE_CLASS_TEXT);
        }
        mTitleTv.setText(title);

        // Prefills the current value and shows its length over the cap. With maxLength 20 and
        // "abc", restLength is 17, so the text reads 3/20.
        if (StringUtils2.isNotEmpty(modifyData)) {
            mSave.setEnabled(true);
            mEditContent.setText(modifyData);
            int restLength = maxLength - modifyData.length();
            String countText = (maxLength - restLength) + "/" + maxLength;
            tvTotalLeft.setText(countText);
            tvTotalRight.setText(countText);
            try {
                // Puts the cursor after the prefilled text. Any exception is only logged so the
                // screen still opens.
                if (mEditContent.getText() != null && StringUtils2.isNotEmpty(mEditContent.getText().toString())) {
                    int selectionEnd = mEditContent.getText().toString().length();
                    mEditContent.setSelection(selectionEnd);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Nickname and self description cannot be saved empty. Other types keep the button's
            // existing state.
            if (modifyType == NICKNAME_TYPE || modifyType == SELF_DESC_TYPE) {
                mSave.setEnabled(false);
            }
            String zeroCount = "0/" + maxLength;
            tvTotalLeft.setText(zeroCount);
            tvTotalRight.setText(zeroCount);
        }

        mEditContent.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * Sets per-type title, cap and hint line. It runs from readIntentExtras, so isAudit and
     * limitCount are already read. Unknown codes match no case and leave the defaults.
     */
    public final void applyTypeConfig() {
        switch (modifyType) {
            case NICKNAME_TYPE:
                title = getStringSafe(R.string.nickname);
                maxLength = 20;
                tvLimit.setVisibility(View.VISIBLE);
                SpannableStringBuilder nicknameBuilder = new SpannableStringBuilder();
                nicknameBuilder.append("昵称只能一个月修改一次");
                if (isAudit) {
                    nicknameBuilder.append("·").append("审核中");
                    // The span starts three characters from the end, so it covers exactly the
                    // three-character review suffix just appended.
                    nicknameBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFCBC31")),
                            nicknameBuilder.length() - 3, nicknameBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                tvLimit.setText(nicknameBuilder);
                break;
            case SELF_DESC_TYPE:
                title = "个人简介";
                mEditContent.setHeight(DensityUtils4.dpToPx(192f));
                maxLength = 300;
                tvTotalLeft.setVisibility(View.GONE);
                tvTotalRight.setVisibility(View.VISIBLE);

                SpannableStringBuilder builder = new SpannableStringBuilder();
                if (limitCount != -1) {
                    // With the six-character prefix, span 6 to 7 covers the first character of the
                    // count. For example, limitCount 3 colors the "3" in the middle of the line.
                    builder.append("本月剩余修改").append(String.valueOf(limitCount)).append("/5次");
                    builder.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFC5531")),
                            6, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                // The dot separator is added only when both the count and the review marker
                // appear.
                if (limitCount != -1 && isAudit) {
                    builder.append("·");
                }
                if (isAudit) {
                    builder.append("审核中");
                    builder.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFCBC31")),
                            builder.length() - 3, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                tvLimit.setText(builder);
                // The hint stays in its layout state when neither part was added, so an empty line
                // is not forced visible.
                if (limitCount != -1 || isAudit) {
                    tvLimit.setVisibility(View.VISIBLE);
                }
                break;
            case SCHOOL_TYPE:
                title = getStringSafe(R.string.school);
                maxLength = 30;
                break;
            case PROFESSION_TYPE:
                title = "专业";
                maxLength = 30;
                break;
            case COMPANY_TYPE:
                title = getStringSafe(R.string.company);
                maxLength = 30;
                break;
            case POSITION_TYPE:
                title = getStringSafe(R.string.position);
                maxLength = 30;
                // Position shows only the right-hand counter.
                tvTotalLeft.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Returns an empty title instead of throwing if the resource cannot be read.
     */
    public final String getStringSafe(int resId) {
        try {
            return getResources().getString(resId);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Reads every extra before the type config runs, because the config depends on isAudit and
     * limitCount. The education and work objects are taken only when their extras exist and are
     * non-null.
     */
    public final void readIntentExtras() {
        modifyType = getIntent().getIntExtra("modify_type", -1);
        modifyData = getIntent().getStringExtra("modify_data");
        limitCount = getIntent().getIntExtra("limitCount", -1);
        isAudit = getIntent().getBooleanExtra("isAudit", false);
        if (getIntent().hasExtra("modify_edu_data") && getIntent().getSerializableExtra("modify_edu_data") != null) {
            educationInfo = (EducationInfo) getIntent().getSerializableExtra("modify_edu_data");
        }
        if (getIntent().hasExtra("modify_work_data") && getIntent().getSerializableExtra("modify_work_data") != null) {
            workInfo = (WorkInfo) getIntent().getSerializableExtra("modify_work_data");
        }
        // applyTypeConfig is skipped for a missing type, and onCreate then finishes.
        if (modifyType != -1) {
            applyTypeConfig();
        }
    }

    public final void setupListeners() {
        mEditContent.addTextChangedListener(new TextWatcher() {
            // Captured by onTextChanged so afterTextChanged can check the full new length.
            public CharSequence s;
            public int selectionStart;
            public int selectionEnd;
            public int restLength;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                s = charSequence;
                // A blank position hides the suggestion list while typing.
                if (modifyType == POSITION_TYPE && TextUtils.isEmpty(charSequence.toString().trim())) {
                    recycleHomeMore.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Save is enabled for non-empty text, or for any type other than nickname and self
                // description.
                if (editable != null && (editable.length() > 0
                        || modifyType != NICKNAME_TYPE && modifyType != SELF_DESC_TYPE)) {
                    mSave.setEnabled(true);
                } else {
                    mSave.setEnabled(false);
                }
                if (modifyType == POSITION_TYPE && (editable == null || editable.length() <= 0)) {
                    mSave.setEnabled(true);
                }
                // The counter reuses the initEditView formula, so it shows the current length over
                // the cap, for example 12/30.
                int length = editable != null ? editable.length() : 0;
                restLength = maxLength - length;
                String countText = (maxLength - restLength) + "/" + maxLength;
                tvTotalLeft.setText(countText);
                tvTotalRight.setText(countText);
                selectionStart = mEditContent.getSelectionStart();
                selectionEnd = mEditContent.getSelectionEnd();
                // Drop the last typed character when the text exceeds the limit
                if (editable != null && s.length() > maxLength) {
                    editable.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionEnd;
                    mEditContent.setText(editable);
                    mEditContent.setSelection(tempSelection);
                }
                // Blank position input clears the suggestions and refreshes the adapter so stale
                // rows are not shown.
                if (modifyType == POSITION_TYPE && editable != null && TextUtils.isEmpty(editable.toString().trim())) {
                    suggestions.clear();
                    adapter.notifyDataSetChanged();
                    recycleHomeMore.setVisibility(View.GONE);
                }
            }
        });

        mSave.setOnClickListener(v -> {
            // A null editor text becomes an empty string. Leading and trailing spaces are trimmed
            // before validation and saving.
            String content = mEditContent.getText() == null ? "" : mEditContent.getText().toString().trim();
            saveByType(content);
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });

        title_Back.setOnClickListener(v -> {
            finish();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
    }

    /**
     * Sends the trimmed text to the save method for modifyType. Nickname and self description are
     * blocked while under review and show a toast instead.
     */
    public final void saveByType(String content) {
        if (modifyType == NICKNAME_TYPE) {
            if (isAudit) {
                ToastUtils.showToast("审核中，无法再次修改。");
            } else {
                saveNickname(content);
            }
        } else if (modifyType == SELF_DESC_TYPE) {
            if (isAudit) {
                ToastUtils.showToast("审核中，无法再次修改。");
            } else {
                saveSelfDesc(content);
            }
        } else if (modifyType == SCHOOL_TYPE) {
            saveSchool(content);
        } else if (modifyType == PROFESSION_TYPE) {
            saveProfession(content);
        } else if (modifyType == COMPANY_TYPE) {
            saveCompany(content);
        } else if (modifyType == POSITION_TYPE) {
            savePosition(content);
        }
    }

    /**
     * Sends one field name and value for the current user. The progress dialog is dismissed after
     * every result, including one that throws inside the handler.
     */
    public final void updateUserField(String field, String value) {
        KeyboardUtils.showProgress(this, "保存中...");
        String nickName = value;
        AlterUserInfoRequest request = new AlterUserInfoRequest();
        request.setField(field);
        request.setValue(nickName);
        request.setUsername(UserSession.getUsername());
        ApiClient.getInstance().updateUserInfo(request).enqueue(new ResponseCallback<ResponseResult<Object>>() {
            @Override
            public void onResult(boolean isSuccess, ResponseResult<Object> result, Throwable error) {
                try {
                    // Success requires both transport success and code 200. The posted ModifyEvent
                    // carries the modify type and the saved value, and the screen then finishes.
                    if (isSuccess && result != null && result.getCode() == 200) {
                        ToastUtils.showMessage("修改成功");
                        EventBus.getDefault().post(new ModifyEvent(getModifyType(NewModifiedActivity.this), nickName));
                        finish();
                    } else {
                        // Shows the server message when there is one, otherwise a generic failure
                        // toast.
                        if (result != null && StringUtils2.isNotEmpty(result.getMsg())) {
                            ToastUtils.showMessage(result.getMsg());
                        } else {
                            ToastUtils.showMessage("修改失败");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showMessage("修改失败");
                }
                KeyboardUtils.dismissProgress();
            }
        });
    }

    /**
     * The validator may refuse the text, in which case nothing is sent. Exceptions are only
     * logged, with no toast.
     */
    public final void saveNickname(String content) {
        try {
            if (!ModifyValidator.validateNickname(this, content)) {
                return;
            }
            updateUserField("nickname", content);
        } catch (Exception e) {
            Logger5.logError("SaveOnClick", e.getMessage());
        }
    }

    public final void saveSelfDesc(String content) {
        try {
            if (!ModifyValidator.validateSelfDesc(this, content)) {
                return;
            }
            updateUserField("selfDesc", content);
        } catch (Exception e) {
            Logger5.logError("SaveOnClick", e.getMessage());
        }
    }

    /**
     * Same pattern in all four education and work savers: validate, show progress, change one
     * field on the held object, then send the whole object. Any exception, including a number
     * parse error from buildEducationParams, dismisses progress and shows a failure toast.
     */
    public final void saveSchool(String content) {
        try {
            if (!ModifyValidator.validateSchool(this, content, educationInfo)) {
                return;
            }
            KeyboardUtils.showProgress(this, "保存中...");
            if (educationInfo == null) {
                educationInfo = new EducationInfo();
            }
            educationInfo.school = content;
            ApiClient.getApi().updateEducation(buildEducationParams()).enqueue(this);

        } catch (Exception e) {
            Logger5.logError("SaveOnClick", e.getMessage());
            KeyboardUtils.dismissProgress();
            ToastUtils.showToast("提交失败");
        }
    }

    public final void saveProfession(String content) {
        try {
            if (!ModifyValidator.validateProfession(this, content, educationInfo)) {
                return;
            }
            KeyboardUtils.showProgress(this, "保存中...");
            if (educationInfo == null) {
                educationInfo = new EducationInfo();
            }
            educationInfo.profession = content;
            ApiClient.getApi().updateEducation(buildEducationParams()).enqueue(this);
        } catch (Exception e) {
            Logger5.logError("SaveOnClick", e.getMessage());
            KeyboardUtils.dismissProgress();
            ToastUtils.showToast("提交失败");
        }
    }

    public final void saveCompany(String content) {
        try {
            if (!ModifyValidator.validateCompany(this, content, workInfo)) {
                return;
            }
            KeyboardUtils.showProgress(this, "保存中...");
            if (workInfo == null) {
                workInfo = new WorkInfo();
            }
            workInfo.company = content;
            ApiClient.getApi().updateWork(buildWorkParams()).enqueue(this);

        } catch (Exception e) {
            Logger5.logError("SaveOnClick", e.getMessage());
            KeyboardUtils.dismissProgress();
            ToastUtils.showToast("提交失败");
        }
    }

    public final void savePosition(String content) {
        try {
            if (!ModifyValidator.validatePosition(this, content, workInfo)) {
                return;
            }
            KeyboardUtils.showProgress(this, "保存中...");
            if (workInfo == null) {
                workInfo = new WorkInfo();
            }
            workInfo.position = content;
            ApiClient.getApi().updateWork(buildWorkParams()).enqueue(this);

        } catch (Exception e) {
            Logger5.logError("SaveOnClick", e.getMessage());
            KeyboardUtils.dismissProgress();
            ToastUtils.showToast("提交失败");
        }
    }

    /**
     * Covers network failure for the education and work requests only. Nickname and self
     * description use their own callback.
     */
    @Override
    public void onFailure(ApiCall<ResponseResult<Object>> call, Throwable t) {
        KeyboardUtils.dismissProgress();
        ToastUtils.showToast("提交失败");
    }

    @Override
    public void onResponse(ApiCall<ResponseResult<Object>> call, ApiResponse<ResponseResult<Object>> response) {
        KeyboardUtils.dismissProgress();
        if (response.getBody() != null) {
            if (!TextUtils.isEmpty(response.getBody().msg) && response.getBody().code != 200) {
                ToastUtils.showToast(response.getBody().msg);
            }
            if (response.getBody().code == 200) {
                ToastUtils.showToast("修改成功");
                finish();
            }
        }
    }

    /**
     * Leaves out empty fields. "calling" is also left out when it is "0" and is otherwise sent as
     * a Long, so a non-numeric value throws NumberFormatException to the calling save method.
     */
    public final HashMap<String, Object> buildWorkParams() {
        HashMap<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(workInfo.company)) {
            params.put("company", workInfo.company);
        }
        if (!TextUtils.isEmpty(workInfo.position)) {
            params.put("position", workInfo.position);
        }
        if (!TextUtils.isEmpty(workInfo.calling) && !"0".equals(workInfo.calling)) {
            params.put("calling", Long.valueOf(workInfo.calling));
        }
        return params;
    }

    /**
     * The two text fields are sent only when non-empty. Dates and degree are checked through their
     * getters but parsed from the raw fields into Longs, so a non-numeric raw value throws to the
     * calling save method.
     */
    public final HashMap<String, Object> buildEducationParams() {
        HashMap<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(educationInfo.school)) {
            params.put("school", educationInfo.school);
        }
        if (!TextUtils.isEmpty(educationInfo.profession)) {
            params.put("profession", educationInfo.profession);
        }
        if (!TextUtils.isEmpty(educationInfo.getStartStr())) {
            params.put("start", Long.parseLong(educationInfo.start));
        }
        if (!TextUtils.isEmpty(educationInfo.getEndStr())) {
            params.put("end", Long.parseLong(educationInfo.end));
        }
        if (!TextUtils.isEmpty(educationInfo.getDegreeStr())) {
            params.put("degree", Long.parseLong(educationInfo.degree));
        }
        return params;
    }

    /**
     * Static accessors for the activity's state. getModifyType is used by the updateUserField
     * callback to tag the ModifyEvent.
     */
    public static int getModifyType(NewModifiedActivity nodiftActivity) {
        return nodiftActivity.modifyType;
    }

    public static int getMaxLength(NewModifiedActivity nodiftActivity) {
        return nodiftActivity.maxLength;
    }

    public static List getSuggestions(NewModifiedActivity nodiftActivity) {
        return nodiftActivity.suggestions;
    }

    public static JobRecomentAdapter getAdapter(NewModifiedActivity nodiftActivity) {
        return nodiftActivity.adapter;
    }
}
