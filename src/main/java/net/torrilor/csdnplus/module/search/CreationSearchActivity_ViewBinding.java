/*
 * Fills CreationSearchActivity's annotated fields. Each view is looked up by id in the given root
 * and checked for the expected type. The two toast strings are read from the root's resources.
 * unbind clears the view references and can succeed only once.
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
import net.torrilor.csdnplus.dataviews.CreationSearchContentView;
import net.torrilor.csdnplus.dataviews.EditTextWithCustom;

import unnamed.ViewFinder;

public class CreationSearchActivity_ViewBinding implements Unbinder {
  public CreationSearchActivity activity;

  @UiThread
  public CreationSearchActivity_ViewBinding(CreationSearchActivity target) {
    // With no explicit root, the whole window's decor view is searched, so the layout must already
    // be set for the lookups to succeed.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreationSearchActivity_ViewBinding(CreationSearchActivity target, View source) {
    this.activity = target;

    // The quoted label names the target field that this lookup fills.
    target.contentEdit = ViewFinder.<EditTextWithCustom>findRequiredViewAsType(source, R.id.et_search_content, "field 'contentEdit'", EditTextWithCustom.class);
    target.searchButton = ViewFinder.<TextView>findRequiredViewAsType(source, R.id.tv_search_search, "field 'searchButton'", TextView.class);
    target.searchContentView = ViewFinder.<CreationSearchContentView>findRequiredViewAsType(source, R.id.view_creation_search_content, "field 'searchContentView'", CreationSearchContentView.class);
    target.blankView = ViewFinder.findRequiredView(source, R.id.view_search_blank, "field 'blankView'");
    target.backButton = ViewFinder.<ImageView>findRequiredViewAsType(source, R.id.iv_search_back, "field 'backButton'", ImageView.class);

    Resources res = source.getContext().getResources();
    target.search_empty = res.getString(R.string.search_empty);
    target.no_net = res.getString(R.string.not_net_toast);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreationSearchActivity target = this.activity;
    // A second unbind throws, since activity is nulled on the first call. The string fields are
    // left as they are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.contentEdit = null;
    target.searchButton = null;
    target.searchContentView = null;
    target.blankView = null;
    target.backButton = null;
  }
}
