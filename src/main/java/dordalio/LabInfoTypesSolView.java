/*
 * Builds the Swing window for a two-type cup-size pricing lab. Scroll-bar sliders and two check
 * boxes push consumer and firm parameters into the controller c. Labels, a text area and a JGraph
 * panel then show what c computes. The constructor places every component at fixed coordinates,
 * then ViewSpecs reads the lab and problem specifications and configures the sliders, check boxes
 * and label prefixes. Only after that does bProbSpecsRead become true, so repaint() can report.
 * Every input event updates c and calls repaint, which runs ViewResults.reportResults:
 * c.calculate(), then the labels, the graph and three solution reports (full information, a
 * brute-force asymmetric search and a bisection on a marginal condition).
 */
package dordalio;

import fweconlab.EconLabAndProbSpecsTuple;
import fweconlab.JEconLabSlider;

import fwgeneral.ColorAux;
import fwgeneral.ConvertStringToArray;
import fwgeneral.FormattedOutput;
import fwgeneral.swing.JGraph;
import fwgeneral.swing.JGraphCurveInterface;
import fwgeneral.swing.JWindowUtility;

import java.awt.Adjustable;
import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

/**
 * The inner ViewSpecs and ViewResults classes and the constructor's listeners reach these fields
 * directly. All arithmetic goes through the controller c.
 */
class LabInfoTypesSolView extends JFrame {

	private static final long serialVersionUID = 1L;

	// Controller
	LabInfoTypesSolController c;

	// Input Views
	ViewSpecs vSpecs;
    
    // Output Views
    ViewResults vResults;
    
    /**
     * Drawing surface handed to each new JGraph. drawGraph hides it when no curve, cost line or
     * price option is active.
     */
    JLabel labelGraph;
    /**
     * Rebuilt on every drawGraph call. drawCostLineSlope and DrawCurveIndiff read it, so they must
     * run after it is assigned.
     */
    JGraph graph;
    /**
     * Taken from lab spec entries 12 and 13 and passed unchanged to the JGraph constructor.
     */
    String strAxisDataRange, strAxisNames;
	
	// Problem Specifications Read?
	JLabel labelProblemTitleOutlet = new JLabel("Moral Hazard: Information");
	/**
	 * processProbSpecs clears this flag at its start and sets it at its end, so a repaint
	 * triggered while the problem is being configured skips reporting.
	 */
	boolean bProbSpecsRead = false;		// Problem specification have been read. Allows summary to be output.
	
	// Radio Buttons
	private final ButtonGroup buttonGroupInfo = new ButtonGroup();

	// Consumer Specs		
	JEconLabSlider sliderUtilityAlphaType1;
	/**
	 * Sliders come in Type 1 and Type 2 pairs. Each one wraps a scroll bar and a value label built
	 * in the constructor, and its range comes from a lab spec string in processLabSpecs.
	 */
	JEconLabSlider sliderUtilityAlphaType2;
	JEconLabSlider sliderUtilityOffsetType1;
	JEconLabSlider sliderUtilityOffsetType2;
	JEconLabSlider sliderUtilityElastOfSubType1;
	JEconLabSlider sliderUtilityElastOfSubType2;
	JEconLabSlider sliderIncomeType1;
	JEconLabSlider sliderIncomeType2;
	
	// Firm Specs
    JEconLabSlider sliderSizeSmall;
    /**
     * The small and large size sliders set c's Type 1 and Type 2 slider sizes. Unlike the
     * parameter sliders, their listeners do not call saveSpecsInModel.
     */
    JEconLabSlider sliderSizeLarge;
    JEconLabSlider sliderUnitCost;
    /**
     * Both boxes belong to buttonGroupInfo, so selecting one deselects the other. The Full box's
     * state alone therefore decides the information mode.
     */
    JCheckBox checkBoxInfoFull;
    JCheckBox checkBoxInfoAsym;
    
	// Display options
	boolean bIndiffType1Visible;
	/**
	 * Set from problem spec column 9 and read only by drawGraph to decide which curves appear.
	 */
	boolean bIndiffType2Visible;
	/**
	 * If this is true, drawGraph shows the graph panel even when both indifference-curve flags are
	 * false.
	 */
	boolean bUnitCost;
	
	// Consumer Results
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
	JLabel labelUtilityHeader;
	JLabel labelUtilityType1;
	JLabel labelUtilityType2;
	JLabel labelSizeHeader;
	JLabel labelSizeType1;
	JLabel labelSizeType2;
	JLabel labelPriceHeader;
	JLabel labelPriceType1;
	JLabel labelPriceType2;
	
	// Firm Results
	JLabel labelTotalRevHeader;
	JLabel labelTotalRevType1;
	JLabel labelTotalRevType2;
	JLabel labelTotalCostHeader;
	JLabel labelTotalCostType1;
	JLabel labelTotalCostType2;
	JLabel labelProfitHeader;
	JLabel labelProfitType1;
	JLabel labelProfitType2;
	/**
	 * Shown only when both size sliders are visible. reportResults fills it with the sum of the
	 * two type profits.
	 */
	JLabel labelProfitTotal;
	
	// Results
	JLabel labelOtherGoodHeader;
	JLabel labelOtherGoodType1;
	JLabel labelOtherGoodType2;
	/**
	 * Both of these are replaced by new instances in the constructor. The text area is the target
	 * of every reportSolutions write.
	 */
	JScrollPane scrollPane = new JScrollPane();
	JTextArea textArea = new JTextArea();

	// Colors
	Color colorWhite = ColorAux.white;
	Color colorBlack = ColorAux.black;
	Color colorType1 = ColorAux.purple;
	/**
	 * Type 2 items (large size, second column) use this color; Type 1 items use purple.
	 */
	Color colorType2 = DordaLioColorAux.colorDemNew;
	Color colorEquNew = DordaLioColorAux.colorEquNew;
	Color colorMarCost = DordaLioColorAux.colorMC;
	Color colorRev = DordaLioColorAux.colorTR;
	Color colorCost = DordaLioColorAux.colorTC;
	Color colorProfit = DordaLioColorAux.colorProfit;
	/**
	 * Used for Type 2's indifference curve only when information is full and c reports the
	 * large-size price option.
	 */
	Color colorNoCoffeeOption = ColorAux.darkGreen;

