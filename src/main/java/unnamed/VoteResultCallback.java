package unnamed;

/**
 * Told whether a vote went through. Callbacks name the call onResult or onVoteResult; each hands
 * on to the other, and every callback defines one.
 */
public interface VoteResultCallback {

    default void onResult(boolean success) {
        onVoteResult(success);
    }

    default void onVoteResult(boolean success) {
        onResult(success);
    }
}
