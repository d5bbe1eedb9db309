/*
 * Lists blog categories, each row with an icon looked up from the category id, the category name
 * and a tap target. Row views are bound into a Holder by xUtils annotation injection, and the
 * Holder also does the binding and click handling. A tap logs an analytics event and opens
 * BlogExpertSortActivity with the category's id and name in a Bundle.
 */
package net.torrilor.csdnplus.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.BlogExpertSortActivity;
import net.torrilor.csdnplus.bean.BlogCateList;
import net.torrilor.csdnplus.utils.BlogTagIdToTagImg;

public class BlogExpertListAdapter extends BaseAdapter {
	
	private int layoutId;
	private Activity mActivity;
	private List<BlogCateList> mBlogCateList;
	
	public BlogExpertListAdapter(Activity activity, int layoutId, List<BlogCateList> mBlogCateList) {
		this.mActivity=activity;
		this.layoutId=layoutId;
		this.mBlogCateList=mBlogCateList;
	}

	@Override
	public int getCount() {
		return mBlogCateList.size();
	}

	@Override
	public BlogCateList getItem(int position) {
		return mBlogCateList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The local name hides the list field, so in the rest of getView it means the single
		// category of this row.
		BlogCateList mBlogCateList= getItem(position);
		Holder holder;
		if(convertView==null){
			holder=new Holder();
			convertView = View.inflate(mActivity, layoutId, null);
			// Fills the Holder's @ViewInject fields from this row view, so each annotated id must
			// exist in the layoutId layout.
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		}else{
			holder=(Holder)convertView.getTag(); 
		}
		
		// Runs on every bind, new or recycled, so the icon, text and listener always match the
		// current position.
		holder.setItemIcon(holder,mBlogCateList);
		holder.setItemText(holder,mBlogCateList);
		holder.setOnListener(holder,mBlogCateList);
		return convertView;
	}

	private class Holder{
		@ViewInject(R.id.blogtitle) private TextView blogtitle;  //分类名称
		@ViewInject(R.id.llnext) private LinearLayout llnext;  //向右箭头
		@ViewInject(R.id.llspecialist) private LinearLayout llspecialist;  //整体
		@ViewInject(R.id.iv_blog_expert_book_parent) private ImageView blogicon;  //图标
		
		//设置图标
		private void setItemIcon(Holder holder,BlogCateList mBlogCateList) {
			// BlogTagIdToTagImg maps the category id to a drawable resource id.
			holder.blogicon.setImageResource(BlogTagIdToTagImg.getTagIcon(mBlogCateList.id));
		}
		
		//设置分类名称
		private void setItemText(Holder holder,BlogCateList mBlogCateList) {
			holder.blogtitle.setText(mBlogCateList.name);
		}
		
		//设置监听
		private void setOnListener(final Holder holder,final BlogCateList mBlogCateList) {
		
			// The click target is the whole row container, not only the arrow.
			holder.llspecialist.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					MobclickAgent.onEvent(mActivity, "click_allexperts_list_cell");  //友盟统计
					holder.startBlogExpertSortActivity(mBlogCateList);
				}
			});
		}
		
		private void startBlogExpertSortActivity(BlogCateList mBlogCateList) {
			// Any exception while building or starting the Intent is caught and printed, so a
			// failed launch leaves the list as it was.
			try{
				Bundle bundle=new Bundle();
				// These keys are what the started activity must read to know which category was
				// chosen.
				bundle.putInt("id", mBlogCateList.id);
				bundle.putString("name", mBlogCateList.name);
				Intent intent=new Intent();
				intent.setClass(mActivity, BlogExpertSortActivity.class);
				intent.putExtras(bundle);
				mActivity.startActivity(intent);
			}catch(Exception ex){
				ex.printStackTrace();
			}
			
		}
		
	}
	
}
