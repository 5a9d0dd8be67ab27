package com.bribefen.contourgrapher2d;

import com.bribefen.contours2d.ContourFuncInterface;
import com.bribefen.datagrapher2d.DataGrapher2D;
import com.bribefen.functionfield.DoubleField;
import com.bribefen.numberlabel.NumberLabel;
import com.bribefen.plotstuff2d.PlotStuff;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.MouseEvent;

/**
 * A DataGrapher2D for a contour map of f(x,y). Once data has been plotted, the bands between the
 * contour levels are shaded (lighter for higher levels) and a NumberLabel shows f under the
 * cursor. It adds no mouse listeners: the owner forwards its events. With mouse-drag zoom on, a
 * drag shows its rectangle and the release zooms to it; zoomByClickingAtCursor halves the view
 * about the cursor. A zoom writes the new bounds into the axes, the kept domain array (in place)
 * and the registered fields before the forwarding call returns.
 */
public class ContourGrapher2D extends DataGrapher2D {

    /** A drag smaller than this many pixels either way is a click and does not zoom. */
    private static final int MIN_DRAG = 4;
    /** Side in pixels of the cells the band shading is computed on. */
    private static final int CELL = 3;

    private double[] domainRange = null;
    private DoubleField xMinField, xMaxField, yMinField, yMaxField;
    private ContourFuncInterface func = null;
    private NumberLabel numberLabel = null;
    private double[] constants = null;
    private int numConstants = 0;
    private double funcMin = 0.0;
    private double funcMax = 0.0;
    /** True once plotData(PlotStuff[]) has given data, so f can be evaluated. */
    private boolean dataPlotted = false;
    private boolean usingMouseDragForZoom = false;
    private Point dragStart = null;
    private Point dragEnd = null;

    /**
     * Keeps the array {xMin, xMax, yMin, yMax, ...} and takes its first four entries as the
     * bounds; zooming writes into it.
     */
    public void setDomainRange(double[] domainRange) {
        this.domainRange = domainRange;
        xMin = domainRange[0];
        xMax = domainRange[1];
        yMin = domainRange[2];
        yMax = domainRange[3];
    }

    /**
     * Keeps the traces array by reference and draws its first numTraces entries.
     */
    public void plotData(PlotStuff[] plots) {
        this.plots = plots;
        dataPlotted = true;
        repaint();
    }

    public void setNumTraces(int numTraces) {
        this.numTraces = numTraces;
    }

    /**
     * Keeps the four fields a zoom and updateRegisteredObjects write the bounds into. The first
     * argument is not used (the callers pass null).
     */
    public void registerObjects(Object unused, DoubleField xMinField, DoubleField xMaxField, DoubleField yMinField, DoubleField yMaxField) {
        this.xMinField = xMinField;
        this.xMaxField = xMaxField;
        this.yMinField = yMinField;
        this.yMaxField = yMaxField;
    }

    /**
     * Writes the current bounds into the registered fields.
     */
    public void updateRegisteredObjects() {
        xMinField.setDoubleText(xMin);
        xMaxField.setDoubleText(xMax);
        yMinField.setDoubleText(yMin);
        yMaxField.setDoubleText(yMax);
    }

    public void setFunc(ContourFuncInterface func) {
        this.func = func;
    }

    public void setNumberLabel(NumberLabel numberLabel) {
        this.numberLabel = numberLabel;
    }

    /**
     * The contour levels, kept by reference; the first numConstants are used.
     */
    public void setConstants(double[] constants) {
        this.constants = constants;
    }

    public void setNumConstants(int numConstants) {
        this.numConstants = numConstants;
    }

    /**
     * The range of f over the domain, which the shading spans.
     */
    public void setFuncMinMax(double funcMin, double funcMax) {
        this.funcMin = funcMin;
        this.funcMax = funcMax;
    }

    public void setUsingMouseDragForZoom(boolean usingMouseDragForZoom) {
        this.usingMouseDragForZoom = usingMouseDragForZoom;
    }

    public void grapherMouseEntered(MouseEvent evt) {
        showFuncAt(evt);
    }

    public void grapherMouseMoved(MouseEvent evt) {
        showFuncAt(evt);
    }

    public void grapherMouseExited(MouseEvent evt) {
        numberLabel.setText("");
    }

    /**
     * Starts a zoom rectangle at the press when mouse-drag zoom is on.
     */
    public void mousePressed(MouseEvent evt) {
        dragStart = usingMouseDragForZoom ? evt.getPoint() : null;
        dragEnd = null;
    }

