package com.bribefen.myclasses;

/**
 * The machine epsilon of double: the gap between 1.0 and the next larger double.
 */
public class MachineEpsilon
{
    public static double getEpsilon()
    {
        return Math.ulp(1.0);
    }
}
