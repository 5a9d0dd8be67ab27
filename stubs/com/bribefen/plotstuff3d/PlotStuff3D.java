/*
 * Stand-in for the maker's Java 3D grapher (plot side). The original built Java 3D geometry for
 * each trace. This one only keeps what the panels hand it (arrays by reference, counts, colour,
 * size) and lets Grapher3D draw it as dots and lines with Java2D. It has no lighting,
 * transparency, shading, gradient colouring or hidden-surface removal.
 */
package com.bribefen.plotstuff3d;

import com.bribefen.grapher3d.Grapher3D;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;

/**
 * One trace for Grapher3D: the settings every plot shares and the drawing helpers the plot classes
 * use. A bare PlotStuff3D draws nothing; Grapher3D hands one out as its coordinate system.
 *
 * <p>With scaling on and a data box set (setMinMax), each coordinate maps linearly from the data
 * box onto the grapher box (setGrapherMinMax) when painted; otherwise coordinates are drawn as
 * given. Look-only settings (transparency, gradient colouring, lights) are accepted and ignored.
 */
public class PlotStuff3D {

    protected Color plotColor = Color.black;
    protected int plotSize = 1;
    /** Count of points (contour, curve and point plots). */
    protected int numPoints;
    /** Point coordinates (contour, curve and point plots), kept by reference. */
    protected double[] x, y, z;

    private boolean usingScaling;
    private boolean usingAutomaticZooming;
    private double[] minMax;
    private double[] grapherMinMax;
    private final double[] scale = {1, 1, 1};
    private final double[] offset = {0, 0, 0};
    private Grapher3D grapher;

    /** Rebuilds the trace from its data: the grapher showing it repaints. */
    public void generateGeometryAndAppearance() {
        if (grapher != null) {
            grapher.repaint();
        }
    }

    /** Takes new coordinates for the same counts: the grapher showing it repaints. */
    public void updateGeometry() {
        generateGeometryAndAppearance();
    }

    public void setPlotColor(Color plotColor) {
        this.plotColor = plotColor;
    }

    /** Line width, or dot size for points. */
    public void setPlotSize(int plotSize) {
        this.plotSize = plotSize;
    }

    /** Look only: ignored. */
    public void setTransparency(float transparency) {
    }

    /** Look only: ignored. */
    public void setUsingGradientColoring(boolean usingGradientColoring) {
    }

    /** Look only: ignored. */
    public void setUsingLightsAndShading(boolean usingLightsAndShading) {
    }

    public void setNumPoints(int numPoints) {
        this.numPoints = numPoints;
    }

    public int getNumPoints() {
        return numPoints;
    }

