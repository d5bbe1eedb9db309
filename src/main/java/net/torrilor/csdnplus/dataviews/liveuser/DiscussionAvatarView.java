/*
 * A FrameLayout with no behaviour of its own; both constructors only pass to FrameLayout, the
 * second letting the view be inflated from XML.
 */
package net.torrilor.csdnplus.dataviews.liveuser;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class DiscussionAvatarView extends FrameLayout {

    public DiscussionAvatarView(Context context) {
        super(context);
    }

    public DiscussionAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
