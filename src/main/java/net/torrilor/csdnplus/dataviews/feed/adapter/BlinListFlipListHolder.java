/*
 * Shows two groups of four circular avatars, one per week entry, on a StereoView that flips
 * between them every 4 seconds, and opens the week rank screen when a group is tapped. bind loads
 * the avatars and starts the timer. Each Handler message re-posts itself after a flip, so flipping
 * runs until its messages are cleared. Clearing happens on rebind, on detach and on a hidden-page
 * event; attach and a visible-page event restart the countdown.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.BlinkWeekRankActivity;
import net.torrilor.csdnplus.bean.FlipBean;
import net.torrilor.csdnplus.bean.blin.Blin;
import net.torrilor.csdnplus.bean.event.UserVisibleHintEvent;
import net.torrilor.roundview.CircleImageView;
import net.torrilor.csdnplus.dataviews.StereoView;

import org.greenrobot.eventbus.Subscribe;

import unnamed.EventBusManager;
import unnamed.ImageLoader;
import unnamed.PageTitleLogger;
import unnamed.UserSession;

/**
 * Blink 周榜头像翻转卡片，每 4 秒翻转一次
 */
public class BlinListFlipListHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.iv0)
    CircleImageView iv0;
    @BindView(R.id.iv01)
    CircleImageView iv01;
    @BindView(R.id.iv02)
    CircleImageView iv02;
    @BindView(R.id.iv03)
    CircleImageView iv03;
    @BindView(R.id.ll_week)
    RelativeLayout ll_week;
    @BindView(R.id.ll_before_week)
    RelativeLayout ll_before_week;
    @BindView(R.id.iv)
    CircleImageView iv;
    @BindView(R.id.iv11)
    CircleImageView iv11;
    @BindView(R.id.iv12)
    CircleImageView iv12;
    @BindView(R.id.iv13)
    CircleImageView iv13;
    @BindView(R.id.stereoView)
    StereoView stereoView;

    /**
     * Code of every flip message; clearing uses removeCallbacksAndMessages(null), which drops all
     * pending messages of the handler anyway.
     */
    private int flipMessageWhat = -10;

    Blin blin;//整个对象
    /**
     * Reset to true on each bind; see handleVisibleHint for how the next event treats it.
     */
    private boolean isFirstVisibleHint = true;
    /**
     * Keeps a visible-page event from starting flips while the row is off the window.
     */
    private boolean isAttached = false;

    public BlinListFlipListHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // Registers for UserVisibleHintEvent so that flipping follows page visibility; the holder
        // leaves the event bus while its view is detached and comes back when it is attached again.
        EventBusManager.getInstance().register(this);
        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                isAttached = true;
                if (!EventBusManager.getInstance().isRegistered(BlinListFlipListHolder.this)) {
                    EventBusManager.getInstance().register(BlinListFlipListHolder.this);
                }
                // Restarts only for data with exactly two week entries, the same test bind uses;
                // clearing first leaves at most one pending flip after re-attach.
                if (blin != null && blin.flipBeanList != null && blin.flipBeanList.size() == 2) {
                    flipHandler.removeCallbacksAndMessages(null);
                    flipHandler.sendEmptyMessageDelayed(flipMessageWhat, 4000);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                isAttached = false;
                // Stops flipping while off the window; the attach callback above registers again.
                flipHandler.removeCallbacksAndMessages(null);
                EventBusManager.getInstance().unregister(BlinListFlipListHolder.this);
            }
        });
    }

    /**
     * Cancels any pending flip before taking the new item, so a recycled holder does not keep
     * flipping on its old schedule. Null data only stops the timer.
     */
    public void bind(Blin blin) {
        isFirstVisibleHint = true;
        flipHandler.removeCallbacksAndMessages(null);
        this.blin = blin;
        if (blin == null) return;
        flipHandler.removeCallbacksAndMessages(null);
        final List<FlipBean> flipBeans = blin.flipBeanList;

        flipHandler.removeCallbacksAndMessages(null);
        // Any count other than two loads no avatars and starts no timer.
        if (flipBeans != null && flipBeans.size() == 2) {

            // 第一项对应 ll_before_week
            final FlipBean beforeWeekBean = flipBeans.get(0);
            // Each entry needs at least four avatar urls; indexes 0 to 3 are read without a size
            // check.
            ImageLoader.getInstance().loadUrl(itemView.getContext(), beforeWeekBean.avatarurlList.get(0), iv0);
            ImageLoader.getInstance().loadUrl(itemView.getContext(), beforeWeekBean.avatarurlList.get(1), iv01);
            ImageLoader.getInstance().loadUrl(itemView.getContext(), beforeWeekBean.avatarurlList.get(2), iv02);
            ImageLoader.getInstance().loadUrl(itemView.getContext(), beforeWeekBean.avatarurlList.get(3), iv03);

            // 第二项对应 ll_week
            final FlipBean weekBean = flipBeans.get(1);
            ImageLoader.getInstance().loadUrl(itemView.getContext(), weekBean.avatarurlList.get(0), iv);
            ImageLoader.getInstance().loadUrl(itemView.getContext(), weekBean.avatarurlList.get(1), iv11);
            ImageLoader.getInstance().loadUrl(itemView.getContext(), weekBean.avatarurlList.get(2), iv12);
            ImageLoader.getInstance().loadUrl(itemView.getContext(), weekBean.avatarurlList.get(3), iv13);

            // The first flip fires 4000 ms after bind; handleMessage continues the cycle.
            flipHandler.sendEmptyMessageDelayed(flipMessageWhat, 4000);

            ll_before_week.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    openWeekRank(beforeWeekBean.yearWeek, false);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            ll_week.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    openWeekRank(weekBean.yearWeek, true);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

    }

    /**
     * Logs the page title, then starts the week rank screen with the yearweek extra and, only when
     * a user is logged in, the username extra.
     */
    private void openWeekRank(String yearWeek, boolean isThisWeek) {
        PageTitleLogger.logPage("blink页面");
        Intent intent = new Intent(itemView.getContext(), BlinkWeekRankActivity.class);
        if (UserSession.isLogin()) {
            intent.putExtra("username", UserSession.getUserName());
        }
        intent.putExtra("yearweek", yearWeek);
        itemView.getContext().startActivity(intent);
    }

    /**
     * Bound to the looper of the thread that builds the holder; each message flips the StereoView
     * once and schedules the next flip 4000 ms later.
     */
    private Handler flipHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            stereoView.toNext();
            flipHandler.sendEmptyMessageDelayed(flipMessageWhat, 4000);
        }
    };

    /**
     * Visible restarts the 4 s countdown from zero while attached and hidden stops it. Clearing first leaves at
     * most one pending flip.
     */
    @Subscribe
    public void handleVisibleHint(UserVisibleHintEvent event) {
        if (flipHandler != null) {
            // The first event after construction or bind only clears the flag, so bind's own timer
            // start is neither doubled nor cancelled by it.
            if (!isFirstVisibleHint) {
                if (event.isVisibleToUser() && isAttached) {
                    flipHandler.removeCallbacksAndMessages(null);
                    flipHandler.sendEmptyMessageDelayed(flipMessageWhat, 4000);
                } else {
                    flipHandler.removeCallbacksAndMessages(null);
                }
            }
            isFirstVisibleHint = false;
        }
    }
}
