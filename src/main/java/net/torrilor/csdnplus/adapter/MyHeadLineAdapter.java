/*
 * Shows the user's posts as rows with title, publish time, comment count and support count, using
 * a row layout the caller supplies. ViewUtils injects the views into a Holder once per inflated
 * row. Every getView call then rebinds them, so recycled rows do not keep stale values. A download
 * marker appears when Document.isDownload reports the post's url.
 */
package net.torrilor.csdnplus.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.GeeksByUsername;
import net.torrilor.csdnplus.bean.db.Document;
import net.torrilor.csdnplus.utils.DateConverter;

public class MyHeadLineAdapter extends BaseAdapter {
	private List<GeeksByUsername> myGeeksByUsername;

	private Activity mActivity;
	private int layoutId;

	public MyHeadLineAdapter(Activity mActivity, int layoutId, List<GeeksByUsername> myGeeksByUsername) {
		super();
		this.mActivity = mActivity;
		this.layoutId = layoutId;
		this.myGeeksByUsername = myGeeksByUsername;
	}

	@Override

	public int getCount() {

		// A null list throws here rather than acting as an empty one.
		return myGeeksByUsername.size();
	}

	@Override
	public Object getItem(int position) {

		return myGeeksByUsername.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		final GeeksByUsername mGeeksByUsername = (GeeksByUsername) getItem(position);
		if (convertView == null) {
			holder = new Holder();
			convertView = View.inflate(mActivity, layoutId, null);
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);

		} else {
			holder = (Holder) convertView.getTag();
		}
		// Only row 0 sets the divider visible. Every other row hides it, including recycled
		// views.
		if (position == 0) {
			holder.divider.setVisibility(View.VISIBLE);
		} else {
			holder.divider.setVisibility(View.GONE);
		}
		// Stays empty when parsing or conversion fails, so the row then reads only the "发布于："
		// prefix.
		String time  = "";
		try {
			// created_time must be a decimal string that parses as a long; null or non-numeric
			// text throws, and the catch below swallows it.
			time = DateConverter.displayTime(DateConverter.TimestampToDate(Long.parseLong(mGeeksByUsername.created_time)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		holder.second_tv_title.setText("发布于：" + time);

		String comment_num = mGeeksByUsername.comment_num;
		// A null or empty count shows as "0", and any other text is shown as it is, even if not
		// numeric; support_num below follows the same rule.
		if (comment_num != null && !comment_num.equals("")) {
			holder.tvcomment.setText(comment_num);
		} else {
			holder.tvcomment.setText("0");
		}

		String support_num = mGeeksByUsername.support_num;
		if (support_num != null && !support_num.equals("")) {
			holder.tvup.setText(support_num);
		} else {
			holder.tvup.setText("0");
		}

		// Only an empty title hides the view; a null one stays visible with no text.
		if (mGeeksByUsername.title != null && mGeeksByUsername.title.equals("")) {
			holder.tv_title.setVisibility(View.GONE);
		} else {
			holder.tv_title.setVisibility(View.VISIBLE);
			holder.tv_title.setText(mGeeksByUsername.title);
		}

		// The check lets this adapter take layouts that lack a tv_download view, skipping the
		// marker for them.
		if (holder.tv_download != null) {

			if (Document.isDownload(mGeeksByUsername.url)) {

				holder.tv_download.setVisibility(View.VISIBLE);
			} else {

				holder.tv_download.setVisibility(View.GONE);
			}
		}

		return convertView;
	}

	@SuppressWarnings("unused")
	private class Holder {

		@ViewInject(R.id.tvcomment)
		private TextView tvcomment;
		@ViewInject(R.id.tvup)
		private TextView tvup;
		@ViewInject(R.id.tv_title)
		private TextView tv_title;
		@ViewInject(R.id.second_tv_title)
		private TextView second_tv_title;
		@ViewInject(R.id.rl_my_collect_item)
		private RelativeLayout rl_my_collect_item;
		@ViewInject(R.id.tv_download)
		private TextView tv_download;
		@ViewInject(R.id.tv_doc_size)
		private TextView tv_doc_size;
		@ViewInject(R.id.line)
		private TextView line;
		@ViewInject(R.id.divider)
		private View divider;

	};

}
