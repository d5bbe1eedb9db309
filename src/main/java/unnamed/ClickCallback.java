package unnamed;

public interface ClickCallback {
    /**
     * Hands back the question and answer together with the ClickCall.
     */
    void onClick(String question, String answer, ClickCall call);

}
