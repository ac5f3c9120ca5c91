/*
 * Builds and drives a Swing window for a lab on risk aversion and insurance-style choices. Five
 * sliders and two checkboxes push values into the controller, and each change runs repaint(),
 * which asks the controller to recalculate and then has ViewResults fill the results table and
 * redraw the utility graph. ViewSpecs reads the spec file once: lab-wide fields configure slider
 * ranges, headers and colors, and one row per problem sets slider values, visibility and dialogue
 * text. Previous and Next move through those rows, and the bProbSpecsRead flag keeps recalculation
 * off while a row is being applied.
 */
package dordalio;

import fweconlab.EconLabAndProbSpecsTuple;
import fweconlab.JEconLabDialogue;
import fweconlab.JEconLabSlider;

import fwgeneral.ColorAux;
import fwgeneral.ConvertString;
import fwgeneral.FormattedOutput;
import fwgeneral.swing.JGraph;
import fwgeneral.swing.JGraphCurveInterface;
import fwgeneral.swing.JWindowUtility;

import java.awt.Adjustable;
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
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;

/**
 * Widgets are package-level fields so the inner ViewSpecs and ViewResults classes can configure
 * and update them directly.
 */
class LabRiskView extends JFrame {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Every listener writes into the controller, and ViewResults reads computed values back from
	 * it, so this is set before any widget exists.
	 */
	LabRiskController controller;
	ViewSpecs vSpecs;
	ViewResults vResults;
	
	/**
	 * Each JGraph built in drawGraph draws onto this label, and a problem row can hide it.
	 */
	JLabel labelGraph;
	JGraph graph;
	/**
	 * strAxisNames comes from lab spec field 15 and is handed to every new JGraph.
	 */
	String strAxisDataRange, strAxisNames;
	
	JLabel labelProblemTitle = new JLabel("Problem Title");
	JScrollPane scrollPaneProblems;
	JEconLabDialogue econLabDialogue;

	/**
	 * While false, repaint() does nothing, so any slider events raised while a problem row is
	 * being applied don't run calculateAll on a half-set group of values.
	 */
	boolean bProbSpecsRead = false;

	JEconLabSlider sliderRiskAversion;
	JEconLabSlider sliderInitialWealth;
	JEconLabSlider sliderPotentialGainLoss;
	JEconLabSlider sliderProbGainLoss;
	JEconLabSlider sliderTicketPricePremium;
	/**
	 * Grouping makes the two checkboxes mutually exclusive, which the Relative listener relies on.
	 */
	private final ButtonGroup buttonGroup = new ButtonGroup();
	JCheckBox checkBoxAbsolute;
	JCheckBox checkBoxRelative;
	JLabel labelExpGainOrLoss;
	JLabel labelDoBuyWealth, labelDoBuyUtility;
	JLabel labelDoNotBuyWealth, labelDoNotBuyUtility;
	JLabel labelRevPerTicketPolicy, labelCostPerTicketPolicy, labelProfitPerTicketPolicy;
	JLabel labelInsuranceHeader, labelEVWealthHeader, labelEVUtilityHeader;
	JLabel labelDoNotBuyHeader, labelDoBuyHeader;

	/**
	 * Both prefixes come from lab spec fields 11 and 14 and are put in front of the expected
	 * gain/loss and profit figures.
	 */
	String strPricePrefix, strProfitPrefix;
	Color colorDoNotBuy, colorDoBuy;
	Color colorWhite = ColorAux.white;
	Color colorUtility = ColorAux.black;
	Color colorExpValue = ColorAux.darkGreen;
	/**
	 * Blue marks the certain choice and red the uncertain one; which table row counts as certain
	 * depends on the insurance flag.
	 */
	Color colorCertain = ColorAux.blue;
	Color colorUncertain = ColorAux.red;

