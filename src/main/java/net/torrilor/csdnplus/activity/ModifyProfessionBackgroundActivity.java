/*
 * Adds, edits or deletes one work-experience entry. getInfo reads the entry and addWorkExpFlag
 * from the intent and keeps the original values in the from* fields, and initData fills the form
 * in edit mode and shows the delete button only then. Saving validates the form and refuses an
 * unchanged edit; initparm then copies the form into the request fields and RequestData sends
 * them, while delete sends only workid. On an "ok" reply either path calls the static
 * mProBackgroundListener with "refresh" and closes the screen if it returns true.
 */
package net.torrilor.csdnplus.activity;

import android.app.Activity;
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

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.EditUserInfo;
import net.torrilor.csdnplus.http.RequestData;
import net.torrilor.csdnplus.utils.DateConverter;
import net.torrilor.csdnplus.utils.Utils;
import net.torrilor.csdnplus.wheelview.DateTimePickerUtils;

public class ModifyProfessionBackgroundActivity extends Activity {
	@ViewInject(R.id.unit_example)
	private EditText unit_example;
	@ViewInject(R.id.profession_example)
	private EditText profession_example;
	@ViewInject(R.id.time_example)
	private TextView time_example;
	@ViewInject(R.id.description_example)
	private EditText description_example;
	@ViewInject(R.id.tvtitle)
	private TextView tvtitle;
	@ViewInject(R.id.rldelete)
	private RelativeLayout rldelete;
	private Activity activity;
	private String TAG = "ModifiedDataActivity";
	private String orgname;
	private String job;
	private String workdate;
	private String workdesc;
	private int workid;
	private int orgid;

	private String fromorgname;
	private String fromjob;
	private String fromworkdate;
	private String fromworkdesc;
	private String workbegindate;
	private String workenddate;
	/**
	 * Starts as four empty slots and is replaced by DateConverter.getTime in initData and again
	 * each time the time picker opens.
	 */
	private String[] timeArr = { "", "", "", "" };
	/**
	 * True when the screen is opened to add a new entry: the form starts blank, there is no delete
	 * button and no unchanged check, and workid 0 and orgid -1 are sent.
	 */
	private boolean addWorkExpFlag = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The soft keyboard is kept hidden when the window first opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		if (CSDNApp.isDayFlag) {
			setContentView(R.layout.modify_profession_background);
		} else {
			setContentView(R.layout.modify_profession_background_night);
		}
		ViewUtils.inject(this);
		// getInfo must run first, because initData uses addWorkExpFlag and the intent values to
		// choose the title and fill the form.
		getInfo();
		initData();
		MobclickAgent.updateOnlineConfig(this);
		MobclickAgent.openActivityDurationTrack(false);// 禁止默认的页面统计方式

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

	/**
	 * 返回
	 */
	@OnClick(R.id.rlback)
	public void BackOnClick(View v) {
		finish();
	}

