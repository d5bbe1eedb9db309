/*
 * Shows a pull-to-refresh list of articles for one community, chosen by childcommunityid, with a
 * header that describes that community. initIfNot() runs init() once. init() binds ReadAdapter2 to
 * mReadList and wires two pull actions: pull-down rebuilds the header and reloads page 1, and
 * pull-up loads the next page. It then shows a loading dialog and starts both requests.
 * addHeader() fetches the community detail into mCommunityDetail, which the header click reads;
 * refresh() fetches one page of articles and passes it to setPerView(), which fills mReadList. The
 * host context must be an Activity, and setChildcommunityid() and setTitleWidget() must be called
 * before initIfNot().
 */
package net.torrilor.csdnplus.dataviews;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.Interface.HttpInterface;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.GeekContentActivity;
import net.torrilor.csdnplus.activity.ReadTopicDescriptionActivity;
import net.torrilor.csdnplus.adapter.ReadAdapter2;
import net.torrilor.csdnplus.bean.CommsWithId;
import net.torrilor.csdnplus.bean.CommunityDetail;
import net.torrilor.csdnplus.http.ReadTopicRequestData;
import net.torrilor.csdnplus.utils.ListViewUtils;
import net.torrilor.csdnplus.utils.Utils;
import net.torrilor.roundview.CircleImageView;

/**
 * 自定义控件继承ListView
 */
public class ReadTopicListView extends PullToRefreshListView {

    private String TAG = "ReadTopicListView";
    /**
     * Backing list handed to ReadAdapter2; setPerView() changes it in place and then notifies the
     * adapter, so reassigning the field would leave the adapter holding the old list.
     */
    private List<CommsWithId> mReadList = new ArrayList<>();
    private ReadAdapter2 mReadAdapter2;
    // 获取列表的页面索引
    private int page = 1;
    private Context mContext;

