/*
 * Reports a fixed Jackson core version through Versioned, parsed once into a static constant from
 * the version string, group id and artifact id.
 */
package unnamed;

import com.fasterxml.jackson.core.Version;

public final class CoreVersionProvider implements com.fasterxml.jackson.core.Versioned {
    public static final Version VERSION = com.fasterxml.jackson.core.util.VersionUtil.parseVersion("2.12.5",
        "com.fasterxml.jackson.core", "jackson-core");

    @Override
    public Version version() {
        return VERSION;
    }
}
