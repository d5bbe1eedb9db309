/*
 * Renders an announcement row in the live comment list. The message is prefixed with a
 * two-character notice label, and only that label is drawn as a rounded tag through
 * RoundedTagSpan.
 */
package net.torrilor.csdnplus.module.live.common.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.module.live.detail.holder.common.commentlist.entity.LiveCommentItemEntity;

import unnamed.RoundedTagSpan;
import unnamed.StringUtils;

class LiveNoticeMsgHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_item_live_notice_content)
    TextView contentText;

    public LiveNoticeMsgHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bindEntity(LiveCommentItemEntity entity) {
        // A null entity or an empty message clears the previous text from the view and returns
        // early.
        if (entity == null || StringUtils.isEmpty(entity.getMessage())) {
            contentText.setText("");
            return;
        }
        // The result is the label, one space, then the message; for example, message "x" gives a
        // four-character string.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("公告")
                .append(" ")
                .append(entity.getMessage());

        // The tag uses this semi-transparent color and the white color resource, passed to
        // RoundedTagSpan in that order.
        int topicLabelGradientColorStart = Color.parseColor("#80FFFFFF");
        int topicLabelTextColor = ContextCompat.getColor(itemView.getContext(), R.color.white);

        RoundedTagSpan backgroundColorSpan = new RoundedTagSpan(
                topicLabelGradientColorStart,
                topicLabelTextColor
        );
        // The span covers indices 0 to 2, exactly the two label characters, so the space and the
        // message stay unstyled. EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside
        // the span.
        builder.setSpan(backgroundColorSpan,
                0,
                2,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        contentText.setText(builder);
    }
}
