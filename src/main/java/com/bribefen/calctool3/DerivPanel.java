package com.bribefen.calctool3;

import com.bribefen.functionfield.DoubleField;
import com.bribefen.functionfield.FunctionField;
import com.bribefen.functionparser.FunctionParser;
import com.bribefen.grapher3d.Grapher3D;
import com.bribefen.myclasses.MachineEpsilon;
import com.bribefen.numberlabel.NumberLabel;
import com.bribefen.plotstuff3d.ArrowPlot3D;
import com.bribefen.plotstuff3d.CurvePlot3D;
import com.bribefen.plotstuff3d.PlotStuff3D;
import com.bribefen.plotstuff3d.PointPlot3D;
import com.bribefen.plotstuff3d.SurfacePlot3D;
import com.bribefen.slider.Slider;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * Panel for the directional derivative of z=f(x,y) at a point (x0,y0) in the direction u=(cos
 * theta, sin theta). It draws the surface of f over the x/y domain, the point (x0, y0, f(x0,y0)),
 * the curve of f above the line through (x0,y0) in direction u, and the tangent arrow (cos theta,
 * sin theta, Duf) at the point, and reports fx, fy and Duf = fx cos theta + fy sin theta there.
 * Theta is set by a slider over [-pi, pi]. It reports to its owner through property changes named
 * "focusFieldGained" and "createData".
 */
public class DerivPanel extends javax.swing.JPanel {

    /**The theta character.*/
    private String thetaString = "\u03B8";

    /**
     * Variable indices for the parser's partial derivatives: 0 is x and 1 is y, the order of
     * rectVariables. Also axis selectors for determineMinMax.
     */
    private static final int X_AXIS = 0;
    private static final int Y_AXIS = 1;
    private static final int Z_AXIS = 2;

    /**
     * Directions whose cosine or sine is below this in size count as parallel to that axis when
     * the line is clipped to the domain.
     */
    private double eps = MachineEpsilon.getEpsilon();

    /**
     * Captured before initComponents sets the white background, as in the other panels. init
     * derives fieldBackgroundColor from it.
     */
    protected Color panelColor = this.getBackground();
    protected float[] hueSatBright = new float[3];
    protected Color fieldBackgroundColor = null;

    protected String[] rectVariables = {"x", "y"};

    /**
     * Grid of the surface, as GraphPanel's rectangular surfaces: 25 by 25 over the domain's x/y.
     */
    protected int numXPoints = 25;
    protected int numYPoints = 25;
    protected int numCurvePoints = 100;

    protected double[][] surfaceDataX = null;
    protected double[][] surfaceDataY = null;
    protected double[][] surfaceDataZ = null;
    protected double[] curveDataX = null;
    protected double[] curveDataY = null;
    protected double[] curveDataZ = null;
    protected double[] pointDataX = null;
    protected double[] pointDataY = null;
    protected double[] pointDataZ = null;
    /**
     * Held by tangentVectorPlot since init. createData refills them in place.
     */
    protected double[][] basePointData = new double[1][3];
    protected double[][] tangentVectorData = new double[1][3];

    /**
     * Set by the last successful isInputInfoGood; createData reads them.
     */
    protected FunctionParser parser = null;
    protected double pointX = 0.0;
    protected double pointY = 0.0;
    /**
     * The direction angle in radians, from the slider. Starts at 0, the direction of the x axis.
     */
    protected double theta = 0.0;
    /**
     * The partials at the point, from the last createData. The slider recomputes Duf from them.
     */
    protected double fx = 0.0;
    protected double fy = 0.0;

    /**
     * True after isInputInfoGood last returned true. createData builds nothing otherwise, since
     * the parser then holds the failed text.
     */
    private boolean inputInfoGood = false;
    /**
     * True once createData has built the traces. Until then a slider drag only moves theta.
     */
    private boolean derivHasBeenGraphed = false;

    // variables for vectors
    private double relativeSurfaceSize = 0.0;
    private double relativeVectorLengths = 1.0;
    /**
     * Length the tangent arrow is scaled to: one twelfth of the scene size, as GraphPanel's
     * vectors.
     */
    private double normalizedVectorConstant = 1.0;

    // for automatic scaling
    protected double scaleMinX = 0.0;
    protected double scaleMaxX = 0.0;
    protected double scaleMinY = 0.0;
    protected double scaleMaxY = 0.0;
    protected double scaleMinZ = 0.0;
    protected double scaleMaxZ = 0.0;
    protected boolean scaleToFitWindow = false;

