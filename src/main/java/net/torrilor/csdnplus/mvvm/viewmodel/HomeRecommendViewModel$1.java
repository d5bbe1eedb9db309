/*
 * Binds per-card parameters for the recommendation feed of a HomeRecommendViewModel, running once
 * per bound item. Ads get a negative-feedback callback, and column and information cards get
 * analytics context. HomeItemV2 rows get the model's source plus city or category, and listeners
 * that close over the row. Those listeners change model.items in place, mark rows read, or forward
 * removals, opens and shares to model.callback. Blink styles get follow and negative hooks only;
 * every other style gets follow, remove, click and share hooks.
 */
package net.torrilor.csdnplus.mvvm.viewmodel;

import android.view.View;

import androidx.annotation.NonNull;

import net.torrilor.analysis.AnalysisConstants;
import net.torrilor.csdnplus.bean.GromoreFeedAd;
import net.torrilor.csdnplus.bean.HomeBestColumnResult;
import net.torrilor.csdnplus.bean.HomeInformationResult;
import net.torrilor.csdnplus.bean.HomeItemV2;
import net.torrilor.csdnplus.bean.db.DBUtil;
import net.torrilor.csdnplus.dataviews.CardInteractBottomView;
import net.torrilor.csdnplus.dataviews.feed.adapter.BaseFeedCardHolder;
import net.torrilor.csdnplus.utils.CSDNUtils;

import unnamed.ItemBinder2;
import unnamed.RequestBuilder2;
import unnamed.FeedExposureTracker;
import unnamed.RequestParams2;
import unnamed.NegativeClickListener;
import unnamed.StateChangeListener;
import unnamed.IndexListener2;

public class HomeRecommendViewModel$1 implements ItemBinder2<Object> {
    public final net.torrilor.csdnplus.mvvm.viewmodel.HomeRecommendViewModel model;

    public HomeRecommendViewModel$1(HomeRecommendViewModel model) {
        this.model = model;
    }

    @Override
    public void bind(@NonNull RequestBuilder2 builder, @NonNull Object item) {
        // Non-HomeItemV2 items return early. An object that is neither an ad nor a column or
        // information card gets no params at all.
        if (!(item instanceof HomeItemV2)) {
            if (item instanceof GromoreFeedAd) {
                RequestParams2 adParams = new RequestParams2();
                adParams.put("ON_FEED_CALLBACK", new net.torrilor.csdnplus.mvvm.viewmodel.NegativeFeedbackCallback(this, item));
                builder.setParams(adParams);
            }
            if (item instanceof HomeBestColumnResult || item instanceof HomeInformationResult) {
                RequestParams2 analysis = new RequestParams2();
                analysis.put("current", AnalysisConstants.getCurrent());
                analysis.put("referer", AnalysisConstants.getReferer());
                builder.setParams(analysis);
            }
            return;
        }
        HomeItemV2 homeItem = (HomeItemV2) item;
        RequestParams2 params;
        if ("BLINK_V2_11".equals(homeItem.style) || "BLINK_V3".equals(homeItem.style)) {
            params = new RequestParams2();
            params.put("FROM", model.from);
            params.put("CITY", model.city);
            params.put("ON_BLINK_FOLLOW", (StateChangeListener) (follow, cancel) -> onBlinkFollow(homeItem, follow, cancel));
            params.put("ON_FEED_NEGATIVE", (NegativeClickListener) () -> onNegativeFeedback(homeItem));
        } else {
            params = new RequestParams2();
            params.put("FROM", model.from);
            params.put("CATEGORY", model.category);
            // A new follow listener for each bind, tied to this row, which checks for a login
            // before it follows.
            params.put("ON_FEED_FOLLOW", new net.torrilor.csdnplus.mvvm.viewmodel.HomeRecommendViewModel$1$2(this, homeItem));
            params.put("ON_FEED_REMOVE", (IndexListener2) position -> onFeedRemove(homeItem, position));
            params.put("ON_FEED_CARD_CLICK", (BaseFeedCardHolder.OnFeedCardClickListener) (view, position) -> onCardClick(homeItem, view, position));
            params.put("SHARE", (CardInteractBottomView.OnFeedShareListener) () -> onShareClick(homeItem));
        }
        builder.setParams(params);
    }

    private void onBlinkFollow(HomeItemV2 item, boolean success, boolean attention) {
        // The blink view reports (success, attention). A successful call sets focus to the new
        // attention, with one refresh of the row; a failed one changes nothing.
        if (success && item.extend.focus != attention) {
            item.extend.focus = attention;
            model.items.notifyItem(model.items.indexOf(item));
        }
    }

    private void onNegativeFeedback(HomeItemV2 item) {
        if (model.callback != null) {
            model.callback.onRemove(model.items.indexOf(item), item.extend);
        }
    }

    private void onFeedRemove(HomeItemV2 item, int position) {
        // AUTO_SIGN rows are removed here directly at the position the view reports. The check
        // against size ignores a position past the end. Every other style defers to the callback,
        // with the row's index as found now.
        if ("AUTO_SIGN".equals(item.style)) {
            if (position < model.items.size()) {
                model.items.remove(position);
            }
        } else {
            if (model.callback != null) {
                model.callback.onRemove(model.items.indexOf(item), item.extend);
            }
        }
    }

    private void onCardClick(HomeItemV2 item, View view, int position) {
        // The click is reported for tracking before the card opens.
        FeedExposureTracker.reportHomeItemClick(item, position, "推荐");
        if (model.callback != null) {
            model.callback.startActivity(item, position);
        }
        String itemId = CSDNUtils.getLastPathSegment(item.extend.url);
        // Only the first click on an unread row refreshes it and records its id, so later clicks
        // change nothing.
        if (item.isRead == 0) {
            item.isRead = 1;
            model.items.notifyItem(model.items.indexOf(item));
            DBUtil.insertData(itemId);
        }
    }

    private void onShareClick(HomeItemV2 item) {
        if (model.callback != null) {
            model.callback.onShare(item.extend);
        }
    }
}
