package com.bribefen.calctool3;

import com.bribefen.functionfield.DoubleField;
import com.bribefen.functionfield.FunctionField;
import com.bribefen.functionfield.IntField;
import com.bribefen.functionparser.FunctionParser;
import com.bribefen.grapher3d.Grapher3D;
import com.bribefen.integrator.AdaptiveSimpson;
import com.bribefen.integrator.Integrator;
import com.bribefen.multiodesolver.MultiODESolver;
import com.bribefen.multiodesolver.RungeKutta4;
import com.bribefen.myclasses.MachineEpsilon;
import com.bribefen.numberlabel.NumberLabel;
import com.bribefen.plotstuff3d.ArrowPlot3D;
import com.bribefen.plotstuff3d.CurvePlot3D;
import com.bribefen.plotstuff3d.PlotStuff3D;
import com.bribefen.plotstuff3d.PointPlot3D;
import com.bribefen.plotstuff3d.SurfacePlot3D;
import com.bribefen.plotstuff3d.TwistedBoxPlot3D;
import com.bribefen.slider.Slider;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.BorderFactory;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;

public class VectorFieldPanel extends javax.swing.JPanel implements Runnable
{
// graphical variables
    
    // color variables
    protected Color panelColor = this.getBackground();
    protected float hueSatBright[] = new float[3];
    protected Color fieldBackgroundColor=null;

    
   
// function variables
    protected String variables[] = {"x", "y", "z"};

// boolean variables
    protected boolean surfHasBeenGraphed = false;
    protected boolean pathHasBeenGraphed = false;
    protected boolean boxHasBeenGraphed = false;

    
// grid points on each axis in grid
    
    protected int numXGridPoints = 6;
    protected int numYGridPoints = 6;
    protected int numZGridPoints = 6;
    /**
     * The new* counts are read from the grid fields, so that isInputInfoGood() reallocates arrays
     * only when a grid count changes.
     */
    protected int newNumXGridPoints = numXGridPoints;
    protected int newNumYGridPoints = numYGridPoints;
    protected int newNumZGridPoints = numZGridPoints;
    
    protected double basePoint[][] = null;
    protected double directionVector[][] = null;
    protected double vectorScalingFactor = 1.0;
    /**
     * This holds the squared length while createData() scans the grid, and the true length only
     * after the square root is taken.
     */
    protected double maxVectorLength = 0.0;
    /**
     * This is the share of the widest grid spacing that the longest arrow may fill.
     */
    protected double gapPercentage = 0.75;
    
    protected FunctionParser xParser = null;
    protected FunctionParser yParser = null;
    protected FunctionParser zParser = null;
    protected FunctionParser tempParser = null;
  
    protected double curlDirectionVector[][] = null;
    String curlI = "";
    String curlJ = "";
    String curlK = "";
    
    /**
     * This sets the size of the curve arrays allocated in init(), so it must not change
     * afterwards.
     */
    protected int numCurvePoints = 301;
    protected double tBasePoint = 0.0;
    protected double tMin = 0.0;
    protected double tMax = 0.0;
    protected FunctionParser curveIParser = null;
    protected FunctionParser curveJParser = null;
    protected FunctionParser curveKParser = null;
    protected double paramCurveX[] = null;
    protected double paramCurveY[] = null;
    protected double paramCurveZ[] = null;
    
    /**
     * The integrator set up in init() integrates this work function.
     */
    protected WorkFunc workFunc = null;
    protected Integrator integrator = null;
    
    protected double boxX[][] = null;
    protected double boxY[][] = null;
    protected double boxZ[][] = null;
    protected double boxWidth = 0.0;
    protected double boxCenterX = 0.0;
    protected double boxCenterY = 0.0;
    protected double boxCenterZ = 0.0;
    
    protected OdeFunc odeFunc = null;
    protected MultiODESolver solver = null;
    protected Thread animatorThread = null;
    /**
     * The animator loop runs while this is true; clearing it ends the loop after the current pass.
     */
    protected boolean started = false;
    /**
     * This is the default solver step, used until the step size field is read.
     */
    protected double stepSize = 0.1;
    protected double solverT = 0.0;
    /**
     * This buffer is refilled for each corner before it is passed to the solver as the start
     * point.
     */
    protected double solverY[] = new double[3];
    /**
     * This is the sleep between animation frames, in milliseconds.
     */
    protected int pauseVal = 100;

    
// double values for range of data
    
    protected double domainXMin = 0.0;
    protected double domainXMax = 0.0;
    protected double domainYMin = 1.0;
    protected double domainYMax = 1.0;
    
// data arrays

    protected double boxDataX[] = null;
    protected double boxDataY[] = null;
    protected double boxDataZ[] = null;
    
    protected double oppositeCornerX[] = null;
    protected double oppositeCornerY[] = null;
    protected double oppositeCornerZ[] = null;
    
    protected double oppositeTopCornerX[] = null;
    protected double oppositeTopCornerY[] = null;
    protected double oppositeTopCornerZ[] = null;
    
    // min and max scales for function evaluator (surface)
    protected double surfaceMinX = 0.0;
    protected double surfaceMinY = 0.0;
    protected double surfaceMaxX = 0.0;
    protected double surfaceMaxY = 0.0;
    protected double surfaceMinZ = 0.0;
    protected double surfaceMaxZ = 0.0;
    
    // matrix dimensions for function evaluator (surface)
    protected int numXPoints = 25;
    protected int numYPoints = 25;
    
    
// coordinate values
    private static final int X_AXIS = 0;
    private static final int Y_AXIS = 1;
    private static final int Z_AXIS = 2;
    
    /**
     * These length-1 arrays hold the single traced point and are shared with paramCurvePointPlot.
     */
    protected double paramCurvePointX[] = new double[1];
    protected double paramCurvePointY[] = new double[1];
    protected double paramCurvePointZ[] = new double[1];
        
    protected double surfacePlotDataX[][] = null;
    protected double surfacePlotDataY[][] = null;
    protected double surfacePlotDataZ[][] = null;
    
    protected double surfacePlotCircleDataX[][] = null;
    protected double surfacePlotCircleDataY[][] = null;
    protected double surfacePlotCircleDataZ[][] = null;
    
    protected double xyPlaneDataX[][] = new double[2][2];
    protected double xyPlaneDataY[][] = new double[2][2];
    protected double xyPlaneDataZ[][] = new double[2][2];
    
    protected double xyPlaneCurveX[] = null;
    protected double xyPlaneCurveY[] = null;
    protected double xyPlaneCurveZ[] = null;
    
    protected double corner1X[] = null;
    protected double corner1Y[] = null;
    protected double corner1Z[] = null;
    
    protected double corner2X[] = null;
    protected double corner2Y[] = null;
    protected double corner2Z[] = null;
    
    protected double corner3X[] = null;
    protected double corner3Y[] = null;
    protected double corner3Z[] = null;
    
    protected double corner4X[] = null;
    protected double corner4Y[] = null;
    protected double corner4Z[] = null;
    
    protected double tempCorner1X[] = null;
    protected double tempCorner1Y[] = null;
    protected double tempCorner1Z[] = null;
    
    protected double tempCorner2X[] = null;
    protected double tempCorner2Y[] = null;
    protected double tempCorner2Z[] = null;
    
    protected double tempCorner3X[] = null;
    protected double tempCorner3Y[] = null;
    protected double tempCorner3Z[] = null;
    
    protected double tempCorner4X[] = null;
    protected double tempCorner4Y[] = null;
    protected double tempCorner4Z[] = null;
    
    
    private boolean componentIsFocused = false;

    
    // Grapher3D instance
    protected Grapher3D grapher = null;
    
    // GetGrapher method
    public Grapher3D getGrapher()
    {
        return grapher;
    }
    
    
    // SetGrapher method
    public void setGrapher(Grapher3D grapher)
    {
        this.grapher = grapher;
    }
    
    private double eps = MachineEpsilon.getEpsilon();
    
    // min and max scales for data only
    protected double scaleMinX = 0.0;
    protected double scaleMaxX = 0.0;
    protected double scaleMinY = 0.0;
    protected double scaleMaxY = 0.0;
    protected double scaleMinZ = 0.0;
    protected double scaleMaxZ = 0.0;

    // domain range variables
    protected double[] domainRange = null;

    // getDomainRange() method
    public double[] getDomainRange()
    {
        return domainRange;
    }

    // setDomainRange() method
    public void setDomainRange(double[] domainRange)
    {
        // Stores the caller's array itself, so later changes made by the caller are seen here.
        this.domainRange = domainRange;
    }

    // getDomainRange(int index) method
    public double getDomainRange(int index)
    {
        return domainRange[index];
    }

    // setDomainRange(int index, double newDomainRange) method
    public void setDomainRange(int index, double newDomainRange)
    {
        domainRange[index] = newDomainRange;
    }

    // bean support instance data
    private PropertyChangeSupport propertyChangeSupport =
        new PropertyChangeSupport(this);

    // Register a listener for the propertyChange events
    public void addPropertyChangeListener(PropertyChangeListener l)
    {
        propertyChangeSupport.addPropertyChangeListener(l);
    }

    ;
    
    // Remove a listener for the propertyChange events
    public void removePropertyChangeListener(PropertyChangeListener l)
    {
        propertyChangeSupport.removePropertyChangeListener(l);
    }

    ;
    
    // number of traces for plotData() method
    protected int numTraces = 0;

    // getNumTraces() method
    public int getNumTraces()
    {
        return numTraces;
    }

    // setNumTraces(int numTraces) method
    public void setNumTraces(int numTraces)
    {
        this.numTraces = numTraces;
    }

    // allData matrix
    protected PlotStuff3D[] allData = null;

    // getAllData() method
    public PlotStuff3D[] getAllData()
    {
        return allData;
    }

    // setAllData(PlotStuff3D[] allData) method
    public void setAllData(PlotStuff3D[] allData)
    {
        this.allData = allData;
    }

    // getAllData(int index) method
    public PlotStuff3D getAllData(int index)
    {
        return allData[index];
    }

