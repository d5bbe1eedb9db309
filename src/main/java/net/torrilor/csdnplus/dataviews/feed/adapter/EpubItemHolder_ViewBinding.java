/*
 * Fills the view fields of an EpubItemHolder from a root view, looking each one up by its layout
 * id, and clears them again in unbind. The constructor must run first. unbind works only once: it
 * nulls its own target reference, so a second call finds it null and throws.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;
import net.torrilor.roundview.RoundImageView;
import net.torrilor.roundview.RoundTextView;

import unnamed.ViewFinder;

public class EpubItemHolder_ViewBinding implements Unbinder {
    public EpubItemHolder target;

    @UiThread
    public EpubItemHolder_ViewBinding(EpubItemHolder target, View source) {
        // The holder is kept so that unbind can later null the fields of this same holder.
        this.target = target;

        target.ivCover = ViewFinder.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", RoundImageView.class);
        target.tvCategory = ViewFinder.findRequiredViewAsType(source, R.id.tv_category, "field 'tvCategory'", TextView.class);
        // viewLine is looked up without a type, so it stays a plain View.
        target.viewLine = ViewFinder.findRequiredView(source, R.id.view_line, "field 'viewLine'");
        target.tvTitle = ViewFinder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvDesc = ViewFinder.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        target.tvAuthor = ViewFinder.findRequiredViewAsType(source, R.id.tv_author, "field 'tvAuthor'", TextView.class);
        target.tvMoney = ViewFinder.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
        target.tvTag = ViewFinder.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", RoundTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EpubItemHolder target = this.target;
        // A second unbind on the same binding ends here, because the line below has already
        // cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field set in the constructor leaves the holder with no reference to the
        // inflated views.
        target.ivCover = null;
        target.tvCategory = null;
        target.viewLine = null;
        target.tvTitle = null;
        target.tvDesc = null;
        target.tvAuthor = null;
        target.tvMoney = null;
        target.tvTag = null;
    }
}
