/*
 * Holds a geographic point fixed at construction as a GEO parsed result. getGeoURI renders it as a
 * geo URI and getDisplayText as readable text.
 */
package unnamed;

import com.dcloud.zxing2.client.result.ParsedResultType;

/**
 * <p>A geographic point with an optional altitude and query.</p>
 */
public final class GeoResult extends ParsedResult {

  public final double latitude;
  public final double longitude;
  public final double altitude;
  public final String query;

  public GeoResult(double latitude, double longitude, double altitude, String query) {
    super(ParsedResultType.GEO);
    this.latitude = latitude;
    this.longitude = longitude;
    this.altitude = altitude;
    this.query = query;
  }

  public double getLatitude() {
    return latitude;
  }

  public double getLongitude() {
    return longitude;
  }

  public double getAltitude() {
    return altitude;
  }

  public String getQuery() {
    return query;
  }

  public String getGeoURI() {
    StringBuilder result = new StringBuilder();
    result.append("geo:");
    result.append(latitude);
    result.append(',');
    result.append(longitude);
    // Altitude is written only when positive, so 0.0 and negative values are dropped. As an
    // example, 1.5, 2.5, altitude 0 and query "z=3" give "geo:1.5,2.5?z=3".
    if (altitude > 0.0) {
      result.append(',');
      result.append(altitude);
    }
    if (query != null) {
      result.append('?');
      result.append(query);
    }
    return result.toString();
  }

  @Override
  public String getDisplayText() {
    StringBuilder result = new StringBuilder(20);
    result.append(latitude);
    result.append(", ");
    result.append(longitude);
    // Uses the same rules as the URI, in readable form: 1.5, 2.5, altitude 10 and query "home"
    // give "1.5, 2.5, 10.0m (home)".
    if (altitude > 0.0) {
      result.append(", ");
      result.append(altitude);
      result.append('m');
    }
    if (query != null) {
      result.append(" (");
      result.append(query);
      result.append(')');
    }
    return result.toString();
  }

}
