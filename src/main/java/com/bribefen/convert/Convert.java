package com.bribefen.convert;

/**
 * Numeric conversions.
 */
public class Convert
{
    /**
     * The int nearest to x, halves rounded up.
     */
    public static int toRoundedInt(double x)
    {
        return (int) Math.round(x);
    }
}
