package unnamed;

/**
 * One entry of a WebHistoryList.
 */
public interface WebHistoryEntry {
}
