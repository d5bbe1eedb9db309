/*
 * Connects BlinkMsgActivity's annotated fields to its layout. The constructor looks up four views
 * by id and loads two strings from resources, and unbind later drops the view references.
 */
package net.torrilor.csdnplus.module.im.blink;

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

public class BlinkMsgActivity_ViewBinding implements Unbinder {
    private BlinkMsgActivity target;

    @UiThread
    public BlinkMsgActivity_ViewBinding(BlinkMsgActivity target) {
        // Uses the window's decor view as the search root, so any view in the activity's content
        // can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BlinkMsgActivity_ViewBinding(BlinkMsgActivity target,
                                             View source) {
        this.target = target;

        target.viewPager = ViewFinder.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ContactViewPager.class);
        target.titleView = ViewFinder.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TitleClassifyView.class);
        target.tvFansTend = ViewFinder.findRequiredViewAsType(source, R.id.tv_fans_tend, "field 'tvFansTend'", ImageView.class);
        target.iv_back = ViewFinder.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);

        Context context = source.getContext();
        Resources res = context.getResources();
        // The strings are resolved once here, from the source view's context.
        target.follow = res.getString(R.string.comment);
        target.fans = res.getString(R.string.like);
    }

    @Override
    @CallSuper
    public void unbind() {
        BlinkMsgActivity target = this.target;
        // A second unbind call throws, since the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the views are cleared here, so follow and fans keep their values.
        target.viewPager = null;
        target.titleView = null;
        target.tvFansTend = null;
        target.iv_back = null;
    }
}
