/*
 * Hosts a BlogTagsBookListView for editing blog tag subscriptions; the view is created in code and
 * added into the layout. The back icon and the hardware back key both go through cancelModifyTags,
 * which asks for confirmation only when the view reports changes. Done submits the changes and, on
 * success, sets BlogRequestData.isBlogBookTagsChange before closing. The view is refreshed on
 * every onResume.
 */
package net.torrilor.csdnplus.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.dataviews.BlogTagsBookListView;
import net.torrilor.csdnplus.http.BlogRequestData;
import net.torrilor.csdnplus.utils.Utils;

public class AddBlogTagsActivity extends Activity implements View.OnClickListener {
	protected String TAG = "AddBlogTagsActivity";
	private ImageView ivBack;
	private Button btnDone;

	private RelativeLayout rlListTags;
	private BlogTagsBookListView btblv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (CSDNApp.isDayFlag) {
			setContentView(R.layout.activity_blog_tags);
		} else {
			setContentView(R.layout.activity_blog_tags_night);
		}
		initView();
	}

	private void initView() {
		ivBack = (ImageView) findViewById(R.id.iv_blog_tags_back);
		btnDone = (Button) findViewById(R.id.btn_blog_tags_complete);
		rlListTags = (RelativeLayout) findViewById(R.id.rl_blog_tags_list);
		btblv = new BlogTagsBookListView(AddBlogTagsActivity.this);
		rlListTags.addView(btblv.getView());
		ivBack.setOnClickListener(this);
		btnDone.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_blog_tags_back:
			cancelModifyTags();
			break;
		case R.id.btn_blog_tags_complete:
			doneModifyTags();
			break;
		}
	}

	private void cancelModifyTags() {
		// getModTags is read as a two-entry array; when both entries are empty strings nothing
		// changed, so the screen closes without asking.
		final String[] mt = btblv.getModTags();
		if (mt[0].isEmpty() && mt[1].isEmpty()) {
			finish();
		} else {
			// Here the negative button ("确定") leaves the screen, and the positive one ("取消") has
			// an empty handler, so it only closes the dialog.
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

	// 修改博客标签
	private void doneModifyTags() {
		final String[] mt = btblv.getModTags();
		if (mt[0].isEmpty() && mt[1].isEmpty()) {
			finish();
		} else {
			Utils.showDialog(AddBlogTagsActivity.this, "正在设置博客标签");
			// The progress dialog is dismissed whatever the result; on failure the screen stays
			// open with the edits in place.
			BlogRequestData.modifyBlogBookTags(this, mt,
					new BlogRequestData.BlogTagsBookCallback() {

						@Override
						public void isModifyBlogTagsBookOk(
								boolean isModifyBlogTagsBookOk) {
							Utils.dismissDialog();
							if (isModifyBlogTagsBookOk) {
								BlogRequestData.isBlogBookTagsChange = true;
								finish();
							}
						}

					});
		}
	}

	@Override
	protected void onResume() {

		super.onResume();
		btblv.reFresh();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Routes the back key through the same confirmation and returns true, so the default
		// finish does not also run.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			cancelModifyTags();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
