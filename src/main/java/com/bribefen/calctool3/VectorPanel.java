/*
 * Lets a user enter up to three 3D vectors with optional base points and turns them into arrow
 * plots; when vectors 1 and 2 are both on, it adds the plane they span, their dot or cross
 * product, their angle and a slider that turns vector 1 within that plane. Values flow from the
 * input fields through isInputInfoGood into one-row arrays that the plots hold, and createData
 * regenerates geometry and lists the active plots in allData for the owner to draw. init must
 * follow construction, and domainRange must be set before createData. Focus changes and mode
 * switches reach the owner as property-change events.
 */
package com.bribefen.calctool3;

import com.bribefen.functionparser.FunctionParser;
import com.bribefen.grapher3d.Grapher3D;
import com.bribefen.myclasses.MachineEpsilon;
import com.bribefen.plotstuff3d.PlotStuff3D;

import java.awt.Color;

import javax.vecmath.Matrix3d;
import javax.vecmath.Vector3d;

public class VectorPanel extends javax.swing.JPanel {

    /**The pi character.*/
    private String piString = "\u03C0";
    
    /**The theta character.*/
    private String thetaString = "\u03B8";
    
    /**True when two vectors have been plotted.*/
    protected boolean twoVectorsHaveBeenGraphed = false;
    
    /**
     * Read while field initializers run, before the constructor body calls initComponents and sets
     * the background to white, so it keeps the background the panel had before that; init derives
     * the input-field color from it.
     */
    protected Color panelColor = this.getBackground();
    /**
     * Scratch array for Color.RGBtoHSB in init, which fills and returns it as hue, saturation and
     * brightness, each in the range 0 to 1.
     */
    protected float[] hueSatBright = new float[3];
    /**
     * Null until init computes it; clearLabels paints all eighteen input fields with it, so
     * calling clearLabels before init hands null to each setBackground.
     */
    protected java.awt.Color fieldBackgroundColor = null;
      
    protected String[] rectVariables = {"x","y"};
    protected String[] paramVariables = {"u","v"};
    protected String curveVariable = "t";
    
    /**
     * Two-by-two corner grids for the plane. init allocates them and passes these same arrays to
     * planePlot.setData; createData then overwrites their elements in place and never calls
     * setData again.
     */
    protected double[][] planeDataX = null;
    protected double[][] planeDataY = null;
    protected double[][] planeDataZ = null;
    
    /**
     * Each vector is kept as a 1x3 array, row 0 holding the i, j, k components, because the arrow
     * plot setters take double[][]; init hands these arrays to the plots and isInputInfoGood
     * overwrites their elements.
     */
    protected double[][] vector1Data = new double[1][3];
    protected double[][] vector2Data = new double[1][3];
    protected double[][] vector3Data = new double[1][3];
    /**
     * Working copy of the cross product that moveVector recomputes as vector 1 turns; it is the
     * array drawn as the normal arrow and measured for the cross label.
     */
    protected double[][] normalVectorData = new double[1][3];
    protected double[][] basePoint1Data = new double[1][3];
    protected double[][] basePoint2Data = new double[1][3];
    protected double[][] basePoint3Data = new double[1][3];
    /**
     * Allocated as zeros and never written elsewhere in this class, so the normal arrow is based
     * at the origin.
     */
    protected double[][] normalVectorBasePointData = new double[1][3];
    /**
     * Cross product of vectors 1 and 2 as they were at the last createData. It stays fixed while
     * the slider moves, serving as the rotation axis in moveVector and as the normal in planeFunc
     * and rotate.
     */
    protected double[][] originalNormalVectorData = new double[1][3];
    /**
     * Reference axes for rotate; rotate flips the sign of element 2 of zAxisVector in place to
     * match the normal's z sign, so its value depends on the last call.
     */
    protected double[] zAxisVector = {0.0, 0.0, 1.0};
    protected double[] xAxisVector = {1.0, 0.0, 0.0};
    protected FunctionParser xParser = null;
    
    private double dotProduct = 0.0;
    /**
     * Angle in radians between vector 1 (turned, after a slider drag) and vector 2, in [0, π] or
     * NaN because it comes from Math.acos; moveVector checks it against angleTolerance.
     */
    double angle = 0.0;
    /**
     * Stores whether requestFocusInWindow accepted the request when the mouse entered the slider.
     */
    private boolean componentIsFocused = false;
    /**
     * At 0.1 rad the cross product's length is |v1|·|v2|·sin 0.1, about 0.0998·|v1|·|v2|; inside
     * that band on either side the normal arrow and cross label keep their last values instead of
     * shrinking further.
     */
    private final static double angleTolerance = 0.1; //The cross product is not updated while the angle in rad is
                                                      //within this tolerance of 0 or PI.
    protected Matrix3d rotA = new Matrix3d();
    protected Vector3d vector = new Vector3d();
    protected Vector3d axis = new Vector3d();
    protected double c = 0.0;
    protected double s = 0.0;
    protected double magnitude = 0.0;
    
    public Grapher3D getGrapher() {
        return grapher;
    }
    
    public void setGrapher(Grapher3D grapher) {
        this.grapher = grapher;
    }
    protected Grapher3D grapher = null;
    /**
     * Threshold below which createData treats the normal's z component as zero and switches to the
     * vertical-plane construction.
     */
    protected double eps = MachineEpsilon.getEpsilon();
        
    protected boolean graphPanelVisible = false;

    public boolean isGraphPanelVisible() {
        return graphPanelVisible;
    }

    public void setGraphPanelVisible(boolean graphPanelVisible) {
        this.graphPanelVisible = graphPanelVisible;
    }    
    
    /**
     * Plot bounds read by createData as xmin, xmax, ymin, ymax, zmin, zmax at indices 0 to 5. It
     * stays null until setDomainRange is called, and createData reads all six entries whenever
     * vectors 1 and 2 are both selected, so it must be set first.
     */
    protected double[] domainRange = null;

    public double[] getDomainRange() {
        return domainRange;
    }

    public void setDomainRange(double[] domainRange) {
        this.domainRange = domainRange;
    }
    
    /**
     * Indexes the array directly, so it throws NullPointerException before setDomainRange and
     * ArrayIndexOutOfBoundsException for an index outside the array.
     */
    public double getDomainRange(int index) {
        return domainRange[index];
    }

    /**
     * Writes into the existing array, so setDomainRange(double[]) must have supplied it first.
     */
    public void setDomainRange(int index, double newDomainRange) {
        this.domainRange[index] = newDomainRange;
    }
    
    /**
     * Carries this panel's own events: "focusFieldGained" with the focused component and
     * "createData" with the cross button. The old value is always null, so PropertyChangeSupport
     * never suppresses an event as a duplicate, even when the same component is sent twice.
     */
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
    
    /**
     * Number of leading allData slots filled by the last createData; readers should stop at this
     * count.
     */
    protected int numTraces = 0;

    public int getNumTraces() {
        return numTraces;
    }

    public void setNumTraces(int numTraces) {
        this.numTraces = numTraces;
    }
    /**
     * Holds up to five plots in the order createData appends them: vectors 1, 2 and 3, then the
     * normal arrow, then the plane. createData does not clear slots past numTraces, so they can
     * still hold plots from an earlier call.
     */
    protected PlotStuff3D[] allData = null;

    public PlotStuff3D[] getAllData() {
        return allData;
    }

    public void setAllData(PlotStuff3D[] allData) {
        this.allData = allData;
    }
    
    public PlotStuff3D getAllData(int index) {
        return allData[index];
    }

    public void setAllData(int index, PlotStuff3D newAllData) {
        this.allData[index] = newAllData;
    }
    
    /**
     * Has an empty body, so the flag is discarded.
     */
    public void setScaleToFitWindow(boolean scaleToFitWindow) { }
 
    
    /**
     * Returns the angle of the vector's xy projection from +x in [0, π]; the sign of y is ignored,
     * so (1, 1) and (1, −1) both give π/4, and a vector with x and y both zero gives NaN from 0/0.
     */
    public double getTheta(double[] vec){
        return Math.acos(vec[0]/Math.sqrt(vec[0]*vec[0]+vec[1]*vec[1]));
    }
    
    /**
     * Turns the x and y components in place by theta counterclockwise about +z, leaving z alone;
     * the originals are saved first because vec[0] is overwritten before vec[1] is computed.
     * Example: theta = π/2 maps (1, 0) to about (0, 1).
     */
    public void rotateXY(double theta, double[] vec) {
        double x = vec[0];
        double y = vec[1];
        double cos = Math.cos(theta);
        double sin = Math.sin(theta);
        
        vec[0] = cos*x - sin*y;
        vec[1] = sin*x + cos*y;
    }
    
    /**
     * Same in-place rotation on the x and z components with y untouched; with these signs theta =
     * π/2 takes (1, 0, 0) to about (0, 0, 1).
     */
    public void rotateXZ(double theta, double[] vec) {
        double x = vec[0];
        double z = vec[2];
        double cos = Math.cos(theta);
        double sin = Math.sin(theta);
        
        vec[0] = cos*x - sin*z;
        vec[2] = sin*x + cos*z;
    }
    
