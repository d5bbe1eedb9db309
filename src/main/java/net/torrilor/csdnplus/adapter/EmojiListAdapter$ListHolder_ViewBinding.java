/*
 * Binds an emoji list holder's root layout and emoji image by their view ids, failing if either is
 * missing or of the wrong type. unbind clears those fields and the target, and it may be called
 * only once.
 */
package net.torrilor.csdnplus.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

public class EmojiListAdapter$ListHolder_ViewBinding implements Unbinder {
  public EmojiListAdapter.ListHolder target;

  @UiThread
  public EmojiListAdapter$ListHolder_ViewBinding(EmojiListAdapter.ListHolder target, View source) {
    this.target = target;

    target.root = ViewFinder.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    target.ivEmoji = ViewFinder.findRequiredViewAsType(source, R.id.iv_emoji, "field 'ivEmoji'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmojiListAdapter.ListHolder target = this.target;
    // A second unbind call throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.ivEmoji = null;
  }
}
