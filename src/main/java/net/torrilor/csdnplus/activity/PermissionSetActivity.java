/*
 * Lists the app's permission entries from PermissionStore in a RecyclerView under a fixed title.
 * It stays registered with EventBus from onCreate to onDestroy, so a PermissionSetEvent redraws
 * the list after a permission changes elsewhere.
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
import net.torrilor.csdnplus.bean.event.PermissionSetEvent;
import net.torrilor.csdnplus.dataviews.feed.adapter.PermissionSetAdapter;
import net.torrilor.permission.bean.PermissionDataBean;

import org.greenrobot.eventbus.EventBus;
import unnamed.PermissionStore;
import unnamed.Route;
import org.greenrobot.eventbus.Subscribe;

@Route(path = "/privacy/permission")
public class PermissionSetActivity extends BaseActivity {

    public RecyclerView permissionRecycler;

    public ImageView backImage;

    public TextView titleText;

    public PermissionStore permissionManager;

    public PermissionSetAdapter permissionAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_permission_set;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This registration must stay matched by the unregister in onDestroy; notifyPermission is
        // the subscriber EventBus delivers to.
        EventBus.getDefault().register(this);
        current = new PageTrace("permission.set");
        initView();
        initListener();
        initData();
    }

    public final void initView() {
        backImage = findViewById(R.id.img_back);
        titleText = findViewById(R.id.tv_title);
        permissionRecycler = findViewById(R.id.recycle_permission);
        permissionRecycler.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public final void initListener() {
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
        titleText.setText("个人信息保护设置");
    }

    public final void initData() {
        final List<PermissionDataBean> dataBeans = PermissionStore.getInstance().getDataBeans();
        // With a null list no adapter is created, and notifyPermission then does nothing.
        if (dataBeans != null) {
            permissionAdapter = new PermissionSetAdapter(this, dataBeans);
            permissionRecycler.setAdapter(permissionAdapter);
        }

    }

    @Subscribe
    public void notifyPermission(PermissionSetEvent event) {
        if (permissionAdapter != null) {
            permissionAdapter.notifyDataSetChanged();
        }
    }
}
