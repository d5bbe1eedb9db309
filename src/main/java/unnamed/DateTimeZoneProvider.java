/*
 * Zone provider that knows only UTC. It reports "UTC" as its single id and maps that id to
 * DateTimeZone.UTC.
 */
package unnamed;

import java.util.Collections;
import java.util.Set;

import org.joda.time.DateTimeZone;

public final class DateTimeZoneProvider implements ZoneProvider {
    public static final Set<String> zoneIds = Collections.singleton("UTC");

    @Override
    public Set<String> getAvailableIds() {
        return zoneIds;
    }

    @Override
    public DateTimeZone getZone(String zoneId) {
        // The match ignores case, so "utc" also works. Any other id, including null, gives null.
        if ("UTC".equalsIgnoreCase(zoneId)) {
            return DateTimeZone.UTC;
        }
        return null;
    }
}
