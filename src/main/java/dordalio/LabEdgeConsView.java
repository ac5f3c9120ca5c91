/*
 * Runs an interactive exchange lab in a Swing frame: two households share fixed totals of two
 * goods in an Edgeworth box, and the lab steps through problems read from a spec file. Slider
 * moves and mouse drags on the graph label push values to the controller c and call repaint. Once
 * a problem's specs are applied, repaint has c rebuild its utility function and recalculate, then
 * ViewResults reports and redraws. ViewSpecs parses the file once and, per problem, sets lab type,
 * visibility flags and slider defaults, then clears dMouseXY so initModel re-derives box size and
 * start point. LabEdgeConsGraph rebuilds the JGraph on every redraw, tracing curves through
 * calCurveYFromX.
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
import fwgeneral.swing.JGraphCurveInterface;
import fwgeneral.swing.JWindowUtility;

import java.awt.Color;
import java.awt.Font;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.Arrays;

import javax.swing.JButton;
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
 * Frame whose fields hold all the shared state; the inner classes ViewSpecs, ViewResults and
 * LabEdgeConsGraph read and write these fields directly instead of passing values between
 * themselves.
 */
class LabEdgeConsView extends JFrame	{
	private static final long serialVersionUID = 1L;
	/**
	 * Controller that every slider listener writes into and that ViewResults reads back through
	 * its getters (endowments, price ratio, optimal price ratio, utility function) during each
	 * redraw.
	 */
	LabEdgeConsController 		c;
	ViewSpecs					vSpecs;
	ViewResults					vResults;

	JLabel 			labelEWGraph;
	String			strPPCurveAxisRange;
	JGraph			graphEWBox;
	String			strAxisDataRange;
	String			strAxisNames;
	// front panel widget labels
	JLabel 			labelProblemTitle = new JLabel("Problem Title");
	JScrollPane		scrollPaneProblems;
	JEconLabDialogue	econLabDialogue;
	/**
	 * Gate for repaint: processProbSpecs sets it false first and true last, so slider listeners
	 * fired while a problem is being applied do not start a recalculation with half-updated flags.
	 */
	boolean			bProbSpecsRead = false;

/*  ***************** contains info from line problemSpecs of lab specification file, one line per problem
 */
	// contains info for generation of dynamic graphics objects: standard slider bars, text labels and graphs
	// left and right column utility function sliders and labels
	JLabel			labelSmithUtilityHeader;
	JLabel			labelJonesUtilityHeader;
	JLabel			labelSmithEndowmentHeader;
	JLabel			labelJonesEndowmentHeader;
	JEconLabSlider		sliderUtilExpsSmith;
	JLabel			labelUtilExpGoodXSmith;
	JEconLabSlider		sliderEndowGoodXSmith;
	JEconLabSlider		sliderEndowGoodYSmith;
	JLabel			labelResultsSmith;
	JEconLabSlider		sliderUtilExpsJones;
	JLabel			labelUtilExpGoodXJones;
	JEconLabSlider		sliderEndowGoodXJones;
	JEconLabSlider		sliderEndowGoodYJones;
	JLabel			labelResultsJones;

	// price ratio slider bar
	JEconLabSlider		sliderPriceRatio;
	JLabel			labelPriceRatio;
	JLabel			labelPriceRatioAdvice;

/*  end of problem specification (for initializing arrays, classes and variables)
 */
	
	String[]			strHouseholdFullNames;
	String[]			strHouseholdAbbreviatedNames;
	String[]			strGoodFullNames;
	String[]			strGoodAbbreviatedNames;

	/**
	 * Refreshed from c.getCdFunction at the start of every report, so graph and label code always
	 * use the function built by the latest c.setupCDFunction call.
	 */
	JCDFunction			cdFunction;
	LabEdgeConsGraph	graphUtil;
	
	boolean				bEWBox;
	/**
	 * Lab type flags, set from the first letter of the problem type; at most one is true, and
	 * ViewResults branches on them for consumption, optimality and drawing.
	 */
	boolean				bLabContract;
	boolean				bLabFirstTheorem;
	boolean				bLabSecondTheorem;
	/**
	 * Selected point in Smith's coordinates (origin at lower left), x then y; null means the
	 * current problem has not been initialised and makes initModel run. Jones's bundle is derived
	 * as the box totals minus this point.
	 */
	double[]				dMouseXY;

	/**
	 * Box width and height, the totals of both households' endowments, fixed per problem by
	 * initModel; every clamp and every conversion between Smith's and Jones's origins uses them.
	 */
	double				dEndowGoodX;
	double				dEndowGoodY;
	/**
	 * Unicode Greek small alpha, used as the prefix of the exponent labels.
	 */
	char				cAlpha = (char)945;
	
	/**
	 * Display switches filled from columns 3, 4 and 5 of the current problem row; they decide
	 * which points, curves, shaded sets and result labels appear.
	 */
	boolean bEndowPoint, bMousePointSmith, bMousePointJones;
	boolean bContractCurve, bEndowCurveSmith, bEndowCurveJones, bMouseCurveSmith, bMouseCurveJones;
	boolean bEndowBetterThanSetSmith, bEndowBetterThanSetJones, bMouseBetterThanSetSmith, bMouseBetterThanSetJones;

	/**
	 * Wraps the price ratio slider; used to decide whether a difference counts as zero and whether
	 * the slider sits at the optimal price ratio, which in turn selects the optimum drawing and
	 * label paths.
	 */
	JEconLabSearch		search;

