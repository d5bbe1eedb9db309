package unnamed;

/**
 * Holds a value, its start/end indices and the two end points on its row.
 * Equality and hash code depend on the value only.
 */
public final class PairedLayout {
    public final fa5[] segments;
    public final int typeCode;
    public final int[] indices;

    /**
     * Creates the two end points at the given row.
     */
    public PairedLayout(int value, int[] indices, int leftX, int rightX, int y) {
        this.typeCode = value;
        // The caller's array is stored as given, so later changes to it show through here.
        this.indices = indices;
        this.segments = new fa5[]{new fa5(leftX, y), new fa5(rightX, y)};
    }

    public fa5[] getSegments() {
        return segments;
    }

    public int[] getIndices() {
        return indices;
    }

    public int getTypeCode() {
        return typeCode;
    }

    /**
     * Only typeCode is compared, so layouts with different indices or points are equal; hashCode
     * matches this.
     */
    @Override
    public boolean equals(Object other) {
        if (!(other instanceof PairedLayout)) {
            return false;
        }
        return typeCode == ((PairedLayout) other).typeCode;
    }

    @Override
    public int hashCode() {
        return typeCode;
    }
}
