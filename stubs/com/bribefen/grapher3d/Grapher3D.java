/*
 * Stand-in for the maker's Java 3D grapher. The original was a Java 3D canvas with lights,
 * transparency, mouse rotation and zoom. This one is a plain Swing panel that paints its traces
 * with Java2D in one fixed oblique view of its domain box: the axes for the axes style, then each
 * trace in its colour as dots and lines. It has no lighting, transparency, hidden surfaces,
 * rotation or zoom; the settings for those are accepted and ignored.
 */
package com.bribefen.grapher3d;

import com.bribefen.plotstuff3d.PlotStuff3D;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;

import javax.swing.JPanel;

import javax.vecmath.Vector3d;
import javax.vecmath.Vector3f;

/**
 * Shows the first numTraces plots of the array last given to plotData, inside the domain box
 * (xMin, xMax, yMin, yMax, zMin, zMax; -3 to 3 on each axis until set). Each axis of the box is
 * stretched to the same size, x pointing to the lower left, y to the right and z up.
 *
 * <p>Axes styles: 1 crossed axes, 3 crossed axes and the xy plane, 4 crossed axes, the xy plane
 * and a grid on it. The axes cross at the origin, or at the nearest point of the box.
 */
public class Grapher3D extends JPanel {

    /** Grid lines per side of the xy plane in axes style 4. */
    private static final int GRID_LINES = 10;

    private double[] domainRange = {-3, 3, -3, 3, -3, 3};
    private PlotStuff3D[] traces;
    private int numTraces;
    private int axesStyle = 4;

    public Grapher3D() {
        setBackground(Color.white);
        setPreferredSize(new Dimension(350, 350));
    }

    /** The domain box (xMin, xMax, yMin, yMax, zMin, zMax), kept by reference. */
    public void setDomainRange(double[] domainRange) {
        this.domainRange = domainRange;
        repaint();
    }

    public double[] getDomainRange() {
        return domainRange;
    }

    /** How many traces, from the start of the plot array, are drawn. */
    public void setNumTraces(int numTraces) {
        this.numTraces = numTraces;
    }

    /** Shows the first numTraces plots of the array, kept by reference. */
    public void plotData(PlotStuff3D[] traces) {
        this.traces = traces;
        plotData();
    }

    /** Redraws the first numTraces plots of the array last given. */
    public void plotData() {
        for (int i = 0; i < shownTraces(); i++) {
            if (traces[i] != null) {
                traces[i].setGrapher(this);
            }
        }
        repaint();
    }

    /** 1 crossed axes, 3 with the xy plane, 4 with the xy plane and a grid. */
    public void setAxesStyle(int axesStyle) {
        this.axesStyle = axesStyle;
    }

    /** Rebuilds the axes for the axes style: here a repaint. */
    public void createAxes() {
        repaint();
    }

    /** Look only: ignored (the view is fixed). */
    public void setAutomaticallyZooming(boolean automaticallyZooming) {
    }

    /** Look only: ignored (traces are drawn in array order). */
    public void setUsingOrderTraces(boolean usingOrderTraces) {
    }

    /** Look only: ignored. */
    public void setLight1Color(Color color) {
    }

    /** Look only: ignored. */
    public void setLight1Direction(Vector3f direction) {
    }

    /** Look only: ignored. */
    public void setLight2Color(Color color) {
    }

    /** Look only: ignored. */
    public void setLight2Direction(Vector3f direction) {
    }

    /** Look only: ignored. */
    public void setLight3Enable(boolean enable) {
    }

    /** Look only: ignored (the view never rotates). */
    public void setResetInitialRotationTranslation(boolean reset) {
    }

    /**
     * The size of the scene for any plot: the diagonal of the domain box, as (xMax - xMin,
     * yMax - yMin, zMax - zMin); (1, 1, 1) if that has no length.
     */
    public Vector3d getZoomingTranslation(PlotStuff3D plot) {
        Vector3d diagonal = new Vector3d(side(0), side(1), side(2));
        double length = diagonal.length();
        return length > 0 && Double.isFinite(length) ? diagonal : new Vector3d(1, 1, 1);
    }