    protected Grapher3D grapher = null;

    public void setGrapher(Grapher3D grapher) {
        this.grapher = grapher;
    }

    /**
     * Six bounds, x then y then z, lower first. The setter stores the given array itself.
     */
    protected double[] domainRange = null;

    public void setDomainRange(double[] domainRange) {
        this.domainRange = domainRange;
    }

    private java.beans.PropertyChangeSupport propertyChangeSupport = new java.beans.PropertyChangeSupport(this);

    //Used to notify object who created this instance that a change has been made.
    @Override
    public void addPropertyChangeListener(java.beans.PropertyChangeListener l) {
        propertyChangeSupport.addPropertyChangeListener(l);
    }

    @Override
    public void removePropertyChangeListener(java.beans.PropertyChangeListener l) {
        propertyChangeSupport.removePropertyChangeListener(l);
    }

    protected int numTraces = 0;

    public int getNumTraces() {
        return numTraces;
    }

    protected PlotStuff3D[] allData = null;

    public PlotStuff3D getAllData(int index) {
        return allData[index];
    }

    /**
     * Keeps every plot's scaling flag equal to this panel's. The grapher's domain range is pushed
     * only when scaling is turned on, so grapher must be set before that.
     */
    public void setScaleToFitWindow(boolean scaleToFitWindow) {
        this.scaleToFitWindow = scaleToFitWindow;
        surfacePlot.setUsingScaling(scaleToFitWindow);
        curvePlot.setUsingScaling(scaleToFitWindow);
        pointPlot.setUsingScaling(scaleToFitWindow);
        tangentVectorPlot.setUsingScaling(scaleToFitWindow);

        if (scaleToFitWindow) {
            // set min and max domain range
            surfacePlot.setGrapherMinMax(grapher.getDomainRange());
            curvePlot.setGrapherMinMax(grapher.getDomainRange());
            pointPlot.setGrapherMinMax(grapher.getDomainRange());
            tangentVectorPlot.setGrapherMinMax(grapher.getDomainRange());
        }
    }

    /**
     * Widens the auto-scale bounds of one axis so they include x, ignoring infinite and NaN
     * samples, as GraphPanel does.
     */
    private void determineMinMax(double x, int whichAxis) {
        if (!isSingularity(x)) {
            switch (whichAxis) {
                case X_AXIS:
                    if (x < scaleMinX) {
                        scaleMinX = x;
                    }
                    if (x > scaleMaxX) {
                        scaleMaxX = x;
                    }
                    break;
                case Y_AXIS:
                    if (x < scaleMinY) {
                        scaleMinY = x;
                    }
                    if (x > scaleMaxY) {
                        scaleMaxY = x;
                    }
                    break;
                case Z_AXIS:
                    if (x < scaleMinZ) {
                        scaleMinZ = x;
                    }
                    if (x > scaleMaxZ) {
                        scaleMaxZ = x;
                    }
                    break;
            }
        }
    }

    private boolean isSingularity(double x) {
        if (Double.isInfinite(x) || Double.isNaN(x)) {
            return true;
        }
        return false;
    }

