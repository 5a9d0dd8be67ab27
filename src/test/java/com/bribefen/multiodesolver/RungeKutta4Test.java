/*
 * Checks a single RK4 step of size 0.1 for the rotation field y' = (-y1, y0, 0), started from (1,
 * 0, 0).
 */
package com.bribefen.multiodesolver;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class RungeKutta4Test
{
    @Test
    void oneStepOfRotationField()
    {
        MultiODESolver solver = new RungeKutta4();
        solver.setFunc(new MultiDerivFuncAbstractClass() {
            public double[] f(double t, double[] y) { return new double[] {-y[1], y[0], 0.0}; }
        });
        solver.setInitialT(0.0);
        solver.setH(0.1);
        // Two points hold the start and one step; getYVals takes (component, point index).
        solver.setNumPoints(2);
        solver.setDimension(3);
        solver.setInitialY(new double[] {1.0, 0.0, 0.0});
        solver.solveODE();
        assertEquals(1.0, solver.getYVals(0, 0));
        // On this linear field RK4 matches the Taylor series up to h^4: 1-h²/2+h⁴/24 =
        // 0.9950041667 and h-h³/6 = 0.0998333333.
        assertEquals(0.99500417, solver.getYVals(0, 1), 1.e-8);
        assertEquals(0.09983333, solver.getYVals(1, 1), 1.e-8);
        assertEquals(0.0, solver.getYVals(2, 1));
    }
}
