/*
 * Shows suggested search words as clickable tags. On initData it fetches hot words and drops any
 * that equal an entry in a search history snapshot taken before the request. It reports the
 * remaining words as exposed and builds one tag per word. Tapping a tag finds its item, reports
 * the click, and either opens the item's link or passes the word to the registered
 * OnTagClickListener. The word lists are static, so every instance shares and overwrites them.
 */
package net.torrilor.csdnplus.module.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.HotWordResponse;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.fragment.BaseFragment;
import net.torrilor.csdnplus.utils.CSDNUtils;

import unnamed.SearchHistory;
import unnamed.LogReportUtils;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.ApiCall;
import unnamed.ApiCallback;

public class GuessSearchFragment extends BaseFragment {
    @BindView(R.id.guess_search_tags)
    TagFlowLayout guess_search_tags;
    /**
     * Host activity, cast in initView. Hosting this fragment in any other activity makes the cast
     * throw ClassCastException.
     */
    public SearchActivity searchActivity;

    public OnTagClickListener tagClickListener;
    /**
     * hotItems holds every returned item, unfiltered, and is searched by product id when a tag is
     * tapped. hotKeywords holds the ids shown as tags after history matches are removed.
     */
    public static List<HotWordResponse.ItemsBean> hotItems = new ArrayList<>();
    public static List<String> hotKeywords = new ArrayList<>();

    public final void loadGuessWords() {
        // History is read once, when the request is sent, so entries added while it is in flight
        // don't affect the filter.
        final CopyOnWriteArrayList<String> histories = SearchHistory.getInstance().getHistory();
        ApiClient.getService()
                .getHotWords("app_hot_word", "app", 10, 2)
                .enqueue(new ApiCallback<ResponseResult<HotWordResponse>>() {
                    // Failure is ignored, and the tags keep whatever they showed before.
                    @Override
                    public void onFailure(@NonNull ApiCall<ResponseResult<HotWordResponse>> call, @NonNull Throwable t) {
                    }

                    @Override
                    public void onResponse(@NonNull ApiCall<ResponseResult<HotWordResponse>> call, @NonNull ApiResponse<ResponseResult<HotWordResponse>> response) {
                        try {
                            if (response.body() != null && response.body().getData() != null) {
                                // Both static lists are cleared only when a body with data
                                // arrives, so a reply without data leaves the previous words in
                                // place.
                                hotKeywords.clear();
                                hotItems.clear();
                                HotWordResponse hotWordResponse = response.body().getData();
                                List<HotWordResponse.ItemsBean> items = hotWordResponse.getItems();
                                for (HotWordResponse.ItemsBean item : items
                                ) {
                                    hotKeywords.add(item.getProduct_id());
                                }
                                // hotItems gets every item before filtering, so tapped words can
                                // still be matched. For example, ids [a, b, c] with history [b]
                                // give hotKeywords [a, c] and hotItems [a, b, c].
                                hotItems.addAll(items);

                                // 去掉与搜索历史重复的热词
                                if (histories != null && histories.size() > 0) {
                                    for (Iterator<String> it1 = hotKeywords.iterator(); it1.hasNext(); ) {
                                        String item = it1.next();
                                        for (String b : histories) {
                                            if (item.equals(b)) {
                                                it1.remove();
                                            }
                                        }
                                    }
                                }

                                // The response's own item list is filtered the same way, so only
                                // the shown words are reported as exposed; in the example above,
                                // [a, c].
                                for (Iterator<HotWordResponse.ItemsBean> iter = hotWordResponse.getItems().iterator(); iter.hasNext(); ) {
                                    HotWordResponse.ItemsBean hwb = iter.next();
                                    for (String k : histories) {
                                        if (hwb.getProduct_id().equals(k)) {
                                            iter.remove();
                                        }
                                    }
                                }
                                LogReportUtils.exposeGuessWords(hotWordResponse.getItems(),current,referer);
                                setupTags(hotKeywords);

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });

    }

    public final void setupTags(List<String> list) {
        // An empty list hides the tag area completely rather than leaving an empty layout.
        if (!list.isEmpty()) {
            guess_search_tags.setVisibility(View.VISIBLE);
            guess_search_tags.setAdapter(new TagAdapter<String>(list) {
                @Override
                public View getView(FlowLayout parent, int position, final String s) {
                    LinearLayout tagView = (LinearLayout) getLayoutInflater()
                            .inflate(R.layout.view_guess_search_tag, guess_search_tags, false);
                    TextView tvTag = tagView.findViewById(R.id.tv_search_history_item);
                    tvTag.setText(s);
                    tvTag.setOnClickListener(v -> {
                        // Without a listener, only the click tracking happens.
                        if (tagClickListener != null) {
                            for (HotWordResponse.ItemsBean guess_word : hotItems
                            ) {
                                // The first item with this id wins. If none matches, the listener
                                // is not called.
                                if (guess_word.getProduct_id().equals(s)) {
                                    LogReportUtils.upGuessSearchClick(guess_word,current,referer);
                                    if (guess_word.getExt() != null && !TextUtils.isEmpty(guess_word.getExt().url)) {
                                        // Items with a link try handleUrl first. The word goes to
                                        // the listener only when handleUrl returns false or the
                                        // item has no link.
                                        boolean handle = CSDNUtils.handleUrl(getActivity(), guess_word.getExt().url, null, null);
                                        if (handle) {
                                            // Tracked here because the return skips the tracking
                                            // call at the end.
                                            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                                            return;
                                        }else {
                                            tagClickListener.onClick(s);
                                        }
                                    } else {
                                        tagClickListener.onClick(s);
                                    }
                                    break;
                                }
                            }
                        }
                        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                    });
                    return tagView;
                }
            });
        } else {
            guess_search_tags.setVisibility(View.GONE);
        }
    }

    public interface OnTagClickListener {
        void onClick(String text);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        tagClickListener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_guess_search_list;
    }

    @Override
    public void initView() {
        // view is the fragment's root, so this needs the layout inflated first.
        ButterKnife.bind(this, view); //获得ButterKnife注解赋值
        searchActivity = (SearchActivity) getActivity();
    }

    @Override
    public void initData() {
        loadGuessWords();
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Should be set before the hot words arrive, since the exposure report reads these fields when
     * the response is handled. Tag clicks read them later as well.
     */
    public void setTrace(PageTrace current, PageTrace referer) {
        this.current = current;
        this.referer = referer;
    }



}
