/*
 * Backs the first-level section list: each row shows a forum tree node's name. The row whose index
 * equals the stored selection gets a white background, and the rest use the unselected colour.
 */
package com.torrilor.bbscomponent.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrilor.bbscomponent.R;
import com.torrilor.bbscomponent.bean.GetForumsTree;
import com.torrilor.bbscomponent.utils.CsdnLog;

import java.util.List;

/**
 * 
 * 滑动模块的一级列表
 *
 */
public class FirstSectionAdapter extends BaseAdapter {

	private Context mContext;
	private List<GetForumsTree>  mGetForumsTree;

	/**
	 * Starts at 0, so the first row is highlighted until setSelectItem is called; changing it does
	 * not notify the list, so the caller has to trigger a redraw to show it.
	 */
	private int selected;

	public FirstSectionAdapter(Context context,List<GetForumsTree>  getForumsTree) {
		mContext = context;
		mGetForumsTree=getForumsTree;
	}

	public int getCount() {
		return (this.mGetForumsTree==null?0:this.mGetForumsTree.size());
	}

	public GetForumsTree getItem(int i) {
		return this.mGetForumsTree.get(i);
	}

	public long getItemId(int i) {
		return i;
	}

	public View getView(int i, View convertView, ViewGroup viewGroup) {
		GetForumsTree getForumsTree = mGetForumsTree.get(i);
		Holder holder;
		if (convertView==null){
			convertView = View.inflate(mContext, R.layout.bbs_first_section_item_layout, null);
			holder=new Holder(convertView);
			convertView.setTag(holder);
		}else{
			holder=(Holder) convertView.getTag();
		}
		holder.setItemContent(holder,getForumsTree, i, selected);
		return convertView;
	}

	/**
	 * 设置选中的item
	 *
	 */
	public void setSelectItem(int selectItem) {
		selected = selectItem;
	}

	/**
	 * 得到当前选中的item
	 *
	 */
	public int getSelectItem() {
		return selected;
	}

	class Holder {

		View mView;
		Context mContext;
		private TextView section;
		private LinearLayout llsection;
		public Holder(View root) {
			this.mView = root;
			section = (TextView) mView.findViewById(R.id.section);
			llsection =(LinearLayout)mView.findViewById(R.id.llsection) ;
			this.mContext=mView.getContext();
		}
			/**
			 *  动态设置item中的内容
			 * @param holder
			 * @param data
			 * @param position
			 */
			private void setItemContent(Holder holder,GetForumsTree data,int position,int selectno) {
				try {
					GetForumsTree tree=data;
					holder.section.setText(tree.getName());
					// The unselected colour is set first on every bind because a recycled row may
					// still carry the white highlight of the row it showed before.
					holder.llsection.setBackgroundColor(
							mContext.getResources().getColor(R.color.bbs_first_section_background_selectno));
					if (position==selectno){
						holder.llsection.setBackgroundColor(
								mContext.getResources().getColor(R.color.bbs_white));
					}

				} catch (Exception e) {
					// Any failure, such as a null node or a missing colour resource, is logged
					// instead of breaking the list.
					CsdnLog.e("setItemContent",e.getMessage());
				}

			}
	}


}
