/*
 * Supplies the step for MultiODESolver with the classic fourth-order Runge-Kutta method, combining
 * four slopes weighted 1:2:2:1.
 */
package com.bribefen.multiodesolver;

/**
 * The classic fourth-order Runge-Kutta method.
 */
public class RungeKutta4 extends MultiODESolver
{
    protected double[] step(double t, double[] y)
    {
        double[] k1 = func.f(t, y);
        double[] k2 = func.f(t + 0.5*h, offset(y, k1, 0.5*h));
        double[] k3 = func.f(t + 0.5*h, offset(y, k2, 0.5*h));
        double[] k4 = func.f(t + h, offset(y, k3, h));
        double[] next = new double[dimension];
        for (int i = 0; i < dimension; i++) {
            next[i] = y[i] + h/6.0*(k1[i] + 2.0*k2[i] + 2.0*k3[i] + k4[i]);
        }
        return next;
    }

    private double[] offset(double[] y, double[] slope, double dt)
    {
        // A new array each time, so y stays unchanged for the later trial states and the final
        // sum.
        double[] result = new double[dimension];
        for (int i = 0; i < dimension; i++) {
            result[i] = y[i] + dt*slope[i];
        }
        return result;
    }
}
