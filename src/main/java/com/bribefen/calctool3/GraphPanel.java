/*
 * Builds the Swing controls for one graph and turns what the user typed into vertex arrays for the
 * 3D plot objects it owns. The graph can be points, a vector, a surface solved for z, y or x, a
 * parametric surface or a parametric curve. A caller runs init once after construction, then
 * isInputInfoGood to check the active fields and copy their numbers and parsers into fields, then
 * createData. createData samples the functions into the arrays allocated by init, optionally
 * widens the scale bounds, rebuilds plot geometry and lists the resulting plots in allData, with
 * numTraces counting them. Vector lengths and tangent plane size come from the Grapher3D passed to
 * setGrapher, so it must be set before any tangent, normal or curve vector is drawn, and focus
 * events from every input field are re-fired to listeners as "focusFieldGained" property changes.
 */
package com.bribefen.calctool3;

import com.bribefen.functionfield.DoubleField;
import com.bribefen.functionfield.FunctionField;
import com.bribefen.functionparser.FunctionParser;
import com.bribefen.grapher3d.Grapher3D;
import com.bribefen.myclasses.MachineEpsilon;
import com.bribefen.plotstuff3d.ArrowPlot3D;
import com.bribefen.plotstuff3d.CurvePlot3D;
import com.bribefen.plotstuff3d.PlotStuff3D;
import com.bribefen.plotstuff3d.PointPlot3D;
import com.bribefen.plotstuff3d.SurfacePlot3D;
import com.bribefen.slider.Slider;

import java.awt.Color;
import java.awt.event.ItemEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Every sample array, vector buffer and plot object is created once and reused by each createData
 * call; the index of the graph type combo box decides which of them a call fills.
 */
public class GraphPanel extends javax.swing.JPanel {

    /**
     * Tolerance for the perpendicular test in createData: when the absolute dot product of the two
     * scaled tangent vectors is below it, the tangent plane is built from them directly instead of
     * from an orthogonalized pair.
     */
    private double eps = MachineEpsilon.getEpsilon();

    /**
     * Values of graphTypeBox.getSelectedIndex(), in the order of its model "Point", "Vector",
     * "Surface", "Parametric Surface", "Parametric Curve". createData, isInputInfoGood and
     * graphTypeBoxItemSelected all switch on them, so the model order and these numbers must
     * change together.
     */
    public static final int POINT = 0;
    public static final int VECTOR = 1;
    public static final int RECT_SURF = 2;
    public static final int PARAM_SURF = 3;
    public static final int PARAM_CURVE = 4;
    /**
     * Values of rectComboBox.getSelectedIndex(), in the order of its model "z=f(x,y)", "y=g(x,z)",
     * "x=h(y,z)".
     */
    public static final int RECT_Z_EQUALS = 0;
    public static final int RECT_Y_EQUALS = 1;
    public static final int RECT_X_EQUALS = 2;
    /**
     * Used two ways: as the axis selector in determineMinMax, and as the variable index passed to
     * FunctionParser.computeDeriv, partialDerivHasError and evalDeriv, where X_AXIS means the
     * parser's first variable and Y_AXIS its second. For x=h(y,z) the X_AXIS derivative is
     * therefore taken with respect to y, and for a parametric surface with respect to u.
     */
    private static final int X_AXIS = 0;
    private static final int Y_AXIS = 1;
    private static final int Z_AXIS = 2;
    /**
     * Values of paramCurveTangentVectorComboBox.getSelectedIndex() for "r'(t)" and "unit tangent".
     * createParamCurveVectorData restores the raw derivative only for TANGENT_VECTOR, so the blank
     * third entry (index 2) draws the scaled unit tangent just as UNIT_TANGENT_VECTOR does.
     */
    public static final int TANGENT_VECTOR = 0;
    public static final int UNIT_TANGENT_VECTOR = 1;
    
    /**
     * Read from getBackground() while fields are initialized, which happens before initComponents
     * sets the white background, so it holds the panel's default background; init derives
     * fieldBackgroundColor from it.
     */
    protected Color panelColor = this.getBackground();
    /**
     * Scratch buffer for Color.RGBtoHSB in init, holding hue, saturation and brightness in that
     * order.
     */
    protected float[] hueSatBright = new float[3];
    /**
     * Stays null until init computes it, and clearLabels paints the field backgrounds with
     * whatever it holds, so calling clearLabels before init passes null to setBackground.
     */
    protected Color fieldBackgroundColor = null;

    // variables and parameters
    protected String[] rectVariables = new String[]{"x", "y"};
    /**
     * Variable names for the three parametric surface parsers, set once in init; u is the first
     * variable and v the second, which is why X_AXIS derivatives give r_u.
     */
    protected String[] paramVariables = new String[]{"u", "v"};
    /**
     * Single variable for the three curve parsers and for the second-derivative parsers built in
     * init, so derivative text produced in t parses back in t.
     */
    protected String curveVariable = "t";
    
    // vertices for surfaces
    protected int numXPoints = 25;
    protected int numYPoints = 25;
    
    // vertices for parametric curve
    protected int numCurvePoints = 301;
    
    // vertices for circular domain
    protected int numCirclePoints = 45;
    /**
     * Samples along each ray from the center outward, both ends included: 14 steps, so the default
     * radius 3.0 gives a step of 3/14 ≈ 0.2143.
     */
    protected int numRayPoints = 15;
    /**
     * Center and radius of the circular domain, given in the two input variables of the surface;
     * isInputInfoGood overwrites them from the fields only while the circular domain box is
     * checked. For x=h(y,z), centerX is the y coordinate and centerY the z coordinate.
     */
    protected double centerX = 0.0;
    protected double centerY = 0.0;
    protected double radius = 3.0;

    // create data structures for all point plots
    private int maxNumPointPlots = 10;
    /**
     * Number of visible point rows; the plus and minus buttons keep it in [1, maxNumPointPlots]
     * and pass it to pointPlot.setNumPoints.
     */
    private int currentNumPointPlots = 1;
    /**
     * Length maxNumPointPlots after init; isInputInfoGood fills only the first
     * currentNumPointPlots entries, and pointPlot is told the count separately.
     */
    protected double[] pointDataX = null;
    protected double[] pointDataY = null;
    protected double[] pointDataZ = null;

    // trace point plot
    protected double[] tracePointDataX = null;
    protected double[] tracePointDataY = null;
    protected double[] tracePointDataZ = null;

    // create data structures for all surface plots
    protected double[][] surfaceDataX = null;
    protected double[][] surfaceDataY = null;
    protected double[][] surfaceDataZ = null;

    // create data structures for all surface plots that use circular domains
    protected double[][] surfaceCircleDataX = null;
    protected double[][] surfaceCircleDataY = null;
    protected double[][] surfaceCircleDataZ = null;

    // create data structures for all curve plots
    protected double[] curveDataX = null;
    protected double[] curveDataY = null;
    protected double[] curveDataZ = null;

    // create data structures for all vector plots
    protected double[][] vectorData = new double[1][3];
    protected double[][] basePointData = new double[1][3];
    protected double[][] zeroBasePointData = new double[1][3];
    /**
     * Corners of the tangent plane as a 2 x 2 grid, filled by createTangentPlane and handed to
     * tangentPlanePlot in init.
     */
    protected double[][] tangentPlaneDataX = new double[2][2];
    protected double[][] tangentPlaneDataY = new double[2][2];
    protected double[][] tangentPlaneDataZ = new double[2][2];
    /**
     * Scratch vector for createOrthogonalVector when the two surface tangents are not
     * perpendicular.
     */
    private double[] orthogonalVectorData = new double[3];
    /**
     * First tangent: r_u for surfaces, T or r'(t) for curves. tangentYVData is r_v for surfaces;
     * for curves it first holds r''(t) and is then overwritten with the unit normal N.
     * normalVectorData is the surface normal, or the binormal B for curves.
     */
    protected double[][] tangentXUData = new double[1][3];
    protected double[][] tangentYVData = new double[1][3];
    protected double[][] normalVectorData = new double[1][3];
    /**
     * r''(t) at tBasePoint, drawn at its true magnitude because it is not passed to
     * normalizeVector.
     */
    protected double[][] accelerationVectorData = new double[1][3];

    // for curves and surfaces
    protected double tMin = 0.0;
    protected double tMax = 0.0;
    protected double tBasePoint = 0.0;
    /**
     * Parameter ranges for the parametric surface, read in isInputInfoGood and stepped through in
     * createData.
     */
    protected double uMin = 0.0;
    protected double uMax = 0.0;
    protected double vMin = 0.0;
    protected double vMax = 0.0;
    /**
     * Parameter pair at which tangents and normal are computed: (x,y), (x,z) or (y,z) for the
     * three rectangular forms and (u,v) for a parametric surface.
     */
    protected double basePointXU = 0.0;
    protected double basePointYV = 0.0;

    // function parsers for derivatives
    protected FunctionParser xParser = null;
    protected FunctionParser yParser = null;
    protected FunctionParser zParser = null;
    /**
     * Built in init and refilled in isInputInfoGood from the text of each first derivative, so
     * evalDeriv on them yields the second derivative of each curve component.
     */
    protected FunctionParser xParserSecondDeriv = null;
    protected FunctionParser yParserSecondDeriv = null;
    protected FunctionParser zParserSecondDeriv = null;

    // variables for vectors
    private double relativeSurfaceSize = 0.0;
    private double relativeVectorLengths = 1.0;
    private double relativeTangentPlaneSize = 1.0;
    private double normalizedVectorConstant = 1.0;
    private double tempNormalizedVectorConstant = 1.0;
    private double tangentPlaneConstant = 1.0;

    // for automatic scaling
    protected double scaleMinX = 0.0;
    protected double scaleMaxX = 0.0;
    protected double scaleMinY = 0.0;
    protected double scaleMaxY = 0.0;
    protected double scaleMinZ = 0.0;
    protected double scaleMaxZ = 0.0;

    // for panels
    protected boolean scaleToFitWindow = false;
    /**
     * Point entry rows created by the constructor, maxNumPointPlots of them, with only the first
     * currentNumPointPlots visible.
     */
    private SinglePointPanel[] singlePointPanel = null;

    /**
     * The six scale getters return the bounds left by the last createData or setOverRideScaleVals
     * call.
     */
    public double getScaleMinX() {
        return scaleMinX;
    }

    public double getScaleMinY() {
        return scaleMinY;
    }

    public double getScaleMinZ() {
        return scaleMinZ;
    }

    public double getScaleMaxX() {
        return scaleMaxX;
    }

    public double getScaleMaxY() {
        return scaleMaxY;
    }

    public double getScaleMaxZ() {
        return scaleMaxZ;
    }

    /**
     * Needed by setUpVectorAndSurfaceConstants and by setScaleToFitWindow(true), which both call
     * it directly, so it must be set before either runs.
     */
    protected Grapher3D grapher = null;

    public Grapher3D getGrapher() {
        return grapher;
    }

    public void setGrapher(Grapher3D grapher) {
        this.grapher = grapher;
    }
    /**
     * Whether the graph checkbox is ticked; init reads it to choose the initial visibility and
     * graphBoxItemStateChanged keeps it in step afterwards.
     */
    protected boolean graphPanelVisible = false;

    public boolean isGraphPanelVisible() {
        return graphPanelVisible;
    }

    public void setGraphPanelVisible(boolean graphPanelVisible) {
        this.graphPanelVisible = graphPanelVisible;
    }
    /**
     * Six bounds in the order minX, maxX, minY, maxY, minZ, maxZ, as createData indexes them. The
     * setter stores the caller's array itself, and the rectangular surface grid reads it even when
     * scaleToFitWindow is off, so it must be set before createData.
     */
    protected double[] domainRange = null;

    public double[] getDomainRange() {
        return domainRange;
    }

    public void setDomainRange(double[] domainRange) {
        this.domainRange = domainRange;
    }

    /**
     * Reads one bound; indices run 0 to 5 in the order minX, maxX, minY, maxY, minZ, maxZ.
     */
    public double getDomainRange(int index) {
        return domainRange[index];
    }

    public void setDomainRange(int index, double newDomainRange) {
        domainRange[index] = newDomainRange;
    }

    /**
     * Delivers the "focusFieldGained" events raised by this panel's own fields and forwarded from
     * the point rows.
     */
    private java.beans.PropertyChangeSupport propertyChangeSupport = new java.beans.PropertyChangeSupport(this);

    /**
     * Overridden so listeners register only with propertyChangeSupport and therefore receive the
     * events this class fires on it, not the Swing component's own property changes.
     */
    @Override
    public void addPropertyChangeListener(java.beans.PropertyChangeListener l) {
        propertyChangeSupport.addPropertyChangeListener(l);
    }

    @Override
    public void removePropertyChangeListener(java.beans.PropertyChangeListener l) {
        propertyChangeSupport.removePropertyChangeListener(l);
    }
    /**
     * Number of filled slots at the front of allData after the last createData call; entries past
     * it may still hold plots from an earlier call.
     */
    protected int numTraces = 0;

    public int getNumTraces() {
        return numTraces;
    }

    public void setNumTraces(int numTraces) {
        this.numTraces = numTraces;
    }
    /**
     * Seven slots, allocated in init. The largest call fills all seven: a parametric curve with
     * all six options checked adds the tangent, normal, binormal, position, acceleration and trace
     * plots after the curve itself, while a surface with every option uses five.
     */
    protected PlotStuff3D[] allData = null;

    public PlotStuff3D[] getAllData() {
        return allData;
    }

    public void setAllData(PlotStuff3D[] allData) {
        this.allData = allData;
    }

    /**
     * The index is not compared with numTraces, so a slot past it returns a plot from an earlier
     * call or null.
     */
    public PlotStuff3D getAllData(int index) {
        return allData[index];
    }

    public void setAllData(int index, PlotStuff3D newAllData) {
        allData[index] = newAllData;
    }

    /**
     * Widens the bounds of one axis to include x, skipping NaN and infinite values; the empty
     * branches keep a bound, the else branches move it. Because every comparison with NaN is
     * false, a NaN bound seeded from a singular center is replaced by the first finite sample for
     * both min and max. Example: min -2 and max 2 with x = 5 give max 5, while x = -infinity
     * leaves both unchanged.
     */
    private void determineMinMax(double x, int whichAxis) {
        if (!isSingularity(x)) {
            switch (whichAxis) {
                case X_AXIS:
                    if (x > scaleMinX) {
                    } else {
                        scaleMinX = x;
                    }
                    if (x < scaleMaxX) {
                    } else {
                        scaleMaxX = x;
                    }
                    break;
                case Y_AXIS:
                    if (x > scaleMinY) {
                    } else {
                        scaleMinY = x;
                    }
                    if (x < scaleMaxY) {
                    } else {
                        scaleMaxY = x;
                    }
                    break;
                case Z_AXIS:
                    if (x > scaleMinZ) {
                    } else {
                        scaleMinZ = x;
                    }
                    if (x < scaleMaxZ) {
                    } else {
                        scaleMaxZ = x;
                    }
                    break;
            }
        }
    }

    /**
     * Shows the t field and slider while at least one of the six curve options is checked and
     * hides them when none is, the same condition under which isInputInfoGood reads the t field.
     */
    private void paramItemChanged() {
        if (paramCurvePositionVectorBox.isSelected()
                || paramCurveAccelerationVectorBox.isSelected()
                || paramCurveTangentVectorBox.isSelected()
                || paramCurveNormalVectorBox.isSelected()
                || paramCurveBinormalVectorBox.isSelected()
                || paramCurveTraceBox.isSelected()) {
            makeCurveTStuffVisible(true);
        } else {
            makeCurveTStuffVisible(false);
        }
    }

    /**
     * Hides all five overlapping sub-panels; used when the graph checkbox is cleared and by init
     * when the graph starts hidden.
     */
    private void allPanelsInvisible() {
        pointPanel.setVisible(false);
        surfPanel.setVisible(false);
        paramSurfPanel.setVisible(false);
        paramCurvePanel.setVisible(false);
        vecPanel.setVisible(false);
    }

    /**
     * Computes the curve's base point, tangent, unit normal, binormal and acceleration at
     * tBasePoint and rebuilds the geometry of each checked vector plot. It relies on
     * isInputInfoGood having set xParser, yParser and zParser and filled the second-derivative
     * parsers, which happens only while a curve option is checked, and on grapher for the display
     * length. It is called from createData and from the slider drag, and it does not touch allData
     * or numTraces.
     */
    private void createParamCurveVectorData() {
        // compute basePoint, tangent vectors, normal, binormal, etc.
        // basePoint = r(t0) and translated r(t0)
        basePointData[0][0] = xParser.evalFunc(tBasePoint);
        // r(t0) goes into the shared base point row; every curve vector except the position vector
        // starts there.
        basePointData[0][1] = yParser.evalFunc(tBasePoint);
        basePointData[0][2] = zParser.evalFunc(tBasePoint);

        // trace point plot
        tracePointDataX[0] = basePointData[0][0];
        // The trace point sits at r(t0) too; its arrays were registered with tracePointPlot in
        // init, so only its geometry needs rebuilding later.
        tracePointDataY[0] = basePointData[0][1];
        tracePointDataZ[0] = basePointData[0][2];

        // tangentXUData = r'(t0) or unit tangent
        tangentXUData[0][0] = xParser.evalDeriv(tBasePoint);
        // r'(t0) from the first derivative of each component, before any scaling.
        tangentXUData[0][1] = yParser.evalDeriv(tBasePoint);
        tangentXUData[0][2] = zParser.evalDeriv(tBasePoint);

        // second derivative of r(t) with respect to t
        tangentYVData[0][0] = xParserSecondDeriv.evalDeriv(tBasePoint);
        // evalDeriv on a parser whose input is the first derivative gives r''(t0). It is stored
        // twice because tangentYVData is about to be overwritten with N while
        // accelerationVectorData keeps r''.
        tangentYVData[0][1] = yParserSecondDeriv.evalDeriv(tBasePoint);
        tangentYVData[0][2] = zParserSecondDeriv.evalDeriv(tBasePoint);

        // a = 2nd deriviative of r(t)
        accelerationVectorData[0][0] = xParserSecondDeriv.evalDeriv(tBasePoint);
        accelerationVectorData[0][1] = yParserSecondDeriv.evalDeriv(tBasePoint);
        accelerationVectorData[0][2] = zParserSecondDeriv.evalDeriv(tBasePoint);

        // set up vector needed constants
        setUpVectorAndSurfaceConstants(curvePlot);

        // compute binormal vector direction r' x r''
        computeNormalVec(tangentXUData[0], tangentYVData[0], normalVectorData[0]);
        // normalVectorData now holds r' x r'', the binormal direction. Example: r(t) = <cos t, sin
        // t, 0> at t=0 gives r' = (0,1,0), r'' = (-1,0,0) and r' x r'' = (0,0,1). The display
        // length is saved and set to 1 so the next two calls produce true unit vectors T and B,
        // which the next cross product needs.
        tempNormalizedVectorConstant = normalizedVectorConstant;
        normalizedVectorConstant = 1.0;
        // With the constant at 1, T = r'/|r'| and B = (r' x r'')/|r' x r''|. When r' and r'' are
        // parallel, as on a straight line, the cross product is zero and B's components come out
        // NaN.
        normalizeVector(tangentXUData[0]);
        normalizeVector(normalVectorData[0]);

        // compute unit normal vector B x T
        computeNormalVec(normalVectorData[0], tangentXUData[0], tangentYVData[0]);
        // tangentYVData now holds B x T, which already has unit length since B and T are unit and
        // perpendicular; in the example B x T = (-1,0,0), pointing at the circle's center. The
        // display length is restored before the final scaling.
        normalizedVectorConstant = tempNormalizedVectorConstant;
        // normalizeVector on the unit T and N rescales them to normalizedVectorConstant, the
        // length at which they are drawn; B is rescaled the same way just after.
        normalizeVector(tangentXUData[0]);
        normalizeVector(tangentYVData[0]);

        // normalize all vectors
        normalizeVector(normalVectorData[0]);

        // is tangent vector or unit tangent vector selected?
        if (paramCurveTangentVectorComboBox.getSelectedIndex() == TANGENT_VECTOR) {
            // For the "r'(t)" choice the scaled unit tangent is replaced by the raw derivative, so
            // its drawn length is |r'(t0)|; N and B were already computed from the unit T, so they
            // are unaffected.
            tangentXUData[0][0] = xParser.evalDeriv(tBasePoint);
            tangentXUData[0][1] = yParser.evalDeriv(tBasePoint);
            tangentXUData[0][2] = zParser.evalDeriv(tBasePoint);
        }

        // Only checked plots get new geometry; unchecked ones keep whatever they held before.
        if (paramCurveTangentVectorBox.isSelected()) {
            tangentXUVectorPlot.setBasePoint(basePointData);
            tangentXUVectorPlot.setDirectionVector(tangentXUData);
            tangentXUVectorPlot.generateGeometryAndAppearance();
        }

        if (paramCurveAccelerationVectorBox.isSelected()) {
            accelerationVectorPlot.setBasePoint(basePointData);
            accelerationVectorPlot.setDirectionVector(accelerationVectorData);
            accelerationVectorPlot.generateGeometryAndAppearance();
        }

        if (paramCurveNormalVectorBox.isSelected()) {
            tangentYVVectorPlot.setBasePoint(basePointData);
            tangentYVVectorPlot.setDirectionVector(tangentYVData);
            tangentYVVectorPlot.generateGeometryAndAppearance();
        }

        if (paramCurveBinormalVectorBox.isSelected()) {
            normalVectorPlot.setBasePoint(basePointData);
            normalVectorPlot.setDirectionVector(normalVectorData);
            normalVectorPlot.generateGeometryAndAppearance();
        }

        // The position vector runs from the origin in zeroBasePointData to r(t0), so basePointData
        // serves as its direction here.
        if (paramCurvePositionVectorBox.isSelected()) {
            vectorPlot.setBasePoint(zeroBasePointData);
            vectorPlot.setDirectionVector(basePointData);
            vectorPlot.generateGeometryAndAppearance();
        }

        // The trace point needs only a geometry rebuild since its arrays already contain r(t0).
        if (paramCurveTraceBox.isSelected()) {
            tracePointPlot.generateGeometryAndAppearance();
        }
    }

