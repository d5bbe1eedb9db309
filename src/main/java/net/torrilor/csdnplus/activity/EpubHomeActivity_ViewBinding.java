/*
 * Binds the views of EpubHomeActivity's layout to its fields, wires four click targets (back, my
 * e-books, VIP row and search) to no-argument activity methods, and loads three strings. The
 * constructor looks up ten typed views under the root, attaches listeners that forward clicks to
 * the activity, and keeps each clickable view in a private field. unbind works only once: it
 * clears the activity fields, then removes and forgets each listener.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.flyco.tablayout.CommonTabLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.dataviews.EpubBanner;

import unnamed.DebouncedClickListener;
import unnamed.ViewFinder;

public class EpubHomeActivity_ViewBinding implements Unbinder {
  /**
   * The target is null only after unbind has run, and a second unbind relies on that to throw.
   */
  private EpubHomeActivity target;

  /**
   * These four views have listeners but no activity field, so these references are the only way
   * unbind can reach them.
   */
  private View ivBackView;

  private View ivMyEpubView;

  private View rlVipView;

  private View rlSearchView;

  @UiThread
  public EpubHomeActivity_ViewBinding(EpubHomeActivity target) {
    // Passing the decor view makes the whole window the search root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EpubHomeActivity_ViewBinding(final EpubHomeActivity target, View source) {
    this.target = target;

    View view;
    // Views that are only read by the activity are stored directly with their expected classes,
    // such as the banner, the tag RecyclerView, the tab layout and the ViewPager.
    target.epubBanner = ViewFinder.findRequiredViewAsType(source, R.id.epub_banner, "field 'epubBanner'", EpubBanner.class);
    target.rvTag = ViewFinder.findRequiredViewAsType(source, R.id.rv_tag, "field 'rvTag'", RecyclerView.class);
    target.llRecommend = ViewFinder.findRequiredViewAsType(source, R.id.ll_recommend, "field 'llRecommend'", LinearLayout.class);
    target.llRecommendContainer = ViewFinder.findRequiredViewAsType(source, R.id.ll_recommend_container, "field 'llRecommendContainer'", LinearLayout.class);
    target.imgVip = ViewFinder.findRequiredViewAsType(source, R.id.img_vip, "field 'imgVip'", ImageView.class);
    target.tvVipHint = ViewFinder.findRequiredViewAsType(source, R.id.tv_vip_hint, "field 'tvVipHint'", TextView.class);
    target.tvVipTime = ViewFinder.findRequiredViewAsType(source, R.id.tv_vip_time, "field 'tvVipTime'", TextView.class);
    target.tvOpenVip = ViewFinder.findRequiredViewAsType(source, R.id.tv_open_vip, "field 'tvOpenVip'", TextView.class);
    target.tabLayout = ViewFinder.findRequiredViewAsType(source, R.id.tab, "field 'tabLayout'", CommonTabLayout.class);
    target.vpContent = ViewFinder.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
    view = ViewFinder.findRequiredView(source, R.id.iv_back, "method 'onBackClick'");
    ivBackView = view;
    // Unlike EpubActivity's handlers, these handlers take no argument, so the clicked view p0 is
    // passed only to the instrumentation calls.
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onBackClick();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.iv_my_epub, "method 'onMyEpubClick'");
    ivMyEpubView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onMyEpubClick();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.rl_vip, "method 'onOpenVipClick'");
    rlVipView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onOpenVipClick();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // The handler name onSeachClick is spelled as the activity declares it, since the listener
    // calls it directly.
    view = ViewFinder.findRequiredView(source, R.id.rl_search, "method 'onSeachClick'");
    rlSearchView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onSeachClick();
        NBSActionInstrumentation.onClickEventExit();
      }
    });

    // The VIP-related strings come from the root view context's resources at bind time.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.strOpenVip = res.getString(R.string.epub_open_vip);
    target.strVipHint = res.getString(R.string.epub_vip_hint);
    target.strNowVip = res.getString(R.string.now_vip);
  }

  @Override
  @CallSuper
  public void unbind() {
    EpubHomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before anything else so that a repeated unbind fails at the null check.
    this.target = null;

    target.epubBanner = null;
    target.rvTag = null;
    target.llRecommend = null;
    target.llRecommendContainer = null;
    target.imgVip = null;
    target.tvVipHint = null;
    target.tvVipTime = null;
    target.tvOpenVip = null;
    target.tabLayout = null;
    target.vpContent = null;

    // Removing the listeners drops their captured reference to the activity before the view
    // references are cleared.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivMyEpubView.setOnClickListener(null);
    ivMyEpubView = null;
    rlVipView.setOnClickListener(null);
    rlVipView = null;
    rlSearchView.setOnClickListener(null);
    rlSearchView = null;
  }
}
