/*
 * Edits one bot text field, either the name or the description, as chosen by the EXTRA_FIELD_TYPE
 * extra, and returns the trimmed text under RESULT_TEXT with RESULT_OK. onCreate picks the
 * matching EditText and counter, sets up single-line input or fixed-height multi-line input,
 * applies the filters and wires the save button. Description edits and empty names finish at once.
 * A non-empty name first goes to the server name check in requestCheckBotName, and only a response
 * that carries data finishes the page. mNameCheckCall holds the single in-flight check; it is
 * replaced on each save and cancelled in onDestroy.
 */
package net.torrilor.csdnplus.module.im.bot;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.BaseActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.module.im.bot.model.BotNameCheckVO;
import net.torrilor.csdnplus.utils.CSDNUtils;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.StatusBarUtils;
import unnamed.ToastUtils;
import unnamed.UserSession;

/**
 * 编辑机器人身份信息
 * <p>机器人名：校验通过后将内容带回上一页；其它字段直接返回。</p>
 */
@SuppressLint("NonConstantResourceId")
public class EditCsdnBotFieldActivity extends BaseActivity {

    /**
     * Intent keys. EXTRA_FIELD_TYPE takes FIELD_TYPE_NAME or FIELD_TYPE_DESC, EXTRA_INITIAL holds
     * the starting text, and RESULT_TEXT carries the trimmed text back to the caller.
     */
    public static final String EXTRA_FIELD_TYPE = "extra_field_type";
    public static final String EXTRA_INITIAL = "extra_initial";
    public static final String RESULT_TEXT = "result_text";
    public static final int FIELD_TYPE_NAME = 0;
    public static final int FIELD_TYPE_DESC = 1;

    /**
     * These limits are enforced by the LengthFilter and shown in the counter. They count chars,
     * including spaces that are trimmed later.
     */
    private static final int MAX_NAME_LEN = 10;
    private static final int MAX_DESC_LEN = 15;

    @BindView(R.id.ll_edit_field_back)
    LinearLayout llEditFieldBack;
    @BindView(R.id.tv_edit_field_title)
    TextView tvEditFieldTitle;
    @BindView(R.id.tv_edit_field_save)
    TextView tvEditFieldSave;
    @BindView(R.id.ll_edit_field_name_container)
    LinearLayout llEditFieldNameContainer;
    @BindView(R.id.ll_edit_field_desc_container)
    LinearLayout llEditFieldDescContainer;

    /**
     * These are not bound by annotation. onCreate assigns them from either the name layout or the
     * description layout, so they stay null until then.
     */
    private EditText etEditField;
    private TextView tvEditFieldCounter;

    /**
     * Both are set once in onCreate from the intent. mMaxLen is 10 in name mode and 15 otherwise.
     */
    private int mFieldType;
    private int mMaxLen;

    /**
     * The latest name check, or null when none is pending. Callbacks compare against it before
     * clearing it, so an older call cannot erase a newer one.
     */
    private ApiCall<ResponseResult<BotNameCheckVO>> mNameCheckCall;

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_csdn_bot_field;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bound views are used throughout the rest of onCreate, so binding has to happen
        // before any of them is touched.
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBarColor(this, CSDNUtils.getThemeColor(this, R.attr.bgColor),
                CSDNApp.isDayMode);

        // A missing extra means name mode, and any value other than FIELD_TYPE_NAME falls into
        // description mode.
        mFieldType = getIntent().getIntExtra(EXTRA_FIELD_TYPE, FIELD_TYPE_NAME);
        boolean isNameMode = (mFieldType == FIELD_TYPE_NAME);
        mMaxLen = isNameMode ? MAX_NAME_LEN : MAX_DESC_LEN;

