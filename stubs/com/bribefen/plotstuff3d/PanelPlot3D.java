/*
 * Stand-in for the maker's Java 3D grapher: panels (the line integral's rectangles and
 * trapezoids). The original built shaded, transparent 3D quads. This one keeps the corner arrays
 * it is handed and Grapher3D draws each panel's outline in the plot colour.
 */
package com.bribefen.plotstuff3d;

import com.bribefen.grapher3d.Grapher3D;

import java.awt.Graphics2D;

/**
 * Four-sided panels, one per array index: panel i is the quad corner1, corner2, corner3, corner4
 * (each given as x, y, z arrays, kept by reference).
 */
public class PanelPlot3D extends PlotStuff3D {

    private final double[][] cornerX = new double[4][];
    private final double[][] cornerY = new double[4][];
    private final double[][] cornerZ = new double[4][];
    private int numPanels;

    public void setCorner1(double[] x, double[] y, double[] z) {
        setCorner(0, x, y, z);
    }

    public void setCorner2(double[] x, double[] y, double[] z) {
        setCorner(1, x, y, z);
    }

    public void setCorner3(double[] x, double[] y, double[] z) {
        setCorner(2, x, y, z);
    }

    public void setCorner4(double[] x, double[] y, double[] z) {
        setCorner(3, x, y, z);
    }

    public void setNumPanels(int numPanels) {
        this.numPanels = numPanels;
    }

    private void setCorner(int k, double[] x, double[] y, double[] z) {
        cornerX[k] = x;
        cornerY[k] = y;
        cornerZ[k] = z;
    }

    @Override
    public void paint(Graphics2D g, Grapher3D view) {
        super.paint(g, view);
        int n = numPanels;
        for (int k = 0; k < 4; k++) {
            n = count(n, cornerX[k], cornerY[k], cornerZ[k]);
        }
        for (int i = 0; i < n; i++) {
            for (int k = 0; k < 4; k++) {
                int m = (k + 1) % 4;
                line(g, view, cornerX[k][i], cornerY[k][i], cornerZ[k][i],
                        cornerX[m][i], cornerY[m][i], cornerZ[m][i]);
            }
        }
    }
}
