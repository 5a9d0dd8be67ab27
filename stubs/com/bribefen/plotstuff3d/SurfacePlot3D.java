/*
 * Stand-in for the maker's Java 3D grapher: surfaces. The original built a shaded, coloured,
 * transparent 3D mesh. This one keeps the grid arrays it is handed and Grapher3D draws the grid
 * lines as a wireframe in the plot colour: no filling, gradient colours, shading or transparency.
 */
package com.bribefen.plotstuff3d;

import com.bribefen.grapher3d.Grapher3D;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;

/**
 * A surface on a grid: point [i][j] of x, y, z for i below numXPoints and j below numYPoints,
 * drawn as the lines of constant i and of constant j.
 */
public class SurfacePlot3D extends PlotStuff3D {

    private double[][] gridX, gridY, gridZ;
    private int numXPoints, numYPoints;
    private int numGradientColors = 1;
    private Color[] gradientColor;

    /** The grid coordinates, [i][j], kept by reference. */
    public void setData(double[][] x, double[][] y, double[][] z) {
        gridX = x;
        gridY = y;
        gridZ = z;
    }

    public void setNumXPoints(int numXPoints) {
        this.numXPoints = numXPoints;
    }

    public void setNumYPoints(int numYPoints) {
        this.numYPoints = numYPoints;
    }

    /** Both grid counts: numXPoints along the first index, numYPoints along the second. */
    public void setNumPoints(int numXPoints, int numYPoints) {
        setNumXPoints(numXPoints);
        setNumYPoints(numYPoints);
    }

    public void setNumGradientColors(int numGradientColors) {
        this.numGradientColors = numGradientColors;
    }

    public int getNumGradientColors() {
        return numGradientColors;
    }

    /** Gradient colours, kept by reference; look only (the wireframe uses the plot colour). */
    public void setGradientColor(Color[] gradientColor) {
        this.gradientColor = gradientColor;
    }

    /** Sets one gradient colour, making room for it if needed; look only. */
    public void setGradientColor(int index, Color color) {
        if (gradientColor == null || gradientColor.length <= index) {
            Color[] grown = new Color[Math.max(numGradientColors, index + 1)];
            if (gradientColor != null) {
                System.arraycopy(gradientColor, 0, grown, 0, gradientColor.length);
            }
            gradientColor = grown;
        }
        gradientColor[index] = color;
    }

    /** Look only: ignored. */
    public void setSurfacePlotStyle(int surfacePlotStyle) {
    }

    /** Look only: ignored. */
    public void setSyncTransparency(boolean syncTransparency) {
    }

    /** Look only: ignored. */
    public void setTransparencyBlendTechnique(int transparencyBlendTechnique) {
    }

    /** Look only: ignored (the wireframe uses the plot colour). */
    public void setWireframeColor(Color wireframeColor) {
    }

    /** Look only: ignored. */
    public void setWireframeTransparency(float wireframeTransparency) {
    }

    @Override
    public void paint(Graphics2D g, Grapher3D view) {
        super.paint(g, view);
        g.setStroke(new BasicStroke(1));
        int ni = count(numXPoints, gridX, gridY, gridZ);
        for (int i = 0; i < ni; i++) {
            int nj = count(numYPoints, gridX[i], gridY[i], gridZ[i]);
            for (int j = 0; j < nj; j++) {
                if (j + 1 < nj) {
                    line(g, view, gridX[i][j], gridY[i][j], gridZ[i][j],
                            gridX[i][j + 1], gridY[i][j + 1], gridZ[i][j + 1]);
                }
                if (i + 1 < ni && j < count(numYPoints, gridX[i + 1], gridY[i + 1], gridZ[i + 1])) {
                    line(g, view, gridX[i][j], gridY[i][j], gridZ[i][j],
                            gridX[i + 1][j], gridY[i + 1][j], gridZ[i + 1][j]);
                }
            }
        }
    }

    /** The count, cut to the shortest array; 0 if any array is missing. */
    private static int count(int count, double[][]... arrays) {
        int n = count;
        for (double[][] a : arrays) {
            n = a == null ? 0 : Math.min(n, a.length);
        }
        return Math.max(0, n);
    }
}
