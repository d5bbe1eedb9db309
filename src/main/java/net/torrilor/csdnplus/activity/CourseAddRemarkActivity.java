/*
 * Lets the user rate a course as good, medium or bad and write a text review, then posts it to the
 * server. onCreate reads the course and lesson ids from the launching intent, finds the views and
 * attaches listeners. The radio group keeps commentType current, and the text watcher keeps the
 * character counter current. Pressing send runs submitRemark, which checks the length against
 * minLength, shows a loading dialog and enqueues an AddCourseRemarkRequest built from these shared
 * fields. A 200 code returns result code 1001 to the caller and closes the screen; any other
 * outcome shows a toast and leaves it open.
 */
package net.torrilor.csdnplus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.gw.AddCourseRemarkRequest;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNEditText;

import org.apache.commons.lang3.StringUtils;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.DialogUtils;
import unnamed.LogUtils;
import unnamed.ToastUtils2;

/**
 * 添加一个评论
 */

@NBSInstrumented
public class CourseAddRemarkActivity extends BaseActivity {
    /**
     * 评论当前策略 1：好评  2：中评  3：差评
     */
    private int commentType = 1;

    /**
     * 最小评论长度
     */
    private int minLength = 20;
    private RadioGroup remarkRadioGroup;
    private CSDNEditText remarkEditText;
    private TextView remarkCountView;
    private ImageView backImageView;
    private TextView titleView;
    private TextView sendView;
    /**
     * Stays -1 when the intent carries no parseable course id; submitRemark treats -1 as missing
     * course info and sends nothing.
     */
    private int courseId = -1;
    /**
     * Defaults to 0 when the extra is absent or not a number, and is sent in the request as it is.
     */
    private int lessonId = 0;//课程下的某一节课程 可以为0

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        // Order matters: the ids are read and initView assigns remarkRadioGroup, remarkEditText
        // and sendView before initListener attaches listeners to them.
        getIntentData();
        initView();
        initListener();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Parses the string extras course_id and lesson_id into ints. Each has its own try, so a bad
     * course id does not stop the lesson id from parsing; for example course_id "12a" leaves
     * courseId at -1 while lesson_id "3" still sets lessonId to 3. Missing or empty extras leave
     * the defaults unchanged.
     */
    private void getIntentData() {
        if (null != getIntent()) {
            String mCourseId = getIntent().getStringExtra("course_id");//得到的值有可能为空
            String mLessionId = getIntent().getStringExtra("lesson_id");
            try {
                if (StringUtils.isNotEmpty(mCourseId)) {
                    courseId = Integer.parseInt(mCourseId);
                }
            } catch (Exception e) {
                courseId = -1;
            }
            try {
                if (StringUtils.isNotEmpty(mLessionId)) {
                    lessonId = Integer.parseInt(mLessionId);
                }
            } catch (Exception e) {
                lessonId = 0;
            }
        }
    }

    private void initView() {
        ((TextView) findViewById(R.id.tvtitle)).setText("评论");
        sendView = (TextView) findViewById(R.id.toDo);
        sendView.setTextColor(0xff4788c7);
        sendView.setText("发送");

        remarkRadioGroup = (RadioGroup) findViewById(R.id.rg_remark);
        remarkEditText = (CSDNEditText) findViewById(R.id.edit_remark_content);
        remarkCountView = (TextView) findViewById(R.id.tv_remark_count);
    }

