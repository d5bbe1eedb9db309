/*
 * Maps Java value types to Cupboard field converters that store them in SQLite columns and read
 * them back from a Cursor. A static table, filled once at class load, keys each converter by
 * Class, and getConverter looks types up there. Each nested converter pairs a column type with a
 * read from a cursor index and a write into ContentValues under a column name.
 */
package unnamed;

import nl.qbusict.cupboard.Cupboard;

import android.content.ContentValues;
import android.database.Cursor;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Date;
import java.util.HashMap;

import nl.qbusict.cupboard.convert.EntityConverter.ColumnType;
import nl.qbusict.cupboard.convert.FieldConverter;

import static nl.qbusict.cupboard.convert.EntityConverter.ColumnType.BLOB;
import static nl.qbusict.cupboard.convert.EntityConverter.ColumnType.INTEGER;
import static nl.qbusict.cupboard.convert.EntityConverter.ColumnType.REAL;
import static nl.qbusict.cupboard.convert.EntityConverter.ColumnType.TEXT;

/**
 * Provides the built-in field converters for common value types.
 */
public class ConverterRegistry implements ConverterProvider {
    /**
     * The map is public and static, so entries put here from anywhere are seen by every instance.
     * Capacity 25 gives a 32-slot table whose 0.75 load threshold is 24, above the 19 entries
     * added below, so filling it needs no resize.
     */
    public static HashMap<Type, FieldConverter<?>> converters = new HashMap<Type, FieldConverter<?>>(25);

    static {
        // Primitive and wrapper classes are distinct Class keys, so each needs its own entry to
        // resolve.
        converters.put(BigDecimal.class, new BigDecimalConverter());
        converters.put(BigInteger.class, new BigIntegerConverter());
        converters.put(String.class, new StringConverter());
        converters.put(int.class, new IntegerConverter());
        converters.put(Integer.class, new IntegerConverter());
        converters.put(float.class, new FloatConverter());
        converters.put(Float.class, new FloatConverter());
        converters.put(short.class, new ShortConverter());
        converters.put(Short.class, new ShortConverter());
        converters.put(double.class, new DoubleConverter());
        converters.put(Double.class, new DoubleConverter());
        converters.put(long.class, new LongConverter());
        converters.put(Long.class, new LongConverter());
        converters.put(byte.class, new ByteConverter());
        converters.put(Byte.class, new ByteConverter());
        converters.put(byte[].class, new ByteArrayConverter());
        converters.put(boolean.class, new BooleanConverter());
        converters.put(Boolean.class, new BooleanConverter());
        converters.put(Date.class, new DateConverter());
    }

    @Override
    public FieldConverter<?> getConverter(Cupboard context, Type type) {
        // Only plain classes are looked up; a parameterized type such as List<String> gets null,
        // as does any class without an entry.
        if (type instanceof Class) {
            return converters.get(type);
        } else
            return null;
    }

    public static class BigDecimalConverter implements FieldConverter<BigDecimal> {
        @Override
        public ColumnType getColumnType() {
            // TEXT keeps the exact decimal digits that a REAL column's binary floating point could
            // round.
            return TEXT;
        }

        @Override
        public BigDecimal fromCursorValue(Cursor cursor, int index) {
            return new BigDecimal(cursor.getString(index));
        }

        @Override
        public void toContentValue(BigDecimal entity, String column, ContentValues values) {
            // toPlainString avoids exponent notation, so a value of 1E+3 is stored as "1000"
            // rather than "1E+3".
            values.put(column, entity.toPlainString());
        }
    }

    public static class BigIntegerConverter implements FieldConverter<BigInteger> {
        @Override
        public ColumnType getColumnType() {
            // TEXT keeps every digit of values wider than the 64-bit integers an SQLite INTEGER
            // column can hold.
            return TEXT;
        }

        @Override
        public BigInteger fromCursorValue(Cursor cursor, int index) {
            // The text is parsed with the BigInteger string constructor, the inverse of the
            // toString used on write.
            return new BigInteger(cursor.getString(index));
        }

        @Override
        public void toContentValue(BigInteger entity, String column, ContentValues values) {
            values.put(column, entity.toString());
        }
    }

    public static class StringConverter implements FieldConverter<String> {
        @Override
        public ColumnType getColumnType() {
            return TEXT;
        }

