/*
 * Builds a Swing window for a lab in which a coffee lover and a coffee fanatic choose cups of
 * coffee and other goods, while cup sizes and prices are set under full or asymmetric information.
 * Each slider and checkbox listener passes its value to the controller c and then calls repaint,
 * which recomputes results only after the current problem has been fully set up. ViewSpecs reads
 * the lab specs, which set slider ranges and graph axes, and one row per problem, which sets what
 * is shown. ViewResults has the controller calculate, compares slider positions with target
 * values, fills the result labels and redraws the graph. Sliders, search objects and checkboxes
 * must exist before ViewSpecs runs.
 */
package dordalio;

import fweconlab.EconLabAndProbSpecsTuple;
import fweconlab.EconLabButtonGroup;
import fweconlab.JEconLabDialogue;
import fweconlab.JEconLabSearch;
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
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

/**
 * Keeps every widget in a field so that the inner ViewSpecs and ViewResults classes can reach it
 * directly, while the controller c holds the numbers and performs every computation through its
 * getters, setters and calculate.
 */
class LabInfoTypesIndiffView extends JFrame {
    private static final long serialVersionUID = 1L;

	// Constructor fields
	LabInfoTypesIndiffController c;

	/**
	 * Both objects are created near the end of the constructor, vSpecs before vResults. While
	 * ViewSpecs is being built, bProbSpecsRead is false, so any adjustment events raised during
	 * problem setup stop in repaint() and never reach vResults, which has not been assigned yet.
	 */
	ViewSpecs vSpecs;
	ViewResults vResults;

	JLabel labelGraph;
	JGraph graph;
	/**
	 * These are lab spec entries 12 and 13, stored by processLabSpecs. Each drawGraph call passes
	 * them to a new JGraph, so they set the axis ranges and names of every graph drawn.
	 */
	String strAxisDataRange;
	String strAxisNames;
	
	// Class fields
	JLabel labelProblemTitleOutlet = new JLabel("Moral Hazard: Information");
	JScrollPane scrollPaneProblems;
	/**
	 * Shows the dialogue text from column 13 of each problem row, and the completion message
	 * written by the Next button.
	 */
	JEconLabDialogue econLabDialogue;
	
	/**
	 * Set to false at the start of processProbSpecs and to true at its end. repaint() computes
	 * results only while this is true, so a problem whose sliders and checkboxes are only partly
	 * reset is not evaluated.
	 */
	boolean bProbSpecsRead = false;
	
	// Slider input fields
	private final ButtonGroup buttonGroupInfo = new ButtonGroup();
	/**
	 * Holds the four arrow checkboxes. EconLabButtonGroup wraps this group to keep a single arrow
	 * selected and to clear the selection at the start of each problem.
	 */
	private final ButtonGroup buttonGroupArrows = new ButtonGroup();
	/**
	 * Each JEconLabSlider pairs a scroll bar with its value label. Ranges come from lab spec
	 * entries 0 to 11 in processLabSpecs, and visibility and starting values come from each
	 * problem row.
	 */
	JEconLabSlider sliderUtilityAlphaType1;  
	JEconLabSlider sliderUtilityAlphaType2;   
	JEconLabSlider sliderUtilityOffsetType1;
	JEconLabSlider sliderUtilityOffsetType2;
	JEconLabSlider sliderUtilityElastOfSubType1;
	JEconLabSlider sliderUtilityElastOfSubType2;
	JEconLabSlider sliderIncomeType1;
	JEconLabSlider sliderIncomeType2;
	JEconLabSlider sliderSizeSmall;
	JEconLabSlider sliderSizeLarge;
	JEconLabSlider sliderMarAverCost;
	JEconLabSlider sliderPriceSizeLarge;
	JCheckBox checkBoxInfoFull;
	JCheckBox checkBoxInfoAsym;
	/**
	 * The order is fixed as Rev, Cost, Prof, then Price and Other Goods. processProbSpecs column
	 * 11, setArrows and drawArrows all index this array by that position.
	 */
	JCheckBox[] checkBoxArrows;
	/**
	 * Reports whether the fanatic buys, switches to the small cup or takes no coffee. setInfo
	 * decides its visibility, and the check methods of ViewResults write its text and color.
	 */
	JLabel labelType2SizeStatus;

	// Problem input fields
	boolean bIndiffType1Visible;
	/**
	 * This flag, bIndiffType1Visible above it and bMarAverCost come from the three booleans in
	 * column 9 of the problem row. They decide which curves are drawn and which result labels are
	 * updated, and drawGraph hides the graph when all three are false and the controller's
	 * price-slider flag is off.
	 */
	boolean bIndiffType2Visible;
	boolean bMarAverCost;
	/**
	 * Taken from column 10 of the problem row; entry i sets the visibility of checkBoxArrows[i].
	 */
	boolean[] bArrowVisibles;

	// Text fields
	JLabel labelSpecsHeaderType1;
	JLabel labelSpecsHeaderType2;
	JLabel labelResultsHeaderType1;
	JLabel labelResultsHeaderType2;
	JLabel labelUtilityAlphaHeader;
	JLabel labelUtilityOffsetHeader;
	JLabel labelUtilityElastOfSubHeader;
	JLabel labelIncomeHeader;
	JLabel labelSizeSmall;
	JLabel labelSizeLarge;
	JLabel labelBuysSizeType1;
	JLabel labelType2BuysSize;
	JLabel labelUtilityHeader;
	JLabel labelUtilityType1;
	JLabel labelUtilityType2;
	JLabel labelSizeHeader;
	JLabel labelSizeType1;
	JLabel labelSizeType2;
	JLabel labelPriceHeader;
	JLabel labelPriceType1;
	JLabel labelPriceType2;
	JLabel labelTotalRevHeader;
	JLabel labelTotalRevType1;
	JLabel labelTotalRevType2;
	JLabel labelTotalCostHeader;
	JLabel labelTotalCostType1;
	JLabel labelTotalCostType2;
	JLabel labelProfitHeader;
	JLabel labelProfitType1;
	JLabel labelProfitType2;
	JLabel labelProfitTotal;
	JLabel labelOtherGoodHeader;
	JLabel labelOtherGoodType1;
	JLabel labelOtherGoodType2;
	JLabel labelPriceSlider;
	
	/**
	 * Each search object is built on one slider. Through isSliderValueOptimal it reports whether
	 * that slider sits at a target value computed by the controller, and the check methods of
	 * ViewResults act on that answer.
	 */
	JEconLabSearch searchSizeSmall;
	JEconLabSearch searchSizeLarge;
	JEconLabSearch searchPriceSizeLarge;
	/**
	 * The text is written only by checkInfoFullOptimal, while setInfo decides whether the label is
	 * shown.
	 */
	JLabel labelSearchAdvice;

	/**
	 * Built at the end of the checkbox section from buttonGroupArrows. The arrow listeners and
	 * processProbSpecs use it to change or clear the arrow selection.
	 */
	EconLabButtonGroup econLabButtonGroup;
	
	// Colors
	Color colorWhite = ColorAux.white;
	Color colorBlack = ColorAux.black;
	/**
	 * Lover labels, curves and headers use colorType1, and fanatic labels use colorType2.
	 * checkInfoAsymEqualUtilities paints the fanatic's labels in colorType1 when the fanatic takes
	 * the lover's small cup bundle.
	 */
	Color colorType1 = ColorAux.purple;
	Color colorType2 = DordaLioColorAux.colorDemNew;
	Color colorEquNew = DordaLioColorAux.colorEquNew;
	Color colorMarCost = DordaLioColorAux.colorMC;
	Color colorRev = DordaLioColorAux.colorTR;
	Color colorCost = DordaLioColorAux.colorTC;
	Color colorProfit = DordaLioColorAux.colorProfit;

	/**
	 * Used for the no-coffee point at zero coffee and full income, and for the fanatic's curve in
	 * full-information price mode. The fanatic's labels also take this color when the
	 * full-information price is above the equal-utility price.
	 */
	Color colorNoCoffeeOption = ColorAux.darkGreen;

	// Other variables
	boolean bDrawUtilityValues;
	double[] dXYUtilityCoords;
	/**
	 * Records whether the current problem row enables the price slider, saved before setInfo can
	 * hide the slider. setInfo uses it to show the slider again when asymmetric information is
	 * chosen.
	 */
	boolean bPriceSizeLargeVisible;

