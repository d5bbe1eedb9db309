/*
 * Looks up the views of a PushSetActivity by resource id under a given root and stores each in the
 * matching activity field, then nulls those same fields on unbind. The single-argument constructor
 * supplies the window's decor view as root and hands off to the two-argument one. One binding
 * instance supports a single unbind. The target reference doubles as the flag that detects a
 * repeat.
 */
package net.torrilor.csdnplus.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.dataviews.SelectView;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNEmptyView;

import unnamed.ViewFinder;

public class PushSetActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which reads it into a local and clears it before
     * touching any field.
     */
    public PushSetActivity target;

    @UiThread
    public PushSetActivity_ViewBinding(PushSetActivity target) {
        // The decor view spans the whole window, so any view id in the activity's content can be
        // reached from it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PushSetActivity_ViewBinding(PushSetActivity target, View source) {
        this.target = target;

        target.tvtitle = ViewFinder.findRequiredViewAsType(source, R.id.tvtitle, "field 'tvtitle'", TextView.class);
        target.llNoTrouble = ViewFinder.findRequiredViewAsType(source, R.id.ll_no_trouble, "field 'llNoTrouble'", LinearLayout.class);
        // Field names do not always mirror the id spelling, as with svNotrouble for sv_no_trouble.
        // The quoted description names the field, not the id.
        target.svNotrouble = ViewFinder.findRequiredViewAsType(source, R.id.sv_no_trouble, "field 'svNotrouble'", SelectView.class);
        target.llStartTime = ViewFinder.findRequiredViewAsType(source, R.id.ll_start_time, "field 'llStartTime'", LinearLayout.class);
        target.tvStartTime = ViewFinder.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
        target.llEndTime = ViewFinder.findRequiredViewAsType(source, R.id.ll_end_time, "field 'llEndTime'", LinearLayout.class);
        target.tvEndTime = ViewFinder.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
        target.svPushAlert = ViewFinder.findRequiredViewAsType(source, R.id.sv_push_alert, "field 'svPushAlert'", SelectView.class);
        target.llDigg = ViewFinder.findRequiredViewAsType(source, R.id.ll_digg, "field 'llDigg'", LinearLayout.class);
        target.svDigg = ViewFinder.findRequiredViewAsType(source, R.id.sv_digg, "field 'svDigg'", SelectView.class);
        target.llComment = ViewFinder.findRequiredViewAsType(source, R.id.ll_comment, "field 'llComment'", LinearLayout.class);
        target.svComment = ViewFinder.findRequiredViewAsType(source, R.id.sv_comment, "field 'svComment'", SelectView.class);
        target.llFans = ViewFinder.findRequiredViewAsType(source, R.id.ll_fans, "field 'llFans'", LinearLayout.class);
        target.ll_private = ViewFinder.findRequiredViewAsType(source, R.id.ll_private, "field 'll_private'", LinearLayout.class);
        target.svFans = ViewFinder.findRequiredViewAsType(source, R.id.sv_fans, "field 'svFans'", SelectView.class);
        target.sv_private = ViewFinder.findRequiredViewAsType(source, R.id.sv_private, "field 'sv_private'", SelectView.class);
        target.svNewBlog = ViewFinder.findRequiredViewAsType(source, R.id.sv_new_blog, "field 'svNewBlog'", SelectView.class);
        // viewLogin is the one lookup without a type argument, so the field receives a plain View
        // rather than a specific widget type.
        target.viewLogin = ViewFinder.findRequiredView(source, R.id.view_login, "field 'viewLogin'");
        // emptyView is the only field typed to CSDNEmptyView; the other custom widgets bound here
        // are SelectView.
        target.emptyView = ViewFinder.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", CSDNEmptyView.class);
        target.sv_stranger_chat = ViewFinder.findRequiredViewAsType(source, R.id.sv_stranger_chat, "field 'sv_stranger_chat'", SelectView.class);
        target.rlslidBack = ViewFinder.findRequiredViewAsType(source, R.id.rlslidBack, "field 'rlslidBack'", RelativeLayout.class);
        target.ll_black = ViewFinder.findRequiredViewAsType(source, R.id.ll_black, "field 'll_black'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PushSetActivity target = this.target;
        // A second unbind throws here because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears the same 22 fields the constructor assigned, so the activity keeps no view
        // references after unbinding.
        target.tvtitle = null;
        target.llNoTrouble = null;
        target.svNotrouble = null;
        target.llStartTime = null;
        target.tvStartTime = null;
        target.llEndTime = null;
        target.tvEndTime = null;
        target.svPushAlert = null;
        target.llDigg = null;
        target.svDigg = null;
        target.llComment = null;
        target.svComment = null;
        target.llFans = null;
        target.ll_private = null;
        target.svFans = null;
        target.sv_private = null;
        target.svNewBlog = null;
        target.viewLogin = null;
        target.emptyView = null;
        target.sv_stranger_chat = null;
        target.rlslidBack = null;
        target.ll_black = null;
    }
}
