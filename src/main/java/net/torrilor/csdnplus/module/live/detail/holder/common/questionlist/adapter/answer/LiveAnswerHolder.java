/*
 * Row view for one answer in the live Q&A list. create inflates the row layout without attaching
 * it to the parent, and the constructor fills contentText through ButterKnife.bind. bind then
 * writes a two-colour prefix followed by the answer text into that view.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.questionlist.adapter.answer;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNTextView;
import net.torrilor.csdnplus.module.live.detail.holder.common.questionlist.entity.LiveAnswerEntity;

/**
 * 直播互动-回复adapter holder
 */
public class LiveAnswerHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_item_live_detail_answer_content)
    CSDNTextView contentText;

    private LiveAnswerHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public static LiveAnswerHolder create(Context context, ViewGroup parent){
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_live_detail_question_answer, parent, false);
        return new LiveAnswerHolder(itemView);
    }

    public void bind(LiveAnswerEntity entity){
        String answer = entity.getAnswer();
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("主播 ");
        builder.append("回复：");
        // Indices count characters of the prefix "主播 回复：". The span 0–2 covers 主播, index 2 is the
        // space, the span 3–5 covers 回复, and the colon at index 5 stays uncoloured.
        int greenStart = 0;
        int greenEnd = 2;
        ForegroundColorSpan greenSpan = new ForegroundColorSpan(Color.parseColor("#FF4A90E2"));
        builder.setSpan(greenSpan, greenStart,greenEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        int blueStart = 3;
        int blueEnd = 5;
        ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.parseColor("#FF999AAA"));
        builder.setSpan(blueSpan, blueStart,blueEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The answer starts at index 6, past both span ends, so it keeps the text view's own
        // colour.
        builder.append(answer);
        contentText.setContent(builder);
    }

}
