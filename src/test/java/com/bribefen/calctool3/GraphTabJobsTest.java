/*
 * Drives the graph tab (index 0) through ProgramDriver, typing into and clicking the named members
 * of the three graph panels, then checks the plotted arrays read back by name. f finds a member of
 * the panel "graph<n>Panel". tick, choose and type act on that member, and marked compares a
 * field's background with the error colour of its own type. Each test builds a fresh driver and
 * closes it afterwards. Tangent, normal and unit-vector arrows are compared after rescaling to the
 * length C, and invalid input is checked to mark its field and leave the last plotted data
 * unchanged.
 */
package com.bribefen.calctool3;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bribefen.functionfield.DoubleField;
import com.bribefen.functionfield.FunctionField;
import com.bribefen.plotstuff3d.PlotStuff3D;

import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class GraphTabJobsTest {

    /**
     * Tolerance for computed coordinates.
     */
    private static final double E = 1e-9;
    /**
     * √108 / 12 = √3 / 2 ≈ 0.866, the length to which tangent, normal and binormal arrows are
     * compared.
     */
    private static final double C = Math.sqrt(108) / 12;

    private ProgramDriver d;

    @BeforeEach
    void start() {
        d = new ProgramDriver();
        d.selectTab(0);
    }

    @AfterEach
    void stop() {
        d.close();
    }

    private <T> T f(int graph, String name) {
        return ProgramDriver.get(d.get("graph" + graph + "Panel"), name);
    }

    private void type(int graph, String field, String text) {
        d.type(f(graph, field), text);
    }

    private void tick(int graph, String box) {
        ProgramDriver.onEdt(() -> this.<AbstractButton>f(graph, box).doClick());
    }

    private void choose(int graph, String combo, int index) {
        ProgramDriver.onEdt(() -> this.<JComboBox<?>>f(graph, combo).setSelectedIndex(index));
    }

    private boolean marked(int graph, String field) {
        JTextComponent t = f(graph, field);
        // FunctionField and DoubleField each expose getErrorColor, so the field is cast to
        // whichever type it is; any other field type would throw ClassCastException.
        return t.getBackground().equals(t instanceof FunctionField ? ((FunctionField) t).getErrorColor()
                : ((DoubleField) t).getErrorColor());
    }

    /**
     * Arrow members are 2D arrays; only the first row, an x, y, z triple, is compared.
     */
    private static double[] arrow(PlotStuff3D p, String part) {
        return ProgramDriver.<double[][]>get(p, part)[0];
    }

    private static double[] xyz(PlotStuff3D p, int i, int j) {
        // Grid indices follow the plot's own layout; i and j index the same cell of gridX, gridY
        // and gridZ.
        double[][][] g = {ProgramDriver.get(p, "gridX"), ProgramDriver.get(p, "gridY"), ProgramDriver.get(p, "gridZ")};
        return new double[] {g[0][i][j], g[1][i][j], g[2][i][j]};
    }

    /**
     * Rescales v to length s. A zero vector gives 0/0, so every entry becomes NaN.
     */
    private static double[] scaled(double s, double... v) {
        double n = Math.sqrt(v[0] * v[0] + v[1] * v[1] + v[2] * v[2]);
        return new double[] {s * v[0] / n, s * v[1] / n, s * v[2] / n};
    }

    // Points, "+"/"-", connect, closed loop
    @Test
    void points() {
        SinglePointPanel[] rows = f(1, "singlePointPanel");
        d.type(rows[0].getPointXField(), "1");
        d.type(rows[0].getPointYField(), "2");
        d.type(rows[0].getPointZField(), "3");
        d.click(f(1, "numPointsPlusButton"));
        d.type(rows[1].getPointXField(), "-1");
        // "pi" is parsed as an expression, and the second point's y is π.
        d.type(rows[1].getPointYField(), "pi");
        d.type(rows[1].getPointZField(), "0");
        tick(1, "connectPointsBox");
        tick(1, "closedLoopBox");
        d.clickGraph();
        PlotStuff3D[] t = d.traces();
        assertEquals(1, t.length);
        assertEquals(2, t[0].getNumPoints());
        // With connect and closed loop both on, the style is 3; without connect it is 0 on the
        // same trace object.
        assertEquals(3, (int) ProgramDriver.get(t[0], "pointPlotStyle"));
        // The x array may be longer than the point count, so only the first two entries are
        // compared.
        assertArrayEquals(new double[] {1, -1}, java.util.Arrays.copyOf(ProgramDriver.<double[]>get(t[0], "x"), 2));
        assertEquals(Math.PI, ProgramDriver.<double[]>get(t[0], "y")[1], E);
        // Twelve presses stop at 10 rows, and twelve presses of minus stop at 1.
        for (int i = 0; i < 12; i++) {
            d.click(f(1, "numPointsPlusButton"));
        }
        assertEquals("# points=10", this.<JLabel>f(1, "numPointsLabel").getText());
        for (int i = 0; i < 12; i++) {
            d.click(f(1, "numPointsMinusButton"));
        }
        assertEquals("# points=1", this.<JLabel>f(1, "numPointsLabel").getText());
        tick(1, "connectPointsBox");
        assertEquals(0, (int) ProgramDriver.get(t[0], "pointPlotStyle"));
        // "1/" is rejected and marked, and the trace keeps x = 1.
        d.type(rows[0].getPointXField(), "1/");
        d.clickGraph();
        assertEquals(rows[0].getPointXField().getErrorColor(), rows[0].getPointXField().getBackground());
        assertEquals(1.0, ProgramDriver.<double[]>get(t[0], "x")[0]);
    }

    // Graphs 2 and 3 shown by their checkboxes add their traces after graph 1's
    @Test
    void graphsTwoAndThree() {
        // Graph 2's type box stays hidden until that graph is switched on.
        assertFalse(this.<JComponent>f(2, "graphTypeBox").isVisible());
        tick(2, "graphBox");
        tick(3, "graphBox");
        choose(3, "graphTypeBox", GraphPanel.VECTOR);
        // Only i is typed; the other components come out as 0, giving (2, 0, 0).
        type(3, "vecIField", "2");
        d.clickGraph();
        PlotStuff3D[] t = d.traces();
        assertEquals(3, t.length);
        // Graph 2's point plot follows graph 1's trace, and graph 3's vector comes last.
        assertSame(f(2, "pointPlot"), t[1]);
        assertArrayEquals(new double[] {2, 0, 0}, arrow(t[2], "directionVector"), E);
        tick(3, "graphBox");
        d.clickGraph();
        assertEquals(2, d.traces().length);
    }

    // Vector with optional base point
    @Test
    void vector() {
        choose(1, "graphTypeBox", GraphPanel.VECTOR);
        type(1, "vecIField", "1");
        type(1, "vecJField", "-2");
        type(1, "vecKField", "3");
        d.clickGraph();
        PlotStuff3D v = d.traces()[0];
        assertArrayEquals(new double[] {1, -2, 3}, arrow(v, "directionVector"), E);
        // With no base point the vector starts at the origin.
        assertArrayEquals(new double[] {0, 0, 0}, arrow(v, "basePoint"), E);
        tick(1, "vecBasePointBox");
        type(1, "vecBasePointXField", "1");
        type(1, "vecBasePointYField", "2");
        type(1, "vecBasePointZField", "-1");
        d.clickGraph();
        assertArrayEquals(new double[] {1, 2, -1}, arrow(v, "basePoint"), E);
        // A bad j rejects the whole vector: the new i of 5 is not applied either.
        type(1, "vecJField", "y");
        type(1, "vecIField", "5");
        d.clickGraph();
        assertTrue(marked(1, "vecJField"));
        assertArrayEquals(new double[] {1, -2, 3}, arrow(v, "directionVector"), E);
    }

    // Surface z=f(x,y), y=g(x,z), x=h(y,z) on the domain
    @Test
    void surfaceOnDomain() {
        choose(1, "graphTypeBox", GraphPanel.RECT_SURF);
        type(1, "rectFuncField", "x^2+y^2");
        d.clickGraph();
        PlotStuff3D s = d.traces()[0];
        // The default grid has 25 steps over [-3, 3], 0.25 apart. Index 0 is -3, 12 is 0, 24 is 3
        // and 1 is -2.75, with the first index along x.
        assertArrayEquals(new double[] {-3, -3, 18}, xyz(s, 0, 0), E);
        assertArrayEquals(new double[] {0, 0, 0}, xyz(s, 12, 12), E);
        assertArrayEquals(new double[] {3, -2.75, 9 + 2.75 * 2.75}, xyz(s, 24, 1), E);
        choose(1, "rectComboBox", GraphPanel.RECT_Y_EQUALS);
        type(1, "rectFuncField", "x-z");
        d.clickGraph();
        // For y = g(x, z), the grid runs over x and z: cell (24, 0) is x = 3, z = -3, so y = 3 −
        // (−3) = 6.
        assertArrayEquals(new double[] {3, 6, -3}, xyz(s, 24, 0), E);
        assertArrayEquals(new double[] {-3, -6, 3}, xyz(s, 0, 24), E);
        choose(1, "rectComboBox", GraphPanel.RECT_X_EQUALS);
        type(1, "rectFuncField", "y*z");
        d.clickGraph();
        // For x = h(y, z), cell (24, 0) is y = 3, z = -3, so x = -9; cell (12, 22) is y = 0, z =
        // 2.5.
        assertArrayEquals(new double[] {-9, 3, -3}, xyz(s, 24, 0), E);
        assertArrayEquals(new double[] {0, 0, 2.5}, xyz(s, 12, 22), E);
        // An empty function is marked, and the grid keeps the last surface.
        type(1, "rectFuncField", "");
        d.clickGraph();
        assertTrue(marked(1, "rectFuncField"));
        assertArrayEquals(new double[] {-9, 3, -3}, xyz(s, 24, 0), E);
    }

    // Circular domain (centre, radius) for each form
    @Test
    void surfaceOnCircularDomain() {
        choose(1, "graphTypeBox", GraphPanel.RECT_SURF);
        tick(1, "circularDomainBox");
        type(1, "rectCenterXField", "1");
        type(1, "rectCenterYField", "2");
        type(1, "radiusField", "2");
        type(1, "rectFuncField", "x*y");
        d.clickGraph();
        PlotStuff3D s = d.traces()[0];
        // The circular grid has 45 rows. Column 0 is the centre (1, 2), and column 14 is the rim
        // at radius 2.
        assertEquals(45, (int) ProgramDriver.get(s, "numXPoints"));
        assertArrayEquals(new double[] {1, 2, 2}, xyz(s, 0, 0), E);
        assertArrayEquals(new double[] {3, 2, 6}, xyz(s, 0, 14), E);
        // Row 11 of 44 steps is a quarter turn, so the rim point is (1, 2 + 2) = (1, 4), with z =
        // 1·4.
        assertArrayEquals(new double[] {1, 4, 4}, xyz(s, 11, 14), E);
        assertArrayEquals(xyz(s, 0, 14), xyz(s, 44, 14), E);
        choose(1, "rectComboBox", GraphPanel.RECT_Y_EQUALS);
        type(1, "rectFuncField", "x+z");
        d.clickGraph();
        // In y = g(x, z) form, the disc lies in the x, z plane: (1, 4) gives y = 1 + 4 = 5.
        assertArrayEquals(new double[] {1, 5, 4}, xyz(s, 11, 14), E);
        choose(1, "rectComboBox", GraphPanel.RECT_X_EQUALS);
        type(1, "rectFuncField", "y-z");
        d.clickGraph();
        // In x = h(y, z) form, the disc lies in the y, z plane: (1, 4) gives x = 1 − 4 = -3.
        assertArrayEquals(new double[] {-3, 1, 4}, xyz(s, 11, 14), E);
        type(1, "radiusField", "r");
        d.clickGraph();
        assertTrue(marked(1, "radiusField"));
        tick(1, "circularDomainBox");
        d.clickGraph();
        // Turning the circle off returns the rectangular grid of 25 points.
        assertEquals(25, (int) ProgramDriver.get(s, "numXPoints"));
    }

    /**
     * Checks that each corner of the 2×2 plane grid lies in the plane through base with normal n,
     * at distance C√2 from base, so the patch is a square of side 2C centred on the base point.
     */
    private void assertPlane(PlotStuff3D p, double[] base, double[] n) {
        for (int i = 0; i < 2; i++) {
            for (int j = 0; j < 2; j++) {
                double[] q = xyz(p, i, j);
                double[] r = {q[0] - base[0], q[1] - base[1], q[2] - base[2]};
                assertEquals(0, r[0] * n[0] + r[1] * n[1] + r[2] * n[2], E);
                assertEquals(C * Math.sqrt(2), Math.sqrt(r[0] * r[0] + r[1] * r[1] + r[2] * r[2]), E);
            }
        }
    }

    // Tangent vectors, normal and tangent plane of z=f(x,y), y=g(x,z), x=h(y,z) at a base point
    @Test
    void surfaceTangentsAndNormal() {
        choose(1, "graphTypeBox", GraphPanel.RECT_SURF);
        type(1, "rectFuncField", "x^2+y^2");
        tick(1, "rectTangentVectorsBox");
        tick(1, "rectNormalVectorBox");
        tick(1, "rectTangentPlaneBox");
        type(1, "rectBasePointXField", "1");
        type(1, "rectBasePointYField", "1");
        d.clickGraph();
        PlotStuff3D[] t = d.traces();
        // Traces are surface, x tangent, y tangent, normal and plane, in that order.
        assertEquals(5, t.length);
        assertArrayEquals(new double[] {1, 1, 2}, arrow(t[1], "basePoint"), E);
        // At (1, 1), z_x = z_y = 2, so the tangents are (1, 0, 2) and (0, 1, 2) and the normal is
        // (-2, -2, 1), each compared at length C.
        assertArrayEquals(scaled(C, 1, 0, 2), arrow(t[1], "directionVector"), E);
        assertArrayEquals(scaled(C, 0, 1, 2), arrow(t[2], "directionVector"), E);
        assertArrayEquals(scaled(C, -2, -2, 1), arrow(t[3], "directionVector"), E);
        assertPlane(t[4], new double[] {1, 1, 2}, new double[] {-2, -2, 1});
        choose(1, "rectComboBox", GraphPanel.RECT_Y_EQUALS);
        type(1, "rectFuncField", "x^2+z^2");
        d.clickGraph();
        // The base fields now give x and z: y = 1 + 1 = 2, and the normal (-2, 1, -2) is the
        // negated (g_x, −1, g_z).
        assertArrayEquals(new double[] {1, 2, 1}, arrow(t[3], "basePoint"), E);
        assertArrayEquals(scaled(C, -2, 1, -2), arrow(t[3], "directionVector"), E);
        choose(1, "rectComboBox", GraphPanel.RECT_X_EQUALS);
        type(1, "rectFuncField", "y*z");
        type(1, "rectBasePointYField", "2");
        d.clickGraph();
        // The base fields give y = 1 and z = 2, so x = 2. h_y = z = 2 and h_z = y = 1 give the
        // normal (1, −2, −1).
        assertArrayEquals(new double[] {2, 1, 2}, arrow(t[3], "basePoint"), E);
        assertArrayEquals(scaled(C, 1, -2, -1), arrow(t[3], "directionVector"), E);
        assertPlane(t[4], new double[] {2, 1, 2}, new double[] {1, -2, -1});
        // A bad base coordinate is marked, and the arrows keep the last base point.
        type(1, "rectBasePointXField", "a");
        d.clickGraph();
        assertTrue(marked(1, "rectBasePointXField"));
        assertArrayEquals(new double[] {2, 1, 2}, arrow(t[3], "basePoint"), E);
    }

    // Tangent vectors, normal and tangent plane of a parametric surface
    @Test
    void parametricSurfaceTangentsAndNormal() {
        choose(1, "graphTypeBox", GraphPanel.PARAM_SURF);
        type(1, "paramSurfIField", "u+v");
        type(1, "paramSurfJField", "u-v");
        type(1, "paramSurfKField", "u*v");
        tick(1, "paramSurfTangentVectorsBox");
        tick(1, "paramSurfNormalVectorBox");
        tick(1, "paramSurfTangentPlaneBox");
        type(1, "paramSurfBasePointUField", "1");
        type(1, "paramSurfBasePointVField", "0");
        d.clickGraph();
        PlotStuff3D[] t = d.traces();
        assertEquals(5, t.length);
        // At u = 1, v = 0, r = (1, 1, 0), r_u = (1, 1, v) = (1, 1, 0) and r_v = (1, −1, u) = (1,
        // −1, 1).
        assertArrayEquals(new double[] {1, 1, 0}, arrow(t[1], "basePoint"), E);
        assertArrayEquals(scaled(C, 1, 1, 0), arrow(t[1], "directionVector"), E);
        assertArrayEquals(scaled(C, 1, -1, 1), arrow(t[2], "directionVector"), E);
        // The normal is r_u × r_v = (1, −1, −2), compared at length C.
        assertArrayEquals(scaled(C, 1, -1, -2), arrow(t[3], "directionVector"), E);
        assertPlane(t[4], new double[] {1, 1, 0}, new double[] {1, -1, -2});
        tick(1, "paramSurfTangentVectorsBox");
        tick(1, "paramSurfTangentPlaneBox");
        type(1, "paramSurfBasePointVField", "1");
        d.clickGraph();
        t = d.traces();
        assertEquals(2, t.length);
        // With only the normal left, there are two traces; at v = 1, (1, 1, 1) × (1, −1, 1) = (2,
        // 0, −2).
        assertArrayEquals(scaled(C, 2, 0, -2), arrow(t[1], "directionVector"), E);
    }

    // Parametric surface r(u,v) over u and v ranges
    @Test
    void parametricSurface() {
        choose(1, "graphTypeBox", GraphPanel.PARAM_SURF);
        type(1, "paramSurfIField", "cos(u)");
        type(1, "paramSurfJField", "sin(u)");
        type(1, "paramSurfKField", "v");
        type(1, "paramSurfUMinField", "0");
        type(1, "paramSurfUMaxField", "2*pi");
        type(1, "paramSurfVMinField", "-1");
        type(1, "paramSurfVMaxField", "2");
        d.clickGraph();
        PlotStuff3D s = d.traces()[0];
        // Grid indices run over u then v, with 25 points each: index 12 is u = π, 24 is v = 2, and
        // 6 and 12 give u = π/2 and v = 0.5.
        assertArrayEquals(new double[] {1, 0, -1}, xyz(s, 0, 0), E);
        assertArrayEquals(new double[] {-1, 0, 2}, xyz(s, 12, 24), E);
        assertArrayEquals(new double[] {0, 1, 0.5}, xyz(s, 6, 12), E);
        // With an invalid k, the new v range of 3 is not applied either.
        type(1, "paramSurfKField", "");
        type(1, "paramSurfVMaxField", "3");
        d.clickGraph();
        assertTrue(marked(1, "paramSurfKField"));
        assertArrayEquals(new double[] {-1, 0, 2}, xyz(s, 12, 24), E);
    }

    // Parametric curve with r'(t)/unit tangent, unit normal, binormal, r''(t), position, trace point, t slider
    @Test
    void parametricCurve() {
        choose(1, "graphTypeBox", GraphPanel.PARAM_CURVE);
        type(1, "paramCurveIField", "cos(t)");
        type(1, "paramCurveJField", "sin(t)");
        type(1, "paramCurveKField", "t");
        type(1, "paramCurveTMinField", "0");
        type(1, "paramCurveTMaxField", "2*pi");
        for (String box : new String[] {"paramCurveTangentVectorBox", "paramCurveNormalVectorBox",
                "paramCurveBinormalVectorBox", "paramCurvePositionVectorBox",
                "paramCurveAccelerationVectorBox", "paramCurveTraceBox"}) {
            tick(1, box);
        }
        type(1, "paramCurveTBasePointField", "0");
        d.clickGraph();
        PlotStuff3D[] t = d.traces();
        // Traces are curve, tangent, normal, binormal, position, acceleration and trace point, in
        // that order.
        assertEquals(7, t.length);
        double[] cx = ProgramDriver.get(t[0], "x");
        double[] cz = ProgramDriver.get(t[0], "z");
        assertEquals(1, cx[0], E);
        // The curve has 301 samples over [0, 2π], so index 150 is t = π and 300 is 2π.
        assertEquals(-1, cx[150], E);
        assertEquals(2 * Math.PI, cz[300], E);
        assertArrayEquals(new double[] {1, 0, 0}, arrow(t[1], "basePoint"), E);
        // At t = 0, r′ = (0, 1, 1), N = (−1, 0, 0), and B = T × N runs along (0, −1, 1). All are
        // shown at length C.
        assertArrayEquals(scaled(C, 0, 1, 1), arrow(t[1], "directionVector"), E);
        assertArrayEquals(scaled(C, -1, 0, 0), arrow(t[2], "directionVector"), E);
        assertArrayEquals(scaled(C, 0, -1, 1), arrow(t[3], "directionVector"), E);
        assertArrayEquals(new double[] {0, 0, 0}, arrow(t[4], "basePoint"), E);
        // Position and acceleration arrows keep their true lengths: (1, 0, 0) from the origin and
        // r″ = (−1, 0, 0).
        assertArrayEquals(new double[] {1, 0, 0}, arrow(t[4], "directionVector"), E);
        assertArrayEquals(new double[] {-1, 0, 0}, arrow(t[5], "directionVector"), E);
        assertEquals(1, ProgramDriver.<double[]>get(t[6], "x")[0], E);
        // Choosing TANGENT_VECTOR draws r′(t) unscaled instead of the unit tangent.
        choose(1, "paramCurveTangentVectorComboBox", GraphPanel.TANGENT_VECTOR);
        d.clickGraph();
        assertArrayEquals(new double[] {0, 1, 1}, arrow(t[1], "directionVector"), E);
        JComponent slider = f(1, "paramCurveTSlider");
        // Dragging to the middle of the slider sets t near π, within 0.03, and moves the trace
        // point and the arrows to it.
        d.mouse(slider, MouseEvent.MOUSE_DRAGGED, slider.getWidth() / 2, 5);
        double t0 = Double.parseDouble(this.<JTextComponent>f(1, "paramCurveTBasePointField").getText());
        assertEquals(Math.PI, t0, 0.03);
        assertArrayEquals(new double[] {Math.cos(t0), Math.sin(t0), t0}, new double[] {
            ProgramDriver.<double[]>get(t[6], "x")[0], ProgramDriver.<double[]>get(t[6], "y")[0],
            ProgramDriver.<double[]>get(t[6], "z")[0]}, E);
        assertArrayEquals(new double[] {-Math.sin(t0), Math.cos(t0), 1}, arrow(t[1], "directionVector"), E);
        assertArrayEquals(scaled(C, -Math.cos(t0), -Math.sin(t0), 0), arrow(t[2], "directionVector"), E);
        // An empty i is marked, and the curve keeps its earlier samples, with the new tmax of 1
        // ignored.
        type(1, "paramCurveIField", "");
        type(1, "paramCurveTMaxField", "1");
        d.clickGraph();
        assertTrue(marked(1, "paramCurveIField"));
        assertEquals(2 * Math.PI, cz[300], E);
    }
}
