package unnamed;

/**
 * Encapsulates a block of data within a QR Code.
 */
public final class DataBlock {

    public final int dataCount;
    public final byte[] data;

    public DataBlock(int dataCount, byte[] data) {
        this.dataCount = dataCount;
        this.data = data;
    }

    /**
     * @param rawCodewords input rawCodewords
     * @param version current QR Code version
     * @return rawCodewords separated into one or more {@link DataBlock}
     */
    public static DataBlock[] deinterleave(byte[] rawCodewords, QrVersion version) {

        // Every block has the same number of EC codewords; only the data codeword count differs
        // between groups.
        QrVersion.ErrorBlocks ecBlocks = version.getEcBlocks();
        int totalBlocks = 0;
        QrVersion.ErrorBlock[] ecBlockArray = ecBlocks.getBlocks();
        for (QrVersion.ErrorBlock ecBlock : ecBlockArray) {
            totalBlocks += ecBlock.getCount();
        }

        DataBlock[] result = new DataBlock[totalBlocks];
        int numResultBlocks = 0;
        for (QrVersion.ErrorBlock ecBlock : ecBlockArray) {
            for (int i = 0; i < ecBlock.getCount(); i++) {
                int numDataCodewords = ecBlock.getDataCodewords();
                int numBlockCodewords = ecBlocks.getEcCodewordsPerBlock() + numDataCodewords;
                result[numResultBlocks++] = new DataBlock(numDataCodewords, new byte[numBlockCodewords]);
            }
        }
        // Takes the first block as the shorter one, so the first ErrorBlock group must have the
        // fewest data codewords.
        int shorterBlocksTotalCodewords = result[0].data.length;

        // Data codewords of the first block; e.g. 15 data and 18 EC per block give 33 bytes per
        // block and a start of 15.
        int longerBlocksStartAt = result[0].data.length - ecBlocks.getEcCodewordsPerBlock();
        int shorterBlocksNumDataCodewords = shorterBlocksTotalCodewords - ecBlocks.getEcCodewordsPerBlock();

        int j = 0;
        // first fill up the columns until the point each block ends
        for (int i = 0; i < shorterBlocksNumDataCodewords - 1; i++) {
            for (int jOffset = 0; jOffset < numResultBlocks; jOffset++) {
                result[jOffset].data[i] = rawCodewords[j++];
            }
        }

        // Version 24 gets an extra codeword at index shorterBlocksNumDataCodewords - 1 only in its
        // first eight blocks.
        boolean specialVersion = version.getVersionNumber() == 24;

        int numLongerBlocks = specialVersion ? 8 : numResultBlocks;

        // then fill up the last byte for the longer blocks
        for (int jOffset = 0; jOffset < numLongerBlocks; jOffset++) {
            result[jOffset].data[shorterBlocksNumDataCodewords - 1] = rawCodewords[j++];
        }

        // now fill up the rest
        int max = result[0].data.length;
        for (int i = longerBlocksStartAt; i < max; i++) {
            for (int blockIndex = 0; blockIndex < numResultBlocks; blockIndex++) {
                int blockModifier = blockIndex;
                int index = i;
                if (specialVersion){
                    // version 24 starts these rows at the ninth block
                    blockModifier = (blockIndex + 8) % numResultBlocks;
                }

                // In version 24, blocks numbered above 7 write one index earlier.
                if (specialVersion){
                    if ((blockModifier) > 7) {
                        index = i - 1;
                    }
                }

                result[blockModifier].data[index] = rawCodewords[j++];

            }
        }

        // Every raw codeword must be consumed exactly; too few inputs fail earlier with an index
        // error.
        if (j != rawCodewords.length) {
            throw new IllegalArgumentException();
        }
        return result;
    }

    /**
     * Returns the stored array itself, not a copy.
     */
    public byte[] getCodewords() {
        return data;
    }

    public int getDataCount() {
        return dataCount;
    }

}
