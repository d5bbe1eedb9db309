/*
 * Plays the burst feedback for a repeated praise tap: a randomly chosen Lottie animation, a short
 * vibration and a "+N" counter drawn from digit images. The caller bumps praiseCount, records the
 * tap time with setLastPraise and calls showPraiseNumber. A Timer clears the counter 1.2 s later,
 * but only if no newer tap has come in since. resizeViews sizes the animation area and the counter
 * area from the screen width before use.
 */
package net.torrilor.csdnplus.dataviews;

import android.animation.Animator;
import android.content.Context;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import net.torrilor.csdnplus.R;

import unnamed.DisplayUtils;

public class BlogPraiseAnimView extends RelativeLayout {

    private Context context;

    private LinearLayout numberContainer;

    /**
     * playRandomAnimation picks an index with nextInt(5), so this array must hold at least five
     * names.
     */
    private static String[] ANIMATION_FILES = {
            "blogPraise1.json",
            "blogPraise2.json",
            "blogPraise3.json",
            "blogPraise4.json",
            "blogPraise5.json"
    };

    //页面动画View
    private FrameLayout animationContainer;

    //最后一次点击时间
    private long lastPraiseTime = 0L;

    /**
     * Capped at 99 by showPraiseNumber, so the counter never needs more than two digits.
     */
    private int praiseCount = 0;


    public BlogPraiseAnimView(Context context) {
        this(context, null);
    }