    // setAllData(int index, PlotStuff3D newAllData) method
    public void setAllData(int index, PlotStuff3D newAllData)
    {
        allData[index] = newAllData;
    }

// reallocate all data based on number of grid points chosen
    private void allocateDataBasedOnGridPoints()
    {
        basePoint = new double[numXGridPoints * numYGridPoints * numZGridPoints][3];
        directionVector = new double[numXGridPoints * numYGridPoints * numZGridPoints][3];
        
        basePoint = new double[numXGridPoints * numYGridPoints * numZGridPoints][3];
        directionVector = new double[numXGridPoints * numYGridPoints * numZGridPoints][3];
        
        vecFieldPlot.setBasePoint(basePoint);
        vecFieldPlot.setDirectionVector(directionVector);
        vecFieldPlot.setNumArrows(numXGridPoints * numYGridPoints * numZGridPoints);
        
        curlDirectionVector = new double[numXGridPoints * numYGridPoints * numZGridPoints][3];
        
        // The curl arrows share basePoint with the field arrows, so both sets start at the same
        // grid points.
        curlFieldPlot.setBasePoint(basePoint);
        curlFieldPlot.setDirectionVector(curlDirectionVector);
        curlFieldPlot.setNumArrows(numXGridPoints * numYGridPoints * numZGridPoints);
        
        // The surface arrays follow numXPoints and numYPoints, which are independent of the grid
        // counts.
        surfacePlotDataX = new double[numXPoints][numYPoints];
        surfacePlotDataY = new double[numXPoints][numYPoints];
        surfacePlotDataZ = new double[numXPoints][numYPoints];
        surfacePlot.setData(surfacePlotDataX, surfacePlotDataY, surfacePlotDataZ);
        surfacePlot.setNumXPoints(numXPoints);
        surfacePlot.setNumYPoints(numYPoints);
    }
    
    
    // create box data method
    private void createBoxData()
    {
        // first corner
        boxX[0][0] = boxCenterX + (boxWidth / 2.0);
        boxY[0][0] = boxCenterY - (boxWidth / 2.0);
        boxZ[0][0] = boxCenterZ - (boxWidth / 2.0);
        
        // second corner
        boxX[0][1] = boxCenterX + (boxWidth / 2.0);
        boxY[0][1] = boxCenterY + (boxWidth / 2.0);
        boxZ[0][1] = boxCenterZ - (boxWidth / 2.0);
        
        // third corner
        boxX[0][2] = boxCenterX - (boxWidth / 2.0);
        boxY[0][2] = boxCenterY + (boxWidth / 2.0);
        boxZ[0][2] = boxCenterZ - (boxWidth / 2.0);
        
        // fourth corner
        boxX[0][3] = boxCenterX - (boxWidth / 2.0);
        boxY[0][3] = boxCenterY - (boxWidth / 2.0);
        boxZ[0][3] = boxCenterZ-(boxWidth/2.0);
        
        // fifth corner
        boxX[0][4] = boxCenterX + (boxWidth / 2.0);
        boxY[0][4] = boxCenterY - (boxWidth / 2.0);
        boxZ[0][4] = boxCenterZ+(boxWidth/2.0);
        
        // sixth corner
        boxX[0][5] = boxCenterX + (boxWidth / 2.0);
        boxY[0][5] = boxCenterY + (boxWidth / 2.0);
        boxZ[0][5] = boxCenterZ+(boxWidth/2.0);
        
        // seventh corner
        boxX[0][6] = boxCenterX - (boxWidth / 2.0);
        boxY[0][6] = boxCenterY + (boxWidth / 2.0);
        boxZ[0][6] = boxCenterZ+(boxWidth/2.0);
        
        // eighth corner
        boxX[0][7] = boxCenterX - (boxWidth / 2.0);
        boxY[0][7] = boxCenterY - (boxWidth / 2.0);
        boxZ[0][7] = boxCenterZ+(boxWidth/2.0);
        
        
    }
    
    
    // determine min and max method
    
    private void determineMinMax(double x, int whichAxis)
    {
        // if x is a singularity -- infinite or NaN, return
        if(isSingularity(x))
        {
            return;
        }
        
        // else x is not a singularity
        else
        {
            // switch based on whichAxis passed in -- 0 means x axis, 1 means y axis, and
            // 2 means z axis
            switch(whichAxis)
            {
                // case when 0 is passed in -- x axis
                case X_AXIS:
                    
                    // if current x > x min, do nothing, else set x min to new min
                    if(!(x > scaleMinX))
                    {
                        scaleMinX = x;
                    }
                    
                    // if current x < x max, do nothing, else set x max to new max
                    if(!(x < scaleMaxX))
                    {
                        scaleMaxX = x;
                    }
                    
                    break;
                    
                    // case when 1 is passed in -- y axis
                case Y_AXIS:
                    
                    // if current y > y min, do nothing, else set y min to new min
                    if(!(x > scaleMinY))
                    {
                        scaleMinY = x;
                    }
                    
                    // if current y < y max, do nothing, else set y max to new max
                    if(!(x < scaleMaxY))
                    {
                        scaleMaxY = x;
                    }
                    
                    break;
                    
                    // case when 2 is passed in -- z axis
                case Z_AXIS:
                    
                    // if current z > z min, do nothing, else set z min to new min
                    if(!(x > scaleMinZ))
                    {
                        scaleMinZ = x;
                    }
                    
                    // if current z < z max, do nothing, else set z max to new max
                    if(!(x < scaleMaxZ))
                    {
                        scaleMaxZ = x;
                    }
                    
                    break;
                    
                    // by default, do nothing -- this case should not be encountered
                default:
                    break;
                    
            }
            
        }
        
    }
        
        
    
    
    
