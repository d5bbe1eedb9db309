package unnamed;

import org.java_websocket.enums.Opcode;

/**
 * Same as TextFrame, but built with the BINARY opcode.
 */
public class BinaryFrame extends TextFrame {
    public BinaryFrame(){
        super(Opcode.BINARY);
    }
}
