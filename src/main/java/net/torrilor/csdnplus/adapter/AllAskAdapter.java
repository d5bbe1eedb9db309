/*
 * Fills a list with question rows, one per AskList.AskItem, and reuses inflated rows through a
 * Holder kept in each row's tag. getView runs the same sequence on every row: it sets day or night
 * colors, fills the text fields and the optional best-answer block, sets the asker's nickname and
 * avatar, and then attaches click listeners. A nickname missing from the data is fetched
 * asynchronously through RequestData2. The target view is tagged with its item first, so a late
 * reply is dropped once the row shows another item. Taps on the avatar, nickname or date open a
 * profile screen, and taps on the row body or the answer web view open the question detail screen.
 */
package net.torrilor.csdnplus.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.AskContentActivity;
import net.torrilor.csdnplus.activity.OtherHisActivity;
import net.torrilor.csdnplus.bean.AskList;
import net.torrilor.csdnplus.dataviews.CSDNWebView;
import net.torrilor.roundview.CircleImageView;
import net.torrilor.csdnplus.http.RequestData2;
import net.torrilor.csdnplus.utils.DateConverter;
import net.torrilor.csdnplus.utils.Utils;

public class AllAskAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Replaced by the constructor's list, so the adapter shows the caller's list directly.
	 * getCount treats null as empty, while getItem assumes a non-null list.
	 */
	private List<AskList.AskItem> mList = new ArrayList<AskList.AskItem>();
	/**
	 * Resources are cached once from the context and used for every color lookup while binding.
	 */
	private Resources re;
	
	/**
	 * The context is cast to Activity when nicknames are requested, so it must be an Activity
	 * instance.
	 */
	public AllAskAdapter(Context activity, List<AskList.AskItem> list) {
		this.mContext = activity;
		this.mList = list;
		this.re = mContext.getResources();
	}

	@Override
	public int getCount() {
		return mList != null ? mList.size() : 0;
	}

	@Override
	public AskList.AskItem getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it changes whenever items are inserted or removed before
		// this one.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup paramViewGroup) {

		final AskList.AskItem askItem = getItem(position);
		Holder holder = null;
		
		// New rows are inflated and their annotated Holder fields are filled by ViewUtils.inject.
		// Recycled rows already carry their Holder in the tag.
		if( convertView == null )
		{
			holder = new Holder();
			convertView = View.inflate(mContext, R.layout.list_item_all_ask, null);
			ViewUtils.inject( holder, convertView );
			convertView.setTag( holder );

		}else
			holder = (Holder)convertView.getTag();
		
		// Theme, texts, nickname, avatar and listeners are applied again on each bind, because a
		// recycled row keeps whatever its previous item set.
		holder.setItemBackgroundColor();
		holder.setItemText(askItem);
		holder.setItemNick(askItem,holder.tv_nick);
		holder.displayAskImage(askItem);
		holder.setHeadListener(askItem,position);

		
		return convertView;
	}

	private class Holder {
		@ViewInject(R.id.ask_head) private CircleImageView ask_head;
		@ViewInject(R.id.tv_title) private TextView tv_title;
		@ViewInject(R.id.tv_sub_content) private TextView tv_sub_content;
		@ViewInject(R.id.wv_sub_content) private CSDNWebView wv_sub_content;
		@ViewInject(R.id.tv_sub_date) private TextView tv_sub_date;
		@ViewInject(R.id.tv_sub_nickname) private TextView tv_sub_nickname;
		@ViewInject(R.id.tv_date) private TextView tv_date;
		@ViewInject(R.id.tv_c) private TextView tv_c;
		@ViewInject(R.id.tv_nick) private TextView tv_nick;
		@ViewInject(R.id.tv_answer) private TextView tv_answer;
		@ViewInject(R.id.tv_tags) private TextView tv_tags;
		@ViewInject(R.id.tv_accept) private TextView tv_accept;
		@ViewInject(R.id.flcontent) private FrameLayout flcontent;
		@ViewInject(R.id.divider) private View divider;
		@ViewInject(R.id.line) private View line;
		@ViewInject(R.id.line1) private View line1;
		@ViewInject(R.id.line2) private View line2;
		@ViewInject(R.id.rl_best_answer) private RelativeLayout rlBestAnswer;
		@ViewInject(R.id.ll_ask_item) private LinearLayout ll_ask_item;
		@ViewInject(R.id.llallask) private LinearLayout llallask;
		
		/**
		 * Reads the id and url from mList at index po, not from askitem. The two agree only while
		 * the list is unchanged since the row was bound.
		 */
		private void startDetailActivity(AskList.AskItem askitem,int po) {
			Intent intent = new Intent(mContext, AskContentActivity.class);
			int ask_id = mList.get(po).id;
			intent.putExtra("id", ask_id);
			intent.putExtra("url", mList.get(po).url);
			mContext.startActivity(intent);
		}
		
		/**
		 * Records an analytics event, then opens the profile screen with the username and an
		 * avatar URL built from it. Any exception is printed and swallowed, so a failed launch
		 * leaves the list as it was.
		 */
		private void startHisProfessionActivity(AskList.AskItem askitem, int position) {
			try {
				MobclickAgent.onEvent(mContext, "profile_b_from_ask");
				String img = Utils.getUserPhotoUrl(askitem.username);
				Bundle bundle = new Bundle();
				bundle.putString("username", askitem.username);
				bundle.putString("imageUrl", img);
				Intent intent = new Intent(mContext, OtherHisActivity.class);
				intent.putExtras(bundle);
				mContext.startActivity(intent);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		
		/**
		 * Picks colors from CSDNApp.isDayFlag. Night mode also dims the accept label to half
		 * opacity and the avatar to 0.2.
		 */
		private void setItemBackgroundColor(){
			if(CSDNApp.isDayFlag){
				llallask.setBackgroundColor(0xfff8f8f8);
				tv_title.setTextColor(re.getColor(R.color.black));
				tv_date.setTextColor(re.getColor(R.color.second_title_color));
				tv_nick.setTextColor(re.getColor(R.color.title_color));
				tv_sub_nickname.setTextColor(re.getColor(R.color.title_color));
				tv_sub_date.setTextColor(re.getColor(R.color.second_title_color));
				flcontent.setBackgroundColor(re.getColor(R.color.background));
				ll_ask_item.setBackgroundResource(R.drawable.my_bg_color);
				divider.setBackgroundColor(0xfff8f8f8);
				line.setBackgroundResource(R.drawable.topbar_shadow);
				line1.setBackgroundResource(R.drawable.topbar_shadow);
				line2.setBackgroundResource(R.drawable.topbar_shadow);
				rlBestAnswer.setBackgroundColor(re.getColor(R.color.background));
				tv_accept.setAlpha(1);
				ask_head.setAlpha(1.0f);
			}else{
				llallask.setBackgroundColor(re.getColor(R.color.background_night));
				tv_title.setTextColor(re.getColor(R.color.black));
				tv_date.setTextColor(re.getColor(R.color.night_white));
				tv_nick.setTextColor(re.getColor(R.color.night_white));
				tv_sub_nickname.setTextColor(re.getColor(R.color.night_white));
				tv_sub_date.setTextColor(re.getColor(R.color.night_white));
				tv_sub_content.setTextColor(re.getColor(R.color.black));
				line.setBackgroundColor(re.getColor(R.color.black));
				rlBestAnswer.setBackgroundColor(re.getColor(R.color.my_bg_night_color));
				flcontent.setBackgroundColor(re.getColor(R.color.my_bg_night_color));
				ll_ask_item.setBackgroundResource(R.drawable.my_bg_night_color);
				divider.setBackgroundColor(re.getColor(R.color.background_night_big));
				line.setBackgroundColor(re.getColor(R.color.divider));
				line1.setBackgroundColor(re.getColor(R.color.divider));
				line2.setBackgroundColor(re.getColor(R.color.divider));
				wv_sub_content.setBackgroundColor(re.getColor(R.color.my_bg_night_color));
				tv_accept.setAlpha(0.5f);
				ask_head.setAlpha(0.2f);
			}
		}
		
		private void setItemText(final AskList.AskItem askitem) {
			tv_title.setText(askitem.title);
			
			// created_at is parsed into a Date and then formatted for display.
			String displayTime = DateConverter.displayTime(DateConverter.String2Date(askitem.created_at));
			tv_date.setText("提问于 " + displayTime);
			
			tv_answer.setText("回答 " + askitem.answer_count);
			
			tv_tags.setText("标签:  " + AskList.AskItem.getTags(askitem.tag_list));
			
			// The bounty label shows only for a positive coin count. For example, c_coin 20
			// renders "悬赏 20 C", while 0 hides the label.
			if (askitem.c_coin > 0) {
				tv_c.setVisibility(View.VISIBLE);
				tv_c.setText("悬赏 " + askitem.c_coin + " C");
			} else {
				tv_c.setVisibility(View.GONE);
			}
			
			
			// A best answer counts only when it exists and has a nonzero id; otherwise the whole
			// best-answer block is hidden.
			if (askitem.best_answer!=null&&askitem.best_answer.id!=0) {
				rlBestAnswer.setVisibility(View.VISIBLE);
				// These views are looked up inside rlBestAnswer and shadow the Holder fields of
				// the same names for the rest of this block.
				final TextView tv_sub_nickname = (TextView) rlBestAnswer.findViewById(R.id.tv_sub_nickname);
				TextView tv_sub_date = (TextView) rlBestAnswer.findViewById(R.id.tv_sub_date);
				TextView tv_sub_content = (TextView) rlBestAnswer.findViewById(R.id.tv_sub_content);
				final CSDNWebView wv_sub_content = (CSDNWebView) rlBestAnswer.findViewById(R.id.wv_sub_content);
				
				tv_sub_nickname.setText(askitem.best_answer.nickname);
				// Tagging the view with this item lets the callback write only if the view still
				// belongs to the same item when the reply arrives.
				final TextView tmpnickView = tv_sub_nickname;
				tmpnickView.setTag(askitem);
				RequestData2.requestNickName((Activity) mContext,
						new RequestData2.NickNameCallback() {
							@Override
							public void nickname(String na) {
								if (tmpnickView.getTag() == askitem) {
									Utils.setHtmlToTextView(tmpnickView, na);
								}
							}
						}, askitem.best_answer.username);

				String bestdisplayTime = DateConverter.displayTime(DateConverter.String2Date(askitem.best_answer.created_at));
				tv_sub_date.setText("回答于 " + bestdisplayTime);

				// A best answer with a null body shows an empty text view instead of content.
				if (askitem.best_answer!=null&&askitem.best_answer.body != null) {
					String body = askitem.best_answer.body;
					// Bodies containing image or preformatted tags are loaded into the web view so
					// they render as HTML. Any other body is flattened to plain text, so
					// "<b>ok</b>" shows as "ok".
					if (body.contains("<img") || body.contains("<pre")) {

						wv_sub_content.setVisibility(View.VISIBLE);
						tv_sub_content.setVisibility(View.GONE);
						wv_sub_content.loadDataWithWrap(body.trim(), 1);
						// The web view's background is reapplied after loading so it matches the
						// current theme.
						int bgColor;
						if (CSDNApp.isDayFlag) {
							bgColor = re.getColor(R.color.background);
						}else {
							bgColor = re.getColor(R.color.my_bg_night_color);
						}
						wv_sub_content.setBackgroundColor(bgColor);
					} else {
						wv_sub_content.setVisibility(View.GONE);
						tv_sub_content.setVisibility(View.VISIBLE);
						Utils.setHtmlToTextView(tv_sub_content,Html.fromHtml(body.trim()).toString());
					}
				} else {
					wv_sub_content.setVisibility(View.GONE);
					tv_sub_content.setVisibility(View.VISIBLE);
					tv_sub_content.setText("");
				}
			} else {
				rlBestAnswer.setVisibility(View.GONE);
			}
		}

		private void setItemNick(final AskList.AskItem askItem, TextView tv_nick) {
			final TextView tmnickView = tv_nick;
			tmnickView.setTag(askItem);
			// A nickname already on the item is shown at once. Otherwise it is fetched and stored
			// back into askItem.nickname, so later binds of the same item skip the request.
			if (askItem.nickname != null && !askItem.nickname.equals("")) {
				Utils.setHtmlToTextView(tmnickView, askItem.nickname);
			} else {
				RequestData2.requestNickName((Activity) mContext,
						new RequestData2.NickNameCallback() {
							@Override
							public void nickname(String nickname) {
								askItem.nickname = nickname;
								if (tmnickView.getTag() == askItem) {
									Utils.setHtmlToTextView(tmnickView, nickname);
								}
							}
						}, askItem.username);
			}
		}
		

		/**
		 * The avatar URL is derived from the username and loaded through the shared CSDNApp image
		 * loader and display options.
		 */
		private void displayAskImage(AskList.AskItem askItem) {
			String img = Utils.getUserPhotoUrl(askItem.username);
			CSDNApp.imageLoader.displayImage(img, ask_head,
					CSDNApp.options, CSDNApp.animateFirstListener);
		}
		
		/**
		 * Listeners are replaced on every bind, so they capture this item and position rather than
		 * those of the row's previous item.
		 */
		private void setHeadListener(final AskList.AskItem askItem, final int position) {

			ask_head.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					startHisProfessionActivity(askItem,position);
				}
			});
			
			tv_nick.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					startHisProfessionActivity(askItem,position);
				}
			});
			
			tv_date.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					startHisProfessionActivity(askItem,position);
				}
			});
			ll_ask_item.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					startDetailActivity(askItem,position);
				}
			});
			
			// Touches on the answer web view are consumed (the handler returns true) and handled
			// here. Down darkens the background as press feedback, up restores it and opens the
			// detail screen, and cancel only restores it. In night mode only the web view's color
			// changes; ll_ask_item is left as it is.
			wv_sub_content.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View arg0, MotionEvent arg1) {
					int tempColor = re.getColor(R.color.white);
					int tempBlackColor = re.getColor(R.color.my_bg_color);
					
					switch (arg1.getAction()) {
					case MotionEvent.ACTION_DOWN:
						if (CSDNApp.isDayFlag) {
							wv_sub_content.setBackgroundColor(tempBlackColor);
							ll_ask_item.setBackgroundColor(tempBlackColor);
						}else {
							wv_sub_content.setBackgroundColor(re.getColor(R.color.my_bg_night_color1));
						}
						break;
					case MotionEvent.ACTION_UP:
						if (CSDNApp.isDayFlag) {
							wv_sub_content.setBackgroundColor(re.getColor(R.color.background));
							ll_ask_item.setBackgroundColor(tempColor);
						}else {
							wv_sub_content.setBackgroundColor(re.getColor(R.color.my_bg_night_color));
						}
						
						startDetailActivity(askItem,position);
						break;
					case MotionEvent.ACTION_CANCEL:
						if (CSDNApp.isDayFlag) {
							wv_sub_content.setBackgroundColor(re.getColor(R.color.background));
							ll_ask_item.setBackgroundColor(tempColor);
						}else {
							wv_sub_content.setBackgroundColor(re.getColor(R.color.my_bg_night_color));
						}
						break;
					default:
						break;
					}
					return true;
				}
			});
			
		
		}
	}
}
