package com.torrilor.bbscomponent;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the community screens: the content view is the layout getLayoutId names, set in
 * onCreate before the subclass looks up its views.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
    }

    public abstract int getLayoutId();
}
