/*
 * Wires the blink-video comment input button: a tap opens the login screen for a logged-out user,
 * and otherwise asks the listener to show the comment panel.
 */
package net.torrilor.csdnplus.module.blinkVideo.holder.input;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.BaseActivity;

import unnamed.AccountUtils;
import unnamed.BaseHolder;
import unnamed.CommentShowHideListener;
import unnamed.LoginNavigator;

public class BlinkVideoInputHolder extends BaseHolder {

    @BindView(R.id.layout_blink_video_input)
    public LinearLayout inputLayout;
    @BindView(R.id.layout_blink_video_input_button)
    public LinearLayout inputButton;
    private CommentShowHideListener commentListener;

    public BlinkVideoInputHolder(BaseActivity activity, CommentShowHideListener listener) {
        super(activity);
        this.commentListener = listener;
        // Depends on the views being bound by the time the superclass constructor returns, because
        // inputButton is used right after it.
        inputButton.setOnClickListener(v -> handleInputClick());
        inputButton.setVisibility(View.VISIBLE);
    }

    private void handleInputClick() {
        // Returning after starting login means the comment panel never opens for a logged-out
        // user.
        if (!AccountUtils.isLoggedIn()) {
            LoginNavigator.startLogin(activity);
            return;
        }
        if (commentListener != null) {
            commentListener.onCommentShowHide(true);
        }
    }

}
