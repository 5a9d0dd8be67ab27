/*
 * Drives the integration tab (index 4) and the vector-field tab (index 5) of a running program
 * through a ProgramDriver: it types into fields, clicks buttons and drags sliders, then checks the
 * labels, text fields and plot arrays the program hands the grapher. Each test builds a fresh
 * program in start and disposes its window in close. The helpers resolve component names against
 * the panel held in p, so tab must run before any of them.
 */
package com.bribefen.calctool3;

import static com.bribefen.calctool3.ProgramDriver.get;
import static org.junit.jupiter.api.Assertions.*;

import com.bribefen.plotstuff3d.PlotStuff3D;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.Arrays;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class IntAndVectorFieldJobsTest
{
    /**
     * Fresh for each test; it owns the program and its window.
     */
    private ProgramDriver d;
    /**
     * The panel chosen by the last tab call; every name-based helper looks components up in it.
     */
    private Object p;

    @BeforeEach
    void start()
    {
        d = new ProgramDriver();
    }

    @AfterEach
    void close()
    {
        d.close();
    }

    private void tab(int index, String panel)
    {
        d.selectTab(index);
        p = d.get(panel);
    }

    private void type(String field, String text)
    {
        d.type(get(p, field), text);
    }

    /**
     * Sends press, release and click at the component's centre, whereas tick calls doClick on the
     * event thread.
     */
    private void click(String button)
    {
        d.click(get(p, button));
    }

    private void tick(String box)
    {
        ProgramDriver.onEdt(() -> ProgramDriver.<AbstractButton>get(p, box).doClick());
    }

    private String label(String name)
    {
        return ProgramDriver.<JLabel>get(p, name).getText();
    }

    /**
     * Sends a press, one drag and a release. When both points are equal, as in the slider drags
     * below, this acts as a click at that spot.
     */
    private void drag(String name, int x0, int y0, int x1, int y1)
    {
        Component c = get(p, name);
        d.mouse(c, MouseEvent.MOUSE_PRESSED, x0, y0);
        d.mouse(c, MouseEvent.MOUSE_DRAGGED, x1, y1);
        d.mouse(c, MouseEvent.MOUSE_RELEASED, x1, y1);
    }

    /**
     * Expects a Graph click to be refused because of this field. Its background must equal its own
     * getErrorColor, which is looked up reflectively because the field is held as a plain
     * JTextField, and the grapher must show no traces.
     */
    private void assertRejected(String field) throws Exception
    {
        JTextField f = get(p, field);
        d.clickGraph();
        assertEquals(f.getClass().getMethod("getErrorColor").invoke(f), f.getBackground());
        assertEquals(0, d.traces().length);
    }

    /**
     * Matches the drawn traces against the panel's plot by identity; orElseThrow fails the test
     * when that plot is not being drawn.
     */
    private PlotStuff3D trace(String plot)
    {
        Object wanted = get(p, plot);
        return Arrays.stream(d.traces()).filter(t -> t == wanted).findFirst().orElseThrow();
    }

    /**
     * Row i of the named double[][] of a drawn plot, such as one arrow's base point or direction.
     */
    private double[] arrow(String plot, String array, int i)
    {
        return ProgramDriver.<double[][]>get(trace(plot), array)[i];
    }

    // Double integral by boxes, evaluation point by drag, sliders, Midpoint, +/-.
    @Test
    void doubleIntegralByBoxes() throws Exception
    {
        tab(4, "intPanel");
        // The function field is still empty here, so graphing must be refused.
        assertRejected("funcField");

        type("funcField", "x^2");
        type("numXDivisionsField", "2");
        type("numYDivisionsField", "2");
        // Graphs x^2 on 2 by 2 boxes; the heights of the first four box tops are checked.
        d.clickGraph();
        assertEquals("Net volume=5", label("netVolumeLabel"));
        double[] tops = get(trace("boxPlot"), "topZ");
        assertArrayEquals(new double[] {0.25, 0.25, 2.25, 2.25}, Arrays.copyOf(tops, 4), 1e-12);
        assertEquals(2, d.traces().length);

        // Dragging in the domain picture, then on the x slider, moves the evaluation point, and
        // each move changes the net volume; Midpoint brings it back to 5.
        drag("domainGrapher", 74, 74, 0, 149);
        assertEquals("Net volume=2", label("netVolumeLabel"));
        drag("evalPointXSlider", 145, 10, 145, 10);
        assertEquals("Net volume=10", label("netVolumeLabel"));
        click("midPointButton");
        assertEquals("Net volume=5", label("netVolumeLabel"));

        // Plus on the x divisions also sets the y field to 3, so both directions change together.
        click("numXDivisionsPlusButton");
        assertEquals("3", ProgramDriver.<JTextField>get(p, "numYDivisionsField").getText());
        assertEquals("Net volume=5.18519", label("netVolumeLabel"));
        click("numYDivisionsMinusButton");
        assertEquals("Net volume=5", label("netVolumeLabel"));

        type("yMaxField", "1");
        type("numXDivisionsField", "30");
        type("numYDivisionsField", "30");
        d.clickGraph();
        assertEquals("Net volume=2.66593", label("netVolumeLabel"));
        // 30 by 30 divisions give 900 boxes.
        assertEquals(900, (int) get(trace("boxPlot"), "numBoxes"));

        type("funcField", "x^2+y^2");
        tick("circularDomainBox");
        type("centerXField", "0");
        type("centerYField", "0");
        // Scale to fit is a program control, not a panel one, so it is reached through d rather
        // than p.
        d.click(d.get("scaleToFitWindowBox"));
        d.clickGraph();
        // Entry 5 of minMax, the z upper bound in the x, y, z min/max order used by the scaling
        // test, must be 9.
        assertEquals(9.0, ProgramDriver.<double[]>get(trace("surfacePlot"), "minMax")[5], 1e-12);
    }

    // Line integral along r(t) by rectangles or trapezoids, n with +/-, Hide surface.
    @Test
    void lineIntegralByPanels() throws Exception
    {
        tab(4, "intPanel");
        // Ticking trapezoids and then rectangles leaves rectangles chosen, so the later tick of
        // trapsButton is a real switch.
        tick("lineIntegralButton");
        tick("trapsButton");
        tick("rectanglesButton");
        type("funcField", "x");
        type("paramCurveIField", "t");
        // With f and the i component set, the empty j component must block graphing.
        assertRejected("paramCurveJField");

        type("paramCurveJField", "0");
        d.clickGraph();
        // With f=x along r(t)=(t,0), left, midpoint and right rectangles give -9, 0 and 9.
        assertEquals("Net area=-9", label("netAreaLabel"));
        assertEquals(4, d.traces().length);
        click("midButton");
        assertEquals("Net area=0", label("netAreaLabel"));
        click("rightButton");
        assertEquals("Net area=9", label("netAreaLabel"));
        // A zero-length drag on the slider picks a sample point inside each interval, which gives
        // -3.
        drag("lineIntegralEvalPointSlider", 55, 9, 55, 9);
        assertEquals("Net area=-3", label("netAreaLabel"));
        click("leftButton");
        // Left is chosen again, then n goes up and back down; minus restores the left-rule value
        // of -9.
        click("numIntervalsPlusButton");
        assertEquals("Net area=-6", label("netAreaLabel"));
        click("numIntervalsMinusButton");
        assertEquals("Net area=-9", label("netAreaLabel"));

        // Trapezoids give 0 here, and clicking right afterwards leaves the area unchanged.
        tick("trapsButton");
        assertEquals("Net area=0", label("netAreaLabel"));
        // Rows 2 and 3 of the panel corner heights start with 0 and -3.
        double[][] z = get(trace("panelPlot"), "cornerZ");
        assertEquals(0.0, z[2][0], 1e-12);
        assertEquals(-3.0, z[3][0], 1e-12);
        click("rightButton");
        assertEquals("Net area=0", label("netAreaLabel"));

        // Hiding the surface removes exactly the surfacePlot trace, which leaves three.
        tick("hideSurfaceBox");
        assertEquals(3, d.traces().length);
        assertFalse(Arrays.asList(d.traces()).contains(get(p, "surfacePlot")));
    }

    // Field arrows of F on an x/y/z grid.
    @Test
    void fieldArrowsOnGrid() throws Exception
    {
        tab(5, "vecFieldPanel");
        type("vecIField", "-y");
        type("vecJField", "x");
        // With i and j set, the empty k component must be rejected.
        assertRejected("vecKField");

        type("vecKField", "0");
        type("numXGridPointsField", "3");
        type("numYGridPointsField", "3");
        type("numZGridPointsField", "3");
        d.clickGraph();
        assertEquals(1, d.traces().length);
        // Three grid points on each axis give 27 arrows.
        assertEquals(27, (int) get(trace("vecFieldPlot"), "numArrows"));
        // Each arrow is expected to be F scaled by 2.25 over the largest |F| on the grid.
        // |(-y,x,0)| is largest where x and y are ±3, that is sqrt(18).
        double s = 2.25/Math.sqrt(18.0);
        // Arrow 18 sits at (3,-3,-3), where F=(3,3,0).
        assertArrayEquals(new double[] {3, -3, -3}, arrow("vecFieldPlot", "basePoint", 18));
        assertArrayEquals(new double[] {3*s, 3*s, 0}, arrow("vecFieldPlot", "directionVector", 18), 1e-12);
        // Arrow 15 sits at (0,3,-3), where F=(-3,0,0).
        assertArrayEquals(new double[] {0, 3, -3}, arrow("vecFieldPlot", "basePoint", 15));
        assertArrayEquals(new double[] {-3*s, 0, 0}, arrow("vecFieldPlot", "directionVector", 15), 1e-12);
    }

    // Divergence and curl as text; curl vectors.
    @Test
    void divergenceAndCurl() throws Exception
    {
        tab(5, "vecFieldPanel");
        // A trailing + makes the i component unparseable, and after the refused graph the curl
        // text stays empty.
        type("vecIField", "-y+");
        type("vecJField", "x");
        type("vecKField", "0");
        assertRejected("vecIField");
        assertEquals("", ProgramDriver.<JTextField>get(p, "curlTextField").getText());

        type("vecIField", "-y");
        tick("divergenceBox");
        tick("curlFieldBox");
        tick("curlVectorsBox");
        d.clickGraph();
        JTextField div = get(p, "divergenceTextField");
        JTextField curl = get(p, "curlTextField");
        assertTrue(div.isVisible() && curl.isVisible());
        assertEquals("0", div.getText());
        // For F=(-y,x,0), div is 0 and curl is (0,0,2).
        assertEquals("<0 , 0 , 2>", curl.getText());
        assertEquals(2, d.traces().length);
        // Curl arrow 100 points straight up with length 0.9.
        assertArrayEquals(new double[] {0, 0, 0.9}, arrow("curlFieldPlot", "directionVector", 100), 1e-12);

        type("vecIField", "x*y");
        type("vecJField", "y*z");
        type("vecKField", "x*z");
        type("numXGridPointsField", "3");
        type("numYGridPointsField", "3");
        type("numZGridPointsField", "3");
        d.clickGraph();
        // For F=(xy,yz,xz), div is y+z+x and curl is (0-y, 0-z, 0-x).
        assertEquals("y+z+x", div.getText());
        assertEquals("<-y , -z , -x>", curl.getText());
        // |curl| is largest at the corners (±3,±3,±3), where it equals sqrt(27). Arrow 21 sits at
        // (3,0,-3), where curl=(0,3,-3).
        double s = 2.25/Math.sqrt(27.0);
        assertArrayEquals(new double[] {3, 0, -3}, arrow("curlFieldPlot", "basePoint", 21));
        assertArrayEquals(new double[] {0, 3*s, -3*s}, arrow("curlFieldPlot", "directionVector", 21), 1e-12);

        type("vecIField", "2*x");
        type("vecJField", "2*y");
        type("vecKField", "2*z");
        d.clickGraph();
        // 2x, 2y, 2z is a gradient, so its curl is exactly zero and the check uses no tolerance.
        assertEquals("<0 , 0 , 0>", curl.getText());
        assertArrayEquals(new double[] {0, 0, 0}, arrow("curlFieldPlot", "directionVector", 21));
    }

    // Path r(t) with work on path; trace point with t slider and work to point.
    @Test
    void workOnPathAndToPoint() throws Exception
    {
        tab(5, "vecFieldPanel");
        type("vecIField", "-y");
        type("vecJField", "x");
        type("vecKField", "0");
        tick("paramCurveBox");
        type("paramCurveIField", "cos(t)");
        type("paramCurveJField", "sin(t)");
        type("paramCurveKField", "0");
        type("paramCurveTMinField", "0");
        // A trailing * leaves t max unparseable.
        type("paramCurveTMaxField", "2*");
        assertRejected("paramCurveTMaxField");

        type("paramCurveTMaxField", "2*pi");
        d.clickGraph();
        // F·r'(t)=sin²t+cos²t=1, so the work over [0,2π] is 2π ≈ 6.28319.
        assertEquals("work on path=6.28319", label("workOnPathLabel"));
        assertEquals(2, d.traces().length);

        // The trace box adds the point plot, which makes three traces, and the work at t=0 is 0.
        tick("paramCurveTraceBox");
        assertEquals("work to point=0", label("workToPointLabel"));
        assertEquals(3, d.traces().length);
        drag("paramCurveTSlider", 60, 9, 60, 9);
        // At t=π the work is π and the point is (cos π, sin π)=(-1,0); the t field shows π.
        assertEquals("work to point=3.14159", label("workToPointLabel"));
        PlotStuff3D point = trace("paramCurvePointPlot");
        assertEquals(-1.0, ((double[]) get(point, "x"))[0], 1e-12);
        assertEquals(0.0, ((double[]) get(point, "y"))[0], 1e-12);
        assertEquals(Math.PI, ProgramDriver.<com.bribefen.functionfield.DoubleField>get(p,
                "paramCurveTBasePointField").getDoubleVal(), 1e-12);
    }

    // Flow of a box, animated through the field by RK4 steps.
    @Test
    void flowOfBox() throws Exception
    {
        tab(5, "vecFieldPanel");
        type("vecIField", "-y");
        type("vecJField", "x");
        type("vecKField", "0");
        tick("showFlowsBox");
        // The step size h is not a number and must be rejected.
        type("stepSizeField", "h");
        assertRejected("stepSizeField");

        type("stepSizeField", "0.1");
        type("pauseValField", "10");
        type("boxWidthField", "0.2");
        SinglePointPanel centre = get(p, "boxCenterPanel");
        // Only the centre's x is typed; the expected corners show a centre y and z of 0.
        d.type(centre.getPointXField(), "1");
        d.clickGraph();
        assertEquals(2, d.traces().length);
        // x comes from the box plot, and y and z come from the panel. None of them is read again,
        // so the later checks see new values only if the program updates these arrays in place.
        double[][] x = get(trace("boxPlot"), "boxX");
        double[][] y = get(p, "boxY");
        double[][] z = get(p, "boxZ");
        // Corner 0 is the centre (1,0,0) plus 0.1 on x and minus 0.1 on y and z, which is half the
        // width 0.2.
        assertArrayEquals(new double[] {1.1, -0.1, -0.1}, new double[] {x[0][0], y[0][0], z[0][0]}, 1e-12);
        // A zero-length slider drag sets the half-width to 0.3.
        drag("boxWidthSlider", 27, 9, 27, 9);
        assertArrayEquals(new double[] {1.3, -0.3, -0.3}, new double[] {x[0][0], y[0][0], z[0][0]}, 1e-12);

        double[] x0 = x[0].clone(), y0 = y[0].clone(), z0 = z[0].clone();
        click("startStopButton");
        // Read after the start click, once the animator thread exists.
        Thread animator = get(p, "animatorThread");
        // Waits at most 200 rounds of 10 ms for corner 0 to move, then stops the animation.
        for (int i = 0; i < 200 && x[0][0] == x0[0]; i++)
            Thread.sleep(10);
        click("startStopButton");
        animator.join(5000);
        assertFalse(animator.isAlive());

        // F=(-y,x,0) turns points about the z axis, so each step of 0.1 should turn every corner
        // by 0.1 radians. Rounding corner 0's turn divided by 0.1 gives the step count.
        double turn = Math.atan2(y[0][0], x[0][0]) - Math.atan2(y0[0], x0[0]);
        long steps = Math.round(turn/0.1);
        assertTrue(steps >= 1);
        for (int c = 0; c < 8; c++) {
            double a = Math.atan2(y[0][c], x[0][c]) - Math.atan2(y0[c], x0[c]);
            // IEEEremainder with 2π lets an angle that crossed ±π still match. The radius must
            // hold within 1e-6, and z must not change at all.
            assertEquals(0.0, Math.IEEEremainder(a - steps*0.1, 2*Math.PI), 1e-5);
            assertEquals(Math.hypot(x0[c], y0[c]), Math.hypot(x[0][c], y[0][c]), 1e-6);
            assertEquals(z0[c], z[0][c], 0.0);
        }

        type("pauseValField", "2000");
        d.clickGraph();
        click("startStopButton");
        animator = get(p, "animatorThread");
        double[][] moved = get(p, "boxX");
        double before = moved[0][0];
        for (int i = 0; i < 200 && moved[0][0] == before; i++)
            Thread.sleep(10);
        click("startStopButton");
        // The old animator must have ended within 500 ms of the stop click, even with a pause
        // value of 2000. Start is clicked again before the check, and the last click stops that
        // run.
        animator.join(500);
        click("startStopButton");
        assertFalse(animator.isAlive());
        click("startStopButton");
    }
}
