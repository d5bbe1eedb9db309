/*
 * Shows a list of SimpleUser entries in rows inflated from a layout chosen by the caller. Each row
 * has a display name and, when the layout has the head view, an avatar loaded through the app-wide
 * image loader with its shared options and first-display listener. A Holder kept in the row's tag
 * saves the view lookups for recycled rows.
 */
package net.torrilor.csdnplus.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.SimpleUser;
import net.torrilor.roundview.CircleImageView;

import org.apache.commons.lang3.StringUtils;

public class MyRelationshipAdapter extends BaseAdapter{
	
	private Activity mActivity;
	private List<SimpleUser> newInfoList = new ArrayList<SimpleUser>();
	/**
	 * Row layout id from the caller; it must hold R.id.tv_name, while R.id.iv_headNetwork may be
	 * absent.
	 */
	private int layoutId;
	
	public MyRelationshipAdapter(Activity activity, int resId, List<SimpleUser> newList) {
		super();
		mActivity = activity;
		this.layoutId = resId;
		this.newInfoList = newList;
	}

	@Override
	public int getCount() {
		// A null list yields zero rows, so getItem is never called on it.
		return newInfoList != null ? newInfoList.size():0;
	}

	@Override
	public SimpleUser getItem(int position) {
		return this.newInfoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SimpleUser simpleUser = this.getItem(position);
		Holder holder = null;
		if (convertView == null) {
			holder = new Holder();
			convertView = View.inflate(mActivity, layoutId, null);

			holder.iv_head = (CircleImageView) convertView.findViewById(R.id.iv_headNetwork);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		String name;
		// StringUtils.isEmpty is true for both null and "", so a user with no nickname falls back
		// to the username.
		if(StringUtils.isEmpty(simpleUser.getNickname())){
			name = simpleUser.getUsername();
		}else{
			name = simpleUser.getNickname();
		}

		// The name view shows the user's nickname, or the username when no nickname is set.
		holder.tv_name.setText(name);

		// iv_head is null when the layout lacks R.id.iv_headNetwork; such rows show only the name.
		if (holder.iv_head != null && simpleUser != null) {
			CSDNApp.imageLoader.displayImage(simpleUser.getAvatar(),
					holder.iv_head, CSDNApp.options,
					CSDNApp.animateFirstListener);
		}
		return convertView;
	}

	private class Holder {
		private CircleImageView iv_head;
		private TextView tv_name;
	}

}
