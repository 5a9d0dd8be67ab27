/*
 * Stand-in for the maker's Java 3D grapher: arrows. The original built shaded 3D arrows with a
 * cone head. This one keeps the base points and vectors it is handed and Grapher3D draws each
 * arrow as a line from base to base + vector with a flat two-stroke head at the tip.
 */
package com.bribefen.plotstuff3d;

import com.bribefen.grapher3d.Grapher3D;

import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;

/**
 * Arrows: arrow i runs from basePoint[i] to basePoint[i] + directionVector[i] (each [x, y, z]).
 * The arrays are kept by reference; without setNumArrows every arrow they hold is drawn.
 */
public class ArrowPlot3D extends PlotStuff3D {

    /** Length of the drawn head strokes in pixels. */
    private static final double HEAD = 8;

    private double[][] basePoint;
    private double[][] directionVector;
    private int numArrows = -1;

    /** Base points, [arrow][x, y, z], kept by reference. */
    public void setBasePoint(double[][] basePoint) {
        this.basePoint = basePoint;
    }

    /** Vectors from the base points, [arrow][x, y, z], kept by reference. */
    public void setDirectionVector(double[][] directionVector) {
        this.directionVector = directionVector;
    }

    public void setNumArrows(int numArrows) {
        this.numArrows = numArrows;
    }

    /** Look only: ignored (the head is drawn at a fixed screen size). */
    public void setHeadHeight(double headHeight) {
    }

    /** Look only: ignored. */
    public void setHeadRadius(double headRadius) {
    }

    @Override
    public void paint(Graphics2D g, Grapher3D view) {
        super.paint(g, view);
        if (basePoint == null || directionVector == null) {
            return;
        }
        int n = Math.min(basePoint.length, directionVector.length);
        if (numArrows >= 0) {
            n = Math.min(n, numArrows);
        }
        for (int i = 0; i < n; i++) {
            double[] b = basePoint[i];
            double[] v = directionVector[i];
            if (b == null || v == null || b.length < 3 || v.length < 3) {
                continue;
            }
            Point2D from = screen(view, b[0], b[1], b[2]);
            Point2D tip = screen(view, b[0] + v[0], b[1] + v[1], b[2] + v[2]);
            if (from == null || tip == null) {
                continue;
            }
            g.draw(new Line2D.Double(from, tip));
            double dx = from.getX() - tip.getX();
            double dy = from.getY() - tip.getY();
            double len = Math.hypot(dx, dy);
            if (len > 0) {
                double ux = dx / len * HEAD;
                double uy = dy / len * HEAD;
                double c = Math.cos(Math.PI / 6);
                double s = Math.sin(Math.PI / 6);
                g.draw(new Line2D.Double(tip.getX(), tip.getY(),
                        tip.getX() + c * ux - s * uy, tip.getY() + s * ux + c * uy));
                g.draw(new Line2D.Double(tip.getX(), tip.getY(),
                        tip.getX() + c * ux + s * uy, tip.getY() - s * ux + c * uy));
            }
        }
    }
}
