/*
 * Builds a creator dashboard screen: a header with avatar, join-day count and three stat tiles, a
 * horizontal shortcut list taken from cached app config, a banner, a notice line, and a four-tab
 * pager of creation lists with a search entry. onCreate binds the views, builds the tabs and wires
 * the clicks, then starts two asynchronous requests. Their callbacks fill the stat tiles, banner
 * and notice, and store the PC link in authUrl, which a header click reads later. Activity and
 * permission results hand photo selection, crop and upload steps to personalEditHolder. The
 * activity registers with EventBus in onCreate and unregisters in onDestroy so post events can
 * start the upload indicator.
 */
package net.torrilor.csdnplus.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.CreationCenterNumBean;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.event.BlinkPostEvent;
import net.torrilor.csdnplus.dataviews.BlinkUploadPicView;
import net.torrilor.csdnplus.dataviews.feed.FeedFragmentPagerAdapter;
import net.torrilor.csdnplus.module.creationList.CreationListFragment;
import net.torrilor.csdnplus.module.creationcenteractivity.BannerBean;
import net.torrilor.csdnplus.module.creationcenteractivity.CreationBanner;
import net.torrilor.csdnplus.module.creationcenteractivity.CreationCenterActivityAdapter;
import net.torrilor.csdnplus.module.creationcenteractivity.CreationCenterBannerBean;
import net.torrilor.csdnplus.module.follow.bean.AppConfigBean;
import net.torrilor.csdnplus.module.home.SendDialogFragment;
import net.torrilor.csdnplus.module.live.personal.edit.LivePersonalEditHolder;
import net.torrilor.csdnplus.module.search.CreationSearchActivity;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;
import net.torrilor.roundview.RoundImageView;
import net.torrilor.roundview.RoundLinearLayout;
import net.torrilor.view.tablayout.SlidingTabLayout;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ApiClient;
import unnamed.BlinkPostManager;
import unnamed.DeepLinkRouter;
import unnamed.ImageLoader2;
import unnamed.LoginInterceptor;
import unnamed.LoginNavigator;
import unnamed.RedPacketConfigHelper;
import unnamed.StatusBarUtils;
import unnamed.UserDetailPrefs;
import unnamed.UserSession;
import org.greenrobot.eventbus.Subscribe;
import retrofit2.Response;
import retrofit2.Call;
import com.sankuai.waimai.router.annotation.RouterUri;
import org.greenrobot.eventbus.EventBus;
import retrofit2.Callback;

/**
 * 创作中心
 */
@RouterUri(path = "/creation/center", interceptors = LoginInterceptor.class)
public class CreationCenterActivity extends BaseActivity {
    private RelativeLayout backLayout;
    private TextView titleText;

    private LinearLayout createText;
    private SlidingTabLayout slidingTabLayout;
    private ViewPager viewPager;
    private FeedFragmentPagerAdapter pagerAdapter;
    private ImageView searchButton;

    /**
     * Created at the end of onCreate with the "type.creation" tag and added as a lifecycle
     * observer; onActivityResult and onRequestPermissionsResult call into it, so it must exist
     * before any of those results arrive.
     */
    private LivePersonalEditHolder personalEditHolder;

    /**
     * 查看数据
     */
    private LinearLayout viewCountLayout;

    /**
     * 收益
     */
    private LinearLayout earningsCountLayout;

    /**
     * 粉丝
     */
    private LinearLayout fanCountLayout;

    /**
     * 查看点击
     */
    private ImageView viewCountNextIcon;
    /**
     * 收益
     */
    private ImageView earningsCountNextIcon;
    /**
     * 粉丝
     */
    private ImageView fanCountNextIcon;


    /**
     * 文章查看数
     */
    private TextView viewCountText;

    /**
     * 文章查看昨日数
     */
    private TextView yesterdayViewCountText;

    /**
     * 文章粉丝数
     */
    private TextView fanCountText;

    /**
     * 文章粉丝昨日数
     */
    private TextView yesterdayFanCountText;

    /**
     * 文章收益
     */
    private TextView earningsCountText;

    /**
     * 文章收益昨日数
     */
    private TextView yesterdayEarningsCountText;


    /**
     * 头像
     */
    private RoundImageView headImage;

    /**
     * 加入天数
     */
    private TextView headText;

