/*
 * Binds SearchChapterItemHolder's views. The constructor finds each view by id in the row and
 * assigns it to the holder's field, and unbind sets those fields back to null. ButterKnife.bind in
 * the holder locates this class by the holder's class name plus "_ViewBinding".
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

public class SearchChapterItemHolder_ViewBinding implements Unbinder {
    private SearchChapterItemHolder target;

    @UiThread
    public SearchChapterItemHolder_ViewBinding(SearchChapterItemHolder target, View source) {
        this.target = target;

        target.tvTitle = ViewFinder.findViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvAuthor = ViewFinder.findViewAsType(source, R.id.tv_author, "field 'tvAuthor'", TextView.class);
        target.tvDesc = ViewFinder.findViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        // line is looked up as a plain View, with no type to check.
        target.line = ViewFinder.findView(source, R.id.line, "field 'line'");
        target.tvType = ViewFinder.findViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        SearchChapterItemHolder target = this.target;
        if (target == null) {
            // A second unbind throws here, because the first one cleared target.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvTitle = null;
        target.tvAuthor = null;
        target.tvDesc = null;
        target.line = null;
        target.tvType = null;
    }
}
