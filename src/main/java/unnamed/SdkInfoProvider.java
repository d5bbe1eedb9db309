package unnamed;

import java.util.Map;

/**
 * What the ad SDK is told about itself when it starts.
 */
public interface SdkInfoProvider {

    String getCoreVersion();

    String getChannel();

    String getSdkName();

    String getVersionName();

    Map<Class, String> getClassMap();
}
