/*
 * Binds a course's lessons into a RecyclerView, one row per LessonsBean, and picks a normal or
 * full-screen row layout when each holder is created. Each bind stores the row's position as its
 * click tag, so onClick can pass both the index and the bean to the listener. The highlighted row
 * follows CourseCache.currentLessonId. selectedPosition is filled during binding and moved by
 * updateSelectedPosition, which rebinds only the old and new rows. The inner holder reads
 * screenMode, displayMode and hideTryTag, so screenMode must be set before any holders exist.
 */
package net.torrilor.csdnplus.module.videopaly;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.LessonsBean;

import unnamed.DensityUtils3;
import unnamed.DisplayUtils;
import unnamed.CourseCache;
import unnamed.StringUtils2;
import unnamed.TimeFormatter;

/**
 * 视频课程列表适配器
 */
public class CourseSectionV1Adapter extends RecyclerView.Adapter<CourseSectionV1Adapter.LessonViewHolder> implements View.OnClickListener {

    /**
     * Chapter labels looked up by a lesson's section index, so index 0 gives the first label. The
     * 110 entries limit which indexes get a prefix in bindData.
     */
    public static final String[] CHAPTER_NAMES = {
            "第一章", "第二章", "第三章", "第四章", "第五章", "第六章", "第七章", "第八章", "第九章", "第十章",
            "第十一章", "第十二章", "第十三章", "第十四章", "第十五章", "第十六章", "第十七章", "第十八章", "第十九章", "第二十章",
            "第二十一章", "第二十二章", "第二十三章", "第二十四章", "第二十五章", "第二十六章", "第二十七章", "第二十八章", "第二十九章", "第三十章",
            "第三十一章", "第三十二章", "第三十三章", "第三十四章", "第三十五章", "第三十六章", "第三十七章", "第三十八章", "第三十九章", "第四十章",
            "第四十一章", "第四十二章", "第四十三章", "第四十四章", "第四十五章", "第四十六章", "第四十七章", "第四十八章", "第四十九章", "第五十章",
            "第五十一章", "第五十二章", "第五十三章", "第五十四章", "第五十五章", "第五十六章", "第五十七章", "第五十八章", "第五十九章", "第六十章",
            "第六十一章", "第六十二章", "第六十三章", "第六十四章", "第六十五章", "第六十六章", "第六十七章", "第六十八章", "第六十九章", "第七十章",
            "第七十一章", "第七十二章", "第七十三章", "第七十四章", "第七十五章", "第七十六章", "第七十七章", "第七十八章", "第七十九章", "第八十章",
            "第八十一章", "第八十二章", "第八十三章", "第八十四章", "第八十五章", "第八十六章", "第八十七章", "第八十八章", "第八十九章", "第九十章",
            "第九十一章", "第九十二章", "第九十三章", "第九十四章", "第九十五章", "第九十六章", "第九十七章", "第九十八章", "第九十九章", "第一零零章",
            "第一零一章", "第一零二章", "第一零三章", "第一零四章", "第一零五章", "第一零六章", "第一零七章", "第一零八章", "第一零九章", "第一一零章"
    };
    /**
     * When displayMode equals this value, rows get an 8dp left margin and 134dp reserved beside
     * the title instead of 126dp. Titles are also numbered from the bean's lesson position rather
     * than the adapter position.
     */
    private static final int DISPLAY_MODE_UNGROUPED = 1;

    public Context context;
    public List<LessonsBean> lessons;
    public final int displayMode;
    /**
     * Chooses the row layout in onCreateViewHolder and decides whether a bottom divider is looked
     * up. setScreenMode does not rebind, so holders created earlier keep their old layout.
     */
    public boolean screenMode = false;
    public boolean hideTryTag;
    /**
     * A value of -1 means no row is known to be selected yet. bindData fills it the first time it
     * binds the current lesson.
     */
    public int selectedPosition = -1;
    public OnLessonClickListener lessonClickListener;

    public CourseSectionV1Adapter(Context context, List<LessonsBean> lessons, int displayMode) {
        this.displayMode = displayMode;
        this.context = context;
        this.lessons = lessons;
    }

    @Override
    public int getItemCount() {
        // A null list shows as an empty list instead of throwing.
        return lessons != null ? lessons.size() : 0;
    }

    @Override
    public void onClick(View view) {
        // The tag is the Integer stored in onBindViewHolder, so it holds the position from the
        // row's last bind.
        int position = (int) view.getTag();
        if (lessonClickListener != null) {
            lessonClickListener.onLessonClick(position, lessons.get(position));
        }
        // Click tracking runs even when no listener is set.
        ASMProbeHelp.getInstance().trackViewOnClick(view, false);
    }

    public void setOnLessonClickListener(OnLessonClickListener listener) {
        this.lessonClickListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull LessonViewHolder holder, int position) {
        LessonsBean bean = lessons.get(position);
        holder.lessonLayout.setTag(position);
        // One shared listener serves every row, and the tag set just above tells the rows apart.
        holder.lessonLayout.setOnClickListener(this);
        holder.bindData(bean, position);
    }

