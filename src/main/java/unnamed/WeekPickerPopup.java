/*
 * Builds a two-list drop-down that setData fills, showPop opens, and that reports to a single
 * listener. Clicking a year redraws the week list for that year. Clicking a week reports it with
 * the year last shown and then dismisses the window, which fires onDismiss, so a pick produces
 * onWeekSelected followed by onDismiss. The year field holds the shown year that both click
 * handlers rely on.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.torrilor.csdnplus.R;

/**
 * Drop-down to pick a ranking week: the years on the left, the weeks of the chosen year on the
 * right. Picking a week passes it with its year and closes the drop-down; showing and closing are
 * reported too.
 */
public class WeekPickerPopup {

    public interface OnWeekSelectListener {
        void onWeekSelected(String year, int week);

        void onDismiss();

        void onShow();
    }

    private final PopupWindow window;
    private final ListView yearList;
    private final ListView weekList;
    private final Activity activity;
    private List<String> years = new ArrayList<>();
    private Map<String, List<Integer>> weeks;
    private String year;
    private OnWeekSelectListener listener;

    public WeekPickerPopup(Activity activity) {
        this.activity = activity;
        View content = LayoutInflater.from(activity).inflate(R.layout.dialog_two_level_list, null);
        // A focusable window with a transparent background can be closed by a touch outside it or
        // by the back key.
        window = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setOutsideTouchable(true);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        yearList = content.findViewById(R.id.lv_first_level);
        weekList = content.findViewById(R.id.lv_second_level);
        yearList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        yearList.setOnItemClickListener((parent, view, position, id) -> showYear(years.get(position)));
        weekList.setOnItemClickListener((parent, view, position, id) -> {
            if (listener != null) {
                // position indexes the same list that showYear labelled. For example, weeks [3, 4]
                // show as two rows, and clicking the second reports 4.
                listener.onWeekSelected(year, weeks.get(year).get(position));
            }
            window.dismiss();
        });
        window.setOnDismissListener(() -> {
            if (listener != null) {
                listener.onDismiss();
            }
        });
    }

    public void setData(List<String> years, Map<String, List<Integer>> weeks) {
        this.years = years;
        this.weeks = weeks;
        yearList.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_activated_1, years));
        // The first year is shown at once, so the week list has rows as soon as data arrives. An
        // empty years list leaves the earlier week list and year as they were.
        if (!years.isEmpty()) {
            showYear(years.get(0));
        }
    }

    public void setOnWeekSelectListener(OnWeekSelectListener listener) {
        this.listener = listener;
    }

    public void showPop(View anchor) {
        window.showAsDropDown(anchor);
        if (listener != null) {
            listener.onShow();
        }
    }

    private void showYear(String shown) {
        year = shown;
        // Checks the shown year's row so the activated list style highlights it.
        yearList.setItemChecked(years.indexOf(shown), true);
        List<String> names = new ArrayList<>();
        List<Integer> yearWeeks = weeks.get(shown);
        // A year missing from the map produces an empty week list instead of a null error. Each
        // label puts the week number inside fixed text.
        if (yearWeeks != null) {
            for (Integer week : yearWeeks) {
                names.add("第" + week + "周");
            }
        }
        weekList.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, names));
    }
}
