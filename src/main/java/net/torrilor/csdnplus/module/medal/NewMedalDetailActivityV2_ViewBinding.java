/*
 * Connects NewMedalDetailActivityV2's view fields to views in a layout. The constructor looks up
 * each required view by id and assigns it to the matching field on the activity. unbind clears
 * those fields and drops the activity reference, and a second call throws.
 */
package net.torrilor.csdnplus.module.medal;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;
import net.torrilor.roundview.RoundImageView;
import net.torrilor.roundview.RoundTextView;

import unnamed.ViewFinder;

public class NewMedalDetailActivityV2_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and unbind; unbind uses it to detect a repeated call.
     */
    public NewMedalDetailActivityV2 target;

    @UiThread
    public NewMedalDetailActivityV2_ViewBinding(NewMedalDetailActivityV2 target) {
        // When no root is given, the window's decor view is searched, so the activity's content
        // must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NewMedalDetailActivityV2_ViewBinding(NewMedalDetailActivityV2 target, View source) {
        this.target = target;
        // Each lookup is given the field name in quotes alongside the id and expected type.
        target.rv = ViewFinder.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.back = ViewFinder.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
        target.iv_medal = ViewFinder.findRequiredViewAsType(source, R.id.iv_medal, "field 'iv_medal'", ImageView.class);
        target.tv_medal_name = ViewFinder.findRequiredViewAsType(source, R.id.tv_medal_name, "field 'tv_medal_name'", TextView.class);
        target.tv_content = ViewFinder.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
        target.tv_date = ViewFinder.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
        target.iv_header = ViewFinder.findRequiredViewAsType(source, R.id.iv_header, "field 'iv_header'", RoundImageView.class);
        // view_over is a plain View, so no type is requested.
        target.view_over = ViewFinder.findRequiredView(source, R.id.view_over, "field 'view_over'");
        target.tv_over = ViewFinder.findRequiredViewAsType(source, R.id.tv_over, "field 'tv_over'", TextView.class);
        target.rtv_share = ViewFinder.findRequiredViewAsType(source, R.id.rtv_share, "field 'rtv_share'", RoundTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewMedalDetailActivityV2 target = this.target;
        // Clearing the reference first makes a second unbind fail here instead of silently
        // repeating.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv = null;
        target.back = null;
        target.iv_medal = null;
        target.tv_medal_name = null;
        target.tv_content = null;
        target.tv_date = null;
        target.iv_header = null;
        target.view_over = null;
        target.tv_over = null;
        target.rtv_share = null;
    }
}
