/*
 * Shows a reading screen with two pull-to-refresh lists, latest and hottest, plus a search bar and
 * an ad header that can sit on top of the latest list. Each list has its own ArrayList and
 * ReadAdapter. onCreateView inflates and injects the views once. initData then builds the
 * adapters, and setView adds the ad, wires the refresh listeners and starts the first fetch of
 * both lists through getData. Network results arrive on Volley callbacks. getData's results
 * replace a list through setPerView1, while refresh either reloads the first page or appends the
 * page after the last item, with one loading flag per list to block overlapping requests. Tapping
 * an item turns the list position into a data index by subtracting header rows, opens the detail
 * screen and marks the item read in shared preferences.
 */
package net.torrilor.csdnplus.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import androidx.slidingpanelayout.widget.SlidingPaneLayout;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.URLUtil;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.umeng.analytics.MobclickAgent;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.Interface.NightModeInterface;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.ReadContentActivity;
import net.torrilor.csdnplus.activity.SearchContentActivity;
import net.torrilor.csdnplus.activity.WebActivity;
import net.torrilor.csdnplus.adapter.ReadAdapter;
import net.torrilor.csdnplus.bean.InfoContent;
import net.torrilor.csdnplus.bean.ReadAd;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.dataviews.EditTextWithCustom;
import net.torrilor.csdnplus.http.RequestData;
import net.torrilor.csdnplus.http.RequestData2;
import net.torrilor.csdnplus.utils.AdUtils;
import net.torrilor.csdnplus.utils.Constants;
import net.torrilor.csdnplus.utils.ListViewUtils;
import net.torrilor.csdnplus.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 阅读页面
 *
 */
public class ReadFragment extends BaseFragment implements NightModeInterface {
    /**
     * Used as the log tag and as the page name given to MobclickAgent onPageStart and onPageEnd,
     * so both calls must use the same string.
     */
    private String TAG = "ReadFragment";
    /**
     * Static, so other classes can read it without a reference to this fragment; the item-click
     * handlers set it to 0 or 1 just before opening the detail screen.
     */
    public static int NewsOrHotFlag = 0;// 最新和最热的标志 0：最新，1：最热
    /**
     * Cached root view; onCreateView inflates it only the first time and returns this same
     * instance on every later call.
     */
    private View view;
    @ViewInject(R.id.newinfotitle)
    public RelativeLayout newinfotitle;
    @ViewInject(R.id.slidBack)
    public ImageView slidBack;
    @ViewInject(R.id.llnewinfotitle2)
    private LinearLayout llnewinfotitle2;
    /**
     * Declared static, so one field is shared by every instance of this class and holds whichever
     * view was injected last.
     */
    @ViewInject(R.id.et_search_content)
    public static EditTextWithCustom et_search_content;
    @ViewInject(R.id.tv_send)
    public TextView tv_send;
    /**
     * Gray overlay shown while the search bar is open; onKeyDown uses its visibility to decide
     * whether a key press closes the search.
     */
    @ViewInject(R.id.tvgray)
    public static TextView tvgray;
    /**
     * Badge shown only when unread messages plus unread letters add up to more than zero.
     */
    @ViewInject(R.id.iv_new_count)
    private ImageView iv_new_count;
    @ViewInject(R.id.lvinfo)
    private PullToRefreshListView lvnewinfo;
    @ViewInject(R.id.lvhot)
    private PullToRefreshListView lvhotinfo;
    @ViewInject(R.id.line)
    private View line;

    @ViewInject(R.id.rl_read_ad_close)
    public RelativeLayout rl_read_ad_close;