    /** Point coordinates (contour, curve and point plots), kept by reference. */
    public void setData(double[] x, double[] y, double[] z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** Scale to fit window: with it on, the data box maps onto the grapher box. */
    public void setUsingScaling(boolean usingScaling) {
        this.usingScaling = usingScaling;
    }

    /** The data box that scaling maps from. */
    public void setMinMax(double minX, double maxX, double minY, double maxY, double minZ, double maxZ) {
        minMax = new double[] {minX, maxX, minY, maxY, minZ, maxZ};
    }

    /** The grapher box that scaling maps onto (xMin, xMax, yMin, yMax, zMin, zMax), kept by reference. */
    public void setGrapherMinMax(double[] grapherMinMax) {
        this.grapherMinMax = grapherMinMax;
    }

    public void setUsingAutomaticZooming(boolean usingAutomaticZooming) {
        this.usingAutomaticZooming = usingAutomaticZooming;
    }

    public boolean isUsingAutomaticZooming() {
        return usingAutomaticZooming;
    }

    /**
     * Computes the map from the data box onto the grapher box; the identity while scaling is off
     * or either box is missing. A flat data side maps to the middle of the grapher side.
     */
    public void computeScalingFactors() {
        for (int k = 0; k < 3; k++) {
            scale[k] = 1;
            offset[k] = 0;
            if (usingScaling && minMax != null && grapherMinMax != null && grapherMinMax.length >= 6) {
                double from = minMax[2 * k + 1] - minMax[2 * k];
                double to = grapherMinMax[2 * k + 1] - grapherMinMax[2 * k];
                scale[k] = from != 0 ? to / from : 0;
                offset[k] = from != 0 ? grapherMinMax[2 * k] - scale[k] * minMax[2 * k]
                        : (grapherMinMax[2 * k] + grapherMinMax[2 * k + 1]) / 2;
            }
        }
    }

    /**
     * Stand-in hook: Grapher3D calls this for each plot it shows, so that later geometry changes
     * repaint it.
     */
    public void setGrapher(Grapher3D grapher) {
        this.grapher = grapher;
    }

    /**
     * Stand-in hook: Grapher3D calls this to draw the trace in the plot colour. The base class
     * computes the scaling and draws nothing; the plot classes draw through
     * {@link #line} and {@link #dot}.
     */
    public void paint(Graphics2D g, Grapher3D view) {
        computeScalingFactors();
        g.setColor(plotColor != null ? plotColor : Color.black);
        g.setStroke(new BasicStroke(Math.max(1, plotSize)));
    }

    /** Screen position of a data point after scaling, or null if it is not finite. */
    protected Point2D screen(Grapher3D view, double px, double py, double pz) {
        Point2D p = view.toScreen(scale[0] * px + offset[0], scale[1] * py + offset[1],
                scale[2] * pz + offset[2]);
        return Double.isFinite(p.getX()) && Double.isFinite(p.getY()) ? p : null;
    }

    /** Draws the segment between two data points; skipped if either is not finite. */
    protected void line(Graphics2D g, Grapher3D view, double x1, double y1, double z1,
            double x2, double y2, double z2) {
        Point2D a = screen(view, x1, y1, z1);
        Point2D b = screen(view, x2, y2, z2);
        if (a != null && b != null) {
            g.draw(new Line2D.Double(a, b));
        }
    }

    /** Draws a dot of the plot size at a data point. */
    protected void dot(Graphics2D g, Grapher3D view, double px, double py, double pz) {
        Point2D p = screen(view, px, py, pz);
        if (p != null) {
            double d = plotSize + 3;
            g.fill(new Ellipse2D.Double(p.getX() - d / 2, p.getY() - d / 2, d, d));
        }
    }

    /**
     * Draws the first count points of x, y, z joined in order (closing the loop if asked); does
     * nothing while the arrays are missing.
     */
    protected void polyline(Graphics2D g, Grapher3D view, int count, boolean closed) {
        int n = count(count, x, y, z);
        for (int i = 0; i + 1 < n; i++) {
            line(g, view, x[i], y[i], z[i], x[i + 1], y[i + 1], z[i + 1]);
        }
        if (closed && n > 2) {
            line(g, view, x[n - 1], y[n - 1], z[n - 1], x[0], y[0], z[0]);
        }
    }

    /**
     * Draws the edges of a six-sided box from its eight corners: 0-3 the bottom face in order
     * around it, 4-7 the top face in the same order.
     */
    protected void hexahedron(Graphics2D g, Grapher3D view, double[] cx, double[] cy, double[] cz) {
        for (int i = 0; i < 4; i++) {
            int j = (i + 1) % 4;
            line(g, view, cx[i], cy[i], cz[i], cx[j], cy[j], cz[j]);
            line(g, view, cx[i + 4], cy[i + 4], cz[i + 4], cx[j + 4], cy[j + 4], cz[j + 4]);
            line(g, view, cx[i], cy[i], cz[i], cx[i + 4], cy[i + 4], cz[i + 4]);
        }
    }

    /** The count, cut to the shortest array; 0 if any array is missing. */
    protected static int count(int count, double[]... arrays) {
        int n = count;
        for (double[] a : arrays) {
            n = a == null ? 0 : Math.min(n, a.length);
        }
        return Math.max(0, n);
    }
}
