/*
 * Builds a drop-down list of country calling codes under an anchor view and reports the tapped
 * row's code to a listener. Each showPopup call inflates fresh rows and stores every row's raw
 * code string as its view tag. When the given array lacks the code "0086", it appends a mainland
 * China row tagged with that code. The class itself handles clicks for every row: it reads the
 * tag, passes it on and dismisses the popup.
 */
package net.torrilor.csdnplus.dataviews;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.passport.PhoneProfix;

import unnamed.DensityConverter;

/**
 * 手机号区号下拉弹窗
 */
public class PhonePrefixPopup implements View.OnClickListener {

    public interface PrefixSelectListener {
        void onPrefixSelected(String prefix);
    }

    private Context context;
    private PopupWindow popupWindow;
    /**
     * Called on every row tap without a null check, so it must be non-null whenever rows can be
     * clicked.
     */
    private PrefixSelectListener listener;

    public PhonePrefixPopup(Context context, PrefixSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Does nothing before the first showPopup, since popupWindow is still null then.
     */
    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * phoneProfixes must be non-null; an empty array yields a list holding only the default China
     * row.
     */
    public void showPopup(PhoneProfix[] phoneProfixes, View anchorView) {
        // 创建并配置PopupWindow
        View popupView = LayoutInflater.from(context).inflate(R.layout.pop_phone_prefix, null);
        ViewGroup layoutContent = popupView.findViewById(R.id.layout_content);

        boolean hasDefaultPrefix = false;
        int length = phoneProfixes.length;
        for (int i = 0; i < length; i++) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.pop_phone_prefix_item, null);
            TextView tvPrefix = itemView.findViewById(R.id.tv_prefix);
            TextView tvName = itemView.findViewById(R.id.tv_name);

            tvName.setText(phoneProfixes[i].country);
            // Parsing strips leading zeros for display, e.g. code "0044" shows as 44 while the tag
            // keeps "0044"; each code must therefore be a decimal integer string.
            tvPrefix.setText(String.valueOf(Integer.parseInt(phoneProfixes[i].code)));

            itemView.setTag(phoneProfixes[i].code);
            itemView.setOnClickListener(this);
            layoutContent.addView(itemView);

            // Only the exact string "0086" counts; a code such as "86" does not match, so the
            // default row would be added as well.
            if("0086".equals(phoneProfixes[i].code)){
                hasDefaultPrefix = true;
            }
        }

        if (!hasDefaultPrefix) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.pop_phone_prefix_item, null);
            TextView tvPrefix = itemView.findViewById(R.id.tv_prefix);
            TextView tvName = itemView.findViewById(R.id.tv_name);

            tvName.setText("中国大陆");
            tvPrefix.setText("86");

            itemView.setTag("0086");
            itemView.setOnClickListener(this);
            // The fallback row goes last, after all supplied rows.
            layoutContent.addView(itemView);
        }

        //创建PopupWindow
        popupWindow = new PopupWindow(
                popupView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // 设置PopupWindow的行为
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.update();

        // 在锚点视图下方显示PopupWindow
        popupWindow.showAsDropDown(anchorView,(int)DensityConverter.dp2px(-5.0F),0);
    }

    @Override
    public void onClick(View view) {
        // The tag is the raw code, e.g. "0086", not the display text.
        String code = (String) view.getTag();
        listener.onPrefixSelected(code);
        dismiss();


        ASMProbeHelp.getInstance().trackViewOnClick(view,false);




    }
}
