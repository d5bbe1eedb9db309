/*
 * Shows the activity_livemp layout and nothing else; it extends Activity directly rather than
 * BaseActivity.
 */
package net.torrilor.csdnplus.activity;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;

import net.torrilor.csdnplus.R;

/**
 * 直播页面
 **/
public class LiveMpActivity extends Activity {


    @Override
    protected  void onCreate(@Nullable Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_livemp);
    }
}
