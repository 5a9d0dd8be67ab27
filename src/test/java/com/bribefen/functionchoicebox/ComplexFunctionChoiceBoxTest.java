/*
 * Checks that ComplexFunctionChoiceBox inserts the selected entry's text at the caret of the given
 * text field.
 */
package com.bribefen.functionchoicebox;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.swing.JTextField;
import org.junit.jupiter.api.Test;

class ComplexFunctionChoiceBoxTest {

    @Test
    void insertsChosenFunctionAtCaretAndIgnoresNull() {
        ComplexFunctionChoiceBox box = new ComplexFunctionChoiceBox();
        JTextField field = new JTextField("x+y");
        // Caret 2 sits after "x+", so "sin()" lands before "y".
        field.setCaretPosition(2);
        box.setSelectedItem("sin()");
        box.setFunctionString(field);
        assertEquals("x+sin()y", field.getText());

        box.setSelectedItem("ln()");
        // A null field changes nothing, and index 0 then inserts nothing, so the text stays as it
        // was.
        box.setFunctionString(null);
        box.setSelectedIndex(0);
        box.setFunctionString(field);
        assertEquals("x+sin()y", field.getText());
    }
}
