/*
 * Builds the medal screen in code rather than from a layout: one vertical, centred column holding
 * a square image and a name label, filled from the MedalBean passed as the "medal_info" parcelable
 * extra.
 */
package net.torrilor.csdnplus.activity;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.torrilor.csdnplus.bean.MedalBean;

import unnamed.ImageLoader2;

/**
 * One medal of the medal wall ("medal_info" extra): its picture and name.
 */
public class MedalDetailActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return CUSTOM;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MedalBean medal = getIntent().getParcelableExtra("medal_info");
        // The image side is 120 dp turned into pixels and truncated, so a density of 2.0 gives 240
        // px and 1.5 gives 180 px.
        int size = (int) (120 * getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        ImageView image = new ImageView(this);
        content.addView(image, new LinearLayout.LayoutParams(size, size));
        TextView name = new TextView(this);
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        name.setGravity(Gravity.CENTER);
        content.addView(name);
        // Without the extra, the screen still appears, with an empty label and an empty image.
        if (medal != null) {
            // Uses the medal name when it is set and falls back to the plain name otherwise.
            name.setText(medal.getMedalName() != null ? medal.getMedalName() : medal.getName());
            ImageLoader2.getInstance().loadImage(this, medal.getImage(), image);
        }
        setContentView(content);
    }
}
