/*
 * Connects the holder's view fields to views looked up by resource id inside a given root view,
 * and later disconnects them. The constructor fills each field the holder marks with BindView.
 * unbind nulls those same fields and drops the holder reference, so it can succeed only once per
 * binding object.
 */
package net.torrilor.csdnplus.module.live.publish.holder.console;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.module.live.publish.common.view.LiveAnchorLayout;

import unnamed.ViewFinder;

public class LivePublishConsoleHolder_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; a null value marks the bindings as already
     * cleared.
     */
    public LivePublishConsoleHolder holder;

    @UiThread
    public LivePublishConsoleHolder_ViewBinding(LivePublishConsoleHolder holder, View view) {
        this.holder = holder;
        // Each lookup searches the root view passed in, and its text names the holder field being
        // filled. The typed variants return the view as the given class, while statusView stays a
        // plain View.
        holder.statusView = ViewFinder.findRequiredView(view, R.id.view_live_publish_console_status, "field 'statusView'");
        holder.anchorLayout = ViewFinder.findRequiredViewAsType(view, R.id.layout_live_publish_anchor, "field 'anchorLayout'", LiveAnchorLayout.class);
        holder.closeButton = ViewFinder.findRequiredViewAsType(view, R.id.iv_live_publish_close, "field 'closeButton'", ImageView.class);
        holder.linkButton = ViewFinder.findRequiredViewAsType(view, R.id.iv_live_publish_link, "field 'linkButton'", ImageView.class);
        holder.pointImage = ViewFinder.findRequiredViewAsType(view, R.id.iv_live_publish_link_point, "field 'pointImage'", ImageView.class);
        holder.numberText = ViewFinder.findRequiredViewAsType(view, R.id.tv_live_publish_link_number, "field 'numberText'", TextView.class);
        holder.shareButton = ViewFinder.findRequiredViewAsType(view, R.id.iv_live_publish_share, "field 'shareButton'", ImageView.class);
        holder.rtcLayout = ViewFinder.findRequiredViewAsType(view, R.id.layout_live_publish_console_rtc, "field 'rtcLayout'", LinearLayout.class);
        holder.durationText = ViewFinder.findRequiredViewAsType(view, R.id.tv_live_publish_console_duration, "field 'durationText'", TextView.class);
        holder.rateText = ViewFinder.findRequiredViewAsType(view, R.id.tv_live_publish_console_rate, "field 'rateText'", TextView.class);
        holder.ongoingLayout = ViewFinder.findRequiredViewAsType(view, R.id.layout_live_publish_ongoing, "field 'ongoingLayout'", LinearLayout.class);
        holder.goodsButton = ViewFinder.findRequiredViewAsType(view, R.id.iv_live_publish_goods, "field 'goodsButton'", LottieAnimationView.class);
        holder.lotteryButton = ViewFinder.findRequiredViewAsType(view, R.id.iv_live_publish_lottery, "field 'lotteryButton'", ImageView.class);
        holder.packetButton = ViewFinder.findRequiredViewAsType(view, R.id.iv_live_publish_packet, "field 'packetButton'", ImageView.class);
        holder.moreButton = ViewFinder.findRequiredViewAsType(view, R.id.iv_live_publish_more, "field 'moreButton'", ImageView.class);
    }

    /**
     * A second call throws IllegalStateException, because the first call already nulled the holder
     * reference.
     */
    @Override
    @CallSuper
    public void unbind() {
        LivePublishConsoleHolder holder = this.holder;
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The reference is cleared before the fields, so the binding no longer holds the holder
        // even while the fields are being reset.
        this.holder = null;
        // After these assignments the holder no longer references any bound view, so its methods
        // that dereference these fields must not run again.
        holder.statusView = null;
        holder.anchorLayout = null;
        holder.closeButton = null;
        holder.linkButton = null;
        holder.pointImage = null;
        holder.numberText = null;
        holder.shareButton = null;
        holder.rtcLayout = null;
        holder.durationText = null;
        holder.rateText = null;
        holder.ongoingLayout = null;
        holder.goodsButton = null;
        holder.lotteryButton = null;
        holder.packetButton = null;
        holder.moreButton = null;
    }
}
