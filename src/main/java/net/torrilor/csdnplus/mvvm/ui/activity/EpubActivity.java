/*
 * Shows the detail page of one e-book, chosen by an id read from the launching Intent, and binds
 * it to an EpubViewModel. onCreate registers with the greenrobot EventBus and parses the Intent.
 * It then sets click listeners, LiveData observers and in-app bus observers before initData starts
 * loading, and onResume reloads book info and read count each time the page comes back. LiveData
 * results fill the bottom bar, category tags, recommendations and action text, while events from
 * other screens are dropped unless their id matches mViewModel.bookId. Three static listener
 * classes put sharing, buying and the VIP page behind a login check.
 */
package net.torrilor.csdnplus.mvvm.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Observer;

import com.gallelio.model.event.BookJoinCallbackEvent;
import com.gallelio.model.event.EpubAttemptReadFinish;
import com.gallelio.model.event.EpubAttemptReadRate;
import com.gallelio.model.event.EpubBuy;

import java.util.List;

import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.EpubCatalogueActivity;
import net.torrilor.csdnplus.activity.EpubImageShareActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.aspect.annotation.NeedLogin;
import net.torrilor.csdnplus.bean.ApolloConfigBean;
import net.torrilor.csdnplus.bean.DownloadText;
import net.torrilor.csdnplus.bean.Epub;
import net.torrilor.csdnplus.bean.RecommendEpub;
import net.torrilor.csdnplus.bean.epub.EpubCatalogue;
import net.torrilor.csdnplus.bean.epub.EpubCategory;
import net.torrilor.csdnplus.bean.event.EpubAttemptReadEvent;
import net.torrilor.csdnplus.bean.event.EpubBuyBookEvent;
import net.torrilor.csdnplus.bean.event.EpubBuyVipEvent;
import net.torrilor.csdnplus.bean.event.EpubReadEvent;
import net.torrilor.csdnplus.databinding.ActivityEpubBinding;
import net.torrilor.csdnplus.databinding.ItemRecommendEpubBinding;
import net.torrilor.csdnplus.mvvm.viewmodel.EpubViewModel;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;
import net.torrilor.mvvm.ui.activity.BaseBindingViewModelActivity;
import net.torrilor.tools.network.NetworkUtil;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActivityStack;
import unnamed.AspectContext;
import unnamed.ProceedingJoinPoint;
import unnamed.CsdnWebLauncher;
import unnamed.DensityUtils4;
import unnamed.EventBus;
import unnamed.JoinPoint;
import unnamed.JoinPointFactory;
import unnamed.LogReportUtils;
import unnamed.LoginNavigator;
import unnamed.Route;
import unnamed.StatusBarUtils;
import unnamed.StringUtils2;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastUtils;
import unnamed.UserSession;

/**
 * Reached by this router path as well as by explicit Intents; either way the Intent must carry an
 * "id" or "ebookId" extra, or parseIntent closes the page at once.
 */
@Route(path = "/study/ebook/detail")
public class EpubActivity extends BaseBindingViewModelActivity<ActivityEpubBinding, EpubViewModel> {

    /**
     * Gives EpubCategoryAdapter access to the inherited binding, which it casts back to
     * ActivityEpubBinding to use the tag layout as inflate parent.
     */
    public static ViewDataBinding bindingOf(EpubActivity activity) {
        return activity.mBinding;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_epub;
    }

    // data binding variable id
    @Override
    public int getVariableId() {
        return 8;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // parseIntent runs before the listeners, observers and initData because they act on
        // bookId; if it calls finish(), the remaining steps still run, since finish() does not
        // return from onCreate.
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; the @Subscribe methods below are delivered on
        // the main thread.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        StatusBarUtils.setStatusBarMode(this, true);
        parseIntent();
        setListeners();
        observeViewModel();
        registerEventObservers();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first one right after onCreate, so book info and
        // read count are fetched again after returning from the catalogue, share, mall or VIP
        // screens opened here.
        mViewModel.loadEpubInfo();
        mViewModel.loadReadNum();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering lets EventBus drop this activity, and any running download is cancelled
        // with the page.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        mViewModel.cancelDownload();
    }

