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
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

/**
 * Frame for the marginal revenue product lab. The controller c holds the model values. This view
 * pushes slider and button changes into c and redraws from c after c.calculateAll().
 */
class LabMarRevProdView extends JFrame {

	private static final long serialVersionUID = 1L;

	LabMarRevProdController c;

	ViewSpecs vSpecs;
	ViewResults vResults;

	String strAxisDataRange;
	String strAxisNames;
	JLabel labelProblemTitle = new JLabel("Problem Title");

	JScrollPane scrollPaneProblems;
	JEconLabDialogue econLabDialogue;
	boolean bProbSpecsRead = false;

	JLabel labelGraphMarket;
	JLabel labelGraphMPPL;
	JLabel labelGraphMRPL;
	JGraph graphMarket;
	JGraph graphMPPL;
	JGraph graphMRPL;
	String strAxisDataRangeMarket;
	String strAxisDataRangeMPPL;
	String strAxisDataRangeMRPL;
	String strAxisNamesMarket;
	String strAxisNamesMPPerfComp;
	String strAxisNamesMPMonop;

	boolean bVisibleGraphs[];

	boolean bVisibleGoodDemCurve;
	boolean bVisibleGoodSupCurve;
	boolean bVisibleMPPLCurve;
	boolean bVisibleMRPLCurve;
	boolean bVisibleMELCurve;
	boolean bVisibleLaborDemCurve;
	boolean bVisibleLaborSupCurve;

	JLabel labelDemandFuncHeader;
	JLabel labelProdFuncHeader;
	JLabel labelLaborSupFuncHeader;
	JLabel labelWage;

	JEconLabSlider sliderWage;
	JEconLabSlider sliderLabor;
	JEconLabSlider sliderProdFuncConst;
	JEconLabSlider sliderProdFuncExp;
	JEconLabSlider sliderLaborSupFuncConst;
	JEconLabSlider sliderLaborSupFuncCoef;
	JEconLabSlider sliderDemandFuncConst;
	JEconLabSlider sliderDemandFuncCoef;

	JLabel labelQuantity;
	JLabel labelPrice;
	JLabel labelMarRev;
	JLabel labelMarCost;
	JLabel labelMPPL;
	JLabel labelMRPL;
	JLabel labelMEL;
	JLabel labelNbrOfFirms;
	JLabel labelQuantityFirm;
	JLabel labelProfit;
	JLabel labelProfitMax;
	JRadioButton radioButtonGoodPerfComp;
	JRadioButton radioButtonGoodMonopoly;
	JRadioButton radioButtonLaborPerfComp;

	JRadioButton radioButtonLaborMonopsony;

	boolean bTraceMRPLCurve;
	boolean bTraceLaborDemCurve;
	double dTraceMRPLCurveMin;
	double dTraceMRPLCurveMax;
	double dTraceLaborDemCurveMin;
	double dTraceLaborDemCurveMax;
	boolean bWageGoodSupplyEffect;
	
	double dLaborAxisMinimum;
	double dLaborAxisMaximum;

	private final ButtonGroup buttonGroup = new ButtonGroup();
	private final ButtonGroup buttonGroup_1 = new ButtonGroup();
	JEconLabSearch search;

	boolean bDefaultWageScrollBarVisible;

	Color colorBlack = ColorAux.black;
	Color colorWhite = ColorAux.white;
	Color colorDemNew = DordaLioColorAux.colorDemNew;
	Color colorEquNew = DordaLioColorAux.colorEquNew;
	Color colorMR = DordaLioColorAux.colorMR;
	Color colorMC = DordaLioColorAux.colorMC;





