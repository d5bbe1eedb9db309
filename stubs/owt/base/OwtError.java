// Stand-in for Intel Open WebRTC Toolkit (owt), its conference client: an error of an action.
package owt.base;

public class OwtError {

    public final int errorCode;
    public final String errorMessage;

    public OwtError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
