/*
 * Binds LivePublishCommentHolder's four view fields by id. The constructor looks each one up in
 * the given view with its expected type, and unbind clears them again. Each binding can be unbound
 * once: the first call drops the holder reference, so a second call throws IllegalStateException.
 */
package net.torrilor.csdnplus.module.live.publish.holder.comment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

public class LivePublishCommentHolder_ViewBinding implements Unbinder {
    public LivePublishCommentHolder holder;

    @UiThread
    public LivePublishCommentHolder_ViewBinding(LivePublishCommentHolder livePublishCommentHolder, View view) {
        this.holder = livePublishCommentHolder;
        livePublishCommentHolder.commentLayout = ViewFinder.findViewAsType(view, R.id.layout_live_publish_comment, "field 'commentLayout'", LinearLayout.class);
        livePublishCommentHolder.commentList = ViewFinder.findViewAsType(view, R.id.list_live_publish_comment, "field 'commentList'", RecyclerView.class);
        livePublishCommentHolder.containerLayout = ViewFinder.findViewAsType(view, R.id.layout_live_publish_comment_container, "field 'containerLayout'", LinearLayout.class);
        livePublishCommentHolder.newCommentLayout = ViewFinder.findViewAsType(view, R.id.layout_live_publish_comment_list_new, "field 'newCommentLayout'", CardView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LivePublishCommentHolder livePublishCommentHolder = this.holder;
        if (livePublishCommentHolder != null) {
            // Clearing holder first marks the binding as used. The view fields are then nulled,
            // and a null commentList makes the holder's timer task skip its flush.
            this.holder = null;
            livePublishCommentHolder.commentLayout = null;
            livePublishCommentHolder.commentList = null;
            livePublishCommentHolder.containerLayout = null;
            livePublishCommentHolder.newCommentLayout = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
