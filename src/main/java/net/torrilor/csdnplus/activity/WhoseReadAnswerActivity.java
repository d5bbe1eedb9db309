/*
 * Shows one comment on a news item, taken from the launching Intent, in a header and a web view,
 * then loads the matching entry from the server's comment API into an answer list. Data flows from
 * getInfo (Intent extras) to initView (header and first load) to refreshReadList, which requests a
 * page of 10 comments and keeps only the item at pos within that page. Pull-to-refresh and a
 * posted reply both go back through refreshReadList. The static ReadContentActivity fields (type,
 * aid, mUrl, title) must already be set, and leaving consults the static WhoseReadAnswerListener
 * with refreshCommentFlag.
 */
package net.torrilor.csdnplus.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.List;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.NewsGeekCommentList;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.dataviews.CSDNWebView;
import net.torrilor.roundview.CircleImageView;
import net.torrilor.csdnplus.dataviews.WhoseReadAnswerListView;
import net.torrilor.csdnplus.utils.Constants;
import net.torrilor.csdnplus.utils.ListViewUtils;
import net.torrilor.csdnplus.utils.Utils;

public class WhoseReadAnswerActivity extends Activity {

    /**
     * Also used as the analytics page name in onResume and onPause.
     */
    private String TAG = "WhoseReadAnswerActivity";

    @ViewInject(R.id.sv_asklist)
    private PullToRefreshScrollView sv_asklist;

    @ViewInject(R.id.tvtitle)
    private TextView tvtitle;

    @ViewInject(R.id.tv_user)
    private TextView tv_user;

    @ViewInject(R.id.tv_desc)
    private TextView tv_desc;

    @ViewInject(R.id.iv_user)
    private CircleImageView iv_user;

    @ViewInject(R.id.tvsave)
    private TextView tvsave;

    @ViewInject(R.id.wvbody)
    private CSDNWebView wvbody;

    @ViewInject(R.id.tvsave)
    private TextView tvReply;

    @ViewInject(R.id.answer_list)
    private WhoseReadAnswerListView answer_list;

    private NewsGeekCommentList.CommentItem commentItem = new NewsGeekCommentList.CommentItem();

    private String time = null;
    private String body = null;
    /**
     * Static and public, so it is shared by every instance and each onCreate overwrites it with
     * the latest comment's nickname.
     */
    public static String nickname = null; //评论者昵称
    private String logourl = null;
    /**
     * Created in init and stopped in onDestroy; every request from refreshReadList goes through
     * it.
     */
    protected RequestQueue mQueue = null;
    private Resources resources;
    private Activity activity;
    /**
     * One-based page number last requested; refreshReadList derives it from pos or advances it.
     */
    protected int page = 0;
    private int id = 0;
    /**
     * Zero-based position of the shown comment in the server's comment list; it sets which page
     * and which item in that page are kept.
     */
    private int pos = 0;
    /**
     * Set once a reply is posted and passed to the listener on exit, so the caller can tell
     * whether the comments changed.
     */
    private boolean refreshCommentFlag = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Both layouts must define the same view ids, since the injected fields are bound by id.
        if (CSDNApp.isDayFlag) {
            this.setContentView(R.layout.whose_read_answer_layout);
        } else {
            this.setContentView(R.layout.whose_read_answer_layout_night);
        }
        // Must run after setContentView and before initView, which reads the injected views.
        ViewUtils.inject(this);

        // Order matters: init creates mQueue and resources, getInfo fills the fields that initView
        // shows, and initView may already call refreshReadList.
        init();
        getInfo();
        initView();

