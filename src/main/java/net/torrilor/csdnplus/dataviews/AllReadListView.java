/*
 * Shows a pull-to-refresh list of latest reading items, with an optional activity banner as its
 * first header. initIfNot runs init once, and init sets up the pull handlers and item clicks,
 * shows a loading dialog, requests the banner and loads the first batch through ReadRequestData.
 * Pull-down removes the banner, asks for it again and reloads from the start, while pull-up
 * appends the items after the last loaded id. Both pulls go through refresh, and isLoadingNewFlag
 * keeps that to one request at a time. The static hasHeadView counts the header rows above the
 * data and turns a click position into a list index.
 */
package net.torrilor.csdnplus.dataviews;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.Interface.HttpInterface;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.GeekContentActivity;
import net.torrilor.csdnplus.activity.ReadContentActivity;
import net.torrilor.csdnplus.activity.WebActivity;
import net.torrilor.csdnplus.adapter.ReadAdapter;
import net.torrilor.csdnplus.adapter.ReadAdapter2;
import net.torrilor.csdnplus.bean.InfoContent;
import net.torrilor.csdnplus.bean.ReadAd;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.http.ReadRequestData;
import net.torrilor.csdnplus.http.RequestData;
import net.torrilor.csdnplus.utils.Constants;
import net.torrilor.csdnplus.utils.ListViewUtils;
import net.torrilor.csdnplus.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllReadListView extends PullToRefreshListView {
    /**
     * Both adapters are public so a subclass can fill them; this class uses only mReadAdapter,
     * which is bound to mReadList.
     */
    public  ReadAdapter mReadAdapter;
    public ReadAdapter2 mReadAdapter2;
    private Context mContext;
    private Resources re;

	private String TAG = "AllReadListView";

	/**
	 * mReadAdapter holds this same list object, so it is cleared and refilled in place rather than
	 * replaced, and each change must be followed by notifyDataSetChanged.
	 */
	private List<InfoContent> mReadList = new ArrayList<InfoContent>();
	private int page = 0;
	private boolean isLoadingFlag = false;
	/**
	 * Set while a refresh request is in flight, so further pulls are ignored until
	 * resetLoadingFlag clears it after success, failure or no network.
	 */
	private boolean isLoadingNewFlag = false;
	private boolean isLoadingHotFlag = false;
	private boolean isInit = false;
	/**
	 * Static, so all instances read and write the same value: 1 with no banner, 2 once showReadAd
	 * adds the banner header, and back to 1 when the banner is removed.
	 */
	public static int hasHeadView = 1;
	private View headViewAD;

	private int comid;

	public AllReadListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		re = getResources();
	}

	public AllReadListView(Context context, AttributeSet attrs,
                           boolean isOtherNews) {
		super(context, attrs);
		mContext = context;
		re = getResources();
	}

	/**
	 * Guards init so that the listeners, the adapter and the first load are set up once per view.
	 */
	public void initIfNot() {
		if (!isInit) {
			init();
			isInit = true;
		}
	}

	public void setComid(int comid) {
		this.comid = comid;
	}

	/**
	 * Inflates a fresh banner view into headViewAD before the request; showReadAd attaches it only
	 * if the reply carries an activity.
	 */
	private void addAD() {
		headViewAD = View.inflate(mContext, R.layout.view_ad, null);
		getReadNewAd();
	}

	/**
	 * Asks for a single activity. Each call uses the shared Volley queue. When offline, only a toast
	 * is shown.
	 */
	private void getReadNewAd() {
		if (Utils.isConnect(mContext)) {
			StringBuilder sbUrl = new StringBuilder(Constants.MS_HOST);
			sbUrl.append("/api/index/get_activities?activities_count=1");
			StringRequest strReq = new StringRequest(sbUrl.toString(),
					adListener(), null);
			RequestQueue requestQueue = CSDNApp.mQueue;
			requestQueue.add(strReq);
		} else {
			Utils.showTextToast(getResources().getString(
					R.string.network_error));
		}
	}


	/**
	 * Builds a ReadAd from the first element of data only when code is 2000 and data is present,
	 * so an empty array leaves the banner unattached. A missing key makes getInt or getString
	 * throw JSONException, which is printed, and no banner is shown.
	 */
	private Response.Listener<String> adListener() {
		return new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				Log.i(TAG, response);
				try {
					JSONObject jsObj = new JSONObject(response);
					if(2000 == jsObj.getInt("code") && ! jsObj.isNull("data")){
						JSONArray jsArr = jsObj.getJSONArray("data");
						if(jsArr.length() > 0){
							JSONObject jsData = jsArr.getJSONObject(0);

							ReadAd rad = new ReadAd();
							rad.id = jsData.getInt("id");
							rad.inUse = jsData.getInt("inUse");
							rad.title = jsData.getString("title");
							rad.imgUrl = jsData.getString("imgUrl");
							rad.shareUrl = jsData.getString("shareUrl");
							rad.desc = jsData.getString("desc");
							rad.type = jsData.getString("type");
							// closeDate is today's date in the default locale's format, not a
							// value taken from the reply.
							rad.closeDate = DateFormat.getDateInstance().format(new Date());
							Log.i(TAG, rad.toString());
							showReadAd(rad);
						}
					}
				} catch (JSONException e) {

					e.printStackTrace();
				}

			}
		};
	}

	protected void showReadAd(final ReadAd rad) {

		final ImageView ivAd = (ImageView) headViewAD
				.findViewById(R.id.iv_read_ad);
		ImageView ivAdClose = (ImageView) headViewAD
				.findViewById(R.id.iv_read_ad_close);
		RelativeLayout rlClose = (RelativeLayout) headViewAD
				.findViewById(R.id.rl_read_ad_close);

		// Adding the header shifts every data row down by one, and hasHeadView records that for
		// the click handler.
		getRefreshableView().addHeaderView(headViewAD);
		hasHeadView = 2;
		try {
			if (URLUtil.isHttpUrl(rad.imgUrl)) {
				CSDNApp.imageLoader.displayImage(rad.imgUrl, ivAd,
						CSDNApp.options2);
				rlClose.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						getRefreshableView().removeHeaderView(
								headViewAD);
						hasHeadView = 1;
					}
				});
			}
		} catch (Exception ex) {
			ex.printStackTrace();

		}
		// The banner opens WebActivity only for an http shareUrl; when it has fewer than three
		// |-separated parts, the intent carries title, imgUrl and desc but no url.
		if (URLUtil.isHttpUrl(rad.shareUrl)) {
			ivAd.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent it = new Intent(mContext, WebActivity.class);
					it.putExtra("title", rad.title);
					it.putExtra("imgUrl", rad.imgUrl);
					it.putExtra("desc", rad.desc);
					// shareUrl carries "url|shareUrl|ico"
					String[] urlArr = rad.shareUrl.split("\\|");
					if(urlArr.length > 2){
						it.putExtra("url", urlArr[0]);
						it.putExtra("shareUrl", urlArr[1]);
						it.putExtra("ico", urlArr[2]);

                        System.out.println("rad.shareUrl===============" + rad.shareUrl);

                        System.out.println("url===============" + urlArr[0]);
                        System.out.println("shareUrl===============" + urlArr[1]);
                        System.out.println("ico===============" + urlArr[2]);
					}

					mContext.startActivity(it);
				}
			});

		}
	}

	/**
	 * The adapter must exist before setAdapter. The loading dialog is shown before the first load
	 * so that the callback's dismissDialog closes it on both success and failure.
	 */
	private void init() {
        mReadAdapter = new ReadAdapter(getContext(),
				R.layout.list_item_read_new_again, mReadList, "read");

		// BOTH enables pull-down, which reloads from the start, and pull-up, which loads more.
		setMode(Mode.BOTH);
		setOnRefreshListener(new OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {

				// The old banner must be removed before addAD reassigns headViewAD; if the removal
				// came afterwards, the field would point at the new view and the old header would
				// stay in the list.
				getRefreshableView().removeHeaderView(headViewAD);
				hasHeadView = 1;
				invalidate();
				addAD();
				refresh(true);
				// Stops the pull indicator right away, while refresh keeps its own dialog up until
				// the reply arrives.
				ListViewUtils.stopRefresh(refreshView);
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				refresh(false);
				ListViewUtils.stopRefresh(refreshView);
			}
		});

		setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
				try {
					// Data rows start after the header rows, so the index is position minus
					// hasHeadView. With the banner shown (2), position 2 maps to mReadList index
					// 0, and positions at or past the list size are skipped.
					if (null != mReadList && position - AllReadListView.hasHeadView < mReadList.size()) {
						InfoContent infoContent = mReadList.get(position
                                - AllReadListView.hasHeadView);
						// The type picks the target: news opens ReadContentActivity, knowlege
						// opens WebActivity only when the image is an http URL, and any other type
						// opens GeekContentActivity.
						if (infoContent.getType().equals("news")) {
							MobclickAgent.onEvent(getContext(), "geek_detail_from_lastnew");
							StartLastestActivity(infoContent);
						} else if (infoContent.getType().equals("knowlege")) {
							if (URLUtil.isHttpUrl(infoContent.getImage())) {
								Intent intent = new Intent(mContext, WebActivity.class);
								Bundle bundle = new Bundle();
								bundle.putString("title", infoContent.getName());
								bundle.putString("url", infoContent.getUrl());
								bundle.putString("desc", infoContent.getDesc());
								intent.putExtras(bundle);
								mContext.startActivity(intent);
							}							
						} else {
							MobclickAgent.onEvent(getContext(), "geek_detail_from_tag");
							startGeekActivity(infoContent);
						}
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});
		setAdapter(mReadAdapter);
		
		String msg = getContext().getResources().getString(R.string.loaddata);
		Utils.showDialog((Activity) getContext(), msg);		
		addAD();
		
		// The first load replaces mReadList through setPerView with flag 0, while a null or empty
		// reply only shows a failure toast.
		ReadRequestData.getLatestNewsResponse(
                (Activity) mContext,
				new HttpInterface.LatestNewsCallback() {
					@Override
					public void latestNewsCallback(InfoContent[] infoContent) {
						try {
							if (null != infoContent && infoContent.length > 0) {
								setPerView(infoContent, 0);
							} else {
								Utils.showTextToast("加载失败");
							}
						} catch (Exception ex) {
							ex.printStackTrace();
						}
						Utils.dismissDialog();
					}
				});
		
	}

	/**
	 * Passes the item url both as the page to load and as its share URL.
	 */
	private void startWebActivity(InfoContent infoContent) {
		if (infoContent != null) {
			Bundle bundle = new Bundle();
			bundle.putString("url", infoContent.getUrl());
			bundle.putString("title", infoContent.getTitle());
			bundle.putString("desc", infoContent.getDesc());
			bundle.putString("shareUrl",
					infoContent.getUrl());
			bundle.putString("ico", infoContent.getPic());
			Intent intent = new Intent(getContext(), WebActivity.class);
			intent.putExtras(bundle);
			getContext().startActivity(intent);
		} else {
			Utils.showTextToast(mContext.getResources().getString(R.string.url_empty));
		}

	}

	private void startGeekActivity(InfoContent infoContent) {
		try {
			Bundle bundle = new Bundle();
			bundle.putString("id", infoContent.getId());
			bundle.putString("username", infoContent.getUser_name());
			bundle.putString("forum_id", "");
			bundle.putInt("in_white_list", infoContent.get_In_white_list());
			bundle.putString("nick_name", infoContent.getNick_name());
			bundle.putString("title", infoContent.getTitle());
			bundle.putString("source_url", infoContent.getUrl());
			bundle.putString("forum_name", "");
			bundle.putString("views", infoContent.getViews());			
			bundle.putString("comments", infoContent.getComments());
			bundle.putString("downs", infoContent.getDowns());
			bundle.putString("ups", infoContent.getUps());
			Intent intent = new Intent(getContext(), GeekContentActivity.class);
			intent.putExtras(bundle);
			getContext().startActivity(intent);
			// Marks the id as read with the value 1, committed synchronously, then notifies the
			// adapter so its rows are rebuilt after the preference change.
			CSDNApp.readOrNotNewPref.edit().putString(infoContent.getId(), "1")
					.commit();
			mReadAdapter.notifyDataSetChanged();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void StartLastestActivity(InfoContent infoContent) {
		try {
			if (null != infoContent) {
				Bundle bundle = new Bundle();
				String type = infoContent.getType();
				bundle.putString("type", type);

				bundle.putString("id", infoContent.getId());
				bundle.putString("m_id", infoContent.getMId());
				bundle.putString("title", infoContent.getTitle());
				bundle.putString("url", infoContent.getUrl());
				bundle.putString("user_name", infoContent.getUser_name());
				bundle.putString("nick_name", infoContent.getNick_name());
				// An empty comment count is sent as "0".
				if (infoContent.getComments().equals("")) {
					bundle.putString("comments_geek", "0");
				} else {
					bundle.putString("comments_geek", infoContent.getComments());
				}

				bundle.putString("web_source", infoContent.getSource_name());
				bundle.putString("author_source_geek", infoContent.getUser_name());

				bundle.putString("update_timestamp", infoContent.getCreated_at());
				bundle.putString("ding_count_geek", infoContent.getUps());
				bundle.putString("cai_count_geek", infoContent.getDowns());
				Intent intent = new Intent(mContext,
						ReadContentActivity.class);
				intent.putExtras(bundle);
				mContext.startActivity(intent);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
		
	/**
	 * Flag 0 replaces the whole list with datas, and other flags leave it unchanged.
	 */
	private void setPerView(InfoContent[] datas, int flag) {
		List<InfoContent> list = new ArrayList<InfoContent>();
		for (InfoContent infoContent : datas) {
			list.add(infoContent);
		}
		if (null != datas) {
			switch (flag) {
			case 0:
				mReadList.clear();
				mReadList.addAll(list);
				mReadAdapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * With clear true, the request asks for the newest items (lastId=-, direction=down) and the
	 * reply replaces mReadList. With clear false, it asks for items after the last loaded item's
	 * _Id (direction=up) and the reply is appended. The page size comes from RequestData.pageSize.
	 */
	private void refresh(boolean clear) {
		if (Utils.isConnect(getContext())) {
			if (!isLoadingNewFlag) {
				isLoadingNewFlag = true;
				String url = null;
				if (clear) {
					url = new StringBuffer(Constants.MS_HOST).append("/api/v2/index/latest_news").append("?SessionId=")
							.append(CSDNApp.getSessionId()).append("&").append("lastId=-&").append("direction=down&").append("size=" + RequestData.pageSize + "&activities_count=0").toString();
				} else if (mReadList.size() > 0) {
					url = new StringBuffer(Constants.MS_HOST).append("/api/v2/index/latest_news").append("?SessionId=")
							.append(CSDNApp.getSessionId()).append("&").append("lastId=").append(mReadList.get(mReadList.size() - 1).get_Id())
							.append("&direction=up&").append("size=" + RequestData.pageSize + "&activities_count=0").toString();
				}
				Utils.showDialog((Activity) mContext,
						re.getString(R.string.loaddata));	
				StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
					@Override
					public void onResponse(String body) {
						try {
							if (null != body && !body.equals("")) {
								Gson gson = new Gson();
								ResponseResult<InfoContent[]> ret = gson.fromJson(body, 
										new TypeToken<ResponseResult<InfoContent[]>>() { }.getType());
								// Only code 2000 with a non-empty array changes the list; any
								// other reply keeps the current rows.
								if (ret.getCode() == 2000) {
									InfoContent[] data = ret.getData();
                                    if (null != data && data.length > 0) {
										if (clear) {
											mReadList.clear();
										}
										List<InfoContent> list = new ArrayList<InfoContent>();
										for (InfoContent infoContent : data) {
											list.add(infoContent);
										}
										mReadList.addAll(list);
										mReadAdapter.notifyDataSetChanged();
									} 
								}
							}
							// The loading flag is cleared on every path, including parse
							// exceptions and Volley errors, so a failed request does not block
							// later pulls.
							resetLoadingFlag(false);
						} catch (Exception ex) {
							ex.printStackTrace();
							resetLoadingFlag(false);
						}
						Utils.dismissDialog();
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						resetLoadingFlag(false);
						Utils.dismissDialog();
					}
				});
				CSDNApp.mQueue.add(stringRequest);
			}
		} else {
			Utils.showTextToast(getResources().getString(
					R.string.network_error));
			resetLoadingFlag(false);
			Utils.dismissDialog();
		}
	}
	
	private void resetLoadingFlag(boolean status) {
		isLoadingNewFlag = status;
	}
}
