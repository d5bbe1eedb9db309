/*
 * Decodes a bit array into text, switching among numeric, alphanumeric and ISO/IEC 646 modes.
 * parsingState holds the shared bit position and current mode, and buffer holds the characters of
 * the current step. decodeAllCodes drives decodeStep, which resets the buffer and runs
 * decodeGeneralBlock; that method calls the block decoder for the current mode until one reports
 * an end or stops advancing. Each block decoder reads characters while its isStill check passes,
 * then looks for a latch bit pattern that changes the mode. A digit left over when a numeric block
 * ends is carried into the next step.
 */
package unnamed;

import com.dcloud.zxing2.FormatException;
import com.dcloud.zxing2.NotFoundException;
import com.dcloud.zxing2.oned.rss.expanded.decoders.CurrentParsingState;

/**
 *  位码解析工具
 */
public final class GeneralFieldDecoder {

    /**
     * Read only through getBits and get; its size bounds every lookahead check.
     */
    public final BitArray bitArray;
    public final CurrentParsingState parsingState;
    /**
     * Reused across steps and cleared by decodeStep, so its content is valid only within one step.
     */
    public final StringBuilder buffer;

    public GeneralFieldDecoder(BitArray bitArray) {
        this.bitArray = bitArray;
        this.parsingState = new CurrentParsingState();
        this.buffer = new StringBuilder();
    }

    /**
     * @param information 输出缓冲
     * @param remaining 起始位置
     */
    public String decodeAllCodes(StringBuilder information, int remaining)
            throws NotFoundException, FormatException {
        int initialPosition = remaining;
        String remainingNumeric = null;
        do {
            // Each step resumes at the previous end position, with any leftover digit from the
            // previous step placed first in the buffer.
            DecodedResult res = decodeStep(initialPosition, remainingNumeric);
            // Step text goes through StringDecoder.decode, and a null result adds nothing.
            String parsedFields = StringDecoder.decode(res.getNewString());
            if (parsedFields != null) {
                information.append(parsedFields);
            }
            if (res.hasRemainingValue()) {
                remainingNumeric = String.valueOf(res.getRemainingValue());
            } else {
                remainingNumeric = null;
            }

            if (initialPosition == res.getNewPosition()) { // No step forward!
                break;
            }
            initialPosition = res.getNewPosition();
        } while (true);

        // Returns the whole builder, so any text already in information before the call is
        // included.
        return information.toString();
    }

    /**
     * 位解析工具
     * @param bit  起始位置
     * @param count  读取的位数
     */
    public int getBits(int bit,int count) {
        return extractBits(bitArray, bit, count);
    }

    /**
     * Reads count bits starting at bit, with the first bit most significant; bits 1,0,1 with count
     * 3 give 5.
     */
    public static int extractBits(BitArray bitArray, int bit, int count) {
        int value = 0;
        for (int i = 0; i < count; ++i) {
            if (bitArray.get(bit + i)) {
                value |= 1 << (count - i - 1);
            }
        }
        return value;
    }

    /**
     * 流程步骤
     * @param pos  起始位置
     * @param remaining 上一步剩余的数字
     */
    public DecodedResult decodeStep(int pos,String remaining) throws FormatException {
        // The buffer is shared with the block decoders, which append to it directly.
        buffer.setLength(0);
        if (remaining != null) {
            buffer.append(remaining);
        }
        parsingState.setPosition(pos);

        DecodedResult res = decodeGeneralBlock();
        if (res != null && res.hasRemainingValue()) {
            // Only the leftover value is taken from res; the text comes from buffer, which the
            // block decoders filled.
            return new DecodedResult(parsingState.getPosition(), buffer.toString(),
                    res.getRemainingValue());
        }
        return new DecodedResult(parsingState.getPosition(), buffer.toString());
    }

    /**
     * 解析 字符编码
     */
    public final DecodedResult decodeGeneralBlock() throws FormatException {
        BlockParsedResult res;
        while (true) {
            int currentPosition = parsingState.getPosition();

            // 按当前模式（字母数字 / ISO/IEC 646 / 数字）解析一块
            if (parsingState.isAlpha()) {
                res = decodeAlphanumericBlock();
                if (res.isFinished()) {
                    break;
                }
            } else if (parsingState.isIsoIec646()) {
                res = decodeIsoBlock();
                if (res.isFinished()) {
                    break;
                }
            } else {
                res = decodeNumericBlock();
                if (res.isFinished()) {
                    break;
                }
            }

            // A pass that returns unfinished without moving the position ends the loop, so an
            // unrecognised pattern cannot loop forever.
            boolean positionChanged = (currentPosition != parsingState.getPosition());
            if (!positionChanged) {
                break;
            }
        }
        // decodeStep tests this for null before reading a leftover value.
        return res.getDecodedInformation();
    }

