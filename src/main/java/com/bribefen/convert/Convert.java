package com.bribefen.convert;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Numeric conversions.
 */
public class Convert
{
    private static final int DECIMALS = 5;

    /**
     * The int nearest to x, halves rounded up.
     */
    public static int toRoundedInt(double x)
    {
        return (int) Math.round(x);
    }

    /**
     * x rounded to five decimals, trailing zeros dropped: "5", "1.73205". NaN and infinities as
     * Double.toString writes them.
     */
    public static String toRoundedString(double x)
    {
        if (Double.isNaN(x) || Double.isInfinite(x)) {
            return Double.toString(x);
        }
        return BigDecimal.valueOf(x).setScale(DECIMALS, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }
}
