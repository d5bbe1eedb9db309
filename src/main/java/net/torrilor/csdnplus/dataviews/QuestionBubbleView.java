/*
 * A hint bubble with a close button that bobs up and down while visible. show makes it visible,
 * increments a stored counter in PrefsStore, and starts an endlessly repeating translate
 * animation. hide, called from the close button or by a caller, sets the view to GONE and stops
 * the animation.
 */
package net.torrilor.csdnplus.dataviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;

import unnamed.DensityUtils4;
import unnamed.PrefsStore;

public class QuestionBubbleView extends LinearLayout {

    public Context context;
    public View bubbleView;

    public ImageView closeView;
    public ImageView arrowView;

    public QuestionBubbleView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public QuestionBubbleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public QuestionBubbleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public void hide(){
        // hide acts only when the view is VISIBLE, so calling it on an INVISIBLE or already hidden
        // bubble changes nothing.
        if(getVisibility() == View.VISIBLE) {
            setVisibility(GONE);
            clearAnimation();
        }
    }

    public final void initView() {
        // Inflating with this as the root attaches the layout's children to this view and returns
        // this view, so bubbleView is this view.
        bubbleView = LayoutInflater.from(context).inflate(R.layout.view_question_bubble, this);

        closeView = bubbleView.findViewById(R.id.img_bubble_close);
        arrowView = bubbleView.findViewById(R.id.img_bubble_arrow);

        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
    }

    public void show() {
        setVisibility(VISIBLE);

        // The counter increments on every show call, including repeated calls while the bubble is
        // already showing.
        PrefsStore.incrementQuestionBubble();

        // The bubble moves from 0 to -5dp on Y, which is upward, over 600 ms and then reverses.
        // With INFINITE repeats it keeps bobbing until clearAnimation is called.
        TranslateAnimation animation = new TranslateAnimation(0.0f, 0.0f, 0.0f, DensityUtils4.dp2px(-5f));
        animation.setDuration(600);//设置动画持续时间
        // With fillAfter false, the view returns to its laid-out position once the animation is
        // cleared.
        animation.setFillAfter(false);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setInterpolator(new DecelerateInterpolator());

        startAnimation(animation);
    }
}
