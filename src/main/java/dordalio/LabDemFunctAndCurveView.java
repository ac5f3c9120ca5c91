/*
 * Builds a Swing window for a demand lab in which sliders set a linear demand function's constant
 * and coefficient and a price, and the window redraws a price–quantity graph, equation labels and
 * a slope explanation. The constructor places every component by absolute pixel bounds, then
 * ViewSpecs reads the lab and problem specs, configuring the sliders and per-problem flags. Each
 * slider move pushes its value into the controller, and repaint asks the controller to recalculate
 * before ViewResults redraws everything. bProbSpecsRead gates that redraw while a problem is
 * loading. dPriceMinMax carries the range of prices visited across redraws until the next problem
 * is loaded.
 */
package dordalio;

import fweconlab.EconLabAndProbSpecsTuple;
import fweconlab.JEconLabDialogue;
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

class LabDemFunctAndCurveView extends JFrame {
	private static final long serialVersionUID = 1L;
	LabDemFunctAndCurveController controller;
	ViewSpecs vSpecs;
	ViewResults vResults;

	JLabel labelGraph, labelDialogue;
	JGraph graph, dialogue;
	String strAxisDataRange, strAxisNames;

	JLabel labelProblemTitle = new JLabel("Problem Title");
	JScrollPane scrollPaneProblems;
	JEconLabDialogue econLabDialogue;

	/**
	 * Cleared while a problem is being loaded and set at its end, so any repaint fired in between
	 * returns without calculating or drawing.
	 */
	boolean bProbSpecsRead = false;

	/**
	 * Index 0 holds the lowest and index 1 the highest price drawn since the current problem was
	 * loaded. Both are reset to the price slider's default in processProbSpecs and widened in
	 * drawGraph.
	 */
	double[] dPriceMinMax = new double[2];

	JEconLabSlider sliderDemFunctConst, sliderDemFunctCoef, sliderPrice;

	JLabel labelEquation0, labelEquation1, labelEquation2, labelEquation3;

	/**
	 * Set from the third field of the current problem spec and read on every redraw.
	 */
	boolean bDrawEntireDemCurve, bDrawInitialPoint, bCalculateSlope;

	Color colorWhite = ColorAux.white;
	Color colorDemCurve = DordaLioColorAux.colorDemNew;
	Color colorDemParms = DordaLioColorAux.colorDemNew;
	Color colorDemSlope = ColorAux.blue;
	Color colorPointInit = DordaLioColorAux.colorPointInit;

