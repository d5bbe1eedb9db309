package unnamed;

/**
 * Steps of the interest guide for new users.
 */
public interface InterestLeadListener {
    void onLastStep();

    void onSaveFinished();
}
