/*
 * Wraps one HttpURLConnection as a NetworkResponse2, giving access to its status, content type,
 * body stream and an error description. Success means any 2xx status, and error() builds its
 * message from the URL, the status and the error body. close() disconnects the connection that the
 * other methods read from.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;

public class HttpUrlConnectionResponse implements NetworkResponse2 {
    /**
     * The underlying HTTP connection.
     */
    @NonNull
    public final HttpURLConnection connection;

    public HttpUrlConnectionResponse(@NonNull HttpURLConnection connection) {
        this.connection = connection;
    }

    /**
     * Read data from http error stream.
     *
     * Note, this method doesn't support gzipped responses.
     */
    public final String readErrorStream(HttpURLConnection connection)
            throws IOException {
        // Returns an empty string when getErrorStream returns null because there is no error body.
        // Decodes with the platform default charset, and every line, including the last, gets a
        // trailing '\n'.
        InputStream errorStream = connection.getErrorStream();
        if (errorStream == null) {
            return "";
        }
        BufferedReader reader = new BufferedReader(
                new InputStreamReader(errorStream));
        String line;
        StringBuilder errorMessageBuilder = new StringBuilder();
        try {
            // readLine drops line endings, and the loop adds '\n' back after every line.
            while ((line = reader.readLine()) != null) {
                errorMessageBuilder.append(line).append('\n');
            }
        } catch (Exception e) {
            // Read failures are thrown again unchanged, so callers see the original IOException;
            // the finally block still closes the reader.
            throw e;
        } finally {
            try {
                // A failure while closing is swallowed so it cannot replace the result or the
                // exception from the read.
                reader.close();
            } catch (Exception ignored){
            }
        }
        return errorMessageBuilder.toString();
    }

    @Override
    public void close() {
        connection.disconnect();
    }

    @Override
    @Nullable
    public String contentType() {
        return connection.getContentType();
    }

    @Override
    @Nullable
    public String error() {
        String error;
        try {
            // A successful response gives null. Otherwise the message has the form "Unable to
            // fetch <url>. Failed with 404", then a newline, then the error body.
            error = isSuccessful() ? null
                    : "Unable to fetch " + connection.getURL() + ". Failed with " + connection.getResponseCode()
                    + "\n" + readErrorStream(connection);
        } catch (IOException e) {
            LogFacade.warn("get error failed ",e);
            // If the status or error body cannot be read, the message of the IOException is
            // returned instead, which may itself be null.
            error = e.getMessage();
        }
        return error;
    }

    @Override
    public boolean isSuccessful() {
        boolean success;

        try {
            // Integer division by 100 keeps the status class: 204/100 = 2 is a success, 302/100 =
            // 3 is not. An IOException while reading the status counts as a failure.
            success = (connection.getResponseCode() / 100 == 2);
        } catch (IOException e) {
            success = false;
        }

        return success;
    }

    @NonNull
    @Override
    public InputStream getBodyStream() throws IOException {
        return connection.getInputStream();
    }
}
