/*
 * Names six HTTP status codes as integer constants for comparing against response codes.
 */
package unnamed;

public interface HttpStatus {
  public final static int OK = 200;
  public final static int MOVED_PERMANENTLY = 301;
  public final static int BAD_REQUEST =  400;
    public final static int FORBIDDEN = 403;
  public final static int NOT_FOUND = 404;
  public final static int SERVER_ERROR = 500;
}
