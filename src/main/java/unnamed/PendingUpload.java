package unnamed;

/**
 * An upload waiting on the upload confirmation screen. The screen declares a field of it and uses
 * no member of it.
 */
public class PendingUpload {
}
