/*
 * Builds a Swing window for a factor-shares lab. Sliders for the capital coefficient, the
 * elasticity of substitution and labor pass their values to the controller. Each repaint has the
 * controller recalculate, then redraws the labels and a CES graph from the controller's getters.
 * ViewSpecs parses the lab-wide specs once and applies one problem's specs at a time, and the
 * Previous and Next buttons move between problems. ViewResults writes the numbers and draws the
 * graph. The constructor must create the sliders and labels before ViewSpecs, because the
 * ViewSpecs constructor initializes and sets them.
 */
package dordalio;

import fweconlab.EconLabAndProbSpecsTuple;
import fweconlab.JEconLabDialogue;
import fweconlab.JEconLabSlider;

import fwgeneral.ColorAux;
import fwgeneral.ConvertString;
import fwgeneral.ConvertStringToArray;
import fwgeneral.FormattedOutput;
import fwgeneral.swing.JGraph;
import fwgeneral.swing.JWindowUtility;

import java.awt.Adjustable;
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

//=====================================================================
//LabFactorSharesView
//=====================================================================

class LabFactorSharesView extends JFrame {
	
	private static final long serialVersionUID = 1L;

//Class fields	
	LabFactorSharesController c;
	/**
	 * Created last in the constructor; it holds the parsed specs and the current problem index
	 * that the Previous and Next buttons change.
	 */
	ViewSpecs vSpecs;
	ViewResults vResults;
	
//Instance fields
	JLabel labelGraph, labelProblemTitle = new JLabel("Problem Title");
	JGraph graph;
	JScrollPane scrollPaneProblems;
	JEconLabDialogue econLabDialogue;
	/**
	 * Set false at the start of processProbSpecs and true only at its end. While it is false,
	 * repaint does nothing, which covers the time before the first problem is applied and any
	 * problem spec that fails partway.
	 */
	boolean bProbSpecsRead = false;
	/**
	 * Replaced by a new graph on every call to reportAndGraphResults.
	 */
	JCESGraph graphCES;
	JCESFunction ces;
	JEconLabSlider sliderAlphas, sliderElastOfSub, sliderLabor;
	String strOutputLabel, strAxisDataRange, strAxisNames;
	String[] strOutputLabels;
	/**
	 * The constructor replaces this array with the six output labels, in the same index order as
	 * the rows written in reportResults. lblAlphaXValue shows the complement, 1 minus the slider's
	 * coefficient.
	 */
	JLabel lblOutputs[] = new JLabel[6], labelKLRatio, lblAlphaXValue;
	/**
	 * While true, graphResults also draws the tangent line at the current point.
	 */
	boolean bTangentLineVisible = true;
	double[] dAxisSpecs = new double[2];
	/**
	 * Only the output precision is set, and every number in reportResults uses these 2 decimals.
	 */
	int iDecimalInput, iDecimalsOutput = 2;
	char cAlpha = 'α', cSigma = 'σ';
	
	Color colorBlack = ColorAux.black;
	Color colorWhite = ColorAux.white;
	/**
	 * The isoquant color marks the contour and the current point. The RTS color marks the tangent
	 * line and the fourth output row. The K/L color marks the ray, labelKLRatio and the second
	 * output row.
	 */
	Color colorIsoquant = DordaLioColorAux.colorSRSupNew;
	Color colorRTS = ColorAux.mediumGreen;
	Color colorKLRatio = ColorAux.red;
	