    /**
     * Rebuilds every active plot from the arrays isInputInfoGood filled, lists them in allData and
     * counts them in numTraces. The plane, normal, labels and slider are handled only when vectors
     * 1 and 2 are both selected. It assumes init has run, for allData and the plane arrays, and
     * that domainRange holds six bounds; otherwise the first slot write or domainRange read
     * throws.
     */
    public void createData(){
        double slope = 0.0;
        double x = 0.0;
        double y = 0.0;
        
        // Restarts the count so the list is rebuilt from slot 0 in the order of the checks below.
        numTraces = 0;
        
        if(vector1Box.isSelected()){
            // Only vector 1 has its direction reset here because moveVector gives vector1Plot a
            // freshly turned array; pointing it back at vector1Data undoes any slider rotation
            // before the geometry is regenerated.
            vector1Plot.setDirectionVector(vector1Data);
            vector1Plot.generateGeometryAndAppearance();
            numTraces++;
            // numTraces was just incremented, so numTraces-1 is the slot for this plot.
            allData[numTraces-1] = vector1Plot;
            magnitude1Label.setDoubleText(computeNorm(vector1Data[0]));
        }
        
        if(vector2Box.isSelected()){
            vector2Plot.generateGeometryAndAppearance();
            numTraces++;
            allData[numTraces-1] = vector2Plot;
            magnitude2Label.setDoubleText(computeNorm(vector2Data[0]));
        }
        
        if(vector3Box.isSelected()){
            vector3Plot.generateGeometryAndAppearance();
            numTraces++;
            allData[numTraces-1] = vector3Plot;
            magnitude3Label.setDoubleText(computeNorm(vector3Data[0]));
        }


        // Vector 3 has no part in the plane, the products or the angle; all of them need vectors 1
        // and 2.
        if(vector1Box.isSelected() && vector2Box.isSelected()){
            twoVectorsHaveBeenGraphed = true;
            // The cross product goes into originalNormalVectorData and is then copied element by
            // element rather than sharing the array, so moveVector can update normalVectorData
            // while the rotation axis and the plane stay as computed here.
            computeCrossProductVec(vector1Data[0],vector2Data[0],originalNormalVectorData[0]);
            normalVectorData[0][0] = originalNormalVectorData[0][0];
            normalVectorData[0][1] = originalNormalVectorData[0][1];
            normalVectorData[0][2] = originalNormalVectorData[0][2];

            // A normal with z near zero means a vertical plane, which planeFunc cannot express
            // because it divides by −z. The plane then contains the line n_x·x + n_y·y = 0, that
            // is y = slope·x with slope = −n_x/n_y, and a vertical rectangle over that line is
            // built. With the default inputs v1 = (1, 1, 1) and v2 = (1, 1, 0) the normal is (−1,
            // 1, 0), so this branch runs with slope 1.
            if(Math.abs(originalNormalVectorData[0][2]) < eps){
                slope = -x/y;
                // For n_y = 0 the slope is ±Infinity; with a nonzero x bound, y = slope·x is then
                // clamped to a y bound below and x = y/slope comes out as 0, so the rectangle lies
                // in the plane x = 0, matching a normal along x.
                slope = -originalNormalVectorData[0][0]/originalNormalVectorData[0][1];
                // Finds where the line meets the xmax side of the box; if that point's y is
                // outside [ymin, ymax] it is clamped to the nearer y bound and x is solved back
                // from the line. Example: slope 2 on a −5..5 box gives y = 10, clamped to 5, so x
                // = 2.5.
                x = domainRange[1];
                y = slope*x;
                if(y <= domainRange[3] && y >= domainRange[2]){
                    // Both columns get the same (x, y); they differ only in z, set below to zmin
                    // and zmax, which makes this edge of the rectangle vertical.
                    planeDataX[0][0] = x;
                    planeDataY[0][0] = y;
                    planeDataX[0][1] = x;
                    planeDataY[0][1] = y;
                }
                else{
                    y = Math.max(domainRange[2], Math.min(y, domainRange[3]));
                    x = y/slope;
                    planeDataX[0][0] = x;
                    planeDataY[0][0] = y;
                    planeDataX[0][1] = x;
                    planeDataY[0][1] = y;
                }
                planeDataZ[0][0] = domainRange[4];
                planeDataZ[0][1] = domainRange[5];

                // The same search from the xmin side gives the opposite edge; with slope 2 on a
                // −5..5 box, y = −10 clamps to −5 and x = −2.5.
                x = domainRange[0];
                y = slope*x;
                if(y >= domainRange[2] && y <= domainRange[3]){
                    planeDataX[1][0] = x;
                    planeDataY[1][0] = y;
                    planeDataX[1][1] = x;
                    planeDataY[1][1] = y;
                }
                else{
                    y = Math.max(domainRange[2], Math.min(y, domainRange[3]));
                    x = y/slope;
                    planeDataX[1][0] = x;
                    planeDataY[1][0] = y;
                    planeDataX[1][1] = x;
                    planeDataY[1][1] = y;
                }
                planeDataZ[1][0] = domainRange[4];
                planeDataZ[1][1] = domainRange[5];
            }

            else{
                // Non-vertical case: the plane through the origin with the stored normal is
                // sampled at the four corners of the x-y box, row 0/1 for xmin/xmax and column 0/1
                // for ymin/ymax, with z from planeFunc. The plane passes through the origin, not
                // through any base point.
                planeDataX[0][0] = domainRange[0];
                planeDataY[0][0] = domainRange[2];
                planeDataZ[0][0] = planeFunc(domainRange[0],domainRange[2]);

                planeDataX[1][0] = domainRange[1];
                planeDataY[1][0] = domainRange[2];
                planeDataZ[1][0] = planeFunc(domainRange[1],domainRange[2]);

                planeDataX[0][1] = domainRange[0];
                planeDataY[0][1] = domainRange[3];
                planeDataZ[0][1] = planeFunc(domainRange[0],domainRange[3]);

                planeDataX[1][1] = domainRange[1];
                planeDataY[1][1] = domainRange[3];
                planeDataZ[1][1] = planeFunc(domainRange[1],domainRange[3]);
            }
        
            // The normal arrow is added only in cross mode; it draws normalVectorData, the copy,
            // from the origin base point.
            if(crossButton.isSelected()){
                normalVectorPlot.setDirectionVector(normalVectorData);
                normalVectorPlot.setBasePoint(normalVectorBasePointData);
                normalVectorPlot.generateGeometryAndAppearance();
                numTraces++;
                allData[numTraces-1] = normalVectorPlot;
            }

            // The plane is added whenever both vectors are selected, in either mode, and always as
            // the last entry.
            planePlot.generateGeometryAndAppearance(); 
            numTraces++;
            allData[numTraces-1] = planePlot;

            // Both labels are refreshed even though only the one for the selected mode is visible.
            dotLabel.setDoubleText(computeDotProduct(vector1Data[0],vector2Data[0]));
            crossLabel.setDoubleText(computeNorm(normalVectorData[0]));
            
            // The slider is reset to 0 because vector1Plot was just pointed back at the unrotated
            // vector1Data, so the shown angle again matches the unrotated pair.
            angle = angleBetweenVectors(vector1Data[0], vector2Data[0]);
            angleLabel.setDoubleText(angle);
            rotationSlider.setDoubleVal(0.0);
            rotationLabel.setDoubleText(0.0);
        }
    }
    
    /**
     * Computes acos of the normalized dot product. The quotient is clamped to [−1, 1] because
     * rounding can push it slightly past ±1 for parallel vectors, where Math.acos would return
     * NaN. A zero-length input gives 0/0 = NaN, which passes both comparisons untouched and yields
     * NaN.
     */
    private double angleBetweenVectors(double[] vec1, double[] vec2){
        double answer = computeDotProduct(vec1, vec2)/(computeNorm(vec1)*computeNorm(vec2));
        
        if(answer < -1.0) {
            answer = -1.0;
        }
        
        if(answer > 1.0) {
            answer = 1.0;
        }
        
        return Math.acos(answer);
    }
    
    /**
     * Turns the original vector1Data by the slider's absolute angle about the stored normal and
     * shows the result without altering vector1Data, so each drag starts from the entered vector
     * rather than accumulating. Since the axis is v1 × v2, the turned vector stays in the plane of
     * v1 and v2, so the plane plot needs no update. Does nothing until createData has run with
     * both vectors.
     */
    private void moveVector(double sliderAngle){
        // A new one-row holder each call, so the array given to vector1Plot is never vector1Data
        // itself.
        double[][] newVector = new double[1][];
        
        if(twoVectorsHaveBeenGraphed){
            // Example: v1 = (1, 0, 0) and v2 = (0, 1, 0) give axis (0, 0, 1); a slider value of
            // π/2 turns v1 to about (0, 1, 0), the angle becomes about 0, and the cross update
            // below is skipped.
            newVector[0] = rotateAboutAxis(sliderAngle,vector1Data[0], originalNormalVectorData[0]);
            rotationLabel.setDoubleText(sliderAngle);
            angle = angleBetweenVectors(newVector[0], vector2Data[0]);
            angleLabel.setDoubleText(angle);
           
            vector1Plot.setDirectionVector(newVector);
            vector1Plot.updateGeometry();
            if(crossButton.isSelected()){
                // In cross mode the normal is recomputed from the turned vector except within
                // angleTolerance of parallel or antiparallel; in dot mode only the dot label
                // changes, so each mode leaves the other mode's label at its last value.
                if(Math.abs(angle) >= angleTolerance &&
                   Math.abs(Math.PI-angle) >= angleTolerance){
                    computeCrossProductVec(newVector[0],vector2Data[0],normalVectorData[0]);
                    normalVectorPlot.setDirectionVector(normalVectorData);
                    normalVectorPlot.updateGeometry();
                    crossLabel.setDoubleText(computeNorm(normalVectorData[0]));
                }
            }
            else{
                dotLabel.setDoubleText(computeDotProduct(newVector[0], vector2Data[0]));
            }
        }
    }
    
    /**
     * Solves n·(x, y, z) = 0 for z using the stored normal n, giving the plane through the origin.
     * Example: n = (1, 2, 4) at (2, 1) gives (2 + 2)/(−4) = −1, and 1·2 + 2·1 + 4·(−1) = 0.
     * Callers must avoid n_z near zero, which createData's eps branch does.
     */
    private double planeFunc(double x, double y){
        return (originalNormalVectorData[0][0]*x+
                originalNormalVectorData[0][1]*y)/
               (-originalNormalVectorData[0][2]);
    }
    
