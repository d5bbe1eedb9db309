/*
 * Builds a scrollable text page in code, with a larger title above a smaller description, both
 * read from string extras.
 */
package net.torrilor.csdnplus.activity;

import android.os.Bundle;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Shows a reading topic's "title" and "description" extras.
 */
public class ReadTopicDescriptionActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return CUSTOM;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 16 dp in pixels, used both as the outer padding and as the gap above the description; at
        // density 3.0 this is 48 px.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(this);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setText(getIntent().getStringExtra("title"));
        TextView description = new TextView(this);
        description.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // Only top padding is set, so the description sits below the title without further
        // indentation.
        description.setPadding(0, padding, 0, 0);
        description.setText(getIntent().getStringExtra("description"));
        content.addView(title);
        content.addView(description);
        // The column is wrapped in a ScrollView so that long descriptions can scroll; a ScrollView
        // takes only one direct child, so the column goes in whole.
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(content);
        setContentView(scrollView);
    }
}
