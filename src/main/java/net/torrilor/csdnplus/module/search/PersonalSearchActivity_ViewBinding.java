/*
 * Connects PersonalSearchActivity's view fields to layout views by resource id and loads its two
 * strings from resources. unbind sets the view fields back to null. Nothing in this class resets
 * the two string fields.
 */
package net.torrilor.csdnplus.module.search;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.dataviews.EditTextWithCustom;
import net.torrilor.csdnplus.dataviews.PersonalSearchContentView;

import unnamed.ViewFinder;

public class PersonalSearchActivity_ViewBinding implements Unbinder {
    public PersonalSearchActivity target;

    @UiThread
    public PersonalSearchActivity_ViewBinding(PersonalSearchActivity target) {
        // Uses the window's decor view as the lookup root, so ids are searched in the activity's
        // whole view tree.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PersonalSearchActivity_ViewBinding(PersonalSearchActivity target, View source) {
        this.target = target;

        // Each lookup passes the field name as a description along with the id and expected class;
        // blankView uses findRequiredView because its field is a plain View.
        target.contentEdit = ViewFinder.findRequiredViewAsType(source, R.id.et_search_content, "field 'contentEdit'", EditTextWithCustom.class);
        target.searchButton = ViewFinder.findRequiredViewAsType(source, R.id.tv_search_search, "field 'searchButton'", TextView.class);
        target.searchContentView = ViewFinder.findRequiredViewAsType(source, R.id.view_personal_search_content, "field 'searchContentView'", PersonalSearchContentView.class);
        target.blankView = ViewFinder.findRequiredView(source, R.id.view_search_blank, "field 'blankView'");
        target.backButton = ViewFinder.findRequiredViewAsType(source, R.id.iv_search_back, "field 'backButton'", ImageView.class);

        // Strings come from the resources of the source view's context.
        Resources res = source.getContext().getResources();
        target.search_empty = res.getString(R.string.search_empty);
        target.no_net = res.getString(R.string.not_net_toast);
    }

    @CallSuper
    @Override
    public void unbind() {
        PersonalSearchActivity target = this.target;
        // A second unbind throws; target is cleared before the fields, so it cannot run twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.contentEdit = null;
        target.searchButton = null;
        target.searchContentView = null;
        target.blankView = null;
        target.backButton = null;
    }
}
