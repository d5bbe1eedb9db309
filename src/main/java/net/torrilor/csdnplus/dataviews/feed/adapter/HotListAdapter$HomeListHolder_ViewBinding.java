/*
 * Wires the views of one hot-list row into a HomeListHolder and later releases them. The
 * constructor looks up each required child of the row by id and assigns it, cast to the field's
 * declared type, to the matching holder field. Each lookup is passed a description naming the
 * field it fills. unbind nulls the same fields, and it may run only once per binding.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNTextView;

import unnamed.ViewFinder;

public class HotListAdapter$HomeListHolder_ViewBinding implements Unbinder {
    /**
     * Holds the bound holder until unbind; null afterwards marks the bindings as cleared.
     */
    public HotListAdapter.HomeListHolder target;

    @UiThread
    public HotListAdapter$HomeListHolder_ViewBinding(HotListAdapter.HomeListHolder target, View source) {
        this.target = target;

        target.tvTitle = ViewFinder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.hotlist_num_tv = ViewFinder.findRequiredViewAsType(source, R.id.hotlist_num_tv, "field 'hotlist_num_tv'", TextView.class);
        target.hotlist_right_icon = ViewFinder.findRequiredViewAsType(source, R.id.hotlist_right_icon, "field 'hotlist_right_icon'", ImageView.class);
        target.tvblogtag = ViewFinder.findRequiredViewAsType(source, R.id.tvblogtag, "field 'tvblogtag'", TextView.class);
        target.tvDes = ViewFinder.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", CSDNTextView.class);
        target.tvReadNewsPublisher = ViewFinder.findRequiredViewAsType(source, R.id.tv_read_news_publisher, "field 'tvReadNewsPublisher'", TextView.class);
        target.llUserArea = ViewFinder.findRequiredViewAsType(source, R.id.ll_user_area, "field 'llUserArea'", LinearLayout.class);
        target.tvview = ViewFinder.findRequiredViewAsType(source, R.id.tvviewcount, "field 'tvview'", TextView.class);
        target.llview = ViewFinder.findRequiredViewAsType(source, R.id.llview, "field 'llview'", LinearLayout.class);
        target.llMsgContainer = ViewFinder.findRequiredViewAsType(source, R.id.ll_msg_container, "field 'llMsgContainer'", LinearLayout.class);
        // divider is looked up as a plain View with no type cast, matching its View field.
        target.divider = ViewFinder.findRequiredView(source, R.id.divider, "field 'divider'");
        target.root = ViewFinder.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HotListAdapter.HomeListHolder target = this.target;
        // A second unbind fails here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields are nulled, so the binding no longer refers to the
        // holder; the local copy is used for the nulling below.
        this.target = null;

        target.tvTitle = null;
        target.hotlist_num_tv = null;
        target.hotlist_right_icon = null;
        target.tvblogtag = null;
        target.tvDes = null;
        target.tvReadNewsPublisher = null;
        target.llUserArea = null;
        target.tvview = null;
        target.llview = null;
        target.llMsgContainer = null;
        target.divider = null;
        target.root = null;
    }
}
