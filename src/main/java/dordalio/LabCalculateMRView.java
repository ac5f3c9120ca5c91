package dordalio;

import fweconlab.EconLabAndProbSpecsTuple;
import fweconlab.JEconLabDialogue;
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

/***************************************************************************************************
 * Calculate Marginal Revenue view: displays the lab and interacts with the user. The
 * model here is a linear market demand curve and the calculation of average (Price) and marginal
 * revenue for a single firm. Several options are available:
 * number of firms in a "group" with a symmetric equilibrium amount produced
 * the individual firm's quantity
 * details of the calculations of MR-TR
 * details of the calculations of MR effects (decomposed into the quantity and price effects)
 *
 * All problems are managed just through the "specs".
 */
class LabCalculateMRView extends JFrame {
private static final long serialVersionUID = 1L;
    // model and view elements
    LabCalculateMRController controller;
    ViewSpecs vSpecs;
    ViewResults vResults;
    // screen elements
    JLabel labelGraph;
    JGraph graph;
	String strAxisNames;
    JLabel labelProblemTitle = new JLabel("Problem Title");
    JScrollPane scrollPaneProblems;
    JEconLabDialogue econLabDialogue;
    boolean bProbSpecsRead = false;
    // interaction sliders
    JEconLabSlider sliderDemandCurveIntercept;
    JEconLabSlider sliderDemandCurveSlope;
    JEconLabSlider sliderNbrOfFirms;
    JEconLabSlider sliderFirmQuantity;
    JLabel labelNbrOfFirms, // labels the value of the slider
	labelTotalQuantity; // if visible
	/**
	 * This holds the feasible numbers of firms from the lab specs, and sliderNbrOfFirms picks an
	 * index into it.
	 */
	int[] iNbrOfFirmsArray;
    /**
     * When set, the next repaint recomputes the number of firms, the firm's quantity range and the
     * starting quantity before calculating.
     */
    boolean bNbrOfFirmsChanged = false;
    // labels when initial and MR is calculated by standard TR-TR
	JLabel labelP0, labelP1, labelQ0, labelQ1, // quantities and prices
		labelTR0, labelTR1, labelMRTRCalculation;
    JLabel labelMREffectCalculationHeader, labelChangeInQ, labelChangeInP, labelQuantityEffect, labelPriceEffect, labelMREffects; // MR Effects
    // price and marginal revenue with levels set
    JLabel labelPrice, labelMR, labelMRApprox;
    // UTF8 characters for some of the labels and graph
    char cAppEqual = '\u2248', cTimes = '\u00D7', cDelta = '\u0394';
    Color
        colorWhite = ColorAux.white, // background for the graph
		colorDemNew = DordaLioColorAux.colorDemNew, // global color for the demand curve
		colorMR = DordaLioColorAux.colorMR, // global color for the marginal revenue curve
        colorQuantityEffect = ColorAux.red, // color for the quantity effect labels
        colorPriceEffect = ColorAux.blue; // color for the price effect labels
    
/**
 * Builds the frame with all its labels, sliders and buttons and reads the lab and problem specs.
 */   
    public LabCalculateMRView (LabCalculateMRController controller, String strLabTitle, String strSpecFilePath, String strSpecsString) {
        // initialize the model-view
        this.controller = controller;
        // create and launch the view/frame
        setTitle(strLabTitle);
        // Closing disposes only this frame.
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        setBounds(0, 0, 680, 550);
        // everything goes in this big ContentPane...
        final JPanel contentPane = new JPanel();
        contentPane.setBorder(new EmptyBorder(5,5,5,5));
        // With no layout manager, every component is placed by its explicit bounds.
        contentPane.setLayout(null);
        setContentPane(contentPane);
        // labelGraph is a label to where the demand curve, marginal revenue curve, and locations (current MR and P) is displayed.
        labelGraph = new JLabel("labelGraph");
        labelGraph.setBackground(colorWhite);
        labelGraph.setOpaque(true);
        labelGraph.setBounds(316, 135, 318, 314);
        contentPane.add(labelGraph);
        // title for the problem
        labelProblemTitle = new JLabel("Problem Title");
        labelProblemTitle.setFont(new Font("Lucida Grande", Font.BOLD, 13));
        labelProblemTitle.setHorizontalAlignment(SwingConstants.CENTER);
        labelProblemTitle.setBounds(0, 1, 670, 16);
        contentPane.add(labelProblemTitle);
        // scrollPaneProblems holds the dialogue with the problem instructions
        JScrollPane scrollPaneProblems = new JScrollPane();
        scrollPaneProblems.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        scrollPaneProblems.setBounds(20, 201, 271, 248);
        contentPane.add(scrollPaneProblems);
        econLabDialogue = new JEconLabDialogue(scrollPaneProblems);
        // "Previous" and "Next" buttons
        JButton buttonPrevious = new JButton("Previous");
        buttonPrevious.addActionListener(new ActionListener() {
        	public void actionPerformed (ActionEvent e) {
        		
        		// The index never goes below the first problem.
        		vSpecs.iProblem = Math.max(vSpecs.iProblem-1, 0);;
        		vSpecs.processProbSpecs();
        		repaint();
        	}
    	});
        buttonPrevious.setBounds(20, 461, 117, 29);
        contentPane.add(buttonPrevious);
        JButton buttonNext = new JButton("Next");
        buttonNext.addActionListener(new ActionListener() {
        	public void actionPerformed (ActionEvent e) {
        		
        		// Going past the last problem shows the completion text and pins the index at the
        		// problem count. Further Next clicks stay there, and Previous returns to the last
        		// problem.
        		vSpecs.iProblem++;
        		if (vSpecs.iProblem<vSpecs.strProbSpecs.length)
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
        // labels and scrollbars for the inverse demand curve intercept and slope
        JLabel labelDemandCurveSpecs = new JLabel("Demand Curve Specs");
        labelDemandCurveSpecs.setHorizontalAlignment(SwingConstants.LEFT);
        labelDemandCurveSpecs.setBounds(10, 27, 139, 16);
        contentPane.add(labelDemandCurveSpecs);
        JLabel labelDemandCurveIntercept = new JLabel("Price Intercept = xxxx");
        labelDemandCurveIntercept.setHorizontalAlignment(SwingConstants.RIGHT);
        labelDemandCurveIntercept.setBounds(150, 27, 160, 16);
        contentPane.add(labelDemandCurveIntercept);
        JScrollBar scrollBarDemandCurveIntercept = new JScrollBar();
        sliderDemandCurveIntercept = new JEconLabSlider(scrollBarDemandCurveIntercept, labelDemandCurveIntercept, "Price Intercept=");
        scrollBarDemandCurveIntercept.addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged (AdjustmentEvent e) {
				controller.setdDemandCurveIntercept(sliderDemandCurveIntercept.getSliderDouble());
				// The flag is raised around the repaint so that setupNbrOfFirms runs again. The
				// firm's quantity range depends on the intercept and slope, so it must be
				// recomputed. The flag is cleared straight afterwards because the overridden
				// repaint runs synchronously.
				bNbrOfFirmsChanged = true;
				repaint(sliderDemandCurveIntercept);
				bNbrOfFirmsChanged = false;
			}
		});
        scrollBarDemandCurveIntercept.setOrientation(Adjustable.HORIZONTAL);
        scrollBarDemandCurveIntercept.setBounds(315, 27, 90, 16);
        contentPane.add(scrollBarDemandCurveIntercept);
        JLabel labelDemandCurveSlope = new JLabel("Slope = xxxx");
        labelDemandCurveSlope.setHorizontalAlignment(SwingConstants.RIGHT);
        labelDemandCurveSlope.setBounds(425, 28, 100, 16);
        contentPane.add(labelDemandCurveSlope);
        JScrollBar scrollBarDemandCurveSlope = new JScrollBar();
        sliderDemandCurveSlope = new JEconLabSlider(scrollBarDemandCurveSlope, labelDemandCurveSlope, "Slope=");
        scrollBarDemandCurveSlope.addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged (AdjustmentEvent e) {
				controller.setdDemandCurveSlope(sliderDemandCurveSlope.getSliderDouble());
				bNbrOfFirmsChanged = true;
				repaint(sliderDemandCurveSlope);
				bNbrOfFirmsChanged = false;
			}
		});
        scrollBarDemandCurveSlope.setOrientation(SwingConstants.HORIZONTAL);
        scrollBarDemandCurveSlope.setBounds(530, 27, 90, 16);
        contentPane.add(scrollBarDemandCurveSlope);
        // label and scrollbar for the number of firms in the market.
        labelNbrOfFirms = new JLabel("Number of Firms = xxxx");
        labelNbrOfFirms.setHorizontalAlignment(SwingConstants.CENTER);
        labelNbrOfFirms.setBounds(456, 50, 175, 16);
        contentPane.add(labelNbrOfFirms);
        JScrollBar scrollBarNbrOfFirms = new JScrollBar();
        sliderNbrOfFirms = new JEconLabSlider(scrollBarNbrOfFirms);
        scrollBarNbrOfFirms.addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged (AdjustmentEvent e) {
				// A change in the number of firms redoes the firm's quantity range and resets the
				// firm's quantity to the average.
				bNbrOfFirmsChanged = true;
                repaint();
                bNbrOfFirmsChanged = false;
			}
		});
        scrollBarNbrOfFirms.setOrientation(Adjustable.HORIZONTAL);
        scrollBarNbrOfFirms.setBounds(456, 70, 175, 16);
        contentPane.add(scrollBarNbrOfFirms);
        // label and scrollbar for the individual firm's quantity
        JLabel labelFirmQuantity = new JLabel("Firm's q = xxxx");
        labelFirmQuantity.setHorizontalAlignment(SwingConstants.RIGHT);
        labelFirmQuantity.setBounds(316, 467, 117, 16);
        contentPane.add(labelFirmQuantity);
        JScrollBar scrollBarFirmQuantity = new JScrollBar();
        sliderFirmQuantity = new JEconLabSlider(scrollBarFirmQuantity, labelFirmQuantity, "Firm's q = ");
        scrollBarFirmQuantity.addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged (AdjustmentEvent e) {
				// Moving the firm's quantity leaves the range alone, so the number-of-firms flag
				// is not raised here.
				controller.setdFirmQ(sliderFirmQuantity.getSliderDouble());
				repaint(sliderFirmQuantity);
			}
		});
        scrollBarFirmQuantity.setOrientation(Adjustable.HORIZONTAL);
        scrollBarFirmQuantity.setBounds(445, 467, 189, 16);
        contentPane.add(scrollBarFirmQuantity);
        // label giving Total Quantity
        labelTotalQuantity = new JLabel("Total Quantity (Q) = xxxx");
        labelTotalQuantity.setHorizontalAlignment(SwingConstants.CENTER);
        labelTotalQuantity.setBounds(232, 50, 212, 16);
        contentPane.add(labelTotalQuantity);
        // if Marginal Revenue Calculated based on standard TR and TR' view
        labelP0 = new JLabel("P = xxxx");
        labelP0.setHorizontalAlignment(SwingConstants.RIGHT);
        labelP0.setBounds(145, 95, 115, 16);
        contentPane.add(labelP0);
        labelP1 = new JLabel("P' = xxxx");
        labelP1.setHorizontalAlignment(SwingConstants.RIGHT);
        labelP1.setBounds(145, 75, 115, 16);
        contentPane.add(labelP1);    
        labelQ0 = new JLabel("q = xxxx");
        labelQ0.setHorizontalAlignment(SwingConstants.RIGHT);
        labelQ0.setBounds(15, 95, 115, 16);
        contentPane.add(labelQ0);
        labelQ1 = new JLabel("q' = xxxx");
        labelQ1.setHorizontalAlignment(SwingConstants.RIGHT);
        labelQ1.setBounds(15, 75, 115, 16);
        contentPane.add(labelQ1);
        labelTR0 = new JLabel("TR = xxxx");
        labelTR0.setHorizontalAlignment(SwingConstants.RIGHT);
        labelTR0.setBounds(275, 95, 125, 16);
        contentPane.add(labelTR0);
        labelTR1 = new JLabel("TR' = xxxx");
        labelTR1.setHorizontalAlignment(SwingConstants.RIGHT);
        labelTR1.setBounds(275, 75, 125, 16);
        contentPane.add(labelTR1);
        labelMRTRCalculation = new JLabel("MR = xxxx");
        labelMRTRCalculation.setHorizontalAlignment(SwingConstants.RIGHT);
        labelMRTRCalculation.setBounds(275, 115, 125, 16);
        contentPane.add(labelMRTRCalculation);
        // if marginal revenue calculated based on the price and quantity effects
        // MR formula with effect terms
        labelChangeInQ = new JLabel(cDelta+"q = 1");
        labelChangeInQ.setForeground(colorQuantityEffect);
        labelChangeInQ.setHorizontalAlignment(SwingConstants.RIGHT);
        labelChangeInQ.setBounds(15, 115, 115, 16);
        contentPane.add(labelChangeInQ);
        labelChangeInP = new JLabel(cDelta+"P = xxxx");
        labelChangeInP.setForeground(colorPriceEffect);
        labelChangeInP.setHorizontalAlignment(SwingConstants.RIGHT);
        labelChangeInP.setBounds(145, 115, 115, 16);
        contentPane.add(labelChangeInP);
        labelQuantityEffect = new JLabel(" Quantity Effect = ... = xxxx*1 = xxxx");
        labelQuantityEffect.setForeground(colorQuantityEffect);
        labelQuantityEffect.setHorizontalAlignment(SwingConstants.RIGHT);
        labelQuantityEffect.setBounds(15, 140, 290, 16);
        contentPane.add(labelQuantityEffect);
        labelPriceEffect = new JLabel("Price Effect = ... = xxx*xxx=xxxx");
        labelPriceEffect.setForeground(colorPriceEffect);
        labelPriceEffect.setHorizontalAlignment(SwingConstants.RIGHT);
        labelPriceEffect.setBounds(15, 160, 290, 16);
        contentPane.add(labelPriceEffect);
        labelMREffects = new JLabel("MR = xxxx");
        labelMREffects.setHorizontalAlignment(SwingConstants.RIGHT);
        labelMREffects.setBounds(15, 180, 290, 16);
        labelMREffects.setForeground(colorMR);
        contentPane.add(labelMREffects);
        // price and marginal revenue labels
        labelPrice = new JLabel("P = xxxx");
        labelPrice.setHorizontalAlignment(SwingConstants.RIGHT);
        labelPrice.setFont(new Font("Dialog", Font.BOLD, 13));
        labelPrice.setBounds(420, 95, 100, 16);
        contentPane.add(labelPrice);
        labelMR = new JLabel("MR = xxxx");
        labelMR.setHorizontalAlignment(SwingConstants.RIGHT);
        labelMR.setFont(new Font("Dialog", Font.BOLD, 13));
        labelMR.setBounds(420, 115, 100, 16);
        contentPane.add(labelMR);
        labelMRApprox = new JLabel(" = xxxx");
        labelMRApprox.setHorizontalAlignment(SwingConstants.LEFT);
        labelMRApprox.setFont(new Font("Dialog", Font.BOLD, 13));
        labelMRApprox.setBounds(520, 115, 100, 16);
        contentPane.add(labelMRApprox);
        // initialize the ViewSpecs and other views right before setting the frame size
        vSpecs = new ViewSpecs(strSpecFilePath, strSpecsString);
        vResults = new ViewResults();
        JWindowUtility.resizeAndCenterFrame(this);
    }
    
    /**
     * just a shortcut for setting the slider value before repainting the view.
     * @param slider the slider whose value is updated
     */
    public void repaint(JEconLabSlider slider) {
    	// The slider is updated first, and then the full recalculation and redraw runs.
    	slider.updateSliderValue();
    	repaint();
    }