	/**
	 *  Constructor on LabMarRevProdView
	 */ 
	public LabMarRevProdView(LabMarRevProdController labmarrevprod, String strLabTitle, String strSpecFilePath, String strSpecsString) {

		this.c = labmarrevprod;

		setTitle(strLabTitle);
		// Closing disposes only this frame.
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		setBounds(0, 0, 680, 550);
		JPanel contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		// With the absolute layout, every component below needs explicit bounds.
		contentPane.setLayout(null);
		setContentPane(contentPane);


		labelGraphMarket = new JLabel("labelGraphMarket");
		labelGraphMarket.setHorizontalAlignment(SwingConstants.LEFT);
		labelGraphMarket.setBackground(colorWhite);
		labelGraphMarket.setBounds(20, 85, 323, 170);
		labelGraphMarket.setOpaque(true);
		contentPane.add(labelGraphMarket);

		labelGraphMPPL = new JLabel("labelGraphMPPL");
		labelGraphMPPL.setOpaque(true);
		labelGraphMPPL.setHorizontalAlignment(SwingConstants.LEFT);
		labelGraphMPPL.setBackground(colorWhite);
		labelGraphMPPL.setBounds(386, 85, 284, 170);
		contentPane.add(labelGraphMPPL);

		labelGraphMRPL = new JLabel("labelGraphMRPL");
		labelGraphMRPL.setOpaque(true);
		labelGraphMRPL.setHorizontalAlignment(SwingConstants.LEFT);
		labelGraphMRPL.setBackground(colorWhite);
		labelGraphMRPL.setBounds(386, 285, 284, 170);
		contentPane.add(labelGraphMRPL);

		labelProblemTitle = new JLabel("Problem Title");
		labelProblemTitle.setFont(new Font("Lucida Grande", Font.BOLD, 13));
		labelProblemTitle.setHorizontalAlignment(SwingConstants.CENTER);
		labelProblemTitle.setBounds(0, 1, 670, 16);
		contentPane.add(labelProblemTitle);

		JScrollPane scrollPaneProblems = new JScrollPane();
		scrollPaneProblems
				.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		scrollPaneProblems.setBounds(20, 285, 323, 170);
		contentPane.add(scrollPaneProblems);
		econLabDialogue = new JEconLabDialogue(scrollPaneProblems);


		JButton buttonPrevious = new JButton("Previous");
		buttonPrevious.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Previous never goes below the first problem. From the finished state it returns
				// to the last problem.
				vSpecs.iProblem = Math.max(vSpecs.iProblem - 1, 0);
				vSpecs.processProbSpecs();
				repaint();
			}
		});
		buttonPrevious.setBounds(20, 458, 117, 29);
		contentPane.add(buttonPrevious);

		JButton buttonNext = new JButton("Next");
		buttonNext.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// An iProblem equal to strProbSpecs.length means the lab is finished. It is pinned
				// there, and the specs of the last problem stay in effect.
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
		buttonNext.setBounds(149, 458, 117, 29);
		contentPane.add(buttonNext);

		labelProdFuncHeader = new JLabel("Prod Func");
		labelProdFuncHeader.setBounds(230, 20, 70, 16);
		contentPane.add(labelProdFuncHeader);

		JLabel labelProdFuncConst = new JLabel("Const=xxxx");
		labelProdFuncConst.setBounds(300, 20, 80, 16);
		contentPane.add(labelProdFuncConst);
		JScrollBar scrollBarProdFuncConst = new JScrollBar();
		sliderProdFuncConst = new JEconLabSlider(scrollBarProdFuncConst,
				labelProdFuncConst, "Const=");
		scrollBarProdFuncConst.addAdjustmentListener(new AdjustmentListener() {
			// Parameter changes reset the traced ranges, because traced curves drawn under the old
			// parameters would no longer apply.
			public void adjustmentValueChanged(AdjustmentEvent e) {
				c.setdProdFuncConst(sliderProdFuncConst.getSliderDouble());
				initializeTraceValues();
				repaint(sliderProdFuncConst);
			}
		});
		scrollBarProdFuncConst.setOrientation(JScrollBar.HORIZONTAL);
		scrollBarProdFuncConst.setBounds(380, 20, 60, 16);
		contentPane.add(scrollBarProdFuncConst);

		JLabel labelProdFuncExp = new JLabel("LExp=xxxx");
		labelProdFuncExp.setBounds(300, 40, 80, 16);
		contentPane.add(labelProdFuncExp);
		JScrollBar scrollBarProdFuncExp = new JScrollBar();
		sliderProdFuncExp = new JEconLabSlider(scrollBarProdFuncExp,
				labelProdFuncExp, "LExp=");
		scrollBarProdFuncExp.addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent e) {
				c.setdProdFuncExp(sliderProdFuncExp.getSliderDouble());
				initializeTraceValues();
				repaint(sliderProdFuncExp);
			}
		});
		scrollBarProdFuncExp.setOrientation(JScrollBar.HORIZONTAL);
		scrollBarProdFuncExp.setBounds(380, 40, 60, 16);
		contentPane.add(scrollBarProdFuncExp);

		JLabel labelLabor = new JLabel("L=xxxx");
		labelLabor.setHorizontalAlignment(SwingConstants.LEFT);
		labelLabor.setBounds(602, 262, 68, 16);
		contentPane.add(labelLabor);
		JScrollBar scrollBarLabor = new JScrollBar();
		sliderLabor = new JEconLabSlider(scrollBarLabor, labelLabor, "L=");
		scrollBarLabor.addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent e) {
				c.setdLabor(sliderLabor.getSliderDouble());
				repaint(sliderLabor);
			}
		});
		scrollBarLabor.setOrientation(JScrollBar.HORIZONTAL);
		scrollBarLabor.setBounds(439, 262, 153, 16);
		contentPane.add(scrollBarLabor);

		labelWage = new JLabel("Wage=xxxx");
		labelWage.setForeground(colorMC);
		labelWage.setHorizontalAlignment(SwingConstants.CENTER);
		labelWage.setBounds(324, 262, 100, 16);
		contentPane.add(labelWage);
		JScrollBar scrollBarWage = new JScrollBar();
		sliderWage = new JEconLabSlider(scrollBarWage, labelWage, "Wage=");
		scrollBarWage.addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent e) {
				c.setdWage(sliderWage.getSliderDouble());
				repaint(sliderWage);
			}
		});
		scrollBarWage.setBounds(359, 285, 15, 162);
		contentPane.add(scrollBarWage);

		labelDemandFuncHeader = new JLabel("Dem Func");
		labelDemandFuncHeader.setBounds(5, 20, 70, 16);
		contentPane.add(labelDemandFuncHeader);

		JLabel labelDemandFuncConst = new JLabel("Const=xxxx");
		labelDemandFuncConst.setBounds(75, 20, 85, 16);
		contentPane.add(labelDemandFuncConst);
		JScrollBar scrollBarDemandFuncConst = new JScrollBar();
		sliderDemandFuncConst = new JEconLabSlider(scrollBarDemandFuncConst,
				labelDemandFuncConst, "Const=");
		scrollBarDemandFuncConst.addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent e) {
				c.setdDemandFuncConst(sliderDemandFuncConst
						.getSliderDouble());
				initializeTraceValues();
				repaint(sliderDemandFuncConst);
			}
		});
		scrollBarDemandFuncConst.setOrientation(JScrollBar.HORIZONTAL);
		scrollBarDemandFuncConst.setBounds(160, 20, 60, 16);
		contentPane.add(scrollBarDemandFuncConst);

		JLabel labelDemandFuncPCoef = new JLabel("PCoef=xxxx");
		labelDemandFuncPCoef.setBounds(75, 40, 85, 16);
		contentPane.add(labelDemandFuncPCoef);
		JScrollBar scrollBarDemandFuncPCoef = new JScrollBar();
		sliderDemandFuncCoef = new JEconLabSlider(scrollBarDemandFuncPCoef,
				labelDemandFuncPCoef, "Coef=");
		scrollBarDemandFuncPCoef.addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent e) {
				c.setdDemandFuncCoef(sliderDemandFuncCoef.getSliderDouble());
				initializeTraceValues();
				repaint(sliderDemandFuncCoef);
			}
		});
		scrollBarDemandFuncPCoef.setOrientation(JScrollBar.HORIZONTAL);
		scrollBarDemandFuncPCoef.setBounds(160, 40, 60, 16);
		contentPane.add(scrollBarDemandFuncPCoef);

		labelLaborSupFuncHeader = new JLabel("LabSup Func");
		labelLaborSupFuncHeader.setBounds(450, 20, 80, 16);
		contentPane.add(labelLaborSupFuncHeader);

		JLabel labelLaborSupFuncConst = new JLabel("Const=xxxx");
		labelLaborSupFuncConst.setBounds(535, 20, 80, 16);
		contentPane.add(labelLaborSupFuncConst);
		JScrollBar scrollBarLaborSupFuncConst = new JScrollBar();
		sliderLaborSupFuncConst = new JEconLabSlider(
				scrollBarLaborSupFuncConst, labelLaborSupFuncConst, "Const=");
		scrollBarLaborSupFuncConst.addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent e) {
				c
						.setdLaborSupFuncConst(sliderLaborSupFuncConst
								.getSliderDouble());
				initializeTraceValues();
				repaint(sliderLaborSupFuncConst);
			}
		});
		scrollBarLaborSupFuncConst.setOrientation(JScrollBar.HORIZONTAL);
		scrollBarLaborSupFuncConst.setBounds(615, 20, 60, 16);
		contentPane.add(scrollBarLaborSupFuncConst);

		JLabel labelLaborSupFuncWageCoef = new JLabel("wCoef=xxxx");
		labelLaborSupFuncWageCoef.setBounds(535, 40, 80, 16);
		contentPane.add(labelLaborSupFuncWageCoef);
		JScrollBar scrollBarLaborSupFuncWageCoef = new JScrollBar();
		sliderLaborSupFuncCoef = new JEconLabSlider(
				scrollBarLaborSupFuncWageCoef, labelLaborSupFuncWageCoef,
				"Coef=");
		scrollBarLaborSupFuncWageCoef.addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent e) {
				c.setdLaborSupFuncCoef(sliderLaborSupFuncCoef
						.getSliderDouble());
				initializeTraceValues();
				repaint(sliderLaborSupFuncCoef);
			}
		});
		scrollBarLaborSupFuncWageCoef.setOrientation(JScrollBar.HORIZONTAL);
		scrollBarLaborSupFuncWageCoef.setBounds(615, 40, 60, 16);
		contentPane.add(scrollBarLaborSupFuncWageCoef);

		labelPrice = new JLabel("P=xxxx");
		labelPrice.setBounds(150, 262, 65, 16);
		contentPane.add(labelPrice);

		labelMarRev = new JLabel("MR=xxxx");
		labelMarRev.setBounds(490, 460, 90, 16);
		contentPane.add(labelMarRev);

		labelMPPL = new JLabel("MPPL=xxxx");
		labelMPPL.setBounds(400, 460, 80, 16);
		contentPane.add(labelMPPL);

		labelMRPL = new JLabel("MRPL=xxxx");
		labelMRPL.setBounds(580, 460, 90, 16);
		contentPane.add(labelMRPL);

		radioButtonGoodPerfComp = new JRadioButton("Perf Comp");
		radioButtonGoodPerfComp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Each button of a group passes perfect competition as a boolean, so the monopoly
				// button passes the negation of its own state.
				c.setbPerfCompGood(radioButtonGoodPerfComp.isSelected());
				repaint();
			}
		});
		buttonGroup.add(radioButtonGoodPerfComp);
		radioButtonGoodPerfComp.setSelected(true);
		radioButtonGoodPerfComp.setBounds(125, 60, 100, 20);
		contentPane.add(radioButtonGoodPerfComp);

		radioButtonGoodMonopoly = new JRadioButton("Monopoly");
		radioButtonGoodMonopoly.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				c
						.setbPerfCompGood(!radioButtonGoodMonopoly
								.isSelected());
				repaint();
			}
		});
		buttonGroup.add(radioButtonGoodMonopoly);
		radioButtonGoodMonopoly.setBounds(246, 60, 97, 20);
		contentPane.add(radioButtonGoodMonopoly);

		labelQuantity = new JLabel("Q (1000s)=xxxx");
		labelQuantity.setBounds(20, 262, 120, 16);
		contentPane.add(labelQuantity);

		radioButtonLaborPerfComp = new JRadioButton("Perf Comp");
		radioButtonLaborPerfComp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				c.setbPerfCompLabor(radioButtonLaborPerfComp.isSelected());
				repaintWage(true);

			}
		});
		buttonGroup_1.add(radioButtonLaborPerfComp);
		radioButtonLaborPerfComp.setSelected(true);
		radioButtonLaborPerfComp.setBounds(465, 60, 100, 20);
		contentPane.add(radioButtonLaborPerfComp);

		radioButtonLaborMonopsony = new JRadioButton("Monopsony");
		radioButtonLaborMonopsony.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				c.setbPerfCompLabor(!radioButtonLaborMonopsony.isSelected());
				repaintWage(false);

			}
		});
		buttonGroup_1.add(radioButtonLaborMonopsony);
		radioButtonLaborMonopsony.setBounds(565, 60, 110, 20);
		contentPane.add(radioButtonLaborMonopsony);

		JLabel labelGoodMarketHeader = new JLabel("Good Market");
		labelGoodMarketHeader.setBounds(20, 62, 105, 16);
		contentPane.add(labelGoodMarketHeader);

		JLabel labelLaborMarketHeader = new JLabel("Labor Market");
		labelLaborMarketHeader.setBounds(371, 62, 90, 16);
		contentPane.add(labelLaborMarketHeader);

		labelMarCost = new JLabel("MC=xxxx");
		labelMarCost.setBounds(490, 480, 90, 16);
		contentPane.add(labelMarCost);

		labelMEL = new JLabel("MEL=xxxx");
		labelMEL.setBounds(580, 480, 90, 16);
		contentPane.add(labelMEL);

		labelQuantityFirm = new JLabel("q=xxxx");
		labelQuantityFirm.setHorizontalAlignment(SwingConstants.CENTER);
		labelQuantityFirm.setBounds(235, 460, 154, 16);
		contentPane.add(labelQuantityFirm);

		labelProfit = new JLabel("Prof=xxxx");
		labelProfit.setHorizontalAlignment(SwingConstants.CENTER);
		labelProfit.setBounds(235, 480, 154, 16);
		contentPane.add(labelProfit);

		labelProfitMax = new JLabel("Max Profit");
		labelProfitMax.setHorizontalAlignment(SwingConstants.CENTER);
		labelProfitMax.setFont(new Font("Lucida Grande", Font.BOLD, 13));
		labelProfitMax.setBounds(396, 480, 84, 16);
		labelProfitMax.setForeground(colorEquNew);
		contentPane.add(labelProfitMax);

		labelNbrOfFirms = new JLabel("Firms=x,xxx");
		labelNbrOfFirms.setBounds(225, 262, 90, 16);
		contentPane.add(labelNbrOfFirms);

		search = new JEconLabSearch(sliderLabor);
		// Built after every slider and label exists, because its constructor applies the lab specs
		// and the first problem to them.
		vSpecs = new ViewSpecs(strSpecFilePath, strSpecsString);
		vResults = new ViewResults();
		
		JWindowUtility.resizeAndCenterFrame(this);

	}





	public void repaint(JEconLabSlider userSlider) {
		userSlider.updateSliderValue();
		repaint();
	}





	/**
	 * Overrides Component.repaint(). It recalculates through the controller and redraws the graphs
	 * only after a problem's specs are fully applied. Any call made while bProbSpecsRead is false
	 * does nothing.
	 */
	public void repaint() {
		if (bProbSpecsRead) {
			c.calculateAll();
			vResults.reportAndGraphResults();
		}

	}

	/**
	 * Changes the wage slider's mode only when the current problem has made it visible. Switching
	 * to perfect competition also resets the slider to its default.
	 */
	public void repaintWage(boolean bWageScrollBarVisible) {
		if (sliderWage.isSliderVisible()) {
			if (bWageScrollBarVisible) {
				sliderWage.setSliderVisible("B");
				sliderWage.setSliderDefault();
			} else {
				sliderWage.setSliderVisible("L");
			}
		}
		repaint();
	}

	/**
	 * Sets each active trace range to empty (+inf, -inf), so the next Math.min/Math.max in
	 * reportAndGraphResults sets both bounds to the current labor value. The parameter sliders
	 * call this because changing them changes the traced curve. The labor and wage sliders do not
	 * call it, because they only move along that curve.
	 */
	public void initializeTraceValues() {
		if (bTraceMRPLCurve) {
			dTraceMRPLCurveMin = Double.POSITIVE_INFINITY;
			dTraceMRPLCurveMax = Double.NEGATIVE_INFINITY;
		}
		if (bTraceLaborDemCurve) {
			dTraceLaborDemCurveMin = Double.POSITIVE_INFINITY;
			dTraceLaborDemCurveMax = Double.NEGATIVE_INFINITY;
		}
	}





	// --------------------------------------------------------------------------

	// inner class to handle specifications

	class ViewSpecs {
		String[] strLabSpecs;
		String[][] strProbSpecs;
		
		int iProblem;


		ViewSpecs(String strSpecsFilePath, String strSpecsString) {
			iProblem = 0;

			
			// read and process specs file
			EconLabAndProbSpecsTuple testTuple = EconLabAndProbSpecsTuple.EconLabAndProbSpecsUtility.readAndProcessFile( 
					strSpecsFilePath, strSpecsString); 

			// process lab specs and first problem specs
			strLabSpecs = testTuple.strLabSpecs;
			strProbSpecs = testTuple.strProbSpecs;			
			processLabSpecs();
			processProbSpecs();
		}




		/**
		 * strLabSpecs is read by fixed position. Indexes 0-7 initialize the sliders. Index 8 is
		 * the market axis range and index 9 the market axis names. Index 10 is the MPPL axis range
		 * and index 11 the MRPL axis range. Indexes 12 and 13 are the axis names for the perfectly
		 * competitive and monopoly goods. The first value in index 14 is the wage-good supply
		 * effect flag.
		 */
		public void processLabSpecs() {

			// process lab specs
			sliderProdFuncConst.init(strLabSpecs[0]);
			sliderProdFuncExp.init(strLabSpecs[1]);
			sliderLaborSupFuncConst.init(strLabSpecs[2]);
			sliderLaborSupFuncCoef.init(strLabSpecs[3]);
			sliderDemandFuncConst.init(strLabSpecs[4]);
			sliderDemandFuncCoef.init(strLabSpecs[5]);
			sliderLabor.init(strLabSpecs[6]);
			sliderWage.init(strLabSpecs[7]);
			// Read after sliderWage.init so the controller receives the default that the spec just
			// set.
			c.setdWageDefault(sliderWage.getSliderDefault());
			strAxisDataRangeMarket = strLabSpecs[8];
			strAxisNamesMarket = strLabSpecs[9];
			strAxisDataRangeMPPL = strLabSpecs[10];


			strAxisDataRangeMRPL = strLabSpecs[11];

			// set dLaborAxisMinimum and dLaborAxisMaximum
			double[] dSpecs = ConvertString.toDouble(strLabSpecs[11], " +");

			dLaborAxisMinimum = dSpecs[0];
			dLaborAxisMaximum = dSpecs[2];
			c.setdLaborAxisMinimum(dSpecs[0]);
			c.setdLaborAxisMaximum(dSpecs[2]);



			strAxisNamesMPPerfComp = strLabSpecs[12];
			strAxisNamesMPMonop = strLabSpecs[13];

			boolean[] bSpecs = ConvertString.toBoolean(strLabSpecs[14], " +");
			c.setbWageGoodSupplyEffect(bSpecs[0]);
			bWageGoodSupplyEffect = bSpecs[0];


		}



		/**
		 * Applies row iProblem of strProbSpecs, which needs at least 13 columns. Column 0 is the
		 * title, 1 the slider visibility codes and 2 the reset-to-defaults flag. Columns 3 and 4
		 * set the radio buttons, 5-7 the label visibility, 8 the graph visibility and 9-11 the
		 * curve codes. Column 12 is the dialogue text.
		 */
		public void processProbSpecs() {

			// Cleared while the sliders and buttons are reconfigured, so any repaint() reached in
			// between skips calculation.
			bProbSpecsRead = false;
			labelProblemTitle.setText(strProbSpecs[iProblem][0]);

			String[] strSpecs = ConvertString.toString(strProbSpecs[iProblem][1],
					" +");

			sliderDemandFuncConst.setSliderVisible(strSpecs[0]);
			sliderDemandFuncCoef.setSliderVisible(strSpecs[1]);
			sliderProdFuncConst.setSliderVisible(strSpecs[2]);
			sliderProdFuncExp.setSliderVisible(strSpecs[3]);
			sliderLaborSupFuncConst.setSliderVisible(strSpecs[4]);
			sliderLaborSupFuncCoef.setSliderVisible(strSpecs[5]);
			sliderLabor.setSliderVisible(strSpecs[6]);
			sliderWage.setSliderVisible(strSpecs[7]);

			labelDemandFuncHeader.setVisible((sliderDemandFuncConst
					.isSliderVisible() || sliderDemandFuncCoef
					.isSliderVisible()));
			labelProdFuncHeader.setVisible((sliderProdFuncConst
					.isSliderVisible() || sliderProdFuncExp
					.isSliderVisible()));
			labelLaborSupFuncHeader.setVisible((sliderLaborSupFuncConst
					.isSliderVisible() || sliderLaborSupFuncCoef
					.isSliderVisible()));


			boolean[] bSpecs = ConvertString.toBoolean(strProbSpecs[iProblem][2],
					" +");


			// set default values of sliders
			if (bSpecs[0]) {
				sliderDemandFuncConst.setSliderDefault();
				sliderDemandFuncCoef.setSliderDefault();
				sliderProdFuncConst.setSliderDefault();
				sliderProdFuncExp.setSliderDefault();
				sliderLaborSupFuncConst.setSliderDefault();
				sliderLaborSupFuncCoef.setSliderDefault();
				sliderLabor.setSliderDefault();
				sliderWage.setSliderDefault();
			}

			bSpecs = ConvertString.toBoolean(strProbSpecs[iProblem][3], " +");

			radioButtonGoodPerfComp.setVisible(bSpecs[0]);
			radioButtonGoodMonopoly.setVisible(bSpecs[1]);
			// AbstractButton.setSelected does not fire an ActionEvent, so the radio listeners do
			// not run here and the controller is set directly.
			radioButtonGoodPerfComp.setSelected(bSpecs[2]);
			radioButtonGoodMonopoly.setSelected(!bSpecs[2]);
			c.setbPerfCompGood(bSpecs[2]);

			bSpecs = ConvertString.toBoolean(strProbSpecs[iProblem][4], " +");
			radioButtonLaborPerfComp.setVisible(bSpecs[0]);
			radioButtonLaborMonopsony.setVisible(bSpecs[1]);
			radioButtonLaborPerfComp.setSelected(bSpecs[2]);
			radioButtonLaborMonopsony.setSelected(!bSpecs[2]);
			c.setbPerfCompLabor(bSpecs[2]);

			bSpecs = ConvertString.toBoolean(strProbSpecs[iProblem][5], " +");

			labelQuantity.setVisible(bSpecs[0]);
			labelPrice.setVisible(bSpecs[1]);
			labelNbrOfFirms.setVisible(bSpecs[2]);

			bSpecs = ConvertString.toBoolean(strProbSpecs[iProblem][6], " +");
			labelMEL.setVisible(bSpecs[0]);
			labelMPPL.setVisible(bSpecs[1]);
			labelMRPL.setVisible(bSpecs[2]);

			bSpecs = ConvertString.toBoolean(strProbSpecs[iProblem][7], " +");
			labelQuantityFirm.setVisible(bSpecs[0]);
			labelMarRev.setVisible(bSpecs[1]);
			labelMarCost.setVisible(bSpecs[2]);
			labelProfit.setVisible(bSpecs[3]);

			bVisibleGraphs = ConvertString.toBoolean(strProbSpecs[iProblem][8],
					" +");

			strSpecs = ConvertString.toString(strProbSpecs[iProblem][9], " +");
			// Curve codes are matched by first letter. "N" hides the curve, "T" shows and traces
			// it, and anything else shows it.
			bVisibleGoodDemCurve = !(strSpecs[0].startsWith("N"));
			bVisibleGoodSupCurve = !(strSpecs[1].startsWith("N"));

			strSpecs = ConvertString.toString(strProbSpecs[iProblem][10], " +");
			bVisibleMELCurve = !(strSpecs[0].startsWith("N"));
			bVisibleMPPLCurve = !(strSpecs[1].startsWith("N"));
			bVisibleMRPLCurve = !(strSpecs[2].startsWith("N"));
			bTraceMRPLCurve = strSpecs[2].startsWith("T");


			strSpecs = ConvertString.toString(strProbSpecs[iProblem][11], " +");


			bVisibleLaborDemCurve = !(strSpecs[0].startsWith("N"));
			bTraceLaborDemCurve = strSpecs[0].startsWith("T");
			bVisibleLaborSupCurve = !(strSpecs[1].startsWith("N"));


			//  check if sliders should fix values for visible graph curves
			// "N" for none or "T" for trace
			// if both MRPCurve and LaborDemCurve should be traced, then trace MRPCurve only 

			if (bTraceMRPLCurve) {
				dTraceMRPLCurveMin = Double.MAX_VALUE;
				dTraceMRPLCurveMax = Double.MIN_VALUE;
			} else if (bTraceLaborDemCurve) {
				dTraceLaborDemCurveMin = Double.MAX_VALUE;
				dTraceLaborDemCurveMax = Double.MIN_VALUE;
			}
			// Replaces the MAX_VALUE/MIN_VALUE starting bounds above with infinities for every
			// trace flag that is set.
			initializeTraceValues();





			econLabDialogue.setDialogueText(strProbSpecs[iProblem][12]);


			bProbSpecsRead = true;
		}






	}






	// inner class to handle results
	class ViewResults {




		public void reportAndGraphResults() {

			// clear and construct graphMarket
			graphMarket = new JGraph(labelGraphMarket,
					strAxisDataRangeMarket, strAxisNamesMarket);

			graphMarket.drawAxes();
			graphMarket.setVisible(bVisibleGraphs[0]);

			// initialize local variables

			double dLabor = c.getdLabor();
			double dWage = c.getdWage();

			double[] dQuantityMarketPrice = new double[2];
			dQuantityMarketPrice[0] = c.getdQuantityMarket();
			dQuantityMarketPrice[1] = c.getdPrice();
			Color colorMRPL = colorMR;

			boolean bOptimal = false;
			labelProfitMax.setVisible(false);

			// The optimum search runs only when the MRPL curve is shown, is not being traced, and
			// the MEL label is visible.
			boolean bSearch = bVisibleMRPLCurve && !bTraceMRPLCurve
					&& labelMEL.isVisible();

			if (bSearch) {
				double dProfitMaxLabor = c.getdProfitMaxLabor();

				// On an optimum the controller's labor is set to the profit-maximizing value. The
				// local dLabor keeps the value read earlier, so the points below are drawn at that
				// value.
				bOptimal = search
						.isSliderValueOptimal(c.getdProfitMaxLabor());
				if (bOptimal) {
					c.setdLabor(dProfitMaxLabor);
					colorMRPL = colorEquNew;
					labelProfitMax.setVisible(true);
				}
			}

			labelQuantity.setText("Q (1,000s)="
					+ FormattedOutput.encodeWithCommas(c
							.getdQuantityMarket(), 0));
			labelPrice.setText("P="
					+ FormattedOutput.encode(c.getdPrice(), 2));

			String strFirmQuantityHeader;
			String strFirmProfitHeader;

			// Under monopoly the firm quantity and profit are labeled in thousands.
			if (radioButtonGoodPerfComp.isSelected()) {
				strFirmQuantityHeader = "q=";
				strFirmProfitHeader = "Prof=";
			} else {
				strFirmQuantityHeader = "q (1,000s)=";
				strFirmProfitHeader = "Prof (1,000s)=";
			}
			labelNbrOfFirms.setText("Firms=" + FormattedOutput. 
					insertCommas(Integer.toString(c.getiNbrOfFirms())));

			// At the optimum, the displayed MR and MRPL are overwritten with MC and MEL, so the
			// paired labels show equal values.
			if (bOptimal) {
				c.setdMarRev(c.getdMarCost());
				c.setdMRPL(c.getdMEL());
			}
			labelMarRev.setText("MR="
					+ FormattedOutput.encode(c.getdMarRev(), 2));
			labelQuantityFirm.setText(strFirmQuantityHeader
					+ FormattedOutput
							.encode(c.getdQuantityFirm(), 0));
			labelMarCost.setText("MC="
					+ FormattedOutput.encode(c.getdMarCost(), 2));
			labelMPPL.setText("MPPL="
					+ FormattedOutput.encode(c.getdMPPL(), 2));
			labelMRPL.setText("MRPL="
					+ FormattedOutput.encode(c.getdMRPL(), 2));
			labelMEL.setText("MEL="
					+ FormattedOutput.encode(c.getdMEL(), 2));
			labelProfit.setText(strFirmProfitHeader
					+ FormattedOutput.encodeWithCommas(c.getdProfit(), 2));

			// Under monopsony the wage label shows the supply-curve wage at the current labor
			// instead of the slider value.
			if (!c.isbPerfCompLabor()) {
				labelWage.setText("w="
						+ FormattedOutput.encode(c
								.calWageMonopsony(c.getdLabor()), 2));
			} else
				sliderWage.updateSliderValue();

			String strMPLaborAxisName = strAxisNamesMPPerfComp;
			if (radioButtonGoodMonopoly.isSelected()) {
				strMPLaborAxisName = strAxisNamesMPMonop;
			}

			// graphMPPL
			graphMPPL = new JGraph(labelGraphMPPL,
					strAxisDataRangeMPPL, strMPLaborAxisName + " MPPL");
			graphMPPL.drawAxes();
			graphMPPL.setVisible(bVisibleGraphs[1]);

			// graphMRPL
			String strAddedYLabel = "";
			if (bVisibleMELCurve)
				strAddedYLabel = ",_MEL";
			graphMRPL = new JGraph(labelGraphMRPL,
					strAxisDataRangeMRPL, strMPLaborAxisName + " MRPL"
							+ strAddedYLabel);
			graphMRPL.drawAxes();
			graphMRPL.setVisible(bVisibleGraphs[2]);

			// Points are skipped when labor lies within the width of the " MRPL" label, in x-axis
			// units, of the right end of the axis.
			boolean bDrawPoint = (dLabor <= (graphMRPL.dXAxisMaximum - graphMRPL
					.getStringWidth( " MRPL")));

			if (bVisibleMPPLCurve) {
				drawMPPLCurve(graphMPPL.dXAxisMinimum,
						graphMPPL.dXAxisMaximum, "MPPL", 2, colorBlack);

				if (bDrawPoint) {

					if (c.getdMPPL() <= graphMPPL.dYDataMaximum) {
						graphMPPL.drawPoint(dLabor, c.getdMPPL(), 10,
								colorBlack);
					}
				}
			}

			// These invert labor supply L = Const + Coef*w into w = -Const/Coef + L/Coef. For
			// example, Const = -100 and Coef = 20 give intercept 5 and slope 0.05. A Coef of 0
			// makes both values infinite.
			double dSupplyCurveIntercept = -c.getdLaborSupFuncConst()
					/ c.getdLaborSupFuncCoef();
			double dSupplyCurveSlope = 1
					/ c.getdLaborSupFuncCoef();

			// Under monopsony the supply curve is also drawn whenever MEL is shown, even if the
			// labor supply curve itself is hidden.
			if (bVisibleLaborSupCurve
					|| (bVisibleMELCurve && radioButtonLaborMonopsony
							.isSelected())) {
				graphMRPL.drawLineAndLabel(0.0,
						dSupplyCurveIntercept, dSupplyCurveSlope,
						"LSup", 2, colorMC);
				// add labor supply point at the monopsony wage
				double dWageMonopsony = c.calWageMonopsony(dLabor);
				if (dWageMonopsony < graphMRPL.dYAxisMaximum) {
					graphMRPL.drawPoint(dLabor, dWageMonopsony, 10,
							colorMC);

				}
			}

			if (bVisibleMELCurve) {

				// With a competitive labor market, MEL is a horizontal line at the wage.
				if (c.isbPerfCompLabor()) {
					graphMRPL.drawLineAndLabel(0, dWage, 0, "MEL",
							2, colorMC);
				} else {
					// With a linear supply curve, MEL has the same intercept and twice the slope.
					graphMRPL.drawLineAndLabel(0.0,
							dSupplyCurveIntercept, 2 * dSupplyCurveSlope,
							"MEL", 2, colorMC);
				}
				if (c.getdMEL() < graphMRPL.dYAxisMaximum) {
					graphMRPL.drawPoint(dLabor, c.getdMEL(), 10,
							colorMC);
				}
			}

			if (bVisibleMRPLCurve) {

				double dLaborMin = graphMRPL.dXAxisMinimum;
				double dLaborMax = graphMRPL.dXWindowMaximum
						- graphMRPL.getStringWidth(" MRPL");
				// Labor is capped so the point and the MRPL label stay inside the window.
				dLabor = Math.min(dLabor, dLaborMax);

				if (bTraceMRPLCurve) {
					// The traced MRPL range grows to cover every labor value reached since the
					// last reset. Until two different values have been seen, min equals max and
					// the else branch below draws only the label.
					dTraceMRPLCurveMin = Math.min(dLabor, dTraceMRPLCurveMin);
					dTraceMRPLCurveMax = Math.max(dLabor, dTraceMRPLCurveMax);
					dLaborMin = dTraceMRPLCurveMin;
					dLaborMax = dTraceMRPLCurveMax;
				}

				// draw MRPL curve onto graphMRPL
				int iLineWidthMRPL = 2;
				// MRPL is drawn thinner when the labor demand curve, at width 3, is drawn over it.
				if (bVisibleLaborDemCurve) {
					iLineWidthMRPL = 1;
				}
				if (dLaborMin < dLaborMax) {
					drawMRPLCurve(dQuantityMarketPrice, dLaborMin,
							dLaborMax, "MRPL", iLineWidthMRPL, colorMR);
				} else {
					c.setdMRPL(c.calMRPL(dQuantityMarketPrice,
							dLaborMax));
					graphMRPL.drawString(" MRPL", dLaborMax, c
							.getdMRPL(), '>', colorMR);
				}
				if (bDrawPoint) {

					if (c.getdMRPL() <= graphMRPL.dYDataMaximum) {
						graphMRPL.drawPoint(dLabor, c.getdMRPL(), 10,
								colorMRPL);
					}
				}
			}

			if (bVisibleLaborDemCurve
					&& radioButtonLaborPerfComp.isSelected()) {
				// draw labor demand curve onto graphMRPL
				double dLaborMin = dTraceLaborDemCurveMin;
				double dLaborMax = dTraceLaborDemCurveMax;

				// The traced labor demand range grows only on repaints where the labor value was
				// judged optimal. Before the first such repaint the bounds stay +inf/-inf, so the
				// dLaborMin < dLaborMax test fails and nothing is drawn.
				if (bTraceLaborDemCurve) {

					if (bOptimal) {
						dTraceLaborDemCurveMin = Math.min(dLabor,
								dTraceLaborDemCurveMin);
						dTraceLaborDemCurveMax = Math.max(dLabor,
								dTraceLaborDemCurveMax);
						dLaborMin = dTraceLaborDemCurveMin;
						dLaborMax = dTraceLaborDemCurveMax;
					}
				} else {
					dLaborMin = graphMRPL.dXAxisMinimum;
					dLaborMax = graphMRPL.dXAxisMaximum
							- graphMRPL.getStringWidth(" MRPL");
					dLabor = Math.min(dLabor, dLaborMax);
				}

				if (dLaborMin < dLaborMax) {
					if (bWageGoodSupplyEffect) {
						drawLaborDemCurveWageGoodSupplyEffect(
								dQuantityMarketPrice, dLaborMin, dLaborMax,
								"D", 3, colorEquNew);
					} else {
						drawMRPLCurve(dQuantityMarketPrice,
								dLaborMin, dLaborMax, "", 3, colorMR);
					}
				}

				// When the traced bounds are equal there is no range to draw, so that single labor
				// value is marked with a point at its profit-maximizing wage.
				if (dTraceLaborDemCurveMin == dTraceLaborDemCurveMax) {
					double dWageProfMax = c.calProfMaxWage(
							dTraceLaborDemCurveMin, 1, graphMRPL.dYAxisMaximum);
					graphMRPL.drawPoint(dTraceLaborDemCurveMin,
							dWageProfMax, 10, colorEquNew);
				}

			}

			// When the controller adjusts for the wage-good supply effect under perfect
			// competition, the cost curve is drawn at the default wage instead of the current
			// wage.
			if (c.isbAdjustForWageGoodSupplyEffect()) {
				if (!c.isbPerfCompGood()) {
					drawMarCostCurve(dWage);
				} else {
					drawMarCostCurve(c.getdWageDefault());
				}
			} else {
				drawMarCostCurve(dWage);
			}

			if (bVisibleGoodDemCurve) {

				// These invert demand Q = Const + Coef*P into P = -Const/Coef + Q/Coef. For
				// example, Const = 100 and Coef = -10 give intercept 10 and slope -0.1.
				double dDemandCurveIntercept = -c.getdDemandFuncConst()
						/ c.getdDemandFuncCoef();
				double dDemandCurveSlopePriceOverQuantity = 1
						/ c.getdDemandFuncCoef();

				graphMarket.drawLineAndLabel(0, dDemandCurveIntercept,
						dDemandCurveSlopePriceOverQuantity, "D", 2,
						colorDemNew);
				graphMarket.drawPoint(dQuantityMarketPrice, 10, colorDemNew, "XY");
				if (radioButtonGoodMonopoly.isSelected()) {
					// The monopoly MR line shares the demand intercept and has twice its slope.
					graphMarket.drawLineAndLabel(0, dDemandCurveIntercept,
							2 * dDemandCurveSlopePriceOverQuantity,
							"MR", 2, colorMR);
					graphMarket
							.drawPoint(dQuantityMarketPrice[0], c
									.getdMarRev(), 10, colorMR, "Y");
				}
			}

		}





		private void drawMPPLCurve(double dLaborMin, double dLaborMax,
				String strMPLabel, int iLineWidth, Color color) {

			MarRevProdDrawMPPCurve curve = new MarRevProdDrawMPPCurve(
					graphMPPL);
			curve.drawGraph(dLaborMin, dLaborMax, iLineWidth, color);

		}




		private void drawMRPLCurve(double[] dQuantityMarketPrice,
				double dLaborMin, double dLaborMax, String strMPLabel,
				int iLineWidth, Color color) {

			MarRevProdDrawMRPCurve curve = new MarRevProdDrawMRPCurve(
					graphMRPL);
			curve.drawGraph(dLaborMin, dLaborMax, dQuantityMarketPrice,
					strMPLabel, iLineWidth, color);
		}


		/**
		 * Draws the labor demand curve as straight segments 0.5 labor units apart, using the
		 * profit-maximizing wage at each labor value. A segment whose start wage is inside the
		 * window is drawn. A segment that starts above the window and ends inside it is cut at the
		 * top edge. A segment that starts and ends above the window is skipped.
		 */
		private void drawLaborDemCurveWageGoodSupplyEffect(
				double[] dQuantityMarketPrice, double dLaborMin,
				double dLaborMax, String strMPLabel, int iLineWidth,
				Color color) {

			// drawLaborDemCurveWageGoodSupplyEffect within graphic window
			double dWage0 = Double.NaN;
			double dWage1 = Double.NaN;
			double dIncrement = 0.5;

			double dLabor0 = dLaborMin;

			dWage0 = c.calProfMaxWage(dLabor0, 1,
					graphMRPL.dYAxisMaximum);

			boolean bDrawIt = true;
			double dLabor1;
			for (dLabor1 = dLabor0 + dIncrement; dLabor1 < dLaborMax; dLabor1 = dLabor1
					+ dIncrement) {

				dWage1 = c.calProfMaxWage(dLabor1, 1,
						graphMRPL.dYAxisMaximum);
				if (dWage0 <= graphMRPL.dYAxisMaximum) {
					bDrawIt = true;
				} else if (dWage0 > graphMRPL.dYAxisMaximum
						&& dWage1 < graphMRPL.dYAxisMaximum) {
					// clip the segment where it enters the top of the window
					double dProportion = (graphMRPL.dYAxisMaximum - dWage1)
							/ (dWage0 - dWage1);

					dLabor0 = dLabor1 + dProportion * dIncrement;
					dWage0 = dWage1 + dProportion * (dWage0 - dWage1);
					bDrawIt = true;
				} else {
					bDrawIt = false;
				}

				if (bDrawIt) {
					graphMRPL.drawLine(dLabor0, dWage0, dLabor1,
							dWage1, iLineWidth, color);
				}
				dLabor0 = dLabor1;
				dWage0 = dWage1;
			}

			// The loop leaves dLabor1 at the first step at or past dLaborMax, and this final
			// segment ends there. For example, with 0 to 2 the loop draws 0-0.5, 0.5-1 and 1-1.5,
			// and this line draws 1.5-2. If dLaborMin + 0.5 is already at or past dLaborMax, only
			// this segment is drawn.
			dWage1 = c.calProfMaxWage(dLabor1, 1,
					graphMRPL.dYAxisMaximum);
			graphMRPL
					.drawLine(dLabor0, dWage0, dLabor1, dWage1, iLineWidth, color);
		}



		private void drawMarCostCurve(double dWage) {

			String strLabel;

			if (radioButtonGoodPerfComp.isSelected()) {
				strLabel = " S";
			} else {
				strLabel = " MC";
			}

			MarRevProdDrawMCCurve curve = new MarRevProdDrawMCCurve(
					graphMarket);
			curve.drawGraph(0, graphMarket.dXAxisMaximum, dWage, strLabel, 2,
					colorBlack);

		}





	}






	// inner class to handle calculations for marginal product of labor curve
	class MarRevProdDrawMPPCurve implements JGraphCurveInterface {
		JGraph graph;

		MarRevProdDrawMPPCurve(JGraph graph) {
			this.graph = graph;
		}

		public void drawGraph(double dXMinimum, double dXMaximum, int iLineWidth, Color color) {

			graph.drawCurveAndLabel(this, dXMinimum, dXMaximum, "MPPL", iLineWidth, 
					color);
		}


		/**
		 * Curve callback for drawCurveAndLabel, giving MPPL at labor dX.
		 */
		public double calCurveYFromX(double dX) {
			double dY;
			dY = c.calMPPL(dX);

			return dY;

		}

	}






	// inner class to handle calculations for marginal revenue product of labor
	// curve
	class MarRevProdDrawMRPCurve implements JGraphCurveInterface {
		JGraph graph;
		/**
		 * Holds the market quantity and price for the callback, so the whole curve uses the values
		 * given to drawGraph.
		 */
		double[] dQuantityMarketPrice;

		MarRevProdDrawMRPCurve(JGraph graph) {
			this.graph = graph;
		}

		public void drawGraph(double dXMinimum, double dXMaximum, double[] dQuantityMarketPrice,
				String strLabel, int iLineWidth, Color color) {

			this.dQuantityMarketPrice = dQuantityMarketPrice;
			graph.drawCurveAndLabel(this, dXMinimum, dXMaximum, strLabel, iLineWidth, color);
		}


		public double calCurveYFromX(double dX) {
			double dY;
			dY = c.calMRPL(dQuantityMarketPrice, dX);
			return dY;
		}

	}






	// inner class to handle calculations for marginal cost curve of the good
	class MarRevProdDrawMCCurve implements JGraphCurveInterface {
		JGraph graph;
		double dWage;

		MarRevProdDrawMCCurve(JGraph graph) {
			this.graph = graph;
		}

		public void drawGraph(double dXMinimum, double dXMaximum, double dWage, String strLabel, int iLineWidth,
				Color color) {

			this.dWage = dWage;
			graph.drawCurveAndLabel(this, dXMinimum, dXMaximum, strLabel, iLineWidth, color);
		}




		/**
		 * Curve callback giving marginal cost at quantity dX for the wage fixed in drawGraph.
		 */
		public double calCurveYFromX(double dX) {
			double dY;
			dY = c.calMarCost(dWage, dX);

			return dY;
		}
	}






}
