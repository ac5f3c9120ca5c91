/*
 * Builds the Swing window for a lab in which a coffee seller offers a small and a large cup to two
 * buyer types, a "Coffee Lover" and a "Coffee Fanatic", under full or asymmetric information. The
 * constructor places every control at fixed coordinates and then creates ViewSpecs. ViewSpecs
 * reads the lab and problem specs, and each problem row sets which controls are visible and what
 * their starting values are. Each control pushes its value into the controller and calls
 * repaint(), which runs ViewResults.reportResults. That asks the controller to calculate, redraws
 * the graph and its shaded areas, and refreshes the labels and advice text. All numbers come from
 * controller getters; the view keeps only flags and spec-derived display settings.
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
 * Frame that owns every widget and the two inner helpers; inner classes reach its fields directly,
 * so ViewSpecs and ViewResults share the sliders, labels and flags declared here.
 */
class LabInfoTypesConSurView extends JFrame
{

//------------------------------------------------------------------------------------------------
// Instance variables--Model
//------------------------------------------------------------------------------------------------

	private static final long serialVersionUID = 1L;

//------------------------------------------------------------------------------------------------
// Instance variables--View
//------------------------------------------------------------------------------------------------

	LabInfoTypesConSurController controller;
	/**
	 * Reads the lab and problem spec tables; created in the constructor only after every slider
	 * exists, because its constructor initializes them.
	 */
	ViewSpecs vSpecs;
	/**
	 * Does the calculating and drawing; its methods are only reached through repaint() or the area
	 * check boxes.
	 */
	ViewResults vResults;

	JLabel labelGraph;
	JGraph graph;
	/**
	 * Axis range and axis names handed to each new JGraph; taken from lab spec entries 8 and 9.
	 */
	String strAxisDataRange;
	String strAxisNames;
	
	JLabel labelProblemTitleOutlet = new JLabel("Moral Hazard: Information");

	JScrollPane scrollPaneProblems;
	JEconLabDialogue econLabDialogue;
	boolean bProbSpecsRead = false;	// set true by reading with processProbSpecs()	
	
	/**
	 * The Full and ASym check boxes share this group, so selecting one clears the other.
	 */
	private final ButtonGroup buttonGroupInfo = new ButtonGroup();
	/**
	 * Holds the four graph-area check boxes, so at most one area is selected at a time and
	 * drawAreas fills at most one of its four regions per call.
	 */
	private final ButtonGroup buttonGroupAreas = new ButtonGroup();
	
	JEconLabSlider sliderDemInterceptTypeLow;
	JEconLabSlider sliderDemInterceptTypeHigh;
	JEconLabSlider sliderDemSlopeTypeLow;
	JEconLabSlider sliderDemSlopeTypeHigh;
	JEconLabSlider sliderSizeSmall;
	JEconLabSlider sliderSizeLarge;
	JEconLabSlider sliderMarAverCost;
	JEconLabSlider sliderPriceSizeLarge;
	
	JCheckBox checkBoxInfoFull;
	JCheckBox checkBoxInfoASym;

	JCheckBox checkBoxTR;
	JCheckBox checkBoxTC;
	JCheckBox checkBoxProf;
	JCheckBox checkBoxConSur;
	/**
	 * TR, TC, Prof, Con Sur in that order; the index matches labelAreas and bAreaVisibles, and
	 * processProbSpecs selects by these indices.
	 */
	JCheckBox[] checkBoxAreas;	

	JLabel labelFanaticCupBought;
	JLabel labelGraphAreasHeader;
	
	/**
	 * These three flags come from problem spec column 9; drawGraph draws nothing unless at least
	 * one is true.
	 */
	boolean bDemLowVisible;
	boolean bDemHighVisible;
	boolean bMarAverCost;
	/**
	 * One flag per graph area in checkBoxAreas order, read from problem spec column 10; it must
	 * hold at least four entries, since processProbSpecs indexes it by labelAreas.length.
	 */
	boolean[] bAreaVisibles;

	JLabel labelLowTypeHeader;
	JLabel labelHighTypeHeader;
	JLabel labelDemInterceptHeader;
	JLabel labelDemSlopeHeader;
	JLabel labelSizeSmall;
	JLabel labelSizeLarge;
	JLabel labelLowTypeBuysSize;
	JLabel labelHighTypeBuysSize;
	JLabel labelConSurHeader;
	JLabel labelConSurTypeLow;
	JLabel labelConSurTypeHigh;
	JLabel labelSizeHeader;
	JLabel labelSizeTypeLow;
	JLabel labelSizeTypeHigh;
	JLabel labelBundlePriceHeader;
	JLabel labelCupPriceTypeLow;
	JLabel labelCupPriceTypeHigh;
	JLabel labelTotalRevHeader;
	JLabel labelTotalRevTypeLow;
	JLabel labelTotalRevTypeHigh;
	JLabel labelTotalCostHeader;
	JLabel labelTotalCostTypeLow;
	JLabel labelTotalCostTypeHigh;
	JLabel labelTotalHeader;
	JLabel labelProfitTypeLow;
	JLabel labelProfitTypeHigh;
	JLabel labelProfitTotal;

	JLabel labelAreaTR;
	JLabel labelAreaTC;
	JLabel labelAreaProf;
	JLabel labelAreaConSur;
	/**
	 * Parallel to checkBoxAreas, so index i of both arrays refers to the same area.
	 */
	JLabel[] labelAreas;

	/**
	 * Each search wraps one slider and compares the slider's value with a target supplied by the
	 * controller in checkForOptimal.
	 */
	JEconLabSearch searchSizeSmall;
	JEconLabSearch searchSizeLarge;
	JEconLabSearch searchPriceSizeLarge;

	JLabel labelSearchAdvice;

	EconLabButtonGroup econLabButtonGroup;

	Color colorWhite = ColorAux.white;
	Color colorBlack = ColorAux.black;
	Color colorTypeLow = DordaLioColorAux.colorDemNew;
	Color colorTypeHigh = ColorAux.purple;
	Color colorEquNew = DordaLioColorAux.colorEquNew;
	Color colorMarCost = DordaLioColorAux.colorMC;
	Color colorSurPositive = DordaLioColorAux.colorSurPositive;
	Color colorSurNegative = DordaLioColorAux.colorSurNegative;
	Color colorRev = DordaLioColorAux.colorTR;
	Color colorCost = DordaLioColorAux.colorTC;
	Color colorProfit = DordaLioColorAux.colorProfit;

	/**
	 * Lab spec entry 10, first flag: when true, the fanatic's consumer surplus is drawn for both
	 * cup sizes, with text at dXYConSurCoords.
	 */
	boolean bDrawConSurValues;
	/**
	 * Graph-coordinate anchors for the surplus annotations: entries 0 and 1 place the small-cup
	 * text, entries 2 and 3 the large-cup text.
	 */
	double[] dXYConSurCoords;

//------------------------------------------------------------------------------------------------
// Constructors
//------------------------------------------------------------------------------------------------

