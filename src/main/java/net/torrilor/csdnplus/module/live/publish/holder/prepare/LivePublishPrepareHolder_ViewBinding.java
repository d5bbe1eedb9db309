/*
 * Connects a LivePublishPrepareHolder to the widgets of its prepare screen, and later releases
 * them. The constructor looks up each widget under the source view by resource id and stores it in
 * the holder's matching field, cast to that field's widget type. unbind() clears all of those
 * fields and the target reference. A binding can therefore be cleared once only, and the holder
 * cannot use its views after that.
 */
package net.torrilor.csdnplus.module.live.publish.holder.prepare;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

public class LivePublishPrepareHolder_ViewBinding implements Unbinder {
    /**
     * Holds the bound holder until unbind() runs. A null value here is how unbind() detects that
     * the bindings were already cleared.
     */
    public LivePublishPrepareHolder target;

    /**
     * Must run on the UI thread, and source must already contain every id listed below. Each
     * holder field is written directly, so the holder's fields must be visible to this class.
     */
    @UiThread
    public LivePublishPrepareHolder_ViewBinding(LivePublishPrepareHolder target, View source) {
        // Stored before any lookup, so that unbind() can later reach the same holder.
        this.target = target;

        // The string argument only names the field being bound. The Class argument picks the
        // widget type that the found view is cast to.
        target.rootLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_live_publish_prepare_root, "field 'rootLayout'", RelativeLayout.class);
        target.prepareLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_live_publish_prepare, "field 'prepareLayout'", RelativeLayout.class);
        target.coverLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_live_publish_prepare_cover, "field 'coverLayout'", RelativeLayout.class);
        target.coverTagImage = ViewFinder.findRequiredViewAsType(source, R.id.iv_live_publish_prepare_cover_tag, "field 'coverTagImage'", ImageView.class);
        target.coverTagText = ViewFinder.findRequiredViewAsType(source, R.id.tv_live_publish_prepare_cover_tag, "field 'coverTagText'", TextView.class);
        target.coverImage = ViewFinder.findRequiredViewAsType(source, R.id.iv_live_publish_prepare_cover, "field 'coverImage'", ImageView.class);
        target.titleEdit = ViewFinder.findRequiredViewAsType(source, R.id.et_live_publish_prepare_title, "field 'titleEdit'", EditText.class);
        target.confirmButton = ViewFinder.findRequiredViewAsType(source, R.id.tv_live_publish_prepare_confirm, "field 'confirmButton'", TextView.class);
        target.instructionButton = ViewFinder.findRequiredViewAsType(source, R.id.iv_live_publish_prepare_instruction, "field 'instructionButton'", ImageView.class);
        target.instructionText = ViewFinder.findRequiredViewAsType(source, R.id.tv_live_publish_prepare_instruction, "field 'instructionText'", TextView.class);
        // keyboardView is looked up without a type, so the holder receives it as a plain View.
        target.keyboardView = ViewFinder.findRequiredView(source, R.id.view_live_publish_prepare_keyboard, "field 'keyboardView'");
        target.reverseButton = ViewFinder.findRequiredViewAsType(source, R.id.layout_live_publish_prepare_reverse, "field 'reverseButton'", LinearLayout.class);
        target.rotateButton = ViewFinder.findRequiredViewAsType(source, R.id.layout_live_publish_prepare_rotate, "field 'rotateButton'", LinearLayout.class);
        target.rotateImage = ViewFinder.findRequiredViewAsType(source, R.id.iv_live_publish_prepare_rotate, "field 'rotateImage'", ImageView.class);
        target.rotateText = ViewFinder.findRequiredViewAsType(source, R.id.tv_live_publish_prepare_rotate, "field 'rotateText'", TextView.class);
        target.reserveButton = ViewFinder.findRequiredViewAsType(source, R.id.layout_live_publish_prepare_reserve, "field 'reserveButton'", LinearLayout.class);
        target.reserveCountText = ViewFinder.findRequiredViewAsType(source, R.id.tv_live_publish_prepare_reserve_count, "field 'reserveCountText'", TextView.class);
        target.descEdit = ViewFinder.findRequiredViewAsType(source, R.id.et_live_publish_prepare_desc, "field 'descEdit'", EditText.class);
        target.descCountText = ViewFinder.findRequiredViewAsType(source, R.id.tv_live_publish_prepare_desc_count, "field 'descCountText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local first so the reference can be nulled before the fields are cleared.
        // After that point, a second call sees null.
        LivePublishPrepareHolder target = this.target;
        // For example, calling unbind() twice clears the fields on the first call and throws
        // IllegalStateException on the second.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field drops the holder's references to the widgets. Any holder code that
        // touches them after this point gets a NullPointerException.
        target.rootLayout = null;
        target.prepareLayout = null;
        target.coverLayout = null;
        target.coverTagImage = null;
        target.coverTagText = null;
        target.coverImage = null;
        target.titleEdit = null;
        target.confirmButton = null;
        target.instructionButton = null;
        target.instructionText = null;
        target.keyboardView = null;
        target.reverseButton = null;
        target.rotateButton = null;
        target.rotateImage = null;
        target.rotateText = null;
        target.reserveButton = null;
        target.reserveCountText = null;
        target.descEdit = null;
        target.descCountText = null;
    }
}
