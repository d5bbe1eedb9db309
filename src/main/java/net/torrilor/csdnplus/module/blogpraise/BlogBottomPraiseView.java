/*
 * Bottom-bar praise button for an article detail: it inflates its layout into itself, binds the
 * child views with ButterKnife, and setDigg redraws text, color, icon and background from the
 * article's digg and bury flags. Taps reach upPraise, which reads the article last passed to
 * setDigg and tells the registered PraiseListener which action to take.
 */
package net.torrilor.csdnplus.module.blogpraise;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.BlogDetailArticle;

/**
 * 博客详情模块中底栏的点赞按钮
 */
public class BlogBottomPraiseView extends RelativeLayout {

    @BindView(R.id.big)
    LinearLayout big;
    @BindView(R.id.tv_praise)
    TextView tv_praise;
    @BindView(R.id.iv_praise)
    ImageView iv_praise;

    public PraiseListener listener;
    public BlogDetailArticle detail;
    public Activity activity;

    /**
     * Callbacks for the host; upPraise calls only onPraise, onCancelPraise and onCancelBury.
     */
    public interface PraiseListener{
        void onPraise();
        void onCancelPraise();
        void onBury();
        void onCancelBury();
    }

    public BlogBottomPraiseView(Context context) {
        this(context, null);
    }

    public BlogBottomPraiseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BlogBottomPraiseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        activity = (Activity) context;
        inflateView();
    }

    public final void inflateView(){
        if (activity == null) return;
        // Inflating with this view as parent attaches the children directly; bind then fills the
        // @BindView fields and wires the ll_praise click to upPraise.
        ButterKnife.bind(this, LayoutInflater.from(activity).inflate(R.layout.view_blog_praise, this));
    }

    public void setmOnPraiseClickListener(PraiseListener listener){
        this.listener = listener;
    }

    /**
     * One touch listener is set on the container, the text and the icon alike.
     */
    public void setMOnTouchListener(View.OnTouchListener listener){
        big.setOnTouchListener(listener);
        tv_praise.setOnTouchListener(listener);
        iv_praise.setOnTouchListener(listener);
    }

    @OnClick(R.id.ll_praise)
    public void upPraise(){
        // Does nothing until both a listener and an article from setDigg exist. Digg is checked
        // before bury, so an article flagged as both is handled as praised.
        if (listener == null || detail == null) return;
        if (detail.isDigg()) {
            listener.onCancelPraise();
        } else if (detail.isBury()) {
            listener.onCancelBury();
        } else {
            listener.onPraise();
        }
    }

    @SuppressLint("SetTextI18n")
    public void setDigg(BlogDetailArticle article){
        detail = article;
        // Praised shows the count in white on the dark background; buried shows a fixed label with
        // no count; otherwise the count appears on the plain background.
        if (article.isDigg()){
            tv_praise.setText("赞" + formatCount(article.getDiggCount()));
            tv_praise.setTextColor(Color.parseColor("#FFFFFF"));
            big.setBackgroundResource(R.drawable.draw_praise_dark);
            iv_praise.setImageResource(R.drawable.icnon_praise2);
        } else if(article.isBury()) {
            tv_praise.setText("不认可");
            tv_praise.setTextColor(Color.parseColor("#FC5531"));
            iv_praise.setImageResource(R.drawable.icnon_unpraise1);
            big.setBackgroundResource(R.drawable.draw_praise_out);
        } else {
            tv_praise.setTextColor(Color.parseColor("#FC5531"));
            iv_praise.setImageResource(R.drawable.icnon_praise1);
            big.setBackgroundResource(R.drawable.draw_praise);
            tv_praise.setText("赞" + formatCount(article.getDiggCount()));
        }
    }

    public void setPraiseCount(int count){
        tv_praise.setText("赞" + formatCount(count));
    }

    /**
     * Zero or negative counts give an empty string, so the label reads only 赞; counts up to 1000
     * print as they are; above that the result is thousands with one truncated decimal, e.g. 1549
     * gives k 1 and h 15%10 = 5, so "1.5k", and 2049 gives "2.0k".
     */
    public final String formatCount(int count) {
        String ret = "";
        if (count > 0) {
            if (count > 1000) {
                int k = count / 1000;
                int h = count / 100%10;
                if (h > 0) {
                    ret = k + "." + h + "k";
                } else {
                    ret = k + ".0k";
                }
            } else {
                ret = String.valueOf(count);
            }
        }
        return ret;
    }
}
