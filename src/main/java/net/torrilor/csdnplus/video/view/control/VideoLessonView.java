/*
 * Shows a lesson catalog as a side panel over the player. Its list takes a fixed share of the
 * screen width, and the rest of the panel is a tappable empty area that closes it. The panel
 * starts hidden and slides in and out with show() and hide(). setLessons builds a course-section
 * adapter in video mode, and lesson taps are forwarded to the hosting Context when it implements
 * the adapter's click interface.
 */
package net.torrilor.csdnplus.video.view.control;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.LessonsBean;
import net.torrilor.csdnplus.dataviews.feed.adapter.CourseSectionAdapter;

import unnamed.ScreenUtils;

public class VideoLessonView extends FrameLayout {
    /**
     * Share of screen width given to the list; on a 1080-pixel-wide screen it gets (int)(1080 *
     * 0.6) = 648 pixels.
     */
    private float widthRatio = 0.6f;

    private RecyclerView catalogList;
    private RelativeLayout catalogEmpty;

    private CourseSectionAdapter adapter;
    private CourseSectionAdapter.OnLessonClickListener lessonListener;

    public VideoLessonView(@NonNull Context context) {
        super(context);
        // Each constructor adopts the Context as the lesson listener. Without that, lesson
        // clicks are not forwarded.
        if (context instanceof CourseSectionAdapter.OnLessonClickListener) {
            this.lessonListener = (CourseSectionAdapter.OnLessonClickListener) context;
        }
        initView();
    }

    public VideoLessonView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (context instanceof CourseSectionAdapter.OnLessonClickListener) {
            this.lessonListener = (CourseSectionAdapter.OnLessonClickListener) context;
        }
        initView();
    }

    public VideoLessonView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (context instanceof CourseSectionAdapter.OnLessonClickListener) {
            this.lessonListener = (CourseSectionAdapter.OnLessonClickListener) context;
        }
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dig_video_catalog, this);
        catalogList = view.findViewById(R.id.catalog_list);
        catalogEmpty = view.findViewById(R.id.catalog_empty);
        catalogList.setLayoutManager(new LinearLayoutManager(getContext()));
        // The cast requires catalog_list's parent in the layout to be a RelativeLayout. The width
        // is computed once here, so a later rotation keeps the original pixel width.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) catalogList.getLayoutParams();
        layoutParams.width = (int) ((float) ScreenUtils.getScreenWidth(getContext()) * widthRatio);
        layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        catalogList.setLayoutParams(layoutParams);
        // Hidden at creation; it appears only when show() is called.
        setVisibility(View.GONE);
        catalogEmpty.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                hide();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    public void show() {
        setVisibility(View.VISIBLE);
        // Plays the slide-in every time, even when the panel is already visible.
        startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.right_dialog_in));
    }

    public void hide() {
        // The guard keeps repeated hide() calls from replaying the slide-out on a panel that is
        // already gone.
        if (getVisibility() == View.VISIBLE) {
            setVisibility(View.GONE);
            startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.right_dialog_out));
        }
    }

    public void setLessons(List<LessonsBean> lessons, int index) {
        // Each call replaces the adapter, passing the list and index to its constructor. The old
        // adapter's listener goes with it, so the new one is wired below.
        adapter = new CourseSectionAdapter(getContext(), lessons, index);
        adapter.setVideoMode(true);
        catalogList.setAdapter(adapter);
        adapter.setOnLessonClickListener(new CourseSectionAdapter.OnLessonClickListener() {
            @Override
            public void onLessonClick(int i, LessonsBean lessonsBean) {
                // The listener is looked up at tap time; if the Context did not implement the
                // interface, taps are dropped.
                if (lessonListener != null) {
                    lessonListener.onLessonClick(i, lessonsBean);
                }
            }
        });
    }

    public void setCurrentIndex(int index) {
        // Does nothing before setLessons has created an adapter.
        if (adapter != null) {
            adapter.setCurrentIndex(index);
        }
    }
}
