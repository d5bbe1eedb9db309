/*
 * Gives each RecyclerView child a right gap of itemSpacingDp (4 dp). It writes a right margin into
 * the child's layout params instead of into outRect, so outRect stays as the base class leaves it.
 * dpToPx converts using the system display density, and getScreenWidth is a static helper that
 * returns the default display's width in pixels.
 */
package net.torrilor.csdnplus.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.RecyclerView;

public class GalleryItemDecoration extends RecyclerView.ItemDecoration {

    private int itemSpacingDp = 4; // 间隔dp
    private int screenWidth;


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int itemCount = parent.getAdapter().getItemCount();

        int pagerWidthDp = dpToPx(itemSpacingDp);


        int spacePx = dpToPx(itemSpacingDp);


        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();


        // Sets the margin on each child every time offsets are asked for, replacing any left, top
        // or bottom margin with 0.
        params.setMargins(0, 0, spacePx, 0); // 右侧留间隔
        view.setLayoutParams(params);

        super.getItemOffsets(outRect, view, parent, state);
    }

    private int dpToPx(int dp) {
        // Rounds to the nearest pixel: at density 2.75, 4 dp gives (int)(11.0 + 0.5) = 11.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        return display.getWidth();
    }
}
