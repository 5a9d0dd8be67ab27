/*
 * Checks AdaptiveSimpson on sin over [0, π], where the integral is 2; swapping the limits gives
 * -2.
 */
package com.bribefen.integrator;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class AdaptiveSimpsonTest
{
    @Test
    void integratesSinSignedByDirection()
    {
        Integrator integrator = new AdaptiveSimpson();
        integrator.setFunc(new IntegratorFuncAbstractClass() {
            public double f(double x) { return Math.sin(x); }
        });
        integrator.setA(0.0);
        integrator.setB(Math.PI);
        assertEquals(2.0, integrator.integrate(), 1.e-9);
        integrator.setA(Math.PI);
        integrator.setB(0.0);
        assertEquals(-2.0, integrator.integrate(), 1.e-9);
    }
}
