/*
 * Shows a paged, vertically stacked list of posts (Blin items) for one group and keeps it in sync
 * with EventBus events. onCreate reads the group id, category and TeamTransData from the arguments
 * and registers for events. onCreateView builds the views and starts the first load, and later
 * pages are fetched through the refresh layout's load-more callback, using nextMsgId as the
 * cursor. handleResponse either replaces the adapter's list, when the cursor was empty, or appends
 * to it, and the @Subscribe handlers edit entries of that same adapter list in place. reload and
 * setFilter clear the cursor, so the next response is treated as a fresh first page.
 */
package net.torrilor.csdnplus.fragment.blin;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.blin.Blin;
import net.torrilor.csdnplus.bean.blin.BlinList;
import net.torrilor.csdnplus.bean.blin.event.BlinCommentEvent;
import net.torrilor.csdnplus.bean.blin.event.BlinUpEvent;
import net.torrilor.csdnplus.bean.event.AlterBlinkEvent;
import net.torrilor.csdnplus.bean.event.TeamBlinCreate;
import net.torrilor.csdnplus.bean.event.TeamBlinDel;
import net.torrilor.csdnplus.bean.event.TeamBlinkEssenceEvent;
import net.torrilor.csdnplus.bean.event.TeamBlinkTopEvent;
import net.torrilor.csdnplus.bean.event.TeamTransData;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNEmptyView;
import net.torrilor.csdnplus.dataviews.feed.adapter.BlinListAdapter;
import net.torrilor.csdnplus.utils.WrapContentLinearLayoutManager;

import org.greenrobot.eventbus.Subscribe;

import unnamed.RefreshLayout;
import unnamed.OnLoadMoreListener;
import unnamed.ApiClient;
import unnamed.NetworkUtils;
import unnamed.ToastUtils2;
import unnamed.EventBusHelper;
import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiResponse;

@NBSInstrumented
public class TeamBlinkFragment extends Fragment {

    public NBSTraceUnit _nbs_trace;

    /**
     * Paging cursor. When empty, the next request asks for the first page and its response
     * replaces the list. Otherwise it holds next_msg_id from the last non-empty response, and the
     * request is sent with status "more".
     */
    private String nextMsgId = "";//最后一条动态的id
    private RecyclerView recyclerView;
    private BlinListAdapter adapter;
    private NestedScrollView scrollView;
    /**
     * Recomputed from category on every loadData call. sortType and keyword change only through
     * setFilter and are sent unchanged with every page; keyword starts as null.
     */
    private String filterType = ""; //过滤类型
    private String sortType = "";//排序类型
    private String keyword;//关键字查询
    /**
     * Sent with every request. handleResponse also uses it: a first page with at least pageSize -
     * 5 items (15 here) turns load-more on.
     */
    private int pageSize = 20;
    private SmartRefreshLayout refreshLayout;
    private CSDNEmptyView emptyView;
    private TextView noDataText;
    private WrapContentLinearLayoutManager layoutManager;
    /**
     * Set only in onAttach, when the host activity implements ScrollListener, and null otherwise,
     * so every use is null-checked.
     */
    private ScrollListener listener;
    /**
     * Taken from the "id" argument and 0 when it is absent. Create and delete events that carry
     * another group id are ignored.
     */
    private int groupId;
    /**
     * Chooses the request filter ("team_blink_dynamic" gives no filter, "team_blink_choice" gives
     * "essence"), the no-data text, and whether pinning reorders the list.
     */
    private String category;
    private TeamTransData transData;

    /**
     * 滚动监听
     */
    public interface ScrollListener {

        /**
         * Receives the NestedScrollView's current and previous vertical offsets on each scroll
         * change.
         */
        void onScrolled(int scrollY, int oldScrollY);

