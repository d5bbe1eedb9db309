package unnamed;

/**
 * Multi-link live news, by type; LiveMultiLinkEvent subscribers get it.
 */
public class MultiLinkEvent extends LiveMultiLinkEvent {

    public MultiLinkEvent(String type) {
        super(type);
    }
}
