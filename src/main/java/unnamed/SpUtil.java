package unnamed;

/**
 * Same preferences as PrefsStore.
 */
public class SpUtil extends PrefsStore {
}
