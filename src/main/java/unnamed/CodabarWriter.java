package unnamed;

/**
 * Encodes contents as a Codabar barcode pattern.
 *
 */
public final class CodabarWriter extends OneDimensionalCodeWriter {

  /**
   * Both guards must come from the same set.
   */
  public static final char[] START_STOP_CHARS = { 'A', 'B', 'C', 'D' };
  public static final char[] ALT_START_STOP_CHARS = { 'T', 'N', '*', 'E' };
  public static final char[] DELIMITERS = { '/', ':', '+', '.' };
  public static final char DEFAULT_GUARD = START_STOP_CHARS[0];

  public CodabarWriter() {
  }

  @Override
  public boolean[] encode(String contents) {
    
    int length = contents.length();
    // Zero or one character: default guards are added, so "5" becomes "A5A".
    if (length < 2) {
      // Can't have a start/end guard, so tentatively add default guards
      contents = DEFAULT_GUARD + contents + DEFAULT_GUARD;
    } else {
      // Verify input and calculate decoded length.
      char firstChar = Character.toUpperCase(contents.charAt(0));
      char lastChar = Character.toUpperCase(contents.charAt(length - 1));
      // Guard checks ignore case.
      boolean startsNormal = CodabarReader.arrayContains(START_STOP_CHARS, firstChar);
      boolean endsNormal = CodabarReader.arrayContains(START_STOP_CHARS, lastChar);
      boolean startsAlt = CodabarReader.arrayContains(ALT_START_STOP_CHARS, firstChar);
      boolean endsAlt = CodabarReader.arrayContains(ALT_START_STOP_CHARS, lastChar);
      // "A123B" passes; "A123T" fails because its guards come from different sets.
      if (startsNormal) {
        if (!endsNormal) {
          throw new IllegalArgumentException("Invalid start/end guards: " + contents);
        }
        // else already has valid start/end
      } else if (startsAlt) {
        if (!endsAlt) {
          throw new IllegalArgumentException("Invalid start/end guards: " + contents);
        }
        // else already has valid start/end
      } else {
        // Doesn't start with a guard
        if (endsNormal || endsAlt) {
          // An end guard without a start guard is rejected; "123" with no guards becomes "A123A".
          throw new IllegalArgumentException("Invalid start/end guards: " + contents);
        }
        // else doesn't end with guard either, so add a default
        contents = DEFAULT_GUARD + contents + DEFAULT_GUARD;
      }
    }

    // The start character and the end character are decoded to 10 length each.
    int resultLength = 20;
    // Only inner characters are checked: digits, '-' and '$' take 9 modules, delimiters 10.
    for (int i = 1; i < contents.length() - 1; i++) {
      if (Character.isDigit(contents.charAt(i)) || contents.charAt(i) == '-' || contents.charAt(i) == '$') {
        resultLength += 9;
      } else if (CodabarReader.arrayContains(DELIMITERS, contents.charAt(i))) {
        resultLength += 10;
      } else {
        throw new IllegalArgumentException("Cannot encode : '" + contents.charAt(i) + '\'');
      }
    }
    // A blank is placed between each character.
    resultLength += contents.length() - 1;

    // Example: "A12A" needs 20 + 9 + 9 + 3 gaps = 41 modules.
    boolean[] result = new boolean[resultLength];
    int position = 0;
    for (int index = 0; index < contents.length(); index++) {
      char c = Character.toUpperCase(contents.charAt(index));
      // T, N, * and E encode the same as A, B, C and D.
      if (index == 0 || index == contents.length() - 1) {
        // The start/end chars are not in the CODABAR_ALPHABET.
        switch (c) {
          case 'T':
            c = 'A';
            break;
          case 'N':
            c = 'B';
            break;
          case '*':
            c = 'C';
            break;
          case 'E':
            c = 'D';
            break;
        }
      }
      // Stays 0 only for a character that is not in the alphabet, which the checks above exclude.
      int code = 0;
      for (int i = 0; i < CodabarReader.ALPHABET.length; i++) {
        // Found any, because I checked above.
        if (c == CodabarReader.ALPHABET[i]) {
          code = CodabarReader.CHARACTER_ENCODINGS[i];
          break;
        }
      }
      boolean color = true;
      int counter = 0;
      int bit = 0;
      // Seven elements alternating bar and space, starting with a bar; a 1 bit gives a wide
      // element of two modules, a 0 bit a narrow one.
      while (bit < 7) { // A character consists of 7 digit.
        result[position] = color;
        position++;
        if (((code >> (6 - bit)) & 1) == 0 || counter == 1) {
          color = !color; // Flip
          bit++;
          counter = 0;
        } else {
          counter++;
        }
      }
      // One space module between characters, none after the last.
      if (index < contents.length() - 1) {
        result[position] = false;
        position++;
      }
    }
    return result;
  }

}