        if (isNameMode) {
            etEditField = findViewById(R.id.et_edit_field_name);
            tvEditFieldCounter = findViewById(R.id.tv_edit_field_counter_name);
        } else {
            // Only description mode swaps the containers. Name mode leaves their visibility as the
            // layout sets it.
            llEditFieldNameContainer.setVisibility(View.GONE);
            llEditFieldDescContainer.setVisibility(View.VISIBLE);
            etEditField = findViewById(R.id.et_edit_field_desc);
            tvEditFieldCounter = findViewById(R.id.tv_edit_field_counter_desc);
        }

        tvEditFieldTitle.setText(isNameMode ? R.string.create_csdn_bot_name_label
                : R.string.create_csdn_bot_desc_label);

        etEditField.setHint(isNameMode ? R.string.create_csdn_bot_name_field_hint
                : R.string.create_csdn_bot_desc_field_hint);

        // 名称：单行（过滤换行）；简介：多行可回车
        if (isNameMode) {
            // The single-line settings and IME_ACTION_DONE keep the name on one line from the
            // keyboard. Line breaks in pasted text are removed by NoLineBreakFilter.
            etEditField.setSingleLine(true);
            etEditField.setMaxLines(1);
            etEditField.setLines(1);
            etEditField.setHorizontallyScrolling(true);
            etEditField.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            etEditField.setImeOptions(EditorInfo.IME_ACTION_DONE);
            etEditField.setInputType(InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        } else {
            etEditField.setSingleLine(false);
            etEditField.setMaxLines(Integer.MAX_VALUE);
            etEditField.setMinLines(1);
            etEditField.setGravity(Gravity.START | Gravity.TOP);
            etEditField.setHorizontallyScrolling(false);
            etEditField.setImeOptions(EditorInfo.IME_ACTION_NONE);
            etEditField.setInputType(InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            etEditField.setVerticalScrollBarEnabled(true);
            // 简介：固定输入区域高度
            final int fixedHeightPx = getResources().getDimensionPixelSize(R.dimen.dp_102);
            ViewGroup.LayoutParams lp = etEditField.getLayoutParams();
            LinearLayout.LayoutParams llp;
            if (lp instanceof LinearLayout.LayoutParams) {
                llp = (LinearLayout.LayoutParams) lp;
            } else {
                llp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, fixedHeightPx);
            }
            llp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            llp.height = fixedHeightPx;
            etEditField.setLayoutParams(llp);
        }

        // The filters run in array order, so text is cut to mMaxLen before line breaks are
        // stripped. For example, pasting 12 chars with one line break at position 5 into an empty
        // name is cut to 10 chars, then loses the break, leaving 9.
        final InputFilter[] filters = isNameMode
                ? new InputFilter[]{
                new InputFilter.LengthFilter(mMaxLen),
                new NoLineBreakFilter()
        }
                : new InputFilter[]{new InputFilter.LengthFilter(mMaxLen)};
        etEditField.setFilters(filters);

        String initial = getIntent().getStringExtra(EXTRA_INITIAL);
        if (initial == null) {
            initial = "";
        }
        // setText also passes through the filters, so an initial value longer than the limit is
        // cut to mMaxLen.
        etEditField.setText(initial);
        etEditField.setSelection(etEditField.getText().length());

        // This call is needed because the watcher is attached after setText and never sees the
        // initial text. For example, "abc" in name mode passes 3 and 10 to the counter string.
        updateCounter();
        etEditField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateCounter();
            }
        });

        // Leaves without calling setResult, so the caller gets the default cancelled result.
        llEditFieldBack.setOnClickListener(v -> {
            finish();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });

        tvEditFieldSave.setOnClickListener(v -> {
            // Description edits and empty names skip the server check and return at once; an empty
            // name comes back as an empty string.
            if (mFieldType != FIELD_TYPE_NAME) {
                finishWithFieldResult();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                return;
            }
            String text = getTrimmedFieldText();
            if (TextUtils.isEmpty(text)) {
                finishWithFieldResult();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                return;
            }
            // A non-empty name can finish the page only from the check's response.
            requestCheckBotName(text);
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
    }

    /** 返回当前输入框内容（已 trim）。 */
    private String getTrimmedFieldText() {
        // Null-safe read that drops leading and trailing spaces, so "  bot " becomes "bot".
        return etEditField.getText() != null ? etEditField.getText().toString().trim() : "";
    }

    /** 将输入内容作为结果返回上一页。 */
    private void finishWithFieldResult() {
        String text = getTrimmedFieldText();
        Intent data = new Intent();
        data.putExtra(RESULT_TEXT, text);
        setResult(RESULT_OK, data);
        finish();
    }

    private void requestCheckBotName(final String value) {
        // Without a login no request is sent and the page stays open.
        if (!UserSession.isLoggedIn()) {
            ToastUtils.showToast(getString(R.string.csdn_bot_apply_need_login));
            return;
        }
        // Cancels an earlier check that is still running, so repeated taps leave only the newest
        // request active.
        if (mNameCheckCall != null && !mNameCheckCall.isCanceled()) {
            mNameCheckCall.cancel();
        }
        mNameCheckCall = ApiClient.getApi().checkBotName(value);
        // c is captured so each callback can tell whether it still belongs to the current request.
        final ApiCall<ResponseResult<BotNameCheckVO>> c = mNameCheckCall;
        c.enqueue(new ApiCallback<ResponseResult<BotNameCheckVO>>() {
            @Override
            public void onFailure(ApiCall<ResponseResult<BotNameCheckVO>> call, Throwable t) {
                if (mNameCheckCall == c) {
                    mNameCheckCall = null;
                }
                if (isFinishing() || call.isCanceled()) {
                    return;
                }
            }

            @Override
            public void onResponse(ApiCall<ResponseResult<BotNameCheckVO>> call,
                                  ApiResponse<ResponseResult<BotNameCheckVO>> response) {
                if (mNameCheckCall == c) {
                    mNameCheckCall = null;
                }
                // No result is set once the page is already finishing.
                if (isFinishing()) {
                    return;
                }
                ResponseResult<BotNameCheckVO> body = response.body();
                BotNameCheckVO vo = body != null ? body.getData() : null;
                // A body without data counts as a rejected name. The server's message, or else its
                // msg, is shown as a toast and the page stays open for another edit.
                if (vo == null) {
                    // 校验失败：提示接口返回的信息
                    CsdnBotResponseToast.toastIfAny(body);
                    return;
                }
                Intent data = new Intent();
                // Returns the value that was checked rather than reading the field again, so edits
                // made while the request ran are not returned.
                data.putExtra(RESULT_TEXT, value);
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    /**
     * Counts the raw, untrimmed text, which matches what LengthFilter limits.
     */
    private void updateCounter() {
        int len = 0;
        if (etEditField.getText() != null) {
            len = etEditField.getText().length();
        }
        tvEditFieldCounter.setText(
                getString(R.string.create_csdn_bot_char_counter, len, mMaxLen));
    }

    @Override
    public void onDestroy() {
        // Cancels a pending check when the page is destroyed.
        if (mNameCheckCall != null && !mNameCheckCall.isCanceled()) {
            mNameCheckCall.cancel();
            mNameCheckCall = null;
        }
        super.onDestroy();
    }

    /**
     * 机器人名不允许换行：过滤输入中的 {@code \r}/{@code \n}（粘贴等也会去掉）。
     */
    public static final class NoLineBreakFilter implements InputFilter {
        /**
         * The constructor is private, so only this activity can create the filter.
         */
        private NoLineBreakFilter() {
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
                                   int dend) {
            if (source == null) {
                return null;
            }
            // Copies source from start to end while skipping CR and LF. For example, "ab", a line
            // break, then "cd" gives "abcd" with changed set to true.
            StringBuilder sb = new StringBuilder(end - start);
            boolean changed = false;
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                if (c == '\n' || c == '\r') {
                    changed = true;
                    continue;
                }
                sb.append(c);
            }
            // Returning null tells the framework to keep the source unchanged, so text without
            // line breaks keeps its spans; the StringBuilder path carries none.
            if (!changed) {
                return null;
            }
            return sb;
        }
    }
}