    private Activity activity;
    /**
     * Backing lists handed to the adapters by reference; they are changed in place with clear and
     * addAll, never reassigned, so the adapters see every change once notifyDataSetChanged is
     * called.
     */
    private List<InfoContent> hotInfoList = new ArrayList<InfoContent>();
    private List<InfoContent> newInfoList = new ArrayList<InfoContent>();
    private ReadAdapter newReadAdapter;
    private ReadAdapter hotReadAdapter;
    /**
     * Ad header for the latest list; addAD replaces it with a freshly inflated view, and
     * showReadAd attaches it to the list only after an ad response arrives.
     */
    private View headViewAD;
    public int unread_letter_count = 0;
    public String unread_ask_msg_count;
    /**
     * Header rows before the first data row in the latest list: 1 without the ad, 2 while the ad
     * header is attached. Every attach or removal of headViewAD must update it, because
     * onInfoItemClick subtracts it from the tapped position.
     */
    private int hasHeadView = 1;
    /**
     * Set when a refresh request for that list starts and cleared by resetLoadingFlag on every
     * outcome, so a second pull on the same list is ignored while one is in flight.
     */
    private boolean isLoadingNewFlag = false;//是否正在刷新最新接口数据
    private boolean isLoadingHotFlag = false;//是否正在刷新最热接口数据

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation, injection and setup run only on the first call; later calls reuse the cached
        // view, so lists, adapters and listeners are not built twice.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_layout_read, container, false);
            // Binds the @ViewInject fields and the @OnClick/@OnItemClick methods to this view;
            // this must happen before initData, which already touches llnewinfotitle2 and tvgray.
            ViewUtils.inject(this, view);

            AdUtils.scanRad(getActivity());