        @Override
        public String fromCursorValue(Cursor cursor, int index) {
            return cursor.getString(index);
        }

        @Override
        public void toContentValue(String entity, String column, ContentValues values) {
            values.put(column, entity);
        }
    }

    public static class IntegerConverter implements FieldConverter<Integer> {
        @Override
        public ColumnType getColumnType() {
            return INTEGER;
        }

        @Override
        public Integer fromCursorValue(Cursor cursor, int index) {
            return cursor.getInt(index);
        }

        @Override
        public void toContentValue(Integer entity, String column, ContentValues values) {
            values.put(column, entity);
        }
    }

    public static class FloatConverter implements FieldConverter<Float> {
        @Override
        public ColumnType getColumnType() {
            return REAL;
        }

        @Override
        public Float fromCursorValue(Cursor cursor, int index) {
            return cursor.getFloat(index);
        }

        @Override
        public void toContentValue(Float entity, String column, ContentValues values) {
            values.put(column, entity);
        }
    }

    public static class ShortConverter implements FieldConverter<Short> {
        @Override
        public ColumnType getColumnType() {
            return REAL;
        }

        @Override
        public Short fromCursorValue(Cursor cursor, int index) {
            return cursor.getShort(index);
        }

        @Override
        public void toContentValue(Short entity, String column, ContentValues values) {
            values.put(column, entity);
        }
    }

    public static class DoubleConverter implements FieldConverter<Double> {
        @Override
        public ColumnType getColumnType() {
            return REAL;
        }

        @Override
        public Double fromCursorValue(Cursor cursor, int index) {
            return cursor.getDouble(index);
        }

        @Override
        public void toContentValue(Double entity, String column, ContentValues values) {
            values.put(column, entity);
        }
    }

    public static class LongConverter implements FieldConverter<Long> {
        @Override
        public ColumnType getColumnType() {
            // SQLite INTEGER columns hold signed values of up to 64 bits, so every long fits.
            return INTEGER;
        }

        @Override
        public Long fromCursorValue(Cursor cursor, int index) {
            return cursor.getLong(index);
        }

        @Override
        public void toContentValue(Long entity, String column, ContentValues values) {
            values.put(column, entity);
        }
    }

    public static class ByteConverter implements FieldConverter<Byte> {
        @Override
        public ColumnType getColumnType() {
            return INTEGER;
        }

        @Override
        public Byte fromCursorValue(Cursor cursor, int index) {
            // The stored int is cast down to its low 8 bits, so 300 reads back as 44 and 200 as
            // -56.
            return (byte) cursor.getInt(index);
        }

        @Override
        public void toContentValue(Byte entity, String column, ContentValues values) {
            values.put(column, entity);
        }
    }

    public static class ByteArrayConverter implements FieldConverter<byte[]> {
        @Override
        public ColumnType getColumnType() {
            return BLOB;
        }

        @Override
        public byte[] fromCursorValue(Cursor cursor, int index) {
            return cursor.getBlob(index);
        }

        @Override
        public void toContentValue(byte[] entity, String column, ContentValues values) {
            values.put(column, entity);
        }
    }

    public static class BooleanConverter implements FieldConverter<Boolean> {
        @Override
        public ColumnType getColumnType() {
            return INTEGER;
        }

        @Override
        public Boolean fromCursorValue(Cursor cursor, int index) {
            // Only an integer value of exactly 1 reads as true; 0, 2 or any other number reads as
            // false.
            try {
                return cursor.getInt(index) == 1;
            } catch (NumberFormatException e) {
                return Boolean.valueOf("true".equals(cursor.getString(index)));
            }
        }

        @Override
        public void toContentValue(Boolean entity, String column, ContentValues values) {
            values.put(column, entity);
        }
    }

    public static class DateConverter implements FieldConverter<Date> {
        @Override
        public ColumnType getColumnType() {
            return INTEGER;
        }

        @Override
        public Date fromCursorValue(Cursor cursor, int index) {
            // The column holds epoch milliseconds, the value getTime writes below, so a round trip
            // keeps millisecond precision.
            return new Date(cursor.getLong(index));
        }

        @Override
        public void toContentValue(Date entity, String column, ContentValues values) {
            // getTime gives milliseconds since the epoch, so a Date one second after the epoch is
            // stored as 1000.
            values.put(column, entity.getTime());
        }
    }
}