	public LabInfoTypesConSurView(
		LabInfoTypesConSurController controller,
		String strLabTitle,
		String strSpecFilePath,
		String strSpecsString)
	{
		// Stores the controller first, since every slider and check box listener created below
		// calls it.
		this.controller = controller;

		setTitle(strLabTitle);
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		setBounds(0, 0, 690, 611);

		JPanel contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		// A null layout means each component's setBounds call alone fixes its place;
		// resizeAndCenterFrame at the end adjusts the frame.
		contentPane.setLayout(null);
		setContentPane(contentPane);


//------------------------------------------------------------------------------------------------
// Components
//------------------------------------------------------------------------------------------------		

		labelGraph = new JLabel("labelGraph");
		// Blank white canvas; drawGraph builds a new JGraph on this label every time it redraws.
		labelGraph.setHorizontalAlignment(SwingConstants.CENTER);
		labelGraph.setBackground(colorWhite);
		labelGraph.setBounds(356, 130, 314, 365);
		labelGraph.setOpaque(true);
		contentPane.add(labelGraph);

		labelProblemTitleOutlet = new JLabel("Problem Title");
		labelProblemTitleOutlet.setFont(new Font("Lucida Grande", Font.BOLD, 13));
		labelProblemTitleOutlet.setHorizontalAlignment(SwingConstants.CENTER);
		labelProblemTitleOutlet.setBounds(0, 1, 670, 16);
		contentPane.add(labelProblemTitleOutlet);

		JScrollPane scrollPaneProblems = new JScrollPane();
		scrollPaneProblems.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		scrollPaneProblems.setBounds(5, 256, 345, 253);
		contentPane.add(scrollPaneProblems);
        // The dialogue writes problem text into the scroll pane that is created just above.
        econLabDialogue = new JEconLabDialogue(scrollPaneProblems);

		JButton buttonPrevious = new JButton("Previous");
		buttonPrevious.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
                // Going back from problem 0 keeps index 0. After "Lab completed." the index equals
                // the row count, so Previous returns to the last row, e.g. 5 rows gives index 5,
                // then 4.
                vSpecs.iProblem = Math.max(vSpecs.iProblem-1, 0);    // at first problem stays
                vSpecs.processProbSpecs();
                repaint();
			}
		});
		buttonPrevious.setBounds(5, 525, 110, 29);
		contentPane.add(buttonPrevious);

		JButton buttonNext = new JButton("Next");
		buttonNext.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Past the last row the index is clamped to the row count, not beyond it, so
				// repeated Next clicks keep showing the completion message and one Previous click
				// still reaches the last problem.
				vSpecs.iProblem++;
				if(vSpecs.iProblem < vSpecs.strProbSpecs.length) {
					vSpecs.processProbSpecs();
				}
				else {
					econLabDialogue.setDialogueText("Lab completed.");
					vSpecs.iProblem = vSpecs.strProbSpecs.length;
				}
				repaint();				
			}
		});
		buttonNext.setBounds(130, 525, 110, 29);
		contentPane.add(buttonNext);

		labelLowTypeHeader = new JLabel("Coffee Lover");
		labelLowTypeHeader.setFont(new Font("Tahoma", Font.BOLD, 13));
		labelLowTypeHeader.setForeground(colorTypeLow);
		labelLowTypeHeader.setHorizontalAlignment(SwingConstants.CENTER);
		labelLowTypeHeader.setBounds(5, 65, 105, 16);
		contentPane.add(labelLowTypeHeader);

		labelHighTypeHeader = new JLabel("Coffee Fanatic");
		labelHighTypeHeader.setFont(new Font("Tahoma", Font.BOLD, 13));
		labelHighTypeHeader.setForeground(colorTypeHigh);
		labelHighTypeHeader.setHorizontalAlignment(SwingConstants.CENTER);
		labelHighTypeHeader.setBounds(212, 65, 105, 16);
		contentPane.add(labelHighTypeHeader);

		labelLowTypeBuysSize = new JLabel("Buys Small Cup");
		labelLowTypeBuysSize.setHorizontalAlignment(SwingConstants.CENTER);
		labelLowTypeBuysSize.setForeground(Color.RED);
		labelLowTypeBuysSize.setFont(new Font("Tahoma", Font.PLAIN, 13));
		labelLowTypeBuysSize.setBounds(5, 85, 105, 16);
		contentPane.add(labelLowTypeBuysSize);

		labelHighTypeBuysSize = new JLabel("Buys Large Cup");
		labelHighTypeBuysSize.setHorizontalAlignment(SwingConstants.CENTER);
		labelHighTypeBuysSize.setForeground(new Color(170,0,170));
		labelHighTypeBuysSize.setFont(new Font("Tahoma", Font.PLAIN, 13));
		labelHighTypeBuysSize.setBounds(212, 85, 105, 16);

		contentPane.add(labelHighTypeBuysSize);

		labelDemInterceptHeader = new JLabel("Dem Intercept");
		labelDemInterceptHeader.setHorizontalAlignment(SwingConstants.CENTER);
		labelDemInterceptHeader.setBounds(145, 25, 105, 16);
		contentPane.add(labelDemInterceptHeader);

		JLabel labelDemInterceptTypeLow = new JLabel("xxxx");
		labelDemInterceptTypeLow.setForeground(colorTypeLow);
		labelDemInterceptTypeLow.setFont(new Font("Lucida Grande", Font.PLAIN, 13));
		labelDemInterceptTypeLow.setHorizontalAlignment(SwingConstants.LEFT);
		labelDemInterceptTypeLow.setBounds(90, 25, 50, 16);
		contentPane.add(labelDemInterceptTypeLow);

		JScrollBar scrollBarDemInterceptTypeLow = new JScrollBar();
		scrollBarDemInterceptTypeLow.setOrientation(JScrollBar.HORIZONTAL);
		scrollBarDemInterceptTypeLow.setBounds(5, 25, 80, 16);
		contentPane.add(scrollBarDemInterceptTypeLow);
		// Listeners read the slider field when an event fires, so assigning it on the line after
		// is enough; the handler pushes the new value to the controller, then repaint(slider)
		// refreshes the slider's own label and recomputes.
		scrollBarDemInterceptTypeLow.addAdjustmentListener(new AdjustmentListener(){
            public void adjustmentValueChanged(AdjustmentEvent event)
            {
				controller.setdDemInterceptTypeLow(sliderDemInterceptTypeLow.getSliderDouble());
				repaint(sliderDemInterceptTypeLow);
            }
        });
		// JEconLabSlider pairs the scroll bar with the label beside it that shows its value.
		sliderDemInterceptTypeLow = new JEconLabSlider(scrollBarDemInterceptTypeLow, labelDemInterceptTypeLow);

		JLabel labelDemInterceptTypeHigh = new JLabel("xxxx");
		labelDemInterceptTypeHigh.setForeground(colorTypeHigh);
		labelDemInterceptTypeHigh.setHorizontalAlignment(SwingConstants.RIGHT);
		labelDemInterceptTypeHigh.setBounds(255, 25, 50, 16);
		contentPane.add(labelDemInterceptTypeHigh);

		JScrollBar scrollBarDemInterceptTypeHigh = new JScrollBar();
		scrollBarDemInterceptTypeHigh.setOrientation(JScrollBar.HORIZONTAL);
		scrollBarDemInterceptTypeHigh.setBounds(310, 25, 80, 16);
		contentPane.add(scrollBarDemInterceptTypeHigh);
		scrollBarDemInterceptTypeHigh.addAdjustmentListener(new AdjustmentListener(){
            public void adjustmentValueChanged(AdjustmentEvent event)
            {
				controller.setdDemInterceptTypeHigh(sliderDemInterceptTypeHigh.getSliderDouble());
				repaint(sliderDemInterceptTypeHigh);
            }
        });
		sliderDemInterceptTypeHigh = new JEconLabSlider(scrollBarDemInterceptTypeHigh, labelDemInterceptTypeHigh);

		labelDemSlopeHeader = new JLabel("Dem Slope");
		labelDemSlopeHeader.setHorizontalAlignment(SwingConstants.CENTER);
		labelDemSlopeHeader.setBounds(146, 45, 103, 16);
		contentPane.add(labelDemSlopeHeader);

		JLabel labelDemSlopeTypeLow = new JLabel("xxxx");
		labelDemSlopeTypeLow.setForeground(colorTypeLow);
		labelDemSlopeTypeLow.setFont(new Font("Lucida Grande", Font.PLAIN, 13));
		labelDemSlopeTypeLow.setHorizontalAlignment(SwingConstants.LEFT);
		labelDemSlopeTypeLow.setBounds(90, 45, 50, 16);
		contentPane.add(labelDemSlopeTypeLow);

		JScrollBar scrollBarDemSlopeTypeLow = new JScrollBar();
		scrollBarDemSlopeTypeLow.setOrientation(JScrollBar.HORIZONTAL);
		scrollBarDemSlopeTypeLow.setBounds(5, 45, 80, 16);
		contentPane.add(scrollBarDemSlopeTypeLow);
		scrollBarDemSlopeTypeLow.addAdjustmentListener(new AdjustmentListener(){
            public void adjustmentValueChanged(AdjustmentEvent event)
            {		
				controller.setdDemSlopeTypeLow(sliderDemSlopeTypeLow.getSliderDouble());
				repaint(sliderDemSlopeTypeLow);
            }
        });
		sliderDemSlopeTypeLow = new JEconLabSlider(scrollBarDemSlopeTypeLow, labelDemSlopeTypeLow);

		JLabel labelDemSlopeTypeHigh = new JLabel("xxxx");
		labelDemSlopeTypeHigh.setForeground(colorTypeHigh);
		labelDemSlopeTypeHigh.setHorizontalAlignment(SwingConstants.RIGHT);
		labelDemSlopeTypeHigh.setBounds(255, 45, 50, 16);
		contentPane.add(labelDemSlopeTypeHigh);

		JScrollBar scrollBarDemSlopeTypeHigh = new JScrollBar();
		scrollBarDemSlopeTypeHigh.setOrientation(JScrollBar.HORIZONTAL);
		scrollBarDemSlopeTypeHigh.setBounds(310, 45, 80, 16);
		contentPane.add(scrollBarDemSlopeTypeHigh);
		scrollBarDemSlopeTypeHigh.addAdjustmentListener(new AdjustmentListener(){
            public void adjustmentValueChanged(AdjustmentEvent event)
            {
				controller.setdDemSlopeTypeHigh(sliderDemSlopeTypeHigh.getSliderDouble());
				repaint(sliderDemSlopeTypeHigh);
             }
        });
		sliderDemSlopeTypeHigh = new JEconLabSlider(scrollBarDemSlopeTypeHigh, labelDemSlopeTypeHigh);

		labelSizeSmall = new JLabel("Small Cup Size (oz)=xxxx");
		labelSizeSmall.setForeground(colorTypeLow);
		labelSizeSmall.setHorizontalAlignment(SwingConstants.RIGHT);
		labelSizeSmall.setBounds(245, 520, 153, 16);
		contentPane.add(labelSizeSmall);

		JScrollBar scrollBarSizeSmall = new JScrollBar();
		scrollBarSizeSmall.setOrientation(JScrollBar.HORIZONTAL);
		scrollBarSizeSmall.setBounds(418, 520, 256, 16);
		contentPane.add(scrollBarSizeSmall);
		// Besides the small-cup size, this handler also sends the large-cup price slider's current
		// value to the controller as the high type's price.
		scrollBarSizeSmall.addAdjustmentListener(new AdjustmentListener(){
            public void adjustmentValueChanged(AdjustmentEvent event)
            {						
				controller.setdSizeSmall(sliderSizeSmall.getSliderDouble());
				controller.setdPriceTypeHigh(sliderPriceSizeLarge.getSliderDouble());
				repaint(sliderSizeSmall);
            }
        });
		// The third argument is the label prefix; processProbSpecs replaces it with size-specific
		// text when both sizes or the ASym option are shown.
		sliderSizeSmall = new JEconLabSlider(scrollBarSizeSmall, labelSizeSmall, "Cup Size (oz)=");
		
		labelSizeLarge = new JLabel("Large Cup Size (oz)=xxxx");
		labelSizeLarge.setForeground(colorTypeHigh);
		labelSizeLarge.setHorizontalAlignment(SwingConstants.RIGHT);
		labelSizeLarge.setBounds(245, 540, 153, 16);
		contentPane.add(labelSizeLarge);

		JScrollBar scrollBarSizeLarge = new JScrollBar();
		scrollBarSizeLarge.setOrientation(JScrollBar.HORIZONTAL);
		scrollBarSizeLarge.setBounds(418, 540, 256, 16);
		contentPane.add(scrollBarSizeLarge);
		scrollBarSizeLarge.addAdjustmentListener(new AdjustmentListener(){
            public void adjustmentValueChanged(AdjustmentEvent event)
            {		
				controller.setdSizeLarge(sliderSizeLarge.getSliderDouble());
				repaint(sliderSizeLarge);
            }
        });
		sliderSizeLarge = new JEconLabSlider(scrollBarSizeLarge, labelSizeLarge, "Cup Size (oz)=");

		JLabel labelMarAverCost = new JLabel("Unit Cost=xxxx");
		labelMarAverCost.setForeground(colorMarCost);
		labelMarAverCost.setHorizontalAlignment(SwingConstants.RIGHT);
		labelMarAverCost.setBounds(428, 25, 115, 16);
		contentPane.add(labelMarAverCost);
	        
		JScrollBar scrollBarMarAverCost = new JScrollBar();
		scrollBarMarAverCost.setOrientation(JScrollBar.HORIZONTAL);
		scrollBarMarAverCost.setBounds(548, 25, 117, 16);
		contentPane.add(scrollBarMarAverCost);
		scrollBarMarAverCost.addAdjustmentListener(new AdjustmentListener(){
            public void adjustmentValueChanged(AdjustmentEvent event)
            {						
				controller.setdMarAverCost(sliderMarAverCost.getSliderDouble());
				repaint(sliderMarAverCost);
            }
        });
		sliderMarAverCost = new JEconLabSlider(scrollBarMarAverCost, labelMarAverCost, "Unit Cost=");
		
		JLabel labelPriceSizeLarge = new JLabel("Large Cup Price=xxxx");
		labelPriceSizeLarge.setHorizontalAlignment(SwingConstants.RIGHT);
		labelPriceSizeLarge.setForeground(colorTypeHigh);
		labelPriceSizeLarge.setBounds(356, 500, 136, 16);
		contentPane.add(labelPriceSizeLarge);
			
		JScrollBar scrollBarPriceSizeLarge = new JScrollBar();
		scrollBarPriceSizeLarge.addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent e)
			{
				// The price slider feeds the controller's asymmetric-information price for the
				// high type, not the plain setdPriceTypeHigh used elsewhere.
				controller.setdASymPriceTypeHigh(sliderPriceSizeLarge.getSliderDouble());
				repaint(sliderPriceSizeLarge);				
			}
		});
		scrollBarPriceSizeLarge.setOrientation(JScrollBar.HORIZONTAL);
		scrollBarPriceSizeLarge.setBounds(501, 500, 173, 16);
		contentPane.add(scrollBarPriceSizeLarge);
		sliderPriceSizeLarge = new JEconLabSlider(scrollBarPriceSizeLarge, labelPriceSizeLarge, "Large Cup Price=");

		checkBoxInfoFull = new JCheckBox("Full Info");
		checkBoxInfoFull.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setInfo();
				setAreas();
				repaint();
			}
		});
		// Full information is selected at start, but processProbSpecs overwrites both check boxes
		// from each problem row.
		checkBoxInfoFull.setSelected(true);
		buttonGroupInfo.add(checkBoxInfoFull);
		checkBoxInfoFull.setBounds(418, 43, 90, 20);
		contentPane.add(checkBoxInfoFull);

		checkBoxInfoASym = new JCheckBox("ASym Info");
		checkBoxInfoASym.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Work is done only when the controller still holds full information, that is,
				// when the user is switching from Full to ASym. Clicking ASym while it is already
				// in effect changes nothing.
				if(controller.isbInfoFull()) {
					setInfo();
					setAreas();
					repaint();
				}
			}
		});
		buttonGroupInfo.add(checkBoxInfoASym);
		checkBoxInfoASym.setBounds(508, 43, 103, 20);
		contentPane.add(checkBoxInfoASym);
		
		labelGraphAreasHeader = new JLabel("Graph Areas");
		labelGraphAreasHeader.setHorizontalAlignment(SwingConstants.CENTER);
		labelGraphAreasHeader.setBounds(356, 65, 299, 18);
		contentPane.add(labelGraphAreasHeader);

		checkBoxTR = new JCheckBox("TR");
		// Area boxes are added to the ButtonGroup before it is wrapped by EconLabButtonGroup at
		// the end of this block.
		buttonGroupAreas.add(checkBoxTR);
		checkBoxTR.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
				// The group helper is told which box was clicked, then only the graph is redrawn;
				// the labels are not recalculated because no input changed.
				econLabButtonGroup.updateButtonGroup(checkBoxTR);
				vResults.drawGraph();
			}
		});
		checkBoxTR.setBounds(355, 85, 60, 20);
		contentPane.add(checkBoxTR);

		checkBoxTC = new JCheckBox("TC");
		buttonGroupAreas.add(checkBoxTC);
		checkBoxTC.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
				econLabButtonGroup.updateButtonGroup(checkBoxTC);
				vResults.drawGraph();
			}
		});
		checkBoxTC.setBounds(425, 84, 60, 23);
		contentPane.add(checkBoxTC);

		checkBoxProf = new JCheckBox("Prof");
		buttonGroupAreas.add(checkBoxProf);
		checkBoxProf.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
				econLabButtonGroup.updateButtonGroup(checkBoxProf);
				vResults.drawGraph();
			}
		});
		checkBoxProf.setBounds(494, 84, 60, 23);
		contentPane.add(checkBoxProf);

		checkBoxConSur = new JCheckBox("Con Sur");
		buttonGroupAreas.add(checkBoxConSur);
		checkBoxConSur.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
				econLabButtonGroup.updateButtonGroup(checkBoxConSur);
				vResults.drawGraph();
			}
		});
		checkBoxConSur.setBounds(570, 84, 85, 23);
		contentPane.add(checkBoxConSur);
		
		// The local array is copied into the field so the loops in setGraphAreas and
		// processProbSpecs can walk the four boxes by index.
		JCheckBox[] checkBoxAreas = {checkBoxTR, checkBoxTC, checkBoxProf, checkBoxConSur};
		this.checkBoxAreas = checkBoxAreas;
		// Created only after all four area boxes are in buttonGroupAreas; processProbSpecs calls
		// its clearSelection before choosing a default area.
		econLabButtonGroup = new EconLabButtonGroup(buttonGroupAreas);

		labelConSurHeader = new JLabel("Con Sur");
		labelConSurHeader.setHorizontalAlignment(SwingConstants.CENTER);
		labelConSurHeader.setBounds(113, 205, 105, 16);
		contentPane.add(labelConSurHeader);

		labelConSurTypeLow = new JLabel("xxxx");
		labelConSurTypeLow.setFont(new Font("Lucida Grande", Font.PLAIN, 13));
		labelConSurTypeLow.setHorizontalAlignment(SwingConstants.RIGHT);
		labelConSurTypeLow.setForeground(colorTypeLow);
		labelConSurTypeLow.setBounds(17, 205, 60, 16);
		contentPane.add(labelConSurTypeLow);

		labelConSurTypeHigh = new JLabel("xxxx");
		labelConSurTypeHigh.setHorizontalAlignment(SwingConstants.RIGHT);
		labelConSurTypeHigh.setForeground(colorTypeHigh);
		labelConSurTypeHigh.setFont(new Font("Lucida Grande", Font.PLAIN, 13));
		labelConSurTypeHigh.setBounds(239, 205, 50, 16);
		contentPane.add(labelConSurTypeHigh);
		
		labelSizeHeader = new JLabel("Cup Size (oz)");
		labelSizeHeader.setHorizontalAlignment(SwingConstants.CENTER);
		labelSizeHeader.setBounds(113, 105, 105, 16);
		contentPane.add(labelSizeHeader);

		labelSizeTypeLow = new JLabel("xxxx");
		labelSizeTypeLow.setForeground(colorTypeLow);
		labelSizeTypeLow.setFont(new Font("Lucida Grande", Font.PLAIN, 13));
		labelSizeTypeLow.setHorizontalAlignment(SwingConstants.RIGHT);
		labelSizeTypeLow.setBounds(17, 105, 60, 16);
		contentPane.add(labelSizeTypeLow);

		labelSizeTypeHigh = new JLabel("xxxx");
		labelSizeTypeHigh.setForeground(colorTypeHigh);
		labelSizeTypeHigh.setHorizontalAlignment(SwingConstants.RIGHT);
		labelSizeTypeHigh.setBounds(239, 105, 50, 16);
		contentPane.add(labelSizeTypeHigh);

		labelBundlePriceHeader = new JLabel("Price ($/cup)");
		labelBundlePriceHeader.setHorizontalAlignment(SwingConstants.CENTER);
		labelBundlePriceHeader.setBounds(113, 125, 105, 16);
		contentPane.add(labelBundlePriceHeader);

		labelCupPriceTypeLow = new JLabel("xxxx");
		labelCupPriceTypeLow.setForeground(colorTypeLow);
		labelCupPriceTypeLow.setFont(new Font("Lucida Grande", Font.PLAIN, 13));
		labelCupPriceTypeLow.setHorizontalAlignment(SwingConstants.RIGHT);
		labelCupPriceTypeLow.setBounds(17, 125, 60, 16);
		contentPane.add(labelCupPriceTypeLow);

		labelCupPriceTypeHigh = new JLabel("xxxx");
		labelCupPriceTypeHigh.setForeground(colorTypeHigh);
		labelCupPriceTypeHigh.setHorizontalAlignment(SwingConstants.RIGHT);
		labelCupPriceTypeHigh.setBounds(239, 125, 50, 16);
		contentPane.add(labelCupPriceTypeHigh);

		labelTotalCostHeader = new JLabel("Total Cost ($)");
		labelTotalCostHeader.setHorizontalAlignment(SwingConstants.CENTER);
		labelTotalCostHeader.setBounds(113, 165, 105, 16);
		contentPane.add(labelTotalCostHeader);

		labelTotalCostTypeLow = new JLabel("xxxx");
		labelTotalCostTypeLow.setForeground(colorTypeLow);
		labelTotalCostTypeLow.setFont(new Font("Lucida Grande", Font.PLAIN, 13));
		labelTotalCostTypeLow.setHorizontalAlignment(SwingConstants.RIGHT);
		labelTotalCostTypeLow.setBounds(17, 165, 60, 16);
		contentPane.add(labelTotalCostTypeLow);

		labelTotalCostTypeHigh = new JLabel("xxxx");
		labelTotalCostTypeHigh.setForeground(colorTypeHigh);
		labelTotalCostTypeHigh.setHorizontalAlignment(SwingConstants.RIGHT);
		labelTotalCostTypeHigh.setBounds(239, 165, 50, 16);
		contentPane.add(labelTotalCostTypeHigh);

		labelTotalHeader = new JLabel("Profit ($)");
		labelTotalHeader.setHorizontalAlignment(SwingConstants.CENTER);
		labelTotalHeader.setBounds(113, 185, 105, 16);
		contentPane.add(labelTotalHeader);

		labelProfitTypeLow = new JLabel("xxxx");
		labelProfitTypeLow.setForeground(colorTypeLow);
		labelProfitTypeLow.setFont(new Font("Lucida Grande", Font.PLAIN, 13));
		labelProfitTypeLow.setHorizontalAlignment(SwingConstants.RIGHT);
		labelProfitTypeLow.setBounds(17, 185, 60, 16);
		contentPane.add(labelProfitTypeLow);

		labelProfitTypeHigh = new JLabel("xxxx");
		labelProfitTypeHigh.setForeground(colorTypeHigh);
		labelProfitTypeHigh.setHorizontalAlignment(SwingConstants.RIGHT);
		labelProfitTypeHigh.setBounds(239, 185, 50, 16);
		contentPane.add(labelProfitTypeHigh);

		labelProfitTotal = new JLabel("Total Profit=xxxx");
		labelProfitTotal.setHorizontalAlignment(SwingConstants.CENTER);
		labelProfitTotal.setBounds(75, 225, 177, 16);
		contentPane.add(labelProfitTotal);
		
		labelSearchAdvice = new JLabel("labelSearchAdvise");
		labelSearchAdvice.setHorizontalAlignment(SwingConstants.CENTER);
		labelSearchAdvice.setBounds(356, 500, 314, 16);
		contentPane.add(labelSearchAdvice);

		labelTotalRevHeader = new JLabel("Total Rev ($)");
		labelTotalRevHeader.setHorizontalAlignment(SwingConstants.CENTER);
		labelTotalRevHeader.setBounds(113, 145, 105, 16);
		contentPane.add(labelTotalRevHeader);

		labelTotalRevTypeLow = new JLabel("xxxx");
		labelTotalRevTypeLow.setHorizontalAlignment(SwingConstants.RIGHT);
		labelTotalRevTypeLow.setForeground(Color.RED);
		labelTotalRevTypeLow.setFont(new Font("Lucida Grande", Font.PLAIN, 13));
		labelTotalRevTypeLow.setBounds(17, 145, 60, 16);
		contentPane.add(labelTotalRevTypeLow);

		labelTotalRevTypeHigh = new JLabel("xxxx");
		labelTotalRevTypeHigh.setHorizontalAlignment(SwingConstants.RIGHT);
		labelTotalRevTypeHigh.setForeground(new Color(170,0,170));
		labelTotalRevTypeHigh.setBounds(239, 145, 50, 16);
		contentPane.add(labelTotalRevTypeHigh);
		
		labelAreaTR = new JLabel("xxxx");
		labelAreaTR.setHorizontalAlignment(SwingConstants.CENTER);
		labelAreaTR.setForeground(Color.BLACK);
		labelAreaTR.setBounds(364, 105, 60, 16);
		contentPane.add(labelAreaTR);

		labelAreaTC = new JLabel("xxxx");
		labelAreaTC.setHorizontalAlignment(SwingConstants.CENTER);
		labelAreaTC.setForeground(Color.BLACK);
		labelAreaTC.setBounds(434, 105, 60, 16);
		contentPane.add(labelAreaTC);

		labelAreaProf = new JLabel("xxxx");
		labelAreaProf.setHorizontalAlignment(SwingConstants.CENTER);
		labelAreaProf.setForeground(Color.BLACK);
		labelAreaProf.setBounds(504, 105, 60, 16);
		contentPane.add(labelAreaProf);

		labelAreaConSur = new JLabel("xxxx");
		labelAreaConSur.setHorizontalAlignment(SwingConstants.CENTER);
		labelAreaConSur.setForeground(Color.BLACK);
		labelAreaConSur.setBounds(579, 105, 60, 16);
		contentPane.add(labelAreaConSur);

		labelFanaticCupBought = new JLabel("Fanatic buys large/small cup");
		labelFanaticCupBought.setHorizontalAlignment(SwingConstants.CENTER);
		labelFanaticCupBought.setForeground(new Color(170,0,170));
		labelFanaticCupBought.setFont(new Font("Lucida Grande", Font.BOLD, 13));
		labelFanaticCupBought.setBounds(346, 561, 324, 16);
		contentPane.add(labelFanaticCupBought);
				
		JLabel[] labelAreas = {labelAreaTR, labelAreaTC, labelAreaProf, labelAreaConSur};
		this.labelAreas = labelAreas;
		// Searches are built after the sliders exist because each one holds a slider it later
		// checks.
		searchSizeSmall = new JEconLabSearch(sliderSizeSmall);
		searchSizeLarge = new JEconLabSearch(sliderSizeLarge);
		searchPriceSizeLarge = new JEconLabSearch(sliderPriceSizeLarge);

		// Reading specs fills the sliders, sets visibility and the first problem's values, and
		// sets bProbSpecsRead to true by the time it returns.
		vSpecs = new ViewSpecs(strSpecFilePath, strSpecsString);

		vResults = new ViewResults();

		// Runs last, so it sizes and centers the frame after every component is in place.
		JWindowUtility.resizeAndCenterFrame(this);
	}

	/**
	 * Used by slider listeners: the slider's displayed value is brought up to date before the
	 * results are recomputed from it.
	 */
	public void repaint(JEconLabSlider slider)
	{
		slider.updateSliderValue();  
		repaint();
	}

	/**
	 * Replaces the frame's repaint with a recomputation. Until a problem row has been fully read,
	 * nothing happens, so calls made while controls are being reset do not reach the controller
	 * with half-set inputs.
	 */
	public void repaint()
	{
		if(bProbSpecsRead) {
			vResults.reportResults();
		}
	}

