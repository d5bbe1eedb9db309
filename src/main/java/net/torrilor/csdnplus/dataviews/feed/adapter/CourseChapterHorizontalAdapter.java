/*
 * Shows the lessons of one course section in a compact row layout, colors the title of the playing
 * lesson, and passes taps to a LessonClickListener along with the section and row index. This
 * adapter has no event subscription, so its playing state changes only when a caller invokes
 * updatePlaying with a section and chapter index. The playing flag is stored on the LessonInfoBean
 * objects, and onBindViewHolder reads it back each time a row is redrawn. A null lesson list is
 * swapped for an empty one at construction, so counting and the update loops work on an empty
 * section.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.course.LessonInfoBean;

import unnamed.LessonClickListener;
import unnamed.StringUtils2;

public class CourseChapterHorizontalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    public Context context;
    public List<LessonInfoBean> lessons;
    public int section; // 第几部分
    public LessonClickListener clickCallback;
    public boolean isHorizontal;

    /**
     * A null list is replaced by an empty one; a non-null list is kept as the same object, so the
     * caller's later changes show up after a notify.
     */
    public CourseChapterHorizontalAdapter(Context context, List<LessonInfoBean> lessons, int section) {
        this.context = context;
        this.lessons = lessons;
        this.section = section;
        if (lessons == null) {
            this.lessons = new ArrayList<>();
        }
    }

    /**
     * Same as the three-argument form, but also sets isHorizontal, which stays false when the
     * other constructor is used.
     */
    public CourseChapterHorizontalAdapter(Context context, List<LessonInfoBean> lessons, int section, boolean isHorizontal) {
        this.context = context;
        this.lessons = lessons;
        this.section = section;
        this.isHorizontal = isHorizontal;
        if (lessons == null) {
            this.lessons = new ArrayList<>();
        }
    }

    public void setChapterClickCallback(LessonClickListener callback) {
        clickCallback = callback;
    }

    @Override
    public int getItemCount() {
        return lessons.size();
    }

    /**
     * Example: section 0, chapter 2 over four lessons marks lesson 2, clears lessons 0, 1 and 3,
     * and notifies each of the four rows. A different sectionIndex clears and notifies every row,
     * and a chapterIndex past the end clears all rows without marking one.
     */
    public void updatePlaying(int sectionIndex, int chapterIndex) {
        try {
            if (sectionIndex == section) {
                for (int i = 0; i < lessons.size(); i++) {
                    if (i != chapterIndex) {
                        // Every other row is cleared and notified whether or not it was playing,
                        // so each update redraws the whole section row by row.
                        lessons.get(i).setPlaying(false);
                        notifyItemChanged(i);
                    } else {
                        lessons.get(chapterIndex).setPlaying(true);
                        notifyItemChanged(chapterIndex);
                    }
                }
            } else {
                if (lessons != null && lessons.size() > 0) {
                    for (int i = 0; i < lessons.size(); i++) {
                        lessons.get(i).setPlaying(false);
                        notifyItemChanged(i);
                    }
                }
            }
        } catch (Exception e) {
            // An exception stops the loop part way, leaving earlier rows updated and notified and
            // later rows unchanged.
            e.printStackTrace();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (lessons == null) {
            return;
        }
        LessonInfoBean bean = lessons.get(position);
        HorizontalChapterViewHolder videoChapterViewHolder = (HorizontalChapterViewHolder) holder;
        // One-based numbering: position 0 with title "Intro" becomes "1.Intro".
        videoChapterViewHolder.lessonView.setText(position + 1 + "." + bean.getLessonTitle());

        // 试看
        videoChapterViewHolder.tryView.setVisibility(bean.getIsFreeReal() != null && "1".equals(bean.getIsFreeReal()) ? View.VISIBLE : View.GONE);

        // Shows the duration text as given, or clears it so a recycled row drops its old value.
        if (StringUtils2.isNotEmpty(bean.getVideoTimeText())) {
            videoChapterViewHolder.timeView.setText(bean.getVideoTimeText());
        } else {
            videoChapterViewHolder.timeView.setText("");
        }

        // The playing state is shown only by the title color, one of two fixed ARGB values; both
        // branches set a color, so a recycled row never keeps the other one.
        if (bean.isPlaying()) {
            videoChapterViewHolder.lessonView.setTextColor(Color.parseColor("#FFFC5531"));
        } else {
            videoChapterViewHolder.lessonView.setTextColor(Color.parseColor("#FFDADFE8"));
        }

        // The position tag is what onClick reads back to find the lesson.
        videoChapterViewHolder.itemView.setTag(position);
        videoChapterViewHolder.itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The tag holds the Integer set during binding and is unboxed to index the list; the
        // callback gets that lesson, this section and the index.
        int pos = (int) v.getTag();
        if (lessons != null && lessons.get(pos) != null) {
            if (clickCallback != null) {
                clickCallback.onLessonClick(lessons.get(pos), section, pos);
            }
        }
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates the compact lesson layout with the adapter's context; passing false takes
        // layout params from the parent without adding the view to it.
        return new HorizontalChapterViewHolder(LayoutInflater.from(context).inflate(R.layout.item_course_h_chapter, parent, false));
    }

    /**
     * Holds the same views as the vertical lesson row, minus a playing marker, which is why
     * playing state shows only as text color here.
     */
    public class HorizontalChapterViewHolder extends RecyclerView.ViewHolder {
        public TextView lessonView;
        public TextView tryView;
        public TextView timeView;

        public HorizontalChapterViewHolder(@NonNull View itemView) {
            super(itemView);
            lessonView = itemView.findViewById(R.id.tv_lesson);
            tryView = itemView.findViewById(R.id.tv_try);
            timeView = itemView.findViewById(R.id.tv_time);
        }
    }
}
