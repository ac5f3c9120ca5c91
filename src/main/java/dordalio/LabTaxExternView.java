/*
 * Builds and drives a Swing window for a supply-and-demand lab with a per-unit tax or subsidy and
 * consumption and production externalities. Each slider passes its value to the controller c and
 * then calls repaint, which asks c to recalculate and has ViewResults redraw, but only once
 * bProbSpecsRead is true. ViewSpecs reads the lab and problem specs, initialises the sliders from
 * the lab specs and, for the current problem, sets the starting values, what is visible and the
 * dialogue text. ViewResults fills the efficient, market and difference columns, then draws the
 * curves and any selected shaded areas on a fresh JGraph. Every control must exist before
 * ViewSpecs is built, because its constructor configures them.
 */
package dordalio;

import fweconlab.EconLabAndProbSpecsTuple;
import fweconlab.EconLabButtonGroup;
import fweconlab.JEconLabDialogue;
import fweconlab.JEconLabSearch;
import fweconlab.JEconLabSlider;

import fwgeneral.ColorAux;
import fwgeneral.ConvertString;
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

class LabTaxExternView extends JFrame {
	private static final long serialVersionUID = 1L;
	/**
	 * Controller that receives every slider value and supplies the equilibrium, efficient point,
	 * surpluses and curve slopes that ViewResults reads back.
	 */
	LabTaxExternController c; 
	ViewSpecs vSpecs;
	ViewResults vResults;

	/**
	 * Drawing surface; ViewResults wraps it in a new JGraph on every report, so each redraw starts
	 * from blank axes.
	 */
	JLabel labelGraph;
	JGraph graph;
	/**
	 * Taken from lab spec 6 in processLabSpecs; the axis names are fixed to "Q P($)" there.
	 */
	String strAxisDataRange;
	String strAxisNames;
	JLabel labelProblemTitle = new JLabel("Problem Title");
	JScrollPane scrollPaneProblems;
	JEconLabDialogue econLabDialogue;
	
	/**
	 * Guard read by repaint(); processProbSpecs clears it while it resets the controls and sets it
	 * again at the end.
	 */
	boolean bProbSpecsRead = false;

	JEconLabSlider sliderDemandElasticity;
	JEconLabSlider sliderSupplyElasticity;
	JEconLabSlider sliderTaxSubsidy;	//Tax (+) or subsidy (-)
	JEconLabSlider sliderExternalityCons;	//consumptionExternality
	JEconLabSlider sliderExternalityProd;	//productionExternality
	JEconLabSlider sliderQuantity;
	JEconLabSearch search;

	/**
	 * Kept as a field because processProbSpecs reads its visibility to choose equilibrium mode in
	 * the controller.
	 */
	JScrollBar scrollBarQuantity;
	/**
	 * Index order matches bGraphSurpluses in drawGraphSurpluses and the first six slots of the
	 * label arrays; index 2 is relabelled "Cons&Prod" in search mode.
	 */
	JCheckBox[] checkBoxSurplusGraphs;	//consSurplus, prodSurplus, govtSurplus, consExternalityBenefit, prodExternalityBenefit, totalSurplus
	boolean[] bGraphSurplusVisibles;
	
	JLabel labelElasticitiesInputHeader;
	JLabel labelSubsidyInputHeader;
	JLabel labelTaxInputHeader;

	JLabel labelExternalityHeader;
	JLabel labelConsumerPrice;
	JLabel labelProducerPrice;

	JLabel labelTaxSubsidyInputHeader;
	JLabel labelSearchMessage;

	JLabel labelQuantity;

	/**
	 * The four column headers: row title, Efficient, Market and Diff; all four share one
	 * visibility flag.
	 */
	JLabel[] labelSurplusHeaders;
	/**
	 * This array and the next two share one slot order: 0 consumer, 1 producer, 2 government or
	 * consumer plus producer, 3 consumption externality, 4 production externality, 5 total, 6
	 * quantity row.
	 */
	JLabel[] labelSurplusEffs;
	JLabel[] labelSurplusMarks;
	JLabel[] labelSurplusDiffs;
	
	JCheckBox checkboxDWL;
	JLabel labelDWLEff;
	JLabel labelDWLMark;
	
	/**
	 * True when the problem's quantity code starts with "B"; slot 2 then shows consumer plus
	 * producer plus government surplus, and the graph shades the area up to the curves' crossing
	 * instead of the tax rectangle.
	 */
	boolean bCalConsPlusProdSurplus;
	/**
	 * All seven surplus and DWL check boxes join this group, so selecting one clears the others.
	 */
	ButtonGroup buttonGroup = new ButtonGroup();
	
	EconLabButtonGroup econLabButtonGroup;
	
	Color colorBlack = ColorAux.black;
	Color colorWhite = ColorAux.white;
	
	/**
	 * Shared palette; curves, prices and surplus rows of the same kind use the same colour so they
	 * can be matched by eye.
	 */
	Color colorDemNew = DordaLioColorAux.colorDemNew;
	Color colorSRSupNew = DordaLioColorAux.colorSRSupNew;
	Color colorTaxSubsidy = DordaLioColorAux.colorTaxSubsidy;
	Color colorGovt = DordaLioColorAux.colorGovt;
	Color colorEqu = DordaLioColorAux.colorEquNew;
	Color colorExtern = DordaLioColorAux.colorExtern;
	Color colorSurCons = DordaLioColorAux.colorSurCons;
	Color colorSurProd = DordaLioColorAux.colorSurProd;
	Color colorSurGovt = DordaLioColorAux.colorSurGovt;
	Color colorSurTotal = DordaLioColorAux.colorSurTotal;
	Color colorSurNegative = DordaLioColorAux.colorSurNegative;

	/**
	 * Builds every control first and the two inner helpers last, because ViewSpecs configures the
	 * sliders and labels as soon as it is constructed.
	 */
	public LabTaxExternView(LabTaxExternController c, String strLabTitle, String strSpecFilePath, String strSpecsString) {
		this.c = c;
		setTitle(strLabTitle);
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		setBounds(0, 0, 680, 550);
		
		JPanel contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		// Null layout: every setBounds below is an absolute pixel position in the content pane, so
		// moving one control means editing its coordinates by hand.
		contentPane.setLayout(null);
		setContentPane(contentPane);
		
		labelGraph = new JLabel("labelGraph");
		labelGraph.setBackground(colorWhite);
		labelGraph.setBounds(320, 30, 340, 265);
		labelGraph.setOpaque(true);
		contentPane.add(labelGraph);

		labelProblemTitle = new JLabel("Problem Title");	//get problem title from probSpecs
		labelProblemTitle.setFont(new Font("Lucida Grande", Font.BOLD, 13));
		labelProblemTitle.setHorizontalAlignment(SwingConstants.CENTER);
		labelProblemTitle.setBounds(0, 1, 670, 16);
		contentPane.add(labelProblemTitle);

		JScrollPane scrollPaneProblems = new JScrollPane();
		scrollPaneProblems.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);	//disable horizontal scrollbar
		scrollPaneProblems.setBounds(20, 385, 640, 100);
		contentPane.add(scrollPaneProblems);
		// Text area for problem statements and hints; the Next button also writes "Lab completed."
		// here.
		econLabDialogue = new JEconLabDialogue(scrollPaneProblems);		//problems/hints
		
