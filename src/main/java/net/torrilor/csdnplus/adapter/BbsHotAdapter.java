/*
 * Binds hot forum topics (TopicSummary) to list rows and caches each row's views in a Holder. The
 * Holder is filled by id lookups when the row is first inflated and kept in the row's tag. Each
 * bind loads the poster's avatar, applies day or night colors from CSDNApp.isDayFlag, and fills
 * the title, name, time, section, reply count and description. Tapping the avatar records an
 * analytics event and opens the poster's profile screen with the username and nickname.
 */
package net.torrilor.csdnplus.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.OtherHisActivity;
import net.torrilor.csdnplus.bean.TopicSummary;
import net.torrilor.roundview.CircleImageView;
import net.torrilor.csdnplus.utils.DateConverter;
import net.torrilor.csdnplus.utils.Utils;

public class BbsHotAdapter extends BaseAdapter {
	private Context mContext;
	private List<TopicSummary> mList = new ArrayList<TopicSummary>();

	public BbsHotAdapter(Context activity, List<TopicSummary> list) {
		this.mContext = activity;
		this.mList = list;
	}

	@Override
	public int getCount() {
		// A null list yields zero rows, but getItem would still index into it.
		return mList != null ? mList.size() : 0;
	}

	@Override
	public TopicSummary getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids shift when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View cv, ViewGroup parent) {
		Holder holder = null;
		TopicSummary ts = getItem( position );
		
		// The id lookups run only for newly inflated rows; recycled rows reuse the Holder stored
		// in their tag.
		if( cv == null )
		{
			holder = new Holder();
			cv = View.inflate(mContext, R.layout.list_item_bbs_hot, null);
			
			holder.vL                  	= cv.findViewById( R.id.v_bbs_hot_item );
			holder.tvPshIn          	= (TextView) cv.findViewById( R.id.tv_bbs_hot_section_published_in );
			holder.tvPshAt              = (TextView) cv.findViewById( R.id.tv_bbs_hot_published_at );
			holder.tvTitle          	= (TextView) cv.findViewById( R.id.tv_bbs_hot_title );
			holder.tvTime              	= (TextView) cv.findViewById( R.id.tv_bbs_hot_time );
			holder.civHead              = (CircleImageView) cv.findViewById( R.id.civ_user_head_bbs_hot_item );
			holder.tvName              	= (TextView) cv.findViewById( R.id.tv_bbs_hot_publisher );
			holder.tvSection        	= (TextView) cv.findViewById( R.id.tv_bbs_hot_section );
			holder.tvRepCount          	= (TextView) cv.findViewById( R.id.tv_bbs_hot_reply_count );
			holder.tvDesc              	= (TextView) cv.findViewById( R.id.tv_bbs_hot_description );
			holder.llbbs              	= (LinearLayout) cv.findViewById( R.id.llbbs );
			holder.bbsItem              = (LinearLayout) cv.findViewById( R.id.ll_bbs_hot_item );
			holder.line                 = cv.findViewById( R.id.line );
			holder.divider                 = cv.findViewById( R.id.divider );
			holder.line1                 = cv.findViewById( R.id.line1 );
			
			
			cv.setTag( holder );
			
		}
		else
		{
			holder = (Holder)cv.getTag();
		}

		String headUrl = Utils.getUserPhotoUrl(ts.username);
		CSDNApp.imageLoader.displayImage(headUrl, holder.civHead, CSDNApp.options, CSDNApp.animateFirstListener);
		
		// A fresh listener is set on each bind so it opens the profile of this row's topic, not
		// the previous one.
		holder.civHead.setOnClickListener(goBbs(ts));
		
		//夜间优化
		holder.setItemBackgroundColor();

		//帖子状态
		String tag = "";
		// Recommended and pinned topics get font-tagged markers prepended before Html.fromHtml
		// renders the title. A topic that is both gets both markers, with the recommended marker
		// first.
		tag += ts.is_recommend ? "<font color='0xE44655'>[精]</font> " : "";
		tag += ts.is_top ? "<font color='0xE44655'>[顶]</font> " : "";
		holder.tvTitle.setText(Html.fromHtml(tag+ts.title));
		
		// Falls back to the username when the nickname is null or empty.
		String s = ts.nickname != null && !ts.nickname.isEmpty() ? ts.nickname : ts.username;
		holder.tvName.setText( s);

		Date date = DateConverter.String2Date( ts.created_at );
		holder.tvTime.setText( DateConverter.displayTime(date) );

		holder.tvSection.setText( ts.forum );

		// The reply label shows post_count directly, for example 12 becomes "回复 12".
		String pc = ts.post_count + "";
		holder.tvRepCount.setText( "回复 " + pc );

		// The introduction goes through the HTML helper rather than setText, so markup in it is
		// processed.
		Utils.setHtmlToTextView( holder.tvDesc, ts.introduction );

		return cv;
	}
	
	/**
	 * Builds the avatar click listener. The nickname may be null and is put into the bundle as it
	 * is.
	 */
	private View.OnClickListener goBbs(final TopicSummary topicSummary){
		View.OnClickListener oc = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(mContext, "profile_b_from_bbs");
				Bundle bundle = new Bundle();
				bundle.putString("username", topicSummary.username);
				bundle.putString("nickname", topicSummary.nickname);
				Intent intent = new Intent(mContext, OtherHisActivity.class);
				intent.putExtras(bundle);
				mContext.startActivity(intent);
			}
		};
		return oc;
	}

	/**
	 * A plain view cache whose fields are set once, when the row is inflated in getView.
	 */
	private class Holder
	{
		private TextView tvPshIn;
		private TextView tvPshAt;
		private TextView tvTitle;
		private TextView tvTime;
		private CircleImageView civHead;
		private TextView tvName;
		private TextView tvSection;
		private TextView tvRepCount;
		private TextView tvDesc;
		private View vL;
		private LinearLayout llbbs;
		private LinearLayout bbsItem;
		private View line;
		private View divider;
		private View line1;
		
		/**
		 * Looks up Resources on each call. Day mode uses drawable backgrounds for the row and the
		 * divider line. Night mode uses flat colors and dims the avatar to 0.2 opacity.
		 */
		private void setItemBackgroundColor(){
			Resources re = mContext.getResources();
			if (CSDNApp.isDayFlag) {
				llbbs.setBackgroundColor(re.getColor(R.color.white));
				bbsItem.setBackgroundResource(R.drawable.my_bg_color);
				divider.setBackgroundColor(0xfff8f8f8);
				tvSection.setTextColor(re.getColor(R.color.published_in));
				tvRepCount.setTextColor(re.getColor(R.color.published_in));
				vL.setBackgroundResource(R.drawable.listview_divider);
				tvPshIn.setTextColor(re.getColor(R.color.published_in));
				tvPshAt.setTextColor(re.getColor(R.color.published_in));
				tvTitle.setTextColor(re.getColor(R.color.bbs_hot_list_title));
				tvName.setTextColor(re.getColor(R.color.black));
				tvTime.setTextColor(re.getColor(R.color.published_in));
				tvDesc.setTextColor(re.getColor(R.color.description_color));
				line.setBackgroundColor(re.getColor(R.color.doc_line));
				line1.setBackgroundColor(re.getColor(R.color.doc_line));
				civHead.setAlpha(1.0f);
			}else{
				llbbs.setBackgroundColor(re.getColor(R.color.background_night_big));
				bbsItem.setBackgroundResource(R.drawable.my_bg_night_color);
				divider.setBackgroundColor(re.getColor(R.color.background_night_big));
				tvSection.setTextColor(re.getColor(R.color.night_white));
				tvRepCount.setTextColor(re.getColor(R.color.night_white));
				vL.setBackgroundColor(re.getColor(R.color.divider));
				tvPshIn.setTextColor(re.getColor(R.color.night_white));
				tvPshAt.setTextColor(re.getColor(R.color.night_white));
				tvTitle.setTextColor(re.getColor(R.color.black));
				tvName.setTextColor(re.getColor(R.color.night_white));
				tvTime.setTextColor(re.getColor(R.color.night_white));
				tvDesc.setTextColor(re.getColor(R.color.black));
				line.setBackgroundColor(re.getColor(R.color.divider));
				line1.setBackgroundColor(re.getColor(R.color.divider));
				civHead.setAlpha(0.2f);
			}
		}
	}

}
