/*
 * Connects SearchActivity's fifteen view fields to layout views by resource id and loads its two
 * strings from resources. unbind nulls every view field and leaves the strings in place. Most
 * lookups check the view against a class. Lookups for fields declared as plain View use
 * findRequiredView without a class.
 */
package net.torrilor.csdnplus.module.search;

import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.dataviews.EditTextWithCustom;
import net.torrilor.csdnplus.dataviews.SearchContentView;
import net.torrilor.csdnplus.dataviews.SearchHistoryView;

import unnamed.ViewFinder;

public class SearchActivity_ViewBinding implements Unbinder {
    public SearchActivity target;

    @UiThread
    public SearchActivity_ViewBinding(SearchActivity target) {
        // Roots the lookup at the decor view of the activity's window, so ids anywhere in the
        // window are found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchActivity_ViewBinding(SearchActivity target, View source) {
        // The target is stored first because unbind reads it to find the fields to clear.
        this.target = target;

        // Each lookup gets the id, the field name as a description and, where typed, the expected
        // class.
        target.contentEdit = ViewFinder.findRequiredViewAsType(source, R.id.et_search_content, "field 'contentEdit'", EditTextWithCustom.class);
        target.searchButton = ViewFinder.findRequiredViewAsType(source, R.id.tv_search_search, "field 'searchButton'", TextView.class);
        target.searchContentView = ViewFinder.findRequiredViewAsType(source, R.id.view_search_content, "field 'searchContentView'", SearchContentView.class);
        target.historyView = ViewFinder.findRequiredViewAsType(source, R.id.view_search_history, "field 'historyView'", SearchHistoryView.class);
        target.assistList = ViewFinder.findRequiredViewAsType(source, R.id.list_search_assist, "field 'assistList'", RecyclerView.class);
        target.frameSearchAssist = ViewFinder.findRequiredViewAsType(source, R.id.frame_search_assist, "field 'frameSearchAssist'", FrameLayout.class);
        // blankView, viewKeyboardBlank and view_status_bar are plain View fields and need no
        // class.
        target.blankView = ViewFinder.findRequiredView(source, R.id.view_search_blank, "field 'blankView'");
        target.backButton = ViewFinder.findRequiredViewAsType(source, R.id.iv_search_back, "field 'backButton'", ImageView.class);
        target.iv_title_bar = ViewFinder.findRequiredViewAsType(source, R.id.iv_title_bar, "field 'iv_title_bar'", ImageView.class);
        target.llBottomCknow = ViewFinder.findRequiredViewAsType(source, R.id.ll_bottom_cknow, "field 'llBottomCknow'", LinearLayout.class);
        target.llAssistContent = ViewFinder.findRequiredViewAsType(source, R.id.ll_assist_content, "field 'llAssistContent'", LinearLayout.class);
        target.tvAssistTitle = ViewFinder.findRequiredViewAsType(source, R.id.tv_assist_title, "field 'tvAssistTitle'", TextView.class);
        target.viewKeyboardBlank = ViewFinder.findRequiredView(source, R.id.view_keyboard_blank, "field 'viewKeyboardBlank'");
        target.questionButton = ViewFinder.findRequiredViewAsType(source, R.id.iv_search_question, "field 'questionButton'", ImageView.class);
        target.view_status_bar = ViewFinder.findRequiredView(source, R.id.view_status_bar, "field 'view_status_bar'");

        // search_empty and no_net use the same resource ids as in
        // PersonalSearchActivity_ViewBinding; they are read from the resources of the source
        // view's context.
        Resources res = source.getContext().getResources();
        target.search_empty = res.getString(R.string.search_empty);
        target.no_net = res.getString(R.string.not_net_toast);
    }

    @CallSuper
    @Override
    public void unbind() {
        SearchActivity target = this.target;
        // Throws when called again after bindings were cleared, because target was set to null on
        // the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears the same fifteen view fields that the constructor set; the two string fields are
        // left alone.
        target.contentEdit = null;
        target.searchButton = null;
        target.searchContentView = null;
        target.historyView = null;
        target.assistList = null;
        target.frameSearchAssist = null;
        target.blankView = null;
        target.backButton = null;
        target.iv_title_bar = null;
        target.llBottomCknow = null;
        target.llAssistContent = null;
        target.tvAssistTitle = null;
        target.viewKeyboardBlank = null;
        target.questionButton = null;
        target.view_status_bar = null;
    }
}
