/*
 * Drives the contour tab (index 2) through ProgramDriver much as a user would: it types into named
 * fields, clicks checkboxes, presses Graph and sends mouse events to the 2D contour grapher. It
 * then reads named members of the panel, the grapher and their plots through ProgramDriver.get to
 * check the computed data. Each test gets a fresh driver in start and closes it in stop. The
 * helpers p, type, tick and marked all resolve components by member name on the one panel fetched
 * in start. Besides the happy paths, the tests check that invalid input marks its field and leaves
 * the earlier plot data in place.
 */
package com.bribefen.calctool3;

import static com.bribefen.calctool3.ProgramDriver.get;
import static com.bribefen.calctool3.ProgramDriver.onEdt;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bribefen.contourgrapher2d.ContourGrapher2D;
import com.bribefen.functionfield.FunctionField;
import com.bribefen.plotstuff2d.PlotStuff;
import com.bribefen.plotstuff3d.PlotStuff3D;

import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.function.DoubleBinaryOperator;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ContourTabJobsTest {

    /**
     * Shared per test: the driver owns the program window, and panel and g2 are looked up once in
     * start and reused by every helper.
     */
    private ProgramDriver d;
    private ContourPanel panel;
    private ContourGrapher2D g2;

    @BeforeEach
    void start() {
        d = new ProgramDriver();
        // The tab is selected before the panel and grapher are fetched, so every later lookup goes
        // through the contour tab's panel.
        d.selectTab(2);
        panel = d.get("contourPanel");
        g2 = get(panel, "contourGrapher");
    }

    @AfterEach
    void stop() {
        d.close();
    }

    /**
     * The result type is inferred from the caller and the cast is unchecked, so a wrong type shows
     * up where the value is used.
     */
    private <T> T p(String name) {
        return get(panel, name);
    }

    private void type(String field, String text) {
        d.type(p(field), text);
    }

    private void tick(String box) {
        // doClick runs on the event thread, so the box's listeners fire as they would for a user
        // click.
        onEdt(() -> this.<AbstractButton>p(box).doClick());
    }

    /**
     * The plots array can hold more slots than are in use, so only the first numTraces are kept; a
     * null array gives an empty result rather than an exception.
     */
    private PlotStuff[] traces2D() {
        PlotStuff[] all = get(g2, "plots");
        int n = get(g2, "numTraces");
        return all == null ? new PlotStuff[0] : Arrays.copyOf(all, n);
    }

    private String text(String field) {
        return this.<JTextComponent>p(field).getText();
    }

    /**
     * The error colour of funcField is the reference for every field, so any field counts as
     * marked when its background matches it.
     */
    private boolean marked(String field) {
        JTextComponent f = p(field);
        return f.getBackground().equals(this.<FunctionField>p("funcField").getErrorColor());
    }

    /**
     * Asserts that every drawn point lies on the level set fn = level within tol; an empty trace
     * fails the n > 0 check instead of passing vacuously.
     */
    private static void allOn(PlotStuff t, DoubleBinaryOperator fn, double level, double tol) {
        double[] x = get(t, "dataX");
        double[] y = get(t, "dataY");
        int n = get(t, "numPoints");
        assertTrue(n > 0);
        for (int i = 0; i < n; i++) {
            assertEquals(level, fn.applyAsDouble(x[i], y[i]), tol);
        }
    }

    /**
     * One drag event straight to the end point is enough for the grapher to see a rectangle from
     * the press to the release.
     */
    private void drag(int x0, int y0, int x1, int y1) {
        d.mouse(g2, MouseEvent.MOUSE_PRESSED, x0, y0);
        d.mouse(g2, MouseEvent.MOUSE_DRAGGED, x1, y1);
        d.mouse(g2, MouseEvent.MOUSE_RELEASED, x1, y1);
    }

    // Contour map in 2D, surface, contours on the surface and on the xy plane.
    @Test
    void contourMapAndSurface() {
        type("funcField", "x^2+y^2");
        // With 2 contours the levels checked below are 6 and 12, a third and two thirds of the way
        // through the surface's range from 0 to 18.
        type("numContoursField", "2");
        // After this first tick the 3D view holds only the surface, as checked below; the second
        // tick further down adds the xy-plane contours.
        tick("contoursOnXYPlaneBox");
        d.clickGraph();
        PlotStuff[] t2 = traces2D();
        assertArrayEquals(new Object[] {p("contourPlot2D")}, t2);
        double[] x = get(t2[0], "dataX"), y = get(t2[0], "dataY");
        int n = get(t2[0], "numPoints");
        assertTrue(n > 0);
        for (int i = 0; i < n; i++) {
            double f = x[i]*x[i] + y[i]*y[i];
            assertTrue(Math.abs(f - 6) < 0.05 || Math.abs(f - 12) < 0.05, "f=" + f);
        }
        assertArrayEquals(new Object[] {p("surfacePlot")}, d.traces());
        double[][] sz = get(p("surfacePlot"), "gridZ");
        // 18 = 3² + 3² is the value at the first grid corner, and the middle index 12 gives the
        // minimum 0.
        assertEquals(18.0, sz[0][0], 1e-12);
        assertEquals(0.0, sz[12][12], 1e-12);

        tick("contoursOnSurfaceBox");
        tick("contoursOnXYPlaneBox");
        PlotStuff3D[] t3 = d.traces();
        assertArrayEquals(new Object[] {p("contourPlot3D"), p("contourPlotXYPlane"), p("surfacePlot")}, t3);
        // Both 3D contour sets have the same point count as the 2D map. The surface copy is raised
        // to z = f(x, y), and the xy-plane copy stays at z = 0.
        assertEquals(n, t3[0].getNumPoints());
        assertEquals(n, t3[1].getNumPoints());
        double[] zs = get(t3[0], "z"), z0 = get(t3[1], "z");
        assertEquals(x[0]*x[0] + y[0]*y[0], zs[0], 0.05);
        assertEquals(0.0, z0[0]);

        type("funcField", "");
        d.clickGraph();
        // An empty function is rejected: the field is marked, all three traces stay, and the
        // surface grid keeps its old values.
        assertTrue(marked("funcField"));
        assertEquals(3, d.traces().length);
        assertEquals(18.0, sz[0][0], 1e-12);
        d.click(d.get("clearAllButton"));
        // After Clear All, toggling a box redraws nothing.
        tick("contoursOnSurfaceBox");
        assertEquals(0, d.traces().length);
    }

    // Single contour from the field or the slider, with its level plane.
    @Test
    void singleContourAndLevelPlane() {
        type("funcField", "x^2+y^2");
        tick("singleContourBox");
        type("singleContourField", "1");
        d.clickGraph();
        PlotStuff[] t2 = traces2D();
        allOn(t2[0], (a, b) -> a*a + b*b, 1.0, 0.02);
        PlotStuff3D[] t3 = d.traces();
        assertArrayEquals(new Object[] {p("contourPlot3D"), p("xyPlanePlot"), p("surfacePlot")}, t3);
        // The level plane is a flat grid at the contour level, so each checked corner equals 1.
        double[][] pz = get(t3[1], "gridZ");
        assertEquals(1.0, pz[0][0]);
        assertEquals(1.0, pz[1][1]);

        // A drag to y = 185 on the slider sets the level to 4.5. The contour and the same pz array
        // update without pressing Graph.
        d.mouse(p("singleContourSlider"), MouseEvent.MOUSE_DRAGGED, 10, 185);
        assertEquals("4.5", text("singleContourField"));
        allOn(t2[0], (a, b) -> a*a + b*b, 4.5, 0.05);
        assertEquals(4.5, pz[0][1]);

        type("singleContourField", "1/");
        d.clickGraph();
        assertTrue(marked("singleContourField"));
        // "1/" is rejected and marked, and the plane keeps the slider's level of 4.5.
        assertEquals(4.5, pz[1][0]);
    }

    // Gradient at a point, moved by a drag in the 2D grapher.
    @Test
    void gradientAtPointAndDrag() {
        type("funcField", "x^2+y^2");
        tick("showGradientBox");
        type("gradientPointXField", "1");
        type("gradientPointYField", "2");
        d.clickGraph();
        PlotStuff[] t2 = traces2D();
        assertArrayEquals(new Object[] {p("contourPlot2D"), p("gradientPlot"), p("basePointPlot")}, t2);
        // The gradient of x² + y² at (1, 2) is (2, 4), so the arrow runs from the base point (1,
        // 2) to (3, 6).
        assertArrayEquals(new double[] {1, 3}, get(t2[1], "dataX"));
        assertArrayEquals(new double[] {2, 6}, get(t2[1], "dataY"));
        // The contour through the gradient point is at f(1, 2) = 5, and the level plane is raised
        // to that level too.
        allOn(t2[0], (a, b) -> a*a + b*b, 5.0, 0.05);
        double[][] pz = get(p("xyPlanePlot"), "gridZ");
        assertEquals(5.0, pz[0][0]);

        // Pixel of the base point (1, 2) on a 269-pixel grapher spanning [-3, 3], with y growing
        // downward: px = round(4·269/6) = 179 and py = round(269/6) = 45.
        int px = (int) Math.round((1 + 3)*269/6.0), py = (int) Math.round((3 - 2)*269/6.0);
        // The expected new point is read from the grapher's own pixel-to-value mapping before the
        // drag changes anything.
        double nx = g2.getXVal(px - 40), ny = g2.getYVal(py + 60);
        drag(px, py, px - 40, py + 60);
        assertEquals(nx, Double.parseDouble(text("gradientPointXField")), 1e-12);
        assertEquals(ny, Double.parseDouble(text("gradientPointYField")), 1e-12);
        double[] gx = get(t2[1], "dataX"), gy = get(t2[1], "dataY");
        // The tip is the base point plus the gradient (2x, 2y), so each coordinate equals 3 times
        // the base.
        assertEquals(3*nx, gx[1], 1e-9);
        assertEquals(3*ny, gy[1], 1e-9);
        assertEquals(nx*nx + ny*ny, pz[1][1], 1e-9);

        // 5 lies outside the domain checked here; the field is marked, and the arrow array keeps
        // the dragged point's tip.
        type("gradientPointXField", "5");
        d.clickGraph();
        assertTrue(marked("gradientPointXField"));
        assertEquals(3*nx, gx[1], 1e-9);
        // Turning the gradient off brings the xy-plane contours back into the 3D view.
        tick("showGradientBox");
        assertTrue(Arrays.asList(d.traces()).contains(p("contourPlotXYPlane")));
        assertEquals(5, (int) get(g2, "numConstants"));
    }

    // Constraint curve, on the surface, and its gradient found by Newton on a press.
    @Test
    void constraintCurveAndGradient() {
        type("funcField", "x*y");
        tick("showConstraintGradientBox");
        d.clickGraph();
        // With no constraint defined yet, a press on the grapher adds no gradient trace.
        d.mouse(g2, MouseEvent.MOUSE_PRESSED, 5, 5);
        assertEquals(1, traces2D().length);
        tick("showConstraintBox");
        tick("showConstraintOnSurfaceBox");
        type("constraintFuncField", "x^2+y^2");
        type("constraintConstantField", "1");
        d.clickGraph();
        JComponent box = p("showConstraintGradientBox");
        // The last checkbox must fit inside the panel after the constraint rows are shown.
        assertTrue(box.getY() + box.getHeight() <= panel.getHeight());
        PlotStuff[] t2 = traces2D();
        assertArrayEquals(new Object[] {p("contourPlot2D"), p("constraintContourPlot")}, t2);
        allOn(t2[1], (a, b) -> a*a + b*b, 1.0, 0.02);
        PlotStuff3D c3 = p("constraintContourPlot3D");
        double[] cx = get(c3, "x"), cy = get(c3, "y"), cz = get(c3, "z");
        // The 3D constraint curve is lifted onto the surface, so its z is x·y at each point.
        assertEquals(cx[0]*cy[0], cz[0], 1e-12);

        // A press and release near the top-left corner leaves only the two curves, with no base
        // point or gradient.
        d.mouse(g2, MouseEvent.MOUSE_PRESSED, 5, 5);
        d.mouse(g2, MouseEvent.MOUSE_RELEASED, 5, 5);
        assertEquals(2, traces2D().length);

        // Pixels 161 and 99, about (0.59, 0.79), near the unit circle. The base point keeps the
        // clicked x and solves for y = √(1 − x²).
        int px = (int) Math.round(3.6*269/6.0), py = (int) Math.round(2.2*269/6.0);
        double x = g2.getXVal(px);
        d.click(g2, px, py);
        t2 = traces2D();
        assertArrayEquals(new Object[] {p("contourPlot2D"), p("constraintContourPlot"),
            p("constraintGradientBasePointPlot"), p("constraintGradientPlot")}, t2);
        double y = Math.sqrt(1 - x*x);
        double[] bx = get(t2[2], "dataX"), by = get(t2[2], "dataY");
        assertEquals(x, bx[0], 1e-12);
        assertEquals(y, by[0], 1e-9);
        double[] gx = get(t2[3], "dataX"), gy = get(t2[3], "dataY");
        // The constraint gradient (2x, 2y) is drawn from the base point, so its tip is 3 times the
        // base.
        assertEquals(3*x, gx[1], 1e-9);
        assertEquals(3*y, gy[1], 1e-9);
        PlotStuff3D tp = p("constraintTracePointPlot3D");
        assertTrue(Arrays.asList(d.traces()).contains(tp));
        double[] tz = get(tp, "z");
        assertEquals(x*y, tz[0], 1e-9);

        // Ticking twice leaves the box on and resets its state before the second click.
        tick("showConstraintGradientBox");
        tick("showConstraintGradientBox");
        x = g2.getXVal(180);
        y = g2.getYVal(130);
        // For a clicked x outside [-1, 1], the base point instead keeps the clicked y and solves
        // for x = √(1 − y²).
        assertTrue(x > 1);
        d.click(g2, 180, 130);
        assertEquals(Math.sqrt(1 - y*y), bx[0], 1e-9);
        assertEquals(y, by[0], 1e-12);
        assertEquals(2*y, gy[1] - gy[0], 1e-9);

        // An empty constraint is marked, and the curve stays at the old level 1 even though the
        // constant is now 2.
        type("constraintFuncField", "");
        type("constraintConstantField", "2");
        d.clickGraph();
        assertTrue(marked("constraintFuncField"));
        allOn(t2[1], (a, b) -> a*a + b*b, 1.0, 0.02);
    }

    // 2D domain: presets, Default Domain, drag and click zoom, cursor readout, sync.
    @Test
    void domainZoomReadoutAndSync() {
        type("funcField", "x^2+y^2");
        // With sync on but nothing graphed, a zoom click creates no 3D traces.
        tick("syncDomainsBox");
        d.click(g2, 0, 0);
        assertEquals(0, d.traces().length);
        tick("syncDomainsBox");
        onEdt(() -> this.<JComboBox<?>>p("contour2DDomainChoiceBox").setSelectedIndex(0));
        // Preset 0 fills the four domain fields with -1 1 -1 1.
        assertEquals("-1 1 -1 1", text("xMinField") + " " + text("xMaxField") + " " + text("yMinField") + " " + text("yMaxField"));
        d.clickGraph();
        d.mouse(g2, MouseEvent.MOUSE_MOVED, 269, 0);
        // Pixel (269, 0) is the top-right corner, so the readout shows f(1, 1) = 2.
        assertEquals("f(1.000,1.000)=2", this.<JLabel>p("cursorLabel").getText());

        d.click(g2, 0, 0);
        // A click zooms in by half about the clicked corner (-1, 1), giving a width of 1. With
        // sync off, the surface grid still starts at -1.
        assertArrayEquals(new double[] {-1.5, -0.5, 0.5, 1.5}, panel.getContourDomainRange());
        assertEquals("-1.5", text("xMinField"));
        double[][] sx = get(p("surfacePlot"), "gridX");
        assertEquals(-1.0, sx[0][0]);

        double x0 = g2.getXVal(50), x1 = g2.getXVal(200), y0 = g2.getYVal(220), y1 = g2.getYVal(30);
        drag(50, 30, 200, 220);
        // The drag rectangle becomes the domain; the lower pixel row 220 gives ymin, and row 30
        // gives ymax.
        assertArrayEquals(new double[] {x0, x1, y0, y1}, panel.getContourDomainRange(), 1e-12);
        d.clickGraph();
        assertArrayEquals(new double[] {x0, x1, y0, y1}, panel.getContourDomainRange(), 1e-12);

        d.click(p("defaultDomainButton"));
        assertArrayEquals(new double[] {-1, 1, -1, 1}, panel.getContourDomainRange());

        // With sync on, preset 4 puts -10 into the 3D xMin field, and a corner zoom click writes
        // its -15.0 back to the 3D fields and the surface grid.
        tick("syncDomainsBox");
        onEdt(() -> this.<JComboBox<?>>p("contour2DDomainChoiceBox").setSelectedIndex(4));
        JTextComponent xMin3D = d.get("xMinField");
        assertEquals("-10", xMin3D.getText());
        d.click(g2, 0, 0);
        assertEquals("-15.0", xMin3D.getText());
        double[][] sx2 = get(p("surfacePlot"), "gridX");
        assertEquals(-15.0, sx2[0][0]);

        d.type(xMin3D, "-20");
        d.clickGraph();
        // Sync also runs the other way: the 3D xMin of -20 becomes the contour range on Graph.
        assertArrayEquals(new double[] {-20, -5, 5, 15}, panel.getContourDomainRange());
        assertEquals("-20 5.0", text("xMinField") + " " + text("yMinField"));

        type("xMinField", "a");
        d.clickGraph();
        assertTrue(marked("xMinField"));
        // "a" is rejected and marked, and the surface grid keeps xmin = -20.
        assertEquals(-20.0, sx2[0][0]);

        type("xMinField", "1");
        type("xMaxField", "1");
        d.clickGraph();
        // Equal xMin and xMax are kept as typed, with no marking.
        assertArrayEquals(new double[] {1, 1, 5, 15}, panel.getContourDomainRange());
        d.click(d.get("clearAllButton"));
        d.click(g2, 0, 0);
        assertEquals(0, d.traces().length);
    }

    // Contour map and gradient on a circular domain: surface over the disc, gradient point inside it.
    @Test
    void circularDomain() {
        type("funcField", "x^2+y^2");
        tick("circularDomainBox");
        type("centerXField", "1");
        type("centerYField", "1");
        type("radiusField", "2");
        tick("showGradientBox");
        // (3, 3) lies √8 ≈ 2.83 from the centre (1, 1), beyond the radius 2, so it is marked and
        // nothing is drawn.
        type("gradientPointXField", "3");
        type("gradientPointYField", "3");
        d.clickGraph();
        assertTrue(marked("gradientPointYField"));
        assertEquals(0, d.traces().length);

        // (2, 2) lies √2 from the centre and is accepted; its gradient arrow runs along x from 2
        // to 6.
        type("gradientPointXField", "2");
        type("gradientPointYField", "2");
        d.clickGraph();
        assertArrayEquals(new double[] {2, 6}, get(p("gradientPlot"), "dataX"));
        PlotStuff3D s3 = p("surfacePlot");
        assertTrue(Arrays.asList(d.traces()).contains(s3));
        double[][] sx = get(s3, "gridX"), sy = get(s3, "gridY"), sz = get(s3, "gridZ");
        assertEquals(45, sx.length);
        // Column 0 is the centre (1, 1), where f = 2. Column 14 is the rim, checked as distance 2
        // from the centre with z = f on every row.
        assertEquals(1.0, sx[7][0], 1e-12);
        assertEquals(2.0, sz[7][0], 1e-12);
        for (int i = 0; i < 45; i++) {
            double u = sx[i][14] - 1, v = sy[i][14] - 1;
            assertEquals(4.0, u*u + v*v, 1e-9);
            assertEquals(sx[i][14]*sx[i][14] + sy[i][14]*sy[i][14], sz[i][14], 1e-9);
        }
        // The 45 rows wrap around the circle, so the last rim point repeats the first.
        assertEquals(sx[0][14], sx[44][14]);

        d.click(d.get("scaleToFitWindowBox"));
        d.clickGraph();
        double[][] z = get(s3, "gridZ");
        double top = Arrays.stream(z).flatMapToDouble(Arrays::stream).max().getAsDouble();
        // After scaling to fit, entry 5 of minMax equals the largest z on the grid.
        assertEquals(top, ((double[]) get(s3, "minMax"))[5]);
    }
}
