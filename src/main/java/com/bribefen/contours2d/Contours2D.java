/*
 * Samples contourFunc on a grid over domainRange, takes the finite min and max and picks the
 * levels, then passes each grid cell to contourCell. contourCell refines cells recursively and
 * sends segments to addSegment, which appends them to the shared data arrays. contourFunc and a
 * domainRange with at least four entries must be set before createContours, which reads both
 * unchecked. A run resets the count but not the arrays, and growing replaces them, so callers read
 * the arrays again after each run and use only the first getNumDataPoints() entries.
 */
package com.bribefen.contours2d;

/**
 * Level curves of a function of x and y over the rectangle {xMin, xMax, yMin, yMax} of the
 * domain range array. The function is sampled on a numXGridPoints by numYGridPoints grid; a cell
 * that a level crosses (or whose function is defined only in part of it) is halved in both
 * directions, up to maxNumCellDivisions times while the quarter area stays above areaTolerance.
 * Each final cell gets marching-squares segments, stored as points 2k and 2k+1 of the data
 * arrays with the level as Z. The levels are either numContours values spread evenly strictly
 * between the grid's min and max (the default) or the first numContours of the given array.
 */
public class Contours2D
{
    private ContourFuncInterface contourFunc = null;
    private double[] domainRange = null;
    private int numXGridPoints = 10;
    private int numYGridPoints = 10;
    private int maxNumCellDivisions = 0;
    private double areaTolerance = 0.0;
    private int numContours = 1;
    private boolean autoCalcContourConstants = true;
    private double[] contourConstants = new double[0];
    /**
     * Reused while its length still equals numContours, so a caller holding it from
     * getContourConstants() sees it rewritten by the next run.
     */
    private double[] autoContourConstants = new double[0];
    /**
     * The active levels and how many of them contourCell reads; set at each createContours().
     */
    private double[] levels = new double[0];
    private int numLevels = 0;
    /**
     * Taken over finite grid samples only; both are 0 when no sample is finite.
     */
    private double min = 0.0;
    private double max = 0.0;
    /**
     * Parallel arrays of segment endpoints, starting at 64 entries; addSegment doubles all three
     * together.
     */
    private double[] dataX = new double[64];
    private double[] dataY = new double[64];
    private double[] dataZ = new double[64];
    private int numDataPoints = 0;

    public void setContourFunc(ContourFuncInterface contourFunc)
    {
        this.contourFunc = contourFunc;
    }

    /**
     * Keeps the array; later changes to it apply to the next createContours().
     */
    public void setDomainRange(double[] domainRange)
    {
        this.domainRange = domainRange;
    }

    public void setDomainRange(int index, double value)
    {
        domainRange[index] = value;
    }

    public void setNumXGridPoints(int numXGridPoints)
    {
        this.numXGridPoints = numXGridPoints;
    }

    public void setNumYGridPoints(int numYGridPoints)
    {
        this.numYGridPoints = numYGridPoints;
    }

    public void setMaxNumCellDivisions(int maxNumCellDivisions)
    {
        this.maxNumCellDivisions = maxNumCellDivisions;
    }

    public void setAreaTolerance(double areaTolerance)
    {
        this.areaTolerance = areaTolerance;
    }

    public void setNumContours(int numContours)
    {
        this.numContours = numContours;
    }

    public void setAutoCalcContourConstants(boolean autoCalcContourConstants)
    {
        this.autoCalcContourConstants = autoCalcContourConstants;
    }

    /**
     * Keeps the array; its entries are read at each createContours().
     */
    public void setContourConstants(double[] contourConstants)
    {
        this.contourConstants = contourConstants;
    }

    public double[] getContourConstants()
    {
        // Returns the array itself, not a copy.
        return autoCalcContourConstants ? autoContourConstants : contourConstants;
    }

    public double getMin()
    {
        return min;
    }

    public double getMax()
    {
        return max;
    }

    public int getNumDataPoints()
    {
        return numDataPoints;
    }

    public double[] getDataX()
    {
        return dataX;
    }

    public double[] getDataY()
    {
        return dataY;
    }

    public double[] getDataZ()
    {
        return dataZ;
    }

