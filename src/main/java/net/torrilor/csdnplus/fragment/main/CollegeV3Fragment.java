/*
 * A fragment screen that shows learning modules as a vertical stack of blocks inside a
 * NestedScrollView, under a header whose opacity, icon and status-bar mode follow the scroll
 * offset. Module beans are sorted into view types by their type, display_type and function_type
 * fields. Each recognised bean gets a holder that inflates its view, binds a RecyclerView adapter
 * or image, and registers itself by model id in modelHolders. While scrolling, registered modules
 * that come into view are queued in pendingModels. When the fragment is hidden, the queue is
 * logged as feed exposure and moved into reportedModels. Login-dependent header views are
 * refreshed by a sticky EventBus subscription and again whenever the fragment becomes visible.
 */
package net.torrilor.csdnplus.fragment.main;

import android.graphics.Color;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.torrilor.analysis.AnalysisConstants;
import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.CollegeIconBean;
import net.torrilor.csdnplus.bean.CollegeModelBean;
import net.torrilor.csdnplus.bean.MemberCarouselsBean;
import net.torrilor.csdnplus.bean.PosterBean;
import net.torrilor.csdnplus.bean.event.LogInOutEvent;
import net.torrilor.csdnplus.dataviews.CollegeHeadView;
import net.torrilor.csdnplus.dataviews.PosterDialogFragment;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNEmptyView;
import net.torrilor.csdnplus.dataviews.feed.adapter.ClassV3Adater;
import net.torrilor.csdnplus.dataviews.feed.adapter.CourseV3Adapter;
import net.torrilor.csdnplus.dataviews.feed.adapter.EbookV3Adapter;
import net.torrilor.csdnplus.dataviews.feed.adapter.LiveV3Adapter;
import net.torrilor.csdnplus.dataviews.feed.adapter.PowerV3Adapter;
import net.torrilor.csdnplus.fragment.BaseFragment;
import net.torrilor.csdnplus.utils.CSDNUtils;
import net.torrilor.roundview.RoundImageView;
import net.torrilor.roundview.RoundLinearLayout;
import net.torrilor.roundview.RoundTextView;
import net.torrilor.tools.network.NetworkUtil;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.DensityConverter;
import unnamed.DensityUtils4;
import unnamed.DeepLinkRouter;
import unnamed.DisplayUtils;
import org.greenrobot.eventbus.EventBus;
import unnamed.ImageLoader2;
import unnamed.JsonUtils;
import unnamed.LogReportUtils;
import unnamed.LoginNavigator;
import unnamed.NetworkMonitor;
import unnamed.PrefsStore;
import unnamed.StatusBarUtils;
import unnamed.StringUtils2;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastUtils;
import unnamed.UserSession;

public class CollegeV3Fragment extends BaseFragment {

    /**
     * Returned by getModelType for any type combination it does not recognise; showModels skips
     * beans of this type, so they never get a view.
     */
    public static final int TYPE_DEFAULT = 1000;

    /**
     * View-type codes produced by getModelType; ModelHolder uses them to pick the layout manager,
     * the adapter and the "more" link.
     */
    public static final int TYPE_COURSE_FIRST = 1001;
    public static final int TYPE_COURSE_SECOND = 1002;
    public static final int TYPE_COURSE_THIRD = 1003;
    public static final int TYPE_LIVE = 1004;
    public static final int TYPE_POWER = 1005;
    public static final int TYPE_INTERVIEW = 1006;
    public static final int TYPE_EBOOK = 1007;
    public static final int TYPE_CLASS = 1008;

    public NestedScrollView scrollView;
    public CollegeHeadView headView;
    public RelativeLayout headLayout;
    public View headBackground;
    public TextView noLoginText;
    public ImageView courseListIcon;
    public RoundImageView activityImage;
    public RoundLinearLayout searchLayout;
    public RecyclerView classifyList;
    public LinearLayout courseListLayout;
    public CSDNEmptyView emptyView;

    /**
     * Read only when the activity image is clicked; while it is null, the click is tracked but
     * opens nothing.
     */
    public MemberCarouselsBean.InterviewBean interviewBean;

