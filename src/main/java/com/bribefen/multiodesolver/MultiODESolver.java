package com.bribefen.multiodesolver;

/**
 * Solves y' = f(t, y) for a system of the given dimension from (initialT, initialY) with fixed
 * steps of size h. Point 0 is the start and point k the state after k steps; subclasses supply
 * the step. The setters may be called in any order before solveODE().
 */
public abstract class MultiODESolver
{
    protected MultiDerivFuncAbstractClass func = null;
    protected int dimension = 1;
    protected double h = 0.1;
    protected double initialT = 0.0;
    protected double[] initialY = null;
    protected int numPoints = 2;
    protected double[][] yVals = null;

    public void setFunc(MultiDerivFuncAbstractClass func)
    {
        this.func = func;
    }

    public void setDimension(int dimension)
    {
        this.dimension = dimension;
    }

    public void setH(double h)
    {
        this.h = h;
    }

    public void setInitialT(double initialT)
    {
        this.initialT = initialT;
    }

    public void setInitialY(double[] initialY)
    {
        this.initialY = initialY;
    }

    public void setNumPoints(int numPoints)
    {
        this.numPoints = numPoints;
    }

    /**
     * Component of y at the given point.
     */
    public double getYVals(int component, int pointIndex)
    {
        return yVals[component][pointIndex];
    }

    public void solveODE()
    {
        if (yVals == null || yVals.length != dimension || yVals[0].length != numPoints) {
            yVals = new double[dimension][numPoints];
        }
        double[] y = new double[dimension];
        System.arraycopy(initialY, 0, y, 0, dimension);
        double t = initialT;
        for (int k = 0; k < numPoints; k++) {
            if (k > 0) {
                y = step(t, y);
                t = initialT + k*h;
            }
            for (int i = 0; i < dimension; i++) {
                yVals[i][k] = y[i];
            }
        }
    }

    /**
     * The state one step of size h after (t, y), as a new array of length dimension.
     */
    protected abstract double[] step(double t, double[] y);
}
