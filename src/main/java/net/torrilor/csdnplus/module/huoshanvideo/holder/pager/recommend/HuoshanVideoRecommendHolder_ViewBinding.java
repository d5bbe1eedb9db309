/*
 * Connects HuoshanVideoRecommendHolder's divider and RecyclerView fields to the layout. The
 * constructor looks up both views by id in the source view and assigns them to the target, and
 * unbind sets them back to null.
 */
package net.torrilor.csdnplus.module.huoshanvideo.holder.pager.recommend;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

public class HuoshanVideoRecommendHolder_ViewBinding implements Unbinder {
    private HuoshanVideoRecommendHolder target;

    @UiThread
    public HuoshanVideoRecommendHolder_ViewBinding(HuoshanVideoRecommendHolder target, View source) {
        this.target = target;

        target.divideView = ViewFinder.findRequiredView(source, R.id.view_huoshan_video_detail_recommend_divide, "field 'divideView'");
        target.recommendList = ViewFinder.findRequiredViewAsType(source, R.id.list_huoshan_video_detail_recommend, "field 'recommendList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HuoshanVideoRecommendHolder target = this.target;
        // A second unbind throws, because the first call clears target before nulling the views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.divideView = null;
        target.recommendList = null;
    }
}
