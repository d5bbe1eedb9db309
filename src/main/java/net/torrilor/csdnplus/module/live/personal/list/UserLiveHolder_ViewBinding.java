/*
 * Looks up each row view by id in the given source view and assigns it to the matching
 * UserLiveHolder field, then clears those fields again on unbind. The shadow view is looked up as
 * a plain View, and each other view is looked up with its concrete widget class.
 */
package net.torrilor.csdnplus.module.live.personal.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

public class UserLiveHolder_ViewBinding implements Unbinder {
    public UserLiveHolder target;

    /**
     * Runs on the UI thread. Each quoted string names the holder field being filled and is passed
     * to ViewFinder along with the id and the expected class.
     */
    @UiThread
    public UserLiveHolder_ViewBinding(UserLiveHolder target, View source) {
        this.target = target;

        target.coverImage = ViewFinder.findRequiredViewAsType(source, R.id.iv_item_user_live_cover, "field 'coverImage'", ImageView.class);
        target.tagLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_item_user_live_tag, "field 'tagLayout'", LinearLayout.class);
        target.ongoingImage = ViewFinder.findRequiredViewAsType(source, R.id.iv_item_user_live_ongoing, "field 'ongoingImage'", ImageView.class);
        target.reserveImage = ViewFinder.findRequiredViewAsType(source, R.id.iv_item_user_live_reserve, "field 'reserveImage'", ImageView.class);
        target.replayImage = ViewFinder.findRequiredViewAsType(source, R.id.iv_item_user_live_replay, "field 'replayImage'", ImageView.class);
        target.tagText = ViewFinder.findRequiredViewAsType(source, R.id.tv_item_user_live_tag, "field 'tagText'", TextView.class);
        target.reserveTag = ViewFinder.findRequiredViewAsType(source, R.id.layout_item_user_live_tag_reserve, "field 'reserveTag'", LinearLayout.class);
        target.durationText = ViewFinder.findRequiredViewAsType(source, R.id.tv_item_user_live_duration, "field 'durationText'", TextView.class);
        target.titleText = ViewFinder.findRequiredViewAsType(source, R.id.tv_item_user_live_title, "field 'titleText'", TextView.class);
        target.timeText = ViewFinder.findRequiredViewAsType(source, R.id.tv_item_user_live_time, "field 'timeText'", TextView.class);
        target.statusButton = ViewFinder.findRequiredViewAsType(source, R.id.tv_item_user_live_status, "field 'statusButton'", TextView.class);
        target.moreButton = ViewFinder.findRequiredViewAsType(source, R.id.iv_item_user_live_more, "field 'moreButton'", ImageView.class);
        target.shadowView = ViewFinder.findRequiredView(source, R.id.view_item_user_live_shadow, "field 'shadowView'");
    }

    /**
     * Works once only, because target is cleared first and a second call finds null and throws
     * IllegalStateException. Subclasses that override it must call this version. Nulling each
     * field drops the holder's references to its views.
     */
    @CallSuper
    @Override
    public void unbind() {
        UserLiveHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.coverImage = null;
        target.tagLayout = null;
        target.ongoingImage = null;
        target.reserveImage = null;
        target.replayImage = null;
        target.tagText = null;
        target.reserveTag = null;
        target.durationText = null;
        target.titleText = null;
        target.timeText = null;
        target.statusButton = null;
        target.moreButton = null;
        target.shadowView = null;
    }
}
