/*
 * Renders the lessons of one course section as rows and keeps their playing and download markers
 * current. convert fills each row from its LessonInfoBean, choosing the icon and status text by
 * material type, play state and download status, and the trial or lock badge by trialMode. A click
 * on a video lesson reports the lesson and its position to the click listener, then marks that
 * lesson as the only one playing. While attached to a RecyclerView the adapter is registered on
 * the default EventBus, and each posted LessonInfoBean that equals a listed lesson has its
 * download status and progress copied in.
 */
package net.torrilor.csdnplus.module.videopaly;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.course.LessonInfoBean;
import net.torrilor.csdnplus.bean.event.ChapterChangeEvent;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.LessonClickListener;
import org.greenrobot.eventbus.EventBus;
import unnamed.ToastUtils;
import org.greenrobot.eventbus.Subscribe;

public class PlaySectionAdapter extends BaseQuickAdapter<LessonInfoBean, BaseViewHolder> {
    /**
     * Position of this section among the course's sections; compared with
     * ChapterChangeEvent.sectionIndex and passed to the click listener with each lesson click.
     */
    public int sectionIndex;
    public LessonClickListener chapterClickCallback;
    /**
     * When true, no row shows the lock badge; only free lessons get the trial badge.
     */
    public boolean trialMode;
    public boolean showFooter;

    //是否显示footer
    public void setShowFooter(boolean showFooter){
        this.showFooter = showFooter;
    }

