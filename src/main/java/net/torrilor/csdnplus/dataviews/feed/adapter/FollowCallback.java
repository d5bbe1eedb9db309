/*
 * On a successful follow from BlinUserHolder, sends two tracking events through CSDNUtils; failure
 * does nothing.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.content.Context;

import net.torrilor.csdnplus.utils.CSDNUtils;

import net.torrilor.csdnplus.module.follow.FollowHelper;

public class FollowCallback implements FollowHelper.FollowCallback {
    public final BlinUserHolder holder;
    public final Context context;

    public FollowCallback(BlinUserHolder holder, Context context) {
        this.holder = holder;
        this.context = context;
    }

    @Override
    public void success() {
        // Both events go out for each success, in this order.
        CSDNUtils.uploadEvent(context, "click_blink_follow_recom");
        CSDNUtils.uploadEvent(context, "click_add_follow_recom");
    }

    @Override
    public void failure() {

    }
}
