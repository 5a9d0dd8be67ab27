/*
 * Builds a Swing panel that samples a user-entered function z=f(x,y) over a rectangular or
 * circular domain and turns the samples into a surface, a horizontal plane and contour curves for
 * an external 3D grapher. The same contour curves are drawn in an embedded 2D contour grapher.
 * After construction a caller must run init(), then call isInputInfoGood() to validate and read
 * the fields before createData() fills the sample grids, contour data and trace lists. Many
 * coordinate and constant arrays are created once, passed to plot and contour objects in init(),
 * and afterwards rewritten in place rather than replaced. Checkbox and mouse handlers rebuild
 * parts of that data and fire property changes so listeners can redraw or sync the 3D domain.
 * Mouse drags either zoom the 2D view or move a gradient base point, which can be held on the
 * constraint curve by root finding.
 */
package com.bribefen.calctool3;

import com.bribefen.contourgrapher2d.ContourGrapher2D;
import com.bribefen.contours2d.Contours2D;
import com.bribefen.domainchoicebox.DomainChoiceBox;
import com.bribefen.findroot.Newton;
import com.bribefen.functionfield.DoubleField;
import com.bribefen.functionfield.FunctionField;
import com.bribefen.functionfield.IntField;
import com.bribefen.functionparser.FunctionParser;
import com.bribefen.grapher3d.Grapher3D;
import com.bribefen.myclasses.MachineEpsilon;
import com.bribefen.numberlabel.NumberLabel;
import com.bribefen.plotstuff2d.ContourPlot2D;
import com.bribefen.plotstuff2d.PlotStuff;
import com.bribefen.plotstuff2d.PlotStuff2D;
import com.bribefen.plotstuff3d.ContourPlot3D;
import com.bribefen.plotstuff3d.PlotStuff3D;
import com.bribefen.plotstuff3d.PointPlot3D;
import com.bribefen.plotstuff3d.SurfacePlot3D;
import com.bribefen.slider.Slider;

