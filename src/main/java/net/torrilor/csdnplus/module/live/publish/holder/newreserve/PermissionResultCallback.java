/*
 * Handles the permission result for the cover picker. When every requested permission is granted,
 * it reopens the holder's camera or album choice; otherwise it shows an error toast asking for
 * read and write access.
 */
package net.torrilor.csdnplus.module.live.publish.holder.newreserve;

import net.torrilor.permission.bean.event.PermissionResultEvent;

import unnamed.PermissionResultListener;
import unnamed.ToastUtils;

public class PermissionResultCallback implements PermissionResultListener {

    private final LivePublishReserveNewHolder holder;

    public PermissionResultCallback(LivePublishReserveNewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onResult(PermissionResultEvent event) {
        if (event.isAllGranted) {
            holder.uploadHeadImageOnClick();
        } else {
            ToastUtils.showError("需要开启读写权限");
        }
    }
}
