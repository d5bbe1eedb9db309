/*
 * Loads the paged feed of posts from followed users into a list whose rows are laid out by style.
 * loadFocusList sends one request with a page size of 20, the stored nextOffset cursor and the
 * current keyword. Its callback maps each UserFocusListBean into a HomeItemV2, then replaces items
 * on refresh or appends to them, while pageState and loadingDone report the outcome to observers.
 * styleResolver picks each row's layout from HomeItemV2.style. cardActionHandler attaches per-card
 * listeners that update items in place or forward removals, opens and shares to feedCallback. The
 * keyword is read when the request is built, so setKeyword must run before loadFocusList.
 */
package net.torrilor.csdnplus.mvvm.viewmodel;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.bean.FocusExtendBean;
import net.torrilor.csdnplus.bean.HomeItemDataV2;
import net.torrilor.csdnplus.bean.HomeItemV2;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.UserFocusListBean;
import net.torrilor.csdnplus.bean.db.DBUtil;
import net.torrilor.csdnplus.dataviews.CardInteractBottomView;
import net.torrilor.csdnplus.dataviews.feed.adapter.BaseFeedCardHolder;
import net.torrilor.csdnplus.utils.CSDNUtils;
import net.torrilor.feed.collection.ExpandObservableArrayList;
import net.torrilor.mvvm.viewmodel.BaseViewModel;

import unnamed.ItemBinder2;
import unnamed.StringUtils2;
import unnamed.ApiClient;
import unnamed.ChatItemTypeResolver;
import unnamed.RequestBuilder2;
import unnamed.ToastUtils;
import unnamed.RequestParams2;
import unnamed.ApiResponse;
import unnamed.NegativeClickListener;
import unnamed.StateChangeListener;
import unnamed.IndexListener2;
import unnamed.ApiCall;
import unnamed.ApiCallback;

public class FocusUserListViewModel extends BaseViewModel {

    /**
     * Starts at 0. The load callback sets 4 when a refresh fails or returns no rows, and 3
     * whenever rows arrive, load-more pages included.
     */
    public MutableLiveData<Integer> pageState = new MutableLiveData<>(0);
    /**
     * Set true after every response or failure so the view can stop its indicator; nothing here
     * sets it back to false.
     */
    public MutableLiveData<Boolean> loadingDone = new MutableLiveData<>(false);
    public MutableLiveData<FocusListData> focusData = new MutableLiveData<>();

    /**
     * The rows shown in the list; the card listeners find a row again with indexOf and refresh
     * only that position.
     */
    public ExpandObservableArrayList<HomeItemV2> items = new ExpandObservableArrayList<>();
    /**
     * Paging cursor sent with each request. It is cleared on refresh and overwritten only when a
     * response carries a non-empty offsetId other than "0", so such a page leaves the previous
     * cursor in place.
     */
    public String nextOffset;
    public String keyword;
    /**
     * Each listener checks this for null, so with no callback set, removals, opens and shares do
     * nothing, while marking a card read still happens.
     */
    public HomeRecommendViewModel.FeedCardCallback feedCallback;
    public String fromTag = "feed_user_focus";

    public ChatItemTypeResolver<Object> styleResolver = (viewType, item) -> resolveStyle(viewType, item);
    /**
     * Called once per bound item and builds a fresh RequestParams2 whose listeners close over that
     * item. Blink styles get follow and negative-feedback hooks; every other style gets remove,
     * click and share hooks.
     */
    public ItemBinder2<Object> cardActionHandler = new ItemBinder2<Object>() {
        @Override
        public void bind(@NonNull RequestBuilder2 builder, @NonNull Object item) {
            // The cast assumes the adapter only passes HomeItemV2 rows, as items holds; any other
            // type throws ClassCastException.
            HomeItemV2 homeItem = (HomeItemV2) item;
            RequestParams2 params;
            if ("BLINK_V2_11".equals(homeItem.style) || "BLINK_V3".equals(homeItem.style)) {
                params = new RequestParams2();
                params.put("FROM", fromTag);
                params.put("ON_BLINK_FOLLOW", (StateChangeListener) (follow, cancel) -> onBlinkFollow(homeItem, follow, cancel));
                params.put("ON_FEED_NEGATIVE", (NegativeClickListener) () -> onNegativeFeedback(homeItem));
            } else {
                params = new RequestParams2();
                params.put("FROM", fromTag);
                params.put("ON_FEED_REMOVE", (IndexListener2) position -> onFeedRemove(homeItem, position));
                params.put("ON_FEED_CARD_CLICK", (BaseFeedCardHolder.OnFeedCardClickListener) (view, position) -> onCardClick(homeItem, view, position));
                params.put("SHARE", (CardInteractBottomView.OnFeedShareListener) () -> onShareClick(homeItem));
            }
            builder.setParams(params);
        }

        private void onBlinkFollow(HomeItemV2 item, boolean success, boolean attention) {
            // The blink view reports (success, attention). A successful call sets focus to the new
            // attention; a failed one changes nothing. Just the one row is refreshed.
            if (success && item.extend.focus != attention) {
                item.extend.focus = attention;
                items.notifyItem(items.indexOf(item));
            }
        }

        private void onNegativeFeedback(HomeItemV2 item) {
            if (feedCallback != null) {
                feedCallback.onRemove(items.indexOf(item), item.extend);
            }
        }

        private void onFeedRemove(HomeItemV2 item, int position) {
            if (feedCallback != null) {
                feedCallback.onRemove(items.indexOf(item), item.extend);
            }
        }

        private void onCardClick(HomeItemV2 item, View view, int position) {
            if (feedCallback != null) {
                feedCallback.startActivity(item, position);
            }
            // mark read
            String itemId = CSDNUtils.getLastPathSegment(item.extend.url);
            // Only the first click on an unread row (isRead 0) refreshes it and stores its id, so
            // repeated clicks insert nothing more.
            if (item.isRead == 0) {
                item.isRead = 1;
                items.notifyItem(items.indexOf(item));
                DBUtil.insertData(itemId);
            }
        }

        private void onShareClick(HomeItemV2 item) {
            if (feedCallback != null) {
                feedCallback.onShare(item.extend);
            }
        }
    };

