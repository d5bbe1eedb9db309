/*
 * Confirmation callback for the follow button: the second choice unfollows through the owner's
 * activity and repository, and the first does nothing.
 */
package unnamed;

public class UnfollowCallback extends DialogCallback {
    public final LiveAuthorDialog2 owner;

    public UnfollowCallback(LiveAuthorDialog2 owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onFirst() {}

    @Override
    public void onSecond() {
        LiveFollowHelper.unfollowLiveRoom(owner.activity, owner.repository);
    }
}