import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ContourPanel extends JPanel {
    /**
     * contourFor2D works on contourDomainRange and always feeds the 2D plot. contourFor3D works on
     * the 3D domainRange. When syncDomains is true, contourFor3D is not recomputed and the 2D
     * results are reused for the 3D contour traces. The two constraint generators below follow the
     * same split.
     */
    protected Contours2D contourFor2D = null;
    protected Contours2D constraintContourFor2D = null;
    protected Contours2D contourFor3D = null;
    protected Contours2D constraintContourFor3D = null;
    /**
     * Becomes true only at the end of createData() and false again in clearAll(). Nearly every
     * handler checks it first, because parser stays null and the sample arrays stay empty until a
     * successful isInputInfoGood() and createData() have run.
     */
    protected boolean surfHasBeenGraphed = false;
    /**
     * The layout is {xMin, xMax, yMin, yMax}, indexed as X_AXIS, X_AXIS+1, Y_AXIS+1 and Y_AXIS+2,
     * which are 0, 1, 2 and 3. init() hands this same array object to contourFor2D,
     * constraintContourFor2D and the 2D domain choice box. isXYInfoGood() and setDomainRange()
     * then write into it element by element, so it must not be reassigned.
     */
    protected double[] contourDomainRange = {-3, 3, -3, 3};
    /**
     * This initializer runs before the constructor body, so it captures the panel's default
     * background before initComponents() switches the panel to white. init() converts this color
     * to HSB and keeps hue and saturation while scaling brightness by 0.95, so brightness 1.0
     * becomes 0.95. The result is stored in fieldBackgroundColor, which clearLabels() applies to
     * every input field.
     */
    protected Color panelColor = getBackground();
    protected float[] hueSatBright = new float[3];
    protected Color fieldBackgroundColor = null; 
    /**
     * init() gives this array to both the function parser and the constraint parser, so x and y
     * are the only variable names they accept. X_AXIS (0) and Y_AXIS (1) select the partial
     * derivative with respect to x and y in computeDeriv() and evalDeriv().
     */
    protected String[] variables = {"x","y"}; 

    /**
     * parser is replaced with funcField's parser each time isInputInfoGood() gets past its error
     * checks. constraintParser is set the same way, but only while showConstraintBox is selected.
     * Code that reads either one before that runs would meet null.
     */
    protected FunctionParser parser = null; 
    protected FunctionParser constraintParser = null; 

    /**
     * This grapher is supplied from outside through setGrapher(). Checkbox handlers call
     * grapher.plotData(), and setScaleToFitWindow(true) reads grapher.getDomainRange(), so a
     * grapher must be set before any of these run.
     */
    protected Grapher3D grapher = null;

    /**
     * contourFunc is shared by contourFor2D, contourFor3D and contourGrapher. isInputInfoGood()
     * swaps a new parser into it, so all three see the new function without being rebuilt.
     * constraintContourFunc plays the same role for the two constraint generators.
     */
    protected ContourFunc contourFunc = null;
    protected ContourFunc constraintContourFunc = null;

    /**
     * This is 1 in single-contour and gradient modes, and otherwise the value of numContoursField.
     * It is pushed to both contour generators and to contourGrapher.setNumConstants().
     */
    protected int numContours = 0;

    /**
     * Used only as slack in isInputInfoGood()'s test of whether the gradient point lies inside the
     * domain circle. It lets a point that is exactly on the rim pass despite rounding.
     */
    protected double epsilon = MachineEpsilon.getEpsilon();
    protected double centerX = 0.0;
    protected double centerY = 0.0;
    protected double radius = 0.0;
    /**
     * The last of the 45 angle rows duplicates row 0 to close the circle, so the angle step is
     * 2π/44, about 0.1428 rad. Each ray has 15 samples from the center out to the rim, so radius 3
     * gives a radial step of 3/14, about 0.214.
     */
    protected int numCirclePoints = 45;
    protected int numRayPoints = 15;
    /**
     * The rectangular grid has 25×25 samples including both edges. With the default range -3..3
     * the step is 6/24 = 0.25. init() uses these values to allocate the surface arrays, so
     * changing them afterwards would not resize those arrays.
     */
    protected int numXPoints = 25;
    protected int numYPoints = 25;
    /**
     * init() passes these ints by value to all four Contours2D objects. Changing the fields after
     * init() therefore has no effect on those objects.
     */
    protected int numContourXPoints = 7;
    protected int numContourYPoints = 7;
    protected int maxNumCellDivisions = 2;
    
    /**
     * These serve three purposes: derivative index for the parsers, selector in determineMinMax(),
     * and base for domainRange offsets. For example, Z_AXIS*2 = 4 and Z_AXIS*2+1 = 5 pick zMin and
     * zMax out of the six-element 3D domain range.
     */
    private static final int X_AXIS = 0; 
    private static final int Y_AXIS = 1; 
    private static final int Z_AXIS = 2; 

    protected double[][] surfacePointDataX = new double[1][1];
    protected double[][] surfacePointDataY = new double[1][1];
    protected double[][] surfacePointDataZ = new double[1][1];

    /**
     * init() allocates these as [numXPoints][numYPoints] and gives them to surfacePlot. In
     * rectangular mode createData() overwrites them in place, with [i][j] holding the sample at
     * the i-th x and j-th y.
     */
    protected double[][] surfacePlotDataX = null;
    protected double[][] surfacePlotDataY = null;
    protected double[][] surfacePlotDataZ = null;

    /**
     * Indexed [angle row][ray sample]. init() allocates them, and createData() hands them to
     * surfacePlot only when the circular domain is chosen, which replaces the rectangular arrays
     * as its data.
     */
    protected double[][] surfacePlotCircleDataX = null;
    protected double[][] surfacePlotCircleDataY = null;
    protected double[][] surfacePlotCircleDataZ = null;

    /**
     * These are the four corners of the horizontal plane, with [0][0]=(xMin,yMin),
     * [1][0]=(xMax,yMin), [0][1]=(xMin,yMax) and [1][1]=(xMax,yMax). All four z values are set to
     * one height, so the plane stays flat.
     */
    protected double[][] xyPlaneDataX = new double[2][2];
    protected double[][] xyPlaneDataY = new double[2][2];
    protected double[][] xyPlaneDataZ = new double[2][2];

    /**
     * These hold a two-point segment. Index 0 is the base point and index 1 is the base point plus
     * the two derivatives. For example, derivatives 2 and 4 at (1,2) give a segment from (1,2) to
     * (3,6), so the drawn length equals the gradient's size in domain units.
     */
    protected double[] gradientDataX = new double[2];
    protected double[] gradientDataY = new double[2];

    /**
     * This is the same two-point layout as gradientDataX/Y, but the derivatives come from
     * constraintParser at the constraint base point.
     */
    protected double[] constraintGradientDataX = new double[2];
    protected double[] constraintGradientDataY = new double[2];

    protected double gradientPointX = 0.0;
    protected double gradientPointY = 0.0;

    /**
     * These one-element arrays are given to basePointPlot in init(). isInputInfoGood() and the
     * mouse handlers rewrite element 0 when the base point moves.
     */
    protected double[] basePointDataX = new double[1];
    protected double[] basePointDataY = new double[1];

    /**
     * This is the point held on the constraint curve. X and Y go to the 2D base-point plot. Z is f
     * at that point and feeds the 3D trace point, so the dot sits on the surface above the
     * constraint curve.
     */
    protected double[] constraintGradientBasePointDataX = new double[1];
    protected double[] constraintGradientBasePointDataY = new double[1];
    protected double[] constraintGradientBasePointDataZ = new double[1];
    /**
     * A mouse press grabs the base point when its squared distance is at most basePointFoundTol²,
     * which is 0.01. That means within 0.1 domain units, so a press at (1.05, 2.05) grabs a base
     * point at (1,2). The flag is cleared on mouse release.
     */
    protected boolean basePointFound = false;
    protected double basePointFoundTol = 0.1;
    
    /**
     * constraintHasBeenFound is set once a press lands near the constraint curve and a root is
     * found. It is cleared only when both gradient checkboxes are off.
     * constraintBasePointHasBeenFound is true only from a successful press until the next release.
     * mouseReleasedFromBasePoint carries the release outcome to the click event that follows.
     */
    protected boolean constraintHasBeenFound = false;
    protected boolean constraintBasePointHasBeenFound = false;
    protected boolean mouseReleasedFromBasePoint = false;
    /**
     * A press counts as near the constraint when |g(x,y) - c| < 0.2. With g = x²+y² and c = 4, a
     * press at (2.03, 0) gives |4.1209 - 4| ≈ 0.12, so it is accepted and root finding starts.
     */
    protected double constraintFoundTol = 0.2;
    /**
     * Stays false until a graph with the constraint shown has parsed g and its derivatives.
     */
    protected boolean constraintDerivsAreGood = false;
    /**
     * There are two root finders. findYRoot solves for y while yRootFunc holds x at the cursor,
     * and findXRoot solves for x while xRootFunc holds y. Both get the constraint parser and right
     * side c from isInputInfoGood(), a limit of 10 iterations and a function tolerance of 1e-10.
     * lastRootX/lastRootY keep the last point that was solved.
     */
    protected XRootFunc xRootFunc = null;
    protected YRootFunc yRootFunc = null;
    protected Newton findXRoot = null;
    protected Newton findYRoot = null;
    protected int maxIter = 10;
    protected double newtonFuncTol = 0.0000000001;
    protected double lastRootX = 0.0;
    protected double lastRootY = 0.0; 

    /**
     * These accumulate the bounds used when scaleToFitWindow is on. createData() seeds them from
     * the domain or the circle, and determineMinMax() widens the z bounds as samples are taken.
     */
    protected double scaleMinX = 0.0;
    protected double scaleMaxX = 0.0;
    protected double scaleMinY = 0.0;
    protected double scaleMaxY = 0.0;
    protected double scaleMinZ = 0.0;
    protected double scaleMaxZ = 0.0;
    protected boolean scaleToFitWindow = false;

    /**
     * These zero z values flatten contour curves onto the z = 0 plane. Java fills a new double
     * array with 0.0. The array is reallocated only when its length no longer matches the contour
     * point count, and it is reused otherwise.
     */
    protected double[] dataZZero = null;
    /**
     * In single-contour and gradient modes, this one-element array is the contour constant list of
     * both contour generators. Element 0 is also the height of the xy plane, so writing it moves
     * the drawn level and the plane together.
     */
    protected double[] singleContourConstant = new double[1];

    /**
     * Has seven slots, and updateNumContourTraces() fills at most six: contourPlot2D, the gradient
     * line and its base point, the constraint curve, and the constraint base point and its
     * gradient. Only the first numContourTraces entries are current.
     */
    protected PlotStuff[] contourAllData = new PlotStuff[7];
    protected int numContourTraces = 0;
    
    /**
     * The constraint level c, given by reference as the only contour constant of both constraint
     * generators. isInputInfoGood() overwrites element 0 from constraintConstantField.
     */
    protected double[] constraintConstant = new double[1];
    /**
     * constraintDataX/Y are the arrays returned by constraintContourFor2D. constraintDataZ holds f
     * evaluated at each constraint point, which lifts the curve onto the surface. It is
     * reallocated only when the point count changes.
     */
    protected double[] constraintDataX = null;
    protected double[] constraintDataY = null;
    protected double[] constraintDataZ = null;
    /**
     * Set by every drag that is forwarded as a zoom. The next mouse release consumes it to fire a
     * "zooming" event when domains are synced, then resets it.
     */
    private boolean nowZooming = false;

    public DomainChoiceBox getContourDomainChoiceBox() {
        return contour2DDomainChoiceBox;
    }            

    /**
     * Returns the field itself, not a copy. Writes made by a caller change the same range array
     * the 2D contour generators were given.
     */
    public double[] getContourDomainRange() {
        return contourDomainRange;
    }

    public double getContourDomainRange(int index) {
        return contourDomainRange[index];
    }

    /**
     * True at start. It becomes false whenever a 2D domain field gains focus or the 2D view is
     * zoomed or reset. When domains are synced and this is still true, isInputInfoGood() skips
     * validating and reading the 2D domain fields.
     */
    protected boolean domainRange3DHasLastFocus = true;
    public boolean isDomainRange3DHasLastFocus() {
        return domainRange3DHasLastFocus;
    }

    public void setDomainRange3DHasLastFocus(boolean newDomainRange3DHasLastFocus) {
        domainRange3DHasLastFocus = newDomainRange3DHasLastFocus;
    }
    
    /**
     * Mirrors syncDomainsBox through its change listener, or is set directly by a caller. While
     * true, 2D contour results are reused for the 3D traces and 3D domain changes are copied into
     * the 2D domain.
     */
    protected boolean syncDomains = false;
    public boolean isSyncDomains() {
        return syncDomains;
    }

    public void setSyncDomains(boolean newSyncDomains) {
        syncDomains = newSyncDomains;
    }                        
                            
    public boolean isScaleToFitWindow() {
        return scaleToFitWindow;
    }

    /**
     * Switches scaling for the surface, plane, both 3D contour traces and the constraint trace
     * point together. When turning it on, each plot also gets the grapher's domain range, so
     * grapher must already be set. The scale bounds themselves are filled in on the next
     * createData().
     */
    public void setScaleToFitWindow(boolean newScaleToFitWindow) {
        scaleToFitWindow = newScaleToFitWindow;

        surfacePlot.setUsingScaling(newScaleToFitWindow);
        xyPlanePlot.setUsingScaling(newScaleToFitWindow);
        contourPlot3D.setUsingScaling(newScaleToFitWindow);
        contourPlotXYPlane.setUsingScaling(newScaleToFitWindow);
        constraintContourPlot3D.setUsingScaling(newScaleToFitWindow);
        constraintTracePointPlot3D.setUsingScaling(newScaleToFitWindow);
        
        if (newScaleToFitWindow) {
            surfacePlot.setGrapherMinMax(grapher.getDomainRange());
            xyPlanePlot.setGrapherMinMax(grapher.getDomainRange());
            
            contourPlot3D.setGrapherMinMax(grapher.getDomainRange());
            contourPlotXYPlane.setGrapherMinMax(grapher.getDomainRange());
            constraintContourPlot3D.setGrapherMinMax(grapher.getDomainRange());
            constraintTracePointPlot3D.setGrapherMinMax(grapher.getDomainRange());
        } //end if (newScaleToFitWindow)
    } //end setScaleToFitWindow()
                            
    public Grapher3D getGrapher() {
        return grapher;
    }
    
    public void setGrapher(Grapher3D newGrapher) {
        grapher = newGrapher;
    }      
    
    protected boolean graphPanelVisible = false;
    public boolean isGraphPanelVisible() {
        return graphPanelVisible;
    }

    public void setGraphPanelVisible(boolean newGraphPanelVisible) {
        graphPanelVisible = newGraphPanelVisible;
    }     
                            
    protected double[] domainRange = null;
    public double[] getDomainRange() {
        return domainRange;
    }

    /**
     * Keeps newDomainRange by reference and gives it to both 3D contour generators. contourFor3D
     * must exist, so init() must have run. When synced, the first four entries are copied element
     * by element into contourDomainRange, which keeps the array object the 2D generators hold. The
     * caller's strings are then put into the 2D fields as given.
     */
    public void setDomainRange(double[] newDomainRange, String xMinString, String xMaxString, String yMinString, String yMaxString) {
        domainRange = newDomainRange;
        contourFor3D.setDomainRange(newDomainRange);
        constraintContourFor3D.setDomainRange(newDomainRange);

        if (syncDomains) {
            for (int i = 0; i <= 3; i++) {
                contourDomainRange[i] = newDomainRange[i];
            }
            contourFor2D.setDomainRange(contourDomainRange);
            constraintContourFor2D.setDomainRange(contourDomainRange);

            // contourGrapher gets its limits from indices 0 and 1 for x and 2 and 3 for y.
            // updateRegisteredObjects() follows the four setters so the registered domain fields
            // can pick up the new limits.
            contourGrapher.setXMin(contourDomainRange[X_AXIS]);
            contourGrapher.setXMax(contourDomainRange[X_AXIS+1]);
            contourGrapher.setYMin(contourDomainRange[Y_AXIS+1]);
            contourGrapher.setYMax(contourDomainRange[Y_AXIS+2]);
            contourGrapher.updateRegisteredObjects();

            xMinField.setText(xMinString);
            xMaxField.setText(xMaxString);
            yMinField.setText(yMinString);
            yMaxField.setText(yMaxString);
        } //end if (syncDomains)
    } //end setDomainRange()

    public double getDomainRange(int index) {
        return domainRange[index];
    }

    /**
     * Writes one entry of the 3D range, so domainRange must already be set. When synced, the same
     * index and value go to both 2D generators. This method itself writes neither
     * contourDomainRange nor the 2D text fields.
     */
    public void setDomainRange(int index, double newDomainRange) {
        domainRange[index] = newDomainRange;
        contourFor3D.setDomainRange(index, newDomainRange);
        constraintContourFor3D.setDomainRange(index, newDomainRange);

        if (syncDomains) {
            contourFor2D.setDomainRange(index, newDomainRange);
            constraintContourFor2D.setDomainRange(index, newDomainRange);
        }
    }

    /**
     * Every event here uses null as the old value and mostly null as the new value.
     * PropertyChangeSupport suppresses an event only when both values are equal and non-null, so
     * each call is always delivered. "focusFieldGained" and "zooming" may carry the source
     * component.
     */
    private PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        propertyChangeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        propertyChangeSupport.removePropertyChangeListener(l);
    }

    /**
     * The number of valid leading entries in allData, recomputed by updateNumTraces().
     */
    protected int numTraces = 0;
    public int getNumTraces() {
        return numTraces;
    }

    public void setNumTraces(int newNumTraces) {
        numTraces = newNumTraces;
    }
                            
    /**
     * init() creates this with six slots, and updateNumTraces() fills at most six: the surface
     * contours, the plane contours, the constraint on the surface, the trace point, the plane and
     * the surface. Entries past numTraces keep earlier references and should be ignored.
     */
    protected PlotStuff3D[] allData = null;

    public PlotStuff3D[] getAllData() {
        return allData;
    }

    public void setAllData(PlotStuff3D[] newAllData) {
        allData = newAllData;
    }

    public PlotStuff3D getAllData(int index) {
        return allData[index];
    }

    public void setAllData(int index, PlotStuff3D newAllData) {
        allData[index] = newAllData;
    }
             
    /**
     * Requires that init() ran and that isInputInfoGood() returned true since the last input
     * change, so parser, domainRange and the circle values are current. The method samples the
     * surface, sets the plane corners, builds the 2D and, when not synced, 3D contours, fills the
     * contour and constraint plots, marks the surface as graphed, and rebuilds the trace lists
     * before the 2D redraw.
     */
    public void createData() {
        //make all the data calculations for the 3D contour plot, the surface,
        //the xy plane, and the 2D contour plot based on current domain range
        double deltaX = 0.0;
        double deltaY = 0.0;
        double deltaTheta = 0.0;
        double deltaRadius = 0.0;        
        double u = 0.0;
        double v = 0.0;
        double localTheta = 0.0;
        double currentRadius = 0.0;
        double surfaceMinZ = 0.0;
        double surfaceMaxZ = 0.0;

        //if circular, generate data
        //  scale to circle or domain range as needed
        //  set data, numpoints in surfacePlot from circular data
        //else generate data
        //  scale to domain range as needed
        //  set data, numpoints in surfacePlot from surfacePlotDataX
        //end if (circularDomainBox.isSelected())
        // generate geometry and appearance . . .
        // generate data for xyPlane, set in xyPlanePlot. . .
        // generate geometry and appearance . . .
        // generate contours for 2D graph, and "allData" (3D) as needed . . .
        // plot data . . .
        surfaceMinZ = 0.0;
        surfaceMaxZ = 0.0;
        if (circularDomainBox.isSelected()) {
            // For example, 45 points give 2π/44 per angle row and 15 ray points give radius/14 per
            // step. The loops stop one short of each end because the rim and the closing row are
            // filled separately below.
            deltaTheta = 2.0*Math.PI/(numCirclePoints - 1);
            deltaRadius = radius/(numRayPoints - 1);

            // The x/y scale box is the union of the domain rectangle and the circle's bounding
            // square. With a domain of -3..3 and a circle centered at (2,0) with radius 2,
            // scaleMinX stays -3 and scaleMaxX grows to 4.
            if (scaleToFitWindow) {
                if ((centerX - radius) < domainRange[X_AXIS]) {
                    scaleMinX = centerX - radius; 
                }
                else {
                    scaleMinX = domainRange[X_AXIS];
                } 
                
                if ((centerY - radius) < domainRange[Y_AXIS + 1]) {
                    scaleMinY = centerY - radius; 
                }
                else {
                    scaleMinY = domainRange[Y_AXIS + 1];
                }
                
                if ((centerX + radius) > domainRange[X_AXIS + 1]) {
                    scaleMaxX = centerX + radius; //set to max x valued point in circle
                }   
                else {
                    scaleMaxX = domainRange[X_AXIS + 1];
                }
                
                if ((centerY + radius) > domainRange[Y_AXIS+2]) {
                    scaleMaxY = centerY + radius; //set to max y valued point in circle
                }      
                else {
                    scaleMaxY = domainRange[Y_AXIS+2];
                }
                
                // The z range starts at f at the circle's center. If that value is infinite or NaN
                // the seeds are NaN, and determineMinMax() replaces a NaN bound with the first
                // finite sample because any comparison with NaN is false.
                if (isSingularity(parser.evalFunc(centerX, centerY))) {
                    scaleMinZ = Double.NaN;
                    scaleMaxZ = Double.NaN;
                }
                else {
                    //start the z range at the height over the circle's center
                    scaleMinZ = parser.evalFunc(centerX, centerY);
                    scaleMaxZ = parser.evalFunc(centerX, centerY);
                }
            } //end if (scaleToFitWindow)
                                              
            for (int i = 0; i <= numCirclePoints - 2; i++) {
                localTheta = i*deltaTheta;

                // Sample j = 0 has radius 0, so every angle row starts at the center point itself.
                // All rays therefore meet at one vertex in the middle of the mesh.
                for (int j = 0; j <= numRayPoints - 2; j++) {
                    currentRadius = j*deltaRadius;

                    u = centerX + currentRadius*Math.cos(localTheta);
                    v = centerY + currentRadius*Math.sin(localTheta);

                    surfacePlotCircleDataX[i][j] = u;
                    surfacePlotCircleDataY[i][j] = v;
                    surfacePlotCircleDataZ[i][j] = parser.evalFunc(u, v);

                    if (scaleToFitWindow) {
                        determineMinMax(surfacePlotCircleDataZ[i][j], Z_AXIS);
                    }

                    if (surfacePlotCircleDataZ[i][j] > surfaceMaxZ) {
                        surfaceMaxZ = surfacePlotCircleDataZ[i][j];
                    }
                    else if (surfacePlotCircleDataZ[i][j] < surfaceMinZ) {
                        surfaceMinZ = surfacePlotCircleDataZ[i][j];
                    } //end if/if-else (surfacePlotCircleDataZ[i][j] > surfaceMaxZ)
                } //end for j loop

                //get point on edge of circle for this theta also
                u = centerX + radius*Math.cos(localTheta);
                v = centerY + radius*Math.sin(localTheta);

                surfacePlotCircleDataX[i][numRayPoints - 1] = u;
                surfacePlotCircleDataY[i][numRayPoints - 1] = v;
                surfacePlotCircleDataZ[i][numRayPoints - 1] = parser.evalFunc(u, v);

                if (scaleToFitWindow) {
                    determineMinMax(surfacePlotCircleDataZ[i][numRayPoints - 1], Z_AXIS);
                }

                if (surfacePlotCircleDataZ[i][numRayPoints - 1] > surfaceMaxZ) {
                    surfaceMaxZ = surfacePlotCircleDataZ[i][numRayPoints - 1];
                }
                else if (surfacePlotCircleDataZ[i][numRayPoints - 1] < surfaceMinZ) {
                    surfaceMinZ = surfacePlotCircleDataZ[i][numRayPoints - 1];
                } //end if/if-else (surfacePlotCircleDataZ[i][numRayPoints - 1] > surfaceMaxZ)
            } //end for i loop

            //close the circle by repeating the first ray
            for (int j = 0; j <= numRayPoints - 1; j++) {
                surfacePlotCircleDataX[numCirclePoints - 1][j] = surfacePlotCircleDataX[0][j];
                surfacePlotCircleDataY[numCirclePoints - 1][j] = surfacePlotCircleDataY[0][j];
                surfacePlotCircleDataZ[numCirclePoints - 1][j] = surfacePlotCircleDataZ[0][j];
            } //end for j loop

            // The circular arrays replace whatever arrays surfacePlot held before, and the point
            // counts are given as angle rows by ray samples to match their shape.
            surfacePlot.setData(surfacePlotCircleDataX, surfacePlotCircleDataY, surfacePlotCircleDataZ);

            surfacePlot.setNumPoints(numCirclePoints, numRayPoints);
        }
        else {
            // For example, with x from -3 to 3 and 25 points, deltaX = 6/24 = 0.25. The loops run
            // i and j through numXPoints-1 and numYPoints-1 inclusive, so the last sample is
            // exactly xMax or yMax.
            deltaX = (domainRange[X_AXIS + 1] - domainRange[X_AXIS])/(numXPoints - 1);
            deltaY = (domainRange[Y_AXIS + 2] - domainRange[Y_AXIS + 1])/(numYPoints - 1);

            // In rectangular mode the z scale starts from the grapher's zMin and zMax at indices 4
            // and 5 of domainRange. Samples outside that range widen it.
            if (scaleToFitWindow) {  
                scaleMinX = domainRange[X_AXIS];
                scaleMaxX = domainRange[X_AXIS + 1];
                scaleMinY = domainRange[Y_AXIS + 1];
                scaleMaxY = domainRange[Y_AXIS + 2];
                scaleMinZ = domainRange[Z_AXIS * 2];
                scaleMaxZ = domainRange[(Z_AXIS * 2) + 1];
            } //end if (scaleToFitWindow)

            for (int i = 0; i <= numXPoints - 1; i++) {
                u = domainRange[X_AXIS] + i*deltaX;

                for (int j = 0; j <= numYPoints - 1; j++) {
                    v = domainRange[Y_AXIS + 1] + j*deltaY;

                    surfacePlotDataX[i][j] = u; 
                    surfacePlotDataY[i][j] = v;
                    surfacePlotDataZ[i][j] = parser.evalFunc(u, v);

                    if (scaleToFitWindow) {
                        determineMinMax(surfacePlotDataZ[i][j], Z_AXIS);
                    }

                    if (surfacePlotDataZ[i][j] > surfaceMaxZ) {
                        surfaceMaxZ = surfacePlotDataZ[i][j];
                    }
                    else if (surfacePlotDataZ[i][j] < surfaceMinZ) {
                        surfaceMinZ = surfacePlotDataZ[i][j];
                    } //end if/if-else (surfacePlotDataZ[i][j] > surfaceMaxZ)
                } //end for j loop
            } //end for i loop

            // Gives back the rectangular arrays and counts, which undoes an earlier circular run
            // that had replaced them.
            surfacePlot.setData(surfacePlotDataX, surfacePlotDataY, surfacePlotDataZ);

            surfacePlot.setNumPoints(numXPoints, numYPoints);
        } //end if/if-else (circularDomainBox.isSelected())
        // The bounds apply only after all samples are taken. All six 3D plots get the same box so
        // the surface, plane and curves line up.
        if (scaleToFitWindow) {
            surfacePlot.setMinMax(scaleMinX, scaleMaxX, scaleMinY, scaleMaxY, scaleMinZ, scaleMaxZ);
            xyPlanePlot.setMinMax(scaleMinX, scaleMaxX, scaleMinY, scaleMaxY, scaleMinZ, scaleMaxZ);

            contourPlot3D.setMinMax(scaleMinX, scaleMaxX, scaleMinY, scaleMaxY, scaleMinZ, scaleMaxZ);
            constraintContourPlot3D.setMinMax(scaleMinX, scaleMaxX, scaleMinY, scaleMaxY, scaleMinZ, scaleMaxZ);
            contourPlotXYPlane.setMinMax(scaleMinX, scaleMaxX, scaleMinY, scaleMaxY, scaleMinZ, scaleMaxZ);
            constraintTracePointPlot3D.setMinMax(scaleMinX, scaleMaxX, scaleMinY, scaleMaxY, scaleMinZ, scaleMaxZ);
        } //end if (scaleToFitWindow)
        surfacePlot.generateGeometryAndAppearance();

        // The plane always covers the full domain rectangle, even when the surface is sampled on a
        // circle inside it.
        xyPlaneDataX[0][0] = domainRange[X_AXIS]; 
        xyPlaneDataY[0][0] = domainRange[Y_AXIS + 1]; 

        xyPlaneDataX[1][0] = domainRange[X_AXIS + 1]; 
        xyPlaneDataY[1][0] = domainRange[Y_AXIS + 1]; 

        xyPlaneDataX[0][1] = domainRange[X_AXIS]; 
        xyPlaneDataY[0][1] = domainRange[Y_AXIS + 2]; 

        xyPlaneDataX[1][1] = domainRange[X_AXIS + 1]; 
        xyPlaneDataY[1][1] = domainRange[Y_AXIS + 2]; 

        // Because && binds before ||, this reduces to single-contour or gradient selected. In
        // either mode the plane sits at the single contour's height, and otherwise it lies at z =
        // 0.
        if (singleContourBox.isSelected() && !showGradientBox.isSelected() || showGradientBox.isSelected()) {
            xyPlaneDataZ[0][0] = singleContourConstant[0];
            xyPlaneDataZ[1][1] = singleContourConstant[0];
            xyPlaneDataZ[1][0] = singleContourConstant[0];
            xyPlaneDataZ[0][1] = singleContourConstant[0];
        }
        else {
            xyPlaneDataZ[0][0] = 0.0;
            xyPlaneDataZ[1][1] = 0.0;
            xyPlaneDataZ[1][0] = 0.0;
            xyPlaneDataZ[0][1] = 0.0;
        } //end if/if-else (singleContourBox.isSelected() && !showGradientBox.isSelected() || showGradientBox.isSelected()) 
        xyPlanePlot.generateGeometryAndAppearance();

        // The 2D contours are always rebuilt. The 3D set is rebuilt only when not synced, because
        // the synced branches below reuse the 2D data.
        contourFor2D.createContours();

        if (!syncDomains) {
            contourFor3D.createContours();
        } //end if (!syncDomains)   

        // The 3D contour trace takes its points from whichever generator matches the sync state.
        // Geometry is built only when there are points, and updateNumTraces() also leaves out an
        // empty trace.
        if (contoursOnSurfaceBox.isSelected() || singleContourBox.isSelected() || showGradientBox.isSelected()) {
            if (syncDomains) {
                contourPlot3D.setNumPoints(contourFor2D.getNumDataPoints());
                contourPlot3D.setData(contourFor2D.getDataX(), contourFor2D.getDataY(), contourFor2D.getDataZ());
            }
            else {
                contourPlot3D.setNumPoints(contourFor3D.getNumDataPoints());
                contourPlot3D.setData(contourFor3D.getDataX(), contourFor3D.getDataY(), contourFor3D.getDataZ());
            } //end if/if-else (syncDomains)
            if (contourPlot3D.getNumPoints() > 0) {
                contourPlot3D.generateGeometryAndAppearance();
            }
        } //end if (contoursOnSurfaceBox.isSelected() || singleContourBox.isSelected() || showGradientBox.isSelected())              

        // Flattened contours are shown only while their checkbox is both visible and selected.
        // Single-contour and gradient modes hide it and use the plane instead. A fresh zero-filled
        // z array of matching length is made each time.
        if (contoursOnXYPlaneBox.isVisible() && contoursOnXYPlaneBox.isSelected() && !singleContourBox.isSelected()) {
            if (syncDomains) {
                if (contourFor2D.getNumDataPoints() > 0) {
                    dataZZero = new double[contourFor2D.getNumDataPoints()]; //(initialized to zero) 
                    contourPlotXYPlane.setNumPoints(contourFor2D.getNumDataPoints());
                    contourPlotXYPlane.setData(contourFor2D.getDataX(), contourFor2D.getDataY(), dataZZero);
                }
            }
            else {
                if (contourFor3D.getNumDataPoints() > 0) {
                    dataZZero = new double[contourFor3D.getNumDataPoints()]; //(initialized to zero)
                    contourPlotXYPlane.setNumPoints(contourFor3D.getNumDataPoints());
                    contourPlotXYPlane.setData(contourFor3D.getDataX(), contourFor3D.getDataY(), dataZZero);
                } //end if (contourFor3D.getNumDataPoints() > 0)
            } //end if/if-else (syncDomains)
            if (contourPlotXYPlane.getNumPoints() > 0) {
                contourPlotXYPlane.generateGeometryAndAppearance();
            }
        } //end if (contoursOnXYPlaneBox.isVisible() && contoursOnXYPlaneBox.isSelected())

        // The slider's range follows contourFor2D's min and max for the current domain, and its
        // value follows the current single constant.
        singleContourSlider.setDoubleMin(contourFor2D.getMin());
        singleContourSlider.setDoubleMax(contourFor2D.getMax());
        singleContourSlider.setDoubleVal(singleContourConstant[0]);

        // Pushes the constants, their count, the 2D domain and the function's min and max to the
        // 2D grapher before the trace list is rebuilt and plotted.
        contourGrapher.setConstants(contourFor2D.getContourConstants());
        contourGrapher.setNumConstants(numContours);
        contourGrapher.setDomainRange(contourDomainRange);
        contourGrapher.setFuncMinMax(contourFor2D.getMin(), contourFor2D.getMax());

        contourPlot2D.setDataX(contourFor2D.getDataX());
        contourPlot2D.setDataY(contourFor2D.getDataY());
        contourPlot2D.setNumPoints(contourFor2D.getNumDataPoints());
          
        //constraint curve in the 2D plot, and optionally lifted onto the surface
        if (showConstraintBox.isSelected()) {
            // The constraint curve is drawn at the single level held in constraintConstant,
            // computed on the 2D domain and, when not synced, also on the 3D domain.
            constraintContourFor2D.createContours(); 

            if (!syncDomains) {
                constraintContourFor3D.createContours(); 
            } //end if (!syncDomains)

            constraintDataX = constraintContourFor2D.getDataX();
            constraintDataY = constraintContourFor2D.getDataY();

            constraintContourPlot.setDataX(constraintDataX);
            constraintContourPlot.setDataY(constraintDataY);
            constraintContourPlot.setNumPoints(constraintContourFor2D.getNumDataPoints()); 

            if (showConstraintOnSurfaceBox.isSelected()) {
                //heights of the constraint curve points on the surface z=f(x,y)
                if (syncDomains) {
                    // The z buffer is reused when its length matches the constraint point count,
                    // so repeated redraws with the same curve size do not allocate.
                    if ((constraintDataZ == null) || (constraintDataZ.length != constraintContourFor2D.getNumDataPoints())) {
                        constraintDataZ = new double[constraintContourFor2D.getNumDataPoints()];
                    }
                    // With synced domains the heights use the 2D curve's points. Otherwise they
                    // use the 3D generator's points, so the lifted curve follows the domain the
                    // surface was sampled on.
                    for (int i = 0; i <= constraintContourFor2D.getNumDataPoints() - 1; i++) {
                        constraintDataZ[i] = parser.evalFunc(constraintDataX[i], constraintDataY[i]);
                    }
                    constraintContourPlot3D.setNumPoints(constraintContourFor2D.getNumDataPoints());
                    constraintContourPlot3D.setData(constraintContourFor2D.getDataX(), constraintContourFor2D.getDataY(), constraintDataZ);
                }
                else {
                    if ((constraintDataZ == null) || (constraintDataZ.length != constraintContourFor3D.getNumDataPoints())) {
                        constraintDataZ = new double[constraintContourFor3D.getNumDataPoints()];
                    }
                    for (int i = 0; i <= constraintContourFor3D.getNumDataPoints() - 1; i++) {
                        constraintDataZ[i] = parser.evalFunc(constraintContourFor3D.getDataX(i), constraintContourFor3D.getDataY(i));
                    }
                    constraintContourPlot3D.setNumPoints(constraintContourFor3D.getNumDataPoints());
                    constraintContourPlot3D.setData(constraintContourFor3D.getDataX(), constraintContourFor3D.getDataY(), constraintDataZ);
                } //end if/if-else (syncDomains)                                        
                if (constraintContourPlot3D.getNumPoints() > 0) {
                    constraintContourPlot3D.generateGeometryAndAppearance();
                } //end if (constraintContourPlot3D.getNumPoints() > 0)
            } //end if (showConstraintOnSurfaceBox.isSelected())  
        } //end if (showConstraintBox.isSelected())                                           

        // The flag must be set before updateNumTraces(), which does nothing while it is false.
        surfHasBeenGraphed = true;
        updateNumTraces();
        // Plots the list that updateNumTraces() rebuilt through updateNumContourTraces().
        contourGrapher.plotData(contourAllData);
    } //end createData();

    /**
     * Entries are appended in a fixed order, and surfacePlot is always the last entry once a graph
     * exists. For example, with surface and plane contours selected and non-empty, allData becomes
     * contourPlot3D, contourPlotXYPlane and surfacePlot, and numTraces becomes 3. The 2D list is
     * rebuilt as well, then "updateNumTraces" is fired for listeners.
     */
    private void updateNumTraces() {
        numTraces = 0;

        if (surfHasBeenGraphed) {
            if ((contoursOnSurfaceBox.isSelected() || singleContourBox.isSelected() || showGradientBox.isSelected()) && (contourPlot3D.getNumPoints() > 0)) {
                //at least one trace so increment numTraces and add trace
                numTraces++;
                allData[numTraces - 1] = contourPlot3D; 
            } //end if (contoursOnSurfaceBox.isSelected() && contourPlot3D.getNumPoints() > 0)      
                                   
            if (contoursOnXYPlaneBox.isVisible() && contoursOnXYPlaneBox.isSelected() && (contourPlotXYPlane.getNumPoints() > 0)) {
                //at least one trace so increment numTraces and add trace
                numTraces++;
                allData[numTraces - 1] = contourPlotXYPlane; 
            } //end if (contoursOnXYPlaneBox.isSelected() && contourPlotXYPlane.getNumPoints() > 0)             

            if (showConstraintOnSurfaceBox.isSelected() && (constraintContourPlot3D.getNumPoints() > 0)) {
                //at least one trace so increment numTraces and add trace
                numTraces++;
                allData[numTraces - 1] = constraintContourPlot3D; 
            } //end if (constraintContourPlot3D.getNumPoints() > 0)
                                    
            // The constraint trace point is listed only after a press has actually found a point
            // on the constraint curve.
            if (showConstraintGradientBox.isSelected() && constraintHasBeenFound) {  
                numTraces++;
                allData[numTraces - 1] = constraintTracePointPlot3D; 
            } //end if (showConstraintGradientBox.isSelected())    

            // The plane is shown exactly when a single level is being drawn, matching the height
            // logic in createData().
            if (singleContourBox.isSelected() || showGradientBox.isSelected()) {
                numTraces++;
                allData[numTraces - 1] = xyPlanePlot;
            } //end if (singleContourBox.isSelected() || showGradientBox.isSelected())

            numTraces++;
            allData[numTraces - 1] = surfacePlot; 

            updateNumContourTraces();
            propertyChangeSupport.firePropertyChange("updateNumTraces", null, null);
        } //end if (surfHasBeenGraphed)
    } //end updateNumTraces()

    /**
     * contourPlot2D always comes first. The gradient line and its base point are added as a pair,
     * then the constraint curve, then the constraint base point and its gradient. With everything
     * selected and the constraint found, the count is 6. The grapher is told how many leading
     * entries of contourAllData to draw.
     */
    protected void updateNumContourTraces() {
        numContourTraces = 0;

        numContourTraces++;
        contourAllData[numContourTraces - 1] = contourPlot2D;

        if (showGradientBox.isSelected()) {
            numContourTraces++;
            contourAllData[numContourTraces - 1] = gradientPlot;

            numContourTraces++;
            contourAllData[numContourTraces - 1] = basePointPlot;
        } //end if (showGradientBox.isSelected())

        if (showConstraintBox.isSelected()) {
            numContourTraces++;
            contourAllData[numContourTraces - 1] = constraintContourPlot;
        } //end if (showConstraintBox.isSelected())

        if (showConstraintGradientBox.isSelected() && constraintHasBeenFound) {
            numContourTraces++;
            contourAllData[numContourTraces - 1] = constraintGradientBasePointPlot;

            numContourTraces++;
            contourAllData[numContourTraces - 1] = constraintGradientPlot;
        } //end if (showConstraintGradientBox.isSelected())
          
        contourGrapher.setNumTraces(numContourTraces);
    } //end updateNumContourTraces()

    /**
     * Skips infinite and NaN values. The negated tests (!(x > min), !(x < max)) also replace a
     * bound that is NaN, which is how a NaN seed from a singular circle center is overwritten.
     * Equal values simply rewrite the same bound.
     */
    private void determineMinMax(double x, int whichAxis) {
        if (!isSingularity(x)) { 
            switch (whichAxis) {
                case X_AXIS:
                    if (!(x > scaleMinX)) {
                        scaleMinX = x;
                    } //end if (!(x > scaleMinX))
                      
                    if (!(x < scaleMaxX)) {
                        scaleMaxX = x;
                    } //end if (!(x < scaleMaxX))

                    break;

                case Y_AXIS:
                    if (!(x > scaleMinY)) {
                        scaleMinY = x;
                    } //end if (!(x > scaleMinY))

                    if (!(x < scaleMaxY)) {
                        scaleMaxY = x;
                    } //end if (!(x < scaleMaxY))

                    break;

                case Z_AXIS:
                    if (!(x > scaleMinZ)) {
                        scaleMinZ = x;
                    } //end if (!(x > scaleMinZ))

                    if (!(x < scaleMaxZ)) {
                        scaleMaxZ = x;
                    } //end if (!(x < scaleMaxZ))      

                    break;

                default:
                    break;
            } //end switch
        } //end if (!isSingularity(x))
    } //end determineMinMax()

    private boolean isSingularity(double x) {
        //A singularity "exists" if the value is infinite or NaN.
        //  NaN==NaN always is false so need to use Double.isNaN to be 
        //  correct. 
        if (Double.isInfinite(x) || Double.isNaN(x)) { 
            return true;
        }
        else {
            return false;
        } //end if/if-else (Double.isInfinite(x) || Double.isNaN(x))
    } //end isSingularity()
                                                                 
    /**
     * Runs in two stages. First it checks the hasError() flag of every field the selected options
     * use, and returns false at that stage without reading any values. If all pass, it reads the
     * values into the panel's state and parses derivatives. Those steps can still end with false,
     * when a derivative fails or the gradient point lies outside the domain, after parser and
     * contourFunc have already been replaced.
     */
    public boolean isInputInfoGood() {
        boolean noProblems = true;

        if (circularDomainBox.isSelected()) {
            if (centerXField.hasError()) {
                noProblems = false;
            } //end if (centerXField.hasError())

            if (centerYField.hasError()) {
                noProblems = false;
            } //end if (centerYField.hasError())

            if (radiusField.hasError()) {
                noProblems = false;
            } //end if (radiusField.hasError())
        } //end if (circularDomainBox.isSelected())

        if (showGradientBox.isSelected()) {
            if (gradientPointXField.hasError() || gradientPointYField.hasError()) {           
                noProblems = false;
            }
        }

        if (singleContourBox.isSelected()) {
            if (singleContourField.hasError()) {
                noProblems = false;
            } //end if (singleContourField.hasError())
        } //end if (singleContourBox.isSelected())

        if (funcField.hasError()) { 
            noProblems = false;
        } //end if (funcField.hasError())

        if (!singleContourBox.isSelected()) {
            if (numContoursField.hasError()) { 
                noProblems = false;
            } //end if (numContoursField.hasError())   
        }

        if (showConstraintBox.isSelected()) {
            if (constraintFuncField.hasError() || constraintConstantField.hasError()) { 
                noProblems = false;
            }
        } //end if (showConstraintBox.isSelected())

        //check the 2D domain fields unless synced domains take their values from the 3D domain
        if (!syncDomains || !domainRange3DHasLastFocus) {
            if (!isXYInfoGood()) {
                noProblems = false;
            } 
        } //end if (!syncDomains || !domainRange3DHasLastFocus) 

        if (noProblems) {
            if (circularDomainBox.isSelected()) {
                centerX = centerXField.getDoubleVal();
                centerY = centerYField.getDoubleVal();
                radius = radiusField.getDoubleVal();
            } //end if (circularDomainBox.isSelected())

            // Installing the parser in contourFunc makes both contour generators and
            // contourGrapher, which share that object, evaluate the newly entered function.
            parser = funcField.getParser();
            contourFunc.setFuncParser(parser);
            
            if (showGradientBox.isSelected()) {
                // computeDeriv() must run before partialDerivHasError() is asked, and before
                // evalDeriv() uses either derivative below.
                parser.computeDeriv(X_AXIS); //if fails then parser.partialDerivHasError(X_AXIS) = true;
                parser.computeDeriv(Y_AXIS); //            parser.partialDerivHasError(Y_AXIS) = true;
                                
                if (!parser.partialDerivHasError(X_AXIS) && !parser.partialDerivHasError(Y_AXIS)) {
                    gradientPointX = gradientPointXField.getDoubleVal();
                    gradientPointY = gradientPointYField.getDoubleVal();
                    if (circularDomainBox.isSelected()) {
                        //check that (gradientPointX, gradientPointY) lies within the domain circle
                        if ((gradientPointX - centerX)*(gradientPointX - centerX) + (gradientPointY - centerY)*(gradientPointY - centerY) - radius*radius > epsilon) {
                            gradientPointXField.setBackground(gradientPointXField.getErrorColor());
                            gradientPointYField.setBackground(gradientPointYField.getErrorColor());
                            noProblems = false;
                        } //end if (... > epsilon)
                    }
                    else {
                        //check that gradientPointX is within the x domain range
                        if ((gradientPointX < domainRange[X_AXIS]) || (gradientPointX > domainRange[X_AXIS + 1])) {
                            gradientPointXField.setBackground(gradientPointXField.getErrorColor());
                            gradientPointYField.setBackground(gradientPointYField.getErrorColor());
                            noProblems = false;
                        } //end if ((gradientPointX < domainRange[X_AXIS])...)
                    } //end if/if-else (circularDomainBox.isSelected())

                    if (noProblems) {
                        gradientDataX[0] = gradientPointX; 
                        gradientDataY[0] = gradientPointY; 

                        gradientDataX[1] = gradientPointX + parser.evalDeriv(X_AXIS, gradientPointX, gradientPointY);
                        gradientDataY[1] = gradientPointY + parser.evalDeriv(Y_AXIS, gradientPointX, gradientPointY);

                        basePointDataX[0] = gradientPointX; 
                        basePointDataY[0] = gradientPointY; 

                        // The single contour is set to f at the base point, so the drawn level
                        // curve passes through that point and the gradient segment starts on it.
                        singleContourConstant[0] = parser.evalFunc(gradientPointX, gradientPointY);
                    } //end if (noProblems)                   
                }
                else {
                    noProblems = false;
                } //end if/if-else (!parser.partialDerivHasError(X_AXIS) && !parser.partialDerivHasError(Y_AXIS))
            } //end if (showGradientBox.isSelected())

            //gradient and single contour modes draw one contour; otherwise use the requested number
            if (showGradientBox.isSelected()) {
                numContours = 1;
            }
            else {
                if (singleContourBox.isSelected()) {
                    numContours = 1;
                    // In single-contour mode the field value becomes the level, and the slider is
                    // moved to it so both controls agree before createData() sets the slider's
                    // range.
                    singleContourConstant[0] = singleContourField.getDoubleVal();
                    singleContourSlider.setDoubleVal(singleContourConstant[0]);
                } 
                else {
                    numContours = numContoursField.getIntVal(); 
                } //end if/if-else (singleContourBox.isSelected())
            } //end if/if-else (showGradientBox.isSelected())

            contourFor2D.setNumContours(numContours);
            contourFor3D.setNumContours(numContours);

            // Writes c into the array the constraint generators already hold. Calling
            // setContourConstants() again passes that same array.
            if (showConstraintBox.isSelected()) {
                constraintConstant[0] = constraintConstantField.getDoubleVal();

                constraintContourFor2D.setContourConstants(constraintConstant);
                constraintContourFor3D.setContourConstants(constraintConstant);

                constraintParser = constraintFuncField.getParser();
                constraintContourFunc.setFuncParser(constraintParser);

                // Starts as true and is cleared if either derivative fails. The mouse handlers
                // drag the constraint point only while it stays true. The root finders get the
                // parser and right side c only when both derivatives succeeded.
                constraintDerivsAreGood = true;

                constraintParser.computeDeriv(X_AXIS); //if fails, then constraintParser.partialDerivHasError(X_AXIS) = true;
                constraintParser.computeDeriv(Y_AXIS); //               constraintParser.partialDerivHasError(Y_AXIS) = true;
                                
                if (constraintParser.partialDerivHasError(X_AXIS) || constraintParser.partialDerivHasError(Y_AXIS)) {
                    constraintDerivsAreGood = false; //don't show gradients
                }
                else {                                
                    xRootFunc.setParser(constraintParser);
                    findXRoot.setRightSide(constraintConstant[0]);
                    yRootFunc.setParser(constraintParser);
                    findYRoot.setRightSide(constraintConstant[0]);
                }//end if/if-else (constraintParser.partialDerivHasError(X_AXIS) || constraintParser.partialDerivHasError(Y_AXIS))                            
            } //end if (showConstraintBox.isSelected())
        } //end if (noProblems)

        return noProblems;
    } //isInputInfoGood()

    /**
     * Copies the four 2D domain fields into contourDomainRange in place, and only when all four
     * parse. One bad field leaves the whole range unchanged and returns false.
     */
    public boolean isXYInfoGood() {
        boolean noProblems = true;

        if (xMinField.hasError()) { 
            noProblems = false;
        } //end if (xMinField.hasError())

        if (xMaxField.hasError()) {
            noProblems = false;
        } //end if (xMaxField.hasError())

        if (yMinField.hasError()) {
            noProblems = false;
        } //end if (yMinField.hasError())

        if (yMaxField.hasError()) {
            noProblems = false;
        } //end if (yMaxField.hasError())

        if (noProblems) {
            contourDomainRange[X_AXIS] = xMinField.getDoubleVal();
            contourDomainRange[X_AXIS + 1] = xMaxField.getDoubleVal();
            contourDomainRange[Y_AXIS + 1] = yMinField.getDoubleVal();
            contourDomainRange[Y_AXIS + 2] = yMaxField.getDoubleVal();
        } //end if (noProblems)

        return noProblems;
    } //end isXYInfoGood()                                                      

    /**
     * Restores every input field's background to the darkened panel color computed in init(),
     * which removes error highlighting. init() computes that color first and then calls this
     * method.
     */
    public void clearLabels() {
        funcField.setBackground(fieldBackgroundColor);
        numContoursField.setBackground(fieldBackgroundColor);
        
        centerXField.setBackground(fieldBackgroundColor);
        centerYField.setBackground(fieldBackgroundColor);
        radiusField.setBackground(fieldBackgroundColor);

        singleContourField.setBackground(fieldBackgroundColor);
        gradientPointXField.setBackground(fieldBackgroundColor);
        gradientPointYField.setBackground(fieldBackgroundColor);
        constraintFuncField.setBackground(fieldBackgroundColor);
        constraintConstantField.setBackground(fieldBackgroundColor);

        xMinField.setBackground(fieldBackgroundColor);
        xMaxField.setBackground(fieldBackgroundColor);
        yMinField.setBackground(fieldBackgroundColor);
        yMaxField.setBackground(fieldBackgroundColor);
    } //end clearLabels()

    /**
     * Must run once after the constructor and before any other method, because the root finders,
     * contour generators, allData and the surface arrays are created here. Objects that share
     * arrays or a ContourFunc are wired together here as well.
     */
    public void init() {
        //sets up root finders, contour calculators, plots and the 2D grapher
        
        xRootFunc = new XRootFunc();
        yRootFunc = new YRootFunc();
        // Each root finder is bound to its one-variable function object here. isInputInfoGood()
        // later supplies that function's parser and the right-hand side, so a root search before
        // then has no constraint to solve.
        findXRoot = new Newton();
        findXRoot.setFunc(xRootFunc);
        findXRoot.setMaxIter(maxIter);
        findXRoot.setFTol(newtonFuncTol);
        findYRoot = new Newton();
        findYRoot.setFunc(yRootFunc);
        findYRoot.setMaxIter(maxIter);
        findYRoot.setFTol(newtonFuncTol);
        
        // The variable names are set before any parsing so expressions in x and y are accepted.
        constraintFuncField.getParser().setVariables(variables);
        
        // Each constraint generator draws exactly one level. Auto-calculation of constants is off,
        // so the level comes from constraintConstant. Both generators share constraintContourFunc,
        // so installing one parser affects both.
        constraintContourFor2D = new Contours2D();
        constraintContourFor2D.setNumContours(1);
        constraintContourFor2D.setContourConstants(constraintConstant);
        constraintContourFor2D.setAutoCalcContourConstants(false);
        constraintContourFor2D.setNumXGridPoints(numContourXPoints); 
        constraintContourFor2D.setNumYGridPoints(numContourYPoints); 
        constraintContourFor2D.setMaxNumCellDivisions(maxNumCellDivisions);
        constraintContourFunc = new ContourFunc();
        constraintContourFor2D.setContourFunc(constraintContourFunc); 
        constraintContourFor2D.setAreaTolerance(1.e-15);

        constraintContourFor3D = new Contours2D();
        constraintContourFor3D.setNumContours(1);
        constraintContourFor3D.setContourConstants(constraintConstant);
        constraintContourFor3D.setAutoCalcContourConstants(false); 
        
        constraintContourFor3D.setNumXGridPoints(numContourXPoints);
        constraintContourFor3D.setNumYGridPoints(numContourYPoints);
        constraintContourFor3D.setMaxNumCellDivisions(maxNumCellDivisions);
        constraintContourFor3D.setContourFunc(constraintContourFunc); 
        constraintContourFor3D.setAreaTolerance(1.e-15);
        
        // Optional controls start hidden, and the circular, single-contour and gradient checkbox
        // handlers show them when selected.
        gradientPointPanel.setVisible(false);
        circularDomainPanel.setVisible(false);
        singleContourField.setVisible(false);
        singleContourSlider.setVisible(false);

        // contourFor2D and contourFor3D share contourFunc but get separate domains. contourFor3D's
        // domain arrives later through setDomainRange(). The constraint generator's 2D domain is
        // set here because contourDomainRange now has an owner to share it with.
        contourFor2D = new Contours2D(); 
        contourFunc = new ContourFunc();
        contourFor2D.setContourFunc(contourFunc);
        contourFor2D.setNumXGridPoints(numContourXPoints);
        contourFor2D.setNumYGridPoints(numContourYPoints);
        contourFor2D.setMaxNumCellDivisions(maxNumCellDivisions);
        contourFor2D.setAreaTolerance(1.e-15);
        contourFor2D.setDomainRange(contourDomainRange);
        constraintContourFor2D.setDomainRange(contourDomainRange);

        contourFor3D = new Contours2D(); 
        contourFor3D.setContourFunc(contourFunc);
        contourFor3D.setNumXGridPoints(numContourXPoints);
        contourFor3D.setNumYGridPoints(numContourYPoints);
        contourFor3D.setMaxNumCellDivisions(maxNumCellDivisions);
        contourFor3D.setAreaTolerance(1.e-15);

        // The 2D grapher evaluates the same contourFunc, is linked to the four domain fields, and
        // writes cursor values into cursorLabel. It is initialized only after these are set.
        contourGrapher.setFunc(contourFunc); 
        contourGrapher.registerObjects(null, xMinField, xMaxField, yMinField, yMaxField);
        contourGrapher.setNumberLabel(cursorLabel);
        contourGrapher.init();

        funcField.getParser().setVariables(variables); //to let parser know function's variables, which influences evaluation
                
        // Six slots, the most updateNumTraces() can fill.
        allData = new PlotStuff3D[6]; 

        // RGBtoHSB fills and returns the passed array, so hueSatBright is reused. Only the
        // brightness is scaled, by 0.95.
        hueSatBright = Color.RGBtoHSB(panelColor.getRed(), panelColor.getGreen(), panelColor.getBlue(), hueSatBright);
        fieldBackgroundColor = Color.getHSBColor(hueSatBright[0], hueSatBright[1], 0.95f*hueSatBright[2]);

        // The rectangular arrays are allocated once here and overwritten in place by createData().
        // The plot gets them now so it has data of the declared size before the first graph.
        surfacePlotDataX = new double[numXPoints][numYPoints];
        surfacePlotDataY = new double[numXPoints][numYPoints];
        surfacePlotDataZ = new double[numXPoints][numYPoints];
        surfacePlot.setData(surfacePlotDataX, surfacePlotDataY, surfacePlotDataZ);
        surfacePlot.setNumXPoints(numXPoints);
        surfacePlot.setNumYPoints(numYPoints);
                
        //shading
        int numColors = 1;
        Color[] colors = new Color[numColors];
        colors[0] = Color.blue;

        surfacePlot.setTransparencyBlendTechnique(3); 
        surfacePlot.setUsingGradientColoring(true);
        surfacePlot.setNumGradientColors(numColors);
        surfacePlot.setGradientColor(colors);

        surfacePlotCircleDataX = new double[numCirclePoints][numRayPoints];
        surfacePlotCircleDataY = new double[numCirclePoints][numRayPoints];
        surfacePlotCircleDataZ = new double[numCirclePoints][numRayPoints];
        
        // Binds each plot to the arrays that createData(), updateContourAndPlaneData(),
        // isInputInfoGood() and the mouse handlers later rewrite in place. The point counts match
        // the array sizes, which are 2×2, 2, 2, 1 and 1.
        xyPlanePlot.setData(xyPlaneDataX, xyPlaneDataY, xyPlaneDataZ);
        xyPlanePlot.setNumXPoints(2);
        xyPlanePlot.setNumYPoints(2);

        gradientPlot.setDataX(gradientDataX);
        gradientPlot.setDataY(gradientDataY);
        gradientPlot.setNumPoints(2);
        
        constraintGradientPlot.setDataX(constraintGradientDataX);
        constraintGradientPlot.setDataY(constraintGradientDataY);
        constraintGradientPlot.setNumPoints(2);
        
        basePointPlot.setDataX(basePointDataX);
        basePointPlot.setDataY(basePointDataY);
        basePointPlot.setNumPoints(1);
        
        constraintGradientBasePointPlot.setDataX(constraintGradientBasePointDataX);
        constraintGradientBasePointPlot.setDataY(constraintGradientBasePointDataY);
        constraintGradientBasePointPlot.setNumPoints(1);

        // The 3D trace point uses the constraint base point arrays, including Z, so it marks the
        // same point shown in 2D at its height on the surface.
        constraintTracePointPlot3D.setData(constraintGradientBasePointDataX, constraintGradientBasePointDataY, constraintGradientBasePointDataZ);
                                        
        // The domain choice box is linked to the grapher, the shared contourDomainRange and the
        // four domain fields. Its itemClicked() is later called from two handlers.
        contour2DDomainChoiceBox.registerObjects(contourGrapher, contourDomainRange, xMinField, xMaxField, yMinField, yMaxField);

        // Clears the error colors using the fieldBackgroundColor computed above.
        clearLabels();
    } //end init()       

    /**
     * Only builds the components. Contour generators, root finders, parsers and data arrays are
     * not ready until init() is called.
     */
    public ContourPanel() {
        initComponents();
    }

    /**
     * Creates every plot object and widget and sets their styles. The panel uses a null layout, so
     * each component is placed with fixed pixel bounds. Each listener just forwards its event to a
     * private handler below.
     */
    private void initComponents() {
        contourPlot3D = new ContourPlot3D();
        xyPlanePlot = new SurfacePlot3D();
        surfacePlot = new SurfacePlot3D();
        contourPlotXYPlane = new ContourPlot3D();
        gradientPlot = new PlotStuff2D();
        basePointPlot = new PlotStuff2D();
        constraintContourPlot3D = new ContourPlot3D();
        contourPlot2D = new ContourPlot2D();
        constraintContourPlot = new ContourPlot2D();
        constraintGradientBasePointPlot = new PlotStuff2D();
        constraintTracePointPlot3D = new PointPlot3D();
        constraintGradientPlot = new PlotStuff2D();
        funcField = new FunctionField();
        funcLabel = new JLabel();
        contourGrapher = new ContourGrapher2D();
        numContoursLabel = new JLabel();
        numContoursField = new IntField();
        circularDomainPanel = new JPanel();
        centerLabel = new JLabel();
        centerXField = new DoubleField();
        centerYField = new DoubleField();
        centerCommaLabel = new JLabel();
        radiusLabel = new JLabel();
        radiusField = new DoubleField();
        circularDomainBox = new JCheckBox();
        singleContourSlider = new Slider();
        singleContourBox = new JCheckBox();
        singleContourField = new DoubleField();
        contoursOnSurfaceBox = new JCheckBox();
        contoursOnXYPlaneBox = new JCheckBox();
        showGradientBox = new JCheckBox();
        gradientPointPanel = new JPanel();
        leftParenthesisLabel = new JLabel();
        gradientPointXField = new DoubleField();
        commaLabel = new JLabel();
        gradientPointYField = new DoubleField();
        rightParenthesisLabel = new JLabel();
        showConstraintBox = new JCheckBox();
        constraintFuncField = new FunctionField();
        constraintConstantEqualsLabel = new JLabel();
        showConstraintOnSurfaceBox = new JCheckBox();
        constraintConstantField = new DoubleField();
        yMaxField = new DoubleField();
        xMaxField = new DoubleField();
        yMinField = new DoubleField();
        xMinField = new DoubleField();
        syncDomainsBox = new JCheckBox();
        cursorLabel = new NumberLabel();
        contour2DDomainChoiceBox = new Contour2DDomainChoiceBox();
        defaultDomainButton = new JButton();
        showConstraintGradientBox = new JCheckBox();

        contourPlot3D.setPlotColor(new Color(204, 0, 0));
        contourPlot3D.setPlotSize(1);
        contourPlot3D.setTransparency(0.0F);

        xyPlanePlot.setPlotColor(new Color(204, 204, 204));
        xyPlanePlot.setPlotSize(2);
        xyPlanePlot.setTransparency(0.55F);
        xyPlanePlot.setUsingGradientColoring(false);
        xyPlanePlot.setUsingLightsAndShading(false);
        xyPlanePlot.setWireframeColor(new Color(204, 204, 204));

        surfacePlot.setNumGradientColors(2);
        surfacePlot.setPlotColor(new Color(204, 0, 0));
        surfacePlot.setPlotSize(2);
        surfacePlot.setSyncTransparency(false);
        surfacePlot.setTransparency(0.7F);
        surfacePlot.setWireframeTransparency(0.8F);

        contourPlotXYPlane.setPlotColor(new Color(204, 0, 0));
        contourPlotXYPlane.setTransparency(0.0F);

        gradientPlot.setPlotColor(Color.blue);
        gradientPlot.setPlotStyle(2);

        basePointPlot.setPlotColor(Color.blue);
        basePointPlot.setPlotSize(2);
        basePointPlot.setPlotStyle(1);

        constraintContourPlot3D.setPlotSize(3);
        constraintContourPlot3D.setTransparency(0.0F);

        contourPlot2D.setPlotColor(new Color(204, 0, 0));

        constraintContourPlot.setPlotColor(new Color(0, 102, 51));

        constraintGradientBasePointPlot.setNumPoints(1);
        constraintGradientBasePointPlot.setPlotColor(new Color(0, 102, 51));
        constraintGradientBasePointPlot.setPlotSize(3);
        constraintGradientBasePointPlot.setPlotStyle(1);

        constraintTracePointPlot3D.setNumPoints(1);
        constraintTracePointPlot3D.setPlotColor(new Color(0, 0, 0));
        constraintTracePointPlot3D.setPlotSize(5);
        constraintTracePointPlot3D.setTransparency(0.0F);

        constraintGradientPlot.setPlotColor(new Color(0, 102, 51));
        constraintGradientPlot.setPlotStyle(2);

        // Switches the panel to white after panelColor has already captured the default
        // background.
        setBackground(new Color(255, 255, 255));
        setLayout(null);

        funcField.setForeground(Color.blue);
        funcField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                funcFieldFocusGained(evt);
            }
        });

        add(funcField);
        funcField.setBounds(55, 0, 185, 18);

        funcLabel.setFont(new Font("Lucida Sans", 1, 11));
        funcLabel.setForeground(Color.blue);
        funcLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        funcLabel.setText("z=f(x,y)");
        add(funcLabel);
        funcLabel.setBounds(0, 0, 55, 18);

        contourGrapher.setXAxisTitleColor(new Color(0, 0, 0));
        contourGrapher.setXAxisTitleLocation(11);
        contourGrapher.setYAxisTitleColor(new Color(0, 0, 0));
        contourGrapher.setYAxisTitleLocation(21);
        contourGrapher.setAxesColor(new Color(0, 0, 0));
        contourGrapher.setAxesStyle(5);
        contourGrapher.setBottomPad(0);
        contourGrapher.setLeftPad(0);
        contourGrapher.setNumTraces(1);
        contourGrapher.setRightPad(0);
        contourGrapher.setTopPad(0);
        // Drag-to-zoom is the default. The two gradient checkbox handlers turn it off so that
        // drags can move base points instead.
        contourGrapher.setUsingMouseDragForZoom(true);
        contourGrapher.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent evt) {
                contourGrapherMousePressed(evt);
            }
            public void mouseReleased(MouseEvent evt) {
                contourGrapherMouseReleased(evt);
            }
            public void mouseClicked(MouseEvent evt) {
                contourGrapherMouseClicked(evt);
            }
            public void mouseExited(MouseEvent evt) {
                contourGrapherMouseExited(evt);
            }
            public void mouseEntered(MouseEvent evt) {
                contourGrapherMouseEntered(evt);
            }
        });
        contourGrapher.addMouseMotionListener(new MouseMotionAdapter() {
            public void mouseMoved(MouseEvent evt) {
                contourGrapherMouseMoved(evt);
            }
            public void mouseDragged(MouseEvent evt) {
                contourGrapherMouseDragged(evt);
            }
        });

        add(contourGrapher);
        contourGrapher.setBounds(50, 100, 270, 270);

        numContoursLabel.setFont(new Font("Lucida Sans", 0, 10));
        numContoursLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        numContoursLabel.setText("# contours: ");
        add(numContoursLabel);
        numContoursLabel.setBounds(117, 20, 70, 18);

        // The default texts, 5 contours and the ±3.0 domain fields, match the initial
        // contourDomainRange of {-3, 3, -3, 3}.
        numContoursField.setText("5");
        add(numContoursField);
        numContoursField.setBounds(187, 20, 40, 18);

        circularDomainPanel.setOpaque(false);
        circularDomainPanel.setLayout(null);

        centerLabel.setFont(new Font("Lucida Sans", 0, 10));
        centerLabel.setHorizontalAlignment(SwingConstants.LEFT);
        centerLabel.setText("center:");
        circularDomainPanel.add(centerLabel);
        centerLabel.setBounds(0, 0, 34, 18);

        centerXField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                centerXFieldFocusGained(evt);
            }
        });
        circularDomainPanel.add(centerXField);
        centerXField.setBounds(34, 0, 40, 18);

        centerYField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                centerYFieldFocusGained(evt);
            }
        });
        circularDomainPanel.add(centerYField);
        centerYField.setBounds(80, 0, 40, 18);

        centerCommaLabel.setFont(new Font("Lucida Sans", 0, 10));
        centerCommaLabel.setHorizontalAlignment(SwingConstants.CENTER);
        centerCommaLabel.setText(",");
        circularDomainPanel.add(centerCommaLabel);
        centerCommaLabel.setBounds(74, 0, 5, 18);

        radiusLabel.setFont(new Font("Lucida Sans", 0, 10));
        radiusLabel.setHorizontalAlignment(SwingConstants.LEFT);
        radiusLabel.setText("radius:");
        circularDomainPanel.add(radiusLabel);
        radiusLabel.setBounds(0, 20, 34, 18);

        radiusField.setText("3.0");
        radiusField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                radiusFieldFocusGained(evt);
            }
        });
        circularDomainPanel.add(radiusField);
        radiusField.setBounds(34, 20, 40, 18);

        add(circularDomainPanel);
        circularDomainPanel.setBounds(247, 20, 123, 40);

        circularDomainBox.setBackground(new Color(255, 255, 255));
        circularDomainBox.setFont(new Font("Lucida Sans", 0, 10));
        circularDomainBox.setText("circular domain");
        circularDomainBox.setBorder(null);
        circularDomainBox.setFocusPainted(false);
        circularDomainBox.setHorizontalAlignment(SwingConstants.LEFT);
        circularDomainBox.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                circularDomainBoxItemStateChanged(evt);
            }
        });

        add(circularDomainBox);
        circularDomainBox.setBounds(247, 0, 117, 18);

        singleContourSlider.setOrientation(1);
        singleContourSlider.addMouseMotionListener(new MouseMotionAdapter() {
            public void mouseDragged(MouseEvent evt) {
                singleContourSliderMouseDragged(evt);
            }
        });

        add(singleContourSlider);
        singleContourSlider.setBounds(337, 120, 20, 250);

        singleContourBox.setBackground(new Color(255, 255, 255));
        singleContourBox.setFont(new Font("Lucida Sans", 0, 10));
        singleContourBox.setText("single contour");
        singleContourBox.setBorder(null);
        singleContourBox.setFocusPainted(false);
        singleContourBox.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                singleContourBoxItemStateChanged(evt);
            }
        });

        add(singleContourBox);
        singleContourBox.setBounds(5, 20, 100, 18);

        singleContourField.setHorizontalAlignment(SwingConstants.CENTER);
        singleContourField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                singleContourFieldFocusGained(evt);
            }
        });

        add(singleContourField);
        singleContourField.setBounds(325, 100, 44, 18);

        contoursOnSurfaceBox.setBackground(new Color(255, 255, 255));
        contoursOnSurfaceBox.setFont(new Font("Lucida Sans", 0, 10));
        contoursOnSurfaceBox.setText("contours on surface");
        contoursOnSurfaceBox.setBorder(null);
        contoursOnSurfaceBox.setFocusPainted(false);
        contoursOnSurfaceBox.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                contoursOnSurfaceBoxItemStateChanged(evt);
            }
        });

        add(contoursOnSurfaceBox);
        contoursOnSurfaceBox.setBounds(128, 40, 115, 18);

        contoursOnXYPlaneBox.setBackground(new Color(255, 255, 255));
        contoursOnXYPlaneBox.setFont(new Font("Lucida Sans", 0, 10));
        contoursOnXYPlaneBox.setSelected(true);
        contoursOnXYPlaneBox.setText("contours on xy plane");
        contoursOnXYPlaneBox.setBorder(null);
        contoursOnXYPlaneBox.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                contoursOnXYPlaneBoxItemStateChanged(evt);
            }
        });

        add(contoursOnXYPlaneBox);
        contoursOnXYPlaneBox.setBounds(5, 40, 120, 18);

        showGradientBox.setBackground(new Color(255, 255, 255));
        showGradientBox.setFont(new Font("Lucida Sans", 0, 10));
        showGradientBox.setText("show gradient");
        showGradientBox.setBorder(null);
        showGradientBox.setFocusPainted(false);
        showGradientBox.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                showGradientBoxItemStateChanged(evt);
            }
        });

        add(showGradientBox);
        showGradientBox.setBounds(128, 60, 105, 18);

        gradientPointPanel.setOpaque(false);
        gradientPointPanel.setLayout(null);

        leftParenthesisLabel.setFont(new Font("Lucida Sans", 1, 12));
        leftParenthesisLabel.setText("(");
        gradientPointPanel.add(leftParenthesisLabel);
        leftParenthesisLabel.setBounds(0, 0, 5, 18);

        gradientPointXField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                gradientPointXFieldFocusGained(evt);
            }
        });
        gradientPointPanel.add(gradientPointXField);
        gradientPointXField.setBounds(7, 0, 60, 18);

        commaLabel.setFont(new Font("Lucida Sans", 1, 12));
        commaLabel.setText(",");
        gradientPointPanel.add(commaLabel);
        commaLabel.setBounds(67, 0, 5, 18);

        gradientPointYField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                gradientPointYFieldFocusGained(evt);
            }
        });
        gradientPointPanel.add(gradientPointYField);
        gradientPointYField.setBounds(72, 0, 60, 18);

        rightParenthesisLabel.setFont(new Font("Lucida Sans", 1, 12));
        rightParenthesisLabel.setText(")");
        gradientPointPanel.add(rightParenthesisLabel);
        rightParenthesisLabel.setBounds(134, 0, 5, 18);

        add(gradientPointPanel);
        gradientPointPanel.setBounds(230, 60, 140, 20);

        showConstraintBox.setBackground(new Color(255, 255, 255));
        showConstraintBox.setFont(new Font("Lucida Sans", 0, 10));
        showConstraintBox.setText("show constraint");
        showConstraintBox.setBorder(null);
        showConstraintBox.setFocusPainted(false);
        showConstraintBox.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                showConstraintBoxItemStateChanged(evt);
            }
        });

        add(showConstraintBox);
        showConstraintBox.setBounds(5, 390, 105, 18);

        constraintFuncField.setFont(new Font("Lucida Sans", 0, 10));
        constraintFuncField.setForeground(new Color(0, 102, 51));
        constraintFuncField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                constraintFuncFieldFocusGained(evt);
            }
        });

        add(constraintFuncField);
        constraintFuncField.setBounds(5, 410, 185, 18);

        constraintConstantEqualsLabel.setFont(new Font("Lucida Sans", 1, 10));
        constraintConstantEqualsLabel.setForeground(new Color(0, 102, 51));
        constraintConstantEqualsLabel.setHorizontalAlignment(SwingConstants.CENTER);
        constraintConstantEqualsLabel.setText("=");
        constraintConstantEqualsLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        add(constraintConstantEqualsLabel);
        constraintConstantEqualsLabel.setBounds(190, 410, 10, 18);

        showConstraintOnSurfaceBox.setBackground(new Color(255, 255, 255));
        showConstraintOnSurfaceBox.setFont(new Font("Lucida Sans", 0, 10));
        showConstraintOnSurfaceBox.setText("show constraint on surface");
        showConstraintOnSurfaceBox.setBorder(null);
        showConstraintOnSurfaceBox.setFocusPainted(false);
        showConstraintOnSurfaceBox.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                showConstraintOnSurfaceBoxItemStateChanged(evt);
            }
        });

        add(showConstraintOnSurfaceBox);
        showConstraintOnSurfaceBox.setBounds(110, 390, 150, 18);

        constraintConstantField.setForeground(new Color(0, 102, 51));
        constraintConstantField.setText("");
        constraintConstantField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                constraintConstantFieldFocusGained(evt);
            }
        });

        add(constraintConstantField);
        constraintConstantField.setBounds(200, 410, 50, 18);

        yMaxField.setHorizontalAlignment(SwingConstants.CENTER);
        yMaxField.setText("3.0");
        yMaxField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                yMaxFieldFocusGained(evt);
            }
        });

        add(yMaxField);
        yMaxField.setBounds(3, 100, 44, 18);

        xMaxField.setHorizontalAlignment(SwingConstants.CENTER);
        xMaxField.setText("3.0");
        xMaxField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                xMaxFieldFocusGained(evt);
            }
        });

        add(xMaxField);
        xMaxField.setBounds(276, 370, 44, 18);

        yMinField.setHorizontalAlignment(SwingConstants.CENTER);
        yMinField.setText("-3.0");
        yMinField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                yMinFieldFocusGained(evt);
            }
        });

        add(yMinField);
        yMinField.setBounds(3, 352, 44, 18);

        xMinField.setHorizontalAlignment(SwingConstants.CENTER);
        xMinField.setText("-3.0");
        xMinField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                xMinFieldFocusGained(evt);
            }
        });

        add(xMinField);
        xMinField.setBounds(50, 370, 44, 18);

        syncDomainsBox.setBackground(new Color(255, 255, 255));
        syncDomainsBox.setFont(new Font("Lucida Sans", 0, 10));
        syncDomainsBox.setText("sync 2D/3D domains");
        syncDomainsBox.setBorder(null);
        // A ChangeListener on a checkbox also fires on press and rollover changes of its button
        // model, so it can run several times per click. The handler only copies isSelected(), so
        // repeated calls store the same value.
        syncDomainsBox.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                syncDomainsBoxStateChanged(evt);
            }
        });

        add(syncDomainsBox);
        syncDomainsBox.setBounds(5, 60, 120, 18);

        cursorLabel.setHorizontalAlignment(SwingConstants.CENTER);
        cursorLabel.setText("");
        add(cursorLabel);
        cursorLabel.setBounds(94, 370, 182, 18);

        contour2DDomainChoiceBox.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                contour2DDomainChoiceBoxItemStateChanged(evt);
            }
        });

        add(contour2DDomainChoiceBox);
        contour2DDomainChoiceBox.setBounds(50, 80, 175, 18);

        defaultDomainButton.setFont(new Font("Lucida Sans", 0, 10));
        defaultDomainButton.setText("Default Domain");
        defaultDomainButton.setMargin(new Insets(2, 2, 2, 2));
        defaultDomainButton.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                defaultDomainButtonMouseClicked(evt);
            }
        });

        add(defaultDomainButton);
        defaultDomainButton.setBounds(230, 80, 90, 18);

        showConstraintGradientBox.setBackground(new Color(255, 255, 255));
        showConstraintGradientBox.setFont(new Font("Lucida Sans", 0, 10));
        showConstraintGradientBox.setText("show constraint gradient");
        showConstraintGradientBox.setBorder(null);
        showConstraintGradientBox.setFocusPainted(false);
        showConstraintGradientBox.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                showConstraintGradientBoxItemStateChanged(evt);
            }
        });

        add(showConstraintGradientBox);
        showConstraintGradientBox.setBounds(5, 430, 140, 18);
    } //end initComponents()

    /**
     * Each focus handler of this kind fires "focusFieldGained" with the focused component as the
     * new value, so listeners learn which field is active.
     */
    private void funcFieldFocusGained(FocusEvent evt) {                                      
        propertyChangeSupport.firePropertyChange("focusFieldGained", null, evt.getComponent());
    }                                     

    private void centerXFieldFocusGained(FocusEvent evt) {                                         
        propertyChangeSupport.firePropertyChange("focusFieldGained", null, evt.getComponent());
    }                                        

    private void centerYFieldFocusGained(FocusEvent evt) {                                         
        propertyChangeSupport.firePropertyChange("focusFieldGained", null, evt.getComponent());
    }                                        

    private void radiusFieldFocusGained(FocusEvent evt) {                                        
        propertyChangeSupport.firePropertyChange("focusFieldGained", null, evt.getComponent());
    }                                       

    /**
     * Only shows or hides the center and radius inputs. The sampling mode changes on the next
     * isInputInfoGood() and createData().
     */
    private void circularDomainBoxItemStateChanged(ItemEvent evt) {                                                   
        if (circularDomainBox.isSelected()) {
            circularDomainPanel.setVisible(true);
        }
        else {
            circularDomainPanel.setVisible(false);
        } //end if/if-else (circularDomainBox.isSelected())
    } //end circularDomainBoxItemStateChanged()                                                  

    /**
     * Entering single-contour mode hides the multi-contour controls and fixes one contour using
     * singleContourConstant. Leaving it restores auto-calculated constants and the requested
     * count. Either way, if the relevant field parses and a graph exists, the contours and plane
     * are recomputed. The lists are rebuilt and grapher is redrawn at the end, so grapher must be
     * set.
     */
    private void singleContourBoxItemStateChanged(ItemEvent evt) {                                                  
        if (singleContourBox.isSelected()) {
            contoursOnSurfaceBox.setVisible(false);
            contoursOnXYPlaneBox.setVisible(false);
            numContoursLabel.setVisible(false);
            numContoursField.setVisible(false);
            showGradientBox.setVisible(false);
            singleContourSlider.setVisible(true);
            singleContourField.setVisible(true);

            numContours = 1;
            contourFor2D.setAutoCalcContourConstants(false);
            contourFor2D.setNumContours(1);
            contourFor3D.setAutoCalcContourConstants(false);
            contourFor3D.setNumContours(1);

            if (!singleContourField.hasError()) {
                singleContourConstant[0] = singleContourField.getDoubleVal();
                // Rewrites the field from its parsed value so its text shows the constant in the
                // field's own number format.
                singleContourField.setDoubleText(singleContourConstant[0]);

                contourFor2D.setContourConstants(singleContourConstant);
                contourFor3D.setContourConstants(singleContourConstant);

                if (surfHasBeenGraphed) {                                                        
                    updateContourAndPlaneData(singleContourConstant[0]);
                } //end if (surfHasBeenGraphed)                                                      
            } //end if (!singleContourField.hasError())                                                             
        }
        else {  //!singleContourBox.isSelected()
            contoursOnSurfaceBox.setVisible(true);
            contoursOnXYPlaneBox.setVisible(true);
            numContoursLabel.setVisible(true);
            numContoursField.setVisible(true);
            showGradientBox.setVisible(true);
            singleContourSlider.setVisible(false);
            singleContourField.setVisible(false);

            contourFor2D.setAutoCalcContourConstants(true); 
            contourFor3D.setAutoCalcContourConstants(true); 

            if (!numContoursField.hasError()) {
                numContours = numContoursField.getIntVal();

                contourFor2D.setNumContours(numContours);
                contourFor2D.setAutoCalcContourConstants(true);

                contourFor3D.setNumContours(numContours);
                contourFor3D.setAutoCalcContourConstants(true);

                if (surfHasBeenGraphed) {
                    // updateContourAndPlaneData() also writes 0.0 into singleContourConstant, so
                    // re-entering single mode later starts from the field's value rather than the
                    // old slider level.
                    updateContourAndPlaneData(0.0); //recompute contours; the plane height is reset to 0
                } //end if (surfHasBeenGraphed)
            } //end if (!numContoursField.hasError())
        } //end if/if-else (singleContourBox.isSelected())

        // The grapher's constant list is refreshed even when a field had an error, using whatever
        // numContours and constants the generators still hold.
        contourGrapher.setNumConstants(numContours);
        contourGrapher.setConstants(contourFor2D.getContourConstants());

        updateNumTraces();
        grapher.plotData();
    } //end singleContourBoxItemStateChanged()

    /**
     * getDoubleVal(evt) turns the drag position into a level. The contours and plane move to that
     * level, and the field shows it. Before the first graph nothing happens, since parser and the
     * contour data are not ready.
     */
    private void singleContourSliderMouseDragged(MouseEvent evt) {                                                 
        if (surfHasBeenGraphed) {                                                                   
            updateContourAndPlaneData(singleContourSlider.getDoubleVal(evt));
            singleContourField.setDoubleText(singleContourSlider.getDoubleVal(evt));                     
        } //end if (surfHasBeenGraphed)
    } //end singleContourSliderMouseDragged()                                                

    /**
     * The 3D contour data is refreshed before the trace list is rebuilt, which leaves out empty
     * traces. Both finish before grapher.plotData(), so the redraw sees the new list and geometry.
     */
    private void contoursOnSurfaceBoxItemStateChanged(ItemEvent evt) {                                                      
        // Only refreshes contourPlot3D's data when the box is turned on. Turning it off just drops
        // the trace through updateNumTraces().
        if (surfHasBeenGraphed) {                                                                   
            if (contoursOnSurfaceBox.isSelected()) {
                if (syncDomains) {
                    contourPlot3D.setNumPoints(contourFor2D.getNumDataPoints());
                    contourPlot3D.setData(contourFor2D.getDataX(), contourFor2D.getDataY(), contourFor2D.getDataZ());
                }
                else {
                    contourPlot3D.setNumPoints(contourFor3D.getNumDataPoints());
                    contourPlot3D.setData(contourFor3D.getDataX(), contourFor3D.getDataY(), contourFor3D.getDataZ());
                } //end if/if-else (syncDomains)

                if (contourPlot3D.getNumPoints() > 0) {
                    contourPlot3D.generateGeometryAndAppearance();
                } //end if (contourPlot3D.getNumPoints() > 0)
            } //end if (contoursOnSurfaceBox.isSelected())

            updateNumTraces();
            grapher.plotData();                     
        } //end if (surfHasBeenGraphed)
    } //end contoursOnSurfaceBoxItemStateChanged()                                                     

    /**
     * When turned on, the flattened contours are rebuilt from the generator that matches the sync
     * state. The zero z array is reused when its length already matches.
     */
    private void contoursOnXYPlaneBoxItemStateChanged(ItemEvent evt) {                                                      
        if (surfHasBeenGraphed) {                                                                   
            if (contoursOnXYPlaneBox.isSelected()) {
                if (syncDomains) {
                    if ((dataZZero == null) || (dataZZero.length != contourFor2D.getNumDataPoints())) { 
                        dataZZero = new double[contourFor2D.getNumDataPoints()];
                    }
                    contourPlotXYPlane.setData(contourFor2D.getDataX(), contourFor2D.getDataY(), dataZZero); 
                    contourPlotXYPlane.setNumPoints(contourFor2D.getNumDataPoints()); 
                }
                else {
                    if ((dataZZero == null) || (dataZZero.length != contourFor3D.getNumDataPoints())) { 
                        dataZZero = new double[contourFor3D.getNumDataPoints()];
                    } //end if dataZZero == null
                    contourPlotXYPlane.setData(contourFor3D.getDataX(), contourFor3D.getDataY(), dataZZero); 
                    contourPlotXYPlane.setNumPoints(contourFor3D.getNumDataPoints()); 
                } //end if/if-else (syncDomains)
                
                if (contourPlotXYPlane.getNumPoints() > 0) {
                    contourPlotXYPlane.generateGeometryAndAppearance();
                } //end if (contourPlotXYPlane.getNumPoints() > 0)
            } //end if (contoursOnXYPlaneBox.isSelected())

            updateNumTraces();
            grapher.plotData();                     
        } //end if (surfHasBeenGraphed)
    } //end contoursOnXYPlaneBoxItemStateChanged()                                                     

    /**
     * Entering gradient mode fixes one contour at f at the gradient point and hides the
     * multi-contour and single-contour controls. After a graph exists it reparses the function and
     * recomputes its derivatives. If a derivative fails, funcField is marked with the error color.
     * Leaving the mode restores the multi-contour controls and constants. Both graphers are
     * redrawn at the end.
     */
    private void showGradientBoxItemStateChanged(ItemEvent evt) {                                                 
        //mouse drags zoom only when neither gradient option is selected; otherwise they move base points
        if (!showConstraintGradientBox.isSelected() && !showGradientBox.isSelected()) {  
            contourGrapher.setUsingMouseDragForZoom(true); 
        } //end if (!showConstraintGradientBox.isSelected())
        else {
            contourGrapher.setUsingMouseDragForZoom(false); //to not allow zooming and be able to grab base point
        } //end if/if-else (!showConstraintGradientBox.isSelected())

        if (showGradientBox.isSelected()) {
            showGradientBox.setText("gradient at:");
            gradientPointPanel.setVisible(true);
            numContours = 1;
            contourFor2D.setAutoCalcContourConstants(false);
            contourFor2D.setContourConstants(singleContourConstant);
            contourFor2D.setNumContours(1);
            contourFor3D.setAutoCalcContourConstants(false);
            contourFor3D.setContourConstants(singleContourConstant);
            contourFor3D.setNumContours(1);

            numContoursLabel.setVisible(false);
            numContoursField.setVisible(false);
            contoursOnXYPlaneBox.setVisible(false);
            contoursOnSurfaceBox.setVisible(false);
            singleContourBox.setVisible(false);

            if (surfHasBeenGraphed) {
                // The expression is parsed again before derivatives are computed, so the
                // derivatives belong to the expression currently held by parser.
                parser.parseExpression();

                parser.computeDeriv(X_AXIS); //if fails, then parser.partialDerivHasError(X_AXIS) = true;
                parser.computeDeriv(Y_AXIS); //                          parser.partialDerivHasError(Y_AXIS) = true;
                                
                if (!parser.partialDerivHasError(X_AXIS) && !parser.partialDerivHasError(Y_AXIS)) {
                    if (!gradientPointXField.hasError() && !gradientPointYField.hasError()) {
                        gradientPointX = gradientPointXField.getDoubleVal();
                        gradientPointY = gradientPointYField.getDoubleVal();

                        gradientDataX[0] = gradientPointX; 
                        gradientDataY[0] = gradientPointY;

                        gradientDataX[1] = gradientPointX + parser.evalDeriv(X_AXIS, gradientPointX, gradientPointY);
                        gradientDataY[1] = gradientPointY + parser.evalDeriv(Y_AXIS, gradientPointX, gradientPointY);

                        basePointDataX[0] = gradientPointX; 
                        basePointDataY[0] = gradientPointY; 

                        // Setting the level to f at the base point makes the single contour pass
                        // through it. The same value then moves the plane to that height.
                        singleContourConstant[0] = parser.evalFunc(gradientPointX, gradientPointY);

                        updateContourAndPlaneData(singleContourConstant[0]);
                    } //end if (!gradientPointXField.hasError() && !gradientPointYField.hasError())
                }
                else {
                    funcField.setBackground(funcField.getErrorColor());
                } //end if/if-else (!parser.partialDerivHasError(X_AXIS) && !parser.partialDerivHasError(Y_AXIS))
            } //end if (surfHasBeenGraphed)
        }
        else {
            showGradientBox.setText("show gradient");
            gradientPointPanel.setVisible(false);
            numContoursLabel.setVisible(true);
            numContoursField.setVisible(true);
            contoursOnXYPlaneBox.setVisible(true);
            contoursOnSurfaceBox.setVisible(true);
            singleContourBox.setVisible(true);
            contourFor2D.setAutoCalcContourConstants(true);
            contourFor3D.setAutoCalcContourConstants(true);

            if (!numContoursField.hasError()) {
                numContours = numContoursField.getIntVal();
                contourFor2D.setNumContours(numContours);
                contourFor3D.setNumContours(numContours);

                if (surfHasBeenGraphed) {
                    updateContourAndPlaneData(0.0); //recompute contours; the plane height is reset to 0
                } //end if (surfHasBeenGraphed)
            } //end if (!numContoursField.hasError()) 
        } //end if/if-else (showGradientBox.isSelected())

        contourGrapher.setNumConstants(numContours);
        contourGrapher.setConstants(contourFor2D.getContourConstants());
        updateNumTraces();
        grapher.plotData();                         
        contourGrapher.plotData();
    } //end showGradientBoxItemStateChanged() 

    private void gradientPointXFieldFocusGained(FocusEvent evt) {                                               
        propertyChangeSupport.firePropertyChange("focusFieldGained", null, evt.getComponent());
    }                                              

    private void gradientPointYFieldFocusGained(FocusEvent evt) {                                               
        propertyChangeSupport.firePropertyChange("focusFieldGained", null, evt.getComponent());
    }                                              

    private void singleContourFieldFocusGained(FocusEvent evt) {                                               
        propertyChangeSupport.firePropertyChange("focusFieldGained", null, evt.getComponent());
    }                                              

    /**
     * Converts the pixel position to domain coordinates first. If the constraint point is already
     * shown, a press within 0.1 of it grabs it. Otherwise a press near the curve starts a root
     * search that places it. The f base point is grabbed the same way. The press is then forwarded
     * so the grapher can begin a zoom drag.
     */
    private void contourGrapherMousePressed(MouseEvent evt) {    
        double localX = contourGrapher.getXVal(evt.getX());
        double localY = contourGrapher.getYVal(evt.getY());
        
        if (surfHasBeenGraphed) {
            if (showConstraintGradientBox.isSelected() && constraintDerivsAreGood) { 
                if (constraintHasBeenFound) {
                    //determine if within tolerance circle of base point
                    if (((localX - constraintGradientBasePointDataX[0])*(localX - constraintGradientBasePointDataX[0]) + (localY - constraintGradientBasePointDataY[0])*(localY - constraintGradientBasePointDataY[0])) <= basePointFoundTol*basePointFoundTol) {
                        constraintBasePointHasBeenFound = true;
                    }
                } 
                else if (Math.abs(constraintParser.evalFunc(localX, localY) - constraintConstant[0]) < constraintFoundTol) {
                    yRootFunc.setFixedVariable(localX);
                    findYRoot.findRoot(localY);

                    if (!findYRoot.hasError()) {
                        lastRootX = localX;
                        lastRootY = findYRoot.getRoot();

                        constraintHasBeenFound = true;
                        constraintBasePointHasBeenFound = true;
                    }
                    else {
                        xRootFunc.setFixedVariable(localY);
                        findXRoot.findRoot(localX);
                            
                        if (!findXRoot.hasError()) {                
                            lastRootX = findXRoot.getRoot();
                            lastRootY = localY;

                            constraintHasBeenFound = true;
                            constraintBasePointHasBeenFound = true;
                        } //end if (!findXRoot.hasError())
                    } //end if/if-else (!findYRoot.hasError())                                           
                } //end if/if-else (constraintHasBeenFound)

                // Places the constraint point on the curve, lifts it to the surface for the 3D
                // dot, and draws the constraint gradient from it. It then redraws both graphers
                // with the updated lists.
                if (constraintBasePointHasBeenFound) {
                    constraintGradientBasePointDataX[0] = lastRootX;
                    constraintGradientBasePointDataY[0] = lastRootY;
                    constraintGradientBasePointDataZ[0] = parser.evalFunc(lastRootX, lastRootY);
                    constraintTracePointPlot3D.generateGeometryAndAppearance(); 

                    //gradient of the constraint function at the base point
                    constraintGradientDataX[0] = constraintGradientBasePointDataX[0];
                    constraintGradientDataY[0] = constraintGradientBasePointDataY[0];

                    constraintGradientDataX[1] = constraintGradientBasePointDataX[0] + constraintParser.evalDeriv(X_AXIS, constraintGradientBasePointDataX[0], constraintGradientBasePointDataY[0]);
                    constraintGradientDataY[1] = constraintGradientBasePointDataY[0] + constraintParser.evalDeriv(Y_AXIS, constraintGradientBasePointDataX[0], constraintGradientBasePointDataY[0]);

                    updateNumTraces();
                    contourGrapher.plotData();
                    grapher.plotData();  
                } //end if (constraintBasePointHasBeenFound)    
            } //end if (showConstraintGradientBox.isSelected() && constraintDerivsAreGood)

            //if the press is on the base point, later drags move it
            if (((localX - basePointDataX[0])*(localX - basePointDataX[0]) + (localY - basePointDataY[0])*(localY - basePointDataY[0])) <= basePointFoundTol*basePointFoundTol) {
                basePointFound =  true;  
                                
                if (constraintBasePointHasBeenFound) {                                                                
                    basePointDataX[0] = constraintGradientBasePointDataX[0];
                    basePointDataY[0] = constraintGradientBasePointDataY[0];
                } //end if (constraintBasePointHasBeenFound)                                                          
            } // end if (... <= basePointFoundTol*basePointFoundTol)

            contourGrapher.mousePressed(evt);
        } //end if (surfHasBeenGraphed)                                          
    } //end contourGrapherMousePressed()                                     

    /**
     * Records whether this release ends a base point drag so the click that follows can skip
     * zooming. It clears both grab flags and forwards the release. It then marks the 2D domain as
     * last edited, fires the sync events, and rebuilds all data if a graph exists.
     */
    private void contourGrapherMouseReleased(MouseEvent evt) {                                             
        if (basePointFound || constraintBasePointHasBeenFound) { //if the mouse clicked on the basePoint, don't want to have any zooming occurring based on releasing it at a new position
            mouseReleasedFromBasePoint = true; 
        }
        else {
            mouseReleasedFromBasePoint = false;
        } //end if/if-else (basePointFound || constraintBasePointHasBeenFound)

        basePointFound = false; //so next time the user clicks on the canvas not at base point, then base point doesn't move
        constraintBasePointHasBeenFound = false; 

        contourGrapher.mouseReleased(evt); 

        domainRange3DHasLastFocus = false;
        propertyChangeSupport.firePropertyChange("domainRange3DHasLastFocus", null, null);

        // nowZooming is true only if a drag was forwarded as a zoom. The event carries the 2D
        // grapher so listeners can copy its new range into the 3D domain.
        if (syncDomains && nowZooming) { //let listeners sync the 3D domain to the zoomed 2D domain
            propertyChangeSupport.firePropertyChange("zooming", null, evt.getComponent());
            nowZooming = false;
        } //end if (syncDomains && nowZooming)

        if (surfHasBeenGraphed) {                                                                
            createData();
        } //end if (surfHasBeenGraphed)

        contourGrapher.plotData();         
    } //end contourGrapherMouseReleased()                                            

    /**
     * With no graph, or with both gradient boxes off, the drag is forwarded as a zoom. Otherwise
     * it moves the grabbed constraint point along the curve with the same vertical-then-horizontal
     * root search as a press. It also moves the grabbed f base point, which follows the constraint
     * point when both were grabbed. The gradients, the field texts and the single level are
     * updated to match.
     */
    private void contourGrapherMouseDragged(MouseEvent evt) {                                            
        double localX = contourGrapher.getXVal(evt.getX());
        double localY = contourGrapher.getYVal(evt.getY());
        boolean localConstraintFound = false;

        //if surface has been graphed
        //  if neither gradient nor constraint gradient checkboxes checked
        //  then zoom mouse motion to contour grapher
        //  else
        //      if constraint gradient checkbox checked and constraint base point found
        //      then update constraint base point and constraint gradient data
        //      if base point found and gradient box checked
        //      then update gradient data
        //else zoom mouse motion to contour grapher
        if (surfHasBeenGraphed) {
            if (!showGradientBox.isSelected() && !showConstraintGradientBox.isSelected()) {
                contourGrapher.mouseDragged(evt);
                contourGrapher.plotData();
                nowZooming = true;
            }
            else {
                if (showConstraintGradientBox.isSelected() && constraintBasePointHasBeenFound) {
                    yRootFunc.setFixedVariable(localX);
                    findYRoot.findRoot(localY);

                    if (!findYRoot.hasError()) {
                        lastRootX = localX;
                        lastRootY = findYRoot.getRoot();
                        localConstraintFound = true;
                    }
                    else {
                        xRootFunc.setFixedVariable(localY);
                        findXRoot.findRoot(localX);
                            
                        if (!findXRoot.hasError()) {
                            lastRootX = findXRoot.getRoot();
                            lastRootY = localY;  
                            localConstraintFound = true;
                        } //end if (!findXRoot.hasError())
                    } //end if/if-else (!findYRoot.hasError())

                    // Runs only when a root was found, so a drag to a place with no solution
                    // leaves the constraint point where it was.
                    if (localConstraintFound) {
                        constraintGradientBasePointDataX[0] = lastRootX;
                        constraintGradientBasePointDataY[0] = lastRootY;
                        constraintGradientBasePointDataZ[0] = parser.evalFunc(lastRootX, lastRootY);

                        //gradient of the constraint function at the base point
                        constraintGradientDataX[0] = constraintGradientBasePointDataX[0];
                        constraintGradientDataY[0] = constraintGradientBasePointDataY[0];

                        constraintGradientDataX[1] = constraintGradientBasePointDataX[0] + constraintParser.evalDeriv(X_AXIS, constraintGradientBasePointDataX[0], constraintGradientBasePointDataY[0]);
                        constraintGradientDataY[1] = constraintGradientBasePointDataY[0] + constraintParser.evalDeriv(Y_AXIS, constraintGradientBasePointDataX[0], constraintGradientBasePointDataY[0]);

                        // Refreshes the 3D dot from the rewritten arrays and redraws the 2D view.
                        // The 3D grapher is not redrawn in this branch.
                        constraintTracePointPlot3D.updateGeometry();
                        contourGrapher.plotData();
                    } //end if (localConstraintFound)
                } //end if (showConstraintGradientBox.isSelected() && constraintBasePointHasBeenFound)                                      

                if (basePointFound && showGradientBox.isSelected()) {
                    if (constraintBasePointHasBeenFound) {
                        basePointDataX[0] = constraintGradientBasePointDataX[0]; 
                        basePointDataY[0] = constraintGradientBasePointDataY[0];
                    }
                    else {
                        basePointDataX[0] = localX;
                        basePointDataY[0] = localY;                                
                    } //end if/if-else (constraintBasePointHasBeenFound)

                    // The gradient point fields follow the dragged point, so a later
                    // isInputInfoGood() reads the new position.
                    gradientPointXField.setDoubleText(basePointDataX[0]);
                    gradientPointYField.setDoubleText(basePointDataY[0]);

                    gradientDataX[0] = basePointDataX[0]; 
                    gradientDataY[0] = basePointDataY[0]; 

                    gradientDataX[1] = basePointDataX[0] + parser.evalDeriv(X_AXIS, basePointDataX[0],  basePointDataY[0]);
                    gradientDataY[1] = basePointDataY[0] + parser.evalDeriv(Y_AXIS, basePointDataX[0], basePointDataY[0]);

                    // The level is set to f at the dragged point, so the single contour and plane
                    // follow the base point during the drag.
                    singleContourConstant[0] = parser.evalFunc(basePointDataX[0], basePointDataY[0]);

                    updateContourAndPlaneData(singleContourConstant[0]);

                    contourGrapher.grapherMouseMoved(evt);
                }
            } //end if/if-else (!showGradientBox.isSelected() && !showConstraintGradientBox.isSelected())
        }
        else {
            contourGrapher.mouseDragged(evt);
            contourGrapher.plotData();
            nowZooming = true;
        } //end if/if-else (surfHasBeenGraphed)                   
    } //end contourGrapherMouseDragged()                                           

    private void showConstraintBoxItemStateChanged(ItemEvent evt) {                                                   
    } //end showConstraintBoxItemStateChanged()                                                  

    private void constraintFuncFieldFocusGained(FocusEvent evt) {                                                
        propertyChangeSupport.firePropertyChange("focusFieldGained", null, evt.getComponent());
    }                                               

    private void showConstraintOnSurfaceBoxItemStateChanged(ItemEvent evt) {                                                            
    }                                                           

    private void constraintConstantFieldFocusGained(FocusEvent evt) {                                                    
        propertyChangeSupport.firePropertyChange("focusFieldGained", null, evt.getComponent());
    }                                                   

    /**
     * Focusing any 2D domain field marks the 2D domain as the last-edited source.
     * isInputInfoGood() then reads the 2D fields even when domains are synced.
     */
    private void yMaxFieldFocusGained(FocusEvent evt) {                                      
        propertyChangeSupport.firePropertyChange("focusFieldGained", null, evt.getComponent());

        domainRange3DHasLastFocus = false;
        propertyChangeSupport.firePropertyChange("domainRange3DHasLastFocus", null, null);
    }                                     

    private void xMaxFieldFocusGained(FocusEvent evt) {                                      
        propertyChangeSupport.firePropertyChange("focusFieldGained", null, evt.getComponent());

        domainRange3DHasLastFocus = false;
        propertyChangeSupport.firePropertyChange("domainRange3DHasLastFocus", null, null);
    }                                     

    private void yMinFieldFocusGained(FocusEvent evt) {                                      
        propertyChangeSupport.firePropertyChange("focusFieldGained", null, evt.getComponent());

        domainRange3DHasLastFocus = false;
        propertyChangeSupport.firePropertyChange("domainRange3DHasLastFocus", null, null);
    }                                     

    private void xMinFieldFocusGained(FocusEvent evt) {                                      
        propertyChangeSupport.firePropertyChange("focusFieldGained", null, evt.getComponent());

        domainRange3DHasLastFocus = false;
        propertyChangeSupport.firePropertyChange("domainRange3DHasLastFocus", null, null);
    }                                     

    private void contourGrapherMouseEntered(MouseEvent evt) {                                            
        contourGrapher.grapherMouseEntered(evt);
    }                                           

    private void contourGrapherMouseExited(MouseEvent evt) {                                            
        contourGrapher.grapherMouseExited(evt);
    }                                           

    private void contourGrapherMouseMoved(MouseEvent evt) {                                            
        contourGrapher.grapherMouseMoved(evt);
    }                                           

    /**
     * Lets the choice box apply the chosen range and then marks the 2D domain as last edited. When
     * synced it asks listeners to update the 3D domain. Data is rebuilt only if a graph exists,
     * but the 2D view is always redrawn.
     */
    private void contour2DDomainChoiceBoxItemStateChanged(ItemEvent evt) {                                                          
        contour2DDomainChoiceBox.itemClicked();

        domainRange3DHasLastFocus = false;
        propertyChangeSupport.firePropertyChange("domainRange3DHasLastFocus", null, null);

        if (syncDomains) {
            //updates world domain range        
            propertyChangeSupport.firePropertyChange("contourDomainChoiceBox", null, null);
        } //end if (syncDomains)

        if (surfHasBeenGraphed) {                                                                
            createData();
        } //end if (surfHasBeenGraphed)

        contourGrapher.plotData();                         
    } //end contour2DDomainChoiceBoxItemStateChanged()                                                         

    /**
     * The event has null old and new values, so it is delivered on every model change. Listeners
     * read the new state through isSyncDomains().
     */
    private void syncDomainsBoxStateChanged(ChangeEvent evt) {                                                              
        if (syncDomainsBox.isSelected()) {
            syncDomains = true;
        } 
        else {
            syncDomains = false;
        } //end if/if-else (syncDomainsBox.isSelected())

        propertyChangeSupport.firePropertyChange("syncDomains", null, null);
    } //end syncDomainsBoxStateChanged()                                                             

    /**
     * Swing delivers a click after the release, so the flag set in contourGrapherMouseReleased()
     * decides here whether the click is a zoom. A click that ends a base point drag does not zoom.
     */
    private void contourGrapherMouseClicked(MouseEvent evt) {                                           
        if (!mouseReleasedFromBasePoint) {
            contourGrapher.zoomByClickingAtCursor(evt);

            domainRange3DHasLastFocus = false;
            propertyChangeSupport.firePropertyChange("domainRange3DHasLastFocus", null, null);

            if (syncDomains) {
                propertyChangeSupport.firePropertyChange("zooming", null, null);
            } //end if (syncDomains)

            if (surfHasBeenGraphed) {                                                                
                createData();
            } //end if (surfHasBeenGraphed)

            contourGrapher.plotData();                                     
        } //end if (!mouseReleasedFromBasePoint)  
    } //end contourGrapherMouseClicked()                                          

    /**
     * Handled the same way as a selection in the domain choice box, by calling its itemClicked(),
     * followed by the same events, rebuild and redraw.
     */
    private void defaultDomainButtonMouseClicked(MouseEvent evt) {                                                 
        contour2DDomainChoiceBox.itemClicked();

        domainRange3DHasLastFocus = false;
        propertyChangeSupport.firePropertyChange("domainRange3DHasLastFocus", null, null);

        if (syncDomains) {        
            propertyChangeSupport.firePropertyChange("contourDomainChoiceBox", null, null);
        } //end if (syncDomains)

        if (surfHasBeenGraphed) {                                                                
            createData();
        } //end if (surfHasBeenGraphed)

        contourGrapher.plotData();                         
    } //end defaultDomainButtonMouseClicked()                                                

    /**
     * Drags zoom only when both gradient boxes are off. The found state of the constraint point is
     * cleared only in that case, so the next press must locate the curve again. While the f
     * gradient box stays on, an already found constraint point is kept.
     */
    private void showConstraintGradientBoxItemStateChanged(ItemEvent evt) {                                                           
        //mouse drags zoom only when neither gradient option is selected; otherwise they move base points
        if (!showConstraintGradientBox.isSelected() && !showGradientBox.isSelected()) {
            constraintHasBeenFound = false;
            contourGrapher.setUsingMouseDragForZoom(true);
        }
        else {
            contourGrapher.setUsingMouseDragForZoom(false);
        } //end if/if-else (!showConstraintGradientBox.isSelected() && !showGradientBox.isSelected())
    } //end showConstraintGradientBoxItemStateChanged()                                                          

    /**
     * Writes height into singleContourConstant and the four plane corners, which moves the level
     * used in single and gradient modes and the plane together. It rebuilds the 2D contours, and
     * the 3D set when not synced. It redraws only the 2D grapher. The 3D traces are refreshed, but
     * callers redraw the 3D grapher themselves. In multi-contour mode the height affects only the
     * plane.
     */
    protected void updateContourAndPlaneData(double height) {                                                      
        singleContourConstant[0] = height;
        
        xyPlaneDataZ[0][0] = singleContourConstant[0];
        xyPlaneDataZ[0][1] = singleContourConstant[0];
        xyPlaneDataZ[1][0] = singleContourConstant[0];
        xyPlaneDataZ[1][1] = singleContourConstant[0];
        xyPlanePlot.updateGeometry();

        contourFor2D.createContours(); //create contour for 2D plot always

        if (!syncDomains) { 
            contourFor3D.createContours(); //with synced domains the 2D contours are reused for 3D
        } //end if (!syncDomains)

        contourPlot2D.setNumPoints(contourFor2D.getNumDataPoints());
        contourPlot2D.setDataX(contourFor2D.getDataX());
        contourPlot2D.setDataY(contourFor2D.getDataY());

        contourGrapher.plotData();

        // The 3D contour trace is rebuilt in any mode that shows it on the surface. In synced mode
        // its data is replaced only when there are points, and geometry is built only when the
        // count is positive.
        if (singleContourBox.isSelected() || contoursOnSurfaceBox.isSelected() || showGradientBox.isSelected()) {
            if (syncDomains) {
                contourPlot3D.setNumPoints(contourFor2D.getNumDataPoints());
                if (contourFor2D.getNumDataPoints() > 0) {
                    contourPlot3D.setData(contourFor2D.getDataX(), contourFor2D.getDataY(), contourFor2D.getDataZ());
                } //end if contourFor2D.getNumDataPoints() > 0
            }
            else {
                contourPlot3D.setNumPoints(contourFor3D.getNumDataPoints());
                contourPlot3D.setData(contourFor3D.getDataX(), contourFor3D.getDataY(), contourFor3D.getDataZ());
            } //end if/if-else (syncDomains)

            if (contourPlot3D.getNumPoints() > 0) {
                contourPlot3D.generateGeometryAndAppearance();
            } //end if (contourPlot3D.getNumPoints() > 0) 
        } //end if (singleContourBox.isSelected() || contoursOnSurfaceBox.isSelected() || showGradientBox.isSelected())                                  

        // Flattened contours are refreshed only while their checkbox is visible and selected. They
        // reuse the zero z buffer when its length still matches.
        if (contoursOnXYPlaneBox.isVisible() && contoursOnXYPlaneBox.isSelected()) {
            if (syncDomains) {
                if ((dataZZero == null) || (dataZZero.length != contourFor2D.getNumDataPoints())) {
                    dataZZero = new double[contourFor2D.getNumDataPoints()]; //initialized to 0 as default constructor
                } //end if dataZZero == null

                contourPlotXYPlane.setNumPoints(contourFor2D.getNumDataPoints());
                contourPlotXYPlane.setData(contourFor2D.getDataX(), contourFor2D.getDataY(), dataZZero);
            }
            else {
                if ((dataZZero == null) || (dataZZero.length != contourFor3D.getNumDataPoints())) {
                    dataZZero = new double[contourFor3D.getNumDataPoints()]; //initialized to 0 as default constructor
                } //end if dataZZero == null
                              
                contourPlotXYPlane.setNumPoints(contourFor3D.getNumDataPoints());
                contourPlotXYPlane.setData(contourFor3D.getDataX(), contourFor3D.getDataY(), dataZZero);
            } //end if/if-else (syncDomains)

            if (contourPlotXYPlane.getNumPoints() > 0) {
                contourPlotXYPlane.generateGeometryAndAppearance();
            } //end if (contourPlotXYPlane.getNumPoints() > 0)
        } //end if (contoursOnXYPlaneBox.isVisible() && contoursOnXYPlaneBox.isSelected())                                  
    } //end updateContourAndPlaneData()

    /**
     * Clears the error colors and the function, contour, circle and constraint texts, but not the
     * domain fields. Resetting surfHasBeenGraphed makes the handlers leave the plots alone until
     * createData() runs again.
     */
    public void clearAll() {
        clearLabels();
        funcField.setText("");
        numContoursField.setText("");
        centerXField.setText("");
        centerYField.setText("");
        radiusField.setText("");
        singleContourField.setText("");
        constraintFuncField.setText("");
        constraintConstantField.setText("");
        surfHasBeenGraphed = false;
    }
    
    /**
     * The constructor's initComponents() creates every one of these components, so none is null
     * once construction finishes.
     */
    private PlotStuff2D basePointPlot;
    private JLabel centerCommaLabel;
    private JLabel centerLabel;
    private DoubleField centerXField;
    private DoubleField centerYField;
    private JCheckBox circularDomainBox;
    private JPanel circularDomainPanel;
    private JLabel commaLabel;
    private JLabel constraintConstantEqualsLabel;
    private DoubleField constraintConstantField;
    private ContourPlot2D constraintContourPlot;
    private ContourPlot3D constraintContourPlot3D;
    private FunctionField constraintFuncField;
    private PlotStuff2D constraintGradientBasePointPlot;
    private PlotStuff2D constraintGradientPlot;
    private PointPlot3D constraintTracePointPlot3D;
    private Contour2DDomainChoiceBox contour2DDomainChoiceBox;
    private ContourGrapher2D contourGrapher;
    private ContourPlot2D contourPlot2D;
    private ContourPlot3D contourPlot3D;
    private ContourPlot3D contourPlotXYPlane;
    private JCheckBox contoursOnSurfaceBox;
    private JCheckBox contoursOnXYPlaneBox;
    private NumberLabel cursorLabel;
    private JButton defaultDomainButton;
    private FunctionField funcField;
    private JLabel funcLabel;
    private PlotStuff2D gradientPlot;
    private JPanel gradientPointPanel;
    private DoubleField gradientPointXField;
    private DoubleField gradientPointYField;
    private JLabel leftParenthesisLabel;
    private IntField numContoursField;
    private JLabel numContoursLabel;
    private DoubleField radiusField;
    private JLabel radiusLabel;
    private JLabel rightParenthesisLabel;
    private JCheckBox showConstraintBox;
    private JCheckBox showConstraintGradientBox;
    private JCheckBox showConstraintOnSurfaceBox;
    private JCheckBox showGradientBox;
    private JCheckBox singleContourBox;
    private DoubleField singleContourField;
    private Slider singleContourSlider;
    private SurfacePlot3D surfacePlot;
    private JCheckBox syncDomainsBox;
    private DoubleField xMaxField;
    private DoubleField xMinField;
    private SurfacePlot3D xyPlanePlot;
    private DoubleField yMaxField;
    private DoubleField yMinField;
}