    /**
     * Created in initView and passed to the tracing calls on every visibility change.
     */
    public PageTrace pageTrace;

    /**
     * Created the first time showPosterDialog needs it, then reused for later posters.
     */
    public PosterDialogFragment posterDialog;

    /**
     * Divisor for the activity image height: on a screen 1080 px wide, the height is 1080 / 5 =
     * 216 px.
     */
    public float aspectRatio = 5.0f;
    /**
     * Time of the last accepted request in SystemClock.elapsedRealtime milliseconds; -1 means no
     * request has run yet.
     */
    public long lastRequestTime = -1;
    /**
     * Measured in seconds; request compares it with the elapsed milliseconds divided by 1000.
     */
    public long refreshInterval = 60;

    /**
     * Holders keyed by model id; created lazily by putModelHolder, and a holder bound later with
     * the same id replaces the earlier one.
     */
    public HashMap<String, BaseHolder> modelHolders;
    public String logTag = "CollegeV3Fragment";

    /**
     * Scroll offsets in pixels, set in initData from 30 dp and 140 dp; at density 3 these are 90
     * and 420, giving offsetRange 330.
     */
    public int minOffset;
    public int maxOffset;
    public int offsetRange;

    /**
     * pendingModels holds modules seen since the last report; reportedModels holds those already
     * logged, and keys in either map are skipped by the scroll check.
     */
    public Map<String, CollegeModelBean> pendingModels = new HashMap<>();
    public Map<String, CollegeModelBean> reportedModels = new HashMap<>();

    /**
     * Makes the first onUserVisibleRefresh call a no-op.
     */
    public boolean firstResume = true;
    public boolean firstLoad = true;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * On show, stores the start time, sets the page trace and uploads a page view. On hide,
     * uploads the time on screen and resets the start time to -1, so a second hide in a row sends
     * no duration. The exposure queue is flushed on every hide.
     */
    @Override
    public void realVisibleChange(boolean isVisible) {
        if (isVisible) {
            view_start_time = SystemClock.elapsedRealtime();
            AnalysisConstants.setTrace(pageTrace, null);
            LogReportUtils.uploadPageView();
        } else {
            if (view_start_time != -1) {
                // Integer division truncates to whole seconds: 2,500 ms on screen is reported as
                // 2.
                long duration = (SystemClock.elapsedRealtime() - view_start_time) / 1000;
                Map<String, Object> params = new HashMap<>();
                params.put("totalTime", duration);
                LogReportUtils.uploadEventWithDuration("page_view_time", params, pageTrace, referer, duration);
                view_start_time = -1;
            }
            reportPendingExposure();
        }
    }

    /**
     * Runs on every scroll event: updates the header for the new offset, passes the vertical delta
     * (positive when scrolling down) to the feed, then checks each registered module for exposure.
     */
    private void onScrollChanged(final NestedScrollView v, final int scrollX, final int scrollY, final int oldScrollX, final int oldScrollY) {
        updateTitleAlpha(scrollY);
        CSDNUtils.dispatchFeedScroll(scrollY - oldScrollY);
        if (modelHolders != null && modelHolders.size() > 0) {
            for (Map.Entry<String, BaseHolder> entry : modelHolders.entrySet()) {
                String key = entry.getKey();
                BaseHolder holder = entry.getValue();
                if (key != null && holder.view != null) {
                    // A module counts as exposed once its upper half is inside the window
                    if (!reportedModels.containsKey(key) && !pendingModels.containsKey(key)) {
                        // headLocation is one shared buffer; getLocationInWindow writes x into
                        // index 0 and the view's top y into index 1.
                        holder.view.getLocationInWindow(headLocation);
                        int halfHeight = holder.view.getMeasuredHeight() / 2;
                        int screenHeight = DensityUtils4.getScreenHeight(getContext());
                        // Example: screen height 2000 and view height 600 give halfHeight 300, so
                        // the module is queued once its top is above y = 1700.
                        if (headLocation[1] < screenHeight - halfHeight) {
                            pendingModels.put(key, holder.model);
                        }
                    }
                }
            }
        }
    }

