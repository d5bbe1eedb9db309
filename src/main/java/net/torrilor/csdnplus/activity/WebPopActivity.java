/*
 * Shows the URL from the intent extra "url" in a web view on a panel that slides up from the
 * bottom of a translucent window and slides back down to close. onCreate loads the page, positions
 * the panel and starts the slide-in. When the web view has no X5 extension, it also installs a
 * keyboard observer that resizes the root view. Back presses and taps on popContentLayout both go
 * through onBackPressed, which slides the panel down; the end of that animation finishes the
 * activity. isShowing, set as each animation starts, stops a direction from running twice.
 */
package net.torrilor.csdnplus.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNEmptyView;
import net.torrilor.csdnplus.dataviews.webview.CWebView;
import net.torrilor.roundview.RoundFrameLayout;

import unnamed.DensityUtils4;
import unnamed.KeyboardHeightObserver;
import unnamed.Route;
import unnamed.SimpleLoadListener;
import unnamed.StatusBarUtils;
import unnamed.StringUtils2;
import unnamed.WebViewBridge;

/**
 * @ClassName WebPopActivity
 * @Description 网页Pop中转页面
 */
@Route(path = "/web/pop")
public class WebPopActivity extends AppCompatActivity {

    //地址url
    public String url;
    //webview
    public CWebView webView;

    //页面内容区域view
    public RelativeLayout contentLayout;

    //emptyview，作为loading使用
    public CSDNEmptyView emptyView;

    //缓冲承载层Layout
    public RoundFrameLayout emptyContainer;

    //popContentLayout用以添加点击事件关闭页面
    public FrameLayout popContentLayout;

    //当前页面是否在展示
    public boolean isShowing;
    //屏幕高度
    public int screenHeight;

    //contentView 和 contentLayoutParams用于键盘弹出时调整根布局高度
    public View contentView;
    /**
     * Held so the keyboard callback can change the root's height in place.
     */
    public ViewGroup.LayoutParams contentLayoutParams;

    //页面可用高度 contentTop用于记录目前内容layout的位置
    public int contentTop;
    /**
     * Screen height plus status bar height; the root's height when no keyboard is shown.
     */
    public int availableHeight;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Sets the fade-in for this activity's opening; onPause sets the matching fade-out.
        overridePendingTransition(R.anim.activity_alpha_in, 0);
        // The theme must be set before super.onCreate and setContentView to apply to the inflated
        // layout; CSDNApp.isDayMode picks the day or night style.
        setTheme(CSDNApp.isDayMode ? R.style.ScreenTrans : R.style.ScreenTrans_Night);
        super.onCreate(savedInstanceState);
        // The content extends under the translucent status bar, and the status bar height is added
        // back into topMargin and availableHeight below.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(R.layout.activity_web_pop);
        //获取传输的URL
        if (getIntent() != null) {
            url = getIntent().getStringExtra("url");
        }
        webView = findViewById(R.id.view_c_wv);
        contentLayout = findViewById(R.id.rl_wv_content);
        emptyView = findViewById(R.id.empty_view);
        emptyContainer = findViewById(R.id.frag_empty);
        popContentLayout = findViewById(R.id.frag_pop_content);
        emptyView.showLoading(false);