/**
 * Default repaint first checks that the problem specifications have been read and
 * then just triggers the controller to do the model calculations, with the results output as views.
 * When the number of firms or the demand curve parameters changed, the firm's quantity range is set up again first.
 */    
    public void repaint() {

    	// Calculations run only after a problem's specs are fully processed. processProbSpecs
    	// clears this flag while it re-initialises sliders and labels, so any repaint triggered in
    	// that window does nothing and never sees half-set state.
    	if (bProbSpecsRead) { // i.e. not while the specs are being processed
    		if (bNbrOfFirmsChanged)
    			setupNbrOfFirms(); // new setup as determined by the number of firms
            controller.calculateAll();
            vResults.reportAndGraphResults();
        }
    }
    
/**
 *  to be called either when the number of firms change or problem is switched.
 *  When the number of firms changes, the following must happen:
 *  dNbrOfFirms is updated and the slider range of individual firm's quantity is set
 *  and the individual firm's quantity is set equal to the average level.
 *  When problem is switched,
 *  the number of firms are again displayed
 */
    private void setupNbrOfFirms () {
    	// first figure out the Number of Firms
    	int iNbrOfFirmElement = (int) Math.round(sliderNbrOfFirms.getSliderDouble());
    	// The slider holds an index into iNbrOfFirmsArray, not a number of firms. It is rounded
    	// because the slider reports a double.
    	double dNbrOfFirms = iNbrOfFirmsArray[iNbrOfFirmElement];
    	controller.setdNbrOfFirms(dNbrOfFirms);
    	labelNbrOfFirms.setText("Number of Firms="+FormattedOutput.encodeWithCommas(dNbrOfFirms, 0));
        // then figure out the slider range of the individual firm's quantity decision given the other specs
        double dDemandCurveIntercept = (double) sliderDemandCurveIntercept.getSliderDouble(),
        	   dDemandCurveSlope = (double) sliderDemandCurveSlope.getSliderDouble(),
               dFirmQuantityMax = -dDemandCurveIntercept/dDemandCurveSlope/dNbrOfFirms,
               dScrollbarInterval = Math.round(dFirmQuantityMax/10.); // about 10 positions on the scroll bar
        dFirmQuantityMax = Math.floor(dFirmQuantityMax); // don't have decimal places for q0.
        // The interval was taken from the unfloored maximum. In the example above, the first entry
        // of the list keeps a maximum of 33, while any later entry gets 33 - 3 = 30.
        if (iNbrOfFirmElement != 0)
            dFirmQuantityMax = Math.floor(dFirmQuantityMax)-dScrollbarInterval; // for any but the first number-of-firms entry, reduce the maximum by one interval
        // Each firm starts at the average of the problem's initial total quantity, so the total
        // stays fixed when the number of firms changes.
        double dFirmQ = controller.getdTotalQInitial()/dNbrOfFirms;
        controller.setdFirmQ(dFirmQ);
        // The slider spec reads "min max interval initial". In the example, with an initial total
        // of 60 and 3 firms, it is "0 30 3 20".
        String strFirmQuantitySpecs = "0 "+FormattedOutput.encode(dFirmQuantityMax, 0)+" "+FormattedOutput.encode(dScrollbarInterval, 0)+" "+FormattedOutput.encode(dFirmQ, 0);
        sliderFirmQuantity.init(strFirmQuantitySpecs);
        // The value is read back after init, so the controller holds the quantity the slider
        // actually shows rather than the raw average.
        controller.setdFirmQ(sliderFirmQuantity.getSliderDouble()); // the quantity on the slider's grid
        // The other firms each produce the average dFirmQ from above, not the slider's value. So
        // only this firm's choice moves away from the symmetric level.
        double dOtherFirmsQ = dFirmQ*(dNbrOfFirms-1.);
        controller.setdOtherFirmsQ(dOtherFirmsQ);
    }
    

