package com.bribefen.functionfield;

import javax.swing.JTextField;

/**
 * A text field for a whole number (0, 1, 2, ...). hasError() marks any other text, blank
 * included, with the error colour of FunctionField.
 */
public class IntField extends JTextField
{
    /** The number in the text, -1 when it is not a whole number. */
    public int getIntVal()
    {
        try {
            int n = Integer.parseInt(getText().trim());
            return n < 0 ? -1 : n;
        } catch (NumberFormatException ex) {
            return -1;
        }
    }

    public void setIntText(int value)
    {
        setText(Integer.toString(value));
    }

    public boolean hasError()
    {
        if (getIntVal() >= 0) {
            return false;
        }
        setBackground(FunctionField.ERROR_COLOR);
        return true;
    }
}
