/*
 * Tests FunctionParser on evaluation with operator precedence, on symbolic derivatives, on
 * derivative text that parses back, and on simplified divergence and curl texts. Every case is
 * built through parsed.
 */
package com.bribefen.functionparser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;

class FunctionParserTest
{
    /**
     * The order matters: variables first, then the input text, then parseExpression, after which
     * evalFunc and computeDeriv work on the result.
     */
    private static FunctionParser parsed(String text, String... variables)
    {
        FunctionParser p = new FunctionParser();
        p.setVariables(variables);
        p.setFuncInput(text);
        p.parseExpression();
        return p;
    }

    @Test
    void precedenceAndUnaryMinus()
    {
        // "-x^2" at x = 3 gives -9, so unary minus binds looser than ^. "2^3^2" gives 2^9 = 512,
        // so ^ groups to the right. With no variables, evalFunc takes an empty array.
        assertEquals(-9, parsed("-x^2", "x").evalFunc(3), 1e-12);
        assertEquals(512, parsed("2^3^2").evalFunc(new double[0]), 1e-12);
        assertEquals(-5, parsed("1-2*3", "x").evalFunc(0), 1e-12);
        // "2^-1*x" at 1 gives 0.5, so the exponent -1 is taken before the multiplication.
        assertEquals(0.5, parsed("2^-1*x", "x").evalFunc(1), 1e-12);
        // log is base 10 (log 100 = 2) and ln(e) = 1, so the value is 2 + pi.
        assertEquals(2 + Math.PI, parsed("log(100)+ln(e)*pi", "x").evalFunc(0), 1e-12);
    }

    @Test
    void derivativeRules()
    {
        // Each rule is compared at x = 1.3 with the hand-derived derivative; for x^x that is
        // x^x*(ln x + 1).
        double x = 1.3;
        FunctionParser product = parsed("x*sin(x)", "x");
        FunctionParser quotient = parsed("x/(1+x^2)", "x");
        FunctionParser chain = parsed("exp(cos(x^2))", "x");
        FunctionParser power = parsed("x^x", "x");
        product.computeDeriv();
        quotient.computeDeriv();
        chain.computeDeriv();
        power.computeDeriv();
        assertEquals(Math.sin(x) + x * Math.cos(x), product.evalDeriv(x), 1e-12);
        assertEquals((1 - x * x) / Math.pow(1 + x * x, 2), quotient.evalDeriv(x), 1e-12);
        assertEquals(-Math.exp(Math.cos(x * x)) * Math.sin(x * x) * 2 * x, chain.evalDeriv(x),
            1e-12);
        assertEquals(Math.pow(x, x) * (Math.log(x) + 1), power.evalDeriv(x), 1e-12);
    }

    @Test
    void derivativeTextParsesBackAndJoins()
    {
        // The text from getDerivInput must parse back to the same values, and it must still hold
        // as one term when placed after "1-".
        FunctionParser f = parsed("t^t - cos(2*t)/sqrt(t) - t", "t");
        f.computeDeriv();
        FunctionParser back = parsed(f.getDerivInput(), "t");
        FunctionParser joined = parsed("1-" + f.getDerivInput(), "t");
        back.computeDeriv();
        // t takes the values 0.5, 1.25, 2.0 and 2.75, all positive, as sqrt(t) and t^t need.
        for (double t = 0.5; t < 3; t += 0.75) {
            assertEquals(f.evalDeriv(t), back.evalFunc(t), 1e-12);
            assertEquals(1 - f.evalDeriv(t), joined.evalFunc(t), 1e-12);
        }
        assertFalse(back.derivHasError());
    }

    /** Divergence and curl texts built as the Vector Field tab builds them. */
    private static String[] divAndCurl(String... field)
    {
        String[] xyz = {"x", "y", "z"};
        FunctionParser[] p = new FunctionParser[3];
        for (int i = 0; i < 3; i++) {
            p[i] = parsed(field[i], xyz);
            for (int j = 0; j < 3; j++) {
                p[i].computeDeriv(j);
            }
        }
        // With P, Q, R the three components and indices 0 x, 1 y, 2 z, this builds div =
        // P_x+Q_y+R_z and curl = (R_y-Q_z, P_z-R_x, Q_x-P_y).
        String[] joined = {
            p[0].getPartialDerivInput(0) + "+" + p[1].getPartialDerivInput(1) + "+"
                + p[2].getPartialDerivInput(2),
            p[2].getPartialDerivInput(1) + "-" + p[1].getPartialDerivInput(2),
            p[0].getPartialDerivInput(2) + "-" + p[2].getPartialDerivInput(0),
            p[1].getPartialDerivInput(0) + "-" + p[0].getPartialDerivInput(1)};
        // Each joined text is parsed again and simplified, so the returned strings are the
        // simplified forms.
        for (int k = 0; k < 4; k++) {
            FunctionParser s = parsed(joined[k], xyz);
            s.simplifyFunc();
            joined[k] = s.getFuncInput();
        }
        return new String[] {joined[0], "<" + joined[1] + " , " + joined[2] + " , " + joined[3] + ">"};
    }

    @Test
    void simplifyVectorFieldExamples()
    {
        // For (-y, x, 0) the divergence is 0 and the curl's z part is Q_x-P_y = 1-(-1) = 2.
        String[] rotation = divAndCurl("-y", "x", "0");
        assertEquals("0", rotation[0]);
        assertEquals("<0 , 0 , 2>", rotation[1]);
        // For (xy, yz, zx) the divergence is y+z+x, which is 7 at (1, 2, 4), and the curl is (0-y,
        // 0-z, 0-x).
        String[] product = divAndCurl("x*y", "y*z", "z*x");
        assertEquals(7, parsed(product[0], "x", "y", "z").evalFunc(1, 2, 4), 1e-12);
        assertEquals("<-y , -z , -x>", product[1]);
    }
}
