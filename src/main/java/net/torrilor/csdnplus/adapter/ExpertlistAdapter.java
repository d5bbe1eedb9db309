/*
 * Binds a list of followed experts to rows of a list view, inflating each row once and keeping its
 * injected views in a Holder stored as the row's tag. Every bind restyles the row for day or night
 * mode, fills channel, recent-post, counts and name, loads the avatar and wires an avatar click
 * that opens the expert's profile screen. Counts and names missing from an item are fetched
 * asynchronously, at most once per item, tracked in two sets. The callbacks write results back
 * into the same item object and call notifyDataSetChanged, so the next bind shows them.
 */
package net.torrilor.csdnplus.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.OtherHisActivity;
import net.torrilor.csdnplus.bean.MyFocusExperts;
import net.torrilor.csdnplus.dataviews.ExpertListView;
import net.torrilor.csdnplus.http.BlogRequestData;
import net.torrilor.csdnplus.http.RequestData2;
import net.torrilor.csdnplus.utils.Utils;

public class ExpertlistAdapter extends BaseAdapter {
	private Context mContext;
	private List<MyFocusExperts> mList = new ArrayList<MyFocusExperts>();
	private ExpertListView expertListView;
	private Resources re;
	private RequestQueue mReq;
	/**
	 * Static, so every adapter instance reuses the first queue created from the application
	 * context rather than building its own.
	 */
	private static RequestQueue sReq;
	/**
	 * Items whose expert info has already been requested. Set.add returning false stops repeat
	 * requests; which items count as equal follows MyFocusExperts' equals and hashCode.
	 */
	private Set<MyFocusExperts> mInfoRequested = new HashSet<MyFocusExperts>();
	/**
	 * Same once-only guard as mInfoRequested, but for nickname requests made in setItemNick.
	 */
	private Set<MyFocusExperts> mNickRequested = new HashSet<MyFocusExperts>();

	/**
	 * The list is kept by reference, so later changes to it show after notifyDataSetChanged. The
	 * context must be an Activity, since it is cast to Activity for the loading dialog and the
	 * nickname request.
	 */
	public ExpertlistAdapter(Context activity, List<MyFocusExperts> list,
			ExpertListView expertListView) {
		mContext = activity;
		mList = list;
		this.expertListView = expertListView;
		re = mContext.getResources();
		// All adapters share one Volley queue. setItemText uses it to fetch missing expert
		// counts.
		if (sReq == null) {
			sReq = Volley.newRequestQueue(activity.getApplicationContext());
		}
		mReq = sReq;
	}

	@Override
	public int getCount() {
		// A null list is treated as empty, giving zero rows.
		return mList != null ? mList.size() : 0;
	}