    private double computeNorm(double[] vec){
        return Math.sqrt(vec[0]*vec[0]+vec[1]*vec[1]+vec[2]*vec[2]);
    }
    
    /**
     * Plain three-component dot product; for (1, 1, 1) and (1, 1, 0) it gives 2.
     */
    private double computeDotProduct(double[] vec_u, double[] vec_v){
        return vec_u[0]*vec_v[0]+vec_u[1]*vec_v[1]+vec_u[2]*vec_v[2];
    }
    
    /**
     * Writes u × v into the third array. Element 0 is stored before elements 1 and 2 are computed
     * from the inputs, so the output must be an array separate from both inputs. Example: (1, 0,
     * 0) × (0, 1, 0) = (0, 0, 1).
     */
    private void computeCrossProductVec(double[] vec_u, double[] vec_v, double[] crossProductVec){
        crossProductVec[0] = vec_u[1]*vec_v[2]-vec_v[1]*vec_u[2];
        crossProductVec[1] = vec_u[2]*vec_v[0]-vec_v[2]*vec_u[0];
        crossProductVec[2] = vec_u[0]*vec_v[1]-vec_v[0]*vec_u[1];
    }
    
    /**
     * Checks each selected vector's fields and, if no error has been seen so far, copies the
     * values into its data arrays and hands them to its plot. noProblems is never set back to
     * true, so an error in vector 1 also stops vectors 2 and 3 from being copied while their
     * fields are still checked. Unselected vectors are neither checked nor copied. Returns false
     * when any checked field reports an error.
     */
    public boolean isInputInfoGood(){
        boolean noProblems = true;
        
        if(vector1Box.isSelected()){
            if(vec1IField.hasError() ||
               vec1JField.hasError() ||
               vec1KField.hasError()){
                noProblems = false;
            }
          
            // Base-point fields count only when their box is checked; init hides those boxes.
            if(vec1BasePointBox.isSelected() &&
                (vec1BasePointXField.hasError() ||
                 vec1BasePointYField.hasError() ||
                 vec1BasePointZField.hasError())){
                noProblems = false;
            }

            if(noProblems){
                vector1Data[0][0] = vec1IField.getDoubleVal();
                vector1Data[0][1] = vec1JField.getDoubleVal();
                vector1Data[0][2] = vec1KField.getDoubleVal();
                
                if(vec1BasePointBox.isSelected()){
                    basePoint1Data[0][0] = vec1BasePointXField.getDoubleVal();
                    basePoint1Data[0][1] = vec1BasePointYField.getDoubleVal();
                    basePoint1Data[0][2] = vec1BasePointZField.getDoubleVal();
                }
                else{
                    // With no base point the arrow starts at the origin; these zeros overwrite any
                    // base point entered before the box was cleared.
                    basePoint1Data[0][0] = 0.0;
                    basePoint1Data[0][1] = 0.0;
                    basePoint1Data[0][2] = 0.0;
                }
                // Handing the arrays to the plot again here also points vector1Plot back at
                // vector1Data after moveVector had given it a turned copy.
                vector1Plot.setBasePoint(basePoint1Data);
                vector1Plot.setDirectionVector(vector1Data);
            }
        }
        
        if(vector2Box.isSelected()){
            if(vec2IField.hasError() ||
               vec2JField.hasError() ||
               vec2KField.hasError()){
                noProblems = false;
            }
            
            if(vec2BasePointBox.isSelected() &&
               (vec2BasePointXField.hasError() ||
               vec2BasePointYField.hasError() ||
               vec2BasePointZField.hasError())){
                noProblems = false;
            }

            // noProblems here also carries the result of vector 1's checks.
            if(noProblems){
                vector2Data[0][0] = vec2IField.getDoubleVal();
                vector2Data[0][1] = vec2JField.getDoubleVal();
                vector2Data[0][2] = vec2KField.getDoubleVal();
                
                if(vec2BasePointBox.isSelected()){
                    basePoint2Data[0][0] = vec2BasePointXField.getDoubleVal();
                    basePoint2Data[0][1] = vec2BasePointYField.getDoubleVal();
                    basePoint2Data[0][2] = vec2BasePointZField.getDoubleVal();
                }
                else{
                    basePoint2Data[0][0] = 0.0;
                    basePoint2Data[0][1] = 0.0;
                    basePoint2Data[0][2] = 0.0;
                }

                vector2Plot.setBasePoint(basePoint2Data);
                vector2Plot.setDirectionVector(vector2Data);
            }
        }

        if(vector3Box.isSelected()){
            if(vec3IField.hasError() ||
               vec3JField.hasError() ||
               vec3KField.hasError()){
                noProblems = false;
            }
            
            if(vec3BasePointBox.isSelected() &&
               (vec3BasePointXField.hasError() ||
                vec3BasePointYField.hasError() ||
                vec3BasePointZField.hasError())){
                noProblems = false;
            }

            if(noProblems){
                vector3Data[0][0] = vec3IField.getDoubleVal();
                vector3Data[0][1] = vec3JField.getDoubleVal();
                vector3Data[0][2] = vec3KField.getDoubleVal();
                
                if(vec3BasePointBox.isSelected()){
                    basePoint3Data[0][0] = vec3BasePointXField.getDoubleVal();
                    basePoint3Data[0][1] = vec3BasePointYField.getDoubleVal();
                    basePoint3Data[0][2] = vec3BasePointZField.getDoubleVal();
                }
                else{
                    basePoint3Data[0][0] = 0.0;
                    basePoint3Data[0][1] = 0.0;
                    basePoint3Data[0][2] = 0.0;
                }
                vector3Plot.setBasePoint(basePoint3Data);
                vector3Plot.setDirectionVector(vector3Data);
            }
        }

        return noProblems;
    }
    
    /**
     * Resets the background of the eighteen vector and base-point fields, six per vector, to
     * fieldBackgroundColor; no label is changed.
     */
    public void clearLabels(){
        vec1IField.setBackground(fieldBackgroundColor);
        vec1JField.setBackground(fieldBackgroundColor);
        vec1KField.setBackground(fieldBackgroundColor);
        vec1BasePointXField.setBackground(fieldBackgroundColor);
        vec1BasePointYField.setBackground(fieldBackgroundColor);
        vec1BasePointZField.setBackground(fieldBackgroundColor);
        
        vec2IField.setBackground(fieldBackgroundColor);
        vec2JField.setBackground(fieldBackgroundColor);
        vec2KField.setBackground(fieldBackgroundColor);
        vec2BasePointXField.setBackground(fieldBackgroundColor);
        vec2BasePointYField.setBackground(fieldBackgroundColor);
        vec2BasePointZField.setBackground(fieldBackgroundColor);
        
        vec3IField.setBackground(fieldBackgroundColor);
        vec3JField.setBackground(fieldBackgroundColor);
        vec3KField.setBackground(fieldBackgroundColor);
        vec3BasePointXField.setBackground(fieldBackgroundColor);
        vec3BasePointYField.setBackground(fieldBackgroundColor);
        vec3BasePointZField.setBackground(fieldBackgroundColor);
    }

    /**
     * Shows or hides the seven widgets of vector 1's base-point row: both parentheses, both commas
     * and the three coordinate fields; the checkbox itself is left as is.
     */
    private void makeVec1BasePointStuffVisible(boolean onOff){    
        vec1LeftParenthesisLabel.setVisible(onOff);
        vec1RightParenthesisLabel.setVisible(onOff);
        vec1Comma1Label.setVisible(onOff);
        vec1Comma2Label.setVisible(onOff);
        vec1BasePointXField.setVisible(onOff);
        vec1BasePointYField.setVisible(onOff);
        vec1BasePointZField.setVisible(onOff);
    }
   
    /**
     * Same as the vector 1 version, for vector 2's base-point row.
     */
    private void makeVec2BasePointStuffVisible(boolean onOff){    
        vec2LeftParenthesisLabel.setVisible(onOff);
        vec2RightParenthesisLabel.setVisible(onOff);
        vec2Comma1Label.setVisible(onOff);
        vec2Comma2Label.setVisible(onOff);
        vec2BasePointXField.setVisible(onOff);
        vec2BasePointYField.setVisible(onOff);
        vec2BasePointZField.setVisible(onOff);
    }
   
    /**
     * Same as the vector 1 version, for vector 3's base-point row.
     */
    private void makeVec3BasePointStuffVisible(boolean onOff){    
        vec3LeftParenthesisLabel.setVisible(onOff);
        vec3RightParenthesisLabel.setVisible(onOff);
        vec3Comma1Label.setVisible(onOff);
        vec3Comma2Label.setVisible(onOff);
        vec3BasePointXField.setVisible(onOff);
        vec3BasePointYField.setVisible(onOff);
        vec3BasePointZField.setVisible(onOff);
    }