	public LabFactorSharesView(LabFactorSharesController c
					, String strLabTitle
					, String strSpecFilePath
					, String strSpecsString) {

		this.c = c;
		setTitle(strLabTitle);
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		setBounds(0, 0, 680, 550);
		JPanel contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		// With no layout manager, each component is placed by its own setBounds call.
		contentPane.setLayout(null);
		setContentPane(contentPane);

		labelGraph = new JLabel("labelGraph");
		labelGraph.setBackground(colorWhite);
		labelGraph.setBounds(316, 20, 345, 229);
		labelGraph.setOpaque(true);
		contentPane.add(labelGraph);
		
		labelProblemTitle = new JLabel("Problem Title");
		labelProblemTitle.setFont(new Font("Lucida Grande", Font.BOLD, 13));
		labelProblemTitle.setHorizontalAlignment(SwingConstants.CENTER);
		labelProblemTitle.setBounds(0, 1, 670, 16);
		contentPane.add(labelProblemTitle);
		
		JScrollPane scrollPaneProblems = new JScrollPane();
		scrollPaneProblems.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		scrollPaneProblems.setBounds(20, 305, 641, 144);
		contentPane.add(scrollPaneProblems);
		
		econLabDialogue = new JEconLabDialogue(scrollPaneProblems);
		
		JButton buttonPrevious = new JButton("Previous");
		buttonPrevious.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Clamped at 0, so Previous on the first problem reapplies problem 0.
				vSpecs.iProblem = Math.max(vSpecs.iProblem - 1, 0);
				vSpecs.processProbSpecs();
				repaint();
			}
		});
		buttonPrevious.setBounds(20, 461, 117, 29);
		contentPane.add(buttonPrevious);
		
		JButton buttonNext = new JButton("Next");
		buttonNext.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				vSpecs.iProblem++;
				// Moving past the last problem shows the completion text and pins iProblem at the
				// array length. A later Previous then returns to the last problem, and repeated
				// Next clicks never push the index further, while repaint keeps showing the last
				// applied problem.
				if (vSpecs.iProblem < vSpecs.strProbSpecs.length)
					vSpecs.processProbSpecs();
				else {
					econLabDialogue.setDialogueText("Lab completed.");
					vSpecs.iProblem = vSpecs.strProbSpecs.length;
				}
				repaint();
			}
		});
		buttonNext.setBounds(149, 461, 117, 29);
		contentPane.add(buttonNext);
		
		lblAlphaXValue = new JLabel("CES X Coef");
		lblAlphaXValue.setHorizontalAlignment(SwingConstants.LEFT);
		lblAlphaXValue.setBounds(6, 37, 89, 14);
		contentPane.add(lblAlphaXValue);
		
		JLabel lblAlphaYValue = new JLabel("CES Y Coef");
		lblAlphaYValue.setHorizontalAlignment(SwingConstants.RIGHT);
		lblAlphaYValue.setBounds(97, 37, 89, 14);
		contentPane.add(lblAlphaYValue);
		
		JScrollBar scrollBarAlphas = new JScrollBar();
		sliderAlphas = new JEconLabSlider(scrollBarAlphas
		, lblAlphaYValue
		, cAlpha + "K=");
		scrollBarAlphas.addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent e) {
				// The slider value reaches the controller first. repaint(slider) then refreshes
				// the slider's label and recalculates, and only after that does sliderAlphasAction
				// update the complementary label.
				c.setdAlphaY(sliderAlphas.getSliderDouble());
				repaint(sliderAlphas);
				sliderAlphasAction();
				}
			});
		scrollBarAlphas.setOrientation(Adjustable.HORIZONTAL);
		scrollBarAlphas.setBounds(6, 20, 180, 14);
		contentPane.add(scrollBarAlphas);
		
		JLabel lblElastOfSubValue = new JLabel("Elast of Sub");
		lblElastOfSubValue.setHorizontalAlignment(SwingConstants.CENTER);
		lblElastOfSubValue.setBounds(198, 37, 104, 14);
		contentPane.add(lblElastOfSubValue);
		
		JScrollBar scrollBarElastOfSub = new JScrollBar();
		sliderElastOfSub = new JEconLabSlider(scrollBarElastOfSub
		, lblElastOfSubValue
		, cSigma + "=");
		scrollBarElastOfSub.addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent e) {
				c.setdElastOfSub(sliderElastOfSub.getSliderDouble());
				repaint(sliderElastOfSub);
				}
			});
		scrollBarElastOfSub.setOrientation(Adjustable.HORIZONTAL);
		scrollBarElastOfSub.setBounds(198, 20, 104, 14);
		contentPane.add(scrollBarElastOfSub);
		
		JScrollBar scrollBarLabor = new JScrollBar();
		// The labor slider has no label, so its listener uses the plain repaint instead of
		// repaint(slider).
		sliderLabor = new JEconLabSlider(scrollBarLabor);
		scrollBarLabor.addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent e) {
				c.setdLabor(sliderLabor.getSliderDouble());
				repaint();
				}
			});
		scrollBarLabor.setOrientation(Adjustable.HORIZONTAL);
		scrollBarLabor.setBounds(345, 261, 281, 20);
		contentPane.add(scrollBarLabor);
		
		labelKLRatio = new JLabel("K/L=xxxx");
		labelKLRatio.setForeground(colorKLRatio);
		labelKLRatio.setHorizontalAlignment(SwingConstants.RIGHT);
		labelKLRatio.setBounds(255, 263, 85, 16);
		contentPane.add(labelKLRatio);
		
		JLabel lblOutput0 = new JLabel("Output0");
		lblOutput0.setHorizontalAlignment(SwingConstants.CENTER);
		lblOutput0.setBounds(20, 100, 243, 14);
		contentPane.add(lblOutput0);
		
		JLabel lblOutput1 = new JLabel("Output1");
		lblOutput1.setForeground(colorKLRatio);
		lblOutput1.setHorizontalAlignment(SwingConstants.CENTER);
		lblOutput1.setBounds(20, 120, 243, 14);
		contentPane.add(lblOutput1);
		
		JLabel lblOutput2 = new JLabel("Output2");
		lblOutput2.setHorizontalAlignment(SwingConstants.CENTER);
		lblOutput2.setBounds(20, 140, 243, 14);
		contentPane.add(lblOutput2);
		
		JLabel lblOutput3 = new JLabel("Output3");
		lblOutput3.setForeground(colorRTS);
		lblOutput3.setHorizontalAlignment(SwingConstants.CENTER);
		lblOutput3.setBounds(20, 160, 243, 14);
		contentPane.add(lblOutput3);
		
		JLabel lblOutput4 = new JLabel("Output4");
		lblOutput4.setHorizontalAlignment(SwingConstants.CENTER);
		lblOutput4.setBounds(20, 180, 243, 14);
		contentPane.add(lblOutput4);
		
		JLabel lblOutput5 = new JLabel("Output5");
		lblOutput5.setHorizontalAlignment(SwingConstants.CENTER);
		lblOutput5.setBounds(20, 200, 243, 14);
		contentPane.add(lblOutput5);
		
		// This local array shadows the field and is then stored in it; index 0 is the top row and
		// index 5 the bottom row.
		JLabel lblOutputs[] = {lblOutput0, lblOutput1, lblOutput2
		, lblOutput3, lblOutput4, lblOutput5};
		this.lblOutputs = lblOutputs;

		// Built after every slider and label, because its constructor initializes the sliders and
		// applies problem 0. vResults does not exist yet, but any repaint fired during this call
		// returns early because bProbSpecsRead is still false.
		vSpecs = new ViewSpecs(strSpecFilePath, strSpecsString);
		vResults = new ViewResults();
		JWindowUtility.resizeAndCenterFrame(this);
	}
	public void repaint(JEconLabSlider slider) {
		
		slider.updateSliderValue();
		repaint();
	}
	/**
	 * Does not call super.repaint; the visible changes come from the labels and graph that
	 * vResults updates.
	 */
	@Override
	public void repaint() {
		
		//Return unless problem specs have been read
		if (!bProbSpecsRead) return;

		//Otherwise, recalculate, then report and graph results
		c.calculateAll();
		
		vResults.reportAndGraphResults();
	}
	/**
	 * Shows the labor coefficient as 1 minus the slider's value, using the slider's own decimals.
	 * For example, a slider at 0.30 with 2 decimals gives αL=0.70.
	 */
	public void sliderAlphasAction() {

		//Set values according to Alpha
		double dAlphaY = sliderAlphas.getSliderDouble();
		String strAlpha = cAlpha + "L=";
		lblAlphaXValue.setText(strAlpha
			+ FormattedOutput.encode(1.0 - dAlphaY, sliderAlphas.getSliderDecimals()));
	}
	
	//================================================================================================================
	//ViewSpecs
	//================================================================================================================

	class ViewSpecs {
		
		/**
		 * Index 0 initializes the coefficient slider, index 1 initializes the elasticity slider,
		 * and index 2 holds the axis data range.
		 */
		String[] strLabSpecs;
		/**
		 * One row per problem: the title, the visibility codes for the two sliders, the starting
		 * elasticity and the dialogue text.
		 */
		String[][] strProbSpecs;
		/**
		 * Runs from 0 up to the number of problems, and that number itself marks the lab as
		 * completed.
		 */
		int iProblem = 0;
		
		ViewSpecs(String strSpecsFilePath, String strSpecsString) {

			EconLabAndProbSpecsTuple testTuple = EconLabAndProbSpecsTuple.EconLabAndProbSpecsUtility
					.readAndProcessFile(strSpecsFilePath, strSpecsString);
			this.strLabSpecs = testTuple.strLabSpecs;
			this.strProbSpecs = testTuple.strProbSpecs;
				
			// Lab specs come first because processProbSpecs sets values on sliders that
			// processLabSpecs initializes.
			processLabSpecs();
			processProbSpecs();
		}
		
		public void processLabSpecs() {
			//Individual sliders processed as alphas is processed
			sliderAlphas.init(strLabSpecs[0]);
			sliderAlphasAction();
			sliderElastOfSub.init(strLabSpecs[1]);
			//Axis data and quantity range
			strAxisDataRange = strLabSpecs[2];
			//Maximum for second value of data range (i.e., y axis) is stored in controller
			double[] dVec = ConvertStringToArray.toDouble(strAxisDataRange, " +");
			// The axis range must hold at least four numbers; the fourth becomes the controller's
			// y-axis maximum.
			c.setdYAxisMaximum(dVec[3]);
			int[] iAxisDataRange = ConvertString.toInteger(strLabSpecs[2], " +");
			// The third number of the same range is the labor maximum. The default is that maximum
			// less a sixth of it in integer arithmetic, so a maximum of 60 gives 50 and the spec
			// "0 60 1 50".
			int iLaborDefaultValue = iAxisDataRange[2] - iAxisDataRange[2] / 6;
			String strLaborSpecs = "0 " + iAxisDataRange[2] + " 1 " + iLaborDefaultValue;
			sliderLabor.init(strLaborSpecs);
		}
		public void processProbSpecs() {

			//Suspend repainting while the problem specs are processed
			bProbSpecsRead = false;
			
			//Problem title
			labelProblemTitle.setText(strProbSpecs[iProblem][0]);
			// Field 1 is split on whitespace. Its first token sets the coefficient slider's
			// visibility and its second sets the elasticity slider's. The αL label shows only when
			// the field starts with "L" or "B".
			String[] strSpecsVec = ConvertString.toString(strProbSpecs[iProblem][1], " +");
			sliderAlphas.setSliderVisible(strSpecsVec[0]);
			lblAlphaXValue.setVisible(strProbSpecs[iProblem][1].startsWith("L")
					|| strProbSpecs[iProblem][1].startsWith("B"));
			sliderElastOfSub.setSliderVisible(strSpecsVec[1]);
			// Field 2 must parse as a double; otherwise Double.valueOf throws, bProbSpecsRead
			// stays false and repaint does nothing.
			sliderElastOfSub.setSliderValue(Double.valueOf(strProbSpecs[iProblem][2]));
			// Labor returns to its lab default at the start of each problem.
			sliderLabor.setSliderDefault();
			econLabDialogue.setDialogueText(strProbSpecs[iProblem][3]);
			//Control passes here when there's no error
			bProbSpecsRead = true;
		}
	}
	
	//================================================================================================================
	//ViewResults
	//================================================================================================================

	class ViewResults {
		
		/**
		 * A new JCESGraph is built over labelGraph on every call. Its axes, line width, point size
		 * and the controller's CES function are therefore set again before any results are drawn.
		 */
		public void reportAndGraphResults() {
			
			//Setup CES function
			c.setupCESFunction(1, 1);
			
			//Setup graph and function on graph

			graphCES = new JCESGraph(labelGraph, strAxisDataRange, "L K");
			graphCES.drawAxes();

			graphCES.setLineWidth(2);
			graphCES.setPointDiameter(10);

			graphCES.setCES(c.getCes());

			//Report and graph results
			reportResults();
			graphResults();

		}
		private void reportResults() {
			
			// The same K/L text appears beside the labor slider and in the second output row.
			String strKLRatio
			= "K/L=" + FormattedOutput.encode(c.getdCapitalLaborRatio(), iDecimalsOutput);
			labelKLRatio.setText(strKLRatio);

			lblOutputs[0].setText("L="
				+ FormattedOutput.encode(c.getdLabor(), iDecimalsOutput)
				+ "    " + "K=" + FormattedOutput.encode(c.getdCapital(), iDecimalsOutput));		
			lblOutputs[1].setText(strKLRatio);		
			lblOutputs[2].setText("w="
				+ FormattedOutput.encode(c.getdWage(), iDecimalsOutput)
				+ "    " + "v=" + FormattedOutput.encode(c.getdRentalRate(), iDecimalsOutput));
			lblOutputs[3].setText("RTS=w/v="
				+ FormattedOutput.encode(c.getdRTS(), iDecimalsOutput));
			lblOutputs[4].setText("wL="
				+ FormattedOutput.encode(c.getdLaborIncome(), iDecimalsOutput)
				+ "    " + "vK=" + FormattedOutput.encode(c.getdCapitalIncome(), iDecimalsOutput));
			lblOutputs[5].setText("LShare="
				+ FormattedOutput.encode(c.getdLaborShare(), iDecimalsOutput)
				+ "    " + "KShare=" + FormattedOutput.encode(c.getdCapitalShare(), iDecimalsOutput));		
		}
		/**
		 * Draws the K/L ray from the origin, clipped to the plot. It starts at the x-axis maximum;
		 * if K would pass the y-axis maximum, K is capped there and L shortened to keep the slope.
		 * For example, with K/L=2 and maxima 10 and 15, K=20 becomes 15 and L becomes 7.5.
		 */
		private void graphResults() {

			double dKLSlope = c.getdCapitalLaborRatio();
			double dLRay = graphCES.dXAxisMaximum;
			double dKRay = dKLSlope * dLRay;
			if (dKRay > graphCES.dYAxisMaximum) {
				dKRay = graphCES.dYAxisMaximum;
				dLRay = dKRay / dKLSlope;
			}
			graphCES.setLineColor(colorKLRatio);
			graphCES.drawLine(0, 0, dLRay, dKRay);

			if (bTangentLineVisible) {
				graphCES.setLineColor(colorRTS);
				// The tangent at the current point has slope minus RTS.
				graphCES.drawTangentLine(c.getdLabor(), c.getdCapital()
				, -c.getdRTS(), 0.2);
			}

			// The isoquant through the current output is drawn after the ray and the tangent, and
			// the point is drawn after the isoquant.
			graphCES.setLineColor(colorIsoquant);
			graphCES.drawCESContourLineFromValue(c.getdQuantity());

			graphCES.setPointColor(colorIsoquant);
			graphCES.drawPoint(c.getdLabor(), c.getdCapital());
		}
	}

}
