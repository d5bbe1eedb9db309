/*
 * Cycles a list of strings through a TextSwitcher, one line at a time, with each new line sliding
 * up into place. A Handler message loop drives the cycle: MSG_SCROLL advances currentIndex and
 * shows the next string, then schedules itself again after the still time, while MSG_START and
 * MSG_STOP restart or cancel that loop. Callers must call the style setters, then setAnimTime
 * (which installs the factory and builds the two children), then setTextStillTime (which creates
 * the handler), before startScroll or stopScroll. Detaching from the window suspends the loop and
 * reattaching resumes it, and clicks report the shown item's list position.
 */
package net.torrilor.csdnplus.dataviews;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;

import unnamed.DensityUtils;

/**
 * csdn 文案提示
 **/
public class VerticalScrollTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {
    /**
     * 方法必须重写
     */
    @Override
    public View makeView() {
        // Called by the switcher for each of its two children, so style fields read here only
        // affect views built after they were set.
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setMaxLines(maxLines );
        tv.setPadding(padding, padding, padding, padding);
        tv.setTextColor(textColor);
        tv.setTextSize(textSize);
        tv.setClickable(true);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // currentIndex stays -1 until the first scroll, so clicks before any text is shown
                // are ignored.
                if(itemClickListener != null && texts.size() > 0 && currentIndex != -1){
                    // The raw counter keeps growing; the modulo maps it to a list position, e.g.
                    // currentIndex 7 with 3 texts gives 1.
                    itemClickListener.onItemClick(currentIndex % texts.size());
                }
                // Click reporting hooks wrap the listener call; the exit call must follow the
                // enter call.
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
        // The 32dp height equals the slide distance used in setAnimTime, so each line moves
        // exactly one row.
        tv.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(32)));
        return tv;
    }

    public int getPosition(){
        // Returns 0 when the list is empty or nothing has been shown yet, which is the same as the
        // first item.
        if(texts.size() > 0 && currentIndex != -1){
            return currentIndex % texts.size();
        }
        return 0;
    }

    public void setOnItemClickListener(OnItemClickListener itemListener){
        this.itemClickListener = itemListener;
    }

    /**
     * 点击事件
     */
    private OnItemClickListener itemClickListener;
    /**
     * 文本内容
     */
    private ArrayList<String> texts;
    /**
     *  textview 文字样式
     */
    private float textSize = 15.0F;
    private int padding = 5;
    private int textColor = Color.BLACK;
    private int maxLines = 1;
    /**
     *  刷新控制
     */
    private int currentIndex = -1;
    private static final int MSG_SCROLL = 0;
    private static final int MSG_STOP = 1;
    private static final int MSG_START = 2;
    private Handler scrollHandler;
    /**
     * Set on detach when the loop was running, so attach knows to restart it.
     */
    private boolean resumeOnAttach;

    private Context context;

    /**
     * 文本样式
     * @param textSize
     * @param padding
     * @param textColor
     */
    public void setTextStyle(float textSize, int padding, int textColor){
        // Only views made by makeView afterwards pick these up, so call this before setAnimTime.
        this.textSize = textSize;
        this.padding = padding;
        this.textColor = textColor;
     }

     public void setMaxLines(int maxLines){
         this.maxLines = maxLines;
     }

    public VerticalScrollTextView(Context context) {
        this(context, null);
    }

    public VerticalScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        texts = new ArrayList<String>();
    }

    /**
     * 设置切换动画时长
     */
    public void setAnimTime(long animTime) {
        //设置Factory
        this.setFactory(this);
        //设置进入动画
        TranslateAnimation an_in = new TranslateAnimation(0, 0, DensityUtils.dp2px(32), 0);
        // Enters from 32dp below and leaves to 32dp above, matching the row height set in
        // makeView.
        an_in.setDuration(animTime);
        an_in.setInterpolator(new AccelerateInterpolator());
        //设置离开动画
        TranslateAnimation an_out = new TranslateAnimation(0, 0, 0, -DensityUtils.dp2px(32));
        an_out.setDuration(animTime);
        an_out.setInterpolator(new AccelerateInterpolator());
        this.setInAnimation(an_in);
        this.setOutAnimation(an_out);
    }

    /**
     * 停留时间
     *
     */
    public void setTextStillTime(final long stillTime) {
        // Built on the calling thread's looper; startScroll and stopScroll use this without a null
        // check, so this method must run first.
        scrollHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // 滚动显示下一项
                    case MSG_SCROLL:
                        if (texts.size() > 0) {
                            //解决出现空数据问题
                            currentIndex++;
                            VerticalScrollTextView.this.setText(texts.get(currentIndex % texts.size()));
                        }
                        // Rescheduled even when the list is empty, so the loop keeps polling and
                        // shows text once setTextList supplies it.
                        scrollHandler.sendEmptyMessageDelayed(MSG_SCROLL, stillTime);
                        break;
                    case MSG_STOP:
                        scrollHandler.removeMessages(MSG_SCROLL);
                        break;
                    case MSG_START:
                        // Drops any pending scroll first so repeated starts never run two loops at
                        // once.
                        scrollHandler.removeMessages(MSG_SCROLL);
                        scrollHandler.sendEmptyMessageDelayed(MSG_SCROLL, 0);
                        break;
                }
            }
        };
    }


    /**
     * 设置滚动的内容集合
     *
     * @param titles
     */
    public void setTextList(List<String> titles) {
        this.texts.clear();
        this.texts.addAll(titles);
        // Resets the counter so the next scroll shows the first new item; it neither starts nor
        // stops scrolling.
        currentIndex = -1;
    }


    /**
     * 开始滚动
     */
    public void startScroll() {
        this.scrollHandler.sendEmptyMessage(MSG_START);
    }

    /**
     * 停止滚动
     */
    public void stopScroll() {
        this.scrollHandler.sendEmptyMessage(MSG_STOP);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (resumeOnAttach && scrollHandler != null) {
            resumeOnAttach = false;
            scrollHandler.sendEmptyMessage(MSG_START);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (scrollHandler != null) {
            // Treats the loop as running if a scroll or start is queued and no stop is, e.g. start
            // then detach gives true, stop then detach gives false.
            resumeOnAttach = (scrollHandler.hasMessages(MSG_SCROLL) || scrollHandler.hasMessages(MSG_START))
                    && !scrollHandler.hasMessages(MSG_STOP);
            // Clears every pending message so nothing posts to a detached view.
            scrollHandler.removeCallbacksAndMessages(null);
        }
    }


    public interface OnItemClickListener {
        /**
         * 条目点击
         * @param index
         */
        public void onItemClick(int index);
    }
}
