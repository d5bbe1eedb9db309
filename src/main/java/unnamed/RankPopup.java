/*
 * Drop-down popup for picking a ranking period from a one-column list of years and a three-column
 * grid of week numbers. setRankData must run before showPop so that both adapters exist; it
 * selects the first year and that year's first week. Picking a year refills the week grid from the
 * map, and picking a week reports the year and week to the listener and closes the popup. Showing
 * and every dismissal are reported to the listener too.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.dataviews.feed.adapter.BlinRankWeekAdapter;
import net.torrilor.csdnplus.dataviews.feed.adapter.BlinRankYearAdapter;

public class RankPopup implements BlinRankYearAdapter.OnYearSelectListener, BlinRankWeekAdapter.OnWeekSelectListener {

    public Context context;
    public View contentView;

    //recyclerView
    public RecyclerView yearsRecycler;
    public RecyclerView weeksRecycler;

    public BlinRankYearAdapter yearAdapter;
    public BlinRankWeekAdapter weekAdapter;

    //数据
    public String selectedYear = "";//选中年度
    /**
     * Stays 1 until setRankData picks the first week of the first year.
     */
    public int selectedWeek = 1;//选中周
    /**
     * Maps each year string to its selectable week numbers; setRankData replaces it only with a
     * non-empty map.
     */
    public Map<String, List<Integer>> dataMap;//年度周数数据
    public List<String> years = new ArrayList<>();//年度数据
    public List<Integer> weeks = new ArrayList<>();//周数数据
    public RankSelectListener listener;

    public PopupWindow popupWindow;

    public RankPopup(Context context) {
        this.context = context;
        // Inflated with a null parent, so the size comes from the PopupWindow created in showPop.
        contentView = LayoutInflater.from(context).inflate(R.layout.pop_blin_rank_time_lab, null);
        yearsRecycler = contentView.findViewById(R.id.recycle_years);
        yearsRecycler.setLayoutManager(new LinearLayoutManager(this.context));
        weeksRecycler = contentView.findViewById(R.id.recycle_weeks);
        weeksRecycler.setLayoutManager(new GridLayoutManager(this.context, 3));
    }

    private void notifyDismissed() {
        if (listener != null) {
            listener.onDismiss();
        }
    }

    @Override
    public void onYearSelected(String year) {
        selectedYear = year;
        // If no data has been stored yet, the year is still recorded but the week grid is left as
        // it is.
        if (dataMap != null && dataMap.size() > 0) {
            // selectedWeek is not reset here, so it keeps its earlier value until a week is
            // tapped.
            weeks = dataMap.get(selectedYear);
            if (weekAdapter != null) {
                weekAdapter.setDatas(weeks);
            }
        }
    }

    @Override
    public void onWeekSelected(int week) {
        //周item点击
        selectedWeek = week;
        // The listener receives the current year (the first year unless another was tapped) with
        // the tapped week; the dismiss that follows also fires onDismiss through the listener set
        // in showPop.
        if (listener != null) {
            listener.onRankSelected(selectedYear, selectedWeek);
        }
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * 消失
     */
    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * 设置排行榜数据
     */
    public void setRankData(List<String> yearList, Map<String, List<Integer>> dataMap) {
        try {
            // Null or empty inputs leave any earlier data and adapters untouched.
            if (yearList != null && yearList.size() > 0 && dataMap != null && dataMap.size() > 0) {
                this.dataMap = dataMap;
                this.years = yearList;
                selectedYear = years.get(0);
                weeks = this.dataMap.get(selectedYear);
                // Example: yearList [A, B] with A mapped to [5, 6] selects A and week 5; if A maps
                // to null or an empty list, a toast is shown and no adapters are built, though
                // dataMap, years and selectedYear have already been replaced.
                if (weeks != null && weeks.size() > 0) {
                    selectedWeek = weeks.get(0);
                } else {
                    ToastUtils.show("获取周信息异常");
                    return;
                }
                yearAdapter = new BlinRankYearAdapter(context, this.years);
                yearAdapter.setOnYearSelectListener(this);
                yearsRecycler.setAdapter(yearAdapter);
                weekAdapter = new BlinRankWeekAdapter(context, weeks);
                weekAdapter.setOnWeekSelectListener(this);
                weeksRecycler.setAdapter(weekAdapter);
            }
        } catch (Exception e) {
            Logger5.error("RANK_POP_ERROR", "error:" + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * 设置事件监听器
     */
    public void setListener(RankSelectListener listener) {
        this.listener = listener;
    }

    /**
     * 显示
     */
    public void showPop(View view) {
        // Each call builds a new PopupWindow, full width and 290 dp tall, around the same content
        // view.
        popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils4.dpToPx(290.0F));
        popupWindow.setFocusable(true);
        // Focusable and outside-touchable with a background set, so a tap outside the popup or the
        // back key closes it.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.update();
        // Anchored directly below the given view with zero offsets.
        popupWindow.showAsDropDown(view, (int) (DensityConverter.dpToPx(0.0F)), (int) (DensityConverter.dpToPx(0.0F)));
        if (listener != null) {
            listener.onShow();
        }
        // Attached after showing, so a dismissal from a week tap, from dismiss() or from an
        // outside tap all reach notifyDismissed.
        popupWindow.setOnDismissListener(this::notifyDismissed);
    }

    public interface RankSelectListener {
        /**
         * 排行榜选中
         */
        void onRankSelected(String year, int week);

        /**
         * 关闭事件
         */
        void onDismiss();

        /**
         * 打开事件
         */
        void onShow();
    }

}
