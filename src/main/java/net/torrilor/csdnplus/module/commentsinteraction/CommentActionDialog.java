/*
 * Bottom sheet that shows a comment's text with report, delete, reply, copy and cancel buttons.
 * onInitView looks up and wires the views, and every button tap reaches onClick, which calls the
 * matching method of the optional listener and dismisses the sheet. Callers shape the sheet
 * through setters: report and delete are shown one at a time, and reply can be hidden for type 4.
 */
package net.torrilor.csdnplus.module.commentsinteraction;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNTextView;

import unnamed.BottomSheetDialog2;
import unnamed.StringUtils2;

public class CommentActionDialog extends BottomSheetDialog2 implements View.OnClickListener {
    public TextView tvReport;
    public TextView tvDel;
    public TextView tvReply;
    public TextView tvCopy;
    public TextView tvCancel;
    public CSDNTextView tvContext;
    public CommentActionListener listener;


    public CommentActionDialog(@NonNull Context context) {
        super(context);
    }

    public CommentActionDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }


    @Override
    public void onInitView() {
        // setContent and setReportDelVisible null-check the fields assigned here; hideReplyForType
        // does not.
        setContentView(R.layout.view_comments_interaction_list_dig);
        tvReport = findViewById(R.id.tv_report);
        tvDel = findViewById(R.id.tv_del);
        tvReply = findViewById(R.id.tv_reply);
        tvCopy = findViewById(R.id.tv_copy);
        tvCancel = findViewById(R.id.tv_cancel);
        tvContext = findViewById(R.id.tv_context);
        // tvContext gets no click listener, so a tap on the comment text is not handled here.
        tvReport.setOnClickListener(this);
        tvReply.setOnClickListener(this);
        tvCopy.setOnClickListener(this);
        tvDel.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

    public CommentActionListener getListener() {
        return listener;
    }

    /**
     * 评论类型为 4 时隐藏回复按钮
     *
     * @param type 评论类型
     */
    public void hideReplyForType(String type) {
        // Example: "4" hides reply; "3" or an empty or null type leaves it. A non-numeric type
        // such as "abc" makes parseInt throw NumberFormatException. Nothing here shows reply again
        // once hidden.
        if (StringUtils2.isNotEmpty(type)) {
            int t = Integer.parseInt(type);
            if (t == 4) {
                tvReply.setVisibility(View.GONE);
            }
        }
    }

    public void setContent(String text) {
        if (tvContext != null)
            tvContext.setContent(text);
    }

    public void setReportDelVisible(boolean enableDel) {
        if (tvReport != null)
            tvReport.setVisibility(enableDel ? View.GONE : View.VISIBLE);
        if (tvDel != null)
            tvDel.setVisibility(enableDel ? View.VISIBLE : View.GONE);
    }

    public void setListener(CommentActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_report:
                if (listener!=null){
                    listener.onReport();
                }
                // The listener runs before the sheet is dismissed, and with no listener the sheet
                // still closes.
                dismissSafely();
                break;
            case R.id.tv_del:
                if (listener!=null){
                    listener.onDel();
                }
                dismissSafely();
                break;
            case R.id.tv_cancel:
                if (listener!=null){
                    listener.onCancle();
                }
                dismissSafely();
                break;
            case R.id.tv_copy:
                if (listener!=null){
                    listener.onCopy();
                }
                dismissSafely();
                break;
            case R.id.tv_reply:
                // Reply reverses the order: the sheet is dismissed first, then onReply is called.
                dismissSafely();
                if (listener!=null){
                    listener.onReply();
                }
                break;
            default:
                break;
        }
        // Runs after every click, including ids that match no case, to report it to the click
        // tracker.
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
    }

    /**
     * One callback per button; onCancle is called for the cancel button.
     */
    public interface CommentActionListener {
        void onReply();
        void onCopy();
        void onDel();
        void onReport();
        void onCancle();
    }
}
