/*
 * Forwards the card header's follow tap to BlinkView2.follow, which follows or unfollows according
 * to the bound blink's userAttention flag.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import net.torrilor.csdnplus.aspect.annotation.NeedLogin;

import unnamed.OnFeedFollowClickListener;

class FollowClickHandler implements OnFeedFollowClickListener {
    private final BlinkView2 blinkView;

    FollowClickHandler(BlinkView2 blinkView) {
        this.blinkView = blinkView;
    }

    @Override
    @NeedLogin
    public void onFollowCallback() {
        blinkView.follow();
    }
}
