package unnamed;

public interface ClickCallback {
    /**
     * Hands back the question and answer together with the VoteResultCallback.
     */
    void onClick(String question, String answer, VoteResultCallback call);

}
