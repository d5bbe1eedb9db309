/*
 * Shows hot search words in a two-column grid inside SearchActivity. They are fetched over the
 * network when initData runs. initView resets the shared static list and gives it to a new
 * adapter. A successful response refills that list in place and refreshes the adapter. Tapping a
 * word logs the click and disables the host's assist state. It then searches the word through
 * SearchActivity.doSearch, or opens its ext.url through DeepLinkRouter when one is present.
 */
package net.torrilor.csdnplus.module.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.HotWordResponse;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.fragment.BaseFragment;
import net.torrilor.csdnplus.module.search.hot.SearchDiscoverAdapter;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.DeepLinkRouter;
import unnamed.LogReportUtils;

public class SearchDiscoverFragment extends BaseFragment {
    /**
     * Created in initView; loadHotWords' response calls notifyDataSetChanged on it, and any
     * failure there is caught.
     */
    public SearchDiscoverAdapter adapter;
    /**
     * Cast of the host activity in initView; a different host throws ClassCastException there.
     */
    public SearchActivity searchActivity;
    /**
     * Static, so every instance shares this list. initView clears it and loadHotWords replaces its
     * contents.
     */
    public static List<HotWordResponse.ItemsBean> hotWords = new ArrayList<>();

    @BindView(R.id.list_search_hot)
    RecyclerView hotList;

    public SearchDiscoverFragment() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_hot_list;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void initView() {
        // Binds against the fragment's inherited root view before hotList is used below.
        ButterKnife.bind(this, view);
        searchActivity = (SearchActivity) getActivity();
        // Empties the shared list so a new view starts blank until a response arrives.
        hotWords.clear();
        GridLayoutManager manager = new GridLayoutManager(this.getActivity(), 2);
        hotList.setLayoutManager(manager);
        // The click lambda's data argument is ignored; onHotWordClick reads the item at the
        // position from hotWords instead.
        adapter = new SearchDiscoverAdapter(searchActivity, (view, position, data) -> onHotWordClick(view, position, data));
        hotList.setAdapter(adapter);
        // Hands over the static list that loadHotWords later refills before it calls
        // notifyDataSetChanged.
        adapter.setDatas(hotWords);
    }

    /**
     * Any exception, including an index outside the list, is printed and swallowed, so a bad tap
     * does nothing.
     */
    private void onHotWordClick(View view, int pos, HotWordResponse.ItemsBean hotWord) {
        try {
            if (hotWords.size() >= pos) {
                hotWord = hotWords.get(pos);
                LogReportUtils.upGuessSearchClick(hotWord, current, referer);
                AnalysisTrackingUtils.trackSearchPageClick("搜索发现");
                searchActivity.setAssistActive(false);
                if (hotWord.getExt() == null || TextUtils.isEmpty(hotWord.getExt().url)) {
                    // The product id is used as the query text, with "guess_word" as its source.
                    searchActivity.doSearch(hotWord.getProduct_id(), "guess_word");
                } else {
                    DeepLinkRouter.openUrl(getActivity(), hotWord.getExt().url, null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A failed request leaves hotWords and the grid as they were; initData is the only shown
     * caller.
     */
    public final void loadHotWords() {
        ApiClient.getService().getHotWordList("app_hot_word", "app", 8, 2).enqueue(new ApiCallback<ResponseResult<HotWordResponse>>() {
            @Override
            public void onFailure(@NonNull ApiCall<ResponseResult<HotWordResponse>> call, @NonNull Throwable t) {
            }

            @Override
            public void onResponse(@NonNull ApiCall<ResponseResult<HotWordResponse>> call, @NonNull ApiResponse<ResponseResult<HotWordResponse>> response) {
                try {
                    // A null body or null data leaves the list untouched. Exposure is logged
                    // before the words replace the list.
                    if (response.body() != null && response.body().getData() != null) {
                        HotWordResponse bean = response.body().getData();
                        LogReportUtils.exposeGuessWords(bean.getItems(), current, referer);
                        // Copied first, so a null items list throws before the list is cleared.
                        List<HotWordResponse.ItemsBean> fresh = new ArrayList<>(bean.getItems());
                        hotWords.clear();
                        hotWords.addAll(fresh);
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void initData() {
        loadHotWords();
    }

    @Override
    public void initListener() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Replaces the inherited page traces that the click and exposure logs receive; calls made
     * before it use whatever traces the fragment already held.
     */
    public void setPageTrace(PageTrace current, PageTrace referer) {
        this.current = current;
        this.referer = referer;
    }
}
