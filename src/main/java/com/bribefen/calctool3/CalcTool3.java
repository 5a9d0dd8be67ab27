/*
 * Builds a Swing applet around one shared 3D grapher, with a domain editor and axes settings on
 * the left and, on the right, a function picker plus six tabs (Graph, Dot/Cross, Contours, Deriv,
 * Int, Vector Field). The Graph button resets the domain fields' background and validates the six
 * domain fields. It pushes one shared domain array into every tab, validates the showing tab's
 * input, then packs that tab's traces into one array for the grapher. Handlers share the domain
 * array, the last focused text field, per-tab axes styles, and flags for whether anything is
 * graphed and which domain editor the contour tab used last.
 */
package com.bribefen.calctool3;

import com.bribefen.domain3dchoicebox.Domain3DAWTChoiceBox;
import com.bribefen.functionchoicebox.ComplexFunctionChoiceBox;
import com.bribefen.functionfield.DoubleField;
import com.bribefen.grapher3d.Grapher3D;
import com.bribefen.plotstuff3d.ArrowPlot3D;
import com.bribefen.plotstuff3d.CurvePlot3D;
import com.bribefen.plotstuff3d.PlotStuff3D;
import com.bribefen.plotstuff3d.PointPlot3D;
import com.bribefen.plotstuff3d.SurfacePlot3D;

import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.text.JTextComponent;
import javax.vecmath.Vector3f;

public class CalcTool3 extends JApplet {
    
    /**
     * Tab indexes. They must match the order of the addTab calls in initComponents, because every
     * switch compares them with the tabbed pane's selected index.
     */
    private static final int GRAPH_PANEL = 0;
    private static final int DOT_CROSS_PANEL = 1;
    private static final int CONTOUR_PANEL = 2;
    private static final int DERIV_PANEL = 3;
    private static final int INT_PANEL = 4;
    private static final int VEC_FIELD_PANEL = 5;
    
    /**
     * Axes style last chosen on each tab, indexed by the tab constants, so selecting a tab again
     * restores its own style; one slot per tab.
     */
    private int[] lastAxesStyle = null;
    
    private String omegaString = "\u03C9";
    private String thetaString = "\u03B8";

    /**
     * The single 3D view shared by all tabs; each tab panel receives this same instance in
     * initStuffSecond.
     */
    private Grapher3D grapher = null;
    /**
     * Shared domain laid out as x min, x max, y min, y max, z min, z max. The same array object is
     * handed to the grapher, the domain choice box and every tab, and its entries are overwritten
     * in place rather than the array being replaced.
     */
    private double[] domainRange = {-3, 3, -3, 3, -3, 3 };
    
    /**
     * Last text field that took focus: one of the six domain fields or a field reported by a tab
     * through a focusFieldGained event. The function choice box writes into it; it is null until
     * some field gains focus.
     */
    private JTextComponent focusField = null;
    
    private SurfacePlot3D surfPlot;
    private CurvePlot3D curvePlot;
    private PointPlot3D pointPlot;
    private SurfacePlot3D tangentPlanePlot;
    private ArrowPlot3D tangentUVectorPlot;
    private ArrowPlot3D tangentVVectorPlot;
    private ArrowPlot3D normalVectorPlot;
    
    /**
     * Neutral background that clearLabels restores on the six domain fields; it is the same shade
     * given to the domain choice box.
     */
    private Color backgroundColor = new Color(235, 235, 235);
    
    /**
     * Count of live entries at the front of allData; createData and updateNumTraces rebuild it
     * from zero, and it is passed to the grapher through setNumTraces.
     */
    private int numTraces = 0;
    
    private ButtonGroup axesButtonGroup;
    /**
     * Traces are packed from slot 0 with no gaps. Three graph panels of up to seven traces each
     * fill it.
     */
    private PlotStuff3D[ ] allData = new PlotStuff3D[21];

    /**
     * Set by createData, cleared by Clear All and by any tab change. While it is false, domain,
     * scale and contour-domain changes only redraw and do not rebuild traces.
     */
    private boolean surfaceHasBeenGraphed = false;
    
    /**
     * On the contour tab, decides whether the six 3D domain fields (true) or the contour panel's
     * own 2D domain (false) feed the shared domain when graphing. Focus on a domain field or a
     * pick in the 3D domain chooser sets it; several contour panel events clear it.
     */
    private boolean domainRange3DHasLastFocus = true;
    /**
     * Mirror of the contour panel's sync setting, refreshed on its syncDomains event; it only
     * changes what Default Domain does on the contour tab.
     */
    private boolean syncDomains = false;

    private JPanel bottomPanel;
    private JButton clearAllButton;
    private ContourPanel contourPanel;
    private JRadioButton crossedAxesButton;
    private JRadioButton crossedAxesPlaneButton;
    private JRadioButton crossedAxesPlaneGridButton;
    private JButton defaultDomainButton;
    private DerivPanel derivPanel;
    private Domain3DAWTChoiceBox domainChoiceBox;
    private VectorPanel dotCrossPanel;
    private JPanel funcPanel;
    private ComplexFunctionChoiceBox functionChoiceBox;
    private GraphPanel graph1Panel;
    private GraphPanel graph2Panel;
    private GraphPanel graph3Panel;
    private JButton graphButton;
    private JPanel graphPanel;
    private JPanel grapherPanel;
    private IntPanel intPanel;
    private JTabbedPane tabPanel;
    private JPanel calcTool3Panel;
    private JPanel topRightPanel;
    private VectorFieldPanel vecFieldPanel;
    private JLabel xDomainLabel;
    private DoubleField xMaxField;
    private DoubleField xMinField;
    private JLabel xToLabel;
    private JLabel yDomainLabel;
    private DoubleField yMaxField;
    private DoubleField yMinField;
    private JLabel yToLabel;
    private DoubleField zMaxField;
    private JLabel zMaxLabel;
    private DoubleField zMinField;
    private JLabel zMinLabel;
    private JCheckBox scaleToFitWindowBox;
    private JLabel settingsLabel;

    /**
     * The look and feel is set before any component is created, so the widgets built afterwards
     * use it; a failure is printed and construction goes on with the default look. The three init
     * steps must run in this order: grapher, then widgets, then wiring the grapher into the
     * widgets.
     */
    public CalcTool3() {
        try
        {
            UIManager.setLookAndFeel(new MetalLookAndFeel());
            UIManager.put("swing.boldMetal", Boolean.FALSE);
        }
        catch(Exception E)
        {E.printStackTrace();}

        initStuffFirst();
        initComponents();
        initStuffSecond();
    }

