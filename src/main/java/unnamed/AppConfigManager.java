package unnamed;

/**
 * The app's operating config (RedPacketConfigHelper) under the name the article screen uses.
 */
public class AppConfigManager extends RedPacketConfigHelper {

    public interface AppConfigCallback extends ConfigCallback {
    }
}