    /**
     * Loading is marked visible at once and is ended later by onRefreshFinished when
     * loadingFlagLiveData turns true; offline, the empty view shows the no-network state instead.
     * Join status and remote config are requested in both cases.
     */
    public final void initData() {
        mViewModel.loadingVisibleLiveData.setValue(View.VISIBLE);
        if (NetworkUtil.isNetworkAvailable()) {
            mBinding.emptyView.showLoading(false);
        } else {
            mBinding.emptyView.showNoNetwork();
        }
        mViewModel.loadJoinStatus();
        mViewModel.loadApolloConfig();
    }

    public final void parseIntent() {
        Intent intent = getIntent();
        // With neither extra the page has no book to show, so it closes.
        if (intent == null || !(intent.hasExtra("id") || intent.hasExtra("ebookId"))) {
            finish();
            return;
        }
        // -1 means no usable id. The id may come as a long extra or as a numeric string under "id"
        // or "ebookId", checked in that order. A non-numeric string counts as no usable id.
        long id = intent.getLongExtra("id", -1);
        if (id == -1 && StringUtils2.isNotEmpty(intent.getStringExtra("id"))) {
            try {
                id = Long.parseLong(intent.getStringExtra("id"));
            } catch (NumberFormatException e) {
                id = -1;
            }
        }
        // Example: an Intent with string "id" = "abc" and "ebookId" = "42" ends with 42; if
        // neither string is numeric, id stays -1.
        if (id == -1 && StringUtils2.isNotEmpty(intent.getStringExtra("ebookId"))) {
            try {
                id = Long.parseLong(intent.getStringExtra("ebookId"));
            } catch (NumberFormatException e) {
                id = -1;
            }
        }
        // Every event handler compares against bookId, and -1 is passed on unchanged.
        mViewModel.bookId = id;
        if (intent.hasExtra("ebook_path") && StringUtils2.isNotEmpty(intent.getStringExtra("ebook_path"))) {
            mViewModel.ebookPath = intent.getStringExtra("ebook_path");
        }
        if (intent.hasExtra("from") && StringUtils2.isNotEmpty(intent.getStringExtra("from"))) {
            mViewModel.fromPage = intent.getStringExtra("from");
        }
        // The same PageTrace is stored in the ViewModel and in the inherited current field; its
        // URL carries the parsed id, -1 included.
        mViewModel.pageTrace = current = new PageTrace("ebook.detail", "app.example/study/ebook/detail?ebookId=" + id);

        new StringBuilder().append(id).append("");
    }

    public final void observeViewModel() {
        // Observers are tied to this activity's lifecycle, so their callbacks stop once it is
        // destroyed.
        mViewModel.loadingFlagLiveData.observe(this, this::onRefreshFinished);
        mViewModel.apolloConfigLiveData.observe(this, this::onApolloConfigChanged);
        mViewModel.epubLiveData.observe(this, this::onEpubLoaded);
        mViewModel.recommendEpubsLiveData.observe(this, this::showRecommendEpubs);
        mViewModel.readNumLiveData.observe(this, this::onReadNumChanged);
        mViewModel.downloadTextLiveData.observe(this, this::onDownloadTextChanged);
    }

    public final void registerEventObservers() {
        // Channels on the in-app bus are keyed by name. Each handler ignores other books' ids
        // because several detail pages can be stacked, as openRecommendEpub starts a new
        // EpubActivity.
        EventBus.getInstance().with("attempt_read_click", EpubAttemptReadEvent.class).observe(this, this::onAttemptReadEvent);
        EventBus.getInstance().with("buy_book", EpubBuyBookEvent.class).observe(this, this::onBuyBookEvent);
        EventBus.getInstance().with("buy_vip", EpubBuyVipEvent.class).observe(this, this::onBuyVipEvent);
        EventBus.getInstance().with("read_click", EpubReadEvent.class).observe(this, new Observer<EpubReadEvent>() {
            @Override
            public void onChanged(EpubReadEvent epubReadEvent) {
                if (epubReadEvent.id != mViewModel.bookId) {
                    return;
                }
                mViewModel.onReadClick();
            }
        });
    }

    private void onAttemptReadEvent(EpubAttemptReadEvent event) {
        if (event.id != mViewModel.bookId) {
            return;
        }
        mViewModel.onAttemptReadClick();
    }

