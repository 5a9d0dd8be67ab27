package com.bribefen.multiodesolver;

/**
 * The right side y' = f(t, y) of a system of ODEs that a MultiODESolver solves.
 */
public abstract class MultiDerivFuncAbstractClass
{
    public abstract double[] f(double t, double[] y);
}
