/*
 * Slides a one-line "ongoing" or "completed" notice in from the left and hides it again.
 * showOngoing and showCompleted write the masked nickname into the matching row, then showMessage
 * makes that row visible. It animates the row's left margin through updateLeftMargin and posts
 * hideLayout for 1.5 seconds later. The isShowing flag is shared by both rows, so only one notice
 * runs at a time and calls made meanwhile are dropped. The views come from the inflated
 * layout_live_goods_message.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.goodsmessage.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.torrilor.csdnplus.R;

import unnamed.DisplayUtils;
import unnamed.StringUtils;

/**
 * @Description 横向走马灯LAYOUT
 */
public class LiveGoosMessageLayout extends FrameLayout {

    @BindView(R.id.layout_live_goods_message_ongoing)
    LinearLayout ongoingLayout;
    @BindView(R.id.tv_live_goods_message_ongoing_nick)
    TextView ongoingNickText;
    @BindView(R.id.layout_live_goods_message_completed)
    LinearLayout completedLayout;
    @BindView(R.id.tv_live_goods_message_completed_nick)
    TextView completedNickText;
    //display动画是否在执行
    public boolean isShowing = false;
    /**
     * Measures the text widths from which showMessage computes the starting offset.
     */
    public Paint paint = new Paint();

    public LiveGoosMessageLayout(@NonNull Context context) {
        super(context);
        initViews();
    }

    public LiveGoosMessageLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public LiveGoosMessageLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * 初始化SHOW
     */
    public final void showMessage(String nick, String textView, LinearLayout linearLayout) {
        // Set before anything else so a second show call during the animation or the hold returns
        // early.
        isShowing = true;
        linearLayout.setVisibility(View.VISIBLE);
        // Animates from minus the full row width (masked nick width plus message width plus 16dp
        // and 24dp) to a 16dp margin. This slides the row from fully off the left edge to its
        // resting spot in 500 ms.
        ValueAnimator animator = ValueAnimator.ofInt((int) -(paint.measureText(maskNick(nick)) + paint.measureText(textView)
                + DisplayUtils.dp2pxSafe(getContext(), 16.0F) + DisplayUtils.dp2pxSafe(getContext(), 24.0F)),
                DisplayUtils.dp2pxSafe(getContext(), 16.0F));
        animator.setDuration(500);
        animator.addUpdateListener(value -> updateLeftMargin(linearLayout, value));

        // The hide is posted before the animation starts and counts from now, so the row rests for
        // about 1000 ms after the 500 ms slide.
        postDelayed(() -> hideLayout(linearLayout), 1500);
        animator.start();
    }

    /**
     * 隐藏view
     */
    private void hideLayout(LinearLayout linearLayout) {
        // Clearing the flag here re-opens the layout to the next notice. The left margin is left
        // as is because the next showMessage restarts the animation from its negative start.
        isShowing = false;
        linearLayout.setVisibility(View.GONE);
    }

    /**
     * Called on each animation frame. It casts to FrameLayout.LayoutParams because the rows are
     * children of this FrameLayout.
     */
    public static void updateLeftMargin(LinearLayout linearLayout, ValueAnimator valueAnimator) {
        //获取当前属性值
        int currentValue = (int) valueAnimator.getAnimatedValue();

        // 获得当前布局的LayoutParams对象
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) linearLayout.getLayoutParams();

        //设置当前view的LeftMargin属性值
        layoutParams.leftMargin = currentValue;

        //当前view按照当前的leftMargin属性值重新布局
        linearLayout.requestLayout();
    }

    /**
     * Inflates into this layout and binds the row fields to it, so every constructor calls it.
     */
    public final void initViews() {
        ButterKnife.bind(this, View.inflate(getContext(), R.layout.layout_live_goods_message, this));
    }

    /**
     * 隐藏用户名字
     */
    public final String maskNick(String nick) {
        // Masks the trailing characters of a nickname. Empty input gives "" and a single character
        // gives "*".
        if (StringUtils.isEmpty(nick)) {
            return "";
        }
        //如果nick只有1个
        if (nick.length() == 1) {
            return "*";
        }
        //如果nick有2到4个
        if (nick.length() > 1 && nick.length() <= 4) {
            // Two to four characters keep only the first one, so "abc" becomes "a**".
            String namesuf = nick.substring(1);
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < namesuf.length(); i++) {
                stringBuilder.append("*");
            }
            return nick.substring(0, 1) + stringBuilder.toString();
        }

        if (nick.length() > 4) {
            // Longer names keep all but the last four, so "abcdef" becomes "ab****".
            return nick.substring(0, nick.length() - 4) + "****";
        }

        return "";
    }

    public void showCompleted(String nick) {
        // Dropped, not queued, while another notice is showing.
        if (isShowing) {
            return;
        }
        completedNickText.setText(maskNick(nick));
        showMessage(nick, getContext().getResources().getText(R.string.str_live_goods_message_completed).toString(), completedLayout);
    }

    public void showOngoing(String nick) {
        if (isShowing) {
            return;
        }
        ongoingNickText.setText(maskNick(nick));
        showMessage(nick, getContext().getResources().getText(R.string.str_live_goods_message_ongoing).toString(), ongoingLayout);
    }
}
