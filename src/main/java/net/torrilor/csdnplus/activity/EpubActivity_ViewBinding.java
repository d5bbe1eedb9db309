/*
 * Binds the views of EpubActivity's layout onto the activity's fields, attaches click listeners to
 * ten views that forward to activity methods, and loads three strings from resources. The
 * constructor walks a fixed list of view ids under a root view: some views are only stored on the
 * activity, some only get a listener, and a few get both. Every view that receives a listener is
 * also kept in a private field of this binder. unbind runs once: it nulls the activity's fields,
 * then detaches and drops each stored listener, and a second call throws IllegalStateException.
 */
package net.torrilor.csdnplus.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;

import net.torrilor.roundview.RoundLinearLayout;
import net.torrilor.roundview.RoundTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.zhy.view.flowlayout.TagFlowLayout;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.dataviews.EpubBottomView;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNEmptyView;

import unnamed.DebouncedClickListener;
import unnamed.ViewFinder;

public class EpubActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared at the start of unbind; a null value marks the bindings as
   * already released, which is how a repeated unbind is detected.
   */
  private EpubActivity target;

  /**
   * Each of these private View fields holds a view that was given a click listener. unbind nulls
   * the activity's own fields before it clears listeners, so it needs these separate references to
   * reach the views again.
   */
  private View llSeeShortView;

  private View ivAttemptReadCloseView;

  private View rlAttemptFinishView;

  private View rlAttemptReadOpenVipView;

  private View tvAttemptReadBuyView;

  /**
   * The empty-state back button and the views below it have listeners but no field on the
   * activity, so this binder holds the only reference the unbind code can use to detach their
   * listeners.
   */
  private View rlEmptyBackView;

  private View rlBackView;

  private View rlCateView;

  private View llSeeAllView;

  private View rlShareView;

  /**
   * Uses the window's decor view as the root, so the id lookups search the whole window hierarchy
   * rather than one subtree.
   */
  @UiThread
  public EpubActivity_ViewBinding(EpubActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The target parameter is final because every anonymous listener below captures it to call the
   * matching activity method.
   */
  @UiThread
  public EpubActivity_ViewBinding(final EpubActivity target, View source) {
    // Stored before any lookup so that unbind can later both reach the activity and tell whether
    // it has already run.
    this.target = target;

    // Temporary reused for each view that needs a listener, so the same found instance is both
    // cast onto the activity field and given the listener.
    View view;
    // Plain view fields use findRequiredView; typed fields use findRequiredViewAsType with the
    // expected class. The quoted text names the field, and for clickable views also the handler,
    // tied to each id.
    target.viewStatusBar = ViewFinder.findRequiredView(source, R.id.view_status_bar, "field 'viewStatusBar'");
    target.viewBackground = ViewFinder.findRequiredView(source, R.id.view_background, "field 'viewBackground'");
    target.tvTitle = ViewFinder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.svContent = ViewFinder.findRequiredViewAsType(source, R.id.sv_content, "field 'svContent'", NestedScrollView.class);
    target.ivCover = ViewFinder.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.tvName = ViewFinder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvAuthor = ViewFinder.findRequiredViewAsType(source, R.id.tv_author, "field 'tvAuthor'", TextView.class);
    target.tvTimePublish = ViewFinder.findRequiredViewAsType(source, R.id.tv_time_publish, "field 'tvTimePublish'", TextView.class);
    target.tvMoneyUnit = ViewFinder.findRequiredViewAsType(source, R.id.tv_money_unit, "field 'tvMoneyUnit'", TextView.class);
    target.tvMoney = ViewFinder.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvVipTag = ViewFinder.findRequiredViewAsType(source, R.id.tv_vip_tag, "field 'tvVipTag'", TextView.class);
    target.flowLayout = ViewFinder.findRequiredViewAsType(source, R.id.flow_layout, "field 'flowLayout'", TagFlowLayout.class);
    target.llDesc = ViewFinder.findRequiredViewAsType(source, R.id.ll_desc, "field 'llDesc'", LinearLayout.class);
    target.tvDescAll = ViewFinder.findRequiredViewAsType(source, R.id.tv_desc_all, "field 'tvDescAll'", TextView.class);
    target.tvDescShort = ViewFinder.findRequiredViewAsType(source, R.id.tv_desc_short, "field 'tvDescShort'", TextView.class);
    target.llShort = ViewFinder.findRequiredViewAsType(source, R.id.ll_short, "field 'llShort'", LinearLayout.class);
    target.llAll = ViewFinder.findRequiredViewAsType(source, R.id.ll_all, "field 'llAll'", LinearLayout.class);
    // View found once and then cast, rather than looked up twice, so the field, the private
    // reference and the listener all point at one instance.
    view = ViewFinder.findRequiredView(source, R.id.ll_see_short, "field 'llSeeShort' and method 'onSeeShortDescClick'");
    target.llSeeShort = ViewFinder.castView(view, R.id.ll_see_short, "field 'llSeeShort'", LinearLayout.class);
    llSeeShortView = view;
    // Each listener overrides doClick and wraps the activity call between the instrumentation
    // enter and exit calls, so the exit step runs after the handler returns normally.
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        // Handlers in this activity receive the clicked view as their argument.
        target.onSeeShortDescClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.llCopyright = ViewFinder.findRequiredViewAsType(source, R.id.ll_copyright, "field 'llCopyright'", LinearLayout.class);
    target.tvCopyrightAuth = ViewFinder.findRequiredViewAsType(source, R.id.tv_copyright_auth, "field 'tvCopyrightAuth'", TextView.class);
    target.tvCopyrightName = ViewFinder.findRequiredViewAsType(source, R.id.tv_copyright_name, "field 'tvCopyrightName'", TextView.class);
    target.tvCopyrightCount = ViewFinder.findRequiredViewAsType(source, R.id.tv_copyright_count, "field 'tvCopyrightCount'", TextView.class);
    target.tvCopyrightDate = ViewFinder.findRequiredViewAsType(source, R.id.tv_copyright_date, "field 'tvCopyrightDate'", TextView.class);
    target.tvCopyrightIsbn = ViewFinder.findRequiredViewAsType(source, R.id.tv_copyright_isbn, "field 'tvCopyrightIsbn'", TextView.class);
    target.tvCopyrightAuthTitle = ViewFinder.findRequiredViewAsType(source, R.id.tv_copyright_auth_title, "field 'tvCopyrightAuthTitle'", TextView.class);
    target.tvCopyrightNameTitle = ViewFinder.findRequiredViewAsType(source, R.id.tv_copyright_name_title, "field 'tvCopyrightNameTitle'", TextView.class);
    target.tvCopyrightCountTitle = ViewFinder.findRequiredViewAsType(source, R.id.tv_copyright_count_title, "field 'tvCopyrightCountTitle'", TextView.class);
    target.tvCopyrightDateTitle = ViewFinder.findRequiredViewAsType(source, R.id.tv_copyright_date_title, "field 'tvCopyrightDateTitle'", TextView.class);
    target.tvCopyrightIsbnTitle = ViewFinder.findRequiredViewAsType(source, R.id.tv_copyright_isbn_title, "field 'tvCopyrightIsbnTitle'", TextView.class);
    target.bottomView = ViewFinder.findRequiredViewAsType(source, R.id.bottom_view, "field 'bottomView'", EpubBottomView.class);
    target.llEmptyView = ViewFinder.findRequiredViewAsType(source, R.id.ll_empty_view, "field 'llEmptyView'", LinearLayout.class);
    target.viewEmptyStatusBar = ViewFinder.findRequiredView(source, R.id.view_empty_status_bar, "field 'viewEmptyStatusBar'");
    target.emptyView = ViewFinder.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", CSDNEmptyView.class);
    target.llRecommendDesc = ViewFinder.findRequiredViewAsType(source, R.id.ll_recommend_desc, "field 'llRecommendDesc'", LinearLayout.class);
    target.tvRecommendDesc = ViewFinder.findRequiredViewAsType(source, R.id.tv_recommend_desc, "field 'tvRecommendDesc'", TextView.class);
    target.viewDescAllBlank = ViewFinder.findRequiredView(source, R.id.view_desc_all_blank, "field 'viewDescAllBlank'");
    target.imgJoin = ViewFinder.findRequiredViewAsType(source, R.id.img_join, "field 'imgJoin'", ImageView.class);
    // The read-trial views that follow (close icon, finish panel, open-VIP row and buy button) all
    // use the same field-plus-listener pattern as the see-short view.
    view = ViewFinder.findRequiredView(source, R.id.iv_attempt_read_close, "field 'ivAttemptReadClose' and method 'onCloseAttemptRead'");
    target.ivAttemptReadClose = ViewFinder.castView(view, R.id.iv_attempt_read_close, "field 'ivAttemptReadClose'", ImageView.class);
    ivAttemptReadCloseView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onCloseAttemptRead(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.rl_attempt_read_finish, "field 'rlAttemptFinish' and method 'onAttemptClick'");
    target.rlAttemptFinish = ViewFinder.castView(view, R.id.rl_attempt_read_finish, "field 'rlAttemptFinish'", RelativeLayout.class);
    rlAttemptFinishView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onAttemptClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.viewAttemptBackground = ViewFinder.findRequiredView(source, R.id.view_attempt_read_background, "field 'viewAttemptBackground'");
    target.ivAttemptCover = ViewFinder.findRequiredViewAsType(source, R.id.iv_attempt_read_cover, "field 'ivAttemptCover'", ImageView.class);
    target.tvAttemptTitle = ViewFinder.findRequiredViewAsType(source, R.id.tv_attempt_read_title, "field 'tvAttemptTitle'", TextView.class);
    view = ViewFinder.findRequiredView(source, R.id.rl_attempt_read_open_vip, "field 'rlAttemptReadOpenVip' and method 'onAttemptOpenVipClick'");
    target.rlAttemptReadOpenVip = ViewFinder.castView(view, R.id.rl_attempt_read_open_vip, "field 'rlAttemptReadOpenVip'", RoundLinearLayout.class);
    rlAttemptReadOpenVipView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onAttemptOpenVipClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.tv_attempt_read_buy, "field 'tvAttemptReadBuy' and method 'onAttemptBuyBookClick'");
    target.tvAttemptReadBuy = ViewFinder.castView(view, R.id.tv_attempt_read_buy, "field 'tvAttemptReadBuy'", RoundTextView.class);
    tvAttemptReadBuyView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onAttemptBuyBookClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.tvTryVipDesc = ViewFinder.findRequiredViewAsType(source, R.id.tv_try_vip_desc, "field 'tvTryVipDesc'", TextView.class);
    target.tvTryVipPrice = ViewFinder.findRequiredViewAsType(source, R.id.tv_try_vip_price, "field 'tvTryVipPrice'", TextView.class);
    target.llRecommendEpub = ViewFinder.findRequiredViewAsType(source, R.id.ll_recommend_epub, "field 'llRecommendEpub'", LinearLayout.class);
    target.llTag = ViewFinder.findRequiredViewAsType(source, R.id.ll_tag, "field 'llTag'", LinearLayout.class);
    // The ids from here through the share button are bound for clicks only; no activity field is
    // assigned, so the activity can only react to them through these handlers.
    view = ViewFinder.findRequiredView(source, R.id.rl_empty_back, "method 'EmptyBackOnClick'");
    rlEmptyBackView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.EmptyBackOnClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.rl_back, "method 'BackOnClick'");
    rlBackView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.BackOnClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.rl_cate, "method 'onCateClick'");
    rlCateView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onCateClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.ll_see_all, "method 'onSeeAllDescClick'");
    llSeeAllView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onSeeAllDescClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.rl_share, "method 'onShareClick'");
    rlShareView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onShareClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });

    // The strings are read through the root view's context, so they follow that context's
    // resources and configuration at bind time; they are not refreshed if the configuration later
    // changes.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.strReadNow = res.getString(R.string.epub_read_now);
    target.strLoadFail = res.getString(R.string.epub_load_fail);
    target.strContract = res.getString(R.string.social_contract);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is cleared before any other work, so a second
    // unbind hits the null check and throws instead of nulling fields again.
    EpubActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting each activity field to null lets the views be released along with the layout; any
    // activity code that touches these fields after unbind would see null.
    target.viewStatusBar = null;
    target.viewBackground = null;
    target.tvTitle = null;
    target.svContent = null;
    target.ivCover = null;
    target.tvName = null;
    target.tvAuthor = null;
    target.tvTimePublish = null;
    target.tvMoneyUnit = null;
    target.tvMoney = null;
    target.tvVipTag = null;
    target.flowLayout = null;
    target.llDesc = null;
    target.tvDescAll = null;
    target.tvDescShort = null;
    target.llShort = null;
    target.llAll = null;
    target.llSeeShort = null;
    target.llCopyright = null;
    target.tvCopyrightAuth = null;
    target.tvCopyrightName = null;
    target.tvCopyrightCount = null;
    target.tvCopyrightDate = null;
    target.tvCopyrightIsbn = null;
    target.tvCopyrightAuthTitle = null;
    target.tvCopyrightNameTitle = null;
    target.tvCopyrightCountTitle = null;
    target.tvCopyrightDateTitle = null;
    target.tvCopyrightIsbnTitle = null;
    target.bottomView = null;
    target.llEmptyView = null;
    target.viewEmptyStatusBar = null;
    target.emptyView = null;
    target.llRecommendDesc = null;
    target.tvRecommendDesc = null;
    target.viewDescAllBlank = null;
    target.imgJoin = null;
    target.ivAttemptReadClose = null;
    target.rlAttemptFinish = null;
    target.viewAttemptBackground = null;
    target.ivAttemptCover = null;
    target.tvAttemptTitle = null;
    target.rlAttemptReadOpenVip = null;
    target.tvAttemptReadBuy = null;
    target.tvTryVipDesc = null;
    target.tvTryVipPrice = null;
    target.llRecommendEpub = null;
    target.llTag = null;

    // Detaching each listener matters because the anonymous listener captures the activity, so a
    // view that outlives this binder would otherwise keep the activity reachable. The view
    // references are then dropped as well.
    llSeeShortView.setOnClickListener(null);
    llSeeShortView = null;
    ivAttemptReadCloseView.setOnClickListener(null);
    ivAttemptReadCloseView = null;
    rlAttemptFinishView.setOnClickListener(null);
    rlAttemptFinishView = null;
    rlAttemptReadOpenVipView.setOnClickListener(null);
    rlAttemptReadOpenVipView = null;
    tvAttemptReadBuyView.setOnClickListener(null);
    tvAttemptReadBuyView = null;
    rlEmptyBackView.setOnClickListener(null);
    rlEmptyBackView = null;
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    rlCateView.setOnClickListener(null);
    rlCateView = null;
    llSeeAllView.setOnClickListener(null);
    llSeeAllView = null;
    rlShareView.setOnClickListener(null);
    rlShareView = null;
  }
}
