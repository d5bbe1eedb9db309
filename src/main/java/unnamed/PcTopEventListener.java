package unnamed;

/**
 * Asked to go back to the top of a page of the personal centre.
 */
public interface PcTopEventListener {

    void pcTopEvent();
}
