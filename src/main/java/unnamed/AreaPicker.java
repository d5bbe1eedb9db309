/*
 * Builds a dialog of four fields in the calling activity and, on confirm, hands the typed province
 * and city to the listener as two AreaBeans. Each call to show() builds new fields, so nothing
 * typed carries over from an earlier dialog. The listener is read only at confirm time, so a
 * listener set after show() still receives the result.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;

import net.torrilor.csdnplus.bean.AreaBean;

/**
 * Area chooser of the profile editor. The code holds no province or city list, so the user types
 * each code and name; an empty or non-numeric code is passed on as 0 ("not chosen").
 */
public class AreaPicker {

    public interface Listener {
        void onSelected(AreaBean province, AreaBean city);
    }

    public final Activity activity;
    public Listener listener;

    public AreaPicker(Activity activity) {
        this.activity = activity;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void show() {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        // The two code fields accept digits only; the name fields accept any text and are passed
        // on untrimmed.
        EditText provinceCode = field(layout, "省份代码", true);
        EditText provinceName = field(layout, "省份", false);
        EditText cityCode = field(layout, "城市代码", true);
        EditText cityName = field(layout, "城市", false);
        new AlertDialog.Builder(activity).setTitle("地区").setView(layout).setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> {
                    // With no listener set, confirming just closes the dialog and the input is
                    // dropped.
                    if (listener != null) {
                        listener.onSelected(new AreaBean(code(provinceCode), provinceName.getText().toString()),
                                new AreaBean(code(cityCode), cityName.getText().toString()));
                    }
                }).show();
    }

    private EditText field(LinearLayout layout, String hint, boolean number) {
        EditText editText = new EditText(activity);
        editText.setHint(hint);
        if (number) {
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        layout.addView(editText);
        return editText;
    }

    /**
     * The text is trimmed before parsing, so " 11 " gives 11; a value beyond int range, such as
     * 9999999999, also throws and so becomes 0.
     */
    private static int code(EditText editText) {
        try {
            return Integer.parseInt(editText.getText().toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
