/*
 * Shows tag categories as expandable rows, each with a grid of its child tags backed by a new
 * BlogChildrenTagsAdapter that is given this adapter. Tapping a header opens that category and
 * closes all others, or closes it if it is already open, then redraws. The grid height is computed
 * from the number of children. Separately, two comma-separated strings of tag ids are kept:
 * setBlogBookTag toggles ids in them, and getModTags returns the array itself.
 */
package net.torrilor.csdnplus.adapter;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.BlogTags;
import net.torrilor.csdnplus.utils.BlogTagIdToTagImg;
import net.torrilor.csdnplus.utils.Utils;

public class BlogTagsBookAdapter extends BaseAdapter {
	protected String TAG = "BlogTagsBookAdapter";
	private List<BlogTags> mBtList = new ArrayList<BlogTags>();
	/**
	 * Screen density used to turn dp values into pixels for the grid height.
	 */
	private float density = 0;
	/**
	 * Two slots, so index must be 0 or 1; an empty string means no ids.
	 */
	private String[] modifyTags = {"",""};
	class HolderView{
		LinearLayout llPr;
		LinearLayout llPar;
		View vPar;
		View vBPar;
		TextView tvPar;
		GridView gvChildren;
		ImageView ivPar;
		ImageView ivPdot;//图标
	}
	public BlogTagsBookAdapter(Activity act,List<BlogTags> btList){
		this.mAct = act;
		this.mBtList = btList;
		DisplayMetrics outMetrics = new DisplayMetrics();
		act.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);// 获取当前分辨率  
		density = outMetrics.density;
	}
	
	@Override
	public int getCount() {
		return mBtList.size();
	}

	@Override
	public BlogTags getItem(int position) {
		return mBtList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	private Activity mAct;
	@Override
	public View getView(final int position, View cv, ViewGroup parent) {
		BlogTags bts = getItem(position);
		HolderView hv = null;
		if(cv == null){
			hv = new HolderView();
			cv = View.inflate(mAct, R.layout.item_blog_tags_parent, null);
			hv.llPr = (LinearLayout) cv.findViewById(R.id.ll_blog_tags_book_parent_root);
			hv.llPar = (LinearLayout) cv.findViewById(R.id.ll_blog_tags_book_parent);
			hv.tvPar = (TextView) cv.findViewById(R.id.tv_blog_tags_book_parent);
			hv.ivPdot = (ImageView) cv.findViewById(R.id.iv_blog_book_parent_dot);
			hv.ivPar = (ImageView) cv.findViewById(R.id.iv_blog_tags_book_parent);
			hv.vBPar = cv.findViewById(R.id.v_blog_tags_book_parent_bottom);
			hv.vPar = cv.findViewById(R.id.v_blog_tags_book_parent);
			hv.gvChildren = (GridView) cv.findViewById(R.id.gv_blog_tags_book_children);
			cv.setTag(hv);
		}else{
			hv = (HolderView) cv.getTag();
		}
		hv.llPar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A category without children shows a toast and changes no selection.
				if(mBtList.get(position).bct.isEmpty()){
					Utils.showTextToast("该标签类没有子标签");
				}else{
					int btlLen = mBtList.size();
					// Accordion behaviour: at most one category is selected after any tap.
					if(mBtList.get(position).isSelect){
						mBtList.get(position).isSelect = false;
					}else{
						for (int i =0 ;i<btlLen;i++) {
							if(i==position){
								mBtList.get(i).isSelect = true;
							}else{
								mBtList.get(i).isSelect = false;
							}
						}
					}
					notifyDataSetChanged();
				}
			}
		});
		hv.tvPar.setText(bts.title);
		BlogChildrenTagsAdapter bctAdp = new BlogChildrenTagsAdapter(mAct, bts.bct,this);
		int lines = 0;
		// Computes the number of grid rows at three tags per row, rounding up: 7 children give
		// 7/3+1 = 3, 6 give 2, 2 give 1, and 0 give 0.
		if(bts.bct.size()!= 0){
			if(bts.bct.size()%3 == 0){
				if(bts.bct.size()/3 == 1){
					lines = 1;
				}else{
					lines = bts.bct.size()/3;
				}
			}else{
				if(bts.bct.size()/3 < 1){
					lines = 1;
				}else{
					lines = bts.bct.size()/3 + 1;
				}
			}
		}	
		// Each grid row is 50dp plus a fixed 16dp; for example 3 rows at density 2.0 give 300 + 32
		// = 332 pixels, and no children leave only the 16dp.
		int height = (int)(lines*50*density + 16*density);
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
		hv.gvChildren.setLayoutParams(llp);
		hv.gvChildren.setAdapter(bctAdp);
		
		hv.ivPdot.setImageResource(BlogTagIdToTagImg.getTagIcon(bts.id));
		
		int animId;
		// Selected rows get the highlighted background and an up arrow with the grid visible; the
		// others get a plain background, a down arrow and a hidden grid.
		if(bts.isSelect){
			if(CSDNApp.isDayFlag){
				changeDayFlag(hv, R.color.backgroung_bay, R.color.background_line, R.color.backgroung_bay);
				hv.ivPdot.setAlpha(1.0f);
			}else{
				changeDayFlag(hv, R.color.background_night, R.color.divider, R.color.background_night);
				hv.ivPdot.setAlpha(0.7f);
			}
			
			hv.ivPar.setImageResource(R.drawable.up_arrow);
			hv.gvChildren.setVisibility(View.VISIBLE);
			animId = R.anim.scale_alpha_in_from_top_to_bottom;
		}else{
			if(CSDNApp.isDayFlag){
				changeDayFlag(hv, R.color.white, R.color.background_line, R.color.white);
				hv.ivPdot.setAlpha(1.0f);
			}else{
				changeDayFlag(hv, R.color.background_night, R.color.divider, R.color.background_night);
				hv.ivPdot.setAlpha(0.7f);
			}
			
			hv.ivPar.setImageResource(R.drawable.down_arrow);
			hv.gvChildren.setVisibility(View.GONE);
			animId = R.anim.scale_alpha_out_from_bottom_to_top;
		}
		
		//子标签展开/收起动画
		Animation ani = AnimationUtils.loadAnimation(mAct,animId);
		// The animation restarts on every bind, including rows whose state did not change.
		hv.gvChildren.startAnimation(ani);
		return cv;
	}
	private void changeDayFlag(HolderView hv,int llbc,int vbc,int gvbc){
		hv.llPr.setBackgroundResource(llbc);
		hv.llPar.setBackgroundResource(llbc);
		hv.vBPar.setBackgroundResource(vbc);
		hv.vPar.setBackgroundResource(vbc);
		hv.gvChildren.setBackgroundResource(gvbc);
	}
	
	/**
	 * 在 modifyTags[index] 的逗号分隔列表中添加或移除 tagid
	 */
	public void setBlogBookTag(int index,String tagid){
		// Toggles tagid in the list. With "12,34", toggling 34 blanks that entry and rebuilds
		// "12"; toggling 56 gives "12,34,56"; an empty slot becomes the id itself, and removing
		// the only id leaves it empty.
		if(!"".equals(modifyTags[index])){
			String[] addTags = modifyTags[index].split(",");
			int atLen = addTags.length;
			boolean isNoHas = true;
			for(int i = 0;i<atLen;i++){
				if(tagid.equals(addTags[i])){
					isNoHas = false;
					addTags[i] = "";
					break;
				}
			}
			if(isNoHas){
				modifyTags[index] = modifyTags[index] + ","+tagid;
			}else{
				modifyTags[index] = "";//清除本地标签字符
				for(int i = 0;i<atLen;i++){
					if(!"".equals(addTags[i])){
						modifyTags[index] += addTags[i] +",";
					}			
				}
				if(!"".equals(modifyTags[index])){
					// Strips the trailing comma that the rebuild loop leaves after the last kept
					// id.
					modifyTags[index] = modifyTags[index].substring(0,modifyTags[index].length()-1);
				}
			}
		}else{
			modifyTags[index] = tagid;
		}
	}
	
	public String[] getModTags(){
		// The internal array is returned, so changes by the caller alter this adapter's state.
		return modifyTags;
	}
}
