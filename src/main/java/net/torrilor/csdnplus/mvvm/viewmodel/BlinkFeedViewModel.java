/*
 * Loads a paged list of blinks for the feed named by sourceType into blinkItems, which the view
 * binds to. loadBlinks(true) resets the cursors and loads the first page; loadBlinks(false) moves
 * to the next page. The hot feed pages by pageIndex, while the other feeds use lastBlinkId and
 * lastActivityTime taken from the last item received. BlinkListCallback sets loadState, computes
 * picture sizes, and then either replaces or extends the list. insert holds a new blink in
 * pendingBlink until a first page settles, and puts it at the top of that page.
 */
package net.torrilor.csdnplus.mvvm.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import java.util.List;

import net.torrilor.csdnplus.bean.BlinkBean;
import net.torrilor.csdnplus.bean.BlinkListResponseResult;
import net.torrilor.csdnplus.bean.BlinkPicBean;
import net.torrilor.feed.collection.ExpandObservableArrayList;
import net.torrilor.mvvm.viewmodel.BaseViewModel;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.AppPreferences;
import unnamed.GridSizeHelper;
import unnamed.ItemBinder2;
import unnamed.RequestBuilder2;
import unnamed.RequestParams2;
import unnamed.StringUtils2;
import unnamed.ToastUtils;

public class BlinkFeedViewModel extends BaseViewModel {

    // feed type constants
    private static final String FEED_HOT = "blink_from_hot";
    private static final String FEED_FRESH = "blink_from_fresh";
    private static final String FEED_TOPIC = "blink_from_topic";
    private static final String FEED_MY = "blink_from_my";
    private static final String FEED_OTHER = "blink_from_other";

    // paging state
    public static final int STATE_IDLE = 0;
    public static final int STATE_LOADING = -1;
    public static final int STATE_DONE = -2;

    public ExpandObservableArrayList<Object> blinkItems = new ExpandObservableArrayList<>();
    /**
     * Every item is loaded with a "from" parameter equal to the current sourceType.
     */
    public ItemBinder2<Object> itemBinding = new ItemBinder2<Object>() {
        @Override
        public void bind(@NonNull RequestBuilder2 requestBuilder, @NonNull Object item) {
            RequestParams2 requestParams2 = new RequestParams2();
            requestParams2.put("from", sourceType);
            requestBuilder.load(requestParams2);
        }
    };
    /**
     * Used as the width of every computed picRect and as the first input to
     * GridSizeHelper.computeSize.
     */
    public float aspectRatio;
    public int topicId;
    public String userId;

    public String sourceType;
    /**
     * A value of 0 means the first page. It decides whether results replace or extend blinkItems,
     * and whether finishWithState sets a page state or shows a toast.
     */
    public int pageIndex = 0;
    public int pageSize = 20;
    public String lastBlinkId;
    public String lastActivityTime;
    /**
     * Starts as STATE_IDLE, is STATE_LOADING while a request is queued, and becomes STATE_DONE
     * when either callback runs.
     */
    public int loadState = STATE_IDLE;
    public BlinkBean pendingBlink;
    public MutableLiveData<Integer> pageStateData = new MutableLiveData<>(0);
    public MutableLiveData<Boolean> loadingFinished = new MutableLiveData<>();
    public MutableLiveData<Boolean> canLoadMore = new MutableLiveData<>(true);
    public MutableLiveData<Boolean> firstPageLoaded = new MutableLiveData<>();

    /**
     * Skips null beans and beans that already have a picRect. The source size comes from the video
     * cover first, then from the default cover for type 11, then from the first picture, and is 0
     * by 0 when none exists.
     */
    public final List<BlinkBean> computePicRects(List<BlinkBean> listData) {
        for (BlinkBean bean : listData) {
            if (bean == null || bean.picRect != null) continue;
            double contentWidth = 0;
            double contentHeight = 0;
            if (bean.videoInfo != null && bean.videoInfo.coverInfo != null) {
                contentWidth = bean.videoInfo.coverInfo.width;
                contentHeight = bean.videoInfo.coverInfo.height;
            } else if (bean.type == 11 && bean.videoDefaultCoverImage != null) {
                contentWidth = bean.videoDefaultCoverImage.width;
                contentHeight = bean.videoDefaultCoverImage.height;
            } else if (bean.pictures != null && !bean.pictures.isEmpty()) {
                BlinkPicBean first = bean.pictures.get(0);
                contentWidth = first.width;
                contentHeight = first.height;
            }
            BlinkBean.PicRect rect = new BlinkBean.PicRect();
            rect.width = aspectRatio;
            rect.height = GridSizeHelper.computeSize(aspectRatio, contentWidth, contentHeight);
            bean.picRect = rect;
        }
        return listData;
    }

