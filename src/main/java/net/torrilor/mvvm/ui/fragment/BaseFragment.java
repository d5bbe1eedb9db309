/*
 * Gives each subclass a data-binding fragment: onCreateView inflates the layout into mBinding,
 * ties it to this fragment's lifecycle, then calls setViewModel, initView, initData and
 * initListener in that order before returning the binding's root view. Each lifecycle override
 * wraps the superclass call in NBS tracing calls that report the subclass's runtime class name, so
 * every subclass is traced without adding code of its own.
 */
package net.torrilor.mvvm.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

@NBSInstrumented
public abstract class BaseFragment<DB extends ViewDataBinding> extends net.torrilor.csdnplus.fragment.BaseFragment {

    public NBSTraceUnit _nbs_trace;
    /**
     * Typed binding for the layout from getLayoutId; it stays null until onCreateView runs, so
     * subclasses can only use it from setViewModel onward.
     */
    public DB mBinding;


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(), "net.torrilor.mvvm.ui.fragment.BaseFragment", container);
        mBinding =DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        // Set before setViewModel and the init hooks, so any LiveData they bind already has an
        // owner and updates the views only while this fragment's lifecycle allows.
        mBinding.setLifecycleOwner(this);
        // Runs first among the hooks, so initView, initData and initListener see whatever
        // variables it places on mBinding.
        setViewModel();
        initView();
        initData();
        initListener();
        View root = mBinding.getRoot();
        NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(), "net.torrilor.mvvm.ui.fragment.BaseFragment");
        return root;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the superclass's own work falls inside the
        // traced span, which fragmentOnCreateEnd closes afterwards.
        NBSTraceEngine.startTracingInFragment(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(), this);
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(), "net.torrilor.mvvm.ui.fragment.BaseFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(), "net.torrilor.mvvm.ui.fragment.BaseFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(), "net.torrilor.mvvm.ui.fragment.BaseFragment", this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this.getClass().getName(), "net.torrilor.mvvm.ui.fragment.BaseFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, this.getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Subclasses bind their view model to mBinding here; it runs on each onCreateView call, after
     * inflation and before initView.
     */
    public abstract void setViewModel();


}
