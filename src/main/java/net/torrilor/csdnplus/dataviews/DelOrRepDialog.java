/*
 * Shows a full-width dialog pinned to the bottom of the screen that offers a set of reasons plus a
 * cancel entry. Tapping a reason turns it into an integer code and hands that code, with the view
 * id the caller stored earlier, to the IDelOrRepReason callback, then closes the dialog. Cancel
 * only closes it. The callback has to be set with setIDelOrRepReason before any reason is tapped.
 */
package net.torrilor.csdnplus.dataviews;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.IDelOrRepReason;

/**
 * 删除/举报原因选择对话框。
 *
 */
public class DelOrRepDialog extends Dialog implements View.OnClickListener{

    /**
     * All are looked up in initView; every one except the title gets this dialog as its click
     * listener.
     */
    private TextView tvDRTitle, tvDRPorn, tvDRPolit, tvDRCallSB, tvDRAdvert, tvDROther, tvDRCancel;

    /**
     * Defaults to 0 and is passed back unchanged, so the caller can tell which control opened the
     * dialog.
     */
    private int mViewId = 0;
    private IDelOrRepReason mIDelOrRepReason;

    public DelOrRepDialog(Context context) {
        super(context);
        initView();
    }

    public DelOrRepDialog(Context context, int theme) {
        super(context, theme);
        initView();
    }


    /**
     * Both constructors call this. setContentView must run before the findViewById calls, or the
     * lookups find nothing.
     */
    private void initView(){
        this.setContentView(R.layout.dialog_del_or_report);
        Window window = this.getWindow();  //得到对话框的窗口．
        window.setGravity(Gravity.BOTTOM);  //设置对话框显示于底部

        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        tvDRTitle = (TextView) findViewById(R.id.tv_del_rep_title);
        tvDRPorn = (TextView) findViewById(R.id.tv_del_rep_pornographic);
        tvDRPolit = (TextView) findViewById(R.id.tv_del_rep_politics);
        tvDRCallSB = (TextView) findViewById(R.id.tv_del_rep_call_sb_name);
        tvDRAdvert = (TextView) findViewById(R.id.tv_del_rep_advertising);
        tvDROther = (TextView) findViewById(R.id.tv_del_rep_other);
        tvDRCancel = (TextView) findViewById(R.id.tv_del_rep_cancel);

        tvDRPorn.setOnClickListener(this);
        tvDRPolit.setOnClickListener(this);
        tvDRCallSB.setOnClickListener(this);
        tvDRAdvert.setOnClickListener(this);
        tvDROther.setOnClickListener(this);
        tvDRCancel.setOnClickListener(this);
    }

    @Override
    public void setTitle(CharSequence title){
        tvDRTitle.setText(title);
    }

    /** 界面控件ID */
    public void setViewId(int viewId){
        mViewId = viewId;
    }

    /** 返回处理结果 */
    public void setIDelOrRepReason(IDelOrRepReason mIDelOrRepReason){
        this.mIDelOrRepReason = mIDelOrRepReason;
    }

    /**
     *
     * 0 其他
     * 1 色情
     * 2 政治
     * 3 广告
     * 8 叫骚扰名
     */
    @Override
    public void onClick(View v) {
        // The codes are not in order: tapping the call-sb-name entry sends 8 and advertising sends
        // 3. Ids with no case do nothing.
        switch (v.getId()){
            case R.id.tv_del_rep_pornographic:
                returnReason(1);
                break;
            case R.id.tv_del_rep_politics:
                returnReason(2);
                break;
            case R.id.tv_del_rep_call_sb_name:
                returnReason(8);
                break;
            case R.id.tv_del_rep_advertising:
                returnReason(3);
                break;
            case R.id.tv_del_rep_other:
                returnReason(0);
                break;
            case R.id.tv_del_rep_cancel:
                dismiss();
                break;
        }
    }

    /**
     * Sends mViewId and the code, then dismisses. It calls the listener without a null check.
     */
    private void returnReason(int reason){
        mIDelOrRepReason.getDelOrRepReason(mViewId, reason);
        dismiss();
    }
}