    // normalize vector data given scaling factor
    private void normalizeVectors(double scalingFactor, double[][] directionVector)
    {        
        // for every grid point, scale its direction vector
        for(int i=0;i<=numXGridPoints - 1;i++)
        {
            for(int j=0;j<=numYGridPoints - 1;j++)
            {
                for(int k=0;k<=numZGridPoints - 1;k++)
                {
                    // multiply each component by the scaling factor
                    directionVector[(i*numYGridPoints*numZGridPoints)+(j*numZGridPoints)+
                        (k)][0] = (directionVector[(i*numYGridPoints*numZGridPoints)+(j*numZGridPoints)+
                        (k)][0]*scalingFactor);
                    
                    directionVector[(i*numYGridPoints*numZGridPoints)+(j*numZGridPoints)+
                        (k)][1] = (directionVector[(i*numYGridPoints*numZGridPoints)+(j*numZGridPoints)+
                        (k)][1]*scalingFactor);
                    
                    directionVector[(i*numYGridPoints*numZGridPoints)+(j*numZGridPoints)+
                        (k)][2] = (directionVector[(i*numYGridPoints*numZGridPoints)+(j*numZGridPoints)+
                        (k)][2]*scalingFactor);
                }                    
            }
        }   
    }
        
    
    // return vector length*length
    private double getVectorLengthSquared(double vec[])
    {
        return (vec[0]*vec[0]) + (vec[1]*vec[1]) + (vec[2]*vec[2]);
    }
        
    
    // create data for graph
    public void createData()
    {
        double deltaX = 0.0;
        double deltaY = 0.0;
        double deltaZ = 0.0;
        double deltaT = 0.0;
        double x=0.0, y=0.0, z=0.0;
        double t = 0.0;
        double tempLengthSquared = 0.0;
        double scalingFactor = 1.0;
        double largestDelta = 0.0;
        
        // calculate deltaX to step thru every x value of the domain range
        deltaX = (domainRange[1] - domainRange[0])/(numXGridPoints-1);
        
        // calculate deltaY to step thru every y value of the domain range
        deltaY = (domainRange[3] - domainRange[2])/(numYGridPoints-1);
        
        // calculate deltaZ to step thru every z value of the domain range
        deltaZ = (domainRange[5] - domainRange[4])/(numZGridPoints-1);
        
        // calculate largest delta
        if(largestDelta < deltaX)
        {
            largestDelta = deltaX;
        }
        
        if(largestDelta < deltaY)
        {
            largestDelta = deltaY;
        }
        
        if(largestDelta < deltaZ)
        {
            largestDelta = deltaZ;
        }

        // reset numTraces for plotData() method
        numTraces = 0;
                
        // reset maxVectorLength
        maxVectorLength = 0;
        
        // for every x value, set up coordinates to call evalFunc() on
        for(int i=0;i<=numXGridPoints-1;i++)
        {
            x = domainRange[X_AXIS * 2] + (i*deltaX);
            
            // for every y value, set up coordinates to call evalFunc() on
            for(int j=0;j<=numYGridPoints-1;j++)
            {
                y = domainRange[Y_AXIS * 2] + (j*deltaY);
                
                
                // for every z value, set up coordinates to call evalFunc() on
                for(int k=0;k<=numZGridPoints-1;k++)
                {
                    z = domainRange[Z_AXIS * 2] + (k*deltaZ);
                    
                    // save base point
                    basePoint[(i*numYGridPoints*numZGridPoints)+
                        (j*numZGridPoints)+(k)][0] = x;
                    basePoint[(i*numYGridPoints*numZGridPoints)+
                        (j*numZGridPoints)+(k)][1] = y;
                    basePoint[(i*numYGridPoints*numZGridPoints)+
                        (j*numZGridPoints)+(k)][2] = z;
                    
                    /* 
                    pass 3D x,y,z values to evalFunc() method from function parser and store
                    in corresponding position in data matrix
                     */
                    
                    // get value for direction vector i component
                    directionVector[(i*numYGridPoints*numZGridPoints)+(j*numZGridPoints)+
                        (k)][0] = xParser.evalFunc(x,y,z);
                    
                    // get value for direction vector j component
                    directionVector[(i*numYGridPoints*numZGridPoints)+(j*numZGridPoints)+
                        (k)][1] = yParser.evalFunc(x,y,z);

                    // get value for direction vector k component
                    directionVector[(i*numYGridPoints*numZGridPoints)+(j*numZGridPoints)+
                        (k)][2] = zParser.evalFunc(x,y,z);
                    
                    // get length squared of vector being computed
                    tempLengthSquared = getVectorLengthSquared(directionVector[(i*numYGridPoints*numZGridPoints)+(j*numZGridPoints)+
                        (k)]);
                    
                    // check to see if vector size is longer than any previous vectors
                    if(maxVectorLength < tempLengthSquared)
                    {
                        // set max vector length
                        maxVectorLength = tempLengthSquared;
                    }
                }
            }
        }
        
        // unsquare the max vector length
        maxVectorLength = Math.sqrt(maxVectorLength);
        
        // calculate scaling factor
        scalingFactor = gapPercentage*largestDelta / maxVectorLength;
        
        // normalize vectors given calculated scaling factor; a field that is zero everywhere
        // keeps its zero vectors
        if(maxVectorLength > 0)
        {
            normalizeVectors(scalingFactor, directionVector);
        }
        
        // set up geometry and appearance for the vector field
        vecFieldPlot.generateGeometryAndAppearance();
        
        // increment number of traces to show and update data matrix
        numTraces++;
        allData[numTraces - 1] = vecFieldPlot;
                
        // indicate that a surface has been graphed
        surfHasBeenGraphed = true;
        
        // display partials of scalar functions
        
        // divergence
        tempParser.setFuncInput(xParser.getPartialDerivInput(X_AXIS)+"+"+yParser.getPartialDerivInput(Y_AXIS)+
            "+"+zParser.getPartialDerivInput(Z_AXIS));
        tempParser.parseExpression();
        tempParser.simplifyFunc();
        
        divergenceTextField.setText(tempParser.getFuncInput());
        divergenceTextField.setCaretPosition(0);
        
        // curl
        tempParser.setFuncInput(zParser.getPartialDerivInput(Y_AXIS)+"-"+yParser.getPartialDerivInput(Z_AXIS));
        tempParser.parseExpression();
        tempParser.simplifyFunc();
        curlI = tempParser.getFuncInput();
        
        tempParser.setFuncInput(xParser.getPartialDerivInput(Z_AXIS)+"-"+zParser.getPartialDerivInput(X_AXIS));
        tempParser.parseExpression();
        tempParser.simplifyFunc();
        curlJ = tempParser.getFuncInput();
        
        tempParser.setFuncInput(yParser.getPartialDerivInput(X_AXIS)+"-"+xParser.getPartialDerivInput(Y_AXIS));
        tempParser.parseExpression();
        tempParser.simplifyFunc();
        curlK = tempParser.getFuncInput();
        
        curlTextField.setText("<"+curlI+" , "+curlJ+" , "+curlK+">");
        curlTextField.setCaretPosition(0);
        
        
        
        // if checkbox is checked, calculate curl vector data
        if(curlVectorsBox.isSelected())
        {        
            // reset maxVectorLength
            maxVectorLength = 0;

            // for every x value, set up coordinates to evaluate the curl on
            for(int i=0;i<=numXGridPoints-1;i++)
            {
                x = domainRange[X_AXIS * 2] + (i*deltaX);

                // for every y value, set up coordinates to call evalFunc() on
                for(int j=0;j<=numYGridPoints-1;j++)
                {
                    y = domainRange[Y_AXIS * 2] + (j*deltaY);


                    // for every z value, set up coordinates to call evalFunc() on
                    for(int k=0;k<=numZGridPoints-1;k++)
                    {
                        z = domainRange[Z_AXIS * 2] + (k*deltaZ);
                        
                        /* 
                        pass 3D x,y,z values to evalDeriv() method from function parser and store
                        in corresponding position in curl data matrix
                        */

                        // get value of curl vector i component -- 2nd variable - 3rd variable
                        curlDirectionVector[(i*numYGridPoints*numZGridPoints)+(j*numZGridPoints)+
                            (k)][0] = zParser.evalDeriv(Y_AXIS,x,y,z)-yParser.evalDeriv(Z_AXIS,x,y,z);
                        
                        // get value of curl vector j component -- 3rd variable - 1st variable
                        curlDirectionVector[(i*numYGridPoints*numZGridPoints)+(j*numZGridPoints)+
                            (k)][1] = xParser.evalDeriv(Z_AXIS,x,y,z)-zParser.evalDeriv(X_AXIS,x,y,z);
                        
                        // get value of curl vector k component -- 1st variable - 2nd variable
                        curlDirectionVector[(i*numYGridPoints*numZGridPoints)+(j*numZGridPoints)+
                            (k)][2] = yParser.evalDeriv(X_AXIS,x,y,z)-xParser.evalDeriv(Y_AXIS,x,y,z);
                        
                        // get length squared of curl vector being computed
                        tempLengthSquared = getVectorLengthSquared(curlDirectionVector[(i*numYGridPoints*numZGridPoints)+(j*numZGridPoints)+
                            (k)]);
                        
                        // check to see if vector size is longer than any previous vectors in curl data
                        if(maxVectorLength < tempLengthSquared)
                        {
                            // set max vector length
                            maxVectorLength = tempLengthSquared;
                        }
                    }
                }
            }

            // unsquare the max vector length for curl
            maxVectorLength = Math.sqrt(maxVectorLength);
            
            // calculate scaling factor
            scalingFactor = gapPercentage*largestDelta / maxVectorLength;
            
            // normalize vectors given calculated scaling factor; a curl that is zero everywhere,
            // as that of a gradient field, keeps its zero vectors
            if(maxVectorLength > 0)
            {
                normalizeVectors(scalingFactor, curlDirectionVector);
            }

            // set up geometry and appearance for the curl vector field
            curlFieldPlot.generateGeometryAndAppearance();

            // increment number of traces
            numTraces++;

            // update data matrix for curl data
            allData[numTraces - 1] = curlFieldPlot;
            
        }
        
        // if the user wants the parametric curve
        if(paramCurveBox.isSelected())
        {
            // calculate deltaT to step thru every t value
            deltaT = (tMax-tMin)/(numCurvePoints-1);

            // for every t value between tMin and tMax, set up coordinates to call evalFunc() on
            for(int i=0;i<=numCurvePoints-1;i++)
            {
                t = tMin + (i*deltaT);

                /* 
                pass t value to evalFunc() method from function parser and store
                in corresponding position in data matrix for param Curve
                */

                // get x value for t
                paramCurveX[i] = curveIParser.evalFunc(t);

                // get y value for t
                paramCurveY[i] = curveJParser.evalFunc(t);

                // get z value for t
                paramCurveZ[i] = curveKParser.evalFunc(t);                    

            }                        
        
            // get work on path from tMin to tMax
            integrator.setB(tMax);
            workOnPathLabel.setDoubleText(integrator.integrate());
            
            // get work on path from tMin to tBasePoint
            integrator.setB(tBasePoint);
            
            // set workToPointLabel text to integration value
            workToPointLabel.setDoubleText(integrator.integrate());
            
            // indicate path has been graphed
            pathHasBeenGraphed = true;
            
            // set up geometry and appearance for the parametric curve
            paramCurvePlot.generateGeometryAndAppearance();
            
            // increment number of traces to show and update data matrix
            numTraces++;
            allData[numTraces - 1] = paramCurvePlot;
            
            // does user want to see trace of parametric curve?
            if(paramCurveTraceBox.isSelected())
            {
                // tracing parametric curve point
                paramCurvePointX[0] = curveIParser.evalFunc(tBasePoint);
                paramCurvePointY[0] = curveJParser.evalFunc(tBasePoint);
                paramCurvePointZ[0] = curveKParser.evalFunc(tBasePoint);   
                
                // set up geometry and appearance for the point on the parametric curve
                paramCurvePointPlot.generateGeometryAndAppearance();
                
                // increment number of traces to show and update data matrix
                numTraces++;
                allData[numTraces - 1] = paramCurvePointPlot;
            }                    
            
            
           
        }
        
        // do we want to show flows?
        if(showFlowsBox.isSelected())
        {
            // do we want to insert box?
            if(insertBoxBox.isSelected())
            {
                // create the box data
                createBoxData();
                
                // generate geometry and appearance
                boxPlot.generateGeometryAndAppearance();
                
                // increment number of traces
                numTraces++;
                
                // update data matrix with new box data
                allData[numTraces - 1] = boxPlot;
                
                // indicate that the box has been graphed
                boxHasBeenGraphed = true;
            }
        }        
    }
    
    
    // compute vector u * vector v
    private double computeDotProduct(double vec_u[], double vec_v[])
    {
        return (vec_u[0]*vec_v[0])+(vec_u[1]*vec_v[1])+(vec_u[2]*vec_v[2]);
    }
  

