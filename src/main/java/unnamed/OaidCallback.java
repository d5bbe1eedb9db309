package unnamed;

/**
 * Told by OaidHelper whether the OAID came: the combined id string and the OAID, or failure.
 */
public interface OaidCallback {
    void onSuccess(String uid, String oaid);

    void onFailure();
}
