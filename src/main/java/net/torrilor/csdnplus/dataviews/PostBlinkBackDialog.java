/*
 * Shows a dialog with two rows, back-up and finish, whose click handlers are supplied by the
 * caller. initView runs from the constructor: it sets the content, binds both rows, makes the
 * dialog cancelable by back press and outside touch, and sizes the window to the screen width
 * minus 32 dp with wrapped height.
 */
package net.torrilor.csdnplus.dataviews;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.torrilor.csdnplus.R;

import unnamed.DensityUtils4;

public class PostBlinkBackDialog extends Dialog {

    @BindView(R.id.layout_back_up)
    LinearLayout layout_back_up;

    @BindView(R.id.layout_finish)
    LinearLayout layout_finish;


    public PostBlinkBackDialog(@NonNull Context context) {
        // Uses the AffirmDialog style when no theme is given.
        this(context, R.style.AffirmDialog);
    }

    public PostBlinkBackDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView();
    }

    public final void initView() {
        setContentView(R.layout.dialog_item_post_blink_back);
        // Binding must follow setContentView, since the rows are looked up in the window's
        // content.
        ButterKnife.bind(this);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // E.g. a 1080 px screen at density 3 gives 1080 - 96 = 984 px, leaving 16 dp on each side.
        params.width = DensityUtils4.getScreenWidth(getContext()) - DensityUtils4.dp2px(32);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
    }

    /**
     * 返回修改
     */
    public void setOnBackUpClick(View.OnClickListener listener) {
        // Usable only after construction, since layout_back_up is bound in initView.
        layout_back_up.setOnClickListener(listener);
    }

    /**
     * 这就结束
     */
    public void setOnFinishClick(View.OnClickListener listener) {
        layout_finish.setOnClickListener(listener);
    }

}
