/*
 * Converts between BigInteger model values and their base-10 string form, passing null through
 * unchanged; an unparsable string makes toModel throw NumberFormatException.
 */
package unnamed;

import java.math.BigInteger;

/**
 * 将{@link BigInteger}与{@link String}互相转换
 */
public class BigIntegerConverter extends ModelConverter<String, BigInteger> {

    @Override
    public String toData(BigInteger value) {
        return (value == null) ? null : value.toString();
    }

    @Override
    public BigInteger toModel(String rawValue) {
        return (rawValue == null) ? null : new BigInteger(rawValue);
    }

}
