/*
 * Fills the follow and not-followed label strings of a RecomentUserAdapter.RecomentUserHolder from
 * string resources. The View constructor only passes on the view's Context to the Context
 * constructor.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

public class RecomentUserAdapter$RecomentUserHolder_ViewBinding implements Unbinder {
  @Deprecated
  @UiThread
  public RecomentUserAdapter$RecomentUserHolder_ViewBinding(RecomentUserAdapter.RecomentUserHolder target,
      View source) {
    this(target, source.getContext());
  }

  @UiThread
  public RecomentUserAdapter$RecomentUserHolder_ViewBinding(RecomentUserAdapter.RecomentUserHolder target,
      Context context) {
    Resources res = context.getResources();
    target.haveFollow = res.getString(R.string.have_follow);
    target.noFollow = res.getString(R.string.follow);
  }

  /**
   * Nothing to release here, because only two strings were assigned and no views are held.
   */
  @Override
  @CallSuper
  public void unbind() {
  }
}
