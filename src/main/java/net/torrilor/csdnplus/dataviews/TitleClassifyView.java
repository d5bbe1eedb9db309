/*
 * Builds a horizontal row of tab titles, each with an underline, and highlights one of them.
 * setTitles inflates one item per title, keeps its text and underline views in two parallel lists
 * and selects index 0; setCurrentItem then recolors both lists by index. A tap only reports its
 * position to the listener and does not move the highlight, so the listener has to call
 * setCurrentItem itself.
 */
package net.torrilor.csdnplus.dataviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.utils.CSDNUtils;

public class TitleClassifyView extends LinearLayout {

    public List<TextView> titleViews = new ArrayList<>();

    public List<View> lineViews = new ArrayList<>();

    public Context context;

    public int selectedColor;
    public int unselectedColor;
    public int transparentColor;

    public TitleClassifyView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public TitleClassifyView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public TitleClassifyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public final void initView() {
        setOrientation(HORIZONTAL);
        // The colors are read once here from the current theme and reused by every later setTitles
        // and setCurrentItem call.
        selectedColor = CSDNUtils.getThemeColor(context, R.attr.homeSearchTextColor);
        unselectedColor = CSDNUtils.getThemeColor(context, R.attr.homeUnSearchTextColor);
        transparentColor = getResources().getColor(R.color.transparent);
    }

    public void setTitles(OnItemClickListener itemClickListener, String... titles) {
        // Returns with no change when there are no titles or no listener, so nothing is inflated
        // without a click handler.
        if (titles == null || titles.length <= 0) {
            return;
        }
        if (itemClickListener == null) {
            return;
        }
        titleViews.clear();
        lineViews.clear();

        for (int i = 0; i < titles.length; i++) {
            String title = titles[i];

            View view = LayoutInflater.from(context).inflate(R.layout.view_classify_title_item, null);

            TextView textView = view.findViewById(R.id.tv);
            View line = view.findViewById(R.id.line);

            // The unselected underline color set here is replaced by the transparent color when
            // setCurrentItem(0) runs at the end.
            textView.setTextColor(unselectedColor);
            line.setBackgroundColor(unselectedColor);
            textView.setText(title);

            // Each click handler captures its own copy of the index, so tapping the third title
            // reports 2.
            final int position = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onClick(position);
                    ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                }
            });

            addView(view);

            titleViews.add(textView);
            lineViews.add(line);
        }
        setCurrentItem(0);
    }

    public void setCurrentItem(int position) {

        // A position outside the lists selects nothing: every title gets the unselected color and
        // every underline turns transparent. With three titles and position 1, title 1 and its
        // underline take selectedColor while titles 0 and 2 stay unselected with transparent
        // underlines.
        if (titleViews == null || titleViews.size() <= 0 || lineViews == null || lineViews.size() <= 0) {
            return;
        }

        for (int i = 0; i < titleViews.size(); i++) {
            TextView textView = titleViews.get(i);
            if (position == i) {
                textView.setTextColor(selectedColor);
            } else {
                textView.setTextColor(unselectedColor);
            }
        }
        for (int i = 0; i < lineViews.size(); i++) {
            View line = lineViews.get(i);
            if (position == i) {
                line.setBackgroundColor(this.selectedColor);
            } else {
                line.setBackgroundColor(transparentColor);
            }
        }
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }

}
