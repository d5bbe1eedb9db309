/*
 * Binds MyRelationshipActivity's four views and two string resources onto its fields, and clears
 * the view fields again on unbind; the held target reference doubles as the bound/unbound flag.
 */
package net.torrilor.csdnplus.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.dataviews.ContactViewPager;
import net.torrilor.csdnplus.dataviews.TitleClassifyView;

import unnamed.ViewFinder;

public class MyRelationshipActivity_ViewBinding implements Unbinder {
    public MyRelationshipActivity target;

    @UiThread
    public MyRelationshipActivity_ViewBinding(MyRelationshipActivity target) {
        // With no source view given, lookups run against the activity window's decor view, which
        // holds the whole content tree.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyRelationshipActivity_ViewBinding(MyRelationshipActivity target, View source) {
        this.target = target;

        target.viewPager = ViewFinder.findView(source, R.id.viewpager, "field 'viewPager'", ContactViewPager.class);
        target.titleView = ViewFinder.findView(source, R.id.title, "field 'titleView'", TitleClassifyView.class);
        target.tvFansTend = ViewFinder.findView(source, R.id.tv_fans_tend, "field 'tvFansTend'", ImageView.class);
        target.iv_back = ViewFinder.findView(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
        // The string resources are resolved through the source view's context, and unbind leaves
        // these two fields set.
        Context context = source.getContext();
        Resources res = context.getResources();
        target.follow = res.getString(R.string.follow);
        target.fans = res.getString(R.string.fans);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyRelationshipActivity target = this.target;
        // A null target means unbind already ran, so a second call throws instead of silently
        // passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.titleView = null;
        target.tvFansTend = null;
        target.iv_back = null;
    }
}
