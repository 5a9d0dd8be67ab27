/*
 * Checks that Domain3DAWTChoiceBox, once registered with a grapher, a six-entry range array and
 * six number fields, writes the chosen domain into all three when an item is clicked.
 */
package com.bribefen.domain3dchoicebox;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.bribefen.functionfield.DoubleField;
import com.bribefen.grapher3d.Grapher3D;
import org.junit.jupiter.api.Test;

class Domain3DAWTChoiceBoxTest {

    @Test
    void choiceWritesDomainIntoSharedArrayFieldsAndGrapher() {
        Domain3DAWTChoiceBox box = new Domain3DAWTChoiceBox();
        double[] range = new double[6];
        DoubleField[] f = new DoubleField[6];
        for (int i = 0; i < 6; i++) {
            f[i] = new DoubleField();
        }
        Grapher3D grapher = new Grapher3D();
        box.registerObjects(grapher, range, f[0], f[1], f[2], f[3], f[4], f[5]);
        // While the first choice is selected, a click fills the array with -3 to 3 on each axis.
        box.itemClicked();
        assertArrayEquals(new double[] {-3, 3, -3, 3, -3, 3}, range);

        // Choice 2 is -pi to pi on every axis. Even indices are the minima and get "-pi"; odd
        // indices are the maxima and get "pi".
        box.select(2);
        box.itemClicked();
        double p = Math.PI;
        assertArrayEquals(new double[] {-p, p, -p, p, -p, p}, range);
        for (int i = 0; i < 6; i++) {
            assertEquals(i % 2 == 0 ? "-pi" : "pi", f[i].getText());
        }
        // The grapher holds the very array that was registered, so writes into range reach it.
        assertSame(range, grapher.getDomainRange());
    }
}
