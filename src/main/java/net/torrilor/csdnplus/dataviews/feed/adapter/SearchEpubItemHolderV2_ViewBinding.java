/*
 * Binds SearchEpubItemHolderV2's views. The constructor looks up the cover image, three text
 * views, the separator and the type label by id in the row and assigns them to the holder's
 * fields, and unbind nulls them again. ButterKnife.bind in the holder finds this class by the
 * holder's class name plus "_ViewBinding".
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.kproduce.roundcorners.RoundImageView;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

public class SearchEpubItemHolderV2_ViewBinding implements Unbinder {
    private SearchEpubItemHolderV2 target;

    @UiThread
    public SearchEpubItemHolderV2_ViewBinding(SearchEpubItemHolderV2 target, View source) {
        this.target = target;

        target.rivImage = ViewFinder.findViewAsType(source, R.id.riv_image, "field 'rivImage'", RoundImageView.class);
        target.tvTitle = ViewFinder.findViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvAuthor = ViewFinder.findViewAsType(source, R.id.tv_author, "field 'tvAuthor'", TextView.class);
        target.tvDesc = ViewFinder.findViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        target.line = ViewFinder.findView(source, R.id.line, "field 'line'");
        target.tvType = ViewFinder.findViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        SearchEpubItemHolderV2 target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared first, so a second unbind fails the null check above with
        // IllegalStateException.
        this.target = null;

        target.rivImage = null;
        target.tvTitle = null;
        target.tvAuthor = null;
        target.tvDesc = null;
        target.line = null;
        target.tvType = null;
    }
}
