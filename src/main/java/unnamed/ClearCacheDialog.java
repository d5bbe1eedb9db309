/*
 * Confirmation dialog for clearing the app cache, built from a layout and placed by a caller-given
 * gravity. The constructor inflates the view and wires both buttons. On confirm, onClick clears
 * the cache, shows a toast, refreshes the caller's cache-size label and closes. Cancel only
 * closes.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.SetActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;

public class ClearCacheDialog extends Dialog implements View.OnClickListener {
    public static final String TAG = "ClearCacheDialog";
    public static final int     DEFAULT_CODE=100;
    //上下文
    public SetActivity activity;
    //内容视图
    public View contentView;
    //要显示的控件
    //取消清除缓存按钮
    public TextView tvCancel;
    //确认清除缓存按钮
    public TextView tvOk;
    public TextView  cacheSizeView;
    /**
     * location goes to Window.setGravity, so it takes Gravity constants; isCancelBtnAble sets
     * whether the back key may cancel the dialog.
     */
    public ClearCacheDialog(SetActivity activity, int theme, int location, boolean isOutSideCancelable, boolean isCancelBtnAble, TextView  cacheSizeView) {
        super(activity, theme);
        this.activity = activity;
        this.cacheSizeView=cacheSizeView;
        //初始化dialog内容视图
        contentView = View.inflate(activity, R.layout.confirm_clear_dialog_layout, null);
        setContentView(contentView);
        //设置窗口显示位置
        getWindow().setGravity(location);
        //设置点击view外侧是否取消窗口
        setCanceledOnTouchOutside(isOutSideCancelable);
        setCancelable(isCancelBtnAble);
        bindViews();
    }
    /**
     * 绑定控件
     */
    public final void bindViews() {
        // The cancel id comes from the com.taobao.weex R class, and onClick compares against that
        // same id, so both references must change together.
        tvCancel = contentView.findViewById(com.taobao.weex.R.id.tv_cancel);
        tvOk = contentView.findViewById(R.id.tv_ok);
        tvCancel.setOnClickListener(this);
        tvOk.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        if (com.taobao.weex.R.id.tv_cancel == v.getId()) {
            dismiss();
        } else if (R.id.tv_ok == v.getId()) {
            CacheUtils.clearCache(activity);
            ToastUtils.show("清除缓存");
            // Runs after clearCache so the label shows the size left once clearing is done.
            VersionInfoHelper.showCacheSize(activity,cacheSizeView);
            dismiss();
        }
        // Every click reaches the tracker, including clicks that matched neither button.
        ASMProbeHelp.getInstance().trackViewOnClick(v,false);
    }
}
