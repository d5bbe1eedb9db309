/*
 * Shows a dialog that explains why a set of runtime permissions is needed and reports the user's
 * choice. Builder collects the context, permissions, fallback permissions and listener. The
 * constructor copies them and immediately inflates the layout and fills in the text, so everything
 * must be set before create. The text lists each remind entry from PermissionStore. When there are
 * none, it uses a title from PermissionFlags for the first fallback permission, or a string
 * resource. The cancel and next buttons call the listener and then dismiss.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.permission.R;
import net.torrilor.permission.bean.PermissionDialogBean;
import net.torrilor.permission.bean.PermissionRemindBean;

/**
 * @Description 权限弹窗
 */
public class PermissionDialog2 extends Dialog implements View.OnClickListener {

    public TextView titleView;
    public final Context context;

    public String[] permissions;
    public String[] fallbackPermissions;
    public ConfirmCancelListener listener;

    public PermissionStore permissionHelper;

    public static class Builder {
        public Context context;
        public String[] permissions;
        public String[] fallbackPermissions;
        public ConfirmCancelListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public PermissionDialog2 create() {
            return new PermissionDialog2(this);
        }

        public Builder setPermissions(String[] permissions) {
            this.permissions = permissions;
            return this;
        }

        public Builder setListener(ConfirmCancelListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setFallbackPermissions(String[] fallbackPermissions) {
            this.fallbackPermissions = fallbackPermissions;
            return this;
        }

    }

    public PermissionDialog2(Builder builder) {
        this(builder, R.style.AffirmDialog);
    }

    /**
     * The fields are assigned before initView because updateDescription reads permissions,
     * fallbackPermissions and context.
     */
    public PermissionDialog2(Builder builder, int style) {
        super(builder.context, style);
        this.context = builder.context;
        this.permissions = builder.permissions;
        this.fallbackPermissions = builder.fallbackPermissions;
        this.listener = builder.listener;
        initView();
    }

    /**
     * Does nothing for a null context, for an activity that is finishing or destroyed, or for a
     * dialog that is already visible. Exceptions from show are printed and swallowed.
     */
    public void showSafely() {
        if (context == null) {
            return;
        }

        if (context instanceof Activity) {
            if (((Activity) context).isDestroyed() || ((Activity) context).isFinishing()) {
                return;
            }
        }

        try {
            if (!isShowing()) {
                show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same guards as showSafely, so when the activity is already finishing or destroyed
     * it returns without dismissing.
     */
    public void dismissSafely() {
        if (context == null) {
            return;
        }

        if (context instanceof Activity) {
            if (((Activity) context).isDestroyed() || ((Activity) context).isFinishing()) {
                return;
            }
        }

        try {
            if (isShowing()) {
                dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps a permission to a title and purpose text. The two storage permissions share one entry,
     * as do the two location permissions, and any other permission gives null. functionTitle is
     * left unset.
     */
    public final PermissionRemindBean createRemindBean(String permission) {
        PermissionRemindBean createRemindBean = null;
        switch (permission) {
            case Manifest.permission.READ_CONTACTS:
                createRemindBean = new PermissionRemindBean();
                createRemindBean.perTitle = "联系人";
                createRemindBean.functionDesc = "用于获取手机联系人信息";
                break;
            case Manifest.permission.READ_EXTERNAL_STORAGE:
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                createRemindBean = new PermissionRemindBean();
                createRemindBean.perTitle = "文件存储及访问";
                createRemindBean.functionDesc = "用于获取手机本地文件的读写权限";
                break;
            case Manifest.permission.CAMERA:
                createRemindBean = new PermissionRemindBean();
                createRemindBean.perTitle = "相机";
                createRemindBean.functionDesc = "用于打开摄像头获取画面信息";
                break;
            case Manifest.permission.RECORD_AUDIO:
                createRemindBean = new PermissionRemindBean();
                createRemindBean.perTitle = "麦克风/录音";
                createRemindBean.functionDesc = "用于获取您的音频信息";
                break;
            case Manifest.permission.ACCESS_FINE_LOCATION:
            case Manifest.permission.ACCESS_COARSE_LOCATION:
                createRemindBean = new PermissionRemindBean();
                createRemindBean.perTitle = "位置信息";
                createRemindBean.functionDesc = "用于获取您当前定位信息";
                break;
            default:
                break;

        }
        return createRemindBean;
    }

    public final void initView() {
        // The layout must contain tv_describe, cancel and next; onClick tells the buttons apart by
        // the cancel and next ids.
        setContentView(R.layout.dialog_remind_permissions);
        titleView = findViewById(R.id.tv_describe);
        findViewById(R.id.cancel).setOnClickListener(this);
        findViewById(R.id.next).setOnClickListener(this);
        updateDescription();
    }

    public final void updateDescription() {
        permissionHelper = PermissionStore.getInstance();
        // Each non-null entry adds one line with its permission title and purpose. The entry at
        // index 0 also adds a heading that names its functionTitle.
        List<PermissionRemindBean> listData = permissionHelper.getRemindBeans(permissions);

        StringBuilder content = new StringBuilder();
        if (listData != null && !listData.isEmpty()) {
            for (int i = 0; i < listData.size(); ++i) {
                PermissionRemindBean itemData = listData.get(i);
                if (itemData == null) {
                    continue;
                }
                if (i == 0) {
                    content.append("「").append(itemData.functionTitle).append("」需要您开启以下系统权限\n\n");
                }
                content.append("- ").append(itemData.perTitle).append("权限:").append(itemData.functionDesc).append("\n");
            }
        } else {
            // Fall back to the first fallback permission's description
            if (fallbackPermissions != null && fallbackPermissions.length > 0) {
                // Only the first fallback permission is consulted. If PermissionFlags has no bean
                // for it, the generic string resource is used, the same as when there are no
                // fallbacks.
                PermissionDialogBean dataBean = PermissionFlags.getDialogBean(fallbackPermissions[0]);
                if (dataBean != null) {
                    content.append("此功能需要开启" + dataBean.title + "权限");
                    content.append("\n");
                } else {
                    content.append(context.getResources().getString(R.string.permissions_describe));
                    content.append("\n");
                }
            } else {
                content.append(context.getResources().getString(R.string.permissions_describe));
                content.append("\n");
            }
        }

        // Appended in every case after a blank line, pointing the user to the settings path where
        // the permission can be turned off.
        content.append("\n").append("您可以在【设置】-【隐私设置】-【个人信息收集设置】中随时关闭该权限。");
        titleView.setText(content);
    }

    @Override
    public void onClick(View v) {

        // The listener is called before dismissing. Either button dismisses even when no listener
        // is set.
        int i = v.getId();
        if (i == R.id.cancel) {
            if (listener != null) {
                listener.onCancel();
            }
            dismissSafely();
        } else if (i == R.id.next) {
            if (listener != null) {
                listener.onConfirm();
            }
            dismissSafely();
        }
        // Runs for every click, including views other than the two buttons.
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
    }
}
