/*
 * Binds a list of tag strings to grid cells and can play a 200 ms grow-from-centre animation on
 * one cell. Calling notifyDataSetChanged(position) marks the cell to animate. The plain
 * notifyDataSetChanged resets the mark to -1, so redraws after it do not play the animation.
 */
package net.torrilor.csdnplus.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.R;

public class BbsTopicTagAdapter extends BaseAdapter{
	
	private List<String> mTagsList = new ArrayList<String>() ;
	private Context mContext ;

	public BbsTopicTagAdapter(Context context,List<String> tagsList) {
		mContext = context ;
		mTagsList = tagsList ;
	}
	
	@Override
	public int getCount() {
		return mTagsList.size();
	}

	@Override
	public Object getItem(int position) {
		return mTagsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View cv, ViewGroup parent) {
		String tag = (String) getItem(position) ;
		TextView tv ;
		if(cv==null){
			cv = View.inflate(mContext, R.layout.gridview_item_mytag, null) ;
			tv = (TextView) cv.findViewById(R.id.tv_tag) ;
			// The tag holds the TextView itself, since it is the only view that changes between
			// bindings.
			cv.setTag(tv) ;
		}else{
			tv = (TextView) cv.getTag() ;
		}
		tv.setText(tag);
		// The mark stays set until the next plain notify. Any redraw of that position before then,
		// such as scrolling it back into view, plays the animation again.
		if(position==animPosition){
			ScaleAnimation anim = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			anim.setDuration(200);
			cv.startAnimation(anim) ;
		}
		return cv;
	}
	
	private int animPosition = -1 ;
	
	@Override
	public void notifyDataSetChanged() {
		animPosition = -1 ;
		super.notifyDataSetChanged();
	}
	public void notifyDataSetChanged(int animPosition) {
		this.animPosition = animPosition ;
		super.notifyDataSetChanged();
	}
	
}
