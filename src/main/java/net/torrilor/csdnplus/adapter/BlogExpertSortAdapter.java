/*
 * Binds a list of expert records to recycled list rows and handles the avatar and follow-button
 * taps on each row. getView reuses a Holder kept in the row's tag, then applies theme colours,
 * counts and follow state, the display name, the avatar and the click listeners, in that order. An
 * item whose article and fan counts are all zero gets one info request through a Volley queue
 * shared by every adapter instance; the callback writes the counts into the item and redraws.
 * Follow and unfollow replies update the item's focus and fan count. The holder's boundItem and
 * the name view's tag make late replies skip repainting a row that now shows another item.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.BlogExpertSortActivity;
import net.torrilor.csdnplus.activity.OtherHisActivity;
import net.torrilor.csdnplus.bean.ExpertList;
import net.torrilor.csdnplus.bean.Relation;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.http.BlogExpertRequestData;
import net.torrilor.csdnplus.http.BlogRequestData;
import net.torrilor.csdnplus.http.RequestData2;
import net.torrilor.csdnplus.utils.Utils;

public class BlogExpertSortAdapter extends BaseAdapter{

	private Context mContext;
	/**
	 * The constructor replaces this list with the caller's list, so the adapter reads and changes
	 * that same list; getCount treats a null list as empty.
	 */
	private List<ExpertList> mExpertList = new ArrayList<ExpertList>();
	/**
	 * 列表项控件持有者，由 xutils 注入
	 */
	private class Holder{
		@ViewInject(R.id.rlspecialist) private RelativeLayout rlspecialist;
		@ViewInject(R.id.specialist_head) private ImageView specialist_head;
		@ViewInject(R.id.tv_nickname) private TextView tv_nickname;//昵称
		@ViewInject(R.id.tv_body) private TextView tv_body;//体
		@ViewInject(R.id.tv_descrip) private TextView tv_descrip;//文章数
		@ViewInject(R.id.tv_follow_count) private TextView tv_follow_count;//关注数
		@ViewInject(R.id.bt_follow) private TextView bt_follow;//关注按钮
		@ViewInject(R.id.tv_line) private View tv_line;//线
		/**
		 * The item this holder was last bound to, set in setHeadListener; follow callbacks compare
		 * it by reference to decide whether the row still shows the item they changed.
		 */
		private ExpertList boundItem;
		
		/**
		 * Passes the username and an avatar URL built from it to the profile screen in a Bundle;
		 * any exception is printed and swallowed, so a failed start leaves the list as it was.
		 */
		private void startHisProfessionActivity(ExpertList mmExpertList,int position){
			try {
				String img = Utils.getUserPhotoUrl(mmExpertList.username);
				Bundle bundle = new Bundle();
				bundle.putString("username", mmExpertList.username);
				bundle.putString("imageUrl", img);
				Intent intent = new Intent(mContext,OtherHisActivity.class);
				intent.putExtras(bundle);
				mContext.startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		/**
		 * 设置背景颜色
		 */
		private void setItemBackgroundColor(){
			// Both branches set alpha and backgrounds because holders are recycled: a row drawn in
			// night mode at 0.2 alpha must be reset to 1.0 when it is reused in day mode.
			if(CSDNApp.isDayFlag){
				tv_nickname.setTextColor(re.getColor(R.color.title_color));
				tv_descrip.setTextColor(re.getColor(R.color.empty_background_color));
				tv_follow_count.setTextColor(re.getColor(R.color.empty_background_color));
				tv_line.setBackgroundResource(R.drawable.topbar_shadow);
				rlspecialist.setBackgroundResource(R.drawable.my_bg_color);
				specialist_head.setAlpha(1.0f);
				bt_follow.setAlpha(1.0f);
			}else{
				tv_nickname.setTextColor(re.getColor(R.color.night_white));
				tv_descrip.setTextColor(re.getColor(R.color.night_white));
				tv_follow_count.setTextColor(re.getColor(R.color.night_white));
				rlspecialist.setBackgroundResource(R.drawable.my_bg_night_color);
				tv_line.setBackgroundColor(re.getColor(R.color.divider));
				specialist_head.setAlpha(0.2f);
				bt_follow.setAlpha(0.2f);
			}
		}
		/**
		 * The body text is hidden when it is null or only whitespace, so an empty line takes no
		 * space in the row.
		 */
		private void setItemText(final ExpertList mmExpertList,final Holder holder){
			//体显示
			if (mmExpertList.content == null || mmExpertList.content.trim().equals("")) {
				tv_body.setVisibility(View.GONE);
			}else {
				tv_body.setVisibility(View.VISIBLE);
				tv_body.setText(mmExpertList.content);
			}
			// The article count sums three kinds; for example 3 reposts, 10 originals and 2
			// translations show as "15篇文章".
			int totalCount = mmExpertList.repostCount+mmExpertList.originalCount+mmExpertList.translatedCount;
			// An item with no articles and no fans is treated as not yet loaded: it shows zero
			// placeholders and the unfollowed button while its details are fetched.
			if(totalCount <= 0 && mmExpertList.fansCount <= 0){
				try {
					holder.tv_descrip.setText("0篇文章");
					holder.tv_follow_count.setText("0人关注");
					holder.bt_follow.setBackgroundResource(R.drawable.jgz);
					holder.bt_follow.setTextColor(re.getColor(R.color.sliding_c));
					holder.bt_follow.setText(re.getString(R.string.add_follow));
					holder.bt_follow.setPadding(0, 0, 0, 0);
					// Each item's info is requested at most once, so all-zero results do not repeat.
					if (mInfoRequested.add(mmExpertList)) {
					// The callback writes the counts and focus straight into the shared item, so
					// the next getView for it takes the else branch if any of those counts is
					// positive.
					BlogRequestData.getBlogExpertInfo(mReq,mmExpertList.id,new BlogRequestData.BlogExpertInfoCallBack(){

						@Override
						public void expertInfoCallBack(int cc, int oc, int rc,
								int r, boolean f,int tc, int fc, int vc, int p) {
							mmExpertList.commentCount = cc;
							mmExpertList.originalCount = oc;
							mmExpertList.repostCount = rc;
							mmExpertList.fansCount = fc;
							mmExpertList.translatedCount = tc;
							mmExpertList.focus = f;
							// Redrawing the whole list repaints whichever row now shows this item,
							// so a recycled holder is never written to directly here.
							notifyDataSetChanged();
						}
						
					});
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else{
				holder.tv_descrip.setText(totalCount+"篇文章");
				holder.tv_follow_count.setText(mmExpertList.fansCount+"人关注");
				// The padding is reset after each background change because setting a drawable
				// background can apply that drawable's own padding to the button.
				if(mmExpertList.focus){
					holder.bt_follow.setBackgroundResource(R.drawable.ygz);
					holder.bt_follow.setTextColor(re.getColor(R.color.sliding_user_name));
					holder.bt_follow.setText(re.getString(R.string.have_follow));
				}else{
					holder.bt_follow.setBackgroundResource(R.drawable.jgz);
					holder.bt_follow.setTextColor(re.getColor(R.color.sliding_c));
					holder.bt_follow.setText(re.getString(R.string.add_follow));
				}
				holder.bt_follow.setPadding(0, 0, 0, 0);
			}
		}
		/**
		 * Uses the real name first, then the nickname rendered as HTML, and otherwise asks the
		 * server for the nickname by username. The item is stored in the view's tag so that a late
		 * reply only fills the view if it still shows the same item, compared by reference.
		 */
		private void setItemNick(final ExpertList mmExpertList,final TextView tv_nick){
			final TextView tmnickView = tv_nick;
			tmnickView.setTag(R.id.tv_nickname, mmExpertList);
			if (mmExpertList.realname != null && !mmExpertList.realname.isEmpty()) {
				tmnickView.setText(mmExpertList.realname);
			} else if(mmExpertList.nickname!=null && ! mmExpertList.nickname.equals("") ){
				Utils.setHtmlToTextView(tmnickView, mmExpertList.nickname);
			}else{
				// The cast means the adapter must be built with an Activity context.
				RequestData2.requestNickName((Activity)mContext, new RequestData2.NickNameCallback(){

					@Override
					public void nickname(String n) {
						// The nickname is cached on the item even when the view has moved on, so
						// the next bind uses the cached nickname and does not request it again.
						mmExpertList.nickname = n;
						if (tmnickView.getTag(R.id.tv_nickname) == mmExpertList) {
							Utils.setHtmlToTextView(tmnickView, n);
						}
					}
					
				}, mmExpertList.username);
			}
		}
		private void displayAskImage(final ExpertList mmExpertList,final Holder holder){
			// The avatar URL is derived only from the username, and the shared image loader
			// displays it with the app-wide options.
			String img = Utils.getUserPhotoUrl(mmExpertList.username);
			CSDNApp.imageLoader.displayImage(img, holder.specialist_head, CSDNApp.options, CSDNApp.animateFirstListener);
		}
		/**
		 * Listeners are reattached on every bind. They read the item from the list by position
		 * when clicked, so they act on whatever sits at that index at tap time.
		 */
		private void setHeadListener(final List<ExpertList> mExpertList,final int position,final Holder holder) {
			holder.boundItem = mExpertList.get(position);
			
			specialist_head.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					startHisProfessionActivity(mExpertList.get(position), position);
				}
			});
			bt_follow.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// The flag is set on every follow-button tap, before the request's outcome is
					// known.
					BlogExpertSortActivity.whetherModifyFlag = true;
					if(mExpertList.get(position).focus){
						BlogExpertRequestData.requestUnAttention((Activity)mContext, mExpertList.get(position).username, new BlogExpertRequestData.UnAttentionCallback(){

							@Override
                            public void unAttentionCallback(String body) {
                                try {
                                    ResponseResult<Relation> ret = new Gson().fromJson(body,  
                                            new TypeToken<ResponseResult<Relation>>() {  
                                            }.getType());  
                                    // Local state changes only when the code is 2000 and succ is
                                    // 1. Another code shows a failure toast, and a different succ
                                    // shows only the server's message.
                                    if (ret.getCode() == 2000) {
                                        Relation r = ret.getData();
                                        Utils.showTextToast(r.getMsg());
                                        if (r.getSucc() == 1) {
                                            // 取消关注成功
                                            mExpertList.get(position).focus = false;
                                            // When the holder has been rebound to another item,
                                            // only the data is updated, and the row shows it on
                                            // its next bind.
                                            boolean bound = holder.boundItem == mExpertList.get(position);
                                            if (bound) {
                                            holder.bt_follow.setBackgroundResource(R.drawable.jgz);
                                            holder.bt_follow.setTextColor(re.getColor(R.color.sliding_c));
                                            holder.bt_follow.setText(re.getString(R.string.add_follow));
                                            holder.bt_follow.setPadding(0, 0, 0, 0);
                                            }
                                            // The fan count is adjusted even when the row is no
                                            // longer bound, so the data stays right; for example
                                            // 12 fans become 11 after an unfollow.
                                            mExpertList.get(position).fansCount = mExpertList.get(position).fansCount - 1;
                                            if (bound) {
                                            holder.tv_follow_count.setText(Integer.toString(mExpertList.get(position).fansCount)+"人关注");
                                            }
                                        }
                                    }else {
                                    	Utils.showTextToast("取消关注失败");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Placed after the try block, so it runs whether parsing succeeded
                                // or threw.
                                Utils.dismissDialog();
                            }
							
						});
					}else{
						BlogExpertRequestData.requestAttention((Activity)mContext, mExpertList.get(position).username, new BlogExpertRequestData.AttentionCallback(){
							
							@Override
                            public void attentionCallback(String body) {
                                try {
                                    ResponseResult<Relation> ret = new Gson().fromJson(body,  
                                            new TypeToken<ResponseResult<Relation>>() {  
                                            }.getType());  
                                    if (ret.getCode() == 2000) {
                                        Relation r = ret.getData();
                                        Utils.showTextToast(r.getMsg());
                                        if (r.getSucc() == 1) {
                                            // 关注成功
                                            mExpertList.get(position).focus = true;
                                            boolean bound = holder.boundItem == mExpertList.get(position);
                                            if (bound) {
                                            holder.bt_follow.setBackgroundResource(R.drawable.ygz);
                                            holder.bt_follow.setTextColor(re.getColor(R.color.sliding_user_name));
                                            holder.bt_follow.setText(re.getString(R.string.have_follow));
                                            holder.bt_follow.setPadding(0, 0, 0, 0);
                                            }
                                            // It mirrors the unfollow path; for example 11 fans
                                            // become 12 after a successful follow.
                                            mExpertList.get(position).fansCount = mExpertList.get(position).fansCount + 1;
                                            if (bound) {
                                            holder.tv_follow_count.setText(Integer.toString(mExpertList.get(position).fansCount)+"人关注");
                                            }
                                        }
                                    }else {
                                    	Utils.showTextToast("关注失败");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                Utils.dismissDialog();
                            }
							
						});
					}
					holder.bt_follow.setPadding(0, 0, 0, 0);
					notifyDataSetChanged();
				}
			});
		}
	}
	/**
	 * A single static request queue is created on first use from the application context and
	 * shared by all instances; the Resources are cached for the colour and string lookups.
	 */
	public BlogExpertSortAdapter(Context activity,List<ExpertList> mList) {
		this.mContext = activity;
		mExpertList = mList;
		// All adapter instances share one Volley request queue, bound to the application context.
		if (sReq == null) {
			sReq = Volley.newRequestQueue(mContext.getApplicationContext());
		}
		mReq = sReq;
		re = mContext.getResources();
	}
	@Override
	public int getCount() {
		return mExpertList != null ? mExpertList.size() : 0;
	}

	@Override
	public ExpertList getItem(int position) {
		return mExpertList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids are not stable when the list changes.
		return position;
	}
	
	private static RequestQueue sReq;
	private RequestQueue mReq;
	private Resources re;
	/**
	 * Items are tracked by reference, not by equals: two records with equal fields are counted
	 * separately, and an item replaced by a new object is requested again.
	 */
	private final Set<ExpertList> mInfoRequested = Collections.newSetFromMap(new IdentityHashMap<ExpertList, Boolean>());
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ExpertList mmExpertList = getItem(position);
		Holder holder;
		// Rows are inflated and injected only when no recycled view is given; otherwise the holder
		// stored in the tag is reused.
		if (convertView == null) {
			holder = new Holder();
			convertView = View.inflate(mContext, R.layout.list_item_specialist_sort, null);
			ViewUtils.inject(holder,convertView);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// Every bind rewrites the colours, texts and listeners, because a reused holder still
		// carries the previous item's state.
		holder.setItemBackgroundColor();
		holder.setItemText(mmExpertList, holder);
		holder.setItemNick(mmExpertList,holder.tv_nickname);
		holder.displayAskImage(mmExpertList, holder);
		holder.setHeadListener(mExpertList, position, holder);
		return convertView;
	}
}
