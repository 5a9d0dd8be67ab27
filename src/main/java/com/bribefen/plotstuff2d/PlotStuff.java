package com.bribefen.plotstuff2d;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;

/**
 * Data for one trace of a 2D grapher: x and y arrays, the number of points to use, a colour, a
 * size and a style. The arrays are kept by reference, so an owner can change them in place and
 * just ask the grapher to redraw. Subclasses decide how the points are drawn.
 */
public abstract class PlotStuff {

    protected double[] dataX = null;
    protected double[] dataY = null;
    protected int numPoints = 0;
    protected Color plotColor = Color.black;
    /** Line width in pixels, or the marker radius for point markers. */
    protected int plotSize = 1;
    /** 1 = point markers, 2 = a line from point to point. */
    protected int plotStyle = 2;

    public void setDataX(double[] dataX) {
        this.dataX = dataX;
    }

    public void setDataY(double[] dataY) {
        this.dataY = dataY;
    }

    public void setNumPoints(int numPoints) {
        this.numPoints = numPoints;
    }

    public void setPlotColor(Color plotColor) {
        this.plotColor = plotColor;
    }

    public void setPlotSize(int plotSize) {
        this.plotSize = plotSize;
    }

    public void setPlotStyle(int plotStyle) {
        this.plotStyle = plotStyle;
    }

    /**
     * Draws the first numPoints points; toPixels maps plot coordinates to panel pixels.
     */
    public abstract void draw(Graphics2D g, AffineTransform toPixels);

    /**
     * Sets the colour and a round stroke plotSize pixels wide.
     */
    protected void prepare(Graphics2D g) {
        g.setColor(plotColor);
        g.setStroke(new BasicStroke(plotSize, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
    }
}