    public double getDataX(int index)
    {
        return dataX[index];
    }

    public double getDataY(int index)
    {
        return dataY[index];
    }

    public void createContours()
    {
        int nx = numXGridPoints;
        int ny = numYGridPoints;
        double[] x = new double[nx];
        double[] y = new double[ny];
        for (int i = 0; i < nx; i++) {
            // For {-3, 3} and nx = 10 the spacing is 6/9, so x[0] = -3 and x[9] = 3, both ends
            // included.
            x[i] = domainRange[0] + i*(domainRange[1] - domainRange[0])/(nx - 1);
        }
        for (int j = 0; j < ny; j++) {
            y[j] = domainRange[2] + j*(domainRange[3] - domainRange[2])/(ny - 1);
        }

        double[][] f = new double[nx][ny];
        min = Double.POSITIVE_INFINITY;
        max = Double.NEGATIVE_INFINITY;
        for (int i = 0; i < nx; i++) {
            for (int j = 0; j < ny; j++) {
                f[i][j] = contourFunc.f(x[i], y[j]);
                // NaN and infinite samples are left out so that a pole or gap in the function does
                // not stretch the range.
                if (Double.isFinite(f[i][j])) {
                    min = Math.min(min, f[i][j]);
                    max = Math.max(max, f[i][j]);
                }
            }
        }
        // With no finite sample min is still +infinity and max -infinity, so both fall back to 0.
        if (min > max) {
            min = 0.0;
            max = 0.0;
        }

        if (autoCalcContourConstants) {
            if (autoContourConstants.length != numContours) {
                autoContourConstants = new double[numContours];
            }
            for (int k = 0; k < numContours; k++) {
                // With min 0, max 10 and numContours 4 the levels are 2, 4, 6, 8, which lie
                // strictly between min and max.
                autoContourConstants[k] = min + (k + 1)*(max - min)/(numContours + 1);
            }
            levels = autoContourConstants;
            numLevels = numContours;
        }
        else {
            levels = contourConstants;
            // A given array shorter than numContours limits the count to its length.
            numLevels = Math.min(numContours, contourConstants.length);
        }

        numDataPoints = 0;
        for (int i = 0; i < nx - 1; i++) {
            for (int j = 0; j < ny - 1; j++) {
                // Corners go bottom-left, bottom-right, top-right, top-left, the counterclockwise
                // order contourCell expects.
                contourCell(x[i], y[j], x[i + 1], y[j + 1], f[i][j], f[i + 1][j], f[i + 1][j + 1], f[i][j + 1], 0);
            }
        }
    }