            initData();
            setView();
        }
        // The cached view may still be attached to the container of an earlier creation; Android
        // throws IllegalStateException when adding a child that already has a parent, so it is
        // detached first.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the page reapplies the color theme and closes and clears the search bar.
        refreshNightMode();
        tvgray.setVisibility(View.GONE);
        llnewinfotitle2.setVisibility(View.GONE);
        et_search_content.setText("");
        Utils.hideInputMethod(et_search_content);
        // 获取消息、私信数量
        RequestData2.requestUnreadCount(activity, new RequestData2.UnreadCallback() {
            @Override
            public void unread(int unread_message_count, int unread_letter_count, String unread_ask_msg_count) {
                try {
                    // Example: 2 messages and 0 letters give count 2, so the badge is shown; 0 and
                    // 0 hide it.
                    int count = unread_letter_count + unread_message_count;
                    if (count > 0) {
                        iv_new_count.setVisibility(View.VISIBLE);
                    } else {
                        iv_new_count.setVisibility(View.GONE);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        // Paired with onPageEnd in onPause so the page is tracked only while it is visible.
        MobclickAgent.onPageStart(TAG);
    }

    /**
     * Not a Fragment override. It returns true only when the search overlay was open and has now
     * been closed, and false otherwise, so a caller can tell whether the key was consumed.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        if (tvgray.getVisibility() == View.VISIBLE) {
            tvgray.setVisibility(View.GONE);
            llnewinfotitle2.setVisibility(View.GONE);
            Utils.hideInputMethod(et_search_content);
            result = true;
        }
        return result;
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    public void initData() {
        // Must be assigned before anything else here, because showDialog, getData, refresh and the
        // click handlers all use activity.
        activity = getActivity();
        // The loading dialog opened here is closed by dismissDialog from the getResponse
        // callbacks.
        showDialog();
        llnewinfotitle2.setVisibility(View.GONE);
        tvgray.setVisibility(View.GONE);

        // Both adapters share one item layout and the "read" argument; they differ only in the
        // list they display.
        newReadAdapter = new ReadAdapter(getActivity(), R.layout.list_item_read_new_again, newInfoList, "read");
        hotReadAdapter = new ReadAdapter(getActivity(), R.layout.list_item_read_new_again, hotInfoList, "read");
        // Installs the keyboard search action on the search field.
        onSearchClick();
    }

    /**
     * 通过网络接口取数据
     *
     * @param flag 标志位, 0：最新 1：最热
     */
    private void getData(int flag) {
        String url = null;
        // Only flags 0 and 1 build a URL.
        switch (flag) {
            case 0:
                // lastId=- with direction=down asks for the first page, the same URL that refresh
                // builds for a pull-down on the latest list.
                url = Constants.MS_HOST + "/api/v2/index/latest_news?"
                        + ("SessionId=" + CSDNApp.getSessionId()) + "&"
                        + "lastId=-&"
                        + "direction=down&"
                        + ("size=" + RequestData.pageSize) + "&"
                        + "activities_count=0";
                break;
            case 1:
                // Hottest endpoint; it differs from the latest URL by path and by leaving out
                // activities_count.
                url = Constants.MS_HOST + "/api/index/hottest_news?"
                        + ("SessionId=" + CSDNApp.getSessionId()) + "&"
                        + "lastId=-&"
                        + "direction=down&"
                        + ("size=" + RequestData.pageSize);
                break;
        }
        // 日志中不输出会话标识
        Log.i(TAG, url.replaceAll("SessionId=[^&]*", "SessionId=***"));
        // When offline no request is sent and only a toast is shown; the loading dialog opened in
        // initData stays up because no callback will dismiss it.
        if (Utils.isConnect(activity)) {
            getResponse(url, flag);
        } else {
            Utils.showTextToast(getResources().getString(R.string.network_error));
        }
    }

    private void getResponse(String url, final int flag) {
        // Final copy of the flag so the anonymous listener can use it to pick the target list.
        final int whichFlag = flag;
        StringRequest networkResponseRequest = new StringRequest(
                com.android.volley.Request.Method.GET,
                url,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            Gson gson = new Gson();
                            // The TypeToken keeps the generic type ResponseResult<InfoContent[]>,
                            // which erasure would otherwise lose, so Gson can fill the array.
                            ResponseResult<InfoContent[]> ret = gson.fromJson(response, new TypeToken<ResponseResult<InfoContent[]>>() {
                            }.getType());
                            // Only code 2000 with a non-empty array changes a list; any other code
                            // or an empty page leaves the current items on screen.
                            if (ret.getCode() == 2000) {
                                InfoContent[] data = ret.getData();
                                if (data != null && data.length > 0) {
                                    setPerView1(data, whichFlag);
                                }
                            }
                            // dismissDialog is reached on success, on a parse exception and on a
                            // network error, so the dialog is always scheduled to close once a
                            // request was sent.
                            dismissDialog();
                        } catch (Exception e) {
                            e.printStackTrace();
                            dismissDialog();
                        }
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("TAG", error.getMessage(), error);
                        dismissDialog();
                    }
                });

        // Goes onto the shared Volley queue; Volley delivers both listeners on the main thread,
        // which lets them change adapters directly.
        CSDNApp.mQueue.add(networkResponseRequest);

    }

    /**
     * 显示对话框
     */
    private void showDialog() {
        String msg = activity.getResources().getString(R.string.loaddata);
        Utils.showDialog(activity, msg);
    }

    /**
     * 隐藏对话框
     */
    private void dismissDialog() {
        // Closing is posted 10000 ms later on a main-thread Handler, so the dialog stays up for
        // ten seconds after each response; the two initial fetches each post their own close.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Utils.dismissDialog();
            }
        }, 10000);
    }

    private void addAD() {
        // A fresh header view is inflated on each call, and the old reference is dropped; it is
        // attached only later, in showReadAd, once the ad request succeeds.
        headViewAD = View.inflate(getActivity(), R.layout.view_ad, null);
        getReadNewAd(); // 得到广告
    }

    /**
     * 设置控件的监听
     */
    private void setView() {

        // The ad request is started before the adapters are set and both lists are fetched.
        addAD();

        lvnewinfo.setAdapter(newReadAdapter);
        lvhotinfo.setAdapter(hotReadAdapter);

        // Starts the latest (0) and the hottest (1) fetch at once; both run in parallel under the
        // single loading dialog.
        for (int index = 0; index < 2; index++) {
            getData(index);
        }

        // Mode.BOTH enables both pull-down, which reloads, and pull-up, which appends the next
        // page.
        lvnewinfo.setMode(PullToRefreshBase.Mode.BOTH);
        lvnewinfo.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                ((ListView) lvnewinfo.getRefreshableView()).removeHeaderView(headViewAD);
                hasHeadView = 1;
                lvnewinfo.invalidate();
                addAD();
                refresh(true, 0);
                // stopRefresh runs right after the request is queued, not in the response
                // callback.
                ListViewUtils.stopRefresh(refreshView);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up appends the page after the last loaded item of the latest list.
                refresh(false, 0);
                ListViewUtils.stopRefresh(refreshView);
            }

        });
        lvhotinfo.setMode(PullToRefreshBase.Mode.BOTH);
        lvhotinfo.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refresh(true, 1);
                ListViewUtils.stopRefresh(refreshView);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                System.out.println("====================没底======================");
                refresh(false, 1);
                ListViewUtils.stopRefresh(refreshView);
            }

        });
    }

    /*********************************
     * 阅读广告
     ******************************************************************************************/
    /**
     * 获取阅读广告
     */
    private void getReadNewAd() {
        // When offline no ad is requested, so no header is added and hasHeadView stays 1.
        if (Utils.isConnect(activity)) {
            StringBuilder sbUrl = new StringBuilder(Constants.MS_HOST);
            sbUrl.append("/api/index/get_activities?activities_count=1");
            Log.i(TAG, sbUrl.toString());

            // The error listener is null, so a failed ad request has no callback here and leaves
            // the list without a header.
            StringRequest strReq = new StringRequest(sbUrl.toString(), adListener(), null);

            // Adding request to volley request queue
            CSDNApp.mQueue.add(strReq);
        } else {
            Utils.showTextToast(getResources().getString(R.string.network_error));
        }
    }

    /**
     * 处理阅读广告数据
     *
     * @return
     */
    private Response.Listener<String> adListener() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.i(TAG, response);

                try {
                    JSONObject jsObj = new JSONObject(response);
                    // Only the first element of data is used, and only when code is 2000 and data
                    // is present and non-empty; any missing field throws JSONException, which is
                    // caught and stops the ad from showing.
                    if (2000 == jsObj.getInt("code")) {
                        if (!jsObj.isNull("data")) {
                            JSONArray jsArr = jsObj.getJSONArray("data");
                            if (jsArr.length() > 0) {
                                JSONObject jsData = jsArr.getJSONObject(0);
                                ReadAd rad = new ReadAd();
                                rad.id = jsData.getInt("id");
                                rad.inUse = jsData.getInt("inUse");
                                rad.title = jsData.getString("title");
                                rad.imgUrl = jsData.getString("imgUrl");
                                rad.shareUrl = jsData.getString("shareUrl");
                                rad.desc = jsData.getString("desc");
                                rad.type = jsData.getString("type");
                                // closeDate is set to today's date in the default locale's date
                                // format.
                                rad.closeDate = DateFormat.getDateInstance().format(new Date());
                                Log.i(TAG, rad.toString());
                                showReadAd(rad);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * Attaches the header and sets hasHeadView to 2 even when the image URL fails the check below.
     */
    protected void showReadAd(final ReadAd rad) {
        ImageView ivAd = (ImageView) headViewAD.findViewById(R.id.iv_read_ad);
        ImageView view = (ImageView) headViewAD.findViewById(R.id.iv_read_ad_close);
        RelativeLayout rlClose = (RelativeLayout) headViewAD.findViewById(R.id.rl_read_ad_close);
        lvnewinfo.getRefreshableView().addHeaderView(headViewAD);
        hasHeadView = 2;
        
         try {
        if (URLUtil.isHttpUrl(rad.imgUrl)) {
        	CSDNApp.imageLoader.displayImage(rad.imgUrl, ivAd, CSDNApp.options1);
            rlClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ListView) lvnewinfo.getRefreshableView()).removeHeaderView(headViewAD);
                    hasHeadView = 1;
                }
            });
        }
         } catch (Exception ex) {
			ex.printStackTrace();
		}

        if (URLUtil.isHttpUrl(rad.shareUrl)) {
            ivAd.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent it = new Intent(activity, WebActivity.class);
                    it.putExtra("title", rad.title);
                    it.putExtra("imgUrl", rad.imgUrl);
                    it.putExtra("desc", rad.desc);
                    // shareUrl is split on "|": "a|b|c" gives url a, shareUrl b and ico c. With
                    // fewer than three parts, such as "a|b", none of these three extras is set,
                    // and WebActivity receives only title, imgUrl and desc.
                    String[] urlArr = rad.shareUrl.split("\\|");
                    if (urlArr.length > 2) {
                        it.putExtra("url", urlArr[0]);
                        it.putExtra("shareUrl", urlArr[1]);
                        it.putExtra("ico", urlArr[2]);
                        System.out.println("rad.shareUrl===============" + rad.shareUrl);
                        System.out.println("url===============" + urlArr[0]);
                        System.out.println("shareUrl===============" + urlArr[1]);
                        System.out.println("ico===============" + urlArr[2]);
                    }
                    activity.startActivity(it);
                }
            });
        }
    }

    /**
     * 设置最新、最热的内容
     *
     * @param datas
     */
    private void setPerView1(InfoContent[] datas, final int flag) {
        int whichFlag = flag;
        // The array is copied into a new list, which then replaces the contents of the list picked
        // by flag; only the hottest list is also made visible.
        List<InfoContent> list = new ArrayList<InfoContent>();
        for (InfoContent infoContent : datas) {
            list.add(infoContent);
        }
        if (datas != null) {
            switch (whichFlag) {
                case 0:
                    newInfoList.clear();
                    newInfoList.addAll(list);
                    newReadAdapter.notifyDataSetChanged();
                    break;
                case 1:
                    hotInfoList.clear();
                    hotInfoList.addAll(list);
                    hotReadAdapter.notifyDataSetChanged();
                    lvhotinfo.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * 刷新、获取列表(最新、最热)
     *
     * @param clear 是否清空列表
     * @param flag  0：最新 1：最热
     */
    private void refresh(final boolean clear, final int flag) {
        if (Utils.isConnect(activity)) {
            String url = null;
            switch (flag) {
                case 0:
                    if (isLoadingNewFlag) {//如果正在加载中，直接return
                        return;
                    } else {
                        isLoadingNewFlag = true;
                    }
                    if (clear) {
                        url = new StringBuffer(Constants.MS_HOST).append("/api/v2/index/latest_news")
                                .append("?SessionId=").append(CSDNApp.getSessionId() + "&")
                                .append("lastId=-&")
                                .append("direction=down&").append("size=" + RequestData.pageSize + "&activities_count=0")
                                .toString();
                    } else {
                        // Paging needs a last item; with an empty list url stays null and the
                        // request is skipped.
                        if (newInfoList.size() > 0) {
                            url = new StringBuffer(Constants.MS_HOST).append("/api/v2/index/latest_news")
                                    .append("?SessionId=").append(CSDNApp.getSessionId() + "&")
                                    .append("lastId=").append(newInfoList.get(newInfoList.size() - 1).get_Id() + "&")
                                    .append("direction=up&").append("size=" + RequestData.pageSize + "&activities_count=0")
                                    .toString();
                        }
                    }

                    break;
                case 1:
                    if (isLoadingHotFlag) {//如果正在加载中，直接return
                        return;
                    } else {
                        isLoadingHotFlag = true;
                    }
                    if (clear) {
                        url = new StringBuffer(Constants.MS_HOST).append("/api/index/hottest_news").append("?SessionId=")
                                .append(CSDNApp.getSessionId() + "&")
                                .append("lastId=-&").append("direction=down&").append("size=" + RequestData.pageSize)
                                .toString();
                    } else {
                        if (hotInfoList.size() > 0) {
                            url = new StringBuffer(Constants.MS_HOST).append("/api/index/hottest_news").append("?SessionId=")
                                    .append(CSDNApp.getSessionId() + "&")
                                    .append("lastId=" + hotInfoList.get(hotInfoList.size() - 1).get_Id() + "&")
                                    .append("direction=up&").append("size=" + RequestData.pageSize)
                                    .toString();
                        }
                    }

                    break;
            }
            // Without this reset a skipped page-up would leave the loading flag true and block
            // every later refresh of that list.
            if (url == null) {
                resetLoadingFlag(flag, false);
                return;
            }
            StringRequest stringRequest = new StringRequest(url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String body) {
                            try {
                                // A null or empty body changes nothing, but the loading flag is
                                // still reset below.
                                if (body != null && !body.equals("")) {
                                    ResponseResult<InfoContent[]> ret = new Gson().fromJson(body, new TypeToken<ResponseResult<InfoContent[]>>() {
                                    }.getType());
                                    if (ret.getCode() == 2000) {
                                        InfoContent[] data = ret.getData();
                                        if (data != null && data.length > 0) {
                                            // The list is cleared only after a successful,
                                            // non-empty response, so a failed or empty pull-down
                                            // keeps the old items visible.
                                            if (clear) {
                                                switch (flag) {
                                                    case 0:
                                                        newInfoList.clear();
                                                        break;
                                                    case 1:
                                                        hotInfoList.clear();
                                                        break;
                                                }
                                            }
                                            List<InfoContent> list = new ArrayList<InfoContent>();
                                            for (InfoContent infoContent : data) {
                                                list.add(infoContent);
                                            }
                                            switch (flag) {
                                                case 0:
                                                    newInfoList.addAll(list);
                                                    newReadAdapter.notifyDataSetChanged();
                                                    break;
                                                case 1:
                                                    hotInfoList.addAll(list);
                                                    hotReadAdapter.notifyDataSetChanged();
                                                    break;
                                            }
                                        }
                                    }
                                }
                                // The flag is reset on every path: success, an empty or non-2000
                                // reply, a parse exception, a Volley error and the offline branch.
                                resetLoadingFlag(flag, false);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                resetLoadingFlag(flag, false);
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            resetLoadingFlag(flag, false);
                        }
                    });

            CSDNApp.mQueue.add(stringRequest);
        } else {
            Utils.showTextToast(getResources().getString(R.string.network_error));
            resetLoadingFlag(flag, false);
        }
    }

    /**
     * Maps flag 0 and 1 to their loading flag; other values change nothing. Every call in this
     * class passes false.
     */
    private void resetLoadingFlag(int flag, boolean status) {
        switch (flag) {
            case 0:
                isLoadingNewFlag = status;
                break;
            case 1:
                isLoadingHotFlag = status;
                break;
        }
    }

    /**
     * 侧滑菜单按钮点击事件
     *
     * @param view
     */
    @OnClick(R.id.slidBack)
    public void SlidBackOnClick(final View view) {
        // Looks up the sliding pane in the host activity by id and opens it, so the host layout
        // has to contain layout_sliding_panel.
        SlidingPaneLayout sliding_panel_layout = (SlidingPaneLayout) activity
                .findViewById(R.id.layout_sliding_panel);
        sliding_panel_layout.openPane();
    }

    /**
     * 搜索按钮点击事件
     *
     * @param view
     */
    @OnClick(R.id.fl_read_search)
    public void SearchOnClick(final View view) {
        // Opens the search bar, the gray overlay and the keyboard; onKeyDown, onTvgrayClick and
        // onResume close them again.
        llnewinfotitle2.setVisibility(View.VISIBLE);
        tvgray.setVisibility(View.VISIBLE);
        Utils.showInputMethod(et_search_content);
    }

    /**
     * 确定按钮点击事件
     *
     * @param view
     */
    @OnClick(R.id.tv_send)
    public void SureOnClick(final View view) {
        try {
            String content = et_search_content.getText().toString().trim();
            // Text that is empty or only whitespace shows a toast; any other text is trimmed and
            // passed to SearchContentActivity with which set to "read".
            if (content == null || content.replaceAll("\\s", "").equals("")) {
                Utils.showTextToast(activity.getResources().getString(R.string.search_empty));
            } else {
                Bundle bundle0 = new Bundle();
                bundle0.putString("searchContent", content);
                bundle0.putString("which", "read");
                Intent intent0 = new Intent(activity, SearchContentActivity.class);
                intent0.putExtras(bundle0);
                startActivity(intent0);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 点击搜索框搜索或键盘上面的确定键进行搜索
     */
    public void onSearchClick() {
        // Runs the same search as SureOnClick when the keyboard sends IME_ACTION_SEND or an Enter
        // key event arrives, hiding the keyboard first.
        et_search_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    Utils.hideInputMethod(et_search_content);
                    try {
                        String content = et_search_content.getText().toString().trim();
                        if (content == null || content.replaceAll("\\s", "").equals("")) {
                            Utils.showTextToast(activity.getResources().getString(R.string.search_empty));
                        } else {
                            Bundle bundle0 = new Bundle();
                            bundle0.putString("searchContent", content);
                            bundle0.putString("which", "read");
                            Intent intent0 = new Intent(activity, SearchContentActivity.class);
                            intent0.putExtras(bundle0);
                            startActivity(intent0);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                // Returning false leaves the action unconsumed, so the default editor handling
                // still runs afterwards.
                return false;
            }
        });
    }

    /**
     * 透明区域的背景点击事件
     *
     * @param view
     */
    @OnClick(R.id.tvgray)
    public void onTvgrayClick(final View view) {
        // Closes the search the same way onKeyDown does when the overlay is tapped.
        tvgray.setVisibility(View.GONE);
        llnewinfotitle2.setVisibility(View.GONE);
        Utils.hideInputMethod(et_search_content);
    }

    /**
     * 最新列表Item的点击事件
     *
     * @param parent
     * @param view
     * @param position
     * @param id
     */
    @OnItemClick(R.id.lvinfo)
    public void onInfoItemClick(final AdapterView<?> parent, final View view, int position, long id) {
        try {
            MobclickAgent.onEvent(activity, "read_detail_from_lastest");
            NewsOrHotFlag = 0;
            // Example: with the ad attached, hasHeadView is 2, so position 3 reads index 1; a
            // position that falls outside the list throws and is caught below.
            InfoContent infoContent = newInfoList.get(position - hasHeadView); // 减去列表头部（含广告头部）
            StartNewOrHotActivity(infoContent);
            // Stores "1" under the item id to mark it read, then redraws the list so the adapter
            // can show the change; commit writes synchronously.
            CSDNApp.readOrNotNewPref.edit().putString(infoContent.getId(), "1").commit();
            newReadAdapter.notifyDataSetChanged();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 最热列表Item的点击事件
     *
     * @param parent
     * @param view
     * @param position
     * @param id
     */
    @OnItemClick(R.id.lvhot)
    public void onHotItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        try {
            MobclickAgent.onEvent(activity, "read_detail_from_hottest");
            NewsOrHotFlag = 1;
            // A fixed 1 is subtracted because the hottest list never gets the ad header.
            InfoContent infoContent = hotInfoList.get(position - 1); // 减去列表头部
            StartNewOrHotActivity(infoContent);
            CSDNApp.readOrNotHotPref.edit().putString(infoContent.getId(), "1").commit();
            hotReadAdapter.notifyDataSetChanged();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 跳转到详情
     *
     * @param infoContent
     */
    private void StartNewOrHotActivity(final InfoContent infoContent) {
        try {
            if (infoContent != null) {
                Bundle bundle = new Bundle();
                String type = infoContent.getType();
                bundle.putString("type", type);
                bundle.putString("id", infoContent.getId());
                bundle.putString("m_id", infoContent.getMId());
                bundle.putString("title", infoContent.getTitle());
                bundle.putString("url", infoContent.getUrl());
                bundle.putString("user_name", infoContent.getUser_name());
                bundle.putString("nick_name", infoContent.getNick_name());
                // An empty comment count is sent as "0"; any other value is passed through
                // unchanged.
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
                Intent intent = new Intent(activity, ReadContentActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void nightMode(String content) {
        refreshNightMode();
        newReadAdapter.notifyDataSetChanged();
        hotReadAdapter.notifyDataSetChanged();
    }

    private void refreshNightMode() {
        Resources re = activity.getResources();
        // isDayFlag picks the palette. In day mode both lists get background color 0, which is
        // fully transparent, and the search bar uses opaque ARGB literals in place of resources.
        if (CSDNApp.isDayFlag) {
            newinfotitle.setBackgroundColor(re.getColor(R.color.white));
            lvnewinfo.setBackgroundColor(0);
            lvhotinfo.setBackgroundColor(0);

            line.setBackgroundResource(R.drawable.topbar_shadow);
            slidBack.setImageResource(R.drawable.drawer);
            llnewinfotitle2.setBackgroundColor(0xffefeff4);
            et_search_content.setBackgroundResource(R.drawable.round_radius_stroke);
            et_search_content.setTextColor(0xff000000);
            tv_send.setTextColor(re.getColor(R.color.search_tab_color));

        } else {
            newinfotitle.setBackgroundColor(re.getColor(R.color.background_night));
            lvnewinfo.setBackgroundColor(re.getColor(R.color.background_night));
            lvhotinfo.setBackgroundColor(re.getColor(R.color.background_night));

            line.setBackgroundResource(R.color.divider);
            slidBack.setImageResource(R.drawable.drawer);
            llnewinfotitle2.setBackgroundColor(re.getColor(R.color.background_night));
            et_search_content.setBackgroundColor(re.getColor(R.color.black));
            et_search_content.setTextColor(re.getColor(R.color.night_white));
            tv_send.setTextColor(re.getColor(R.color.night_white));
        }
    }
    /**
     * Returns the same layout onCreateView inflates; initView and initListener are empty because
     * setup runs in initData and setView.
     */
    public int getLayoutId() { return R.layout.fragment_layout_read; }
    public void initView() {}
    public void initListener() {}
}
