package unnamed;

/**
 * Same app version as AppInfoUtils.
 */
public class VersionCodeProvider extends AppInfoUtils {
}
