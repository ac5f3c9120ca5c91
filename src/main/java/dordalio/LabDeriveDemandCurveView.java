package dordalio;

import fweconlab.EconLabAndProbSpecsTuple;
import fweconlab.JEconLabDialogue;
import fweconlab.JEconLabSearch;
import fweconlab.JEconLabSlider;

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

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

/**
 * Single frame for the demand-curve lab with a fixed absolute layout. ViewSpecs loads the lab and
 * its problems, and ViewResults redraws both graphs and the table whenever repaint runs after
 * loading.
 */
class LabDeriveDemandCurveView extends JFrame {
	private static final long serialVersionUID = 1L;
	// controller
	LabDeriveDemandCurveController controller;
	// view's components
	ViewSpecs vSpecs;
	ViewResults vResults;
	// label for the problem title
	JLabel labelProblemTitle = new JLabel("Problem Title");
	// scroller for dialogue JTextArea
	JScrollPane scrollPaneProblems;
	// dialogue JTextArea
	JEconLabDialogue econLabDialogue;
	// true if problem statement read successfully
	boolean bProbSpecsRead = false;
	// object holding all the code and values for Alphas
	JEconLabSlider sliderAlphas;
	// object holding all the code and values for ElastOfSub
	JEconLabSlider sliderElastOfSub;
	// object holding all the code and values for PriceX or Wage
	JEconLabSlider sliderPriceX;
	// object holding all the code and values for PriceY
	JEconLabSlider sliderPriceY;
	// object holding all the code and values for Income
	JEconLabSlider sliderIncome;
	// object holding all the code and values for Smart Search
	JEconLabSlider sliderSearch;
	// label for alphaX
	JLabel labelAlphaXValue;
	// label for alphaY
	JLabel labelAlphaYValue;

	// X and Y item labels
	String[] strXAndYNames = new String[] { "X", "Y" };
	String strPriceXName;
	String strPriceYName;
	String strIncomeName;

	// output labels
	JLabel[] labelOutputs;
	// CES utility function
	JCESFunction ces;
	// Marshallian demand option button
	JRadioButton radioButtonMarshallian;
	// Hicksian demand option button
	JRadioButton radioButtonHicksian;
	// Consumer surplus option button
	JRadioButton radioButtonConsumerSurplus;
	boolean bTraceCurveMode;
	boolean bEntireCurveMode;
	boolean bConsumerSurplusMode;
	boolean[] bGraphVisibilitys;
	// Checkbox for whether to show consumer surplus
	JCheckBox checkBoxConsumerSurplus = new JCheckBox();
	// label for whether to show consumer surplus
	JLabel labelConsumerSurplus = new JLabel();
	JLabel labelLeis;
	JLabel labelLabor;
	JLabel[][] labelTable;
	// number of decimals printed in output
	int iDecimalsOutput = 2;
	// minimum and maximum price x to show demand curve
	double dDemandCurvePriceXMin;
	double dDemandCurvePriceXMax;
	/**
	 *
	 *         UTILITY MAXIMIZATION AND INCOME/EXPENDITURE MINIMIZATION GRAPHS
	 */
	private final ButtonGroup buttonGroup = new ButtonGroup();
	JLabel labelGraphUtilMax;
	JCESGraph graphUtilMax;
	String strUtilMaxAxisDataRange;
	String strUtilMaxAxisNames;

	/**
	 *
	 *         DEMAND CURVE GRAPH
	 */

	JLabel labelGraphDemCurve;
	JGraph graphDemCurve;
	String strDemCurveAxisDataRange;
	String strDemCurveAxisNames;

	// object for the smart search slider
	JEconLabSearch search;
	// colors
	Color colorBudgetLineInit = DordaLioColorAux.colorOptLinearInit;
	Color colorBudgetLineNew = DordaLioColorAux.colorOptLinearNew;
	Color colorIndiffCurveInit = DordaLioColorAux.colorDemInit;
	Color colorIndiffCurveNew = DordaLioColorAux.colorDemNew;
	Color colorUtilMaxInit = DordaLioColorAux.colorEquInit;
	Color colorUtilMaxNew = DordaLioColorAux.colorEquNew;
	Color colorCompensated = DordaLioColorAux.colorCompensated;
	Color colorMarshallCurveNew = DordaLioColorAux.colorDemNew;
	Color colorHicksianCurveNew = DordaLioColorAux.colorDemNew;
	Color colorMarshallCurveInit = DordaLioColorAux.colorDemInit;
	Color colorHicksianCurveInit = DordaLioColorAux.colorDemInit;
	Color colorMarshallianConsSur = DordaLioColorAux.colorSurCons;
	Color colorHicksianConsSur = DordaLioColorAux.colorSurCons;
	Color colorSurCons = DordaLioColorAux.colorSurCons;
	Color colorLaborSupInit = DordaLioColorAux.colorSRSupInit;
	Color colorLaborSupNew = DordaLioColorAux.colorSRSupNew;