    public class FocusListData {
        public boolean refresh;
        public List<FocusExtendBean> focusUsers;

        public FocusListData(boolean refresh, List<FocusExtendBean> focusUsers) {
            this.refresh = refresh;
            this.focusUsers = focusUsers;
        }
    }

    /**
     * With refresh true the cursor is cleared first and the results replace items. With refresh
     * false the stored cursor asks for the next page, and its rows go after the existing ones.
     */
    public void loadFocusList(boolean refresh) {
        if (refresh) {
            nextOffset = null;
        }
        ApiCallback<ResponseResult<List<UserFocusListBean>>> callback = new ApiCallback<ResponseResult<List<UserFocusListBean>>>() {
            @Override
            public void onFailure(@NonNull ApiCall<ResponseResult<List<UserFocusListBean>>> apiCall, @NonNull Throwable throwable) {
                // A failed load-more keeps the list as it is and only shows a network-error toast.
                if (refresh) {
                    pageState.setValue(4);
                } else {
                    ToastUtils.show("网络错误");
                }
                loadingDone.setValue(true);
            }

            @Override
            public void onResponse(@NonNull ApiCall<ResponseResult<List<UserFocusListBean>>> apiCall, ApiResponse<ResponseResult<List<UserFocusListBean>>> apiResponse) {
                loadingDone.setValue(true);
                // A null body, null data and an empty list all count as no data: state 4 on
                // refresh, a no-more-data toast on load-more, and items stays untouched.
                if (apiResponse.body() == null || apiResponse.body().getData() == null || apiResponse.body().getData().isEmpty()) {
                    if (refresh) {
                        pageState.setValue(4);
                    } else {
                        ToastUtils.show("没有更多数据了");
                    }
                } else {
                    pageState.setValue(3);
                    if (StringUtils2.isNotEmpty(apiResponse.body().offsetId) && !"0".equals(apiResponse.body().offsetId)) {
                        setNextOffset(FocusUserListViewModel.this, apiResponse.body().offsetId);
                    }
                    List<UserFocusListBean> data = apiResponse.body().getData();
                    List<HomeItemV2> mapped = new ArrayList<>();
                    for (int i = 0; i < data.size(); i++) {
                        UserFocusListBean bean = data.get(i);
                        // Null entries and entries without extendsX are skipped, so mapped can be
                        // shorter than data. If every entry is skipped, a refresh empties items
                        // while pageState still becomes 3.
                        if (bean != null && bean.extendsX != null) {
                            HomeItemV2 home = new HomeItemV2();
                            home.style = bean.extendsX.style;
                            HomeItemDataV2 ex = new HomeItemDataV2();
                            ex.title = bean.extendsX.title;
                            ex.url = bean.extendsX.url;
                            ex.show_tag = bean.extendsX.show_tag;
                            ex.pic = bean.extendsX.pic_url;
                            ex.comments = bean.extendsX.comments;
                            ex.digg = bean.extendsX.digg;
                            ex.picList = bean.extendsX.picList;
                            ex.picObjectList = bean.extendsX.picObjectList;
                            ex.is_vip = bean.is_vip;
                            ex.vip_img = bean.vip_img;
                            ex.vip_url = bean.vip_url;
                            ex.isDigg = bean.extendsX.isDigg;
                            ex.nickname = bean.nick_name;
                            ex.user_name = bean.user_name;
                            ex.actionInfo = bean.extendsX.actionInfo;
                            ex.avatar = bean.extendsX.avatarurl;
                            // Every row here comes from a followed user, so focus starts true
                            // instead of being read from the response.
                            ex.focus = true;
                            ex.views = bean.extendsX.views;
                            ex.views_format = bean.extendsX.views_format;
                            ex.source_category = bean.extendsX.source_category;
                            ex.durationDesc = bean.extendsX.durationDesc;
                            ex.certificate = bean.certificate;
                            ex.certificate_pic = bean.certificate_pic;
                            ex.certificate_info = bean.certificate_info;
                            ex.action = bean.action;
                            ex.action_content = bean.action_content;
                            ex.product_type = bean.extendsX.product_type;
                            ex.product_biz_no = bean.extendsX.product_biz_no;
                            ex.product_id = bean.extendsX.product_id;
                            ex.report_data = bean.extendsX.report_data;
                            ex.blink_content = bean.extendsX.blink_content;
                            ex.share_url = bean.extendsX.share_url;
                            home.extend = ex;
                            mapped.add(home);
                        }
                    }
                    if (refresh) {
                        items.set(mapped);
                    } else {
                        items.addAll(mapped);
                    }
                }
            }
        };
        // The page size is sent as the string "20", together with the cursor and keyword as they
        // are at call time.
        ApiClient.getService().getFollowUserFeed("app_follow_user_feed_v3", "20", nextOffset, keyword)
                .enqueue(callback);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public static void setNextOffset(FocusUserListViewModel vm, String offset) {
        vm.nextOffset = offset;
    }

    /**
     * Returns the style of a HomeItemV2 and the empty string for any other object, null included.
     */
    public static String resolveStyle(int viewType, Object item) {
        if (!(item instanceof HomeItemV2)) {
            return "";
        }
        HomeItemV2 data = (HomeItemV2) item;
        return data.style;
    }

}
