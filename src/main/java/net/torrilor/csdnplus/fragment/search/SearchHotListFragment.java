/*
 * Builds a tabbed hot list for the search screen, with one tab bar and one embedded
 * FeedListFragment per ranking key. onCreateView binds the views, drops any child fragments left
 * from an earlier view, then rebuilds three parallel lists (labels, statKeys, fragments) so that
 * index i means the same tab in all of them and in tabTagsLl. Tab clicks and the first-tab setup
 * both go through showFragment, which keeps currentFragment as the single visible child in the
 * frag_hot_topic container. The lifecycle overrides wrap the superclass calls with tracing session
 * calls, and onDestroyView releases the ButterKnife bindings made in onCreateView.
 */
package net.torrilor.csdnplus.fragment.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.fragment.BaseFragment;
import net.torrilor.csdnplus.fragment.FeedListFragment;

import unnamed.AppRouter;

@NBSInstrumented
public class SearchHotListFragment extends BaseFragment {
    private final static String TAG = "SearchHotListFragment";
    /**
     * Display names of the tabs, kept in the same order as statKeys and fragments.
     */
    private List<String> labels = new ArrayList<>();
    /**
     * Ranking key passed to the feed of the tab at the same index.
     */
    private List<String> statKeys = new ArrayList<>();
    /**
     * Child feed fragments, one per tab; the fragment for tab i is fragments.get(i).
     */
    private List<Fragment> fragments = new ArrayList<>();
    @BindView(R.id.frag_hot_topic)
    FrameLayout fragHotTopic;


    /**
     * Index of the selected tab, and also of its bar among tabTagsLl's children, which is how the
     * previous selection gets cleared on a click.
     */
    private int selectedIndex = 0;
    /**
     * The child fragment currently shown; showFragment hides it before showing another and then
     * replaces it.
     */
    private Fragment currentFragment;
    public NBSTraceUnit nbsTraceUnit;
    /**
     * Set in onCreateView and used in onDestroyView, so onDestroyView needs a view that was
     * created here.
     */
    Unbinder unbinder;
    @BindView(R.id.tv_hot_topic_title)
    TextView tvHotTopicTitle;
    @BindView(R.id.more_hotlist_tv)
    TextView moreHotlistTv;
    @BindView(R.id.tab_tags_ll)
    LinearLayout tabTagsLl;
    @BindView(R.id.hot_topic_root)
    NestedScrollView hotTopicRoot;

