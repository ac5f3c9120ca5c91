/*
 * Builds a Swing lab window in which a student moves sliders or drags the mouse over two graphs,
 * an Edgeworth production box and a production possibilities curve, and sees the results
 * recalculated. Each slider listener passes its value to the controller and then calls repaint.
 * Once the problem specs have been read, repaint has the controller set up its function and
 * recompute, and ViewResults then draws fresh graph objects. ViewSpecs reads lab-wide settings
 * once and per-problem settings on every Previous or Next, setting the flags and layout that the
 * drawing classes read. The two drawing classes serve as JGraph curve callbacks, switching curve
 * through fields set just before each drawCurve call.
 */
package dordalio;

import fweconlab.EconLabAndProbSpecsTuple;
import fweconlab.JEconLabDialogue;
import fweconlab.JEconLabSearch;
import fweconlab.JEconLabSlider;

import fwgeneral.ColorAux;
import fwgeneral.ConvertString;
import fwgeneral.ConvertStringToArray;
import fwgeneral.FormattedOutput;
import fwgeneral.swing.JGraph;
import fwgeneral.swing.JGraphCurveInterface;
import fwgeneral.swing.JWindowUtility;

import java.awt.Color;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

/**
 * Holds every widget and shared flag. The nested classes read and write these fields directly, so
 * a flag set in ViewSpecs changes what the next repaint draws.
 */
class LabEdgeProdPossView extends JFrame {
	private static final long serialVersionUID = 1L;
	
	// Controller and view helpers
	 LabEdgeProdPossController controller;
	/**
	 * vSpecs owns the parsed lab and problem specs and the current problem index used by the
	 * Previous and Next buttons; vResults redraws after each recalculation.
	 */
	ViewSpecs vSpecs;
	ViewResults vResults;

	// Components that interact directly with user
	JLabel labelProblemTitle = new JLabel("Problem Title");
	JScrollPane scrollPaneProblems;
	JEconLabDialogue econLabDialogue;

	/**
	 * Cleared while a problem is being applied and set again at its end. repaint does nothing
	 * while it is false, so no recalculation runs on half-applied settings.
	 */
	boolean bProbSpecsRead = false;

	JLabel labelPPGraph;
	JLabel labelEWGraph;

	 /**
	  * Raw axis spec for the production possibilities graph, passed unchanged to each new JGraph;
	  * processLabSpecs also sends its third and fourth numbers to the controller as axis maxima.
	  */
	 String strPPCurveAxisRange;
	/**
	 * Both graphs are rebuilt on every redraw, so the mouse listeners read coordinates from the
	 * most recently drawn instance.
	 */
	JGraph graphPPCurve;
	 JGraph graphEWBox;

	JEconLabSlider sliderDegOfHomGoodX;
	JEconLabSlider sliderDegOfHomGoodY;
	JEconLabSlider sliderCDProdExpsGoodX;
	JEconLabSlider sliderCDProdExpsGoodY;
	JEconLabSlider sliderLaborEndow;
	JEconLabSlider sliderCapitalEndow;
	JEconLabSlider sliderCDUtilExps;
	 JEconLabSlider sliderPriceRatio;

	/**
	 * Drives the search along the contract curve, or along the curve in the large layout without a
	 * box; processProbSpecs re-initialises its range for each problem.
	 */
	JEconLabSlider sliderEWBoxSearch;

	 JLabel labelCDLaborExpGoodX;
	 JLabel labelCDLaborExpGoodY;
	 JLabel labelUtilExpX;

	 JLabel labelDegHomXHeader;
	 JLabel labelDegHomYHeader;
	JLabel labelProdExpsX;
	JLabel labelProdExpsY;
	JLabel labelEndLabor;
	JLabel labelEndCapital;

	JLabel labelRTSX;
	JLabel labelRTSY;
	JLabel labelProdXY;
	JLabel labelConsXY;
	JLabel labelTradeXY;
	JLabel labelProdHeader;
	JLabel labelConsHeader;
	JLabel labelTradeHeader;
	JLabel labelRPT;
	JLabel labelMRS;

	JLabel labelUtility;

	 JLabel labelInputMessage;

	 /**
	  * Names parsed from the lab specs. Index 0 refers to good X or to labor and index 1 to good Y
	  * or to capital, and these strings build every caption and label.
	  */
	 String[] strObjFunctionFullNames;
	 String[] strObjFunctionAbbreviatedNames;
	 String[] strEndowFullNames;
	 String[] strEndowAbbreviatedNames;
	 String strRateOfSubName;

	JCDFunction cdFunction;

	/**
	 * Last mouse position in the data coordinates of whichever graph was pressed;
	 * getMouseCoordinates clips it to the drawable region.
	 */
	double[] dMouseXY;
	/**
	 * Lowest and highest slider step index reached so far in the large layout without a box.
	 * processProbSpecs resets both to zero, and the PP drawing joins every step in this range.
	 */
	int[] iPPSliderXMinMax = new int[2];

	 /**
	  * Per-problem display flags taken from the problem specs; the drawing classes consult them on
	  * each redraw.
	  */
	 boolean bEWBox;
	 boolean bMouse;
	 boolean bIsoquantX;
	 boolean bIsoquantY;
	 boolean bContractCurve;

	 boolean bPPCurve;
	 boolean bIndiffCurve;
	 boolean bTradeCurve;

	 /**
	  * Whether good X's and good Y's figures are shown. They also decide which origin captions,
	  * guide lines and point labels appear in the box.
	  */
	 boolean bReportResultsX;
	 boolean bReportResultsY;

	 boolean bInitializeMouse;

	 /**
	  * Bounds captured in the constructor: the small ones come from the components as first
	  * placed, the large ones from hidden place marks. processProbSpecs moves the graph labels,
	  * search slider and message between the two sets.
	  */
	 Rectangle rectSmallEdgeworthBox;
	 Rectangle rectSmallPPCurve;
	Rectangle rectLargeGraph;
	Rectangle rectSmallGraphInputSlider;
	Rectangle rectLargeGraphInputSlider;
	Rectangle rectSmallGraphInputMessage;
	Rectangle rectLargeGraphInputMessage;
	 JScrollBar scrollBarInput;

	 /**
	  * True when the current problem's layout code starts with L; it also selects longer messages,
	  * endowment numbers on the box axes and thicker isoquants.
	  */
	 boolean bLargeGraph;

	 JLabel labelInitialHeader;
	 JLabel labelChangeHeader;
	 JLabel labelNewHeader;
	 JLabel labelInitialXY;
	 JLabel labelChangeXY;
	 JLabel labelNewXY;
	 /**
	  * Row 0 holds the Initial, Change and New headers and row 1 their values; all six are shown
	  * or hidden together.
	  */
	 JLabel[][] labelInitialChangeNews;

	/**
	 * Reference point for the Change line, which subtracts it from the current point; the Initial
	 * line prints it to one decimal.
	 */
	double[] dPPCurveInitialMouseXY = new double[2];

	/**
	 * Set while the box is drawn, then read by reportResults and by the PP drawing, which
	 * initGraphs builds afterwards.
	 */
	boolean bEWOptimal;

	/**
	 * Replaced with new instances on each redraw; their constructors draw immediately.
	 */
	LabEdgeProdPossResultsEWBox processResultsEWBox;
	LabEdgeProdPossResultsPPCurve processResultsPPCurve;

	/**
	 * Colours shared by both graphs, so matching items in the box and on the curve look alike; the
	 * firm X and firm Y colours also tint the matching slider labels.
	 */
	Color colorBlack = ColorAux.black;
	Color colorPointInit = DordaLioColorAux.colorPointInit;

	Color colorEWFirmX = DordaLioColorAux.colorDemNew;
	Color colorEWFirmY = DordaLioColorAux.colorSRSupNew;
	Color colorEWEndow = DordaLioColorAux.colorPointInit;
	Color colorUtility = ColorAux.red;
	Color colorEWEfficient = DordaLioColorAux.colorEfficient;

	Color colorPPEfficient = DordaLioColorAux.colorEfficient;
	Color colorPPTrade = DordaLioColorAux.colorPrice;

	/**
	 * Shares the search slider and the message label; it tests results against tolerances and
	 * supplies the search advice.
	 */
	JEconLabSearch search;

