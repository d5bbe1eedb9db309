/*
 * Hosts the ebook home screen: a top bar with back and bookshelf buttons, plus a single
 * EpubHomeFragment in frag_epub. The activity turns off the default page-view upload and instead
 * tracks a page view on every onResume. It marks the fragment visible on resume and hidden on
 * stop.
 */
package net.torrilor.csdnplus.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.fragment.epub.EpubHomeFragment;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;

import unnamed.Route;
import unnamed.Router;

/**
 * EPUB电子书主页面
 */
@Route(path = "/study/ebook/home")
public class EpubHomeActivity extends BaseActivity {

    public EpubHomeFragment homeFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_epub_home;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //关闭默认上传pv
        isUploadPv = false;
        // 初始化顶部栏
        initTopBar();

        // 初始化Fragment
        if (savedInstanceState != null) {
            // After recreation the fragment manager has already restored the fragment, so reusing
            // it avoids adding a second copy on top.
            homeFragment = (EpubHomeFragment) getSupportFragmentManager().findFragmentById(R.id.frag_epub);
        }
        if (homeFragment == null) {
            homeFragment = new EpubHomeFragment();
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.frag_epub, homeFragment);
            // commitNow adds the fragment synchronously, so it is attached before onResume marks
            // it visible.
            ft.commitNow();
        }
    }
    
    private void initTopBar() {
        // 初始化返回按钮
        findViewById(R.id.iv_back).setOnClickListener(v -> {
            finish();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
        
        // 初始化书架按钮
        findViewById(R.id.iv_my_epub).setOnClickListener(v -> {
            AnalysisTrackingUtils.trackEbookClick("书架");
            // Opens the bookshelf route with no extras.
            Router.openPath(EpubHomeActivity.this, "/me/ebook", null);
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalysisTrackingUtils.trackEbookPv();
        if (homeFragment != null) {
            homeFragment.setUserVisibleHint(true);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (homeFragment != null) {
            homeFragment.setUserVisibleHint(false);
        }
    }
}