    /**
     * Finishes setup after the constructor and must run once before createData, since it allocates
     * allData and the plane grids and ties each plot to its data arrays. It also switches the
     * labels to the π and θ characters, hides the base-point controls and the vector 2, vector 3
     * and computation panels to match the initial checkbox states, and derives the field color
     * from the panel's earlier background.
     */
    public void init() {
        minAngleLabel.setText("-" + piString);
        maxAngleLabel.setText(piString);
        angleLabel.setPreText(thetaString+"=");
        // A range of −π to π lets the slider turn vector 1 a full circle, either way from its
        // entered position.
        rotationSlider.setDoubleMin(-Math.PI);
        rotationSlider.setDoubleMax(Math.PI);
        rotationSlider.setDoubleVal(0.0);
        // Dot product is the selected mode at start, so only dotLabel shows.
        crossLabel.setVisible(false);

        vec1BasePointBox.setVisible(false);
        vec2BasePointBox.setVisible(false);
        vec3BasePointBox.setVisible(false);

        makeVec1BasePointStuffVisible(false);
        makeVec2BasePointStuffVisible(false);
        makeVec3BasePointStuffVisible(false);

        vec2Panel.setVisible(false);
        vec3Panel.setVisible(false);
        computationPanel.setVisible(false);

        //Set directions and base points of plots.
        vector1Plot.setDirectionVector(vector1Data);
        // The plots receive the data arrays here; isInputInfoGood later writes into the same
        // arrays and hands them over again.
        vector1Plot.setBasePoint(basePoint1Data);
        vector2Plot.setDirectionVector(vector2Data);
        vector2Plot.setBasePoint(basePoint2Data);
        vector3Plot.setDirectionVector(vector3Data);
        vector3Plot.setBasePoint(basePoint3Data);
        normalVectorPlot.setDirectionVector(normalVectorData);
        normalVectorPlot.setBasePoint(normalVectorBasePointData);

        //Init planePlot's data and set up color stuff
        planeDataX = new double[2][2];
        // The 2x2 grids give the plane exactly four corners, matching the two x points and two y
        // points set below.
        planeDataY = new double[2][2];
        planeDataZ = new double[2][2];

        planePlot.setData(planeDataX, planeDataY, planeDataZ);
        planePlot.setNumXPoints(2);
        planePlot.setNumYPoints(2);

        // A single gradient color, used below to turn gradient coloring on after initComponents
        // had set it off.
        final int numColors = 1;
        Color[] colors = new Color[numColors];
        colors[0] = new Color(204,204,204);

        planePlot.setTransparencyBlendTechnique(3);
        planePlot.setUsingGradientColoring(true);
        planePlot.setNumGradientColors(numColors);
        planePlot.setGradientColor(colors);

        // Five slots cover the most createData can add: three vectors, the normal arrow and the
        // plane.
        allData = new PlotStuff3D[5];
        hueSatBright = Color.RGBtoHSB(panelColor.getRed(), panelColor.getGreen(), panelColor.getBlue(), hueSatBright);
        // Keeps hue and saturation and lowers brightness to 95%; a background brightness of 0.8
        // becomes 0.76.
        fieldBackgroundColor = Color.getHSBColor(hueSatBright[0], hueSatBright[1], 0.95F*hueSatBright[2]);
        clearLabels();
    }

    /** Creates new form VectorPanel */
    public VectorPanel() {
        // Builds and places the widgets and plot objects only; init must be called afterwards
        // before the panel is used.
        initComponents();
    }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        // Creates the plot objects along with the Swing widgets so their colors, sizes and
        // transparency are set here; init later replaces some of these settings, such as gradient
        // coloring for the plane.
        planePlot = new com.bribefen.plotstuff3d.SurfacePlot3D();
        vector1Plot = new com.bribefen.plotstuff3d.ArrowPlot3D();
        vector2Plot = new com.bribefen.plotstuff3d.ArrowPlot3D();
        normalVectorPlot = new com.bribefen.plotstuff3d.ArrowPlot3D();
        dotCrossButtongroup = new javax.swing.ButtonGroup();
        vector3Plot = new com.bribefen.plotstuff3d.ArrowPlot3D();
        vector1Box = new javax.swing.JCheckBox();
        vec1Panel = new javax.swing.JPanel();
        vec1IField = new com.bribefen.functionfield.DoubleField();
        vec1JField = new com.bribefen.functionfield.DoubleField();
        vec1KField = new com.bribefen.functionfield.DoubleField();
        vec1KLabel = new javax.swing.JLabel();
        vec1Comma2Label = new javax.swing.JLabel();
        vec1ILabel = new javax.swing.JLabel();
        vec1JLabel = new javax.swing.JLabel();
        vec1BasePointBox = new javax.swing.JCheckBox();
        vec1NumLabel = new javax.swing.JLabel();
        vec1BasePointXField = new com.bribefen.functionfield.DoubleField();
        vec1RightParenthesisLabel = new javax.swing.JLabel();
        vec1BasePointYField = new com.bribefen.functionfield.DoubleField();
        vec1Comma1Label = new javax.swing.JLabel();
        vec1BasePointZField = new com.bribefen.functionfield.DoubleField();
        vec1LeftParenthesisLabel = new javax.swing.JLabel();
        magnitude1Label = new com.bribefen.numberlabel.NumberLabel();
        vec2Panel = new javax.swing.JPanel();
        vec2IField = new com.bribefen.functionfield.DoubleField();
        vec2JField = new com.bribefen.functionfield.DoubleField();
        vec2KField = new com.bribefen.functionfield.DoubleField();
        vec2KLabel = new javax.swing.JLabel();
        vec2Comma2Label = new javax.swing.JLabel();
        vec2ILabel = new javax.swing.JLabel();
        vec2JLabel = new javax.swing.JLabel();
        vec2BasePointBox = new javax.swing.JCheckBox();
        vec2NumLabel = new javax.swing.JLabel();
        vec2BasePointXField = new com.bribefen.functionfield.DoubleField();
        vec2RightParenthesisLabel = new javax.swing.JLabel();
        vec2BasePointYField = new com.bribefen.functionfield.DoubleField();
        vec2Comma1Label = new javax.swing.JLabel();
        vec2BasePointZField = new com.bribefen.functionfield.DoubleField();
        vec2LeftParenthesisLabel = new javax.swing.JLabel();
        magnitude2Label = new com.bribefen.numberlabel.NumberLabel();
        vector2Box = new javax.swing.JCheckBox();
        computationPanel = new javax.swing.JPanel();
        dotButton = new javax.swing.JRadioButton();
        crossButton = new javax.swing.JRadioButton();
        angleTitleLabel = new javax.swing.JLabel();
        dotLabel = new com.bribefen.numberlabel.NumberLabel();
        crossLabel = new com.bribefen.numberlabel.NumberLabel();
        rotationSlider = new com.bribefen.slider.Slider();
        rotationLabel = new com.bribefen.numberlabel.NumberLabel();
        angleBetweenLabel = new javax.swing.JLabel();
        maxAngleLabel = new javax.swing.JLabel();
        minAngleLabel = new javax.swing.JLabel();
        angleLabel = new com.bribefen.numberlabel.NumberLabel();
        vec3Panel = new javax.swing.JPanel();
        vec3IField = new com.bribefen.functionfield.DoubleField();
        vec3JField = new com.bribefen.functionfield.DoubleField();
        vec3KField = new com.bribefen.functionfield.DoubleField();
        vec3KLabel = new javax.swing.JLabel();
        vec3Comma2Label = new javax.swing.JLabel();
        vec3ILabel = new javax.swing.JLabel();
        vec3JLabel = new javax.swing.JLabel();
        vec3BasePointBox = new javax.swing.JCheckBox();
        vec3NumLabel = new javax.swing.JLabel();
        vec3BasePointXField = new com.bribefen.functionfield.DoubleField();
        vec3RightParenthesisLabel = new javax.swing.JLabel();
        vec3BasePointYField = new com.bribefen.functionfield.DoubleField();
        vec3Comma1Label = new javax.swing.JLabel();
        vec3BasePointZField = new com.bribefen.functionfield.DoubleField();
        vec3LeftParenthesisLabel = new javax.swing.JLabel();
        magnitude3Label = new com.bribefen.numberlabel.NumberLabel();
        vector3Box = new javax.swing.JCheckBox();

        planePlot.setNumGradientColors(1);
        planePlot.setPlotColor(new java.awt.Color(204, 204, 204));
        planePlot.setTransparency(0.45F);
        planePlot.setUsingGradientColoring(false);

        vector1Plot.setPlotColor(new java.awt.Color(204, 0, 0));
        vector1Plot.setPlotSize(2);
        vector1Plot.setTransparency(0.25F);

        vector2Plot.setPlotColor(java.awt.Color.blue);
        vector2Plot.setPlotSize(2);
        vector2Plot.setTransparency(0.25F);

        normalVectorPlot.setPlotColor(java.awt.Color.black);
        normalVectorPlot.setPlotSize(2);
        normalVectorPlot.setTransparency(0.0F);
        normalVectorPlot.setUsingAutomaticZooming(true);

        vector3Plot.setPlotColor(new java.awt.Color(0, 102, 51));
        vector3Plot.setTransparency(0.25F);

        setBackground(new java.awt.Color(255, 255, 255));
        // With a null layout every child is placed by the setBounds calls below, in pixels
        // relative to its container.
        setLayout(null);

