/*
 * Shows a course's lessons as rows with a title, an optional chapter heading, a duration and a try
 * label, and reports row taps to an OnLessonClickListener. RecyclerView calls onCreateViewHolder
 * and onBindViewHolder, which hand off to createCourseViewHolder and bindCourseViewHolder, and
 * those build and fill a CourseViewHolder. Each row's look depends on state that is read at bind
 * time: purchased, screenMode, displayMode, CSDNApp.isDayMode and the shared
 * CourseCache.currentLessonId. bindCourseViewHolder stores each row's position as a tag on its
 * container, and onClick reads that tag to find the lesson.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.LessonsBean;

import org.apache.commons.lang3.StringUtils;

import unnamed.DensityUtil2;
import unnamed.ScreenUtils;
import unnamed.TimeFormatter;
import unnamed.CourseCache;

/**
 * 课程章节列表的适配器
 */
@NBSInstrumented
public class CourseSectionV1Adapter extends RecyclerView.Adapter implements View.OnClickListener {

    private Context context;

    private List<LessonsBean> lessons;

    /**
     * A value of 1 numbers titles by lesson_pos, adds an 8dp left margin and reserves 134dp beside
     * the title; any other value numbers titles by adapter position and reserves 126dp.
     */
    private final int displayMode;

    /**
     * Indexed by a lesson's section_index, so index 0 gives the first chapter's prefix; there are
     * 110 entries, and an index of 110 or more falls back to the bare syllabus title.
     */
    public static final String[] CHAPTER_TITLES =
            {"第一章", "第二章", "第三章", "第四章", "第五章", "第六章", "第七章", "第八章", "第九章", "第十章",
                    "第十一章", "第十二章", "第十三章", "第十四章", "第十五章", "第十六章", "第十七章", "第十八章", "第十九章", "第二十章",
                    "第二十一章", "第二十二章", "第二十三章", "第二十四章", "第二十五章", "第二十六章", "第二十七章", "第二十八章", "第二十九章", "第三十章",
                    "第三十一章", "第三十二章", "第三十三章", "第三十四章", "第三十五章", "第三十六章", "第三十七章", "第三十八章", "第三十九章", "第四十章",
                    "第四十一章", "第四十二章", "第四十三章", "第四十四章", "第四十五章", "第四十六章", "第四十七章", "第四十八章", "第四十九章", "第五十章",
                    "第五十一章", "第五十二章", "第五十三章", "第五十四章", "第五十五章", "第五十六章", "第五十七章", "第五十八章", "第五十九章", "第六十章",
                    "第六十一章", "第六十二章", "第六十三章", "第六十四章", "第六十五章", "第六十六章", "第六十七章", "第六十八章", "第六十九章", "第七十章",
                    "第七十一章", "第七十二章", "第七十三章", "第七十四章", "第七十五章", "第七十六章", "第七十七章", "第七十八章", "第七十九章", "第八十章",
                    "第八十一章", "第八十二章", "第八十三章", "第八十四章", "第八十五章", "第八十六章", "第八十七章", "第八十八章", "第八十九章", "第九十章",
                    "第九十一章", "第九十二章", "第九十三章", "第九十四章", "第九十五章", "第九十六章", "第九十七章", "第九十八章", "第九十九章", "第一零零章",
                    "第一零一章", "第一零二章", "第一零三章", "第一零四章", "第一零五章", "第一零六章", "第一零七章", "第一零八章", "第一零九章", "第一一零章"};


    /**
     * When true, the try label is hidden on every row whatever each lesson's isfree value is.
     */
    private boolean purchased;

    /**
     * Read when a holder is created, both to pick the layout and to decide whether the bottom view
     * is looked up, so holders made earlier keep the layout chosen then.
     */
    private boolean screenMode = false;

    /**
     * -1 means no row is recorded yet; bind also sets it the first time it meets the current
     * lesson.
     */
    private int selectedPosition = -1;


    public CourseSectionV1Adapter(Context context, List<LessonsBean> lessons, int displayMode) {
        this.displayMode = displayMode;
        this.context = context;
        this.lessons = lessons;
    }

    /**
     * Triggers no refresh, so call it before rows are created.
     */
    public void setScreenMode(boolean screenMode) {
        this.screenMode = screenMode;
    }

