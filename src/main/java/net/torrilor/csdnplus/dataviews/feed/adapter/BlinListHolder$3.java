/*
 * Click listener for a whole post row, created by BlinListHolder.bind for each item. It reads the
 * holder's private state through static accessors, logs a collect click when the row is in the
 * collect feed and collecting is allowed, and opens the post's detail screen only for list
 * holders.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import net.torrilor.csdnplus.aspect.annotation.SingleClick;

import unnamed.StatisticsUtils;

@NBSInstrumented
public class BlinListHolder$3 implements View.OnClickListener {
  public final BlinListHolder holder;

  public BlinListHolder$3(BlinListHolder holder) {
    this.holder = holder;
  }

  @Override
  @SingleClick
  public void onClick(View view) {
    NBSActionInstrumentation.onClickEventEnter(view, this);
    if ("collect".equals(BlinListHolder.getCategory(this.holder)) && BlinListHolder.isCollectAllowed(this.holder)) {
      StatisticsUtils.uploadCollectClick(BlinListHolder.getCollectId(this.holder), "BLINK");
    }

    if (BlinListHolder.isInList(this.holder)) {
      BlinListHolder target = this.holder;
      BlinListHolder.openBlinFromHolder(target, BlinListHolder.getBlin(target), false);
    }

    NBSActionInstrumentation.onClickEventExit();
  }
}
