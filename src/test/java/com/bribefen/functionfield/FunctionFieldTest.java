/*
 * Tests that setText parses the field's text and reports errors through hasError and the error
 * background colour.
 */
package com.bribefen.functionfield;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class FunctionFieldTest
{
    @Test
    void parseErrorMarksFunctionField()
    {
        FunctionField field = new FunctionField();
        // The variables are set before setText so that x and y are known names.
        field.getParser().setVariables(new String[] {"x", "y"});
        field.setText("sin(x*y");
        assertTrue(field.hasError());
        assertEquals(field.getErrorColor(), field.getBackground());
        // An unknown function name is an error in the same way as the unclosed bracket above.
        field.setText("foo(x)");
        assertTrue(field.hasError());
        field.setText("sin(x*y)");
        assertFalse(field.hasError());
    }

    @Test
    void doubleFieldReadsConstantBlankAndBadText()
    {
        // DoubleField accepts constant expressions only. "2*pi" evaluates to 2π, a blank reads as
        // 0 without error, and a variable such as x is an error.
        DoubleField field = new DoubleField();
        field.setText("2*pi");
        assertFalse(field.hasError());
        assertEquals(2 * Math.PI, field.getDoubleVal(), 1e-15);
        field.setText(" ");
        assertFalse(field.hasError());
        assertEquals(0, field.getDoubleVal());
        field.setText("2*x");
        assertTrue(field.hasError());
        assertEquals(field.getErrorColor(), field.getBackground());
    }
}