        vector1Box.setFont(new java.awt.Font("Dialog", 1, 11));
        vector1Box.setForeground(new java.awt.Color(204, 0, 0));
        // Vector 1 starts checked, with 1, 1, 1 in its fields, so it is the only vector active
        // when the panel opens.
        vector1Box.setSelected(true);
        vector1Box.setText("Vector 1");
        vector1Box.setBorder(null);
        vector1Box.setFocusPainted(false);
        vector1Box.setOpaque(false);
        // Item listeners react to both checking and unchecking.
        vector1Box.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                vector1BoxItemStateChanged(evt);
            }
        });

        add(vector1Box);
        vector1Box.setBounds(0, 0, 100, 18);

        vec1Panel.setOpaque(false);
        vec1Panel.setLayout(null);

        vec1IField.setForeground(new java.awt.Color(204, 0, 0));
        vec1IField.setText("1");
        // Each input field reports gaining focus to the owner through the "focusFieldGained"
        // event.
        vec1IField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                vec1IFieldFocusGained(evt);
            }
        });

        vec1Panel.add(vec1IField);
        vec1IField.setBounds(30, 0, 50, 18);

        vec1JField.setForeground(new java.awt.Color(204, 0, 0));
        vec1JField.setText("1");
        vec1JField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                vec1JFieldFocusGained(evt);
            }
        });

        vec1Panel.add(vec1JField);
        vec1JField.setBounds(95, 0, 50, 18);

        vec1KField.setForeground(new java.awt.Color(204, 0, 0));
        vec1KField.setText("1");
        vec1KField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                vec1KFieldFocusGained(evt);
            }
        });

        vec1Panel.add(vec1KField);
        vec1KField.setBounds(160, 0, 50, 18);

        vec1KLabel.setFont(new java.awt.Font("Lucida Sans", 1, 10));
        vec1KLabel.setForeground(new java.awt.Color(204, 0, 0));
        vec1KLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        vec1KLabel.setText("k");
        vec1Panel.add(vec1KLabel);
        vec1KLabel.setBounds(210, 0, 15, 18);

        vec1Comma2Label.setFont(new java.awt.Font("Lucida Sans", 1, 10));
        vec1Comma2Label.setForeground(new java.awt.Color(204, 0, 0));
        vec1Comma2Label.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        vec1Comma2Label.setText(",");
        vec1Comma2Label.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        vec1Panel.add(vec1Comma2Label);
        vec1Comma2Label.setBounds(195, 20, 10, 18);

        vec1ILabel.setFont(new java.awt.Font("Lucida Sans", 1, 10));
        vec1ILabel.setForeground(new java.awt.Color(204, 0, 0));
        vec1ILabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        vec1ILabel.setText("i+");
        vec1Panel.add(vec1ILabel);
        vec1ILabel.setBounds(80, 0, 15, 18);

        vec1JLabel.setFont(new java.awt.Font("Lucida Sans", 1, 10));
        vec1JLabel.setForeground(new java.awt.Color(204, 0, 0));
        vec1JLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        vec1JLabel.setText("j+");
        vec1Panel.add(vec1JLabel);
        vec1JLabel.setBounds(145, 0, 15, 18);

        vec1BasePointBox.setFont(new java.awt.Font("Lucida Sans", 0, 10));
        vec1BasePointBox.setForeground(new java.awt.Color(204, 0, 0));
        vec1BasePointBox.setText("base point:");
        vec1BasePointBox.setBorder(null);
        vec1BasePointBox.setFocusPainted(false);
        vec1BasePointBox.setOpaque(false);
        vec1BasePointBox.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                vec1BasePointBoxItemStateChanged(evt);
            }
        });

        vec1Panel.add(vec1BasePointBox);
        // The base-point row sits at y = 20 under the component row: checkbox, "(", x, ",", y,
        // ",", z, ")" from left to right.
        vec1BasePointBox.setBounds(0, 20, 75, 18);

        vec1NumLabel.setFont(new java.awt.Font("Lucida Sans", 1, 10));
        vec1NumLabel.setForeground(new java.awt.Color(204, 0, 0));
        vec1NumLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        vec1NumLabel.setText("v1=");
        vec1Panel.add(vec1NumLabel);
        vec1NumLabel.setBounds(0, 0, 30, 18);

        vec1BasePointXField.setForeground(new java.awt.Color(204, 0, 0));
        vec1BasePointXField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                vec1BasePointXFieldFocusGained(evt);
            }
        });

        vec1Panel.add(vec1BasePointXField);
        vec1BasePointXField.setBounds(85, 20, 50, 18);

        vec1RightParenthesisLabel.setFont(new java.awt.Font("Lucida Sans", 1, 10));
        vec1RightParenthesisLabel.setForeground(new java.awt.Color(204, 0, 0));
        vec1RightParenthesisLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        vec1RightParenthesisLabel.setText(")");
        vec1RightParenthesisLabel.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        vec1Panel.add(vec1RightParenthesisLabel);
        vec1RightParenthesisLabel.setBounds(255, 20, 10, 18);

        vec1BasePointYField.setForeground(new java.awt.Color(204, 0, 0));
        vec1BasePointYField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                vec1BasePointYFieldFocusGained(evt);
            }
        });

        vec1Panel.add(vec1BasePointYField);
        vec1BasePointYField.setBounds(145, 20, 50, 18);

        vec1Comma1Label.setFont(new java.awt.Font("Lucida Sans", 1, 10));
        vec1Comma1Label.setForeground(new java.awt.Color(204, 0, 0));
        vec1Comma1Label.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        vec1Comma1Label.setText(",");
        vec1Comma1Label.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        vec1Panel.add(vec1Comma1Label);
        vec1Comma1Label.setBounds(135, 20, 10, 18);

        vec1BasePointZField.setForeground(new java.awt.Color(204, 0, 0));
        vec1BasePointZField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                vec1BasePointZFieldFocusGained(evt);
            }
        });

        vec1Panel.add(vec1BasePointZField);
        vec1BasePointZField.setBounds(205, 20, 50, 18);

        vec1LeftParenthesisLabel.setFont(new java.awt.Font("Lucida Sans", 1, 10));
        vec1LeftParenthesisLabel.setForeground(new java.awt.Color(204, 0, 0));
        vec1LeftParenthesisLabel.setText("(");
        vec1LeftParenthesisLabel.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        vec1Panel.add(vec1LeftParenthesisLabel);
        vec1LeftParenthesisLabel.setBounds(75, 20, 10, 18);

        magnitude1Label.setForeground(new java.awt.Color(204, 0, 0));
        magnitude1Label.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        magnitude1Label.setText("");
        magnitude1Label.setPreText("|v1|=");
        vec1Panel.add(magnitude1Label);
        magnitude1Label.setBounds(200, 20, 120, 18);

        add(vec1Panel);
        // Sections stack vertically: vector 1 at y = 0 to 60, vector 2 at 80 to 140, the
        // computation panel at 150 to 230 and vector 3 at 230 to 290.
        vec1Panel.setBounds(0, 20, 370, 40);

        vec2Panel.setOpaque(false);
        vec2Panel.setLayout(null);

        vec2IField.setForeground(java.awt.Color.blue);
        vec2IField.setText("1");
        vec2IField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                vec2IFieldFocusGained(evt);
            }
        });

        vec2Panel.add(vec2IField);
        vec2IField.setBounds(30, 0, 50, 18);

        vec2JField.setForeground(java.awt.Color.blue);
        vec2JField.setText("1");
        vec2JField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                vec2JFieldFocusGained(evt);
            }
        });

        vec2Panel.add(vec2JField);
        vec2JField.setBounds(95, 0, 50, 18);

        vec2KField.setForeground(java.awt.Color.blue);
        // With this 0, vector 2 starts as (1, 1, 0), and with vector 1 at (1, 1, 1) the default
        // normal is (−1, 1, 0), whose z is zero.
        vec2KField.setText("0");
        vec2KField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                vec2KFieldFocusGained(evt);
            }
        });

        vec2Panel.add(vec2KField);
        vec2KField.setBounds(160, 0, 50, 18);

        vec2KLabel.setFont(new java.awt.Font("Lucida Sans", 1, 10));
        vec2KLabel.setForeground(java.awt.Color.blue);
        vec2KLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        vec2KLabel.setText("k");
        vec2Panel.add(vec2KLabel);
        vec2KLabel.setBounds(210, 0, 15, 18);

        vec2Comma2Label.setFont(new java.awt.Font("Lucida Sans", 1, 10));
        vec2Comma2Label.setForeground(java.awt.Color.blue);
        vec2Comma2Label.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        vec2Comma2Label.setText(",");
        vec2Comma2Label.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        vec2Panel.add(vec2Comma2Label);
        vec2Comma2Label.setBounds(195, 20, 10, 18);

        vec2ILabel.setFont(new java.awt.Font("Lucida Sans", 1, 10));
        vec2ILabel.setForeground(java.awt.Color.blue);
        vec2ILabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        vec2ILabel.setText("i+");
        vec2Panel.add(vec2ILabel);
        vec2ILabel.setBounds(80, 0, 15, 18);

        vec2JLabel.setFont(new java.awt.Font("Lucida Sans", 1, 10));
        vec2JLabel.setForeground(java.awt.Color.blue);
        vec2JLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        vec2JLabel.setText("j+");
        vec2Panel.add(vec2JLabel);
        vec2JLabel.setBounds(145, 0, 15, 18);

        vec2BasePointBox.setFont(new java.awt.Font("Lucida Sans", 0, 10));
        vec2BasePointBox.setForeground(java.awt.Color.blue);
        vec2BasePointBox.setText("base point:");
        vec2BasePointBox.setBorder(null);
        vec2BasePointBox.setFocusPainted(false);
        vec2BasePointBox.setOpaque(false);
        vec2BasePointBox.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                vec2BasePointBoxItemStateChanged(evt);
            }
        });

        vec2Panel.add(vec2BasePointBox);
        vec2BasePointBox.setBounds(0, 20, 75, 18);

        vec2NumLabel.setFont(new java.awt.Font("Lucida Sans", 1, 10));
        vec2NumLabel.setForeground(java.awt.Color.blue);
        vec2NumLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        vec2NumLabel.setText("v2=");
        vec2Panel.add(vec2NumLabel);
        vec2NumLabel.setBounds(0, 0, 30, 18);

        vec2BasePointXField.setForeground(java.awt.Color.blue);
        vec2BasePointXField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                vec2BasePointXFieldFocusGained(evt);
            }
        });

        vec2Panel.add(vec2BasePointXField);
        vec2BasePointXField.setBounds(85, 20, 50, 18);

        vec2RightParenthesisLabel.setFont(new java.awt.Font("Lucida Sans", 1, 10));
        vec2RightParenthesisLabel.setForeground(java.awt.Color.blue);
        vec2RightParenthesisLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        vec2RightParenthesisLabel.setText(")");
        vec2RightParenthesisLabel.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        vec2Panel.add(vec2RightParenthesisLabel);
        vec2RightParenthesisLabel.setBounds(255, 20, 10, 18);

        vec2BasePointYField.setForeground(java.awt.Color.blue);
        vec2BasePointYField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                vec2BasePointYFieldFocusGained(evt);
            }
        });

        vec2Panel.add(vec2BasePointYField);
        vec2BasePointYField.setBounds(145, 20, 50, 18);

        vec2Comma1Label.setFont(new java.awt.Font("Lucida Sans", 1, 10));
        vec2Comma1Label.setForeground(java.awt.Color.blue);
        vec2Comma1Label.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        vec2Comma1Label.setText(",");
        vec2Comma1Label.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        vec2Panel.add(vec2Comma1Label);
        vec2Comma1Label.setBounds(135, 20, 10, 18);

        vec2BasePointZField.setForeground(java.awt.Color.blue);
        vec2BasePointZField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                vec2BasePointZFieldFocusGained(evt);
            }
        });

        vec2Panel.add(vec2BasePointZField);
        vec2BasePointZField.setBounds(205, 20, 50, 18);

        vec2LeftParenthesisLabel.setFont(new java.awt.Font("Lucida Sans", 1, 10));
        vec2LeftParenthesisLabel.setForeground(java.awt.Color.blue);
        vec2LeftParenthesisLabel.setText("(");
        vec2LeftParenthesisLabel.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        vec2Panel.add(vec2LeftParenthesisLabel);
        vec2LeftParenthesisLabel.setBounds(75, 20, 10, 18);

        magnitude2Label.setForeground(java.awt.Color.blue);
        magnitude2Label.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        magnitude2Label.setText("");
        magnitude2Label.setPreText("|v2|=");
        vec2Panel.add(magnitude2Label);
        magnitude2Label.setBounds(200, 20, 120, 18);

        add(vec2Panel);
        vec2Panel.setBounds(0, 100, 370, 40);

        vector2Box.setFont(new java.awt.Font("Dialog", 1, 11));
        vector2Box.setForeground(java.awt.Color.blue);
        vector2Box.setText("Vector 2");
        vector2Box.setBorder(null);
        vector2Box.setFocusPainted(false);
        vector2Box.setOpaque(false);
        vector2Box.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                vector2BoxItemStateChanged(evt);
            }
        });

        add(vector2Box);
        vector2Box.setBounds(0, 80, 100, 18);

        computationPanel.setOpaque(false);
        computationPanel.setLayout(null);

        // The group makes dot and cross exclusive; selecting one deselects the other and fires
        // both buttons' item listeners.
        dotCrossButtongroup.add(dotButton);
        dotButton.setFont(new java.awt.Font("Lucida Sans", 0, 10));
        dotButton.setSelected(true);
        dotButton.setText("Dot product");
        dotButton.setOpaque(false);
        dotButton.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                dotButtonItemStateChanged(evt);
            }
        });

        computationPanel.add(dotButton);
        dotButton.setBounds(0, 0, 90, 18);

        dotCrossButtongroup.add(crossButton);
        crossButton.setFont(new java.awt.Font("Lucida Sans", 0, 10));
        crossButton.setText("Cross product");
        crossButton.setOpaque(false);
        crossButton.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                crossButtonItemStateChanged(evt);
            }
        });

        computationPanel.add(crossButton);
        crossButton.setBounds(90, 0, 92, 18);

        angleTitleLabel.setFont(new java.awt.Font("Lucida Sans", 0, 10));
        angleTitleLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        angleTitleLabel.setText("Rotate vector");
        computationPanel.add(angleTitleLabel);
        angleTitleLabel.setBounds(60, 20, 70, 18);

        dotLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        dotLabel.setText("");
        dotLabel.setPreText("v1*v2=");
        computationPanel.add(dotLabel);
        dotLabel.setBounds(200, 0, 120, 18);

        crossLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        crossLabel.setText("");
        crossLabel.setPreText("|v1xv2|=");
        computationPanel.add(crossLabel);
        // Shares dotLabel's bounds; crossButtonItemStateChanged keeps exactly one of the two
        // visible.
        crossLabel.setBounds(200, 0, 120, 18);

        rotationSlider.setDoubleVal(0.0);
        // Only drags reach moveVector; the key handlers bound below have empty bodies, and
        // entering the slider just requests focus.
        rotationSlider.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                rotationSliderMouseEntered(evt);
            }
        });
        rotationSlider.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyTyped(java.awt.event.KeyEvent evt) {
                rotationSliderKeyTyped(evt);
            }
            public void keyPressed(java.awt.event.KeyEvent evt) {
                rotationSliderKeyPressed(evt);
            }
        });
        rotationSlider.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
            public void mouseDragged(java.awt.event.MouseEvent evt) {
                rotationSliderMouseDragged(evt);
            }
        });

        computationPanel.add(rotationSlider);
        rotationSlider.setBounds(25, 40, 140, 18);

        rotationLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        rotationLabel.setText("");
        computationPanel.add(rotationLabel);
        rotationLabel.setBounds(30, 60, 120, 18);

        angleBetweenLabel.setFont(new java.awt.Font("Lucida Sans", 0, 10));
        angleBetweenLabel.setText("Angle between v1 and v2:");
        computationPanel.add(angleBetweenLabel);
        angleBetweenLabel.setBounds(200, 40, 125, 18);

        maxAngleLabel.setFont(new java.awt.Font("Lucida Sans", 0, 10));
        maxAngleLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        // Placeholder text that init replaces with the π character, as it does for the minimum
        // label.
        maxAngleLabel.setText("pi");
        computationPanel.add(maxAngleLabel);
        maxAngleLabel.setBounds(165, 40, 9, 18);

        minAngleLabel.setFont(new java.awt.Font("Lucida Sans", 0, 10));
        minAngleLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        minAngleLabel.setText("-pi");
        computationPanel.add(minAngleLabel);
        minAngleLabel.setBounds(5, 40, 15, 18);

        angleLabel.setText("");
        angleLabel.setPreText("theta=");
        computationPanel.add(angleLabel);
        angleLabel.setBounds(200, 60, 125, 18);

        add(computationPanel);
        computationPanel.setBounds(0, 150, 370, 80);

        vec3Panel.setOpaque(false);
        vec3Panel.setLayout(null);

        // Vector 3's fields start empty, unlike those of vectors 1 and 2.
        vec3IField.setForeground(new java.awt.Color(0, 102, 51));
        vec3IField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                vec3IFieldFocusGained(evt);
            }
        });

        vec3Panel.add(vec3IField);
        vec3IField.setBounds(30, 0, 50, 18);

        vec3JField.setForeground(new java.awt.Color(0, 102, 51));
        vec3JField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                vec3JFieldFocusGained(evt);
            }
        });

        vec3Panel.add(vec3JField);
        vec3JField.setBounds(95, 0, 50, 18);

        vec3KField.setForeground(new java.awt.Color(0, 102, 51));
        vec3KField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                vec3KFieldFocusGained(evt);
            }
        });

        vec3Panel.add(vec3KField);
        vec3KField.setBounds(160, 0, 50, 18);

        vec3KLabel.setFont(new java.awt.Font("Lucida Sans", 1, 10));
        vec3KLabel.setForeground(new java.awt.Color(0, 102, 51));
        vec3KLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        vec3KLabel.setText("k");
        vec3Panel.add(vec3KLabel);
        vec3KLabel.setBounds(210, 0, 15, 18);

        vec3Comma2Label.setFont(new java.awt.Font("Lucida Sans", 1, 10));
        vec3Comma2Label.setForeground(new java.awt.Color(0, 102, 51));
        vec3Comma2Label.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        vec3Comma2Label.setText(",");
        vec3Comma2Label.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        vec3Panel.add(vec3Comma2Label);
        vec3Comma2Label.setBounds(195, 20, 10, 18);

        vec3ILabel.setFont(new java.awt.Font("Lucida Sans", 1, 10));
        vec3ILabel.setForeground(new java.awt.Color(0, 102, 51));
        vec3ILabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        vec3ILabel.setText("i+");
        vec3Panel.add(vec3ILabel);
        vec3ILabel.setBounds(80, 0, 15, 18);

        vec3JLabel.setFont(new java.awt.Font("Lucida Sans", 1, 10));
        vec3JLabel.setForeground(new java.awt.Color(0, 102, 51));
        vec3JLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        vec3JLabel.setText("j+");
        vec3Panel.add(vec3JLabel);
        vec3JLabel.setBounds(145, 0, 15, 18);

        vec3BasePointBox.setFont(new java.awt.Font("Lucida Sans", 0, 10));
        vec3BasePointBox.setForeground(new java.awt.Color(0, 102, 51));
        vec3BasePointBox.setText("base point:");
        vec3BasePointBox.setBorder(null);
        vec3BasePointBox.setFocusPainted(false);
        vec3BasePointBox.setOpaque(false);
        vec3BasePointBox.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                vec3BasePointBoxItemStateChanged(evt);
            }
        });

        vec3Panel.add(vec3BasePointBox);
        vec3BasePointBox.setBounds(0, 20, 75, 18);

        vec3NumLabel.setFont(new java.awt.Font("Lucida Sans", 1, 10));
        vec3NumLabel.setForeground(new java.awt.Color(0, 102, 51));
        vec3NumLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        vec3NumLabel.setText("v3=");
        vec3Panel.add(vec3NumLabel);
        vec3NumLabel.setBounds(0, 0, 30, 18);

        vec3BasePointXField.setForeground(new java.awt.Color(0, 102, 51));
        vec3BasePointXField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                vec3BasePointXFieldFocusGained(evt);
            }
        });

        vec3Panel.add(vec3BasePointXField);
        vec3BasePointXField.setBounds(85, 20, 50, 18);

        vec3RightParenthesisLabel.setFont(new java.awt.Font("Lucida Sans", 1, 10));
        vec3RightParenthesisLabel.setForeground(new java.awt.Color(0, 102, 51));
        vec3RightParenthesisLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        vec3RightParenthesisLabel.setText(")");
        vec3RightParenthesisLabel.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        vec3Panel.add(vec3RightParenthesisLabel);
        vec3RightParenthesisLabel.setBounds(255, 20, 10, 18);

        vec3BasePointYField.setForeground(new java.awt.Color(0, 102, 51));
        vec3BasePointYField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                vec3BasePointYFieldFocusGained(evt);
            }
        });

        vec3Panel.add(vec3BasePointYField);
        vec3BasePointYField.setBounds(145, 20, 50, 18);

        vec3Comma1Label.setFont(new java.awt.Font("Lucida Sans", 1, 10));
        vec3Comma1Label.setForeground(new java.awt.Color(0, 102, 51));
        vec3Comma1Label.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        vec3Comma1Label.setText(",");
        vec3Comma1Label.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        vec3Panel.add(vec3Comma1Label);
        vec3Comma1Label.setBounds(135, 20, 10, 18);

        vec3BasePointZField.setForeground(new java.awt.Color(0, 102, 51));
        vec3BasePointZField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                vec3BasePointZFieldFocusGained(evt);
            }
        });

        vec3Panel.add(vec3BasePointZField);
        vec3BasePointZField.setBounds(205, 20, 50, 18);

        vec3LeftParenthesisLabel.setFont(new java.awt.Font("Lucida Sans", 1, 10));
        vec3LeftParenthesisLabel.setForeground(new java.awt.Color(0, 102, 51));
        vec3LeftParenthesisLabel.setText("(");
        vec3LeftParenthesisLabel.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        vec3Panel.add(vec3LeftParenthesisLabel);
        vec3LeftParenthesisLabel.setBounds(75, 20, 10, 18);

        magnitude3Label.setForeground(new java.awt.Color(0, 102, 51));
        magnitude3Label.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        magnitude3Label.setText("");
        magnitude3Label.setPreText("|v3|=");
        vec3Panel.add(magnitude3Label);
        magnitude3Label.setBounds(200, 20, 120, 18);

        add(vec3Panel);
        vec3Panel.setBounds(0, 250, 370, 40);

        vector3Box.setFont(new java.awt.Font("Dialog", 1, 11));
        vector3Box.setForeground(new java.awt.Color(0, 102, 51));
        vector3Box.setText("Vector 3");
        vector3Box.setBorder(null);
        vector3Box.setFocusPainted(false);
        vector3Box.setOpaque(false);
        vector3Box.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                vector3BoxItemStateChanged(evt);
            }
        });

        add(vector3Box);
        vector3Box.setBounds(0, 230, 100, 18);

    }//GEN-END:initComponents

