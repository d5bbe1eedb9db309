/*
 * Connects EpubSearchActivity to its layout. It assigns the view and string fields, and routes
 * clicks on the read button and the VIP row to the activity's onReadClick and onVipClick through
 * DebouncedClickListener. Those two views are kept in readView and vipView so unbind can detach
 * their listeners, which hold the activity. A second call to unbind throws.
 */
package net.torrilor.csdnplus.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNEmptyView;
import net.torrilor.roundview.RoundLinearLayout;
import net.torrilor.roundview.RoundTextView;

import unnamed.DebouncedClickListener;
import unnamed.ViewFinder;

public class EpubSearchActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; null after unbind, which is how a repeated unbind is detected.
   */
  public EpubSearchActivity target;

  /**
   * Kept only so unbind can remove the VIP row's click listener.
   */
  public View vipView;

  /**
   * Kept only so unbind can remove the read button's click listener.
   */
  public View readView;

  @UiThread
  public EpubSearchActivity_ViewBinding(EpubSearchActivity target) {
    // Uses the window's decor view, so the activity's content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EpubSearchActivity_ViewBinding(final EpubSearchActivity target, View source) {
    this.target = target;

    View view;
    target.mVstIvBack = ViewFinder.findRequiredViewAsType(source, R.id.vst_iv_back, "field 'mVstIvBack'", ImageView.class);
    target.mTvEbookDetail = ViewFinder.findRequiredViewAsType(source, R.id.tv_ebook_detail, "field 'mTvEbookDetail'", TextView.class);
    target.tvChapter = ViewFinder.findRequiredViewAsType(source, R.id.tv_chapter, "field 'tvChapter'", TextView.class);
    target.tvContent = ViewFinder.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    // findRequiredView and then castView are used instead of one typed lookup, because the plain
    // view is also needed for the listener and for readView.
    view = ViewFinder.findRequiredView(source, R.id.tv_read, "field 'tvRead' and method 'onReadClick'");
    target.tvRead = ViewFinder.castView(view, R.id.tv_read, "field 'tvRead'", RoundTextView.class);
    readView = view;
    // Clicks pass through DebouncedClickListener, whose doClick forwards to the activity; target
    // is declared final so this anonymous listener can capture it.
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void doClick(View v) {
        target.onReadClick(v);
      }
    });
    // Same pattern as the read button: typed field, stored view, and a debounced listener
    // forwarding to onVipClick.
    view = ViewFinder.findRequiredView(source, R.id.ll_vip, "field 'llVip' and method 'onVipClick'");
    target.llVip = ViewFinder.castView(view, R.id.ll_vip, "field 'llVip'", RoundLinearLayout.class);
    vipView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void doClick(View v) {
        target.onVipClick(v);
      }
    });
    target.vipDesc = ViewFinder.findRequiredViewAsType(source, R.id.vip_desc, "field 'vipDesc'", TextView.class);
    target.vipPrice = ViewFinder.findRequiredViewAsType(source, R.id.vip_price, "field 'vipPrice'", TextView.class);
    target.emptyView = ViewFinder.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", CSDNEmptyView.class);
    target.mLlBuy = ViewFinder.findRequiredViewAsType(source, R.id.ll_buy, "field 'mLlBuy'", RoundLinearLayout.class);
    target.mTvBuy = ViewFinder.findRequiredViewAsType(source, R.id.tv_buy, "field 'mTvBuy'", TextView.class);
    target.mLlNoFree = ViewFinder.findRequiredViewAsType(source, R.id.ll_no_free, "field 'mLlNoFree'", LinearLayout.class);

    // Strings are read from the source view's resources once, at bind time.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.strReadMore = res.getString(R.string.read_more);
    target.strLoadFail = res.getString(R.string.epub_load_fail);
  }

  @Override
  @CallSuper
  public void unbind() {
    EpubSearchActivity target = this.target;
    if (target == null) {
      // A null target means this binding was already released, so calling unbind again fails
      // loudly.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mVstIvBack = null;
    target.mTvEbookDetail = null;
    target.tvChapter = null;
    target.tvContent = null;
    target.tvRead = null;
    target.llVip = null;
    target.vipDesc = null;
    target.vipPrice = null;
    target.emptyView = null;
    target.mLlBuy = null;
    target.mTvBuy = null;
    target.mLlNoFree = null;

    // The listeners capture the activity, so they are removed here to stop these views from
    // keeping it reachable; readView and vipView must still be set when this runs.
    readView.setOnClickListener(null);
    readView = null;
    vipView.setOnClickListener(null);
    vipView = null;
  }
}
