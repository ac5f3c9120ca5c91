/*
 * Builds and drives a Swing window for a monopoly lab. Six sliders set the demand constant, price
 * coefficient, fixed, linear and quadratic cost, and quantity; each slider move writes its value
 * into the controller c and then calls repaint(). Once a problem is loaded, that repaint override
 * asks c to recalculate and has ViewResults rewrite the number labels and redraw the graph.
 * ViewSpecs reads the lab and problem specifications, initializes the sliders and sets per-problem
 * visibility and display flags that ViewResults reads on every redraw. The bProbSpecsRead flag is
 * shared between them so no calculation runs while a problem is half loaded, and Previous and Next
 * move between problems.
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
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

/**
 * The inner classes ViewSpecs and ViewResults are non-static, so both reach this frame's sliders,
 * labels, flags and controller directly through the enclosing instance.
 */
class LabMonopolyView extends JFrame {
	/**
	 * Creates every widget and wires its listener, then gathers related labels into arrays, and
	 * only then builds ViewSpecs. ViewSpecs initializes the sliders and changes label visibility
	 * as soon as it is constructed, so it must come after every widget it touches exists.
	 */
	public LabMonopolyView(LabMonopolyController c, 
			String strLabTitle, String strSpecFilePath, String strSpecsString) {		
		this.c = c;
		this.setTitle(strLabTitle);
	    // Closing disposes only this frame rather than exiting the application.
	    setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		setBounds(0, 0, 680, 567);
		JPanel contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		// With a null layout every component below is placed by its setBounds coordinates inside
		// the content pane, so moving or resizing one widget means editing its numbers by hand.
		contentPane.setLayout(null);
		setContentPane(contentPane);
		
		// This label is the drawing surface: drawGraph builds a new JGraph over it on every
		// redraw.
		labelGraph = new JLabel();
		labelGraph.setBackground(this.colorWhite);
		labelGraph.setText("labelGraph");
		labelGraph.setBounds(10, 193, 301, 279);
		// A JLabel paints its background only when opaque, so without this the white graph
		// background would not show.
		labelGraph.setOpaque(true);
		contentPane.add(labelGraph);
		
		labelProblemTitle = new JLabel("Problem Title");
		labelProblemTitle.setFont(new Font("Lucida Grande", Font.BOLD, 13));
		labelProblemTitle.setHorizontalAlignment(SwingConstants.CENTER);
		labelProblemTitle.setBounds(0, 1, 670, 16);
		contentPane.add(labelProblemTitle);
		
		JScrollPane scrollPaneProblems = new JScrollPane();
		scrollPaneProblems.setHorizontalScrollBarPolicy(
			javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		scrollPaneProblems.setBounds(330, 248, 334, 256);
		contentPane.add(scrollPaneProblems);				
		// Problem text for the current problem is shown through this dialogue, which wraps the
		// scroll pane created just above.
		econLabDialogue = new JEconLabDialogue(scrollPaneProblems);
		
		JButton buttonPrevious = new JButton("Previous");
		buttonPrevious.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Clamped at 0, so Previous on the first problem reloads that problem. From the
				// completed state, where iProblem equals the number of problems, one press returns
				// to the last problem.
				vSpecs.iProblem = Math.max(vSpecs.iProblem - 1, 0);
				// Reloading the problem resets slider values and visibility to that problem's
				// specification, discarding whatever the user had moved.
				vSpecs.processProbSpecs();
				repaint();
			}
		});
		buttonPrevious.setBounds(355, 510, 117, 29);
		contentPane.add(buttonPrevious);
		
		JButton buttonNext = new JButton("Next");
		buttonNext.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Past the last problem, the lab-completed text is shown and iProblem is pinned at
				// the array length. With 3 problems, Next at index 2 gives 3, shows the message,
				// and further presses keep it at 3.
				vSpecs.iProblem++;
				if (vSpecs.iProblem < vSpecs.strProbSpecs.length) {
					vSpecs.processProbSpecs();
				} else {
					econLabDialogue.setDialogueText("Lab completed.");
					vSpecs.iProblem = vSpecs.strProbSpecs.length;
				}
				// In the completed state the recalculation still uses the last loaded problem's
				// slider values and flags.
				repaint();
			}
		});
		buttonNext.setBounds(531, 510, 117, 29);
		contentPane.add(buttonNext);
		
		JLabel labelQuantitySlider = new JLabel("Q = xxxx");
		labelQuantitySlider.setForeground(this.colorBlack);
		labelQuantitySlider.setHorizontalAlignment(SwingConstants.LEFT);
		labelQuantitySlider.setBounds(255, 484, 70, 20);
		contentPane.add(labelQuantitySlider);
		
		JScrollBar scrollBarQuantity = new JScrollBar();
		// The slider object is given its scroll bar, its value label and the label prefix. The
		// handlers below read values through it rather than from the raw scroll bar.
		sliderQuantity = 
			new JEconLabSlider(scrollBarQuantity, labelQuantitySlider, "Q=");
		scrollBarQuantity.addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent e) {
				// The controller is updated before repainting, so calculateAll in repaint() sees
				// the new quantity. Every other slider handler below follows the same two steps
				// for its own parameter.
				c.setdQuantity(sliderQuantity.getSliderDouble());
				repaint(sliderQuantity);
			}
		});
		scrollBarQuantity.setOrientation(JScrollBar.HORIZONTAL);
		scrollBarQuantity.setBounds(10, 489, 238, 15);
		contentPane.add(scrollBarQuantity);
		
		labelDemandFunctionHeader = new JLabel("Demand Function");
		labelDemandFunctionHeader.setForeground(this.colorDemNew);
		labelDemandFunctionHeader.setFont(new Font("Lucida Grande", Font.BOLD, 13));
		labelDemandFunctionHeader.setHorizontalAlignment(SwingConstants.LEFT);
		labelDemandFunctionHeader.setBounds(10, 29, 136, 20);
		contentPane.add(labelDemandFunctionHeader);
		
		JLabel labelDemandFunctionConstant = new JLabel("Const = xxxxxx");
		labelDemandFunctionConstant.setForeground(this.colorDemNew);
		labelDemandFunctionConstant.setHorizontalAlignment(SwingConstants.RIGHT);
		labelDemandFunctionConstant.setBounds(187, 29, 119, 20);
		contentPane.add(labelDemandFunctionConstant);
		
		JScrollBar scrollBarDemandFunctionConst = new JScrollBar();
		sliderDemandFunctionConstant = 
			new JEconLabSlider(scrollBarDemandFunctionConst, labelDemandFunctionConstant, 
					"Const=");
		scrollBarDemandFunctionConst.addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent e) {
				c.setdDemandFunctionConstant(sliderDemandFunctionConstant.getSliderDouble());
				repaint(sliderDemandFunctionConstant);
			}
		});
		scrollBarDemandFunctionConst.setOrientation(JScrollBar.HORIZONTAL);
		scrollBarDemandFunctionConst.setBounds(313, 32, 85, 15);
		contentPane.add(scrollBarDemandFunctionConst);
		
		JLabel labelDemandFunctionPriceCoef = new JLabel("Price Coef = xxxx");
		labelDemandFunctionPriceCoef.setForeground(this.colorDemNew);
		labelDemandFunctionPriceCoef.setHorizontalAlignment(SwingConstants.RIGHT);
		labelDemandFunctionPriceCoef.setBounds(416, 29, 136, 20);
		contentPane.add(labelDemandFunctionPriceCoef);
		
		JScrollBar scrollBarDemandFunctionPriceCoef = new JScrollBar();
		sliderDemandFunctionPriceCoef = 
			new JEconLabSlider(scrollBarDemandFunctionPriceCoef, labelDemandFunctionPriceCoef, 
					"Price Coef=");
		scrollBarDemandFunctionPriceCoef.addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent e) {
				c.setdDemandFunctionPriceCoef(sliderDemandFunctionPriceCoef.getSliderDouble());
				repaint(sliderDemandFunctionPriceCoef);
			}
		});
		scrollBarDemandFunctionPriceCoef.setOrientation(JScrollBar.HORIZONTAL);
		scrollBarDemandFunctionPriceCoef.setBounds(566, 32, 85, 15);
		contentPane.add(scrollBarDemandFunctionPriceCoef);
		
		labelCostParametersHeader = new JLabel("Cost Parameters");
		labelCostParametersHeader.setForeground(this.colorSRSupNew);
		labelCostParametersHeader.setFont(new Font("Lucida Grande", Font.BOLD, 13));
		labelCostParametersHeader.setHorizontalAlignment(SwingConstants.LEFT);
		labelCostParametersHeader.setBounds(10, 79, 119, 20);
		contentPane.add(labelCostParametersHeader);
		
		JLabel labelCostFixed = new JLabel("Fixed = xxxx");
		labelCostFixed.setForeground(this.colorSRSupNew);
		labelCostFixed.setHorizontalAlignment(SwingConstants.RIGHT);
		labelCostFixed.setBounds(127, 79, 113, 20);
		contentPane.add(labelCostFixed);
		
		JScrollBar scrollBarCostFixed = new JScrollBar();
		sliderCostFixed = new JEconLabSlider(scrollBarCostFixed, labelCostFixed, "Fixed=");
		scrollBarCostFixed.addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent e) {
				c.setdCostFixed(sliderCostFixed.getSliderDouble());
				repaint(sliderCostFixed);
			}
		});
		scrollBarCostFixed.setOrientation(JScrollBar.HORIZONTAL);
		scrollBarCostFixed.setBounds(240, 82, 60, 15);
		contentPane.add(scrollBarCostFixed);
		
		JLabel labelCostLinear = new JLabel("Linear = xxxx");
		labelCostLinear.setForeground(this.colorSRSupNew);
		labelCostLinear.setHorizontalAlignment(SwingConstants.RIGHT);
		labelCostLinear.setBounds(325, 79, 90, 20);
		contentPane.add(labelCostLinear);
		
		JScrollBar scrollBarCostLinear = new JScrollBar();
		sliderCostLinear = new JEconLabSlider(scrollBarCostLinear, labelCostLinear, "Linear=");
		scrollBarCostLinear.addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent e) {
				c.setdCostLinear(sliderCostLinear.getSliderDouble());
				repaint(sliderCostLinear);
			}
		});
		scrollBarCostLinear.setOrientation(JScrollBar.HORIZONTAL);
		scrollBarCostLinear.setBounds(420, 82, 60, 15);
		contentPane.add(scrollBarCostLinear);
		
		JLabel labelCostQuad = new JLabel("Quad = xxxx");
		labelCostQuad.setForeground(this.colorSRSupNew);
		labelCostQuad.setHorizontalAlignment(SwingConstants.RIGHT);
		labelCostQuad.setBounds(495, 79, 90, 20);
		contentPane.add(labelCostQuad);
		
		JScrollBar scrollBarCostQuad = new JScrollBar();
		sliderCostQuad = new JEconLabSlider(scrollBarCostQuad, labelCostQuad, "Quad=");
		scrollBarCostQuad.addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent e) {
				c.setdCostQuad(sliderCostQuad.getSliderDouble());
				repaint(sliderCostQuad);
			}
		});
		scrollBarCostQuad.setOrientation(JScrollBar.HORIZONTAL);
		scrollBarCostQuad.setBounds(590, 82, 60, 15);
		contentPane.add(scrollBarCostQuad);
		
		JCheckBox checkboxConsSur = new JCheckBox("Cons");
		checkboxConsSur.setForeground(this.colorSurCons);
		checkboxConsSur.setToolTipText("Show consumer surplus");
		// Adding the area check boxes to one ButtonGroup makes them mutually exclusive, at most
		// one selected at a time. TR, TC, Profit, Cons, Prod, Total and DWL all join it.
		buttonGroup.add(checkboxConsSur);
		checkboxConsSur.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Repainting afterwards lets drawGraphSurpluses fill the area that belongs to
				// whichever box is now selected.
				econLabButtonGroup.updateButtonGroup(checkboxConsSur);
				repaint();
			}
		});
		checkboxConsSur.setBounds(359, 150, 70, 20);
		contentPane.add(checkboxConsSur);
		
		JCheckBox checkboxProdSur = new JCheckBox("Prod");
		checkboxProdSur.setForeground(this.colorSurProd);
		checkboxProdSur.setToolTipText("Show producer surplus");
		buttonGroup.add(checkboxProdSur);
		checkboxProdSur.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				econLabButtonGroup.updateButtonGroup(checkboxProdSur);
				repaint();
			}
		});
		checkboxProdSur.setBounds(359, 173, 70, 20);
		contentPane.add(checkboxProdSur);
		
		JCheckBox checkBoxTotalSurplus = new JCheckBox("Total");
		checkBoxTotalSurplus.setForeground(this.colorBlack);
		checkBoxTotalSurplus.setToolTipText("Show total surplus");
		checkBoxTotalSurplus.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				econLabButtonGroup.updateButtonGroup(checkBoxTotalSurplus);				
				repaint();
			}
		});
		buttonGroup.add(checkBoxTotalSurplus);
		checkBoxTotalSurplus.setBounds(359, 194, 70, 20);
		contentPane.add(checkBoxTotalSurplus);
		
		JCheckBox checkboxExcBurd = new JCheckBox("DWL");
		checkboxExcBurd.setForeground(this.colorDWL);
		checkboxExcBurd.setToolTipText("Show dead weight loss");
		buttonGroup.add(checkboxExcBurd);
		checkboxExcBurd.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				econLabButtonGroup.updateButtonGroup(checkboxExcBurd);
				repaint();
			}
		});
		checkboxExcBurd.setBounds(531, 216, 60, 20);
		contentPane.add(checkboxExcBurd);
		
		// The placeholder text on the TR, TC and Profit boxes is replaced with live values by
		// calAndReportValues on each redraw.
		JCheckBox checkboxTR = new JCheckBox("TR=xxx,xxx");
		checkboxTR.setForeground(this.colorRev);
		checkboxTR.setToolTipText("Show total revenue");
		checkboxTR.setHorizontalAlignment(SwingConstants.TRAILING);
		buttonGroup.add(checkboxTR);
		checkboxTR.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				econLabButtonGroup.updateButtonGroup(checkboxTR);
				repaint();
			}
		});
		checkboxTR.setBounds(215, 101, 132, 20);
		contentPane.add(checkboxTR);
		
		JCheckBox checkboxTC = new JCheckBox("TC=xxx,xxx");
		checkboxTC.setForeground(this.colorCost);
		checkboxTC.setToolTipText("Show total cost");
		checkboxTC.setHorizontalAlignment(SwingConstants.RIGHT);
		buttonGroup.add(checkboxTC);
		checkboxTC.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				econLabButtonGroup.updateButtonGroup(checkboxTC);
				repaint();
			}
		});
		checkboxTC.setBounds(215, 121, 132, 20);
		contentPane.add(checkboxTC);
		
		JCheckBox checkboxProfit = new JCheckBox("Profit=xxx,xxx");
		checkboxProfit.setForeground(this.colorProfit);
		checkboxProfit.setToolTipText("Show profit");
		checkboxProfit.setHorizontalAlignment(SwingConstants.RIGHT);
		buttonGroup.add(checkboxProfit);
		checkboxProfit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				econLabButtonGroup.updateButtonGroup(checkboxProfit);
				repaint();
			}
		});
		checkboxProfit.setBounds(215, 141, 132, 20);
		contentPane.add(checkboxProfit);
		
		// Visibility of this label and the slope label is set per problem from column 5 of the
		// problem specification.
		labelDemandCurvePriceIntercept = new JLabel("Demand Price Intercept = xxxx");
		labelDemandCurvePriceIntercept.setForeground(this.colorDemNew);
		labelDemandCurvePriceIntercept.setHorizontalAlignment(SwingConstants.RIGHT);
		labelDemandCurvePriceIntercept.setBounds(73, 54, 233, 20);
		contentPane.add(labelDemandCurvePriceIntercept);
		
		labelDemandCurveSlope = new JLabel("Demand Curve Slope = xxxx");
		labelDemandCurveSlope.setForeground(this.colorDemNew);
		labelDemandCurveSlope.setHorizontalAlignment(SwingConstants.RIGHT);
		labelDemandCurveSlope.setBounds(362, 54, 190, 20);
		contentPane.add(labelDemandCurveSlope);
		
		// The eight value labels from here on are rewritten with current values by
		// calAndReportValues. Their colors come from the same color fields used for the matching
		// curves and points.
		labelQuantity = new JLabel("Q = x,xxx");
		labelQuantity.setHorizontalAlignment(SwingConstants.RIGHT);
		labelQuantity.setForeground(this.colorBlack);
		labelQuantity.setBounds(10, 101, 100, 20);
		contentPane.add(labelQuantity);
		
		labelFixedCost = new JLabel("FC = x,xxx");
		labelFixedCost.setHorizontalAlignment(SwingConstants.RIGHT);
		labelFixedCost.setForeground(this.colorFC);
		labelFixedCost.setBounds(10, 121, 100, 20);
		contentPane.add(labelFixedCost);
		
		labelAverTotalCost = new JLabel("ATC = xxx.xx");
		labelAverTotalCost.setHorizontalAlignment(SwingConstants.RIGHT);
		labelAverTotalCost.setForeground(this.colorATC);
		labelAverTotalCost.setBounds(110, 161, 100, 20);
		contentPane.add(labelAverTotalCost);
		
		labelPrice = new JLabel("P = xxx.xx");
		labelPrice.setHorizontalAlignment(SwingConstants.RIGHT);
		labelPrice.setForeground(this.colorDemNew);
		labelPrice.setBounds(110, 101, 100, 20);
		contentPane.add(labelPrice);
		
		labelVariableCost = new JLabel("VC = x,xxx");
		labelVariableCost.setHorizontalAlignment(SwingConstants.RIGHT);
		labelVariableCost.setForeground(this.colorAVC);
		labelVariableCost.setBounds(10, 141, 100, 20);
		contentPane.add(labelVariableCost);
		
		labelMarCost = new JLabel("MC = xxx.xx");
		labelMarCost.setHorizontalAlignment(SwingConstants.RIGHT);
		labelMarCost.setForeground(this.colorMC);
		labelMarCost.setBounds(110, 141, 100, 20);
		contentPane.add(labelMarCost);
		
		labelMarRevenue = new JLabel("MR = xxx.xx");
		labelMarRevenue.setHorizontalAlignment(SwingConstants.RIGHT);
		labelMarRevenue.setForeground(this.colorMR);
		labelMarRevenue.setBounds(110, 121, 100, 20);
		contentPane.add(labelMarRevenue);
		
		labelTotalCostSum = new JLabel("TC = x,xxx");
		labelTotalCostSum.setHorizontalAlignment(SwingConstants.RIGHT);
		labelTotalCostSum.setForeground(this.colorTC);
		labelTotalCostSum.setBounds(10, 161, 100, 20);
		contentPane.add(labelTotalCostSum);
		
		JLabel labelEfficientHeader = new JLabel("Efficient");
		labelEfficientHeader.setHorizontalAlignment(SwingConstants.RIGHT);
		labelEfficientHeader.setBounds(414, 109, 100, 20);
		contentPane.add(labelEfficientHeader);
		
		JLabel labelSpecifiedHeader = new JLabel("Specified");
		labelSpecifiedHeader.setHorizontalAlignment(SwingConstants.RIGHT);
		labelSpecifiedHeader.setBounds(519, 109, 70, 20);
		contentPane.add(labelSpecifiedHeader);
		
		JLabel labelSuplusesHeader = new JLabel("Surpluses");
		labelSuplusesHeader.setHorizontalAlignment(SwingConstants.LEFT);
		labelSuplusesHeader.setBounds(359, 128, 70, 20);
		contentPane.add(labelSuplusesHeader);
		
		// The surplus table is a grid. Columns at x = 444, 519 and 590 hold efficient, specified
		// and difference values, and rows at y = 128, 150, 171 and 194 hold the quantity or
		// header, consumer, producer and total values.
		JLabel labelSurplusConsEff = new JLabel("x,xxx");
		labelSurplusConsEff.setForeground(this.colorSurCons);
		labelSurplusConsEff.setHorizontalAlignment(SwingConstants.RIGHT);
		labelSurplusConsEff.setBounds(444, 150, 70, 20);
		contentPane.add(labelSurplusConsEff);
		
		JLabel labelSurplusProdEff = new JLabel("x,xxx");
		labelSurplusProdEff.setForeground(this.colorSurProd);
		labelSurplusProdEff.setHorizontalAlignment(SwingConstants.RIGHT);
		labelSurplusProdEff.setBounds(444, 171, 70, 20);
		contentPane.add(labelSurplusProdEff);
		
		JLabel labelSurplusTotalEff = new JLabel("x,xxx");
		labelSurplusTotalEff.setForeground(this.colorBlack);
		labelSurplusTotalEff.setHorizontalAlignment(SwingConstants.RIGHT);
		labelSurplusTotalEff.setBounds(444, 194, 70, 20);
		contentPane.add(labelSurplusTotalEff);
		
		// Excess burden sits in the difference column on the DWL row, next to the DWL check box.
		labelExcessBurden = new JLabel("x,xxx");
		labelExcessBurden.setHorizontalAlignment(SwingConstants.RIGHT);
		labelExcessBurden.setBounds(590, 216, 70, 20);
		contentPane.add(labelExcessBurden);
		
		JLabel labelEfficientQuantity = new JLabel("Q = x,xxx");
		labelEfficientQuantity.setHorizontalAlignment(SwingConstants.RIGHT);
		labelEfficientQuantity.setBounds(444, 128, 70, 20);
		contentPane.add(labelEfficientQuantity);
		
		JLabel labelSurplusTotalQuantity = new JLabel("x,xxx");
		labelSurplusTotalQuantity.setForeground(this.colorBlack);
		labelSurplusTotalQuantity.setHorizontalAlignment(SwingConstants.RIGHT);
		labelSurplusTotalQuantity.setBounds(519, 194, 70, 20);
		contentPane.add(labelSurplusTotalQuantity);
		
		JLabel labelSurplusProdQuantity = new JLabel("x,xxx");
		labelSurplusProdQuantity.setForeground(this.colorSurProd);
		labelSurplusProdQuantity.setHorizontalAlignment(SwingConstants.RIGHT);
		labelSurplusProdQuantity.setBounds(519, 171, 70, 20);
		contentPane.add(labelSurplusProdQuantity);
		
		JLabel labelSurplusConsQuantity = new JLabel("x,xxx");
		labelSurplusConsQuantity.setForeground(this.colorSurCons);
		labelSurplusConsQuantity.setHorizontalAlignment(SwingConstants.RIGHT);
		labelSurplusConsQuantity.setBounds(519, 150, 70, 20);
		contentPane.add(labelSurplusConsQuantity);
		
		JLabel labelMonopolyQuantity = new JLabel("Q = x,xxx");
		labelMonopolyQuantity.setHorizontalAlignment(SwingConstants.RIGHT);
		labelMonopolyQuantity.setBounds(519, 128, 70, 20);
		contentPane.add(labelMonopolyQuantity);
		
		JLabel labelSurplusTotalDiff = new JLabel("x,xxx");
		labelSurplusTotalDiff.setForeground(this.colorBlack);
		labelSurplusTotalDiff.setHorizontalAlignment(SwingConstants.RIGHT);
		labelSurplusTotalDiff.setBounds(590, 194, 70, 20);
		contentPane.add(labelSurplusTotalDiff);
		
		JLabel labelSurplusProdDiff = new JLabel("x,xxx");
		labelSurplusProdDiff.setForeground(this.colorSurProd);
		labelSurplusProdDiff.setHorizontalAlignment(SwingConstants.RIGHT);
		labelSurplusProdDiff.setBounds(590, 171, 70, 20);
		contentPane.add(labelSurplusProdDiff);
		
		JLabel labelSurplusConsDiff = new JLabel("x,xxx");
		labelSurplusConsDiff.setForeground(this.colorSurCons);
		labelSurplusConsDiff.setHorizontalAlignment(SwingConstants.RIGHT);
		labelSurplusConsDiff.setBounds(590, 150, 70, 20);
		contentPane.add(labelSurplusConsDiff);
		
		JLabel labelSurplusDiffHeader = new JLabel("Diff");
		labelSurplusDiffHeader.setHorizontalAlignment(SwingConstants.RIGHT);
		labelSurplusDiffHeader.setBounds(590, 128, 70, 20);
		contentPane.add(labelSurplusDiffHeader);
		
		labelSearchMessage = new JLabel("Seach message");
		labelSearchMessage.setHorizontalAlignment(SwingConstants.CENTER);
		labelSearchMessage.setForeground(this.colorBlack);
		labelSearchMessage.setBounds(10, 508, 301, 20);
		contentPane.add(labelSearchMessage);
		
		// These three headers are shown or hidden together by setVisibleLabelSurpluses.
		JLabel[] labelSurplusHeaders = {
				labelEfficientHeader, labelSpecifiedHeader, labelSuplusesHeader};
		
		// Each of the three column arrays has four rows. Index 0 is the quantity or header cell,
		// and indexes 1 to 3 are consumer, producer and total surplus, the slots displaySurpluses
		// writes.
		JLabel[] labelSurplusEffs = {
			labelEfficientQuantity, labelSurplusConsEff, labelSurplusProdEff, labelSurplusTotalEff};
		
		JLabel[] labelSurplusQuantitys = {
			labelMonopolyQuantity, labelSurplusConsQuantity, labelSurplusProdQuantity, 
			labelSurplusTotalQuantity};
		
		// Index 0 here is the static Diff header, which displaySurpluses never overwrites.
		JLabel[] labelSurplusDiffs = {
			labelSurplusDiffHeader, labelSurplusConsDiff, labelSurplusProdDiff, labelSurplusTotalDiff};
		
		// The order fixes the indexes used elsewhere: 0 TR, 1 TC, 2 Profit, 3 Cons, 4 Prod, 5
		// Total, 6 DWL. drawGraphSurpluses, calAndReportValues and setVisibleGraphAreas all depend
		// on this order.
		JCheckBox[] checkBoxGraphAreas = {
			checkboxTR, checkboxTC, checkboxProfit, checkboxConsSur, checkboxProdSur,
			checkBoxTotalSurplus, checkboxExcBurd};
		
		this.labelSurplusHeaders = labelSurplusHeaders;
		this.labelSurplusEffs = labelSurplusEffs;
		this.labelSurplusQuantitys = labelSurplusQuantitys;
		this.labelSurplusDiffs = labelSurplusDiffs;
		this.checkBoxGraphAreas = checkBoxGraphAreas;
		
		// The search object is tied to the quantity slider. drawGraph asks it whether the slider
		// sits at a target quantity.
		search = new JEconLabSearch(sliderQuantity);
		// The ViewSpecs constructor runs both processing steps right away. Any repaint reached
		// during them returns early, because bProbSpecsRead stays false until processProbSpecs
		// finishes.
		vSpecs = new ViewSpecs(strSpecFilePath, strSpecsString);
		vResults = new ViewResults();
		JWindowUtility.resizeAndCenterFrame(this);
	}
	
	/**
	 * Used by the slider handlers so the slider's own value display is refreshed before the full
	 * recalculation and redraw.
	 */
	public void repaint(JEconLabSlider slider) {
		slider.updateSliderValue();
		repaint();
	}
	
	/**
	 * Replaces the frame's no-argument repaint: instead of only scheduling a Swing repaint, it
	 * recalculates through the controller and rewrites labels and graph.
	 */
	@Override
	public void repaint() {
		// False during startup and while processProbSpecs is applying a problem, so no calculation
		// runs on a partly set problem.
		if (bProbSpecsRead) {
			c.calculateAll();
			vResults.reportAndGraphResults();
		}
	}
	
	/** Stores and gets information from the specifications file
	 */
	class ViewSpecs {
		/**
		 * The file path and spec string are handed together to the shared reader. It returns the
		 * lab-wide settings and one row of strings per problem.
		 */
		ViewSpecs(String strSpecsFilePath, String strSpecsString) {
			EconLabAndProbSpecsTuple testTuple = 
				EconLabAndProbSpecsTuple.EconLabAndProbSpecsUtility.readAndProcessFile(
						strSpecsFilePath,strSpecsString);
			
			strLabSpecs = testTuple.strLabSpecs;
			strProbSpecs = testTuple.strProbSpecs;
			
			// Lab specs go first because processProbSpecs sets values on sliders that
			// processLabSpecs has just initialized.
			processLabSpecs();
			processProbSpecs();
		}
		
		public void processLabSpecs() {
			// strLabSpecs elements = demand constant, price coefficient,
			//   fixed, linear and quadratic cost, quantity, axis data range, axis names
			sliderDemandFunctionConstant.init(strLabSpecs[0]);
			sliderDemandFunctionPriceCoef.init(strLabSpecs[1]);
			sliderCostFixed.init(strLabSpecs[2]);
			sliderCostLinear.init(strLabSpecs[3]);
			sliderCostQuad.init(strLabSpecs[4]);
			sliderQuantity.init(strLabSpecs[5]);
			// The axis range and axis names are kept as strings and passed to each new JGraph that
			// drawGraph creates.
			strAxisDataRange = strLabSpecs[6];
			strAxisNames = strLabSpecs[7];		
		}
		
		/**
		 * Applies row iProblem of strProbSpecs. Its columns are: 0 title, 1 demand constant and
		 * coefficient, 2 fixed, linear and quadratic cost, 3 and 4 slider visibility, 5 intercept
		 * and slope label flags, 6 surplus-row flags, 7 quantity line, 8 point flags, 9 profit-max
		 * flag, 10 optimization flags and 11 dialogue text. A row with fewer entries than a step
		 * reads fails with an index error.
		 */
		public void processProbSpecs() {
			// Cleared first so slider changes made below cannot trigger a calculation that mixes
			// old and new problem values.
			bProbSpecsRead = false;
			// Deselects any area check box, so a newly loaded problem starts with no area filled.
			buttonGroup.clearSelection();
			labelProblemTitle.setText(strProbSpecs[iProblem][0]);
			
			// The regex " +" splits on runs of spaces, so "100   -1" yields two values. Only the
			// first two values are read here and the first three in the cost column.
			double[] dVector = ConvertString.toDouble(strProbSpecs[iProblem][1], " +");
			sliderDemandFunctionConstant.setSliderValue(dVector[0]);
			sliderDemandFunctionPriceCoef.setSliderValue(dVector[1]);
			
			dVector = ConvertString.toDouble(strProbSpecs[iProblem][2], " +");
			sliderCostFixed.setSliderValue(dVector[0]);
			sliderCostLinear.setSliderValue(dVector[1]);
			sliderCostQuad.setSliderValue(dVector[2]);
			
			// Visibility tokens are passed to the sliders as strings; how they are read is left to
			// the slider.
			String[] strVisibles = ConvertString.toString(strProbSpecs[iProblem][3], " +");
			sliderDemandFunctionConstant.setSliderVisible(strVisibles[0]);
			sliderDemandFunctionPriceCoef.setSliderVisible(strVisibles[1]);
			// A section header stays visible while at least one slider under it is visible, and is
			// hidden only when all of them are.
			boolean bHeaderVisible = sliderDemandFunctionConstant.isSliderVisible() ||
				sliderDemandFunctionPriceCoef.isSliderVisible();
			labelDemandFunctionHeader.setVisible(bHeaderVisible);
			
			strVisibles = ConvertString.toString(strProbSpecs[iProblem][4], " +");
			sliderCostFixed.setSliderVisible(strVisibles[0]);
			sliderCostLinear.setSliderVisible(strVisibles[1]);
			sliderCostQuad.setSliderVisible(strVisibles[2]);
			bHeaderVisible = sliderCostFixed.isSliderVisible() ||
				sliderCostLinear.isSliderVisible() || sliderCostQuad.isSliderVisible();
			labelCostParametersHeader.setVisible(bHeaderVisible);
			
			boolean[] bVisibles = ConvertString.toBoolean(strProbSpecs[iProblem][5], " +");
			labelDemandCurvePriceIntercept.setVisible(bVisibles[0]);
			labelDemandCurveSlope.setVisible(bVisibles[1]);
			
			bVisibles = ConvertString.toBoolean(strProbSpecs[iProblem][6], " +");
			// The same flag array drives both the surplus table rows and the area check boxes.
			setVisibleLabelSurpluses(bVisibles);
			setVisibleGraphAreas(bVisibles);
			
			// Only a value starting with F, in any case, hides the quantity line. "False" or "f"
			// hide it, while "True" or even "No" show it.
			bQuantityLine = !strProbSpecs[iProblem][7].toUpperCase().startsWith("F");
			
			bVisibles = ConvertString.toBoolean(strProbSpecs[iProblem][8], " +");
			bPPoint = bVisibles[0];
			bMRPoint = bVisibles[1];
			bMCPoint = bVisibles[2];
			bATCPoint = bVisibles[3];
			// Split on a single space rather than " +", and only element 0 is used.
			boolean[] bSetQuantityAtProfitMax = 
					ConvertString.toBoolean(strProbSpecs[iProblem][9], " ");
			
			// The controller holds this one-shot request. reportAndGraphResults consumes it by
			// moving the quantity slider to the profit maximum and then clearing it.
			c.setbSetProfitMaxQuantity(bSetQuantityAtProfitMax[0]);
			
			// Three flags are read by drawGraph: index 0 checks profit maximum, 1 zero profit, 2
			// efficient quantity.
			bOptimizes = ConvertString.toBoolean(strProbSpecs[iProblem][10], " +");
			econLabDialogue.setDialogueText(strProbSpecs[iProblem][11]);
			
			// From here on, repaint() recalculates and redraws.
			bProbSpecsRead = true;
		}
		
		/** Sets visible status for the labels listing the surpluses
		 * 
		 * @param bVisibles : vector indicating whether the row is visible; 
		 * bVisibles[bVisibles.length - 1] indicates excess burden
		 */
		private void setVisibleLabelSurpluses(final boolean[] bVisibles) {
			// The loop covers the first bVisibles.length - 1 flags, one per table row, so with the
			// usual five flags rows 0 to 3 are set. More than five flags would index past the
			// four-row arrays. The excess-burden label and all three headers show when any of
			// those rows is visible; the last flag is not read here.
			boolean bExcessBurden = false;
			for (int iRow = 0; iRow < bVisibles.length - 1; iRow++) {
				boolean bVisible = bVisibles[iRow];
				labelSurplusEffs[iRow].setVisible(bVisible);
				labelSurplusQuantitys[iRow].setVisible(bVisible);
				labelSurplusDiffs[iRow].setVisible(bVisible);
				bExcessBurden = bExcessBurden || bVisible;
			}
			labelExcessBurden.setVisible(bExcessBurden);
			
			for (int i = 0; i < labelSurplusHeaders.length; i++) {
				labelSurplusHeaders[i].setVisible(bExcessBurden);
			}		
		}

		/** Sets visible status for the check boxes that allow the display of surplus areas
		 * 
		 * @param bVisibles : vector indicating whether the row is visible
		 */
		private void setVisibleGraphAreas(final boolean[] bVisibles) {
			// Flag i for i >= 1 maps to box i + 2. With five flags, 1 to 4 control Cons, Prod,
			// Total and DWL, while flag 0 only drives the quantity row. TR, TC and Profit are
			// never hidden here.
			for (int i = 1; i < bVisibles.length; i++) {
				checkBoxGraphAreas[i + 2].setVisible(bVisibles[i]);
			}
		}

		/**
		 * Filled once in the constructor from the spec reader. iProblem indexes strProbSpecs and
		 * is moved by the Previous and Next buttons.
		 */
		String[] strLabSpecs;
		String[][] strProbSpecs;
		int iProblem = 0;
	}
	
	/** Displays and graphs the results
	 */
	class ViewResults {
		/**
		 * Runs after c.calculateAll on each repaint. Intercept is shown with 0 decimals and slope
		 * with 2.
		 */
		public void reportAndGraphResults() {
			labelDemandCurvePriceIntercept.setText("Demand Curve Price Intercept=" + 
					FormattedOutput.encode(c.getdDemandCurveIntercept(),0));
			labelDemandCurveSlope.setText("Demand Curve Slope=" + 
					FormattedOutput.encode(c.getdDemandCurveSlope(),2));
			
			if (c.isbSetProfitMaxQuantity()) {
				// Profit-maximizing quantity where MR equals MC, with MR = intercept + 2·slope·Q
				// and MC = linear + 2·quad·Q. For intercept 100, slope -1, linear 20 and quad 1
				// this gives 80 / 4 = 20, where MR = MC = 60. If quad equals slope, the
				// denominator is 0 and the double result is infinite or NaN.
				double dQuantityProfitMax = 
					(c.getdDemandCurveIntercept() - c.getdCostLinear()) / 
					(2.0 * (c.getdCostQuad() - c.getdDemandCurveSlope()));
				sliderQuantity.setSliderValue(dQuantityProfitMax);
				// Clearing the request keeps later redraws from snapping the slider back, so the
				// user can move Q away from the optimum.
				c.setbSetProfitMaxQuantity(false);
			}

			calAndReportValues();
			drawGraph();
		}


		/**
		 * The labels show current values from the controller. The surplus table compares the
		 * specified quantity with the efficient one.
		 */
		public void calAndReportValues() {
			labelQuantity.setText("Q=" + FormattedOutput.encodeWithCommas(c.getdQuantity(),0));
			labelPrice.setText("P=" + FormattedOutput.encodeWithCommas(c.getdPrice(),2));
			labelFixedCost.setText("FC=" + FormattedOutput.encodeWithCommas(c.getdCostFixed(),0));
			labelAverTotalCost.setText("ATC=" + 
					FormattedOutput.encodeWithCommas(c.getdAverTotalCost(),2));
			labelVariableCost.setText("VC=" + FormattedOutput.encodeWithCommas(c.getdVariableCost(),0));
			labelMarCost.setText("MC=" + FormattedOutput.encodeWithCommas(c.getdMarCost(),2));
			labelTotalCostSum.setText("TC=" + FormattedOutput.encodeWithCommas(c.getdTotalCost(),0));
			labelMarRevenue.setText("MR=" + FormattedOutput.encodeWithCommas(c.getdMarRevenue(),2));

			// Areas
			checkBoxGraphAreas[0].setText("TR=" + 
					FormattedOutput.encodeWithCommas(c.getdTotalRevenue(), 0));			
			checkBoxGraphAreas[1].setText("TC=" + 
					FormattedOutput.encodeWithCommas(c.getdTotalCost(), 0));			
			checkBoxGraphAreas[2].setText("Profit=" + 
					FormattedOutput.encodeWithCommas(c.getdProfit(), 0));

			// Surpluses
			labelSurplusQuantitys[0].setText("Q=" + 
					FormattedOutput.encodeWithCommas(c.getdQuantity(), 0));
			// The controller's surplus array is read as consumer, producer and total at indexes 0,
			// 1 and 2, matching the parameter order of displaySurpluses.
			double[] dSurpluses = c.getdSurpluses();
			displaySurpluses(labelSurplusQuantitys, dSurpluses[0], dSurpluses[1], dSurpluses[2]);
			
			double[] dEfficientQAndP = c.getdEfficientQAndP();
			labelSurplusEffs[0].setText("Q=" + FormattedOutput.encodeWithCommas(dEfficientQAndP[0], 0));
			// The same surplus calculation is evaluated at the efficient quantity and price,
			// giving the comparison column.
			double[] dEffSurpluses = c.calSurpluses(dEfficientQAndP[0], dEfficientQAndP[1]);

			displaySurpluses(labelSurplusEffs, dEffSurpluses[0], dEffSurpluses[1], dEffSurpluses[2]);
			// Each difference is specified minus efficient, so losses show as negatives. For
			// efficient total 3,200 and specified total 2,400 the Diff cell shows -800.
			displaySurpluses(labelSurplusDiffs, dSurpluses[0] - dEffSurpluses[0], 
					dSurpluses[1] - dEffSurpluses[1], dSurpluses[2] - dEffSurpluses[2]);
			
			// Excess burden is the reverse, efficient total minus specified total, so the same
			// example shows 800.
			labelExcessBurden.setText(
					FormattedOutput.encodeWithCommas(dEffSurpluses[2] - dSurpluses[2], 0));
		}


		/**
		 * Writes rows 1 to 3 of the given column with 0 decimals and thousands separators, leaving
		 * row 0, the quantity or header cell, untouched.
		 */
		private void displaySurpluses(final JLabel[] labelSurplusVector,
				final double dConsSurplus, final double dProdSurplus, 
				final double dTotalSurplus) {			
			String str = FormattedOutput.encodeWithCommas(dConsSurplus, 0);
			labelSurplusVector[1].setText(str);
			
			str = FormattedOutput.encodeWithCommas(dProdSurplus, 0);
			labelSurplusVector[2].setText(str);
			
			str = FormattedOutput.encodeWithCommas(dTotalSurplus, 0);
			labelSurplusVector[3].setText(str);
		}
		
		private void drawGraph() {
			// A fresh JGraph over the label on every redraw means nothing from the previous frame
			// carries over. Everything visible must be drawn again below.
			graph = new JGraph(labelGraph, strAxisDataRange, strAxisNames);
			graph.drawAxes();
			
			// Areas are filled before any curve so the lines are drawn on top of them.
			drawGraphSurpluses();
			
			// With no fixed cost and no quadratic term, ATC equals the linear cost at every Q and
			// coincides with the flat MC line. The sampled ATC curve is skipped and the MC line
			// carries both labels. The test is exact, so only slider values of exactly 0 take this
			// branch.
			boolean bConstantAverTotalCost = 
				c.getdCostFixed() == 0.0 && c.getdCostQuad() == 0.0;
			if (!bConstantAverTotalCost) {
				drawATCCurve();
			}

			// Demand and MR
			double dDemandCurvePriceIntercept = c.getdDemandCurveIntercept();
			double dDemandCurveSlopePriceOverQuantity = c.getdDemandCurveSlope();
			// Demand is drawn from its price intercept with its slope. MR shares the intercept
			// with twice the slope, so it reaches zero price at half the demand curve's quantity.
			graph.drawLineAndLabel(0.0, dDemandCurvePriceIntercept, 
					dDemandCurveSlopePriceOverQuantity, "D", 2, colorDemNew);
			graph.drawLineAndLabel(0.0, dDemandCurvePriceIntercept,
					2.0 * dDemandCurveSlopePriceOverQuantity, "MR", 2, colorMR);

			if (bConstantAverTotalCost) {
				// MC is drawn with slope 2·quad, which here is 0, giving a horizontal line at the
				// linear cost. The MC label is lifted by 0.2 of a label height so it and the ATC
				// label do not overlap.
				graph.drawLine(0.0, c.getdCostLinear(), 2.0 * c.getdCostQuad(), 2, 
						labelMarCost.getForeground());
				double dLabelHeight = graph.getStringHeight("MC");
				graph.drawString("MC", graph.dXAxisMaximum, c.getdCostLinear() + 0.2 * dLabelHeight, 
						'^', labelMarCost.getForeground());
				graph.drawString("ATC", graph.dXAxisMaximum, c.getdCostLinear(), 
					'_', labelAverTotalCost.getForeground());				
			} else {
				graph.drawLineAndLabel(0.0, c.getdCostLinear(), 2.0 * c.getdCostQuad(), "MC", 
					2, labelMarCost.getForeground());				
			}
			
			if (bQuantityLine) {
				// A vertical marker at the current quantity, from the bottom of the y axis to the
				// data maximum.
				graph.drawLine(c.getdQuantity(), graph.dYAxisMinimum, c.getdQuantity(), 
						graph.dYDataMaximum, 1, colorBlack);
			}
			
			if (bPPoint) {
				graph.drawPoint(c.getdQuantity(), c.getdPrice(), iPointSize, 
						labelPrice.getForeground());
			}
			
			// The MR point is skipped when MR falls below the y axis minimum, which happens for
			// quantities past MR's zero crossing if the axis starts at 0.
			if (bMRPoint && c.getdMarRevenue() >= graph.dYAxisMinimum) {
				graph.drawPoint(c.getdQuantity(), c.getdMarRevenue(), iPointSize, 
						labelMarRevenue.getForeground());
			}
			
			if (bMCPoint) {
				graph.drawPoint(c.getdQuantity(), c.getdMarCost(), iPointSize, 
						labelMarCost.getForeground());
			}
			
			if (bATCPoint) {
				graph.drawPoint(c.getdQuantity(), c.getdAverTotalCost(), iPointSize,
					labelAverTotalCost.getForeground());
			}
			
			// Find out of profit maximized or zero profits
			// At profit maximum MR = MC
			//    c.getdDemandCurveIntercept() + 2.0 * c.getdDemandCurveSlope * dQuantityProfitMax =
			//    c.getdCostLinear() + 2.0 * c.getdCostQuad() * dQuantityProfitMax
			double dQuantityProfitMax = 
					(c.getdDemandCurveIntercept() - c.getdCostLinear()) / 
					(2.0 * (c.getdCostQuad() - c.getdDemandCurveSlope()));

			// Efficient output solves
			// dDemandCurveIntercept + dDemandCurveSlopePriceOverQ0 * dQuantityEfficient =
			// dCostLinear + 2.0 * dCostQuad * dQuantityEfficient
			double dQuantityEfficient = 
				(c.getdDemandCurveIntercept() - c.getdCostLinear()) / 
				(2.0 * c.getdCostQuad() - c.getdDemandCurveSlope());
			
			// Zero profit output
			// A = Q * P = Q * (c.getdDemandCurveIntercept() + 
			// 					c.getdDemandCurveSlopePriceOverQ0 * Q)
			// B = Q * ATC = Q * (c.getdCostFixed()/ Q + c.getdCostLinear() + c.getdCostQuad() * Q)
			// profits=0 at A = B  =>
			// (c.getdDemandCurveSlope - c.getdCostQuad()) * Q^2 +
			//     (c.getdDemandCurveIntercept() - c.getdCostLinear()) * Q - c.getdCostFixed() = 0
			double dSlope = c.getdDemandCurveSlope() - c.getdCostQuad();
			// Coefficients of A·Q² + B·Q + C = 0 from the zero-profit derivation above, with A =
			// slope − quad, B = intercept − linear cost, C = −fixed cost.
			double dIntercept = c.getdDemandCurveIntercept() - sliderCostLinear.getSliderDouble();
			double constant = -sliderCostFixed.getSliderDouble();
			// The root with the minus sign. For intercept 100, slope -1, linear 20, quad 1 and
			// fixed 700: A = -2, B = 80, C = -700, discriminant 800. That gives Q = (-80 - 28.28)
			// / -4 ≈ 27.07, the larger of the two roots when A is negative; the other root is
			// about 12.93. A negative discriminant makes Math.sqrt return NaN.
			double dQuantityZeroProfits = (-dIntercept - 
					Math.sqrt(dIntercept * dIntercept - 4.0 * dSlope * constant))/(2.0 * dSlope);
			
			// Messages are appended with trailing spaces and trimmed at the end, so any
			// combination of the three matches reads cleanly.
			String strSearchMessage = "";
			// Each check runs only when its flag is set for the problem, and a match marks the
			// current point in black. This one marks (Q, MR) because profit maximum is where MR
			// meets MC.
			if (bOptimizes[0] && search.isSliderValueOptimal(dQuantityProfitMax)) {
				graph.drawPoint(c.getdQuantity(),c.getdMarRevenue(), iPointSize, colorBlack);
				strSearchMessage = "Profit maximized   ";
			}  
			
			if (bOptimizes[1] && search.isSliderValueOptimal(dQuantityZeroProfits)) {
				graph.drawPoint(c.getdQuantity(), c.getdPrice(), iPointSize, colorBlack);
				strSearchMessage += "Zero profit   ";
			}
			
			// Efficient quantity sets price equal to MC, giving (intercept − linear) / (2·quad −
			// slope). With the example values that is 80 / 3 ≈ 26.67, where P = MC ≈ 73.33.
			if (bOptimizes[2] && search.isSliderValueOptimal(dQuantityEfficient)) {
				graph.drawPoint(c.getdQuantity(),c.getdPrice(), iPointSize, colorBlack);
				// The same condition is worded as zero dead weight loss when the DWL area is
				// shown, and as maximum total surplus otherwise.
				if (checkBoxGraphAreas[6].isSelected()) {
					strSearchMessage += "Zero dead weight loss";
				} else {
					strSearchMessage += "Maximum total surplus";
				}
			}
			
			strSearchMessage = strSearchMessage.trim();
			labelSearchMessage.setText(strSearchMessage);
			
			// Leaves the graph's point color set to black after the colored points above.
			graph.setPointColor(colorBlack);
		}


		/**
		 * Samples ATC from the controller at 100 equal steps across the x axis and joins the
		 * samples with line segments. An x maximum of 100 gives samples at Q = 1, 2, … 100.
		 */
		private void drawATCCurve() {
			// Average Total Cost, calculated over 100 intervals
			graph.setLineColor(labelAverTotalCost.getForeground());
			graph.setLineWidth(2);
			double dIncrement = graph.dXAxisMaximum/100;
			// Sampling starts one step in, not at Q = 0, where an average over Q would divide by
			// zero.
			double dQ0 = dIncrement;
			double dATC0 = c.calAverageTotalCost(dQ0);
			double dQ = 0, dATC = 0;
			// The first pass draws from the starting sample to the same point. Floating-point
			// accumulation of the step decides whether the last sample lands just below or at the
			// axis maximum.
			while (dQ < graph.dXAxisMaximum) {
				dQ += dIncrement;
				dATC = c.calAverageTotalCost(dQ);
				// Only draw segment if it starts inside graph area
				if (dATC0 < graph.dYAxisMaximum) {
					// Skipping segments that start above the y axis maximum hides the steep left
					// end of ATC, where fixed cost spread over small Q is large. A segment that
					// starts inside may still end outside.
					graph.drawLine(dQ0, dATC0, dQ, dATC);
				}
				
				dQ0 = dQ;
				dATC0 = dATC;
			}
			
			// The label goes at the right edge, half a letter height above the last sampled ATC
			// value.
			graph.drawString("ATC", graph.dXAxisMaximum, dATC + 0.5 * graph.getStringHeight("A"), 
					'^', labelAverTotalCost.getForeground());	
		}
		
		/**
		 * Fills at most one area: the checks run in array order and stop at the first selected
		 * box. The ButtonGroup already allows only one selection.
		 */
		private void drawGraphSurpluses() {
			if (checkBoxGraphAreas[0].isSelected()) {
				// Revenue rectangle from the origin to (Q, P): width Q, height P, area Q·P. The
				// cost rectangle below uses ATC as height, giving Q·ATC.
				double[] dXs = new double[]{0, 0, c.getdQuantity(), c.getdQuantity()};
				double[] dYs = new double[]{0, c.getdPrice(), c.getdPrice(), 0}; 
				graph.setFillColor(colorRev);
				graph.fillPolygon(dXs, dYs);
			} else if (checkBoxGraphAreas[1].isSelected()) {
				double[] dXs = new double[]{0, 0, c.getdQuantity(), c.getdQuantity()};
				double[] dYs = new double[]{0, c.getdAverTotalCost(), c.getdAverTotalCost(), 0}; 
				graph.setFillColor(colorCost);
				graph.fillPolygon(dXs, dYs);
			} else if (checkBoxGraphAreas[2].isSelected()) {
				double[] dXs = new double[]{0, 0, c.getdQuantity(), c.getdQuantity()};
				// The profit rectangle spans from ATC up to P over the width Q. When P < ATC the
				// same rectangle shows a loss and takes the negative-surplus color.
				double[] dYs = new double[]{c.getdPrice(), c.getdAverTotalCost(), 
						c.getdAverTotalCost(), c.getdPrice()}; 
				
				Color color = colorProfit;
				if (c.getdPrice() < c.getdAverTotalCost()) {
					color = colorSurNegative;
				}
				graph.fillPolygon(dXs, dYs, color);
			} else if (checkBoxGraphAreas[3].isSelected()) {
				double[] dXY = new double[]{c.getdQuantity(), c.getdPrice()}; 
				// Consumer surplus is delegated with the demand slope, a supply slope of 0, the
				// quantity slider's value and the current (Q, P) point.
				JDrawSurplus.drawSurplus(graph, c.getdDemandCurveSlope(), 0, 
						sliderQuantity.getSliderDouble(), dXY, colorSurCons);
			} else if (checkBoxGraphAreas[4].isSelected()) {
				// With no quadratic cost, MC is flat at the linear cost, so producer surplus is
				// the rectangle between price and that level up to Q. Its color comes from a
				// helper given P − linear cost.
				if (c.getdCostQuad() == 0) {
					Color color = DordaLioColorAux.getConsProdSurplusColor(
						c.getdPrice() - c.getdCostLinear(), colorSurProd);
					double[][] dXYs = new double[][]
						{{0, c.getdPrice()}, {0, c.getdCostLinear()}, 
						{c.getdQuantity(), c.getdCostLinear()}, {c.getdQuantity(), c.getdPrice()}};
					graph.fillPolygon(dXYs, color);
				} else {
					// Otherwise the point used is the quantity where MC equals price, (P − linear)
					// / (2·quad). With P 60, linear 20 and quad 1, that is Q = 20.
					double[] dXY = new double[]{(c.getdPrice() - c.getdCostLinear()) / 
							(2.0 * c.getdCostQuad()), c.getdPrice()};
					JDrawSurplus.drawSurplus(graph, 0, 2.0 * c.getdCostQuad(), 
							sliderQuantity.getSliderDouble(), dXY, colorSurProd);
				}
			} else if (checkBoxGraphAreas[5].isSelected()) {
				double[] dEfficientQAndP = c.getdEfficientQAndP();
				// Total surplus and dead weight loss both pass the demand slope, MC slope 2·quad,
				// the current quantity and the efficient (Q, P) from the controller.
				JDrawSurplus.drawSurplus(graph, c.getdDemandCurveSlope(), 2.0 * c.getdCostQuad(), 
						c.getdQuantity(), dEfficientQAndP, colorSurTotal);				
			} else if (checkBoxGraphAreas[6].isSelected()) {
				double[] dEfficientQAndP = c.getdEfficientQAndP();
				JDrawSurplus.drawDeadWeightLoss(graph, c.getdDemandCurveSlope(),  
						2.0 * c.getdCostQuad(), c.getdQuantity(), dEfficientQAndP, colorDWL);
			}
			
			// Resets the fill color to black after any area fill.
			graph.setFillColor(colorBlack);
		}
		
		/**
		 * Pixel size handed to every drawPoint call in this class.
		 */
		int iPointSize = 8;
	}
	
	/**
	 * The controller holds the model values. The view writes slider values into it and reads all
	 * calculated results back from it.
	 */
	LabMonopolyController c;
	ViewSpecs vSpecs;
	ViewResults vResults;
	
	JLabel labelGraph;
	/**
	 * Replaced on every drawGraph call; the ATC and surplus helpers draw into the current one.
	 */
	JGraph graph;
	String strAxisDataRange;
	String strAxisNames;
	/**
	 * The constructor replaces this initial label with the one it adds to the content pane.
	 */
	JLabel labelProblemTitle = new JLabel("Problem Title");
	JScrollPane scrollPaneProblems;
	JEconLabDialogue econLabDialogue;
	/**
	 * Set only by processProbSpecs and read only by repaint().
	 */
	boolean bProbSpecsRead = false;
	
	JLabel labelQuantity;
	JLabel labelPrice;
	JLabel labelFixedCost;
	JLabel labelAverTotalCost;
	JLabel labelVariableCost;
	JLabel labelMarCost;
	JLabel labelMarRevenue;
	JLabel labelTotalCostSum;
	
	JLabel[] labelSurplusHeaders;
	JLabel[] labelSurplusEffs;
	JLabel[] labelSurplusQuantitys;
	JLabel[] labelSurplusDiffs;
	JLabel labelExcessBurden;
	JLabel labelSearchMessage;
	/**
	 * Display flags set per problem by processProbSpecs and read on each drawGraph call.
	 */
	boolean bQuantityLine;
	boolean bPPoint;
	boolean bMRPoint;
	boolean bMCPoint;
	boolean bATCPoint;
	JCheckBox[] checkBoxGraphAreas;

	JEconLabSlider sliderDemandFunctionConstant;
	JEconLabSlider sliderDemandFunctionPriceCoef;
	JEconLabSlider sliderCostFixed;
	JEconLabSlider sliderCostLinear;
	JEconLabSlider sliderCostQuad;
	JEconLabSlider sliderQuantity;

	JLabel labelDemandFunctionHeader;
	JLabel labelCostParametersHeader;
	JLabel labelDemandCurvePriceIntercept;
	JLabel labelDemandCurveSlope;

	JEconLabSearch search;
	
	/**
	 * Field initializers run before the constructor body, so the group and its helper already
	 * exist when the constructor adds check boxes to them. The color fields below exist for the
	 * same reason when the constructor sets foregrounds.
	 */
	ButtonGroup buttonGroup = new ButtonGroup();
	EconLabButtonGroup econLabButtonGroup = 
		new EconLabButtonGroup(buttonGroup);
	
	/**
	 * Assigned per problem from column 10; drawGraph reads indexes 0 to 2.
	 */
	boolean[] bOptimizes;

	Color colorBlack = ColorAux.black;
	Color colorWhite = ColorAux.white;
	Color colorDemNew = DordaLioColorAux.colorDemNew;
	Color colorSRSupNew = DordaLioColorAux.colorSRSupNew;
	Color colorMR = DordaLioColorAux.colorMR;
	Color colorTC = DordaLioColorAux.colorTC;
	Color colorFC = DordaLioColorAux.colorFC;
	Color colorMC = DordaLioColorAux.colorMC;
	Color colorAVC = DordaLioColorAux.colorAVC;
	Color colorATC = DordaLioColorAux.colorATC;
	Color colorSurCons = DordaLioColorAux.colorSurCons;
	Color colorSurProd = DordaLioColorAux.colorSurProd;
	Color colorRev = DordaLioColorAux.colorTR;
	Color colorCost = DordaLioColorAux.colorTC;
	Color colorProfit = DordaLioColorAux.colorProfit;
	/**
	 * The DWL color and the loss color both take the negative-surplus value, and colorCost shares
	 * colorTC's source.
	 */
	Color colorDWL = DordaLioColorAux.colorSurNegative;
	Color colorSurTotal = DordaLioColorAux.colorSurTotal;
	Color colorSurPositive = DordaLioColorAux.colorSurPositive;
	Color colorSurNegative = DordaLioColorAux.colorSurNegative;

	private static final long serialVersionUID = 1L;
}
