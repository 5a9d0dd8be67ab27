package com.bribefen.domainchoicebox;

import com.bribefen.contourgrapher2d.ContourGrapher2D;
import com.bribefen.functionfield.DoubleField;
import javax.swing.JComboBox;

/**
 * A list of preset 2D plotting domains. A subclass adds the entries, sets numFixedSlots to their
 * count and turns the selected entry into bounds in putDomainRangeVals(), which hands them to
 * updateRegisteredObjects(). numCapturedSlots counts entries added at run time and stays 0.
 */
public abstract class DomainChoiceBox extends JComboBox<String> {

    protected int numFixedSlots = 0;
    protected int numCapturedSlots = 0;

    private ContourGrapher2D grapher;
    private double[] domainRange;
    private DoubleField xMinField, xMaxField, yMinField, yMaxField;

    /**
     * Keeps the grapher, the shared range array {xMin, xMax, yMin, yMax} and the four fields that
     * a choice writes into.
     */
    public void registerObjects(ContourGrapher2D grapher, double[] domainRange,
            DoubleField xMinField, DoubleField xMaxField,
            DoubleField yMinField, DoubleField yMaxField) {
        this.grapher = grapher;
        this.domainRange = domainRange;
        this.xMinField = xMinField;
        this.xMaxField = xMaxField;
        this.yMinField = yMinField;
        this.yMaxField = yMaxField;
    }

    /**
     * Applies the selected entry.
     */
    public void itemClicked() {
        putDomainRangeVals();
    }

    /**
     * Reads the selected entry and passes its bounds to updateRegisteredObjects().
     */
    public abstract void putDomainRangeVals();

    /**
     * Writes the bounds into the shared range array in place and into the grapher, and the texts
     * into the fields. The caller redraws.
     */
    public void updateRegisteredObjects(double xMin, double xMax, double yMin, double yMax,
            String xMinText, String xMaxText, String yMinText, String yMaxText) {
        domainRange[0] = xMin;
        domainRange[1] = xMax;
        domainRange[2] = yMin;
        domainRange[3] = yMax;
        xMinField.setText(xMinText);
        xMaxField.setText(xMaxText);
        yMinField.setText(yMinText);
        yMaxField.setText(yMaxText);
        grapher.setXMin(xMin);
        grapher.setXMax(xMax);
        grapher.setYMin(yMin);
        grapher.setYMax(yMax);
    }

}
