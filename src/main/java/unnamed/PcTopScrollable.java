package unnamed;

/**
 * A page of the personal centre that goes back to its top when the header asks.
 */
public interface PcTopScrollable extends PcTopEventListener {
}
