/*
 * Draws one question row: the asker's avatar, the nickname, the question text with links enabled,
 * and a nested list of that question's answers. `create` inflates the row layout without attaching
 * it to the parent, and `bind` fills the row from one entity each time the row is reused.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.questionlist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNTextView;
import net.torrilor.csdnplus.module.live.detail.holder.common.questionlist.adapter.answer.LiveAnswerAdapter;
import net.torrilor.csdnplus.module.live.detail.holder.common.questionlist.adapter.answer.LiveAnswerHolder;
import net.torrilor.csdnplus.module.live.detail.holder.common.questionlist.entity.LiveAnswerEntity;
import net.torrilor.csdnplus.module.live.detail.holder.common.questionlist.entity.LiveQuestionEntity;
import net.torrilor.roundview.CircleImageView;
import net.torrilor.view.BaseListAdapter;

import unnamed.ImageLoader;
import unnamed.StringUtils2;

public class LiveQuestionHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.iv_item_live_detail_question_avatar)
    CircleImageView avatarImage;

    @BindView(R.id.tv_item_live_detail_question_name)
    TextView nameText;

    @BindView(R.id.tv_item_live_detail_question_content)
    CSDNTextView contentText;

    @BindView(R.id.list_item_live_detail_question_answers)
    RecyclerView answersList;

    public Context context;

    /**
     * Keeps the item view's context for building the nested answer list, then binds the annotated
     * view fields from the item view.
     */
    private LiveQuestionHolder(@NonNull View itemView) {
        super(itemView);
        context = itemView.getContext();
        ButterKnife.bind(this, itemView);
    }

    public static LiveQuestionHolder create(Context context, ViewGroup parent) {
        // Passing `false` lets the RecyclerView attach the row itself rather than the inflater.
        return new LiveQuestionHolder(LayoutInflater.from(context).inflate(R.layout.item_dialog_live_detail_question, parent, false));
    }

    public void bind(LiveQuestionEntity entity) {
        // The avatar loads only when user info and a non-empty avatar are present. Otherwise the
        // image is cleared.
        if (entity.getUserInfo() != null && !StringUtils2.isEmpty(entity.getUserInfo().getAvatar())) {
            ImageLoader.getInstance().loadImage(itemView.getContext(), avatarImage, entity.getUserInfo().getAvatar(), false);
        } else {
            avatarImage.setImageDrawable(null);
        }
        nameText.setText(entity.getNickname());
        // Links must be enabled before the content is set, so that this question's text is
        // rendered with them.
        contentText.setNeedLink(true);
        contentText.setContent(entity.getQuestion());
        // A new layout manager and answer adapter are created on each bind. This replaces whatever
        // a recycled row held, so it always shows this entity's answers.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        answersList.setLayoutManager(layoutManager);
        BaseListAdapter<LiveAnswerEntity, LiveAnswerHolder> answersAdapter = new LiveAnswerAdapter(context);
        answersAdapter.setDatas(entity.getAnswers());
        answersList.setAdapter(answersAdapter);
    }
}
