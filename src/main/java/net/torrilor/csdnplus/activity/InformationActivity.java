/*
 * Shows the news list on its own screen, reached by the /home/news route, with a title and a back
 * button around one HomeInformationFragment. The fragment is added once in onCreate, and onResume
 * and onStop toggle its user-visible hint so it knows when the screen is in front.
 */
package net.torrilor.csdnplus.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.fragment.home.HomeInformationFragment;
import net.torrilor.csdnplus.utils.CSDNUtils;

import com.sankuai.waimai.router.annotation.RouterUri;
import unnamed.StatusBarUtils;

@RouterUri(path = "/home/news")
public class InformationActivity extends BaseActivity {
    public TextView titleView;
    public HomeInformationFragment newsFragment;
    public boolean newsLoaded = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_wm_router;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The status bar colour comes from the theme's bgColor attribute and is set before
        // super.onCreate runs.
        StatusBarUtils.setStatusBarColor(this, CSDNUtils.getThemeColor(this, R.attr.bgColor), CSDNApp.isDayMode);
        super.onCreate(savedInstanceState);
        isUploadPv = false;
        this.titleView = findViewById(R.id.tv_title);
        this.titleView.setText("资讯");
        this.findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
        this.newsFragment = new HomeInformationFragment();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.frag_content, this.newsFragment);
        // commit is asynchronous, so the fragment is attached after onCreate returns, not at this
        // line.
        fragmentTransaction.commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.newsFragment != null) {
            this.newsFragment.setUserVisibleHint(true);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // newsFragment is assigned in onCreate, so it is set by the time onStop runs.
        this.newsFragment.setUserVisibleHint(false);
    }
}