        /**
         * Called when a request ends, whether it succeeded or failed, after the load-more
         * indicator is finished.
         */
        void onLoadFinished();

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The listener is assigned only when the attaching activity implements ScrollListener.
        Activity activity = (Activity) context;
        if (activity != null) {
            if (activity instanceof ScrollListener) {
                listener = (ScrollListener) activity;
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        // Without arguments, groupId stays 0 and category and transData stay null.
        if (getArguments() != null) {
            groupId = getArguments().getInt("id", 0);
            transData = (TeamTransData) getArguments().getSerializable("group_trans_data");
            category = getArguments().getString("category", "");
        }
        // Registered here and unregistered in onDestroy, so handlers receive events for the whole
        // life of the fragment, not only while its view exists.
        EventBusHelper.getInstance().register(this);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.getInstance().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "net.torrilor.csdnplus.fragment.blin.TeamBlinkFragment", container);
        View root = inflater.inflate(R.layout.fragment_team_blink, container, false);
        recyclerView = root.findViewById(R.id.recycle_team_list);
        refreshLayout = root.findViewById(R.id.fragSmartRefresh);
        noDataText = root.findViewById(R.id.tv_no_data);
        scrollView = root.findViewById(R.id.nsv_team);
        emptyView = root.findViewById(R.id.empty_view);
        // The starting empty-view state depends on connectivity, but loadData runs in both cases,
        // and a 200 response hides the empty view.
        if (NetworkUtils.isConnected()) {
            emptyView.showLoading(false);
        } else {
            emptyView.showNoNet();
        }
        if ("team_blink_choice".equals(category)) {
            noDataText.setText("精选动态都会显示在这里");
        }
        // Pull-to-refresh stays off. Load-more starts off and is turned on only by handleResponse
        // after a large enough first page.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        adapter = new BlinListAdapter(getContext(), category);
        adapter.setTeamTransData(transData);
        // Vertical scrolling is turned off here and nested scrolling below, so the list lays out
        // every row and the surrounding NestedScrollView does the scrolling. That is why scroll
        // offsets come from scrollView.
        layoutManager = new WrapContentLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        //关闭嵌套滑动特性
        recyclerView.setNestedScrollingEnabled(false);
        //禁止item动画
        recyclerView.setItemAnimator(null);

        initListeners();
        loadData();
        //界面信息采集-标准接口
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "net.torrilor.csdnplus.fragment.blin.TeamBlinkFragment");
        return root;
    }

