/*
 * Edits one education-history entry of the user, or adds a new one when the launching intent sets
 * addEduExpFlag, and can also delete the entry being edited. onCreate reads the intent extras into
 * fields and keeps copies as the "from" values. It then fills the form, and the picker dialogs
 * write their choices back into the form's labels. On save, the form is checked and converted back
 * into the request fields by initparm before the edit request is sent. After a successful save or
 * delete, the activity closes only if the static listener is set and returns true.
 */
package net.torrilor.csdnplus.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.HashMap;
import java.util.Map;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.EditUserInfo;
import net.torrilor.csdnplus.http.RequestData;
import net.torrilor.csdnplus.utils.DateConverter;
import net.torrilor.csdnplus.utils.Utils;
import net.torrilor.csdnplus.wheelview.DateTimePickerUtils;

public class ModifyEducationBackgroundActivity extends Activity {
    @ViewInject(R.id.tvtitle)
    private TextView tvtitle;

    @ViewInject(R.id.school_example)
    private EditText school_example;
    @ViewInject(R.id.specialty_example)
    private EditText specialty_example;
    @ViewInject(R.id.line6)
    private TextView line6;
    @ViewInject(R.id.education_example)
    private TextView education_example;
    @ViewInject(R.id.time_example)
    private TextView time_example;
    @ViewInject(R.id.rldelete)
    private RelativeLayout rldelete;

    private Activity activity;

    private String schoolname;
    private String majorstr;
    private String workdate;
    private String edustartdate;
    private String eduenddate;
    private String fromschoolname;
    private String frommajorstr;
    private int fromdegree;
    private String fromworkdate;
    private int degree = 0;
    private int eduid;

    private String[] timeArr = {"", "", "", ""};

    private String TAG = "ModifiedDataActivity";

