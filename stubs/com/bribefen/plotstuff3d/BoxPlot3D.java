/*
 * Stand-in for the maker's Java 3D grapher: upright boxes (the double integral's boxes). The
 * original built shaded, transparent 3D boxes. This one keeps the corner arrays it is handed and
 * Grapher3D draws each box's twelve edges in the plot colour.
 */
package com.bribefen.plotstuff3d;

import com.bribefen.grapher3d.Grapher3D;

import java.awt.Color;
import java.awt.Graphics2D;

/**
 * Upright boxes, one per array index: box i has as bottom face the rectangle from its corner to
 * its opposite base corner (at the corner's z) and as top face the rectangle from above its
 * corner to its opposite top corner (at that corner's z). All nine arrays are kept by reference.
 */
public class BoxPlot3D extends PlotStuff3D {

    private double[] cornerX, cornerY, cornerZ;
    private double[] baseX, baseY, baseZ;
    private double[] topX, topY, topZ;
    private int numBoxes;

    public void setCornerX(double[] cornerX) {
        this.cornerX = cornerX;
    }

    public void setCornerY(double[] cornerY) {
        this.cornerY = cornerY;
    }

    public void setCornerZ(double[] cornerZ) {
        this.cornerZ = cornerZ;
    }

    public void setOppositeBaseCornerX(double[] oppositeBaseCornerX) {
        baseX = oppositeBaseCornerX;
    }

    public void setOppositeBaseCornerY(double[] oppositeBaseCornerY) {
        baseY = oppositeBaseCornerY;
    }

    public void setOppositeBaseCornerZ(double[] oppositeBaseCornerZ) {
        baseZ = oppositeBaseCornerZ;
    }

    public void setOppositeTopCornerX(double[] oppositeTopCornerX) {
        topX = oppositeTopCornerX;
    }

    public void setOppositeTopCornerY(double[] oppositeTopCornerY) {
        topY = oppositeTopCornerY;
    }

    public void setOppositeTopCornerZ(double[] oppositeTopCornerZ) {
        topZ = oppositeTopCornerZ;
    }

    public void setNumBoxes(int numBoxes) {
        this.numBoxes = numBoxes;
    }

    /** Look only: ignored. */
    public void setSurfacePlotStyle(int surfacePlotStyle) {
    }

    /** Look only: ignored. */
    public void setSyncTransparency(boolean syncTransparency) {
    }

    /** Look only: ignored (the edges use the plot colour). */
    public void setWireframeColor(Color wireframeColor) {
    }

    /** Puts the rectangle from (x0, y0) to (x1, y1) at height z into corners from..from+3. */
    private static void corners(double[] cx, double[] cy, double[] cz, int from,
            double x0, double y0, double x1, double y1, double z) {
        double[] xs = {x0, x1, x1, x0};
        double[] ys = {y0, y0, y1, y1};
        for (int k = 0; k < 4; k++) {
            cx[from + k] = xs[k];
            cy[from + k] = ys[k];
            cz[from + k] = z;
        }
    }

    @Override
    public void paint(Graphics2D g, Grapher3D view) {
        super.paint(g, view);
        int n = count(numBoxes, cornerX, cornerY, cornerZ, baseX, baseY, topX, topY, topZ);
        double[] cx = new double[8];
        double[] cy = new double[8];
        double[] cz = new double[8];
        for (int i = 0; i < n; i++) {
            corners(cx, cy, cz, 0, cornerX[i], cornerY[i], baseX[i], baseY[i], cornerZ[i]);
            corners(cx, cy, cz, 4, cornerX[i], cornerY[i], topX[i], topY[i], topZ[i]);
            hexahedron(g, view, cx, cy, cz);
        }
    }
}
