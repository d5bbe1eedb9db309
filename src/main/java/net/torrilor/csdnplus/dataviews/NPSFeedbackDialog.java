/*
 * Non-cancellable NPS survey dialog with five score rows, a comment field, and commit and close
 * controls, sized to the screen width minus 16 dp. Tapping a row calls selectScore, which stores
 * the index in score and restyles all five rows together. A non-default index reveals the commit
 * button and the comment area. The close and commit listener classes read score, comment, source
 * page, context and listener through the static getters, then call markNpsShown and dismissSafely.
 * showSafely resets the selection every time the dialog opens.
 */
package net.torrilor.csdnplus.dataviews;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.roundview.RoundTextView;

import unnamed.DensityUtils;
import unnamed.StringUtils2;
import unnamed.UpdatePrefs;

public class NPSFeedbackDialog extends Dialog {

    /**
     * Used by dismissSafely's Activity checks and by the commit handler's keyboard lookup.
     */
    public Context context;

    // 分数选择相关
    public int score = 99; // 初始为默认状态

    public LinearLayout score1Layout, score2Layout, score3Layout, score4Layout, score5Layout;
    public ImageView score1Image, score2Image, score3Image, score4Image, score5Image;
    public TextView score1Text, score2Text, score3Text, score4Text, score5Text;

    public ImageView closeImage;
    public RoundTextView commitButton;

    // 标题相关
    public TextView titleView;
    public TextView tipsView;

    public EditText commentEdit;
    public LinearLayout commitLayout;

    // 数组引用，方便遍历处理
    public LinearLayout[] scoreLayouts;
    public ImageView[] scoreImages;
    public TextView[] scoreTexts;

    public static final int DEFAULT_SCORE = 99; // 默认状态标识
    /**
     * Only "post_blink_page" and "post_blog_page" change the title and the saved prefs. Any other
     * value, this empty default included, changes neither.
     */
    public String sourcePage = ""; // 标记数据来源页面

    public String extraText = "";

    public NPSFeedbackDialog(@NonNull Context context) {
        this(context, R.style.AffirmDialog);
    }