    public ReadTopicListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        re = getResources();
    }

    public ReadTopicListView(Context context, AttributeSet attrs,
                             boolean isOtherNews) {
        super(context, attrs);
        mContext = context;
        re = getResources();
    }

    // 根据社区id来获取文章
    private int childcommunityid;
    /**
     * Null until the detail request returns; while it is null the header click shows a toast
     * instead of opening the description.
     */
    private CommunityDetail mCommunityDetail = null;

    /**
     * Set while an article request is in flight; refresh() returns early while it is true, so
     * overlapping pulls start no second request, and the response callback clears it.
     */
    private boolean isLoadingFlag = false;
    private boolean isInit = false;

    /**
     * Must follow setChildcommunityid(), because init() at once requests the header detail and
     * page 1 for that id.
     */
    public void initIfNot() {
        if (!isInit) {
            init();
            isInit = true;
        }
    }

    private TextView tvtitle;

    /**
     * Receives a TextView outside this list that the detail callback fills with the community
     * name, alongside the header's own title.
     */
    public void setTitleWidget(TextView tvtitle) {
        this.tvtitle = tvtitle;
    }

    /**
     * Kept so a pull-down can remove the current header before addHeader() inflates and adds a
     * replacement.
     */
    private View headView = null;

    public void setChildcommunityid(int childcommunityid) {
        this.childcommunityid = childcommunityid;
    }

    private Resources re;

    private void init() {
        // 初始化
        mReadAdapter2 = new ReadAdapter2(getContext(),
                R.layout.list_item_read_new_again, mReadList, "read");
        // 设置下拉刷新模式
        setMode(Mode.BOTH);
        // Both pull handlers call ListViewUtils.stopRefresh right after starting the request,
        // without waiting for the response.
        setOnRefreshListener(new OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // --下拉刷新
                getRefreshableView().removeHeaderView(headView);
                invalidate();
                // A fresh header also re-requests the community detail, so the logo and article
                // count are reloaded on every pull-down.
                addHeader();
                refresh(true);
                ListViewUtils.stopRefresh(refreshView);
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                refresh(false);// --上拉加载更多
                ListViewUtils.stopRefresh(refreshView);
            }
        });
        // Picks the article by row id l, not by position; startGeekContentActivity() does nothing
        // when that id is at or past the end of the list.
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view,
                                    int i, long l) {
                startGeekContentActivity((int) l);
            }
        });
        setAdapter(mReadAdapter2);
        String msg = getContext().getResources().getString(R.string.loaddata);
        // The dialog stays up until a callback calls Utils.dismissDialog(); the detail callback
        // and the article callback both do so, in whichever order they arrive.
        Utils.showDialog((Activity) getContext(), msg);
        addHeader();
        refresh(true);
    }

    /**
     * 没有数据时候的提示布局
     */
    private void setEmptyView() {
        // 添加空页面
        RelativeLayout rlemptylayout_all = new RelativeLayout(getContext());
        // Chooses the day or night empty layout from CSDNApp.isDayFlag; the RelativeLayout built
        // above is replaced in either branch.
        if (CSDNApp.isDayFlag) {
            rlemptylayout_all = (RelativeLayout) View.inflate(getContext(),
                    R.layout.empty_all_listview, null);
        } else {
            rlemptylayout_all = (RelativeLayout) View.inflate(getContext(),
                    R.layout.empty_all_listview_night, null);
        }
        TextView emptymsg = (TextView) rlemptylayout_all
                .findViewById(R.id.emptymsg);
        emptymsg.setText(getContext().getResources().getString(
                R.string.topic_list_empty));
        setEmptyView(rlemptylayout_all);
    }

    /**
     * 在ListView的头部添加话题简介
     */
    private void addHeader() {

        // Uses the same day/night switch as the empty view; a new header is inflated on every
        // call, so a pull-down removes the previous one first.
        if (CSDNApp.isDayFlag) {
            headView = View.inflate(getContext(), R.layout.read_topic_header,
                    null);
        } else {
            headView = View.inflate(getContext(),
                    R.layout.read_topic_header_night, null);
        }
        final CircleImageView iv_head = (CircleImageView) headView
                .findViewById(R.id.iv_head);

        final TextView doctitle = (TextView) headView
                .findViewById(R.id.doctitle);
        final TextView topiccount = (TextView) headView
                .findViewById(R.id.topiccount);
        android.widget.AbsListView.LayoutParams lp = new android.widget.AbsListView.LayoutParams(
                android.widget.AbsListView.LayoutParams.FILL_PARENT,
                android.widget.AbsListView.LayoutParams.WRAP_CONTENT);
        headView.setLayoutParams(lp);
        // Vertical padding scales with screen width: on a 1080-pixel-wide screen, 1080 / 20 gives
        // 54 pixels above and below.
        headView.setPadding(0, CSDNApp.screenWidth / 20, 0,
                CSDNApp.screenWidth / 20);
        headView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Passes name and desc to ReadTopicDescriptionActivity under the keys "title" and
                // "description".
                if (mCommunityDetail != null) {
                    String title = mCommunityDetail.name;
                    String desc = mCommunityDetail.desc;
                    Bundle bundle = new Bundle();
                    bundle.putString("title", title);
                    bundle.putString("description", desc);
                    Intent intent = new Intent(mContext,
                            ReadTopicDescriptionActivity.class);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                } else {
                    Utils.showTextToast("数据获取中……");
                }
            }
        });

        getRefreshableView().addHeaderView(headView);
        // Fetched for the same childcommunityid as the article list; the callback stores the
        // result even when it is null, so a failed lookup keeps the header click on its toast
        // branch.
        ReadTopicRequestData.getCommunityDetailResponse(((Activity) mContext),
                childcommunityid, new HttpInterface.CommunityDetailCallback() {

                    @Override
                    public void communityDetailCallback(
                            CommunityDetail communityDetail) {
                        try {
                            mCommunityDetail = communityDetail;
                            // Fills the logo, both titles and the count text, which is geekCount
                            // followed by 篇文章; for example, 12 gives "12篇文章".
                            if (communityDetail != null) {
                                CSDNApp.imageLoader.displayImage(
                                        communityDetail.logo, iv_head,
                                        CSDNApp.options,
                                        CSDNApp.animateFirstListener);
                                Utils.setHtmlToTextView(tvtitle, communityDetail.name);
                                Utils.setHtmlToTextView(doctitle, communityDetail.name);
                                Utils.setHtmlToTextView(topiccount,
                                        communityDetail.geekCount + "篇文章");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Runs after the try block, so the dialog is dismissed even when filling
                        // the views throws.
                        Utils.dismissDialog();

                    }
                });

    }

    /**
     * position is the row id from the click listener; any exception, such as one from an
     * out-of-range index, is caught and printed, so a click never crashes the list.
     */
    private void startGeekContentActivity(int position) {
        try {
            // The analytics event is sent before the bounds check, so it is recorded even for
            // clicks that open nothing.
            MobclickAgent.onEvent(getContext(),
                    "geek_detail_from_topic");
            if (mReadList == null || position >= mReadList.size()) {
                return;
            }
            CommsWithId geeksById = mReadList.get(position);
            // Numeric fields go into the bundle as strings, except in_white_list, which is stored
            // with putInt.
            Bundle bundle = new Bundle();
            bundle.putString("id", Integer.toString(geeksById.id));
            bundle.putString("username", geeksById.user_name);
            bundle.putString("forum_id", Integer.toString(geeksById.forum_id));
            bundle.putInt("in_white_list", geeksById.in_white_list);
            bundle.putString("nick_name", geeksById.nick_name);
            bundle.putString("title", geeksById.title);
            bundle.putString("source_url", geeksById.source_url);
            bundle.putString("forum_name", geeksById.forum_name);
            bundle.putString("views", Integer.toString(geeksById.views));
            bundle.putString("comments", Integer.toString(geeksById.comments));
            bundle.putString("downs", Integer.toString(geeksById.downs));
            bundle.putString("ups", Integer.toString(geeksById.ups));
            Intent intent = new Intent(getContext(), GeekContentActivity.class);
            intent.putExtras(bundle);
            getContext().startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Copies the page into a new list, then either replaces mReadList (isDown true) or appends to
     * it. For example, with 20 rows shown, a pull-up that returns 10 leaves 30.
     */
    private void setPerView(CommsWithId[] result, boolean isDown) {
        List<CommsWithId> list = new ArrayList<CommsWithId>();
        for (CommsWithId geeksById : result) {
            list.add(geeksById);
        }
        if (isDown) {
            mReadList.clear();
        }
        if (result != null) {
            mReadList.addAll(list);
            mReadAdapter2.notifyDataSetChanged();
        }
    }

    /**
     * Page numbering starts at 1: isDown resets page to 1, and otherwise page grows by one before
     * the request, so after pages 1 and 2 a pull-up asks for page 3.
     */
    private void refresh(final boolean isDown) {
        if (Utils.isConnect(getContext())) {
            if (isLoadingFlag)
                return;
            isLoadingFlag = true;
            if (isDown) {
                page = 1;
            } else {
                page += 1;
            }
            ReadTopicRequestData.getGeeksByIdResponse(
                    (Activity) mContext,
                    childcommunityid,
                    page,
                    new HttpInterface.GeeksByIdCallback() {
                        @Override
                        public void geeksByIdCallback(CommsWithId[] geeksById) {
                            try {
                                // A null or empty page installs the empty-state view and leaves
                                // mReadList untouched, so rows already shown stay.
                                if (geeksById != null && geeksById.length > 0) {
                                    setPerView(geeksById, isDown);
                                } else {
                                    setEmptyView();
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            // Cleared after the try block, so an exception in setPerView() still
                            // lets later refreshes run.
                            isLoadingFlag = false;
                            Utils.dismissDialog();
                        }
                    });
        } else {
            // When offline, no request is made and page is unchanged; the flag and the dialog that
            // init() showed are reset here too.
            Utils.showTextToast(getResources().getString(
                    R.string.network_error));
            isLoadingFlag = false;
            Utils.dismissDialog();
        }
    }
}
