package com.bribefen.contours2d;

/**
 * A function of x and y whose level curves Contours2D traces.
 */
public interface ContourFuncInterface
{
    public double f(double x, double y);
}
