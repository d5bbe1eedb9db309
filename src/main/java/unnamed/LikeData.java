package unnamed;

/**
 * The answer to liking an article; its callers only need to know one came.
 */
public class LikeData {
}
