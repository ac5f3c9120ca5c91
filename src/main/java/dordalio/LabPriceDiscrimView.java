/*
 * Builds and drives a Swing window for a monopoly price-discrimination lab. Sliders for two buyer
 * types' linear demand, three cost terms, per-type quantities and a second-degree marginal price
 * push their values into the controller, which recalculates on each change. The inner ViewSpecs
 * reads a spec file, initializes the slider ranges once, and for each problem sets the pricing
 * mode (none, first, second or third degree) and which sliders, labels, fill boxes and graphs
 * appear. The inner ViewResults writes the controller's numbers into labels and redraws both
 * graphs with curves, shaded areas and optimum markers. The flag bProbSpecsRead blocks any
 * recalculation while a problem is being set up.
 */
package dordalio;

import fweconlab.EconLabAndProbSpecsTuple;
import fweconlab.EconLabButtonGroup;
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
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;

/**
 * Frame whose controls are package-visible fields, so the inner ViewSpecs and ViewResults classes
 * can reconfigure and read them. Every component is placed at fixed pixel bounds on a null layout.
 */
class LabPriceDiscrimView extends JFrame {

	private static final long serialVersionUID = 1L;
	/**
	 * Source of every calculated value. Slider listeners and processProbSpecs call its setters,
	 * and ViewResults reads its getters only after calculateAll has run.
	 */
	LabPriceDiscrimController controller;
	/**
	 * Problem table and current problem index. It is created near the end of the constructor
	 * because building it at once initializes and reconfigures the sliders and labels created
	 * above it.
	 */
	ViewSpecs vSpecs;
	/**
	 * Reporting and drawing helper. It must exist before the first repaint that finds
	 * bProbSpecsRead true, because that repaint calls it.
	 */
	ViewResults vResults;
	
    String strAxisDataRange;
	String strAxisNames; 

	JLabel labelProblemTitle = new JLabel("Problem Title");
	JScrollPane scrollPaneProblems;
	JEconLabDialogue econLabDialogue;
	/**
	 * False while a problem's specs are being applied. repaint() skips all calculation and drawing
	 * until this is true, so slider events fired in the middle of setup are ignored.
	 */
	boolean bProbSpecsRead = false;
	
	JEconLabSlider sliderTypeADemConst;
	JEconLabSlider sliderTypeADemPriceCoef;
	JEconLabSlider sliderTypeAQuantity;
	
	JEconLabSlider sliderTypeBDemConst;
	JEconLabSlider sliderTypeBDemPriceCoef;
	JEconLabSlider sliderTypeBQuantity;
	
	JEconLabSlider sliderFixedCosts;
	JEconLabSlider sliderLinearCosts;
	JEconLabSlider sliderQuadCosts;

	/**
	 * Price slider for second-degree pricing. It is shown only in second-degree problems, and its
	 * value is compared with MC and with the controller's optimal price to detect the two tariff
	 * optima.
	 */
	JEconLabSlider sliderMarginalPrice;

	JLabel labelGraphTypeA;
	JLabel labelGraphTypeB;
	JGraph graphTypeA;
	JGraph graphTypeB;
    /**
     * Axis range and axis name strings for each graph, copied from columns 10 to 13 of the current
     * problem row and passed to each newly built JGraph.
     */
    String strAxisDataRangeTypeA;
    String strAxisDataRangeTypeB;
	String strAxisNamesTypeA; 
	String strAxisNamesTypeB; 
	
	JLabel labelTypeAPrice;
	JLabel labelTypeAQuantity;
	JLabel labelTypeATotalRevenue;
	JLabel labelTypeATotalCost;
	JLabel labelTypeAProfit;
	JLabel labelTypeAMarginalRevenue;
	JLabel labelTypeAFixedFee;
	JLabel labelTypeAPTimesQ;
	JLabel labelTypeAConsSur;
	JLabel labelTypeADWL;

	JLabel labelTypeBPrice;
	JLabel labelTypeBQuantity;
	JLabel labelTypeBTotalRevenue;
	JLabel labelTypeBTotalCost;
	JLabel labelTypeBProfit;
	JLabel labelTypeBMarginalRevenue;
	JLabel labelTypeBFixedFee;
	JLabel labelTypeBPTimesQ;
	JLabel labelTypeBConsSur;
	JLabel labelTypeBDWL;

	JLabel labelMarginalCost;
	JLabel labelSumQuantity;
	JLabel labelSumTotalRevenue;
	JLabel labelSumTotalCost;
	JLabel labelSumProfit;
	JLabel labelSumConsSur;
	JLabel labelSumProdSur;
	JLabel labelSumTotalSur;
	JLabel labelSumDWL;

	JLabel labelProfitMaxMessage;
	JLabel labelEfficiencyMessage;

	JCheckBox checkBoxRevenue;
	JCheckBox checkBoxCost;
	JCheckBox checkBoxProfit;
	JCheckBox checkBoxConsSur;
	JCheckBox checkBoxProdSur;
	JCheckBox checkBoxTotalSur;
	JCheckBox checkBoxDWL;
	JCheckBox checkBoxTypeA;
	JCheckBox checkBoxTypeB;
	JCheckBox checkBoxTypeSum;
	/**
	 * Wraps the ButtonGroup of fill-area boxes. Box clicks are routed through it, and
	 * processProbSpecs clears its selection for each new problem.
	 */
	EconLabButtonGroup econLabButtonGroup;
	
	/**
	 * Search helpers tied to the two quantity sliders and the price slider. ViewResults asks them
	 * whether a slider sits at a computed optimum.
	 */
	JEconLabSearch searchTypeA;
	JEconLabSearch searchTypeB;
	JEconLabSearch searchPrice;
	
	/**
	 * True when the problem only illustrates demand curves. In no-discrimination mode it hides the
	 * quantity slider, the MC label and the current point, and it exposes the three curve boxes
	 * instead.
	 */
	boolean bIllustrateDemandCurves;

	/**
	 * Fixed colors by role: type A uses red shades, type B blue, summed demand black, and lab
	 * colors mark MC, price, optimum markers and each shaded area. Losses are shaded black.
	 */
	Color colorWhite = ColorAux.white;
	Color colorBlack = ColorAux.black;
	
	Color colorSumDemand = ColorAux.black;
	Color colorTypeADemand = ColorAux.red;
	Color colorTypeAMR = ColorAux.darkRed;
	Color colorTypeBDemand = ColorAux.blue;
	Color colorTypeBMR = ColorAux.darkBlue;
	Color colorMC = DordaLioColorAux.colorMC;
	Color colorPrice = DordaLioColorAux.colorPrice;
	Color colorOptimal = DordaLioColorAux.colorEfficient;
	Color colorRevenue = DordaLioColorAux.colorTR;
	Color colorCost = DordaLioColorAux.colorTC;
	Color colorProfit = DordaLioColorAux.colorProfit;
	Color colorLoss = ColorAux.black;
	Color colorConsSur = DordaLioColorAux.colorSurCons;
	Color colorDWL = DordaLioColorAux.colorSurNegative;
	Color colorTotalSur = DordaLioColorAux.colorSurTotal;
		
