/*
 * Binds the second-level settings screen's title and hint texts, its two SelectView switches, the
 * status text, two icons and the second switch's row onto the activity's fields. Some ids differ
 * from the field names, such as R.id.sv_open for svOpen and R.id.sv_num for svNum. unbind clears
 * all nine fields and can run once.
 */
package net.torrilor.csdnplus.module.im.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.dataviews.SelectView;

import unnamed.ViewFinder;

public class MessageSetSecondActivity_ViewBinding implements Unbinder {
    private MessageSetSecondActivity target;

    @UiThread
    public MessageSetSecondActivity_ViewBinding(MessageSetSecondActivity target) {
        // The lookups search the decor view, so the activity's layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MessageSetSecondActivity_ViewBinding(MessageSetSecondActivity target, View source) {
        this.target = target;

        target.tvtitle = ViewFinder.findRequiredView(source, R.id.tvtitle, "field 'tvtitle'", TextView.class);
        target.svOpen = ViewFinder.findRequiredView(source, R.id.sv_open, "field 'svOpen'", SelectView.class);
        target.svNum = ViewFinder.findRequiredView(source, R.id.sv_num, "field 'svNum'", SelectView.class);
        target.tv2 = ViewFinder.findRequiredView(source, R.id.tv2, "field 'tv2'", TextView.class);
        target.tv_title2 = ViewFinder.findRequiredView(source, R.id.tv_title2, "field 'tv_title2'", TextView.class);
        target.tv_hint = ViewFinder.findRequiredView(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);
        target.iv2 = ViewFinder.findRequiredView(source, R.id.iv2, "field 'iv2'", ImageView.class);
        target.iv3 = ViewFinder.findRequiredView(source, R.id.iv3, "field 'iv3'", ImageView.class);
        target.ll_num = ViewFinder.findRequiredView(source, R.id.ll_num, "field 'll_num'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MessageSetSecondActivity target = this.target;
        // Nulling the target first means a repeated unbind throws rather than clearing the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvtitle = null;
        target.svOpen = null;
        target.svNum = null;
        target.tv2 = null;
        target.tv_title2 = null;
        target.tv_hint = null;
        target.iv2 = null;
        target.iv3 = null;
        target.ll_num = null;
    }
}
