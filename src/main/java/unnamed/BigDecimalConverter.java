/*
 * Converts BigDecimal values to strings and back, passing null through unchanged; toModel throws
 * NumberFormatException when the string is not a valid number.
 */
package unnamed;

import java.math.BigDecimal;

public class BigDecimalConverter extends ModelConverter<String, BigDecimal> {
    @Override
    public String toData(BigDecimal model) {
        if (model == null) {
            return null;
        }
        return model.toString();
    }

    @Override
    public BigDecimal toModel(String data) {
        if (data == null) {
            return null;
        }
        return new BigDecimal(data);
    }
}
