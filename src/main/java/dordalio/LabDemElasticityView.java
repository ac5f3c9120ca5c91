/*
 * Swing window for a demand-elasticity lab. It lays out the controls, loads lab-wide and
 * per-problem specs, and sends every slider and checkbox change to the controller. Each input
 * change calls the controller setter and then repaint(), which asks the controller to recalculate
 * and has ViewResults redraw the graph and fill the Init/New/Change table. ViewSpecs must be built
 * after all widgets exist, because its constructor configures the sliders and labels. The
 * bProbSpecsRead flag is false while a problem spec is being applied, so any repaint during that
 * time does no calculating.
 */
package dordalio;

import fweconlab.EconLabAndProbSpecsTuple;
import fweconlab.JEconLabDialogue;
import fweconlab.JEconLabSlider;

import fwgeneral.ColorAux;
import fwgeneral.ConvertStringToArray;
import fwgeneral.FormattedOutput;
import fwgeneral.swing.JGraph;
import fwgeneral.swing.JGraphCurveInterface;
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
 * Frame that owns every widget; the inner ViewSpecs and ViewResults classes read and write its
 * fields directly rather than through parameters.
 */
class LabDemElasticityView extends JFrame {
	private static final long serialVersionUID = 1L;
	/**
	 * Holds all the economics: the view only pushes inputs through setters and reads computed
	 * values back through getters.
	 */
	LabDemElasticityController c;
	ViewSpecs vSpecs;
	ViewResults vResults;

	JLabel labelGraph;
	JGraph graph;

	/**
	 * Both axis strings come from lab spec rows 3 and 4 and are passed to each new JGraph built in
	 * drawGraph.
	 */
	String strAxisDataRange;
	String strAxisNames;

	JLabel labelProblemTitleOutlet = new JLabel("Problem Title");

	JScrollPane scrollPaneProblems;
	JEconLabDialogue econLabDialogue;

	/**
	 * Set to false at the start of processProbSpecs and back to true at its end, so repaint skips
	 * calculating while a problem is half applied.
	 */
	boolean bProbSpecsRead = false; // boolean to tell if spec file read-in or not

	JEconLabSlider sliderDemandElasticity;
	JEconLabSlider sliderPriceNew;

	JLabel labelPriceNew;
	JLabel labelQuantityNew;
	JLabel labelTotalExpsNew;

	JLabel labelPriceInit;
	JLabel labelQuantityInit;
	JLabel labelTotalExpsInit;

	JLabel labelPriceChange;
	JLabel labelQuantityChange;
	JLabel labelTotalExpsChange;

	JLabel labelDemandCurveHeader;

	/**
	 * Index 0 is the initial quantity and index 1 the initial price, parsed from lab spec row 2;
	 * the controller gets copies of both values.
	 */
	double dQuantityPriceInit[];

	JCheckBox checkBoxDemCurveConstElast;
	JCheckBox checkBoxDemCurveLinear;
	private final ButtonGroup buttonGroup = new ButtonGroup();

	Color colorBlack = ColorAux.black;
	Color colorWhite = ColorAux.white;

	Color colorDemNew = DordaLioColorAux.colorDemNew;
	Color colorDemInit = DordaLioColorAux.colorDemInit;
	
	/**
	 * The red outlines the new revenue rectangle; green and blue mark revenue gained and lost, and
	 * they also colour the Up and Down words in the change row.
	 */
	Color colorRevBox = ColorAux.red;
	Color colorRevIncrease = ColorAux.darkGreen;
	Color colorRevDecrease = ColorAux.blue;

