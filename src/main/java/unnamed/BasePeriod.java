/*
 * Implements the read-only period operations on two methods left to subclasses: getPeriodType,
 * which fixes the field list and its order, and getValue by index. Lookups by field type go
 * through the type's index, and conversions copy into Joda Period objects. Equality and hashing
 * walk the fields by position. Text output uses a default formatter unless one is given.
 */
package unnamed;

import org.joda.convert.ToString;
import org.joda.time.DurationFieldType;
import org.joda.time.MutablePeriod;
import org.joda.time.Period;

public abstract class BasePeriod implements Period2 {
    public DurationFieldType[] getFieldTypes() {
        int size = size();
        DurationFieldType[] result = new DurationFieldType[size];
        for (int i = 0; i < size; i++) {
            result[i] = getFieldType(i);
        }
        return result;
    }
    public int[] getValues() {
        int size = size();
        int[] result = new int[size];
        for (int i = 0; i < size; i++) {
            result[i] = getValue(i);
        }
        return result;
    }
    public DurationFieldType getFieldType(int index) {
        return getPeriodType().getFieldType(index);
    }
    public boolean isSupported(DurationFieldType type) {
        return getPeriodType().isSupported(type);
    }
    public int indexOf(DurationFieldType type) {
        return getPeriodType().indexOf(type);
    }
    public int size() {
        return getPeriodType().size();
    }
    /**
     * A field that the type does not support reads as 0 rather than failing. For example, asking
     * for years on a type without years returns 0.
     */
    public int get(DurationFieldType type) {
        int index = indexOf(type);
        if (index == -1) {
            return 0;
        }
        return getValue(index);
    }
    public Period toPeriod() {
        return new Period(this);
    }

    public MutablePeriod toMutablePeriod() {
        return new MutablePeriod(this);
    }
    public int hashCode() {
        int total = 17;
        int size = size();
        for (int i = 0; i < size; i++) {
            // For each index this mixes in the value, then the field type, starting from seed 17
            // with factor 27; for one field of value 5 the first step gives 17*27+5=464. It hashes
            // the same inputs that equals compares, so the two stay consistent.
            total = 27 * total + getValue(i);
            total = 27 * total + getFieldType(i).hashCode();
        }
        return total;
    }
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof Period2 == false) {
            return false;
        }
        Period2 other = (Period2) obj;
        if (size() != other.size()) {
            return false;
        }
        int size = size();
        for (int i = 0; i < size; i++) {
            // Fields are compared by position and field types by reference. Two periods with equal
            // amounts in a differently ordered field list are therefore not equal.
            if (getValue(i) != other.getValue(i) || getFieldType(i) != other.getFieldType(i)) {
                return false;
            }
        }
        return true;
    }

    @ToString
    public String toString() {
        return PeriodFormat.getDefault().print(this);
    }

    public String toString(PeriodFormatter formatter) {
        // A null formatter falls back to the default format instead of failing.
        if (formatter == null) {
            return toString();
        }
        return formatter.print(this);
    }
}