    // check input information for Consistency method
    public boolean isInputInfoGood()
    {
        boolean noProblems = true;
        
        // check to see if any fields or labels have errors that announce themselves
        // check for errors on vecIField
        if(vecIField.hasError()) {noProblems = false;}
        
        // check for errors on vecJField
        if(vecJField.hasError()) {noProblems = false;}
        
        // check for errors on vecKField
        if(vecKField.hasError()) {noProblems = false;}
        
        // check x grid points
        if(numXGridPointsField.hasError()) {noProblems = false;}
        
        // check y grid points
        if(numYGridPointsField.hasError()) {noProblems = false;}
        
        // check z grid points
        if(numZGridPointsField.hasError()) {noProblems = false;}
        
        // is param curve box selected?
        if(paramCurveBox.isSelected())
        {
            // check for errors on paramCurveIField
            if(paramCurveIField.hasError()) {noProblems = false;}

            // check for errors on paramCurveJField
            if(paramCurveJField.hasError()) {noProblems = false;}

            // check for errors on paramCurveKField
            if(paramCurveKField.hasError()) {noProblems = false;}
            
            // check for errors on paramCurveTBasePointField
            if(paramCurveTBasePointField.hasError()) {noProblems = false;}
            
            // check for errors on paramCurveTMinField
            if(paramCurveTMinField.hasError()) {noProblems = false;}
            
            // check for errors on paramCurveTMaxField
            if(paramCurveTMaxField.hasError()) {noProblems = false;}
        }
        
        // is show flows box selected?
        if(showFlowsBox.isSelected())
        {
            // check for errors on stepSize
            if(stepSizeField.hasError()) {noProblems = false;}
            
            // check for errors on pauseValField
            if(pauseValField.hasError()) {noProblems = false;}
            
            // check for errors on boxes
            if(insertBoxBox.isSelected())
            {
                // check for errors on boxCenterPanel X
                if(boxCenterPanel.getPointXField().hasError()) {noProblems = false;}

                // check for errors on boxCenterPanel Y
                if(boxCenterPanel.getPointYField().hasError()) {noProblems = false;}

                // check for errors on boxCenterPanelZ
                if(boxCenterPanel.getPointZField().hasError()) {noProblems = false;}

                // check for errors on boxWidthField
                if(boxWidthField.hasError()) {noProblems = false;}
            }
            
            
            
        }
        
        // if no errors
        if(noProblems)
        {
            
            
            // set up parsers
            xParser = vecIField.getParser();
            yParser = vecJField.getParser();
            zParser = vecKField.getParser();
            
            // get grid points
            newNumXGridPoints = numXGridPointsField.getIntVal();
            newNumYGridPoints = numYGridPointsField.getIntVal();
            newNumZGridPoints = numZGridPointsField.getIntVal();
            
            if(newNumXGridPoints != numXGridPoints || newNumYGridPoints != numYGridPoints || newNumZGridPoints != numZGridPoints)
            {
                // new number of grid points
                numXGridPoints = newNumXGridPoints;
                numYGridPoints = newNumYGridPoints;
                numZGridPoints = newNumZGridPoints;
                
                // allocate all data
                allocateDataBasedOnGridPoints();
            } 
            
            // set field parsers for OdeFunc -- want to link these
            odeFunc.setFieldParsers(xParser, yParser, zParser);
            
            // calculate partial derivs of xParser, yParser, and zParser
            xParser.computeDeriv(X_AXIS);
            xParser.computeDeriv(Y_AXIS);
            xParser.computeDeriv(Z_AXIS);
            yParser.computeDeriv(X_AXIS);
            yParser.computeDeriv(Y_AXIS);
            yParser.computeDeriv(Z_AXIS);
            zParser.computeDeriv(X_AXIS);
            zParser.computeDeriv(Y_AXIS);
            zParser.computeDeriv(Z_AXIS);
            
            // if a partial of the i component has an error
            if(xParser.partialDerivHasError(X_AXIS)||xParser.partialDerivHasError(Y_AXIS)||xParser.partialDerivHasError(Z_AXIS))
            {
                // change background of vector field text field to show error
                vecIField.setBackground(vecIField.getErrorColor());

                // vector field is bad
                noProblems = false;
            }

            // if a partial of the j component has an error
            if(yParser.partialDerivHasError(X_AXIS)||yParser.partialDerivHasError(Y_AXIS)||yParser.partialDerivHasError(Z_AXIS))
            {
                // change background of vector field text field to show error
                vecJField.setBackground(vecJField.getErrorColor());

                // vector field is bad
                noProblems = false;
            }
            
            // if a partial of the k component has an error
            if(zParser.partialDerivHasError(X_AXIS)||zParser.partialDerivHasError(Y_AXIS)||zParser.partialDerivHasError(Z_AXIS))
            {
                // change background of vector field text field to show error
                vecKField.setBackground(vecKField.getErrorColor());

                // vector field is bad
                noProblems = false;
            }

            
            // does user want to show param curve?
            if(paramCurveBox.isSelected())
            {
                // set up parsers for parametric equation
                curveIParser = paramCurveIField.getParser(); 
                curveJParser = paramCurveJField.getParser();
                curveKParser = paramCurveKField.getParser();
                
                // compute derivative for the i component of parametric curve
                curveIParser.computeDeriv();
                
                // compute derivative for the j component of parametric curve
                curveJParser.computeDeriv();
                
                // compute derivative for the k component of parametric curve
                curveKParser.computeDeriv();
                
                // did derivative of i component have an error
                if(curveIParser.derivHasError())
                {
                    // change background of function field to show error
                    paramCurveIField.setBackground(paramCurveIField.getErrorColor());

                    // indicate that parameteric equation is not good
                    noProblems = false;
                }
                // did derivative of j component of parametric equation have an error?
                else if(curveJParser.derivHasError())
                {
                    // change background of function field to show error
                    paramCurveJField.setBackground(paramCurveJField.getErrorColor());

                    // indicate that parameteric equation is not good
                    noProblems = false;
                }
                // did derivative of k component of parametric equation have an error?
                else if(curveKParser.derivHasError())
                {
                    // change background of function field to show error
                    paramCurveKField.setBackground(paramCurveKField.getErrorColor());

                    // indicate that parameteric equation is not good
                    noProblems = false;
                }
                
                // if i, j, and k components of parametric equation have no errors
                else
                {
                    // get new tBasePoint value
                    tBasePoint = paramCurveTBasePointField.getDoubleVal(); 
            
                    // get new tMin value
                    tMin = paramCurveTMinField.getDoubleVal(); 

                    // get new tMax value
                    tMax = paramCurveTMaxField.getDoubleVal();
                    paramCurveTSlider.setDoubleMin(tMin);
                    paramCurveTSlider.setDoubleMax(tMax);
                    paramCurveTSlider.setDoubleVal(tBasePoint);
                    
                    // for work functions to use -- set function parsers in work function -- partials already done!
                    workFunc.setFieldParsers(xParser, yParser,zParser);
                    workFunc.setPathParsers(curveIParser, curveJParser, curveKParser);
                    
                    // set up new A and B values for integrator
                    integrator.setA(tMin);
                    integrator.setB(tMax);
                    
                }               
            }
            
            // does user want to show flows?
            if(showFlowsBox.isSelected())
            {
                // get new step size
                stepSize = stepSizeField.getDoubleVal();
                solver.setH(stepSize);
                
                // get new pause value
                pauseVal = pauseValField.getIntVal();
                
                // if user wants to insert box
                if(insertBoxBox.isSelected())
                {
                    // get new box center x value
                    boxCenterX = boxCenterPanel.getPointXField().getDoubleVal();
                    
                    // get new box center y value
                    boxCenterY = boxCenterPanel.getPointYField().getDoubleVal();
                    
                    // get new box center z value
                    boxCenterZ = boxCenterPanel.getPointZField().getDoubleVal();
                    
                    // get new box width value
                    boxWidth = boxWidthField.getDoubleVal();
                    
                    // set boxWidthSlider maximum value
                    boxWidthSlider.setDoubleMax((domainRange[1]-domainRange[0])/2.0);
                    
                    // set boxWidthSlider value
                    boxWidthSlider.setDoubleVal(boxWidth);
                }
            }
        
        }

        // return proceed variable - yes means we can proceed with graphing
        return noProblems;
    }

    
    // checks for the existence of double infinity or double NaN
    private boolean isSingularity(double x)
    {
        // check for x being double infinity or double NaN
        if(Double.isInfinite(x) || (Double.isNaN(x)))
        {
            return true;
        }
        // not a singularity
        else
        {
            return false;
        }
    }

    /**
     * Rebuilds the visible trace list in the same order as createData() without recomputing the
     * field. It then pushes the list to the grapher, so a checkbox change shows at once. Nothing
     * is listed until the field has been graphed.
     */
    private void updateNumTraces()
    {
        // reset numTraces
        numTraces = 0;
        
        // if the surface has been graphed
        if(surfHasBeenGraphed)
        {
            // increment number of traces to show and update data matrix
            numTraces++;
            allData[numTraces - 1] = vecFieldPlot;
            
            // should we show curl vectors?
            if(curlVectorsBox.isSelected())
            {
                // increment number of traces to show and update data matrix
                numTraces++;
                allData[numTraces - 1] = curlFieldPlot;
            }
            
            // does user want to show param curve?
            if(paramCurveBox.isSelected() && pathHasBeenGraphed)
            {
                // increment number of traces to show and update data matrix
                numTraces++;
                allData[numTraces - 1] = paramCurvePlot;
                
                // does user want to trace curve with point on curve?
                if(paramCurveTraceBox.isSelected())
                {
                    // tracing parametric curve point
                    paramCurvePointX[0] = curveIParser.evalFunc(tBasePoint);
                    paramCurvePointY[0] = curveJParser.evalFunc(tBasePoint);
                    paramCurvePointZ[0] = curveKParser.evalFunc(tBasePoint);   

                    // set up geometry and appearance for the point on the parametric curve
                    paramCurvePointPlot.generateGeometryAndAppearance();

                    // increment number of traces to show and update data matrix
                    numTraces++;
                    allData[numTraces - 1] = paramCurvePointPlot;
            
                }
            }
            
            // do we want to show flows?
            if(showFlowsBox.isSelected())
            {
                // do we want to insert box?
                if(insertBoxBox.isSelected())
                {
                    numTraces++;
                    allData[numTraces - 1] = boxPlot;
                }
            }

        }
        
        // update number of traces
        grapher.setNumTraces(numTraces);
        grapher.plotData(allData);
    }

    
    // reset the backgrounds of all input fields
    public void clearLabels()
    {
        vecIField.setBackground(fieldBackgroundColor);
        vecJField.setBackground(fieldBackgroundColor);
        vecKField.setBackground(fieldBackgroundColor);
        numXGridPointsField.setBackground(fieldBackgroundColor);
        numYGridPointsField.setBackground(fieldBackgroundColor);
        numZGridPointsField.setBackground(fieldBackgroundColor);
        
        paramCurveIField.setBackground(fieldBackgroundColor);
        paramCurveJField.setBackground(fieldBackgroundColor);
        paramCurveKField.setBackground(fieldBackgroundColor);
        paramCurveTMinField.setBackground(fieldBackgroundColor);
        paramCurveTMaxField.setBackground(fieldBackgroundColor);
        paramCurveTBasePointField.setBackground(fieldBackgroundColor);
        
        boxCenterPanel.clearLabels(fieldBackgroundColor);
        boxWidthField.setBackground(fieldBackgroundColor);
    }
    
    
    // this method initiates setup for this program
    public void init()
    {
        
        // hide curl text field
        curlTextField.setVisible(false);
        
        // hide div text field
        divergenceTextField.setVisible(false);
        
        // set up box panel foreground color
        boxCenterPanel.setPanelForegroundColor(insertBoxBox.getForeground());
        
        // create solver data
        odeFunc = new OdeFunc();
        solver = new RungeKutta4();
        solver.setFunc(odeFunc);
        solver.setInitialT(0.0);
        solver.setH(stepSize);
        // With two points, each solveODE() call takes one step of size h from the start. run()
        // relies on this when it reads index 1.
        solver.setNumPoints(2);
        solver.setDimension(3);
        
        // hide show flows panel
        showFlowsPanel.setVisible(false);
        
        // hide param curve Tslider
        paramCurveTSlider.setVisible(false);
        
        // make tBasePointLabel and field not visible
        paramCurveTBasePointLabel.setVisible(false);
        paramCurveTBasePointField.setVisible(false);
        
        // make work to point label not visible
        workToPointLabel.setVisible(false);
        
        // create work function
        workFunc = new WorkFunc();
        integrator = new AdaptiveSimpson();
        integrator.setFunc(workFunc);
        
        // hide param curve panel at beginning
        paramCurvePanel.setVisible(false);
        
        // extract the hue saturation and brightness from panel color
        hueSatBright = Color.RGBtoHSB(panelColor.getRed(), panelColor.getGreen(),
            panelColor.getBlue(), hueSatBright); 
        
        // save background color for panel in setup
        fieldBackgroundColor = Color.getHSBColor(hueSatBright[0], hueSatBright[1], .95F*
            (hueSatBright[2]));
        
        // allocate data based on number of grid points specified
        allocateDataBasedOnGridPoints();
        
        // set up data to be plotted of the point on param curve
        paramCurvePointPlot.setData(paramCurvePointX, paramCurvePointY, paramCurvePointZ);
        
        // box data
        boxX = new double[1][8];
        boxY = new double[1][8];
        boxZ = new double[1][8];
        boxPlot.setData(boxX, boxY, boxZ);
        
        // setup data for xyPlanePlot
        xyPlanePlot.setData(xyPlaneDataX, xyPlaneDataY, xyPlaneDataZ);
        xyPlanePlot.setNumXPoints(2);
        xyPlanePlot.setNumYPoints(2);
        
        // allocate data for xy plane curvePlot
        xyPlaneCurveX = new double[numCurvePoints];
        xyPlaneCurveY = new double[numCurvePoints];
        xyPlaneCurveZ = new double[numCurvePoints];
        
        // set up data for xy plane curve plot
        xyPlaneCurvePlot.setData(xyPlaneCurveX, xyPlaneCurveY, xyPlaneCurveZ);
        xyPlaneCurvePlot.setNumPoints(numCurvePoints);
        
        // set up data for para curve plot
        paramCurveX = new double[numCurvePoints];
        paramCurveY = new double[numCurvePoints];
        paramCurveZ = new double[numCurvePoints];
        paramCurvePlot.setData(paramCurveX, paramCurveY, paramCurveZ);
        paramCurvePlot.setNumPoints(numCurvePoints);
        
        // set up variables for function parsers
        vecIField.getParser().setVariables(variables);
        vecJField.getParser().setVariables(variables);
        vecKField.getParser().setVariables(variables);
        tempParser = new FunctionParser();
        tempParser.setVariables(variables);
        
        // reset variable for parametric curve parsers
        paramCurveIField.getParser().setVariable("t");
        paramCurveJField.getParser().setVariable("t");
        paramCurveKField.getParser().setVariable("t");
        
        // create new set of PlotStuff3D
        allData = new PlotStuff3D[10];
        
        // clear all labels
        clearLabels();
        
    }
    
    
    /** Creates new form vectorFieldPanel */
    public VectorFieldPanel()
    {
        initComponents();
    }
    
