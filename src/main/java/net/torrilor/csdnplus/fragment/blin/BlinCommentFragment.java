/*
 * Shows two lists, digList and commentList, stacked inside a NestedScrollView that is wrapped by a
 * refresh layout with only load-more switched on. The hosting context must implement
 * CommentLinker: onAttach takes both adapters from it, onCreateView binds them to the lists, and
 * each load-more gesture is passed on to the host's loadMore. The fragment never fetches data or
 * ends the loading state itself. The host drives that through finishLoadMore, setLoadMoreEnabled
 * and refreshEmptyState once it has changed the adapters.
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
import net.torrilor.csdnplus.dataviews.feed.adapter.BlinCommentAdapter;

import unnamed.RefreshLayout;
import unnamed.OnLoadMoreListener;
import unnamed.SameIdInjector;

@NBSInstrumented
public class BlinCommentFragment extends Fragment {
    @InjectSameId(R.class)
    public SmartRefreshLayout refreshLayout;
    @InjectSameId(R.class)
    public NestedScrollView scrollView;
    @InjectSameId(R.class)
    public ImageView emptyView;
    @InjectSameId(R.class)
    public RecyclerView digList;
    @InjectSameId(R.class)
    public RecyclerView commentList;
    @InjectSameId(R.class)
    public ViewGroup digContainer;
    /**
     * Both adapters come from the host in onAttach and are not created here, so the lists show
     * whatever data the host puts into them.
     */
    BlinCommentAdapter commentAdapter;
    BlinCommentAdapter digAdapter;
    /**
     * Host context, cast in onAttach and cleared in onDetach; while it is null, load-more gestures
     * are ignored.
     */
    private CommentLinker linker;
    public NBSTraceUnit traceUnit;
    /**
     * Reports the start and end of fragment creation to the NBS trace agent around the normal
     * onCreate.
     */
    @Override
    public void onCreate(Bundle bundle) { NBSTraceEngine.startTracingInFragment(getClass().getName()); super.onCreate(bundle); NBSFragmentSession.fragmentOnCreateEnd(getClass().getName()); }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "net.torrilor.csdnplus.fragment.blin.BlinCommentFragment", container);
        View v = inflater.inflate(R.layout.fragment_blin_comment, container, false);
        // Fills the @InjectSameId view fields from the inflated layout; every following line
        // dereferences them, so this call must come first.
        new SameIdInjector().inject(this, v);
        // The list never scrolls by itself; vertical scrolling is left to the enclosing
        // NestedScrollView so both lists move as one page.
        digList.setLayoutManager(new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        digList.setNestedScrollingEnabled(false);
        digList.setFocusable(false);
        digList.setFocusableInTouchMode(false);
        // False tells RecyclerView that adapter changes may change the list's own size, which it
        // needs while growing inside the scroll view.
        digList.setHasFixedSize(false);
        // digAdapter was set in onAttach, which the fragment lifecycle runs before onCreateView,
        // so the host's adapter is already present here.
        digList.setAdapter(digAdapter);
        commentList.setLayoutManager(new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        commentList.setNestedScrollingEnabled(false);
        commentList.setFocusable(false);
        commentList.setFocusableInTouchMode(false);
        commentList.setHasFixedSize(false);
        // With no item animator, comment changes appear at once instead of through the default
        // change animations.
        commentList.setItemAnimator(null);
        commentList.setAdapter(commentAdapter);
        // Pull-to-refresh is off; load-more is the only gesture the refresh layout offers.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // After onDetach the linker is null and the gesture does nothing. Otherwise the
                // scroll view gets a zero-velocity fling before the host is asked for more, and
                // the loading state stays open until finishLoadMore is called.
                if (null != linker) {
                    scrollView.fling(0);
                    linker.loadMore();
                }
            }
        });
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "net.torrilor.csdnplus.fragment.blin.BlinCommentFragment");
        return v;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A host that does not implement CommentLinker fails at attach time with a
        // RuntimeException, not later at the first load-more.
        if (context instanceof CommentLinker) {
            linker = (CommentLinker) context;
            // Adapters are fetched only once; on a later attach the existing ones are kept and the
            // host's getters are not called again.
            if (null == commentAdapter) {
                commentAdapter = linker.getCommentAdapter();
            }
            if (null == digAdapter) {
                digAdapter = linker.getDigAdapter();
            }
        } else {
            throw new RuntimeException(context.toString() + " must implement Linker");
        }
    }

    /**
     * Does nothing until the views exist. Comments and the dig container are judged separately:
     * with 0 comments and 3 dig items, the empty image and the dig container show while the
     * comment list is hidden.
     */
    public void refreshEmptyState() {
        if (null != emptyView && null != commentList && null != digContainer) {
            if (null != commentAdapter && commentAdapter.getItemCount() > 0) {
                emptyView.setVisibility(View.GONE);
                commentList.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
                commentList.setVisibility(View.GONE);
            }
            if (null != digAdapter && digAdapter.getItemCount() > 0) {
                digContainer.setVisibility(View.VISIBLE);
            } else {
                digContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns null before the view exists, so callers must handle a null state.
     */
    public RefreshState getRefreshState() {
        if (null != refreshLayout) {
            return refreshLayout.getState();
        } else {
            return null;
        }
    }

    /**
     * Ends the load-more state opened by the listener in onCreateView; a no-op when there is no
     * view.
     */
    public void finishLoadMore() {
        if (null != refreshLayout) {
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * Lets the host switch load-more on or off; the call is ignored when there is no view.
     */
    public void setLoadMoreEnabled(boolean enabled) {
        if (null != refreshLayout) {
            refreshLayout.setEnableLoadMore(enabled);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Only the linker is dropped; the adapters stay referenced, so a later attach reuses them.
        linker = null;
    }

    /**
     * Contract for the host context: it supplies both adapters and performs the actual page
     * loading.
     */
    public interface CommentLinker {
        void loadMore();
        BlinCommentAdapter getCommentAdapter();
        BlinCommentAdapter getDigAdapter();
    }

    /**
     * These lifecycle overrides call super and report the event to the NBS session tracker, to
     * both ASMProbeHelp trackers, or to both kinds.
     */
    @Override
    public void onHiddenChanged(boolean hidden) { super.onHiddenChanged(hidden); ASMProbeHelp.getInstance().trackOnHiddenChanged(this, hidden,false); com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackOnHiddenChanged(this, hidden, false); }
    @Override
    public void onPause() { NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible()); super.onPause(); }
    @Override
    public void onResume() { NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),"net.torrilor.csdnplus.fragment.blin.BlinCommentFragment" ); super.onResume(); NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "net.torrilor.csdnplus.fragment.blin.BlinCommentFragment"); ASMProbeHelp.getInstance().trackFragmentResume(this, false); com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackFragmentResume(this, false); }
    @Override
    public void onStart() { NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),"net.torrilor.csdnplus.fragment.blin.BlinCommentFragment" ); super.onStart(); NBSFragmentSession.fragmentStartEnd(getClass().getName(), "net.torrilor.csdnplus.fragment.blin.BlinCommentFragment"); }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) { super.onViewCreated(view, savedInstanceState); ASMProbeHelp.getInstance().onFragmentViewCreated(this, view, savedInstanceState, false); com.analysys.allgro.plugin.ASMProbeHelp.getInstance().onFragmentViewCreated(this, view, savedInstanceState, false); }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) { NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName()); super.setUserVisibleHint(isVisibleToUser); ASMProbeHelp.getInstance().trackFragmentSetUserVisibleHint(this, isVisibleToUser, false); com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackFragmentSetUserVisibleHint(this, isVisibleToUser, false); }
}
