/*
 * Rejects WebSocket frames whose reserved bits are not allowed for their type. Text frames may
 * carry RSV1 but not RSV2 or RSV3, while binary frames may carry none of them.
 */
package unnamed;

import org.java_websocket.exceptions.InvalidDataException;
import org.java_websocket.exceptions.InvalidFrameException;

public abstract class ExtensionFrameValidator extends Extension {
    @Override
    public void checkRsvBits(Frame frame) throws InvalidDataException {
        // For example, a binary frame with only RSV1 set throws here, while a text frame with only
        // RSV1 set passes. Frames of other types are not checked.
        if (frame instanceof TextFrame && (frame.isRsv2() || frame.isRsv3())) {
            throw new InvalidFrameException("bad rsv RSV1: " + frame.isRsv1() + " RSV2: " + frame.isRsv2() + " RSV3: " + frame.isRsv3());
        } else if (frame instanceof BinaryFrame && (frame.isRsv1() || frame.isRsv2() || frame.isRsv3())) {
            throw new InvalidFrameException("bad rsv RSV1: " + frame.isRsv1() + " RSV2: " + frame.isRsv2() + " RSV3: " + frame.isRsv3());
        }
    }

}