/**
 * Shows vector 1's input panel and shows the computation panel only when vector 2's panel is
 * visible too. Unchecking hides both and clears twoVectorsHaveBeenGraphed, so slider drags stop
 * until createData runs again with both vectors; no plots are rebuilt here.
 */
private void vector1BoxItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_vector1BoxItemStateChanged
    
    if(vector1Box.isSelected()){
        vec1Panel.setVisible(true);
        if(vec2Panel.isVisible()){
            computationPanel.setVisible(true);
        }
    }
    else{
        vec1Panel.setVisible(false);
        computationPanel.setVisible(false);
        twoVectorsHaveBeenGraphed = false;
    }   
}//GEN-LAST:event_vector1BoxItemStateChanged

private void vec1IFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_vec1IFieldFocusGained
    // Passes the focused field itself as the new value; with a null old value the event is never
    // dropped as unchanged.
    propertyChangeSupport.firePropertyChange("focusFieldGained" ,null, evt.getComponent());
   
}//GEN-LAST:event_vec1IFieldFocusGained

private void vec1JFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_vec1JFieldFocusGained
    propertyChangeSupport.firePropertyChange("focusFieldGained" ,null, evt.getComponent());
}//GEN-LAST:event_vec1JFieldFocusGained

private void vec1KFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_vec1KFieldFocusGained
    propertyChangeSupport.firePropertyChange("focusFieldGained" ,null, evt.getComponent());
}//GEN-LAST:event_vec1KFieldFocusGained

