/*
 * Binds the email settings screen's four clickable rows, their four SelectView switches and the
 * title text onto the activity's fields. Each view is looked up by id under the given root view.
 * unbind clears all nine fields and can run once per binding.
 */
package net.torrilor.csdnplus.module.im.setting;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.dataviews.SelectView;

import unnamed.ViewFinder;

public class MessageSetEmailActivity_ViewBinding implements Unbinder {
    private MessageSetEmailActivity target;

    @UiThread
    public MessageSetEmailActivity_ViewBinding(MessageSetEmailActivity target) {
        // The decor view is the root, so this form works only after the activity's content view
        // has been set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MessageSetEmailActivity_ViewBinding(MessageSetEmailActivity target, View source) {
        // The target is kept so unbind can clear the same fields later; the lookups below fill
        // every field before the constructor returns.
        this.target = target;

        target.ll_email_follow_receive = ViewFinder.findRequiredView(source, R.id.ll_email_follow_receive, "field 'll_email_follow_receive'", LinearLayout.class);
        target.ll_email_support_receive = ViewFinder.findRequiredView(source, R.id.ll_email_support_receive, "field 'll_email_support_receive'", LinearLayout.class);
        target.ll_email_collect_receive = ViewFinder.findRequiredView(source, R.id.ll_email_collect_receive, "field 'll_email_collect_receive'", LinearLayout.class);
        target.ll_email_commit_receive = ViewFinder.findRequiredView(source, R.id.ll_email_commit_receive, "field 'll_email_commit_receive'", LinearLayout.class);
        target.sv_email_commit_receive = ViewFinder.findRequiredView(source, R.id.sv_email_commit_receive, "field 'sv_email_commit_receive'", SelectView.class);
        target.sv_email_follow_receive = ViewFinder.findRequiredView(source, R.id.sv_email_follow_receive, "field 'sv_email_follow_receive'", SelectView.class);
        target.sv_email_support_receive = ViewFinder.findRequiredView(source, R.id.sv_email_support_receive, "field 'sv_email_support_receive'", SelectView.class);
        target.sv_email_collect_receive = ViewFinder.findRequiredView(source, R.id.sv_email_collect_receive, "field 'sv_email_collect_receive'", SelectView.class);
        target.tvtitle = ViewFinder.findRequiredView(source, R.id.tvtitle, "field 'tvtitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MessageSetEmailActivity target = this.target;
        // The field is cleared before the views are, so a repeated call throws instead of running
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_email_follow_receive = null;
        target.ll_email_support_receive = null;
        target.ll_email_collect_receive = null;
        target.ll_email_commit_receive = null;
        target.sv_email_commit_receive = null;
        target.sv_email_follow_receive = null;
        target.sv_email_support_receive = null;
        target.sv_email_collect_receive = null;
        target.tvtitle = null;
    }
}