	/**
	 * Colours: "New" ones mark each household's current choice, "Endow" ones its endowment curve,
	 * and the pale ones its shaded better-than set, with green for the overlap of both.
	 */
	Color			colorBlack=ColorAux.black;
	Color			colorSmithNew=DordaLioColorAux.colorDemNew;
	Color			colorJonesNew=DordaLioColorAux.colorSRSupNew;
	Color			colorSmithEndow=DordaLioColorAux.colorDemInit;
	Color			colorJonesEndow=DordaLioColorAux.colorSRSupInit;
	Color			colorEndowment=DordaLioColorAux.colorPointInit;
	Color			colorContractCurve=DordaLioColorAux.colorEfficient;
	Color			colorPriceRatio=DordaLioColorAux.colorPrice;
	Color			colorSmithBetterThan=ColorAux.paleRed;
	Color			colorJonesBetterThan=ColorAux.paleBlue;
	Color			colorIntersectionBetterThan=ColorAux.paleGreen;
/*    ************  constructor  ****************************************************************************************
 */
public LabEdgeConsView(LabEdgeConsController c,String strLabTitle,String strSpecFilePath,String strSpecsString)	{
	// The content pane uses no layout manager, so every widget below is placed by fixed pixel
	// bounds.
	this.c=c;
	setTitle(strLabTitle);
	setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
	setBounds(0, 0, 680, 588);
	JPanel contentPane = new JPanel();
	contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
	contentPane.setLayout(null);
	setContentPane(contentPane);
	
	//  set graph and dialogue text areas
	 labelEWGraph = new JLabel("Edgeworth Box Graph");
	 // Both mouse handlers read the pointer position from graphEWBox in data units; graphEWBox is
	 // only assigned in setupEdgeworthBox, so they depend on at least one redraw having happened.
	 labelEWGraph.addMouseMotionListener(new MouseMotionAdapter() {
	 	public void mouseDragged(MouseEvent e) 	{
	 		getMouseCoordinates(graphEWBox.getMouseXYCoordinates());
	 		repaint();
	 	}
	 });
	 labelEWGraph.addMouseListener(new MouseAdapter() {
	 	public void mousePressed(MouseEvent e) 	{
	 		getMouseCoordinates(graphEWBox.getMouseXYCoordinates());
	 		repaint();
	 	}
	 });
	 labelEWGraph.setBounds(16, 155, 672, 243);
	 contentPane.add(labelEWGraph);
	 
	 labelProblemTitle = new JLabel("Problem Title");
	 labelProblemTitle.setFont(new Font("Lucida Grande", Font.BOLD, 13));
	 labelProblemTitle.setHorizontalAlignment(SwingConstants.CENTER);
	 labelProblemTitle.setBounds(0, 1, 670, 16);
	 contentPane.add(labelProblemTitle);
	 
	 JScrollPane scrollPaneProblems = new JScrollPane();
	 scrollPaneProblems.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
	 scrollPaneProblems.setBounds(134, 410, 551, 150);
	 contentPane.add(scrollPaneProblems);
	 // The dialogue object writes problem text into the scroll pane added just above.
	 econLabDialogue = new JEconLabDialogue(scrollPaneProblems);
	 
	 JButton buttonPrevious = new JButton("Previous");
	 buttonPrevious.addActionListener(new ActionListener() {
	 	public void actionPerformed(ActionEvent e) {
	 		// Stepping back from problem 0 stays at 0 and simply reapplies that problem, resetting
	 		// its endowment sliders and selected point.
	 		vSpecs.iProblem=Math.max(vSpecs.iProblem-1, 0);
			vSpecs.processProbSpecs();
			repaint();
	 	}
	 });
	 buttonPrevious.setBounds(16, 474, 117, 29);
	 contentPane.add(buttonPrevious);
	 JButton buttonNext = new JButton("Next");
	 buttonNext.addActionListener(new ActionListener() {
	 	public void actionPerformed(ActionEvent e) {
	 		// Advancing past the last problem shows the completion text without calling
	 		// processProbSpecs, so the last problem's flags stay in force for the redraw that
	 		// follows.
	 		vSpecs.iProblem++;
	 		if (vSpecs.iProblem<vSpecs.strProbSpecs.length)	{
	 			vSpecs.processProbSpecs();
	 		}
	 		else {
	 			econLabDialogue.setDialogueText("Lab completed.");
	 			// Pins the index at the row count, so repeated Next clicks stay there and Previous
	 			// returns to the last problem.
	 			vSpecs.iProblem=vSpecs.strProbSpecs.length;
	 		}
			repaint();
		}
	 });
	 buttonNext.setBounds(16, 431, 117, 29);
	 contentPane.add(buttonNext);
	 
	 labelSmithUtilityHeader = new JLabel("Smith Utility CD Exps");
	 labelSmithUtilityHeader.setHorizontalAlignment(SwingConstants.CENTER);
	 labelSmithUtilityHeader.setForeground(colorSmithNew);
	 labelSmithUtilityHeader.setFont(new Font("Lucida Grande", Font.BOLD, 13));
	 labelSmithUtilityHeader.setBackground(SystemColor.window);
	 labelSmithUtilityHeader.setBounds(160, 20, 170, 16);
	 contentPane.add(labelSmithUtilityHeader);
	 
	 JLabel labelUtilExpGoodYSmith = new JLabel("YExpS=xx");
	 labelUtilExpGoodYSmith.setForeground(colorSmithNew);
	 labelUtilExpGoodYSmith.setHorizontalAlignment(SwingConstants.CENTER);
	 labelUtilExpGoodYSmith.setBounds(245, 40, 85, 16);
	 contentPane.add(labelUtilExpGoodYSmith);
	 
	 this.labelUtilExpGoodXSmith = new JLabel("XExpS=xx");
	 this.labelUtilExpGoodXSmith.setForeground(colorSmithNew);
	 this.labelUtilExpGoodXSmith.setHorizontalAlignment(SwingConstants.CENTER);
	 this.labelUtilExpGoodXSmith.setBounds(160, 40, 85, 16);
	 contentPane.add(this.labelUtilExpGoodXSmith);
	 
	 JScrollBar scrollBarUtilExpsSmith = new JScrollBar();
	 // This slider sets the exponent on good Y; its partner label for good X is not bound to a
	 // slider and is filled by sliderExponentAction as one minus this value.
	 this.sliderUtilExpsSmith=new JEconLabSlider(scrollBarUtilExpsSmith,labelUtilExpGoodYSmith,cAlpha+"Y=");
	 scrollBarUtilExpsSmith.addAdjustmentListener(new AdjustmentListener() {
	 	public void adjustmentValueChanged(AdjustmentEvent e) {
	 		// The controller gets the new value before repaint, so the recalculation inside
	 		// repaint already uses it; the X label is refreshed last, from the slider value.
	 		c.setdUtilExpGoodYSmith(sliderUtilExpsSmith.getSliderDouble());
			repaint(sliderUtilExpsSmith);
			sliderExponentAction(sliderUtilExpsSmith,labelUtilExpGoodXSmith);
	 	}
	 });
	 scrollBarUtilExpsSmith.setOrientation(JScrollBar.HORIZONTAL);
	 scrollBarUtilExpsSmith.setBounds(160, 60, 170, 15);
	 contentPane.add(scrollBarUtilExpsSmith);
	 
	 this.labelSmithEndowmentHeader = new JLabel("Smith Endowments");
	 this.labelSmithEndowmentHeader.setForeground(colorSmithNew);
	 this.labelSmithEndowmentHeader.setFont(new Font("Lucida Grande", Font.BOLD, 13));
	 this.labelSmithEndowmentHeader.setBackground(new Color(238, 238, 238));
	 this.labelSmithEndowmentHeader.setHorizontalAlignment(SwingConstants.CENTER);
	 this.labelSmithEndowmentHeader.setBounds(5, 20, 133, 16);
	 contentPane.add(this.labelSmithEndowmentHeader);
	 
	 JLabel labelEndowGoodXSmith = new JLabel("EndowSX=xxxx");
	 labelEndowGoodXSmith.setForeground(colorSmithNew);
	 labelEndowGoodXSmith.setFont(new Font("Lucida Grande", Font.PLAIN, 13));
	 labelEndowGoodXSmith.setHorizontalAlignment(SwingConstants.CENTER);
	 labelEndowGoodXSmith.setBounds(5, 40, 133, 16);
	 contentPane.add(labelEndowGoodXSmith);
	 
	 JScrollBar scrollBarEndowGoodXSmith = new JScrollBar();
	 // Endowment sliders only forward their value to the controller; the box totals derived from
	 // those values are fixed until the next problem clears dMouseXY.
	 this.sliderEndowGoodXSmith=new JEconLabSlider(scrollBarEndowGoodXSmith,labelEndowGoodXSmith,"X Endow=");
	 scrollBarEndowGoodXSmith.addAdjustmentListener(new AdjustmentListener() {
	 	public void adjustmentValueChanged(AdjustmentEvent e) {
	 		c.setdEndowXSmith(sliderEndowGoodXSmith.getSliderDouble());
			repaint(sliderEndowGoodXSmith);
	 	}
	 });
	 scrollBarEndowGoodXSmith.setOrientation(JScrollBar.HORIZONTAL);
	 scrollBarEndowGoodXSmith.setBounds(5, 60, 133, 15);
	 contentPane.add(scrollBarEndowGoodXSmith);
	 
	 JLabel labelEndowGoodYSmith = new JLabel("EndowSY=xxxx");
	 labelEndowGoodYSmith.setForeground(colorSmithNew);
	 labelEndowGoodYSmith.setFont(new Font("Lucida Grande", Font.PLAIN, 13));
	 labelEndowGoodYSmith.setHorizontalAlignment(SwingConstants.CENTER);
	 labelEndowGoodYSmith.setBounds(5, 85, 133, 16);
	 contentPane.add(labelEndowGoodYSmith);
	 
	 JScrollBar scrollBarEndowGoodYSmith = new JScrollBar();
	 this.sliderEndowGoodYSmith=new JEconLabSlider(scrollBarEndowGoodYSmith,labelEndowGoodYSmith,"Y Endow=");
	 scrollBarEndowGoodYSmith.addAdjustmentListener(new AdjustmentListener() {
	 	public void adjustmentValueChanged(AdjustmentEvent e) {
	 		c.setdEndowYSmith(sliderEndowGoodYSmith.getSliderDouble());
			repaint(sliderEndowGoodYSmith);
	 	}
	 });
	 scrollBarEndowGoodYSmith.setOrientation(JScrollBar.HORIZONTAL);
	 scrollBarEndowGoodYSmith.setBounds(5, 105, 133, 15);
	 contentPane.add(scrollBarEndowGoodYSmith);
	 
	 this.labelJonesUtilityHeader = new JLabel("Jones Utility CD Exps");
	 this.labelJonesUtilityHeader.setHorizontalAlignment(SwingConstants.CENTER);
	 this.labelJonesUtilityHeader.setForeground(colorJonesNew);
	 this.labelJonesUtilityHeader.setFont(new Font("Lucida Grande", Font.BOLD, 13));
	 this.labelJonesUtilityHeader.setBackground(SystemColor.window);
	 this.labelJonesUtilityHeader.setBounds(370, 20, 170, 16);
	 contentPane.add(this.labelJonesUtilityHeader);
	 this.labelUtilExpGoodXJones = new JLabel("XExpJ=xx");
	 this.labelUtilExpGoodXJones.setHorizontalAlignment(SwingConstants.CENTER);
	 this.labelUtilExpGoodXJones.setForeground(colorJonesNew);
	 this.labelUtilExpGoodXJones.setBounds(370, 40, 85, 16);
	 contentPane.add(this.labelUtilExpGoodXJones);
	 
	 JLabel labelUtilExpGoodYJones = new JLabel("YExpJ=xx");
	 labelUtilExpGoodYJones.setForeground(colorJonesNew);
	 labelUtilExpGoodYJones.setHorizontalAlignment(SwingConstants.CENTER);
	 labelUtilExpGoodYJones.setBounds(455, 40, 85, 16);
	 contentPane.add(labelUtilExpGoodYJones);
	 
	 JScrollBar scrollBarUtilExpsJones = new JScrollBar();
	 this.sliderUtilExpsJones=new JEconLabSlider(scrollBarUtilExpsJones,labelUtilExpGoodYJones,cAlpha+"Y=");
	 scrollBarUtilExpsJones.addAdjustmentListener(new AdjustmentListener() {
	 	public void adjustmentValueChanged(AdjustmentEvent e) {
	 		c.setdUtilExpGoodYJones(sliderUtilExpsJones.getSliderDouble());
			repaint(sliderUtilExpsJones);
			sliderExponentAction(sliderUtilExpsJones,labelUtilExpGoodXJones);
	 	}
	 });
	 scrollBarUtilExpsJones.setOrientation(JScrollBar.HORIZONTAL);
	 scrollBarUtilExpsJones.setBounds(370, 60, 170, 15);
	 contentPane.add(scrollBarUtilExpsJones);
	 
	 this.labelJonesEndowmentHeader = new JLabel("Jones Endowments");
	 this.labelJonesEndowmentHeader.setForeground(colorJonesNew);
	 this.labelJonesEndowmentHeader.setHorizontalAlignment(SwingConstants.CENTER);
	 this.labelJonesEndowmentHeader.setFont(new Font("Lucida Grande", Font.BOLD, 13));
	 this.labelJonesEndowmentHeader.setBackground(SystemColor.window);
	 this.labelJonesEndowmentHeader.setBounds(554, 20, 134, 16);
	 contentPane.add(this.labelJonesEndowmentHeader);
	 
	 JLabel labelEndowGoodXJones = new JLabel("EndowJX=xxxx");
	 labelEndowGoodXJones.setForeground(colorJonesNew);
	 labelEndowGoodXJones.setHorizontalAlignment(SwingConstants.CENTER);
	 labelEndowGoodXJones.setFont(new Font("Lucida Grande", Font.PLAIN, 13));
	 labelEndowGoodXJones.setBounds(547, 40, 141, 16);
	 contentPane.add(labelEndowGoodXJones);
	 
	 JScrollBar scrollBarEndowGoodXJones = new JScrollBar();
	 this.sliderEndowGoodXJones=new JEconLabSlider(scrollBarEndowGoodXJones,labelEndowGoodXJones,"X Endow=");
	 scrollBarEndowGoodXJones.addAdjustmentListener(new AdjustmentListener() {
	 	public void adjustmentValueChanged(AdjustmentEvent e) {
	 		c.setdEndowXJones(sliderEndowGoodXJones.getSliderDouble());
			repaint(sliderEndowGoodXJones);
	 	}
	 });
	 scrollBarEndowGoodXJones.setOrientation(JScrollBar.HORIZONTAL);
	 scrollBarEndowGoodXJones.setBounds(555, 60, 133, 15);
	 contentPane.add(scrollBarEndowGoodXJones);
	 
	 JLabel labelEndowGoodYJones = new JLabel("EndowJY=xxxx");
	 labelEndowGoodYJones.setForeground(colorJonesNew);
	 labelEndowGoodYJones.setHorizontalAlignment(SwingConstants.CENTER);
	 labelEndowGoodYJones.setFont(new Font("Lucida Grande", Font.PLAIN, 13));
	 labelEndowGoodYJones.setBounds(547, 85, 141, 16);
	 contentPane.add(labelEndowGoodYJones);
	 
	 JScrollBar scrollBarEndowGoodYJones = new JScrollBar();
	 this.sliderEndowGoodYJones=new JEconLabSlider(scrollBarEndowGoodYJones,labelEndowGoodYJones,"Y Endow=");
	 scrollBarEndowGoodYJones.addAdjustmentListener(new AdjustmentListener() {
	 	public void adjustmentValueChanged(AdjustmentEvent e) {
	 		c.setdEndowYJones(sliderEndowGoodYJones.getSliderDouble());
			repaint(sliderEndowGoodYJones);
	 	}
	 });
	 scrollBarEndowGoodYJones.setOrientation(JScrollBar.HORIZONTAL);
	 scrollBarEndowGoodYJones.setBounds(555, 105, 133, 15);
	 contentPane.add(scrollBarEndowGoodYJones);
	 
	 this.labelPriceRatio = new JLabel("PX/PY=xxxx");
	 this.labelPriceRatio.setHorizontalAlignment(SwingConstants.RIGHT);
	 this.labelPriceRatio.setBounds(230, 88, 100, 16);
	 contentPane.add(this.labelPriceRatio);
	 JScrollBar scrollBarPriceRatio = new JScrollBar();
	 // Price ratio slider, hidden in the contract lab; in the theorem labs its range is rebuilt by
	 // setupPriceRatioSlider whenever the model is initialised or the second-theorem point moves.
	 this.sliderPriceRatio=new JEconLabSlider(scrollBarPriceRatio,labelPriceRatio,"PX/PY=");
	 scrollBarPriceRatio.addAdjustmentListener(new AdjustmentListener() {
	 	public void adjustmentValueChanged(AdjustmentEvent e) {
	 		c.setdPriceRatio(sliderPriceRatio.getSliderDouble());
 			// Refreshes the slider's own label and recalculates, the same steps as
 			// repaint(slider).
 			sliderPriceRatio.updateSliderValue();
			repaint();
	 	}
	 });
	 scrollBarPriceRatio.setOrientation(JScrollBar.HORIZONTAL);
	 scrollBarPriceRatio.setBounds(335, 88, 125, 15);
	 contentPane.add(scrollBarPriceRatio);
	 labelPriceRatioAdvice = new JLabel("Price ratio advice");
	 labelPriceRatioAdvice.setHorizontalAlignment(SwingConstants.CENTER);
	 labelPriceRatioAdvice.setBounds(230, 109, 245, 16);
	 contentPane.add(labelPriceRatioAdvice);
	 // The search object holds the price slider so its optimality test can compare the current
	 // slider value against a target price ratio.
	 search = new JEconLabSearch(sliderPriceRatio);
	 
	 this.labelResultsSmith = new JLabel("Smith results");
	 this.labelResultsSmith.setForeground(colorSmithNew);
	 this.labelResultsSmith.setHorizontalAlignment(SwingConstants.CENTER);
	 this.labelResultsSmith.setBounds(5, 136, 325, 16);
	 contentPane.add(this.labelResultsSmith);
	 this.labelResultsJones = new JLabel("Jones results");
	 this.labelResultsJones.setForeground(colorJonesNew);
	 this.labelResultsJones.setHorizontalAlignment(SwingConstants.CENTER);
	 this.labelResultsJones.setBounds(363, 136, 325, 16);
	 contentPane.add(this.labelResultsJones);

	 //  set up lab specs, results reporting and graph helper
	 vSpecs=new ViewSpecs(strSpecFilePath,strSpecsString);
	 // ViewSpecs has already applied problem 0 by this point; ViewResults and the graph helper are
	 // created next, before any repaint can report results through them.
	 vResults=new ViewResults();
	 graphUtil = new LabEdgeConsGraph(this);
	 JWindowUtility.resizeAndCenterFrame(this);
}
/**
 * Refreshes the slider's displayed value, then runs the full recalculation and redraw.
 */
public void repaint(JEconLabSlider slider)	{
	slider.updateSliderValue();
	repaint();
}
/**
 * Replaces the frame's repaint: nothing happens until a problem's specs are applied; then the
 * order is fixed, because reporting reads the function and values that setupCDFunction and
 * calculateAll produce.
 */
public void repaint()	{
	if (bProbSpecsRead)	{
		c.setupCDFunction();
		c.calculateAll();
		vResults.reportAndGraphResults();
	}
}
/**
 * Labels with a null slider are skipped. Example: Y exponent 0.30 with 2 decimals gives the text
 * alpha, the good-0 abbreviation, then "=0.70".
 */
public void sliderExponentAction(JEconLabSlider slider,JLabel label)	{
	if (slider==null) return;
	double dAlphaY=slider.getSliderDouble();
	label.setText(cAlpha+strGoodAbbreviatedNames[0]+"="+FormattedOutput.encode(1-dAlphaY,slider.getSliderDecimals()));
}
public void getMouseCoordinates(double[] dMouseXY)	{
	// A null from the graph (no pointer data) leaves the previous selection unchanged.
	if (dMouseXY==null) return;
	// A new array is built each time so the point is never shared with the graph's own coordinate
	// array.
	this.dMouseXY=new double[2];
	this.dMouseXY[0]=Math.max(0,dMouseXY[0]);
	this.dMouseXY[0]=Math.min(this.dMouseXY[0],dEndowGoodX);
	if (bLabSecondTheorem)	{
		// In the second-theorem lab the point is snapped onto the contract curve: y is computed
		// from x, written into index 1 of the caller's array, and the price slider range is
		// rebuilt for that point before y is clamped.
		dMouseXY[1]=cdFunction.calContractCurveXKFromXL(dEndowGoodX,dEndowGoodY,this.dMouseXY[0]);
		vResults.setupPriceRatioSlider(this.dMouseXY[0],dMouseXY[1]);
	}
	// Both coordinates end inside the box: x in [0, dEndowGoodX], y in [0, dEndowGoodY]; for
	// example x=120 in a box 100 wide becomes 100.
	this.dMouseXY[1]=Math.max(0,dMouseXY[1]);
	this.dMouseXY[1]=Math.min(this.dMouseXY[1],dEndowGoodY);
}

/**
 * Reads the lab spec file once, labels and ranges the sliders from the lab-level lines, and
 * applies one problem row at a time as iProblem changes.
 */
class ViewSpecs	{
/*     ****************************** contains ViewSpecs parameters and the members that update it ***********************************
 */
	String[]				strLabSpecs;
	String[][]				strProbSpecs;
	int						iProblem = 0;					// iProblem stores which problem the lab is on

