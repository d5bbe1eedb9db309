/*
 * Hosts the column home fragment under a fixed 专栏 (Column) title with a back button. The status
 * bar is coloured before super.onCreate, and page-view upload is turned off through isUploadPv. On
 * a fresh start the fragment is added to frag_content; after a restore, the instance already there
 * is reused. Its visible hint is set to true on resume and false on stop.
 */
package net.torrilor.csdnplus.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.fragment.home.HomeColumnFragment;
import net.torrilor.csdnplus.utils.CSDNUtils;

import unnamed.Route;
import unnamed.StatusBarUtils;

/**
 * 专栏页面
 */
@Route(path = "/home/column")
public class ColumnActivity extends BaseActivity {

    /**
     * Fragment shown in frag_content. After recreation it is taken from the fragment manager, so
     * it is not added twice.
     */
    public HomeColumnFragment columnFragment;

    public TextView titleView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_wm_router;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, using the theme's bgColor attribute and the app's day-mode
        // flag.
        StatusBarUtils.setStatusBarColor(this, CSDNUtils.getThemeColor(this, R.attr.bgColor), CSDNApp.isDayMode);
        super.onCreate(savedInstanceState);
        isUploadPv = false;
        titleView = findViewById(R.id.tv_title);
        titleView.setText("专栏");
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
        // The fragment is added into frag_content unless one was restored from saved state.
        columnFragment = savedInstanceState != null && getSupportFragmentManager().findFragmentById(R.id.frag_content) instanceof HomeColumnFragment
                ? (HomeColumnFragment) getSupportFragmentManager().findFragmentById(R.id.frag_content) : null;
        // Only a newly created fragment is committed, since a restored one is already attached.
        if (columnFragment == null) {
            columnFragment = new HomeColumnFragment();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.frag_content, columnFragment);
            transaction.commit();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Marks the fragment visible each time the page resumes; onStop reverses this.
        if (columnFragment != null)
            columnFragment.setUserVisibleHint(true);
    }

    @Override
    public void onStop() {
        super.onStop();
        columnFragment.setUserVisibleHint(false);
    }
}