    // Flag for Grapher3D.scaleToFitWindow
    protected boolean scaleToFitWindow = false;

    // Returns scaleToFitWindow
    public boolean isScaleToFitWindow()
    {
        return scaleToFitWindow;
    }

    // Sets up scaleToFitWindow
    public void setScaleToFitWindow(boolean scaleToFitWindow)
    {
        // Only the surface, plane and curve plots follow this flag. When it is true, grapher must
        // already be set, since its domain range is read here.
        this.scaleToFitWindow = scaleToFitWindow;
        surfacePlot.setUsingScaling(scaleToFitWindow);
        xyPlanePlot.setUsingScaling(scaleToFitWindow);
        paramCurvePlot.setUsingScaling(scaleToFitWindow);
        xyPlaneCurvePlot.setUsingScaling(scaleToFitWindow);
        if (scaleToFitWindow)
        {
            // Each plot gets the grapher's domain range as its limits for scaling.
            surfacePlot.setGrapherMinMax(grapher.getDomainRange());
            xyPlanePlot.setGrapherMinMax(grapher.getDomainRange());
            paramCurvePlot.setGrapherMinMax(grapher.getDomainRange());
            xyPlaneCurvePlot.setGrapherMinMax(grapher.getDomainRange());
        }
    }                
    private void initComponents()//GEN-BEGIN:initComponents
    {
        surfacePlot=new SurfacePlot3D();
        xyPlanePlot=new SurfacePlot3D();
        integralButtonGroup=new javax.swing.ButtonGroup();
        paramCurvePlot=new CurvePlot3D();
        xyPlaneCurvePlot=new CurvePlot3D();
        vecFieldPlot=new ArrowPlot3D();
        paramCurvePointPlot=new PointPlot3D();
        curlFieldPlot=new ArrowPlot3D();
        boxPlot=new TwistedBoxPlot3D();
        vecIField=new FunctionField();
        iPlusLabel=new javax.swing.JLabel();
        funcLabel=new javax.swing.JLabel();
        vecJField=new FunctionField();
        jPlusLabel=new javax.swing.JLabel();
        vecKField=new FunctionField();
        kLabel=new javax.swing.JLabel();
        paramCurvePanel=new javax.swing.JPanel();
        paramCurveLabel=new javax.swing.JLabel();
        paramCurveILabel=new javax.swing.JLabel();
        paramCurveJLabel=new javax.swing.JLabel();
        paramCurveKLabel=new javax.swing.JLabel();
        paramCurveTLabel=new javax.swing.JLabel();
        paramCurveTBasePointField=new DoubleField();
        paramCurveTBasePointLabel=new javax.swing.JLabel();
        paramCurveIField=new FunctionField();
        paramCurveJField=new FunctionField();
        paramCurveKField=new FunctionField();
        paramCurveTMinField=new DoubleField();
        paramCurveTMaxField=new DoubleField();
        paramCurveTSlider=new Slider();
        paramCurveTraceBox=new javax.swing.JCheckBox();
        workOnPathLabel=new NumberLabel();
        workToPointLabel=new NumberLabel();
        paramCurveBox=new javax.swing.JCheckBox();
        showFlowsPanel=new javax.swing.JPanel();
        // This panel has three fields for the box center, read through getPointXField,
        // getPointYField and getPointZField.
        boxCenterPanel=new SinglePointPanel();
        boxWidthField=new DoubleField();
        insertBoxBox=new javax.swing.JCheckBox();
        boxCenterLabel=new javax.swing.JLabel();
        boxWidthLabel=new javax.swing.JLabel();
        startStopButton=new javax.swing.JButton();
        boxWidthSlider=new Slider();
        stepSizeField=new DoubleField();
        stepSizeLabel=new javax.swing.JLabel();
        pauseValLabel=new javax.swing.JLabel();
        pauseValField=new IntField();
        curlVectorsBox=new javax.swing.JCheckBox();
        showFlowsBox=new javax.swing.JCheckBox();
        divergenceBox=new javax.swing.JCheckBox();
        curlFieldBox=new javax.swing.JCheckBox();
        numXGridPointsField=new IntField();
        numYGridPointsField=new IntField();
        numZGridPointsField=new IntField();
        numZGridPointsLabel=new javax.swing.JLabel();
        numXGridPointsLabel=new javax.swing.JLabel();
        numYGridPointsLabel=new javax.swing.JLabel();
        curlTextField=new javax.swing.JTextField();
        divergenceTextField=new javax.swing.JTextField();
        
        surfacePlot.setPlotColor(new Color(204,0,0));
        surfacePlot.setPlotSize(2);
        surfacePlot.setSurfacePlotStyle(2);
        surfacePlot.setTransparency(0.5F);
        surfacePlot.setUsingGradientColoring(false);
        
        xyPlanePlot.setPlotColor(new Color(204,204,204));
        xyPlanePlot.setPlotSize(2);
        xyPlanePlot.setTransparency(0.55F);
        xyPlanePlot.setUsingGradientColoring(false);
        xyPlanePlot.setUsingLightsAndShading(false);
        
        paramCurvePlot.setPlotColor(new Color(0,0,0));
        paramCurvePlot.setTransparency(0.0F);
        
        xyPlaneCurvePlot.setPlotColor(new Color(204,0,0));
        xyPlaneCurvePlot.setTransparency(0.0F);
        
        vecFieldPlot.setHeadHeight(0.1);
        vecFieldPlot.setHeadRadius(0.033333333333);
        vecFieldPlot.setPlotColor(new Color(204,0,0));
        vecFieldPlot.setTransparency(0.0F);
        
        paramCurvePointPlot.setNumPoints(1);
        paramCurvePointPlot.setPlotColor(Color.blue);
        paramCurvePointPlot.setPlotSize(3);
        paramCurvePointPlot.setTransparency(0.0F);
        
        curlFieldPlot.setHeadHeight(0.1);
        curlFieldPlot.setHeadRadius(0.03333333333);
        curlFieldPlot.setPlotColor(new Color(51,104,0));
        curlFieldPlot.setTransparency(0.0F);
        
        boxPlot.setAxesColor(new Color(0,0,0));
        boxPlot.setAxesTransparency(0.0F);
        boxPlot.setNumBoxes(1);
        boxPlot.setPlotSize(1);
        boxPlot.setUsingGradientColoring(false);
        boxPlot.setUsingLightsAndShading(false);
        setBackground(new Color(255,255,255));
        setLayout(null);
        
        vecIField.setFont(new Font("Lucida Sans",0,10));
        vecIField.setForeground(new Color(204,0,0));
        vecIField.addFocusListener(new FocusAdapter(){
            public void focusGained(FocusEvent evt)
            {
                vecIFieldFocusGained(evt);
            }
        }
        );
        add(vecIField);
        vecIField.setBounds(55,0,295,18);
        
        iPlusLabel.setFont(new Font("Lucida Sans",1,10));
        iPlusLabel.setForeground(new Color(204,0,0));
        iPlusLabel.setHorizontalAlignment(SwingConstants.LEFT);
        iPlusLabel.setText(" i+");
        add(iPlusLabel);
        iPlusLabel.setBounds(350,0,15,18);
        
        funcLabel.setFont(new Font("Lucida Sans",1,10));
        funcLabel.setForeground(new Color(204,0,0));
        funcLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        funcLabel.setText("F(x,y,z)=");
        add(funcLabel);
        funcLabel.setBounds(0,0,55,18);
        
        vecJField.setFont(new Font("Lucida Sans",0,10));
        vecJField.setForeground(new Color(204,0,0));
        vecJField.addFocusListener(new FocusAdapter(){
            public void focusGained(FocusEvent evt)
            {
                vecJFieldFocusGained(evt);
            }
        }
        );
        add(vecJField);
        vecJField.setBounds(55,20,295,18);
        
        jPlusLabel.setFont(new Font("Lucida Sans",1,10));
        jPlusLabel.setForeground(new Color(204,0,0));
        jPlusLabel.setHorizontalAlignment(SwingConstants.LEFT);
        jPlusLabel.setText(" j+");
        add(jPlusLabel);
        jPlusLabel.setBounds(350,20,15,18);
        
        vecKField.setFont(new Font("Lucida Sans",0,10));
        vecKField.setForeground(new Color(204,0,0));
        vecKField.addFocusListener(new FocusAdapter(){
            public void focusGained(FocusEvent evt)
            {
                vecKFieldFocusGained(evt);
            }
        }
        );
        add(vecKField);
        vecKField.setBounds(55,40,295,18);
        
        kLabel.setFont(new Font("Lucida Sans",1,10));
        kLabel.setForeground(new Color(204,0,0));
        kLabel.setHorizontalAlignment(SwingConstants.LEFT);
        kLabel.setText(" k");
        add(kLabel);
        kLabel.setBounds(350,40,15,18);
        
        
        paramCurvePanel.setOpaque(false);
        paramCurvePanel.setLayout(null);
        
        paramCurveLabel.setFont(new Font("Lucida Sans",1,10));
        paramCurveLabel.setForeground(Color.blue);
        paramCurveLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        paramCurveLabel.setText("r(t)=");
        paramCurvePanel.add(paramCurveLabel);
        paramCurveLabel.setBounds(0,0,55,18);
        
        paramCurveILabel.setFont(new Font("Lucida Sans",1,10));
        paramCurveILabel.setForeground(Color.blue);
        paramCurveILabel.setHorizontalAlignment(SwingConstants.LEFT);
        paramCurveILabel.setText(" i+");
        paramCurvePanel.add(paramCurveILabel);
        paramCurveILabel.setBounds(350,0,15,18);
        
        paramCurveJLabel.setFont(new Font("Lucida Sans",1,10));
        paramCurveJLabel.setForeground(Color.blue);
        paramCurveJLabel.setHorizontalAlignment(SwingConstants.LEFT);
        paramCurveJLabel.setText(" j+");
        paramCurvePanel.add(paramCurveJLabel);
        paramCurveJLabel.setBounds(350,20,15,18);
        
        paramCurveKLabel.setFont(new Font("Lucida Sans",1,10));
        paramCurveKLabel.setForeground(Color.blue);
        paramCurveKLabel.setHorizontalAlignment(SwingConstants.LEFT);
        paramCurveKLabel.setText(" k");
        paramCurvePanel.add(paramCurveKLabel);
        paramCurveKLabel.setBounds(350,40,15,18);
        
        paramCurveTLabel.setFont(new Font("Lucida Sans",0,10));
        paramCurveTLabel.setForeground(Color.blue);
        paramCurveTLabel.setHorizontalAlignment(SwingConstants.LEFT);
        paramCurveTLabel.setText("<=t<=");
        paramCurvePanel.add(paramCurveTLabel);
        paramCurveTLabel.setBounds(95,60,40,18);
        
        paramCurveTBasePointField.setForeground(Color.blue);
        paramCurveTBasePointField.addFocusListener(new FocusAdapter(){
            public void focusGained(FocusEvent evt)
            {
                paramCurveTBasePointFieldFocusGained(evt);
            }
        }
        );
        paramCurvePanel.add(paramCurveTBasePointField);
        paramCurveTBasePointField.setBounds(285,80,50,18);
        
        paramCurveTBasePointLabel.setFont(new Font("Lucida Sans",0,10));
        paramCurveTBasePointLabel.setForeground(Color.blue);
        paramCurveTBasePointLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        paramCurveTBasePointLabel.setText("t=");
        paramCurvePanel.add(paramCurveTBasePointLabel);
        paramCurveTBasePointLabel.setBounds(270,80,15,18);
        
        paramCurveIField.setFont(new Font("Lucida Sans",0,10));
        paramCurveIField.setForeground(Color.blue);
        paramCurveIField.addFocusListener(new FocusAdapter(){
            public void focusGained(FocusEvent evt)
            {
                paramCurveIFieldFocusGained(evt);
            }
        }
        );
        paramCurvePanel.add(paramCurveIField);
        paramCurveIField.setBounds(55,0,295,18);
        
        paramCurveJField.setFont(new Font("Lucida Sans",0,10));
        paramCurveJField.setForeground(Color.blue);
        paramCurveJField.addFocusListener(new FocusAdapter(){
            public void focusGained(FocusEvent evt)
            {
                paramCurveJFieldFocusGained(evt);
            }
        }
        );
        paramCurvePanel.add(paramCurveJField);
        paramCurveJField.setBounds(55,20,295,18);
        
        paramCurveKField.setFont(new Font("Lucida Sans",0,10));
        paramCurveKField.setForeground(Color.blue);
        paramCurveKField.addFocusListener(new FocusAdapter(){
            public void focusGained(FocusEvent evt)
            {
                paramCurveKFieldFocusGained(evt);
            }
        }
        );
        paramCurvePanel.add(paramCurveKField);
        paramCurveKField.setBounds(55,40,295,18);
        
        paramCurveTMinField.setForeground(Color.blue);
        paramCurveTMinField.addFocusListener(new FocusAdapter(){
            public void focusGained(FocusEvent evt)
            {
                paramCurveTMinFieldFocusGained(evt);
            }
        }
        );
        paramCurvePanel.add(paramCurveTMinField);
        paramCurveTMinField.setBounds(55,60,40,18);
        
        paramCurveTMaxField.setForeground(Color.blue);
        paramCurveTMaxField.setText("3.0");
        paramCurveTMaxField.addFocusListener(new FocusAdapter(){
            public void focusGained(FocusEvent evt)
            {
                paramCurveTMaxFieldFocusGained(evt);
            }
        }
        );
        paramCurvePanel.add(paramCurveTMaxField);
        paramCurveTMaxField.setBounds(135,60,40,18);
        
        paramCurveTSlider.setDoubleMax(3.0);
        paramCurveTSlider.setDoubleVal(0.0);
        paramCurveTSlider.setOpaque(false);
        paramCurveTSlider.addMouseMotionListener(new MouseMotionAdapter(){
            public void mouseDragged(MouseEvent evt)
            {
                paramCurveTSliderMouseDragged(evt);
            }
        }
        );
        paramCurvePanel.add(paramCurveTSlider);
        paramCurveTSlider.setBounds(250,60,120,18);
        
        paramCurveTraceBox.setFont(new Font("Lucida Sans",0,10));
        paramCurveTraceBox.setForeground(Color.blue);
        paramCurveTraceBox.setText("trace r(t)");
        paramCurveTraceBox.setBorder(null);
        paramCurveTraceBox.setFocusPainted(false);
        paramCurveTraceBox.setOpaque(false);
        paramCurveTraceBox.addItemListener(new ItemListener(){
            public void itemStateChanged(ItemEvent evt)
            {
                paramCurveTraceBoxItemStateChanged(evt);
            }
        }
        );
        paramCurvePanel.add(paramCurveTraceBox);
        paramCurveTraceBox.setBounds(185,60,65,18);
        
        workOnPathLabel.setForeground(Color.blue);
        workOnPathLabel.setText("");
        workOnPathLabel.setPreText("work on path=");
        paramCurvePanel.add(workOnPathLabel);
        workOnPathLabel.setBounds(55,80,150,14);
        
        workToPointLabel.setForeground(Color.blue);
        workToPointLabel.setText("");
        workToPointLabel.setPreText("work to point=");
        paramCurvePanel.add(workToPointLabel);
        workToPointLabel.setBounds(185,100,160,14);
        
        add(paramCurvePanel);
        paramCurvePanel.setBounds(0,140,370,120);
        
        paramCurveBox.setFont(new Font("Lucida Sans",1,10));
        paramCurveBox.setForeground(Color.blue);
        paramCurveBox.setText("Graph path r(t)");
        paramCurveBox.setFocusPainted(false);
        paramCurveBox.setOpaque(false);
        paramCurveBox.addItemListener(new ItemListener(){
            public void itemStateChanged(ItemEvent evt)
            {
                paramCurveBoxItemStateChanged(evt);
            }
        }
        );
        add(paramCurveBox);
        paramCurveBox.setBounds(0,120,120,18);
        
        
        showFlowsPanel.setOpaque(false);
        showFlowsPanel.setLayout(null);
        
        boxCenterPanel.addPropertyChangeListener(new PropertyChangeListener(){
            public void propertyChange(PropertyChangeEvent evt)
            {
                boxCenterPanelPropertyChange(evt);
            }
        }
        );
        showFlowsPanel.add(boxCenterPanel);
        boxCenterPanel.setBounds(120,20,170,20);
        
        boxWidthField.setForeground(new Color(0,104,51));
        boxWidthField.setText(".3");
        boxWidthField.addFocusListener(new FocusAdapter(){
            public void focusGained(FocusEvent evt)
            {
                boxWidthFieldFocusGained(evt);
            }
        }
        );
        showFlowsPanel.add(boxWidthField);
        boxWidthField.setBounds(120,0,40,18);
        
        insertBoxBox.setFont(new Font("Lucida Sans",1,10));
        insertBoxBox.setForeground(new Color(0,104,51));
        insertBoxBox.setSelected(true);
        insertBoxBox.setText("Insert Box");
        insertBoxBox.setBorder(null);
        insertBoxBox.setFocusPainted(false);
        insertBoxBox.setOpaque(false);
        insertBoxBox.addItemListener(new ItemListener(){
            public void itemStateChanged(ItemEvent evt)
            {
                insertBoxBoxItemStateChanged(evt);
            }
        }
        );
        showFlowsPanel.add(insertBoxBox);
        insertBoxBox.setBounds(5,0,80,18);
        
        boxCenterLabel.setFont(new Font("Lucida Sans",0,10));
        boxCenterLabel.setForeground(new Color(0,104,51));
        boxCenterLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        boxCenterLabel.setText("center: ");
        showFlowsPanel.add(boxCenterLabel);
        boxCenterLabel.setBounds(80,20,40,18);
        
        boxWidthLabel.setFont(new Font("Lucida Sans",0,10));
        boxWidthLabel.setForeground(new Color(0,104,51));
        boxWidthLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        boxWidthLabel.setText("width: ");
        showFlowsPanel.add(boxWidthLabel);
        boxWidthLabel.setBounds(80,0,40,18);
        
        startStopButton.setFont(new Font("Lucida Sans",1,10));
        startStopButton.setText("Start/stop");
        startStopButton.setFocusPainted(false);
        startStopButton.addMouseListener(new MouseAdapter(){
            public void mouseClicked(MouseEvent evt)
            {
                startStopButtonMouseClicked(evt);
            }
        }
        );
        showFlowsPanel.add(startStopButton);
        startStopButton.setBounds(0,40,95,18);
        
        boxWidthSlider.setDoubleMax(3.0);
        boxWidthSlider.setDoubleVal(0.3);
        boxWidthSlider.addMouseMotionListener(new MouseMotionAdapter(){
            public void mouseDragged(MouseEvent evt)
            {
                boxWidthSliderMouseDragged(evt);
            }
        }
        );
        showFlowsPanel.add(boxWidthSlider);
        boxWidthSlider.setBounds(180,0,120,18);
        
        stepSizeField.setForeground(Color.black);
        stepSizeField.setText("0.1");
        stepSizeField.addFocusListener(new FocusAdapter(){
            public void focusGained(FocusEvent evt)
            {
                stepSizeFieldFocusGained(evt);
            }
        }
        );
        showFlowsPanel.add(stepSizeField);
        stepSizeField.setBounds(70,70,40,18);
        
        stepSizeLabel.setFont(new Font("Lucida Sans",0,10));
        stepSizeLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        stepSizeLabel.setText("step size: ");
        showFlowsPanel.add(stepSizeLabel);
        stepSizeLabel.setBounds(0,70,70,18);
        
        pauseValLabel.setFont(new Font("Lucida Sans",0,10));
        pauseValLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        pauseValLabel.setText("pause value: ");
        showFlowsPanel.add(pauseValLabel);
        pauseValLabel.setBounds(0,90,70,18);
        
        pauseValField.setText("100");
        showFlowsPanel.add(pauseValField);
        pauseValField.setBounds(70,90,40,18);
        
        add(showFlowsPanel);
        showFlowsPanel.setBounds(0,280,370,140);
        
        curlVectorsBox.setFont(new Font("Lucida Sans",1,10));
        curlVectorsBox.setForeground(new Color(0,104,51));
        curlVectorsBox.setText("Curl vectors");
        curlVectorsBox.setFocusPainted(false);
        curlVectorsBox.setOpaque(false);
        curlVectorsBox.addItemListener(new ItemListener(){
            public void itemStateChanged(ItemEvent evt)
            {
                curlVectorsBoxItemStateChanged(evt);
            }
        }
        );
        add(curlVectorsBox);
        curlVectorsBox.setBounds(0,80,95,18);
        
        showFlowsBox.setFont(new Font("Lucida Sans",1,10));
        showFlowsBox.setForeground(Color.black);
        showFlowsBox.setText("Show flows");
        showFlowsBox.setFocusPainted(false);
        showFlowsBox.setOpaque(false);
        showFlowsBox.addItemListener(new ItemListener(){
            public void itemStateChanged(ItemEvent evt)
            {
                showFlowsBoxItemStateChanged(evt);
            }
        }
        );
        add(showFlowsBox);
        showFlowsBox.setBounds(0,260,120,18);
        
        divergenceBox.setFont(new Font("Lucida Sans",1,10));
        divergenceBox.setForeground(new Color(0,104,51));
        divergenceBox.setText("Divergence");
        divergenceBox.setFocusPainted(false);
        divergenceBox.setOpaque(false);
        divergenceBox.addItemListener(new ItemListener(){
            public void itemStateChanged(ItemEvent evt)
            {
                divergenceBoxItemStateChanged(evt);
            }
        }
        );
        add(divergenceBox);
        divergenceBox.setBounds(95,80,85,18);
        
        curlFieldBox.setFont(new Font("Lucida Sans",1,10));
        curlFieldBox.setForeground(new Color(0,104,51));
        curlFieldBox.setText("Curl field");
        curlFieldBox.setFocusPainted(false);
        curlFieldBox.setOpaque(false);
        curlFieldBox.addItemListener(new ItemListener(){
            public void itemStateChanged(ItemEvent evt)
            {
                curlFieldBoxItemStateChanged(evt);
            }
        }
        );
        add(curlFieldBox);
        curlFieldBox.setBounds(0,100,75,18);
        
        numXGridPointsField.setText("6");
        add(numXGridPointsField);
        numXGridPointsField.setBounds(120,60,30,18);
        
        numYGridPointsField.setText("6");
        add(numYGridPointsField);
        numYGridPointsField.setBounds(220,60,30,18);
        
        numZGridPointsField.setText("6");
        add(numZGridPointsField);
        numZGridPointsField.setBounds(320,60,30,18);
        
        numZGridPointsLabel.setFont(new Font("Lucida Sans",0,10));
        numZGridPointsLabel.setText("z grid points");
        add(numZGridPointsLabel);
        numZGridPointsLabel.setBounds(255,60,65,18);
        
        numXGridPointsLabel.setFont(new Font("Lucida Sans",0,10));
        numXGridPointsLabel.setText("x grid points");
        add(numXGridPointsLabel);
        numXGridPointsLabel.setBounds(55,60,65,18);
        
        numYGridPointsLabel.setFont(new Font("Lucida Sans",0,10));
        numYGridPointsLabel.setText("y grid points");
        add(numYGridPointsLabel);
        numYGridPointsLabel.setBounds(155,60,65,18);
        
        curlTextField.setBackground(new Color(255,224,207));
        curlTextField.setFont(new Font("Lucida Sans",0,10));
        curlTextField.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        add(curlTextField);
        curlTextField.setBounds(75,100,275,18);
        
        divergenceTextField.setBackground(new Color(255,224,207));
        divergenceTextField.setFont(new Font("Lucida Sans",0,10));
        divergenceTextField.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        add(divergenceTextField);
        divergenceTextField.setBounds(180,80,170,18);
        
    }//GEN-END:initComponents
    
