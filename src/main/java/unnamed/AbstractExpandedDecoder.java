/*
 * Chooses and builds the decoder for an expanded bit payload by reading its leading
 * encoding-method bits. Every decoder gets the same BitArray plus one GeneralFieldDecoder built
 * over it. Subclasses turn those bits into text through parseInformation, and createDecoder is the
 * entry point that picks which subclass does so.
 */
package unnamed;

import com.dcloud.zxing2.FormatException;
import com.dcloud.zxing2.NotFoundException;

/**
 * 
 * 
 */
public abstract class AbstractExpandedDecoder {

  public final BitArray answer;
  public final GeneralFieldDecoder generalDecoder;

  public AbstractExpandedDecoder(BitArray information) {
    this.answer = information;
    this.generalDecoder = new GeneralFieldDecoder(information);
  }

  public final BitArray getInformation() {
    return answer;
  }

  public final GeneralFieldDecoder getGeneralDecoder() {
    return generalDecoder;
  }

  public abstract String parseInformation() throws NotFoundException, FormatException;

  //根据开头的编码方式比特选择对应的解码器
  public static AbstractExpandedDecoder createDecoder(BitArray information) {
    // Bit 0 is never read here; the method code starts at bit 1. Each longer read (4, then 5, then
    // 7 bits from position 1) is reached only when the shorter prefix matched no case.
    if (information.getBit(1)) {
      return new Ai01Decoder(information);
    }
    if (!information.getBit(2)) {
      return new GeneralDecoder(information);
    }
    final int fourBitEncodationMethod = GeneralFieldDecoder.extractNumericFromBits(information, 1, 4);
    switch (fourBitEncodationMethod) {
      case 4:
        return new FourBitAiDecoder(information);
      case 5:
        return new FiveBitAiDecoder(information);
    }
    final int fiveBitEncodationMethod = GeneralFieldDecoder.extractNumericFromBits(information, 1, 5);
    switch (fiveBitEncodationMethod) {
      case  12:
        return new TwelveBitAiDecoder(information);
      case  13:
        return new ThirteenBitAiDecoder(information);
    }
    final int sevenBitEncodationMethod = GeneralFieldDecoder.extractNumericFromBits(information, 1, 7);
    switch (sevenBitEncodationMethod) {
      case 56:
        // For codes 56 to 63, an even code gives "310" and an odd code gives "320". Each step of
        // two raises the second argument by 2, so 58 gives "310" with "13".
        return new DateAiDecoder(information, "310", "11");
      case 57:
        return new DateAiDecoder(information, "320", "11");
      case 58:
        return new DateAiDecoder(information, "310", "13");
      case 59:
        return new DateAiDecoder(information, "320", "13");
      case 60:
        return new DateAiDecoder(information, "310", "15");
      case 61:
        return new DateAiDecoder(information, "320", "15");
      case 62:
        return new DateAiDecoder(information, "310", "17");
      case 63:
        return new DateAiDecoder(information, "320", "17");
    }

    throw new IllegalStateException("unknown decoder: " + information);
  }

}
