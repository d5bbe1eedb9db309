package unnamed;

import org.java_websocket.enums.Opcode;

/**
 * A continuation frame of a fragmented WebSocket message; its opcode is fixed as CONTINUOUS.
 */
public class ContinuousFrame  extends TextFrame {
    public ContinuousFrame(  ) {
        super( Opcode.CONTINUOUS );
    }
}
