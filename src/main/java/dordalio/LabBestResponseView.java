/*
 * A Swing frame for a two-firm lab in which sliders for each firm's demand and cost coefficients,
 * plus one horizontal and one vertical slider for the firms' choice variables, push their values
 * into the controller c. Each slider event refreshes that slider's label and then calls repaint(),
 * which asks the controller to recalculate and has ViewResults redraw the graph and the price,
 * quantity and profit labels. ViewSpecs reads the lab specs once and the current problem's specs
 * whenever the problem changes, deciding which controls are visible and whether the problem is
 * Cournot or Bertrand. The flag bProbSpecsRead gates recalculation, so nothing is computed while a
 * problem is being applied. The slider arrays must exist before ViewSpecs is built, because its
 * constructor initialises them.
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
import javax.swing.border.EmptyBorder;

class LabBestResponseView extends JFrame  {
	private static final long serialVersionUID = 1L;

	/**
	 * Controller that stores every slider value and supplies prices, quantities, profits and best
	 * responses; it is also captured by the slider listeners through the constructor parameter of
	 * the same name.
	 */
	LabBestResponseController c;
	ViewSpecs vSpecs;
	/**
	 * Redraws results; it is assigned after vSpecs, so it is still null while the ViewSpecs
	 * constructor runs.
	 */
	ViewResults vResults;
	
	JLabel labelGraph;
	/**
	 * Replaced by a new graph on every reportResults call, drawn onto labelGraph with the current
	 * problem's axis range and names.
	 */
	JGraph graph;
	/**
	 * Both are copied from the current problem spec row and only read when the graph is rebuilt.
	 */
	String strAxisDataRange, strAxisNames;
	JLabel labelProblemTitle = new JLabel("Problem Title");
	JScrollPane scrollPaneProblems;
	JEconLabDialogue econLabDialogue;
	/**
	 * False while problem specs are being applied; repaint() skips the controller and the result
	 * drawing until processProbSpecs sets it back to true.
	 */
	boolean bProbSpecsRead = false;
	
	JLabel		
		labelDemandConstantHeader,
		labelDemandOwnPriceHeader, 
		labelFirmADemandHeader, 
		labelFirmBDemandHeader,
		labelFirmADemandConst,
		labelFirmADemandOwnPrice, 
		labelDemandCrossPriceHeader,
		labelCostFunctionHeader,
		labelCostConstantHeader,
		labelCostLinearHeader,
		labelCostQuadHeader,
		labelFirmACostHeader, 
		labelFirmACostConst, 
		labelFirmACostLinear, 
		labelFirmACostQuad, 
		labelFirmBCostHeader,
		labelFirmBCostConst, 
		labelFirmBCostLinear,
		labelFirmBCostQuad;
	
	/**
	 * Row 0 is firm A and row 1 is firm B; the demand columns are constant, own price and cross
	 * price, and the cost columns are constant, linear and quadratic.
	 */
	JEconLabSlider[][] sliderDemandSpecs, sliderCostSpecs;
	/**
	 * Index 0 is the horizontal slider (firm A's value) and index 1 is the vertical slider (firm
	 * B's value).
	 */
	JEconLabSlider[] sliderQuantities;
	/**
	 * Each search wraps one quantity slider and tests whether that slider's value matches a best
	 * response.
	 */
	JEconLabSearch searchA, searchB;
	
	JLabel labelProfitA, labelProfitB, labelPriceA, labelQuantityA,labelPriceB, labelQuantityB, labelFirmAProfitMaxInfo, labelFirmBProfitMaxInfo;
		
	/**
	 * Index 0 shows firm A's best response curve and profit, and index 1 does the same for firm B;
	 * these are parsed per problem from spec column 4.
	 */
	boolean[] bDrawBestResponseCurves;
	/**
	 * The changed flags record which quantity slider moved last, so drawGraphs can choose between
	 * the optimality test and the zero-gap test.
	 */
	boolean bXValueChanged, bYValueChanged, bCournot, bBertrand;
	/**
	 * Row 0 holds the found best-response point with the smallest x and row 1 the one with the
	 * largest x; rows are replaced as whole arrays, never edited in place.
	 */
	double dDrawPartialBestResponseCurve[][] = new double[2][2];
	/**
	 * Firm A's and firm B's colours are used for their labels, curves and points; colorEqu marks a
	 * point that is a best response for both firms.
	 */
	Color 	colorFirmA = DordaLioColorAux.colorDemNew,
			colorFirmB = DordaLioColorAux.colorSRSupNew,
			colorBlack = ColorAux.black,
			colorEqu = DordaLioColorAux.colorEquNew;
		
	
	//------------------------------ Constructor ---------------------------------------------------------
	public LabBestResponseView(LabBestResponseController c, String strLabTitle, String strSpecFilePath, String strSpecsString)
	{
		// Stored before any slider is created, because the listeners and repaint() reach the
		// controller through it.
		this.c = c;

		setTitle(strLabTitle);
		this.setDefaultCloseOperation(javax.swing.JFrame.DISPOSE_ON_CLOSE);
		setBounds(0, 0, 680, 550);
		JPanel contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		// The null layout means every component is placed by its own setBounds call, so moving or
		// resizing a control means editing those coordinates.
		contentPane.setLayout(null);
		setContentPane(contentPane);


		labelProblemTitle = new JLabel("Problem Title");
		labelProblemTitle.setFont(new Font("Lucida Grande", Font.BOLD, 13));
		labelProblemTitle.setHorizontalAlignment(SwingConstants.CENTER);
		labelProblemTitle.setBounds(0, 1, 670, 16);
		contentPane.add(labelProblemTitle);

		// This local pane is the one handed to the dialogue and added to the frame.
		JScrollPane scrollPaneProblems = new JScrollPane();
		scrollPaneProblems.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		scrollPaneProblems.setBounds(6, 196, 295, 253);
		contentPane.add(scrollPaneProblems);

		/* -----------------------------------------econLabDialogue texts------------------------------------------- */
		econLabDialogue = new JEconLabDialogue(scrollPaneProblems);
		/* -----------------------------------------Previous Button--------------------------------------- */
		JButton buttonPrevious = new JButton( "Previous");
		buttonPrevious.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Clamped at 0, so pressing Previous on the first problem just reloads it.
				vSpecs.iProblem = Math.max(vSpecs.iProblem - 1, 0);
				vSpecs.processProbSpecs();
				repaint();
			}
		});
		buttonPrevious.setBounds(20, 461, 117, 29);
		contentPane.add(buttonPrevious);


		/// next button
		JButton buttonNext = new JButton("Next");
		buttonNext.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Once the counter passes the last problem, the index is pinned at the length.
				// Example with 3 problems: index 2 becomes 3, "Lab completed." is shown, and
				// Previous then returns to index 2. Pressing Next again goes to 4 and is set back
				// to 3.
				vSpecs.iProblem++;
				if (vSpecs.iProblem < vSpecs.strProbSpecs.length)
					vSpecs.processProbSpecs();
				else {
					econLabDialogue.setDialogueText("Lab completed.");
					vSpecs.iProblem = vSpecs.strProbSpecs.length;
				}

				// After "Lab completed." bProbSpecsRead is still true, so this recalculates with
				// the last problem's specs still in place.
				repaint();
			}
		});
		buttonNext.setBounds(149, 461, 117, 29);
		contentPane.add(buttonNext);

		/* -------------------------------------------  DemandParameters ---------------------------------------*/
		JLabel labelDemandFunctionHeader = new JLabel("Demand function");
		labelDemandFunctionHeader.setBounds(10, 30, 117, 16);
		contentPane.add(labelDemandFunctionHeader);

		labelDemandConstantHeader = new JLabel("Constant");
		labelDemandConstantHeader.setHorizontalAlignment(SwingConstants.LEFT);
		labelDemandConstantHeader.setBounds(140, 30, 125, 16);
		contentPane.add(labelDemandConstantHeader);

		labelDemandOwnPriceHeader = new JLabel("P Own Coef");
		labelDemandOwnPriceHeader.setHorizontalAlignment(SwingConstants.LEFT);
		labelDemandOwnPriceHeader.setBounds(319, 30, 125, 16);
		contentPane.add(labelDemandOwnPriceHeader);

		labelDemandCrossPriceHeader = new JLabel("P Cross Coef");
		labelDemandCrossPriceHeader.setHorizontalAlignment(SwingConstants.LEFT);
		labelDemandCrossPriceHeader.setBounds(501, 29, 125, 16);
		contentPane.add(labelDemandCrossPriceHeader);



		labelFirmADemandHeader = new JLabel("Firm A");
		labelFirmADemandHeader.setForeground(colorFirmA);
		labelFirmADemandHeader.setBounds(20, 50, 60, 16);
		contentPane.add(labelFirmADemandHeader);

		labelFirmADemandConst = new JLabel("xxxx");
		labelFirmADemandConst.setForeground(colorFirmA);
		labelFirmADemandConst.setHorizontalAlignment(SwingConstants.RIGHT);
		labelFirmADemandConst.setBounds(135, 50, 55, 16);
		contentPane.add(labelFirmADemandConst);

		/* Firm A  demand constant slider */
		JScrollBar scrollBarFirmADemandConst = new JScrollBar();
		// Each parameter slider is tied to the label that displays its value; processProbSpecs can
		// later rebind a slider to a different label.
		JEconLabSlider sliderFirmADemandConst = new JEconLabSlider(scrollBarFirmADemandConst, labelFirmADemandConst);

		// Every parameter slider follows the same pattern. It pushes the new value into the
		// matching controller setter, then repaint(slider) refreshes the label and recalculates
		// everything.
		scrollBarFirmADemandConst.addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent e) {	
				c.setdFirmADemandConst(sliderFirmADemandConst.getSliderDouble());
				repaint(sliderFirmADemandConst);
			}
		});

		// The parameter and horizontal scrollbars set HORIZONTAL explicitly, because a JScrollBar
		// created with no arguments is vertical.
		scrollBarFirmADemandConst.setOrientation(JScrollBar.HORIZONTAL);
		scrollBarFirmADemandConst.setBounds(195, 50, 90, 16);
		contentPane.add(scrollBarFirmADemandConst);

		/* FirmA demand own price slider */
		labelFirmADemandOwnPrice = new JLabel("xxxx");
		labelFirmADemandOwnPrice.setForeground(colorFirmA);
		labelFirmADemandOwnPrice.setHorizontalAlignment(SwingConstants.RIGHT);
		labelFirmADemandOwnPrice.setBounds(315, 50, 55, 16);
		contentPane.add(labelFirmADemandOwnPrice);


		JScrollBar scrollBarFirmADemandOwnPrice = new JScrollBar();
		JEconLabSlider sliderFirmADemandOwnPrice = new JEconLabSlider(scrollBarFirmADemandOwnPrice, labelFirmADemandOwnPrice);

		scrollBarFirmADemandOwnPrice.addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent e) {	
				c.setdFirmADemandOwnPrice(sliderFirmADemandOwnPrice.getSliderDouble());
				repaint(sliderFirmADemandOwnPrice);
			}
		});

		scrollBarFirmADemandOwnPrice.setOrientation(JScrollBar.HORIZONTAL);
		scrollBarFirmADemandOwnPrice.setBounds(375, 50, 90, 16);
		contentPane.add(scrollBarFirmADemandOwnPrice);

		// FirmA demand Cross Price Slider
		JLabel labelFirmADemandCrossPrice = new JLabel("xxxx");
		labelFirmADemandCrossPrice.setForeground(colorFirmA);
		labelFirmADemandCrossPrice.setHorizontalAlignment(SwingConstants.RIGHT);
		labelFirmADemandCrossPrice.setBounds(495, 49, 55, 16);
		contentPane.add(labelFirmADemandCrossPrice);

		JScrollBar scrollBarFirmADemandCrossPrice = new JScrollBar();
		JEconLabSlider sliderFirmADemandCrossPrice = new JEconLabSlider(scrollBarFirmADemandCrossPrice, labelFirmADemandCrossPrice);

		scrollBarFirmADemandCrossPrice.addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent e) {	
				c.setdFirmADemandCrossPrice(sliderFirmADemandCrossPrice.getSliderDouble());
				repaint(sliderFirmADemandCrossPrice);
			}
		});

		scrollBarFirmADemandCrossPrice.setOrientation(JScrollBar.HORIZONTAL);
		scrollBarFirmADemandCrossPrice.setBounds(555, 49, 90, 16);
		contentPane.add(scrollBarFirmADemandCrossPrice);


		labelFirmBDemandHeader = new JLabel("Firm B");
		labelFirmBDemandHeader.setForeground(colorFirmB);
		labelFirmBDemandHeader.setBounds(20, 70, 60, 16);
		contentPane.add(labelFirmBDemandHeader);

		/* FirmB demand constant slider */
		JLabel labelFirmBDemandConst = new JLabel("xxxx");
		labelFirmBDemandConst.setForeground(colorFirmB);
		labelFirmBDemandConst.setHorizontalAlignment(SwingConstants.RIGHT);
		labelFirmBDemandConst.setBounds(135, 70, 55, 16);
		contentPane.add(labelFirmBDemandConst);

		JScrollBar scrollBarFirmBDemandConst = new JScrollBar();
		JEconLabSlider sliderFirmBDemandConst = new JEconLabSlider(scrollBarFirmBDemandConst, labelFirmBDemandConst);

		scrollBarFirmBDemandConst.addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent e) {	
				c.setdFirmBDemandConst(sliderFirmBDemandConst.getSliderDouble());
				repaint(sliderFirmBDemandConst);
			}
		});

		scrollBarFirmBDemandConst.setOrientation(JScrollBar.HORIZONTAL);
		scrollBarFirmBDemandConst.setBounds(195, 70, 90, 16);
		contentPane.add(scrollBarFirmBDemandConst);

		/* FirmB demand own price slider */
		JLabel labelFirmBDemandOwnPrice = new JLabel("xxxx");
		labelFirmBDemandOwnPrice.setForeground(colorFirmB);
		labelFirmBDemandOwnPrice.setHorizontalAlignment(SwingConstants.RIGHT);
		labelFirmBDemandOwnPrice.setBounds(315, 70, 55, 16);
		contentPane.add(labelFirmBDemandOwnPrice);

		JScrollBar scrollBarFirmBDemandOwnPrice = new JScrollBar();
		JEconLabSlider sliderFirmBDemandOwnPrice = new JEconLabSlider(scrollBarFirmBDemandOwnPrice, labelFirmBDemandOwnPrice);

		scrollBarFirmBDemandOwnPrice.addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent e) {	
				c.setdFirmBDemandOwnPrice(sliderFirmBDemandOwnPrice.getSliderDouble());
				repaint(sliderFirmBDemandOwnPrice);
			}
		});

		scrollBarFirmBDemandOwnPrice.setOrientation(JScrollBar.HORIZONTAL);
		scrollBarFirmBDemandOwnPrice.setBounds(375, 70, 90, 16);
		contentPane.add(scrollBarFirmBDemandOwnPrice);

		/* FirmB demand cross price slider */
		JLabel labelFirmBDemandCross = new JLabel("xxxx");
		labelFirmBDemandCross.setForeground(colorFirmB);
		labelFirmBDemandCross.setHorizontalAlignment(SwingConstants.RIGHT);
		labelFirmBDemandCross.setBounds(495, 69, 55, 16);
		contentPane.add(labelFirmBDemandCross);

		JScrollBar scrollBarFirmBDemandCrossPrice = new JScrollBar();
		JEconLabSlider sliderFirmBDemandCrossPrice = new JEconLabSlider(scrollBarFirmBDemandCrossPrice, labelFirmBDemandCross);

		scrollBarFirmBDemandCrossPrice.addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent e) {	
				c.setdFirmBDemandCrossPrice(sliderFirmBDemandCrossPrice.getSliderDouble());
				repaint(sliderFirmBDemandCrossPrice);
			}
		});

		scrollBarFirmBDemandCrossPrice.setOrientation(JScrollBar.HORIZONTAL);
		scrollBarFirmBDemandCrossPrice.setBounds(555, 69, 90, 16);
		contentPane.add(scrollBarFirmBDemandCrossPrice);

		/* ----------------------------------------- Cost Parameters ---------------------------------------*/
		labelCostFunctionHeader = new JLabel("Cost functions");
		labelCostFunctionHeader.setBounds(10, 90, 120, 16);
		contentPane.add(labelCostFunctionHeader);

		labelCostConstantHeader = new JLabel("Constant");
		labelCostConstantHeader.setHorizontalAlignment(SwingConstants.LEFT);
		labelCostConstantHeader.setBounds(140, 90, 125, 16);
		contentPane.add(labelCostConstantHeader);

		labelCostLinearHeader = new JLabel("Q Linear Coef");
		labelCostLinearHeader.setHorizontalAlignment(SwingConstants.CENTER);
		labelCostLinearHeader.setBounds(319, 90, 125, 16);
		contentPane.add(labelCostLinearHeader);

		labelCostQuadHeader = new JLabel("Q Quadratic Coef");
		labelCostQuadHeader.setHorizontalAlignment(SwingConstants.CENTER);
		labelCostQuadHeader.setBounds(501, 89, 125, 16);
		contentPane.add(labelCostQuadHeader);


		labelFirmACostHeader = new JLabel("Firm A");
		labelFirmACostHeader.setForeground(colorFirmA);
		labelFirmACostHeader.setBounds(20, 110, 60, 16);
		contentPane.add(labelFirmACostHeader);

		labelFirmACostConst = new JLabel("xxxx");
		labelFirmACostConst.setForeground(colorFirmA);
		labelFirmACostConst.setHorizontalAlignment(SwingConstants.RIGHT);
		labelFirmACostConst.setBounds(135, 110, 55, 16);
		contentPane.add(labelFirmACostConst);

		JScrollBar scrollBarFirmACostConst = new JScrollBar();
		JEconLabSlider sliderFirmACostConst = new JEconLabSlider(scrollBarFirmACostConst, labelFirmACostConst);

		scrollBarFirmACostConst.addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent e) {	
				c.setdFirmACostConst(sliderFirmACostConst.getSliderDouble());
				repaint(sliderFirmACostConst);
			}
		});

		scrollBarFirmACostConst.setOrientation(JScrollBar.HORIZONTAL);
		scrollBarFirmACostConst.setBounds(195, 110, 90, 16);
		contentPane.add(scrollBarFirmACostConst);

		labelFirmACostLinear = new JLabel("xxxx");
		labelFirmACostLinear.setForeground(colorFirmA);
		labelFirmACostLinear.setHorizontalAlignment(SwingConstants.RIGHT);
		labelFirmACostLinear.setBounds(315, 110, 55, 16);
		contentPane.add(labelFirmACostLinear);

		JScrollBar scrollBarFirmACostLinear = new JScrollBar();
		JEconLabSlider sliderFirmACostLinear = new JEconLabSlider(scrollBarFirmACostLinear, labelFirmACostLinear);

		scrollBarFirmACostLinear.addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent e) {	
				c.setdFirmACostLinear(sliderFirmACostLinear.getSliderDouble());
				repaint(sliderFirmACostLinear);
			}
		});

		scrollBarFirmACostLinear.setOrientation(JScrollBar.HORIZONTAL);
		scrollBarFirmACostLinear.setBounds(375, 110, 90, 16);
		contentPane.add(scrollBarFirmACostLinear);

		labelFirmACostQuad = new JLabel("xxxx");
		labelFirmACostQuad.setForeground(colorFirmA);
		labelFirmACostQuad.setHorizontalAlignment(SwingConstants.RIGHT);
		labelFirmACostQuad.setBounds(495, 109, 55, 16);
		contentPane.add(labelFirmACostQuad);

		JScrollBar scrollBarFirmACostQuad = new JScrollBar();
		JEconLabSlider sliderFirmACostQuad = new JEconLabSlider(scrollBarFirmACostQuad, labelFirmACostQuad);

		scrollBarFirmACostQuad.addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent e) {	
				c.setdFirmACostQuad(sliderFirmACostQuad.getSliderDouble());
				repaint(sliderFirmACostQuad);
			}
		});

		scrollBarFirmACostQuad.setOrientation(JScrollBar.HORIZONTAL);
		scrollBarFirmACostQuad.setBounds(555, 109, 90, 16);
		contentPane.add(scrollBarFirmACostQuad);

		labelProfitA = new JLabel("ProfitA = xxxx");
		labelProfitA.setHorizontalAlignment(SwingConstants.CENTER);
		labelProfitA.setForeground(colorFirmA);
		labelProfitA.setBounds(278, 466, 125, 16);
		contentPane.add(labelProfitA);


		labelFirmBCostHeader = new JLabel("Firm B");
		labelFirmBCostHeader.setForeground(colorFirmB);
		labelFirmBCostHeader.setBounds(20, 130, 60, 16);
		contentPane.add(labelFirmBCostHeader);

		labelFirmBCostConst = new JLabel("xxxx");
		labelFirmBCostConst.setForeground(colorFirmB);
		labelFirmBCostConst.setHorizontalAlignment(SwingConstants.RIGHT);
		labelFirmBCostConst.setBounds(135, 130, 55, 16);
		contentPane.add(labelFirmBCostConst);

		JScrollBar scrollBarFirmBCostConst = new JScrollBar();
		JEconLabSlider sliderFirmBCostConst = new JEconLabSlider(scrollBarFirmBCostConst, labelFirmBCostConst);

		scrollBarFirmBCostConst.addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent e) {	
				c.setdFirmBCostConst(sliderFirmBCostConst.getSliderDouble());
				repaint(sliderFirmBCostConst);
			}
		});

		scrollBarFirmBCostConst.setOrientation(JScrollBar.HORIZONTAL);
		scrollBarFirmBCostConst.setBounds(195, 130, 90, 16);
		contentPane.add(scrollBarFirmBCostConst);

		labelFirmBCostLinear = new JLabel("xxxx");
		labelFirmBCostLinear.setForeground(colorFirmB);
		labelFirmBCostLinear.setHorizontalAlignment(SwingConstants.RIGHT);
		labelFirmBCostLinear.setBounds(315, 130, 55, 16);
		contentPane.add(labelFirmBCostLinear);

		JScrollBar scrollBarFirmBCostLinear = new JScrollBar();
		JEconLabSlider sliderFirmBCostLinear = new JEconLabSlider(scrollBarFirmBCostLinear, labelFirmBCostLinear);

		scrollBarFirmBCostLinear.addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent e) {	
				c.setdFirmBCostLinear(sliderFirmBCostLinear.getSliderDouble());
				repaint(sliderFirmBCostLinear);
			}
		});

		scrollBarFirmBCostLinear.setOrientation(JScrollBar.HORIZONTAL);
		scrollBarFirmBCostLinear.setBounds(375, 130, 90, 16);
		contentPane.add(scrollBarFirmBCostLinear);


		labelFirmBCostQuad = new JLabel("xxxx");
		labelFirmBCostQuad.setForeground(colorFirmB);
		labelFirmBCostQuad.setHorizontalAlignment(SwingConstants.RIGHT);
		labelFirmBCostQuad.setBounds(495, 129, 55, 16);
		contentPane.add(labelFirmBCostQuad);

		JScrollBar scrollBarFirmBCostQuad = new JScrollBar();
		JEconLabSlider sliderFirmBCostQuad = new JEconLabSlider(scrollBarFirmBCostQuad, labelFirmBCostQuad);

		scrollBarFirmBCostQuad.addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent e) {	
				c.setdFirmBCostQuad(sliderFirmBCostQuad.getSliderDouble());
				repaint(sliderFirmBCostQuad);
			}
		});

		scrollBarFirmBCostQuad.setOrientation(JScrollBar.HORIZONTAL);
		scrollBarFirmBCostQuad.setBounds(555, 129, 90, 16);
		contentPane.add(scrollBarFirmBCostQuad);

		/* -----------------------------------------Horizontal Scroll Bar ------------------------------------*/
		JLabel labelQA = new JLabel("QA = xxxx");
		labelQA.setForeground(colorFirmA);
		labelQA.setHorizontalAlignment(SwingConstants.CENTER);
		labelQA.setBounds(414, 466, 98, 16);
		contentPane.add(labelQA);

		JScrollBar scrollBarQA = new JScrollBar();
		JEconLabSlider sliderQA = new JEconLabSlider(scrollBarQA, labelQA);

		scrollBarQA.addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent e) {	
				// Moving the horizontal slider marks it as the last one changed, so drawGraphs
				// applies firm A's optimality test to this move.
				c.setdA(sliderQA.getSliderDouble());
				bXValueChanged = true;
				bYValueChanged = false;
				repaint(sliderQA);
			}
		});

		scrollBarQA.setOrientation(JScrollBar.HORIZONTAL);
		scrollBarQA.setBounds(361, 440, 259, 16);
		contentPane.add(scrollBarQA);

		/* ----------------------------- Vertical Scroll Bar ---------------------------------------------------*/
		JLabel labelQB = new JLabel("QB = xxxx");
		labelQB.setHorizontalAlignment(SwingConstants.CENTER);
		labelQB.setForeground(colorFirmB);
		labelQB.setBounds(259, 158, 98, 16);
		contentPane.add(labelQB);

		JScrollBar scrollBarQB = new JScrollBar();
		JEconLabSlider sliderQB = new JEconLabSlider(scrollBarQB, labelQB);

		scrollBarQB.addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent e) {	
				c.setdB(sliderQB.getSliderDouble());
				bXValueChanged = false;
				bYValueChanged = true;
				repaint(sliderQB);
			}
		});

		// No orientation is set here, so this scrollbar keeps the JScrollBar default of vertical,
		// matching the graph's y axis.
		scrollBarQB.setBounds(310, 186, 15, 222);
		contentPane.add(scrollBarQB);

		labelProfitB = new JLabel("ProfitB = xxxx");
		labelProfitB.setHorizontalAlignment(SwingConstants.CENTER);
		labelProfitB.setForeground(colorFirmB);
		labelProfitB.setBounds(361, 158, 125, 16);
		contentPane.add(labelProfitB);

		labelGraph = new JLabel("labelGraph");
		labelGraph.setBounds(340, 178, 330, 253);
		contentPane.add(labelGraph);

		labelPriceA = new JLabel("PA=xxxx");
		labelPriceA.setForeground(colorFirmA);
		labelPriceA.setBounds(6, 156, 90, 16);
		contentPane.add(labelPriceA);

		labelQuantityA = new JLabel("QA=xxxx");
		labelQuantityA.setForeground(colorFirmA);
		labelQuantityA.setBounds(101, 158, 110, 16);
		contentPane.add(labelQuantityA);

		labelPriceB = new JLabel("PB=xxxx");
		labelPriceB.setForeground(colorFirmB);
		labelPriceB.setBounds(6, 178, 90, 16);
		contentPane.add(labelPriceB);

		labelQuantityB = new JLabel("QB=xxxx");
		labelQuantityB.setForeground(colorFirmB);
		labelQuantityB.setBounds(101, 178, 110, 16);
		contentPane.add(labelQuantityB);


		labelFirmAProfitMaxInfo = new JLabel("A maximizing profit");
		labelFirmAProfitMaxInfo.setHorizontalAlignment(SwingConstants.CENTER);
		labelFirmAProfitMaxInfo.setForeground(colorFirmA);
		labelFirmAProfitMaxInfo.setFont(new Font("Lucida Grande", Font.BOLD, 13));
		labelFirmAProfitMaxInfo.setBounds(522, 466, 141, 16);
		contentPane.add(labelFirmAProfitMaxInfo);

		labelFirmBProfitMaxInfo = new JLabel("B maximizing profit");
		labelFirmBProfitMaxInfo.setFont(new Font("Lucida Grande", Font.BOLD, 13));
		labelFirmBProfitMaxInfo.setHorizontalAlignment(SwingConstants.CENTER);
		labelFirmBProfitMaxInfo.setForeground(colorFirmB);
		labelFirmBProfitMaxInfo.setBounds(491, 158, 172, 16);
		contentPane.add(labelFirmBProfitMaxInfo);

		//Save space in the constructor by aggregating the sliders into arrays
		JEconLabSlider[][] sliderDemandSpecs = {{sliderFirmADemandConst, sliderFirmADemandOwnPrice, sliderFirmADemandCrossPrice},
				{sliderFirmBDemandConst, sliderFirmBDemandOwnPrice, sliderFirmBDemandCrossPrice} };
		// The field arrays hold references to the same slider objects as the locals; ViewSpecs
		// reaches the sliders only through these arrays.
		this.sliderDemandSpecs = sliderDemandSpecs;
		JEconLabSlider[][] sliderCostSpecs = {{sliderFirmACostConst, sliderFirmACostLinear, sliderFirmACostQuad}, 
				{sliderFirmBCostConst, sliderFirmBCostLinear, sliderFirmBCostQuad} };
		this.sliderCostSpecs = sliderCostSpecs;
		JEconLabSlider[] sliderQuantities = {sliderQA, sliderQB };
		this.sliderQuantities = sliderQuantities;
		// Both searches are created only after the quantity sliders exist, since each one wraps
		// its slider.
		searchA = new JEconLabSearch(sliderQA);
		searchB = new JEconLabSearch(sliderQB);
		//Now read in the specs, save them and set them in the GUI
		vSpecs = new ViewSpecs(strSpecFilePath, strSpecsString);
		// vSpecs is built first and its constructor already calls processProbSpecs. That is safe
		// only because repaint() skips vResults while bProbSpecsRead is false.
		vResults = new ViewResults();
		
		//center window on the screen
		JWindowUtility.resizeAndCenterFrame(this);
	}//--------------------------------end of constructor---------------------------------------------
	
	/**
	 * Updates the slider's displayed value first, so the label is correct even when repaint()
	 * skips the recalculation.
	 */
	public void repaint(JEconLabSlider slider){
		slider.updateSliderValue();
		repaint();
	}
	
	/**
	 * Overrides Component.repaint(). It recalculates through the controller and rewrites the
	 * labels and graph, but only after a problem's specs have been fully applied.
	 */
	public void repaint(){
		//only recalculate and display if the problem specs have been read in. 
		if (bProbSpecsRead){
			// Results must be recalculated before reportResults reads the controller's getters.
			c.calculateAll();
			vResults.reportResults();
		}
	}

	/**
	 * Holds the lab-wide specs and the per-problem spec rows, plus the index of the current
	 * problem, which the Previous and Next buttons change.
	 */
	class ViewSpecs {
		String[] strLabSpecs;
		String[][] strProbSpecs;
		int iProblem = 0;
		
		/**
		 * Reads the specs file or string into a tuple, then applies the lab specs before the first
		 * problem. Problem 0 is applied immediately because iProblem starts at 0.
		 */
		ViewSpecs(String strSpecsFilePath, String strSpecsString){
			EconLabAndProbSpecsTuple testTuple = 
					EconLabAndProbSpecsTuple.EconLabAndProbSpecsUtility.readAndProcessFile(strSpecsFilePath, strSpecsString);
			strLabSpecs = testTuple.strLabSpecs;
			strProbSpecs = testTuple.strProbSpecs;
			
			// Lab specs must come first, since processProbSpecs only changes visibility and labels
			// of sliders that are already initialised.
			processLabSpecs();
			processProbSpecs();
		}
		

		/**
		 * Maps a flat list of twelve slider specs onto the grids. Index 3*firm + column is used
		 * for demand, and 6 + 3*firm + column for cost. For example, strLabSpecs[7] initialises
		 * firm A's linear cost slider.
		 */
		public void processLabSpecs(){
			/* --------------------------------------------- LabSpecs to Sliders --------------------------------- */
			sliderDemandSpecs[0][0].init(strLabSpecs[0]);
			sliderDemandSpecs[0][1].init(strLabSpecs[1]);
			sliderDemandSpecs[0][2].init(strLabSpecs[2]);
			sliderDemandSpecs[1][0].init(strLabSpecs[3]);
			sliderDemandSpecs[1][1].init(strLabSpecs[4]);
			sliderDemandSpecs[1][2].init(strLabSpecs[5]);
			sliderCostSpecs[0][0].init(strLabSpecs[6]);
			sliderCostSpecs[0][1].init(strLabSpecs[7]);
			sliderCostSpecs[0][2].init(strLabSpecs[8]);
			sliderCostSpecs[1][0].init(strLabSpecs[9]);
			sliderCostSpecs[1][1].init(strLabSpecs[10]);
			sliderCostSpecs[1][2].init(strLabSpecs[11]);
		}
		
		/**
		 * Applies row iProblem of strProbSpecs. Column 0 is the title, 1 the mode, 2 and 3 the
		 * demand and cost visibility flags, 4 the best-response flags, 5 the slider axis names, 6
		 * and 7 the quantity slider specs, 8 and 9 the graph axis names and range, and 10 the
		 * dialogue text.
		 */
		public void processProbSpecs() {
			/* ---------------------------------------------------------------  Reset some stuff  ----------------------*/
			//This keeps repaint from recalculating while the specs are being applied
			bProbSpecsRead = false; 
			
			/* -------------------------------------------- ChartTitle -------------------------------*/
			labelProblemTitle.setText(strProbSpecs[iProblem][0]);

			/* ----------------------------------------- Cournot or Bertrand ------------------------*/
			bCournot = strProbSpecs[iProblem][1].startsWith("C");
			// Any mode string that does not start with "C" is treated as Bertrand.
			bBertrand = !bCournot;
			c.setbCournot(bCournot);
			
			/* -------------------------------------- DemandSpecs ---------------------------------*/
			//Visibility flags separated by spaces, one per column, applied to both firms
			String[] strVisibles = ConvertString.toString(strProbSpecs[iProblem][2], " +");
			// The flags are split on runs of spaces and indexed by column only, so one flag sets
			// the same column for both firms; at least three tokens are needed.
			for (int i = 0; i < sliderDemandSpecs.length; i++){
				for (int j = 0; j < sliderDemandSpecs[i].length; j++){
					sliderDemandSpecs[i][j].setSliderVisible(strVisibles[j]);
				}
			}
			
			// In Cournot mode firm B's demand row and price label are hidden. Firm A's constant
			// and own-price sliders are rebound to the column headers with "Constant=" and "P Own
			// Coef=" prefixes, so the headers themselves show the shared values.
			if (bCournot) {
				labelFirmBDemandHeader.setVisible(false);
				sliderDemandSpecs[1][0].setSliderVisible("N");
				sliderDemandSpecs[1][1].setSliderVisible("N");
				sliderDemandSpecs[1][2].setSliderVisible("N");
				labelPriceB.setVisible(false);

				labelFirmADemandHeader.setVisible(false);
				labelDemandCrossPriceHeader.setVisible(false);
				// Rebinding the display label here is why the two repaint calls below are needed
				// to write the current values into the new labels.
				sliderDemandSpecs[0][0].init(labelDemandConstantHeader, "Constant=");
				sliderDemandSpecs[0][1].init(labelDemandOwnPriceHeader, "P Own Coef=");

				labelFirmADemandConst.setVisible(false);
				labelFirmADemandOwnPrice.setVisible(false);
			} else {
				// Bertrand mode restores firm A's value labels as the display targets. It also
				// resets the header texts that Cournot mode replaced with value readouts.
				labelFirmBDemandHeader.setVisible(true);
				labelPriceB.setVisible(true);
				labelFirmADemandHeader.setVisible(true);
				labelDemandCrossPriceHeader.setVisible(true);
				sliderDemandSpecs[0][0].init(labelFirmADemandConst);
				sliderDemandSpecs[0][1].init(labelFirmADemandOwnPrice);
				labelDemandConstantHeader.setText("Constant");
				labelDemandOwnPriceHeader.setText("P Own Coef");
				labelDemandConstantHeader.setVisible(true);
				labelDemandOwnPriceHeader.setVisible(true);
			}
			//to redo labels
			repaint(sliderDemandSpecs[0][0]);
			// Because bProbSpecsRead is false at this point, these calls only refresh slider
			// labels and do not recalculate.
			repaint(sliderDemandSpecs[0][1]);

			/*------------------------------------------ Cost Specs ----------------------------------*/
			strVisibles = ConvertString.toString(strProbSpecs[iProblem][3], " +");
			// Uses the same rule as the demand flags: token j controls the cost column j for both
			// firms.
			for (int i = 0; i < sliderCostSpecs.length; i++){
				for (int j = 0; j < sliderCostSpecs[i].length; j++){
					sliderCostSpecs[i][j].setSliderVisible(strVisibles[j]);
				}
			}
			
			/*Hide the quadratic cost header unless a quadratic cost slider is visible*/
			boolean bCostQuadVisible = 	sliderCostSpecs[0][2].isSliderVisible()
					|| 								sliderCostSpecs[1][2].isSliderVisible();
			// The quadratic header is shown only if at least one firm's quadratic cost slider is
			// visible.
			labelCostQuadHeader.setVisible(bCostQuadVisible);

			/* ------------------------------------------------ Lower Graphs --------------------------- */
			bDrawBestResponseCurves = ConvertString.toBoolean(strProbSpecs[iProblem][4], " +");
			// A firm's profit label is visible only when that firm's best response curve is
			// enabled.
			labelProfitA.setVisible(bDrawBestResponseCurves[0]);
			labelProfitB.setVisible(bDrawBestResponseCurves[1]);

			/*------------------------------------ Horizontal And Vertical Scrollbars ----------------*/
			String[] strAxisNamesVector =ConvertString.toString(strProbSpecs[iProblem][5], " ");
			// Underscores in the axis names become spaces in the slider prefix; for example
			// "Price_A" gives the prefix "Price A=".
			sliderQuantities[0].init(strProbSpecs[iProblem][6], strAxisNamesVector[0].replaceAll("_", " ") + "=");
			sliderQuantities[1].init(strProbSpecs[iProblem][7], strAxisNamesVector[1].replaceAll("_", " ") + "=");
			// These two strings are used only when reportResults builds the next graph.
			strAxisNames = strProbSpecs[iProblem][8]; 
			strAxisDataRange = strProbSpecs[iProblem][9];

			/* ----------------------------------------- Dialogue ---------------------- */
			econLabDialogue.setDialogueText(strProbSpecs[iProblem][10]);
			
			// Both searches are given the same fixed value each time a problem is loaded, before
			// any best response from the new problem reaches them.
			searchA.isSliderValueOptimal(-1000.);
			searchB.isSliderValueOptimal(-1000.);		
			// The partial-curve endpoints are reset to infinities, so the first found point beats
			// both and nothing is drawn until a point is found. The y entries start at 0 and are
			// never read before being replaced.
			dDrawPartialBestResponseCurve = new double[2][2];
			dDrawPartialBestResponseCurve[0][0] = Double.POSITIVE_INFINITY;
			dDrawPartialBestResponseCurve[1][0] = Double.NEGATIVE_INFINITY;
			// Set last, so the calling button handler's repaint() is the first to recalculate with
			// the new problem.
			bProbSpecsRead = true;
			bProbSpecsRead = true;
		}
	}

	/*------------------------------------------ResultsGraphs-----------------------------------------------------*/
	class ViewResults{
		
		/**
		 * Rebuilds the graph from scratch on each call, so earlier lines and points do not carry
		 * over; only the stored partial-curve endpoints persist between redraws.
		 */
		public void reportResults() {
			graph = new JGraph(labelGraph, strAxisDataRange, strAxisNames);
			graph.drawAxes();
			if (bCournot){
				reportAndGraphCournot();
			} else {
				reportAndGraphBertrand();
			}
		}
		
		/**
		 * In Cournot mode the sliders are quantities. A single market price goes into firm A's
		 * price label, whose "P=" text replaces the "PA=" used in Bertrand mode.
		 */
		private void reportAndGraphCournot() {
			/* ----------------------------------- Report Results (for cournot) Cournot ----------------------------*/
			labelPriceA.setText("P=" + FormattedOutput.encodeWithCommas(c.getdCournotPrice(), 0));
			// Values are shown with thousands separators and no decimals, so 1234.6 appears as
			// roughly "1,235", depending on the formatter's rounding.
			labelQuantityA.setText("QA=" + FormattedOutput.encodeWithCommas(c.getdA(), 0));
			labelQuantityB.setText("QB=" + FormattedOutput.encodeWithCommas(c.getdB(), 0));
			labelProfitA.setText("Profit=" + FormattedOutput.encodeWithCommas(c.getdAProfit(), 0));
			labelProfitB.setText("Profit=" + FormattedOutput.encodeWithCommas(c.getdBProfit(), 0));
			drawGraphs("Q");
		}
		
		private void reportAndGraphBertrand() {
			// In Bertrand mode the sliders are prices, so the slider values fill the price labels
			// and the controller's Bertrand quantities fill the quantity labels.
			labelPriceA.setText("PA="+ FormattedOutput.encodeWithCommas(c.getdA(), 0));
			labelQuantityA.setText("QA=" + FormattedOutput.encodeWithCommas(c.getdBertrandQA(), 0));
			labelProfitA.setText("Profit=" + FormattedOutput.encodeWithCommas(c.getdAProfit(), 0));

			labelPriceB.setText("PB=" + FormattedOutput.encodeWithCommas(c.getdB(), 0));
			labelQuantityB.setText("QB=" + FormattedOutput.encodeWithCommas(c.getdBertrandQB(), 0));
			labelProfitB.setText("Profit=" + FormattedOutput.encodeWithCommas(c.getdBProfit(), 0));
			drawGraphs("P");
		}
		
		/**
		 * Draws the best response curves and the current point. The point's colour and the
		 * profit-max labels show whether the current slider values are best responses.
		 */
		private void drawGraphs(String strQOrP) {
			double dX = c.getdA(), 
					dXBestResponse = c.getdABestResponse(), 
					dXBestResponseSlope = c.getdABestResponseSlope(), 
					dY = c.getdB(),
					dYBestResponse = c.getdBBestResponse(), 
					dYBestResponseSlope = c.getdBBestResponseSlope();

			// Both labels start hidden on every redraw and are shown again only by a branch below
			// that finds a best response.
			labelFirmAProfitMaxInfo.setVisible(false);
			labelFirmBProfitMaxInfo.setVisible(false);

			//draw both best response curves and equilibrium
			if (bDrawBestResponseCurves[0] && bDrawBestResponseCurves[1]){

				// Firm A's curve is anchored at its best response to the current dY, and firm B's
				// at its best response to the current dX, each passed with its slope.
				graph.drawLine(dXBestResponse, dY, dXBestResponseSlope, 3, colorFirmA);
				graph.drawLine(dX, dYBestResponse, dYBestResponseSlope, 3, colorFirmB);

				// Both searches run before the test, so each one sees its best response on every
				// redraw whichever slider moved.
				boolean 
				bIsXOptimal = searchA.isSliderValueOptimal(dXBestResponse), 
				bIsYOptimal = searchB.isSliderValueOptimal(dYBestResponse);

				// Example: if only firm A's value is optimal, the point is drawn in firm A's
				// colour and only A's label appears. If both are optimal, it is drawn in the
				// equilibrium colour.
				if (bIsXOptimal & bIsYOptimal){
					graph.drawPoint(dX, dY, 10, colorEqu);
					labelFirmAProfitMaxInfo.setVisible(true);
					labelFirmBProfitMaxInfo.setVisible(true);

				} else if (bIsXOptimal) {
					graph.drawPoint(dX, dY, 10, colorFirmA);
					labelFirmAProfitMaxInfo.setVisible(true);

				} else if (bIsYOptimal){
					graph.drawPoint(dX, dY, 10, colorFirmB);
					labelFirmBProfitMaxInfo.setVisible(true);

				} else {
					graph.drawPoint(dX, dY, 10, colorBlack);
				}

			} else {//draw only one best response curve; hence, no equilibrium
				// With one curve there is no equilibrium; the point stays black unless the single
				// active firm is at its best response.
				Color colorPoint = colorBlack;
				//draw movement of Q_B and the best response curve of A
				if (bDrawBestResponseCurves[0]){

					// Firm B's current value is drawn as a horizontal line across the graph at dY,
					// in firm B's colour.
					graph.drawLine(graph.dXAxisMaximum, dY, 0., dY, 1, colorFirmB);
					// If firm A's slider moved last, the search's optimality test decides.
					// Otherwise the gap between A's value and its best response is checked with a
					// tolerance of 1, so A=40 against a best response of 40.4 passes with a gap of
					// -0.4.
					if (bXValueChanged){
						if (searchA.isSliderValueOptimal(dXBestResponse) && bXValueChanged){
							resetMinMax(dXBestResponse, dY);
							colorPoint = colorFirmA;
							labelFirmAProfitMaxInfo.setVisible(true);
						} 
					} else if (searchA.isSliderValueZero(c.getdA() - dXBestResponse, 1.)){
						// Each found best response widens the stored segment of firm A's curve.
						resetMinMax(dXBestResponse, dY);
						colorPoint = colorFirmA;
						labelFirmAProfitMaxInfo.setVisible(true);
					}
					// Drawn after any update, so a point found on this redraw appears at once.
					drawPartialBestResponseCurve(colorFirmA);
					// Cleared so that a later redraw caused by another slider uses the zero-gap
					// test instead of the optimality test.
					bXValueChanged = false;
				} else if (bDrawBestResponseCurves[1]){
					//draw movement of Q_A and the best response curve of B
					graph.drawLine(dX, graph.dYAxisMaximum, dX, 0., 1, colorFirmA);
					// This mirrors firm A's branch with the axes swapped: firm A's value is drawn
					// as a vertical line, and firm B's best response is tested.
					if (bYValueChanged){
						if (searchB.isSliderValueOptimal(dYBestResponse) && bYValueChanged){ 
							resetMinMax(dX, dYBestResponse);
							colorPoint = colorFirmB;
							labelFirmBProfitMaxInfo.setVisible(true);
						} 
					} else if (searchB.isSliderValueZero(c.getdB() - dYBestResponse, 1.d)) {
						resetMinMax(dX, dYBestResponse);
						colorPoint = colorFirmB;
						labelFirmBProfitMaxInfo.setVisible(true);
					}
					// Firm B's segment reuses the same endpoint array as firm A's, which is reset
					// on each problem load.
					drawPartialBestResponseCurve(colorFirmB);

					// Cleared after drawing, as for firm A, so only the vertical slider's own
					// moves use the optimality test.
					bYValueChanged = false;
				}
				// The current point is drawn last, so it sits on top of the lines and the partial
				// curve.
				graph.drawPoint(dX, dY, 10, colorPoint);//can be a color for firm A, firmB or black
			}
		}
		
		//Extend the found part of the best response curve to include this point
		private void resetMinMax(double dX, double dY){
			// A new array is stored rather than editing an existing row, because both rows can
			// reference the same array after the first point.
			double[] dXY = {dX, dY};

			// Example: after (40, 20) is the only point, both rows hold it. Adding (25, 30)
			// replaces row 0, since 25 < 40, and leaves row 1, since 25 > 40 is false.
			if (dX < dDrawPartialBestResponseCurve[0][0]) {
				dDrawPartialBestResponseCurve[0] = dXY;
			}
			// These two checks are independent, so the first point after a reset fills both rows,
			// since it is below +infinity and above -infinity.
			if (dX > dDrawPartialBestResponseCurve[1][0]) {
				dDrawPartialBestResponseCurve[1] = dXY;
			}
		}
		//nothing is drawn until a best response point has been found
		//if only one point of coordinates has been determined, draw a point
		//otherwise, draw the line
		private void drawPartialBestResponseCurve(Color color){
			// Row 0's x is still +infinity until a point is found, so nothing is drawn before
			// then.
			if (dDrawPartialBestResponseCurve[0][0] < Double.POSITIVE_INFINITY){
				// Equal x values at both ends mean only one point is known, so it is drawn as a
				// point; otherwise a line joins the leftmost and rightmost found points.
				if (dDrawPartialBestResponseCurve[0][0] == dDrawPartialBestResponseCurve[1][0]){
					graph.drawPoint(dDrawPartialBestResponseCurve[0], 10, color);
				} else {
					graph.drawLine(dDrawPartialBestResponseCurve, 3, color);
				}
			}
		}
	}//------------- end of inner class Results----------------------------------------------------
}
