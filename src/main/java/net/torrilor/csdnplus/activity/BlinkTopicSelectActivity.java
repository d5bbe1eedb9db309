/*
 * Shows a searchable, tabbed topic list whose tabs and BlinkTopicSelectFragment pages are built
 * from a type-config request that answers after onCreate returns. Every keyword typed or submitted
 * in the search box is pushed to each page through searchByKeyword. The fragments and tabTitles
 * lists are shared with the pager adapter, which is refreshed once the response fills them.
 * currentFragment follows the selected page and has its user-visible hint switched on in onResume
 * and off in onStop. A BlinkTopicTabEvent on EventBus sends the pager back to the first tab, with
 * registration in onCreate and unregistration in onDestroy.
 */
package net.torrilor.csdnplus.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.BlinkTypeConfigBean;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.dataviews.ContactViewPager;
import net.torrilor.csdnplus.dataviews.EditTextWithCustom;
import net.torrilor.csdnplus.dataviews.feed.FeedFragmentPagerAdapter;
import net.torrilor.csdnplus.fragment.blin.BlinkTopicSelectFragment;
import net.torrilor.csdnplus.module.im.common.entity.BlinkTopicTabEvent;
import net.torrilor.csdnplus.utils.CSDNUtils;
import net.torrilor.view.tablayout.SlidingTabLayout;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import org.greenrobot.eventbus.EventBus;
import unnamed.Route;
import unnamed.StatusBarUtils;
import unnamed.StringUtils;
import unnamed.StringUtils2;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastUtils;

/**
 * Reached through this router path; an optional "from" string extra is forwarded to every page.
 */
@Route(path = "/blink/activity_list")
public class BlinkTopicSelectActivity extends BaseActivity {


    /**
     * Shared with the pager adapter and the search listeners and filled only in the config
     * response, where index i of both lists belongs to the same tab.
     */
    public List<Fragment> fragments = new ArrayList<>();
    public List<String> tabTitles = new ArrayList<>();
    @BindView(R.id.et_search_content)
    EditTextWithCustom contentEdit;
    @BindView(R.id.tv_search_search)
    TextView searchButton;
    @BindView(R.id.tab_layout)
     SlidingTabLayout tabLayout;
    @BindView(R.id.vp_topic_result)
     ContactViewPager viewPager;
    /**
     * Null until tabs are built; it is then the first tab, and afterwards whichever page was last
     * selected.
     */
    public Fragment currentFragment;
    public String fromSource;
    @Override
    public int getLayoutId() {
        return R.layout.activity_blink_topic_select;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         // Binding must come before the listeners below, which dereference searchButton and
         // contentEdit.
         ButterKnife.bind(this);
        isUploadPv=false;
        // This registration delivers BlinkTopicTabEvent to onEventMainThread and is paired with
        // the unregister in onDestroy.
        EventBus.getDefault().register(this);

        findViewById(R.id.iv_search_back).setOnClickListener(view -> {
            finish();
            ASMProbeHelp.getInstance().trackViewOnClick(view,false);
        });
        tabTitles.clear();
        fragments.clear();
        // Submitting sends the trimmed text to every page; before tabs arrive the list is empty
        // and only the click tracking runs.
        searchButton.setOnClickListener(v -> {
            String key = contentEdit.getText().toString().trim();
            for (int position = 0; position < fragments.size(); position++) {
                BlinkTopicSelectFragment fragment = (BlinkTopicSelectFragment) fragments.get(position);
                fragment.searchByKeyword(key);
            }
            ASMProbeHelp.getInstance().trackViewOnClick(v,false);
        });
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
               // Each edit pushes the untrimmed text to every page, so pages filter while typing,
               // unlike the search button which trims.
               for (int position = 0; position < fragments.size(); position++) {
                    BlinkTopicSelectFragment fragment = (BlinkTopicSelectFragment) fragments.get(position);
                    fragment.searchByKeyword(charSequence.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // When the box holds no text, each page is also sent an empty keyword.
                if (editable == null || StringUtils.isEmpty(editable.toString())) {
                    for (int position = 0; position < fragments.size(); position++) {
                        BlinkTopicSelectFragment fragment = (BlinkTopicSelectFragment) fragments.get(position);
                        fragment.searchByKeyword("");
                    }
                }
            }
        });

