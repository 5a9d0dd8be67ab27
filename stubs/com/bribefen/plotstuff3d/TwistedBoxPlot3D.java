/*
 * Stand-in for the maker's Java 3D grapher: twisted boxes (the flow animation's box). The
 * original built shaded 3D solids with their own axes. This one keeps the corner arrays it is
 * handed and Grapher3D draws each box's twelve edges in the plot colour.
 */
package com.bribefen.plotstuff3d;

import com.bribefen.grapher3d.Grapher3D;

import java.awt.Color;
import java.awt.Graphics2D;

/**
 * Boxes of any shape given by eight corners each, [box][corner] in x, y, z: corners 0-3 go round
 * the bottom face, 4-7 round the top face in the same order. The arrays are kept by reference.
 */
public class TwistedBoxPlot3D extends PlotStuff3D {

    private double[][] boxX, boxY, boxZ;
    private int numBoxes;

    /** The corners, [box][8 corners], kept by reference. */
    public void setData(double[][] x, double[][] y, double[][] z) {
        boxX = x;
        boxY = y;
        boxZ = z;
    }

    public void setNumBoxes(int numBoxes) {
        this.numBoxes = numBoxes;
    }

    /** Look only: ignored. */
    public void setAxesColor(Color axesColor) {
    }

    /** Look only: ignored. */
    public void setAxesTransparency(float axesTransparency) {
    }

    @Override
    public void paint(Graphics2D g, Grapher3D view) {
        super.paint(g, view);
        if (boxX == null || boxY == null || boxZ == null) {
            return;
        }
        int n = Math.min(numBoxes, Math.min(boxX.length, Math.min(boxY.length, boxZ.length)));
        for (int i = 0; i < n; i++) {
            if (count(8, boxX[i], boxY[i], boxZ[i]) == 8) {
                hexahedron(g, view, boxX[i], boxY[i], boxZ[i]);
            }
        }
    }
}