    private void initListener() {
        // The back arrow closes the screen without calling setResult, so the caller never receives
        // the 1001 code on this path.
        findViewById(R.id.slidBack).setOnClickListener((View v) -> {
            finish();

            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });

        //评论内容 的选择模式
        remarkRadioGroup.setOnCheckedChangeListener((RadioGroup group, int checkedId) -> {
            // Maps the checked button to commentType 1, 2 or 3. Any other id leaves the previous
            // value, and until the user picks a button the field keeps its default of 1.
            if (checkedId == R.id.rb_remark_good) {//好评
                commentType = 1;
            } else if (checkedId == R.id.rb_remark_medium) {
                commentType = 2;//中评
            } else if (checkedId == R.id.rb_remark_bad) {
                commentType = 3;//差评
            }

            ASMProbeHelp.getInstance().trackRadioGroup(group, checkedId, false);
        });

        //评论的输入个数
        remarkEditText.addTextChangedListener(new TextWatcher() {


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts characters of the whole current text, not words; typing "abc" shows 3.
                // Null or empty text shows 0.
                if (s != null && StringUtils.isNotEmpty(s.toString())) {
                    remarkCountView.setText("已输入" + s.length() + "个字");
                } else {
                    remarkCountView.setText("已输入0个字");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //提交评论内容
        sendView.setOnClickListener(v -> {
            submitRemark();

            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
    }

    private void submitRemark() {
        // Rejects null or empty text and any text shorter than minLength characters. With
        // minLength 20, a 19-character review only shows the toast, and no dialog or request is
        // made.
        if (remarkEditText == null || remarkEditText.getText() == null || StringUtils.isEmpty(remarkEditText.getText().toString()) || remarkEditText.getText().toString().length() < minLength) {
            ToastUtils2.show("评论最少" + minLength + "个字符");
            return;
        }
        // The dialog is shown before the course id check, so the else branch below must dismiss it
        // itself.
        DialogUtils.showLoading(this, "正在发送..");

        if (courseId != -1) {
            String commenContent = remarkEditText.getText().toString();

            LogUtils.d("RemarkRequest",
                    "courseId:" + courseId + "  lessonId:" + lessonId + "  commentType:" + commentType + "  commentContent:" + commenContent);

            // commentType is read at send time, so the last radio choice made before pressing send
            // is the one submitted.
            AddCourseRemarkRequest remarkRequest = new AddCourseRemarkRequest(courseId, lessonId, commentType, commenContent);
            ApiClient.getService().addCourseRemark(remarkRequest).enqueue(new ApiCallback<ResponseResult<String>>() {

                @Override
                public void onResponse(ApiCall<ResponseResult<String>> call, ApiResponse<ResponseResult<String>> response) {
                    // The reply can arrive after the user has left the screen; in that case no
                    // toast is shown and finish is not called again.
                    if (isFinishing() || isDestroyed()) {
                        return;
                    }
                    // A missing body counts as failure. A body with any code other than 200 shows
                    // the server's own message instead.
                    if (response == null || response.body() == null) {
                        ToastUtils2.show("提交评论失败");
                    } else {
                        if (response.body().getCode() == 200) {
                            ToastUtils2.show("评论成功");
                            Intent backIntent = new Intent();
                            // The caller receives result code 1001 with an empty intent only on
                            // this success path.
                            setResult(1001, backIntent);
                            finish();
                        } else {
                            ToastUtils2.show(response.body().getMsg());
                        }
                    }

                    DialogUtils.dismissLoading();
                }

                @Override
                public void onFailure(ApiCall<ResponseResult<String>> call, Throwable throwable) {
                    // Transport failures show a generic toast and close the dialog; the screen
                    // stays open, so the user can press send again.
                    ToastUtils2.show("提交评论失败");
                    DialogUtils.dismissLoading();
                }
            });
        } else {
            // Reached when courseId is still -1, meaning the intent gave no usable course id.
            ToastUtils2.show("获取课程信息错误");
            DialogUtils.dismissLoading();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_add_remark;
    }

    public NBSTraceUnit _nbs_trace;

    /**
     * This and the following lifecycle overrides only wrap the superclass call in instrumentation
     * begin and end hooks; keep the super call between them.
     */
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        NBSActionInstrumentation.onKeyDownAction(i, getClass().getName());
        return super.onKeyDown(i, keyEvent);
    }

    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
