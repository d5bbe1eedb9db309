package net.torrilor.csdnplus.activity;

import android.os.Bundle;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.utils.CSDNUtils;

import unnamed.StatusBarUtils;

public abstract class BaseActivity extends OriginActivity {

    public static final int CUSTOM = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final int layoutId = getLayoutId();
        // A layout id of CUSTOM (0) means the subclass sets its own content. MainActivity always
        // skips this step and also skips the status bar color.
        if (layoutId != CUSTOM && !(this instanceof MainActivity)) {
            setContentView(layoutId);
            StatusBarUtils.setStatusBarColor(this, CSDNUtils.getAttrColor(this, R.attr.titleBackground), CSDNApp.isDayMode);
        }
    }
}
