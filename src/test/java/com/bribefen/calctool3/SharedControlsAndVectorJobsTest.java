/*
 * Exercises the controls that several tabs share (the Graph, Clear All and Default Domain buttons,
 * the domain and function menus, scale to fit and the axes styles), then the dot/cross and
 * directional-derivative tabs. Each test drives a fresh program and reads its fields by
 * reflection. Surfaces are set up through surface, which picks the rectangular-surface type and
 * types f. Expected values are worked out from the typed functions and domains.
 */
package com.bribefen.calctool3;

import static org.junit.jupiter.api.Assertions.*;

import com.bribefen.functionfield.DoubleField;
import com.bribefen.functionfield.FunctionField;
import com.bribefen.plotstuff3d.PlotStuff3D;

import java.awt.Choice;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SharedControlsAndVectorJobsTest {

    private ProgramDriver d;

    @BeforeEach
    void start() {
        d = new ProgramDriver();
    }

    @AfterEach
    void stop() {
        d.close();
    }

    @Test
    void graphButtonChecksDomainThenGraphsTab() {
        GraphPanel p = surface("graph1Panel", "x+y");
        DoubleField xMin = d.get("xMinField");
        // A bad domain bound blocks graphing. Once it is fixed, one surface is drawn on x in
        // [-1,3] and y in [-3,3].
        d.type(xMin, "abc");
        d.clickGraph();
        assertEquals(xMin.getErrorColor(), xMin.getBackground());
        assertEquals(0, d.traces().length);
        d.type(xMin, "-1");
        d.clickGraph();
        assertNotEquals(xMin.getErrorColor(), xMin.getBackground());
        assertEquals(1, d.traces().length);
        // x+y at the first grid corner (-1,-3) is -4, and at the last corner of the 25 by 25 grid
        // (3,3) it is 6.
        assertEquals(-4, gridZ(p)[0][0], 1e-12);
        assertEquals(6, gridZ(p)[24][24], 1e-12);
        assertArrayEquals(new double[] {-1, 3, -3, 3, -3, 3}, g(d.get("grapher"), "domainRange"));
    }

    @Test
    void domainMenuSetsFieldsGrapherAndPlot() {
        // On the contour tab the domain menu fills that panel's own bound fields, not the
        // program's.
        d.selectTab(2);
        domainMenu(0);
        assertEquals("-1", this.<JTextComponent>g(d.get("contourPanel"), "xMinField").getText());
        d.selectTab(0);
        GraphPanel p = surface("graph1Panel", "x+y");
        d.clickGraph();
        // On tab 0 preset 0 sets the program fields and the grapher range to [-1,1] on each axis,
        // then regraphs, so the corner value becomes -1+-1=-2.
        domainMenu(0);
        assertEquals("-1", this.<DoubleField>g(d.app, "xMinField").getText());
        assertEquals("1", this.<DoubleField>g(d.app, "zMaxField").getText());
        assertArrayEquals(new double[] {-1, 1, -1, 1, -1, 1}, g(d.get("grapher"), "domainRange"));
        assertEquals(-2, gridZ(p)[0][0], 1e-12);
        // Preset 2 puts pi in the bound fields; the far corner becomes π+π.
        domainMenu(2);
        assertEquals("pi", this.<DoubleField>g(d.app, "yMaxField").getText());
        assertEquals(2 * Math.PI, gridZ(p)[24][24], 1e-12);
    }

    @Test
    void defaultDomainReappliesPreset() {
        GraphPanel p = surface("graph1Panel", "x+y");
        domainMenu(0);
        d.type(d.get("xMaxField"), "5");
        // With xMax=5 the far corner is 5+1=6. Default Domain reapplies the preset chosen last, so
        // it drops back to 1+1=2.
        d.clickGraph();
        assertEquals(6, gridZ(p)[24][24], 1e-12);
        d.click(d.get("defaultDomainButton"));
        assertEquals("1", this.<DoubleField>g(d.app, "xMaxField").getText());
        assertArrayEquals(new double[] {-1, 1, -1, 1, -1, 1}, g(d.get("grapher"), "domainRange"));
        assertEquals(2, gridZ(p)[24][24], 1e-12);
    }

    @Test
    void clearAllEmptiesGrapherAndClearsMarks() {
        GraphPanel p = surface("graph1Panel", "x+y");
        d.clickGraph();
        JTextComponent f = g(p, "rectFuncField");
        DoubleField xMin = d.get("xMinField");
        // An empty function is refused, but the surface already drawn stays, so one trace remains.
        d.type(f, "");
        d.clickGraph();
        assertEquals(((FunctionField) f).getErrorColor(), f.getBackground());
        assertEquals(1, d.traces().length);
        d.type(xMin, "abc");
        d.clickGraph();
        assertEquals(xMin.getErrorColor(), xMin.getBackground());
        // Clear All removes every trace, clears both error marks and resets xMin to -3. A later
        // domain change does not redraw anything.
        d.click(d.get("clearAllButton"));
        assertEquals(0, d.traces().length);
        assertNotEquals(xMin.getErrorColor(), xMin.getBackground());
        assertNotEquals(xMin.getErrorColor(), f.getBackground());
        assertEquals("-3", xMin.getText());
        domainMenu(0);
        assertEquals(0, d.traces().length);
    }

    @Test
    void functionMenuInsertsIntoLastFocusedField() {
        GraphPanel p2 = d.get("graph2Panel");
        // Before any field has had focus, choosing a function leaves graph 1's field untouched.
        choose(d.app, "functionChoiceBox", 1);
        assertEquals("", this.<JTextComponent>g(d.get("graph1Panel"), "rectFuncField").getText());
        pick(p2, "graphBox");
        // Typing x+ gives graph 2's field focus, so the chosen function sin() is inserted after it
        // and the menu returns to index 0.
        surface("graph2Panel", "x+");
        choose(d.app, "functionChoiceBox", 1);
        assertEquals("x+sin()", this.<JTextComponent>g(p2, "rectFuncField").getText());
        assertEquals(0, this.<JComboBox<?>>g(d.app, "functionChoiceBox").getSelectedIndex());
        GraphPanel p3 = d.get("graph3Panel");
        pick(p3, "graphBox");
        JTextComponent px = ((SinglePointPanel[]) g(p3, "singlePointPanel"))[0].getPointXField();
        d.type(px, "2*");
        // Focus moved to the point field, so cos() goes there and graph 2's text stays as it was.
        choose(d.app, "functionChoiceBox", 2);
        assertEquals("2*cos()", px.getText());
        assertEquals("x+sin()", this.<JTextComponent>g(p2, "rectFuncField").getText());
        d.selectTab(3);
        JTextComponent df = g(d.get("derivPanel"), "funcField");
        d.type(df, "");
        choose(d.app, "functionChoiceBox", 10);
        assertEquals("exp()", df.getText());
    }

    @Test
    void scaleToFitMapsDataOntoGrapherBox() {
        pick(d.app, "scaleToFitWindowBox");
        domainMenu(0);
        // With scale to fit, both surfaces share the data box of their union: z spans -10 to 10
        // from 10x on [-1,1]. grapherMinMax keeps the grapher's own [-1,1] box.
        GraphPanel p1 = surface("graph1Panel", "10*x");
        pick(d.get("graph2Panel"), "graphBox");
        GraphPanel p2 = surface("graph2Panel", "x");
        d.clickGraph();
        PlotStuff3D s1 = g(p1, "surfacePlot");
        assertTrue(this.<Boolean>g(s1, "usingScaling"));
        assertArrayEquals(new double[] {-1, 1, -1, 1, -10, 10}, g(s1, "minMax"));
        assertArrayEquals(new double[] {-1, 1, -1, 1, -10, 10}, g(g(p2, "surfacePlot"), "minMax"));
        assertArrayEquals(new double[] {-1, 1, -1, 1, -1, 1}, g(s1, "grapherMinMax"));
        assertEquals(2, d.traces().length);
        pick(d.app, "scaleToFitWindowBox");
        assertFalse(this.<Boolean>g(s1, "usingScaling"));
        // Preset 1 gives [-3,3], so after rescaling 10x spans -30 to 30.
        domainMenu(1);
        pick(d.app, "scaleToFitWindowBox");
        assertArrayEquals(new double[] {-3, 3, -3, 3, -30, 30}, g(s1, "minMax"));
        // Once graph 1 is dropped, only x is left and its z range is -3 to 3.
        pick(d.get("graph1Panel"), "graphBox");
        d.clickGraph();
        assertArrayEquals(new double[] {-3, 3, -3, 3, -3, 3}, g(g(p2, "surfacePlot"), "minMax"));
    }

    @Test
    void axesStyleIsRememberedPerTab() {
        Object grapher = d.get("grapher");
        // Tab 0 is set to style 1. Tab 1 shows its own style 4 and selects the matching button,
        // and each tab keeps the style last chosen on it.
        pick(d.app, "crossedAxesButton");
        assertEquals(1, (int) g(grapher, "axesStyle"));
        d.selectTab(1);
        assertEquals(4, (int) g(grapher, "axesStyle"));
        assertTrue(this.<AbstractButton>g(d.app, "crossedAxesPlaneGridButton").isSelected());
        pick(d.app, "crossedAxesPlaneButton");
        assertEquals(3, (int) g(grapher, "axesStyle"));
        d.selectTab(0);
        assertEquals(1, (int) g(grapher, "axesStyle"));
        assertTrue(this.<AbstractButton>g(d.app, "crossedAxesButton").isSelected());
        d.selectTab(1);
        assertEquals(3, (int) g(grapher, "axesStyle"));
        assertTrue(this.<AbstractButton>g(d.app, "crossedAxesPlaneButton").isSelected());
    }

    @Test
    void dotCrossWithDefaultVectors() {
        d.selectTab(1);
        VectorPanel v = d.get("dotCrossPanel");
        pick(v, "vector2Box");
        d.clickGraph();
        // |v1|=√3 and |v2|=√2 with dot 2, so θ=acos(2/√6) ≈ 0.61548.
        assertEquals("|v1|=1.73205", text(v, "magnitude1Label"));
        assertEquals("|v2|=1.41421", text(v, "magnitude2Label"));
        assertEquals("v1*v2=2", text(v, "dotLabel"));
        assertEquals("\u03B8=0.61548", text(v, "angleLabel"));
        assertEquals(3, d.traces().length);
        assertArrayEquals(new double[] {3, 3}, this.<double[][]>g(v, "planeDataX")[0]);
        assertArrayEquals(new double[] {-3, -3}, this.<double[][]>g(v, "planeDataY")[1]);
        // Cross adds the normal vector plot as a fourth trace.
        pick(v, "crossButton");
        assertEquals(4, d.traces().length);
        assertEquals("|v1xv2|=1.41421", text(v, "crossLabel"));
        assertArrayEquals(new double[] {-1, 1, 0}, arrow(v, "normalVectorPlot"));
        // A single drag event at x=100 turns the vectors and changes θ and |v1xv2|.
        drag(v, "rotationSlider", 100);
        assertEquals("\u03B8=0.83449", text(v, "angleLabel"));
        assertEquals("|v1xv2|=1.81495", text(v, "crossLabel"));
        pick(v, "dotButton");
        drag(v, "rotationSlider", 135);
        assertArrayEquals(new double[] {-1, -1, -1}, arrow(v, "vector1Plot"), 1e-12);
        assertEquals("v1*v2=-2", text(v, "dotLabel"));
        // After Clear All, switching to cross must not bring traces back.
        d.click(d.get("clearAllButton"));
        pick(v, "crossButton");
        assertEquals(0, d.traces().length);
        DoubleField i1 = g(v, "vec1IField");
        d.type(i1, "abc");
        d.clickGraph();
        assertEquals(i1.getErrorColor(), i1.getBackground());
        assertEquals(0, d.traces().length);
    }

    @Test // Vector 3; plane through v1 and v2 not vertical, or clipped at the y bounds
    void dotCrossThirdVectorAndPlaneBranches() {
        d.selectTab(1);
        VectorPanel v = d.get("dotCrossPanel");
        pick(v, "vector2Box");
        pick(v, "vector3Box");
        // v3=(2,3,6) has |v3|=√(4+9+36)=7.
        d.type(g(v, "vec3IField"), "2");
        d.type(g(v, "vec3JField"), "3");
        d.type(g(v, "vec3KField"), "6");
        d.type(g(v, "vec2JField"), "0");
        d.clickGraph();
        assertEquals("|v3|=7", text(v, "magnitude3Label"));
        assertEquals(4, d.traces().length);
        assertArrayEquals(new double[] {-3, 3}, this.<double[][]>g(v, "planeDataZ")[0]);
        assertArrayEquals(new double[] {-3, 3}, this.<double[][]>g(v, "planeDataZ")[1]);
        // These vectors give a plane that meets y=3 and y=-3 at x=1.5 and x=-1.5.
        d.type(g(v, "vec1JField"), "2");
        d.type(g(v, "vec1KField"), "0");
        d.type(g(v, "vec2JField"), "2");
        d.type(g(v, "vec2KField"), "1");
        d.clickGraph();
        assertArrayEquals(new double[] {1.5, 1.5}, this.<double[][]>g(v, "planeDataX")[0]);
        assertArrayEquals(new double[] {3, 3}, this.<double[][]>g(v, "planeDataY")[0]);
        assertArrayEquals(new double[] {-1.5, -1.5}, this.<double[][]>g(v, "planeDataX")[1]);
        assertArrayEquals(new double[] {-3, -3}, this.<double[][]>g(v, "planeDataY")[1]);
        // Flipping v1's j sign and zeroing v2's i and j swaps which row meets y=3 and which meets
        // y=-3.
        d.type(g(v, "vec1JField"), "-2");
        d.type(g(v, "vec2IField"), "0");
        d.type(g(v, "vec2JField"), "0");
        d.clickGraph();
        assertArrayEquals(new double[] {1.5, 1.5}, this.<double[][]>g(v, "planeDataX")[0]);
        assertArrayEquals(new double[] {-3, -3}, this.<double[][]>g(v, "planeDataY")[0]);
        assertArrayEquals(new double[] {-1.5, -1.5}, this.<double[][]>g(v, "planeDataX")[1]);
        assertArrayEquals(new double[] {3, 3}, this.<double[][]>g(v, "planeDataY")[1]);
    }

    @Test
    void directionalDerivativeAtPoint() {
        d.selectTab(3);
        DerivPanel p = d.get("derivPanel");
        FunctionField f = g(p, "funcField");
        d.clickGraph();
        // Graphing with an empty function is refused.
        assertEquals(f.getErrorColor(), f.getBackground());
        assertEquals(0, d.traces().length);
        d.type(f, "x^2+y^2");
        d.type(g(p, "pointXField"), "1");
        d.type(g(p, "pointYField"), "2");
        d.clickGraph();
        // For f=x²+y² at (1,2), fx=2x=2, fy=2y=4 and f=5. Duf=2 matches u=(1,0).
        assertEquals("fx=2", text(p, "fxLabel"));
        assertEquals("fy=4", text(p, "fyLabel"));
        assertEquals("Duf=2", text(p, "dufLabel"));
        assertEquals(4, d.traces().length);
        assertEquals(5, this.<double[]>g(p, "pointDataZ")[0]);
        double[] c = g(p, "curveDataX");
        // The curve runs through the point along x from -3 to 3 in 100 samples, so it starts at
        // 9+4=13.
        assertEquals(-3, c[0], 1e-12);
        assertEquals(3, c[99], 1e-12);
        assertEquals(13, this.<double[]>g(p, "curveDataZ")[0], 1e-12);
        double[] a = arrow(p, "tangentVectorPlot");
        // The tangent rises fx=2 per unit of x.
        assertEquals(2, a[2] / a[0], 1e-12);
        drag(p, "thetaSlider", 102);
        assertEquals("\u03B8=1.54663", text(p, "thetaLabel"));
        // 2cos(1.54663)+4sin(1.54663) ≈ 4.04716; the curve now runs nearly along y from -3 to 3.
        assertEquals("Duf=4.04716", text(p, "dufLabel"));
        assertEquals(-3, this.<double[]>g(p, "curveDataY")[0], 1e-12);
        assertEquals(3, this.<double[]>g(p, "curveDataY")[99], 1e-12);
        // After Clear All, a slider move must not redraw.
        d.click(d.get("clearAllButton"));
        drag(p, "thetaSlider", 70);
        assertEquals(0, d.traces().length);
    }

    private <T> T g(Object owner, String name) {
        return ProgramDriver.get(owner, name);
    }

    private String text(Object owner, String name) {
        return this.<JLabel>g(owner, name).getText();
    }

    private void choose(Object owner, String name, int index) {
        ProgramDriver.onEdt(() -> this.<JComboBox<?>>g(owner, name).setSelectedIndex(index));
    }

    private void pick(Object owner, String name) {
        ProgramDriver.onEdt(() -> this.<AbstractButton>g(owner, name).doClick());
    }

    private void domainMenu(int index) {
        // Choice.select fires no item listener, so the ItemEvent is sent by hand.
        Choice c = d.get("domainChoiceBox");
        ProgramDriver.onEdt(() -> {
            c.select(index);
            c.dispatchEvent(new ItemEvent(c, ItemEvent.ITEM_STATE_CHANGED, c.getItem(index), ItemEvent.SELECTED));
        });
    }

    private GraphPanel surface(String panel, String f) {
        GraphPanel p = d.get(panel);
        choose(p, "graphTypeBox", GraphPanel.RECT_SURF);
        d.type(g(p, "rectFuncField"), f);
        return p;
    }

    private double[][] gridZ(GraphPanel p) {
        return g(g(p, "surfacePlot"), "gridZ");
    }

    private double[] arrow(Object panel, String plot) {
        return this.<double[][]>g(g(panel, plot), "directionVector")[0];
    }

    /**
     * A single drag event at height 9 is enough to set the slider.
     */
    private void drag(Object owner, String slider, int x) {
        d.mouse(g(owner, slider), MouseEvent.MOUSE_DRAGGED, x, 9);
    }
}
