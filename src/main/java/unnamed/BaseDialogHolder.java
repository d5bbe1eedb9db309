package unnamed;

import android.content.Context;
import android.view.View;

/**
 * The content of a dialog: inflates getLayoutId() and finds its views when created; bind fills
 * them from the model.
 */
public abstract class BaseDialogHolder<T> {

    public View rootView;

    public BaseDialogHolder(Context context) {
        rootView = View.inflate(context, getLayoutId(), null);
        bindViews();
    }

    public abstract int getLayoutId();

    public abstract void bindViews();

    public abstract void bind(Context context, T model);

    public void releaseKeyboard() {
    }
}