    @NonNull
    public CourseViewHolder createCourseViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CourseViewHolder(
                LayoutInflater.from(context).inflate(screenMode ? R.layout.item_screen_lesson : R.layout.item_video_lesson, parent, false));
    }

    public void bindCourseViewHolder(@NonNull CourseViewHolder holder, int position) {
        if (holder == null) {
            return;
        }
        LessonsBean bean = lessons.get(position);
        // The tag is how onClick maps the tapped view back to an index in lessons.
        holder.container.setTag(position);
        holder.container.setOnClickListener(this);
        holder.bind(bean, position);
    }


    @Override
    public int getItemCount() {
        // A null list shows as an empty list instead of throwing.
        return lessons != null ? lessons.size() : 0;
    }


    /**
     * Only redraws rows, because the highlight itself comes from CourseCache.currentLessonId
     * during bind; for example, going from 2 to 5 redraws rows 5 and 2 and then stores 5, and
     * passing 5 again does nothing.
     */
    public void setSelectedPosition(int pos) {
        if (pos == this.selectedPosition) {
            return;
        }
        this.notifyItemChanged(pos);
        if (this.selectedPosition != -1) {
            this.notifyItemChanged(this.selectedPosition);
        }
        this.selectedPosition = pos;
    }


    public void setPurchased(boolean purchased) {
        this.purchased = purchased;
        // Every row is rebound because the try label on each one depends on this flag.
        notifyDataSetChanged();
    }

    private OnLessonClickListener lessonClickListener;

    public void setOnLessonClickListener(OnLessonClickListener listener) {
        this.lessonClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        // The enter and exit calls bracket the handler so click tracking covers the listener call.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int pos = (int) v.getTag();
        if (lessonClickListener != null) {
            lessonClickListener.onLessonClick(pos, lessons.get(pos));
        }
        NBSActionInstrumentation.onClickEventExit();
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
    }

    public interface OnLessonClickListener {
        void onLessonClick(int pos, LessonsBean lesson);
    }


    class CourseViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView sectionView;
        private TextView tryView;
        private LinearLayout container;
        private TextView timeView;
        private View bottomView;

        public CourseViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_lesson);
            sectionView = itemView.findViewById(R.id.tv_section);
            tryView = itemView.findViewById(R.id.tv_try);
            container = itemView.findViewById(R.id.lesson_ll);
            timeView = itemView.findViewById(R.id.tv_time);
            // The reserved width is subtracted from the screen width to cap the title width; for
            // example, if the screen is 1080px and dpToPx returns 378, the title is capped at
            // 702px.
            int margin = 126;
            if (displayMode == 1) {
                margin = 134;
                ((LinearLayout.LayoutParams) container.getLayoutParams()).leftMargin = DensityUtil2.dpToPx(itemView.getContext(), 8);
            }
            titleView.setMaxWidth(ScreenUtils.getScreenWidth(itemView.getContext()) - DensityUtil2.dpToPx(itemView.getContext(), margin));

            // In screen mode the bottom view is never looked up, and bind skips it under the same
            // condition.
            if (!screenMode) {
                bottomView = itemView.findViewById(R.id.bottom);
            }
        }

        public void bind(LessonsBean lesson, int position) {
            // The label appears only when the course is not purchased and isfree is exactly "2"; a
            // null isfree hides it.
            if (purchased || lesson.getIsfree() == null || !lesson.getIsfree().equals("2")) {
                tryView.setVisibility(View.GONE);
            } else {
                tryView.setVisibility(View.VISIBLE);
            }

            // The lesson whose id matches the shared current id is drawn in the highlight color,
            // and its position is recorded so a later setSelectedPosition call also refreshes that
            // row.
            if (StringUtils.isNotEmpty(CourseCache.currentLessonId)
                    && CourseCache.currentLessonId.equals(lesson.getLesson_id())) {
                titleView.setTextColor(Color.parseColor("#FFFC5531"));
                if (selectedPosition == -1) {
                    selectedPosition = position;
                }
            } else {
                // Rows that are not current use a fixed color in screen mode, and otherwise a
                // color chosen by the app-wide day or night flag.
                if (screenMode) {
                    titleView.setTextColor(Color.parseColor("#FFDADFE8"));
                } else {
                    if (CSDNApp.isDayMode) {
                        titleView.setTextColor(Color.parseColor("#FF2A2D33"));
                    } else {
                        titleView.setTextColor(Color.parseColor("#FFDADFE8"));
                    }
                }
            }

            // For example, section_index 2 with the syllabus title "Intro" shows the third prefix
            // followed by " Intro", while an empty syllabus title hides the heading.
            if (StringUtils.isNotEmpty(lesson.getSyllabusTitle())) {
                if (lesson.getSection_index() < CHAPTER_TITLES.length) {
                    sectionView.setText(CHAPTER_TITLES[lesson.getSection_index()] + " " + lesson.getSyllabusTitle());
                } else {
                    sectionView.setText(lesson.getSyllabusTitle());
                }
                sectionView.setVisibility(View.VISIBLE);
            } else {
                sectionView.setVisibility(View.GONE);
            }
            // For example, lesson_pos 0 and the title "Setup" give "1.Setup"; outside mode 1, the
            // adapter position is used in the same way.
            if (displayMode == 1) {
                titleView.setText(String.valueOf(lesson.getLesson_pos() + 1) + "." + lesson.getLesson_title());
            } else {
                titleView.setText(String.valueOf(position + 1) + "." + lesson.getLesson_title());
            }
            // videotime is in seconds and is turned into milliseconds. If it does not parse, time
            // stays 0 and finally still writes that duration. An empty videotime clears the text.
            if (StringUtils.isNotEmpty(lesson.getVideotime())) {
                long time = 0;
                try {
                    // For example, "90" becomes 90000.
                    time = Long.parseLong(lesson.getVideotime()) * 1000;
                } catch (Exception e) {
                } finally {
                    timeView.setText(TimeFormatter.formatDuration(time));
                }
            } else {
                timeView.setText("");
            }

            // Only the last row shows the bottom view; with 5 items, that is position 4.
            if (!screenMode) {
                if (position == getItemCount() - 1) {
                    bottomView.setVisibility(View.VISIBLE);
                } else {
                    bottomView.setVisibility(View.GONE);
                }
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The custom-named create and bind methods are reached only through these overrides.
        return this.createCourseViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder comes from createCourseViewHolder.
        this.bindCourseViewHolder((CourseViewHolder) holder, position);
    }
}
