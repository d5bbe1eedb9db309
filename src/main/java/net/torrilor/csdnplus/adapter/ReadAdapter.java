/*
 * Binds a list of feed items into reusable list rows, one row per item. getView inflates or
 * recycles a row and hands it to Holder, which first applies day or night colours from
 * CSDNApp.isDayFlag and then fills in the content. The content comes from InfoContent. The item's
 * type string chooses the source label, the avatar, which extra rows are visible, and whether
 * counters and time are shown. For the "read" source, the title colour also reflects read state
 * kept in shared preferences. Publisher nicknames that are missing are fetched asynchronously and
 * written back into the item.
 */
package net.torrilor.csdnplus.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.InfoContent;
import net.torrilor.roundview.CircleImageView;
import net.torrilor.csdnplus.fragment.ReadFragment;
import net.torrilor.csdnplus.http.RequestData2;
import net.torrilor.csdnplus.utils.DateConverter;
import net.torrilor.csdnplus.utils.Utils;
import net.torrilor.csdnplus.utils.VolleyTool;

/**
 * 新闻列表的adapter
 */
public class ReadAdapter extends BaseAdapter {
	/**
	 * The caller's list is stored by reference, not copied, so changes made to it appear once the
	 * adapter is notified.
	 */
	private List<InfoContent> newInfoList = new ArrayList<InfoContent>();
	private Context mContext;
	private int layoutId;
	private String from;
	private Resources re;

	public ReadAdapter(Context context, int layoutId,
                       List<InfoContent> newInfoList, String from) {
		super();
		this.mContext = context;
		this.layoutId = layoutId;
		this.newInfoList = newInfoList;
		this.from = from;
		// Resources are cached once here so Holder can look up colours and strings on every bind.
		re = context.getResources();

	}

	@Override
	public int getCount() {
		// A null list is treated as empty, so the list view shows no rows instead of failing.
		return newInfoList != null ? newInfoList.size() : 0;
	}

