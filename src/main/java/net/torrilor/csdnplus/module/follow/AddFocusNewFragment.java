/*
 * Shows recommended users to follow in a RecyclerView through AddFocusNewFragmentAdapter, loading
 * them from the focus API with the current source as the parameter. The constructors and setters
 * store flags before the view exists, and initView copies showAddressBook, addMode and source into
 * the adapter and applies the header. setTraceInfo can also run afterwards and reapplies the
 * header once the adapter exists. initData and changeBatch both go through loadRecommend, which
 * hands the adapter one type-1 group built from the response data. followAll sends one follow
 * request per unfollowed item and marks each item followed when its own request succeeds.
 */
package net.torrilor.csdnplus.module.follow;

import android.content.Intent;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.PhoneContactsActivity;
import net.torrilor.csdnplus.fragment.BaseFragment;
import net.torrilor.csdnplus.module.follow.adapter.AddFocusNewFragmentAdapter;
import net.torrilor.csdnplus.module.follow.bean.RecommendedFollowListBean;
import net.torrilor.csdnplus.module.follow.bean.RecommendedItemBean;
import net.torrilor.csdnplus.module.follow.bean.RecommendedItemNewBean;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;

/**
 * 推荐关注列表：推荐用户按推荐理由分组展示，可换一批、一键关注
 */
public class AddFocusNewFragment extends BaseFragment implements AddFocusNewFragmentAdapter.ContactsListener {

    public boolean showAddressBook;
    /**
     * True by default; the adapter footer is shown only when this is false, and the value is
     * copied only in initView, so setAddMode must be called before the view is built to have any
     * effect.
     */
    public boolean addMode = true;
    /**
     * Sent as the recommend request parameter and passed to the adapter; the value "feed_focus"
     * also switches the page label that followAll sends with each follow. Defaults to empty rather
     * than null.
     */
    public String source = "";
    public String traceTitle;
    public String traceDesc;
    public RecyclerView recyclerView;
    /**
     * Null until initView, so setTraceInfo, followAll and the load callback check it and do
     * nothing before the view is built.
     */
    public AddFocusNewFragmentAdapter adapter;

    public AddFocusNewFragment() {
    }

    /**
     * @param showAddressBook 是否展示通讯录入口
     */
    public AddFocusNewFragment(boolean showAddressBook) {
        this.showAddressBook = showAddressBook;
    }

    public void setAddMode(boolean addMode) {
        this.addMode = addMode;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * 列表头部的标题与描述
     */
    public void setTraceInfo(String title, String desc) {
        this.traceTitle = title;
        this.traceDesc = desc;
        // Before initView the title and description are only stored; initView applies them later
        // through applyHeader.
        if (adapter != null) {
            applyHeader();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_add_focus_new;
    }

    @Override
    public void initView() {
        recyclerView = view.findViewById(R.id.recycler_add_focus);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new AddFocusNewFragmentAdapter(getContext(), this);
        adapter.setShowAddressBook(showAddressBook);
        // The footer is shown only outside add mode.
        adapter.setShowFooter(!addMode);
        adapter.setFromPage(source);
        // Applies any trace info that was set before the view existed.
        applyHeader();
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        loadRecommend();
    }

    @Override
    public void initListener() {
    }

    private void applyHeader() {
        // The header shows if either text is non-empty; e.g. a null title with a description of
        // "x" still shows it.
        adapter.setShowHeader(!TextUtils.isEmpty(traceTitle) || !TextUtils.isEmpty(traceDesc));
        adapter.setHeaderText(traceTitle, traceDesc);
        adapter.notifyDataSetChanged();
    }

    /**
     * 换一批
     */
    public void changeBatch() {
        loadRecommend();
    }

    /**
     * 关注列表中所有未关注的用户
     */
    public void followAll() {
        if (adapter == null) {
            return;
        }
        for (RecommendedItemNewBean item : adapter.getItems()) {
            // Skips entries without a user bean and users already followed, so calling followAll
            // again only requests the ones still unfollowed.
            if (item.getMbean() == null || item.getMbean().isFocus()) {
                continue;
            }
            // A final copy lets the async callback mark this exact item when its request returns.
            final RecommendedItemNewBean followItem = item;
            // The page label is "关注流" when source is "feed_focus" and "添加好友" otherwise.
            FollowHelper.follow(item.getMbean().getUsername(), "USER_RECOMMEND", "", "",
                    "feed_focus".equals(source) ? "关注流" : "添加好友", "推荐列表", new FollowHelper.FollowCallback() {
                        @Override
                        public void success() {
                            followItem.getMbean().setFocus(true);
                            // Refreshes the whole list once for each successful follow.
                            adapter.notifyDataSetChanged();
                        }

                        @Override
                        public void failure() {
                        }
                    });
        }
    }

    public final void loadRecommend() {
        // Each call enqueues a new request without cancelling earlier ones, so responses are
        // applied in the order they arrive.
        ApiClient.getFocusApi().getRecommendFollowList(source).enqueue(new ApiCallback<RecommendedFollowListBean>() {
            @Override
            public void onResponse(ApiCall<RecommendedFollowListBean> call, ApiResponse<RecommendedFollowListBean> response) {
                // Drops the response if the view is not built or the body or its data is missing,
                // leaving the shown list as it was.
                if (adapter == null || response.body() == null || response.body().getData() == null) {
                    return;
                }
                ArrayList<RecommendedItemBean> groups = new ArrayList<>();
                // All response data goes into a single group of type 1, the vertical list type.
                groups.add(new RecommendedItemBean(1, response.body().getData()));
                adapter.setRecommendedItems(groups);
            }

            @Override
            public void onFailure(ApiCall<RecommendedFollowListBean> call, Throwable t) {
            }
        });
    }

    @Override
    public void contactsClick() {
        // Called by the adapter when its address-book entry is clicked; opens the phone contacts
        // screen.
        startActivity(new Intent(getContext(), PhoneContactsActivity.class));
    }
}
