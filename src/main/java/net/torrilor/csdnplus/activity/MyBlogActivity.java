/*
 * Shows a user's blog content in two pages, a blog list and a column list, under a tab title.
 * onCreate binds views and strings with ButterKnife, then reads the username from the extras. init
 * then links the title and the pager to each other and fills the pager with two FeedListFragments
 * for that name. A write button, shown only for the current user, opens the blog editor through a
 * deep link.
 */
package net.torrilor.csdnplus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.dataviews.ContactViewPager;
import net.torrilor.csdnplus.dataviews.TitleClassifyView;
import net.torrilor.csdnplus.dataviews.feed.FeedFragmentPagerAdapter;
import net.torrilor.csdnplus.fragment.FeedListFragment;
import net.torrilor.csdnplus.listener.MyBlogBbsPageChangeListener;

import unnamed.LoginInterceptor;
import unnamed.UserSession;
import unnamed.StringUtils2;
import unnamed.DeepLinkRouter;
import unnamed.Route;

/**
 * 我的博客
 */

@Route(path = "/me/blog", interceptors = {LoginInterceptor.class})
public class MyBlogActivity extends BaseActivity {
    @BindView(R.id.viewpager)
    public ContactViewPager viewPager;
    @BindView(R.id.title)
    public TitleClassifyView titleView;
    @BindView(R.id.tv_add_blog)
    public TextView tvAddBlog;
    @BindView(R.id.iv_back)
    public ImageView iv_back;
    public List<Fragment> fragments = new ArrayList<>();
    @BindString(R.string.blog_content)
    String blogContent;
    @BindString(R.string.class_column)
    String classColumn;
    public String username;

    @Override
    public int getLayoutId() {
        return R.layout.my_blog_layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before getInfo and init, which use the bound views and strings; without it
        // those fields are still null.
        ButterKnife.bind(this);
        isUploadPv = false;
        getInfo();
        init();
        tvAddBlog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> params = new HashMap<>();
                params.put("blog_edit_enter_refer", "博客列表写博客");
                DeepLinkRouter.openUrl(MyBlogActivity.this, "csdnapp://app.torrilor.net/blog/write", params);
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
    }

    // Takes username only from the extras bundle; with no extras it stays null, and init then
    // hides the write button.
    public final void getInfo() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            username = bundle.getString("username");
        }
    }


    // The adapter is built on the still-empty list and gets the two fragments at the end through
    // updateData. The list is cleared first, so a second call does not add a second pair.
    public final void init() {
        if (StringUtils2.isNotEmpty(username) && UserSession.isCurrentUser(username))
            tvAddBlog.setVisibility(View.VISIBLE);
        else
            tvAddBlog.setVisibility(View.GONE);
        // Title clicks move the pager, and the page listener below moves the title back, keeping
        // both in step. The title order, blogContent then classColumn, matches the fragment order:
        // index 0 is the blog list and index 1 the column list.
        titleView.setTitles(new TitleClassifyView.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                viewPager.setCurrentItem(position);
            }
        }, blogContent, classColumn);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FeedFragmentPagerAdapter adapter = new FeedFragmentPagerAdapter(fragmentManager, fragments, null);
        viewPager.initPager();
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new MyBlogBbsPageChangeListener(new MyBlogBbsPageChangeListener.Callback() {
            @Override
            public void callback(int position) {
                titleView.setCurrentItem(position);
            }
        }));
        fragments.clear();
        FeedListFragment blogFragment = new FeedListFragment();
        // The two pages differ only in their type code, 1004 here and 1041 below; both pass a null
        // category and the same username.
        blogFragment.setTypeAndCategory(1004, null);
        blogFragment.setUserName(username);

        FeedListFragment collumFragment = new FeedListFragment();
        collumFragment.setTypeAndCategory(1041, null);
        collumFragment.setUserName(username);
        fragments.add(blogFragment);
        fragments.add(collumFragment);
        adapter.updateData(fragments, null);
    }

}
