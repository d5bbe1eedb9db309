/*
 * Shows the lesson catalogue of the current course beside the player and keeps it in step with
 * playback and downloads. The first bind runs after initView has found the views and registered
 * for events: initData attaches to the download manager and loads play info from the API. Each
 * load copies saved download state from the local database onto the lessons and picks the lesson
 * to mark as playing. It then binds either a flat lesson adapter or a chapter adapter with a
 * floating section header, and tells the host and the player view. The static fields of
 * CourseCache are shared with the rest of the app as the current lesson id and title.
 * Download-manager callbacks are re-posted on EventBus, and chapter-change events move the playing
 * mark.
 */
package net.torrilor.csdnplus.module.videopaly;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.player.bean.ErrorCode;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.CoursePlayActivity;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.course.CourseItem;
import net.torrilor.csdnplus.bean.course.CoursePlayInfo;
import net.torrilor.csdnplus.bean.course.LessonInfoBean;
import net.torrilor.csdnplus.bean.event.ChapterChangeEvent;
import net.torrilor.csdnplus.bean.event.LogInOutEvent;
import net.torrilor.csdnplus.fragment.BaseFragment;
import net.torrilor.csdnplus.video.player.CSDNVodPlayerView;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.DensityUtils4;
import unnamed.DownloadListHolder;
import unnamed.DownloadListener;
import unnamed.EmptyPlaceholder;
import org.greenrobot.eventbus.EventBus;
import unnamed.LessonClickListener;
import unnamed.LessonDownloadManager;
import unnamed.Logger5;
import unnamed.CourseCache;
import unnamed.PlayerDownloadDao;
import unnamed.StringUtils2;
import org.greenrobot.eventbus.Subscribe;
import unnamed.UserSession;

/**
 * 目录 Fragment
 */


public class CourseCatalogueFragment extends BaseFragment implements DownloadListener, LessonClickListener {

    /**
     * Found in initView, so bindCourseItems must not run before initView.
     */
    public RecyclerView catalogueList;
    public boolean visible;
    public LinearLayoutManager layoutManager;
    /**
     * Each listener field below is filled in onAttach, only when the host context implements that
     * interface; otherwise it stays null and the calls to it are skipped.
     */
    public CourseSectionV1Adapter.OnLessonClickListener sectionClickListener;

    /**
     * Never assigned in this class; setSectionProgress only acts once something else sets it.
     */
    public CourseSectionV1Adapter sectionAdapter;
    public OnLessonSelectedListener lessonSelectListener;
    public LessonClickListener lessonClickListener;
    /**
     * True when the permission info reports "1"; passed to both adapters and to the player view.
     */
    public boolean isBuy;
    /**
     * One entry per chapter, reused across loads: bindCourseItems clears and refills it rather
     * than replacing it.
     */
    public List<CourseItem> courseItems = new ArrayList<>();

    public LinearLayout suspensionBar;//悬浮的bar
    public TextView suspensionTitle;

    /**
     * Holds -1 when the course is one untitled chapter shown as a flat list; otherwise the chapter
     * index of the playing lesson.
     */
    public int sectionIndex = -1;
    /**
     * -2 means no lesson matched the playing id yet; bindCourseItems turns it into 0 before use.
     */
    public int lessonIndex = -2;
    /**
     * The first visible adapter position, read by updateTitle as an index into courseItems.
     */
    public int currentSection = 0;

    /**
     * Sum of vertical scroll deltas since the last chapter-adapter bind, used to decide when the
     * floating bar appears.
     */
    public int scrollDistance = 0;

    /**
     * Kept so a later bind can remove it before adding a new one.
     */
    private RecyclerView.OnScrollListener catalogueScrollListener;

    /**
     * Height of the floating bar, read whenever the scroll state changes; it stays 0 until the
     * first such change.
     */
    public int suspensionHeight;

    public PlayChapterAdapter playChapterAdapter;
    public PlaySectionAdapter playSectionAdapter;

    public static CourseCatalogueFragment newInstance() {
        return new CourseCatalogueFragment();
    }

    /**
     * 作为标记
     */
    public boolean initialized = false;
    /**
     * Latest successful response body; bindCourseItems reads permission and lesson info from it.
     */
    public CoursePlayInfo playInfo;


    public CourseCatalogueFragment() {
    }

    @Override
    public void onAllDeleted() {

    }

    @Override
    public void onError(LessonInfoBean bean, ErrorCode code, String msg, String requestId) {
        // Only errors that carry both the lesson and an error code are forwarded; the message and
        // request id are dropped.
        if (bean != null && code != null) {
            postLessonEvent(bean);
        }
    }

