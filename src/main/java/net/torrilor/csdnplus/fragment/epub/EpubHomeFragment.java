/*
 * Hosts the ebook home screen: a carousel banner, a three-column grid of tag columns, a list of
 * recommended columns, a VIP promotion row and a two-tab pager of ebook lists. initView sizes the
 * banner and wires the grid and the tabs, while loadData starts three independent requests whose
 * callbacks reveal a section only when it has data. Each time the fragment becomes visible it
 * refreshes the VIP row and starts page timing, and when it is hidden again it reports the elapsed
 * seconds. The three VIP label strings are injected by the generated binding, and initData may
 * replace the open-VIP text with remote config text.
 */
package net.torrilor.csdnplus.fragment.epub;

import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindString;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.torrilor.analysis.AnalysisConstants;
import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.aspect.annotation.NeedLogin;
import net.torrilor.csdnplus.bean.ApolloConfigBean;
import net.torrilor.csdnplus.bean.MemberCarouselsBean;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.TabEntity;
import net.torrilor.csdnplus.bean.VipHeadBean;
import net.torrilor.csdnplus.bean.VipPermissionBean;
import net.torrilor.csdnplus.bean.epub.EpubColumn;
import net.torrilor.csdnplus.dataviews.EpubBanner;
import net.torrilor.csdnplus.dataviews.feed.FeedFragmentPagerAdapter;
import net.torrilor.csdnplus.dataviews.feed.adapter.EpubHomeTypeAdapter;
import net.torrilor.csdnplus.dataviews.feed.adapter.EpubRecommendHolder;
import net.torrilor.csdnplus.fragment.LazyFragment;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;
import net.torrilor.view.tablayout.CommonTabLayout;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.ApolloConfigStore;
import unnamed.DeepLinkRouter;
import unnamed.DensityUtils;
import unnamed.DisplayUtils;
import unnamed.HomeTabConfigUtil;
import unnamed.IndexListener;
import unnamed.LogReportUtils;
import unnamed.LoginUtils;
import unnamed.StringUtils;
import unnamed.StringUtils2;
import unnamed.CustomTabEntity;
import unnamed.CsdnWebLauncher;

public class EpubHomeFragment extends LazyFragment {

    /**
     * Both are passed as the type argument to getColumns, and loadColumns compares against them to
     * decide which section a response fills.
     */
    public static final String TAG_TYPE = "1";
    public static final String RECOMMEND_TYPE = "2";


    /**
     * These are assigned from string resources by EpubHomeFragment_ViewBinding when
     * ButterKnife.bind runs in onCreateView; they are package-private, and the binding, in the
     * same package, writes them directly.
     */
    @BindString(R.string.now_vip)
    String strNowVip;
    @BindString(R.string.epub_open_vip)
    String strOpenVip;
    @BindString(R.string.epub_vip_hint)
    String strVipHint;


    public EpubBanner banner;

    //购买会员相关
    public ImageView vipImage;
    public TextView vipHintText;
    public TextView vipTimeText;
    public TextView openVipText;

    public EpubHomeTypeAdapter typeAdapter;
    public RecyclerView tagRecyclerView;

    public LinearLayout recommendLayout;
    public LinearLayout recommendContainer;

