package unnamed;

/**
 * Same vote result callback as VoteResultCallback.
 */
public interface OnVoteResultCallback extends VoteResultCallback {
}
