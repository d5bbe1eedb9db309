package unnamed;

import com.fasterxml.jackson.core.Version;

public final class CoreVersionProvider implements VersionProvider {
    public static final Version VERSION = VersionFactory.parseVersion("2.12.5",
        "com.fasterxml.jackson.core", "jackson-core");

    @Override
    public Version version() {
        return VERSION;
    }
}
