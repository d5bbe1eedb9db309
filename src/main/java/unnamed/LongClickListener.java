package unnamed;

import android.view.View;

import kotlin.jvm.functions.Function1;

/**
 * Long-click listener of the data binding classes: it hands the long click back to its binding
 * together with the source id given at construction. The view extensions use it with a function
 * instead.
 */
public class LongClickListener implements View.OnLongClickListener {

    final Listener mListener;
    final int mSourceId;
    final Function1<? super View, Boolean> mFunction;

    public LongClickListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
        mFunction = null;
    }

    public LongClickListener(Function1<? super View, Boolean> function) {
        mListener = null;
        mSourceId = 0;
        mFunction = function;
    }

    @Override
    public boolean onLongClick(View callbackArg_0) {
        if (mFunction != null) {
            return mFunction.invoke(callbackArg_0);
        }
        return mListener._internalCallbackOnLongClick(mSourceId, callbackArg_0);
    }

    public interface Listener {
        boolean _internalCallbackOnLongClick(int sourceId, View callbackArg_0);
    }

    public interface LongClickCallback extends Listener {
    }
}
