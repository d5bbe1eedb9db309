package unnamed;

/**
 * Moves the user lead to its previous or next page. As the lead pages' listeners know it, the
 * last step goes back and a finished save goes on.
 */
public interface LeadNavListener extends SaveListener {

    void onNext();

    default void onPrevious() {
    }

    @Override
    default void onSave() {
        onNext();
    }

    @Override
    default void onLastStep() {
        onPrevious();
    }
}
