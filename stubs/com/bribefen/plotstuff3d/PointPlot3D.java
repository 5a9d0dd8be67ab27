/*
 * Stand-in for the maker's Java 3D grapher: points. The original built 3D point geometry. This
 * one keeps the point arrays it is handed and Grapher3D draws them as dots, joined per the point
 * plot style.
 */
package com.bribefen.plotstuff3d;

import com.bribefen.grapher3d.Grapher3D;

import java.awt.Graphics2D;

/**
 * The first numPoints points of x, y, z as dots. Point plot style 0 draws the dots only, 1 also
 * joins them in order, 3 joins them in a closed loop.
 */
public class PointPlot3D extends PlotStuff3D {

    private int pointPlotStyle;

    /** 0 points, 1 points joined in order, 3 points joined in a closed loop. */
    public void setPointPlotStyle(int pointPlotStyle) {
        this.pointPlotStyle = pointPlotStyle;
    }

    @Override
    public void paint(Graphics2D g, Grapher3D view) {
        super.paint(g, view);
        if (pointPlotStyle == 1 || pointPlotStyle == 3) {
            polyline(g, view, numPoints, pointPlotStyle == 3);
        }
        int n = count(numPoints, x, y, z);
        for (int i = 0; i < n; i++) {
            dot(g, view, x[i], y[i], z[i]);
        }
    }
}