		JButton buttonPrevious = new JButton("Previous");			
		buttonPrevious.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent e) {
			// Clamped at 0, so pressing Previous on the first problem just reloads problem 0.
			vSpecs.iProblem = Math.max(vSpecs.iProblem-1,0);
			vSpecs.processProbSpecs();
			repaint();
		}});
		buttonPrevious.setBounds(135, 493, 117, 29);
		contentPane.add(buttonPrevious);
		
		JButton buttonNext = new JButton("Next");			
		buttonNext.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent e) {
			// Past the last problem the index is pinned at the problem count, so repeated presses
			// stay put. With 3 problems, index 2 becomes 3, the completion text shows, and
			// Previous then goes back to problem 2.
			vSpecs.iProblem++;
			if (vSpecs.iProblem<vSpecs.strProbSpecs.length) vSpecs.processProbSpecs();
			else {econLabDialogue.setDialogueText("Lab completed.");  vSpecs.iProblem = vSpecs.strProbSpecs.length;}
			repaint();
		}});
		buttonNext.setBounds(305, 493, 117, 29);
		contentPane.add(buttonNext);

		//elasticities slider on northwest quadrant
		labelElasticitiesInputHeader = new JLabel("Price Elasticities");
		labelElasticitiesInputHeader.setHorizontalAlignment(SwingConstants.CENTER);
		labelElasticitiesInputHeader.setBounds(5, 25, 305, 20);
		contentPane.add(labelElasticitiesInputHeader);

		//price elasticity of demand
		JLabel labelDemandElasticityInputHeader = new JLabel("Demand = xxxx");
		labelDemandElasticityInputHeader.setHorizontalAlignment(SwingConstants.CENTER);		labelDemandElasticityInputHeader.setBounds(5, 45, 133, 20);
		contentPane.add(labelDemandElasticityInputHeader);
		JScrollBar scrollBarDemandElasticity = new JScrollBar();
		sliderDemandElasticity = new JEconLabSlider(scrollBarDemandElasticity,labelDemandElasticityInputHeader, "Demand=");
		scrollBarDemandElasticity.setOrientation(JScrollBar.HORIZONTAL);
		// Each slider listener follows the same order: push the new value into the controller,
		// then repaint(slider) to refresh the slider's own value before a full recalculation.
		scrollBarDemandElasticity.addAdjustmentListener(new AdjustmentListener() {public void adjustmentValueChanged(AdjustmentEvent e) {
			c.setdDemandElasticity(sliderDemandElasticity.getSliderDouble());
			repaint(sliderDemandElasticity);
		}});
		scrollBarDemandElasticity.setBounds(5, 65, 133, 15);	//(horPos, vertPos, width,  height)
		contentPane.add(scrollBarDemandElasticity);

		//price elasticity of supply
		JLabel labelSupplyElasticityInputHeader = new JLabel("Supply = xxxx");
		labelSupplyElasticityInputHeader.setHorizontalAlignment(SwingConstants.CENTER);
		labelSupplyElasticityInputHeader.setBounds(160, 45, 133, 20);
		contentPane.add(labelSupplyElasticityInputHeader);
		JScrollBar scrollBarSupplyElasticity = new JScrollBar();
		sliderSupplyElasticity = new JEconLabSlider(scrollBarSupplyElasticity,labelSupplyElasticityInputHeader, "Supply=");
		scrollBarSupplyElasticity.setOrientation(JScrollBar.HORIZONTAL);
		scrollBarSupplyElasticity.addAdjustmentListener(new AdjustmentListener() {public void adjustmentValueChanged(AdjustmentEvent e) {
			c.setdSupplyElasticity(sliderSupplyElasticity.getSliderDouble());
			repaint(sliderSupplyElasticity);
		}});
		scrollBarSupplyElasticity.setBounds(160, 65, 133, 15);	//(horPos, vertPos, width,  height)
		contentPane.add(scrollBarSupplyElasticity);


		//consumption externality
		JLabel labelExternInputHeaderCons = new JLabel("Cons Exter=$-xx.xx");
		labelExternInputHeaderCons.setHorizontalAlignment(SwingConstants.CENTER);
		labelExternInputHeaderCons.setBounds(5, 110, 150, 20);
		contentPane.add(labelExternInputHeaderCons);
		JScrollBar scrollBarExternalityCons = new JScrollBar();
		sliderExternalityCons = new JEconLabSlider(scrollBarExternalityCons,labelExternInputHeaderCons, "Cons Exter=$");
		// The listener is attached before the orientation is set. The slider's settings come
		// later, from processLabSpecs.
		scrollBarExternalityCons.addAdjustmentListener(new AdjustmentListener() {public void adjustmentValueChanged(AdjustmentEvent e) {
			c.setdExternalityCons(sliderExternalityCons.getSliderDouble());
			repaint(sliderExternalityCons);
		}});
		scrollBarExternalityCons.setOrientation(JScrollBar.HORIZONTAL);
		scrollBarExternalityCons.setBounds(5, 130, 150, 15);	//(horPos, vertPos, width,  height)
		contentPane.add(scrollBarExternalityCons);

		//Subsidy/tax
		labelSubsidyInputHeader = new JLabel("Subsidy");
		labelSubsidyInputHeader.setForeground(colorTaxSubsidy);
		labelSubsidyInputHeader.setHorizontalAlignment(SwingConstants.LEFT);		labelSubsidyInputHeader.setBounds(20, 155, 60, 20);
		contentPane.add(labelSubsidyInputHeader);

		//production externality
		JLabel labelExternInputHeaderProd = new JLabel("Prod Exter=$-xx.xx");	//externality level, $ per unit
		labelExternInputHeaderProd.setHorizontalAlignment(SwingConstants.CENTER);
		labelExternInputHeaderProd.setBounds(160, 110, 150, 20);
		contentPane.add(labelExternInputHeaderProd);
		JScrollBar scrollBarExternalityProd = new JScrollBar();
		sliderExternalityProd = new JEconLabSlider(scrollBarExternalityProd,labelExternInputHeaderProd, "Prod Exter=$");
		scrollBarExternalityProd.addAdjustmentListener(new AdjustmentListener() {public void adjustmentValueChanged(AdjustmentEvent e) {
			c.setdExternalityProd(sliderExternalityProd.getSliderDouble());
			repaint(sliderExternalityProd);
		}});
		scrollBarExternalityProd.setOrientation(JScrollBar.HORIZONTAL);
		scrollBarExternalityProd.setBounds(160, 130, 150, 15);	//(horPos, vertPos, width,  height)
		contentPane.add(scrollBarExternalityProd);

		//Tax 
		labelTaxInputHeader = new JLabel("Tax");	//flat $ tax per unit sold
		labelTaxInputHeader.setForeground(colorTaxSubsidy);
		labelTaxInputHeader.setHorizontalAlignment(SwingConstants.RIGHT);
		labelTaxInputHeader.setBounds(92, 155, 40, 20);
		contentPane.add(labelTaxInputHeader);
		labelTaxSubsidyInputHeader = new JLabel("xxx");	//(+) tax, (-) subsidy
		labelTaxSubsidyInputHeader.setForeground(colorTaxSubsidy);
		labelTaxSubsidyInputHeader.setHorizontalAlignment(SwingConstants.CENTER);
		labelTaxSubsidyInputHeader.setBounds(155, 165, 117, 20);
		contentPane.add(labelTaxSubsidyInputHeader);
		JScrollBar scrollBarTaxSub = new JScrollBar();
		// Built without a header label; labelTaxSubsidyInputHeader is given its text in
		// reportAndGraphResultsNew, because the wording depends on the sign of the value.
		sliderTaxSubsidy = new JEconLabSlider(scrollBarTaxSub);
		scrollBarTaxSub.addAdjustmentListener(new AdjustmentListener() {public void adjustmentValueChanged(AdjustmentEvent e) {
			c.setdTaxSubsidy(sliderTaxSubsidy.getSliderDouble());
			repaint(sliderTaxSubsidy);
		}});
		scrollBarTaxSub.setOrientation(JScrollBar.HORIZONTAL);
		scrollBarTaxSub.setBounds(20, 175, 117, 15);	//(horPos, vertPos, width,  height)
		contentPane.add(scrollBarTaxSub);

		//quantity slider on south quadrant or efficiency
		labelQuantity = new JLabel("Q=x,xxx");
		labelQuantity.setHorizontalAlignment(SwingConstants.CENTER);
		labelQuantity.setBounds(450, 322, 80, 20);
		contentPane.add(labelQuantity);
		// Besides user input, drawGraph moves this slider to the market quantity whenever the tax
		// slider is visible.
		scrollBarQuantity = new JScrollBar();
		sliderQuantity = new JEconLabSlider(scrollBarQuantity,labelQuantity, "Q=");
		scrollBarQuantity.addAdjustmentListener(new AdjustmentListener() {public void adjustmentValueChanged(AdjustmentEvent e) {
			c.setdQuantity(sliderQuantity.getSliderDouble());
			repaint(sliderQuantity);
		}});
		scrollBarQuantity.setOrientation(JScrollBar.HORIZONTAL);
		scrollBarQuantity.setBounds(320, 300, 340, 15);	//(horPos, vertPos, width,  height)
		contentPane.add(scrollBarQuantity);

		//surpluses on west quadrant
		//consumer surplus
		JCheckBox checkboxConsSur = new JCheckBox("Cons");
		checkboxConsSur.setToolTipText("Show consumer surplus");
		checkboxConsSur.setForeground(colorDemNew);
		buttonGroup.add(checkboxConsSur);
		// Every surplus check box does the same thing: tell the group wrapper which box was
		// clicked, then redraw so the shading follows the selection.
		checkboxConsSur.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent e) {
			econLabButtonGroup.updateButtonGroup(checkboxConsSur);
			repaint();
		}});
		checkboxConsSur.setBounds(10, 240, 105, 20);
		contentPane.add(checkboxConsSur);

		//producer surplus
		JCheckBox checkboxProdSur = new JCheckBox("Prod");
		checkboxProdSur.setToolTipText("Show producer surplus");
		checkboxProdSur.setForeground(new Color(0,0,255));
		buttonGroup.add(checkboxProdSur);
		checkboxProdSur.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent e) {
			econLabButtonGroup.updateButtonGroup(checkboxProdSur);
			repaint();
		}});
		checkboxProdSur.setBounds(10, 260, 105, 20);
		contentPane.add(checkboxProdSur);

		//government surplus or consumer + producer surplus
		JCheckBox checkboxGovtSur = new JCheckBox("Govt");
		checkboxGovtSur.setToolTipText("Show government surplus");
		checkboxGovtSur.setForeground(new Color(102,204,0));
		buttonGroup.add(checkboxGovtSur);
		checkboxGovtSur.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent e) {
			econLabButtonGroup.updateButtonGroup(checkboxGovtSur);
			repaint();
		}});
		checkboxGovtSur.setBounds(10, 280, 105, 20);
		contentPane.add(checkboxGovtSur);

		//consumer externality surplus
		JCheckBox checkboxConsExterSur = new JCheckBox("Cons Exter");
		checkboxConsExterSur.setToolTipText("Show consumption externality surplus");
		buttonGroup.add(checkboxConsExterSur);
		checkboxConsExterSur.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent e) {
			econLabButtonGroup.updateButtonGroup(checkboxConsExterSur);
			repaint();
		}});
		checkboxConsExterSur.setBounds(10, 300, 105, 20);
		contentPane.add(checkboxConsExterSur);

		//producer externality surplus
		JCheckBox checkboxProdExterSur = new JCheckBox("Prod Exter");
		checkboxProdExterSur.setToolTipText("Show production externality surplus");
		buttonGroup.add(checkboxProdExterSur);
		checkboxProdExterSur.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent e) {
			econLabButtonGroup.updateButtonGroup(checkboxProdExterSur);
			repaint();
		}});
		checkboxProdExterSur.setBounds(10, 320, 105, 20);
		contentPane.add(checkboxProdExterSur);

		//total surplus
		JCheckBox checkboxTotalSurplus = new JCheckBox("Total");
		checkboxTotalSurplus.setToolTipText("Show total surplus");
		buttonGroup.add(checkboxTotalSurplus);
		checkboxTotalSurplus.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent e) {
			econLabButtonGroup.updateButtonGroup(checkboxTotalSurplus);
			repaint();
		}});
		checkboxTotalSurplus.setBounds(10, 340, 105, 20);
		contentPane.add(checkboxTotalSurplus);

		//dead weight loss
		checkboxDWL = new JCheckBox("DWL");
		checkboxDWL.setToolTipText("Show dead weight loss");
		checkboxDWL.setHorizontalAlignment(SwingConstants.LEFT);
		buttonGroup.add(checkboxDWL);
		checkboxDWL.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent e) {
			econLabButtonGroup.updateButtonGroup(checkboxDWL);
			repaint();
		}});
		checkboxDWL.setBounds(10, 360, 105, 20);
		contentPane.add(checkboxDWL);
		
		// Created after all boxes are in buttonGroup. The listeners above read this field only
		// when a box is clicked, so it is set in time.
		econLabButtonGroup = new EconLabButtonGroup(buttonGroup);

		labelConsumerPrice = new JLabel("Cons P=$xx.xx");
		labelConsumerPrice.setForeground(colorDemNew);
		labelConsumerPrice.setHorizontalAlignment(SwingConstants.LEFT);		labelConsumerPrice.setBounds(320, 322, 115, 20);
		contentPane.add(labelConsumerPrice);

		labelProducerPrice = new JLabel("Prod P=$xx.xx");
		labelProducerPrice.setForeground(colorSRSupNew);
		labelProducerPrice.setHorizontalAlignment(SwingConstants.RIGHT);		labelProducerPrice.setBounds(545, 322, 115, 20);
		contentPane.add(labelProducerPrice);

		// Its text is set only here. Only labelDWLMark is updated with a computed value.
		labelDWLEff = new JLabel("0");
		labelDWLEff.setHorizontalAlignment(SwingConstants.RIGHT);
		labelDWLEff.setBounds(115, 360, 60, 20);
		contentPane.add(labelDWLEff);

		labelDWLMark = new JLabel("x,xxx");
		labelDWLMark.setHorizontalAlignment(SwingConstants.RIGHT);
		labelDWLMark.setBounds(180, 360, 60, 20);
		contentPane.add(labelDWLMark);

		//header of surpluses report
		JLabel labelSurplusHeader = new JLabel("Surpluses");
		labelSurplusHeader.setHorizontalAlignment(SwingConstants.LEFT);
		labelSurplusHeader.setBounds(10, 220, 90, 20);
		contentPane.add(labelSurplusHeader);
		JLabel labelEfficientHeader = new JLabel("Efficient");
		labelEfficientHeader.setHorizontalAlignment(SwingConstants.RIGHT);
		labelEfficientHeader.setBounds(115, 200, 60, 20);
		contentPane.add(labelEfficientHeader);
		JLabel labelMarketHeader = new JLabel("Market");
		labelMarketHeader.setHorizontalAlignment(SwingConstants.RIGHT);
		labelMarketHeader.setBounds(180, 200, 60, 20);
		contentPane.add(labelMarketHeader);
		JLabel labelEfficientQuantity = new JLabel("Q=x,xxx");
		labelEfficientQuantity.setHorizontalAlignment(SwingConstants.RIGHT);
		labelEfficientQuantity.setBounds(115, 220, 60, 20);
		contentPane.add(labelEfficientQuantity);
		JLabel labelSurplusTotalMark = new JLabel("x,xxx");
		labelSurplusTotalMark.setHorizontalAlignment(SwingConstants.RIGHT);
		labelSurplusTotalMark.setBounds(180, 340, 60, 20);
		contentPane.add(labelSurplusTotalMark);
		JLabel labelSurplusConsExterMark = new JLabel("x,xxx");	//consumer externality surplus
		labelSurplusConsExterMark.setHorizontalAlignment(SwingConstants.RIGHT);
		labelSurplusConsExterMark.setBounds(180, 300, 60, 20);
		contentPane.add(labelSurplusConsExterMark);
		JLabel labelSurplusGovtMark = new JLabel("x,xxx");	//government surplus
		labelSurplusGovtMark.setForeground(colorGovt);
		labelSurplusGovtMark.setHorizontalAlignment(SwingConstants.RIGHT);
		labelSurplusGovtMark.setBounds(180, 280, 60, 20);
		contentPane.add(labelSurplusGovtMark);
		JLabel labelSurplusProdMark = new JLabel("x,xxx");	//producer surplus
		labelSurplusProdMark.setForeground(colorSRSupNew);
		labelSurplusProdMark.setHorizontalAlignment(SwingConstants.RIGHT);
		labelSurplusProdMark.setBounds(180, 260, 60, 20);
		contentPane.add(labelSurplusProdMark);
		JLabel labelSurplusConsMark = new JLabel("x,xxx");	//consumer surplus
		labelSurplusConsMark.setForeground(colorDemNew);
		labelSurplusConsMark.setHorizontalAlignment(SwingConstants.RIGHT);
		labelSurplusConsMark.setBounds(180, 240, 60, 20);
		contentPane.add(labelSurplusConsMark);
		JLabel labelMarketQuantity = new JLabel("Q=x,xxx");
		labelMarketQuantity.setHorizontalAlignment(SwingConstants.RIGHT);
		labelMarketQuantity.setBounds(180, 220, 60, 20);
		contentPane.add(labelMarketQuantity);
		JLabel labelSurplusTotalDiff = new JLabel("x,xxx");
		labelSurplusTotalDiff.setHorizontalAlignment(SwingConstants.RIGHT);
		labelSurplusTotalDiff.setBounds(245, 340, 60, 20);
		contentPane.add(labelSurplusTotalDiff);
		JLabel labelSurplusConsExterDiff = new JLabel("x,xxx");
		labelSurplusConsExterDiff.setHorizontalAlignment(SwingConstants.RIGHT);
		labelSurplusConsExterDiff.setBounds(245, 300, 60, 20);
		contentPane.add(labelSurplusConsExterDiff);
		JLabel labelSurplusGovtDiff = new JLabel("x,xxx");
		labelSurplusGovtDiff.setForeground(colorGovt);
		labelSurplusGovtDiff.setHorizontalAlignment(SwingConstants.RIGHT);
		labelSurplusGovtDiff.setBounds(245, 280, 60, 20);
		contentPane.add(labelSurplusGovtDiff);
		JLabel labelSurplusProdDiff = new JLabel("x,xxx");
		labelSurplusProdDiff.setForeground(colorSRSupNew);
		labelSurplusProdDiff.setHorizontalAlignment(SwingConstants.RIGHT);
		labelSurplusProdDiff.setBounds(245, 260, 60, 20);
		contentPane.add(labelSurplusProdDiff);
		JLabel labelSurplusConsDiff = new JLabel("x,xxx");
		labelSurplusConsDiff.setForeground(colorDemNew);
		labelSurplusConsDiff.setHorizontalAlignment(SwingConstants.RIGHT);
		labelSurplusConsDiff.setBounds(245, 240, 60, 20);
		contentPane.add(labelSurplusConsDiff);
		JLabel labelDiffQuantity = new JLabel("Q=x,xxx");
		labelDiffQuantity.setHorizontalAlignment(SwingConstants.RIGHT);
		labelDiffQuantity.setBounds(245, 220, 60, 20);
		contentPane.add(labelDiffQuantity);
		JLabel labelDiffHeader = new JLabel("Diff");
		labelDiffHeader.setHorizontalAlignment(SwingConstants.RIGHT);
		labelDiffHeader.setBounds(245, 200, 60, 20);
		contentPane.add(labelDiffHeader);
		
		JLabel labelSurplusConsEff = new JLabel("x,xxx");	//consumer surplus
		labelSurplusConsEff.setForeground(colorDemNew);
		labelSurplusConsEff.setHorizontalAlignment(SwingConstants.RIGHT);
		labelSurplusConsEff.setBounds(115, 240, 60, 20);
		contentPane.add(labelSurplusConsEff);
		
		JLabel labelSurplusProdEff = new JLabel("x,xxx");	//producer surplus
		labelSurplusProdEff.setForeground(colorSRSupNew);
		labelSurplusProdEff.setHorizontalAlignment(SwingConstants.RIGHT);
		labelSurplusProdEff.setBounds(115, 260, 60, 20);
		contentPane.add(labelSurplusProdEff);
		
		JLabel labelSurplusGovtEff = new JLabel("x,xxx");	//government surplus
		labelSurplusGovtEff.setForeground(colorGovt);
		labelSurplusGovtEff.setHorizontalAlignment(SwingConstants.RIGHT);
		labelSurplusGovtEff.setBounds(115, 280, 60, 20);
		contentPane.add(labelSurplusGovtEff);

		JLabel labelTotalEff = new JLabel("x,xxx");	//total surplus
		labelTotalEff.setHorizontalAlignment(SwingConstants.RIGHT);
		labelTotalEff.setBounds(115, 340, 60, 20);
		contentPane.add(labelTotalEff);

		labelExternalityHeader = new JLabel("Externalities");
		labelExternalityHeader.setHorizontalAlignment(SwingConstants.CENTER);
		labelExternalityHeader.setBounds(5, 90, 305, 20);
		contentPane.add(labelExternalityHeader);

		//consumption externality
		JLabel labelSurplusConsExterEff = new JLabel("x,xxx");	
		labelSurplusConsExterEff.setHorizontalAlignment(SwingConstants.RIGHT);
		labelSurplusConsExterEff.setBounds(115, 300, 60, 20);
		contentPane.add(labelSurplusConsExterEff);

		//production externality
		JLabel labelSurplusProdExterEff = new JLabel("x,xxx");
		labelSurplusProdExterEff.setHorizontalAlignment(SwingConstants.RIGHT);
		labelSurplusProdExterEff.setBounds(115, 320, 60, 20);
		contentPane.add(labelSurplusProdExterEff);

		JLabel labelSurplusProdExterMark = new JLabel("x,xxx");
		labelSurplusProdExterMark.setHorizontalAlignment(SwingConstants.RIGHT);
		labelSurplusProdExterMark.setBounds(180, 320, 60, 20);
		contentPane.add(labelSurplusProdExterMark);

		JLabel labelSurplusProdExterDiff = new JLabel("x,xxx");
		labelSurplusProdExterDiff.setHorizontalAlignment(SwingConstants.RIGHT);
		labelSurplusProdExterDiff.setBounds(245, 320, 60, 20);
		contentPane.add(labelSurplusProdExterDiff);

		//problem search message
		labelSearchMessage = new JLabel("Search results");
		labelSearchMessage.setHorizontalAlignment(SwingConstants.CENTER);
		labelSearchMessage.setBounds(320,340, 340,20);
		contentPane.add(labelSearchMessage);
		
		// Each array is built in slot order 0 to 6 to match displaySurpluses; the DWL row stays
		// outside these arrays and is handled on its own.
		JLabel[]  labelSurplusHeaders = {labelSurplusHeader, labelEfficientHeader, labelMarketHeader, labelDiffHeader};
		this.labelSurplusHeaders = labelSurplusHeaders;
		JCheckBox[] checkBoxSurplusGraphs = {checkboxConsSur, checkboxProdSur, checkboxGovtSur,  checkboxConsExterSur, checkboxProdExterSur, checkboxTotalSurplus};
		this.checkBoxSurplusGraphs = checkBoxSurplusGraphs;
		JLabel[]  labelSurplusEffs = {labelSurplusConsEff, labelSurplusProdEff, labelSurplusGovtEff, labelSurplusConsExterEff, labelSurplusProdExterEff, labelTotalEff, labelEfficientQuantity};
		this.labelSurplusEffs = labelSurplusEffs;
		JLabel[]  labelSurplusMarks = {labelSurplusConsMark, labelSurplusProdMark, labelSurplusGovtMark, labelSurplusConsExterMark, labelSurplusProdExterMark, labelSurplusTotalMark, labelMarketQuantity};
		this.labelSurplusMarks = labelSurplusMarks;
		JLabel[]  labelSurplusDiffs = {labelSurplusConsDiff, labelSurplusProdDiff, labelSurplusGovtDiff, labelSurplusConsExterDiff, labelSurplusProdExterDiff, labelSurplusTotalDiff, labelDiffQuantity};
		this.labelSurplusDiffs = labelSurplusDiffs;
		
		// Messages ordered too low, efficient, too high, for the search helper tied to the
		// quantity slider.
		String[] strSearchMessages = new String[] {"Quantity inefficiently low","Quantity efficient", "Quantity inefficient high"};
		search = new JEconLabSearch(sliderQuantity, labelSearchMessage, strSearchMessages);
		
		// Reads the specs and immediately initialises sliders, labels and the dialogue; vResults
		// is created next, and repaint() uses it once bProbSpecsRead is true.
		vSpecs = new ViewSpecs(strSpecFilePath, strSpecsString);
		vResults = new ViewResults();				
		JWindowUtility.resizeAndCenterFrame(this);
	}
	
	/**
	 * Refreshes the slider's stored value from its scroll bar before recalculating, so the
	 * controller and the slider agree.
	 */
	public void repaint(JEconLabSlider slider) {
		slider.updateSliderValue();
		repaint();
	}
	
	/**
	 * Overrides Component.repaint() without calling super, so every repaint request on this frame
	 * comes here; before the specs are processed it does nothing.
	 */
	public void repaint() {
		if (bProbSpecsRead) {
			c.calculateAll();
			vResults.reportAndGraphResults();
		}
	}
	
	/**
	 * Holds the lab-wide specs and the per-problem spec table. Each problem row holds: 0 title, 1
	 * initial values, 2 visibility codes, 3 surplus-row flags, 4 DWL flags, 5 dialogue text.
	 */
	class ViewSpecs {
		String[] strLabSpecs;
		String[][] strProbSpecs;
		
		/**
		 * Index of the current problem; the Previous and Next buttons move it and then call
		 * processProbSpecs.
		 */
		int iProblem = 0;

		/**
		 * Lab specs are applied before problem specs, because setting slider values assumes the
		 * sliders already have their ranges.
		 */
		ViewSpecs(String strSpecsFilePath, String strSpecsString) {
			//reads labSpecs and probSpecs, processes labSpecs
			EconLabAndProbSpecsTuple testTuple = EconLabAndProbSpecsTuple.EconLabAndProbSpecsUtility.readAndProcessFile(strSpecsFilePath, strSpecsString);
			strLabSpecs = testTuple.strLabSpecs;
			strProbSpecs = testTuple.strProbSpecs;
			processLabSpecs();
			
			processProbSpecs();
		}
		/**
		 * Lab spec indices: 0 demand elasticity, 1 supply elasticity, 2 tax or subsidy, 3 both
		 * externality sliders, 4 quantity, 5 default price, 6 axis range.
		 */
		public void processLabSpecs() {
			sliderDemandElasticity.init(strLabSpecs[0]);		//elasticity of demand
			sliderSupplyElasticity.init(strLabSpecs[1]);		//elasticity of supply
			sliderTaxSubsidy.init(strLabSpecs[2]);			//tax or subsidy
			sliderExternalityCons.init(strLabSpecs[3]);		//consumption externality
			sliderExternalityProd.init(strLabSpecs[3]);		//production externality, same specs as consumption externality
			sliderQuantity.init(strLabSpecs[4]);				//quantity
					
			c.setdQuantityDefault(sliderQuantity.getSliderDefault());
			// Double.valueOf throws NumberFormatException if lab spec 5 is not a plain number.
			c.setdPriceDefault(Double.valueOf(strLabSpecs[5]));
			strAxisDataRange = strLabSpecs[6];
			strAxisNames = "Q P($)";
		}
			
		/**
		 * The flag is cleared first, so any repaint reached while the sliders are being reset
		 * returns without calculating on half-updated inputs.
		 */
		public void processProbSpecs() {	//parse String[][]strProbSpecs into inputs for slider init inits
			bProbSpecsRead = false;
			labelProblemTitle.setText(strProbSpecs[iProblem][0]);

			// Values are split on runs of spaces and read by position: demand elasticity, supply
			// elasticity, tax or subsidy, consumption externality, production externality, so at
			// least five are needed.
			double[] dInitialValues = ConvertString.toDouble(strProbSpecs[iProblem][1]," +");
			sliderDemandElasticity.setSliderValue(dInitialValues[0]);
			sliderSupplyElasticity.setSliderValue(dInitialValues[1]);
			sliderTaxSubsidy.setSliderValue(dInitialValues[2]);
			sliderExternalityCons.setSliderValue(dInitialValues[3]);
			sliderExternalityProd.setSliderValue(dInitialValues[4]);

			// Codes are read by position for the same five sliders plus the quantity slider. A
			// code starting with "N" hides the matching header, and a quantity code starting with
			// "B" turns on search mode. For "Y Y N N N B", the elasticity header shows, the tax
			// and externality headers hide, and box 2 reads "Cons&Prod".
			String[] strSliderVisibles = ConvertString.toString(strProbSpecs[iProblem][2]," +");
			sliderDemandElasticity.setSliderVisible(strSliderVisibles[0]);
			sliderSupplyElasticity.setSliderVisible(strSliderVisibles[1]);
			labelElasticitiesInputHeader.setVisible(!strSliderVisibles[0].startsWith("N") || !strSliderVisibles[1].startsWith("N"));
			
			sliderTaxSubsidy.setSliderVisible(strSliderVisibles[2]);
			labelTaxSubsidyInputHeader.setVisible(!strSliderVisibles[2].startsWith("N"));
			labelTaxInputHeader.setVisible(!strSliderVisibles[2].startsWith("N"));
			labelSubsidyInputHeader.setVisible(!strSliderVisibles[2].startsWith("N"));
			
			sliderExternalityCons.setSliderVisible(strSliderVisibles[3]);
			sliderExternalityProd.setSliderVisible(strSliderVisibles[4]);
			labelExternalityHeader.setVisible(!strSliderVisibles[3].startsWith("N") || !strSliderVisibles[4].startsWith("N"));
			
			sliderQuantity.setSliderVisible(strSliderVisibles[5]);
			search.setVisibleAll(strSliderVisibles[5].startsWith("B"));
			// Always shown, even when the quantity slider is hidden, because it also reports the
			// market quantity.
			labelQuantity.setVisible(true);

			bCalConsPlusProdSurplus = strSliderVisibles[5].startsWith("B");
			if (bCalConsPlusProdSurplus) checkBoxSurplusGraphs[2].setText("Cons&Prod");
			else checkBoxSurplusGraphs[2].setText("Govt");
			
			// Entry i drives slot i of all three label arrays, and the first six entries drive the
			// check boxes. With seven entries, the last one (the quantity row) also drives all
			// four headers.
			boolean[] bLabelVisibles = ConvertString.toBoolean(strProbSpecs[iProblem][3]," +");
			setVisibleLabelSurpluses(bLabelVisibles);
			// Runs after setVisibleLabelSurpluses so that, in search mode, the Market header stays
			// hidden whatever the flags say.
			if (strSliderVisibles[5].startsWith("B")) labelSurplusHeaders[2].setVisible(false);
			
			// Flag 0 shows or hides the DWL row and its check box; flag 1 pre-selects the box.
			// When flag 1 is false the box keeps its current selection.
			boolean[] bDWLVisibles = ConvertString.toBoolean(strProbSpecs[iProblem][4]," +");
			labelDWLEff.setVisible(bDWLVisibles[0]);
			labelDWLMark.setVisible(bDWLVisibles[0]);											//deadweight loss
			checkboxDWL.setVisible(bDWLVisibles[0]);
			if (bDWLVisibles[1]) checkboxDWL.setSelected(true);										//autoviewDWL

			// Must run after the quantity slider's visibility is set above, since it reads the
			// scroll bar's current visibility.
			c.setbEquilibrium(!scrollBarQuantity.isVisible());						//equilibrium when quantity slider is hidden
			econLabDialogue.setDialogueText(strProbSpecs[iProblem][5]);
			
			// Set last so that the next repaint recalculates with the fully updated problem.
			bProbSpecsRead = true;
		}
		
		/**
		 * The first loop covers one slot per flag. The second needs at least six flags, one per
		 * check box. The last flag, whichever slot it belongs to, shows or hides all four headers.
		 */
		private void setVisibleLabelSurpluses(boolean[] bLabelVisibles) {
			for (int i=0;i<bLabelVisibles.length;i++) {
				labelSurplusEffs[i].setVisible(bLabelVisibles[i]);
				labelSurplusMarks[i].setVisible(bLabelVisibles[i]);
				labelSurplusDiffs[i].setVisible(bLabelVisibles[i]);
			}
			for (int i=0;i<checkBoxSurplusGraphs.length;i++) {
				checkBoxSurplusGraphs[i].setVisible(bLabelVisibles[i]);
			}
			boolean bSurplusesReported = bLabelVisibles[bLabelVisibles.length-1];
			for (int i=0;i<labelSurplusHeaders.length;i++) {
				labelSurplusHeaders[i].setVisible(bSurplusesReported);
			}
		}
	}

	/**
	 * Reads results from the controller after calculateAll and turns them into label text and
	 * graph drawing.
	 */
	class ViewResults {
		//output showing equilibrium P,Q, surplus and the graph
		public void reportAndGraphResults() {
			reportAndGraphResultsNew();
		}
		
		public void reportAndGraphResultsNew() {	
			// A new graph each time clears earlier curves and shading from labelGraph.
			graph = new JGraph(labelGraph, strAxisDataRange,strAxisNames);
			graph.drawAxes();
			graph.setPointDiameter(10);
			//taxSubsidy
			double dTaxSubsidy = c.getdTaxSubsidy();
			// The label shows the absolute amount; the sign picks the wording. For -1.5 the text
			// is "Subsidy=$" plus the formatted 1.5, and for exactly 0 it is "No Tax or Subsidy".
			// The plain number set first is always overwritten.
			String strTaxSubsidy = FormattedOutput.encode(Math.abs(dTaxSubsidy),2);
			labelTaxSubsidyInputHeader.setText(strTaxSubsidy);
			if (dTaxSubsidy == 0) labelTaxSubsidyInputHeader.setText("No Tax or Subsidy");
			else {
				if (dTaxSubsidy<0) labelTaxSubsidyInputHeader.setText("Subsidy=$" + strTaxSubsidy);
				else labelTaxSubsidyInputHeader.setText("Tax=$"+strTaxSubsidy);
			}
			
			//surplus efficient
			double dExternCons = c.getdExternalityCons();
			double dExternProd = c.getdExternalityProd();
			// dEfficient[0] is the efficient quantity. Elements 1 and 2 are the prices that
			// drawGraph uses to anchor the social demand and social supply lines.
			double[] dEfficient = c.getdEfficient();
			double[] dSurplusesEff = c.getdSurplusesEff();
			displaySurpluses(labelSurplusEffs, dSurplusesEff[0], dSurplusesEff[1], dSurplusesEff[2], dSurplusesEff[3], dSurplusesEff[4], dSurplusesEff[5]);
			labelSurplusEffs[6].setText("Q=" + FormattedOutput.encodeWithCommas(dEfficient[0],0));
			
			//surplus market
			double[] dMarket = c.getdMarket();
			double[] dSurplusesMark = c.getdSurplusesMark();
			displaySurpluses(labelSurplusMarks, dSurplusesMark[0], dSurplusesMark[1], dSurplusesMark[2], dSurplusesMark[3], dSurplusesMark[4],
					dSurplusesMark[5]);
			int iPriceDecimals = 2;
			String strPrice = FormattedOutput.encodeWithCommas(dMarket[1],iPriceDecimals);
			labelConsumerPrice.setText("Cons P=$"+strPrice);
			strPrice = FormattedOutput.encodeWithCommas(dMarket[2],iPriceDecimals);
			labelProducerPrice.setText("Prod P=$"+strPrice);
			labelSurplusMarks[6].setText("Q="+FormattedOutput.encodeWithCommas(dMarket[0],0));
			
			//surplus difference
			displaySurpluses(labelSurplusDiffs, dSurplusesMark[0]-dSurplusesEff[0], dSurplusesMark[1]-dSurplusesEff[1],
					dSurplusesMark[2]-dSurplusesEff[2], dSurplusesMark[3]-dSurplusesEff[3], dSurplusesMark[4]-dSurplusesEff[4],
					dSurplusesMark[5]-dSurplusesEff[5]);
			labelSurplusDiffs[6].setText("Q="+FormattedOutput.encodeWithCommas(dEfficient[0]-dMarket[0],0));
			//deadWeightLoss
			strPrice = FormattedOutput.encodeWithCommas(dSurplusesEff[5]-dSurplusesMark[5],0);
			labelDWLMark.setText(strPrice);

			//graph market price/quantity, demand and supply curves, surpluses
			drawGraph(dMarket, dEfficient, c.getdDemandCurveSlope(), c.getdSupplyCurveSlope(), dTaxSubsidy, dExternCons, dExternProd);		
		}

		/**
		 * In search mode slot 2 shows consumer plus producer plus government surplus: 300 + 200 +
		 * (-50) shows 450. Otherwise it shows the government figure alone.
		 */
		private void displaySurpluses(JLabel[] labelSurplusVector, double dConsSurplus, double dProdSurplus,
				double dGovtSurplus, double dExterConsSurplus, double dExterProdSurplus, double dTotalSurplus) {
			//arrangement of elements in each labelSurpluses array
			//0:consumerSurplus, 1:producerSurplus, 2:govtOrConsPlusProdSurplus, 3:consumerExternalityBenefit, 4:producerExternalityBenefit, 5:totalEconomySurplus, 6:q=quantity
			
			labelSurplusVector[0].setText(FormattedOutput.encodeWithCommas(dConsSurplus,0));
			labelSurplusVector[1].setText(FormattedOutput.encodeWithCommas(dProdSurplus,0));
			if (bCalConsPlusProdSurplus) labelSurplusVector[2].setText(FormattedOutput.encodeWithCommas(dConsSurplus+dProdSurplus+dGovtSurplus,0));
			else labelSurplusVector[2].setText(FormattedOutput.encodeWithCommas(dGovtSurplus,0));	//govtSurplus
			labelSurplusVector[3].setText(FormattedOutput.encodeWithCommas(dExterConsSurplus,0));
			labelSurplusVector[4].setText(FormattedOutput.encodeWithCommas(dExterProdSurplus,0));
			labelSurplusVector[5].setText(FormattedOutput.encodeWithCommas(dTotalSurplus,0));
		}
		
		/**
		 * Shading is drawn before the curves and points so the lines stay on top. Demand passes
		 * through the market quantity at the consumer price, and supply passes through it at the
		 * producer price.
		 */
		private void drawGraph(double[] dMarket, double[] dEfficient, double dDemandCurveSlope, double dSupplyCurveSlope, 
				double dTaxSubsidy, double dExternCons, double dExternProd) {
			double dQuantity = dMarket[0];
			double dPriceConsumer = dMarket[1];
			double dPriceFirm = dMarket[2];
			//surpluses
			boolean[] bGraphSurpluses = new boolean[checkBoxSurplusGraphs.length];
			for (int i=0;i<bGraphSurpluses.length;i++) bGraphSurpluses[i]=checkBoxSurplusGraphs[i].isSelected();
			drawGraphSurpluses(graph, dMarket, dEfficient, bGraphSurpluses, dDemandCurveSlope, dSupplyCurveSlope, dTaxSubsidy, dExternCons, dExternProd);
			//demand curve
			double[] dXYPoint = new double[] {dQuantity,dPriceConsumer};
			graph.drawLineAndLabel(dXYPoint[0], dXYPoint[1], dDemandCurveSlope," D",3,colorDemNew);
			//supply curve
			dXYPoint[1] = dPriceFirm;
			graph.drawLineAndLabel(dXYPoint[0], dXYPoint[1], dSupplyCurveSlope," S",3,colorSRSupNew);
			//xy point
			if (Math.abs(dPriceConsumer-dPriceFirm)<0.10) {
				graph.drawPoint(dQuantity, dPriceFirm, 10, colorEqu,"XY");
			} else {
				//tax or subsidy wedge between consumer and producer price
				graph.drawLine(dQuantity,dPriceConsumer,dQuantity,dPriceFirm,3,colorTaxSubsidy);
				if (dPriceFirm<dPriceConsumer) {
					graph.drawPoint(dQuantity, dPriceFirm, 10, colorSRSupNew,"XY");
					graph.drawLine(dQuantity, dPriceConsumer,0,dPriceConsumer, colorDemNew);
					graph.drawPoint(dQuantity, dPriceConsumer, 10, colorDemNew);	
				} else {
					graph.drawPoint(dQuantity, dPriceConsumer, 10, colorDemNew,"XY");
					graph.drawLine(dQuantity, dPriceFirm,0,dPriceFirm, colorSRSupNew);
					graph.drawPoint(dQuantity, dPriceFirm, 10, colorSRSupNew);
				}
			}
			//social demand and supply curves
			if (dExternCons != 0) {
				graph.drawLineAndLabel(dEfficient[0], dEfficient[1], dDemandCurveSlope," SD",3,colorExtern);
			}
			if (dExternProd != 0) {
				graph.drawLineAndLabel(dEfficient[0], dEfficient[2], dSupplyCurveSlope," SS",3,colorExtern);
			}
			
			// While the tax slider is in use, the quantity slider follows the market quantity
			// instead of being an independent input.
			if (sliderTaxSubsidy.isSliderVisible()) sliderQuantity.setSliderValue(dXYPoint[0]);
			// The efficient point is marked only in externality problems, and only once the search
			// helper reports the slider at the efficient quantity.
			if (labelExternalityHeader.isVisible()&& search.isSliderValueOptimal(dEfficient[0])) graph.drawPoint(dEfficient[0], dEfficient[1], colorEqu);
		}
		
		/**
		 * The flags follow the check-box order. Each area is drawn only when its box is selected,
		 * and the DWL box is read directly because it is not in the array.
		 */
		private void drawGraphSurpluses(JGraph graph, double[] dMarket, double[] dEfficient, boolean[] bGraphSurpluses,
				double dDemandCurveSlope, double dSupplyCurveSlope, double dTaxSubsidy, double dExternCons, double dExternProd) {
			//consumerSurplus = on demand curve
			double dEquDemandCurveSlope;
			double dEquSupplyCurveSlope;
			if (bGraphSurpluses[0]) {
				double[] dXY = new double[] {dMarket[0],dMarket[1]};
				// Consumer surplus: a slope of 0 stands in for the supply side, so the area is
				// bounded by the demand line and the consumer price up to the market quantity.
				drawSurplus(dDemandCurveSlope, 0, dMarket[0], dXY, colorSurCons);
			}
			
			//producerSurplus = on supply curve
			if (bGraphSurpluses[1]) {
				double[] dXY = new double[] {dMarket[0],dMarket[2]};
				// Producer surplus mirrors this: the demand slope is 0, and the area lies between
				// the producer price and the supply line.
				drawSurplus(0, dSupplyCurveSlope, dMarket[0], dXY, colorSurProd);
			}
			
			//consprod surplus or govt surplus
			if (bGraphSurpluses[2]) {
				if (bCalConsPlusProdSurplus) {//consprod surplus up to the intersection of demand and supply curves
					dEquDemandCurveSlope = dDemandCurveSlope;
					dEquSupplyCurveSlope = dSupplyCurveSlope;
					// Solves Pc + d(x-Q) = Pf + s(x-Q) for the crossing of the two curves. With
					// Q=100, Pc=12, Pf=10, s=0.05 and d=-0.05, x = 100 - (10-12)/0.1 = 120 and the
					// price is 10 + 0.05*20 = 11. Equal slopes divide by zero.
					double dEquQuantity = dMarket[0]-(dMarket[2]-dMarket[1])/(dEquSupplyCurveSlope-dEquDemandCurveSlope);
					double dEquPrice = dMarket[2]+dEquSupplyCurveSlope*(dEquQuantity - dMarket[0]);
					double[] dXY = new double[] {dEquQuantity,dEquPrice,dEquPrice};
					drawSurplus(dEquDemandCurveSlope, dEquSupplyCurveSlope, dMarket[0], dXY, colorSurTotal);
				} else {
					//gov surplus = rectangle between producer price and consumer price up to dMarket[0]
					double[] dXs = new double[] {dMarket[0],dMarket[0],0,0};
					double[] dYs = new double[] {dMarket[2],dMarket[1],dMarket[1],dMarket[2]};
					graph.fillPolygon(dXs, dYs, DordaLioColorAux.getConsProdSurplusColor(dTaxSubsidy, colorSurGovt));
				}
			}
			
			//consumer external damage
			if (bGraphSurpluses[3]) {
				// The consumption externality is a band of height dExternCons along the demand
				// curve. The production externality below uses the negated amount along the supply
				// curve.
				drawSurplusParallelogram(graph, dMarket[0],dMarket[1],dExternCons,dDemandCurveSlope, DordaLioColorAux.
						getConsProdSurplusColor(dExternCons, colorExtern));
			}
			
			//producer external damage
			if (bGraphSurpluses[4]) {
				drawSurplusParallelogram(graph, dMarket[0],dMarket[2],-dExternProd,dSupplyCurveSlope, DordaLioColorAux.
						getConsProdSurplusColor(dExternProd, colorExtern));
			}

			//total surplus
			if (bGraphSurpluses[5]) {
				// Total surplus is bounded by both curves up to the efficient point, not the
				// market point.
				drawSurplus(dDemandCurveSlope, dSupplyCurveSlope, dMarket[0],dEfficient,colorSurTotal);
			}
			
			//deadWeightLoss
			if (checkboxDWL.isSelected()) {
				drawDeadWeightLoss(dDemandCurveSlope, dSupplyCurveSlope, dMarket[0],dEfficient,colorSurNegative);
			}
			
			//restore current color
			graph.setLineColor(colorBlack);
		}

		/**
		 * Thin delegates that pass the current graph to JDrawSurplus, so callers only supply
		 * slopes, quantity and corner point.
		 */
		private void drawSurplus(double dDemandCurveSlope, double dSupplyCurveSlope, double dQuantity, double[] dIntersectionPoint, Color color) {
			JDrawSurplus.drawSurplus(graph, dDemandCurveSlope, dSupplyCurveSlope, dQuantity, dIntersectionPoint, color);
		}
		
		private void drawDeadWeightLoss(double dDemandCurveSlope, double dSupplyCurveSlope, double dQuantity, double[] dIntersectionPoint, Color color) {
			JDrawSurplus.drawDeadWeightLoss(graph, dDemandCurveSlope, dSupplyCurveSlope, dQuantity, dIntersectionPoint, color);
		}
		
		/**
		 * Shades the band between a curve through (dQ,dP) and the same curve shifted by dPHeight,
		 * from dQ back to the left edge of the axis. The arrays hold six vertices, some repeated,
		 * so that clipping can split a corner into two points without changing the array length.
		 */
		private void drawSurplusParallelogram(JGraph graph, double dQ, double dP, double dPHeight, double dSlopePOverQ, Color color) {
			//vertices are clipped where the sides fall below the price axis minimum
			double dPIntercept0 = dP-dSlopePOverQ*dQ;
			double dPIntercept1 = dPIntercept0 + dPHeight; 
			double[] dQs = new double[] {dQ,graph.dXAxisMinimum,graph.dXAxisMinimum,graph.dXAxisMinimum,dQ,dQ};
			double[] dPs = new double[] {dP,dPIntercept0,dPIntercept0,dPIntercept1,dP+dPHeight,dP+dPHeight};			
			// A side that dips below the axis minimum is cut where the line meets it. Example, y
			// minimum 0, dQ=100, dP=5, slope 0.1, height 2: the intercepts are -5 and -3, so the
			// vertices become (100,5), (50,0), (30,0), (30,0), (100,7), (100,7).
			if (dPIntercept0<graph.dYAxisMinimum){
				dQs[1] = dQ-(dP-graph.dYAxisMinimum)/dSlopePOverQ;
				dPs[1] = graph.dYAxisMinimum;
				dPs[2] = graph.dYAxisMinimum;
			}
			if (dPIntercept1<graph.dYAxisMinimum) {
				dQs[2] = dQ-(dP+dPHeight - graph.dYAxisMinimum)/dSlopePOverQ;
				dQs[3] = dQs[2];
				dPs[3] = graph.dYAxisMinimum;
			}
			// Only reached when the shifted point itself lies below the axis minimum; the right
			// edge is then cut where the shifted line meets the minimum.
			if ((dP+dPHeight)<graph.dYAxisMinimum) {
				dQs[4] = dQ-(dP+dPHeight - graph.dYAxisMinimum)/dSlopePOverQ;
				dPs[4] = graph.dYAxisMinimum;
				dPs[5] = graph.dYAxisMinimum;
			}
			// Also resets the line colour, because this helper can be called outside
			// drawGraphSurpluses.
			graph.fillPolygon(dQs, dPs, color);
			//restore color
			graph.setLineColor(colorBlack);
		}
	}
}
