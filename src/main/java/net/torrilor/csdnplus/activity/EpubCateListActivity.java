/*
 * Lists ebooks in one category and lets the user switch category from a popup. The starting
 * EpubCategory comes in the intent, and without it the activity finishes at once. Each onResume
 * fetches the category list through Retrofit and appends a catch-all entry. The header click opens
 * EpubCatePopWindow only after that list has arrived. The popup's choices come back as EventBus
 * events: onCateSelect retargets the embedded FeedListFragment and refreshes it, and
 * onCatePopClose hides the dimming overlay that onCateClick showed.
 */
package net.torrilor.csdnplus.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.List;

import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.epub.EpubCategory;
import net.torrilor.csdnplus.bean.event.EpubCateClose;
import net.torrilor.csdnplus.fragment.FeedListFragment;

import org.greenrobot.eventbus.Subscribe;

import unnamed.EpubCatePopWindow;
import unnamed.ApiClient;
import unnamed.EventBusManager;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@NBSInstrumented
public class EpubCateListActivity extends BaseActivity {
    public NBSTraceUnit traceUnit;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_cate)
    TextView tvTitle;
    @BindView(R.id.view_black)
    View viewBlack;

    private FeedListFragment feedFragment;
    /**
     * Currently shown category. Its id becomes the feed argument and its name the title.
     */
    private EpubCategory category;
    /**
     * Null until the first successful fetch. onCateClick does nothing while it is null.
     */
    private List<EpubCategory> categories;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // Registered before the views are bound and kept until onDestroy, so selection and close
        // events can arrive at any time in between.
        EventBusManager.getInstance().register(this);
        ButterKnife.bind(this);
		// Page-trace key for this screen, stored in the inherited current field.
		current = new PageTrace("ebook.categorylist");
		initViews();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        loadCategories();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusManager.getInstance().unregister(this);
    }

    private void initViews() {
        if (getIntent() != null) {
            category = (EpubCategory)getIntent().getSerializableExtra("epub_category");
        }
        // A missing or non-EpubCategory extra ends the activity. The return keeps the code below
        // from using a null category.
        if (category == null) {
            finish();
            return;
        }
        tvTitle.setText(category.name);
        feedFragment = new FeedListFragment();
        // Feed type 1043, with the category id turned into a string as its argument.
        feedFragment.setFeedType(1043, category.id + "");
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.framelayout, feedFragment);
        transaction.commit();
    }

    @OnClick(R.id.iv_back)
    public void onBackClick() {
        this.onBackPressed();
    }

    @OnClick(R.id.ll_cate)
    public void onCateClick() {
        if (categories == null) {
            return;
        }
        // The current category is passed in with the list, presumably to mark the active choice.
        EpubCatePopWindow window = new EpubCatePopWindow(this, categories, category);
        window.showPop(rlTitle);
        // The overlay stays visible until the popup posts an EpubCateClose event.
        viewBlack.setVisibility(View.VISIBLE);
    }

    private void loadCategories() {
        // Runs on every resume, so the list is refetched each time the screen returns. A failure
        // leaves the previous list in place.
        ApiClient.getEpubCategoryApi().getEpubCategories().enqueue(new Callback<ResponseResult<List<EpubCategory>>>() {
            @Override
            public void onResponse(Call<ResponseResult<List<EpubCategory>>> call, Response<ResponseResult<List<EpubCategory>>> response) {
                // Only a non-empty list replaces categories, so an empty or malformed response
                // keeps the old value.
                if (response != null && response.body() != null && response.body().getData() != null
                        && response.body().getData().size() > 0) {
                    categories = response.body().getData();
                    EpubCategory cate = new EpubCategory();
                    // The appended entry uses id "-1" and goes at the end of the server list. The
                    // feed then gets "-1" as its argument when it is chosen.
                    cate.id = "-1";
                    cate.name = "全部";
                    categories.add(cate);
                }
            }

            @Override
            public void onFailure(Call<ResponseResult<List<EpubCategory>>> call, Throwable throwable) {

            }
        });
    }

    @Subscribe
    public void onCateSelect(EpubCategory epubCategory) {
        // A null event or a fragment never created (the activity finished early) is ignored.
        if (epubCategory == null) {
            return;
        }
        if (feedFragment == null) {
            return;
        }
        category = epubCategory;
        tvTitle.setText(category.name);
        // The feed type is set again with the new id and then refreshed, so the list reloads for
        // the new category. For example, id 7 gives the argument "7".
        feedFragment.setFeedType(1043, category.id + "");
        feedFragment.refresh();
    }

    @Subscribe
    public void onCatePopClose(EpubCateClose cateClose) {
        // Null check because the event may arrive after the views were cleared.
        if (viewBlack != null) {
            viewBlack.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_epub_cate_list;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
