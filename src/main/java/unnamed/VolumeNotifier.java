package unnamed;

/**
 * Same volume messages as LinkStatusSync.
 */
public class VolumeNotifier extends LinkStatusSync {
}