    private void onBuyBookEvent(EpubBuyBookEvent event) {
        // The loaded Epub is required because the mall page is opened with its getId(), not with
        // bookId.
        if (mViewModel.epubLiveData.getValue() == null || event.id != mViewModel.bookId) {
            return;
        }
        CsdnWebLauncher.openMallGoodsDetail(this, "" + mViewModel.epubLiveData.getValue().getId(), "ebook_detail");
    }

    private void onBuyVipEvent(EpubBuyVipEvent event) {
        if (mViewModel.epubLiveData.getValue() == null || event.id != mViewModel.bookId) {
            return;
        }
        // The click is reported before the VIP page opens, under this page's source label.
        LogReportUtils.uploadEvent("book_detail_vip_click", "https://mall.example/vip?referer=ebook_detail", null);
        CsdnWebLauncher.openVip(this, "ebook_detail", false);
    }

    private void onApolloConfigChanged(ApolloConfigBean apolloConfigBean) {
        // Applies only when the config has a VIP title; otherwise dateText and progressText keep
        // their previous content. progressText is shown only for a non-empty subtext.
        if (apolloConfigBean != null && apolloConfigBean.getEbookVipTitle() != null) {
            mBinding.bottomView.setVipDesc(apolloConfigBean.getEbookVipTitle());
            if (StringUtils2.isNotEmpty(apolloConfigBean.getEbookVipTitle().getParentText())) {
                mBinding.dateText.setText(apolloConfigBean.getEbookVipTitle().getParentText());
            }
            if (StringUtils2.isNotEmpty(apolloConfigBean.getEbookVipTitle().getSubText())) {
                mBinding.progressText.setVisibility(View.VISIBLE);
                mBinding.progressText.setText(apolloConfigBean.getEbookVipTitle().getSubText());
            } else {
                mBinding.progressText.setVisibility(View.GONE);
            }

        }
    }

    private void onRefreshFinished(Boolean flag) {
        // Only true ends loading; false or null leaves the empty view as it is.
        if (flag != null && flag) {
            mBinding.emptyView.finishLoading();
        }
    }

    private void onEpubLoaded(Epub epub) {
        if (epub == null) return;
        mBinding.bottomView.setData(epub);
        List<EpubCategory> categoryList = epub.getCategory_list();
        // The tag adapter is set only for a non-empty list, so an empty or null list leaves the
        // tag layout untouched.
        if (categoryList != null && categoryList.size() > 0) {
            mBinding.tagFlowLayout.setAdapter(new EpubCategoryAdapter(this, categoryList));
        }
        // post defers both measurements until after layout, so getY and getHeight reflect the new
        // content rather than pre-layout values.
        mBinding.authorText.post(this::updateScrollThreshold);
        mBinding.subtitleText.post(this::updateBottomBarVisibility);
    }

    private void updateScrollThreshold() {
        // The threshold is the author text's top plus 48dp in pixels; for example y = 600 at
        // density 3 gives 600 + 144 = 744. It is stored in the ViewModel for scroll handling.
        mViewModel.scrollThreshold = (int) mBinding.authorText.getY() + DensityUtils4.dp2px(48.0f);
    }

    private void updateBottomBarVisibility() {
        // Compares heights measured after layout. A subtitle taller than the count text selects
        // the read bar; otherwise the list is hidden, the shadow shown, and the buy bar chosen.
        if (mBinding.subtitleText.getHeight() > mBinding.countText.getHeight()) {
            mViewModel.showReadBar();
        } else {
            mBinding.listLayout.setVisibility(View.GONE);
            mBinding.shadowView.setVisibility(View.VISIBLE);
            mViewModel.showBuyBar();
        }
    }

