package com.bribefen.functionfield;

import com.bribefen.functionparser.FunctionParser;

import java.awt.Color;

import javax.swing.JTextField;

/**
 * A text field for a constant expression such as "-3", "2*pi" or "pi/2". A blank field reads 0
 * without error; a text that does not parse, or whose value is not finite, is an error that
 * hasError() marks with getErrorColor().
 */
public class DoubleField extends JTextField
{
    private final FunctionParser parser = new FunctionParser();

    public Color getErrorColor()
    {
        return FunctionField.ERROR_COLOR;
    }

    /** The value of the text: 0 when blank, NaN when it does not parse. */
    public double getDoubleVal()
    {
        if (getText().isBlank()) {
            return 0;
        }
        parser.setFuncInput(getText());
        parser.parseExpression();
        return parser.evalFunc(new double[0]);
    }

    /** Writes the value whole and shows its start, where the leading digits are. */
    public void setDoubleText(double value)
    {
        setText(Double.toString(value));
        setCaretPosition(0);
    }

    public boolean hasError()
    {
        if (Double.isFinite(getDoubleVal())) {
            return false;
        }
        setBackground(FunctionField.ERROR_COLOR);
        return true;
    }
}
