/*
 * Describes a closeable network response: a non-null body stream, a success flag, and optional
 * error text and content type.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public interface NetworkResponse2 extends Closeable {
    @NonNull
    InputStream getBodyStream() throws IOException;

    boolean isSuccessful();

    @Nullable
    String error();

    @Nullable
    String contentType();
}