    /**
     * 判断是否仍为字母数字编码
     */
    public final boolean isStillAlpha(int pos) {
        // Five-bit 5 to 15 pass at once. A five-bit value below 5 fails, since its six-bit form is
        // below 16. Bits 111111 give six-bit 63, which also ends the mode.
        if (pos + 5 > bitArray.getSize()) {
            return false;
        }

        // We now check if it's a valid 5-bit value (0..9 and FNC1)
        int fiveBitValue = getBits(pos, 5);
        if (fiveBitValue >= 5 && fiveBitValue < 16) {
            return true;
        }

        if (pos + 6 > bitArray.getSize()) {
            return false;
        }

        int sixBitValue = getBits(pos, 6);
        return sixBitValue >= 16 && sixBitValue < 63; // 63 not included
    }


    /**
     * Accepts five-bit 5 to 15, seven-bit 64 to 115 or eight-bit 232 to 252; each wider read
     * happens only if those bits remain, so a short tail returns false.
     */
    public final boolean isStillIsoIec646(int pos) {
        if (pos + 5 > bitArray.getSize()) {
            return false;
        }

        int fiveBitValue = getBits(pos, 5);
        if (fiveBitValue >= 5 && fiveBitValue < 16) {
            return true;
        }

        if (pos + 7 > bitArray.getSize()) {
            return false;
        }

        int sevenBitValue = getBits(pos, 7);
        if (sevenBitValue >= 64 && sevenBitValue < 116) {
            return true;
        }

        if (pos + 8 > bitArray.getSize()) {
            return false;
        }

        int eightBitValue = getBits(pos, 8);
        return eightBitValue >= 232 && eightBitValue < 253;
    }

    /**
     * -解析数字
     * @param pos 起始位置
     * @return the decoded digits
     */
    public final DecodedNumeric decodeNumeric(int pos) throws FormatException {
        // With fewer than seven bits left, the tail is read as four bits and the position jumps to
        // the end. A four-bit 0 gives 10 for both digits, and any other value v gives v-1 and 10,
        // so 0101 gives 4 and 10.
        if (pos + 7 > bitArray.getSize()) {
            int numericValue = getBits(pos, 4);
            if (numericValue == 0) {
                return new DecodedNumeric(bitArray.getSize(),
                        10,
                        10);
            } else {
                return new DecodedNumeric(bitArray.getSize(),
                        numericValue - 1,
                        10);
            }
        }
        int firstDigitBits = getBits(pos, 7); // Next 7 bits are the next 2 digits

        // The seven bits hold 8 + 11*first + second; 20 gives (20-8)/11 = 1 and (20-8)%11 = 1.
        int firstDigit = (firstDigitBits - 8) / 11;
        int secondDigit = (firstDigitBits - 8) % 11;

        return new DecodedNumeric(pos + 7, firstDigit, secondDigit);
    }

