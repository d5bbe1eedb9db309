/*
 * Callbacks that a comment list row raises to its owner, where T is the row's item type. Most of
 * them also pass the row's own views, such as counts, icons and buttons, so the implementation can
 * change them in place after the action.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Actions on one item of a comment list: like, support, follow, fans count and the user's name.
 */
public interface ListEventListener<T> {

    /**
     * Both position and pos are passed, along with the tapped View and the user's name.
     */
    void onLikeClick(int position, T data, TextView likeAction, TextView likeCount, ImageView view, ImageView commentIcon, int pos, View v, String userName);

    void onUserClick(int position, String userName);

    void onFollowClick(T data, TextView btFollow, TextView tvFansCount, ImageView ivAvatar, ImageView ivPrivilege, int pos, View v);

    void onSupportClick(int position, T data, TextView tvAction, TextView likeCount, ImageView supportIcon, ImageView nonSupportIcon, int pos, View v, String userName);

    void onFansCountClick(T data, TextView tvFansCount, TextView btFollow, ImageView ivAvatar, ImageView ivPrivilege, int position, View view);

    void handleEvent(int position, T comment, TextView dislikeCount, TextView likeCount, ImageView commentIcon, ImageView likeIcon, int pos, View v, String userName);
}
