/*
 * Tests Newton on f(x) = rightSide. A helper wraps lambdas for f and its derivative in
 * FindRootFuncInterface and fixes the same settings for every case.
 */
package com.bribefen.findroot;

import static org.junit.jupiter.api.Assertions.*;

import java.util.function.DoubleUnaryOperator;
import org.junit.jupiter.api.Test;

class NewtonTest
{
    /**
     * Each solver has a tolerance of 1e-10 on f and at most 10 iterations, so a run that does not
     * settle ends with an error.
     */
    private static Newton newton(DoubleUnaryOperator f, DoubleUnaryOperator fdot, double rightSide)
    {
        Newton newton = new Newton();
        newton.setFunc(new FindRootFuncInterface() {
            public double f(double x) { return f.applyAsDouble(x); }
            public double fdot(double x) { return fdot.applyAsDouble(x); }
        });
        newton.setRightSide(rightSide);
        newton.setFTol(1.e-10);
        newton.setMaxIter(10);
        return newton;
    }

    @Test
    void findsRootOfFEqualsRightSide()
    {
        // x^2 = 2, started at 1, converges to sqrt(2).
        Newton n = newton(x -> x*x, x -> 2*x, 2.0);
        n.findRoot(1.0);
        assertFalse(n.hasError());
        assertEquals(Math.sqrt(2.0), n.getRoot(), 1.e-10);
    }

    @Test
    void reportsZeroOrInfiniteDerivativeAndNoConvergence()
    {
        // The start 0 makes the derivative 2x zero, so no Newton step can be taken.
        Newton zeroSlope = newton(x -> x*x, x -> 2*x, 2.0);
        zeroSlope.findRoot(0.0);
        assertTrue(zeroSlope.hasError());

        // The derivative of cbrt, 1/(3*cbrt(x^2)), is infinite at the start 0.
        Newton infiniteSlope = newton(Math::cbrt, x -> 1.0/(3.0*Math.cbrt(x*x)), 1.0);
        infiniteSlope.findRoot(0.0);
        assertTrue(infiniteSlope.hasError());

        // x^2 = -1 has no real root, so the iteration never meets the tolerance.
        Newton noRoot = newton(x -> x*x, x -> 2*x, -1.0);
        noRoot.findRoot(1.0);
        assertTrue(noRoot.hasError());
    }
}
