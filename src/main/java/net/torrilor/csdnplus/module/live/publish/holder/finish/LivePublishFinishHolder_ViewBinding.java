/*
 * Connects the ten view fields of LivePublishFinishHolder to views under a source view and
 * releases them again. The constructor stores the holder and assigns each field from the view
 * ViewFinder returns for its layout id. unbind drops the target and sets every field back to null,
 * so the holder no longer keeps the views.
 */
package net.torrilor.csdnplus.module.live.publish.holder.finish;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;
import net.torrilor.roundview.CircleImageView;

import unnamed.ViewFinder;

public class LivePublishFinishHolder_ViewBinding implements Unbinder {

    public LivePublishFinishHolder target;

    /**
     * Runs on the UI thread; source should be the view tree that holds all ten ids, since every
     * field is looked up here at once.
     */
    @UiThread
    public LivePublishFinishHolder_ViewBinding(LivePublishFinishHolder target, View source) {
        this.target = target;

        target.finishLayout = ViewFinder.find(source, R.id.layout_live_publish_finish, "field 'finishLayout'", LinearLayout.class);
        target.avatarImage = ViewFinder.find(source, R.id.iv_live_publish_finish_avatar, "field 'avatarImage'", CircleImageView.class);
        target.durationText = ViewFinder.find(source, R.id.tv_live_publish_finish_duration, "field 'durationText'", TextView.class);
        target.authorCenterButton = ViewFinder.find(source, R.id.layout_live_publish_finish_center, "field 'authorCenterButton'", LinearLayout.class);
        target.hotText = ViewFinder.find(source, R.id.tv_live_publish_finish_hot, "field 'hotText'", TextView.class);
        target.fansText = ViewFinder.find(source, R.id.tv_live_publish_finish_fans, "field 'fansText'", TextView.class);
        target.commentAudiencesText = ViewFinder.find(source, R.id.tv_live_publish_finish_comment_audience, "field 'commentAudiencesText'", TextView.class);
        target.commentCountText = ViewFinder.find(source, R.id.tv_live_publish_finish_comment_count, "field 'commentCountText'", TextView.class);
        target.rewardText = ViewFinder.find(source, R.id.tv_live_publish_finish_reward, "field 'rewardText'", TextView.class);
        target.closeButton = ViewFinder.find(source, R.id.iv_live_publish_finish_close, "field 'closeButton'", ImageView.class);
    }

    /**
     * Subclasses that override unbind have to call this version.
     */
    @CallSuper
    @Override
    public void unbind() {
        LivePublishFinishHolder t = this.target;
        // Target is read and cleared before the fields, so a repeated unbind throws instead of
        // running on a released holder.
        if (t == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the holder keeps no view references, so showFinishInfo must not be called
        // until it is bound again.
        t.finishLayout = null;
        t.avatarImage = null;
        t.durationText = null;
        t.authorCenterButton = null;
        t.hotText = null;
        t.fansText = null;
        t.commentAudiencesText = null;
        t.commentCountText = null;
        t.rewardText = null;
        t.closeButton = null;

    }
}
