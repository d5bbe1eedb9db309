package unnamed;

/**
 * Moves the new-user guide's pages: back to the previous page or on to the next one. A page
 * without a back button leaves onBack as it is.
 */
public interface OnLeadPageSelectListener {

    default void onBack() {
    }

    void onNext();
}
