/*
 * Binds the five annotated views of EditCsdnBotFieldActivity and releases them in unbind. The
 * field's EditText and counter are not among them, because the activity looks those up itself by
 * mode.
 */
package net.torrilor.csdnplus.module.im.bot;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

/**
 * EditCsdnBotFieldActivity 视图绑定实现
 */
public class EditCsdnBotFieldActivity_ViewBinding implements Unbinder {
    private EditCsdnBotFieldActivity target;

    @UiThread
    public EditCsdnBotFieldActivity_ViewBinding(EditCsdnBotFieldActivity target) {
        // Searches the activity's whole window through its decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EditCsdnBotFieldActivity_ViewBinding(EditCsdnBotFieldActivity target, View source) {
        this.target = target;
        
        target.llEditFieldBack = ViewFinder.find(source, R.id.ll_edit_field_back, "field 'llEditFieldBack'", android.widget.LinearLayout.class);
        target.tvEditFieldTitle = ViewFinder.find(source, R.id.tv_edit_field_title, "field 'tvEditFieldTitle'", android.widget.TextView.class);
        target.tvEditFieldSave = ViewFinder.find(source, R.id.tv_edit_field_save, "field 'tvEditFieldSave'", android.widget.TextView.class);
        target.llEditFieldNameContainer = ViewFinder.find(source, R.id.ll_edit_field_name_container, "field 'llEditFieldNameContainer'", android.widget.LinearLayout.class);
        target.llEditFieldDescContainer = ViewFinder.find(source, R.id.ll_edit_field_desc_container, "field 'llEditFieldDescContainer'", android.widget.LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EditCsdnBotFieldActivity target = this.target;
        // Throws on a second unbind, because the target is nulled just below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        
        // Nulls the same five fields the constructor set, so the activity drops its references to
        // these views.
        target.llEditFieldBack = null;
        target.tvEditFieldTitle = null;
        target.tvEditFieldSave = null;
        target.llEditFieldNameContainer = null;
        target.llEditFieldDescContainer = null;
    }
}