        // With no URL to show, the page finishes.
        if (StringUtils2.isEmpty(url)) {
            finish();
        }
        screenHeight = DensityUtils4.getScreenHeight(this);
        //初始位置设置在屏幕下面
        int webLayoutHeight = (int) (screenHeight * 0.87684727f + DensityUtils4.dpToPx(76f));
        //重新设置RL的顶部起始位置
        FrameLayout.LayoutParams webLayoutParams = (FrameLayout.LayoutParams) contentLayout.getLayoutParams();
        // Example: screenHeight 2000 and dpToPx(76f) of 228 give webLayoutHeight (int)(1753.69 +
        // 228) = 1981, so with a 72 px status bar topMargin is 2000 - 1981 + 72 = 91. The existing
        // params object is changed in place.
        webLayoutParams.topMargin = screenHeight - webLayoutHeight + StatusBarUtils.getStatusBarHeight(this);
        // Hides the loading placeholder as soon as any page load starts, not when it completes.
        webView.setWebClientCallback(new SimpleLoadListener() {
            @Override
            public void onLoadStart(WebViewBridge webView, String url) {
                super.onLoadStart(webView, url);
                emptyContainer.setVisibility(View.GONE);
            }
        });
        webView.reloadUrl(url);
        // Slide-in: isShowing is still false and fromY is non-zero, so the guard lets it run,
        // moving the panel from screenHeight to 0 and setting isShowing to true.
        animateTranslation(contentLayout, screenHeight, 0);
        contentLayout.setVisibility(View.VISIBLE);
        // initView reads screenHeight, so it must follow the assignment above.
        initView();
        popContentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //设置点击任意位置都可以关闭当前页面
                onBackPressed();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
    }

    public final void animateTranslation(View view, float fromY, float toY) {
        // Since && binds tighter than ||, this skips a show (toY 0) while already showing and a
        // hide starting at 0 while hidden, so the same direction never starts twice in a row.
        if (isShowing && toY == 0 || !isShowing && fromY == 0) return;
        ObjectAnimator objAnim = ObjectAnimator.ofFloat(view, "translationY", fromY, toY);
        // 200 ms in both directions.
        objAnim.setDuration(200);
        objAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Only the hide animation starts at 0, so only its end finishes the activity.
                if (fromY == 0) {
                    finish();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        objAnim.start();
        // Set right after start, not at animation end, so a back press during the slide-down
        // already sees isShowing false.
        isShowing = toY == 0;
    }

    //X5扩展为空时返回true，此时由initView自行调整键盘弹出后的布局高度
    public final boolean isX5Available() {
        if (getWindow() == null) return false;
        int flags = getWindow().getAttributes().flags;
        return webView.getX5Extension() == null;
    }

    /**
     * Runs only when isX5Available returns true. It records the first child of
     * android.R.id.content with its params and sets availableHeight to screen plus status bar
     * height. It then attaches a KeyboardHeightObserver whose callback rewrites that child's
     * height.
     */
    public final void initView() {
        if (isX5Available()) {
            FrameLayout content = findViewById(android.R.id.content);
            contentView = content.getChildAt(0);
            contentLayoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
            availableHeight = screenHeight + StatusBarUtils.getStatusBarHeight(this);
            KeyboardHeightObserver observer = new KeyboardHeightObserver(this);
            observer.setKeyboardListener(new KeyboardHeightObserver.KeyboardListener() {
                @Override
                public void onKeyboardChanged(boolean keyboardOpen, int keyboardHeight) {
                    // Nothing is resized once the webView field is null.
                    if (getWebView(WebPopActivity.this) == null) return;
                    View focused = getCurrentFocus();
                    // Resizing happens only while the web view's own view holds focus; in every
                    // other case the root goes back to full availableHeight.
                    if (focused == getWebView(WebPopActivity.this).getView()) {
                        // contentTop is taken once, from the panel's on-screen y at index 1 of
                        // getLocationOnScreen, on the first event that finds it at 0 or below;
                        // later events reuse it.
                        if (getContentTop(WebPopActivity.this) <= 0) {
                            int arrayCorss[] = new int[2];
                            getContentLayout(WebPopActivity.this).getLocationOnScreen(arrayCorss);
                            setContentTop(WebPopActivity.this, arrayCorss[1]);
                        }
                        if (keyboardOpen) {
                            // Example: availableHeight 2072, contentTop 91 and panel height 1981
                            // give bottomGap 0, so an 800 px keyboard makes the root 2072 - 800 +
                            // 0 = 1272 px tall; a non-zero gap below the panel is kept on top of
                            // that.
                            int bottomGap = getAvailableHeight(WebPopActivity.this) - (getContentTop(WebPopActivity.this) + getContentLayout(WebPopActivity.this).getMeasuredHeight());
                            getContentLayoutParams(WebPopActivity.this).height = getAvailableHeight(WebPopActivity.this) - keyboardHeight + bottomGap;
                        } else {
                            getContentLayoutParams(WebPopActivity.this).height = getAvailableHeight(WebPopActivity.this);
                        }
                    } else {
                        getContentLayoutParams(WebPopActivity.this).height = getAvailableHeight(WebPopActivity.this);
                    }
                    // The height assigned above only takes effect after this layout request.
                    getContentView(WebPopActivity.this).requestLayout();
                }
            });
        }
    }


    @Override
    public void onBackPressed() {
        // While shown, slides the panel down by its own measured height and finishes when that
        // animation ends; once hidden, falls back to default back handling.
        if (isShowing) {
            animateTranslation(contentLayout, 0, contentLayout.getMeasuredHeight());
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onPause() {
        // Sets the fade-out used as the activity leaves.
        overridePendingTransition(0, R.anim.activity_alpha_out);
        super.onPause();
    }

    /**
     * Static accessors that take the activity explicitly; the keyboard callback in initView reads
     * and writes state through them.
     */
    public static RoundFrameLayout getEmptyContainer(WebPopActivity activity) {
        return activity.emptyContainer;
    }

    public static View getContentView(WebPopActivity activity) {
        return activity.contentView;
    }

    public static int getAvailableHeight(WebPopActivity activity) {
        return activity.availableHeight;
    }

    public static int getContentTop(WebPopActivity activity) {
        return activity.contentTop;
    }

    public static RelativeLayout getContentLayout(WebPopActivity activity) {
        return activity.contentLayout;
    }

    public static CWebView getWebView(WebPopActivity activity) {
        return activity.webView;
    }

    public static void setContentTop(WebPopActivity activity, int i) {
        activity.contentTop = i;
    }

    public static ViewGroup.LayoutParams getContentLayoutParams(WebPopActivity activity) {
        return activity.contentLayoutParams;
    }
}
