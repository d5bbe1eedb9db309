/*
 * Shows a user's collection folders in two tabs, one per entry of tabTitles, each backed by its
 * own CollectFolderFragment. onCreate reads the optional username extra, derives isMine from it,
 * then builds the fragments, links the title tabs and the ViewPager, and sets up the back button,
 * the search button and the one-time tip dialog. A tab tap goes title → selectPage → ViewPager,
 * and a page change comes back through onPageSelected, which moves the title highlight and updates
 * currentFragment. The lifecycle overrides wrap each superclass call in tracing-agent hooks.
 */
package net.torrilor.csdnplus.module.collect;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.BaseActivity;
import net.torrilor.csdnplus.activity.SearchFavoritesActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.dataviews.TitleClassifyView;
import net.torrilor.csdnplus.dataviews.feed.CustomTabFragmentPagerAdapter;
import net.torrilor.csdnplus.listener.MyBlogBbsPageChangeListener;
import net.torrilor.csdnplus.module.collect.folder.CollectFolderFragment;

import unnamed.AffirmDialog;
import unnamed.CollectTipPrefs;
import unnamed.UserUtils;

/**
 * @describe 收藏页面：activity包含2个fragment
 * 1、创建的收藏夹
 * 2、收藏的收藏夹
 */
@NBSInstrumented
public class CollectActivity extends BaseActivity {

    public NBSTraceUnit traceUnit;

    @BindView(R.id.title)
    TitleClassifyView titleView;
    //头部搜索icon
    @BindView(R.id.iv_go_add_focus)
    ImageView searchButton;
    @BindView(R.id.iv_back)
    ImageView backButton;
    //收藏或者创建的ViewPager
    @BindView(R.id.pager_my_collect)
    ViewPager viewPager;

    /**
     * Used both for the pager's first item and for the first currentFragment, so the two agree on
     * the created-folders tab.
     */
    private static final int DEFAULT_TAB = 0;//默认选中第一个

    /**
     * Filled once by initFragments in tabTitles order and handed as-is to the pager adapter, so
     * index i is both tab i and page i.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Its length sets how many fragments are built, but initViewPager reads indices 0 and 1
     * directly, so changing the count means changing that call too.
     */
    private String[] tabTitles = new String[]{"创建的收藏夹", "收藏的收藏夹"};
    /**
     * Stays empty when the intent has no username extra; showAffirmDialog then skips the tip, and
     * isMine keeps its false default.
     */
    private String username = "";
    //当前选中的fragment
    private Fragment currentFragment;

    /**
     * Computed once in onCreate and copied into every fragment's arguments and into the search
     * intent.
     */
    private boolean isMine = false;//是否是我的

    @Override
    public int getLayoutId() {
        return R.layout.activity_collect;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the whole creation falls inside the traced span
        // that activityCreateEndIns closes at the end.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        // Binding comes after super.onCreate because the bound views must already exist in the
        // activity's view tree.
        ButterKnife.bind(this);
        // Must run before initFragments, because each fragment copies username and isMine into its
        // arguments when it is created.
        if (getIntent().hasExtra("username")) {
            username = getIntent().getStringExtra("username");
            isMine = UserUtils.isCurrentUser(username);
        }
        initFragments();
        initViewPager();
        backButton.setOnClickListener(v -> {
            //返回上级
            onBackPressed();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
        initSearchButton();
        showAffirmDialog();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    private void initFragments() {
        // Tab 1 gets collect2collect=true and tab 0 leaves it unset; each tab gets its own pageKey
        // for click tracking.
        for (int i = 0; i < tabTitles.length; i++) {
            CollectFolderFragment collectFolderFragment = new CollectFolderFragment();
            Bundle bundle = new Bundle();
            if(i == 1){
                bundle.putBoolean("collect2collect",true);
                //收藏的收藏夹埋点
                bundle.putString("pageKey","fav.favfile");
            }else if(i == 0){
                //创建的收藏夹埋点
                bundle.putString("pageKey","fav.create");
            }
            // Both tabs receive the same username and isMine; only the flag and pageKey above
            // differ.
            bundle.putString("username", username);
            bundle.putBoolean("isMine", isMine);
            collectFolderFragment.setArguments(bundle);
            fragments.add(collectFolderFragment);
        }
    }

    /**
     * 初始化ViewPager中间的部件
     */
    private void initViewPager() {
        // A tap only moves the pager; the listener registered on the next line is given
        // onPageSelected as its callback, so taps and swipes share one path for the title
        // highlight and currentFragment.
        titleView.setTitles(
                i -> selectPage(i),
                new String[]{tabTitles[0], tabTitles[1]});
        viewPager.addOnPageChangeListener(new MyBlogBbsPageChangeListener(i -> onPageSelected(i)));
        CustomTabFragmentPagerAdapter adapter = new CustomTabFragmentPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        viewPager.setAdapter(adapter);
        // With the limit equal to the page count (2), neither fragment is destroyed when the user
        // switches tabs.
        viewPager.setOffscreenPageLimit(fragments.size());
        // Index 0 is already the pager's starting item, so no page-selected callback is expected
        // here; currentFragment is therefore set directly below.
        viewPager.setCurrentItem(DEFAULT_TAB);
        //默认选中第一个
        if (fragments != null) {
            try {
                currentFragment = fragments.get(DEFAULT_TAB);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 选中页面
     *
     * @param position
     */
    private void selectPage(int position) {
        viewPager.setCurrentItem(position);
    }

    /**
     * 处理页面选中
     *
     * @param position
     */
    private void onPageSelected(int position) {
        // fragments always holds both pages, so every position the pager reports is a valid index.
        titleView.setCurrentItem(position);
        if (fragments != null) {
            currentFragment = fragments.get(position);
        }
    }

    /**
     * Shown at most once while the preference holds: only for a non-empty username that is the
     * current user, only while CollectTipPrefs reports the tip as pending, and the flag is cleared
     * right after show().
     */
    private void showAffirmDialog() {
        //显示提示框
        if (!TextUtils.isEmpty(username)){
            //是否是当前用户
            if (UserUtils.isCurrentUser(username)){
                if (CollectTipPrefs.isShowTip()){
                    //显示弹窗
                    AffirmDialog affirmDialog = new AffirmDialog(this);
                    affirmDialog.setOnAffirmClickListener(() -> {
                        dismissDialog(affirmDialog);
                    });
                    affirmDialog.show();
                    CollectTipPrefs.setShowTip(false);
                }
            }
        }
    }

    private static void dismissDialog(AffirmDialog affirmDialog) {
        // The check avoids calling dismiss on a dialog that is no longer showing.
        if (affirmDialog.isShowing()) {
            affirmDialog.dismiss();
        }
    }

    /**
     * 初始化右边的搜索按钮
     */
    private void initSearchButton() {
        // Search is offered only on the current user's own page; otherwise the button keeps the
        // visibility and icon the layout gives it.
        if (UserUtils.isCurrentUser(username)) {
            //是当前用户，显示 搜索按钮
            searchButton.setImageResource(R.drawable.search_icon);
            searchButton.setVisibility(View.VISIBLE);
            searchButton.setOnClickListener(v -> {
                //跳转到搜索页面
                Intent intent = new Intent(this, SearchFavoritesActivity.class);
                intent.putExtra("isMine", isMine);
                startActivity(intent);
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            });
        }
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }



    /**
     * onStart and onStop report the activity to the application state monitor; the begin hooks run
     * before super and the end hooks after, so the superclass work is bracketed.
     */
    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
