/*
 * Shows a cancelable dialog with move, delete and share rows, sized to the screen width minus
 * 32dp. The layout is inflated and bound in the constructor, so callers can attach click listeners
 * through the three setters right after constructing the dialog.
 */
package net.torrilor.csdnplus.module.collect.common;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.torrilor.csdnplus.R;

import unnamed.DensityUtils;

public class CollectMoreDialog extends Dialog {

    @BindView(R.id.layout_collect_more_move)
    LinearLayout moveButton;
    @BindView(R.id.layout_collect_more_delete)
    LinearLayout deleteButton;

    @BindView(R.id.layout_collect_more_share)
    LinearLayout layout_collect_more_share;

    public CollectMoreDialog(@NonNull Context context) {
        this(context, R.style.AffirmDialog);
    }

    public CollectMoreDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        // Runs during construction so the three row fields are already bound before any
        // setOn...Click call uses them.
        setupView();
    }

    public final void setupView() {
        setContentView(R.layout.dialog_item_collect_more);
        // Must follow setContentView, because binding looks the rows up in the window's content.
        ButterKnife.bind(this);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // Forces the share row visible whatever the layout sets.
        layout_collect_more_share.setVisibility(View.VISIBLE);
        // 宽度为屏幕宽度减去 32dp
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // For example, if dp2px(32) gives 96px on a 1080px-wide screen, the dialog is 984px wide.
        layoutParams.width = DensityUtils.getScreenWidth(getContext()) - DensityUtils.dp2px(32.0F);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
    }

    public void setOnDeleteClick(View.OnClickListener onClickListener){
        deleteButton.setOnClickListener(onClickListener);
    }

    public void setOnMoveClick(View.OnClickListener onClickListener){
        moveButton.setOnClickListener(onClickListener);
    }

    public void setOnShareClick(View.OnClickListener onClickListener){
        layout_collect_more_share.setOnClickListener(onClickListener);
    }
}
