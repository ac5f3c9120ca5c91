/*
 * Builds a Swing window for a step-by-step economics lab that shows a firm's cost curves and, in
 * the market modes, a market graph. Each slider listener passes its value to the controller `c`
 * and then calls `repaint(slider)`. That call updates the slider's label, has the controller
 * recalculate, and has `ViewResults` rebuild both graphs and the 4×5 grid of output labels.
 * `ViewSpecs` parses the lab-wide spec strings once and then one problem row at a time, chosen by
 * the Previous and Next buttons. The flag `bProbSpecsRead` blocks recalculation while a problem is
 * being set up. The inner classes all read and write the outer frame's fields, such as the graphs,
 * visibility flags and supply-curve limit arrays, so they behave as one unit.
 */
package dordalio;

import fweconlab.EconLabAndProbSpecsTuple;
import fweconlab.JEconLabDialogue;
import fweconlab.JEconLabSearch;
import fweconlab.JEconLabSlider;

import fwgeneral.ColorAux;
import fwgeneral.ConvertString;
import fwgeneral.FormattedOutput;
import fwgeneral.swing.JGraph;
import fwgeneral.swing.JGraphCurveInterface;
import fwgeneral.swing.JWindowUtility;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollBar;
import javax.swing.SwingConstants;

/**
 * The frame owns all widgets and the state shared by its inner classes. The problem mode string
 * decides how results are shown: "C" is the cost-curve lab, "P" is profit maximisation and "M" is
 * the market lab.
 */
class LabCostCurvesView extends JFrame {

	private static final long serialVersionUID = 1L;
	/**
	 * Every slider listener writes its value into this controller, and `repaint()` asks it to
	 * recalculate before any result is read back.
	 */
	LabCostCurvesController c;
	LabCostCurvesView.ViewSpecs vSpecs;
	LabCostCurvesView.ViewResults vResults;
	JGraph graph;
	String strAxisDataRange, strAxisNames;
	
	JLabel labelProblemTitle = new JLabel( "Problem Title");
	javax.swing.JScrollPane scrollPaneProblems;
	JEconLabDialogue econLabDialogue;
	/**
	 * While this is false, `repaint()` does nothing. Slider initialisation and default changes
	 * during spec processing can fire adjustment events, and those events must not recalculate or
	 * draw from a partly configured problem.
	 */
	boolean bProbSpecsRead=false;
	
	JEconLabSlider sliderFirmQuantity, sliderPrice, sliderDemandCurveShift, sliderNbrOfFirms,
		sliderFixedCost, sliderLinearCost, sliderQuadCost, sliderCubicCost, sliderEntryCostEffect;
	JLabel labelCostParametersHeader;
	CostCurvesProcessResults costCurvesProcessResults;
	javax.swing.JLabel labelCostCurveGraph;
	JGraph graphCostCurve;
	String strAxisDataRangeCostCurve, strAxisNamesCostCurve;
	javax.swing.JLabel labelMarketGraph;
	JGraph graphMarket;
	String strAxisDataRangeMarket, strAxisNamesMarket;
	/**
	 * This is false when the problem's firm-quantity token starts with "B". When it is true, the
	 * profit-max lab moves the firm quantity to the controller's profit-maximising quantity before
	 * drawing.
	 */
	boolean bGraphProfitMaxQuantity;
	double dDemandFunctConstInitial, dDemandFunctCoef;
	int iQuantityMin, iQuantityMax, iQuantityIncrement, iNbrOfFirmsMin, iNbrOfFirmsMax, iNbrOfFirmsIncrement ;
	/**
	 * This divisor converts market quantities to market-graph x units. For example, with a scale
	 * of 10, a market quantity of 300 is plotted at x = 30.
	 */
	double dMarketQuantityScale;
	String strProbMode;
	boolean bVisibleMC, bVisibleAVC, bVisibleATC, bVisibleDem, bVisibleIS, bVisibleSS, bVisibleLS;
	/**
	 * Each array is a [low, high] pair. The two short-run arrays hold prices and the long-run
	 * array holds market quantities. The drawing code widens these arrays in place as the price or
	 * equilibrium moves, and the arrays are rebuilt for each problem.
	 */
	double[] dISPriceLimits, dSSPriceLimits, dLSQuantityLimits;
	/**
	 * This holds the (quantity, price) of the first profit maximum found in the current problem,
	 * or NaN values until one is found. It is drawn as a single point when the IS price range is
	 * exactly one price step wide.
	 */
	double[] dInitialProfitMax = new double[] {  Double.NaN, Double.NaN };

	JLabel labelProfitMax;
	/**
	 * The grid is indexed [row][column], with 4 rows from top to bottom and 5 columns from left to
	 * right. The constructor replaces it with the grid of labels it actually places on the frame.
	 */
	JLabel[][] labelOutputs = new JLabel[4][5];
	JLabel labelFirmQuantity;
	/**
	 * The search object is rebuilt for each "P" or "M" problem, over the firm-quantity slider or
	 * the number-of-firms slider. It tests whether the current slider value equals an optimum
	 * computed by the controller.
	 */
	JEconLabSearch search;

	Color colorBlack = ColorAux.black;
	Color colorDemNew=DordaLioColorAux.colorDemNew;
	Color colorSRSupNew = DordaLioColorAux.colorSRSupNew;
	Color colorLRSup = DordaLioColorAux.colorLRSup;
	Color colorPrice = DordaLioColorAux.colorPrice;
	Color colorMR = DordaLioColorAux.colorMR;
	Color colorEqu = DordaLioColorAux.colorEquNew;
	Color colorMC = DordaLioColorAux.colorMC;
	Color colorAVC = DordaLioColorAux.colorAVC;
	Color colorATC = DordaLioColorAux.colorATC;

	
	
