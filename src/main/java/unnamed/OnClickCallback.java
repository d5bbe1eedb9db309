package unnamed;

import android.view.View;

/**
 * Click listener of the data binding classes: it hands the click back to its binding together
 * with the source id given at construction.
 */
public class OnClickCallback implements View.OnClickListener {

    final Listener mListener;
    final int mSourceId;

    public OnClickCallback(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(View callbackArg_0) {
        mListener._internalCallbackOnClick(mSourceId, callbackArg_0);
    }

    public interface Listener {
        void _internalCallbackOnClick(int sourceId, View callbackArg_0);
    }
}
