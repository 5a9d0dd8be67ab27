package com.bribefen.datagrapher2d;

import com.bribefen.plotstuff2d.PlotStuff;
import com.bribefen.plotstuff2d.PlotStuff2D;
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import javax.swing.JPanel;

/**
 * A panel that plots 2D data over [xMin,xMax] x [yMin,yMax], y growing upwards. The plot area is
 * the panel less the four pads, from pixel leftPad to width-1-rightPad across and topPad to
 * height-1-bottomPad down; the mapping is taken from the current size at each use, so it stays
 * right after setBounds. Axes style 5 draws a frame with grid lines, any other style the frame
 * only. Grid spacing 0 (the default) picks a round spacing from the range.
 */
public class DataGrapher2D extends JPanel {

    protected double xMin = -3.0;
    protected double xMax = 3.0;
    protected double yMin = -3.0;
    protected double yMax = 3.0;
    protected double xGridSpacing = 0.0;
    protected double yGridSpacing = 0.0;
    protected String xAxisTitle = "x";
    protected String yAxisTitle = "y";
    protected Color xAxisTitleColor = Color.black;
    protected Color yAxisTitleColor = Color.black;
    /** 11: inside the frame at the right end of the bottom edge; else centred below the frame. */
    protected int xAxisTitleLocation = 0;
    /** 21: inside the frame at the top of the left edge; else centred left of the frame. */
    protected int yAxisTitleLocation = 0;
    protected Color axesColor = Color.black;
    protected int axesStyle = 5;
    protected int leftPad = 0;
    protected int rightPad = 0;
    protected int topPad = 0;
    protected int bottomPad = 0;

    /** The traces, kept by reference; the first numTraces are drawn. */
    protected PlotStuff[] plots = null;
    protected int numTraces = 0;

    public void setXMin(double xMin) {
        this.xMin = xMin;
    }

    public void setXMax(double xMax) {
        this.xMax = xMax;
    }

    public void setYMin(double yMin) {
        this.yMin = yMin;
    }

    public void setYMax(double yMax) {
        this.yMax = yMax;
    }

    public void setXGridSpacing(double xGridSpacing) {
        this.xGridSpacing = xGridSpacing;
    }

    public void setYGridSpacing(double yGridSpacing) {
        this.yGridSpacing = yGridSpacing;
    }

    public void setXAxisTitle(String xAxisTitle) {
        this.xAxisTitle = xAxisTitle;
    }

    public void setYAxisTitle(String yAxisTitle) {
        this.yAxisTitle = yAxisTitle;
    }

    public void setXAxisTitleColor(Color xAxisTitleColor) {
        this.xAxisTitleColor = xAxisTitleColor;
    }

    public void setYAxisTitleColor(Color yAxisTitleColor) {
        this.yAxisTitleColor = yAxisTitleColor;
    }

    public void setXAxisTitleLocation(int xAxisTitleLocation) {
        this.xAxisTitleLocation = xAxisTitleLocation;
    }

    public void setYAxisTitleLocation(int yAxisTitleLocation) {
        this.yAxisTitleLocation = yAxisTitleLocation;
    }

    public void setAxesColor(Color axesColor) {
        this.axesColor = axesColor;
    }

    public void setAxesStyle(int axesStyle) {
        this.axesStyle = axesStyle;
    }

    public void setLeftPad(int leftPad) {
        this.leftPad = leftPad;
    }

    public void setRightPad(int rightPad) {
        this.rightPad = rightPad;
    }

    public void setTopPad(int topPad) {
        this.topPad = topPad;
    }

    public void setBottomPad(int bottomPad) {
        this.bottomPad = bottomPad;
    }

    /**
     * Call once after the properties are set: gives the panel its white plotting background.
     */
    public void init() {
        setBackground(Color.white);
        setOpaque(true);
        repaint();
    }

    /**
     * Makes plot the only trace and draws it.
     */
    public void plotData(PlotStuff2D plot) {
        plots = new PlotStuff[] {plot};
        numTraces = 1;
        repaint();
    }

    /**
     * Redraws with the current bounds and the traces' current data.
     */
    public void plotData() {
        repaint();
    }

    /**
     * The x coordinate of panel pixel column px.
     */
    public double getXVal(int px) {
        return xMin + (px - plotLeft())*(xMax - xMin)/(plotRight() - plotLeft());
    }