    private void showRecommendEpubs(List<RecommendEpub> epubs) {
        // One item view is inflated per recommendation and appended to toolsLayout. isVipFree == 1
        // shows the read button for VIP users or the VIP prompt otherwise, where an unloaded Epub
        // counts as not VIP; any other value shows the buy button.
        for (final RecommendEpub epub : epubs) {
            ItemRecommendEpubBinding binding = ItemRecommendEpubBinding.inflate(LayoutInflater.from(this));
            binding.setRecommendEpub(epub);
            if (epub.isVipFree == 1) {
                if (mViewModel.epubLiveData.getValue() != null && mViewModel.epubLiveData.getValue().isUser_is_vip()) {
                    binding.readButton.setVisibility(View.VISIBLE);
                } else {
                    binding.vipText.setVisibility(View.VISIBLE);
                }
            } else {
                binding.buyButton.setVisibility(View.VISIBLE);
            }
            // Listeners are set on all three buttons whatever their visibility; only the visible
            // one can be tapped.
            binding.vipText.setOnClickListener(view -> {
                CsdnWebLauncher.openVip(this, "ebook_guess_like", false);
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            });
            binding.buyButton.setOnClickListener(view -> onGuessLikeClick(epub, view));
            binding.readButton.setOnClickListener(view -> onRecommendEpubClick(epub, view));
            binding.rootLayout.setOnClickListener(view -> onRecommendEpubCoverClick(epub, view));
            mBinding.toolsLayout.addView(binding.rootLayout);
            mBinding.toolsLayout.setVisibility(View.VISIBLE);
        }
    }

    private void onReadNumChanged(Integer readNum) {
        mBinding.bottomView.setReadNum(readNum);
    }

    private void onDownloadTextChanged(DownloadText downloadText) {
        if (downloadText == null) return;
        mBinding.bottomView.setActionText(downloadText.text, downloadText.clickable);
    }

    private void onGuessLikeClick(RecommendEpub epub, View view) {
        CsdnWebLauncher.openMallGoodsDetail(this, "" + epub.id, "ebook_guess_like");
        ASMProbeHelp.getInstance().trackViewOnClick(view, false);
    }

    /**
     * Starts a new detail page with the recommendation's id as the "id" extra, which parseIntent
     * checks first.
     */
    public final void openRecommendEpub(RecommendEpub epub) {
        AnalysisTrackingUtils.trackEbookDetailClick("猜你喜欢");
        Intent intent = new Intent(this, EpubActivity.class);
        intent.putExtra("id", epub.id);
        startActivity(intent);
    }

    private void onRecommendEpubClick(RecommendEpub epub, View view) {
        openRecommendEpub(epub);
        ASMProbeHelp.getInstance().trackViewOnClick(view, false);
    }

    private void onRecommendEpubCoverClick(RecommendEpub epub, View view) {
        openRecommendEpub(epub);
        ASMProbeHelp.getInstance().trackViewOnClick(view, false);
    }

    public final void setListeners() {
        // Both layouts go through onBackPressed, so a visible download bar is closed before the
        // page itself.
        mBinding.bottomLayout.setOnClickListener(view -> {
            onBackPressed();
            ASMProbeHelp.getInstance().trackViewOnClick(view, false);
        });
        mBinding.topLayout.setOnClickListener(view -> {
            onBackPressed();
            ASMProbeHelp.getInstance().trackViewOnClick(view, false);
        });
        mBinding.middleLayout.setOnClickListener(view -> {
            // Until the Epub has loaded, the click is only tracked.
            if (mViewModel.epubLiveData.getValue() == null) {
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                return;
            }
            AnalysisTrackingUtils.trackEbookDetailClick("查看目录");
            // Cover colour falls back to white until the ViewModel has one, and a null price
            // becomes 0.f.
            EpubCatalogue catalogue = new EpubCatalogue(mViewModel.epubLiveData.getValue().getToc(),
                    mViewModel.coverColorLiveData.getValue() == null ? getResources().getColor(R.color.white) : mViewModel.coverColorLiveData.getValue(),
                    mViewModel.epubLiveData.getValue().getId(),
                    mViewModel.epubLiveData.getValue().getPackageVersion(),
                    mViewModel.epubLiveData.getValue().getName(),
                    mViewModel.bookMode,
                    mViewModel.epubLiveData.getValue().getPrice() != null ? mViewModel.epubLiveData.getValue().getPrice().floatValue() : 0.f);
            Intent intent = new Intent(this, EpubCatalogueActivity.class);
            intent.putExtra("epub_catalogue", catalogue);
            startActivity(intent);
            ASMProbeHelp.getInstance().trackViewOnClick(view, false);
        });
        // Click1, Click2 and Click3 each keep this activity and run their action only for a
        // logged-in user.
        mBinding.roundLinearLayout.setOnClickListener(new EpubActivity.Click1(EpubActivity.this));

        mBinding.roundTextView.setOnClickListener(new EpubActivity.Click2(EpubActivity.this));

        mBinding.leftLayout.setOnClickListener(new EpubActivity.Click3(EpubActivity.this));
    }


