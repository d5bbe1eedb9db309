/*
 * Connects a BbsContentActivity to its layout. The constructor looks up each view by id, stores it
 * in the activity's fields, attaches click listeners that forward taps to the activity's handler
 * methods, and copies nine string resources into string fields. The five clicked views are also
 * kept in this object's own fields, because unbind() needs them to detach those listeners.
 * Construct it once the activity's content exists, and call unbind() exactly once afterward;
 * unbind() clears the activity's view fields and this object's references.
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
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.dataviews.BbsCommentListView;
import net.torrilor.csdnplus.dataviews.CommentView;

import unnamed.DebouncedClickListener;
import unnamed.ViewFinder;

public class BbsContentActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind(). A null here means unbinding already happened, which unbind() treats
   * as an error.
   */
  private BbsContentActivity target;

  private View viewRltitle2;

  private View viewIvShare;

  private View viewIvBack;

  private View viewIvBack2;

  private View viewIvOrder;

  @UiThread
  public BbsContentActivity_ViewBinding(BbsContentActivity target) {
    // Uses the window's decor view as the search root, so every id below must exist somewhere in
    // the activity's window hierarchy; the content view has to be in place before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BbsContentActivity_ViewBinding(final BbsContentActivity target, View source) {
    this.target = target;

    View view;
    target.contenttitle = ViewFinder.findRequiredViewAsType(source, R.id.contenttitle, "field 'contenttitle'", TextView.class);
    target.title = ViewFinder.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.srlRefresh = ViewFinder.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SmartRefreshLayout.class);
    target.svContent = ViewFinder.findRequiredViewAsType(source, R.id.sv_content, "field 'svContent'", NestedScrollView.class);
    // rltitle2 is both a target field and a click source. It is fetched as a plain View first and
    // then cast for the field, while the uncast reference is kept for unbind().
    view = ViewFinder.findRequiredView(source, R.id.rltitle2, "field 'rltitle2' and method 'FocusupOnClick'");
    target.rltitle2 = ViewFinder.castView(view, R.id.rltitle2, "field 'rltitle2'", LinearLayout.class);
    viewRltitle2 = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.FocusupOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.rltitle = ViewFinder.findRequiredViewAsType(source, R.id.rltitle, "field 'rltitle'", LinearLayout.class);
    target.mBbsCommentListView = ViewFinder.findRequiredViewAsType(source, R.id.reply, "field 'mBbsCommentListView'", BbsCommentListView.class);
    target.llBbsNoNet = ViewFinder.findRequiredViewAsType(source, R.id.ll_bbs_no_net, "field 'llBbsNoNet'", LinearLayout.class);
    target.ivError = ViewFinder.findRequiredViewAsType(source, R.id.iv_error, "field 'ivError'", ImageView.class);
    target.tvError = ViewFinder.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    target.commentView = ViewFinder.findRequiredViewAsType(source, R.id.comment_view, "field 'commentView'", CommentView.class);
    // iv_share, iv_back, iv_back2 and iv_order have no target field. They are looked up only to
    // receive listeners, and each is remembered here so its listener can be removed in unbind().
    view = ViewFinder.findRequiredView(source, R.id.iv_share, "method 'ShareOnClick'");
    viewIvShare = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.ShareOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.iv_back, "method 'BackOnClick'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.BackOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.iv_back2, "method 'Back2OnClick'");
    viewIvBack2 = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.Back2OnClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.iv_order, "method 'OrderOnClick'");
    viewIvOrder = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.OrderOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // Strings are read through the source view's context; with the one-argument constructor that
    // is the decor view's context.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.publish_comment = res.getString(R.string.publish_comment);
    target.say2landlord = res.getString(R.string.say2landlord);
    target.error_try_again = res.getString(R.string.error_try_again);
    target.reply_susses = res.getString(R.string.reply_susses);
    target.bbs_limit_count = res.getString(R.string.bbs_limit_count);
    target.bbs_expr_false = res.getString(R.string.bbs_expr_false);
    target.blog_detail_error = res.getString(R.string.blog_detail_error);
    target.no_more_data = res.getString(R.string.pull_bottom);
    target.bbs_delete = res.getString(R.string.bbs_delete);
  }

  @Override
  @CallSuper
  public void unbind() {
    BbsContentActivity target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the view fields are nulled; the string fields set in the constructor stay on the
    // activity.
    target.contenttitle = null;
    target.title = null;
    target.srlRefresh = null;
    target.svContent = null;
    target.rltitle2 = null;
    target.rltitle = null;
    target.mBbsCommentListView = null;
    target.llBbsNoNet = null;
    target.ivError = null;
    target.tvError = null;
    target.commentView = null;

    // Detaching drops each anonymous listener, which holds the activity through the captured final
    // target, from its view. After that the five saved views are released too.
    viewRltitle2.setOnClickListener(null);
    viewRltitle2 = null;
    viewIvShare.setOnClickListener(null);
    viewIvShare = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvBack2.setOnClickListener(null);
    viewIvBack2 = null;
    viewIvOrder.setOnClickListener(null);
    viewIvOrder = null;
  }
}
