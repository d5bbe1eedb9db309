/*
 * Fragment that shows a web page in an X5 web view, taking its URL from the "url" argument and
 * appending an encoded search query when one is set. The first load waits until both onViewCreated
 * and setUserVisibleHint(true) have run; loadWhenReady then clears both flags and sets needReload,
 * after which login events and new queries trigger 300 ms delayed reloads. Scroll offsets from the
 * native view and from page script are compared with lastScrollDown, and a NavShowEvent is posted
 * when the direction flips; the script offset also decides whether pull-to-refresh is enabled.
 * Without the X5 extension, the activity content height is adjusted by hand when the keyboard
 * opens, and visibility changes report page views and viewing time.
 */
package net.torrilor.csdnplus.fragment;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.tencent.smtt.sdk.WebView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import net.torrilor.analysis.AnalysisConstants;
import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.NavBean;
import net.torrilor.csdnplus.bean.event.LogInOutEvent;
import net.torrilor.csdnplus.bean.event.NavShowEvent;
import net.torrilor.csdnplus.dataviews.X5WebView;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNEmptyView;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNWebEmptyView;
import net.torrilor.csdnplus.listener.AppBarLayoutStateChangeListener;
import net.torrilor.tools.network.NetworkUtil;
import net.torrilor.view.refreshlayout.SmartRefreshLayout;

import unnamed.DeepLinkRouter;
import org.greenrobot.eventbus.EventBus;
import unnamed.KeyboardHeightObserver;
import unnamed.LogReportUtils;
import unnamed.Logger5;
import unnamed.RefreshLayoutHandle;
import unnamed.Refreshable;
import unnamed.ScreenUtils;
import unnamed.StatusBarUtils;
import unnamed.StringUtils2;
import org.greenrobot.eventbus.Subscribe;
import unnamed.WebJsCallback;