    /**
     * Builds the surface, the point, the curve above the line through the point in direction u and
     * the tangent arrow, from the values copied by the last successful isInputInfoGood, and lists
     * them in allData[0..numTraces-1] in that order: surface, curve, point, arrow. init must have
     * run and domainRange must be set.
     */
    public void createData() {
        double deltaX = 0.0;
        double deltaY = 0.0;
        double deltaT = 0.0;
        double x = 0.0;
        double y = 0.0;
        double t = 0.0;
        double[] tRange = new double[2];
        double cosTheta = Math.cos(theta);
        double sinTheta = Math.sin(theta);

        // reset numTraces to 0 at the start of every createData method call
        numTraces = 0;

        if (!inputInfoGood) {
            return;
        }

        // if scaleToFitWindow is true, then we automatically find min and max values
        if (scaleToFitWindow) {
            // Seeded from the grapher range, so auto-scaling can widen it but never shrink it.
            scaleMinX = domainRange[0];
            scaleMaxX = domainRange[1];
            scaleMinY = domainRange[2];
            scaleMaxY = domainRange[3];
            scaleMinZ = domainRange[4];
            scaleMaxZ = domainRange[5];
        }

        // surface: numXPoints by numYPoints over the domain's x/y, the last row and column on the
        // boundary itself
        deltaX = (domainRange[1] - domainRange[0]) / (numXPoints - 1);
        deltaY = (domainRange[3] - domainRange[2]) / (numYPoints - 1);

        for (int i = 0; i <= numXPoints - 1; i++) {
            x = (i == numXPoints - 1) ? domainRange[1] : domainRange[0] + i * deltaX;

            for (int j = 0; j <= numYPoints - 1; j++) {
                y = (j == numYPoints - 1) ? domainRange[3] : domainRange[2] + j * deltaY;

                surfaceDataX[i][j] = x;
                surfaceDataY[i][j] = y;
                surfaceDataZ[i][j] = parser.evalFunc(x, y);

                if (scaleToFitWindow) {
                    determineMinMax(surfaceDataZ[i][j], Z_AXIS);
                }
            }
        }
        surfacePlot.setData(surfaceDataX, surfaceDataY, surfaceDataZ);
        surfacePlot.setNumPoints(numXPoints, numYPoints);

        // point (x0, y0, f(x0,y0)) and the partials there
        pointDataX[0] = pointX;
        pointDataY[0] = pointY;
        pointDataZ[0] = parser.evalFunc(pointX, pointY);

        fx = parser.evalDeriv(X_AXIS, pointX, pointY);
        fy = parser.evalDeriv(Y_AXIS, pointX, pointY);
        updateLabels();

        if (scaleToFitWindow) {
            determineMinMax(pointDataX[0], X_AXIS);
            determineMinMax(pointDataY[0], Y_AXIS);
            determineMinMax(pointDataZ[0], Z_AXIS);
        }

        // curve: f above (x0 + t cos theta, y0 + t sin theta) for t across the domain
        computeLineRange(cosTheta, sinTheta, tRange);
        deltaT = (tRange[1] - tRange[0]) / (numCurvePoints - 1);

        for (int k = 0; k <= numCurvePoints - 1; k++) {
            t = (k == numCurvePoints - 1) ? tRange[1] : tRange[0] + k * deltaT;

            curveDataX[k] = pointX + t * cosTheta;
            curveDataY[k] = pointY + t * sinTheta;
            curveDataZ[k] = parser.evalFunc(curveDataX[k], curveDataY[k]);

            if (scaleToFitWindow) {
                determineMinMax(curveDataX[k], X_AXIS);
                determineMinMax(curveDataY[k], Y_AXIS);
                determineMinMax(curveDataZ[k], Z_AXIS);
            }
        }

        // if scaleToFitWindow is true, then we automatically find min and max values
        if (scaleToFitWindow) {
            surfacePlot.setMinMax(scaleMinX, scaleMaxX, scaleMinY, scaleMaxY, scaleMinZ, scaleMaxZ);
            curvePlot.setMinMax(scaleMinX, scaleMaxX, scaleMinY, scaleMaxY, scaleMinZ, scaleMaxZ);
            pointPlot.setMinMax(scaleMinX, scaleMaxX, scaleMinY, scaleMaxY, scaleMinZ, scaleMaxZ);
            tangentVectorPlot.setMinMax(scaleMinX, scaleMaxX, scaleMinY, scaleMaxY, scaleMinZ, scaleMaxZ);
        }

        surfacePlot.generateGeometryAndAppearance();
        numTraces++;
        allData[numTraces - 1] = surfacePlot;

        curvePlot.generateGeometryAndAppearance();
        numTraces++;
        allData[numTraces - 1] = curvePlot;

        pointPlot.generateGeometryAndAppearance();
        numTraces++;
        allData[numTraces - 1] = pointPlot;

        // tangent arrow (cos theta, sin theta, Duf) at the point, sized as GraphPanel's vectors
        setUpVectorConstants(surfacePlot);

        basePointData[0][0] = pointDataX[0];
        basePointData[0][1] = pointDataY[0];
        basePointData[0][2] = pointDataZ[0];

        tangentVectorData[0][0] = cosTheta;
        tangentVectorData[0][1] = sinTheta;
        tangentVectorData[0][2] = computeDuf();
        normalizeVector(tangentVectorData[0]);

        tangentVectorPlot.generateGeometryAndAppearance();
        numTraces++;
        allData[numTraces - 1] = tangentVectorPlot;

        derivHasBeenGraphed = true;
    }

    /**
     * Duf = fx cos theta + fy sin theta, from the partials of the last createData. Example: f =
     * x^2+y^2 at (1,2) has fx = 2 and fy = 4, so theta = 0 gives 2 and theta = pi/2 gives 4.
     */
    private double computeDuf() {
        return fx * Math.cos(theta) + fy * Math.sin(theta);
    }

