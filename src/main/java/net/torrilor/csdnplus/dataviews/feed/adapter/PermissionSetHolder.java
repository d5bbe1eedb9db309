/*
 * Shows one permission's title, description and whether it is granted. A tap leads to system
 * settings, a permission request, or the in-app permission detail page.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.utils.CSDNUtils;
import net.torrilor.permission.bean.PermissionDataBean;

import unnamed.DeepLinkRouter;
import unnamed.ExposureTracker;
import unnamed.PermissionFlags;
import unnamed.PermissionHelper;

public class PermissionSetHolder extends RecyclerView.ViewHolder {

    public TextView titleView;
    public TextView descView;
    public TextView statusView;

    public PermissionDataBean permissionData;
    public Context context;

    public PermissionSetHolder(@NonNull View itemView) {
        super(itemView);
        context = itemView.getContext();
        titleView = itemView.findViewById(R.id.tv_permission_title);
        descView = itemView.findViewById(R.id.tv_permission_desc);
        statusView = itemView.findViewById(R.id.tv_per_status);

        itemView.setOnClickListener(v -> {
            if (permissionData != null){
                // When PermissionFlags.notificationOnly is set, id "200" opens settings. Every
                // other id requests permission from the app's current top activity with request
                // code 2000. When the flag is not set, the detail page opens.
                if (PermissionFlags.notificationOnly){
                    if ("200".equals(permissionData.getPerId())){
                        ExposureTracker.openSettings(context);
                    } else {
                        PermissionHelper.requestPermission(CSDNApp.csdnApp.topActivity, 2000);
                    }
                } else {
                    // The detail page gets the id, title and description as string parameters
                    // under these keys.
                    Map<String, String> params = new HashMap<>();
                    params.put("permission_id", permissionData.getPerId());
                    params.put("permission_title", permissionData.getPerTitle());
                    params.put("permission_desc", permissionData.getPerDesc());
                    // context comes from the item view, so this cast works only if the row was
                    // inflated with an Activity context.
                    DeepLinkRouter.openPath((Activity) context, "/permission/mod", params);
                }
            }
            ASMProbeHelp.getInstance().trackViewOnClick(v ,false);
        });
    }

    public void bind(PermissionDataBean permissionData) {
        if (permissionData == null) return;
        this.permissionData = permissionData;

        titleView.setText(permissionData.getPerTitle());
        descView.setText(permissionData.getPerDesc());
        // The status is read at bind time, so a permission granted later shows only after the row
        // is bound again.
        if (!PermissionHelper.isDenied(permissionData.getPerId())){
            // Granted rows use the red color resource; denied rows use the theme's
            // secondTitleColor.
            statusView.setTextColor(context.getResources().getColor(R.color.red));
            statusView.setText("已授权");
        } else {
            statusView.setTextColor(CSDNUtils.getThemeColor(context, R.attr.secondTitleColor));
            statusView.setText("去设置");
        }
    }

}
