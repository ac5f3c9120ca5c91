/*
 * A Swing window for a Cournot and Stackelberg oligopoly lab in which scroll-bar sliders set
 * demand, cost, firm count and firm quantities, and labels and three graphs show the market and
 * per-firm results. The constructor places every widget by absolute bounds, then ViewSpecs reads
 * the lab and problem specs and applies the first problem. Every slider listener pushes its value
 * into the controller and calls repaint(), which runs controller.calculateAll() and then has
 * ViewResults read the controller's outputs, write the labels, report any solution the sliders
 * reached and redraw the graphs. The inner classes share the outer fields, and bProbSpecsRead
 * keeps repaint from reporting or graphing while a problem is being applied.
 */
package dordalio;

import fweconlab.EconLabAndProbSpecsTuple;
import fweconlab.EconLabDemandFunctionAndCurveUtility;
import fweconlab.JEconLabDialogue;
import fweconlab.JEconLabSearch;
import fweconlab.JEconLabSlider;

import fwgeneral.ColorAux;
import fwgeneral.ConvertString;
import fwgeneral.FormattedOutput;
import fwgeneral.swing.JGraph;
import fwgeneral.swing.JWindowUtility;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;

class LabCournotStackelbergView extends JFrame {

	private static final long serialVersionUID = 1L;
	/**
	 * Receives every slider value and supplies the computed outputs, price, solutions and
	 * demand-curve specs that the view displays.
	 */
	LabCournotStackelbergController controller;
	ViewSpecs vSpecs;
	ViewResults vResults;
	/**
	 * Space-separated integers from lab spec 7; only index 2, the quantity-axis maximum, is
	 * rescaled, by firm count and by iQuantityAxisScale.
	 */
	String strAxisDataRange;
	String strAxisNames;
	JLabel labelProblemTitle = new JLabel("Problem Title");
	JScrollPane scrollPaneProblems;
	JEconLabDialogue econLabDialogue;
	/**
	 * False while processProbSpecs runs and true after it, so repaint only reports and graphs once
	 * a whole problem has been applied.
	 */
	boolean bProbSpecsRead = false;
	JLabel labelGraphFirm1;
	JLabel labelGraphFirm2;
	JLabel labelGraphJoint;
	/**
	 * The three graphs are rebuilt on their labels each time drawGraphs runs.
	 */
	JGraph graphJoint;
	JGraph graphFirm1;
	JGraph graphFirm2;
	JEconLabSlider sliderDemandFunctionConstant;
	JEconLabSlider sliderDemandFunctionPriceCoef;
	JEconLabSlider sliderCostFixed;
	JEconLabSlider sliderCostLinear;
	JEconLabSlider sliderQuantity1;
	JEconLabSlider sliderQuantity2;
	JEconLabSlider sliderNbrOfFirms;
	JLabel labelFirm1Header;
	JLabel labelFirm2Header;
	JLabel labelSolutionType;
	JLabel labelSolutionConditions;
	/**
	 * True only during the repaint started by the firm-count scroll bar, so only that repaint
	 * re-initialises the quantity sliders.
	 */
	boolean bNbrOfFirmsChanged;
	/**
	 * Firm counts from lab spec 4; the firm-count slider moves over indices into this array, not
	 * over the counts. With "2 3 5", slider position 2 means 5 firms.
	 */
	int[] iNbrOfFirmsArray;
	/**
	 * Parallel to iNbrOfFirmsArray: the quantity-slider increment used for each firm-count choice.
	 */
	int[] iFirmQuantitySliderIncrement;
	JLabel labelNbrOfFirms;
	/**
	 * Lab spec 6, the init string for the quantity sliders in every case except n-firm Cournot
	 * with a count other than 2.
	 */
	String strDefaultQuantitySpecs;
	boolean bGraphSurpluses;
	/**
	 * Quantities are divided by this before plotting, to fit the "Quantity_(1,000's)" axis label;
	 * drawGraphs also uses it as an integer divisor of the axis maximum.
	 */
	int iQuantityAxisScale;
	JLabel labelP;
	JLabel labelDemandCurveHeader;
	JLabel labelDemandCurvePriceIntercept;
	JLabel labelDemandCurveSlope;
	JLabel labelQuantity1;
	JLabel labelQuantity2;
	JLabel labelQJoint;
	/**
	 * Row 0 is the market, row 1 firm 1 or the leader, row 2 firm 2 or the follower(s); the
	 * columns are quantity, MR, MC, TR, TC and profit.
	 */
	JLabel[][] labelOutputs = new JLabel[3][];
	/**
	 * Replaced by controller.getdOutputs() on each report; it uses the same row and column layout
	 * as labelOutputs.
	 */
	double [][] dOutputs = new double[3][];
	JEconLabSearch[] searches = new JEconLabSearch[4];
	/**
	 * Indexed like searches; reportSolution reads indexes 0 to 3, so problem spec 7 must hold at
	 * least four flags.
	 */
	boolean[] bReportSolutions;		// set when problem specs are read
	Color colorConsSur = ColorAux.pink; 
	Color colorProdSur = ColorAux.magenta; 
	Color colorBlack = ColorAux.black; 
	Color colorDemNew = DordaLioColorAux.colorDemNew;
	Color colorMR = DordaLioColorAux.colorMR;
	Color colorMC = DordaLioColorAux.colorMC;
	Color colorEqu = DordaLioColorAux.colorEquNew;


/**
 * Builds the whole layout; sliders and labelOutputs must exist before ViewSpecs is created,
 * because reading the specs initialises sliders and toggles output-label rows.
 */
public LabCournotStackelbergView(LabCournotStackelbergController controller, String strLabTitle, String strSpecFilePath, String strSpecsString) {
	this.controller = controller;		

	setTitle(strLabTitle);
	setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
	setBounds(0, 0, 680, 620);
	JPanel contentPane = new JPanel();
	contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
	// With a null layout, each component's position and size come only from its setBounds call.
	contentPane.setLayout(null);
	setContentPane(contentPane);

	labelProblemTitle = new JLabel("Problem Title");
	labelProblemTitle.setFont(new Font("Lucida Grande", Font.BOLD, 13));
	labelProblemTitle.setHorizontalAlignment(SwingConstants.CENTER);
	labelProblemTitle.setBounds(0, 1, 670, 16);
	contentPane.add(labelProblemTitle);

	JScrollPane scrollPaneProblems = new JScrollPane();
	scrollPaneProblems.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
	scrollPaneProblems.setBounds(163, 481, 472, 106);
	contentPane.add(scrollPaneProblems);

	// The dialogue writes its text into the scroll pane; problem specs and the Next button set
	// that text.
	econLabDialogue = new JEconLabDialogue(scrollPaneProblems);

	JButton buttonPrevious = new JButton("Previous");
	buttonPrevious.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent arg0) {
			// Clamped at 0, so pressing Previous on the first problem just re-applies it and
			// resets its sliders.
			vSpecs.iProblem = Math.max(vSpecs.iProblem - 1, 0);
			vSpecs.processProbSpecs();
			repaint();
		}
	});
	buttonPrevious.setBounds(20, 494, 117, 29);
	contentPane.add(buttonPrevious);

	JButton buttonNext = new JButton("Next");
	buttonNext.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent arg0) {
			// Past the last problem, iProblem is pinned at the array length and no problem is
			// applied. With three problems, Next from index 2 shows "Lab completed." and stays at
			// 3, and Previous then returns to problem 2.
			vSpecs.iProblem++;
			if (vSpecs.iProblem < vSpecs.strProbSpecs.length) {
				vSpecs.processProbSpecs();
			}
			else {
				econLabDialogue.setDialogueText("Lab completed.");
				vSpecs.iProblem = vSpecs.strProbSpecs.length;
			}
			repaint();
		}
	});
	buttonNext.setBounds(20, 538, 117, 29);
	contentPane.add(buttonNext);

	labelGraphFirm1 = new JLabel("Label Graph Firm 1");
	labelGraphFirm1.setHorizontalAlignment(SwingConstants.CENTER);
	labelGraphFirm1.setBounds(12, 105, 200, 215);
	contentPane.add(labelGraphFirm1);

	labelGraphFirm2 = new JLabel("Label Graph Firm 2");
	labelGraphFirm2.setHorizontalAlignment(SwingConstants.CENTER);
	labelGraphFirm2.setBounds(449, 105, 200, 215);
	contentPane.add(labelGraphFirm2);

	labelGraphJoint = new JLabel("Label Graph Market");
	labelGraphJoint.setHorizontalAlignment(SwingConstants.CENTER);
	labelGraphJoint.setBounds(220, 105, 225, 215);
	contentPane.add(labelGraphJoint);


	labelDemandCurveHeader = new JLabel("Demand Curve");
	labelDemandCurveHeader.setFont(new Font("Lucida Grande", Font.BOLD, 13));
	labelDemandCurveHeader.setHorizontalAlignment(SwingConstants.LEFT);
	labelDemandCurveHeader.setBounds(252, 40, 119, 20);
	contentPane.add(labelDemandCurveHeader);

	JLabel labelDemandFunctionHeader = new JLabel("Demand Function");
	labelDemandFunctionHeader.setHorizontalAlignment(SwingConstants.LEFT);
	labelDemandFunctionHeader.setFont(new Font("Lucida Grande", Font.BOLD, 13));
	labelDemandFunctionHeader.setBounds(11, 20, 119, 20);
	contentPane.add(labelDemandFunctionHeader);

	JLabel labelDemandFunctionConstant = new JLabel("Constant = xxxx");
	labelDemandFunctionConstant.setHorizontalAlignment(SwingConstants.RIGHT);
	labelDemandFunctionConstant.setBounds(160, 20, 180, 20);
	contentPane.add(labelDemandFunctionConstant);

	JScrollBar scrollBarDemandFunctionConstant = new JScrollBar();
	// Each parameter slider ties a scroll bar to its label and prefix; its listener sends the new
	// value to the controller, then repaint(slider) recomputes and redraws everything.
	sliderDemandFunctionConstant = new JEconLabSlider(scrollBarDemandFunctionConstant, labelDemandFunctionConstant, "Constant=");
	scrollBarDemandFunctionConstant.addAdjustmentListener(new AdjustmentListener() {
		public void adjustmentValueChanged(AdjustmentEvent arg0) {
			controller.setdDemandFunctionConst((sliderDemandFunctionConstant.getSliderDouble()));
			repaint(sliderDemandFunctionConstant);
		}
	});
	scrollBarDemandFunctionConstant.setOrientation(JScrollBar.HORIZONTAL);
	scrollBarDemandFunctionConstant.setBounds(345, 23, 75, 15);
	contentPane.add(scrollBarDemandFunctionConstant);

	JLabel labelDemandFunctionPriceCoef = new JLabel("Price Coef = xxxx");
	labelDemandFunctionPriceCoef.setHorizontalAlignment(SwingConstants.RIGHT);
	labelDemandFunctionPriceCoef.setBounds(450, 20, 140, 20);
	contentPane.add(labelDemandFunctionPriceCoef);

	JScrollBar scrollBarDemandFunctionPriceCoef = new JScrollBar();
	sliderDemandFunctionPriceCoef = new JEconLabSlider(scrollBarDemandFunctionPriceCoef, labelDemandFunctionPriceCoef, "Price Coef=");
	scrollBarDemandFunctionPriceCoef.addAdjustmentListener(new AdjustmentListener() {
		public void adjustmentValueChanged(AdjustmentEvent arg0) {
			controller.setdDemandFunctionPriceCoef(sliderDemandFunctionPriceCoef.getSliderDouble());
			repaint(sliderDemandFunctionPriceCoef);
		}
	});
	scrollBarDemandFunctionPriceCoef.setOrientation(JScrollBar.HORIZONTAL);
	scrollBarDemandFunctionPriceCoef.setBounds(595, 23, 72, 15);
	contentPane.add(scrollBarDemandFunctionPriceCoef);

	labelDemandCurvePriceIntercept = new JLabel("Price Intercept = xxxx");
	labelDemandCurvePriceIntercept.setHorizontalAlignment(SwingConstants.RIGHT);
	labelDemandCurvePriceIntercept.setBounds(365, 40, 178, 20);
	contentPane.add(labelDemandCurvePriceIntercept);

	labelDemandCurveSlope = new JLabel("Slope = xxxx");
	labelDemandCurveSlope.setHorizontalAlignment(SwingConstants.RIGHT);
	labelDemandCurveSlope.setBounds(549, 40, 120, 20);
	contentPane.add(labelDemandCurveSlope);

	JLabel labelCostHeaderFirm = new JLabel("Firm Costs");
	labelCostHeaderFirm.setFont(new Font("Lucida Grande", Font.BOLD, 13));
	labelCostHeaderFirm.setHorizontalAlignment(SwingConstants.LEFT);
	labelCostHeaderFirm.setBounds(10, 60, 119, 20);
	contentPane.add(labelCostHeaderFirm);

	JLabel labelCostFixed = new JLabel("Fixed = xxxx");
	labelCostFixed.setHorizontalAlignment(SwingConstants.RIGHT);
	labelCostFixed.setBounds(115, 60, 120, 20);
	contentPane.add(labelCostFixed);

	JScrollBar scrollBarCostFixed = new JScrollBar();
	sliderCostFixed = new JEconLabSlider(scrollBarCostFixed, labelCostFixed, "Fixed=");
	scrollBarCostFixed.addAdjustmentListener(new AdjustmentListener() {
		public void adjustmentValueChanged(AdjustmentEvent arg0) {
			controller.setdCostFixed(sliderCostFixed.getSliderDouble());
			repaint(sliderCostFixed);
		}
	});
	scrollBarCostFixed.setOrientation(JScrollBar.HORIZONTAL);
	scrollBarCostFixed.setBounds(240, 63, 60, 15);
	contentPane.add(scrollBarCostFixed);

	JLabel labelCostLinear = new JLabel("Variable Unit = xxxx");
	labelCostLinear.setHorizontalAlignment(SwingConstants.RIGHT);
	labelCostLinear.setBounds(310, 60, 150, 20);
	contentPane.add(labelCostLinear);

	JScrollBar scrollBarCostLinear = new JScrollBar();
	sliderCostLinear = new JEconLabSlider(scrollBarCostLinear, labelCostLinear, "Linear=");
	scrollBarCostLinear.addAdjustmentListener(new AdjustmentListener() {
		public void adjustmentValueChanged(AdjustmentEvent arg0) {
			controller.setdCostLinear(sliderCostLinear.getSliderDouble());
			repaint(sliderCostLinear);
		}
	});
	scrollBarCostLinear.setOrientation(JScrollBar.HORIZONTAL);
	scrollBarCostLinear.setBounds(465, 63, 60, 15);
	contentPane.add(scrollBarCostLinear);


	labelQuantity1 = new JLabel("q1 = xxxx");
	labelQuantity1.setForeground(colorBlack);
	labelQuantity1.setHorizontalAlignment(SwingConstants.RIGHT);
	labelQuantity1.setBounds(10, 327, 75, 20);
	contentPane.add(labelQuantity1);

	JScrollBar scrollBarQ1 = new JScrollBar();
	sliderQuantity1 = new JEconLabSlider(scrollBarQ1, labelQuantity1, "q1=");
	scrollBarQ1.addAdjustmentListener(new AdjustmentListener() {
		public void adjustmentValueChanged(AdjustmentEvent arg0) {
			controller.setdQuantityFirm1(sliderQuantity1.getSliderDouble());
			repaint(sliderQuantity1);
		}
	});
	scrollBarQ1.setOrientation(JScrollBar.HORIZONTAL);
	scrollBarQ1.setBounds(90, 330, 120, 15);
	contentPane.add(scrollBarQ1);

	labelQuantity2 = new JLabel("q2 = xxxx");
	labelQuantity2.setHorizontalAlignment(SwingConstants.RIGHT);
	labelQuantity2.setForeground(colorBlack);
	labelQuantity2.setBounds(450, 327, 75, 20);
	contentPane.add(labelQuantity2);

	JScrollBar scrollBarQ2 = new JScrollBar();
	sliderQuantity2 = new JEconLabSlider(scrollBarQ2, labelQuantity2, "q2=");
	scrollBarQ2.addAdjustmentListener(new AdjustmentListener() {
		public void adjustmentValueChanged(AdjustmentEvent arg0) {
			controller.setdQuantityFirm2(sliderQuantity2.getSliderDouble());
			repaint(sliderQuantity2);
		}
	});
	scrollBarQ2.setOrientation(JScrollBar.HORIZONTAL);
	scrollBarQ2.setBounds(530, 330, 120, 15);
	contentPane.add(scrollBarQ2);

	labelQJoint = new JLabel("Q = x,xxx");
	labelQJoint.setHorizontalAlignment(SwingConstants.CENTER);
	labelQJoint.setForeground(colorBlack);
	labelQJoint.setBounds(230, 327, 191, 20);
	contentPane.add(labelQJoint);

	labelNbrOfFirms = new JLabel("Nbr of Firms = xxx");
	labelNbrOfFirms.setHorizontalAlignment(SwingConstants.CENTER);
	labelNbrOfFirms.setForeground(colorBlack);
	labelNbrOfFirms.setBounds(120, 432, 200, 20);
	contentPane.add(labelNbrOfFirms);

	JScrollBar scrollBarNbrOfFirms = new JScrollBar();
	// This slider has no label of its own; setupNbrOfFirms writes the count into labelNbrOfFirms.
	sliderNbrOfFirms = new JEconLabSlider(scrollBarNbrOfFirms);
	scrollBarNbrOfFirms.addAdjustmentListener(new AdjustmentListener() {
		public void adjustmentValueChanged(AdjustmentEvent arg0) {
			// The slider integer is an index into iNbrOfFirmsArray. The flag is raised only around
			// this repaint and cleared right after, so repaints from other sliders leave the
			// quantity sliders alone.
			controller.setdNbrOfFirms(iNbrOfFirmsArray[sliderNbrOfFirms.getSliderInteger()]);
			bNbrOfFirmsChanged = true;
			repaint();
			bNbrOfFirmsChanged = false;
		}
	});
	scrollBarNbrOfFirms.setOrientation(JScrollBar.HORIZONTAL);
	scrollBarNbrOfFirms.setBounds(120, 452, 200, 15);
	contentPane.add(scrollBarNbrOfFirms);

	labelP = new JLabel("P = xxx.xx");
	labelP.setHorizontalAlignment(SwingConstants.RIGHT);
	labelP.setForeground(colorDemNew);
	labelP.setBounds(206, 350, 100, 20);
	contentPane.add(labelP);

	JLabel labelMR1 = new JLabel("MR1 = xxx.xx");
	labelMR1.setHorizontalAlignment(SwingConstants.RIGHT);
	labelMR1.setForeground(colorMR);
	labelMR1.setBounds(10, 350, 100, 20);
	contentPane.add(labelMR1);

	JLabel labelMC1 = new JLabel("MC1 = xxx.xx");
	labelMC1.setHorizontalAlignment(SwingConstants.RIGHT);
	labelMC1.setForeground(colorMC);
	labelMC1.setBounds(110, 350, 100, 20);
	contentPane.add(labelMC1);

	JLabel labelTR1 = new JLabel("Firm 1 TR = x,xxx");
	labelTR1.setHorizontalAlignment(SwingConstants.CENTER);
	labelTR1.setForeground(colorBlack);
	labelTR1.setBounds(10, 370, 200, 20);
	contentPane.add(labelTR1);

	JLabel labelTC1 = new JLabel("Firm 1 TC = x,xxx");
	labelTC1.setHorizontalAlignment(SwingConstants.CENTER);
	labelTC1.setForeground(colorBlack);
	labelTC1.setBounds(10, 390, 200, 20);
	contentPane.add(labelTC1);

	JLabel labelProfit1 = new JLabel("Firm 1 Profit = x,xxx");
	labelProfit1.setHorizontalAlignment(SwingConstants.CENTER);
	labelProfit1.setForeground(colorBlack);
	labelProfit1.setBounds(10, 410, 200, 20);
	contentPane.add(labelProfit1);

	JLabel labelMR2 = new JLabel("MR2 = xxx.xx");
	labelMR2.setHorizontalAlignment(SwingConstants.RIGHT);
	labelMR2.setForeground(colorMR);
	labelMR2.setBounds(430, 352, 100, 20);
	contentPane.add(labelMR2);

	JLabel labelMC2 = new JLabel("MC2 = xxx.xx");
	labelMC2.setHorizontalAlignment(SwingConstants.RIGHT);
	labelMC2.setForeground(colorMC);
	labelMC2.setBounds(530, 352, 100, 20);
	contentPane.add(labelMC2);

	JLabel labelTR2 = new JLabel("Firm 2 TR = x,xxx");
	labelTR2.setHorizontalAlignment(SwingConstants.CENTER);
	labelTR2.setForeground(colorBlack);
	labelTR2.setBounds(430, 370, 200, 20);
	contentPane.add(labelTR2);

	JLabel labelTC2 = new JLabel("Firm 2 TC = x,xxx");
	labelTC2.setHorizontalAlignment(SwingConstants.CENTER);
	labelTC2.setForeground(colorBlack);
	labelTC2.setBounds(430, 390, 200, 20);
	contentPane.add(labelTC2);

	JLabel labelProfit2 = new JLabel("Firm 2 Profit = x,xxx");
	labelProfit2.setHorizontalAlignment(SwingConstants.CENTER);
	labelProfit2.setForeground(colorBlack);
	labelProfit2.setBounds(430, 410, 200, 20);
	contentPane.add(labelProfit2);

	JLabel labelMRJoint = new JLabel("MR = xxx.xx");
	labelMRJoint.setHorizontalAlignment(SwingConstants.RIGHT);
	labelMRJoint.setForeground(colorMR);
	labelMRJoint.setBounds(320, 350, 100, 20);
	contentPane.add(labelMRJoint);

	JLabel labelTRJoint = new JLabel("Joint TR = x,xxx");
	labelTRJoint.setHorizontalAlignment(SwingConstants.CENTER);
	labelTRJoint.setForeground(colorBlack);
	labelTRJoint.setBounds(230, 370, 200, 20);
	contentPane.add(labelTRJoint);

	JLabel labelTCJoint = new JLabel("Joint TC = x,xxx");
	labelTCJoint.setHorizontalAlignment(SwingConstants.CENTER);
	labelTCJoint.setForeground(colorBlack);
	labelTCJoint.setBounds(230, 390, 200, 20);
	contentPane.add(labelTCJoint);

	JLabel labelProfitJoint = new JLabel("Joint Profit = x,xxx");
	labelProfitJoint.setForeground(colorBlack);
	labelProfitJoint.setHorizontalAlignment(SwingConstants.CENTER);
	labelProfitJoint.setBounds(220, 410, 200, 20);
	contentPane.add(labelProfitJoint);

	labelSolutionType = new JLabel("Solution Type");
	labelSolutionType.setFont(new Font("Lucida Grande", Font.BOLD, 13));
	labelSolutionType.setHorizontalAlignment(SwingConstants.CENTER);
	labelSolutionType.setForeground(colorBlack);
	labelSolutionType.setBounds(344, 432, 286, 20);
	contentPane.add(labelSolutionType);

	labelSolutionConditions = new JLabel("Solution Condition");
	labelSolutionConditions.setFont(new Font("Lucida Grande", Font.BOLD, 13));
	labelSolutionConditions.setHorizontalAlignment(SwingConstants.CENTER);
	labelSolutionConditions.setForeground(colorBlack);
	labelSolutionConditions.setBounds(344, 452, 286, 20);
	contentPane.add(labelSolutionConditions);

	JLabel labelMarketHeader = new JLabel("Market");
	labelMarketHeader.setFont(new Font("Lucida Grande", Font.BOLD, 13));
	labelMarketHeader.setHorizontalAlignment(SwingConstants.CENTER);
	labelMarketHeader.setBounds(230, 85, 200, 16);
	contentPane.add(labelMarketHeader);

	labelFirm1Header = new JLabel("Firm 1");
	labelFirm1Header.setFont(new Font("Lucida Grande", Font.BOLD, 13));
	labelFirm1Header.setHorizontalAlignment(SwingConstants.CENTER);
	labelFirm1Header.setForeground(colorBlack);
	labelFirm1Header.setBounds(12, 83, 200, 20);
	contentPane.add(labelFirm1Header);

	labelFirm2Header = new JLabel("Firm 2");
	labelFirm2Header.setFont(new Font("Lucida Grande", Font.BOLD, 13));
	labelFirm2Header.setHorizontalAlignment(SwingConstants.CENTER);
	labelFirm2Header.setForeground(colorBlack);
	labelFirm2Header.setBounds(449, 83, 200, 20);
	contentPane.add(labelFirm2Header);

	// The market row has no MC label, so its slot holds null; reportResults checks for null before
	// writing MC.
	JLabel[] labelsJoint = new JLabel[] { labelQJoint, labelMRJoint, null, labelTRJoint, labelTCJoint, labelProfitJoint };  
	labelOutputs[0] = labelsJoint;
	JLabel[] labelsFirm1 = new JLabel[] { labelQuantity1, labelMR1, labelMC1, labelTR1, labelTC1, labelProfit1 };  
	labelOutputs[1] = labelsFirm1;
	JLabel[] labelsFirm2 = new JLabel[] { labelQuantity2, labelMR2, labelMC2, labelTR2, labelTC2, labelProfit2 };  
	labelOutputs[2] = labelsFirm2;

	// 0 = Competitive Solution
	// 1 = Cartel
	// 2 = Cournot
	// 3 = Stackelberg			
	for (int i = 0; i < searches.length; i++) {
		// All four searches watch sliderQuantity1; reportSolution asks each one whether that
		// slider sits at its solution quantity.
		searches[i] = new JEconLabSearch(sliderQuantity1);
	}

	// Reads the specs and applies the first problem. vResults is still unassigned at this point,
	// which is safe only because bProbSpecsRead stays false until the problem is fully applied.
	vSpecs = new ViewSpecs(strSpecFilePath, strSpecsString);
	vResults = new ViewResults();
	JWindowUtility.resizeAndCenterFrame(this);
}

