package com.bribefen.findroot;

/**
 * A function of one variable and its derivative, as Newton's method needs them.
 */
public interface FindRootFuncInterface
{
    public double f(double x);

    public double fdot(double x);
}
