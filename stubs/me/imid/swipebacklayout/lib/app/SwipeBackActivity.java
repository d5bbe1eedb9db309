// Stand-in for SwipeBackLayout (me.imid.swipebacklayout): an activity that the user closes by dragging
// its content from the left edge to the right (SwipeBackLayout does the dragging).
package me.imid.swipebacklayout.lib.app;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class SwipeBackActivity extends AppCompatActivity {

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        SwipeBackLayout.attachTo(this);
    }
}