    /**
     * True for NaN and both infinities, the values determineMinMax must skip and the circular
     * domain seed treats as a singular center.
     */
    private boolean isSingularity(double x) {
        if (Double.isInfinite(x) || Double.isNaN(x)) {
            return true;
        }
        return false;
    }

    /**
     * Shows the sub-panel matching the graph type and hides the other four; all five share the
     * same bounds, so only one may be visible. An index outside the five cases changes nothing.
     */
    private void graphTypeBoxItemSelected() {
        switch (graphTypeBox.getSelectedIndex()) // Rectangular Point
        {
            case POINT:
                pointPanel.setVisible(true);
                surfPanel.setVisible(false);
                paramSurfPanel.setVisible(false);
                paramCurvePanel.setVisible(false);
                vecPanel.setVisible(false);
                break;

            case VECTOR:
                pointPanel.setVisible(false);
                surfPanel.setVisible(false);
                paramSurfPanel.setVisible(false);
                paramCurvePanel.setVisible(false);
                vecPanel.setVisible(true);
                break;

            case RECT_SURF:
                pointPanel.setVisible(false);
                surfPanel.setVisible(true);
                paramSurfPanel.setVisible(false);
                paramCurvePanel.setVisible(false);
                vecPanel.setVisible(false);
                break;

            case PARAM_SURF:
                pointPanel.setVisible(false);
                surfPanel.setVisible(false);
                paramSurfPanel.setVisible(true);
                paramCurvePanel.setVisible(false);
                vecPanel.setVisible(false);
                break;

            case PARAM_CURVE:
                pointPanel.setVisible(false);
                surfPanel.setVisible(false);
                paramSurfPanel.setVisible(false);
                paramCurvePanel.setVisible(true);
                vecPanel.setVisible(false);
                break;
        }
    }