	//============ Constructor ================
    public LabPriceDiscrimView(LabPriceDiscrimController controller, String strLabTitle, String strSpecFilePath, String strSpecsString) {
    	super();
		this.controller = controller;

    	// The window is disposed on close rather than exiting the application. The fixed 752×571
    	// size set here is adjusted again by the resize-and-center call at the end of the
    	// constructor.
    	setTitle(strLabTitle);
    	setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
    	setBounds(0,0,752,571);
    	JPanel contentPane = new JPanel();
    	contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
    	// With a null layout every component below is placed with setBounds in pixels, so moving
    	// one means editing its numbers directly.
    	contentPane.setLayout(null);
    	setContentPane(contentPane);

    	labelGraphTypeA = new JLabel("labelGraphTypeA");		// purpose is to anchor drawing border
    	labelGraphTypeA.setHorizontalAlignment(SwingConstants.CENTER);
    	labelGraphTypeA.setBackground(colorWhite);
    	// Graph A area is 250×215 at (180,115). reportAndGraphResults widens it to 500 in
    	// no-discrimination mode and sets it back to graph B's width otherwise.
    	labelGraphTypeA.setBounds(180, 115, 250, 215);
    	labelGraphTypeA.setOpaque(true);
    	contentPane.add(labelGraphTypeA);
    	
    	labelGraphTypeB = new JLabel("labelGraphTypeB");
    	labelGraphTypeB.setOpaque(true);
    	labelGraphTypeB.setHorizontalAlignment(SwingConstants.CENTER);
    	labelGraphTypeB.setBackground(colorWhite);
    	// Graph B sits at x=465, to the right of the vertical price slider placed at x=440 between
    	// the two graphs.
    	labelGraphTypeB.setBounds(465, 115, 250, 215);
    	contentPane.add(labelGraphTypeB);
		
    	labelProblemTitle = new JLabel("Problem Title");
    	labelProblemTitle.setFont(new Font("Lucida Grande", Font.BOLD, 13));
		labelProblemTitle.setHorizontalAlignment(SwingConstants.CENTER);
		labelProblemTitle.setBounds(0, 1, 670, 16);
		contentPane.add(labelProblemTitle);
		
		// This local pane hides the field of the same name; it becomes the viewport for the
		// problem dialogue text.
		JScrollPane scrollPaneProblems = new JScrollPane();
    	scrollPaneProblems.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
    	scrollPaneProblems.setBounds(6, 115, 166, 301);
    	contentPane.add(scrollPaneProblems);
    	econLabDialogue = new JEconLabDialogue(scrollPaneProblems);

		JButton buttonPrevious = new JButton("Previous");
		buttonPrevious.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// At the first problem the index stays at zero and that problem is reprocessed,
				// which resets its quantity sliders and its fill selection.
				vSpecs.iProblem = Math.max(vSpecs.iProblem - 1, 0);
				vSpecs.processProbSpecs();
				repaint();
			}
		});
		buttonPrevious.setBounds(0, 415, 89, 29);
		contentPane.add(buttonPrevious);

		JButton buttonNext = new JButton("Next");
		buttonNext.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Example with 5 problems: from index 4, Next gives 5, which fails the bound,
				// shows the completion text and pins the index at 5. A further Next pins it at 5
				// again, and Previous then returns to index 4. The repaint after completion still
				// recalculates the last problem, because the flag stays true.
				vSpecs.iProblem += 1;
				if (vSpecs.iProblem < vSpecs.strProbSpecs.length) vSpecs.processProbSpecs();
				else {
                	econLabDialogue.setDialogueText("Lab completed.");
					vSpecs.iProblem = vSpecs.strProbSpecs.length;
				}
				repaint();
			}
		});
		buttonNext.setBounds(83, 415, 89, 29);
		contentPane.add(buttonNext);

		JLabel labelDemandFunctionsHeader = new JLabel("Demand Functions of Buyers");
		labelDemandFunctionsHeader.setFont(new Font("Lucida Grande", Font.BOLD, 13));
		labelDemandFunctionsHeader.setHorizontalAlignment(SwingConstants.CENTER);
		labelDemandFunctionsHeader.setBounds(222, 20, 445, 16);
		contentPane.add(labelDemandFunctionsHeader);

		JLabel labelTypeAHeader = new JLabel("Type A");
		labelTypeAHeader.setForeground(colorTypeADemand);
		labelTypeAHeader.setBounds(273, 45, 43, 16);
		contentPane.add(labelTypeAHeader);
		JLabel labelTypeADemConst = new JLabel("Constant=xxx");
		labelTypeADemConst.setHorizontalAlignment(SwingConstants.RIGHT);
		labelTypeADemConst.setForeground(colorTypeADemand);
		labelTypeADemConst.setBounds(200, 67, 130, 16);
		contentPane.add(labelTypeADemConst);
		JScrollBar scrollBarTypeADemConst = new JScrollBar();
		// Each slider pairs a scroll bar with its label and a text prefix. Its listener sends the
		// slider's value to the controller, then repaint(slider) refreshes the label and
		// recalculates everything. Every slider below repeats this pattern.
		sliderTypeADemConst = new JEconLabSlider(scrollBarTypeADemConst, labelTypeADemConst, "Constant=");
		scrollBarTypeADemConst.addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent e) {
				controller.setdTypeADemConst(sliderTypeADemConst.getSliderDouble());
				repaint(sliderTypeADemConst);
			}
		});
		scrollBarTypeADemConst.setOrientation(JScrollBar.HORIZONTAL);
		scrollBarTypeADemConst.setBounds(335, 67, 75, 16);
		contentPane.add(scrollBarTypeADemConst);
		JLabel labelTypeAPriceCoef = new JLabel("Price Coef=xxx");
		labelTypeAPriceCoef.setHorizontalAlignment(SwingConstants.RIGHT);
		labelTypeAPriceCoef.setForeground(colorTypeADemand);
		labelTypeAPriceCoef.setBounds(200, 87, 130, 16);
		contentPane.add(labelTypeAPriceCoef);
		JScrollBar scrollBarTypeAPriceCoef = new JScrollBar();
		sliderTypeADemPriceCoef = new JEconLabSlider(scrollBarTypeAPriceCoef, labelTypeAPriceCoef, "Price Coef=");
		scrollBarTypeAPriceCoef.addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent e) {
				controller.setdTypeADemPriceCoef(sliderTypeADemPriceCoef.getSliderDouble());
				repaint(sliderTypeADemPriceCoef);
			}
		});
		scrollBarTypeAPriceCoef.setOrientation(JScrollBar.HORIZONTAL);
		scrollBarTypeAPriceCoef.setBounds(335, 87, 75, 16);
		contentPane.add(scrollBarTypeAPriceCoef);
		
		JLabel labelTypeBHeader = new JLabel("Type B");
		labelTypeBHeader.setForeground(colorTypeBDemand);
		labelTypeBHeader.setBounds(545, 45, 43, 16);
		contentPane.add(labelTypeBHeader);
		JLabel labelTypeBDemConst = new JLabel("Constant=xxx");
		labelTypeBDemConst.setHorizontalAlignment(SwingConstants.RIGHT);
		labelTypeBDemConst.setForeground(colorTypeBDemand);
		labelTypeBDemConst.setBounds(475, 67, 130, 16);
		contentPane.add(labelTypeBDemConst);
		JScrollBar scrollBarTypeBDemConst = new JScrollBar();
		sliderTypeBDemConst = new JEconLabSlider(scrollBarTypeBDemConst, labelTypeBDemConst, "Constant=");
		scrollBarTypeBDemConst.addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent e) {
				controller.setdTypeBDemConst(sliderTypeBDemConst.getSliderDouble());
				repaint(sliderTypeBDemConst);
			}
		});
		scrollBarTypeBDemConst.setOrientation(JScrollBar.HORIZONTAL);
		scrollBarTypeBDemConst.setBounds(610, 67, 75, 16);
		contentPane.add(scrollBarTypeBDemConst);
		JLabel labelTypeBPriceCoef = new JLabel("Price Coef=xxx");
		labelTypeBPriceCoef.setHorizontalAlignment(SwingConstants.RIGHT);
		labelTypeBPriceCoef.setForeground(colorTypeBDemand);
		labelTypeBPriceCoef.setBounds(475, 87, 130, 16);
		contentPane.add(labelTypeBPriceCoef);
		JScrollBar scrollBarTypeBPriceCoef = new JScrollBar();
		sliderTypeBDemPriceCoef = new JEconLabSlider(scrollBarTypeBPriceCoef, labelTypeBPriceCoef, "Price Coef=");
		scrollBarTypeBPriceCoef.addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent e) {
				controller.setdTypeBDemPriceCoef(sliderTypeBDemPriceCoef.getSliderDouble());
				repaint(sliderTypeBDemPriceCoef);
			}
		});
		scrollBarTypeBPriceCoef.setOrientation(JScrollBar.HORIZONTAL);
		scrollBarTypeBPriceCoef.setBounds(610, 87, 75, 16);
		contentPane.add(scrollBarTypeBPriceCoef);
	
		// Only the fixed and quadratic cost controls sit at the bottom of the window; the linear
		// cost control is placed under this header at y=49.
		JLabel labelCostsHeader = new JLabel("Costs of Monopoly");
		labelCostsHeader.setFont(new Font("Lucida Grande", Font.BOLD, 13));
		labelCostsHeader.setHorizontalAlignment(SwingConstants.LEFT);
		labelCostsHeader.setBounds(6, 27, 204, 16);
		contentPane.add(labelCostsHeader);
		JLabel labelFixedCosts = new JLabel("Fixed=xxx");
		labelFixedCosts.setHorizontalAlignment(SwingConstants.RIGHT);
		labelFixedCosts.setBounds(200, 501, 120, 16);
		contentPane.add(labelFixedCosts);
		JScrollBar scrollBarFixedCosts = new JScrollBar();
		sliderFixedCosts = new JEconLabSlider(scrollBarFixedCosts, labelFixedCosts, "Fixed=");
		scrollBarFixedCosts.addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent e) {
				controller.setdFixedCosts(sliderFixedCosts.getSliderDouble());
				repaint(sliderFixedCosts);
			}
		});
		scrollBarFixedCosts.setOrientation(JScrollBar.HORIZONTAL);
		scrollBarFixedCosts.setBounds(325, 501, 75, 16);
		contentPane.add(scrollBarFixedCosts);
		JLabel labelLinearCosts = new JLabel("Linear=xxx");			// drawn as the MC / ATC line on the graphs
		labelLinearCosts.setHorizontalAlignment(SwingConstants.RIGHT);
		labelLinearCosts.setBounds(5, 49, 80, 16);
		contentPane.add(labelLinearCosts);
		JScrollBar scrollBarLinearCosts = new JScrollBar();
		sliderLinearCosts = new JEconLabSlider(scrollBarLinearCosts, labelLinearCosts, "Linear=");
		scrollBarLinearCosts.addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent e) {
				controller.setdLinearCosts(sliderLinearCosts.getSliderDouble());
				repaint(sliderLinearCosts);
			}
		});
		scrollBarLinearCosts.setOrientation(JScrollBar.HORIZONTAL);
		scrollBarLinearCosts.setBounds(90, 49, 75, 16);
		contentPane.add(scrollBarLinearCosts);
		JLabel labelQuadCosts = new JLabel("Quad=xxx");
		labelQuadCosts.setHorizontalAlignment(SwingConstants.RIGHT);
		labelQuadCosts.setBounds(200, 521, 117, 16);
		contentPane.add(labelQuadCosts);
		JScrollBar scrollBarQuadCosts = new JScrollBar();
		sliderQuadCosts = new JEconLabSlider(scrollBarQuadCosts, labelQuadCosts, "Quad=");
		scrollBarQuadCosts.addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent e) {
				controller.setdQuadCosts(sliderQuadCosts.getSliderDouble());
				repaint(sliderQuadCosts);
			}
		});
		scrollBarQuadCosts.setOrientation(JScrollBar.HORIZONTAL);
		scrollBarQuadCosts.setBounds(325, 527, 76, 16);
		contentPane.add(scrollBarQuadCosts);

		// Type A quantity slider. In no-discrimination mode processProbSpecs stretches its bar
		// across both panels and doubles its maximum, because type B's quantity is then held at
		// zero and this slider carries the whole market quantity.
		labelTypeAQuantity = new JLabel("QA=xxx");
		labelTypeAQuantity.setHorizontalAlignment(SwingConstants.RIGHT);
		labelTypeAQuantity.setForeground(colorTypeADemand);
		labelTypeAQuantity.setBounds(180, 342, 65, 16);
		contentPane.add(labelTypeAQuantity);
		JScrollBar scrollBarTypeAQuantity = new JScrollBar();
		sliderTypeAQuantity = new JEconLabSlider(scrollBarTypeAQuantity, labelTypeAQuantity, "QA=");
		scrollBarTypeAQuantity.addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent e) {
				controller.setdTypeAQuantity(sliderTypeAQuantity.getSliderDouble());
				repaint(sliderTypeAQuantity);
			}
		});
		scrollBarTypeAQuantity.setOrientation(JScrollBar.HORIZONTAL);
		scrollBarTypeAQuantity.setBounds(255, 342, 175, 16);
		contentPane.add(scrollBarTypeAQuantity);

		labelTypeBQuantity = new JLabel("QB=xxx");
		labelTypeBQuantity.setHorizontalAlignment(SwingConstants.LEFT);
		labelTypeBQuantity.setForeground(colorTypeBDemand);
		labelTypeBQuantity.setBounds(650, 342, 65, 16);
		contentPane.add(labelTypeBQuantity);
		JScrollBar scrollBarTypeBQuantity = new JScrollBar();
		sliderTypeBQuantity = new JEconLabSlider(scrollBarTypeBQuantity, labelTypeBQuantity, "QB=");
		scrollBarTypeBQuantity.addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent e) {
				controller.setdTypeBQuantity(sliderTypeBQuantity.getSliderDouble());
				repaint(sliderTypeBQuantity);
			}
		});
		scrollBarTypeBQuantity.setOrientation(JScrollBar.HORIZONTAL);
		scrollBarTypeBQuantity.setBounds(465, 342, 175, 16);
		contentPane.add(scrollBarTypeBQuantity);

		// The label sits below the gap between the graphs. Its scroll bar keeps JScrollBar's
		// default vertical orientation and stands between the graphs at x=440, covering most of
		// the graph height.
		JLabel labelMarginalPrice = new JLabel("2nd Deg P=xxx");
		labelMarginalPrice.setHorizontalAlignment(SwingConstants.CENTER);
		labelMarginalPrice.setForeground(colorPrice);
		labelMarginalPrice.setBounds(381, 340, 132, 16);
		contentPane.add(labelMarginalPrice);
		JScrollBar scrollBarMarginalPrice = new JScrollBar();
		sliderMarginalPrice = new JEconLabSlider(scrollBarMarginalPrice, labelMarginalPrice, "P=");
		scrollBarMarginalPrice.addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent e) {
				controller.setdMarginalPrice(sliderMarginalPrice.getSliderDouble());
				repaint(sliderMarginalPrice);
			}
		});
		scrollBarMarginalPrice.setBounds(440, 134, 15, 193);
    	contentPane.add(scrollBarMarginalPrice);

		// Per-type result labels. Their visibility comes from problem columns 6 and 7 and their
		// text from reportResults, which in no-discrimination mode reuses the type A price and MR
		// labels to show market MR and MC.
		labelTypeAPrice = new JLabel("PA=xxx");
		labelTypeAPrice.setForeground(colorTypeADemand);
		labelTypeAPrice.setHorizontalAlignment(SwingConstants.RIGHT);
		labelTypeAPrice.setBounds(175, 360, 95, 16);
		contentPane.add(labelTypeAPrice);
		labelTypeATotalRevenue = new JLabel("TRA=xxx");
		labelTypeATotalRevenue.setHorizontalAlignment(SwingConstants.RIGHT);
		labelTypeATotalRevenue.setForeground(colorTypeADemand);
		labelTypeATotalRevenue.setBounds(277, 400, 91, 16);
		contentPane.add(labelTypeATotalRevenue);
		labelTypeATotalCost = new JLabel("TCA=xxx");
		labelTypeATotalCost.setHorizontalAlignment(SwingConstants.RIGHT);
		labelTypeATotalCost.setForeground(colorTypeADemand);
		labelTypeATotalCost.setBounds(277, 420, 91, 16);
		contentPane.add(labelTypeATotalCost);
		labelTypeAProfit = new JLabel("ProfitA=xxx");
		labelTypeAProfit.setHorizontalAlignment(SwingConstants.RIGHT);
		labelTypeAProfit.setForeground(colorTypeADemand);
		labelTypeAProfit.setBounds(248, 440, 120, 16);
		contentPane.add(labelTypeAProfit);
		labelTypeAMarginalRevenue = new JLabel("MRA=xxx");
		labelTypeAMarginalRevenue.setHorizontalAlignment(SwingConstants.RIGHT);
		labelTypeAMarginalRevenue.setForeground(colorTypeADemand);
		labelTypeAMarginalRevenue.setBounds(288, 360, 98, 16);
		contentPane.add(labelTypeAMarginalRevenue);
		labelTypeAFixedFee = new JLabel("Fee=xxx");
		labelTypeAFixedFee.setHorizontalAlignment(SwingConstants.RIGHT);
		labelTypeAFixedFee.setForeground(colorTypeADemand);
		labelTypeAFixedFee.setBounds(175, 380, 95, 16);
		contentPane.add(labelTypeAFixedFee);
		labelTypeAPTimesQ = new JLabel("PAxQA=xxx");
		labelTypeAPTimesQ.setHorizontalAlignment(SwingConstants.RIGHT);
		labelTypeAPTimesQ.setForeground(colorTypeADemand);
		labelTypeAPTimesQ.setBounds(277, 380, 89, 16);
		contentPane.add(labelTypeAPTimesQ);
		labelTypeAConsSur = new JLabel("CSA=xxx");
		labelTypeAConsSur.setHorizontalAlignment(SwingConstants.RIGHT);
		labelTypeAConsSur.setForeground(colorTypeADemand);
		labelTypeAConsSur.setBounds(180, 400, 95, 16);
		contentPane.add(labelTypeAConsSur);
		labelTypeADWL = new JLabel("DWLA=xxx");
		labelTypeADWL.setHorizontalAlignment(SwingConstants.RIGHT);
		labelTypeADWL.setForeground(colorTypeADemand);
		labelTypeADWL.setBounds(175, 420, 95, 16);
		contentPane.add(labelTypeADWL);

		labelTypeBPrice = new JLabel("PB=xxx");
		labelTypeBPrice.setHorizontalAlignment(SwingConstants.LEFT);
		labelTypeBPrice.setForeground(colorTypeBDemand);
		labelTypeBPrice.setBounds(619, 360, 80, 16);
		contentPane.add(labelTypeBPrice);
		labelTypeBTotalRevenue = new JLabel("TRB=xxx");
		labelTypeBTotalRevenue.setHorizontalAlignment(SwingConstants.RIGHT);
		labelTypeBTotalRevenue.setForeground(colorTypeBDemand);
		labelTypeBTotalRevenue.setBounds(544, 400, 91, 16);
		contentPane.add(labelTypeBTotalRevenue);
		labelTypeBTotalCost = new JLabel("TCB=xxx");
		labelTypeBTotalCost.setHorizontalAlignment(SwingConstants.RIGHT);
		labelTypeBTotalCost.setForeground(colorTypeBDemand);
		labelTypeBTotalCost.setBounds(544, 420, 91, 16);
		contentPane.add(labelTypeBTotalCost);
		labelTypeBProfit = new JLabel("ProfitB=xxx");
		labelTypeBProfit.setHorizontalAlignment(SwingConstants.RIGHT);
		labelTypeBProfit.setForeground(colorTypeBDemand);
		labelTypeBProfit.setBounds(515, 440, 120, 16);
		contentPane.add(labelTypeBProfit);
		labelTypeBMarginalRevenue = new JLabel("MRB=xxx");
		labelTypeBMarginalRevenue.setHorizontalAlignment(SwingConstants.LEFT);
		labelTypeBMarginalRevenue.setForeground(colorTypeBDemand);
		labelTypeBMarginalRevenue.setBounds(497, 360, 98, 16);
		contentPane.add(labelTypeBMarginalRevenue);
		labelTypeBFixedFee = new JLabel("Fee=xxx");
		labelTypeBFixedFee.setHorizontalAlignment(SwingConstants.RIGHT);
		labelTypeBFixedFee.setForeground(colorTypeBDemand);
		labelTypeBFixedFee.setBounds(645, 380, 95, 16);
		contentPane.add(labelTypeBFixedFee);
		labelTypeBPTimesQ = new JLabel("PBxQB=xxx");
		labelTypeBPTimesQ.setHorizontalAlignment(SwingConstants.RIGHT);
		labelTypeBPTimesQ.setForeground(colorTypeBDemand);
		labelTypeBPTimesQ.setBounds(546, 380, 89, 16);
		contentPane.add(labelTypeBPTimesQ);
		labelTypeBConsSur = new JLabel("CSB=xxx");
		labelTypeBConsSur.setHorizontalAlignment(SwingConstants.RIGHT);
		labelTypeBConsSur.setForeground(colorTypeBDemand);
		labelTypeBConsSur.setBounds(645, 400, 95, 16);
		contentPane.add(labelTypeBConsSur);
		labelTypeBDWL = new JLabel("DWLB=xxx");
		labelTypeBDWL.setHorizontalAlignment(SwingConstants.RIGHT);
		labelTypeBDWL.setForeground(colorTypeBDemand);
		labelTypeBDWL.setBounds(645, 420, 95, 16);
		contentPane.add(labelTypeBDWL);
	
		// Summary labels. In no-discrimination mode reportResults swaps their roles, so
		// labelMarginalCost shows QSum and labelSumQuantity shows the single market price.
		labelSumQuantity = new JLabel("Sum Q=xxx");
		labelSumQuantity.setHorizontalAlignment(SwingConstants.CENTER);
		labelSumQuantity.setForeground(colorSumDemand);
		labelSumQuantity.setBounds(398, 380, 98, 16);
		contentPane.add(labelSumQuantity);
		labelSumTotalRevenue = new JLabel("Sum TR=xxx");
		labelSumTotalRevenue.setHorizontalAlignment(SwingConstants.RIGHT);
		labelSumTotalRevenue.setForeground(colorSumDemand);
		labelSumTotalRevenue.setBounds(385, 400, 120, 16);
		contentPane.add(labelSumTotalRevenue);

		labelMarginalCost = new JLabel("MC=xxx");
		labelMarginalCost.setHorizontalAlignment(SwingConstants.CENTER);
		labelMarginalCost.setForeground(colorSumDemand);
		labelMarginalCost.setBounds(398, 360, 98, 16);
		contentPane.add(labelMarginalCost);
		labelSumTotalCost = new JLabel("Sum TC=xxx");
		labelSumTotalCost.setHorizontalAlignment(SwingConstants.RIGHT);
		labelSumTotalCost.setForeground(colorSumDemand);
		labelSumTotalCost.setBounds(385, 420, 120, 16);
		contentPane.add(labelSumTotalCost);
		labelSumProfit = new JLabel("Sum Prof=xxx");
		labelSumProfit.setHorizontalAlignment(SwingConstants.RIGHT);
		labelSumProfit.setForeground(colorSumDemand);
		labelSumProfit.setBounds(385, 440, 120, 16);
		contentPane.add(labelSumProfit);
		labelSumConsSur = new JLabel("Sum CS=xxx");
		labelSumConsSur.setHorizontalAlignment(SwingConstants.RIGHT);
		labelSumConsSur.setForeground(colorSumDemand);
		labelSumConsSur.setBounds(102, 447, 130, 16);
		contentPane.add(labelSumConsSur);
		labelSumProdSur = new JLabel("Sum PS=xxx");
		labelSumProdSur.setHorizontalAlignment(SwingConstants.RIGHT);
		labelSumProdSur.setForeground(colorBlack);
		labelSumProdSur.setBounds(102, 467, 130, 16);
		contentPane.add(labelSumProdSur);
		labelSumTotalSur = new JLabel("Sum TS=xxx");
		labelSumTotalSur.setHorizontalAlignment(SwingConstants.RIGHT);
		labelSumTotalSur.setForeground(colorBlack);
		labelSumTotalSur.setBounds(102, 487, 130, 16);
		contentPane.add(labelSumTotalSur);
		labelSumDWL = new JLabel("Sum DWL=xxx");
		labelSumDWL.setHorizontalAlignment(SwingConstants.CENTER);
		labelSumDWL.setForeground(colorSumDemand);
		labelSumDWL.setBounds(255, 487, 130, 16);
		contentPane.add(labelSumDWL);
		
		// A plain ButtonGroup makes the seven fill boxes mutually exclusive, so the else-if chains
		// in the drawing code never see two selected. It is wrapped in econLabButtonGroup only
		// after every listener is attached, which works because listeners run only on later
		// clicks.
		ButtonGroup buttonGroup = new ButtonGroup();
		checkBoxRevenue = new JCheckBox("Rev");
		checkBoxRevenue.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				econLabButtonGroup.updateButtonGroup(checkBoxRevenue);
				repaint();
			}
		});
		buttonGroup.add(checkBoxRevenue);
		checkBoxRevenue.setBounds(385, 458, 70, 20);
		contentPane.add(checkBoxRevenue);
		checkBoxCost = new JCheckBox("Cost");
		checkBoxCost.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				econLabButtonGroup.updateButtonGroup(checkBoxCost);
				repaint();
			}
		});
		buttonGroup.add(checkBoxCost);
		checkBoxCost.setBounds(455, 458, 70, 20);
		contentPane.add(checkBoxCost);
		checkBoxProfit = new JCheckBox("Profit");
		checkBoxProfit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				econLabButtonGroup.updateButtonGroup(checkBoxProfit);
				repaint();
			}
		});
		buttonGroup.add(checkBoxProfit);
		checkBoxProfit.setBounds(426, 478, 70, 20);
		contentPane.add(checkBoxProfit);
		checkBoxConsSur = new JCheckBox("Cons Sur");
		checkBoxConsSur.setToolTipText("Show consumer surplus");
		checkBoxConsSur.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				econLabButtonGroup.updateButtonGroup(checkBoxConsSur);
				repaint();
			}
		});
		buttonGroup.add(checkBoxConsSur);
		checkBoxConsSur.setBounds(10, 445, 91, 20);
		contentPane.add(checkBoxConsSur);
		checkBoxProdSur = new JCheckBox("Prod Sur");
		checkBoxProdSur.setToolTipText("Show producer surplus");
		checkBoxProdSur.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				econLabButtonGroup.updateButtonGroup(checkBoxProdSur);
				repaint();
			}
		});
		buttonGroup.add(checkBoxProdSur);
		checkBoxProdSur.setBounds(10, 465, 91, 20);
		contentPane.add(checkBoxProdSur);
		checkBoxTotalSur = new JCheckBox("Total Sur");
		checkBoxTotalSur.setToolTipText("Show total surplus");
		checkBoxTotalSur.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				econLabButtonGroup.updateButtonGroup(checkBoxTotalSur);
				repaint();
			}
		});
		buttonGroup.add(checkBoxTotalSur);
		checkBoxTotalSur.setBounds(10, 485, 91, 20);
		contentPane.add(checkBoxTotalSur);
		checkBoxDWL = new JCheckBox("DWL");
		checkBoxDWL.setToolTipText("Show dead weight loss");
		checkBoxDWL.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				econLabButtonGroup.updateButtonGroup(checkBoxDWL);
				repaint();
			}
		});
		buttonGroup.add(checkBoxDWL);
		checkBoxDWL.setBounds(288, 465, 65, 20);
		contentPane.add(checkBoxDWL);

		labelProfitMaxMessage = new JLabel("Message");		// profit-maximum message
		labelProfitMaxMessage.setFont(new Font("Lucida Grande", Font.BOLD, 13));
		labelProfitMaxMessage.setHorizontalAlignment(SwingConstants.CENTER);
		labelProfitMaxMessage.setBounds(535, 467, 205, 16);
		contentPane.add(labelProfitMaxMessage);
		labelEfficiencyMessage = new JLabel("Message");		// "Efficient."
		labelEfficiencyMessage.setHorizontalAlignment(SwingConstants.CENTER);
		labelEfficiencyMessage.setFont(new Font("Lucida Grande", Font.BOLD, 13));
		labelEfficiencyMessage.setBounds(535, 487, 205, 16);
		contentPane.add(labelEfficiencyMessage);


		
		// Unlabelled boxes next to the type headers, plus a Sum box. They only trigger a redraw,
		// and graphNoDiscrimLines reads them to choose which demand curves appear when curves are
		// being illustrated.
		checkBoxTypeA = new JCheckBox("");
		checkBoxTypeA.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				repaint();
			}
		});
		checkBoxTypeA.setBounds(320, 42, 30, 23);
		contentPane.add(checkBoxTypeA);
		checkBoxTypeB = new JCheckBox("");
		checkBoxTypeB.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				repaint();
			}
		});
		checkBoxTypeB.setBounds(510, 42, 30, 23);
		contentPane.add(checkBoxTypeB);
		checkBoxTypeSum = new JCheckBox("Sum");
		checkBoxTypeSum.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				repaint();
			}
		});
		checkBoxTypeSum.setBounds(410, 41, 75, 23);
		contentPane.add(checkBoxTypeSum);

		econLabButtonGroup = new EconLabButtonGroup(buttonGroup);

    	// Wrap the two quantity sliders and the price slider that ViewResults tests against the
    	// controller's optimal values.
    	searchTypeA = new JEconLabSearch(sliderTypeAQuantity);
		searchTypeB = new JEconLabSearch(sliderTypeBQuantity);
		searchPrice = new JEconLabSearch(sliderMarginalPrice);
    	
		// Order matters here. ViewSpecs reads the spec file, initializes every slider and applies
		// problem 0, so all sliders and labels must already exist. vResults is created next,
		// before the resize call can trigger any redraw.
		vSpecs = new ViewSpecs(strSpecFilePath, strSpecsString);
		vResults = new ViewResults();
		JWindowUtility.resizeAndCenterFrame(this);
	}
	
	//============ Methods ================
	public void repaint(JEconLabSlider slider) {
		slider.updateSliderValue();
		repaint();
	}
	
	/**
	 * Overrides the no-argument repaint without calling super. Every call, including those from
	 * buttons and boxes, recalculates through the controller and redraws both graphs, but only
	 * after a problem has been fully applied.
	 */
	public void repaint() {
		if (bProbSpecsRead) {
			// Calculation must come first, because ViewResults only reads the controller's
			// getters.
			controller.calculateAll();
			vResults.reportAndGraphResults();
		}
	}
	
	/**
	 * Holds the lab-wide specs (one string per slider), a table of problem rows, and the index of
	 * the problem in view. The Previous and Next handlers change iProblem and then call
	 * processProbSpecs.
	 */
	class ViewSpecs {
		String[] strLabSpecs;
		String[][] strProbSpecs;
		int iProblem = 0;

		ViewSpecs(String strSpecsFilePath, String strSpecsString) {
			EconLabAndProbSpecsTuple testTuple = EconLabAndProbSpecsTuple.EconLabAndProbSpecsUtility.readAndProcessFile(strSpecsFilePath, strSpecsString);
			this.strLabSpecs = testTuple.strLabSpecs;
			this.strProbSpecs = testTuple.strProbSpecs;
			// Slider ranges are set before the first problem is applied, and the first problem is
			// applied immediately, so the constructor leaves bProbSpecsRead true.
			processLabSpecs();
			processProbSpecs();
		}

		public void processLabSpecs() {
			// Fixed index order in the lab specs: 0 to 3 are the demand constants and coefficients
			// (type A, then type B), 4 and 5 the quantity sliders, 6 the marginal price, and 7 to
			// 9 the fixed, linear and quadratic costs. Reordering these lines requires the same
			// reordering in the spec file.
			sliderTypeADemConst.init(strLabSpecs[0]);
			sliderTypeADemPriceCoef.init(strLabSpecs[1]);
			sliderTypeBDemConst.init(strLabSpecs[2]);
			sliderTypeBDemPriceCoef.init(strLabSpecs[3]);
			sliderTypeAQuantity.init(strLabSpecs[4]);
			sliderTypeBQuantity.init(strLabSpecs[5]);
			sliderMarginalPrice.init(strLabSpecs[6]);
			sliderFixedCosts.init(strLabSpecs[7]);
			sliderLinearCosts.init(strLabSpecs[8]);
			sliderQuadCosts.init(strLabSpecs[9]);
		}

		public void processProbSpecs() {
			// Cleared first so that any repaint fired while sliders are reset below returns
			// immediately. It is set back to true as the very last step.
			bProbSpecsRead = false;
			// Problem row layout: 0 title, 1 pricing mode code, 2 to 4 slider visibility codes for
			// type A, type B and costs, 5 illustrate flag, 6 to 8 label flags for type A, type B
			// and sums, 9 graph flags, 10 to 13 axis ranges and names, 14 fill box flags, 15
			// dialogue text.
			labelProblemTitle.setText(strProbSpecs[iProblem][0]);
			
			// Demand functions etc
			controller.setbNone(strProbSpecs[iProblem][1].startsWith("N"));
			controller.setbFirstDegree(strProbSpecs[iProblem][1].startsWith("F"));
			controller.setbSecondDegreeOi(strProbSpecs[iProblem][1].startsWith("S") && strProbSpecs[iProblem][1].endsWith("Oi"));
			controller.setbSecondDegreeOpt(strProbSpecs[iProblem][1].startsWith("S") && strProbSpecs[iProblem][1].endsWith("Opt"));
			controller.setbThirdDegree(strProbSpecs[iProblem][1].startsWith("T"));
			// Derived from the two flags just set, so it must follow them.
			controller.setbFirstOrThirdDegree(controller.isbFirstDegree() || controller.isbThirdDegree());
			controller.setbSecondDegree(strProbSpecs[iProblem][1].startsWith("S"));
			String bSliderVisible = "N";
			// Only second-degree problems show the price slider, and it starts at the marginal
			// cost the controller currently holds. Every other mode hides it with the "N" code.
			if (controller.isbSecondDegree()) {
				bSliderVisible =  "B";
				sliderMarginalPrice.setSliderValue(controller.getdMarginalCost());
			}
			sliderMarginalPrice.setSliderVisible(bSliderVisible);
			// Each of these three columns holds three space-separated codes passed straight to
			// setSliderVisible. For each type they are demand constant, price coefficient and
			// quantity; for costs they are fixed, linear and quadratic.
			String[] strVisibles = ConvertString.toString(strProbSpecs[iProblem][2], " +");
			sliderTypeADemConst.setSliderVisible(strVisibles[0]);
			sliderTypeADemPriceCoef.setSliderVisible(strVisibles[1]);
			sliderTypeAQuantity.setSliderVisible(strVisibles[2]);
			strVisibles = ConvertString.toString(strProbSpecs[iProblem][3], " +");
			sliderTypeBDemConst.setSliderVisible(strVisibles[0]);
			sliderTypeBDemPriceCoef.setSliderVisible(strVisibles[1]);
			sliderTypeBQuantity.setSliderVisible(strVisibles[2]);
			strVisibles = ConvertString.toString(strProbSpecs[iProblem][4], " +");
			sliderFixedCosts.setSliderVisible(strVisibles[0]);
			sliderLinearCosts.setSliderVisible(strVisibles[1]);
			sliderQuadCosts.setSliderVisible(strVisibles[2]);

			// Demand curve illustration and result labels
			boolean[] bVisibles = ConvertString.toBoolean(strProbSpecs[iProblem][5], " +");
			// Only the first flag of column 5 is read.
			bIllustrateDemandCurves = bVisibles[0];

			bVisibles = ConvertString.toBoolean(strProbSpecs[iProblem][6], " +");
			// Column 6 flags for type A: [0] revenue, cost, profit and quantity labels, [1]
			// consumer surplus, [2] DWL, [3] fee and price-times-quantity. Price appears only in
			// first or third degree, MR only in third, and the fee pieces only in second degree.
			labelTypeATotalRevenue.setVisible(bVisibles[0]);
			labelTypeATotalCost.setVisible(bVisibles[0]);
			labelTypeAProfit.setVisible(bVisibles[0]);
			labelTypeAPrice.setVisible(bVisibles[0] && controller.isbFirstOrThirdDegree());
			labelTypeAMarginalRevenue.setVisible(bVisibles[0] && controller.isbThirdDegree());
			labelTypeAQuantity.setVisible(bVisibles[0]);
			labelTypeAConsSur.setVisible(bVisibles[1]);
			labelTypeADWL.setVisible(bVisibles[2]);
			labelTypeAFixedFee.setVisible(bVisibles[3] && controller.isbSecondDegree());
			labelTypeAPTimesQ.setVisible(bVisibles[3] && controller.isbSecondDegree());
			
			bVisibles = ConvertString.toBoolean(strProbSpecs[iProblem][7], " +");
			// Same flag layout for type B, taken from column 7.
			labelTypeBTotalRevenue.setVisible(bVisibles[0]);
			labelTypeBTotalCost.setVisible(bVisibles[0]);
			labelTypeBProfit.setVisible(bVisibles[0]);
			labelTypeBPrice.setVisible(bVisibles[0] && controller.isbFirstOrThirdDegree());
			labelTypeBMarginalRevenue.setVisible(bVisibles[0] && controller.isbThirdDegree());
			labelTypeBQuantity.setVisible(bVisibles[0]);
			labelTypeBConsSur.setVisible(bVisibles[1]);
			labelTypeBDWL.setVisible(bVisibles[2]);
			labelTypeBFixedFee.setVisible(bVisibles[3] && controller.isbSecondDegree());
			labelTypeBPTimesQ.setVisible(bVisibles[3] && controller.isbSecondDegree());
			
			bVisibles = ConvertString.toBoolean(strProbSpecs[iProblem][8], " +");
			// Column 8 flags for the sum labels: [0] revenue, cost, profit and quantity, then [1]
			// CS, [2] PS, [3] TS and [4] DWL.
			labelSumTotalRevenue.setVisible(bVisibles[0]);
			labelSumTotalCost.setVisible(bVisibles[0]);
			labelSumProfit.setVisible(bVisibles[0]);
			labelSumQuantity.setVisible(bVisibles[0]);
			labelSumConsSur.setVisible(bVisibles[1]);
			labelSumProdSur.setVisible(bVisibles[2]);
			labelSumTotalSur.setVisible(bVisibles[3]);
			labelSumDWL.setVisible(bVisibles[4]);
			
			bVisibles = ConvertString.toBoolean(strProbSpecs[iProblem][9], " +");
			// Column 9 decides which graph anchors are visible. The axis strings are only stored
			// here, because both graphs are rebuilt on every redraw.
			labelGraphTypeA.setVisible(bVisibles[0]);
			labelGraphTypeB.setVisible(bVisibles[1]);
			strAxisDataRangeTypeA = strProbSpecs[iProblem][10];
			strAxisNamesTypeA = strProbSpecs[iProblem][11];
			strAxisDataRangeTypeB = strProbSpecs[iProblem][12];
			strAxisNamesTypeB = strProbSpecs[iProblem][13];

			// Graph fill areas
			bVisibles = ConvertString.toBoolean(strProbSpecs[iProblem][14], " +");
			// Column 14: flag [0] shows the revenue, cost and profit boxes together, and flags [1]
			// to [4] show the CS, PS, TS and DWL boxes one by one.
			checkBoxRevenue.setVisible(bVisibles[0]);
			checkBoxCost.setVisible(bVisibles[0]);
			checkBoxProfit.setVisible(bVisibles[0]);
			checkBoxConsSur.setVisible(bVisibles[1]);
			checkBoxProdSur.setVisible(bVisibles[2]);
			checkBoxTotalSur.setVisible(bVisibles[3]);
			checkBoxDWL.setVisible(bVisibles[4]);
			
			econLabDialogue.setDialogueText(strProbSpecs[iProblem][15]);
			
			// Don't show individual components
			double dTypeBSliderMax = sliderTypeBQuantity.getSliderMaximum();
			// The type A slider maximum defaults to type B's, formatted with the decimals of the
			// type A constant slider. The bar width and label colors are reset here too, so
			// changes made by an earlier no-discrimination problem do not carry over.
			String strTypeBSliderMax = FormattedOutput.encode(dTypeBSliderMax, sliderTypeADemConst.getSliderDecimals());
			Rectangle rectTypeA = sliderTypeAQuantity.scrollBar.getBounds();
			Rectangle rectTypeB = sliderTypeBQuantity.scrollBar.getBounds();
			rectTypeA.width = rectTypeB.width;
			labelTypeAPrice.setForeground(colorTypeADemand);
			labelTypeAMarginalRevenue.setForeground(colorTypeADemand);
			if (controller.isbNone()) {
				strTypeBSliderMax = FormattedOutput.encode(2.0*dTypeBSliderMax, sliderTypeADemConst.getSliderDecimals());
				// Stretches A's bar from its own left edge to B's right edge. With the constructor
				// bounds this is 465+175−255 = 385 pixels. The maximum is doubled because A's
				// slider then holds the summed quantity.
				rectTypeA.width = rectTypeB.x + rectTypeB.width - rectTypeA.x;
				checkBoxTypeA.setVisible(bIllustrateDemandCurves);
				checkBoxTypeB.setVisible(bIllustrateDemandCurves);
				checkBoxTypeSum.setVisible(bIllustrateDemandCurves);
				// When illustrating, only the type A curve box starts checked. Without
				// illustration all three boxes are hidden and unchecked, so graphNoDiscrimLines
				// draws the summed demand with its MR and MC.
				checkBoxTypeA.setSelected(bIllustrateDemandCurves);
				checkBoxTypeB.setSelected(false);
				checkBoxTypeSum.setSelected(false);
				labelTypeAPrice.setVisible(!bIllustrateDemandCurves);		// Price and MR don't exist if illustrating demand curves; just total and box to see price
				labelTypeAPrice.setForeground(colorSumDemand);
				labelTypeAMarginalRevenue.setVisible(!bIllustrateDemandCurves);
				labelTypeAMarginalRevenue.setForeground(colorSumDemand);
				// The controller gets A's current slider value rather than its default.
				controller.setdTypeAQuantity(sliderTypeAQuantity.getSliderDouble());
				controller.setdTypeBQuantity(0.0);							// Type B is a place-holder, i.e., Q = 0, not seen
			} else {
				// Discriminating modes restart both quantities at their defaults, both in the
				// controller and on the sliders, and refresh the slider labels to match.
				controller.setdTypeAQuantity(sliderTypeAQuantity.getSliderDefault());
				controller.setdTypeBQuantity(sliderTypeBQuantity.getSliderDefault());
				sliderTypeBQuantity.setSliderValue(sliderTypeBQuantity.getSliderDefault());
				sliderTypeAQuantity.setSliderValue(sliderTypeAQuantity.getSliderDefault());
				sliderTypeAQuantity.updateSliderValue();
				sliderTypeBQuantity.updateSliderValue();
			}
			// Applied in both branches, after the branch has chosen the maximum and the bar width.
			sliderTypeAQuantity.setSliderMaximum(strTypeBSliderMax);
			sliderTypeAQuantity.scrollBar.setBounds(rectTypeA);
			// When illustrating, the A quantity slider is hidden whatever column 2 said.
			if (bIllustrateDemandCurves) sliderTypeAQuantity.setSliderVisible("N");
			labelMarginalCost.setVisible(!bIllustrateDemandCurves);			// Marginal Cost is off-screen if illustrating demand curves

			// Clearing the fill selection means each new problem starts with no shaded area.
			econLabButtonGroup.clearSelection();
			bProbSpecsRead = true;
		}
	}
	
	/**
	 * Turns the controller's latest results into label text and two freshly built graphs. Every
	 * method reads the controller after calculateAll has run in repaint().
	 */
	class ViewResults {
		
		public void reportAndGraphResults() {
			// Labels are written before drawing; the values below are read once and passed to the
			// drawing helpers.
			reportResults();
			
			double dTypeADemConst = controller.getdTypeADemConst();
			double dTypeADemPriceCoef = controller.getdTypeADemPriceCoef();
			double dTypeBDemConst = controller.getdTypeBDemConst();
			double dTypeBDemPriceCoef = controller.getdTypeBDemPriceCoef();
			double dLinearCosts = controller.getdLinearCosts();

			double dTypeAQuantity = controller.getdTypeAQuantity();
			double dTypeBQuantity = controller.getdTypeBQuantity();
			double dTypeAPrice = controller.getdTypeAPrice();
			double dTypeBPrice = controller.getdTypeBPrice();
			double dFixedFeeQuantity = controller.getdFixedFeeQuantity();
			double dFixedFeePriceIntercept = controller.getdFixedFeePriceIntercept();

			double dTypeAQuantityOptimal = controller.getdTypeAQuantityOptimal();
			double dTypeBQuantityOptimal = controller.getdTypeBQuantityOptimal();
			double dPriceOptimal = controller.getdPriceOptimal();

			Rectangle rectTypeAGraph = labelGraphTypeA.getBounds();
			Rectangle rectTypeBGraph = labelGraphTypeB.getBounds();
			// Graph A's anchor doubles to 500 pixels in no-discrimination mode, so the single
			// market graph spans both panels, and returns to graph B's 250 otherwise. The new
			// bounds must be set before the JGraph is built on the label.
			if (controller.isbNone()) rectTypeAGraph.width = 2*rectTypeBGraph.width;
			else rectTypeAGraph.width = rectTypeBGraph.width;
			labelGraphTypeA.setBounds(rectTypeAGraph);
			// New JGraph objects are built on every redraw from the current axis strings, so the
			// axes always match the problem in view.
			graphTypeA = new JGraph(labelGraphTypeA, strAxisDataRangeTypeA, strAxisNamesTypeA);
			graphTypeA.drawAxes();
			
			graphTypeB = new JGraph(labelGraphTypeB, strAxisDataRangeTypeB, strAxisNamesTypeB);
			graphTypeB.drawAxes();

			// Areas are filled before lines, so the curves stay visible on top of the shading.
			if (!controller.isbNone()) {
				graphAreas(graphTypeA, dTypeADemConst, dTypeADemPriceCoef, dTypeAQuantity, dTypeAPrice, dFixedFeeQuantity, dFixedFeePriceIntercept, dLinearCosts);
				graphAreas(graphTypeB, dTypeBDemConst, dTypeBDemPriceCoef, dTypeBQuantity, dTypeBPrice, dFixedFeeQuantity, dFixedFeePriceIntercept, dLinearCosts);
				graphDiscrimLines(graphTypeA, dTypeADemConst, dTypeADemPriceCoef, dTypeAQuantity, dTypeAPrice, colorTypeADemand, dLinearCosts);
				graphDiscrimLines(graphTypeB, dTypeBDemConst, dTypeBDemPriceCoef, dTypeBQuantity, dTypeBPrice, colorTypeBDemand, dLinearCosts);
			} else {
				graphNoDiscrimFill(graphTypeA, dTypeADemConst, dTypeADemPriceCoef, dTypeBDemConst, dTypeBDemPriceCoef, dLinearCosts, (dTypeAQuantity+dTypeBQuantity), dTypeAPrice);
				graphNoDiscrimLines(graphTypeA, dTypeADemConst, dTypeADemPriceCoef, dTypeBDemConst, dTypeBDemPriceCoef, dLinearCosts, (dTypeAQuantity+dTypeBQuantity), dTypeAPrice);
			}
			
			// Draw points -- must be last since they overwrite the lines
			if (!controller.isbNone()) {
				graphTypeA.drawPoint(dTypeAQuantity, dTypeAPrice, 8, colorTypeADemand);
				graphTypeB.drawPoint(dTypeBQuantity, dTypeBPrice, 8, colorTypeBDemand);
			} else {
				// No current point is drawn while illustrating demand curves. In this mode type
				// B's quantity is zero, so the x value is A's slider quantity.
				if (!bIllustrateDemandCurves) graphTypeA.drawPoint((dTypeAQuantity+dTypeBQuantity), dTypeAPrice, 8, colorTypeADemand);
			}

			// Both messages are cleared on each redraw and set only by the checks below.
			labelProfitMaxMessage.setText("");
			labelEfficiencyMessage.setText("");

			// Profit-maximizing points
			if (controller.isbNone()) {
				// No-discrimination optimum: when the quantity search reports the optimum, a
				// marker is drawn at the summed quantity on the MC line.
				if (searchTypeA.isSliderValueOptimal(dTypeAQuantityOptimal)) {
					graphTypeA.drawPoint((dTypeAQuantity+dTypeBQuantity), dLinearCosts, 8, colorOptimal);
					labelProfitMaxMessage.setText("No discrim profit maximum.");
				}
			} else if (controller.isbFirstDegree()) {
				if (searchTypeA.isSliderValueOptimal(dTypeAQuantityOptimal)) graphTypeA.drawPoint(dTypeAQuantity, dTypeAPrice, 8, colorOptimal);
				if (searchTypeB.isSliderValueOptimal(dTypeBQuantityOptimal)) graphTypeB.drawPoint(dTypeBQuantity, dTypeBPrice, 8, colorOptimal);

				// The message requires both quantities to equal their optima exactly, a check
				// separate from the searches that place the markers.
				if (dTypeAQuantity == dTypeAQuantityOptimal && dTypeBQuantity == dTypeBQuantityOptimal) {
					labelProfitMaxMessage.setText("1st degree profit maximum.");
				}
			} else if (controller.isbSecondDegree()) {
				// Second degree tests the marginal price first against MC, the efficient two-part
				// tariff, and then against the controller's optimal price. The searches' return
				// values are not used in this branch.
				if (sliderMarginalPrice.isSliderValueEqual(dLinearCosts)) {
					searchPrice.isSliderValueOptimal(dLinearCosts);
					// Both type points are marked at their current positions.
					graphTypeA.drawPoint(dTypeAQuantity, dTypeAPrice, 8, colorOptimal);
					graphTypeB.drawPoint(dTypeBQuantity, dTypeBPrice, 8, colorOptimal);
					labelProfitMaxMessage.setText("Oi two-part tariff.");
					labelEfficiencyMessage.setText("Efficient.");
				} else {
					if (sliderMarginalPrice.isSliderValueEqual(dPriceOptimal)) {
						searchPrice.isSliderValueOptimal(dPriceOptimal);
						graphTypeA.drawPoint(dTypeAQuantity, dTypeAPrice, 8, colorOptimal);
						graphTypeB.drawPoint(dTypeBQuantity, dTypeBPrice, 8, colorOptimal);
						labelProfitMaxMessage.setText("Optimal two-part tariff.");
					} else searchPrice.isSliderValueOptimal(-100.0);
				}
			} else if (controller.isbThirdDegree()) {
				// Third-degree markers sit on the MC line at each chosen quantity, whereas first
				// degree marks the demand point itself.
				if (searchTypeA.isSliderValueOptimal(dTypeAQuantityOptimal)) graphTypeA.drawPoint(dTypeAQuantity, dLinearCosts, 8, colorOptimal);
				if (searchTypeB.isSliderValueOptimal(dTypeBQuantityOptimal)) graphTypeB.drawPoint(dTypeBQuantity, dLinearCosts, 8, colorOptimal);

				if (dTypeAQuantity == dTypeAQuantityOptimal && dTypeBQuantity == dTypeBQuantityOptimal) {
					labelProfitMaxMessage.setText("3rd degree profit maximum.");
				}
			}
			
			// Efficient solutions -- anything not second-degree
			if (!controller.isbSecondDegree()) {
				// In the other modes, efficiency means both type prices equal marginal cost
				// exactly. The price search is then given the price slider's own value.
				if (controller.getdTypeAPrice() == controller.getdMarginalCost() && controller.getdTypeBPrice() == controller.getdMarginalCost()) {
					System.out.println("Eff");
					double dOptimal = sliderMarginalPrice.getSliderDouble();
					searchPrice.isSliderValueOptimal(dOptimal);
					labelEfficiencyMessage.setText("Efficient.");

					// The type A marker is drawn in both branches; only discriminating modes add
					// the type B marker.
					if (controller.isbNone()) {
						graphTypeA.drawPoint(dTypeAQuantity, dLinearCosts, 8, colorOptimal);
					} else {
						graphTypeA.drawPoint(dTypeAQuantity, dLinearCosts, 8, colorOptimal);
						graphTypeB.drawPoint(dTypeBQuantity, dLinearCosts, 8, colorOptimal);
					}
				} else {
					searchPrice.isSliderValueOptimal(-100.0);
				}
			}
			
		}
		
		/**
		 * Picks one fill from the selected box. First degree shades revenue as the whole area
		 * under demand up to the quantity (drawTotalSurplus with a zero cost line), and profit or
		 * PS as the area between demand and MC. It has no consumer-surplus branch, so that box
		 * leaves this graph unshaded.
		 */
		private void graphAreas(JGraph graphType, double dTypeDemConst, double dTypePriceCoef, double dTypeQuantity, double dTypePrice, double dFixedFeeQuantity, double dFixedFeePriceIntercept, double dLinearCosts) {
			if (controller.isbFirstDegree()) {							// first-degree
				if (checkBoxRevenue.isSelected()) drawTotalSurplus(graphType, dTypeDemConst, dTypePriceCoef, dTypeQuantity, dTypePrice, 0.0, colorRevenue);
				else if (checkBoxCost.isSelected()) drawCost(graphType, dTypeQuantity, dLinearCosts);
				else if (checkBoxProfit.isSelected() || checkBoxProdSur.isSelected()) drawTotalSurplus(graphType, dTypeDemConst, dTypePriceCoef, dTypeQuantity, dTypePrice, dLinearCosts, colorProfit);
				else if (checkBoxDWL.isSelected()) drawDWL(graphType, dTypeDemConst, dTypePriceCoef, dTypeQuantity, dTypePrice, dLinearCosts);
				else if (checkBoxTotalSur.isSelected()) drawTotalSurplus(graphType, dTypeDemConst, dTypePriceCoef, dTypeQuantity, dTypePrice, dLinearCosts, colorTotalSur);
				
			} else if (controller.isbThirdDegree()) {					// 3rd-degree
				// Third degree uses rectangles for revenue, cost and profit, and a triangle for
				// consumer surplus.
				if (checkBoxRevenue.isSelected()) drawRevenue(graphType, dTypeQuantity, dTypePrice);
				else if (checkBoxCost.isSelected()) drawCost(graphType, dTypeQuantity, dLinearCosts);
				else if (checkBoxProfit.isSelected() || checkBoxProdSur.isSelected()) drawProfit(graphType, dTypeQuantity, dTypePrice, dLinearCosts);
				else if (checkBoxConsSur.isSelected()) {
					// Third-degree CS triangle. With a=100, b=−2, Q=40 and P=30, the corners are
					// (0,30), (0,50), (40,30), where 50 is the price intercept −a/b.
					double[] dTypeXs = {0.0, 0.0, dTypeQuantity};
					double[] dTypeYs = {dTypePrice, -dTypeDemConst/dTypePriceCoef, dTypePrice};
					graphType.fillPolygon(dTypeXs, dTypeYs, colorConsSur);
				} else if (checkBoxDWL.isSelected()) drawDWL(graphType, dTypeDemConst, dTypePriceCoef, dTypeQuantity, dTypePrice, dLinearCosts);
				else if (checkBoxTotalSur.isSelected()) drawTotalSurplus(graphType, dTypeDemConst, dTypePriceCoef, dTypeQuantity, dTypePrice, dLinearCosts, colorTotalSur);
				
			} else if (controller.isbSecondDegree()) {					// 2nd-degree
				// Second-degree revenue adds the fixed-fee triangle (0, fee intercept), (0, P),
				// (fee quantity, P) to the P×Q rectangle. Profit adds the same triangle, in the
				// profit color, to the markup rectangle.
				if (checkBoxRevenue.isSelected()){
					drawRevenue(graphType, dTypeQuantity, dTypePrice);
					double[] dFixedFeeXs = {0.0, 0.0, dFixedFeeQuantity};
					double[] dFixedFeeYs = {dFixedFeePriceIntercept, dTypePrice, dTypePrice};
					graphType.fillPolygon(dFixedFeeXs, dFixedFeeYs, colorRevenue);
				} else if (checkBoxCost.isSelected()) drawCost(graphType, dTypeQuantity, dLinearCosts);
				else if (checkBoxProfit.isSelected() || checkBoxProdSur.isSelected()){
					drawProfit(graphType, dTypeQuantity, dTypePrice, dLinearCosts);
					double[] dFixedFeeXs = {0.0, 0.0, dFixedFeeQuantity};
					double[] dFixedFeeYs = {dFixedFeePriceIntercept, dTypePrice, dTypePrice};
					graphType.fillPolygon(dFixedFeeXs, dFixedFeeYs, colorProfit);
				} else if (checkBoxConsSur.isSelected()) {
					// Consumer surplus is drawn only when this type's price intercept is above the
					// fee intercept. The quadrilateral runs from the fee intercept up to the
					// demand intercept, out to this type's (Q,P), and back to the fee quantity at
					// P.
					if (-dTypeDemConst/dTypePriceCoef > dFixedFeePriceIntercept) {
						double[] dTypeXs = {0.0, 0.0, dTypeQuantity, dFixedFeeQuantity};
						double[] dTypeYs = {dFixedFeePriceIntercept, -dTypeDemConst/dTypePriceCoef, dTypePrice, dTypePrice};
						graphType.fillPolygon(dTypeXs, dTypeYs, colorConsSur);
					}
				} else if (checkBoxDWL.isSelected()) drawDWL(graphType, dTypeDemConst, dTypePriceCoef, dTypeQuantity, dTypePrice, dLinearCosts);
				else if (checkBoxTotalSur.isSelected()) drawTotalSurplus(graphType, dTypeDemConst, dTypePriceCoef, dTypeQuantity, dTypePrice, dLinearCosts, colorTotalSur);
			}
		}
		
		/**
		 * P×Q rectangle from the origin. For example, Q=40 and P=30 give corners (0,30), (40,30),
		 * (40,0), (0,0).
		 */
		private void drawRevenue(JGraph graphType, double dTypeQuantity, double dTypePrice) {
			double[] dTypeXs = {0.0, dTypeQuantity, dTypeQuantity, 0.0};
			double[] dTypeYs = {dTypePrice, dTypePrice, 0.0, 0.0};
			graphType.fillPolygon(dTypeXs, dTypeYs, colorRevenue);			// revenue
		}
		
		/**
		 * Shades a rectangle of height dLinearCosts over the quantity; fixed and quadratic costs
		 * are not part of this area.
		 */
		private void drawCost(JGraph graphType, double dTypeQuantity, double dLinearCosts) {
			double[] dTypeXs = {0.0, dTypeQuantity, dTypeQuantity, 0.0};
			double[] dTypeYs = {dLinearCosts, dLinearCosts, 0.0, 0.0};
			graphType.fillPolygon(dTypeXs, dTypeYs, colorCost);			// cost		
		}
		
		/**
		 * Markup rectangle between the MC line and the price. When price is below MC, the same
		 * corners give a loss rectangle in the loss color.
		 */
		private void drawProfit(JGraph graphType, double dTypeQuantity, double dTypePrice, double dLinearCosts) {
			double[] dTypeXs = {0.0, dTypeQuantity, dTypeQuantity, 0.0};
			double[] dTypeYs = {dLinearCosts, dLinearCosts, dTypePrice, dTypePrice};
			Color colorProfitLoss = colorProfit;				// If profit is negative, shade the area as a loss
			if (dTypePrice < dLinearCosts) colorProfitLoss = colorLoss;
			graphType.fillPolygon(dTypeXs, dTypeYs, colorProfitLoss);			// profit or loss
		}
		
		/**
		 * dTypeEffQuantity is the quantity demanded at price = MC, from Q = a + bP. Example:
		 * a=100, b=−2 and MC=10 give an efficient quantity of 80, and at Q=40, P=30 the triangle
		 * is (40,30), (40,10), (80,10). For Q past 80, the same corners give the triangle below
		 * MC.
		 */
		private void drawDWL(JGraph graphType, double dTypeDemConst, double dTypePriceCoef, double dTypeQuantity, double dTypePrice, double dLinearCosts) {
			double dTypeEffQuantity = dTypeDemConst + dTypePriceCoef*dLinearCosts;
			double[] dTypeXs = {dTypeQuantity, dTypeQuantity, dTypeEffQuantity};
			double[] dTypeYs = {dTypePrice, dLinearCosts, dLinearCosts};
			graphType.fillPolygon(dTypeXs, dTypeYs, colorDWL);			// DWL
		}
		
		/**
		 * Shades the area between demand and the line at dLinearCosts, from zero out to the
		 * quantity. Example: a=100, b=−2, MC=10, Q=60 and P=20 give the polygon (0,10), (60,10),
		 * (60,20), (0,50).
		 */
		private void drawTotalSurplus(JGraph graphType, double dTypeDemConst, double dTypePriceCoef, double dTypeQuantity, double dTypePrice, double dLinearCosts, Color color) {
			double dTypeEffQuantity = dTypeDemConst + dTypePriceCoef*dLinearCosts;
			double dQuantityAbove = dTypeQuantity;
			double dPriceAbove = dTypePrice;
			if (dTypePrice < dLinearCosts) {				// if negative markup, then shade DWL and mirror the surplus boundary above marginal cost
				double dQuantityZeroProfit = dTypeDemConst + dTypePriceCoef*dLinearCosts;
				double[] dTypeXs = {dQuantityZeroProfit, dTypeQuantity, dTypeQuantity};
				double[] dTypeYs = {dLinearCosts, dLinearCosts, dTypePrice};
				graphType.fillPolygon(dTypeXs, dTypeYs, colorDWL);
				// Reflects the overshoot across the efficient point. With Q=90 and P=5 the DWL
				// triangle is (80,10), (90,10), (90,5), and the surplus polygon is cut back to
				// Q=70, P=15. That removes an area of 25, equal to the DWL triangle.
				dQuantityAbove = dTypeEffQuantity - (dTypeQuantity - dTypeEffQuantity);
				dPriceAbove = dLinearCosts + (dLinearCosts - dTypePrice);
			}
			
			// The corners run from the MC line at zero quantity, along MC, up to the demand point
			// and back to the price intercept. With dLinearCosts at 0 this is the area under
			// demand used for first-degree revenue.
			double[][] dTypeXYs = {{0, dLinearCosts}, {dQuantityAbove, dLinearCosts}, {dQuantityAbove, dPriceAbove}, {0, -dTypeDemConst/dTypePriceCoef}};
		    graphType.fillPolygon(dTypeXYs, color);			// surplus area
		}

		/**
		 * Draws the linear demand from its price intercept with slope 1/b, since Q = a + bP
		 * rearranges to P = −a/b + Q/b. The MR line starts at the same intercept with twice that
		 * slope; for b=−2 the slopes are −0.5 and −1.
		 */
		private void graphDiscrimLines(JGraph graphType, double dTypeDemConst, double dTypePriceCoef, double dTypeQuantity, double dTypePrice, Color colorTypeDemand, double dLinearCosts) {
			int iLineWidth = 2;
			graphType.drawLineAndLabel(0.0, -dTypeDemConst/dTypePriceCoef, 1.0/dTypePriceCoef, " D", iLineWidth, colorTypeDemand);
			if (controller.isbThirdDegree()) graphType.drawLineAndLabel(0.0, -dTypeDemConst/dTypePriceCoef, 2.0/dTypePriceCoef, " MR", 1, colorTypeDemand);
			graphType.drawLine(dTypeQuantity, 0.0, dTypeQuantity, dTypePrice, 1, colorTypeDemand);
			// A flat MC line across the full axis, labelled MC above and ATC below at the right
			// edge.
			graphType.drawLine(0.0, dLinearCosts, graphType.dXAxisMaximum, dLinearCosts, iLineWidth, colorMC);
			graphType.drawString("MC", graphType.dXAxisMaximum, dLinearCosts+0.2*graphType.getStringHeight("M"), '^', colorMC);
			graphType.drawString("ATC", graphType.dXAxisMaximum, dLinearCosts, '_', colorMC);
			// First degree draws no horizontal price line; the other modes connect the price axis
			// to the current point.
			if (!controller.isbFirstDegree()) graphType.drawLine(0.0, dTypePrice, dTypeQuantity, dTypePrice, 1, colorTypeDemand);
		}
		
		/**
		 * Fills one area on the single market graph, whose demand is the kinked sum of both types.
		 * dQuantity and dPrice are the market point, and the controller supplies the kink point as
		 * {quantity, price}.
		 */
		private void graphNoDiscrimFill(JGraph graph, double dTypeADemConst, double dTypeADemPriceCoef,
				double dTypeBDemConst, double dTypeBDemPriceCoef, double dLinearCosts, double dQuantity, double dPrice) {
			// Efficient quantity is the controller's summed quantity at a price equal to MC.
			double dEffQuantity = controller.calNoDiscrimQuantity(dTypeADemConst, dTypeADemPriceCoef, dTypeBDemConst, dTypeBDemPriceCoef, dLinearCosts);
			
			if (checkBoxRevenue.isSelected()) {
				// Revenue, cost and profit use the same rectangles as the discriminating helpers,
				// applied to the summed quantity.
				double[][] dXYs = {{0, 0}, {0, dPrice}, {dQuantity, dPrice}, {dQuantity, 0}};
				graph.fillPolygon(dXYs, colorRevenue);
			} else if (checkBoxCost.isSelected()) {
				double[] dTypeXs = {0.0, dQuantity, dQuantity, 0.0};
				double[] dTypeYs = {dLinearCosts, dLinearCosts, 0.0, 0.0};
				graph.fillPolygon(dTypeXs, dTypeYs, colorCost);			// cost		
				
			} else if (checkBoxProfit.isSelected() || checkBoxProdSur.isSelected()) {
				double[] dTypeXs = {0.0, dQuantity, dQuantity, 0.0};
				double[] dTypeYs = {dLinearCosts, dLinearCosts, dPrice, dPrice};
				Color colorProfitLoss = colorProfit;				// If profit is negative, shade the area as a loss
				if (dPrice < dLinearCosts) colorProfitLoss = colorLoss;
				graph.fillPolygon(dTypeXs, dTypeYs, colorProfitLoss);			// profit or loss
				
			} else if (checkBoxConsSur.isSelected()) {
				// The first triangle follows the upper segment from the higher price intercept.
				// Both max() calls stop it at the kink price whenever the market price is lower.
				double[] dDemCurveKinkPoint = controller.getdNoDiscrimDemCurveKinkPoint();
				// Triangle from the top price-axis intercept down to the price or the kink point
				double[][] dXYs = {{0, Math.max(-dTypeADemConst/dTypeADemPriceCoef, -dTypeBDemConst/dTypeBDemPriceCoef)}, {0, Math.max(dPrice, dDemCurveKinkPoint[1])}, {Math.min(dQuantity, dDemCurveKinkPoint[0]), Math.max(dPrice, dDemCurveKinkPoint[1])}};
				graph.fillPolygon(dXYs, colorConsSur);
				
				if (dPrice < dDemCurveKinkPoint[1]) {
					// Trapezoid below if price below kink point
					double[][] dXY1s = {{0, dDemCurveKinkPoint[1]}, dDemCurveKinkPoint, {dQuantity, dPrice}, {0, dPrice}};
					graph.fillPolygon(dXY1s, colorConsSur);
				}
			} else if (checkBoxDWL.isSelected()) {
				double[] dDemCurveKinkPoint = controller.getdNoDiscrimDemCurveKinkPoint();
				
				// Above or below kink point?  If above kink point, only triangle
				boolean bTriangleOnly;
				// The kink can lie above or below MC, so the test flips. With the kink above MC, a
				// price below the kink puts both the current point and the efficient point on the
				// lower segment, so one triangle suffices. With the kink below MC, a price above
				// the kink puts both points on the upper segment.
				if (dDemCurveKinkPoint[1] > dLinearCosts) {
					bTriangleOnly = (dPrice < dDemCurveKinkPoint[1]);
				} else bTriangleOnly = (dPrice > dDemCurveKinkPoint[1]);
				if (bTriangleOnly) {
					// Single triangle between the chosen quantity and the efficient quantity
					double[][] dXYs = {{dQuantity, dLinearCosts}, {dQuantity, dPrice}, {dEffQuantity, dLinearCosts}};
					graph.fillPolygon(dXYs, colorDWL);
				} else {
					// Otherwise DWL is a triangle up to the kink point plus a piece from the kink point to the chosen quantity
					double[][] dXYs = {{dDemCurveKinkPoint[0], dLinearCosts}, {dDemCurveKinkPoint[0], dDemCurveKinkPoint[1]}, {dEffQuantity, dLinearCosts}};
					graph.fillPolygon(dXYs, colorDWL);
					// The second piece runs from the kink along the demand segment to the current
					// point and closes down to MC, so together the two pieces follow the bend.
					double[][] dXY1s = {{dDemCurveKinkPoint[0], dLinearCosts}, {dDemCurveKinkPoint[0], dDemCurveKinkPoint[1]}, {dQuantity, dPrice}, {dQuantity, dLinearCosts}};
					graph.fillPolygon(dXY1s, colorDWL);
				}
				
			} else if (checkBoxTotalSur.isSelected()) {
				double[] dDemCurveKinkPoint = controller.getdNoDiscrimDemCurveKinkPoint();

				for (boolean bFirstPiece = true; bFirstPiece; bFirstPiece = false) {		// Runs once; break skips the negative-markup part

					// Non-negative markup: single surplus polygon
					if (dPrice >= dLinearCosts) {
						// min and max keep the corners on the kinked demand. The five corners
						// trace the price intercept, the kink, the current point, the MC line, and
						// the price axis at MC.
						double dQuantityCeiling = Math.min(dQuantity, dEffQuantity);
						double dPriceFloor = Math.max(dPrice, dLinearCosts);
						double[][] dXYs = {{0, Math.max(-dTypeADemConst/dTypeADemPriceCoef, -dTypeBDemConst/dTypeBDemPriceCoef)},
								{Math.min(dQuantityCeiling, dDemCurveKinkPoint[0]), Math.max(dPriceFloor, dDemCurveKinkPoint[1])},
								{dQuantityCeiling, Math.max(dPrice, dPriceFloor)},
								{dQuantityCeiling, dLinearCosts}, {0, dLinearCosts}};		// Polygon pieces
						graph.fillPolygon(dXYs, colorTotalSur);
						break;
					}
					
					// Negative markup: DWL beyond the efficient quantity, split at the kink point if needed
					double dDWL = 0;
					// With the efficient quantity at or past the kink, the loss is one triangle
					// with base Q−Qeff and height MC−P. Otherwise it is a triangle out to the kink
					// plus a trapezoid from the kink to Q, whose parallel sides are MC minus the
					// kink price and MC−P.
					if (dEffQuantity >= dDemCurveKinkPoint[0]) dDWL += 0.5*(dQuantity - dEffQuantity)*(dLinearCosts - dPrice);
					else dDWL +=  0.5*(Math.min(dQuantity, dDemCurveKinkPoint[0]) - dEffQuantity)*(dLinearCosts - Math.max(dPrice, dDemCurveKinkPoint[1]))
					+ 0.5*Math.max((dQuantity - dDemCurveKinkPoint[0]), 0)*(dLinearCosts - dDemCurveKinkPoint[1] + (dLinearCosts - dPrice));

					// Shades that loss from the efficient point along MC to the current point and
					// back through the kink corner. That corner falls onto the efficient point
					// when no kink lies between them.
					double[][] dXY1s = {{dEffQuantity, dLinearCosts}, {dQuantity, dLinearCosts}, {dQuantity, dPrice}, {Math.max(dEffQuantity, dDemCurveKinkPoint[0]), Math.min(dLinearCosts, dDemCurveKinkPoint[1])}};		// Polygon pieces
					graph.fillPolygon(dXY1s, colorDWL);

					// Pick a quantity between zero and the efficient quantity whose lost surplus matches the DWL; crude bisection search
					double dQLeft = 0;
					double dQRight = dEffQuantity;
					double dQMid = Double.NaN;
					double dPriceMid = Double.NaN;
					double dDWLMid = Double.NaN;
					// Runs 100 halvings of [0, Qeff]. A trial quantity that loses less than the
					// DWL moves the right end down, otherwise the left end moves up, since the
					// loss grows as the trial moves left. Starting from Qeff=80, the first trial
					// is 40.
					for(int i = 0; i < 100; i += 1) {
						dQMid = 0.5*(dQLeft + dQRight);
						dDWLMid = 0;
						dPriceMid = controller.calNoDiscrimPrice(dTypeADemConst, dTypeADemPriceCoef, dTypeBDemConst, dTypeBDemPriceCoef, dQMid);
						// Surplus lost between the trial quantity and the efficient quantity
						if (dEffQuantity < dDemCurveKinkPoint[0]) dDWLMid += 0.5*(dEffQuantity - dQMid)*(dPriceMid - dLinearCosts);
						else dDWLMid += 0.5*(dEffQuantity - Math.max(dQMid, dDemCurveKinkPoint[0]))*(Math.min(dPriceMid, dDemCurveKinkPoint[1]) - dLinearCosts)
						+ 0.5*Math.max((dDemCurveKinkPoint[0] - dQMid), 0)*(dDemCurveKinkPoint[1] - dLinearCosts + (dPriceMid - dLinearCosts));
						// Adjust left or right
						if (dDWLMid < dDWL) dQRight = dQMid;
						else dQLeft = dQMid;
					}
					// The surplus polygon ends at the found quantity instead of Q, so the total
					// surplus shown is reduced by the DWL, matching what drawTotalSurplus does by
					// reflection for a single type.
					double[][] dXYs = {{0, Math.max(-dTypeADemConst/dTypeADemPriceCoef, -dTypeBDemConst/dTypeBDemPriceCoef)},
							{Math.min(dQMid, dDemCurveKinkPoint[0]), Math.max(dPriceMid, dDemCurveKinkPoint[1])},
							{dQMid, dPriceMid}, {dQMid, dLinearCosts},
							{0, dLinearCosts}};		// Polygon pieces
					graph.fillPolygon(dXYs, colorTotalSur);
				}
			}
		}

		/**
		 * Draws the individual demand lines DA and DB when their boxes are checked, then the
		 * summed demand as two segments meeting at the lower price intercept. Example: A with
		 * a=100, b=−2 (intercept 50) and B with a=60, b=−2 (intercept 30). If the controller's
		 * summed quantity at price 30 is 40, the upper segment runs from (0,50) to (40,30).
		 */
		private void graphNoDiscrimLines(JGraph graph, double dTypeADemConst, double dTypeADemPriceCoef,
				double dTypeBDemConst, double dTypeBDemPriceCoef, double dLinearCosts, double dQuantity, double dPrice) {
			int iLineWidth = 2;
			Color colorSum = colorBlack;
			if (checkBoxTypeA.isSelected()) {
				double dTypeADemPriceIntercept = -dTypeADemConst/dTypeADemPriceCoef;
				graph.drawLineAndLabel(0.0, dTypeADemPriceIntercept, 1.0/dTypeADemPriceCoef, "DA", iLineWidth, colorTypeADemand);
			}
			if (checkBoxTypeB.isSelected()) {
				double dTypeBDemPriceIntercept = -dTypeBDemConst/dTypeBDemPriceCoef;
				graph.drawLineAndLabel(0.0, dTypeBDemPriceIntercept, 1.0/dTypeBDemPriceCoef, "DB", iLineWidth, colorTypeBDemand);
			}
			if (!bIllustrateDemandCurves || checkBoxTypeSum.isSelected()) {		// If illustrating demand curves, only put up sum if this is selected
				double dTypePriceInterceptMin = Math.min(-dTypeADemConst/dTypeADemPriceCoef, -dTypeBDemConst/dTypeBDemPriceCoef);
				double dTypePriceInterceptMax = Math.max(-dTypeADemConst/dTypeADemPriceCoef, -dTypeBDemConst/dTypeBDemPriceCoef);
				// The kink quantity is the summed quantity at the lower price intercept, where the
				// lower type's linear demand reaches zero.
				double dDemCurveKinkQuantity = controller.calNoDiscrimQuantity(dTypeADemConst, dTypeADemPriceCoef, dTypeBDemConst, dTypeBDemPriceCoef, dTypePriceInterceptMin);

				graph.drawLine(0.0, dTypePriceInterceptMax, dDemCurveKinkQuantity, dTypePriceInterceptMin, iLineWidth, colorSum);
				// The quantity intercept is the summed quantity at price zero, and the D label is
				// placed there.
				double dQuantityIntercept = controller.calNoDiscrimQuantity(dTypeADemConst, dTypeADemPriceCoef, dTypeBDemConst, dTypeBDemPriceCoef, 0.0);
				graph.drawLine(dDemCurveKinkQuantity, dTypePriceInterceptMin, dQuantityIntercept, 0.0, iLineWidth, colorSum);
				double[] dXY = {dQuantityIntercept, 0.0};
				graph.drawLineLabel(" D", dXY, colorSum);
				if (!checkBoxTypeSum.isSelected()) {
					// Top MR Curve until kink in demand
					if (dDemCurveKinkQuantity > 0) {
						// Upper MR starts at the same intercept with twice the upper demand slope:
						// −2·(50−30)/40 = −1, reaching 50−40 = 10 at the kink. The
						// positive-quantity check keeps this division defined.
						double dMRCurveTopSlope = -2.0*(dTypePriceInterceptMax - dTypePriceInterceptMin)/dDemCurveKinkQuantity;
						double dMRTopAtKinkQuantity = dTypePriceInterceptMax + dMRCurveTopSlope*dDemCurveKinkQuantity;
						graph.drawLine(0.0, dTypePriceInterceptMax, dDemCurveKinkQuantity, dMRTopAtKinkQuantity, iLineWidth, colorTypeAMR);
					}
					
					// Lower MR curve from the kink quantity on
					double dDemCurveBottomSlope = 1.0/(dTypeADemPriceCoef + dTypeBDemPriceCoef);
					double dMRCurveBottomSlope = 2.0/(dTypeADemPriceCoef + dTypeBDemPriceCoef);
					double dDemandPriceIntercept = dTypePriceInterceptMin - dDemCurveBottomSlope*dDemCurveKinkQuantity;
					double dMRBottomAtKinkQuantity = dDemandPriceIntercept + dMRCurveBottomSlope * dDemCurveKinkQuantity;
					double dMRQuantityIntercept = dDemCurveKinkQuantity - dMRBottomAtKinkQuantity / dMRCurveBottomSlope;
					graph.drawLine(dDemCurveKinkQuantity, dMRBottomAtKinkQuantity, dMRQuantityIntercept, 0.0, iLineWidth, colorTypeAMR);
					graph.drawLineLabel(" MR", dMRQuantityIntercept, 0.0, colorTypeAMR);
					
					// The current-point guides, MC line and labels appear only in the full
					// drawing, not when the Sum box shows the summed curve alone.
					graph.drawLine(dQuantity, 0.0, dQuantity, dPrice, 1, colorTypeADemand);
					graph.drawLine(0.0, dPrice, dQuantity, dPrice, 1, colorTypeADemand);
					graph.drawLine(0.0, dLinearCosts, graph.dXAxisMaximum, dLinearCosts, iLineWidth, colorMC);
					graph.drawString("MC", graph.dXAxisMaximum, dLinearCosts+0.2*graph.getStringHeight("M"), '^', colorMC);
					graph.drawString("ATC", graph.dXAxisMaximum, dLinearCosts, '_', colorMC);
				}
			}
		}
		
		/**
		 * Price labels are updated only in first or third degree. Second degree updates the
		 * quantities and fee splits instead, and no-discrimination fills the quantity labels with
		 * the controller's no-discrimination quantities.
		 */
		private void reportResults() {
			if (controller.isbFirstOrThirdDegree()) {
				labelTypeAPrice.setText("PA=" + FormattedOutput.encode(controller.getdTypeAPrice(), 0));
				labelTypeBPrice.setText("PB=" + FormattedOutput.encode(controller.getdTypeBPrice(), 0));
			} else if (controller.isbSecondDegree()) {
				labelTypeAQuantity.setText("QA=" + FormattedOutput.encode(controller.getdTypeAQuantity(), 0));
				labelTypeBQuantity.setText("QB=" + FormattedOutput.encode(controller.getdTypeBQuantity(), 0));

				labelTypeAFixedFee.setText("Fee=" + FormattedOutput.encodeWithCommas(controller.getdFixedFee(), 0));
				// Price times quantity is the type's total revenue less the fee, and both types
				// are charged the same fee.
				labelTypeAPTimesQ.setText("PxQA=" + FormattedOutput.encodeWithCommas(controller.getdTypeATotalRevenue() - controller.getdFixedFee(), 0));
				labelTypeBFixedFee.setText("Fee=" + FormattedOutput.encodeWithCommas(controller.getdFixedFee(), 0));
				labelTypeBPTimesQ.setText("PxQB=" + FormattedOutput.encodeWithCommas(controller.getdTypeBTotalRevenue() - controller.getdFixedFee(), 0));
			} else if (controller.isbNone()) {
				labelTypeAQuantity.setText("QA=" +  FormattedOutput.encodeWithCommas(controller.getdTypeANoDiscrimQuantity(), 0));
				labelTypeBQuantity.setText("QB=" +  FormattedOutput.encodeWithCommas(controller.getdTypeBNoDiscrimQuantity(), 0));		// place-holder, not seen
			}
			
			labelTypeATotalRevenue.setText("TRA=" + FormattedOutput.encodeWithCommas(controller.getdTypeATotalRevenue(), 0));
			labelTypeATotalCost.setText("TCA=" + FormattedOutput.encodeWithCommas(controller.getdTypeATotalCost(), 0));
			labelTypeAProfit.setText("ProfA=" + FormattedOutput.encodeWithCommas(controller.getdTypeAProfit(), 0));
			labelTypeAMarginalRevenue.setText("MRA=" +  FormattedOutput.encode(controller.getdTypeAMarginalRevenue(), 0));
			labelTypeAConsSur.setText("CSA=" + FormattedOutput.encodeWithCommas(controller.getdTypeAConsumerSurplus(), 0));
			// DWL is derived as maximum surplus minus (CS plus profit). Example: a maximum of 1600
			// with CS 400 and profit 800 gives 400.
			double dTypeADWL = controller.getdTypeAMaxSurplus() - (controller.getdTypeAConsumerSurplus() + controller.getdTypeAProfit());
			labelTypeADWL.setText("DWLA=" + FormattedOutput.encodeWithCommas(dTypeADWL, 0));

			labelTypeBTotalRevenue.setText("TRB=" + FormattedOutput.encodeWithCommas(controller.getdTypeBTotalRevenue(), 0));
			labelTypeBTotalCost.setText("TCB=" + FormattedOutput.encodeWithCommas(controller.getdTypeBTotalCost(), 0));
			labelTypeBProfit.setText("ProfB=" + FormattedOutput.encodeWithCommas(controller.getdTypeBProfit(), 0));
			labelTypeBMarginalRevenue.setText("MRB=" +  FormattedOutput.encode(controller.getdTypeBMarginalRevenue(), 0));
			labelTypeBConsSur.setText("CSB=" + FormattedOutput.encodeWithCommas(controller.getdTypeBConsumerSurplus(), 0));
			double dTypeBDWL = controller.getdTypeBMaxSurplus() - (controller.getdTypeBConsumerSurplus() + controller.getdTypeBProfit());
			labelTypeBDWL.setText("DWLB=" + FormattedOutput.encodeWithCommas(dTypeBDWL, 0));

			// No-discrimination mode reuses labels under other names: the A MR label shows MC, the
			// MC label shows QSum, the sum quantity label shows the single price, and the A price
			// label shows market MR. MC is joined to its text directly rather than passed through
			// FormattedOutput.
			if (controller.isbNone()) {
				labelTypeAMarginalRevenue.setText("MC=" + controller.getdMarginalCost());
				labelMarginalCost.setText("QSum=" + FormattedOutput.encode(controller.getdSumQuantity(), 0));
				labelSumQuantity.setText("P=" + FormattedOutput.encodeWithCommas(controller.getdTypeAPrice(), 0));
				labelTypeAPrice.setText("MR=" + FormattedOutput.encodeWithCommas(controller.getdNoDisrimMarginalRevenue(), 0));
			} else {
				labelSumQuantity.setText("QSum=" + FormattedOutput.encode(controller.getdSumQuantity(), 0));
				labelMarginalCost.setText("MC=" + controller.getdMarginalCost());
			}
			labelSumTotalRevenue.setText("TRSum=" + FormattedOutput.encodeWithCommas(controller.getdSumTotalRevenue(), 0));
			labelSumTotalCost.setText("TCSum=" + FormattedOutput.encodeWithCommas(controller.getdSumTotalCost(), 0));
			labelSumProfit.setText("ProfSum=" + FormattedOutput.encodeWithCommas(controller.getdSumProfit(), 0));
			labelSumConsSur.setText("CSSum=" + FormattedOutput.encodeWithCommas(controller.getdSumConsumerSurplus(), 0));
			// Producer surplus is reported as the summed profit and total surplus as CS plus
			// profit. The DWL sum adds the two per-type values computed above.
			labelSumProdSur.setText("PSSum=" + FormattedOutput.encodeWithCommas(controller.getdSumProfit(), 0));
			labelSumTotalSur.setText("TotalSSum=" + FormattedOutput.encodeWithCommas((controller.getdSumConsumerSurplus() + controller.getdSumProfit()), 0));
			labelSumDWL.setText("DWLSum=" + FormattedOutput.encodeWithCommas((dTypeADWL + dTypeBDWL), 0));
		}

	}
}