	// constructor
	public LabDeriveDemandCurveView(LabDeriveDemandCurveController controller, String strLabTitle, String strSpecFilePath, String strSpecsString) {
		// store the controller
		this.controller = controller;
		// title and close operation
		setTitle(strLabTitle);
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		setBounds(0, 0, 694, 563);
		// content panel
		JPanel contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		contentPane.setLayout(null);
		setContentPane(contentPane);
		/**
		 *
		 *         UTILITY MAXIMIZATION AND INCOME/EXPENDITURE MINIMIZATION GRAPHS
		 */
		// graph utility max label
		labelGraphUtilMax = new JLabel();
		labelGraphUtilMax.setText("labelGraphUtilMax");
		labelGraphUtilMax.setBounds(350, 20, 335, 229);
		contentPane.add(labelGraphUtilMax);

		/**
		 *
		 *         DEMAND CURVE GRAPH
		 */
		// graph demand label
		labelGraphDemCurve = new JLabel();
		labelGraphDemCurve.setText("labelDemandGraph");
		labelGraphDemCurve.setBounds(350, 279, 335, 244);
		contentPane.add(labelGraphDemCurve);
		labelProblemTitle = new JLabel("Problem Title");
		labelProblemTitle.setFont(new Font("Lucida Grande", Font.BOLD, 13));
		// center the text
		labelProblemTitle.setHorizontalAlignment(SwingConstants.CENTER);
		labelProblemTitle.setBounds(0, 1, 670, 16);
		contentPane.add(labelProblemTitle);
		// text area for the dialogue text
		JScrollPane scrollPaneProblems = new JScrollPane();
		scrollPaneProblems.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		scrollPaneProblems.setBounds(15, 244, 290, 244);
		contentPane.add(scrollPaneProblems);
		econLabDialogue = new JEconLabDialogue(scrollPaneProblems);
		// add previous problem button
		JButton buttonPrevious = new JButton("Previous");
		buttonPrevious.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Clamped at the first problem.
				vSpecs.iProblem = Math.max(vSpecs.iProblem - 1, 0);
				vSpecs.processProbSpecs();
				repaint();
			}
		});
		buttonPrevious.setBounds(20, 494, 117, 29);
		contentPane.add(buttonPrevious);
		// add next problem button
		JButton buttonNext = new JButton("Next");
		buttonNext.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				vSpecs.iProblem++;
				// Moving past the last problem shows the completion text and pins iProblem at the
				// array length. A later Previous then returns to the last problem.
				if (vSpecs.iProblem < vSpecs.strProbSpecs.length) {
					vSpecs.processProbSpecs();
				} else {
					econLabDialogue.setDialogueText("Lab completed.");
					vSpecs.iProblem = vSpecs.strProbSpecs.length;
				}
				(LabDeriveDemandCurveView.this).repaint();
			}
		});
		buttonNext.setBounds(149, 494, 117, 29);
		contentPane.add(buttonNext);
		// alpha X slider label
		labelAlphaXValue = new JLabel("CES X Coef");
		labelAlphaXValue.setHorizontalAlignment(SwingConstants.LEFT);
		labelAlphaXValue.setBounds(6, 37, 89, 14);
		contentPane.add(labelAlphaXValue);
		// alpha Y slider label
		labelAlphaYValue = new JLabel("CES Y Coef");
		labelAlphaYValue.setHorizontalAlignment(SwingConstants.RIGHT);
		labelAlphaYValue.setBounds(97, 37, 89, 14);
		contentPane.add(labelAlphaYValue);
		// alphas scrollbar
		JScrollBar scrollBarAlphas = new JScrollBar();
		sliderAlphas = new JEconLabSlider(scrollBarAlphas, labelAlphaYValue);
		scrollBarAlphas.addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent e) {
				controller.setdAlphaY(sliderAlphas.getSliderDouble());
				repaint(sliderAlphas);
				(LabDeriveDemandCurveView.this).sliderAlphasAction();
			}
		});
		scrollBarAlphas.setOrientation(JScrollBar.HORIZONTAL);
		scrollBarAlphas.setBounds(6, 20, 180, 14);
		contentPane.add(scrollBarAlphas);
		// elasticity of substitution slider label
		JLabel labelElastOfSubValue = new JLabel("Elast of Sub");
		labelElastOfSubValue.setHorizontalAlignment(SwingConstants.CENTER);
		labelElastOfSubValue.setBounds(198, 37, 104, 14);
		contentPane.add(labelElastOfSubValue);
		// elasticity of substitution scrollbar
		JScrollBar scrollBarElastOfSub = new JScrollBar();
		char cSigma = 963; // 961 is rho
		sliderElastOfSub = new JEconLabSlider(scrollBarElastOfSub, labelElastOfSubValue, cSigma + "=");
		scrollBarElastOfSub.addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent e) {
				controller.setdElastOfSub(sliderElastOfSub.getSliderDouble());
				repaint(sliderElastOfSub);
			}
		});
		scrollBarElastOfSub.setOrientation(JScrollBar.HORIZONTAL);
		scrollBarElastOfSub.setBounds(198, 20, 104, 14);
		contentPane.add(scrollBarElastOfSub);
		// label for price x
		JLabel labelPriceXValue = new JLabel("PxVal");
		labelPriceXValue.setForeground(colorBudgetLineNew);
		labelPriceXValue.setHorizontalAlignment(SwingConstants.LEFT);
		labelPriceXValue.setBounds(315, 261, 75, 14);
		contentPane.add(labelPriceXValue);
		// create the X value scrollbar
		JScrollBar scrollBarPriceX = new JScrollBar();
		sliderPriceX = new JEconLabSlider(scrollBarPriceX, labelPriceXValue, "PX=");
		scrollBarPriceX.addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent e) {
				// reset the smart search slider to default
				sliderSearch.setSliderDefault();
				controller.setdPriceXWageNew(sliderPriceX.getSliderDouble());
				repaint(sliderPriceX);
			}
		});
		scrollBarPriceX.setBounds(315, 302, 16, 193);
		contentPane.add(scrollBarPriceX);
		JLabel labelPriceYValue = new JLabel("PyVal");
		labelPriceYValue.setForeground(colorBudgetLineNew);
		labelPriceYValue.setHorizontalAlignment(SwingConstants.RIGHT);
		labelPriceYValue.setBounds(40, 80, 105, 14);
		contentPane.add(labelPriceYValue);
		// create the Y value scrollbar
		JScrollBar scrollBarPriceY = new JScrollBar();
		sliderPriceY = new JEconLabSlider(scrollBarPriceY, labelPriceYValue, "PY=");
		scrollBarPriceY.addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent e) {
				controller.setdPriceYConsTaxPropNew(sliderPriceY.getSliderDouble());
				repaint(sliderPriceY);
			}
		});
		scrollBarPriceY.setOrientation(JScrollBar.HORIZONTAL);
		scrollBarPriceY.setBounds(149, 80, 145, 14);
		contentPane.add(scrollBarPriceY);
		JLabel labelIncomeValue = new JLabel("IncVal");
		labelIncomeValue.setForeground(colorBudgetLineNew);
		labelIncomeValue.setHorizontalAlignment(SwingConstants.RIGHT);
		labelIncomeValue.setBounds(40, 100, 105, 14);
		contentPane.add(labelIncomeValue);
		// create the income scrollbar
		JScrollBar scrollBarIncome = new JScrollBar();
		sliderIncome = new JEconLabSlider(scrollBarIncome, labelIncomeValue, "Inc=");
		scrollBarIncome.addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent e) {
				controller.setdIncomeTaxLumpSumNew(sliderIncome.getSliderDouble());
				repaint(sliderIncome);
			}
		});
		scrollBarIncome.setOrientation(JScrollBar.HORIZONTAL);
		scrollBarIncome.setBounds(150, 100, 145, 14);
		contentPane.add(scrollBarIncome);
		// label above optimal slider
		JLabel labelSearch = new JLabel("Inc=xx.xx");
		labelSearch.setForeground(colorCompensated);
		labelSearch.setHorizontalAlignment(SwingConstants.LEFT);
		labelSearch.setBounds(550, 261, 130, 14);
		contentPane.add(labelSearch);
		// create the optimal value scrollbar
		JScrollBar scrollBarSearch = new JScrollBar();
		// smart search automatic slider positioner
		sliderSearch = new JEconLabSlider(scrollBarSearch, labelSearch, "Inc=");
		scrollBarSearch.addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent e) {
				repaint(sliderSearch);
			}
		});
		scrollBarSearch.setOrientation(JScrollBar.HORIZONTAL);
		scrollBarSearch.setBounds(390, 261, 155, 14);
		contentPane.add(scrollBarSearch);
		// buttons for Marshallian or Hicksian demand
		radioButtonMarshallian = new JRadioButton("Marshallian");
		radioButtonMarshallian.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// restore the slider defaults
				(LabDeriveDemandCurveView.this).restoreDefaults();
				// Only the Marshallian button sets the flag to true. Hicksian and Equ Var both set
				// it to false.
				controller.setbMarshallian(radioButtonMarshallian.isSelected());
				(LabDeriveDemandCurveView.this).repaint();
			}
		});
		radioButtonMarshallian.setSelected(true);
		buttonGroup.add(radioButtonMarshallian);
		radioButtonMarshallian.setBounds(5, 55, 109, 20);
		contentPane.add(radioButtonMarshallian);
		radioButtonHicksian = new JRadioButton("Hicksian");
		radioButtonHicksian.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// restore the slider defaults
				(LabDeriveDemandCurveView.this).restoreDefaults();
				controller.setbMarshallian(!radioButtonHicksian.isSelected());
				(LabDeriveDemandCurveView.this).repaint();
			}
		});
		buttonGroup.add(radioButtonHicksian);
		radioButtonHicksian.setBounds(120, 55, 104, 20);
		contentPane.add(radioButtonHicksian);

		radioButtonConsumerSurplus = new JRadioButton("Equ Var");
		radioButtonConsumerSurplus.setForeground(colorSurCons);
		radioButtonConsumerSurplus.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				(LabDeriveDemandCurveView.this).restoreDefaults();
				controller.setbMarshallian(!radioButtonConsumerSurplus.isSelected());
				(LabDeriveDemandCurveView.this).repaint();
			}
		});
		buttonGroup.add(radioButtonConsumerSurplus);
		radioButtonConsumerSurplus.setBounds(230, 55, 89, 20);
		contentPane.add(radioButtonConsumerSurplus);

		labelLeis = new JLabel("Leis Dem=xx.xx");
		labelLeis.setHorizontalAlignment(SwingConstants.LEFT);
		labelLeis.setForeground(colorIndiffCurveNew);
		labelLeis.setBounds(430, 261, 104, 14);
		contentPane.add(labelLeis);

		labelLabor = new JLabel("Labor Supply");
		labelLabor.setHorizontalAlignment(SwingConstants.LEFT);
		labelLabor.setForeground(colorLaborSupNew);
		labelLabor.setBounds(540, 261, 104, 14);
		contentPane.add(labelLabor);
		// labels for output: blank, prices, quantities, expenditure, utility
		JLabel labelVariationBlankHeader = new JLabel("Blank");
		labelVariationBlankHeader.setBounds(5, 125, 40, 14);
		contentPane.add(labelVariationBlankHeader);
		
		// (Px, Py)
		JLabel labelVariationPricesHeader = new JLabel("(Px, Py)");
		labelVariationPricesHeader.setHorizontalAlignment(SwingConstants.CENTER);
		labelVariationPricesHeader.setBounds(45, 125, 100, 14);
		contentPane.add(labelVariationPricesHeader);
		// (X, Y)
		JLabel labelVariationXYHeader = new JLabel("(X, Y)");
		labelVariationXYHeader.setHorizontalAlignment(SwingConstants.CENTER);
		labelVariationXYHeader.setBounds(150, 125, 100, 14);
		contentPane.add(labelVariationXYHeader);

		// I
		JLabel labelVariationExpendituresHeader = new JLabel("Inc");
		labelVariationExpendituresHeader.setHorizontalAlignment(SwingConstants.RIGHT);
		labelVariationExpendituresHeader.setBounds(245, 125, 50, 14);
		contentPane.add(labelVariationExpendituresHeader);
		
		// New
		JLabel labelVariationNewHeader = new JLabel("New");
		labelVariationNewHeader.setForeground(colorUtilMaxNew);
		labelVariationNewHeader.setBounds(5, 145, 40, 14);
		contentPane.add(labelVariationNewHeader);
		// (Px, Py)
		JLabel labelVariationNewPrices = new JLabel("(x.xx, x.xx)");
		labelVariationNewPrices.setForeground(colorUtilMaxNew);
		labelVariationNewPrices.setHorizontalAlignment(SwingConstants.CENTER);
		labelVariationNewPrices.setBounds(45, 145, 100, 14);
		contentPane.add(labelVariationNewPrices);
		// (X, Y) coordinants
		JLabel labelVariationNewXY = new JLabel("(x.xx, x.xx)");
		labelVariationNewXY.setForeground(colorUtilMaxNew);
		labelVariationNewXY.setHorizontalAlignment(SwingConstants.CENTER);
		labelVariationNewXY.setBounds(150, 145, 100, 14);
		contentPane.add(labelVariationNewXY);
		// I
		JLabel labelVariationNewExpenditures = new JLabel("xxx.xx");
		labelVariationNewExpenditures.setForeground(colorUtilMaxNew);
		labelVariationNewExpenditures.setHorizontalAlignment(SwingConstants.RIGHT);
		labelVariationNewExpenditures.setBounds(245, 145, 50, 14);
		contentPane.add(labelVariationNewExpenditures);
		// Init
		JLabel labelVariationInitHeader = new JLabel("Init");
		labelVariationInitHeader.setForeground(colorUtilMaxInit);
		labelVariationInitHeader.setBounds(5, 165, 40, 14);
		contentPane.add(labelVariationInitHeader);
		// (X, Y) coordinants
		JLabel labelVariationInitXY = new JLabel("(x.xx, x.xx)");
		labelVariationInitXY.setForeground(colorUtilMaxInit);
		labelVariationInitXY.setHorizontalAlignment(SwingConstants.CENTER);
		labelVariationInitXY.setBounds(150, 165, 100, 14);
		contentPane.add(labelVariationInitXY);
		// (Px, Py) coordinants
		JLabel labelVariationInitPrices = new JLabel("(x.xx, x.xx)");
		labelVariationInitPrices.setForeground(colorUtilMaxInit);
		labelVariationInitPrices.setHorizontalAlignment(SwingConstants.CENTER);
		labelVariationInitPrices.setBounds(45, 165, 100, 14);
		contentPane.add(labelVariationInitPrices);
		// I
		JLabel labelVariationInitExpenditures = new JLabel("xxx.xx");
		labelVariationInitExpenditures.setForeground(colorUtilMaxInit);
		labelVariationInitExpenditures.setHorizontalAlignment(SwingConstants.RIGHT);
		labelVariationInitExpenditures.setBounds(245, 165, 50, 14);
		contentPane.add(labelVariationInitExpenditures);
		// Diffs
		JLabel labelVariationDiffsHeader = new JLabel("Var");
		labelVariationDiffsHeader.setForeground(colorCompensated);
		labelVariationDiffsHeader.setBounds(5, 185, 40, 14);
		contentPane.add(labelVariationDiffsHeader);
		// (Px, Py) coordinants
		JLabel labelVariationDiffsPrices = new JLabel("(x.xx, x.xx)");
		labelVariationDiffsPrices.setForeground(colorCompensated);
		labelVariationDiffsPrices.setHorizontalAlignment(SwingConstants.CENTER);
		labelVariationDiffsPrices.setBounds(45, 185, 100, 14);
		contentPane.add(labelVariationDiffsPrices);
		// (X, Y) coordinants
		JLabel labelVariationDiffsXY = new JLabel("(x.xx, x.xx)");
		labelVariationDiffsXY.setForeground(colorCompensated);
		labelVariationDiffsXY.setHorizontalAlignment(SwingConstants.CENTER);
		labelVariationDiffsXY.setBounds(150, 185, 100, 14);
		contentPane.add(labelVariationDiffsXY);

		// I - diff
		JLabel labelVariationDiffsExpenditures = new JLabel("xxx.xx");
		labelVariationDiffsExpenditures.setForeground(colorCompensated);
		labelVariationDiffsExpenditures.setHorizontalAlignment(SwingConstants.RIGHT);
		labelVariationDiffsExpenditures.setBounds(245, 185, 50, 14);
		contentPane.add(labelVariationDiffsExpenditures);
		// Util - new
		JLabel labelVariationNewUtility = new JLabel("xxx.xx");
		labelVariationNewUtility.setForeground(colorUtilMaxNew);
		labelVariationNewUtility.setHorizontalAlignment(SwingConstants.RIGHT);
		labelVariationNewUtility.setBounds(295, 145, 50, 14);
		contentPane.add(labelVariationNewUtility);
		// Util
		JLabel labelVariationUtilityHeader = new JLabel("Util");
		labelVariationUtilityHeader.setHorizontalAlignment(SwingConstants.RIGHT);
		labelVariationUtilityHeader.setBounds(295, 125, 50, 14);
		contentPane.add(labelVariationUtilityHeader);
		// Util - Init Utility
		JLabel labelVariationInitUtility = new JLabel("xxx.xx");
		labelVariationInitUtility.setForeground(colorUtilMaxInit);
		labelVariationInitUtility.setHorizontalAlignment(SwingConstants.RIGHT);
		labelVariationInitUtility.setBounds(295, 165, 50, 14);
		contentPane.add(labelVariationInitUtility);
		// Util - Var Util
		JLabel labelVariationDiffsUtility = new JLabel("xxx.xx");
		labelVariationDiffsUtility.setForeground(colorCompensated);
		labelVariationDiffsUtility.setHorizontalAlignment(SwingConstants.RIGHT);
		labelVariationDiffsUtility.setBounds(295, 185, 50, 14);
		contentPane.add(labelVariationDiffsUtility);
		/**
		 * 
		 * CONSUMER SURPLUS - CHECKBOX AND INITIAL LABEL
		 */
		checkBoxConsumerSurplus = new JCheckBox("Cons Sur");
		checkBoxConsumerSurplus.setForeground(colorSurCons);
		checkBoxConsumerSurplus.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				repaint();
			}
		});
		checkBoxConsumerSurplus.setBounds(5, 208, 100, 23);
		contentPane.add(checkBoxConsumerSurplus);
		labelConsumerSurplus = new JLabel("Change in Cons Sur=xxx.xx");
		labelConsumerSurplus.setForeground(colorSurCons);
		labelConsumerSurplus.setBounds(105, 211, 214, 16);
		contentPane.add(labelConsumerSurplus);
		// Rows: 0 header, 1 new, 2 initial, 3 variation. Columns: label, prices, quantities,
		// income, utility.
		labelTable = new JLabel[][] 
				{{labelVariationBlankHeader, labelVariationPricesHeader, labelVariationXYHeader, labelVariationExpendituresHeader, labelVariationUtilityHeader},
				 {labelVariationNewHeader, labelVariationNewPrices, labelVariationNewXY, labelVariationNewExpenditures, labelVariationNewUtility},
				 {labelVariationInitHeader, labelVariationInitPrices, labelVariationInitXY, labelVariationInitExpenditures, labelVariationInitUtility},
				 {labelVariationDiffsHeader, labelVariationDiffsPrices, labelVariationDiffsXY, labelVariationDiffsExpenditures, labelVariationDiffsUtility}};
		// hide the top-left cell
		labelTable[0][0].setVisible(false);
		// create support objects
		search = new JEconLabSearch(sliderSearch);
		// create views
		vSpecs = new ViewSpecs(strSpecFilePath, strSpecsString);
		vResults = new ViewResults();
		// Center the frame
		JWindowUtility.resizeAndCenterFrame(this);
	}
	
	/**
	 * Repaint with updating the slider
	 * @param slider the slider whose value is updated
	 */
	public void repaint(JEconLabSlider slider) {
		// update the slider's value
		slider.updateSliderValue();
		repaint();
	}

	/**
	 * Recalculate and redraw the results once the problem specs are read
	 */
	@Override
	public void repaint() {
		// Recalculation is gated by bProbSpecsRead. processProbSpecs clears it while sliders,
		// buttons and defaults are being reset, so any slider events fired in between do not
		// compute against a half-loaded problem.
		if (bProbSpecsRead) {
			controller.calculateAll();
			vResults.reportAndGraphResults();
		}
	}
	// read the lab and problem specs
	class ViewSpecs {
		// lab specs
		String[] strLabSpecs;
		// problem specs
		String[][] strProbSpecs;
		// problem
		int iProblem = 0;
		// constructor
		ViewSpecs(String strSpecsFilePath, String strSpecsString) {
			EconLabAndProbSpecsTuple testTuple = EconLabAndProbSpecsTuple.EconLabAndProbSpecsUtility.readAndProcessFile(strSpecsFilePath, strSpecsString);
			strLabSpecs = testTuple.strLabSpecs;
			strProbSpecs = testTuple.strProbSpecs;
			// Lab specs must be processed first, because processProbSpecs reads slider defaults
			// that init sets.
			processLabSpecs();
			processProbSpecs();
		}
		public void processLabSpecs() {
			// workLeisureModel
			String strGoodOrWorkLeisure = strLabSpecs[0].toUpperCase();
			controller.setbGood(strGoodOrWorkLeisure.startsWith("G"));
			controller.setbWorkLeisure(!controller.isbGood());
			labelLeis.setVisible(controller.isbWorkLeisure());
			labelLabor.setVisible(controller.isbWorkLeisure());
			sliderSearch.setSliderVisible(!controller.isbWorkLeisure());
			// names of the goods or Wage and Leis
			strXAndYNames = strLabSpecs[1].split(" +");
			// use '_' to substitute for a space
			strXAndYNames = ConvertString.replaceAllVector(strXAndYNames, "_", " ");
			// alpha sliders
			char cAlpha = 945;
			// The alpha slider displays alpha Y under the Y name. The X label is derived as 1 -
			// alphaY in sliderAlphasAction.
			sliderAlphas.init(strLabSpecs[2], cAlpha + strXAndYNames[1] + "=");
			(LabDeriveDemandCurveView.this).sliderAlphasAction();
			// substitution slider
			sliderElastOfSub.init(strLabSpecs[3]);
			// price and income slider names
			String[] strPriceIncomeNames = strLabSpecs[4].split(" +");
			strPriceIncomeNames = ConvertString.replaceAllVector(strPriceIncomeNames, "_", " ");
			strPriceXName = strPriceIncomeNames[0];
			strPriceYName = strPriceIncomeNames[1];
			strIncomeName = strPriceIncomeNames[2];
			// price x or wage, price y, and income slider values
			sliderPriceX.init(strLabSpecs[5], strPriceXName + "=");
			sliderPriceY.init(strLabSpecs[6], strPriceYName + "=");
			sliderIncome.init(strLabSpecs[7], strIncomeName + "=");
			// split up the income slider specs
			String[] strSpecs = strLabSpecs[7].split(" +");
			// make up the search slider's values using the income slider's range
			String strSearchSpecs = "0.00 " + strSpecs[1] + " " + strSpecs[2] + " " + "0.00";
			sliderSearch.init(strSearchSpecs, strIncomeName + "=");
			// graphs: utility maximization and demand curve
			strUtilMaxAxisDataRange = strLabSpecs[8];
			strUtilMaxAxisNames = strLabSpecs[9];
			strDemCurveAxisDataRange = strLabSpecs[10];
			strDemCurveAxisNames = strLabSpecs[11];
			// create an array of the CES values
			double[] dPriceCESs = ConvertString.toDouble(strLabSpecs[12], " +");
			// place dPriceCESs in the controller
			controller.setdPriceCESs(dPriceCESs);
		}
		public void processProbSpecs() {
			bProbSpecsRead = false;
			// Problem spec columns read here: 0 title, 1 mode letter, 2 five slider tokens, 3 four
			// visibility flags, 4 four selection flags, 6 graph visibility flags, 7 dialogue text.
			labelProblemTitle.setText(strProbSpecs[iProblem][0]);
			// process the next problem's mode
			String strSpec = strProbSpecs[iProblem][1];
			// Only the first letter of the mode matters. A mode starting with none of T, E or C
			// leaves all three flags false, and drawGraphs then uses the full slider range as for
			// a non-trace problem.
			bTraceCurveMode = strSpec.startsWith("T");
			bEntireCurveMode = strSpec.startsWith("E");
			bConsumerSurplusMode = strSpec.startsWith("C");
			
			if (bConsumerSurplusMode) {
				radioButtonHicksian.setText("Comp Var");
				setTableVisible(3, true);
			} else {
				radioButtonHicksian.setText("Hicksian");
				setTableVisible(3, false);
			}
			
			String[] strSpecs = ConvertString.toString(strProbSpecs[iProblem][2], " +");
			// set the slider visibilities
			sliderAlphas.setSliderVisible(strSpecs[0]);
			// The alpha X label follows the alpha Y label, so both alpha labels show or hide
			// together.
			labelAlphaXValue.setVisible(labelAlphaYValue.isVisible());
			sliderElastOfSub.setSliderVisible(strSpecs[1]);
			sliderPriceX.setSliderVisible(strSpecs[2]);
			sliderPriceY.setSliderVisible(strSpecs[3]);
			sliderIncome.setSliderVisible(strSpecs[4]);
			// save the default prices and income
			controller.setdPriceXWageDef(sliderPriceX.getSliderDefault());
			controller.setdPriceYConsTaxPropDef(sliderPriceY.getSliderDefault());
			controller.setdIncomeTaxLumpSumDef(sliderIncome.getSliderDefault());

			// process view specs for goods and leisure
			if (controller.isbGood()) {
				// demand curve modes
				boolean[] bSpecs = ConvertString.toBoolean(strProbSpecs[iProblem][3], " +");
				radioButtonMarshallian.setVisible(bSpecs[0]);
				radioButtonHicksian.setVisible(bSpecs[1]);
				radioButtonConsumerSurplus.setVisible(bSpecs[2]);
				checkBoxConsumerSurplus.setVisible(bSpecs[3]);
				labelConsumerSurplus.setVisible(bSpecs[3]);
				bSpecs = ConvertString.toBoolean(strProbSpecs[iProblem][4], " +");
				// In a ButtonGroup, selecting one button clears the others, but setSelected(false)
				// on the selected member is ignored. So if several flags are true the last one
				// wins, and if none is true the previous selection stays.
				radioButtonMarshallian.setSelected(bSpecs[0]);
				radioButtonHicksian.setSelected(bSpecs[1]);
				radioButtonConsumerSurplus.setSelected(bSpecs[2]);
				checkBoxConsumerSurplus.setSelected(bSpecs[3]);
				// The legend's visibility ends up following the checkbox's initial selection,
				// replacing the visibility flag applied a few lines earlier.
				labelConsumerSurplus.setVisible(bSpecs[3]);
			}
			else {
				radioButtonMarshallian.setVisible(false);
				radioButtonHicksian.setVisible(false);
				radioButtonConsumerSurplus.setVisible(false);
				checkBoxConsumerSurplus.setVisible(false);
				labelConsumerSurplus.setVisible(false);
				radioButtonMarshallian.setSelected(true);
				checkBoxConsumerSurplus.setSelected(false);
				// Work-leisure problems hide the whole table, including the header row.
				setTableVisible(0, false);
				setTableVisible(1, false);
				setTableVisible(2, false);
				setTableVisible(3, false);

			}
			// Keeps the controller's Marshallian flag in line with whichever button the spec left
			// selected.
			controller.setbMarshallian(radioButtonMarshallian.isSelected());
			// graphs visible
			bGraphVisibilitys = ConvertString.toBoolean(strProbSpecs[iProblem][6], " +");
			// write the dialogue
			econLabDialogue.setDialogueText(strProbSpecs[iProblem][7]);
			// reset the traced demand curve range and restore the slider defaults
			dDemandCurvePriceXMin = Double.MAX_VALUE;
			dDemandCurvePriceXMax = Double.MIN_VALUE;
			// The sliders are reset while bProbSpecsRead is still false, so the first
			// recalculation happens only after loading completes.
			restoreDefaults();
			bProbSpecsRead = true;
		}
	}
	// calculate and display the results of the problem
	class ViewResults {
		public void reportAndGraphResults() {
			drawGraphs();
		}
		// draw graphs
		private void drawGraphs() {
			// create the indifference curve graph
			graphUtilMax = new JCESGraph(labelGraphUtilMax, strUtilMaxAxisDataRange, strUtilMaxAxisNames);
			// New graph objects are built on every redraw over the same label, so nothing from the
			// previous drawing is kept.
			graphUtilMax.setVisible(bGraphVisibilitys[0]);
			graphUtilMax.drawAxes();
			graphUtilMax.ces = controller.getCes();

			// create the demand curve graph
			graphDemCurve = new JGraph(labelGraphDemCurve, strDemCurveAxisDataRange, strDemCurveAxisNames);
			graphDemCurve.setVisible(bGraphVisibilitys[1]);
			graphDemCurve.drawAxes();

			// in trace curve mode, extend the demand curve's price range by the current price;
			// otherwise, use the slider's entire range
			if (bTraceCurveMode) {
				dDemandCurvePriceXMin = Math.min(dDemandCurvePriceXMin, sliderPriceX.getSliderDouble());
				dDemandCurvePriceXMax = Math.max(dDemandCurvePriceXMax, sliderPriceX.getSliderDouble());
			} else {
				dDemandCurvePriceXMin = sliderPriceX.getSliderMinimum();
				dDemandCurvePriceXMax = sliderPriceX.getSliderMaximum();
			}
			String strSliderSpec = "N";
			if (radioButtonMarshallian.isSelected() && !bConsumerSurplusMode) {
				// Marshallian demand range
				drawMarshallianCurve(controller.getdPriceXWageDef(), controller.getdPriceYConsTaxPropDef(), controller.getdIncomeTaxLumpSumDef(),
						controller.getdPriceXWageNew(), controller.getdPriceYConsTaxPropNew(), controller.getdIncomeTaxLumpSumNew());
			} else if (radioButtonHicksian.isSelected() && !bConsumerSurplusMode) {
				// Hicksian demand range
				drawHicksianCurve(controller.getdPriceXWageDef(), controller.getdPriceYConsTaxPropDef(), controller.getdIncomeTaxLumpSumDef(),
						controller.getdPriceXWageNew(), controller.getdPriceYConsTaxPropNew(), controller.getdIncomeTaxLumpSumNew());
			} else if (bConsumerSurplusMode) {
				// Consumer Surplus range
				if (!radioButtonMarshallian.isSelected() && !bGraphVisibilitys[1] && controller.getdPriceXWageDef() != controller.getdPriceXWageNew()){
					// The search slider is shown only in consumer-surplus mode, when Marshallian
					// is not selected, the demand graph is hidden and price X differs from its
					// default (exact comparison). Otherwise it is hidden.
					strSliderSpec = "B";
				}
				drawVariationCurve(controller.getdPriceXWageDef(), controller.getdPriceYConsTaxPropDef(), controller.getdIncomeTaxLumpSumDef(),
						controller.getdPriceXWageNew(), controller.getdPriceYConsTaxPropNew(), controller.getdIncomeTaxLumpSumNew());
			}
			// set the smart search slider's visibility
			sliderSearch.setSliderVisible(strSliderSpec);
		}
		// draw the Marshallian utility maximization graphs and demand curves
		private void drawMarshallianCurve(	double dPriceXWageDef, double dPriceYConsTaxPropDef, double dIncomeTaxLumpSumDef,
										double dPriceXWageNew, double dPriceYConsTaxPropNew, double dIncomeTaxLumpSumNew) {
			// In trace mode the initial graph stays at the default price X, and row 2 appears when
			// price X moves. Otherwise both graphs use the new price X, so they differ only by
			// price Y and income, which then decide row 2.
			double dPriceXWageDefOrNew = Double.NaN;
			if (bTraceCurveMode) {
				dPriceXWageDefOrNew = dPriceXWageDef;
				// determine whether the different budget line's table row is visible
				determineTableRowVisibility(2, dPriceXWageDef, dPriceXWageNew);
			} else {
				dPriceXWageDefOrNew = dPriceXWageNew;
				// determine whether the different budget line's table row is visible
				determineTableRowVisibility(2, dPriceYConsTaxPropDef, dIncomeTaxLumpSumDef, dPriceYConsTaxPropNew, dIncomeTaxLumpSumNew);
			}
			// draw the default graph and return its data
			double[] dMaxPointAndUtilityDef = drawMarshallianUtilGraph(dPriceXWageDefOrNew, dPriceYConsTaxPropDef, dIncomeTaxLumpSumDef, colorBudgetLineInit, colorIndiffCurveInit, colorUtilMaxInit);
			// draw the new Marshallian graph and retrieve its data
			double[] dMaxPointAndUtilityNew = drawMarshallianUtilGraph(dPriceXWageNew, dPriceYConsTaxPropNew, dIncomeTaxLumpSumNew, colorBudgetLineNew, colorIndiffCurveNew, colorUtilMaxNew);
			// write the table rows
			writeTable(1, dPriceXWageNew, dMaxPointAndUtilityNew[0], dPriceYConsTaxPropNew, dMaxPointAndUtilityNew[1], dMaxPointAndUtilityNew[2]);
			writeTable(2, dPriceXWageDefOrNew, dMaxPointAndUtilityDef[0], dPriceYConsTaxPropDef, dMaxPointAndUtilityDef[1], dMaxPointAndUtilityDef[2]);
			// graph the demand curve segments
			drawDemandCurve(dDemandCurvePriceXMin, dDemandCurvePriceXMax, dPriceYConsTaxPropDef, dIncomeTaxLumpSumDef, true, 2, colorMarshallCurveInit);
			drawDemandCurve(dDemandCurvePriceXMin, dDemandCurvePriceXMax, dPriceYConsTaxPropNew, dIncomeTaxLumpSumNew, true, 2, colorMarshallCurveNew);
			// plot points on the demand curve
			drawDemandCurvePoint(dMaxPointAndUtilityDef, dPriceXWageDefOrNew, colorMarshallCurveInit);
			drawDemandCurvePoint(dMaxPointAndUtilityNew, dPriceXWageNew, colorMarshallCurveNew);
		}
		// draw the Hicksian expenditure minimization graphs and demand curves
		private void drawHicksianCurve(	double dPriceXWageDef, double dPriceYConsTaxPropDef, double dIncomeTaxLumpSumDef,
										double dPriceXWageNew, double dPriceYConsTaxPropNew, double dIncomeTaxLumpSumNew) {
			// initialize the needed variables
			double dDefaultPrice = Double.NaN;
			double dUtilityNew = Double.NaN;
			double dPriceXWageDefOrNew = Double.NaN;
			// the income slider's default value is used as the default utility
			double dUtilityDef = dIncomeTaxLumpSumDef;
			if (bTraceCurveMode) {
				dDefaultPrice = dPriceXWageDef;
				// determine whether the different budget line's table row is visible
				determineTableRowVisibility(2, dPriceXWageDef, dPriceXWageNew);
				dPriceXWageDefOrNew = dPriceXWageDef;
				// In trace mode both Hicksian graphs share the default utility, so only price X
				// separates them.
				dUtilityNew = dUtilityDef;
			} else {
				dDefaultPrice = dPriceXWageNew;
				// determine whether the different budget line's table row is visible
				determineTableRowVisibility(2, dPriceYConsTaxPropDef, dIncomeTaxLumpSumDef, dPriceYConsTaxPropNew, dIncomeTaxLumpSumNew);
				dPriceXWageDefOrNew = dPriceXWageNew;
				dUtilityNew = dIncomeTaxLumpSumNew;
			}
			// draw the default graph and return its data
			double[] dMinPointAndIncomeDef = drawHicksianUtilGraph(dPriceXWageDefOrNew, dPriceYConsTaxPropDef, dIncomeTaxLumpSumDef, dUtilityDef,
					colorBudgetLineInit, colorIndiffCurveInit, colorUtilMaxInit);
			// draw the new Hicksian graph and retrieve its data
			double[] dMinPointAndIncomeNew = drawHicksianUtilGraph(dPriceXWageNew, dPriceYConsTaxPropNew, dIncomeTaxLumpSumNew, dUtilityNew,
					colorBudgetLineNew, colorIndiffCurveNew, colorUtilMaxNew);
			// write the table rows
			writeTable(2, dDefaultPrice, dMinPointAndIncomeDef[0], dPriceYConsTaxPropDef, dMinPointAndIncomeDef[1], dUtilityDef);
			
			writeTable(1, dPriceXWageNew, dMinPointAndIncomeNew[0], dPriceYConsTaxPropNew, dMinPointAndIncomeNew[1], dUtilityNew);
			// graph the demand curve segments
			drawDemandCurve(dDemandCurvePriceXMin, dDemandCurvePriceXMax, dPriceYConsTaxPropDef, dUtilityDef, false, 2, colorHicksianCurveInit);
			drawDemandCurve(dDemandCurvePriceXMin, dDemandCurvePriceXMax, dPriceYConsTaxPropNew, dUtilityNew, false, 2, colorHicksianCurveNew);
			// plot points on the demand curve
			drawDemandCurvePoint(dMinPointAndIncomeDef, dPriceXWageDefOrNew, colorHicksianCurveInit);
			drawDemandCurvePoint(dMinPointAndIncomeNew, dPriceXWageNew, colorHicksianCurveNew);
		}

		// draw the graphs for the consumer surplus and variation problems
		private void drawVariationCurve(double dPriceXWageDef, double dPriceYConsTaxPropDef, double dIncomeTaxLumpSumDef,
								double dPriceXWageNew, double dPriceYConsTaxPropNew, double dIncomeTaxLumpSumNew) {
			// draw the default budget line
			double[] dMaxPointAndUtilityDef = drawMarshallianUtilGraph(dPriceXWageDef, dPriceYConsTaxPropDef, dIncomeTaxLumpSumDef,
					colorBudgetLineInit, colorIndiffCurveInit, colorUtilMaxInit);
			// draw the new budget line
			double[] dMaxPointAndUtilityNew = drawMarshallianUtilGraph(dPriceXWageNew, dPriceYConsTaxPropNew, dIncomeTaxLumpSumNew,
					colorBudgetLineNew, colorIndiffCurveNew, colorUtilMaxNew);
			// write the new table row
			writeTable(1, dPriceXWageNew, dMaxPointAndUtilityNew[0], dPriceYConsTaxPropNew, dMaxPointAndUtilityNew[1], dMaxPointAndUtilityNew[2]);
			// determine whether the different budget line's table row is visible
			boolean bVisible = determineTableRowVisibility(2, dPriceXWageDef, dPriceXWageNew);
			// set the row data if visible
			if (bVisible) {
				writeTable(2, dPriceXWageDef, dMaxPointAndUtilityDef[0], dPriceYConsTaxPropDef, dMaxPointAndUtilityDef[1], dMaxPointAndUtilityDef[2]);
			}
			
			// The variation row starts hidden here. drawCompEquVariation may show it again.
			setTableVisible(3, false);
			
			if (radioButtonMarshallian.isSelected()) {
				// two demand curves
				drawMarshallianVariationDemandCurve(dPriceXWageDef, dPriceYConsTaxPropDef, dIncomeTaxLumpSumDef, dPriceXWageNew);
				// plot points on the demand curve
				drawDemandCurvePoint(dMaxPointAndUtilityDef, dPriceXWageDef, colorMarshallCurveInit);
				drawDemandCurvePoint(dMaxPointAndUtilityNew, dPriceXWageNew, colorMarshallCurveNew);
				controller.isbWorkLeisure();
			} else if (radioButtonHicksian.isSelected()) {
				// set the label for compensating variation
				sliderSearch.setSliderPrefix("Comp Inc=");
				drawCompEquVariation(dPriceXWageDef, dPriceYConsTaxPropDef, dIncomeTaxLumpSumDef, dPriceXWageNew, dMaxPointAndUtilityDef);
			} else if (radioButtonConsumerSurplus.isSelected()) {
				// set the label for equivalent variation
				sliderSearch.setSliderPrefix("Fee=");
				// reversed prices, using the new equilibrium
				drawCompEquVariation(dPriceXWageNew, dPriceYConsTaxPropDef, dIncomeTaxLumpSumDef, dPriceXWageDef, dMaxPointAndUtilityNew);
			}
		}

		// draw the Marshallian demand curve and the change in consumer surplus
		private void drawMarshallianVariationDemandCurve(double dPriceXWageDef, double dPriceYConsTaxPropDef, double dIncomeTaxLumpSumDef,
											double dPriceXWageNew) {
			// set the legend
			labelConsumerSurplus.setVisible(checkBoxConsumerSurplus.isSelected());
			// if the checkbox is selected, draw the consumer surplus
			if (checkBoxConsumerSurplus.isSelected()) {
				// display change in consumer surplus
				double dConSurChanged = calAndDisplayConsumerSurplus(dPriceXWageDef, dPriceXWageNew, dPriceYConsTaxPropDef,
						dIncomeTaxLumpSumDef, true, colorMarshallianConsSur);
				labelConsumerSurplus.setText("Change in Cons Sur=" + FormattedOutput.encode(dConSurChanged, 2));
			}
			// draw the demand curve
			drawDemandCurve(dDemandCurvePriceXMin, dDemandCurvePriceXMax, dPriceYConsTaxPropDef,
							dIncomeTaxLumpSumDef, true, 2, colorMarshallCurveNew);
			setTableVisible(3, false);
		}
	
		// draw the compensating or equivalent variation
		private void drawCompEquVariation(	double dPriceXWage0, double dPriceYConsTaxPropDef, double dIncomeTaxLumpSumDef,
								double dPriceXWage1, double[] dMaxPointAndUtility) {
			// get the utility for the left (Hicksian or Equ Var) policy
			double dUtilityVar = dMaxPointAndUtility[2];
			// calculate the compensated point and income
			double[] dVariationXY = controller.calHicksianXY(dPriceXWage1, dPriceYConsTaxPropDef,
							dUtilityVar);
			// if the smart slider is visible, check it before drawing the compensated budget line
			if (sliderSearch.isSliderVisible()) {
				// Search-slider rule. For Hicksian, the compensated income is the default plus the
				// slider value, and the target is the Hicksian expenditure minus the default
				// income. For Equ Var both are reversed. Example: default 100 and expenditure 120
				// give a target of 20, and a slider at 20 gives an income of 120.
				double dVarIncome = dIncomeTaxLumpSumDef;
				double dOptimalSearch = Double.NaN;
				double dSearchSliderValue = sliderSearch.getSliderDouble();
				sliderSearch.setSliderValue(dSearchSliderValue);
				// if Hicksian
				if (radioButtonHicksian.isSelected()) {
					dVarIncome += dSearchSliderValue;
					dOptimalSearch = dVariationXY[2] - dIncomeTaxLumpSumDef;
				} else {
					dVarIncome += -dSearchSliderValue;
					dOptimalSearch = dIncomeTaxLumpSumDef - dVariationXY[2];
				}
				// When the slider leaves income within 0.01 of the default, no compensated line is
				// drawn and the variation row keeps its previous visibility.
				if (Math.abs(dVarIncome - dIncomeTaxLumpSumDef) > 0.01) {
					if (search.isSliderValueOptimal(dOptimalSearch)) {
						// draw the compensated budget line
						drawConstraint(dVariationXY, controller.calConstraintSlope(dPriceXWage1, dPriceYConsTaxPropDef),
								2, colorCompensated);
						// draw the equilibrium
						drawEquilibrium(dVariationXY, colorCompensated);
						// now set the smart slider to the optimum value
						sliderSearch.setSliderValue(dOptimalSearch);
						setTableVisible(3, true);
					} else {
						graphUtilMax.drawLineEquation(dPriceXWage1, dPriceYConsTaxPropDef, dVarIncome, 2, colorCompensated);
						// hide the variation row
						setTableVisible(3, false);
					}
				}
			} else if (Math.abs(dPriceXWage0 - dPriceXWage1) > 0.01 && graphDemCurve.isVisible()) {
				// draw the compensated budget line
				drawConstraint(dVariationXY, controller.calConstraintSlope(dPriceXWage1, dPriceYConsTaxPropDef), 2, colorCompensated);
				// draw the equilibrium
				drawEquilibrium(dVariationXY, colorCompensated);
				// show the variation row
				setTableVisible(3, true);
			}
			// write the variation row
			writeTable(3, dPriceXWage1, dVariationXY[0], dPriceYConsTaxPropDef, dVariationXY[1], dUtilityVar);
			
			// calculate and display the change in consumer surplus
			labelConsumerSurplus.setVisible(checkBoxConsumerSurplus.isSelected());
			if (checkBoxConsumerSurplus.isSelected()) {
				double dConSurChanged = calAndDisplayConsumerSurplus(dPriceXWage0,
						dPriceXWage1, dPriceYConsTaxPropDef, dUtilityVar, false, colorHicksianConsSur);
				labelConsumerSurplus.setText("Change in Cons Sur=" + FormattedOutput.encode(dConSurChanged, 2));
			}

			// graph the compensated demand curve
			drawDemandCurve(dDemandCurvePriceXMin, dDemandCurvePriceXMax, dPriceYConsTaxPropDef, dUtilityVar, false, 2, colorHicksianCurveNew);
			// plot points on the demand curve
			drawDemandCurvePoint(dVariationXY, dPriceXWage1, colorCompensated);
			if (radioButtonHicksian.isSelected()) {
				drawDemandCurvePoint(dMaxPointAndUtility, dPriceXWage0, colorHicksianCurveNew);
			} else {
				drawDemandCurvePoint(dMaxPointAndUtility, dPriceXWage0, colorMarshallCurveNew);
			}
		}
		// draw the demand curve
		private void drawDemandCurve(double dPriceMin, double dPriceMax, double dPriceYTaxProp, double dIncomeUtility,
								boolean bMarshallian, int iThickness, Color color) {
			// determine the price delta
			double dDelta = graphDemCurve.dYAxisMaximum / 100;
			double[] dQuantitySegment = new double[2];
			// Both segment ends start at the maximum price. The loop then walks downward, reusing
			// index 1 as the new end.
			double[] dPriceSegment = { dPriceMax, dPriceMax };
			// get the first quantity
			dQuantitySegment[0] = controller.calQuantityDemanded(dPriceSegment[0], dPriceYTaxProp, dIncomeUtility);
			// work-leisure models have a maximum of 24 hours work or leisure
			if (controller.isbWorkLeisure()) {				
				// The leisure quantity is capped at 24 hours only at the starting point. Later
				// points are not capped here.
				dQuantitySegment[0] = Math.min(dQuantitySegment[0], 24.0);
			}
			dQuantitySegment[1] = dQuantitySegment[0];
			// draw the demand curve
			while (dPriceSegment[0] > dPriceMin) {
				// get the next point on the demand curve
				dPriceSegment[1] -= dDelta;
				// shorten the last segment so that it touches the minimum
				if (dPriceSegment[1] < dPriceMin) {
					dPriceSegment[1] = dPriceMin;
				}
				// calculate the next quantity
				dQuantitySegment[1] = controller.calQuantityDemanded(dPriceSegment[1], dPriceYTaxProp, dIncomeUtility);
				// A quantity beyond the x-axis maximum makes the loop jump straight to the minimum
				// price for this step.
				if (dQuantitySegment[1] > graphDemCurve.dXAxisMaximum){
					dPriceSegment[1] = dPriceMin;
					dQuantitySegment[1] = controller.calQuantityDemanded(dPriceSegment[1], dPriceYTaxProp, dIncomeUtility);
				}
				// draw the segment
				if (dQuantitySegment[1] <= graphDemCurve.dXDataMaximum) {
					drawSegment(dQuantitySegment, dPriceSegment, iThickness, color);
				}
				else {
					// This interpolates the price at which quantity reaches the data maximum.
					// Example: q0 8, q1 12, data max 10 gives a proportion of 0.5, so the price is
					// halfway between the two ends. The quantity end itself is set to the axis
					// maximum, and the loop stops.
					double dProportion = (graphDemCurve.dXDataMaximum - dQuantitySegment[0])/(dQuantitySegment[1]-dQuantitySegment[0]);
					dQuantitySegment[1] = graphDemCurve.dXAxisMaximum;
					dPriceSegment[1] = dPriceSegment[0] + dProportion*(dPriceSegment[1]-dPriceSegment[0]);
					drawSegment(dQuantitySegment, dPriceSegment, iThickness, color);
					break;
				}
				// save the previous point
				dPriceSegment[0] = dPriceSegment[1];
				dQuantitySegment[0] = dQuantitySegment[1];
			}
			// display the label
			String strDemandLabel = "";
			if (controller.isbGood()) {
				strDemandLabel = " D";
			}
			else {
				strDemandLabel = " DLeis";
			}
			// Colors are compared with ==, by reference. The initial Marshallian and Hicksian
			// curve colors hold the same DordaLioColorAux.colorDemInit object as
			// colorIndiffCurveInit, so this test separates initial curves from new ones.
			boolean bNewDemandCurve = !bTraceCurveMode && color != colorIndiffCurveInit;
			bNewDemandCurve = bNewDemandCurve && sliderIncome.getSliderDouble() != sliderIncome.getSliderDefault();
			bNewDemandCurve = bNewDemandCurve && sliderPriceY.getSliderDouble() != sliderPriceY.getSliderDefault();
			// This reassignment replaces the value built on the two lines above. The primed label
			// is drawn only when income or price Y differs from its default (exact double
			// comparison), the mode is not trace, and the color is not the initial indifference
			// color.
			bNewDemandCurve = sliderIncome.getSliderDouble() != sliderIncome.getSliderDefault() || 
					sliderPriceY.getSliderDouble() != sliderPriceY.getSliderDefault(); 
			bNewDemandCurve = bNewDemandCurve && !bTraceCurveMode && color != colorIndiffCurveInit;
			if (bNewDemandCurve) {
				graphDemCurve.drawString(strDemandLabel + "'", dQuantitySegment[1], dPriceSegment[1], '>', color);
			}
			else {
				graphDemCurve.drawString(strDemandLabel, dQuantitySegment[1], dPriceSegment[1], '>', color);
			}
			if (controller.isbWorkLeisure()) {
				double dLeisureAtPriceMax = controller.calQuantityDemanded(dPriceMax, dPriceYTaxProp, dIncomeUtility);
				// The labor supply label is placed at 24 minus leisure demanded at the maximum
				// price.
				graphDemCurve.drawString("  SLabor", 24 - dLeisureAtPriceMax, dPriceMax, '>', colorLaborSupNew);
			}
			
		}
		// draw a segment, and also a work-leisure segment if the model is
		// set to work-leisure mode
		private void drawSegment(double[] dQuantitySegment, double[] dPriceSegment, int iThickness, Color color) {

			// draw the default segment
			graphDemCurve.drawLine(dQuantitySegment[0], dPriceSegment[0], dQuantitySegment[1], dPriceSegment[1], iThickness, color);
			// draw the labor supply segment
			if (controller.isbWorkLeisure()) {
				Color colorLaborSupplyCurve = colorLaborSupNew; 
				// check to see whether the incoming color is for the default or new curve
				if (color == colorIndiffCurveInit) {
					colorLaborSupplyCurve = color;
				}
				// The labor supply segment mirrors the leisure segment about 24 hours: labor = 24
				// - leisure at the same wage.
				graphDemCurve.drawLine(24.0 - dQuantitySegment[0], dPriceSegment[0], 24.0 - dQuantitySegment[1], dPriceSegment[1], iThickness, colorLaborSupplyCurve);
			}
		}

		// calculate the change in consumer surplus and display it
		private double calAndDisplayConsumerSurplus(double dPrice0, double dPrice1, double dPriceYTaxProp,
											double dIncomeUtility, boolean bMarshallian, Color color) {
			// determine the price delta
			double dDelta = graphDemCurve.dYAxisMaximum / 100;
			// Strips are about 1% of the y axis wide, with at least one strip. Example: y max 100
			// gives a step of 1, and prices 2 to 5 give 3 + 1 = 4 strips, each recomputed to 0.75
			// wide.
			int iIterations = (int) (Math.abs(dPrice1 - dPrice0) / dDelta) + 1;
			// four corner points, the curve points and a closing point
			double[] dXs = new double[iIterations + 5];
			double[] dYs = new double[iIterations + 5];
			dDelta = (dPrice1-dPrice0) / iIterations;
			// This is the midpoint rule, so each strip is sampled at its center. dDelta keeps the
			// sign of dPrice1 - dPrice0, so the sum is positive when the price rises and negative
			// when it falls.
			double dPrice = dPrice0 + 0.5 * dDelta;
			double dConsumerSurplus = 0.0;
			// first point is at dPrice1
			dXs[0] = controller.calQuantityDemanded(dPrice1, dPriceYTaxProp, dIncomeUtility);
			dYs[0] = dPrice1;
			// the next two points lie on the price axis
			dXs[1] = 0.0;
			dYs[1] = dPrice1;
			dXs[2] = 0.0;
			dYs[2] = dPrice0;
			// the next point is the quantity demanded at dPrice0
			dXs[3] = controller.calQuantityDemanded(dPrice0, dPriceYTaxProp, dIncomeUtility);
			dYs[3] = dPrice0;
			// Curve points run from near dPrice0 to near dPrice1. Together with the corners this
			// traces q(p1),p1 → 0,p1 → 0,p0 → q(p0),p0 → along the curve → back to the start.
			for (int i = 4; i < iIterations + 4; i++) {
				dXs[i] = controller.calQuantityDemanded(dPrice, dPriceYTaxProp, dIncomeUtility);
				dYs[i] = dPrice;
				// add the area of this strip to dConsumerSurplus
				dConsumerSurplus += dDelta * dXs[i];
				// increment the price
				dPrice += dDelta;
			}
			// repeat the first point to close the polygon
			dXs[dXs.length - 1] = dXs[0];
			dYs[dXs.length - 1] = dYs[0];
			// set dConsumerSurplus to be negative when Equ Var is chosen
			if (radioButtonConsumerSurplus.isSelected()) {
				dConsumerSurplus = -dConsumerSurplus;
			}
			// draw the consumer surplus polygon
			graphDemCurve.fillPolygon(dXs, dYs, color);
			// return the surplus for display
			return dConsumerSurplus;
		}
		private void drawDemandCurvePoint(double[] dXY, double dPriceXWage, Color color) {
			// draw the point on the demand curve with its vertical quantity
			// line and horizontal price line
			graphDemCurve.setLineWidth(1);
			// The vertical quantity line and the dot are drawn only inside the data range. The
			// horizontal price line is clipped at the data maximum.
			if (dXY[0] <= graphDemCurve.dXDataMaximum) {
				graphDemCurve.drawLine(dXY[0], 0, dXY[0], graphDemCurve.dYDataMaximum, color);
				graphDemCurve.drawPoint(dXY[0], dPriceXWage, 10, color);
			}
			graphDemCurve.drawLine(0, dPriceXWage, Math.min(dXY[0], graphDemCurve.dXDataMaximum), dPriceXWage, color);
			if (controller.isbWorkLeisure()) {
				// Only colorIndiffCurveNew, which is the same object as the new Marshallian and
				// Hicksian curve colors, maps to the new labor color. Every other color, including
				// colorCompensated, maps to the initial labor color.
				if (color == colorIndiffCurveNew) {
					color = colorLaborSupNew;
				}
				else {
					color = colorLaborSupInit;
				}
				graphDemCurve.drawPoint(24.0 - dXY[0], dPriceXWage, 10, color);
			}
		}
		// start Marshallian draw graphs
		// draw the graph and return information about the equilibrium
		private double[] drawMarshallianUtilGraph(double dPriceXWage, double dPriceYTaxProp, double dIncomeTaxLumpSum,
									Color colorConstraint, Color colorIndiffCurve, Color colorUtilMax) {
			// retrieve the optimum x and y and the utility
			double[] dMaxPointAndUtility = controller.calMarshallianXY(dPriceXWage, dPriceYTaxProp, dIncomeTaxLumpSum);
			// constraint
			drawConstraint(dMaxPointAndUtility, controller.calConstraintSlope(dPriceXWage, dPriceYTaxProp), 2, colorConstraint);
			// indifference curve
			graphUtilMax.drawCESContourLineFromValue(dMaxPointAndUtility[2], 2, colorIndiffCurve);
			// draw the equilibrium
			drawEquilibrium(dMaxPointAndUtility, colorUtilMax);
			// Display work-leisure numbers
			if (controller.isbWorkLeisure()) {
				labelLeis.setText("LeisDem=" + FormattedOutput.encode(dMaxPointAndUtility[0], iDecimalsOutput));
				labelLabor.setText("LaborSup=" + FormattedOutput.encode(24.0 - dMaxPointAndUtility[0], iDecimalsOutput));
			}
			// return the equilibrium information
			return dMaxPointAndUtility;
		}
		// draw the graph and return information about the equilibrium
		private double[] drawHicksianUtilGraph(double dPriceXWage, double dPriceYTaxProp, double dIncomeTaxLumpSum, double dUtility,
									 Color colorConstraint, Color colorIndiffCurve, Color colorUtilMax) {
			// retrieve the minimum x and y and the income
			double[] dMinPointAndIncome = controller.calHicksianXY(dPriceXWage, dPriceYTaxProp, dUtility);
			// constraint
			drawConstraint(dMinPointAndIncome, controller.calConstraintSlope(dPriceXWage, dPriceYTaxProp), 2, colorConstraint);
			// indifference curve
			graphUtilMax.drawCESContourLineFromValue(dUtility, 2, colorIndiffCurve);
			// draw the equilibrium
			drawEquilibrium(dMinPointAndIncome, colorUtilMax);
			return dMinPointAndIncome;
		}

		// format a coordinate pair for display
		private String constructCoordinants(double dX, double dY) {
			String strCoordinants = "";
			strCoordinants = "(" + FormattedOutput.encode(dX, iDecimalsOutput) + ", " + FormattedOutput.encode(dY, iDecimalsOutput) + ")";
			return strCoordinants;
		}
		// draw the equilibrium point in the utility maximization graph
		// double[] dXY = {x, y}
		private void drawEquilibrium(double[] dXY, Color color) {
			// The equilibrium is drawn only when its x lies within the graph's data range.
			if (dXY[0] <= graphUtilMax.dXDataMaximum) {
				graphUtilMax.drawPoint(dXY[0], dXY[1], 10, color);
				graphUtilMax.drawLine(dXY[0], 0, dXY[0], dXY[1], 1, color);
			}
		}
		// draw the constraint through the point dXY with the given slope
		private void drawConstraint(double[] dXY, double dSlope, int iThickness, Color color) {
			if (controller.isbGood()) {
				graphUtilMax.drawLine(dXY[0], dXY[1], dSlope, iThickness, color);			
			}
			else {
				// work-leisure budget lines end at 24 hours of leisure
				// compute the Y value at x=24
				double dYAt24 = dXY[1] + (24.0-dXY[0])*dSlope;
				if (dYAt24 < 0) {
					graphUtilMax.drawLine(dXY[0], dXY[1], dSlope, iThickness, color);					
				}
				else {
					double dYIntercept = dXY[1] - dXY[0]*dSlope;
					graphUtilMax.drawLine(0, dYIntercept, 24.0, dYAt24, iThickness, color);
					graphUtilMax.drawLine(24, 0, 24, dYAt24, iThickness, color);
				}
			}
		}
		// write the information into the correct table row
		private void writeTable(int iTableRow, double dPriceX, double dQuantityX, double dPriceY, double dQuantityY, double dUtility) {
			labelTable[iTableRow][1].setText(constructCoordinants(dPriceX, dPriceY));
			labelTable[iTableRow][2].setText(constructCoordinants(dQuantityX, dQuantityY));
			double dExpenditures = calExpenditures(dPriceX, dPriceY, dQuantityX, dQuantityY);
			labelTable[iTableRow][3].setText(FormattedOutput.encode(dExpenditures, iDecimalsOutput));
			labelTable[iTableRow][4].setText(FormattedOutput.encode(dUtility, iDecimalsOutput));
		}
		// Calculate the expenditures from the two goods X and Y
		private double calExpenditures(double dPriceX, double dPriceY, double dQuantityX, double dQuantityY) {
			// Expenditure = Px·X + Py·Y. Example: prices (2, 3) with quantities (10, 5) give 35.
			double dExpenditures = dPriceX*dQuantityX + dPriceY*dQuantityY;
			return dExpenditures;
		}
		// determine whether to show the table row when price x changes
		private boolean determineTableRowVisibility(int iRow, double dPriceXWage0, double dPriceXWage1) {
			// return false for work-leisure problems
			if (controller.isbWorkLeisure()) {
				return false;
			} else {
				// Differences at or below 0.001 count as unchanged. Besides row iRow, this also
				// toggles the "New" row label.
				boolean bVisible = Math.abs(dPriceXWage1 - dPriceXWage0) > 0.001;
				// set the row visible only if PriceX different
				setTableVisible(iRow, bVisible);
				labelTable[1][0].setVisible(bVisible);
				return bVisible;
			}
		}
		// determine whether to show the table row when price y or income changes
		private boolean determineTableRowVisibility(int iRow, double dPriceYTaxProp0, double dIncomeTaxLumpSum0,
										double dPriceYTaxProp1, double dIncomeTaxLumpSum1) {
			// return false for work-leisure problems
			if (controller.isbWorkLeisure()) {
				return false;
			} else {
				// The row is shown if either price Y or income moved by more than 0.001.
				boolean bVisible = Math.abs(dPriceYTaxProp1 - dPriceYTaxProp0) > 0.001;
				bVisible = bVisible || Math.abs(dIncomeTaxLumpSum1 - dIncomeTaxLumpSum0) > 0.001;
				// set the row visible only if PriceY or dIncomeTaxLumpSum different
				setTableVisible(iRow, bVisible);
				labelTable[1][0].setVisible(bVisible);
				return bVisible;
			}
		}
	}
	public void sliderAlphasAction() {
		// get the new slider value
		double dAlphaY = sliderAlphas.getSliderDouble();
		char cAlpha = 945;
		String strAlpha = cAlpha + strXAndYNames[0] + "=";
		// alpha Y + alpha X should equal 1
		labelAlphaXValue.setText(strAlpha + FormattedOutput.encode(1 - dAlphaY, sliderAlphas.getSliderDecimals()));
	}
	public void restoreDefaults() {
		sliderAlphas.setSliderDefault();
		// The alpha X label is refreshed right after alpha Y is reset so the pair stays
		// consistent.
		sliderAlphasAction();
		sliderElastOfSub.setSliderDefault();
		sliderPriceX.setSliderDefault();
		sliderPriceY.setSliderDefault();
		sliderIncome.setSliderDefault();
	}
	public void setTableVisible(int iRow, boolean bVisible) {
		// iRow must be 0 to 3.
		for (int i = 0; i < labelTable[iRow].length; i++) {
			labelTable[iRow][i].setVisible(bVisible);
		}
	}
}