    /**
     * Corner values go counterclockwise from (x0, y0).
     */
    private void contourCell(double x0, double y0, double x1, double y1, double f0, double f1, double f2, double f3, int depth)
    {
        double xm = 0.5*(x0 + x1);
        double ym = 0.5*(y0 + y1);
        // The centre sample feeds the crossing test, becomes a shared corner of all four quarters
        // and settles saddles.
        double fc = contourFunc.f(xm, ym);
        double[] v = {f0, f1, f2, f3, fc};

        int numFinite = 0;
        double lo = Double.POSITIVE_INFINITY;
        double hi = Double.NEGATIVE_INFINITY;
        for (double value : v) {
            if (Double.isFinite(value)) {
                numFinite++;
                lo = Math.min(lo, value);
                hi = Math.max(hi, value);
            }
        }
        if (numFinite == 0) {
            return;
        }
        // Any non-finite sample counts as a crossing, so cells at the edge of the defined region
        // are refined toward it.
        boolean crossed = numFinite < v.length;
        for (int k = 0; k < numLevels && !crossed; k++) {
            // The test is inclusive, so a level equal to a sample still counts as crossing.
            crossed = lo <= levels[k] && levels[k] <= hi;
        }
        if (!crossed) {
            return;
        }

        // A 1 by 1 cell has quarter area 0.25; with areaTolerance 0.25 it is not split, whatever
        // the depth.
        if (depth < maxNumCellDivisions && 0.25*(x1 - x0)*(y1 - y0) > areaTolerance) {
            double fBottom = contourFunc.f(xm, y0);
            double fRight = contourFunc.f(x1, ym);
            double fTop = contourFunc.f(xm, y1);
            double fLeft = contourFunc.f(x0, ym);
            // Each quarter keeps the counterclockwise corner order, and the edge midpoints are
            // shared, so neighbouring quarters see the same values.
            contourCell(x0, y0, xm, ym, f0, fBottom, fc, fLeft, depth + 1);
            contourCell(xm, y0, x1, ym, fBottom, f1, fRight, fc, depth + 1);
            contourCell(xm, ym, x1, y1, fc, fRight, f2, fTop, depth + 1);
            contourCell(x0, ym, xm, y1, fLeft, fc, fTop, f3, depth + 1);
            return;
        }

        // A cell still partly undefined at the finest level yields no segments.
        if (numFinite < v.length) {
            return;
        }
        double[] cx = {x0, x1, x1, x0};
        double[] cy = {y0, y0, y1, y1};
        double[] ex = new double[4];
        double[] ey = new double[4];
        for (int k = 0; k < numLevels; k++) {
            double level = levels[k];
            int numCrossings = 0;
            for (int e = 0; e < 4; e++) {
                int a = e;
                int b = (e + 1) % 4;
                // Edge e runs from corner e to corner (e + 1) % 4; the sides differ only when the
                // values differ, so the divisor is never zero. For values 1 and 3 and level 2, t =
                // 0.5.
                if ((v[a] >= level) != (v[b] >= level)) {
                    double t = (level - v[a])/(v[b] - v[a]);
                    ex[e] = cx[a] + t*(cx[b] - cx[a]);
                    ey[e] = cy[a] + t*(cy[b] - cy[a]);
                    numCrossings++;
                }
                else {
                    // NaN in ex marks an uncrossed edge; ey is then left stale but is read only
                    // with a crossed ex.
                    ex[e] = Double.NaN;
                }
            }
            // Side changes around a closed loop of four corners come in even numbers, so the count
            // is 0, 2 or 4.
            if (numCrossings == 2) {
                int first = -1;
                for (int e = 0; e < 4; e++) {
                    if (!Double.isNaN(ex[e])) {
                        if (first < 0) {
                            first = e;
                        }
                        else {
                            addSegment(ex[first], ey[first], ex[e], ey[e], level);
                        }
                    }
                }
            }
            else if (numCrossings == 4) {
                // Saddle: the center decides whether corners 0 and 2 are joined through it.
                if ((fc >= level) == (f0 >= level)) {
                    // Corners 0 and 2 are joined here, so the segments cut off corner 1 (edges 0
                    // and 1) and corner 3 (edges 2 and 3).
                    addSegment(ex[0], ey[0], ex[1], ey[1], level);
                    addSegment(ex[2], ey[2], ex[3], ey[3], level);
                }
                else {
                    // Otherwise corners 1 and 3 are joined, and the segments cut off corner 0
                    // (edges 3 and 0) and corner 2 (edges 1 and 2).
                    addSegment(ex[3], ey[3], ex[0], ey[0], level);
                    addSegment(ex[1], ey[1], ex[2], ey[2], level);
                }
            }
        }
    }

    private void addSegment(double xa, double ya, double xb, double yb, double level)
    {
        // A level equal to a corner value gives t = 1 on one edge and t = 0 on the next, both
        // ending at that corner, a zero-length segment.
        if (xa == xb && ya == yb) {
            return;
        }
        // Lengths stay even (64 times a power of two) and points are added in pairs, so checking
        // room for two suffices.
        if (numDataPoints + 2 > dataX.length) {
            dataX = java.util.Arrays.copyOf(dataX, 2*dataX.length);
            dataY = java.util.Arrays.copyOf(dataY, 2*dataY.length);
            dataZ = java.util.Arrays.copyOf(dataZ, 2*dataZ.length);
        }
        dataX[numDataPoints] = xa;
        dataY[numDataPoints] = ya;
        dataZ[numDataPoints] = level;
        dataX[numDataPoints + 1] = xb;
        dataY[numDataPoints + 1] = yb;
        dataZ[numDataPoints + 1] = level;
        numDataPoints += 2;
    }
}
