/*
 * Fills and clears the view fields of LiveAuthHolder. The constructor looks up each id in the
 * source view and casts it to the field's type. unbind later nulls those same fields.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.auth;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

public class LiveAuthHolder_ViewBinding implements Unbinder {
    /**
     * A null target marks the binding as already cleared.
     */
    public LiveAuthHolder target;

    @UiThread
    public LiveAuthHolder_ViewBinding(LiveAuthHolder target, View source) {
        this.target = target;


        // Each id must match the one in the holder's BindView annotation, because the holder
        // relies on these fields holding the right widgets.
        target.authLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_live_detail_auth, "field 'authLayout'", RelativeLayout.class);
        target.closeButton = ViewFinder.findRequiredViewAsType(source, R.id.layout_live_detail_auth_close, "field 'closeButton'", FrameLayout.class);
        target.requestButton = ViewFinder.findRequiredViewAsType(source, R.id.tv_live_detail_auth_request, "field 'requestButton'", TextView.class);
        target.imButton = ViewFinder.findRequiredViewAsType(source, R.id.tv_live_detail_auth_im, "field 'imButton'", TextView.class);
        target.verifyFailLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_live_verify_fail, "field 'verifyFailLayout'", RelativeLayout.class);
        target.verifyText = ViewFinder.findRequiredViewAsType(source, R.id.tv_live_whitelistverify_fail, "field 'verifyText'", TextView.class);
        target.confirmButton = ViewFinder.findRequiredViewAsType(source, R.id.tv_view_live_verify_fail_sure, "field 'confirmButton'", TextView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        LiveAuthHolder target = this.target;
        // A second unbind fails here, so each binding can be cleared only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // After this, any holder code that touches these fields, including listeners set earlier,
        // finds them null.
        this.target = null;


        target.authLayout = null;
        target.closeButton = null;
        target.requestButton = null;
        target.imButton = null;
        target.verifyFailLayout = null;
        target.verifyText = null;
        target.confirmButton = null;

    }
}
