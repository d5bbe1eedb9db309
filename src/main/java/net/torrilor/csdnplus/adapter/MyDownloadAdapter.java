/*
 * Shows downloaded documents in a list whose row layout the caller supplies, one Document per row
 * with its title, download time and size. getView inflates a row once, caches its views in a
 * Holder found by id, and rebinds the title, time and size on every call.
 */
package net.torrilor.csdnplus.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.db.Document;

public class MyDownloadAdapter extends BaseAdapter {
	private List<Document> myDownloadList;

	private Activity mActivity;
	private int layoutId;

	public MyDownloadAdapter(Activity mActivity, int layoutId, List<Document> myDownloadList) {
		super();
		this.mActivity = mActivity;
		this.layoutId = layoutId;
		this.myDownloadList = myDownloadList;
	}

	@Override
	public int getCount() {

		// A null list throws here rather than acting as an empty one.
		return myDownloadList.size();
	}

	@Override
	public Object getItem(int position) {

		return myDownloadList.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		final Document dataDownloadList = (Document) getItem(position);
		if (convertView == null) {
			holder = new Holder();
			convertView = View.inflate(mActivity, layoutId, null);

			holder.tv_time = ((TextView) convertView.findViewById(R.id.tv_time));
			holder.tv_title = ((TextView) convertView.findViewById(R.id.tv_title));
			holder.second_tv_title = ((TextView) convertView.findViewById(R.id.second_tv_title));
			holder.tv_description = ((TextView) convertView.findViewById(R.id.tv_description));
			holder.rl_my_collect_item = (RelativeLayout) convertView.findViewById(R.id.rl_my_collect_item);
			holder.tv_doc_size = (TextView) convertView.findViewById(R.id.tv_doc_size);
			holder.line = convertView.findViewById(R.id.line);

			convertView.setTag(holder);

		} else {
			holder = (Holder) convertView.getTag();
		}
		// Any exception while binding is printed and swallowed, leaving the later fields with
		// whatever a recycled row last showed.
		try {
			// Only an empty title hides the view; a null one stays visible with no text.
			if (dataDownloadList.title != null && dataDownloadList.title.equals("")) {

				holder.tv_title.setVisibility(View.GONE);
			} else {

				holder.tv_title.setVisibility(View.VISIBLE);
				holder.tv_title.setText(dataDownloadList.title);
			}
			
			// new Date(long) takes epoch milliseconds, and the pattern formats them in the
			// device's default time zone.
			holder.tv_time.setText(new SimpleDateFormat("yy/MM/dd HH:mm").format(new Date(dataDownloadList.download_time)));
			DecimalFormat df = new DecimalFormat("##0.00");// 格式化小数
			// sourcesize is treated as bytes: for example, 1572864 / 1024 / 1024 = 1.5, which the
			// two fixed decimals print as "1.50 MB" in a locale that uses a dot.
			holder.tv_doc_size.setText(df.format(dataDownloadList.sourcesize / 1024f / 1024f) + " MB");
		} catch (Exception e) {
			e.printStackTrace();
		}

		return convertView;
	}

	@SuppressWarnings("unused")
	private class Holder {

		private TextView tv_time;
		private TextView tv_title;
		private TextView second_tv_title;
		private TextView tv_description;
		private RelativeLayout rl_my_collect_item;
		private TextView tv_doc_size;
		private View line;

	};

}
