/*
 * Connects VideoRecommendHolder's title and list fields to views found by id in source, and clears
 * them again in unbind. The ids match the @BindView annotations in the holder, so any change to
 * them must be made in both places.
 */
package net.torrilor.csdnplus.module.shortvideo.holder.pager.recommend;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

public class VideoRecommendHolder_ViewBinding implements Unbinder {
    public VideoRecommendHolder target;

    @UiThread
    public VideoRecommendHolder_ViewBinding(VideoRecommendHolder target, View source) {
        this.target = target;

        target.titleText = ViewFinder.findRequiredViewAsType(source, R.id.tv_short_video_detail_recommend_title, "field 'titleText'", TextView.class);
        target.recommendList = ViewFinder.findRequiredViewAsType(source, R.id.list_short_video_detail_recommend, "field 'recommendList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoRecommendHolder target = this.target;
        // Unbinding works only once: the first call clears target, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, the holder's view fields are null, so its methods that touch the views must
        // not run again.
        target.titleText = null;
        target.recommendList = null;
    }
}
