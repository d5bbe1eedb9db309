/*
 * Binds each view field of a BlinkMsgItemListAdapter.ListHolder to its view in a row layout by
 * resource id, and later clears those fields. The constructor looks up every field from the given
 * root view through ViewFinder and keeps the holder as target. unbind nulls the same fields and
 * the target, so it must run after the constructor and can succeed only once; a second call throws
 * IllegalStateException.
 */
package net.torrilor.csdnplus.module.im.blink;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.dataviews.NoScrollTextView;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNTextView;
import net.torrilor.roundview.CircleImageView;
import net.torrilor.roundview.RoundLinearLayout;

import unnamed.ViewFinder;

public class BlinkMsgItemListAdapter$ListHolder_ViewBinding implements Unbinder {
    /**
     * Holder whose fields were filled; it is set to null by unbind, which is how a repeated unbind
     * is detected.
     */
    private BlinkMsgItemListAdapter.ListHolder target;

    @UiThread
    public BlinkMsgItemListAdapter$ListHolder_ViewBinding(BlinkMsgItemListAdapter.ListHolder listHolder, View view) {
        this.target = listHolder;
        // Each lookup passes the id, a field description and the expected view class; these ids
        // must stay in step with the @BindView ids declared on ListHolder and with the inflated
        // layout.
        listHolder.root = ViewFinder.findViewAsType(view, R.id.root, "field 'root'", RelativeLayout.class);
        listHolder.civUser = ViewFinder.findViewAsType(view, R.id.civ_user, "field 'civUser'", CircleImageView.class);
        listHolder.tvNickname = ViewFinder.findViewAsType(view, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
        listHolder.tvDesc = ViewFinder.findViewAsType(view, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        listHolder.tvTitle = ViewFinder.findViewAsType(view, R.id.tv_title, "field 'tvTitle'", CSDNTextView.class);
        listHolder.tvTime = ViewFinder.findViewAsType(view, R.id.tv_time, "field 'tvTime'", TextView.class);
        listHolder.llContent = ViewFinder.findViewAsType(view, R.id.ll_content, "field 'llContent'", RoundLinearLayout.class);
        listHolder.imgContentCover = ViewFinder.findViewAsType(view, R.id.img_content_cover, "field 'imgContentCover'", ImageView.class);
        listHolder.tvContentDesc = ViewFinder.findViewAsType(view, R.id.tv_content_desc, "field 'tvContentDesc'", NoScrollTextView.class);
        listHolder.iv_icon_v = ViewFinder.findViewAsType(view, R.id.iv_icon_v, "field 'iv_icon_v'", ImageView.class);
        listHolder.rol_fans = ViewFinder.findViewAsType(view, R.id.rol_fans, "field 'rol_fans'", RoundLinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BlinkMsgItemListAdapter.ListHolder listHolder = this.target;
        if (listHolder != null) {
            // The target is cleared before the fields, so any later call finds it null and reaches
            // the exception below.
            this.target = null;
            listHolder.root = null;
            listHolder.civUser = null;
            listHolder.tvNickname = null;
            listHolder.tvDesc = null;
            listHolder.tvTitle = null;
            listHolder.tvTime = null;
            listHolder.llContent = null;
            listHolder.imgContentCover = null;
            listHolder.tvContentDesc = null;
            listHolder.iv_icon_v = null;
            listHolder.rol_fans = null;
            return;
        }
        // Reached only when unbind runs again after an earlier successful unbind.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
