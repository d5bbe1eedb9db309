/*
 * Binds notification rows: a title rendered as HTML from args, a time from getTime and an unread
 * marker set from status. Row views are looked up once with findViewById and kept in a Holder
 * stored as the row's tag, then rewritten on every bind.
 */
package net.torrilor.csdnplus.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.InformationNotificationList;
import net.torrilor.csdnplus.utils.Utils;

public class InformationNotificationAdapter extends BaseAdapter {
	private Activity mActivity;
	private int layoutId;
	private List<InformationNotificationList.Data> informationNotificationList = new ArrayList<InformationNotificationList.Data>();

	public InformationNotificationAdapter(
			Activity activity,
			int layoutId,
			List<InformationNotificationList.Data> informationNotificationList) {
		mActivity = activity;
		this.layoutId = layoutId;
		this.informationNotificationList = informationNotificationList;
	}

	@Override
	public int getCount() {
		return informationNotificationList.size();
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
		final InformationNotificationList.Data data = informationNotificationList.get(position);
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = View.inflate(mActivity, layoutId, null);
			
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.iv_biaoshi = (ImageView) convertView.findViewById(R.id.iv_biaoshi);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		Utils.setHtmlToTextView(holder.tv_title, data.args);
		holder.tv_time.setText(data.getTime());
		// status must be non-null, since equals is called on it. "0" shows the marker, and "1"
		// makes it INVISIBLE so its space stays in the layout. Any other value leaves the
		// visibility from the previous bind.
		if(data.status.equals("0")){
			holder.iv_biaoshi.setVisibility(View.VISIBLE);
		}else if(data.status.equals("1")){
			holder.iv_biaoshi.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

	private class Holder {
		private TextView tv_title;
		private TextView tv_time;
		private ImageView iv_biaoshi;
	}
	
}
