/*
 * Checks that a click makes the domain choice box call putDomainRangeVals. That call passes its
 * four values and four texts through updateRegisteredObjects into the registered array and fields.
 */
package com.bribefen.domainchoicebox;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.bribefen.contourgrapher2d.ContourGrapher2D;
import com.bribefen.functionfield.DoubleField;
import org.junit.jupiter.api.Test;

class DomainChoiceBoxTest {

    @Test
    void choiceWritesDomainIntoSharedArrayAndFields() {
        // The anonymous subclass fixes a single domain, so the result does not depend on the
        // choices the box lists.
        DomainChoiceBox box = new DomainChoiceBox() {
            @Override
            public void putDomainRangeVals() {
                updateRegisteredObjects(-Math.PI, Math.PI, -2, 5, "-pi", "pi", "-2", "5");
            }
        };
        // The array is written in place, so the assertion reads the same object that was passed to
        // registerObjects.
        double[] range = {-3, 3, -3, 3};
        DoubleField[] f = new DoubleField[4];
        for (int i = 0; i < 4; i++) {
            f[i] = new DoubleField();
        }
        box.registerObjects(new ContourGrapher2D(), range, f[0], f[1], f[2], f[3]);
        box.itemClicked();
        assertArrayEquals(new double[] {-Math.PI, Math.PI, -2, 5}, range);
        // The field texts are joined in registration order: xMin, xMax, yMin, yMax.
        String texts = f[0].getText() + " " + f[1].getText() + " " + f[2].getText() + " " + f[3].getText();
        assertEquals("-pi pi -2 5", texts);
    }
}