/***********************************************************************************************
 * ViewSpecs just has all the routines needed to read and process the Specs while ViewResults does all the updates, based
 * on the calculations.
 * 
 * VIEW READS PROBLEM SPECS FILE:
 * the spec reader is invoked with two inputs:
 * the String, strSpecsFilePath, indicating the file path
 * the String, strSpecsString, with the specs to use.
 */
    class ViewSpecs {
    	String[] strLabSpecs;
    	String[][] strProbSpecs;
    	int
    		iProblem = 0;
    	
    	ViewSpecs (String strSpecsFilePath, String strSpecsString) {
    		// read the specs file
    		EconLabAndProbSpecsTuple testTuple = EconLabAndProbSpecsTuple.EconLabAndProbSpecsUtility.readAndProcessFile(strSpecsFilePath, strSpecsString);
    		strLabSpecs = testTuple.strLabSpecs;
    		strProbSpecs = testTuple.strProbSpecs;
    		processLabSpecs();
    		processProbSpecs();
        }
        
    /**
     * Lab spec fields are read in this order: intercept slider spec, slope slider spec, list of
     * numbers of firms, and axis names.
     */
    public void processLabSpecs () {
    	// demand curve two slider elements: intercept and slope
    	sliderDemandCurveIntercept.init(strLabSpecs[0]);
    	sliderDemandCurveSlope.init(strLabSpecs[1]);
        // parse the list of feasible numbers of firms; the slider selects an index into it
        iNbrOfFirmsArray = ConvertString.toInteger(strLabSpecs[2], " +");
        // The slider spans the indices 0 to length-1 in steps of 1 and starts at index 0. For
        // example, a list "1 2 5" gives the spec "0 2 1 0".
        String strNbrOfFirmsSpecs = "0 "+(iNbrOfFirmsArray.length-1)+" 1 0"; // note initial value index, i.e. position ... is 0
        sliderNbrOfFirms.init(strNbrOfFirmsSpecs);
        // then read the axis names, to be used in graphing
        strAxisNames = strLabSpecs[3];
    }
    
	/**
	 * Problem spec fields are read in this order: title, slider visibility, effects flag, initial
	 * total quantity, and dialogue text.
	 */
	public void processProbSpecs () {
            // suspend repainting while the problem specs are processed
            bProbSpecsRead = false;
            labelProblemTitle.setText(strProbSpecs[iProblem][0]); // problem title
            // There are four visibility tokens, in this order: intercept, slope, firm quantity,
            // number of firms.
            String[] strSliderVisibility = ConvertString.toString(strProbSpecs[iProblem][1], " +");
            sliderDemandCurveIntercept.setSliderVisible(strSliderVisibility[0]);
            sliderDemandCurveSlope.setSliderVisible(strSliderVisibility[1]);
            sliderFirmQuantity.setSliderVisible(strSliderVisibility[2]);
            sliderNbrOfFirms.setSliderVisible(strSliderVisibility[3]);
            // whether the quantity and price effect-based decomposition of marginal revenue is visible
            boolean bEffectsVisible = !strProbSpecs[iProblem][2].toUpperCase().startsWith("F");
            labelChangeInQ.setVisible(bEffectsVisible);
    		labelQuantityEffect.setVisible(bEffectsVisible);
    		labelChangeInP.setVisible(bEffectsVisible);
    		labelPriceEffect.setVisible(bEffectsVisible);
    		labelMREffects.setVisible(bEffectsVisible);
    		// initial total quantity
            double dTotalQInitial = Double.valueOf(strProbSpecs[iProblem][3]);
            controller.setdTotalQInitial(dTotalQInitial);
            // Every problem starts at the first entry of the number-of-firms list.
            sliderNbrOfFirms.setSliderValue(0); // first entry of the number-of-firms list
            setupNbrOfFirms(); // figure out the range of feasible quantities by a single firm
            // setupNbrOfFirms has just run, so the flag is cleared to stop it running again on the
            // next repaint.
            bNbrOfFirmsChanged = false;
    		econLabDialogue.setDialogueText(strProbSpecs[iProblem][4]);
            // From here on, repaint runs the controller and redraws the results.
            bProbSpecsRead = true; // used to trigger program execution
    	}
    }
