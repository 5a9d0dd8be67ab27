/*
 * Checks how DataGrapher2D turns pixel positions into data values, with the pads taken off each
 * edge. Ranges, pads and bounds are set before init, and a later setBounds changes the mapping
 * without another init.
 */
package com.bribefen.datagrapher2d;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * Pixel-to-coordinate mapping at the plot-area corners, before and after a resize.
 */
public class DataGrapher2DTest {

    @Test
    public void cornersMapToBoundsAfterInitAndResize() {
        DataGrapher2D grapher = new DataGrapher2D();
        grapher.setXMin(0.0);
        grapher.setXMax(1.0);
        grapher.setYMin(0.0);
        grapher.setYMax(1.0);
        grapher.setLeftPad(1);
        grapher.setRightPad(1);
        grapher.setTopPad(1);
        grapher.setBottomPad(1);
        // A width of 150 with one pixel of pad on each side puts xMin at column 1 and xMax at
        // column 148.
        grapher.setBounds(20, 0, 150, 150);
        grapher.init();
        assertEquals(0.0, grapher.getXVal(1), 1e-12);
        assertEquals(1.0, grapher.getXVal(148), 1e-12);
        // Rows count downward, so the top row gives yMax and the bottom row gives yMin.
        assertEquals(1.0, grapher.getYVal(1), 1e-12);
        assertEquals(0.0, grapher.getYVal(148), 1e-12);

        grapher.setBounds(20, 37, 150, 75);
        assertEquals(1.0, grapher.getXVal(148), 1e-12);
        assertEquals(1.0, grapher.getYVal(1), 1e-12);
        assertEquals(0.0, grapher.getYVal(73), 1e-12);
        // With height 75 the bottom row is 73, so row 37 lies halfway: (37-1)/(73-1) = 0.5, which
        // gives y = 0.5.
        assertEquals(0.5, grapher.getYVal(37), 1e-12);
    }
}
