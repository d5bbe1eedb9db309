/*
 * ButterKnife-style binding for BlogBottomView. The constructor looks up each annotated view in
 * the source hierarchy, assigns it to the target's fields, and installs click listeners that call
 * the target's @OnClick methods, each wrapped in DebouncedClickListener. Views that carry
 * listeners are also kept in fields of this object, so unbind can detach those listeners after the
 * target's fields have been nulled. unbind may run only once.
 */
package net.torrilor.csdnplus.dataviews;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.module.blogpraise.BlogBottomPraiseView;

import unnamed.DebouncedClickListener;
import unnamed.ViewFinder;

public class BlogBottomView_ViewBinding implements Unbinder {
  public BlogBottomView target;

  public View commentView;

  public View collectView;

  public View catalogueView;

  public View shareView;

  public View backgroundView;

  @UiThread
  public BlogBottomView_ViewBinding(BlogBottomView charSequence) {
    this(charSequence, charSequence);
  }

  @UiThread
  public BlogBottomView_ViewBinding(final BlogBottomView target, View source) {
    this.target = target;

    target.tvCommentCount = ViewFinder.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tvCommentCount'", TextView.class);
    // Clickable views are looked up once and then cast, because the same View object is both
    // stored in the target field and kept in commentView for unbind.
    View view = ViewFinder.findRequiredView(source, R.id.ll_comment, "field 'llComment' and method 'onCommentButtonClick'");
    target.llComment = ViewFinder.castView(view, R.id.ll_comment, "field 'llComment'", LinearLayout.class);
    commentView = view;
    // doClick forwards to the target method; only the background handler passes on the clicked
    // view.
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void doClick(View param1) {
        target.onCommentButtonClick();
      }
    });
    target.rlPraise = ViewFinder.findRequiredViewAsType(source, R.id.rl_praise, "field 'rlPraise'", LinearLayout.class);
    target.tvCollectCount = ViewFinder.findRequiredViewAsType(source, R.id.tv_collect_count, "field 'tvCollectCount'", TextView.class);
    View view2 = ViewFinder.findRequiredView(source, R.id.ll_collect, "field 'llCollect' and method 'onCollectButtonClick'");
    target.llCollect = ViewFinder.castView(view2, R.id.ll_collect, "field 'llCollect'", LinearLayout.class);
    collectView = view2;
    view2.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void doClick(View param1) {
        target.onCollectButtonClick();
      }
    });
    target.tvRewardCount = ViewFinder.findRequiredViewAsType(source, R.id.tv_reward_count, "field 'tvRewardCount'", TextView.class);
    target.llReward = ViewFinder.findRequiredViewAsType(source, R.id.ll_reward, "field 'llReward'", LinearLayout.class);
    View view3 = ViewFinder.findRequiredView(source, R.id.ll_catalogue, "field 'llCatalogue' and method 'onCatalogueButtonClick'");
    target.llCatalogue = ViewFinder.castView(view3, R.id.ll_catalogue, "field 'llCatalogue'", LinearLayout.class);
    catalogueView = view3;
    view3.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void doClick(View param1) {
        target.onCatalogueButtonClick();
      }
    });
    View view4 = ViewFinder.findRequiredView(source, R.id.ll_share, "field 'llShare' and method 'onBottomShareClick'");
    target.llShare = ViewFinder.castView(view4, R.id.ll_share, "field 'llShare'", LinearLayout.class);
    shareView = view4;
    view4.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void doClick(View param1) {
        target.onBottomShareClick();
      }
    });
    target.llMenuContent = ViewFinder.findRequiredViewAsType(source, R.id.ll_menu_content, "field 'llMenuContent'", LinearLayout.class);
    target.ivBlogCommentImg = ViewFinder.findRequiredViewAsType(source, R.id.ivBlogCommentImg, "field 'ivBlogCommentImg'", ImageView.class);
    target.blogbottompraise = ViewFinder.findRequiredViewAsType(source, R.id.blogbottompraise, "field 'blogbottompraise'", BlogBottomPraiseView.class);
    // ll_func_foot has no field on the target, so backgroundView is the only reference used to
    // clear its listener.
    View view5 = ViewFinder.findRequiredView(source, R.id.ll_func_foot, "method 'onBackgroundClick'");
    backgroundView = view5;
    view5.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void doClick(View param1) {
        target.onBackgroundClick(param1);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BlogBottomView target = this.target;
    // A second unbind throws IllegalStateException, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, BlogBottomView methods that use these fields would hit null, except the collect
    // accessors that check for it.
    target.tvCommentCount = null;
    target.llComment = null;
    target.rlPraise = null;
    target.tvCollectCount = null;
    target.llCollect = null;
    target.tvRewardCount = null;
    target.llReward = null;
    target.llCatalogue = null;
    target.llShare = null;
    target.llMenuContent = null;
    target.ivBlogCommentImg = null;
    target.blogbottompraise = null;

    // Listeners are removed through the retained view references, since the target's fields are
    // already null at this point.
    commentView.setOnClickListener(null);
    commentView = null;
    collectView.setOnClickListener(null);
    collectView = null;
    catalogueView.setOnClickListener(null);
    catalogueView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    backgroundView.setOnClickListener(null);
    backgroundView = null;
  }
}
