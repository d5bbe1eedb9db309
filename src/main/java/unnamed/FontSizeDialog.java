package unnamed;

import android.content.Context;

import net.torrilor.csdnplus.dataviews.TextSizeDialog;

/**
 * The article text size picker (TextSizeDialog) under the names the article screen uses.
 */
public class FontSizeDialog extends TextSizeDialog {

    public interface SizeListener extends TextSizeChangeListener {
        void onSizeChanged(int fontSize);

        @Override
        default void onTextSizeChanged(int progress) {
            onSizeChanged(progress);
        }
    }

    public FontSizeDialog(Context context) {
        super(context);
    }

    public void setOnSizeChangeListener(SizeListener listener) {
        setTextSizeListener(listener);
    }
}
