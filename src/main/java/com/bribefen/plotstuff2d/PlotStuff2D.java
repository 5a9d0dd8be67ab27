package com.bribefen.plotstuff2d;

import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;

/**
 * A trace of points: style 1 draws a filled dot of radius plotSize at each point, style 2 a line
 * through the points in order.
 */
public class PlotStuff2D extends PlotStuff {

    @Override
    public void draw(Graphics2D g, AffineTransform toPixels) {
        prepare(g);
        if (plotStyle == 1) {
            Point2D p = new Point2D.Double();
            for (int i = 0; i < numPoints; i++) {
                toPixels.transform(new Point2D.Double(dataX[i], dataY[i]), p);
                g.fill(new Ellipse2D.Double(p.getX() - plotSize, p.getY() - plotSize, 2*plotSize + 1, 2*plotSize + 1));
            }
        }
        else if (numPoints > 1) {
            Path2D.Double path = new Path2D.Double();
            path.moveTo(dataX[0], dataY[0]);
            for (int i = 1; i < numPoints; i++) {
                path.lineTo(dataX[i], dataY[i]);
            }
            g.draw(toPixels.createTransformedShape(path));
        }
    }
}
