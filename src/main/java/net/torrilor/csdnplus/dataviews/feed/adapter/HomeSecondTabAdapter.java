/*
 * Adapter for the home page's secondary channel tab strip. A full bind, with no payload, sets the
 * title and asks the network for live status and the unread follow count. It also records the
 * AI-news tab's position and attaches the click handler. A payload bind only rechecks the AI-news
 * badge and the styling of the selected tab. Selection lives in selectedPosition from
 * HomeTabParentAdapter, and clicks and refreshAiNewBadge rebind the affected rows with a payload.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.NavTabBean;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.UserFollowCount;

import pl.droidsonroids.gif.GifDrawable;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.BlinkApi;
import unnamed.UserSession;

/**
 * @desc 首页次级频道导航
 */
public class HomeSecondTabAdapter extends HomeTabParentAdapter<HomeSecondTabAdapter.TabViewHolder> {
    /**
     * Sent as a payload; any non-empty payload makes onBindViewHolder skip the full bind.
     */
    public static final int TAB_TYPE_DEFAULT = 1;

    /**
     * Flags that allow only one follow-count request and one live-status request at a time. Each
     * flag is cleared in both the response and the failure callback.
     */
    public boolean followLoading, liveTabLoading;
    /**
     * -1 means no AI-news tab has been bound for the current data.
     */
    public int aiNewPosition = -1;  // ai资讯item  执行onBindViewHolder 会重复调用  使用aiNewPosition处理ai资讯展示问题
    /**
     * Compared with "page_from_dynamic" to decide whether the AI-news badge may show.
     */
    public String fromPage;

    public HomeSecondTabAdapter(Context context) {
        super(context);
    }

    public HomeSecondTabAdapter(Context context, String from_page) {
        super(context);
        fromPage = from_page;
    }

    /**
     * Left empty; all binding goes through the payload overload below.
     */
    @Override
    public void onBindViewHolder(@NonNull TabViewHolder holder, @SuppressLint("RecyclerView") int position) {
    }