//------------------------------------------------------------------------------------------------
// Methods
//------------------------------------------------------------------------------------------------

	private void setInfo()
	{		
		// Pushes the information mode to the controller; the ASym box is the other member of the
		// button group, so reading Full alone is enough.
		boolean bInfoFull = checkBoxInfoFull.isSelected();
		controller.setbInfoFull(bInfoFull);
		// The message naming which cup a type buys is written only in asymmetric mode by
		// checkForOptimal, so it is shown only then.
		labelFanaticCupBought.setVisible(!bInfoFull);
		// Search advice is written only in full-information mode, and only when at least one
		// cup-size slider is on screen.
		labelSearchAdvice.setVisible(bInfoFull && (sliderSizeSmall.isSliderVisible() || sliderSizeLarge.isSliderVisible()));

		setGraphAreas();
	}

	/**
	 * The fanatic's header is visible exactly when the large-size slider is, because
	 * processProbSpecs ties them together; if it shows, the area controls take the fanatic's color
	 * even when the lover's controls also show.
	 */
	private void setGraphAreas()
	{			
		Color colorType = null;		
		if(labelHighTypeHeader.isVisible()) {
			colorType = colorTypeHigh;
			labelGraphAreasHeader.setText("Coffee Fanatic Graph Areas");
		}
		else {
			colorType = colorTypeLow;
			labelGraphAreasHeader.setText("Coffee Lover Graph Areas");
		}
		labelGraphAreasHeader.setForeground(colorType);
		
		for(int i=0; i < checkBoxAreas.length; i++) {
			checkBoxAreas[i].setForeground(colorType);
			labelAreas[i].setForeground(colorType);		
		}
	}

	private void setAreas()
	{			
		// show if one or more areas selected for that panel
		boolean bAreas = false;
		// ORs the flags together: a problem row with all four area flags false hides the "Graph
		// Areas" header.
		for(int i=0; i < bAreaVisibles.length; i++) {
			bAreas = bAreas || bAreaVisibles[i];   
		}
		labelGraphAreasHeader.setVisible(bAreas);

		// In asymmetric mode the large-cup price slider returns to its default, and that value is
		// also sent to the controller as the high type's price.
		if(!controller.isbInfoFull()){
			sliderPriceSizeLarge.setSliderDefault();
			controller.setdPriceTypeHigh(sliderPriceSizeLarge.getSliderDouble());
		}		
	}

