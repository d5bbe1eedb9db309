package unnamed;

/**
 * Search news, by type; SearchVipEvent subscribers get it.
 */
public class SearchEvent extends SearchVipEvent {

    public SearchEvent(String type) {
        super(type);
    }
}