    private void vecIFieldFocusGained(FocusEvent evt)//GEN-FIRST:event_vecIFieldFocusGained
    {//GEN-HEADEREND:event_vecIFieldFocusGained
        // The old value is null, so PropertyChangeSupport always delivers the event, even for the
        // same field again.
        propertyChangeSupport.firePropertyChange("focusFieldGained", null, evt.getComponent());
    }//GEN-LAST:event_vecIFieldFocusGained
    
    private void vecJFieldFocusGained(FocusEvent evt)//GEN-FIRST:event_vecJFieldFocusGained
    {//GEN-HEADEREND:event_vecJFieldFocusGained
        propertyChangeSupport.firePropertyChange("focusFieldGained", null, evt.getComponent());
    }//GEN-LAST:event_vecJFieldFocusGained
    
    private void vecKFieldFocusGained(FocusEvent evt)//GEN-FIRST:event_vecKFieldFocusGained
    {//GEN-HEADEREND:event_vecKFieldFocusGained
        propertyChangeSupport.firePropertyChange("focusFieldGained", null, evt.getComponent());
    }//GEN-LAST:event_vecKFieldFocusGained
    
    private void paramCurveTBasePointFieldFocusGained(FocusEvent evt)//GEN-FIRST:event_paramCurveTBasePointFieldFocusGained
    {//GEN-HEADEREND:event_paramCurveTBasePointFieldFocusGained
        propertyChangeSupport.firePropertyChange("focusFieldGained", null, evt.getComponent());
    }//GEN-LAST:event_paramCurveTBasePointFieldFocusGained
    
