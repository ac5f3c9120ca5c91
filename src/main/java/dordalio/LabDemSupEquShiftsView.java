/*
 * Runs a Swing window for a demand-and-supply shift lab. A specs path and string are turned into
 * lab-wide settings and a list of problems. Sliders for own-price elasticities, substitute and
 * input prices, and the market price push their values to the controller. Any slider move or
 * problem change ends in repaint(), which, once the current problem's specs are fully applied,
 * asks the controller to recompute and then has ViewResults fill the Initial/New/Change table and
 * redraw the graph. ViewSpecs owns the problem index and turns each problem's fields into
 * visibility flags, slider values and controller settings, while the controller holds the model
 * state.
 */
package dordalio;

import fweconlab.EconLabAndProbSpecsTuple;
import fweconlab.JEconLabDialogue;
import fweconlab.JEconLabSearch;
import fweconlab.JEconLabSlider;

import fwgeneral.ColorAux;
import fwgeneral.ConvertString;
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

/**
 * Laid out with absolute coordinates; the constructor wires every control to the controller, and
 * the result cells and graph are refreshed only through repaint().
 */
class LabDemSupEquShiftsView extends JFrame {

	private static final long serialVersionUID = 1L;
	/**
	 * Model holder shared by every listener and both nested classes; sliders write inputs to it,
	 * and ViewResults reads computed prices, quantities, shifts and visibility flags from it.
	 */
	LabDemSupEquShiftsController controller;
	ViewSpecs vSpecs;
	ViewResults vResults;
	JLabel labelGraph;
	JGraph graph;
	/**
	 * Both strings go to every JGraph built in ViewResults; the range comes from lab spec 6, and
	 * the names are fixed to "Q P" in processLabSpecs.
	 */
	String strAxisDataRange, strAxisNames;
	JLabel labelProblemTitle = new JLabel("Problem Title");
	JScrollPane scrollPaneProblems;
	JEconLabDialogue econLabDialogue;
	/**
	 * Gate for repaint(): false until a problem's specs are applied in full, so recomputing and
	 * reporting never run before the first problem is read or against a half-set problem.
	 */
	boolean bProbSpecsRead = false;
	/**
	 * Helper bound to the price slider; ViewResults asks it whether the slider sits at the
	 * equilibrium price within its accuracy.
	 */
	JEconLabSearch search;
	JEconLabSlider sliderDemElastPriceOwn;
	JEconLabSlider sliderPriceSub;
	JEconLabSlider sliderPrice;
	JEconLabSlider sliderSupElastPriceOwn;
	JEconLabSlider sliderPriceInput;
	/**
	 * Chooses the base for the Initial quantity cells and their changes. When true, QDem and QSup
	 * both start from the initial local quantity. When false, each adds its own curve shift, e.g.
	 * an initial quantity of 100 with a demand shift of 20 gives a QDem base of 120.
	 */
	boolean bBasePercentsOnOriginalEqu = true;
	JLabel labelElastHeader;
	JLabel labelPriceSubHeader;
	JLabel labelPriceInputHeader;
	/**
	 * Row headers run Price, QDem, QSup, then gap or TotExps; column headers run Initial, New,
	 * Change. Both index-match labelOutputValues.
	 */
	JLabel[] labelRowHeaders, labelColumnHeaders;
	/**
	 * Jagged four-row grid: rows 0 to 2 hold Initial, New and Change cells, while row 3 holds only
	 * Initial and New, so loops over it must use each row's own length.
	 */
	JLabel[][] labelOutputValues;
	Color colorBlack = ColorAux.black;
	Color colorWhite = ColorAux.white;
	Color colorDemInit = DordaLioColorAux.colorDemInit;
	Color colorDemNew = DordaLioColorAux.colorDemNew;
	Color colorSupInit = DordaLioColorAux.colorSRSupInit;
	Color colorSupNew = DordaLioColorAux.colorSRSupNew;
	Color colorEquInit = DordaLioColorAux.colorEquInit;
	Color colorEquNew = DordaLioColorAux.colorEquNew;;

