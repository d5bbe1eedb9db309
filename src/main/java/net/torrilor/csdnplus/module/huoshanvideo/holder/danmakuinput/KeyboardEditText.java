package net.torrilor.csdnplus.module.huoshanvideo.holder.danmakuinput;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

/**
 * EditText that reports each finishComposingText call from the input method to one listener.
 */
public class KeyboardEditText extends AppCompatEditText {
    public interface FinishComposingListener {
        void onFinishComposing();
    }

    private FinishComposingListener finishComposingListener;

    public KeyboardEditText(Context context) {
        super(context);
    }

    public KeyboardEditText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyboardEditText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // Every input connection is wrapped so that composition ends reach the listener. false is
        // passed as the mutable flag.
        return new ComposingInputConnection(super.onCreateInputConnection(outAttrs), false);
    }

    /**
     * Only one listener is kept; a new one replaces the old.
     */
    public void setOnFinishComposingListener(FinishComposingListener listener) {
        this.finishComposingListener = listener;
    }

    public class ComposingInputConnection extends InputConnectionWrapper {

        /**
         * Initializes a wrapper.
         * <p>
         * <p><b>Caveat:</b> Although the system can accept {@code (InputConnection) null} in some
         * places, you cannot emulate such a behavior by non-null {@link InputConnectionWrapper} that
         * has {@code null} in {@code target}.</p>
         *
         * @param target  the {@link InputConnection} to be proxied.
         * @param mutable set {@code true} to protect this object from being reconfigured to target
         *                another {@link InputConnection}.  Note that this is ignored while the target is
         *                {@code null}.
         */
        public ComposingInputConnection(InputConnection target, boolean mutable) {
            super(target, mutable);
        }

        @Override
        public boolean finishComposingText() {
            // The wrapped connection runs first and its result is returned unchanged. The listener
            // only observes the call.
            boolean b = super.finishComposingText();
            if (finishComposingListener != null) {
                finishComposingListener.onFinishComposing();
            }
            return b;
        }
    }
}