    /**
     * PC端链接
     */
    private RoundLinearLayout pcLayout;
    /**
     * Stays null until the banner response carries data; the PC layout click reads it only at
     * click time, so taps before the response, or when it is empty, open nothing.
     */
    private String authUrl;

    /**
     * 公告
     */
    private LinearLayout noticeLayout;
    /**
     * Shown and hidden together with noticeLayout and announcementText in the banner callback.
     */
    private View noticeLine;

    /**
     * 公告文字
     */
    private TextView announcementText;


    /**
     * banner
     */
    private CreationBanner bannerView;

    /**
     * banner 最外层
     */
    private RoundLinearLayout bannerLayout;

    /**
     * 横向列表
     **/
    private RecyclerView recycleList;
    /**
     * 横向列表最外层布局
     **/
    private RoundLinearLayout recycleListLayout;

    /**
     * 应用配置中的写作中心列表
     **/
    private List<AppConfigBean.ConfigBean.ListBean> writingCenterList;

    /**
     * Passed to StatusBarUtils together with the day-mode flag when the status bar style is set.
     */
    private View headView;

    /**
     * Started by postSuccess when a post event asks to show uploading.
     */
    private BlinkUploadPicView blinkUploadPicView;


    /**
     * Index-parallel with fragments and handed to the same pager adapter; the search click reads a
     * title by the pager's current index, so both lists must keep the same order.
     */
    List<String> tabTitles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.activity_creation_center;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; without it postSuccess would never receive
        // BlinkPostEvent.
        EventBus.getDefault().register(this);

        // Sets the inherited page trace for this screen before any view work.
        current = new PageTrace("creation.center", "app.example/creation/center");

        blinkUploadPicView = findViewById(R.id.view_blink_upload_pic);
        headView = findViewById(R.id.view_head);

        slidingTabLayout = findViewById(R.id.slide_tab);
        viewPager = findViewById(R.id.vp_pc);
        titleText = findViewById(R.id.tv_title);
        backLayout = findViewById(R.id.rl_back);
        createText = findViewById(R.id.ll_create);
        searchButton = findViewById(R.id.ll_search_personal);


        recycleList = findViewById(R.id.recycle_list);
        recycleListLayout = findViewById(R.id.recycle_list_rl);


        viewCountLayout = findViewById(R.id.ll_view_count);
        earningsCountLayout = findViewById(R.id.ll_earnings_count);
        fanCountLayout = findViewById(R.id.ll_fan_count);

        viewCountNextIcon = findViewById(R.id.ll_view_count_next);
        earningsCountNextIcon = findViewById(R.id.ll_earnings_count_next);
        fanCountNextIcon = findViewById(R.id.ll_fan_count_next);


        viewCountText = findViewById(R.id.tv_view_count);
        yesterdayViewCountText = findViewById(R.id.tv_y_view_count);

        fanCountText = findViewById(R.id.tv_fan_count);
        yesterdayFanCountText = findViewById(R.id.tv_y_fan_count);

        earningsCountText = findViewById(R.id.tv_earnings_count);
        yesterdayEarningsCountText = findViewById(R.id.tv_y_earnings_count);

        headImage = findViewById(R.id.iv_head);
        headText = findViewById(R.id.tv_head);

        pcLayout = findViewById(R.id.ll_pc);

        noticeLayout = findViewById(R.id.notice_ll);
        noticeLine = findViewById(R.id.notice_line);
        announcementText = findViewById(R.id.tv_announcement);

        bannerView = findViewById(R.id.banner);
        bannerLayout = findViewById(R.id.rl_banner);


        titleText.setText("创作中心");

        StatusBarUtils.setStatusBarMode(this, CSDNApp.isDayMode, headView);


        // Must run after viewPager and slidingTabLayout are found, because it attaches the adapter
        // and tab strip to them.
        initFragments();