	/**
	 * Create the frame and its components
	 */
	public LabCostCurvesView(LabCostCurvesController c, String strLabTitle, String strSpecFilePath, String strSpecsString) {
		// The constructor places widgets at fixed pixel positions and then builds the spec reader
		// last, because reading specs initialises the sliders created here.
		this.c = c;
		setTitle( strLabTitle);

		setDefaultCloseOperation(javax.swing.JFrame.DISPOSE_ON_CLOSE);
		final int WINDOW_WIDTH = 680;
		final int WINDOW_HEIGHT = 580;
		setBounds( 0, 0, WINDOW_WIDTH, WINDOW_HEIGHT);
		// pane is a JPanel that allows a border
		final javax.swing.JPanel contentPane = new javax.swing.JPanel();
		contentPane.setBorder(new javax.swing.border.EmptyBorder(5, 5, 5, 5));
		// With a null layout, each component shows only where its own `setBounds` call puts it.
		contentPane.setLayout( null);
		setContentPane(contentPane); //Adds JPanel to JFrame

		labelProblemTitle = new JLabel( "Problem Title");
		labelProblemTitle.setFont( new Font("Lucida Grande", Font.BOLD, 13));
		labelProblemTitle.setHorizontalAlignment(SwingConstants.CENTER);
		labelProblemTitle.setBounds(0, 1, 670, 16);
		contentPane.add( labelProblemTitle);
		
		final javax.swing.JScrollPane scrollPaneProblems = new javax.swing.JScrollPane();
		scrollPaneProblems.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		scrollPaneProblems.setBounds(130, 441, 540, 99);
		contentPane.add( scrollPaneProblems);

		// The dialogue object shows the current problem's instruction text inside the scroll pane
		// and receives "Lab completed." at the end.
		econLabDialogue = new JEconLabDialogue( scrollPaneProblems);

		//Problem buttons
		final javax.swing.JButton buttonPrevious = new javax.swing.JButton();
		buttonPrevious.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed( java.awt.event.ActionEvent e) {
				// The index is clamped at 0. The problem row is then reapplied, which resets
				// visibility and slider defaults, and `repaint` recomputes for it.
				vSpecs.iProblem = java.lang.Math.max( vSpecs.iProblem-1, 0);
				vSpecs.processProbSpecs();
				repaint();
			}
		});
		buttonPrevious.setText("Previous");
		buttonPrevious.setBounds(5, 450, 115, 29);
		contentPane.add( buttonPrevious);

		final javax.swing.JButton buttonNext = new javax.swing.JButton();
		buttonNext.addActionListener( new java.awt.event.ActionListener() {
			public void actionPerformed( java.awt.event.ActionEvent e) {
				// Moving past the last problem parks the index at `strProbSpecs.length`, so
				// repeated Next presses stay there, and Previous then lands on the last real
				// problem. For example, with 3 problems: 2 → Next → 3 ("Lab completed") → Next →
				// 4, reset to 3 → Previous → 2.
				vSpecs.iProblem++;
				if ( vSpecs.iProblem < vSpecs.strProbSpecs.length) {vSpecs.processProbSpecs();}
				else { econLabDialogue.setDialogueText( "Lab completed."); vSpecs.iProblem = vSpecs.strProbSpecs.length; }
				repaint();
			}
		});
		buttonNext.setText("Next");
		buttonNext.setBounds(5, 493, 117, 29);
		contentPane.add( buttonNext);

		//Cost parameter slider section
		labelCostParametersHeader = new JLabel( "Cost Parameters Changes");
		labelCostParametersHeader.setHorizontalAlignment( SwingConstants.LEFT);
		labelCostParametersHeader.setBounds(5, 20, 205, 18);
		contentPane.add( labelCostParametersHeader);

		JLabel labelFixedCost = new JLabel( "Fixed=xxxxx");
		labelFixedCost.setHorizontalAlignment( SwingConstants.RIGHT);
		labelFixedCost.setBounds(5, 39, 140, 18);
		contentPane.add( labelFixedCost);
		
		final JScrollBar scrollBarFixedCost = new JScrollBar();
		// Each `JEconLabSlider` pairs a scroll bar with its value label and a caption prefix. Its
		// listener sends the new value to the controller first and only then redraws, so the
		// recalculation sees the new input.
		sliderFixedCost = new JEconLabSlider( scrollBarFixedCost, labelFixedCost, "Fixed=");
		scrollBarFixedCost.addAdjustmentListener( new AdjustmentListener() {
			public void adjustmentValueChanged( AdjustmentEvent arg0) {
				// The four cost sliders feed controller coefficients 0 to 3, in the order fixed,
				// linear, quadratic, cubic.
				c.setdCostCoefs0( sliderFixedCost.getSliderDouble());
				repaint( sliderFixedCost);
			}
		});
		scrollBarFixedCost.setOrientation( JScrollBar.HORIZONTAL);
		scrollBarFixedCost.setBounds(150, 39, 100, 18);
		contentPane.add( scrollBarFixedCost);
		
		JLabel labelLinearCost = new JLabel( "Variable Unit=xxxxx");
		labelLinearCost.setHorizontalAlignment( SwingConstants.RIGHT);
		labelLinearCost.setBounds(5, 60, 140, 18);
		contentPane.add( labelLinearCost);

		final JScrollBar scrollBarLinearCost = new JScrollBar();
		sliderLinearCost = new JEconLabSlider( scrollBarLinearCost, labelLinearCost, "Variable Unit=");
		scrollBarLinearCost.addAdjustmentListener( new AdjustmentListener() {
			public void adjustmentValueChanged( AdjustmentEvent e) {
				c.setdCostCoefs1( sliderLinearCost.getSliderDouble());
				repaint( sliderLinearCost);
			}
		});
		scrollBarLinearCost.setOrientation( JScrollBar.HORIZONTAL);
		scrollBarLinearCost.setBounds(150, 60, 100, 18);
		contentPane.add( scrollBarLinearCost);

		JLabel labelQuadCost = new JLabel( "Quad=xxxxx");
		labelQuadCost.setHorizontalAlignment( SwingConstants.RIGHT);
		labelQuadCost.setBounds(255, 39, 105, 18);
		contentPane.add( labelQuadCost);

		final JScrollBar scrollBarQuadCost = new JScrollBar();
		sliderQuadCost = new JEconLabSlider( scrollBarQuadCost, labelQuadCost, "Quad=");
		scrollBarQuadCost.addAdjustmentListener( new AdjustmentListener() {
			public void adjustmentValueChanged( AdjustmentEvent e) {
				c.setdCostCoefs2( sliderQuadCost.getSliderDouble());
				LabCostCurvesView.this.repaint( sliderQuadCost);
			}
		});
		scrollBarQuadCost.setOrientation( JScrollBar.HORIZONTAL);
		scrollBarQuadCost.setBounds(365, 39, 100, 18);
		contentPane.add( scrollBarQuadCost);
		
		JLabel labelCubicCost = new JLabel( "Cubic=xxxxx");
		labelCubicCost.setHorizontalAlignment( SwingConstants.RIGHT);
		labelCubicCost.setBounds(255, 60, 105, 18);
		contentPane.add( labelCubicCost);

		final JScrollBar scrollBarCubicCost = new JScrollBar();
		sliderCubicCost = new JEconLabSlider( scrollBarCubicCost, labelCubicCost, "Cubic=");
		scrollBarCubicCost.addAdjustmentListener( new AdjustmentListener() {
			public void adjustmentValueChanged( AdjustmentEvent e) {
				c.setdCostCoefs3( sliderCubicCost.getSliderDouble());
				LabCostCurvesView.this.repaint( sliderCubicCost);
		}});
		scrollBarCubicCost.setOrientation( JScrollBar.HORIZONTAL);
		scrollBarCubicCost.setBounds(365, 60, 100, 18);
		contentPane.add( scrollBarCubicCost);

		JLabel labelEntryCostEffect = new JLabel( "Entry Cost Effect=xxx");
		labelEntryCostEffect.setHorizontalAlignment( SwingConstants.CENTER);
		labelEntryCostEffect.setBounds(480, 39, 192, 18);
		contentPane.add( labelEntryCostEffect);

		final JScrollBar scrollBarEntryCostEffect = new JScrollBar();
		sliderEntryCostEffect = new JEconLabSlider( scrollBarEntryCostEffect, labelEntryCostEffect, "Entry Cost Effect=");
		scrollBarEntryCostEffect.addAdjustmentListener( new AdjustmentListener() {
			public void adjustmentValueChanged( AdjustmentEvent e) {
				c.setdEntryCostEffect( sliderEntryCostEffect.getSliderDouble());
				repaint( sliderEntryCostEffect);
		}});
		scrollBarEntryCostEffect.setOrientation( JScrollBar.HORIZONTAL);
		scrollBarEntryCostEffect.setBounds(497, 60, 159, 18);
		contentPane.add( scrollBarEntryCostEffect);

		
//Quantity Slider
		labelFirmQuantity = new JLabel( "Firm Quantity: q=xxxx");
		labelFirmQuantity.setFont( new Font("Lucida Grande", Font.BOLD, 13));
		labelFirmQuantity.setHorizontalAlignment(SwingConstants.CENTER);
		labelFirmQuantity.setBounds(67, 420, 288, 18);
		contentPane.add( labelFirmQuantity);

		final JScrollBar scrollBarFirmQuantity = new JScrollBar();
		sliderFirmQuantity = new JEconLabSlider( scrollBarFirmQuantity, labelFirmQuantity, "Firm Quantity: q=");
		scrollBarFirmQuantity.setOrientation( JScrollBar.HORIZONTAL);
		scrollBarFirmQuantity.addAdjustmentListener( new AdjustmentListener() {
			public void adjustmentValueChanged( AdjustmentEvent e) {
				c.setdFirmQuantity( sliderFirmQuantity.getSliderDouble());
				repaint(sliderFirmQuantity);
			}
		});
		scrollBarFirmQuantity.setBounds(87, 400, 248, 18);
		contentPane.add( scrollBarFirmQuantity);

// Price slider
		JLabel labelPrice = new JLabel( "P=xxxx");
		labelPrice.setFont( new Font("Lucida Grande", Font.BOLD, 13));
		labelPrice.setHorizontalAlignment( SwingConstants.CENTER);
		labelPrice.setBounds(1, 161, 76, 18);
		contentPane.add( labelPrice);

		final JScrollBar scrollBarPrice = new JScrollBar();
		sliderPrice = new JEconLabSlider( scrollBarPrice, labelPrice, "P=");
		scrollBarPrice.addAdjustmentListener( new AdjustmentListener() {
			public void adjustmentValueChanged( AdjustmentEvent e) {
				c.setdPrice( sliderPrice.getSliderDouble());
				repaint(sliderPrice);
		}});
		// No orientation is set here, so this bar keeps `JScrollBar`'s default vertical
		// orientation and sits beside the price axis of the cost-curve graph.
		scrollBarPrice.setBounds(24, 183, 20, 210);
		contentPane.add( scrollBarPrice);

// Number of Firms Slider		
		JLabel labelNbrOfFirms = new JLabel( "Number of Firms=xxxx");
		labelNbrOfFirms.setHorizontalAlignment( SwingConstants.CENTER);
		labelNbrOfFirms.setBounds(378, 420, 276, 18);
		contentPane.add( labelNbrOfFirms);

		final JScrollBar scrollBarNbrOfFirms = new JScrollBar();
		sliderNbrOfFirms = new JEconLabSlider( scrollBarNbrOfFirms, labelNbrOfFirms, "Number of Firms=");
		scrollBarNbrOfFirms.addAdjustmentListener( new AdjustmentListener() {
			public void adjustmentValueChanged( AdjustmentEvent e) {
				// The number of firms is read as an integer, unlike the other sliders, which pass
				// doubles.
				c.setiNbrOfFirms( sliderNbrOfFirms.getSliderInteger());
				repaint(sliderNbrOfFirms);
			}
		});
		scrollBarNbrOfFirms.setOrientation( JScrollBar.HORIZONTAL);
		scrollBarNbrOfFirms.setBounds(378, 400, 276, 18);
		contentPane.add( scrollBarNbrOfFirms);

// Demand Curve Shift slider
		JLabel labelDemandCurveShift = new JLabel( "Demand Curve Shift=xxxx");
		labelDemandCurveShift.setHorizontalAlignment( SwingConstants.CENTER);
		labelDemandCurveShift.setBounds(480, 121, 192, 18);
		contentPane.add( labelDemandCurveShift);

		final JScrollBar scrollBarDemandCurveShift = new JScrollBar();
		sliderDemandCurveShift = new JEconLabSlider( scrollBarDemandCurveShift, labelDemandCurveShift, "Demand Curve Shift=");
		scrollBarDemandCurveShift.addAdjustmentListener( new AdjustmentListener() {
			public void adjustmentValueChanged( AdjustmentEvent e) {
				// The slider is expressed in market-graph units, so its value is multiplied by the
				// market scale before it reaches the controller. A slider value of 5 with a scale
				// of 10 gives a shift of 50. `drawMarketGraph` applies the same conversion.
				c.setdDemandCurveShift( sliderDemandCurveShift.getSliderDouble()*c.getdMarketQuantityScale());
				repaint( sliderDemandCurveShift);
		}});
		scrollBarDemandCurveShift.setOrientation( JScrollBar.HORIZONTAL);
		scrollBarDemandCurveShift.setBounds(497, 141, 159, 18);
		contentPane.add( scrollBarDemandCurveShift);
		
