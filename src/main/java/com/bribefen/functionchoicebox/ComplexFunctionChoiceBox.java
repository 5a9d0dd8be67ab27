package com.bribefen.functionchoicebox;

import javax.swing.JComboBox;
import javax.swing.text.JTextComponent;

/**
 * A menu of the functions the function parser knows. The first entry only names the menu; each
 * other entry is a call with empty parentheses, such as "sin()", ready to be inserted into a field.
 */
public class ComplexFunctionChoiceBox extends JComboBox<String> {

    private static final String[] FUNCTIONS = {
        "sin", "cos", "tan", "asin", "acos", "atan", "sinh", "cosh", "tanh",
        "exp", "ln", "log", "sqrt", "abs"
    };

    public ComplexFunctionChoiceBox() {
        addItem("Functions");
        for (String function : FUNCTIONS) {
            addItem(function + "()");
        }
    }

    /**
     * Inserts the chosen function at the field's caret (replacing any selected text) and shows
     * the menu name again. Does nothing when the field is null or the first entry is chosen.
     */
    public void setFunctionString(JTextComponent field) {
        if (field == null || getSelectedIndex() < 1) {
            return;
        }
        field.replaceSelection((String) getSelectedItem());
        setSelectedIndex(0);
    }

}