    /**
     * Each tab gets the shared grapher before its init runs, so init can use it. registerObjects
     * ties the domain choice box to the grapher, the shared array and the six fields, and the
     * grapher starts with the initial range of -3 to 3 on every axis. The grapher panel has a null
     * layout, so the Center hint is ignored and setBounds alone places the view in the 350 by 350
     * area right of the z fields, below the domain chooser and above the x and y row.
     */
    public void initStuffSecond() {
        graph1Panel.setGrapher(grapher);
        graph2Panel.setGrapher(grapher);
        graph3Panel.setGrapher(grapher);
        dotCrossPanel.setGrapher(grapher);
        derivPanel.setGrapher(grapher);
        contourPanel.setGrapher(grapher);
        intPanel.setGrapher(grapher);
        vecFieldPanel.setGrapher(grapher);

        graph1Panel.init();
        graph2Panel.init();
        graph3Panel.init();
        dotCrossPanel.init();
        contourPanel.init();
        derivPanel.init();
        intPanel.init();
        vecFieldPanel.init();
        
        domainChoiceBox.registerObjects(grapher, domainRange, xMinField, xMaxField,
                                               yMinField, yMaxField,
                                               zMinField, zMaxField);
        grapher.setDomainRange(domainRange);

        grapherPanel.add("Center", grapher);
        grapher.setBounds(50,25,350,350);
    }
    
    /**
     * Every tab starts with style 4, which matches the radio button preselected in initComponents.
     * The grapher must be created here, before initComponents, because adding the first tab there
     * already fires the tab listener, which reads lastAxesStyle and draws with the grapher.
     * Lighting uses two white lights from the given directions, with the third light off.
     */
    public void initStuffFirst() {
        
        // axes styles: 1 = crossed axes, 3 = crossed axes and plane, 4 = crossed axes, plane and grid
        lastAxesStyle = new int[6];
        lastAxesStyle[GRAPH_PANEL] = 4;
        lastAxesStyle[DOT_CROSS_PANEL] = 4;
        lastAxesStyle[CONTOUR_PANEL] = 4;
        lastAxesStyle[DERIV_PANEL] = 4;
        lastAxesStyle[INT_PANEL] = 4;
        lastAxesStyle[VEC_FIELD_PANEL] = 4;
        grapher = new Grapher3D();

        grapher.setAutomaticallyZooming(true);
        grapher.setUsingOrderTraces(true);
        grapher.setLight1Color(Color.white);
        grapher.setLight1Direction(new Vector3f(-1,-1,-1));
        grapher.setLight2Color(Color.white);
        grapher.setLight2Direction(new Vector3f(1,0,1));
        grapher.setLight3Enable(false);
    }

    /**
     * Asks the showing tab to build its traces and copies them into allData, packed from slot 0.
     * On the Graph tab only visible graph panels contribute, in the order 1, 2, 3, each starting
     * right after the previous one: with 3 traces in graph 1, graph 2 hidden and 2 in graph 3,
     * slots 0 to 2 and 3 to 4 are filled and numTraces ends at 5. Slots past numTraces keep their
     * old objects. The grapher itself is not touched here.
     */
    private void createData() {
        numTraces = 0;
        switch(tabPanel.getSelectedIndex()) {
            case(GRAPH_PANEL):
                if(graph1Panel.isGraphPanelVisible()) {
                    graph1Panel.createData();
                    for(int i = numTraces; i <= numTraces+graph1Panel.getNumTraces()-1; i++) {
                        allData[i] = graph1Panel.getAllData(i-numTraces);
                    }
                    numTraces += graph1Panel.getNumTraces();
                    // Graph 1 builds its data first, so its scale limits are current when they are
                    // copied into graphs 2 and 3. Graphs 2 and 3 have their override turned off
                    // whenever graph 1 is hidden or the box is unchecked.
                    if(scaleToFitWindowBox.isSelected()) {
                        graph2Panel.setOverrideScale(true);
                        graph3Panel.setOverrideScale(true);
                        graph2Panel.setOverRideScaleVals(graph1Panel.getScaleMinX(), graph1Panel.getScaleMaxX(),
                                                            graph1Panel.getScaleMinY(), graph1Panel.getScaleMaxY(),
                                                            graph1Panel.getScaleMinZ(), graph1Panel.getScaleMaxZ());
                        graph3Panel.setOverRideScaleVals(graph1Panel.getScaleMinX(), graph1Panel.getScaleMaxX(),
                                                            graph1Panel.getScaleMinY(), graph1Panel.getScaleMaxY(),
                                                            graph1Panel.getScaleMinZ(), graph1Panel.getScaleMaxZ());
                    }
                    else {
                        graph2Panel.setOverrideScale(false);
                        graph3Panel.setOverrideScale(false);
                    }
                }
                else {
                    graph2Panel.setOverrideScale(false);
                    graph3Panel.setOverrideScale(false);
                }
                if(graph2Panel.isGraphPanelVisible()) {
                    graph2Panel.createData();
                    for(int i = numTraces; i <= numTraces+graph2Panel.getNumTraces()-1; i++) {
                        allData[i] = graph2Panel.getAllData(i-numTraces);
                    }
                    numTraces += graph2Panel.getNumTraces();
                }
                if(graph3Panel.isGraphPanelVisible()) {
                    graph3Panel.createData();
                    for(int i = numTraces; i <= numTraces+graph3Panel.getNumTraces()-1; i++) {
                        allData[i] = graph3Panel.getAllData(i-numTraces);
                    }
                    numTraces += graph3Panel.getNumTraces();
                }
                break;

            case(DOT_CROSS_PANEL):
                dotCrossPanel.createData();
                for(int i = numTraces; i <= numTraces+dotCrossPanel.getNumTraces()-1; i++) {
                    allData[i] = dotCrossPanel.getAllData(i-numTraces);
                }
                numTraces += dotCrossPanel.getNumTraces();
                break;

            case(CONTOUR_PANEL):
                contourPanel.createData();
                // numTraces was just reset to 0, so indexing from 0 here gives the same packing as
                // the other cases.
                for(int i = 0; i <= contourPanel.getNumTraces()-1; i++) {
                    allData[i] = contourPanel.getAllData(i);
                }
                numTraces = contourPanel.getNumTraces();
                break;

            case(DERIV_PANEL):
                derivPanel.createData();
                for(int i = numTraces; i <= numTraces+derivPanel.getNumTraces()-1; i++) {
                    allData[i] = derivPanel.getAllData(i-numTraces);
                }
                numTraces += derivPanel.getNumTraces();
                break;

            case(INT_PANEL):
                intPanel.createData();
                for(int i = numTraces; i <= numTraces+intPanel.getNumTraces()-1; i++) {
                    allData[i] = intPanel.getAllData(i-numTraces);
                }
                numTraces += intPanel.getNumTraces();
                break;

            case(VEC_FIELD_PANEL):
                vecFieldPanel.createData();
                for(int i = numTraces; i <= numTraces+vecFieldPanel.getNumTraces()-1; i++) {
                    allData[i] = vecFieldPanel.getAllData(i-numTraces);
                }
                numTraces += vecFieldPanel.getNumTraces();
                break;

        }
        // Set even when the tab produced no traces.
        surfaceHasBeenGraphed = true;
    }

