/*
 * Shows one group's child blog tags as toggle chips, styled from each tag's isSelect flag. A tap
 * flips that flag, asks the given BlogTagsBookAdapter to change the subscription through
 * setBlogBookTag, then redraws. An empty delBookId sends mode 0 with the tag's id. Otherwise
 * delBookId is sent with mode 1.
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

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.BlogChildrenTag;

public class BlogChildrenTagsAdapter extends BaseAdapter{
	
	protected String TAG = "BlogChildrenTagsAdapter" ;
	private List<BlogChildrenTag> mBctList = new ArrayList<BlogChildrenTag>() ;
	private BlogTagsBookAdapter mBtbAdapter ;
	private Activity mAct ;
	
	public BlogChildrenTagsAdapter(Activity act ,List<BlogChildrenTag> bctList ,BlogTagsBookAdapter btbAdapter) {
		mAct = act ;
		mBctList = bctList ;
		mBtbAdapter = btbAdapter ;
	}

	@Override
	public int getCount() {
		return mBctList.size();
	}

	@Override
	public BlogChildrenTag getItem(int position) {
		return mBctList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View cv, ViewGroup parent) {
		// Final, so the click listener made below acts on the tag of this row at bind time.
		final BlogChildrenTag bct = getItem(position) ;
		HolderView hv ;
		if(cv==null){
			hv = new HolderView() ;
			cv = View.inflate(mAct, R.layout.item_blog_tags_children, null) ;
			hv.llCr = (LinearLayout) cv.findViewById(R.id.ll_blog_book_children_root) ;
			hv.tvChildren = (TextView) cv.findViewById(R.id.tv_blog_tags_book_children) ;
			cv.setTag(hv) ;
		}else{
			hv = (HolderView) cv.getTag() ;
		}
		int color ;
		// Selected chips use the booked background with white text; others use the unbooked
		// drawable and colour.
		if(bct.isSelect){
			hv.tvChildren.setBackgroundResource(R.drawable.blog_tag_booked) ;
			color = mAct.getResources().getColor(R.color.white) ;
		}else{
			hv.tvChildren.setBackgroundResource(R.drawable.blog_tag_no_book) ;
			color = mAct.getResources().getColor(R.color.blog_tag_no_book) ;
		}
		hv.tvChildren.setText(bct.label);
		hv.tvChildren.setTextColor(color);
		hv.tvChildren.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				bct.isSelect = !bct.isSelect ;
				// delBookId must be non-null, since isEmpty is called on it directly. The choice
				// is based only on delBookId, not on isSelect.
				if(bct.delBookId.isEmpty()){
					mBtbAdapter.setBlogBookTag(0, bct.id);
				}else{
					mBtbAdapter.setBlogBookTag(1, bct.delBookId);
				}
				// Redraws so the chip's background and text colour follow the flipped isSelect.
				notifyDataSetChanged() ;
			}
		});
		return cv;
	}
	
	class HolderView {
		LinearLayout llCr ;
		TextView tvChildren ;
	}

}