    public BlogPraiseAnimView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BlogPraiseAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }


    public void incrementPraiseCount() {
        praiseCount++;
    }


    /**
     * Maps -1 to the plus sign and 0–9 to digit images; any other value adds nothing. A 0 is drawn
     * only when isNumberDigit is true, so 7 shows "+7" while 10 shows "+10".
     */
    private void addDigitView(boolean isNumberDigit, int digit) {
        ImageView viewDigit = null;
        switch (digit) {
            case -1:
                viewDigit = new ImageView(context);
                viewDigit.setImageResource(R.drawable.icon_blog_praise_number_plus);
                numberContainer.addView(viewDigit);
                break;
            case 1:
                viewDigit = new ImageView(context);
                viewDigit.setImageResource(R.drawable.icon_blog_praise_number_1);
                numberContainer.addView(viewDigit);
                break;
            case 2:
                viewDigit = new ImageView(context);
                viewDigit.setImageResource(R.drawable.icon_blog_praise_number_2);
                numberContainer.addView(viewDigit);
                break;
            case 3:
                viewDigit = new ImageView(context);
                viewDigit.setImageResource(R.drawable.icon_blog_praise_number_3);
                numberContainer.addView(viewDigit);
                break;
            case 4:
                viewDigit = new ImageView(context);
                viewDigit.setImageResource(R.drawable.icon_blog_praise_number_4);
                numberContainer.addView(viewDigit);
                break;
            case 5:
                viewDigit = new ImageView(context);
                viewDigit.setImageResource(R.drawable.icon_blog_praise_number_5);
                numberContainer.addView(viewDigit);
                break;
            case 6:
                viewDigit = new ImageView(context);
                viewDigit.setImageResource(R.drawable.icon_blog_praise_number_6);
                numberContainer.addView(viewDigit);
                break;
            case 7:
                viewDigit = new ImageView(context);
                viewDigit.setImageResource(R.drawable.icon_blog_praise_number_7);
                numberContainer.addView(viewDigit);
                break;
            case 8:
                viewDigit = new ImageView(context);
                viewDigit.setImageResource(R.drawable.icon_blog_praise_number_8);
                numberContainer.addView(viewDigit);
                break;
            case 9:
                viewDigit = new ImageView(context);
                viewDigit.setImageResource(R.drawable.icon_blog_praise_number_9);
                numberContainer.addView(viewDigit);
                break;
            case 0:
                if (isNumberDigit) {
                    //个位数为0的时候显示一个0，否则不显示
                    viewDigit = new ImageView(context);
                    viewDigit.setImageResource(R.drawable.icon_blog_praise_number_0);
                    numberContainer.addView(viewDigit);
                }
                break;
        }
        if (viewDigit != null) {
            // The layout params exist only after addView, so the 29×38 dp size is set after the
            // view is added.
            LinearLayout.LayoutParams viewDigitParams = (LinearLayout.LayoutParams) viewDigit.getLayoutParams();
            viewDigitParams.height = DisplayUtils.dp2px(context, 38.0F);
            viewDigitParams.width = DisplayUtils.dp2px(context, 29.0F);
        }
    }


    private void initViews() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_blog_praise_anim, BlogPraiseAnimView.this);
        numberContainer = view.findViewById(R.id.layout_blog_detail_praise_number);
        animationContainer = view.findViewById(R.id.layout_blog_detail_praise_animation);
    }

    public void adjustAnimationSize() {
        //宽度=（屏幕宽度-48dp-25dp）*2，高宽比为600:1400，右侧与屏幕对齐
        int screenWidth = DisplayUtils.getScreenWidth(context);
        int redPaperRightMargin = DisplayUtils.dp2px(context, 48.0F);
        int messageRightMargin = DisplayUtils.dp2px(context, 25.0F);
        //调整图片位置
        RelativeLayout.LayoutParams animationParams = (RelativeLayout.LayoutParams) animationContainer.getLayoutParams();
        // At 1080 px width and density 3: (1080−144−75)×2 = 1722 px wide, leftMargin 1080−1722 =
        // −642 so the right edge meets the screen, and height 1722×600/1400 = 738 px.
        animationParams.leftMargin = screenWidth - (screenWidth - redPaperRightMargin - messageRightMargin) * 2;
        animationParams.width = (screenWidth - redPaperRightMargin - messageRightMargin) * 2;
        animationParams.height = (screenWidth - redPaperRightMargin - messageRightMargin) * 2 * 600 / 1400;
        animationContainer.requestLayout();
    }

    public void resizeViews() {
        resizeNumberContainer();
        adjustAnimationSize();
    }

    public void resizeNumberContainer() {
        //宽度=（48dp+25dp）*2
        int redPaperRightMargin = DisplayUtils.dp2px(context, 48.0F);
        int messageRightMargin = DisplayUtils.dp2px(context, 25.0F);
        //调整数字区域宽度
        RelativeLayout.LayoutParams numberParams = (RelativeLayout.LayoutParams) numberContainer.getLayoutParams();
        // At density 3 this gives (144+75)×2 = 438 px.
        numberParams.width = (redPaperRightMargin + messageRightMargin) * 2;
        numberContainer.requestLayout();
    }

    public long getLastPraise() {
        return lastPraiseTime;
    }

    public void resetToSinglePraise() {
        this.praiseCount = 1;
    }

    public void playRandomAnimation() {
        //展示点赞效果
        LottieAnimationView animationView = new LottieAnimationView(context);
        animationContainer.addView(animationView);
        FrameLayout.LayoutParams animationViewParams = (FrameLayout.LayoutParams) animationView.getLayoutParams();
        // Takes the container's current size, which is still 0 before the container has been laid
        // out.
        animationViewParams.width = animationContainer.getWidth();
        animationViewParams.height = animationContainer.getHeight();
        int random = new Random().nextInt(5);
        animationView.setAnimation(ANIMATION_FILES[random]);
        animationView.setImageAssetsFolder("images");
        animationView.playAnimation();
        animationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animationContainer.removeView(animationView);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        //震动效果
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(50L);
    }

    public void showPraiseNumber() {
        int tempPraiseCount = this.praiseCount;
        // A count of zero or less shows nothing and starts no timer.
        if (tempPraiseCount <= 0) return;
        if (tempPraiseCount >= 99) {
            tempPraiseCount = 99;
            this.praiseCount = 99;
        }
        numberContainer.removeAllViews();
        // For 23: dataA = 3 and dataB = 2, giving "+", "2", "3"; for 5, dataB = 0 is skipped and
        // the result is "+5".
        int dataA = tempPraiseCount % 10;
        int dataB = tempPraiseCount / 10;
        addDigitView(true, -1);
        addDigitView(false, dataB);
        addDigitView(true, dataA);
        //开始计时
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                //只有当前时刻和上一次点击时间相差不小于1.2秒的时候才清空数字
                if (System.currentTimeMillis() - lastPraiseTime < 1200) {
                    return;
                }
                // The TimerTask runs on a background thread, so the view removal is posted to the
                // UI thread.
                animationContainer.post(this::clearNumberViews);
            }

            private void clearNumberViews() {
                numberContainer.removeAllViews();
            }
        }, 1200);
    }

    public void setLastPraise(long lastPraiseTime) {
        this.lastPraiseTime = lastPraiseTime;
    }


}
