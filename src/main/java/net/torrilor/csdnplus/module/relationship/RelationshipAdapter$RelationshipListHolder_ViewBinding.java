/*
 * Binds a RelationshipListHolder to the views inside its row. The constructor finds each required
 * view by id, casts it to the expected type and stores it on the holder's fields. It then copies
 * four strings from the context's resources. unbind drops the link to the holder and clears its
 * view fields.
 */
package net.torrilor.csdnplus.module.relationship;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.module.follow.FollowButtonView;
import net.torrilor.roundview.CircleImageView;

import unnamed.ViewFinder;

public class RelationshipAdapter$RelationshipListHolder_ViewBinding implements Unbinder {

    public RelationshipAdapter.RelationshipListHolder target;

    @UiThread
    public RelationshipAdapter$RelationshipListHolder_ViewBinding(RelationshipAdapter.RelationshipListHolder target, View source) {
        this.target = target;

        target.iv_flag = ViewFinder.findRequiredViewAsType(source,
                R.id.iv_flag,
                "field 'iv_flag'",
                ImageView.class
        );

        // The field iv_head is bound to the view with id iv_headNetwork.
        target.iv_head = ViewFinder.findRequiredViewAsType(source,
                R.id.iv_headNetwork,
                "field 'iv_head'",
                CircleImageView.class
        );

        target.tv_name = ViewFinder.findRequiredViewAsType(source,
                R.id.tv_name,
                "field 'tv_name'",
                TextView.class
        );

        target.tv_descrip = ViewFinder.findRequiredViewAsType(source,
                R.id.tv_descrip,
                "field 'tv_descrip'",
                TextView.class
        );

        target.follow_new= ViewFinder.findRequiredViewAsType(source,
                R.id.follow_new,
                "field 'follow_new'",
                FollowButtonView.class
        );


        target.rrLayout = ViewFinder.findRequiredViewAsType(source,
                R.id.rrLayout,
                "field 'rrLayout'",
                RelativeLayout.class
        );

        // The strings are read once per holder from the row's context, and unbind leaves them set.
        Resources res = source.getContext().getResources();
        target.followstr = res.getString(R.string.follow);
        target.follow_back_str = res.getString(R.string.follow_back);
        target.have_follow = res.getString(R.string.have_follow);
        target.each_follow = res.getString(R.string.each_follow);
    }


    @Override
    @CallSuper
    public void unbind() {
        RelationshipAdapter.RelationshipListHolder target = this.target;
        // A second unbind throws, because the first call clears target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the view fields, so this binding no longer refers to the holder
        // once unbinding starts.
        this.target = null;

        target.iv_flag = null;
        target.iv_head = null;
        target.tv_name = null;
        target.tv_descrip = null;
        target.follow_new= null;
        target.rrLayout = null;
    }
}
