/*
 * Shows the "more" section of a user's page. Its collection entry records a click and opens the
 * collection screen for the username passed in the fragment's arguments.
 */
package net.torrilor.csdnplus.fragment.my;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.MyCollectActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.fragment.LazyFragment;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;

/**
 * 我的更多
 *
 */
public class MyMoreFragment extends LazyFragment {

    public Context fragmentContext;
    public String username;
    public LinearLayout historyCollectLayout;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_more;
    }

    @Override
    public void initData() {
        fragmentContext = this.getContext();
        // Expects arguments to have been set; Bundle.getString gives null if the "username" key is
        // absent.
        username = getArguments().getString("username");
    }

    @Override
    
    public void initListener() {

        // Uses historyCollectLayout found in initView and the username read in initData.
        historyCollectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalysisTrackingUtils.trackMyPageClick("更多", "收藏", username);
                Intent intent = new Intent(fragmentContext, MyCollectActivity.class);
                intent.putExtra("username", username);
                MyMoreFragment.this.startActivity(intent);
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
    }

    @Override
    
    public void initView() {

        historyCollectLayout = (LinearLayout) this.view.findViewById(R.id.his_collect);
    }

    @Override
    public void loadData() {
    }

}