/***********************************************************************************************
 * ViewResults indicates all reporters of results: reportAndGraphResults
 */
class ViewResults {

    /**
     * The labels are written before the graph, and all of them come from the values the controller
     * has just calculated.
     */
    public void reportAndGraphResults () {
    	displayMRTRLabels(); // calculated based on Total Revenue and how it changes
    	displayMREffectsLabels(); // calculated based on how equilibrium quantity and price change
    	graph();
    }

    private void displayMRTRLabels () {
    	labelTotalQuantity.setText("Total Quantity (Q) = "+FormattedOutput.encodeWithCommas(controller.getdTotalQuantity(), 0));
        labelQ0.setText("q = "+FormattedOutput.encodeWithCommas(controller.getdFirmQ(), 0));
        labelP0.setText("P = "+FormattedOutput.encodeWithCommas(controller.getdPriceQ(), 2));
        labelTR0.setText("TR = "+FormattedOutput.encodeWithCommas(controller.getdTRQ(), 2));
        labelQ1.setText("q' = "+FormattedOutput.encodeWithCommas(controller.getdFirmQPlus1(), 0));
        labelP1.setText("P' = "+FormattedOutput.encodeWithCommas(controller.getdPricePlus1(), 2));
        labelTR1.setText("TR' = "+FormattedOutput.encodeWithCommas(controller.getdTRQPlus1(), 2));
        labelMRTRCalculation.setText("MR = "+FormattedOutput.encode(controller.getdMR(), 2));
        labelPrice.setForeground(colorDemNew);
        labelPrice.setText("P = "+FormattedOutput.encode(controller.getdPriceQ(), 2));
        labelMR.setForeground(colorMR);
        labelMR.setText("MR = "+FormattedOutput.encode(controller.getdMR(), 2));
        labelMRApprox.setForeground(colorMR);
        // MR is also shown rounded to a whole number next to the exact value.
        labelMRApprox.setText(" "+cAppEqual+" " +FormattedOutput.encode(Math.round(controller.getdMR()), 0));
    }
    private void displayMREffectsLabels () {
        // The change in q is always 1, so the quantity effect equals P'.
        String strQuantityEffect = "Quantity Effect = P'"+cDelta+"q = " // Price Prime times the change in q
            + FormattedOutput.encodeWithCommas(controller.getdPricePlus1(), 2)+cTimes
            + "1 = "+FormattedOutput.encodeWithCommas(controller.getdQuantityEffect(), 2); // = P'*1 = P'
        labelQuantityEffect.setText(strQuantityEffect);
        labelChangeInP.setText(cDelta+"P = "+FormattedOutput.encode(controller.getdPriceChange(), 2));
        // The price effect is the change in price times the firm's current quantity q.
        String strPriceEffect = "Price Effect = "+cDelta+"P"+"q" // Change in P times q
            + " = "+FormattedOutput.encode(controller.getdPriceChange(), 2)
            + cTimes + FormattedOutput.encodeWithCommas(controller.getdFirmQ(), 0)
            + " = "+FormattedOutput.encodeWithCommas(controller.getdPriceEffect(), 2);
        labelPriceEffect.setText(strPriceEffect);
        labelMREffects.setText("MR = "+FormattedOutput.encodeWithCommas(controller.getdMR(), 2));
    }
    
