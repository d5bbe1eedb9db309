/*
 * Hosts a LeadFocusFragment below a skip label that just closes the screen. The fragment is
 * committed synchronously in onCreate, and onResume and onStop toggle its user-visible hint while
 * the screen is in front.
 */
package net.torrilor.csdnplus.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.module.userlead.focus.LeadFocusFragment;

public class LeadFocusActivity extends BaseActivity {
    public TextView skipView;
    public LeadFocusFragment focusFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_lead_focus;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isUploadPv = false;
        this.skipView = findViewById(R.id.tv_skip);
        this.skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
        focusFragment = new LeadFocusFragment();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.frag_focus, this.focusFragment);
        try {
            // commitNow attaches the fragment before onCreate returns; any exception is printed
            // and swallowed, so the screen still opens and focusFragment stays set for onResume
            // and onStop.
            fragmentTransaction.commitNow();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        focusFragment.setUserVisibleHint(true);
    }

    @Override
    public void onStop() {
        super.onStop();
        focusFragment.setUserVisibleHint(false);
    }
}