    private void updateLabels() {
        thetaLabel.setDoubleText(theta);
        fxLabel.setDoubleText(fx);
        fyLabel.setDoubleText(fy);
        dufLabel.setDoubleText(computeDuf());
    }

    /**
     * Writes into tRange the t interval where (x0 + t cos theta, y0 + t sin theta) lies in the
     * domain's x/y rectangle, widened to include t = 0 so the curve always passes through the
     * point. A line that misses the rectangle gives [0, 0]. Example: (1,2), theta = 0 and the
     * domain [-3,3] x [-3,3] give [-4, 2].
     */
    private void computeLineRange(double cosTheta, double sinTheta, double[] tRange) {
        double tEnter = Double.NEGATIVE_INFINITY;
        double tExit = Double.POSITIVE_INFINITY;
        boolean missesDomain = false;

        if (Math.abs(cosTheta) > eps) {
            tEnter = Math.max(tEnter, Math.min((domainRange[0] - pointX) / cosTheta, (domainRange[1] - pointX) / cosTheta));
            tExit = Math.min(tExit, Math.max((domainRange[0] - pointX) / cosTheta, (domainRange[1] - pointX) / cosTheta));
        } else if (pointX < domainRange[0] || pointX > domainRange[1]) {
            missesDomain = true;
        }

        if (Math.abs(sinTheta) > eps) {
            tEnter = Math.max(tEnter, Math.min((domainRange[2] - pointY) / sinTheta, (domainRange[3] - pointY) / sinTheta));
            tExit = Math.min(tExit, Math.max((domainRange[2] - pointY) / sinTheta, (domainRange[3] - pointY) / sinTheta));
        } else if (pointY < domainRange[2] || pointY > domainRange[3]) {
            missesDomain = true;
        }

        if (missesDomain || tEnter > tExit) {
            tEnter = 0.0;
            tExit = 0.0;
        }

        tRange[0] = Math.min(tEnter, 0.0);
        tRange[1] = Math.max(tExit, 0.0);
    }

    /**
     * Sizes the tangent arrow to the current view as GraphPanel sizes its vectors: one twelfth of
     * the length of the plot's zooming translation, or of the coordinate system's without
     * automatic zooming. grapher must be set.
     */
    private void setUpVectorConstants(PlotStuff3D plot) {
        if (plot.isUsingAutomaticZooming()) {
            relativeSurfaceSize = grapher.getZoomingTranslation(plot).length();
        } else {
            relativeSurfaceSize = grapher.getZoomingTranslation(grapher.getCoordinateSystemBranchGroup()).length();
        }

        plot.computeScalingFactors();
        normalizedVectorConstant = (relativeSurfaceSize / 12.0) * relativeVectorLengths;
    }

    /**
     * Scales vec in place to length normalizedVectorConstant. The arrow's x/y part is a unit
     * vector, so vec is never zero.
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
     * Checks f and the point, then copies the point and builds the partials of f in x and y. A bad
     * f or point marks its field through hasError; a failed partial marks the function field.
     * createData should run only after a true result.
     */
    public boolean isInputInfoGood() {
        boolean noProblems = true;

        if (funcField.hasError()) {
            noProblems = false;
        }

        if (pointXField.hasError() || pointYField.hasError()) {
            noProblems = false;
        }

        if (noProblems) {
            parser = funcField.getParser();
            pointX = pointXField.getDoubleVal();
            pointY = pointYField.getDoubleVal();

            parser.computeDeriv(X_AXIS);
            parser.computeDeriv(Y_AXIS);

            if (parser.partialDerivHasError(X_AXIS) || parser.partialDerivHasError(Y_AXIS)) {
                funcField.setBackground(funcField.getErrorColor());
                noProblems = false;
            }
        }

        inputInfoGood = noProblems;
        if (!noProblems) {
            derivHasBeenGraphed = false;
        }

        return noProblems;
    }

    /**
     * Resets every input field to the derived background. Before init, fieldBackgroundColor is
     * null, and a null background makes a Swing component take its parent's.
     */
    public void clearLabels() {
        funcField.setBackground(fieldBackgroundColor);
        pointXField.setBackground(fieldBackgroundColor);
        pointYField.setBackground(fieldBackgroundColor);
    }

