/*
 * Binds the vote dialog's eight view fields by resource id in the constructor and nulls them again
 * in unbind. The target reference is kept only so that unbind can reach it, and clearing it marks
 * the binding as released.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.votedialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

public class LiveVoteDialogHolder_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind; that null state is what makes a second unbind throw.
   */
  public LiveVoteDialogHolder target;

  @UiThread
  public LiveVoteDialogHolder_ViewBinding(LiveVoteDialogHolder target, View source) {
    this.target = target;

    target.containerLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_live_vote_container, "field 'containerLayout'", RelativeLayout.class);
    target.contentLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_live_vote_content, "field 'contentLayout'", RelativeLayout.class);
    target.countText = ViewFinder.findRequiredViewAsType(source, R.id.tv_live_vote_count, "field 'countText'", TextView.class);
    target.closeButton = ViewFinder.findRequiredViewAsType(source, R.id.iv_live_vote_close, "field 'closeButton'", ImageView.class);
    target.descText = ViewFinder.findRequiredViewAsType(source, R.id.tv_live_vote_desc, "field 'descText'", TextView.class);
    target.listLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_live_vote_list, "field 'listLayout'", LinearLayout.class);
    target.voteList = ViewFinder.findRequiredViewAsType(source, R.id.list_live_vote, "field 'voteList'", RecyclerView.class);
    target.confirmButton = ViewFinder.findRequiredViewAsType(source, R.id.tv_live_vote_confirm, "field 'confirmButton'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveVoteDialogHolder target = this.target;
    // Calling unbind twice throws instead of silently clearing the fields again; the target is
    // dropped before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.containerLayout = null;
    target.contentLayout = null;
    target.countText = null;
    target.closeButton = null;
    target.descText = null;
    target.listLayout = null;
    target.voteList = null;
    target.confirmButton = null;
  }
}