    public NPSFeedbackDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initViews();
    }

    /**
     * Static accessors through which NPSFeedbackDialog$2 and NPSFeedbackDialog$3 read this
     * dialog's state.
     */
    public static EditText getCommentEdit(NPSFeedbackDialog dialog) {
        return dialog.commentEdit;
    }

    public static Context getHostContext(NPSFeedbackDialog dialog) {
        return dialog.context;
    }

    public static String getSourcePage(NPSFeedbackDialog dialog) {
        return dialog.sourcePage;
    }

    public static int getScore(NPSFeedbackDialog dialog) {
        return dialog.score;
    }

    public static OnNpsClickListener getNpsClickListener(NPSFeedbackDialog dialog) {
        return dialog.npsClickListener;
    }

    /**
     * Goes through selectScore, so the stored score and the row styling change together.
     */
    public static void applyScore(NPSFeedbackDialog dialog, int index) {
        dialog.selectScore(index);
    }

    public final void initViews() {
        // Must run before the findViewById calls, which look up views in this layout.
        setContentView(R.layout.dialog_card_nps);

        // 使用现有的布局控件
        titleView = findViewById(R.id.tv_nps_title);
        tipsView = findViewById(R.id.tv_tips_title);

        score1Layout = findViewById(R.id.ll_nps_1);
        score1Image = findViewById(R.id.img_nps_1);
        score1Text = findViewById(R.id.tv_nps_1);

        score2Layout = findViewById(R.id.ll_nps_2);
        score2Image = findViewById(R.id.img_nps_2);
        score2Text = findViewById(R.id.tv_nps_2);

        score3Layout = findViewById(R.id.ll_nps_3);
        score3Image = findViewById(R.id.img_nps_3);
        score3Text = findViewById(R.id.tv_nps_3);

        score4Layout = findViewById(R.id.ll_nps_4);
        score4Image = findViewById(R.id.img_nps_4);
        score4Text = findViewById(R.id.tv_nps_4);

        score5Layout = findViewById(R.id.ll_nps_5);
        score5Image = findViewById(R.id.img_nps_5);
        score5Text = findViewById(R.id.tv_nps_5);

        commitButton = findViewById(R.id.tv_nps_commit); // 使用现有的提交按钮
        commentEdit = findViewById(R.id.ed_nps_commit);
        commitLayout = findViewById(R.id.ll_nps_commit);

        closeImage = findViewById(R.id.img_nps_close);

        // 初始化数组，方便批量处理
        scoreLayouts = new LinearLayout[]{score1Layout, score2Layout, score3Layout, score4Layout, score5Layout};
        scoreImages = new ImageView[]{score1Image, score2Image, score3Image, score4Image, score5Image};
        scoreTexts = new TextView[]{score1Text, score2Text, score3Text, score4Text, score5Text};

        // 设置对话框不可取消
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);

        // 获取窗口并设置布局参数，实现横向铺满
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Example: on a 1080 px wide screen where 16 dp is 48 px, the dialog is 1032 px wide.
        lp.width = DensityUtils.getScreenWidth(getContext()) - DensityUtils.dpToPx(16); // 屏幕宽度减去边距
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度自适应内容
        getWindow().setAttributes(lp);

        // 设置点击事件监听器
        setClickListeners();
    }

    /**
     * 设置所有点击事件监听器
     */
    public final void setClickListeners() {
        // 绑定评分监听器（使用现有的score1-5布局）
        for (int i = 0; i < scoreLayouts.length; i++) {
            // Copies i into a final local so each listener keeps its own row index.
            final int position = i;
            scoreLayouts[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectScore(position);
                    // Row taps have no repeat-click gate. Tracking follows selectScore.
                    ASMProbeHelp.getInstance().trackViewOnClick(v,false);
                }
            });
        }

        closeImage.setOnClickListener(new NPSFeedbackDialog$2(this));

        commitButton.setOnClickListener(new NPSFeedbackDialog$3(this));
    }

    /**
     * 标记NPS已显示过
     */
    public void markNpsShown() {
        // Both branches save the shown flag and the current time. Any other source page leaves
        // UpdatePrefs untouched.
        if ("post_blink_page".equals(sourcePage)) {
            UpdatePrefs.setBlinkNpsShown(true);
            UpdatePrefs.setBlinkNpsTime(System.currentTimeMillis());
        } else if ("post_blog_page".equals(sourcePage)) {
            UpdatePrefs.setBlogNpsShown(true);
            UpdatePrefs.setBlogNpsTime(System.currentTimeMillis());
        }
    }

    /**
     * 设置分数选择状态（统一处理所有分数区域）
     *
     * @param selectedIndex 被选中的分数索引：0-4对应五个选项，99为默认状态
     */
    public final void selectScore(int selectedIndex) {
        // Stored for 99 as well, so getScore returns whatever index was last applied.
        this.score = selectedIndex;

        boolean isDefaultState = (selectedIndex == DEFAULT_SCORE);

        // 统一遍历处理所有分数区域
        for (int i = 0; i < scoreLayouts.length; i++) {
            // With 99 no row index matches, so every row takes the unselected size and typeface.
            boolean isSelected = (i == selectedIndex);

            // 非默认状态下，未被选中的图标置为selected状态
            scoreImages[i].setSelected(!isDefaultState && !isSelected);

            // 设置尺寸：选中状态35*35，其他28*28
            int size = isSelected ? 35 : 28;
            ViewGroup.LayoutParams lp = scoreImages[i].getLayoutParams();
            lp.width = DensityUtils.dpToPx(size);
            lp.height = DensityUtils.dpToPx(size);
            // The modified params are applied again so the new size is laid out.
            scoreImages[i].setLayoutParams(lp);

            // 设置选中的字体加粗
            scoreTexts[i].setTypeface(Typeface.defaultFromStyle(isSelected ? Typeface.BOLD : Typeface.NORMAL));
        }

        // 默认状态下隐藏提交按钮和输入区域
        if (isDefaultState) {
            // Both are hidden together, so a commit is only possible after a row has been chosen
            // since the last reset.
            commitButton.setVisibility(View.GONE);
            commitLayout.setVisibility(View.GONE);
        } else {
            commitButton.setVisibility(View.VISIBLE);
            commitLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 安全显示对话框
     */
    public void showSafely() {
        try {
            // The isShowing check makes a second call a no-op, so an already open dialog keeps its
            // selection.
            if (context != null && !isShowing()) {
                show();
                // The reset runs after show, so every opening starts from the default with the
                // commit area hidden.
                selectScore(DEFAULT_SCORE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismissSafely() {
        try {
            if (context != null && isShowing()) {
                // Contexts that are not Activities skip these checks and dismiss directly.
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    if (activity.isFinishing() || activity.isDestroyed()) {
                        // The dialog is left showing, and callers still continue after this
                        // returns.
                        return; // Activity已经销毁，直接返回
                    }
                }
                dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 重置为默认状态
     */
    public void resetSelection() {
        // Same value as DEFAULT_SCORE.
        selectScore(99);
    }

    public void onAttached() {
        // 这里不需要特殊初始化，保持选中状态即可
    }

    /**
     * 设置标题内容（第二个参数未使用）
     */
    public void setTitleText(String titleText, String text) {
        titleView.setText(titleText);
    }

    /**
     * 设置描述内容
     */
    public void setTipsText(String tipsText) {
        // Null or empty text keeps the tip already in the layout.
        if (StringUtils2.isNotEmpty(tipsText)) {
            tipsView.setText(tipsText);
        }
    }

    /**
     * 设置数据来源标记
     */
    public void setSourcePage(String sourcePage) {
        // Stored even when the title is not changed, because markNpsShown and the blog-page event
        // checks read this value.
        this.sourcePage = sourcePage;

        // 根据来源页面设置不同的标题
        if ("post_blink_page".equals(sourcePage)) {
            titleView.setText("你对发动态的功能使用满意吗？");
        } else if ("post_blog_page".equals(sourcePage)) {
            titleView.setText("你对写文章的编辑器使用满意吗？");
        }

    }

    public interface OnNpsClickListener {

        void onNpsClick();
    }

    /**
     * Optional. Both listener classes check it for null and call it after dismissal.
     */
    public OnNpsClickListener npsClickListener;

    public void setOnNpsClickListener(OnNpsClickListener listener) {
        this.npsClickListener = listener;
    }
}