    /**
     * Moves the far corner of the zoom rectangle (starting one here if no press was forwarded).
     */
    public void mouseDragged(MouseEvent evt) {
        if (usingMouseDragForZoom) {
            if (dragStart == null) {
                dragStart = evt.getPoint();
            }
            dragEnd = evt.getPoint();
            repaint();
        }
    }

    /**
     * Zooms to the rectangle from the press to here, clipped to the plot area, if there was a
     * drag at least MIN_DRAG pixels wide and high.
     */
    public void mouseReleased(MouseEvent evt) {
        if (usingMouseDragForZoom && dragStart != null && dragEnd != null) {
            int x0 = clamp(Math.min(dragStart.x, evt.getX()), plotLeft(), plotRight());
            int x1 = clamp(Math.max(dragStart.x, evt.getX()), plotLeft(), plotRight());
            int y0 = clamp(Math.min(dragStart.y, evt.getY()), plotTop(), plotBottom());
            int y1 = clamp(Math.max(dragStart.y, evt.getY()), plotTop(), plotBottom());
            if (x1 - x0 >= MIN_DRAG && y1 - y0 >= MIN_DRAG) {
                zoomTo(getXVal(x0), getXVal(x1), getYVal(y1), getYVal(y0));
            }
        }
        dragStart = null;
        dragEnd = null;
        repaint();
    }

    /**
     * Zooms in by two about the cursor: the new view is half as wide and high, centred there.
     */
    public void zoomByClickingAtCursor(MouseEvent evt) {
        double x = getXVal(evt.getX());
        double y = getYVal(evt.getY());
        double halfWidth = (xMax - xMin)/4.0;
        double halfHeight = (yMax - yMin)/4.0;
        zoomTo(x - halfWidth, x + halfWidth, y - halfHeight, y + halfHeight);
    }

    private void zoomTo(double newXMin, double newXMax, double newYMin, double newYMax) {
        xMin = newXMin;
        xMax = newXMax;
        yMin = newYMin;
        yMax = newYMax;
        if (domainRange != null) {
            domainRange[0] = xMin;
            domainRange[1] = xMax;
            domainRange[2] = yMin;
            domainRange[3] = yMax;
        }
        updateRegisteredObjects();
        repaint();
    }

    private static int clamp(int v, int lo, int hi) {
        return Math.max(lo, Math.min(hi, v));
    }

    /**
     * Shows "f(x,y)=value" for the point under the cursor, with x and y to the pixel's precision.
     */
    private void showFuncAt(MouseEvent evt) {
        if (dataPlotted) {
            double x = getXVal(evt.getX());
            double y = getYVal(evt.getY());
            int decimals = Math.max(0, (int) Math.ceil(-Math.log10((xMax - xMin)/(plotRight() - plotLeft()))));
            String format = "%." + decimals + "f";
            numberLabel.setPreText("f(" + String.format(format, x) + "," + String.format(format, y) + ")=");
            numberLabel.setDoubleText(func.f(x, y));
        }
    }

    /**
     * Shades each cell by the highest level at or below f there, from light blue at f's minimum
     * to white at its maximum.
     */
    @Override
    protected void paintUnderGrid(Graphics2D g) {
        int n = constants == null ? 0 : Math.min(numConstants, constants.length);
        if (!dataPlotted || n < 1 || !(funcMax > funcMin)) {
            return;
        }
        for (int px = plotLeft(); px <= plotRight(); px += CELL) {
            for (int py = plotTop(); py <= plotBottom(); py += CELL) {
                double f = func.f(getXVal(px + CELL/2), getYVal(py + CELL/2));
                double level = funcMin;
                for (int k = 0; k < n; k++) {
                    if (constants[k] <= f && constants[k] > level) {
                        level = constants[k];
                    }
                }
                float t = (float) Math.min(1.0, (level - funcMin)/(funcMax - funcMin));
                g.setColor(new Color(0.78f + 0.22f*t, 0.85f + 0.15f*t, 1.0f));
                g.fillRect(px, py, Math.min(CELL, plotRight() - px + 1), Math.min(CELL, plotBottom() - py + 1));
            }
        }
    }

    /**
     * Adds the dashed zoom rectangle while a zoom drag is under way.
     */
    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        if (dragStart != null && dragEnd != null) {
            Graphics2D g2 = (Graphics2D) g.create();
            g2.setColor(axesColor);
            g2.setStroke(new BasicStroke(1f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f, new float[] {4f, 3f}, 0f));
            g2.drawRect(Math.min(dragStart.x, dragEnd.x), Math.min(dragStart.y, dragEnd.y),
                        Math.abs(dragEnd.x - dragStart.x), Math.abs(dragEnd.y - dragStart.y));
            g2.dispose();
        }
    }
}