    /**
     * Matches the five-bit pattern 0,0,1,0,0 but checks only the bits that exist, so a tail
     * shorter than five bits can match with fewer checks.
     */
    public final boolean isAlphaTo646ToAlphaLatch(int pos) {
        if (pos + 1 > bitArray.getSize()) {
            return false;
        }

        for (int i = 0; i < 5 && i + pos < bitArray.getSize(); ++i) {
            if (i == 2) {
                if (!bitArray.get(pos + 2)) {
                    return false;
                }
            } else if (bitArray.get(pos + i)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 判断接下来是否为三个零位
     */
    public final boolean isAlphaOr646ToNumericLatch(int pos) {
        // Matches three zero bits; fewer than three remaining bits never match.
        if (pos + 3 > bitArray.getSize()) {
            return false;
        }

        for (int i = pos; i < pos + 3; ++i) {
            if (bitArray.get(i)) {
                return false;
            }
        }
        return true;
    }
    /**
     * Matches up to four zero bits, checking only those that exist, so a single zero bit at the
     * very end matches.
     */
    public final boolean isNumericToAlphaNumericLatch(int pos) {
        // Next is alphanumeric if there are 4 positions of zeros
        if (pos + 1 > bitArray.getSize()) {
            return false;
        }

        for (int i = 0; i < 4 && i + pos < bitArray.getSize(); ++i) {
            if (bitArray.get(pos + i)) {
                return false;
            }
        }
        return true;
    }


    public final BlockParsedResult decodeAlphanumericBlock() {
        // Each character advances the shared position. An end-of-block character returns the
        // buffered text as a finished result without appending itself.
        while (isStillAlpha(parsingState.getPosition())) {
            DecodedChar s = decodeAlphanumeric(parsingState.getPosition());
            parsingState.setPosition(s.getNewPosition());

            if (s.isEndBlock()) {
                DecodedResult information =
                        new DecodedResult(parsingState.getPosition(), buffer.toString());
                return new BlockParsedResult(information, true);
            }

            buffer.append(s.getValue());
        }

        // Checking for a latch to numeric from alpha
        if (isAlphaOr646ToNumericLatch(parsingState.getPosition())) {
            // Skip three latch bits
            parsingState.incrementPosition(3);
            parsingState.setNumeric();
        } else if (isAlphaTo646ToAlphaLatch(parsingState.getPosition())) {
            // Skips the five latch bits, or clamps the position to the end when the latch reaches
            // past the last bit.
            if (parsingState.getPosition() + 5 < bitArray.getSize()) {
                parsingState.incrementPosition(5);
            } else {
                parsingState.setPosition(bitArray.getSize());
            }

            parsingState.setIsoIec646();
        }
        // Returning unfinished lets decodeGeneralBlock loop again in the new mode; with no latch
        // and no progress, it stops.
        return new BlockParsedResult(false);
    }

    public final DecodedChar decodeAlphanumeric(int pos) {
        // Five-bit 15 is checked first, then 5 to 14 as code 48 + (v - 5), so 7 gives 50.
        // Otherwise six bits are read, and 32 to 57 give code 65 + (v - 32), so 34 gives 67.
        int fiveBitValue = getBits(pos, 5);
        if (fiveBitValue == 15) {
            return new DecodedChar(pos + 5, '$');
        }

        if (fiveBitValue >= 5 && fiveBitValue < 15) {
            return new DecodedChar(pos + 5, (char) (48 + fiveBitValue - 5));
        }

        int sixBitValue =  getBits(pos, 6);

        if (sixBitValue >= 32 && sixBitValue < 58) {
            return new DecodedChar(pos + 6, (char) (65 + sixBitValue - 32));
        }

        char c;
        // Six-bit 58 to 62 map to fixed character codes; any other value throws
        // IllegalStateException, which callers avoid only by checking isStillAlpha first.
        switch (sixBitValue) {
            case 58:
                c = 42;
                break;
            case 59:
                c = 44;
                break;
            case 60:
                c = 45;
                break;
            case 61:
                c = 46;
                break;
            case 62:
                c = 47;
                break;
            default:
                throw new IllegalStateException("Decoding invalid alphanumeric value: " + sixBitValue);
        }
        return new DecodedChar(pos + 6, c);
    }

    public final BlockParsedResult decodeIsoBlock() throws FormatException {
        // Same flow as the alphanumeric block, except that the five-bit 0,0,1,0,0 latch returns to
        // alphanumeric mode.
        while (isStillIsoIec646(parsingState.getPosition())) {
            DecodedChar s = decodeIsoChar(parsingState.getPosition());
            parsingState.setPosition(s.getNewPosition());

            if (s.isEndBlock()) {
                DecodedResult information =
                        new DecodedResult(parsingState.getPosition(), buffer.toString());
                return new BlockParsedResult(information, true);
            }

            buffer.append(s.getValue());
        }

        // Checking for a latch to numeric from ISO/IEC 646
        if (isAlphaOr646ToNumericLatch(parsingState.getPosition())) {
            // Skip three latch bits
            parsingState.incrementPosition(3);
            parsingState.setNumeric();
        } else if (isAlphaTo646ToAlphaLatch(parsingState.getPosition())) {
            if (parsingState.getPosition() + 5 < bitArray.getSize()) {
                parsingState.incrementPosition(5);
            } else {
                parsingState.setPosition(bitArray.getSize());
            }

            parsingState.setAlpha();
        }
        return new BlockParsedResult(false);
    }

    public final BlockParsedResult decodeNumericBlock() throws FormatException {
        while (isStillNumeric(parsingState.getPosition())) {
            DecodedNumeric s = decodeNumeric(parsingState.getPosition());
            parsingState.setPosition(s.getNewPosition());

            // If isFirstDigitFNC1 holds, the block ends with no digit appended, and the second
            // digit is carried out as the leftover value unless isSecondDigitFNC1 also holds. If
            // only the second check holds, the first digit is kept in buffer before the block
            // ends.
            if (s.isFirstDigitFNC1()) {
                DecodedResult information;
                if (s.isSecondDigitFNC1()) { // 11
                    information = new DecodedResult(parsingState.getPosition(), buffer.toString());
                } else { // 10
                    information = new DecodedResult(parsingState.getPosition(),
                            buffer.toString(),
                            s.getSecondDigit());
                }
                return new BlockParsedResult(information, true);
            }
            buffer.append(s.getFirstDigit());

            if (s.isSecondDigitFNC1()) { // 01
                DecodedResult information = new DecodedResult(parsingState.getPosition(), buffer.toString());
                return new BlockParsedResult(information, true);
            }
            buffer.append(s.getSecondDigit());
        }

        // Checking for a latch to alphanumeric from numeric
        if (isNumericToAlphaNumericLatch(parsingState.getPosition())) {
            // Four zero bits switch to alphanumeric mode and are skipped.
            parsingState.setAlpha();
            parsingState.incrementPosition(4);
        }
        return new BlockParsedResult(false);
    }

    /**
     * With seven or more bits left, any 1 among the first four bits continues numeric mode, so
     * only 0000 stops it; with fewer bits left, four remaining bits are enough.
     */
    public final boolean isStillNumeric(int pos) {
        if (pos + 7 > bitArray.getSize()) {
            return pos + 4 <= bitArray.getSize();
        }

        for (int i = pos; i < pos + 3; ++i) {
            if (bitArray.get(i)) {
                return true;
            }
        }
        return bitArray.get(pos + 3);
    }

    /**
     * Tries five bits, then seven, then eight. Seven-bit 64 to 89 give code 65 + (v - 64) and 90
     * to 115 give 97 + (v - 90), so 92 gives 99. Eight-bit 232 to 252 use a fixed table, and any
     * other value throws FormatException.
     */
    public final DecodedChar decodeIsoChar(int pos) throws FormatException {
        int isoIec646Value = getBits(pos, 5);
        if (isoIec646Value == 15) {
            return new DecodedChar(pos + 5, '$');
        }

        if (isoIec646Value >= 5 && isoIec646Value < 15) {
            return new DecodedChar(pos + 5, (char) (48 + isoIec646Value - 5));
        }

        isoIec646Value = getBits(pos, 7);

        if (isoIec646Value >= 64 && isoIec646Value < 90) {
            return new DecodedChar(pos + 7, (char) (65 + isoIec646Value - 64));
        }

        if (isoIec646Value >= 90 && isoIec646Value < 116) {
            return new DecodedChar(pos + 7, (char) (97 + isoIec646Value - 90));
        }

        isoIec646Value = getBits(pos, 8);
        char c;
        switch (isoIec646Value) {
            case 232:
                c = 33;
                break;
            case 233:
                c = 34;
                break;
            case 234:
                c = 37;
                break;
            case 235:
                c = 38;
                break;
            case 236:
                c = 39;
                break;
            case 237:
                c = 40;
                break;
            case 238:
                c = 41;
                break;
            case 239:
                c = 42;
                break;
            case 240:
                c = 43;
                break;
            case 241:
                c = 44;
                break;
            case 242:
                c = 45;
                break;
            case 243:
                c = 46;
                break;
            case 244:
                c = 47;
                break;
            case 245:
                c = 58;
                break;
            case 246:
                c = 59;
                break;
            case 247:
                c = 60;
                break;
            case 248:
                c = 61;
                break;
            case 249:
                c = 62;
                break;
            case 250:
                c = 63;
                break;
            case 251:
                c = 95;
                break;
            case 252:
                c = 32;
                break;
            default:
                throw FormatException.getFormatInstance();
        }
        return new DecodedChar(pos + 8, c);
    }
}
