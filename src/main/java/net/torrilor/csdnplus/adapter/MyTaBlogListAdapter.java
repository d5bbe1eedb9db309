/*
 * Binds a list of blog summaries to item_blog_list rows showing title, description and view,
 * praise and comment counts. The day or night palette is chosen from the global flag on each bind,
 * so a recycled row always takes the current mode. A ViewHolder kept in the row's tag saves the
 * view lookups.
 */
package net.torrilor.csdnplus.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.BlogSummary;

public class MyTaBlogListAdapter extends BaseAdapter {

	private List<BlogSummary> mBsList = new ArrayList<BlogSummary>();
	private Activity mAct;

	public MyTaBlogListAdapter(Activity act, List<BlogSummary> bsList) {
		mAct = act;
		// The list is kept as given and must not be null, since getCount calls size() on it
		// without a check.
		mBsList = bsList;
	}

	@Override
	public int getCount() {
		return mBsList.size();
	}

	@Override
	public BlogSummary getItem(int position) {
		return mBsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View cv, ViewGroup parent) {
		BlogSummary bs = this.getItem(position);
		ViewHolder holder;
		if (cv == null) {
			holder = new ViewHolder();
			cv = View.inflate(mAct, R.layout.item_blog_list, null);
			holder.llB = (LinearLayout) cv.findViewById(R.id.ll_blog_item_root);
			holder.tvT = (TextView) cv.findViewById(R.id.tv_blog_item_title);
			holder.tvC = (TextView) cv.findViewById(R.id.tv_blog_item_summary);
			holder.tvP = (TextView) cv.findViewById(R.id.tv_blog_item_pub);
			holder.tvV = (TextView) cv.findViewById(R.id.tv_blog_item_view);
			holder.tvPra = (TextView) cv.findViewById(R.id.tv_blog_item_praises);
			holder.tvCc = (TextView) cv.findViewById(R.id.tv_blog_item_comment);
			holder.vL = cv.findViewById(R.id.v_blog_list_item);
			cv.setTag(holder);
		} else {
			holder = (ViewHolder) cv.getTag();
		}
		// Colours are resolved on every bind; bgc alone holds a drawable resource id rather than a
		// colour value, which is why it is applied with setBackgroundResource.
		int vlc;// viewline color
		int tvCt;// textview title color
		int tvCc;// textview content color
		int tvCn;// textview number color
		int bgc;// background
		if(CSDNApp.isDayFlag){
			vlc = mAct.getResources().getColor(R.color.background_line);
			tvCt = mAct.getResources().getColor(R.color.bbs_hot_list_title);
			tvCc = mAct.getResources().getColor(R.color.description_color);
			tvCn =  mAct.getResources().getColor(R.color.published_in);
			bgc = R.drawable.my_bg_color;
		}else{
			// Night mode uses black for both the title and the summary text, and night_white for
			// the three counts.
			vlc = mAct.getResources().getColor(R.color.divider);
			tvCt = mAct.getResources().getColor(R.color.black);
			tvCc = mAct.getResources().getColor(R.color.black);
			tvCn = mAct.getResources().getColor(R.color.night_white);
			bgc = R.drawable.my_bg_night_color;
		}

		holder.llB.setBackgroundResource(bgc);
		holder.vL.setBackgroundColor(vlc);
		holder.tvT.setText(bs.title);
		holder.tvT.setTextColor(tvCt);
		holder.tvC.setText(bs.description);
		holder.tvC.setTextColor(tvCc);
		// Prefixing "" passes text to setText, so the count is never taken as a string resource
		// id.
		holder.tvV.setText("" + bs.viewCount);
		holder.tvV.setTextColor(tvCn);
		holder.tvPra.setText("" + bs.digg);
		holder.tvPra.setTextColor(tvCn);
		holder.tvCc.setText("" + bs.commentCount);
		holder.tvCc.setTextColor(tvCn);
		return cv;
	}

	class ViewHolder {
		LinearLayout llB;
		TextView tvT;
		TextView tvC;
		TextView tvP;
		TextView tvV;
		TextView tvPra;
		TextView tvCc;
		View vL;
	}
}