//------------------------------------------------------------------------------------------------
// ViewSpecs reads lab and problem specs
//------------------------------------------------------------------------------------------------

    class ViewSpecs
	{
        /**
         * Entries 0 to 7 are slider init strings, 8 and 9 the axis data range and names, 10 the
         * surplus-drawing flags, 11 the annotation coordinates.
         */
        String[] strLabSpecs;
        /**
         * One row per problem; columns 0 to 13 are read in order by processProbSpecs, and iProblem
         * selects the row.
         */
        String[][] strProbSpecs;
        int iProblem = 0;

        /**
         * Both arguments go to the spec reader; its tuple supplies both tables, and lab specs must
         * be processed before problem specs because the first problem sets values on
         * already-initialized sliders.
         */
        ViewSpecs(
			String strSpecsFilePath,
			String strSpecsString)
        {
			EconLabAndProbSpecsTuple testTuple =
				EconLabAndProbSpecsTuple.EconLabAndProbSpecsUtility.readAndProcessFile(strSpecsFilePath, strSpecsString);
				
            strLabSpecs = testTuple.strLabSpecs;
            strProbSpecs = testTuple.strProbSpecs;

			processLabSpecs();
			processProbSpecs();
        }

		public void processLabSpecs()
		{
			// Init order here is low intercept, high intercept, low slope, high slope; the
			// visibility codes in problem column 1 use a different order.
			sliderDemInterceptTypeLow.init(strLabSpecs[0]);
			sliderDemInterceptTypeHigh.init(strLabSpecs[1]);
			sliderDemSlopeTypeLow.init(strLabSpecs[2]);
			sliderDemSlopeTypeHigh.init(strLabSpecs[3]);
			sliderSizeSmall.init(strLabSpecs[4]);
			sliderSizeLarge.init(strLabSpecs[5]);
			sliderMarAverCost.init(strLabSpecs[6]);
			sliderPriceSizeLarge.init(strLabSpecs[7]);	
	
			strAxisDataRange = strLabSpecs[8];
			strAxisNames = strLabSpecs[9];
			// Splits on runs of spaces; only the first flag is used.
			boolean[] bVector = ConvertStringToArray.toBoolean(strLabSpecs[10], " +");
			bDrawConSurValues = bVector[0];
			// Four numbers are expected, for two x, y anchors; fewer would fail when the fanatic's
			// surplus annotations are drawn.
			dXYConSurCoords = ConvertStringToArray.toDouble(strLabSpecs[11], " +");
		}
		
		/**
		 * Applies row iProblem: visibility of every control group, information mode, selected
		 * type, default graph area, starting sizes and price, then the dialogue text.
		 */
		public void processProbSpecs()
		{
			// Cleared first so that any repaint() triggered while the row is being applied skips
			// reportResults until the last line sets it again.
			bProbSpecsRead = false;
			
			//-----------------------------------------------------------------------------
			// Problem title
			//-----------------------------------------------------------------------------
			
			labelProblemTitleOutlet.setText(strProbSpecs[iProblem][0]);

			//-----------------------------------------------------------------------------
			// Controls
			//-----------------------------------------------------------------------------
		
			String[] strVector = ConvertStringToArray.toString(strProbSpecs[iProblem][1], " +");
			// Column 1 order is low intercept, low slope, high intercept, high slope; "N" hides a
			// slider.
			sliderDemInterceptTypeLow.setSliderVisible(strVector[0]);
			sliderDemSlopeTypeLow.setSliderVisible(strVector[1]);
			sliderDemInterceptTypeHigh.setSliderVisible(strVector[2]);
			sliderDemSlopeTypeHigh.setSliderVisible(strVector[3]);
			// A header stays visible if either type's matching slider is not "N", e.g. codes "N Y
			// N N" hide the intercept header but keep the slope header.
			labelDemInterceptHeader.setVisible(
				!strVector[0].equals("N") || !strVector[2].equals("N"));
			labelDemSlopeHeader.setVisible(
				!strVector[1].equals("N") || !strVector[3].equals("N"));
			strVector = ConvertStringToArray.toString(strProbSpecs[iProblem][2], " +");
			// Column 2 holds the visibility code for the unit-cost slider alone.
			sliderMarAverCost.setSliderVisible(strVector[0]);
			strVector = ConvertStringToArray.toString(strProbSpecs[iProblem][3], " +");		
			// Column 3 holds codes for small size, large size and large-cup price, in that order.
			sliderSizeSmall.setSliderVisible(strVector[0]);
			sliderSizeLarge.setSliderVisible(strVector[1]);
			sliderPriceSizeLarge.setSliderVisible(strVector[2]);
			// Column 4 shows or hides the Full and ASym boxes; column 5 enables or disables them.
			boolean[] bVector = ConvertStringToArray.toBoolean(strProbSpecs[iProblem][4], " +");
			checkBoxInfoFull.setVisible(bVector[0]);
			checkBoxInfoASym.setVisible(bVector[1]);
			bVector = ConvertStringToArray.toBoolean(strProbSpecs[iProblem][5], " +");
			checkBoxInfoFull.setEnabled(bVector[0]);
			checkBoxInfoASym.setEnabled(bVector[1]);
			// Any text starting with F, in either case, selects full information; all other text
			// selects asymmetric information.
			boolean bInfoFull = strProbSpecs[iProblem][6].toUpperCase().startsWith("F");
			controller.setbInfoFull(bInfoFull);
			checkBoxInfoFull.setSelected(bInfoFull);
			checkBoxInfoASym.setSelected(!bInfoFull);
			bVector = ConvertStringToArray.toBoolean(strProbSpecs[iProblem][7], " +");
			controller.setbTypeLow(bVector[0]);
			// Column 8 decides the selected type: text starting with L, in either case, selects
			// the lover, and drawAreas shades areas for that type.
			boolean bTypeDefault = strProbSpecs[iProblem][8].toUpperCase().startsWith("L");
			controller.setbTypeLow(bTypeDefault);
			
			// Column 9 gives three flags: lover demand shown, fanatic demand shown, cost line
			// shown.
			bVector = ConvertStringToArray.toBoolean(strProbSpecs[iProblem][9], " +");
			bDemLowVisible = bVector[0];
			bDemHighVisible = bVector[1];
			bMarAverCost = bVector[2];

			// Each type's header and output column follows the visibility of that type's cup-size
			// slider.
			labelLowTypeHeader.setVisible(sliderSizeSmall.isSliderVisible());
			labelLowTypeBuysSize.setVisible(sliderSizeSmall.isSliderVisible());
			labelConSurTypeLow.setVisible(sliderSizeSmall.isSliderVisible());			
			labelSizeTypeLow.setVisible(sliderSizeSmall.isSliderVisible());
			labelCupPriceTypeLow.setVisible(sliderSizeSmall.isSliderVisible());
			labelTotalRevTypeLow.setVisible(sliderSizeSmall.isSliderVisible());
			labelTotalCostTypeLow.setVisible(sliderSizeSmall.isSliderVisible());
			labelProfitTypeLow.setVisible(sliderSizeSmall.isSliderVisible());

			labelHighTypeHeader.setVisible(sliderSizeLarge.isSliderVisible());
			labelHighTypeBuysSize.setVisible(sliderSizeLarge.isSliderVisible());
			labelConSurTypeHigh.setVisible(sliderSizeLarge.isSliderVisible());			
			labelSizeTypeHigh.setVisible(sliderSizeLarge.isSliderVisible());
			labelCupPriceTypeHigh.setVisible(sliderSizeLarge.isSliderVisible());
			labelTotalRevTypeHigh.setVisible(sliderSizeLarge.isSliderVisible());
			labelTotalCostTypeHigh.setVisible(sliderSizeLarge.isSliderVisible());
			labelProfitTypeHigh.setVisible(sliderSizeLarge.isSliderVisible());

			// Row headers appear if either type's column does.
			boolean bOutputHeadersVisible = sliderSizeSmall.isSliderVisible() || sliderSizeLarge.isSliderVisible();
			labelConSurHeader.setVisible(bOutputHeadersVisible);
			labelSizeHeader.setVisible(bOutputHeadersVisible);
			labelBundlePriceHeader.setVisible(bOutputHeadersVisible);
			labelTotalRevHeader.setVisible(bOutputHeadersVisible);
			labelTotalCostHeader.setVisible(bOutputHeadersVisible);
			labelTotalHeader.setVisible(bOutputHeadersVisible);
			// Total profit is shown only when both types' sizes are adjustable.
			labelProfitTotal.setVisible(sliderSizeSmall.isSliderVisible() && sliderSizeLarge.isSliderVisible());

			// Must be set before setAreas, which reads it to decide whether the areas header
			// shows.
			bAreaVisibles = ConvertStringToArray.toBoolean(strProbSpecs[iProblem][10], " +");	
			setAreas();
			
			// Hides both the check box and the value label for each area the row disables.
			for(int i=0; i < labelAreas.length; i++) {
				labelAreas[i].setVisible(bAreaVisibles[i]);
				checkBoxAreas[i].setVisible(bAreaVisibles[i]);
			}
			// Resets any area chosen in the previous problem before column 11 picks one.
			econLabButtonGroup.clearSelection();
			// Column 11 is matched by prefix, ignoring case: TR, TC, PROF, CON. Any other text
			// leaves all areas off, so nothing is shaded.
			if(strProbSpecs[iProblem][11].toUpperCase().startsWith("TR")) {
				checkBoxAreas[0].setSelected(true);
			}
			else if(strProbSpecs[iProblem][11].toUpperCase().startsWith("TC")) {
				checkBoxAreas[1].setSelected(true);
			}
			else if(strProbSpecs[iProblem][11].toUpperCase().startsWith("PROF")) {
				checkBoxAreas[2].setSelected(true);
			}
			else if(strProbSpecs[iProblem][11].toUpperCase().startsWith("CON")) {
				checkBoxAreas[3].setSelected(true);
			}

			// Distinct "Small"/"Large" prefixes are needed only when both sizes can appear
			// together, which is when both sliders are shown or asymmetric information can be
			// chosen.
			if((sliderSizeSmall.isSliderVisible() && sliderSizeLarge.isSliderVisible())
				|| checkBoxInfoASym.isVisible()) {
				sliderSizeSmall.setSliderPrefix("Small Cup Size (oz)=");
				sliderSizeLarge.setSliderPrefix("Large Cup Size (oz)=");
			}
			else {
				sliderSizeSmall.setSliderPrefix("Cup Size (oz)=");
				sliderSizeLarge.setSliderPrefix("Cup Size (oz)=");		
			}
							
			// Column 12 holds three numbers: small size, large size, large-cup price.
			double dVector[] = ConvertStringToArray.toDouble(strProbSpecs[iProblem][12], " +");
			sliderSizeSmall.setSliderValue(dVector[0]);		
			sliderSizeLarge.setSliderValue(dVector[1]);		
			sliderPriceSizeLarge.setSliderValue(dVector[2]);			
			// Recolors the area controls for whichever type's header is now visible, then setInfo
			// syncs the information-mode labels with the check boxes set above.
			setGraphAreas();
			setInfo();			
			// Column 13 is the problem text shown in the scrolling dialogue.
			econLabDialogue.setDialogueText(strProbSpecs[iProblem][13]);
			
			// Reopens repaint(); the next control change or Next/Previous click recomputes with
			// this row's settings.
			bProbSpecsRead = true;   
		}
	} 
	