    /**
     * Repacks the contour panel's existing traces without asking it to rebuild them, then gives
     * the grapher the new count without redrawing. On any other tab the count becomes 0, so the
     * grapher is told there are no traces.
     */
    private void updateNumTraces() {
        numTraces = 0;
        switch(tabPanel.getSelectedIndex()) {

            case(CONTOUR_PANEL):
                for(int i = numTraces; i <= numTraces+contourPanel.getNumTraces()-1; i++) {
                    allData[i] = contourPanel.getAllData(i-numTraces);
                }
                numTraces += contourPanel.getNumTraces();
                break;

        }
        grapher.setNumTraces(numTraces);
    }

    /**
     * Calls clearLabels on the showing tab's panels, all three graph panels on the Graph tab, then
     * puts the six domain fields back to the neutral background.
     */
    private void clearLabels() {
        switch(tabPanel.getSelectedIndex()) {

            case(GRAPH_PANEL):
                graph1Panel.clearLabels();
                graph2Panel.clearLabels();
                graph3Panel.clearLabels();
                break;

            case(DOT_CROSS_PANEL):
                dotCrossPanel.clearLabels();
                break;

            case(CONTOUR_PANEL):
                contourPanel.clearLabels();
                break;

            case(DERIV_PANEL):
                derivPanel.clearLabels();
                break;

            case(INT_PANEL):
                intPanel.clearLabels();
                break;

            case(VEC_FIELD_PANEL):
                vecFieldPanel.clearLabels();
                break;
            
        }
        xMinField.setBackground(backgroundColor);
        xMaxField.setBackground(backgroundColor);
        yMinField.setBackground(backgroundColor);
        yMaxField.setBackground(backgroundColor);
        zMinField.setBackground(backgroundColor);
        zMaxField.setBackground(backgroundColor);
    }

    /**
     * Uses separate checks rather than returning early, so every visible graph panel is validated
     * even after one fails; hidden graph panels are skipped.
     */
    private boolean isInputInfoGood() {
        boolean noProblems = true;
        switch(tabPanel.getSelectedIndex()) {

            case(GRAPH_PANEL):
                if(graph1Panel.isGraphPanelVisible() && !graph1Panel.isInputInfoGood()) {
                    noProblems = false;
                }
                if(graph2Panel.isGraphPanelVisible() && !graph2Panel.isInputInfoGood()) {
                    noProblems = false;
                }
                if(graph3Panel.isGraphPanelVisible() && !graph3Panel.isInputInfoGood()) {
                    noProblems = false;
                }
                break;

            case(DOT_CROSS_PANEL):
                if(!dotCrossPanel.isInputInfoGood())
                    noProblems = false;
                break;
            
            case(CONTOUR_PANEL):
                if(!contourPanel.isInputInfoGood())
                    noProblems = false;
                break;
            
            case(DERIV_PANEL):
                if(!derivPanel.isInputInfoGood())
                    noProblems = false;
                break;

            case(INT_PANEL):
                if(!intPanel.isInputInfoGood())
                    noProblems = false;
                break;
                
            case(VEC_FIELD_PANEL):
                if(!vecFieldPanel.isInputInfoGood())
                    noProblems = false;
                break;
                
        }
        return noProblems;
    }
    
    /**
     * All six fields are checked, and on the contour tab also the contour panel's x and y input.
     * Only when every check passes is the shared domain rewritten and pushed to the grapher and
     * all tabs; on failure nothing changes.
     */
    private boolean isDomainRangeInfoGood() {
        boolean noProblems = true;
        if(xMinField.hasError())
            noProblems = false;
        if(xMaxField.hasError())
            noProblems = false;
        if(yMinField.hasError())
            noProblems = false;
        if(yMaxField.hasError())
            noProblems = false;
        if(zMinField.hasError())
            noProblems = false;
        if(zMaxField.hasError())
            noProblems = false;

        if(tabPanel.getSelectedIndex() == CONTOUR_PANEL && !contourPanel.isXYInfoGood())
            noProblems = false;

        if(noProblems) {
            //set the domain for the grapher
            if(tabPanel.getSelectedIndex() == CONTOUR_PANEL && !domainRange3DHasLastFocus) {
                for(int i = 0; i <= 3; i++)
                    domainRange[i] = contourPanel.getContourDomainRange(i);
                xMinField.setDoubleText(domainRange[0]);
                xMaxField.setDoubleText(domainRange[1]);
                yMinField.setDoubleText(domainRange[2]);
                yMaxField.setDoubleText(domainRange[3]);
            }
            else {
                domainRange[0] = xMinField.getDoubleVal();
                domainRange[1] = xMaxField.getDoubleVal();
                domainRange[2] = yMinField.getDoubleVal();
                domainRange[3] = yMaxField.getDoubleVal();
                domainRange[4] = zMinField.getDoubleVal();
                domainRange[5] = zMaxField.getDoubleVal();
            }
            grapher.setDomainRange(domainRange);

            //set the domains in the different tabs
            graph1Panel.setDomainRange(domainRange);
            graph2Panel.setDomainRange(domainRange);
            graph3Panel.setDomainRange(domainRange);
            dotCrossPanel.setDomainRange(domainRange);
            // The contour panel also receives the four x and y field texts as typed, alongside the
            // parsed array.
            contourPanel.setDomainRange(domainRange, xMinField.getText(), 
                                                     xMaxField.getText(),
                                                     yMinField.getText(), 
                                                     yMaxField.getText());
            derivPanel.setDomainRange(domainRange);
            intPanel.setDomainRange(domainRange);
            vecFieldPanel.setDomainRange(domainRange);
        }
        return noProblems;
    }
    