public class WebFragment extends BaseFragment implements
    X5WebView.WebScrollChangeListener, Refreshable {

  public static final String TAG = "WebFragment_tag";

  /**
   * Its path is replaced with the current url each time the fragment becomes visible, before the
   * trace is set for analytics.
   */
  public PageTrace pageTrace = new PageTrace("home.wap", "app.torrilor.net/home/wap");
  /**
   * Set by onLogInOut and cleared once a reload has been scheduled on becoming visible, so a login
   * change while hidden is applied on the next show.
   */
  public boolean loginChanged = false;
  /**
   * Last reported scroll direction; true means the offset did not grow on the last change. Only a
   * change in this value posts a NavShowEvent.
   */
  public boolean lastScrollDown = true;
  public float touchY;
  /**
   * Scroll state reported by page script; -1 means none since the last finger lift, and any value
   * above -1 stops the grandparent view from intercepting moves.
   */
  public int touchState = -1;

  public String url, query;

  public CSDNWebEmptyView webEmptyView;
  public CSDNEmptyView emptyView;
  public X5WebView webView;
  public SmartRefreshLayout refreshLayout;
  public AppBarLayoutStateChangeListener.State parentAppBarState = AppBarLayoutStateChangeListener.State.EXPANDED;

  /**
   * Last vertical offset, written by both the native scroll callback and the script scroll
   * callback.
   */
  public int webScrollY = 0;
  public View contentView;
  public ViewGroup.LayoutParams contentLayoutParams;
  /**
   * Screen Y of this fragment's view, measured once on the first keyboard change while the web
   * view has focus; zero or less means not measured yet.
   */
  public int viewScreenY;
  public int webViewMaxHeight;
  public boolean keyboardShown;

  /**
   * Returns true when the web view reports no X5 extension, and false when there is no activity or
   * window, so initView then skips the manual keyboard handling.
   */
  public final boolean isX5ExtensionMissing() {
    if (getActivity() == null || getActivity().getWindow() == null) {
      return false;
    }
    WindowManager.LayoutParams attributese = getActivity().getWindow().getAttributes();
    int flags = attributese.flags;
    return webView.getX5WebViewExtension() == null;
  }

  public final boolean hasScrollDirectionChanged(boolean curState) {
    return lastScrollDown != curState;
  }

  @Override
  public void onScrollChanged(int l, int t, int oldL, int oldT) {
    // True when the offset did not grow: oldT 120 and t 100 gives 20 >= 0, so true; oldT 100 and t
    // 120 gives false. Equal offsets count as true.
    boolean curState = oldT - t >= 0;
    if (hasScrollDirectionChanged(curState)) {
      // 状态变化了
      EventBus.getDefault().post(new NavShowEvent(curState));
      lastScrollDown = curState;
    }
    this.webScrollY = t;
  }

  @Override
  public void onScrollTop(int l, int t, int oldl, int oldt) {

  }

  @Override
  public void onScrollBottom(int l, int t, int oldl, int oldt) {

  }

  @Override
  public void onRefresh() {
    // Refreshing is only started when mCanRefresh allows it; otherwise the call does nothing.
    if (mCanRefresh) {
      refreshLayout.autoRefresh();
    }
  }

  /**
   * 设置外层AppBar的状态
   */
  public void setParentAppBarState(AppBarLayoutStateChangeListener.State parentAppBarState) {
    this.parentAppBarState = parentAppBarState;
    //重置！
    if (this.parentAppBarState == AppBarLayoutStateChangeListener.State.EXPANDED) {
      lastScrollDown = true;
    } else if (this.parentAppBarState == AppBarLayoutStateChangeListener.State.COLLAPSED) {
      lastScrollDown = false;
    }
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_web;
  }

  @Override
  public void initData() {

  }

  @Override
  public void initListener() {
    this.webView.setOnWebScrollJSListener(new X5WebView.WebScrollJsListener() {
      @Override
      public void onPageScroll(int webScrollY, int state) {
        // Only a changed offset is compared; curState is true when it shrinks, for example 200 to
        // 150 gives 50 > 0. Direction events from script are posted only on the weekly rank page.
        if (WebFragment.this.webScrollY != webScrollY) {
          boolean curState = WebFragment.this.webScrollY - webScrollY > 0;
          if (hasScrollDirectionChanged(curState) && isWeeklyRankUrl()) {
            // 状态变化了
            EventBus.getDefault().post(new NavShowEvent(curState));
            lastScrollDown = curState;
          }
        }
        // Pull-to-refresh is only allowed near the top: offsets 0 to 3 enable it, 4 or more
        // disable it.
        refreshLayout.setEnableRefresh(mCanRefresh && webScrollY <= 3);
        touchState = state;
        // Stored after the comparison so the next call measures its direction against this offset.
        WebFragment.this.webScrollY = webScrollY;
      }
    });
    this.webView.setOnWebViewClientCallback(new X5WebView.WebViewClientCallback() {
      @Override
      public boolean shouldOverrideUrl(WebView view, String url) {
        // Every in-page navigation is handed to DeepLinkRouter, and returning true stops the web
        // view from loading the URL itself.
        DeepLinkRouter.openUrl(getActivity(), url, null);
        return true;
      }

      @Override
      public void onNetError() {
      }
    });
    this.webView.setWebViewLoadCallback(new X5WebView.WebLoadCallback() {
      @Override
      public void onStart() {
        webEmptyView.setVisibility(View.GONE);
      }

      @Override
      public void onProgress(int nNewProgress) {
      }

      @Override
      public void onFinish() {
        emptyView.setVisibility(View.GONE);
      }

      @Override
      public void onError() {
        emptyView.showDataError();
      }
    });
  }

  @SuppressLint("ClickableViewAccessibility")
  @Override
  public void initView() {
    webView = view.findViewById(R.id.x5_web);
    webEmptyView = view.findViewById(R.id.web_empty_view);
    emptyView = view.findViewById(R.id.empty_view);
    refreshLayout = view.findViewById(R.id.sr_layout);
    refreshLayout.setEnableRefresh(mCanRefresh);

    if (isX5ExtensionMissing()) {
      // 没有 X5 扩展时，根据键盘显示状态手动调整内容区高度
      FrameLayout content = getActivity().findViewById(android.R.id.content);
      contentView = content.getChildAt(0);
      contentLayoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
      webViewMaxHeight = ScreenUtils.getScreenHeight(getContext()) + StatusBarUtils
          .getStatusBarHeight(getContext());
      KeyboardHeightObserver keboard = new KeyboardHeightObserver(getActivity());
      keboard.setKeyboardListener(new KeyboardHeightObserver.KeyboardListener() {

        @Override
        public void onKeyboardChanged(boolean shown, int keyboardHeight) {
          if (getActivity() == null) {
            return;
          }
          if (getView() == null) {
            return;
          }
          // The content is only shrunk when the web view holds focus; otherwise it goes back to
          // MATCH_PARENT.
          if (getActivity().getCurrentFocus() == WebFragment.this.webView.getView()) {
            if (viewScreenY <= 0) {
              int[] locations = new int[2];
              getView().getLocationOnScreen(locations);
              viewScreenY = locations[1];
            }
            if (shown) {
              // 把视图下方剩余的高度也算上
              int searchBarHeight = webViewMaxHeight - (viewScreenY + getView().getMeasuredHeight());
              contentLayoutParams.height =
                  webViewMaxHeight - keyboardHeight + searchBarHeight;
            } else {
              contentLayoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
            }
          } else {
            contentLayoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
          }
          // The new height only takes effect after a layout pass, which this requests.
          contentView.requestLayout();
          keyboardShown = shown;
        }
      });
    }

    webView.setOnWebChromeClientCallback((view, webTitle) -> updateTitle(view, webTitle));

    webView.setWebJsCallbackClient(new WebJsCallback() {
      @Override
      public boolean onReloadRequested() {
        // After a 300 ms delay the loading state is shown and the page is loaded again; returning
        // true reports the request as handled.
        mainHandler.postDelayed(new Runnable() {
          @Override
          public void run() {
            emptyView.showLoading(false);
            loadPageUrl();
          }
        }, 300);

        return true;
      }

      @Override
      public void onIconReceived(Bitmap icon) {

      }

      @Override
      public void onTitleReceived(String title) {

      }

      @Override
      public void onRefreshEnabled(boolean enable) {

      }

      @Override
      public void onStateChanged(boolean isOpaqueStatusBar) {

      }

      @Override
      public void onLoadingChanged(boolean isLoading) {

      }

      @Override
      public void onJsMessage(String msg) {
        // 解析顶部 title_bar 与导航栏的颜色
        if (StringUtils2.isEmpty(msg) || rlTop == null) {
          return;
        }
        try {
          // A malformed message throws inside parseObject and is caught below, so bad input only
          // prints a stack trace.
          NavBean navBean = JSON.parseObject(msg, NavBean.class);
          if (navBean != null) {
            getActivity().runOnUiThread(new Runnable() {
              @Override
              public void run() {
                // Color.parseColor throws on an unknown colour string; because one try covers all
                // three views, a bad navigation colour also leaves the title colour unchanged.
                try {
                  if (rlTop != null) {
                    rlTop.setBackgroundColor(Color.parseColor(navBean.getNavigationColor()));
                  }
                  if (viewNavBar != null) {
                    viewNavBar.setBackgroundColor(Color.parseColor(navBean.getNavigationColor()));
                  }
                  if (title_bar != null) {
                    title_bar.setTextColor(Color.parseColor(navBean.getTitleColor()));
                  }
                } catch (Exception e) {
                  e.printStackTrace();
                }
              }
            });
          }
        } catch (Exception e) {
          e.printStackTrace();
        }

      }
    });

    // Initial state before any load: a no-network view when offline, otherwise the loading view.
    if (!NetworkUtil.isNetworkAvailable()) {
      emptyView.showNoNet();
    } else {
      emptyView.showLoading(true);
    }

    refreshLayout.setOnRefreshListener(layout -> onPullRefresh(layout));
    this.webView.setOnWebScrollChangeListener(this);
    this.webView.setOnTouchListener((v, event) -> onWebTouch(v, event));
  }

  /**
   * Both the refresh and load-more states are finished at once, so the indicator closes without
   * waiting for the page to load.
   */
  private void onPullRefresh(RefreshLayoutHandle layout) {
    loadPageUrl();
    refreshLayout.finishLoadMore();
    refreshLayout.finishRefresh();
  }

  /**
   * 触摸时，WebView 需要阻止父层 ViewGroup 拦截处理
   */
  private boolean onWebTouch(View v, MotionEvent event) {
    int action = event.getAction();
    switch (action) {
      case MotionEvent.ACTION_DOWN:
        touchY = event.getY();
        break;
      case MotionEvent.ACTION_MOVE:
        // While script has reported a scroll state, the view two levels up is asked not to
        // intercept, so the page scrolls instead of the outer layout.
        webView.getParent().getParent().requestDisallowInterceptTouchEvent(touchState > -1);
        break;
      case MotionEvent.ACTION_UP:
        // Lifting the finger clears the state and lets the outer layout intercept again.
        touchState = -1;
        webView.getParent().getParent().requestDisallowInterceptTouchEvent(false);
        break;
    }
    // Returning false leaves the event to the web view's own handling.
    return false;
  }


  public final boolean isWeeklyRankUrl() {
    return StringUtils2.isNotEmpty(url) && url.contains("rank/list/weekly");
  }

  private void updateTitle(WebView view, String webTitle) {
    // The title is taken from the page only while titleName is empty, so the first non-empty page
    // title is kept and later ones are ignored.
    if (title_bar != null && StringUtils2.isEmpty(titleName) && StringUtils2.isNotEmpty(webTitle)) {
      titleName = webTitle;
      if (StringUtils2.isNotEmpty(webTitle)) {
        title_bar.setText(titleName);
      }
    }
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle bundle = getArguments();
    if (bundle != null) {
      url = bundle.getString("url");
      Logger5.log(TAG, "url:" + url);
    }
  }

  public String cachedUrl;

  public final void loadPageUrl() {
    webView.setIsCanJSClick(false);
    if (StringUtils2.isNotEmpty(query)) {
      try {
        // The query is appended with "&", so url is expected to already carry a "?" part;
        // URLEncoder turns "a b" into "a+b".
        webView.loadUrl(url + "&query=" + URLEncoder
            .encode(query, "UTF-8"));
      } catch (UnsupportedEncodingException e) {
        e.printStackTrace();
      }
    } else {
      webView.loadUrl(url);
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Pairs with the registration in onViewCreated, so events stop once the view is gone.
    EventBus.getDefault().unregister(this);
  }

  @Subscribe
  public void onLogInOut(LogInOutEvent logInOutEvent) {
    loginChanged = true;
    if (logInOutEvent != null && refreshLayout != null && webView != null) {
      // The reload only happens if the first load has already run; see scheduleDelayedReload.
      scheduleDelayedReload();
    }
  }

  /**
   * Both flags must be true for the first load; needReload becomes true only after it, enabling
   * later delayed reloads.
   */
  public boolean viewCreated = false;
  public boolean userVisible = false;
  public boolean needReload = false;

  /**
   * Bound to the looper of the thread that constructs the fragment; delayed loads run there.
   */
  public Handler mainHandler = new Handler(Looper.myLooper());

  public void setSearchQuery(String query) {
    this.query = query;
    scheduleDelayedReload();
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    EventBus.getDefault().register(this);
    viewCreated = true;
    loadWhenReady();
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    this.userVisible = isVisibleToUser;
    if (isVisibleToUser) {
      if (url != null) {
        pageTrace.path = url;
      }
      // Start of the viewing interval; -1 means no interval is being timed.
      view_start_time = SystemClock.elapsedRealtime();
      AnalysisConstants.setTrace(pageTrace, AnalysisConstants.getReferer());
      LogReportUtils.uploadPageView();
      if (loginChanged && refreshLayout != null && webView != null) {
        scheduleDelayedReload();
        loginChanged = false;
      }
    } else {
      if (view_start_time != -1) {
        // Integer seconds: 2500 ms of viewing gives 2.
        long total_time = (SystemClock.elapsedRealtime() - view_start_time) / 1000;
        Map<String, Object> event = new HashMap<>();
        event.put("totalTime", total_time);
        LogReportUtils.uploadEventWithDuration("page_view_time", event, pageTrace, referer,
            total_time);
        view_start_time = -1;
      }

      // Leaving while the keyboard is up restores the content to the full measured height, undoing
      // the keyboard shrink.
      if (keyboardShown && contentLayoutParams != null && contentView != null && webViewMaxHeight > 0) {
        contentLayoutParams.height = webViewMaxHeight;
        contentView.requestLayout();
      }
    }
    // Called in both branches, but it can only load when userVisible was just set to true.
    loadWhenReady();
  }

  public final void loadWhenReady() {
    if (viewCreated && userVisible) {
      if (emptyView != null) {
        emptyView.playLoadingAnimation();
      }
      // Clearing both flags makes this a one-time load; later visibility changes or view creations
      // need both flags set again.
      userVisible = false;
      viewCreated = false;
      needReload = true;
      loadPageUrl();
    }
  }

  public final void scheduleDelayedReload() {
    // Before the first load this does nothing, so early login events or queries only take effect
    // through the first load itself.
    if (needReload) {
      mainHandler.postDelayed(new Runnable() {
        @Override
        public void run() {
          loadPageUrl();
        }
      }, 300);
    }
  }

  @Override
  public void upVisibleChange(boolean visible) {
    super.upVisibleChange(visible);
  }

}
