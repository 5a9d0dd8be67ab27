/*
 * Builds a Swing panel that shows two integrals of a surface z=f(x,y): a double integral
 * approximated by boxes over a grid of the x-y domain, and a line integral approximated by
 * vertical panels standing on a parametric curve r(t). isInputInfoGood validates the text fields
 * and copies their values into the domain, count and parser fields, and createData then samples
 * the surface, builds the boxes or the curves and panels, and lists the plots to draw in allData
 * with numTraces. init must run once after construction to allocate the plot arrays and record the
 * domain preview's bounds. The handlers that rebuild box or panel geometry first check
 * surfHasBeenGraphed, which createData sets.
 */
package com.bribefen.calctool3;

import com.bribefen.convert.Convert;
import com.bribefen.functionparser.FunctionParser;
import com.bribefen.grapher3d.Grapher3D;
import com.bribefen.myclasses.MachineEpsilon;
import com.bribefen.plotstuff3d.BoxPlot3D;
import com.bribefen.plotstuff3d.PlotStuff3D;

import java.awt.Color;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.JPanel;

public class IntPanel extends JPanel {


  /**
   * Field initializers run before the constructor body, so this holds the default JPanel
   * background, not the white that initComponents sets later; init derives fieldBackgroundColor
   * from it.
   */
  protected Color panelColor = getBackground();
  /**
   * Reused by init as the output buffer of Color.RGBtoHSB, holding hue, saturation and brightness
   * in that order.
   */
  protected float[] hueSatBright = new float[3];
  /**
   * Null until init computes it; clearLabels paints every input field with this colour, which is
   * why init calls clearLabels only at its very end.
   */
  protected Color fieldBackgroundColor = null;

  /**
   * Passed to funcField's parser in init so that f is read as a function of x and y, in this
   * order.
   */
  protected String [] variables = {"x", "y"};

  // Domain inputs  (rectangular)
  protected boolean surfHasBeenGraphed = false; // True when z=f(x,y) is graphed.
  /**
   * Copied from the x and y min/max fields by isInputInfoGood in double-integral mode; box corners
   * start at domainXMin, domainYMin and step by boxDeltaX, boxDeltaY.
   */
  protected double domainXMin = 0.0;
  protected double domainXMax = 0.0;
  protected double domainYMin = 1.0;
  protected double domainYMax = 1.0;
  /**
   * Current grid counts. numXDivisions*numYDivisions boxes are built, stored row by row at flat
   * index i*numYDivisions + j, and that product must fit within the box array capacity
   * maxNumBoxes.
   */
  protected int numXDivisions = 1;
  protected int numYDivisions = 1;

  /**
   * Capacity of every box array; 625 fits a 25 by 25 grid. When a requested grid is larger,
   * copyAndReAllocateBoxData raises the capacity in steps of incrementMaxNumBoxes.
   */
  protected int maxNumBoxes = 625;
  protected int incrementMaxNumBoxes = 500;
  /**
   * Capacity of the panel corner arrays. numIntervals starts at 2 to match the default text of
   * numIntervalsField, and copyAndReallocatePointData grows the capacity in steps of
   * incrementMaxNumIntervals.
   */
  protected int maxNumIntervals = 500;
  protected int incrementMaxNumIntervals = 250;
  protected int numIntervals = 2;
  /**
   * Where the rectangle rule samples f along each panel's chord: 0 at the segment start, 1 at its
   * end, 0.5 midway. createPanelData reads it only when Rectangles is selected.
   */
  protected double lineIntegralEvalPoint = 0.0;
  /**
   * Width and depth of one box, (domainXMax - domainXMin)/numXDivisions and the same for y; with
   * the default range 0 to 2 and one division, both are 2.
   */
  protected double boxDeltaX = 0.0;
  protected double boxDeltaY = 0.0;
  /**
   * Bounds of domainGrapher as first laid out, captured once in init; resizeDomainGrapher always
   * scales from these, so repeated resizes do not shrink the preview step by step.
   */
  protected int originalDomainGrapherWidth = 0;
  protected int originalDomainGrapherHeight = 0;
  protected int originalDomainGrapherX = 0;
  protected int originalDomainGrapherY = 0;
  /**
   * Grab radius for the evaluation point in domainGrapher, in its unit-square data coordinates;
   * evalPointFound stays true from a press within this distance until the mouse is released.
   */
  protected double evalPointFoundTol = 0.1;
  protected boolean evalPointFound = false;

  // Double integral box data:
  protected double [] boxDataX = null;
  /**
   * Per-box corner arrays handed to boxPlot: the base corner, the diagonally opposite base corner,
   * and the opposite corner of the top face, whose z is the sampled height.
   */
  protected double [] boxDataY = null;
  protected double [] boxDataZ = null;

  protected double [] oppositeCornerX = null;
  protected double [] oppositeCornerY = null;
  protected double [] oppositeCornerZ = null;

  protected double [] oppositeTopCornerX = null;
  protected double [] oppositeTopCornerY = null;
  protected double [] oppositeTopCornerZ = null;

  // Temporary box data:
  protected double [] tempBoxDataX = null;
  /**
   * Scratch copies of the box arrays used by copyAndReAllocateBoxData while the main arrays are
   * replaced; allocateBoxDataArrays recreates these as well, at the same capacity.
   */
  protected double [] tempBoxDataY = null;
  protected double [] tempBoxDataZ = null;

  protected double [] tempOppositeCornerX = null;
  protected double [] tempOppositeCornerY = null;
  protected double [] tempOppositeCornerZ = null;

  protected double [] tempOppositeTopCornerX = null;
  protected double [] tempOppositeTopCornerY = null;
  protected double [] tempOppositeTopCornerZ = null;

  // Evaluation point position:
  protected double [] evalPointX  = null;
  /**
   * One-element arrays holding the sample point inside each box as fractions of boxDeltaX and
   * boxDeltaY, kept in [0,1]. init passes them to evalPointPlot, and the handlers change element 0
   * in place and then only call domainGrapher.plotData.
   */
  protected double [] evalPointY  = null;

  // Net volume and net area:
  protected double netVolume = 0.0;
  /**
   * Running Riemann sums, restarted from zero by createBoxData or updateBoxHeights and by
   * createPanelData, and shown in netVolumeLabel and netAreaLabel.
   */
  protected double netArea = 0.0;

  protected double surfaceMinX = 0.0;
  protected double surfaceMinY = 0.0;
  protected double surfaceMaxX = 0.0;
  protected double surfaceMaxY = 0.0;
  /**
   * surfaceMinZ and surfaceMaxZ are reset to 0 by createData and widened by each surface sample
   * compared against them; because both start at 0 the recorded range always includes 0, and NaN
   * samples are never recorded since every comparison with NaN is false.
   */
  protected double surfaceMinZ = 0.0;
  protected double surfaceMaxZ = 0.0;

  // Domain inputs  (nonrectangular)
  protected double tMin = 0.0;
  /**
   * Parameter range of the curve r(t)=x(t)i+y(t)j, copied from tMinField and tMaxField; centerX,
   * centerY and radius describe the disc sampled when circular domain is checked.
   */
  protected double tMax = 0.0;
  protected double centerX = 0.0;
  protected double centerY = 0.0;
  protected double radius = 0.0;

  // Min-Max data:
  protected double scaleMinX = 0.0;
  /**
   * Axis ranges given to every plot's setMinMax when scaleToFitWindow is on; createData seeds them
   * from domainRange and the disc, and determineMinMax widens the z range by the sampled heights.
   */
  protected double scaleMaxX = 0.0;

  protected double scaleMinY = 0.0;
  protected double scaleMaxY = 0.0;

  protected double scaleMinZ = 0.0;
  protected double scaleMaxZ = 0.0;


  // View parameters:
  protected double [] zAxisVector = {0.0, 0.0, 1.0};
  protected double [] xAxisVector = {1.0, 0.0, 0.0};


  // Number of plot points:
  protected int numXPoints = 25;
  /**
   * Sampling resolution: a 25 by 25 grid for a rectangular surface, 45 angles by 15 radii for a
   * disc, and 301 points along the curve. init sizes the plot arrays from these counts, so
   * changing them after init also needs new arrays.
   */
  protected int numYPoints = 25;
  protected int numCirclePoints = 45;
  protected int numRayPoints = 15;
  protected int numCurvePoints = 301;

  protected double theta = 0.0;

  // Access ids for min_max arrays:
  private static final int X_AXIS = 0;
  /**
   * Selectors telling determineMinMax which pair of scale fields to widen.
   */
  private static final int Y_AXIS = 1;
  private static final int Z_AXIS = 2;

  // Plot data:
  protected double [][] surfacePointDataX = new double[1][1];
  protected double [][] surfacePointDataY = new double[1][1];
  protected double [][] surfacePointDataZ = new double[1][1];

  /**
   * Allocated in init at numXPoints by numYPoints, indexed [i][j] by grid column and row; the
   * circle arrays below are numCirclePoints by numRayPoints, indexed by angle then radius.
   */
  protected double [][] surfacePlotDataX = null;
  protected double [][] surfacePlotDataY = null;
  protected double [][] surfacePlotDataZ = null;

  protected double [][] surfacePlotCircleDataX = null;
  protected double [][] surfacePlotCircleDataY = null;
  protected double [][] surfacePlotCircleDataZ = null;

  protected double [][] xyPlaneDataX = new double[2][2];
  protected double [][] xyPlaneDataY = new double[2][2];
  protected double [][] xyPlaneDataZ = new double[2][2];

  /**
   * The curve in the z=0 plane and the same curve lifted onto the surface, numCurvePoints long,
   * filled by createData in line-integral mode.
   */
  protected double [] xyPlaneCurveX = null;
  protected double [] xyPlaneCurveY = null;
  protected double [] xyPlaneCurveZ = null;

  protected double [] surfaceCurveX = null;
  protected double [] surfaceCurveY = null;
  protected double [] surfaceCurveZ = null;


  // Panel plot data:
  protected double [] corner1X = null;
  /**
   * Corners of each vertical panel, one entry per interval: corners 1 and 2 are the segment ends
   * on z=0, corner 3 sits above corner 2 and corner 4 above corner 1 at the sampled heights.
   */
  protected double [] corner1Y = null;
  protected double [] corner1Z = null;

  protected double [] corner2X = null;
  protected double [] corner2Y = null;
  protected double [] corner2Z = null;

  protected double [] corner3X = null;
  protected double [] corner3Y = null;
  protected double [] corner3Z = null;

  protected double [] corner4X = null;
  protected double [] corner4Y = null;
  protected double [] corner4Z = null;

  // Temporary panel plot data:
  protected double [] tempCorner1X = null;
  /**
   * Scratch copies used by copyAndReallocatePointData; allocatePanelPlotArrays recreates these
   * together with the main corner arrays.
   */
  protected double [] tempCorner1Y = null;
  protected double [] tempCorner1Z = null;

  protected double [] tempCorner2X = null;
  protected double [] tempCorner2Y = null;
  protected double [] tempCorner2Z = null;

  protected double [] tempCorner3X = null;
  protected double [] tempCorner3Y = null;
  protected double [] tempCorner3Z = null;

  protected double [] tempCorner4X = null;
  protected double [] tempCorner4Y = null;
  protected double [] tempCorner4Z = null;



  // Parsers:
  protected FunctionParser xParser = null;
  /**
   * Taken from the function fields by isInputInfoGood: zParser evaluates f(x,y), xParser and
   * yParser the components of r(t). They stay null until the first successful isInputInfoGood, so
   * createData must not run before it.
   */
  protected FunctionParser yParser = null;
  protected FunctionParser zParser = null;

  private boolean componentIsFocused = false;


  // Grapher panel:
  protected Grapher3D grapher = null;

  /**
   * Package-private access to the box plot created in initComponents.
   */
  BoxPlot3D getBoxPlot() {
    return boxPlot;
  }

  /**
   * The 3D grapher that draws allData; it must be supplied through setGrapher before
   * setScaleToFitWindow(true), the integral toggle, the Hide surface box or clearAll use it.
   */
  public Grapher3D getGrapher() {
    return grapher;
  }
  public void setGrapher(Grapher3D grapher) {
    this.grapher = grapher;
  }


  // Epsilon value:
  private double eps = MachineEpsilon.getEpsilon();


  // Bean-property for domainRange.
  protected double [] domainRange = null;
  /**
   * Display window as six numbers read by index: 0 and 1 are the x bounds, 2 and 3 the y bounds, 4
   * and 5 the z bounds. createData reads it directly, so it must be set before graphing; the array
   * setter stores the given array itself.
   */
  public double [] getDomainRange() { return this.domainRange; }
  public void setDomainRange(double [] domainRange) { this.domainRange = domainRange; }
  public double getDomainRange(int index) { return domainRange[ index ]; }
  public void setDomainRange(int index, double newDomainRange) { domainRange[ index ] = newDomainRange; }

  // Support for PropertyChange-listener.

