package com.bribefen.integrator;

/**
 * A definite integral of func from a to b; subclasses supply the quadrature rule.
 */
public abstract class Integrator
{
    protected IntegratorFuncAbstractClass func = null;
    protected double a = 0.0;
    protected double b = 1.0;

    public void setFunc(IntegratorFuncAbstractClass func)
    {
        this.func = func;
    }

    public void setA(double a)
    {
        this.a = a;
    }

    public void setB(double b)
    {
        this.b = b;
    }

    /**
     * The integral from a to b, negative of the one from b to a when b < a.
     */
    public abstract double integrate();
}
