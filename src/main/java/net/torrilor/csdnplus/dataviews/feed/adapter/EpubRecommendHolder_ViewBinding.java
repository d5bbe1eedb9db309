/*
 * Looks up each of the eight view fields of an EpubRecommendHolder in a root view by layout id and
 * stores them in the holder, then clears them in unbind. These are the same fields that the
 * holder's @BindView annotations name. unbind works only once, because it nulls its target
 * reference before clearing the fields.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

public class EpubRecommendHolder_ViewBinding implements Unbinder {
    public EpubRecommendHolder target;

    @UiThread
    public EpubRecommendHolder_ViewBinding(EpubRecommendHolder target, View source) {
        this.target = target;

        // viewBehind is fetched without a type and stays a plain View, which is enough for the
        // holder to toggle its visibility.
        target.viewBehind = ViewFinder.findRequiredView(source, R.id.view_behind, "field 'viewBehind'");
        target.ivBackground = ViewFinder.findRequiredViewAsType(source, R.id.iv_background, "field 'ivBackground'", ImageView.class);
        target.tvCategory = ViewFinder.findRequiredViewAsType(source, R.id.tv_category, "field 'tvCategory'", TextView.class);
        target.rlCover = ViewFinder.findRequiredViewAsType(source, R.id.rl_cover, "field 'rlCover'", RelativeLayout.class);
        target.ivCover1 = ViewFinder.findRequiredViewAsType(source, R.id.iv_cover_1, "field 'ivCover1'", ImageView.class);
        target.ivCover2 = ViewFinder.findRequiredViewAsType(source, R.id.iv_cover_2, "field 'ivCover2'", ImageView.class);
        target.ivCover3 = ViewFinder.findRequiredViewAsType(source, R.id.iv_cover_3, "field 'ivCover3'", ImageView.class);
        target.tvDesc = ViewFinder.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EpubRecommendHolder target = this.target;
        // Reached when unbind has already run, since target is nulled right after this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is nulled here, so the holder keeps no reference to
        // the old views.
        target.viewBehind = null;
        target.ivBackground = null;
        target.tvCategory = null;
        target.rlCover = null;
        target.ivCover1 = null;
        target.ivCover2 = null;
        target.ivCover3 = null;
        target.tvDesc = null;
    }
}
