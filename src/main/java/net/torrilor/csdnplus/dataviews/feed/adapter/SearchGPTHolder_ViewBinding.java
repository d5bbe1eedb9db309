/*
 * Assigns each @BindView field of SearchGPTHolder from the item view and clears them all on
 * unbind. The constructor looks up every view by its resource id and expected class. It also
 * passes a text naming the field. unbind can succeed once, because it nulls target before clearing
 * the fields, and a second call throws IllegalStateException. After unbind, the holder's view
 * fields are null, which onEventMainThread checks before touching the icons.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.codeview.CodeView;
import net.torrilor.codeview.views.InterceptRelativeLayout;
import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

public class SearchGPTHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. It becomes null after unbind, which marks the bindings as cleared.
   */
  public SearchGPTHolder target;

  @UiThread
  public SearchGPTHolder_ViewBinding(SearchGPTHolder target, View source) {
    this.target = target;

    // Each id must exist in the item layout with a compatible type. tv_chatgpt is an EditText,
    // while the copy and enlarge controls are TextViews.
    target.ll_search_chatgpt_go = ViewFinder.findRequiredViewAsType(source, R.id.ll_search_chatgpt_go, "field 'll_search_chatgpt_go'", LinearLayout.class);
    target.tv_chatgpt = ViewFinder.findRequiredViewAsType(source, R.id.tv_chatgpt, "field 'tv_chatgpt'", EditText.class);
    target.tv_copy = ViewFinder.findRequiredViewAsType(source, R.id.tv_copy, "field 'tv_copy'", TextView.class);
    target.tv_amplify = ViewFinder.findRequiredViewAsType(source, R.id.tv_amplify, "field 'tv_amplify'", TextView.class);
    target.flowLayout = ViewFinder.findRequiredViewAsType(source, R.id.flow_layout, "field 'flowLayout'", LinearLayout.class);
    target.iv_chatgpt_praise = ViewFinder.findRequiredViewAsType(source, R.id.iv_chatgpt_praise, "field 'iv_chatgpt_praise'", ImageView.class);
    target.ll_chatgpt_dislikes = ViewFinder.findRequiredViewAsType(source, R.id.ll_chatgpt_dislikes, "field 'll_chatgpt_dislikes'", LinearLayout.class);
    target.ll_chatgpt_praise = ViewFinder.findRequiredViewAsType(source, R.id.ll_chatgpt_praise, "field 'll_chatgpt_praise'", LinearLayout.class);
    target.iv_chatgpt_dislikes = ViewFinder.findRequiredViewAsType(source, R.id.iv_chatgpt_dislikes, "field 'iv_chatgpt_dislikes'", ImageView.class);
    target.codeview_container = ViewFinder.findRequiredViewAsType(source, R.id.codeview_container, "field 'codeview_container'", InterceptRelativeLayout.class);
    target.codeViewNew = ViewFinder.findRequiredViewAsType(source, R.id.codeview_new, "field 'codeViewNew'", CodeView.class);
    target.tv_search_chatgpt_titlepre = ViewFinder.findRequiredViewAsType(source, R.id.tv_search_chatgpt_titlepre, "field 'tv_search_chatgpt_titlepre'", TextView.class);
    target.tv_search_chatgpt_title = ViewFinder.findRequiredViewAsType(source, R.id.tv_search_chatgpt_title, "field 'tv_search_chatgpt_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchGPTHolder target = this.target;
    // A second unbind hits this guard instead of clearing an already empty holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later call fails at the guard.
    this.target = null;

    target.ll_search_chatgpt_go = null;
    target.tv_chatgpt = null;
    target.tv_copy = null;
    target.tv_amplify = null;
    target.flowLayout = null;
    target.iv_chatgpt_praise = null;
    target.ll_chatgpt_dislikes = null;
    target.ll_chatgpt_praise = null;
    target.iv_chatgpt_dislikes = null;
    target.codeview_container = null;
    target.codeViewNew = null;
    target.tv_search_chatgpt_titlepre = null;
    target.tv_search_chatgpt_title = null;
  }
}
