/*
 * Shows a course's chapters, where each row holds a title and a nested vertical list of that
 * chapter's lessons driven by a new PlaySectionAdapter. Lesson clicks come back from the nested
 * adapter and are forwarded to chapterClickCallback. The forwarded call uses the chapter's index
 * in chapterItems in place of the inner position. sectionsExpanded is passed to each nested
 * adapter as its trial mode when the row is bound.
 */
package net.torrilor.csdnplus.module.videopaly;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.course.CourseDetail;
import net.torrilor.csdnplus.bean.course.CourseItem;
import net.torrilor.csdnplus.bean.course.CoursePlayInfo;
import net.torrilor.csdnplus.bean.course.LessonInfoBean;

import unnamed.LessonClickListener;
import androidx.annotation.NonNull;

public class PlayChapterAdapter extends BaseQuickAdapter<CourseItem, BaseViewHolder> {

    /**
     * This is the same list given to the base adapter. Chapter indexes come from indexOf on it, so
     * equal items resolve to the first match.
     */
    public List<CourseItem> chapterItems;
    /**
     * Read only in convert, so a change appears only after rows are rebound; the setter does not
     * notify.
     */
    public boolean sectionsExpanded;
    public String courseId;
    public CourseDetail courseDetail;//详情
    public CoursePlayInfo playInfo;//播放视频对应的信息
    public LessonClickListener chapterClickCallback;//点击小节item

    public PlayChapterAdapter(@Nullable List<CourseItem> data) {
        super(R.layout.play_chapter_item, data);
        this.chapterItems = data;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, @NonNull CourseItem item) {
        helper.setText(R.id.tv_section, item.getChapterTitle());
        RecyclerView recyclerView = helper.getView(R.id.recycle_chapter);
        // A new layout manager and nested adapter are built on every bind, so a recycled row never
        // keeps the previous chapter's lessons.
        recyclerView.setLayoutManager(new LinearLayoutManager(helper.itemView.getContext(), RecyclerView.VERTICAL, false));
        PlaySectionAdapter playSectionAdapter = new PlaySectionAdapter(mContext, item.getLessonList(),chapterItems.indexOf(item));
        recyclerView.setAdapter(playSectionAdapter);
        recyclerView.setVisibility(View.VISIBLE);
        playSectionAdapter.setTrialMode(sectionsExpanded);
        playSectionAdapter.setChapterClickCallback(new LessonClickListener() {
            @Override
            public void onLessonClick(LessonInfoBean data, int position,int lessonPos) {//点击Item时相应的回调
                if(chapterClickCallback != null){
                    // The nested position argument is dropped. The chapter index is recomputed at
                    // click time, and lessonPos is passed through unchanged.
                    chapterClickCallback.onLessonClick(data,chapterItems.indexOf(item),lessonPos);
                }
            }
        });
    }

    public CoursePlayInfo getPlayInfo() {
        return playInfo;
    }



    public void setCourseId(String courseId){
        this.courseId= courseId;
    }



    public void setSectionsExpanded(boolean sectionsExpanded) {
        this.sectionsExpanded = sectionsExpanded;
    }



    @Override
    public BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // Only delegates to the base class.
        return super.onCreateDefViewHolder(parent, viewType);

    }

    public void setChapterClickCallback(LessonClickListener chapterClickCallback) {
        this.chapterClickCallback = chapterClickCallback;
    }
}
