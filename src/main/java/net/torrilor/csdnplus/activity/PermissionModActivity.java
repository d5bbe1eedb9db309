/*
 * Detail page for one permission: it reads the permission id, title and description from the
 * launching intent, shows whether that permission is granted, and lists the modules tied to that
 * id from PermissionStore. Tapping the header either opens system settings or starts a permission
 * request. Any activity result then posts PermissionSetEvent and refreshes the status, so the
 * permission list page updates too.
 */
package net.torrilor.csdnplus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.event.PermissionSetEvent;
import net.torrilor.csdnplus.dataviews.feed.adapter.PermissionModAdapter;
import net.torrilor.csdnplus.utils.CSDNUtils;
import net.torrilor.csdnplus.utils.PermissionModItemDecoration;
import net.torrilor.permission.bean.PermissionModBean;

import unnamed.ArrayUtils;
import org.greenrobot.eventbus.EventBus;
import unnamed.ExposureTracker;
import unnamed.PermissionStore;
import unnamed.Route;
import unnamed.StringUtils2;

@Route(path = "/permission/mod")
public class PermissionModActivity extends BaseActivity {

    //模块列表
    public RecyclerView modsRecycler;

    public ImageView backImage;

    public TextView titleText;

    public FrameLayout headLayout;

    public TextView permissionTitleText;

    public TextView permissionDescText;

    public TextView statusText;

    public PermissionStore permissionManager;

    public PermissionModAdapter modsAdapter;

    public PermissionModItemDecoration itemDecoration;

    public String permissionId;

    public String permissionTitle;

    public String permissionDesc;

    public String[] permissionIds;

    @Override
    public int getLayoutId() {
        return R.layout.activity_permission_mod;
    }

    /**
     * Fires on any returning result, whatever the request code, so subscribers to
     * PermissionSetEvent refresh along with this page's status.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        EventBus.getDefault().post(new PermissionSetEvent());
        updateStatus();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate, so this fixed trace replaces the one the base class resolved.
        current = new PageTrace("permission.mod");
        readIntentExtras();
        initView();
        initListener();
        initData();
    }

    public final void readIntentExtras() {
        final Intent intent = this.getIntent();
        if (intent != null) {
            permissionId = intent.getStringExtra("permission_id");
            permissionTitle = intent.getStringExtra("permission_title");
            permissionDesc = intent.getStringExtra("permission_desc");
        }
        // An empty id closes the page, but finish only schedules closing, so the rest of onCreate
        // still runs with that id.
        if (StringUtils2.isEmpty(permissionId)) {
            finish();
        }
    }

    public final void initView() {
        backImage = findViewById(R.id.img_back);
        titleText = findViewById(R.id.tv_title);
        headLayout = findViewById(R.id.frag_permission_head);
        permissionTitleText = findViewById(R.id.tv_permission_title);
        permissionDescText = findViewById(R.id.tv_permission_desc);
        statusText = findViewById(R.id.tv_per_status);
        modsRecycler = findViewById(R.id.recycle_mods);
        modsRecycler.setLayoutManager(new LinearLayoutManager(this));
        itemDecoration = new PermissionModItemDecoration(this);
        modsRecycler.addItemDecoration(itemDecoration);
    }

    public final void initListener() {
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
        headLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onHeadClicked(PermissionModActivity.this);
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
    }


    public final void initData() {
        // The header title is the permission title with 设置 appended, so 相机 becomes 相机设置.
        titleText.setText(permissionTitle + "设置");
        permissionTitleText.setText(permissionTitle);
        permissionDescText.setText(permissionDesc);
        updateStatus();
        permissionManager = PermissionStore.getInstance();
        // A null list still reaches the item decoration and the adapter, but the adapter is
        // attached only for a non-null list, leaving the recycler empty.
        final List<PermissionModBean> modBeans = permissionManager.getModBeansByPerId(permissionId);

        itemDecoration.setModBeans(modBeans);
        modsAdapter = new PermissionModAdapter(this, modBeans);
        if (modBeans != null) {
            modsRecycler.setAdapter(modsAdapter);
        }
    }

    public final void updateStatus() {
        // Granted shows 已授权 in red; otherwise 去设置 appears in the theme's secondary title color.
        // This runs on create and after every activity result.
        if (ArrayUtils.isPermissionGranted(permissionId)) {
            statusText.setTextColor(getResources().getColor(R.color.red));
            statusText.setText("已授权");
        } else {
            statusText.setTextColor(CSDNUtils.getThemeColor(this, R.attr.secondTitleColor));
            statusText.setText( "去设置");
        }
    }

    /**
     * Static entry used by the header listener; it only forwards to requestPermission.
     */
    public static void onHeadClicked(PermissionModActivity activity) {
        activity.requestPermission();
    }

    public final void requestPermission() {
        // Id 200 opens system settings directly; any other id starts a request for result with
        // code 2000, whose return lands in onActivityResult.
        if ("200".equals(permissionId)) {
            ExposureTracker.openSystemSettings(this);
        } else {
            ArrayUtils.requestPermissionForResult(this, 2000);
        }
    }
}
