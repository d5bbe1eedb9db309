/*
 * Fills the five view fields of an AudioListHolder from a source view and clears them again. The
 * constructor looks up each id as a required view, with the image and text views fetched as their
 * exact types. unbind nulls the same fields and works only once: a second call throws
 * IllegalStateException.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

public class AudioListHolder_ViewBinding implements Unbinder {
    private AudioListHolder target;

    @UiThread
    public AudioListHolder_ViewBinding(AudioListHolder target, View source) {
        this.target = target;

        target.mAudioPlay = ViewFinder.findRequiredViewAsType(source, R.id.audio_play, "field 'mAudioPlay'", ImageView.class);
        target.mAudioTitle = ViewFinder.findRequiredViewAsType(source, R.id.audio_title, "field 'mAudioTitle'", TextView.class);
        target.mAudioDate = ViewFinder.findRequiredViewAsType(source, R.id.audio_date, "field 'mAudioDate'", TextView.class);
        target.mAudioLength = ViewFinder.findRequiredViewAsType(source, R.id.audio_length, "field 'mAudioLength'", TextView.class);
        // The detail area is looked up as a plain View, with no type check.
        target.mAudioView = ViewFinder.findRequiredView(source, R.id.audio_detail, "field 'mAudioView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        AudioListHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so any later unbind reaches the check above and
        // throws.
        this.target = null;

        target.mAudioPlay = null;
        target.mAudioTitle = null;
        target.mAudioDate = null;
        target.mAudioLength = null;
        target.mAudioView = null;
    }
}
