/*
 * A Number that keeps its text and parses it on each conversion, so nothing is lost until a
 * primitive is requested. Equality and hashing use the text, so "1" and "1.0" are unequal.
 */
package unnamed;

import java.math.BigDecimal;

/**
 * A number backed by a string.
 */
public final class StringNumber extends Number {

    /**
     * The value is stored as a String.
     */
    public final String value;

    public StringNumber(String value) {
        this.value = value;
    }

    /**
     * Tries int, then a long narrowed to int, then BigDecimal. For example, "3000000000" fails as
     * int, parses as a long and wraps to -1294967296, while "2.7" reaches BigDecimal and gives 2.
     */
    @Override public int intValue() {
        try {
            return Integer.parseInt(value);

        } catch (NumberFormatException e) {
            // fall back to a long, then to BigDecimal
        }

        try {
            return (int) Long.parseLong(value);

        } catch (NumberFormatException ignored) {
        }
        // Text that BigDecimal cannot parse throws NumberFormatException here.
        return new BigDecimal(value).intValue();
    }

    @Override public long longValue() {
        try {
            return Long.parseLong(value);

        } catch (NumberFormatException e) {
            // Values beyond long or with a fraction go through BigDecimal, which drops the
            // fraction: "9.9" gives 9.
            return new BigDecimal(value).longValue();
        }
    }

    @Override public float floatValue() {
        return Float.parseFloat(value);
    }

    @Override public double doubleValue() {
        return Double.parseDouble(value);
    }

    @Override public String toString() {
        return value;
    }

    @Override public int hashCode() {
        return value.hashCode();
    }

    @Override public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof StringNumber) {
            StringNumber other = (StringNumber) obj;
            return this.value == other.value ||
                this.value.equals(other.value);
        }
        return false;
    }
}
