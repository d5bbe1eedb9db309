/*
 * Builds and shows a one-row popup menu above a touch point. showPopupListWindow checks the
 * listener and closes any earlier popup. It then builds a horizontal strip of TextViews on a
 * rounded background, with the optional indicator view below, measures the column and places the
 * window so its bottom edge sits at the touch point. Item clicks close the window before calling
 * the listener.
 */
package net.torrilor.csdnplus.module.im.conversation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

/**
 * 消息长按的横向菜单：一排文字项，下方的指示器指向点击位置
 */
public class PopupList {

    /**
     * 菜单回调：showPopupList 返回 false 时不弹出；onPopupListClick 的 position 为菜单项下标
     */
    public interface PopupListListener {
        boolean showPopupList(View adapterView, View contextView, int contextPosition);

        void onPopupListClick(View contextView, int contextPosition, int position);
    }

    private final Context context;
    /**
     * Holds the latest window; hidePopupListWindow dismisses it if it is still showing and then
     * clears the field.
     */
    private PopupWindow popupWindow;
    /**
     * Reused across shows: the same View instance is moved into each new popup.
     */
    private View indicatorView;
    private int normalBackgroundColor = 0xCC000000;
    private int textColor = Color.WHITE;

    public PopupList(Context context) {
        this.context = context;
    }

    public void setNormalBackgroundColor(int color) {
        this.normalBackgroundColor = color;
    }

    public void setIndicatorView(View indicatorView) {
        this.indicatorView = indicatorView;
    }

    /**
     * 向下的三角形指示器
     */
    public View getTriangleIndicatorView(Context context, final float widthPixel, final float heightPixel, final int color) {
        // Draws a down-pointing triangle with its top edge from (0,0) to (width,0) and its apex at
        // (width/2, height), e.g. 20×10 px gives an apex at (10,10).
        View view = new View(context) {
            private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            private final Path path = new Path();

            @Override
            protected void onDraw(Canvas canvas) {
                super.onDraw(canvas);
                paint.setColor(color);
                path.reset();
                path.moveTo(0, 0);
                path.lineTo(widthPixel, 0);
                path.lineTo(widthPixel / 2, heightPixel);
                path.close();
                canvas.drawPath(path, paint);
            }
        };
        view.setLayoutParams(new LinearLayout.LayoutParams((int) widthPixel, (int) heightPixel));
        return view;
    }

    /**
     * 在 (rawX, rawY) 上方弹出菜单，指示器尖端指向该点
     */
    public void showPopupListWindow(View anchorView, int contextPosition, float rawX, float rawY,
                                    List<String> popupItemList, PopupListListener listener) {
        if (popupItemList == null || popupItemList.isEmpty()) {
            return;
        }
        // A listener that returns false vetoes the popup; with no listener the popup always shows.
        if (listener != null && !listener.showPopupList(anchorView, anchorView, contextPosition)) {
            return;
        }
        // Closes the earlier popup first, so menus from this instance never stack.
        hidePopupListWindow();

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);

        LinearLayout items = new LinearLayout(context);
        items.setOrientation(LinearLayout.HORIZONTAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(normalBackgroundColor);
        background.setCornerRadius(dp2px(4));
        items.setBackground(background);
        for (int i = 0; i < popupItemList.size(); i++) {
            final int position = i;
            TextView item = new TextView(context);
            item.setText(popupItemList.get(i));
            item.setTextColor(textColor);
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            item.setPadding(dp2px(16), dp2px(8), dp2px(16), dp2px(8));
            item.setOnClickListener(v -> {
                // Closes the menu before the callback, so a callback that opens another menu isn't
                // closed by this one.
                hidePopupListWindow();
                if (listener != null) {
                    listener.onPopupListClick(anchorView, contextPosition, position);
                }
            });
            items.addView(item);
        }
        root.addView(items);
        if (indicatorView != null) {
            // A View can have only one parent and addView throws if it still has one, so the
            // indicator is detached from the previous popup's root first.
            if (indicatorView.getParent() instanceof ViewGroup) {
                ((ViewGroup) indicatorView.getParent()).removeView(indicatorView);
            }
            root.addView(indicatorView);
        }

        // Measures with no size limits to get the natural size used for positioning before the
        // window exists.
        root.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int width = root.getMeasuredWidth();
        int height = root.getMeasuredHeight();
        popupWindow = new PopupWindow(root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        // Centres the popup on rawX and puts its bottom at rawY: for rawX 500, rawY 800, width 200
        // and height 120 the window goes to (400, 680).
        popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, (int) (rawX - width / 2f), (int) (rawY - height));
    }

    public void hidePopupListWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        popupWindow = null;
    }

    public int dp2px(float value) {
        // Converts dp to pixels at the current density and truncates, e.g. 4 dp at density 1.5
        // gives 6.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }
}