    @Override
    public int getItemCount() {
        // The footer takes one position past the lessons, so 5 lessons give 6 items; the count
        // reads the lessons field.
        if (showFooter) {
            return lessons.size() + 1;
        } else {
            return lessons.size();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void chapterChange(ChapterChangeEvent event) {
    }

    // 统一更新播放状态
    public final void updatePlayingState(ChapterChangeEvent event) {
        // Makes the event's lesson the only playing one when the event names this section,
        // otherwise clears every playing flag here; with three lessons in section 2, event (2, 1)
        // sets lesson 1 and clears 0 and 2, while event (3, 0) clears all three. Any exception is
        // printed and swallowed, leaving the flags as far as the loop got.
        try {
            if (event.sectionIndex == sectionIndex) {
                for (int i = 0; i < lessons.size(); i++) {
                    if (i != event.chapterIndex) {
                        if (lessons.get(i).isPlaying()) {
                            lessons.get(i).setPlaying(false);
                            // A full refresh follows each flag change, so one call can redraw the
                            // list several times.
                            notifyDataSetChanged();
                        }
                    } else {
                        lessons.get(event.chapterIndex).setPlaying(true);
                        notifyDataSetChanged();
                    }
                }
            } else {
                if (lessons != null && lessons.size() > 0) {
                    for (int i = 0; i < lessons.size(); i++) {
                        if (lessons.get(i).isPlaying()) {
                            lessons.get(i).setPlaying(false);
                            notifyDataSetChanged();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * These row views are looked up again in every convert call, so they only point at the most
     * recently bound row, not at any particular lesson.
     */
    public TextView lessonTitleView;
    public TextView trialView;
    public TextView lockView;
    public TextView timeView;
    public ImageView downloadStateView;
    public ImageView typeView;

    /**
     * Never null after construction, since an absent list is replaced with an empty one; the base
     * adapter receives the constructor argument as passed.
     */
    public List<LessonInfoBean> lessons;
    public Context context;

    public PlaySectionAdapter(Context context, List<LessonInfoBean> lessons, int sectionIndex) {
        super(R.layout.new_item_course_chapter, lessons);
        this.context = context;
        this.lessons = lessons;
        this.sectionIndex = sectionIndex;
        if (this.lessons == null) {
            this.lessons = new ArrayList<>();
        }

    }

    public void setChapterClickCallback(LessonClickListener chapterClickCallback) {
        this.chapterClickCallback = chapterClickCallback;
    }

    @Override
    public void convert(BaseViewHolder helper, LessonInfoBean item) {
        lessonTitleView = (TextView) helper.itemView.findViewById(R.id.tv_lesson);
        trialView = (TextView) helper.itemView.findViewById(R.id.tv_try);
        lockView = (TextView) helper.itemView.findViewById(R.id.tv_lock);
        timeView = (TextView) helper.itemView.findViewById(R.id.tv_time);
        downloadStateView = (ImageView) helper.itemView.findViewById(R.id.down_state_iv);
        typeView = (ImageView) helper.itemView.findViewById(R.id.iv_type);
        final LessonInfoBean lesson = item;
        lessonTitleView.setText(lesson.getLessonTitle());
        // Defaults applied to every row, because holders are reused: video icon and hidden
        // download marker, overridden below by type and state.
        typeView.setBackgroundResource(R.drawable.icon_video_type);
        downloadStateView.setVisibility(View.GONE);
        // getMaterialType() must not be null, as equals is called on it; any type other than VIDEO
        // or WORD is shown as a practice item.
        if (lesson.getMaterialType().equals("VIDEO")) {
            LessonInfoBean.Status status = lesson.getStatus();
            if (lesson.isPlaying()) {
                typeView.setBackgroundResource(R.drawable.icon_video_playing);
                timeView.setText("正在播放中-" + lesson.getVideoTimeText());
            } else {
                if (status != null) {
                    // A lesson shows as downloaded only when its status is Complete and its save
                    // path is non-empty; Complete without a path falls through to the
                    // not-downloaded text.
                    if (status.equals(LessonInfoBean.Status.Complete) && !TextUtils.isEmpty(lesson.getSavePath())) {
                        downloadStateView.setVisibility(View.VISIBLE);
                        downloadStateView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.downloadedplaypage));
                        timeView.setText("已下载-" + lesson.getVideoTimeText());
                        timeView.setTextColor(Color.parseColor("#ff999AAA"));
                    } else if (status.equals(LessonInfoBean.Status.Start)) {
                        downloadStateView.setVisibility(View.VISIBLE);
                        downloadStateView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.downloadingplaypage));
                        timeView.setText("正在下载-" + lesson.getVideoTimeText());
                        timeView.setTextColor(Color.parseColor("#ffFF4822"));
                    } else {
                        downloadStateView.setVisibility(View.GONE);
                        timeView.setText("未下载-" + lesson.getVideoTimeText());
                        timeView.setTextColor(lesson.isPlaying() ? Color.parseColor("#ffFF4822") : Color.parseColor("#ff999AAA"));
                    }
                } else {
                    downloadStateView.setVisibility(View.GONE);
                    timeView.setText("未下载-" + lesson.getVideoTimeText());
                    timeView.setTextColor(lesson.isPlaying() ? Color.parseColor("#ffFF4822") : Color.parseColor("#ff999AAA"));
                }
            }

        } else if (lesson.getMaterialType().equals("WORD")) {
            timeView.setText("图文课");
            typeView.setBackgroundResource(R.drawable.icon_graphic_lesson);
        } else {
            typeView.setBackgroundResource(R.drawable.icon_practice);
            timeView.setText("练习题");
        }
        // getIsFreeReal() must not be null. Outside trial mode each lesson shows exactly one
        // badge: the trial badge when it equals "1", otherwise the lock badge.
        if (trialMode) {
            lockView.setVisibility(View.GONE);
            if (lesson.getIsFreeReal().equals("1")) {
                trialView.setVisibility(View.VISIBLE);
            } else {
                trialView.setVisibility(View.GONE);
            }
        } else {
            if (lesson.getIsFreeReal().equals("1")) {
                trialView.setVisibility(View.VISIBLE);
                lockView.setVisibility(View.GONE);
            } else {
                trialView.setVisibility(View.GONE);
                lockView.setVisibility(View.VISIBLE);
            }
        }
        // Runs after all branches, so the time text ends up #ffFF4822 when playing and #ff555666
        // otherwise, replacing the per-status colors set above.
        timeView.setTextColor(lesson.isPlaying() ? Color.parseColor("#ffFF4822") : Color.parseColor("#ff555666"));
        lessonTitleView.setTextColor(lesson.isPlaying() ? Color.parseColor("#ffFF4822") : Color.parseColor("#ff555666"));
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only video lessons act on click; other types show a hint toast. The position
                // comes from indexOf, so it is the first lesson equal to this one. With no
                // listener set, a video click only reaches the tracking call.
                if (lessons != null && lesson != null) {
                    if (lesson.getMaterialType().equals("VIDEO")) {
                        if (chapterClickCallback != null) {
                            chapterClickCallback.onLessonClick(lesson, sectionIndex, lessons.indexOf(lesson));
                            // 更新下界面
                            updatePlayingState(new ChapterChangeEvent(sectionIndex, lessons.indexOf(lesson)));
                        }
                    } else {
                       ToastUtils.show("请登录电脑端“学习中心”进行更好的学习体验，祝您学习愉快！");
                    }
                }
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        EventBus.getDefault().unregister(this);
    }

    public void setTrialMode(boolean trialMode) {
        this.trialMode = trialMode;
    }

    // 更新课程章节数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateData(LessonInfoBean lessonInfoBean) {
        // Matching uses LessonInfoBean.equals, so the posted bean may be a different object from
        // the listed one; a bean from another section yields -1 and is ignored.
        int index = lessons.indexOf(lessonInfoBean);
        if (index < 0 || index >= lessons.size()) {
            return;
        }
        // Progress 100 forces Complete and copies the save path whatever status the posted bean
        // carries; below 100 the posted status is copied as is. Progress is copied in both cases.
        if (lessonInfoBean.getProgress() == 100) {
            lessons.get(index).setStatus(LessonInfoBean.Status.Complete);
            lessons.get(index).setSavePath(lessonInfoBean.getSavePath());
        } else {
            lessons.get(index).setStatus(lessonInfoBean.getStatus());
        }
        lessons.get(index).setProgress(lessonInfoBean.getProgress());
        notifyDataSetChanged();
    }
}