  private PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);

  /**
   * Lets a containing component learn which input field took focus, through the focusFieldGained
   * property fired by the focus handlers.
   */
  public void addPropertyChangeListener(PropertyChangeListener l) {
    propertyChangeSupport.addPropertyChangeListener(l);
  }

  public void removePropertyChangeListener(PropertyChangeListener l) {
    propertyChangeSupport.removePropertyChangeListener(l);
  }

  // Bean-property for plotStuff3D data sets:

  // Number of traces:
  protected int numTraces = 0;
  /**
   * Count of leading allData entries in use; createData and hideSurfaceBoxItemStateChanged reset
   * it to 0 and then append one trace at a time.
   */
  public int getNumTraces() { return this.numTraces; }
  public void setNumTraces(int numTraces) { this.numTraces = numTraces; }

  // Array of all plotStuff3D data:
  protected PlotStuff3D[] allData = null;
  /**
   * Ten slots created in init; the shown code fills at most four of them.
   */
  public PlotStuff3D[] getAllData() { return this.allData; }
  public void setAllData(PlotStuff3D[] allData) { this.allData = allData; }
  public PlotStuff3D getAllData(int index) { return allData[ index ]; }
  public void setAllData(int index, PlotStuff3D newAllData) { allData[ index ] = newAllData; }



  private void copyAndReallocatePointData(int newNumIntervals) {
    // Copy existing data, then resize panelPlot arrays, recopy
    // existing data:
  	
	  for (int i = 0; i <= numIntervals - 1; i++) {
      // Stashes the current numIntervals entries of all twelve corner arrays in the temp arrays
      // before allocatePanelPlotArrays replaces every array and rebinds the new ones to panelPlot.
      tempCorner1X[ i ] = corner1X[ i ];
      tempCorner1Y[ i ] = corner1Y[ i ];
      tempCorner1Z[ i ] = corner1Z[ i ];
      tempCorner2X[ i ] = corner2X[ i ];
      tempCorner2Y[ i ] = corner2Y[ i ];
      tempCorner2Z[ i ] = corner2Z[ i ];
      tempCorner3X[ i ] = corner3X[ i ];
      tempCorner3Y[ i ] = corner3Y[ i ];
      tempCorner3Z[ i ] = corner3Z[ i ];
      tempCorner4X[ i ] = corner4X[ i ];
      tempCorner4Y[ i ] = corner4Y[ i ];
      tempCorner4Z[ i ] = corner4Z[ i ];

    }
    // Capacity always grows by one step, then by more steps while it is still below the request:
    // with capacity 500, step 250 and a request of 1100 it goes 750, 1000, 1250.
    maxNumIntervals += incrementMaxNumIntervals;
    while (newNumIntervals > maxNumIntervals)
      maxNumIntervals += incrementMaxNumIntervals;
    allocatePanelPlotArrays( maxNumIntervals );

    // Copy temporary data back into panelPlot arrays:
    for (int i = 0; i <= numIntervals - 1; i++) {
      // Runs over the old numIntervals, which callers update only after this method returns.
      corner1X[ i ] = tempCorner1X[ i ];
      corner1Y[ i ] = tempCorner1Y[ i ];
      corner1Z[ i ] = tempCorner1Z[ i ];
      corner2X[ i ] = tempCorner2X[ i ];
      corner2Y[ i ] = tempCorner2Y[ i ];
      corner2Z[ i ] = tempCorner2Z[ i ];
      corner3X[ i ] = tempCorner3X[ i ];
      corner3Y[ i ] = tempCorner3Y[ i ];
      corner3Z[ i ] = tempCorner3Z[ i ];
      corner4X[ i ] = tempCorner4X[ i ];
      corner4Y[ i ] = tempCorner4Y[ i ];
      corner4Z[ i ] = tempCorner4Z[ i ];
    }


  }
  // End of copyAndReallocatePointData().



  private void allocateBoxDataArrays(int localMaxNumBoxes) {

    // Replaces every box array, main and temp, with new zero-filled arrays of the given length,
    // then hands the nine main arrays to boxPlot; this is the only place boxPlot's corner arrays
    // are set.
    boxDataX = new double[ localMaxNumBoxes ];
    boxDataY = new double[ localMaxNumBoxes ];
    boxDataZ = new double[ localMaxNumBoxes ];

    oppositeCornerX = new double[ localMaxNumBoxes ];
    oppositeCornerY = new double[ localMaxNumBoxes ];
    oppositeCornerZ = new double[ localMaxNumBoxes ];

    oppositeTopCornerX = new double[ localMaxNumBoxes ];
    oppositeTopCornerY = new double[ localMaxNumBoxes ];
    oppositeTopCornerZ = new double[ localMaxNumBoxes ];

    tempBoxDataX = new double[ localMaxNumBoxes ];
    tempBoxDataY = new double[ localMaxNumBoxes ];
    tempBoxDataZ = new double[ localMaxNumBoxes ];

    tempOppositeCornerX = new double[ localMaxNumBoxes ];
    tempOppositeCornerY = new double[ localMaxNumBoxes ];
    tempOppositeCornerZ = new double[ localMaxNumBoxes ];

    tempOppositeTopCornerX = new double[ localMaxNumBoxes ];
    tempOppositeTopCornerY = new double[ localMaxNumBoxes ];
    tempOppositeTopCornerZ = new double[ localMaxNumBoxes ];

    // createBoxData writes into the arrays just created, so boxPlot is given these new references
    // rather than the ones it held before.
    boxPlot.setCornerX( boxDataX );
    boxPlot.setCornerY( boxDataY );
    boxPlot.setCornerZ( boxDataZ );
    boxPlot.setOppositeBaseCornerX( oppositeCornerX );
    boxPlot.setOppositeBaseCornerY( oppositeCornerY );
    boxPlot.setOppositeBaseCornerZ( oppositeCornerZ );
    boxPlot.setOppositeTopCornerX( oppositeTopCornerX );
    boxPlot.setOppositeTopCornerY( oppositeTopCornerY );
    boxPlot.setOppositeTopCornerZ( oppositeTopCornerZ );

  }
  // End of allocateBoxDataArrays().



  private void allocatePanelPlotArrays(int localNumIntervals) {

    // Same pattern for panels: all twelve main and twelve temp corner arrays are recreated at the
    // given length, and the main ones are passed to panelPlot grouped by corner number.
    corner1X = new double[ localNumIntervals ];
    corner1Y = new double[ localNumIntervals ];
    corner1Z = new double[ localNumIntervals ];

    corner2X = new double[ localNumIntervals ];
    corner2Y = new double[ localNumIntervals ];
    corner2Z = new double[ localNumIntervals ];

    corner3X = new double[ localNumIntervals ];
    corner3Y = new double[ localNumIntervals ];
    corner3Z = new double[ localNumIntervals ];

    corner4X = new double[ localNumIntervals ];
    corner4Y = new double[ localNumIntervals ];
    corner4Z = new double[ localNumIntervals ];

    // Allocate temporary panel plot data arrays:
    tempCorner1X = new double[ localNumIntervals ];
    tempCorner1Y = new double[ localNumIntervals ];
    tempCorner1Z = new double[ localNumIntervals ];

    tempCorner2X = new double[ localNumIntervals ];
    tempCorner2Y = new double[ localNumIntervals ];
    tempCorner2Z = new double[ localNumIntervals ];

    tempCorner3X = new double[ localNumIntervals ];
    tempCorner3Y = new double[ localNumIntervals ];
    tempCorner3Z = new double[ localNumIntervals ];

    tempCorner4X = new double[ localNumIntervals ];
    tempCorner4Y = new double[ localNumIntervals ];
    tempCorner4Z = new double[ localNumIntervals ];


    // Each corner's x, y and z arrays go to panelPlot together, so panel i is drawn from entry i
    // of all twelve arrays.
    panelPlot.setCorner1( corner1X, corner1Y, corner1Z );
    panelPlot.setCorner2( corner2X, corner2Y, corner2Z );
    panelPlot.setCorner3( corner3X, corner3Y, corner3Z );
    panelPlot.setCorner4( corner4X, corner4Y, corner4Z );

  }
  // End of allocatePanelPlotArrays().

  

  private void copyAndReAllocateBoxData(int localNumXDivisions, int localNumYDivisions) {
    // Copy existing data, then resize boxPlot arrays, recopy
    // existing data:

    for (int i = 0; i <= numXDivisions - 1; i++) {
      for (int j = 0; j <= numYDivisions - 1; j++) {
        // Stashes the current numXDivisions by numYDivisions boxes, laid out with the old
        // numYDivisions stride, before the arrays are replaced.
        tempBoxDataX[ i*numYDivisions + j ] = boxDataX[ i*numYDivisions + j ];
        tempBoxDataY[ i*numYDivisions + j ] = boxDataY[ i*numYDivisions + j ];
        tempBoxDataZ[ i*numYDivisions + j ] = boxDataZ[ i*numYDivisions + j ];
        tempOppositeCornerX[ i*numYDivisions + j ] = oppositeCornerX[ i*numYDivisions + j ];
        tempOppositeCornerY[ i*numYDivisions + j ] = oppositeCornerY[ i*numYDivisions + j ];
        tempOppositeCornerZ[ i*numYDivisions + j ] = oppositeCornerZ[ i*numYDivisions + j ];
        tempOppositeTopCornerX[ i*numYDivisions + j ] = oppositeTopCornerX[ i*numYDivisions + j ];
        tempOppositeTopCornerY[ i*numYDivisions + j ] = oppositeTopCornerY[ i*numYDivisions + j ];
        tempOppositeTopCornerZ[ i*numYDivisions + j ] = oppositeTopCornerZ[ i*numYDivisions + j ];
      }
    }
    // Capacity grows by at least one step and then while the requested box count is still at or
    // above it, so the result ends strictly larger than the count: from 625 with step 500, a 30 by
    // 40 request of 1200 boxes gives 1125, then 1625.
    maxNumBoxes += incrementMaxNumBoxes;
    while (localNumXDivisions * localNumYDivisions >= maxNumBoxes)
      maxNumBoxes += incrementMaxNumBoxes;
    allocateBoxDataArrays( maxNumBoxes );

    // Copy temporary data back into boxPlot arrays:
    for (int i = 0; i <= numXDivisions - 1; i++) {
      for (int j = 0; j <= numYDivisions - 1; j++) {
        // Copies back with the old stride and the old counts; the callers change numXDivisions and
        // numYDivisions only after this returns.
        boxDataX[ i*numYDivisions + j ] = tempBoxDataX[ i*numYDivisions + j ];
        boxDataY[ i*numYDivisions + j ] = tempBoxDataY[ i*numYDivisions + j ];
        boxDataZ[ i*numYDivisions + j ] = tempBoxDataZ[ i*numYDivisions + j ];
        oppositeCornerX[ i*numYDivisions + j ] = tempOppositeCornerX[ i*numYDivisions + j ];
        oppositeCornerY[ i*numYDivisions + j ] = tempOppositeCornerY[ i*numYDivisions + j ];
        oppositeCornerZ[ i*numYDivisions + j ] = tempOppositeCornerZ[ i*numYDivisions + j ];
        oppositeTopCornerX[ i*numYDivisions + j ] = tempOppositeTopCornerX[ i*numYDivisions + j ];
        oppositeTopCornerY[ i*numYDivisions + j ] = tempOppositeTopCornerY[ i*numYDivisions + j ];
        oppositeTopCornerZ[ i*numYDivisions + j ] = tempOppositeTopCornerZ[ i*numYDivisions + j ];
      }
    }

  }
  // End of copyAndReAllocateBoxData().



  /**
   *
   * Creates data arrays for boxPlot.
   */
  private void createBoxData() {
    // Lays out every box of the current grid and sums the volume. Box (i,j) at flat index
    // i*numYDivisions + j has base corner (domainXMin + i*boxDeltaX, domainYMin + j*boxDeltaY, 0);
    // the opposite base corner adds one box in x and y, and the top corner's height is f at the
    // fractional evaluation point. With x and y from 0 to 2, two divisions each and the point at
    // 0.5, f is sampled at (0.5,0.5), (0.5,1.5), (1.5,0.5), (1.5,1.5), each times base area 1.
    double tempX = 0.0;
    double boxDeltaXDeltaY = 0.0;

    netVolume = 0.0;
    boxDeltaXDeltaY = boxDeltaX*boxDeltaY;

    for (int i = 0; i <= numXDivisions - 1; i++) {
      tempX = domainXMin + i*boxDeltaX;
      for (int j = 0; j <= numYDivisions - 1; j++) {
        boxDataX[ i*numYDivisions + j ] = tempX;
        boxDataY[ i*numYDivisions + j ] = domainYMin + j*boxDeltaY;
        boxDataZ[ i*numYDivisions + j ] = 0.0;
        oppositeCornerX[ i*numYDivisions + j ] = boxDataX[ i*numYDivisions + j ] + boxDeltaX;
        oppositeCornerY[ i*numYDivisions + j ] = boxDataY[ i*numYDivisions + j ] + boxDeltaY;
        oppositeCornerZ[ i*numYDivisions + j ] = boxDataZ[ i*numYDivisions + j ];
        oppositeTopCornerX[ i*numYDivisions + j ] = oppositeCornerX[ i*numYDivisions + j ];
        oppositeTopCornerY[ i*numYDivisions + j ] = oppositeCornerY[ i*numYDivisions + j ];
        oppositeTopCornerZ[ i*numYDivisions + j ] =
            zParser.evalFunc(boxDataX[ i*numYDivisions + j ] + evalPointX[0]*boxDeltaX,
                             boxDataY[ i*numYDivisions + j ] + evalPointY[0]*boxDeltaY);
        // Heights below zero subtract, so the label shows a net rather than an absolute volume.
        netVolume += boxDeltaXDeltaY*oppositeTopCornerZ[ i*numYDivisions + j ];
      }
    }

    netVolumeLabel.setDoubleText( netVolume );

  }
  // End of createBoxData().



  private void createPanelData() {
    // Builds one vertical panel per interval of the curve and sums the net area. The parameter
    // range is split into numIntervals equal steps: with t from -3 to 3 and n=2, deltaT is 3,
    // giving segments r(-3) to r(0) and r(0) to r(3). Each panel's width deltaS is the straight
    // chord between its end points, not the arc length, so the sum approaches the line integral
    // only as n grows.
    double deltaT = 0.0;
    double t = 0.0;
    double deltaS = 0.0;
    double xEvalPoint = 0.0;
    double yEvalPoint = 0.0;


    deltaT = (tMax - tMin)/numIntervals;

    netArea = 0.0;

    for (int i = 0; i <= numIntervals - 1; i++) {
      t = tMin + i*deltaT;
      // r is evaluated at t and at t+deltaT in each pass, so corner 2 of one panel matches corner
      // 1 of the next up to rounding.
      corner1X[ i ] = xParser.evalFunc(t);
      corner1Y[ i ] = yParser.evalFunc(t);
      corner1Z[ i ] = 0.0;
      corner2X[ i ] = xParser.evalFunc(t + deltaT);
      corner2Y[ i ] = yParser.evalFunc(t + deltaT);
      corner2Z[ i ] = 0.0;

      corner3X[ i ] = corner2X[ i ];
      corner3Y[ i ] = corner2Y[ i ];

      corner4X[ i ] = corner1X[ i ];
      corner4Y[ i ] = corner1Y[ i ];

      deltaS = Math.sqrt((corner1X[ i ] - corner2X[ i ])*(corner1X[ i ] - corner2X[ i ]) +
                         (corner1Y[ i ] - corner2Y[ i ])*(corner1Y[ i ] - corner2Y[ i ]));


      // Rectangle rule: a single height, f at the point lineIntegralEvalPoint of the way along the
      // chord, used for both top corners, so the panel has a flat top. With lineIntegralEvalPoint
      // 0.5 and a chord from (0,0) to (2,2), f is evaluated at (1,1).
      if (rectanglesButton.isSelected()) {

        xEvalPoint = (1.0 - lineIntegralEvalPoint)*corner1X[ i ] + lineIntegralEvalPoint*corner2X[ i ];
        yEvalPoint = (1.0 - lineIntegralEvalPoint)*corner1Y[ i ] + lineIntegralEvalPoint*corner2Y[ i ];
        corner4Z[ i ] = zParser.evalFunc(xEvalPoint, yEvalPoint);
        corner3Z[ i ] = corner4Z[ i ];

        netArea += deltaS*corner4Z[ i ];
      }
      else {
        // Trapezoid rule: heights at both chord ends give a slanted top whose area is deltaS times
        // their average; lineIntegralEvalPoint plays no part here.
        corner4Z[ i ] = zParser.evalFunc(corner1X[ i ], corner1Y[ i ]);
        corner3Z[ i ] = zParser.evalFunc(corner2X[ i ], corner2Y[ i ]);
        // Trapezoid rule:
        netArea += 0.5*deltaS*(corner3Z[ i ] + corner4Z[ i ]);
      }


    }

    // rectanglesButton is read on every call, so switching the rule and calling this again is
    // enough to change method.
    netAreaLabel.setDoubleText(netArea);

  }
  // End of createPanelData().



  /**
   *
   * Updates data arrays for boxPlot.
   */
  private void updateBoxHeights() {
    // Recomputes only the top heights and netVolume when the evaluation point moves; base corners
    // and counts stay as createBoxData last wrote them, so the grid must not have changed since
    // that call.
    double boxDeltaXDeltaY = 0.0;

    netVolume = 0.0;
    boxDeltaXDeltaY = boxDeltaX*boxDeltaY;

    for (int i = 0; i <= numXDivisions - 1; i++) {
      for (int j = 0; j <= numYDivisions - 1; j++) {
        oppositeTopCornerZ[ i*numYDivisions + j ] =
            zParser.evalFunc(boxDataX[ i*numYDivisions + j ] + evalPointX[0]*boxDeltaX,
                             boxDataY[ i*numYDivisions + j ] + evalPointY[0]*boxDeltaY);
        netVolume += boxDeltaXDeltaY*oppositeTopCornerZ[ i*numYDivisions + j ];
      }
    }

    netVolumeLabel.setDoubleText( netVolume );

  }
  // End of updateBoxHeights().



  private void determineMinMax(double x, int whichAxis) {

    // Infinite and NaN values are skipped so they cannot stretch the axes. The tests are written
    // as !(x > min) and !(x < max) rather than x <= min and x >= max because every comparison with
    // NaN is false: when a bound holds NaN, the first finite sample overwrites it, which is how
    // the NaN seed from the circular case is replaced.
    if (!isSingularity(x))

      switch (whichAxis) {

        case X_AXIS: if (!(x > scaleMinX)) scaleMinX = x;
                     if (!(x < scaleMaxX)) scaleMaxX = x;
                     break;

        case Y_AXIS: if (!(x > scaleMinY)) scaleMinY = x;
                     if (!(x < scaleMaxY)) scaleMaxY = x;
                     break;

        case Z_AXIS: if (!(x > scaleMinZ)) scaleMinZ = x;
                     if (!(x < scaleMaxZ)) scaleMaxZ = x;
                     break;


      }

  }
  // End of determineMinMax().



  public void createData() {
    // Rebuilds everything for the current inputs; isInputInfoGood must have succeeded first so
    // that parsers, ranges and counts are set. It samples the surface over a disc or a rectangle,
    // widens the scale ranges when scaleToFitWindow is on, then builds either the boxes or the
    // curves and panels, registering each plot in allData. Resetting numTraces makes repeated
    // calls overwrite allData from slot 0.
    double deltaX = 0.0;
    double deltaY = 0.0;

    double deltaT = 0.0;
    double t = 0.0;

    double deltaTheta = 0.0;
    double deltaRadius = 0.0;

    double u = 0.0;
    double v = 0.0;

    double localTheta = 0.0;
    double currentRadius = 0.0;


    numTraces = 0;

    // Reset so the bounds found below describe only this call's samples, plus 0.
    surfaceMinZ = 0.0;
    surfaceMaxZ = 0.0;


    if (circularDomainBox.isSelected()) {

      // numCirclePoints - 1 angular steps cover the full circle so the last row returns to angle
      // 0; with 45 points each step is 2π/44, about 0.143 radians. Radii run from 0 to radius in
      // numRayPoints - 1 steps, radius/14 with the defaults.
      deltaTheta = 2.0*Math.PI/(numCirclePoints - 1);
      deltaRadius = radius/(numRayPoints - 1);

      // Determine min-max of domainRange if using scaling:
      if (scaleToFitWindow) {
        // Widens the window so the whole disc fits: each side takes the farther of the disc edge
        // and the domainRange bound. With centre 0, radius 3 and an x window of [-2,2], x spans
        // [-3,3].
        if ((centerX - radius) < domainRange[ 0 ])
          scaleMinX = centerX - radius;
        else
          scaleMinX = domainRange[ 0 ];

        if ((centerY - radius) < domainRange[ 2 ])
          scaleMinY = centerY - radius;
        else
          scaleMinY = domainRange[ 2 ];

        if ((centerX + radius) > domainRange[ 1 ])
          scaleMaxX = centerX + radius;
        else
          scaleMaxX = domainRange[ 1 ];

        if ((centerY + radius) > domainRange[ 3 ])
          scaleMaxY = centerY + radius;
        else
          scaleMaxY = domainRange[ 3 ];

        // The z range is seeded from f at the centre, which is also the j=0 point of every ray, so
        // the seed adds nothing outside the sampled heights; a singular centre seeds NaN, which
        // determineMinMax replaces with the first finite height.
        if (isSingularity(zParser.evalFunc(centerX, centerY))) {
          scaleMinZ = Double.NaN;
          scaleMaxZ = Double.NaN;
        }
        else {
          scaleMinZ = zParser.evalFunc(centerX, centerY);
          scaleMaxZ = zParser.evalFunc(centerX, centerY);
        }

      }

      // The outer loop stops one angle short and the inner loop one radius short; the outer rim
      // and the closing row are filled separately below.
      for (int i = 0; i <= (numCirclePoints - 1) - 1; i++) {
        localTheta = i*deltaTheta;
        for (int j = 0; j <= (numRayPoints - 1) - 1; j++) {
          currentRadius = j*deltaRadius;
          u = centerX + currentRadius*Math.cos(localTheta);
          v = centerY + currentRadius*Math.sin(localTheta);
          surfacePlotCircleDataX[ i ][ j ] = u;
          surfacePlotCircleDataY[ i ][ j ] = v;
          surfacePlotCircleDataZ[ i ][ j ] = zParser.evalFunc(u, v);

          // Determine min-max if using scaling:
          if (scaleToFitWindow)
            determineMinMax(surfacePlotCircleDataZ[ i ][ j ], Z_AXIS);

          // The else-if is enough because surfaceMinZ <= 0 <= surfaceMaxZ throughout, so a value
          // above the maximum can never also lie below the minimum.
          if (surfacePlotCircleDataZ[ i ][ j ] > surfaceMaxZ) {
            surfaceMaxZ = surfacePlotCircleDataZ[ i ][ j ];
          }
          else if (surfacePlotCircleDataZ[ i ][ j ] < surfaceMinZ) {
            surfaceMinZ = surfacePlotCircleDataZ[ i ][ j ];
          }

        }

        // Special case: j = numRayPoints - 1:
        u = centerX + radius*Math.cos(localTheta);
        v = centerY + radius*Math.sin(localTheta);
        // The rim uses radius itself rather than (numRayPoints - 1)*deltaRadius, which can differ
        // from radius by rounding, so the last ring lies on the circle.
        surfacePlotCircleDataX[ i ][ numRayPoints - 1 ] = u;
        surfacePlotCircleDataY[ i ][ numRayPoints - 1 ] = v;
        surfacePlotCircleDataZ[ i ][ numRayPoints - 1 ] = zParser.evalFunc(u, v);

        // Determine min-max if using scaling:
        if (scaleToFitWindow)
          determineMinMax(surfacePlotCircleDataZ[ i ][ numRayPoints - 1 ], Z_AXIS);

        if (surfacePlotCircleDataZ[ i ][ numRayPoints - 1 ] > surfaceMaxZ) {
          surfaceMaxZ = surfacePlotCircleDataZ[ i ][ numRayPoints - 1 ];
        }
        else if (surfacePlotCircleDataZ[ i ][ numRayPoints - 1 ] < surfaceMinZ) {
          surfaceMinZ = surfacePlotCircleDataZ[ i ][ numRayPoints - 1 ];
        }

      }
      // Special case: i = numCirclePoints - 1:
      for (int j = 0; j <= numRayPoints - 1; j++) {
        // Copying row 0 into the last row closes the mesh at angle 2π with exactly the same
        // points, where cos and sin of 44*deltaTheta might differ from angle 0 by rounding.
        surfacePlotCircleDataX[ numCirclePoints - 1 ][ j ] = surfacePlotCircleDataX[ 0 ][ j ];
        surfacePlotCircleDataY[ numCirclePoints - 1 ][ j ] = surfacePlotCircleDataY[ 0 ][ j ];
        surfacePlotCircleDataZ[ numCirclePoints - 1 ][ j ] = surfacePlotCircleDataZ[ 0 ][ j ];
      }

      // Populate plot data array:
      surfacePlot.setData(surfacePlotCircleDataX, surfacePlotCircleDataY, surfacePlotCircleDataZ);
      // The same surfacePlot takes the circle arrays here and the grid arrays in the rectangular
      // branch, together with matching point counts.
      surfacePlot.setNumPoints(numCirclePoints, numRayPoints);

    }

    else {

      // Both ends are sampled, hence numXPoints - 1 steps: x from 0 to 2 with 25 points steps by
      // 2/24, about 0.083.
      deltaX = (domainRange[ 1 ] - domainRange[ 0 ])/(numXPoints - 1);
      deltaY = (domainRange[ 3 ] - domainRange[ 2 ])/(numYPoints - 1);

      // Determine min-max of domainRange if using scaling:
      if (scaleToFitWindow) {
        // With scaling, x and y come straight from the window and z starts at the window's z
        // bounds, so the z axis covers at least domainRange[4] to domainRange[5] and grows to fit
        // taller samples.
        scaleMinX = domainRange[ 0 ];
        scaleMaxX = domainRange[ 1 ];
        scaleMinY = domainRange[ 2 ];
        scaleMaxY = domainRange[ 3 ];
        scaleMinZ = domainRange[ 4 ];
        scaleMaxZ = domainRange[ 5 ];
      }

      for (int i = 0; i <= numXPoints - 1; i++) {
        u = domainRange[ 0 ] + i*deltaX;
        for (int j = 0; j <= numYPoints - 1; j++) {
          v = domainRange[ 2 ] + j*deltaY;
          surfacePlotDataX[ i ][ j ] = u;
          surfacePlotDataY[ i ][ j ] = v;
          surfacePlotDataZ[ i ][ j ] = zParser.evalFunc(u, v);

          // Determine min-max if using scaling:
          if (scaleToFitWindow)
            determineMinMax(surfacePlotDataZ[ i ][ j ], Z_AXIS);

          if (surfacePlotDataZ[ i ][ j ] > surfaceMaxZ) {
            surfaceMaxZ = surfacePlotDataZ[ i ][ j ];
          }
          else if (surfacePlotDataZ[ i ][ j ] < surfaceMinZ) {
            surfaceMinZ = surfacePlotDataZ[ i ][ j ];
          }

        }
      }

      surfacePlot.setData(surfacePlotDataX, surfacePlotDataY, surfacePlotDataZ);
      surfacePlot.setNumPoints(numXPoints, numYPoints);

    }

    // Every plot gets the same ranges so boxes, curves, panels and surface share one frame.
    if (scaleToFitWindow) {
      surfacePlot.setMinMax(scaleMinX, scaleMaxX, scaleMinY, scaleMaxY, scaleMinZ, scaleMaxZ);
      boxPlot.setMinMax(scaleMinX, scaleMaxX, scaleMinY, scaleMaxY, scaleMinZ, scaleMaxZ);
      surfaceCurvePlot.setMinMax(scaleMinX, scaleMaxX, scaleMinY, scaleMaxY, scaleMinZ, scaleMaxZ);
      xyPlaneCurvePlot.setMinMax(scaleMinX, scaleMaxX, scaleMinY, scaleMaxY, scaleMinZ, scaleMaxZ);
      panelPlot.setMinMax(scaleMinX, scaleMaxX, scaleMinY, scaleMaxY, scaleMinZ, scaleMaxZ);

    }


    surfacePlot.generateGeometryAndAppearance();
    // Set before the box or panel branch; every handler that regenerates box or panel geometry
    // tests this flag first.
    surfHasBeenGraphed = true;


    // Double-integral traces are boxPlot then surfacePlot; line-integral traces are
    // xyPlaneCurvePlot, surfaceCurvePlot and panelPlot, then surfacePlot unless Hide surface is
    // checked.
    if (doubleIntegralButton.isSelected()) {

      // Define data for boxPlot:
      createBoxData();
      // The count is set after the data so boxPlot reads only the filled prefix of its larger
      // arrays.
      boxPlot.setNumBoxes( numXDivisions*numYDivisions );
      boxPlot.generateGeometryAndAppearance();
      numTraces++;
      allData[ numTraces - 1 ] = boxPlot;

    }
    else {

      // 301 points give 300 steps, so t from -3 to 3 steps by 0.02. The lifted copy shares x and y
      // with the plane copy and takes z from f, tracing the curve's image on the surface.
      deltaT = (tMax - tMin)/(numCurvePoints - 1);

      for (int i = 0; i <= numCurvePoints - 1; i++) {
        t = tMin + i*deltaT;
        xyPlaneCurveX[ i ] = xParser.evalFunc(t);
        xyPlaneCurveY[ i ] = yParser.evalFunc(t);
        xyPlaneCurveZ[ i ] = 0.0;
        surfaceCurveX[ i ] = xyPlaneCurveX[ i ];
        surfaceCurveY[ i ] = xyPlaneCurveY[ i ];
        surfaceCurveZ[ i ] = zParser.evalFunc(surfaceCurveX[ i ], surfaceCurveY[ i ]);

      }

      xyPlaneCurvePlot.generateGeometryAndAppearance();
      numTraces++;
      allData[ numTraces - 1 ] = xyPlaneCurvePlot;
      surfaceCurvePlot.generateGeometryAndAppearance();
      numTraces++;
      allData[ numTraces - 1 ] = surfaceCurvePlot;

      // Uses numIntervals and panelPlot's panel count, both set by isInputInfoGood.
      createPanelData();
      panelPlot.generateGeometryAndAppearance();
      numTraces++;
      allData[ numTraces - 1 ] = panelPlot;

    }

    // The surface is left out only when Line integral and Hide surface are both selected; in
    // double-integral mode the checkbox is ignored.
    if (!(lineIntegralButton.isSelected() && hideSurfaceBox.isSelected())) {
      numTraces++;
      allData[ numTraces - 1 ] = surfacePlot;
    }

  }
  // End of createData().



  private double computeDotProduct(double [] vec_u, double [] vec_v) {

    return (vec_u[0]*vec_v[0] + vec_u[1]*vec_v[1] + vec_u[2]*vec_v[2]);

  }
  // End of computeDotProduct().



  /**
   *
   *
   * Verifies validity of input information.
   * @return false if have errors, else true.
   */
  public boolean isInputInfoGood() {
    // Checks every relevant field without stopping at the first error, so each field's hasError
    // runs. Only when all pass are values copied into the state createData uses; on failure
    // nothing is changed and false is returned. Circular fields are checked only when that box is
    // ticked, while the rectangle min/max fields are checked in double-integral mode either way.
    int newNumXDivisions = 0;
    int newNumYDivisions = 0;
    int newNumIntervals = 0;
    boolean noProblems = true;


    if (funcField.hasError())
      noProblems = false;

    if (doubleIntegralButton.isSelected()) {

      if (circularDomainBox.isSelected()) {
        if (centerXField.hasError())
          noProblems = false;
        if (centerYField.hasError())
          noProblems = false;
        if (radiusField.hasError())
          noProblems = false;
      }

      if (xMinField.hasError())
        noProblems = false;

      if (xMaxField.hasError())
        noProblems = false;

      if (yMinField.hasError())
        noProblems = false;

      if (yMaxField.hasError())
        noProblems = false;

      if (numXDivisionsField.hasError())
        noProblems = false;

      if (numYDivisionsField.hasError())
        noProblems = false;

    }
    else {

      if (paramCurveIField.hasError() || paramCurveJField.hasError())
        noProblems = false;

      if (tMinField.hasError())
        noProblems = false;
      if (tMaxField.hasError())
        noProblems = false;

      if (numIntervalsField.hasError())
        noProblems = false;

    }

    if (noProblems) {

      // Taken in both modes, since both integrals are of f.
      zParser = funcField.getParser();

      if (doubleIntegralButton.isSelected()) {

        domainXMin = xMinField.getDoubleVal();
        domainXMax = xMaxField.getDoubleVal();
        domainYMin = yMinField.getDoubleVal();
        domainYMax = yMaxField.getDoubleVal();

        if (circularDomainBox.isSelected()) {
          centerX = centerXField.getDoubleVal();
          centerY = centerYField.getDoubleVal();
          radius = radiusField.getDoubleVal();
        }

        newNumXDivisions = numXDivisionsField.getIntVal();
        newNumYDivisions = numYDivisionsField.getIntVal();

        // Check whether need to resize arrays:
        if (newNumXDivisions*newNumYDivisions > maxNumBoxes) {
          // Capacity grows before numXDivisions changes because the stash inside
          // copyAndReAllocateBoxData walks the grid as it was.
          copyAndReAllocateBoxData( newNumXDivisions, newNumYDivisions );
        }

        numXDivisions = newNumXDivisions;
        numYDivisions = newNumYDivisions;

        // Recomputed after both the range and the count are known; a reversed range gives a
        // negative width.
        boxDeltaX = (domainXMax - domainXMin)/numXDivisions;
        boxDeltaY = (domainYMax - domainYMin)/numYDivisions;

        // Reshapes the small preview to one box's aspect ratio, so the evaluation point is dragged
        // within a picture of a single box.
        resizeDomainGrapher();

      }
      else {

        xParser = paramCurveIField.getParser();
        yParser = paramCurveJField.getParser();

        tMin = tMinField.getDoubleVal();
        tMax = tMaxField.getDoubleVal();

        newNumIntervals = numIntervalsField.getIntVal();

        // Check whether need to resize arrays:
        if (newNumIntervals > maxNumIntervals) {
          // Same order as the box branch: the capacity grows while numIntervals still describes
          // the existing data.
          copyAndReallocatePointData( newNumIntervals );
        }

        numIntervals = newNumIntervals;
        // panelPlot learns the new count here, before createData fills the corners.
        panelPlot.setNumPanels( numIntervals );

      }

    }

    return noProblems;

  }
  // End of isInputInfoGood().



  /**
   * Returns true if number is a singularity, otherwise false.
   */
  private boolean isSingularity(double x) {
    // True for NaN and for positive or negative infinity, values that cannot be placed on an axis.
    boolean answer = false;

    if (Double.isInfinite(x) || Double.isNaN(x))
      answer = true;

    return answer;
  }
  // End of isSingularity().



  public void clearLabels() {

    // Set field colors:
    funcField.setBackground(fieldBackgroundColor);
    // Restores the normal background on the input fields of both modes; init calls this at its end
    // and the interval buttons call it before each change.
    centerXField.setBackground(fieldBackgroundColor);
    centerYField.setBackground(fieldBackgroundColor);
    radiusField.setBackground(fieldBackgroundColor);

    numXDivisionsField.setBackground(fieldBackgroundColor);
    numYDivisionsField.setBackground(fieldBackgroundColor);
    xMinField.setBackground(fieldBackgroundColor);
    xMaxField.setBackground(fieldBackgroundColor);
    yMinField.setBackground(fieldBackgroundColor);
    yMaxField.setBackground(fieldBackgroundColor);

    paramCurveIField.setBackground(fieldBackgroundColor);
    paramCurveJField.setBackground(fieldBackgroundColor);
    tMinField.setBackground(fieldBackgroundColor);
    tMaxField.setBackground(fieldBackgroundColor);

    numIntervalsField.setBackground(fieldBackgroundColor);

  }
  // End of clearLabels().



  /**
   * For initialization following construction and before first graphing.
   */
  public void init() {

    // Must run once after the constructor and before the first graph: it allocates every plot
    // array and records domainGrapher's bounds. The line-integral panel starts hidden to match
    // Double integral being selected by default, since that button's item handler was never run.
    lineIntegralPanel.setVisible(false);

    domainGrapher.init();
    // Read after domainGrapher.init so the recorded size and position are the ones it ends up
    // with.
    originalDomainGrapherWidth = domainGrapher.getWidth();
    originalDomainGrapherHeight = domainGrapher.getHeight();
    originalDomainGrapherX = domainGrapher.getX();
    originalDomainGrapherY = domainGrapher.getY();

    evalPointX = new double[1];
    evalPointY = new double[1];
    // 0.5 puts the sample at the centre of each box, the midpoint rule.
    evalPointX[ 0 ] = 0.5;
    evalPointY[ 0 ] = 0.5;

    evalPointPlot.setDataX( evalPointX );
    evalPointPlot.setDataY( evalPointY );
    domainGrapher.plotData( evalPointPlot );

    // The field colour is the panel colour at 95% brightness: a brightness of 0.8 becomes 0.76, a
    // slightly darker shade of the same hue.
    hueSatBright = Color.RGBtoHSB(panelColor.getRed(),
                                  panelColor.getGreen(),
                                  panelColor.getBlue(),
                                  hueSatBright);
    fieldBackgroundColor = Color.getHSBColor(hueSatBright[0],
                                             hueSatBright[1],
                                             0.95f*hueSatBright[2]);

    // Hide circular domain panel:
    circularDomainPanel.setVisible(false);



    // Initialize plot data sets and set number of traces:
    allocateBoxDataArrays(maxNumBoxes);
    // Sized from numXPoints and numYPoints; createData writes every [i][j] of this grid.
    surfacePlotDataX = new double[ numXPoints ][ numYPoints ];
    surfacePlotDataY = new double[ numXPoints ][ numYPoints ];
    surfacePlotDataZ = new double[ numXPoints ][ numYPoints ];
    surfacePlot.setData(surfacePlotDataX, surfacePlotDataY, surfacePlotDataZ);
    surfacePlot.setNumXPoints(numXPoints);
    surfacePlot.setNumYPoints(numYPoints);
    // The gradient array is sized by the plot's own colour count, which initComponents set to 1,
    // and its first entry is red.
    Color [] colors = new Color[ surfacePlot.getNumGradientColors() ];
    colors[ 0 ] = Color.RED;

    surfacePlot.setGradientColor(colors);

    // Allocate data and space for surfacePlotCircle arrays:
    surfacePlotCircleDataX = new double[ numCirclePoints ][ numRayPoints ];
    surfacePlotCircleDataY = new double[ numCirclePoints ][ numRayPoints ];
    surfacePlotCircleDataZ = new double[ numCirclePoints ][ numRayPoints ];

    // Allocate data and space for xyPlaneCurvePlot arrays:
    xyPlaneCurveX = new double[ numCurvePoints ];
    xyPlaneCurveY = new double[ numCurvePoints ];
    xyPlaneCurveZ = new double[ numCurvePoints ];
    xyPlaneCurvePlot.setData(xyPlaneCurveX,
                             xyPlaneCurveY,
                             xyPlaneCurveZ);
    xyPlaneCurvePlot.setNumPoints(numCurvePoints);

    // Allocate data and set space for surfaceCurvePlot arrays:
    surfaceCurveX = new double[ numCurvePoints ];
    surfaceCurveY = new double[ numCurvePoints ];
    surfaceCurveZ = new double[ numCurvePoints ];
    surfaceCurvePlot.setData(surfaceCurveX,
                             surfaceCurveY,
                             surfaceCurveZ);
    surfaceCurvePlot.setNumPoints(numCurvePoints);

    // Allocate space for panelPlot arrays:
    allocatePanelPlotArrays(maxNumIntervals);
    // Corner arrays are allocated at the full capacity maxNumIntervals, while only numIntervals
    // panels are drawn.
    panelPlot.setNumPanels( numIntervals );

    // Initialize variable:
    funcField.getParser().setVariables( variables );
    // Each component of r(t) is parsed in the single variable t.
    paramCurveIField.getParser().setVariable( "t" );
    paramCurveJField.getParser().setVariable( "t" );


    // Ten slots, more than the four traces any mode lists.
    allData = new PlotStuff3D[ 10 ];


    // Last, because it paints with the fieldBackgroundColor computed above.
    clearLabels();

  }
  // End of init().



  /**
   * Creates new IntPanel.
   */
  public IntPanel() {
    // Builds and lays out the child components and plot objects; the plot arrays are created later
    // by init.
    initComponents();
  }



  /**
   * When on, createData sets each plot's own range and the setter gives each plot the grapher's
   * domain range; grapher must be set before this is turned on.
   */
  protected boolean scaleToFitWindow = false;
  public boolean isScaleToFitWindow() {
    return this.scaleToFitWindow;
  }
  public void setScaleToFitWindow(boolean scaleToFitWindow) {
    this.scaleToFitWindow = scaleToFitWindow;
    surfacePlot.setUsingScaling(scaleToFitWindow);
    boxPlot.setUsingScaling(scaleToFitWindow);
    surfaceCurvePlot.setUsingScaling(scaleToFitWindow);
    xyPlaneCurvePlot.setUsingScaling(scaleToFitWindow);
    panelPlot.setUsingScaling(scaleToFitWindow);

    if (scaleToFitWindow) {
      surfacePlot.setGrapherMinMax(grapher.getDomainRange());
      boxPlot.setGrapherMinMax(grapher.getDomainRange());
      surfaceCurvePlot.setGrapherMinMax(grapher.getDomainRange());
      xyPlaneCurvePlot.setGrapherMinMax(grapher.getDomainRange());
      panelPlot.setGrapherMinMax(grapher.getDomainRange());

    }


  }


  /**
   * Resize the domain grapher to reflect the box dimensions.
   */
  private void resizeDomainGrapher() {
    int x = 0;
    int y = 0;
    int width = 0;
    int height = 0;
    double ratio = 0.0;

    // Keeps the longer box side at the original size and shrinks the other by the side ratio,
    // centring it. For boxes 1 by 0.5 in a 150 by 150 preview at (20,0): width 150, height 75, y =
    // 0 + (150-75)/2 = 37 with integer division.
    if (boxDeltaX >= boxDeltaY) {
      width = originalDomainGrapherWidth;
      x = originalDomainGrapherX;
      ratio = boxDeltaY/boxDeltaX;
      height = Convert.toRoundedInt( ratio*originalDomainGrapherHeight );
      y = originalDomainGrapherY + (originalDomainGrapherHeight - height)/2;
    }
    else {
      height = originalDomainGrapherHeight;
      y = originalDomainGrapherY;
      ratio = boxDeltaX/boxDeltaY;
      width = Convert.toRoundedInt( ratio*originalDomainGrapherWidth );
      x = originalDomainGrapherX + (originalDomainGrapherWidth - width)/2;
    }

    domainGrapher.setBounds(x, y, width, height);
    // Redraws the preview at its new bounds.
    domainGrapher.plotData();

  }
  // End of resizeDomainGrapher().



  private void initComponents() {//GEN-BEGIN:initComponents
    // Generated construction of the child components and plots; this panel and its sub-panels use
    // a null layout, so every child is placed by absolute bounds.
    surfacePlot = new com.bribefen.plotstuff3d.SurfacePlot3D();
    boxPlot = new com.bribefen.plotstuff3d.BoxPlot3D();
    evalPointPlot = new com.bribefen.plotstuff2d.PlotStuff2D();
    integralButtonGroup = new javax.swing.ButtonGroup();
    surfaceCurvePlot = new com.bribefen.plotstuff3d.CurvePlot3D();
    xyPlaneCurvePlot = new com.bribefen.plotstuff3d.CurvePlot3D();
    panelPlot = new com.bribefen.plotstuff3d.PanelPlot3D();
    rectTrapButtonGroup = new javax.swing.ButtonGroup();
    funcField = new com.bribefen.functionfield.FunctionField();
    funcLabel = new javax.swing.JLabel();
    circularDomainPanel = new javax.swing.JPanel();
    centerLabel = new javax.swing.JLabel();
    centerXField = new com.bribefen.functionfield.DoubleField();
    centerYField = new com.bribefen.functionfield.DoubleField();
    centerCommaLabel = new javax.swing.JLabel();
    radiusLabel = new javax.swing.JLabel();
    radiusField = new com.bribefen.functionfield.DoubleField();
    circularDomainBox = new javax.swing.JCheckBox();
    doubleIntegralButton = new javax.swing.JRadioButton();
    lineIntegralButton = new javax.swing.JRadioButton();
    doubleIntegralPanel = new javax.swing.JPanel();
    gridPanel = new javax.swing.JPanel();
    numXDivisionsMinusButton = new javax.swing.JButton();
    numXDivisionsPlusButton = new javax.swing.JButton();
    numYDivisionsMinusButton = new javax.swing.JButton();
    numYDivisionsPlusButton = new javax.swing.JButton();
    numXDivisionsField = new com.bribefen.functionfield.IntField();
    numYDivisionsField = new com.bribefen.functionfield.IntField();
    numXDivisionsLabel = new javax.swing.JLabel();
    numYDivisionsLabel = new javax.swing.JLabel();
    bothXYDivisionsBox = new javax.swing.JCheckBox();
    domainPanel = new javax.swing.JPanel();
    xMinMaxLabel = new javax.swing.JLabel();
    xMinField = new com.bribefen.functionfield.DoubleField();
    xMaxField = new com.bribefen.functionfield.DoubleField();
    yMinField = new com.bribefen.functionfield.DoubleField();
    yMaxField = new com.bribefen.functionfield.DoubleField();
    yMinMaxLabel = new javax.swing.JLabel();
    pointInDomainPanel = new javax.swing.JPanel();
    evalPointYSlider = new com.bribefen.slider.Slider();
    domainGrapher = new com.bribefen.datagrapher2d.DataGrapher2D();
    evalPointXSlider = new com.bribefen.slider.Slider();
    midPointButton = new javax.swing.JButton();
    netVolumeLabel = new com.bribefen.numberlabel.NumberLabel();
    lineIntegralPanel = new javax.swing.JPanel();
    paramCurveLabel = new javax.swing.JLabel();
    paramCurveIField = new com.bribefen.functionfield.FunctionField();
    paramCurveJField = new com.bribefen.functionfield.FunctionField();
    paramCurveJLabel = new javax.swing.JLabel();
    paramCurveILabel = new javax.swing.JLabel();
    tMinField = new com.bribefen.functionfield.DoubleField();
    tLabel = new javax.swing.JLabel();
    tMaxField = new com.bribefen.functionfield.DoubleField();
    numIntervalsPlusButton = new javax.swing.JButton();
    numIntervalsMinusButton = new javax.swing.JButton();
    numIntervalsField = new com.bribefen.functionfield.IntField();
    numIntervalsLabel = new javax.swing.JLabel();
    netAreaLabel = new com.bribefen.numberlabel.NumberLabel();
    rectTrapPanel = new javax.swing.JPanel();
    rectanglesButton = new javax.swing.JRadioButton();
    trapsButton = new javax.swing.JRadioButton();
    lineIntegralEvalPointSlider = new com.bribefen.slider.Slider();
    leftButton = new javax.swing.JButton();
    midButton = new javax.swing.JButton();
    rightButton = new javax.swing.JButton();
    hideSurfaceBox = new javax.swing.JCheckBox();

    // A single gradient colour and partial transparency; the integral toggle later changes the
    // transparency to 0.1 or 0.5.
    surfacePlot.setNumGradientColors(1);
    surfacePlot.setPlotColor(new java.awt.Color(204, 0, 0));
    surfacePlot.setPlotSize(2);
    surfacePlot.setSurfacePlotStyle(2);
    surfacePlot.setSyncTransparency(false);
    surfacePlot.setTransparency(0.25F);

    // Boxes are drawn as plain black solids with a dark blue wireframe, without gradient colouring
    // or lighting.
    boxPlot.setPlotColor(new java.awt.Color(0, 0, 0));
    boxPlot.setPlotSize(1);
    boxPlot.setSurfacePlotStyle(2);
    boxPlot.setSyncTransparency(false);
    boxPlot.setUsingAutomaticZooming(true);
    boxPlot.setUsingGradientColoring(false);
    boxPlot.setUsingLightsAndShading(false);
    boxPlot.setWireframeColor(new java.awt.Color(0, 51, 102));

    // A single point marker, the evaluation point shown in domainGrapher.
    evalPointPlot.setNumPoints(1);
    evalPointPlot.setPlotColor(new java.awt.Color(204, 0, 0));
    evalPointPlot.setPlotSize(3);
    evalPointPlot.setPlotStyle(1);

    surfaceCurvePlot.setPlotColor(new java.awt.Color(0, 0, 0));
    surfaceCurvePlot.setTransparency(0.0F);

    xyPlaneCurvePlot.setPlotColor(new java.awt.Color(204, 0, 0));
    xyPlaneCurvePlot.setTransparency(0.0F);

    panelPlot.setPlotColor(java.awt.Color.blue);
    panelPlot.setTransparency(0.2F);
    panelPlot.setUsingGradientColoring(false);
    panelPlot.setUsingLightsAndShading(false);

    setBackground(new java.awt.Color(255, 255, 255));
    setLayout(null);

    funcField.setForeground(new java.awt.Color(204, 0, 0));
    funcField.addFocusListener(new java.awt.event.FocusAdapter() {
      public void focusGained(java.awt.event.FocusEvent evt) {
        funcFieldFocusGained(evt);
      }
    });

    add(funcField);
    funcField.setBounds(55, 0, 185, 18);

    funcLabel.setFont(new java.awt.Font("Lucida Sans", 1, 11));
    funcLabel.setForeground(new java.awt.Color(204, 0, 0));
    funcLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
    funcLabel.setText("z=f(x,y)");
    add(funcLabel);
    funcLabel.setBounds(0, 0, 55, 20);

    circularDomainPanel.setOpaque(false);
    circularDomainPanel.setLayout(null);

    centerLabel.setFont(new java.awt.Font("Lucida Sans", 0, 10));
    centerLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
    centerLabel.setText("center:");
    circularDomainPanel.add(centerLabel);
    centerLabel.setBounds(0, 0, 34, 18);

    centerXField.addFocusListener(new java.awt.event.FocusAdapter() {
      public void focusGained(java.awt.event.FocusEvent evt) {
        centerXFieldFocusGained(evt);
      }
    });

    circularDomainPanel.add(centerXField);
    centerXField.setBounds(34, 0, 40, 18);

    centerYField.addFocusListener(new java.awt.event.FocusAdapter() {
      public void focusGained(java.awt.event.FocusEvent evt) {
        centerYFieldFocusGained(evt);
      }
    });

    circularDomainPanel.add(centerYField);
    centerYField.setBounds(80, 0, 40, 18);

    centerCommaLabel.setFont(new java.awt.Font("Lucida Sans", 0, 10));
    centerCommaLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
    centerCommaLabel.setText(",");
    circularDomainPanel.add(centerCommaLabel);
    centerCommaLabel.setBounds(74, 0, 5, 18);

    radiusLabel.setFont(new java.awt.Font("Lucida Sans", 0, 10));
    radiusLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
    radiusLabel.setText("radius:");
    circularDomainPanel.add(radiusLabel);
    radiusLabel.setBounds(0, 20, 34, 18);

    radiusField.setText("3.0");
    radiusField.addFocusListener(new java.awt.event.FocusAdapter() {
      public void focusGained(java.awt.event.FocusEvent evt) {
        radiusFieldFocusGained(evt);
      }
    });

    circularDomainPanel.add(radiusField);
    radiusField.setBounds(34, 20, 40, 18);

    add(circularDomainPanel);
    circularDomainPanel.setBounds(247, 20, 123, 40);

    circularDomainBox.setFont(new java.awt.Font("Lucida Sans", 0, 10));
    circularDomainBox.setText("circular domain");
    circularDomainBox.setBorder(null);
    circularDomainBox.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
    circularDomainBox.setOpaque(false);
    circularDomainBox.addItemListener(new java.awt.event.ItemListener() {
      public void itemStateChanged(java.awt.event.ItemEvent evt) {
        circularDomainBoxItemStateChanged(evt);
      }
    });

    add(circularDomainBox);
    circularDomainBox.setBounds(247, 0, 117, 18);

    integralButtonGroup.add(doubleIntegralButton);
    doubleIntegralButton.setFont(new java.awt.Font("Lucida Sans", 0, 10));
    // Selected before the item listener is added, so its handler, which uses grapher, does not run
    // during construction.
    doubleIntegralButton.setSelected(true);
    doubleIntegralButton.setText("Double integral");
    doubleIntegralButton.setBorder(null);
    doubleIntegralButton.setOpaque(false);
    doubleIntegralButton.addItemListener(new java.awt.event.ItemListener() {
      public void itemStateChanged(java.awt.event.ItemEvent evt) {
        doubleIntegralButtonItemStateChanged(evt);
      }
    });

    add(doubleIntegralButton);
    doubleIntegralButton.setBounds(55, 20, 95, 18);

    // Only doubleIntegralButton has an item listener; in one ButtonGroup, selecting this button
    // deselects the other, and that handler does the switching.
    integralButtonGroup.add(lineIntegralButton);
    lineIntegralButton.setFont(new java.awt.Font("Lucida Sans", 0, 10));
    lineIntegralButton.setText("Line integral");
    lineIntegralButton.setBorder(null);
    lineIntegralButton.setOpaque(false);
    add(lineIntegralButton);
    lineIntegralButton.setBounds(160, 20, 80, 18);

    doubleIntegralPanel.setOpaque(false);
    doubleIntegralPanel.setLayout(null);

    gridPanel.setOpaque(false);
    gridPanel.setLayout(null);

    numXDivisionsMinusButton.setFont(new java.awt.Font("Lucida Sans", 0, 10));
    numXDivisionsMinusButton.setText("-");
    numXDivisionsMinusButton.setBorder(null);
    numXDivisionsMinusButton.setMargin(new java.awt.Insets(2, 2, 2, 2));
    numXDivisionsMinusButton.addMouseListener(new java.awt.event.MouseAdapter() {
      public void mouseClicked(java.awt.event.MouseEvent evt) {
        numXDivisionsMinusButtonMouseClicked(evt);
      }
    });

    gridPanel.add(numXDivisionsMinusButton);
    numXDivisionsMinusButton.setBounds(130, 0, 18, 18);

    numXDivisionsPlusButton.setFont(new java.awt.Font("Lucida Sans", 0, 10));
    numXDivisionsPlusButton.setText("+");
    numXDivisionsPlusButton.setBorder(null);
    numXDivisionsPlusButton.setMargin(new java.awt.Insets(2, 2, 2, 2));
    numXDivisionsPlusButton.addMouseListener(new java.awt.event.MouseAdapter() {
      public void mouseClicked(java.awt.event.MouseEvent evt) {
        numXDivisionsPlusButtonMouseClicked(evt);
      }
    });

    gridPanel.add(numXDivisionsPlusButton);
    numXDivisionsPlusButton.setBounds(150, 0, 18, 18);

    numYDivisionsMinusButton.setFont(new java.awt.Font("Lucida Sans", 0, 10));
    numYDivisionsMinusButton.setText("-");
    numYDivisionsMinusButton.setBorder(null);
    numYDivisionsMinusButton.setMargin(new java.awt.Insets(2, 2, 2, 2));
    numYDivisionsMinusButton.addMouseListener(new java.awt.event.MouseAdapter() {
      public void mouseClicked(java.awt.event.MouseEvent evt) {
        numYDivisionsMinusButtonMouseClicked(evt);
      }
    });

    gridPanel.add(numYDivisionsMinusButton);
    numYDivisionsMinusButton.setBounds(130, 20, 18, 18);

    numYDivisionsPlusButton.setFont(new java.awt.Font("Lucida Sans", 0, 10));
    numYDivisionsPlusButton.setText("+");
    numYDivisionsPlusButton.setBorder(null);
    numYDivisionsPlusButton.setMargin(new java.awt.Insets(2, 2, 2, 2));
    numYDivisionsPlusButton.addMouseListener(new java.awt.event.MouseAdapter() {
      public void mouseClicked(java.awt.event.MouseEvent evt) {
        numYDivisionsPlusButtonMouseClicked(evt);
      }
    });

    gridPanel.add(numYDivisionsPlusButton);
    numYDivisionsPlusButton.setBounds(150, 20, 18, 18);

    // Start at one division each, matching the initial numXDivisions and numYDivisions.
    numXDivisionsField.setText("1");
    numXDivisionsField.addFocusListener(new java.awt.event.FocusAdapter() {
      public void focusGained(java.awt.event.FocusEvent evt) {
        numXDivisionsFieldFocusGained(evt);
      }
    });

    gridPanel.add(numXDivisionsField);
    numXDivisionsField.setBounds(90, 0, 40, 18);

    numYDivisionsField.setText("1");
    numYDivisionsField.addFocusListener(new java.awt.event.FocusAdapter() {
      public void focusGained(java.awt.event.FocusEvent evt) {
        numYDivisionsFieldFocusGained(evt);
      }
    });

    gridPanel.add(numYDivisionsField);
    numYDivisionsField.setBounds(90, 20, 40, 18);

    numXDivisionsLabel.setFont(new java.awt.Font("Lucida Sans", 0, 10));
    numXDivisionsLabel.setText("# x grid divisions");
    gridPanel.add(numXDivisionsLabel);
    numXDivisionsLabel.setBounds(0, 0, 90, 18);

    numYDivisionsLabel.setFont(new java.awt.Font("Lucida Sans", 0, 10));
    numYDivisionsLabel.setText("# y grid divisions");
    gridPanel.add(numYDivisionsLabel);
    numYDivisionsLabel.setBounds(0, 20, 90, 18);

    bothXYDivisionsBox.setFont(new java.awt.Font("Lucida Sans", 0, 10));
    bothXYDivisionsBox.setSelected(true);
    bothXYDivisionsBox.setText("Simultaneous  x/y grid change");
    bothXYDivisionsBox.setBorder(null);
    bothXYDivisionsBox.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
    bothXYDivisionsBox.setOpaque(false);
    gridPanel.add(bothXYDivisionsBox);
    bothXYDivisionsBox.setBounds(0, 40, 170, 18);

    doubleIntegralPanel.add(gridPanel);
    gridPanel.setBounds(140, 0, 170, 60);

    domainPanel.setBackground(new java.awt.Color(255, 255, 255));
    domainPanel.setLayout(null);

    xMinMaxLabel.setFont(new java.awt.Font("Lucida Sans", 0, 10));
    xMinMaxLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
    xMinMaxLabel.setText("<=x<=");
    domainPanel.add(xMinMaxLabel);
    xMinMaxLabel.setBounds(45, 0, 40, 18);

    // Default domain 0<=x<=2, 0<=y<=2.
    xMinField.setText("0");
    xMinField.addFocusListener(new java.awt.event.FocusAdapter() {
      public void focusGained(java.awt.event.FocusEvent evt) {
        xMinFieldFocusGained(evt);
      }
    });

    domainPanel.add(xMinField);
    xMinField.setBounds(0, 0, 40, 18);

    xMaxField.setText("2");
    xMaxField.addFocusListener(new java.awt.event.FocusAdapter() {
      public void focusGained(java.awt.event.FocusEvent evt) {
        xMaxFieldFocusGained(evt);
      }
    });

    domainPanel.add(xMaxField);
    xMaxField.setBounds(90, 0, 40, 18);

    yMinField.setText("0");
    yMinField.addFocusListener(new java.awt.event.FocusAdapter() {
      public void focusGained(java.awt.event.FocusEvent evt) {
        yMinFieldFocusGained(evt);
      }
    });

    domainPanel.add(yMinField);
    yMinField.setBounds(0, 20, 40, 18);

    yMaxField.setText("2");
    yMaxField.addFocusListener(new java.awt.event.FocusAdapter() {
      public void focusGained(java.awt.event.FocusEvent evt) {
        yMaxFieldFocusGained(evt);
      }
    });

    domainPanel.add(yMaxField);
    yMaxField.setBounds(90, 20, 40, 18);

    yMinMaxLabel.setFont(new java.awt.Font("Lucida Sans", 0, 10));
    yMinMaxLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
    yMinMaxLabel.setText("<=y<=");
    domainPanel.add(yMinMaxLabel);
    yMinMaxLabel.setBounds(45, 20, 40, 18);

    doubleIntegralPanel.add(domainPanel);
    domainPanel.setBounds(0, 0, 130, 40);

    pointInDomainPanel.setOpaque(false);
    pointInDomainPanel.setLayout(null);

    evalPointYSlider.setOrientation(1);
    evalPointYSlider.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
      public void mouseDragged(java.awt.event.MouseEvent evt) {
        evalPointYSliderMouseDragged(evt);
      }
    });

    pointInDomainPanel.add(evalPointYSlider);
    evalPointYSlider.setBounds(0, 0, 20, 150);

    // The preview spans the unit square with a 0.5 grid, matching evaluation points stored as
    // fractions of a box.
    domainGrapher.setXAxisTitle("");
    domainGrapher.setXGridSpacing(0.5);
    domainGrapher.setXMax(1.0);
    domainGrapher.setXMin(0.0);
    domainGrapher.setYAxisTitle("");
    domainGrapher.setYGridSpacing(0.5);
    domainGrapher.setYMax(1.0);
    domainGrapher.setYMin(0.0);
    domainGrapher.setAxesStyle(5);
    domainGrapher.setBottomPad(1);
    domainGrapher.setLeftPad(1);
    domainGrapher.setRightPad(1);
    domainGrapher.setTopPad(1);
    // Press and release bracket the drag handled by the motion listener below.
    domainGrapher.addMouseListener(new java.awt.event.MouseAdapter() {
      public void mousePressed(java.awt.event.MouseEvent evt) {
        domainGrapherMousePressed(evt);
      }
      public void mouseReleased(java.awt.event.MouseEvent evt) {
        domainGrapherMouseReleased(evt);
      }
    });
    domainGrapher.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
      public void mouseDragged(java.awt.event.MouseEvent evt) {
        domainGrapherMouseDragged(evt);
      }
    });

    pointInDomainPanel.add(domainGrapher);
    domainGrapher.setBounds(20, 0, 150, 150);

    evalPointXSlider.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
      public void mouseDragged(java.awt.event.MouseEvent evt) {
        evalPointXSliderMouseDragged(evt);
      }
    });

    pointInDomainPanel.add(evalPointXSlider);
    evalPointXSlider.setBounds(20, 150, 150, 20);

    midPointButton.setFont(new java.awt.Font("Lucida Sans", 0, 10));
    midPointButton.setText("Midpoint");
    midPointButton.addMouseListener(new java.awt.event.MouseAdapter() {
      public void mouseClicked(java.awt.event.MouseEvent evt) {
        midPointButtonMouseClicked(evt);
      }
    });

    pointInDomainPanel.add(midPointButton);
    midPointButton.setBounds(55, 170, 80, 20);

    doubleIntegralPanel.add(pointInDomainPanel);
    pointInDomainPanel.setBounds(70, 80, 170, 190);

    netVolumeLabel.setText("");
    netVolumeLabel.setPreText("Net volume=");
    doubleIntegralPanel.add(netVolumeLabel);
    netVolumeLabel.setBounds(0, 60, 190, 18);

    // doubleIntegralPanel and lineIntegralPanel share the same bounds; the integral toggle keeps
    // exactly one of them visible.
    add(doubleIntegralPanel);
    doubleIntegralPanel.setBounds(30, 70, 310, 280);

    lineIntegralPanel.setOpaque(false);
    lineIntegralPanel.setLayout(null);

    paramCurveLabel.setFont(new java.awt.Font("Lucida Sans", 1, 10));
    paramCurveLabel.setForeground(new java.awt.Color(204, 0, 0));
    paramCurveLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
    paramCurveLabel.setText("r(t)=");
    lineIntegralPanel.add(paramCurveLabel);
    paramCurveLabel.setBounds(0, 0, 40, 18);

    paramCurveIField.setFont(new java.awt.Font("Lucida Sans", 0, 10));
    paramCurveIField.setForeground(new java.awt.Color(204, 0, 0));
    paramCurveIField.addFocusListener(new java.awt.event.FocusAdapter() {
      public void focusGained(java.awt.event.FocusEvent evt) {
        paramCurveIFieldFocusGained(evt);
      }
    });

    lineIntegralPanel.add(paramCurveIField);
    paramCurveIField.setBounds(40, 0, 225, 18);

    paramCurveJField.setFont(new java.awt.Font("Lucida Sans", 0, 10));
    paramCurveJField.setForeground(new java.awt.Color(204, 0, 0));
    paramCurveJField.addFocusListener(new java.awt.event.FocusAdapter() {
      public void focusGained(java.awt.event.FocusEvent evt) {
        paramCurveJFieldFocusGained(evt);
      }
    });

    lineIntegralPanel.add(paramCurveJField);
    paramCurveJField.setBounds(40, 20, 225, 18);

    paramCurveJLabel.setFont(new java.awt.Font("Lucida Sans", 1, 10));
    paramCurveJLabel.setForeground(new java.awt.Color(204, 0, 0));
    paramCurveJLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
    paramCurveJLabel.setText(" j+");
    lineIntegralPanel.add(paramCurveJLabel);
    paramCurveJLabel.setBounds(265, 20, 20, 18);

    paramCurveILabel.setFont(new java.awt.Font("Lucida Sans", 1, 10));
    paramCurveILabel.setForeground(new java.awt.Color(204, 0, 0));
    paramCurveILabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
    paramCurveILabel.setText(" i+");
    lineIntegralPanel.add(paramCurveILabel);
    paramCurveILabel.setBounds(265, 0, 20, 18);

    tMinField.setForeground(new java.awt.Color(204, 0, 0));
    // Default parameter range -3<=t<=3.
    tMinField.setText("-3");
    tMinField.addFocusListener(new java.awt.event.FocusAdapter() {
      public void focusGained(java.awt.event.FocusEvent evt) {
        tMinFieldFocusGained(evt);
      }
    });

    lineIntegralPanel.add(tMinField);
    tMinField.setBounds(40, 40, 40, 18);

    tLabel.setFont(new java.awt.Font("Lucida Sans", 0, 10));
    tLabel.setForeground(new java.awt.Color(204, 0, 0));
    tLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
    tLabel.setText("<=t<=");
    lineIntegralPanel.add(tLabel);
    tLabel.setBounds(80, 40, 40, 18);

    tMaxField.setForeground(new java.awt.Color(204, 0, 0));
    tMaxField.setText("3");
    tMaxField.addFocusListener(new java.awt.event.FocusAdapter() {
      public void focusGained(java.awt.event.FocusEvent evt) {
        tMaxFieldFocusGained(evt);
      }
    });

    lineIntegralPanel.add(tMaxField);
    tMaxField.setBounds(120, 40, 40, 18);

    numIntervalsPlusButton.setFont(new java.awt.Font("Lucida Sans", 0, 10));
    numIntervalsPlusButton.setForeground(java.awt.Color.blue);
    numIntervalsPlusButton.setText("+");
    numIntervalsPlusButton.setFocusPainted(false);
    numIntervalsPlusButton.setMargin(new java.awt.Insets(2, 2, 2, 2));
    numIntervalsPlusButton.addMouseListener(new java.awt.event.MouseAdapter() {
      public void mouseClicked(java.awt.event.MouseEvent evt) {
        numIntervalsPlusButtonMouseClicked(evt);
      }
    });

    lineIntegralPanel.add(numIntervalsPlusButton);
    numIntervalsPlusButton.setBounds(225, 60, 20, 18);

    numIntervalsMinusButton.setFont(new java.awt.Font("Lucida Sans", 0, 10));
    numIntervalsMinusButton.setForeground(java.awt.Color.blue);
    numIntervalsMinusButton.setText("-");
    numIntervalsMinusButton.setFocusPainted(false);
    numIntervalsMinusButton.setMargin(new java.awt.Insets(2, 2, 2, 2));
    numIntervalsMinusButton.addMouseListener(new java.awt.event.MouseAdapter() {
      public void mouseClicked(java.awt.event.MouseEvent evt) {
        numIntervalsMinusButtonMouseClicked(evt);
      }
    });

    lineIntegralPanel.add(numIntervalsMinusButton);
    numIntervalsMinusButton.setBounds(205, 60, 20, 18);

    numIntervalsField.setForeground(java.awt.Color.blue);
    // Starts at 2, matching the initial numIntervals.
    numIntervalsField.setText("2");
    numIntervalsField.addFocusListener(new java.awt.event.FocusAdapter() {
      public void focusGained(java.awt.event.FocusEvent evt) {
        numIntervalsFieldFocusGained(evt);
      }
    });

    lineIntegralPanel.add(numIntervalsField);
    numIntervalsField.setBounds(165, 60, 40, 18);

    numIntervalsLabel.setFont(new java.awt.Font("Lucida Sans", 0, 10));
    numIntervalsLabel.setForeground(java.awt.Color.blue);
    numIntervalsLabel.setText("Number of intervals n=");
    lineIntegralPanel.add(numIntervalsLabel);
    numIntervalsLabel.setBounds(40, 60, 120, 20);

    netAreaLabel.setForeground(java.awt.Color.blue);
    netAreaLabel.setText("");
    netAreaLabel.setPreText("Net area=");
    lineIntegralPanel.add(netAreaLabel);
    netAreaLabel.setBounds(40, 80, 230, 20);

    rectTrapPanel.setOpaque(false);
    rectTrapPanel.setLayout(null);

    rectanglesButton.setBackground(new java.awt.Color(255, 255, 255));
    rectTrapButtonGroup.add(rectanglesButton);
    rectanglesButton.setFont(new java.awt.Font("Lucida Sans", 0, 11));
    // Selected before its listener is added, so no panel rebuild runs during construction.
    rectanglesButton.setSelected(true);
    rectanglesButton.setText("Rectangles");
    rectanglesButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
    rectanglesButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
    rectanglesButton.setOpaque(false);
    rectanglesButton.addItemListener(new java.awt.event.ItemListener() {
      public void itemStateChanged(java.awt.event.ItemEvent evt) {
        rectanglesButtonItemStateChanged(evt);
      }
    });

    rectTrapPanel.add(rectanglesButton);
    rectanglesButton.setBounds(0, 0, 75, 15);

    trapsButton.setBackground(new java.awt.Color(255, 255, 255));
    rectTrapButtonGroup.add(trapsButton);
    trapsButton.setFont(new java.awt.Font("Lucida Sans", 0, 11));
    trapsButton.setText("Trapezoids");
    trapsButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
    trapsButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
    trapsButton.setOpaque(false);
    trapsButton.addItemListener(new java.awt.event.ItemListener() {
      public void itemStateChanged(java.awt.event.ItemEvent evt) {
        trapsButtonItemStateChanged(evt);
      }
    });

    rectTrapPanel.add(trapsButton);
    trapsButton.setBounds(80, 0, 77, 15);

    // Starts at 0, matching lineIntegralEvalPoint's initial left-end sampling.
    lineIntegralEvalPointSlider.setDoubleVal(0.0);
    lineIntegralEvalPointSlider.setOpaque(false);
    lineIntegralEvalPointSlider.addMouseListener(new java.awt.event.MouseAdapter() {
      public void mouseExited(java.awt.event.MouseEvent evt) {
        lineIntegralEvalPointSliderMouseExited(evt);
      }
      public void mouseEntered(java.awt.event.MouseEvent evt) {
        lineIntegralEvalPointSliderMouseEntered(evt);
      }
    });
    lineIntegralEvalPointSlider.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
      public void mouseDragged(java.awt.event.MouseEvent evt) {
        lineIntegralEvalPointSliderMouseDragged(evt);
      }
    });
    // Arrow keys reach the slider because the mouse-enter handler requests focus for it.
    lineIntegralEvalPointSlider.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyPressed(java.awt.event.KeyEvent evt) {
        lineIntegralEvalPointSliderKeyPressed(evt);
      }
    });

    rectTrapPanel.add(lineIntegralEvalPointSlider);
    lineIntegralEvalPointSlider.setBounds(0, 20, 160, 18);

    leftButton.setFont(new java.awt.Font("Lucida Sans", 0, 11));
    leftButton.setText("Left");
    leftButton.setFocusPainted(false);
    leftButton.setMargin(new java.awt.Insets(2, 2, 2, 2));
    leftButton.addMouseListener(new java.awt.event.MouseAdapter() {
      public void mouseClicked(java.awt.event.MouseEvent evt) {
        leftButtonMouseClicked(evt);
      }
    });

    rectTrapPanel.add(leftButton);
    leftButton.setBounds(0, 40, 40, 18);

    midButton.setFont(new java.awt.Font("Lucida Sans", 0, 11));
    midButton.setText("Mid");
    midButton.setFocusPainted(false);
    midButton.setMargin(new java.awt.Insets(2, 2, 2, 2));
    midButton.addMouseListener(new java.awt.event.MouseAdapter() {
      public void mouseClicked(java.awt.event.MouseEvent evt) {
        midButtonMouseClicked(evt);
      }
    });

    rectTrapPanel.add(midButton);
    midButton.setBounds(60, 40, 40, 18);

    rightButton.setFont(new java.awt.Font("Lucida Sans", 0, 11));
    rightButton.setText("Right");
    rightButton.setFocusPainted(false);
    rightButton.setMargin(new java.awt.Insets(2, 2, 2, 2));
    rightButton.addMouseListener(new java.awt.event.MouseAdapter() {
      public void mouseClicked(java.awt.event.MouseEvent evt) {
        rightButtonMouseClicked(evt);
      }
    });

    rectTrapPanel.add(rightButton);
    rightButton.setBounds(120, 40, 40, 18);

    lineIntegralPanel.add(rectTrapPanel);
    rectTrapPanel.setBounds(40, 100, 160, 60);

    hideSurfaceBox.setFont(new java.awt.Font("Lucida Sans", 0, 10));
    hideSurfaceBox.setText("Hide surface");
    hideSurfaceBox.setBorder(null);
    hideSurfaceBox.setOpaque(false);
    hideSurfaceBox.addItemListener(new java.awt.event.ItemListener() {
      public void itemStateChanged(java.awt.event.ItemEvent evt) {
        hideSurfaceBoxItemStateChanged(evt);
      }
    });

    lineIntegralPanel.add(hideSurfaceBox);
    hideSurfaceBox.setBounds(40, 170, 90, 18);

    // Added last at the same bounds as doubleIntegralPanel; init hides it.
    add(lineIntegralPanel);
    lineIntegralPanel.setBounds(30, 70, 310, 280);

  }
  // end of initComponents()//GEN-END:initComponents

  private void funcFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_funcFieldFocusGained
    // The old value is null, so PropertyChangeSupport fires on every focus gain, with the focused
    // component as the new value; each field's focus handler below does the same.
    propertyChangeSupport.firePropertyChange("focusFieldGained", null, evt.getComponent());
  }//GEN-LAST:event_funcFieldFocusGained

  private void centerXFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_centerXFieldFocusGained
    propertyChangeSupport.firePropertyChange("focusFieldGained", null, evt.getComponent());
  }//GEN-LAST:event_centerXFieldFocusGained

  private void centerYFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_centerYFieldFocusGained
    propertyChangeSupport.firePropertyChange("focusFieldGained", null, evt.getComponent());
  }//GEN-LAST:event_centerYFieldFocusGained

  private void radiusFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_radiusFieldFocusGained
    propertyChangeSupport.firePropertyChange("focusFieldGained", null, evt.getComponent());
  }//GEN-LAST:event_radiusFieldFocusGained

  private void circularDomainBoxItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_circularDomainBoxItemStateChanged
    // Only shows or hides the disc fields; createData reads the checkbox itself at graph time.
    if (circularDomainBox.isSelected())
      circularDomainPanel.setVisible(true);
    else
      circularDomainPanel.setVisible(false);
  }//GEN-LAST:event_circularDomainBoxItemStateChanged

  private void xMinFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_xMinFieldFocusGained
    propertyChangeSupport.firePropertyChange("focusFieldGained", null, evt.getComponent());
  }//GEN-LAST:event_xMinFieldFocusGained

  private void xMaxFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_xMaxFieldFocusGained
    propertyChangeSupport.firePropertyChange("focusFieldGained", null, evt.getComponent());
  }//GEN-LAST:event_xMaxFieldFocusGained

  private void yMinFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_yMinFieldFocusGained
    propertyChangeSupport.firePropertyChange("focusFieldGained", null, evt.getComponent());
  }//GEN-LAST:event_yMinFieldFocusGained

  private void yMaxFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_yMaxFieldFocusGained
    propertyChangeSupport.firePropertyChange("focusFieldGained", null, evt.getComponent());
  }//GEN-LAST:event_yMaxFieldFocusGained

  private void numXDivisionsFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_numXDivisionsFieldFocusGained
    propertyChangeSupport.firePropertyChange("focusFieldGained", null, evt.getComponent());
  }//GEN-LAST:event_numXDivisionsFieldFocusGained

  private void numYDivisionsFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_numYDivisionsFieldFocusGained
    propertyChangeSupport.firePropertyChange("focusFieldGained", null, evt.getComponent());
  }//GEN-LAST:event_numYDivisionsFieldFocusGained

  /**
   * Adds one division. With "Simultaneous" checked, both axes grow. Otherwise the other axis keeps
   * its current count rather than the value in its field, as does an axis whose field is invalid.
   */
  private void numXDivisionsPlusButtonMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_numXDivisionsPlusButtonMouseClicked
    int newNumXDivisions = numXDivisions;
    int newNumYDivisions = numYDivisions;

    // Before the first createData there are no built boxes and zParser may be unset, so the click
    // is ignored.
    if (surfHasBeenGraphed) {

      if (!numXDivisionsField.hasError()) {
        newNumXDivisions = numXDivisionsField.getIntVal();
        newNumXDivisions++;
      }
      if (bothXYDivisionsBox.isSelected()) {
        if (!numYDivisionsField.hasError()) {
          newNumYDivisions = numYDivisionsField.getIntVal();
          newNumYDivisions++;
        }
      }
      else {
        newNumYDivisions = numYDivisions;
      }

      // Check whether need to resize arrays:
      if (newNumXDivisions*newNumYDivisions > maxNumBoxes) {
        // Grows capacity while the old counts still describe the stored boxes.
        copyAndReAllocateBoxData( newNumXDivisions, newNumYDivisions );
      }

      numXDivisions = newNumXDivisions;
      numXDivisionsField.setIntText(numXDivisions);

      numYDivisions = newNumYDivisions;
      numYDivisionsField.setIntText(numYDivisions);

      // Uses the bounds saved by the last isInputInfoGood, not the current field text, so edited
      // limits take effect only on a full regraph.
      boxDeltaX = (domainXMax - domainXMin)/numXDivisions;
      boxDeltaY = (domainYMax - domainYMin)/numYDivisions;

      resizeDomainGrapher();

      // A full rebuild rather than updateBoxHeights, since box positions change with the count.
      createBoxData();
      boxPlot.setNumBoxes( numXDivisions*numYDivisions );
      boxPlot.generateGeometryAndAppearance();
    }

  }//GEN-LAST:event_numXDivisionsPlusButtonMouseClicked

  /**
   * Mirror of the x handler: y grows by one from its field when valid, x only when Simultaneous is
   * checked.
   */
  private void numYDivisionsPlusButtonMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_numYDivisionsPlusButtonMouseClicked
    int newNumXDivisions = numXDivisions;
    int newNumYDivisions = numYDivisions;

    if (surfHasBeenGraphed) {

      // Increment:
      if (bothXYDivisionsBox.isSelected()) {
        if (!numXDivisionsField.hasError()) {
          newNumXDivisions = numXDivisionsField.getIntVal();
          newNumXDivisions++;
        }
      }
      else {
        newNumXDivisions = numXDivisions;
      }
      if (!numYDivisionsField.hasError()) {
        newNumYDivisions = numYDivisionsField.getIntVal();
        newNumYDivisions++;
      }

      // Check whether need to resize arrays:
      if (newNumXDivisions*newNumYDivisions > maxNumBoxes) {
        copyAndReAllocateBoxData( newNumXDivisions, newNumYDivisions );
      }

      numXDivisions = newNumXDivisions;
      numXDivisionsField.setIntText(numXDivisions);

      numYDivisions = newNumYDivisions;
      numYDivisionsField.setIntText(numYDivisions);

      boxDeltaX = (domainXMax - domainXMin)/numXDivisions;
      boxDeltaY = (domainYMax - domainYMin)/numYDivisions;

      resizeDomainGrapher();

      createBoxData();
      boxPlot.setNumBoxes( numXDivisions*numYDivisions );
      boxPlot.generateGeometryAndAppearance();
    }

  }//GEN-LAST:event_numYDivisionsPlusButtonMouseClicked

  /**
   * Decrements from the field's value but not below 1. Unlike the plus handlers, the whole update
   * is skipped when the x field is invalid; with Simultaneous checked, y also drops, floor 1, if
   * its field is valid.
   */
  private void numXDivisionsMinusButtonMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_numXDivisionsMinusButtonMouseClicked
    int newNumXDivisions = numXDivisions;
    int newNumYDivisions = numYDivisions;

    if (surfHasBeenGraphed) {

      // Decrement:
      if (!numXDivisionsField.hasError()) {
        newNumXDivisions = numXDivisionsField.getIntVal();
        if (newNumXDivisions > 1)
          newNumXDivisions--;
        if (bothXYDivisionsBox.isSelected()) {
          if (!numYDivisionsField.hasError()) {
            newNumYDivisions = numYDivisionsField.getIntVal();
            if (newNumYDivisions > 1)
              newNumYDivisions--;
          }
        }
        else {
          newNumYDivisions = numYDivisions;
        }

        // Check whether need to resize arrays:
        if (newNumXDivisions*newNumYDivisions > maxNumBoxes) {
          copyAndReAllocateBoxData( newNumXDivisions, newNumYDivisions );
        }

        numXDivisions = newNumXDivisions;
        numXDivisionsField.setIntText(numXDivisions);

        numYDivisions = newNumYDivisions;
        numYDivisionsField.setIntText(numYDivisions);

        boxDeltaX = (domainXMax - domainXMin)/numXDivisions;
        boxDeltaY = (domainYMax - domainYMin)/numYDivisions;

        resizeDomainGrapher();

        createBoxData();
        boxPlot.setNumBoxes( numXDivisions*numYDivisions );
        boxPlot.generateGeometryAndAppearance();
      }
    }

  }//GEN-LAST:event_numXDivisionsMinusButtonMouseClicked

  /**
   * Mirror of the x minus handler with the roles of x and y swapped.
   */
  private void numYDivisionsMinusButtonMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_numYDivisionsMinusButtonMouseClicked
    int newNumXDivisions = numXDivisions;
    int newNumYDivisions = numYDivisions;

    if (surfHasBeenGraphed) {

      // Decrement:
      if (!numYDivisionsField.hasError()) {
        newNumYDivisions = numYDivisionsField.getIntVal();
        if (newNumYDivisions > 1)
          newNumYDivisions--;
        if (bothXYDivisionsBox.isSelected()) {
          if (!numXDivisionsField.hasError()) {
            newNumXDivisions = numXDivisionsField.getIntVal();
            if (newNumXDivisions > 1)
              newNumXDivisions--;
          }
        }
        else {
          newNumXDivisions = numXDivisions;
        }

        // Check whether need to resize arrays:
        if (newNumXDivisions*newNumYDivisions > maxNumBoxes) {
          copyAndReAllocateBoxData( newNumXDivisions, newNumYDivisions );
        }

        numXDivisions = newNumXDivisions;
        numXDivisionsField.setIntText(numXDivisions);

        numYDivisions = newNumYDivisions;
        numYDivisionsField.setIntText(numYDivisions);

        boxDeltaX = (domainXMax - domainXMin)/numXDivisions;
        boxDeltaY = (domainYMax - domainYMin)/numYDivisions;

        resizeDomainGrapher();

        createBoxData();
        boxPlot.setNumBoxes( numXDivisions*numYDivisions );
        boxPlot.generateGeometryAndAppearance();
      }
    }

  }//GEN-LAST:event_numYDivisionsMinusButtonMouseClicked

  private void evalPointXSliderMouseDragged(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_evalPointXSliderMouseDragged
    // The slider reports a value from the drag event; it becomes the x fraction of the sample
    // point in every box.
    evalPointX[0] = evalPointXSlider.getDoubleVal(evt);

    // Update plots:
    domainGrapher.plotData();
    // Heights change but positions do not, so only the tops are recomputed and updateGeometry is
    // used instead of a full regeneration.
    if (surfHasBeenGraphed) {
      updateBoxHeights();
      boxPlot.updateGeometry();
    }

  }//GEN-LAST:event_evalPointXSliderMouseDragged

  private void evalPointYSliderMouseDragged(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_evalPointYSliderMouseDragged
    evalPointY[0] = evalPointYSlider.getDoubleVal(evt);

    // Update plots:
    domainGrapher.plotData();
    if (surfHasBeenGraphed) {
      updateBoxHeights();
      boxPlot.updateGeometry();
    }

  }//GEN-LAST:event_evalPointYSliderMouseDragged

  private void domainGrapherMousePressed(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_domainGrapherMousePressed
    // Converts pixels to the preview's data coordinates, then compares squared distance with the
    // squared tolerance, avoiding a square root: a press at (0.55,0.5) with the point at (0.5,0.5)
    // gives 0.0025 < 0.01, so the point is grabbed.
    double x = domainGrapher.getXVal(evt.getX());
    double y = domainGrapher.getYVal(evt.getY());

    if ((x - evalPointX[0])*(x - evalPointX[0]) + (y - evalPointY[0])*(y - evalPointY[0])
          < evalPointFoundTol*evalPointFoundTol)
      evalPointFound = true;

  }//GEN-LAST:event_domainGrapherMousePressed

  private void domainGrapherMouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_domainGrapherMouseReleased
    // Releasing ends any drag of the point.
    evalPointFound = false;
  }//GEN-LAST:event_domainGrapherMouseReleased

  private void domainGrapherMouseDragged(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_domainGrapherMouseDragged

    // Drags that did not start on the point are ignored.
    if (evalPointFound) {

      evalPointX[0] = domainGrapher.getXVal(evt.getX());
      evalPointY[0] = domainGrapher.getYVal(evt.getY());

      // Bounds checking:
      if (evalPointX[0] <= 0.0)
        evalPointX[0] = 0.0;
      // Each coordinate is clamped to [0,1] so the sample stays inside its box even when the mouse
      // leaves the preview.
      if (evalPointX[0] >= 1.0)
        evalPointX[0] = 1.0;
      if (evalPointY[0] <= 0.0)
        evalPointY[0] = 0.0;
      if (evalPointY[0] >= 1.0)
        evalPointY[0] = 1.0;

      // The sliders are moved to the clamped values so the sliders and the preview show the same
      // point.
      evalPointXSlider.setDoubleVal(evalPointX[0]);
      evalPointYSlider.setDoubleVal(evalPointY[0]);

      // Update plots:
      domainGrapher.plotData();
      if (surfHasBeenGraphed) {
        updateBoxHeights();
        boxPlot.updateGeometry();
      }
    }

  }//GEN-LAST:event_domainGrapherMouseDragged

  private void doubleIntegralButtonItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_doubleIntegralButtonItemStateChanged
    // Fires on both selection and deselection; either way the visible input panel swaps, the
    // surface transparency changes, the 3D view is emptied, and surfHasBeenGraphed is cleared so
    // the other mode's handlers wait for a new createData.
    if (doubleIntegralButton.isSelected()) {
      doubleIntegralPanel.setVisible(true);
      lineIntegralPanel.setVisible(false);
      surfacePlot.setTransparency(0.1f);
    }
    else {
      doubleIntegralPanel.setVisible(false);
      lineIntegralPanel.setVisible(true);
      surfacePlot.setTransparency(0.5f);
    }

    // Clear grapher:
    surfHasBeenGraphed = false;
    grapher.setNumTraces(0);
    grapher.plotData();

  }//GEN-LAST:event_doubleIntegralButtonItemStateChanged

  private void paramCurveIFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_paramCurveIFieldFocusGained
    propertyChangeSupport.firePropertyChange("focusFieldGained", null, evt.getComponent());
  }//GEN-LAST:event_paramCurveIFieldFocusGained

  private void paramCurveJFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_paramCurveJFieldFocusGained
    propertyChangeSupport.firePropertyChange("focusFieldGained", null, evt.getComponent());
  }//GEN-LAST:event_paramCurveJFieldFocusGained

  private void tMinFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_tMinFieldFocusGained
    propertyChangeSupport.firePropertyChange("focusFieldGained", null, evt.getComponent());
  }//GEN-LAST:event_tMinFieldFocusGained

  private void tMaxFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_tMaxFieldFocusGained
    propertyChangeSupport.firePropertyChange("focusFieldGained", null, evt.getComponent());
  }//GEN-LAST:event_tMaxFieldFocusGained

  private void numIntervalsPlusButtonMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_numIntervalsPlusButtonMouseClicked
    int newNumIntervals = 0;

    // Field highlights are reset before the step, even when nothing has been graphed.
    clearLabels();

    if (surfHasBeenGraphed) {

      if (!numIntervalsField.hasError()) {
        // Steps from the field's text rather than numIntervals, so a typed value is the base of
        // the increment.
        newNumIntervals = numIntervalsField.getIntVal();
        newNumIntervals++;

        // Capacity grows while numIntervals still describes the existing panels.
        if (newNumIntervals > maxNumIntervals) {
          copyAndReallocatePointData( newNumIntervals );
        }

        numIntervals = newNumIntervals;
        numIntervalsField.setIntText(numIntervals);
        createPanelData();
        // The count is set after createPanelData and before generation, so panelPlot builds
        // exactly the new intervals.
        panelPlot.setNumPanels( numIntervals );
        panelPlot.generateGeometryAndAppearance();
      }
    }

  }//GEN-LAST:event_numIntervalsPlusButtonMouseClicked

  private void numIntervalsMinusButtonMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_numIntervalsMinusButtonMouseClicked
    int newNumIntervals = 0;

    clearLabels();

    if (surfHasBeenGraphed) {

      if (!numIntervalsField.hasError()) {
        newNumIntervals = numIntervalsField.getIntVal();
        // Stops at one interval; at 1 the click changes nothing.
        if (newNumIntervals > 1) {
          newNumIntervals--;

          // A decrement can exceed capacity only when the field holds a typed value above it.
          if (newNumIntervals > maxNumIntervals) {
            copyAndReallocatePointData( newNumIntervals );
          }

          numIntervals = newNumIntervals;
          numIntervalsField.setIntText(numIntervals);
          createPanelData();
          panelPlot.setNumPanels( numIntervals );
          panelPlot.generateGeometryAndAppearance();
        }
      }
    }

  }//GEN-LAST:event_numIntervalsMinusButtonMouseClicked

  private void numIntervalsFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_numIntervalsFieldFocusGained
    propertyChangeSupport.firePropertyChange("focusFieldGained", null, evt.getComponent());
  }//GEN-LAST:event_numIntervalsFieldFocusGained

  /**
   * In the rectangle/trapezoid ButtonGroup this handler fires on both selection and deselection,
   * so switching either way rebuilds the panels once something is graphed.
   */
  private void rectanglesButtonItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_rectanglesButtonItemStateChanged
    if (surfHasBeenGraphed) {
      createPanelData();
      panelPlot.updateGeometry();
    }

  }//GEN-LAST:event_rectanglesButtonItemStateChanged

  private void trapsButtonItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_trapsButtonItemStateChanged
  }//GEN-LAST:event_trapsButtonItemStateChanged

  /**
   * Clears the focus flag when the mouse exits the slider.
   */
  private void lineIntegralEvalPointSliderMouseExited(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_lineIntegralEvalPointSliderMouseExited
    componentIsFocused = false;
  }//GEN-LAST:event_lineIntegralEvalPointSliderMouseExited

  /**
   * Requests focus when mouse enters.  This allows the slider to
   * handle arrow key events.
   */
  private void lineIntegralEvalPointSliderMouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_lineIntegralEvalPointSliderMouseEntered
    // Records the result of requestFocusInWindow, which tells whether focus is likely to be
    // granted.
    componentIsFocused = lineIntegralEvalPointSlider.requestFocusInWindow();
  }//GEN-LAST:event_lineIntegralEvalPointSliderMouseEntered

  private void lineIntegralEvalPointSliderMouseDragged(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_lineIntegralEvalPointSliderMouseDragged
    if (surfHasBeenGraphed) {
      // Only corners 3 and 4 change height when the sample moves along each chord, so
      // updateGeometry is enough.
      lineIntegralEvalPoint = lineIntegralEvalPointSlider.getDoubleVal(evt);
      createPanelData();
      panelPlot.updateGeometry();
    }

  }//GEN-LAST:event_lineIntegralEvalPointSliderMouseDragged

  private void lineIntegralEvalPointSliderKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_lineIntegralEvalPointSliderKeyPressed
    if (surfHasBeenGraphed) {
      lineIntegralEvalPoint = lineIntegralEvalPointSlider.getDoubleVal(evt);
      createPanelData();
      panelPlot.updateGeometry();
    }

  }//GEN-LAST:event_lineIntegralEvalPointSliderKeyPressed

  private void rightButtonMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_rightButtonMouseClicked
    // Only for rectangles, since the trapezoid rule ignores lineIntegralEvalPoint; 1.0 samples at
    // each segment's end.
    if (surfHasBeenGraphed && rectanglesButton.isSelected()) {
      lineIntegralEvalPoint = 1.0;
      lineIntegralEvalPointSlider.setDoubleVal(lineIntegralEvalPoint);
      createPanelData();
      panelPlot.updateGeometry();
    }

  }//GEN-LAST:event_rightButtonMouseClicked

  private void midButtonMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_midButtonMouseClicked
    // 0.5 samples at each chord's midpoint.
    if (surfHasBeenGraphed && rectanglesButton.isSelected()) {
      lineIntegralEvalPoint = 0.5;
      lineIntegralEvalPointSlider.setDoubleVal(lineIntegralEvalPoint);
      createPanelData();
      panelPlot.updateGeometry();
    }

  }//GEN-LAST:event_midButtonMouseClicked

  private void leftButtonMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_leftButtonMouseClicked
    // 0.0 samples at each segment's start, the left-endpoint rule.
    if (surfHasBeenGraphed && rectanglesButton.isSelected()) {
      lineIntegralEvalPoint = 0.0;
      lineIntegralEvalPointSlider.setDoubleVal(lineIntegralEvalPoint);
      createPanelData();
      panelPlot.updateGeometry();
    }

  }//GEN-LAST:event_leftButtonMouseClicked

  private void hideSurfaceBoxItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_hideSurfaceBoxItemStateChanged
    // Rebuilds the trace list for line-integral mode and redraws at once; here surfacePlot comes
    // first, whereas createData appends it last.
    numTraces = 0;

    if (hideSurfaceBox.isSelected()) {
      numTraces++;
      allData[ numTraces - 1 ] = xyPlaneCurvePlot;
      numTraces++;
      allData[ numTraces - 1 ] = surfaceCurvePlot;
      numTraces++;
      allData[ numTraces - 1 ] = panelPlot;
    }
    else {
      numTraces++;
      allData[ numTraces - 1 ] = surfacePlot;
      numTraces++;
      allData[ numTraces - 1 ] = xyPlaneCurvePlot;
      numTraces++;
      allData[ numTraces - 1 ] = surfaceCurvePlot;
      numTraces++;
      allData[ numTraces - 1 ] = panelPlot;
    }

    /// Update plots:
    grapher.setNumTraces(numTraces);
    grapher.plotData(allData);

  }//GEN-LAST:event_hideSurfaceBoxItemStateChanged

  private void midPointButtonMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_midPointButtonMouseClicked
    // Move to midpoint of domain:
    evalPointX[0] = 0.5;
    evalPointY[0] = 0.5;

    evalPointXSlider.setDoubleVal(evalPointX[0]);
    evalPointYSlider.setDoubleVal(evalPointY[0]);

    domainGrapher.plotData();
    if (surfHasBeenGraphed) {
      updateBoxHeights();
      boxPlot.updateGeometry();
    }

  }//GEN-LAST:event_midPointButtonMouseClicked

  /**
   * Clears all plot data.
   */
  public void clearAll() {
    // Cleared first so the handlers stop rebuilding plots whose function has been erased; grapher
    // must be set.
    surfHasBeenGraphed = false;

    // Erase func, and reset grapher:
    funcField.setText("");
    grapher.setNumTraces(0);
    grapher.plotData();

  }
  // End of clearAll().


  // Variable declarations
  private com.bribefen.functionfield.FunctionField funcField;
  private javax.swing.JLabel funcLabel;
  private javax.swing.JPanel circularDomainPanel;
  private javax.swing.JLabel centerLabel;
  private com.bribefen.functionfield.DoubleField centerXField;
  private com.bribefen.functionfield.DoubleField centerYField;
  private javax.swing.JLabel centerCommaLabel;
  private javax.swing.JLabel radiusLabel;
  private com.bribefen.functionfield.DoubleField radiusField;
  private javax.swing.JCheckBox circularDomainBox;
  private javax.swing.JRadioButton doubleIntegralButton;
  private javax.swing.JRadioButton lineIntegralButton;
  private javax.swing.JPanel doubleIntegralPanel;
  private javax.swing.JPanel gridPanel;
  private javax.swing.JButton numXDivisionsMinusButton;
  private javax.swing.JButton numXDivisionsPlusButton;
  private javax.swing.JButton numYDivisionsMinusButton;
  private javax.swing.JButton numYDivisionsPlusButton;
  private com.bribefen.functionfield.IntField numXDivisionsField;
  private com.bribefen.functionfield.IntField numYDivisionsField;
  private javax.swing.JLabel numXDivisionsLabel;
  private javax.swing.JLabel numYDivisionsLabel;
  private javax.swing.JCheckBox bothXYDivisionsBox;
  private javax.swing.JPanel domainPanel;
  private javax.swing.JLabel xMinMaxLabel;
  private com.bribefen.functionfield.DoubleField xMinField;
  private com.bribefen.functionfield.DoubleField xMaxField;
  private com.bribefen.functionfield.DoubleField yMinField;
  private com.bribefen.functionfield.DoubleField yMaxField;
  private javax.swing.JLabel yMinMaxLabel;
  private javax.swing.JPanel pointInDomainPanel;
  private com.bribefen.slider.Slider evalPointXSlider;
  private com.bribefen.slider.Slider evalPointYSlider;
  private com.bribefen.datagrapher2d.DataGrapher2D domainGrapher;
  private javax.swing.JButton midPointButton;
  private com.bribefen.numberlabel.NumberLabel netVolumeLabel;
  private javax.swing.JPanel lineIntegralPanel;
  private javax.swing.JLabel paramCurveLabel;
  private com.bribefen.functionfield.FunctionField paramCurveIField;
  private com.bribefen.functionfield.FunctionField paramCurveJField;
  private javax.swing.JLabel paramCurveJLabel;
  private javax.swing.JLabel paramCurveILabel;
  private com.bribefen.functionfield.DoubleField tMinField;
  private javax.swing.JLabel tLabel;
  private com.bribefen.functionfield.DoubleField tMaxField;
  private javax.swing.JButton numIntervalsPlusButton;
  private javax.swing.JButton numIntervalsMinusButton;
  private com.bribefen.functionfield.IntField numIntervalsField;
  private javax.swing.JLabel numIntervalsLabel;
  private com.bribefen.numberlabel.NumberLabel netAreaLabel;
  private javax.swing.JPanel rectTrapPanel;
  private javax.swing.JRadioButton rectanglesButton;
  private javax.swing.JRadioButton trapsButton;
  private com.bribefen.slider.Slider lineIntegralEvalPointSlider;
  private javax.swing.JButton leftButton;
  private javax.swing.JButton midButton;
  private javax.swing.JButton rightButton;
  private javax.swing.JCheckBox hideSurfaceBox;
  private javax.swing.ButtonGroup integralButtonGroup;
  private javax.swing.ButtonGroup rectTrapButtonGroup;
  /**
   * Plot objects created once in initComponents and reused for every graph; createData and the
   * handlers only refill their data.
   */
  private com.bribefen.plotstuff3d.PanelPlot3D panelPlot;
  private com.bribefen.plotstuff3d.BoxPlot3D boxPlot;
  private com.bribefen.plotstuff2d.PlotStuff2D evalPointPlot;
  private com.bribefen.plotstuff3d.SurfacePlot3D surfacePlot;
  private com.bribefen.plotstuff3d.CurvePlot3D surfaceCurvePlot;
  private com.bribefen.plotstuff3d.CurvePlot3D xyPlaneCurvePlot;
  // End of variable declarations

}