    /**
     * Samples the selected graph into the arrays from init, rebuilds the plot geometry and records
     * each active plot in allData. It reads the numbers and parsers stored by isInputInfoGood, so
     * that call must succeed first. With scaleToFitWindow on and overrideScale off, bounds are
     * seeded from domainRange or the point or circle extents and widened by each finite sample;
     * with overrideScale on, the stored scale values are passed on unchanged. The optional
     * tangent, normal and curve vectors also need grapher.
     */
    public void createData() {
        // initilize delta, steps, etc.
        double deltaT = 0.0;
        // Local step sizes and sample coordinates, reassigned by each graph type branch.
        double deltaXU = 0.0;
        double deltaYV = 0.0;
        double deltaTheta = 0.0;
        double deltaRadius = 0.0;
        double theta = 0.0;
        double currentRadius = 0.0;
        double t = 0.0;
        double u = 0.0;
        double v = 0.0;

        // reset numTraces to 0 at the start of every createData method call
        numTraces = 0;

        // create data using the different types of graphs
        switch (graphTypeBox.getSelectedIndex()) {
            ///
            /// point(s)
            ///
            case POINT:
                // if scaleToFitWindow is true, then we automatically find min and max values
                if (scaleToFitWindow) {
                    // Each bound is the domainRange value or the first point's coordinate,
                    // whichever lies further out; the other points are not consulted. Example: an
                    // x range [-5, 5] and a first point at x = 8 give scaleMinX -5 and scaleMaxX
                    // 8. With overrideScale on this block is skipped and the stored values are
                    // passed on.
                    if (!overrideScale) {
                        if (pointDataX[0] < domainRange[0]) {
                            scaleMinX = pointDataX[0];
                        } else {
                            scaleMinX = domainRange[0];
                        }
                        if (pointDataX[0] > domainRange[1]) {
                            scaleMaxX = pointDataX[0];
                        } else {
                            scaleMaxX = domainRange[1];
                        }
                        if (pointDataY[0] < domainRange[2]) {
                            scaleMinY = pointDataY[0];
                        } else {
                            scaleMinY = domainRange[2];
                        }
                        if (pointDataY[0] > domainRange[3]) {
                            scaleMaxY = pointDataY[0];
                        } else {
                            scaleMaxY = domainRange[3];
                        }
                        if (pointDataZ[0] < domainRange[4]) {
                            scaleMinZ = pointDataZ[0];
                        } else {
                            scaleMinZ = domainRange[4];
                        }
                        if (pointDataZ[0] > domainRange[5]) {
                            scaleMaxZ = pointDataZ[0];
                        } else {
                            scaleMaxZ = domainRange[5];
                        }
                    }

                    // Only pointPlot receives these bounds, since it is the single plot this case
                    // adds.
                    pointPlot.setMinMax(scaleMinX, scaleMaxX, scaleMinY, scaleMaxY, scaleMinZ, scaleMaxZ);
                }

                // set geometry and appearance of graph plot
                pointPlot.generateGeometryAndAppearance();

                // numTraces is raised before the store, so the plot lands at index numTraces-1;
                // every plot added below follows the same pattern.
                numTraces++;
                allData[numTraces - 1] = pointPlot;
                break;

            ///
            /// vector
            ///
            case VECTOR:
                // if scaleToFitWindow is true, then we automatically find min and max values
                if (scaleToFitWindow) {
                    // Each bound is widened to include the vector's own components compared with
                    // domainRange; the base point does not enter the bounds. Example: a direction
                    // (0, 0, 12) with a z range [-10, 10] gives scaleMaxZ 12.
                    if (!overrideScale) {
                        if (vectorData[0][0] < domainRange[0]) {
                            scaleMinX = vectorData[0][0];
                        } else {
                            scaleMinX = domainRange[0];
                        }
                        if (vectorData[0][1] < domainRange[2]) {
                            scaleMinY = vectorData[0][1];
                        } else {
                            scaleMinY = domainRange[2];
                        }
                        if (vectorData[0][2] < domainRange[4]) {
                            scaleMinZ = vectorData[0][2];
                        } else {
                            scaleMinZ = domainRange[4];
                        }
                        if (vectorData[0][0] > domainRange[1]) {
                            scaleMaxX = vectorData[0][0];
                        } else {
                            scaleMaxX = domainRange[1];
                        }
                        if (vectorData[0][1] > domainRange[3]) {
                            scaleMaxY = vectorData[0][1];
                        } else {
                            scaleMaxY = domainRange[3];
                        }
                        if (vectorData[0][2] > domainRange[5]) {
                            scaleMaxZ = vectorData[0][2];
                        } else {
                            scaleMaxZ = domainRange[5];
                        }
                    }

                    vectorPlot.setMinMax(scaleMinX, scaleMaxX, scaleMinY, scaleMaxY, scaleMinZ, scaleMaxZ);
                }

                // set geometry and appearance of graph plot
                vectorPlot.generateGeometryAndAppearance();

                numTraces++;
                allData[numTraces - 1] = vectorPlot;
                break;

            ///
            /// rectangular surface
            ///
            case RECT_SURF:
                // The three forms share one function parser and differ only in which output axis
                // receives the function value and which two axes the inputs fill.
                switch (rectComboBox.getSelectedIndex()) {
                    // z = f(xy)
                    case RECT_Z_EQUALS:
                        // using circular domain?
                        if (circularDomainBox.isSelected()) {
                            // create data structures for angle and radius
                            deltaTheta = (2.0 * Math.PI) / (numCirclePoints - 1);
                            // With the defaults, deltaTheta above is 2π/44 ≈ 0.1428 rad and this
                            // deltaRadius is 3/14 ≈ 0.2143.
                            deltaRadius = (radius) / (numRayPoints - 1);

                            // if scaleToFitWindow is true, then we automatically find min and max values
                            if (scaleToFitWindow) {
                                // x and y bounds come from the circle's bounding square widened
                                // against domainRange; z is seeded from f at the center. Example:
                                // center (0,0), radius 3 and an x range [-5, 5] leave x at [-5,
                                // 5], while radius 7 gives [-7, 7].
                                if (!overrideScale) {
                                    if (centerX - radius < domainRange[0]) {
                                        scaleMinX = centerX - radius;
                                    } else {
                                        scaleMinX = domainRange[0];
                                    }
                                    if (centerY - radius < domainRange[2]) {
                                        scaleMinY = centerY - radius;
                                    } else {
                                        scaleMinY = domainRange[2];
                                    }
                                    if (centerX + radius > domainRange[1]) {
                                        scaleMaxX = centerX + radius;
                                    } else {
                                        scaleMaxX = domainRange[1];
                                    }
                                    if (centerY + radius > domainRange[3]) {
                                        scaleMaxY = centerY + radius;
                                    } else {
                                        scaleMaxY = domainRange[3];
                                    }
                                    // A center where f is NaN or infinite seeds both z bounds with
                                    // NaN; determineMinMax then replaces them with the first
                                    // finite sample, since comparisons with NaN fail.
                                    if (isSingularity(xParser.evalFunc(centerX, centerY))) {
                                        scaleMinZ = Double.NaN;
                                        scaleMaxZ = Double.NaN;
                                    } else {
                                        scaleMinZ = xParser.evalFunc(centerX, centerY);
                                        scaleMaxZ = xParser.evalFunc(centerX, centerY);
                                    }
                                }
                            }

                            // Rows 0 to numCirclePoints-2 cover angles from 0 up to just under 2π;
                            // the last row is copied from row 0 afterwards instead of evaluated at
                            // 2π, so the seam matches exactly.
                            for (int i = 0; i <= numCirclePoints - 2; i++) {
                                theta = i * deltaTheta;

                                // Columns 0 to numRayPoints-2 step out from the center; column 0
                                // has radius 0, so every row starts with the center point itself.
                                for (int j = 0; j <= numRayPoints - 2; j++) {
                                    currentRadius = j * deltaRadius;

                                    // Polar to rectangular around the chosen center; u and v are
                                    // the function's two inputs, here x and y.
                                    u = centerX + currentRadius * Math.cos(theta);
                                    v = centerY + currentRadius * Math.sin(theta);

                                    surfaceCircleDataX[i][j] = u;
                                    surfaceCircleDataY[i][j] = v;
                                    surfaceCircleDataZ[i][j] = xParser.evalFunc(u, v);

                                    // if scaleToFitWindow is true, then we automatically find min and max values
                                    if (scaleToFitWindow) {
                                        if (!overrideScale) {
                                            determineMinMax(surfaceCircleDataZ[i][j], Z_AXIS);
                                        }
                                    }
                                }

                                // assumes radius is constant
                                u = centerX + radius * Math.cos(theta);
                                // The outer ring uses radius itself rather than
                                // (numRayPoints-1)*deltaRadius, so it lies on the circle without
                                // rounding drift.
                                v = centerY + radius * Math.sin(theta);

                                surfaceCircleDataX[i][numRayPoints - 1] = u;
                                surfaceCircleDataY[i][numRayPoints - 1] = v;
                                surfaceCircleDataZ[i][numRayPoints - 1] = xParser.evalFunc(u, v);

                                // if scaleToFitWindow is true, then we automatically find min and max values
                                if (scaleToFitWindow) {
                                    if (!overrideScale) {
                                        determineMinMax(surfaceCircleDataZ[i][numRayPoints - 1], Z_AXIS);
                                    }
                                }
                            }

                            // assumes numRayPoints is constant
                            for (int j = 0; j <= numRayPoints - 1; j++) {
                                // Row numCirclePoints-1 repeats row 0, all columns, so the
                                // surface's last angular edge meets its first.
                                surfaceCircleDataX[numCirclePoints - 1][j] = surfaceCircleDataX[0][j];
                                surfaceCircleDataY[numCirclePoints - 1][j] = surfaceCircleDataY[0][j];
                                surfaceCircleDataZ[numCirclePoints - 1][j] = surfaceCircleDataZ[0][j];
                            }

                            // The plot is switched to the circle arrays and their dimensions; the
                            // regular and parametric branches switch it back to the rectangular
                            // arrays, so the branch that ran last decides what the plot holds.
                            surfacePlot.setData(surfaceCircleDataX, surfaceCircleDataY, surfaceCircleDataZ);
                            surfacePlot.setNumPoints(numCirclePoints, numRayPoints);
                        } else {  // regular loop

                            // create data structures for numXPoints and numYPoints
                            deltaXU = (domainRange[1] - domainRange[0]) / (numXPoints - 1);
                            // With an x range [-5, 5] and 25 points each step is 10/24 ≈ 0.4167;
                            // the ranges come from domainRange whether or not scaling is on.
                            deltaYV = (domainRange[3] - domainRange[2]) / (numYPoints - 1);

                            // if scaleToFitWindow is true, then we automatically find min and max values
                            if (scaleToFitWindow) {
                                // Seeded with the whole domainRange, z included, so the z bounds
                                // can only grow beyond that range.
                                if (!overrideScale) {
                                    scaleMinX = domainRange[0];
                                    scaleMaxX = domainRange[1];
                                    scaleMinY = domainRange[2];
                                    scaleMaxY = domainRange[3];
                                    scaleMinZ = domainRange[4];
                                    scaleMaxZ = domainRange[5];
                                }
                            }

                            // calculate points
                            for (int i = 0; i <= (numXPoints - 2); i++) {
                                // Interior rows only: i stops at numXPoints-2, and the last row is
                                // set at domainRange[1] exactly afterwards.
                                u = domainRange[0] + i * deltaXU;

                                for (int j = 0; j <= (numYPoints - 2); j++) {
                                    v = domainRange[2] + j * deltaYV;

                                    surfaceDataX[i][j] = u;
                                    surfaceDataY[i][j] = v;
                                    surfaceDataZ[i][j] = xParser.evalFunc(u, v);

                                    // if scaleToFitWindow is true, then we automatically find min and max values
                                    if (scaleToFitWindow) {
                                        if (!overrideScale) {
                                            determineMinMax(surfaceDataZ[i][j], Z_AXIS);
                                        }
                                    }
                                }

                                // we repeat a few points in case we need values on the boundary
                                v = domainRange[3];

                                // The last column uses domainRange[3] exactly rather than
                                // accumulated steps, so the grid ends on the range edge.
                                surfaceDataX[i][numYPoints - 1] = u;
                                surfaceDataY[i][numYPoints - 1] = v;
                                surfaceDataZ[i][numYPoints - 1] = xParser.evalFunc(u, v);

                                // if scaleToFitWindow is true, then we automatically find min and max values
                                if (scaleToFitWindow) {
                                    if (!overrideScale) {
                                        determineMinMax(surfaceDataZ[i][numYPoints - 1], Z_AXIS);
                                    }
                                }
                            }

                            // we repeat a few points in case we need values on the boundary
                            u = domainRange[1];

                            // The last row at u = domainRange[1], all columns except its final
                            // corner.
                            for (int j = 0; j <= (numYPoints - 2); j++) {
                                v = domainRange[2] + j * deltaYV;

                                surfaceDataX[numXPoints - 1][j] = u;
                                surfaceDataY[numXPoints - 1][j] = v;
                                surfaceDataZ[numXPoints - 1][j] = xParser.evalFunc(u, v);

                                // if scaleToFitWindow is true, then we automatically find min and max values
                                if (scaleToFitWindow) {
                                    if (!overrideScale) {
                                        determineMinMax(surfaceDataZ[numXPoints - 1][j], Z_AXIS);
                                    }
                                }
                            }

                            // we repeat a few points in case we need values on the boundary
                            v = domainRange[3];

                            // The corner where both inputs sit on their upper edges, evaluated
                            // separately to complete the grid.
                            surfaceDataX[numXPoints - 1][numYPoints - 1] = u;
                            surfaceDataY[numXPoints - 1][numYPoints - 1] = v;
                            surfaceDataZ[numXPoints - 1][numYPoints - 1] = xParser.evalFunc(u, v);

                            // if scaleToFitWindow is true, then we automatically find min and max values
                            if (scaleToFitWindow) {
                                if (!overrideScale) {
                                    determineMinMax(surfaceDataZ[numXPoints - 1][numYPoints - 1], Z_AXIS);
                                }
                            }

                            // last of all, set the surface points
                            surfacePlot.setData(surfaceDataX, surfaceDataY, surfaceDataZ);
                            surfacePlot.setNumPoints(numXPoints, numYPoints);
                        }
                        break;

                    // y = g(xz)
                    case RECT_Y_EQUALS:
                        // using circular domain?
                        if (circularDomainBox.isSelected()) {
                            // create data structures for angle and radius
                            deltaTheta = (2 * Math.PI) / (numCirclePoints - 1);
                            // Same step sizes as the z case; here the center's first coordinate is
                            // x and its second z.
                            deltaRadius = radius / (numRayPoints - 1);

                            // if scaleToFitWindow is true, then we automatically find min and max values
                            if (scaleToFitWindow) {
                                // x bounds from the circle and domainRange[0..1], z bounds from
                                // the circle and domainRange[4..5], and y seeded from g at the
                                // center.
                                if (!overrideScale) {
                                    if (centerX - radius < domainRange[0]) {
                                        scaleMinX = centerX - radius;
                                    } else {
                                        scaleMinX = domainRange[0];
                                    }
                                    if (centerY - radius < domainRange[4]) {
                                        scaleMinZ = centerY - radius;
                                    } else {
                                        scaleMinZ = domainRange[4];
                                    }
                                    if (centerX + radius > domainRange[1]) {
                                        scaleMaxX = centerX + radius;
                                    } else {
                                        scaleMaxX = domainRange[1];
                                    }
                                    if (centerY + radius > domainRange[5]) {
                                        scaleMaxZ = centerY + radius;
                                    } else {
                                        scaleMaxZ = domainRange[5];
                                    }
                                    if (isSingularity(xParser.evalFunc(centerX, centerY))) {
                                        scaleMinY = Double.NaN;
                                        scaleMaxY = Double.NaN;
                                    } else {
                                        scaleMinY = xParser.evalFunc(centerX, centerY);
                                        scaleMaxY = xParser.evalFunc(centerX, centerY);
                                    }
                                }
                            }

                            for (int i = 0; i <= numCirclePoints - 2; i++) {
                                theta = i * deltaTheta;

                                for (int j = 0; j <= numRayPoints - 2; j++) {
                                    currentRadius = j * deltaRadius;

                                    // need to convert from polar to rectangular
                                    u = centerX + currentRadius * Math.cos(theta);
                                    v = centerY + currentRadius * Math.sin(theta);

                                    // g(x,z) goes into the y array while the inputs fill x and z,
                                    // and only the y bounds are widened.
                                    surfaceCircleDataX[i][j] = u;
                                    surfaceCircleDataY[i][j] = xParser.evalFunc(u, v);
                                    surfaceCircleDataZ[i][j] = v;

                                    // if scaleToFitWindow is true, then we automatically find min and max values
                                    if (scaleToFitWindow) {
                                        if (!overrideScale) {
                                            determineMinMax(surfaceCircleDataY[i][j], Y_AXIS);
                                        }
                                    }
                                }

                                // assumes radius is constant
                                // need to convert from polar to rectangular
                                u = centerX + radius * Math.cos(theta);
                                v = centerY + radius * Math.sin(theta);

                                // The outer ring at the exact radius, with g again filling the y
                                // array.
                                surfaceCircleDataX[i][numRayPoints - 1] = u;
                                surfaceCircleDataY[i][numRayPoints - 1] = xParser.evalFunc(u, v);
                                surfaceCircleDataZ[i][numRayPoints - 1] = v;

                                // if scaleToFitWindow is true, then we automatically find min and max values
                                if (scaleToFitWindow) {
                                    if (!overrideScale) {
                                        determineMinMax(surfaceCircleDataY[i][numRayPoints - 1], Y_AXIS);
                                    }
                                }
                            }

                            // assumes numRayPoints is constant
                            for (int j = 0; j <= numRayPoints - 1; j++) {
                                surfaceCircleDataX[numCirclePoints - 1][j] = surfaceCircleDataX[0][j];
                                surfaceCircleDataY[numCirclePoints - 1][j] = surfaceCircleDataY[0][j];
                                surfaceCircleDataZ[numCirclePoints - 1][j] = surfaceCircleDataZ[0][j];
                            }

                            surfacePlot.setData(surfaceCircleDataX, surfaceCircleDataY, surfaceCircleDataZ);
                            surfacePlot.setNumPoints(numCirclePoints, numRayPoints);
                        } else {  // regular loop
                            // create data structure for numXPoints and numYPoints
                            deltaXU = (domainRange[1] - domainRange[0]) / (numXPoints - 1);
                            // Steps over x from domainRange[0..1] and over z from
                            // domainRange[4..5].
                            deltaYV = (domainRange[5] - domainRange[4]) / (numYPoints - 1);

                            // if scaleToFitWindow is true, then we automatically find min and max values
                            if (scaleToFitWindow) {
                                if (!overrideScale) {
                                    scaleMinX = domainRange[0];
                                    scaleMaxX = domainRange[1];
                                    scaleMinY = domainRange[2];
                                    scaleMaxY = domainRange[3];
                                    scaleMinZ = domainRange[4];
                                    scaleMaxZ = domainRange[5];
                                }
                            }

                            // Unlike the z=f(x,y) branch, this loop runs all the way to
                            // numXPoints-1 and numYPoints-1, so the far edges come from i*delta,
                            // which can differ from the range end by rounding.
                            for (int i = 0; i <= numXPoints - 1; i++) {
                                u = domainRange[0] + i * deltaXU;

                                for (int j = 0; j <= numYPoints - 1; j++) {
                                    v = domainRange[4] + j * deltaYV;

                                    // g fills the y array; only y is widened since x and z were
                                    // seeded with their full domainRange.
                                    surfaceDataX[i][j] = u;
                                    surfaceDataY[i][j] = xParser.evalFunc(u, v);
                                    surfaceDataZ[i][j] = v;

                                    // if scaleToFitWindow is true, then we automatically find min and max values
                                    if (scaleToFitWindow) {
                                        if (!overrideScale) {
                                            determineMinMax(surfaceDataY[i][j], Y_AXIS);
                                        }
                                    }
                                }
                            }

                            // last of all, set the surface points
                            surfacePlot.setData(surfaceDataX, surfaceDataY, surfaceDataZ);
                            surfacePlot.setNumPoints(numXPoints, numYPoints);
                        }
                        break;

                    // x = h(yz)
                    case RECT_X_EQUALS:
                        // using circular domain?
                        if (circularDomainBox.isSelected()) {
                            // create data structures for angle and radius
                            deltaTheta = 2 * Math.PI / (numCirclePoints - 1);
                            // Same steps; here the center's first coordinate is y and its second
                            // z, matching the labels set in rectComboBoxItemStateChanged.
                            deltaRadius = radius / (numRayPoints - 1);

                            // if scaleToFitWindow is true, then we automatically find min and max values
                            if (scaleToFitWindow) {
                                // y bounds against domainRange[2..3], z bounds against
                                // domainRange[4..5], and x seeded from h at the center.
                                if (!overrideScale) {
                                    if (centerX - radius < domainRange[2]) {
                                        scaleMinY = centerX - radius;
                                    } else {
                                        scaleMinY = domainRange[2];
                                    }
                                    if (centerY - radius < domainRange[4]) {
                                        scaleMinZ = centerY - radius;
                                    } else {
                                        scaleMinZ = domainRange[4];
                                    }
                                    if (centerX + radius > domainRange[3]) {
                                        scaleMaxY = centerX + radius;
                                    } else {
                                        scaleMaxY = domainRange[3];
                                    }
                                    if (centerY + radius > domainRange[5]) {
                                        scaleMaxZ = centerY + radius;
                                    } else {
                                        scaleMaxZ = domainRange[5];
                                    }
                                    if (isSingularity(xParser.evalFunc(centerX, centerY))) {
                                        scaleMinX = Double.NaN;
                                        scaleMaxX = Double.NaN;
                                    } else {
                                        scaleMinX = xParser.evalFunc(centerX, centerY);
                                        scaleMaxX = xParser.evalFunc(centerX, centerY);
                                    }
                                }
                            }

                            for (int i = 0; i <= numCirclePoints - 2; i++) {
                                theta = i * deltaTheta;

                                for (int j = 0; j <= numRayPoints - 2; j++) {
                                    currentRadius = j * deltaRadius;

                                    // need to convert from polar to rectangular
                                    u = centerX + currentRadius * Math.cos(theta);
                                    v = centerY + currentRadius * Math.sin(theta);

                                    // h(y,z) fills the x array while the inputs fill y and z.
                                    surfaceCircleDataX[i][j] = xParser.evalFunc(u, v);
                                    surfaceCircleDataY[i][j] = u;
                                    surfaceCircleDataZ[i][j] = v;

                                    // if scaleToFitWindow is true, then we automatically find min and max values
                                    if (scaleToFitWindow) {
                                        if (!overrideScale) {
                                            determineMinMax(surfaceCircleDataX[i][j], X_AXIS);
                                        }
                                    }
                                }

                                // assumes radius is constant
                                // need to convert from polar to rectangular
                                u = centerX + radius * Math.cos(theta);
                                v = centerY + radius * Math.sin(theta);

                                surfaceCircleDataX[i][numRayPoints - 1] = xParser.evalFunc(u, v);
                                surfaceCircleDataY[i][numRayPoints - 1] = u;
                                surfaceCircleDataZ[i][numRayPoints - 1] = v;

                                // if scaleToFitWindow is true, then we automatically find min and max values
                                if (scaleToFitWindow) {
                                    if (!overrideScale) {
                                        determineMinMax(surfaceCircleDataX[i][numRayPoints - 1], X_AXIS);
                                    }
                                }
                            }

                            // assumes numRayPoints is constant
                            for (int j = 0; j <= numRayPoints - 1; j++) {
                                surfaceCircleDataX[numCirclePoints - 1][j] = surfaceCircleDataX[0][j];
                                surfaceCircleDataY[numCirclePoints - 1][j] = surfaceCircleDataY[0][j];
                                surfaceCircleDataZ[numCirclePoints - 1][j] = surfaceCircleDataZ[0][j];
                            }

                            surfacePlot.setData(surfaceCircleDataX, surfaceCircleDataY, surfaceCircleDataZ);
                            surfacePlot.setNumPoints(numCirclePoints, numRayPoints);
                        } else {  // regular loop

                            // create data structures for numXPoints and numYPoints
                            deltaXU = (domainRange[3] - domainRange[2]) / (numXPoints - 1);
                            // Steps over y from domainRange[2..3] and over z from
                            // domainRange[4..5].
                            deltaYV = (domainRange[5] - domainRange[4]) / (numYPoints - 1);

                            // if scaleToFitWindow is true, then we automatically find min and max values
                            if (scaleToFitWindow) {
                                if (!overrideScale) {
                                    scaleMinX = domainRange[0];
                                    scaleMaxX = domainRange[1];
                                    scaleMinY = domainRange[2];
                                    scaleMaxY = domainRange[3];
                                    scaleMinZ = domainRange[4];
                                    scaleMaxZ = domainRange[5];
                                }
                            }

                            // calculate points
                            for (int i = 0; i <= numXPoints - 1; i++) {
                                u = domainRange[2] + i * deltaXU;

                                for (int j = 0; j <= numYPoints - 1; j++) {
                                    v = domainRange[4] + j * deltaYV;

                                    // Only x is widened; the loop covers the full grid as in the
                                    // y=g(x,z) case.
                                    surfaceDataX[i][j] = xParser.evalFunc(u, v);
                                    surfaceDataY[i][j] = u;
                                    surfaceDataZ[i][j] = v;

                                    // if scaleToFitWindow is true, then we automatically find min and max values
                                    if (scaleToFitWindow) {
                                        if (!overrideScale) {
                                            determineMinMax(surfaceDataX[i][j], X_AXIS);
                                        }
                                    }
                                }
                            }

                            // last of all, set the surface points
                            surfacePlot.setData(surfaceDataX, surfaceDataY, surfaceDataZ);
                            surfacePlot.setNumPoints(numXPoints, numYPoints);
                        }
                        break;
                }

                // if scaleToFitWindow is true, then we automatically find min and max values
                if (scaleToFitWindow) {
                    // Every plot that can share the surface's space gets the same bounds, so
                    // tangent vectors, normal and tangent plane are scaled with it.
                    surfacePlot.setMinMax(scaleMinX, scaleMaxX, scaleMinY, scaleMaxY, scaleMinZ, scaleMaxZ);
                    tangentXUVectorPlot.setMinMax(scaleMinX, scaleMaxX, scaleMinY, scaleMaxY, scaleMinZ, scaleMaxZ);
                    tangentYVVectorPlot.setMinMax(scaleMinX, scaleMaxX, scaleMinY, scaleMaxY, scaleMinZ, scaleMaxZ);
                    tangentPlanePlot.setMinMax(scaleMinX, scaleMaxX, scaleMinY, scaleMaxY, scaleMinZ, scaleMaxZ);
                    normalVectorPlot.setMinMax(scaleMinX, scaleMaxX, scaleMinY, scaleMaxY, scaleMinZ, scaleMaxZ);
                }

                // Geometry is built after setData, setNumPoints and setMinMax so it uses the new
                // samples and bounds.
                surfacePlot.generateGeometryAndAppearance();

                numTraces++;
                allData[numTraces - 1] = surfacePlot;

                // optional plots
                if (rectTangentPlaneBox.isSelected()
                        || rectTangentVectorsBox.isSelected()
                        || rectNormalVectorBox.isSelected()) {
                    // calculate basePoint
                    switch (rectComboBox.getSelectedIndex()) {
                        // z = f(x,y) and basePointXU=x, basePointYV=y
                        case RECT_Z_EQUALS:
                            // basePoint = r(u0,v0)
                            basePointData[0][0] = basePointXU;
                            // For z=f(x,y) the base point is (x0, y0, f(x0,y0)); for example f =
                            // x^2+y^2 at (1, 2) gives (1, 2, 5).
                            basePointData[0][1] = basePointYV;
                            basePointData[0][2] = xParser.evalFunc(basePointData[0][0], basePointData[0][1]);

                            // tangentXUData = r_u(u0,v0) or unit tangent
                            tangentXUData[0][0] = 1.0;
                            // r_x = (1, 0, f_x); in the example f_x = 2 gives (1, 0, 2).
                            tangentXUData[0][1] = 0.0;
                            tangentXUData[0][2] = xParser.evalDeriv(X_AXIS, basePointData[0][0], basePointData[0][1]);

                            // tangentYVData = r_v(u0,v0)
                            tangentYVData[0][0] = 0.0;
                            // r_y = (0, 1, f_y); in the example f_y = 4 gives (0, 1, 4), and the
                            // normal computed below is (-2, -4, 1) before scaling.
                            tangentYVData[0][1] = 1.0;
                            tangentYVData[0][2] = xParser.evalDeriv(Y_AXIS, basePointData[0][0], basePointData[0][1]);
                            break;

                        // y = g(x,z) and basePointXU=x, basePointYV=z
                        case RECT_Y_EQUALS:
                            // basePoint = r(u0,v0)
                            basePointData[0][0] = basePointXU;
                            // For y=g(x,z) the inputs go to x and z and g fills y; the derivative
                            // indices still mean the first and second variable, here x and z.
                            basePointData[0][2] = basePointYV;
                            basePointData[0][1] = xParser.evalFunc(basePointData[0][0], basePointData[0][2]);

                            // tangentXUData = r_u(u0,v0) or unit tangent
                            tangentXUData[0][0] = 1.0;
                            // r_x = (1, g_x, 0).
                            tangentXUData[0][2] = 0.0;
                            tangentXUData[0][1] = xParser.evalDeriv(X_AXIS, basePointData[0][0], basePointData[0][2]);

                            // tangentYVData = r_v(u0,v0)
                            tangentYVData[0][0] = 0.0;
                            // r_z = (0, g_z, 1).
                            tangentYVData[0][2] = 1.0;
                            tangentYVData[0][1] = xParser.evalDeriv(Y_AXIS, basePointData[0][0], basePointData[0][2]);
                            break;

                        // x = h(y,z) and basePointXU=y, basePointYV=z
                        case RECT_X_EQUALS:
                            // basePoint = r(u0,v0)
                            basePointData[0][1] = basePointXU;
                            // For x=h(y,z) the inputs go to y and z and h fills x.
                            basePointData[0][2] = basePointYV;
                            basePointData[0][0] = xParser.evalFunc(basePointData[0][1], basePointData[0][2]);

                            // tangentXUData = r_u(u0,v0) or unit tangent
                            tangentXUData[0][1] = 1.0;
                            // r_y = (h_y, 1, 0).
                            tangentXUData[0][2] = 0.0;
                            tangentXUData[0][0] = xParser.evalDeriv(X_AXIS, basePointData[0][1], basePointData[0][2]);

                            // tangentYVData = r_v(u0,v0)
                            tangentYVData[0][1] = 0.0;
                            // r_z = (h_z, 0, 1).
                            tangentYVData[0][2] = 1.0;
                            tangentYVData[0][0] = xParser.evalDeriv(Y_AXIS, basePointData[0][1], basePointData[0][2]);
                            break;
                    }

                    // set up vector and surface needed constants
                    setUpVectorAndSurfaceConstants(surfacePlot);

                    // compute unit normal vector in proper order
                    switch (rectComboBox.getSelectedIndex()) {
                        // r_x x r_y = (-f_x, -f_y, 1).
                        case RECT_Z_EQUALS:
                            computeNormalVec(tangentXUData[0], tangentYVData[0], normalVectorData[0]);
                            break;

                        case RECT_Y_EQUALS:
                            // The order is reversed here: r_z x r_x = (-g_x, 1, -g_z), so in each
                            // form the solved axis gets a +1 component and the normal points
                            // toward its positive side.
                            computeNormalVec(tangentYVData[0], tangentXUData[0], normalVectorData[0]);
                            break;

                        case RECT_X_EQUALS:
                            // r_y x r_z = (1, -h_y, -h_z).
                            computeNormalVec(tangentXUData[0], tangentYVData[0], normalVectorData[0]);
                            break;
                    }

                    // normalize the 3 vectors
                    normalizeVector(tangentXUData[0]);
                    // After this each vector has length normalizedVectorConstant, so the dot
                    // product tested below equals that length squared times the cosine of the
                    // angle between the tangents. For z=f(x,y) the raw dot product is f_x*f_y, so
                    // it vanishes only where one partial is zero.
                    normalizeVector(tangentYVData[0]);
                    normalizeVector(normalVectorData[0]);

                    // if tangentXUData[0] and tangentYVData[0] are perpendicular
                    if (Math.abs(dotProduct(tangentXUData[0], tangentYVData[0])) < eps) {
                        // regular tangent plane
                        createTangentPlane(tangentXUData[0], tangentYVData[0]);
                    } else {
                        // tangent plane skews a bit due to perpendicular vectors not being used
                        // compute an orthogonal vector == old tangentXUData vector but normalized if r_y exists
                        createOrthogonalVector(tangentXUData[0], tangentYVData[0], orthogonalVectorData);
                        // orthogonalVectorData is perpendicular to tangentXUData and, scaled to
                        // the same display length, pairs with it to give a rectangular plane; the
                        // drawn tangent vectors keep their own directions.
                        normalizeVector(orthogonalVectorData);

                        // create skewed tangent plane
                        createTangentPlane(tangentXUData[0], orthogonalVectorData);
                    }

                    // create vector plots
                    if (rectTangentVectorsBox.isSelected()) {
                        // The arrow plots read base point and direction from the shared rows just
                        // computed.
                        tangentXUVectorPlot.setBasePoint(basePointData);
                        tangentXUVectorPlot.setDirectionVector(tangentXUData);
                        tangentXUVectorPlot.generateGeometryAndAppearance();
                        numTraces++;
                        allData[numTraces - 1] = tangentXUVectorPlot;

                        tangentYVVectorPlot.setBasePoint(basePointData);
                        tangentYVVectorPlot.setDirectionVector(tangentYVData);
                        tangentYVVectorPlot.generateGeometryAndAppearance();
                        numTraces++;
                        allData[numTraces - 1] = tangentYVVectorPlot;
                    }

                    // The normal arrow starts at the same base point as the tangents.
                    if (rectNormalVectorBox.isSelected()) {
                        normalVectorPlot.setBasePoint(basePointData);
                        normalVectorPlot.setDirectionVector(normalVectorData);
                        normalVectorPlot.generateGeometryAndAppearance();
                        numTraces++;
                        allData[numTraces - 1] = normalVectorPlot;
                    }

                    // create triangle plots for tangent plane
                    if (rectTangentPlaneBox.isSelected()) {
                        // The plane corners were filled by createTangentPlane above;
                        // tangentPlanePlot has held those arrays since init.
                        tangentPlanePlot.generateGeometryAndAppearance();
                        numTraces++;
                        allData[numTraces - 1] = tangentPlanePlot;
                    }
                }
                break;

            ///
            /// parametric surface
            ///
            case PARAM_SURF:
                // create data structure for u points and v points
                deltaXU = (uMax - uMin) / (numXPoints - 1);
                // With u and v both from 0 to 2π and 25 points, each step is 2π/24 ≈ 0.2618.
                deltaYV = (vMax - vMin) / (numYPoints - 1);

                // if scaleToFitWindow is true, then we automatically find min and max values
                if (scaleToFitWindow) {
                    // Seeded with domainRange, then widened on all three axes since every
                    // coordinate comes from a function.
                    if (!overrideScale) {
                        scaleMinX = domainRange[0];
                        scaleMaxX = domainRange[1];
                        scaleMinY = domainRange[2];
                        scaleMaxY = domainRange[3];
                        scaleMinZ = domainRange[4];
                        scaleMaxZ = domainRange[5];
                    }
                }

                // calculate points
                for (int i = 0; i <= numXPoints - 1; i++) {
                    // The loop runs to numXPoints-1, so the last row sits at uMin +
                    // (numXPoints-1)*deltaXU. If uMin exceeds uMax the step is negative and the
                    // grid runs backward.
                    u = uMin + i * deltaXU;

                    for (int j = 0; j <= numYPoints - 1; j++) {
                        v = vMin + j * deltaYV;

                        surfaceDataX[i][j] = xParser.evalFunc(u, v);
                        surfaceDataY[i][j] = yParser.evalFunc(u, v);
                        surfaceDataZ[i][j] = zParser.evalFunc(u, v);

                        // if scaleToFitWindow is true, then we automatically find min and max values
                        if (scaleToFitWindow) {
                            if (!overrideScale) {
                                determineMinMax(surfaceDataX[i][j], X_AXIS);
                                determineMinMax(surfaceDataY[i][j], Y_AXIS);
                                determineMinMax(surfaceDataZ[i][j], Z_AXIS);
                            }
                        }
                    }
                }

                // if scaleToFitWindow is true, then we automatically find min and max values
                if (scaleToFitWindow) {
                    surfacePlot.setMinMax(scaleMinX, scaleMaxX, scaleMinY, scaleMaxY, scaleMinZ, scaleMaxZ);
                    tangentXUVectorPlot.setMinMax(scaleMinX, scaleMaxX, scaleMinY, scaleMaxY, scaleMinZ, scaleMaxZ);
                    tangentYVVectorPlot.setMinMax(scaleMinX, scaleMaxX, scaleMinY, scaleMaxY, scaleMinZ, scaleMaxZ);
                    tangentPlanePlot.setMinMax(scaleMinX, scaleMaxX, scaleMinY, scaleMaxY, scaleMinZ, scaleMaxZ);
                    normalVectorPlot.setMinMax(scaleMinX, scaleMaxX, scaleMinY, scaleMaxY, scaleMinZ, scaleMaxZ);
                }

                // last of all, set the surface points
                surfacePlot.setData(surfaceDataX, surfaceDataY, surfaceDataZ);
                surfacePlot.setNumPoints(numXPoints, numYPoints);

                surfacePlot.generateGeometryAndAppearance();

                numTraces++;
                allData[numTraces - 1] = surfacePlot;

                // optional plots
                if (paramSurfTangentPlaneBox.isSelected()
                        || paramSurfTangentVectorsBox.isSelected()
                        || paramSurfNormalVectorBox.isSelected()) {
                    // compute basePoint and vectors
                    // basePoint = r(u0,v0) and translated r(u0,v0)
                    basePointData[0][0] = xParser.evalFunc(basePointXU, basePointYV);
                    // r(u0, v0) from the three component parsers.
                    basePointData[0][1] = yParser.evalFunc(basePointXU, basePointYV);
                    basePointData[0][2] = zParser.evalFunc(basePointXU, basePointYV);

                    // tangentXUData = r_u(u0,v0) or unit tangent
                    tangentXUData[0][0] = xParser.evalDeriv(X_AXIS, basePointXU, basePointYV);
                    // r_u: X_AXIS is the first parser variable, u.
                    tangentXUData[0][1] = yParser.evalDeriv(X_AXIS, basePointXU, basePointYV);
                    tangentXUData[0][2] = zParser.evalDeriv(X_AXIS, basePointXU, basePointYV);

                    // tangentYVData = r_v(u0,v0)
                    tangentYVData[0][0] = xParser.evalDeriv(Y_AXIS, basePointXU, basePointYV);
                    // r_v: Y_AXIS is the second parser variable, v.
                    tangentYVData[0][1] = yParser.evalDeriv(Y_AXIS, basePointXU, basePointYV);
                    tangentYVData[0][2] = zParser.evalDeriv(Y_AXIS, basePointXU, basePointYV);

                    // set up vector and surface needed constants
                    setUpVectorAndSurfaceConstants(surfacePlot);

                    // compute unit normal vector
                    computeNormalVec(tangentXUData[0], tangentYVData[0], normalVectorData[0]);

                    // normalize the 3 vectors
                    normalizeVector(tangentXUData[0]);
                    normalizeVector(tangentYVData[0]);
                    normalizeVector(normalVectorData[0]);

                    // Same perpendicular test and orthogonal fallback as the rectangular surface.
                    // For r = <u, u+v, 0>, r_u = (1,1,0) and r_v = (0,1,0) have a nonzero dot
                    // product, so the fallback runs.
                    if (Math.abs(dotProduct(tangentXUData[0], tangentYVData[0])) < eps) {
                        // regular tangent plane
                        createTangentPlane(tangentXUData[0], tangentYVData[0]);
                    } else {
                        // tangent plane skews a bit due to perpendicular vectors not being used
                        // compute an orthogonal vector == old tangentXUData vector but normalized if r_y exists
                        createOrthogonalVector(tangentXUData[0], tangentYVData[0], orthogonalVectorData);
                        normalizeVector(orthogonalVectorData);

                        // create skewed tangent plane
                        createTangentPlane(tangentXUData[0], orthogonalVectorData);
                    }

                    // create vector plots
                    if (paramSurfTangentVectorsBox.isSelected()) {
                        tangentXUVectorPlot.setBasePoint(basePointData);
                        tangentXUVectorPlot.setDirectionVector(tangentXUData);
                        tangentXUVectorPlot.generateGeometryAndAppearance();
                        numTraces++;
                        allData[numTraces - 1] = tangentXUVectorPlot;

                        tangentYVVectorPlot.setBasePoint(basePointData);
                        tangentYVVectorPlot.setDirectionVector(tangentYVData);
                        tangentYVVectorPlot.generateGeometryAndAppearance();
                        numTraces++;
                        allData[numTraces - 1] = tangentYVVectorPlot;
                    }

                    if (paramSurfNormalVectorBox.isSelected()) {
                        normalVectorPlot.setBasePoint(basePointData);
                        normalVectorPlot.setDirectionVector(normalVectorData);
                        normalVectorPlot.generateGeometryAndAppearance();
                        numTraces++;
                        allData[numTraces - 1] = normalVectorPlot;
                    }

                    // create triangle plots for tangent plane
                    if (paramSurfTangentPlaneBox.isSelected()) {
                        tangentPlanePlot.generateGeometryAndAppearance();
                        numTraces++;
                        allData[numTraces - 1] = tangentPlanePlot;
                    }
                }
                break;

            ///
            /// parametric curve
            ///
            case PARAM_CURVE:
                // create data structure for numCurvePoints
                deltaT = (tMax - tMin) / (numCurvePoints - 1);

                // if scaleToFitWindow is true, then we automatically find min and max values
                if (scaleToFitWindow) {
                    // Seeded from domainRange, then widened on all three axes by each curve
                    // sample.
                    if (!overrideScale) {
                        scaleMinX = domainRange[0];
                        scaleMaxX = domainRange[1];
                        scaleMinY = domainRange[2];
                        scaleMaxY = domainRange[3];
                        scaleMinZ = domainRange[4];
                        scaleMaxZ = domainRange[5];
                    }
                }

                // calculate points
                for (int i = 0; i <= numCurvePoints - 2; i++) {
                    // With tMin 0, tMax 3 and 301 points deltaT is 0.01, so i = 150 gives t = 1.5;
                    // the loop stops one short so the last sample can use tMax exactly.
                    t = tMin + i * deltaT;

                    curveDataX[i] = xParser.evalFunc(t);
                    curveDataY[i] = yParser.evalFunc(t);
                    curveDataZ[i] = zParser.evalFunc(t);

                    // if scaleToFitWindow is true, then we automatically find min and max values
                    if (scaleToFitWindow) {
                        if (!overrideScale) {
                            determineMinMax(curveDataX[i], X_AXIS);
                            determineMinMax(curveDataY[i], Y_AXIS);
                            determineMinMax(curveDataZ[i], Z_AXIS);
                        }
                    }
                }

                // Evaluating at tMax directly makes the curve end on the range end without
                // rounding drift.
                t = tMax;
                curveDataX[numCurvePoints - 1] = xParser.evalFunc(t);
                curveDataY[numCurvePoints - 1] = yParser.evalFunc(t);
                curveDataZ[numCurvePoints - 1] = zParser.evalFunc(t);

                // if scaleToFitWindow is true, then we automatically find min and max values
                if (scaleToFitWindow) {
                    if (!overrideScale) {
                        determineMinMax(curveDataX[numCurvePoints - 1], X_AXIS);
                        determineMinMax(curveDataY[numCurvePoints - 1], Y_AXIS);
                        determineMinMax(curveDataZ[numCurvePoints - 1], Z_AXIS);
                    }
                }

                // if scaleToFitWindow is true, then we automatically find min and max values
                if (scaleToFitWindow) {
                    // Every curve companion plot, the trace point included, gets the curve's
                    // bounds.
                    curvePlot.setMinMax(scaleMinX, scaleMaxX, scaleMinY, scaleMaxY, scaleMinZ, scaleMaxZ);
                    tangentXUVectorPlot.setMinMax(scaleMinX, scaleMaxX, scaleMinY, scaleMaxY, scaleMinZ, scaleMaxZ);
                    tangentYVVectorPlot.setMinMax(scaleMinX, scaleMaxX, scaleMinY, scaleMaxY, scaleMinZ, scaleMaxZ);
                    normalVectorPlot.setMinMax(scaleMinX, scaleMaxX, scaleMinY, scaleMaxY, scaleMinZ, scaleMaxZ);
                    vectorPlot.setMinMax(scaleMinX, scaleMaxX, scaleMinY, scaleMaxY, scaleMinZ, scaleMaxZ);
                    accelerationVectorPlot.setMinMax(scaleMinX, scaleMaxX, scaleMinY, scaleMaxY, scaleMinZ, scaleMaxZ);
                    tracePointPlot.setMinMax(scaleMinX, scaleMaxX, scaleMinY, scaleMaxY, scaleMinZ, scaleMaxZ);
                }

                curvePlot.generateGeometryAndAppearance();

                numTraces++;
                allData[numTraces - 1] = curvePlot;

                // optional plots
                if (paramCurveTangentVectorBox.isSelected()
                        || paramCurveNormalVectorBox.isSelected()
                        || paramCurveBinormalVectorBox.isSelected()
                        || paramCurvePositionVectorBox.isSelected()
                        || paramCurveTraceBox.isSelected()
                        || paramCurveAccelerationVectorBox.isSelected()) {
                    // compute tangent vectors, etc.
                    createParamCurveVectorData();

                    // createParamCurveVectorData built the geometry; here the checked plots are
                    // only listed, in the order tangent, normal, binormal, position, acceleration,
                    // trace.
                    if (paramCurveTangentVectorBox.isSelected()) {
                        numTraces++;
                        allData[numTraces - 1] = tangentXUVectorPlot;
                    }

                    if (paramCurveNormalVectorBox.isSelected()) {
                        numTraces++;
                        allData[numTraces - 1] = tangentYVVectorPlot;
                    }

                    if (paramCurveBinormalVectorBox.isSelected()) {
                        numTraces++;
                        allData[numTraces - 1] = normalVectorPlot;
                    }

                    if (paramCurvePositionVectorBox.isSelected()) {
                        numTraces++;
                        allData[numTraces - 1] = vectorPlot;
                    }

                    if (paramCurveAccelerationVectorBox.isSelected()) {
                        numTraces++;
                        allData[numTraces - 1] = accelerationVectorPlot;
                    }

                    if (paramCurveTraceBox.isSelected()) {
                        numTraces++;
                        allData[numTraces - 1] = tracePointPlot;
                    }
                }
                break;
        }
    }

