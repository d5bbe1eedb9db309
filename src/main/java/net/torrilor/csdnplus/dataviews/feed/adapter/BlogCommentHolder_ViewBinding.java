/*
 * Looks up each view of a BlogCommentHolder item by resource id and stores it in the matching
 * holder field, then clears those fields on unbind. The constructor runs every lookup through
 * ViewFinder, passing a field description with each id, and asks for a specific class for all
 * fields but viewBlank. unbind works once: it drops the stored target before clearing, so a second
 * call throws IllegalStateException.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.kproduce.roundcorners.CircleImageView;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNTextView;

import unnamed.ViewFinder;

public class BlogCommentHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards marks the bindings as cleared.
   */
  private BlogCommentHolder target;

  @UiThread
  public BlogCommentHolder_ViewBinding(BlogCommentHolder target, View source) {
    // The target is kept so that unbind can later null the same holder's fields.
    this.target = target;

    // Each typed lookup names the class the holder field expects; civHead expects the roundcorners
    // CircleImageView, so the view at iv_head must be one.
    target.civHead = ViewFinder.findViewAsType(source, R.id.iv_head, "field 'civHead'", CircleImageView.class);
    target.tvNickname = ViewFinder.findViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.ivVip = ViewFinder.findViewAsType(source, R.id.iv_vip, "field 'ivVip'", ImageView.class);
    target.llIcon = ViewFinder.findViewAsType(source, R.id.ll_icon, "field 'llIcon'", LinearLayout.class);
    target.tvCodeYears = ViewFinder.findViewAsType(source, R.id.tv_code_years, "field 'tvCodeYears'", TextView.class);
    target.llPraise = ViewFinder.findViewAsType(source, R.id.ll_praise, "field 'llPraise'", LinearLayout.class);
    target.ivPraise = ViewFinder.findViewAsType(source, R.id.iv_praise, "field 'ivPraise'", ImageView.class);
    target.tvPraise = ViewFinder.findViewAsType(source, R.id.tv_praise, "field 'tvPraise'", TextView.class);
    target.tvBody = ViewFinder.findViewAsType(source, R.id.tv_body, "field 'tvBody'", CSDNTextView.class);
    // viewBlank is found without a class, so any View at view_blank is accepted.
    target.viewBlank = ViewFinder.findView(source, R.id.view_blank, "field 'viewBlank'");
    target.tvSeeAll = ViewFinder.findViewAsType(source, R.id.tv_see_all, "field 'tvSeeAll'", TextView.class);
    target.llCommentMsgPraise = ViewFinder.findViewAsType(source, R.id.ll_comment_msg_praise, "field 'llCommentMsgPraise'", LinearLayout.class);
    // Here the layout id is ll_prase_user while the field is llPraiseUser, so a rename on either
    // side must be mirrored in this line.
    target.llPraiseUser = ViewFinder.findViewAsType(source, R.id.ll_prase_user, "field 'llPraiseUser'", LinearLayout.class);
    target.llPraise2 = ViewFinder.findViewAsType(source, R.id.ll_praise2, "field 'llPraise2'", LinearLayout.class);
    target.ivPraise2 = ViewFinder.findViewAsType(source, R.id.iv_praise2, "field 'ivPraise2'", ImageView.class);
    target.tvPraise2 = ViewFinder.findViewAsType(source, R.id.tv_praise2, "field 'tvPraise2'", TextView.class);
    target.llBlog = ViewFinder.findViewAsType(source, R.id.ll_blog, "field 'llBlog'", LinearLayout.class);
    target.tvBlogTitle = ViewFinder.findViewAsType(source, R.id.tv_blog_title, "field 'tvBlogTitle'", TextView.class);
    target.tvBlogDesc = ViewFinder.findViewAsType(source, R.id.tv_blog_desc, "field 'tvBlogDesc'", TextView.class);
    target.tvCommentPraiseNull = ViewFinder.findViewAsType(source, R.id.tv_comment_praise_null, "field 'tvCommentPraiseNull'", TextView.class);
    target.ivBloger = ViewFinder.findViewAsType(source, R.id.iv_bloger, "field 'ivBloger'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local and nulling this.target before clearing means any later unbind call sees
    // null and throws.
    BlogCommentHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is nulled here, so the holder keeps no reference to these
    // views after unbind.
    target.civHead = null;
    target.tvNickname = null;
    target.ivVip = null;
    target.llIcon = null;
    target.tvCodeYears = null;
    target.llPraise = null;
    target.ivPraise = null;
    target.tvPraise = null;
    target.tvBody = null;
    target.viewBlank = null;
    target.tvSeeAll = null;
    target.llCommentMsgPraise = null;
    target.llPraiseUser = null;
    target.llPraise2 = null;
    target.ivPraise2 = null;
    target.tvPraise2 = null;
    target.llBlog = null;
    target.tvBlogTitle = null;
    target.tvBlogDesc = null;
    target.tvCommentPraiseNull = null;
    target.ivBloger = null;
  }
}
