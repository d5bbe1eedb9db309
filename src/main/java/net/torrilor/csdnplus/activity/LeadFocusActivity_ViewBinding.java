/*
 * Fills LeadFocusActivity's rvData and tvGo from a root view and connects the go and skip views'
 * clicks to onGoClick and onSkipClick, then clears them in unbind. The skip view has no field on
 * the activity; it is kept only in tvSkipView so that its listener can be detached.
 */
package net.torrilor.csdnplus.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import net.torrilor.csdnplus.R;

import unnamed.DebouncedClickListener;
import unnamed.ViewFinder;

public class LeadFocusActivity_ViewBinding implements Unbinder {
    private LeadFocusActivity target;

    private View tvGoView;

    private View tvSkipView;

    @UiThread
    public LeadFocusActivity_ViewBinding(LeadFocusActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LeadFocusActivity_ViewBinding(final LeadFocusActivity target, View source) {
        this.target = target;

        target.rvData = ViewFinder.findRequiredViewAsType(source, R.id.rv_data, "field 'rvData'", RecyclerView.class);
        View view;
        // tv_go is both a field and a click source, so it is cast for the field and kept in
        // tvGoView.
        view = ViewFinder.findRequiredView(source, R.id.tv_go, "field 'tvGo' and method 'onGoClick'");
        target.tvGo = ViewFinder.castView(view, R.id.tv_go, "field 'tvGo'", TextView.class);
        tvGoView = view;
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void doClick(View p0) {
                NBSActionInstrumentation.onClickEventEnter(p0, this);
                target.onGoClick();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // tv_skip is looked up only to attach the click handler.
        view = ViewFinder.findRequiredView(source, R.id.tv_skip, "method 'onSkipClick'");
        tvSkipView = view;
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void doClick(View p0) {
                NBSActionInstrumentation.onClickEventEnter(p0, this);
                target.onSkipClick();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * The first call clears the activity's fields and both listeners; a second call throws because
     * target is already null.
     */
    @Override
    @CallSuper
    public void unbind() {
        LeadFocusActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rvData = null;
        target.tvGo = null;

        tvGoView.setOnClickListener(null);
        tvGoView = null;
        tvSkipView.setOnClickListener(null);
        tvSkipView = null;
    }
}
