/*
 * Replaces an ad the user gave feedback on with an AdStub placeholder. The ad is swapped in
 * rawItems when it is present there and at its index in items, and then any instance of the ad
 * still in items is removed.
 */
package net.torrilor.csdnplus.mvvm.viewmodel;

import net.torrilor.csdnplus.bean.AdStub;
import net.torrilor.csdnplus.fragment.dialog.NegativeFeedbackDialogFragment;

public class NegativeFeedbackCallback implements NegativeFeedbackDialogFragment.FeedbackClickListener {
    public final net.torrilor.csdnplus.mvvm.viewmodel.HomeRecommendViewModel$1 outer;
    public final Object adItem;

    public NegativeFeedbackCallback(HomeRecommendViewModel$1 outer, Object adItem) {
        this.outer = outer;
        this.adItem = adItem;
    }

    @Override
    public void onFeedbackClick(int position) {
        AdStub newItem = new AdStub();
        int index = outer.model.rawItems.indexOf(adItem);
        if (index >= 0) {
            outer.model.rawItems.set(index, newItem);
        }
        outer.model.items.set(outer.model.items.indexOf(adItem), newItem);
        outer.model.items.remove(adItem);
    }
}
