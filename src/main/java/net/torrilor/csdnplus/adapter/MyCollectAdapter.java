/*
 * Shows collected items in a date-grouped list whose row layout the caller supplies. getView shows
 * a month header only when Utils.whichMonth finds the item's month differs from the item above,
 * and the first row always shows one. Title and description hide only when empty, and a download
 * marker appears when Document.isDownload reports the item's url.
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
import net.torrilor.csdnplus.bean.CollectList.Data;
import net.torrilor.csdnplus.bean.db.Document;
import net.torrilor.csdnplus.utils.Utils;

public class MyCollectAdapter extends BaseAdapter {

	private List<Data> myCollectList;
	private Activity mActivity;
	private int layoutId;

	public MyCollectAdapter(Activity mActivity, int layoutId, List<Data> myCollectList) {
		super();
		this.mActivity = mActivity;
		this.layoutId = layoutId;
		this.myCollectList = myCollectList;
	}

	@Override
	public int getCount() {

		// A null list throws here rather than acting as an empty one.
		return myCollectList.size();
	}

	@Override
	public Object getItem(int position) {

		return myCollectList.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		final Data dataCollectList = (Data) getItem(position);
		if (convertView == null) {
			holder = new Holder();
			convertView = View.inflate(mActivity, layoutId, null);

			holder.tv_time = ((TextView) convertView.findViewById(R.id.tv_time));
			holder.tv_title = ((TextView) convertView.findViewById(R.id.tv_title));
			holder.second_tv_title = ((TextView) convertView.findViewById(R.id.second_tv_title));
			holder.tv_description = ((TextView) convertView.findViewById(R.id.tv_description));
			holder.rl_my_collect_item = (RelativeLayout) convertView.findViewById(R.id.rl_my_collect_item);
			// Fills only the annotated fields; the others were found by id just above.
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);

		} else {
			holder = (Holder) convertView.getTag();
		}

		// Rows after the first compare their dateline with the previous item's, and an empty label
		// from whichMonth means the same group, so the header is hidden. Both branches set
		// visibility because recycled views keep the last row's state.
		if (position > 0) {
			Data lastdataCollectList = (Data) getItem(position - 1);

			Long llasttime = Utils.getTimeByBigDecimal(lastdataCollectList.dateline);
			Long lcurtime = Utils.getTimeByBigDecimal(dataCollectList.dateline);

			String whichMonth = Utils.whichMonth(lcurtime, llasttime);
			if (whichMonth.equals("")) {
				holder.tv_time.setVisibility(View.GONE);
			} else {
				holder.tv_time.setVisibility(View.VISIBLE);
				holder.tv_time.setText(whichMonth);
			}
		} else {
			// Row 0 has no predecessor, so it uses the one-argument whichMonth and always shows
			// the header.
			holder.tv_time.setVisibility(View.VISIBLE);
			Long lcurtime = Utils.getTimeByBigDecimal(dataCollectList.dateline);
			holder.tv_time.setText(Utils.whichMonth(lcurtime));
		}
		holder.second_tv_title.setText(dataCollectList.getTime());

		// A null title falls to the else branch and shows as visible with null text; only an empty
		// string hides it. The description check below follows the same rule.
		if (dataCollectList.title != null && dataCollectList.title.equals("")) {

			holder.tv_title.setVisibility(View.GONE);
		} else {

			holder.tv_title.setVisibility(View.VISIBLE);
			holder.tv_title.setText(dataCollectList.title);
		}

		if (dataCollectList.description != null && dataCollectList.description.equals("")) {

			holder.tv_description.setVisibility(View.GONE);
		} else {

			holder.tv_description.setVisibility(View.VISIBLE);
			holder.tv_description.setText(dataCollectList.description);
		}
		// This check lets the adapter take layouts that have no tv_download view.
		if (holder.tv_download != null) {

			if (Document.isDownload(dataCollectList.url)) {

				holder.tv_download.setVisibility(View.VISIBLE);
			} else {

				holder.tv_download.setVisibility(View.GONE);
			}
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
		@ViewInject(R.id.tv_download)
		private TextView tv_download;
		@ViewInject(R.id.tv_doc_size)
		private TextView tv_doc_size;
		@ViewInject(R.id.line)
		private TextView line;

	};

}
