/*
 * Shows the reward list for one article by hosting a FeedListFragment filtered to the "articleId"
 * intent extra. The route is guarded by a login interceptor, and the activity finishes at once
 * when the id is missing or empty.
 */
package net.torrilor.csdnplus.activity;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentTransaction;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNTitleView;
import net.torrilor.csdnplus.fragment.FeedListFragment;

import unnamed.LoginInterceptor;
import unnamed.Route;

@Route(
        path = "/blog/rewardList",
        interceptors = LoginInterceptor.class)
//文章打赏列表
public class BlogRewardListActivity extends BaseActivity {

    public FeedListFragment rewardFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isUploadPv = false;
        init();
    }

    /**
     * The fragment is fully configured before the transaction, so it has its type, filter and
     * empty-view setting before it is attached.
     */
    public final void init() {
        CSDNTitleView titleView = (CSDNTitleView) findViewById(R.id.title_view);
        titleView.setTitleText("打赏");
        String articleId = getIntent().getStringExtra("articleId");
        if (!TextUtils.isEmpty(articleId)) {
            rewardFragment = new FeedListFragment();
            rewardFragment.setTypeAndCategory(1064, "打赏");
            rewardFragment.setTagFilter(articleId);
            rewardFragment.setIsShowingEmpty(false);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.framelayout, rewardFragment);
            transaction.commit();
            // commit() is asynchronous, so this visibility hint is set on the fragment object
            // before the transaction actually attaches it.
            rewardFragment.setUserVisibleHint(true);
        } else {
            finish();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
