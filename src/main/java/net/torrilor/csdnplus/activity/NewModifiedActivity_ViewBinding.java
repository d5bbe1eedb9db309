/*
 * Fills the activity's annotated view fields from a root view and clears them again on unbind.
 * Each lookup uses ViewFinder.findRequiredView with the field's name, which names the field if a
 * view id is missing from the layout.
 */
package net.torrilor.csdnplus.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

public class NewModifiedActivity_ViewBinding implements Unbinder {
    public NewModifiedActivity target;

    @UiThread
    public NewModifiedActivity_ViewBinding(NewModifiedActivity target) {
        // Without an explicit root, views are searched under the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NewModifiedActivity_ViewBinding(NewModifiedActivity target, View source) {
        this.target = target;

        target.mTitleTv = ViewFinder.findRequiredView(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
        target.tvTotalLeft = ViewFinder.findRequiredView(source, R.id.tv_total_left, "field 'tvTotalLeft'", TextView.class);
        target.tvTotalRight = ViewFinder.findRequiredView(source, R.id.tv_total_right, "field 'tvTotalRight'", TextView.class);
        target.mSave = ViewFinder.findRequiredView(source, R.id.save, "field 'mSave'", TextView.class);
        target.mEditContent = ViewFinder.findRequiredView(source, R.id.edit_content, "field 'mEditContent'", EditText.class);
        target.recycleHomeMore = ViewFinder.findRequiredView(source, R.id.recycle_home_more, "field 'recycleHomeMore'", RecyclerView.class);
        target.title_Back = ViewFinder.findRequiredView(source, R.id.title_Back, "field 'title_Back'", ImageView.class);
        target.tvLimit = ViewFinder.findRequiredView(source, R.id.tv_limit, "field 'tvLimit'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewModifiedActivity target = this.target;
        // A second unbind is an error, because target is set to null on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping the references lets the views be released even if the activity object is still
        // held.
        target.mTitleTv = null;
        target.tvTotalLeft = null;
        target.tvTotalRight = null;
        target.mSave = null;
        target.mEditContent = null;
        target.recycleHomeMore = null;
        target.title_Back = null;
        target.tvLimit = null;
    }
}