/**
 * Used by every parameter slider listener: the slider's own state is updated first, then the whole
 * view is recomputed.
 */
public void repaint(JEconLabSlider slider) {
	slider.updateSliderValue();
	repaint();
}

/**
 * Overrides the frame's repaint, so any repaint() call recalculates the model first.
 * setupNbrOfFirms runs before reporting, so the controller holds the current firm count when
 * outputs are read.
 */
public void repaint() {
	controller.calculateAll();
	if (bProbSpecsRead) {
		setupNbrOfFirms();
		vResults.reportAndGraphResults();
	}
	if (bNbrOfFirmsChanged && bProbSpecsRead) {
		setupFirmQuantitySliders();
		if (controller.isbStackelbergNFirm()) {
			// In n-firm Stackelberg, slider index 0 hides the follower column: header, graph and
			// all six output labels.
			boolean bVisible = (sliderNbrOfFirms.getSliderInteger() != 0);
			labelFirm2Header.setVisible(bVisible);
			graphFirm2.setVisible(bVisible);
			vSpecs.setVisibleOutputLabels(2, bVisible);
		}
	}
}

/**
 * Rounds the slider position to an index and looks up the count. With counts {2, 3, 5} and
 * position 1.0, the label reads "Number of Firms=3" and the controller gets 3.
 */
