/*
 * Stand-in for the maker's Java 3D grapher: curves. The original built a 3D line strip. This one
 * keeps the point arrays it is handed and Grapher3D draws them as a polyline in the plot colour.
 */
package com.bribefen.plotstuff3d;

import com.bribefen.grapher3d.Grapher3D;

import java.awt.Graphics2D;

/**
 * A curve through the first numPoints points of x, y, z, joined in order.
 */
public class CurvePlot3D extends PlotStuff3D {

    @Override
    public void paint(Graphics2D g, Grapher3D view) {
        super.paint(g, view);
        polyline(g, view, numPoints, false);
    }
}
