/*
 * Defines the eight QR data mask patterns as stateless singletons selected by number. Each pattern
 * decides from a row and column whether a module is flipped. applyMask walks a square region of a
 * BitMatrix and flips every module its pattern selects, so applying the same mask twice restores
 * the matrix.
 */
package unnamed;

import com.google.zxing.common.BitMatrix;

/**
 * 包含决定是否改变模式结果的方法
 *
 */
public abstract class QrMaskPattern {

    /**
     * 8个模式数组
     */
    public static final QrMaskPattern[] PATTERNS = {
            new MaskPattern000(),
            new MaskPattern001(),
            new MaskPattern010(),
            new MaskPattern011(),
            new MaskPattern100(),
            new MaskPattern101(),
            new MaskPattern110(),
            new MaskPattern111()
    };

    /**
     * 按编号获取掩码模式
     *
     * @param id 掩码编号，0到7
     * @return 模式
     */
    public static QrMaskPattern forId(int id) {
        // Ids outside 0 to 7 throw instead of indexing past the array.
        if (id < 0 || id > 7) {
            throw new IllegalArgumentException();
        }
        return PATTERNS[id];
    }

    public final void applyMask(BitMatrix bitMatrix, int dimension) {
        // Rows are y and columns x. isMasked takes the row first while BitMatrix.flip takes the
        // column first, hence the swapped arguments. The matrix must span at least dimension in
        // both directions.
        for (int y = 0; y < dimension; y++) {
            for (int x = 0; x < dimension; x++) {
                if (isMasked(y, x)) {
                    bitMatrix.flip(x, y);
                }
            }
        }
    }
    /*
     * 判断模块是否反转
     *
     * @param i i-th row
     * @param j j-th column
     * @return true 如果模块反转
     */
    public abstract boolean isMasked(int i, int j);

    public static final class MaskPattern000 extends QrMaskPattern {
        @Override
        public boolean isMasked(int i, int j) {
            return ((i + j) & 0x01) == 0;
        }
    }

    public static final class MaskPattern001 extends QrMaskPattern {
        @Override
        public boolean isMasked(int i, int j) {
            return (i & 0x01) == 0;
        }
    }

    public static final class MaskPattern010 extends QrMaskPattern {
        @Override
        public boolean isMasked(int i, int j) {
            return j % 3 == 0;
        }
    }

    public static final class MaskPattern011 extends QrMaskPattern {
        @Override
        public boolean isMasked(int i, int j) {
            return (i + j) % 3 == 0;
        }
    }

    public static final class MaskPattern100 extends QrMaskPattern {
        @Override
        public boolean isMasked(int i, int j) {
            // Integer division groups modules into blocks two rows high and three columns wide;
            // row 2, column 3 gives 1+1=2, which is masked.
            return (((i / 2) + (j / 3)) & 0x01) == 0;
        }
    }

    public static final class MaskPattern101 extends QrMaskPattern {
        @Override
        public boolean isMasked(int i, int j) {
            int temp = i * j;
            // This is true only when the product is both even and a multiple of three. Row 2,
            // column 3 gives 6 and is masked; row 1, column 1 gives 1+1 and is not.
            return (temp & 0x01) + (temp % 3) == 0;
        }
    }

    public static final class MaskPattern110 extends QrMaskPattern {
        @Override
        public boolean isMasked(int i, int j) {
            int temp = i * j;
            // A module is masked when the parity bit plus the remainder mod 3 is even. Products 1
            // and 2 both sum to 2 and are masked, while 3 sums to 1 and is not.
            return (((temp & 0x01) + (temp % 3)) & 0x01) == 0;
        }
    }

    public static final class MaskPattern111 extends QrMaskPattern {
        @Override
        public boolean isMasked(int i, int j) {
            return ((((i + j) & 0x01) + ((i * j) % 3)) & 0x01) == 0;
        }
    }
}
