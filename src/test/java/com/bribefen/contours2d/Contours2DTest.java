/*
 * Contours x²+y² on a 7 by 7 grid with cell subdivision capped at 2. A fixed level of 1 must trace
 * the unit circle, and automatic levels must fall strictly between the sampled minimum and
 * maximum.
 */
package com.bribefen.contours2d;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class Contours2DTest
{
    private static Contours2D paraboloid(double[] domain)
    {
        Contours2D contours = new Contours2D();
        contours.setContourFunc((x, y) -> x*x + y*y);
        contours.setDomainRange(domain);
        contours.setNumXGridPoints(7);
        contours.setNumYGridPoints(7);
        contours.setMaxNumCellDivisions(2);
        contours.setAreaTolerance(1.e-15);
        return contours;
    }

    @Test
    void levelOneLiesOnUnitCircle()
    {
        Contours2D contours = paraboloid(new double[] {-3, 3, -3, 3});
        contours.setAutoCalcContourConstants(false);
        contours.setNumContours(1);
        contours.setContourConstants(new double[] {1.0});
        contours.createContours();

        int n = contours.getNumDataPoints();
        // Points come in pairs, one pair per segment, so the count is even.
        assertTrue(n > 0 && n % 2 == 0);
        double length = 0.0;
        for (int i = 0; i < n; i++) {
            assertEquals(1.0, Math.hypot(contours.getDataX(i), contours.getDataY(i)), 0.01);
            assertEquals(1.0, contours.getDataZ()[i]);
            if (i % 2 == 1) {
                length += Math.hypot(contours.getDataX(i) - contours.getDataX(i - 1), contours.getDataY(i) - contours.getDataY(i - 1));
            }
        }
        // The summed segment lengths must come within 2% of the circumference 2π.
        assertEquals(2*Math.PI, length, 0.02*2*Math.PI);
    }

    @Test
    void automaticLevelsLieStrictlyBetweenMinAndMax()
    {
        Contours2D contours = paraboloid(new double[] {-1, 1, -1, 1});
        contours.setNumContours(5);
        contours.createContours();

        // On [-1,1] the 7-point grid includes 0, so the minimum is exactly 0 at the centre and the
        // maximum is 2 at the corners.
        assertEquals(0.0, contours.getMin());
        assertEquals(2.0, contours.getMax(), 1.e-12);
        double[] levels = contours.getContourConstants();
        assertEquals(5, levels.length);
        for (double level : levels) {
            assertTrue(contours.getMin() < level && level < contours.getMax());
        }
        assertTrue(contours.getNumDataPoints() > 0);
    }
}
