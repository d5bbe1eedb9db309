package unnamed;

/**
 * Told when the user taps a card's "not interested" button, so the card leaves the list.
 */
public interface NegativeClickListener {

    void onNegativeClick();
}