    /**
     * Fills the four corners at base ± tangentPlaneConstant*(û ± v̂). Dividing by
     * normalizedVectorConstant undoes the display scaling of the inputs, so the plane's half-size
     * depends on tangentPlaneConstant alone. [0][0] and [1][0] differ in the sign of v and [0][0]
     * and [0][1] in the sign of u, so grid neighbours share an edge. Example: base at the origin,
     * û = (1,0,0), v̂ = (0,1,0) and constant 2 give (2,-2,0), (2,2,0), (-2,-2,0), (-2,2,0).
     */
    private void createTangentPlane(double[] vec_u, double[] vec_v) {
        // the four corners of the tangent plane around the base point
        tangentPlaneDataX[0][0] = basePointData[0][0] + tangentPlaneConstant * (vec_u[0] - vec_v[0]) / normalizedVectorConstant;
        tangentPlaneDataY[0][0] = basePointData[0][1] + tangentPlaneConstant * (vec_u[1] - vec_v[1]) / normalizedVectorConstant;
        tangentPlaneDataZ[0][0] = basePointData[0][2] + tangentPlaneConstant * (vec_u[2] - vec_v[2]) / normalizedVectorConstant;

        tangentPlaneDataX[1][0] = basePointData[0][0] + tangentPlaneConstant * (vec_u[0] + vec_v[0]) / normalizedVectorConstant;
        tangentPlaneDataY[1][0] = basePointData[0][1] + tangentPlaneConstant * (vec_u[1] + vec_v[1]) / normalizedVectorConstant;
        tangentPlaneDataZ[1][0] = basePointData[0][2] + tangentPlaneConstant * (vec_u[2] + vec_v[2]) / normalizedVectorConstant;

        tangentPlaneDataX[0][1] = basePointData[0][0] + tangentPlaneConstant * (-vec_u[0] - vec_v[0]) / normalizedVectorConstant;
        tangentPlaneDataY[0][1] = basePointData[0][1] + tangentPlaneConstant * (-vec_u[1] - vec_v[1]) / normalizedVectorConstant;
        tangentPlaneDataZ[0][1] = basePointData[0][2] + tangentPlaneConstant * (-vec_u[2] - vec_v[2]) / normalizedVectorConstant;

        tangentPlaneDataX[1][1] = basePointData[0][0] + tangentPlaneConstant * (-vec_u[0] + vec_v[0]) / normalizedVectorConstant;
        tangentPlaneDataY[1][1] = basePointData[0][1] + tangentPlaneConstant * (-vec_u[1] + vec_v[1]) / normalizedVectorConstant;
        tangentPlaneDataZ[1][1] = basePointData[0][2] + tangentPlaneConstant * (-vec_u[2] + vec_v[2]) / normalizedVectorConstant;
    }

    /**
     * Plain three-component dot product; both arrays need at least three entries.
     */
    private double dotProduct(double[] vecU, double[] vecV) {
        return vecU[0] * vecV[0] + vecU[1] * vecV[1] + vecU[2] * vecV[2];
    }

    /**
     * Returns vecU - a*vecV with a = (vecU·vecU)/(vecU·vecV), which is perpendicular to vecU since
     * (vecU - a*vecV)·vecU = vecU·vecU - a*(vecU·vecV) = 0. Example: vecU = (1,0,0) and vecV =
     * (1,1,0) give a = 1 and (0,-1,0). The callers run it only when |vecU·vecV| is at least eps,
     * so the divisor is not zero.
     */
    private void createOrthogonalVector(double[] vecU, double[] vecV, double[] orthogonalVec) {
        double a = dotProduct(vecU, vecU) / dotProduct(vecU, vecV);
        orthogonalVec[0] = vecU[0] - a * vecV[0];
        orthogonalVec[1] = vecU[1] - a * vecV[1];
        orthogonalVec[2] = vecU[2] - a * vecV[2];
    }

    /**
     * Writes vec_u x vec_v into normalVec one component at a time, so normalVec must be a
     * different array from both inputs or later components would read values already overwritten.
     */
    private void computeNormalVec(double[] vec_u, double[] vec_v, double[] normalVec) {
        // c = a x b = (a1*b2 - a2*b1)i - (a0*b2 - a2*b0)j + (a0*b1 - a1*b0)k
        // c = vec_u x vec_v = (vec_u[1]*vec_v[2] - vec_u[2]*vec_v[1])i - (vec_u[0]*vec_v[2] - vec_u[2]*vec_v[0])j + (vec_u[0]*vec_v[1] - vec_u[1]*vec_v[0])k
        normalVec[0] = vec_u[1] * vec_v[2] - vec_v[1] * vec_u[2];
        normalVec[1] = vec_u[2] * vec_v[0] - vec_v[2] * vec_u[0];
        normalVec[2] = vec_u[0] * vec_v[1] - vec_v[0] * vec_u[1];
    }

    /**
     * Scales vec in place to length normalizedVectorConstant. Example: (3, 4, 0) with the constant
     * 2 becomes (1.2, 1.6, 0). A zero vector divides 0 by 0 and ends with NaN components.
     */
    private void normalizeVector(double[] vec) {
        double length = Math.sqrt(vec[0] * vec[0] + vec[1] * vec[1] + vec[2] * vec[2]);
        vec[0] /= length;
        vec[1] /= length;
        vec[2] /= length;

        vec[0] *= normalizedVectorConstant;
        vec[1] *= normalizedVectorConstant;
        vec[2] *= normalizedVectorConstant;
    }

    /**
     * Checks the fields of the selected graph type and, only when none reports an error, copies
     * their values and parsers into the fields createData reads and computes the derivatives the
     * optional plots need. Every check runs even after one fails, since each only clears
     * noProblems. Returns false on any field, derivative or second-derivative error; values stored
     * before a derivative failure stay stored.
     */
    public boolean isInputInfoGood() {
        boolean noProblems = true;

        // which graphType is selected?
        switch (graphTypeBox.getSelectedIndex()) // Rectangular Point
        {
            case POINT:
                // create data structures for all point plots
                for (int i = 0; i <= currentNumPointPlots - 1; i++) {
                    // Once a row fails, noProblems stays false, so that row and all later rows are
                    // left unread while earlier rows have already been copied.
                    if (singlePointPanel[i].getPointXField().hasError()
                            || singlePointPanel[i].getPointYField().hasError()
                            || singlePointPanel[i].getPointZField().hasError()) {
                        noProblems = false;
                    }

                    if (noProblems) {
                        pointDataX[i] = singlePointPanel[i].getPointXField().getDoubleVal();
                        pointDataY[i] = singlePointPanel[i].getPointYField().getDoubleVal();
                        pointDataZ[i] = singlePointPanel[i].getPointZField().getDoubleVal();
                    }
                }
                break;

            case VECTOR:
                // error checking
                if (vecIField.hasError()
                        || vecJField.hasError()
                        || vecKField.hasError()) {
                    noProblems = false;
                }

                // error checking for base point
                if (vecBasePointBox.isSelected()) {
                    // The base point fields count only while the base point box is checked.
                    if (vecBasePointXField.hasError()
                            || vecBasePointYField.hasError()
                            || vecBasePointZField.hasError()) {
                        noProblems = false;
                    }
                }

                // Values are copied only when no field reported an error, so a failed check leaves
                // the previous vector in place.
                if (noProblems) {
                    // create data structures for all vector plots
                    vectorData[0][0] = vecIField.getDoubleVal();
                    vectorData[0][1] = vecJField.getDoubleVal();
                    vectorData[0][2] = vecKField.getDoubleVal();

                    // update base point data
                    if (vecBasePointBox.isSelected()) {
                        // Without the box the base point is reset to the origin, so the vector
                        // starts there.
                        basePointData[0][0] = vecBasePointXField.getDoubleVal();
                        basePointData[0][1] = vecBasePointYField.getDoubleVal();
                        basePointData[0][2] = vecBasePointZField.getDoubleVal();
                    } else {
                        basePointData[0][0] = 0.0;
                        basePointData[0][1] = 0.0;
                        basePointData[0][2] = 0.0;
                    }

                    // The vector plot gets its arrays here rather than in createData.
                    vectorPlot.setBasePoint(basePointData);
                    vectorPlot.setDirectionVector(vectorData);
                }
                break;

            // rectangular surface
            case RECT_SURF:
                if (rectFuncField.hasError()) {
                    noProblems = false;
                }

                // Base point fields are checked only when some tangent option would use them.
                if (rectTangentPlaneBox.isSelected()
                        || rectTangentVectorsBox.isSelected()
                        || rectNormalVectorBox.isSelected()) {
                    if (rectBasePointXField.hasError()
                            || rectBasePointYField.hasError()) {
                        noProblems = false;
                    }
                }

                // using a circular domain
                if (circularDomainBox.isSelected()) {
                    if (rectCenterXField.hasError()
                            || rectCenterYField.hasError()
                            || radiusField.hasError()) {
                        noProblems = false;
                    }
                }

                // The function field's parser becomes the single surface parser whatever form is
                // selected; its variable names were set by rectComboBoxItemStateChanged.
                if (noProblems) {
                    // create data structures for all surface plots
                    xParser = rectFuncField.getParser();

                    // partial derivatives have to match r(t) variables
                    // z=f(x,y) => r(x,y) = <x,y,f(x,y)>
                    if (rectTangentPlaneBox.isSelected()
                            || rectTangentVectorsBox.isSelected()
                            || rectNormalVectorBox.isSelected()) {
                        basePointXU = rectBasePointXField.getDoubleVal();
                        basePointYV = rectBasePointYField.getDoubleVal();

                        // Partial derivatives with respect to the first and second variable, for
                        // example x and y for z=f(x,y).
                        xParser.computeDeriv(X_AXIS);
                        xParser.computeDeriv(Y_AXIS);

                        if (xParser.partialDerivHasError(X_AXIS) || xParser.partialDerivHasError(Y_AXIS)) {
                            noProblems = false;
                        }
                    }

                    // update center and radius if using a circular domain
                    if (circularDomainBox.isSelected()) {
                        // Center and radius are updated only while the circular domain is on;
                        // otherwise the previous values stay.
                        centerX = rectCenterXField.getDoubleVal();
                        centerY = rectCenterYField.getDoubleVal();
                        radius = radiusField.getDoubleVal();
                    }
                }
                break;

            // parametric surface
            case PARAM_SURF:
                if (paramSurfIField.hasError()
                        || paramSurfJField.hasError()
                        || paramSurfKField.hasError()) {
                    noProblems = false;
                }

                if (paramSurfUMinField.hasError()
                        || paramSurfUMaxField.hasError()
                        || paramSurfVMinField.hasError()
                        || paramSurfVMaxField.hasError()) {
                    noProblems = false;
                }

                if (paramSurfTangentPlaneBox.isSelected()
                        || paramSurfTangentVectorsBox.isSelected()
                        || paramSurfNormalVectorBox.isSelected()) {
                    if (paramSurfBasePointUField.hasError()
                            || paramSurfBasePointVField.hasError()) {
                        noProblems = false;
                    }
                }

                if (noProblems) {
                    // create data structures for all surface plots
                    xParser = paramSurfIField.getParser();
                    yParser = paramSurfJField.getParser();
                    zParser = paramSurfKField.getParser();

                    // uMin may exceed uMax; createData then steps backward with a negative delta.
                    uMin = paramSurfUMinField.getDoubleVal();
                    uMax = paramSurfUMaxField.getDoubleVal();
                    vMin = paramSurfVMinField.getDoubleVal();
                    vMax = paramSurfVMaxField.getDoubleVal();

                    if (paramSurfTangentPlaneBox.isSelected()
                            || paramSurfTangentVectorsBox.isSelected()
                            || paramSurfNormalVectorBox.isSelected()) {
                        // The (u,v) base point is read only when an option needs it.
                        basePointXU = paramSurfBasePointUField.getDoubleVal();
                        basePointYV = paramSurfBasePointVField.getDoubleVal();

                        // Both partials of each component, six in all, for r_u and r_v.
                        xParser.computeDeriv(X_AXIS);
                        xParser.computeDeriv(Y_AXIS);
                        yParser.computeDeriv(X_AXIS);
                        yParser.computeDeriv(Y_AXIS);
                        zParser.computeDeriv(X_AXIS);
                        zParser.computeDeriv(Y_AXIS);

                        if (xParser.partialDerivHasError(X_AXIS)
                                || xParser.partialDerivHasError(Y_AXIS)
                                || yParser.partialDerivHasError(X_AXIS)
                                || yParser.partialDerivHasError(Y_AXIS)
                                || zParser.partialDerivHasError(X_AXIS)
                                || zParser.partialDerivHasError(Y_AXIS)) {
                            noProblems = false;
                        }
                    }
                }
                break;

            // parametric curve
            case PARAM_CURVE:
                if (paramCurveIField.hasError()
                        || paramCurveJField.hasError()
                        || paramCurveKField.hasError()) {
                    noProblems = false;
                }

                if (paramCurveTMinField.hasError()
                        || paramCurveTMaxField.hasError()) {
                    noProblems = false;
                }

                if (paramCurveTangentVectorBox.isSelected()
                        || paramCurveAccelerationVectorBox.isSelected()
                        || paramCurveNormalVectorBox.isSelected()
                        || paramCurveBinormalVectorBox.isSelected()
                        || paramCurvePositionVectorBox.isSelected()
                        || paramCurveTraceBox.isSelected()) {
                    if (paramCurveTBasePointField.hasError()) {
                        noProblems = false;
                    }
                }

                if (noProblems) {
                    // create data structures for all surface plots
                    xParser = paramCurveIField.getParser();
                    yParser = paramCurveJField.getParser();
                    zParser = paramCurveKField.getParser();

                    tMin = paramCurveTMinField.getDoubleVal();
                    tMax = paramCurveTMaxField.getDoubleVal();
                    // The slider's range is set to the t bounds just read.
                    paramCurveTSlider.setDoubleMin(tMin);
                    paramCurveTSlider.setDoubleMax(tMax);

                    if (paramCurveTangentVectorBox.isSelected()
                            || paramCurveAccelerationVectorBox.isSelected()
                            || paramCurveNormalVectorBox.isSelected()
                            || paramCurveBinormalVectorBox.isSelected()
                            || paramCurvePositionVectorBox.isSelected()
                            || paramCurveTraceBox.isSelected()) {
                        // The slider is moved to the typed base value so the two show the same t.
                        tBasePoint = paramCurveTBasePointField.getDoubleVal();
                        paramCurveTSlider.setDoubleVal(tBasePoint);

                        // computeDeriv with no argument differentiates with respect to the
                        // parser's single variable t.
                        xParser.computeDeriv();
                        yParser.computeDeriv();
                        zParser.computeDeriv();

                        if (xParser.derivHasError()
                                || yParser.derivHasError()
                                || zParser.derivHasError()) {
                            noProblems = false;
                        } else {
                            // compute the second derivative of the functions
                            xParserSecondDeriv.setFuncInput(xParser.getDerivInput());
                            // The first derivative's text becomes the input of the
                            // second-derivative parser, which is parsed and differentiated again,
                            // so evalDeriv on it later yields r''(t). This runs only after all
                            // three first derivatives succeed.
                            xParserSecondDeriv.parseExpression();
                            xParserSecondDeriv.computeDeriv();
                            yParserSecondDeriv.setFuncInput(yParser.getDerivInput());
                            yParserSecondDeriv.parseExpression();
                            yParserSecondDeriv.computeDeriv();
                            zParserSecondDeriv.setFuncInput(zParser.getDerivInput());
                            zParserSecondDeriv.parseExpression();
                            zParserSecondDeriv.computeDeriv();

                            // check for errors
                            if (xParserSecondDeriv.derivHasError()
                                    || yParserSecondDeriv.derivHasError()
                                    || zParserSecondDeriv.derivHasError()) {
                                noProblems = false;
                            }
                        }
                    }
                }
                break;
        }

        return noProblems;
    }
    /**
     * Default matches the red set on the plots in initComponents.
     */
    protected Color panelForegroundColor = new Color(204, 0, 0);

