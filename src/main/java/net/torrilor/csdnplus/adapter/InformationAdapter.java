/*
 * Binds private-message conversation rows: name, last message, time, unread badge and avatar.
 * setEdit switches every row between showing the time and showing a selection checkbox, whose
 * image follows each item's isSelect. The nickname is requested on each bind and written back into
 * the item. The avatar URL is resolved on a background thread and posted back to the view. View
 * tags holding the username or a per-bind token let late results for a recycled row be dropped.
 */
package net.torrilor.csdnplus.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.InformationList;
import net.torrilor.roundview.CircleImageView;
import net.torrilor.csdnplus.http.RequestData2;
import net.torrilor.csdnplus.utils.DateConverter;
import net.torrilor.csdnplus.utils.Utils;

public class InformationAdapter extends BaseAdapter {
	private Activity mActivity;
	private int layoutId;
	/**
	 * Edit mode for the whole list; when true, rows show the checkbox in place of the time.
	 */
	private boolean isSelect = false;
	private List<InformationList.Data> informationList = new ArrayList<InformationList.Data>();

	public InformationAdapter(
			Activity activity,
			int layoutId,
			List<InformationList.Data> informationList) {
		mActivity = activity;
		this.layoutId = layoutId;
		this.informationList = informationList;
	}

	@Override
	public int getCount() {
		return informationList.size();
	}

	/**
	 * Rebinds all rows so each picks up the new mode in setItemBackgroundColor.
	 */
	public void setEdit(boolean isSelect){
		this.isSelect = isSelect;
		notifyDataSetChanged();
	}
	
	public boolean getIsEdit(){
		return this.isSelect;
	}
	
	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the data item.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView , ViewGroup  parent) {
		final InformationList.Data data = informationList.get(position);
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = View.inflate(mActivity, layoutId, null);
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// 设置item背景
		holder.setItemBackgroundColor();
		//设置item文字
		if (data != null) {
			holder.setItemText(data);
		}
		try {
			final ImageView headImageView = holder.iv_head;
			final String name = data.to_username;
			// A new token per bind: if the row is recycled before the thread finishes, the view's
			// tag holds the newer token and the stale image is skipped.
			final Object bindToken = new Object();
			headImageView.setTag(R.id.iv_head, bindToken);
			// getUserPhotoUrl runs off the UI thread, and View.post returns to the UI thread,
			// where the view may be changed.
			new Thread() {
				@Override
				public void run() {
					final String img = Utils.getUserPhotoUrl(name);
					if (img != null){
						headImageView.post(
								new Runnable() {
									@Override
									public void run() {
										if (headImageView.getTag(R.id.iv_head) != bindToken) {
											return;
										}
										CSDNApp.imageLoader.displayImage(img,
												headImageView, CSDNApp.options,
												CSDNApp.animateFirstListener);
									}
								});
					}
				}
			}.start();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return convertView;
	}

	private class Holder {
		@ViewInject(R.id.rlmyinformation)
		private RelativeLayout rlmyinformation;
		@ViewInject(R.id.iv_head)
		private CircleImageView iv_head;
		@ViewInject(R.id.iv_new_count)
		private ImageView iv_new_count;
		@ViewInject(R.id.iv_info_is_select)
		private ImageView ivSelect;
		@ViewInject(R.id.tv_name)
		private TextView tv_name;
		@ViewInject(R.id.tv_chat)
		private TextView tv_chat;
		@ViewInject(R.id.tv_time)
		private TextView tv_time;
		@ViewInject(R.id.line)
		private TextView line;

		private void setItemBackgroundColor() {
				if (isSelect){
					ivSelect.setVisibility(View.VISIBLE);
					tv_time.setVisibility(View.GONE);
				} else {
					ivSelect.setVisibility(View.GONE);
					tv_time.setVisibility(View.VISIBLE);
				}
		}

		private void setItemText(final InformationList.Data data) {
			final String to_username = data.to_username;
			final TextView tv_names = tv_name;
			// The username tag lets the async nickname callback tell whether this TextView still
			// shows the same user.
			tv_names.setTag(R.id.tv_name, to_username);
			if (data.to_nickname != null) {
				Utils.setHtmlToTextView(tv_names, data.to_nickname);
			} else {
				tv_names.setText(to_username);
			}
			// The callback always stores the nickname in data, so later binds render it at once;
			// the view is updated only if its tag still matches.
			if (to_username != null && !to_username.equals("")) {
				RequestData2.requestNickName(mActivity,
						new RequestData2.NickNameCallback() {
							@Override
							public void nickname(final String nickname) {
									try {
										data.to_nickname = nickname;
										if (to_username.equals(tv_names.getTag(R.id.tv_name))) {
											Utils.setHtmlToTextView(tv_names, nickname);
										}
									} catch (Exception ex) {
										ex.printStackTrace();
									}
							}
						}, to_username);
			}
			try {
				if (data.letter != null && data.letter.status != null) {
					// Status "-1" shows a notice that the message was removed; any other status
					// shows the message text. A null letter or status leaves tv_chat as it was.
					if ("-1".equals(data.letter.status)) {
						tv_chat.setText("[该条私信内容被审核删除]");
					} else {
						tv_chat.setText(data.letter.message);
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			try {
				// Any exception here, such as a null letter, skips the rest of this block,
				// including the badge and checkbox updates.
				String displayTime = DateConverter.displayTime(DateConverter.String2Date(data.letter.created_at));
				tv_time.setText(displayTime);
				// "1" hides the unread badge and "0" shows it; other values leave its visibility
				// as it was.
				if (data.is_read != null) {
					if (data.is_read.equals("1")) {
						iv_new_count.setVisibility(View.GONE);
					} else if (data.is_read.equals("0")) {
						iv_new_count.setVisibility(View.VISIBLE);
					}
				}
				if (data.isSelect){
					ivSelect.setImageResource(R.drawable.checked_red_true);
				} else {
					ivSelect.setImageResource(R.drawable.checked_red_false);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

}