    @Override
    public void onBackPressed() {
        // Back first hides a visible download bar; only when the bar is gone or unset does the
        // page close.
        if (mViewModel.downloadBarVisibleLiveData.getValue() != null && mViewModel.downloadBarVisibleLiveData.getValue() == View.VISIBLE) {
            mViewModel.downloadBarVisibleLiveData.setValue(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    //加入或者移除
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBookJoinCallback(BookJoinCallbackEvent event) {
        // The event id is a string, so bookId is converted for the match, and an empty id is
        // ignored. The toast appears only for click-driven changes, and its text depends on
        // isJoin; joinedLiveData is updated in both cases.
        if (TextUtils.isEmpty(event.id) || !event.id.equals(String.valueOf(mViewModel.bookId))) {
            return;
        }
        if (event.isClick) {
            if (event.isJoin) {
                ToastUtils.show("加入成功");
            } else {
                ToastUtils.show("移除成功");
            }
        }

        mViewModel.joinedLiveData.setValue(event.isJoin);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEpubAttemptRead(EpubAttemptReadRate epubAttemptReadRate) {
        if (epubAttemptReadRate.getId() != mViewModel.bookId) {
            return;
        }
        // Forwards this book's read count from the trial reader to the ViewModel for reporting.
        mViewModel.reportReadNum(epubAttemptReadRate.getReadCount());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAttemptReadFinish(EpubAttemptReadFinish event) {
        if (event.id != mViewModel.bookId) {
            return;
        }
        // After a trial read finishes, the download bar is shown, and back will then close it
        // first.
        mViewModel.showDownloadBar();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEpubBuy(EpubBuy epubBuy) {
        // Opens the mall page with the trial-reading source label, and only once the Epub is
        // loaded.
        if (epubBuy.id == mViewModel.bookId && mViewModel.epubLiveData.getValue() != null) {
            CsdnWebLauncher.openMallGoodsDetail(this, "" + mViewModel.epubLiveData.getValue().getId(), "trial_reading");
        }
    }

    /**
     * Opens the share-image page for the loaded Epub, behind the login check.
     */
    static class Click3 implements View.OnClickListener {
        /**
         * Built once in the static initializer and shared by all instances; it describes the
         * onClick method for the join point made on each click.
         */
        public static JoinPoint.StaticPart staticPart;
        final EpubActivity activity;

        static {
            initStaticPart();
        }

        public Click3(EpubActivity activity) {
            this.activity = activity;
        }

        public static void initStaticPart() {
            JoinPointFactory factory = new JoinPointFactory("EpubActivity.java", Click3.class);
            staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "net.torrilor.csdnplus.mvvm.ui.activity.EpubActivity$3", "android.view.View", "v", "", "void"), 176);
        }

        @Override
        @NeedLogin
        public void onClick(View v) {
            // A join point is built per click, and the login-gated body runs through
            // onClickAdvice; the click is tracked afterwards whether or not the body ran.
            JoinPoint joinPoint = JoinPointFactory.createJoinPoint(staticPart, this, this, v);
            onClickAdvice(v, joinPoint, AspectContext.getInstance(), (ProceedingJoinPoint) joinPoint);
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        }

        // login check woven around the click body
        private void onClickAdvice(View v, JoinPoint joinPoint, AspectContext aspect, ProceedingJoinPoint invocation) {
            System.out.println("NeedLoginAspect!");
            // When logged in, the body runs, and any Throwable is printed rather than rethrown, so
            // a failure leaves the click silent. Otherwise the login page opens from the top
            // activity if it is still alive, else from the application object.
            if (UserSession.isLoggedIn()) {
                try {
                    doOnClick(v);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    final Activity currentActivity = ActivityStack.getInstance().getTopActivity();
                    if (currentActivity != null && !currentActivity.isFinishing()) {
                        LoginNavigator.openLoginPage(currentActivity);
                    } else {
                        LoginNavigator.openLoginPage(CSDNApp.csdnApp);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        private void doOnClick(View v) {
            // Does nothing before the Epub loads; the whole Epub is then passed as the share
            // extra.
            if (activity.mViewModel.epubLiveData.getValue() == null) return;
            Intent intent = new Intent(activity, EpubImageShareActivity.class);
            intent.putExtra("epubShareImage", activity.mViewModel.epubLiveData.getValue());
            activity.startActivity(intent);
        }
    }

    /**
     * Opens the mall goods page for the loaded Epub with the detail-page source label, behind the
     * same login check as Click3.
     */
    static class Click2 implements View.OnClickListener {
        public static JoinPoint.StaticPart staticPart;
        final EpubActivity activity;

        static {
            initStaticPart();
        }

        public Click2(EpubActivity activity) {
            this.activity = activity;
        }

        public static void initStaticPart() {
            JoinPointFactory factory = new JoinPointFactory("EpubActivity.java", Click2.class);
            staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "net.torrilor.csdnplus.mvvm.ui.activity.EpubActivity$2", "android.view.View", "v", "", "void"), 166);
        }

        @Override
        @NeedLogin
        public void onClick(View v) {
            JoinPoint joinPoint = JoinPointFactory.createJoinPoint(staticPart, this, this, v);
            onClickAdvice(v, joinPoint, AspectContext.getInstance(), (ProceedingJoinPoint) joinPoint);
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        }

        // login check woven around the click body
        private void onClickAdvice(View v, JoinPoint joinPoint, AspectContext aspect, ProceedingJoinPoint invocation) {
            System.out.println("NeedLoginAspect!");
            if (UserSession.isLoggedIn()) {
                try {
                    doOnClick(v);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    final Activity currentActivity = ActivityStack.getInstance().getTopActivity();
                    if (currentActivity != null && !currentActivity.isFinishing()) {
                        LoginNavigator.openLoginPage(currentActivity);
                    } else {
                        LoginNavigator.openLoginPage(CSDNApp.csdnApp);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        private void doOnClick(View v) {
            if (activity.mViewModel.epubLiveData.getValue() == null)
                return;
            CsdnWebLauncher.openMallGoodsDetail(activity, "" + activity.mViewModel.epubLiveData.getValue().getId(), "ebook_detail");
        }
    }

    /**
     * Opens the VIP page with the trial-reading source label once the Epub has loaded, behind the
     * same login check.
     */
    static class Click1 implements View.OnClickListener {
        public static JoinPoint.StaticPart staticPart;
        final EpubActivity activity;

        static {
            initStaticPart();
        }

        public Click1(EpubActivity activity) {
            this.activity = activity;
        }

        public static void initStaticPart() {
            JoinPointFactory factory = new JoinPointFactory("EpubActivity.java", Click1.class);
            staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "net.torrilor.csdnplus.mvvm.ui.activity.EpubActivity$1", "android.view.View", "v", "", "void"), 156);
        }

        @Override
        @NeedLogin
        public void onClick(View v) {
            JoinPoint joinPoint = JoinPointFactory.createJoinPoint(staticPart, this, this, v);
            onClickAdvice(v, joinPoint, AspectContext.getInstance(), (ProceedingJoinPoint) joinPoint);
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        }

        // login check woven around the click body
        private void onClickAdvice(View v, JoinPoint joinPoint, AspectContext aspect, ProceedingJoinPoint invocation) {
            System.out.println("NeedLoginAspect!");
            if (UserSession.isLoggedIn()) {
                try {
                    doOnClick(v);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    final Activity currentActivity = ActivityStack.getInstance().getTopActivity();
                    if (currentActivity != null && !currentActivity.isFinishing()) {
                        LoginNavigator.openLoginPage(currentActivity);
                    } else {
                        LoginNavigator.openLoginPage(CSDNApp.csdnApp);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        private void doOnClick(View v) {
            if (activity.mViewModel.epubLiveData.getValue() == null)
                return;
            CsdnWebLauncher.openVip(activity, "trial_reading", false);
        }
    }
}
