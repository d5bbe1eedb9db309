package unnamed;

/**
 * Told the text of a fetched JSON document, or why it could not be fetched.
 */
public interface JsonCallback {

    void onResponse(String json);

    void onFailure(Exception e);
}
