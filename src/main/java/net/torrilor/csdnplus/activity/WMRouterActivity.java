/*
 * Hosts a fragment chosen by route url inside a simple titled screen. onCreate reads the route and
 * title extras, asks RouteRegistry for a matching fragment and adds it to the content container.
 * onResume and onStop then set the fragment's user-visible hint to follow whether the activity is
 * showing.
 */
package net.torrilor.csdnplus.activity;

import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;

import unnamed.Route;
import unnamed.RouteRegistry;
import unnamed.StringUtils2;

@Route(path = "/wm/router")
public class WMRouterActivity extends BaseActivity {

    public String title;
    public TextView titleView;
    public Fragment contentFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_wm_router;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isUploadPv = false;
        String url = null;
        Intent intent = getIntent();
        if (intent != null && null != intent.getExtras()) {
            BaseBundle baseBundle = intent.getExtras();
            url = baseBundle.getString("csdnRoute");
            this.title = baseBundle.getString("title");
            contentFragment = RouteRegistry.getInstance().createFragmentByUrl(url);
        }
        titleView = (TextView) findViewById(R.id.tv_title);
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                ASMProbeHelp.getInstance().trackViewOnClick(view,false);
            }
        });
        // A missing or empty title extra falls back to a fixed default string.
        titleView.setText(StringUtils2.isNotEmpty(this.title) ? this.title : "CSDN");
        // After a recreation the fragment manager has already restored the fragment, so that one
        // is reused rather than adding the newly created one, which would put a second copy in the
        // container. If the route yields no fragment, the container stays empty.
        Fragment restored = getSupportFragmentManager().findFragmentById(R.id.frag_content);
        if (null != restored) {
            contentFragment = restored;
        } else if (null != contentFragment) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.add(R.id.frag_content, contentFragment);
            // The arguments are a fresh bundle holding only hideTop=true. They are set before the
            // transaction is committed, so the fragment has them when it is attached. A restored
            // fragment keeps its saved arguments.
            Bundle bundle = new Bundle();
            bundle.putBoolean("hideTop", true);
            contentFragment.setArguments(bundle);
            transaction.commit();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != contentFragment) {
            // Guarded because the route may not resolve to any fragment.
            contentFragment.setUserVisibleHint(true);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (null != contentFragment) {
            contentFragment.setUserVisibleHint(false);
        }
    }
}