	/**
	 * Lays out the window at absolute positions under a null layout and wires each control to the
	 * controller. It then records the small and large bounds before anything can move. ViewSpecs
	 * is created last because it reads the sliders and labels built here and applies the first
	 * problem.
	 */
	public LabEdgeProdPossView(LabEdgeProdPossController controller,
			String strLabTitle, String strSpecFilePath, String strSpecsString) {

		this.controller = controller;

		setTitle(strLabTitle);
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		setBounds(0, 0, 700, 593);
		JPanel contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		contentPane.setLayout(null);
		setContentPane(contentPane);

		// Graph components
		labelPPGraph = new JLabel("Prod Poss Graph");
		labelPPGraph.setHorizontalAlignment(SwingConstants.LEFT);
		// Both drag and press read the pointer position from the graph drawn on this label, store
		// it and hand it to the controller, then recompute so the point follows the mouse.
		labelPPGraph.addMouseMotionListener(new MouseMotionAdapter() {
			@Override
			public void mouseDragged(MouseEvent e) {
				dMouseXY = graphPPCurve.getMouseXYCoordinates();
				controller.setdMouseXY(dMouseXY);
				repaint();
			}
		});

		labelPPGraph.addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				dMouseXY = graphPPCurve.getMouseXYCoordinates();
				controller.setdMouseXY(dMouseXY);
				repaint();
			}
		});

		labelPPGraph.setBounds(8, 171, 358, 195);
		contentPane.add(labelPPGraph);

		labelEWGraph = new JLabel("Edgeworth Box Graph");
		labelEWGraph.setHorizontalAlignment(SwingConstants.LEFT);
		// Same handling as the PP graph, but the coordinates come from the box graph, whose data
		// range is centred on the current endowment.
		labelEWGraph.addMouseMotionListener(new MouseMotionAdapter() {
			@Override
			public void mouseDragged(MouseEvent e) {
				dMouseXY = graphEWBox.getMouseXYCoordinates();
				controller.setdMouseXY(dMouseXY);
				repaint();
			}
		});

		labelEWGraph.addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				dMouseXY = graphEWBox.getMouseXYCoordinates();
				controller.setdMouseXY(dMouseXY);
				repaint();
			}
		});
		labelEWGraph.setBounds(399, 171, 289, 195);
		contentPane.add(labelEWGraph);
		labelProblemTitle = new JLabel("Problem Title");
		labelProblemTitle.setFont(new Font("Lucida Grande", Font.BOLD, 13));
		labelProblemTitle.setHorizontalAlignment(SwingConstants.CENTER);
		labelProblemTitle.setBounds(0, 1, 670, 16);
		contentPane.add(labelProblemTitle);

		JScrollPane scrollPaneProblems = new JScrollPane();
		scrollPaneProblems.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		scrollPaneProblems.setBounds(161, 418, 527, 147);
		contentPane.add(scrollPaneProblems);
		// Problem instructions and the completion message are written through this dialogue into
		// the scroll pane.
		econLabDialogue = new JEconLabDialogue(scrollPaneProblems);

		JButton buttonPrevious = new JButton("Previous");
		buttonPrevious.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The index stops at the first problem, so pressing Previous there reapplies
				// problem 0.
				vSpecs.iProblem = Math.max(vSpecs.iProblem - 1, 0);
				vSpecs.processProbSpecs();
				repaint();
			}
		});
		buttonPrevious.setBounds(8, 519, 117, 29);
		contentPane.add(buttonPrevious);

		JButton buttonNext = new JButton("Next");
		buttonNext.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Past the last problem the index is pinned at the array length, so further
				// presses keep the completion message and a following Previous returns to the last
				// problem.
				vSpecs.iProblem++;
				if (vSpecs.iProblem < vSpecs.strProbSpecs.length) {
					vSpecs.processProbSpecs();
				} else {
					econLabDialogue.setDialogueText("Lab completed.");
					vSpecs.iProblem = vSpecs.strProbSpecs.length;
				}
				repaint();
			}
		});
		buttonNext.setBounds(8, 478, 117, 29);
		contentPane.add(buttonNext);

		labelDegHomXHeader = new JLabel("Good X Deg of Hom=x.xx");
		labelDegHomXHeader.setForeground(colorEWFirmX);
		labelDegHomXHeader.setFont(new Font("Lucida Grande", Font.BOLD, 13));
		labelDegHomXHeader.setHorizontalAlignment(SwingConstants.CENTER);
		labelDegHomXHeader.setBounds(327, 20, 178, 16);
		contentPane.add(labelDegHomXHeader);

		JScrollBar scrollBarProdDegHomX = new JScrollBar();
		// Every slider listener follows one pattern: send the new value to the controller, then
		// call repaint(slider), which refreshes the slider's display before recalculating.
		sliderDegOfHomGoodX = new JEconLabSlider(scrollBarProdDegHomX, labelDegHomXHeader,"Good X Deg of Hom=");
		scrollBarProdDegHomX.addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent e) {
				controller.setdDegOfHomGoodX(sliderDegOfHomGoodX.getSliderDouble());
				repaint(sliderDegOfHomGoodX);
			}
		});
		scrollBarProdDegHomX.setOrientation(JScrollBar.HORIZONTAL);
		scrollBarProdDegHomX.setBounds(339, 37, 155, 15);
		contentPane.add(scrollBarProdDegHomX);

		labelProdExpsX = new JLabel("Cobb-Doug Good X Exps");
		labelProdExpsX.setForeground(colorEWFirmX);
		labelProdExpsX.setFont(new Font("Lucida Grande", Font.BOLD, 13));
		labelProdExpsX.setBackground(new Color(238, 238, 238));
		labelProdExpsX.setHorizontalAlignment(SwingConstants.CENTER);
		labelProdExpsX.setBounds(325, 57, 183, 16);
		contentPane.add(labelProdExpsX);

		JLabel labelCapitalProdExpX = new JLabel("CapExpX=xx");
		labelCapitalProdExpX.setForeground(colorEWFirmX);
		labelCapitalProdExpX.setHorizontalAlignment(SwingConstants.RIGHT);
		labelCapitalProdExpX.setBounds(416, 74, 85, 16);
		contentPane.add(labelCapitalProdExpX);

		labelCDLaborExpGoodX = new JLabel("LabExpX=xx");
		labelCDLaborExpGoodX.setForeground(colorEWFirmX);
		labelCDLaborExpGoodX.setHorizontalAlignment(SwingConstants.LEFT);
		labelCDLaborExpGoodX.setBounds(326, 74, 85, 16);
		contentPane.add(labelCDLaborExpGoodX);

		JScrollBar scrollBarProdExpsX = new JScrollBar();
		// This slider holds the capital exponent. The labor exponent appears in a separate label
		// as its complement, so the two shown exponents sum to one.
		sliderCDProdExpsGoodX = new JEconLabSlider(scrollBarProdExpsX, labelCapitalProdExpX,"ExpK=");
		scrollBarProdExpsX.addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent e) {
				controller.setdCDProdExpsGoodX(sliderCDProdExpsGoodX.getSliderDouble());
				repaint(sliderCDProdExpsGoodX);
				// Recomputes the labor exponent label after every move: a capital exponent of 0.3
				// shows 0.7, at the slider's decimals.
				sliderExponentAction(sliderCDProdExpsGoodX, labelCDLaborExpGoodX, "Exp"+ strEndowAbbreviatedNames[0]+"=");
			}
		});
		scrollBarProdExpsX.setOrientation(JScrollBar.HORIZONTAL);
		scrollBarProdExpsX.setBounds(339, 94, 155, 15);
		contentPane.add(scrollBarProdExpsX);

		labelDegHomYHeader = new JLabel("Good Y Deg of Hom=x.xx");
		labelDegHomYHeader.setForeground(colorEWFirmY);
		labelDegHomYHeader.setFont(new Font("Lucida Grande", Font.BOLD, 13));
		labelDegHomYHeader.setHorizontalAlignment(SwingConstants.CENTER);
		labelDegHomYHeader.setBounds(520, 20, 171, 16);
		contentPane.add(labelDegHomYHeader);

		labelProdExpsY = new JLabel("Cobb-Doug Good Y Exps");
		labelProdExpsY.setForeground(colorEWFirmY);
		labelProdExpsY.setFont(new Font("Lucida Grande", Font.BOLD, 13));
		labelProdExpsY.setHorizontalAlignment(SwingConstants.CENTER);
		labelProdExpsY.setBounds(514, 57, 183, 16);
		contentPane.add(labelProdExpsY);

		JScrollBar scrollBarProdDegHomY = new JScrollBar();
		sliderDegOfHomGoodY = new JEconLabSlider(scrollBarProdDegHomY, labelDegHomYHeader,"Good Y Deg of Hom=");
		scrollBarProdDegHomY.addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent e) {
				controller.setdDegOfHomGoodY(sliderDegOfHomGoodY.getSliderDouble());
				repaint(sliderDegOfHomGoodY);
			}
		});
		scrollBarProdDegHomY.setOrientation(JScrollBar.HORIZONTAL);
		scrollBarProdDegHomY.setBounds(528, 37, 155, 15);
		contentPane.add(scrollBarProdDegHomY);

		labelCDLaborExpGoodY = new JLabel("LabExpY=xx");
		labelCDLaborExpGoodY.setForeground(colorEWFirmY);
		labelCDLaborExpGoodY.setBounds(515, 74, 85, 16);
		contentPane.add(labelCDLaborExpGoodY);

		JLabel labelCapitalProdExpY = new JLabel("CapExpY=xx");
		labelCapitalProdExpY.setForeground(colorEWFirmY);
		labelCapitalProdExpY.setHorizontalAlignment(SwingConstants.RIGHT);
		labelCapitalProdExpY.setBounds(605, 74, 85, 16);
		contentPane.add(labelCapitalProdExpY);

		JScrollBar scrollBarProdExpsY = new JScrollBar();
		// Built without a prefix, unlike the good X slider; processLabSpecs supplies one through
		// init.
		sliderCDProdExpsGoodY = new JEconLabSlider(scrollBarProdExpsY, labelCapitalProdExpY);
		scrollBarProdExpsY.addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent e) {
				controller.setdCDProdExpsGoodY(sliderCDProdExpsGoodY.getSliderDouble());
				repaint(sliderCDProdExpsGoodY);
				sliderExponentAction(sliderCDProdExpsGoodY, labelCDLaborExpGoodY, "Exp"+ strEndowAbbreviatedNames[0]+"=");
			}
		});
		scrollBarProdExpsY.setOrientation(JScrollBar.HORIZONTAL);
		scrollBarProdExpsY.setBounds(528, 94, 155, 15);
		contentPane.add(scrollBarProdExpsY);

		labelEndLabor = new JLabel("Labor Endow=xxxx");
		labelEndLabor.setFont(new Font("Lucida Grande", Font.BOLD, 13));
		labelEndLabor.setHorizontalAlignment(SwingConstants.CENTER);
		labelEndLabor.setBounds(8, 20, 141, 16);
		contentPane.add(labelEndLabor);

		JScrollBar scrollBarEndowmentLabor = new JScrollBar();
		sliderLaborEndow = new JEconLabSlider(scrollBarEndowmentLabor, labelEndLabor,"Labor Endow=");
		scrollBarEndowmentLabor.addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent e) {
				controller.setdLaborEndow(sliderLaborEndow.getSliderDouble());
				repaint(sliderLaborEndow);
			}
		});
		scrollBarEndowmentLabor.setOrientation(JScrollBar.HORIZONTAL);
		scrollBarEndowmentLabor.setBounds(8, 37, 141, 15);
		contentPane.add(scrollBarEndowmentLabor);
		
		labelEndCapital = new JLabel("Capital Endow=xxxx");
		labelEndCapital.setFont(new Font("Lucida Grande", Font.BOLD, 13));
		labelEndCapital.setHorizontalAlignment(SwingConstants.CENTER);
		labelEndCapital.setBounds(173, 20, 141, 16);
		contentPane.add(labelEndCapital);

		JScrollBar scrollBarEndowmentCapital = new JScrollBar();
		sliderCapitalEndow = new JEconLabSlider(scrollBarEndowmentCapital, labelEndCapital,"Capital Endow=");
		scrollBarEndowmentCapital.addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent e) {
				controller.setdCapitalEndow(sliderCapitalEndow.getSliderDouble());
				repaint(sliderCapitalEndow);
			}
		});
		scrollBarEndowmentCapital.setOrientation(JScrollBar.HORIZONTAL);
		scrollBarEndowmentCapital.setBounds(173, 37, 141, 15);
		contentPane.add(scrollBarEndowmentCapital);

		labelUtilExpX = new JLabel("XExp=xxxx");
		labelUtilExpX.setForeground(colorUtility);
		labelUtilExpX.setHorizontalAlignment(SwingConstants.RIGHT);
		labelUtilExpX.setBounds(6, 74, 79, 16);
		contentPane.add(labelUtilExpX);

		JLabel labelUtilExpY = new JLabel("YExp=xxxx");
		labelUtilExpY.setForeground(colorUtility);
		labelUtilExpY.setHorizontalAlignment(SwingConstants.LEFT);
		labelUtilExpY.setBounds(223, 74, 79, 16);
		contentPane.add(labelUtilExpY);

		JScrollBar scrollBarUtilExps = new JScrollBar();
		// This slider sets good Y's utility exponent, and good X's exponent is shown as one minus
		// it.
		sliderCDUtilExps = new JEconLabSlider(scrollBarUtilExps, labelUtilExpY,"ExpY=");
		scrollBarUtilExps.addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent e) {
				controller.setdCDUtilExps(sliderCDUtilExps.getSliderDouble());
				repaint(sliderCDUtilExps);
				sliderExponentAction(sliderCDUtilExps, labelUtilExpX, "ExpX=");
			}
		});
		scrollBarUtilExps.setOrientation(JScrollBar.HORIZONTAL);
		scrollBarUtilExps.setBounds(97, 74, 117, 15);
		contentPane.add(scrollBarUtilExps);

		JLabel labelPriceRatio = new JLabel("Int'l Px/Py=");
		labelPriceRatio.setForeground(colorPPTrade);
		labelPriceRatio.setFont(new Font("Lucida Grande", Font.BOLD, 13));
		labelPriceRatio.setHorizontalAlignment(SwingConstants.RIGHT);
		labelPriceRatio.setBounds(10, 94, 110, 16);
		contentPane.add(labelPriceRatio);

		JScrollBar scrollBarPriceRatio = new JScrollBar();
		sliderPriceRatio = new JEconLabSlider(scrollBarPriceRatio, labelPriceRatio,"Int'l Px/Py=");
		scrollBarPriceRatio.addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent arg0) {
				controller.setdPriceRatio(sliderPriceRatio.getSliderDouble());
				repaint(sliderPriceRatio);
			}
		});
		scrollBarPriceRatio.setOrientation(JScrollBar.HORIZONTAL);
		scrollBarPriceRatio.setBounds(125, 94, 150, 15);
		contentPane.add(scrollBarPriceRatio);

		// Its value reaches the controller and comes back through getdEWBoxSearch as good X's
		// labor input for the RPT calculation.
		scrollBarInput = new JScrollBar();
		sliderEWBoxSearch = new JEconLabSlider(scrollBarInput);
		scrollBarInput.addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent e) {
				controller.setdEWBoxSearch(sliderEWBoxSearch.getSliderDouble());
				repaint();
			}
		});
		scrollBarInput.setOrientation(JScrollBar.HORIZONTAL);
		scrollBarInput.setBounds(419, 370, 233, 15);
		contentPane.add(scrollBarInput);

		labelInputMessage = new JLabel("Search advice");
		labelInputMessage.setHorizontalAlignment(SwingConstants.CENTER);
		labelInputMessage.setBounds(419, 390, 233, 16);
		contentPane.add(labelInputMessage);
		// Because the search holds this slider and label, processProbSpecs can reset both by
		// re-initialising the slider and calling search.init.
		search = new JEconLabSearch(sliderEWBoxSearch, labelInputMessage);


		labelProdXY = new JLabel("ProdXY");
		labelProdXY.setForeground(colorPPEfficient);
		labelProdXY.setHorizontalAlignment(SwingConstants.CENTER);
		labelProdXY.setBounds(61, 111, 140, 16);
		contentPane.add(labelProdXY);

		labelConsXY = new JLabel("ConsXY");
		labelConsXY.setForeground(colorUtility);
		labelConsXY.setHorizontalAlignment(SwingConstants.CENTER);
		labelConsXY.setBounds(61, 151, 140, 16);
		contentPane.add(labelConsXY);

		labelTradeXY = new JLabel("TradeXY");
		labelTradeXY.setForeground(colorPPTrade);
		labelTradeXY.setHorizontalAlignment(SwingConstants.CENTER);
		labelTradeXY.setBounds(61, 131, 140, 16);
		contentPane.add(labelTradeXY);

		labelProdHeader = new JLabel("Prod");
		labelProdHeader.setForeground(colorPPEfficient);
		labelProdHeader.setHorizontalAlignment(SwingConstants.LEFT);
		labelProdHeader.setBounds(8, 111, 43, 16);
		contentPane.add(labelProdHeader);

		labelConsHeader = new JLabel("Cons");
		labelConsHeader.setForeground(colorUtility);
		labelConsHeader.setHorizontalAlignment(SwingConstants.LEFT);
		labelConsHeader.setBounds(8, 151, 43, 16);
		contentPane.add(labelConsHeader);

		labelTradeHeader = new JLabel("Trade");
		labelTradeHeader.setForeground(colorPPTrade);
		labelTradeHeader.setHorizontalAlignment(SwingConstants.LEFT);
		labelTradeHeader.setBounds(8, 131, 43, 16);
		contentPane.add(labelTradeHeader);

		labelRPT = new JLabel("RPT=xxxx");
		labelRPT.setForeground(colorPPEfficient);
		labelRPT.setHorizontalAlignment(SwingConstants.LEFT);
		labelRPT.setBounds(213, 111, 80, 16);
		contentPane.add(labelRPT);

		labelUtility = new JLabel("Cobb-Doug Utility=xxxx");
		labelUtility.setForeground(colorUtility);
		labelUtility.setFont(new Font("Lucida Grande", Font.BOLD, 13));
		labelUtility.setHorizontalAlignment(SwingConstants.CENTER);
		labelUtility.setBounds(7, 57, 295, 16);
		contentPane.add(labelUtility);

		labelMRS = new JLabel("MRS=xxxx");
		labelMRS.setForeground(colorUtility);
		labelMRS.setHorizontalAlignment(SwingConstants.LEFT);
		labelMRS.setBounds(213, 151, 80, 16);
		contentPane.add(labelMRS);

		labelRTSX = new JLabel("RTSX=xxxx");
		labelRTSX.setForeground(colorEWFirmX);
		labelRTSX.setHorizontalAlignment(SwingConstants.CENTER);
		labelRTSX.setBounds(357, 111, 118, 16);
		contentPane.add(labelRTSX);

		labelRTSY = new JLabel("RTSY=xxxx");
		labelRTSY.setForeground(colorEWFirmY);
		labelRTSY.setHorizontalAlignment(SwingConstants.CENTER);
		labelRTSY.setBounds(546, 111, 118, 16);
		contentPane.add(labelRTSY);

		// Hidden place mark whose bounds are used for the large graphs.
		JLabel labelLargeGraphPlaceMark = new JLabel("Large Graph Place Mark");
		labelLargeGraphPlaceMark.setHorizontalAlignment(SwingConstants.CENTER);
		labelLargeGraphPlaceMark.setBounds(8, 131, 680, 227);
		contentPane.add(labelLargeGraphPlaceMark);
		// Hidden place mark for the input slider below a large graph.
		JScrollBar scrollBarInputLargeGraphPlaceMark = new JScrollBar();
		scrollBarInputLargeGraphPlaceMark.setOrientation(JScrollBar.HORIZONTAL);
		scrollBarInputLargeGraphPlaceMark.setBounds(42, 370, 610, 15);
		contentPane.add(scrollBarInputLargeGraphPlaceMark);
		// Hidden place mark for the input message below a large graph.
		JLabel labelInputMessageLargeGraphPlaceMark = new JLabel("Search advice");
		labelInputMessageLargeGraphPlaceMark.setHorizontalAlignment(SwingConstants.CENTER);
		labelInputMessageLargeGraphPlaceMark.setBounds(42, 390, 610, 16);
		contentPane.add(labelInputMessageLargeGraphPlaceMark);

		labelInitialHeader = new JLabel("Initial");
		labelInitialHeader.setBounds(8, 410, 61, 16);
		contentPane.add(labelInitialHeader);

		labelChangeHeader = new JLabel("Change");
		labelChangeHeader.setBounds(8, 430, 61, 16);
		contentPane.add(labelChangeHeader);

		labelNewHeader = new JLabel("New");
		labelNewHeader.setBounds(8, 450, 61, 16);
		contentPane.add(labelNewHeader);

		labelInitialXY = new JLabel("Initial (X,Y)");
		labelInitialXY.setHorizontalAlignment(SwingConstants.RIGHT);
		labelInitialXY.setBounds(61, 412, 88, 16);
		contentPane.add(labelInitialXY);

		labelChangeXY = new JLabel("Change (X,Y)");
		labelChangeXY.setHorizontalAlignment(SwingConstants.RIGHT);
		labelChangeXY.setBounds(61, 430, 88, 16);
		contentPane.add(labelChangeXY);

		labelNewXY = new JLabel("New (X,Y)");
		labelNewXY.setHorizontalAlignment(SwingConstants.RIGHT);
		labelNewXY.setBounds(61, 450, 88, 16);
		contentPane.add(labelNewXY);
		
		// Grouped so that processProbSpecs can toggle all six with one nested loop.
		JLabel[][] labelInitialChangeNews = {
				{labelInitialHeader, labelChangeHeader, labelNewHeader},
				{labelInitialXY, labelChangeXY, labelNewXY}};
		this.labelInitialChangeNews = labelInitialChangeNews;

		// Large graph components
		rectLargeGraph = labelLargeGraphPlaceMark.getBounds();
		rectLargeGraphInputSlider = scrollBarInputLargeGraphPlaceMark.getBounds();
		rectLargeGraphInputMessage = labelInputMessageLargeGraphPlaceMark.getBounds();
		// The place marks only supply bounds in the same coordinates as the other widgets, so they
		// are hidden once those bounds are read.
		labelLargeGraphPlaceMark.setVisible(false);
		scrollBarInputLargeGraphPlaceMark.setVisible(false);
		labelInputMessageLargeGraphPlaceMark.setVisible(false);

		// Small graph components
		rectSmallEdgeworthBox = labelEWGraph.getBounds();
		// Captured before ViewSpecs runs, because processProbSpecs may move these components to
		// the large bounds and the small layout must still be restorable.
		rectSmallPPCurve = labelPPGraph.getBounds();
		rectSmallGraphInputSlider = scrollBarInput.getBounds();
		rectSmallGraphInputMessage = labelInputMessage.getBounds();		

		vSpecs = new ViewSpecs(strSpecFilePath, strSpecsString); // Uses the labels and sliders created above.
		vResults = new ViewResults();
		JWindowUtility.resizeAndCenterFrame(this);
		
	}

	/**
	 * Used by the slider listeners. The slider refreshes its displayed value first, then the full
	 * recalculation runs.
	 */
	public void repaint(JEconLabSlider slider) {
		slider.updateSliderValue();
		repaint();
	}

	/**
	 * Replaces the inherited no-argument repaint with a recalculation: the controller sets up its
	 * function from the current inputs, computes all results, and then the graphs are drawn. The
	 * order matters because the drawing classes read cdFunction and the results back from the
	 * controller. Nothing happens while a problem is being applied.
	 */
	public void repaint() {
		if (bProbSpecsRead) {
			controller.setupCDFunction();
			controller.calculateAll();
			vResults.reportAndGraphResults();
		}
	}

	/**
	 * Writes the complement of the slider value into another label, for two exponents that must
	 * sum to one. For example, a slider at 0.35 with two decimals gives the prefix followed by
	 * 0.65. A null slider is ignored.
	 */
	public void sliderExponentAction(JEconLabSlider slider, JLabel label,String strVblName) {
		if (slider==null) return;
		double dAlphaY = slider.getSliderDouble();
		label.setText(strVblName +FormattedOutput.encode(1 - dAlphaY, slider.getSliderDecimals()));
	}

	/**
	 * Returns a new array holding the last mouse position clipped to the drawable region.
	 * Negatives become zero; the upper limits are the current labor and capital endowments in the
	 * box, or the PP graph's axis maxima otherwise. For example, in a box with labor 60, a press
	 * at x = 75 returns 60.
	 */
	public double[] getMouseCoordinates() {
		double[] dReturn = new double[2];
		dReturn[0] = Math.max(0, dMouseXY[0]);
		dReturn[1] = Math.max(0, dMouseXY[1]);
		if (bEWBox) {
			dReturn[0] = Math.min(dReturn[0], sliderLaborEndow.getSliderDouble());
			dReturn[1] = Math.min(dReturn[1], sliderCapitalEndow.getSliderDouble());
		} else {
			dReturn[0] = Math.min(dReturn[0], graphPPCurve.dXAxisMaximum);
			dReturn[1] = Math.min(dReturn[1], graphPPCurve.dYAxisMaximum);
		}
		return dReturn;
	}

	/**
	 * Each redraw builds new result objects whose constructors draw everything. The box is built
	 * first because it sets bEWOptimal, which the PP curve reads when it picks its point colour. A
	 * hidden graph gets no new object.
	 */
	public void initGraphs() {
		if (bEWBox) {
			processResultsEWBox = new LabEdgeProdPossResultsEWBox();
		}
		if (bPPCurve) {
			processResultsPPCurve = new LabEdgeProdPossResultsPPCurve();
		}
	}

	/**
	 * Parses the spec source once into lab-wide settings and a table of problems, one row per
	 * problem, with iProblem selecting the active row.
	 */
	class ViewSpecs {

		 String[] strLabSpecs;
		String[][] strProbSpecs;
		int iProblem = 0;

		ViewSpecs(String strSpecsFilePath, String strSpecsString) {

			EconLabAndProbSpecsTuple testTuple = EconLabAndProbSpecsTuple.EconLabAndProbSpecsUtility
					.readAndProcessFile(strSpecsFilePath, strSpecsString);
			strLabSpecs = testTuple.strLabSpecs;
			strProbSpecs = testTuple.strProbSpecs;			
			// processLabSpecs must run first, because processProbSpecs uses the names and slider
			// setups it stores.
			processLabSpecs();
			processProbSpecs();

		}

		/**
		 * The lab spec rows by index are: 0 and 1, the full and abbreviated good names; 2, the
		 * degree-of-homogeneity slider spec; 3, the exponent spec; 4 and 5, the full and
		 * abbreviated input names; 6 and 7, the labor and capital endowment specs; 8, the
		 * rate-of-substitution caption; 9, the PP axis range; 10, the utility exponent spec; 11,
		 * the price ratio spec; 12, the search advice. Names are split on runs of spaces, and
		 * underscores then become spaces, so a multi-word name is written with underscores.
		 */
		public void processLabSpecs() {
			String[] strNames = ConvertString.toString(strLabSpecs[0], " +");
			strNames = ConvertString.replaceAllVector(strNames, "_", " ");
			strObjFunctionFullNames = strNames;

			strNames = ConvertString.toString(strLabSpecs[1], " +");
			strNames = ConvertString.replaceAllVector(strNames, "_", " ");
			strObjFunctionAbbreviatedNames = strNames;

			labelDegHomXHeader.setText(strObjFunctionFullNames[0] + " Degrees of Hom");
			labelDegHomYHeader.setText(strObjFunctionFullNames[1] + " Degrees of Hom");
			labelProdExpsX.setText(strObjFunctionFullNames[0] + " Cobb-Doug Exp");
			labelProdExpsY.setText(strObjFunctionFullNames[1] + " Cobb-Doug Exp");
			strNames = ConvertString.toString(strLabSpecs[4], " +");
			strNames = ConvertString.replaceAllVector(strNames, "_", " ");
			strEndowFullNames = strNames;

			strNames = ConvertString.toString(strLabSpecs[5], " +");
			strNames = ConvertString.replaceAllVector(strNames, "_", " ");
			strEndowAbbreviatedNames = strNames;

			// Both goods share the same degree-of-homogeneity and exponent slider specs; only
			// their starting values differ, and each problem sets those.
			sliderDegOfHomGoodX.init(strLabSpecs[2]);		
			sliderCDProdExpsGoodX.init(strLabSpecs[3], "Exp" + strEndowAbbreviatedNames[1] + "=");
			sliderExponentAction(sliderCDProdExpsGoodX, labelCDLaborExpGoodX, "Exp=" + strObjFunctionAbbreviatedNames[0]);
			sliderDegOfHomGoodY.init(strLabSpecs[2]);			
			sliderCDProdExpsGoodY.init(strLabSpecs[3], "Exp" + strEndowAbbreviatedNames[1] + "=");
			sliderExponentAction(sliderCDProdExpsGoodY, labelCDLaborExpGoodY, "Exp=" + strObjFunctionAbbreviatedNames[1]);
			sliderLaborEndow.init(strLabSpecs[6], strEndowFullNames[0] + " Endow=");		
			sliderCapitalEndow.init(strLabSpecs[7], strEndowFullNames[1] + " Endow=");

			// The endowment maxima fix the outer range of the box graph, so the graph keeps its
			// scale while the endowment sliders move.
			controller.setdLaborEndowMax(sliderLaborEndow.getSliderMaximum());
			controller.setdCapitalEndowMax(sliderCapitalEndow.getSliderMaximum());
			strRateOfSubName = strLabSpecs[8];
			strPPCurveAxisRange = strLabSpecs[9];
			double[] dPPCurveAxisRange;
			// Only the third and fourth numbers are read here, as the maximum X and Y.
			dPPCurveAxisRange = ConvertString.toDouble(strLabSpecs[9], " +");
			controller.setdPPCurveXAxisMax(dPPCurveAxisRange[2]);
			controller.setdPPCurveYAxisMax(dPPCurveAxisRange[3]);
			sliderCDUtilExps.init(strLabSpecs[10]);
			sliderExponentAction(sliderCDUtilExps, labelUtilExpX, "Exp" + strObjFunctionAbbreviatedNames[0] + "=");
			sliderPriceRatio.init(strLabSpecs[11]);

			String[] strSpecsVec = strLabSpecs[6].split(" +");
			// Search slider spec built from the fourth value of the labor endowment slider spec.
			String strSpecs = "0 " + strSpecsVec[3] + " 2 40";
			sliderEWBoxSearch.init(strSpecs);

			// Advice strings are split by ConvertStringToArray rather than on spaces, and
			// underscores then become spaces as with the names.
			String[] strSearchAdviceArray = ConvertStringToArray.toString(strLabSpecs[12]);
			strSearchAdviceArray = ConvertString.replaceAllVector(strSearchAdviceArray,"_", " ");
			search.init(strSearchAdviceArray);
		}

		/**
		 * Applies row iProblem: the title, layout, input mode, slider and label visibility, graph
		 * flags, starting slider values, report flags and dialogue text. It then resets the search
		 * slider for the chosen graph. Each row is read up to column 10, so it needs at least
		 * eleven entries.
		 */
		public void processProbSpecs() {
			// Cleared first so that repaint stays idle while the slider values below change; it is
			// set again at the end.
			bProbSpecsRead  = false;
			labelProblemTitle.setText(strProbSpecs[iProblem][0]);
			
			// Get and set charateristics of graphs
			bLargeGraph  = strProbSpecs[iProblem][1].startsWith("L");
			// Any layout code beginning with L selects the large layout, and both graph labels
			// then get the same large rectangle.
			if (bLargeGraph) {
				labelEWGraph.setBounds(rectLargeGraph);
				labelPPGraph.setBounds(rectLargeGraph);
				scrollBarInput.setBounds(rectLargeGraphInputSlider);
				labelInputMessage.setBounds(rectLargeGraphInputMessage);
				
			} else {
				labelEWGraph.setBounds(rectSmallEdgeworthBox);
				labelPPGraph.setBounds(rectSmallPPCurve);				
				scrollBarInput.setBounds(rectSmallGraphInputSlider);
				labelInputMessage.setBounds(rectSmallGraphInputMessage);
			}			
			
			// User interface with EWBox graph

			bMouse  = strProbSpecs[iProblem][2].startsWith("M");
			// An input code beginning with M means the point is placed with the mouse, and the
			// search slider then gets a different visibility code.
			controller.setbMouse(bMouse);
			
			String strSliderVisible = "B";
			if (bMouse) {
				strSliderVisible = "N";
			}
			sliderEWBoxSearch.setSliderVisible(strSliderVisible);

			// Visibility codes by position: 0 for both endowments, 1 for the degrees of
			// homogeneity, 2 for the production exponents, 4 for the utility exponents, 5 for the
			// price ratio. The sliders for goods X and Y share a code, and their headers follow
			// the good X slider.
			String[] strVisibilityVec = ConvertString.toString(strProbSpecs[iProblem][3], " +");
			sliderLaborEndow.setSliderVisible(strVisibilityVec[0]);
			sliderCapitalEndow.setSliderVisible(strVisibilityVec[0]);
			sliderDegOfHomGoodX.setSliderVisible(strVisibilityVec[1]);
			sliderDegOfHomGoodY.setSliderVisible(strVisibilityVec[1]);
			boolean bLabelVisible;
			bLabelVisible = sliderDegOfHomGoodX.isSliderVisible();
			labelDegHomXHeader.setVisible(bLabelVisible);
			labelDegHomYHeader.setVisible(bLabelVisible);
			sliderCDProdExpsGoodX.setSliderVisible(strVisibilityVec[2]);
			sliderCDProdExpsGoodY.setSliderVisible(strVisibilityVec[2]);
			bLabelVisible = sliderCDProdExpsGoodX.isSliderVisible();
			labelProdExpsX.setVisible(bLabelVisible);
			labelProdExpsY.setVisible(bLabelVisible);
			labelCDLaborExpGoodX.setVisible(bLabelVisible);
			labelCDLaborExpGoodY.setVisible(bLabelVisible);

			sliderCDUtilExps.setSliderVisible(strVisibilityVec[4]);
			labelUtilExpX.setVisible(sliderCDUtilExps.isSliderVisible());
			sliderPriceRatio.setSliderVisible(strVisibilityVec[5]);
			boolean[] bVisibilityVec;

			// Booleans, in order: Edgeworth box, good X isoquant, good Y isoquant, contract curve.
			bVisibilityVec = ConvertString.toBoolean(strProbSpecs[iProblem][4], " +");				
			bEWBox = bVisibilityVec[0];
			controller.setbEWBox(bEWBox);

			bIsoquantX = bVisibilityVec[1];
			bIsoquantY = bVisibilityVec[2];
			bContractCurve = bVisibilityVec[3];
			labelEWGraph.setVisible(bEWBox);

			// Booleans, in order: PP curve, indifference curve, trade line.
			bVisibilityVec = ConvertString.toBoolean(strProbSpecs[iProblem][5], " +");	
			bPPCurve = bVisibilityVec[0];
			bIndiffCurve = bVisibilityVec[1];
			bTradeCurve = bVisibilityVec[2];
			
			// The production figures and RPT need both graphs, since they relate a box point to a
			// curve point.
			boolean bProdInfomation = bPPCurve && bEWBox;
			labelProdHeader.setVisible(bProdInfomation);
			labelProdXY.setVisible(bProdInfomation);
			labelRPT.setVisible(bProdInfomation);

			labelPPGraph.setVisible(bPPCurve);			
			// The advice label is shown for problems without the box and for box problems that
			// draw the contract curve.
			labelInputMessage.setVisible(!bEWBox || bContractCurve);
			labelConsHeader.setVisible(bIndiffCurve);
			labelConsXY.setVisible(bIndiffCurve);
			labelMRS.setVisible(bIndiffCurve);
			labelUtility.setVisible(bIndiffCurve);

			labelTradeHeader.setVisible(bTradeCurve);
			labelTradeXY.setVisible(bTradeCurve);

			bInitializeMouse = !strProbSpecs[iProblem][6].equalsIgnoreCase("F");

			// Starting values for goods X and then Y. If setting them fires the listeners, repaint
			// stays idle because the flag is cleared.
			double[] dDefOfHomValues = ConvertString.toDouble(strProbSpecs[iProblem][7], " +");
			sliderDegOfHomGoodX.setSliderValue(dDefOfHomValues[0]);		
			sliderDegOfHomGoodY.setSliderValue(dDefOfHomValues[1]);		

			double[] dProdExpsCapital;
			dProdExpsCapital = ConvertString.toDouble(strProbSpecs[iProblem][8], " +");
			sliderCDProdExpsGoodX.setSliderValue(dProdExpsCapital[0]);			
			sliderExponentAction( sliderCDProdExpsGoodX, labelCDLaborExpGoodX, "Exp" + strEndowAbbreviatedNames[0] + "=");
			sliderCDProdExpsGoodY.setSliderValue(dProdExpsCapital[1]);
			sliderExponentAction(sliderCDProdExpsGoodY, labelCDLaborExpGoodY,"Exp" + strEndowAbbreviatedNames[0] + "=");			
			
			boolean[] bReportResults;
			// Report flags for goods X and then Y; an RTS label appears only when the matching
			// isoquant is drawn too.
			bReportResults = ConvertString.toBoolean(strProbSpecs[iProblem][9], " +");
			bReportResultsX = bReportResults[0] ;
			bReportResultsY = bReportResults[1] ;
			labelRTSX.setVisible(bReportResultsX  && bIsoquantX);
			labelRTSY.setVisible(bReportResultsY  && bIsoquantY);
			

			econLabDialogue.setDialogueText(strProbSpecs[iProblem][10]);		
			// Define initial point for EWBox and possibility curve graphs
			boolean bInitialChangeNews = false;
			// bInitialChangeNews stays false unless the large, mouse-driven branch without a box
			// sets it, so only that case shows the Initial, Change and New lines.
			if (bEWBox) {
				// Edgeworth Box graph
				String[] strSpecsVec = strLabSpecs[6].split(" +");
				// Box problems rebuild the search slider and advice with the same spec as
				// processLabSpecs.
				String strSpecs = "0 " + strSpecsVec[3] + " 2 40";
				sliderEWBoxSearch.init(strSpecs);

				String[] strSearchAdviceArray = ConvertStringToArray.toString(strLabSpecs[12]);
				strSearchAdviceArray = ConvertString.replaceAllVector(strSearchAdviceArray,"_", " ");
				search.init(strSearchAdviceArray);				
			} else {
				if (bLargeGraph) {
					// Large Production Possibilities curve graph					
					String[] strSpecsVec = strLabSpecs[9].split(" +");
					// In the large layout without a box, the search slider spec comes from the
					// axis range instead; its fourth token is the Y maximum that processLabSpecs
					// sends to the controller.
					String strSpecs = "0 " + strSpecsVec[3] + " 5 25";
					sliderEWBoxSearch.init(strSpecs);

					// Resets the explored step range so that the staircase of visited points
					// starts fresh.
					iPPSliderXMinMax[0] = 0;
					iPPSliderXMinMax[1] = 0;
					
					if (bMouse) {
						bInitialChangeNews = true;
						String strInitialXY = "(" + FormattedOutput.encode(dPPCurveInitialMouseXY[0], 1) + ", "
								+ FormattedOutput.encode(dPPCurveInitialMouseXY[1], 1) + ")";
						labelInitialXY.setText(strInitialXY);
					}
					// A local array, so the field dMouseXY keeps its previous value; only the
					// controller gets the starting position (25, 25).
					double[] dMouseXY = new double[2];
					dMouseXY[0] = 25;
					dMouseXY[1] = 25;
					controller.setdMouseXY(dMouseXY);
				}
			}
			
			// Read after the branch because either branch may have re-initialised the search
			// slider.
			controller.setdEWBoxSearchDefault(sliderEWBoxSearch.getSliderDefault());
			
			// Set visibility of initial, change and new range
			for (int i = 0; i < labelInitialChangeNews.length; i++) {
				for (int j = 0; j < labelInitialChangeNews[i].length; j++) {
					labelInitialChangeNews[i][j].setVisible(bInitialChangeNews);
				}				
			}

			bProbSpecsRead  = true;
			
		}
	}

	/**
	 * Refreshes the cached cdFunction from the controller before the drawing objects that call it
	 * are rebuilt.
	 */
	class ViewResults {
		public void reportAndGraphResults() {
			cdFunction = controller.getCdFunction();
			initGraphs();
		}
	}

	/**
	 * Draws the box with good X's origin at the lower left and good Y's at the upper right, at
	 * (labor endowment, capital endowment). A point (L, K) therefore gives X those inputs and Y
	 * the remainder. It also serves as the JGraph curve callback, with the active curve chosen by
	 * the flags below.
	 */
	class LabEdgeProdPossResultsEWBox implements JGraphCurveInterface {

		LabEdgeProdPossResultsEWBox() {
			reportAndGraphResults();
		}

		/**
		 * The order of steps matters: drawIsoquants stores dXQ and dYQ and drawEdgeWorthBoxPoint
		 * sets bEWOptimal, and reportResults reads both afterwards.
		 */
		public void reportAndGraphResults() {
			double dLEndow = controller.getdLaborEndow();
			double dKEndow = controller.getdCapitalEndow();
			double[] dXLK = controller.getdEWBoxXLK();

			double dStringHeight = setupEdgeworthBox();
			drawContractCurve(dLEndow);
			drawIsoquants(dXLK[0], dXLK[1], dLEndow, dKEndow);
			graphEWBox.setPointDiameter(10);		
			drawEdgeWorthBoxPoint(dXLK[0], dXLK[1], dLEndow, dKEndow);
			reportResults(dXLK, dLEndow, dKEndow, dStringHeight, bEWOptimal);
		}

		/**
		 * Builds the graph twice. The first, over the maximum endowments, only measures text; the
		 * second uses a range that centres the current box inside the maximum box, with margins
		 * for captions. For example, maximum labor 100 and labor 60 give an adjustment of 20, so x
		 * runs from -(w + 20) to 80 + 1.5w, where w is the caption width. Returns the text height
		 * for later placement.
		 */
		private double setupEdgeworthBox() {
			double dMaxLaborEndow = controller.getdLaborEndowMax();
			double dMaxCapitalEndow = controller.getdCapitalEndowMax();
			graphEWBox = new JGraph(labelEWGraph, "0 0 " + dMaxLaborEndow + " " + dMaxCapitalEndow);
			graphEWBox.setVisible(true);
			double dStringWidth = Double.NaN;
			double dStringHeight = graphEWBox.getStringHeight("Lx");

			// Defining data range minimum and maximum
			double dWidthAdj = (dMaxLaborEndow - controller.getdLaborEndow()) / 2;
			double dHeightAdj = (dMaxCapitalEndow - controller.getdCapitalEndow()) / 2;
			String strOriginPrefix=null;
			if (bLargeGraph) {
				strOriginPrefix = "Good ";
				dStringWidth = graphEWBox.getStringWidth(" Good X ");
			} else {
				strOriginPrefix = "";
				dStringWidth = graphEWBox.getStringWidth(" Kx ");
			}
			String strDataRange = "" + -(dStringWidth + dWidthAdj) + " ";
			strDataRange += -(dStringHeight + dHeightAdj) + " ";
			strDataRange += dMaxLaborEndow - (dWidthAdj) + 1.5*dStringWidth + " ";
			strDataRange += dMaxCapitalEndow - (dHeightAdj) + dStringHeight;
			graphEWBox = new JGraph(labelEWGraph, strDataRange);

			if (bReportResultsX) {

				// Good X origin labels
				double dHorizontalArrowOffset = 0;
				double dVerticalArrowOffset = 0;
				// In the large layout both axes show 0 and the endowment at the box edge, and the
				// arrow captions shift outward to clear those numbers.
				if (bLargeGraph) {
					// Labor endowment for Good X on the X Axis
					graphEWBox.drawString("0", 0, -.4*dStringHeight, '_', colorEWFirmX);
					graphEWBox.drawString(FormattedOutput.encode(controller.getdLaborEndow(),0), controller.getdLaborEndow(), -.4*dStringHeight, '_', colorEWFirmX);
					// Capital Endowment for Good X on the Y Axis
					graphEWBox.drawString("0 ", 0, 0, '<', colorEWFirmX);
					graphEWBox.drawString(FormattedOutput.encode(controller.getdCapitalEndow(),0)+" ", 0, controller.getdCapitalEndow(), '<', colorEWFirmX);
					// Move the arrows clear of the endowment numbers
					dHorizontalArrowOffset = dStringWidth;
					dVerticalArrowOffset = 2*dStringHeight;
				}
				// Captions name the good at its origin and the input measured along each axis,
				// with arrows pointing the way that input grows from that origin.
				graphEWBox.drawString(strOriginPrefix +strObjFunctionAbbreviatedNames[0], -dStringWidth, 0, '_', colorEWFirmX);
				char cArrowRight = (char) 0x2192; // Right arrow unicode value				
				graphEWBox.drawString(strEndowAbbreviatedNames[0] + strObjFunctionAbbreviatedNames[0] + " " + cArrowRight, dHorizontalArrowOffset, -dStringHeight, '>', colorEWFirmX);
				graphEWBox.drawString(strEndowAbbreviatedNames[1] + strObjFunctionAbbreviatedNames[0], -dStringWidth, dVerticalArrowOffset, '^', colorEWFirmX);
				char cArrowUp = (char) 0x2191; // Up arrow unicode value				
				graphEWBox.drawString(Character.toString(cArrowUp), -dStringWidth, dVerticalArrowOffset+dStringHeight, '^', colorEWFirmX);				
			}

			// Read again for good Y's captions and the box outline.
			double dLEndow = controller.getdLaborEndow();
			double dKEndow = controller.getdCapitalEndow();

			// Good Y origin labels
			if (bReportResultsY) {
				double dHorizontalArrowOffset = 0;
				double dVerticalArrowOffset = 0;
				if (bLargeGraph) {
					// Labor endowment for Good Y on the X Axis
					graphEWBox.drawString("0", controller.getdLaborEndow(), controller.getdCapitalEndow()+.4*dStringHeight, '^', colorEWFirmY);
					graphEWBox.drawString(FormattedOutput.encode(controller.getdLaborEndow(),0), 0, controller.getdCapitalEndow()+.4*dStringHeight, '^', colorEWFirmY);
					// Capital Endowment for Good Y on the Y Axis
					graphEWBox.drawString(" 0", controller.getdLaborEndow(), controller.getdCapitalEndow(), '>', colorEWFirmY);
					graphEWBox.drawString(" " + FormattedOutput.encode(controller.getdCapitalEndow(),0), controller.getdLaborEndow(), 0, '>', colorEWFirmY);
					// Move the arrows clear of the endowment numbers
					dHorizontalArrowOffset = dStringWidth;
					dVerticalArrowOffset = 2*dStringHeight;
				}
				// Good Y's captions mirror good X's around the upper-right corner, with arrows
				// pointing left and down because Y's inputs grow away from that corner.
				graphEWBox.drawString(strOriginPrefix + strObjFunctionAbbreviatedNames[1], dLEndow + dStringWidth, dKEndow, '^', colorEWFirmY);
				char cArrowLeft = (char) 0x2190; // Left arrow unicode value
				graphEWBox.drawString(cArrowLeft + " " + strEndowAbbreviatedNames[0] + strObjFunctionAbbreviatedNames[1], dLEndow - dHorizontalArrowOffset, dKEndow+dStringHeight, '<', colorEWFirmY);

				graphEWBox.drawString(strEndowAbbreviatedNames[1]+strObjFunctionAbbreviatedNames[1], dLEndow+dStringWidth, dKEndow-dVerticalArrowOffset, '_', colorEWFirmY);
				char cArrowDown = (char) 0x2193; // Down arrow unicode value				
				graphEWBox.drawString(Character.toString(cArrowDown), dLEndow+dStringWidth, dKEndow - dVerticalArrowOffset - dStringHeight, '_', colorEWFirmY);	
			}

			// Box outline
			graphEWBox.drawLine(0, 0, 0, dKEndow);			
			// The outline follows the current endowment, not the maximum, so the box shrinks
			// inside the fixed graph range.
			graphEWBox.drawLine(0, dKEndow, dLEndow, dKEndow);			
			graphEWBox.drawLine(dLEndow, dKEndow, dLEndow, 0);
			graphEWBox.drawLine(dLEndow, 0, 0, 0);
			return dStringHeight;
		}

		/**
		 * Each draw method sets one of these flags, calls drawCurve and clears the flag again, so
		 * calCurveYFromX knows which curve it is tracing. dXQ and dYQ hold the isoquant output
		 * levels and stay set for reportResults.
		 */
		boolean bDrawXIsoquant = false;
		boolean bDrawYIsoquant = false;
		boolean bDrawContractCurve = false;
		double dXQ;
		double dYQ;

		/**
		 * Callback from drawCurve. For an x giving good X's labor, it returns the y on the active
		 * curve in X's coordinates. For good Y's isoquant, labor is flipped into Y's frame and
		 * capital flipped back. For example, with labor 100 and capital 100, x = 30 gives Y labor
		 * 70; if Y needs capital 40 there, y is 60. With no flag set it returns 0.
		 */
		public double calCurveYFromX(double dX) {
			double dY = 0.0;
			double dLEndow = controller.getdLaborEndow();
			double dKEndow = controller.getdCapitalEndow();
			if (bDrawContractCurve) {
				dY = cdFunction.calContractCurveXKFromXL(dLEndow, dKEndow, dX);
			} else if (bDrawXIsoquant) {
				dY = cdFunction.calXKFromXQAndXL(dXQ, dX);
			} else if (bDrawYIsoquant) {
				double dNextXKValue = cdFunction.calYKFromYQAndYL(dYQ, dLEndow - dX);
				dY = dKEndow - dNextXKValue;
			}
			return dY;
		}

		/**
		 * Traced over the full labor width of the box, using the controller's current endowments
		 * inside calCurveYFromX.
		 */
		private void drawContractCurve(double dLEndow) {
			// Draw contract curve
			if (bContractCurve) {
				bDrawContractCurve = true;
				graphEWBox.setLineWidth(2);
				graphEWBox.setLineColor(colorEWEfficient);
				graphEWBox.drawCurve(this, 0, dLEndow);
				bDrawContractCurve = false;
			}		
		}

		private void drawIsoquants(double dXL, double dXK, double dLEndow, double dKEndow) {
			// Draw good X isoquant
			if (bIsoquantX)	{
				graphEWBox.setLineColor(colorEWFirmX);
				graphEWBox.setLineWidth(1);
				
				// Draw along the axes if the point is on the X-axis or the Y-axis
				if ((dXL <= 0) || (dXK <= 0)) {
					// With a zero input, output is zero, so the isoquant lies along the box's
					// lower and left edges and is drawn there directly.
					graphEWBox.drawLine(0, 0, 0, dKEndow);
					graphEWBox.drawLine(0, 0, dLEndow, 0);
				} else {

					// The isoquant starts where it meets the top edge, using all the capital, and
					// runs to the right edge, so the curve stays inside the box.
					dXQ = cdFunction.calXQuantity(dXL, dXK);
					double dXLBegin = cdFunction.calXLFromXQAndXK(dXQ, dKEndow);
					bDrawXIsoquant = true;
					if (bLargeGraph) {
						graphEWBox.setLineWidth(3);
					} else {
						graphEWBox.setLineWidth(2);
					}
					graphEWBox.drawCurve(this, dXLBegin, dLEndow);
					bDrawXIsoquant = false;					
				}
			}

			// Draw good Y isoquant
			if (bIsoquantY) {
				graphEWBox.setLineColor(colorEWFirmY);
				// Good Y uses what good X leaves, floored at zero.
				double dYL=Math.max(dLEndow - dXL, 0.0);
				double dYK=Math.max(dKEndow - dXK, 0.0);

				if ((dYL <= 0) || (dYK <= 0)) {
					graphEWBox.drawLine(dLEndow, dKEndow, dLEndow, 0);
					graphEWBox.drawLine(dLEndow, dKEndow, 0, dKEndow);
				} else {
					// Y's isoquant meets Y's capital limit at dYLEnd of Y labor. In X's frame that
					// point is dLEndow minus it, so the curve runs from the left edge to there.
					dYQ = cdFunction.calYQuantity(dYL, dYK);
					double dYLEnd = cdFunction.calYLFromYQAndYK(dYQ, dKEndow);
					double dYLConvertedToXL = dLEndow - dYLEnd;
					bDrawYIsoquant = true;
					if (bLargeGraph) {
						graphEWBox.setLineWidth(3);
					} else {
						graphEWBox.setLineWidth(2);
					}
					graphEWBox.drawCurve(this, 0, dYLConvertedToXL);
					bDrawYIsoquant = false;					
				}
			}
		}

		/**
		 * Chooses the point colour and, when the contract curve is shown, the efficiency message.
		 * Without isoquants, guide lines run from the point to good X's axes and to good Y's sides
		 * of the box.
		 */
		private void drawEdgeWorthBoxPoint(double dXL, double dXK, double dLEndow, double dKEndow) {
			Color colorEWBox = colorBlack;
			if (!bIsoquantX && !bIsoquantY) {
				// Draw lines from point to axes
				if (bReportResultsX) {
					colorEWBox = colorEWFirmX;
					graphEWBox.drawLine(dXL, dXK, 0, dXK, 1, colorEWFirmX);
					graphEWBox.drawLine(dXL, dXK, dXL, 0, 1, colorEWFirmX);
				}
				if (bReportResultsY) {
					graphEWBox.drawLine(dXL, dXK, dLEndow, dXK, 1, colorEWFirmY);
					graphEWBox.drawLine(dXL, dXK, dXL, dKEndow, 1, colorEWFirmY);
					colorEWBox = colorEWFirmY;
				}
				if (bIsoquantX && bIsoquantY) {
					colorEWBox = colorEWEfficient;
				}
			}

			// Draw initial point in EWBox
			if (bContractCurve) {
				colorEWBox = colorBlack;
				if (bMouse) {
					// Efficient when the rates of technical substitution of both goods are equal
					double dMRSSmith = cdFunction.calXRateOfTechSub(dXL, dXK);
					double dMRSJones = cdFunction.calYRateOfTechSub(dLEndow - dXL, dKEndow - dXK);
					// The point counts as efficient when the two firms' rates of technical
					// substitution differ by no more than the 0.02 tolerance, as judged by
					// search.isSliderValueZero.
					bEWOptimal = search.isSliderValueZero(dMRSSmith - dMRSJones, 0.02);

					if (bEWOptimal) {
						if (bLargeGraph) {
							labelInputMessage.setText("Efficient production: Producing more of one good must reduce production of the other.");
						} else {
							labelInputMessage.setText("Efficient production.");
						}							
						colorEWBox = colorEWEfficient;
					} else {
						if (bLargeGraph) {
							labelInputMessage.setText("Inefficient: More of both goods can be produced simultaneously.");
						} else {
							labelInputMessage.setText("Inefficient production.");
						}							
					}
				} else {
					// Efficient point on contract curve
					if (bLargeGraph) {
						labelInputMessage.setText("Efficient production: Producing more of one good must reduce production of the other.");
					} else {
						labelInputMessage.setText("Efficient production.");
					}							
					colorEWBox = colorEWEfficient;
				}
			} else {				
				// Without the contract curve no efficiency is claimed, which lets a mouse-driven
				// PP point be drawn black.
				bEWOptimal = false;
			}

			graphEWBox.drawPoint(dXL, dXK, colorEWBox);
		}

		/**
		 * Writes each good's input and output figures and the RTS labels, with good Y's inputs as
		 * remainders floored at zero. When the point was judged efficient, both RTS labels show
		 * the average so they read the same; for example, 1.02 and 0.98 both show 1.00.
		 */
		private void reportResults(double[] dXLK, double dLEndow, double dKEndow, double dStringHeight, boolean bIsOptimal) {
			double dXL = dXLK[0];
			double dXK = dXLK[1];
			double dYL=Math.max(dLEndow - dXL, 0.0);
			double dYK=Math.max(dKEndow - dXK, 0.0);

			// dXQ and dYQ come from drawIsoquants and are recomputed only when the matching
			// isoquant is drawn with positive inputs.
			String strXInfo = createInfoString(strObjFunctionAbbreviatedNames[0], dXL, dXK, dXQ);
			String strYInfo = createInfoString(strObjFunctionAbbreviatedNames[1], dYL, dYK, dYQ);
			double dRTSX = cdFunction.calXRateOfTechSub(dXL, dXK);
			double dRTSY = cdFunction.calYRateOfTechSub(dYL, dYK);

			if (bIsOptimal) {
				dRTSX = .5*(dRTSX + dRTSY);
				dRTSY = dRTSX;
			}

			if (bReportResultsX)  {
				// In the large layout with isoquants, the figures sit along the bottom and top
				// edges. Otherwise they follow the point, placed by calVerticalOffset and
				// calHorizontalOffset, with Y's line stacked 1.2 text heights from X's.
				if (bLargeGraph) {
					if (bIsoquantX || bIsoquantY) {
						double dYPosition=.6*dLEndow;
						graphEWBox.drawString(strXInfo, dYPosition, -.4*dStringHeight, '_', colorEWFirmX);
					} else {
						double dXKOffset = calVerticalOffset(dXK, dStringHeight);
						char cXLOffset = calHorizontalOffset(dXL, dStringHeight);

						if (bReportResultsY) {
							if (dXKOffset < dXK) {
								graphEWBox.drawString("  " + strYInfo + "  ", dXL, dXKOffset, cXLOffset, colorEWFirmY);	
								graphEWBox.drawString("  " + strXInfo + "  ", dXL, dXKOffset-1.2*dStringHeight, cXLOffset, colorEWFirmX);			
							} else {
								// Y info above the X info
								graphEWBox.drawString("  " + strYInfo + "  ", dXL, dXKOffset+1.2*dStringHeight, cXLOffset, colorEWFirmY);
								graphEWBox.drawString("  " + strXInfo + "  ", dXL, dXKOffset, cXLOffset, colorEWFirmX);
							}
						} else {							
							graphEWBox.drawString("  " + strXInfo + "  ", dXL, dXKOffset, cXLOffset, colorEWFirmX);							
						}
					}					
				} else {
					// In the small layout the figures go to the ends of the data range: X's at the
					// right, below the box, and Y's at the left, above it.
					graphEWBox.drawString(strXInfo, graphEWBox.dXDataMaximum, -dStringHeight, '<', colorEWFirmX);
				}
				if (bIsoquantX) {
					labelRTSX.setText(strRateOfSubName + strObjFunctionAbbreviatedNames[0] + "=" + FormattedOutput.encode(dRTSX, 2));
				}
			}

			if (bReportResultsY) {
				if (bLargeGraph) {
					if (bIsoquantX || bIsoquantY) {
						graphEWBox.drawString(strYInfo, .4*dLEndow, dKEndow + .4*dStringHeight, '^', colorEWFirmY);
					}
					if (!bReportResultsX) {
						double dXKOffset = calVerticalOffset(dXK, dStringHeight);
						char cXLOffset = calHorizontalOffset(dXL, dStringHeight);
						graphEWBox.drawString("  " + strYInfo + "  ", dXL, dXKOffset, cXLOffset, colorEWFirmY);
					}
				} else {
					graphEWBox.drawString(strYInfo, graphEWBox.dXDataMinimum, dKEndow + dStringHeight, '>', colorEWFirmY);
				}
				if (bIsoquantY) {
					labelRTSY.setText(strRateOfSubName + strObjFunctionAbbreviatedNames[1] + "=" + FormattedOutput.encode(dRTSY, 2));
				}
			}		
		}

		/**
		 * With input abbreviations L and K and good abbreviation X, labor 40, capital 30 and
		 * quantity 12.5 give "LX=40   KX=30   X=12.5". The quantity is appended whenever good X's
		 * isoquant is shown, for either good.
		 */
		private String createInfoString(String strObjFunctionAbbreviatedName, double dL, double dK, double dQ) {
			String strInfo = strEndowAbbreviatedNames[0] + strObjFunctionAbbreviatedName + "=" + FormattedOutput.encode(dL, 0) + "   ";
			strInfo += strEndowAbbreviatedNames[1] + strObjFunctionAbbreviatedName + "=" + FormattedOutput.encode(dK, 0);
			if (bIsoquantX) {
				strInfo += "   " + strObjFunctionAbbreviatedName + "=" + FormattedOutput.encode(dQ, 1);
			}
			return strInfo;
		}
		
		/**
		 * Puts text below a point in the upper half of the box and above it otherwise. For
		 * example, with capital 100, a point at capital 70 returns 70 minus one text height.
		 */
		private double calVerticalOffset(double dXK, double dStringHeight) {		
			if (dXK > 0.5*controller.getdCapitalEndow()) {
				return dXK - dStringHeight;
			} else {
				return dXK + dStringHeight;
			}
		}		
		
		/**
		 * Points in the left half of the box get the '>' anchor and the rest get '<'.
		 */
		private char calHorizontalOffset(double dXL, double dStringHeight) {		
			if (dXL < 0.5*controller.getdLaborEndow()) {
				return '>';
			} else {
				return '<';
			}
		}
	}
	
	/**
	 * Draws the production possibilities curve and the production point, plus the trade line and
	 * indifference curve when the problem asks. As a JGraph curve callback it traces the
	 * indifference curve at the utility stored in dUtility.
	 */
	class LabEdgeProdPossResultsPPCurve implements JGraphCurveInterface {

		double dUtility;

		LabEdgeProdPossResultsPPCurve() {
			reportAndGraphResults();
		}

		/**
		 * Returns the good Y quantity that keeps utility at dUtility for a given good X quantity,
		 * so dUtility must be set first, as drawIndifferenceCurve does.
		 */
		public double calCurveYFromX(double dX) {
			double dY = 0.0;
			dY = cdFunction.calYQFromUtilAndXQ(dUtility, dX);
			return dY;
		}

		public void reportAndGraphResults() {
			// Instantiates JGraph for plotting the PPCurve.
			graphPPCurve = new JGraph(labelPPGraph, strPPCurveAxisRange, "X Y");
			// A new graph is built on each redraw, and the axis maxima it settles on are sent to
			// the controller, overriding those read from the spec text.
			controller.setdPPCurveXAxisMax(graphPPCurve.dXAxisMaximum);
			controller.setdPPCurveYAxisMax(graphPPCurve.dYAxisMaximum);
			graphPPCurve.drawAxes();
			double dLEndow = controller.getdLaborEndow();
			double dKEndow = controller.getdCapitalEndow();

			// Draw production possibilities curve.
			double dXLIncrement = 1.0;
			// Traces the curve by moving good X's labor from 0 to the labor endowment in steps of
			// 1, putting capital on the contract curve and joining successive output pairs. The
			// first point is (0, Y's output using all inputs). For example, labor 100 gives 101
			// points and 100 segments; a fractional endowment stops at the last whole step below
			// it.
			graphPPCurve.setLineColor(colorPPEfficient);
			graphPPCurve.setLineWidth(3);
			double dXQ0=0.0;		
			double dYQ0 = cdFunction.calYQuantity(dLEndow, dKEndow);
			for (double dXL=0.0; dXL<=dLEndow; dXL+=dXLIncrement) {
				double dXK = cdFunction.calContractCurveXKFromXL(dLEndow, dKEndow, dXL);
				double dXQ1 = cdFunction.calXQuantity(dXL, dXK);
				double dYL=Math.max(0.0, dLEndow - dXL);
				double dYK=Math.max(0.0, dKEndow - dXK);
				double dYQ1 = cdFunction.calYQuantity(dYL, dYK);
				graphPPCurve.drawLine(dXQ0, dYQ0, dXQ1, dYQ1, 2);
				dXQ0 = dXQ1;
				dYQ0 = dYQ1;
			}
			double[] dPPGraphXY = controller.getdPPGraphXY();
			double[] dPPEfficientXY = controller.getdPPEfficientXY();
			// Box problems and all small layouts use the combined report; only the large layout
			// without a box uses the step staircase or the mouse messages.
			if (controller.isbEWBox() || !bLargeGraph) {
				reportAndGraphResultsEWAndPP(dPPEfficientXY, dPPGraphXY, dLEndow, dKEndow);
			} else {
				reportAndGraphResultsPPOnly(dPPEfficientXY, dPPGraphXY);
			}
		}

		/**
		 * Without the mouse, it records the step index of the current point, draws every step
		 * reached so far as a staircase of points, then marks the current point as efficient. With
		 * the mouse, it classifies the point against the curve and updates the Change and New
		 * lines.
		 */
		private void reportAndGraphResultsPPOnly(double[] dPPEfficientXY, double[] dPPGraphXY) {
			if (!controller.isbMouse()) {
				// Track the range of slider positions reached so far.
				double dDefaultX=25.0;
				double dIncrementX=25.0;
				// The step index is (x - 25) / 25, truncated toward zero. For example, x = 100
				// gives 3, so steps 0 to 3 at x = 25, 50, 75 and 100 are drawn; x = 10 gives 0.
				int iX = (int)((dPPGraphXY[0]-dDefaultX)/dIncrementX);
				iPPSliderXMinMax[0] = Math.min(iPPSliderXMinMax[0], iX);
				iPPSliderXMinMax[1] = Math.max(iPPSliderXMinMax[1],iX);		

				// Drawing EW Box slider range locations.	
				double dXYHold[] = {Double.NaN, Double.NaN};

				for (int i=iPPSliderXMinMax[0]; i<=iPPSliderXMinMax[1]; i++) {
					double dX = dDefaultX+dIncrementX*i;
					double dY = controller.calPPCurveYFromX(dX);
					double[] dXY = {dX, dY};
					// From the second step on, a horizontal line at the previous height and a
					// vertical line at the current x join the point to the previous one.
					if (!Double.isNaN(dXYHold[0])) {
						graphPPCurve.drawLine(dXY[0], dXYHold[1], dXYHold[0], dXYHold[1], 1, colorPointInit);
						graphPPCurve.drawLine(dXY[0], dXY[1], dXY[0], dXYHold[1], 1, colorPointInit);
					}
					dXYHold[0] = dXY[0];
					dXYHold[1] = dXY[1];
					drawPointAndCoordinates(dXY, colorEWEndow);
				}
				// Drawing PPGraph point at the efficient point.
				drawPointAndCoordinates(dPPGraphXY, "Efficient production: Producing more of one good must reduce production of the other.", colorPPEfficient);
			}  else {
				dMouseXY = controller.getdMouseXY();
				// The point counts as on the curve when its y is within 0.5 of the efficient y, as
				// judged by search.isSliderValueZero. Above that, it is infeasible and the method
				// returns before updating Change and New; below, it is inefficient.
				if (search.isSliderValueZero(dPPGraphXY[1]-dPPEfficientXY[1], .5)) {
					drawPointAndCoordinates(dPPGraphXY, "Efficient production: Producing more of one good must reduce production of the other.", colorPPEfficient);				
				}  else {
					if (dPPGraphXY[1]>dPPEfficientXY[1]) {
						// Too few resources: Point above graph.
						drawPointAndCoordinates(dPPGraphXY, "Infesible: Too few resources to produce this combination of goods.", colorBlack);	
						return;
					} else {
						drawPointAndCoordinates(dPPGraphXY, "Inefficient: More of both goods can be produced simultaneously.", colorBlack);
					}
				}

				// Change is the new point minus the stored initial point, each to one decimal.
				String strPointInfo = "(" + FormattedOutput.encode(dPPGraphXY[0]-dPPCurveInitialMouseXY[0], 1) + ", ";
				strPointInfo += FormattedOutput.encode(dPPGraphXY[1]-dPPCurveInitialMouseXY[1], 1) + ")";		
				labelChangeXY.setText(strPointInfo);

				strPointInfo = "(" + FormattedOutput.encode(dPPGraphXY[0], 1) + ", ";
				strPointInfo += FormattedOutput.encode(dPPGraphXY[1], 1) + ")";		
				labelNewXY.setText(strPointInfo);			
			}
		}

		/**
		 * Combined report: the production label and RPT, then trade and consumption or, without
		 * trade, consumption at the production point itself. The point colour ends as efficient,
		 * utility-optimal or black.
		 */
		private void reportAndGraphResultsEWAndPP(double[] dPPEfficientXY, double[] dPPGraphXY, double dLEndow, double dKEndow) {
			double[] dEWBoxXLK = controller.getdEWBoxXLK();
			double dPriceRatio = controller.getdPriceRatio();
			Color colorPointXY = colorPPEfficient;

			labelProdXY.setText("("+strObjFunctionAbbreviatedNames[0]+"=" + FormattedOutput.encode(dPPGraphXY[0], 1) + ", "			
					+  strObjFunctionAbbreviatedNames[1]+"=" + FormattedOutput.encode(dPPGraphXY[1], 1) + ")");
			// Rate of product transformation at the searched contract curve point
			dEWBoxXLK[0] = controller.getdEWBoxSearch();
			// Labor comes from the search slider and capital from the contract curve, so RPT is
			// evaluated at that searched point, not at the mouse point.
			dEWBoxXLK[1] = cdFunction.calContractCurveXKFromXL(dLEndow, dKEndow, dEWBoxXLK[0]);	
			double dRPT =  cdFunction.calRateOfProdSub(dLEndow, dKEndow, dEWBoxXLK[0], dEWBoxXLK[1]);
			labelRPT.setText("RPT=" + FormattedOutput.encode(dRPT, 2));

			// Drawing markets
			boolean bPPOptimal = false;
			// Draw trade line and the indifference curve through the utility maximizing trade point.
			if (bTradeCurve) {
				// The trade line passes through the production point with the negated world price
				// ratio as its slope argument, the line along which X trades for Y at that price.
				graphPPCurve.drawLine(dPPGraphXY[0], dPPGraphXY[1], -dPriceRatio,colorPPTrade);
				double[] dTradeXY = calUtilMaxTradePoint(dPPGraphXY[0], dPPGraphXY[1], dPriceRatio);
				drawIndifferenceCurve(dTradeXY[0],dTradeXY[1]);
				graphPPCurve.drawPoint(dTradeXY[0],dTradeXY[1],10, colorUtility);

				labelConsXY.setText("("+strObjFunctionAbbreviatedNames[0]+"=" + FormattedOutput.encode(dTradeXY[0], 1) +", "					
						+  strObjFunctionAbbreviatedNames[1] +"=" + FormattedOutput.encode(dTradeXY[1], 1)+")");
				double dMRS = cdFunction.calMarRateOfSub(dTradeXY[0],dTradeXY[1]);
				labelMRS.setText("MRS=" + FormattedOutput.encode(dMRS, 2));

				// Trade is consumption minus production: a positive entry means more of that good
				// is consumed than produced, a negative one less.
				double dXTrade = dTradeXY[0] - dPPGraphXY[0];
				double dYTrade = dTradeXY[1] - dPPGraphXY[1];
				labelTradeXY.setText("("+strObjFunctionAbbreviatedNames[0]+"=" + FormattedOutput.encode(dXTrade, 1) 
				+ ", "+ strObjFunctionAbbreviatedNames[1] +"=" + FormattedOutput.encode(dYTrade, 1)+")");
				double dUtil = cdFunction.calUtility(dTradeXY[0],dTradeXY[1]); 
				labelUtility.setText("Cobb-Doug Util=" + FormattedOutput.encode(dUtil, 2));		

				// Set strong color
				bPPOptimal = search.isSliderValueOptimal(controller.getdUtilMaxTradeCurveXL());
				// The point takes the utility colour when the search judges the slider to be at
				// the utility-maximizing labor level the controller found.
				if (bPPOptimal) {
					colorPointXY = colorUtility;
				}
			}

			// Without trade, consumption equals production, so the indifference curve, MRS and
			// utility are evaluated at the production point.
			if (bIndiffCurve && !bTradeCurve) {
				drawIndifferenceCurve(dPPGraphXY[0],dPPGraphXY[1]);
				labelConsXY.setText("("+strObjFunctionAbbreviatedNames[0]+"=" + FormattedOutput.encode(dPPGraphXY[0], 1) +", "
						+ strObjFunctionAbbreviatedNames[1] +"=" + FormattedOutput.encode(dPPGraphXY[1], 1) + ")");
				double dMRS = cdFunction.calMarRateOfSub(dPPGraphXY[0],dPPGraphXY[1]);
				labelMRS.setText("MRS=" + FormattedOutput.encode(dMRS, 2));
				double dUtil = cdFunction.calUtility(dPPGraphXY[0],dPPGraphXY[1]); 
				labelUtility.setText("Cobb Doublas Utility=" + FormattedOutput.encode(dUtil, 2));
				// Set strong color

				bPPOptimal = search.isSliderValueOptimal(controller.getdUtilMaxPPCurveXL());
				if (bPPOptimal) {
					colorPointXY = colorUtility;
				}
			}
			
			// In mouse mode, an inefficient box point overrides any colour chosen above.
			if (!bEWOptimal && bMouse) {
				colorPointXY = colorBlack;
			}

			graphPPCurve.drawPoint(dPPGraphXY, 10, colorPointXY);
		}

		/**
		 * Also colours and sets the advice message, so the text matches the point.
		 */
		private void drawPointAndCoordinates(double[] dXY, String strMessage, Color color) {
			drawPointAndCoordinates(dXY, color);	
			labelInputMessage.setForeground(color);
			labelInputMessage.setText(strMessage);
		}

		private void drawPointAndCoordinates(double[] dXY, Color color) {
			// Drawing point on production possibilities curve.
			double[] dPointOffsetXY = { 0, graphPPCurve.getStringHeight("X") };
			// Coordinates are printed to one decimal, one text height above the point.
			String strCoordinates = " (" + FormattedOutput.encode(dXY[0], 1) + ", "
			+ FormattedOutput.encode(dXY[1], 1) + ")";
			graphPPCurve.drawString(strCoordinates, dXY[0] + dPointOffsetXY[0], dXY[1] + dPointOffsetXY[1], '>', color);
			graphPPCurve.drawPoint(dXY, 10, color);
		}

		/**
		 * Income is measured in units of good Y: X output valued at the price ratio plus Y output.
		 * For example, production (40, 60) at ratio 1.5 gives income 120, which calUtilityMaxPoint
		 * then spends.
		 */
		public double[] calUtilMaxTradePoint(double dXQ, double dYQ, double dPriceRatio) {	
			double dIncome = dXQ*dPriceRatio + 1*dYQ;
			double[] dTradeXY = cdFunction.calUtilityMaxPoint(dIncome,dPriceRatio);
			return dTradeXY;
		}	

		/**
		 * dUtility is stored before drawCurve because the callback reads it. Zero utility means a
		 * point on an axis, so the axes are drawn instead and the line colour is reset. Otherwise
		 * the curve starts where it reaches the top of the data range and runs to the right edge.
		 */
		public void drawIndifferenceCurve(double dX, double dY) {
			dUtility = cdFunction.calUtility(dX,dY);
			graphPPCurve.setLineColor(colorUtility);
			// Draw along the axes if the point is on the X-axis or the Y-axis
			if (dUtility <= 0) {
				graphPPCurve.drawLine(0, 0, 0, graphPPCurve.dYDataMaximum);
				graphPPCurve.drawLine(0, 0, graphPPCurve.dXDataMaximum, 0);
				graphPPCurve.setLineColor(colorBlack);
			} else {
				double dXBegin = cdFunction.calXQFromUtilAndYQ(dUtility, graphPPCurve.dYDataMaximum);
				// dXEnd is not the X intercept. It is to make sure the indifference curve extends
				// to the range of the graph.
				double dXEnd = graphPPCurve.dXDataMaximum;
				graphPPCurve.drawCurve(this, dXBegin, dXEnd);
			}
		}
	}
}
