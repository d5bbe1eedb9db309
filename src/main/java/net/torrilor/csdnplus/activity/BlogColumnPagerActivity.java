/*
 * Shows the columns linked to one article as swipeable BlogColumnFragment pages inside a vertical
 * drawer, with a dot indicator following the selected page. The article and column list come from
 * intent extras, and with no columns the activity finishes at once. Pages are built only when the
 * drawer reports open, and closing the drawer finishes the activity after a short delay. Page-view
 * and time-on-page events are reported from onResume and onPause, and only while the privacy
 * agreement flag is set.
 */
package net.torrilor.csdnplus.activity;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.torrilor.analysis.AnalysisConstants;
import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.BlogDetailArticle;
import net.torrilor.csdnplus.bean.BlogDetailColumn;
import net.torrilor.csdnplus.dataviews.FocusPointerContainerView;
import net.torrilor.csdnplus.dataviews.VerticalDLayout;
import net.torrilor.csdnplus.dataviews.feed.FeedFragmentPagerAdapter;
import net.torrilor.csdnplus.fragment.blog.BlogColumnFragment;

import unnamed.AppPreferences;
import unnamed.LogReportUtils;

public class BlogColumnPagerActivity extends AppCompatActivity {

  public ViewPager viewPager;
  public FocusPointerContainerView pointerContainer;
  public ImageView closeButton;
  public VerticalDLayout drawerLayout;

  /**
   * Null until the drawer opens and initData runs; canScrollCurrentFragment treats null or empty
   * as scrollable.
   */
  public List<Fragment> fragments;
  public BlogDetailArticle article;
  public ArrayList<BlogDetailColumn> columns;

  /**
   * -1 means no timing is in progress; onResume sets it and onPause puts it back after reporting.
   */
  public long startTime = -1;
  public PageTrace pageTrace, refererTrace;
  /**
   * Reused across pauses; each report overwrites totalTime.
   */
  public Map<String, Object> extraParams = new HashMap<>();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The fade-in transition and the translucent theme are set before super.onCreate so they apply
    // to this window.
    overridePendingTransition(R.anim.activity_alpha_in, 0);
    setTheme(CSDNApp.isDayMode ? R.style.ScreenTrans : R.style.ScreenTrans_Night);
    super.onCreate(savedInstanceState);
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    setContentView(R.layout.activity_focus_user_list);

    // An explicit referer trace in the intent takes precedence; otherwise the current trace is
    // used, and either one is stored as the global referer.
    if (getIntent().hasExtra("referer") && getIntent().getSerializableExtra("referer") != null) {
      refererTrace = (net.torrilor.analysis.PageTrace) getIntent().getSerializableExtra("referer");
    } else {
      // 获取前一个页面的refererTrace
      refererTrace = AnalysisConstants.getCurrent();
    }
    AnalysisConstants.setReferer(refererTrace);
    pageTrace = new net.torrilor.analysis.PageTrace("colunm.detail");
    if (getIntent() != null) {
      article = (BlogDetailArticle) getIntent().getSerializableExtra("blog_article");
      columns = (ArrayList<BlogDetailColumn>) getIntent().getSerializableExtra("blog_column_list");
    }

    // With no columns there is nothing to page, so the activity closes before any view or listener
    // is set up.
    if (columns == null || columns.size() <= 0) {
      finish();
      return;
    }
    viewPager = (ViewPager) findViewById(R.id.vp_user_focus);
    pointerContainer = (FocusPointerContainerView) findViewById(R.id.view_pointer);
    closeButton = (ImageView) findViewById(R.id.img_close);
    drawerLayout = (VerticalDLayout) findViewById(R.id.view_drawer);
    initListener();
    // The drawer consults this before dragging; it defers to whether the current page's app bar is
    // expanded.
    drawerLayout.setOnCheckScrollListener(f -> {
      return canScrollCurrentFragment(f);
    });
    drawerLayout.setOnStatusChangeListener(new VerticalDLayout.StatusChangeListener() {

      @Override
      public void onOpen() {
        // Pages are created only once the drawer is open, not in onCreate.
        initData();
      }

      @Override
      public void onClose() {
        // Finishing is delayed 200 ms after the drawer reports closed.
        drawerLayout.postDelayed(() -> {
          finishActivity();
        }, 200);
      }

      private void finishActivity() {
        BlogColumnPagerActivity.this.finish();
      }
    });
    drawerLayout.showWithDelay();
  }

  public final void initData() {
    fragments = new ArrayList<>();
    for (int i = 0; i < columns.size(); i++) {
      BlogColumnFragment columnFragment = new BlogColumnFragment();
      columnFragment.setArticleAndColumn(article, columns.get(i));
      fragments.add(columnFragment);
    }

    // Null titles: the pages carry no tab labels, and position is shown by the dot indicator
    // instead.
    FeedFragmentPagerAdapter adapter = new FeedFragmentPagerAdapter(getSupportFragmentManager(), fragments, null);
    viewPager.setAdapter(adapter);
    // Every page stays alive, so swiping never recreates a fragment; with three columns the limit
    // is 3.
    viewPager.setOffscreenPageLimit(fragments.size());
    pointerContainer.setInitNum(fragments.size());
    // Posted rather than called directly, so the first dot is selected on a later pass after
    // setInitNum, since ViewPager fires no onPageSelected for the initial page 0.
    pointerContainer.post(() -> resetPointer());
  }

  public final void initListener() {
    closeButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        drawerLayout.close();
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
      }
    });
    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageSelected(int position) {
        pointerContainer.selectPointer(position);
      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });
  }

  private void resetPointer() {
    pointerContainer.selectPointer(0);
  }

  private boolean canScrollCurrentFragment(float f) {
    if (fragments != null && fragments.size() > 0) {
      int index = viewPager.getCurrentItem();
      // Casts without a check, relying on initData having filled the list only with
      // BlogColumnFragment pages.
      return ((BlogColumnFragment) fragments.get(index)).getAppBarExpanded();
    } else {
      return true;
    }
  }

  @Override
  public void onBackPressed() {
    // Back closes the drawer instead of finishing directly; the drawer's onClose then finishes the
    // activity.
    drawerLayout.close();
  }

  @Override
  public void onResume() {
    super.onResume();
    if (AppPreferences.isAgreePrivate()) {
      startTime = SystemClock.elapsedRealtime();
      MobclickAgent.onResume(this);

      if (pageTrace != null) {
        LogReportUtils.uploadPageView(null, pageTrace, refererTrace);
      }
    }
  }

  @Override
  public void onPause() {
    overridePendingTransition(0, R.anim.activity_alpha_out);
    super.onPause();
    if (startTime != -1) {
      // Holds whole seconds despite its name: 65,400 ms elapsed gives 65.
      long durationMillSecond = (SystemClock.elapsedRealtime() - startTime) / 1000;
      if (pageTrace != null) {
        if (extraParams != null) {
          extraParams.put("totalTime", durationMillSecond);
        }
        if (AppPreferences.isAgreePrivate()) {
          LogReportUtils.uploadEventWithDuration("page_view_time", extraParams, pageTrace, refererTrace, durationMillSecond);
        }
        // Reset only inside the pageTrace branch; pageTrace is assigned in onCreate before the
        // early return, so this runs whenever timing was started.
        startTime = -1;
      }
    }
  }
}