    public final void finishWithState(int pageState, String message) {
        if (pageIndex == 0) {
            // On the first page, a pending blink is added to blinkItems in place of an empty or
            // error state, so a newly inserted post still appears.
            if (pendingBlink != null) {
                blinkItems.add(pendingBlink);
                pendingBlink = null;
            } else {
                pageStateData.setValue(pageState);
            }
        } else {
            // On later pages only a toast is shown, using the given text or the default "no more"
            // text when it is empty.
            ToastUtils.show(!StringUtils2.isNotEmpty(message) ? "没有更多了" : message);
        }
    }

    public void loadBlinks(final boolean replace) {
        // A reset restarts both cursors at "0", so cursor-based feeds load from the beginning.
        if (replace) {
            pageIndex = 0;
            lastBlinkId = "0";
            lastActivityTime = "0";
        } else {
            // pageIndex is raised before the request; the callbacks lower it again on failure so
            // that a retry asks for the same page.
            pageIndex++;
        }

        ApiCall<BlinkListResponseResult> call = null;

        if (FEED_HOT.equals(sourceType)) {
            call = ApiClient.getInstance().getHotBlinks(pageIndex, pageSize, AppPreferences.getClientSid());
        } else if (FEED_FRESH.equals(sourceType)) {
            call = ApiClient.getInstance().getFreshBlinks(lastBlinkId, pageSize, lastActivityTime);
        } else if (FEED_TOPIC.equals(sourceType)) {
            call = ApiClient.getInstance().getTopicBlinks(lastActivityTime, lastBlinkId, topicId);
        }

        // Both the own feed and another user's feed use the user endpoint with userId.
        if (FEED_MY.equals(sourceType) || FEED_OTHER.equals(sourceType)) {
            call = ApiClient.getInstance().getUserBlinks(lastBlinkId, pageSize, userId);
        }

        // An unknown sourceType queues nothing and leaves loadState unchanged.
        if (call != null) {
            loadState = STATE_LOADING;
            call.enqueue(new BlinkListCallback());
        }
    }

    public void insert(BlinkBean blinkBean) {
        // Before any load has finished (idle or loading), the blink is held for the next
        // first-page merge; afterwards it goes straight to the top of the list.
        if (loadState == STATE_IDLE || loadState == STATE_LOADING) {
            pendingBlink = blinkBean;
        } else {
            blinkItems.add(0, blinkBean);
        }
    }

    public class BlinkListCallback implements ApiCallback<BlinkListResponseResult> {

        @Override
        public void onFailure(ApiCall<BlinkListResponseResult> call, Throwable t) {
            loadState = STATE_DONE;
            loadingFinished.setValue(true);
            finishWithState(5, "服务器异常");
            if (pageIndex > 0) {
                pageIndex--;
            }
        }

        @Override
        public void onResponse(ApiCall<BlinkListResponseResult> call, ApiResponse<BlinkListResponseResult> response) {
            loadState = STATE_DONE;
            loadingFinished.setValue(true);
            // A missing body or a code other than 200 is treated like a failure: state 5 or a
            // toast, and pageIndex is stepped back.
            if (response.body() == null || response.body().code != 200) {
                finishWithState(5, null);
                if (pageIndex > 0) {
                    pageIndex--;
                }
                return;
            }
            List<BlinkBean> fromNet = response.body().getData();
            if (fromNet != null && !fromNet.isEmpty()) {
                // The cursor advances only when the last item is non-null; otherwise the next
                // request repeats the old cursor.
                BlinkBean lastItem = fromNet.get(fromNet.size() - 1);
                if (lastItem != null) {
                    lastBlinkId = fromNet.get(fromNet.size() - 1).blinkId;
                    lastActivityTime = fromNet.get(fromNet.size() - 1).activityTime;
                }
                pageStateData.setValue(3);
                computePicRects(fromNet);
                // The first page replaces the whole list, with any pending blink placed at the
                // top, and signals firstPageLoaded.
                if (pageIndex == 0) {
                    if (pendingBlink != null) {
                        fromNet.add(0, pendingBlink);
                        pendingBlink = null;
                    }
                    blinkItems.set(fromNet);
                    firstPageLoaded.setValue(true);
                } else {
                    blinkItems.addAll(fromNet);
                }
            } else {
                // An empty page gives state 4 on the first page and the "no more" toast later;
                // pageIndex is not stepped back here.
                finishWithState(4, null);
            }
        }
    }
}