    private void paramCurveIFieldFocusGained(FocusEvent evt)//GEN-FIRST:event_paramCurveIFieldFocusGained
    {//GEN-HEADEREND:event_paramCurveIFieldFocusGained
        propertyChangeSupport.firePropertyChange("focusFieldGained", null, evt.getComponent());
    }//GEN-LAST:event_paramCurveIFieldFocusGained
    
    private void paramCurveJFieldFocusGained(FocusEvent evt)//GEN-FIRST:event_paramCurveJFieldFocusGained
    {//GEN-HEADEREND:event_paramCurveJFieldFocusGained
        propertyChangeSupport.firePropertyChange("focusFieldGained", null, evt.getComponent());
    }//GEN-LAST:event_paramCurveJFieldFocusGained
    
    private void paramCurveKFieldFocusGained(FocusEvent evt)//GEN-FIRST:event_paramCurveKFieldFocusGained
    {//GEN-HEADEREND:event_paramCurveKFieldFocusGained
        propertyChangeSupport.firePropertyChange("focusFieldGained", null, evt.getComponent());
    }//GEN-LAST:event_paramCurveKFieldFocusGained
    
    private void paramCurveTMinFieldFocusGained(FocusEvent evt)//GEN-FIRST:event_paramCurveTMinFieldFocusGained
    {//GEN-HEADEREND:event_paramCurveTMinFieldFocusGained
        propertyChangeSupport.firePropertyChange("focusFieldGained", null, evt.getComponent());
    }//GEN-LAST:event_paramCurveTMinFieldFocusGained
    
    private void paramCurveTMaxFieldFocusGained(FocusEvent evt)//GEN-FIRST:event_paramCurveTMaxFieldFocusGained
    {//GEN-HEADEREND:event_paramCurveTMaxFieldFocusGained
        propertyChangeSupport.firePropertyChange("focusFieldGained", null, evt.getComponent());
    }//GEN-LAST:event_paramCurveTMaxFieldFocusGained
    
    /**
     * Moving the slider changes tBasePoint. Once the path has been graphed, it moves the traced
     * point and recomputes the work from tMin, the integrator's lower limit, up to the new t.
     */
    private void paramCurveTSliderMouseDragged(MouseEvent evt)//GEN-FIRST:event_paramCurveTSliderMouseDragged
    {//GEN-HEADEREND:event_paramCurveTSliderMouseDragged
        // set base point to wherever user selects
        tBasePoint = paramCurveTSlider.getDoubleVal(evt);
        paramCurveTBasePointField.setDoubleText(tBasePoint);
        
        // if we have graphed the parametric curve
        if(pathHasBeenGraphed)
        {
            // reset paramCurvePoint data to be the tBasePoint
            paramCurvePointX[0] = curveIParser.evalFunc(tBasePoint);
            paramCurvePointY[0] = curveJParser.evalFunc(tBasePoint);
            paramCurvePointZ[0] = curveKParser.evalFunc(tBasePoint);

            // update geometry of paramCurvePointPlot
            paramCurvePointPlot.updateGeometry();
            
            // get work to point
            integrator.setB(tBasePoint);

            // set workToPointLabel text to integration value
            workToPointLabel.setDoubleText(integrator.integrate());
        }
            
    }//GEN-LAST:event_paramCurveTSliderMouseDragged
    
