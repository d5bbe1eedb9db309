/*
 * Connects CommunityHomeActivity to its layout. The constructor looks up each required view under
 * a root view, stores it in the activity's fields and attaches click listeners. Those listeners
 * forward to the activity's back, follow, compact follow and compact unfollow handlers. The
 * clickable views are also kept here so unbind can detach their listeners. unbind clears every
 * view field on the activity and may be called only once.
 */
package net.torrilor.csdnplus.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNTextView;
import net.torrilor.roundview.CircleImageView;
import net.torrilor.roundview.RoundLinearLayout;
import net.torrilor.roundview.RoundTextView;

import unnamed.DebouncedClickListener;
import unnamed.ViewFinder;

public class CommunityHomeActivity_ViewBinding implements Unbinder {

    /**
     * Activity whose fields are filled. unbind sets it to null, which is how a second unbind is
     * detected.
     */
    public CommunityHomeActivity target;
    /**
     * 关注
     */
    public View focusView;
    /**
     * 关注
     */
    public View focusMiniView;
    /**
     * 取消关注
     */
    public View unfocusMiniView;
    /**
     * 返回
     */
    public View backView;

    @UiThread
    public CommunityHomeActivity_ViewBinding(CommunityHomeActivity target) {
        // Uses the window's decor view as the lookup root, so the activity's content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CommunityHomeActivity_ViewBinding(CommunityHomeActivity target, View source) {
        this.target = target;


        // Each description string names the field, and for clickable views also the handler, that
        // the view is bound to. The AsType lookups also cast the view to the given class.
        target.viewStatusBar1 = ViewFinder.findRequiredView(source, R.id.view_status_bar1, "field 'viewStatusBar1'");
        target.civAvatar = ViewFinder.findRequiredViewAsType(source, R.id.civ_avatar, "field 'civAvatar'", CircleImageView.class);
        target.tvName = ViewFinder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvMemberCount = ViewFinder.findRequiredViewAsType(source, R.id.tv_member_count, "field 'tvMemberCount'", TextView.class);
        target.tvContentCount = ViewFinder.findRequiredViewAsType(source, R.id.tv_content_count, "field 'tvContentCount'", TextView.class);
        // Clickable views are first found as a plain View and then cast for the activity field.
        // The uncast reference is kept so unbind can remove its listener.
        View focusView = ViewFinder.findRequiredView(source, R.id.tv_focus, "field 'tvFocus' and method 'onFocusClick'");
        target.tvFocus = ViewFinder.castView(focusView, R.id.tv_focus, "field 'tvFocus'", RoundTextView.class);
        this.focusView = focusView;
        // The DebouncedClickListener's doClick forwards to the activity. onFocusClick then decides
        // whether a login page opens instead of the follow request.
        focusView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void doClick(View v) {
                target.onFocusClick();
            }
        });

        target.tvDesc = ViewFinder.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", CSDNTextView.class);
        target.toolbarLayout = ViewFinder.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbarLayout'", CollapsingToolbarLayout.class);
        target.appbarLayout = ViewFinder.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appbarLayout'", AppBarLayout.class);
        target.viewStatusBar = ViewFinder.findRequiredView(source, R.id.view_status_bar, "field 'viewStatusBar'");
        target.tvNameMini = ViewFinder.findRequiredViewAsType(source, R.id.tv_name_mini, "field 'tvNameMini'", TextView.class);
        // Same pattern for the compact follow button, forwarding to onFocusMiniClick.
        View focusMiniView = ViewFinder.findRequiredView(source, R.id.ll_focus_mini, "field 'llFocusMini' and method 'onFocusMiniClick'");
        target.llFocusMini = ViewFinder.castView(focusMiniView, R.id.ll_focus_mini, "field 'llFocusMini'", RoundLinearLayout.class);
        this.focusMiniView = focusMiniView;
        focusMiniView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void doClick(View v) {
                target.onFocusMiniClick();
            }
        });
        // The compact unfollow button forwards straight to onUnFocusMiniClick, which has no login
        // check of its own.
        View unfocusMiniView = ViewFinder.findRequiredView(source, R.id.ll_unfocus_mini, "field 'llUnfocusMini' and method 'onUnFocusMiniClick'");
        target.llUnfocusMini = ViewFinder.castView(unfocusMiniView, R.id.ll_unfocus_mini, "field 'llUnfocusMini'", RoundLinearLayout.class);
        this.unfocusMiniView = unfocusMiniView;
        unfocusMiniView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void doClick(View v) {
                target.onUnFocusMiniClick();
            }
        });
        target.rlHeader = ViewFinder.findRequiredViewAsType(source, R.id.rl_header, "field 'rlHeader'", RelativeLayout.class);
        target.llCollapsing = ViewFinder.findRequiredViewAsType(source, R.id.ll_collapsing, "field 'llCollapsing'", LinearLayout.class);
        target.viewHeaderBackground = ViewFinder.findRequiredView(source, R.id.view_header_background, "field 'viewHeaderBackground'");

        // The back button has no activity field. Only this binding holds it, so its listener can
        // be removed later.
        View view = ViewFinder.findRequiredView(source, R.id.iv_back, "method 'onBackClick'");
        backView = view;
        backView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is read and cleared before anything else, so a second call throws
        // IllegalStateException instead of clearing an activity that was already cleared.
        CommunityHomeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewStatusBar1 = null;
        target.civAvatar = null;
        target.tvName = null;
        target.tvMemberCount = null;
        target.tvContentCount = null;
        target.tvFocus = null;
        target.tvDesc = null;
        target.toolbarLayout = null;
        target.appbarLayout = null;
        target.viewStatusBar = null;
        target.tvNameMini = null;
        target.llFocusMini = null;
        target.llUnfocusMini = null;
        target.rlHeader = null;
        target.llCollapsing = null;
        target.viewHeaderBackground = null;

        // Detaching the listeners stops these views from holding callbacks that capture the
        // activity.
        focusView.setOnClickListener(null);
        focusView = null;
        focusMiniView.setOnClickListener(null);
        focusMiniView = null;
        unfocusMiniView.setOnClickListener(null);
        unfocusMiniView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