private void setupNbrOfFirms() {
	int iNbrOfFirmElement = (int) Math.round(sliderNbrOfFirms.getSliderDouble());
	double dNbrOfFirms = iNbrOfFirmsArray[iNbrOfFirmElement];
	labelNbrOfFirms.setText("Number of Firms=" + FormattedOutput.encodeWithCommas(dNbrOfFirms, 0));
	controller.setdNbrOfFirms(dNbrOfFirms);
}

/**
 * Re-initialises the quantity sliders for the chosen firm count. A count of 2 uses the default
 * spec for both sliders. Otherwise, n-firm Cournot gives firm 1 a range scaled by the count, and
 * every other model gives firm 1 the default spec.
 */
protected void setupFirmQuantitySliders() {
	int iNbrOfFirmsElement = sliderNbrOfFirms.getSliderInteger();
	int iNbrOfFirms = iNbrOfFirmsArray[iNbrOfFirmsElement];
	//set up quantity slider when nbr of firms is 2
	if (iNbrOfFirms == 2) {
		sliderQuantity1.init(strDefaultQuantitySpecs);
		sliderQuantity2.init(strDefaultQuantitySpecs);
	}
	else if (controller.isbCournotNFirm()) {
		double[] dSolutions = controller.getdSolutions();		// get cartel quantity
		int iCartelQuantity1 = (int) Math.round(dSolutions[1]);
		// get limits for sliders based on number of firms and axis range 
		int iAxisDataRange[] = ConvertString.toInteger(strAxisDataRange, " ");
		// Builds the spec in the same four-field form as the firm-count slider in processLabSpecs.
		// With axis maximum 12000, 4 firms, increment 10 and cartel quantity 2999.6, the spec is
		// "0 3000 10 3000". The division is integer, so 10000 split over 3 firms gives 3333.
		String strFirmSliderSpecs = "0 " + iAxisDataRange[2] / iNbrOfFirmsArray[iNbrOfFirmsElement] + " " + iFirmQuantitySliderIncrement[iNbrOfFirmsElement] + " " + iCartelQuantity1;
		sliderQuantity1.init(strFirmSliderSpecs);
	}
	else {
		sliderQuantity1.init(strDefaultQuantitySpecs);
	}
}



