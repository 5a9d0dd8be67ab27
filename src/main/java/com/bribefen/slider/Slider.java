package com.bribefen.slider;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import javax.swing.JPanel;

/**
 * A track with a knob, horizontal unless setOrientation(1) makes it vertical (minimum at the
 * bottom). It adds no listeners of its own: the owner listens to the mouse and keys and asks for
 * the value with getDoubleVal(MouseEvent) or getDoubleVal(KeyEvent), which also move the knob.
 */
public class Slider extends JPanel {

    /** Pixels between each end of the component and the end of the track: half a knob. */
    static final int PAD = 5;
    /** An arrow key moves the knob by this fraction of the range. */
    private static final double KEY_STEP = 0.01;

    private double doubleMin = 0.0;
    private double doubleMax = 1.0;
    private double doubleVal = 0.0;
    private boolean vertical = false;

    public Slider() {
        setFocusable(true);
    }

    public void setDoubleMin(double doubleMin) {
        this.doubleMin = doubleMin;
        repaint();
    }

    public void setDoubleMax(double doubleMax) {
        this.doubleMax = doubleMax;
        repaint();
    }

    /**
     * Moves the knob to the value without notifying anyone.
     */
    public void setDoubleVal(double doubleVal) {
        this.doubleVal = doubleVal;
        repaint();
    }

    /**
     * 1 makes the slider vertical; any other value horizontal.
     */
    public void setOrientation(int orientation) {
        vertical = orientation == 1;
        repaint();
    }

    /**
     * Moves the knob to the mouse position, clamped to the track, and returns the new value.
     */
    public double getDoubleVal(MouseEvent evt) {
        double pos = vertical ? getHeight() - PAD - evt.getY() : evt.getX() - PAD;
        setDoubleVal(doubleMin + clamp(pos / trackLength()) * (doubleMax - doubleMin));
        return doubleVal;
    }

    /**
     * Steps the knob up (right or up arrow) or down (left or down arrow), staying within the
     * range, and returns the value. Other keys leave it unchanged.
     */
    public double getDoubleVal(KeyEvent evt) {
        int code = evt.getKeyCode();
        double step = KEY_STEP * (doubleMax - doubleMin);
        if (code == KeyEvent.VK_RIGHT || code == KeyEvent.VK_UP) {
            setDoubleVal(Math.min(doubleVal + step, doubleMax));
        } else if (code == KeyEvent.VK_LEFT || code == KeyEvent.VK_DOWN) {
            setDoubleVal(Math.max(doubleVal - step, doubleMin));
        }
        return doubleVal;
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        double fraction = clamp((doubleVal - doubleMin) / (doubleMax - doubleMin));
        int knob = PAD + (int) Math.round(fraction * trackLength());
        g.setColor(Color.GRAY);
        if (vertical) {
            int x = getWidth() / 2;
            g.drawLine(x, PAD, x, getHeight() - PAD);
            g.setColor(Color.LIGHT_GRAY);
            g.fill3DRect(1, getHeight() - knob - PAD + 1, getWidth() - 2, 2 * PAD - 1, true);
        } else {
            int y = getHeight() / 2;
            g.drawLine(PAD, y, getWidth() - PAD, y);
            g.setColor(Color.LIGHT_GRAY);
            g.fill3DRect(knob - PAD + 1, 1, 2 * PAD - 1, getHeight() - 2, true);
        }
    }

    private int trackLength() {
        return (vertical ? getHeight() : getWidth()) - 2 * PAD;
    }

    private static double clamp(double fraction) {
        // NaN (an empty range) draws the knob at the start.
        return fraction > 1.0 ? 1.0 : fraction > 0.0 ? fraction : 0.0;
    }

}
