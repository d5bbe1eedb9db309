/*
 * Shows the user's download list with a search bar that stays hidden until a search button is
 * pressed. Both the list's own search callback and the title button open the bar. Submitting a
 * non-blank query, by the send button or by the keyboard's send or Enter key, starts
 * SearchContentActivity with the text and with "which" set to "doc". tvgray and et_search_content
 * are static: onResume rebinds them and onDestroy clears them only while they still point at this
 * instance's views. The gray overlay's visibility doubles as the flag the key handler uses to
 * close the search bar instead of leaving the screen.
 */
package net.torrilor.csdnplus.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.dataviews.EditTextWithCustom;
import net.torrilor.csdnplus.dataviews.MyDownloadListView;
import net.torrilor.csdnplus.utils.Utils;

public class MyDownloadActivity extends SwipeBackActivity
{

	@ViewInject(R.id.lv)
	public MyDownloadListView lv;
	@ViewInject(R.id.tvgray)
	public static TextView tvgray;
	@ViewInject(R.id.et_search_content)
	public static EditTextWithCustom et_search_content;
	@ViewInject(R.id.tv_send)
	private TextView tv_send;
	@ViewInject(R.id.lldoctitle2)
	private LinearLayout lldoctitle2;
	private Activity activity;
	
	
	private String TAG="MyDownloadActivity";

	@Override
	public void onCreate(Bundle savedInstanceState)
	{

		super.onCreate(savedInstanceState);
		if (CSDNApp.isDayFlag)
		{
			setContentView(R.layout.my_download);
		} else
		{
			setContentView(R.layout.my_download_night);
		}
		
		ViewUtils.inject(this);
		// Lets the list open the same search bar as the title button.
		lv.setSearchOnClick(new MyDownloadListView.SearchOnClick() {
			
			@Override
			public void search(View v) {
				SearchOnClick(v);
			}
		});
		initData();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Static fields are shared by every instance, so each resume rebinds them to this
		// instance's layout before using them.
		tvgray = (TextView) findViewById(R.id.tvgray);
		et_search_content = (EditTextWithCustom) findViewById(R.id.et_search_content);
		tvgray.setVisibility(View.GONE);
		lldoctitle2.setVisibility(View.GONE);
		// Each return to the screen starts with an empty, hidden search bar, the keyboard hidden
		// and a refreshed list.
		et_search_content.setText("");
		Utils.hideInputMethod(et_search_content);
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);
		if (lv != null)
		{
			lv.refresh();
		}
	}

	@Override
	public void onPause()
	{
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy()
	{
		// Clears the static references only if they still belong to this instance, so views bound
		// by a newer instance are left alone.
		if (tvgray == findViewById(R.id.tvgray))
		{
			tvgray = null;
		}
		if (et_search_content == findViewById(R.id.et_search_content))
		{
			et_search_content = null;
		}
		super.onDestroy();
	}

	private void initData()
	{

		CSDNApp.getInstance().addActivity(this);
		activity = this;
		lldoctitle2.setVisibility(View.GONE);
		tvgray.setVisibility(View.GONE);
		
		lv.initIfNot();
		// Only installs the keyboard action listener, so it has to run after injection has set
		// et_search_content.
		onSearchClick();
	}

	public void showDeleteDialog(final String success_object)
	{
		// findViewById is called after show() because the dialog installs its content view when it
		// is shown. Both buttons only dismiss the dialog.
		final AlertDialog Adialog2 = new AlertDialog.Builder(this).create();
		Adialog2.setView(LayoutInflater.from(this).inflate(R.layout.confirm_delete_dialog, null), 0, 0, 0, 0);
		Adialog2.show();
		TextView cancel = (TextView) Adialog2.findViewById(R.id.cancel);
		cancel.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				Adialog2.dismiss();
			}
		});
		TextView confirm = (TextView) Adialog2.findViewById(R.id.confirm);
		confirm.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				Adialog2.dismiss();
			}
		});
	}


	@OnClick(R.id.doctitle_rf2)
	public void SearchOnClick(View view)
	{
		lldoctitle2.setVisibility(View.VISIBLE);
		tvgray.setVisibility(View.VISIBLE);
		Utils.showInputMethod(et_search_content);
	}
	@OnClick(R.id.tv_send)
	public void SureOnClick(View view)
	{
		try
		{
			String searchContent = et_search_content.getText().toString().trim();
			// A query that is empty once whitespace is removed shows the empty-search toast
			// instead of starting a search; for example "   " becomes "".
			if (searchContent != null && !searchContent.replaceAll("\\s", "").equals(""))
			{
				Bundle bundle = new Bundle();
				bundle.putString("searchContent", searchContent);
				bundle.putString("which", "doc");
				Intent intent = new Intent(activity, SearchContentActivity.class);
				intent.putExtras(bundle);
				startActivity(intent);
			} else
			{
				Utils.showTextToast(activity.getResources().getString(R.string.search_empty));
			}

		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	public void onSearchClick()
	{
		et_search_content.setOnEditorActionListener(new TextView.OnEditorActionListener()
		{

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
			{
				boolean flag = false;
				// Accepts the IME send action or a hardware Enter key; event is null for most
				// soft-keyboard actions, hence the null check. The method returns false either
				// way, so the editor still runs its default handling.
				if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
				{
					Utils.hideInputMethod(et_search_content);
					try
					{
						String searchContent = et_search_content.getText().toString().trim();
						if (searchContent != null && !searchContent.replaceAll("\\s", "").equals(""))
						{
							Bundle bundle = new Bundle();
							bundle.putString("searchContent", searchContent);
							bundle.putString("which", "doc");
							Intent intent = new Intent(activity, SearchContentActivity.class);
							intent.putExtras(bundle);
							startActivity(intent);
						} else
						{
							Utils.showTextToast(activity.getResources().getString(R.string.search_empty));
						}
					} catch (Exception e)
					{
						e.printStackTrace();
					}

				}
				return flag;
			}

		});
	}
	
	@Override  
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// While the overlay is visible, any key press, not only Back, closes the search bar and
		// hides the keyboard, and the press is consumed.
		if (tvgray.getVisibility()==View.VISIBLE)
		{
			tvgray.setVisibility(View.GONE);
			lldoctitle2.setVisibility(View.GONE);
			Utils.hideInputMethod(et_search_content);
			return true;
		}else{
			return super.onKeyDown(keyCode, event);
		}  
	}
	
	@OnClick(R.id.iv_back)
	public void BackOnclick(View view){
		finish();
	}
}
