/*
 * Shows the user's recent search keywords as tappable, deletable tags, with a button that clears
 * them all after a confirmation dialog. On creation it loads history. For a logged-in user, a
 * successful server reply is first saved into the local SearchHistory store; either way, the
 * display is rebuilt from that store. Adding, removing and clearing update the store and
 * historyList together, and removing or clearing also sends a server request whose reply is not
 * acted on. The view and its root layout are hidden whenever the list becomes empty.
 */
package net.torrilor.csdnplus.dataviews;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.net.URLEncoder;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.module.search.history.FlowTagAdapter;
import net.torrilor.csdnplus.module.search.history.SearchHistoryFlowLayout;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.CommonDialogs;
import unnamed.LogReportUtils;
import unnamed.OnHistoryClickListener;
import unnamed.SearchHistory;
import unnamed.SearchHistoryStore;
import unnamed.UserSession;

public class SearchHistoryView extends LinearLayout {

    public Context context;
    @BindView(R.id.layout_search_history_root)
    RelativeLayout rootLayout;
    @BindView(R.id.layout_search_history_tag)
    SearchHistoryFlowLayout tagLayout;
    @BindView(R.id.layout_search_history_clear)
    LinearLayout clearButton;
    /**
     * Starts as a CopyOnWriteArrayList, but showLocalHistory replaces it with the store's list and
     * trimming in addHistory replaces it with a new copy.
     */
    public List<String> historyList = new CopyOnWriteArrayList<>();
    /**
     * Rebuilt around the current list in showLocalHistory and when addHistory trims the list; null
     * until one of those runs.
     */
    public FlowTagAdapter adapter;
    public OnHistoryClickListener onHistoryClickListener;
    /**
     * Passed to exposure logging. onResumeShow creates a default pageTrace when none is set.
     */
    public PageTrace pageTrace;
    public PageTrace parentTrace;

    public SearchHistoryView(Context context) {
        super(context);
        this.context = context;
        // initLayout runs inside the constructor, so loading starts before setPageTraces or the
        // click listener can be set. When not logged in, the first exposure is logged with null
        // traces.
        initLayout();
    }

