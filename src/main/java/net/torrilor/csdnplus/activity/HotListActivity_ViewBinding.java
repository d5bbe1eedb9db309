/*
 * Fills HotListActivity's view fields from a root view and connects the back area's click to
 * onViewClicked, then clears both in unbind. The back view is also kept in rlBackView so that its
 * listener can be removed later.
 */
package net.torrilor.csdnplus.activity;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.flyco.tablayout.CommonTabLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.dataviews.ContactViewPager;

import unnamed.DebouncedClickListener;
import unnamed.ViewFinder;

public class HotListActivity_ViewBinding implements Unbinder {
    private HotListActivity target;

    private View rlBackView;

    @UiThread
    public HotListActivity_ViewBinding(HotListActivity target) {
        // Without an explicit root, views are looked up under the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HotListActivity_ViewBinding(final HotListActivity target, View source) {
        this.target = target;

        target.viewStatusBar = ViewFinder.findRequiredView(source, R.id.view_status_bar, "field 'viewStatusBar'");
        View view;
        // rl_back is looked up once as a plain View, then cast for the field, and also kept for
        // unbind because it carries a listener.
        view = ViewFinder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
        target.rlBack = ViewFinder.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
        rlBackView = view;
        // The click goes through DebouncedClickListener's doClick, which calls onViewClicked
        // between the NBS enter and exit calls.
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void doClick(View p0) {
                NBSActionInstrumentation.onClickEventEnter(p0, this);
                target.onViewClicked();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        target.mTabLayout = ViewFinder.findRequiredViewAsType(source, R.id.slide_tab, "field 'mTabLayout'", CommonTabLayout.class);
        target.mViewPager = ViewFinder.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ContactViewPager.class);
        target.rgtime = ViewFinder.findRequiredViewAsType(source, R.id.rgtime, "field 'rgtime'", RadioGroup.class);
        target.relativeLayout = ViewFinder.findRequiredViewAsType(source, R.id.rl_order_tag, "field 'relativeLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is read into a local first and this.target is nulled, so a second unbind
        // throws instead of clearing the fields twice; the fields are then nulled and the listener
        // removed.
        HotListActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.viewStatusBar = null;
        target.rlBack = null;
        target.mTabLayout = null;
        target.mViewPager = null;
        target.rgtime = null;
        target.relativeLayout = null;

        rlBackView.setOnClickListener(null);
        rlBackView = null;
    }
}