    public Color getPanelForegroundColor() {
        return panelForegroundColor;
    }

    /**
     * Applies the color to every label, field, checkbox and plot and to all point rows, hidden
     * ones included. tracePointPlot gets no color in initComponents, so this is where it receives
     * one. init calls this last, after setting the surface's gradient to red, so the foreground
     * color replaces that first gradient entry.
     */
    public void setPanelForegroundColor(Color panelForegroundColor) {
        this.panelForegroundColor = panelForegroundColor;

        // connectPointsBox and closedLoopBox
        connectPointsBox.setForeground(panelForegroundColor);
        closedLoopBox.setForeground(panelForegroundColor);

        // # points components
        numPointsLabel.setForeground(panelForegroundColor);
        numPointsPlusButton.setForeground(panelForegroundColor);
        numPointsMinusButton.setForeground(panelForegroundColor);

        // graph components
        graphBox.setForeground(panelForegroundColor);
        graphTypeBox.setForeground(panelForegroundColor);

        // colour all the plots
        pointPlot.setPlotColor(panelForegroundColor);
        vectorPlot.setPlotColor(panelForegroundColor);
        curvePlot.setPlotColor(panelForegroundColor);
        surfacePlot.setGradientColor(0, panelForegroundColor);
        surfacePlot.setPlotColor(panelForegroundColor);
        tangentPlanePlot.setPlotColor(panelForegroundColor);
        normalVectorPlot.setPlotColor(panelForegroundColor);
        tangentXUVectorPlot.setPlotColor(panelForegroundColor);
        tangentYVVectorPlot.setPlotColor(panelForegroundColor);
        tracePointPlot.setPlotColor(panelForegroundColor);
        accelerationVectorPlot.setPlotColor(panelForegroundColor);

        // panels	
        for (int i = 0; i <= maxNumPointPlots - 1; i++) {
            singlePointPanel[i].setPanelForegroundColor(panelForegroundColor);
        }

        // vecBasePointBox
        vecBasePointBox.setForeground(panelForegroundColor);

        // vecNumLabel
        vecNumLabel.setForeground(panelForegroundColor);

        // vecL,J,KLabel
        vecILabel.setForeground(panelForegroundColor);
        vecJLabel.setForeground(panelForegroundColor);
        vecKLabel.setForeground(panelForegroundColor);

        // vecI,J,KFields
        vecIField.setForeground(panelForegroundColor);
        vecJField.setForeground(panelForegroundColor);
        vecKField.setForeground(panelForegroundColor);

        // vecBasePointStuff
        vecLeftParenthesisLabel.setForeground(panelForegroundColor);
        vecRightParenthesisLabel.setForeground(panelForegroundColor);
        vecComma1Label.setForeground(panelForegroundColor);
        vecComma2Label.setForeground(panelForegroundColor);
        vecBasePointXField.setForeground(panelForegroundColor);
        vecBasePointYField.setForeground(panelForegroundColor);
        vecBasePointZField.setForeground(panelForegroundColor);

        // rectangular surface
        rectComboBox.setForeground(panelForegroundColor);
        rectLeftParenthesisLabel.setForeground(panelForegroundColor);
        rectRightParenthesisLabel.setForeground(panelForegroundColor);
        rectCommaLabel.setForeground(panelForegroundColor);
        rectFuncField.setForeground(panelForegroundColor);
        rectBasePointXField.setForeground(panelForegroundColor);
        rectBasePointYField.setForeground(panelForegroundColor);
        rectTangentPlaneBox.setForeground(panelForegroundColor);
        rectTangentVectorsBox.setForeground(panelForegroundColor);
        rectNormalVectorBox.setForeground(panelForegroundColor);
        circularDomainBox.setForeground(panelForegroundColor);
        rectCenterLeftParenthesisLabel.setForeground(panelForegroundColor);
        rectCenterRightParenthesisLabel.setForeground(panelForegroundColor);
        rectCenterCommaLabel.setForeground(panelForegroundColor);
        rectCenterXField.setForeground(panelForegroundColor);
        rectCenterYField.setForeground(panelForegroundColor);
        radiusLabel.setForeground(panelForegroundColor);
        radiusField.setForeground(panelForegroundColor);

        // parametric surface
        paramSurfLabel.setForeground(panelForegroundColor);
        paramSurfILabel.setForeground(panelForegroundColor);
        paramSurfJLabel.setForeground(panelForegroundColor);
        paramSurfKLabel.setForeground(panelForegroundColor);
        paramSurfIField.setForeground(panelForegroundColor);
        paramSurfJField.setForeground(panelForegroundColor);
        paramSurfKField.setForeground(panelForegroundColor);
        paramSurfLeftParenthesisLabel.setForeground(panelForegroundColor);
        paramSurfRightParenthesisLabel.setForeground(panelForegroundColor);
        paramSurfCommaLabel.setForeground(panelForegroundColor);
        paramSurfBasePointUField.setForeground(panelForegroundColor);
        paramSurfBasePointVField.setForeground(panelForegroundColor);
        paramSurfTangentVectorsBox.setForeground(panelForegroundColor);
        paramSurfNormalVectorBox.setForeground(panelForegroundColor);
        paramSurfTangentPlaneBox.setForeground(panelForegroundColor);
        paramSurfUMinField.setForeground(panelForegroundColor);
        paramSurfUMaxField.setForeground(panelForegroundColor);
        paramSurfVMinField.setForeground(panelForegroundColor);
        paramSurfVMaxField.setForeground(panelForegroundColor);
        paramSurfULabel.setForeground(panelForegroundColor);
        paramSurfVLabel.setForeground(panelForegroundColor);

        // parametric curve
        paramCurveLabel.setForeground(panelForegroundColor);
        paramCurveILabel.setForeground(panelForegroundColor);
        paramCurveJLabel.setForeground(panelForegroundColor);
        paramCurveKLabel.setForeground(panelForegroundColor);
        paramCurveIField.setForeground(panelForegroundColor);
        paramCurveJField.setForeground(panelForegroundColor);
        paramCurveKField.setForeground(panelForegroundColor);
        paramCurveTLabel.setForeground(panelForegroundColor);
        paramCurveTMinField.setForeground(panelForegroundColor);
        paramCurveTMaxField.setForeground(panelForegroundColor);
        paramCurveTBasePointLabel.setForeground(panelForegroundColor);
        paramCurveTBasePointField.setForeground(panelForegroundColor);
        paramCurvePositionVectorBox.setForeground(panelForegroundColor);
        paramCurveTangentVectorBox.setForeground(panelForegroundColor);
        paramCurveNormalVectorBox.setForeground(panelForegroundColor);
        paramCurveBinormalVectorBox.setForeground(panelForegroundColor);
        paramCurveTraceBox.setForeground(panelForegroundColor);
        paramCurveTangentVectorComboBox.setForeground(panelForegroundColor);
        paramCurveAccelerationVectorBox.setForeground(panelForegroundColor);
    }
    protected int graphNum = 0;

    public int getGraphNum() {
        return graphNum;
    }

    /**
     * Example: graphNum 2 sets the labels to "v2=" and "Graph 2".
     */
    public void setGraphNum(int graphNum) {
        // save graphNum
        this.graphNum = graphNum;

        // vecNumLabel
        vecNumLabel.setText("v" + graphNum + "=");

        // graphBox
        graphBox.setText("Graph " + graphNum);
    }

    /**
     * Resets every input field's background to fieldBackgroundColor, hidden point rows included;
     * before init that color is null.
     */
    public void clearLabels() {
        for (int i = 0; i <= maxNumPointPlots - 1; i++) {
            singlePointPanel[i].clearLabels(fieldBackgroundColor);
        }

        vecIField.setBackground(fieldBackgroundColor);
        vecJField.setBackground(fieldBackgroundColor);
        vecKField.setBackground(fieldBackgroundColor);
        vecBasePointXField.setBackground(fieldBackgroundColor);
        vecBasePointYField.setBackground(fieldBackgroundColor);
        vecBasePointZField.setBackground(fieldBackgroundColor);

        rectFuncField.setBackground(fieldBackgroundColor);
        rectBasePointXField.setBackground(fieldBackgroundColor);
        rectBasePointYField.setBackground(fieldBackgroundColor);

        rectCenterXField.setBackground(fieldBackgroundColor);
        rectCenterYField.setBackground(fieldBackgroundColor);
        radiusField.setBackground(fieldBackgroundColor);

        paramSurfIField.setBackground(fieldBackgroundColor);
        paramSurfJField.setBackground(fieldBackgroundColor);
        paramSurfKField.setBackground(fieldBackgroundColor);
        paramSurfBasePointUField.setBackground(fieldBackgroundColor);
        paramSurfBasePointVField.setBackground(fieldBackgroundColor);
        paramSurfUMinField.setBackground(fieldBackgroundColor);
        paramSurfUMaxField.setBackground(fieldBackgroundColor);
        paramSurfVMinField.setBackground(fieldBackgroundColor);
        paramSurfVMaxField.setBackground(fieldBackgroundColor);

        paramCurveIField.setBackground(fieldBackgroundColor);
        paramCurveJField.setBackground(fieldBackgroundColor);
        paramCurveKField.setBackground(fieldBackgroundColor);
        paramCurveTMinField.setBackground(fieldBackgroundColor);
        paramCurveTMaxField.setBackground(fieldBackgroundColor);
        paramCurveTBasePointField.setBackground(fieldBackgroundColor);
    }

    /**
     * Shows or hides the vector base point controls together; the helpers below do the same for
     * the rectangular base point, the (u,v) base point, the curve's t controls and the circular
     * domain controls.
     */
    private void makeVecBasePointStuffVisible(boolean onOff) {
        vecLeftParenthesisLabel.setVisible(onOff);
        vecRightParenthesisLabel.setVisible(onOff);
        vecComma1Label.setVisible(onOff);
        vecComma2Label.setVisible(onOff);
        vecBasePointXField.setVisible(onOff);
        vecBasePointYField.setVisible(onOff);
        vecBasePointZField.setVisible(onOff);
    }

    private void makeRectBasePointStuffVisible(boolean onOff) {
        rectLeftParenthesisLabel.setVisible(onOff);
        rectCommaLabel.setVisible(onOff);
        rectRightParenthesisLabel.setVisible(onOff);
        rectBasePointXField.setVisible(onOff);
        rectBasePointYField.setVisible(onOff);
    }

    private void makeParamUVStuffVisible(boolean onOff) {
        paramSurfLeftParenthesisLabel.setVisible(onOff);
        paramSurfCommaLabel.setVisible(onOff);
        paramSurfRightParenthesisLabel.setVisible(onOff);
        paramSurfBasePointUField.setVisible(onOff);
        paramSurfBasePointVField.setVisible(onOff);
    }

    /**
     * The slider is shown and hidden along with the t field it mirrors.
     */
    private void makeCurveTStuffVisible(boolean onOff) {
        paramCurveTBasePointLabel.setVisible(onOff);
        paramCurveTBasePointField.setVisible(onOff);
        paramCurveTSlider.setVisible(onOff);
    }

    private void makeRectCircularDomainStuffVisible(boolean onOff) {
        rectCenterLeftParenthesisLabel.setVisible(onOff);
        rectCenterCommaLabel.setVisible(onOff);
        rectCenterRightParenthesisLabel.setVisible(onOff);
        rectCenterXField.setVisible(onOff);
        rectCenterYField.setVisible(onOff);
        radiusLabel.setVisible(onOff);
        radiusField.setVisible(onOff);
    }

    /**
     * Must run once after construction: it allocates every sample array from the size fields as
     * they are then, hands the arrays to the plots, names the parser variables, computes the field
     * background and reapplies the foreground color. graphPanelVisible is read at the start, so it
     * should be set before calling.
     */
    public void init() {
        // set components visibility
        closedLoopBox.setVisible(false);
        // setSelected(true) fires the graph box listener only if the box was unchecked; the
        // explicit call also covers a box that was already checked.
        if (graphPanelVisible) {
            graphBox.setSelected(true);
            graphTypeBoxItemSelected();
        } else {
            allPanelsInvisible();
            graphTypeBox.setVisible(false);
        }

        // create data structures for all point plots
        currentNumPointPlots = 1;

        // Sized to capacity so the plus button only has to raise the count passed to pointPlot.
        pointDataX = new double[maxNumPointPlots];
        pointDataY = new double[maxNumPointPlots];
        pointDataZ = new double[maxNumPointPlots];
        pointPlot.setData(pointDataX, pointDataY, pointDataZ);
        pointPlot.setNumPoints(currentNumPointPlots);

        // create data structures for trace point plot
        tracePointDataX = new double[1];
        // One point for the trace, placed at r(tBasePoint) by createParamCurveVectorData.
        tracePointDataY = new double[1];
        tracePointDataZ = new double[1];
        tracePointPlot.setData(tracePointDataX, tracePointDataY, tracePointDataZ);
        tracePointPlot.setNumPoints(1);

        // create data structures for all vector plots
        vectorPlot.setDirectionVector(vectorData);
        // vectorPlot gets the shared vector rows here; isInputInfoGood hands them to it again in
        // vector mode.
        vectorPlot.setBasePoint(basePointData);

        // create data structures for all curve plots
        curveDataX = new double[numCurvePoints];
        // Sized from numCurvePoints and registered with curvePlot, which createData then fills in
        // place.
        curveDataY = new double[numCurvePoints];
        curveDataZ = new double[numCurvePoints];
        curvePlot.setData(curveDataX, curveDataY, curveDataZ);
        curvePlot.setNumPoints(numCurvePoints);

        // function parsers for derivatives
        xParserSecondDeriv = new FunctionParser();
        // These parsers differentiate text produced by the curve parsers, so they must use the
        // same variable name.
        xParserSecondDeriv.setVariable(curveVariable);
        yParserSecondDeriv = new FunctionParser();
        yParserSecondDeriv.setVariable(curveVariable);
        zParserSecondDeriv = new FunctionParser();
        zParserSecondDeriv.setVariable(curveVariable);

        // create data structures for all surface plots
        surfaceDataX = new double[numXPoints][numYPoints];
        // Sized numXPoints by numYPoints and shared by the rectangular and parametric surface.
        surfaceDataY = new double[numXPoints][numYPoints];
        surfaceDataZ = new double[numXPoints][numYPoints];
        surfacePlot.setData(surfaceDataX, surfaceDataY, surfaceDataZ);
        surfacePlot.setNumXPoints(numXPoints);
        surfacePlot.setNumYPoints(numYPoints);

        // define a defaultColor in the gradient colors
        int numColors = 1;
        Color[] colors = new Color[numColors];
        colors[0] = Color.RED;
        // One red gradient color; setPanelForegroundColor at the end of init overwrites entry 0
        // with the panel foreground.
        surfacePlot.setNumGradientColors(numColors);
        surfacePlot.setGradientColor(colors);

        // create data structures for all surface plots that use circular domains
        surfaceCircleDataX = new double[numCirclePoints][numRayPoints];
        // The circle arrays are not given to surfacePlot here; createData switches the plot to
        // them when a circular domain is used.
        surfaceCircleDataY = new double[numCirclePoints][numRayPoints];
        surfaceCircleDataZ = new double[numCirclePoints][numRayPoints];

        // create data structures for all tangent plane plots
        tangentPlanePlot.setData(tangentPlaneDataX, tangentPlaneDataY, tangentPlaneDataZ);
        // The tangent plane is a 2 x 2 grid, so it draws a single quad.
        tangentPlanePlot.setNumXPoints(2);
        tangentPlanePlot.setNumYPoints(2);

        // create allData array
        allData = new PlotStuff3D[7];

        // set vecPanel components visibility
        makeVecBasePointStuffVisible(false);

        // set surfPanel components visibility
        surfPanel.setVisible(false);
        // Base point and circular domain controls start hidden; their checkboxes reveal them.
        makeRectBasePointStuffVisible(false);
        makeRectCircularDomainStuffVisible(false);
        // The rectangular parser starts with x and y, matching the default "z=f(x,y)" entry.
        rectFuncField.getParser().setVariables(rectVariables);

        // set paramSurfPanel components visibility
        paramSurfPanel.setVisible(false);
        makeParamUVStuffVisible(false);
        // The three component parsers all use u and v as first and second variable.
        paramSurfIField.getParser().setVariables(paramVariables);
        paramSurfJField.getParser().setVariables(paramVariables);
        paramSurfKField.getParser().setVariables(paramVariables);

        // set paramCurvePanel components visibility
        paramCurvePanel.setVisible(false);
        makeCurveTStuffVisible(false);
        // The curve parsers use the single variable t.
        paramCurveIField.getParser().setVariable(curveVariable);
        paramCurveJField.getParser().setVariable(curveVariable);
        paramCurveKField.getParser().setVariable(curveVariable);

        // textfield background color
        Color.RGBtoHSB(panelColor.getRed(), panelColor.getGreen(), panelColor.getBlue(), hueSatBright);
        // Same hue and saturation as panelColor with brightness times 0.95, a slightly darker
        // shade; a gray of 238 on each channel gives about 226.
        fieldBackgroundColor = Color.getHSBColor(hueSatBright[0], hueSatBright[1], 0.95f * hueSatBright[2]);

        // clear all label colors in components
        clearLabels();

        // update panel foreground color
        setPanelForegroundColor(panelForegroundColor);
    }

    /**
     * Sets the vector display length and tangent plane half-size to one twelfth of the length of
     * the zoom translation grapher reports, taken for the plot itself under automatic zooming or
     * for the coordinate system otherwise. Example: a length of 24 gives 2.0 for both with the
     * default relative factors of 1.0. grapher must be set before this runs.
     */
    private void setUpVectorAndSurfaceConstants(PlotStuff3D plot) {
        if (plot.isUsingAutomaticZooming()) {
            relativeSurfaceSize = grapher.getZoomingTranslation(plot).length();
        } else {
            relativeSurfaceSize = grapher.getZoomingTranslation(grapher.getCoordinateSystemBranchGroup()).length();
        }

        // The plot's scaling factors are computed here, after the translation length has been
        // read.
        plot.computeScalingFactors();
        normalizedVectorConstant = (relativeSurfaceSize / 12.0) * relativeVectorLengths;
        tangentPlaneConstant = (relativeSurfaceSize / 12.0) * relativeTangentPlaneSize;
    }

    /**
     * Forwards a point row's focus event under the same name, so listeners on this panel also see
     * fields focused inside the rows.
     */
    private void singlePointPanelPropertyChange(java.beans.PropertyChangeEvent evt) {
        if (evt.getPropertyName().equals("focusFieldGained")) {
            propertyChangeSupport.firePropertyChange("focusFieldGained", null, evt.getNewValue());
        }
    }

    /**
     * Copies the flag to every plot; when turning it on, each plot also receives grapher's domain
     * range, so grapher must be set.
     */
    public void setScaleToFitWindow(boolean scaleToFitWindow) {
        this.scaleToFitWindow = scaleToFitWindow;
        pointPlot.setUsingScaling(scaleToFitWindow);
        surfacePlot.setUsingScaling(scaleToFitWindow);
        tangentPlanePlot.setUsingScaling(scaleToFitWindow);
        curvePlot.setUsingScaling(scaleToFitWindow);
        tangentXUVectorPlot.setUsingScaling(scaleToFitWindow);
        tangentYVVectorPlot.setUsingScaling(scaleToFitWindow);
        normalVectorPlot.setUsingScaling(scaleToFitWindow);
        vectorPlot.setUsingScaling(scaleToFitWindow);
        tracePointPlot.setUsingScaling(scaleToFitWindow);
        accelerationVectorPlot.setUsingScaling(scaleToFitWindow);

        if (scaleToFitWindow) {
            // set min and max domain range
            pointPlot.setGrapherMinMax(grapher.getDomainRange());
            surfacePlot.setGrapherMinMax(grapher.getDomainRange());
            tangentPlanePlot.setGrapherMinMax(grapher.getDomainRange());
            curvePlot.setGrapherMinMax(grapher.getDomainRange());
            tangentXUVectorPlot.setGrapherMinMax(grapher.getDomainRange());
            tangentYVVectorPlot.setGrapherMinMax(grapher.getDomainRange());
            normalVectorPlot.setGrapherMinMax(grapher.getDomainRange());
            vectorPlot.setGrapherMinMax(grapher.getDomainRange());
            tracePointPlot.setGrapherMinMax(grapher.getDomainRange());
            accelerationVectorPlot.setGrapherMinMax(grapher.getDomainRange());
        }
    }

