/*
 * Builds a fixed-layout Swing window for a labor and shirking lab. Scroll-bar sliders feed
 * parameters to the controller c, and the window's labels and graph are then rewritten from the
 * controller's results. ViewSpecs reads a specification once, gives one lab entry to each slider,
 * then loads problems one at a time, setting which controls show, their starting values, graph
 * options and dialogue text. ViewResults copies the controller's figures into labels and draws
 * either marginal curves or a shirking curve. The flag bProbSpecsRead gates all recomputation, so
 * nothing is calculated while a problem is half loaded.
 */
package dordalio;

import fweconlab.EconLabAndProbSpecsTuple;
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

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

/**
 * Controls, labels and graph state are package fields so the inner ViewSpecs and ViewResults
 * classes can read and change them directly.
 */
class LabInfoActionsView extends JFrame  {
	
	private static final long serialVersionUID = 1L;
	/**
	 * Controller that receives each slider value and is asked for every computed figure shown in
	 * this window.
	 */
	LabInfoActionsController c;
	ViewSpecs vSpecs;
	ViewResults vResults;
	
	/**
	 * Graph area; each report builds a new JGraph over this label, and processProbSpecs hides it
	 * when no graph flag is set.
	 */
	JLabel labelGraph;
	JGraph graph;
	/**
	 * Axis strings handed to JGraph on each report; processProbSpecs sets them for each problem.
	 */
	String strAxisDataRange;
	String strAxisNames;

	JLabel labelProblemTitleOutlet;
	JScrollPane scrollPaneProblems;
	JEconLabDialogue econLabDialogue;
	/**
	 * Becomes true only at the end of ViewSpecs.processProbSpecs; repaint() does nothing while it
	 * is false.
	 */
	boolean bProbSpecsRead = false;

	JEconLabSlider
			sliderProdConst ,
			sliderProdLExp ,
			sliderWage ,
			sliderdShirkBasePercent ,
			sliderIncentiveFactor ,
			sliderCommissionPercent ,
			sliderPrice ,
			sliderLabor ;
	
	JLabel 
			labelProdFunc , 
			labelShirkBasePercent , 
			labelCommissionPercent , 
			labelFirmHeader , 
			labelFirmTotalRev , 
			labelFirmTotalCost ,
			labelFirmProfit ,
			labelQuantity ,
			labelGrossTotalRev ,
			labelSalaryHeader ,
			labelSalaryWage ,
			labelSalaryCommission ,
			labelSalaryTotal ,
			labelShirkPercent ,
			labelSalaryWageHeader ,
			labelSalaryCommissionHeader ,
			labelSalaryTotalHeader ,
			labelLaborDisplay ,
			labelMPPL ,
			labelMRPL ,
			labelMEL ;
	/**
	 * Graph options from row 9 of the current problem: which marginal curves to draw, whether the
	 * labor point is marked, and whether the shirking graph replaces the marginal one.
	 */
	boolean bMRPLCurve, bMELCurve, bPoint, bShirkGraph;
	
	/**
	 * Groups sliders in spec order: row i of this array matches problem spec rows i+1 (visibility)
	 * and i+10 (values), and reading it row by row gives each slider's lab spec index.
	 */
	JEconLabSlider[][] sliders;
	JLabel[][] labelSalaryOutputs;
	JLabel[] labelFirmOutputs;
	
	JEconLabSearch search;
	JLabel labelAdvice;

	Color colorWhite = ColorAux.white, colorBlack = ColorAux.black,
			colorMRPL = ColorAux.red, colorMEL = ColorAux.blue, colorCommission = ColorAux.darkGreen,
			colorShirk = ColorAux.mediumGreen, colorEquNew = DordaLioColorAux.colorEquNew;
	
