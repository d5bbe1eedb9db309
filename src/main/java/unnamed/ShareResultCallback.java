package unnamed;

/**
 * Same share result callback as ShareCallback2.
 */
public interface ShareResultCallback extends ShareCallback2 {
}