    /**
     * Wraps super.onResume with the tracing session's begin and end calls.
     */
    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "net.torrilor.csdnplus.fragment.search.SearchHotListFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "net.torrilor.csdnplus.fragment.search.SearchHotListFragment");
    }

    @Override
    public void initView() {

    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "net.torrilor.csdnplus.fragment.search.SearchHotListFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "net.torrilor.csdnplus.fragment.search.SearchHotListFragment");
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), this.isVisible());
        super.onPause();
    }

    /**
     * Unbinds after the superclass teardown and clears the bound view fields; a second unbind with
     * the same Unbinder would throw.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

    }

    /**
     * Reports the visibility change to the tracing session before the superclass records it.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "net.torrilor.csdnplus.fragment.search.SearchHotListFragment", viewGroup);
        // The view comes from BaseFragment and must contain every id bound below, or the binding
        // throws.
        View view = super.onCreateView(layoutInflater, viewGroup, bundle);
        unbinder = ButterKnife.bind(this, view);
        // The "more" link opens the full hot list through AppRouter, with a "from" entry in the
        // data map.
        view.findViewById(R.id.more_hotlist_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                Map<String, Object> data = new HashMap<>();
                data.put("from", "搜索");
                AppRouter.open(getActivity(), "exampleapp://app.example/blog/hotlist", data);
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            }
        });


        // The lists outlive the view, so child fragments added for an earlier view are removed
        // synchronously before new ones are made for the fresh container.
        if (!fragments.isEmpty()) {
            FragmentTransaction removeTransaction = getChildFragmentManager().beginTransaction();
            for (Fragment old : fragments) {
                removeTransaction.remove(old);
            }
            removeTransaction.commitNow();
        }
        // Resets all shared state, so the indices rebuilt below start again at 0 and match the new
        // tab bars.
        labels.clear();
        statKeys.clear();
        fragments.clear();
        currentFragment = null;
        selectedIndex = 0;
        labels.add("阅读");
        labels.add("评论");
        labels.add("点赞");
        labels.add("收藏");
        labels.add("分享");
        statKeys.add("read");
        statKeys.add("comment");
        statKeys.add("praise");
        statKeys.add("favorite");
        statKeys.add("shared");
        // Read once and given to every feed as its refresh hint.
        String isQuestionHotStr = getString(R.string.hot_already_refresh);

        for (int i = 0; i < labels.size(); i++) {
            // Each bar is inflated without a parent and then appended to tabTagsLl, so child i of
            // tabTagsLl is the bar for label i.
            View hotListBar = LayoutInflater.from(getActivity()).inflate(R.layout.item_hot_list_bar, null);
            TextView tag = hotListBar.findViewById(R.id.tv_tag);
            tag.setText(labels.get(i));
            // The loop variable is copied to a final local so that the click listener can capture
            // the tab's index.
            final int index = i;
            tag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    Fragment fragment = fragments.get(index);
                    showFragment(fragment);
                    // For example, with tab 0 selected, tapping tab 2 shows fragment 2, clears the
                    // selection on child 0, sets selectedIndex to 2 and marks tab 2 as selected.
                    tabTagsLl.getChildAt(selectedIndex).findViewById(R.id.tv_tag).setSelected(false);
                    selectedIndex = index;
                    tag.setSelected(true);
                    NBSActionInstrumentation.onClickEventExit();
                    ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                }
            });
            tabTagsLl.addView(hotListBar);

            // Every tab's feed uses feed source 1045 with its own ranking key, and is embedded
            // without a header or footer.
            FeedListFragment fragment = new FeedListFragment();
            fragment.setFeedSource(1045, statKeys.get(i));
            fragment.setHotList(true);
            fragment.setRefreshOptions(true, false);
            fragment.setRefreshHint(isQuestionHotStr);
            fragment.setEmbedded(true);
            fragment.setHeaderEnabled(false);
            fragment.setFooterEnabled(false);
            fragments.add(fragment);
            // The first tab is shown and selected during creation, which matches selectedIndex
            // being reset to 0.
            if (i == 0) {
                showFragment(fragment);
                tag.setSelected(true);
            }
        }
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "net.torrilor.csdnplus.fragment.search.SearchHotListFragment");
        return view;
    }

    /**
     * Switches the container to the given fragment, adding it the first time and only showing it
     * later; a null fragment does nothing.
     */
    private void showFragment(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        if (currentFragment != null) {
            fragmentTransaction.hide(currentFragment);
            // The outgoing fragment is also told it is no longer visible, so it does not depend
            // only on the hide.
            currentFragment.setUserVisibleHint(false);
        }
        // A fragment that was already added gets its onResume called directly, because a show
        // alone does not run that callback.
        if (fragment.isAdded()) {
            fragmentTransaction.show(fragment);
            fragment.onResume();
        } else {
            fragmentTransaction.add(R.id.frag_hot_topic, fragment);
        }

        // commitNow applies the transaction before returning, so the visibility hint and
        // currentFragment are set after the fragment is really attached or shown.
        fragmentTransaction.commitNow();
        fragment.setUserVisibleHint(true);
        currentFragment = fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_hotlist;
    }

    /**
     * Starts fragment tracing before the superclass onCreate and marks the end of creation after
     * it.
     */
    @Override
    public void onCreate(Bundle bundle) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(bundle);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

}