//Output section
		JLabel labelOutput00 = new JLabel( "Output00");
		// The twenty output labels form five columns at x = 15, 100, 185, 270 and 355, and four
		// rows stepping 20 pixels down from about y = 81.
		labelOutput00.setHorizontalAlignment( SwingConstants.RIGHT);
		labelOutput00.setBounds(15, 81, 85, 18);
		contentPane.add( labelOutput00);
		JLabel labelOutput10 = new JLabel( "Output10");
		labelOutput10.setHorizontalAlignment( SwingConstants.RIGHT);
		labelOutput10.setBounds(15, 101, 85, 18);
		contentPane.add( labelOutput10);
		JLabel labelOutput20 = new JLabel( "Output20");
		labelOutput20.setHorizontalAlignment( SwingConstants.RIGHT);
		labelOutput20.setBounds(15, 121, 85, 18);
		contentPane.add( labelOutput20);
		JLabel labelOutput30 = new JLabel( "Output30");
		labelOutput30.setHorizontalAlignment(SwingConstants.RIGHT);
		labelOutput30.setBounds(15, 141, 85, 18);
		contentPane.add( labelOutput30);
		JLabel labelOutput01 = new JLabel( "Output01");
		labelOutput01.setHorizontalAlignment( SwingConstants.RIGHT);
		labelOutput01.setBounds(100, 81, 85, 18);
		contentPane.add( labelOutput01);
		JLabel labelOutput11 = new JLabel( "Output11");
		labelOutput11.setHorizontalAlignment( SwingConstants.RIGHT);
		labelOutput11.setBounds(100, 101, 85, 18);
		contentPane.add( labelOutput11);
		JLabel labelOutput21 = new JLabel( "Output21");
		labelOutput21.setHorizontalAlignment(SwingConstants.RIGHT);
		labelOutput21.setBounds(100, 121, 85, 18);
		contentPane.add( labelOutput21);
		JLabel labelOutput31 = new JLabel( "Output31");
		labelOutput31.setHorizontalAlignment(SwingConstants.RIGHT);
		labelOutput31.setBounds(100, 141, 85, 18);
		contentPane.add( labelOutput31);
		JLabel labelOutput02 = new JLabel( "Output02");
		labelOutput02.setHorizontalAlignment(SwingConstants.RIGHT);
		labelOutput02.setBounds(185, 81, 85, 18);
		contentPane.add( labelOutput02);
		JLabel labelOutput12 = new JLabel( "Output12");
		labelOutput12.setHorizontalAlignment(SwingConstants.RIGHT);
		labelOutput12.setBounds(185, 101, 85, 18);
		contentPane.add( labelOutput12);
		JLabel labelOutput22 = new JLabel( "Output22");
		labelOutput22.setHorizontalAlignment(SwingConstants.RIGHT);
		labelOutput22.setBounds(185, 121, 85, 18);
		contentPane.add( labelOutput22);
		JLabel labelOutput32 = new JLabel( "Output32");
		labelOutput32.setHorizontalAlignment(SwingConstants.RIGHT);
		labelOutput32.setBounds(185, 141, 85, 18);
		contentPane.add( labelOutput32);
		JLabel labelOutput03 = new JLabel( "Output03");
		labelOutput03.setHorizontalAlignment(SwingConstants.RIGHT);
		labelOutput03.setBounds(270, 82, 85, 18);
		contentPane.add( labelOutput03);
		JLabel labelOutput13 = new JLabel( "Output13");
		labelOutput13.setHorizontalAlignment(SwingConstants.RIGHT);
		labelOutput13.setBounds(270, 101, 85, 18);
		contentPane.add( labelOutput13);
		JLabel labelOutput23 = new JLabel( "Output23");
		labelOutput23.setHorizontalAlignment(SwingConstants.RIGHT);
		labelOutput23.setBounds(270, 121, 85, 18);
		contentPane.add( labelOutput23);
		JLabel labelOutput33 = new JLabel( "Output33");
		labelOutput33.setHorizontalAlignment(SwingConstants.RIGHT);
		labelOutput33.setBounds(270, 141, 85, 18);
		contentPane.add( labelOutput33);
		JLabel labelOutput04 = new JLabel( "Output04");
		labelOutput04.setHorizontalAlignment(SwingConstants.RIGHT);
		labelOutput04.setBounds(355, 82, 85, 18);
		contentPane.add( labelOutput04);
		JLabel labelOutput14 = new JLabel( "Output14");
		labelOutput14.setHorizontalAlignment(SwingConstants.RIGHT);
		labelOutput14.setBounds(355, 101, 85, 18);
		contentPane.add( labelOutput14);
		JLabel labelOutput24 = new JLabel( "Output24");
		labelOutput24.setHorizontalAlignment(SwingConstants.RIGHT);
		labelOutput24.setBounds(355, 121, 85, 18);
		contentPane.add( labelOutput24);
		JLabel labelOutput34 = new JLabel( "Output34");
		labelOutput34.setHorizontalAlignment(SwingConstants.RIGHT);
		labelOutput34.setBounds(355, 141, 85, 18);
		contentPane.add( labelOutput34);
		// The array literal lists the labels row by row, so `labelOutputs[row][column]` matches
		// the screen position used by every `writeOutput` call.
		final JLabel[][] labelOutputsTemp =  {
				{ labelOutput00, labelOutput01, labelOutput02, labelOutput03, labelOutput04 },
				{ labelOutput10, labelOutput11, labelOutput12, labelOutput13, labelOutput14 },
				{ labelOutput20, labelOutput21, labelOutput22, labelOutput23, labelOutput24 },
				{ labelOutput30, labelOutput31, labelOutput32, labelOutput33, labelOutput34 }
		};
		labelOutputs = labelOutputsTemp;
		
// Graph Labels
		labelCostCurveGraph = new JLabel( "Cost Curve Graph");
		// The two graph labels serve as drawing surfaces for `JGraph`. They are made opaque so
		// their background is painted under the curves.
		labelCostCurveGraph.setHorizontalAlignment( SwingConstants.CENTER);
		labelCostCurveGraph.setBounds(77, 161, 285, 233);
		labelCostCurveGraph.setOpaque(true);
		contentPane.add( labelCostCurveGraph);

		labelMarketGraph = new JLabel( "Market Graph");
		labelMarketGraph.setHorizontalAlignment( SwingConstants.CENTER);
		labelMarketGraph.setBounds(378, 161, 276, 233);
		labelMarketGraph.setOpaque(true);
		contentPane.add( labelMarketGraph);

		// This label is hidden at the start of each problem and shown only when the profit-max
		// search finds the optimum.
		labelProfitMax = new JLabel( "Profit Max");
		labelProfitMax.setFont( new Font("Lucida Grande", Font.BOLD, 13));
		labelProfitMax.setHorizontalAlignment(SwingConstants.CENTER);
		labelProfitMax.setBounds(1, 402, 76, 16);
		contentPane.add( labelProfitMax);

