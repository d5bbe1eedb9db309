/*
 * Shows a feedback dialog with four tappable rows. Each row reports one fixed feedback code to an
 * optional listener and then closes the dialog. The constructor first inflates the layout and
 * sizes the window, then attaches the click handlers, so the row views exist before any handler is
 * bound. The show and dismiss wrappers check whether the dialog is showing. Dismissal also checks
 * whether the owning Activity is still alive. Both wrappers catch and print any exception they
 * hit.
 */
package net.torrilor.csdnplus.dataviews;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;

import unnamed.DensityUtils4;

/**
 * 负反馈弹窗
 */
public class NegativeFeedbackDialog extends Dialog {
    
    private Context context;
    /**
     * Optional; when null, a row tap still closes the dialog but reports nothing.
     */
    private FeedbackListener listener;
    
    // 反馈类型常量
    public static final int TYPE_NO_INTEREST = 1000;        // 不感兴趣
    public static final int TYPE_NOT_LIKE_AUTHOR = 1001;    // 不喜欢作者
    public static final int TYPE_CONTENT_REPEAT = 1002;     // 内容重复
    public static final int TYPE_BAD_CONTENT = 1003;        // 不良内容
    
    // UI组件
    private ImageView arrowTop;
    private LinearLayout noInterestLayout;
    private LinearLayout notLikeAuthorLayout;
    private LinearLayout contentRepeatLayout;
    private ImageView arrowBottom;
    private LinearLayout badContentLayout;
    
    /**
     * Receives one of the TYPE_ codes, 1000 to 1003, once per row tap, before the dialog is
     * dismissed.
     */
    public interface FeedbackListener {
        void onFeedbackSelected(int feedbackType);
    }
    
    public NegativeFeedbackDialog(@NonNull Context context) {
        this(context, R.style.AffirmDialog);
    }
    
    /**
     * initViews must run before bindClickListeners, because the latter sets click listeners on the
     * row fields that initViews fills; reversing them would dereference null fields.
     */
    public NegativeFeedbackDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initViews();
        bindClickListeners();
    }
    
    public void setListener(FeedbackListener listener) {
        this.listener = listener;
    }
    
    /**
     * Does nothing here; subclasses may override it.
     */
    public void onDismissed() {}
    
    /**
     * 初始化视图
     */
    private void initViews() {
        setContentView(R.layout.view_negative_feedback);
        
        arrowTop = findViewById(R.id.img_feedback_arrow_top);
        noInterestLayout = findViewById(R.id.ll_no_interest);
        notLikeAuthorLayout = findViewById(R.id.ll_not_like_author);
        contentRepeatLayout = findViewById(R.id.ll_content_repeat);
        arrowBottom = findViewById(R.id.img_feedback_arrow_bottom);
        badContentLayout = findViewById(R.id.ll_bad_content);
        
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // 宽度：屏幕宽度 - 左右间距(24dp * 2)
        params.width = DensityUtils4.getScreenWidth(getContext()) - DensityUtils4.dp2px(48);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Writing the attributes back is what applies the new width and height to the window.
        window.setAttributes(params);
    }
    
    /**
     * 绑定点击监听器
     */
    private void bindClickListeners() {
        noInterestLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener hears the choice before the dismissal, so it runs while the dialog
                // is still showing.
                if (listener != null) {
                    listener.onFeedbackSelected(TYPE_NO_INTEREST);
                }
                dismissSafely();

                ASMProbeHelp.getInstance().trackViewOnClick(view,false);
            }
        });
        
        notLikeAuthorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onFeedbackSelected(TYPE_NOT_LIKE_AUTHOR);
                }
                dismissSafely();

                ASMProbeHelp.getInstance().trackViewOnClick(view,false);
            }
        });
        
        contentRepeatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onFeedbackSelected(TYPE_CONTENT_REPEAT);
                }
                dismissSafely();

                ASMProbeHelp.getInstance().trackViewOnClick(view,false);
            }
        });
        
        badContentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onFeedbackSelected(TYPE_BAD_CONTENT);
                }
                dismissSafely();

                ASMProbeHelp.getInstance().trackViewOnClick(view,false);
            }
        });
    }
    
    /**
     * 安全显示对话框
     */
    public void showSafely() {
        try {
            // Skips a second show() while already visible; a null context leaves the dialog
            // hidden.
            if (context != null && !isShowing()) {
                show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 安全关闭对话框
     */
    public void dismissSafely() {
        try {
            if (context != null && isShowing()) {
                // For an Activity that is finishing or destroyed the call does nothing; a context
                // that is not an Activity dismisses directly.
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        dismiss();
                    }
                } else {
                    dismiss();
                }
            }
        } catch (Exception e) {
            // A failure is only printed, so callers get no signal that dismissal did not happen.
            e.printStackTrace();
        }
    }
}