/**
 * Holds the parsed lab specs, one string per lab parameter, and the problem rows; iProblem is the
 * current problem, which the Previous and Next buttons move.
 */
class ViewSpecs {
		
	String[] strLabSpecs;
	/**
	 * Each problem row: [0] title, [1] model code, [2] demand-slider visibility, [3] cost-slider
	 * visibility, [4] firm-count slider visibility, [5] graph flags, [7] solution-report flags,
	 * [8] dialogue text.
	 */
	String[][] strProbSpecs;
	int iProblem = 0;
	
	ViewSpecs(String strSpecsFilePath, String strSpecsString) {
		EconLabAndProbSpecsTuple testTuple = EconLabAndProbSpecsTuple.EconLabAndProbSpecsUtility.readAndProcessFile(strSpecsFilePath, strSpecsString);
		strLabSpecs = testTuple.strLabSpecs;
		strProbSpecs = testTuple.strProbSpecs;
		// Lab specs must come first, because problem processing uses iNbrOfFirmsArray, the
		// increments and the initialised sliders.
		processLabSpecs();
		processProbSpecs();
	}

	/**
	 * Lab spec indices 0 to 3 initialise the demand and cost sliders once; these values are not
	 * reloaded when the problem changes.
	 */
	public void processLabSpecs() {
		// process lab specs
		sliderDemandFunctionConstant.init(strLabSpecs[0]);
		sliderDemandFunctionPriceCoef.init(strLabSpecs[1]);
		sliderCostFixed.init(strLabSpecs[2]);
		sliderCostLinear.init(strLabSpecs[3]);
		iNbrOfFirmsArray = ConvertString.toInteger(strLabSpecs[4], " +");
		// The firm-count slider runs over indices 0 to length-1 in steps of 1 and starts at 0;
		// counts "2 3 5" give "0 2 1 0".
		String strNbrOfFirmsSpecs = "0 " + (iNbrOfFirmsArray.length-1) + " 1 0";
		sliderNbrOfFirms.init(strNbrOfFirmsSpecs);
		iFirmQuantitySliderIncrement = ConvertString.toInteger(strLabSpecs[5], " +");
		strDefaultQuantitySpecs = strLabSpecs[6];
		strAxisDataRange = strLabSpecs[7];
		// Integer.valueOf throws NumberFormatException if lab spec 8 is not an integer.
		iQuantityAxisScale = Integer.valueOf(strLabSpecs[8]);
	}

