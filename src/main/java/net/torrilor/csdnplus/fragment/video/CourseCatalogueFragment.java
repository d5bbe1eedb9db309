/*
 * Loads a course's lesson directory from the course-play API and shows it as a catalogue list,
 * marking one lesson as the one playing. initData fetches the data and stores it in playInfo,
 * hands the lesson list to the hosting CoursePlayActivity's progress holder, then calls
 * bindLessons. bindLessons picks either a sectioned adapter or a flat adapter and selects the
 * lesson whose id is cached in CourseCache, falling back to the lesson named in the response. It
 * writes that lesson back into CourseCache and reports its indices to the host. Host callbacks are
 * wired in onAttach, and lesson clicks from either adapter pass through this fragment to the host.
 */
package net.torrilor.csdnplus.fragment.video;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.CoursePlayActivity;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.course.CourseItem;
import net.torrilor.csdnplus.bean.course.CoursePlayInfo;
import net.torrilor.csdnplus.bean.course.LessonInfoBean;
import net.torrilor.csdnplus.dataviews.feed.adapter.CourseChapterAdapter;
import net.torrilor.csdnplus.dataviews.feed.adapter.CourseSectionAdapter;
import net.torrilor.csdnplus.fragment.BaseFragment;

import org.apache.commons.lang3.StringUtils;

import unnamed.ApiClient;
import retrofit2.Call;
import retrofit2.Callback;
import unnamed.ChapterClickListener;
import unnamed.CourseCache;
import retrofit2.Response;

/**
 * Implements ChapterClickListener so both adapters can call back here; each click is relayed to
 * the host's own listener.
 */
public class CourseCatalogueFragment extends BaseFragment implements ChapterClickListener {

    @ViewInject(R.id.list_catalogue)
    private RecyclerView catalogueList;

    /**
     * Filled by a successful initData response; bindLessons reads it for the fallback lesson id,
     * so it must be set before bindLessons runs.
     */
    public CoursePlayInfo playInfo;

    /**
     * Both listeners stay null unless the context passed to onAttach implements the matching
     * interface.
     */
    private OnLessonSelectedListener catalogueListener;
    private ChapterClickListener chapterClickListener;

    private boolean syllabusFlag;
    private boolean isFirstLoad = false;

    /**
     * Replaced wholesale by the response's lesson list on each successful load.
     */
    public List<CourseItem> courseItems = new ArrayList<>();

    public static CourseCatalogueFragment newInstance() {
        return new CourseCatalogueFragment();
    }


    public static void updateCatalogue(CourseCatalogueFragment fragment, ArrayList<CourseItem> courseItemArrayList, boolean syllabusFeedFlag) {
        fragment.bindLessons(courseItemArrayList, syllabusFeedFlag);
    }

    /**
     * A null or empty list returns at once, so no adapter is set and the host gets no selection
     * callback.
     */
    private void bindLessons(ArrayList<CourseItem> lessonFullList, boolean is_syllabus) {
        if (lessonFullList == null || lessonFullList.size() <= 0) {
            return;
        }

        // A lesson id already in CourseCache wins over the one in the response, so a reload keeps
        // the lesson that was playing.
        String lessonId = ""; // 上次播放过后默认选中上次播放的课
        if (TextUtils.isEmpty(CourseCache.currentLessonId)) {
            lessonId = playInfo.getLessonInfo().getLessonId();
        } else {
            lessonId = CourseCache.currentLessonId;
        }
        // -2 marks "not found" and is later turned into 0; the section stays -1 in flat mode, and
        // that is the value the host receives.
        int mSectionIndex = -1;
        int mChapterIndex = -2;
        // Syllabus mode searches every section's lesson list for the chosen lesson id.
        if (is_syllabus) {
            mSectionIndex = -2;
            if (!StringUtils.isEmpty(lessonId)) {
                for (int i = 0; i < lessonFullList.size(); i++) {
                    if (lessonFullList.get(i) != null && lessonFullList.get(i).getLessonList() != null) {
                        List<LessonInfoBean> lessonInfoBeans = lessonFullList.get(i).getLessonList();
                        for (int j = 0; j < lessonInfoBeans.size(); j++) {
                            if (lessonId.equals(lessonInfoBeans.get(j).getLessonId())) {
                                mSectionIndex = i;
                                mChapterIndex = j;
                                break;
                            }
                        }
                    }
                }
            }
            // Example: an id found at section 2, lesson 3 gives (2, 3); an id found nowhere, or an
            // empty id, gives (0, 0).
            mChapterIndex = mChapterIndex == -2 ? 0 : mChapterIndex;
            mSectionIndex = mSectionIndex == -2 ? 0 : mSectionIndex;
            //设置默认打开的index节点
            if (lessonFullList.size() > 0) {
                // Expands the selected section so the chosen lesson is visible when the list first
                // shows.
                lessonFullList.get(mSectionIndex).setExpand(true);
            }

            // An empty or null lesson list in the selected section leaves CourseCache and the
            // playing flags unchanged.
            if (lessonFullList.get(mSectionIndex).getLessonList() != null && lessonFullList.get(mSectionIndex).getLessonList().size() > 0) {
                LessonInfoBean lessonInfoBean = lessonFullList.get(mSectionIndex).getLessonList().get(mChapterIndex);
                // Writing the selection back means the next reload or rebind selects the same
                // lesson again.
                CourseCache.currentLessonId = lessonInfoBean.getLessonId(); // 更新当前课的
                CourseCache.currentLessonTitle = lessonInfoBean.getLessonTitle(); // 更新当前课的
                ((LessonInfoBean) lessonInfoBean).setPlaying(true);
            }
            CourseSectionAdapter courseSectionAdapter = new CourseSectionAdapter(getContext(), lessonFullList);
            courseSectionAdapter.setChapterClickCallback(this);
            catalogueList.setAdapter(courseSectionAdapter);

        } else {
            // Flat mode only looks at the lessons of the first item; any other items are not
            // shown.
            if (!StringUtils.isEmpty(lessonId) && lessonFullList.get(0) != null && lessonFullList.get(0).getLessonList() != null) {
                for (int i = 0; i < lessonFullList.get(0).getLessonList().size(); i++) {
                    if (lessonId.equals(lessonFullList.get(0).getLessonList().get(i).getLessonId())) {
                        mChapterIndex = i;
                        break;
                    }
                }
            }
            // Example: a match at index 4 gives chapter 4, and no match gives 0; the section index
            // stays -1.
            mChapterIndex = mChapterIndex == -2 ? 0 : mChapterIndex;
            if (lessonFullList.get(0) != null && lessonFullList.get(0).getLessonList() != null && lessonFullList.get(0).getLessonList().size() > 0) {
                LessonInfoBean lessonInfoBean = lessonFullList.get(0).getLessonList().get(mChapterIndex);
                CourseCache.currentLessonId = lessonInfoBean.getLessonId(); // 更新当前课的
                CourseCache.currentLessonTitle = lessonInfoBean.getLessonTitle(); // 更新当前课的
                ((LessonInfoBean) lessonInfoBean).setPlaying(true);
            }
            // Shows only the first item's lessons as a single flat list.
            CourseChapterAdapter courseChapterAdapter = new CourseChapterAdapter(getContext(), lessonFullList.get(0).getLessonList(), -1);
            courseChapterAdapter.setChapterClickCallback(this);
            catalogueList.setAdapter(courseChapterAdapter);
        }
        //初始化播放状态
        if (catalogueListener != null) {
            // Reports (section, lesson), e.g. (-1, 4) in flat mode or (2, 3) in syllabus mode.
            catalogueListener.onLessonSelected(mSectionIndex, mChapterIndex);
        }
    }

