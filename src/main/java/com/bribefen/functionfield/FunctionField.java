package com.bribefen.functionfield;

import com.bribefen.functionparser.FunctionParser;

import java.awt.Color;

import javax.swing.JTextField;

/**
 * A text field for a function of the variables set on its parser. hasError() parses the current
 * text; a bad or empty text turns the background to getErrorColor(). The panels set the
 * background back themselves.
 */
public class FunctionField extends JTextField
{
    /** The marking colour of all three field kinds. */
    static final Color ERROR_COLOR = new Color(255, 153, 153);

    private final FunctionParser parser = new FunctionParser();

    public FunctionParser getParser()
    {
        return parser;
    }

    public Color getErrorColor()
    {
        return ERROR_COLOR;
    }

    public boolean hasError()
    {
        parser.setFuncInput(getText());
        parser.parseExpression();
        if (parser.hasError()) {
            setBackground(ERROR_COLOR);
            return true;
        }
        return false;
    }
}