    /**
     * A module with a non-empty item list is logged once per list element; a module with an empty
     * list is logged as a whole. A module whose item is null is logged nothing but is still moved
     * into reportedModels, so it is never queued again.
     */
    public final void reportPendingExposure() {
        if (pendingModels == null) {
            return;
        }
        if (pendingModels.size() > 0) {
            for (CollegeModelBean collegeModelBean : pendingModels.values()) {
                if (collegeModelBean.item != null) {
                    if (collegeModelBean.item.list != null && collegeModelBean.item.list.size() > 0) {
                        for (int i = 0; i < collegeModelBean.item.list.size(); i++) {
                            LogReportUtils.exposeFeed(JsonUtils.toMap(JsonUtils.toJson(collegeModelBean.item.list.get(i))), "feed");
                        }
                    } else {
                        LogReportUtils.exposeFeed(JsonUtils.toMap(JsonUtils.toJson(collegeModelBean)), "feed");
                    }
                }
            }
            reportedModels.putAll(pendingModels);
        }
        // Runs even when the queue was already empty, so the queue is always empty after a flush.
        pendingModels.clear();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_college_v3;
    }

    @Override
    public void initData() {
        // These offsets must exist before the first scroll event, because updateTitleAlpha
        // compares against them and divides by offsetRange.
        minOffset = DensityConverter.dp2px(30.0F);
        maxOffset = DensityConverter.dp2px(140.0F);
        offsetRange = maxOffset - minOffset;
        request();
    }

