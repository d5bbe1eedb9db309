/*
 * Holds a fixed table of 30 symbol versions, each with a grid width and height, two alignment
 * sizes and an error-correction block layout. getVersionForDimensions looks a version up from a
 * width and height. Each instance computes its total codeword count once in its constructor from
 * its ErrorBlocks. buildVersions fills VERSIONS when the class initializes. The lookup signals any
 * size not in the table with the library's FormatException.
 */
package unnamed;

import com.dcloud.zxing2.FormatException;

public final class QrVersion {
    /**
     * The alignment sizes are stored from the table and returned by getters; nothing in this class
     * computes with them.
     */
    public final int alignmentHeight;
    public final int alignmentWidth;
    public final ErrorBlocks ecBlocks;
    public final int versionNumber;
    public final int dimensionWidth;
    public final int dimensionHeight;
    public final int totalCodewords;
    /**
     * Filled once at class initialization. Versions 1 to 24 are square, and 25 to 30 are
     * rectangular with height greater than width; for example, version 25 is 8 wide and 18 high.
     */
    public static final QrVersion[] VERSIONS = buildVersions();

    public QrVersion(int versionNumber, int dimensionWidth, int dimensionHeight, int alignmentWidth, int alignmentHeight, ErrorBlocks ecBlocks) {
        this.versionNumber = versionNumber;
        this.dimensionWidth = dimensionWidth;
        this.dimensionHeight = dimensionHeight;
        this.alignmentWidth = alignmentWidth;
        this.alignmentHeight = alignmentHeight;
        this.ecBlocks = ecBlocks;
        // Each group adds count times its data codewords plus the shared ecCodewordsPerBlock.
        // Version 1 (5 per block, one block of 3) gives 1*(3+5)=8. Version 24 (62 per block,
        // groups 8x156 and 2x155) gives 8*218 + 2*217 = 1744 + 434 = 2178.
        int total = 0;
        int ecCodewords = ecBlocks.getEcCodewordsPerBlock();
        ErrorBlock[] eCBlocks = ecBlocks.getBlocks();
        for (ErrorBlock eCBlock : eCBlocks) {
            total += eCBlock.getCount() * (eCBlock.getDataCodewords() + ecCodewords);
        }
        this.totalCodewords = total;
    }

    /**
     * Error-correction layout: one per-block correction count shared by one or two groups of
     * blocks; the two constructors allow no other number of groups.
     */
    public static final class ErrorBlocks {
        public final ErrorBlock[] blocks;
        public final int ecCodewordsPerBlock;

        public ErrorBlock[] getBlocks() {
            return this.blocks;
        }

        public int getEcCodewordsPerBlock() {
            return this.ecCodewordsPerBlock;
        }

        public ErrorBlocks(int ecCodewordsPerBlock, ErrorBlock ecBlocks) {
            this.ecCodewordsPerBlock = ecCodewordsPerBlock;
            this.blocks = new ErrorBlock[]{ecBlocks};
        }

        public ErrorBlocks(int ecCodewordsPerBlock, ErrorBlock ecBlocks1, ErrorBlock ecBlocks2) {
            this.ecCodewordsPerBlock = ecCodewordsPerBlock;
            this.blocks = new ErrorBlock[]{ecBlocks1, ecBlocks2};
        }
    }

    /**
     * A group of count blocks, each carrying dataCodewords data codewords.
     */
    public static final class ErrorBlock {
        public final int count;
        public final int dataCodewords;

        public int getCount() {
            return this.count;
        }

        public int getDataCodewords() {
            return this.dataCodewords;
        }

        public ErrorBlock(int count, int dataCodewords) {
            this.count = count;
            this.dataCodewords = dataCodewords;
        }
    }

    public int getVersionNumber() {
        return this.versionNumber;
    }

    public int getAlignmentWidth() {
        return this.alignmentWidth;
    }

    public int getAlignmentHeight() {
        return this.alignmentHeight;
    }

    public ErrorBlocks getEcBlocks() {
        return this.ecBlocks;
    }

    public int getDimensionWidth() {
        return this.dimensionWidth;
    }

    public int getDimensionHeight() {
        return this.dimensionHeight;
    }

    public int getTotalCodewords() {
        return this.totalCodewords;
    }

