/*
 * Connects ShortVideoRecommendListHolder's eight view fields to views found by id in source, and
 * sets them back to null in unbind. Each lookup uses the same id as the matching @BindView
 * annotation in the holder, so a renamed id or a changed view type must be updated in both places.
 * The constructor performs every lookup at once, so the row layout must contain all eight ids.
 */
package net.torrilor.csdnplus.module.shortvideo.holder.pager.recommend.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;
import net.torrilor.roundview.RoundTextView;

import unnamed.ViewFinder;

public class ShortVideoRecommendListHolder_ViewBinding implements Unbinder {
    public ShortVideoRecommendListHolder target;

    /**
     * Every field is assigned here in one pass, before the holder's bind code can read any of
     * them.
     */
    @UiThread
    public ShortVideoRecommendListHolder_ViewBinding(ShortVideoRecommendListHolder target, View source) {
        this.target = target;

        target.titleText = ViewFinder.findRequiredViewAsType(source, R.id.tv_short_video_detail_recommend_title, "field 'titleText'", TextView.class);
        target.nameText = ViewFinder.findRequiredViewAsType(source, R.id.tv_short_video_detail_recommend_name, "field 'nameText'", TextView.class);
        target.vipImage = ViewFinder.findRequiredViewAsType(source, R.id.iv_short_video_detail_recommend_vip, "field 'vipImage'", ImageView.class);
        target.powerLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_short_video_detail_recommend_power, "field 'powerLayout'", LinearLayout.class);
        target.playCountImage = ViewFinder.findRequiredViewAsType(source, R.id.iv_short_video_detail_recommend_count, "field 'playCountImage'", ImageView.class);
        target.playCountText = ViewFinder.findRequiredViewAsType(source, R.id.tv_short_video_detail_recommend_count, "field 'playCountText'", TextView.class);
        target.durationText = ViewFinder.findRequiredViewAsType(source, R.id.tv_short_video_detail_recommend_duration, "field 'durationText'", RoundTextView.class);
        target.coverImage = ViewFinder.findRequiredViewAsType(source, R.id.iv_short_video_detail_recommend_cover, "field 'coverImage'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShortVideoRecommendListHolder target = this.target;
        // Unbinding works only once: the first call clears target, and a second call throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, every view field of the holder is null, so bind, bindContent, bindNameColor
        // and bindPowerIcons must not run on it again.
        target.titleText = null;
        target.nameText = null;
        target.vipImage = null;
        target.powerLayout = null;
        target.playCountImage = null;
        target.playCountText = null;
        target.durationText = null;
        target.coverImage = null;
    }
}
