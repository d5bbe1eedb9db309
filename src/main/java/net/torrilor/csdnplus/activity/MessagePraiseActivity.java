/*
 * Screen listing received likes and favorites, reached through the /message/praise route behind a
 * login interceptor. onCreate puts a FeedListFragment of type 1022 into the framelayout container
 * and colors the status bar from the theme's bgColor. Unlike the comment and fans screens, this
 * one turns the fragment's empty state on.
 */
package net.torrilor.csdnplus.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNTitleView;
import net.torrilor.csdnplus.fragment.FeedListFragment;
import net.torrilor.csdnplus.utils.CSDNUtils;

import unnamed.LoginInterceptor;
import unnamed.Route;
import unnamed.StatusBarUtils;

@Route(path = "/message/praise" , interceptors = LoginInterceptor.class)
public class MessagePraiseActivity extends BaseActivity {

    public FeedListFragment feedFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isUploadPv = false;
        init();
        StatusBarUtils.setStatusBarColor(this, CSDNUtils.getThemeColor(MessagePraiseActivity.this, R.attr.bgColor), CSDNApp.isDayMode);
    }

    public final void init() {
        CSDNTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitleText("收到的赞和收藏");
        feedFragment = new FeedListFragment();
        // The category text passed here is shorter than the title set above; the two are set
        // separately.
        feedFragment.setTypeAndCategory(1022, "点赞");
        feedFragment.setIsShowingEmpty(true);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.framelayout, feedFragment);
        transaction.commit();
        // commit is asynchronous, so this visibility hint reaches the fragment before it is
        // attached.
        feedFragment.setUserVisibleHint(true);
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
