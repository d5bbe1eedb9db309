/*
 * Shows a paged list of users for one BlinPK and fetches the pages itself through
 * BlinkPublisher.getPkDigUsers, unlike the host-driven dig and comment fragments. setPkAndReload
 * stores the PK and loads page 1. Load-more requests the page after the current item count, and
 * loadPage's callback parses the JSON reply into the adapter. The callback then updates the empty
 * view, ends any open refresh or load-more state, and turns load-more off once every user counted
 * by the PK has arrived. A generation counter and the requesting flag keep replies for an older PK
 * or duplicate requests from touching the list. The PK is saved with the instance state and
 * reloaded from page 1 on recreation.
 */
package net.torrilor.csdnplus.fragment.blin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import net.torrilor.view.refreshlayout.constant.RefreshState;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import make.more.r2d2.annotation.InjectSameId;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.blin.BlinPK;
import net.torrilor.csdnplus.bean.blin.User;
import net.torrilor.csdnplus.dataviews.feed.adapter.BlinDigAdapter;

import org.json.JSONObject;

import unnamed.RefreshLayout;
import unnamed.OnLoadMoreListener;
import unnamed.SameIdInjector;
import unnamed.BlinkPublisher;

@NBSInstrumented
public class BlinPkDigFragment extends Fragment {
    @InjectSameId(R.class)
    public SmartRefreshLayout refreshLayout;
    @InjectSameId(R.class)
    public NestedScrollView scrollView;
    @InjectSameId(R.class)
    public ImageView emptyView;
    @InjectSameId(R.class)
    public RecyclerView digList;
    /**
     * Created in onCreateView, so it is null before the view exists and replaced whenever the view
     * is recreated.
     */
    BlinDigAdapter digAdapter;
    /**
     * Current PK; loadPage reads its id and total, so it must be set before any page is requested.
     */
    BlinPK pkInfo;
    /**
     * True while a page request is pending; loadPage drops calls made during that time.
     */
    private AtomicBoolean requesting = new AtomicBoolean(false);
    /**
     * Incremented on every setPkAndReload; a reply whose captured value differs belongs to an
     * earlier PK and is discarded.
     */
    private int pkGeneration;
    public NBSTraceUnit traceUnit;
    /**
     * Wraps the normal onCreate with NBS trace start and end reports.
     */
    @Override
    public void onCreate(Bundle bundle) { NBSTraceEngine.startTracingInFragment(getClass().getName()); super.onCreate(bundle); NBSFragmentSession.fragmentOnCreateEnd(getClass().getName()); }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "net.torrilor.csdnplus.fragment.blin.BlinPkDigFragment", container);
        View v = inflater.inflate(R.layout.fragment_blin_dig_pk, container, false);
        // Fills the annotated view fields, which the setup below dereferences.
        new SameIdInjector().inject(this, v);
        // The list does not scroll itself; the enclosing NestedScrollView does.
        digList.setLayoutManager(new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // Starts with no data; rows arrive from loadPage through setData and addData.
        digAdapter = new BlinDigAdapter(getContext(), null, "blink.pkUser");
        digList.setNestedScrollingEnabled(false);
        digList.setFocusable(false);
        digList.setFocusableInTouchMode(false);
        digList.setHasFixedSize(true);
        digList.setItemAnimator(null);
        digList.setAdapter(digAdapter);
        // Pull-to-refresh is off; load-more is the only gesture.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Assumes pages of 20 users: with 40 items loaded, 40 / 20 + 1 requests page 3.
                loadPage(digAdapter.getItemCount() / 20 + 1);
            }
        });
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "net.torrilor.csdnplus.fragment.blin.BlinPkDigFragment");
        return v;
    }

    public void setPkAndReload(BlinPK pk) {
        pkInfo = pk;
        // Bumping the generation invalidates any reply still pending for the previous PK. Clearing
        // the flag lets page 1 start even though that older request never finished.
        pkGeneration++;
        requesting.set(false);
        loadPage(1);
    }

    private void loadPage(int page) {
        // At most one request per generation is pending; a load-more while page 1 is loading is
        // dropped here.
        if (requesting.get()) return;
        requesting.set(true);
        // Captured so the callback can tell whether the PK changed while the request was pending.
        final int generation = pkGeneration;
        BlinkPublisher.getPkDigUsers(pkInfo.id, page, new BlinkPublisher.PkApiCallback() {
            @Override
            public void onResponse(boolean status, String msg, JSONObject bizInfo) {
                // A stale reply returns without clearing the flag, because setPkAndReload has
                // already reset it for the new request.
                if (generation != pkGeneration) return;
                requesting.set(false);
                try {
                    Gson gson = new Gson();
                    Type reportType = new TypeToken<ResponseResult<ArrayList<User>>>() {}.getType();
                    // A null or unparsable msg throws inside this try, so the list stays unchanged
                    // but the UI states below are still updated.
                    ResponseResult<ArrayList<User>> result = (ResponseResult<ArrayList<User>>) NBSGsonInstrumentation.
                            fromJson(gson, msg.trim(), reportType);
                    // An empty or missing data list leaves the adapter as it was. Page 1 replaces
                    // the rows and any later page appends them.
                    if (null != result.getData() && result.getData().size() > 0) {
                        if (page == 1) {
                            digAdapter.setData(result.getData());
                        } else {
                            digAdapter.addData(result.getData());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                refreshEmptyState();
                // Ends whichever refresh or load-more state is open, so the layout never stays in
                // its loading state after a reply.
                if (refreshLayout.getState() == RefreshState.Refreshing) {
                    refreshLayout.finishRefresh();
                }
                if (RefreshState.Loading == refreshLayout.getState()) {
                    refreshLayout.finishLoadMore();
                }
                // Load-more stays on until the row count reaches the PK's total. For example, with
                // a total of 25, page 1 gives 20 rows and keeps it on, and page 2 brings 25 and
                // turns it off.
                refreshLayout.setEnableLoadMore(!(digAdapter.getItemCount() >= pkInfo.total));
            }
        });
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the PK so a recreated fragment can fetch its list again; the loaded rows
        // themselves are not saved.
        outState.putSerializable("pk", pkInfo);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Reloads only when no PK was set by other means and a saved one exists. This runs after
        // onCreateView, so the adapter and views already exist for the reload.
        if (savedInstanceState != null && pkInfo == null && savedInstanceState.getSerializable("pk") != null) {
            setPkAndReload((BlinPK) savedInstanceState.getSerializable("pk"));
        }
    }

    /**
     * No-op before the views exist. With 0 rows the empty image replaces the list, and with 1 or
     * more rows the list is shown.
     */
    public void refreshEmptyState() {
        if (null != emptyView && null != digList) {
            if (null != digAdapter && digAdapter.getItemCount() > 0) {
                emptyView.setVisibility(View.GONE);
                digList.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
                digList.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The remaining overrides call super and report the lifecycle event to the NBS session
     * tracker, the two ASMProbeHelp trackers, or both.
     */
    @Override
    public void onHiddenChanged(boolean hidden) { super.onHiddenChanged(hidden); ASMProbeHelp.getInstance().trackOnHiddenChanged(this, hidden,false); com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackOnHiddenChanged(this, hidden, false); }
    @Override
    public void onPause() { NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible()); super.onPause(); }
    @Override
    public void onResume() { NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),"net.torrilor.csdnplus.fragment.blin.BlinPkDigFragment" ); super.onResume(); NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "net.torrilor.csdnplus.fragment.blin.BlinPkDigFragment"); ASMProbeHelp.getInstance().trackFragmentResume(this, false); com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackFragmentResume(this, false); }
    @Override
    public void onStart() { NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),"net.torrilor.csdnplus.fragment.blin.BlinPkDigFragment" ); super.onStart(); NBSFragmentSession.fragmentStartEnd(getClass().getName(), "net.torrilor.csdnplus.fragment.blin.BlinPkDigFragment"); }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) { super.onViewCreated(view, savedInstanceState); ASMProbeHelp.getInstance().onFragmentViewCreated(this, view, savedInstanceState, false); com.analysys.allgro.plugin.ASMProbeHelp.getInstance().onFragmentViewCreated(this, view, savedInstanceState, false); }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) { NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName()); super.setUserVisibleHint(isVisibleToUser); ASMProbeHelp.getInstance().trackFragmentSetUserVisibleHint(this, isVisibleToUser, false); com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackFragmentSetUserVisibleHint(this, isVisibleToUser, false); }
}
