/*
 * Lists license entries taken from the remote app config, on the screen behind the /license/center
 * route. onCreate binds the views, sets up the empty view, and starts
 * HomeTabConfigUtil.fetchAppConfig. On success, the license data goes to showLicenses, which
 * installs an adapter and hides the empty view. onError does nothing, so a failed fetch leaves the
 * empty view showing.
 */
package net.torrilor.csdnplus.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.ApolloConfigBean;
import net.torrilor.csdnplus.bean.LicenseCenterBean;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNEmptyView;

import unnamed.HomeTabConfigUtil;
import unnamed.LicenseCenterAdapter;
import unnamed.RoutePath;

@RoutePath(path = "/license/center")
public class LicenseCenterActivity extends BaseActivity {
    public ImageView backButton;
    public TextView titleView;
    public RecyclerView licenseList;
    public CSDNEmptyView emptyView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_license_center;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        current = new PageTrace("license.center");
        backButton = findViewById(R.id.img_back);
        titleView = findViewById(R.id.tv_title);
        licenseList = findViewById(R.id.recycle_license);
        emptyView = findViewById(R.id.view_empty);
        // The empty view is prepared before the fetch starts; only showLicenses hides it, once
        // data arrives.
        emptyView.showEmptyState(false);

        // The list is laid out vertically with no adapter until license data arrives.
        licenseList.setLayoutManager(new LinearLayoutManager(this));

        titleView.setText("相关许可证");
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
        HomeTabConfigUtil.fetchAppConfig(new HomeTabConfigUtil.ApolloConfigCallback() {
            @Override
            public void onError(Throwable throwable) {
            }

            @Override
            public void onSuccess(ApolloConfigBean configBean) {
                showLicenses(configBean.getLicenseData());
            }
        });
    }

    public final void showLicenses(List<LicenseCenterBean> licenseCenterList) {
        // Null or empty data leaves the list without an adapter and the empty view visible.
        if (licenseCenterList == null || licenseCenterList.isEmpty()) {
            return;
        }
        // A new adapter is built for each call, so a second call replaces the whole list.
        LicenseCenterAdapter licenseCenterAdapter = new LicenseCenterAdapter(this, licenseCenterList);
        licenseList.setAdapter(licenseCenterAdapter);
        emptyView.setVisibility(View.GONE);
    }
}
