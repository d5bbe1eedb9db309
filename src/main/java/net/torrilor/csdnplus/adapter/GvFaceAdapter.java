/*
 * Fills a grid with face icons, one square cell per ForumFace. Each cell's side is widthPixels /
 * columnNum with integer division, so with 720 and 7 the cells are 102 pixels square and 6 pixels
 * are not used. columnNum must be nonzero. Each ImageView carries its ForumFace as its tag, so
 * click handling can read the face from the view.
 */
package net.torrilor.csdnplus.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.ForumFace;

public class GvFaceAdapter extends BaseAdapter {

	private Context mContext;
	private List<ForumFace> mfList;
	private int mWidthPixels;
	private int mColumnNum;

	public GvFaceAdapter(Context context, List<ForumFace> fList,
			int widthPixels, int columnNum) {
		this.mContext = context;
		this.mfList = fList;
		this.mWidthPixels = widthPixels;
		this.mColumnNum = columnNum;
	}

	@Override
	public int getCount() {
		return mfList.size();
	}

	@Override
	public Object getItem(int position) {

		return mfList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ForumFace f = (ForumFace) getItem(position);
		HoldView holder;
		if (convertView == null) {
			holder = new HoldView();
			convertView = View.inflate(mContext,
					R.layout.item_grid_view_face, null);
			holder.ll = (LinearLayout) convertView
					.findViewById(R.id.ll_forum_face);
			holder.iv = (ImageView) convertView.findViewById(R.id.iv_forum_face);
			convertView.setTag(holder);

		} else {
			holder = (HoldView) convertView.getTag();
		}
		// Rebuilt on every bind. AbsListView.LayoutParams are used because the row is a direct
		// child of the grid.
		ViewGroup.LayoutParams param = new AbsListView.LayoutParams(mWidthPixels
				/ mColumnNum, mWidthPixels / mColumnNum);
		holder.ll.setLayoutParams(param);

		holder.ll.setPadding(5, 5, 5, 5);
		holder.iv.setImageResource(f.rid);
		// Tags the view with the face it now shows, overwriting the face from a recycled cell.
		holder.iv.setTag(f);
		return convertView;
	}

	class HoldView {
		ImageView iv;
		LinearLayout ll;
	}

}
