package com.bribefen.domain3dchoicebox;

import com.bribefen.functionfield.DoubleField;
import com.bribefen.grapher3d.Grapher3D;
import java.awt.Choice;

/**
 * Five preset cubic 3D domains, in the same order as Contour2DDomainChoiceBox so that an index
 * means the same square in both. It starts on [-3,3] in each variable, as the domain fields do.
 */
public class Domain3DAWTChoiceBox extends Choice {

    /** Half-widths of the five domains, each [-b,b] in x, y and z, and their texts. */
    private static final double[] BOUNDS = {1.0, 3.0, Math.PI, 2.0 * Math.PI, 10.0};
    private static final String[] TEXTS = {"1", "3", "pi", "2*pi", "10"};
    private static final String[] LABELS = {"1", "3", "\u03C0", "2\u03C0", "10"};

    private Grapher3D grapher;
    private double[] domainRange;
    private DoubleField[] fields;

    public Domain3DAWTChoiceBox() {
        for (String b : LABELS) {
            String interval = "[-" + b + "," + b + "]";
            add(interval + " x " + interval + " x " + interval);
        }
        select(1);
    }

    /**
     * Keeps the grapher, the shared range array {xMin, xMax, yMin, yMax, zMin, zMax} and the six
     * fields that a choice writes into.
     */
    public void registerObjects(Grapher3D grapher, double[] domainRange,
            DoubleField xMinField, DoubleField xMaxField,
            DoubleField yMinField, DoubleField yMaxField,
            DoubleField zMinField, DoubleField zMaxField) {
        this.grapher = grapher;
        this.domainRange = domainRange;
        this.fields = new DoubleField[] {xMinField, xMaxField, yMinField, yMaxField,
                                         zMinField, zMaxField};
    }

    /**
     * Writes the selected domain into the shared range array in place, the six fields and the
     * grapher. The caller redraws.
     */
    public void itemClicked() {
        int i = getSelectedIndex();
        for (int k = 0; k < 6; k += 2) {
            domainRange[k] = -BOUNDS[i];
            domainRange[k + 1] = BOUNDS[i];
            fields[k].setText("-" + TEXTS[i]);
            fields[k + 1].setText(TEXTS[i]);
        }
        grapher.setDomainRange(domainRange);
    }

}
