/*
 * Shows a blog's comments as a vertical stack of inflated rows, one per AllBlogCommentList item,
 * themed by the global day/night flag. setCommentItems replaces the whole list and rebuilds
 * through refreshViews, while addCommentItems appends items and inflates only the new rows. Each
 * row loads the author's avatar, asks RequestData2 for a nickname in the background, and opens the
 * author's profile when the avatar is tapped. With no items, a placeholder layout is shown instead
 * of rows.
 */
package net.torrilor.csdnplus.dataviews;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.OtherHisActivity;
import net.torrilor.csdnplus.bean.AllBlogCommentList;
import net.torrilor.csdnplus.http.RequestData2;
import net.torrilor.csdnplus.utils.DateConverter;
import net.torrilor.csdnplus.utils.Utils;

public class BlogListView extends LinearLayout {
	/**
	 * Starts as an empty list so addCommentItems can append before setCommentItems is ever called;
	 * setCommentItems stores the caller's own list object, so later appends also grow that
	 * caller's list.
	 */
	private List<AllBlogCommentList> commentItems=new ArrayList<AllBlogCommentList>();
	private Context mContext;
	
	public BlogListView(Context context) {
		super(context);
		mContext=context;
	}

	public BlogListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext=context;
	}

	public BlogListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext=context;
	}

	/**
	 * Rebuilds every row from the new list; passing null or an empty list leaves only the
	 * empty-state layout.
	 */
	public void setCommentItems(List<AllBlogCommentList> commentItems) {
		this.commentItems = commentItems;
		refreshViews();
	}
	
	/**
	 * Does not clear existing rows: the items join the held list and only rows for them are
	 * inflated below the current ones. A null or empty argument changes nothing.
	 */
	public void addCommentItems(List<AllBlogCommentList> commentItems) {
		if (commentItems != null && commentItems.size() > 0) {
			this.commentItems.addAll(commentItems);
			addViews(commentItems);
		}
	}

	public void refreshViews() {
		if (commentItems != null) {
			removeAllViews();
			if (commentItems.size() > 0) {
				for (int j = 0; j < commentItems.size(); j++) {
					addCommentItemView(commentItems.get(j), j);
				}
			} else {
				setEmptyView();
			}
		} else {
			setEmptyView();
		}
	}

	private void addViews(List<AllBlogCommentList> commentItems) {
		if (commentItems != null && commentItems.size() > 0) {
			for (int j = 0; j < commentItems.size(); j++) {
				addCommentItemView(commentItems.get(j), j);
			}
		}
	}

	@SuppressLint("ClickableViewAccessibility")
	private void addCommentItemView(final AllBlogCommentList commentItem, int position) {
		final View view;
		// The layout is chosen from CSDNApp.isDayFlag when the row is inflated, so existing rows
		// keep their theme after the flag changes until refreshViews rebuilds them.
		if(CSDNApp.isDayFlag){
			view = View.inflate(getContext(), R.layout.layout_blog_item, null);
		}else{
			view = View.inflate(getContext(), R.layout.layout_blog_item_night, null);
		}
		ImageView imageView = (ImageView) view.findViewById(R.id.iv_head);
		TextView line = (TextView) view.findViewById(R.id.line);
		final TextView tv_nickname = (TextView) view.findViewById(R.id.tv_nickname);
		TextView tv_date = (TextView) view.findViewById(R.id.tv_date);
		CSDNWebView tv_body = (CSDNWebView) view.findViewById(R.id.tv_body);
		TextView tvbodyy = (TextView) view.findViewById(R.id.tvbody);
		
		String imgUrl=Utils.getUserPhotoUrl(commentItem.username);
		getResources();
		CSDNApp.imageLoader.displayImage(imgUrl,imageView, CSDNApp.options);
		
		line.setVisibility(View.GONE);
		
		// mContext is cast to Activity, so this view must be created with an Activity context. The
		// nickname arrives later through the callback, and tv_nickname keeps its layout text until
		// then. A null or empty answer shows the username instead, but the raw answer is still
		// stored on the item.
		RequestData2.requestNickName((Activity)mContext, new RequestData2.NickNameCallback() {
			
			@Override
			public void nickname(String nickname) {
				tv_nickname.setText(nickname!=null&&!nickname.isEmpty()?nickname:commentItem.username);
				commentItem.nickname=nickname;
			}
		}, commentItem.username);
		
		imageView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				StartOtherMyActivity(commentItem);
			}
		});
		tv_body.loadDataWithWrap(commentItem.content,1);
		
		// Content with images or code blocks goes to the web view, plain text to the text view
	    if(commentItem.content.contains("<img")||commentItem.content.contains("<pre")){
			tv_body.setVisibility(View.VISIBLE);
			tvbodyy.setVisibility(View.GONE);
			tv_body.loadDataWithWrap(commentItem.content,1);
			}else{
	        tv_body.setVisibility(View.GONE);
	        tvbodyy.setVisibility(View.VISIBLE);
			Utils.setHtmlToTextView(tvbodyy, Utils.trimString(commentItem.content));
	        }
	     
		// Parse or format errors are only printed, so the date keeps its layout default and the
		// row is still added.
		try {
			String displayTime = DateConverter.displayTime(DateConverter.String2Date(commentItem.create_at));
			tv_date.setText(displayTime);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		this.addView(view);
	}
	
	/**
	 * Opens the author's profile after logging an analytics event. It passes the username and the
	 * same avatar URL used for the row; any exception is printed and the tap has no effect.
	 */
	private void StartOtherMyActivity(AllBlogCommentList commentItem){
		try {
			String imgUrl=Utils.getUserPhotoUrl(commentItem.username);
			MobclickAgent.onEvent(mContext, "profile_b_from_blog");
			Bundle bundle = new Bundle();
			bundle.putString("username", commentItem.username);
			bundle.putString("imageUrl", imgUrl);
			Intent intent = new Intent(mContext,
					OtherHisActivity.class);
			intent.putExtras(bundle);
			mContext.startActivity(intent);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Every row is removed before the placeholder goes in, so this path never leaves rows and the
	 * placeholder together. Either branch replaces the View created first.
	 */
	public void setEmptyView() {
		removeAllViews();
		this.invalidate();
		View view = new View(getContext());
		if(CSDNApp.isDayFlag){
			view = View.inflate(getContext(), R.layout.empty_comment_list, null);
		}else{
			view = View.inflate(getContext(), R.layout.empty_comment_list_night, null);
		}
		this.addView(view);
	}

	/**
	 * Same as setEmptyView, but uses the night placeholder whatever CSDNApp.isDayFlag says.
	 */
	public void setNightEmptyView() {
		removeAllViews();
		this.invalidate();
		View view = View.inflate(getContext(), R.layout.empty_comment_list_night, null);
		this.addView(view);
	}

}
