/*
 * Abstract fragment base that inflates its layout and runs the subclass init hooks once per view
 * lifecycle, and tracks whether the fragment is really visible to the user. Lifecycle callbacks
 * and setUserVisibleHint feed checkVisibleChange and checkUpVisibleChange. Each compares the
 * effective visibility from getUserVisibleHint with a cached flag and fires realVisibleChange or
 * upVisibleChange only on a change. checkVisibleChange also recurses into child BaseFragments.
 * Most callbacks also report to the trace session and the two probe helpers, and subclasses supply
 * the layout id and the three init hooks.
 */
package com.torrilor.bbscomponent.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.List;

import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;

/**
 * 带懒加载设计的基础Fragment,需要类继承.
 * <p>
 * 1.需要子类化的方法，有getLayoutId、initView、initData、initListener
 * 2.可以调用checkVisibleChange 人工触发可视状态的检查（会递归到子Fragment）
 * 3.可以调用checkUpVisibleChange 人工触发向上可视状态的检查
 */
@NBSInstrumented
public abstract class BaseFragment extends Fragment{
    /**
     * Root view cached across onCreateView calls; subclasses find their widgets through it in
     * initView, and onDestroyView clears it.
     */
    protected View view;
    /**
     * 是否是首次onResume
     */
    private boolean isFirstCreate = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The begin and end trace calls bracket super.onCreate, so the framework's create work
        // falls inside the traced span; onStart brackets super.onStart the same way.
        NBSTraceEngine.startTracingInFragment(this.getClass().getName());

        super.onCreate(savedInstanceState);

        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    /**
     * View只创建一次并缓存，再次调用时先从原父容器中移除再复用。
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(), "com.torrilor.bbscomponent.fragment.BaseFragment", container);
        // Inflation and the hooks run only when no view is cached, so initView, initData and
        // initListener run once per view lifecycle in that order. initView must come first because
        // later hooks use its widgets; for example, BbsFragment.initData uses layout_task.
        if (view == null) {
            // attachToRoot is false because the fragment framework adds the returned view to the
            // container itself.
            view = inflater.inflate(getLayoutId(), container, false);
            initView();
            initData();
            initListener();
        }
        // A reused view may still be attached to its old parent, and a view can have only one
        // parent, so it is detached first; otherwise adding it again throws IllegalStateException.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }

        View view1 = view;
        NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(), "com.torrilor.bbscomponent.fragment.BaseFragment");
        return view1;
    }

    @Override
    public void onViewCreated(@NonNull View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        ASMProbeHelp.getInstance().onFragmentViewCreated(this, v, savedInstanceState, false);
        com.analysys.allgro.plugin.ASMProbeHelp.getInstance().onFragmentViewCreated(this, v, savedInstanceState, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * 销毁ui相关
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the cache means the next onCreateView inflates a fresh view and reruns all
        // three init hooks.
        view = null;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(), "com.torrilor.bbscomponent.fragment.BaseFragment");
        super.onResume();
        //首次onResume时不检查可视状态变化
        if (!isFirstCreate) {
            checkVisibleChange();
            checkUpVisibleChange();
        }


        // The flag is cleared after the check, so only the very first resume skips it; until a
        // later resume, pause or hint change, both cached flags stay false.
        isFirstCreate = false;
        NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(), "com.torrilor.bbscomponent.fragment.BaseFragment");

        ASMProbeHelp.getInstance().trackFragmentResume(this,false);
        com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackFragmentResume(this,false);
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(), this.isVisible());
        super.onPause();
        // Runs after super.onPause, so both checks read the post-pause state through
        // getUserVisibleHint.
        checkVisibleChange();
        checkUpVisibleChange();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, this.getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
        // Runs after super, so the checks see the new hint; a false hint makes this fragment, and
        // through the parent rule its BaseFragment children, read as hidden.
        checkVisibleChange();
        checkUpVisibleChange();

        ASMProbeHelp.getInstance().trackFragmentSetUserVisibleHint(this,isVisibleToUser,false);
        com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackFragmentSetUserVisibleHint(this,isVisibleToUser,false);
    }

    //当前可视状态,用于setUserVisibleHint的判断
    private boolean cacheVisible = false;
    //当前向上的可视状态,用于不同父容器交互的判断
    private boolean cacheUpVisible = false;

    /**
     * 父Fragment不可见，或Activity已停止、或处于STARTED状态而本Fragment未resume时，视为不可见
     *
     * @return
     */

