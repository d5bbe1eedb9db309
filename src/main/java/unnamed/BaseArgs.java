package unnamed;

/**
 * A result the Douyin app sends back (the SDK's response base, such as Authorization.Response):
 * its kind, and its error code, 0 on success.
 */
public abstract class BaseArgs {
    public int errorCode;
    public String errorMsg;

    public abstract int getType();

    public boolean isSuccess() {
        return errorCode == 0;
    }

    /** Whether the result holds what its kind needs. */
    public boolean checkArgs() {
        return true;
    }
}
