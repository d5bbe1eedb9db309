/*
 * Shows a bottom-anchored, full-width dialog listing reasons for reporting or deleting, and turns
 * a tap on a reason row into a callback carrying a numeric reason code. The caller sets the title,
 * a view id that identifies the item being acted on, and the reason listener. onClick maps the
 * tapped view's id to one of the codes 0 to 10 and hands it to returnReason, which calls the
 * listener and then dismisses. The cancel row only dismisses, so no callback fires, and both
 * constructors run initView so the views exist before any setter is called.
 */
package com.torrilor.bbscomponent.dataviews;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.torrilor.bbscomponent.Interface.IDeleteOrReportReason;
import com.torrilor.bbscomponent.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;

@NBSInstrumented
public class DeleteOrReportDialog extends Dialog implements View.OnClickListener {
    /**
     * Rows looked up in initView; each reason row and the cancel row uses this dialog as its click
     * listener.
     */
    private TextView del_rep_reason_other;
    private TextView tvDRTitle;
    private TextView tv_del_rep_porn;
    private TextView tv_del_rep_politics;
    private TextView tv_del_rep_advert;
    private TextView tv_del_rep_personal_job;
    private TextView tv_del_rep_brush_screen;
    private TextView tv_del_rep_pour_point;
    private TextView tv_del_rep_pour_water;
    private TextView tv_del_rep_pour_abuse;
    private TextView tv_del_rep_pour_digress;
    private TextView del_rep_reason_pour_correct;
    private TextView tv_del_rep_cancel;

    /**
     * Reason codes sent to the listener, one per reason row, running from 0 for the other row to
     * 10 for the correct row; only the number is passed, so the listener must read them by these
     * values.
     */
    private final int REPORT_OTHER_CODE = 0;
    private final int REPORT_PORN_CODE = 1;
    private final int REPORT_POLITICS_CODE = 2;
    private final int REPORT_ADVERT_CODE = 3;
    private final int REPORT_JOB_CODE = 4;
    private final int REPORT_BRUSH_SCREEN_CODE = 5;
    private final int REPORT_POINT_CODE = 6;
    private final int REPORT_WATER_CODE = 7;
    private final int REPORT_ABUSE_CODE = 8;
    private final int REPORT_DIGRESS_CODE = 9;
    private final int REPORT_CORRECT_CODE = 10;

    /**
     * Receives the chosen reason; it must be set before a reason row is tapped, because
     * returnReason calls it without a null check.
     */
    private IDeleteOrReportReason mIDeleteOrReportReason;
    /**
     * Id echoed back to the listener with every code, letting one listener tell which item the
     * dialog was opened for; it stays 0 unless setViewId is called.
     */
    private int mViewId = 0;

    public DeleteOrReportDialog(Context context) {
        super(context);
        initView();
    }

    public DeleteOrReportDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView();
    }

    /**
     * setContentView must come before the findViewById calls, or they find nothing. The window is
     * then pinned to the bottom and stretched to full width, with its height fitting the content.
     * Every id looked up here must exist in the layout, since each result gets a click listener
     * straight away.
     */
    private void initView() {
        setContentView(R.layout.bbs_dialog_delete_or_report_layout);
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvDRTitle = findViewById(R.id.tv_del_rep_title);
        del_rep_reason_other = findViewById(R.id.del_rep_reason_other);
        tv_del_rep_porn = findViewById(R.id.tv_del_rep_porn);
        tv_del_rep_politics = findViewById(R.id.tv_del_rep_politics);
        tv_del_rep_advert = findViewById(R.id.tv_del_rep_advert);
        tv_del_rep_personal_job = findViewById(R.id.tv_del_rep_personal_job);
        tv_del_rep_brush_screen = findViewById(R.id.tv_del_rep_brush_screen);
        tv_del_rep_pour_point = findViewById(R.id.tv_del_rep_pour_point);
        tv_del_rep_pour_water = findViewById(R.id.tv_del_rep_pour_water);
        tv_del_rep_pour_abuse = findViewById(R.id.tv_del_rep_pour_abuse);
        tv_del_rep_pour_digress = findViewById(R.id.tv_del_rep_pour_digress);
        del_rep_reason_pour_correct = findViewById(R.id.del_rep_reason_pour_correct);
        tv_del_rep_cancel = findViewById(R.id.tv_del_rep_cancel);
        del_rep_reason_other.setOnClickListener(this);
        tv_del_rep_porn.setOnClickListener(this);
        tv_del_rep_politics.setOnClickListener(this);
        tv_del_rep_advert.setOnClickListener(this);
        tv_del_rep_personal_job.setOnClickListener(this);
        tv_del_rep_brush_screen.setOnClickListener(this);
        tv_del_rep_pour_point.setOnClickListener(this);
        tv_del_rep_pour_water.setOnClickListener(this);
        tv_del_rep_pour_abuse.setOnClickListener(this);
        tv_del_rep_pour_digress.setOnClickListener(this);
        del_rep_reason_pour_correct.setOnClickListener(this);
        tv_del_rep_cancel.setOnClickListener(this);
    }

    @Override
    public void setTitle(CharSequence title) {
        tvDRTitle.setText(title);
    }

    public void setViewId(int viewId) {
        mViewId = viewId;
    }

    public void setIDeleteOrReportReason(IDeleteOrReportReason deleteOrReportReason) {
        mIDeleteOrReportReason = deleteOrReportReason;
    }

    /**
     * Checks the view id against each row in turn: a matching reason row sends its code, the
     * cancel row only dismisses, and any other id does nothing. The instrumentation exit and the
     * two click-tracking probes run after the branch for every tap. For example, tapping the
     * advert row calls returnReason(3).
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.del_rep_reason_other) {
            returnReason(REPORT_OTHER_CODE);
        } else if (id == R.id.tv_del_rep_porn) {
            returnReason(REPORT_PORN_CODE);
        } else if (id == R.id.tv_del_rep_politics) {
            returnReason(REPORT_POLITICS_CODE);
        } else if (id == R.id.tv_del_rep_advert) {
            returnReason(REPORT_ADVERT_CODE);
        } else if (id == R.id.tv_del_rep_personal_job) {
            returnReason(REPORT_JOB_CODE);
        } else if (id == R.id.tv_del_rep_brush_screen) {
            returnReason(REPORT_BRUSH_SCREEN_CODE);
        } else if (id == R.id.tv_del_rep_pour_point) {
            returnReason(REPORT_POINT_CODE);
        } else if (id == R.id.tv_del_rep_pour_water) {
            returnReason(REPORT_WATER_CODE);
        } else if (id == R.id.tv_del_rep_pour_abuse) {
            returnReason(REPORT_ABUSE_CODE);
        } else if (id == R.id.tv_del_rep_pour_digress) {
            returnReason(REPORT_DIGRESS_CODE);
        } else if (id == R.id.del_rep_reason_pour_correct) {
            returnReason(REPORT_CORRECT_CODE);
        } else if (id == R.id.tv_del_rep_cancel) {
            dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
    }

    /**
     * Calls the listener first and then dismisses, so the listener runs while the dialog is still
     * showing.
     */
    private void returnReason(int code) {
        mIDeleteOrReportReason.getDeleteOrReportReason(mViewId, code);
        dismiss();
    }
}
