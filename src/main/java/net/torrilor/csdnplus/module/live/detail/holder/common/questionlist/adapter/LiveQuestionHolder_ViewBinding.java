/*
 * Connects the question row holder's avatar, name, content and answer-list fields to views in a
 * row. Each view is found by resource id and checked against the field's class. `unbind` nulls
 * them all and throws if the bindings were already cleared.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.questionlist.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNTextView;
import net.torrilor.roundview.CircleImageView;

import unnamed.ViewFinder;

public class LiveQuestionHolder_ViewBinding implements Unbinder {
    public LiveQuestionHolder target;

    @UiThread
    public LiveQuestionHolder_ViewBinding(LiveQuestionHolder target, View source) {
        // The target is kept so that `unbind` can null the same holder's fields later.
        this.target = target;

        target.avatarImage = ViewFinder.findRequiredViewAsType(source, R.id.iv_item_live_detail_question_avatar, "field 'avatarImage'", CircleImageView.class);
        target.nameText = ViewFinder.findRequiredViewAsType(source, R.id.tv_item_live_detail_question_name, "field 'nameText'", TextView.class);
        target.contentText = ViewFinder.findRequiredViewAsType(source, R.id.tv_item_live_detail_question_content, "field 'contentText'", CSDNTextView.class);
        target.answersList = ViewFinder.findRequiredViewAsType(source, R.id.list_item_live_detail_question_answers, "field 'answersList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveQuestionHolder target = this.target;
        // Calling `unbind` twice fails here, because the first call has already cleared the
        // target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.avatarImage = null;
        target.nameText = null;
        target.contentText = null;
        target.answersList = null;
    }
}
