/*
 * Offers five fixed square domains for a 2D contour view, with [-3,3] x [-3,3] selected by
 * default, and turns the current selection into numeric bounds plus matching text.
 * putDomainRangeVals reads the selected index, gives both axes the same limits, and passes all
 * eight values to the inherited updateRegisteredObjects.
 */
package com.bribefen.calctool3;

import com.bribefen.domainchoicebox.DomainChoiceBox;

public class Contour2DDomainChoiceBox extends DomainChoiceBox {

    public Contour2DDomainChoiceBox() {
        // numFixedSlots has to equal the number of items added below, because putDomainRangeVals
        // compares the selected index against it.
        numFixedSlots = 5;
        addItem("[-1,1] x [-1,1]");
        addItem("[-3,3] x [-3,3]");
        addItem("[-\u03C0,\u03C0] x [-\u03C0,\u03C0]");
        addItem("[-2\u03C0,2\u03C0] x [-2\u03C0,2\u03C0]");
        addItem("[-10,10] x [-10,10]");
        setSelectedIndex(1);
    }

    @Override
    public void putDomainRangeVals() {
        double xMin = 0.0, xMax = 0.0, yMin = 0.0, yMax = 0.0;
        String xMinString = "", xMaxString = "", yMinString = "", yMaxString = "";
        // A selected index at or past the fixed plus captured slot count passes nothing on to the
        // registered objects.
        if (getSelectedIndex() < numFixedSlots + numCapturedSlots) {
            if (getSelectedIndex() == 0) {
                xMin = -1.0; xMinString = "-1";
                xMax = 1.0; xMaxString = "1";
                yMin = -1.0; yMinString = "-1";
                yMax = 1.0; yMaxString = "1";
            }
            else if (getSelectedIndex() == 1) {
                xMin = -3.0; xMinString = "-3";
                xMax = 3.0; xMaxString = "3";
                yMin = -3.0; yMinString = "-3";
                yMax = 3.0; yMaxString = "3";
            }
            else if (getSelectedIndex() == 2) {
                xMin = -Math.PI; xMinString = "-pi";
                xMax = Math.PI; xMaxString = "pi";
                yMin = -Math.PI; yMinString = "-pi";
                yMax = Math.PI; yMaxString = "pi";
            }
            else if (getSelectedIndex() == 3) {
                // Each bound keeps a number and a text form, and the text spells out "pi" where
                // the list item shows the π glyph. For example, index 3 gives xMin = -2*Math.PI,
                // about -6.2832, with the text "-2*pi".
                xMin = -2.0 * Math.PI; xMinString = "-2*pi";
                xMax = 2.0 * Math.PI; xMaxString = "2*pi";
                yMin = -2.0 * Math.PI; yMinString = "-2*pi";
                yMax = 2.0 * Math.PI; yMaxString = "2*pi";
            }
            else if (getSelectedIndex() == 4) {
                xMin = -10.0; xMinString = "-10";
                xMax = 10.0; xMaxString = "10";
                yMin = -10.0; yMinString = "-10";
                yMax = 10.0; yMaxString = "10";
            }
            updateRegisteredObjects(xMin, xMax, yMin, yMax, xMinString, xMaxString, yMinString, yMaxString);
        }
    }

}
