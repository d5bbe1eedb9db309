/*
 * Connects sixteen views of a ConversationSetSecondActivity to its fields and later clears them.
 * The constructor looks up each view by resource id inside a root view and stores it on the
 * activity. unbind drops the activity reference and nulls every field. The two steps must run in
 * that order, and unbind may run only once.
 */
package net.torrilor.csdnplus.module.im.conversation;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.dataviews.SelectView;
import net.torrilor.csdnplus.module.follow.FollowButtonView;
import net.torrilor.roundview.CircleImageView;

import unnamed.ViewFinder;

/**
 * Holds the bound activity until unbind sets the reference back to null.
 */
public class ConversationSetSecondActivity_ViewBinding implements Unbinder {
    private ConversationSetSecondActivity target;

    @UiThread
    public ConversationSetSecondActivity_ViewBinding(ConversationSetSecondActivity target) {
        // Uses the window's decor view as the search root, so every id is searched across the
        // whole window. The content view must already be set, or the ids are not in that tree.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ConversationSetSecondActivity_ViewBinding(ConversationSetSecondActivity target, View source) {
        this.target = target;

        // Each lookup passes the root, an id, a label naming the target field and the expected
        // class. Some field names differ from their ids: svOpen reads sv_black, svNum reads
        // sv_no_disturbing and ll_num reads ll_no_disturbing.
        target.tvtitle = ViewFinder.find(source, R.id.tvtitle, "field 'tvtitle'", TextView.class);
        target.svOpen = ViewFinder.find(source, R.id.sv_black, "field 'svOpen'", SelectView.class);
        target.svNum = ViewFinder.find(source, R.id.sv_no_disturbing, "field 'svNum'", SelectView.class);
        target.svUp = ViewFinder.find(source, R.id.sv_up, "field 'svUp'", SelectView.class);
        target.svFold = ViewFinder.find(source, R.id.sv_fold, "field 'svFold'", SelectView.class);
        target.svCloseGroup = ViewFinder.find(source, R.id.sv_close_group, "field 'svCloseGroup'", SelectView.class);
        target.iv_im_conversation_list_icon = ViewFinder.find(source, R.id.iv_im_conversation_list_icon, "field 'iv_im_conversation_list_icon'", CircleImageView.class);
        target.iv_flag = ViewFinder.find(source, R.id.iv_flag, "field 'iv_flag'", ImageView.class);
        target.tv_name = ViewFinder.find(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_describe = ViewFinder.find(source, R.id.tv_describe, "field 'tv_describe'", TextView.class);
        target.tv_follow_new = ViewFinder.find(source, R.id.tv_follow_new, "field 'tv_follow_new'", FollowButtonView.class);
        target.ll_black = ViewFinder.find(source, R.id.ll_black, "field 'll_black'", LinearLayout.class);
        target.ll_num = ViewFinder.find(source, R.id.ll_no_disturbing, "field 'll_num'", LinearLayout.class);
        target.ll_up = ViewFinder.find(source, R.id.ll_up, "field 'll_up'", LinearLayout.class);
        target.ll_report = ViewFinder.find(source, R.id.ll_report, "field 'll_report'", LinearLayout.class);
        target.ll_close_group = ViewFinder.find(source, R.id.ll_close_group, "field 'll_close_group'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ConversationSetSecondActivity target = this.target;
        // A second call to unbind finds the reference already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields, so any later call fails at the check above.
        this.target = null;

        // Nulling the fields keeps the activity from holding these views after unbinding.
        target.tvtitle = null;
        target.svOpen = null;
        target.svNum = null;
        target.svUp = null;
        target.svFold = null;
        target.svCloseGroup = null;
        target.iv_im_conversation_list_icon = null;
        target.iv_flag = null;
        target.tv_name = null;
        target.tv_describe = null;
        target.tv_follow_new = null;
        target.ll_black = null;
        target.ll_num = null;
        target.ll_up = null;
        target.ll_report = null;
        target.ll_close_group = null;
    }
}
