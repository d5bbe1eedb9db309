/*
 * Shows one feature's title, description and on/off toggle, and saves the toggle's state for that
 * feature. The click listener set up in the constructor acts on the bean last passed to bind. A
 * click before any bind only records tracking.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.dataviews.SelectView;
import net.torrilor.permission.bean.PermissionModBean;

import unnamed.DensityUtils4;
import unnamed.PermissionHelper;
import unnamed.PermissionStore;
import unnamed.ToastUtils;

public class PermissionModHolder extends RecyclerView.ViewHolder {

    public TextView titleView;
    public TextView descView;
    public SelectView selectView;

    public PermissionModBean modBean;

    public PermissionModHolder(@NonNull View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.tv_function_title);
        descView = itemView.findViewById(R.id.tv_function_desc);

        //强制Select按钮大小
        selectView = itemView.findViewById(R.id.sv_function);
        // The toggle is forced to 16dp, converted to pixels for the screen density.
        selectView.setBtSize(DensityUtils4.dp2px(16.0F));

        permissionStore = PermissionStore.getInstance();
        selectView.setOnClickListener(v -> {
            if (modBean != null){
                //若为未被授权的权限，不允许修改状态
                if (PermissionHelper.isDenied(modBean.perId)) {
                    ToastUtils.show("权限未开启，需要授权才能修改");
                    ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                    return;
                }

                //被授权后允许修改状态
                boolean isSelect = !selectView.isSelected();
                if (isSelect) {
                    selectView.expand();
                } else {
                    selectView.collapse();
                }
                //点击后修改数据并存储
                modBean.popStatus = isSelect;
                // Both the bean and PermissionStore are updated, keyed by functionId, so a later
                // rebind shows the new state.
                permissionStore.setPopStatus(isSelect, modBean.functionId);
            }
            // Tracking runs on every path, including clicks with no bean bound.
            ASMProbeHelp.getInstance().trackViewOnClick(v ,false);
        });
    }

    /**
     * Assigned in the constructor before the click listener can first run.
     */
    public final PermissionStore permissionStore;

    public void bind(PermissionModBean modBean) {
        if (modBean == null) return;
        this.modBean = modBean;
        titleView.setText(modBean.functionTitle);
        descView.setText(modBean.functionDesc);
        // The toggle shows the bean's popStatus; PermissionStore is not read again here.
        if (modBean.popStatus){
            selectView.expand();
        } else {
            selectView.collapse();
        }
    }
}
