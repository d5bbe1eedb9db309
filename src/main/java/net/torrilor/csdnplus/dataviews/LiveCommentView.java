/*
 * A bottom bar that switches between a function footer and a comment-input footer. Each
 * constructor casts the context to Activity, inflates the layout into this view and runs xUtils
 * injection, which fills the @ViewInject fields and binds onTvCommentClick. The bar starts in the
 * function state. Tapping tv_comment notifies the listeners, then switches to the comment footer
 * and opens the keyboard on the edit text. showFuncFoot reverses this and hides the keyboard.
 */
package net.torrilor.csdnplus.dataviews;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNEditText;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNTextView;

import unnamed.DialogUtils;
import net.torrilor.csdnplus.utils.CSDNUtils;

public class LiveCommentView extends RelativeLayout {

    private Activity activity;

    public LiveCommentView(Context context) {
        super(context);
        // The view must be created with an Activity context; any other Context type makes this
        // cast throw ClassCastException.
        this.activity = (Activity) context;
        initViews();
    }

    public LiveCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.activity = (Activity) context;
        initViews();
    }

    public LiveCommentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.activity = (Activity) context;
        initViews();
    }

    @ViewInject(R.id.ll_func_foot)
    private LinearLayout funcFoot;
    @ViewInject(R.id.ll_comment_foot)
    private LinearLayout commentFoot;
    @ViewInject(R.id.edittextcomment)
    private CSDNEditText commentEditText;
    @ViewInject(R.id.tv_comment)
    private CSDNTextView commentText;

    private int hintColor;

    private int textColor;

    private void initViews() {
        // Inflation must come before ViewUtils.inject, or the annotated ids would not be found and
        // the fields would stay null.
        LayoutInflater.from(activity).inflate(R.layout.live_comment_layout, this);
        ViewUtils.inject(this);
        // Both colors are resolved once from the current theme's attributes.
        hintColor = CSDNUtils.getAttrColor((Context) activity, R.attr.edittextHintColor);
        textColor = CSDNUtils.getAttrColor((Context) activity, R.attr.edittextColor);
        // The bar is forced into the function state whatever visibility the layout file declares.
        showFuncFoot();
        initExtras();
    }

    // 隐藏键盘
    public void hideKeyboard() {
        DialogUtils.hideKeyboard(commentEditText);
    }

    // 输入评论
    public void showCommentInput() {
        showCommentFoot();
        DialogUtils.showKeyboard(commentEditText);
    }

    // 评论区域的底部是否显示
    public boolean isCommentFootVisible() {
        return commentFoot.getVisibility() == View.VISIBLE;
    }

    public void setHint(String str) {
        commentEditText.setHint(str);
    }

    public void showFuncFoot() {
        // Already in the function state: return early so the keyboard isn't hidden again
        // needlessly.
        if (commentFoot.getVisibility() == View.GONE && funcFoot.getVisibility() == View.VISIBLE) {
            return;
        }
        hideKeyboard();
        commentFoot.setVisibility(View.GONE);
        funcFoot.setVisibility(View.VISIBLE);
    }

    /**
     * This only swaps visibility; it neither opens nor closes the keyboard.
     */
    public void showCommentFoot() {
        commentFoot.setVisibility(View.VISIBLE);
        funcFoot.setVisibility(View.GONE);
    }

    private void initExtras() {
    }

    public interface OnCommentViewClickListener {
        void onCommentClick(View v);
    }

    public interface OnCommentEditListener {
        void onEdit(CSDNEditText editText);
    }

    public interface OnCommentSubmitListener {
        void onCommentClick(CSDNEditText editText);
    }

    public interface OnCommentTextClickListener {
        void onCommentClick();
    }

    // 监听函数
    private OnCommentViewClickListener commentClickListener;
    private OnCommentSubmitListener submitListener;
    private OnCommentEditListener editListener;
    private OnCommentTextClickListener textClickListener;

    /**
     * Of the four listener fields, only this one is assigned in this class.
     */
    public void setOnCommentClickListener(OnCommentViewClickListener listener) {
        commentClickListener = listener;
    }

    @OnClick(R.id.tv_comment)
    public void onTvCommentClick(View view) {
        // Listeners run first, in this order, before the bar switches to input mode and raises the
        // keyboard.
        if (textClickListener != null) {
            textClickListener.onCommentClick();
        }
        if (commentClickListener != null) {
            commentClickListener.onCommentClick(view);
        }
        showCommentInput();
        showCommentFoot();
    }
}