	/**
	 * Builds every widget first and ViewSpecs last, because ViewSpecs indexes the sliders and
	 * output arrays filled in above and loads the first problem at once.
	 */
	public LabInfoActionsView(
			LabInfoActionsController c, 
			String strLabTitle, 
			String strSpecFilePath, 
			String strSpecsString){
		
		this.c = c;
	
		this.labelProblemTitleOutlet = new JLabel("Problem Title");
		
		setTitle(strLabTitle);
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		int iWndWidth = 690;
		int iWndHeight = 540;
		setBounds(0, 0, iWndWidth, iWndHeight);
		JPanel contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		contentPane.setLayout(null);
		setContentPane(contentPane);
		
		this.labelGraph = new JLabel("labelGraph");
		labelGraph.setHorizontalAlignment(SwingConstants.CENTER);
		labelGraph.setBackground(this.colorWhite);
		labelGraph.setBounds(368, 170, 298, (int) (iWndHeight*.48753));
		labelGraph.setOpaque(true);
		contentPane.add(labelGraph);
		
		this.labelProblemTitleOutlet = new JLabel("Problem Title");
		labelProblemTitleOutlet.setFont(new Font("Lucida Grande", Font.BOLD, 13));
		labelProblemTitleOutlet.setHorizontalAlignment(SwingConstants.CENTER);
		labelProblemTitleOutlet.setBounds(0, 1, iWndWidth - 20, 16);
		contentPane.add(labelProblemTitleOutlet);
		
		JScrollPane scrollPaneProblems = new JScrollPane();
		scrollPaneProblems.setHorizontalScrollBarPolicy( ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER );
		scrollPaneProblems.setBounds(5, 170, 321, 279);
		contentPane.add(scrollPaneProblems);
		
		econLabDialogue = new JEconLabDialogue(scrollPaneProblems);
		
		JButton buttonPrevious = new JButton("Previous");
		// Steps back one problem, never below 0; from the "Lab completed." state, where iProblem
		// equals the problem count, it returns to the last problem.
		buttonPrevious.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				vSpecs.iProblem = Math.max(vSpecs.iProblem - 1, 0 );
				vSpecs.processProbSpecs();			
				repaint();
			}
		});
		buttonPrevious.setBounds(40, 461, 117, 29);
		contentPane.add(buttonPrevious);
		
		JButton buttonNext = new JButton("Next");
		buttonNext.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Past the last problem no specs are processed and the index is pinned at the
				// count, so repeated Next clicks keep it there and Previous returns to the last
				// problem. The repaint below still runs and recomputes with the controls as they
				// stand.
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
		buttonNext.setBounds(191, 461, 117, 29);
		contentPane.add(buttonNext);
		
		labelProdFunc = new JLabel("Prod Func");
		labelProdFunc.setFont(new Font("Lucida Grande", Font.BOLD, 13));
		labelProdFunc.setHorizontalAlignment(SwingConstants.RIGHT);
		labelProdFunc.setBounds(400, 23, 75, 16);
		contentPane.add(labelProdFunc);
		
		JLabel labelProdConst = new JLabel("Const=xxxx");
		labelProdConst.setHorizontalAlignment(SwingConstants.RIGHT);
		labelProdConst.setBounds(480, 23, 90, 16);
		contentPane.add(labelProdConst);
		
		JScrollBar scrollBarProdConst = new JScrollBar();
		// Every slider listener follows this pattern: pass the slider's value to the matching
		// controller setter, then update the slider and recompute through repaint(JEconLabSlider).
		// The listener reads the field sliderProdConst, which is assigned a few lines below, after
		// the listener is attached.
		scrollBarProdConst.addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent e) {
				c.setdProdConst(sliderProdConst.getSliderDouble());
				repaint(sliderProdConst);
			}
		});
		scrollBarProdConst.setOrientation(JScrollBar.HORIZONTAL);
		scrollBarProdConst.setBounds(580, 23, 100, 16);
		contentPane.add(scrollBarProdConst);
		this.sliderProdConst = new JEconLabSlider( scrollBarProdConst, labelProdConst, "Const=");
		
		JLabel labelProdLExp = new JLabel("LExp=xxx");
		labelProdLExp.setHorizontalAlignment(SwingConstants.RIGHT);
		labelProdLExp.setBounds(480, 43, 90, 16);
		contentPane.add(labelProdLExp);
		
		JScrollBar scrollBarProdLExp = new JScrollBar();
		scrollBarProdLExp.addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent e) {
				c.setdProdLaborExp(sliderProdLExp.getSliderDouble());
				repaint(sliderProdLExp);
			}
		});
		scrollBarProdLExp.setOrientation(JScrollBar.HORIZONTAL);
		scrollBarProdLExp.setBounds(580, 43, 100, 16);
		contentPane.add(scrollBarProdLExp);
		this.sliderProdLExp = new JEconLabSlider( scrollBarProdLExp, labelProdLExp, "LExp=");
		
		
		
		JLabel labelWage = new JLabel("Wage=xxxx");
		labelWage.setHorizontalAlignment(SwingConstants.RIGHT);
		labelWage.setBounds(286, 145, 104, 16);
		contentPane.add(labelWage);
		
		JScrollBar scrollBarWage = new JScrollBar();
		scrollBarWage.addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent e) {
				c.setdWage(sliderWage.getSliderDouble());
				repaint(sliderWage);
			}
		});
		// The wage scroll bar keeps JScrollBar's default vertical orientation, unlike the other
		// sliders, and stands beside the problem dialogue.
		scrollBarWage.setBounds(338, 171, 18, 255);
		contentPane.add(scrollBarWage);
		this.sliderWage = new JEconLabSlider( scrollBarWage, labelWage, "Wage=");
		
		
		
		JLabel labelPrice = new JLabel("P=xxxx");
		labelPrice.setHorizontalAlignment(SwingConstants.RIGHT);
		labelPrice.setBounds(304, 80, 86, 16);
		contentPane.add(labelPrice);
		
		JScrollBar scrollBarPrice = new JScrollBar();
		scrollBarPrice.addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent e) {
				c.setdPrice(sliderPrice.getSliderDouble());
				repaint(sliderPrice);
			}
		});
		scrollBarPrice.setOrientation(JScrollBar.HORIZONTAL);
		scrollBarPrice.setBounds(404, 80, 104, 16);
		contentPane.add(scrollBarPrice);
		this.sliderPrice = new JEconLabSlider( scrollBarPrice, labelPrice, "Price=");
		
		
		
		JLabel labelLabor = new JLabel("Labor=xxxx");
		labelLabor.setHorizontalAlignment(SwingConstants.RIGHT);
		labelLabor.setBounds(330, 438, 85, 16);
		contentPane.add(labelLabor);
		
		JScrollBar scrollBarLabor = new JScrollBar();
		scrollBarLabor.addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent e) {
				c.setdLabor(sliderLabor.getSliderDouble());
				repaint(sliderLabor);
			}
		});
		scrollBarLabor.setOrientation(JScrollBar.HORIZONTAL);
		scrollBarLabor.setBounds(420, 438, 246, 16);
		contentPane.add(scrollBarLabor);	
		this.sliderLabor = new JEconLabSlider( scrollBarLabor, labelLabor, "Labor=");
		
		
		
		this.labelCommissionPercent = new JLabel("Commission Rate=xx%");
		this.labelCommissionPercent.setForeground(colorCommission);
		labelCommissionPercent.setHorizontalAlignment(SwingConstants.RIGHT);
		labelCommissionPercent.setBounds(1, 23, 275, 16);
		contentPane.add(labelCommissionPercent);
		
		JScrollBar scrollBarCommissionPercent = new JScrollBar();
		scrollBarCommissionPercent.addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent e) {
				c.setdCommissionPercent(sliderCommissionPercent.getSliderDouble());
				repaint(sliderCommissionPercent);
			}
		});
		scrollBarCommissionPercent.setOrientation(JScrollBar.HORIZONTAL);
		scrollBarCommissionPercent.setBounds(285, 23, 110, 16);
		contentPane.add(scrollBarCommissionPercent);
		this.sliderCommissionPercent = new JEconLabSlider( scrollBarCommissionPercent, labelCommissionPercent, "Commission Rate=");
		
		
		
		JLabel labelIncentiveFactor = new JLabel("Commission Incentive Factor=xxxx");
		labelIncentiveFactor.setHorizontalAlignment(SwingConstants.RIGHT);
		labelIncentiveFactor.setBounds(1, 43, 275, 16);
		contentPane.add(labelIncentiveFactor);
		
		JScrollBar scrollBarIncentiveFactor = new JScrollBar();
		scrollBarIncentiveFactor.addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent e) {
				c.setdShirkIncentiveFactor(sliderIncentiveFactor.getSliderDouble());
				repaint(sliderIncentiveFactor);
			}
		});
		scrollBarIncentiveFactor.setOrientation(JScrollBar.HORIZONTAL);
		scrollBarIncentiveFactor.setBounds(285, 43, 110, 16);
		contentPane.add(scrollBarIncentiveFactor);
		sliderIncentiveFactor = new JEconLabSlider( scrollBarIncentiveFactor, labelIncentiveFactor, "Commission Incentive Factor=");
		
		
		
		this.labelShirkBasePercent = new JLabel("Shirking Base Rate=xxxx%");
		labelShirkBasePercent.setHorizontalAlignment(SwingConstants.RIGHT);
		labelShirkBasePercent.setBounds(1, 63, 275, 16);
		contentPane.add(labelShirkBasePercent);
		
		JScrollBar scrollBardShirkBasePercent = new JScrollBar();
		scrollBardShirkBasePercent.addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent e) {
				c.setdShirkBasePercent(sliderdShirkBasePercent.getSliderDouble());
				repaint(sliderdShirkBasePercent);
			}
		});
		scrollBardShirkBasePercent.setOrientation(JScrollBar.HORIZONTAL);
		scrollBardShirkBasePercent.setBounds(285, 63, 110, 16);
		contentPane.add(scrollBardShirkBasePercent);
		// processProbSpecs later changes this slider's prefix, depending on whether the commission
		// slider is visible.
		sliderdShirkBasePercent = new JEconLabSlider( scrollBardShirkBasePercent, labelShirkBasePercent, "Shirking Base Rate=");
		
		
		
		// The search helper is bound to the labor slider; drawGraphMarginals asks it whether the
		// slider sits at the controller's optimal labor.
		search = new JEconLabSearch( sliderLabor );
		
		this.labelQuantity = new JLabel("Q=xxxx");
		labelQuantity.setHorizontalAlignment(SwingConstants.RIGHT);
		labelQuantity.setBounds(414, 100, 86, 16);
		contentPane.add(labelQuantity);
		
		this.labelFirmTotalRev = new JLabel("TR=xxxx");
		labelFirmTotalRev.setHorizontalAlignment(SwingConstants.RIGHT);
		labelFirmTotalRev.setBounds(565, 80, 104, 16);
		contentPane.add(labelFirmTotalRev);
		
		this.labelFirmTotalCost = new JLabel("TC=xxxx");
		labelFirmTotalCost.setHorizontalAlignment(SwingConstants.RIGHT);
		labelFirmTotalCost.setBounds(565, 100, 104, 16);
		contentPane.add(labelFirmTotalCost);
		
		this.labelFirmProfit = new JLabel("Prof=xxxx");
		labelFirmProfit.setHorizontalAlignment(SwingConstants.RIGHT);
		labelFirmProfit.setBounds(565, 120, 104, 16);
		contentPane.add(labelFirmProfit);
		
		this.labelAdvice = new JLabel("MRPL=xxxx");
		labelAdvice.setHorizontalAlignment(SwingConstants.CENTER);
		labelAdvice.setBounds(362, 466, 307, 16);
		contentPane.add(labelAdvice);
		
		this.labelShirkPercent = new JLabel("Net Shirking Rate with Commissions=xxxx%");
		labelShirkPercent.setForeground(this.colorShirk);
		labelShirkPercent.setHorizontalAlignment(SwingConstants.RIGHT);
		labelShirkPercent.setBounds(1, 83, 275, 16);
		contentPane.add(labelShirkPercent);
		
		this.labelSalaryHeader = new JLabel("Salaries");
		labelSalaryHeader.setFont(new Font("Lucida Grande", Font.BOLD, 13));
		labelSalaryHeader.setHorizontalAlignment(SwingConstants.RIGHT);
		labelSalaryHeader.setBounds(5, 107, 75, 16);
		contentPane.add(labelSalaryHeader);
		
		this.labelSalaryWage = new JLabel("xxxx");
		labelSalaryWage.setHorizontalAlignment(SwingConstants.RIGHT);
		labelSalaryWage.setBounds(185, 107, 79, 16);
		contentPane.add(labelSalaryWage);
		
		this.labelSalaryCommission = new JLabel("xxxx");
		labelSalaryCommission.setHorizontalAlignment(SwingConstants.RIGHT);
		labelSalaryCommission.setBounds(185, 127, 79, 16);
		contentPane.add(labelSalaryCommission);
		
		this.labelSalaryTotal = new JLabel("xxxx");
		labelSalaryTotal.setHorizontalAlignment(SwingConstants.RIGHT);
		labelSalaryTotal.setBounds(185, 147, 79, 16);
		contentPane.add(labelSalaryTotal);
		
		this.labelFirmHeader = new JLabel("Firm");
		labelFirmHeader.setFont(new Font("Lucida Grande", Font.BOLD, 13));
		labelFirmHeader.setHorizontalAlignment(SwingConstants.CENTER);
		labelFirmHeader.setBounds(593, 63, 76, 16);
		contentPane.add(labelFirmHeader);
		
		this.labelGrossTotalRev = new JLabel("Gross TR=xxxx");
		labelGrossTotalRev.setHorizontalAlignment(SwingConstants.LEFT);
		labelGrossTotalRev.setBounds(404, 120, 155, 16);
		contentPane.add(labelGrossTotalRev);
			
		labelSalaryWageHeader = new JLabel("From Wage=");
		labelSalaryWageHeader.setHorizontalAlignment(SwingConstants.RIGHT);
		labelSalaryWageHeader.setBounds(75, 107, 110, 16);
		contentPane.add(labelSalaryWageHeader);
		
		labelSalaryCommissionHeader = new JLabel("From Commission=");
		labelSalaryCommissionHeader.setHorizontalAlignment(SwingConstants.RIGHT);
		labelSalaryCommissionHeader.setBounds(36, 127, 149, 16);
		contentPane.add(labelSalaryCommissionHeader);
		
		this.labelSalaryTotalHeader = new JLabel("Total=");
		labelSalaryTotalHeader.setHorizontalAlignment(SwingConstants.RIGHT);
		labelSalaryTotalHeader.setBounds(17, 147, 168, 16);
		contentPane.add(labelSalaryTotalHeader);
		
		this.labelMPPL = new JLabel("MPPL=xxxx");
		labelMPPL.setHorizontalAlignment(SwingConstants.RIGHT);
		labelMPPL.setBounds(285, 120, 105, 16);
		contentPane.add(labelMPPL);
				
		this.labelMRPL = new JLabel("MRPL=xxxx");
		labelMRPL.setForeground(colorMRPL);
		labelMRPL.setHorizontalAlignment(SwingConstants.RIGHT);
		labelMRPL.setBounds(565, 145, 104, 16);
		contentPane.add(labelMRPL);
		
		this.labelMEL = new JLabel("MEL=xxxx");
		labelMEL.setForeground(colorMEL);
		labelMEL.setHorizontalAlignment(SwingConstants.RIGHT);
		labelMEL.setBounds(404, 145, 96, 16);
		contentPane.add(labelMEL);
		
		this.labelLaborDisplay = new JLabel("Labor=xxxx");
		labelLaborDisplay.setHorizontalAlignment(SwingConstants.RIGHT);
		labelLaborDisplay.setBounds(302, 100, 88, 16);
		contentPane.add(labelLaborDisplay);
		
		// Order matters: processLabSpecs walks this array row by row, so lab spec entries 0 to 7
		// go to production constant, labor exponent, price, wage, labor, shirking base rate,
		// incentive factor and commission rate.
		this.sliders = new JEconLabSlider[][]{
				{ sliderProdConst, sliderProdLExp },
				{ sliderPrice, sliderWage, sliderLabor },
				{ sliderdShirkBasePercent, sliderIncentiveFactor, sliderCommissionPercent }
			};

		// Indexed by the flags of problem spec row 5: total revenue, total cost, profit.
		this.labelFirmOutputs = new JLabel[]{
				labelFirmTotalRev,
				labelFirmTotalCost,
				labelFirmProfit
		};
		
		// Each row pairs a value label with its header, so a single flag of problem spec row 6
		// shows or hides both.
		this.labelSalaryOutputs = new JLabel[][]{
				{ labelSalaryWage, labelSalaryWageHeader },
				{ labelSalaryCommission, labelSalaryCommissionHeader },
				{ labelSalaryTotal, labelSalaryTotalHeader }
		};
		
		// ViewSpecs loads the first problem and sets bProbSpecsRead, but vResults is created only
		// on the next line; no repaint runs in between, and one that did would reach the
		// still-null vResults.
		vSpecs = new ViewSpecs( strSpecFilePath, strSpecsString );
		vResults = new ViewResults();
		
		JWindowUtility.resizeAndCenterFrame(this);
	}

	/**
	 * Called from the slider listeners after the controller setter has received the new value.
	 */
	public void repaint( JEconLabSlider slider ){
		slider.updateSliderValue();
		repaint();
	}
	
	/**
	 * Overrides the frame's no-argument repaint, so every call, including those from Previous and
	 * Next, recomputes through the controller and rewrites labels and graph.
	 */
	public void repaint(){
		 if( bProbSpecsRead ){
				c.calculateAll();
				appendPercentSign( labelShirkBasePercent);
				appendPercentSign( labelCommissionPercent);
				vResults.reportResults();		 
		 }
	 }
	 
	 /**
	  * Adds a trailing percent sign only when it is missing, so repeated repaints leave
	  * "Commission Rate=5%" unchanged while "Commission Rate=5" becomes "Commission Rate=5%".
	  */
	 private void appendPercentSign( JLabel label ){
		 String strLabel = label.getText();
		 if( !strLabel.endsWith("%"))
			 label.setText( strLabel + "%");
	 }
	
	/**
	 * Holds the parsed spec: strLabSpecs has one entry per slider, strProbSpecs one row per
	 * problem, and iProblem selects the row in use.
	 */
	class ViewSpecs{
		
		String[] strLabSpecs;
		String[][] strProbSpecs;
		
		/**
		 * Lab specs are applied before the first problem, so every slider is initialised before
		 * processProbSpecs shows it or sets its value.
		 */
		ViewSpecs( String strSpecsFilePath, String strSpecsString ) {
			System.out.println( strSpecsFilePath );
			EconLabAndProbSpecsTuple testTuple = EconLabAndProbSpecsTuple.EconLabAndProbSpecsUtility.
					readAndProcessFile(strSpecsFilePath, strSpecsString);
			strLabSpecs = testTuple.strLabSpecs;
			strProbSpecs = testTuple.strProbSpecs;
			processLabSpecs();
			processProbSpecs();
		}

		/**
		 * Field initialisers run before the constructor body, so this is already 0 when the
		 * constructor calls processProbSpecs.
		 */
		int iProblem = 0;
		
		/**
		 * Consumes strLabSpecs in slider order, eight entries in all; a spec with fewer entries
		 * makes the index run past the end of the array.
		 */
		public void processLabSpecs(){
			int iLabIndex = 0;
			for( int i=0; i<sliders.length; i++)
				for( int j=0; j<sliders[i].length; j++){
					sliders[i][j].init( strLabSpecs[iLabIndex++] );
				}
		}

		/**
		 * Loads problem iProblem. Each row needs at least sixteen entries: 0 the title, 1 to 3
		 * slider visibility per group, 4 to 8 flags for labels and labor search, 9 the graph
		 * flags, 10 to 12 starting values, 13 the axis range, 14 the axis names, 15 the dialogue
		 * text.
		 */
		public void processProbSpecs(){
			// Cleared first, so any repaint triggered while the sliders change below returns
			// without calculating on a mix of old and new settings.
			bProbSpecsRead = false;
			labelProblemTitleOutlet.setText(strProbSpecs[iProblem][0]);

			for( int i=0; i<sliders.length; i++){
				// The text of row i+1 is split with the " +" pattern, and its j-th token goes to
				// slider j of group i, so the row must hold at least as many tokens as the group
				// has sliders.
				String[] strVector = ConvertStringToArray.toString(strProbSpecs[iProblem][i+1], " +");
				for( int j=0; j<sliders[i].length; j++)
					sliders[i][j].setSliderVisible( strVector[j] );
			}

			boolean bProdFuncHeader = sliderProdConst.isSliderVisible() || sliderProdLExp.isSliderVisible();
			labelProdFunc.setVisible( bProdFuncHeader );
			
			// When commissions are visible, the base rate is relabelled as the rate without
			// commissions and drawn black, leaving the shirking colour to the net rate; otherwise
			// the base rate is the only shirking rate and takes that colour.
			if( sliderCommissionPercent.isSliderVisible() ){
				labelShirkBasePercent.setForeground(colorBlack);
				sliderdShirkBasePercent.setSliderPrefix("Shirking Rate without Commissions=");
			}
			else{
				labelShirkBasePercent.setForeground(colorShirk);
				sliderdShirkBasePercent.setSliderPrefix("Shirking Rate=");
			}

			// Flags for quantity, gross revenue and net shirking rate, in that order.
			boolean[] bVec = ConvertStringToArray.toBoolean(strProbSpecs[iProblem][4], " +");
			labelQuantity.setVisible(bVec[0]);
			labelGrossTotalRev.setVisible(bVec[1]);
			labelShirkPercent.setVisible(bVec[2]);
			
			bVec = ConvertStringToArray.toBoolean(strProbSpecs[iProblem][5], " +");
			boolean bHeader = false;
			// Loops over however many flags the row holds, so row 5 may hold at most three; the
			// firm header shows if any firm output is shown.
			for( int i=0; i<bVec.length; i++ ){
				labelFirmOutputs[i].setVisible(bVec[i]);
				bHeader = bHeader || bVec[i];
			}
			labelFirmHeader.setVisible(bHeader);
			
			bVec = ConvertStringToArray.toBoolean(strProbSpecs[iProblem][6], " +");
			bHeader = false;
			// Same rule for salaries: at most three flags, each toggling a value label and its
			// header.
			for( int i=0; i<bVec.length; i++ ){
				labelSalaryOutputs[i][0].setVisible(bVec[i]);
				labelSalaryOutputs[i][1].setVisible(bVec[i]);
				bHeader = bHeader || bVec[i];
			}		
			labelSalaryHeader.setVisible(bHeader);
			
			bVec = ConvertStringToArray.toBoolean(strProbSpecs[iProblem][7], " +");
			labelLaborDisplay.setVisible(bVec[0]);
			labelMPPL.setVisible(bVec[1]);
			labelMRPL.setVisible(bVec[2]);
			labelMEL.setVisible(bVec[3]);
			
			bVec = ConvertStringToArray.toBoolean(strProbSpecs[iProblem][8], " +");
			// The controller learns the search flag whether or not the labor slider is visible. A
			// visible labor slider is re-shown with code "B" in search mode or "L" otherwise, and
			// the advice line shows only in search mode; a hidden labor slider always hides the
			// advice.
			c.setbLaborSerach(bVec[0]);
			if (sliderLabor.isSliderVisible()){
				if( bVec[0] ){
					sliderLabor.setSliderVisible("B");
					labelAdvice.setVisible(true);
				}
				else{
					sliderLabor.setSliderVisible("L");
					labelAdvice.setVisible(false);
				}				
			}
			else
				labelAdvice.setVisible(false);
			
			bVec = ConvertStringToArray.toBoolean(strProbSpecs[iProblem][9], " +");
			bMRPLCurve = bVec[0];
			bMELCurve = bVec[1];
			bPoint = bVec[2];
			bShirkGraph = bVec[3];
			// The graph area is hidden when all four graph flags are false.
			labelGraph.setVisible(bMRPLCurve || bMELCurve || bPoint || bShirkGraph);

			// Starting values: a token that does not parse as a number, such as "x", makes the
			// slider fall back to its default instead of failing; a missing token is not caught.
			for( int i=0; i<sliders.length; i++){
				String[] strVector = ConvertStringToArray.toString(strProbSpecs[iProblem][i+10], " +");
				for( int j=0; j<sliders[i].length; j++)
					try{
						double dValue = Double.valueOf(strVector[j]).doubleValue();
						sliders[i][j].setSliderValue( dValue );
					}
					catch (java.lang.NumberFormatException e){
						sliders[i][j].setSliderDefault();						
					}
			}
			// The labor value now on the slider is passed to the controller directly, independent
			// of any listener call.
			c.setdLabor( sliderLabor.getSliderDouble() );
			
			// For the shirking graph the range string is built here from 0.0, 0.0, the commission
			// slider's maximum and 100.0, matching drawGraphShirk, which plots shirking against
			// the commission rate; otherwise row 13 supplies it.
			if( bShirkGraph )
				strAxisDataRange = "0.0 0.0 " + sliderCommissionPercent.getSliderMaximum() + " 100.0";
			else
				strAxisDataRange = strProbSpecs[iProblem][13];
			strAxisNames = strProbSpecs[iProblem][14];
			
			econLabDialogue.setDialogueText( strProbSpecs[iProblem][15] );
			// Set last, so the next repaint works on a fully loaded problem.
			bProbSpecsRead = true;
		}
	}

	/**
	 * Turns the controller's current results into label text and a freshly drawn graph; it is
	 * called only from repaint() after calculateAll.
	 */
	class ViewResults{

		public void reportResults(){

			// A new JGraph is built over labelGraph on each report from the current problem's axis
			// strings. It replaces the shared graph field that the drawing helpers below read.
			graph = new JGraph( labelGraph, strAxisDataRange, strAxisNames );
			graph.drawAxes();
			
			// Quantity and labor are shown with 0 decimals, MPPL with 1, and money amounts with 2
			// and a dollar sign.
			labelQuantity.setText( "Q=" + FormattedOutput.encodeWithCommas(c.getdQuantity(),0));
			labelGrossTotalRev.setText( "Gross TR=$" + FormattedOutput.encodeWithCommas(c.getdGrossTR(),2));
			labelFirmTotalRev.setText( "TR=$" + FormattedOutput.encodeWithCommas(c.getdFirmTR(),2));
			labelFirmTotalCost.setText( "TC=$" + FormattedOutput.encodeWithCommas(c.getdFirmTC(),2));
			labelFirmProfit.setText( "Prof=$" + FormattedOutput.encodeWithCommas(c.getdFirmProfit(),2));
			// This text replaces the "Net Shirking Rate with Commissions" placeholder set in the
			// constructor.
			labelShirkPercent.setText( "Shirking Rate with Commissions=" + FormattedOutput.encodeWithCommas(c.getdShirkPercent(),0) + "%");
			labelSalaryWage.setText( "$" + FormattedOutput.encodeWithCommas(c.getdSalaryWage(),2));
			labelSalaryCommission.setText( "$" + FormattedOutput.encodeWithCommas(c.getdSalaryCommission(),2));
			labelSalaryTotal.setText( "$" + FormattedOutput.encodeWithCommas(c.getdSalaryTotal(),2));
			labelLaborDisplay.setText( "L=" + FormattedOutput.encodeWithCommas(c.getdLabor(),0));
			labelMPPL.setText( "MPPL=" +FormattedOutput.encodeWithCommas(c.getdQuantityWrtLabor(),1));
			labelMRPL.setText( "MRPL=$" +FormattedOutput.encodeWithCommas(c.getdFirmTRWrtLabor(),2));
			labelMEL.setText( "MEL=$" +FormattedOutput.encodeWithCommas(c.getdFirmTCWrtLabor(),2));

			// The shirking graph and the marginal graph exclude each other; bShirkGraph selects
			// one.
			if( !bShirkGraph )
				drawGraphMarginals();
			else
				drawGraphShirk();
			
		}


		/**
		 * Draws the MRPL and MEL curves as the flags ask, then marks the labor point: in search
		 * mode at the slider's labor, otherwise at the controller's optimal labor.
		 */
		private void drawGraphMarginals(){

			double dLabor = c.getdLabor();
			double dLaborMin = graph.dXAxisMinimum;
			// The curves stop short of the window's right edge by the width of " MVPEff", so the "
			// MRPL" and " MEL" tags drawn at dLaborMax fit inside; the string width is subtracted
			// here as an x-axis amount.
			double dLaborMax =graph.dXWindowMaximum - graph.getStringWidth(" MVPEff");
			// The marked point is clamped to the plotted stretch; with dLaborMax 90, a labor of
			// 120 is drawn at 90.
			dLabor = Math.min( dLabor, dLaborMax);

			double dMRPL = 0;
			if( bMRPLCurve )
			{
				DrawMVPEffCurve curve = new DrawMVPEffCurve( graph, true, colorMRPL );
				curve.drawGraph( dLaborMin, dLaborMax );
				// dMRPL first holds the curve height at the right end to place the tag, then the
				// height at the current labor for the point.
				dMRPL = curve.calCurveYFromX( dLaborMax );
				graph.drawString(" MRPL", dLaborMax, dMRPL, '>', colorMRPL);
				dMRPL = curve.calCurveYFromX( dLabor );
			}

			double dMEL = 0;
			if( bMELCurve )
			{
				DrawMVPEffCurve curve = new DrawMVPEffCurve( graph, false, colorMEL );
				curve.drawGraph( .1, dLaborMax );
				double dMELLabel = curve.calCurveYFromX( dLaborMax );
				graph.drawString(" MEL", dLaborMax, dMELLabel, '>', colorMEL);
				dMEL = curve.calCurveYFromX( dLabor );
			}

			// In search mode the advice line is rewritten on every redraw. When the search helper
			// finds the slider at the optimal labor, the point height becomes the controller's
			// MEL, so MRPL and MEL are drawn with the same value.
			boolean bOptimal = false;
			if (c.isbLaborSerach()) 
			{
				if( search.isSliderValueOptimal(  c.getdOptimalLabor() ))
				{
					bOptimal = true;
					dMRPL = c.getdFirmTCWrtLabor();
				}
				writeSearchAdvice(bOptimal, dMRPL );
			}
			else
			{
				// Without search the point moves to the controller's optimal labor, and its height
				// is the controller's MEL figure.
				dLabor = c.getdOptimalLabor();
				dMRPL = c.getdFirmTCWrtLabor();
			}
			
			// Three cases follow. With both curves shown, the point is drawn once in the
			// equilibrium colour when optimal, otherwise once per curve with a drop line to the
			// higher of the two. Next comes MRPL alone, then MEL; the last branch also runs when
			// neither curve flag is set, with dMEL still 0.
			if( bPoint ){
				if( bMRPLCurve && bMELCurve ) { 
					if( bOptimal ){
						graph.drawLine( dLabor, 0, dLabor, dMRPL, 1, colorEquNew );
						graph.drawPoint( dLabor, dMRPL, 10, colorEquNew );
					}
					else{
						graph.drawLine( dLabor, 0, dLabor, Math.max( dMRPL, dMEL), 1, colorEquNew );
						graph.drawPoint( dLabor, dMRPL, 10, colorMRPL );
						graph.drawPoint( dLabor, dMEL, 10, colorMEL);
					}
				}
				else if( bMRPLCurve ) { 
					graph.drawLine( dLabor, 0, dLabor, dMRPL, 1, colorMRPL );
					graph.drawPoint( dLabor, dMRPL, 10, colorMRPL );
				}
				else {
					graph.drawLine( dLabor, 0, dLabor, dMEL, 1, colorMEL );
					graph.drawPoint( dLabor, dMEL, 10, colorMEL );
				}

			}
		
		}
	
		/**
		 * dMVPEff is the MRPL value to compare with the controller's MEL. When optimal, the MRPL
		 * text is replaced by the MEL text so both sides read the same. Otherwise MRPL 12 against
		 * MEL 10 gives " > " and ": More labor"; equal values not flagged optimal also fall
		 * through to " > ".
		 */
		private void writeSearchAdvice( boolean bOptimal, double dMVPEff ) {
			
			String strMRPL = FormattedOutput.encode(dMVPEff,2);
			String strMEL = FormattedOutput.encode(c.getdFirmTCWrtLabor(),2);
			
			String strAdvice = "", strSign = "";
			Color colorAdvice = colorBlack;
			
			if( bOptimal ){
				strMRPL = strMEL;
				strSign = " = ";
				strAdvice = ": Profit max";
				colorAdvice = colorEquNew;
			}
			else{
				if( dMVPEff < c.getdFirmTCWrtLabor() ){
					strSign = " < ";
					strAdvice = ": Less labor";
				}
				else{
					strSign = " > ";				
					strAdvice = ": More labor";
				}
			}
			labelAdvice.setForeground(colorAdvice);
			labelAdvice.setText( "MRPL=" + strMRPL + strSign + strMEL + "=MEL" + strAdvice);

		}
		
		/**
		 * Curve callback for JGraph.drawCurve. The graph passed in is the one built in
		 * reportResults, and bMRPL picks calFirmTRWrtLabor for the MRPL curve, otherwise
		 * calFirmTCWrtLabor, evaluated at the given labor.
		 */
		class DrawMVPEffCurve implements JGraphCurveInterface 
		{
			JGraph graph;
			boolean bMRPL;
			Color color;
			
			DrawMVPEffCurve( JGraph graph, boolean bMRPL, Color color )
			{
				this.graph = graph;
				this.bMRPL = bMRPL;
				this.color = color;
			}
			
			public void drawGraph( double dLaborMin, double dLaborMax )
			{
				graph.drawCurve( this, dLaborMin, dLaborMax, 2, color );
			}
			
			public double calCurveYFromX( double dLabor )
			{
				double dReturn = Double.NaN;
				
				if( bMRPL )
					dReturn = c.calFirmTRWrtLabor( dLabor );
				else
					dReturn = c.calFirmTCWrtLabor( dLabor );

				return dReturn;

			}
			
		}

		/**
		 * Draws the shirking curve over the whole x-axis and marks the current commission rate
		 * with a point and a line down to the axis, in the shirking colour.
		 */
		private void drawGraphShirk() {
			
			DrawShirkCurve drawShirkCurve = new DrawShirkCurve( graph );
			drawShirkCurve.drawGraph(graph.dXAxisMinimum, graph.dXAxisMaximum);
			double dX = sliderCommissionPercent.getSliderDouble();
			double dY = drawShirkCurve.calCurveYFromX(dX);
			graph.drawLine( dX, dY, dX, 0, 1, colorShirk);
			graph.drawPoint(dX, dY, 10, colorShirk);
			
		}

		/**
		 * Curve callback whose height at x is the controller's shirking rate for a commission rate
		 * of x.
		 */
		class DrawShirkCurve implements JGraphCurveInterface 
		{
			JGraph graph;

			DrawShirkCurve( JGraph graph )
			{
				this.graph = graph;
			}
			
			public void drawGraph( double dXMin, double dXMax )
			{
				graph.drawCurve( this, dXMin, dXMax, 2, colorShirk );
			}
			
			public double calCurveYFromX( double dX )
			{
				double dY = c.calculateShirk(dX);
				return dY;

			}	
		}
		
	}
}
