/*
 * Stand-in for the maker's Java 3D grapher: contour segments. The original built 3D line
 * geometry. This one keeps the point arrays it is handed and Grapher3D draws each pair of points
 * as a segment in the plot colour.
 */
package com.bribefen.plotstuff3d;

import com.bribefen.grapher3d.Grapher3D;

import java.awt.Graphics2D;

/**
 * Contour segments: of the first numPoints points of x, y, z, points 2k and 2k+1 are the ends of
 * segment k.
 */
public class ContourPlot3D extends PlotStuff3D {

    @Override
    public void paint(Graphics2D g, Grapher3D view) {
        super.paint(g, view);
        int n = count(numPoints, x, y, z);
        for (int i = 0; i + 1 < n; i += 2) {
            line(g, view, x[i], y[i], z[i], x[i + 1], y[i + 1], z[i + 1]);
        }
    }
}