    private void graph () {
    	double dPriceQ = controller.getdPriceQ(),
    		   dMR = controller.getdMR(),
    		   dYMin = -.5*sliderDemandCurveIntercept.getSliderDouble();
    	// set up the graph. x range up to the firm quantity slider maximum, y range up to the demand curve intercept
    	String strAxisDataRange = "0 "+dYMin+" "+sliderFirmQuantity.getSliderMaximum()+" "+sliderDemandCurveIntercept.getSliderDouble();
    	// A new graph is built on every redraw, so nothing from the previous drawing carries over.
    	graph = new JGraph(labelGraph, strAxisDataRange, strAxisNames);
    	graph.drawAxes();
    	double dFirmQuantity = sliderFirmQuantity.getSliderDouble(),
    		   dDemandSlope = sliderDemandCurveSlope.getSliderDouble();
	    graph.drawLineAndLabel(dFirmQuantity, dPriceQ, dDemandSlope, "D", 2, colorDemNew);
	    // With linear inverse demand P = a + bQ, a firm's revenue from q has slope 2b in q. So the
	    // MR line runs through the current point at twice the demand slope. With b = -1, D falls 1
	    // per unit and MR falls 2.
	    graph.drawLineAndLabel(dFirmQuantity, dMR, 2*dDemandSlope, "MR", 2, colorMR);
	    graph.drawPoint(dFirmQuantity, dPriceQ, 10, colorDemNew);
	    graph.drawPoint(dFirmQuantity, dMR, 10, colorMR);
    	
    }
}
}