    /**
     * Must be called once after construction and before createData. It allocates the data arrays
     * and hands them to the plots, sets the parser's variables and the slider range to [-pi, pi].
     */
    public void init() {
        thetaLabel.setPreText(thetaString + "=");
        thetaSlider.setDoubleMin(-Math.PI);
        thetaSlider.setDoubleMax(Math.PI);
        thetaSlider.setDoubleVal(theta);
        thetaLabel.setDoubleText(theta);

        funcField.getParser().setVariables(rectVariables);

        // create data structures for the surface plot
        surfaceDataX = new double[numXPoints][numYPoints];
        surfaceDataY = new double[numXPoints][numYPoints];
        surfaceDataZ = new double[numXPoints][numYPoints];
        surfacePlot.setData(surfaceDataX, surfaceDataY, surfaceDataZ);
        surfacePlot.setNumXPoints(numXPoints);
        surfacePlot.setNumYPoints(numYPoints);

        // create data structures for the curve plot
        curveDataX = new double[numCurvePoints];
        curveDataY = new double[numCurvePoints];
        curveDataZ = new double[numCurvePoints];
        curvePlot.setData(curveDataX, curveDataY, curveDataZ);
        curvePlot.setNumPoints(numCurvePoints);

        // create data structures for the point plot
        pointDataX = new double[1];
        pointDataY = new double[1];
        pointDataZ = new double[1];
        pointPlot.setData(pointDataX, pointDataY, pointDataZ);
        pointPlot.setNumPoints(1);

        // create data structures for the tangent vector plot
        tangentVectorPlot.setBasePoint(basePointData);
        tangentVectorPlot.setDirectionVector(tangentVectorData);

        // surface, curve, point and tangent arrow
        allData = new PlotStuff3D[4];

        // textfield background color
        Color.RGBtoHSB(panelColor.getRed(), panelColor.getGreen(), panelColor.getBlue(), hueSatBright);
        fieldBackgroundColor = Color.getHSBColor(hueSatBright[0], hueSatBright[1], 0.95F * hueSatBright[2]);
        clearLabels();
    }