	@Override
	public MyFocusExperts getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final MyFocusExperts askItem = getItem(position);
		final Holder holder;
		// A null convertView means a new row; otherwise the recycled row's Holder is reused and
		// all its views are rewritten below.
		if (convertView == null) {
			holder = new Holder();
			convertView = View.inflate(mContext,
					R.layout.list_item_specialist, null);
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();

		}
		// 设置item背景
		holder.setItemBackgroundColor();
		// Every setter runs on each bind because a recycled row still shows the previous item's
		// text, visibility and listener.
		holder.setItemText(askItem, holder);
		holder.setItemNick(askItem, holder.tv_nickname);
		holder.displayAskImage(askItem, holder);
		// The click listener is replaced on every bind so a recycled row opens the expert now
		// shown, not the one it held before.
		holder.setHeadListener(askItem, position, holder);
		return convertView;
	}

	private class Holder {
		@ViewInject(R.id.rlspecialist)
		private RelativeLayout rlspecialist;
		@ViewInject(R.id.rlnew)
		private LinearLayout rlnew;

		@ViewInject(R.id.specialist_head)
		private ImageView specialist_head;
		@ViewInject(R.id.whichbelongs)
		private TextView whichbelongs;
		@ViewInject(R.id.tv_nickname)
		private TextView tv_nickname;
		@ViewInject(R.id.tv_descrip)
		private TextView tv_descrip;
		@ViewInject(R.id.tv_update)
		private TextView tv_update;
		@ViewInject(R.id.tv_update_des)
		private TextView tv_update_des;
		@ViewInject(R.id.tv_follow_count)
		private TextView tv_follow_count;
		@ViewInject(R.id.tv_line)
		private View tv_line;
		
		//跳转专家个人页
		private void startHisProfessionActivity(final MyFocusExperts askitem, int position) {
			try {
				// The listener is a static field on OtherHisActivity, overwritten on each avatar
				// click. When called, it shows the loading dialog, refreshes expertListView with
				// true and returns true.
				OtherHisActivity.mOtherHisActivityListener = new OtherHisActivity.OtherHisActivityListener() {
					@Override
					public boolean otherHisActivityListener(String tag) {
							String msg = mContext.getResources().getString(
									R.string.loaddata);
							Utils.showDialog((Activity) mContext, msg);
							expertListView.refresh(true);
							System.out.println("mOtherHisActivityListener");
						return true;

					}
				};
				// The profile screen gets realname, username and a photo URL built from the
				// username.
				String img = Utils.getUserPhotoUrl(askitem.username);
				Bundle bundle = new Bundle();
				bundle.putString("realname", askitem.realname);
				bundle.putString("username", askitem.username);
				bundle.putString("imageUrl", img);
				Intent intent = new Intent(mContext,
						OtherHisActivity.class);
				intent.putExtras(bundle);
				mContext.startActivity(intent);

			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		
		private void setItemBackgroundColor() {
				// Both branches set the same views, so a row recycled across a mode change takes
				// on the current mode. In night mode the head, update badge and channel are dimmed
				// to 0.2 alpha.
				if (CSDNApp.isDayFlag) {
					tv_nickname.setTextColor(re.getColor(R.color.title_color));
					tv_descrip.setTextColor(re.getColor(R.color.empty_background_color));
					tv_follow_count.setTextColor(re.getColor(R.color.empty_background_color));
					tv_line.setBackgroundResource(R.drawable.topbar_shadow);
					rlspecialist.setBackgroundResource(R.drawable.my_bg_color);
					specialist_head.setAlpha(1.0f);
					tv_update.setAlpha(1.0f);
					whichbelongs.setAlpha(1.0f);
				} else {
					tv_nickname.setTextColor(re.getColor(R.color.night_white));
					tv_descrip.setTextColor(re.getColor(R.color.night_white));
					tv_follow_count.setTextColor(re.getColor(R.color.night_white));
					tv_line.setBackgroundColor(re.getColor(R.color.divider));
					rlspecialist.setBackgroundResource(R.drawable.my_bg_night_color);
					specialist_head.setAlpha(0.2f);
					tv_update.setAlpha(0.2f);
					whichbelongs.setAlpha(0.2f);
				}
		}

		private void setItemText(final MyFocusExperts mmExpertList, Holder holder) {
			holder.whichbelongs.setText(mmExpertList.channel);
			// Only "true" shows the new-post views. Any other value, including null, hides them.
			if (mmExpertList.postrecently != null
					&& mmExpertList.postrecently.equals("true")) {
				holder.rlnew.setVisibility(View.VISIBLE);
				holder.tv_update.setVisibility(View.VISIBLE);
				holder.tv_update_des.setText(mmExpertList.blogTitles);
			} else {
				holder.rlnew.setVisibility(View.GONE);
				holder.tv_update.setVisibility(View.GONE);
			}
			// Articles are repost + original + translated, so 2 + 5 + 1 shows "8篇文章"; fans are
			// shown separately.
			int totalCount = mmExpertList.repostCount
					+ mmExpertList.originalCount + mmExpertList.translatedCount;
			// If every count is zero, placeholders are shown and the expert info is fetched. The
			// callback writes the counts back into the item and calls notifyDataSetChanged, so
			// once any count is nonzero the next bind takes the first branch. Each item is fetched
			// only once.
			if (totalCount > 0 || mmExpertList.fansCount > 0) {
				holder.tv_descrip.setText(totalCount + "篇文章");
				holder.tv_follow_count.setText(mmExpertList.fansCount + "人关注");
			} else {
				try {
					holder.tv_descrip.setText("0篇文章");
					holder.tv_follow_count.setText("0人关注");
					// If the request was already sent, the row keeps the zero placeholders and
					// nothing more is sent.
					if (!mInfoRequested.add(mmExpertList)) return;
					BlogRequestData
							.getBlogExpertInfo(
									mReq,
									mmExpertList.id,
									new BlogRequestData.BlogExpertInfoCallBack() {
										@Override
										public void expertInfoCallBack(
												int commentCount,
												int originalCount,
												int repostCount,
												int reserveCount,
												boolean focus,
												int translatedCount,
												int fansCount, int viewCount,
												int pointCount) {
											mmExpertList.commentCount = commentCount;
											mmExpertList.originalCount = originalCount;
											mmExpertList.repostCount = repostCount;
											mmExpertList.focus = focus;
											mmExpertList.fansCount = fansCount;
											mmExpertList.translatedCount = translatedCount;
											mmExpertList.viewCount = viewCount;
											// Triggers a rebind of visible rows, which now finds
											// nonzero counts and takes the first branch.
											notifyDataSetChanged();
										}
									});

				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
		
		private void setItemNick(final MyFocusExperts askItem,
				TextView tv_nick) {
			final TextView tmnickView = tv_nick;
			// Realname is shown as plain text first. Otherwise the nickname is rendered as HTML.
			// If neither is set, the nickname is requested once by username and cached on the item,
			// and the list is rebound when it arrives.
			if (askItem.realname != null && !askItem.realname.isEmpty()) {
				tmnickView.setText(askItem.realname);
			} else {
				if (askItem.nickname != null && !askItem.nickname.equals("")) {
					Utils.setHtmlToTextView(tmnickView, askItem.nickname);
				} else {
					tmnickView.setText("");
					// add is true only the first time, so the empty text stays until the single
					// request's callback fills the nickname.
					if (mNickRequested.add(askItem)) {
					RequestData2.requestNickName(((Activity) mContext),
							new RequestData2.NickNameCallback() {
								@Override
								public void nickname(String nickname) {
									askItem.nickname = nickname;
									notifyDataSetChanged();
								}
							}, askItem.username);
					}
				}
			}
		}
		
		private void displayAskImage(final MyFocusExperts askItem, final Holder holder) {
			// The avatar URL comes from the username alone and is loaded through the app-wide
			// image loader with options1.
			String img = Utils.getUserPhotoUrl(askItem.username);
			CSDNApp.imageLoader.displayImage(img,
					holder.specialist_head, CSDNApp.options1,
					CSDNApp.animateFirstListener);
		}
		
		private void setHeadListener(final MyFocusExperts askItem, final int position, final Holder holder) {
			holder.specialist_head
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						startHisProfessionActivity(
								askItem, position);
					}
				});
		}
		
	}
}