    /**
     * Shows or hides the trace controls and then refreshes the trace list, so the point appears or
     * disappears without a full recompute.
     */
    private void paramCurveTraceBoxItemStateChanged(ItemEvent evt)//GEN-FIRST:event_paramCurveTraceBoxItemStateChanged
    {//GEN-HEADEREND:event_paramCurveTraceBoxItemStateChanged
        // if trace box is selected, show trace controls
        if(paramCurveTraceBox.isSelected())
        {
            paramCurveTSlider.setVisible(true);
            paramCurveTBasePointLabel.setVisible(true);
            paramCurveTBasePointField.setVisible(true);
            workToPointLabel.setVisible(true);
        }
        // hide trace controls
        else
        {
            paramCurveTSlider.setVisible(false);
            paramCurveTBasePointLabel.setVisible(false);
            paramCurveTBasePointField.setVisible(false);
            workToPointLabel.setVisible(false);
        }           

        // update number of traces
        updateNumTraces();
        
    }//GEN-LAST:event_paramCurveTraceBoxItemStateChanged
    
    private void paramCurveBoxItemStateChanged(ItemEvent evt)//GEN-FIRST:event_paramCurveBoxItemStateChanged
    {//GEN-HEADEREND:event_paramCurveBoxItemStateChanged
        // if param curve box is selected, show param curve panel
        if(paramCurveBox.isSelected())
        {
            paramCurvePanel.setVisible(true);
        }
        // hide param curve panel
        else
        {
            paramCurvePanel.setVisible(false);
        }           
    }//GEN-LAST:event_paramCurveBoxItemStateChanged
    
    private void curlVectorsBoxItemStateChanged(ItemEvent evt)//GEN-FIRST:event_curlVectorsBoxItemStateChanged
    {//GEN-HEADEREND:event_curlVectorsBoxItemStateChanged
    }//GEN-LAST:event_curlVectorsBoxItemStateChanged
    
    private void showFlowsBoxItemStateChanged(ItemEvent evt)//GEN-FIRST:event_showFlowsBoxItemStateChanged
    {//GEN-HEADEREND:event_showFlowsBoxItemStateChanged
        // if we want to show flows, show showFlowPanel
        if(showFlowsBox.isSelected())
        {
            showFlowsPanel.setVisible(true);
        }
        // hide showFlowPanel
        else
        {
            showFlowsPanel.setVisible(false);
        }
    }//GEN-LAST:event_showFlowsBoxItemStateChanged
    
    private void boxWidthFieldFocusGained(FocusEvent evt)//GEN-FIRST:event_boxWidthFieldFocusGained
    {//GEN-HEADEREND:event_boxWidthFieldFocusGained
        propertyChangeSupport.firePropertyChange("focusFieldGained", null, evt.getComponent());
    }//GEN-LAST:event_boxWidthFieldFocusGained
    
    private void insertBoxBoxItemStateChanged(ItemEvent evt)//GEN-FIRST:event_insertBoxBoxItemStateChanged
    {//GEN-HEADEREND:event_insertBoxBoxItemStateChanged
    }//GEN-LAST:event_insertBoxBoxItemStateChanged
    
    private void boxCenterPanelPropertyChange(PropertyChangeEvent evt)//GEN-FIRST:event_boxCenterPanelPropertyChange
    {//GEN-HEADEREND:event_boxCenterPanelPropertyChange
        // pass focus events of the center point fields on to listeners
        if(evt.getPropertyName().equals("focusFieldGained"))
        {
            propertyChangeSupport.firePropertyChange("focusFieldGained", null,
            evt.getNewValue());
        }
    }//GEN-LAST:event_boxCenterPanelPropertyChange
    
    /**
     * The box is rebuilt as a fresh cube at the current center with the slider width. Any
     * distortion from the flow animation is discarded.
     */
    private void boxWidthSliderMouseDragged(MouseEvent evt)//GEN-FIRST:event_boxWidthSliderMouseDragged
    {//GEN-HEADEREND:event_boxWidthSliderMouseDragged
        // if box has been graphed
        if(boxHasBeenGraphed)
        {
            // set new box width value
            boxWidth = boxWidthSlider.getDoubleVal(evt);

            // set up new box data
            createBoxData();

            // update geometry of boxPlot
            boxPlot.updateGeometry();
        }
    }//GEN-LAST:event_boxWidthSliderMouseDragged
    
    private void startStopButtonMouseClicked(MouseEvent evt)//GEN-FIRST:event_startStopButtonMouseClicked
    {//GEN-HEADEREND:event_startStopButtonMouseClicked
        // if already started
        if(started)
        {
            // set boolean to not running
            started = false;

            // interrupt the running animation thread, so it ends now and not after its pause
            animatorThread.interrupt();
        }
        // not started, but clicked on to start
        else
        {
            // indicate motion has started
            started = true;

            // create a new animation thread
            animatorThread = new Thread(this);

            // start running the animation in this class
            animatorThread.start();           
        }
    }//GEN-LAST:event_startStopButtonMouseClicked
    
    private void stepSizeFieldFocusGained(FocusEvent evt)//GEN-FIRST:event_stepSizeFieldFocusGained
    {//GEN-HEADEREND:event_stepSizeFieldFocusGained
        propertyChangeSupport.firePropertyChange("focusFieldGained", null, evt.getComponent());
    }//GEN-LAST:event_stepSizeFieldFocusGained
    
    private void divergenceBoxItemStateChanged(ItemEvent evt)//GEN-FIRST:event_divergenceBoxItemStateChanged
    {//GEN-HEADEREND:event_divergenceBoxItemStateChanged
        if(divergenceBox.isSelected())
        {
            divergenceTextField.setVisible(true);
        }
        else
        {
            divergenceTextField.setVisible(false);
        }
    }//GEN-LAST:event_divergenceBoxItemStateChanged
    
    private void curlFieldBoxItemStateChanged(ItemEvent evt)//GEN-FIRST:event_curlFieldBoxItemStateChanged
    {//GEN-HEADEREND:event_curlFieldBoxItemStateChanged
        if(curlFieldBox.isSelected())
        {
            curlTextField.setVisible(true);
        }
        else
        {
            curlTextField.setVisible(false);
        }
    }//GEN-LAST:event_curlFieldBoxItemStateChanged
    
    /**
     * Clears only the graphed flag and the i component field, then tells the grapher to show zero
     * traces.
     */
    public void clearAll()
    {
        // indicate that we have not graphed anything
        surfHasBeenGraphed = false;
        
        // clear text field
        vecIField.setText("");
        
        // set number of traces to zero
        grapher.setNumTraces(0);
        
        // graph nothing
        grapher.plotData();
    }
    
    
    // Run a thread to perform animation and solve ODE
    public void run()
    {
        // always run when thread is active
        while(started)
        {
            // for every corner
            for(int i=0;i<=7;i++)
            {
                // get x, y, and z values of current corner
                solverY[0] = boxX[0][i];
                solverY[1] = boxY[0][i];
                solverY[2] = boxZ[0][i];
                
                // set initial Y for ODE solver
                solver.setInitialY(solverY);
                
                // solve ODE
                solver.solveODE();
                
                // update x, y, and z values of current corner
                boxX[0][i] = solver.getYVals(0,1);
                boxY[0][i] = solver.getYVals(1,1);
                boxZ[0][i] = solver.getYVals(2,1);
                
            }                
            
            // update geometry of box
            boxPlot.updateGeometry();

            try
            {
                // The pause in milliseconds sets the animation speed. An interrupt only cuts the
                // sleep short; the loop ends only when started is false at the top of the next
                // pass.
                Thread.sleep(pauseVal);
            }
            catch(InterruptedException e)
            {
            }
        }
                    
    }

    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JLabel boxCenterLabel;
    private SinglePointPanel boxCenterPanel;
    private TwistedBoxPlot3D boxPlot;
    private DoubleField boxWidthField;
    private javax.swing.JLabel boxWidthLabel;
    private Slider boxWidthSlider;
    private javax.swing.JCheckBox curlFieldBox;
    private ArrowPlot3D curlFieldPlot;
    private javax.swing.JTextField curlTextField;
    private javax.swing.JCheckBox curlVectorsBox;
    private javax.swing.JCheckBox divergenceBox;
    private javax.swing.JTextField divergenceTextField;
    private javax.swing.JLabel funcLabel;
    private javax.swing.JLabel iPlusLabel;
    private javax.swing.JCheckBox insertBoxBox;
    private javax.swing.ButtonGroup integralButtonGroup;
    private javax.swing.JLabel jPlusLabel;
    private javax.swing.JLabel kLabel;
    private IntField numXGridPointsField;
    private javax.swing.JLabel numXGridPointsLabel;
    private IntField numYGridPointsField;
    private javax.swing.JLabel numYGridPointsLabel;
    private IntField numZGridPointsField;
    private javax.swing.JLabel numZGridPointsLabel;
    private javax.swing.JCheckBox paramCurveBox;
    private FunctionField paramCurveIField;
    private javax.swing.JLabel paramCurveILabel;
    private FunctionField paramCurveJField;
    private javax.swing.JLabel paramCurveJLabel;
    private FunctionField paramCurveKField;
    private javax.swing.JLabel paramCurveKLabel;
    private javax.swing.JLabel paramCurveLabel;
    private javax.swing.JPanel paramCurvePanel;
    private CurvePlot3D paramCurvePlot;
    private PointPlot3D paramCurvePointPlot;
    private DoubleField paramCurveTBasePointField;
    private javax.swing.JLabel paramCurveTBasePointLabel;
    private javax.swing.JLabel paramCurveTLabel;
    private DoubleField paramCurveTMaxField;
    private DoubleField paramCurveTMinField;
    private Slider paramCurveTSlider;
    private javax.swing.JCheckBox paramCurveTraceBox;
    private IntField pauseValField;
    private javax.swing.JLabel pauseValLabel;
    private javax.swing.JCheckBox showFlowsBox;
    private javax.swing.JPanel showFlowsPanel;
    private javax.swing.JButton startStopButton;
    private DoubleField stepSizeField;
    private javax.swing.JLabel stepSizeLabel;
    private SurfacePlot3D surfacePlot;
    private ArrowPlot3D vecFieldPlot;
    private FunctionField vecIField;
    private FunctionField vecJField;
    private FunctionField vecKField;
    private NumberLabel workOnPathLabel;
    private NumberLabel workToPointLabel;
    private CurvePlot3D xyPlaneCurvePlot;
    private SurfacePlot3D xyPlanePlot;
    // End of variables declaration//GEN-END:variables
    
}
