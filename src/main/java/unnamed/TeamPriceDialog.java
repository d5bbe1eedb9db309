/*
 * Builds a price dialog in code: a decimal number field and two term radio buttons inside an
 * AlertDialog. The caller may set the starting term and the listener before show(). On confirm the
 * typed price is parsed. Empty, non-numeric or non-positive input only raises a toast, and the
 * dialog closes without calling the listener. Otherwise the chosen term is stored back into
 * payTermDay and both values go to the listener.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * Asks the price (yuan) to join a team and the term a payment buys: 366 days, or 0 for no end.
 * The listener gets them when the user confirms a price above zero.
 */
public class TeamPriceDialog {

    public interface OnTeamPriceClickListener {
        void onPriceClick(float price, int payTermDay);
    }

    /**
     * Adds no method; a listener of this type is set through setOnTeamPriceClickListener like any
     * other.
     */
    public interface OnPriceClickListener extends OnTeamPriceClickListener {
    }

    public final Activity activity;
    /**
     * Days one payment buys: 0 preselects the forever button and any other value the year button.
     * Written back on confirm, so a later show() of the same object starts on the last choice.
     */
    public int payTermDay = 366;
    public OnTeamPriceClickListener listener;

    public TeamPriceDialog(Activity activity) {
        this.activity = activity;
    }

    public void setPayTermDay(int payTermDay) {
        this.payTermDay = payTermDay;
    }

    public void setOnTeamPriceClickListener(OnTeamPriceClickListener listener) {
        this.listener = listener;
    }

    public void show() {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        EditText priceInput = new EditText(activity);
        // Allows a decimal point, so a price such as 9.9 can be typed; the text is still parsed
        // again on confirm.
        priceInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        priceInput.setHint("价格（元）");
        layout.addView(priceInput);
        RadioGroup terms = new RadioGroup(activity);
        RadioButton year = new RadioButton(activity);
        year.setText("一年（366天）");
        // The button ids carry the term: 366 for a year and 1 for forever. Both preselection and
        // the read-back on confirm rely on these two ids.
        year.setId(366);
        RadioButton forever = new RadioButton(activity);
        forever.setText("永久");
        forever.setId(1);
        terms.addView(year);
        terms.addView(forever);
        // Any non-zero term checks the year button; a term of 30, for example, still preselects
        // 366 days.
        terms.check(payTermDay == 0 ? 1 : 366);
        layout.addView(terms);
        new AlertDialog.Builder(activity)
                .setTitle("设置价格")
                .setView(layout)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> {
                    float price;
                    try {
                        // Empty or non-numeric text throws NumberFormatException and counts as 0,
                        // so it falls into the prompt below.
                        price = Float.parseFloat(priceInput.getText().toString().trim());
                    } catch (NumberFormatException e) {
                        price = 0f;
                    }
                    // The positive button closes the dialog anyway, so returning here drops the
                    // entry and the user has to open the dialog again.
                    if (price <= 0f) {
                        ToastUtils.show("请输入价格");
                        return;
                    }
                    // Any checked id other than 1 maps to 366 days.
                    payTermDay = terms.getCheckedRadioButtonId() == 1 ? 0 : 366;
                    if (listener != null) {
                        listener.onPriceClick(price, payTermDay);
                    }
                })
                .show();
    }
}
