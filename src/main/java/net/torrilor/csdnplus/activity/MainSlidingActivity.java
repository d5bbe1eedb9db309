package net.torrilor.csdnplus.activity;

import android.content.Intent;
import android.os.Bundle;

/**
 * The former main screen: it now opens MainActivity and closes.
 */
public class MainSlidingActivity extends BaseActivity {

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
