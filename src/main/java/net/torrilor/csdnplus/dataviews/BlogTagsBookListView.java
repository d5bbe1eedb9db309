/*
 * Builds a panel, not itself a View, that lists blog tag categories and their child tags. reFresh
 * sends one GET to Constants.MS_HOST + "/api/blog/all_tags" through the shared Volley queue. On
 * success it parses the categories into mBtList for BlogTagsBookAdapter, marking child tags the
 * user already follows. The isFisrt flag gates requests: a request closes it, and every failure
 * reopens it so that tapping the wait text retries. getModTags exposes the adapter's result to the
 * caller.
 */
package net.torrilor.csdnplus.dataviews;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.adapter.BlogTagsBookAdapter;
import net.torrilor.csdnplus.bean.BlogChildrenTag;
import net.torrilor.csdnplus.bean.BlogTags;
import net.torrilor.csdnplus.utils.Constants;
import net.torrilor.csdnplus.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BlogTagsBookListView implements View.OnClickListener {
	private Activity mAct;
	private View mView;
	private ListView lvBlogTags;
	private RelativeLayout rlRoot;
	private BlogTagsBookAdapter btbAdp;
	private List<BlogTags> mBtList = new ArrayList<BlogTags>();

	private RequestQueue mQue;
	private RelativeLayout rlW;
	private ProgressBar pbarW;
	private TextView tvW;
	/**
	 * Request gate: true allows one request, which sets it false once queued. Each failure path
	 * sets it back to true, so only a failed load can be repeated.
	 */
	private boolean isFisrt=true;
	
	protected String TAG="BlogTagsBookListView";

	/**
	 * Inflates the layout from the given Activity and reuses the app-wide request queue; callers
	 * attach the root returned by getView.
	 */
	public BlogTagsBookListView(Activity act) {
		mAct = act;
		mView = View.inflate(act, R.layout.view_blog_tags_book, null);
		mQue = CSDNApp.mQueue;
		initView();
	}

	public View getView() {
		return mView;
	}

	private void initView() {
		rlRoot = (RelativeLayout) mView.findViewById(R.id.rl_blog_tags_book_list_bg);
		lvBlogTags = (ListView) mView.findViewById(R.id.lv_blog_tags_book);
		btbAdp = new BlogTagsBookAdapter(mAct,mBtList);
		lvBlogTags.setAdapter(btbAdp);
		rlW = (RelativeLayout) mView.findViewById(R.id.rl_blog_tags_book_wait);
		pbarW = (ProgressBar) mView.findViewById(R.id.pbar_blog_tags_book);
		tvW = (TextView) mView.findViewById(R.id.tv_blog_tags_book);
		// Tapping the wait text calls reFresh again, which is how the user retries after an error
		// message.
		tvW.setOnClickListener(this);
		if(CSDNApp.isDayFlag){
			rlRoot.setBackgroundResource(R.color.background_line);
			rlW.setBackgroundResource(R.color.background_line);
		}else{
			rlRoot.setBackgroundResource(R.color.background_night);
			rlW.setBackgroundResource(R.color.background_night);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_blog_tags_book:
			reFresh();
			break;
		}
	}

	/**
	 * Offline, only a toast is shown and the gate is left unchanged, so a later call can still
	 * send the request.
	 */
	public void reFresh() {
		if (Utils.isConnect(mAct)) {
			if(isFisrt){
				StringBuilder sbUrl = new StringBuilder(String.valueOf(Constants.MS_HOST))
						.append("/api/blog/all_tags");
				Log.i(TAG, sbUrl.toString());
				// The listeners are built before the request is created, so the StringRequest gets
				// non-null callbacks.
				initBlogBookListener();
				StringRequest strReq = new StringRequest(
						Request.Method.GET, sbUrl.toString(), blogTagsOkListener,
						errListener);
				mQue.add(strReq);
				isFisrt=false;
			}
		} else {
			Utils.showTextToast(mAct.getResources().getString(
					R.string.network_error));
		}
	}

	private Response.Listener<String> blogTagsOkListener;
	private Response.ErrorListener errListener;

	private void initBlogBookListener() {
		blogTagsOkListener = new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				Log.i(TAG, response);
				try {
					JSONObject jsObj = new JSONObject(response);
					// Success needs code 2000 and a non-empty data array. Otherwise the gate
					// reopens, and the wait panel stays visible with a retry message and a hidden
					// spinner.
					if (jsObj.has("code")
							&& 2000 == jsObj.getInt("code")) {
						if (jsObj.has("data") && !jsObj.isNull("data")
								&& jsObj.getJSONArray("data").length() > 0) {
							JSONArray jsArr = jsObj.getJSONArray("data");
							getBlogTagsData(jsArr);
							// Both the wait panel and its spinner are hidden once the categories
							// have been added.
							setWaitStatus(View.GONE, View.GONE, "完成");
						} else {
							isFisrt = true;
							setWaitStatus(View.VISIBLE, View.GONE, "数据错误,点击重试");
						}
					} else {
						isFisrt = true;
						setWaitStatus(View.VISIBLE, View.GONE, "数据错误,点击重试");
					}
				} catch (JSONException e) {
					e.printStackTrace();
					isFisrt = true;
					setWaitStatus(View.VISIBLE, View.GONE, "错误,点击重试");
				}
			}
		};
		errListener = new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				isFisrt = true;
				setWaitStatus(View.VISIBLE, View.GONE, "网络错误,点击重试");
			}
		};
	}

	/**
	 * Appends one BlogTags per array entry to mBtList, then notifies the adapter once at the end.
	 * A missing or null id becomes 0, and a missing or null name becomes an empty string. A
	 * JSONException partway through propagates to onResponse, and categories added before it stay
	 * in mBtList.
	 */
	protected void getBlogTagsData(JSONArray jsArr) throws JSONException{
		int aLen=jsArr.length();
		for(int i=0;i<aLen;i++){
			JSONObject jsData=jsArr.getJSONObject(i);
			BlogTags bt=new BlogTags();
			bt.id=jsData.has("id")?!jsData.isNull("id")?jsData.getInt("id"):0:0;
			bt.title=jsData.has("name")?!jsData.isNull("name")?jsData.getString("name"):"":"";
			bt.isSelect=false;
			if(jsData.has("tags")&&!jsData.isNull("tags")&&jsData.getJSONArray("tags").length()>0){
				int tLen=jsData.getJSONArray("tags").length();
				for(int j=0;j<tLen;j++){
					BlogChildrenTag bct=new BlogChildrenTag();
					JSONObject jsTag=jsData.getJSONArray("tags").getJSONObject(j);
					bct.id=getStrJsObjValue(jsTag, "id");
					bct.label=getStrJsObjValue(jsTag, "label");
					bct.cateId=getStrJsObjValue(jsTag, "cateId");
					bct.keywords=getStrJsObjValue(jsTag, "keywords");
					bct.desc=getStrJsObjValue(jsTag, "desc");
					bct.inUse=getStrJsObjValue(jsTag, "inUse");
					bct.createAt=getStrJsObjValue(jsTag, "createAt");
					bct.updateAt=getStrJsObjValue(jsTag, "updateAt");
					// A child is marked selected when its id equals the labelId of an entry in
					// BlogTagsViewBuilderViewPage.rssTags, and that entry's id is kept as
					// delBookId. The loop does not stop at a match, so with several matches the
					// last one wins.
					int rtLen=BlogTagsViewBuilderViewPage.rssTags.size();
					for(int k=0;k<rtLen;k++){
						if(BlogTagsViewBuilderViewPage.rssTags.get(k).labelId.equals(bct.id)){
							bct.delBookId=BlogTagsViewBuilderViewPage.rssTags.get(k).id;
							bct.isSelect=true;
						}
					}
					bt.bct.add(bct);
				}
			}
			mBtList.add(bt);
		}
		btbAdp.notifyDataSetChanged();
	}

	/**
	 * Missing or JSON-null keys read as the string "0"; for example, {"label":null} gives label
	 * "0". Other values come back through getString.
	 */
	private String getStrJsObjValue(JSONObject jsObj,String key) throws JSONException{
		return jsObj.has(key)?!jsObj.isNull(key)?jsObj.getString(key):"0":"0";
	}
	
	/**
	 * vRl and vPbar are View visibility constants for the wait panel and its spinner; msg replaces
	 * the panel's text.
	 */
	protected void setWaitStatus(int vRl, int vPbar, String msg) {
		rlW.setVisibility(vRl);
		pbarW.setVisibility(vPbar);
		tvW.setText(msg);
	}

	/**
	 * The result comes entirely from the adapter built over mBtList.
	 */
	public String[] getModTags() {
		return btbAdp.getModTags();
	}
}