    @Override
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    @NonNull
    @Override
    public TabViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TabViewHolder viewHolder = new TabViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_home_second_tab, parent, false));
        return viewHolder;
    }

    @Override
    public void setDatas(List<NavTabBean> datas) {
        // Cleared before the new list is bound, so a badge refresh cannot target the old AI-news
        // index. Full binds record the index again.
        aiNewPosition = -1;
        super.setDatas(datas);
    }

    public void refreshAiNewBadge() {
        // Rebinds only the AI-news row with a payload, so only its badge and selection styling are
        // evaluated again.
        if (aiNewPosition >= 0) {
            notifyItemChanged(aiNewPosition, TAB_TYPE_DEFAULT);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull TabViewHolder holder, @SuppressLint("RecyclerView") int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        if (mDatas == null || mDatas.isEmpty()) {
            return;
        }
        NavTabBean tab = mDatas.get(position);
        if (tab == null) {
            return;
        }
        // Network requests and click setup run only on a full bind.
        if (payloads.isEmpty()) {
            getTitleView(holder).setText(tab.getTitle());
            if (tab.isLiveTab()) {
                // The dot is shown only when the response reports more than 0. If a request is
                // already in flight, this call returns at once and its callback is never run.
                loadLiveStatus(() -> showLiveIcon(holder));
            } else {
                getLiveDotView(holder).setVisibility(View.GONE);
            }
            if (tab.isAINews()) {
                aiNewPosition = position;
            }
            if (tab.isFocusTab()) {
                // The red dot needs a logged-in user and an unread count above 0; the same
                // in-flight rule as for live status applies.
                loadFollowCount(() -> showFocusRedDot(holder));
            } else {
                getRedDotView(holder).setVisibility(View.GONE);
            }
            // The listener captures the position from this bind.
            holder.itemView.setOnClickListener((v) -> onTabItemClick(holder, position, v));
        }
        // 排除从动态进入 不展示ai资讯通知
        if (aiNewPosition >= 0 && selectedPosition != aiNewPosition && tab.isAINews() && !"page_from_dynamic".equals(fromPage)) {
            // Reached only for the AI-news tab when it is not selected and the page is not the
            // dynamic one. The status check runs only while the badge is hidden, so repeated binds
            // do not query again for a badge that is already showing.
            aiNewPosition = position;
            if (getAiNewView(holder).getVisibility() != View.VISIBLE) {
                addAiNewListener(res -> setAiNewVisible(holder, res));
            }
        } else {
            // Any other tab, or the AI-news tab while it is selected, has the badge hidden.
            getAiNewView(holder).setVisibility(View.GONE);
        }
        // Bold and selected state follow selectedPosition on every bind; this is how payload
        // rebinds after a click restyle the previously selected tab.
        getTitleView(holder).getPaint().setFakeBoldText(position == selectedPosition);
        getTitleView(holder).setSelected(position == selectedPosition);
    }

    /**
     * Holds the tab title and the three badge views (live dot, red dot and AI-news icon), which
     * the static accessors below read.
     */
    public static class TabViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public ImageView liveDotView;
        public View redDotView;
        public ImageView aiNewView;

        public TabViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_home_tab_second_title);
            liveDotView = (ImageView) itemView.findViewById(R.id.iv_live_dot);
            redDotView = itemView.findViewById(R.id.view_red_dot);
            aiNewView = (ImageView) itemView.findViewById(R.id.iv_ai_new);
        }
    }

        public static ImageView getAiNewView(TabViewHolder holder) {
            return holder.aiNewView;
        }

        public static ImageView getLiveDotView(TabViewHolder holder) {
            return holder.liveDotView;
        }

        public static TextView getTitleView(TabViewHolder holder) {
            return holder.titleView;
        }

        public static View getRedDotView(TabViewHolder holder) {
            return holder.redDotView;
        }

    private void showLiveIcon(TabViewHolder holder) {
        try {
            // Building the GIF can throw; the exception is printed and the dot is left as it was.
            GifDrawable gifDrawable = new GifDrawable(mContext.getResources(), R.drawable.icon_new_feed_live_ongoing_tab);
            getLiveDotView(holder).setImageDrawable(gifDrawable);
            getLiveDotView(holder).setVisibility(View.VISIBLE);
            gifDrawable.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showFocusRedDot(TabViewHolder holder) {
        getRedDotView(holder).setVisibility(View.VISIBLE);
    }

    private void onTabItemClick(TabViewHolder holder, int position, View view) {
        // A click always clears all three badges on the clicked tab.
        getLiveDotView(holder).setVisibility(View.GONE);
        getRedDotView(holder).setVisibility(View.GONE);
        getAiNewView(holder).setVisibility(View.GONE);
        // Clicking the tab that is already selected only records the click.
        if (selectedPosition == position) {
            ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            return;
        }
        int bf = selectedPosition;
        selectedPosition = position;
        // The clicked row is styled directly, and only the previous row is rebound with payload 0
        // so that it loses its bold style.
        getTitleView(holder).getPaint().setFakeBoldText(true);
        getTitleView(holder).setSelected(true);
        notifyItemChanged(bf, 0);
        if (position != aiNewPosition) {
            // Rebinding the AI-news row lets its badge come back once the AI-news tab is no longer
            // the selected one.
            refreshAiNewBadge();
        }
        if (tabClickListener != null) {
            tabClickListener.onTabClick(position);
        }
        ASMProbeHelp.getInstance().trackViewOnClick(view, false);
    }

    public final void loadFollowCount(RefreshCallback callback) {
        // Does nothing while logged out; the callback runs only when unreadCount is above 0.
        if (!UserSession.isLogin()) {
            return;
        }
        if (followLoading) {
            return;
        }
        followLoading = true;
        ApiClient.getInstance().getFollowApi().enqueue(new ApiCallback<ResponseResult<UserFollowCount>>() {
            @Override
            public void onResponse(ApiCall<ResponseResult<UserFollowCount>> call, ApiResponse<ResponseResult<UserFollowCount>> response) {
                followLoading = false;
                if (response.body() != null && response.body().getData() != null) {
                    if (response.body().getData().unreadCount > 0 && callback != null) {
                        callback.onRefresh();
                    }
                }
            }

            @Override
            public void onFailure(ApiCall<ResponseResult<UserFollowCount>> call, Throwable t) {
                followLoading = false;
            }
        });
    }

    public final void loadLiveStatus(RefreshCallback callback) {
        if (liveTabLoading) {
            return;
        }
        liveTabLoading = true;
        // The callback runs only when the returned integer is above 0; a null body or null data
        // does nothing apart from clearing the flag.
        ApiClient.getLiveService().getLiveStatus("media_edu,media_personal,media_activity").enqueue(new ApiCallback<ResponseResult<Integer>>() {
            @Override
            public void onResponse(ApiCall<ResponseResult<Integer>> call, ApiResponse<ResponseResult<Integer>> response) {
                liveTabLoading = false;
                if (response.body() != null && response.body().getData() != null) {
                    if (response.body().getData() > 0 && callback != null) {
                        callback.onRefresh();
                    }
                }
            }

            @Override
            public void onFailure(ApiCall<ResponseResult<Integer>> call, Throwable t) {
                liveTabLoading = false;
            }
        });
    }

    public interface RefreshCallback {
        void onRefresh();
    }

    public final void addAiNewListener(BlinkApi.ResultCallback callback) {
        // The boolean result of the check decides whether the AI-news badge is visible.
        BlinkApi.checkStatus(callback);
    }

    public static void setAiNewVisible(TabViewHolder holder, boolean show) {
        getAiNewView(holder).setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