    /** The coordinate system as a plot: it draws nothing of its own. */
    public PlotStuff3D getCoordinateSystemBranchGroup() {
        return new PlotStuff3D();
    }

    /**
     * Stand-in hook for the plots: the screen position of a point in domain coordinates. Each
     * axis of the box is scaled to [-1, 1] and shown in the fixed oblique view.
     */
    public Point2D toScreen(double x, double y, double z) {
        double u = unit(0, x);
        double v = unit(1, y);
        double w = unit(2, z);
        double px = 0.8 * v - 0.45 * u;
        double py = 0.8 * w - 0.3 * u;
        double s = Math.min(getWidth(), getHeight()) / 2.7;
        return new Point2D.Double(getWidth() / 2.0 + s * px, getHeight() / 2.0 - s * py);
    }

    @Override
    protected void paintComponent(Graphics graphics) {
        super.paintComponent(graphics);
        Graphics2D g = (Graphics2D) graphics.create();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        paintAxes(g);
        for (int i = 0; i < shownTraces(); i++) {
            if (traces[i] != null) {
                traces[i].paint(g, this);
            }
        }
        g.dispose();
    }

    private void paintAxes(Graphics2D g) {
        if (axesStyle < 1) {
            return;
        }
        double[] r = domainRange;
        double ox = origin(0);
        double oy = origin(1);
        double oz = origin(2);
        g.setStroke(new BasicStroke(1));
        if (axesStyle >= 3) {
            Path2D.Double plane = new Path2D.Double();
            plane.moveTo(toScreen(r[0], r[2], oz).getX(), toScreen(r[0], r[2], oz).getY());
            plane.lineTo(toScreen(r[1], r[2], oz).getX(), toScreen(r[1], r[2], oz).getY());
            plane.lineTo(toScreen(r[1], r[3], oz).getX(), toScreen(r[1], r[3], oz).getY());
            plane.lineTo(toScreen(r[0], r[3], oz).getX(), toScreen(r[0], r[3], oz).getY());
            plane.closePath();
            g.setColor(new Color(235, 235, 235));
            g.fill(plane);
            g.setColor(Color.lightGray);
            if (axesStyle >= 4) {
                for (int k = 1; k < GRID_LINES; k++) {
                    double gx = r[0] + (r[1] - r[0]) * k / GRID_LINES;
                    double gy = r[2] + (r[3] - r[2]) * k / GRID_LINES;
                    g.draw(new Line2D.Double(toScreen(gx, r[2], oz), toScreen(gx, r[3], oz)));
                    g.draw(new Line2D.Double(toScreen(r[0], gy, oz), toScreen(r[1], gy, oz)));
                }
            }
            g.draw(plane);
        }
        g.setColor(Color.darkGray);
        axis(g, "x", toScreen(r[0], oy, oz), toScreen(r[1], oy, oz));
        axis(g, "y", toScreen(ox, r[2], oz), toScreen(ox, r[3], oz));
        axis(g, "z", toScreen(ox, oy, r[4]), toScreen(ox, oy, r[5]));
    }

    private static void axis(Graphics2D g, String name, Point2D from, Point2D to) {
        g.draw(new Line2D.Double(from, to));
        g.drawString(name, (float) to.getX() + 3, (float) to.getY() - 3);
    }

    /** The number of traces to draw, cut to the array. */
    private int shownTraces() {
        return traces == null ? 0 : Math.max(0, Math.min(numTraces, traces.length));
    }

    /** Length of the box along axis k (0 x, 1 y, 2 z). */
    private double side(int k) {
        return domainRange[2 * k + 1] - domainRange[2 * k];
    }

    /** Where the axes cross along axis k: 0, or the nearest end of the box. */
    private double origin(int k) {
        double lo = Math.min(domainRange[2 * k], domainRange[2 * k + 1]);
        double hi = Math.max(domainRange[2 * k], domainRange[2 * k + 1]);
        return Math.max(lo, Math.min(hi, 0));
    }

    /** Value c along axis k scaled so that the box runs from -1 to 1 (0 for a flat side). */
    private double unit(int k, double c) {
        double side = side(k);
        return side != 0 ? 2 * (c - domainRange[2 * k]) / side - 1 : 0;
    }
}