    private void initListeners() {
        // Each load-more calls loadData with the current nextMsgId, so it fetches the page after
        // the last loaded post.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadData();
            }
        });
        // Scroll changes are passed on to the host only when it registered as a listener.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (listener != null) {
                    listener.onScrolled(scrollY, oldScrollY);
                }
            }
        });
    }

    /**
     * Builds the request from the paging and filter fields. With any other category, filterType
     * keeps its previous value, which starts as "". The result arrives asynchronously in
     * handleResponse, or in onLoadError on failure.
     */
    private void loadData() {
        String status = "";
        if ("team_blink_dynamic".equals(category)) {
            filterType = "";
        } else if ("team_blink_choice".equals(category)) {
            filterType = "essence";
        }
        if (!TextUtils.isEmpty(nextMsgId)) {
            status = "more";
        }
        ApiClient.getBlinkService().getTeamBlinkList(pageSize, status, nextMsgId, groupId, filterType, sortType, keyword).enqueue(new ApiCallback<ResponseResult<BlinList>>() {
            @Override
            public void onResponse(ApiCall<ResponseResult<BlinList>> apiCall, ApiResponse<ResponseResult<BlinList>> response) {
                handleResponse(response);
            }

            @Override
            public void onFailure(ApiCall<ResponseResult<BlinList>> apiCall, Throwable t) {
                onLoadError();
            }
        });
    }

    /**
     * Shows the error state whether or not earlier pages are already on screen, and ends loading
     * the same way handleResponse does.
     */
    private void onLoadError() {
        emptyView.showError();
        refreshLayout.finishLoadMore();
        if (listener != null) {
            listener.onLoadFinished();
        }
    }

    private void handleResponse(ApiResponse<ResponseResult<BlinList>> response) {
        // Loading is finished and the listener notified before any checks, so the indicator stops
        // even for an unusable response.
        refreshLayout.finishLoadMore();
        if (listener != null) {
            listener.onLoadFinished();
        }
        // When the response, body or data is missing, the error is shown only for a first-page
        // load. A failed later page leaves the current list untouched.
        if (response != null && response.body() != null && response.body().getData() != null) {
            if (response.body().getCode() == 200) {
                boolean isFresh = false;
                int currentPosition = 0;
                // Whether the page is fresh is decided from the cursor before it is advanced
                // below. For an append, currentPosition records the old size, so with 20 rows
                // loaded and 20 arriving, notifyItemRangeInserted(20, 20) is called.
                if (TextUtils.isEmpty(nextMsgId)) {
                    isFresh = true;
                } else {
                    if (adapter.getList() != null && adapter.getList().size() > 0) {
                        currentPosition = adapter.getList().size();
                    }
                }
                BlinList blinList = response.body().getData();
                if (blinList.list != null && blinList.list.size() > 0) {
                    noDataText.setVisibility(View.GONE);
                    // The cursor moves only when the page has items. After an empty page, the next
                    // load-more repeats the same cursor.
                    nextMsgId = blinList.next_msg_id;
                    if (isFresh) {
                        // With pageSize 20, a first page of 15 or more items turns load-more on
                        // and 14 or fewer turns it off. Appended pages leave the setting
                        // unchanged.
                        if (blinList.list.size() >= pageSize - 5) {
                            refreshLayout.setEnableLoadMore(true);
                        } else {
                            refreshLayout.setEnableLoadMore(false);
                        }
                        adapter.setList(blinList.list);
                    } else {
                        adapter.getList().addAll(blinList.list);
                        adapter.notifyItemRangeInserted(currentPosition, blinList.list.size());
                    }
                } else {
                    // An empty first page clears the list and shows the no-data text. An empty
                    // later page keeps the rows and only shows the "no more data" toast.
                    if (isFresh) {
                        adapter.setList(new ArrayList<Blin>());
                        noDataText.setVisibility(View.VISIBLE);
                    } else {
                        noDataText.setVisibility(View.GONE);
                        ToastUtils2.showToast("没有更多数据了");
                    }
                }
                // Every 200 response hides the empty view, even an empty one, because noDataText
                // covers that case.
                emptyView.setVisibility(View.GONE);
            } else {
                // A non-200 code shows the error state and the server's message.
                emptyView.showError();
                ToastUtils2.showToast(response.body().getMsg());
            }
        } else {
            if (TextUtils.isEmpty(nextMsgId)) {
                emptyView.showError();
            }
        }
    }

    @Subscribe
    public void onTeamBlinDel(TeamBlinDel del) {
        // Only the first post whose id equals teamId is removed. The no-data text appears when
        // that post was the last one, or when the list was already empty.
        if (del.groupId == groupId) {
            if (adapter != null) {
                List<Blin> blins = adapter.getList();
                if (blins != null && blins.size() > 0) {
                    for (int i = 0; i < blins.size(); i++) {
                        Blin blin = blins.get(i);
                        if (blin != null && blin.id == del.teamId) {
                            if (blins.size() == 1) {
                                noDataText.setVisibility(View.VISIBLE);
                            }
                            adapter.notifyItemRemoved(i);
                            blins.remove(i);
                            break;
                        }
                    }
                } else {
                    noDataText.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Subscribe
    public void onTeamBlinCreate(TeamBlinCreate create) {
        // A new post in this group clears the cursor and reloads the first page, which replaces
        // the whole list.
        if (groupId != create.groudId) return;
        nextMsgId = "";
        loadData();
    }

    @Subscribe
    public void onTeamBlinUp(BlinUpEvent event) {
        // Updates the like state of the first post matching event.id, in any group's list.
        if (adapter == null) return;
        List<Blin> blins = adapter.getList();
        if (blins != null && blins.size() > 0) {
            for (int i = 0; i < blins.size(); i++) {
                Blin blin = blins.get(i);
                if (blin != null && blin.id == event.id) {
                    // Because digNum starts at 0, an unlike at zero stays at 0 instead of going
                    // negative. For example, 3 becomes 4 on a like, and 0 stays 0 on an unlike.
                    int digNum = 0;
                    if (event.like) {
                        digNum = blin.digNum + 1;
                    } else {
                        if (blin.digNum - 1 >= 0) {
                            digNum = blin.digNum - 1;
                        }

                    }
                    blin.digNum = digNum;
                    blin.isDig = event.like;
                    adapter.notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    @Subscribe
    public void onTeamBlinComment(BlinCommentEvent event) {
        if (adapter == null) return;
        List<Blin> blins = adapter.getList();
        if (blins != null && blins.size() > 0) {
            for (int i = 0; i < blins.size(); i++) {
                Blin blin = blins.get(i);
                if (blin != null && blin.id == event.id) {
                    // event.add is summed into commentNum as given, and only the first matching
                    // row is redrawn.
                    blin.commentNum += event.add;
                    adapter.notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    @Subscribe
    public void onTeamEssence(TeamBlinkEssenceEvent essenceEvent) {
        // The event's position is tried first when it is not -1, lies within the list and holds
        // the same id. Otherwise the list is scanned by id. The flag is stored as 1 or 0.
        List<Blin> data = adapter.getList();
        if (data == null || data.size() <= 0)
            return;
        // 如果position有值，并且没有越界，则刷新指定position
        if (essenceEvent.pos != -1 && data.size() > essenceEvent.pos
                && essenceEvent.blink_id == data.get(essenceEvent.pos).id) {
            data.get(essenceEvent.pos).essence = essenceEvent.isEssence ? 1 : 0;
            adapter.notifyItemChanged(essenceEvent.pos);
        } else {
            for (int i = 0; i < data.size(); i++) {
                if (essenceEvent.blink_id == data.get(i).id) {
                    data.get(i).essence = essenceEvent.isEssence ? 1 : 0;
                    adapter.notifyItemChanged(i);
                    return;
                }
            }
        }
    }

    /**
     * 动态编辑
     */
    @Subscribe
    public void alterBlink(AlterBlinkEvent alterBlinkEvent) {
        // Copies the new text into the first post with the same id, both through setText and into
        // content.text. If either post has null content, nothing changes. A zero edited_at becomes
        // 1, and other values are kept.
        if (alterBlinkEvent == null || alterBlinkEvent.mBlin == null) return;
        List<Blin> data = adapter.getList();
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).id == alterBlinkEvent.mBlin.id) {
                    // 防止NPE
                    if (data.get(i).content == null || alterBlinkEvent.mBlin.content == null) return;
                    if (data.get(i).edited_at == 0) {
                        data.get(i).edited_at = 1;
                    }
                    data.get(i).setText(alterBlinkEvent.mBlin.content.text);
                    data.get(i).content.text = alterBlinkEvent.mBlin.content.text;
                    adapter.notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    @Subscribe
    public void onTeamTop(TeamBlinkTopEvent teamBlinkTopEvent) {
        // Uses the same lookup as onTeamEssence: the given position first, then a scan by id.
        // Pinning goes through setBlinTop, while unpinning only clears top and redraws that row.
        List<Blin> data = adapter.getList();
        if (data == null || data.size() <= 0)
            return;
        if (teamBlinkTopEvent.pos != -1 && data.size() > teamBlinkTopEvent.pos
                && teamBlinkTopEvent.blink_id == data.get(teamBlinkTopEvent.pos).id) {
            if (teamBlinkTopEvent.isTop) {
                //如果是我的动态，那么我的动态中设为置顶，body重新排序，并且我的动态置顶最多3条
                setBlinTop(data, teamBlinkTopEvent.pos);
            } else {
                data.get(teamBlinkTopEvent.pos).top = 0;
                adapter.notifyItemChanged(teamBlinkTopEvent.pos);
            }
        } else {
            for (int i = 0; i < data.size(); i++) {
                if (teamBlinkTopEvent.blink_id == data.get(i).id) {
                    if (teamBlinkTopEvent.isTop) {
                        //如果是我的动态，那么我的动态中设为置顶，body重新排序，并且我的动态置顶最多3条
                        setBlinTop(data, i);
                    } else {
                        data.get(i).top = 0;
                        adapter.notifyItemChanged(i);
                    }
                    return;
                }
            }
        }
    }

    /**
     * 设置置顶动态，只会放在第一个位置并且最多3条
     */
    private void setBlinTop(List<Blin> data, int index) {
        //只有动态列表会重新排序
        if ("team_blink_dynamic".equals(category)) {
            // In the dynamic category, the post moves to index 0 with top = 1. If the row now at
            // index 3 is pinned, it is unpinned. For example, with A, B and C pinned, pinning D
            // gives D, A, B, C, and C loses top. All positions may shift, so the whole list is
            // redrawn.
            Blin mBlin = data.remove(index);
            mBlin.top = 1;
            data.add(0, mBlin);
            if (data.size() > 3 && data.get(3).top > 0) {
                data.get(3).top = 0;
            }
            adapter.notifyDataSetChanged();
        } else {
            // Other categories mark the post pinned in place without moving it.
            data.get(index).top = 1;
            adapter.notifyItemChanged(index);
        }
    }

    public void reload() {
        // Clearing the cursor makes the response replace the list and decide load-more again.
        nextMsgId = "";
        loadData();
    }

    /**
     * The new sort and keyword apply to the reloaded first page and to every later page until
     * changed again.
     */
    public void setFilter(String sortType, String keyword) {
        this.sortType = sortType;
        this.keyword = keyword;
        reload();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The same hidden-state call goes to the ASMProbeHelp class of each of two packages.
        ASMProbeHelp.getInstance().trackOnHiddenChanged(this, hidden, false);
        com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackOnHiddenChanged(this, hidden, false);
    }

    @Override
    public void onPause() {
        // The NBSFragmentSession calls here and in onResume, onStart and setUserVisibleHint are
        // placed around the matching super calls and pass this class's name.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "net.torrilor.csdnplus.fragment.blin.TeamBlinkFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "net.torrilor.csdnplus.fragment.blin.TeamBlinkFragment");
        ASMProbeHelp.getInstance().trackFragmentResume(this, false);
        com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackFragmentResume(this, false);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "net.torrilor.csdnplus.fragment.blin.TeamBlinkFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "net.torrilor.csdnplus.fragment.blin.TeamBlinkFragment");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ASMProbeHelp.getInstance().onFragmentViewCreated(this, view, savedInstanceState, false);
        com.analysys.allgro.plugin.ASMProbeHelp.getInstance().onFragmentViewCreated(this, view, savedInstanceState, false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
        ASMProbeHelp.getInstance().trackFragmentSetUserVisibleHint(this, isVisibleToUser, false);
        com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackFragmentSetUserVisibleHint(this, isVisibleToUser, false);
    }

}