	/**
	 * LabDemFunctAndCurve Frame construction and initialization
	 */
	public LabDemFunctAndCurveView(LabDemFunctAndCurveController controller,
			String strLabTitle, String strSpecFilePath, String strSpecsString) {
		this.controller = controller;
		setTitle(strLabTitle);
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		setBounds(0, 0, 680, 550);
		JPanel contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		// With no layout manager, each component below is positioned only by its setBounds call.
		contentPane.setLayout(null);
		setContentPane(contentPane);
		labelGraph = new JLabel("labelGraph");
		labelGraph.setBackground(colorWhite);
		labelGraph.setBounds(356, 153, 298, 296);
		labelGraph.setOpaque(true);
		contentPane.add(labelGraph);
		labelProblemTitle = new JLabel("Problem Title");
		labelProblemTitle.setFont(new Font("Lucida Grande", Font.BOLD, 13));
		labelProblemTitle.setHorizontalAlignment(SwingConstants.CENTER);
		labelProblemTitle.setBounds(0, 1, 670, 16);
		contentPane.add(labelProblemTitle);
		JScrollPane scrollPaneProblems = new JScrollPane();
		scrollPaneProblems.setHorizontalScrollBarPolicy(31);
		scrollPaneProblems.setBounds(10, 154, 310, 295);
		contentPane.add(scrollPaneProblems);
		// The dialogue component writes each problem's instruction text into this scroll pane.
		econLabDialogue = new JEconLabDialogue(scrollPaneProblems);

		final JButton buttonPrevious = new JButton("Previous");
		buttonPrevious.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Clamped at zero, so pressing Previous on the first problem just reloads problem
				// 0 and resets its sliders.
				vSpecs.iProblem = Math.max(vSpecs.iProblem - 1, 0);
				vSpecs.processProbSpecs();
				repaint();
			}
		});
		buttonPrevious.setBounds(20, 461, 117, 29);
		contentPane.add(buttonPrevious);

		JButton buttonNext = new JButton("Next");
		buttonNext.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Past the end, iProblem is pinned to the array length and specs are not
				// processed, so no row is read out of range. A later Previous then returns to the
				// last problem. bProbSpecsRead stays true, so the repaint still redraws the last
				// loaded problem.
				vSpecs.iProblem++;
				if (vSpecs.iProblem < vSpecs.strProbSpecs.length) {
					vSpecs.processProbSpecs();
				} else { // beyond the last problem, system completed
					econLabDialogue.setDialogueText("Lab completed.");
					vSpecs.iProblem = vSpecs.strProbSpecs.length;
				}
				repaint();
			}
		});
		buttonNext.setBounds(149, 461, 117, 29);
		contentPane.add(buttonNext);

		JLabel labelDemFunctConst = new JLabel(
				"Demand Function Constant = xxxx");
		labelDemFunctConst.setForeground(colorDemParms);
		labelDemFunctConst.setHorizontalAlignment(SwingConstants.RIGHT);
		labelDemFunctConst.setBounds(318, 24, 252, 16);
		contentPane.add(labelDemFunctConst);
		JScrollBar scrollBarDemFunctConst = new JScrollBar();
		scrollBarDemFunctConst.setOrientation(0);
		scrollBarDemFunctConst.setBounds(575, 24, 80, 16);
		contentPane.add(scrollBarDemFunctConst);
		scrollBarDemFunctConst
				.addAdjustmentListener(new AdjustmentListener() {
					// The slider field is assigned just below. The listener reads it only when an
					// event fires, not when it is registered.
					public void adjustmentValueChanged(AdjustmentEvent event) {
						controller.setdDemFunctConst(sliderDemFunctConst
								.getSliderDouble());
						repaint(sliderDemFunctConst);
					}
				});
		this.sliderDemFunctConst = new JEconLabSlider(
				scrollBarDemFunctConst, labelDemFunctConst,
				"Demand Function Constant = ");
		JLabel labelDemFunctCoef = new JLabel(
				"Demand Function Coefficient = xxxx");
		labelDemFunctCoef.setForeground(colorDemParms);
		labelDemFunctCoef.setHorizontalAlignment(SwingConstants.RIGHT);
		labelDemFunctCoef.setBounds(318, 47, 252, 16);
		contentPane.add(labelDemFunctCoef);
		JScrollBar scrollBarDemFunctCoef = new JScrollBar();
		scrollBarDemFunctCoef.setOrientation(0);
		scrollBarDemFunctCoef.setBounds(575, 47, 80, 16);
		contentPane.add(scrollBarDemFunctCoef);
		scrollBarDemFunctCoef.addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent event) {
				controller.setdDemFunctCoef(sliderDemFunctCoef
						.getSliderDouble());
				repaint(sliderDemFunctCoef);
			}
		});
		this.sliderDemFunctCoef = new JEconLabSlider(
				scrollBarDemFunctCoef, labelDemFunctCoef,
				"Demand Function Coefficient = ");
		JLabel labelPrice = new JLabel("Price=xxxx");
		labelPrice.setForeground(colorDemCurve);
		labelPrice.setBackground(colorWhite);
		labelPrice.setHorizontalAlignment(SwingConstants.LEFT);
		labelPrice.setBounds(313, 130, 96, 16);
		contentPane.add(labelPrice);
		JScrollBar scrollBarPrice = new JScrollBar();
		// No orientation is set here, unlike the two parameter scroll bars. The bar sits just left
		// of the graph so that price runs along the vertical axis.
		scrollBarPrice.setBounds(330, 153, 16, 261);
		contentPane.add(scrollBarPrice);
		scrollBarPrice.addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent event) {
				controller.setdPrice(sliderPrice.getSliderDouble());
				repaint(sliderPrice);
			}
		});
		this.sliderPrice = new JEconLabSlider(scrollBarPrice,
				labelPrice, "Price = ");
		JLabel labelQ = new JLabel("Quantity");
		labelQ.setForeground(colorDemParms);
		labelQ.setHorizontalAlignment(SwingConstants.RIGHT);
		labelQ.setBounds(356, 70, 68, 16);
		contentPane.add(labelQ);
		// This label keeps its general form. Labels 1 to 3 are overwritten in drawGraph with the
		// current numbers substituted in.
		this.labelEquation0 = new JLabel("= Constant + CoefficientxPrice");
		labelEquation0.setForeground(colorDemParms);
		labelEquation0.setHorizontalAlignment(SwingConstants.LEFT);
		labelEquation0.setBounds(429, 70, 225, 16);
		contentPane.add(this.labelEquation0);
		this.labelEquation1 = new JLabel("= Const + CoefxPrice");
		labelEquation1.setForeground(colorDemParms);
		labelEquation1.setHorizontalAlignment(SwingConstants.LEFT);
		labelEquation1.setBounds(429, 90, 225, 16);
		contentPane.add(this.labelEquation1);
		this.labelEquation2 = new JLabel("= Const + CoefxPrice");
		labelEquation2.setForeground(colorDemParms);
		labelEquation2.setHorizontalAlignment(SwingConstants.LEFT);
		labelEquation2.setBounds(429, 110, 225, 16);
		contentPane.add(this.labelEquation2);
		this.labelEquation3 = new JLabel("= Const + CoefxPrice");
		labelEquation3.setForeground(colorDemParms);
		labelEquation3.setHorizontalAlignment(SwingConstants.LEFT);
		labelEquation3.setBounds(429, 130, 225, 16);
		contentPane.add(this.labelEquation3);
		this.labelDialogue = new JLabel("labelDialogue");

		labelDialogue.setBounds(10, 24, 310, 90);
		contentPane.add(labelDialogue);
		// Must come after all sliders and labels exist, because reading the specs immediately
		// initializes sliders and sets label text.
		vSpecs = new ViewSpecs(strSpecFilePath, strSpecsString);
		vResults = new ViewResults();

		JWindowUtility.resizeAndCenterFrame(this); 
	}

	/**
	 * Respond to changes in sliders (sliders for parameters)
	 */
	public void repaint(JEconLabSlider slider) {
		// The slider's own state is refreshed first, then the controller recalculates and the
		// whole graph is redrawn.
		slider.updateSliderValue();
		repaint();
	}

	/**
	 * Overrides JFrame.repaint without calling the superclass. Calculation and drawing happen only
	 * once a problem's specs are fully loaded.
	 */
	public void repaint() {
		if (bProbSpecsRead) {
			controller.calculateAll();
			vResults.reportAndGraphResults();
		}
	}

	/**
	 * Class to read and store specifications (lab and problem specifications)
	 */
	class ViewSpecs {
		String[] strLabSpecs;
		String[][] strProbSpecs;

		int iProblem = 0;

		ViewSpecs(String strSpecsFilePath, String strSpecsString) {
			EconLabAndProbSpecsTuple testTuple = EconLabAndProbSpecsTuple.EconLabAndProbSpecsUtility
					.readAndProcessFile(strSpecsFilePath, strSpecsString);
			this.strLabSpecs = testTuple.strLabSpecs;
			this.strProbSpecs = testTuple.strProbSpecs;
			// Lab specs come first because problem specs set visibility and defaults on sliders
			// that the lab specs initialize.
			processLabSpecs();
			processProbSpecs();
		}

		/**
		 * Expects at least five entries. Entries 0–2 configure the constant, coefficient and price
		 * sliders, and entries 3 and 4 give the axis range and names passed to JGraph.
		 */
		public void processLabSpecs() {
			sliderDemFunctConst.init(this.strLabSpecs[0]);
			sliderDemFunctCoef.init(this.strLabSpecs[1]);
			sliderPrice.init(this.strLabSpecs[2]);
			strAxisDataRange = this.strLabSpecs[3];
			strAxisNames = this.strLabSpecs[4];
		}

		/**
		 * A problem row holds the title, three slider visibility tokens, three drawing flags and
		 * the dialogue text. Fields 1 and 2 are split on runs of spaces.
		 */
		public void processProbSpecs() {
			bProbSpecsRead = false;
			labelProblemTitle.setText(this.strProbSpecs[iProblem][0]);
			String[] strVec = ConvertString.toString(
					this.strProbSpecs[iProblem][1], " +");
			sliderDemFunctConst.setSliderVisible(strVec[0]);
			sliderDemFunctCoef.setSliderVisible(strVec[1]);
			sliderPrice.setSliderVisible(strVec[2]);
			boolean[] bVec = ConvertString.toBoolean(
					this.strProbSpecs[iProblem][2], " +");
			bDrawEntireDemCurve = bVec[0];
			bDrawInitialPoint = bVec[1];
			bCalculateSlope = bVec[2];
			labelDialogue.setVisible(bCalculateSlope);
			// Collapsing the range to the default price means that, in partial-curve mode, the
			// curve starts as a point and grows as the user explores. For example, with a default
			// of 50, moving to 40 and then 70 gives [40, 70].
			dPriceMinMax[0] = sliderPrice.getSliderDefault();
			dPriceMinMax[1] = sliderPrice.getSliderDefault();
			// The price slider goes back to its default while bProbSpecsRead is false, so any
			// adjustment event this fires does not redraw.
			sliderPrice.setSliderDefault();
			econLabDialogue.setDialogueText(this.strProbSpecs[iProblem][3]);
			bProbSpecsRead = true;
		}
	}

	/**
	 * Class to display results, and generate reports and graphs
	 */
	class ViewResults {
		public void reportAndGraphResults() {
			drawGraph();
		}

		private void drawGraph() {
			double dPrice = controller.getdPrice();
			double dQuantityDemanded = controller.calQuantityDemanded(dPrice);
			// A new graph is built on every redraw, so axes and curves are painted from scratch
			// each time.
			graph = new JGraph(labelGraph, strAxisDataRange, strAxisNames);
			graph.drawAxes();
			double dCharacterHeight = graph.getStringHeight("H"); // height of
																	// the
																	// fonts in
																	// data
																	// units
			dPriceMinMax[0] = Math.min(dPriceMinMax[0], dPrice);
			dPriceMinMax[1] = Math.max(dPriceMinMax[1], dPrice);
			// The whole curve spans the slider's price range. For example, with Q = 100 − 2P and
			// prices 0 to 50, the line runs from (100, 0) to (0, 50), with "D" at the
			// minimum-price end.
			if (bDrawEntireDemCurve) {
				double[] dQuantityLimits = new double[2];
				dQuantityLimits[0] = controller.calQuantityDemanded(sliderPrice
						.getSliderMinimum());
				dQuantityLimits[1] = controller.calQuantityDemanded(sliderPrice
						.getSliderMaximum());
				graph.drawLine(dQuantityLimits[0],
						sliderPrice.getSliderMinimum(), dQuantityLimits[1],
						sliderPrice.getSliderMaximum(), 3, colorDemCurve);
				double dPriceMin = sliderPrice.getSliderMinimum();
				graph.drawString("  D",
						controller.calQuantityDemanded(dPriceMin), dPriceMin,
						'>', colorDemCurve);
			} else {
				// Only the visited price range is drawn, labelled "D" at its lowest price.
				double[] dQuantityLimits = new double[2];
				dQuantityLimits[0] = controller
						.calQuantityDemanded(dPriceMinMax[0]);
				dQuantityLimits[1] = controller
						.calQuantityDemanded(dPriceMinMax[1]);
				graph.drawLine(dQuantityLimits[0], dPriceMinMax[0],
						dQuantityLimits[1], dPriceMinMax[1], 3, colorDemCurve);
				graph.drawString("  D", dQuantityLimits[0], dPriceMinMax[0],
						'>', colorDemCurve);
			}
			// In slope problems the initial point is unlabelled, since the rise/run triangle
			// anchors on it. Otherwise it gets an "If P=…, Q=…" label.
			if (bDrawInitialPoint) {
				if (bCalculateSlope) {
					double dPriceDefault = sliderPrice.getSliderDefault();
					graph.drawPoint(
							controller.calQuantityDemanded(dPriceDefault),
							dPriceDefault, 10, colorPointInit, "XY");
				} else
					drawPointAndLabel(sliderPrice.getSliderDefault(),
							dCharacterHeight, colorPointInit);
			}
			// Thin guide lines run from the current point down to the quantity axis and across to
			// the price axis.
			graph.drawLine(dQuantityDemanded, dPrice, dQuantityDemanded, 0.0, 1,
					colorDemCurve);
			graph.drawLine(dQuantityDemanded, dPrice, 0.0, dPrice, 1,
					colorDemCurve);
			if (bCalculateSlope) {
				double dPriceDefault = sliderPrice.getSliderDefault();
				// At the default price, rise and run are both zero, so no triangle is drawn.
				if (dPrice != dPriceDefault) {
					// The horizontal leg runs at the current price to the default quantity, and
					// the vertical leg runs at the default quantity between the two prices. For
					// example, with Q = 100 − 2P, default 20 (Q = 60) and price 30 (Q = 40), Run =
					// −20 and Rise = 10.
					graph.drawLine(dQuantityDemanded, dPrice,
							controller.calQuantityDemanded(dPriceDefault),
							dPrice, 1, colorDemSlope);
					graph.drawLine(
							controller.calQuantityDemanded(dPriceDefault),
							dPriceDefault,
							controller.calQuantityDemanded(dPriceDefault),
							dPrice, 1, colorDemSlope);
					String strRun = FormattedOutput.encode(controller
							.calQuantityDemanded(dPrice)
							- controller.calQuantityDemanded(dPriceDefault), 0);
					String strRise = FormattedOutput
							.encode(dPrice - dPriceDefault, 0);
					double dY = dPrice;
					char cPosition = '>';
					// When the price is below the default, the Run label drops one character
					// height and the Rise label switches side so both stay clear of the triangle.
					if (dPrice < dPriceDefault) {
						dY += -dCharacterHeight;
						cPosition = '<';
					}
					graph.drawString("Run =" + strRun,
							0.5 * (controller.calQuantityDemanded(dPriceDefault) + controller
									.calQuantityDemanded(dPrice)), dY, ' ',
							colorDemSlope);
					graph.drawString(" Rise = " + strRise,
							controller.calQuantityDemanded(dPriceDefault),
							0.5 * (dPrice + dPriceDefault), cPosition,
							colorDemSlope);
				}
				graph.drawPoint(controller.calQuantityDemanded(dPrice), dPrice,
						10, colorDemCurve, "XY");
			} else
				drawPointAndLabel(dPrice, dCharacterHeight, colorDemCurve);
			String strDemFunctConst = FormattedOutput.encode(
					controller.getdDemFunctConst(),
					sliderDemFunctConst.getSliderDecimals());
			// The coefficient's absolute value is shown because the equation text writes the minus
			// sign explicitly. For example, with constant 100, coefficient −2 and price 30, the
			// lines read "= 100 − 2x30", "= 100 − 60" and "= 40".
			String strDemFunctCoef = FormattedOutput.encode(Math
					.abs(controller.getdDemFunctCoef()), sliderDemFunctCoef
					.getSliderDecimals());
			String strPrice = FormattedOutput.encode(dPrice, sliderPrice
					.getSliderDecimals());
			String strDemFunctCoefTimesPrice = FormattedOutput.encode(dPrice
					* Math.abs(controller.getdDemFunctCoef()), sliderPrice
					.getSliderDecimals());
			String strEquation1 = "= " + strDemFunctConst
					+ FormattedOutput.replaceMinusSignsWithUnicode(" - ")
					+ strDemFunctCoef + "x" + strPrice;
			String strEquation2 = "= " + strDemFunctConst
					+ FormattedOutput.replaceMinusSignsWithUnicode(" - ")
					+ strDemFunctCoefTimesPrice;
			String strEquation3 = "= "
					+ FormattedOutput.encode(dQuantityDemanded, 0);
			labelEquation1.setText(strEquation1);
			labelEquation2.setText(strEquation2);
			labelEquation3.setText(strEquation3);
			// The dialogue panel is redrawn after every graph redraw, whether or not its label is
			// visible.
			drawDialogue();
		}
	}

	private void drawDialogue() {
		// The data range equals the label's pixel width and height, so dialogue coordinates are in
		// pixels.
		String strDialogueDataRange = "0 0 "
				+ labelDialogue.getWidth() + " "
				+ labelDialogue.getHeight();
		dialogue = new JGraph(labelDialogue, strDialogueDataRange);
		double dLineHeight = dialogue.getStringHeight("H"); // height of the
															// fonts in data
															// units
		double dXStart = -5.0;
		// Text starts one line height below the top of the label.
		double dYLine = dialogue.dYDataMaximum - dLineHeight;
		// Each drawFraction call returns the x where the next piece starts, so the pieces of an
		// equation chain left to right.
		dXStart = drawFraction(dXStart, dYLine, "Coefficient = ",
				"Change in Quantity", "Change in Price", colorDemParms);
		double dDemFunctCoef = controller.getdDemFunctCoef();
		int iDecimals = sliderDemFunctCoef.getSliderDecimals();
		// Casting truncates toward zero. A whole coefficient such as −2.0 prints as "-2", while
		// −2.5 keeps the slider's decimals.
		int iTruncate = (int) dDemFunctCoef;
		if (iTruncate == dDemFunctCoef)
			iDecimals = 0; // don't show decimal point for integers
		String strDemFunctCoef = FormattedOutput.encode(dDemFunctCoef,
				iDecimals);
		dialogue
				.drawString(" = " + strDemFunctCoef, dXStart, dYLine, '>');
		double dPriceDefault = sliderPrice.getSliderDefault();
		double dPrice = sliderPrice.getSliderDouble();
		if (bCalculateSlope && dPrice != dPriceDefault) {
			dXStart = -5.0;
			// Drops three line heights so the second equation clears the numerator and denominator
			// of the first.
			dYLine += -3.0 * dLineHeight;
			dXStart = drawFraction(dXStart, dYLine, "Slope = ", "Rise", "Run",
					colorDemSlope);
			dXStart = drawFraction(dXStart, dYLine, " = ", "Change in Price",
					"Change in Quantity", colorDemSlope);
			String strRun = FormattedOutput.encode(controller
					.calQuantityDemanded(dPrice)
					- controller.calQuantityDemanded(dPriceDefault), 0);
			String strRise = FormattedOutput.encode(dPrice - dPriceDefault, 0);
			dXStart = drawFraction(dXStart, dYLine, " = ", strRise, strRun,
					colorDemSlope);
			// The slope is shown as −1 over the coefficient's magnitude, rounded to whole units. A
			// coefficient of −2 gives "= −1/2", matching the rise/run example of 10/−20.
			dXStart = drawFraction(dXStart, dYLine,
					FormattedOutput.replaceMinusSignsWithUnicode(" = -"), "1",
					FormattedOutput.encode(Math.abs(dDemFunctCoef), 0),
					colorDemSlope);
		}
	}

	/**
	 * Draws the left-hand text ending at the fraction bar, a bar as wide as the wider of numerator
	 * and denominator, and both texts centred on the bar. For example, with start −5, left width
	 * 40 and fraction width 60, the bar spans 35 to 95, the texts centre at 65, and 95 is
	 * returned.
	 */
	private double drawFraction(double dXStart, double dYLine,
			String strLeftAndSide, String strNumerator, String strDenominator,
			Color color) {
		double dLeftSideWidth = dialogue.getStringWidth(strLeftAndSide);
		double dFractionWidth = Math.max(dialogue
				.getStringWidth(strNumerator),
				dialogue.getStringWidth(strDenominator));
		dialogue.drawString(strLeftAndSide, dXStart + dLeftSideWidth, dYLine,
				'<', color);
		dialogue.drawLine(dXStart + dLeftSideWidth, dYLine, dXStart
				+ dLeftSideWidth + dFractionWidth, dYLine, 1, color);
		double dXNumDem = 0.5 * (dXStart + dLeftSideWidth + dXStart
				+ dLeftSideWidth + dFractionWidth);
		// The numerator is raised by scaling dYLine rather than by adding a fixed offset, so its
		// gap above the bar grows with the line's height in the panel.
		dialogue.drawString(strNumerator, dXNumDem, 1.05 * dYLine, '^', color);
		dialogue.drawString(strDenominator, dXNumDem, dYLine, '_', color);
		double dXEnd = dXStart + dLeftSideWidth + dFractionWidth;
		return dXEnd;
	}

	/**
	 * Plots the demand point at price dP and writes "If P=…, Q=…" half a character height above
	 * it. Price uses the slider's decimals and quantity is rounded to a whole number.
	 */
	private void drawPointAndLabel(double dP,
			double dCharacterHeight, Color color) {
		double dQ = controller.calQuantityDemanded(dP);
		graph.drawPoint(dQ, dP, 10, color);
		String strQ = "Q=" + FormattedOutput.encode(dQ, 0);
		String strP = "P="
				+ FormattedOutput.encode(dP, sliderPrice
						.getSliderDecimals());
		String strQP = "If " + strP + ", " + strQ;
		graph.drawString(strQP, dQ, dP + 0.5 * dCharacterHeight, ' ', color);
	}
}