	@Override
	public InfoContent getItem(int position) {
		return newInfoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is the only ID available, so IDs are not stable when the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final InfoContent infoContent = getItem(position);
		Holder holder;
		// On first use a row is inflated and its @ViewInject fields are filled by ViewUtils. The
		// holder is stored as the tag, so recycled rows skip both the inflation and the lookups.
		if (convertView == null) {
			holder = new Holder();
			convertView = View.inflate(mContext, layoutId, null);
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		// Colours are applied before content on every bind. A recycled row may carry the other
		// theme, and the read-state title colour set next must override the day/night default.
		holder.setItemBackgroundColor();
		holder.setItemContent(infoContent, holder.tv_pub,holder.secondTitle,holder.tv_read_sourse_web);

		return convertView;
	}

	/**
	 * Caches one row's child views. Both tv_read_sourse_web and tv_web_s are bound to the same
	 * view id, so they refer to the same TextView.
	 */
	private class Holder {
		@ViewInject(R.id.tv_read_news_publisher)
		public TextView tv_pub;
		@ViewInject(R.id.ll_read_item)
		public LinearLayout ll_read_item;
		@ViewInject(R.id.ll_readlist_item)
		public LinearLayout ll_readlist_item;
		@ViewInject(R.id.divider)
		public View divider;
		@ViewInject(R.id.civ_user_read_news_item)
		private CircleImageView civ_head;
		@ViewInject(R.id.tv_time)
		private TextView tv_time;

		@ViewInject(R.id.tv_title)
		private TextView tv_title;
		@ViewInject(R.id.tv_description)
		private TextView tv_description;
		@ViewInject(R.id.tv_read_news_published_at)
		public TextView tv_pub_at;

		@ViewInject(R.id.tv_read_sourse_web)
		public TextView tv_read_sourse_web;
		@ViewInject(R.id.iv_head)
		private NetworkImageView iv_head;

		@ViewInject(R.id.tvup)
		public TextView tvup;
		@ViewInject(R.id.tvcomment)
		public TextView tvcomment;

		@ViewInject(R.id.secondTitle)
		public LinearLayout secondTitle;
		@ViewInject(R.id.ll_web_source)
		public LinearLayout web_source;
		@ViewInject(R.id.tv_read_sourse_web_name)
		public TextView tv_web;

		@ViewInject(R.id.tv_read_sourse_web)
		public TextView tv_web_s;

		/**
		 * Every view styled in one branch is also styled in the other, except tv_title, which only
		 * the day branch colours here. The images are dimmed to alpha 0.2 at night and restored to
		 * 1.0 by day, since recycled rows keep whatever alpha they had.
		 */
		private void setItemBackgroundColor() {
			// 设置item的背景色
			if (CSDNApp.isDayFlag) {
				ll_readlist_item.setBackgroundColor(re
						.getColor(R.color.backgroung_bay));
				ll_read_item.setBackgroundResource(R.drawable.my_bg_color);
				tv_title.setTextColor(re.getColor(R.color.read_list_title));
				tv_time.setTextColor(re.getColor(R.color.published_in));
				tv_pub.setTextColor(re.getColor(R.color.read_list_username));
				tv_pub_at.setTextColor(re.getColor(R.color.published_in));
				tv_web.setTextColor(re.getColor(R.color.published_in));
				tv_web_s.setTextColor(re.getColor(R.color.read_list_source));
				divider.setBackgroundColor(re
						.getColor(R.color.listview_line_background_color));
				iv_head.setAlpha(1.0f);
				civ_head.setAlpha(1.0f);
			} else {
				ll_readlist_item.setBackgroundColor(re
						.getColor(R.color.background_night));
				ll_read_item.setBackgroundResource(R.drawable.my_bg_night_color);
				tv_time.setTextColor(re.getColor(R.color.night_white));
				tv_web.setTextColor(re.getColor(R.color.night_white));
				tv_pub_at.setTextColor(re.getColor(R.color.night_white));
				tv_pub.setTextColor(re.getColor(R.color.night_white));
				tv_web_s.setTextColor(re.getColor(R.color.night_white));
				divider.setBackgroundColor(re
						.getColor(R.color.background_night_big));

				iv_head.setAlpha(0.2f);
				civ_head.setAlpha(0.2f);

			}
		}

		private void setItemContent(final InfoContent infoContent, TextView tv_pub, LinearLayout secondTitle,TextView tv_read_sourse_web) {
			// 设置item的内容
			tv_pub.setTag(infoContent);
			// Tagging tv_pub with the item lets the asynchronous nickname callback check that the
			// row still shows this item. If getType() is null, the equals call throws, the catch
			// below swallows it, and the counters keep their old values.
			try {
				if (infoContent.getType().equals("knowlege")) {
					Utils.setHtmlToTextView(tv_title,infoContent.getName());
				} else if (infoContent.getTitle() != null
						&& !infoContent.getTitle().equals("")) {
					Utils.setHtmlToTextView(tv_title,infoContent.getTitle().trim());
				} else {
					Utils.setHtmlToTextView(tv_title,"");
				}

				/**
				 * 根据资讯或者精华的已读状态设置标题颜色
				 */

				if (from.equals("read")) {

					Resources re = mContext.getResources();

					switch (ReadFragment.NewsOrHotFlag) {
						case 0:

							String newsReadOrNot = CSDNApp.readOrNotNewPref
									.getString(infoContent.getId(), "0");
							// An item counts as read only when its stored value is "1"; an ID that
							// is missing defaults to "0".
							if (newsReadOrNot.equals("1")) {
								tv_title.setTextColor(re
										.getColor(R.color.click_read));

							} else {
								if (CSDNApp.isDayFlag) {
									tv_title.setTextColor(re
											.getColor(R.color.title_color));

								} else {
									tv_title.setTextColor(re
											.getColor(R.color.night_white));

								}
							}
							break;

						case 1:
							String hotReadOrNot = CSDNApp.readOrNotHotPref
									.getString(infoContent.getId(), "0");
							if (hotReadOrNot.equals("1")) {
								tv_title.setTextColor(re
										.getColor(R.color.click_read));
							} else {
								if (CSDNApp.isDayFlag) {
									tv_title.setTextColor(re
											.getColor(R.color.title_color));
								} else {
									tv_title.setTextColor(re
											.getColor(R.color.night_white));
								}
							}
							break;

					}

				} else {

					if (CSDNApp.isDayFlag) {
						tv_title.setTextColor(re
								.getColor(R.color.title_color));
					} else {
						tv_title.setTextColor(re.getColor(R.color.night_white));
					}

				}
				// Items of type "knowlege" have no up or comment counts, so those views keep
				// whatever the recycled row last showed.
				if(!infoContent.getType().equals("knowlege")) {
					tvup.setText(infoContent.getUps());
					tvcomment.setText(infoContent.getComments());
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			if (infoContent != null) {
				try {

					String getType = infoContent.getType();
					// The type sets the publisher label, the avatar icon and the visibility of the
					// source rows. A type not listed leaves an empty author and the unknown icon,
					// and changes no visibility.
					if (getType != null && !getType.equals("") ) {
						String author = "";
						int icon = R.drawable.web_icon_unknow;

						switch (getType) {
							case "knowlege":
								author = re.getString(R.string.knowledge_base);
								tv_web.setText(author);

								secondTitle.setVisibility(View.GONE);
								tv_read_sourse_web.setVisibility(View.GONE);

								break;
							case "news":
								author = "CSDN资讯";
								icon = R.drawable.web_icon_csdn;
								web_source.setVisibility(View.GONE);

								secondTitle.setVisibility(View.VISIBLE);
								tv_read_sourse_web.setVisibility(View.VISIBLE);

								break;
							case "blog":
								author = "CSDN博客";
								icon = R.drawable.web_icon_csdn;
								web_source.setVisibility(View.GONE);
								secondTitle.setVisibility(View.VISIBLE);
								tv_read_sourse_web.setVisibility(View.VISIBLE);
								break;

							case "content_center":
								author = infoContent.getSource_name();
								String url = "";

								url = analyticalHost(infoContent.getUrl());
								icon = analyticalHostToIcon(url);
								web_source.setVisibility(View.GONE);
								secondTitle.setVisibility(View.VISIBLE);
								tv_read_sourse_web.setVisibility(View.VISIBLE);
								break;

							case "hackernews":
								author = "极客头条";
								// An icon of -1 marks that the avatar must come from the item's
								// user rather than from a fixed drawable. The host of the item's
								// URL is shown in tv_web.
								icon = -1;
								String url2 = "";

								url2 = analyticalHost(infoContent.getUrl());
								tv_web.setText(url2);
								web_source.setVisibility(View.VISIBLE);
								String data = infoContent.getType();

								secondTitle.setVisibility(View.VISIBLE);
								tv_read_sourse_web.setVisibility(View.VISIBLE);

								Log.e("7777777777777777777", data);
								break;

							default:
								break;
						}
						tv_pub.setText(author);
						if(!infoContent.getType().equals("knowlege")){
							if(icon == -1) {
								String userName = infoContent.getUser_name();
								// A user name of "csdn-geek" or a null one falls back to the
								// built-in icon, so no photo URL is built from a missing name.
								if ("csdn-geek".equals(userName)||userName==null) {//如果是极客头条的话用极客头条的头像
									civ_head.setImageResource(R.drawable.web_icon_csdn);
								} else {
									String nickname = infoContent.getNick_name();

									if ((nickname != null && !nickname.equals(""))) {
										tv_pub.setText(nickname);
									} else {
										// When there is no nickname, it is requested by user name.
										// The result is cached on the item so later binds skip the
										// request. The text is applied only if tv_pub still
										// carries this item, because the row may have been
										// recycled for another item meanwhile.
										RequestData2.requestNickName((Activity) mContext, new RequestData2.NickNameCallback() {
											@Override
											public void nickname(String na) {
												infoContent.setNick_name(na);
												if (tv_pub.getTag() == infoContent) {
													tv_pub.setText(na);
												}
											}
										}, infoContent.getUser_name());
									}

									String headUrl = Utils.getUserPhotoUrl(userName);
									CSDNApp.imageLoader.displayImage(headUrl, civ_head, CSDNApp.options, CSDNApp.animateFirstListener);
								}
							}else{
								civ_head.setImageResource(icon);
							}
							// The created_at string is parsed to a Date and reformatted for
							// display.
							String time = infoContent.getCreated_at();
							time = DateConverter.displayTime(DateConverter.String2Date(time));
							Utils.setHtmlToTextView(tv_time, time);
						}
					}


					// Items of type "knowlege" keep their picture in image; every other type uses
					// pic.
					String imgUrl;
					if(infoContent.getType().equals("knowlege")){
						imgUrl = infoContent.getImage();
					}else{
						imgUrl = infoContent.getPic();
					}
					if (iv_head != null&&imgUrl!=null&&!imgUrl.equals("")) {
						iv_head.setVisibility(View.VISIBLE);
						iv_head.setDefaultImageResId(R.drawable.default_img);
						iv_head.setErrorImageResId(R.drawable.default_img);
						String pic = imgUrl;
						// Dropping "_thumb" requests the full image. A fixed crop query is then
						// appended, so "a_thumb.jpg" becomes "a.jpg?imageMogr2/...".
						if (pic.contains("_thumb")) {
							pic = pic.replace("_thumb", "");
						}
						pic = pic + "?imageMogr2/auto-orient/thumbnail/580x/gravity/North/crop/580x260";
						iv_head.setImageUrl(pic, VolleyTool.getInstance(mContext)
								.getmImageLoader());
					}else{
						// The image view is hidden when there is no URL, so a recycled row does
						// not show the previous item's picture.
						iv_head.setVisibility(View.GONE);
					}


				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}

		private String analyticalHost(String url) {
			try {
				if (URLUtil.isHttpUrl(url)) {
					url = url.substring(7);
				} else if (URLUtil.isHttpsUrl(url)) {
					url = url.substring(8);
				}
				int pos = url.indexOf('/');
				if (pos > 0) {
					url = url.substring(0, pos);
				}
			} catch (Exception e) {
				e.printStackTrace();

			}
			return url;
		}

		private static final String CSDN_GEEK = "csdn-geek";

		/**
		 * The keywords are tested in a fixed order and the first match wins. A host that matches
		 * none of them gets the unknown icon.
		 */
		private int analyticalHostToIcon(String url) {
			int resId = R.drawable.web_icon_unknow;
			if (url.indexOf(SINA) > 0) {
				resId = R.drawable.web_icon_sina;
			} else if (url.indexOf(QQ) > 0) {
				resId = R.drawable.web_icon_qq;
			} else if (url.indexOf(NET_163) > 0) {
				resId = R.drawable.web_icon_163;
			} else if (url.indexOf(SOHU) > 0) {
				resId = R.drawable.web_icon_sohu;
			} else if (url.indexOf(KR_36) > 0) {
				resId = R.drawable.web_icon_36kr;
			} else if (url.indexOf(DONEWS) > 0) {
				resId = R.drawable.web_icon_donews;
			} else if (url.indexOf(TECHNODE) > 0) {
				resId = R.drawable.web_icon_technode;
			}

			return resId;
		}

		private static final String SINA = "sina";
		private static final String QQ = "qq";
		private static final String NET_163 = "163";
		private static final String SOHU = "sohu";
		private static final String KR_36 = "36kr";
		private static final String DONEWS = "donews";
		private static final String TECHNODE = "technode";
	}

}
