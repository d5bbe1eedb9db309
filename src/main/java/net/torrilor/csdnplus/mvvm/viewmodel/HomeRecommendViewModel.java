/*
 * Holds the state of the recommendation feed: the displayed items, a raw copy, paging values and
 * page inputs, with one style resolver and one binder shared by the adapter. Card events reach the
 * screen through FeedCardCallback, which the host sets.
 */
package net.torrilor.csdnplus.mvvm.viewmodel;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;

import net.torrilor.csdnplus.bean.GromoreFeedAd;
import net.torrilor.csdnplus.bean.HomeBestColumnResult;
import net.torrilor.csdnplus.bean.HomeHotBlogTitle;
import net.torrilor.csdnplus.bean.HomeInformationResult;
import net.torrilor.csdnplus.bean.HomeItemDataV2;
import net.torrilor.csdnplus.bean.HomeItemV2;
import net.torrilor.feed.collection.ExpandObservableArrayList;
import net.torrilor.mvvm.viewmodel.BaseViewModel;

import unnamed.ItemBinder2;
import unnamed.ChatItemTypeResolver;

public class HomeRecommendViewModel extends BaseViewModel {

    public FeedCardCallback callback;

    public int pageSize = 6;
    public int pageIndex = 0;

    // 页面入参/来源
    public String category;
    public String from;
    public String city;

    // ViewModel 状态
    public MutableLiveData<Boolean> loading = new MutableLiveData<>(true);

    // 目标集合与原始集合
    public ExpandObservableArrayList<Object> items = new ExpandObservableArrayList<>();
    /**
     * Kept next to items. NegativeFeedbackCallback swaps a dismissed ad for a placeholder in both
     * lists so their contents match.
     */
    public ArrayList<Object> rawItems = new ArrayList<>();

    // 样式解析与点击分发
    public ChatItemTypeResolver<Object> styleResolver = (viewType, item) -> resolveStyle(viewType, item);
    public ItemBinder2<Object> cardActionHandler = new HomeRecommendViewModel$1(this);

    public interface FeedCardCallback {
        void onRemove(int position, HomeItemDataV2 itemDataV2);

        void startActivity(HomeItemV2 homeItemV2, int position);

        void onShare(HomeItemDataV2 data);
    }

    /**
     * Ads, columns, information and hot-blog items map to fixed layout keys, and a HomeItemV2 uses
     * its own style. Anything else, null included, gets the empty string, so order matters only
     * for the type checks.
     */
    public static String resolveStyle(int viewType, Object item) {
        if (item instanceof GromoreFeedAd) {
            return "AD_CARD_TYPE_FEED_GROMORE";
        }
        if (item instanceof HomeBestColumnResult) {
            return "FEATUREDCOLUMN_CARD";
        }
        if (item instanceof HomeInformationResult) {
            return "INFORMATION_CARD";
        }
        if (item instanceof HomeHotBlogTitle) {
            return "HOTBLOG_CARD";
        }
        if (!(item instanceof HomeItemV2)) {
            return "";
        }
        HomeItemV2 homeItem = (HomeItemV2) item;
        return homeItem.style;
    }

}