    public void setSyllabusFlag(boolean syllabusFlag) {
        this.syllabusFlag = syllabusFlag;
    }

    /**
     * Fetches the directory again and rebuilds the list through the same path as the first load.
     */
    public void reloadData() {
        initData();
    }

    /**
     * 课程目录
     */
    @Override
    public void initData() {
        // The request is keyed by the course id held in CourseCache, so that id must be set before
        // the fragment loads.
        Call<ResponseResult<CoursePlayInfo>> call = ApiClient.getService().getCoursePlayInfo(CourseCache.courseId, "");
        call.enqueue(new Callback<ResponseResult<CoursePlayInfo>>() {
            @Override
            public void onResponse(Call<ResponseResult<CoursePlayInfo>> call, Response<ResponseResult<CoursePlayInfo>> response) {
                try {
                    // The list is only touched when the body carries data and code 200; any other
                    // response, a failure, or an exception thrown in this block changes nothing.
                    if (response.body().data != null && response.body().code == 200) {
                        playInfo = response.body().data;
                        // Skips all UI work if the fragment has lost its activity or the activity
                        // is being destroyed.
                        if (getActivity() != null && !getActivity().isDestroyed()) {
                            int ProgressListType = -2;
                            // The list type comes from the new lesson list. One item with an
                            // empty chapter title gives -1. Anything else gives 1.
                            List<CourseItem> newItems = playInfo.getDirectory().lessonFullList;
                            if (newItems != null && newItems.size() == 1 && TextUtils.isEmpty(newItems.get(0).getChapterTitle())) {
                                ProgressListType = -1;//全部读者无syllabus模式
                            } else {
                                ProgressListType = 1;//有syllabus模式
                            }
                            courseItems = playInfo.getDirectory().lessonFullList;
                            ((CoursePlayActivity) getActivity()).progressHolder.setProgressList(courseItems, ProgressListType);
                            // Syllabus (sectioned) mode is used only when the course info's
                            // isHaveSyllabus equals "1".
                            updateCatalogue(CourseCatalogueFragment.this, playInfo.getDirectory().lessonFullList, playInfo.getCourseInfo().isHaveSyllabus().equals("1"));
                        }
                    }

                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(Call<ResponseResult<CoursePlayInfo>> call, Throwable t) {
            }
        });
    }

    @Override
    public void initView() {
        // Lays the catalogue out as a vertical list.
        catalogueList.setLayoutManager(new LinearLayoutManager(getContext()));
        catalogueList.setHasFixedSize(false);
        // Turns off the list's own nested scrolling.
        catalogueList.setNestedScrollingEnabled(false);

    }

    @Override
    public void initListener() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_course_catalogue;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity is expected to implement both interfaces to receive selection and
        // click events.
        if (context instanceof OnLessonSelectedListener) {
            catalogueListener = (OnLessonSelectedListener) context;
        }
        if (context instanceof ChapterClickListener) {
            chapterClickListener = (ChapterClickListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 选中的时候需要传递选中的索引，和章节的索引
     */
    public interface OnLessonSelectedListener {
        /**
         * In flat mode lessonIndex is always -1; in syllabus mode it is the section position.
         */
        void onLessonSelected(int lessonIndex, int chapterIndex);
    }


    public void selectPosition(int position) {

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * 课节点击事件回调
     *
     * @param lessonInfoBean 叶子节点信息
     * @param lessonIndex    章节索引
     * @param chapterIndex   课节索引
     */
    @Override
    public void onChapterClick(LessonInfoBean lessonInfoBean, int lessonIndex, int chapterIndex) {
        // Clicks are dropped if the host does not implement ChapterClickListener.
        if (chapterClickListener != null) {
            chapterClickListener.onChapterClick(lessonInfoBean, lessonIndex, chapterIndex);
        }
    }
}
