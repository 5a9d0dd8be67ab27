package com.bribefen.plotstuff2d;

import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.Path2D;

/**
 * Contour pieces as separate segments: points 2k and 2k+1 are the ends of segment k, as
 * Contours2D returns them.
 */
public class ContourPlot2D extends PlotStuff {

    @Override
    public void draw(Graphics2D g, AffineTransform toPixels) {
        prepare(g);
        Path2D.Double path = new Path2D.Double();
        for (int k = 0; 2*k + 1 < numPoints; k++) {
            path.moveTo(dataX[2*k], dataY[2*k]);
            path.lineTo(dataX[2*k + 1], dataY[2*k + 1]);
        }
        g.draw(toPixels.createTransformedShape(path));
    }
}
