/*
 * Builds a 301 by 301 contour grapher whose four bound fields are registered, and calls its mouse
 * handlers directly. The tests check the shared range array, the fields and the pixel-to-value
 * mapping after a zoom, and the f readout while the cursor is over the graph.
 */
package com.bribefen.contourgrapher2d;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.bribefen.functionfield.DoubleField;
import com.bribefen.numberlabel.NumberLabel;
import com.bribefen.plotstuff2d.PlotStuff;
import java.awt.event.MouseEvent;
import org.junit.jupiter.api.Test;

/**
 * Drag zoom, click without a move, and the cursor readout of f, on a 301x301 view of
 * [-3,3]x[-3,3] (50 pixels per unit, no pads).
 */
public class ContourGrapher2DTest {

    private final ContourGrapher2D grapher = new ContourGrapher2D();
    /**
     * Passed to setDomainRange and checked afterwards, so the zoom must write into this same
     * array.
     */
    private final double[] range = {-3, 3, -3, 3};
    private final DoubleField[] fields = {new DoubleField(), new DoubleField(), new DoubleField(), new DoubleField()};

    public ContourGrapher2DTest() {
        grapher.setBounds(0, 0, 301, 301);
        grapher.registerObjects(null, fields[0], fields[1], fields[2], fields[3]);
        grapher.init();
        grapher.setDomainRange(range);
        grapher.setUsingMouseDragForZoom(true);
    }

    private MouseEvent event(int id, int x, int y) {
        // The event has no modifiers and a click count of 1.
        return new MouseEvent(grapher, id, 0L, 0, x, y, 1, false);
    }

    @Test
    public void dragZoomsToRectangleAndClickDoesNot() {
        grapher.mousePressed(event(MouseEvent.MOUSE_PRESSED, 100, 100));
        grapher.mouseReleased(event(MouseEvent.MOUSE_RELEASED, 100, 100));
        assertArrayEquals(new double[] {-3, 3, -3, 3}, range, 1e-12);

        grapher.mousePressed(event(MouseEvent.MOUSE_PRESSED, 200, 250));
        grapher.mouseDragged(event(MouseEvent.MOUSE_DRAGGED, 120, 150));
        grapher.mouseDragged(event(MouseEvent.MOUSE_DRAGGED, 50, 100));
        grapher.mouseReleased(event(MouseEvent.MOUSE_RELEASED, 50, 100));
        // At 50 pixels per unit from -3, x pixels 200 and 50 give 1 and -2. y counts down from 3,
        // so pixels 250 and 100 give -2 and 1.
        assertArrayEquals(new double[] {-2, 1, -2, 1}, range, 1e-12);
        for (int i = 0; i < 4; i++) {
            assertEquals(range[i], fields[i].getDoubleVal(), 1e-9);
        }
        // Pixel 0 now maps to the new x minimum and the new y maximum.
        assertEquals(-2.0, grapher.getXVal(0), 1e-12);
        assertEquals(1.0, grapher.getYVal(0), 1e-12);
    }

    @Test
    public void labelShowsFAtCursorWhileOverGraph() {
        NumberLabel label = new NumberLabel();
        grapher.setFunc((x, y) -> x + 2*y);
        grapher.setNumberLabel(label);
        grapher.plotData(new PlotStuff[0]);
        grapher.grapherMouseEntered(event(MouseEvent.MOUSE_ENTERED, 150, 150));
        assertEquals("f(0.00,0.00)=0", label.getText());
        grapher.grapherMouseMoved(event(MouseEvent.MOUSE_MOVED, 200, 75));
        // Pixel (200,75) is x=1, y=1.5, and 1+2·1.5=4. Leaving the graph clears the label.
        assertEquals("f(1.00,1.50)=4", label.getText());
        grapher.grapherMouseExited(event(MouseEvent.MOUSE_EXITED, 310, 75));
        assertEquals("", label.getText());
    }
}