    public CommonTabLayout tabLayout;
    public ViewPager contentPager;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_epub_home;
    }

    @Override
    public void initData() {

        // With no cached config the fetch is asynchronous and only its success callback may
        // override strOpenVip, while an error leaves it as is; because the binding also assigns
        // strOpenVip, a config value survives only if it is written after binding.
        if (ApolloConfigStore.getConfig() == null) {
            HomeTabConfigUtil.fetchAppConfig(new HomeTabConfigUtil.ApolloConfigCallback() {
                @Override
                public void onError(Throwable t) {

                }

                @Override
                public void onSuccess(ApolloConfigBean bean) {
                    ApolloConfigBean.EbookShowVip ebookListShowVipBean = bean.getEbookListShowVIP();
                    if (ebookListShowVipBean != null && StringUtils.isNotEmpty(ebookListShowVipBean.getShow_text())) {
                        strOpenVip = ebookListShowVipBean.getShow_text();
                    }
                }
            });

        } else {
            // On this path the cached config's show text replaces the default only if it is
            // non-empty.
            ApolloConfigBean.EbookShowVip ebookListShowVipBean = ApolloConfigStore.getConfig().getEbookListShowVIP();
            if (ebookListShowVipBean != null && StringUtils.isNotEmpty(ebookListShowVipBean.getShow_text())) {
                strOpenVip = ebookListShowVipBean.getShow_text();
            }
        }

    }

    @Override
    public void initView() {
        banner = view.findViewById(R.id.epub_banner);
        tagRecyclerView = view.findViewById(R.id.rv_tag);
        recommendLayout = view.findViewById(R.id.ll_recommend);
        recommendContainer = view.findViewById(R.id.ll_recommend_container);

        vipImage = view.findViewById(R.id.img_vip);
        vipHintText = view.findViewById(R.id.tv_vip_hint);
        vipTimeText = view.findViewById(R.id.tv_vip_time);
        openVipText = view.findViewById(R.id.tv_open_vip);

        tabLayout = view.findViewById(R.id.tab);
        contentPager = view.findViewById(R.id.vp_content);

        // The banner height is one third of the screen width less DensityUtils.dp2px(32f); for
        // example, a 1080 px screen where that call returns 96 gives 984 and, by integer division,
        // a height of 328.
        int width = DisplayUtils.getScreenWidth(getContext()) - DensityUtils.dp2px(32f);
        LinearLayout.LayoutParams bannerParams = (LinearLayout.LayoutParams) banner.getLayoutParams();

        bannerParams.height = width / 3;

        typeAdapter = new EpubHomeTypeAdapter(getContext());
        GridLayoutManager tagLayoutManager = new GridLayoutManager(getContext(), 3);
        tagLayoutManager.setSmoothScrollbarEnabled(true);
        tagRecyclerView.setLayoutManager(tagLayoutManager);
        tagRecyclerView.setAdapter(typeAdapter);
        tagRecyclerView.setHasFixedSize(true);
        tagRecyclerView.setNestedScrollingEnabled(false);

        setupTabs();

    }

    /**
     * Builds exactly two titles, two tab entries and two list fragments in the same order, so
     * index i means the same page in the tab strip, the titles and the pager; changing one count
     * without the others breaks that mapping.
     */
    public final void setupTabs() {
        List<String> titles = new ArrayList<>();
        titles.add(getResources().getString(R.string.epub_vip));
        titles.add(getResources().getString(R.string.epub_new));
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        tabEntities.add(new TabEntity(titles.get(0)));
        tabEntities.add(new TabEntity(titles.get(1)));
        tabLayout.setTabData(tabEntities);
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(EpubListFragment.newInstance(true, false, "2"));
        fragments.add(EpubListFragment.newInstance(true, false, "3"));
        FeedFragmentPagerAdapter adapter = new FeedFragmentPagerAdapter(getChildFragmentManager(), fragments, titles);
        contentPager.setAdapter(adapter);
        // Pager and tab strip are kept in sync both ways: a page swipe moves the tab indicator,
        // and a tab tap, through onSpanStart, moves the pager.
        contentPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                tabLayout.setCurrentTab(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        tabLayout.setOnTabSelectListener(new IndexListener() {
            @Override
            public void onSpanStart(int pos) {
                contentPager.setCurrentItem(pos);
            }

            @Override
            public void onSpanEnd(int pos) {

            }
        });
        // ViewPager starts on item 0 by default, so selecting tab 0 keeps both on the first page.
        tabLayout.setCurrentTab(0);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // current names this page for analytics; setUserVisibleHint passes it to the trace and to
        // the page-view and duration uploads.
        current = new PageTrace("ebook.home");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding here, after the base class builds the view, fills the @BindString fields and the
        // two click handlers, and those string fields read null before this runs.
        view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible refreshes the VIP row, records the start time and reports a page view
        // with the current referer.
        if (isVisibleToUser) {
            refreshVipInfo();
            view_start_time = SystemClock.elapsedRealtime();
            referer = AnalysisConstants.getReferer();
            AnalysisConstants.setTrace(current, referer);
            LogReportUtils.uploadPageView(null, current, referer);
        } else {
            // A value of -1 marks no open visit, so a hide without a matching show reports nothing
            // and a second hide is ignored; the duration is whole seconds by integer division, so
            // 12,700 ms gives 12.
            if (view_start_time != -1) {
                long duration = (SystemClock.elapsedRealtime() - view_start_time) / 1000;
                Map<String, Object> params = new HashMap<>();
                params.put("totalTime", duration);
                LogReportUtils.uploadEventWithDuration("page_view_time", params, current, referer, duration);
                view_start_time = -1;
            }
        }
    }


    @OnClick(R.id.rl_vip)
    @NeedLogin
    public void onOpenVipClick() {
        // Records the click for tracking and as an upload event, then opens the VIP page tagged
        // with the ebook_home_banner source.
        AnalysisTrackingUtils.trackVipClick("立即开通");
        LogReportUtils.uploadEvent("ebook_vip_banner_click","https://mall.acme.example/vip?referer=ebook_home_banner",null);
        CsdnWebLauncher.openVip(getContext(), "ebook_home_banner", false);
    }

    /**
     * The three requests run independently; their callbacks may arrive in any order, and each
     * touches only its own section.
     */
    @Override
    public void loadData() {
        loadCarousel();
        loadColumns(TAG_TYPE);
        loadColumns(RECOMMEND_TYPE);
    }

    public final void loadCarousel() {
        ApiClient.getMemberService().getCarousels().enqueue(new ApiCallback<ResponseResult<List<MemberCarouselsBean.CarouselsBean>>>() {
            @Override
            public void onFailure(ApiCall<ResponseResult<List<MemberCarouselsBean.CarouselsBean>>> call, Throwable t) {

            }

            @Override
            public void onResponse(ApiCall<ResponseResult<List<MemberCarouselsBean.CarouselsBean>>> call, ApiResponse<ResponseResult<List<MemberCarouselsBean.CarouselsBean>>> response) {
                // The banner keeps its layout-defined visibility unless a non-empty list arrives,
                // so failures and empty lists change nothing.
                if (response.body() != null && response.body().getData() != null && response.body().getData().size() > 0) {
                    List<MemberCarouselsBean.CarouselsBean> list = response.body().getData();
                    banner.setCarousels(list);
                    banner.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    public final void loadColumns(String type) {
        ApiClient.getEpubService().getColumns(type).enqueue(new ApiCallback<ResponseResult<List<EpubColumn>>>() {
            @Override
            public void onFailure(ApiCall<ResponseResult<List<EpubColumn>>> call, Throwable t) {

            }

            @Override
            public void onResponse(ApiCall<ResponseResult<List<EpubColumn>>> call, ApiResponse<ResponseResult<List<EpubColumn>>> response) {
                // The captured type, not the response, decides which section is filled, and each
                // section is shown only for a non-empty list.
                if (response.body() != null && response.body().getData() != null) {
                    if (TAG_TYPE.equals(type)) {
                        if (response.body().getData().size() > 0) {
                            tagRecyclerView.setVisibility(View.VISIBLE);
                            typeAdapter.setDatas(response.body().getData());
                        }
                    } else if (RECOMMEND_TYPE.equals(type)) {
                        if (response.body().getData().size() > 0) {
                            recommendLayout.setVisibility(View.VISIBLE);
                            List<EpubColumn> list = response.body().getData();
                            // Adds one inflated row per column in list order, and the holder gets
                            // true only for the last row; with three items only index 2 gets true.
                            for (int i = 0; i < list.size(); i++) {
                                View child = LayoutInflater.from(getContext()).inflate(R.layout.item_epub_recommend, null);
                                EpubRecommendHolder recommendHolder = new EpubRecommendHolder(child, i == list.size() - 1);
                                recommendHolder.bindData(response.body().getData().get(i));
                                recommendContainer.addView(child);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * 请求数据并更新会员Tag
     */
    public final void refreshVipInfo() {
        // Writes the defaults first so the row has text when the user is logged out or the request
        // fails; a successful response then overrides them.
        vipHintText.setText(strVipHint);
        vipTimeText.setText(strOpenVip);
        openVipText.setText(strNowVip);
        if (LoginUtils.isLoggedIn()) {
            ApiClient.getMemberService().getVipHead(true).enqueue(new ApiCallback<ResponseResult<VipHeadBean>>() {
                @Override
                public void onFailure(ApiCall<ResponseResult<VipHeadBean>> call, Throwable t) {

                }

                @Override
                public void onResponse(ApiCall<ResponseResult<VipHeadBean>> call, ApiResponse<ResponseResult<VipHeadBean>> response) {
                    // Only bigVip is used, and a missing body, data or bigVip leaves the defaults;
                    // an empty show name falls back to a fixed label, and line breaks in the guide
                    // text become spaces, so "a\nb" shows as "a b".
                    if (response.body() != null && response.body().data != null) {
                        if (response.body().data.bigVip != null) {
                            VipPermissionBean data = response.body().data.bigVip;
                            vipHintText.setText(TextUtils.isEmpty(data.vipShowName) ? "Acme会员" : data.vipShowName);
                            vipTimeText.setText(TextUtils.isEmpty(data.vipGuideDescription) ? "" : data.vipGuideDescription.replace("\n", " "));
                            // A non-empty buy description wins; otherwise the button label depends
                            // on data.vip, which also hides vipImage for members.
                            if (StringUtils2.isNotEmpty(data.vipBuyDescription)) {
                                openVipText.setText(data.vipBuyDescription);
                            } else {
                                openVipText.setText(data.vip ? "会员中心" : "立即开通");
                            }
                            if (data.vip) {
                                vipImage.setVisibility(View.GONE);
                            } else {
                                vipImage.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            });
        }
    }

    @OnClick(R.id.rl_search)
    public void onSeachClick() {
        // Passes searchTab=ebook as an extra to the /search route.
        HashMap<String, Object> data = new HashMap<>();
        data.put("searchTab", "ebook");
        DeepLinkRouter.navigate(getActivity(), "/search", data);
    }

    /**
     * Nothing to register here, since the two clicks are wired by the generated binding.
     */
    @Override
    public void initListener() {

    }
}
