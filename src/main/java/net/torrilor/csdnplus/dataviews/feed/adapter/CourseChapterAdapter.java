/*
 * Lists the lessons of one course section as numbered rows, marks the lesson that is playing, and
 * passes taps to a LessonClickListener along with the section and row index. The playing state
 * lives on the LessonInfoBean objects themselves; updatePlaying rewrites it from a
 * ChapterChangeEvent and then redraws the list. Events arrive over EventBus only while the adapter
 * is registered. Registration starts when the adapter is attached to a RecyclerView and ends when
 * it is detached, or when that RecyclerView leaves the window of a destroyed Activity.
 * setRegistered keeps these paths from registering or unregistering twice.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.app.Activity;
import android.content.Context;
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
import net.torrilor.csdnplus.bean.event.ChapterChangeEvent;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import unnamed.LessonClickListener;
import unnamed.StringUtils2;
import org.greenrobot.eventbus.Subscribe;

/**
 * 课程目录
 */
public class CourseChapterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    public Context context;
    /**
     * Not null after construction, because a null list passed in is replaced by an empty one.
     */
    public List<LessonInfoBean> lessons;
    public int section; // 第几部分
    public LessonClickListener clickCallback;
    /**
     * Tracks whether this adapter is currently subscribed on the default EventBus.
     */
    private boolean registered;
    private final View.OnAttachStateChangeListener windowListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            // Registers again if the RecyclerView returns to a window; setRegistered makes this do
            // nothing when the adapter is already registered.
            setRegistered(true);
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            // Only a closed screen unregisters here; a row scrolled out of view keeps its events.
            if (context instanceof Activity && ((Activity) context).isDestroyed()) setRegistered(false);
        }
    };

    private void setRegistered(boolean on) {
        // Returning on an unchanged state keeps register and unregister calls paired, since
        // EventBus rejects registering a subscriber that is already registered.
        if (on == registered) return;
        registered = on;
        if (on) EventBus.getDefault().register(this);
        else EventBus.getDefault().unregister(this);
    }

    /**
     * Keeps the caller's list object itself, so later changes the caller makes to it show up after
     * the next notify.
     */
    public CourseChapterAdapter(Context context, List<LessonInfoBean> lessons, int section) {
        this.context = context;
        this.lessons = lessons;
        this.section = section;
        if (lessons == null) {
            this.lessons = new ArrayList<>();
        }
    }

    public void setChapterClickCallback(LessonClickListener callback) {
        clickCallback = callback;
    }

    /**
     * Runs on the main thread, and only while registered, which is between attach and detach to a
     * RecyclerView, or until that RecyclerView leaves the window of a closed screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void chapterChange(ChapterChangeEvent event) {
        updatePlaying(event);
    }

    @Override
    public int getItemCount() {
        return lessons.size();
    }

    /**
     * Example: with section 2 and an event for section 2, chapter 1 over three lessons, lesson 1
     * becomes playing and lessons 0 and 2 are cleared. An event for any other section clears all
     * three, and a chapterIndex outside the list clears every row without marking one.
     */
    public final void updatePlaying(ChapterChangeEvent event) {
        try {
            if (event.sectionIndex == section) {
                for (int i = 0; i < lessons.size(); i++) {
                    if (i != event.chapterIndex) {
                        // Only rows that are currently playing are cleared; rows already off are
                        // left alone.
                        if (lessons.get(i).isPlaying()) lessons.get(i).setPlaying(false);
                    } else {
                        lessons.get(event.chapterIndex).setPlaying(true);
                    }
                }
            } else {
                if (lessons != null && lessons.size() > 0) {
                    for (int i = 0; i < lessons.size(); i++) {
                        if (lessons.get(i).isPlaying()) lessons.get(i).setPlaying(false);
                    }
                }
            }
           // A full refresh redraws every row, because the positions of the rows that changed are
           // not tracked.
           notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Pairs with unregister in onDetachedFromRecyclerView or on the closed screen's window
        // detach; an adapter that is never attached gets no chapter events.
        recyclerView.addOnAttachStateChangeListener(windowListener);
        setRegistered(true);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (lessons == null) {
            return;
        }
        LessonInfoBean bean = lessons.get(position);
        ChapterViewHolder chapterViewHolder = (ChapterViewHolder) holder;
        // Numbering is one-based because the int addition runs before string concatenation:
        // position 0 with title "Intro" shows "1.Intro".
        chapterViewHolder.lessonView.setText(position + 1 + "." + bean.getLessonTitle());

        // 试看
        chapterViewHolder.tryView.setVisibility(bean.getIsFreeReal() != null && "1".equals(bean.getIsFreeReal()) ? View.VISIBLE : View.GONE);

        // 播放时长
        if (StringUtils2.isNotEmpty(bean.getVideoTimeText())) {
            // The duration is wrapped in brackets; empty duration text clears the view so a
            // recycled row does not show an old time.
            chapterViewHolder.timeView.setText("[" + bean.getVideoTimeText() + "]");
        } else {
            chapterViewHolder.timeView.setText("");
        }
        // The duration and the playing marker swap places, so a playing lesson hides its time and
        // shows the marker.
        chapterViewHolder.timeView.setVisibility(bean.isPlaying() ? View.GONE : View.VISIBLE);

        // 正在播放
        chapterViewHolder.playView.setVisibility(bean.isPlaying() ? View.VISIBLE : View.GONE);

        // The row's position is stored as its tag for onClick; it is set on every bind, so it
        // stays current after notifyDataSetChanged.
        chapterViewHolder.itemView.setTag(position);
        chapterViewHolder.itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Reads back the position stored in onBindViewHolder; the callback receives the lesson,
        // this adapter's section and that position.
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
        return new ChapterViewHolder(LayoutInflater.from(context).inflate(R.layout.item_course_chapter, parent, false));
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Removing the window listener keeps a later window detach of this RecyclerView from
        // changing the registration of an adapter it no longer shows.
        recyclerView.removeOnAttachStateChangeListener(windowListener);
        setRegistered(false);
    }

    /**
     * Holds the four text views of one lesson row, looked up once for each inflated row.
     */
    public class ChapterViewHolder extends RecyclerView.ViewHolder {
        public TextView lessonView;
        public TextView tryView;
        public TextView timeView;
        public TextView playView;

        public ChapterViewHolder(@NonNull View itemView) {
            super(itemView);
            lessonView = itemView.findViewById(R.id.tv_lesson);
            tryView = itemView.findViewById(R.id.tv_try);
            timeView = itemView.findViewById(R.id.tv_time);
            playView = itemView.findViewById(R.id.tv_play);
        }
    }
}
