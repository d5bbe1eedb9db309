/*
 * Wraps one BlinkComment for an adapter row, exposing the comment, its child comments and an
 * expanded flag that a click listener toggles.
 */
package net.torrilor.csdnplus.mvvm.viewmodel;

import android.view.View;

import androidx.lifecycle.MutableLiveData;

import java.util.List;

import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.blin.BlinkComment;
import net.torrilor.mvvm.viewmodel.BaseAdapterViewModel;

public class ItemBlinkCommentViewModel extends BaseAdapterViewModel<BlinkComment> {
    public static final int MAX_CHILD_PREVIEW = 5;

    public MutableLiveData<BlinkComment> commentData;
    public MutableLiveData<List<BlinkComment>> childComments;
    public MutableLiveData<Boolean> expanded;

    public View.OnClickListener expandClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A null flag counts as collapsed, so the first click always expands.
            boolean isExpanded = expanded.getValue() != null
                    ? expanded.getValue()
                    : false;
            expanded.setValue(!isExpanded);
            // The click is reported to the tracker after the flag flips.
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        }
    };

    public ItemBlinkCommentViewModel(int type, BlinkComment comment) {
        super(type, comment);
        commentData = new MutableLiveData<>(comment);
        // comment must be non-null, since its child list is read here.
        childComments = new MutableLiveData<>(comment.child);
        expanded = new MutableLiveData<>(false);
    }

}