	ViewSpecs(String strSpecsFilePath,String strSpecsString)	{
/*     ************************* initialize labSpecs[] and strProbSpecs[][] arrays with data from file ********************
 */
		EconLabAndProbSpecsTuple testTuple;
		// The tuple splits the spec into lab-level lines (strLabSpecs) and one string array per
		// problem (strProbSpecs), read from the file path or the given specs string.
		testTuple = EconLabAndProbSpecsTuple.EconLabAndProbSpecsUtility.readAndProcessFile(strSpecsFilePath,strSpecsString);
		this.strLabSpecs=testTuple.strLabSpecs;
		this.strProbSpecs=testTuple.strProbSpecs;
/*	   ********************* initialize household names, good names & sliders *******************
 */
		processLabSpecs();
/*             ************* initialize problem-specific parameters ******************************
 */
		processProbSpecs();
	}
public void processLabSpecs()	{
	/*     **************************** distribute strLabSpecs:  household labels, good labels & sliders *****************
	*/
		String[]	strNames = ConvertString.toString(this.strLabSpecs[0]," +");
		// Splitting on " +" treats runs of spaces as one separator, so "Mr_Smith   Ms_Jones" gives
		// two names, "Mr Smith" and "Ms Jones"; index 0 is always Smith's side and index 1
		// Jones's.
		strHouseholdFullNames=ConvertString.replaceAllVector(strNames,"_"," ");
		strNames = ConvertString.toString(this.strLabSpecs[1]," +");
		strHouseholdAbbreviatedNames=ConvertString.replaceAllVector(strNames,"_"," ");
		strNames = ConvertString.toString(this.strLabSpecs[2]," +");
		strGoodFullNames = ConvertString.replaceAllVector(strNames,"_"," ");
		strNames = ConvertString.toString(this.strLabSpecs[3]," +");
		strGoodAbbreviatedNames = ConvertString.replaceAllVector(strNames,"_"," ");

		// The exponent sliders are captioned with good 1's abbreviation because they set the Y
		// exponent; the X label is then refilled from the new slider value.
		sliderUtilExpsSmith.init(this.strLabSpecs[4],cAlpha+strGoodAbbreviatedNames[1]+"=");
		sliderExponentAction(sliderUtilExpsSmith,labelUtilExpGoodXSmith);
		sliderUtilExpsJones.init(this.strLabSpecs[5],cAlpha+strGoodAbbreviatedNames[1]+"=");
		sliderExponentAction(sliderUtilExpsJones,labelUtilExpGoodXJones);
		sliderEndowGoodXSmith.init(this.strLabSpecs[6],strGoodFullNames[0]+" Endow=");
		sliderEndowGoodYSmith.init(this.strLabSpecs[7],strGoodFullNames[1]+" Endow=");
		sliderEndowGoodXJones.init(this.strLabSpecs[8],strGoodFullNames[0]+" Endow=");
		sliderEndowGoodYJones.init(this.strLabSpecs[9],strGoodFullNames[1]+" Endow=");
		
}
public void processProbSpecs()	{
	// Cleared first so that the slider changes made below cannot trigger a redraw until every flag
	// is set.
	bProbSpecsRead=false;
	/*     **************************** distribute strProbSpecs[iProblem]:   *****************
	 */

	labelProblemTitle.setText(strProbSpecs[iProblem][0]);
	// Only the first letter counts and case is ignored: a type such as "second theorem" becomes
	// "S..." and selects the second-theorem lab.
	String	strLabType 		= strProbSpecs[iProblem][1].toUpperCase();
		bLabContract 		= strLabType.startsWith("C");
		bLabFirstTheorem 	= strLabType.startsWith("F");
		bLabSecondTheorem 	= strLabType.startsWith("S");
	// The price slider gets visibility code "N" in the contract lab and "B" in both theorem labs;
	// JEconLabSlider interprets the code.
	String strSliderSpec="N";	
	if (!bLabContract)	strSliderSpec="B";
	sliderPriceRatio.setSliderVisible(strSliderSpec);	
	labelPriceRatioAdvice.setVisible(sliderPriceRatio.isSliderVisible());
	// Column 2 holds visibility codes: token 0 for Smith's exponent slider, token 1 for Jones's,
	// token 2 for all four endowment sliders. The headers follow their slider's visibility.
	String[] strVisibles = ConvertString.toString(strProbSpecs[iProblem][2]," +");
	sliderUtilExpsSmith.setSliderVisible(strVisibles[0]);
	labelUtilExpGoodXSmith.setVisible(sliderUtilExpsSmith.isSliderVisible());
	labelSmithUtilityHeader.setVisible(sliderUtilExpsSmith.isSliderVisible());	
	sliderUtilExpsJones.setSliderVisible(strVisibles[1]);
	labelUtilExpGoodXJones.setVisible(sliderUtilExpsJones.isSliderVisible());
	labelJonesUtilityHeader.setVisible(sliderUtilExpsJones.isSliderVisible());	
	sliderEndowGoodXSmith.setSliderVisible(strVisibles[2]);
	// Because all four endowment sliders share token 2, both endowment headers follow the same
	// setting, even though the Jones header reads Smith's X slider.
	sliderEndowGoodYSmith.setSliderVisible(strVisibles[2]);
	labelSmithEndowmentHeader.setVisible(sliderEndowGoodXSmith.isSliderVisible());
	sliderEndowGoodXJones.setSliderVisible(strVisibles[2]);
	sliderEndowGoodYJones.setSliderVisible(strVisibles[2]);
	labelJonesEndowmentHeader.setVisible(sliderEndowGoodXSmith.isSliderVisible());
	// Columns 3 to 5 are space-separated booleans: 3 gives endowment point, Smith point, Jones
	// point; 4 gives contract curve, two endowment curves, two selected-point curves; 5 gives the
	// four better-than sets.
	boolean[]	bVisibles = ConvertString.toBoolean(strProbSpecs[iProblem][3]," +");
	bEndowPoint=bVisibles[0];
	bMousePointSmith=bVisibles[1];
	bMousePointJones=bVisibles[2];
	bVisibles = ConvertString.toBoolean(strProbSpecs[iProblem][4]," +");
	bContractCurve=bVisibles[0];
	bEndowCurveSmith=bVisibles[1];
	bEndowCurveJones=bVisibles[2];
	bMouseCurveSmith=bVisibles[3];
	bMouseCurveJones=bVisibles[4];
	bVisibles = ConvertString.toBoolean(strProbSpecs[iProblem][5]," +");
	bEndowBetterThanSetSmith=bVisibles[0];
	bEndowBetterThanSetJones=bVisibles[1];
	bMouseBetterThanSetSmith=bVisibles[2];
	bMouseBetterThanSetJones=bVisibles[3];
	// Endowments return to their spec defaults on every problem change, including a Previous click
	// at problem 0.
	sliderEndowGoodXSmith.setSliderDefault();			
	sliderEndowGoodYSmith.setSliderDefault();			
	sliderEndowGoodXJones.setSliderDefault();			
	sliderEndowGoodYJones.setSliderDefault();			
	// Column 6 is the problem's instruction text.
	econLabDialogue.setDialogueText(strProbSpecs[iProblem][6]);
	labelResultsSmith.setVisible(bMousePointSmith);
	labelResultsJones.setVisible(bMousePointJones);
	// Clearing the point makes the next report call initModel, which recomputes box totals and the
	// starting point for this problem.
	dMouseXY=null;
	bProbSpecsRead=true;
	}
}

/**
 * Computes each household's bundle for the current lab type, decides whether the configuration is
 * optimal, then hands the numbers to the graph helper and the result labels.
 */
class ViewResults	{
	ViewResults()	{
	}
/**
 * The point and endowment values read at the top describe the state before any branch below
 * changes dMouseXY or the endowment sliders.
 */
public void reportAndGraphResults()	{
	cdFunction=c.getCdFunction();
	initModel();
	
	double	dMouseXSmith=dMouseXY[0];
	double	dMouseYSmith=dMouseXY[1];
	// Jones's selected bundle is the complement of Smith's, floored at 0; with totals 100 by 80
	// and Smith at (30, 20), Jones holds (70, 60).
	double	dMouseXJones=Math.max(dEndowGoodX-dMouseXSmith,0);
	double	dMouseYJones=Math.max(dEndowGoodY-dMouseYSmith,0);

	double	dEndowXSmith=c.getdEndowXSmith();
	double	dEndowYSmith=c.getdEndowYSmith();
	// Jones's endowment is also derived from the box totals and Smith's endowment, not read from
	// the controller.
	double	dEndowXJones=Math.max(dEndowGoodX-dEndowXSmith,0);
	double	dEndowYJones=Math.max(dEndowGoodY-dEndowYSmith,0);

	// NaN marks "not yet set"; every lab-type branch below overwrites these values.
	double	dGoodXSmith=Double.NaN;
	double	dGoodYSmith=Double.NaN;
	double	dGoodXJones=Double.NaN;
	double	dGoodYJones=Double.NaN;
	
	boolean	bContractCurveOrOfferCurveOptimal = false;
	
	// In the contract lab the households consume exactly the selected split, and with the contract
	// curve shown the point counts as efficient when the two MRS values differ by an amount search
	// judges zero, with 0.02 passed as the tolerance.
	if (bLabContract)	{
		// consumption is the selected point in the Edgeworth box
		dGoodXSmith=dMouseXSmith;
		dGoodYSmith=dMouseYSmith;
		dGoodXJones=dMouseXJones;
		dGoodYJones=dMouseYJones;
		if (bContractCurve)	{
			double dMRSSmith = cdFunction.calXRateOfTechSub(dGoodXSmith,dGoodYSmith);
			double dMRSJones = cdFunction.calYRateOfTechSub(dGoodXJones, dGoodYJones);
			bContractCurveOrOfferCurveOptimal = search.isSliderValueZero(dMRSSmith-dMRSJones,0.02);
		}
	}
	else	{
		// set Smiths and Jones consumption at specified price ratio
		double[] dUtilMaxXYSmith=null;
		double[] dUtilMaxXYJones=null;	// These arrays will hold the consumption quantities
		// First theorem: each household demands its utility-maximising bundle at the slider's
		// price ratio from its own endowment; optimality means the slider matches the controller's
		// optimal price ratio.
		if (bLabFirstTheorem)	{
			dUtilMaxXYSmith = cdFunction.calMaxLKForX(c.getdPriceRatio(),c.getdEndowXSmith(),c.getdEndowYSmith());
			dUtilMaxXYJones = cdFunction.calMaxLKForY(c.getdPriceRatio(),c.getdEndowXJones(), c.getdEndowYJones());
			double dOptimalPriceRatio = c.getdOptimalPriceRatio();
			bContractCurveOrOfferCurveOptimal=search.isSliderValueOptimal(dOptimalPriceRatio);
			// At the optimum the selected point is replaced by Smith's demand at the optimal
			// ratio, and reportResultsLabels shows that allocation instead of the computed
			// demands.
			if (bContractCurveOrOfferCurveOptimal) dMouseXY=cdFunction.calMaxLKForX(dOptimalPriceRatio,c.getdEndowXSmith(),c.getdEndowYSmith());	// the labels show the equilibrium allocation
		}
		else if (bLabSecondTheorem)	{
			// Second theorem: the selected point becomes the endowment, so the four endowment
			// sliders are moved to Smith's share and Jones's complement.
			sliderEndowGoodXSmith.setSliderValue(dMouseXY[0]);
			sliderEndowGoodYSmith.setSliderValue(dMouseXY[1]);
			sliderEndowGoodXJones.setSliderValue(dEndowGoodX-dMouseXY[0]);
			sliderEndowGoodYJones.setSliderValue(dEndowGoodY-dMouseXY[1]);
			dUtilMaxXYSmith = cdFunction.calMaxLKForX(c.getdPriceRatio(),dMouseXY[0],dMouseXY[1]);
			dUtilMaxXYJones = cdFunction.calMaxLKForY(c.getdPriceRatio(),dEndowGoodX-dMouseXY[0],dEndowGoodY-dMouseXY[1]);
			// The target price ratio is Smith's MRS at the selected point, which
			// getMouseCoordinates and initModel keep on the contract curve.
			double dOptimalPriceRatio=cdFunction.calXRateOfTechSub(dMouseXY[0],dMouseXY[1]);
			bContractCurveOrOfferCurveOptimal=search.isSliderValueOptimal(dOptimalPriceRatio);
		}
		dGoodXSmith=dUtilMaxXYSmith[0];
		dGoodYSmith=dUtilMaxXYSmith[1];
		dGoodXJones=dUtilMaxXYJones[0];
		dGoodYJones=dUtilMaxXYJones[1];
	}
	// get utility levels
	double	dUtilSmith = cdFunction.calXQuantity(dGoodXSmith,dGoodYSmith);
	// Utility levels are evaluated at the consumption bundles chosen above, not at the endowments.
	double	dUtilJones = cdFunction.calYQuantity(dGoodXJones, dGoodYJones);
	// report and plot results
	plotResultsGraphs(dEndowXSmith,dEndowYSmith,dEndowXJones,dEndowYJones,dMouseXSmith,dMouseYSmith,dMouseXJones,dMouseYJones,dGoodXSmith,dGoodYSmith,dGoodXJones,dGoodYJones,bContractCurveOrOfferCurveOptimal);
	reportResultsLabels(dGoodXSmith,dGoodYSmith,dUtilSmith,dGoodXJones,dGoodYJones,dUtilJones,bContractCurveOrOfferCurveOptimal);
	}
/**
 * Runs only when processProbSpecs has cleared dMouseXY, so box totals and the start point are set
 * once per problem and then kept while sliders move.
 */
public void initModel()	{
	/* on first pass of a problem set the box size and the initial selected point
	 */
	if (dMouseXY == null)	{
		// Box totals come from the controller's four endowments at this moment, after the
		// problem's slider defaults were applied.
		dEndowGoodX=c.getdEndowXSmith()+c.getdEndowXJones();
		dEndowGoodY=c.getdEndowYSmith()+c.getdEndowYJones();
		dMouseXY=new double[2];
		// The contract lab starts the selection at Smith's endowment.
		if (bLabContract) 	{
			dMouseXY[0]=c.getdEndowXSmith();
			dMouseXY[1]=c.getdEndowYSmith();
		}
		else if (bLabFirstTheorem)	{
			// The first-theorem lab keeps the selection at (0, 0) from the new array and only
			// sizes the price slider around Smith's endowment.
			double dSmithX = c.getdEndowXSmith();
			double dSmithY = c.getdEndowYSmith();
			setupPriceRatioSlider(dSmithX,dSmithY);
		}
		else if (bLabSecondTheorem)	{
			// The second-theorem lab starts halfway along Smith's X endowment, on the contract
			// curve; Smith's X endowment 60 gives x = 30 and y from calContractCurveXKFromXL.
			dMouseXY[0] = 0.5*c.getdEndowXSmith();
			dMouseXY[1] = cdFunction.calContractCurveXKFromXL(dEndowGoodX,dEndowGoodY,dMouseXY[0]);
			setupPriceRatioSlider(dMouseXY[0],dMouseXY[1]);
		}
	}
}

/**
 * Builds a fresh graph, then issues draw calls in this order: shaded sets, contract curve,
 * indifference curves, box edges, points.
 */
public void plotResultsGraphs(double dEndowXSmith,double dEndowYSmith,double dEndowXJones,double dEndowYJones,double dMouseXSmith,double dMouseYSmith,double dMouseXJones,double dMouseYJones,double dGoodXSmith,double dGoodYSmith,double dGoodXJones,double dGoodYJones,boolean bContractCurveOrOfferCurveOptimal)	{
	graphUtil.setupEdgeworthBox();
	graphUtil.fillInBetterThanSets(dEndowXSmith,dEndowYSmith,dEndowXJones,dEndowYJones,dMouseXSmith,dMouseYSmith,dMouseXJones,dMouseYJones);
	// calCurveYFromX tests the contract flag before the isoquant flags, so it is set only around
	// this one drawCurve call; left on, every later curve would be traced as the contract curve.
	if (bContractCurve)	{
		graphUtil.bDrawContractCurve=true;
		graphUtil.drawContractCurve();
		graphUtil.bDrawContractCurve=false;
	}
	graphUtil.drawIsoquants(dEndowXSmith,dEndowYSmith,dEndowXJones,dEndowYJones,dGoodXSmith,dGoodYSmith,dGoodXJones,dGoodYJones);
	graphUtil.drawBoxBoundary();
	graphUtil.drawPoints(dEndowXSmith,dEndowYSmith,dMouseXSmith,dMouseYSmith,bContractCurveOrOfferCurveOptimal,dGoodXSmith,dGoodYSmith,dGoodXJones,dGoodYJones); 
}

private void reportResultsLabels(double dGoodXSmith,double dGoodYSmith, double dUtilSmith,double dGoodXJones, double dGoodYJones, double dUtilJones,boolean bContractCurveOrOfferCurveOptimal)	{
	// At the optimum the labels report the selected point and its complement, which in the
	// first-theorem lab is the equilibrium allocation stored in dMouseXY.
	if (bContractCurveOrOfferCurveOptimal)	{
		dGoodXSmith = dMouseXY[0];
		dGoodYSmith = dMouseXY[1];
		dGoodXJones = dEndowGoodX - dGoodXSmith;
		dGoodYJones = dEndowGoodY - dGoodYSmith;
	}
	double dMRSSmith = cdFunction.calXRateOfTechSub(dGoodXSmith,dGoodYSmith);
	double dMRSJones = cdFunction.calYRateOfTechSub(dGoodXJones, dGoodYJones);
	// Quantities are shown with 0 decimals, utility with 1 and MRS with 2; utility and MRS appear
	// only when that household's selected-point curve is switched on.
	if (bMousePointSmith)	{
		String strResultsSmith=strHouseholdFullNames[0]+": ";
		strResultsSmith+=strGoodAbbreviatedNames[0]+"="+FormattedOutput.encode(dGoodXSmith,0)+"   ";
		strResultsSmith+=strGoodAbbreviatedNames[1]+"="+FormattedOutput.encode(dGoodYSmith,0);
		if (bMouseCurveSmith)	{
			strResultsSmith+="   Util="+FormattedOutput.encode(dUtilSmith,1);
			strResultsSmith+="   MRS="+FormattedOutput.encode(dMRSSmith,2);
		}
		labelResultsSmith.setText(strResultsSmith);
	}
	if (bMousePointJones)	{
		String strResultsJones=strHouseholdFullNames[1]+": ";
		strResultsJones+=strGoodAbbreviatedNames[0]+"="+FormattedOutput.encode(dGoodXJones,0)+"   ";
		strResultsJones+=strGoodAbbreviatedNames[1]+"="+FormattedOutput.encode(dGoodYJones,0);
		if (bMouseCurveJones)	{
			strResultsJones+="   Util="+FormattedOutput.encode(dUtilJones,1);
			strResultsJones+="   MRS="+FormattedOutput.encode(dMRSJones,2);
		}
		labelResultsJones.setText(strResultsJones);
	}
	// In the theorem labs the advice label shows excess demand: demands X of 30 and 80 against a
	// total of 100 gives an X excess demand of 10.0, and at equilibrium both values are near 0.
	if (!bLabContract)	{
			String strExcessDemands = "Excess Demands: ";
			double dGoodXExcessDemand = dGoodXSmith+dGoodXJones-dEndowGoodX;
			double dGoodYExcessDemand = dGoodYSmith+dGoodYJones-dEndowGoodY;
			strExcessDemands+=strGoodAbbreviatedNames[0]+"="+ FormattedOutput.encode(dGoodXExcessDemand,1)+"    ";
			strExcessDemands+=strGoodAbbreviatedNames[1]+"="+ FormattedOutput.encode(dGoodYExcessDemand,1);
			labelPriceRatioAdvice.setText(strExcessDemands);
	}
}

/**
 * Sets the price slider range so that the budget line through the given Smith bundle yields
 * demands inside the box. Four 100-step bisections find the price ratio at which each household's
 * demand just reaches one box edge: Smith's top and right edges, Jones's bottom and left edges in
 * his own coordinates.
 */
public void setupPriceRatioSlider(double dSmithX,double dSmithY)		{
	/*  This sets up the range of prices for which there are trades in the area of endowment points on the constraint
	 */
	double dMRS=Double.NaN;
	double dPriceRatio=Double.NaN;
	double dX0 = 0;
	double dX1 = dSmithX;
	double dXTopEdgeSmith=Double.NaN;
	// Top edge: x is bisected over [0, dSmithX], and each trial compares Smith's MRS at (x, total
	// Y) with the slope of the line from his bundle to that point. For dSmithX = 40 the first
	// trial is x = 20 and the next is 10 or 30; after 100 halvings dMRS is the edge price.
	for (int i=0;i<100;i++)	{
		dXTopEdgeSmith=0.5*(dX0 + dX1);
		dPriceRatio = -(dEndowGoodY-dSmithY)/(dXTopEdgeSmith-dSmithX);
		dMRS = cdFunction.calXRateOfTechSub(dXTopEdgeSmith,dEndowGoodY);
		if (dMRS > dPriceRatio)	dX0 = dXTopEdgeSmith;
		else dX1 = dXTopEdgeSmith;
	}
	double dMRSTopEdgeSmith=dMRS;
	double dY0 = 0;
	double dY1 = dSmithY;
	double dYRightEdgeSmith=Double.NaN;
	// Right edge: y is bisected over [0, dSmithY] at x = total X, comparing Smith's MRS there with
	// the slope of the line from his bundle; the bounds move in the opposite sense to the top-edge
	// loop.
	for (int i=0;i<100;i++)	{
		dYRightEdgeSmith=0.5*(dY0 + dY1);
		dPriceRatio = -(dYRightEdgeSmith-dSmithY)/(dEndowGoodX-dSmithX);
		dMRS = cdFunction.calXRateOfTechSub(dEndowGoodX,dYRightEdgeSmith);
		if (dMRS > dPriceRatio)	dY1 = dYRightEdgeSmith;
		else dY0 = dYRightEdgeSmith;
	}
	double dMRSRightEdgeSmith=dMRS;
	dX0 = 0;
	dX1 = dEndowGoodX-dSmithX;
	double dXBottomEdgeJones=Double.NaN;
	// Jones's bottom edge: his x is bisected over [0, his X holding], using his MRS at his y =
	// total Y, which is Smith's y = 0; the line runs from Jones's bundle in Jones's coordinates.
	for (int i=0;i<100;i++)	{
		dXBottomEdgeJones=0.5*(dX0 + dX1);
		dPriceRatio = -dSmithY / (dXBottomEdgeJones-(dEndowGoodX-dSmithX));
		dMRS = cdFunction.calYRateOfTechSub(dXBottomEdgeJones,dEndowGoodY);
		if (dMRS > dPriceRatio)	dX0 = dXBottomEdgeJones;
		else dX1 = dXBottomEdgeJones;
	}
	double dMRSBottomEdgeJones=dMRS;
	dY0 = 0;
	dY1 = dEndowGoodY-dSmithY;
	double dYLeftEdgeJones=Double.NaN;
	// Jones's left edge: his y is bisected over [0, his Y holding] at his x = total X, which is
	// Smith's x = 0, with the slope taken along the line back to his bundle.
	for (int i=0;i<100;i++)	{
		dYLeftEdgeJones=0.5*(dY0 + dY1);
		dPriceRatio = -(dYLeftEdgeJones-(dEndowGoodY-dSmithY))/dSmithX;
		dMRS = cdFunction.calYRateOfTechSub(dEndowGoodX,dYLeftEdgeJones);
		if (dMRS > dPriceRatio)	dY1 = dYLeftEdgeJones;
		else dY0 = dYLeftEdgeJones;
	}
	double dMRSLeftEdgeJones=dMRS;
	// The usable range is where neither household's demand leaves the box: the highest of the two
	// lower edge prices up to the lowest of the two upper edge prices.
	double dPriceRatioMin=Math.max(dMRSRightEdgeSmith,dMRSLeftEdgeJones);
	double dPriceRatioMax=Math.min(dMRSTopEdgeSmith,dMRSBottomEdgeJones);
	// The default sits one 0.05 step above the minimum; with a minimum of 0.83 and a maximum of
	// 2.40 the spec string is about "0.83 2.40 0.05 0.88", read by sliderPriceRatio.init as min,
	// max, step, default.
	double dPriceRatioDef=dPriceRatioMin+0.05;
	String strPriceRatioMin = FormattedOutput.encode(dPriceRatioMin,2);
	String strPriceRatioMax = FormattedOutput.encode(dPriceRatioMax,2);
	String strPriceRatioDef = FormattedOutput.encode(dPriceRatioDef,2);
	String strPriceRatioSpecs = strPriceRatioMin+" "+strPriceRatioMax+" 0.05 "+strPriceRatioDef;
	sliderPriceRatio.init(strPriceRatioSpecs);
}

}

/**
 * Draws the box, labels, shaded sets, curves and points onto graphEWBox, and supplies curve
 * heights to JGraph by implementing calCurveYFromX.
 */
class LabEdgeConsGraph implements JGraphCurveInterface	{
	// Functions overriding JGraphCurve interface functions to specify utility functions
	LabEdgeConsView	v;
	/**
	 * Exactly one of these flags is set just before a drawCurve call and cleared just after;
	 * together with dUtilityIsoquant they tell calCurveYFromX which curve to trace.
	 */
	boolean			bDrawXIsoquant=false;
	boolean			bDrawYIsoquant=false;
	boolean			bDrawContractCurve=false;
	/**
	 * Utility level of the indifference curve being traced, set before each isoquant drawCurve
	 * call.
	 */
	double			dUtilityIsoquant;
	