// Wrap up
		// Read the specs after the sliders are created
		vSpecs = new ViewSpecs( strSpecFilePath, strSpecsString);
		// The results object is created after the specs have been read. `repaint()` uses it only
		// once `bProbSpecsRead` is true.
		vResults = new LabCostCurvesView.ViewResults();

		// Sizing and centring happen last, so every component is already in place.
		JWindowUtility.resizeAndCenterFrame( this); //Pack and center after all components are installed
	}

	/**
	 * The slider label is refreshed to its new value before the full recalculation and redraw.
	 */
	public void repaint( JEconLabSlider slider) { slider.updateSliderValue(); repaint(); }
	/**
	 * This overrides `Component.repaint()`, so any `repaint()` call on this frame, including ones
	 * from Swing, runs the lab recalculation instead of the default repaint request.
	 */
	public void repaint() {
		// Until a problem has been fully applied, the call returns without touching the controller
		// or the graphs.
		if ( bProbSpecsRead ) {
			c.calculateAll();
			vResults.reportResults();
		}
	}

	/**
	 * The three overloads all end by setting one grid label's text, either to the given string or
	 * to a caption followed by a number.
	 */
	public void writeOutput( int iOutputRow, int iOutputColumn, String str) {
		labelOutputs[iOutputRow][iOutputColumn].setText( str);}
	public void writeOutput( int iOutputRow, int iOutputColumn, double dValue, int iDecimals) { writeOutput( iOutputRow, iOutputColumn, "", dValue, iDecimals); }
	/**
	 * The value is formatted with thousands separators and the given number of decimals, then
	 * appended to the caption. For example, a caption of "TR=$" with a value of 1234.5 at 0
	 * decimals gives "TR=$" followed by the formatted value.
	 */
	public void writeOutput( int iOutputRow, int iOutputColumn, String str, double dValue, int iDecimals) {
		String strValue = FormattedOutput.encodeWithCommas( dValue, iDecimals);
		labelOutputs[iOutputRow][iOutputColumn].setText( str + strValue);
	}

	// File Specs Utility
	class ViewSpecs {
		/**
		 * `strLabSpecs` holds the lab-wide entries, and `strProbSpecs` holds one row per problem
		 * with entries 0 to 8. `iProblem` selects the current row, and the Previous and Next
		 * buttons change it.
		 */
		String[] strLabSpecs;
		String[][] strProbSpecs;
		int iProblem=0;

		ViewSpecs( String strSpecsFilePath, String strSpecsString) {
			// The helper accepts both a file path and a spec string and returns the lab part and
			// the problem rows together.
			EconLabAndProbSpecsTuple testTuple = EconLabAndProbSpecsTuple.EconLabAndProbSpecsUtility.readAndProcessFile( strSpecsFilePath, strSpecsString);
			JWindowUtility.reportMessage( "Test", strSpecsFilePath + " " + strSpecsString);
			strLabSpecs = testTuple.strLabSpecs; strProbSpecs = testTuple.strProbSpecs;
			// Lab specs must be processed first, because they set slider ranges and controller
			// constants that the problem defaults rely on.
			processLabSpecs();
			processProbSpecs();
	}

	/**
	 * This reads `strLabSpecs` entries 0 to 15 in a fixed layout. Entry 0 holds the AVC/ATC
	 * minima. Entries 1 to 5 are the four cost sliders and the entry-cost slider, and entries 6 to
	 * 9 are the quantity, price, demand-shift and number-of-firms sliders. Entries 10 to 12 hold
	 * axis names and ranges, entry 13 the demand coefficient, entry 14 the market scale, and entry
	 * 15 the text-adjustment flag.
	 */
	public void processLabSpecs() {
		// Initialize
		double dAVCATCMinimaInitial[] = ConvertString.toDouble( strLabSpecs[0], " +");
		c.setdAVCATCMinimaInitial( dAVCATCMinimaInitial);
		
		sliderFixedCost.init( strLabSpecs[1]);
		sliderLinearCost.init( strLabSpecs[2]);
		sliderQuadCost.init( strLabSpecs[3]);
		sliderCubicCost.init( strLabSpecs[4]);
		sliderEntryCostEffect.init( strLabSpecs[5]);

		sliderFirmQuantity.init( strLabSpecs[6]);
		// The controller is given the quantity slider's step so it can work on the same grid the
		// slider uses.
		c.setdFirmQuantityIncrement( sliderFirmQuantity.getSliderIncrement());
		sliderPrice.init( strLabSpecs[7]);
		sliderDemandCurveShift.init( strLabSpecs[8]);
		sliderNbrOfFirms.init( strLabSpecs[9]);
		// The slider bounds are cast to int, which truncates any fractional part.
		c.setiNbrOfFirmsMin( (int)sliderNbrOfFirms.getSliderMinimum());
		c.setiNbrOfFirmsMax( (int)sliderNbrOfFirms.getSliderMaximum());
		c.setiNbrOfFirmsIncrement( (int)sliderNbrOfFirms.getSliderIncrement());
		c.setiNbrOfFirmsInitial( (int)sliderNbrOfFirms.getSliderDefault());

		strAxisNamesCostCurve = strLabSpecs[10];
		strAxisDataRangeCostCurve = strLabSpecs[11];
		strAxisNamesMarket = strLabSpecs[12];
		dDemandFunctCoef = Double.valueOf( strLabSpecs[13]);
		c.setdDemandFunctCoef( dDemandFunctCoef);
		dMarketQuantityScale = Double.valueOf( strLabSpecs[14]);
		c.setdMarketQuantityScale( dMarketQuantityScale);
		// Any value other than "F", in any letter case, turns the adjustment on.
		boolean bAdjustValuesForText = !strLabSpecs[15].equalsIgnoreCase("F");
		c.setbAdjustValuesForText( bAdjustValuesForText);

		iQuantityMin = (int)sliderFirmQuantity.getSliderMinimum(); iQuantityMax = (int)sliderFirmQuantity.getSliderMaximum(); iQuantityIncrement = (int)sliderFirmQuantity.getSliderIncrement();
		iNbrOfFirmsMin = (int)sliderNbrOfFirms.getSliderMinimum(); iNbrOfFirmsMax = (int)sliderNbrOfFirms.getSliderMaximum(); iNbrOfFirmsIncrement = (int)sliderNbrOfFirms.getSliderIncrement();
		// Calculate axis ranges for market graph scaled to strAxisDataRangeMarket scale and calculate initial cost coefficients
		String[] strVec = ConvertString.toString(strAxisDataRangeCostCurve, " +");
		// The cost-curve range has at least four tokens: index 2 is the firm-quantity axis maximum
		// and index 3 is the price axis maximum. The market range keeps tokens 0, 1 and 3 and
		// replaces the x maximum. For example, "0 0 100 50" with 20 default firms and a scale of
		// 10 gives "0 0 200.0 50".
		final double dFirmQuantityMax = Double.valueOf( strVec[2]);
		strAxisDataRangeMarket = strVec[0] + " " + strVec[1] + " " + dFirmQuantityMax * sliderNbrOfFirms.getSliderDefault() / dMarketQuantityScale + " " + strVec[3];
		// This runs after every controller setter above, so the initial coefficients are computed
		// from the complete lab settings.
		c.calCostCoefsInitial();
	}

	/**
	 * This applies problem row `iProblem`. Entry 0 is the title, 1 the mode, 2 the cost-slider
	 * visibility, 3 the input-slider visibility, 4 the graph visibility, 5 the curve visibility, 6
	 * the IS/SS/LS supply specs, 7 the default quantity or equilibrium price, and 8 the dialogue
	 * text.
	 */
	public void processProbSpecs() {
		// Cost Curve Displays
		bProbSpecsRead = false;
		labelProblemTitle.setText( strProbSpecs[iProblem][0]);
		// The controller's market flag is set only for modes that start with "M".
		strProbMode = strProbSpecs[iProblem][1]; c.setbMarket( strProbMode.startsWith("M"));
		String[] strVisibleCostSliders = ConvertString.toString( strProbSpecs[iProblem][2], " +");
		sliderFixedCost.setSliderVisible( strVisibleCostSliders[0]); sliderLinearCost.setSliderVisible( strVisibleCostSliders[1]);
		sliderQuadCost.setSliderVisible( strVisibleCostSliders[2]); sliderCubicCost.setSliderVisible( strVisibleCostSliders[3]);
		// Label appears if any cost coeff slider is visible
		labelCostParametersHeader.setVisible( sliderFixedCost.isSliderVisible() || sliderLinearCost.isSliderVisible()
			|| sliderQuadCost.isSliderVisible() || sliderCubicCost.isSliderVisible());
		
		// Visibility of Input Sliders and  visibility and contents of graphs
		String[] strVisibleInputSliders = ConvertString.toString( strProbSpecs[iProblem][3], " +");
		sliderFirmQuantity.setSliderVisible( strVisibleInputSliders[0]);
		sliderPrice.setSliderVisible( strVisibleInputSliders[1]);
		sliderDemandCurveShift.setSliderVisible( strVisibleInputSliders[2]);
		sliderNbrOfFirms.setSliderVisible( strVisibleInputSliders[3]);
		sliderEntryCostEffect.setSliderVisible( strVisibleInputSliders[4]);
		// The first input-slider token controls two things: the slider's visibility, and whether a
		// leading "B" stops the profit-max lab from jumping to the optimal quantity.
		bGraphProfitMaxQuantity = ! strVisibleInputSliders[0].startsWith("B");
		// When the firm-quantity slider is hidden, the controller is told to use the
		// profit-maximising quantity instead of a quantity chosen by the user.
		c.setbProfitMaxQuantity( ! sliderFirmQuantity.isSliderVisible());

		// The graph and curve tokens are parsed as booleans. Graph index 0 is the cost-curve graph
		// and index 1 the market graph. The curve order is MC, AVC, ATC, demand.
		boolean[] bVisibleGraphs = ConvertString.toBoolean( strProbSpecs[iProblem][4], " +");
		labelCostCurveGraph.setVisible( bVisibleGraphs[0]);
		labelMarketGraph.setVisible( bVisibleGraphs[1]);
		boolean[] bVisibleCurves = ConvertString.toBoolean( strProbSpecs[iProblem][5], " +");
		bVisibleMC = bVisibleCurves[0]; bVisibleAVC = bVisibleCurves[1];
		bVisibleATC = bVisibleCurves[2]; bVisibleDem = bVisibleCurves[3];
		String[] strSpecs = ConvertString.toString( strProbSpecs[iProblem][6], " +");
		// A supply curve is shown when its token starts with "E" (entire) or "T" (trace). Only "E"
		// gives it a full range up front.
		bVisibleIS = strSpecs[0].startsWith( "E") || strSpecs[0].startsWith( "T");
		dISPriceLimits = setSupplyCurveLimits( strSpecs[0], true);
		// Both values are cleared so that the first optimum found in this problem becomes the
		// starting point of the IS trace.
		dInitialProfitMax[0] = Double.NaN; dInitialProfitMax[1] = Double.NaN; //The first profit max of this problem starts the IS trace
		bVisibleSS = strSpecs[1].startsWith( "E") || strSpecs[1].startsWith( "T");
		dSSPriceLimits = setSupplyCurveLimits( strSpecs[1], true);
		bVisibleLS = strSpecs[2].startsWith( "E") || strSpecs[2].startsWith( "T");
		dLSQuantityLimits = setSupplyCurveLimits( strSpecs[2], false);

		//Price or quantity default by mode
		if ( strProbMode.startsWith( "C")) {
			// In cost mode, token 7 becomes the firm-quantity default and is applied at once. In
			// the other modes the token is parsed as a number, and `Double.valueOf` throws
			// `NumberFormatException` if it is not one.
			sliderFirmQuantity.setSliderDefault( strProbSpecs[iProblem][7]); sliderFirmQuantity.setSliderDefault(); }
		else {
			// The initial equilibrium price goes to the controller. The firm quantity is pushed to
			// the controller only when the user can see the quantity slider.
			final double dEquPriceInitial = Double.valueOf( strProbSpecs[iProblem][7]); c.setdEquPriceInitial( dEquPriceInitial);
			if (sliderFirmQuantity.isSliderVisible()) c.setdFirmQuantity( sliderFirmQuantity.getSliderDefault());
		}
		// Cost mode creates no new search, so `search` keeps whatever object an earlier problem
		// left.
		if ( strProbMode.startsWith( "P")) { search = new JEconLabSearch( sliderFirmQuantity); }
		else if ( strProbMode.startsWith( "M")) {search = new JEconLabSearch( sliderNbrOfFirms);}
		econLabDialogue.setDialogueText( strProbSpecs[iProblem][8]);

		// Initialize Output Labels and sliders to their starting color, position, etc.
		setupOutputLabels();

		// Initialize sliders
		initializeSliders();
		// The profit-max label starts hidden in the equilibrium colour. `drawCostCurveGraph` shows
		// it when the optimum is reached.
		labelProfitMax.setVisible(false); labelProfitMax.setForeground( colorEqu);
		// Only now can `repaint()` recalculate. The button handlers call `repaint()` right after
		// this method returns.
		bProbSpecsRead = true;
	} //End processProbSpecs()

		/**
		 * Limits are used to indicate the range of prices with a range bar or the range of supply curve variation.
		 * Limits are also used for the long run supply curve quantities.
		 */
		private double[] setSupplyCurveLimits( String strEntireOrTrace, boolean bShortRun) {
			// The starting pair [MAX_VALUE, MIN_VALUE] is an empty range that later min/max
			// widening collapses onto the first value. `Double.MIN_VALUE` is the smallest positive
			// double. For example, widening with a price of 12 gives [12, 12]. A token starting
			// with "E" replaces the pair with the full axis range.
			double[] dLimits = new double[] { Double.MAX_VALUE, Double.MIN_VALUE };

			if ( strEntireOrTrace.startsWith( "E")) {//Covers "Entire" & "Entire Trace"
				// With cost range "0 0 100 50" and a scale of 10, short-run limits become [0, 50]
				// on the price axis, and long-run limits become [0, 1000], which is the firm x
				// maximum converted to market quantity.
				if (bShortRun) { dLimits[0] = 0; final double[] dAxisDataRangeCostCurve = ConvertString.toDouble( strAxisDataRangeCostCurve, " +"); dLimits[1] = dAxisDataRangeCostCurve[3];  } //Price Y
				else { dLimits[0] = 0; final double[] dAxisDataRangeCostCurve = ConvertString.toDouble( strAxisDataRangeCostCurve, " +"); dLimits[1] = dAxisDataRangeCostCurve[2]*dMarketQuantityScale; } //Market quantity X
			}

			return dLimits;
		}

		/**
		 * Setup labels for supply, income, and cost.
		 */
		private void setupOutputLabels() {
			// A plain version of the labels' current font is built, so that bold text left over
			// from a cost-mode problem is cleared.
			Font font = labelOutputs[0][0].getFont();
			String strFontName = font.getName();
			int iFontSize = font.getSize();
			font = new Font( strFontName, Font.PLAIN, iFontSize);

			// Set output label attributes to their initial values
			for( int i=0; i < labelOutputs.length; ++i )
				for( int j=0; j < labelOutputs[i].length; ++j ) {
					// Every label is blanked, set to black and right-aligned before the
					// mode-specific captions are written.
					labelOutputs[i][j].setText( ""); labelOutputs[i][j].setForeground( colorBlack);
					labelOutputs[i][j].setHorizontalAlignment( SwingConstants.RIGHT);
					labelOutputs[i][j].setFont( font);
				}

			// Cost mode uses the following layout. Column 0 holds the captions q, FC, VC and TC.
			// Columns 1, 2 and 3 hold the previous, current and next quantity. Column 4 holds MC,
			// AVC and ATC in their curve colours. The current column is bold.
			if ( strProbMode.startsWith( "C")) {
				writeOutput( 0, 0, "q"); writeOutput( 1, 0, "FC"); writeOutput( 2, 0, "VC"); writeOutput( 3, 0, "TC");
				labelOutputs[1][4].setForeground( colorMC); labelOutputs[2][4].setForeground( colorAVC); labelOutputs[3][4].setForeground( colorATC);
				//Bold column 2 now
				font = new Font( strFontName, Font.BOLD, iFontSize);
				for( int i=0; i < labelOutputs.length; ++i ) labelOutputs[i][2].setFont( font);
			}

			else if ( strProbMode.startsWith( "P")) {
				// Profit-max mode shares its layout with the market mode and adds the fixed-cost
				// caption. The "Q=" caption appears only when the short-run supply curve is
				// visible.
				setupOutputLabelsProfitMaxOrMarket();		
				writeOutput( 3, 1, "FC=$");
				if ( bVisibleSS) writeOutput( 0, 3, "Q=");
				}

			// Place labels for market simulation
			else if ( strProbMode.startsWith( "M")) {
				// The market mode shows the number of firms where profit-max mode shows fixed
				// cost, and it always shows market quantity.
				setupOutputLabelsProfitMaxOrMarket();				
				writeOutput( 3, 1, "NbrFirms=");
				writeOutput( 0, 3, "Q=");
			}
		} // End setupOutputLabels()

		/**
		 * The shared layout is as follows. Column 0 holds P, q, MR and MC. Column 1 holds the TR,
		 * TC and Profit captions, and column 2 their values. In columns 3 and 4, row 0 holds Q,
		 * row 1 holds AVC and ATC, and rows 2 and 3 hold the captions and values for minimum AVC
		 * and minimum ATC.
		 */
		private void setupOutputLabelsProfitMaxOrMarket() {
			// Label rows where row 0 is on top and 3 is bottom
			writeOutput( 0, 1, "TR=$"); writeOutput( 1, 1, "TC=$"); writeOutput( 2, 1, "Profit=$");
			writeOutput( 2, 3, "minAVC="); writeOutput( 3, 3, "minATC=");
			// Value columns are left aligned next to their captions
			for ( int i=0; i < labelOutputs.length; ++i ) {
				labelOutputs[i][2].setHorizontalAlignment( SwingConstants.LEFT); labelOutputs[i][4].setHorizontalAlignment( SwingConstants.LEFT); }
			labelOutputs[1][3].setHorizontalAlignment( SwingConstants.LEFT);
			// This cell is set back to right alignment after the loop, so only this value cell in
			// column 4 is right-aligned.
			labelOutputs[1][4].setHorizontalAlignment(SwingConstants.RIGHT);
			
			// Set item colors
			labelOutputs[0][0].setForeground( colorPrice); labelOutputs[2][0].setForeground( colorMR); labelOutputs[3][0].setForeground( colorMC);
			labelOutputs[1][3].setForeground( colorAVC); labelOutputs[2][3].setForeground( colorAVC); labelOutputs[2][4].setForeground( colorAVC);
			labelOutputs[1][4].setForeground( colorATC); labelOutputs[3][3].setForeground( colorATC); labelOutputs[3][4].setForeground( colorATC);
		}

		/**
		 * Called by the viewSpecs class
		 */
	private void initializeSliders() {
		// Slider Defaults and Colors
		if ( sliderFirmQuantity.isSliderVisible()) { sliderFirmQuantity.setSliderDefault(); labelFirmQuantity.setForeground( colorMC); }
		else { labelFirmQuantity.setText( "Typical Firm"); labelFirmQuantity.setVisible( true); }
		// The remaining sliders return to their defaults whether or not they are visible. Their
		// listeners fire, but `repaint()` is still gated at this point. When the quantity slider
		// is hidden, its label shows "Typical Firm" until the profit-max or market output replaces
		// it.
		sliderPrice.setSliderDefault();
		sliderDemandCurveShift.setSliderDefault();
		sliderNbrOfFirms.setSliderDefault();
		sliderEntryCostEffect.setSliderDefault();
		sliderFixedCost.setSliderDefault();
		sliderLinearCost.setSliderDefault();
		sliderQuadCost.setSliderDefault();
		sliderCubicCost.setSliderDefault();
	}

	}

	/**
	 * A fresh results pass is built on every recalculation, so no drawing state carries over
	 * between repaints except the outer frame's fields.
	 */
	class ViewResults {
		// Displays results after the specs have been read

		CostCurvesProcessResults costCurveProcessResults;
		UserGraphMarketCode userGraphMarketCode;

	/**
	 * Recreates the graphs and reports all results.
	 */
	public void reportResults() {
		// Initial graph settings
		graphCostCurve = new JGraph( labelCostCurveGraph, strAxisDataRangeCostCurve, strAxisNamesCostCurve);

		// Display process
		userGraphMarketCode = new UserGraphMarketCode(); costCurveProcessResults = new CostCurvesProcessResults( this);
		// The cost graph must exist before the market code runs, because the market code draws
		// into both `graphCostCurve` and `graphMarket`.
		costCurveProcessResults.reportAndGraphResults(); userGraphMarketCode.reportAndGraphResults();
	}

	} //End ViewResults

	/**
	 * This helper only provides a new, empty cost-curve graph for each results pass.
	 */
	class CostCurvesProcessResults {
		ViewResults vc;
		UserGraphMarketCode userGraphMarketCode;

		CostCurvesProcessResults( ViewResults vc) { this.vc = vc; }

	/**
	 * Creates a fresh cost curve graph.
	 */
	public void reportAndGraphResults() {
		// Creating a new `JGraph` on the label discards whatever the previous pass drew.
		graphCostCurve = new JGraph( labelCostCurveGraph, strAxisDataRangeCostCurve, strAxisNamesCostCurve);
	}
}

	/**
	 * The market code chooses the mode-specific output and drawing routine, based on the first
	 * letter of the mode string.
	 */
	class UserGraphMarketCode {
		//Reports the outputs and draws the cost curve and market graphs for the current mode
		int iNbrOfFirmsLRRounded;

	/**
	 * A new market graph is created on every pass, even when the market label is hidden.
	 */
	public void reportAndGraphResults() {
		graphMarket = new JGraph( labelMarketGraph, strAxisDataRangeMarket, strAxisNamesMarket);

		// A mode string that starts with none of "C", "P" or "M" produces no output.
		if ( strProbMode.startsWith( "C")) costCurveLab();
		else if ( strProbMode.startsWith( "P")) profitMaxLab();
		else if ( strProbMode.startsWith( "M")) marketLab();
	}

	/**
	 * The previous and next columns are derived from one marginal cost value. For example, q = 5
	 * with VC = 40 and MC = 10 shows q = 4 with VC = 30 and q = 6 with VC = 50, while FC stays the
	 * same in all three columns.
	 */
	private void costCurveLab() {
		// Set up cost labels and calculations mode
		final double dFirmQuantity = c.getdFirmQuantity();
		double dVariableCost = c.getdVariableCost();
		double dFixedCost = c.getdFixedCost();
		double dTotalCost = c.getdTotalCost();
		double dMarginalCost = c.getdMarginalCost();
		// Quantity is shown with 0 decimals and costs with 2.
		writeOutput( 0, 2, dFirmQuantity, (int) 0); writeOutput( 1, 2, dFixedCost, (int) 2);
		writeOutput( 2, 2, dVariableCost, (int) 2); writeOutput( 3, 2, dTotalCost, (int) 2);
		// Previous quantity
		if ( dFirmQuantity > 0) {
			// At q = 0 there is no previous quantity, so that whole column is blanked.
			writeOutput( 0, 1, dFirmQuantity-1, (int) 0);
			writeOutput( 1, 1, dFixedCost, (int) 2); //Fixed cost can be zero
			writeOutput( 2, 1, dVariableCost-dMarginalCost, (int) 2); writeOutput( 3, 1, dTotalCost-dMarginalCost, (int) 2);
		}
		else { labelOutputs[0][1].setText( ""); labelOutputs[1][1].setText( ""); labelOutputs[2][1].setText( ""); labelOutputs[3][1].setText( "");}

		// Next quantity
		writeOutput( 0, 3, dFirmQuantity+1, (int) 0);
		writeOutput( 1, 3, dFixedCost, (int) 2); //Fixed cost can be zero
		writeOutput( 2, 3, dVariableCost+dMarginalCost, (int) 2); writeOutput( 3, 3, dTotalCost+dMarginalCost, (int) 2);
		
		// Show output
		if ( bVisibleMC) writeOutput( 1, 4, "MC=", dMarginalCost, (int) 2);
		if ( bVisibleAVC) writeOutput( 2, 4, "AVC=", c.getdAverageVariableCost(), (int) 2);

		// The ATC row is 3 in either case.
		if ( bVisibleATC) { int iATCRow = 3; if ( ! bVisibleMC) iATCRow = 3;
			final double dAverageTotalCost = c.getdAverageTotalCostText();
			// Values that are infinite, NaN or 1000 and above are shown as asterisks. An undefined
			// or very large average cost at small quantities therefore does not fill the cell with
			// a long number.
			if ( java.lang.Double.isFinite(dAverageTotalCost) && dAverageTotalCost < 1000)	writeOutput( iATCRow, 4, "ATC=", dAverageTotalCost, (int) 2);
			else	labelOutputs[iATCRow][4].setText( "ATC=******"); }

		// The graph is drawn after the text, using the same controller values.
		drawCostCurveGraph(); // Initial graph
	}

	/**
	 * In profit-max mode the firm quantity may be moved to the optimum before the shared output
	 * and the cost graph are produced.
	 */
	private void profitMaxLab() {
		// This overwrites the controller's firm quantity, so everything drawn afterwards uses the
		// profit-maximising quantity.
		if ( bGraphProfitMaxQuantity ) c.setdFirmQuantity( c.getdProfitMaxQuantity());
		profitMaxAndMarketLabs();
		// Fixed cost is shown here with 0 decimals, next to its "FC=$" caption.
		writeOutput( 3, 2, c.getdFixedCost(), (int) 0);
		// Quantity supplied is shown when the short run supply curve is visible
		if ( bVisibleSS) writeOutput( 0, 4, c.getdQuantitySuppliedText(), (int) 0);
		drawMarketGraph(false);
	}

	/**
	 * The market lab also checks for long-run equilibrium, which applies only when the entry-cost
	 * slider is visible. It then shows the current market quantity, the number of firms and the
	 * graphs.
	 */
	private void marketLab() {
		// The long-run firm count is kept in a field for this pass. The check below reads the same
		// controller value again.
		iNbrOfFirmsLRRounded = c.getiNbrOfFirmsLR();
		double dFirmQuantity = c.getdFirmQuantity(); //Save for use in long run test
		int iNbrOfFirms = c.getiNbrOfFirms();
		boolean bLongRunEqu = false;
		// Long-run equilibrium is tested only when the entry-cost slider is shown. When it is
		// hidden, `bLongRunEqu` stays false.
		if ( sliderEntryCostEffect.isSliderVisible() ) {
			final int iNbrOfFirmsLRRounded = c.getiNbrOfFirmsLR();
			// The search compares the number-of-firms slider with the controller's long-run firm
			// count.
			if ( search.isSliderValueOptimal( iNbrOfFirmsLRRounded)) {
				bLongRunEqu = true;
				//Extend the long run supply quantity limits to the equilibrium market quantity
				dLSQuantityLimits[0] = Math.min( dLSQuantityLimits[0], dFirmQuantity * iNbrOfFirms );
				// Both limits are widened to include the current market quantity, which is firm
				// quantity times firms. For example, 20 × 15 = 300. The LS curve's range therefore
				// grows as each new long-run equilibrium is found.
				dLSQuantityLimits[1] = Math.max( dLSQuantityLimits[1], dFirmQuantity * iNbrOfFirms );
				// At long-run equilibrium the displayed values are forced to zero profit: TC
				// equals TR, profit is 0 and ATC equals price. This puts the ATC point on the
				// price line.
				c.setdTotalCostText( c.getdTotalRevenueText());
				c.setdProfit( 0); c.setdAverageTotalCostText( c.getdPrice()); //Set to display ATC graph point.
		}}
		dFirmQuantity = c.getdFirmQuantity();
		profitMaxAndMarketLabs();
		writeOutput( 3, 2, iNbrOfFirms, (int) 0);
		// Show market quantity supplied
		writeOutput( 0, 4, c.getdQuantitySuppliedText(), (int) 0);
		drawMarketGraph( bLongRunEqu);
	}

	/**
	 * The cost graph is drawn first, so the MR=P line and the text below are added on top of it.
	 */
	private void profitMaxAndMarketLabs() {
		drawCostCurveGraph(); // Initial graph

		//Rounded output for display
		double dFirmQuantity = c.getdFirmQuantity();
		// The firm quantity is snapped to the slider's grid for display. For example, 37.4 with a
		// step of 5 gives 7.48, which rounds to 7 and converts back to 35.
		double dRoundToSlider = dFirmQuantity/sliderFirmQuantity.getSliderIncrement();
		//Rounding
		dRoundToSlider = Math.round( dRoundToSlider);
		//Convert back to quantity
		dFirmQuantity = Math.round( dRoundToSlider * sliderFirmQuantity.getSliderIncrement());

		final double dMarginalCost = c.getdMarginalCost();

		double dProfit = c.getdProfit(); //Treat round-off profit as zero
		// A profit within 0.05 of zero is shown as 0, so that rounding noise does not appear as a
		// small gain or loss.
		if ( java.lang.Math.abs( dProfit) < 0.05) dProfit = 0.0;

		// MR is written as the price because, in this model, marginal revenue equals price.
		writeOutput( 0, 0, "P=", c.getdPrice(), (int) 2); writeOutput( 1, 0, "q=", dFirmQuantity, (int) 0);
		writeOutput( 2, 0, "MR=", c.getdPrice(), (int) 2); writeOutput( 3, 0, "MC=", dMarginalCost, (int) 2);
		writeOutput( 0, 2, c.getdTotalRevenueText(), (int) 0); writeOutput( 1, 2, c.getdTotalCostText(), (int) 0); writeOutput( 2, 2, dProfit, (int) 0);
		final double dAverageTotalCost = c.getdAverageTotalCostText();
		writeOutput( 1, 3, "AVC=", c.getdAverageVariableCost(), (int) 2);
		if ( Double.isFinite(dAverageTotalCost) && dAverageTotalCost < 1000)	writeOutput( 1, 4, "ATC=", dAverageTotalCost, (int) 2);
		else	labelOutputs[1][4].setText( "ATC=****");
		// These write the values for the minAVC and minATC captions placed in column 3.
		writeOutput( 2, 4, c.getdMinAverageVariableCost(), (int) 2); writeOutput( 3, 4, c.getdMinAverageTotalCost(), (int) 2);

		// The price line stops short of the right edge by the width of "MR=P". The label then fits
		// when it is drawn left of the window maximum.
		graphCostCurve.drawLine( 0, c.getdPrice(), graphCostCurve.dXWindowMaximum-graphCostCurve.getStringWidth("MR=P"), c.getdPrice(), colorPrice);
		graphCostCurve.drawString( "MR=P", graphCostCurve.dXWindowMaximum, c.getdPrice(), '<', colorPrice);
		// The quantity label under the cost graph shows the rounded quantity and the profit,
		// replacing the slider caption or "Typical Firm".
		labelFirmQuantity.setText( "Typical Firm: q="+FormattedOutput.encode(dFirmQuantity, 0)+"    "+"Profit="+FormattedOutput.encodeDollars( dProfit, 0));
		graphCostCurve.setLineColor( colorBlack);
	}

	/**
	 * This draws the axes, then each visible cost curve with a point at the current quantity, then
	 * the IS curve, and finally the ATC point again on top when the entry-cost slider is visible.
	 */
	private void drawCostCurveGraph() {
		graphCostCurve.drawAxes(); graphCostCurve.setPointDiameter( 10);

		double dFirmQuantity = c.getdFirmQuantity();
		final double dPrice = c.getdPrice();
		double dMC = 0.0, dAVC = 0.0, dATC = 0.0;
		// The curves stop before the window edge, leaving room for labels as wide as "ATC" plus
		// half an "A".
		final double dQMaximum = graphCostCurve.dXWindowMaximum - (graphCostCurve.getStringWidth("ATC") + 0.5*graphCostCurve.getStringWidth("A"));
		if ( bVisibleAVC) {
			final DrawCurveAndLabelAVC drawCurveAndLabelAVC = new DrawCurveAndLabelAVC( graphCostCurve);
			drawCurveAndLabelAVC.drawCurveAndLabel( 0.0, dQMaximum, " AVC", 1, colorAVC);
			dAVC = c.getdAverageVariableCost();
			// A point is drawn only when it falls below the y-axis maximum, so values off the
			// graph are not plotted.
			if (dAVC < graphCostCurve.dYAxisMaximum) graphCostCurve.drawPoint( dFirmQuantity, dAVC, colorAVC);
		}
		if ( bVisibleATC) {
			final DrawCurveAndLabelATC drawCurveAndLabelATC = new DrawCurveAndLabelATC( graphCostCurve);
			drawCurveAndLabelATC.drawCurveAndLabel( 0.0, dQMaximum, " ATC", 1, colorATC);
			dATC = c.getdAverageTotalCostText();
			if (java.lang.Double.isFinite(dATC) && dATC < graphCostCurve.dYAxisMaximum) graphCostCurve.drawPoint( dFirmQuantity, dATC, colorATC);
		}
		// The MC point may be moved to the profit-maximising quantity and recoloured, depending on
		// the mode and on whether the market graph is showing.
		if ( bVisibleMC) {
			final DrawCurveAndLabelMC drawCurveAndLabelMC = new DrawCurveAndLabelMC( graphCostCurve);
			drawCurveAndLabelMC.drawCurveAndLabel( 0.0, dQMaximum, " MC", 1, colorMC);
			Color color = colorMC;

			//In profit max mode, move the MC point to the profit maximizing quantity when it is found
			dMC = c.getdMarginalCost();
			// In profit-max mode without a visible market graph, the user is searching for the
			// optimum. The label and the recolouring appear only when the search confirms the
			// slider is at the optimal quantity.
			if ( strProbMode.startsWith("P")) {
				if ( ! labelMarketGraph.isVisible()) { labelProfitMax.setVisible( false);
					final double dProfitMaximizingQuantity = c.getdProfitMaxQuantity();
					if ( search.isSliderValueOptimal( dProfitMaximizingQuantity)) {
						labelProfitMax.setVisible( true); // Place profit maximization label on screen
						dFirmQuantity = dProfitMaximizingQuantity;
						// Once the optimum is reached, the marginal cost is set equal to price in
						// the controller as well. Later reads of MC in this pass therefore show P.
						dMC = dPrice; c.setdMarginalCost( dPrice);
						color = colorEqu;
						if ( bVisibleIS || ! bGraphProfitMaxQuantity) {
							// The first optimum is saved as the IS trace's starting point, and the
							// IS price range is widened to the current price.
							if ( Double.isNaN( dInitialProfitMax[0]) ) {dInitialProfitMax[0] = dProfitMaximizingQuantity; dInitialProfitMax[1] = dPrice;}
							setSupplyCurvePriceLimits( dISPriceLimits); //Extend the price range of the IS curve
						} } }
				else {
					// With the market graph visible, the point always sits at the
					// profit-maximising quantity with MC equal to price.
					final double dProfitMaximizingQuantity = c.getdProfitMaxQuantity();
					dFirmQuantity = dProfitMaximizingQuantity;
					dMC = dPrice;
				} }
			// This is the profit-max shutdown case: the quantity is 0 and the price is below
			// minimum AVC. The price point and the MC point are then drawn separately on the price
			// axis.
			final boolean bShutdownProfitMax = strProbMode.startsWith("P") && dFirmQuantity == 0 && dPrice < c.getdMinAverageVariableCost();
			if ( bShutdownProfitMax) { graphCostCurve.drawPoint( 0, dPrice, colorEqu); graphCostCurve.drawPoint( dFirmQuantity, dMC, colorMC); }
			else graphCostCurve.drawPoint( dFirmQuantity, dMC, color);
		}//End if bVisibleMC
		// When the IS range spans exactly one price-slider step, the saved initial optimum is
		// drawn as a single point. Otherwise the supply curve is traced over the range.
		if ( bVisibleIS ) {
			if ( java.lang.Math.abs(dISPriceLimits[0] - dISPriceLimits[1]) == sliderPrice.getSliderIncrement()) {
				graphCostCurve.drawPoint( dInitialProfitMax); //Draw point when the range is a single step.
			}
			else drawSupplyCurve( graphCostCurve, dISPriceLimits); }

		//Redraw ATC point over the price line and IS curve
		if ( bVisibleATC) {
			// The ATC point is redrawn after the price line and the IS curve, so it stays visible
			// on top. This happens only when the entry-cost slider is shown.
			if ( sliderEntryCostEffect.isSliderVisible() ) {
				if ( java.lang.Double.isFinite(dATC) && dATC < graphCostCurve.dYAxisMaximum ) graphCostCurve.drawPoint( dFirmQuantity, dATC, colorATC);
			} }
		graphCostCurve.setLineColor( colorBlack);
	}

	/**
	 * This draws the price line, the demand curve, the SS curve and either the LS curve or an
	 * equilibrium point. All x values are divided by the market scale.
	 */
	private void drawMarketGraph( boolean bLongRunEqu) {
		int iSymbolDiameter = 10;
		graphMarket.drawAxes(); graphMarket.setPointDiameter( iSymbolDiameter);

		final double dPrice = c.getdPrice();
		final double dNbrOfFirms = c.getiNbrOfFirms();
		// The market quantity in graph units is the profit-max quantity times firms divided by
		// scale. For example, 20 × 15 / 10 = 30.
		final double dMarketQuantity = c.getdProfitMaxQuantity()*dNbrOfFirms/dMarketQuantityScale;
		// Price line
		graphMarket.setLineColor( colorPrice); graphMarket.drawLine( 0.0, dPrice, dMarketQuantity, dPrice);
		graphMarket.setLineWidth( 2);

		// The demand shift is recomputed from the slider in the same way as in its listener, so
		// the curve matches what the controller was given.
		if ( bVisibleDem) { final double dDemandCurveShift = sliderDemandCurveShift.getSliderDouble()*dMarketQuantityScale;
		final double dMinAverageVariableCost = c.getdMinAverageVariableCost();
		// The demand line starts at the quantity demanded at half the minimum AVC, capped at the
		// x-axis maximum converted to market units. It ends at the price demanded at zero
		// quantity, capped at the y-axis maximum.
		double dMarketQuantity0 = Math.min( c.calQuantityDemanded( 0.5*dMinAverageVariableCost, c.getdDemandFunctConstInitial() + dDemandCurveShift), graphMarket.dXAxisMaximum * dMarketQuantityScale);

		double dPrice0 = c.calPriceDemanded( dMarketQuantity0, c.getdDemandFunctConstInitial() + dDemandCurveShift);
		double dPrice1 = Math.min( c.calPriceDemanded( 0 , c.getdDemandFunctConstInitial() + dDemandCurveShift), graphMarket.dYAxisMaximum);
		double dQuantity1 = c.calQuantityDemanded( dPrice1, c.getdDemandFunctConstInitial() + dDemandCurveShift);
		// Both endpoints are divided by the scale, so the line is drawn in market-graph units. The
		// "D" label sits at the low-price end.
		graphMarket.drawLine( dMarketQuantity0/dMarketQuantityScale, dPrice0, dQuantity1/dMarketQuantityScale, dPrice1, 2, colorDemNew);
		graphMarket.drawString( "D", dMarketQuantity0/dMarketQuantityScale, dPrice0, '>', colorDemNew); }

		// The SS range is first widened to the current price and the curve is drawn. The label is
		// added only for the full range starting at 0, and only when its top end falls within the
		// x data range.
		if (bVisibleSS ) {
			setSupplyCurvePriceLimits( dSSPriceLimits);
			drawSupplyCurve( graphMarket, dSSPriceLimits);
			//Only put label on entire supply curve
			if ( dSSPriceLimits[0] == 0 && dSSPriceLimits[1] == graphMarket.dYDataMaximum) {
				// The label's x position is the market quantity supplied at the top price, with
				// the current number of firms.
				final double dXAtPriceMax = c.calQuantitySupplied( dSSPriceLimits[1], dNbrOfFirms);
				if ( dXAtPriceMax/dMarketQuantityScale <= graphMarket.dXDataMaximum)
					graphMarket.drawString( " " + "SS", dXAtPriceMax/dMarketQuantityScale, dSSPriceLimits[1], '>', colorSRSupNew);
		} }

		// The long-run curve and the equilibrium point exclude each other. When LS is hidden, a
		// single market point is drawn instead: in the long-run colour at a long-run equilibrium
		// with entry costs, and in black otherwise.
		if ( bVisibleLS) {
			// Equal limits give one point. A range still at its starting [MAX_VALUE, MIN_VALUE]
			// has low above high, so nothing is drawn until `marketLab` widens it.
			if ( dLSQuantityLimits[0] == dLSQuantityLimits[1]) {
				final double dP = c.calEquPriceLR( dLSQuantityLimits[0]);
				graphMarket.drawPoint( dLSQuantityLimits[0]/dMarketQuantityScale, dP, colorLRSup); }
			else if ( dLSQuantityLimits[0] < dLSQuantityLimits[1]) {
				// 100 steps from quantity minimum to maximum.
				final double dQIncrement = (dLSQuantityLimits[1] - dLSQuantityLimits[0])/100;
				// The curve is built from segments between successive quantities, each evaluated
				// at the controller's long-run equilibrium price.
				double dQHold = dLSQuantityLimits[0]; double dPHold = c.calEquPriceLR( dLSQuantityLimits[0]); double dQ = dQHold;

				graphMarket.setLineColor( colorLRSup);
				// The loop stops once the quantity reaches the upper limit, and the "LS" label
				// goes at the last point drawn.
				while (dQ < dLSQuantityLimits[1]) {
					dQ += dQIncrement;
					final double dP = c.calEquPriceLR( dQ);
					graphMarket.drawLine( dQHold/dMarketQuantityScale, dPHold, dQ/dMarketQuantityScale, dP, 3, colorLRSup);
					dQHold = dQ; dPHold = dP;
				}
				graphMarket.drawString( " " + "LS", dQHold/dMarketQuantityScale, dPHold, '>', colorLRSup);
			}
		}
		else if ( sliderEntryCostEffect.isSliderVisible() && bLongRunEqu) graphMarket.drawPoint( dMarketQuantity, dPrice, colorLRSup);
		else graphMarket.drawPoint( dMarketQuantity, dPrice, colorBlack);
		// The line colour and width are reset, so later drawing on this graph starts from black,
		// 1-pixel lines.
		graphMarket.setLineColor( colorBlack); graphMarket.setLineWidth( 1);
	} //End drawMarketGraph()

	/**
	 * This widens a [low, high] price range in place to include the current price. The upper end
	 * is capped at the cost graph's y data maximum. For example, [MAX, MIN] with price 12 and a
	 * cap of 50 becomes [12, 12]. Price 8 then gives [8, 12], and price 70 gives [8, 50].
	 */
	private void setSupplyCurvePriceLimits( double[] dPriceLimits) {
		final double dPrice = c.getdPrice();
		// The lower end is not capped, so it can drop to any price the slider reaches.
		dPriceLimits[0] = Math.min( dPriceLimits[0], dPrice);
		// The cap uses the cost graph's y data maximum even when the limits belong to the market
		// graph.
		dPriceLimits[1] = Math.max( dPriceLimits[1], Math.min( dPrice, graphCostCurve.dYDataMaximum) );
	}

	/**
	 * This traces a supply curve from the low to the high price limit, plotting the controller's
	 * profit-maximising quantity at each price. It draws on either graph, because quantities pass
	 * through `calFirmOrMarketQuantity`.
	 */
	private void drawSupplyCurve( JGraph graph, double[] dPriceLimits) {
		graph.setLineColor( colorSRSupNew); graph.setLineWidth( 3);
		double dQ = 0.0, dQHold = 0.0; double dPHold = 0; double dP = c.getdMinAverageVariableCost();

		final double dMinAverageVariableCost = c.getdMinAverageVariableCost();
		// Below minimum AVC, supply is zero. The curve therefore runs up the price axis from the
		// low limit to min AVC and then jumps across to the quantity at min AVC. For example, with
		// limits [0, 50] and min AVC 8, it runs vertically from 0 to 8 and then horizontally.
		if ( dPriceLimits[0] < dMinAverageVariableCost) {
			graph.drawLine( 0.0, dPriceLimits[0], 0.0, dMinAverageVariableCost); dPHold = dMinAverageVariableCost;
			// The starting point for the stepped part is the quantity at min AVC, converted to
			// market units on the market graph.
			dQHold = calFirmOrMarketQuantity( graph, c.calProfitMaxQuantity( dMinAverageVariableCost));
			graph.drawLine( 0.0, dMinAverageVariableCost, dQHold, dMinAverageVariableCost);
		}
		else { dQHold = calFirmOrMarketQuantity( graph, c.calProfitMaxQuantity( dPriceLimits[0])); dPHold = dPriceLimits[0];}

		// Prices advance in whole units from the starting price. The last step can pass the upper
		// limit by less than one unit, because the loop tests before stepping.
		double dPIncrement = 1.0;
		dP = dPHold;
		while( dP < dPriceLimits[1]) { dP += dPIncrement;
			// Each step joins the previous (quantity, price) pair to the new one, so the curve is
			// a chain of straight segments.
			dQ = calFirmOrMarketQuantity( graph, c.calProfitMaxQuantity( dP));
			graph.drawLine( dQHold, dPHold, dQ, dP); dPHold = dP; dQHold = dQ; }

	graph.setLineColor( colorBlack); graph.setLineWidth( 1);
	}

	/**
	 * Firm quantities are used as they are on the cost graph. On the market graph they become firm
	 * quantity times firms divided by scale. For example, 20 × 15 / 10 = 30.
	 */
	private double calFirmOrMarketQuantity( JGraph graph, double dFirmQuantity) {
		//Scale firm quantity to market quantity on the market graph
		double dMarketQuantity = dFirmQuantity;
		// The graph is identified by reference against the current `graphMarket` field.
		if ( graph == graphMarket) {dMarketQuantity = dFirmQuantity*c.getiNbrOfFirms()/dMarketQuantityScale; }
		return dMarketQuantity;
	}
	}

	/**
	 * These three adapters let `JGraph` sample a cost curve. It passes this object back to itself
	 * and calls `calCurveYFromX` at quantities between the given x bounds.
	 */
	class DrawCurveAndLabelMC implements JGraphCurveInterface {
		JGraph graph;
		DrawCurveAndLabelMC( JGraph graph) { this.graph = graph; }
		public void drawCurveAndLabel( double dXMin, double dXMax, String strLabel, int iLineWidth, Color color) { graph.drawCurveAndLabel( this, dXMin, dXMax, strLabel, iLineWidth, color); }
		/**
		 * Each adapter evaluates the controller's current cost function at the sampled quantity,
		 * so the curves reflect the latest slider coefficients.
		 */
		public double calCurveYFromX( double dQ) { double dMC = c.calMarginalCost( dQ); return dMC; } }
	class DrawCurveAndLabelAVC implements JGraphCurveInterface {
		JGraph graph;
		DrawCurveAndLabelAVC( JGraph graph) { this.graph = graph; }
		public void drawCurveAndLabel( double dXMin, double dXMax, String strLabel, int iLineWidth, Color color) { graph.drawCurveAndLabel( this, dXMin, dXMax, strLabel, iLineWidth, color); }
		public double calCurveYFromX( double dQ) { double dAVC = c.calAverageVariableCost( dQ); return dAVC; } }
	class DrawCurveAndLabelATC implements JGraphCurveInterface {
		JGraph graph;
		DrawCurveAndLabelATC( JGraph graph) { this.graph = graph; }
		public void drawCurveAndLabel( double dXMin, double dXMax, String strLabel, int iLineWidth, Color color) { graph.drawCurveAndLabel( this, dXMin, dXMax, strLabel, iLineWidth, color); }
		public double calCurveYFromX( double dQ) { double dATC = c.calAverageTotalCost( dQ); return dATC; } }
}