    /** Creates new form DerivPanel */
    public DerivPanel() {
        initComponents();
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        surfacePlot = new SurfacePlot3D();
        curvePlot = new CurvePlot3D();
        pointPlot = new PointPlot3D();
        tangentVectorPlot = new ArrowPlot3D();
        funcLabel = new JLabel();
        funcField = new FunctionField();
        pointLeftParenthesisLabel = new JLabel();
        pointXField = new DoubleField();
        pointCommaLabel = new JLabel();
        pointYField = new DoubleField();
        pointRightParenthesisLabel = new JLabel();
        thetaSlider = new Slider();
        thetaLabel = new NumberLabel();
        fxLabel = new NumberLabel();
        fyLabel = new NumberLabel();
        dufLabel = new NumberLabel();

        // Styles of CalcTool3's surfPlot, curvePlot, pointPlot and tangentUVectorPlot.
        surfacePlot.setPlotColor(new Color(204, 0, 0));
        surfacePlot.setTransparency(0.35F);
        surfacePlot.setUsingAutomaticZooming(true);
        surfacePlot.setWireframeColor(new Color(204, 0, 0));

        curvePlot.setNumPoints(100);
        curvePlot.setPlotColor(new Color(0, 102, 51));
        curvePlot.setPlotSize(2);
        curvePlot.setTransparency(0.5F);

        pointPlot.setNumPoints(1);
        pointPlot.setPlotColor(Color.black);
        pointPlot.setPlotSize(4);
        pointPlot.setTransparency(0.0F);

        tangentVectorPlot.setPlotColor(Color.blue);
        tangentVectorPlot.setTransparency(0.25F);

        setBackground(new Color(255, 255, 255));
        // With a null layout every child is placed by the setBounds calls that follow.
        setLayout(null);

        funcLabel.setFont(new Font("Lucida Sans", 1, 11));
        funcLabel.setForeground(new Color(204, 0, 0));
        funcLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        funcLabel.setText("z=f(x,y)");
        add(funcLabel);
        funcLabel.setBounds(0, 0, 55, 18);

        funcField.setForeground(new Color(204, 0, 0));
        funcField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                funcFieldFocusGained(evt);
            }
        });
        add(funcField);
        funcField.setBounds(55, 0, 300, 18);

        pointLeftParenthesisLabel.setFont(new Font("Lucida Sans", 0, 10));
        pointLeftParenthesisLabel.setHorizontalAlignment(SwingConstants.LEFT);
        pointLeftParenthesisLabel.setText("(x,y)=(");
        add(pointLeftParenthesisLabel);
        pointLeftParenthesisLabel.setBounds(55, 25, 35, 18);

        pointXField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                pointXFieldFocusGained(evt);
            }
        });
        add(pointXField);
        pointXField.setBounds(90, 25, 40, 18);

        pointCommaLabel.setFont(new Font("Lucida Sans", 0, 10));
        pointCommaLabel.setHorizontalAlignment(SwingConstants.CENTER);
        pointCommaLabel.setText(",");
        add(pointCommaLabel);
        pointCommaLabel.setBounds(130, 25, 5, 18);

        pointYField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                pointYFieldFocusGained(evt);
            }
        });
        add(pointYField);
        pointYField.setBounds(135, 25, 40, 18);

        pointRightParenthesisLabel.setFont(new Font("Lucida Sans", 0, 10));
        pointRightParenthesisLabel.setHorizontalAlignment(SwingConstants.LEFT);
        pointRightParenthesisLabel.setText(" )");
        add(pointRightParenthesisLabel);
        pointRightParenthesisLabel.setBounds(175, 25, 10, 18);

        thetaSlider.setDoubleVal(0.0);
        // Only drags move theta; a click without dragging changes nothing.
        thetaSlider.addMouseMotionListener(new MouseMotionAdapter() {
            public void mouseDragged(MouseEvent evt) {
                thetaSliderMouseDragged(evt);
            }
        });
        add(thetaSlider);
        thetaSlider.setBounds(55, 50, 140, 18);

        thetaLabel.setForeground(Color.blue);
        thetaLabel.setHorizontalAlignment(SwingConstants.LEFT);
        thetaLabel.setText("");
        thetaLabel.setPreText("theta=");
        add(thetaLabel);
        thetaLabel.setBounds(205, 50, 150, 18);

        fxLabel.setHorizontalAlignment(SwingConstants.LEFT);
        fxLabel.setText("");
        fxLabel.setPreText("fx=");
        add(fxLabel);
        fxLabel.setBounds(55, 75, 300, 18);

        fyLabel.setHorizontalAlignment(SwingConstants.LEFT);
        fyLabel.setText("");
        fyLabel.setPreText("fy=");
        add(fyLabel);
        fyLabel.setBounds(55, 95, 300, 18);

        dufLabel.setForeground(Color.blue);
        dufLabel.setHorizontalAlignment(SwingConstants.LEFT);
        dufLabel.setText("");
        dufLabel.setPreText("Duf=");
        add(dufLabel);
        dufLabel.setBounds(55, 115, 300, 18);
    }

    private void funcFieldFocusGained(FocusEvent evt) {
        propertyChangeSupport.firePropertyChange("focusFieldGained", null, evt.getComponent());
    }

    private void pointXFieldFocusGained(FocusEvent evt) {
        propertyChangeSupport.firePropertyChange("focusFieldGained", null, evt.getComponent());
    }

    private void pointYFieldFocusGained(FocusEvent evt) {
        propertyChangeSupport.firePropertyChange("focusFieldGained", null, evt.getComponent());
    }

    /**
     * Moves theta to the slider and shows it. Once graphed, it also shows the new Duf and asks the
     * owner to rebuild the traces, so the curve and the arrow turn with theta.
     */
    private void thetaSliderMouseDragged(MouseEvent evt) {
        theta = thetaSlider.getDoubleVal(evt);
        thetaLabel.setDoubleText(theta);

        if (derivHasBeenGraphed) {
            dufLabel.setDoubleText(computeDuf());
            propertyChangeSupport.firePropertyChange("createData", null, evt.getSource());
        }
    }

    /**
     * Clears the graphed flag, so slider drags only move theta until the next graph.
     */
    public void clearAll() {
        derivHasBeenGraphed = false;
    }

    private SurfacePlot3D surfacePlot;
    private CurvePlot3D curvePlot;
    private PointPlot3D pointPlot;
    private ArrowPlot3D tangentVectorPlot;
    private JLabel funcLabel;
    private FunctionField funcField;
    private JLabel pointLeftParenthesisLabel;
    private DoubleField pointXField;
    private JLabel pointCommaLabel;
    private DoubleField pointYField;
    private JLabel pointRightParenthesisLabel;
    private Slider thetaSlider;
    private NumberLabel thetaLabel;
    private NumberLabel fxLabel;
    private NumberLabel fyLabel;
    private NumberLabel dufLabel;
}