	LabEdgeConsGraph(LabEdgeConsView v)	{
		this.v=v;
	}
	/**
	 * The first graph spans only the box so text sizes can be measured in data units; the second
	 * adds margins for the household names and axis labels.
	 */
	public void setupEdgeworthBox()	{
	/*     ************************* fill in Edgeworth Box plot Data *******************************
	 */
		//put a temporary graph into place
		String strDataRange=0+" "+0+" "+dEndowGoodX+" "+dEndowGoodY;
		graphEWBox = new JGraph(labelEWGraph,strDataRange);
		graphEWBox.setVisible(true);
		// Reset the graph so that the horizontal axis length is appropriate for the start of the first label 
		//  and distance as far to the right as the second, with labels both above and below it
		String	strSmithYName=strHouseholdFullNames[0];
		double 	dSmithYNameWidth=graphEWBox.getStringWidth("   " + strSmithYName + "   ");
		String 	strJonesYName = strHouseholdFullNames[1];
		double 	dJonesYNameWidth= graphEWBox.getStringWidth("   " + strJonesYName +"   ");
		double 	dStringHeight = graphEWBox.getStringHeight("J");
		// Margins: half of Smith's padded name width on the left, one text height below and above,
		// half of both widths added on the right. Totals 100 by 80 with name widths 20 and 30 give
		// an x range from -10 to 125.
		strDataRange=  -0.5*dSmithYNameWidth + " "+ -(dStringHeight) + " ";
		strDataRange+= (dEndowGoodX+0.5*(dSmithYNameWidth+dJonesYNameWidth)) + " ";
		strDataRange+= (dEndowGoodY+dStringHeight);
		graphEWBox = new JGraph(labelEWGraph,strDataRange);
		// Axis labels for a household are drawn in both theorem labs, and in the contract lab only
		// if the endowment point or one of that household's selected-point displays is on.
		boolean bAddSmithGraphLabels=!bLabContract || bEndowPoint || (bMousePointSmith) || (bMouseCurveSmith);
		if (bAddSmithGraphLabels)	{
			graphEWBox.drawString(" " + strHouseholdFullNames[0],-dSmithYNameWidth,-dStringHeight,'>',colorSmithNew);
			// Unicode right arrow; the up, left and down arrows below are its neighbours, used to
			// show each household's axis direction from its own origin.
			char cArrowRight=(char)8594;
			graphEWBox.drawString( "     " + strGoodAbbreviatedNames[0] +" " + cArrowRight,0.3*dSmithYNameWidth,-dStringHeight,'>',colorSmithNew);
			graphEWBox.drawString(strGoodAbbreviatedNames[1] +" ",0,3*dStringHeight,'<',colorSmithNew);
			char cArrowUp=(char)8593;
			graphEWBox.drawString(Character.toString(cArrowUp) +" ",0,4*dStringHeight,'<',colorSmithNew);
			graphEWBox.drawString("0",0,-0.4*dStringHeight,'_',colorSmithNew);
			graphEWBox.drawString(FormattedOutput.encode(dEndowGoodX,0),dEndowGoodX,-0.4*dStringHeight,'_',colorSmithNew);
			graphEWBox.drawString("0 ",0,0,'<',colorSmithNew);
			graphEWBox.drawString(FormattedOutput.encode(dEndowGoodY,0)+" ",0,dEndowGoodY,'<',colorSmithNew);
		}
		// repeat process for Jones
		boolean bAddJonesGraphLabels=!bLabContract || bEndowPoint || (bMousePointJones) || (bMouseCurveJones);
		if (bAddJonesGraphLabels)	{
			graphEWBox.drawString(strHouseholdFullNames[1]+" ",dEndowGoodX+dJonesYNameWidth,dEndowGoodY+dStringHeight,'<',colorJonesNew);
			char cArrowLeft=(char)8592;
			graphEWBox.drawString(cArrowLeft +" " + strGoodAbbreviatedNames[0],dEndowGoodX-0.8*dJonesYNameWidth,dEndowGoodY+dStringHeight,'<',colorJonesNew);
			graphEWBox.drawString(" "+ strGoodAbbreviatedNames[1],dEndowGoodX,dEndowGoodY-3*dStringHeight,'>',colorJonesNew);
			char cArrowDown=(char)8595;
			graphEWBox.drawString(" " + Character.toString(cArrowDown),dEndowGoodX,dEndowGoodY-4*dStringHeight,'>',colorJonesNew);
			graphEWBox.drawString("0",dEndowGoodX,dEndowGoodY+0.4*dStringHeight,'^',colorJonesNew);
			graphEWBox.drawString(FormattedOutput.encode(dEndowGoodX,0),0,dEndowGoodY+0.4*dStringHeight,'^',colorJonesNew);
			graphEWBox.drawString(" 0",dEndowGoodX,dEndowGoodY,'>',colorJonesNew);
			graphEWBox.drawString(" " + FormattedOutput.encode(dEndowGoodY,0),dEndowGoodX,0,'>',colorJonesNew);
		}
		// The totals line is centred at half of the graph's maximum x, just above the box top.
		String strTotalQuantities="Endowment Totals: X="+FormattedOutput.encode(dEndowGoodX,0)+"     Y="+FormattedOutput.encode(dEndowGoodY,0);
		graphEWBox.drawString(strTotalQuantities,0.5*graphEWBox.dXDataMaximum,dEndowGoodY+0.5*dStringHeight,'^',colorBlack);
	}
/**
 * Outlines the box with thin black lines, drawn after the curves.
 */
public void drawBoxBoundary()	{
		graphEWBox.setLineColor(colorBlack);
		graphEWBox.setLineWidth(1);
		graphEWBox.drawLine(0,0,0,dEndowGoodY);
		graphEWBox.drawLine(0,dEndowGoodY,dEndowGoodX,dEndowGoodY);
		graphEWBox.drawLine(dEndowGoodX,dEndowGoodY,dEndowGoodX,0);
		graphEWBox.drawLine(dEndowGoodX,0,0,0);
	}
public void fillInBetterThanSets(double dEndowXSmith,double dEndowYSmith,double dEndowXJones,double dEndowYJones,double dMouseXSmith,double dMouseYSmith,double dMouseXJones,double dMouseYJones)	{
		// Endowment sets and selected-point sets are shaded independently; when both households'
		// sets are on, only their overlapping lens is filled, in the intersection colour.
		if (bEndowBetterThanSetSmith && bEndowBetterThanSetJones)	{
			double[][] dPolygonArray = constructPolygonArray(dEndowXSmith, dEndowYSmith);
			graphEWBox.fillPolygon(dPolygonArray[0], dPolygonArray[1],colorIntersectionBetterThan);
		}
		else if (bEndowBetterThanSetSmith)	{
			double[][] dPolygonArray = constructSmithPolygonArray(dEndowXSmith, dEndowYSmith);
			graphEWBox.fillPolygon(dPolygonArray[0], dPolygonArray[1],colorSmithBetterThan);
		}
		else if (bEndowBetterThanSetJones)	{
			double[][] dPolygonArray = constructJonesPolygonArray(dEndowXJones, dEndowYJones);
			graphEWBox.fillPolygon(dPolygonArray[0], dPolygonArray[1],colorJonesBetterThan);
		}
		if (bMouseBetterThanSetSmith && bMouseBetterThanSetJones)	{
			double[][] dPolygonArray = constructPolygonArray(dMouseXSmith, dMouseYSmith);
			graphEWBox.fillPolygon(dPolygonArray[0], dPolygonArray[1],colorIntersectionBetterThan);
		}
		else if (bMouseBetterThanSetSmith)	{
			double[][] dPolygonArray = constructSmithPolygonArray(dMouseXSmith, dMouseYSmith);
			graphEWBox.fillPolygon(dPolygonArray[0], dPolygonArray[1],colorSmithBetterThan);
		}
		else if (bMouseBetterThanSetJones)	{
			double[][] dPolygonArray = constructJonesPolygonArray(dMouseXJones, dMouseYJones);
			graphEWBox.fillPolygon(dPolygonArray[0], dPolygonArray[1],colorJonesBetterThan);
		}
	}
/**
 * The contract curve is traced across the full box width, with heights from calCurveYFromX.
 */
public void drawContractCurve()	{
	graphEWBox.setLineColor(colorContractCurve);
	graphEWBox.setLineWidth(2);
	graphEWBox.drawCurve(this,0.0,dEndowGoodX);
}

public void drawIsoquants(double dEndowXSmith, double dEndowYSmith, double dEndowXJones, double dEndowYJones, double dGoodXSmith, double dGoodYSmith, double dGoodXJones, double dGoodYJones)	{

	// draw utility isoquants for Smith and Jones

	// *******************  Smith's indifference curve for endowment
	if (bEndowCurveSmith)	{
		// Smith's endowment curve starts where it meets the top edge (y = total Y) and runs to the
		// right edge, so only its part inside the box is traced.
		bDrawXIsoquant=true;
		dUtilityIsoquant=cdFunction.calXQuantity(dEndowXSmith,dEndowYSmith);
		double	dXLBegin = cdFunction.calXLFromXQAndXK(dUtilityIsoquant,dEndowGoodY);
		graphEWBox.drawCurve(this,dXLBegin,dEndowGoodX,3,colorSmithEndow);
		bDrawXIsoquant=false;
	}
	// *******************  Smith's indifference curve for selected point
	graphEWBox.setLineColor(colorSmithNew);
	// A bundle with zero or negative amount of either good has zero utility for Smith, so instead
	// of a curve the left and bottom box edges are drawn.
	if (bMouseCurveSmith)	{
		if (!(dGoodXSmith <= 0) && !(dGoodYSmith <= 0))	{
			bDrawXIsoquant=true;
			dUtilityIsoquant=cdFunction.calXQuantity(dGoodXSmith,dGoodYSmith);
			double	dXLBegin = cdFunction.calXLFromXQAndXK(dUtilityIsoquant,dEndowGoodY);
			graphEWBox.drawCurve(this,dXLBegin,dEndowGoodX,3);
			bDrawXIsoquant=false;
		}
		else	{
			graphEWBox.drawLine(0,0,0,dEndowGoodY,3);	// indifference curve degenerates to the box edges
			graphEWBox.drawLine(0,0,dEndowGoodX,0,3);
		}
	}
	// *******************  Jones's indifference curve for endowment
	double	dYLEnd = 0.0;
	double	dYLConvertedToXL = 0.0;
	// Jones's curve is found in his coordinates, where it meets his top at y = total Y; converting
	// that x to Smith's origin gives the right end of the span traced from Smith's x = 0.
	if (bEndowCurveJones)	{
		bDrawYIsoquant=true;
		dUtilityIsoquant=cdFunction.calYQuantity(dEndowXJones,dEndowYJones);
		dYLEnd = cdFunction.calYLFromYQAndYK(dUtilityIsoquant,dEndowGoodY);
		// For example totals 100 wide with Jones's curve meeting his top at x = 25 gives a span
		// from 0 to 75 in Smith's coordinates.
		dYLConvertedToXL = dEndowGoodX-dYLEnd;
		graphEWBox.setLineColor(colorJonesEndow);
		graphEWBox.drawCurve(this, 0.0, dYLConvertedToXL,3,colorJonesEndow);
		bDrawYIsoquant=false;
	}
	// *******************  Jones's indifference curve for selected point
	graphEWBox.setLineColor(colorJonesNew);
	if (bMouseCurveJones)	{
		if (!(dGoodXJones <= 0) && !(dGoodYJones <= 0))	{
			bDrawYIsoquant=true;
			dUtilityIsoquant=cdFunction.calYQuantity(dGoodXJones, dGoodYJones);
			dYLEnd = cdFunction.calYLFromYQAndYK(dUtilityIsoquant,dEndowGoodY);
			dYLConvertedToXL = dEndowGoodX-dYLEnd;
			graphEWBox.drawCurve(this, 0.0, dYLConvertedToXL,3);
			bDrawYIsoquant=false;
		}
		else	{
			graphEWBox.drawLine(dEndowGoodX,dEndowGoodY,dEndowGoodX,0,3);	// indifference curve degenerates to the box edges
			graphEWBox.drawLine(dEndowGoodX,dEndowGoodY,0,dEndowGoodY,3);
		}
	}
}
/**
 * Returns the two end points of the line through (dX, dY) with slope dSlope, clipped to the box.
 * With point (40, 30), slope -2 and a 100 by 100 box the ends start at x = 0 and 100, giving y =
 * 110 and -90, and are pulled back along the line to (5, 100) and (55, 0).
 */
public double[][] truncateLineToBox(double dX,double dY, double dSlope)	{
	double dXDataMinimum=0d;
	double dXDataMaximum=dEndowGoodX;
	double dXDelta=dEndowGoodX;
	// Starting a full box width either side and clamping to the box edges ensures the ends begin
	// at x = 0 and x = total X before the y checks.
	double dX0=Math.max(dXDataMinimum,dX-dXDelta);
	double dX1=Math.min(dXDataMaximum,dX+dXDelta);
	double dYDataMinimum=0d;
	double dYDataMaximum=dEndowGoodY;
	double dY0=dY-dSlope*(dX-dX0);
	double dY1=dY-dSlope*(dX-dX1);
	// Each end whose y falls outside [0, total Y] is moved along the line to the edge it crosses,
	// solving for x from the slope.
	if (dY0 < dYDataMinimum)	{
		dY0=dYDataMinimum;
		dX0=dX-(dY-dY0)/dSlope;
	}
	if (dY0 > dYDataMaximum)	{
		dY0=dYDataMaximum;
		dX0=dX-(dY-dY0)/dSlope;
	}
	if (dY1 < dYDataMinimum)	{
		dY1=dYDataMinimum;
		dX1=dX-(dY-dY1)/dSlope;
	}
	if (dY1 > dYDataMaximum)	{
		dY1=dYDataMaximum;
		dX1=dX-(dY-dY1)/dSlope;
	}
	double[][] dXYs={{dX0,dY0},{dX1,dY1}};
	return(dXYs);
}
/**
 * Builds the lens of allocations both households prefer to the given Smith bundle: both
 * indifference curves through it are walked step by step until they cross, then joined into one
 * outline in Smith's coordinates.
 */
private double[][] constructPolygonArray(double dGoodXSmith, double dGoodYSmith)	{
	double dGoodXJones = dEndowGoodX-dGoodXSmith;
	double dGoodYJones = dEndowGoodY-dGoodYSmith;
	double dUtilitySmith = cdFunction.calXQuantity(dGoodXSmith, dGoodYSmith);
	double dUtilityJones = cdFunction.calYQuantity(dGoodXJones, dGoodYJones);
	double dXIncrement = dEndowGoodX/100;
	double dMRSX = cdFunction.calXRateOfTechSub(dGoodXSmith, dGoodYSmith);
	double dMRSY = cdFunction.calYRateOfTechSub(dGoodXJones, dGoodYJones);
	// Steps are 1% of the box width, taken to the right when Smith's MRS is at least Jones's and
	// to the left otherwise, so the walk heads into the lens.
	if (dMRSX < dMRSY) dXIncrement = -dXIncrement;
	double[][] dSmithIsoquant = new double[0][2];
	double[][] dJonesIsoquant = new double[0][2];

	// trace both indifference curves until they cross
	do	{
			// The do-while stores at least the start point. Each pass records Smith's point and
			// Jones's matching point converted to Smith's origin, then moves Smith's x, clamped to
			// the box, and gives Jones the complement. The loop ends once Smith's y plus Jones's y
			// exceeds total Y, where the curves have crossed.
			double[] dNewPointSmith={dGoodXSmith,dGoodYSmith};
			dSmithIsoquant = Arrays.copyOf(dSmithIsoquant, dSmithIsoquant.length+1);
			dSmithIsoquant[dSmithIsoquant.length-1] = dNewPointSmith;
			double[] dNewPointJones={dEndowGoodX-dGoodXJones,dEndowGoodY-dGoodYJones};
			dJonesIsoquant = Arrays.copyOf(dJonesIsoquant, dJonesIsoquant.length+1);
			dJonesIsoquant[dJonesIsoquant.length-1] = dNewPointJones;
			dGoodXSmith += dXIncrement;
			dGoodXSmith = boundMinMax(dGoodXSmith,dEndowGoodX);
			dGoodYSmith = cdFunction.calXKFromXQAndXL(dUtilitySmith, dGoodXSmith);
			dGoodXJones = dEndowGoodX-dGoodXSmith;
			dGoodXJones = boundMinMax(dGoodXJones,dEndowGoodX);
			dGoodYJones = cdFunction.calYKFromYQAndYL(dUtilityJones, dGoodXJones);
	} while (dGoodYSmith+dGoodYJones <= dEndowGoodY);
	// correct end points that fall on the box boundary
	if (dSmithIsoquant[dSmithIsoquant.length-1][1] <= 0)	{
		// End-point fixes for walks that ran onto the edges: if Smith's last point reached y <= 0
		// both last points move to x = 0; if Jones's last point reached the top both move to x =
		// total X.
		dSmithIsoquant[dSmithIsoquant.length-1][0] = 0;
		dJonesIsoquant[dJonesIsoquant.length-1][0] = 0;
	}
	if (dJonesIsoquant[dSmithIsoquant.length-1][1] >= dEndowGoodY)	{
		dSmithIsoquant[dSmithIsoquant.length-1][0] = dEndowGoodX;
		dJonesIsoquant[dJonesIsoquant.length-1][0] = dEndowGoodX;
	}
	// If the start point lies on the left or right edge, its y is pinned to that edge's bottom or
	// top, and both last points take the x where the other household's curve meets the box top.
	if (dSmithIsoquant[0][0] <= 0)	{
		dSmithIsoquant[0][1] = 0;
		double dXJonesMax = dEndowGoodX-cdFunction.calYLFromYQAndYK(dUtilityJones, dEndowGoodY);
		dSmithIsoquant[dJonesIsoquant.length-1][0] = dXJonesMax;
		dJonesIsoquant[dJonesIsoquant.length-1][0] = dXJonesMax;
	}
	if (dJonesIsoquant[0][0] >= dEndowGoodX)	{
		dJonesIsoquant[0][1] = dEndowGoodY;
		double dXJonesMax = cdFunction.calXLFromXQAndXK(dUtilitySmith,dEndowGoodY);
		dSmithIsoquant[dJonesIsoquant.length-1][0] = dXJonesMax;
		dJonesIsoquant[dJonesIsoquant.length-1][0] = dXJonesMax;
	}
	// load up 2 by m polygon array with Smith curve followed by Jones curve
	// reverse order since need consecutive points on a line for filling polygon
	double[][] dPolygonArray = new double[2][2*dSmithIsoquant.length];
	// The outline is Smith's curve in walk order followed by Jones's curve reversed, so
	// consecutive polygon points follow one curve out and the other back; both lists grow
	// together, so each fills half the array.
	for (int i=0;i<dSmithIsoquant.length;i++)	{
		dPolygonArray[0][i]=dSmithIsoquant[i][0];
		dPolygonArray[1][i]=dSmithIsoquant[i][1];
	}
	for (int i=0;i<dJonesIsoquant.length;i++)	{
		dPolygonArray[0][i+dSmithIsoquant.length]=dJonesIsoquant[dJonesIsoquant.length-i-1][0];
		dPolygonArray[1][i+dSmithIsoquant.length]=dJonesIsoquant[dJonesIsoquant.length-i-1][1];
	}
	return(dPolygonArray);		
	}
private double[][] constructSmithPolygonArray(double dGoodXSmith, double dGoodYSmith)	{
	// With zero or negative amount of either good Smith's utility is zero and every bundle is at
	// least as good, so the whole box is returned as a four-corner polygon.
	if ((dGoodXSmith <= 0) || (dGoodYSmith <= 0))	{
		double[][] dPolygonArray={{0,0,dEndowGoodX,dEndowGoodX},{0,dEndowGoodY,dEndowGoodY,0}};
		return(dPolygonArray);
	}
	else	{
		double dUtilitySmith = cdFunction.calXQuantity(dGoodXSmith, dGoodYSmith);
		double dXIncrement = dEndowGoodX/100;
		double[][] dSmithIsoquant = new double[0][2];
		// The walk starts where the curve meets the top edge and moves right in 1% steps; clamping
		// x to the box width guarantees the loop ends once x reaches total X.
		dGoodYSmith = dEndowGoodY;
		dGoodXSmith = cdFunction.calXLFromXQAndXK(dUtilitySmith, dGoodYSmith);
		while (dGoodXSmith < dEndowGoodX)	{
			double[] dNewPointSmith={dGoodXSmith,dGoodYSmith};
			dSmithIsoquant = Arrays.copyOf(dSmithIsoquant, dSmithIsoquant.length+1);
			dSmithIsoquant[dSmithIsoquant.length-1] = dNewPointSmith;
			dGoodXSmith += dXIncrement;
			dGoodXSmith = boundMinMax(dGoodXSmith,dEndowGoodX);
			dGoodYSmith = cdFunction.calXKFromXQAndXL(dUtilitySmith, dGoodXSmith);
		}
		// Two closing points are appended, the curve's height at the right edge and then the top
		// right corner, so the polygon covers the region above and right of the curve.
		dSmithIsoquant = Arrays.copyOf(dSmithIsoquant, dSmithIsoquant.length+1);
		dGoodYSmith = cdFunction.calXKFromXQAndXL(dUtilitySmith, dEndowGoodX);
		double[] dNewPointSmith={dEndowGoodX,dGoodYSmith};
		dSmithIsoquant[dSmithIsoquant.length-1] = dNewPointSmith;
		dSmithIsoquant = Arrays.copyOf(dSmithIsoquant, dSmithIsoquant.length+1);
		double[] dNewPointSmith0={dEndowGoodX,dEndowGoodY};
		dSmithIsoquant[dSmithIsoquant.length-1] = dNewPointSmith0;
		// load up 2 by m polygon array with Smith curve closed by the top right corner
		double[][] dPolygonArray = new double[2][dSmithIsoquant.length];
		for (int i=0;i<dSmithIsoquant.length;i++)	{
			dPolygonArray[0][i]=dSmithIsoquant[i][0];
			dPolygonArray[1][i]=dSmithIsoquant[i][1];
		}
		return(dPolygonArray);		
	}
}
private double[][] constructJonesPolygonArray(double dGoodXJones,double dGoodYJones)	{
	// The same construction as Smith's, done in Jones's own coordinates: the whole box when either
	// good is zero or less, otherwise his curve from his top edge to his right edge plus his top
	// right corner.
	if ((dGoodXJones <= 0) || (dGoodYJones <= 0))	{
		double[][] dPolygonArray={{0,0,dEndowGoodX,dEndowGoodX},{0,dEndowGoodY,dEndowGoodY,0}};
		return(dPolygonArray);
	}
	else	{
		double dUtilityJones = cdFunction.calYQuantity(dGoodXJones, dGoodYJones);
		double dXIncrement = dEndowGoodX/100;
		double[][] dJonesIsoquant = new double[0][2];
		dGoodYJones = dEndowGoodY;
		dGoodXJones = cdFunction.calYLFromYQAndYK(dUtilityJones, dGoodYJones);
		while (dGoodXJones < dEndowGoodX)	{
			double[] dNewPointJones={dGoodXJones,dGoodYJones};
			dJonesIsoquant = Arrays.copyOf(dJonesIsoquant, dJonesIsoquant.length+1);
			dJonesIsoquant[dJonesIsoquant.length-1] = dNewPointJones;
			dGoodXJones += dXIncrement;
			dGoodXJones = boundMinMax(dGoodXJones,dEndowGoodX);
			dGoodYJones = cdFunction.calYKFromYQAndYL(dUtilityJones, dGoodXJones);
		}
		dJonesIsoquant = Arrays.copyOf(dJonesIsoquant, dJonesIsoquant.length+1);
		dGoodYJones = cdFunction.calYKFromYQAndYL(dUtilityJones, dEndowGoodX);
		double[] dNewPointJones={dEndowGoodX,dGoodYJones};
		dJonesIsoquant[dJonesIsoquant.length-1] = dNewPointJones;
		dJonesIsoquant = Arrays.copyOf(dJonesIsoquant, dJonesIsoquant.length+1);
		double[] dNewPointJones0={dEndowGoodX,dEndowGoodY};
		dJonesIsoquant[dJonesIsoquant.length-1] = dNewPointJones0;
		// load up 2 by m polygon array with Jones curve, converted to Smith's origin
		double[][] dPolygonArray = new double[2][dJonesIsoquant.length];
		// Each point is mirrored into Smith's coordinates by subtracting it from the box totals,
		// so the shaded area lies toward Smith's origin.
		for (int i=0;i<dJonesIsoquant.length;i++)	{
			dPolygonArray[0][i]=dEndowGoodX-dJonesIsoquant[i][0];
			dPolygonArray[1][i]=dEndowGoodY-dJonesIsoquant[i][1];
		}
		return(dPolygonArray);		
	}
}
/**
 * Clamps to [0, dValueMax]: boundMinMax(105, 100) is 100 and boundMinMax(-3, 100) is 0.
 */
private double boundMinMax(double dValue,double dValueMax)	{
	double dReturn=Math.max(dValue,0d);
	dReturn=Math.min(dReturn, dValueMax);
	return(dReturn);
}


/**
 * Draws the endowment point, then the points for the lab type: the selected point with its
 * readouts in the contract lab, or the budget line and demand points in the theorem labs.
 * Price-coloured points mark an optimum.
 */
public void drawPoints(double dEndowXSmith,double dEndowYSmith,double dMouseXSmith,double dMouseYSmith,boolean bContractCurveOrOfferCurveOptimal, double dUtilMaxXSmith,double dUtilMaxYSmith,double dUtilMaxXJones,double dUtilMaxYJones)	{

	// ********************* draw Edgeworth Box points  *****************
	int iPointDiameter=10;
	if (bEndowPoint) graphEWBox.drawPoint(dEndowXSmith,dEndowYSmith,iPointDiameter,colorEndowment);
	if (bLabContract)	{
		drawContractLabPoint(dMouseXSmith,dMouseYSmith);
		if (bContractCurveOrOfferCurveOptimal)	graphEWBox.drawPoint(dMouseXSmith,dMouseYSmith,iPointDiameter,colorPriceRatio);
	}
	// In the theorem labs the constraint depends on the price ratio
	else if (bLabFirstTheorem)	{
		// First theorem: the budget line passes through Smith's endowment with slope minus the
		// slider's price ratio, clipped to the box.
		double[][] dXYs = truncateLineToBox(dEndowXSmith,dEndowYSmith,-c.getdPriceRatio());
		graphEWBox.drawLine(dXYs,3,colorPriceRatio);
		// At the optimum one point is drawn at the average of Smith's demand and Jones's demand
		// converted to Smith's origin, both computed at the controller's optimal ratio.
		if (bContractCurveOrOfferCurveOptimal)	{
			double dOptimalPriceRatio = c.getdOptimalPriceRatio();
			double[] dUtilMaxXYSmith = cdFunction.calMaxLKForX(dOptimalPriceRatio,c.getdEndowXSmith(),c.getdEndowYSmith());
			double[] dUtilMaxXYJones = cdFunction.calMaxLKForY(dOptimalPriceRatio,c.getdEndowXJones(),c.getdEndowYJones());
			dUtilMaxXSmith=0.5*(dUtilMaxXYSmith[0]+dEndowGoodX-dUtilMaxXYJones[0]);
			dUtilMaxYSmith=0.5*(dUtilMaxXYSmith[1]+dEndowGoodY-dUtilMaxXYJones[1]);
			graphEWBox.drawPoint(dUtilMaxXSmith,dUtilMaxYSmith,iPointDiameter,colorPriceRatio);
		}
		else	{
			if (bMouseCurveSmith) graphEWBox.drawPoint(dUtilMaxXSmith,dUtilMaxYSmith,iPointDiameter,colorSmithNew);
			if (bMouseCurveJones) graphEWBox.drawPoint(dEndowGoodX-dUtilMaxXJones,dEndowGoodY-dUtilMaxYJones,iPointDiameter,colorJonesNew);
		}
	}
	else if (bLabSecondTheorem)	{
		// Second theorem: the budget line passes through the selected point, which acts as the
		// endowment; it turns black at the optimum, and only then are the demand points omitted.
		double[][] dXYs = truncateLineToBox(dMouseXSmith,dMouseYSmith,-c.getdPriceRatio());
		//  at the optimal price ratio the price line is drawn in black
		if (bContractCurveOrOfferCurveOptimal)	{
			graphEWBox.drawLine(dXYs,3,colorBlack);
			graphEWBox.drawPoint(dMouseXSmith,dMouseYSmith,iPointDiameter,colorPriceRatio);
		}
		else	{
			graphEWBox.drawLine(dXYs,3,colorPriceRatio);
			graphEWBox.drawPoint(dMouseXSmith,dMouseYSmith,iPointDiameter,colorPriceRatio);
			if (bMouseCurveSmith)	{
				// Demands are clamped into the box before plotting, and Jones's point is converted
				// from his origin to Smith's.
				dUtilMaxXSmith=boundMinMax(dUtilMaxXSmith,dEndowGoodX);
				dUtilMaxYSmith=boundMinMax(dUtilMaxYSmith,dEndowGoodY);
				graphEWBox.drawPoint(dUtilMaxXSmith,dUtilMaxYSmith,iPointDiameter,colorSmithNew);
			}
			if (bMouseCurveJones)	{
				dUtilMaxXJones=boundMinMax(dUtilMaxXJones,dEndowGoodX);
				dUtilMaxYJones=boundMinMax(dUtilMaxYJones,dEndowGoodY);
				graphEWBox.drawPoint(dEndowGoodX-dUtilMaxXJones,dEndowGoodY-dUtilMaxYJones,iPointDiameter,colorJonesNew);
			}
		}
	}
}
/**
 * Draws the contract-lab selection: its colour shows which households are tracked, and when no
 * selected-point curves are shown, guide lines run to the tracked household's axes and the
 * coordinates are written as text next to the point.
 */
private void drawContractLabPoint(double dMouseXSmith,double dMouseYSmith)	{
	int iPointDiameter=10;
	// Each readout joins a household name, a good abbreviation and an amount with 0 decimals;
	// Jones's amounts are the box totals minus Smith's.
	String strInfoSmith="  "+strHouseholdFullNames[0]+strGoodAbbreviatedNames[0]+"="+FormattedOutput.encode(dMouseXSmith,0)+"  ";
	strInfoSmith+=strHouseholdFullNames[0]+strGoodAbbreviatedNames[1]+"="+FormattedOutput.encode(dMouseYSmith,0);
	String strInfoJones="  "+strHouseholdFullNames[1]+strGoodAbbreviatedNames[0]+"="+FormattedOutput.encode(dEndowGoodX-dMouseXSmith,0)+"  ";
	strInfoJones+=strHouseholdFullNames[1]+strGoodAbbreviatedNames[1]+"="+FormattedOutput.encode(dEndowGoodY-dMouseYSmith,0);
	double dStringHeight = graphEWBox.getStringHeight("H");
	// offset KX information, if near top of graph, to prevent cut off
	double dXKOffset = calVerticalOffset(dMouseYSmith,dStringHeight);
	// offset LX information, if near left of graph, to prevent cut off
	char cXLOffset = calHorizontalOffset(dMouseXSmith,dStringHeight);
	// Guide lines and text are drawn only when neither selected-point curve is on, so they do not
	// clutter the indifference curves.
	if (!bMouseCurveSmith && !bMouseCurveJones)	{
		if (bMousePointSmith)	{
			// Show cursor dX & dY coordinates
			graphEWBox.drawLine(dMouseXSmith,dMouseYSmith,dMouseXSmith,0,1,colorSmithNew);
			graphEWBox.drawLine(dMouseXSmith,dMouseYSmith,0,dMouseYSmith,1,colorSmithNew);
			if (!bMousePointJones) graphEWBox.drawString("  " + strInfoSmith + "  ",dMouseXSmith,dXKOffset,cXLOffset,colorSmithNew);
			else if (dXKOffset < dMouseYSmith)	{
				graphEWBox.drawString("  " + strInfoJones + "  ",dMouseXSmith,dXKOffset,cXLOffset,colorJonesNew);
				graphEWBox.drawString("  " + strInfoSmith + "  ",dMouseXSmith,dXKOffset-1.2*dStringHeight,cXLOffset,colorSmithNew);
			}
			else	{
				graphEWBox.drawString("  " + strInfoJones + "  ",dMouseXSmith,dXKOffset+1.2*dStringHeight,cXLOffset,colorJonesNew);
				graphEWBox.drawString("  " + strInfoSmith + "  ",dMouseXSmith,dXKOffset,cXLOffset,colorSmithNew);
			}
		}
		if (bMousePointJones)	{
			// Show cursor dX & dY coordinates
			graphEWBox.drawLine(dMouseXSmith,dMouseYSmith,dMouseXSmith,dEndowGoodY,1,colorJonesNew);
			graphEWBox.drawLine(dMouseXSmith,dMouseYSmith,dEndowGoodX,dMouseYSmith,1,colorJonesNew);
			if (!bMousePointSmith)	graphEWBox.drawString("  " + strInfoJones + "  ",dMouseXSmith,dXKOffset,cXLOffset,colorJonesNew);
		}
	}
	// A point tracked by both households is black; otherwise it takes the tracked household's
	// colour.
	if (bMousePointSmith && bMousePointJones)	graphEWBox.drawPoint(dMouseXSmith,dMouseYSmith,iPointDiameter,colorBlack);
	else if (bMousePointSmith)	graphEWBox.drawPoint(dMouseXSmith,dMouseYSmith,iPointDiameter,colorSmithNew);
	else if (bMousePointJones)	graphEWBox.drawPoint(dMouseXSmith,dMouseYSmith,iPointDiameter,colorJonesNew);
}
/**
 * Keeps the readout inside the graph: in a box 100 high, a point at y = 70 gets its text one text
 * height below, and a point at y = 30 one text height above.
 */
private double calVerticalOffset(double dXK,double dStringHeight)	{
	if (dXK > 0.5*dEndowGoodY) return(dXK-dStringHeight);
	else return(dXK+dStringHeight);
}
/**
 * Returns the alignment code passed to drawString: '>' for points in the left half of the box, '<'
 * for the right half.
 */
private char calHorizontalOffset(double dXL,double dStringHeight)	{
	if (dXL < 0.5*dEndowGoodX) return('>');
	else return('<');
}

/**
 * Called by JGraph for each x while tracing; the flags are tested in a fixed order (contract
 * curve, then Smith's isoquant, then Jones's), and with none set it returns 0.
 */
@Override
public double calCurveYFromX(double dX)	{
	// The parameters for these functions are set above before they are called
	double	dY=0.0;
	double	dNextXKValue = 0.0;
	
	if (bDrawContractCurve)	{
		dY=cdFunction.calContractCurveXKFromXL(dEndowGoodX,dEndowGoodY,dX);
	}
	else if (bDrawXIsoquant)	{
		dY=cdFunction.calXKFromXQAndXL(dUtilityIsoquant,dX);
	}
	else if (bDrawYIsoquant)	{
		// Jones's curve is evaluated at his own x, the box width minus Smith's x, and the result
		// is mirrored back: with totals 100 by 100 and x = 30, Jones's x is 70, and if his curve
		// gives y = 40 the height returned is 60.
		dNextXKValue = cdFunction.calYKFromYQAndYL(dUtilityIsoquant, dEndowGoodX-dX);
		dY = dEndowGoodY-dNextXKValue;
	}
	return(dY);
}
}
}
