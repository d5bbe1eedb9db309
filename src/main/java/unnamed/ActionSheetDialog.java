/*
 * Bottom-sheet dialog that shows the given strings as tappable rows, optionally followed by a grey
 * cancel row, and reports the tapped row's index to an OnSelectClickListener. The constructors
 * store their arguments and then build the view, so items and showCancel are already set when
 * initView runs. A tap on any row, including cancel, ends with dismissSafely.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNTextView;

public class ActionSheetDialog extends Dialog implements View.OnClickListener {

    public LinearLayout headerLayout;
    public CSDNTextView headerContent;
    public String items[];
    public Activity activity;
    public boolean showCancel;
    /**
     * Tag for the cancel row. onClick uses it to skip the listener, and it cannot clash with item
     * indices, which start at 0.
     */
    public static final int CANCEL_INDEX = -1;
    public OnSelectClickListener listener;

    public ActionSheetDialog(@NonNull Activity context, String[] contents, boolean showCancel) {
        super(context, R.style.ActionSheetDialogStyle);
        this.activity = context;
        this.items = contents;
        this.showCancel = showCancel;
        initView();
    }

    public ActionSheetDialog(@NonNull Activity context, String[] contents, boolean showCancel, OnSelectClickListener listener) {
        super(context, R.style.ActionSheetDialogStyle);
        this.activity = context;
        this.items = contents;
        this.showCancel = showCancel;
        this.listener = listener;
        initView();
    }

    /**
     * Dismisses only while the dialog is showing and the owning activity is not finishing. Any
     * exception from dismiss is printed and swallowed, so it never reaches the caller.
     */
    public void dismissSafely() {
        try {
            if (activity != null && isShowing() && !activity.isFinishing()) {
                dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called once from the constructor. Rows are added to the inflated layout, then the window is
     * pinned to the bottom edge at full width, with its height wrapping the rows.
     */
    public final void initView() {
        View view = LayoutInflater.from(activity)
                .inflate(R.layout.dialog_selector, null, false);
        LinearLayout body_layout = (LinearLayout) view.findViewById(R.id.select_body);
        headerLayout = (LinearLayout)view.findViewById(R.id.ll_header);
        headerContent = (CSDNTextView)view.findViewById(R.id.tv_header_content);
        setContentView(view);

        addItemViews(body_layout);

        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
    }

    /**
     * Each row's tag holds its position in items, and onClick reads that back as the selected
     * index. The cancel row is added only when items is non-empty, so a null or empty array gives
     * a dialog with no rows.
     */
    public final void addItemViews(LinearLayout body_layout) {
        if (items != null && items.length > 0) {
            for (int i = 0; i < items.length; i++) {
                View item = LayoutInflater.from(activity)
                        .inflate(R.layout.item_dialog, null, false);
                TextView textView = (TextView) item.findViewById(R.id.item);
                textView.setText(items[i]);
                item.setTag(i);
                item.setOnClickListener(this);
                body_layout.addView(item);
            }

            if (showCancel) {
                View item = LayoutInflater.from(activity)
                        .inflate(R.layout.item_dialog, null, false);
                TextView textView = (TextView) item.findViewById(R.id.item);
                textView.setTextColor(Color.parseColor("#989DAD"));
                textView.setText(R.string.cancel);
                item.setTag(CANCEL_INDEX);
                item.setOnClickListener(this);
                body_layout.addView(item);
            }
        }
    }

    /**
     * 设置标题
     */
    public void setHeaderText(String header){
        // When StringUtils2 reports the header as empty, the bar is hidden and the hidden view
        // still receives a fixed placeholder text.
        if (StringUtils2.isNotEmpty(header)){
            headerLayout.setVisibility(View.VISIBLE);
            headerContent.setContent(header);
        }else {
            headerLayout.setVisibility(View.GONE);
            headerContent.setContent("分享");
        }

    }

    public void showSafely() {
        if (activity != null) {
            show();
        }
    }

    @Override
    public void onClick(View v) {
        int index = (int) v.getTag();
        if (listener != null && index != CANCEL_INDEX) {
            listener.onSelectClick(index);
        }
        dismissSafely();
        ASMProbeHelp.getInstance().trackViewOnClick(v,false);
    }

    public void setOnSelectClickListener(OnSelectClickListener listener) {
        this.listener = listener;
    }

    public interface OnSelectClickListener {
        void onSelectClick(int index);
    }

}
