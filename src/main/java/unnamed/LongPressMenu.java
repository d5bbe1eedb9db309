/*
 * Shows a one-item popup beside the next-article bar. Tapping the item puts the current value of
 * the activity's view model randomArticleUrl on the clipboard as plain text labelled "url", then
 * closes the popup. The activity serves as the view's context, as the source of the clipboard
 * service and as the holder of the view model.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import net.torrilor.csdnplus.mvvm.ui.activity.BlogDetailActivity;

/**
 * The long-press menu of the next-article bar: it copies the next article's link.
 */
public class LongPressMenu {
    public final BlogDetailActivity activity;

    public LongPressMenu(BlogDetailActivity activity) {
        this.activity = activity;
    }

    public void showAt(View anchor, int x, int y) {
        TextView item = new TextView(activity);
        item.setText("复制链接");
        int padding = DisplayUtils.dp2px(activity, 12.0F);
        item.setPadding(padding, padding, padding, padding);
        // -2 is wrap_content for both width and height, and true makes the popup focusable.
        PopupWindow popup = new PopupWindow(item, -2, -2, true);
        item.setOnClickListener(v -> {
            String url = activity.mViewModel.randomArticleUrl.getValue();
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("url", url));
            popup.dismiss();
        });
        // y is negated, so a positive y raises the popup that many pixels above its normal
        // drop-down place under the anchor.
        popup.showAsDropDown(anchor, x, -y);
    }
}
