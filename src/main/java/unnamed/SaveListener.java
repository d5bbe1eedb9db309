package unnamed;

/**
 * Told that the user's lead choices were saved. As an InterestLeadListener, a finished save is
 * onSave and the last step needs nothing.
 */
public interface SaveListener extends InterestLeadListener {

    void onSave();

    @Override
    default void onSaveFinished() {
        onSave();
    }

    @Override
    default void onLastStep() {
    }
}