	/**
	 * The content pane uses a null layout, so every component is placed with absolute pixel
	 * bounds; the sliders must exist before ViewSpecs is built at the end.
	 */
	public LabDemElasticityView(LabDemElasticityController c,
			String strLabTitle, String strSpecFilePath, String strSpecsString) {
		this.c = c;
		setTitle(strLabTitle);
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		setBounds(0, 0, 680, 550);
		JPanel contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		contentPane.setLayout(null);
		setContentPane(contentPane);

		labelGraph = new JLabel("labelGraph");
		labelGraph.setBackground(colorWhite);
		labelGraph.setBounds(358, 156, 298, 308);
		labelGraph.setOpaque(true);
		contentPane.add(labelGraph);

		labelProblemTitleOutlet = new JLabel("Problem Title");
		labelProblemTitleOutlet.setFont(new Font("Lucida Grande", Font.BOLD, 13));
		labelProblemTitleOutlet.setHorizontalAlignment(SwingConstants.CENTER);
		labelProblemTitleOutlet.setBounds(0, 1, 670, 16);
		contentPane.add(labelProblemTitleOutlet);

		JScrollPane scrollPaneProblems = new JScrollPane();
		scrollPaneProblems.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		scrollPaneProblems.setBounds(20, 151, 288, 298);
		contentPane.add(scrollPaneProblems);
		econLabDialogue = new JEconLabDialogue(scrollPaneProblems);

		JButton buttonPrevious = new JButton("Previous");
		buttonPrevious.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Clamped at 0, so pressing Previous on the first problem just re-applies problem
				// 0.
				vSpecs.iProblem = Math.max(vSpecs.iProblem - 1, 0);
				vSpecs.processProbSpecs();
				repaint();
			}
		});
		buttonPrevious.setBounds(30, 461, 117, 29);
		contentPane.add(buttonPrevious);

		JButton buttonNext = new JButton("Next");
		buttonNext.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Going past the last problem shows a completion message and pins iProblem to the
				// problem count. With 3 problems, Next from index 2 gives 3 and the message, and
				// Previous then returns to index 2.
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
		buttonNext.setBounds(177, 461, 117, 29);
		contentPane.add(buttonNext);

		JLabel labelDemandElasticity = new JLabel("Demand Elasticity=xxxx");
		labelDemandElasticity.setHorizontalAlignment(SwingConstants.CENTER);
		labelDemandElasticity.setBounds(20, 90, 214, 16);
		contentPane.add(labelDemandElasticity);

		JScrollBar scrollBarDemandElasticity = new JScrollBar();
		scrollBarDemandElasticity.setOrientation(JScrollBar.HORIZONTAL);
		scrollBarDemandElasticity.setBounds(20, 110, 214, 16);
		contentPane.add(scrollBarDemandElasticity);
		// Reads the slider's scaled value into the controller, then repaint(slider) refreshes the
		// slider caption before recalculating.
		scrollBarDemandElasticity.addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent arg0) {
				c.setdDemandElasticity(sliderDemandElasticity.getSliderDouble());
				repaint(sliderDemandElasticity);
			}
		});
		sliderDemandElasticity = new JEconLabSlider(scrollBarDemandElasticity,
				labelDemandElasticity, "Demand Elasticity=");

		JLabel labelPriceSliderNew = new JLabel("Price=xxxx");
		labelPriceSliderNew.setHorizontalAlignment(SwingConstants.CENTER);
		labelPriceSliderNew.setBounds(297, 128, 83, 16);
		contentPane.add(labelPriceSliderNew);

		// A JScrollBar is vertical by default, so this price control runs alongside the graph's
		// price axis.
		JScrollBar scrollBarPriceNew = new JScrollBar();
		scrollBarPriceNew.setBounds(320, 156, 16, 308);
		contentPane.add(scrollBarPriceNew);
		scrollBarPriceNew.addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent arg0) {
				c.setdPriceNew(sliderPriceNew.getSliderDouble());
				repaint(sliderPriceNew);
			}
		});
		sliderPriceNew = new JEconLabSlider(scrollBarPriceNew,
				labelPriceSliderNew, "Price=");

		// The table has rows New at y=50, Init at y=70 and Change at y=90, under columns Price,
		// Quantity and Tot Exps at x=390, 470 and 550.
		JLabel labelInitHeader = new JLabel("Init");
		labelInitHeader.setForeground(colorDemInit);
		labelInitHeader.setHorizontalAlignment(SwingConstants.RIGHT);
		labelInitHeader.setBounds(310, 70, 70, 16);
		contentPane.add(labelInitHeader);

		JLabel labelNewHeader = new JLabel("New");
		labelNewHeader.setForeground(colorDemNew);
		labelNewHeader.setHorizontalAlignment(SwingConstants.RIGHT);
		labelNewHeader.setBounds(310, 50, 70, 16);
		contentPane.add(labelNewHeader);

		JLabel labelChangeHeader = new JLabel("Change");
		labelChangeHeader.setHorizontalAlignment(SwingConstants.RIGHT);
		labelChangeHeader.setBounds(310, 90, 70, 16);
		contentPane.add(labelChangeHeader);

		JLabel labelPriceHeader = new JLabel("Price");
		labelPriceHeader.setHorizontalAlignment(SwingConstants.RIGHT);
		labelPriceHeader.setBounds(390, 30, 70, 16);
		contentPane.add(labelPriceHeader);

		JLabel labelQuantityHeader = new JLabel("Quantity");
		labelQuantityHeader.setHorizontalAlignment(SwingConstants.RIGHT);
		labelQuantityHeader.setBounds(470, 29, 70, 16);
		contentPane.add(labelQuantityHeader);

		JLabel labelTotalExpsHeader = new JLabel("Tot Exps");
		labelTotalExpsHeader.setHorizontalAlignment(SwingConstants.RIGHT);
		labelTotalExpsHeader.setBounds(550, 30, 70, 16);
		contentPane.add(labelTotalExpsHeader);

		labelPriceNew = new JLabel("xxxx");
		labelPriceNew.setForeground(colorDemNew);
		labelPriceNew.setHorizontalAlignment(SwingConstants.RIGHT);
		labelPriceNew.setBounds(390, 50, 70, 16);
		contentPane.add(labelPriceNew);

		labelQuantityNew = new JLabel("xxxx");
		labelQuantityNew.setForeground(colorDemNew);
		labelQuantityNew.setHorizontalAlignment(SwingConstants.RIGHT);
		labelQuantityNew.setBounds(470, 50, 70, 16);
		contentPane.add(labelQuantityNew);

		labelTotalExpsNew = new JLabel("xxxx");
		labelTotalExpsNew.setForeground(colorDemNew);
		labelTotalExpsNew.setHorizontalAlignment(SwingConstants.RIGHT);
		labelTotalExpsNew.setBounds(550, 50, 70, 16);
		contentPane.add(labelTotalExpsNew);

		labelPriceInit = new JLabel("xxxx");
		labelPriceInit.setForeground(colorDemInit);
		labelPriceInit.setHorizontalAlignment(SwingConstants.RIGHT);
		labelPriceInit.setBounds(390, 70, 70, 16);
		contentPane.add(labelPriceInit);

		labelQuantityInit = new JLabel("xxxx");
		labelQuantityInit.setForeground(colorDemInit);
		labelQuantityInit.setHorizontalAlignment(SwingConstants.RIGHT);
		labelQuantityInit.setBounds(470, 70, 70, 16);
		contentPane.add(labelQuantityInit);
		
		labelTotalExpsInit = new JLabel("xxxx");
		labelTotalExpsInit.setForeground(colorDemInit);
		labelTotalExpsInit.setHorizontalAlignment(SwingConstants.RIGHT);
		labelTotalExpsInit.setBounds(550, 70, 70, 16);
		contentPane.add(labelTotalExpsInit);

		labelPriceChange = new JLabel("xxxx");
		labelPriceChange.setHorizontalAlignment(SwingConstants.RIGHT);
		labelPriceChange.setBounds(390, 90, 70, 16);
		contentPane.add(labelPriceChange);

		labelQuantityChange = new JLabel("xxxx");
		labelQuantityChange.setHorizontalAlignment(SwingConstants.RIGHT);
		labelQuantityChange.setBounds(470, 90, 70, 16);
		contentPane.add(labelQuantityChange);

		labelTotalExpsChange = new JLabel("xxxx");
		labelTotalExpsChange.setHorizontalAlignment(SwingConstants.RIGHT);
		labelTotalExpsChange.setBounds(550, 90, 70, 16);
		contentPane.add(labelTotalExpsChange);

		labelDemandCurveHeader = new JLabel("Demand Curve Type");
		labelDemandCurveHeader.setHorizontalAlignment(SwingConstants.CENTER);
		labelDemandCurveHeader.setBounds(20, 30, 214, 16);
		contentPane.add(labelDemandCurveHeader);

		// Both checkboxes are in one ButtonGroup, so they act as radio buttons; each action tells
		// the controller which curve shape to use.
		checkBoxDemCurveConstElast = new JCheckBox("Constant Elasticity");
		checkBoxDemCurveConstElast.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				c.setbConstElast(true);
				repaint();
			}
		});
		buttonGroup.add(checkBoxDemCurveConstElast);
		checkBoxDemCurveConstElast.setSelected(true);
		checkBoxDemCurveConstElast.setBounds(10, 50, 155, 23);
		contentPane.add(checkBoxDemCurveConstElast);

		checkBoxDemCurveLinear = new JCheckBox("Linear");
		checkBoxDemCurveLinear.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				c.setbConstElast(false);
				repaint();
			}
		});
		buttonGroup.add(checkBoxDemCurveLinear);
		checkBoxDemCurveLinear.setBounds(177, 50, 108, 23);
		contentPane.add(checkBoxDemCurveLinear);

		// Built last because its constructor initialises the sliders and labels created above.
		vSpecs = new ViewSpecs(strSpecFilePath, strSpecsString);
		vResults = new ViewResults();

		JWindowUtility.resizeAndCenterFrame(this);

	}

	/**
	 * Updates the slider's label text from its scroll bar first, so the caption matches the value
	 * just sent to the controller.
	 */
	public void repaint(JEconLabSlider slider) {
		slider.updateSliderValue();
		repaint();
	}

	/**
	 * Overrides the no-argument JFrame.repaint without calling super. Every call recalculates
	 * through the controller and redraws the graph and table, but only once problem specs have
	 * been applied.
	 */
	public void repaint() {
		if (bProbSpecsRead) {
		// compute results
			c.calculateAll();

			vResults.reportResults();
		}
	}

	// nested class to read and process specs
	class ViewSpecs {

		/**
		 * The lab spec rows are 0 for the elasticity slider, 1 for the price slider, 2 for the
		 * initial quantity and price, 3 for the axis range and 4 for the axis names.
		 */
		String[] strLabSpecs; // specs for entire lab
		/**
		 * Within each row, columns 0 to 5 hold the title, checkbox visibility, curve choice,
		 * slider visibility, slider defaults and dialogue text.
		 */
		String[][] strProbSpecs; // specs for each problem are in rows

		int iProblem = 0;

		// constructor reads data
		ViewSpecs(String strSpecsFilePath, String strSpecsString) {
			// Parses the spec source named by the path or given directly as a string into the
			// lab-wide row and the per-problem rows.
			EconLabAndProbSpecsTuple testTuple = EconLabAndProbSpecsTuple.EconLabAndProbSpecsUtility.readAndProcessFile(strSpecsFilePath, strSpecsString);
			strLabSpecs = testTuple.strLabSpecs;
			strProbSpecs = testTuple.strProbSpecs;

			// Lab specs go first, since slider ranges must be set before a problem assigns slider
			// defaults.
			processLabSpecs();
			processProbSpecs();
		}

		public void processLabSpecs() {

			sliderDemandElasticity.init(strLabSpecs[0]);
			sliderPriceNew.init(strLabSpecs[1]);
			
			dQuantityPriceInit = ConvertStringToArray.toDouble(strLabSpecs[2], " +");
			c.setdQuantityInit(dQuantityPriceInit[0]);	// set initial quantity
			c.setdPriceInit(dQuantityPriceInit[1]);	// set initial price
			
			strAxisDataRange = strLabSpecs[3];
			strAxisNames = strLabSpecs[4];

		}

		public void processProbSpecs() {

			bProbSpecsRead = false;

			labelProblemTitleOutlet.setText(strProbSpecs[iProblem][0]);

			// The two flags control the visibility of each checkbox; the header hides only when
			// both are hidden.
			boolean[] bVector = ConvertStringToArray.toBoolean(strProbSpecs[iProblem][1], " +");
			checkBoxDemCurveConstElast.setVisible(bVector[0]);
			checkBoxDemCurveLinear.setVisible(bVector[1]);
			labelDemandCurveHeader.setVisible(bVector[0] || bVector[1]);

			// set demand curve choice based on spec
			bVector = ConvertStringToArray.toBoolean(strProbSpecs[iProblem][2], " +");
			checkBoxDemCurveConstElast.setSelected(bVector[0]);
			checkBoxDemCurveLinear.setSelected(!bVector[0]);
			c.setbConstElast(bVector[0]);

			// set scroll bar visibility
			String[] strVector = ConvertStringToArray.toString(strProbSpecs[iProblem][3]);
			sliderDemandElasticity.setSliderVisible(strVector[0]);
			sliderPriceNew.setSliderVisible(strVector[1]);

			// set default slider values
			strVector = ConvertStringToArray.toString(strProbSpecs[iProblem][4]);
			if (strVector[0].equalsIgnoreCase("D")) {
				sliderDemandElasticity.setSliderDefault();
			} else {
				sliderDemandElasticity.setSliderDefault(strVector[0]);
			}
			if (strVector[1].equalsIgnoreCase("D")) {
				sliderPriceNew.setSliderDefault();
			} else {
				sliderPriceNew
						.setSliderDefault(strVector[1]);
			}

			// dialogue
			econLabDialogue.setDialogueText(strProbSpecs[iProblem][5]);

			// This method does not recompute on its own; callers such as the Previous and Next
			// buttons call repaint afterwards.
			bProbSpecsRead = true;
		}
		
	} // end ViewSpecs class

	// nested class to display results
	class ViewResults {

		/**
		 * The graph is drawn before the table labels are filled, and both read the values from the
		 * controller's latest calculateAll.
		 */
		public void reportResults() {

			drawGraph();

			displayResults();
		}

		/**
		 * Init and New show numbers, while the Change column shows only a direction word and a
		 * colour.
		 */
		private void displayResults() {

			labelPriceInit.setText(encode(c.getdPriceInit()));
			labelPriceNew.setText(encode(c.getdPriceNew()));
			direction(labelPriceChange, c.getdPriceChange());

			labelQuantityInit.setText(encode(c.getdQuantityInit()));
			labelQuantityNew.setText(encode(c.getdQuantityNew()));
			direction(labelQuantityChange, c.getdQuantityChange());

			labelTotalExpsInit.setText(encode(c.getdTotalExpsInit()));
			labelTotalExpsNew.setText(encode(c.getdTotalExpsNew()));
			direction(labelTotalExpsChange, c.getdTotalExpsChange());
		}

		/**
		 * Rounds to two decimals with thousands separators.
		 */
		private String encode(double dValue) {
			return FormattedOutput.encodeWithCommas(dValue, 2);
		}

		/**
		 * Values within 0.005 of zero count as no change. For example, 0.004 shows "None" in
		 * black, 0.006 shows "Up" in green and -0.01 shows "Down" in blue.
		 */
		private void direction(JLabel label, double dValue) {
			if (dValue > 0.005) {
				label.setForeground(colorRevIncrease);
				label.setText("Up");
			} else if (dValue < -0.005) {
				label.setForeground(colorRevDecrease);
				label.setText("Down");
			} else {
				label.setForeground(colorBlack);
				label.setText("None");
			}
		}

		/**
		 * A fresh JGraph is built over labelGraph on every redraw. The layer order is axes,
		 * revenue areas, curve and then points, so the markers sit on top.
		 */
		private void drawGraph() {
			graph = new JGraph(labelGraph, strAxisDataRange, strAxisNames);
			graph.drawAxes();
			drawAreas();
			// A constant-elasticity curve is sampled from x=0 to the axis maximum through
			// DrawCurve; a linear curve is one line anchored at the initial point, using the
			// reciprocal of the controller's linear price coefficient.
			if (c.isbConstElast()) {
				DrawCurve drawCurve = new DrawCurve(graph);
				drawCurve.drawGraph(0, graph.dXAxisMaximum);
			} else {
				graph.drawLine(c.getdQuantityInit(), c.getdPriceInit(), 1/c.getdLinearPriceCoef(), 3, colorDemNew);
			}
			drawPoints();
		}

		/**
		 * Uses the controller's graph scratch pair: set a price, call calQuantityFromPrice, then
		 * read the quantity. The order matters, because each use overwrites the values left by
		 * drawAreas and the curve sampling.
		 */
		private void drawPoints() {
			
			// draw initial point
			c.setdPriceGraph(c.getdPriceInit());
			c.calQuantityFromPrice();
			drawPointAndLinesToAxes(c.getdQuantityGraph(), c.getdPriceGraph(), 10, 3, colorDemInit);

			// The new quantity is read back from the curve at the new price rather than taken from
			// getdQuantityNew.
			c.setdPriceGraph(c.getdPriceNew());
			c.calQuantityFromPrice();
			
			// draw price and quantity lines
			graph.drawLine(0, 0, 0, c.getdPriceGraph(), 3, colorRevBox);
			graph.drawLine(0, 0, c.getdQuantityGraph(), 0, 3, colorRevBox);
			graph.drawLine(c.getdQuantityGraph(), c.getdPriceGraph(), graph.dXAxisMinimum, c.getdPriceGraph(), 3, colorRevBox);
			graph.drawLine(c.getdQuantityGraph(), c.getdPriceGraph(), c.getdQuantityGraph(), graph.dYAxisMinimum, 3, colorRevBox);

			graph.drawPoint(c.getdQuantityGraph(), c.getdPriceGraph(), 10, colorDemNew);
			
		}

		/**
		 * Draws a point with guide lines to both axis minimums, all in one colour.
		 */
		private void drawPointAndLinesToAxes(double dX, double dY, int iPointDiameter, int iLineThickness, Color colorLines) {
			graph.drawLine(dX, dY, graph.dXAxisMinimum, dY, iLineThickness, colorLines);
			graph.drawLine(dX, dY, dX, graph.dYAxisMinimum, iLineThickness, colorLines);
			graph.drawPoint(dX, dY, iPointDiameter, colorLines);
		}

		// draw revenue change areas
		private void drawAreas() {
			
			Color colorPrice = null;
			Color colorQuantity = null;
			double dQ = Double.NaN;
			double dP = Double.NaN;
			
			c.setdPriceGraph(c.getdPriceNew());
			c.calQuantityFromPrice();
			double dQuantityNew = c.getdQuantityGraph();
			
			// When the prices are equal, the else branch runs and the price rectangle has zero
			// height.
			if (c.getdPriceNew() > c.getdPriceInit()) {
				dQ = dQuantityNew;
				dP = c.getdPriceInit();
				colorPrice = colorRevIncrease;
				colorQuantity = colorRevDecrease;
			} else {
				dQ = c.getdQuantityInit();
				dP = c.getdPriceNew();
				colorPrice = colorRevDecrease;
				colorQuantity = colorRevIncrease;
			}
			
			// draw price change area
			double[] dPriceXs = { 0, 0, dQ, dQ };
			double[] dPriceYs = { c.getdPriceInit(), c.getdPriceNew(), c.getdPriceNew(), c.getdPriceInit() };
			graph.fillPolygon(dPriceXs, dPriceYs, colorPrice);
			
			// draw quantity change area
			double[] dQuantityXs = { dQuantityNew, dQuantityNew, c.getdQuantityInit(), c.getdQuantityInit() };
			double[] dQuantityYs = { 0, dP, dP, 0 };
			graph.fillPolygon(dQuantityXs, dQuantityYs, colorQuantity);

		}
		
		// implements interface for drawing demand curve
		class DrawCurve implements JGraphCurveInterface {
			JGraph graph;
			double dConst;
			double dDemandElasticity;

			DrawCurve(JGraph graph) {
				this.graph = graph;
				dDemandElasticity = sliderDemandElasticity.getSliderDouble();
				dConst = dQuantityPriceInit[0] * Math.pow(dQuantityPriceInit[1], -sliderDemandElasticity.getSliderDouble());
			}

			public void drawGraph(double dXMin, double dXMax) {
				
				// Shortens the plotted range by the width that graph.getStringWidth reports for
				// the label, so the " D" label fits at the curve's right end.
				double dXMaxLessLabel = dXMax - graph.getStringWidth(" D");

				graph.drawCurve(this, dXMin, dXMaxLessLabel, 2, colorDemNew);
		
				double dY = calCurveYFromX(dXMaxLessLabel);
				graph.drawLineLabel(" D", dXMaxLessLabel, dY, colorDemNew);
				
			}
			
			/**
			 * Sets the scratch quantity, asks the controller for the matching price and returns
			 * it; each call overwrites the controller's dQuantityGraph and dPriceGraph.
			 */
			public double calCurveYFromX(double dX) {
				c.setdQuantityGraph(dX);
				c.calPriceFromQuantity();
				double dPrice = c.getdPriceGraph();
				return dPrice;
			}
		}

	}
}
