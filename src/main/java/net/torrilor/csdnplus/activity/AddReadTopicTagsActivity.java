/*
 * Hosts an AddReadTopicTagsListView for editing subscribed read-topic tags, with the soft keyboard
 * hidden on entry. The back icon and the hardware back key go through cancelModifyTags, which
 * confirms before discarding whenever the list view reports changes. The complete button sends
 * lv.getModReadTopicTags to the server and toasts the reply text. If a static
 * mAddReadTopicTagsListener is set, its return value decides whether the screen closes.
 */
package net.torrilor.csdnplus.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.Interface.HttpInterface;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.dataviews.AddReadTopicTagsListView;
import net.torrilor.csdnplus.http.ReadTopicRequestData;
import net.torrilor.csdnplus.utils.Utils;

public class AddReadTopicTagsActivity extends Activity {
	private String TAG = "AddReadTopicTagsActivity";

	@ViewInject(R.id.lv)
	public AddReadTopicTagsListView lv;

	private Activity mActivity;
	/**
	 * Static, set from outside; it is told whether the save succeeded and returns true to have
	 * this screen finish.
	 */
	public static AddReadTopicTagsListener mAddReadTopicTagsListener = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the keyboard hidden when the screen opens, even if a field would take focus.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		if (CSDNApp.isDayFlag) {
			setContentView(R.layout.add_read_topic_tags);
		} else {
			setContentView(R.layout.add_read_topic_tags_night);
		}
		// Injection must come before setView, which uses the injected lv.
		ViewUtils.inject(this);
		getInfo();
		initData();
		setView();
		MobclickAgent.updateOnlineConfig(this);
		MobclickAgent.openActivityDurationTrack(false);// 禁止默认的页面统计方式
	}

	private void getInfo() {
	}

	private void initData() {
		mActivity = this;

	}

	private void setView() {
		// Sets up the injected list view before the screen is shown.
		lv.initIfNot();

	}

	@Override
	public void onResume() {
		super.onResume();

		MobclickAgent.onPageStart(TAG); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	public void onPause() {
		super.onPause();

		MobclickAgent.onPageEnd(TAG); // 保证 onPageEnd 在onPause
		// 之前调用,因为 onPause
		// 中会保存信息
		MobclickAgent.onPause(this);
	}

	@OnClick(R.id.btntoolbarIg)
	public void CompleteOnclick(View view) {
		selectTopicCommplete();
	}

	@OnClick(R.id.iv_share)
	public void BackOnclick(View view) {
		cancelModifyTags();
	}

	private void cancelModifyTags() {
		// Both entries empty means no tag changes, so the screen closes at once; otherwise the
		// negative button ("确定") leaves and the positive one ("取消") stays.
		final String[] mt = lv.getModTags();
		if (mt[0].isEmpty() && mt[1].isEmpty()) {
			finish();
		} else {
			new AlertDialog.Builder(this)
					.setMessage("订阅标签有修动,是否返回?")
					.setNegativeButton("确定",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									finish();
								}
							})
					.setPositiveButton("取消",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {

								}
							}).show();
		}
	}

	private void selectTopicCommplete() {
		// Exceptions thrown while reading the tags or starting the request are caught and printed.
		try {

			final String adds = lv.getModReadTopicTags();
			Utils.showDialog(this, "正在设置话题标签");
			ReadTopicRequestData.getEditCommunityResponse(mActivity, adds, new HttpInterface.EditCommunityCallback() {

				@Override
				public void editCommunityCallback(
						String editCommunityCallback) {
					// The progress dialog shown before the request is closed before the reply is
					// examined.
					Utils.dismissDialog();
					System.out.println("editCommunityCallback============"
							+ editCommunityCallback);
					// A non-empty reply is shown as a toast and treated as success; a null or
					// empty one shows the failure toast and the screen stays open.
					if (editCommunityCallback != null
							&& !editCommunityCallback.equals("")) {
						Utils.showTextToast(editCommunityCallback);
						if (mAddReadTopicTagsListener != null) {
							// b is always true on this branch, since the reply was already checked
							// to be non-null; the listener's return value then decides whether to
							// finish.
							boolean b = false;
							if (editCommunityCallback != null) {
								b = true;
							}
							b = mAddReadTopicTagsListener
									.addReadTopicTagsListener(b);
							if (b) {
								finish();
							}
						}
					} else {
						Utils.showTextToast("设置失败……");
					}

				}
			});
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes the back key after routing it through the same confirmation, so the default
		// finish is skipped.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			cancelModifyTags();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public interface AddReadTopicTagsListener {
		public boolean addReadTopicTagsListener(boolean b);
	}

}