    @Override
    public boolean getUserVisibleHint() {
        // Visible only if the parent is visible, the activity is not stopped, nor started while this
        // fragment is not resumed (pausing, or not yet resumed), and this fragment's own hint is
        // true.
        Fragment parentFragment = getParentFragment();
        // Visibility is inherited: a hidden parent hides this fragment, and since a BaseFragment
        // parent applies the same rule, any hidden BaseFragment ancestor does too.
        if (parentFragment != null && !parentFragment.getUserVisibleHint()) {
            return false;
        }
        FragmentActivity activity = getActivity();
        // With no activity the state is null, which matches neither case, so the result falls
        // through to the fragment's own hint.
        Lifecycle.State state = activity == null ? null : activity.getLifecycle().getCurrentState();
        // Example: with the activity STARTED and this fragment not resumed, the result is false;
        // with the activity RESUMED, a visible or absent parent and its own hint true, the result
        // is true.
        if (state == Lifecycle.State.CREATED || (state == Lifecycle.State.STARTED && !isResumed())) {
            return false;
        }
        return super.getUserVisibleHint();
    }


    /**
     * 检查可视状态是否改变，并递归通知子Fragment（BaseFragment）进行检查
     */
    public void checkVisibleChange() {

        boolean visible = getUserVisibleHint();
        // Only a change from the cached value fires realVisibleChange, so repeated checks with the
        // same result do nothing; the cache starts false, so a first result of false fires
        // nothing.
        if (cacheVisible != visible ) {
            cacheVisible = visible;
            realVisibleChange(visible);
        }

        // Children are visited whether or not this fragment changed, and each compares against its
        // own cache, so only changed children fire; the child manager is read only while an
        // activity is attached.
        if (getActivity() != null) {
            List<Fragment> fragmentList =
                    getChildFragmentManager().getFragments();
            if (fragmentList != null && fragmentList.size() > 0) {

                for (Fragment fragment : fragmentList) {
                    // Children that are not BaseFragments are skipped, and so are their
                    // descendants.
                    if (fragment instanceof BaseFragment) {
                        ((BaseFragment) fragment).checkVisibleChange();
                    }
                }
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        ASMProbeHelp.getInstance().trackOnHiddenChanged(this, hidden, false);
        com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackOnHiddenChanged(this, hidden, false);
    }

    /**
     * 检查父容器对你的可视情况是否改变，不递归到子Fragment
     */
    public void checkUpVisibleChange() {
        // Reads the same value as checkVisibleChange but keeps a separate cache, so
        // upVisibleChange fires once per change on its own and does not recurse.
        boolean upVisible = getUserVisibleHint();
        if (cacheUpVisible != upVisible) {
            cacheUpVisible = upVisible;
            upVisibleChange(upVisible);
        }
    }


    /**
     * 真正与用户可视情况发生改变
     *
     * @param visible 是否在用户屏幕可视了
     */
    public void realVisibleChange(boolean visible) {

    }

    /**
     * 向上对你的可视情况发生改变
     *
     * @param visible 是否可视了
     */
    public void upVisibleChange(boolean visible) {

    }

    //获得你的根布局id
    protected abstract int getLayoutId();

    //初始化控件
    protected abstract void initView();

    //初始化数据
    protected abstract void initData();

    protected abstract void initListener();

    /**
     * Public page fields that callers set; nothing in this class reads them.
     */
    public String mClassify;
    public String mChannel;
    public String pageKey;

    public void setClassify(String classify) {
        mClassify = classify;
    }

    public void setChannel(String channel) {
        mChannel = channel;
    }

    public PageTrace current;// 当前页面指标
    public PageTrace referer;// 来源页面指标
    public NBSTraceUnit _nbs_trace;
    public String path;
    public long view_start_time = -1L;

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(this.getClass().getName(), "com.torrilor.bbscomponent.fragment.BaseFragment");
        super.onStart();

        NBSFragmentSession.fragmentStartEnd(this.getClass().getName(), "com.torrilor.bbscomponent.fragment.BaseFragment");
    }
}
