/*
 * Base activity that sets a subclass's layout, injects its views and colours its status bar, and
 * forwards pause, resume and destroy to registered holder presenters. Subclasses supply
 * getLayoutId(); CUSTOM or MainActivity skip the automatic setup.
 */
package net.torrilor.csdnplus.activity;

import android.os.Bundle;

import com.lidroid.xutils.ViewUtils;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.utils.CSDNUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseEventPresenter;
import unnamed.BaseHolder;
import unnamed.StatusBarUtils;

public abstract class BaseActivity extends OriginActivity {

    public static final int CUSTOM = 0;

    /**
     * Kept in registration order; lifecycle callbacks visit holders in this order and nothing is
     * ever removed.
     */
    private final List<BaseHolder> holders = new ArrayList<>();

    /**
     * Every presenter becomes a lifecycle observer, but only BaseHolder instances also receive the
     * explicit onResume/onPause/onDetach calls below.
     */
    public void addHolder(BaseEventPresenter holder) {
        addLifecycleObserver(holder);
        if (holder instanceof BaseHolder) {
            holders.add((BaseHolder) holder);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final int layoutId = getLayoutId();
        // Returning CUSTOM (0) from getLayoutId() leaves setContentView, view injection and
        // status-bar colouring entirely to the subclass; MainActivity always skips them whatever
        // id it returns.
        if (layoutId != CUSTOM && !(this instanceof MainActivity)) {
            setContentView(layoutId);
            ViewUtils.inject(this);
            StatusBarUtils.setStatusBarColor(this, CSDNUtils.getAttrColor(this, R.attr.titleBackground), CSDNApp.isDayMode);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        for (BaseHolder holder : holders) {
            holder.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        for (BaseHolder holder : holders) {
            holder.onPause();
        }
    }

    @Override
    public void onDestroy() {
        // Holders are detached before super.onDestroy() so they run while the activity is still in
        // its pre-destroy state.
        for (BaseHolder holder : holders) {
            holder.onDetach();
        }
        super.onDestroy();
    }
}
