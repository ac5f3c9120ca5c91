/*
 * A Swing window for a two-firm pricing lab. Sliders set per-unit cost, the demand constant, the
 * price coefficient and each firm's price, and every change goes straight into the controller. The
 * overridden repaint then asks the controller to recalculate and copies its result matrix into a
 * 10-row label grid. ViewSpecs parses the spec text once, in the constructor: lab specs initialise
 * the sliders, and each problem's specs set the title, slider visibility, starting values and
 * dialogue text. Previous/Next move between problems, and the Up/Down buttons change per-firm net
 * click counts that drive the primed rows, which show only when the controller reports new
 * results.
 */
package dordalio;

import fweconlab.EconLabAndProbSpecsTuple;
import fweconlab.JEconLabDialogue;
import fweconlab.JEconLabSlider;

import fwgeneral.ColorAux;
import fwgeneral.ConvertString;
import fwgeneral.FormattedOutput;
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
import javax.swing.border.EmptyBorder;

class LabBertrandView extends JFrame {

	private static final long serialVersionUID = 1L;
	 
	/**
	 * Receives every slider value and click count, and supplies the calculated result matrix that
	 * ViewResults displays.
	 */
	LabBertrandController controller;
	ViewSpecs vSpecs;
	ViewResults vResults;
	
	JLabel labelProblemTitle = new JLabel("Problem Title");
	JScrollPane scrollPaneProblems;
	JEconLabDialogue econLabDialogue;
	 
	/**
	 * Checked by repaint before any calculation. It stays false while processProbSpecs is setting
	 * slider values, so adjustment events fired during loading don't calculate from half-updated
	 * inputs or reach vResults before it exists.
	 */
	boolean bProbSpecsRead = false;
	 
	JEconLabSlider sliderPerUnitCost, sliderQuantityConstant, sliderPriceCoef;
	JEconLabSlider sliderPriceA, sliderPriceB;

	JLabel labelQuantityDemanded;
	 
	/**
	 * A 10x3 grid filled in the constructor. Each row is one measure (Price, Q, TR, TC, Profit,
	 * then their primed forms), column 0 holds the caption, and columns 1 and 2 hold firm A and
	 * firm B values.
	 */
	JLabel[][] labelResults;
	
	boolean bClearLowerResults = false;
	Color colorFirmA = DordaLioColorAux.colorDemNew;
	Color colorFirmB = DordaLioColorAux.colorSRSupNew;
	Color colorBlack = ColorAux.black;
	 
