package com.bribefen.findroot;

/**
 * Newton's method for f(x) = rightSide. findRoot stops when |f(x) - rightSide| is at most fTol;
 * hasError() is true when that takes more than maxIter steps or the derivative is zero or not
 * finite at some iterate.
 */
public class Newton
{
    private FindRootFuncInterface func = null;
    private double rightSide = 0.0;
    private double fTol = 1.e-10;
    private int maxIter = 20;
    private double root = 0.0;
    private boolean error = false;

    public void setFunc(FindRootFuncInterface func)
    {
        this.func = func;
    }

    public void setRightSide(double rightSide)
    {
        this.rightSide = rightSide;
    }

    public void setFTol(double fTol)
    {
        this.fTol = fTol;
    }

    public void setMaxIter(int maxIter)
    {
        this.maxIter = maxIter;
    }

    public double getRoot()
    {
        return root;
    }

    public boolean hasError()
    {
        return error;
    }

    public void findRoot(double x0)
    {
        double x = x0;
        error = true;
        for (int i = 0; i <= maxIter; i++) {
            double residual = func.f(x) - rightSide;
            if (Math.abs(residual) <= fTol) {
                error = false;
                break;
            }
            double slope = func.fdot(x);
            if (i == maxIter || slope == 0.0 || !Double.isFinite(slope)) {
                break;
            }
            x -= residual/slope;
        }
        root = x;
    }
}
