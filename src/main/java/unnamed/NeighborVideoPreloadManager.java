package unnamed;

/**
 * Same preloading as VideoPreloadManager.
 */
public class NeighborVideoPreloadManager extends VideoPreloadManager {
}