	/**
	 * Builds every component first and creates vSpecs only at the end, because the ViewSpecs
	 * constructor immediately calls init, setSliderVisible and setSliderValue on the sliders and
	 * writes to labelProblemTitle and econLabDialogue.
	 */
	public LabBertrandView(LabBertrandController controller, String strLabTitle,
			String strSpecFilePath, String strSpecsString) {

		this.controller = controller;
		setTitle(strLabTitle);
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		setBounds(0, 0, 680, 550);
		JPanel contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		// With a null layout nothing is positioned automatically, so each component added below
		// needs its own setBounds call.
		contentPane.setLayout(null);
		setContentPane(contentPane);
		 
		// problem title
		labelProblemTitle = new JLabel("Problem Title");
		labelProblemTitle.setFont(new Font("Lucida Grande", Font.BOLD, 13));
		labelProblemTitle.setHorizontalAlignment(JLabel.CENTER);
		labelProblemTitle.setBounds(0, 1, 670, 16);
		contentPane.add(labelProblemTitle);

		// problem description
		JScrollPane scrollPaneProblems = new JScrollPane();
		scrollPaneProblems
				.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		scrollPaneProblems.setBounds(20, 93, 238, 233);
		contentPane.add(scrollPaneProblems);
		// The dialogue object takes over the scroll pane and is where processProbSpecs and the
		// Next button write problem text.
		econLabDialogue = new JEconLabDialogue(scrollPaneProblems);
		 
		// previous button
		JButton buttonPrevious = new JButton("Previous");
		buttonPrevious.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Clamps at problem 0. Pressing Previous on the first problem therefore reloads
				// it, which resets its slider values and both click counts.
				vSpecs.iProblem= Math.max(vSpecs.iProblem-1,0);
				vSpecs.processProbSpecs();
				repaint();
		 	}
		});
		buttonPrevious.setBounds(18, 338, 117, 29);
		contentPane.add(buttonPrevious);
		 
		// next button
		JButton buttonNext = new JButton("Next");
		buttonNext.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				 
				// Advancing past the last problem shows the completion text and pins iProblem at
				// strProbSpecs.length without loading anything, so the sliders keep the last
				// problem's values. With 3 problems, Next from index 2 gives 3 ("Lab completed."),
				// a second Next stays at 3, and Previous then returns to index 2.
				vSpecs.iProblem++;
				if (vSpecs.iProblem < vSpecs.strProbSpecs.length)
					vSpecs.processProbSpecs();
				else {
					econLabDialogue.setDialogueText("Lab completed.");
					vSpecs.iProblem = vSpecs.strProbSpecs.length;
				}
				repaint();
				 
		 	}
		});
		buttonNext.setBounds(141, 338, 117, 29);
		contentPane.add(buttonNext);
		 
		// Per unit costs slider
		JLabel labelPerUnitCost = new JLabel("Per unit costs = xxxx");
		labelPerUnitCost.setHorizontalAlignment(JLabel.CENTER);
		labelPerUnitCost.setBounds(34, 65, 156, 16);
		contentPane.add(labelPerUnitCost);

		JScrollBar scrollBarPerUnitCost = new JScrollBar();

		// Binds the scroll bar to its label; the string is the prefix the slider shows in front of
		// its value.
		sliderPerUnitCost = new JEconLabSlider(scrollBarPerUnitCost,
				labelPerUnitCost, "Per unit costs=");

		// Passes the slider's value to the controller, then repaint(slider) refreshes that
		// slider's label and recalculates all results.
		scrollBarPerUnitCost.addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent e) {
				controller.setdPerUnitCost(sliderPerUnitCost.getSliderDouble());
				repaint(sliderPerUnitCost);
			}
		});

		scrollBarPerUnitCost.setOrientation(JScrollBar.HORIZONTAL);
		scrollBarPerUnitCost.setBounds(34, 40, 156, 18);
		contentPane.add(scrollBarPerUnitCost);

		// Sliders for demand function specs
		JLabel labelDemandFunctionHeader = new JLabel(
				"Demand Function Specs");
		labelDemandFunctionHeader.setHorizontalAlignment(JLabel.CENTER);
		labelDemandFunctionHeader.setBounds(293, 20, 307, 16);
		contentPane.add(labelDemandFunctionHeader);

		// constant
		JLabel labelQuantityConstant = new JLabel("Constant = xxxx");
		labelQuantityConstant.setHorizontalAlignment(JLabel.CENTER);
		labelQuantityConstant.setBounds(293, 65, 140, 16);
		contentPane.add(labelQuantityConstant);

		JScrollBar scrollBarQuantityConstant = new JScrollBar();

		sliderQuantityConstant = new JEconLabSlider(scrollBarQuantityConstant,
				labelQuantityConstant, "Constant=");

		scrollBarQuantityConstant.addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent e) {
				controller.setdQuantityConstant(sliderQuantityConstant.getSliderDouble());
				repaint(sliderQuantityConstant);
			}
		});

		scrollBarQuantityConstant.setOrientation(JScrollBar.HORIZONTAL);
		scrollBarQuantityConstant.setBounds(293, 40, 140, 18);
		contentPane.add(scrollBarQuantityConstant);

		// price coef
		JLabel labelPriceCoef = new JLabel(
				"Price Coef = xxxx");
		labelPriceCoef.setHorizontalAlignment(JLabel.CENTER);
		labelPriceCoef.setBounds(460, 65, 140, 16);
		contentPane.add(labelPriceCoef);

		JScrollBar scrollBarPriceCoef = new JScrollBar();

		sliderPriceCoef = new JEconLabSlider(scrollBarPriceCoef,
				labelPriceCoef, "Price Coef=");

		scrollBarPriceCoef.addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent e) {
				controller.setdPriceCoef(sliderPriceCoef.getSliderDouble());
				repaint(sliderPriceCoef);
			}
		});

		scrollBarPriceCoef.setOrientation(JScrollBar.HORIZONTAL);
		scrollBarPriceCoef.setBounds(460, 40, 140, 18);
		contentPane.add(scrollBarPriceCoef);

		// firm A header
		JLabel labelFirmAHeader = new JLabel(
				"Firm A");
		labelFirmAHeader.setForeground(colorFirmA);
		labelFirmAHeader.setHorizontalAlignment(JLabel.CENTER);
		labelFirmAHeader.setBounds(270, 88, 110, 16);
		contentPane.add(labelFirmAHeader);

		// firm A scroll bar
		JScrollBar scrollBarPriceA = new JScrollBar();

		// The two price sliders are built without a label, so their values appear only through the
		// Price row of the result grid.
		sliderPriceA = new JEconLabSlider(scrollBarPriceA);

		scrollBarPriceA.setOrientation(JScrollBar.HORIZONTAL);

		scrollBarPriceA.addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent e) {
				// Price sliders also raise bClearLowerResults before pushing the new price to the
				// controller.
				bClearLowerResults = true;
				controller.setdPriceA(sliderPriceA.getSliderDouble());
				repaint(sliderPriceA);
			}
		});

		scrollBarPriceA.setBounds(270, 110, 110, 18);
		contentPane.add(scrollBarPriceA);

		// firm B header
		JLabel labelFirmBHeader = new JLabel(
				"Firm B");
		labelFirmBHeader.setForeground(colorFirmB);
		labelFirmBHeader.setHorizontalAlignment(JLabel.CENTER);
		labelFirmBHeader.setBounds(530, 88, 110, 16);
		contentPane.add(labelFirmBHeader);

		// firm B scroll bar
		JScrollBar scrollBarPriceB = new JScrollBar();

		sliderPriceB = new JEconLabSlider(scrollBarPriceB);

		scrollBarPriceB.setOrientation(JScrollBar.HORIZONTAL);

		scrollBarPriceB.addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent e) {
				bClearLowerResults = true;
				controller.setdPriceB(sliderPriceB.getSliderDouble());
				repaint(sliderPriceB);
			}
		});

		scrollBarPriceB.setBounds(530, 110, 110, 18);
		contentPane.add(scrollBarPriceB);

		// table header
		JLabel label00 = new JLabel("Price");
		label00.setHorizontalAlignment(JLabel.CENTER);
		label00.setBounds(435, 130, 60, 16);
		contentPane.add(label00);

		// The "xxxx" placeholders in value cells are replaced by displayResults on the first
		// repaint after the specs are read.
		JLabel label02 = new JLabel("xxxx");
		label02.setForeground(colorFirmB);
		label02.setHorizontalAlignment(JLabel.RIGHT);
		label02.setBounds(525, 130, 82, 16);
		contentPane.add(label02);

		JLabel label01 = new JLabel("xxxx");
		label01.setForeground(colorFirmA);
		label01.setHorizontalAlignment(JLabel.RIGHT);
		label01.setBounds(270, 130, 82, 16);
		contentPane.add(label01);

		// table
		JLabel label10 = new JLabel("Q");
		label10.setHorizontalAlignment(JLabel.CENTER);
		label10.setBounds(435, 150, 60, 16);
		contentPane.add(label10);

		JLabel label11 = new JLabel("xxxx");
		label11.setForeground(colorFirmA);
		label11.setHorizontalAlignment(JLabel.RIGHT);
		label11.setBounds(270, 150, 82, 16);
		contentPane.add(label11);

		JLabel label12 = new JLabel("xxxx");
		label12.setForeground(colorFirmB);
		label12.setHorizontalAlignment(JLabel.RIGHT);
		label12.setBounds(525, 150, 82, 16);
		contentPane.add(label12);

		// table
		JLabel label20 = new JLabel("TR");
		label20.setHorizontalAlignment(JLabel.CENTER);
		label20.setBounds(435, 170, 60, 16);
		contentPane.add(label20);

		JLabel label21 = new JLabel("xxxx");
		label21.setForeground(colorFirmA);
		label21.setHorizontalAlignment(JLabel.RIGHT);
		label21.setBounds(270, 170, 82, 16);
		contentPane.add(label21);

		JLabel label22 = new JLabel("xxxx");
		label22.setForeground(colorFirmB);
		label22.setHorizontalAlignment(JLabel.RIGHT);
		label22.setBounds(525, 170, 82, 16);
		contentPane.add(label22);

		// table
		JLabel label30 = new JLabel("TC");
		label30.setHorizontalAlignment(JLabel.CENTER);
		label30.setBounds(435, 190, 60, 16);
		contentPane.add(label30);

		JLabel label31 = new JLabel("xxxx");
		label31.setForeground(colorFirmA);
		label31.setHorizontalAlignment(JLabel.RIGHT);
		label31.setBounds(270, 190, 82, 16);
		contentPane.add(label31);

		JLabel label32 = new JLabel("xxxx");
		label32.setForeground(colorFirmB);
		label32.setHorizontalAlignment(JLabel.RIGHT);
		label32.setBounds(525, 190, 82, 16);
		contentPane.add(label32);

		// table
		JLabel label40 = new JLabel("Profit");
		label40.setHorizontalAlignment(JLabel.CENTER);
		label40.setBounds(435, 210, 60, 16);
		contentPane.add(label40);

		JLabel label41 = new JLabel("xxxx");
		label41.setForeground(colorFirmA);
		label41.setHorizontalAlignment(JLabel.RIGHT);
		label41.setBounds(270, 210, 82, 16);
		contentPane.add(label41);

		JLabel label42 = new JLabel("xxxx");
		label42.setForeground(colorFirmB);
		label42.setHorizontalAlignment(JLabel.RIGHT);
		label42.setBounds(525, 210, 82, 16);
		contentPane.add(label42);

		// table
		JLabel label50 = new JLabel("Price'");
		label50.setHorizontalAlignment(JLabel.CENTER);
		label50.setBounds(435, 280, 60, 16);
		contentPane.add(label50);

		// table
		JLabel label60 = new JLabel("Q'");
		label60.setHorizontalAlignment(JLabel.CENTER);
		label60.setBounds(435, 300, 60, 16);
		contentPane.add(label60);

		// table
		JLabel label71 = new JLabel("xxxx");
		label71.setForeground(colorFirmA);
		label71.setHorizontalAlignment(JLabel.RIGHT);
		label71.setBounds(270, 320, 82, 16);
		contentPane.add(label71);

		JLabel label51 = new JLabel("xxxx");
		label51.setForeground(colorFirmA);
		label51.setHorizontalAlignment(JLabel.RIGHT);
		label51.setBounds(270, 280, 82, 16);
		contentPane.add(label51);

		JLabel label61 = new JLabel("xxxx");
		label61.setForeground(colorFirmA);
		label61.setHorizontalAlignment(JLabel.RIGHT);
		label61.setBounds(270, 300, 82, 16);
		contentPane.add(label61);

		// table
		JLabel label72 = new JLabel("xxxx");
		label72.setForeground(colorFirmB);
		label72.setHorizontalAlignment(JLabel.RIGHT);
		label72.setBounds(525, 320, 82, 16);
		contentPane.add(label72);

		JLabel label52 = new JLabel("xxxx");
		label52.setForeground(colorFirmB);
		label52.setHorizontalAlignment(JLabel.RIGHT);
		label52.setBounds(525, 280, 82, 16);
		contentPane.add(label52);

		JLabel label62 = new JLabel("xxxx");
		label62.setForeground(colorFirmB);
		label62.setHorizontalAlignment(JLabel.RIGHT);
		label62.setBounds(525, 300, 82, 16);
		contentPane.add(label62);

		// table
		JLabel label70 = new JLabel("TR'");
		label70.setHorizontalAlignment(JLabel.CENTER);
		label70.setBounds(435, 320, 60, 16);
		contentPane.add(label70);

		JLabel label81 = new JLabel("xxxx");
		label81.setForeground(colorFirmA);
		label81.setHorizontalAlignment(JLabel.RIGHT);
		label81.setBounds(270, 340, 82, 16);
		contentPane.add(label81);

		// table
		JLabel label91 = new JLabel("xxxx");
		label91.setForeground(colorFirmA);
		label91.setHorizontalAlignment(JLabel.RIGHT);
		label91.setBounds(270, 360, 82, 16);
		contentPane.add(label91);

		JLabel label80 = new JLabel("TC'");
		label80.setHorizontalAlignment(JLabel.CENTER);
		label80.setBounds(435, 340, 60, 16);
		contentPane.add(label80);

		// table
		JLabel label90 = new JLabel("Profit'");
		label90.setHorizontalAlignment(JLabel.CENTER);
		label90.setBounds(435, 360, 60, 16);
		contentPane.add(label90);

		// table
		JLabel label82 = new JLabel("xxxx");
		label82.setForeground(colorFirmB);
		label82.setHorizontalAlignment(JLabel.RIGHT);
		label82.setBounds(525, 340, 82, 16);
		contentPane.add(label82);

		JLabel label92 = new JLabel("xxxx");
		label92.setForeground(colorFirmB);
		label92.setHorizontalAlignment(JLabel.RIGHT);
		label92.setBounds(525, 360, 82, 16);
		contentPane.add(label92);

		// Header for the next price change specs
		JLabel labelFirmAPriceChange = new JLabel("$.01 Price Change");
		labelFirmAPriceChange.setHorizontalAlignment(JLabel.CENTER);
		labelFirmAPriceChange.setForeground(colorBlack);
		labelFirmAPriceChange.setBounds(400, 246, 130, 16);
		contentPane.add(labelFirmAPriceChange);

		// firm A up
		JButton buttonFirmAPriceUp = new JButton("Up");
		buttonFirmAPriceUp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Adds one to firm A's net click count stored in the controller. Down subtracts
				// one, so the count can go below zero, and processProbSpecs resets it to 0 for
				// every problem. repaint then recalculates with the new count.
				int iNetPriceClicksFirmA = controller.getiNetPriceClicksFirmA() + 1;
				controller.setiNetPriceClicksFirmA(iNetPriceClicksFirmA);
				repaint();
			}
		});
		buttonFirmAPriceUp.setForeground(colorFirmA);
		buttonFirmAPriceUp.setBounds(270, 240, 60, 29);
		contentPane.add(buttonFirmAPriceUp);

		// firm A down
		JButton buttonFirmAPriceDown = new JButton("Down");
		buttonFirmAPriceDown.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				int iNetPriceClicksFirmA = controller.getiNetPriceClicksFirmA() - 1;
				controller.setiNetPriceClicksFirmA(iNetPriceClicksFirmA);
				repaint();

			}
		});
		buttonFirmAPriceDown.setForeground(colorFirmA);
		buttonFirmAPriceDown.setBounds(330, 240, 70, 29);
		contentPane.add(buttonFirmAPriceDown);

		// firm B up
		JButton button = new JButton("Up");
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Same as firm A's buttons, but for firm B's net click count.
				int iNetPriceClicksFirmB = controller.getiNetPriceClicksFirmB() + 1;
				controller.setiNetPriceClicksFirmB(iNetPriceClicksFirmB);
				repaint();
			}
		});
		button.setForeground(colorFirmB);
		button.setBounds(530, 240, 60, 29);
		contentPane.add(button);

		// firm B down
		JButton button_1 = new JButton("Down");
		button_1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				int iNetPriceClicksFirmB = controller.getiNetPriceClicksFirmB() - 1;
				controller.setiNetPriceClicksFirmB(iNetPriceClicksFirmB);
				repaint();

			}
		});
		button_1.setForeground(colorFirmB);
		button_1.setBounds(590, 240, 70, 29);
		contentPane.add(button_1);

		// quantity demanded result
		labelQuantityDemanded = new JLabel("Q Dem = xxxx");
		labelQuantityDemanded.setHorizontalAlignment(JLabel.CENTER);
		labelQuantityDemanded.setBounds(395, 88, 140, 16);
		contentPane.add(labelQuantityDemanded);

		// Per unit costs slider header
		JLabel labelCostsSpecsHeader = new JLabel("Cost Specs");
		labelCostsSpecsHeader.setHorizontalAlignment(JLabel.CENTER);
		labelCostsSpecsHeader.setBounds(34, 20, 156, 16);
		contentPane.add(labelCostsSpecsHeader);

		// results
		JLabel[][] result = { { label00, label01, label02 },
				{ label10, label11, label12 }, { label20, label21, label22 },
				{ label30, label31, label32 }, { label40, label41, label42 },
				{ label50, label51, label52 }, { label60, label61, label62 },
				{ label70, label71, label72 }, { label80, label81, label82 },
				{ label90, label91, label92 } };

		this.labelResults = result;

		// Create the view components for specs and results reporting
		vSpecs = new ViewSpecs(strSpecFilePath, strSpecsString);
		vResults = new ViewResults();
		
		// Runs last so the utility works on a frame that already holds all its components.
		JWindowUtility.resizeAndCenterFrame(this);
	 }

	 /**
	  * Updates the slider's own value before recalculating, so its label and the results reflect
	  * the same value.
	  */
	 public void repaint(JEconLabSlider slider) {
			slider.updateSliderValue();
			repaint();
	 }
	 
	 // Overrides JFrame.repaint to recalculate and report results once the problem specs are read.
	 @Override
	 public void repaint() {
		if (bProbSpecsRead) {
			controller.calculateAll();
			vResults.reportResults();
		}
	 }

	 /**
	  * Holds the parsed lab and problem specs and the index of the problem currently shown.
	  * Previous/Next change the index; processProbSpecs applies it.
	  */
	 class ViewSpecs {
		 
	 	String[] strLabSpecs;
		String[][] strProbSpecs;
		int iProblem = 0;
	
		 ViewSpecs(String strSpecsFilePath, String strSpecsString) {
			// Reads specs from the file path and/or the given string; the resulting tuple supplies
			// the lab-level and per-problem arrays.
			EconLabAndProbSpecsTuple testTuple = 
				EconLabAndProbSpecsTuple.EconLabAndProbSpecsUtility.readAndProcessFile(strSpecsFilePath, strSpecsString);
			strLabSpecs = testTuple.strLabSpecs;
			strProbSpecs = testTuple.strProbSpecs;
						
			processLabSpecs();
			processProbSpecs();
		 }
		 
		 /**
		  * Lab spec entries 1 to 5 initialise the sliders in the order constant, price coef,
		  * per-unit cost, price A, price B. Entry 0 is not read here, and the order differs from
		  * the one the problem specs use.
		  */
		 public void processLabSpecs() {
			 sliderQuantityConstant.init(strLabSpecs[1]);
			 sliderPriceCoef.init(strLabSpecs[2]);
			 sliderPerUnitCost.init(strLabSpecs[3]);
			 sliderPriceA.init(strLabSpecs[4]);
			 sliderPriceB.init(strLabSpecs[5]);
		 }
		 
		/**
		 * Each problem row holds the title at [0], visibility tokens at [1], starting values at
		 * [2] and dialogue text at [3]. Fields [1] and [2] are split on the pattern " +" and must
		 * each give at least five entries, in the order cost, constant, price coef, price A, price
		 * B.
		 */
		public void processProbSpecs() {

			// The guard is lowered first because each setSliderValue below can fire an adjustment
			// listener that calls repaint. While it is false, those calls do nothing.
			bProbSpecsRead = false;

			labelProblemTitle.setText(strProbSpecs[iProblem][0]);

			// Each slider gets its own token; what a token means is decided by setSliderVisible.
			String[] strSpecs = ConvertString.toString(strProbSpecs[iProblem][1]," +");
			sliderPerUnitCost.setSliderVisible(strSpecs[0]);
			sliderQuantityConstant.setSliderVisible(strSpecs[1]);
			sliderPriceCoef.setSliderVisible(strSpecs[2]);
			sliderPriceA.setSliderVisible(strSpecs[3]);
			sliderPriceB.setSliderVisible(strSpecs[4]);
				
			double[] dSpecs = ConvertString.toDouble(strProbSpecs[iProblem][2]," +");
			sliderPerUnitCost.setSliderValue(dSpecs[0]);
			sliderQuantityConstant.setSliderValue(dSpecs[1]);
			sliderPriceCoef.setSliderValue(dSpecs[2]);
			sliderPriceA.setSliderValue(dSpecs[3]);
			sliderPriceB.setSliderValue(dSpecs[4]);

			econLabDialogue.setDialogueText(strProbSpecs[iProblem][3]);

			// Starts every problem with zero clicks for both firms and with the primed rows off,
			// so only the base results show until the controller turns reporting back on.
			controller.setiNetPriceClicksFirmA(0);
			controller.setiNetPriceClicksFirmB(0);
			controller.setbReportNewResults(false);
			
			// Raising the guard only enables later repaints; this method does not recalculate
			// itself, which is why the Previous/Next handlers call repaint afterwards.
			bProbSpecsRead = true;
		 }
	 }
	
	 /**
	  * Turns the controller's current state into label text. It is stateless and is only reached
	  * through repaint once the specs have been read.
	  */
	 class ViewResults {
		 
		 ViewResults() {}
			 
		 /**
		  * Rows 5 to 9 are shown or hidden to match the controller's flag before the values are
		  * written, so hidden rows still receive current text.
		  */
		 public void reportResults() {
			 if (!controller.isbReportNewResults())
				setNewResultsVisible(false);
			 else
				setNewResultsVisible(true);

			 double[][] dResults = controller.getdResults();
			 displayResults(dResults);
		 }

		 /**
		  * Starts at row 5, the first primed row (Price'), and hides or shows its caption together
		  * with both firm cells.
		  */
		 private void setNewResultsVisible(boolean bVisible)  {
				for (int i=5; i<labelResults.length; i++)
					for (int j=0; j<labelResults[i].length; j++)
						labelResults[i][j].setVisible(bVisible);
		 }
			
		 /**
		  * dResults is indexed [firm][measure] and written transposed into
		  * labelResults[measure][firm + 1]. For example, dResults[1][3] (firm B, TC) goes to
		  * labelResults[3][2]. This means at most 2 firms and 10 measures can fit the grid.
		  */
		 private void displayResults(double[][] dResults) {
			 // report results
			 for (int i = 0; i < dResults.length; i++) {
			    for (int j = 0; j < dResults[i].length; j++) {
			    	// The dollar sign is dropped when j % 5 == 1, which holds for measures 1 and
			    	// 6, the Q and Q' rows. Every other row (prices, revenue, cost, profit) is
			    	// shown as money.
			    	String strDollarSign = "$";
			    	if (j % 5 == 1)
			    		strDollarSign = "";
			    	labelResults[j][i + 1].setText(strDollarSign
			    			+ FormattedOutput.encodeWithCommas(
			    				dResults[i][j],2));
				 }
			 }
				 
			 // quantity demanded
			 double dQuantityDemanded = dResults[0][1] + dResults[1][1];
			 if (controller.isbReportNewResults())
				 dQuantityDemanded = dResults[0][6] + dResults[1][6];
						 
			 labelQuantityDemanded.setText("Q Dem="
					+ FormattedOutput.encodeWithCommas(dQuantityDemanded,2));  
		 }
	  }		
}
