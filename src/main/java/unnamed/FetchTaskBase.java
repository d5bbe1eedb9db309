/*
 * Adds nothing to BaseStreamTask and only passes the encrypted output stream to its constructor.
 */
package unnamed;

public class FetchTaskBase extends BaseStreamTask {
    public FetchTaskBase(EncryptedOutputStream stream) {
        super(stream);
    }
}
