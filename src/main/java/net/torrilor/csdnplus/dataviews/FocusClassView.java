/*
 * Drop-down category filter: a content area with a nav tab row of four fixed categories that
 * slides in from the top. show makes the view visible and animates the tab row down. slideOut
 * animates the row back up, and its listener hides the whole view once the animation ends.
 * Choosing a tab reports the tag's category string to the OnFilterCallback, slides out and posts
 * ToSlideEvent(false) on the default EventBus. Tapping the content area only posts that event and
 * does not slide out here.
 */
package net.torrilor.csdnplus.dataviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.HomeTagsBean;
import net.torrilor.csdnplus.bean.TagsParameter;
import net.torrilor.csdnplus.bean.event.ToSlideEvent;

import unnamed.Logger2;
import org.greenrobot.eventbus.EventBus;

public class FocusClassView extends FrameLayout {

    public static final String TAG = "FocusClassView";

    public FrameLayout contentLayout;
    public HomeNavTabView navTabView;

    /**
     * Filled by addTags before setNavList in initView, so the tab row is built from exactly these
     * four entries.
     */
    public List<HomeTagsBean> tags = new ArrayList<>();

    public FocusClassView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public FocusClassView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FocusClassView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Called once from each constructor. Order matters: addTags must fill tags before setNavList,
     * and bindListeners needs both views to have been found.
     */
    public final void initView(Context context) {
        View v = LayoutInflater.from(context).inflate(R.layout.view_focus_class, this);
        contentLayout = v.findViewById(R.id.content);
        navTabView = v.findViewById(R.id.view_nav);
        addTags();
        navTabView.setNavList(tags);
        bindListeners();
    }

    public void show() {
        setVisibility(VISIBLE);
        // Posted so the animation starts after the row has been laid out, since RELATIVE_TO_SELF
        // offsets are resolved against its size.
        navTabView.post(new Runnable() {
            @Override
            public void run() {
                // Y runs from -1.0 to 0 of the row's own height, so the row starts one full height
                // above its place and moves down over 300 ms.
                final Animation translateAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF,
                        0, TranslateAnimation.RELATIVE_TO_SELF, -1.0f, TranslateAnimation.RELATIVE_TO_SELF, -0.0f);//位移动画
                translateAnimation.setDuration(300);
                translateAnimation.setInterpolator(new AccelerateInterpolator());
                translateAnimation.setAnimationListener(new SlideAnimationListener(true));
                navTabView.startAnimation(translateAnimation);
            }
        });
    }

    public void slideOut() {
        navTabView.post(new Runnable() {
            @Override
            public void run() {
                // The reverse of show: the row moves from its place to one full height up, and
                // SlideAnimationListener(false) hides the whole view when the animation ends.
                Animation translateAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF,
                        0, TranslateAnimation.RELATIVE_TO_SELF, -0.0f, TranslateAnimation.RELATIVE_TO_SELF, -1.0f);//位移动画
                translateAnimation.setDuration(300);
                translateAnimation.setInterpolator(new AccelerateInterpolator());
                translateAnimation.setAnimationListener(new SlideAnimationListener(false));

                navTabView.startAnimation(translateAnimation);
            }
        });
    }

    public final void addTags() {

        // The first tag has an empty category, and that empty string is what onFilter receives
        // when 综合 is chosen.
        tags.add(new HomeTagsBean(new TagsParameter("综合", "")));
        tags.add(new HomeTagsBean(new TagsParameter("博客", "blog")));
        tags.add(new HomeTagsBean(new TagsParameter("Blink", "blink")));
        tags.add(new HomeTagsBean(new TagsParameter("直播", "live")));

    }

    /**
     * Optional. When it is null, tag taps still slide out and post the event but report no
     * category.
     */
    public OnFilterCallback filterCallback;

    public void setOnFilterCallback(OnFilterCallback callback) {
        this.filterCallback = callback;
    }

    public final void bindListeners() {

        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new ToSlideEvent(false));
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            }
        });

        navTabView.setOnNavTagClickListener(new HomeNavTabView.NavTagClickListener() {
            @Override
            public void onNavTagClick(int position, HomeTagsBean tagsBean) {
                Logger2.debug(TAG, "TitleName: " + tagsBean.getParameter().getTitleName());
                if (filterCallback != null) {
                    // Receives the tag's categorize value, for example "blog" for 博客 or "" for 综合.
                    filterCallback.onFilter(tagsBean.getParameter().getCategorize());
                }
                slideOut();
                EventBus.getDefault().post(new ToSlideEvent(false));
            }
        });

    }

    public interface OnFilterCallback {
        void onFilter(String category);
    }

    /**
     * Inner so it can hide the outer FocusClassView. visible true marks a slide-in, which needs no
     * end action because show already made the view visible.
     */
    public class SlideAnimationListener implements Animation.AnimationListener {

        public boolean visible;

        public SlideAnimationListener(boolean isShow) {
            this.visible = isShow;
        }

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if (!visible) {
                // Hiding only after the animation ends lets the slide-up be seen; setting GONE
                // earlier would cut it off.
                FocusClassView.this.setVisibility(GONE);
                FocusClassView.this.post(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }
}
