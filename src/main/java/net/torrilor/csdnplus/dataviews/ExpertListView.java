/*
 * Shows a pull-to-refresh list of followed experts and loads it through BlogExpertRequestData.
 * Call initIfNot once before use; it builds the adapter over mMyFocusExperts, wires
 * pull-to-refresh, item clicks and a delayed empty view, then starts the first load. refresh
 * parses the JSON reply with Gson, replaces or appends the list, and adds a header after the first
 * non-empty result. It then asks for recent posts for all returned usernames and copies them into
 * the matching entries. Static listeners are set on BlogContentActivity and BlogExpertSortActivity
 * before those screens open, so each screen can trigger a reload that shows a loading dialog.
 */
package net.torrilor.csdnplus.dataviews;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.AllExpertListActivity;
import net.torrilor.csdnplus.activity.BlogActivity;
import net.torrilor.csdnplus.activity.BlogContentActivity;
import net.torrilor.csdnplus.activity.BlogExpertSortActivity;
import net.torrilor.csdnplus.adapter.ExpertlistAdapter;
import net.torrilor.csdnplus.bean.MyFocusExperts;
import net.torrilor.csdnplus.bean.PostRecently;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.http.BlogExpertRequestData;
import net.torrilor.csdnplus.utils.ListViewUtils;
import net.torrilor.csdnplus.utils.Utils;

public class ExpertListView extends PullToRefreshListView {

    protected static final String TAG = "ExpertListView";
    /**
     * The adapter is given this list, so every change must be followed by notifyDataSetChanged.
     */
    private List<MyFocusExperts> mMyFocusExperts = new ArrayList<MyFocusExperts>();
    public ExpertlistAdapter mExpertlistAdapter;
    private boolean isLoadingFlag = false;
    /**
     * Keeps the header from being added more than once across many refreshes.
     */
    private boolean isAddHeader = false;
    private boolean isInit = false; //是否初始化了
    /**
     * It is cast to Activity for requests and dialogs, so the view must be inflated with an
     * Activity context or a ClassCastException follows.
     */
    private Context mContext;

