/*
 * WebSocket data frame whose opcode is always fixed to BINARY.
 */
package unnamed;

import org.java_websocket.enums.Opcode;
import org.java_websocket.framing.DataFrame;

public class BinaryFrame extends DataFrame {
    public BinaryFrame(){
        super(Opcode.BINARY);
    }
}