    /**
     * First rejects an odd width or height by testing the low bit, then scans VERSIONS in order
     * for an exact width and height match. Order matters: (10,10) returns version 1 and (8,18)
     * returns version 25, but (18,8) matches nothing and throws. (11,11) throws at the parity
     * test.
     */
    public static QrVersion getVersionForDimensions(int dimensionWidth, int dimensionHeight) throws FormatException {
        QrVersion version;
        if ((dimensionWidth & 1) != 0 || (dimensionHeight & 1) != 0) {
            throw FormatException.getFormatInstance();
        }
        for (int i = 0; i < VERSIONS.length; i++) {
            version = QrVersion.VERSIONS[i];
            if (version.dimensionWidth == dimensionWidth && version.dimensionHeight == dimensionHeight) {
                return version;
            }
        }
        throw FormatException.getFormatInstance();
    }

    /**
     * Returns a fresh array on every call; this class calls it only once, to fill VERSIONS.
     */
    public static QrVersion[] buildVersions() {
        return new QrVersion[]{new QrVersion(1, 10, 10, 8, 8, new ErrorBlocks(5, new ErrorBlock(1,3))), new QrVersion(2, 12, 12, 10,10, new ErrorBlocks(7, new ErrorBlock(1,5))), new QrVersion(3, 14, 14, 12,12, new ErrorBlocks(10, new ErrorBlock(1,8))), new QrVersion(4, 16, 16, 14,14, new ErrorBlocks(12, new ErrorBlock(1,12))), new QrVersion(5, 18, 18, 16,16, new ErrorBlocks(14, new ErrorBlock(1,18))), new QrVersion(6, 20, 20, 18,18, new ErrorBlocks(18, new ErrorBlock(1,22))), new QrVersion(7, 22, 22, 20,20, new ErrorBlocks(20, new ErrorBlock(1,30))), new QrVersion(8, 24, 24, 22,22, new ErrorBlocks(24, new ErrorBlock(1,36))), new QrVersion(9, 26, 26, 24,24, new ErrorBlocks(28, new ErrorBlock(1,44))), new QrVersion(10, 32, 32, 14,14, new ErrorBlocks(36, new ErrorBlock(1,62))), new QrVersion(11, 36, 36, 16,16, new ErrorBlocks(42, new ErrorBlock(1,86))), new QrVersion(12, 40, 40, 18,18, new ErrorBlocks(48, new ErrorBlock(1,114))), new QrVersion(13, 44, 44, 20,20, new ErrorBlocks(56, new ErrorBlock(1,144))), new QrVersion(14, 48, 48, 22,22, new ErrorBlocks(68, new ErrorBlock(1,174))), new QrVersion(15, 52, 52, 24,24, new ErrorBlocks(42, new ErrorBlock(2,102))), new QrVersion(16, 64, 64, 14,14, new ErrorBlocks(56, new ErrorBlock(2,140))), new QrVersion(17, 72, 72, 16,16, new ErrorBlocks(36, new ErrorBlock(4,92))), new QrVersion(18, 80, 80, 18,18, new ErrorBlocks(48, new ErrorBlock(4,114))), new QrVersion(19, 88, 88, 20,20, new ErrorBlocks(56, new ErrorBlock(4,144))), new QrVersion(20, 96, 96, 22,22, new ErrorBlocks(68, new ErrorBlock(4,174))), new QrVersion(21, 104, 104, 24,24, new ErrorBlocks(56, new ErrorBlock(6,136))), new QrVersion(22, 120, 120, 18,18, new ErrorBlocks(68, new ErrorBlock(6,175))), new QrVersion(23, 132, 132, 20,20, new ErrorBlocks(62, new ErrorBlock(8,163))), new QrVersion(24, 144, 144, 22,22, new ErrorBlocks(62, new ErrorBlock(8,156), new ErrorBlock(2,155))), new QrVersion(25, 8, 18, 6, 16, new ErrorBlocks(7, new ErrorBlock(1, 5))), new QrVersion(26, 8, 32, 6, 14, new ErrorBlocks(11, new ErrorBlock(1, 10))), new QrVersion(27, 12, 26, 10, 24, new ErrorBlocks(14, new ErrorBlock(1, 16))), new QrVersion(28, 12, 36, 10, 16, new ErrorBlocks(18, new ErrorBlock(1, 22))), new QrVersion(29, 16, 36, 14, 16, new ErrorBlocks(24, new ErrorBlock(1, 32))), new QrVersion(30, 16, 48, 14, 22, new ErrorBlocks(28, new ErrorBlock(1, 49)))};
    }

    @Override
    public String toString() {
        // Gives the version number alone, for example "24".
        return String.valueOf(this.versionNumber);
    }
}