    public ExpertListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = getContext();
    }

    /** 在使用前要手动初始化，初始一次 */
    public void initIfNot(){
        // After the first call isInit is true, so later calls do nothing.
        if (!isInit){
            init();

            isInit = !isInit;
        }
    }

    /** 初始化 */
    private void init() {
        // The adapter gets this view as well as the shared list.
        mExpertlistAdapter = new ExpertlistAdapter(getContext(),
                mMyFocusExperts, ExpertListView.this);
        // Only pulling from the top is allowed here, so pull-down (which replaces the list) is the
        // handler that fires. The pull-up handler would append instead.
        setMode(Mode.PULL_FROM_START);
        setOnRefreshListener(new OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                refresh(true);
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
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    MobclickAgent.onEvent(ExpertListView.this.getContext(), "blog_detail_from_experts");
                    // This static field is replaced on every click. When the blog screen invokes
                    // it, the list shows the loading dialog and reloads from scratch.
                    BlogContentActivity.mBlogContentActivityListener = new BlogContentActivity.BlogContentActivityListener() {

                        @Override
                        public boolean blogContentActivityListener(String tag) {
                            String msg = mContext.getResources().getString(R.string.loaddata);
                            Utils.showDialog((Activity) mContext, msg);
                            refresh(true);
                            System.out.println("mBlogContentActivityListener");
                            return true;
                        }
                    };
                    // The row id is used as an index into mMyFocusExperts, so the adapter's ids
                    // must equal list indexes.
                    String blogusername = mMyFocusExperts.get((int) id).username;
                    String blogrealname = mMyFocusExperts.get((int) id).realname;
                    Intent it = new Intent(getContext(), BlogActivity.class);
                    // The whoBlog label depends on whether the tapped expert is the signed-in
                    // user.
                    if (Utils.isMyself(blogusername)) {
                        it.putExtra("whoBlog", "我的博客");

                    } else {
                        it.putExtra("whoBlog", "Ta的博客");
                    }
                    it.putExtra("realName", blogrealname);
                    it.putExtra("userName", blogusername);
                    getContext().startActivity(it);
                } catch (Exception ex) {
                    // Any failure here, such as a bad index, is printed and the click is ignored.
                    ex.printStackTrace();
                }
            }
        });
        setAdapter(mExpertlistAdapter);

        // The empty view is attached only later, then the first load starts with clear set to
        // true.
        setEmptyView();
        getContext().getResources().getString(R.string.loaddata);
        refresh(true);
    }

    private View line;
    private View line1;
    /**
     * Runs only from refresh, after the first non-empty result. It keeps the header container and
     * both lines so that setHaderNightMode can recolour them.
     */
    private void addHeader() {
        View mView = View.inflate(getContext(), R.layout.specialist_header,
                null);
        TextView allspecialist = (TextView) mView
                .findViewById(R.id.allspecialist);
        llbloghead = (RelativeLayout) mView.findViewById(R.id.llbloghead);
        line = mView.findViewById(R.id.line);
        line1 = mView.findViewById(R.id.line1);
        allspecialist.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                MobclickAgent.onEvent(ExpertListView.this.getContext(), "click_allexperts_btn");
                startAllSpecialistActivity();
            }
        });
        // Header views go on the inner ListView that getRefreshableView returns, not on the
        // pull-to-refresh wrapper.
        this.getRefreshableView().addHeaderView(mView);
    }

    private ImageView emptyIv;
    private RelativeLayout rlemptylayout_home;
    private void setEmptyView() {
        try {
            // The empty view is built 3000 ms later on this thread's Handler. Until then an empty
            // list shows no placeholder.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    RelativeLayout rlemptylayout_all;
                    // Chooses the day or night layout from CSDNApp.isDayFlag when the delayed task
                    // runs, not when init ran.
                    if (CSDNApp.isDayFlag) {
                        rlemptylayout_all = (RelativeLayout)View.inflate(
                                getContext(),
                                R.layout.empty_blog_specialist, null);
                    } else {
                        rlemptylayout_all = (RelativeLayout)View.inflate(
                                getContext(),
                                R.layout.empty_blog_specialist_night, null);
                    }

                    emptyIv= (ImageView) rlemptylayout_all.findViewById(R.id.ivempty);
                    rlemptylayout_home = (RelativeLayout) rlemptylayout_all.findViewById(R.id.rlemptylayout_home);
                    emptyIv.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            startAllSpecialistActivity();
                        }
                    });
                    setEmptyView(rlemptylayout_all);
                    // Called after emptyIv and rlemptylayout_home are assigned, so the empty-view
                    // branch of the colour update now applies.
                    setHaderNightMode();
                }
            }, 3000);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void startAllSpecialistActivity() {
        try {
            // The listener is set before the activity starts, so the sort screen can make this
            // list show the loading dialog and reload.
            BlogExpertSortActivity.mBlogExpertSortActivityListener = new BlogExpertSortActivity.BlogExpertSortActivityListener() {
                @Override
                public boolean blogExpertSortActivityListener(String str) {
                    String msg = mContext.getResources().getString(R.string.loaddata);
                    Utils.showDialog((Activity) mContext, msg);
                    refresh(true);
                    return true;
                }
            };
            Intent intent = new Intent(mContext, AllExpertListActivity.class);
            mContext.startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    private RelativeLayout llbloghead;

    /**
     * Each view is null-checked because the header appears only after data arrives and the empty
     * view only after the 3 s delay. Calling this early leaves those parts unchanged until they
     * exist.
     */
    public void setHaderNightMode(){
        try {
            Resources re = getContext().getResources();
            if (CSDNApp.isDayFlag){
                if (llbloghead != null)
                    llbloghead.setBackgroundColor(re.getColor(R.color.header_background_color));
                if (line!= null)
                    line.setBackgroundResource(R.drawable.topbar_shadow);
                if (line1 != null)
                    line1.setBackgroundResource(R.drawable.topbar_shadow);
                if (emptyIv != null && rlemptylayout_home != null){
                    emptyIv.setImageDrawable(re.getDrawable(R.drawable.add_comm_section));
                    rlemptylayout_home.setBackgroundColor(re.getColor(R.color.white));
                }

            }else{
                if (llbloghead != null)
                    llbloghead.setBackgroundColor(re.getColor(R.color.my_bg_night_color));
                if (line!= null)
                    line.setBackgroundColor(re.getColor(R.color.divider));
                if (line1 != null)
                    line1.setBackgroundColor(re.getColor(R.color.divider));
                if (emptyIv != null && rlemptylayout_home != null){
                    emptyIv.setImageDrawable(re.getDrawable(R.drawable.add_comm_section_night));
                    rlemptylayout_home.setBackgroundColor(re.getColor(R.color.background_night));
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * With clear true the result replaces the list; with false it is appended. Success, parse
     * failure and request failure all end with onRefreshComplete and dismissDialog, which close
     * the pull indicator and any loading dialog.
     */
    public void refresh(final boolean clear) {
        BlogExpertRequestData.getMyFocusExpertsResponse((Activity) mContext, clear, new BlogExpertRequestData.MyFocusExpertsCallback() {
            @Override
            public void myFocusExpertsCallback(String body) {

                Log.e(TAG, body);
                try {
                    ResponseResult<List<MyFocusExperts>> result =
                            new Gson().fromJson(body, new TypeToken<ResponseResult<List<MyFocusExperts>>>() {
                            }.getType());
                    // Any code other than 2000 leaves the list as it is and only finishes the
                    // refresh.
                    if (result.code == 2000) {
                        final List<MyFocusExperts> myFocusExperts = result.getData();

                        // A null or empty page clears the list only when clear is true; an append
                        // of nothing changes nothing.
                        if (myFocusExperts != null && myFocusExperts.size() > 0) {
                            if (clear) {
                                mMyFocusExperts.clear();
                            }
                            mMyFocusExperts.addAll(myFocusExperts);// 一下子添加进去
                            mExpertlistAdapter.notifyDataSetChanged();

                            if (mMyFocusExperts.size() != 0) {
                                if (!isAddHeader) {
                                    addHeader();
                                    isAddHeader = true;
                                }
                            }

                            // 多用户名拼接时，各个用户名间用逗号隔开
                            StringBuffer sb = new StringBuffer();
                            for (int k = 0; k < myFocusExperts.size(); k++) {
                                MyFocusExperts myFe = myFocusExperts.get(k);
                                sb.append(myFe.username).append(",");
                            }
                            if (sb.length() > 0) {
                                String userames = sb.substring(0, sb.length() - 1);
                                BlogExpertRequestData.getPostRecentlyResponse((Activity) mContext,
                                        userames, new BlogExpertRequestData.PostRecentlyCallback() {
                                            @Override
                                            public void postRecentlyCallback(String body) {
                                                ResponseResult<List<PostRecently>> result =
                                                        new Gson().fromJson(body, new TypeToken<ResponseResult<List<PostRecently>>>() {
                                                        }.getType());
                                                if (result.code == 2000) {
                                                    List<PostRecently> mPostRecently = result.getData();
                                                    // For each expert on this page, the first post entry
                                                    // with the same username supplies postrecently and,
                                                    // if there are any titles, the first blog title.
                                                    // These objects are the ones added to
                                                    // mMyFocusExperts, so the adapter sees the changes.
                                                    for (int i = 0; mPostRecently != null && i < myFocusExperts.size(); i++) {
                                                        for (int j = 0; j < mPostRecently.size(); j++) {
                                                            if (myFocusExperts.get(i).username.equals(mPostRecently.get(j).username)) {
                                                                myFocusExperts.get(i).postrecently = mPostRecently.get(j).postrecently;
                                                                if (mPostRecently.get(j).blogTitles != null
                                                                        && mPostRecently.get(j).blogTitles.length > 0)
                                                                    myFocusExperts.get(i).blogTitles = mPostRecently.get(j).blogTitles[0];
                                                                break;
                                                            }
                                                        }
                                                    }

                                                }
                                                // The adapter is notified even when the post request
                                                // returns a code other than 2000.
                                                mExpertlistAdapter.notifyDataSetChanged();
                                            }
                                        });
                            }
                        } else {
                            if (clear) {
                                mMyFocusExperts.clear();
                                mExpertlistAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                    // Reached after any reply that parses, whatever its code, so the indicator and
                    // dialog always close.
                    onRefreshComplete();
                    Utils.dismissDialog();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    onRefreshComplete();
                    Utils.dismissDialog();
                }
            }
        }, new BlogExpertRequestData.ExceptionCallback() {
            @Override
            public void exceptionCallback(String body) {
                // On a request failure the list is kept as it was; only the indicator and the
                // dialog are closed.
                onRefreshComplete();
                Utils.dismissDialog();
            }
        });
    }


}
