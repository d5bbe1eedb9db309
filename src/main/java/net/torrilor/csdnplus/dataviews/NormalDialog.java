/*
 * Builds a themed confirm dialog from a NormalDialogWrapper.Builder. initViews looks up the title,
 * message, two buttons, background and dividers, and colors them for day or night mode from
 * CSDNApp.isDayMode. bindData, called once from the constructor, then applies the builder's texts,
 * colors, cancel flags and click listeners on top of that palette. Each button click runs the
 * builder's listener, dismisses the dialog and records the click for analytics.
 */
package net.torrilor.csdnplus.dataviews;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.aspect.annotation.SingleClick;
import net.torrilor.roundview.RoundLinearLayout;

import unnamed.BaseDialog;
import unnamed.DensityUtils4;
import unnamed.StringUtils2;

/**
 * 公共Dialog
 **/
public class NormalDialog extends BaseDialog {

    /**
     * These view fields have no initializers because Java runs field initializers only after the
     * super constructor returns, so adding one would wipe any value assigned while BaseDialog's
     * constructor runs.
     */
    public TextView titleView; // 标题
    public TextView messageView; // 内容
    public TextView leftButton; // 左按钮
    public TextView rightButton; // 右按钮
    public RoundLinearLayout contentLayout;
    public View dividerLine;
    public View dividerLine2;

    public final NormalDialogWrapper.Builder builder;

    public NormalDialog(NormalDialogWrapper.Builder builder) {
        super(builder.getContext());
        this.builder = builder;
        // bindData dereferences every view field, so initViews must already have filled them by
        // the time the base constructor returns; otherwise this call throws NullPointerException.
        bindData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_normal;
    }

    @Override
    public void initViews() {
        titleView = findViewById(R.id.tv_normal_title);
        messageView = findViewById(R.id.tv_normal_msg);
        leftButton = findViewById(R.id.tv_normal_left);
        rightButton = findViewById(R.id.tv_normal_right);
        contentLayout = findViewById(R.id.ll_bg);
        dividerLine = findViewById(R.id.view_line);
        dividerLine2 = findViewById(R.id.view_line_2);
        //配色
        contentLayout.setBackgroundColor(context.getResources().getColor(CSDNApp.isDayMode ? R.color.ffffff : R.color.color_1C1C28));
        // Both dividers share one color pair. The text colors set below are only defaults, which
        // bindData replaces when the builder supplies a nonzero color.
        dividerLine.setBackgroundColor(context.getResources().getColor(CSDNApp.isDayMode ? R.color.color_F0F0F5 : R.color.color_151517));
        dividerLine2.setBackgroundColor(context.getResources().getColor(CSDNApp.isDayMode ? R.color.color_F0F0F5 : R.color.color_151517));
        titleView.setTextColor(context.getResources().getColor(CSDNApp.isDayMode ? R.color.color_1C1C28 : R.color.color_E8E8F0));
        messageView.setTextColor(context.getResources().getColor(CSDNApp.isDayMode ? R.color.color_555570 : R.color.color_CCCCD8));
        leftButton.setTextColor(context.getResources().getColor(CSDNApp.isDayMode ? R.color.color_1C1C28 : R.color.color_E8E8F0));
        rightButton.setTextColor(context.getResources().getColor(CSDNApp.isDayMode ? R.color.color_1C1C28 : R.color.color_E8E8F0));
    }

    @Override
    public int getWindowHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public int getWindowWidth() {
        // The width is the full screen width minus 80 dp converted to pixels, and the height wraps
        // the content, so a long message makes the dialog taller rather than wider.
        return DensityUtils4.getScreenWidth(context) - DensityUtils4.dp2px(80f);
    }

    public final void bindData() {
        // 标题
        if (StringUtils2.isNotEmpty(builder.getTitle())) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(builder.getTitle());
            // A color of 0 means no custom color, so the day or night color from initViews stays.
            // Fully transparent black, whose int value is 0, therefore cannot be requested.
            if (builder.getTitleColor() != 0) {
                titleView.setTextColor(builder.getTitleColor());
            }
        } else {
            titleView.setVisibility(View.GONE);
        }

        // 点击外围是否消去
        setCancelable(builder.isCancelable());
        // This uses the same builder flag as setCancelable above, so back-key cancel and
        // touch-outside cancel are always on or off together.
        setCanceledOnTouchOutside(builder.isCancelable());

        // 内容
        if (StringUtils2.isNotEmpty(builder.getContent())) {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(builder.getContent());
            if (builder.getContentColor() != 0) {
                messageView.setTextColor(builder.getContentColor());
            }
        } else {
            messageView.setVisibility(View.GONE);
        }

        // 左按钮
        if (StringUtils2.isNotEmpty(builder.getLeftButtonText())) {
            // When StringUtils2.isNotEmpty rejects the text, the button keeps the text from the layout.
            leftButton.setText(builder.getLeftButtonText());
        }

        // 右按钮
        if (StringUtils2.isNotEmpty(builder.getRightButtonText())) {
            rightButton.setText(builder.getRightButtonText());
        }

        if (builder.getLeftButtonColor() != 0) {
            leftButton.setTextColor(builder.getLeftButtonColor());
        }
        if (builder.getRightButtonColor() != 0) {
            rightButton.setTextColor(builder.getRightButtonColor());
        }

        // When isOutsideTouchCancel() is true, only the right button shows: the left button and
        // the divider beside it leave the layout, though the left listener below is still
        // attached.
        if (builder.isOutsideTouchCancel()) {
            leftButton.setVisibility(View.GONE);
            dividerLine2.setVisibility(View.GONE);
        }

        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SingleClick
            public void onClick(View v) {
                // The builder's listener is read at click time, not bind time, and may be null.
                // The dialog is dismissed either way, after the listener has run.
                View.OnClickListener leftBtClick = builder.getLeftBtClick();
                if (leftBtClick != null) {
                    leftBtClick.onClick(v);
                }
                dismissSafely();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });

        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SingleClick
            public void onClick(View v) {
                View.OnClickListener rightBtClick = builder.getRightBtClick();
                if (rightBtClick != null) {
                    rightBtClick.onClick(v);
                }
                dismissSafely();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
    }
}
