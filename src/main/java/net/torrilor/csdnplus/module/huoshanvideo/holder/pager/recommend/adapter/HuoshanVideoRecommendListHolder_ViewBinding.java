/*
 * Connects HuoshanVideoRecommendListHolder's five view fields to the row layout. ButterKnife.bind
 * in the holder's constructor uses it. The constructor finds each required view by id in the
 * source view with its expected class and assigns it to the target. unbind drops the target
 * reference, then nulls every view field.
 */
package net.torrilor.csdnplus.module.huoshanvideo.holder.pager.recommend.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.roundview.RoundTextView;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

public class HuoshanVideoRecommendListHolder_ViewBinding implements Unbinder {
    private HuoshanVideoRecommendListHolder target;

    @UiThread
    public HuoshanVideoRecommendListHolder_ViewBinding(HuoshanVideoRecommendListHolder target, View source) {
        this.target = target;

        // Each lookup passes the id, a label naming the field, and the class the view must have.
        target.titleText = ViewFinder.findRequiredViewAsType(source, R.id.tv_huoshan_video_detail_recommend_title, "field 'titleText'", TextView.class);
        target.nameText = ViewFinder.findRequiredViewAsType(source, R.id.tv_huoshan_video_detail_recommend_name, "field 'nameText'", TextView.class);
        target.playCountText = ViewFinder.findRequiredViewAsType(source, R.id.tv_huoshan_video_detail_recommend_count, "field 'playCountText'", TextView.class);
        target.durationText = ViewFinder.findRequiredViewAsType(source, R.id.tv_huoshan_video_detail_recommend_duration, "field 'durationText'", RoundTextView.class);
        target.coverImage = ViewFinder.findRequiredViewAsType(source, R.id.iv_huoshan_video_detail_recommend_cover, "field 'coverImage'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HuoshanVideoRecommendListHolder target = this.target;
        // Calling unbind twice throws, because the first call sets target to null before clearing
        // the views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, the holder's view fields are null, and bind reads them, so the holder must
        // not be bound again.
        target.titleText = null;
        target.nameText = null;
        target.playCountText = null;
        target.durationText = null;
        target.coverImage = null;
    }
}
