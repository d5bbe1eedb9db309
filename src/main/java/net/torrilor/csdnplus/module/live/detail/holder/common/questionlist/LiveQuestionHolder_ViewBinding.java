/*
 * Connects the panel holder's view fields to the views in a given source view and releases them
 * again. The constructor looks up each field's view by resource id as a required view, and the
 * typed lookups also check the expected class. `unbind` nulls every field and can run only once.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.questionlist;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;
import net.torrilor.view.refreshlayout.SmartRefreshLayout;

import unnamed.ViewFinder;

public class LiveQuestionHolder_ViewBinding implements Unbinder {
    /**
     * Set to null by `unbind`, which is how a second unbind is detected.
     */
    public LiveQuestionHolder target;

    @UiThread
    public LiveQuestionHolder_ViewBinding(LiveQuestionHolder target, View source) {
        this.target = target;

        // The root and content views are stored as plain `View`, so they need no type check. The
        // other five lookups also check the expected class.
        target.rootLayout = ViewFinder.findRequiredView(source, R.id.layout_dialog_live_question_root, "field 'rootLayout'");
        target.contentLayout = ViewFinder.findRequiredView(source, R.id.layout_dialog_live_question_content, "field 'contentLayout'");
        target.titleLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_dialog_live_question_title, "field 'titleLayout'", RelativeLayout.class);
        target.questionButton = ViewFinder.findRequiredViewAsType(source, R.id.tv_dialog_live_question_button, "field 'questionButton'", TextView.class);
        target.emptyLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_dialog_live_question_empty, "field 'emptyLayout'", RelativeLayout.class);
        target.refreshLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_dialog_live_question_refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.questionList = ViewFinder.findRequiredViewAsType(source, R.id.list_dialog_live_question, "field 'questionList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveQuestionHolder target = this.target;
        // A second `unbind` finds the target already cleared and throws instead of silently
        // passing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The reference is cleared before the fields, so the binding no longer points at the
        // holder once unbinding has begun.
        this.target = null;

        target.rootLayout = null;
        target.contentLayout = null;
        target.titleLayout = null;
        target.questionButton = null;
        target.emptyLayout = null;
        target.refreshLayout = null;
        target.questionList = null;
    }
}
