/*
 * Connects LivePortraitRateHolder's two view fields to views found by id under a source view, and
 * clears them again on unbind. The holder must not use those fields before this constructor has
 * run. unbind works once; a second call throws IllegalStateException because the holder reference
 * is already null.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.rate.holder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

public class LivePortraitRateHolder_ViewBinding implements Unbinder {
    public LivePortraitRateHolder holder;

    @UiThread
    public LivePortraitRateHolder_ViewBinding(LivePortraitRateHolder holder, View source) {
        this.holder = holder;

        holder.portraitRateLayout = ViewFinder.find(source, R.id.layout_live_detail_rate_portrait, "field 'portraitRateLayout'", LinearLayout.class);
        holder.portraitRateList = ViewFinder.find(source, R.id.list_live_detail_rate_portrait, "field 'portraitRateList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LivePortraitRateHolder target = holder;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.holder = null;

        target.portraitRateLayout = null;
        target.portraitRateList = null;
    }
}