    @NonNull
    @Override
    public LessonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LessonViewHolder(LayoutInflater.from(context).inflate(screenMode ? R.layout.item_screen_lesson : R.layout.item_video_lesson, parent, false));
    }

    public void setScreenMode(boolean screenMode) {
        this.screenMode = screenMode;
    }

    /**
     * 更新选中项
     */
    public void updateSelectedPosition(int position){
        // The same position needs no refresh. Otherwise the newly chosen row and any previously
        // recorded row are both rebound so their title colours update.
        if(position ==selectedPosition){
            return;
        }
        notifyItemChanged(position);
        if(selectedPosition !=-1){
            notifyItemChanged(selectedPosition);
        }
        selectedPosition = position;



    }
    public void setHideTryTag(boolean hideTryTag) {
        this.hideTryTag = hideTryTag;
        // Every row is rebound because bindData decides whether the trial tag is visible.
        notifyDataSetChanged();
    }



    // 视图点击监听
    public interface OnLessonClickListener {
        void onLessonClick(int position, LessonsBean bean);
    }

    /**
     * 课程信息holder
     */
    public class LessonViewHolder extends RecyclerView.ViewHolder {

        public TextView lessonTitleView;
        public TextView sectionView;
        public TextView tryView;
        public LinearLayout lessonLayout;
        public TextView durationView;
        public View bottomDivider;

        /**
         * Runs once per holder, so the title width and margin chosen here from displayMode stay
         * fixed for the holder's life.
         */
        public LessonViewHolder(View itemView) {
            super(itemView);

            lessonTitleView = itemView.findViewById(R.id.tv_lesson);
            sectionView = itemView.findViewById(R.id.tv_section);
            tryView = itemView.findViewById(R.id.tv_try);
            lessonLayout = itemView.findViewById(R.id.lesson_ll);
            durationView = itemView.findViewById(R.id.tv_time);

            // 动态调整标题最大宽度
            int reservedWidth = (displayMode == DISPLAY_MODE_UNGROUPED) ? 134 : 126;
            if (displayMode == DISPLAY_MODE_UNGROUPED) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) lessonLayout.getLayoutParams();
                layoutParams.leftMargin = DensityUtils3.dp2px(itemView.getContext(), 8.0F);
            }
            // The maximum title width is the screen width minus the reserved dp. For example, at 3
            // px per dp, a 1080 px screen with 134dp reserved leaves 1080 - 402 = 678 px.
            lessonTitleView.setMaxWidth(DisplayUtils.getScreenWidth(itemView.getContext()) - DensityUtils3.dp2px(itemView.getContext(), reservedWidth));

            // The divider is looked up only for the non-screen layout, and bindData touches it
            // only under the same condition.
            if (!screenMode) {
                bottomDivider = itemView.findViewById(R.id.bottom);
            }
        }

        public void bindData(LessonsBean bean, int position) {
            // 试看标签
            if (!hideTryTag && bean.getIsfree() != null && bean.getIsfree().equals("2")) {
                tryView.setVisibility(View.VISIBLE);
            } else {
                tryView.setVisibility(View.GONE);
            }

            // 设置选中高亮状态
            if (StringUtils2.isNotEmpty(CourseCache.currentLessonId) && CourseCache.currentLessonId.equals(bean.getLesson_id())) {
                lessonTitleView.setTextColor(Color.parseColor("#FFEE3333"));
                // Records the first highlighted row seen while nothing is selected, so a later
                // updateSelectedPosition can refresh it.
                if (selectedPosition == -1) {
                    selectedPosition = position;
                }
            } else {
                // 设置默认颜色
                if (screenMode) {
                    // The default colour depends on the layout: lighter for screen mode, darker
                    // for the normal list.
                    lessonTitleView.setTextColor(Color.parseColor("#FFDADFE8"));
                } else {
                    lessonTitleView.setTextColor(Color.parseColor("#FF2A2D33"));
                }
            }

            // 设置分组小节标题
            if (StringUtils2.isNotEmpty(bean.getSyllabusTitle())) {
                // The section index picks the chapter label, so index 2 with title T shows the
                // third label, a space and T. Indexes of 110 or more show the title alone.
                if (bean.getSection_index() < CHAPTER_NAMES.length) {
                    sectionView.setText(CHAPTER_NAMES[bean.getSection_index()] + " " + bean.getSyllabusTitle());
                } else { // 防越界
                    sectionView.setText(bean.getSyllabusTitle());
                }
                sectionView.setVisibility(View.VISIBLE);
            } else {
                sectionView.setVisibility(View.GONE);
            }

            // 课程标题
            if (displayMode == DISPLAY_MODE_UNGROUPED) {
                // Ungrouped mode numbers rows by the bean's lesson_pos, so lesson_pos 4 gives
                // "5.". Otherwise the adapter position plus one is used, so position 0 gives "1.".
                lessonTitleView.setText((bean.getLesson_pos() + 1) + "." + bean.getLesson_title());
            } else {
                lessonTitleView.setText((position + 1) + "." + bean.getLesson_title());
            }

            // 视频时长
            if (StringUtils2.isNotEmpty(bean.getVideotime())) {
                long duration = 0L;
                try {
                    // videotime holds seconds as text and is converted to milliseconds, so "90"
                    // becomes 90000. If parsing fails, the finally block still shows the formatted
                    // zero duration.
                    duration = Long.parseLong(bean.getVideotime()) * 1000;
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    durationView.setText(TimeFormatter.formatDuration(duration));
                }
            } else {
                // Clears any time text left over from a recycled row.
                durationView.setText("");
            }

            // 底部分割线显示
            if (!screenMode) {
                // Only the last row shows its divider.
                if (position == getItemCount() - 1) {
                    bottomDivider.setVisibility(View.VISIBLE);
                } else {
                    bottomDivider.setVisibility(View.GONE);
                }
            }
        }
    }
}