    public SearchHistoryView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initLayout();
    }

    public SearchHistoryView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initLayout();
    }

    public final void initLayout() {

        LayoutInflater.from(context).inflate(R.layout.view_search_history_layout, this);
        ButterKnife.bind(this);

        loadHistory();

        final SearchHistoryView view = this;
        // The dialog's confirm action runs clearAllHistory and cancel runs onCancelClear. The
        // context is cast to Activity only when the button is tapped.
        clearButton.setOnClickListener(v -> {

            CommonDialogs.showCommonDialog((Activity) context, -1, null,
                    "确认全部清空？",
                    "清空全部历史记录将不能撤回此次操作,确定要清空全部吗？",
                    "取消",
                    "确定",
                    SearchHistoryView::onCancelClear,
                    view::clearAllHistory);

            ASMProbeHelp.getInstance().trackViewOnClick(v, false);

        });

    }

    /**
     * Cancel action for the clear dialog; it takes no action, so the history stays as it is.
     */
    public static void onCancelClear() {
    }

    public void setPageTraces(PageTrace pageTrace, PageTrace parentTrace) {
        this.pageTrace = pageTrace;
        this.parentTrace = parentTrace;
    }

    /**
     * 加载搜索历史
     */
    public final void loadHistory() {

        //登录状态，请求接口，同步历史记录
        if (UserSession.isLogin()) {
            // The request is asynchronous. The view is first filled later, from either callback,
            // so a slow reply leaves the adapter null until then.
            ApiClient.getService().getSearchHistory().enqueue(new ApiCallback<ResponseResult<List<String>>>() {
                @Override
                public void onFailure(ApiCall<ResponseResult<List<String>>> call, Throwable t) {
                    showLocalHistory();
                }

                @Override
                public void onResponse(ApiCall<ResponseResult<List<String>>> call, ApiResponse<ResponseResult<List<String>>> response) {
                    // Data is saved only on a non-null body with code 200; any other reply just
                    // shows what is already stored locally.
                    if (response != null && response.body() != null && response.body().code == 200) {
                        SearchHistoryStore.saveHistory((List) response.body().data);
                    }
                    showLocalHistory();
                }
            });

        } else {
            showLocalHistory();
        }

    }

    public final void showLocalHistory() {
        // Reloads the store before reading it so data saved from the server reply is included.
        SearchHistory.getInstance().load();
        historyList = SearchHistory.getInstance().getHistory();
        // An empty list hides both the view and its root layout; any entries show them.
        if (historyList.size() > 0) {
            setVisibility(VISIBLE);
            rootLayout.setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
            rootLayout.setVisibility(GONE);
        }

        // Exposure is reported on every rebuild, even when the list is empty.
        LogReportUtils.exposeHistoryWords(historyList, pageTrace, parentTrace);

        // A new adapter is built on each call. getView inflates one tag per entry, wiring a tap to
        // the listener and the delete icon to removeHistory for that position.
        adapter = new FlowTagAdapter<String>(historyList) {

            @Override
            public View getView(SearchHistoryFlowLayout parent, int position, final String text) {
                LinearLayout layout = (LinearLayout) LayoutInflater.from(context)
                        .inflate(R.layout.view_search_history_tag, tagLayout, false);
                TextView textView = (TextView) layout.findViewById(R.id.tv_search_history_item);
                ImageView deleteView = (ImageView) layout.findViewById(R.id.iv_delete_history_item);
                textView.setText(text);
                textView.setOnClickListener(v -> onTagClick(text, v));
                deleteView.setOnClickListener(v -> onTagDelete(position, v));

                return layout;
            }

            /**
             * 搜索历史tag点击
             * @param text 关键字
             * @param view v
             */
            private void onTagClick(final String text, final View view) {
                if (onHistoryClickListener != null) {
                    onHistoryClickListener.onHistoryClick(text);
                }

                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            }

            /**
             * 可删除历史tag，点击
             * @param position 位置
             * @param view v
             */
            private void onTagDelete(final int position, final View view) {
                // The position was fixed when the tag was built, so an index past the end of a
                // shrunken list is caught and printed.
                try {
                    removeHistory(historyList.get(position));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            }
        };
        tagLayout.setAdapter(adapter);
        adapter.notifyDataChanged();
    }

    /**
     * 删除单个历史记录
     *
     * @param keyword 关键字
     */
    public final void removeHistory(String keyword) {
        // The one-argument URLEncoder.encode uses the platform's default charset. The encoded form
        // is sent to the server only, and local removal uses the raw keyword.
        String encode = URLEncoder.encode(keyword);
        //删除本地
        SearchHistory.getInstance().remove(keyword);
        // Removed from the displayed list as well as the store, so the tag disappears before the
        // server replies.
        historyList.remove(keyword);
        adapter.notifyDataChanged();

        // Removing the last tag hides the section, matching the rule in showLocalHistory.
        if (historyList.size() == 0) {
            setVisibility(GONE);
            rootLayout.setVisibility(GONE);
        }

        //删除接口
        ApiClient.getService().deleteSearchHistory(encode).enqueue(new ApiCallback<ResponseResult<Object>>() {
            @Override
            public void onFailure(ApiCall<ResponseResult<Object>> call, Throwable t) {

            }

            @Override
            public void onResponse(ApiCall<ResponseResult<Object>> call, ApiResponse<ResponseResult<Object>> response) {
            }
        });
    }

    /**
     * 添加历史记录
     *
     * @param keyword 关键字
     */
    public void addHistory(String keyword) {
        // The store gets the keyword first. historyList gains it at the front only if it is
        // absent: [a, b] plus c gives [c, a, b], while plus b leaves [a, b].
        SearchHistory.getInstance().add(keyword);
        if (!historyList.contains(keyword)) {
            historyList.add(0, keyword);
        }
        // Keeps the newest ten. With ten entries, adding a new keyword makes eleven, the oldest at
        // index 10 is dropped, and the adapter is rebuilt around the new list.
        if (historyList.size() > 10) {
            // toArray copies the first ten entries into a fresh list that is not tied to the
            // previous one.
            historyList = new CopyOnWriteArrayList(historyList.subList(0, 10).toArray());
            adapter = new FlowTagAdapter<String>(historyList) {

                @Override
                public View getView(SearchHistoryFlowLayout parent, final int position, final String text) {
                    LinearLayout layout = (LinearLayout) LayoutInflater.from(context)
                            .inflate(R.layout.view_search_history_tag, tagLayout, false);
                    TextView textView = (TextView) layout.findViewById(R.id.tv_search_history_item);
                    ImageView deleteView = (ImageView) layout.findViewById(R.id.iv_delete_history_item);
                    textView.setText(text);
                    textView.setOnClickListener(v -> onTagClick(text, v));
                    deleteView.setOnClickListener(v -> onTagDelete(position, v));

                    return layout;
                }

                private void onTagClick(final String text, final View view) {
                    if (onHistoryClickListener != null) {
                        onHistoryClickListener.onHistoryClick(text);
                    }

                    ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                }

                private void onTagDelete(final int position, final View view) {
                    try {
                        removeHistory(historyList.get(position));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    ASMProbeHelp.getInstance().trackViewOnClick(view, false);

                }
            };
            tagLayout.setAdapter(adapter);
            adapter.notifyDataChanged();
        }

        // The adapter is null if this runs before showLocalHistory has built it, for example while
        // the login request is pending. Visibility is not changed here, so a hidden empty section
        // stays hidden until onResumeShow.
        if (adapter != null) {
            adapter.notifyDataChanged();
        }
    }

    /**
     * 点击清空历史记录
     */
    private void clearAllHistory() {
        // The server request is sent first but nothing waits for it; the local store, the list and
        // the section are cleared at once.
        ApiClient.getService().clearSearchHistory().enqueue(new ClearHistoryCallback(this));
        SearchHistory.getInstance().clear();
        historyList.clear();
        setVisibility(GONE);
        rootLayout.setVisibility(GONE);
    }

    /**
     * Shows the section again and reports exposure only when entries exist, creating a
     * "search.home" page trace if none was set; any exception is printed rather than thrown.
     */
    public void onResumeShow() {
        try {
            if (historyList == null || historyList.size() == 0) return;
            rootLayout.setVisibility(VISIBLE);
            setVisibility(VISIBLE);
            if (pageTrace == null) {
                pageTrace = new PageTrace("search.home");
            }
            LogReportUtils.exposeHistoryWords(historyList, pageTrace, parentTrace);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setOnHistoryClickLisener(OnHistoryClickListener listener) {
        this.onHistoryClickListener = listener;
    }

}
