/*
 * Copies characters into a segment of encoding mode 5 until ModeUtils picks another mode. It then
 * fills in a length header and writes every character scrambled by its codeword position.
 */
package unnamed;

public final class AsciiEncoder implements Encoder {

  @Override
  public void encode(EncodeBuffer context) {

      StringBuilder buffer = new StringBuilder();
      buffer.append('\0');

    while (context.hasMoreCharacters()) {
      char c = context.getCurrentChar();
      buffer.append(c);
      context.pos++;

      int newMode = ModeUtils.detectMode(context.getMessage(),
              context.pos,
              getEncodingMode());
      if (newMode != getEncodingMode()) {
        context.signalEncoderChange(newMode);
        break;
      }
    }

    // c counts only the data chars, and available adds one more for the header. The header is
    // filled when input remains or capacity is left over: lengths up to 249 take one char, larger
    // ones take two, so 300 gives 250 then 50.
    int c = buffer.length() - 1;
    int available = context.getCodewordCount() + c + 1;
      context.updateSymbolInfo(available);
      boolean maxSizeNotReached = context.getSymbolInfo().getDataCapacity() - available > 0;
    if (context.hasMoreCharacters() || maxSizeNotReached) {
      if (c <= 249) {
        buffer.setCharAt(0, (char) c);
      } else if (c <= 1555) {
        buffer.setCharAt(0, (char) ((c / 250) + 249));
        buffer.insert(1, (char) (c % 250));
      } else {
        throw new IllegalStateException("Message length not in valid ranges: " + c);
      }
    }

    //Transfer buffer content to EncodeBuffer
    for (int i = 0, c2 = buffer.length(); i < c2; i++) {
        context.writeCodeword(shiftChar((char)buffer.charAt(i),context.getCodewordCount() + 1));
    }
  }

  @Override
  public int getEncodingMode() {
    return 5;
  }

  // Offsets the character by a position-dependent value, wrapping at 256
  public static char shiftChar(char value, int position) {
    // Example: value 65 at position 1 adds 150, giving 215. Any sum above 255 wraps by subtracting
    // 256.
    int temp = value + ( (149 * position) % 255 + 1);
    return (temp <= 255) ? (char) temp : (char) (temp - 256);
  }
}