/**
 * Shows the base-point row only while the box is checked.
 */
private void vec1BasePointBoxItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_vec1BasePointBoxItemStateChanged
    if(vec1BasePointBox.isSelected()){
        makeVec1BasePointStuffVisible(true);
    }
    else{
        makeVec1BasePointStuffVisible(false);
    }
}//GEN-LAST:event_vec1BasePointBoxItemStateChanged

private void vec1BasePointXFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_vec1BasePointXFieldFocusGained
    propertyChangeSupport.firePropertyChange("focusFieldGained" ,null, evt.getComponent());
}//GEN-LAST:event_vec1BasePointXFieldFocusGained

private void vec1BasePointYFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_vec1BasePointYFieldFocusGained
    propertyChangeSupport.firePropertyChange("focusFieldGained" ,null, evt.getComponent());
}//GEN-LAST:event_vec1BasePointYFieldFocusGained

private void vec1BasePointZFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_vec1BasePointZFieldFocusGained
    propertyChangeSupport.firePropertyChange("focusFieldGained" ,null, evt.getComponent());
}//GEN-LAST:event_vec1BasePointZFieldFocusGained

private void vec2IFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_vec2IFieldFocusGained
    propertyChangeSupport.firePropertyChange("focusFieldGained" ,null, evt.getComponent());
}//GEN-LAST:event_vec2IFieldFocusGained

private void vec2JFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_vec2JFieldFocusGained
    propertyChangeSupport.firePropertyChange("focusFieldGained" ,null, evt.getComponent());
}//GEN-LAST:event_vec2JFieldFocusGained

private void vec2KFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_vec2KFieldFocusGained
    propertyChangeSupport.firePropertyChange("focusFieldGained" ,null, evt.getComponent());
}//GEN-LAST:event_vec2KFieldFocusGained

private void vec2BasePointBoxItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_vec2BasePointBoxItemStateChanged
    if(vec2BasePointBox.isSelected()){
        makeVec2BasePointStuffVisible(true);
    }
    else{
        makeVec2BasePointStuffVisible(false);
    }
}//GEN-LAST:event_vec2BasePointBoxItemStateChanged

private void vec2BasePointXFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_vec2BasePointXFieldFocusGained
    propertyChangeSupport.firePropertyChange("focusFieldGained" ,null, evt.getComponent());
}//GEN-LAST:event_vec2BasePointXFieldFocusGained

private void vec2BasePointYFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_vec2BasePointYFieldFocusGained
    propertyChangeSupport.firePropertyChange("focusFieldGained" ,null, evt.getComponent());
}//GEN-LAST:event_vec2BasePointYFieldFocusGained

private void vec2BasePointZFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_vec2BasePointZFieldFocusGained
    propertyChangeSupport.firePropertyChange("focusFieldGained" ,null, evt.getComponent());
}//GEN-LAST:event_vec2BasePointZFieldFocusGained

/**
 * Mirror of the vector 1 handler with the roles of the two panels swapped.
 */
private void vector2BoxItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_vector2BoxItemStateChanged
    if(vector2Box.isSelected()){
        vec2Panel.setVisible(true);
        if(vec1Panel.isVisible()){
            computationPanel.setVisible(true);
        }
    }
    else{
        vec2Panel.setVisible(false);
        computationPanel.setVisible(false);
        twoVectorsHaveBeenGraphed = false;
    }
}//GEN-LAST:event_vector2BoxItemStateChanged

private void vec3IFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_vec3IFieldFocusGained
    propertyChangeSupport.firePropertyChange("focusFieldGained" ,null, evt.getComponent());
}//GEN-LAST:event_vec3IFieldFocusGained

private void vec3JFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_vec3JFieldFocusGained
    propertyChangeSupport.firePropertyChange("focusFieldGained" ,null, evt.getComponent());
}//GEN-LAST:event_vec3JFieldFocusGained

private void vec3KFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_vec3KFieldFocusGained
    propertyChangeSupport.firePropertyChange("focusFieldGained" ,null, evt.getComponent());
}//GEN-LAST:event_vec3KFieldFocusGained

private void vec3BasePointBoxItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_vec3BasePointBoxItemStateChanged
    if(vec3BasePointBox.isSelected()){
        makeVec3BasePointStuffVisible(true);
    }
    else{
        makeVec3BasePointStuffVisible(false);
    }
}//GEN-LAST:event_vec3BasePointBoxItemStateChanged

private void vec3BasePointXFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_vec3BasePointXFieldFocusGained
    propertyChangeSupport.firePropertyChange("focusFieldGained" ,null, evt.getComponent());
}//GEN-LAST:event_vec3BasePointXFieldFocusGained

private void vec3BasePointYFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_vec3BasePointYFieldFocusGained
    propertyChangeSupport.firePropertyChange("focusFieldGained" ,null, evt.getComponent());
}//GEN-LAST:event_vec3BasePointYFieldFocusGained

private void vec3BasePointZFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_vec3BasePointZFieldFocusGained
    propertyChangeSupport.firePropertyChange("focusFieldGained" ,null, evt.getComponent());
}//GEN-LAST:event_vec3BasePointZFieldFocusGained

/**
 * Toggles only vector 3's panel; vector 3 plays no part in the computation panel.
 */
private void vector3BoxItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_vector3BoxItemStateChanged
    if(vector3Box.isSelected()){
        vec3Panel.setVisible(true);
    }
    else{
        vec3Panel.setVisible(false);
    }
}//GEN-LAST:event_vector3BoxItemStateChanged

private void rotationSliderMouseDragged(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_rotationSliderMouseDragged
    // Hands the slider's value for this drag event, between −π and π, to moveVector as an absolute
    // angle.
    moveVector(rotationSlider.getDoubleVal(evt));
}//GEN-LAST:event_rotationSliderMouseDragged

private void rotationSliderKeyTyped(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_rotationSliderKeyTyped
    
}//GEN-LAST:event_rotationSliderKeyTyped

private void rotationSliderKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_rotationSliderKeyPressed
    
}//GEN-LAST:event_rotationSliderKeyPressed

