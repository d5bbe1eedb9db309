/*
 * Builds a card's action bar with share, comment and like buttons and a negative-feedback icon.
 * Each constructor calls initView, which inflates view_card_interact_bottom into this view and
 * wires the click listeners. Share and negative clicks go straight to the listeners set later.
 * Like clicks go through CardInteractBottomView$2, which reads likeCallBack and digNum from this
 * object. Callers fill the counts and the like state through setCommentNum, setDigNum and
 * setIsDig.
 */
package net.torrilor.csdnplus.dataviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.module.like.LikeUtils;
import net.torrilor.csdnplus.utils.CSDNUtils;

import unnamed.NegativeClickListener;
import unnamed.StringUtils;

public class CardInteractBottomView extends LinearLayout {

    public Context context;

    /**
     * Because inflate attaches to this view, this field holds the view itself and not the layout's
     * first child.
     */
    public View rootView;

    public LinearLayout shareLayout;  //转发按钮

    public LinearLayout commentLayout;  //评论按钮
    public TextView commentText;  //评论个数

    public LinearLayout praiseLayout;  //点赞按钮
    public TextView praiseText;  //点赞个数
    public ImageView praiseIcon;  //点赞icon

    public ImageView negativeIcon;  //负反馈按钮

    public String url;

    public OnFeedShareListener shareListener;
    public NegativeClickListener negativeListener;
    /**
     * Read by the like handler on each accepted click. While it is null, a like click passes its
     * checks and then does nothing.
     */
    public LikeUtils.LikeCallback likeCallBack;

    public String itemId;
    /**
     * Kept in step with the like icon's selected state by setIsDig.
     */
    public boolean isDig;  //是否点赞
    /**
     * The like count as parsed by setDigNum. It keeps its previous value when setDigNum gets a
     * string that is not an integer.
     */
    public int digNum;  //点赞数

    public CardInteractBottomView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public CardInteractBottomView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public CardInteractBottomView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public final void initView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.view_card_interact_bottom, this);
        shareLayout = findViewById(R.id.ll_feed_share);
        commentLayout = findViewById(R.id.ll_feed_comment);
        commentText = findViewById(R.id.tv_feed_comment);
        praiseLayout = findViewById(R.id.ll_feed_praise);
        praiseText = findViewById(R.id.tv_feed_praise);
        praiseIcon = findViewById(R.id.img_feed_praise);
        negativeIcon = findViewById(R.id.img_bottom_negative);

        shareLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareListener != null) {
                    shareListener.onShare();
                }
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
        // This handler checks the network, repeated taps and login before it reports through
        // likeCallBack.
        praiseLayout.setOnClickListener(new CardInteractBottomView$2(this));
        negativeIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (negativeListener != null) {
                    negativeListener.onNegativeClick();
                }
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
    }

    // 设置评论数
    public void setCommentNum(String num) {
        // Null, empty and "0" all show the label 评论 in place of a number. Any other string is
        // shown as it is, even one that is not a number.
        if (StringUtils.isNotEmpty(num) && !"0".equals(num)) {
            commentText.setText(num+ "");
        } else {
            commentText.setText("评论");
        }
    }

    // 设置点赞个数
    public void setDigNum(String num) {
        if (StringUtils.isNotEmpty(num) && !"0".equals(num)) {
            praiseText.setText(num+"");
            try {
                // If parsing fails, for example for "1k", the text is still shown but digNum keeps
                // its old value, and the error is only printed.
                digNum=Integer.parseInt(num);
            }catch (Exception e){
                e.printStackTrace();
            }
        } else {
            // Resetting the count here makes the like handler report 0 when the count is empty or
            // zero.
            digNum=0;
            praiseText.setText("点赞");
        }
    }

    // 设置点赞状态
    public void setIsDig(boolean isDig) {
        this.isDig = isDig;
        praiseIcon.setSelected(isDig);
        // A liked card uses a fixed color resource. An unliked card takes the theme's first-title
        // color, so it follows the current theme.
        int colorId = isDig ? context.getResources().getColor(R.color.live_red) : CSDNUtils.getThemeColor(context, R.attr.firstTitleColor);
        praiseText.setTextColor(colorId);
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setLikeCallBack(LikeUtils.LikeCallback likeCallBack) {
        this.likeCallBack = likeCallBack;
    }

    public void setOnFeedNegativeListener(NegativeClickListener listener) {
        this.negativeListener = listener;
    }

    public void setOnFeedShareListener(OnFeedShareListener listener) {
        this.shareListener = listener;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public interface OnFeedShareListener {
        void onShare();
    }
}