        MobclickAgent.updateOnlineConfig(this);
        // Automatic activity tracking is off because onResume and onPause report page start and
        // end by hand with TAG.
        MobclickAgent.openActivityDurationTrack(false);
    }


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Stops the queue's dispatchers so no queued request keeps running after the activity is
        // gone.
        if (mQueue != null) {
            mQueue.stop();
        }
        super.onDestroy();
    }

    private void init() {
        CSDNApp.getInstance().addActivity(this);
        PushAgent.getInstance(this).onAppStart();
        mQueue = Volley.newRequestQueue(this);
        activity = this;
        resources = activity.getResources();
    }

    private void getInfo() {
        commentItem = (NewsGeekCommentList.CommentItem) getIntent().getSerializableExtra("commentItem");
        nickname = commentItem.nickname;
        time = commentItem.create_time;
        body = commentItem.body;
        // The avatar address is derived from the username, not read from the comment item.
        logourl = Utils.getUserPhotoUrl(commentItem.username);
        id = getIntent().getExtras().getInt("id");
        pos = getIntent().getExtras().getInt("pos");
    }

    private void initView() {
        tvtitle.setText(nickname+"的评论");
        tvsave.setText("回复");
        tv_user.setText(nickname);
        tv_desc.setText(time);
        wvbody.loadDataWithWrap(body, 0);
        CSDNApp.imageLoader.displayImage(logourl, iv_user, CSDNApp.options);

        // One branch adds the passed item directly at index 0; the other shows a loading dialog
        // and fetches the page holding pos with clear set, so the list is emptied before the item
        // is added.
        if (commentItem != null && commentItem.equals("") ) {
            answer_list.addAnswerItemView(commentItem,0);
        } else {
            String msg = resources.getString(R.string.loaddata);
            Utils.showDialog(activity, msg);
            refreshReadList(true);
        }

        // BOTH enables pull-down, which reloads the page holding pos, and pull-up, which loads the
        // next page.
        sv_asklist.setMode(PullToRefreshBase.Mode.BOTH);
        sv_asklist.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                refreshReadList(true);
                // Called right after the request is queued, without waiting for the response,
                // which also ends the refresh when it arrives.
                ListViewUtils.stopScrollViewRefresh(refreshView);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                refreshReadList(false);
                ListViewUtils.stopScrollViewRefresh(refreshView);
            }
        });
    }

    @OnClick({R.id.iv_user})
    public void OnUserClick(View view){
        startOtherHisActivity();
    }

    @OnClick({R.id.tv_user})
    public void OnUser2Click(View view){
        startOtherHisActivity();
    }

    @OnClick({R.id.ivBack})
    public void OnBackClick(View view){
        finishPage();
    }

    /**
     * Tapping the title behaves like the back button.
     */
    @OnClick({R.id.tvtitle})
    public void OnBackClick1(View view){
        finishPage();
    }

    /**
     * With a listener set, the activity finishes only if the listener returns true for
     * refreshCommentFlag; with none it always finishes.
     */
    private void finishPage(){
        if(mWhoseReadAnswerListener != null){
            boolean canFinish = mWhoseReadAnswerListener.readCommentListener(refreshCommentFlag);
            if(canFinish){
                finish();
            }
        }else{
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(mWhoseReadAnswerListener != null){
            boolean canFinish = mWhoseReadAnswerListener.readCommentListener(refreshCommentFlag);
            if(canFinish){
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.tvsave})
    public void OnSendClick(View view){

        // Register the callback before starting ReadCommentActivity. When a reply is posted it
        // marks refreshCommentFlag, so the listener learns of it on exit, and reloads the page
        // holding pos.
        ReadCommentActivity.mReadCommentFinishListener = new ReadCommentActivity.ReadCommentFinishListener() {
            @Override
            public boolean CommentFinish(String returnMes) {
                refreshCommentFlag = true;
                refreshReadList(true);
                return true;
            }
        };
        Intent intent = new Intent(WhoseReadAnswerActivity.this,ReadCommentActivity.class);
        Bundle bundle = new Bundle();
        // Integer.valueOf throws NumberFormatException if the item's id string is not numeric.
        bundle.putInt("id",Integer.valueOf(commentItem.id));
        // The page address is picked the same way as in refreshReadList, so the reply targets the
        // same news item whose comments are listed.
        if (ReadContentActivity.type.equals("hackernews")) {
            String url = "http://geek.torrilor.net/news/detail/" + ReadContentActivity.aid;
            bundle.putString("url", url);
        } else {
            bundle.putString("url", ReadContentActivity.mUrl);
        }
        bundle.putString("title",ReadContentActivity.title);
        bundle.putString("nickname",commentItem.nickname);
        bundle.putInt("flag",41);
        // The reply is addressed to the commenter's username.
        bundle.putString("tousername",commentItem.username);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 开启她的主页
     */
    private void startOtherHisActivity(){
        // Any exception while building or starting the profile Intent is only logged.
        try {
                MobclickAgent.onEvent(activity, "profile_b_from_read");
                Bundle bundle = new Bundle();
                bundle.putString("username", commentItem.username);
                bundle.putString("imageUrl", logourl);
                Intent intent = new Intent(activity, OtherHisActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //刷新阅读列表
    public void refreshReadList(final boolean clear) {
        // Offline, only a toast is shown and page is left as it was.
        if (Utils.isConnect(activity)) {
            // clear restarts at the page holding pos. Otherwise the page advances by one. Example:
            // with pos 3 a reload sets page to 1, and the next pull-up asks for pageno=2 with 10
            // items per page.
            if (clear) {
                page = pos / 10 + 1;
            } else {
                page = page + 1;
            }
            final String mUrl;
            if (ReadContentActivity.type.equals("hackernews")) {
                String url = "http://geek.torrilor.net/news/detail/" + ReadContentActivity.aid;
                mUrl = url;
            } else {
                mUrl = ReadContentActivity.mUrl;
            }
            // Captured so the response uses the page this request asked for, even if a later pull
            // changes page first.
            final int pageNo = page;
            // The news address goes in as a query parameter, so Uri.encode escapes it.
            String url = Constants.MS_HOST + "/api/index/news_newest_comment?" + "SessionId=" + CSDNApp.getSessionId() + "&" + "url=" + Uri.encode(mUrl) +"&"
                    + "pageno=" + page + "&" + "pagesize=10";
            StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        Gson gs = new Gson();
                        ResponseResult<NewsGeekCommentList> ret =  gs.fromJson(response, new TypeToken<ResponseResult<NewsGeekCommentList>>(){}.getType());
                        // Codes other than 2000 add nothing, but the refresh and dialog are still
                        // ended below.
                        if (ret.getCode() == 2000) {
                            NewsGeekCommentList mCommentList = ret.getData();
                            if (mCommentList != null) {
                                List<NewsGeekCommentList.CommentItem> data = mCommentList.data;
                                if (clear) {
                                    // A clearing load empties the list first, so a reload replaces
                                    // the item instead of appending a copy.
                                    answer_list.removeAllViews();
                                }
                                // Example: pos 13 with clear gives page 2, so index is 13 - 10 = 3
                                // and data.get(3) is shown; a pull-up to page 3 gives index 13 -
                                // 20 = -7, so nothing is added.
                                int index = pos - (pageNo - 1) * 10;
                                if (index >= 0 && index < data.size()) {
                                    answer_list.addAnswerItemView(data.get(index),0);
                                }
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    // Runs after a parsed, failed or throwing response alike, because the parse
                    // errors are caught above.
                    sv_asklist.onRefreshComplete();
                    Utils.dismissDialog();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network errors show no message; they only end the pull animation and the
                    // dialog.
                    sv_asklist.onRefreshComplete();
                    Utils.dismissDialog();
                }
            });
            mQueue.add(stringRequest);
        } else {
            Utils.showTextToast(getResources().getString(R.string.network_error));
        }
    }

    /**
     * Static, so it is shared by all instances and set from outside; finishPage and onKeyDown
     * consult it.
     */
    public static WhoseReadAnswerListener mWhoseReadAnswerListener = null;

    public interface WhoseReadAnswerListener{
        /**
         * Returns whether the activity may finish; flag is true when a reply was posted here.
         */
        public boolean readCommentListener(boolean flag);
    }

}
