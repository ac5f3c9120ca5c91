/*
 * Builds and drives the window for a three-person public good lab. Sliders set each person's
 * linear demand intercept and slope, the cost parameters and the provided quantity. Each slider
 * change goes to the controller and is followed by a full recompute and redraw. ViewSpecs reads
 * one lab spec and a list of problem specs: the lab spec initializes the sliders, and the current
 * problem spec picks the solution rule (Nash, voting or Lindahl), which controls show, the
 * starting quantity and the dialogue text. ViewResults asks the controller for the computed
 * values, writes them into the result labels and redraws the graph. Index 0, 1 and 2 mean Smith,
 * Jones and Doe in every per-person array.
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
import fwgeneral.Sorters;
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
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

/**
 * Owns every control and result label, while the controller holds the model values and does the
 * arithmetic. This class forwards slider values and check box choices to the controller and
 * displays what it returns.
 */
class LabPublicGoodView extends JFrame {
	private static final long serialVersionUID = 1L;

	LabPublicGoodController controller;

	ViewSpecs vSpecs;
	ViewResults vResults;

	JLabel labelGraph;
	JGraph graph;
	/**
	 * Raw axis range line from the lab spec. It is kept so each redraw can build a fresh JGraph
	 * from it, and processLabSpecs also parses it for the axis maxima.
	 */
	String strAxisDataRange;
	String strAxisNames;

	JLabel labelProblemTitle = new JLabel("Problem Title");
	JScrollPane scrollPaneProblems;
	JEconLabDialogue econLabDialogue;

	/**
	 * Stays false while processProbSpecs applies a problem, so repaint returns without computing
	 * until the problem is fully in place.
	 */
	boolean bProbSpecsRead = false;

	JEconLabSlider sliderInterceptSmith;
	JEconLabSlider sliderSlopeSmith;
	JEconLabSlider sliderInterceptJones;
	JEconLabSlider sliderSlopeJones;
	JEconLabSlider sliderInterceptDoe;
	JEconLabSlider sliderSlopeDoe;
	JEconLabSlider sliderFixedCosts;
	JEconLabSlider sliderLinearCosts;
	JEconLabSlider sliderQuadraticCosts;
	JEconLabSlider sliderQuantity;

	/**
	 * Short curve labels, indexed like colorIndividuals and the intercept and slope arrays: 0
	 * Smith, 1 Jones, 2 Doe.
	 */
	String[] strIndividuals = { "S", "J", "D" };

	JLabel labelMarCost;
	JLabel labelMarValueHeader;
	JLabel labelMarValueSmith;
	JLabel labelMarValueJones;
	JLabel labelMarValueDoe;
	JLabel labelMarValueSum;
	JLabel labelPriceHeader;
	JLabel labelPriceSmith;
	JLabel labelPriceJones;
	JLabel labelPriceDoe;
	JLabel labelDemandHeader;
	JLabel labelDemandSmith;
	JLabel labelDemandJones;
	JLabel labelDemandDoe;
	JLabel labelCostHeader;
	JLabel labelCostSmith;
	JLabel labelCostJones;
	JLabel labelCostDoe;
	JLabel labelConsSurHeader;
	JLabel labelConsSurSmith;
	JLabel labelConsSurJones;
	JLabel labelConsSurDoe;
	JLabel labelConsSurSum;
	JLabel labelGovtSur;
	JLabel labelTotalSur;
	JLabel labelDWL;

	JCheckBox checkBoxLindahl;
	JCheckBox checkBoxVoting;
	JCheckBox checkBoxNash;

	JLabel labelSearchHelp;

	JCheckBox checkBoxConsSurSmith;
	JCheckBox checkBoxConsSurJones;
	JCheckBox checkBoxConsSurDoe;
	JCheckBox checkBoxConsSurSum;
	JCheckBox checkBoxGovtSur;
	JCheckBox checkBoxTotalSur;
	JCheckBox checkBoxDWL;

	JEconLabSearch search;

	/**
	 * Keeps at most one of the Nash, voting and Lindahl boxes selected. processProbSpecs clears it
	 * before selecting the box its problem names, so no earlier choice carries over.
	 */
	public final ButtonGroup buttonGroupSolutionType = new ButtonGroup();
	/**
	 * Groups the area check boxes. reportAndGraphResults fills at most one area, taking the first
	 * selected box in its own if-else order.
	 */
	private final ButtonGroup buttonGroupGraphAreaShows = new ButtonGroup();

	char cSigma = '\u03A3';
	/**
	 * Capital Greek sigma, used as a summation prefix in the labels and the search help text.
	 */
	String strSigma = Character.toString(cSigma);

	/**
	 * Each help set has three entries, for below, at and above the target quantity. The set
	 * matching the chosen solution rule is handed to a new JEconLabSearch together with the
	 * quantity slider.
	 */
	String[] strSearchHelpNash = { "Q less than maximum Q Dem - more Q", "Q equals maximum Q Dem - Nash equ",
			"Q greater than maximum Q Dem - less Q" };
	String[] strSearchHelpVoting = { "Q less than median's Q Dem - more Q", "Q equals median's Q Dem - voting equ",
			"Q greater than median's Q Dem - less Q" };
	String[] strSearchHelpLindahl = { strSigma + "MV greater than MC - more Q", strSigma + "MV equals MC - Lindahl solution",
			strSigma + "MV less than MC - less Q" };

	/**
	 * Five rows (marginal value, price, quantity demanded, cost, consumer surplus) by three
	 * people. processProbSpecs shows or hides each row as a whole, using the boolean at the row's
	 * index.
	 */
	JLabel[][] labelResults;
	/**
	 * Entries 0 to 2 switch the individual demand curves and entry 3 switches the summed curve.
	 * drawDemandCurves reads exactly those positions.
	 */
	boolean[] bDemandCurveVisibility;

	Color colorWhite = ColorAux.white;
	Color colorBlack = ColorAux.black;
	Color colorQuantityMarker = ColorAux.black;
	Color colorMarginalCost = DordaLioColorAux.colorMC;
	Color colorDemandSum = ColorAux.black;
	Color colorEfficient = ColorAux.darkGreen;
	Color colorSmith = ColorAux.red;
	Color colorJones = ColorAux.mediumGreen;
	Color colorDoe = ColorAux.magenta;
	Color[] colorIndividuals = { colorSmith, colorJones, colorDoe };

	/**
	 * Fill colors for areas: the positive color marks a gain and the negative color marks a loss
	 * or a dead weight area.
	 */
	Color colorSurNegative = DordaLioColorAux.colorSurNegative; 
	Color colorSurPositive = DordaLioColorAux.colorSurPositive; 

	// **********************************************************
	// Constructor
	// **********************************************************