	//====================================================================
	// Constructor
	//====================================================================	
	public LabInfoTypesIndiffView(LabInfoTypesIndiffController c,
			String strLabTitle, String strSpecFilePath, String strSpecsString) {
		// Link controller
		this.c = c;
		
		//------------------------------------------------------------
		// Set up frame
		//------------------------------------------------------------
		setTitle(strLabTitle);
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		// The content pane uses a null layout, so every component below is placed by absolute
		// setBounds inside this 740 by 600 frame. JWindowUtility.resizeAndCenterFrame adjusts the
		// frame once all components are added.
		setBounds(0, 0, 740, 600);
		
		//------------------------------------------------------------
		//------------------------------------------------------------
		// Set up panels to hold components
		//------------------------------------------------------------
		//------------------------------------------------------------
		JPanel contentPane;
		contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		contentPane.setLayout(null);
		setContentPane(contentPane);

		//------------------------------------------------------------
		// JLabels: graph
		//------------------------------------------------------------
		labelGraph = new JLabel("labelGraph");
		labelGraph.setHorizontalAlignment(SwingConstants.CENTER);
		labelGraph.setBackground(colorWhite);
		labelGraph.setBounds(409, 199, 308, 300);
		labelGraph.setOpaque(true);
		contentPane.add(labelGraph);
		
		//------------------------------------------------------------
		// JLabels: ProblemTitle
		//------------------------------------------------------------
		labelProblemTitleOutlet = new JLabel("Problem Title");
		labelProblemTitleOutlet.setFont(new Font("Lucida Grande", Font.BOLD, 13));
		labelProblemTitleOutlet.setHorizontalAlignment(SwingConstants.CENTER);
		labelProblemTitleOutlet.setBounds(0, 1, 670, 16);
		contentPane.add(labelProblemTitleOutlet);

		//------------------------------------------------------------
		// JEconLabDialogue
		//------------------------------------------------------------
		JScrollPane scrollPaneProblems = new JScrollPane();
		scrollPaneProblems.setHorizontalScrollBarPolicy(
				JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		scrollPaneProblems.setBounds(5, 225, 356, 291);
		contentPane.add(scrollPaneProblems);
		
		// Set up for dialogue with player
		econLabDialogue = new JEconLabDialogue(scrollPaneProblems);
		
		//------------------------------------------------------------
		// Lab selection buttons
		//------------------------------------------------------------
		JButton buttonPrevious = new JButton("Previous");
		buttonPrevious.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				// Clamps at the first row, so Previous on problem 0 simply reloads problem 0 and
				// resets all of its controls.
				vSpecs.iProblem = Math.max(vSpecs.iProblem - 1, 0);
				vSpecs.processProbSpecs();
				repaint();
			} // end method actionPerformed
		} // end actionListener
				); // end addActionListener
		buttonPrevious.setBounds(6, 539, 110, 29);
		contentPane.add(buttonPrevious);
		
		JButton buttonNext = new JButton("Next");
		buttonNext.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				// Example with five problem rows: from index 4, Next gives 5, which fails the
				// check below, so the completion message appears and the index stays at 5. A
				// further Next gives 6, which is reset to 5. Previous then returns to row 4.
				vSpecs.iProblem = vSpecs.iProblem + 1;
				// Check if lab has been completed
				if (vSpecs.iProblem < vSpecs.strProbSpecs.length) {
					vSpecs.processProbSpecs();
				} else {
					// Lab completed
					econLabDialogue.setDialogueText(
							"Lab completed.");
					vSpecs.iProblem = vSpecs.strProbSpecs.length;
				} // end if-else
				// After completion, the last problem's controls are still in place and
				// bProbSpecsRead is still true, so this recomputes that problem's results while
				// the completion message stays in the dialogue.
				repaint();
			} // end method actionPerformed
		} // end actionListener
				); // end addActionListener
		buttonNext.setBounds(152, 539, 110, 29);
		contentPane.add(buttonNext);

		//------------------------------------------------------------
		// RESULTS ////////////////////////////////////////////////////
		//------------------------------------------------------------
		//------------------------------------------------------------
		// Results headers: Type1, Type2
		//------------------------------------------------------------
		labelResultsHeaderType1 = new JLabel("Coffee Lover");
		labelResultsHeaderType1.setFont(new Font("Tahoma", Font.BOLD, 13));
		labelResultsHeaderType1.setForeground(colorType1);
		labelResultsHeaderType1.setHorizontalAlignment(SwingConstants.CENTER);
		labelResultsHeaderType1.setBounds(0, 25, 105, 16);
		contentPane.add(labelResultsHeaderType1);
		
		labelResultsHeaderType2 = new JLabel("Coffee Fanatic");
		labelResultsHeaderType2.setFont(new Font("Tahoma", Font.BOLD, 13));
		labelResultsHeaderType2.setForeground(colorType2);
		labelResultsHeaderType2.setHorizontalAlignment(SwingConstants.CENTER);
		labelResultsHeaderType2.setBounds(207, 25, 105, 16);
		contentPane.add(labelResultsHeaderType2);

		//------------------------------------------------------------
		// BundlesBought
		//------------------------------------------------------------
		labelBuysSizeType1 = new JLabel("Buys Small Cup");
		labelBuysSizeType1.setHorizontalAlignment(SwingConstants.CENTER);
		labelBuysSizeType1.setForeground(colorType1);
		labelBuysSizeType1.setFont(new Font("Tahoma", Font.PLAIN, 13));
		labelBuysSizeType1.setBounds(0, 45, 105, 16);
		contentPane.add(labelBuysSizeType1);

		labelType2BuysSize = new JLabel("Buys Large Cup");
		labelType2BuysSize.setHorizontalAlignment(SwingConstants.CENTER);
		labelType2BuysSize.setForeground(colorType2);
		labelType2BuysSize.setFont(new Font("Tahoma", Font.PLAIN, 13));
		labelType2BuysSize.setBounds(207, 45, 105, 16);
		contentPane.add(labelType2BuysSize);

		//------------------------------------------------------------
		// Header: Alpha Type 1, Type 2
		//------------------------------------------------------------
		labelUtilityAlphaHeader = new JLabel("Coffee Alpha");
		labelUtilityAlphaHeader.setHorizontalAlignment(SwingConstants.CENTER);
		labelUtilityAlphaHeader.setBounds(444, 65, 149, 16);
		contentPane.add(labelUtilityAlphaHeader);

		JLabel labelUtilityAlphaType1 = new JLabel("xxxx");
		labelUtilityAlphaType1.setForeground(colorType1);
		labelUtilityAlphaType1.setFont(new Font("Lucida Grande", Font.PLAIN,
				13));
		labelUtilityAlphaType1.setHorizontalAlignment(SwingConstants.LEFT);
		labelUtilityAlphaType1.setBounds(400, 65, 50, 16);

		contentPane.add(labelUtilityAlphaType1);

		JScrollBar scrollBarUtilityAlphaType1 = new JScrollBar();
		scrollBarUtilityAlphaType1.setOrientation(JScrollBar.HORIZONTAL);
		scrollBarUtilityAlphaType1.setBounds(316, 65, 80, 16);
		contentPane.add(scrollBarUtilityAlphaType1);
		// Each parameter listener takes the same three steps: it hands the new value to the
		// controller, has the controller save the specs in the model, and refreshes the slider and
		// results through repaint(slider). The listener reads the slider field only when an event
		// fires, so the field assigned just after registration must exist before the bar moves.
		scrollBarUtilityAlphaType1.addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent event) {
				c.setdUtilityAlphaType1(sliderUtilityAlphaType1.getSliderDouble());
				c.saveSpecsInModel();
				repaint(sliderUtilityAlphaType1);
			} // end adjustmentValueChanged
		} // end AdjustmentListener
				); // end addAdjustmentListener

		// The slider is created after the listener is registered. Its label and value text then
		// come from the init call in processLabSpecs and from setSliderValue.
		sliderUtilityAlphaType1 = new JEconLabSlider(scrollBarUtilityAlphaType1, labelUtilityAlphaType1);// end sliderAlphaType1

		JLabel labelUtilityAlphaType2 = new JLabel("xxxx");
		labelUtilityAlphaType2.setForeground(colorType2);
		labelUtilityAlphaType2.setHorizontalAlignment(SwingConstants.RIGHT);
		labelUtilityAlphaType2.setBounds(590, 65, 50, 16);
		contentPane.add(labelUtilityAlphaType2);

		JScrollBar scrollBarUtilityAlphaType2 = new JScrollBar();
		scrollBarUtilityAlphaType2.setOrientation(JScrollBar.HORIZONTAL);
		scrollBarUtilityAlphaType2.setBounds(640, 65, 80, 16);
		contentPane.add(scrollBarUtilityAlphaType2);
		scrollBarUtilityAlphaType2.addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent event) {
				c.setdUtilityAlphaType2(sliderUtilityAlphaType2.getSliderDouble());				
				c.saveSpecsInModel();
				repaint(sliderUtilityAlphaType2);
			} // end adjustmentValueChanged
		} // end AdjustmentListener
				); // end addAdjustmentListener

		sliderUtilityAlphaType2 = new JEconLabSlider(scrollBarUtilityAlphaType2, labelUtilityAlphaType2);// end sliderAlphaType2

		//------------------------------------------------------------
		// Header: Utility offset Type 1, Type 2
		//------------------------------------------------------------
		labelUtilityOffsetHeader = new JLabel("Coffee Offset");
		labelUtilityOffsetHeader.setHorizontalAlignment(SwingConstants.CENTER);
		labelUtilityOffsetHeader.setBounds(444, 85, 149, 16);
		contentPane.add(labelUtilityOffsetHeader);

		JLabel labelUtilityOffsetType1 = new JLabel("xxxx");
		labelUtilityOffsetType1.setForeground(colorType1);
		labelUtilityOffsetType1.setFont(new Font("Lucida Grande", Font.PLAIN, 13));
		labelUtilityOffsetType1.setHorizontalAlignment(SwingConstants.LEFT);
		labelUtilityOffsetType1.setBounds(400, 85, 50, 16);
		contentPane.add(labelUtilityOffsetType1);

		JScrollBar scrollBarUtilityOffsetType1 = new JScrollBar();
		scrollBarUtilityOffsetType1.setOrientation(JScrollBar.HORIZONTAL);
		scrollBarUtilityOffsetType1.setBounds(316, 85, 80, 16);
		contentPane.add(scrollBarUtilityOffsetType1);
		scrollBarUtilityOffsetType1.addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent event) {
				c.setdUtilityOffsetType1(sliderUtilityOffsetType1.getSliderDouble());
				c.saveSpecsInModel();
				repaint(sliderUtilityOffsetType1);
				} // end adjustmentValueChanged
		} // end AdjustmentListener
				); // end addAdjustmentListener

		sliderUtilityOffsetType1 = new JEconLabSlider(scrollBarUtilityOffsetType1, labelUtilityOffsetType1);// end sliderUtilityOffsetType1

		JLabel labelUtilityOffsetType2 = new JLabel("xxxx");
		labelUtilityOffsetType2.setForeground(colorType2);
		labelUtilityOffsetType2.setHorizontalAlignment(SwingConstants.RIGHT);
		labelUtilityOffsetType2.setBounds(590, 85, 50, 16);
		contentPane.add(labelUtilityOffsetType2);

		JScrollBar scrollBarUtilityOffsetType2 = new JScrollBar();
		scrollBarUtilityOffsetType2.setOrientation(JScrollBar.HORIZONTAL);
		scrollBarUtilityOffsetType2.setBounds(640, 85, 80, 16);
		contentPane.add(scrollBarUtilityOffsetType2);
		scrollBarUtilityOffsetType2.addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent event) {
				c.setdUtilityOffsetType2(sliderUtilityOffsetType2.getSliderDouble());					
				c.saveSpecsInModel();
				repaint(sliderUtilityOffsetType2);
			} // end adjustmentValueChanged		
		} // end AdjustmentListener
		); // end addAdjustmentListener

		sliderUtilityOffsetType2 = new JEconLabSlider(scrollBarUtilityOffsetType2,
				labelUtilityOffsetType2);// end sliderUtilityOffsetType2

		//------------------------------------------------------------
		// Header: elasticity of substitution Type 1, Type 2
		//------------------------------------------------------------
		labelUtilityElastOfSubHeader = new JLabel("Elast of Sub");
		labelUtilityElastOfSubHeader.setHorizontalAlignment(SwingConstants.CENTER);
		labelUtilityElastOfSubHeader.setBounds(444, 105, 149, 16);
		contentPane.add(labelUtilityElastOfSubHeader);

		JLabel labelUtilityElastOfSubType1 = new JLabel("xxxx");
		labelUtilityElastOfSubType1.setHorizontalAlignment(SwingConstants.LEFT);
		labelUtilityElastOfSubType1.setForeground(new Color(170, 0, 170));
		labelUtilityElastOfSubType1.setFont(new Font("Lucida Grande", Font.PLAIN, 13));
		labelUtilityElastOfSubType1.setBounds(400, 105, 50, 16);
		contentPane.add(labelUtilityElastOfSubType1);

		JScrollBar scrollBarUtilityElastOfSubType1 = new JScrollBar();
		scrollBarUtilityElastOfSubType1.addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent event) {
				c.setdUtilityElastOfSubType1(sliderUtilityElastOfSubType1.getSliderDouble());				
				c.saveSpecsInModel();
				repaint(sliderUtilityElastOfSubType1);				
			} // end adjustmentValueChanged
		} // end AdjustmentListener
				); // end addAdjustmentListener

		scrollBarUtilityElastOfSubType1.setOrientation(JScrollBar.HORIZONTAL);
		scrollBarUtilityElastOfSubType1.setBounds(316, 105, 80, 16);
		contentPane.add(scrollBarUtilityElastOfSubType1);
		sliderUtilityElastOfSubType1 = new JEconLabSlider(scrollBarUtilityElastOfSubType1,
				labelUtilityElastOfSubType1); // end sliderUtilityElastOfSubType1

		JLabel labelUtilityElastOfSubType2 = new JLabel("xxxx");
		labelUtilityElastOfSubType2.setHorizontalAlignment(SwingConstants.RIGHT);
		labelUtilityElastOfSubType2.setForeground(Color.RED);
		labelUtilityElastOfSubType2.setBounds(590, 105, 50, 16);
		contentPane.add(labelUtilityElastOfSubType2);

		JScrollBar scrollBarUtilityElastOfSubType2 = new JScrollBar();
		scrollBarUtilityElastOfSubType2.addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent event) {
				c.setdUtilityElastOfSubType2(sliderUtilityElastOfSubType2.getSliderDouble());					
				c.saveSpecsInModel();				
				repaint(sliderUtilityElastOfSubType2);				
			} // end adjustmentValueChanged		
			} // end AdjustmentListener
		); // end addAdjustmentListener

		scrollBarUtilityElastOfSubType2.setOrientation(JScrollBar.HORIZONTAL);
		scrollBarUtilityElastOfSubType2.setBounds(640, 105, 80, 16);
		contentPane.add(scrollBarUtilityElastOfSubType2);

		sliderUtilityElastOfSubType2 = new JEconLabSlider(scrollBarUtilityElastOfSubType2,
				labelUtilityElastOfSubType2); // end sliderUtilityElastOfSubType2

		//------------------------------------------------------------
		// JLabels: income Type 1, Type 2
		//------------------------------------------------------------
		labelIncomeHeader = new JLabel("Income");
		labelIncomeHeader.setHorizontalAlignment(SwingConstants.CENTER);
		labelIncomeHeader.setBounds(485, 45, 65, 16);
		contentPane.add(labelIncomeHeader);

		JLabel labelIncomeType1 = new JLabel("xxxx");
		labelIncomeType1.setHorizontalAlignment(SwingConstants.LEFT);
		labelIncomeType1.setForeground(colorType1);
		labelIncomeType1.setFont(new Font("Dialog", Font.PLAIN, 13));
		labelIncomeType1.setBounds(440, 45, 50, 16);
		contentPane.add(labelIncomeType1);

		// Income listeners follow the same pattern as the utility parameter sliders. The lover's
		// income later anchors the lover's cost line and point in drawGraph, and the fanatic's
		// income anchors the arrows and the no-coffee point.
		JScrollBar scrollBarIncomeType1 = new JScrollBar();
		scrollBarIncomeType1.addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent event) {
				c.setdIncomeType1(sliderIncomeType1.getSliderDouble());				
				c.saveSpecsInModel();
				repaint(sliderIncomeType1);				
			} // end adjustmentValueChanged
			} // end AdjustmentListener
		); // end addAdjustmentListener

		scrollBarIncomeType1.setOrientation(JScrollBar.HORIZONTAL);
		scrollBarIncomeType1.setBounds(360, 45, 80, 16);
		contentPane.add(scrollBarIncomeType1);
		sliderIncomeType1 = new JEconLabSlider(scrollBarIncomeType1, labelIncomeType1);

		JLabel labelIncomeType2 = new JLabel("xxxx");
		labelIncomeType2.setHorizontalAlignment(SwingConstants.RIGHT);
		labelIncomeType2.setForeground(colorType2);
		labelIncomeType2.setBounds(550, 45, 50, 16);
		contentPane.add(labelIncomeType2);

		JScrollBar scrollBarIncomeType2 = new JScrollBar();
		scrollBarIncomeType2.addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent event) {
				c.setdIncomeType2(sliderIncomeType2.getSliderDouble());					
				c.saveSpecsInModel();
				repaint(sliderIncomeType2);				
				}  // end adjustmentValueChanged
			} // end AdjustmentListener
		); // end addAdjustmentListener

		scrollBarIncomeType2.setOrientation(JScrollBar.HORIZONTAL);
		scrollBarIncomeType2.setBounds(600, 45, 80, 16);
		contentPane.add(scrollBarIncomeType2);
		sliderIncomeType2 = new JEconLabSlider(scrollBarIncomeType2, labelIncomeType2);

		//------------------------------------------------------------
		// JLabels: SizeSmall
		//------------------------------------------------------------
		labelSizeSmall = new JLabel("Small Cup Size (oz)=xxxx");
		labelSizeSmall.setForeground(colorType1);
		labelSizeSmall.setHorizontalAlignment(SwingConstants.RIGHT);
		labelSizeSmall.setBounds(274, 524, 177, 16);
		contentPane.add(labelSizeSmall);

		JScrollBar scrollBarSizeSmall = new JScrollBar();
		scrollBarSizeSmall.setOrientation(JScrollBar.HORIZONTAL);
		scrollBarSizeSmall.setBounds(471, 524, 246, 16);
		contentPane.add(scrollBarSizeSmall);

		//------------------------------------------------------------
		// Listen: scrollBarSizeSmall
		//------------------------------------------------------------
		scrollBarSizeSmall.addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent event) {
				// Unlike the parameter listeners, the size listeners do not call saveSpecsInModel.
				// They only pass the size through setdXType1Slider or setdXType2Slider before the
				// refresh.
				c.setdXType1Slider(sliderSizeSmall.getSliderDouble());
				repaint(sliderSizeSmall);
			} // end adjustmentValueChanged
		} // end AdjustmentListener				
		); // end addAdjustmentListener
		//------------------------------------------------------------
		// End Listen: scrollBarSizeSmall
		//------------------------------------------------------------

		sliderSizeSmall = new JEconLabSlider(scrollBarSizeSmall, labelSizeSmall, "Cup Size (oz)=");

		//------------------------------------------------------------
		// JLabels: SizeLarge
		//------------------------------------------------------------
		labelSizeLarge = new JLabel("Large Cup Size (oz)=xxxx");
		labelSizeLarge.setForeground(colorType2);
		labelSizeLarge.setHorizontalAlignment(SwingConstants.RIGHT);
		labelSizeLarge.setBounds(274, 544, 177, 16);
		contentPane.add(labelSizeLarge);

		JScrollBar scrollBarSizeLarge = new JScrollBar();
		scrollBarSizeLarge.setOrientation(JScrollBar.HORIZONTAL);
		scrollBarSizeLarge.setBounds(471, 544, 246, 16);
		contentPane.add(scrollBarSizeLarge);

		//------------------------------------------------------------
		// Listen: scrollBarSizeLarge
		//------------------------------------------------------------
		scrollBarSizeLarge.addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent event) {
				c.setdXType2Slider(sliderSizeLarge.getSliderDouble());				
				repaint(sliderSizeLarge);				
			} // end adjustmentValueChanged
		} // end AdjustmentListener
				); // end addAdjustmentListener
		//------------------------------------------------------------
		// End Listen: scrollBarSizeLarge
		//------------------------------------------------------------

		sliderSizeLarge = new JEconLabSlider(scrollBarSizeLarge, labelSizeLarge, "Cup Size (oz)=");

		//------------------------------------------------------------
		// MarAverCost
		// -----------------------------------------------------------
		JLabel labelMarAverCost = new JLabel("Per Ounce Cost=xxxx");
		labelMarAverCost.setForeground(colorMarCost);
		labelMarAverCost.setHorizontalAlignment(SwingConstants.RIGHT);
		labelMarAverCost.setBounds(482, 125, 167, 16);
		contentPane.add(labelMarAverCost);

		JScrollBar scrollBarMarAverCost = new JScrollBar();
		scrollBarMarAverCost.setOrientation(JScrollBar.HORIZONTAL);
		scrollBarMarAverCost.setBounds(654, 125, 80, 16);
		contentPane.add(scrollBarMarAverCost);

		//------------------------------------------------------------
		// Listen: scrollBarMarAverCost
		//------------------------------------------------------------
		scrollBarMarAverCost.addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent event) {
				// The per-ounce cost sets the slope of every cost line drawn by drawCostLineSlope.
				// Once a size is found optimal, the check methods also copy this cost into the
				// types' MRS values.
				c.setdUnitCostSlider(sliderMarAverCost.getSliderDouble());
				c.saveSpecsInModel();
				repaint(sliderMarAverCost);
			} // end adjustmentValueChanged
		} // end AdjustmentListener
				); // end addAdjustmentListener
		//------------------------------------------------------------
		// End Listen: scrollBarMarAverCost
		//------------------------------------------------------------

		sliderMarAverCost = new JEconLabSlider(scrollBarMarAverCost, labelMarAverCost, "Per Ounce Cost=");

		//------------------------------------------------------------
		// Vertical scrollbar: large cup price
		//------------------------------------------------------------
		labelPriceSlider = new JLabel("Large Cup Price=xxxx");
		labelPriceSlider.setForeground(colorType2);
		labelPriceSlider.setHorizontalAlignment(SwingConstants.RIGHT);
		labelPriceSlider.setBounds(244, 205, 162, 16);
		contentPane.add(labelPriceSlider);

		JScrollBar scrollBarPriceSizeLarge = new JScrollBar();
		scrollBarPriceSizeLarge.addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent event) {
				// Like the size sliders, the price slider passes its value to the controller
				// without saving specs. Results are then recomputed through repaint(slider).
				c.setdPriceSlider(sliderPriceSizeLarge.getSliderDouble());				
				repaint(sliderPriceSizeLarge);				
			} // end adjustmentValueChanged				
		} // end AdjustmentListener
				); // end addAdjustmentListener

		// No orientation is set, so the bar keeps JScrollBar's default vertical orientation, which
		// matches its tall 16 by 269 bounds beside the graph.
		scrollBarPriceSizeLarge.setBounds(373, 230, 16, 269);
		contentPane.add(scrollBarPriceSizeLarge);
		sliderPriceSizeLarge = new JEconLabSlider(scrollBarPriceSizeLarge, labelPriceSlider,
				"Large Cup Price=");

		//============================================================
		// CHECKBOXES /////////////////////////////////////////////////
		//============================================================
		//------------------------------------------------------------
		// CheckboxInfoFull
		//------------------------------------------------------------
		checkBoxInfoFull = new JCheckBox("Full Info");
		checkBoxInfoFull.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Clicking Full Info always re-runs setInfo. Because setSelected does not fire
				// action events, a checkbox change made in processProbSpecs reaches setInfo only
				// through the explicit call made there.
				setInfo();
				repaint();
			} // end actionPerformed
		} // end ActionListener
		); // end addActionListener

		// Full Info starts selected, but each problem row's column 6 sets both info boxes
		// explicitly in processProbSpecs.
		checkBoxInfoFull.setSelected(true);
		buttonGroupInfo.add(checkBoxInfoFull);
		checkBoxInfoFull.setBounds(306, 125, 90, 20);
		contentPane.add(checkBoxInfoFull);
		
		//------------------------------------------------------------
		// CheckboxInfoAsym
		//------------------------------------------------------------
		checkBoxInfoAsym = new JCheckBox("Asym Info");
		checkBoxInfoAsym.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// A click on Asym while the controller already holds asymmetric information is
				// ignored. Only a switch away from full information re-runs setInfo, which then
				// reads the Full box as deselected.
				if (!c.isbInfoFull())
					return;
				setInfo();
				repaint();
			} // end actionPerformed
		} // end ActionListener
		); // end addActionListener
		buttonGroupInfo.add(checkBoxInfoAsym);
		checkBoxInfoAsym.setBounds(306, 150, 103, 20);
		contentPane.add(checkBoxInfoAsym);
		
		//------------------------------------------------------------
		// CheckboxTR
		//------------------------------------------------------------
		final JCheckBox checkBoxTR = new JCheckBox("Rev");
		buttonGroupArrows.add(checkBoxTR);
		checkBoxTR.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Only one arrow may be selected at a time
				econLabButtonGroup.updateButtonGroup(checkBoxTR);				
				// Arrow clicks redraw only the graph. The result labels keep the values from the
				// last reportResults call.
				vResults.drawGraph();
			} // end actionPerformed
		} // end ActionListener
		); // end addActionListener
		checkBoxTR.setBounds(536, 171, 60, 20);
		contentPane.add(checkBoxTR);

		//------------------------------------------------------------
		// CheckboxTC
		//------------------------------------------------------------
		final JCheckBox checkBoxTC = new JCheckBox("Cost");
		buttonGroupArrows.add(checkBoxTC);
		checkBoxTC.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Only one arrow may be selected at a time
				econLabButtonGroup.updateButtonGroup(checkBoxTC);				
				vResults.drawGraph();
			} // end actionPerformed
		} // end ActionListener
		); // end addActionListener
		checkBoxTC.setBounds(595, 170, 61, 23);
		contentPane.add(checkBoxTC);
		
		//------------------------------------------------------------
		// CheckboxProf
		//------------------------------------------------------------
		final JCheckBox checkBoxProf = new JCheckBox("Prof");
		buttonGroupArrows.add(checkBoxProf);
		checkBoxProf.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Only one arrow may be selected at a time
				econLabButtonGroup.updateButtonGroup(checkBoxProf);				
				vResults.drawGraph();
			} // end actionPerformed
		} // end ActionListener
		); // end addActionListener
		checkBoxProf.setBounds(657, 170, 60, 23);
		contentPane.add(checkBoxProf);
		
		//------------------------------------------------------------
		// CheckboxPriceAndOtherGoods
		//------------------------------------------------------------
		final JCheckBox checkBoxPriceAndOtherGoods = new JCheckBox("Price and Other Goods");
		buttonGroupArrows.add(checkBoxPriceAndOtherGoods);
		checkBoxPriceAndOtherGoods.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Only one arrow may be selected at a time
				econLabButtonGroup.updateButtonGroup(checkBoxPriceAndOtherGoods);
				vResults.drawGraph();
			} // end actionPerformed
		} // end ActionListener
		); // end addActionListener
		checkBoxPriceAndOtherGoods.setBounds(349, 170, 177, 23);
		contentPane.add(checkBoxPriceAndOtherGoods);
		
		JCheckBox[] checkBoxArrows = {checkBoxTR, checkBoxTC, checkBoxProf,
				checkBoxPriceAndOtherGoods};
		// Stored so that ViewSpecs and ViewResults can reach the boxes by index; the local array
		// fixes the order that column 11 and drawArrows rely on.
		this.checkBoxArrows = checkBoxArrows;	
		
		// Create button group to control checkBoxes
		econLabButtonGroup = new EconLabButtonGroup(buttonGroupArrows);		
		//------------------------------------------------------------
		//------------------------------------------------------------
		// RESULTS ////////////////////////////////////////////////////
		//------------------------------------------------------------
		//------------------------------------------------------------
		labelUtilityHeader = new JLabel("Consumer Utility");
		labelUtilityHeader.setHorizontalAlignment(SwingConstants.CENTER);
		labelUtilityHeader.setBounds(72, 125, 162, 16);
		contentPane.add(labelUtilityHeader);

		labelUtilityType1 = new JLabel("xxxx");
		labelUtilityType1.setFont(new Font("Lucida Grande", Font.PLAIN, 13));
		labelUtilityType1.setHorizontalAlignment(SwingConstants.RIGHT);
		labelUtilityType1.setForeground(colorType1);
		labelUtilityType1.setBounds(12, 125, 60, 16);
		contentPane.add(labelUtilityType1);

		labelUtilityType2 = new JLabel("xxxx");
		labelUtilityType2.setHorizontalAlignment(SwingConstants.RIGHT);
		labelUtilityType2.setForeground(colorType2);
		labelUtilityType2.setFont(new Font("Lucida Grande", Font.PLAIN, 13));
		labelUtilityType2.setBounds(234, 125, 50, 16);
		contentPane.add(labelUtilityType2);

		labelSizeHeader = new JLabel("Cup Size (oz)");
		labelSizeHeader.setHorizontalAlignment(SwingConstants.CENTER);
		labelSizeHeader.setBounds(72, 65, 162, 16);
		contentPane.add(labelSizeHeader);

		labelSizeType1 = new JLabel("xxxx");
		labelSizeType1.setForeground(colorType1);
		labelSizeType1.setFont(new Font("Lucida Grande", Font.PLAIN, 13));
		labelSizeType1.setHorizontalAlignment(SwingConstants.RIGHT);
		labelSizeType1.setBounds(12, 65, 60, 16);
		contentPane.add(labelSizeType1);

		labelSizeType2 = new JLabel("xxxx");
		labelSizeType2.setForeground(colorType2);
		labelSizeType2.setHorizontalAlignment(SwingConstants.RIGHT);
		labelSizeType2.setBounds(234, 65, 50, 16);
		contentPane.add(labelSizeType2);

		labelPriceHeader = new JLabel("Cup Price ($/cup)");
		labelPriceHeader.setHorizontalAlignment(SwingConstants.CENTER);
		labelPriceHeader.setBounds(72, 85, 162, 16);
		contentPane.add(labelPriceHeader);

		labelPriceType1 = new JLabel("xxxx");
		labelPriceType1.setForeground(colorType1);
		labelPriceType1.setFont(new Font("Lucida Grande", Font.PLAIN, 13));
		labelPriceType1.setHorizontalAlignment(SwingConstants.RIGHT);
		labelPriceType1.setBounds(12, 85, 60, 16);
		contentPane.add(labelPriceType1);

		labelPriceType2 = new JLabel("xxxx");
		labelPriceType2.setForeground(colorType2);
		labelPriceType2.setHorizontalAlignment(SwingConstants.RIGHT);
		labelPriceType2.setBounds(234, 85, 50, 16);
		contentPane.add(labelPriceType2);

		labelTotalCostHeader = new JLabel("Firm Cost ($)");
		labelTotalCostHeader.setHorizontalAlignment(SwingConstants.CENTER);
		labelTotalCostHeader.setBounds(72, 165, 162, 16);
		contentPane.add(labelTotalCostHeader);

		labelTotalCostType1 = new JLabel("xxxx");
		labelTotalCostType1.setForeground(colorType1);
		labelTotalCostType1.setFont(new Font("Lucida Grande", Font.PLAIN, 13));
		labelTotalCostType1.setHorizontalAlignment(SwingConstants.RIGHT);
		labelTotalCostType1.setBounds(12, 165, 60, 16);
		contentPane.add(labelTotalCostType1);

		labelTotalCostType2 = new JLabel("xxxx");
		labelTotalCostType2.setForeground(colorType2);
		labelTotalCostType2.setHorizontalAlignment(SwingConstants.RIGHT);
		labelTotalCostType2.setBounds(234, 165, 50, 16);
		contentPane.add(labelTotalCostType2);

		labelProfitHeader = new JLabel("FirmProfit ($)");
		labelProfitHeader.setHorizontalAlignment(SwingConstants.CENTER);
		labelProfitHeader.setBounds(72, 185, 162, 16);
		contentPane.add(labelProfitHeader);

		labelProfitType1 = new JLabel("xxxx");
		labelProfitType1.setForeground(colorType1);
		labelProfitType1.setFont(new Font("Lucida Grande", Font.PLAIN, 13));
		labelProfitType1.setHorizontalAlignment(SwingConstants.RIGHT);
		labelProfitType1.setBounds(12, 185, 60, 16);
		contentPane.add(labelProfitType1);
		
		labelProfitType2 = new JLabel("xxxx");
		labelProfitType2.setForeground(colorType2);
		labelProfitType2.setHorizontalAlignment(SwingConstants.RIGHT);
		labelProfitType2.setBounds(234, 185, 50, 16);
		contentPane.add(labelProfitType2);

		// Shows the sum of both types' profits. processProbSpecs shows it only when both size
		// sliders are visible.
		labelProfitTotal = new JLabel("Total Profit=xxxx");
		labelProfitTotal.setHorizontalAlignment(SwingConstants.CENTER);
		labelProfitTotal.setBounds(72, 205, 162, 16);
		contentPane.add(labelProfitTotal);

		//------------------------------------------------------------
		// JLabels: Search Advice
		//------------------------------------------------------------
		labelSearchAdvice = new JLabel("labelSearchAdvise");
		labelSearchAdvice.setHorizontalAlignment(SwingConstants.CENTER);
		labelSearchAdvice.setBounds(409, 504, 314, 16);
		contentPane.add(labelSearchAdvice);

		labelTotalRevHeader = new JLabel("Firm Revenue ($)");
		labelTotalRevHeader.setHorizontalAlignment(SwingConstants.CENTER);
		labelTotalRevHeader.setBounds(72, 145, 162, 16);
		contentPane.add(labelTotalRevHeader);

		labelTotalRevType1 = new JLabel("xxxx");
		labelTotalRevType1.setHorizontalAlignment(SwingConstants.RIGHT);
		labelTotalRevType1.setForeground(colorType1);
		labelTotalRevType1.setFont(new Font("Lucida Grande", Font.PLAIN, 13));
		labelTotalRevType1.setBounds(12, 145, 60, 16);
		contentPane.add(labelTotalRevType1);

		labelTotalRevType2 = new JLabel("xxxx");
		labelTotalRevType2.setHorizontalAlignment(SwingConstants.RIGHT);
		labelTotalRevType2.setForeground(colorType2);
		labelTotalRevType2.setBounds(234, 145, 50, 16);
		contentPane.add(labelTotalRevType2);

		// Drawn bold in its own color because the check methods write the fanatic's current choice
		// here after each recomputation.
		labelType2SizeStatus = new JLabel("Fanatic buys large/small cup");
		labelType2SizeStatus.setHorizontalAlignment(SwingConstants.CENTER);
		labelType2SizeStatus.setForeground(new Color(170, 0, 170));
		labelType2SizeStatus.setFont(new Font("Lucida Grande", Font.BOLD, 13));
		labelType2SizeStatus.setBounds(409, 148, 325, 16);
		contentPane.add(labelType2SizeStatus);
		
		//------------------------------------------------------------
		// SPECS //////////////////////////////////////////////////////
		//------------------------------------------------------------
		//------------------------------------------------------------
		// Specs headers: Type1, Type2
		//------------------------------------------------------------
		labelSpecsHeaderType1 = new JLabel("Coffee Lover");
		labelSpecsHeaderType1.setHorizontalAlignment(SwingConstants.CENTER);
		labelSpecsHeaderType1.setForeground(colorType1);
		labelSpecsHeaderType1.setFont(new Font("Tahoma", Font.BOLD, 13));
		labelSpecsHeaderType1.setBounds(373, 25, 105, 16);
		contentPane.add(labelSpecsHeaderType1);

		labelSpecsHeaderType2 = new JLabel("Coffee Fanatic");
		labelSpecsHeaderType2.setHorizontalAlignment(SwingConstants.CENTER);
		labelSpecsHeaderType2.setForeground(colorType2);
		labelSpecsHeaderType2.setFont(new Font("Tahoma", Font.BOLD, 13));
		labelSpecsHeaderType2.setBounds(580, 25, 105, 16);
		contentPane.add(labelSpecsHeaderType2);
		
		labelOtherGoodHeader = new JLabel("Other Goods");
		labelOtherGoodHeader.setHorizontalAlignment(SwingConstants.CENTER);
		labelOtherGoodHeader.setBounds(72, 105, 162, 16);
		contentPane.add(labelOtherGoodHeader);

		labelOtherGoodType1 = new JLabel("xxxx");
		labelOtherGoodType1.setHorizontalAlignment(SwingConstants.RIGHT);
		labelOtherGoodType1.setForeground(colorType1);
		labelOtherGoodType1.setFont(new Font("Lucida Grande", Font.PLAIN, 13));
		labelOtherGoodType1.setBounds(12, 105, 60, 16);
		contentPane.add(labelOtherGoodType1);

		labelOtherGoodType2 = new JLabel("xxxx");
		labelOtherGoodType2.setHorizontalAlignment(SwingConstants.RIGHT);
		labelOtherGoodType2.setForeground(colorType2);
		labelOtherGoodType2.setFont(new Font("Lucida Grande", Font.PLAIN, 13));
		labelOtherGoodType2.setBounds(234, 105, 50, 16);
		contentPane.add(labelOtherGoodType2);

		//------------------------------------------------------------
		// EconLabSearch
		//------------------------------------------------------------
		searchSizeSmall = new JEconLabSearch(sliderSizeSmall);
		searchSizeLarge = new JEconLabSearch(sliderSizeLarge);
		searchPriceSizeLarge = new JEconLabSearch(sliderPriceSizeLarge);
		
		//------------------------------------------------------------
		// ViewSpecs
		//------------------------------------------------------------
		vSpecs = new ViewSpecs(strSpecFilePath, strSpecsString);
				
		//------------------------------------------------------------
		// ViewResults
		//------------------------------------------------------------
		vResults = new ViewResults();
		
		//------------------------------------------------------------
		// Size and center window
		//------------------------------------------------------------
		JWindowUtility.resizeAndCenterFrame(this);

	} // end constructor
	//////////////////////////////////////////////////////////////////////
	////								Constructor ends             ///////
	//////////////////////////////////////////////////////////////////////
	public void repaint(JEconLabSlider slider) {
		// The slider's own value state is refreshed first, so its label matches the value the
		// listener just sent to the controller before results are recomputed.
		slider.updateSliderValue();
		repaint();
	} // end method repaint

	//////////////////////////////////////////////////////////////////////
	////									repaint                  ///////
	//////////////////////////////////////////////////////////////////////
	/**
	* Redraws the updated input and output components of the user GUI.
	*/
	public void repaint() {
		// This overrides the frame's no-argument repaint and does not call the inherited one;
		// screen updates come from the label and graph calls inside reportResults. The guard keeps
		// reportResults from running while processProbSpecs is part way through a problem.
		if (bProbSpecsRead)
			vResults.reportResults();
	} // end method repaint

	//////////////////////////////////////////////////////////////////////
	////			                       setInfo                     ///////
	//////////////////////////////////////////////////////////////////////
	private void setInfo() {
		// Reads the selected info mode and passes it to the controller. It then works out which of
		// the price slider, the fanatic status line and the search advice should be shown.
		boolean bInfoFull = checkBoxInfoFull.isSelected();
		c.setbInfoFull(bInfoFull);
		// The price slider is toggled only when both info checkboxes are shown. In that case it
		// appears only if the row enabled it and asymmetric information is chosen. Example: with
		// the row enabling it, Full selected hides it and Asym selected shows it. If either
		// checkbox is hidden, the slider keeps the visibility processProbSpecs gave it.
		if (checkBoxInfoFull.isVisible() && checkBoxInfoAsym.isVisible()) {
			sliderPriceSizeLarge.setSliderVisible(bPriceSizeLargeVisible && !bInfoFull);			
		}
		// After this call the controller's price-slider flag matches the slider's visibility.
		// checkInfoAsym, drawGraph and reportResults read that flag rather than the slider.
		c.setbSliderPriceLargeSize(sliderPriceSizeLarge.isSliderVisible());		

		// The status line appears when the fanatic's buy label and the price slider are both
		// shown, or when Asym is selected and the Full box is visible.
		boolean b0 = labelType2BuysSize.isVisible() && sliderPriceSizeLarge.isSliderVisible();
		boolean b1 = checkBoxInfoAsym.isSelected() && checkBoxInfoFull.isVisible();
		labelType2SizeStatus.setVisible(b0 || b1);

		// Show/hide search advice on results
		labelSearchAdvice.setVisible(bInfoFull && !sliderPriceSizeLarge.isSliderVisible() 
				&& (sliderSizeSmall.isSliderVisible() || sliderSizeLarge.isSliderVisible())
				);

	} // end method setInfo

	
	//////////////////////////////////////////////////////////////////////
	////										ViewSpecs                ///////
	//////////////////////////////////////////////////////////////////////
	/**
	* Reads the lab specs, which initialize the sliders and graph axes, and
	* the problem specs, which set up each problem of the lab.
	*/
	class ViewSpecs {
		/**
		 * Lab-wide entries: 0 to 11 initialize the twelve sliders and 12 to 13 hold the graph axis
		 * strings. At least 14 entries are required.
		 */
		String[] strLabSpecs;
		/**
		 * Holds one row per problem. processProbSpecs reads columns 0 to 6 and 9 to 13 of row
		 * iProblem, so each row needs at least 14 columns.
		 */
		String[][] strProbSpecs;
		/**
		 * Index of the current row. The Previous and Next buttons change it, and after the last
		 * problem it may equal the row count.
		 */
		int iProblem = 0;

	//////////////////////////////////////////////////////////////////////
	////										Constructor              ///////
	//////////////////////////////////////////////////////////////////////
		ViewSpecs(String strSpecsFilePath, String strSpecsString) {
		//************************************************************
		//***   read the specs					                              ***
		//************************************************************
		EconLabAndProbSpecsTuple testTuple = EconLabAndProbSpecsTuple.EconLabAndProbSpecsUtility
				.readAndProcessFile(strSpecsFilePath, strSpecsString);
		// Both the file path and the specs string are handed to readAndProcessFile, which returns
		// the lab entries and the problem rows together in one tuple.
		this.strLabSpecs = testTuple.strLabSpecs;
		this.strProbSpecs = testTuple.strProbSpecs;
		
		//************************************************************
		//***   process specs into lab initial setup and
		//***   problem specs                               ***
		//************************************************************
			// Put together lab dimensions
			processLabSpecs();
			
			// Set up the current problem
			processProbSpecs();
		} // end method constructor
		//////////////////////////////////////////////////////////////////
		///										End constructor       ///////
		//////////////////////////////////////////////////////////////////

		//////////////////////////////////////////////////////////////////
		////									processLabSpecs               ///////
		//////////////////////////////////////////////////////////////////
		public void processLabSpecs() {
			// The order here differs from the visibility vector in processProbSpecs. The lab specs
			// list the offsets (0, 1) before the alphas (2, 3), while problem column 1 lists
			// alpha, offset, elasticity and income for the lover, then the same four for the
			// fanatic.
			sliderUtilityOffsetType1.init(strLabSpecs[0]);
			sliderUtilityOffsetType2.init(strLabSpecs[1]);
			sliderUtilityAlphaType1.init(strLabSpecs[2]);
			sliderUtilityAlphaType2.init(strLabSpecs[3]);
			sliderUtilityElastOfSubType1.init(strLabSpecs[4]);
			sliderUtilityElastOfSubType2.init(strLabSpecs[5]);
			sliderIncomeType1.init(strLabSpecs[6]);
			sliderIncomeType2.init(strLabSpecs[7]);
			sliderSizeSmall.init(strLabSpecs[8]);
			sliderSizeLarge.init(strLabSpecs[9]);
			sliderMarAverCost.init(strLabSpecs[10]);
			sliderPriceSizeLarge.init(strLabSpecs[11]);
			
			// These two strings are only stored here. drawGraph reads them each time it creates a
			// JGraph.
			strAxisDataRange = strLabSpecs[12];
			strAxisNames = strLabSpecs[13];
		} // end method processLabSpecs

		//////////////////////////////////////////////////////////////////
		////									processProbSpecs             ///////
		//////////////////////////////////////////////////////////////////
		/**
		 * Sets up the current problem from its row of strProbSpecs: title,
		 * visible sliders, information setting, graph contents, arrows,
		 * initial slider values and dialogue text.
		 */
		public void processProbSpecs() {
			// show initializing
			bProbSpecsRead = false;
			// 0 Problem Title
			labelProblemTitleOutlet.setText(strProbSpecs[iProblem][0]);
			

			//------------------------------------------------------------
			// 1: Utility params visible
			//------------------------------------------------------------
			String[] strVector = ConvertStringToArray.toString(strProbSpecs[iProblem][1],
					" +");
				// Column 1 must hold at least eight tokens split on runs of spaces, since the " +"
				// pattern accepts one or more. Each token is passed unchanged to setSliderVisible.
				sliderUtilityAlphaType1.setSliderVisible(strVector[0]);
				sliderUtilityOffsetType1.setSliderVisible(strVector[1]);
				sliderUtilityElastOfSubType1.setSliderVisible(strVector[2]);
				sliderIncomeType1.setSliderVisible(strVector[3]);		
				sliderUtilityAlphaType2.setSliderVisible(strVector[4]);
				sliderUtilityOffsetType2.setSliderVisible(strVector[5]);
				sliderUtilityElastOfSubType2.setSliderVisible(strVector[6]);
				sliderIncomeType2.setSliderVisible(strVector[7]);		
			
			//------------------------------------------------------------
			// Set headers for utility parameters:
			//------------------------------------------------------------
			labelUtilityAlphaHeader.setVisible(!strVector[0].equals("N")
					|| !strVector[4].equals("N"));
			// As with the alpha header, each header is hidden only when both types' tokens are
			// exactly "N". For example, the row "Y N N N N N N N" shows the alpha header and hides
			// the other three.
			labelUtilityOffsetHeader.setVisible(!strVector[1].equals("N")
					|| !strVector[5].equals("N"));
			labelUtilityElastOfSubHeader.setVisible(!strVector[2].equals("N")
					|| !strVector[6].equals("N"));
			labelIncomeHeader.setVisible(!strVector[3].equals("N")
					|| !strVector[7].equals("N"));
						
			//------------------------------------------------------------
			// 2: Cost param visible
			//------------------------------------------------------------
			strVector = ConvertStringToArray.toString(strProbSpecs[iProblem][2],
			" +");

			// Only the first token of column 2 is used, and it sets the per-ounce cost slider.
			sliderMarAverCost.setSliderVisible(strVector[0]);

			//------------------------------------------------------------
			// 3: SizeSlidersVisible
			//------------------------------------------------------------
			strVector = ConvertStringToArray.toString(strProbSpecs[iProblem][3],
					" +");
			// Column 3 holds three tokens: small size, large size and price slider. Later
			// visibility rules in setResultsType1, setResultsType2 and setInfo build on these
			// three settings.
			sliderSizeSmall.setSliderVisible(strVector[0]);
			sliderSizeLarge.setSliderVisible(strVector[1]);
			sliderPriceSizeLarge.setSliderVisible(strVector[2]);
			// Saves the row's permission before setInfo, at the end of this method, can hide the
			// price slider under full information.
			bPriceSizeLargeVisible = sliderPriceSizeLarge.isSliderVisible();
			c.setbSliderPriceLargeSize(sliderPriceSizeLarge.isSliderVisible());
			
			//------------------------------------------------------------
			// 4: Info checkboxes visible
			//------------------------------------------------------------
			boolean[] bVector = ConvertStringToArray.toBoolean(strProbSpecs[iProblem][4],
					" +");
			// Column 4 decides whether the Full and Asym boxes are shown, and column 5 below
			// whether they can be clicked.
			checkBoxInfoFull.setVisible(bVector[0]);
			checkBoxInfoAsym.setVisible(bVector[1]);
			
			//------------------------------------------------------------
			// 5: Info checkboxes enabled
			//------------------------------------------------------------
			bVector = ConvertStringToArray.toBoolean(strProbSpecs[iProblem][5],
					" +");
			checkBoxInfoFull.setEnabled(bVector[0]);
			checkBoxInfoAsym.setEnabled(bVector[1]);

			//------------------------------------------------------------
			// 6: Initial info setting
			//------------------------------------------------------------
			boolean bInfoFull = strProbSpecs[iProblem][6].toUpperCase().startsWith("F");
			// Column 6 selects full information when it starts with F in any case, such as "Full"
			// or "f"; any other text selects asymmetric information. Both boxes are set explicitly
			// because setSelected fires no action listener.
			c.setbInfoFull(bInfoFull);
			checkBoxInfoFull.setSelected(bInfoFull);
			checkBoxInfoAsym.setSelected(!bInfoFull);

			// Prefix of the large cup price slider
			if (sliderPriceSizeLarge.isSliderVisible()) {
				// This prefix is set again by setResultsType2 later in this method, so that later
				// setting is the one that remains.
				sliderPriceSizeLarge.setSliderPrefix("Cup Price=$");
			} else {
				sliderPriceSizeLarge.setSliderPrefix("Large Cup Price=$");				
			}

			//------------------------------------------------------------
			// 9: IndiffGraphed
			//------------------------------------------------------------
			bVector = ConvertStringToArray.toBoolean(strProbSpecs[iProblem][9],
					" +");
			// Column 9 needs three booleans: lover curve, fanatic curve and cost drawing, in that
			// order.
			bIndiffType1Visible = bVector[0];
			bIndiffType2Visible = bVector[1];
			bMarAverCost = bVector[2];
			// Total profit is shown only when both size sliders are visible.
			labelProfitTotal.setVisible(sliderSizeSmall.isSliderVisible() && sliderSizeLarge.isSliderVisible());
			
			//------------------------------------------------------------
			// 10: ArrowVisibles
			//------------------------------------------------------------
			bArrowVisibles = ConvertStringToArray.toBoolean(strProbSpecs[iProblem][10], " +");
			
			// Must run after bArrowVisibles is assigned just above.
			setArrows();

			//------------------------------------------------------------
			// 11: Initial arrow selected
			//------------------------------------------------------------
			econLabButtonGroup.clearSelection();			
			// Column 11 picks the first arrow by prefix in any case: TR, TC, PROF or OTHER select
			// boxes 0 to 3, and any other text leaves all four cleared.
			if (strProbSpecs[iProblem][11].toUpperCase().startsWith("TR")) {
				checkBoxArrows[0].setSelected(true);
			} else if (strProbSpecs[iProblem][11].toUpperCase().startsWith("TC")) {
				checkBoxArrows[1].setSelected(true);
			} else if (strProbSpecs[iProblem][11].toUpperCase().startsWith("PROF")) {
				checkBoxArrows[2].setSelected(true);
			} else if (strProbSpecs[iProblem][11].toUpperCase().startsWith("OTHER")) {
				checkBoxArrows[3].setSelected(true);
			}
			//------------------------------------------------------------
			// 12: Initial slider settings
			//------------------------------------------------------------
			if (sliderSizeSmall.isSliderVisible() 
					&& sliderSizeLarge.isSliderVisible()
					|| checkBoxInfoAsym.isVisible()) 
			{
				// Because && binds before ||, the small and large prefixes are used when both size
				// sliders are shown, or whenever the Asym box is shown.
				sliderSizeSmall.setSliderPrefix("Small Cup Size (oz)=");
				sliderSizeLarge.setSliderPrefix("Large Cup Size (oz)=");
				
			} else {
				sliderSizeSmall.setSliderPrefix("Cup Size (oz)=");
				sliderSizeLarge.setSliderPrefix("Cup Size (oz)=");				
			}

			// Column 12 holds three numbers: small size, large size and large cup price. Any
			// adjustment events these calls raise reach repaint() while bProbSpecsRead is false,
			// so nothing is computed yet.
			double[] dVector = ConvertStringToArray.toDouble(strProbSpecs[iProblem][12], " +");
			sliderSizeSmall.setSliderValue(dVector[0]);
			sliderSizeLarge.setSliderValue(dVector[1]);

			//------------------------------------------------------------
			// Show/hide specs and results
			//------------------------------------------------------------
			setResultsType1();
			// The two type methods must run before setResultsHeaders, which derives each row
			// header from the visibility of the value labels they set.
			setResultsType2();
			setResultsHeaders();

			// Initial large cup price
			sliderPriceSizeLarge.setSliderValue(dVector[2]);
			
			// setInfo runs last among the visibility steps. It can hide the price slider under
			// full information after setResultsType2 has already used the slider's row visibility.
			setInfo();
			
			//------------------------------------------------------------
			//------------------------------------------------------------
			// Dialogue
			//------------------------------------------------------------
			//------------------------------------------------------------
			// 13: Dialogue text
			econLabDialogue.setDialogueText(strProbSpecs[iProblem][13]);
 
			// From here on repaint() computes results; the Previous and Next buttons call it right
			// after this method.
			bProbSpecsRead = true;			
		} // end method processProbSpecs
		
		//////////////////////////////////////////////////////////////////
		////										setResultsHeaders        ///////
		//////////////////////////////////////////////////////////////////
		private void setResultsHeaders() {
			// Each row header is shown when either type's value in that row is shown, so a column
			// of values never appears without its row name.
			labelSizeHeader.setVisible(labelSizeType1.isVisible()
					|| labelSizeType2.isVisible());
			labelPriceHeader.setVisible(labelPriceType1.isVisible()
					|| labelPriceType2.isVisible());
			labelOtherGoodHeader.setVisible(labelOtherGoodType1.isVisible()
					|| labelOtherGoodType2.isVisible());
			labelUtilityHeader.setVisible(labelUtilityType1.isVisible()
					|| labelUtilityType2.isVisible());
			labelTotalRevHeader.setVisible(labelTotalRevType1.isVisible()
					|| labelTotalRevType2.isVisible());
			labelTotalCostHeader.setVisible(labelTotalCostType1.isVisible()
					|| labelTotalCostType2.isVisible());
			labelProfitHeader.setVisible(labelProfitType1.isVisible()
					|| labelProfitType2.isVisible());
		} // end method setResultsHeaders

		//////////////////////////////////////////////////////////////////
		////									setResultsType1             ///////
		//////////////////////////////////////////////////////////////////
		/**
		 * Sets the visibility of the spec and result labels of the first
		 * consumer type from the visibility of the small cup slider.
		 */
		private void setResultsType1() {
			// Every lover label follows the small size slider, so hiding that slider in column 3
			// hides the whole lover column.
			labelSpecsHeaderType1
					.setVisible(sliderSizeSmall.isSliderVisible());
			labelResultsHeaderType1.setVisible(sliderSizeSmall.isSliderVisible());
			labelBuysSizeType1.setVisible(sliderSizeSmall.isSliderVisible());
			labelSizeType1.setVisible(sliderSizeSmall.isSliderVisible());
			labelPriceType1.setVisible(sliderSizeSmall.isSliderVisible());
			labelOtherGoodType1.setVisible(sliderSizeSmall.isSliderVisible());
			labelUtilityType1.setVisible(sliderSizeSmall.isSliderVisible());
			labelTotalRevType1.setVisible(sliderSizeSmall.isSliderVisible());
			labelTotalCostType1.setVisible(sliderSizeSmall.isSliderVisible());
			labelProfitType1.setVisible(sliderSizeSmall.isSliderVisible());
		} // end method setResultsType1

		//////////////////////////////////////////////////////////////////
		////									setResultsType2             ///////
		//////////////////////////////////////////////////////////////////
		private void setResultsType2() {
			// The fanatic's headers need both size sliders. With only one size slider, the single
			// visible column is headed by nothing but the row headers.
			boolean bBothSliderSizes = sliderSizeSmall.isSliderVisible()
			&& sliderSizeLarge.isSliderVisible();
			labelSpecsHeaderType2.setVisible(bBothSliderSizes);
			labelResultsHeaderType2.setVisible(bBothSliderSizes);

			// && binds before ||: the buy label shows with both size sliders, or when the
			// fanatic's curve is graphed and the price slider is shown.
			labelType2BuysSize.setVisible(bBothSliderSizes || 
					bIndiffType2Visible && sliderPriceSizeLarge.isSliderVisible());
			
			// The value labels show with either the large size slider or the price slider.
			// Utility, just below, needs the large size slider itself.
			boolean bHighTypeVisible = sliderSizeLarge.isSliderVisible() 
										|| sliderPriceSizeLarge.isSliderVisible();
			labelSizeType2.setVisible(bHighTypeVisible);
			labelPriceType2.setVisible(bHighTypeVisible);
			labelOtherGoodType2.setVisible(bHighTypeVisible);
			labelTotalRevType2.setVisible(bHighTypeVisible);
			labelTotalCostType2.setVisible(bHighTypeVisible);
			labelProfitType2.setVisible(bHighTypeVisible);
			labelUtilityType2.setVisible(sliderSizeLarge.isSliderVisible());
			
			// Prefix labels on sliders Large cup price
			if (!labelSizeSmall.isVisible()) {
				// This replaces the prefix set earlier in processProbSpecs. The plain price prefix
				// is used when the small size label is hidden.
				sliderPriceSizeLarge.setSliderPrefix("Cup Price=$");
			} else {
				sliderPriceSizeLarge.setSliderPrefix("Large Cup Price=$");				
			} // end if-else
			
		} // end method setResultsType2
		//////////////////////////////////////////////////////////////////
		//////////////////////////////////////////////////////////////////
		////											setArrows               ///////
		//////////////////////////////////////////////////////////////////
		//////////////////////////////////////////////////////////////////
		private void setArrows() {
			// The loop is bounded by the row's list, which may hold at most four entries. Boxes
			// beyond a shorter list keep whatever visibility they had before.
			for (int i = 0; i < bArrowVisibles.length; i++) {
				checkBoxArrows[i].setVisible(bArrowVisibles[i]);
			}// end for i
		} // end method setArrows

	} // end class ViewSpecs
	//////////////////////////////////////////////////////////////////////
	//////                           ViewSpecs ends                 /////////
	//////////////////////////////////////////////////////////////////////

	//////////////////////////////////////////////////////////////////////
	//////                        ViewResults                   /////////
	//////////////////////////////////////////////////////////////////////
	class ViewResults {
		//////////////////////////////////////////////////////////////////////
		////								reportResults              /////////
		//////////////////////////////////////////////////////////////////////
		public void reportResults() {
			// calculate runs first, so every getter below and in the check methods reads values
			// for the current inputs.
			c.calculate();		
			
			// The fanatic's displayed size and other-good amount start from the controller and may
			// be replaced below. They are read before the check methods run, and those methods can
			// change controller state.
			double dXType2Slider = c.getdXType2Slider();
			double dYType2 = c.getdYType2();
			if (bIndiffType2Visible) {
				if (c.isbInfoFull()) {
					// checkInfoFull may clear the buy flag, and the test right after depends on
					// that, so the check must come first. Without a purchase the fanatic is shown
					// with size 0 and all income in other goods.
					checkInfoFull();
					// No coffee bought: all income goes to other goods
					if (!c.isbBuyType2SizeLarge()) {
						dXType2Slider = 0.0;
						dYType2 = c.getdIncomeType2();
					} // end if
				} else {
					// Under asymmetric information, a fanatic who does not buy the large cup is
					// shown holding the lover's size and other-good amount.
					checkInfoAsym();
					// Fanatic buys the small cup bundle
					if (!c.isbBuyType2SizeLarge()) {
						dXType2Slider = c.getdXType1();
						dYType2 = c.getdYType1();
					} // end if
				}
			}
	
			// The graph is drawn after the checks so that it reflects any results the controller
			// adjusted for equal utilities.
			drawGraph();
			
			//------------------------------------------------------------
			// Report results only if there is something to report
			//------------------------------------------------------------
			if (bIndiffType1Visible) {
				labelBuysSizeType1.setText("Buys Small Cup");
				// Sizes and utilities are shown with 0 decimals through FormattedOutput.encode;
				// money values go through encode, which formats them with two decimals.
				labelSizeType1.setText(FormattedOutput
						.encode(c.getdXType1(), 0));
				labelPriceType1.setText(encode(c.getdPriceType1()));
				labelOtherGoodType1.setText(encode(c.getdYType1()));
				labelUtilityType1.setText(FormattedOutput.encode(c.getdUtilityType1(), 0));
				labelTotalRevType1.setText(encode(c.getdRevenueType1()));
				labelTotalCostType1.setText(encode(c.getdCostType1()));
				labelProfitType1.setText(encode(c.getdProfitType1()));
			} // end if bIndiffType1Visible

			// Fanatic values are written when its curve is graphed or when the controller's
			// price-slider flag is on. Total profit below is always updated, even while its label
			// is hidden.
			if (bIndiffType2Visible
					|| c.isbSliderPriceLargeSize()) {
				labelSizeType2.setText(FormattedOutput
						.encode(dXType2Slider, 0));
				labelPriceType2.setText(encode(c.getdPriceType2()));
				labelOtherGoodType2.setText(encode(dYType2));
				// In full-information price mode the fanatic's utility is the controller's value
				// at the slider bundle. Otherwise it is the fanatic's own utility, which
				// checkInfoAsymEqualUtilities may have replaced.
				if (sliderPriceSizeLarge.isSliderVisible() && c.isbInfoFull()) {
					labelUtilityType2.setText(FormattedOutput.encode(c.getdUtility(), 0));					
				} else {
					labelUtilityType2.setText(FormattedOutput.encode(c.getdUtilityType2(), 0));					
				} // end if-else
				labelTotalRevType2.setText(encode(c.getdRevenueType2()));
				labelTotalCostType2.setText(encode(c.getdCostType2()));
				labelProfitType2.setText(encode(c.getdProfitType2()));
				
			} // end if bIndiffType2Visible

		// Profit total
		labelProfitTotal.setText("Total Profit=" 
				+ encode(c.getdProfitType1() + c.getdProfitType2()));
		} // end method reportResults

		//////////////////////////////////////////////////////////////////////
		////									checkInfoFull                ///////
		//////////////////////////////////////////////////////////////////////
		private void checkInfoFull() {
			// Full information with the price slider shown is the equal-utility pricing case.
			// Otherwise the size sliders are checked against profit-maximizing sizes.
			if (sliderPriceSizeLarge.isSliderVisible()) {
				checkInfoFullEqualUtilities();
			} else {
				checkInfoFullOptimal();
			} // end if-else
		} // end method checkInfoFull

		//////////////////////////////////////////////////////////////////////
		////								checkInfoFullEqualUtilities      ///////
		//////////////////////////////////////////////////////////////////////
		private void checkInfoFullEqualUtilities() {
			double dPriceSliderEqualUtility = c.getdPriceSliderEqualUtility();
			// If the price slider sits at the controller's equal-utility price, the results are
			// adjusted to that case and revenue is set to the slider price.
			boolean bSearch = searchPriceSizeLarge
					.isSliderValueOptimal(dPriceSliderEqualUtility);
			if (bSearch) {
				c.adjustResultsForEqualUtilities();
				labelPriceSlider.setText("Cup Price=$" + encode(c.getdPriceSlider()));
				c.setdRevenueType2(c.getdPriceSlider());
			} // end if

			// Consumer buys if the price does not exceed the equal utility price
			if (bSearch || 
					sliderPriceSizeLarge.getSliderDouble() 
					<= dPriceSliderEqualUtility) 
			{					
				labelType2BuysSize.setText("Buys Cup");
				labelType2SizeStatus.setText("Consumer buys cup.");
				setResultsType2Colors(colorType2);
			} else {
				// No coffee option 
				labelType2BuysSize.setText("No Coffee");
				labelType2SizeStatus
						.setText("Consumer switches to no coffee option.");
				c.setdRevenueType2(0.0);
				c.setdCostType2(0.0);
				c.setdProfitType2(0.0);
				setResultsType2Colors(colorNoCoffeeOption);
				// After every fanatic label turns to the no-coffee color, the price label is set
				// back to the fanatic's color so that the price still reads in that color.
				labelPriceType2.setForeground(colorType2);
				c.setbBuyType2SizeLarge(false);
			} // end if -  else
		} // end method checkInfoFullEqualUtilities

		//////////////////////////////////////////////////////////////////////
		////									checkInfoFullOptimal         ///////
		//////////////////////////////////////////////////////////////////////
		private void checkInfoFullOptimal() {
			//	buy large cup
			String strBuyType2 = "Buys Large Cup";
			// only one type bought if type 1 not graphed
			if (!bIndiffType1Visible) {
				// When the lover's curve is not graphed only one cup is on offer, so the label
				// drops the word Large.
				strBuyType2 = "Buys Cup";
			} // end if
			labelType2BuysSize.setText(strBuyType2);

			// Check profits
			String strSearchAdvise = "Profits not maximized.";

			if (sliderSizeSmall.isSliderVisible()
					&& sliderSizeLarge.isSliderVisible()) {
				// With both size sliders shown, each is compared with its full-information
				// profit-maximizing size. Each size found optimal sets that type's MRS to the
				// per-ounce cost, and that value then appears in its MRS label on the graph.
				boolean bSizeSmallOptimal = 
								searchSizeSmall.isSliderValueOptimal(c.getdInfoFullProfMaxSizeType1());
				boolean bSizeLargeOptimal = 
						searchSizeLarge.isSliderValueOptimal(c.getdInfoFullProfMaxSizeType2());
				
				if (bSizeSmallOptimal && bSizeLargeOptimal) {
					strSearchAdvise = "Total profits maximized.";
					c.setdMarRateOfSubType1(c.getdUnitCostSlider());
					c.setdMarRateOfSubType2(c.getdUnitCostSlider());
				} else if (bSizeSmallOptimal) {
					strSearchAdvise = "Profits maximized for small, but not large cup.";
					c.setdMarRateOfSubType1(c.getdUnitCostSlider());
				} else if (bSizeLargeOptimal) {
					strSearchAdvise = "Profits maximized for large, but not small cup.";
					c.setdMarRateOfSubType2(c.getdUnitCostSlider());
				} // end if
			} else if (sliderSizeSmall.isSliderVisible()) {
				// With only the small slider shown, only the lover's size is checked; the advice
				// stays "Profits not maximized." unless it matches.
				if (searchSizeSmall
						.isSliderValueOptimal(c.getdInfoFullProfMaxSizeType1())) {
					strSearchAdvise = "Profit maximized for small cup.";
					c.setdMarRateOfSubType1(c.getdUnitCostSlider());
				} // end if
			} else {
				// Other size
				if (searchSizeLarge
						.isSliderValueOptimal(c.getdInfoFullProfMaxSizeType2())) {
					if (sliderSizeSmall.isSliderVisible()) {
						strSearchAdvise = "Profit maximized for large cup.";
					} else {
						strSearchAdvise = "Profit maximized.";
					} // end if -else
					c.setdMarRateOfSubType2(c.getdUnitCostSlider());
				} // end if
			} // end if-else

			labelSearchAdvice.setText(strSearchAdvise);

		} // end method checkInfoFullOptimal

		//////////////////////////////////////////////////////////////////////
		////										checkInfoAsym            ///////
		//////////////////////////////////////////////////////////////////////
		/**
		 * Checks the coffee fanatic's choice under asymmetric information,
		 * using the equal utility check when the large cup price slider is
		 * shown and the optimal size check otherwise.
		 */
		private void checkInfoAsym() {
			// Colors are reset to the fanatic's first, because a previous recomputation may have
			// left them in the lover's or the no-coffee color.
			setResultsType2Colors(colorType2);
			// This tests the controller's flag, while checkInfoFull tests the slider's visibility;
			// setInfo and processProbSpecs keep the two in step.
			if (c.isbSliderPriceLargeSize()) {
				checkInfoAsymEqualUtilities();
			} else {
				checkInfoAsymOptimal();
			} // end if-else
		} // end method checkInfoAsym
		
	//////////////////////////////////////////////////////////////////////
	////									checkInfoAsymEqualUtilities            ///////
	//////////////////////////////////////////////////////////////////////
	/**
	 * Determines whether the coffee fanatic keeps buying the large cup at
	 * the slider price or switches to the small cup bundle.
	 */
	private void checkInfoAsymEqualUtilities() {
			// Reaching the lover's profit-maximizing small size sets the lover's MRS to the
			// per-ounce cost, as in the full-information check.
			if (searchSizeSmall
					.isSliderValueOptimal(c.getdInfoFullProfMaxSizeType1())) {
				c.setdMarRateOfSubType1(c.getdUnitCostSlider());
			} // end if

			// Large cup bought if it gives at least the utility of the small cup bundle
			boolean bBuyType2SizeLarge =
					c.getdUtility() 
					>= c.getdUtilityType2Type1Bundle();

			double dPriceSliderEqualUtility = 
					c.getdPriceSliderEqualUtility(); 

			// Example: if the fanatic's utility at the large cup is 115 and at the lover's bundle
			// 118, the flag starts false. It becomes true only if the price slider sits at the
			// equal-utility price, and in that case the controller first adjusts the results.
			boolean bSearch = searchPriceSizeLarge
			.isSliderValueOptimal(dPriceSliderEqualUtility);
			
			if (bSearch) {
				c.adjustResultsForEqualUtilities();			
				labelPriceSlider.setText("Large Cup Price=$" + encode(c.getdPriceSlider()));
			} // end if
			
			bBuyType2SizeLarge = bBuyType2SizeLarge
					|| bSearch;

			// The flag is stored in the controller because reportResults reads it right after this
			// check to choose the fanatic's displayed bundle.
			c.setbBuyType2SizeLarge(bBuyType2SizeLarge);
			
			String strBuy = "";
			String strBuyType2 = "";
			if (!bBuyType2SizeLarge) {
				// Coffee fanatic takes the small cup bundle
				strBuy = "Coffee fanatic switches to small cup.";
				strBuyType2 = "Buys Small Cup";
				setResultsType2Colors(colorType1);
				// A switching fanatic is charged the lover's terms, so price, revenue, cost,
				// profit and utility are all copied from the lover's values.
				c.setdPriceType2(c.getdPriceType1());
				c.setdRevenueType2(c.getdRevenueType1());
				c.setdCostType2(c.getdCostType1());
				c.setdProfitType2(c.getdProfitType1());
				c.setdUtilityType2(
						c.getdUtilityType2Type1Bundle());
			} else {
				strBuy = "Coffee fanatic continues to buy large cup.";
				strBuyType2 = "Buys Large Cup";
				setResultsType2Colors(colorType2);
			} // end if
			labelType2SizeStatus.setText(strBuy);
			labelType2BuysSize.setText(strBuyType2);
	} // end method checkInfoAsymEqualUtilities		
		//////////////////////////////////////////////////////////////////////
		////									checkInfoAsymOptimal         ///////
		//////////////////////////////////////////////////////////////////////
		/**
		 * Checks whether the large cup size is profit maximizing and reports
		 * whether the coffee fanatic keeps buying the large cup.
		 */
		private void checkInfoAsymOptimal() {
			
			// Coffee fanatic 
			if (searchSizeLarge
					.isSliderValueOptimal(c.getdInfoFullProfMaxSizeType2())) {
				// When the large size is at its full-information profit maximum, the fanatic's MRS
				// is set to the per-ounce cost.
				c.setdMarRateOfSubType2(c.getdUnitCostSlider());
			} 
			
			String strBuy = "";
			// The message follows the buy flag as left by calculate; this method does not change
			// it.
			if (c.isbBuyType2SizeLarge()) {
				strBuy = "Coffee fanatic continues to buy large cup.";
			} else {
				strBuy = "Coffee fanatic switches to small cup.";				
			} // end if
			labelType2SizeStatus.setText(strBuy);
		} // end method checkInfoAsymOptimal

		//////////////////////////////////////////////////////////////////////
		////									setResultsType2Colors        ///////
		//////////////////////////////////////////////////////////////////////
		private void setResultsType2Colors(Color color) {
			// Ten labels in total, covering the fanatic's header, buy label, value column and
			// status line, all recolored together.
			labelResultsHeaderType2.setForeground(color);
			labelType2BuysSize.setForeground(color);
			labelSizeType2.setForeground(color);
			labelPriceType2.setForeground(color);
			labelOtherGoodType2.setForeground(color);
			labelTotalRevType2.setForeground(color);
			labelTotalCostType2.setForeground(color);
			labelProfitType2.setForeground(color);
			labelUtilityType2.setForeground(color);
			labelType2SizeStatus.setForeground(color);
		} // end method setResultsType2Colors

			//////////////////////////////////////////////////////////////////////
		////											encode               ///////
		//////////////////////////////////////////////////////////////////////
		private String encode(double dValue) {
			// All money values on labels and graph text go through this method, passing 2 as the
			// precision argument to encodeWithCommas.
			return FormattedOutput.encodeWithCommas(dValue, 2);
		} // end method encode

		//////////////////////////////////////////////////////////////////////
		////											drawGraph               ///////
		//////////////////////////////////////////////////////////////////////
		/**
		 * Draws the indifference curves, cost lines, arrows and utility
		 * labels of the current problem.
		 */
		public void drawGraph() {

			// Nothing to graph
			if (!bIndiffType1Visible
					&& !bIndiffType2Visible
					&& !bMarAverCost
					&& !c.isbSliderPriceLargeSize()) {
				// Hides the white graph label entirely when no curve, cost line or price bundle
				// applies to the problem.
				labelGraph.setVisible(false);
				return;
			} // end if
			labelGraph.setVisible(true);

			// A new JGraph is built on each call from the lab's axis strings, so nothing drawn by
			// an earlier call carries over.
			graph = new JGraph(labelGraph, strAxisDataRange, strAxisNames);

			graph.drawAxes();

				//------------------------------------------------------------
				// Draw indifference curve 2
				//------------------------------------------------------------
				if (bIndiffType2Visible) {
					// Under full information the curve sits at the fanatic's utility from its own
					// bundle. Under asymmetric information it sits at the fanatic's utility from
					// the lover's bundle, the level checkInfoAsymEqualUtilities compares against.
					double dUtility = c.getdUtilityType2Type2Bundle();
					if (!c.isbInfoFull()) {
						dUtility = c.getdUtilityType2Type1Bundle();
					}// end if
						DrawCurveIndiff drawIndiff = new DrawCurveIndiff(graph,
								1, dUtility);
						Color color = colorType2;
						// In full-information price mode the fanatic's curve takes the no-coffee
						// color. Curves are drawn across the whole x-axis with line width 4.
						if (c.isbInfoFull() && c.isbSliderPriceLargeSize()) {
							color = colorNoCoffeeOption;
						} // end if
						drawIndiff.drawCurve(graph.dXAxisMinimum,
								graph.dXAxisMaximum, 4, color);

					// The fanatic's cost line and point are drawn only in size mode, through the
					// bundle at the slider size and income minus price, with slope minus the
					// per-ounce cost.
					if (sliderSizeLarge.isSliderVisible() && !c.isbSliderPriceLargeSize()) {
						// Draw type2 cost line and optimal point

						double dXCostIntercept = c.getdIncomeType2()
								- c.getdPriceType2();
						drawCostLineSlope(c.getdXType2Slider(),
								dXCostIntercept, '_');

						// type2 MRS label
						String strMRS = "MRS="
								+ FormattedOutput.encode(c.getdMarRateOfSubType2(), 2);
						// The fanatic's MRS label is placed one "X" width to the left and half an
						// "X" height below its point and is justified '<'. The lover's label below
						// mirrors this to the right and above.
						double dXPoint = c.getdXType2() - graph.getStringWidth("X") ;
						double dYPoint = c.getdYType2() - 0.5* graph.getStringHeight("X");
						graph.drawString(strMRS, dXPoint, dYPoint, '<',
								colorType2);

						// Type 2 point
						graph.drawPoint(c.getdXType2(), c.getdYType2(), 10,
								colorType2);

					} // end if
				} // end if bIndiffType2Visible			

			//************************************************************
			//***		Type 1 indifference curve and cost line		              ***
			//************************************************************
			if (bIndiffType1Visible) {
				// Type index 0 asks the controller for the lover's curve and 1 for the fanatic's,
				// through DrawCurveIndiff.calCurveYFromX.
				DrawCurveIndiff drawIndiff = new DrawCurveIndiff(graph,
						0, c.getdUtilityType1());
				drawIndiff.drawCurve(graph.dXAxisMinimum,
						graph.dXAxisMaximum, 4, colorType1);

				if (sliderSizeSmall.isSliderVisible()) {
					// Draw type1 cost line and optimal point
					double dXCostIntercept = c.getdIncomeType1()
							- c.getdPriceType1();

					// The lover's cost line passes through the lover's slider size and income
					// minus price.
					drawCostLineSlope(c.getdXType1Slider(),
							dXCostIntercept, '_');

					// type1 MRS label
					String strMRS = "MRS="
							+ FormattedOutput.encode(c.getdMarRateOfSubType1(), 2);
					double dXPoint = c.getdXType1() + graph.getStringWidth("X") ;
					double dYPoint = c.getdYType1() + 0.5* graph.getStringHeight("X");
					graph.drawString(strMRS, dXPoint, dYPoint, '>',
							colorType1);

					// Type 1 point
					graph.drawPoint(c.getdXType1(), c.getdIncomeType1()
							- c.getdPriceType1(), 10, colorType1);
				} // end if
			} // end if bIndiffType1Visible

			boolean bArrowsDrawn = false;
			// Arrows are drawn before the price bundle; their result decides whether the
			// full-information guide lines below are drawn.
			bArrowsDrawn = drawArrows();
			 
			if (sliderPriceSizeLarge.isSliderVisible()) {
				// The large bundle uses the two sliders' current values directly rather than
				// controller results.
				double dXType2Slider = sliderSizeLarge.getSliderDouble();	
				double dPriceLarge = sliderPriceSizeLarge.getSliderDouble();	

				// Full info without arrows: no coffee point and the large cup bundle
				if (c.isbInfoFull() && !bArrowsDrawn) {
					// With no arrow selected under full information, the no-coffee point,
					// dashed-style guide lines to both axes and the large cup bundle are drawn.
					graph.drawPoint(0.0,c.getdIncomeType2(),10,colorNoCoffeeOption);

					double dOtherGood = 
											c.getdIncomeType2() - dPriceLarge;
					// Guide lines from the axes to the large cup bundle
					graph.drawLine(
							dXType2Slider,
							0.0,
							dXType2Slider,
							dOtherGood,
							1,
							colorType2);
					graph.drawLine(
							0.0,
							dOtherGood,
							dXType2Slider,
							dOtherGood,
							1,
							colorType2);

					// Large cup bundle
					graph.drawPoint(
							dXType2Slider,
							c.getdIncomeType2() 
							- dPriceLarge,
							10,
							colorType2
							);
				
				} // end if
				
				// Utility headers are drawn only in price-slider mode.
				drawUtilities();
				
			} //	end if sliderPriceSizeLarge visible		
		} // end method drawGraph
			
		private void drawUtilities() {
			
			// Header anchors are in graph coordinates. Under full information the utility header
			// sits at (10, 50) and the bundle header at (20, 30), justified '<'. Under asymmetric
			// information they move to (10, 30) and (30, 10), justified '>'.
			double dXIndiffHeader0 = 10.0;
			double dYIndiffHeader0 = 50.0;
			
			Color colorIndiff = colorNoCoffeeOption;

			if (!c.isbInfoFull()) {
				colorIndiff =  colorType1;			
			} // end if

			double dXSliderBundleHeader0 = 20.0;
			double dYSliderBundleHeader0 = 30.0;
			
			Color colorPoint = colorType2;

			char cPointJustify = '<';
			if (!c.isbInfoFull()) {
				dXIndiffHeader0 = 10.0;
				dYIndiffHeader0 = 30.0;
				dXSliderBundleHeader0 = 30.0;				
				dYSliderBundleHeader0 = 10.0;
				cPointJustify = '>';
			}
			// No coffee point
			if (c.isbInfoFull()) {
				// The no-coffee point at zero coffee and full fanatic income is drawn only under
				// full information.
				graph.drawPoint(0.0,c.getdIncomeType2(),10,colorNoCoffeeOption);
			} // end if
				
			// The header shows the fanatic's utility at the lover's bundle. If the fanatic's curve
			// is not graphed, it shows the fanatic's income instead.
			String strIndiffHeader =
				"Utility=" + FormattedOutput.encode(c.getdUtilityType2Type1Bundle(),0);
			// Income header if type 2 indifference curve not graphed
			if (!bIndiffType2Visible) {
				strIndiffHeader =
							"Income=" + FormattedOutput.encode(c.getdIncomeType2(),2);
			} // end if
			graph.drawString(strIndiffHeader,
					dXIndiffHeader0,
					dYIndiffHeader0,
					'_',
					colorIndiff);
			
			// A thin leader line runs from the header to the lover's bundle at the lover's slider
			// size and other-good amount.
			double dXIndiffHeader1 = c.getdXType1Slider();
			double dYIndiffHeader1 = c.getdYType1();
			graph.drawLine(
					dXIndiffHeader0,
					dYIndiffHeader0, 
					dXIndiffHeader1,
				   		dYIndiffHeader1, 
			   		1,
			    		colorIndiff);
			
			
			// Utility only for type 2
			if (bIndiffType2Visible) {				
				// The fanatic's header shows the utility at the slider bundle, with a leader to
				// the point at the fanatic's slider size and income minus the slider price.
				String strPointHeader = "Utility=" + FormattedOutput.encode(c.getdUtility(), 0);
				double dXPointHeader1 = c.getdXType2Slider(); 
				double dYPointHeader1 = 
					c.getdIncomeType2() - sliderPriceSizeLarge.getSliderDouble();
				graph.drawString(strPointHeader,
						dXSliderBundleHeader0,
						dYSliderBundleHeader0,
						cPointJustify,
						colorPoint);
				graph.drawLine(
						dXSliderBundleHeader0,
						dYSliderBundleHeader0, 
						dXPointHeader1,
					   	dYPointHeader1, 
					   	1,
					   	colorPoint);
				// Under asymmetric information a vertical line marks the fanatic's size from the
				// x-axis up to the fanatic's income.
				if (!c.isbInfoFull()) {
					// Draw a vertical line up from the x-axis
					graph.drawLine(
							dXPointHeader1,
							0.0, 
							dXPointHeader1,
						   	c.getdIncomeType2(), 
						   	1,
						   	colorPoint);
					graph.drawPoint(dXPointHeader1,dYPointHeader1,10,colorPoint);
				} // end if
				graph.drawPoint(dXPointHeader1,dYPointHeader1,10,colorPoint);
			} // end if bIndiffType2Visible				
		} // end method drawUtilities

		private boolean drawArrows() {
			//************************************************************
			//*** Draw output for type 2 only		              ***
			//************************************************************

			double dXType2 = c.getdXType2();
			// Example: income 10, price 4, per-ounce cost 0.25 and size 12 give other goods 6 and
			// a cost-line intercept of 6 + 3 = 9. The Rev arrow then spans 10 down to 6, Cost
			// spans 9 to 6, Profit spans 10 to 9, and Other Goods spans 6 to 0.
			double dYGoodOther = c.getdIncomeType2() - c.getdPriceType2();
			double dYCostIntercept = dYGoodOther 
					+ c.getdUnitCostSlider()*c.getdXType2Slider();
			
			// Only the first selected box in array order is drawn, and the method returns true
			// once any arrow has been drawn.
			if (checkBoxArrows[0].isSelected()) {
				graph.drawLine(dXType2,0.0,
								dXType2, dYGoodOther,
								1,
								colorRev);
				// The labeled value comes from the controller's revenue, while the arrow's length
				// is income minus other goods. The two agree whenever revenue equals the fanatic's
				// price.
				drawArrow("Rev", 
							c.getdRevenueType2(), 
							c.getdIncomeType2(),
					   		dYGoodOther,colorRev);
				return true;
			} else if (checkBoxArrows[1].isSelected()) {
				graph.drawLine(dXType2,0.0,
								dXType2, dYGoodOther,
								1,
								colorCost);
				drawCostLine();
				drawArrow("Cost", c.getdCostType2(), 
							dYCostIntercept, dYGoodOther, colorCost);
				return true;
			} else if (checkBoxArrows[2].isSelected()) {
				graph.drawLine(dXType2,0.0,
					dXType2, 
					dYCostIntercept,
					1,
					colorProfit);

				drawCostLine();
				drawArrow("Profit",
							c.getdProfitType2(),
								   c.getdIncomeType2(), 
								   dYCostIntercept, colorProfit);
				return true;
			} else if (checkBoxArrows[3].isSelected()) {
				// This choice draws two stacked arrows: other goods from the x-axis up, and price
				// from other goods up to income.
				drawArrow("Other Goods",
						dYGoodOther, 
						dYGoodOther, 
						0.0, colorBlack);
				drawArrow("Price",c.getdRevenueType2(),
								   c.getdIncomeType2(), 
								   dYGoodOther, colorRev);
				return true;
			} // end if	
			// Returns false when no arrow box is selected, so drawGraph may draw the
			// full-information bundle guides instead.
			return false;
		} // end method drawArrows

			
		//////////////////////////////////////////////////////////////////////
		////									drawArrow                ///////
		//////////////////////////////////////////////////////////////////////
		private void drawArrow(String strHeader,
					double dValue, 
					double dY0,
					double dY1,
					Color color) { 

			// Horizontal lines from the y-axis mark both ends of the arrow at the fanatic's size.
			graph.drawLine(
					0.0,
					dY0, 
					c.getdXType2(),
					dY0, 
					1,
					color);

			graph.drawLine(
					0.0,
					dY1, 
					c.getdXType2(),
					dY1, 
					1,
					color);
			
			// Draw arrow shaft between the two levels
			graph.drawLine(
					c.getdXType2(),
					dY0, 
					c.getdXType2(),
					dY1, 
					2,
					color);
			// A point marks the dY0 end; the arrow heads follow below.
			graph.drawPoint(c.getdXType2(),dY0,10,color);

			// Head size scales with text width. For example, if "A" is 0.5 units wide, the
			// half-base is 0.3 and the height is 0.825. Each triangle's tip is on its level, with
			// the base on the side of the other level.
			double dXOffset = 0.60 * graph.getStringWidth("A");
			double dYOffset = 2.75*dXOffset;
			
			// Arrow heads
			double[] dXs = {c.getdXType2(), 
					c.getdXType2() - dXOffset,  
					c.getdXType2() + dXOffset};
			double[] dYs = {dY0, 
					dY0 - dYOffset,
					dY0 - dYOffset};
			graph.fillPolygon(dXs, dYs, color);
			
			// The same x coordinates are reused for the head at dY1, with its base flipped to the
			// other side.
			dYs[0] = dY1;
			dYs[1] = dY1 + dYOffset;
			dYs[2] = dY1 + dYOffset;
			graph.fillPolygon(dXs, dYs, color);
			
			// Arrow label
			double dYMidPoint = 0.5*(dY0 + dY1);
			// The label is placed at mid-height on the shaft. It is right-justified at first and
			// switched to '<' when its width would reach the window's right edge.
			char cJustify = '>';
			String str = " " + strHeader + "=" + encode(dValue);
			double dWidth = graph.getStringWidth(str);
			
			// Move to left if text overflows window
			if (c.getdXType2() + dWidth >= graph.dXWindowMaximum) {
				cJustify = '<';
			}
			graph.drawString(
					" " + strHeader + "=" + encode(dValue),
					c.getdXType2Slider(),
					dYMidPoint,
					cJustify,
					color);
						
		} // end method drawArrow
		//////////////////////////////////////////////////////////////////////
		////								      drawCostLine                      ///////
		//////////////////////////////////////////////////////////////////////
		private void drawCostLine() {
			// The slope label goes below the line under full information and above it under
			// asymmetric information.
			char cPosition = '^';
			if (c.isbInfoFull()) {
				cPosition = '_';
			} // end if
			// The fanatic's cost line passes through the fanatic's slider size and income minus
			// price.
			drawCostLineSlope(c.getdXType2Slider(),c.getdIncomeType2() - c.getdPriceType2(),
					cPosition);
		} // end method drawCostLine
	
		
		//////////////////////////////////////////////////////////////////////
		////							      drawCostLineSlope                     ///////
		//////////////////////////////////////////////////////////////////////
		private void drawCostLineSlope(double dSize, double dGoodOther, 
											char cPosition) {
			
			// Draw cost line
			graph.drawLine(dSize,
					dGoodOther, 
					-c.getdUnitCostSlider(),
					2,
					colorMarCost);

			// The slope label shows the negative per-ounce cost; for example, a cost of 0.25 gives
			// "Slope=-0.25".
			String strSlope = "Slope=" + encode(-c.getdUnitCostSlider());

			// Extends the line to x = 0. For the point (12, 6) with cost 0.25 the intercept is 9,
			// and with an x-axis maximum of 20 the label's y is 9 - 5 = 4, the line's height at
			// the right edge.
			double dYCostIntercept = dGoodOther + c.getdUnitCostSlider()*dSize;
			//	Put label near right hand side
			double dXSlopeHeader0 = graph.dXWindowMaximum - 0.5*graph.getStringWidth(strSlope);
			// The label's x is half its width inside the window's right edge, and its y is the
			// line's height at the x-axis maximum.
			double dYSlopeHeader0 = dYCostIntercept - 
							c.getdUnitCostSlider()*graph.dXAxisMaximum;
			graph.drawString(strSlope,
					dXSlopeHeader0,
					dYSlopeHeader0,
					cPosition,
					colorMarCost);
		} // end method drawCostLineSlope

	/**
	 * Supplies one indifference curve to JGraph: it stores the type index and utility level, and
	 * drawCurve passes this object to the graph, which obtains the curve's heights from
	 * calCurveYFromX.
	 */
	class DrawCurveIndiff implements JGraphCurveInterface {
		JGraph graph;
		int iType;
		double dUtility;
		//////////////////////////////////////////////////////////////////////
    	////											Constructor                                  ///////
    	//////////////////////////////////////////////////////////////////////
		DrawCurveIndiff(JGraph graph, int iType, double dUtility) {
			this.graph = graph;
			this.iType = iType;
			this.dUtility = dUtility;
		} // end method constructor

		public double calCurveYFromX(double dX) // y-axis value based on given x-axis value
		{
			// The controller returns the other-good amount that gives type iType the utility
			// dUtility at coffee amount dX, so every point on the curve has equal utility.
			double dY = c.calTypeOtherGood(iType,dUtility,dX);
			return dY;
		} // end method calCurveYFromX
	
		public void drawCurve(double dXMinimum,double dXMaximum,int iLineWidth,Color color)
		{
			// Draws on the JGraph given to the constructor, over the x range, width and color
			// passed by drawGraph.
			graph.drawCurve(this,dXMinimum,dXMaximum,iLineWidth,color);
		} // end method drawCurve
		
    }// end class DrawCurveIndiff  
						
	} // end class ViewResults		
	
} // end class LabInfoTypesIndiffView