    public void loadCourseInfo() {
        // The course id comes from the shared CourseCache; the second argument is sent empty.
        ApiClient.getInstance().getCoursePlayInfo(CourseCache.courseId, "")
                .enqueue(new ApiCallback<ResponseResult<CoursePlayInfo>>() {
                    @Override
                    public void onResponse(ApiCall<ResponseResult<CoursePlayInfo>> apiCall, ApiResponse<ResponseResult<CoursePlayInfo>> response) {
                        try {
                            // A null body field or any code other than 200 leaves the current
                            // catalogue as it is.
                            if (response.body().data == null || response.body().code != 200) {
                                return;
                            }

                            playInfo = response.body().data;
                            // The list is bound before the activity check, so a response that
                            // arrives after the activity is destroyed still updates the adapters.
                            bindCourseItems(playInfo.getDirectory().lessonFullList);

                            if(getActivity()==null || getActivity().isDestroyed()){
                                return;
                            }


                            // The player gets -1 for a single untitled chapter (the same test
                            // bindCourseItems uses for its flat list) and 1 otherwise, for example
                            // 1 for three titled chapters.
                            int isFree = -2;
                            if (courseItems.size() == 1 && TextUtils.isEmpty(courseItems.get(0).getChapterTitle())) {
                                isFree = -1;
                            } else {
                                isFree = 1;
                            }
                            // Assumes the host is CoursePlayActivity; any other host throws here
                            // and the catch below only prints the trace.
                            CSDNVodPlayerView play_view = ((CoursePlayActivity) getActivity()).play_view;
                            play_view.setCourseData(playInfo.getCourseInfo().getCourseName(), courseItems, isFree, isBuy);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(ApiCall<ResponseResult<CoursePlayInfo>> apiCall, Throwable throwable) {

                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_course_catalogue;
    }

    @Override
    public void initView() {
        // The check avoids a second registration when the view is rebuilt, because EventBus
        // rejects a subscriber that is already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        catalogueList = view.findViewById(R.id.list_catalogue);
        suspensionBar = view.findViewById(R.id.suspension_bar);
        suspensionTitle = view.findViewById(R.id.tv_suspension_bar);
        layoutManager = new LinearLayoutManager(getContext());

        catalogueList.setLayoutManager(layoutManager);
        catalogueList.setHasFixedSize(false);
        catalogueList.setNestedScrollingEnabled(false); // 禁用 NestedScroll，只用 RecyclerView 滚动
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        // The listener is attached before the request so download callbacks arriving during the
        // load are relayed too.
        attachSectionPresenter();
        loadCourseInfo();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnLessonSelectedListener) {
            lessonSelectListener = (OnLessonSelectedListener) context;
        }
        if (context instanceof LessonClickListener) {
            lessonClickListener = (LessonClickListener) context;
        }
        if (context instanceof CourseSectionV1Adapter.OnLessonClickListener) {
            sectionClickListener = (CourseSectionV1Adapter.OnLessonClickListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    // Fragment 初始化
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView; the manager listener is removed too so the
        // singleton stops calling this fragment.
        EventBus.getDefault().unregister(this);
        if (courseManager != null) {
            courseManager.removeListener(this);
        }
    }

    public LessonDownloadManager courseManager;

    public final void attachSectionPresenter() {
        // The manager is looked up as a singleton through the activity, so it must be attached
        // after onAttach.
        courseManager = LessonDownloadManager.getInstance(getActivity());
        courseManager.addListener(this);
    }




    public final void bindCourseItems(List<CourseItem> itemList) {

        // Uses equals on the string, so a missing isBuy value throws here before the list is
        // touched.
        isBuy = playInfo.getPermissionInfo().getIsBuy().equals("1");
        courseItems.clear();
        courseItems.addAll(itemList);
        if (courseItems == null || courseItems.size() <= 0) {
            return;
        }

        //初始化课程缓存状态
        List<LessonInfoBean> lessonInfoBeans = PlayerDownloadDao.getInstance().queryByCourse(CourseCache.courseId);
        if (lessonInfoBeans != null && lessonInfoBeans.size() > 0) {
            for (int c = 0; c < lessonInfoBeans.size(); c++) {
                LessonInfoBean infoBean = lessonInfoBeans.get(c);
                for (int j = 0; j < courseItems.size(); j++) {
                    for (int k = 0; k < courseItems.get(j).getLessonList().size(); k++) {
                        LessonInfoBean bean = courseItems.get(j).getLessonList().get(k);
                        if (infoBean.getLessonId().equals(bean.getLessonId())) {
                            bean.setStatus(infoBean.getStatus());
                            bean.setSavePath(infoBean.getSavePath());
                        }
                    }
                }
            }
        }


        // The lesson already playing in this session is preferred; the server's suggested lesson
        // is used only when CourseCache has none.
        String playLessonId = "";
        if (!TextUtils.isEmpty(CourseCache.currentLessonId)) {
            playLessonId = CourseCache.currentLessonId;
        } else {
            playLessonId = playInfo.getLessonInfo().getLessonId();
        }

        lessonIndex = -2;
        if (courseItems.size() > 0) {
            // A single chapter with an empty title is treated as a course without chapters and
            // shown as a flat lesson list.
            if (courseItems.size() == 1 && TextUtils.isEmpty(courseItems.get(0).getChapterTitle())) {
                sectionIndex = -1;
                if (StringUtils2.isNotEmpty(playLessonId)) {
                    for (int i = 0; i < courseItems.get(0).getLessonList().size(); i++) {
                        if (playLessonId.equals(courseItems.get(0).getLessonList().get(i).getLessonId())) {
                            lessonIndex = i;
                            break;
                        }
                    }
                }

                // No match falls back to the first lesson, so a lesson id absent from the list
                // plays lesson 0.
                if (lessonIndex == -2) {
                    lessonIndex = 0;
                }

                if (courseItems.get(0) != null) {
                    // Assumes the chapter has at least one lesson; an empty list throws and the
                    // exception surfaces in loadCourseInfo's catch.
                    LessonInfoBean lessonInfoBean = courseItems.get(0).getLessonList().get(lessonIndex);
                    CourseCache.currentLessonId = lessonInfoBean.getLessonId();
                    CourseCache.currentLessonTitle = lessonInfoBean.getLessonTitle();
                    lessonInfoBean.setPlaying(true);
                }
                // The -1 passed here matches the sectionIndex value used for the flat list.
                playSectionAdapter = new PlaySectionAdapter(getContext(), courseItems.get(0).getLessonList(), -1);
                playSectionAdapter.setChapterClickCallback(this);
                catalogueList.setAdapter(playSectionAdapter);
                playSectionAdapter.setTrialMode(isBuy);

            } else {

                if (StringUtils2.isNotEmpty(playLessonId)) {
                    //在此处，记录上一次播放位置及当前播放数据
                    for (int i = 0; i < courseItems.size(); i++) {
                        if (courseItems.get(i) == null || courseItems.get(i).getLessonList() == null) {
                            continue;
                        }
                        List<LessonInfoBean> lessonList = courseItems.get(i).getLessonList();
                        for (int j = 0; j < lessonList.size(); j++) {
                            courseItems.get(i).getLessonList().get(j).setPlaying(false);
                            if (playLessonId.equals(lessonList.get(j).getLessonId())) {
                                lessonIndex = j;
                                sectionIndex = i;
                                break;
                            }
                        }
                    }
                }

                if(lessonIndex==-2){
                    lessonIndex = 0;
                }
                // Only the -1 and -2 markers are reset; any other value from an earlier bind is
                // kept as is.
                if (sectionIndex == -2 || sectionIndex == -1) {
                    sectionIndex = 0;
                }

                // An empty chapter skips the marking, so no lesson is flagged as playing and
                // CourseCache keeps its old values.
                if (courseItems.get(sectionIndex).getLessonList() != null && courseItems.get(sectionIndex).getLessonList().size() > 0) {
                    LessonInfoBean lessonInfoBean = courseItems.get(sectionIndex).getLessonList().get(lessonIndex);
                    CourseCache.currentLessonId = lessonInfoBean.getLessonId();
                    CourseCache.currentLessonTitle = lessonInfoBean.getLessonTitle();
                    lessonInfoBean.setPlaying(true);
                }

                playChapterAdapter = new PlayChapterAdapter(courseItems);
                playChapterAdapter.setChapterClickCallback(this);
                catalogueList.setAdapter(playChapterAdapter);
                playChapterAdapter.setSectionsExpanded(isBuy);

                // The listener from an earlier bind is removed before a new one is added, and
                // scrollDistance restarts at 0 with the new adapter.
                if (catalogueScrollListener != null) {
                    catalogueList.removeOnScrollListener(catalogueScrollListener);
                }
                scrollDistance = 0;
                catalogueScrollListener = new RecyclerView.OnScrollListener() {

                    @Override
                    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);

                        // Reading the height here, rather than at bind time, gives the laid-out
                        // size once the user starts scrolling.
                        suspensionHeight = suspensionBar.getHeight();
                    }

                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        scrollDistance += dy;
                        Logger5.debug("====onScrolled===", "" + scrollDistance);
                        // Above about 110 dp of total scroll the bar is shown and its title
                        // refreshed; nearer the top it is hidden.
                        if (scrollDistance > DensityUtils4.dpToPx(110.0F)) {//顶部目录从不展示悬浮，滑动到某一位置时展示悬浮
                            suspensionBar.setVisibility(View.VISIBLE);
                            updateTitle();
                        } else {
                            suspensionBar.setVisibility(View.GONE);
                        }

                        //获取下一组头部
                        View GroupItem = layoutManager.findViewByPosition(currentSection + 1);


                        //真正的实时更改标签布局的位置
                        if (GroupItem != null) {

                            // Pushes the bar up as the next item reaches it: with a 40 px bar and
                            // the next item's top at 25 px, the bar moves to y = -15, and it
                            // returns to 0 once that top is below 40.
                            if (GroupItem.getTop() <= suspensionHeight) {//真正的更改标签位置的地方
                                suspensionBar.setY(-(suspensionHeight - GroupItem.getTop()));
                            } else {
                                suspensionBar.setY(0);
                            }
                        }

                        //判断移动到第几组时更改标签布局里面的值
                        if (currentSection != layoutManager.findFirstVisibleItemPosition()) {
                            currentSection = layoutManager.findFirstVisibleItemPosition();
                            updateTitle();
                            suspensionBar.setY(0);
                        }
                    }
                };
                catalogueList.addOnScrollListener(catalogueScrollListener);
            }
        }

        // The host hears the final pair, for example (-1, 3) for a flat list or (2, 0) for chapter
        // 2's first lesson.
        if (lessonSelectListener != null) {
            lessonSelectListener.onLessonSelected(sectionIndex, lessonIndex);
        }
    }


    /**
     * With curPlay false, only the adapters are redrawn. Otherwise the chosen lesson's id goes
     * into CourseCache before the host listener is called, so the listener already sees the new
     * id. Every playing flag is then cleared and only the chosen lesson is flagged.
     */
    private void titleItemClick(int sectionIndex, int lessonIndex, boolean curPlay) {

        if (curPlay) {
            if (courseItems != null && courseItems.size() > 0) {
                // The same flat-list test as in bindCourseItems; in that case only chapter 0 is
                // indexed and the sectionIndex argument is just passed on to the listener.
                if (courseItems.size() == 1 && TextUtils.isEmpty(courseItems.get(0).getChapterTitle())) {


                    CourseCache.currentLessonId = courseItems.get(0).getLessonList().get(lessonIndex).getLessonId();

                    if (lessonClickListener != null) {
                        lessonClickListener.onLessonClick(courseItems.get(0).getLessonList().get(lessonIndex), sectionIndex, lessonIndex);
                    }

                    for (int i = 0; i < courseItems.get(0).getLessonList().size(); i++) {
                        LessonInfoBean lessonInfoBean = courseItems.get(0).getLessonList().get(i);
                        lessonInfoBean.setPlaying(false);
                    }

                    if (courseItems.get(0).getLessonList() != null) {
                        LessonInfoBean lessonInfoBean = courseItems.get(0).getLessonList().get(lessonIndex);
                        CourseCache.currentLessonId = lessonInfoBean.getLessonId().toString();
                        CourseCache.currentLessonTitle = lessonInfoBean.getLessonTitle();
                        lessonInfoBean.setPlaying(true);
                    }
                } else {

                    // An out-of-range index throws here; chapterChange catches it.
                    CourseCache.currentLessonId = courseItems.get(sectionIndex).getLessonList().get(lessonIndex).getLessonId();

                    if (lessonClickListener != null) {
                        lessonClickListener.onLessonClick(courseItems.get(sectionIndex).getLessonList().get(lessonIndex), sectionIndex, lessonIndex);
                    }

                    for (int i = 0; i < courseItems.size(); i++) {
                        List<LessonInfoBean> lessonCourseList = courseItems.get(i).getLessonList();
                        for (int j = 0; j < lessonCourseList.size(); j++) {
                            LessonInfoBean lessonInfoBean = courseItems.get(i).getLessonList().get(j);
                            lessonInfoBean.setPlaying(false);
                        }
                    }

                    if (courseItems.get(sectionIndex).getLessonList() != null && courseItems.get(sectionIndex).getLessonList().size() > 0) {
                        LessonInfoBean lessonInfoBean = courseItems.get(sectionIndex).getLessonList().get(lessonIndex);
                        CourseCache.currentLessonId = lessonInfoBean.getLessonId().toString();
                        CourseCache.currentLessonTitle = lessonInfoBean.getLessonTitle();
                        lessonInfoBean.setPlaying(true);
                    }
                }
            }
        }

        // Both adapters are redrawn when present, since only one of them is bound for the current
        // course shape.
        if (playSectionAdapter != null) {
            playSectionAdapter.notifyDataSetChanged();
        }
        if (playChapterAdapter != null) {
            playChapterAdapter.notifyDataSetChanged();
        }
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LogInOutEvent event) {
        // Logging out leaves the catalogue alone; only a login triggers a reload, so the purchase
        // state is refetched.
        if (!UserSession.isLoggedIn()) {
            return;
        }
        loadCourseInfo();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EmptyPlaceholder event) {
        // Any event of this type reloads the catalogue, with no condition attached.
        loadCourseInfo();
    }

    /**
     * Reruns initData, which attaches the manager listener again and reloads the course.
     */
    public void refreshData() {
        initData();
    }


    /**
     * Only acts when sectionAdapter has been set.
     */
    public void setSectionProgress(int progress) {
        if (sectionAdapter != null) {
            sectionAdapter.updateSelectedPosition(progress);
        }
    }

    /**
     * Every download state change is posted as the bean itself on EventBus.
     */
    public final void postLessonEvent(LessonInfoBean bean) {
        EventBus.getDefault().post(bean);
    }

    @Override
    public void onCompleted(LessonInfoBean bean) {
        // Matching uses the bean's equals; the stored entry gets the new save path so the shared
        // download list holds the finished file's location.
        if (DownloadListHolder.lessons != null && DownloadListHolder.lessons.contains(bean)) {
            DownloadListHolder.lessons.get(DownloadListHolder.lessons.indexOf(bean)).setSavePath(bean.getSavePath());
        }
        postLessonEvent(bean);
    }

    @Override
    public void onDeleted(LessonInfoBean bean) {
        postLessonEvent(bean);
    }

    @Override
    public void onWaiting(LessonInfoBean bean) {
        // The waiting, stopped and progress callbacks drop a null bean; deleted, started and added
        // forward theirs as they come.
        if (bean == null) {
            return;
        }
        postLessonEvent(bean);
    }

    @Override
    public void onFileProgress(LessonInfoBean bean) {

    }

    @Override
    public void onPrepared(List<LessonInfoBean> bean) {

    }

    @Override
    public void onStopped(LessonInfoBean bean) {
        if (bean == null) {
            return;
        }
        postLessonEvent(bean);
    }

    @Override
    public void onStarted(LessonInfoBean bean) {
        postLessonEvent(bean);
    }

    @Override
    public void onProgress(LessonInfoBean bean, int progress) {
        if (bean == null) {
            return;
        }
        postLessonEvent(bean);
    }

    @Override
    public void onAdded(LessonInfoBean bean) {
        postLessonEvent(bean);
    }


    //改变悬浮头部内容
    public final void updateTitle() {

        // A position below 1, including -1 when no item is visible, falls back to chapter 0's
        // title, so courseItems must not be empty when this runs.
        if (currentSection >= 1) {
            suspensionTitle.setText(courseItems.get(currentSection).getTitle());
        } else {
            suspensionTitle.setText(courseItems.get(0).getTitle());
        }
    }

    /**
     * Implemented by the host; gets the section and lesson indices chosen at the end of each bind.
     */
    public interface OnLessonSelectedListener {
        void onLessonSelected(int sectionIndex, int selectPosition);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void chapterChange(ChapterChangeEvent event) {
        try {

            // The chapter adapter is redrawn before the new lesson is marked, and titleItemClick
            // redraws it again afterwards.
            if (playChapterAdapter != null) {
                playChapterAdapter.notifyDataSetChanged();
            }

            this.sectionIndex = event.sectionIndex;
            this.lessonIndex = event.chapterIndex;

            titleItemClick(sectionIndex, lessonIndex, true);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLessonClick(LessonInfoBean bean, int sectionIndex, int lessonIndex) {
        if (lessonClickListener != null) {
            lessonClickListener.onLessonClick(bean, sectionIndex, lessonIndex);
        }
    }

    /**
     * Same as refreshData.
     */
    public void refresh() {
        refreshData();
    }
}
