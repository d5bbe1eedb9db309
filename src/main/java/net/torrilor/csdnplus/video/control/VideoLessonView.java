/*
 * Slide-in catalog panel that lists a course's lessons in a RecyclerView and passes lesson taps on
 * to a listener. It starts hidden. show or setData builds one of two adapters depending on
 * courseType and registers this view as their click callback. onLessonClick then relays each tap
 * to the listener taken from the hosting context. showWithAnimation and hide toggle visibility
 * with enter and exit animations, and updateItem passes the playing position to whichever adapter
 * is current.
 */
package net.torrilor.csdnplus.video.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.course.CourseItem;
import net.torrilor.csdnplus.bean.course.LessonInfoBean;
import net.torrilor.csdnplus.dataviews.feed.adapter.CourseChapterHorizontalAdapter;
import net.torrilor.csdnplus.dataviews.feed.adapter.CourseSectionHorizontalAdapter;

import unnamed.DisplayUtils;
import unnamed.LessonClickListener;

/**
 * 视频内容catalog
 */
public class VideoLessonView extends FrameLayout implements LessonClickListener {

    public RecyclerView recyclerView;
    public RelativeLayout emptyView;
    /**
     * Fraction of the screen height used as the list width. Only initViews reads it, during
     * construction, so changing it later has no effect.
     */
    public float widthRatio = 0.6f;
    public LessonClickListener clickListener;
    /**
     * Null until show or setData runs; while it is null, updateItem does nothing.
     */
    public RecyclerView.Adapter adapter = null;
    public TextView titleText;

    public VideoLessonView(@NonNull Context context) {
        super(context);
        // Each constructor adopts the context as the lesson listener. Without that, onLessonClick
        // forwards nothing.
        if (context instanceof LessonClickListener) {
            clickListener = (LessonClickListener) context;
        }
        initViews();
    }

    public VideoLessonView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (context instanceof LessonClickListener) {
            clickListener = (LessonClickListener) context;
        }
        initViews();
    }

    public VideoLessonView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (context instanceof LessonClickListener) {
            clickListener = (LessonClickListener) context;
        }
        initViews();
    }

    public final void initViews() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dig_video_catalog, this);
        recyclerView = view.findViewById(R.id.catalog_list);
        emptyView = view.findViewById(R.id.catalog_empty);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        titleText = view.findViewById(R.id.h_title_tv);
        // The cast requires the list's parent in the layout to be a LinearLayout. Width is based
        // on screen height: if getScreenHeight returns 1080, the list is 648 px wide.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
        params.width = (int) (DisplayUtils.getScreenHeight(getContext()) * widthRatio);
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        recyclerView.setLayoutParams(params);
        // Starts hidden; showWithAnimation reveals it.
        setVisibility(GONE);
        // Tapping emptyView closes the panel with the exit animation.
        emptyView.setOnClickListener(v -> {
            hide();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
    }

    @Override
    public void onLessonClick(LessonInfoBean videoInfoV2, int positionFirst, int positionSecond) {
        // Adapters call this as their click callback; the lesson and both positions pass through
        // unchanged.
        if (clickListener != null) {
            clickListener.onLessonClick(videoInfoV2, positionFirst, positionSecond);
        }
    }

    public void hide() {
        // Acts only while visible, so repeated calls don't replay the exit animation.
        if (getVisibility() == VISIBLE) {
            setVisibility(GONE);
            startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.right_dialog_out));
        }
    }

    public void updateItem(int firstPosition, int secondPosition) {
        // Chooses by the adapter's runtime type: the section adapter refreshes all chapters, and
        // the chapter adapter marks the playing item.
        if (adapter instanceof CourseSectionHorizontalAdapter) {
            ((CourseSectionHorizontalAdapter) adapter).updateAllChapters(firstPosition, secondPosition);
        } else if (adapter instanceof CourseChapterHorizontalAdapter) {
            ((CourseChapterHorizontalAdapter) adapter).updatePlaying(firstPosition, secondPosition);
        }
    }

    public void show(String title, List<CourseItem> catalogs, int courseType, boolean learning) {
        titleText.setText(title);
        // courseType 1 builds the section adapter over every catalog item. Any other value builds
        // the chapter adapter from the first item's lessons only, so catalogs must then hold at
        // least one item. Each call replaces the previous adapter.
        if (1 == courseType) {
            adapter = new CourseSectionHorizontalAdapter(getContext(), catalogs, learning);
            ((CourseSectionHorizontalAdapter) adapter).setChapterClickCallback(this);
        } else {
            adapter = new CourseChapterHorizontalAdapter(getContext(), catalogs.get(0).getLessonList(), -1, learning);
            ((CourseChapterHorizontalAdapter) adapter).setChapterClickCallback(this);
        }
        // Installs a fresh layout manager before attaching the adapter; setData keeps the one from
        // initViews.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

    }

    public void setData(List<CourseItem> catalogs, int courseType) {
        // Same adapter choice as show, but without the learning flag or title, and it doesn't make
        // the panel visible.
        if (1 == courseType) {
            adapter = new CourseSectionHorizontalAdapter(getContext(), catalogs);
            ((CourseSectionHorizontalAdapter) adapter).setChapterClickCallback(this);
        } else {
            adapter = new CourseChapterHorizontalAdapter(getContext(), catalogs.get(0).getLessonList(), -1);
            ((CourseChapterHorizontalAdapter) adapter).setChapterClickCallback(this);
        }
        recyclerView.setAdapter(adapter);
    }

    public void showWithAnimation() {
        // Unlike hide, this runs the enter animation even if the panel is already visible.
        setVisibility(VISIBLE);
        startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.right_dialog_in));
    }
}
