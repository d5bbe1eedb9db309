/*
 * Shows one dig list inside a NestedScrollView under a refresh layout where only load-more is
 * enabled. The host context must implement DigLinker. onAttach takes the adapter from the host,
 * onCreateView binds it to the list, and each load-more gesture calls the host's loadMore. Loading
 * data, ending the load-more state and switching the empty view are all left to the host, through
 * finishLoadMore, setLoadMoreEnabled and refreshEmptyState.
 */
package net.torrilor.csdnplus.fragment.blin;

import android.content.Context;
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

import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import net.torrilor.view.refreshlayout.constant.RefreshState;

import make.more.r2d2.annotation.InjectSameId;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.dataviews.feed.adapter.BlinDigAdapter;

import unnamed.RefreshLayout;
import unnamed.OnLoadMoreListener;
import unnamed.SameIdInjector;

@NBSInstrumented
public class BlinDigFragment extends Fragment {
    @InjectSameId(R.class)
    public SmartRefreshLayout refreshLayout;
    @InjectSameId(R.class)
    public NestedScrollView scrollView;
    @InjectSameId(R.class)
    public ImageView emptyView;
    @InjectSameId(R.class)
    public RecyclerView digList;
    /**
     * The adapter is owned by the host and handed over in onAttach; the fragment only displays it.
     */
    BlinDigAdapter digAdapter;
    /**
     * Set in onAttach and cleared in onDetach; a null value makes load-more gestures do nothing.
     */
    private DigLinker linker;
    public NBSTraceUnit traceUnit;
    /**
     * Wraps the normal onCreate with trace start and end reports to the NBS agent.
     */
    @Override
    public void onCreate(Bundle bundle) { NBSTraceEngine.startTracingInFragment(getClass().getName()); super.onCreate(bundle); NBSFragmentSession.fragmentOnCreateEnd(getClass().getName()); }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "net.torrilor.csdnplus.fragment.blin.BlinDigFragment", container);
        View v = inflater.inflate(R.layout.fragment_blin_dig, container, false);
        // Populates the annotated view fields; the setup below uses them, so this call must run
        // first.
        new SameIdInjector().inject(this, v);
        // Vertical scrolling is handled by the outer NestedScrollView; the list itself reports
        // that it cannot scroll.
        digList.setLayoutManager(new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        digList.setNestedScrollingEnabled(false);
        digList.setFocusable(false);
        digList.setFocusableInTouchMode(false);
        // Unlike the comment fragment's lists, this one declares a fixed size, telling
        // RecyclerView that adapter changes do not resize the list view itself.
        digList.setHasFixedSize(true);
        digList.setItemAnimator(null);
        // digAdapter is already set because onAttach runs before onCreateView in the fragment
        // lifecycle.
        digList.setAdapter(digAdapter);
        // Only load-more is active; pull-to-refresh is disabled.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Ignored once detached. Otherwise the scroll view gets a zero-velocity fling and
                // the host loads the next page, and the load-more state stays open until
                // finishLoadMore is called.
                if (null != linker) {
                    scrollView.fling(0);
                    linker.loadMore();
                }
            }
        });
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "net.torrilor.csdnplus.fragment.blin.BlinDigFragment");
        return v;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Hosts without DigLinker are rejected at attach time with a RuntimeException.
        if (context instanceof DigLinker) {
            linker = (DigLinker) context;
            // Asks the host only when no adapter is held yet, so a re-attach keeps the earlier
            // adapter.
            if (null == digAdapter) {
                digAdapter = linker.getDigAdapter();
            }
        } else {
            throw new RuntimeException(context.toString() + " must implement Linker");
        }
    }

    /**
     * No-op until the views exist. With 0 items the empty image is shown and the list hidden, and
     * with 1 or more items it is the reverse.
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
     * Null before the view is created; callers must allow for that.
     */
    public RefreshState getRefreshState() {
        if (null != refreshLayout) {
            return refreshLayout.getState();
        } else {
            return  null;
        }
    }
    /**
     * Closes the load-more state the listener opened; a no-op without a view.
     */
    public void finishLoadMore() {
        if (null != refreshLayout) {
            refreshLayout.finishLoadMore();
        }
    }
    /**
     * Lets the host stop or resume load-more; ignored without a view.
     */
    public void setLoadMoreEnabled(boolean enabled) {
        if (null != refreshLayout) {
            refreshLayout.setEnableLoadMore(enabled);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The adapter is kept after detach; only the host reference is cleared.
        linker = null;
    }

    /**
     * Host contract: provide the dig adapter and load further pages on request.
     */
    public interface DigLinker {
        void loadMore();
        BlinDigAdapter getDigAdapter();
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
    public void onResume() { NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),"net.torrilor.csdnplus.fragment.blin.BlinDigFragment" ); super.onResume(); NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "net.torrilor.csdnplus.fragment.blin.BlinDigFragment"); ASMProbeHelp.getInstance().trackFragmentResume(this, false); com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackFragmentResume(this, false); }
    @Override
    public void onStart() { NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),"net.torrilor.csdnplus.fragment.blin.BlinDigFragment" ); super.onStart(); NBSFragmentSession.fragmentStartEnd(getClass().getName(), "net.torrilor.csdnplus.fragment.blin.BlinDigFragment"); }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) { super.onViewCreated(view, savedInstanceState); ASMProbeHelp.getInstance().onFragmentViewCreated(this, view, savedInstanceState, false); com.analysys.allgro.plugin.ASMProbeHelp.getInstance().onFragmentViewCreated(this, view, savedInstanceState, false); }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) { NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName()); super.setUserVisibleHint(isVisibleToUser); ASMProbeHelp.getInstance().trackFragmentSetUserVisibleHint(this, isVisibleToUser, false); com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackFragmentSetUserVisibleHint(this, isVisibleToUser, false); }
}
