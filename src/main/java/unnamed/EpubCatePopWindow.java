/*
 * Builds one TextView row per category at construction and shows the pop-up as a focusable,
 * full-width drop-down. Tapping a row posts that category object itself on the event bus and then
 * dismisses. Every dismissal, including an outside tap, posts a new EpubCateClose, so after a
 * choice listeners receive both events.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.epub.EpubCategory;
import net.torrilor.csdnplus.bean.event.EpubCateClose;

/**
 * Drop-down of the e-book categories under the title bar, the current one highlighted. Choosing
 * one posts it on the event bus; closing the pop-up in any way posts EpubCateClose.
 */
public class EpubCatePopWindow extends PopupWindow {

    public EpubCatePopWindow(Activity activity, List<EpubCategory> categories, EpubCategory current) {
        super(LayoutInflater.from(activity).inflate(R.layout.pop_epub_cate, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        setOutsideTouchable(true);
        // A background drawable is needed for outside touches to dismiss the pop-up; transparent
        // keeps the layout's own look.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        LinearLayout list = getContentView().findViewById(R.id.ll_epub_cates);
        // This is 16dp in pixels; for example, density 2.0 gives 32px on the sides and 16px at the
        // top and bottom.
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        for (EpubCategory category : categories) {
            TextView item = new TextView(activity);
            item.setText(category.name);
            item.setGravity(Gravity.CENTER_VERTICAL);
            item.setPadding(padding, padding / 2, padding, padding / 2);
            // Categories are matched by id with equals, so a null current or a null id highlights
            // no row.
            boolean selected = current != null && current.id != null && current.id.equals(category.id);
            item.setTextColor(selected ? Color.parseColor("#FC5531") : Color.parseColor("#222226"));
            item.setOnClickListener(v -> {
                EventBusManager.getDefault().post(category);
                dismiss();
            });
            list.addView(item);
        }
        setOnDismissListener(() -> EventBusManager.getDefault().post(new EpubCateClose()));
    }

    public void showPop(View anchor) {
        showAsDropDown(anchor);
    }
}
