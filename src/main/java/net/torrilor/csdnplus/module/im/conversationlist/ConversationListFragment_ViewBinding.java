/*
 * Binds the views of a ConversationListFragment's inflated layout into the fragment's fields, and
 * later clears them. The constructor resolves each id in source through
 * ViewFinder.findRequiredViewAsType, passing the expected class and a text naming the field, and
 * keeps the fragment in target. unbind nulls every field the constructor set and clears target. It
 * can run only once per binding; a second call throws IllegalStateException.
 */
package net.torrilor.csdnplus.module.im.conversationlist;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import net.torrilor.roundview.RoundView;

import net.torrilor.csdnplus.R;
import net.torrilor.view.refreshlayout.SmartRefreshLayout;

import unnamed.ViewFinder;

public class ConversationListFragment_ViewBinding implements Unbinder {
  private ConversationListFragment target;

  /**
   * Meant to run on the UI thread. Each lookup takes the view id, a label naming the fragment
   * field it fills, and the class the view is used as.
   */
  @UiThread
  public ConversationListFragment_ViewBinding(ConversationListFragment target, View source) {
    this.target = target;

    target.nestedScrollView = ViewFinder.findRequiredViewAsType(source, R.id.nsv_container, "field 'nestedScrollView'", NestedScrollView.class);
    target.praiseLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_im_conversation_list_praise, "field 'praiseLayout'", LinearLayout.class);
    target.commentLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_im_conversation_list_comment, "field 'commentLayout'", LinearLayout.class);
    target.notifyLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_im_conversation_list_notify, "field 'notifyLayout'", LinearLayout.class);
    target.fansLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_im_conversation_list_fans, "field 'fansLayout'", LinearLayout.class);
    target.fansText = ViewFinder.findRequiredViewAsType(source, R.id.tv_im_conversation_list_fans, "field 'fansText'", TextView.class);
    target.fansTextWithOutNum = ViewFinder.findRequiredViewAsType(source, R.id.tv_im_conversation_list_fans2, "field 'fansTextWithOutNum'", RoundView.class);
    target.systemText = ViewFinder.findRequiredViewAsType(source, R.id.tv_im_conversation_list_system, "field 'systemText'", TextView.class);
    target.systemTexttWithOutNum = ViewFinder.findRequiredViewAsType(source, R.id.tv_im_conversation_list_system2, "field 'systemTexttWithOutNum'", RoundView.class);
    target.commentText = ViewFinder.findRequiredViewAsType(source, R.id.tv_im_conversation_list_comment, "field 'commentText'", TextView.class);
    target.commentTexttWithOutNum = ViewFinder.findRequiredViewAsType(source, R.id.tv_im_conversation_list_comment2, "field 'commentTexttWithOutNum'", RoundView.class);
    target.praiseText = ViewFinder.findRequiredViewAsType(source, R.id.tv_im_conversation_list_praise, "field 'praiseText'", TextView.class);
    target.praiseTexttWithOutNum = ViewFinder.findRequiredViewAsType(source, R.id.tv_im_conversation_list_praise2, "field 'praiseTexttWithOutNum'", RoundView.class);
    target.refresh_layout = ViewFinder.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
    target.conversationList = ViewFinder.findRequiredViewAsType(source, R.id.list_im_conversation_list, "field 'conversationList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConversationListFragment target = this.target;
    // target serves as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are reset, so this binding stops holding the fragment
    // even though the local copy is still used below.
    this.target = null;

    // Nulling these fields drops the fragment's references to the layout's views, while the
    // fragment object itself may live on.
    target.nestedScrollView = null;
    target.praiseLayout = null;
    target.commentLayout = null;
    target.notifyLayout = null;
    target.fansLayout = null;
    target.fansText = null;
    target.fansTextWithOutNum = null;
    target.systemText = null;
    target.systemTexttWithOutNum = null;
    target.commentText = null;
    target.commentTexttWithOutNum = null;
    target.praiseText = null;
    target.praiseTexttWithOutNum = null;
    target.refresh_layout = null;
    target.conversationList = null;
  }
}
