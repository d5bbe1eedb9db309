package net.torrilor.csdnplus.activity;

import android.content.Intent;
import android.os.Bundle;

/**
 * The first-start guide. It has no pages of its own here: it continues to MainActivity and
 * closes.
 */
public class GuidePageActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return CUSTOM;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
