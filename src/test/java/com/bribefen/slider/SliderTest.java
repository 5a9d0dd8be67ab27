/*
 * Checks that Slider maps a mouse position to a value. The track is inset by PAD at each end, and
 * positions beyond the track are clamped to the range ends.
 */
package com.bribefen.slider;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.event.MouseEvent;
import org.junit.jupiter.api.Test;

class SliderTest {

    /**
     * Builds a drag event at (x, y) and returns the value the slider derives from it.
     */
    private static double drag(Slider slider, int x, int y) {
        MouseEvent evt = new MouseEvent(slider, MouseEvent.MOUSE_DRAGGED, 0, 0, x, y, 1, false);
        return slider.getDoubleVal(evt);
    }

    @Test
    void mouseMapsTrackEndsToRangeAndClampsOutside() {
        Slider h = new Slider();
        h.setDoubleMin(-Math.PI);
        h.setDoubleMax(Math.PI);
        h.setSize(120, 18);
        // On a track 120 wide, PAD gives -π, 120-PAD gives π, and the middle, 60, gives 0.
        assertEquals(-Math.PI, drag(h, Slider.PAD, 9), 1e-12);
        assertEquals(Math.PI, drag(h, 120 - Slider.PAD, 9), 1e-12);
        assertEquals(0.0, drag(h, 60, 9), 1e-12);
        assertEquals(-Math.PI, drag(h, -30, 9), 1e-12);
        assertEquals(Math.PI, drag(h, 500, 9), 1e-12);

        // Orientation 1 is vertical with the default range 0 to 1. The bottom (250-PAD) gives the
        // minimum and the top (PAD) the maximum, so values grow upward.
        Slider v = new Slider();
        v.setOrientation(1);
        v.setSize(20, 250);
        assertEquals(0.0, drag(v, 10, 250 - Slider.PAD), 1e-12);
        assertEquals(1.0, drag(v, 10, Slider.PAD), 1e-12);
        assertEquals(1.0, drag(v, 10, -40), 1e-12);
        assertEquals(0.0, drag(v, 10, 400), 1e-12);
    }
}
