/*
 * Shows one entry-statement row in the live comment list, drawing the entity's message in a fixed
 * ARGB text color.
 */
package net.torrilor.csdnplus.module.live.common.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.module.live.detail.holder.common.commentlist.entity.LiveCommentItemEntity;

class LiveIntoMsgHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_item_live_comment_into_content)
    TextView contentText;

    public LiveIntoMsgHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bindEntity(LiveCommentItemEntity entity) {
        contentText.setText(entity.getMessage());
        // The color is set on every bind, so a recycled view always gets it back.
        contentText.setTextColor(Color.parseColor("#FF10BCCC"));
    }
}