	/**
	 * 保存
	 */
	@OnClick(R.id.rlsave)
	public void OnSaveClick(View v) {
		String edittextunit_example = unit_example.getText().toString().trim();
		String edittextprofession_example = profession_example.getText().toString().trim();
		String edittexttime_example = time_example.getText().toString().trim();
		String edittextdescription_example = description_example.getText().toString().trim();

		// The fields are checked in order and the first failure shows a toast and stops. Unit and
		// job need 2 to 20 by Utils.getCharacterLength, the description needs 2 to 300 and the
		// time only has to be non-empty, all measured on the trimmed text.
		int unit_example_length = Utils.getCharacterLength(edittextunit_example);
		if (unit_example_length < 2 || unit_example_length > 20) {
			Utils.showTextToast(getResources().getString(R.string.unit_2_20));
			return;
		}
		int profession_example_length = Utils.getCharacterLength(profession_example.getText().toString().trim());
		if (profession_example_length < 2 || profession_example_length > 20) {
			Utils.showTextToast(getResources().getString(R.string.profession_2_20));
			return;
		}

		int description_example_length = Utils.getCharacterLength(description_example.getText().toString().trim());
		if (description_example_length < 2 || description_example_length > 300) {
			Utils.showTextToast(getResources().getString(R.string.description_300));
			return;
		}

		int time_example_length = Utils.getCharacterLength(time_example.getText().toString().trim());
		if (time_example_length == 0) {
			Utils.showTextToast("请填写时间~");
			return;
		}

		// In edit mode nothing is sent if all four trimmed fields still equal the values from the
		// intent; changing only the description from "abc" to "abcd" is enough to pass.
		if (!addWorkExpFlag && edittextunit_example.equals(fromorgname.trim())
				&& edittextprofession_example.equals(fromjob.trim()) && edittexttime_example.equals(fromworkdate.trim())
				&& edittextdescription_example.equals(fromworkdesc.trim())) {
			Utils.showTextToast("您还没有任何修改，暂不能提交哦~~");
			return;
		}
		// This overwrites orgname, job and workdesc with the form text, so the unchanged check on
		// later taps keeps comparing against the from* copies.
		initparm();

		// Success needs a non-null reply whose msg is "ok"; any other reply leaves the screen open
		// with no message. An exception thrown inside, such as one from a null msg, is caught and
		// printed.
		RequestData.getEditWorkExpResponse(activity, new RequestData.EditWorkExpCallback() {
			@Override
			public void editWorkExpCallback(EditUserInfo addSkill) {
				try {
					if (addSkill != null && !addSkill.equals("")) {
						if (addSkill.getMsg().equals("ok")) {
							Utils.showTextToast("添加成功~");
							// mProBackgroundListener is static, so whichever object last assigned
							// it gets the call; when it is null or returns false, the screen stays
							// open after the success toast.
							if (mProBackgroundListener != null) {
								boolean b = mProBackgroundListener.proBackgroundListener("refresh");
								if (b) {
									finish();
								}
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}, workid, orgid, orgname, job, workbegindate, workenddate, workdesc);
	}

	/**
	 * 学校弹窗
	 */
	@OnClick(R.id.tvschool)
	public void OnSchoolClick(View v) {
	}

	/**
	 * 专业弹窗
	 */
	@OnClick(R.id.tvspecialty)
	public void OnSpecialtyClick(View v) {
	}

	/**
	 * 学历
	 */
	@OnClick(R.id.tveducation)
	public void OnEducationClick(View v) {
		// This is bound to the tveducation click. It re-reads the period from time_example and
		// opens the date picker on that view only when getTime returns an array.
		timeArr = DateConverter.getTime(time_example);
		if (timeArr != null) {
			DateTimePickerUtils.showDateTimePicker(activity, time_example, timeArr);
		}
	}

	/**
	 * 时间
	 */
	@OnClick(R.id.tvtime)
	public void OnTimeClick(View v) {
	}

	/**
	 * 删除
	 */
	@OnClick(R.id.rldelete)
	public void OnDeleteClick(View v) {
		// Only workid reaches the delete request, so the form text that initparm gathers plays no
		// part in it.
		initparm();
		RequestData.getDelWorkExpResponse(activity, new RequestData.DelWorkExpCallback() {
			@Override
			public void delWorkExpCallback(EditUserInfo delWorkExp) {
				if (delWorkExp != null && !delWorkExp.equals("")) {
					// Delete, like save, takes only a msg of "ok" as success.
					if ("ok".equals(delWorkExp.getMsg())) {
						Utils.showTextToast("删除成功~");
						if (mProBackgroundListener != null) {
							boolean b = mProBackgroundListener.proBackgroundListener("refresh");
							if (b) {
								finish();
							}
						}
					}
				}
			}
		}, workid);
	}

	/**
	 * With no extras every field keeps its default: the strings stay null, both ids stay 0 and the
	 * add flag stays false.
	 */
	private void getInfo() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			addWorkExpFlag = bundle.getBoolean("addWorkExpFlag", false);
			orgname = bundle.getString("orgname");
			job = bundle.getString("job");
			workdate = bundle.getString("workdate");
			workdesc = bundle.getString("workdesc");
			workid = bundle.getInt("workid");
			orgid = bundle.getInt("orgid");
		}

		// 默认值（判断是否修改的条件）
		fromorgname = orgname;
		fromjob = job;
		fromworkdate = workdate;
		fromworkdesc = workdesc;
	}

	private void initData() {
		CSDNApp.getInstance().addActivity(this);
		PushAgent.getInstance(this).onAppStart();
		activity = ModifyProfessionBackgroundActivity.this;
		tvtitle.setText(addWorkExpFlag ? "添加工作经历" : "修改工作经历");
		// The time view is read before the form is filled, so in edit mode timeArr comes from the
		// layout's initial text and not from workdate.
		timeArr = DateConverter.getTime(time_example);
		rldelete.setVisibility(addWorkExpFlag ? View.GONE : View.VISIBLE);
		if (!addWorkExpFlag) {
			unit_example.setText(orgname);
			profession_example.setText(job);
			time_example.setText(workdate);
			description_example.setText(workdesc);
		}
		// Each call puts the caret at the end of the text just set; a view whose text is not
		// Spannable is left as it is.
		SpannaSelect(unit_example);
		SpannaSelect(profession_example);
		SpannaSelect(time_example);
		SpannaSelect(description_example);
		Utils.hideInputMethod(unit_example);
		Utils.hideInputMethod(profession_example);
		Utils.hideInputMethod(description_example);
	}

	/**
	 * Both overloads do the same work; the EditText overload is picked for the three input fields
	 * and this one for time_example.
	 */
	private void SpannaSelect(TextView tv) {
		CharSequence text = tv.getText();
		if (text instanceof Spannable) {
			Spannable spanText = (Spannable) text;
			Selection.setSelection(spanText, text.length());
		}
	}

	private void SpannaSelect(EditText et) {
		CharSequence text = et.getText();
		if (text instanceof Spannable) {
			Spannable spanText = (Spannable) text;
			Selection.setSelection(spanText, text.length());
		}
	}

	/**
	 * Add mode forces workid 0 and orgid -1 before every send, replacing whatever the intent gave.
	 */
	private void initparm() {
		if (addWorkExpFlag) {
			workid = 0;
			orgid = -1;
		}
		orgname = getEncodeString(unit_example);
		job = getEncodeString(profession_example);
		// Both dates come from the one time_example string, split by getTimeEncode.
		workbegindate = getTimeEncode(time_example, true);
		workenddate = getTimeEncode(time_example, false);
		workdesc = getEncodeString(description_example);
	}

	/**
	 * Returns the trimmed text, or "" when that text is empty.
	 */
	private String getEncodeString(TextView tv) {
		String str = tv.getText().toString().trim();
		if (str == null || str.equals("")) {
			return "";
		}
		return tv.getText().toString().trim();
	}

	/**
	 * 将"xxxx年xx月-xxxx年xx月"格式的时间段转为起始或结束日期（xxxx-xx-01）
	 */
	private String getTimeEncode(TextView tv, boolean start) {
		String str = tv.getText().toString().trim();
		String subStr = null;
		if (str != null && !str.equals("") && !str.equals("-")) {
			String[] timeArr = str.split("-");
			if (start) {
				if (timeArr.length > 0) {
					// For "2015年03月-2017年06月" the split on "-" gives two halves; the start half
					// becomes "2015-03-" plus "01", that is "2015-03-01", and the end half gives
					// "2017-06-01". Empty text, a lone "-" or text with no second half returns
					// null, which is passed to the request unchanged.
					subStr = timeArr[0].replace("年", "-").replace("月", "-").concat("01");
				}
			} else if (timeArr.length > 1) {
				subStr = timeArr[1].replace("年", "-").replace("月", "-").concat("01");
			}
		}
		return subStr;
	}

	/**
	 * Assigned outside this class; save and delete call it with "refresh" after an "ok" reply, and
	 * a true return closes this screen.
	 */
	public static ProBackgroundListener mProBackgroundListener = null;

	/**
	 * 经历传递监听
	 */
	public interface ProBackgroundListener {
		/**
		 * 经历传递
		 */
		boolean proBackgroundListener(final String text);
	}

}