//------------------------------------------------------------------------------------------------
// viewResults creates content and controls view
//------------------------------------------------------------------------------------------------

    class ViewResults
	{
															
        /**
         * Recomputes and refreshes all output: the controller's calculate must run before
         * drawGraph and the getters so both use current inputs.
         */
        public void reportResults()
		{
			// Calculations
			controller.calculate();	
			drawGraph();

			// These defaults are passed to checkForOptimal even when a type's section is skipped
			// below.
			String strBuyTypeLow = "Small Cup";
			String strBuyTypeHigh = "Large Cup";
		
			// The lover's output labels are rewritten only when the lover's demand is shown;
			// otherwise they keep their last text.
			if(bDemLowVisible) {							
				// labels section				
				if(!controller.isbBuyTypeLowSizeSmall()) {
					strBuyTypeLow = "Large Cup";
				}
				else {
					strBuyTypeLow = "Small Cup";
				}
				labelLowTypeBuysSize.setText("Buys " + strBuyTypeLow);
				// Sizes show no decimals; money values go through encode with two decimals and
				// thousands separators.
				labelSizeTypeLow.setText(FormattedOutput.encode(controller.getdSizeTypeLow(), 0));
				labelCupPriceTypeLow.setText(encode(controller.getdPriceTypeLow()));				
				labelTotalRevTypeLow.setText(encode(controller.getdPriceTypeLow()));
				labelTotalCostTypeLow.setText(encode(controller.getdTotalCostTypeLow()));
				labelProfitTypeLow.setText(encode(controller.getdProfitTypeLow()));				
				labelConSurTypeLow.setText(encode(controller.getdConSurTypeLow()));				
			}
						
			if(bDemHighVisible) {										
				if(!controller.isbBuyTypeHighSizeLarge()) {
					strBuyTypeHigh = "Small Cup";
				}
				else {
					strBuyTypeHigh = "Large Cup";
				}
				labelHighTypeBuysSize.setText("Buys " + strBuyTypeHigh);		
				
				// labels section							
				labelSizeTypeHigh.setText(FormattedOutput.encode(controller.getdSizeTypeHigh(), 0));										
				labelCupPriceTypeHigh.setText(encode(controller.getdPriceTypeHigh()));				
				labelTotalRevTypeHigh.setText(encode(controller.getdPriceTypeHigh()));
				labelTotalCostTypeHigh.setText(encode(controller.getdTotalCostTypeHigh()));
				labelProfitTypeHigh.setText(encode(controller.getdProfitTypeHigh()));	
				labelConSurTypeHigh.setText(encode(controller.getdConSurTypeHigh()));
			}						
			// The total adds both types' profits whether or not each type's column is visible.
			labelProfitTotal.setText("Total Profit=" + encode(controller.getdProfitTypeLow()
				+ controller.getdProfitTypeHigh()));

			// Runs after the labels so the advice reflects this calculation.
			checkForOptimal(strBuyTypeLow, strBuyTypeHigh);
        }

		/**
		 * Two-decimal text with thousands separators, e.g. 1234.5 becomes "1,234.50".
		 */
		private String encode(double dValue)
		{
			return FormattedOutput.encodeWithCommas(dValue, 2);
		}		
		
		/**
		 * Writes full-information advice or the asymmetric-information purchase message; the two
		 * labels are shown one at a time by setInfo.
		 */
		private void checkForOptimal(String strBuyTypeLow, String strBuyTypeHigh)
		{
			// With full information each visible size slider is checked against the controller's
			// profit-maximizing size for that cup.
			if(controller.isbInfoFull()) {
				String strSearchAdvise = "Profits not maximized.";

				// With both sizes visible the message names which of the two is at the optimum, or
				// keeps "Profits not maximized." if neither is.
				if(sliderSizeSmall.isSliderVisible() && sliderSizeLarge.isSliderVisible()) {						
					boolean bSizeSmallOptimal = searchSizeSmall.isSliderValueOptimal(controller.getdInfoFullProfMaxSizeSmall());
					boolean bSizeLargeOptimal = searchSizeLarge.isSliderValueOptimal(controller.getdInfoFullProfMaxSizeLarge());
					
					if(bSizeSmallOptimal && bSizeLargeOptimal) {
						strSearchAdvise = "Total profits maximized.";
					}
					else if(bSizeSmallOptimal) {
						strSearchAdvise = "Profits maximized for small, but not large cup.";
					}
					else if(bSizeLargeOptimal) {
						strSearchAdvise = "Profits maximized for large, but not small cup.";
					}
				}
				else if(sliderSizeSmall.isSliderVisible()) {
					if(searchSizeSmall.isSliderValueOptimal(controller.getdInfoFullProfMaxSizeSmall())) {
						strSearchAdvise = "Profit maximized for small cup.";
					}
				}
				else {
					// Reached when the small-size slider is hidden, so only the large cup is
					// checked.
					if(searchSizeLarge.isSliderValueOptimal(controller.getdInfoFullProfMaxSizeLarge())) {
						strSearchAdvise = "Profit maximized for large cup.";
					}
				}
				labelSearchAdvice.setText(strSearchAdvise);
			}
			else {		
				// Target large-cup price: the slider's default minus the fanatic's surplus from
				// buying the small cup, e.g. default 5.00 and surplus 1.20 give 3.80.
				double dOptimalValue = sliderPriceSizeLarge.getSliderDefault()
					- controller.getdConSurTypeHighSizeSmall(); 
				searchPriceSizeLarge.isSliderValueOptimal(dOptimalValue);
				
				String strBuy = "";
				Color color = null;
				
				// The message follows the type selected by problem column 8 and is colored for the
				// cup that type ends up buying.
				if(controller.isbTypeLow()) {
					if(controller.isbBuyTypeLowSizeSmall()) {
						strBuy = "Coffee lover still buys small cup."; 
						color = colorTypeLow;
					}
					else {
						strBuy = "Coffee lover switches to large cup.";
						color = colorTypeHigh;
					}
				}
				else {
					if(controller.isbBuyTypeHighSizeLarge()) {
						strBuy = "Coffee fanatic continues to buy large cup.";
						color = colorTypeHigh;
					}
					else {
						strBuy = "Coffee fanatic switches to small cup.";
						color = colorTypeLow;
					}

				}
				labelFanaticCupBought.setForeground(color);
				labelFanaticCupBought.setText(strBuy);
			}							
		}

		/**
		 * Redraws from scratch on a new JGraph: axes first, then the selected area, then the lines
		 * and points on top of it.
		 */
		public void drawGraph()
		{
			// With no demand curve and no cost line enabled, the canvas is left untouched.
			if(bDemLowVisible || bDemHighVisible || bMarAverCost) {
				graph = new JGraph(labelGraph ,strAxisDataRange, strAxisNames);
				graph.drawAxes();
				// Areas are filled before any lines so the curves stay visible over the shading.
				drawAreas();				

				if(bMarAverCost)	{
					double dMarAverCost = controller.getdMarAverCost(); 
					// Horizontal line (slope 0) at the unit cost, labeled as both marginal and
					// average total cost.
					graph.drawLineAndLabel(0.0, dMarAverCost, 0.0, " MC=ATC",
						3, colorMarCost);
				}
			
				double dDemInterceptTypeLow = controller.getdDemInterceptTypeLow();
				double dDemSlopeTypeLow = controller.getdDemSlopeTypeLow();
				double dDemCurveHeightTypeLow = controller.getdDemCurveHeightTypeLow();		

				double dSizeSmall = controller.getdSizeSmall();				
				if(bDemLowVisible) {
					graph.drawLineAndLabel(0.0, dDemInterceptTypeLow, dDemSlopeTypeLow, " D",
						3, colorTypeLow);
				}
				
				double dDemInterceptTypeHigh = controller.getdDemInterceptTypeHigh();
				double dDemSlopeTypeHigh = controller.getdDemSlopeTypeHigh();
				double dDemCurveHeightTypeHigh = controller.getdDemCurveHeightTypeHigh();				

				double dSizeLarge = controller.getdSizeLarge();
				if(bDemHighVisible) {
					graph.drawLineAndLabel(0.0, dDemInterceptTypeHigh, dDemSlopeTypeHigh, " D",
						3, colorTypeHigh);
				}
				// When both types land on the same point, one marker in the cost color replaces
				// the two type-colored markers.
				if(dSizeSmall == dSizeLarge && dDemCurveHeightTypeLow == dDemCurveHeightTypeHigh) {
					graph.drawPoint(dSizeLarge, dDemCurveHeightTypeHigh,
						10, colorMarCost);
				}
				else {													
					if(bDemLowVisible && sliderSizeSmall.isSliderVisible()) {						
						graph.drawLine(dSizeSmall, 0.0, dSizeSmall, dDemCurveHeightTypeLow, 1, colorTypeLow);
						// Points are clamped at zero height, since a size past the demand curve's
						// x-intercept gives a negative curve height.
						graph.drawPoint(dSizeSmall, Math.max(0.0, dDemCurveHeightTypeLow),
							10, colorTypeLow);
					}
					if(bDemHighVisible) {
						// Under full information the fanatic's marker sits on the fanatic's demand
						// at the chosen large size.
						if(controller.isbInfoFull() && sliderSizeLarge.isSliderVisible()) {
							graph.drawPoint(dSizeLarge, Math.max(0.0, dDemCurveHeightTypeHigh),
								10, colorTypeHigh);
							// When both sizes match, the fanatic's drop line starts at the lover's
							// curve height, so it does not overdraw the lover's line below it.
							if(bDemLowVisible && dSizeLarge == dSizeSmall) {								
								graph.drawLine(dSizeLarge, dDemCurveHeightTypeLow,
									dSizeLarge, dDemCurveHeightTypeHigh, 1, colorTypeHigh);
							}
							else {
								graph.drawLine(dSizeLarge, 0.0,
									dSizeLarge, dDemCurveHeightTypeHigh, 1, colorTypeHigh);
							}
						}
						else if(sliderSizeLarge.isSliderVisible()){
							// Under asymmetric information the fanatic's marker is placed at the
							// full-information profit-maximizing large size, at the height of unit
							// cost.
							graph.drawPoint(controller.getdInfoFullProfMaxSizeLarge(), controller.getdMarAverCost(),
								10, colorTypeHigh);
							graph.drawLine(controller.getdInfoFullProfMaxSizeLarge(), controller.getdMarAverCost(),
								controller.getdInfoFullProfMaxSizeLarge(), 0.0, 1, colorTypeHigh);
						}
					}
				}
			}
		}

		/**
		 * Shades the area chosen by the check box for the cup the selected type buys, and writes
		 * that area's value into its label.
		 */
		private void drawAreas()
		{
			// NaN start values; each is set in one of the two branches below before use.
			double dSize = Double.NaN;
			double dDemIntercept = Double.NaN;
			double dDemSlope = Double.NaN;
			double dXAxisIntercept = Double.NaN;
			double dDemCurveHeight = Double.NaN;
			double dInfoFullProfMaxSize = Double.NaN;
			double dProfit = Double.NaN;
																								
			// All area values start hidden; each selected block below shows only its own label.
			labelAreaTR.setVisible(false);
			labelAreaTC.setVisible(false);
			labelAreaProf.setVisible(false);
			labelAreaConSur.setVisible(false);
	
			// Cup size actually bought by the selected type
			if(controller.isbTypeLow()) {
				// Records the cup actually bought by the selected type: the lover's choice
				// directly, or the opposite of the fanatic's large-cup choice.
				controller.setbSizeSmall(controller.isbBuyTypeLowSizeSmall());				
			}
			else {
				controller.setbSizeSmall(!controller.isbBuyTypeHighSizeLarge());
			}
			if(controller.isbSizeSmall()) {
				dSize = controller.getdSizeSmall();
				dDemIntercept = controller.getdDemInterceptTypeLow();
				dDemSlope = controller.getdDemSlopeTypeLow();
				// The demand line's x-intercept, e.g. intercept 10 and slope -0.5 give 20; shapes
				// are clipped there.
				dXAxisIntercept = -dDemIntercept/controller.getdDemSlopeTypeLow();
				dDemCurveHeight = controller.getdDemCurveHeightTypeLow();
				dInfoFullProfMaxSize = controller.getdInfoFullProfMaxSizeSmall();
				
				// Profit and surplus labels are filled from the controller here; a later block may
				// overwrite them with a polygon area.
				encodeAreaValues(labelAreaProf, controller.getdProfitTypeLow());
				if(controller.isbTypeLow()) {
					encodeAreaValues(labelAreaConSur, controller.getdConSurTypeLowSizeSmall());
				}
				else {
					encodeAreaValues(labelAreaConSur, controller.getdConSurTypeHighSizeSmall());
				}				
				dProfit = controller.getdProfitTypeLow();
			}
			else {
				dSize = controller.getdSizeLarge();
				dDemIntercept = controller.getdDemInterceptTypeHigh();
				dDemSlope = controller.getdDemSlopeTypeHigh();
				dXAxisIntercept = -dDemIntercept/dDemSlope;
				dDemCurveHeight = controller.getdDemCurveHeightTypeHigh();				
				dInfoFullProfMaxSize = controller.getdInfoFullProfMaxSizeLarge();
				
				encodeAreaValues(labelAreaProf, controller.getdProfitTypeHigh());
				if(controller.isbTypeLow()) {
					encodeAreaValues(labelAreaConSur, controller.getdConSurTypeLowSizeLarge());
				}
				else {
					encodeAreaValues(labelAreaConSur, controller.getdConSurTypeHighSizeLarge());
				}	
				dProfit = controller.getdProfitTypeHigh();
			}
			// Quadrilateral x's: two points on the y-axis, two at the size clipped to the
			// x-intercept, e.g. size 24 with intercept 20 gives x = 20.
			double[] dXs = new double[] {0.0, 0.0, Math.min(dXAxisIntercept, dSize), Math.min(dXAxisIntercept, dSize)};				

			// TR
			if(checkBoxTR.isSelected()) {
				// Shades total revenue as the region under the demand curve from 0 to the clipped
				// size.
				double dArea = Double.NaN;
				// The asymmetric-information shape is used only in the one case where information
				// is asymmetric, the fanatic is selected and the large cup is bought.
				if(controller.isbInfoFull() || controller.isbTypeLow() || controller.isbSizeSmall()) {
					double[] dYs = new double[] {0.0, dDemIntercept, Math.max(0.0, dDemCurveHeight), 0.0};
					graph.fillPolygon(dXs, dYs, DordaLioColorAux.colorTR);
					// A trapezoid with vertical sides; e.g. x = 8, intercept 10, height 6 gives
					// 0.5·8·(10+6) = 64.
					dArea = calArea(dXs, dYs);
				}
				else {
					// Revenue runs from 0 to the point on the fanatic's demand where the area
					// beneath equals the large-cup price.
					double[] dXYAsym = calAsymInfoConSurPoint();
					double[] dXAsyms = new double[] {0.0, 0.0, dXYAsym[0], dXYAsym[0]};
					double[] dYs = new double[] {0.0, controller.getdDemInterceptTypeHigh(), dXYAsym[1], 0.0};
					graph.fillPolygon(dXAsyms, dYs, DordaLioColorAux.colorTR);
					dArea = calArea(dXAsyms, dYs);										
				}				
				encodeAreaValues(labelAreaTR, dArea);
				labelAreaTR.setVisible(true);
			}
			
			// TC
			if(checkBoxTC.isSelected()) {
				// Total cost is a rectangle of height unit cost out to the full size, not clipped
				// at the x-intercept.
				double[] dYs = new double[] {0.0, controller.getdMarAverCost(), controller.getdMarAverCost(), 0.0};
				// These overwrites do not reach the Prof block, since at most one area check box
				// is selected.
				dXs[2] = dSize;
				dXs[3] = dSize;
				graph.fillPolygon(dXs, dYs, DordaLioColorAux.colorTC);
				// calArea on this rectangle gives size × cost, e.g. 8 × 2 = 16.
				encodeAreaValues(labelAreaTC, calArea(dXs, dYs));
				labelAreaTC.setVisible(true);		
			}
						
			// Profit
			if(checkBoxProf.isSelected()) {	
				// Same case split as TR: only the fanatic buying the large cup under asymmetric
				// information uses the special shape.
				if(controller.isbInfoFull() || controller.isbTypeLow() || controller.isbSizeSmall())
				{
					// True whenever the size does not pass the profit-maximizing size by more than
					// 0.0001; the profit is then the band between cost and demand from 0 to the
					// size. E.g. intercept 10, slope -0.5, cost 2, size 8: 0.5·8·(8+4) = 48.
					if(dSize-dInfoFullProfMaxSize < .0001) {						
						double[] dYs = new double[] {controller.getdMarAverCost(), dDemIntercept, dDemCurveHeight, controller.getdMarAverCost()};
						graph.fillPolygon(dXs, dYs, colorProfit);
						encodeAreaValues(labelAreaProf, calArea(dXs, dYs));
					}
					else {
						// Coefficients of 0.5·slope·x² + (intercept − cost)·x − profit = 0.
						double dA = 0.5*dDemSlope;
						double dB = dDemIntercept-controller.getdMarAverCost();
						double dC = -dProfit;
						// With a negative slope the first root is the smaller one. E.g. intercept
						// 10, slope -0.5, cost 2, profit 48 gives x² − 32x + 192 = 0, so left 8
						// and right 24.
						double dSizeLeft = (-dB+Math.sqrt(dB*dB-4*dA*dC))/(2*dA);
						double dSizeRight = (-dB-Math.sqrt(dB*dB-4*dA*dC))/(2*dA);
						
						// The gain is drawn as the band up to the smaller size that yields the
						// same profit; when the root is not positive, no gain shape is drawn.
						if(dSizeLeft > 0) {
							dXs[2] = dSizeLeft;
							dXs[3] = dSizeLeft;
							double dDemPriceLeft = dDemIntercept+dDemSlope*dSizeLeft;
							double[] dYs = new double[] {controller.getdMarAverCost(), dDemIntercept, dDemPriceLeft, controller.getdMarAverCost()};
							graph.fillPolygon(dXs, dYs, colorProfit);
						}							
						// The loss triangle runs from the optimum to the larger root or the
						// x-intercept, whichever is smaller, between cost and demand; e.g. 16 to
						// 20 in the example above.
						double dDemPriceRight = dDemIntercept+dDemSlope*Math.min(dSizeRight, dXAxisIntercept);
						double[] dLossXs = new double[] {dInfoFullProfMaxSize, Math.min(dSizeRight, dXAxisIntercept), Math.min(dSizeRight, dXAxisIntercept)};
						double[] dLossYs = new double[] {controller.getdMarAverCost(), dDemPriceRight, controller.getdMarAverCost()};
						graph.fillPolygon(dLossXs, dLossYs, colorSurNegative);
						
						// Past the x-intercept, a further loss rectangle runs between zero and
						// cost up to the size, e.g. 20 to 24. This branch leaves the profit label
						// with the controller's value from above.
						if(dSize > dXAxisIntercept) {
							dXs[0] = dXAxisIntercept;
							dXs[1] = dXAxisIntercept;
							dXs[2] = dSize;
							dXs[3] = dSize;
							double[]  dYs = new double[] {controller.getdMarAverCost(), 0.0, 0.0, controller.getdMarAverCost()};
							graph.fillPolygon(dXs, dYs, colorSurNegative);
						}
					}					
				}				
				else {
					// Triangle between the fanatic's demand and the horizontal line through the
					// asymmetric profit point.
					double[] dXYAsym = calAsymInfoProfitPoint();
					double[] dXAsyms = new double[] {0.0, 0.0, dXYAsym[0]};
					double[] dYs = new double[] {dXYAsym[1], controller.getdDemInterceptTypeHigh(), dXYAsym[1]};
					graph.fillPolygon(dXAsyms, dYs, colorProfit);						
					encodeAreaValues(labelAreaProf,	calArea(dXAsyms, dYs));
				}
				labelAreaProf.setVisible(true);
			}
			
			// Con Sur
			if(checkBoxConSur.isSelected()) {			
				// Surplus is shaded only under asymmetric information; with full information the
				// label shows the value encoded earlier with no shading.
				if(!controller.isbInfoFull()) {
					if(controller.isbTypeLow()) {										// Coffee Lover
						// A lover buying the large cup gets a negative-surplus shape; a lover
						// buying the small cup gets no shading.
						if(!controller.isbSizeSmall()) {	// Coffee Lover buys large cup					
							double[] dXAsyms = new double[] {0.0, 0.0, controller.getdInfoFullProfMaxSizeLarge(),
								controller.getdInfoFullProfMaxSizeLarge(), -controller.getdDemInterceptTypeLow()
								/controller.getdDemSlopeTypeLow()};
							double[] dYs = new double[] {controller.getdDemInterceptTypeLow(), controller.getdDemInterceptTypeHigh(),
								controller.getdMarAverCost(), 0.0, 0.0};
							graph.fillPolygon(dXAsyms, dYs, colorSurNegative);
						}
						// Coffee Lover buys small cup										
					}
					else {									// Coffee Fanatic purchase		
						// Draws the fanatic's surplus for both cups at once, each with text at the
						// spec anchors and a leader line into the shape.
						if(bDrawConSurValues) {
							double[] dXSizeSmalls = new double[] {0.0, 0.0, controller.getdSizeSmall(), controller.getdSizeSmall()};
							double[] dYSizeSmalls = new double[] {controller.getdDemInterceptTypeLow(), controller.getdDemInterceptTypeHigh(),
								controller.getdDemHgtTypeHighSizeSmall(), controller.getdDemHgtTypeLowSizeSmall()};
							graph.fillPolygon(dXSizeSmalls, dYSizeSmalls, colorSurPositive);

							// The height of one letter in graph units, used to lift the "Coffee
							// Fanatic" caption half a line off its anchor.
							double dStringHeight = graph.getStringHeight("S");

							String strSmallCupConSur = "Small Cup Con Sur="
								+ FormattedOutput.encode(controller.getdConSurTypeHighSizeSmall(), 2);
							// The character argument sets the text's placement relative to the
							// anchor; both captions for each cup share the same color.
							graph.drawString(strSmallCupConSur, dXYConSurCoords[0], dXYConSurCoords[1], '>',
								colorTypeLow);							
							graph.drawString("Coffee Fanatic", dXYConSurCoords[0]+0.5*graph.getStringWidth(strSmallCupConSur), 
								dXYConSurCoords[1]+0.5*dStringHeight, '^', colorTypeLow);

							// The leader line ends at half the small size, above the shape's top
							// edge by half the gap between the two demand heights there.
							double dX = 0.5*dXSizeSmalls[2];
							double dY = dYSizeSmalls[2]+0.5*(dYSizeSmalls[2]-dYSizeSmalls[3]);
							graph.drawLine(dXYConSurCoords[0], dXYConSurCoords[1], dX, dY, colorSurPositive);

							// The large-cup shape spans from the asymmetric point to the
							// full-information optimal large size, under cost at the right edge.
							double[] dXYAsym = calAsymInfoConSurPoint();
							double[] dXAsyms = new double[] {dXYAsym[0], dXYAsym[0], controller.getdInfoFullProfMaxSizeLarge(), controller.getdInfoFullProfMaxSizeLarge()};
							double[] dYSizeLarges = new double[] {0.0, dXYAsym[1], controller.getdMarAverCost(), 0.0};
							graph.fillPolygon(dXAsyms, dYSizeLarges, colorSurPositive);
							
							String strLargeCupConSur = "Large Cup Con Sur="
								+ FormattedOutput.encode(controller.getdConSurTypeHighSizeLarge(), 2);
							graph.drawString(strLargeCupConSur, dXYConSurCoords[2], dXYConSurCoords[3], '<',
								colorTypeHigh);							
							graph.drawString("Coffee Fanatic", dXYConSurCoords[2]-0.5*graph.getStringWidth(strLargeCupConSur), 
								dXYConSurCoords[3]+0.5*dStringHeight, '^', colorTypeHigh);

							// Leader start: a quarter text width left of the anchor and half a
							// text height below it; end: the middle of the large-cup shape at half
							// the cost height.
							dX = dXYConSurCoords[2]-0.25*graph.getStringWidth(strLargeCupConSur);
							dY = dXYConSurCoords[3]-0.5*graph.getStringHeight(strLargeCupConSur);
							double dX1 = 0.5*(dXAsyms[1]+dXAsyms[2]);
							double dY1 = 0.5*dYSizeLarges[2];
							graph.drawLine(dX, dY, dX1, dY1, colorSurPositive);
						}
						else {
							double[] dXYAsym;
							double[] dXAsyms;
							double[] dYs;
							
							// Small cup: the band between the two demand curves from 0 to the
							// clipped size. Large cup: the same region as in the annotated case,
							// without text.
							if(controller.isbSizeSmall()) {
								dYs = new double[] {controller.getdDemInterceptTypeLow(), controller.getdDemInterceptTypeHigh(),
									controller.getdDemCurveHeightTypeHigh(), controller.getdDemCurveHeightTypeLow()};
								graph.fillPolygon(dXs, dYs, colorSurPositive);
							}
							else { // calculate asymmetric information point using constant utility neutral quantity
								dXYAsym = calAsymInfoConSurPoint();
								dXAsyms = new double[] {dXYAsym[0], dXYAsym[0], controller.getdInfoFullProfMaxSizeLarge(),
									controller.getdInfoFullProfMaxSizeLarge()};
								dYs = new double[] {0.0, dXYAsym[1], controller.getdMarAverCost(), 0.0};								
								graph.fillPolygon(dXAsyms, dYs, colorSurPositive);
							}
						}
					}
				}
				// Shown for every information mode, even when no shape was filled above.
				labelAreaConSur.setVisible(true);		
			}
		}		

		/**
		 * Finds where the area under the fanatic's demand from 0 to x equals the large-cup price,
		 * returning {x, demand height at x}.
		 */
		private double[] calAsymInfoConSurPoint()
		{			
			// calculate asymmetric information point using constant utility neutral quantity		
			double dPriceSizeLarge = sliderPriceSizeLarge.getSliderDouble();

			// Coefficients of 0.5·slope·x² + intercept·x − price = 0.
			double dA = 0.5*controller.getdDemSlopeTypeHigh();
			double dB = controller.getdDemInterceptTypeHigh();
			double dC = -dPriceSizeLarge;

			// Smaller root for a negative slope, e.g. intercept 12, slope -0.5, price 80: (−12 +
			// 8)/(−0.5) = 8. A negative discriminant yields NaN.
			double dXAsym = (-dB+Math.sqrt(dB*dB-4*dA*dC))/(2*dA);
			// Height on the fanatic's demand at that x; 12 − 0.5·8 = 8, and the trapezoid under
			// it, 0.5·8·(12+8) = 80, matches the price.
			double dYAsym = controller.getdDemInterceptTypeHigh()+controller.getdDemSlopeTypeHigh()*dXAsym;

			double[] dXYAsyms = new double[] {dXAsym, dYAsym};
			return dXYAsyms;
		}	
		
		/**
		 * Finds the width x of a triangle under the fanatic's demand whose area equals the
		 * large-cup profit, returning {x, demand height at x}.
		 */
		private double[] calAsymInfoProfitPoint()
		{			
			// calculate asymmetric information point using corner profit utility neutral quantity		
			double dProfitSizeLarge = sliderPriceSizeLarge.getSliderDouble()
				- controller.getdMarAverCost()*controller.getdInfoFullProfMaxSizeLarge();

			// The triangle has width x and height −slope·x, so 0.5·(−slope)·x² = profit. E.g.
			// profit 16, slope -0.5 gives x = 8. A negative profit gives NaN.
			double dXAsym = Math.sqrt(2*dProfitSizeLarge/-controller.getdDemSlopeTypeHigh());
			double dYAsym = controller.getdDemInterceptTypeHigh()+controller.getdDemSlopeTypeHigh()*dXAsym;

			double[] dXYAsyms = new double[] {dXAsym, dYAsym};
			return dXYAsyms;
		}
								
		/**
		 * Area of a shape whose first two and last two points share x's: a trapezoid with four
		 * points, a right triangle with three.
		 */
		private double calArea(double[] dXs, double[] dYs)
		{
			// Width from the first to the third point; for the four-point shapes used here the
			// third and fourth x's are equal.
			double dWidth = dXs[2]-dXs[0];
			double dHeight = dYs[1]-dYs[0];
			// Four points add the right edge's height, e.g. y's {0, 10, 6, 0} give 10 + 6; three
			// points use only the left edge.
			if(dYs.length > 3) {
				dHeight += dYs[2]-dYs[3];
			}
			double dArea = 0.5*dWidth*dHeight;
			return dArea;		
		}
		
		/**
		 * Hides the label while replacing its text with two decimals; the caller decides when to
		 * show it.
		 */
		private void encodeAreaValues(JLabel label, double dValue)
		{
			label.setVisible(false);
			label.setText(FormattedOutput.encode(dValue, 2));
		}
		
    } 
}