	/**
	 * Applies problem iProblem: it decodes the model, arranges the firm columns, sets slider
	 * visibility, resets slider values, reads the flags and sets the dialogue text.
	 */
	public void processProbSpecs() {
		// Cleared first, so any repaint triggered while widgets change, such as one from a slider
		// listener, skips reporting on a half-applied problem.
		bProbSpecsRead = false;
				
		// check if cournot or stackelberg was specified
		labelProblemTitle.setText(strProbSpecs[iProblem][0]);
		String strSpecs = strProbSpecs[iProblem][1];
		// The code starts with C or S, and a T or N after the first character picks two-firm or
		// n-firm. "CT" is two-firm Cournot and "SN" is n-firm Stackelberg.
		controller.setbCournotTwoFirm(strSpecs.startsWith("C") && strSpecs.indexOf("T") > 0);
		controller.setbCournotNFirm(strSpecs.startsWith("C") && strSpecs.indexOf("N") > 0);
		controller.setbCournot(controller.isbCournotTwoFirm() || controller.isbCournotNFirm());
		controller.setbStackelbergTwoFirm(strSpecs.startsWith("S") && strSpecs.indexOf("T") > 0);
		controller.setbStackelbergNFirm(strSpecs.startsWith("S") && strSpecs.indexOf("N") > 0);
		controller.setbStackelberg(controller.isbStackelbergTwoFirm() || controller.isbStackelbergNFirm());
		// Any code that is neither two-firm nor n-firm Cournot takes the leader/follower layout in
		// the else branch below.
		if (!controller.isbCournotTwoFirm() && !controller.isbStackelbergTwoFirm()) {
			// not a two firm problem
			sliderNbrOfFirms.setSliderValue(1.0);
			sliderQuantity2.setSliderVisible("N");
			if (controller.isbCournotNFirm()) {
				setVisibleOutputLabels(2, false);
				labelFirm2Header.setVisible(false);
				labelGraphFirm2.setVisible(false);
				sliderQuantity1.setSliderPrefix("qi=");
				labelFirm1Header.setText("Firm i");
			}
			else { // Stackelberg
				setVisibleOutputLabels(2, true);
				labelFirm2Header.setVisible(true);
				// In n-firm Stackelberg the follower quantity still appears in labelQuantity2,
				// whose text reportResults fills from the controller.
				labelQuantity2.setVisible(true);
				labelGraphFirm2.setVisible(true);
				sliderQuantity1.setSliderPrefix("qL=");
				sliderQuantity2.setSliderPrefix("qF=");
				labelFirm1Header.setText("Leader Firm");
				labelFirm2Header.setText("Follower Firm(s)");
			}
		}
		else {
			// two firm problem
			setVisibleOutputLabels(2, true);
			labelFirm2Header.setVisible(true);
			sliderQuantity2.setSliderVisible("B");
			labelGraphFirm2.setVisible(true);
			sliderNbrOfFirms.setSliderValue(1.0);
			if (controller.isbStackelbergTwoFirm()) {
				// The follower slider gets "N", as in the n-firm case; its quantity is shown from
				// the controller's output rather than set by the user.
				sliderQuantity2.setSliderVisible("N");
				sliderQuantity1.setSliderPrefix("qL=");
				sliderQuantity2.setSliderPrefix("qF=");
				labelFirm1Header.setText("Leader Firm");
				labelFirm2Header.setText("Follower Firm");
			}
			else {
				sliderQuantity2.setSliderVisible("B");
				sliderQuantity1.setSliderPrefix("q1=");
				sliderQuantity2.setSliderPrefix("q2=");
				labelFirm1Header.setText("Firm 1");
				labelFirm2Header.setText("Firm 2");
			}
			labelQuantity2.setVisible(true);
		}
		String[] strVisibles = ConvertString.toString(strProbSpecs[iProblem][2], " +");
		sliderDemandFunctionConstant.setSliderVisible(strVisibles[0]);
		sliderDemandFunctionPriceCoef.setSliderVisible(strVisibles[1]);
		strVisibles = ConvertString.toString(strProbSpecs[iProblem][3], " +");
		sliderCostFixed.setSliderVisible(strVisibles[0]);
		sliderCostLinear.setSliderVisible(strVisibles[1]);
		strVisibles = ConvertString.toString(strProbSpecs[iProblem][4], " +");
		sliderNbrOfFirms.setSliderVisible(strVisibles[0]);
		// The firm-count label is shown unless the slider's visibility code is "N".
		labelNbrOfFirms.setVisible(!strVisibles[0].equals("N"));
		boolean[] bVisibles = ConvertString.toBoolean(strProbSpecs[iProblem][5], " +");
		bGraphSurpluses = bVisibles[0];
		// Cost and quantity sliders go back to their defaults on each problem; the demand sliders
		// keep their current values.
		sliderCostFixed.setSliderValue(sliderCostFixed.getSliderDefault());
		sliderCostLinear.setSliderValue(sliderCostLinear.getSliderDefault());
		sliderQuantity1.setSliderValue(sliderQuantity1.getSliderDefault());
		sliderQuantity2.setSliderValue(sliderQuantity2.getSliderDefault());
		bVisibles = ConvertString.toBoolean(strProbSpecs[iProblem][6], " +");
		bReportSolutions = ConvertString.toBoolean(strProbSpecs[iProblem][7], " +");
		econLabDialogue.setDialogueText(strProbSpecs[iProblem][8]);
		// Quantity sliders are set up before setupNbrOfFirms pushes the count to the controller,
		// and the flag is raised last.
		setupFirmQuantitySliders();
		setupNbrOfFirms();
		bProbSpecsRead = true;
	}
	