	/**
	 * Create the frame.
	 */
	public LabRiskView(LabRiskController controller, String strLabTitle, String strSpecFilePath, String strSpecsString) {
		
		this.controller = controller;
		
		setTitle(strLabTitle);
		// Dispose this window when the user closes it
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

		// Initialize screen size, screen location:
		setBounds(0, 0, 680, 550);

		JPanel contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		// With no layout manager, every component is placed by the absolute setBounds coordinates
		// below.
		contentPane.setLayout(null);
		setContentPane(contentPane);

		// Build graphics
		labelGraph = new JLabel("labelGraph");
		labelGraph.setBackground(colorWhite);
		labelGraph.setBounds(317, 170, 306, 275);
		labelGraph.setOpaque(true);
		contentPane.add(labelGraph);

		labelProblemTitle = new JLabel("Problem Title");
		labelProblemTitle.setFont(new Font("Lucida Grande", Font.BOLD, 13));
		labelProblemTitle.setHorizontalAlignment(SwingConstants.CENTER);
		labelProblemTitle.setBounds(0, 1, 670, 16);
		contentPane.add(labelProblemTitle);
		
		JScrollPane scrollPaneProblems = new JScrollPane();
		scrollPaneProblems.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		scrollPaneProblems.setBounds(6, 198, 290, 214);
		contentPane.add(scrollPaneProblems);
		econLabDialogue = new JEconLabDialogue(scrollPaneProblems);

		JButton buttonPrevious = new JButton("Previous");
		buttonPrevious.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Clamped at 0, so Previous on the first problem just reloads problem 0.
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
				vSpecs.iProblem = vSpecs.iProblem + 1;
				// Past the last row the dialogue shows "Lab completed." and iProblem is pinned at
				// the row count, so with 3 problems Next from 2 leaves it at 3 and a later
				// Previous returns to problem 2.
				if (vSpecs.iProblem < vSpecs.strProbSpecs.length) {
					vSpecs.processProbSpecs();
				} else {
					econLabDialogue.setDialogueText("Lab completed.");
					vSpecs.iProblem = vSpecs.strProbSpecs.length;
				}
				// bProbSpecsRead stays true after completion, so this recalculates with the last
				// problem's slider values.
				repaint();
			}
		});
		buttonNext.setBounds(149, 461, 117, 29);
		contentPane.add(buttonNext);

		checkBoxAbsolute = new JCheckBox("Absolute");
		checkBoxAbsolute.setToolTipText("Select absolute risk aversion");
		checkBoxAbsolute.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				controller.setbAbsolute(checkBoxAbsolute.isSelected());
				repaint();
			}
		});
		buttonGroup.add(checkBoxAbsolute);
		checkBoxAbsolute.setBounds(143, 17, 88, 23);
		contentPane.add(checkBoxAbsolute);

		checkBoxRelative = new JCheckBox("Relative");
		checkBoxRelative.setToolTipText("Select relative risk aversion");
		checkBoxRelative.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The button group has already deselected Absolute when Relative is chosen, so
				// sending Absolute's state passes false to the controller.
				controller.setbAbsolute(checkBoxAbsolute.isSelected());
				repaint();
			}
		});
		checkBoxRelative.setSelected(true);
		buttonGroup.add(checkBoxRelative);
		checkBoxRelative.setBounds(241, 17, 88, 23);
		contentPane.add(checkBoxRelative);

		JLabel labelRiskAversion = new JLabel("Risk Aversion=xxxx");
		labelRiskAversion.setHorizontalAlignment(SwingConstants.LEFT);
		labelRiskAversion.setBounds(10, 20, 276, 16);
		contentPane.add(labelRiskAversion);
		JScrollBar scrollBarRiskAversion = new JScrollBar();
		sliderRiskAversion = new JEconLabSlider(scrollBarRiskAversion, labelRiskAversion, "Risk Aversion=");
		scrollBarRiskAversion.addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent e) {
				// The controller gets the new value first; repaint(slider) then refreshes the
				// slider's label and recalculates.
				controller.setdRiskAversion(sliderRiskAversion.getSliderDouble());
				repaint(sliderRiskAversion);
			}
		});
		scrollBarRiskAversion.setOrientation(Adjustable.HORIZONTAL);
		scrollBarRiskAversion.setBounds(20, 40, 276, 16);
		contentPane.add(scrollBarRiskAversion);

		JLabel labelInitialWealth = new JLabel("Initial Wealth=$");
		labelInitialWealth.setHorizontalAlignment(SwingConstants.CENTER);
		labelInitialWealth.setBounds(6, 65, 290, 16);
		contentPane.add(labelInitialWealth);
		JScrollBar scrollBarInitialWealth = new JScrollBar();
		sliderInitialWealth = new JEconLabSlider(scrollBarInitialWealth, labelInitialWealth);
		scrollBarInitialWealth.addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent e) {
				controller.setdInitialWealth(sliderInitialWealth.getSliderDouble());
				repaint(sliderInitialWealth);
				// vSpecs stays null until the ViewSpecs constructor returns, so adjustments raised
				// while specs are first loaded skip this cap; afterwards the potential gain/loss
				// maximum follows 80% of initial wealth, e.g. 50,000 caps it at 40,000.
				if (vSpecs != null) {
					sliderPotentialGainLoss
							.setSliderMaximum(FormattedOutput.encode(sliderInitialWealth.getSliderDouble() * .8, 2));
				}
			}
		});
		scrollBarInitialWealth.setOrientation(Adjustable.HORIZONTAL);
		scrollBarInitialWealth.setBounds(5, 85, 290, 16);
		contentPane.add(scrollBarInitialWealth);

		JLabel labelPotentialGainLossWealth = new JLabel("Potential Loss=$xxxx");
		labelPotentialGainLossWealth.setHorizontalAlignment(SwingConstants.CENTER);
		labelPotentialGainLossWealth.setBounds(6, 110, 290, 16);
		contentPane.add(labelPotentialGainLossWealth);
		JScrollBar scrollBarPotentialGainLoss = new JScrollBar();
		sliderPotentialGainLoss = new JEconLabSlider(scrollBarPotentialGainLoss, labelPotentialGainLossWealth,
				"Wealth=$");
		scrollBarPotentialGainLoss.addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent e) {
				controller.setdPotentialGainLoss(sliderPotentialGainLoss.getSliderDouble());
				repaint(sliderPotentialGainLoss);
				if (vSpecs != null) {
					// The same 80% cap chains on to the premium: a potential loss of 10,000 caps
					// the premium slider at 8,000.
					sliderTicketPricePremium
							.setSliderMaximum(FormattedOutput.encode(sliderPotentialGainLoss.getSliderDouble() * .8, 2));
				}
			}
		});
		scrollBarPotentialGainLoss.setOrientation(Adjustable.HORIZONTAL);
		scrollBarPotentialGainLoss.setBounds(5, 130, 290, 16);
		contentPane.add(scrollBarPotentialGainLoss);

		JLabel labelProbGainLoss = new JLabel("Prob of Loss=xxxx");
		labelProbGainLoss.setHorizontalAlignment(SwingConstants.RIGHT);
		labelProbGainLoss.setBounds(5, 150, 150, 16);
		contentPane.add(labelProbGainLoss);
		JScrollBar scrollBarProbGainLoss = new JScrollBar();
		sliderProbGainLoss = new JEconLabSlider(scrollBarProbGainLoss, labelProbGainLoss, "Prob=");
		scrollBarProbGainLoss.addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent e) {
				controller.setdProbGainLoss(sliderProbGainLoss.getSliderDouble());
				repaint(sliderProbGainLoss);
			}
		});
		scrollBarProbGainLoss.setOrientation(Adjustable.HORIZONTAL);
		scrollBarProbGainLoss.setBounds(160, 150, 137, 16);
		contentPane.add(scrollBarProbGainLoss);

		JLabel labelTicketPricePremium = new JLabel("Insurance Premium=$xxxx");
		labelTicketPricePremium.setHorizontalAlignment(SwingConstants.CENTER);
		labelTicketPricePremium.setBounds(341, 20, 250, 16);
		contentPane.add(labelTicketPricePremium);
		JScrollBar scrollBarTicketPricePremium = new JScrollBar();
		sliderTicketPricePremium = new JEconLabSlider(scrollBarTicketPricePremium, labelTicketPricePremium,
				"Insurance Premium=$");
		scrollBarTicketPricePremium.addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent e) {
				controller.setdTicketPricePremium(sliderTicketPricePremium.getSliderDouble());
				repaint(sliderTicketPricePremium);
			}
		});
		scrollBarTicketPricePremium.setOrientation(Adjustable.HORIZONTAL);
		scrollBarTicketPricePremium.setBounds(373, 40, 194, 16);
		contentPane.add(scrollBarTicketPricePremium);

		labelInsuranceHeader = new JLabel("Insurance");
		labelInsuranceHeader.setHorizontalAlignment(SwingConstants.CENTER);
		labelInsuranceHeader.setBounds(317, 60, 74, 16);
		contentPane.add(labelInsuranceHeader);

		labelEVWealthHeader = new JLabel("Exp Wealth");
		labelEVWealthHeader.setHorizontalAlignment(SwingConstants.CENTER);
		labelEVWealthHeader.setBounds(403, 60, 125, 16);
		contentPane.add(labelEVWealthHeader);

		labelEVUtilityHeader = new JLabel("Exp Utility");
		labelEVUtilityHeader.setHorizontalAlignment(SwingConstants.CENTER);
		labelEVUtilityHeader.setBounds(540, 60, 82, 16);
		contentPane.add(labelEVUtilityHeader);

		labelDoNotBuyHeader = new JLabel("Do Not Buy");
		labelDoNotBuyHeader.setHorizontalAlignment(SwingConstants.CENTER);
		labelDoNotBuyHeader.setBounds(317, 80, 74, 16);
		contentPane.add(labelDoNotBuyHeader);

		labelDoBuyHeader = new JLabel("Buy");
		labelDoBuyHeader.setHorizontalAlignment(SwingConstants.CENTER);
		labelDoBuyHeader.setBounds(317, 100, 74, 16);
		contentPane.add(labelDoBuyHeader);

		labelDoBuyWealth = new JLabel("EV Wealth");
		labelDoBuyWealth.setHorizontalAlignment(SwingConstants.CENTER);
		labelDoBuyWealth.setBounds(403, 100, 125, 16);
		contentPane.add(labelDoBuyWealth);

		labelDoBuyUtility = new JLabel("EV Utility");
		labelDoBuyUtility.setHorizontalAlignment(SwingConstants.CENTER);
		labelDoBuyUtility.setBounds(540, 100, 82, 16);
		contentPane.add(labelDoBuyUtility);

		labelDoNotBuyWealth = new JLabel("EV Wealth");
		labelDoNotBuyWealth.setHorizontalAlignment(SwingConstants.CENTER);
		labelDoNotBuyWealth.setBounds(403, 80, 125, 16);
		contentPane.add(labelDoNotBuyWealth);

		labelDoNotBuyUtility = new JLabel("EV Utility");
		labelDoNotBuyUtility.setHorizontalAlignment(SwingConstants.CENTER);
		labelDoNotBuyUtility.setBounds(540, 80, 82, 16);
		contentPane.add(labelDoNotBuyUtility);

		labelRevPerTicketPolicy = new JLabel("Rev=$xxxx");
		labelRevPerTicketPolicy.setHorizontalAlignment(SwingConstants.LEFT);
		labelRevPerTicketPolicy.setBounds(327, 140, 150, 16);
		contentPane.add(labelRevPerTicketPolicy);

		labelCostPerTicketPolicy = new JLabel("EVCost=$xxxx");
		labelCostPerTicketPolicy.setHorizontalAlignment(SwingConstants.RIGHT);
		labelCostPerTicketPolicy.setBounds(477, 140, 150, 16);
		contentPane.add(labelCostPerTicketPolicy);

		labelProfitPerTicketPolicy = new JLabel("EV Profit=$xxxx");
		labelProfitPerTicketPolicy.setHorizontalAlignment(SwingConstants.CENTER);
		labelProfitPerTicketPolicy.setBounds(327, 120, 300, 16);
		contentPane.add(labelProfitPerTicketPolicy);

		labelExpGainOrLoss = new JLabel("Exp Gain/Loss=$xxxx");
		labelExpGainOrLoss.setHorizontalAlignment(SwingConstants.CENTER);
		labelExpGainOrLoss.setBounds(6, 170, 290, 16);
		contentPane.add(labelExpGainOrLoss);

		// Read specs and problems
		vSpecs = new ViewSpecs(strSpecFilePath, strSpecsString);
		
		// repaint() uses vResults once bProbSpecsRead is true, which first happens at the end of
		// the ViewSpecs constructor.
		vResults = new ViewResults();
		
		JWindowUtility.resizeAndCenterFrame(this);
	}

	// Update slider value, then recalculate and redraw
	public void repaint(JEconLabSlider slider) {
		// The slider's displayed value is refreshed before the recalculation so label and results
		// match.
		slider.updateSliderValue();
		repaint();
	}

	// Recalculate results and draw graphic
	public void repaint() {
		// Replaces the frame's no-argument repaint, so every repaint() call here recalculates and
		// redraws labels and graph rather than only repainting.
		if (bProbSpecsRead) {
			// calculateAll must run first because reportAndGraphResults only reads the
			// controller's getters.
			controller.calculateAll();
			vResults.reportAndGraphResults();
		}
	}

	// Read specification file into view and controller
	class ViewSpecs {

		/**
		 * strLabSpecs is read by position, indexes 0 to 16; each strProbSpecs row holds title,
		 * slider values, slider visibility, label visibility, graph visibility and dialogue text
		 * at indexes 0 to 5; iProblem selects the current row.
		 */
		String[] strLabSpecs;
		String[][] strProbSpecs;
		int iProblem = 0;

		/**
		 * Lab specs are processed before the first problem so slider ranges and prefixes exist
		 * before problem values are applied.
		 */
		ViewSpecs(String strSpecsFilePath, String strSpecsString) {
			EconLabAndProbSpecsTuple testTuple = EconLabAndProbSpecsTuple.EconLabAndProbSpecsUtility
					.readAndProcessFile(strSpecsFilePath, strSpecsString);
			strLabSpecs = testTuple.strLabSpecs;
			strProbSpecs = testTuple.strProbSpecs;
			processLabSpecs();
			processProbSpecs();
		}
		
		/**
		 * Fields use underscores in place of spaces, since several fields are themselves split on
		 * spaces; every text taken from them converts "_" back to " ".
		 */
		public void processLabSpecs() {
			
			// Send lab to controller
			controller.setbInsurance(strLabSpecs[0].toUpperCase().startsWith("I"));
			// Send output colors to view
			if (controller.isbInsurance()) {
				// In the insurance lab buying is the certain outcome, so the Buy row is blue and
				// Do Not Buy red; any other lab reverses this.
				setDoAndDoNotBuyColors(colorCertain, colorUncertain);
			} else {
				setDoAndDoNotBuyColors(colorUncertain, colorCertain);
			}

			// Risk aversion
			if (strLabSpecs[1].toUpperCase().startsWith("A")) {
				checkBoxAbsolute.setSelected(true);
				controller.setbAbsolute(true);
				checkBoxAbsolute.setVisible(false);
				checkBoxRelative.setVisible(false);
				sliderRiskAversion.setSliderPrefix("Absolute Risk Aversion=");
			} else if (strLabSpecs[1].toUpperCase().startsWith("R")) {
				checkBoxRelative.setSelected(true);
				checkBoxRelative.setVisible(false);
				checkBoxAbsolute.setVisible(false);
				sliderRiskAversion.setSliderPrefix("Relative Risk Aversion=");
			}
			sliderRiskAversion.init(strLabSpecs[2]);

			// Wealth, loss, probability and premium sliders
			sliderInitialWealth.init(strLabSpecs[4], strLabSpecs[3].replaceAll("_", " "));
			sliderPotentialGainLoss.init(strLabSpecs[6], strLabSpecs[5].replaceAll("_", " "));
			sliderProbGainLoss.init(strLabSpecs[8], strLabSpecs[7].replaceAll("_", " "));
			sliderTicketPricePremium.init(strLabSpecs[10], strLabSpecs[9].replaceAll("_", " "));
			
			// Send lab to controller
			controller.setdMaximumWealth(sliderInitialWealth.getSliderMaximum());
			
			// Send prefix for price
			strPricePrefix = strLabSpecs[11].replaceAll("_", " ");
			// Send prefix for profit
			strProfitPrefix = strLabSpecs[14].replaceAll("_", " ");

			// Send column headers to view
			String[] strResultRowHeaders = ConvertString.toString(strLabSpecs[12]," ");
			labelInsuranceHeader.setText(strResultRowHeaders[0].replaceAll("_", " "));
			labelEVWealthHeader.setText(strResultRowHeaders[1].replaceAll("_", " "));
			labelEVUtilityHeader.setText(strResultRowHeaders[2].replaceAll("_", " "));

			// Send row headers to view
			String[] strResultColumnHeaders = ConvertString.toString(strLabSpecs[13]," ");
			labelDoNotBuyHeader.setText(strResultColumnHeaders[0].replaceAll("_", " "));
			labelDoBuyHeader.setText(strResultColumnHeaders[1].replaceAll("_", " "));

			// Axis names for the graph
			strAxisNames = strLabSpecs[15];

			// Send lab to controller
			controller.setdWealthScale(Double.valueOf(strLabSpecs[16]));
		}
		
		public void processProbSpecs() {
			
			// Cleared first so repaints triggered while sliders are reset are skipped; it is set
			// again only once the whole row is applied.
			bProbSpecsRead = false;
			bProbSpecsRead = false;

			labelProblemTitle.setText(strProbSpecs[iProblem][0]);

			// Set sliders
			JEconLabSlider[] sliders = { sliderRiskAversion, sliderInitialWealth, sliderPotentialGainLoss,
					sliderProbGainLoss, sliderTicketPricePremium };
			// Field 1 holds five tokens in slider order, where "_" keeps the slider's default;
			// e.g. "2 _ 10000 0.1 _" sets risk aversion 2, default wealth, loss 10000, probability
			// 0.1 and default premium.
			String[] strValues = ConvertString.toString(strProbSpecs[iProblem][1]," +");
			for (int i = 0; i < sliders.length; i = i + 1) {
				if (strValues[i].equals("_")) {
					sliders[i].setSliderDefault();
				} else {
					sliders[i].setSliderValue(Double.valueOf(strValues[i]));
				}
			}

			// Set slider visibility
			String[] strVisibles = ConvertString.toString(strProbSpecs[iProblem][2]," +");
			for (int i = 0; i < sliders.length; i = i + 1) {
				// Each visibility token is passed through as text, in the same slider order.
				sliders[i].setSliderVisible(strVisibles[i]);
			}

			// Set labels
			boolean[] bVisibles = ConvertString.toBoolean(strProbSpecs[iProblem][3]," +");
			// Flag 0 shows the wealth column and flag 1 the utility column; the row headers appear
			// when either column does.
			labelEVWealthHeader.setVisible(bVisibles[0]);
			labelDoBuyWealth.setVisible(bVisibles[0]);
			labelDoNotBuyWealth.setVisible(bVisibles[0]);
			labelEVUtilityHeader.setVisible(bVisibles[1]);
			labelDoBuyUtility.setVisible(bVisibles[1]);
			labelDoNotBuyUtility.setVisible(bVisibles[1]);
			labelInsuranceHeader.setVisible(bVisibles[0] || bVisibles[1]);
			labelDoBuyHeader.setVisible(bVisibles[0] || bVisibles[1]);
			labelDoNotBuyHeader.setVisible(bVisibles[0] || bVisibles[1]);

			// Set graph visibility
			bVisibles = ConvertString.toBoolean(strProbSpecs[iProblem][4]," +");
			// Only the first flag of field 4 is used, to show or hide the graph.
			labelGraph.setVisible(bVisibles[0]);

			// Set dialog
			econLabDialogue.setDialogueText(strProbSpecs[iProblem][5]);

			bProbSpecsRead = true;

		}

		/**
		 * The parameters shadow the fields of the same names; only the label foregrounds are
		 * changed.
		 */
		private void setDoAndDoNotBuyColors(Color colorDoBuy, Color colorDoNotBuy) {
			labelDoBuyHeader.setForeground(colorDoBuy);
			labelDoBuyWealth.setForeground(colorDoBuy);
			labelDoBuyUtility.setForeground(colorDoBuy);
			labelDoNotBuyHeader.setForeground(colorDoNotBuy);
			labelDoNotBuyWealth.setForeground(colorDoNotBuy);
			labelDoNotBuyUtility.setForeground(colorDoNotBuy);
		}

	}

	// Report results and draw graphic
	class ViewResults {
	
		/**
		 * Only reads controller results, so it assumes calculateAll has just run.
		 */
		public void reportAndGraphResults() {
	
			// Fill out results table
			int iDecimalsUtility = 2;
			// Either utility above 100,000 drops both to 0 decimals, keeping the two cells in the
			// same format.
			if (controller.getdDoBuyUtility() > 100000 || controller.getdDoNotBuyUtility() > 100000) {
				iDecimalsUtility = 0;
			}
			String strDoBuyUtility = FormattedOutput.encodeWithCommas(controller.getdDoBuyUtility(), iDecimalsUtility);
			String strDoNotBuyUtility = FormattedOutput.encodeWithCommas(controller.getdDoNotBuyUtility(),
					iDecimalsUtility);
			// Plain and bold-italic fonts are rebuilt from the label's name and size each time,
			// because earlier calls may already have restyled these labels.
			Font font = labelDoNotBuyUtility.getFont();
			String strFontName = font.getName();
			int iFontSize = font.getSize();
			Font fontPlain = new Font(strFontName, Font.PLAIN, iFontSize);
			Font fontBoldItalic = new Font(strFontName, Font.BOLD + Font.ITALIC, iFontSize);
			// Comparing the formatted strings treats utilities equal at the shown precision as a
			// tie, e.g. 12.341 and 12.344 at two decimals, and bolds both rows; otherwise the row
			// with the higher expected utility is bold italic.
			if (strDoBuyUtility.equals(strDoNotBuyUtility)) {
				setDoAndDoNotBuyFonts(fontBoldItalic, fontBoldItalic);
			} else if (controller.getdDoBuyUtility() < controller.getdDoNotBuyUtility()) {
				setDoAndDoNotBuyFonts(fontPlain, fontBoldItalic);
			} else {
				setDoAndDoNotBuyFonts(fontBoldItalic, fontPlain);
			}
			// Profit is emphasized when it is zero or positive.
			if (controller.getdProfitPerTicketPolicy() < 0) {
				labelProfitPerTicketPolicy.setFont(fontPlain);
			} else {
				labelProfitPerTicketPolicy.setFont(fontBoldItalic);
			}
	
			labelExpGainOrLoss
					.setText(strPricePrefix + FormattedOutput.encodeWithCommas(controller.getdExpGainOrLoss(), 2));
			labelDoBuyWealth.setText("$" + FormattedOutput.encodeWithCommas(controller.getdDoBuyWealth(), 2));
			labelDoBuyUtility.setText(strDoBuyUtility);
			labelDoNotBuyWealth.setText("$" + FormattedOutput.encodeWithCommas(controller.getdDoNotBuyWealth(), 2));
			labelDoNotBuyUtility.setText(strDoNotBuyUtility);
			// Revenue per policy is the premium slider's value itself.
			labelRevPerTicketPolicy
					.setText("Rev=$" + FormattedOutput.encodeWithCommas(controller.getdTicketPricePremium(), 2));
			labelCostPerTicketPolicy
					.setText("Exp Cost=$" + FormattedOutput.encodeWithCommas(controller.getdCostPerTicketPolicy(), 2));
			labelProfitPerTicketPolicy
					.setText(strProfitPrefix + FormattedOutput.encodeWithCommas(controller.getdProfitPerTicketPolicy(), 2));
	
			// Graph
			drawGraph();
		}
		
		private void setDoAndDoNotBuyFonts(Font fontDoBuy, Font fontDoNotBuy) {
			labelDoBuyHeader.setFont(fontDoBuy);
			labelDoBuyWealth.setFont(fontDoBuy);
			labelDoBuyUtility.setFont(fontDoBuy);
			labelDoNotBuyHeader.setFont(fontDoNotBuy);
			labelDoNotBuyWealth.setFont(fontDoNotBuy);
			labelDoNotBuyUtility.setFont(fontDoNotBuy);
		}

		/**
		 * A new JGraph is built on labelGraph every call, so axes follow the current outcomes.
		 */
		private void drawGraph() {

			// Graph points parameters
			// XY points
			double dBadOutcomeXY[] = { controller.getdWealthBadOutcome(), controller.getdUtilityBadOutcome() };
			double dGoodOutcomeXY[] = { controller.getdWealthGoodOutcome(), controller.getdUtilityGoodOutcome() };
			double dDoNotBuyXY[] = { controller.getdDoNotBuyWealth(), controller.getdDoNotBuyUtility() };
			double dDoBuyXY[] = { controller.getdDoBuyWealth(), controller.getdDoBuyUtility() };
			// Scale X values
			double dWealthScale = controller.getdWealthScale();
			// Dividing by the wealth scale puts the x axis in scaled units, e.g. scale 1000 plots
			// wealth 50,000 at 50.
			dBadOutcomeXY[0] = dBadOutcomeXY[0] / dWealthScale;
			dGoodOutcomeXY[0] = dGoodOutcomeXY[0] / dWealthScale;
			dDoNotBuyXY[0] = dDoNotBuyXY[0] / dWealthScale;
			dDoBuyXY[0] = dDoBuyXY[0] / dWealthScale;

			// Set data range for graph axes
			double dWealthDiff = Math.abs(dGoodOutcomeXY[0] - dBadOutcomeXY[0]);
			double dUtilityDiff = Math.abs(dGoodOutcomeXY[1] - dBadOutcomeXY[1]);
			double dWealth0 = dBadOutcomeXY[0] - .05 * dWealthDiff;
			double dUtility0 = dBadOutcomeXY[1] - .05 * dUtilityDiff;
			// With bad utility 0.02 and good 2.02 the padded minimum is -0.08, so it becomes 0.95
			// × 0.02 = 0.019.
			if (checkBoxRelative.isSelected() && dUtility0 <= 0) {
				// Keep the utility axis minimum positive for relative risk aversion
				dUtility0 = .95*dBadOutcomeXY[1];
			}
			double dWealth1 = dGoodOutcomeXY[0] + .05 * dWealthDiff;
			double dUtility1 = dGoodOutcomeXY[1] + .05 * dUtilityDiff;
			// JGraph takes the range as "xmin ymin xmax ymax" separated by spaces.
			String strAxisDataRange = dWealth0 + " " + dUtility0 + " " + dWealth1 + " " + dUtility1;

			graph = new JGraph(labelGraph, strAxisDataRange, strAxisNames);
			graph.drawAxes();

			// Starting point of utility curve
			double dCurveBeginY = graph.dYAxisMinimum;
			double dCurveBeginX = controller.calWealth(dCurveBeginY) / dWealthScale;
			if (dCurveBeginX < graph.dXAxisMinimum) {
				dCurveBeginX = graph.dXAxisMinimum;
			}

			// Line width for curve
			graph.setLineWidth(3);

			// Draw utility curve
			UtilityDrawCurve utilityDrawCurve = new UtilityDrawCurve(graph);
			graph.setLineColor(colorUtility);
			// The curve runs from that start to the right end of the x axis.
			utilityDrawCurve.drawGraph(dCurveBeginX, graph.dXAxisMaximum);

			// Expected value line
			graph.drawLine(dBadOutcomeXY[0], dBadOutcomeXY[1], dGoodOutcomeXY[0], dGoodOutcomeXY[1], 2, colorExpValue);
			// Good and bad outcomes
			graph.drawPoint(dBadOutcomeXY[0], dBadOutcomeXY[1], 8, colorUncertain, "X");
			graph.drawPoint(dGoodOutcomeXY[0], dGoodOutcomeXY[1], 8, colorUncertain, "X");

			// Do and do not buy
			if (controller.isbInsurance()) {
				// Insurance lab
				graph.drawPoint(dDoNotBuyXY[0], dDoNotBuyXY[1], 8, colorUncertain, "XY");
				graph.drawPoint(dDoBuyXY[0], dDoBuyXY[1], 8, colorCertain, "XY");
			} else {
				// Other lab
				graph.drawPoint(dDoNotBuyXY[0], dDoNotBuyXY[1], 8, colorCertain, "XY");
				graph.drawPoint(dDoBuyXY[0], dDoBuyXY[1], 8, colorUncertain, "XY");
			}
		}
		
		/**
		 * JGraph calls calCurveYFromX for scaled x values along the curve.
		 */
		class UtilityDrawCurve implements JGraphCurveInterface {

			/**
			 * Shadows the outer graph field; drawGraph passes in the same instance.
			 */
			JGraph graph;

			UtilityDrawCurve(JGraph graph) {
				this.graph = graph;
			}

			public void drawGraph(double dXMin, double dXMax) {
				graph.drawCurve(this, dXMin, dXMax);
			}

			public double calCurveYFromX(double dX) {
				// The scaled x is multiplied back so the controller works in real wealth, e.g. x
				// 50 at scale 1000 asks for the utility of 50,000.
				double dY = controller.calUtility(dX * controller.getdWealthScale());
				return dY;
			}
		}

	}

}