    /**
     * Copies only the first four entries, so z min and z max stay as they were. It updates the x
     * and y fields and the grapher but neither passes the range to the tabs nor redraws.
     */
    public void set2DDomainRange(double[] localDomainRange) {
        for(int i = 0; i <= 3; i++)
            domainRange[i] = localDomainRange[i];
        xMinField.setDoubleText(domainRange[0]);
        xMaxField.setDoubleText(domainRange[1]);
        yMinField.setDoubleText(domainRange[2]);
        yMaxField.setDoubleText(domainRange[3]);
        grapher.setDomainRange(domainRange);
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents()
    {
        surfPlot = new com.bribefen.plotstuff3d.SurfacePlot3D();
        curvePlot = new com.bribefen.plotstuff3d.CurvePlot3D();
        pointPlot = new com.bribefen.plotstuff3d.PointPlot3D();
        tangentPlanePlot = new com.bribefen.plotstuff3d.SurfacePlot3D();
        tangentUVectorPlot = new com.bribefen.plotstuff3d.ArrowPlot3D();
        tangentVVectorPlot = new com.bribefen.plotstuff3d.ArrowPlot3D();
        normalVectorPlot = new com.bribefen.plotstuff3d.ArrowPlot3D();
        axesButtonGroup = new ButtonGroup();
        calcTool3Panel = new JPanel();
        grapherPanel = new JPanel();
        zMaxField = new DoubleField();
        zMinField = new DoubleField();
        xMinField = new DoubleField();
        xMaxField = new DoubleField();
        yMinField = new DoubleField();
        yMaxField = new DoubleField();
        xDomainLabel = new JLabel();
        yDomainLabel = new JLabel();
        yToLabel = new JLabel();
        xToLabel = new JLabel();
        zMinLabel = new JLabel();
        zMaxLabel = new JLabel();
        domainChoiceBox = new com.bribefen.domain3dchoicebox.Domain3DAWTChoiceBox();
        funcPanel = new JPanel();
        topRightPanel = new JPanel();
        graphButton = new JButton();
        defaultDomainButton = new JButton();
        clearAllButton = new JButton();
        functionChoiceBox = new com.bribefen.functionchoicebox.ComplexFunctionChoiceBox();
        tabPanel = new JTabbedPane();
        graphPanel = new JPanel();
        graph1Panel = new com.bribefen.calctool3.GraphPanel();
        graph2Panel = new com.bribefen.calctool3.GraphPanel();
        graph3Panel = new com.bribefen.calctool3.GraphPanel();
        dotCrossPanel = new com.bribefen.calctool3.VectorPanel();
        contourPanel = new com.bribefen.calctool3.ContourPanel();
        derivPanel = new com.bribefen.calctool3.DerivPanel();
        intPanel = new com.bribefen.calctool3.IntPanel();
        vecFieldPanel = new com.bribefen.calctool3.VectorFieldPanel();
        bottomPanel = new JPanel();
        scaleToFitWindowBox = new JCheckBox();
        settingsLabel = new JLabel();
        crossedAxesButton = new JRadioButton();
        crossedAxesPlaneGridButton = new JRadioButton();
        crossedAxesPlaneButton = new JRadioButton();

        surfPlot.setPlotColor(new Color(204, 0, 0));
        surfPlot.setTransparency(0.35F);
        surfPlot.setUsingAutomaticZooming(true);
        surfPlot.setWireframeColor(new Color(204, 0, 0));

        curvePlot.setNumPoints(100);
        curvePlot.setPlotColor(new Color(0, 102, 51));
        curvePlot.setPlotSize(2);
        curvePlot.setTransparency(0.5F);

        pointPlot.setNumPoints(1);
        pointPlot.setPlotColor(Color.black);
        pointPlot.setPlotSize(4);
        pointPlot.setTransparency(0.0F);

        tangentPlanePlot.setNumXPoints(2);
        tangentPlanePlot.setNumYPoints(2);
        tangentPlanePlot.setPlotColor(Color.blue);
        tangentPlanePlot.setTransparency(0.5F);
        tangentPlanePlot.setWireframeColor(Color.blue);

        tangentUVectorPlot.setPlotColor(Color.blue);
        tangentUVectorPlot.setTransparency(0.25F);

        tangentVVectorPlot.setPlotColor(Color.blue);
        tangentVVectorPlot.setTransparency(0.25F);

        normalVectorPlot.setPlotColor(Color.blue);
        normalVectorPlot.setTransparency(0.25F);

        // Every panel built below except the tabbed pane uses a null layout, so each child is
        // placed only by its setBounds call. The grapher panel is 410 by 400 at the top left, the
        // settings panel 410 by 120 below it, and the function panel 380 by 520 to the right at x
        // 410.
        getContentPane().setLayout(null);

        calcTool3Panel.setBackground(new Color(255, 255, 255));
        calcTool3Panel.setLayout(null);

        grapherPanel.setBackground(new Color(204, 204, 204));
        grapherPanel.setBorder(BorderFactory.createEtchedBorder());
        grapherPanel.addMouseMotionListener(new MouseMotionAdapter() {
            public void mouseMoved(MouseEvent evt) {
                grapherPanelMouseMoved(evt);
            }
        });

        grapherPanel.setLayout(null);

        zMaxField.setText("3");
        // Focus on any of the six domain fields makes that field the target for function choices
        // and, on the contour tab, marks the 3D domain as last edited.
        zMaxField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                zMaxFieldFocusGained(evt);
            }
        });

        grapherPanel.add(zMaxField);
        zMaxField.setBounds(2, 25, 45, 15);

        zMinField.setText("-3");
        zMinField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                zMinFieldFocusGained(evt);
            }
        });

        grapherPanel.add(zMinField);
        zMinField.setBounds(2, 350, 45, 15);

        xMinField.setText("-3");
        xMinField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                xMinFieldFocusGained(evt);
            }
        });

        grapherPanel.add(xMinField);
        xMinField.setBounds(70, 380, 45, 15);

        xMaxField.setText("3");
        xMaxField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                xMaxFieldFocusGained(evt);
            }
        });

        grapherPanel.add(xMaxField);
        xMaxField.setBounds(135, 380, 45, 15);

        yMinField.setText("-3");
        yMinField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                yMinFieldFocusGained(evt);
            }
        });

        grapherPanel.add(yMinField);
        yMinField.setBounds(290, 380, 45, 15);

        yMaxField.setText("3");
        yMaxField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                yMaxFieldFocusGained(evt);
            }
        });

        grapherPanel.add(yMaxField);
        yMaxField.setBounds(355, 380, 45, 15);

        // Font style 1 is Font.BOLD; the style 0 used for the settings widgets further down is
        // Font.PLAIN.
        xDomainLabel.setFont(new Font("Lucida Sans", 1, 11));
        xDomainLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        xDomainLabel.setText("x:");
        grapherPanel.add(xDomainLabel);
        xDomainLabel.setBounds(50, 380, 18, 15);

        yDomainLabel.setFont(new Font("Lucida Sans", 1, 11));
        yDomainLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        yDomainLabel.setText("y:");
        grapherPanel.add(yDomainLabel);
        yDomainLabel.setBounds(270, 380, 18, 15);

        yToLabel.setFont(new Font("Lucida Sans", 1, 11));
        yToLabel.setText("to");
        grapherPanel.add(yToLabel);
        yToLabel.setBounds(340, 380, 13, 15);

        xToLabel.setFont(new Font("Lucida Sans", 1, 11));
        xToLabel.setText("to");
        grapherPanel.add(xToLabel);
        xToLabel.setBounds(121, 380, 13, 15);

        zMinLabel.setFont(new Font("Lucida Sans", 1, 11));
        zMinLabel.setHorizontalAlignment(SwingConstants.CENTER);
        zMinLabel.setText("z min");
        grapherPanel.add(zMinLabel);
        zMinLabel.setBounds(6, 335, 37, 15);

        zMaxLabel.setFont(new Font("Lucida Sans", 1, 11));
        zMaxLabel.setHorizontalAlignment(SwingConstants.CENTER);
        zMaxLabel.setText("z max");
        grapherPanel.add(zMaxLabel);
        zMaxLabel.setBounds(6, 40, 37, 15);

        domainChoiceBox.setBackground(new Color(235, 235, 235));
        domainChoiceBox.setFont(new Font("Lucida Sans", 1, 11));
        domainChoiceBox.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                domainChoiceBoxItemStateChanged(evt);
            }
        });

        grapherPanel.add(domainChoiceBox);
        domainChoiceBox.setBounds(50, 2, 350, 20);

        calcTool3Panel.add(grapherPanel);
        grapherPanel.setBounds(0, 0, 410, 400);

        funcPanel.setBackground(new Color(204, 204, 204));
        funcPanel.setLayout(null);

        topRightPanel.setBorder(BorderFactory.createEtchedBorder());
        topRightPanel.setOpaque(false);
        topRightPanel.setLayout(null);

        graphButton.setFont(new Font("Lucida Sans", 1, 12));
        graphButton.setText("Graph");
        graphButton.setMargin(new Insets(2, 2, 2, 2));
        // The buttons listen for mouse clicks, not action events, so their handlers run only when
        // the button is clicked with the mouse.
        graphButton.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                graphButtonMouseClicked(evt);
            }
        });

        topRightPanel.add(graphButton);
        graphButton.setBounds(20, 25, 80, 15);

        defaultDomainButton.setFont(new Font("Lucida Sans", 1, 12));
        defaultDomainButton.setText("Default Domain");
        defaultDomainButton.setMargin(new Insets(2, 2, 2, 2));
        defaultDomainButton.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                defaultDomainButtonMouseClicked(evt);
            }
        });

        topRightPanel.add(defaultDomainButton);
        defaultDomainButton.setBounds(110, 25, 130, 15);

        clearAllButton.setFont(new Font("Lucida Sans", 1, 12));
        clearAllButton.setText("Clear All");
        clearAllButton.setMargin(new Insets(2, 2, 2, 2));
        clearAllButton.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                clearAllButtonMouseClicked(evt);
            }
        });

        topRightPanel.add(clearAllButton);
        clearAllButton.setBounds(250, 25, 80, 15);

        functionChoiceBox.setFont(new Font("Lucida Sans", 1, 11));
        // Choosing a function writes it into focusField, the last field to have taken focus.
        functionChoiceBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                functionChoiceBoxActionPerformed(evt);
            }
        });

        topRightPanel.add(functionChoiceBox);
        functionChoiceBox.setBounds(5, 2, 370, 20);

        funcPanel.add(topRightPanel);
        topRightPanel.setBounds(0, 0, 378, 45);

        // The tabs are added below in the order of the tab constants, so reordering these addTab
        // calls would break every switch on the selected index. The listener is attached before
        // the first tab is added, so adding the Graph tab already selects index 0 and runs
        // tabPanelStateChanged during construction.
        tabPanel.setFont(new Font("Dialog", 1, 9));
        tabPanel.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                tabPanelStateChanged(evt);
            }
        });

        graphPanel.setBackground(new Color(255, 255, 255));
        graphPanel.setBorder(BorderFactory.createEtchedBorder());
        graphPanel.setLayout(null);

        // Only graph 1 is made visible here; hidden graphs are skipped by both validation and data
        // building.
        graph1Panel.setGraphNum(1);
        graph1Panel.setGraphPanelVisible(true);
        graph1Panel.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                graph1PanelPropertyChange(evt);
            }
        });

        graphPanel.add(graph1Panel);
        graph1Panel.setBounds(2, 1, 370, 150);

        graph2Panel.setGraphNum(2);
        graph2Panel.setPanelForegroundColor(Color.blue);
        // Graphs 2 and 3 reuse graph 1's handler, which only records the focused field.
        graph2Panel.addPropertyChangeListener(this::graph1PanelPropertyChange);
        graphPanel.add(graph2Panel);
        graph2Panel.setBounds(2, 151, 370, 150);

        graph3Panel.setGraphNum(3);
        graph3Panel.setPanelForegroundColor(new Color(0, 104, 51));
        graph3Panel.addPropertyChangeListener(this::graph1PanelPropertyChange);
        graphPanel.add(graph3Panel);
        graph3Panel.setBounds(2, 301, 370, 150);

        tabPanel.addTab("Graph", graphPanel);

        // Besides focus tracking, only the Dot/Cross and Deriv tabs can ask for a rebuild and
        // redraw through a createData event; the contour tab has its own set of events.
        dotCrossPanel.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                dotCrossPanelPropertyChange(evt);
            }
        });

        tabPanel.addTab("Dot/Cross", dotCrossPanel);

        contourPanel.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                contourPanelPropertyChange(evt);
            }
        });

        tabPanel.addTab("Contours", contourPanel);

        derivPanel.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                derivPanelPropertyChange(evt);
            }
        });

        tabPanel.addTab("Deriv", derivPanel);

        intPanel.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                intPanelPropertyChange(evt);
            }
        });

        tabPanel.addTab("Int", intPanel);

        vecFieldPanel.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                vecFieldPanelPropertyChange(evt);
            }
        });

        tabPanel.addTab("Vector Field", vecFieldPanel);

        funcPanel.add(tabPanel);
        // The tabbed pane starts 45 pixels down, just below the strip holding the function chooser
        // and the three buttons.
        tabPanel.setBounds(0, 45, 380, 475);

        calcTool3Panel.add(funcPanel);
        funcPanel.setBounds(410, 0, 380, 520);

        bottomPanel.setBackground(new Color(204, 204, 204));
        bottomPanel.setBorder(BorderFactory.createEtchedBorder());
        bottomPanel.setLayout(null);

        scaleToFitWindowBox.setBackground(new Color(204, 204, 204));
        scaleToFitWindowBox.setFont(new Font("Lucida Sans", 0, 10));
        scaleToFitWindowBox.setText("Scale to fit window");
        scaleToFitWindowBox.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                scaleToFitWindowBoxItemStateChanged(evt);
            }
        });

        bottomPanel.add(scaleToFitWindowBox);
        scaleToFitWindowBox.setBounds(10, 30, 160, 15);

        settingsLabel.setText("Settings");
        bottomPanel.add(settingsLabel);
        settingsLabel.setBounds(20, 10, 90, 16);

        crossedAxesButton.setBackground(new Color(204, 204, 204));
        axesButtonGroup.add(crossedAxesButton);
        crossedAxesButton.setFont(new Font("Lucida Sans", 0, 10));
        crossedAxesButton.setText("Crossed axes");
        crossedAxesButton.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                crossedAxesButtonItemStateChanged(evt);
            }
        });

        bottomPanel.add(crossedAxesButton);
        crossedAxesButton.setBounds(10, 50, 97, 15);

        crossedAxesPlaneGridButton.setBackground(new Color(204, 204, 204));
        axesButtonGroup.add(crossedAxesPlaneGridButton);
        crossedAxesPlaneGridButton.setFont(new Font("Lucida Sans", 0, 10));
        // Selected before its listener is attached, so no style event fires at startup; it matches
        // the default style 4 stored for every tab.
        crossedAxesPlaneGridButton.setSelected(true);
        crossedAxesPlaneGridButton.setText("Crossed axes, plane, and grid");
        crossedAxesPlaneGridButton.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                crossedAxesPlaneGridButtonItemStateChanged(evt);
            }
        });

        bottomPanel.add(crossedAxesPlaneGridButton);
        crossedAxesPlaneGridButton.setBounds(10, 90, 200, 15);

        crossedAxesPlaneButton.setBackground(new Color(204, 204, 204));
        axesButtonGroup.add(crossedAxesPlaneButton);
        crossedAxesPlaneButton.setFont(new Font("Lucida Sans", 0, 10));
        crossedAxesPlaneButton.setText("Crossed axes and plane");
        crossedAxesPlaneButton.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                crossedAxesPlaneButtonItemStateChanged(evt);
            }
        });

        bottomPanel.add(crossedAxesPlaneButton);
        crossedAxesPlaneButton.setBounds(10, 70, 150, 15);

        calcTool3Panel.add(bottomPanel);
        bottomPanel.setBounds(0, 400, 410, 120);

        getContentPane().add(calcTool3Panel);
        // The width of 792 covers the 410-pixel grapher column plus the 380-pixel function column
        // that starts at x 410.
        calcTool3Panel.setBounds(0, 0, 792, 520);

    }

    /**
     * A new domain choice. On the contour tab, the 3D domain is marked as edited last and the
     * choice is mirrored into the contour panel's chooser. Once something is graphed, the contour
     * traces are then rebuilt and repacked at once. The grapher redraws even if nothing was
     * graphed yet.
     */
    private void domainChoiceBoxItemStateChanged(ItemEvent evt)
    {
        domainChoiceBox.itemClicked();
        switch(tabPanel.getSelectedIndex()) {
            case(CONTOUR_PANEL):
                domainRange3DHasLastFocus = true;
                contourPanel.setDomainRange3DHasLastFocus(true);
                // Keeps the contour panel's own chooser on the same index as the 3D chooser.
                contourPanel.getContourDomainChoiceBox().setSelectedIndex(domainChoiceBox.getSelectedIndex());
                contourPanel.setDomainRange(domainRange, xMinField.getText(), 
                                                          xMaxField.getText(),
                                                          yMinField.getText(),
                                                          yMaxField.getText());
                if(!surfaceHasBeenGraphed)
                    break;
                // These contour traces are packed from slot 0, and createData after the switch
                // rebuilds and repacks them again because the flag is true on this path.
                contourPanel.createData();
                numTraces = 0;
                for(int i = numTraces; i <= numTraces+contourPanel.getNumTraces()-1; i++) {
                    allData[i] = contourPanel.getAllData(i-numTraces);
                }
                numTraces += contourPanel.getNumTraces();
                grapher.setNumTraces(numTraces);
                break;
        }
        if(surfaceHasBeenGraphed) {
            createData();
        }
        grapher.plotData();
    }

    /**
     * Clears the showing tab's labels and, on every tab except Graph, which has no clearAll call
     * here, its inputs. It then sets the grapher to zero traces, sets its reset flag for rotation
     * and translation, and redraws. Last it drops the graphed flag, so later domain or scale
     * changes do not rebuild traces.
     */
    private void clearAllButtonMouseClicked(MouseEvent evt)
    {
        clearLabels();
        switch(tabPanel.getSelectedIndex()) {
            case(DOT_CROSS_PANEL):
                dotCrossPanel.clearAll();
                break;
            case(CONTOUR_PANEL):
                contourPanel.clearAll();
                break;
            case(DERIV_PANEL):
                derivPanel.clearAll();
                break;
            case(INT_PANEL):
                intPanel.clearAll();
                break;
            case(VEC_FIELD_PANEL):
                vecFieldPanel.clearAll();
                break;
        }
        domainChoiceBox.itemClicked();
        grapher.setResetInitialRotationTranslation(true);
        grapher.setNumTraces(0);
        grapher.plotData();
        surfaceHasBeenGraphed = false;
    }

    /**
     * There are three cases. On the contour tab with syncing on and a 3D field edited last, the 3D
     * chooser acts and the contour panel receives the shared domain. On the contour tab with
     * syncing on and the contour domain edited last, the contour chooser acts, the 3D chooser
     * follows its index, and the contour panel's x and y range overwrites entries 0 to 3 of the
     * shared domain. Anywhere else the 3D chooser acts alone. In each case traces are rebuilt if
     * something is graphed, then the view is reset and redrawn.
     */
    private void defaultDomainButtonMouseClicked(MouseEvent evt)
    {
        if(tabPanel.getSelectedIndex() == CONTOUR_PANEL && syncDomains && domainRange3DHasLastFocus) {
            domainChoiceBox.itemClicked();
            contourPanel.setDomainRange(domainRange, xMinField.getText(), 
                                                     xMaxField.getText(),
                                                     yMinField.getText(), 
                                                     yMaxField.getText());
        }
        else
            if(tabPanel.getSelectedIndex() == CONTOUR_PANEL && syncDomains) {
                contourPanel.getContourDomainChoiceBox().itemClicked();
                domainChoiceBox.select(contourPanel.getContourDomainChoiceBox().getSelectedIndex());
                domainChoiceBox.itemClicked();
                for(int i = 0; i <= 3; i++)
                    domainRange[i] = contourPanel.getContourDomainRange(i);
                grapher.setDomainRange(domainRange);
            }
            else {
                domainChoiceBox.itemClicked();
                grapher.setDomainRange(domainRange);
            }
        if(surfaceHasBeenGraphed) {
            createData();
        }
        grapher.setResetInitialRotationTranslation(true);
        grapher.plotData();
    }

    private void functionChoiceBoxActionPerformed(ActionEvent evt)
    {
        functionChoiceBox.setFunctionString(focusField);
    }

    private void yMaxFieldFocusGained(FocusEvent evt)
    {
        // The cast holds because this handler is attached only to a domain field.
        focusField = (DoubleField)evt.getSource();
        if(tabPanel.getSelectedIndex() == CONTOUR_PANEL) {
            domainRange3DHasLastFocus = true;
            contourPanel.setDomainRange3DHasLastFocus(true);
        }
    }

    private void yMinFieldFocusGained(FocusEvent evt)
    {
        focusField = (DoubleField)evt.getSource();
        if(tabPanel.getSelectedIndex() == CONTOUR_PANEL) {
            domainRange3DHasLastFocus = true;
            contourPanel.setDomainRange3DHasLastFocus(true);
        }
    }

    private void xMaxFieldFocusGained(FocusEvent evt)
    {
        focusField = (DoubleField)evt.getSource();
        if(tabPanel.getSelectedIndex() == CONTOUR_PANEL) {
            domainRange3DHasLastFocus = true;
            contourPanel.setDomainRange3DHasLastFocus(true);
        }
    }

    private void xMinFieldFocusGained(FocusEvent evt)
    {
        focusField = (DoubleField)evt.getSource();
        if(tabPanel.getSelectedIndex() == CONTOUR_PANEL) {
            domainRange3DHasLastFocus = true;
            contourPanel.setDomainRange3DHasLastFocus(true);
        }
    }

    private void zMinFieldFocusGained(FocusEvent evt)
    {
        focusField = (DoubleField)evt.getSource();
        if(tabPanel.getSelectedIndex() == CONTOUR_PANEL) {
            domainRange3DHasLastFocus = true;
            contourPanel.setDomainRange3DHasLastFocus(true);
        }
    }

    private void zMaxFieldFocusGained(FocusEvent evt)
    {
        focusField = (DoubleField)evt.getSource();
        if(tabPanel.getSelectedIndex() == CONTOUR_PANEL) {
            domainRange3DHasLastFocus = true;
            contourPanel.setDomainRange3DHasLastFocus(true);
        }
    }

    /**
     * Domain checking runs first and, on success, pushes the shared domain into every tab before
     * the tab's own input is checked. If it fails, the && skips the input check and nothing is
     * drawn. Labels and field backgrounds are reset first so each attempt starts from a clean
     * display.
     */
    private void graphButtonMouseClicked(MouseEvent evt)
    {
        clearLabels();
        if(isDomainRangeInfoGood() && isInputInfoGood()) {
            createData();
            grapher.setNumTraces(numTraces);
            grapher.plotData(allData);
        }
    }

    private void grapherPanelMouseMoved(MouseEvent evt)
    {
    }

    /**
     * Serves all three graph panels. Only focusFieldGained is acted on, and its new value must be
     * a text component or the cast fails.
     */
    private void graph1PanelPropertyChange(PropertyChangeEvent evt)
    {
        if(evt.getPropertyName().equals("focusFieldGained")) {
            focusField = (JTextComponent)evt.getNewValue();
        }
    }

    /**
     * A createData event rebuilds and redraws without the validation the Graph button performs.
     */
    private void dotCrossPanelPropertyChange(PropertyChangeEvent evt)
    {
        if(evt.getPropertyName().equals("focusFieldGained")) {
            focusField = (JTextComponent)evt.getNewValue();
        } else if(evt.getPropertyName().equals("createData")) {
            createData();
            grapher.setNumTraces(numTraces);
            grapher.plotData(allData);
        }
    }

    private void derivPanelPropertyChange(PropertyChangeEvent evt)
    {
        if(evt.getPropertyName().equals("focusFieldGained")) {
            focusField = (JTextComponent)evt.getNewValue();
        } else if(evt.getPropertyName().equals("createData")) {
            createData();
            grapher.setNumTraces(numTraces);
            grapher.plotData(allData);
        }
    }

    /**
     * Turns fitting on or off for every tab at once, and for graphs 2 and 3 also the override that
     * gives them graph 1's scale limits. After a rebuild the redraw uses the no-argument plotData
     * and does not update the grapher's trace count.
     */
    private void scaleToFitWindowBoxItemStateChanged(ItemEvent evt)
    {
        if(scaleToFitWindowBox.isSelected()) {
            graph1Panel.setScaleToFitWindow(true);
            graph2Panel.setScaleToFitWindow(true);
            graph3Panel.setScaleToFitWindow(true);
            graph2Panel.setOverrideScale(true);
            graph3Panel.setOverrideScale(true);
            dotCrossPanel.setScaleToFitWindow(true);
            contourPanel.setScaleToFitWindow(true);
            derivPanel.setScaleToFitWindow(true);
            intPanel.setScaleToFitWindow(true);
            vecFieldPanel.setScaleToFitWindow(true);
        }
        else {
            graph1Panel.setScaleToFitWindow(false);
            graph2Panel.setScaleToFitWindow(false);
            graph3Panel.setScaleToFitWindow(false);
            graph2Panel.setOverrideScale(false);
            graph3Panel.setOverrideScale(false);
            dotCrossPanel.setScaleToFitWindow(false);
            contourPanel.setScaleToFitWindow(false);
            derivPanel.setScaleToFitWindow(false);
            intPanel.setScaleToFitWindow(false);
            vecFieldPanel.setScaleToFitWindow(false);
        }
        if(surfaceHasBeenGraphed) {
            createData();
            grapher.plotData();
        }
    }

    private void intPanelPropertyChange(PropertyChangeEvent evt)
    {
        if(evt.getPropertyName().equals("focusFieldGained")) {
            focusField = (JTextComponent)evt.getNewValue();
        }
    }

    private void vecFieldPanelPropertyChange(PropertyChangeEvent evt)
    {
        if(evt.getPropertyName().equals("focusFieldGained")) {
            focusField = (JTextComponent)evt.getNewValue();
        }
    }

    /**
     * Dispatches on the contour panel's event name, and unknown names are ignored. For example,
     * contourDomainChoiceBox mirrors the contour chooser's index into the 3D chooser and redraws.
     * zooming copies the contour panel's x and y range into the shared domain, the fields and the
     * grapher, leaving z as it was, and rebuilds traces only if something is graphed.
     */
    private void contourPanelPropertyChange(PropertyChangeEvent evt)
    {
        if(evt.getPropertyName().equals("focusFieldGained")) {
            focusField = (JTextComponent)evt.getNewValue();
        } else if(evt.getPropertyName().equals("updateNumTraces")) {
            updateNumTraces();
        } else if(evt.getPropertyName().equals("syncDomains")) {
            syncDomains = contourPanel.isSyncDomains();
        } else if(evt.getPropertyName().equals("domainRange3DHasLastFocus")) {
            // Only clears the flag; the event's value is not read.
            domainRange3DHasLastFocus = false;
        } else  if(evt.getPropertyName().equals("contourDomainChoiceBox")) {
            domainRange3DHasLastFocus = false;
            domainChoiceBox.select(contourPanel.getContourDomainChoiceBox().getSelectedIndex());
            domainChoiceBox.itemClicked();
            grapher.plotData();
        } else  if(evt.getPropertyName().equals("zooming")) {
            domainRange3DHasLastFocus = false;
            for(int i = 0; i <= 3; i++)
                domainRange[i] = contourPanel.getContourDomainRange(i);
            xMinField.setDoubleText(domainRange[0]);
            xMaxField.setDoubleText(domainRange[1]);
            yMinField.setDoubleText(domainRange[2]);
            yMaxField.setDoubleText(domainRange[3]);
            grapher.setDomainRange(domainRange);
            if(surfaceHasBeenGraphed)
                createData();
            grapher.plotData();
        }
    }

    /**
     * Shared by the three axes radio buttons. The event's state is not checked, so deselection
     * events run it as well as selection events. The styles are 1, 3 and 4.
     */
    private void axesButtonItemStateChanged(ItemEvent evt) {
        
        int axesStyle = 0;
        
        if(evt.getSource() == crossedAxesButton)
            axesStyle = 1;
        else if(evt.getSource() == crossedAxesPlaneButton)
            axesStyle = 3;
        else if(evt.getSource() == crossedAxesPlaneGridButton)
            axesStyle = 4;
        
        // Stored under the current tab so that tab gets this style back when it is selected again.
        lastAxesStyle[tabPanel.getSelectedIndex()] = axesStyle;
        
        grapher.setAxesStyle(axesStyle);
        grapher.createAxes();
        grapher.plotData();
    } 
    
    private void crossedAxesButtonItemStateChanged(ItemEvent evt)
    {
        axesButtonItemStateChanged(evt);
    }

    private void crossedAxesPlaneButtonItemStateChanged(ItemEvent evt)
    {
        axesButtonItemStateChanged(evt);
    }

    private void crossedAxesPlaneGridButtonItemStateChanged(ItemEvent evt)
    {
        axesButtonItemStateChanged(evt);
    }

    /**
     * Switching tabs drops the graphed flag, so the new tab must be graphed before domain or scale
     * changes rebuild anything. Selecting the stored button fires its item listener only if its
     * state actually changes. That listener records the same style and redraws. The calls at the
     * end apply the style anyway, which covers a button that was already selected and fired no
     * event.
     */
    private void tabPanelStateChanged(ChangeEvent evt)
    {
        int axesStyle = lastAxesStyle[tabPanel.getSelectedIndex()];
        
        surfaceHasBeenGraphed = false;
        
        if(axesStyle == 1)
            crossedAxesButton.setSelected(true);
        else if(axesStyle == 3)
            crossedAxesPlaneButton.setSelected(true);
        else if(axesStyle == 4)
            crossedAxesPlaneGridButton.setSelected(true);
        
        grapher.setAxesStyle(axesStyle);
        grapher.createAxes();
        grapher.plotData();
    }
    
}