	/**
	 * Toggles every label in one output row. The row must hold no null, so this suits rows 1 and 2
	 * but not row 0, whose MC slot is null.
	 */
	protected void setVisibleOutputLabels(int iFirmType, boolean bVisible) {
		for (int i = 0; i < labelOutputs[iFirmType].length; i++) {
			labelOutputs[iFirmType][i].setVisible(bVisible);
		}
	}
		
		
}






/**
 * Turns the controller's outputs into label text, solution messages and graphs.
 */
class ViewResults {

	
	public void reportAndGraphResults() {
		// Refreshed first, because both reportResults and drawGraphs read dOutputs.
		dOutputs = controller.getdOutputs();
		reportResults();
		drawGraphs();
	}
	
	private void reportResults() {
		double dDemandFunctionConstant = sliderDemandFunctionConstant.getSliderDouble();
		double dDemandFunctionPriceCoef = sliderDemandFunctionPriceCoef.getSliderDouble();
		double[] dDemandCurvePriceInterceptAndSlope = EconLabDemandFunctionAndCurveUtility.calDemandCurveInterceptAndSlope(dDemandFunctionConstant, dDemandFunctionPriceCoef);
		labelDemandCurvePriceIntercept.setText("Price Intercept=" + FormattedOutput.encode(dDemandCurvePriceInterceptAndSlope[0], 0));
		labelDemandCurveSlope.setText("Slope=" + FormattedOutput.encode(dDemandCurvePriceInterceptAndSlope[1], 3));
		// Stackelberg overwrites the follower quantity label with the computed output, since that
		// quantity comes from the controller and not from sliderQuantity2.
		if (controller.isbStackelberg()) {
			labelQuantity2.setText("qF=" + FormattedOutput.encodeWithCommas(dOutputs[2][0], sliderQuantity2.getSliderDecimals()));
		}
		reportResults(0);
		reportResults(1);
		reportResults(2);
		reportSolution();
	}