        backLayout.setOnClickListener(v -> {
            finish();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Search is hidden only on page index 1, the second tab ("专栏"), and shown on the
                // other three.
                searchButton.setVisibility(i == 1 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });


        searchButton.setOnClickListener(v -> {
            Intent intent = new Intent(CreationCenterActivity.this, CreationSearchActivity.class);
            // On index 1 no "tagTitle" extra is added; on other tabs the current title is passed,
            // e.g. index 2 sends "下载".
            if (viewPager.getCurrentItem() != 1) {
                intent.putExtra("tagTitle", tabTitles.get(viewPager.getCurrentItem()));
            }
            CreationCenterActivity.this.startActivity(intent);
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });

        createText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalysisTrackingUtils.trackReleaseClick("创作中心");
                // The dialog is created before the config check so the asynchronous callback shows
                // the same instance.
                SendDialogFragment dialog = new SendDialogFragment();
                // With no cached config, the dialog appears only after a successful request that
                // returns a non-null config; on failure the tap shows nothing. Any exception from
                // loading or showing in the callback is caught and printed.
                if (RedPacketConfigHelper.appConfig == null) {
                    RedPacketConfigHelper.requestConfig(new RedPacketConfigHelper.ConfigCallback() {
                        @Override
                        public void onFailure(Throwable throwable) {

                        }

                        @Override
                        public void onSuccess(AppConfigBean config) {
                            if (config != null) {
                                try {
                                    dialog.loadConfig();
                                    dialog.show(CreationCenterActivity.this.getSupportFragmentManager(), "");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                } else {
                    dialog.loadConfig();
                    dialog.show(CreationCenterActivity.this.getSupportFragmentManager(), "");
                }
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });


        // Reads the cached app config at this moment; if RedPacketConfigHelper.appConfig is still
        // null here, the shortcut list stays hidden for this activity instance even if the config
        // loads later.
        loadHeaderContent();

        // Stats load independently of the banner request; either may finish first.
        loadCreatorStats();
        personalEditHolder = new LivePersonalEditHolder(this, "type.creation");
        addLifecycleObserver(personalEditHolder);
    }

    /**
     * Builds four CreationListFragment pages, each given a numeric type and a channel label equal
     * to its tab title, then binds the pager and tab strip.
     */
    private void initFragments() {
        tabTitles.add("文章");
        tabTitles.add("专栏");
        tabTitles.add("下载");
        tabTitles.add("问答");
        //　文章
        CreationListFragment articleListFragment = new CreationListFragment();
        articleListFragment.setType(60211);
        articleListFragment.setChannel4("文章");
        fragments.add(articleListFragment);

        //专栏
        CreationListFragment layListFragment = new CreationListFragment();
        layListFragment.setType(60217);
        layListFragment.setChannel4("专栏");
        fragments.add(layListFragment);

        // 下载
        CreationListFragment downloadListFragment = new CreationListFragment();
        downloadListFragment.setType(60213);
        downloadListFragment.setChannel4("下载");
        fragments.add(downloadListFragment);

        // 问答
        CreationListFragment qFragment = new CreationListFragment();
        qFragment.setType(60214);
        qFragment.setChannel4("问答");
        fragments.add(qFragment);

        // Fragments and titles are passed as parallel lists, so page i shows tabTitles.get(i).
        pagerAdapter = new FeedFragmentPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        // A limit equal to the page count (4) keeps every page alive, so switching tabs does not
        // recreate the lists.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(pagerAdapter);
        slidingTabLayout.setViewPager(viewPager);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On ACTION_DOWN, if the focused view is an EditText and the touch lies outside it, the
        // soft keyboard is hidden before normal dispatch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutsideEditText(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // v is non-null here because isTouchOutsideEditText returns false for anything
                    // that is not an EditText, including null.
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // Other actions go to the window first and fall back to onTouchEvent only when the window
        // does not consume them.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Compares the touch point with the focused view's rectangle from getLocationOnScreen.
     * Example: an EditText at left 100, top 400, width 200, height 50 spans x 100..300 and y
     * 400..450; a touch at (50, 420) returns true, one at (150, 420) returns false. Points exactly
     * on an edge count as inside.
     */
    private boolean isTouchOutsideEditText(View v, MotionEvent ev) {
        if (v instanceof EditText) {
            int[] leftTop = {0, 0};
            v.getLocationOnScreen(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();

            return ev.getX() < left || ev.getX() > right || ev.getY() < top || ev.getY() > bottom;
        }
        return false;
    }

    /**
     * A null body or null data leaves the stat texts at their layout defaults and the tiles
     * without click handlers; network failure is ignored the same way.
     */
    private void loadCreatorStats() {
        ApiClient.getCreationDataApi().getCreationCenterNum().enqueue(new Callback<ResponseResult<CreationCenterNumBean>>() {
            @Override
            public void onResponse(Call<ResponseResult<CreationCenterNumBean>> call,
                                   Response<ResponseResult<CreationCenterNumBean>> response) {
                if (response.body() == null || response.body().data == null) {
                    return;
                }
                CreationCenterNumBean creationCenterNum = response.body().data;
                // Both calls use the same bean; bindStatClicks also sets which arrow icons show.
                bindStatClicks(creationCenterNum);
                updateStatsFromBean(creationCenterNum);
            }

            @Override
            public void onFailure(Call<ResponseResult<CreationCenterNumBean>> call,
                                  Throwable t) {
            }
        });
    }

    /**
     * 加载头像、横向列表、banner和公告
     */
    public void loadHeaderContent() {
        ImageLoader2.getInstance().loadImage(this, headImage, UserDetailPrefs.getAvatar());
        // The join-day value is inserted into the greeting exactly as returned, with no
        // formatting.
        String day = UserSession.getJoinDays();
        headText.setText("今天是你加入ExampleSite的第" + day + "天");

        // The listener is set now but reads authUrl on each click, so it picks up the value the
        // banner callback stores later.
        pcLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(authUrl)) {
                    DeepLinkRouter.openUrl(CreationCenterActivity.this, authUrl, null);
                }
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });

        AppConfigBean appConfig = RedPacketConfigHelper.appConfig;

        // The list is shown only when the config, its writing-center entry and that entry's list
        // are all non-null and the list has at least one item; otherwise both the list and its
        // outer layout are hidden.
        if (appConfig != null && appConfig.getWriting_center() != null && appConfig.getWriting_center().getList() != null && appConfig.getWriting_center().getList().size() > 0) {
            recycleListLayout.setVisibility(View.VISIBLE);
            recycleList.setVisibility(View.VISIBLE);

            writingCenterList = appConfig.getWriting_center().getList();

            recycleList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            CreationCenterActivityAdapter adapter = new CreationCenterActivityAdapter(this);
            recycleList.setAdapter(adapter);
            // A click logs the item text, then opens the item's Android URL if the user is logged
            // in, otherwise opens the login page; position indexes writingCenterList.
            adapter.setData(writingCenterList, new CreationCenterActivityAdapter.OnItemClickListener() {
                @Override
                public void onClick(int position) {

                    AnalysisTrackingUtils.trackContentCenterClick(writingCenterList.get(position).getText());

                    if (UserSession.isLoggedIn()) {
                        DeepLinkRouter.openUrl(CreationCenterActivity.this, writingCenterList.get(position).getAndroidUrl(), null);
                    } else {
                        LoginNavigator.openLoginPage(CreationCenterActivity.this);
                    }
                }
            });

        } else {
            recycleListLayout.setVisibility(View.GONE);
            recycleList.setVisibility(View.GONE);
        }


        // One response feeds three parts: the banner list, authUrl and the public notice, each
        // checked separately.
        ApiClient.getCreationBannerApi().getCreationCenterBanner().enqueue(new Callback<ResponseResult<CreationCenterBannerBean>>() {
            @Override
            public void onResponse(Call<ResponseResult<CreationCenterBannerBean>> call,
                                   Response<ResponseResult<CreationCenterBannerBean>> response) {
                // The banner and its outer layout are shown only for a non-empty banner list; a
                // null or empty list hides both.
                if (response.body() != null && response.body().getData() != null
                        && response.body().getData().getBannerList() != null
                        && response.body().getData().getBannerList().size() > 0) {
                    ArrayList<BannerBean> bannerBeans = response.body().getData().getBannerList();
                    bannerView.setBannerList(bannerBeans);
                    bannerView.setVisibility(View.VISIBLE);
                    bannerLayout.setVisibility(View.VISIBLE);
                } else {
                    bannerView.setVisibility(View.GONE);
                    bannerLayout.setVisibility(View.GONE);
                }

                // authUrl is overwritten whenever data is present, so a response whose auth URL is
                // null clears an earlier value.
                if (response.body() != null && response.body().getData() != null) {
                    authUrl = response.body().getData().getAuthUrl();
                }
                // A missing body, data or notice hides all three notice views and ends the
                // callback.
                if (response.body() == null || response.body().getData() == null || response.body().getData().getPublicNotice() == null) {
                    noticeLayout.setVisibility(View.GONE);
                    noticeLine.setVisibility(View.GONE);
                    announcementText.setVisibility(View.GONE);
                    return;
                }
                CreationCenterBannerBean.PublicNoticeBean publicNotice = response.body().getData().getPublicNotice();
                announcementText.setText(publicNotice.getTitle());

                noticeLayout.setVisibility(View.VISIBLE);
                noticeLine.setVisibility(View.VISIBLE);
                announcementText.setVisibility(View.VISIBLE);

                // The listener captures the notice object from this response, so it opens that
                // notice's URL.
                noticeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DeepLinkRouter.openUrl(CreationCenterActivity.this, publicNotice.getUrl(), null);
                        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                    }
                });
            }

            // On failure the banner, notice views and authUrl keep their previous state.
            @Override
            public void onFailure(Call<ResponseResult<CreationCenterBannerBean>> call, Throwable t) {
            }
        });


    }

    /**
     * Copies the six preformatted strings into the text views; a null string shows as empty text.
     */
    private void updateStatsFromBean(CreationCenterNumBean bean) {
        viewCountText.setText(bean.getViewTotalAmountStr());
        yesterdayViewCountText.setText(bean.getYdayViewAmountStr());

        fanCountText.setText(bean.getFansTotalAmountStr());
        yesterdayFanCountText.setText(bean.getYdayFansAmountStr());

        earningsCountText.setText(bean.getProfitTotalAmountStr());
        yesterdayEarningsCountText.setText(bean.getYdayProfitAmountStr());
    }

    /**
     * Each tile opens its own URL only when that URL is non-empty; a tile with an empty URL only
     * records the click.
     */
    private void bindStatClicks(CreationCenterNumBean bean) {
        viewCountLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(bean.getContentUrl())) {
                    DeepLinkRouter.openUrl(CreationCenterActivity.this, bean.getContentUrl(), null);
                }
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });

        earningsCountLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(bean.getProfitUrl())) {
                    DeepLinkRouter.openUrl(CreationCenterActivity.this, bean.getProfitUrl(), null);
                }
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });

        fanCountLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(bean.getFansUrl())) {
                    DeepLinkRouter.openUrl(CreationCenterActivity.this, bean.getFansUrl(), null);
                }
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });

        // An arrow shows exactly when its tile's URL is non-empty, so arrows mark the tiles that
        // navigate.
        viewCountNextIcon.setVisibility(!TextUtils.isEmpty(bean.getContentUrl()) ? View.VISIBLE : View.GONE);
        fanCountNextIcon.setVisibility(!TextUtils.isEmpty(bean.getFansUrl()) ? View.VISIBLE : View.GONE);
        earningsCountNextIcon.setVisibility(!TextUtils.isEmpty(bean.getProfitUrl()) ? View.VISIBLE : View.GONE);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1001024 goes to BlinkPostManager with the raw data before the switch, without
        // checking resultCode.
        if (requestCode == 1001024) {
            BlinkPostManager.handleSelectionResult(this, data);
            return;
        }
        switch (requestCode) {
            case 14002:
                // A null data returns early; resultCode is not checked. The returned Uri is stored
                // in the holder before the crop intent is built, and any exception there is caught
                // and printed.
                if (data == null) return;
                try {
                    personalEditHolder.setPhotoUri(data.getData());
                    startActivityForResult(personalEditHolder.createCropIntent(), 14003);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 14001:
                // Only RESULT_OK continues; the crop starts directly without setting a Uri here.
                if (resultCode != RESULT_OK) return;
                startActivityForResult(personalEditHolder.createCropIntent(), 14003);
                break;
            // 14003 is the request code of both crop launches above, so its successful result
            // triggers the upload.
            case 14003:
                if (resultCode != RESULT_OK) return;
                personalEditHolder.uploadCover();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Upload starts only for request 14004 when at least one result is present and the first
        // is granted; a denial or empty results do nothing.
        if (requestCode == 14004 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            personalEditHolder.uploadHeadImageOnClick();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Counts a page view on every resume, including returns from screens opened here.
        AnalysisTrackingUtils.trackContentCenterPv();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistration comes after super.onDestroy; no events are delivered once this returns.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so the upload view can be touched directly; events without
     * showUploading set are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void postSuccess(BlinkPostEvent event) {
        if (event != null && event.showUploading) {
            blinkUploadPicView.startUpload();
        }
    }
}