    /**
     * Creates new form GraphPanel
     */
    public GraphPanel(Color panelForegroundColor) {
        // create all components and the point rows
        this();

        // updates panel foreground color
        setPanelForegroundColor(panelForegroundColor);
    }
    /**
     * When true, createData leaves the scale values alone and only passes them on to the plots.
     */
    protected boolean overrideScale = false;

    public boolean isOverrideScale() {
        return overrideScale;
    }

    public void setOverrideScale(boolean overrideScale) {
        this.overrideScale = overrideScale;
    }

    /**
     * Stores fixed bounds and turns override on; setOverrideScale(false) returns to automatic
     * bounds on the next createData.
     */
    public void setOverRideScaleVals(double minX, double maxX, double minY, double maxY, double minZ, double maxZ) {
        this.overrideScale = true;
        scaleMinX = minX;
        scaleMinY = minY;
        scaleMinZ = minZ;
        scaleMaxX = maxX;
        scaleMaxY = maxY;
        scaleMaxZ = maxZ;
    }

    /**
     * Creates new form GraphPanel
     */
    public GraphPanel() {
        // create all components
        initComponents();

        // create all SinglePointPanels
        singlePointPanel = new SinglePointPanel[maxNumPointPlots];
        // Rows 0 to 5 stack in the left column at y = 0 to 100; rows 6 to 9 go to the right column
        // starting at y = 40, below the plus and minus buttons and the point count label. Example:
        // row 7 sits at (200, 60).
        for (int i = 0; i <= maxNumPointPlots - 1; i++) {
            singlePointPanel[i] = new SinglePointPanel();
            // Every row's focus events pass through singlePointPanelPropertyChange.
            singlePointPanel[i].addPropertyChangeListener(new java.beans.PropertyChangeListener() {
                public void propertyChange(java.beans.PropertyChangeEvent evt) {
                    singlePointPanelPropertyChange(evt);
                }
            });
            pointPanel.add(singlePointPanel[i]);
            if (i <= 5) {
                singlePointPanel[i].setBounds(0, i * 20, 170, 20);
            } else {
                singlePointPanel[i].setBounds(200, 40 + (i - 6) * 20, 170, 20);
            }
            // All rows start hidden; the first is shown after the loop and the plus button reveals
            // the others in order.
            singlePointPanel[i].setVisible(false);
        }

        // make first point panel visible
        singlePointPanel[0].setVisible(true);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {
        // The plot objects are created before the widgets, and the rest of this method styles them
        // before any listener can run.
        pointPlot = new PointPlot3D();
        surfacePlot = new SurfacePlot3D();
        tangentPlanePlot = new SurfacePlot3D();
        curvePlot = new CurvePlot3D();
        tangentXUVectorPlot = new ArrowPlot3D();
        tangentYVVectorPlot = new ArrowPlot3D();
        normalVectorPlot = new ArrowPlot3D();
        vectorPlot = new ArrowPlot3D();
        tracePointPlot = new PointPlot3D();
        accelerationVectorPlot = new ArrowPlot3D();
        graphBox = new javax.swing.JCheckBox();
        graphTypeBox = new javax.swing.JComboBox<>();
        pointPanel = new javax.swing.JPanel();
        numPointsLabel = new javax.swing.JLabel();
        numPointsPlusButton = new javax.swing.JButton();
        numPointsMinusButton = new javax.swing.JButton();
        connectPointsBox = new javax.swing.JCheckBox();
        closedLoopBox = new javax.swing.JCheckBox();
        vecPanel = new javax.swing.JPanel();
        vecIField = new com.bribefen.functionfield.DoubleField();
        vecJField = new com.bribefen.functionfield.DoubleField();
        vecKField = new com.bribefen.functionfield.DoubleField();
        vecKLabel = new javax.swing.JLabel();
        vecComma2Label = new javax.swing.JLabel();
        vecILabel = new javax.swing.JLabel();
        vecJLabel = new javax.swing.JLabel();
        vecBasePointBox = new javax.swing.JCheckBox();
        vecNumLabel = new javax.swing.JLabel();
        vecBasePointXField = new com.bribefen.functionfield.DoubleField();
        vecRightParenthesisLabel = new javax.swing.JLabel();
        vecBasePointYField = new com.bribefen.functionfield.DoubleField();
        vecComma1Label = new javax.swing.JLabel();
        vecBasePointZField = new com.bribefen.functionfield.DoubleField();
        vecLeftParenthesisLabel = new javax.swing.JLabel();
        surfPanel = new javax.swing.JPanel();
        rectRightParenthesisLabel = new javax.swing.JLabel();
        rectFuncField = new com.bribefen.functionfield.FunctionField();
        rectTangentPlaneBox = new javax.swing.JCheckBox();
        rectTangentVectorsBox = new javax.swing.JCheckBox();
        rectNormalVectorBox = new javax.swing.JCheckBox();
        rectBasePointYField = new com.bribefen.functionfield.DoubleField();
        rectBasePointXField = new com.bribefen.functionfield.DoubleField();
        rectLeftParenthesisLabel = new javax.swing.JLabel();
        rectCommaLabel = new javax.swing.JLabel();
        rectComboBox = new javax.swing.JComboBox<>();
        circularDomainBox = new javax.swing.JCheckBox();
        rectCenterLeftParenthesisLabel = new javax.swing.JLabel();
        rectCenterXField = new com.bribefen.functionfield.DoubleField();
        rectCenterCommaLabel = new javax.swing.JLabel();
        rectCenterYField = new com.bribefen.functionfield.DoubleField();
        rectCenterRightParenthesisLabel = new javax.swing.JLabel();
        radiusField = new com.bribefen.functionfield.DoubleField();
        radiusLabel = new javax.swing.JLabel();
        paramSurfPanel = new javax.swing.JPanel();
        paramSurfLabel = new javax.swing.JLabel();
        paramSurfILabel = new javax.swing.JLabel();
        paramSurfJLabel = new javax.swing.JLabel();
        paramSurfKLabel = new javax.swing.JLabel();
        paramSurfTangentPlaneBox = new javax.swing.JCheckBox();
        paramSurfNormalVectorBox = new javax.swing.JCheckBox();
        paramSurfTangentVectorsBox = new javax.swing.JCheckBox();
        paramSurfIField = new com.bribefen.functionfield.FunctionField();
        paramSurfJField = new com.bribefen.functionfield.FunctionField();
        paramSurfKField = new com.bribefen.functionfield.FunctionField();
        paramSurfUMinField = new com.bribefen.functionfield.DoubleField();
        paramSurfULabel = new javax.swing.JLabel();
        paramSurfUMaxField = new com.bribefen.functionfield.DoubleField();
        paramSurfVLabel = new javax.swing.JLabel();
        paramSurfVMinField = new com.bribefen.functionfield.DoubleField();
        paramSurfVMaxField = new com.bribefen.functionfield.DoubleField();
        paramSurfLeftParenthesisLabel = new javax.swing.JLabel();
        paramSurfBasePointUField = new com.bribefen.functionfield.DoubleField();
        paramSurfCommaLabel = new javax.swing.JLabel();
        paramSurfBasePointVField = new com.bribefen.functionfield.DoubleField();
        paramSurfRightParenthesisLabel = new javax.swing.JLabel();
        paramCurvePanel = new javax.swing.JPanel();
        paramCurveLabel = new javax.swing.JLabel();
        paramCurveILabel = new javax.swing.JLabel();
        paramCurveJLabel = new javax.swing.JLabel();
        paramCurveKLabel = new javax.swing.JLabel();
        paramCurveTLabel = new javax.swing.JLabel();
        paramCurveTBasePointField = new com.bribefen.functionfield.DoubleField();
        paramCurveTBasePointLabel = new javax.swing.JLabel();
        paramCurveNormalVectorBox = new javax.swing.JCheckBox();
        paramCurveTangentVectorBox = new javax.swing.JCheckBox();
        paramCurveIField = new com.bribefen.functionfield.FunctionField();
        paramCurveJField = new com.bribefen.functionfield.FunctionField();
        paramCurveKField = new com.bribefen.functionfield.FunctionField();
        paramCurveTMinField = new com.bribefen.functionfield.DoubleField();
        paramCurveTMaxField = new com.bribefen.functionfield.DoubleField();
        paramCurveBinormalVectorBox = new javax.swing.JCheckBox();
        paramCurveTSlider = new com.bribefen.slider.Slider();
        paramCurveTraceBox = new javax.swing.JCheckBox();
        paramCurvePositionVectorBox = new javax.swing.JCheckBox();
        paramCurveTangentVectorComboBox = new javax.swing.JComboBox<>();
        paramCurveAccelerationVectorBox = new javax.swing.JCheckBox();

        pointPlot.setNumPoints(1);
        pointPlot.setPlotColor(new java.awt.Color(204, 0, 0));
        pointPlot.setPlotSize(5);
        pointPlot.setTransparency(0.25F);

        surfacePlot.setNumGradientColors(1);
        surfacePlot.setPlotColor(new java.awt.Color(204, 0, 0));
        surfacePlot.setTransparency(0.25F);

        tangentPlanePlot.setPlotColor(new java.awt.Color(204, 204, 204));
        tangentPlanePlot.setTransparency(0.45F);
        tangentPlanePlot.setUsingGradientColoring(false);
        tangentPlanePlot.setUsingLightsAndShading(false);

        curvePlot.setPlotColor(new java.awt.Color(204, 0, 0));
        curvePlot.setTransparency(0.25F);

        tangentXUVectorPlot.setPlotColor(new java.awt.Color(204, 0, 0));
        tangentXUVectorPlot.setPlotSize(2);
        tangentXUVectorPlot.setTransparency(0.0F);

        tangentYVVectorPlot.setPlotColor(new java.awt.Color(204, 0, 0));
        tangentYVVectorPlot.setPlotSize(2);
        tangentYVVectorPlot.setTransparency(0.0F);

        normalVectorPlot.setPlotColor(new java.awt.Color(204, 0, 0));
        normalVectorPlot.setPlotSize(2);
        normalVectorPlot.setTransparency(0.0F);

        vectorPlot.setPlotColor(new java.awt.Color(204, 0, 0));
        vectorPlot.setPlotSize(2);
        vectorPlot.setTransparency(0.25F);

        tracePointPlot.setPlotSize(5);
        tracePointPlot.setTransparency(0.0F);

        accelerationVectorPlot.setPlotColor(new java.awt.Color(204, 0, 0));
        accelerationVectorPlot.setPlotSize(2);
        accelerationVectorPlot.setTransparency(0.25F);

        // Absolute layout: every child is placed by setBounds.
        setBackground(new java.awt.Color(255, 255, 255));
        setLayout(null);

        graphBox.setBackground(new java.awt.Color(255, 255, 255));
        graphBox.setFont(new java.awt.Font("Lucida Sans", 1, 10));
        graphBox.setText("Graph1");
        graphBox.setFocusPainted(false);
        graphBox.setOpaque(true);
        graphBox.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                graphBoxItemStateChanged(evt);
            }
        });
        add(graphBox);
        graphBox.setBounds(0, 0, 100, 18);

        graphTypeBox.setFont(new java.awt.Font("Lucida Sans", 0, 10));
        // Model order must match the POINT to PARAM_CURVE constants.
        graphTypeBox.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"Point", "Vector", "Surface", "Parametric Surface", "Parametric Curve"}));
        // Item listeners fire for both the deselected and the selected item, so
        // graphTypeBoxItemSelected runs twice per change, each time for the current selection.
        graphTypeBox.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                graphTypeBoxItemStateChanged(evt);
            }
        });
        add(graphTypeBox);
        graphTypeBox.setBounds(200, 0, 170, 18);

        pointPanel.setBackground(new java.awt.Color(255, 255, 255));
        pointPanel.setOpaque(false);
        pointPanel.setLayout(null);

        numPointsLabel.setFont(new java.awt.Font("Lucida Sans", 0, 10));
        numPointsLabel.setHorizontalAlignment(SwingConstants.LEFT);
        numPointsLabel.setText("# points=1");
        pointPanel.add(numPointsLabel);
        numPointsLabel.setBounds(200, 20, 60, 18);

        numPointsPlusButton.setFont(new java.awt.Font("Lucida Sans", 0, 10));
        numPointsPlusButton.setText("+");
        numPointsPlusButton.setMargin(new java.awt.Insets(2, 2, 2, 2));
        numPointsPlusButton.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                numPointsPlusButtonMouseClicked(evt);
            }
        });
        pointPanel.add(numPointsPlusButton);
        numPointsPlusButton.setBounds(220, 0, 18, 18);

        numPointsMinusButton.setFont(new java.awt.Font("Lucida Sans", 0, 10));
        numPointsMinusButton.setText("-");
        numPointsMinusButton.setMargin(new java.awt.Insets(2, 2, 2, 2));
        numPointsMinusButton.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                numPointsMinusButtonMouseClicked(evt);
            }
        });
        pointPanel.add(numPointsMinusButton);
        numPointsMinusButton.setBounds(200, 0, 18, 18);

        connectPointsBox.setBackground(new java.awt.Color(255, 255, 255));
        connectPointsBox.setFont(new java.awt.Font("Lucida Sans", 0, 10));
        connectPointsBox.setText("Connect points");
        connectPointsBox.setBorder(null);
        connectPointsBox.setFocusPainted(false);
        connectPointsBox.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                connectPointsBoxItemStateChanged(evt);
            }
        });
        pointPanel.add(connectPointsBox);
        connectPointsBox.setBounds(270, 0, 100, 18);

        closedLoopBox.setFont(new java.awt.Font("Lucida Sans", 0, 10));
        closedLoopBox.setText("with closed loop");
        closedLoopBox.setBorder(null);
        closedLoopBox.setFocusPainted(false);
        closedLoopBox.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                closedLoopBoxItemStateChanged(evt);
            }
        });
        pointPanel.add(closedLoopBox);
        closedLoopBox.setBounds(270, 20, 100, 18);

        // pointPanel, vecPanel, surfPanel, paramSurfPanel and paramCurvePanel all share the bounds
        // (0, 20, 370, 120) below the graph checkbox and type box, so only one is shown at a time.
        add(pointPanel);
        pointPanel.setBounds(0, 20, 370, 120);

        vecPanel.setOpaque(false);
        vecPanel.setLayout(null);

        vecIField.setText("0");
        vecIField.addFocusListener(new java.awt.event.FocusAdapter() {
            @Override
            public void focusGained(java.awt.event.FocusEvent evt) {
                vecIFieldFocusGained(evt);
            }
        });
        vecPanel.add(vecIField);
        vecIField.setBounds(30, 0, 50, 18);

        vecJField.setText("0");
        vecJField.addFocusListener(new java.awt.event.FocusAdapter() {
            @Override
            public void focusGained(java.awt.event.FocusEvent evt) {
                vecJFieldFocusGained(evt);
            }
        });
        vecPanel.add(vecJField);
        vecJField.setBounds(95, 0, 50, 18);

        vecKField.setText("0");
        vecKField.addFocusListener(new java.awt.event.FocusAdapter() {
            @Override
            public void focusGained(java.awt.event.FocusEvent evt) {
                vecKFieldFocusGained(evt);
            }
        });
        vecPanel.add(vecKField);
        vecKField.setBounds(160, 0, 50, 18);

        vecKLabel.setFont(new java.awt.Font("Lucida Sans", 1, 10));
        vecKLabel.setHorizontalAlignment(SwingConstants.LEFT);
        vecKLabel.setText("k");
        vecPanel.add(vecKLabel);
        vecKLabel.setBounds(210, 0, 15, 18);

        vecComma2Label.setFont(new java.awt.Font("Lucida Sans", 1, 10));
        vecComma2Label.setHorizontalAlignment(SwingConstants.CENTER);
        vecComma2Label.setText(",");
        vecComma2Label.setHorizontalTextPosition(SwingConstants.CENTER);
        vecPanel.add(vecComma2Label);
        vecComma2Label.setBounds(195, 20, 10, 18);

        vecILabel.setFont(new java.awt.Font("Lucida Sans", 1, 10));
        vecILabel.setHorizontalAlignment(SwingConstants.CENTER);
        vecILabel.setText("i+");
        vecPanel.add(vecILabel);
        vecILabel.setBounds(80, 0, 15, 18);

        vecJLabel.setFont(new java.awt.Font("Lucida Sans", 1, 10));
        vecJLabel.setHorizontalAlignment(SwingConstants.CENTER);
        vecJLabel.setText("j+");
        vecPanel.add(vecJLabel);
        vecJLabel.setBounds(145, 0, 15, 18);

        vecBasePointBox.setBackground(new java.awt.Color(255, 255, 255));
        vecBasePointBox.setFont(new java.awt.Font("Lucida Sans", 0, 10));
        vecBasePointBox.setText("base point:");
        vecBasePointBox.setBorder(null);
        vecBasePointBox.setFocusPainted(false);
        vecBasePointBox.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                vecBasePointBoxItemStateChanged(evt);
            }
        });
        vecPanel.add(vecBasePointBox);
        vecBasePointBox.setBounds(0, 20, 75, 18);

        vecNumLabel.setFont(new java.awt.Font("Lucida Sans", 1, 10));
        vecNumLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        // Placeholder text until setGraphNum writes the real number.
        vecNumLabel.setText("v3=");
        vecPanel.add(vecNumLabel);
        vecNumLabel.setBounds(0, 0, 30, 18);

        vecBasePointXField.addFocusListener(new java.awt.event.FocusAdapter() {
            @Override
            public void focusGained(java.awt.event.FocusEvent evt) {
                vecBasePointXFieldFocusGained(evt);
            }
        });
        vecPanel.add(vecBasePointXField);
        vecBasePointXField.setBounds(85, 20, 50, 18);

        vecRightParenthesisLabel.setFont(new java.awt.Font("Lucida Sans", 1, 10));
        vecRightParenthesisLabel.setHorizontalAlignment(SwingConstants.CENTER);
        vecRightParenthesisLabel.setText(")");
        vecRightParenthesisLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        vecPanel.add(vecRightParenthesisLabel);
        vecRightParenthesisLabel.setBounds(255, 20, 10, 18);

        vecBasePointYField.addFocusListener(new java.awt.event.FocusAdapter() {
            @Override
            public void focusGained(java.awt.event.FocusEvent evt) {
                vecBasePointYFieldFocusGained(evt);
            }
        });
        vecPanel.add(vecBasePointYField);
        vecBasePointYField.setBounds(145, 20, 50, 18);

        vecComma1Label.setFont(new java.awt.Font("Lucida Sans", 1, 10));
        vecComma1Label.setHorizontalAlignment(SwingConstants.CENTER);
        vecComma1Label.setText(",");
        vecComma1Label.setHorizontalTextPosition(SwingConstants.CENTER);
        vecPanel.add(vecComma1Label);
        vecComma1Label.setBounds(135, 20, 10, 18);

        vecBasePointZField.addFocusListener(new java.awt.event.FocusAdapter() {
            @Override
            public void focusGained(java.awt.event.FocusEvent evt) {
                vecBasePointZFieldFocusGained(evt);
            }
        });
        vecPanel.add(vecBasePointZField);
        vecBasePointZField.setBounds(205, 20, 50, 18);

        vecLeftParenthesisLabel.setFont(new java.awt.Font("Lucida Sans", 1, 10));
        vecLeftParenthesisLabel.setText("(");
        vecLeftParenthesisLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        vecPanel.add(vecLeftParenthesisLabel);
        vecLeftParenthesisLabel.setBounds(75, 20, 10, 18);

        add(vecPanel);
        vecPanel.setBounds(0, 20, 370, 120);

        surfPanel.setOpaque(false);
        surfPanel.setLayout(null);

        rectRightParenthesisLabel.setFont(new java.awt.Font("Lucida Sans", 0, 10));
        rectRightParenthesisLabel.setHorizontalAlignment(SwingConstants.LEFT);
        rectRightParenthesisLabel.setText(" )");
        surfPanel.add(rectRightParenthesisLabel);
        rectRightParenthesisLabel.setBounds(195, 20, 10, 18);

        rectFuncField.addFocusListener(new java.awt.event.FocusAdapter() {
            @Override
            public void focusGained(java.awt.event.FocusEvent evt) {
                rectFuncFieldFocusGained(evt);
            }
        });
        surfPanel.add(rectFuncField);
        rectFuncField.setBounds(75, 0, 320, 18);

        rectTangentPlaneBox.setBackground(new java.awt.Color(255, 255, 255));
        rectTangentPlaneBox.setFont(new java.awt.Font("Lucida Sans", 0, 10));
        rectTangentPlaneBox.setText("tangentPlane");
        rectTangentPlaneBox.setBorder(null);
        rectTangentPlaneBox.setFocusPainted(false);
        rectTangentPlaneBox.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                rectTangentPlaneBoxItemStateChanged(evt);
            }
        });
        surfPanel.add(rectTangentPlaneBox);
        rectTangentPlaneBox.setBounds(75, 40, 85, 18);

        rectTangentVectorsBox.setBackground(new java.awt.Color(255, 255, 255));
        rectTangentVectorsBox.setFont(new java.awt.Font("Lucida Sans", 0, 10));
        rectTangentVectorsBox.setText("tangent vectors");
        rectTangentVectorsBox.setBorder(null);
        rectTangentVectorsBox.setFocusPainted(false);
        rectTangentVectorsBox.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                rectTangentVectorsBoxItemStateChanged(evt);
            }
        });
        surfPanel.add(rectTangentVectorsBox);
        rectTangentVectorsBox.setBounds(165, 40, 95, 18);

        rectNormalVectorBox.setBackground(new java.awt.Color(255, 255, 255));
        rectNormalVectorBox.setFont(new java.awt.Font("Lucida Sans", 0, 10));
        rectNormalVectorBox.setText("normal vector");
        rectNormalVectorBox.setBorder(null);
        rectNormalVectorBox.setFocusPainted(false);
        rectNormalVectorBox.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                rectNormalVectorBoxItemStateChanged(evt);
            }
        });
        surfPanel.add(rectNormalVectorBox);
        rectNormalVectorBox.setBounds(75, 60, 85, 18);

        rectBasePointYField.addFocusListener(new java.awt.event.FocusAdapter() {
            @Override
            public void focusGained(java.awt.event.FocusEvent evt) {
                rectBasePointYFieldFocusGained(evt);
            }
        });
        surfPanel.add(rectBasePointYField);
        rectBasePointYField.setBounds(155, 20, 40, 18);

        rectBasePointXField.addFocusListener(new java.awt.event.FocusAdapter() {
            @Override
            public void focusGained(java.awt.event.FocusEvent evt) {
                rectBasePointXFieldFocusGained(evt);
            }
        });
        surfPanel.add(rectBasePointXField);
        rectBasePointXField.setBounds(110, 20, 40, 18);

        rectLeftParenthesisLabel.setFont(new java.awt.Font("Lucida Sans", 0, 10));
        rectLeftParenthesisLabel.setHorizontalAlignment(SwingConstants.LEFT);
        rectLeftParenthesisLabel.setText("(x,y)=(");
        surfPanel.add(rectLeftParenthesisLabel);
        rectLeftParenthesisLabel.setBounds(75, 20, 35, 18);

        rectCommaLabel.setFont(new java.awt.Font("Lucida Sans", 0, 10));
        rectCommaLabel.setHorizontalAlignment(SwingConstants.CENTER);
        rectCommaLabel.setText(",");
        surfPanel.add(rectCommaLabel);
        rectCommaLabel.setBounds(150, 20, 5, 18);

        rectComboBox.setFont(new java.awt.Font("Lucida Sans", 1, 10));
        // Model order must match RECT_Z_EQUALS, RECT_Y_EQUALS and RECT_X_EQUALS.
        rectComboBox.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"z=f(x,y)", "y=g(x,z)", "x=h(y,z)"}));
        rectComboBox.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                rectComboBoxItemStateChanged(evt);
            }
        });
        surfPanel.add(rectComboBox);
        rectComboBox.setBounds(0, 0, 75, 18);

        circularDomainBox.setBackground(new java.awt.Color(255, 255, 255));
        circularDomainBox.setFont(new java.awt.Font("Lucida Sans", 0, 10));
        circularDomainBox.setText("circular domain");
        circularDomainBox.setBorder(null);
        circularDomainBox.setFocusPainted(false);
        circularDomainBox.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                circularDomainBoxItemStateChanged(evt);
            }
        });
        surfPanel.add(circularDomainBox);
        circularDomainBox.setBounds(165, 60, 120, 18);

        rectCenterLeftParenthesisLabel.setFont(new java.awt.Font("Lucida Sans", 0, 10));
        rectCenterLeftParenthesisLabel.setHorizontalAlignment(SwingConstants.LEFT);
        rectCenterLeftParenthesisLabel.setText("center: (x,y)=(");
        surfPanel.add(rectCenterLeftParenthesisLabel);
        rectCenterLeftParenthesisLabel.setBounds(75, 80, 70, 18);

        rectCenterXField.addFocusListener(new java.awt.event.FocusAdapter() {
            @Override
            public void focusGained(java.awt.event.FocusEvent evt) {
                rectCenterXFieldFocusGained(evt);
            }
        });
        surfPanel.add(rectCenterXField);
        rectCenterXField.setBounds(145, 80, 40, 18);

        rectCenterCommaLabel.setFont(new java.awt.Font("Lucida Sans", 0, 10));
        rectCenterCommaLabel.setHorizontalAlignment(SwingConstants.CENTER);
        rectCenterCommaLabel.setText(",");
        surfPanel.add(rectCenterCommaLabel);
        rectCenterCommaLabel.setBounds(185, 80, 5, 18);

        rectCenterYField.addFocusListener(new java.awt.event.FocusAdapter() {
            @Override
            public void focusGained(java.awt.event.FocusEvent evt) {
                rectCenterYFieldFocusGained(evt);
            }
        });
        surfPanel.add(rectCenterYField);
        rectCenterYField.setBounds(190, 80, 40, 18);

        rectCenterRightParenthesisLabel.setFont(new java.awt.Font("Lucida Sans", 0, 10));
        rectCenterRightParenthesisLabel.setHorizontalAlignment(SwingConstants.LEFT);
        rectCenterRightParenthesisLabel.setText(" )");
        surfPanel.add(rectCenterRightParenthesisLabel);
        rectCenterRightParenthesisLabel.setBounds(230, 80, 10, 18);

        // Default text matching the initial radius field value of 3.0.
        radiusField.setText("3.0");
        radiusField.addFocusListener(new java.awt.event.FocusAdapter() {
            @Override
            public void focusGained(java.awt.event.FocusEvent evt) {
                radiusFieldFocusGained(evt);
            }
        });
        surfPanel.add(radiusField);
        radiusField.setBounds(115, 100, 40, 18);

        radiusLabel.setFont(new java.awt.Font("Lucida Sans", 0, 10));
        radiusLabel.setHorizontalAlignment(SwingConstants.LEFT);
        radiusLabel.setText("radius=");
        surfPanel.add(radiusLabel);
        radiusLabel.setBounds(75, 100, 40, 18);

        add(surfPanel);
        surfPanel.setBounds(0, 20, 370, 120);

        paramSurfPanel.setOpaque(false);
        paramSurfPanel.setLayout(null);

        paramSurfLabel.setFont(new java.awt.Font("Lucida Sans", 1, 10));
        paramSurfLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        paramSurfLabel.setText("r(u,v)=");
        paramSurfPanel.add(paramSurfLabel);
        paramSurfLabel.setBounds(0, 0, 40, 18);

        paramSurfILabel.setFont(new java.awt.Font("Lucida Sans", 1, 10));
        paramSurfILabel.setHorizontalAlignment(SwingConstants.LEFT);
        paramSurfILabel.setText(" i+");
        paramSurfPanel.add(paramSurfILabel);
        paramSurfILabel.setBounds(265, 0, 20, 18);

        paramSurfJLabel.setFont(new java.awt.Font("Lucida Sans", 1, 10));
        paramSurfJLabel.setHorizontalAlignment(SwingConstants.LEFT);
        paramSurfJLabel.setText(" j+");
        paramSurfPanel.add(paramSurfJLabel);
        paramSurfJLabel.setBounds(265, 20, 20, 18);

        paramSurfKLabel.setFont(new java.awt.Font("Lucida Sans", 1, 10));
        paramSurfKLabel.setHorizontalAlignment(SwingConstants.LEFT);
        paramSurfKLabel.setText(" k");
        paramSurfPanel.add(paramSurfKLabel);
        paramSurfKLabel.setBounds(265, 40, 20, 18);

        paramSurfTangentPlaneBox.setBackground(new java.awt.Color(255, 255, 255));
        paramSurfTangentPlaneBox.setFont(new java.awt.Font("Lucida Sans", 0, 10));
        paramSurfTangentPlaneBox.setText("tangentPlane");
        paramSurfTangentPlaneBox.setBorder(null);
        paramSurfTangentPlaneBox.setFocusPainted(false);
        paramSurfTangentPlaneBox.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                paramSurfTangentPlaneBoxItemStateChanged(evt);
            }
        });
        paramSurfPanel.add(paramSurfTangentPlaneBox);
        paramSurfTangentPlaneBox.setBounds(285, 80, 85, 18);

        paramSurfNormalVectorBox.setBackground(new java.awt.Color(255, 255, 255));
        paramSurfNormalVectorBox.setFont(new java.awt.Font("Lucida Sans", 0, 10));
        paramSurfNormalVectorBox.setText("normal vector");
        paramSurfNormalVectorBox.setBorder(null);
        paramSurfNormalVectorBox.setFocusPainted(false);
        paramSurfNormalVectorBox.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                paramSurfNormalVectorBoxItemStateChanged(evt);
            }
        });
        paramSurfPanel.add(paramSurfNormalVectorBox);
        paramSurfNormalVectorBox.setBounds(175, 80, 85, 18);

        paramSurfTangentVectorsBox.setBackground(new java.awt.Color(255, 255, 255));
        paramSurfTangentVectorsBox.setFont(new java.awt.Font("Lucida Sans", 0, 10));
        paramSurfTangentVectorsBox.setText("tangent vectors");
        paramSurfTangentVectorsBox.setBorder(null);
        paramSurfTangentVectorsBox.setFocusPainted(false);
        paramSurfTangentVectorsBox.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                paramSurfTangentVectorsBoxItemStateChanged(evt);
            }
        });
        paramSurfPanel.add(paramSurfTangentVectorsBox);
        paramSurfTangentVectorsBox.setBounds(175, 60, 95, 18);

        paramSurfIField.addFocusListener(new java.awt.event.FocusAdapter() {
            @Override
            public void focusGained(java.awt.event.FocusEvent evt) {
                paramSurfIFieldFocusGained(evt);
            }
        });
        paramSurfPanel.add(paramSurfIField);
        paramSurfIField.setBounds(40, 0, 225, 18);

        paramSurfJField.addFocusListener(new java.awt.event.FocusAdapter() {
            @Override
            public void focusGained(java.awt.event.FocusEvent evt) {
                paramSurfJFieldFocusGained(evt);
            }
        });
        paramSurfPanel.add(paramSurfJField);
        paramSurfJField.setBounds(40, 20, 225, 18);

        paramSurfKField.addFocusListener(new java.awt.event.FocusAdapter() {
            @Override
            public void focusGained(java.awt.event.FocusEvent evt) {
                paramSurfKFieldFocusGained(evt);
            }
        });
        paramSurfPanel.add(paramSurfKField);
        paramSurfKField.setBounds(40, 40, 225, 18);

        paramSurfUMinField.addFocusListener(new java.awt.event.FocusAdapter() {
            @Override
            public void focusGained(java.awt.event.FocusEvent evt) {
                paramSurfUMinFieldFocusGained(evt);
            }
        });
        paramSurfPanel.add(paramSurfUMinField);
        paramSurfUMinField.setBounds(40, 60, 40, 18);

        paramSurfULabel.setFont(new java.awt.Font("Lucida Sans", 0, 10));
        paramSurfULabel.setHorizontalAlignment(SwingConstants.LEFT);
        paramSurfULabel.setText("<=u<=");
        paramSurfPanel.add(paramSurfULabel);
        paramSurfULabel.setBounds(80, 60, 40, 18);

        paramSurfUMaxField.setText("2*pi");
        paramSurfUMaxField.addFocusListener(new java.awt.event.FocusAdapter() {
            @Override
            public void focusGained(java.awt.event.FocusEvent evt) {
                paramSurfUMaxFieldFocusGained(evt);
            }
        });
        paramSurfPanel.add(paramSurfUMaxField);
        paramSurfUMaxField.setBounds(120, 60, 40, 18);

        paramSurfVLabel.setFont(new java.awt.Font("Lucida Sans", 0, 10));
        paramSurfVLabel.setHorizontalAlignment(SwingConstants.LEFT);
        paramSurfVLabel.setText("<=v<=");
        paramSurfPanel.add(paramSurfVLabel);
        paramSurfVLabel.setBounds(80, 80, 40, 18);

        paramSurfVMinField.addFocusListener(new java.awt.event.FocusAdapter() {
            @Override
            public void focusGained(java.awt.event.FocusEvent evt) {
                paramSurfVMinFieldFocusGained(evt);
            }
        });
        paramSurfPanel.add(paramSurfVMinField);
        paramSurfVMinField.setBounds(40, 80, 40, 18);

        paramSurfVMaxField.setText("2*pi");
        paramSurfVMaxField.addFocusListener(new java.awt.event.FocusAdapter() {
            @Override
            public void focusGained(java.awt.event.FocusEvent evt) {
                paramSurfVMaxFieldFocusGained(evt);
            }
        });
        paramSurfPanel.add(paramSurfVMaxField);
        paramSurfVMaxField.setBounds(120, 80, 40, 18);

        paramSurfLeftParenthesisLabel.setFont(new java.awt.Font("Lucida Sans", 0, 10));
        paramSurfLeftParenthesisLabel.setHorizontalAlignment(SwingConstants.LEFT);
        paramSurfLeftParenthesisLabel.setText("(u,v)=(");
        paramSurfPanel.add(paramSurfLeftParenthesisLabel);
        paramSurfLeftParenthesisLabel.setBounds(40, 100, 35, 18);

        paramSurfBasePointUField.addFocusListener(new java.awt.event.FocusAdapter() {
            @Override
            public void focusGained(java.awt.event.FocusEvent evt) {
                paramSurfBasePointUFieldFocusGained(evt);
            }
        });
        paramSurfPanel.add(paramSurfBasePointUField);
        paramSurfBasePointUField.setBounds(75, 100, 40, 18);

        paramSurfCommaLabel.setFont(new java.awt.Font("Lucida Sans", 0, 10));
        paramSurfCommaLabel.setHorizontalAlignment(SwingConstants.CENTER);
        paramSurfCommaLabel.setText(",");
        paramSurfPanel.add(paramSurfCommaLabel);
        paramSurfCommaLabel.setBounds(115, 100, 5, 18);

        paramSurfBasePointVField.addFocusListener(new java.awt.event.FocusAdapter() {
            @Override
            public void focusGained(java.awt.event.FocusEvent evt) {
                paramSurfBasePointVFieldFocusGained(evt);
            }
        });
        paramSurfPanel.add(paramSurfBasePointVField);
        paramSurfBasePointVField.setBounds(120, 100, 40, 18);

        paramSurfRightParenthesisLabel.setFont(new java.awt.Font("Lucida Sans", 0, 10));
        paramSurfRightParenthesisLabel.setHorizontalAlignment(SwingConstants.LEFT);
        paramSurfRightParenthesisLabel.setText(")");
        paramSurfPanel.add(paramSurfRightParenthesisLabel);
        paramSurfRightParenthesisLabel.setBounds(160, 100, 5, 18);

        add(paramSurfPanel);
        paramSurfPanel.setBounds(0, 20, 370, 120);

        paramCurvePanel.setOpaque(false);
        paramCurvePanel.setLayout(null);

        paramCurveLabel.setFont(new java.awt.Font("Lucida Sans", 1, 10));
        paramCurveLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        paramCurveLabel.setText("r(t)=");
        paramCurvePanel.add(paramCurveLabel);
        paramCurveLabel.setBounds(0, 0, 40, 18);

        paramCurveILabel.setFont(new java.awt.Font("Lucida Sans", 1, 10));
        paramCurveILabel.setHorizontalAlignment(SwingConstants.LEFT);
        paramCurveILabel.setText(" i+");
        paramCurvePanel.add(paramCurveILabel);
        paramCurveILabel.setBounds(265, 0, 20, 18);

        paramCurveJLabel.setFont(new java.awt.Font("Lucida Sans", 1, 10));
        paramCurveJLabel.setHorizontalAlignment(SwingConstants.LEFT);
        paramCurveJLabel.setText(" j+");
        paramCurvePanel.add(paramCurveJLabel);
        paramCurveJLabel.setBounds(265, 20, 20, 18);

        paramCurveKLabel.setFont(new java.awt.Font("Lucida Sans", 1, 10));
        paramCurveKLabel.setHorizontalAlignment(SwingConstants.LEFT);
        paramCurveKLabel.setText(" k");
        paramCurvePanel.add(paramCurveKLabel);
        paramCurveKLabel.setBounds(265, 40, 20, 18);

        paramCurveTLabel.setFont(new java.awt.Font("Lucida Sans", 0, 10));
        paramCurveTLabel.setHorizontalAlignment(SwingConstants.LEFT);
        paramCurveTLabel.setText("<=t<=");
        paramCurvePanel.add(paramCurveTLabel);
        paramCurveTLabel.setBounds(80, 60, 40, 18);

        paramCurveTBasePointField.addFocusListener(new java.awt.event.FocusAdapter() {
            @Override
            public void focusGained(java.awt.event.FocusEvent evt) {
                paramCurveTBasePointFieldFocusGained(evt);
            }
        });
        paramCurvePanel.add(paramCurveTBasePointField);
        paramCurveTBasePointField.setBounds(80, 100, 50, 18);

        paramCurveTBasePointLabel.setFont(new java.awt.Font("Lucida Sans", 0, 10));
        paramCurveTBasePointLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        paramCurveTBasePointLabel.setText("t=");
        paramCurvePanel.add(paramCurveTBasePointLabel);
        paramCurveTBasePointLabel.setBounds(65, 100, 15, 18);

        paramCurveNormalVectorBox.setBackground(new java.awt.Color(255, 255, 255));
        paramCurveNormalVectorBox.setFont(new java.awt.Font("Lucida Sans", 0, 10));
        paramCurveNormalVectorBox.setText("unit normal");
        paramCurveNormalVectorBox.setBorder(null);
        paramCurveNormalVectorBox.setFocusPainted(false);
        paramCurveNormalVectorBox.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                paramCurveNormalVectorBoxItemStateChanged(evt);
            }
        });
        paramCurvePanel.add(paramCurveNormalVectorBox);
        paramCurveNormalVectorBox.setBounds(175, 80, 94, 18);

        paramCurveTangentVectorBox.setBackground(new java.awt.Color(255, 255, 255));
        paramCurveTangentVectorBox.setFont(new java.awt.Font("Lucida Sans", 0, 10));
        paramCurveTangentVectorBox.setBorder(null);
        paramCurveTangentVectorBox.setFocusPainted(false);
        paramCurveTangentVectorBox.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                paramCurveTangentVectorBoxItemStateChanged(evt);
            }
        });
        paramCurvePanel.add(paramCurveTangentVectorBox);
        paramCurveTangentVectorBox.setBounds(270, 60, 15, 18);

        paramCurveIField.addFocusListener(new java.awt.event.FocusAdapter() {
            @Override
            public void focusGained(java.awt.event.FocusEvent evt) {
                paramCurveIFieldFocusGained(evt);
            }
        });
        paramCurvePanel.add(paramCurveIField);
        paramCurveIField.setBounds(40, 0, 225, 18);

        paramCurveJField.addFocusListener(new java.awt.event.FocusAdapter() {
            @Override
            public void focusGained(java.awt.event.FocusEvent evt) {
                paramCurveJFieldFocusGained(evt);
            }
        });
        paramCurvePanel.add(paramCurveJField);
        paramCurveJField.setBounds(40, 20, 225, 18);

        paramCurveKField.addFocusListener(new java.awt.event.FocusAdapter() {
            @Override
            public void focusGained(java.awt.event.FocusEvent evt) {
                paramCurveKFieldFocusGained(evt);
            }
        });
        paramCurvePanel.add(paramCurveKField);
        paramCurveKField.setBounds(40, 40, 225, 18);

        paramCurveTMinField.addFocusListener(new java.awt.event.FocusAdapter() {
            @Override
            public void focusGained(java.awt.event.FocusEvent evt) {
                paramCurveTMinFieldFocusGained(evt);
            }
        });
        paramCurvePanel.add(paramCurveTMinField);
        paramCurveTMinField.setBounds(40, 60, 40, 18);

        // Default upper bound 3.0, matching the slider's initial maximum set below.
        paramCurveTMaxField.setText("3.0");
        paramCurveTMaxField.addFocusListener(new java.awt.event.FocusAdapter() {
            @Override
            public void focusGained(java.awt.event.FocusEvent evt) {
                paramCurveTMaxFieldFocusGained(evt);
            }
        });
        paramCurvePanel.add(paramCurveTMaxField);
        paramCurveTMaxField.setBounds(120, 60, 40, 18);

        paramCurveBinormalVectorBox.setBackground(new java.awt.Color(255, 255, 255));
        paramCurveBinormalVectorBox.setFont(new java.awt.Font("Lucida Sans", 0, 10));
        paramCurveBinormalVectorBox.setText("unit binormal");
        paramCurveBinormalVectorBox.setBorder(null);
        paramCurveBinormalVectorBox.setFocusPainted(false);
        paramCurveBinormalVectorBox.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                paramCurveBinormalVectorBoxItemStateChanged(evt);
            }
        });
        paramCurvePanel.add(paramCurveBinormalVectorBox);
        paramCurveBinormalVectorBox.setBounds(175, 100, 94, 18);

        paramCurveTSlider.setDoubleMax(3.0);
        paramCurveTSlider.setDoubleVal(0.0);
        // Only dragging moves the base point; a bare click produces no mouseDragged event.
        paramCurveTSlider.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
            @Override
            public void mouseDragged(java.awt.event.MouseEvent evt) {
                paramCurveTSliderMouseDragged(evt);
            }
        });
        paramCurvePanel.add(paramCurveTSlider);
        paramCurveTSlider.setBounds(40, 80, 120, 18);

        paramCurveTraceBox.setBackground(new java.awt.Color(255, 255, 255));
        paramCurveTraceBox.setFont(new java.awt.Font("Lucida Sans", 0, 10));
        paramCurveTraceBox.setText("trace r(t)");
        paramCurveTraceBox.setBorder(null);
        paramCurveTraceBox.setFocusPainted(false);
        paramCurveTraceBox.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                paramCurveTraceBoxItemStateChanged(evt);
            }
        });
        paramCurvePanel.add(paramCurveTraceBox);
        paramCurveTraceBox.setBounds(270, 100, 85, 18);

        paramCurvePositionVectorBox.setBackground(new java.awt.Color(255, 255, 255));
        paramCurvePositionVectorBox.setFont(new java.awt.Font("Lucida Sans", 0, 10));
        paramCurvePositionVectorBox.setText("position vector");
        paramCurvePositionVectorBox.setBorder(null);
        paramCurvePositionVectorBox.setFocusPainted(false);
        paramCurvePositionVectorBox.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                paramCurvePositionVectorBoxItemStateChanged(evt);
            }
        });
        paramCurvePanel.add(paramCurvePositionVectorBox);
        paramCurvePositionVectorBox.setBounds(175, 60, 94, 18);

        paramCurveTangentVectorComboBox.setFont(new java.awt.Font("Lucida Sans", 0, 10));
        // Index 0 draws the raw r'(t); any other index draws the scaled unit tangent.
        paramCurveTangentVectorComboBox.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"r'(t)", "unit tangent", " "}));
        // Starts on the unit tangent.
        paramCurveTangentVectorComboBox.setSelectedIndex(UNIT_TANGENT_VECTOR);
        paramCurvePanel.add(paramCurveTangentVectorComboBox);
        paramCurveTangentVectorComboBox.setBounds(285, 60, 85, 18);

        paramCurveAccelerationVectorBox.setBackground(new java.awt.Color(255, 255, 255));
        paramCurveAccelerationVectorBox.setFont(new java.awt.Font("Lucida Sans", 0, 10));
        paramCurveAccelerationVectorBox.setText("r''(t)");
        paramCurveAccelerationVectorBox.setBorder(null);
        paramCurveAccelerationVectorBox.setFocusPainted(false);
        paramCurveAccelerationVectorBox.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                paramCurveAccelerationVectorBoxItemStateChanged(evt);
            }
        });
        paramCurvePanel.add(paramCurveAccelerationVectorBox);
        paramCurveAccelerationVectorBox.setBounds(270, 80, 100, 18);

        add(paramCurvePanel);
        paramCurvePanel.setBounds(0, 20, 370, 120);
    }

    /**
     * Unchecking also resets the shared base point row to the origin at once.
     */
    private void vecBasePointBoxItemStateChanged(java.awt.event.ItemEvent evt) {
        if (vecBasePointBox.isSelected()) {
            makeVecBasePointStuffVisible(true);
        } else {
            makeVecBasePointStuffVisible(false);
            basePointData[0][0] = 0.0;
            basePointData[0][1] = 0.0;
            basePointData[0][2] = 0.0;
        }
    }

    private void graphTypeBoxItemStateChanged(java.awt.event.ItemEvent evt) {
        graphTypeBoxItemSelected();
    }

    /**
     * The base point fields stay visible while any of the three surface options is checked; the
     * two handlers below follow the same rule.
     */
    private void rectTangentPlaneBoxItemStateChanged(java.awt.event.ItemEvent evt) {
        if (rectTangentPlaneBox.isSelected()) {
            makeRectBasePointStuffVisible(true);
        } else {
            if (rectTangentVectorsBox.isSelected() || rectNormalVectorBox.isSelected()) {
            } else {
                makeRectBasePointStuffVisible(false);
            }
        }
    }

    private void rectTangentVectorsBoxItemStateChanged(java.awt.event.ItemEvent evt) {
        if (rectTangentVectorsBox.isSelected()) {
            makeRectBasePointStuffVisible(true);
        } else {
            if (rectTangentPlaneBox.isSelected() || rectNormalVectorBox.isSelected()) {
            } else {
                makeRectBasePointStuffVisible(false);
            }
        }
    }

    private void rectNormalVectorBoxItemStateChanged(java.awt.event.ItemEvent evt) {
        if (rectNormalVectorBox.isSelected()) {
            makeRectBasePointStuffVisible(true);
        } else {
            if (rectTangentVectorsBox.isSelected() || rectTangentPlaneBox.isSelected()) {
            } else {
                makeRectBasePointStuffVisible(false);
            }
        }
    }

    /**
     * Same rule for the (u,v) base point of the parametric surface.
     */
    private void paramSurfTangentPlaneBoxItemStateChanged(java.awt.event.ItemEvent evt) {
        if (paramSurfTangentPlaneBox.isSelected()) {
            makeParamUVStuffVisible(true);
        } else {
            if (paramSurfTangentVectorsBox.isSelected() || paramSurfNormalVectorBox.isSelected()) {
            } else {
                makeParamUVStuffVisible(false);
            }
        }
    }

    private void paramSurfNormalVectorBoxItemStateChanged(java.awt.event.ItemEvent evt) {
        if (paramSurfNormalVectorBox.isSelected()) {
            makeParamUVStuffVisible(true);
        } else {
            if (paramSurfTangentVectorsBox.isSelected() || paramSurfTangentPlaneBox.isSelected()) {
            } else {
                makeParamUVStuffVisible(false);
            }
        }
    }

    private void paramSurfTangentVectorsBoxItemStateChanged(java.awt.event.ItemEvent evt) {
        if (paramSurfTangentVectorsBox.isSelected()) {
            makeParamUVStuffVisible(true);
        } else {
            if (paramSurfTangentPlaneBox.isSelected() || paramSurfNormalVectorBox.isSelected()) {
            } else {
                makeParamUVStuffVisible(false);
            }
        }
    }

    private void paramCurveNormalVectorBoxItemStateChanged(java.awt.event.ItemEvent evt) {
        paramItemChanged();
    }

    private void paramCurveTangentVectorBoxItemStateChanged(java.awt.event.ItemEvent evt) {
        paramItemChanged();
    }

    private void vecIFieldFocusGained(java.awt.event.FocusEvent evt) {
        propertyChangeSupport.firePropertyChange("focusFieldGained", null, evt.getComponent());
    }

    private void vecJFieldFocusGained(java.awt.event.FocusEvent evt) {
        propertyChangeSupport.firePropertyChange("focusFieldGained", null, evt.getComponent());
    }

    private void vecKFieldFocusGained(java.awt.event.FocusEvent evt) {
        propertyChangeSupport.firePropertyChange("focusFieldGained", null, evt.getComponent());
    }

    private void vecBasePointXFieldFocusGained(java.awt.event.FocusEvent evt) {
        propertyChangeSupport.firePropertyChange("focusFieldGained", null, evt.getComponent());
    }

    private void vecBasePointYFieldFocusGained(java.awt.event.FocusEvent evt) {
        propertyChangeSupport.firePropertyChange("focusFieldGained", null, evt.getComponent());
    }

    private void vecBasePointZFieldFocusGained(java.awt.event.FocusEvent evt) {
        propertyChangeSupport.firePropertyChange("focusFieldGained", null, evt.getComponent());
    }

    private void rectFuncFieldFocusGained(java.awt.event.FocusEvent evt) {
        propertyChangeSupport.firePropertyChange("focusFieldGained", null, evt.getComponent());
    }

    private void rectBasePointXFieldFocusGained(java.awt.event.FocusEvent evt) {
        propertyChangeSupport.firePropertyChange("focusFieldGained", null, evt.getComponent());
    }

    private void rectBasePointYFieldFocusGained(java.awt.event.FocusEvent evt) {
        propertyChangeSupport.firePropertyChange("focusFieldGained", null, evt.getComponent());
    }

    private void paramSurfIFieldFocusGained(java.awt.event.FocusEvent evt) {
        propertyChangeSupport.firePropertyChange("focusFieldGained", null, evt.getComponent());
    }

    private void paramSurfJFieldFocusGained(java.awt.event.FocusEvent evt) {
        propertyChangeSupport.firePropertyChange("focusFieldGained", null, evt.getComponent());
    }

    private void paramSurfKFieldFocusGained(java.awt.event.FocusEvent evt) {
        propertyChangeSupport.firePropertyChange("focusFieldGained", null, evt.getComponent());
    }

    private void paramSurfUMinFieldFocusGained(java.awt.event.FocusEvent evt) {
        propertyChangeSupport.firePropertyChange("focusFieldGained", null, evt.getComponent());
    }

    private void paramSurfUMaxFieldFocusGained(java.awt.event.FocusEvent evt) {
        propertyChangeSupport.firePropertyChange("focusFieldGained", null, evt.getComponent());
    }

    private void paramSurfVMinFieldFocusGained(java.awt.event.FocusEvent evt) {
        propertyChangeSupport.firePropertyChange("focusFieldGained", null, evt.getComponent());
    }

    private void paramSurfVMaxFieldFocusGained(java.awt.event.FocusEvent evt) {
        propertyChangeSupport.firePropertyChange("focusFieldGained", null, evt.getComponent());
    }

    private void paramSurfBasePointUFieldFocusGained(java.awt.event.FocusEvent evt) {
        propertyChangeSupport.firePropertyChange("focusFieldGained", null, evt.getComponent());
    }

    private void paramSurfBasePointVFieldFocusGained(java.awt.event.FocusEvent evt) {
        propertyChangeSupport.firePropertyChange("focusFieldGained", null, evt.getComponent());
    }

    private void paramCurveIFieldFocusGained(java.awt.event.FocusEvent evt) {
        propertyChangeSupport.firePropertyChange("focusFieldGained", null, evt.getComponent());
    }

    private void paramCurveJFieldFocusGained(java.awt.event.FocusEvent evt) {
        propertyChangeSupport.firePropertyChange("focusFieldGained", null, evt.getComponent());
    }

    private void paramCurveKFieldFocusGained(java.awt.event.FocusEvent evt) {
        propertyChangeSupport.firePropertyChange("focusFieldGained", null, evt.getComponent());
    }

    private void paramCurveTMinFieldFocusGained(java.awt.event.FocusEvent evt) {
        propertyChangeSupport.firePropertyChange("focusFieldGained", null, evt.getComponent());
    }

    private void paramCurveTMaxFieldFocusGained(java.awt.event.FocusEvent evt) {
        propertyChangeSupport.firePropertyChange("focusFieldGained", null, evt.getComponent());
    }

    private void paramCurveTBasePointFieldFocusGained(java.awt.event.FocusEvent evt) {
        propertyChangeSupport.firePropertyChange("focusFieldGained", null, evt.getComponent());
    }

    /**
     * Keeps graphPanelVisible, the type box and the sub-panels in step with the graph checkbox.
     */
    private void graphBoxItemStateChanged(java.awt.event.ItemEvent evt) {
        if (graphBox.isSelected()) {
            graphPanelVisible = true;
            graphTypeBox.setVisible(true);
            graphTypeBoxItemSelected();
        } else {
            graphPanelVisible = false;
            allPanelsInvisible();
            graphTypeBox.setVisible(false);
        }
    }

    private void paramCurveBinormalVectorBoxItemStateChanged(java.awt.event.ItemEvent evt) {
        paramItemChanged();
    }

    /**
     * Reads t from the drag position, writes it to the t field and recomputes the curve vectors
     * without re-sampling the curve or touching allData; it uses the parsers left by the last
     * isInputInfoGood.
     */
    private void paramCurveTSliderMouseDragged(java.awt.event.MouseEvent evt) {
        tBasePoint = paramCurveTSlider.getDoubleVal(evt);
        paramCurveTBasePointField.setDoubleText(tBasePoint);
        createParamCurveVectorData();
    }

    /**
     * Up to maxNumPointPlots rows; the row shown is at the new count minus one.
     */
    private void numPointsPlusButtonMouseClicked(java.awt.event.MouseEvent evt) {
        // is there an available place?
        if (currentNumPointPlots < maxNumPointPlots) {
            currentNumPointPlots++;
            singlePointPanel[currentNumPointPlots - 1].setVisible(true);

            // update current number of point plots
            numPointsLabel.setText("# points=" + currentNumPointPlots);
            pointPlot.setNumPoints(currentNumPointPlots);
        }
    }

    /**
     * At least one row remains; the row hidden is the old last one, at the new count's index.
     */
    private void numPointsMinusButtonMouseClicked(java.awt.event.MouseEvent evt) {
        // is there a point to remove?
        if (currentNumPointPlots > 1) {
            currentNumPointPlots--;
            singlePointPanel[currentNumPointPlots].setVisible(false);

            // update current number of point plots
            numPointsLabel.setText("# points=" + currentNumPointPlots);
            pointPlot.setNumPoints(currentNumPointPlots);
        }
    }

    /**
     * The style is 0 when points are not connected, 1 when connected without a closed loop and 3
     * with one; closedLoopBox is visible only while points are connected.
     */
    private void connectPointsBoxItemStateChanged(java.awt.event.ItemEvent evt) {
        // connectPointBox is selected
        if (connectPointsBox.isSelected()) {
            closedLoopBox.setVisible(true);

            // closedLoopBox is selected
            if (closedLoopBox.isSelected()) {
                pointPlot.setPointPlotStyle(3);
            } else {
                pointPlot.setPointPlotStyle(1);
            }
        } // connectPointBox is NOT selected
        else {
            closedLoopBox.setVisible(false);

            // change pointPlot appearance - uses points only
            pointPlot.setPointPlotStyle(0);
        }
    }

    private void closedLoopBoxItemStateChanged(java.awt.event.ItemEvent evt) {
        // closedLoopBox is selected
        if (closedLoopBox.isSelected()) {
            pointPlot.setPointPlotStyle(3);
        } else {
            pointPlot.setPointPlotStyle(1);
        }
    }

    /**
     * Renames the function's two inputs for the chosen form and updates the base point and center
     * labels; for "x=h(y,z)" they read "(y,z)=(" and "center: (y,z)=(". setVariables receives the
     * same array, now rewritten.
     */
    private void rectComboBoxItemStateChanged(java.awt.event.ItemEvent evt) {
        switch (rectComboBox.getSelectedIndex()) {
            case RECT_Z_EQUALS:
                rectVariables[0] = "x";
                rectVariables[1] = "y";
                break;

            case RECT_Y_EQUALS:
                rectVariables[0] = "x";
                rectVariables[1] = "z";
                break;

            case RECT_X_EQUALS:
                rectVariables[0] = "y";
                rectVariables[1] = "z";
                break;
        }

        rectLeftParenthesisLabel.setText("(" + rectVariables[0] + "," + rectVariables[1] + ")=(");
        rectCenterLeftParenthesisLabel.setText("center: (" + rectVariables[0] + "," + rectVariables[1] + ")=(");

        // update it
        rectFuncField.getParser().setVariables(rectVariables);
    }

    private void rectCenterXFieldFocusGained(java.awt.event.FocusEvent evt) {
        propertyChangeSupport.firePropertyChange("focusFieldGained", null, evt.getComponent());
    }

    private void rectCenterYFieldFocusGained(java.awt.event.FocusEvent evt) {
        propertyChangeSupport.firePropertyChange("focusFieldGained", null, evt.getComponent());
    }

    private void circularDomainBoxItemStateChanged(java.awt.event.ItemEvent evt) {
        if (circularDomainBox.isSelected()) {
            makeRectCircularDomainStuffVisible(true);
        } else {
            makeRectCircularDomainStuffVisible(false);
        }
    }

    private void radiusFieldFocusGained(java.awt.event.FocusEvent evt) {
        propertyChangeSupport.firePropertyChange("focusFieldGained", null, evt.getComponent());
    }

    private void paramCurveTraceBoxItemStateChanged(java.awt.event.ItemEvent evt) {
        paramItemChanged();
    }

    private void paramCurvePositionVectorBoxItemStateChanged(java.awt.event.ItemEvent evt) {
        paramItemChanged();
    }

    private void paramCurveAccelerationVectorBoxItemStateChanged(ItemEvent evt) {
        paramItemChanged();
    }

    // plots and form components
    private ArrowPlot3D accelerationVectorPlot;
    /**
     * Plot objects and widgets, all created in initComponents.
     */
    private JCheckBox circularDomainBox;
    private JCheckBox closedLoopBox;
    private JCheckBox connectPointsBox;
    private CurvePlot3D curvePlot;
    private JCheckBox graphBox;
    private JComboBox<String> graphTypeBox;
    /**
     * Surface normal arrow, or the curve binormal B.
     */
    private ArrowPlot3D normalVectorPlot;
    private JLabel numPointsLabel;
    private JButton numPointsMinusButton;
    private JButton numPointsPlusButton;
    private JCheckBox paramCurveAccelerationVectorBox;
    private JCheckBox paramCurveBinormalVectorBox;
    private FunctionField paramCurveIField;
    private JLabel paramCurveILabel;
    private FunctionField paramCurveJField;
    private JLabel paramCurveJLabel;
    private FunctionField paramCurveKField;
    private JLabel paramCurveKLabel;
    private JLabel paramCurveLabel;
    private JCheckBox paramCurveNormalVectorBox;
    private JPanel paramCurvePanel;
    private JCheckBox paramCurvePositionVectorBox;
    private DoubleField paramCurveTBasePointField;
    private JLabel paramCurveTBasePointLabel;
    private JLabel paramCurveTLabel;
    private DoubleField paramCurveTMaxField;
    private DoubleField paramCurveTMinField;
    /**
     * Mirrors the curve's t field; its range is set from tMin and tMax in isInputInfoGood.
     */
    private Slider paramCurveTSlider;
    private JCheckBox paramCurveTangentVectorBox;
    private JComboBox<String> paramCurveTangentVectorComboBox;
    private JCheckBox paramCurveTraceBox;
    private DoubleField paramSurfBasePointUField;
    private DoubleField paramSurfBasePointVField;
    private JLabel paramSurfCommaLabel;
    private FunctionField paramSurfIField;
    private JLabel paramSurfILabel;
    private FunctionField paramSurfJField;
    private JLabel paramSurfJLabel;
    private FunctionField paramSurfKField;
    private JLabel paramSurfKLabel;
    private JLabel paramSurfLabel;
    private JLabel paramSurfLeftParenthesisLabel;
    private JCheckBox paramSurfNormalVectorBox;
    private JPanel paramSurfPanel;
    private JLabel paramSurfRightParenthesisLabel;
    private JCheckBox paramSurfTangentPlaneBox;
    private JCheckBox paramSurfTangentVectorsBox;
    private JLabel paramSurfULabel;
    private DoubleField paramSurfUMaxField;
    private DoubleField paramSurfUMinField;
    private JLabel paramSurfVLabel;
    private DoubleField paramSurfVMaxField;
    private DoubleField paramSurfVMinField;
    private JPanel pointPanel;
    private PointPlot3D pointPlot;
    private DoubleField radiusField;
    private JLabel radiusLabel;
    private DoubleField rectBasePointXField;
    private DoubleField rectBasePointYField;
    private JLabel rectCenterCommaLabel;
    private JLabel rectCenterLeftParenthesisLabel;
    private JLabel rectCenterRightParenthesisLabel;
    private DoubleField rectCenterXField;
    private DoubleField rectCenterYField;
    private JComboBox<String> rectComboBox;
    private JLabel rectCommaLabel;
    private FunctionField rectFuncField;
    private JLabel rectLeftParenthesisLabel;
    private JCheckBox rectNormalVectorBox;
    private JLabel rectRightParenthesisLabel;
    private JCheckBox rectTangentPlaneBox;
    private JCheckBox rectTangentVectorsBox;
    private JPanel surfPanel;
    private SurfacePlot3D surfacePlot;
    private SurfacePlot3D tangentPlanePlot;
    /**
     * Arrow for r_u or the first rectangular tangent, or the curve tangent.
     */
    private ArrowPlot3D tangentXUVectorPlot;
    /**
     * Arrow for r_v or the second rectangular tangent, or the curve unit normal N.
     */
    private ArrowPlot3D tangentYVVectorPlot;
    private PointPlot3D tracePointPlot;
    private JCheckBox vecBasePointBox;
    private DoubleField vecBasePointXField;
    private DoubleField vecBasePointYField;
    private DoubleField vecBasePointZField;
    private JLabel vecComma1Label;
    private JLabel vecComma2Label;
    private DoubleField vecIField;
    private JLabel vecILabel;
    private DoubleField vecJField;
    private JLabel vecJLabel;
    private DoubleField vecKField;
    private JLabel vecKLabel;
    private JLabel vecLeftParenthesisLabel;
    private JLabel vecNumLabel;
    private JPanel vecPanel;
    private JLabel vecRightParenthesisLabel;
    /**
     * Arrow for vector mode, or the curve position vector drawn from the origin.
     */
    private ArrowPlot3D vectorPlot;
}