	/***Pane creation***/

	
	/**
	 * Builds the lab window: elasticity and shifter sliders, the price slider,
	 * the results table, the problem text with navigation buttons, and the graph.
	 */
	public LabDemSupEquShiftsView(LabDemSupEquShiftsController controller, String strLabTitle, String strSpecFilePath, String strSpecsString) {

		// Stored before any listener is built, since each listener below calls the controller when
		// its scroll bar moves.
		this.controller = controller;
		setTitle(strLabTitle);
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

		/*** Set up basic GUI ***/
		//Set the main window properties.
		setBounds(0,
				0,
				692,
				530);
		JPanel contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		contentPane.setLayout(null);		//null layout requires JLabel.setBounds()
		setContentPane(contentPane);

		/*** Graph ***/
		labelGraph = new JLabel("labelGraph");
		labelGraph.setBackground(colorWhite);
		labelGraph.setBounds(
				355,	//x 
				152,	//y  
				315,	//width 
				329);	//height
		// Opaque so the white background shows; ViewResults draws the graph into this label
		// through JGraph.
		labelGraph.setOpaque(true);
		contentPane.add(labelGraph);

		/*** Problem Title ***/
		labelProblemTitle = new JLabel("Problem Title");
		labelProblemTitle.setFont(new Font("Lucida Grande", Font.BOLD, 13));
		labelProblemTitle.setHorizontalAlignment(SwingConstants.CENTER);
		labelProblemTitle.setBounds(
				0,
				1,
				670,
				16);													
		contentPane.add(labelProblemTitle);

		/*** Problem Text ***/
		JScrollPane scrollPaneProblems = new JScrollPane();
		scrollPaneProblems.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		scrollPaneProblems.setBounds(
				20,
				207,
				305,
				242);
		contentPane.add(scrollPaneProblems);
		// The problem text for each problem is set through this dialogue wrapper around the scroll
		// pane created just above.
		econLabDialogue = new JEconLabDialogue(scrollPaneProblems);

		/*** Navigation buttons ***/
		JButton buttonPrevious = new JButton("Previous");
		buttonPrevious.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Clamps at the first problem; pressing Previous after the lab is completed, when
				// the index equals the problem count, returns to the last problem.
				vSpecs.iProblem = Math.max(vSpecs.iProblem - 1, 0);
				vSpecs.processProbSpecs();
				repaint();
			}
		});
		buttonPrevious.setBounds(
				20, 					
				461, 
				117, 
				29);
		contentPane.add(buttonPrevious);
		JButton buttonNext = new JButton("Next");
		buttonNext.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Steps forward. Past the last problem, the index is pinned at the problem count
				// and the dialogue shows the completion message. No new specs are applied, so the
				// previous problem's settings stay in force for this repaint.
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
		buttonNext.setBounds(
				149,
				461,
				117,
				29);
		contentPane.add(buttonNext);

		/*** Dem/Sup elasticity ***/
		labelElastHeader = new JLabel("Own Price Elasticities");
		labelElastHeader.setFont(new Font("Tahoma", Font.BOLD, 13));
		labelElastHeader.setHorizontalAlignment(SwingConstants.LEFT);
		labelElastHeader.setBounds(10, 25, 246, 20);
		contentPane.add(labelElastHeader);
		// Dem
		JLabel labelDemElastPrice = new JLabel("Dem = xxxx");
		labelDemElastPrice.setForeground(colorDemNew);
		labelDemElastPrice.setHorizontalAlignment(SwingConstants.RIGHT);
		labelDemElastPrice.setBounds(5, 45, 105, 20);
		contentPane.add(labelDemElastPrice);
		JScrollBar scrollBarDemElastPrice = new JScrollBar();
		// Each JEconLabSlider pairs a scroll bar with its value label and the prefix text shown
		// there; the placeholder text is replaced once the slider is initialised from the lab
		// specs.
		sliderDemElastPriceOwn = new JEconLabSlider(scrollBarDemElastPrice, labelDemElastPrice, "Dem=");
		scrollBarDemElastPrice.setOrientation(Adjustable.HORIZONTAL);
		scrollBarDemElastPrice.addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent e) {
				// All slider listeners keep the same order: push the slider's value to the
				// controller first, then call repaint(slider) so the slider is resynced and the
				// whole model is recomputed with the new input.
				controller.setdDemElastPriceOwn(sliderDemElastPriceOwn.getSliderDouble());
				repaint(sliderDemElastPriceOwn);
			}
		});;
		scrollBarDemElastPrice.setBounds(115, 48, 150, 15);
		contentPane.add(scrollBarDemElastPrice);
		// Sup
		JLabel labelSupElastPrice = new JLabel("Sup = xxxx");
		labelSupElastPrice.setForeground(colorDemInit);
		labelSupElastPrice.setHorizontalAlignment(SwingConstants.RIGHT);
		labelSupElastPrice.setBounds(5, 65, 106, 20);
		contentPane.add(labelSupElastPrice);
		JScrollBar scrollBarSupElastPrice = new JScrollBar();
		sliderSupElastPriceOwn = new JEconLabSlider(scrollBarSupElastPrice, labelSupElastPrice, "Sup=");
		scrollBarSupElastPrice.addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent e) {
				controller.setdSupElastPriceOwn(sliderSupElastPriceOwn.getSliderDouble());
				repaint(sliderSupElastPriceOwn);
			}
		});
		scrollBarSupElastPrice.setOrientation(Adjustable.HORIZONTAL);
		scrollBarSupElastPrice.setBounds(115, 70, 150, 15);
		contentPane.add(scrollBarSupElastPrice);

		/*** Prices for substitutes and inputs ***/
		// PSub
		JLabel labelPriceSub = new JLabel("PSub = xxxx");
		labelPriceSub.setForeground(colorDemNew);
		labelPriceSub.setHorizontalAlignment(SwingConstants.RIGHT);
		labelPriceSub.setBounds(5, 110, 106, 20);
		contentPane.add(labelPriceSub);
		JScrollBar scrollBarPriceSub = new JScrollBar();
		sliderPriceSub = new JEconLabSlider(scrollBarPriceSub, labelPriceSub, "PSub=$");
		scrollBarPriceSub.addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent e) {
				controller.setdPriceSub(sliderPriceSub.getSliderDouble());
				repaint(sliderPriceSub);
			}
		});
		scrollBarPriceSub.setOrientation(Adjustable.HORIZONTAL);
		scrollBarPriceSub.setBounds(115, 113, 150, 15);
		contentPane.add(scrollBarPriceSub);
		labelPriceSubHeader = new JLabel("Change in Substitute Price");
		labelPriceSubHeader.setHorizontalAlignment(SwingConstants.LEFT);
		labelPriceSubHeader.setFont(new Font("Tahoma", Font.BOLD, 13));
		labelPriceSubHeader.setBounds(10, 90, 246, 20);
		contentPane.add(labelPriceSubHeader);
		// PInp
		JLabel labelPriceInput = new JLabel("PInp = xxxx");
		labelPriceInput.setForeground(colorSupNew);
		labelPriceInput.setHorizontalAlignment(SwingConstants.RIGHT);
		labelPriceInput.setBounds(5, 160, 106, 20);
		contentPane.add(labelPriceInput);
		JScrollBar scrollBarPriceInput = new JScrollBar();
		sliderPriceInput = new JEconLabSlider(scrollBarPriceInput, labelPriceInput, "PInp=$");
		scrollBarPriceInput.addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent e) {
				controller.setdPriceInput(sliderPriceInput.getSliderDouble());
				repaint(sliderPriceInput);
			}
		});
		scrollBarPriceInput.setOrientation(Adjustable.HORIZONTAL);
		scrollBarPriceInput.setBounds(115, 163, 150, 15);
		contentPane.add(scrollBarPriceInput);
		labelPriceInputHeader = new JLabel("Change in Input Price");
		labelPriceInputHeader.setHorizontalAlignment(SwingConstants.LEFT);
		labelPriceInputHeader.setFont(new Font("Tahoma", Font.BOLD, 13));
		labelPriceInputHeader.setBounds(10, 140, 246, 20);
		contentPane.add(labelPriceInputHeader);
		
		/*** Price ***/
		JLabel labelPrice = new JLabel("Price = xxx");
		labelPrice.setFont(new Font("Tahoma", Font.BOLD, 13));
		labelPrice.setHorizontalAlignment(SwingConstants.CENTER);
		labelPrice.setBounds(
				284, 
				129, 
				95, 
				20);
		contentPane.add(labelPrice);
		JScrollBar scrollBarPrice = new JScrollBar();
		// The price scroll bar keeps JScrollBar's default vertical orientation beside the graph.
		// It is the slider the search helper watches and the one processProbSpecs can reset to a
		// problem's initial price.
		sliderPrice = new JEconLabSlider(scrollBarPrice, labelPrice, "Price=$");
		scrollBarPrice.addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent e) {
				controller.setdPrice(sliderPrice.getSliderDouble());
				repaint(sliderPrice);
			}
		});
		scrollBarPrice.setBounds(
				330, 
				161, 
				15, 
				277);
		contentPane.add(scrollBarPrice);

		
		/*** Headers and text outputs ***/
		//Column headers
		//QInitial
		JLabel labelInitialHeader = new JLabel("Initial");
		labelInitialHeader.setFont(new Font("Tahoma", Font.BOLD, 13));
		labelInitialHeader.setHorizontalAlignment(SwingConstants.RIGHT);
		labelInitialHeader.setBounds(395, 25, 80, 20);
		contentPane.add(labelInitialHeader);
		//QNew
		JLabel labelNewHeader = new JLabel("New");
		labelNewHeader.setFont(new Font("Tahoma", Font.BOLD, 13));
		labelNewHeader.setHorizontalAlignment(SwingConstants.RIGHT);
		labelNewHeader.setBounds(487, 25, 80, 20);
		contentPane.add(labelNewHeader);
		//Change
		JLabel labelChangeHeader = new JLabel("Change");
		labelChangeHeader.setFont(new Font("Tahoma", Font.BOLD, 13));
		labelChangeHeader.setHorizontalAlignment(SwingConstants.RIGHT);
		labelChangeHeader.setBounds(587, 25, 80, 20);
		contentPane.add(labelChangeHeader);
		//Row headers
		//Price
		JLabel labelPriceHeader = new JLabel("Price");
		labelPriceHeader.setFont(new Font("Tahoma", Font.BOLD, 13));
		labelPriceHeader.setHorizontalAlignment(SwingConstants.RIGHT);
		labelPriceHeader.setBounds(283, 45, 92, 20);
		contentPane.add(labelPriceHeader);
		//QDem
		JLabel labelQuantityDemHeader = new JLabel("QDem");
		labelQuantityDemHeader.setForeground(colorDemNew);
		labelQuantityDemHeader.setFont(new Font("Tahoma", Font.BOLD, 13));
		labelQuantityDemHeader.setHorizontalAlignment(SwingConstants.RIGHT);
		labelQuantityDemHeader.setBounds(283, 65, 92, 20);
		contentPane.add(labelQuantityDemHeader);
		//QSup
		JLabel labelQuantitySupHeader = new JLabel("QSup");
		labelQuantitySupHeader.setForeground(colorSupNew);
		labelQuantitySupHeader.setHorizontalAlignment(SwingConstants.RIGHT);
		labelQuantitySupHeader.setFont(new Font("Tahoma", Font.BOLD, 13));
		labelQuantitySupHeader.setBounds(283, 85, 92, 20);
		contentPane.add(labelQuantitySupHeader);
		//QDem-QSup
		JLabel labelQdQsGapHeader = new JLabel("QDem-QSup");
		labelQdQsGapHeader.setHorizontalAlignment(SwingConstants.RIGHT);
		labelQdQsGapHeader.setFont(new Font("Tahoma", Font.BOLD, 13));
		labelQdQsGapHeader.setBounds(283, 105, 92, 20);
		contentPane.add(labelQdQsGapHeader);
		//Price
		JLabel labelPriceInitial = new JLabel("x,xxx");
		labelPriceInitial.setHorizontalAlignment(SwingConstants.RIGHT);
		labelPriceInitial.setBounds(395, 45, 80, 20);
		contentPane.add(labelPriceInitial);
		JLabel labelPriceNew = new JLabel("x,xxx");
		labelPriceNew.setHorizontalAlignment(SwingConstants.RIGHT);
		labelPriceNew.setBounds(487, 45, 80, 20);
		contentPane.add(labelPriceNew);
		JLabel labelPriceChange = new JLabel("x,xxx");
		labelPriceChange.setHorizontalAlignment(SwingConstants.RIGHT);
		labelPriceChange.setBounds(587, 45, 80, 20);
		contentPane.add(labelPriceChange);
		//QDem
		JLabel labelQuantityDemInitial = new JLabel("x,xxx");
		labelQuantityDemInitial.setForeground(colorDemNew);
		labelQuantityDemInitial.setHorizontalAlignment(SwingConstants.RIGHT);
		labelQuantityDemInitial.setBounds(395, 65, 80, 20);
		contentPane.add(labelQuantityDemInitial);
		JLabel labelQuantityDemNew = new JLabel("x,xxx");
		labelQuantityDemNew.setForeground(colorDemNew);
		labelQuantityDemNew.setHorizontalAlignment(SwingConstants.RIGHT);
		labelQuantityDemNew.setBounds(487, 65, 80, 20);
		contentPane.add(labelQuantityDemNew);
		JLabel labelQuantityDemChange = new JLabel("x,xxx");
		labelQuantityDemChange.setForeground(colorDemNew);
		labelQuantityDemChange.setHorizontalAlignment(SwingConstants.RIGHT);
		labelQuantityDemChange.setBounds(587, 65, 80, 20);
		contentPane.add(labelQuantityDemChange);
		//QSup
		JLabel labelQuantitySupInitial = new JLabel("x,xxx");
		labelQuantitySupInitial.setForeground(colorSupNew);
		labelQuantitySupInitial.setHorizontalAlignment(SwingConstants.RIGHT);
		labelQuantitySupInitial.setBounds(395, 85, 80, 20);
		contentPane.add(labelQuantitySupInitial);
		JLabel labelQuantitySupNew = new JLabel("x,xxx");
		labelQuantitySupNew.setForeground(colorSupNew);
		labelQuantitySupNew.setHorizontalAlignment(SwingConstants.RIGHT);
		labelQuantitySupNew.setBounds(487, 85, 80, 20);
		contentPane.add(labelQuantitySupNew);
		JLabel labelQuantitySupChange = new JLabel("x,xxx");
		labelQuantitySupChange.setForeground(colorSupNew);
		labelQuantitySupChange.setHorizontalAlignment(SwingConstants.RIGHT);
		labelQuantitySupChange.setBounds(587, 85, 80, 20);
		contentPane.add(labelQuantitySupChange);
		//QDem-QSup
		JLabel labelQdQsGapInitial = new JLabel("x,xxx");
		labelQdQsGapInitial.setHorizontalAlignment(SwingConstants.RIGHT);
		labelQdQsGapInitial.setBounds(395, 105, 80, 20);
		contentPane.add(labelQdQsGapInitial);
		JLabel labelQdQsGapNew = new JLabel("x,xxx");
		labelQdQsGapNew.setHorizontalAlignment(SwingConstants.RIGHT);
		labelQdQsGapNew.setBounds(487, 105, 80, 20);
		contentPane.add(labelQdQsGapNew);
		
		
		/*** Search and rescue ***/
		JLabel labelSearch = new JLabel("Search label");
		labelSearch.setHorizontalAlignment(SwingConstants.CENTER);
		labelSearch.setBounds(386, 132, 256, 16);
		contentPane.add(labelSearch);
		
		//Search slider
		String[] strSearchArray = {
				"Shortage: Increase the price", 
				"Equilibrium", 
				"Surplus: Decrease the price"
		};
		// Built after sliderPrice exists. The messages are ordered shortage, equilibrium, surplus
		// for display in labelSearch, whose visibility is set per problem.
		search = new JEconLabSearch(sliderPrice, labelSearch, strSearchArray);

		//Bind headers and results outputs
		JLabel[] labelRowHeaders = {labelPriceHeader, labelQuantityDemHeader, labelQuantitySupHeader, labelQdQsGapHeader};
		// The local arrays are assigned to the fields so ViewSpecs can toggle their visibility and
		// ViewResults can fill their text later.
		this.labelRowHeaders = labelRowHeaders;
		JLabel[] labelColumnHeaders = {labelInitialHeader, labelNewHeader, labelChangeHeader};
		this.labelColumnHeaders = labelColumnHeaders;
		JLabel[][] labelOutputValues = {
				{labelPriceInitial, labelPriceNew, labelPriceChange},
				{labelQuantityDemInitial, labelQuantityDemNew, labelQuantityDemChange},
				{labelQuantitySupInitial, labelQuantitySupNew, labelQuantitySupChange},
				{labelQdQsGapInitial, labelQdQsGapNew}
		};
		this.labelOutputValues = labelOutputValues;

		
		/*** Prepare for first result ***/
		vSpecs = new ViewSpecs(strSpecFilePath, strSpecsString);
		vResults = new ViewResults();
		
		
		//Resize and center the frame on the screen
		JWindowUtility.resizeAndCenterFrame(this);
	}
	
	//---------------------------------Methods------------------------------------------
	/**
	 * repaint(JEconLabSlider slider) replaces
	 * repaint(), where it resynchs the particular slider 
	 * with its GUI associate, before calling repaint()
	 * @param slider
	 */
	public void repaint(JEconLabSlider slider) {
		// Resync first so the slider's stored value and label match the scroll bar before the
		// model is recomputed from it.
		slider.updateSliderValue();
		repaint();
	}
	
	/**
	 * This overridden method triggers the controller to calculate all new values
	 * each time the on screen GUI repaints.
	 */
	public void repaint() {
		// Order matters: calculateAll must run before reportAndGraphResults, which only reads the
		// values it leaves in the controller.
		if (bProbSpecsRead) { //prevent action prior to reading a problem specs' file
			//first calculate the model
			controller.calculateAll();
			//then graph and report the results
			vResults.reportAndGraphResults();
		} //end if file read
	}

	//--------------------------------nested classes-------------------------------------
	class ViewSpecs {
		/**
		 * Lab-wide settings. Indices 0 to 3 are init strings for the two elasticity sliders and
		 * the two shifter sliders, 4 holds the demand and supply shift factors, 5 is the price
		 * slider's init string and 6 is the axis range.
		 */
		String[] strLabSpecs;
		/**
		 * One row per problem; processProbSpecs reads fields 0 (title) through 12 (dialogue text)
		 * of the row at iProblem.
		 */
		String[][] strProbSpecs;
		/**
		 * Current problem index; it ranges from 0 to strProbSpecs.length, and the upper value
		 * means the lab is completed.
		 */
		int iProblem = 0; 
		
		/*** Constructor ***/
		ViewSpecs(String strSpecsFilePath, String strSpecsString) {
			// Lab specs are applied before the first problem because problem values are set on
			// sliders that must already be initialised.
			EconLabAndProbSpecsTuple testTuple
				= EconLabAndProbSpecsTuple.EconLabAndProbSpecsUtility.readAndProcessFile
					(strSpecsFilePath, strSpecsString);
			strLabSpecs = testTuple.strLabSpecs;
			strProbSpecs = testTuple.strProbSpecs;
			processLabSpecs();
			processProbSpecs();
		}
		//-----end constructor-----

		/*** Processing methods ***/
		public void processLabSpecs() {
			LabDemSupEquShiftsView.this.sliderDemElastPriceOwn.init(strLabSpecs[0]);
			LabDemSupEquShiftsView.this.sliderSupElastPriceOwn.init(strLabSpecs[1]);
			LabDemSupEquShiftsView.this.sliderPriceSub.init(strLabSpecs[2]);
			LabDemSupEquShiftsView.this.sliderPriceInput.init(strLabSpecs[3]);
			// Split on the " +" separator, e.g. "1.5 2" gives a demand factor of 1.5 and a supply
			// factor of 2; the field needs at least two numbers.
			double[] dShiftFactors = ConvertString.toDouble(strLabSpecs[4], " +"); //0=Dem, 1=Sup
			LabDemSupEquShiftsView.this.controller.setdDemandShiftFactor(dShiftFactors[0]);
			LabDemSupEquShiftsView.this.controller.setdSupplyShiftFactor(dShiftFactors[1]);
			LabDemSupEquShiftsView.this.sliderPrice.init(strLabSpecs[5]);
			LabDemSupEquShiftsView.this.strAxisDataRange = strLabSpecs[6];
			LabDemSupEquShiftsView.this.strAxisNames = "Q P";
		} //-----end processLabSpecs()-----

		public void processProbSpecs() {
			// Cleared first so any repaint fired while the settings below are only partly applied
			// does nothing; it is set true again as the last step.
			LabDemSupEquShiftsView.this.bProbSpecsRead = false;
			//title
			LabDemSupEquShiftsView.this.labelProblemTitle.setText(strProbSpecs[iProblem][0]);
			//visibility sliderVisibles
			String[] strVisibles = ConvertString.toString(strProbSpecs[iProblem][1], " +");
			// Each slider gets its own token; the shared header stays visible while either token
			// does not start with "N".
			LabDemSupEquShiftsView.this.sliderDemElastPriceOwn.setSliderVisible(strVisibles[0]);
			LabDemSupEquShiftsView.this.sliderSupElastPriceOwn.setSliderVisible(strVisibles[1]);
			LabDemSupEquShiftsView.this.labelElastHeader.setVisible(
					(!strVisibles[0].startsWith("N")) || (!strVisibles[1].startsWith("N")));
			strVisibles = ConvertString.toString(strProbSpecs[iProblem][2], " +"); 
			LabDemSupEquShiftsView.this.sliderPriceSub.setSliderVisible(strVisibles[0]);
			LabDemSupEquShiftsView.this.sliderPriceInput.setSliderVisible(strVisibles[1]);
			LabDemSupEquShiftsView.this.labelPriceSubHeader.setVisible(!strVisibles[0].startsWith("N"));
			LabDemSupEquShiftsView.this.labelPriceInputHeader.setVisible(!strVisibles[1].startsWith("N"));
			// The controller records which shifter sliders are shown; graphResults later uses this
			// to place the initial point when only one curve is drawn.
			LabDemSupEquShiftsView.this.controller.setbPriceSubVisible(LabDemSupEquShiftsView.this.sliderPriceSub.isSliderVisible());
			LabDemSupEquShiftsView.this.controller.setbPriceInputVisible(LabDemSupEquShiftsView.this.sliderPriceInput.isSliderVisible());
			//visibility outputs vectors
			boolean[] bColumnVisibles = ConvertString.toBoolean(strProbSpecs[iProblem][3], " +");	//columns
			boolean[] bRowVisibles = ConvertString.toBoolean(strProbSpecs[iProblem][4], " +");		//rows; bRowVisibles[4] flags TotExps in row 3
			// With TotExps on, row 3 is relabelled and forced visible even if its own row flag was
			// false.
			LabDemSupEquShiftsView.this.controller.setbTotalExpenditures(bRowVisibles[4]);
			if(LabDemSupEquShiftsView.this.controller.isbTotalExpenditures()) {
				LabDemSupEquShiftsView.this.labelRowHeaders[3].setText("TotExps");
				bRowVisibles[3] = true;
			} else {
				LabDemSupEquShiftsView.this.labelRowHeaders[3].setText("QDem-QSup");  //reset default in case problems move back and forth
			}
			// A row header shows when at least one of its cells shows. For example, rows {T,T,F,T}
			// with columns {T,T,F} show the Price, QDem and row-3 headers, each with two cells,
			// and hide QSup.
			for (int i = 0; i < LabDemSupEquShiftsView.this.labelOutputValues.length; i++) {
				boolean bRowHeaderVisible = false;
				for (int j = 0; j < LabDemSupEquShiftsView.this.labelOutputValues[i].length; j++) {
					boolean bCellVisible = bRowVisibles[i] && bColumnVisibles[j];
					LabDemSupEquShiftsView.this.labelOutputValues[i][j].setVisible(bCellVisible);
					bRowHeaderVisible = bRowHeaderVisible || bCellVisible;
				}
				LabDemSupEquShiftsView.this.labelRowHeaders[i].setVisible(bRowHeaderVisible);
			}
			//column headers
			for (int j = 0; j < LabDemSupEquShiftsView.this.labelOutputValues[0].length; j++) {
				// A column header shows only when its own flag and the Initial column flag are
				// both set and one of the rows counted here is visible. The inner bound is the
				// length of row j, which is three for each j from 0 to 2, so rows 0 to 2 are
				// counted.
				boolean bColumnHeaderVisible = false;
				for (int i = 0; i < LabDemSupEquShiftsView.this.labelOutputValues[j].length; i++) {
					boolean bCellVisible = bRowVisibles[i] && bColumnVisibles[j] && bColumnVisibles[0];
					bColumnHeaderVisible = bColumnHeaderVisible || bCellVisible;
				}
				LabDemSupEquShiftsView.this.labelColumnHeaders[j].setVisible(bColumnHeaderVisible);
			}
				
			// Field 5 only toggles the search message label; field 6 decides which curves the
			// controller reports as visible.
			boolean[] bVisibles = ConvertString.toBoolean(strProbSpecs[iProblem][5], " +");
			LabDemSupEquShiftsView.this.search.labelSearch.setVisible(bVisibles[0]);
			bVisibles = ConvertString.toBoolean(strProbSpecs[iProblem][6], " +"); //0=D 1=S
			LabDemSupEquShiftsView.this.controller.setbDemCurveVisible(bVisibles[0]);
			LabDemSupEquShiftsView.this.controller.setbSupCurveVisible(bVisibles[1]);
			//settable sliderValues
			boolean[] bSliderValueSets = ConvertString.toBoolean(strProbSpecs[iProblem][7], " +");
			// Field 7 selects which value groups this problem overrides; unselected sliders keep
			// whatever value the previous problem or the student left.
			if (bSliderValueSets[0]) {
				// Field 8 holds quantity then price. The price becomes both the slider default,
				// which graphResults uses for the initial point when nothing shifts, and the
				// current slider value.
				double[] dQuantityAndPrice = ConvertString.toDouble(strProbSpecs[iProblem][8], " +"); 
				double dQuantityInitial = dQuantityAndPrice[0];
				double dPriceInitial = dQuantityAndPrice[1];
				LabDemSupEquShiftsView.this.sliderPrice.setSliderDefault(Double.toString(dPriceInitial)); //sliderDefault in case of reset
				LabDemSupEquShiftsView.this.sliderPrice.setSliderValue(dPriceInitial);	//sliderValue to actuate change
				LabDemSupEquShiftsView.this.controller.setdQuantityInitial(dQuantityInitial);
				LabDemSupEquShiftsView.this.controller.setdPriceInitial(dPriceInitial);
			}
			if (bSliderValueSets[1]) {	
				// Field 9 holds the demand then the supply own-price elasticity.
				double[] dElasticities = ConvertString.toDouble(strProbSpecs[iProblem][9], " +");
				LabDemSupEquShiftsView.this.sliderDemElastPriceOwn.setSliderValue(dElasticities[0]);
				LabDemSupEquShiftsView.this.sliderSupElastPriceOwn.setSliderValue(dElasticities[1]);
			}
			if (bSliderValueSets[2]) {
				// Field 10 holds the substitute price then the input price.
				double[] dShifts = ConvertString.toDouble(strProbSpecs[iProblem][10], " +");
				LabDemSupEquShiftsView.this.sliderPriceSub.setSliderValue(dShifts[0]);
				LabDemSupEquShiftsView.this.sliderPriceInput.setSliderValue(dShifts[1]);
			}
			boolean[] bVector = ConvertString.toBoolean(strProbSpecs[iProblem][11], " +");
			// Only the first flag is read: true makes the Change column and row 3 show
			// percentages.
			LabDemSupEquShiftsView.this.controller.setbPercentChange(bVector[0]);

			//text
			LabDemSupEquShiftsView.this.econLabDialogue.setDialogueText(strProbSpecs[iProblem][12]);
			
			
			LabDemSupEquShiftsView.this.bProbSpecsRead = true;
		} //-----end processProbSpecs()-----
	} //-----end class ViewSpecs-----
	
	class ViewResults {
		
		/*** Results ***/
		public void reportAndGraphResults() {
			// A JGraph is created here on every call, before the equilibrium check; graphResults
			// builds its own before drawing.
			LabDemSupEquShiftsView.this.graph = new JGraph(
					LabDemSupEquShiftsView.this.labelGraph,
					LabDemSupEquShiftsView.this.strAxisDataRange,
					LabDemSupEquShiftsView.this.strAxisNames);

			//Fix equilibrium price and Qty
			if (
					LabDemSupEquShiftsView.this.controller.isbDemCurveVisible()
					&& LabDemSupEquShiftsView.this.controller.isbSupCurveVisible()
					) {
				//calculate equilibrium
				double[] dEquilibrium = LabDemSupEquShiftsView.this.controller.getdEquilibrium();
				//fix equilibrium so that the price snaps to equilibrium within the level of accuracy
				if (LabDemSupEquShiftsView.this.search.isSliderValueOptimal(dEquilibrium[0])) {
					// When the price slider is at the equilibrium price within the search
					// accuracy, both new quantities are set to the equilibrium quantity and the
					// excess to zero. Here dEquilibrium[0] is the price compared with the slider
					// and [1] is the quantity. The table and graph then show an exact equilibrium
					// rather than a tiny gap left by slider rounding.
					LabDemSupEquShiftsView.this.controller.setdQuantityDemandNew(dEquilibrium[1]);
					LabDemSupEquShiftsView.this.controller.setdQuantitySupplyNew(dEquilibrium[1]);
					LabDemSupEquShiftsView.this.controller.setdExcDemExpendNew(0.0);
					
				}
			}

			// Report
			reportResults();
			
			//finally the graphing
			graphResults();

		} //-----end reportAndGraphResults()-----

		/**
		 * Fills the table from controller values. Initial uses the local initial price and
		 * quantity, and New uses the slider price and the new quantities. Change shows differences
		 * or percent changes, following the problem's percent flag.
		 */
		private void reportResults() {
			double dPriceInitialLocal = LabDemSupEquShiftsView.this.controller.getdPriceInitialLocal();
			double dQuantityInitialLocal = LabDemSupEquShiftsView.this.controller.getdQuantityInitialLocal();  
			double dPriceNew = LabDemSupEquShiftsView.this.controller.getdPrice();
			double dQuantityDemandNew = LabDemSupEquShiftsView.this.controller.getdQuantityDemandNew();
			double dQuantitySupplyNew = LabDemSupEquShiftsView.this.controller.getdQuantitySupplyNew();
			
			double dExcDemExpendInitial = LabDemSupEquShiftsView.this.controller.getdExcDemExpendInitial();
			double dExcDemExpendNew = LabDemSupEquShiftsView.this.controller.getdExcDemExpendNew();
			
			//report initial and new values
			// prices
			LabDemSupEquShiftsView.this.labelOutputValues[0][0].setText(
					FormattedOutput.encode(dPriceInitialLocal, 2)); 
			// QDem and QSup
			if(LabDemSupEquShiftsView.this.bBasePercentsOnOriginalEqu) {
				// In this branch both Initial quantity cells show the same base quantity.
				LabDemSupEquShiftsView.this.labelOutputValues[1][0].setText(
						FormattedOutput.encodeWithCommas(dQuantityInitialLocal, 2));
				LabDemSupEquShiftsView.this.labelOutputValues[2][0].setText(
						FormattedOutput.encodeWithCommas(dQuantityInitialLocal, 2));
			}else { //base quantities include the curve shifts
				LabDemSupEquShiftsView.this.labelOutputValues[1][0].setText(
						FormattedOutput.encodeWithCommas(dQuantityInitialLocal
								+LabDemSupEquShiftsView.this.controller.getdDemShift(), 2));
				LabDemSupEquShiftsView.this.labelOutputValues[2][0].setText(
					FormattedOutput.encodeWithCommas(dQuantityInitialLocal
							+LabDemSupEquShiftsView.this.controller.getdSupShift(), 2)); 
			}
			LabDemSupEquShiftsView.this.labelOutputValues[0][1].setText(
					FormattedOutput.encode(dPriceNew, 2)); 
			LabDemSupEquShiftsView.this.labelOutputValues[1][1].setText(
					FormattedOutput.encodeWithCommas(dQuantityDemandNew, 2));
			LabDemSupEquShiftsView.this.labelOutputValues[2][1].setText(
					FormattedOutput.encodeWithCommas(dQuantitySupplyNew, 2));
	
			//Report change type varied
			if (LabDemSupEquShiftsView.this.controller.isbPercentChange()) { //when true, Change column shows percent changes
				// Percent mode: e.g. a new price of 11 against an initial 10 shows 10.0% in the
				// price Change cell.
				LabDemSupEquShiftsView.this.labelOutputValues[0][2].setText(formatChange(dPriceNew,dPriceInitialLocal));
				if(LabDemSupEquShiftsView.this.bBasePercentsOnOriginalEqu) {
					LabDemSupEquShiftsView.this.labelOutputValues[1][2].setText(formatChange(dQuantityDemandNew,dQuantityInitialLocal));
					LabDemSupEquShiftsView.this.labelOutputValues[2][2].setText(formatChange(dQuantitySupplyNew,dQuantityInitialLocal));
				}else {
					LabDemSupEquShiftsView.this.labelOutputValues[1][2].setText
						(formatChange(dQuantityDemandNew, dQuantityInitialLocal + LabDemSupEquShiftsView.this.controller.getdDemShift()));
					LabDemSupEquShiftsView.this.labelOutputValues[2][2].setText
						(formatChange(dQuantitySupplyNew, dQuantityInitialLocal + LabDemSupEquShiftsView.this.controller.getdSupShift()));
				}
				// In percent mode, row 3's New cell carries a percent sign; its Initial cell is
				// filled further down.
				LabDemSupEquShiftsView.this.labelOutputValues[3][1].setText(FormattedOutput.encode(dExcDemExpendNew, 1) + "%");				
			} else {
				// Level mode: the price and QDem changes are plain differences with commas. QSup
				// goes through formatChange, which in this mode returns the difference to two
				// decimals without commas.
				LabDemSupEquShiftsView.this.labelOutputValues[3][0].setText(FormattedOutput.encode(dExcDemExpendInitial, 1));
				LabDemSupEquShiftsView.this.labelOutputValues[0][2].setText(FormattedOutput.encodeWithCommas((dPriceNew-dPriceInitialLocal), 2));
				LabDemSupEquShiftsView.this.labelOutputValues[1][2].setText(FormattedOutput.encodeWithCommas((dQuantityDemandNew-dQuantityInitialLocal), 2));
				LabDemSupEquShiftsView.this.labelOutputValues[2][2].setText(formatChange(dQuantitySupplyNew,dQuantityInitialLocal));
			}
			
			// Row 3 ends with both cells set. They hold one-decimal excess values, with a percent
			// sign in percent mode. When TotExps is on, they are overwritten with two-decimal,
			// comma-formatted values.
			if (!LabDemSupEquShiftsView.this.controller.isbTotalExpenditures()) {
				if (LabDemSupEquShiftsView.this.controller.isbPercentChange())
					LabDemSupEquShiftsView.this.labelOutputValues[3][0].setText(FormattedOutput.encode(dExcDemExpendInitial, 1) + "%");
				else
					LabDemSupEquShiftsView.this.labelOutputValues[3][1].setText(FormattedOutput.encode(dExcDemExpendNew, 1));
			} else {
				LabDemSupEquShiftsView.this.labelOutputValues[3][0].setText(
						FormattedOutput.encodeWithCommas(dExcDemExpendInitial, 2));
				LabDemSupEquShiftsView.this.labelOutputValues[3][1].setText(
						FormattedOutput.encodeWithCommas(dExcDemExpendNew, 2));
			}
		} //-----end reportResults()-----


		/**
		 * Returns the percent change to one decimal with a % sign, or the plain difference to two
		 * decimals, following the controller's percent flag; e.g. 90 against 100 gives -10.0%.
		 */
		private String formatChange(double dValue, double dInitial) {
			String strChange = "";
			if (LabDemSupEquShiftsView.this.controller.isbPercentChange()){
				// A zero initial value makes this double division give an infinite or NaN result
				// instead of throwing.
				double dPercentChange = 100 * (dValue - dInitial) / dInitial;
				strChange = FormattedOutput.encode(dPercentChange, 1) + "%";
			} else {
				strChange = FormattedOutput.encode(dValue - dInitial, 2);
			}
			return(strChange);
		} //-----end formatChange()----


		/**
		 * Draws axes, then the visible curves, then the points, so the points sit on top of the
		 * lines.
		 */
		private void graphResults() {
			double dPriceInitialLocal = LabDemSupEquShiftsView.this.controller.getdPriceInitialLocal();
			double dQuantityInitialLocal = LabDemSupEquShiftsView.this.controller.getdQuantityInitialLocal();
			double dPriceNew = LabDemSupEquShiftsView.this.controller.getdPrice();
			double dQuantityDemandNew = LabDemSupEquShiftsView.this.controller.getdQuantityDemandNew();
			double dQuantitySupplyNew = LabDemSupEquShiftsView.this.controller.getdQuantitySupplyNew();
			LabDemSupEquShiftsView.this.graph = new JGraph(
					LabDemSupEquShiftsView.this.labelGraph,
					LabDemSupEquShiftsView.this.strAxisDataRange,
					LabDemSupEquShiftsView.this.strAxisNames);

			LabDemSupEquShiftsView.this.graph.drawAxes();
			// draw demand curve, plus the initial curve if it shifted
			if (LabDemSupEquShiftsView.this.controller.isbDemCurveVisible()) {
				String strDemLabel = "D";
				// A shift larger than 0.1 either way also draws the initial curve through the
				// initial point and labels the shifted one D'. For example, a shift of 0.05 draws
				// only one curve, labelled D.
				if (Math.abs(LabDemSupEquShiftsView.this.controller.getdDemShift()) > 0.1) {		//ignores round-off near a zero shift
					LabDemSupEquShiftsView.this.graph.drawLineAndLabel(
							LabDemSupEquShiftsView.this.controller.getdQuantityInitial(),
							LabDemSupEquShiftsView.this.controller.getdPriceInitial(),
							LabDemSupEquShiftsView.this.controller.getdDemandSlopePOverQ(), "D", 3, 
							LabDemSupEquShiftsView.this.colorDemInit);
					strDemLabel = "D'";
				}
				// The current curve passes through the initial price at the initial quantity plus
				// the shift, with the same slope, so a shift moves it horizontally. For example,
				// initial (100, 10) with a shift of 20 puts it through (120, 10).
				LabDemSupEquShiftsView.this.graph.drawLineAndLabel(
						LabDemSupEquShiftsView.this.controller.getdQuantityInitial()+LabDemSupEquShiftsView.this.controller.getdDemShift(),
						LabDemSupEquShiftsView.this.controller.getdPriceInitial(),
						LabDemSupEquShiftsView.this.controller.getdDemandSlopePOverQ(), strDemLabel, 3, 
						LabDemSupEquShiftsView.this.colorDemNew);
			} // end if dem curve is visible
			// then draw supply curve, if visible
			if(LabDemSupEquShiftsView.this.controller.isbSupCurveVisible()) {
				String strSupLabel = "S";
				// Same rule as demand: only a supply shift above 0.1 draws the initial supply
				// curve and primes the label.
				if (Math.abs(LabDemSupEquShiftsView.this.controller.getdSupShift()) > 0.1) {								//handles roundoff, same as above					
					LabDemSupEquShiftsView.this.graph.drawLineAndLabel(
							LabDemSupEquShiftsView.this.controller.getdQuantityInitial(),
							LabDemSupEquShiftsView.this.controller.getdPriceInitial(),
							LabDemSupEquShiftsView.this.controller.getdSupplySlopePOverQ(), "S", 3, 
							LabDemSupEquShiftsView.this.colorSupInit);;
					strSupLabel = "S'";
				}
				LabDemSupEquShiftsView.this.graph.drawLineAndLabel(
						LabDemSupEquShiftsView.this.controller.getdQuantityInitial()+LabDemSupEquShiftsView.this.controller.getdSupShift(),
						LabDemSupEquShiftsView.this.controller.getdPriceInitial(),
						LabDemSupEquShiftsView.this.controller.getdSupplySlopePOverQ(), strSupLabel, 3, 
						LabDemSupEquShiftsView.this.colorSupNew);
			} //end if supply curve is visible
			
			//determine equality of prices and quantities
			//prices first -- different points required in some cases
			boolean bPricesEqual = Math.abs(dPriceInitialLocal - dPriceNew) < 0.01;
			//Qty second - different points required in some cases
			boolean bNewQuantitiesEqual = Math.abs(dQuantityDemandNew - dQuantitySupplyNew) < 0.01;

			//all three points
			if(LabDemSupEquShiftsView.this.controller.isbDemCurveVisible()
					&& LabDemSupEquShiftsView.this.controller.isbSupCurveVisible()) {
				// At equilibrium, the initial point is skipped when the price has not moved, since
				// it would sit under the new point. For example, a new QD of 100.004 and QS of
				// 100.000 count as equal.
				if(bNewQuantitiesEqual) {
					//old eq first, so new can be drawn on top
					if(!bPricesEqual)
						LabDemSupEquShiftsView.this.graph.drawPoint(dQuantityInitialLocal, dPriceInitialLocal, 
								10, LabDemSupEquShiftsView.this.colorEquInit, "XY");
					LabDemSupEquShiftsView.this.graph.drawPoint(dQuantityDemandNew, dPriceNew, //QDNew==QSNew here
							10, LabDemSupEquShiftsView.this.colorEquNew, "XY");
				}else {
					// Out of equilibrium, the initial equilibrium point is drawn plus one point
					// for each new quantity at the new price. For example, QD 120 and QS 80 draw
					// the demand point first and the supply point last.
					LabDemSupEquShiftsView.this.graph.drawPoint(dQuantityInitialLocal, dPriceInitialLocal, 
							10, LabDemSupEquShiftsView.this.colorEquInit, "XY");
					if(dQuantityDemandNew>dQuantitySupplyNew) {
						LabDemSupEquShiftsView.this.graph.drawPoint(dQuantityDemandNew, dPriceNew, 
								10, LabDemSupEquShiftsView.this.colorDemNew, "XY");
						LabDemSupEquShiftsView.this.graph.drawPoint(dQuantitySupplyNew, dPriceNew, 
								10, LabDemSupEquShiftsView.this.colorSupNew, "XY");
					}else {
						LabDemSupEquShiftsView.this.graph.drawPoint(dQuantitySupplyNew, dPriceNew, 
								10, LabDemSupEquShiftsView.this.colorSupNew, "XY");
						LabDemSupEquShiftsView.this.graph.drawPoint(dQuantityDemandNew, dPriceNew, 
								10, LabDemSupEquShiftsView.this.colorDemNew, "XY");
					}
				} //end if QD,Q<QS else	
			} //end if all curves are visible, dealing with all 3 graph points
			else if (LabDemSupEquShiftsView.this.controller.isbDemCurveVisible()) {
				// new prices always get new Dem point; current quantity may or may not get a Dem Init point
				
				//case 1: substitute or input price sliders shown: initial quantity at the new price
				boolean bSubOrComp = 
						LabDemSupEquShiftsView.this.controller.isbPriceSubVisible()
						|| LabDemSupEquShiftsView.this.controller.isbPriceInputVisible();
				if(bSubOrComp) { 
					LabDemSupEquShiftsView.this.graph.drawPoint(
							dQuantityInitialLocal, dPriceNew,
							10, LabDemSupEquShiftsView.this.colorDemInit, "XY");
				//case 2: demand shifts beyond round-off get an initial point at the new price
				}else if(Math.abs(LabDemSupEquShiftsView.this.controller.getdDemShift())
						> 0.01) {	
							// This threshold is 0.01, not the 0.1 used for the curves, so a shift
							// of 0.05 draws this point with no initial curve.
							LabDemSupEquShiftsView.this.graph.drawPoint(
									dQuantityInitialLocal, dPriceNew,
									10, LabDemSupEquShiftsView.this.colorDemInit, "XY");
				//case 3: no shift; the initial point uses the default price when the Initial column is shown
				}else if(LabDemSupEquShiftsView.this.labelColumnHeaders[0].isVisible()){
					// With no shift and no shifter slider, the initial point uses the price
					// slider's default and is drawn only while the Initial column header is
					// visible.
					LabDemSupEquShiftsView.this.graph.drawPoint(
							dQuantityInitialLocal, 
							LabDemSupEquShiftsView.this.sliderPrice.getSliderDefault(),
							10, 
							LabDemSupEquShiftsView.this.colorDemInit, "XY");
				}
				//in all cases a new Dem point is required
				LabDemSupEquShiftsView.this.graph.drawPoint(dQuantityDemandNew, dPriceNew, 
						10, LabDemSupEquShiftsView.this.colorDemNew, "XY");
			}else if(LabDemSupEquShiftsView.this.controller.isbSupCurveVisible()) {	//similar logic for Sup curve
				// Supply-only case mirrors the demand cases. The first two initial points use the
				// new-supply colour, and only the default-price case uses the initial-supply
				// colour.
				boolean bSubOrComp = 
						LabDemSupEquShiftsView.this.controller.isbPriceSubVisible()
						|| LabDemSupEquShiftsView.this.controller.isbPriceInputVisible();
				if(bSubOrComp) { 
					LabDemSupEquShiftsView.this.graph.drawPoint(
							dQuantityInitialLocal, dPriceNew,	
							10, LabDemSupEquShiftsView.this.colorSupNew, "XY");
				} else if(Math.abs(LabDemSupEquShiftsView.this.controller.getdSupShift())
						> 0.01) {
							LabDemSupEquShiftsView.this.graph.drawPoint(
									dQuantityInitialLocal, dPriceNew, 
									10, LabDemSupEquShiftsView.this.colorSupNew, "XY");
				}else if(LabDemSupEquShiftsView.this.labelColumnHeaders[0].isVisible()){
					LabDemSupEquShiftsView.this.graph.drawPoint(
							dQuantityInitialLocal, LabDemSupEquShiftsView.this.sliderPrice.getSliderDefault(), 
							10, LabDemSupEquShiftsView.this.colorSupInit, "XY");
				}
				// The current supply point at the new price is drawn in every supply-only case.
				LabDemSupEquShiftsView.this.graph.drawPoint(dQuantitySupplyNew, dPriceNew,
						10, LabDemSupEquShiftsView.this.colorSupNew, "XY");
			}
		} //-----end graphResults()-----

	} //-----end class ViewResults-----

} //-----end JFrame class LabDemSupEquShiftsView-----