    /**
     * The y coordinate of panel pixel row py (rows count down, y up).
     */
    public double getYVal(int py) {
        return yMax - (py - plotTop())*(yMax - yMin)/(plotBottom() - plotTop());
    }

    protected int plotLeft() {
        return leftPad;
    }

    protected int plotRight() {
        return getWidth() - 1 - rightPad;
    }

    protected int plotTop() {
        return topPad;
    }

    protected int plotBottom() {
        return getHeight() - 1 - bottomPad;
    }

    /**
     * Maps plot coordinates to panel pixels; the inverse of getXVal/getYVal.
     */
    protected AffineTransform toPixels() {
        double sx = (plotRight() - plotLeft())/(xMax - xMin);
        double sy = (plotBottom() - plotTop())/(yMax - yMin);
        return new AffineTransform(sx, 0.0, 0.0, -sy, plotLeft() - xMin*sx, plotTop() + yMax*sy);
    }

    /**
     * Draws, in order, paintUnderGrid, the grid, the frame, the traces (clipped to the plot area)
     * and the axis titles.
     */
    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        Graphics2D g2 = (Graphics2D) g.create();
        int left = plotLeft(), right = plotRight(), top = plotTop(), bottom = plotBottom();
        paintUnderGrid(g2);

        if (axesStyle == 5) {
            g2.setColor(new Color(axesColor.getRed(), axesColor.getGreen(), axesColor.getBlue(), 50));
            double sx = xGridSpacing > 0.0 ? xGridSpacing : roundSpacing(xMax - xMin);
            for (long i = (long) Math.ceil(xMin/sx); xMin < xMax && i*sx <= xMax; i++) {
                int px = (int) Math.round(left + (i*sx - xMin)*(right - left)/(xMax - xMin));
                g2.drawLine(px, top, px, bottom);
            }
            double sy = yGridSpacing > 0.0 ? yGridSpacing : roundSpacing(yMax - yMin);
            for (long j = (long) Math.ceil(yMin/sy); yMin < yMax && j*sy <= yMax; j++) {
                int py = (int) Math.round(top + (yMax - j*sy)*(bottom - top)/(yMax - yMin));
                g2.drawLine(left, py, right, py);
            }
        }
        g2.setColor(axesColor);
        g2.drawRect(left, top, right - left, bottom - top);

        Graphics2D plotG = (Graphics2D) g2.create();
        plotG.clipRect(left, top, right - left + 1, bottom - top + 1);
        plotG.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        AffineTransform at = toPixels();
        for (int i = 0; plots != null && i < Math.min(numTraces, plots.length); i++) {
            plots[i].draw(plotG, at);
        }
        plotG.dispose();

        FontMetrics fm = g2.getFontMetrics();
        if (!xAxisTitle.isEmpty()) {
            g2.setColor(xAxisTitleColor);
            if (xAxisTitleLocation == 11) {
                g2.drawString(xAxisTitle, right - fm.stringWidth(xAxisTitle) - 3, bottom - fm.getDescent() - 2);
            }
            else {
                g2.drawString(xAxisTitle, (left + right - fm.stringWidth(xAxisTitle))/2, bottom + fm.getAscent() + 1);
            }
        }
        if (!yAxisTitle.isEmpty()) {
            g2.setColor(yAxisTitleColor);
            if (yAxisTitleLocation == 21) {
                g2.drawString(yAxisTitle, left + 3, top + fm.getAscent() + 1);
            }
            else {
                g2.drawString(yAxisTitle, left - fm.stringWidth(yAxisTitle) - 2, (top + bottom + fm.getAscent())/2);
            }
        }
        g2.dispose();
    }

    /**
     * Hook for drawing over the background before the grid; nothing here.
     */
    protected void paintUnderGrid(Graphics2D g) {
    }

    /**
     * A spacing of 1, 2 or 5 times a power of ten giving about five grid lines over range.
     */
    private static double roundSpacing(double range) {
        double step = Math.pow(10.0, Math.floor(Math.log10(range/5.0)));
        double ratio = range/5.0/step;
        return ratio >= 5.0 ? 5.0*step : ratio >= 2.0 ? 2.0*step : step;
    }
}
