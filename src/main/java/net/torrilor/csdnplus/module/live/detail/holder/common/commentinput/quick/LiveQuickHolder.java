/*
 * Shows one quick-reply string and, on tap, sends it as a comment and then reports the tap.
 * Instances come only from create, which inflates the row layout without attaching it to the
 * parent and lets ButterKnife fill quickText. bindData then sets the text and installs a click
 * listener that captures that row's string.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.commentinput.quick;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.module.live.detail.model.LiveDetailRepository;

import unnamed.CommentSender;

/**
 * 快捷回复 Holder
 */
public class LiveQuickHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_item_live_comment_input_quick)
    public TextView quickText;

    private OnItemClickListener onItemClick;
    private Activity activity;
    private LiveDetailRepository repository;

    private LiveQuickHolder(Activity activity, LiveDetailRepository repository, @NonNull View itemView, OnItemClickListener onItemClick) {
        super(itemView);
        this.activity = activity;
        this.repository = repository;
        this.onItemClick = onItemClick;
        ButterKnife.bind(this, itemView);
    }

    public static LiveQuickHolder create(Activity activity, LiveDetailRepository repository, ViewGroup parent, OnItemClickListener onItemClick) {
        return new LiveQuickHolder(activity, repository, LayoutInflater.from(activity).inflate(R.layout.item_live_comment_input_quick, parent, false), onItemClick);
    }

    /**
     * The comment is sent first, then onItemClick runs, then the click is recorded for analytics.
     * onItemClick must be non-null, or the tap throws after the comment is already sent. The
     * second tracker call swallows any Throwable, so a failure there cannot break the click.
     */
    private void handleClick(final String data,View v) {
        CommentSender.send(activity, repository, data, "");
        onItemClick.onItemClick();
        ASMProbeHelp.getInstance().trackViewOnClick(v,false);
        try {
            com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v,false);
        }catch (Throwable e){}
    }

    public void bindData(String data) {
        quickText.setText(data);
        itemView.setOnClickListener(x -> handleClick(data,x));
    }

    public interface OnItemClickListener {
        void onItemClick();
    }
}
