/*
 * Integrates func between a and b by adaptive Simpson quadrature: integrate orders the ends, takes
 * one Simpson estimate over the whole interval and hands it to refine, which halves each interval
 * and recurses until the halves agree. Each call passes down the end and midpoint values it
 * already has, so a split costs two new evaluations of func, and the tolerance halves with each
 * split.
 */
package com.bribefen.integrator;

/**
 * Adaptive Simpson quadrature: an interval is halved until the two half-interval Simpson sums
 * agree with the whole-interval one to a tolerance relative to the first estimate.
 */
public class AdaptiveSimpson extends Integrator
{
    private static final double TOL = 1.e-10;
    private static final int MAX_DEPTH = 40;

    public double integrate()
    {
        double lo = Math.min(a, b);
        double hi = Math.max(a, b);
        if (lo == hi) {
            return 0.0;
        }
        double mid = 0.5*(lo + hi);
        double fLo = func.f(lo);
        double fMid = func.f(mid);
        double fHi = func.f(hi);
        double whole = (hi - lo)/6.0*(fLo + 4.0*fMid + fHi);
        // The tolerance is absolute while the first estimate is below 1 in size and relative above
        // that.
        double sum = refine(lo, hi, fLo, fMid, fHi, whole, TOL*Math.max(1.0, Math.abs(whole)), 0);
        return b < a ? -sum : sum;
    }

    private double refine(double lo, double hi, double fLo, double fMid, double fHi, double whole, double tol, int depth)
    {
        double mid = 0.5*(lo + hi);
        double leftMid = 0.5*(lo + mid);
        double rightMid = 0.5*(mid + hi);
        double fLeftMid = func.f(leftMid);
        double fRightMid = func.f(rightMid);
        double left = (mid - lo)/6.0*(fLo + 4.0*fLeftMid + fMid);
        double right = (hi - mid)/6.0*(fMid + 4.0*fRightMid + fHi);
        double diff = left + right - whole;
        // Stops when the halves agree within 15 times tol, at depth 40, or on a non-finite
        // difference, adding diff/15 as a Richardson correction.
        if (Math.abs(diff) <= 15.0*tol || depth >= MAX_DEPTH || !Double.isFinite(diff)) {
            return left + right + diff/15.0;
        }
        return refine(lo, mid, fLo, fLeftMid, fMid, left, 0.5*tol, depth + 1)
            + refine(mid, hi, fMid, fRightMid, fHi, right, 0.5*tol, depth + 1);
    }
}