    @Override
    public void initListener() {
        // The cast picks NestedScrollView's own listener interface, which passes the old and new
        // scroll positions used for the delta.
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            onScrollChanged(v, scrollX, scrollY, oldScrollX, oldScrollY);
        });


        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCourseSearch();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });

        courseListIcon.setOnClickListener(v -> {
            // Opens a fixed deep link with no extra parameters.
            DeepLinkRouter.openUrl(getActivity(), "learnapp://app.learnsite.example/mpTinyApp?id=__UNI__APP_ID", null);
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });

        noLoginText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs a course click with position -1 and "2" as the fourth argument;
                // openCourseSearch sends the same call with "1".
                LogReportUtils.uploadCourseClick("", -1, "", "2", "", "", "", "");
                LoginNavigator.openLoginPage(getActivity());
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
        activityImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no interviewBean, only the click tracking below runs.
                if (interviewBean != null) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("vip_from_refer", "course");
                    params.put("vip_from_channel", "学习页活动入口");
                    DeepLinkRouter.openUrl(getActivity(), interviewBean.getLink_url(), params);
                }
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
    }

    @Override
    public void initView() {
        // Trace ids for this page; realVisibleChange hands them to AnalysisConstants each time the
        // page is shown.
        pageTrace = new PageTrace("course.home", "app.learnsite.example/study/course/home");
        // Starts as the inverse of the day-mode flag; updateTitleAlpha later changes it as the
        // header fades.
        nightMode = !CSDNApp.isDayMode;
        StatusBarUtils.setStatusBarMode(getActivity(), 0, nightMode);

        scrollView = view.findViewById(R.id.scroll_college);
        headView = view.findViewById(R.id.view_head_vp);
        headLayout = view.findViewById(R.id.rl_head);
        headBackground = view.findViewById(R.id.view_head_bg);
        noLoginText = view.findViewById(R.id.tv_no_login);
        courseListIcon = view.findViewById(R.id.img_course_list);
        activityImage = view.findViewById(R.id.img_activity);
        searchLayout = view.findViewById(R.id.ll_search);
        classifyList = view.findViewById(R.id.ll_classify);
        courseListLayout = view.findViewById(R.id.ll_course_list);
        emptyView = view.findViewById(R.id.empty_view);
        // Registered after the views are found, because a sticky login event is delivered during
        // registration and updates them.
        EventBus.getDefault().register(this);

        // The empty view starts in its loading state only when a network is connected; otherwise
        // it shows the no-network state at once.
        if (NetworkMonitor.isNetworkConnected(getContext())) {
            emptyView.showLoading(false);
        } else {
            emptyView.showNoNet();
        }

        // Must run after the views are found, because it resizes activityImage and fits headLayout
        // below the status bar.
        initHeader();
    }

    /**
     * The first call only clears firstResume; each later call goes to request, which applies its
     * own time limit.
     */
    public void onUserVisibleRefresh() {
        if (firstResume) {
            firstResume = false;
            return;
        }
        request();
    }

    /**
     * Acts only when no request has run yet or more than refreshInterval seconds have passed. Then
     * it empties the exposure queue and stores the new time. Example: last run at 10,000 ms; at
     * 75,000 ms, 65 s > 60, so it acts; at 70,000 ms, 60 is not greater than 60, so it does
     * nothing. Errors are printed and ignored.
     */
    public final void request() {
        try {
            long now = SystemClock.elapsedRealtime();
            if (lastRequestTime == -1 || (now - lastRequestTime) / 1000 > refreshInterval) {
                if (pendingModels != null) {
                    pendingModels.clear();
                }
                lastRequestTime = SystemClock.elapsedRealtime();
            }
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
    }

    /**
     * Course modules (type "1") map by display_type and function modules (type "2") by
     * function_type; any other value falls back to TYPE_DEFAULT. For example, type "2" with
     * function_type "3" gives TYPE_POWER (1005), and type "1" with display_type "4" gives
     * TYPE_DEFAULT.
     */
    public final int getModelType(CollegeModelBean item) {
        if ("1".equals(item.type)) {
            if ("1".equals(item.display_type)) {
                return TYPE_COURSE_FIRST;
            } else if ("2".equals(item.display_type)) {
                return TYPE_COURSE_SECOND;
            } else if ("3".equals(item.display_type)) {
                return TYPE_COURSE_THIRD;
            }
        } else if ("2".equals(item.type)) {
            if ("1".equals(item.function_type)) {
                return TYPE_LIVE;
            } else if ("2".equals(item.function_type)) {
                return TYPE_INTERVIEW;
            } else if ("3".equals(item.function_type)) {
                return TYPE_POWER;
            } else if ("4".equals(item.function_type)) {
                return TYPE_EBOOK;
            } else if ("5".equals(item.function_type)) {
                return TYPE_CLASS;
            }
        }
        return TYPE_DEFAULT;
    }

    /**
     * Returns null when the bean or its item is null. The interview type needs no list, so it
     * builds an InterviewHolder directly. Every other type goes through createModelHolder, which
     * returns null for an empty list, so no view is added for that module.
     */
    public final View createModelView(int type, CollegeModelBean bean) {
        View v = null;
        if (bean != null && bean.item != null) {
            if (type == TYPE_INTERVIEW) {
                InterviewHolder holder = new InterviewHolder();
                holder.bind(bean);
                v = holder.view;
            } else {
                BaseHolder holder = createModelHolder(type, bean);
                if (holder != null) {
                    v = holder.view;
                }
            }
        }
        return v;
    }

    /**
     * The caller must pass a non-null bean, because bean.item is read without a check; a missing
     * or empty item list yields null.
     */
    public final ModelHolder createModelHolder(int type, CollegeModelBean bean) {
        if (bean.item != null && bean.item.list != null && bean.item.list.size() > 0) {
            ModelHolder modelHolder = new ModelHolder(type);
            modelHolder.bind(bean);
            return modelHolder;
        }
        return null;
    }

    /**
     * Inflated with no parent, so the root's layout attributes apply only once a caller adds the
     * view to a container. The tag is shown only when the display text is non-empty, and only the
     * icon image, not the whole item, opens the link.
     */
    public final View createIconView(CollegeIconBean.IconsBean icon) {
        if (icon == null) {
            return null;
        }
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_v3_home_icon, null);
        RelativeLayout iconContent = itemView.findViewById(R.id.icon_content);
        ImageView iconImage = itemView.findViewById(R.id.img_icon);
        TextView iconTitle = itemView.findViewById(R.id.tv_icon_title);
        RoundTextView tagView = itemView.findViewById(R.id.tv_tag);
        ImageLoader2.getInstance().loadImage(getContext(), icon.getPic_file(), iconImage);
        iconTitle.setText(icon.getTitle());
        if (StringUtils2.isNotEmpty(icon.getDisplay())) {
            tagView.setVisibility(View.VISIBLE);
        } else {
            tagView.setVisibility(View.GONE);
        }
        iconImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeepLinkRouter.openUrl(getActivity(), icon.getLink_url(), null);
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
        return itemView;
    }

    /**
     * Removes earlier module views, then numbers every bean by its index in the list, including
     * skipped ones. For example, if bean 2 is TYPE_DEFAULT, the next shown module still gets pos
     * 3, so positions match the source list, not the screen order.
     */
    public final void showModels(List<CollegeModelBean> list) {
        courseListLayout.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            CollegeModelBean bean = list.get(i);
            bean.setPos(i);
            int type = getModelType(bean);
            if (type != TYPE_DEFAULT) {
                View v = createModelView(type, bean);
                if (v != null) {
                    courseListLayout.addView(v);
                }
            }
        }
    }

    /**
     * Shows the poster only when both URLs are present and the link differs from the last stored
     * one. The dialog is created on first use and reused; each call sets its data and stores the
     * URL.
     */
    public final void showPosterDialog(PosterBean bean) {
        // The URL is stored before showPoster runs, so if showing throws, the error is printed and
        // this link is still treated as already shown.
        if (getContext() != null && !StringUtils2.isEmpty(bean.getLink_url()) && !StringUtils2.isEmpty(bean.getPic_file())) {
            try {
                if (StringUtils2.isEmpty(PrefsStore.getPosterUrl()) || !PrefsStore.getPosterUrl().equals(bean.getLink_url())) {
                    if (posterDialog == null) {
                        posterDialog = new PosterDialogFragment();
                    }
                    posterDialog.setPosterData(bean.getLink_url(), bean.getPic_file(), false);
                    PrefsStore.setPosterUrl(bean.getLink_url());
                    posterDialog.showPoster(getActivity());
                }
            } catch (Exception ignore) {
                ignore.printStackTrace();
            }
        }
    }

    public final void openCourseSearch() {
        LogReportUtils.uploadCourseClick("", -1, "", "1", "", "", "", "");
        // Search opens on the course tab by passing searchTab = appcourse along with the search
        // deep link.
        Map<String, Object> params = new HashMap<>();
        params.put("searchTab", "appcourse");
        DeepLinkRouter.openUrl(getActivity(), "learnapp://app.learnsite.example/search", params);
    }

    public final void initHeader() {
        initStatusBar();
        adjustHeadHeight();
    }

    public final void initStatusBar() {
        StatusBarUtils.fitStatusBar(getActivity(), headLayout);
    }

    /**
     * The cast requires activityImage's parent to be a RelativeLayout. The height is the screen
     * width divided by aspectRatio, truncated to an int.
     */
    public final void adjustHeadHeight() {
        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) activityImage.getLayoutParams();
        int height = (int) (DisplayUtils.getScreenWidth(getContext()) / aspectRatio);
        linearParams.height = height;
        activityImage.setLayoutParams(linearParams);
    }

    /**
     * Called from each holder's bind; this is the only place entries are added to the map read by
     * onScrollChanged.
     */
    public final void putModelHolder(String id, BaseHolder holder) {
        if (modelHolders == null) {
            modelHolders = new HashMap<>();
        }
        modelHolders.put(id, holder);
    }

    /**
     * Because the subscription is sticky, the last posted login event is delivered as soon as
     * register runs. MAIN delivery keeps the view updates on the UI thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void LogInOut(LogInOutEvent event) {
        updateLoginState();
    }

    public boolean nightMode;
    public float headAlpha = 0;

    /**
     * Scratch array reused for every getLocationInWindow call, so scrolling allocates no array per
     * module.
     */
    public int[] headLocation = new int[2];

    /**
     * When the fragment becomes visible, the status-bar mode last set by scrolling is applied
     * again and the login views are refreshed. Any exception, for example while the views are
     * still null before initView, is printed and ignored.
     */
    @Override
    public void setUserVisibleHint(final boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            try {
                StatusBarUtils.setStatusBarMode(getActivity(), 0, nightMode);
                updateLoginState();
            } catch (Exception ignore) {
                ignore.printStackTrace();
            }
        }
    }

    /**
     * Logged out: the login text is shown and the course-list icon is hidden. Logged in with a
     * network: the reverse. Logged in without a network: only a toast is shown, and both views
     * keep their earlier visibility.
     */
    public final void updateLoginState() {
        if (!UserSession.isLoggedIn()) {
            courseListIcon.setVisibility(View.GONE);
            noLoginText.setVisibility(View.VISIBLE);
        } else {
            if (NetworkUtil.isNetworkAvailable()) {
                courseListIcon.setVisibility(View.VISIBLE);
                noLoginText.setVisibility(View.GONE);
            } else {
                ToastUtils.show(getString(R.string.not_net_toast));
            }
        }
    }

    /**
     * True once the header has been set to a fully transparent or fully opaque end state; the fade
     * band sets it back to false.
     */
    public boolean stateSettled = true;

    /**
     * The end states are applied only while stateSettled is false. At or below minOffset the
     * header becomes transparent with white text; at or above maxOffset it becomes opaque with
     * theme-coloured text. Between them, alpha is linear: with min 90 and range 330, scrollY 255
     * gives 0.5 and leaves colours unchanged, while 300 gives about 0.64 and switches to theme
     * colours. At an end offset that is already settled, the final branch flips stateSettled, so
     * the end state is applied again on every other scroll event there.
     */
    public final void updateTitleAlpha(int scrollY) {
        if (scrollY <= minOffset && !stateSettled) {
            stateSettled = true;
            headAlpha = 0;
            headView.setViewAlpha(headAlpha);
            nightMode = false;
            noLoginText.setTextColor(Color.WHITE);
            courseListIcon.setImageResource(CSDNApp.isDayMode ? R.drawable.icon_college_course_list : R.drawable.icon_college_course_list_black);
            StatusBarUtils.setStatusBarMode(getActivity(), 0, false);
        } else if (scrollY >= maxOffset && !stateSettled) {
            stateSettled = true;
            headAlpha = 1;
            headBackground.setAlpha(headAlpha);
            headView.setViewAlpha(headAlpha);
            // When opaque, the status-bar mode flag takes the day-mode value; when transparent it
            // is set to false.
            nightMode = CSDNApp.isDayMode;
            StatusBarUtils.setStatusBarMode(getActivity(), 0, nightMode);
            courseListIcon.setImageResource(!CSDNApp.isDayMode ? R.drawable.icon_college_course_list : R.drawable.icon_college_course_list_black);
            int color = CSDNUtils.getThemeColor(getContext(), R.attr.itemTitleColor);
            noLoginText.setTextColor(color);
        } else if (scrollY > minOffset && scrollY < maxOffset) {
            stateSettled = false;
            headAlpha = (1.f * (scrollY - minOffset)) / offsetRange;
            headView.setViewAlpha(headAlpha);
            // In the fade band only headView changes opacity; the background stays fully
            // transparent until the opaque end state sets it to 1.
            headBackground.setAlpha(0);
            if (headAlpha > 0.5) {
                int color = CSDNUtils.getThemeColor(getContext(), R.attr.itemTitleColor);
                noLoginText.setTextColor(color);
                courseListIcon.setImageResource(!CSDNApp.isDayMode ? R.drawable.icon_college_course_list : R.drawable.icon_college_course_list_black);
            }
        } else {
            stateSettled = !stateSettled;
        }
    }

    /**
     * Base for module holders: subclasses inflate view in their constructor and set model in bind,
     * and onScrollChanged reads both for exposure.
     */
    public class BaseHolder {
        public View view = null;
        public CollegeModelBean model = null;
    }

    /**
     * Shows a single titled image; its height is the screen width minus 48 dp, divided by
     * imageRatio. At 1080 px and density 3, that is (1080 − 144) / 3.588 ≈ 260 px.
     */
    public class InterviewHolder extends BaseHolder {
        public float imageRatio = 3.5882354F;
        public TextView titleView;
        public RoundImageView imageView;

        public InterviewHolder() {
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_college_v3_interview, null);
            titleView = view.findViewById(R.id.tv_model_title);
            imageView = view.findViewById(R.id.img_interview);
            adjustImageHeight();
        }

        public final void adjustImageHeight() {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            layoutParams.height = (int) ((DisplayUtils.getScreenWidth(getContext()) - DensityConverter.dp2px(48.0F)) / imageRatio);
            imageView.setLayoutParams(layoutParams);
        }

        public void bind(CollegeModelBean bean) {
            // Without an item, the holder is neither registered nor filled, so the module takes no
            // part in exposure tracking.
            if (bean == null || bean.item == null) {
                return;
            }
            this.model = bean;
            // Registration happens before image loading, so an image error caught below does not
            // keep the module out of exposure tracking.
            putModelHolder(bean.id, this);
            titleView.setText(bean.item.title);
            try {
                if (getContext() != null) {
                    String picFile = bean.item.pic_file;
                    if (picFile != null) {
                        // The extension check ignores case; GIFs go through Glide's asGif so they
                        // animate, and other images use ImageLoader2. A null pic_file loads
                        // nothing.
                        if (picFile.toLowerCase().endsWith(".gif")) {
                            Glide.with(getContext()).asGif().load(bean.item.pic_file).into(imageView);
                        } else {
                            ImageLoader2.getInstance().loadImage(getContext(), bean.item.pic_file, imageView);
                        }
                    }
                }
            } catch (Exception ignore) {
                ignore.printStackTrace();
            }
            // Click parameters are built once at bind time and stored as a view tag under
            // all_click_params; the click listener builds its own map again from bean.item.
            Map<String, Object> params = LogReportUtils.getCourseClickMap(JsonUtils.toMap(JsonUtils.toJson(bean.item)), bean.item.link_url);
            imageView.setTag(R.id.all_click_params, params);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogReportUtils.uploadCourseClick(JsonUtils.toMap(JsonUtils.toJson(bean.item)), bean.item.link_url);
                    DeepLinkRouter.openUrl(getActivity(), bean.item.link_url, null);
                    ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                }
            });
        }
    }

    /**
     * The constructor picks the layout by type: a horizontal list for live and the first two
     * course types, a vertical list for power and the third course type, and a grid with 2 columns
     * for classes or 3 for ebooks. Any other type gets no layout manager.
     */
    public class ModelHolder extends BaseHolder {
        public int modelType;
        public TextView titleView;
        public LinearLayout moreLayout;
        public RecyclerView recyclerView;

        public ModelHolder(int type) {
            modelType = type;
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_college_v3_model, null);
            titleView = view.findViewById(R.id.tv_model_title);
            moreLayout = view.findViewById(R.id.ll_model_more);
            recyclerView = view.findViewById(R.id.recycle_model);

            // Nested scrolling is turned off so the inner list does not scroll on its own inside
            // the outer NestedScrollView.
            recyclerView.setHasFixedSize(false);
            recyclerView.setNestedScrollingEnabled(false);

            if (TYPE_LIVE == type || TYPE_COURSE_FIRST == type || TYPE_COURSE_SECOND == type) {
                LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
                layoutManager.setOrientation(RecyclerView.HORIZONTAL);
                recyclerView.setLayoutManager(layoutManager);
            } else if (TYPE_POWER == type || TYPE_COURSE_THIRD == type) {
                LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
                recyclerView.setLayoutManager(layoutManager);
            } else if (TYPE_EBOOK == type || TYPE_CLASS == type) {
                int spanCount = (TYPE_CLASS == type ? 2 : 3);
                GridLayoutManager layoutManager = new GridLayoutManager(getContext(), spanCount);
                recyclerView.setLayoutManager(layoutManager);
            }
        }

        public void bind(CollegeModelBean bean) {
            if (bean == null || bean.item == null) {
                return;
            }
            this.model = bean;
            putModelHolder(bean.id, this);
            titleView.setText(bean.title);
            // The more link is shown by default when either URL is set; the course, ebook and
            // class branches below then force it visible anyway.
            if (StringUtils2.isNotEmpty(bean.item.more_url) || StringUtils2.isNotEmpty(bean.item.jump_url)) {
                moreLayout.setVisibility(View.VISIBLE);
            } else {
                moreLayout.setVisibility(View.GONE);
            }

            if (TYPE_LIVE == modelType) {
                recyclerView.setAdapter(new LiveV3Adapter(getContext(), bean.item.list, bean.title));
            } else if (TYPE_POWER == modelType) {
                recyclerView.setAdapter(new PowerV3Adapter(getContext(), bean.item.list, bean.title));
            } else if (TYPE_COURSE_THIRD == modelType || TYPE_COURSE_FIRST == modelType || TYPE_COURSE_SECOND == modelType) {
                recyclerView.setAdapter(new CourseV3Adapter(getContext(), bean.item.list, modelType, this.model));
                moreLayout.setVisibility(View.VISIBLE);
            } else if (TYPE_EBOOK == modelType) {
                recyclerView.setAdapter(new EbookV3Adapter(getContext(), bean.item.list, this.model));
                moreLayout.setVisibility(View.VISIBLE);
            } else if (TYPE_CLASS == modelType) {
                recyclerView.setAdapter(new ClassV3Adater(getContext(), bean.item.list));
                moreLayout.setVisibility(View.VISIBLE);
            }
            String clickUrl = "";
            // Builds the URL stored with the click parameters: course types embed the module id,
            // so id "42" gives …/study/course/more?moduleid=42, while live and power modules use
            // the bean's own more_url or jump_url.
            if (TYPE_COURSE_THIRD == modelType || TYPE_COURSE_FIRST == modelType || TYPE_COURSE_SECOND == modelType) {
                clickUrl = "app.learnsite.example/study/course/more?moduleid=" + bean.id;

            } else if (TYPE_EBOOK == modelType) {
                clickUrl = "app.learnsite.example/study/ebook/list?type=new";
            } else if (TYPE_CLASS == modelType) {
                clickUrl = "app.learnsite.example/study/course/list";

            } else if (TYPE_LIVE == modelType) {
                if (bean.item != null) {
                    clickUrl = bean.item.more_url;
                } else {
                    return;
                }
            } else if (TYPE_POWER == modelType) {
                if (bean.item != null) {
                    clickUrl = bean.item.jump_url;
                } else {
                    return;
                }
            }
            Map<String, Object> params = LogReportUtils.getCourseClickMap(JsonUtils.toMap(JsonUtils.toJson(bean)), clickUrl);
            moreLayout.setTag(R.id.all_click_params, params);
            // Only the ebook, live and power types navigate on click. Ebook logs the list URL but
            // opens the /study/ebook/home path. Course and class types only record the click
            // tracking.
            moreLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bean == null) {
                        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                        return;
                    }
                    // Parameters are rebuilt from the bean on each click rather than reused from
                    // the tag set at bind time.
                    Map<String, Object> params = JsonUtils.toMap(JsonUtils.toJson(bean));
                    if (TYPE_EBOOK == modelType) {
                        LogReportUtils.uploadCourseClick(params, "app.learnsite.example/study/ebook/list?type=new");
                        DeepLinkRouter.openPath(getActivity(), "/study/ebook/home", null);
                    } else if (TYPE_LIVE == modelType) {
                        if (bean.item == null) {
                            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                            return;
                        }
                        LogReportUtils.uploadCourseClick(params, bean.item.more_url);
                        DeepLinkRouter.openUrl(getActivity(), bean.item.more_url, null);
                    } else if (TYPE_POWER == modelType) {
                        if (bean.item == null) {
                            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                            return;
                        }
                        LogReportUtils.uploadCourseClick(params, bean.item.jump_url);
                        DeepLinkRouter.openUrl(getActivity(), bean.item.jump_url, null);
                    }
                    ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                }
            });
        }
    }
}
