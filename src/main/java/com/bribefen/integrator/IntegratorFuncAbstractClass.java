package com.bribefen.integrator;

/**
 * The integrand an Integrator integrates.
 */
public abstract class IntegratorFuncAbstractClass
{
    public abstract double f(double x);
}