	/**
	 * Writes one row's MR, MC, TR, TC and profit with a row-specific suffix. The market row keeps
	 * "Q=" and reads "MRQ=…"; Stackelberg uses "L=" and "F=", two-firm Cournot "1=" and "2=", and
	 * n-firm Cournot "i=". Per-firm quantity labels are left to their sliders.
	 */
	private void reportResults(int iFirmType) {
		String strOutputType = "Q=";
		if (iFirmType == 0) {
			strOutputType = "Q=";
			labelP.setText("P=" + FormattedOutput.encodeWithCommas(controller.getdPrice(), 2));
			labelOutputs[iFirmType][0].setText(strOutputType + FormattedOutput.encodeWithCommas(dOutputs[iFirmType][0], 0));
		}
		else if (controller.isbStackelberg()) {
			if (iFirmType == 1) strOutputType = "L=";
			else if (iFirmType == 2) strOutputType = "F=";
		}
		else if (controller.isbCournotTwoFirm()) {
			strOutputType = Integer.toString(iFirmType) + "=";
		}
		else {
			// Cournot nFirm
			strOutputType = "i=";
		}
		// MR and MC are shown with 2 decimals; TR, TC and profit with none.
		labelOutputs[iFirmType][1].setText("MR" + strOutputType + FormattedOutput.encodeWithCommas(dOutputs[iFirmType][1], 2));
		if (labelOutputs[iFirmType][2] != null) 
			labelOutputs[iFirmType][2].setText("MC" + strOutputType + FormattedOutput.encodeWithCommas(dOutputs[iFirmType][2], 2));
		labelOutputs[iFirmType][3].setText("TR" + strOutputType + FormattedOutput.encodeWithCommas(dOutputs[iFirmType][3], 0));
		labelOutputs[iFirmType][4].setText("TC" + strOutputType + FormattedOutput.encodeWithCommas(dOutputs[iFirmType][4], 0));
		String strProfit = FormattedOutput.encodeWithCommas(dOutputs[iFirmType][5], 0);
		if (strProfit.equals("-0")) {
			strProfit = "0";		// if profit is -0, replace with 0
		}
		labelOutputs[iFirmType][5].setText("Profit" + strOutputType + strProfit);
	}
	
	/**
	 * Checks each enabled solution type in index order; a later match overwrites an earlier one's
	 * text. Both labels are shown only if at least one search matched.
	 */
	public void reportSolution() {
		boolean bSolution = false;
		double[] dSolutions = controller.getdSolutions();
		String strMC12i = "";
		if (controller.isbCournotTwoFirm()) {
			strMC12i = "MC1=MC2=";
		}
		else {
			strMC12i = "MCi=";
		}
		if (bReportSolutions[0]) {
			// competitive solution 
			if (searches[0].isSliderValueOptimal(dSolutions[0])) {
				labelSolutionType.setText("Competitive Solution");
				labelSolutionConditions.setText("P=" + strMC12i + FormattedOutput.encodeWithCommas(controller.getdPrice(), 2));
				bSolution = true;
			}	
		}
		if (bReportSolutions[1]) {
			// cartel solution 
			if (searches[1].isSliderValueOptimal(dSolutions[1])) {
				labelSolutionType.setText("Cartel Solution");
				labelSolutionConditions.setText("MR=" + strMC12i + FormattedOutput.encodeWithCommas(dOutputs[0][1], 2));
				bSolution = true;
			}	
		}
		if (bReportSolutions[2]) { 
			// reflects when Cournot reports solution  
			boolean bEqualFirmQuantities = (controller.isbCournotNFirm() || (Math.abs(sliderQuantity1.getSliderDouble() - sliderQuantity2.getSliderDouble()) < 0.1));
			if (bEqualFirmQuantities) {
				// cournot solution
				if (searches[2].isSliderValueOptimal(dSolutions[2])) {
					labelSolutionType.setText("Cournot Solution");
					if (controller.isbCournotTwoFirm()) {
						labelSolutionConditions.setText("MR1=MC1=" + FormattedOutput.encodeWithCommas(dOutputs[1][1], 2) + "       MR2=MC2=" + FormattedOutput.encodeWithCommas(dOutputs[1][1], 2));
					}
					else if (controller.isbCournotNFirm()) {
						labelSolutionType.setText("Cournot Solution");
						labelSolutionConditions.setText("MRi=MCi=" + FormattedOutput.encodeWithCommas(dOutputs[1][1], 2));
					}
					bSolution = true;
				}	
			}
			else {
				// When the quantities differ, the Cournot search is still called, with -1.0 in
				// place of a solution quantity.
				searches[2].isSliderValueOptimal(-1.0);
			}
		}
		if (bReportSolutions[3]) {
			// stackelberg solution 
			if (searches[3].isSliderValueOptimal(dSolutions[3])) {
				labelSolutionType.setText("Stackelberg Solution");
				labelSolutionConditions.setText("MRL=MCL=" + FormattedOutput.encodeWithCommas(dOutputs[1][1], 2) + "       MRF=MCF=" + FormattedOutput.encodeWithCommas(dOutputs[1][1], 2));
				bSolution = true;
			}	
		}
		labelSolutionType.setVisible(bSolution);
		labelSolutionConditions.setVisible(bSolution);
	}
		
