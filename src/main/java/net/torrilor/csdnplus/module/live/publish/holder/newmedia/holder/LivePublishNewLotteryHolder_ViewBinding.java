/*
 * Binds the lottery holder's container, image and close button by resource id onto its fields, and
 * releases them on unbind.
 */
package net.torrilor.csdnplus.module.live.publish.holder.newmedia.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

public class LivePublishNewLotteryHolder_ViewBinding implements Unbinder {
  public LivePublishNewLotteryHolder target;

  @UiThread
  public LivePublishNewLotteryHolder_ViewBinding(LivePublishNewLotteryHolder target, View source) {
    this.target = target;

    target.lotteryLayout = ViewFinder.findView(source, R.id.layout_live_publish_new_media_lottery, "field 'lotteryLayout'", FrameLayout.class);
    target.lotteryImage = ViewFinder.findView(source, R.id.iv_live_publish_new_media_lottery, "field 'lotteryImage'", ImageView.class);
    target.closeButton = ViewFinder.findView(source, R.id.iv_live_publish_new_media_lottery_close, "field 'closeButton'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LivePublishNewLotteryHolder target = this.target;
    // Bindings can be released once; a second call throws because target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the views.
    target.lotteryLayout = null;
    target.lotteryImage = null;
    target.closeButton = null;
  }
}
