/*
 * Lets the user pick an upload year on one wheel and, once a year is chosen, a month on a second
 * wheel, then reports the choice. initData fills the lists: 0 at index 0 stands for no choice,
 * years run from the current year down to startYear, and months run from 12 down to 1. The wheel
 * listeners store the picked values in selectedYear and selectedMonth. The commit view formats
 * them and calls the DateSelectListener, then dismisses.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zyyoona7.wheel.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.UploadSearchDateBean;

/**
 * description:上传文件时间选择
 */
public class UploadDateDialog extends BottomSheetDialog2 {
    private DateSelectListener listener;
    TextView commitView;
    WheelView yearWheel;
    WheelView monthWheel;
    /**
     * Oldest year offered on the year wheel.
     */
    private int startYear = 2007;
    private List<UploadSearchDateBean> years = new ArrayList<>();
    private List<UploadSearchDateBean> months = new ArrayList<>();
    /**
     * Holds only the 0 entry and is shown on the month wheel while no year is picked.
     */
    private List<UploadSearchDateBean> emptyMonths = new ArrayList<>();

    /**
     * 0 means nothing picked.
     */
    private int selectedYear = 0;
    private int selectedMonth = 0;

    public UploadDateDialog(@NonNull Context context) {
        super(context);
        setContentView(R.layout.dialog_upload_date);
        yearWheel = findViewById(R.id.whv_year);
        monthWheel = findViewById(R.id.whv_month);
        commitView = findViewById(R.id.tv_commit);
        LinearLayout.LayoutParams yearParams = (LinearLayout.LayoutParams) yearWheel.getLayoutParams();
        // Each wheel takes half the screen width.
        yearParams.width = DensityUtils4.getScreenWidth(this.context) / 2;
        yearWheel.setLayoutParams(yearParams);

        LinearLayout.LayoutParams monthParams = (LinearLayout.LayoutParams) monthWheel.getLayoutParams();
        monthParams.width = DensityUtils4.getScreenWidth(this.context) / 2;
        monthWheel.setLayoutParams(monthParams);

        initData();
        initListeners();
    }

    public final void initData() {
        emptyMonths.add(new UploadSearchDateBean(0));
        months.add(new UploadSearchDateBean(0));
        for (int i = 12; i > 0; i--) {
            months.add(new UploadSearchDateBean(i));
        }
        // Index 1 of years is the current year, and the last entry is startYear.
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        years.add(new UploadSearchDateBean(0));
        for (int i = currentYear; i >= startYear; i--) {
            years.add(new UploadSearchDateBean(i));
        }
        yearWheel.setData(years);
        monthWheel.setData(emptyMonths);
    }

    private void onYearSelected(WheelView view, Object o, int i) {
        try {
            UploadSearchDateBean yearSelectBean = years.get(i);
            selectedYear = yearSelectBean.getDate();
            // Picking the 0 year switches the month wheel back to emptyMonths. selectedMonth keeps
            // its value here and is set to 0 on commit instead.
            if (selectedYear == 0) {
                monthWheel.setData(emptyMonths);
            } else {
                monthWheel.setData(months);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onMonthSelected(WheelView view, Object o, int i) {
        try {
            // Indexes months even while emptyMonths is shown; index 0 holds 0 in both lists, so
            // the result is the same. Example: index 1 gives 12.
            UploadSearchDateBean monthSelectBean = months.get(i);
            selectedMonth = monthSelectBean.getDate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void initListeners() {
        yearWheel.setOnItemSelectedListener((view, o, i) -> onYearSelected(view, o, i));
        monthWheel.setOnItemSelectedListener((view, o, i) -> onMonthSelected(view, o, i));
        commitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringBuilder stringBuilder = new StringBuilder();
                // Example: a year with month 3 gives the year followed by "-03", with month 11 the
                // year followed by "-11", and with month 0 the year alone. Year 0 gives an empty
                // string and forces the month to 0.
                if (selectedYear > 0) {
                    stringBuilder.append(selectedYear);
                    if (selectedMonth > 0) {
                        if (selectedMonth < 10) {
                            stringBuilder.append("-0");
                        } else {
                            stringBuilder.append("-");
                        }
                        stringBuilder.append(selectedMonth);
                    }
                } else {
                    selectedMonth = 0;
                }
                if (listener != null) {
                    listener.onDateSelected(stringBuilder.toString(), selectedYear, selectedMonth);
                }
                // Dismisses even when no listener is set.
                dismissSafely();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
    }

    public void setListener(DateSelectListener listener) {
        this.listener = listener;
    }

    public interface DateSelectListener {
        void onDateSelected(String showContent, int selectedYear, int selectedMonth);
    }
}