	/**
	 * Rebuilds all three graphs. The market x-axis maximum is range[2]/scale, each firm's is
	 * range[2]/(count*scale) rounded, and an n-firm Stackelberg leader gets half the market range.
	 * With 12000, scale 1000 and 3 firms, these are 12, 4 and 6.
	 */
	private void drawGraphs() {
		int iAxisDataRange[] = ConvertString.toInteger(strAxisDataRange, " ");
		String strAxisDataRangeAdj = iAxisDataRange[0] + " " + iAxisDataRange[1] + " " + iAxisDataRange[2] / iQuantityAxisScale + " " + iAxisDataRange[3];
		graphJoint = new JGraph(labelGraphJoint, strAxisDataRangeAdj, "Quantity_(1,000's) Price");
		graphJoint.drawAxes();
		double dXAxisMax = iAxisDataRange[2] / (controller.getdNbrOfFirms() * iQuantityAxisScale);
		int iXAxisMax = (int) Math.round(dXAxisMax);
		String strAxisDataRangeFirmsAdj = iAxisDataRange[0] + " " + iAxisDataRange[1] + " " + iXAxisMax + " " + iAxisDataRange[3];
		if (controller.isbStackelbergNFirm()) {
			String strLeaderNFirm = iAxisDataRange[0] + " " + iAxisDataRange[1] + " " + iAxisDataRange[2] / (2 * iQuantityAxisScale) + " " + iAxisDataRange[3];
			graphFirm1 = new JGraph(labelGraphFirm1, strLeaderNFirm, "Quantity_(1,000's) Price");
		}
		else {
			graphFirm1 = new JGraph(labelGraphFirm1, strAxisDataRangeFirmsAdj, "Quantity_(1,000's) Price");
		}
		graphFirm1.drawAxes();
		graphFirm2 = new JGraph(labelGraphFirm2, strAxisDataRangeFirmsAdj, "Quantity_(1,000's) Price");
		graphFirm2.drawAxes();
		drawGraph(graphJoint, 0, controller.getdPrice());
		drawGraph(graphFirm1, 1, controller.getdPrice());
		drawGraph(graphFirm2, 2, controller.getdPrice());
	}
	
	/**
	 * Plots one row's equilibrium line, demand, MR and MC lines and the price, MR and MC points,
	 * all at the row's quantity divided by iQuantityAxisScale.
	 */
	private void drawGraph(JGraph graph, int iFirmType, double dPrice) {
		double dQuantityAxisScaleFactor = 1.0 / iQuantityAxisScale;
		double[][] dDemandCurveSpecs = controller.getdDemandCurveSpecs();
		
		// Surplus areas are filled only on the market graph and only when the problem asks for
		// them, before the lines, so the lines draw over them.
		if (iFirmType == 0 && bGraphSurpluses) 
			drawSurpluses(graph, dDemandCurveSpecs[iFirmType][0], dPrice, dQuantityAxisScaleFactor);
				
		// draw market equilibrium
		graph.drawLine(dOutputs[iFirmType][0] * dQuantityAxisScaleFactor, 0, dOutputs[iFirmType][0] * dQuantityAxisScaleFactor, graph.dYAxisMaximum, colorEqu);
		// draw demand function
		graph.drawLine(0, dDemandCurveSpecs[iFirmType][0], dDemandCurveSpecs[iFirmType][1] / dQuantityAxisScaleFactor, 
				2, labelP.getForeground());
		// draw marginal revenue function
		graph.drawLine(0, dDemandCurveSpecs[iFirmType][0], 2 * dDemandCurveSpecs[iFirmType][1] / dQuantityAxisScaleFactor, 
				2, labelOutputs[iFirmType][1].getForeground());
		// draw marginal cost function
		graph.drawLine(0, controller.getdCostLinear(), 0, 2, colorMC);
		// draw P marginal revenue, marginal cost
		graph.drawPoint(dOutputs[iFirmType][0] * dQuantityAxisScaleFactor, dPrice, 10, labelP.getForeground());
		// Point colours come from labelP and the row's MR label, so recolouring those labels also
		// recolours the graph.
		graph.drawPoint(dOutputs[iFirmType][0] * dQuantityAxisScaleFactor, dOutputs[iFirmType][1], 10, labelOutputs[iFirmType][1].getForeground());
		graph.drawPoint(dOutputs[iFirmType][0] * dQuantityAxisScaleFactor, dOutputs[iFirmType][2], 10, colorMC);
		graph.setPointColor(colorBlack);
	}
	
	/**
	 * Fills consumer surplus as the triangle between price and the demand intercept, producer
	 * surplus as the rectangle between unit cost and price up to market quantity, and the
	 * deadweight-loss triangle out to the competitive point.
	 */
	private void drawSurpluses(JGraph graph, double dDemandInterceptP, double dPrice, double dQuantityScaleFactor) {
		// draw consumer surplus
		double[] dXConsSurs = { 0, 0, dOutputs[0][0] * dQuantityScaleFactor };
		double[] dYConsSurs = { dPrice, dDemandInterceptP, dPrice };
		graph.fillPolygon(dXConsSurs, dYConsSurs, colorConsSur);
		// draw producer surplus
		double[] dXProdSurs = { 0, 0, dOutputs[0][0] * dQuantityScaleFactor, dOutputs[0][0] * dQuantityScaleFactor };
		double[] dYProdSurs = { controller.getdCostLinear(), dPrice, dPrice, controller.getdCostLinear() };
		graph.fillPolygon(dXProdSurs, dYProdSurs, colorProdSur);
		// draw DWL 
		double dCompetitivePrice = controller.getdCompetitivePrice();
		// Competitive quantity comes from the demand function; constant 10000, coefficient -100
		// and competitive price 20 give 8000, plotted at 8 with scale 1000.
		double dCompetitiveQuantity = sliderDemandFunctionConstant.getSliderDouble() + sliderDemandFunctionPriceCoef.getSliderDouble() * dCompetitivePrice;
		double[] dXDWLs = { dOutputs[0][0] * dQuantityScaleFactor, dOutputs[0][0] * dQuantityScaleFactor, dCompetitiveQuantity * dQuantityScaleFactor };
		double[] dYDWLs = { controller.getdCostLinear(), dPrice, dCompetitivePrice };
		graph.fillPolygon(dXDWLs, dYDWLs, colorBlack);
	}


}





}