	 public LabPublicGoodView(LabPublicGoodController controller, String strLabTitle, String strSpecFilePath, String strSpecsString) {
		this.controller = controller;

		setTitle(strLabTitle);
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		setBounds(0, 0, 680, 550);

		JPanel contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		// The layout manager is null, so every component is placed in pixels by its setBounds
		// call. Moving a control means editing its bounds by hand.
		contentPane.setLayout(null);
		setContentPane(contentPane);

		labelGraph = new JLabel("labelGraph");
		labelGraph.setBackground(colorWhite);
		labelGraph.setBounds(16, 138, 283, 282);
		labelGraph.setOpaque(true);
		contentPane.add(labelGraph);

		labelProblemTitle = new JLabel("Problem Title");
		labelProblemTitle.setFont(new Font("Lucida Grande", Font.BOLD, 13));
		labelProblemTitle.setHorizontalAlignment(SwingConstants.CENTER);
		labelProblemTitle.setBounds(0, 1, 670, 16);
		contentPane.add(labelProblemTitle);

		JScrollPane scrollPaneProblems = new JScrollPane();
		scrollPaneProblems.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		scrollPaneProblems.setBounds(311, 245, 377, 203);
		contentPane.add(scrollPaneProblems);
		// The dialogue writes into the scroll pane created just above. That pane is a local
		// variable, not the scrollPaneProblems field.
		econLabDialogue = new JEconLabDialogue(scrollPaneProblems);

		JButton buttonPrevious = new JButton("Previous");
		buttonPrevious.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Steps back one problem but stops at 0. From the "Lab completed" state the index
				// equals the problem count, so Previous returns to the last problem.
				vSpecs.iProblem = Math.max(vSpecs.iProblem - 1, 0);
				vSpecs.processProbSpecs();
				repaint();
			}
		});
		buttonPrevious.setBounds(333, 450, 117, 29);
		contentPane.add(buttonPrevious);

		JButton buttonNext = new JButton("Next");
		buttonNext.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Example with 5 problems: at index 4, Next makes it 5, which fails the bound, so
				// the completion text is shown instead of loading a spec. The index is then pinned
				// at 5, so repeated Next clicks stay there.
				vSpecs.iProblem++;

				// Onto the next problem...
				if (vSpecs.iProblem < vSpecs.strProbSpecs.length) {

					vSpecs.processProbSpecs();

					// Finished last problem...
				} else {
					econLabDialogue.setDialogueText("Lab completed.");
					vSpecs.iProblem = vSpecs.strProbSpecs.length;
				}

				repaint();
			}
		});
		buttonNext.setBounds(553, 450, 117, 29);
		contentPane.add(buttonNext);

		// Wraps the area button group so each area box listener can pass its click through
		// updateButtonGroup before the redraw.
		EconLabButtonGroup econLabButtonGroupGraphAreaShows = new EconLabButtonGroup(buttonGroupGraphAreaShows);

		JLabel labelDemandCurveHeader = new JLabel("Demand Curves");
		labelDemandCurveHeader.setFont(new Font("Lucida Grande", Font.BOLD, 13));
		labelDemandCurveHeader.setHorizontalAlignment(SwingConstants.CENTER);
		labelDemandCurveHeader.setBounds(20, 30, 279, 16);
		contentPane.add(labelDemandCurveHeader);

		JLabel labelInterceptHeader = new JLabel("Intercept");
		labelInterceptHeader.setFont(new Font("Lucida Grande", Font.BOLD, 13));
		labelInterceptHeader.setHorizontalAlignment(SwingConstants.LEFT);
		labelInterceptHeader.setBounds(45, 50, 114, 16);
		contentPane.add(labelInterceptHeader);

		JLabel labelSlopeHeader = new JLabel("Slope");
		labelSlopeHeader.setFont(new Font("Lucida Grande", Font.BOLD, 13));
		labelSlopeHeader.setHorizontalAlignment(SwingConstants.CENTER);
		labelSlopeHeader.setBounds(187, 50, 108, 16);
		contentPane.add(labelSlopeHeader);

		JLabel labelSmithHeader = new JLabel("Smith");
		labelSmithHeader.setBounds(5, 70, 40, 16);
		contentPane.add(labelSmithHeader);
		labelSmithHeader.setForeground(colorSmith);

		JLabel labelInterceptSmith = new JLabel("xxx");
		labelInterceptSmith.setHorizontalAlignment(SwingConstants.RIGHT);
		labelInterceptSmith.setBounds(45, 70, 35, 16);
		contentPane.add(labelInterceptSmith);

		JScrollBar scrollBarInterceptSmith = new JScrollBar();
		sliderInterceptSmith = new JEconLabSlider(scrollBarInterceptSmith, labelInterceptSmith);
		// Every slider listener follows this pattern: pass the slider's current double to the
		// matching controller setter, then call repaint(slider), which refreshes the slider's own
		// label and recomputes everything.
		scrollBarInterceptSmith.addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent e) {
				controller.setdInterceptSmith(sliderInterceptSmith.getSliderDouble());
				repaint(sliderInterceptSmith);
			}
		});
		scrollBarInterceptSmith.setOrientation(JScrollBar.HORIZONTAL);
		scrollBarInterceptSmith.setBounds(85, 70, 76, 16);
		contentPane.add(scrollBarInterceptSmith);
		labelInterceptSmith.setForeground(colorSmith);

		JLabel labelSlopeSmith = new JLabel("xxx");
		labelSlopeSmith.setHorizontalAlignment(SwingConstants.RIGHT);
		labelSlopeSmith.setBounds(185, 70, 50, 16);
		contentPane.add(labelSlopeSmith);

		JScrollBar scrollBarSlopeSmith = new JScrollBar();
		sliderSlopeSmith = new JEconLabSlider(scrollBarSlopeSmith, labelSlopeSmith);
		scrollBarSlopeSmith.addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent e) {
				controller.setdSlopeSmith(sliderSlopeSmith.getSliderDouble());
				repaint(sliderSlopeSmith);
			}
		});
		scrollBarSlopeSmith.setOrientation(JScrollBar.HORIZONTAL);
		scrollBarSlopeSmith.setBounds(240, 70, 75, 16);
		contentPane.add(scrollBarSlopeSmith);
		labelSlopeSmith.setForeground(colorSmith);

		JLabel labelJonesHeader = new JLabel("Jones");
		labelJonesHeader.setBounds(5, 90, 40, 16);
		contentPane.add(labelJonesHeader);
		labelJonesHeader.setForeground(colorJones);

		JLabel labelInterceptJones = new JLabel("xxx");
		labelInterceptJones.setHorizontalAlignment(SwingConstants.RIGHT);
		labelInterceptJones.setBounds(45, 90, 35, 16);
		contentPane.add(labelInterceptJones);

		JScrollBar scrollBarInterceptJones = new JScrollBar();
		sliderInterceptJones = new JEconLabSlider(scrollBarInterceptJones, labelInterceptJones);
		scrollBarInterceptJones.addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent e) {

				controller.setdInterceptJones(sliderInterceptJones.getSliderDouble());
				repaint(sliderInterceptJones);
			}
		});
		scrollBarInterceptJones.setOrientation(JScrollBar.HORIZONTAL);
		scrollBarInterceptJones.setBounds(85, 90, 76, 16);
		contentPane.add(scrollBarInterceptJones);
		// The Smith intercept slider object is built again from the same scroll bar and label. The
		// listener added earlier reads the field, so it sees this newer object.
		sliderInterceptSmith = new JEconLabSlider(scrollBarInterceptSmith, labelInterceptSmith);
		labelInterceptJones.setForeground(colorJones);

		JLabel labelSlopeJones = new JLabel("xxx");
		labelSlopeJones.setHorizontalAlignment(SwingConstants.RIGHT);
		labelSlopeJones.setBounds(185, 90, 50, 16);
		contentPane.add(labelSlopeJones);

		JScrollBar scrollBarSlopeJones = new JScrollBar();
		sliderSlopeJones = new JEconLabSlider(scrollBarSlopeJones, labelSlopeJones);
		scrollBarSlopeJones.addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent e) {
				controller.setdSlopeJones(sliderSlopeJones.getSliderDouble());
				repaint(sliderSlopeJones);
			}
		});
		scrollBarSlopeJones.setOrientation(JScrollBar.HORIZONTAL);
		scrollBarSlopeJones.setBounds(240, 90, 76, 16);
		contentPane.add(scrollBarSlopeJones);
		labelSlopeJones.setForeground(colorJones);

		JLabel labelDoeHeader = new JLabel("Doe");
		labelDoeHeader.setBounds(5, 110, 40, 16);
		contentPane.add(labelDoeHeader);
		labelDoeHeader.setForeground(colorDoe);

		JLabel labelInterceptDoe = new JLabel("xxx");
		labelInterceptDoe.setHorizontalAlignment(SwingConstants.RIGHT);
		labelInterceptDoe.setBounds(45, 110, 35, 16);
		contentPane.add(labelInterceptDoe);

		JScrollBar scrollBarInterceptDoe = new JScrollBar();
		sliderInterceptDoe = new JEconLabSlider(scrollBarInterceptDoe, labelInterceptDoe);
		scrollBarInterceptDoe.addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent e) {
				controller.setdInterceptDoe(sliderInterceptDoe.getSliderDouble());
				repaint(sliderInterceptDoe);
			}
		});
		scrollBarInterceptDoe.setOrientation(JScrollBar.HORIZONTAL);
		scrollBarInterceptDoe.setBounds(85, 110, 76, 16);
		contentPane.add(scrollBarInterceptDoe);
		labelInterceptDoe.setForeground(colorDoe);

		JLabel labelSlopeDoe = new JLabel("xxx");
		labelSlopeDoe.setHorizontalAlignment(SwingConstants.RIGHT);
		labelSlopeDoe.setBounds(185, 110, 50, 16);
		contentPane.add(labelSlopeDoe);

		JScrollBar scrollBarSlopeDoe = new JScrollBar();
		sliderSlopeDoe = new JEconLabSlider(scrollBarSlopeDoe, labelSlopeDoe);
		scrollBarSlopeDoe.addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent e) {
				controller.setdSlopeDoe(sliderSlopeDoe.getSliderDouble());
				repaint(sliderSlopeDoe);
			}
		});
		scrollBarSlopeDoe.setOrientation(JScrollBar.HORIZONTAL);
		scrollBarSlopeDoe.setBounds(240, 110, 76, 16);
		contentPane.add(scrollBarSlopeDoe);
		labelSlopeDoe.setForeground(colorDoe);

		JLabel labelCostFunctionParameters = new JLabel("Cost Function");
		labelCostFunctionParameters.setFont(new Font("Lucida Grande", Font.BOLD, 13));
		labelCostFunctionParameters.setHorizontalAlignment(SwingConstants.LEFT);
		labelCostFunctionParameters.setForeground(colorBlack);
		labelCostFunctionParameters.setBounds(311, 217, 117, 16);
		contentPane.add(labelCostFunctionParameters);

		JLabel labelFixedCosts = new JLabel("Fixed=" + "xxx");
		labelFixedCosts.setHorizontalAlignment(SwingConstants.RIGHT);
		labelFixedCosts.setBounds(306, 170, 84, 16);
		contentPane.add(labelFixedCosts);

		JScrollBar scrollBarFixedCosts = new JScrollBar();
		// The extra string is a prefix for the slider's value label; the labels below are created
		// with their own placeholder text.
		sliderFixedCosts = new JEconLabSlider(scrollBarFixedCosts, labelFixedCosts, "Fixed=");
		scrollBarFixedCosts.addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent e) {
				controller.setdFixedCosts(sliderFixedCosts.getSliderDouble());
				repaint(sliderFixedCosts);
			}
		});
		scrollBarFixedCosts.setOrientation(JScrollBar.HORIZONTAL);
		scrollBarFixedCosts.setBounds(402, 170, 76, 16);
		contentPane.add(scrollBarFixedCosts);

		JLabel labelLinearCosts = new JLabel("Variable Input=" + "xxx");
		labelLinearCosts.setHorizontalAlignment(SwingConstants.RIGHT);
		labelLinearCosts.setBounds(440, 217, 153, 16);
		contentPane.add(labelLinearCosts);

		JScrollBar scrollBarLinearCosts = new JScrollBar();
		sliderLinearCosts = new JEconLabSlider(scrollBarLinearCosts, labelLinearCosts, "Variable Unit=");
		scrollBarLinearCosts.addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent e) {
				controller.setdLinearCosts(sliderLinearCosts.getSliderDouble());
				repaint(sliderLinearCosts);
			}
		});
		scrollBarLinearCosts.setOrientation(JScrollBar.HORIZONTAL);
		scrollBarLinearCosts.setBounds(605, 217, 76, 16);
		contentPane.add(scrollBarLinearCosts);

		JLabel labelQuadraticCosts = new JLabel("Quad=" + "xxx");
		labelQuadraticCosts.setHorizontalAlignment(SwingConstants.RIGHT);
		labelQuadraticCosts.setBounds(311, 189, 84, 16);
		contentPane.add(labelQuadraticCosts);

		JScrollBar scrollBarQuadraticCosts = new JScrollBar();
		sliderQuadraticCosts = new JEconLabSlider(scrollBarQuadraticCosts, labelQuadraticCosts, "Quadratic=");
		scrollBarQuadraticCosts.addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent e) {
				controller.setdQuadraticCosts(sliderQuadraticCosts.getSliderDouble());
				repaint(sliderQuadraticCosts);
			}
		});
		scrollBarQuadraticCosts.setOrientation(JScrollBar.HORIZONTAL);
		scrollBarQuadraticCosts.setBounds(407, 189, 76, 16);
		contentPane.add(scrollBarQuadraticCosts);

		JLabel labelQuantity = new JLabel("Q=" + "xxx");
		labelQuantity.setHorizontalAlignment(SwingConstants.RIGHT);
		labelQuantity.setBounds(16, 432, 65, 16);
		contentPane.add(labelQuantity);

		JScrollBar scrollBarQuantity = new JScrollBar();
		sliderQuantity = new JEconLabSlider(scrollBarQuantity, labelQuantity, "Q=");
		scrollBarQuantity.addAdjustmentListener(new AdjustmentListener() {
			// The quantity slider is the value that JEconLabSearch judges, so moving it changes
			// the help text and whether the optimal point is drawn.
			public void adjustmentValueChanged(AdjustmentEvent e) {
				controller.setdQuantity(sliderQuantity.getSliderDouble());
				repaint(sliderQuantity);
			}
		});
		scrollBarQuantity.setOrientation(JScrollBar.HORIZONTAL);
		scrollBarQuantity.setBounds(86, 434, 210, 16);
		contentPane.add(scrollBarQuantity);

		labelMarValueHeader = new JLabel("Mar Val (MV)");
		labelMarValueHeader.setHorizontalAlignment(SwingConstants.RIGHT);
		labelMarValueHeader.setBounds(305, 50, 80, 16);
		contentPane.add(labelMarValueHeader);

		labelMarValueSmith = new JLabel("xxx");
		labelMarValueSmith.setHorizontalAlignment(SwingConstants.RIGHT);
		labelMarValueSmith.setForeground(colorSmith);
		labelMarValueSmith.setBounds(305, 70, 80, 16);
		contentPane.add(labelMarValueSmith);

		labelMarValueJones = new JLabel("xxx");
		labelMarValueJones.setHorizontalAlignment(SwingConstants.RIGHT);
		labelMarValueJones.setForeground(colorJones);
		labelMarValueJones.setBounds(305, 90, 80, 16);
		contentPane.add(labelMarValueJones);

		labelMarValueDoe = new JLabel("xxx");
		labelMarValueDoe.setHorizontalAlignment(SwingConstants.RIGHT);
		labelMarValueDoe.setForeground(colorDoe);
		labelMarValueDoe.setBounds(305, 110, 80, 16);
		contentPane.add(labelMarValueDoe);

		labelMarValueSum = new JLabel("Sum MV=" + "xxx");
		labelMarValueSum.setHorizontalAlignment(SwingConstants.RIGHT);
		labelMarValueSum.setForeground(colorDemandSum);
		labelMarValueSum.setBounds(305, 130, 80, 16);
		contentPane.add(labelMarValueSum);

		labelMarCost = new JLabel("MC=" + "xxx");
		labelMarCost.setHorizontalAlignment(SwingConstants.RIGHT);
		labelMarCost.setForeground(colorMarginalCost);
		labelMarCost.setBounds(305, 150, 80, 16);
		contentPane.add(labelMarCost);

		labelPriceHeader = new JLabel("Price (P)");
		labelPriceHeader.setHorizontalAlignment(SwingConstants.RIGHT);
		labelPriceHeader.setBounds(395, 50, 55, 16);
		contentPane.add(labelPriceHeader);

		labelPriceSmith = new JLabel("xxx");
		labelPriceSmith.setHorizontalAlignment(SwingConstants.RIGHT);
		labelPriceSmith.setForeground(colorSmith);
		labelPriceSmith.setBounds(395, 72, 55, 16);
		contentPane.add(labelPriceSmith);

		labelPriceJones = new JLabel("xxx");
		labelPriceJones.setHorizontalAlignment(SwingConstants.RIGHT);
		labelPriceJones.setForeground(colorJones);
		labelPriceJones.setBounds(395, 92, 55, 16);
		contentPane.add(labelPriceJones);

		labelPriceDoe = new JLabel("xxx");
		labelPriceDoe.setHorizontalAlignment(SwingConstants.RIGHT);
		labelPriceDoe.setForeground(colorDoe);
		labelPriceDoe.setBounds(395, 112, 55, 16);
		contentPane.add(labelPriceDoe);

		labelDemandHeader = new JLabel("Q Dem");
		labelDemandHeader.setHorizontalAlignment(SwingConstants.RIGHT);
		labelDemandHeader.setBounds(465, 50, 55, 16);
		contentPane.add(labelDemandHeader);

		labelDemandSmith = new JLabel("xxx");
		labelDemandSmith.setHorizontalAlignment(SwingConstants.RIGHT);
		labelDemandSmith.setForeground(colorSmith);
		labelDemandSmith.setBounds(465, 70, 55, 16);
		contentPane.add(labelDemandSmith);

		labelDemandJones = new JLabel("xxx");
		labelDemandJones.setHorizontalAlignment(SwingConstants.RIGHT);
		labelDemandJones.setForeground(colorJones);
		labelDemandJones.setBounds(465, 90, 55, 16);
		contentPane.add(labelDemandJones);

		labelDemandDoe = new JLabel("xxx");
		labelDemandDoe.setHorizontalAlignment(SwingConstants.RIGHT);
		labelDemandDoe.setForeground(colorDoe);
		labelDemandDoe.setBounds(465, 110, 55, 16);
		contentPane.add(labelDemandDoe);

		labelCostHeader = new JLabel("Cost");
		labelCostHeader.setHorizontalAlignment(SwingConstants.RIGHT);
		labelCostHeader.setBounds(525, 50, 55, 16);
		contentPane.add(labelCostHeader);

		labelCostSmith = new JLabel("xxx");
		labelCostSmith.setHorizontalAlignment(SwingConstants.RIGHT);
		labelCostSmith.setForeground(colorSmith);
		labelCostSmith.setBounds(525, 70, 55, 16);
		contentPane.add(labelCostSmith);

		labelCostJones = new JLabel("xxx");
		labelCostJones.setHorizontalAlignment(SwingConstants.RIGHT);
		labelCostJones.setForeground(colorJones);
		labelCostJones.setBounds(525, 90, 55, 16);
		contentPane.add(labelCostJones);

		labelCostDoe = new JLabel("xxx");
		labelCostDoe.setHorizontalAlignment(SwingConstants.RIGHT);
		labelCostDoe.setForeground(colorDoe);
		labelCostDoe.setBounds(525, 110, 55, 16);
		contentPane.add(labelCostDoe);

		labelConsSurHeader = new JLabel("Cons Sur");
		labelConsSurHeader.setHorizontalAlignment(SwingConstants.RIGHT);
		labelConsSurHeader.setBounds(585, 50, 65, 16);
		contentPane.add(labelConsSurHeader);

		labelConsSurSmith = new JLabel("xxx");
		labelConsSurSmith.setHorizontalAlignment(SwingConstants.RIGHT);
		labelConsSurSmith.setForeground(colorSmith);
		labelConsSurSmith.setBounds(585, 70, 65, 16);
		contentPane.add(labelConsSurSmith);

		labelConsSurJones = new JLabel("xxx");
		labelConsSurJones.setHorizontalAlignment(SwingConstants.RIGHT);
		labelConsSurJones.setForeground(colorJones);
		labelConsSurJones.setBounds(585, 90, 65, 16);
		contentPane.add(labelConsSurJones);

		labelConsSurDoe = new JLabel("xxx");
		labelConsSurDoe.setHorizontalAlignment(SwingConstants.RIGHT);
		labelConsSurDoe.setForeground(colorDoe);
		labelConsSurDoe.setBounds(585, 110, 65, 16);
		contentPane.add(labelConsSurDoe);

		labelConsSurSum = new JLabel("Sum CS=" + "xxx");
		labelConsSurSum.setHorizontalAlignment(SwingConstants.RIGHT);
		labelConsSurSum.setForeground(colorBlack);
		labelConsSurSum.setBounds(505, 130, 145, 16);
		contentPane.add(labelConsSurSum);

		labelGovtSur = new JLabel("Govt Sur=" + "xxx");
		labelGovtSur.setHorizontalAlignment(SwingConstants.RIGHT);
		labelGovtSur.setForeground(colorBlack);
		labelGovtSur.setBounds(469, 150, 181, 16);
		contentPane.add(labelGovtSur);

		labelTotalSur = new JLabel("Tot Sur=" + "xxx");
		labelTotalSur.setHorizontalAlignment(SwingConstants.RIGHT);
		labelTotalSur.setForeground(colorBlack);
		labelTotalSur.setBounds(469, 170, 181, 16);
		contentPane.add(labelTotalSur);

		labelDWL = new JLabel("DWL=" + "xxx");
		labelDWL.setHorizontalAlignment(SwingConstants.RIGHT);
		labelDWL.setForeground(colorBlack);
		labelDWL.setBounds(469, 190, 181, 16);
		contentPane.add(labelDWL);

		checkBoxNash = new JCheckBox("Nash");
		checkBoxNash.setToolTipText("Select Nash equilibrium");
		checkBoxNash.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Picking a rule sets exactly one of the controller's three flags. search is
				// replaced so the help under the quantity slider follows the new rule, and repaint
				// recomputes with it.
				controller.setbNash(true);
				controller.setbVoting(false);
				controller.setbLindahl(false);
				search = new JEconLabSearch(sliderQuantity, labelSearchHelp, strSearchHelpNash);
				repaint();
			}
		});
		buttonGroupSolutionType.add(checkBoxNash);
		checkBoxNash.setBounds(319, 27, 76, 23);
		contentPane.add(checkBoxNash);

		checkBoxVoting = new JCheckBox("Voting");
		checkBoxVoting.setToolTipText("Select majority rule voting equilibrium");
		checkBoxVoting.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				controller.setbNash(false);
				controller.setbVoting(true);
				controller.setbLindahl(false);
				search = new JEconLabSearch(sliderQuantity, labelSearchHelp, strSearchHelpVoting);
				repaint();
			}
		});
		buttonGroupSolutionType.add(checkBoxVoting);
		checkBoxVoting.setBounds(451, 27, 84, 23);
		contentPane.add(checkBoxVoting);

		checkBoxLindahl = new JCheckBox("Lindahl");
		checkBoxLindahl.setToolTipText("Select Lindahl solution");
		checkBoxLindahl.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				controller.setbNash(false);
				controller.setbVoting(false);
				controller.setbLindahl(true);
				search = new JEconLabSearch(sliderQuantity, labelSearchHelp, strSearchHelpLindahl);
				repaint();
			}
		});
		buttonGroupSolutionType.add(checkBoxLindahl);
		checkBoxLindahl.setBounds(566, 27, 84, 23);
		contentPane.add(checkBoxLindahl);

		JLabel labelConSurShowHeader = new JLabel("Show");
		labelConSurShowHeader.setHorizontalAlignment(SwingConstants.LEFT);
		labelConSurShowHeader.setBounds(655, 50, 43, 16);
		contentPane.add(labelConSurShowHeader);

		checkBoxConsSurSmith = new JCheckBox("");
		checkBoxConsSurSmith.setToolTipText("Show Smith consumer surplus");
		checkBoxConsSurSmith.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Hands the click to the wrapped group first; the redraw then fills the area for
				// whichever box is selected after that update.
				econLabButtonGroupGraphAreaShows.updateButtonGroup(checkBoxConsSurSmith);
				repaint();
			}
		});
		buttonGroupGraphAreaShows.add(checkBoxConsSurSmith);
		checkBoxConsSurSmith.setBounds(655, 70, 35, 16);
		contentPane.add(checkBoxConsSurSmith);

		checkBoxConsSurJones = new JCheckBox("");
		checkBoxConsSurJones.setToolTipText("Show Jones consumer surplus");
		checkBoxConsSurJones.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				econLabButtonGroupGraphAreaShows.updateButtonGroup(checkBoxConsSurJones);
				repaint();
			}
		});
		buttonGroupGraphAreaShows.add(checkBoxConsSurJones);
		checkBoxConsSurJones.setBounds(655, 90, 35, 16);
		contentPane.add(checkBoxConsSurJones);

		checkBoxConsSurDoe = new JCheckBox("");
		checkBoxConsSurDoe.setToolTipText("Show Doe consumer surplus");
		checkBoxConsSurDoe.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				econLabButtonGroupGraphAreaShows.updateButtonGroup(checkBoxConsSurDoe);
				repaint();
			}
		});
		buttonGroupGraphAreaShows.add(checkBoxConsSurDoe);
		checkBoxConsSurDoe.setBounds(655, 110, 35, 16);
		contentPane.add(checkBoxConsSurDoe);

		checkBoxConsSurSum = new JCheckBox("");
		checkBoxConsSurSum.setToolTipText("Show sum of consumer surpluses");
		buttonGroupGraphAreaShows.add(checkBoxConsSurSum);
		checkBoxConsSurSum.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				econLabButtonGroupGraphAreaShows.updateButtonGroup(checkBoxConsSurSum);
				repaint();
			}
		});
		checkBoxConsSurSum.setBounds(655, 130, 35, 16);
		contentPane.add(checkBoxConsSurSum);

		checkBoxGovtSur = new JCheckBox("");
		checkBoxGovtSur.setToolTipText("Show government surplus");
		buttonGroupGraphAreaShows.add(checkBoxGovtSur);
		checkBoxGovtSur.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				econLabButtonGroupGraphAreaShows.updateButtonGroup(checkBoxGovtSur);
				repaint();
			}
		});
		checkBoxGovtSur.setBounds(655, 150, 35, 16);
		contentPane.add(checkBoxGovtSur);

		checkBoxTotalSur = new JCheckBox("");
		checkBoxTotalSur.setToolTipText("Show total surplus");
		checkBoxTotalSur.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				econLabButtonGroupGraphAreaShows.updateButtonGroup(checkBoxTotalSur);
				repaint();
			}
		});
		buttonGroupGraphAreaShows.add(checkBoxTotalSur);
		checkBoxTotalSur.setBounds(655, 170, 35, 16);
		contentPane.add(checkBoxTotalSur);

		checkBoxDWL = new JCheckBox("");
		checkBoxDWL.setToolTipText("Show dead weight loss");
		checkBoxDWL.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				econLabButtonGroupGraphAreaShows.updateButtonGroup(checkBoxDWL);
				repaint();
			}
		});
		buttonGroupGraphAreaShows.add(checkBoxDWL);
		checkBoxDWL.setBounds(655, 190, 35, 16);
		contentPane.add(checkBoxDWL);

		// Must exist before vSpecs is created, because processProbSpecs builds a JEconLabSearch
		// that uses this label.
		labelSearchHelp = new JLabel("Search help");
		labelSearchHelp.setHorizontalAlignment(SwingConstants.CENTER);
		labelSearchHelp.setFont(new Font("Lucida Grande", Font.PLAIN, 13));
		labelSearchHelp.setBounds(17, 453, 283, 16);
		contentPane.add(labelSearchHelp);

		// The fixed and quadratic cost sliders start hidden. processProbSpecs never sets their
		// visibility; among the cost sliders it only sets the linear one.
		sliderFixedCosts.setSliderVisible("N");
		sliderQuadraticCosts.setSliderVisible("N");

		// The row order here must match the boolean list in problem spec column 5, since
		// processProbSpecs uses the row index as the boolean index.
		JLabel[][] labelResults = { { labelMarValueSmith, labelMarValueJones, labelMarValueDoe },
				{ labelPriceSmith, labelPriceJones, labelPriceDoe },
				{ labelDemandSmith, labelDemandJones, labelDemandDoe },
				{ labelCostSmith, labelCostJones, labelCostDoe },
				{ labelConsSurSmith, labelConsSurJones, labelConsSurDoe } };

		this.labelResults = labelResults;

		// Created last because reading the specs initializes the sliders, shows or hides
		// labelResults and the check boxes, and builds search. All of those must already exist,
		// and the field must already be set.
		vSpecs = new ViewSpecs(strSpecFilePath, strSpecsString);
		vResults = new ViewResults();

		// The 680 by 550 bounds set earlier are only a starting size before this resize and
		// centering.
		JWindowUtility.resizeAndCenterFrame(this);
	}

	// **********************************************************
	// Class Methods
	// **********************************************************

	public void repaint(JEconLabSlider slider) {
		// Updates the slider's displayed value before the recompute so its label matches what the
		// controller just received.
		slider.updateSliderValue();
		repaint();
	}

	@Override
	public void repaint() {
		if (bProbSpecsRead) {
			controller.calculateAll();
			vResults.reportAndGraphResults();
		}
	}

	// **********************************************************
	// Inner Classes
	// **********************************************************

	class ViewSpecs {
		/**
		 * strLabSpecs holds one entry per lab setting; strProbSpecs holds one row per problem with
		 * eleven columns (0 to 10). iProblem selects the row and can equal the row count after the
		 * last problem.
		 */
		String[] strLabSpecs;
		String[][] strProbSpecs;
		int iProblem = 0;

		ViewSpecs(String strSpecsFilePath, String strSpecsString) {
			// The spec source is passed along as both a file path and a string, and the utility
			// returns the lab part and the problem part as one tuple.
			EconLabAndProbSpecsTuple testTuple = EconLabAndProbSpecsTuple.EconLabAndProbSpecsUtility.readAndProcessFile(strSpecsFilePath, strSpecsString);
			strLabSpecs = testTuple.strLabSpecs;
			strProbSpecs = testTuple.strProbSpecs;

			// Lab specs must come first: they set the slider ranges and the axis maxima that the
			// first problem's starting quantity and redraw depend on.
			processLabSpecs();
			processProbSpecs();
		}

		public void processLabSpecs() {

			// Fixed positions: 0 to 5 hold intercept and slope for Smith, Jones and Doe in turn, 6
			// to 8 the fixed, linear and quadratic costs, 9 the quantity, 10 the axis range, 11
			// the axis names.
			sliderInterceptSmith.init(strLabSpecs[0]);
			sliderSlopeSmith.init(strLabSpecs[1]);
			sliderInterceptJones.init(strLabSpecs[2]);
			sliderSlopeJones.init(strLabSpecs[3]);
			sliderInterceptDoe.init(strLabSpecs[4]);
			sliderSlopeDoe.init(strLabSpecs[5]);
			sliderFixedCosts.init(strLabSpecs[6]);
			sliderLinearCosts.init(strLabSpecs[7]);
			sliderQuadraticCosts.init(strLabSpecs[8]);
			sliderQuantity.init(strLabSpecs[9]);
			strAxisDataRange = strLabSpecs[10];

			// Splits on runs of spaces and needs at least four numbers. Example: "0 0 100 50" sets
			// the controller's X maximum to 0.95 × 100 = 95 and its Y axis maximum to 50.
			double[] dLabSpecs = ConvertString.toDouble(strAxisDataRange, " +");
			controller.setdXMaximum(0.95 * dLabSpecs[2]);
			controller.setdYAxisMaximum(dLabSpecs[3]);

			strAxisNames = strLabSpecs[11];
		}

		public void processProbSpecs() {
			// Cleared first so any repaint triggered while controls change below returns early
			// instead of computing with a half-applied problem.
			bProbSpecsRead = false;

			labelProblemTitle.setText(strProbSpecs[iProblem][0]);

			String strSolutionType = strProbSpecs[iProblem][1];

			 // Clears both the visible selection and all three controller flags, so exactly one
			 // rule is active after the branch below, or none if the type letter is unknown.
			 buttonGroupSolutionType.clearSelection();
			controller.setbNash(false);
			controller.setbVoting(false);
			controller.setbLindahl(false);

			// Only the first letter matters: "N" Nash, "V" voting, "L" Lindahl. With any other
			// letter no box is selected and search keeps the object it held before.
			if (strSolutionType.startsWith("N")) {
				checkBoxNash.setSelected(true);
				search = new JEconLabSearch(sliderQuantity, labelSearchHelp, strSearchHelpNash);
				controller.setbNash(true);
			} else if (strSolutionType.startsWith("V")) {
				checkBoxVoting.setSelected(true);
				search = new JEconLabSearch(sliderQuantity, labelSearchHelp, strSearchHelpVoting);
				controller.setbVoting(true);
			} else if (strSolutionType.startsWith("L")) {
				checkBoxLindahl.setSelected(true);
				search = new JEconLabSearch(sliderQuantity, labelSearchHelp, strSearchHelpLindahl);
				controller.setbLindahl(true);
			}

			// Column 2 holds three space-separated booleans that show or hide the Nash, voting and
			// Lindahl boxes, in that order.
			boolean[] bSpecs = ConvertString.toBoolean(strProbSpecs[iProblem][2], " +");
			checkBoxNash.setVisible(bSpecs[0]);
			checkBoxVoting.setVisible(bSpecs[1]);
			checkBoxLindahl.setVisible(bSpecs[2]);

			// Column 3 holds six flags passed straight to setSliderVisible, in the same order as
			// the lab spec: intercept then slope for each person.
			String[] strSpecs = ConvertString.toString(strProbSpecs[iProblem][3], " +");
			sliderInterceptSmith.setSliderVisible(strSpecs[0]);
			sliderSlopeSmith.setSliderVisible(strSpecs[1]);
			sliderInterceptJones.setSliderVisible(strSpecs[2]);
			sliderSlopeJones.setSliderVisible(strSpecs[3]);
			sliderInterceptDoe.setSliderVisible(strSpecs[4]);
			sliderSlopeDoe.setSliderVisible(strSpecs[5]);

			// Column 4 is split the same way, but only its first entry is read.
			strSpecs = ConvertString.toString(strProbSpecs[iProblem][4], " +");
			// No fixed, and quadratic costs
			sliderLinearCosts.setSliderVisible(strSpecs[0]);

			// Column 5 needs at least five booleans, one for each labelResults row; each flag
			// hides or shows all three labels in its row.
			bSpecs = ConvertString.toBoolean(strProbSpecs[iProblem][5], " +");
			for (int i = 0; i < labelResults.length; i++) {
				for (int j = 0; j < labelResults[i].length; j++) {
					labelResults[i][j].setVisible(bSpecs[i]);
				}
			}

			// Column 6 shows or hides the three per-person consumer surplus check boxes.
			bSpecs = ConvertString.toBoolean(strProbSpecs[iProblem][6], " +");
			checkBoxConsSurSmith.setVisible(bSpecs[0]);
			checkBoxConsSurJones.setVisible(bSpecs[1]);
			checkBoxConsSurDoe.setVisible(bSpecs[2]);

			// Column 7 holds four booleans, and each one controls both a total check box and its
			// matching total label, so a total can only be displayed together with its box.
			bSpecs = ConvertString.toBoolean(strProbSpecs[iProblem][7], " +");
			checkBoxConsSurSum.setVisible(bSpecs[0]);
			checkBoxGovtSur.setVisible(bSpecs[1]);
			checkBoxTotalSur.setVisible(bSpecs[2]);
			checkBoxDWL.setVisible(bSpecs[3]);

			labelConsSurSum.setVisible(bSpecs[0]);
			labelGovtSur.setVisible(bSpecs[1]);
			labelTotalSur.setVisible(bSpecs[2]);
			labelDWL.setVisible(bSpecs[3]);

			// Column 8 must have four entries: three individual curves then the summed curve.
			bDemandCurveVisibility = ConvertString.toBoolean(strProbSpecs[iProblem][8], " +");
			
			// Column 9 is the starting quantity. Double.valueOf throws NumberFormatException if
			// the text is not a number, which stops the problem from loading.
			double dQuantitySliderValue = Double.valueOf(strProbSpecs[iProblem][9]);
			sliderQuantity.setSliderValue( dQuantitySliderValue );
			

			econLabDialogue.setDialogueText(strProbSpecs[iProblem][10]);

			// Set last, so the next repaint is the first one to run with the whole problem in
			// place.
			bProbSpecsRead = true;
		}

	}

	/**
	 * Turns the controller's results into label text and a freshly drawn graph on each call. Its
	 * fields are refreshed at the start of every report and then read by the drawing helpers.
	 */
	class ViewResults {
		int iLineWidth = 2;
		/**
		 * Filled from the controller on each report. Their length, 3, drives every per-person loop
		 * below.
		 */
		double[] dIntercepts = new double[3];
		double[] dSlopes = new double[3];

		/**
		 * Points of the summed demand curve as {x, y} rows. The fill helpers read rows 0 to 3
		 * directly, so they expect four points.
		 */
		double[][] dDemandCurveSplineForGraph;

		public void reportAndGraphResults() {

			// A new JGraph is built on every report, so nothing drawn earlier survives; axes come
			// first and everything else is layered on top in call order.
			graph = new JGraph(labelGraph, strAxisDataRange, strAxisNames);
			graph.drawAxes();

			dDemandCurveSplineForGraph = controller.getdDemandCurveSplineForGraph();

			double dQuantity = controller.getdQuantity();

			dIntercepts[0] = controller.getdInterceptSmith();
			dSlopes[0] = controller.getdSlopeSmith();

			dIntercepts[1] = controller.getdInterceptJones();
			dSlopes[1] = controller.getdSlopeJones();

			dIntercepts[2] = controller.getdInterceptDoe();
			dSlopes[2] = controller.getdSlopeDoe();
			
			labelMarCost.setText("MC=" + FormattedOutput.encode(controller.getdMarginalCost(), 0));

			JLabel[] labelMarValues = { labelMarValueSmith, labelMarValueJones, labelMarValueDoe };
			JLabel[] labelPrices = { labelPriceSmith, labelPriceJones, labelPriceDoe };
			JLabel[] labelDemands = { labelDemandSmith, labelDemandJones, labelDemandDoe };
			JLabel[] labelCosts = { labelCostSmith, labelCostJones, labelCostDoe };

			double[] dMarginalValues = controller.getdMarginalValues();
			double[] dPrices = controller.getdPrices();
			double[] dDemandQuantities = controller.getdDemandQuantities();

			// Update individual results
			for (int i = 0; i < dIntercepts.length; i++) {
				// Quantities demanded and costs are formatted with thousands separators, prices
				// and marginal values without; all use zero decimals.
				labelMarValues[i].setText(FormattedOutput.encode(dMarginalValues[i], 0));

				double dPrice = dPrices[i];
				// Under Nash the displayed price is the marginal cost for every person. This label
				// is set before the cost loop below zeroes some entries of dPrices.
				if ( controller.isbNash() ) dPrice = controller.getdMarginalCost();
				labelPrices[i].setText(FormattedOutput.encode(dPrice,0));
				labelDemands[i].setText(FormattedOutput.encodeWithCommas(dDemandQuantities[i], 0));
			}

			labelMarValueSum.setText(strSigma + "MV=" + FormattedOutput.encode(controller.getdMarginalValuesSum(), 0));

			// Update individual total costs
			for (int i = 0; i < dIntercepts.length; i++) {
				// Stays NaN, and is formatted as such, when no solution box is selected.
				double dCost = Double.NaN;
				
				if (checkBoxLindahl.isSelected()) {	
					dCost = dPrices[i] * dQuantity;
				} else if (checkBoxVoting.isSelected()) {
					dCost = dPrices[i] * dQuantity;				
				} else if (checkBoxNash.isSelected()) {
					
					// Under Nash only the person whose index the controller returns pays price ×
					// quantity. The others get zero cost and a zero price, and that zero price is
					// the baseline later passed to drawConsumerSurplus for them.
					if ( i ==  controller.getiNashDemander() ) {
						dCost = dPrices[i] * dQuantity;
					} else {
						dCost = 0;
						dPrices[i] = 0;
					}
					
				}
				labelCosts[i].setText(FormattedOutput.encodeWithCommas(dCost, 0));
			}

			// Update individual surpluses
			JLabel[] labelConsSurs = { labelConsSurSmith, labelConsSurJones, labelConsSurDoe };
			double[] dConsumerSurpluses = controller.getdConsumerSurpluses();

			for (int i = 0; i < dIntercepts.length; i++) {
				labelConsSurs[i].setText(FormattedOutput.encodeWithCommas(dConsumerSurpluses[i], 0));
			}

			// Update total result info.
			labelConsSurSum.setText(strSigma + "Cons Sur=" + FormattedOutput.encodeWithCommas(controller.getdConsSurplusSum(), 0));
			labelGovtSur.setText("Govt Sur=" + FormattedOutput.encodeWithCommas(controller.getdGovtSurplus(), 0));
			labelTotalSur.setText("Total Sur=" + FormattedOutput.encodeWithCommas(controller.getdTotalSurplus(), 0));
			labelDWL.setText("DWL=" + FormattedOutput.encodeWithCommas(controller.getdDWL(), 0));

			// Fill in the selected consumer, government or total surplus or DWL area.
			if (checkBoxConsSurSmith.isSelected()) {
				drawConsumerSurplus(0, dPrices[0], dQuantity);
			}

			else if (checkBoxConsSurJones.isSelected()) {
				drawConsumerSurplus(1, dPrices[1], dQuantity);
			}

			else if (checkBoxConsSurDoe.isSelected()) {
				drawConsumerSurplus(2, dPrices[2], dQuantity);
			}

			else if (checkBoxConsSurSum.isSelected()) {
				drawConsumerSurplusSum(dIntercepts, dSlopes, dQuantity, controller.getdPricesSum());
			}

			else if (checkBoxGovtSur.isSelected()) {
				drawGovernmentSurplus(controller.getdPricesSum(), dQuantity);
			}

			else if (checkBoxTotalSur.isSelected()) {
				drawTotalSurplus(dQuantity);
			}

			else if (checkBoxDWL.isSelected()) {
				drawDeadWeightLoss(dQuantity);
			}

			// A vertical marker at the current quantity, running from zero to the top of the Y
			// axis.
			graph.drawLine(dQuantity, 0, dQuantity, graph.dYAxisMaximum, iLineWidth, colorQuantityMarker);
			
			// Curves and the marginal cost line are drawn after the filled area so they stay
			// visible on top of it.
			drawDemandCurves();

			graph.drawLine(0, controller.calMarginalCost(dQuantity), 0, iLineWidth, colorMarginalCost);
			// Places the MC label at the right edge of the X axis, raised by 0.2 of the label
			// height above the cost at that quantity.
			graph.drawString("MC", graph.dXAxisMaximum,	controller.calMarginalCost(graph.dXAxisMaximum)+0.2*graph.getStringHeight("MC"), '^', colorMarginalCost);

			// if Voting show Price line
			if (checkBoxVoting.isSelected()) {
				// Under voting a price line is added at Smith's entry of dPrices, labelled "P" at
				// the right edge in the marginal cost color.
				graph.drawLine(0, dPrices[0], 0, iLineWidth, colorMarginalCost);
				graph.drawString("P", graph.dXAxisMaximum, dPrices[0]+0.2*graph.getStringHeight("MC"), '^', colorMarginalCost);
			}

			double dOptimalXValue = Double.NaN;
			double dOptimalYValue = Double.NaN;

			if (checkBoxLindahl.isSelected()) {
				// Lindahl target: the summed quantity demanded at the current marginal cost, drawn
				// at the height of that cost.
				dOptimalXValue = controller.calQuantityDemandedSum(controller.getdMarginalCost());
				dOptimalYValue = controller.getdMarginalCost();

			} else if (checkBoxVoting.isSelected()) {

				double[] dQuantities = controller.getdDemandQuantities();
				// The sorted quantities give the median voter at index 3 / 2 = 1. Example: demands
				// 20, 50, 35 sort to 20, 35, 50, so the target quantity is 35.
				Sorters.sortArray(dQuantities);
				int iMedianVoter = dIntercepts.length / 2;
				dOptimalXValue = dQuantities[iMedianVoter];
				dOptimalYValue = dPrices[iMedianVoter];

			} else if (checkBoxNash.isSelected()) {

				double[] dQuantities = controller.getdDemandQuantities();
				// Nash target: the largest individual quantity demanded, starting from 0 so
				// negative demands count as zero. Example: 12, 30, −5 give 30. Its height is the
				// marginal cost.
				dOptimalXValue = 0;
				for (int i = 0; i < dIntercepts.length; i++) {
					dOptimalXValue = Math.max(dOptimalXValue, dQuantities[i]);
				}
				dOptimalYValue = controller.getdMarginalCost();
			}

			// The green point marks the target only when the search object, built on the quantity
			// slider, accepts this value.
			if (search.isSliderValueOptimal(dOptimalXValue)) {
				graph.drawPoint(dOptimalXValue, dOptimalYValue, 8, colorEfficient);
			}
		}

		private void drawDemandCurves() {
			// The upper bound is one less than the array length, so entries 0 to 2 are individual
			// curves and the last entry is handled separately below.
			for (int i = 0; i < bDemandCurveVisibility.length - 1; i++) {
				if (bDemandCurveVisibility[i]) {
					drawAndLabelIndividualDemandCurve(i, controller.getdXMaximum());
				}
			}

			if (bDemandCurveVisibility[3]) {

				// Reads the controller's spline field directly and splits its {x, y} rows into
				// separate x and y arrays.
				double[] dXs = new double[controller.dDemandCurveSplineForGraph.length];
				double[] dYs = new double[controller.dDemandCurveSplineForGraph.length];

				for (int i = 0; i < controller.dDemandCurveSplineForGraph.length; i++) {
					dXs[i] = controller.dDemandCurveSplineForGraph[i][0];
					dYs[i] = controller.dDemandCurveSplineForGraph[i][1];
				}

				// Draws the summed curve as straight segments between neighboring points, so n
				// points give n − 1 segments.
				for (int i = 1; i < controller.dDemandCurveSplineForGraph.length; i++) {
					graph.drawLine(dXs[i - 1], dYs[i - 1], dXs[i], dYs[i], iLineWidth, colorDemandSum);
				}
				// The sigma label sits at the first spline point, with a leading space to keep it
				// off the line.
				graph.drawString(" " + strSigma, dXs[0], dYs[0], '>', colorDemandSum);
			}
		}

		private void drawAndLabelIndividualDemandCurve(int iInd, double dXMaximum) {
			// Draws the person's line from its intercept and slope and labels it with that
			// person's letter and color. The dXMaximum argument is not used here.
			graph.drawLineAndLabel(0, dIntercepts[iInd], dSlopes[iInd], strIndividuals[iInd], 2, colorIndividuals[iInd]);
		}

		/**
		 * Fills person i's consumer surplus against the baseline price dPrice. When quantity
		 * exceeds what the person wants at that price, the excess is shaded as negative, and the
		 * positive area is narrowed so its drawn area equals the net surplus.
		 */
		private void drawConsumerSurplus(int i, double dPrice, double dQuantity) {
			double dQuantityAtPrice = controller.calQuantityAtPrice(i, dPrice);
			double dPrices = controller.calPrices(i, dQuantity);

			double dQuantityIntercept = controller.calQuantityIntercept(i);
			double dPriceIntercept = controller.calPrices(i, 0.0);

			// Without a negative part, the positive area runs all the way out to the provided
			// quantity.
			double dQuantityPositive = dQuantity;

			// Check for negative consumer surplus
			if (dQuantity > dQuantityAtPrice) {
				// Calculate negative polygon vertices.
				double[][] dConsSurAreaNegative = new double[5][2];

				// Start at Q Dem at baseline P
				dConsSurAreaNegative[0] = insertVector(dQuantityAtPrice, dPrice);

				// Next over to Q at baseline P
				dConsSurAreaNegative[1] = insertVector(dQuantity, dPrice);

				// Next to the demand price at Q
				dConsSurAreaNegative[2] = insertVector(dQuantity, dPrices);

				// Next over to Q or the demander's quantity intercept, whichever is lower
				dConsSurAreaNegative[3] = insertVector(Math.min(dQuantity, dQuantityIntercept), dPrices );

				// finish at baseline P
				dConsSurAreaNegative[4] = insertVector(dQuantityAtPrice, Math.min(dPrice, dPriceIntercept));

				graph.fillPolygon(dConsSurAreaNegative, colorSurNegative);

				// Calculate dQuantityPositive
				double dNegativeSurplus = controller.calConsumerSurplus(i, dPrice, dQuantityAtPrice)
						- controller.calConsumerSurplus(i, dPrice, dQuantity);
				dNegativeSurplus = Math.abs(dNegativeSurplus);

				// On a line with slope s, a triangle of width x below the price has area |s|·x²/2,
				// so x = √(−2A/s) for a negative slope. Example: A = 50, s = −1 gives x = 10.
				// Removing that width from the positive triangle takes away exactly A.
				double dX = Math.sqrt(-2. * dNegativeSurplus / dSlopes[i]);

				// Calculate Q Pos
				dQuantityPositive = dQuantityAtPrice - dX;

			}

			// A zero or negative width means the negative part cancels all of the positive part,
			// so no positive area is drawn.
			if (dQuantityPositive > 0) {

				double[][] dConsSurAreaPositive = new double[4][2];
				// The demand price at Q Pos is floored at 0, so the top edge never dips below the
				// axis.
				double dPricesPositive = Math.max(0, dIntercepts[i] + dSlopes[i] * dQuantityPositive); // Intercept price at Q Pos

				// Start at Q = 0 and base line P Dem
				dConsSurAreaPositive[0] = insertVector(0, dPrice);

				// Up to the demander's price intercept
				dConsSurAreaPositive[1] = insertVector(0, dIntercepts[i]);

				// Next over to Q Pos on the demand curve
				dConsSurAreaPositive[2] = insertVector(dQuantityPositive, Math.max(dPricesPositive, dPrices));

				// Back to base line P
				dConsSurAreaPositive[3] = insertVector(dQuantityPositive, dPrice);

				graph.fillPolygon(dConsSurAreaPositive, colorSurPositive);
			}
		}

		/**
		 * Shades the rectangle between marginal cost at Q and the summed price from 0 to Q.
		 * Example: prices summing to 30, marginal cost 20 and Q = 10 give a 10 × 10 positive area;
		 * a sum at or below the cost uses the negative color.
		 */
		private void drawGovernmentSurplus(double dPrice, double dQuantity) {
			double dMarCost = controller.calMarginalCost(dQuantity);
			Color color = null;

			// Positive result
			if (dPrice > dMarCost) {
				color = colorSurPositive;
			}

			// Negative result
			else {
				color = colorSurNegative;
			}

			double[][] dGovtSurArea = new double[4][2];

			dGovtSurArea[0] = insertVector(0, dMarCost);
			dGovtSurArea[1] = insertVector(0, dPrice);
			dGovtSurArea[2] = insertVector(dQuantity, dPrice);
			dGovtSurArea[3] = insertVector(dQuantity, dMarCost);

			graph.fillPolygon(dGovtSurArea, color);
		}

		private void drawTotalSurplus(double dQuantity) {
			// Compares summed willingness to pay at Q with marginal cost at Q: a lower sum means
			// units beyond the efficient point, which are shaded as negative before the positive
			// area.
			double dPricesSum = controller.calPriceSumAtQuantity(dQuantity);
			double dMarCost = controller.calMarginalCost(dQuantity);

			// Negative result
			if (dPricesSum < dMarCost) {
				drawFillAreaNegative(dQuantity, dMarCost, colorSurNegative);
			}

			// The controller returns where the positive part stops, given Q and the cost level.
			// The fill runs from 0 to that point between the summed demand and the cost line.
			double dQuantityPositiveStop = controller.calPositiveSurQuantity(dQuantity, dMarCost);
			drawFillAreaPositive(0, dQuantityPositiveStop, dMarCost, colorSurPositive);
		}

		private void drawConsumerSurplusSum(double[] dIntercepts, double[] dSlopes, double dQuantity, double dPricesSum) {

			// Negative result
			if (controller.calPriceSumAtQuantity(dQuantity) < dPricesSum) {
				drawFillAreaNegative(dQuantity, dPricesSum, colorSurNegative);
			}

			// Positive result
			double dQuantityPositiveStop = controller.calPositiveSurQuantity(dQuantity, dPricesSum);
			drawFillAreaPositive(0, dQuantityPositiveStop, dPricesSum, colorSurPositive);
		}

		private void drawDeadWeightLoss(double dQuantity) {
				// Either branch uses the negative color. Over-provision shades from the efficient
				// point out to Q; under-provision shades from Q out to the quantity where summed
				// demand meets marginal cost.
				double dPricesSum = controller.calPriceSumAtQuantity(dQuantity);
				double dMarCost = controller.calMarginalCost(dQuantity);

				// Negative result
				if (dPricesSum < dMarCost) {
					drawFillAreaNegative(dQuantity, dMarCost, colorSurNegative);

				// Positive result
				} else {
					double dOptimalQuantity = controller.calQuantityDemandedSum(dMarCost);

					drawFillAreaPositive(dQuantity, dOptimalQuantity, dMarCost, colorSurNegative);
				}
		}

		/**
		 * Fills the loss between the horizontal level dPriceSum and the summed demand curve, out
		 * to dQuantityStop. Nothing is drawn unless summed demand at the stop lies below that
		 * level.
		 */
		private void drawFillAreaNegative(double dQuantityStop, double dPriceSum, Color color) {
			double dQuantityIntercept = controller.calQuantityDemandedSum(0.0);
			double dPriceInterceptSum = controller.calPriceSumAtQuantity(0.0);

			double dPricesSum = controller.calPriceSumAtQuantity(dQuantityStop);
			double dQuantityAtPriceSum = controller.calQuantityDemandedSum(dPriceSum);

			if (dPricesSum < dPriceSum) {
				// The polygon always has seven vertices. Spline kinks the stop does not pass are
				// replaced by copies of vertex 1, which adds zero area while keeping the vertex
				// count fixed.
				double[][] dAreaCoordinates = new double[7][2];

				dAreaCoordinates[0] = insertVector(dQuantityStop, dPriceSum);
				dAreaCoordinates[1] = insertVector(dQuantityStop, dPricesSum);
				dAreaCoordinates[2] = insertVector(Math.min(dQuantityStop, dQuantityIntercept), dPricesSum);

				// Spline rows 1 and 2 are the summed curve's inner kinks. A kink joins the outline
				// only when the stop lies to its right, so the outline follows the bent curve.
				if ( dQuantityStop > dDemandCurveSplineForGraph[1][0] ) {
					dAreaCoordinates[3] = dDemandCurveSplineForGraph[1];
				} else {
					dAreaCoordinates[3] = dAreaCoordinates[1];
				}

				if ( dQuantityStop > dDemandCurveSplineForGraph[2][0] ) {
					dAreaCoordinates[4] = dDemandCurveSplineForGraph[2];
				} else {
					dAreaCoordinates[4] = dAreaCoordinates[1];
				}

				
				// Closes the shape at the quantity demanded at the baseline, capping the height at
				// the summed curve's price intercept.
				dAreaCoordinates[5] = insertVector(dQuantityAtPriceSum, Math.min(dPriceSum, dPriceInterceptSum));
				dAreaCoordinates[6] = insertVector(dQuantityAtPriceSum, dPriceSum);

				graph.fillPolygon(dAreaCoordinates, color);
			}
		}

		/**
		 * Fills the area between the baseline dPriceSum and the summed demand curve from
		 * dQuantityStart to dQuantityStop, cut off at the top of the Y axis so the fill stays
		 * inside the graph.
		 */
		private void drawFillAreaPositive(double dQuantityStart, double dQuantityStop, double dPriceSum, Color color) {
			double[][] dAreaCoordinates = new double[7][2];

			// Reverses the spline by indexing 3 − i, so it relies on the spline having four
			// points; the reversed order lets kinks be added left to right.
			double[][] dDemandCurveSplineReversed = new double[dDemandCurveSplineForGraph.length][2];
			for (int i = 0; i < dDemandCurveSplineReversed.length; i++) {
				dDemandCurveSplineReversed[i] = dDemandCurveSplineForGraph[3-i];
			}

			double dPriceSumStart = controller.calPriceSumAtQuantity(dQuantityStart);
			double dPriceSumStop = controller.calPriceSumAtQuantity(dQuantityStop);
			// The stop height is capped at the Y axis maximum, like the start height on vertex 1.
			dPriceSumStop = Math.min(dPriceSumStop, graph.dYAxisMaximum);

			dAreaCoordinates[0] = insertVector(dQuantityStart, dPriceSum);
			dAreaCoordinates[1] = insertVector(dQuantityStart, Math.min(dPriceSumStart, graph.dYAxisMaximum));

			
			// When summed demand starts above the axis top, the upper edge runs flat along the top
			// until demand drops to the axis maximum, and never starts left of dQuantityStart.
			dAreaCoordinates[2][0] = Math.max(dQuantityStart, controller.calQuantityDemandedSum(graph.dYAxisMaximum));
			dAreaCoordinates[2][1] = dAreaCoordinates[1][1];
			
			// Vertex 3 is the first kink if the stop passes it. Otherwise it is the stop point
			// when the curve's first reversed point is below the axis top, or the point where the
			// curve meets the axis top.
			if ( dQuantityStop > dDemandCurveSplineReversed[1][0] ) {
				dAreaCoordinates[3] = dDemandCurveSplineReversed[1];
			} else if ( dDemandCurveSplineReversed[0][1] < graph.dYAxisMaximum ) {
				dAreaCoordinates[3] = insertVector(dQuantityStop, dPriceSumStop);
			} else {
				double dQuantityAtYAxisMaximum = controller.calQuantityDemandedSum(graph.dYAxisMaximum);
				dAreaCoordinates[3] = insertVector(dQuantityAtYAxisMaximum, graph.dYAxisMaximum);
			}

			// Kinks the stop has not reached fall back to the stop point on the curve, giving
			// zero-area duplicate vertices.
			if ( dQuantityStop > dDemandCurveSplineReversed[2][0] ) {
				dAreaCoordinates[4] = dDemandCurveSplineReversed[2];
			} else {
				dAreaCoordinates[4] = insertVector( dQuantityStop, dPriceSumStop );
			}

			if ( dQuantityStop > dDemandCurveSplineReversed[3][0] ) {
				dAreaCoordinates[5] = dDemandCurveSplineReversed[3];
			} else {
				dAreaCoordinates[5] = insertVector( dQuantityStop, dPriceSumStop );
			}
			
			// Drops back to the baseline at the stop to close the shape.
			dAreaCoordinates[6] = insertVector(dQuantityStop, dPriceSum);

			graph.fillPolygon(dAreaCoordinates, color);
		}

		/**
		 * Packs an (x, y) pair into a new two-element array, used as one polygon vertex.
		 */
		private double[] insertVector(double dFirst, double dSecond) {
			double[] dReturn = { dFirst, dSecond };
			return dReturn;
		}
	}
}