        // Read once here and captured by the callback, which copies it into each page's arguments
        // only when non-empty.
        String from = getIntent().getStringExtra("from");
        // The adapter starts with the still-empty lists; pages appear only after updateData in the
        // response.
        FeedFragmentPagerAdapter feedFragmentPagerAdapter = new FeedFragmentPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        viewPager.setAdapter(feedFragmentPagerAdapter);

        // Asynchronous: the callback runs after onCreate returns, so the page listener below is
        // attached while no tabs exist yet.
        ApiClient.getInstance().getBlinkTypeConfig().enqueue(new ApiCallback<ResponseResult<List<BlinkTypeConfigBean>>>() {
            @Override
            public void onFailure(ApiCall<ResponseResult<List<BlinkTypeConfigBean>>> call, Throwable t) {
                ToastUtils.show("数据异常");
            }

            @Override
            public void onResponse(ApiCall<ResponseResult<List<BlinkTypeConfigBean>>> call, ApiResponse<ResponseResult<List<BlinkTypeConfigBean>>> response) {
                // Tabs are built only for a non-null body with a non-empty list. An empty list
                // adds no tabs and shows the server message, or the generic toast without one.
                if (response != null && response.body()!=null && response.body().data != null && response.body().data.size() > 0) {
                    if (response.body().data != null && response.body().data.size() > 0) {
                        List<BlinkTypeConfigBean> tabs = response.body().data;
                        for (int i = 0; i < tabs.size(); i++) {
                            BlinkTypeConfigBean tab = tabs.get(i);
                            tabTitles.add(tab.name);
                            // Each page learns its tab type, and the from value when given, only
                            // through these arguments.
                            Bundle bundle = new Bundle();
                            //延迟生成frag，传递数据
                            if (StringUtils.isNotEmpty(from)) {
                                bundle.putString("from",from);
                            }
                            bundle.putInt("type",tab.type);
                            BlinkTopicSelectFragment feedFragment = new BlinkTopicSelectFragment();
                            feedFragment.setArguments(bundle);
                            feedFragment.setUserVisibleHint(true);
                            fragments.add(feedFragment);
                            // The first tab is taken as current because the pager opens on
                            // position 0, and ViewPager fires no onPageSelected for that initial
                            // page.
                            if (i == 0) {
                                currentFragment = feedFragment;
                            }
                        }
                        // Order matters: the adapter gets the lists first, then the tab strip is
                        // attached to the pager so it reads the new titles, then both redraw.
                        feedFragmentPagerAdapter.updateData(fragments, tabTitles);
                        tabLayout.setViewPager(viewPager);
                        tabLayout.notifyDataSetChanged();
                        feedFragmentPagerAdapter.notifyDataSetChanged();
                    }
                }else if(response!=null && response.body()!=null && StringUtils2.isNotEmpty(response.body().msg)){
                    ToastUtils.show(response.body().msg);
                }else{
                    // Reached when no tabs came back and there is no server message.
                    ToastUtils.show("数据异常");
                }
            }
        });

        viewPager.setup();
        //设置界面监听事件
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Guards the empty list, which is the state before the config response arrives.
                if (fragments != null && fragments.size() > 0) {
                    currentFragment = fragments.get(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPager.setOffscreenPageLimit(tabTitles.size());
        StatusBarUtils.setStatusBarColor(this, CSDNUtils.getThemeColor(this, R.attr.bgColor), CSDNApp.isDayMode);
    }

    /**
     * Runs on the main thread whatever thread posted the event; it only returns the pager to the
     * first tab.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BlinkTopicTabEvent event) {
        viewPager.setCurrentItem(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Null until tabs are built; otherwise the shown page is told it is visible again, and
        // onStop reverses this.
        if (currentFragment != null) {
            currentFragment.setUserVisibleHint(true);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (currentFragment != null) {
            currentFragment.setUserVisibleHint(false);
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering first stops the bus from delivering the tab event during or after
        // destruction.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


}
