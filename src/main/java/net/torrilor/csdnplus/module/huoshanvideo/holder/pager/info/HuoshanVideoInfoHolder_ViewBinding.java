/*
 * Connects the info holder to its four views by resource id when constructed, and clears them
 * again in unbind; unbind works once per binding object.
 */
package net.torrilor.csdnplus.module.huoshanvideo.holder.pager.info;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

public class HuoshanVideoInfoHolder_ViewBinding implements Unbinder {
    /**
     * Stays set until unbind; null afterwards, which makes a repeated unbind throw.
     */
    private HuoshanVideoInfoHolder target;

    /**
     * UI-thread only. It fills the row, title, arrow and count-and-time fields, each cast to the
     * stated class.
     */
    @UiThread
    public HuoshanVideoInfoHolder_ViewBinding(HuoshanVideoInfoHolder target, View source) {
        this.target = target;

        target.infoLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_huoshan_video_detail_info, "field 'infoLayout'", LinearLayout.class);
        target.titleText = ViewFinder.findRequiredViewAsType(source, R.id.tv_huoshan_video_detail_title, "field 'titleText'", TextView.class);
        target.arrowButton = ViewFinder.findRequiredViewAsType(source, R.id.iv_huoshan_video_detail_arrow, "field 'arrowButton'", ImageView.class);
        target.countAndTimeText = ViewFinder.findRequiredViewAsType(source, R.id.tv_huoshan_video_detail_count_and_time, "field 'countAndTimeText'", TextView.class);
    }

    /**
     * Clears target before nulling the four view fields, so a second call throws
     * IllegalStateException.
     */
    @Override
    @CallSuper
    public void unbind() {
        HuoshanVideoInfoHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.infoLayout = null;
        target.titleText = null;
        target.arrowButton = null;
        target.countAndTimeText = null;
    }
}