    private boolean addEduExpFlag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout choice follows the app-wide day/night flag, so both layouts must declare
        // every view id injected below.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        if (CSDNApp.isDayFlag) {
            setContentView(R.layout.modify_education_background);
        } else {
            setContentView(R.layout.modify_education_background_night);
        }
        // Injection has to run before getInfo and initData because initData writes to the injected
        // views. getInfo has to run before initData because initData branches on addEduExpFlag,
        // which getInfo sets.
        ViewUtils.inject(this);
        getInfo();
        initData();
        MobclickAgent.updateOnlineConfig(this);
        MobclickAgent.openActivityDurationTrack(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @OnClick(R.id.rlback)
    public void BackOnClick(View v) {
        finish();
    }

    @OnClick(R.id.rlsave)
    public void OnSaveClick(View v) {
        // Checks run in a fixed order and stop at the first failure: school length, then major
        // length, then degree, then time. School and major must each measure 2 to 20 by
        // Utils.getCharacterLength.
        String edittextschool_example = school_example.getText().toString().trim();
        String edittextspecialty_example = specialty_example.getText().toString().trim();
        String edittexteducation_example = education_example.getText().toString().trim();
        String edittexttime_example = time_example.getText().toString().trim();
        int school_example_length = Utils.getCharacterLength(edittextschool_example);
        if (school_example_length >= 2 && school_example_length <= 20) {
            int specialty_example_length = Utils.getCharacterLength(edittextspecialty_example);
            if (specialty_example_length >= 2 && specialty_example_length <= 20) {
                int education_example_length = Utils.getCharacterLength(edittexteducation_example);
                if (education_example_length == 0) {
                    Utils.showTextToast("请填写学历~");
                } else {
                    int time_example_length = Utils.getCharacterLength(edittexttime_example);
                    if (time_example_length == 0) {
                        Utils.showTextToast("请填写时间~");
                    } else {
                        // In add mode any valid form is sent. In edit mode the form is sent only
                        // if at least one field differs from the values received in the intent.
                        // The degree is compared through its label, so fromdegree is first turned
                        // back into text.
                        if (!addEduExpFlag && //编辑情况下，修改值不一样，可保存，其他情况，弹出提示信息
                                edittextschool_example.equals(fromschoolname.trim()) &&
                                edittextspecialty_example.equals(frommajorstr.trim()) &&
                                edittexteducation_example.equals(getDegreeStr(fromdegree)) &&
                                edittexttime_example.equals(fromworkdate.trim())) {
                            Utils.showTextToast("您还没有任何修改，暂不能提交哦~~");
                        } else {
                            // initparm must run before the request, because the request arguments
                            // are the fields it overwrites from the form.
                            initparm();
                            RequestData.getEditEduExpResponse(activity, new RequestData.EditEduExpCallback() {
                                @Override
                                public void editEduExpCallback(EditUserInfo editEduExp) {
                                    // Here a save counts as successful when the response has any
                                    // non-null msg, while delete below requires msg to equal "ok".
                                    // With no listener registered, the activity stays open after
                                    // success.
                                    if (editEduExp != null && !editEduExp.equals("") && editEduExp.getMsg() != null) {
                                        Utils.showTextToast("添加成功~");
                                        if (mEduBackgroundListener != null) {
                                            boolean b = mEduBackgroundListener.eduBackgroundListener("refresh");
                                            if (b) {
                                                finish();
                                            }
                                        }
                                    }
                                }
                            }, eduid, schoolname, majorstr, edustartdate, eduenddate, degree);
                        }
                    }
                }
            } else {
                Utils.showTextToast(getResources().getString(R.string.speskill_2_20));
            }
        } else {
            Utils.showTextToast(getResources().getString(R.string.school_2_20));
        }
    }

    @OnClick(R.id.rlschool)
    public void OnSchoolClick(View v) {

    }

    @OnClick(R.id.rlspecialty)
    public void OnSpecialtyClick(View v) {

    }

    @OnClick(R.id.rleducation)
    public void OnEducationClick(View v) {
        Utils.hideInputMethod(school_example);
        Utils.hideInputMethod(specialty_example);
        showDegreeDialog();
    }

    @OnClick(R.id.rltime)
    public void OnTimeClick(View v) {
        // timeArr is re-read from the current label on every tap, so the picker gets the latest
        // shown value rather than the one captured in initData.
        timeArr = DateConverter.getTime(time_example);
        DateTimePickerUtils.showDateTimePicker(activity, time_example, timeArr);
    }

    //删除教育经历
    @OnClick(R.id.rldelete)
    public void OnDeleteClick(View v) {
        // Only eduid matters for the delete request. initparm still runs and resets eduid to 0 in
        // add mode, but the delete row is hidden in that mode.
        initparm();
        RequestData.getDelEduExpResponse(activity, new RequestData.DelEduExpCallback() {
            @Override
            public void delEduExpCallback(EditUserInfo delEduExp) {
                if (delEduExp != null && !delEduExp.equals("") && "ok".equals(delEduExp.getMsg())) {
                    Utils.showTextToast("删除成功~");
                    if (mEduBackgroundListener != null) {
                        boolean b = mEduBackgroundListener.eduBackgroundListener("refresh");
                        if (b) {
                            finish();
                        }
                    }
                }
            }
        }, eduid);
    }

    /**
     * 获取数据
     */
    private void getInfo() {
        // With no extras, every field keeps its default: add mode off, eduid 0, degree 0 and null
        // strings.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            addEduExpFlag = bundle.getBoolean("addEduExpFlag");
            schoolname = bundle.getString("schoolname");
            majorstr = bundle.getString("majorstr");
            degree = bundle.getInt("degree");
            workdate = bundle.getString("workdate");
            eduid = bundle.getInt("eduid");
            // These copies are never changed afterwards, so OnSaveClick can compare the edited
            // form against the values the screen opened with.
            fromschoolname = schoolname;
            frommajorstr = majorstr;
            fromdegree = degree;
            fromworkdate = workdate;
        }
    }

    private void initData() {
        CSDNApp.getInstance().addActivity(this);
        PushAgent.getInstance(this).onAppStart();
        activity = this;
        tvtitle.setText(addEduExpFlag ? "添加教育经历" : "修改教育经历");
        timeArr = DateConverter.getTime(time_example);
        // Deleting only makes sense for an existing entry, so the row is hidden in add mode.
        rldelete.setVisibility(addEduExpFlag ? View.GONE : View.VISIBLE);
        if (!addEduExpFlag) {
            school_example.setText(schoolname);
            specialty_example.setText(majorstr);
            education_example.setText(getDegreeStr(degree));
            time_example.setText(workdate);
        }
        SpannaSelect(school_example);
        SpannaSelect(specialty_example);
        Utils.hideInputMethod(school_example);
        Utils.hideInputMethod(specialty_example);
    }

    /**
     * 获取选择焦点和光标位置
     *
     * @param et
     */
    private void SpannaSelect(EditText et) {
        CharSequence text = et.getText();
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            // Collapses the selection to the end of the text, so the cursor sits after any
            // pre-filled value.
            Selection.setSelection(spanText, text.length());
        }
    }

    /**
     * 获取编辑用户信息的参数
     */
    private void initparm() {
        if (addEduExpFlag) {
            // An id of 0 is what the add path sends in place of an existing entry id.
            eduid = 0;
        }
        schoolname = getEncodeString(school_example);
        majorstr = getEncodeString(specialty_example);
        edustartdate = getTimeEncode(time_example, true);
        eduenddate = getTimeEncode(time_example, false);
        degree = getDegree(education_example.getText().toString().trim());
    }

    private String getEncodeString(TextView tv) {
        String str = tv.getText().toString().trim();
        // Both branches return the trimmed label text, so the result is never null and an empty
        // label gives "".
        return (str == null || str.equals("")) ? "" : tv.getText().toString().trim();
    }

    /**
     * Splits the time label on "-" and returns the start part (startTime true) or the end part,
     * rewritten as yyyy-MM-dd. For example, "2010年09月-2014年06月" gives start "2010-09-" plus "01",
     * which is "2010-09-01", and end "2014-06-01". An empty label, a label of "-", or a label with
     * no end part gives null for the missing value.
     */
    private String getTimeEncode(TextView tv, boolean startTime) {
        String str = tv.getText().toString().trim();
        String subStr = null;
        if (str != null && !str.equals("") && !str.equals("-")) {
            String[] timeArr = str.split("-");
            if (startTime) {
                if (timeArr.length > 0) {
                    subStr = timeArr[0].replace("年", "-").replace("月", "-")
                            .concat("01");//拼接一个day字段 获取yyyy-MM-dd格式
                }
            } else {
                if (timeArr.length > 1) {
                    subStr = timeArr[1].replace("年", "-").replace("月", "-")
                            .concat("01");//拼接一个day字段 获取yyyy-MM-dd格式
                }
            }
        }
        return subStr;
    }

    /**
     * 根据学历获取编号
     *
     * @param degreeStr
     */
    private int getDegree(String degreeStr) {
        // Reverse lookup over the same ten code/label pairs as getDegreeStr, so the two maps must
        // stay identical. If no label matches, the current degree field is returned unchanged.
        // That is the intent value or 0.
        Map<Integer, String> map = new HashMap<Integer, String>();
        map.put(1, "中专");
        map.put(2, "大专");
        map.put(3, "本科");
        map.put(4, "硕士");
        map.put(5, "MBA");
        map.put(6, "博士");
        map.put(7, "博士后");
        map.put(-5, "中技");
        map.put(-10, "高中");
        map.put(-15, "初中");
        for (Map.Entry<Integer, String> m : map.entrySet()) {
            if (m.getValue().equals(degreeStr)) {
                return m.getKey();
            }
        }
        return degree;
    }

    /**
     * 根据编号获取学历
     *
     * @param degree
     */
    private String getDegreeStr(int degree) {
        Map<Integer, String> map = new HashMap<Integer, String>();
        map.put(1, "中专");
        map.put(2, "大专");
        map.put(3, "本科");
        map.put(4, "硕士");
        map.put(5, "MBA");
        map.put(6, "博士");
        map.put(7, "博士后");
        map.put(-5, "中技");
        map.put(-10, "高中");
        map.put(-15, "初中");
        // An unknown code, such as the default 0, has no entry and returns null.
        return map.get(degree);
    }

    /**
     * The dialog lists labels in this order, which differs from the numeric codes. For example,
     * index 7 is "中技", whose code is -5. Only the label text travels back into the form, and
     * getDegree maps it to its code.
     */
    String[] tip = {"中专", "大专", "本科", "硕士", "MBA", "博士", "博士后", "中技", "高中", "初中"};
    int which;
    String str = null;

    private void showDegreeDialog() {
        AlertDialog.Builder ad = new AlertDialog.Builder(ModifyEducationBackgroundActivity.this, R.style.AlertDialogCustom);
        String content = education_example.getText().toString();
        // str starts as the current label, so pressing OK without tapping an item leaves the label
        // as it was.
        str = content;
        ad.setTitle("学历设置");
        // which is a field and is only set on a match. When the label matches no item, the
        // preselection stays at the last matched index, or at 0 the first time.
        for (int i = 0; i < tip.length; i++) {
            if (tip[i].equals(content.trim())) {
                which = i;
                break;
            }
        }
        ad.setIcon(android.R.drawable.ic_dialog_info);
        ad.setSingleChoiceItems(tip, which, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                str = tip[which];
            }
        }).setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                education_example.setText(str);
                dialog.dismiss();
            }
        }).setNegativeButton("取消", null).show();
    }

    /**
     * Static and shared by every instance, so whichever screen registers it decides, through its
     * return value, whether this activity finishes after a save or delete.
     */
    public static EduBackgroundListener mEduBackgroundListener = null;

    public interface EduBackgroundListener {
        boolean eduBackgroundListener(String str);
    }
}