private void rotationSliderMouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_rotationSliderMouseEntered
    // Hovering over the slider asks for keyboard focus; the result is kept in componentIsFocused.
    componentIsFocused = rotationSlider.requestFocusInWindow();
}//GEN-LAST:event_rotationSliderMouseEntered

/**
 * Empty because choosing dot deselects the cross button, which runs crossButtonItemStateChanged's
 * else branch.
 */
private void dotButtonItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_dotButtonItemStateChanged
}//GEN-LAST:event_dotButtonItemStateChanged

/**
 * Swaps which result label shows and blanks it until the next computation. When a pair has been
 * graphed it fires "createData" so a listener can rebuild the plots, where createData adds the
 * normal arrow only in cross mode. The group changes the cross button on every switch, so this
 * runs in both directions.
 */
private void crossButtonItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_crossButtonItemStateChanged
    if(crossButton.isSelected()){
        crossLabel.setText("");
        crossLabel.setVisible(true);
        dotLabel.setVisible(false);
    }
    else{
        dotLabel.setText("");
        crossLabel.setVisible(false);
        dotLabel.setVisible(true);
    }
    if(twoVectorsHaveBeenGraphed){
        propertyChangeSupport.firePropertyChange("createData" ,null, evt.getSource());
    }
}//GEN-LAST:event_crossButtonItemStateChanged

    //Rotates the vector by theta about the given axis using the axis-angle rotation matrix.
    private double[] rotateAboutAxis(double theta, double[] vectorToBeRotated, double[] rotationAxis) {
        
        // Builds the axis-angle rotation matrix after normalizing the axis, then multiplies it by
        // the vector; the input array is not changed and a new array is returned. A zero-length
        // axis, as when vectors 1 and 2 are parallel, makes each axis component 0/0 = NaN.
        // Example: axis (0, 0, 2) normalizes to (0, 0, 1); at θ = π/2, m01 = −1 and m10 = 1, so
        // (1, 0, 0) goes to about (0, 1, 0).
        double[] result = new double[3];

        c = Math.cos(theta);
        s = Math.sin(theta);
        magnitude = Math.sqrt(rotationAxis[0]*rotationAxis[0] +
                              rotationAxis[1]*rotationAxis[1] +
                              rotationAxis[2]*rotationAxis[2]);

        axis.x = rotationAxis[0]/magnitude;
        axis.y = rotationAxis[1]/magnitude;
        axis.z = rotationAxis[2]/magnitude;

        vector.x = vectorToBeRotated[0];
        vector.y = vectorToBeRotated[1];
        vector.z = vectorToBeRotated[2];
        
        rotA.m00 = c+(1-c)*(axis.x*axis.x);
        rotA.m01 = (1-c)*axis.x*axis.y - s*axis.z;
        rotA.m02 = (1-c)*axis.x*axis.z + s*axis.y;
        rotA.m10 = (1-c)*axis.x*axis.y + s*axis.z;
        rotA.m11 = c+(1-c)*(axis.y*axis.y);
        rotA.m12 = (1-c)*axis.y*axis.z - s*axis.x;
        rotA.m20 = (1-c)*axis.x*axis.z - s*axis.y;
        rotA.m21 = (1-c)*axis.y*axis.z + s*axis.x;
        rotA.m22 = c+(1-c)*(axis.z*axis.z);
        
        result[0] = rotA.m00 * vector.x + rotA.m01 * vector.y + rotA.m02 * vector.z;
        result[1] = rotA.m10 * vector.x + rotA.m11 * vector.y + rotA.m12 * vector.z;
        result[2] = rotA.m20 * vector.x + rotA.m21 * vector.y + rotA.m22 * vector.z;

        return result;
    }
    
    /**
     * Turns a copy of the input through a chain of planar rotations and returns the copy, leaving
     * the input unchanged. θ is the angle between the stored normal and +x, and φ the angle
     * between the normal and ±z, the sign matching the normal's z so φ is at most π/2 for a
     * nonzero normal. It applies xy by θ, xz by φ, xy by angle, then undoes the first two in
     * reverse order with negated angles.
     */
    private double[] rotate(double angle, double[] vectorToBeRotated){
        double thetaNormalVec = 0.0;
        double phiNormalVec = 0.0;
        final double[] vec = {vectorToBeRotated[0], vectorToBeRotated[1], vectorToBeRotated[2]};
        
        thetaNormalVec = angleBetweenVectors(originalNormalVectorData[0], xAxisVector);
        
        // Rewrites the shared zAxisVector field in place.
        if(originalNormalVectorData[0][2] >= 0.0){
            zAxisVector[2] = 1.0;
        }
        else{
            zAxisVector[2] = -1.0;
        }
        
        phiNormalVec = angleBetweenVectors(originalNormalVectorData[0], zAxisVector);

        rotateXY(thetaNormalVec, vec);
        rotateXZ(phiNormalVec, vec);
        rotateXY(angle, vec);

        rotateXZ(-phiNormalVec, vec);
        rotateXY(-thetaNormalVec, vec);

        return vec;
    }

    /**
     * Clears only the graphed flag, so slider drags are ignored until createData runs again; data
     * arrays, plots and allData keep their contents.
     */
    public void clearAll(){
        twoVectorsHaveBeenGraphed = false;
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private com.bribefen.numberlabel.NumberLabel angleLabel;
    private javax.swing.JLabel angleBetweenLabel;
    private javax.swing.JLabel angleTitleLabel;
    private javax.swing.JPanel computationPanel;
    private javax.swing.JRadioButton crossButton;
    private com.bribefen.numberlabel.NumberLabel crossLabel;
    private javax.swing.JRadioButton dotButton;
    private javax.swing.ButtonGroup dotCrossButtongroup;
    private com.bribefen.numberlabel.NumberLabel dotLabel;
    private com.bribefen.numberlabel.NumberLabel magnitude1Label;
    private com.bribefen.numberlabel.NumberLabel magnitude2Label;
    private com.bribefen.numberlabel.NumberLabel magnitude3Label;
    private javax.swing.JLabel maxAngleLabel;
    private javax.swing.JLabel minAngleLabel;
    /**
     * Plot objects created in initComponents; createData lists the active ones in allData.
     */
    private com.bribefen.plotstuff3d.ArrowPlot3D normalVectorPlot;
    private com.bribefen.plotstuff3d.SurfacePlot3D planePlot;
    private com.bribefen.numberlabel.NumberLabel rotationLabel;
    private com.bribefen.slider.Slider rotationSlider;
    private javax.swing.JCheckBox vec1BasePointBox;
    private com.bribefen.functionfield.DoubleField vec1BasePointXField;
    private com.bribefen.functionfield.DoubleField vec1BasePointYField;
    private com.bribefen.functionfield.DoubleField vec1BasePointZField;
    private javax.swing.JLabel vec1Comma1Label;
    private javax.swing.JLabel vec1Comma2Label;
    private com.bribefen.functionfield.DoubleField vec1IField;
    private javax.swing.JLabel vec1ILabel;
    private com.bribefen.functionfield.DoubleField vec1JField;
    private javax.swing.JLabel vec1JLabel;
    private com.bribefen.functionfield.DoubleField vec1KField;
    private javax.swing.JLabel vec1KLabel;
    private javax.swing.JLabel vec1LeftParenthesisLabel;
    private javax.swing.JLabel vec1NumLabel;
    private javax.swing.JPanel vec1Panel;
    private javax.swing.JLabel vec1RightParenthesisLabel;
    private javax.swing.JCheckBox vec2BasePointBox;
    private com.bribefen.functionfield.DoubleField vec2BasePointXField;
    private com.bribefen.functionfield.DoubleField vec2BasePointYField;
    private com.bribefen.functionfield.DoubleField vec2BasePointZField;
    private javax.swing.JLabel vec2Comma1Label;
    private javax.swing.JLabel vec2Comma2Label;
    private com.bribefen.functionfield.DoubleField vec2IField;
    private javax.swing.JLabel vec2ILabel;
    private com.bribefen.functionfield.DoubleField vec2JField;
    private javax.swing.JLabel vec2JLabel;
    private com.bribefen.functionfield.DoubleField vec2KField;
    private javax.swing.JLabel vec2KLabel;
    private javax.swing.JLabel vec2LeftParenthesisLabel;
    private javax.swing.JLabel vec2NumLabel;
    private javax.swing.JPanel vec2Panel;
    private javax.swing.JLabel vec2RightParenthesisLabel;
    private javax.swing.JCheckBox vec3BasePointBox;
    private com.bribefen.functionfield.DoubleField vec3BasePointXField;
    private com.bribefen.functionfield.DoubleField vec3BasePointYField;
    private com.bribefen.functionfield.DoubleField vec3BasePointZField;
    private javax.swing.JLabel vec3Comma1Label;
    private javax.swing.JLabel vec3Comma2Label;
    private com.bribefen.functionfield.DoubleField vec3IField;
    private javax.swing.JLabel vec3ILabel;
    private com.bribefen.functionfield.DoubleField vec3JField;
    private javax.swing.JLabel vec3JLabel;
    private com.bribefen.functionfield.DoubleField vec3KField;
    private javax.swing.JLabel vec3KLabel;
    private javax.swing.JLabel vec3LeftParenthesisLabel;
    private javax.swing.JLabel vec3NumLabel;
    private javax.swing.JPanel vec3Panel;
    private javax.swing.JLabel vec3RightParenthesisLabel;
    private javax.swing.JCheckBox vector1Box;
    private com.bribefen.plotstuff3d.ArrowPlot3D vector1Plot;
    private javax.swing.JCheckBox vector2Box;
    private com.bribefen.plotstuff3d.ArrowPlot3D vector2Plot;
    private javax.swing.JCheckBox vector3Box;
    private com.bribefen.plotstuff3d.ArrowPlot3D vector3Plot;
    // End of variables declaration//GEN-END:variables
    
}