	// Curve Drawing
	boolean bDrawUtilityValues;
	double[] dXYUtilityCoords;
	boolean bPriceSizeLargeVisible;

	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {

		// Set model parameters and specifications
		String strLabTitle  = "Asymmetric Information Solution";					// Lab Title
		// Handed to the controller together with the title and spec name; the frame is then
		// fetched from the controller with getViewFrame.
		String strSpecFilePath = "/Users/labuser/Documents/Eclipse/DordaLio/txt/LabInfoTypesIndiffSpecs.txt";			// Lab Specifications File
		String strSpecsString  = "strInfoTypesIndiffSpecs";						// Lab Specifications String
		
		// Instantiate the controller
		final LabInfoTypesSolController c = new LabInfoTypesSolController(strLabTitle,strSpecFilePath,strSpecsString);

		// Swing components are shown from the event dispatch thread, so fetching and displaying
		// the frame is queued there instead of running on the main thread.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					LabInfoTypesSolView frame = c.getViewFrame();
					frame.setDefaultCloseOperation(EXIT_ON_CLOSE);
					frame.setVisible(true);
					// This is the frame's own no-argument repaint, which reports only when
					// bProbSpecsRead is true.
					frame.repaint();		// Causes initial results to be written
				} catch (Exception e) {
					// Any exception while showing the frame is printed, not rethrown, so main has
					// already returned and nothing else handles it.
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Create the frame.
	 */
	public LabInfoTypesSolView(LabInfoTypesSolController c, String strLabTitle, String strSpecFilePath, String strSpecsString) {
		
		// Save the controller instance
		this.c = c;
		
    	// View Components
		setTitle(strLabTitle);
		// The frame starts at 740 by 600 pixels. JWindowUtility.resizeAndCenterFrame is applied at
		// the end of this constructor.
		setBounds(0, 0, 740, 600);
		JPanel contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		// With a null layout, each component below needs explicit setBounds; without it a
		// component has zero size and does not appear.
		contentPane.setLayout(null);
		setContentPane(contentPane);
    
		labelGraph = new JLabel("labelGraph");
		labelGraph.setHorizontalAlignment(SwingConstants.CENTER);
		labelGraph.setBackground(colorWhite);
		// The graph area occupies the lower right, beside the solutions text area at x 39 to 386.
		labelGraph.setBounds(409, 199, 308, 300);
		labelGraph.setOpaque(true);
		contentPane.add(labelGraph);

		// Replaces the label made by the field initializer. Its text is later set from problem
		// spec column 0.
		labelProblemTitleOutlet = new JLabel("Problem Title");
		labelProblemTitleOutlet.setFont(new Font("Lucida Grande", Font.BOLD, 13));
		labelProblemTitleOutlet.setHorizontalAlignment(SwingConstants.CENTER);
		labelProblemTitleOutlet.setBounds(0, 1, 670, 16);
		contentPane.add(labelProblemTitleOutlet);
		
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

		labelUtilityAlphaHeader = new JLabel("Coffee Alpha");
		labelUtilityAlphaHeader.setHorizontalAlignment(SwingConstants.CENTER);
		labelUtilityAlphaHeader.setBounds(444, 65, 149, 16);
		contentPane.add(labelUtilityAlphaHeader);

		// Local label reachable only through the slider wrapper created at the end of this block.
		JLabel labelUtilityAlphaType1 = new JLabel("xxxx");
		labelUtilityAlphaType1.setForeground(colorType1);
		labelUtilityAlphaType1.setFont(new Font("Lucida Grande", Font.PLAIN, 13));
		labelUtilityAlphaType1.setHorizontalAlignment(SwingConstants.LEFT);
		labelUtilityAlphaType1.setBounds(400, 65, 50, 16);
		contentPane.add(labelUtilityAlphaType1);

		JScrollBar scrollBarUtilityAlphaType1 = new JScrollBar();
		scrollBarUtilityAlphaType1.setOrientation(Adjustable.HORIZONTAL);
		scrollBarUtilityAlphaType1.setBounds(316, 65, 80, 16);
		contentPane.add(scrollBarUtilityAlphaType1);
		
		// Every parameter listener follows the same sequence: copy the slider value into c, save
		// the specs in the model, then refresh the slider and the results. The listener reads the
		// sliderUtilityAlphaType1 field, which is assigned only when the wrapper is built, so it
		// depends on no adjustment arriving before then.
		scrollBarUtilityAlphaType1.addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent event) {
				c.setdUtilityAlphaType1(sliderUtilityAlphaType1.getSliderDouble());
				c.saveSpecsInModel();
				// Updates the slider itself first, so reporting and the label see the current
				// value.
				repaint(sliderUtilityAlphaType1);
			}
		});
		// Joins the scroll bar with its value label. The slider's range and start value are set
		// later by init in processLabSpecs.
		sliderUtilityAlphaType1 = new JEconLabSlider(scrollBarUtilityAlphaType1,labelUtilityAlphaType1);
		
		JLabel labelUtilityAlphaType2 = new JLabel("xxxx");
		labelUtilityAlphaType2.setForeground(colorType2);
		labelUtilityAlphaType2.setHorizontalAlignment(SwingConstants.RIGHT);
		labelUtilityAlphaType2.setBounds(590, 65, 50, 16);
		contentPane.add(labelUtilityAlphaType2);

		JScrollBar scrollBarUtilityAlphaType2 = new JScrollBar();
		scrollBarUtilityAlphaType2.setOrientation(Adjustable.HORIZONTAL);
		scrollBarUtilityAlphaType2.setBounds(640, 65, 80, 16);
		contentPane.add(scrollBarUtilityAlphaType2);
		
		// Type 2 mirror of the Type 1 alpha listener: the bar sits to the right of a right-aligned
		// label.
		scrollBarUtilityAlphaType2.addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent event) {
				c.setdUtilityAlphaType2(sliderUtilityAlphaType2.getSliderDouble());
				c.saveSpecsInModel();
				repaint(sliderUtilityAlphaType2);
			}
		});
		sliderUtilityAlphaType2 = new JEconLabSlider(scrollBarUtilityAlphaType2,labelUtilityAlphaType2);
		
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
		scrollBarUtilityOffsetType1.setOrientation(Adjustable.HORIZONTAL);
		scrollBarUtilityOffsetType1.setBounds(316, 85, 80, 16);
		contentPane.add(scrollBarUtilityOffsetType1);
		scrollBarUtilityOffsetType1.addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent event) {
				c.setdUtilityOffsetType1(sliderUtilityOffsetType1.getSliderDouble());
				c.saveSpecsInModel();
				repaint(sliderUtilityOffsetType1);
			}
		});
		sliderUtilityOffsetType1 = new JEconLabSlider(scrollBarUtilityOffsetType1,labelUtilityOffsetType1);
	
		labelUtilityElastOfSubHeader = new JLabel("Elast of Sub");
		labelUtilityElastOfSubHeader.setHorizontalAlignment(SwingConstants.CENTER);
		labelUtilityElastOfSubHeader.setBounds(444, 105, 149, 16);
		contentPane.add(labelUtilityElastOfSubHeader);

		JLabel labelUtilityOffsetType2 = new JLabel("xxxx");
		labelUtilityOffsetType2.setForeground(colorType2);
		labelUtilityOffsetType2.setHorizontalAlignment(SwingConstants.RIGHT);
		labelUtilityOffsetType2.setBounds(590, 85, 50, 16);
		contentPane.add(labelUtilityOffsetType2);
		
		JScrollBar scrollBarUtilityOffsetType2 = new JScrollBar();
		scrollBarUtilityOffsetType2.setOrientation(Adjustable.HORIZONTAL);
		scrollBarUtilityOffsetType2.setBounds(640, 85, 80, 16);
		contentPane.add(scrollBarUtilityOffsetType2);
		scrollBarUtilityOffsetType2.addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent event) {
				c.setdUtilityOffsetType2(sliderUtilityOffsetType2.getSliderDouble());
				c.saveSpecsInModel();
				repaint(sliderUtilityOffsetType2);
			}
		});
		sliderUtilityOffsetType2 = new JEconLabSlider(scrollBarUtilityOffsetType2,labelUtilityOffsetType2);
	
		JLabel labelUtilityElastOfSubType1 = new JLabel("xxxx");
		labelUtilityElastOfSubType1.setHorizontalAlignment(SwingConstants.LEFT);
		labelUtilityElastOfSubType1.setForeground(new Color(170, 0, 170));
		labelUtilityElastOfSubType1.setFont(new Font("Lucida Grande", Font.PLAIN, 13));
		labelUtilityElastOfSubType1.setBounds(400, 105, 50, 16);
		contentPane.add(labelUtilityElastOfSubType1);
		
		JScrollBar scrollBarUtilityElastOfSubType1 = new JScrollBar();
		// Here the listener is attached before orientation and bounds are set. That order has no
		// effect because the wrapper field is still assigned last.
		scrollBarUtilityElastOfSubType1.addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent event) {
				c.setdUtilityElastOfSubType1(sliderUtilityElastOfSubType1.getSliderDouble());
				c.saveSpecsInModel();
				repaint(sliderUtilityElastOfSubType1);
			}
		});
		scrollBarUtilityElastOfSubType1.setOrientation(Adjustable.HORIZONTAL);
		scrollBarUtilityElastOfSubType1.setBounds(316, 105, 80, 16);
		contentPane.add(scrollBarUtilityElastOfSubType1);
		sliderUtilityElastOfSubType1 = new JEconLabSlider(scrollBarUtilityElastOfSubType1,labelUtilityElastOfSubType1);
		
		JLabel labelUtilityElastOfSubType2 = new JLabel("xxxx");
		labelUtilityElastOfSubType2.setHorizontalAlignment(SwingConstants.RIGHT);
		labelUtilityElastOfSubType2.setForeground(Color.RED);
		labelUtilityElastOfSubType2.setBounds(590, 105, 50, 16);
		contentPane.add(labelUtilityElastOfSubType2);
		
		JScrollBar scrollBarUtilityElastOfSubType2 = new JScrollBar();
		scrollBarUtilityElastOfSubType2.addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent e) {
				c.setdUtilityElastOfSubType2(sliderUtilityElastOfSubType2.getSliderDouble());
				c.saveSpecsInModel();
				repaint(sliderUtilityElastOfSubType2);
			}
		});
		scrollBarUtilityElastOfSubType2.setOrientation(Adjustable.HORIZONTAL);
		scrollBarUtilityElastOfSubType2.setBounds(640, 105, 80, 16);
		contentPane.add(scrollBarUtilityElastOfSubType2);
		sliderUtilityElastOfSubType2 = new JEconLabSlider(scrollBarUtilityElastOfSubType2,labelUtilityElastOfSubType2);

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
		
		JScrollBar scrollBarIncomeType1 = new JScrollBar();
		// Income changes go to c as Type 1 income and are saved in the model like the utility
		// parameters.
		scrollBarIncomeType1.addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent event) {
				c.setdIncomeType1(sliderIncomeType1.getSliderDouble());
				c.saveSpecsInModel();
				repaint(sliderIncomeType1);
			}
		});
		scrollBarIncomeType1.setOrientation(Adjustable.HORIZONTAL);
		scrollBarIncomeType1.setBounds(360, 45, 80, 16);
		contentPane.add(scrollBarIncomeType1);
		sliderIncomeType1 = new JEconLabSlider(scrollBarIncomeType1,labelIncomeType1);
		
		JLabel labelIncomeType2 = new JLabel("xxxx");
		labelIncomeType2.setHorizontalAlignment(SwingConstants.RIGHT);
		labelIncomeType2.setForeground(colorType2);
		labelIncomeType2.setBounds(550, 45, 50, 16);
		contentPane.add(labelIncomeType2);
		
		JScrollBar scrollBarIncomeType2 = new JScrollBar();
		scrollBarIncomeType2.addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent e) {
				c.setdIncomeType2(sliderIncomeType2.getSliderDouble());
				c.saveSpecsInModel();
				repaint(sliderIncomeType2);
			}
		});
		scrollBarIncomeType2.setOrientation(Adjustable.HORIZONTAL);
		scrollBarIncomeType2.setBounds(600, 45, 80, 16);
		contentPane.add(scrollBarIncomeType2);
		sliderIncomeType2 = new JEconLabSlider(scrollBarIncomeType2,labelIncomeType2);

		labelSizeSmall = new JLabel("Small Cup Size (oz)=xxxx");
		labelSizeSmall.setForeground(colorType1);
		labelSizeSmall.setHorizontalAlignment(SwingConstants.RIGHT);
		labelSizeSmall.setBounds(274, 524, 177, 16);
		contentPane.add(labelSizeSmall);

		JScrollBar scrollBarSizeSmall = new JScrollBar();
		scrollBarSizeSmall.setOrientation(Adjustable.HORIZONTAL);
		scrollBarSizeSmall.setBounds(471, 524, 246, 16);
		contentPane.add(scrollBarSizeSmall);
		// Size moves only set c's Type 1 slider size; nothing is saved to the model. Results are
		// still recalculated through repaint.
		scrollBarSizeSmall.addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent event) {
				c.setdXType1Slider(sliderSizeSmall.getSliderDouble());
				repaint(sliderSizeSmall);
			}
		});
		// The third argument is the label prefix. processProbSpecs may switch it to a Small/Large
		// prefix depending on which controls are visible.
		sliderSizeSmall = new JEconLabSlider(scrollBarSizeSmall,labelSizeSmall,"Cup Size (oz)=");
		
		labelSizeLarge = new JLabel("Large Cup Size (oz)=xxxx");
		labelSizeLarge.setForeground(colorType2);
		labelSizeLarge.setHorizontalAlignment(SwingConstants.RIGHT);
		labelSizeLarge.setBounds(274, 544, 177, 16);
		contentPane.add(labelSizeLarge);
		
		JScrollBar scrollBarSizeLarge = new JScrollBar();
		scrollBarSizeLarge.setOrientation(Adjustable.HORIZONTAL);
		scrollBarSizeLarge.setBounds(471, 544, 246, 16);
		contentPane.add(scrollBarSizeLarge);		
		scrollBarSizeLarge.addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent event) {
				// Large-size moves set c's Type 2 slider size, with no saveSpecsInModel call.
				c.setdXType2Slider(sliderSizeLarge.getSliderDouble());
				repaint(sliderSizeLarge);
			}
		});
		sliderSizeLarge = new JEconLabSlider(scrollBarSizeLarge,labelSizeLarge,"Cup Size (oz)=");
		
		// The unit-cost control sits in the right column beside the information check boxes. Its
		// listener saves to the model, unlike the size sliders.
		JLabel labelUnitCost = new JLabel("Per Ounce Cost=xxxx");
		labelUnitCost.setForeground(colorMarCost);
		labelUnitCost.setHorizontalAlignment(SwingConstants.RIGHT);
		labelUnitCost.setBounds(482, 125, 167, 16);
		contentPane.add(labelUnitCost);
		
		JScrollBar scrollBarUnitCost = new JScrollBar();
		scrollBarUnitCost.setOrientation(Adjustable.HORIZONTAL);
		scrollBarUnitCost.setBounds(654, 125, 80, 16);
		contentPane.add(scrollBarUnitCost);

		scrollBarUnitCost.addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent event) {
				c.setdUnitCostSlider(sliderUnitCost.getSliderDouble());
				c.saveSpecsInModel();
				repaint(sliderUnitCost);
			}
		});
		sliderUnitCost = new JEconLabSlider(scrollBarUnitCost,labelUnitCost,"Per Ounce Cost=");
		
		checkBoxInfoFull = new JCheckBox("Full Info");
		// Copies the group's current choice into c and recomputes. It runs even when Full is
		// clicked while already selected.
		checkBoxInfoFull.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setInfo();
				repaint();
			}
		});
		// Full information is the default until processProbSpecs applies problem spec column 6.
		checkBoxInfoFull.setSelected(true);
		buttonGroupInfo.add(checkBoxInfoFull);
		checkBoxInfoFull.setBounds(306, 125, 90, 20);
		contentPane.add(checkBoxInfoFull);
		
		checkBoxInfoAsym = new JCheckBox("Asym Info");
		checkBoxInfoAsym.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Acts only while c is still in full-information mode, that is, when switching
				// from Full to Asym. Clicking an already selected Asym box leaves c and the
				// results unchanged.
				if (c.isbInfoFull()) {
					setInfo();
					repaint();
				}
			}
		});
		buttonGroupInfo.add(checkBoxInfoAsym);
		checkBoxInfoAsym.setBounds(306, 150, 103, 20);
		contentPane.add(checkBoxInfoAsym);
		
		// Result rows run down the left side from y 65 to 205 in steps of 20. Type 1 values sit at
		// x 12, Type 2 values at x 234 and the row header between them.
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
		
		// reportResults rewrites this text with the same prefix followed by the summed profit.
		labelProfitTotal = new JLabel("Total Profit=xxxx");
		labelProfitTotal.setHorizontalAlignment(SwingConstants.CENTER);
		labelProfitTotal.setBounds(72, 205, 162, 16);
		contentPane.add(labelProfitTotal);
		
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
		
		// Reassigned here, replacing the instances created by the field initializers. The text
		// area becomes the scroll pane's viewport.
		scrollPane = new JScrollPane();
		scrollPane.setBounds(39, 242, 347, 257);
		contentPane.add(scrollPane);
		
		textArea = new JTextArea();
		scrollPane.setViewportView(textArea);

    	// Input and Output Classes
		vSpecs = new ViewSpecs(strSpecFilePath,strSpecsString);
        // Holds no state of its own; it reads c and the frame's fields each time it reports.
        vResults = new ViewResults();
        
        // Called last, after every component has been added.
        JWindowUtility.resizeAndCenterFrame(this);

	}
	
	//-------------------------------
	// JEconLabSlider updates
	//-------------------------------
	
	public void repaint(JEconLabSlider slider) {
		// The slider's own state is updated before results are rebuilt, so reporting uses the new
		// value.
		slider.updateSliderValue();
		repaint();
	}
	
	/**
	 * This no-argument repaint never calls the superclass version. It only recalculates and
	 * rewrites component contents, and Swing repaints those components as their text changes.
	 */
	public void repaint() {
        if (bProbSpecsRead) {
            vResults.reportResults();
        }
	}

	//-------------------------------
	// Utilities
	//-------------------------------
	
	private void setInfo() {
		// Because the two boxes share a button group, false here always means asymmetric
		// information.
		boolean bInfoFull = checkBoxInfoFull.isSelected();
		c.setbInfoFull(bInfoFull);
	}

	
	//-------------------------------
	// Specification Input
	//-------------------------------
	
	class ViewSpecs {

	    /**
	     * Indexed 0 to 13 by processLabSpecs; entry 11 is not read there.
	     */
	    String[] strLabSpecs;				// Full set of Lab Specifications
	    /**
	     * One row per problem. processProbSpecs reads columns 0 to 6, 9 and 12 of the selected
	     * row.
	     */
	    String[][] strProbSpecs;			// Full set of Prob Specifications
	    /**
	     * Always 0 in this code, so only the first problem row is applied.
	     */
	    int iProblem = 0;					// Initial problem
	    
		ViewSpecs(String strSpecsFilePath, String strSpecsString) {
			// Reads the specification file and splits it into the lab spec list and the
			// per-problem rows used below.
			EconLabAndProbSpecsTuple testTuple = EconLabAndProbSpecsTuple.EconLabAndProbSpecsUtility.readAndProcessFile(strSpecsFilePath,strSpecsString);
			strLabSpecs = testTuple.strLabSpecs;
			strProbSpecs = testTuple.strProbSpecs;
			// Lab specs must come first: they give the sliders their ranges before problem specs
			// set visibility and starting sizes.
			processLabSpecs();
			processProbSpecs();
		}
		
		public void processLabSpecs() {

			// Index map: 0 and 1 are offsets, 2 and 3 alphas, 4 and 5 elasticities, 6 and 7
			// incomes, 8 and 9 small and large sizes, 10 unit cost.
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
			sliderUnitCost.init(strLabSpecs[10]);
			
			// Stored for drawGraph, which builds a new JGraph from these strings on every call.
			strAxisDataRange = strLabSpecs[12];
			strAxisNames = strLabSpecs[13];

		}

		public void processProbSpecs() {
        	
			// Cleared so that any repaint caused while the sliders and boxes are being
			// reconfigured skips reporting.
			bProbSpecsRead = false;

			// Problem Name String and Problem Title
			labelProblemTitleOutlet.setText(strProbSpecs[iProblem][0]);
	       	
	       	// Sliders are Parametric?
	       	String[] strVector = ConvertStringToArray.toString(strProbSpecs[iProblem][1]," +");
			// Column 1 is split on runs of spaces into eight flags: alpha, offset, elasticity and
			// income for Type 1, then the same four for Type 2.
			sliderUtilityAlphaType1.setSliderVisible(strVector[0]);
			sliderUtilityOffsetType1.setSliderVisible(strVector[1]);
			sliderUtilityElastOfSubType1.setSliderVisible(strVector[2]);
			sliderIncomeType1.setSliderVisible(strVector[3]);

			sliderUtilityAlphaType2.setSliderVisible(strVector[4]);
			sliderUtilityOffsetType2.setSliderVisible(strVector[5]);
			sliderUtilityElastOfSubType2.setSliderVisible(strVector[6]);
			sliderIncomeType2.setSliderVisible(strVector[7]);
			
			// A header stays visible unless both types' flags for that row are exactly "N". For
			// example, "N" for Type 1 and "Y" for Type 2 keeps the Coffee Alpha header shown.
			labelUtilityAlphaHeader.setVisible(!strVector[0].equals("N") || !strVector[4].equals("N"));
			labelUtilityOffsetHeader.setVisible((!strVector[1].equals("N") || !strVector[5].equals("N")));
			labelUtilityElastOfSubHeader.setVisible((!strVector[2].equals("N") || !strVector[6].equals("N")));
			labelIncomeHeader.setVisible((!strVector[3].equals("N") || !strVector[7].equals("N")));
			
	       	// Column 2's first flag controls only the unit-cost slider.
	       	strVector = ConvertStringToArray.toString(strProbSpecs[iProblem][2]," +");
			sliderUnitCost.setSliderVisible(strVector[0]);
			
	       	// Column 3 gives the small and large size flags. Both increments are then forced to
	       	// "1" whatever the lab spec said.
	       	strVector = ConvertStringToArray.toString(strProbSpecs[iProblem][3]," +");
			sliderSizeSmall.setSliderVisible(strVector[0]);
			sliderSizeLarge.setSliderVisible(strVector[1]);
			sliderSizeSmall.setSliderIncrement("1");
			sliderSizeLarge.setSliderIncrement("1");
			
	       	// Column 4 sets which information boxes are visible; column 5 sets which are enabled.
	       	boolean[] bVector = ConvertStringToArray.toBoolean(strProbSpecs[iProblem][4]," +");
	       	
	       	checkBoxInfoFull.setVisible(bVector[0]);
			checkBoxInfoAsym.setVisible(bVector[1]);
			
	       	bVector = ConvertStringToArray.toBoolean(strProbSpecs[iProblem][5]," +");
			
			checkBoxInfoFull.setEnabled(bVector[0]);
			checkBoxInfoAsym.setEnabled(bVector[1]);
			
			// Any value starting with F or f selects full information and anything else selects
			// asymmetric; for example, "full" gives true and "Asym" gives false. The controller
			// and both boxes are set together so they agree before the first report.
			boolean bInfoFull = strProbSpecs[iProblem][6].toUpperCase().startsWith("F");
			c.setbInfoFull(bInfoFull);
			checkBoxInfoFull.setSelected(bInfoFull);
			checkBoxInfoAsym.setSelected(!bInfoFull);

	       	// Column 9 has three booleans: the Type 1 curve, the Type 2 curve and the unit-cost
	       	// line.
	       	bVector = ConvertStringToArray.toBoolean(strProbSpecs[iProblem][9]," +");
	       	
	       	bIndiffType1Visible = bVector[0];
	       	bIndiffType2Visible = bVector[1];
	       	bUnitCost = bVector[2];	
	       	
	       	// The combined profit label appears only when both cup sizes are offered.
	       	labelProfitTotal.setVisible(sliderSizeSmall.isSliderVisible() && sliderSizeLarge.isSliderVisible());
	       	
	       	// If both size sliders show, or the Asym box is visible, the labels say Small and
	       	// Large. If only the small slider shows and Asym is hidden, both fall back to the
	       	// generic "Cup Size (oz)=".
	       	if ((sliderSizeSmall.isSliderVisible() && sliderSizeLarge.isSliderVisible()) || checkBoxInfoAsym.isVisible()) {
	       		sliderSizeSmall.setSliderPrefix("Small Cup Size (oz)=");
	       		sliderSizeLarge.setSliderPrefix("Large Cup Size (oz)=");
	       	} else {
	       		sliderSizeSmall.setSliderPrefix("Cup Size (oz)=");
	       		sliderSizeLarge.setSliderPrefix("Cup Size (oz)=");		       	
	       	}
	       	
			// Column 12 gives the starting small and large sizes, in that order.
			double[] dVector = ConvertStringToArray.toDouble(strProbSpecs[iProblem][12]," +");

			sliderSizeSmall.setSliderValue(dVector[0]);
			sliderSizeLarge.setSliderValue(dVector[1]);
			
        	// Set only after every problem setting is applied, which allows reporting to begin.
        	bProbSpecsRead = true;

		}
	}
	
    //-------------------------------
    // Results Output
    //-------------------------------

    class ViewResults {

		/**
		 * Rebuilds every result label, the graph and the solution text from the controller's
		 * current state.
		 */
		public void reportResults() {

            // Must run before any getter below so all values reflect the current sliders and
            // information mode. Sizes and utilities are shown with no decimals; money and
            // other-good values use two decimals with commas through encode.
            c.calculate();
            
            // Size
            labelSizeType1.setText(FormattedOutput.encode(c.getdXType1(),0));
            
            // Price
            labelPriceType1.setText(encode(c.getdPriceType1()));

            // Other Good
            labelOtherGoodType1.setText(encode(c.getdYType1()));
            
            // Utility
            labelUtilityType1.setText(FormattedOutput.encode(c.getdUtilityType1(),0));
            
            // Revenue
            labelTotalRevType1.setText(encode(c.getdRevenueType1()));
            
            // Cost
            labelTotalCostType1.setText(encode(c.getdCostType1()));
            
            // Profit
        	labelProfitType1.setText(encode(c.getdProfitType1()));

            // Size
            labelSizeType2.setText(FormattedOutput.encode(c.getdXType2Slider(),0));
            
            // Price
            labelPriceType2.setText(encode(c.getdPriceType2()));

            // Other Good
            labelOtherGoodType2.setText(encode(c.getdYType2()));
            
            // Utility
            labelUtilityType2.setText(FormattedOutput.encode(c.getdUtilityType2(),0));
            
            // Revenue
            labelTotalRevType2.setText(encode(c.getdRevenueType2()));
            
            // Cost
            labelTotalCostType2.setText(encode(c.getdCostType2()));     
            
            // Profit
            labelProfitType2.setText(encode(c.getdProfitType2()));
            
            // Total Profit
        	labelProfitTotal.setText("Total Profit=" + encode(c.getdProfitType1()+c.getdProfitType2()));
        	
        	// Draw graph
        	drawGraph();
        	
        	// Report solutions
        	textArea.setText("");
        	// Writes three headed sections, one for each solution method.
        	reportSolutions();

		}
		
		/**
		 * Each section is a header line followed by writeResults output. The first setText
		 * discards the previous text.
		 */
		private void reportSolutions() {
			double[][] dSolutions;
			textArea.setText("Full Information\n");
	    	dSolutions = calFullSolution();
	    	writeResults(dSolutions);
			textArea.append("\n" + "Asymmetric Information: Brute Force Approach" + "\n");
			dSolutions = calAsymBruteForceSolution();
			writeResults(dSolutions);
			textArea.append("\n" + "Asymmetric Information: MRS CES Approach" + "\n");
			dSolutions = calAsymCESSolution();	    	
	    	writeResults(dSolutions);
		}
		
		/**
		 * Each type is held at the utility of the bundle with zero size and all income spent on
		 * the other good. The firm picks its profit-maximizing size at that utility, and the
		 * other-good amount comes from that indifference curve. Type index 0 is the low type and 1
		 * the high type.
		 */
		private double[][] calFullSolution() {
	    	
	    	// 		Type 1
	    	//		Results...
	    	double dUtilityType1 = c.calTypeUtility(0,0,c.getdIncomeType1());
	    	// Size that maximizes profit from the low type while keeping its utility at
	    	// dUtilityType1.
	    	double dSizeLow = c.calInfoFullProfMaxSize(0,dUtilityType1);
	    	double dYType1 = c.calTypeOtherGood(0,dUtilityType1,dSizeLow);
	    	
	    	// 		Type 2
	    	//		Results...
	    	double dUtilityType2 = c.calTypeUtility(1,0,c.getdIncomeType2());
	    	double dSizeHigh = c.calInfoFullProfMaxSize(1,dUtilityType2);
	    	double dYType2 = c.calTypeOtherGood(1,dUtilityType2,dSizeHigh);
	    	
	    	// Assemble Solutions Array
	    	double[][] dSolutions = {
	    			{dSizeLow,dYType1},		// Bundles:  Low type
	    			{dSizeHigh,dYType2}		// 		   High type
	    			};
	    	// Row 0 is the low type's (size, other good) bundle and row 1 the high type's;
	    	// writeResults relies on this layout.
	    	return dSolutions;
	    }
		
	    /**
	     * Scans low-type sizes from 0 to the full-information size in steps of 0.001. For each
	     * size, the low type stays at its reservation utility and the high type gets the utility
	     * it would get from the low bundle. The high bundle then maximizes profit at that utility,
	     * and the scan keeps the bundle pair with the largest total profit. An upper bound of 8
	     * means about 8001 evaluations.
	     */
	    private double[][] calAsymBruteForceSolution() {
 	    	
	    	// Type 1
	    	double dUtilityType1 = c.calTypeUtility(0,0,c.getdIncomeType1());

	    	// Brute force bounds and increments
	    	double dXType1LB = 0.0;		// Lowest value of x1 to consider
	    	// Under asymmetric information the low type's size is searched only up to its
	    	// full-information size.
	    	double dXType1UB = c.calInfoFullProfMaxSize(0,dUtilityType1);	// Highest value of x1 to consider
	    											// Could be refined to be y1(1,0)/P1
	    	double dXType1Increment = 0.001;		// Size of increments for brute force approach
	    	
	    	// Store max values
	    	double dProfitMax = Double.NEGATIVE_INFINITY;
	    	// These stay NaN and profit stays negative infinity if the upper bound is below zero,
	    	// because the loop then never runs.
	    	double dXType1Max = Double.NaN;
	    	double dXType2Max = Double.NaN;
	    	double dOtherGoodLowMax = Double.NaN;
	    	double dOtherGoodHighMax = Double.NaN;
	    	
	    	// Distort Low Types
	    	double dXType1 = dXType1LB;

	    	// The step is added repeatedly in floating point, so the last size tested can fall
	    	// slightly short of or past an exact multiple of 0.001.
	    	while(dXType1 <= dXType1UB) {
				// 		Type 1 : Outcomes at the low type's bundle
		    	double dOtherGoodLow = c.calTypeOtherGood(0,dUtilityType1,dXType1);
		    	double dProfitLow = c.calTypeProfit(0,dXType1,dOtherGoodLow);

		    	// 		Type 2 : Outcomes for profit max subject to distorted low type
		    	double dUtilityHigh = c.calTypeUtility(1,dXType1,dOtherGoodLow);
		    	// The high type is offered exactly the utility it would get from the low type's
		    	// bundle. The firm then chooses its profit-maximizing size at that utility.
		    	double dSizeHigh = c.calInfoFullProfMaxSize(1,dUtilityHigh);
		    	double dOtherGoodHigh = c.calTypeOtherGood(1,dUtilityHigh,dSizeHigh);
		    	double dProfitHigh = c.calTypeProfit(1,dSizeHigh,dOtherGoodHigh);
		    	
		    	// Check for total profit max
		    	double dProfitTotal = dProfitLow + dProfitHigh;
		    	// The strict comparison keeps the smallest size among tied totals.
		    	if (dProfitTotal > dProfitMax) {
		    		dXType1Max = dXType1;
		    		dOtherGoodLowMax = dOtherGoodLow;
		    		dXType2Max = dSizeHigh;
		    		dOtherGoodHighMax = dOtherGoodHigh;
		    		dProfitMax = dProfitTotal;
		    	}
	    		dXType1 += dXType1Increment;
	    	}
	    	
	    	// Assemble Solutions Array
	    	double[][] dSolutions = {
	    			{dXType1Max,dOtherGoodLowMax},		// Bundles:  Low type
	    			{dXType2Max,dOtherGoodHighMax}		// 		   High type
	    			};
	    	return dSolutions;
	    }
	    
	    private double[][] calAsymCESSolution() {
			// Finds the low-type size where unit cost times a ratio of marginal terms equals the
			// low type's MRS. First it checks the corner bundle: zero size and all of Type 1's
			// income on the other good. If the cost-side value there is at least the MRS, the
			// corner is returned. Otherwise it bisects between zero and the full-information size.
			double dMarUtilRatio;
			double dMarRateOfSubType1;
			double dMarRateOfSubType2;
			double dMarInfoCostRatioType1;

	    	// Evaluate the ratio of CES at the low type's corner bundle with other goods equal to income
 			double dCESRatioCorner = calAsymCESRatio(0.0,c.getdIncomeType1());

 			// This value is compared with the MRS of the low type at this position
	    	double dMRSCorner = c.calMarRateOfSub(0,0.0,c.getdIncomeType1());
	    	
	    	// If the CES ratio at the corner is >= the MRS, then the low type bundle is where Y1 = income
	    	if (dCESRatioCorner >= dMRSCorner) {
	    		// Type 2
	    		double dUtilityType2 = c.calTypeUtility(1,0,c.getdIncomeType1());
	    		// In the corner case, the high type's utility is evaluated at (0, Type 1 income)
	    		// and it gets its profit-maximizing size at that utility.
	    		double dXType2 = c.calInfoFullProfMaxSize(1,dUtilityType2);
	    		double dYType2 = c.calTypeOtherGood(1,dUtilityType2,dXType2);
	    		
	    		double[][] dSolution = {
	 	    			{0.0,c.getdIncomeType1()},		// Bundles:  Low type
	 	    			{dXType2,dYType2}				// 		   High type
	 	    			};
	 	    	// The low bundle in this case is the corner itself: zero size and other good equal
	 	    	// to Type 1 income.
	 	    	return dSolution;
	    	}
	    	
	    	// If the corner bundle is not optimal, use a search method to find the low type bundle.
	    	
	    	// Low Type
	    	double dUtilityType1 = c.calTypeUtility(0,0,c.getdIncomeType1());
	    	double dXType1LB = 0.0;		// Lowest value of x1 to consider
	    	double dXType1UB = c.calInfoFullProfMaxSize(0,dUtilityType1);	// Highest value of x1 to consider
	    											// Could be refined to be y1(1,0)/P1
	    	
	    	// Initialize variables for binary search
	    	double dXType1Mid = Double.NaN;
	    	// Hold the last midpoint's bundles. They remain NaN if the starting interval is
	    	// already 0.001 wide or less, because the loop then never runs.
	    	double dYType1Mid = Double.NaN;
	    	double dXType2Mid = Double.NaN;
	    	double dYType2Mid = Double.NaN;
	    	double dMRSType1Mid;

	    	// Binary search
	    	double dTolerance = 0.001;
	    	double dDiff = 2*dTolerance;
			// Stops once the interval is 0.001 or narrower. An upper bound of 8 takes 13 halvings,
			// since 8/4096 is about 0.00195 but 8/8192 is about 0.00098. The returned bundles come
			// from the last midpoint tested, not the final interval's center.
			while ((dXType1UB - dXType1LB) > dTolerance) {
				dXType1Mid = 0.5*(dXType1LB + dXType1UB);
				dYType1Mid = c.calTypeOtherGood(0,dUtilityType1,dXType1Mid);
		    	// MRS of the low type at its own candidate bundle, compared with the cost-side
		    	// term below.
		    	dMRSType1Mid = c.calMarRateOfSub(0,dXType1Mid,dYType1Mid);
		    	double dUtilityType2 = c.calTypeUtility(1,dXType1Mid,dYType1Mid);
		    	dXType2Mid = c.calInfoFullProfMaxSize(1,dUtilityType2);
		    	dYType2Mid = c.calTypeOtherGood(1,dUtilityType2,dXType2Mid);
				// The high type's bundle is rebuilt for each midpoint, exactly as in the
				// brute-force loop.
				dMarUtilRatio = c.calMarUtilRatio(dXType1Mid, dYType1Mid, dXType2Mid, dYType2Mid);
				// High type's MRS at the low type's bundle
				dMarRateOfSubType1 = c.calMarRateOfSub(1,dXType1Mid, dYType1Mid);
				dMarRateOfSubType2 = c.calMarRateOfSub(1,dXType2Mid, dYType2Mid);				
				// Same ratio as calAsymCESRatio, computed inline so the midpoint bundles are kept
				// for the result.
				dMarInfoCostRatioType1 = (dMarUtilRatio + dMarRateOfSubType1)/(dMarUtilRatio + dMarRateOfSubType2);				
				// Unit cost times the ratio, minus the low type's MRS. A negative value moves the
				// lower bound up, a non-negative value moves the upper bound down.
				dDiff = c.getdUnitCostSlider()*dMarInfoCostRatioType1 - dMRSType1Mid;

				// The search assumes dDiff changes sign only once between the bounds; otherwise it
				// settles on one of the crossings.
				if (dDiff < 0) {
					// Mid point is assumed to be to the right of the solution
					dXType1LB = dXType1Mid;
				}
				else {
					// Mid point is assumed to be to the left of the solution
					dXType1UB = dXType1Mid;
				}
			}
			
	    	// Assemble Solutions Array
	    	double[][] dSolution = {
	    			{dXType1Mid,dYType1Mid},		// Bundles:  Low type
	    			{dXType2Mid,dYType2Mid}		// 		   High type
	    			};
	    	return dSolution;
	    	
		}

	    /**
	     * Unit cost times the marginal ratio at a given low-type bundle, with the high type placed
	     * as in the search. It is used only for the corner test.
	     */
	    private double calAsymCESRatio(double dXType1, double dYType1) {
	    	double dUtilityType2 = c.calTypeUtility(1,dXType1,dYType1);
	    	double dXType2 = c.calInfoFullProfMaxSize(1,dUtilityType2);
	    	double dYType2 = c.calTypeOtherGood(1,dUtilityType2,dXType2);
			double dMarUtilRatio = c.calMarUtilRatio(dXType1, dYType1, dXType2, dYType2);
			// High type's MRS at the low type's bundle
			double dMarRateOfSubType1 = c.calMarRateOfSub(1,dXType1, dYType1);
			double dMarRateOfSubType2 = c.calMarRateOfSub(1,dXType2, dYType2);				
			double dAsymCESRatio = (dMarUtilRatio + dMarRateOfSubType1)/(dMarUtilRatio + dMarRateOfSubType2);
	    	return dAsymCESRatio*c.getdUnitCostSlider();
	    }
	    
	    /**
	     * Profits are recomputed from each bundle through c.calTypeProfit with type indices 0 and
	     * 1. The three lines give each type's bundle and profit, then the total.
	     */
	    private void writeResults(double[][] dSolutions) {
	    	// Calculate profits
	    	double[] dProfits = {
	    			c.calTypeProfit(0,dSolutions[0][0], dSolutions[0][1]),
	    			c.calTypeProfit(1,dSolutions[1][0], dSolutions[1][1])
	    	};
	    	
	    	// Output
	    	textArea.append("   (X1, Y1)=(" + encode(dSolutions[0][0]) + "," + encode(dSolutions[0][1]) + ")   Profit=" + encode(dProfits[0]) +  "\n");
	    	textArea.append("   (X2, Y2)=(" + encode(dSolutions[1][0]) + "," + encode(dSolutions[1][1]) + ")   Profit=" + encode(dProfits[1]) +  "\n");
	    	textArea.append("   Total Profit=" + encode(dProfits[0]+dProfits[1]) + "\n");
	    }

	    /**
	     * Formats with two decimals and thousands separators. Sizes and utilities bypass this for
	     * zero-decimal output.
	     */
	    private String encode(double dValue) {
	    	return FormattedOutput.encodeWithCommas(dValue,2);
	    }	    


		//-------------------------------
		// Draw Graph
		//-------------------------------

		public void drawGraph() {
			
			// Only draw graph if an indifference curve, the unit cost or the large size price option is showing
			if (!(bIndiffType1Visible || bIndiffType2Visible || bUnitCost ||
					(c.isbSliderPriceLargeSize()))) {
				// With no curve, cost line or price option active, the panel is hidden and no
				// JGraph is built.
				labelGraph.setVisible(false);
				return;
			}
			else labelGraph.setVisible(true);

			// Graph
			graph = new JGraph(labelGraph,strAxisDataRange,strAxisNames);
			// A fresh JGraph each call draws over the label from scratch. Axes are drawn first so
			// curves and points sit on top.
			graph.drawAxes();

			// Indifference curve for Type 2
			if (bIndiffType2Visible) {

				// Draw Type 2's indifference curve. Changes depending on information setting
				double dUtility = c.getdUtilityType2Type2Bundle();
				// Under asymmetric information, Type 2's curve is the one through Type 1's bundle
				// instead of Type 2's own.
				if (!c.isbInfoFull()) {
					dUtility = c.getdUtilityType2Type1Bundle();
				}
	    		DrawCurveIndiff drawIndiff = new DrawCurveIndiff(graph,1,dUtility);
				Color color = colorType2;
				// The alternate color marks full information combined with the large-size price
				// option.
				if (c.isbInfoFull() && c.isbSliderPriceLargeSize()) {
					color = colorNoCoffeeOption;
				}
				// The curve spans the whole x axis with a line width of 4.
				drawIndiff.drawCurve(graph.dXAxisMinimum, graph.dXAxisMaximum, 4, color);
				
				// Draw cost line at point
				if (sliderSizeLarge.isSliderVisible() && !c.isbSliderPriceLargeSize()) {
					// The cost line passes through the Type 2 slider size at the other good left
					// after paying the price, income2 minus price2.
					drawCostLineSlope(c.getdXType2Slider(),c.getdIncomeType2() - c.getdPriceType2(),'_');
					
					// MRS label
					String strMRS = "MRS=" + FormattedOutput.encode(c.getdMarRateOfSubType2(),2);
					// The MRS label is shifted one "X" width left and half a height down, anchored
					// with '<' so it sits left of the point.
					double dXPoint = c.getdXType2() - graph.getStringWidth("X");
					double dYPoint = c.getdYType2() - 0.5*graph.getStringHeight("X");
					graph.drawString(strMRS,dXPoint,dYPoint,'<',colorType2);

					// Marks Type 2's bundle as c reports it, with a dot of size 10.
					graph.drawPoint(c.getdXType2(),c.getdYType2(),10,colorType2);					// Equilibrium point
				}
				
			}

			// Draw Indifference curve for Type 1
			if (bIndiffType1Visible) {

	    		// Type 1's curve uses its current utility in both information modes.
	    		DrawCurveIndiff drawIndiff = new DrawCurveIndiff(graph,0,c.getdUtilityType1());
				drawIndiff.drawCurve(graph.dXAxisMinimum, graph.dXAxisMaximum, 4, colorType1);
				
				// Draw cost line at point
				if (sliderSizeSmall.isSliderVisible()) {		// Don't show when no Small Size option
					
					// The cost line passes through the Type 1 slider size at income1 minus price1.
					drawCostLineSlope(c.getdXType1Slider(),c.getdIncomeType1()-c.getdPriceType1(),'_');
					
					// MRS label
					String strMRS = "MRS=" + FormattedOutput.encode(c.getdMarRateOfSubType1(),2);
					// Mirror of the Type 2 label: shifted right and up, anchored with '>'.
					double dXPoint = c.getdXType1() + graph.getStringWidth("X");
					double dYPoint = c.getdYType1() + 0.5*graph.getStringHeight("X");
					graph.drawString(strMRS,dXPoint,dYPoint,'>',colorType1);

					// The point's height is income minus price, not c.getdYType1, so it lies on
					// the cost line drawn above.
					double dIsoRevenue = c.getdIncomeType1()-c.getdPriceType1();
					graph.drawPoint(c.getdXType1(),dIsoRevenue,10,colorType1);					// Equilibrium point
				}
				
			}
			
		}
		
		/**
		 * Draws a line with slope minus unit cost through (dSize, dGoodOther) and labels it where
		 * it meets the right edge of the x axis. For the point (10, 50), unit cost 0.5 and an axis
		 * maximum of 40, the intercept is 55 and the label's y is 55 - 20 = 35.
		 */
		private void drawCostLineSlope(double dSize, double dGoodOther, char cPosition) {
			
			// Draw cost line through the point
    		graph.drawLine(dSize,dGoodOther,-c.getdUnitCostSlider(),2,colorMarCost);

    		// Calc and draw slope
			String strSlope = "Slope=" + encode(-c.getdUnitCostSlider());
			// The line's value at size zero: 50 + 0.5 * 10 = 55 in the method's example.
			double dYCostIntercept = dGoodOther + c.getdUnitCostSlider()*dSize;
			// Centers the label on the window's right edge by moving it back half its own width.
			double dXSlopeHeader0 = graph.dXWindowMaximum - 0.5*graph.getStringWidth(strSlope);
			// The line's height at the axis maximum, so the label follows the line as the unit
			// cost changes.
			double dYSlopeHeader0 = dYCostIntercept - c.getdUnitCostSlider()*graph.dXAxisMaximum;
			graph.drawString(strSlope,dXSlopeHeader0,dYSlopeHeader0,cPosition,colorMarCost);

		}
		
		//-------------------------------
		// Class to Draw an Indifference Curve
		//-------------------------------
		
		class DrawCurveIndiff implements JGraphCurveInterface {

			/**
			 * Adapts the controller's other-good function to JGraph's curve interface for one
			 * type, 0 or 1, at a fixed utility.
			 */
			JGraph graph;
			int iType;
			double dUtility;
			
			DrawCurveIndiff(JGraph graph, int iType, double dUtility) {
				this.graph = graph;
				this.iType = iType;
				this.dUtility = dUtility;
			}

			@Override
			public double calCurveYFromX(double dX) {
				// The other-good amount that keeps the type's utility at dUtility for size dX;
				// JGraph samples this across the x range.
				double dY = c.calTypeOtherGood(iType,dUtility,dX);
				return dY;
			}
			
    		/**
    		 * Passes this object to JGraph, which calls calCurveYFromX between the two x limits.
    		 */
    		public void drawCurve(double dXMinimum, double dXMaximum, int iLineWidth, Color color) {
    			graph.drawCurve(this,dXMinimum,dXMaximum,iLineWidth,color);
    		}
							
		}
		
	}
	
}
