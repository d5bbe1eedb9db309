/*
 * Declares one HTTP exchange: request headers and method, an execute step, then the response code,
 * headers and body stream, with two mode constants.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.net.ProtocolException;
import java.util.List;
import java.util.Map;

public interface HttpConnection {
  int MODE_DEFAULT = 0;
  int MODE_ALT = 1;

  void disconnect();

  void addHeader(String name, String value);

  Map<String, List<String>> getResponseHeaders();

  Map<String, List<String>> getRequestHeaders();

  boolean setLongHeader(String name, long value);

  String getHeader(String s);

  void execute() throws IOException;

  boolean setMethod(String method) throws ProtocolException;

  InputStream getInputStream() throws IOException;

  int getResponseCode() throws IOException;
}
