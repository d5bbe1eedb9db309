/*
 * Binds the five seek overlay views of HuoshanVideoSeekHolder by id under a source view and stores
 * them in the holder's fields. unbind() clears the same five fields and drops the holder. There is
 * only the two-argument constructor, so the caller must supply the view tree that contains these
 * ids.
 */
package net.torrilor.csdnplus.module.common.player.huoshanvideo.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

public class HuoshanVideoSeekHolder_ViewBinding implements Unbinder {
    private HuoshanVideoSeekHolder target;

    @UiThread
    public HuoshanVideoSeekHolder_ViewBinding(HuoshanVideoSeekHolder target, View source) {
        this.target = target;

        target.seekLayout = ViewFinder.findViewAsType(source, R.id.layout_player_seek_huoshan_video, "field 'seekLayout'", LinearLayout.class);
        target.timeText = ViewFinder.findViewAsType(source, R.id.tv_dialog_player_seek_time_huoshan_video, "field 'timeText'", TextView.class);
        target.seekBar = ViewFinder.findViewAsType(source, R.id.view_dialog_player_seek_progress_huoshan_video, "field 'seekBar'", SeekBar.class);
        target.forwardImage = ViewFinder.findViewAsType(source, R.id.iv_dialog_player_seek_forward_huoshan_video, "field 'forwardImage'", ImageView.class);
        target.backImage = ViewFinder.findViewAsType(source, R.id.iv_dialog_player_seek_back_huoshan_video, "field 'backImage'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HuoshanVideoSeekHolder target = this.target;
        // A second unbind finds the holder already cleared and throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.seekLayout = null;
        target.timeText = null;
        target.seekBar = null;
        target.forwardImage = null;
        target.backImage = null;
    }
}
