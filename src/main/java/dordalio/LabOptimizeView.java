/*
 * Runs one economics lab window whose problems come from a lab spec list and a list of per-problem
 * spec rows read through EconLabAndProbSpecsTuple. ViewSpecs turns the lab specs into slider
 * ranges, names and colours, and turns the current problem's row into visibility, result names and
 * draw flags. The sliders and mouse push values into the controller c and then call repaint().
 * Once the problem is fully read, repaint() has ViewResults rebuild the graph from scratch and
 * refill the 5-by-2 grid of result labels. The lab mode string picks the economic model, and the
 * problem mode string picks what is drawn and reported.
 */
package dordalio;

import fweconlab.EconLabAndProbSpecsTuple;
import fweconlab.JEconLabDialogue;
import fweconlab.JEconLabSearch;
import fweconlab.JEconLabSlider;

import fwgeneral.ColorAux;
import fwgeneral.ConvertString;
import fwgeneral.FormattedOutput;
import fwgeneral.swing.JWindowUtility;

import java.awt.Color;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

class LabOptimizeView extends JFrame {
	private static final long serialVersionUID = 1L;

	/**
	 * Controller that holds prices, income and the CES function, and computes optimal bundles;
	 * every slider listener writes into it before redrawing.
	 */
	LabOptimizeController c;
	ViewSpecs vSpecs;
	ViewResults vResults;

	JLabel labelGraph, labelProblemTitle= new JLabel("Problem Title");
	String strAxisDataRange, strAxisNames;
	JScrollPane scrollPaneProblems;
	JEconLabDialogue econLabDialogue;
	/**
	 * Guards repaint(): false while processProbSpecs is resetting sliders, so slider events fired
	 * during setup do not draw half-configured state.
	 */
	boolean bProbSpecsRead= false;
	JCESGraph graphCES;
	String strLabMode, strProbMode;
	/**
	 * bNewPricesIncome is set by the price, income and lump-sum tax sliders. The sub/inc and
	 * lump-sum reports consume it once to snap the search slider back to a reference bundle.
	 */
	boolean bNewPricesIncome, bElastOfSub, bTangentLine, bSecantLine, bContourMap;
	int iResultsDecimals;
	double dUtilityCoef=1.0, dUtilityExponent=1.0;
	String strXAndYNames[];
	/**
	 * Range of contour values swept so far by the search slider in contour-map mode, widened on
	 * each redraw. The increment spaces the map's extra contours and stays NaN until a map problem
	 * is loaded.
	 */
	double dContourLimits[]={0.0, 0.0}, dContourLimitsIncrement= Double.NaN;
	/**
	 * A NaN in dMouseXYCoordinates[0] means no point has been picked yet for this problem.
	 * dMouseXYMax records the furthest point found indifferent, so the drawn contour reaches it.
	 */
	double dMouseXYCoordinates[] = new double[2], dMouseXYMax[] = new double[2];
	JLabel labelPricesIncomeInitHeader, labelPriceXInit, labelPriceYInit, labelIncomeInit;
	JLabel labelPricesIncomeNewHeader, labelPriceXNew, labelPriceYNew, labelIncomeNew, labelDemElastHeader;
	JScrollBar scrollBarDemElast, scrollBarIncomeNew;
	/**
	 * Result grid: five rows, with column 0 holding a name and column 1 holding its value. Rows
	 * are hidden per problem and made visible again only when a write helper fills them.
	 */
	JLabel labelResults[][];
	JLabel labelAlphaXHeader;
	JEconLabSlider sliderAlphaY, sliderElastOfSub, sliderPriceXNew, sliderPriceYNew, sliderIncomeNew, sliderPriceIncomeNews[], sliderDemElast;
	JLabel labelPriceIncomeInits[];
	JEconLabSearch search;
	JEconLabSlider sliderSearch;
	JLabel labelCompInc;
	boolean bSliderSearch;
	JCESFunction ces;

	Color colorBlack= ColorAux.black, colorWhite= ColorAux.white;
	Color colorLinearInit = DordaLioColorAux.colorOptLinearInit, colorLinearNew = DordaLioColorAux.colorOptLinearNew;
	Color colorConsContourInit = DordaLioColorAux.colorDemInit, colorConsContourNew = DordaLioColorAux.colorDemNew;
	Color colorFirmContourInit = DordaLioColorAux.colorSRSupInit, colorFirmContourNew = DordaLioColorAux.colorSRSupNew;
	Color colorCompensated = DordaLioColorAux.colorCompensated, colorTangentSecant = ColorAux.mediumGreen;
	Color colorPointInit = DordaLioColorAux.colorPointInit, colorOptimal = ColorAux.black;
	Color colorEquInit = DordaLioColorAux.colorEquInit, colorEquNew = DordaLioColorAux.colorEquNew;
	Color colorContourInit, colorContourNew;

	
	/**
	 * Builds every widget at fixed pixel positions on a null-layout content pane, then lets
	 * ViewSpecs load the lab and the first problem. Widgets must exist first, because ViewSpecs
	 * configures them directly.
	 */
	public LabOptimizeView(LabOptimizeController controller, String strLabTitle, String strSpecFilePath, String strSpecsString) {
		c= controller;
		setTitle(strLabTitle);
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		setBounds(0, 0, 680, 550);
		JPanel contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		contentPane.setLayout(null);
		setContentPane(contentPane);

		// graph
		labelGraph = new JLabel("labelGraph");
		// Dragging or pressing on the graph asks the current graph for the data coordinates under
		// the mouse; drawAndReportPoint then classifies that bundle on the next redraw.
		labelGraph.addMouseMotionListener(new MouseMotionAdapter() {
			public void mouseDragged(MouseEvent e) {
				dMouseXYCoordinates= graphCES.getMouseXYCoordinates();
				repaint();
			}
		});
		labelGraph.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				dMouseXYCoordinates= graphCES.getMouseXYCoordinates();
				repaint();
			}
		});
		labelGraph.setBackground(colorWhite);
		labelGraph.setBounds(315, 20, 355, 240);
		labelGraph.setOpaque(true);
		contentPane.add(labelGraph);

		// problem title
		labelProblemTitle = new JLabel("Problem Title");
		labelProblemTitle.setFont(new Font("Lucida Grande", Font.BOLD, 13));
		labelProblemTitle.setHorizontalAlignment(SwingConstants.CENTER);
		labelProblemTitle.setBounds(0, 1, 670, 16);
		contentPane.add(labelProblemTitle);

		// scroll pane
		JScrollPane scrollPaneProblems = new JScrollPane();
		// The problems pane is a fixed 650 pixels wide, so the dialogue text is never scrolled
		// sideways.
		scrollPaneProblems.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		scrollPaneProblems.setBounds(20, 305, 650, 144);
		contentPane.add(scrollPaneProblems);

		econLabDialogue = new JEconLabDialogue(scrollPaneProblems);
		
		JButton buttonPrevious = new JButton("Previous");
		buttonPrevious.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Clamped at 0, so Previous on the first problem just reloads it.
				vSpecs.iProblem = Math.max(vSpecs.iProblem-1, 0);
				vSpecs.processProbSpecs();
				repaint();
			}
		});
		buttonPrevious.setBounds(145, 461, 117, 29);
		contentPane.add(buttonPrevious);

		JButton buttonNext = new JButton("Next");
		buttonNext.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Moving past the last row shows a completion message instead of loading. iProblem
				// is then pinned at the row count, so repeated Next presses stay there. With 3
				// problems, Next from index 2 gives 3, and Previous then reloads index 2.
				vSpecs.iProblem++;
				if (vSpecs.iProblem < vSpecs.strProbSpecs.length)
					vSpecs.processProbSpecs();
				else {
					econLabDialogue.setDialogueText("Lab completed.");
					vSpecs.iProblem= vSpecs.strProbSpecs.length;
				}
				repaint();
			}
		});
		buttonNext.setBounds(430, 461, 117, 29);
		contentPane.add(buttonNext);

		// sliders and scroll bars
		//	elasticity of substitution Y for X
		JLabel labelElastOfSubHeader = new JLabel("Elast of Sub");
		labelElastOfSubHeader.setHorizontalAlignment(SwingConstants.CENTER);
		labelElastOfSubHeader.setBounds(198, 37, 104, 14);
		contentPane.add(labelElastOfSubHeader);

		JScrollBar scrollBarElastOfSub = new JScrollBar();
		// The character code supplies the slider's label prefix symbol.
		char cSigma= (char) 963;
		sliderElastOfSub = new JEconLabSlider(scrollBarElastOfSub, labelElastOfSubHeader, Character.toString(cSigma)+"=");
		scrollBarElastOfSub.addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent e) {
				// Sends the new elasticity to the controller, then refreshes the slider label and
				// redraws through repaint(JEconLabSlider).
				c.setdElastOfSub(sliderElastOfSub.getSliderDouble());
				repaint(sliderElastOfSub);
			}
		});
		scrollBarElastOfSub.setOrientation(JScrollBar.HORIZONTAL);
		scrollBarElastOfSub.setBounds(198, 20, 104, 14);
		contentPane.add(scrollBarElastOfSub);

		// alpha Y for X
		labelAlphaXHeader = new JLabel("CES X Coef");
		labelAlphaXHeader.setHorizontalAlignment(SwingConstants.LEFT);
		labelAlphaXHeader.setBounds(5, 37, 89, 14);
		contentPane.add(labelAlphaXHeader);
		JLabel labelAlphaYHeader = new JLabel("CES Y Coef");
		labelAlphaYHeader.setHorizontalAlignment(SwingConstants.RIGHT);
		labelAlphaYHeader.setBounds(97, 37, 89, 14);
		contentPane.add(labelAlphaYHeader);

		JScrollBar scrollBarAlphaY = new JScrollBar();
		sliderAlphaY = new JEconLabSlider(scrollBarAlphaY, labelAlphaYHeader);
		scrollBarAlphaY.addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent e) {
				c.setdAlphaY(sliderAlphaY.getSliderDouble());
				repaint(sliderAlphaY);
				// Keeps the X coefficient label in step, since it is always shown as the
				// complement of the Y coefficient.
				sliderAlphasAction();
			}
		});
		scrollBarAlphaY.setOrientation(JScrollBar.HORIZONTAL);
		scrollBarAlphaY.setBounds(5, 20, 180, 14);
		contentPane.add(scrollBarAlphaY);

		// prices and income - Init
		labelPricesIncomeInitHeader= new JLabel("Initial");
		labelPricesIncomeInitHeader.setForeground(colorLinearInit);
		labelPricesIncomeInitHeader.setHorizontalAlignment(SwingConstants.RIGHT);
		labelPricesIncomeInitHeader.setBounds(5, 80, 85, 14);
		contentPane.add(labelPricesIncomeInitHeader);
		
		labelPriceXInit= new JLabel("PxInit");
		labelPriceXInit.setForeground(colorLinearInit);
		labelPriceXInit.setHorizontalAlignment(SwingConstants.RIGHT);
		labelPriceXInit.setBounds(5, 95, 85, 14);
		contentPane.add(labelPriceXInit);
		
		labelPriceYInit= new JLabel("PyInit");
		labelPriceYInit.setForeground(colorLinearInit);
		labelPriceYInit.setHorizontalAlignment(SwingConstants.RIGHT);
		labelPriceYInit.setBounds(5, 110, 85, 14);
		contentPane.add(labelPriceYInit);

		labelIncomeInit= new JLabel("IncInit");
		labelIncomeInit.setForeground(colorLinearInit);
		labelIncomeInit.setHorizontalAlignment(SwingConstants.RIGHT);
		labelIncomeInit.setBounds(5, 125, 85, 14);
		contentPane.add(labelIncomeInit);

		// prices and income - New
		labelPricesIncomeNewHeader= new JLabel("New");
		labelPricesIncomeNewHeader.setForeground(colorLinearNew);
		labelPricesIncomeNewHeader.setHorizontalAlignment(SwingConstants.RIGHT);
		labelPricesIncomeNewHeader.setBounds(95, 80, 85, 14);
		contentPane.add(labelPricesIncomeNewHeader);
		
		labelPriceXNew= new JLabel("PxNew");
		labelPriceXNew.setHorizontalAlignment(SwingConstants.RIGHT);
		labelPriceXNew.setForeground(colorLinearNew);
		labelPriceXNew.setBounds(95, 95, 85, 14);
		contentPane.add(labelPriceXNew);

		JScrollBar scrollBarPriceXNew = new JScrollBar();
		sliderPriceXNew= new JEconLabSlider(scrollBarPriceXNew, labelPriceXNew);
		scrollBarPriceXNew.setForeground(colorLinearNew);
		scrollBarPriceXNew.addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent e) {
				// Marks that prices or income moved, so the sub/inc report re-anchors the search
				// slider at the new optimal bundle.
				bNewPricesIncome= true;
				c.setdPriceXNew(sliderPriceXNew.getSliderDouble());
				repaint(sliderPriceXNew);
			}
		});
		scrollBarPriceXNew.setOrientation(JScrollBar.HORIZONTAL);
		scrollBarPriceXNew.setBounds(185, 95, 125, 14);
		contentPane.add(scrollBarPriceXNew);

		labelPriceYNew= new JLabel("PyNew");
		labelPriceYNew.setHorizontalAlignment(SwingConstants.RIGHT);
		labelPriceYNew.setForeground(colorLinearNew);
		labelPriceYNew.setBounds(95, 110, 85, 14);
		contentPane.add(labelPriceYNew);

		JScrollBar scrollBarPriceYNew = new JScrollBar();
		sliderPriceYNew= new JEconLabSlider(scrollBarPriceYNew, labelPriceYNew);
		scrollBarPriceYNew.setForeground(colorLinearNew);
		scrollBarPriceYNew.addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent e) {
				bNewPricesIncome= true;
				c.setdPriceYNew(sliderPriceYNew.getSliderDouble());
				repaint(sliderPriceYNew);
			}
		});
		scrollBarPriceYNew.setOrientation(JScrollBar.HORIZONTAL);
		scrollBarPriceYNew.setBounds(185, 110, 125, 14);
		contentPane.add(scrollBarPriceYNew);

		labelIncomeNew = new JLabel("IncNew");
		labelIncomeNew.setHorizontalAlignment(SwingConstants.RIGHT);
		labelIncomeNew.setForeground(colorLinearNew);
		labelIncomeNew.setBounds(95, 125, 85, 14);
		contentPane.add(labelIncomeNew);

		scrollBarIncomeNew = new JScrollBar();
		sliderIncomeNew= new JEconLabSlider(scrollBarIncomeNew, labelIncomeNew);
		scrollBarIncomeNew.setForeground(colorLinearNew);
		scrollBarIncomeNew.addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent e) {
				bNewPricesIncome= true;
				c.setdIncomeNew(sliderIncomeNew.getSliderDouble());
				repaint(sliderIncomeNew);
			}
		});
		scrollBarIncomeNew.setOrientation(JScrollBar.HORIZONTAL);
		scrollBarIncomeNew.setBounds(185, 125, 125, 14);
		contentPane.add(scrollBarIncomeNew);

		// demand elasticity or unit tax
		labelDemElastHeader = new JLabel("DemandElast");
		labelDemElastHeader.setHorizontalAlignment(SwingConstants.RIGHT);
		labelDemElastHeader.setForeground(colorContourNew);
		labelDemElastHeader.setBounds(5, 60, 120, 14);
		contentPane.add(labelDemElastHeader);

		scrollBarDemElast = new JScrollBar();
		sliderDemElast = new JEconLabSlider(scrollBarDemElast, labelDemElastHeader, "DemElast=");
		scrollBarDemElast.addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent e) {
				// In lump-sum labs this slider is a unit tax that lumpSumPrinciple adds to the new
				// X price, so moving it counts as a price change.
				if (strLabMode.startsWith("Lump"))
					bNewPricesIncome= true;
				c.setdDemElast(sliderDemElast.getSliderDouble());
				repaint(sliderDemElast);
			}
		});
		scrollBarDemElast.setOrientation(JScrollBar.HORIZONTAL);
		scrollBarDemElast.setForeground(colorContourNew);
		scrollBarDemElast.setBounds(130, 60, 175, 14);
		contentPane.add(scrollBarDemElast);

		// contour search
		JLabel labelContourSearch= new JLabel("Search label");
		labelContourSearch.setHorizontalAlignment(SwingConstants.CENTER);
		labelContourSearch.setBounds(315, 287, 230, 16);
		contentPane.add(labelContourSearch);

		// contour scroll bar
		JScrollBar scrollBarSearch = new JScrollBar();
		// The search slider sits just under the graph. JEconLabSearch pairs it with its label to
		// judge whether the slider has reached a target value.
		sliderSearch= new JEconLabSlider(scrollBarSearch, labelContourSearch);
		scrollBarSearch.addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent e) {
				c.setdSearchValue(sliderSearch.getSliderDouble());
				repaint(sliderSearch);
			}
		});
		scrollBarSearch.setOrientation(JScrollBar.HORIZONTAL);
		scrollBarSearch.setBounds(315, 265, 355, 16);
		contentPane.add(scrollBarSearch);
		search= new JEconLabSearch(sliderSearch, labelContourSearch);


		// Comp Inc
		labelCompInc = new JLabel("Comp Inc=xx.xx");
		labelCompInc.setForeground(colorCompensated);
		labelCompInc.setHorizontalAlignment(SwingConstants.LEFT);
		labelCompInc.setBounds(545, 287, 125, 14);
		contentPane.add(labelCompInc);

		// results: 5 rows by 2 columns
		JLabel labelResult00= new JLabel("Result00");
		labelResult00.setHorizontalAlignment(SwingConstants.RIGHT);
		labelResult00.setBounds(6, 210, 111, 14);
		contentPane.add(labelResult00);
		JLabel labelResult01= new JLabel("Result01");
		labelResult01.setHorizontalAlignment(SwingConstants.LEFT);
		labelResult01.setBounds(117, 210, 145, 14);
		contentPane.add(labelResult01);
		JLabel labelResult10= new JLabel("Result10");
		labelResult10.setHorizontalAlignment(SwingConstants.RIGHT);
		labelResult10.setBounds(6, 229, 111, 14);
		contentPane.add(labelResult10);
		JLabel labelResult11= new JLabel("Result11");
		labelResult11.setHorizontalAlignment(SwingConstants.LEFT);
		labelResult11.setBounds(117, 229, 145, 14);
		contentPane.add(labelResult11);
		JLabel labelResult20= new JLabel("Result20");
		labelResult20.setHorizontalAlignment(SwingConstants.RIGHT);
		labelResult20.setBounds(6, 248, 111, 14);
		contentPane.add(labelResult20);
		JLabel labelResult21= new JLabel("Result21");
		labelResult21.setHorizontalAlignment(SwingConstants.LEFT);
		labelResult21.setBounds(117, 248, 145, 14);
		contentPane.add(labelResult21);
		JLabel labelResult30= new JLabel("Result30");
		labelResult30.setHorizontalAlignment(SwingConstants.RIGHT);
		labelResult30.setBounds(6, 267, 111, 14);
		contentPane.add(labelResult30);
		JLabel labelResult31= new JLabel("Result31");
		labelResult31.setHorizontalAlignment(SwingConstants.LEFT);
		labelResult31.setBounds(117, 267, 145, 14);
		contentPane.add(labelResult31);
		JLabel labelResult40= new JLabel("Result40");
		labelResult40.setHorizontalAlignment(SwingConstants.RIGHT);
		labelResult40.setBounds(6, 286, 111, 14);
		contentPane.add(labelResult40);
		JLabel labelResult41= new JLabel("Result41");
		labelResult41.setHorizontalAlignment(SwingConstants.LEFT);
		labelResult41.setBounds(117, 286, 145, 14);
		contentPane.add(labelResult41);

		// group lists and sliders
		JLabel labelResults[][]= {{labelResult00, labelResult01}, {labelResult10, labelResult11}, 
								  {labelResult20, labelResult21}, {labelResult30, labelResult31}, 
								  {labelResult40, labelResult41}};
		// The local grid shadows the field, so it is stored here. Rows are in screen order, top to
		// bottom, 19 pixels apart.
		this.labelResults= labelResults;
		JEconLabSlider sliderPriceIncomeNews[] = {sliderPriceXNew, sliderPriceYNew, sliderIncomeNew};
		this.sliderPriceIncomeNews= sliderPriceIncomeNews;
		JLabel labelPriceIncomeInits[] = {labelPriceXInit, labelPriceYInit, labelIncomeInit};
		// Both arrays are ordered X price, Y price, income, which is the same order as the three
		// mode codes setupPricesIncome reads from each problem row.
		this.labelPriceIncomeInits= labelPriceIncomeInits;

		// problem constructors
		vSpecs = new ViewSpecs(strSpecFilePath, strSpecsString);
		vResults= new ViewResults();
		
		// frame
		JWindowUtility.resizeAndCenterFrame(this);
	}

	/**
	 * Updates the slider's displayed value text before the full redraw, so the label and the graph
	 * show the same number.
	 */
	public void repaint(JEconLabSlider slider) {
		slider.updateSliderValue();
		repaint();
	}

	/**
	 * Replaces the frame's repaint: every request rebuilds the graph and results, but only when
	 * the current problem's specs have been completely processed.
	 */
	public void repaint() {
		if (bProbSpecsRead)
			vResults.reportResults();
	}
	
	/**
	 * Shows the X coefficient as 1 minus the Y slider value, with the slider's own decimals; for
	 * example, a Y value of 0.30 with 2 decimals is shown as 0.70. It needs strXAndYNames, which
	 * processLabSpecs sets before calling this.
	 */
	public void sliderAlphasAction() {
		double dAlphaY= sliderAlphaY.getSliderDouble();
		char cAlpha= (char) 945;
		String strAlpha= Character.toString(cAlpha) + strXAndYNames[0] + "=";
		labelAlphaXHeader.setText(strAlpha + FormattedOutput.encode(1 - dAlphaY, sliderAlphaY.getSliderDecimals()));
	}

	/**
	 * Hides or shows every row of the result grid.
	 */
	public void setResultsVisible(boolean bVisible) {
		for(int i=0; i < labelResults.length; i++)
			setResultsVisible(labelResults[i], bVisible);
	}

	/**
	 * Applies visibility to both cells of one result row, so a name is never shown without its
	 * value.
	 */
	public void setResultsVisible(JLabel labels[], boolean bVisible) {
		for(int i=0; i < labels.length; i++)
			labels[i].setVisible(bVisible);
	}

	
	/**
	 * Reads the spec tuple once and applies it to the view. strLabSpecs is used by position, from
	 * 0 (mode) to 12 (axis names). Each strProbSpecs row is used by position, from 0 (title) to 11
	 * (dialogue).
	 */
	class ViewSpecs {
		String strLabSpecs[], strProbSpecs[][];
		/**
		 * Index of the current problem row; it can equal strProbSpecs.length after the last Next.
		 */
		int iProblem=0;

		/**
		 * The lab specs must be processed before the first problem, because problem setup relies
		 * on the lab mode, names and slider ranges.
		 */
		ViewSpecs(String strSpecFilePath, String strSpecsString) {
			EconLabAndProbSpecsTuple testTuple= EconLabAndProbSpecsTuple.EconLabAndProbSpecsUtility.readAndProcessFile(strSpecFilePath, strSpecsString);

			// lab and problem specs
			strLabSpecs= testTuple.strLabSpecs;
			strProbSpecs= testTuple.strProbSpecs;

			processLabSpecs();
			processProbSpecs();
		}

		/**
		 * Applies the lab-wide specs. Strings holding several values are space-separated, with
		 * underscores standing for spaces inside a single name.
		 */
		public void processLabSpecs() {
			// lab mode
			strLabMode= strLabSpecs[0];
			// Lab modes starting with C use the firm contour colours; all other modes use the
			// consumer ones.
			if (strLabMode.startsWith("C") ) {
				colorContourInit = colorFirmContourInit;
				colorContourNew = colorFirmContourNew;
			}
			else {
				colorContourInit = colorConsContourInit;
				colorContourNew = colorConsContourNew;
			}
			// In modes starting with L, the search label is widened to the graph's full width,
			// covering the spot used by the compensated-income label.
			if (strLabMode.startsWith("L") ) {
				Rectangle rect= search.labelSearch.getBounds();
				rect.width= labelGraph.getWidth();
				search.labelSearch.setBounds(rect);
			}

			// X and Y names
			strXAndYNames= strLabSpecs[1].split(" +");
			// Splitting on one or more spaces tolerates repeated spaces. Underscores become spaces
			// only after the split, so one name can contain spaces.
			strXAndYNames= ConvertString.replaceAllVector(strXAndYNames, "_", " ");

			// sliders
			// alpha Y
			char cAlpha= (char) 945;
			// Uses the second name for the Y coefficient prefix. The X label gets the first name
			// through sliderAlphasAction.
			sliderAlphaY.init(strLabSpecs[2], Character.toString(cAlpha)+strXAndYNames[1]+"=");
			sliderAlphasAction();

			// elast of sub
			sliderElastOfSub.init(strLabSpecs[3]);

			// prices and income
			String strPriceIncomeNames[] = strLabSpecs[4].split(" +");
			strPriceIncomeNames = ConvertString.replaceAllVector(strPriceIncomeNames, "_", " ");
			sliderPriceXNew.init(strLabSpecs[5], strPriceIncomeNames[0]+"=");
			sliderPriceYNew.init(strLabSpecs[6], strPriceIncomeNames[1]+"=");
			sliderIncomeNew.init(strLabSpecs[7], strPriceIncomeNames[2]+"=");
			// The initial prices and income are the sliders' default values; the new values are
			// always the sliders' current positions. The Init labels therefore show fixed text
			// until the lab is reloaded.
			c.setdPriceXInit(sliderPriceXNew.getSliderDefault());
			c.setdPriceYInit(sliderPriceYNew.getSliderDefault());
			c.setdIncomeInit(sliderIncomeNew.getSliderDefault());
			// prices and income - labels Init
			labelPriceXInit.setText(strPriceIncomeNames[0]+"="+FormattedOutput.encode(c.getdPriceXInit(), sliderPriceXNew.getSliderDecimals()));
			labelPriceYInit.setText(strPriceIncomeNames[1]+"="+FormattedOutput.encode(c.getdPriceYInit(), sliderPriceYNew.getSliderDecimals()));
			labelIncomeInit.setText(strPriceIncomeNames[2]+"="+FormattedOutput.encode(c.getdIncomeInit(), sliderIncomeNew.getSliderDecimals()));

			// elasticity or substitution
			bElastOfSub= strLabSpecs[8].equalsIgnoreCase("E");

			// demand elasticity or unit tax
			sliderDemElast.setSliderPrefix(strLabSpecs[9]);
			// The prefix from index 9 is set before init so the slider label is built with it.
			sliderDemElast.init(strLabSpecs[10]);

			// data range
			strAxisDataRange=strLabSpecs[11];

			// axis names
			strAxisNames = strLabSpecs[12];
		}

		/**
		 * Applies one problem row. bProbSpecsRead is cleared first and set last, so the many
		 * slider resets below cannot trigger a redraw with mixed old and new settings.
		 */
		public void processProbSpecs() {
			bProbSpecsRead= false;
			labelProblemTitle.setText(strProbSpecs[iProblem][0]);
			
			// prob mode
			strProbMode= strProbSpecs[iProblem][1];

			// alpha and elasticity of subsitution
			String strVisibles[]= ConvertString.toString(strProbSpecs[iProblem][2], " +");
			// Index 2 holds two visibility codes: the Y coefficient slider, then the elasticity
			// slider. The X coefficient label follows the Y slider's visibility.
			sliderAlphaY.setSliderVisible(strVisibles[0]);
			labelAlphaXHeader.setVisible(sliderAlphaY.isSliderVisible());
			sliderElastOfSub.setSliderVisible(strVisibles[1]);
			
			// prices and income
			String strPricesIncomeMode[]= ConvertString.toString(strProbSpecs[iProblem][3], " +");
			// Index 3 holds one visibility code for each of the X price, Y price and income
			// sliders, in that order.
			setupPricesIncome(strPricesIncomeMode);

			// results - 5 rows by 2 columns
			// set default color
			for(int i=0; i < labelResults.length; i++) {
				labelResults[i][0].setForeground(colorBlack);
				labelResults[i][1].setForeground(colorBlack);
			}
			// Result colours depend on the problem mode. Contour problems also reset the
			// elasticity slider to its default, so each contour problem starts from the lab's
			// default curve.
			if (strProbMode.startsWith("Con") ) {
				sliderElastOfSub.setSliderValue(sliderElastOfSub.getSliderDefault());
				// 0=contour new, 1=contour init, 2 to 4=secant and tangent
				Color colorContourResults[]= {colorContourNew, colorContourInit, colorTangentSecant,
											  colorTangentSecant, colorTangentSecant};
				// Contour-mode result rows: row 0 uses the new contour colour, row 1 the initial
				// contour colour, and rows 2 to 4 the secant/tangent colour.
				for(int i=0; i < colorContourResults.length; i++) {
					labelResults[i][0].setForeground(colorContourResults[i]);
					labelResults[i][1].setForeground(colorContourResults[i]);
				}
			}
			else if (strProbMode.startsWith("Lin") ) {
				// keep default colors
			}
			else if (strProbMode.startsWith("Opt") ) {
				// keep default colors
			}
			else if (strProbMode.startsWith("Sub")) {
				// 0=init bundle, 1=contour init, 2=compensated, 3=linear init, 4=new bundle
				Color colorSubIncResults[]= {colorEquInit, colorContourInit, colorCompensated, colorLinearInit, colorEquNew};
				// The colours follow reportSubInc's row use: initial bundle, substitution effect,
				// compensated bundle, income effect, new bundle.
				for(int i=0; i < labelResults.length; i++) {
					labelResults[i][0].setForeground(colorSubIncResults[i]);
					labelResults[i][1].setForeground(colorSubIncResults[i]);
				}
			}
			// All rows start hidden; the report methods show only the rows they write.
			setResultsVisible(false);
			String strResultNames[] = strProbSpecs[iProblem][4].split(" +");
			strResultNames = ConvertString.replaceAllVector(strResultNames, "_", " ");
			// Only as many rows get names as the row lists. Other rows keep their previous names
			// until a report method rewrites them.
			for(int i=0; i < strResultNames.length; i++)
				labelResults[i][0].setText(strResultNames[i]);
			// Index 5 must be an integer string, or Integer.valueOf throws NumberFormatException;
			// it sets the decimals used by encode for every result value.
			iResultsDecimals= Integer.valueOf(strProbSpecs[iProblem][5]).intValue();

			// draw line flags
			boolean bVisibles[]= ConvertString.toBoolean(strProbSpecs[iProblem][6], " +");
			// Index 6 holds three flags in order: tangent line, secant line, contour map.
			bTangentLine= bVisibles[0];
			bSecantLine= bVisibles[1];
			bContourMap= bVisibles[2];
		
			// demand elasticity or unit tax
			String strVector[]= ConvertString.toString(strProbSpecs[iProblem][7], " +");
			// Index 7 holds a visibility code and a starting value for the
			// demand-elasticity/unit-tax slider. Its value must parse as a double.
			sliderDemElast.setSliderVisible(strVector[0]);
			double dDemandElastOrUnitTax= Double.valueOf(strVector[1]).doubleValue();
			sliderDemElast.setSliderValue(dDemandElastOrUnitTax);
			// Lump-sum labs recolour the contours and result rows for the unit-tax and lump-sum
			// comparison.
			if (strLabMode.startsWith("Lump"))
				setupLumpSumSliderAndResults();

			// contour search
			String strSearchSliderOrMouse= strProbSpecs[iProblem][8];
			// Index 8 starting with S means the user searches with the slider; anything else hides
			// the slider (code N) so the search is done another way.
			bSliderSearch= strSearchSliderOrMouse.startsWith("S");
			String strSliderVisible= "N";
			if (bSliderSearch)
				strSliderVisible= "B";
			sliderSearch.setSliderVisible(strSliderVisible);
			// For contour and linear problems, index 10 is the slider's label text. For other
			// modes it is a list of advice words for JEconLabSearch.
			if (strProbMode.startsWith("Con") || strProbMode.startsWith("Lin")) {
				sliderSearch.init(strProbSpecs[iProblem][9], strProbSpecs[iProblem][10].replaceAll("_", " "));
				sliderSearch.setSliderLabelColor(colorContourNew);
				// In contour-map mode, both limits start at the slider default, so the map begins
				// with just that contour and grows as the slider moves. The spacing is five slider
				// increments, rounded; for example, an increment of 2 gives 10.
				if (bContourMap) {
					dContourLimits[0]= sliderSearch.getSliderDefault();
					dContourLimits[1]= sliderSearch.getSliderDefault();
					dContourLimitsIncrement= Math.round(sliderSearch.getSliderIncrement() * 5);
				}
				// No advice strings are passed in contour or linear modes.
				String strContourSearchAdviceArray[]= null;
				search.init(strContourSearchAdviceArray); 
			}
			else {
				sliderSearch.init(strProbSpecs[iProblem][9]);
				sliderSearch.setSliderLabelColor(colorBlack);
				String strContourSearchAdviceArray[]= strProbSpecs[iProblem][10].split(" +");
				strContourSearchAdviceArray = ConvertString.replaceAllVector(strContourSearchAdviceArray, "_", " ");
				search.init(strContourSearchAdviceArray); 				
			}

			// dialogue
			econLabDialogue.setDialogueText(strProbSpecs[iProblem][11]);

			// values
			dMouseXYCoordinates[0]= Double.NaN;
			// The maximum starts below any real coordinate, so Math.max in drawAndReportPoint
			// always takes the first indifferent point.
			dMouseXYMax[0]= Double.NEGATIVE_INFINITY;
			dMouseXYMax[1]= Double.NEGATIVE_INFINITY;
			
			// From here on, repaint() draws this problem.
			bProbSpecsRead= true;
		}

		/**
		 * Sets the visibility of each new-value slider from its code, where a code starting with B
		 * shows the scroll bar, and returns each slider to its default.
		 */
		private void setupPricesIncome(String strPricesIncomeMode[]) {
			boolean bNewSliderVisible= false;
			for(int i=0; i < sliderPriceIncomeNews.length; i++) {
				// Only a code starting with B counts toward showing the initial-value column.
				boolean bScrollbarVisible= strPricesIncomeMode[i].startsWith("B");
				sliderPriceIncomeNews[i].setSliderVisible(strPricesIncomeMode[i]);
				bNewSliderVisible = bNewSliderVisible || bScrollbarVisible;
				
				// Resetting to the default makes new equal initial at the start of each problem,
				// so isBothBundles is false until the user moves a slider.
				sliderPriceIncomeNews[i].setSliderDefault();
				boolean bInitVisible= !strPricesIncomeMode[i].startsWith("N");
				labelPriceIncomeInits[i].setVisible(bInitVisible);
			}
			// This loop decides the final visibility of the Init labels: they show only if at
			// least one scroll bar is visible. For example, codes N N B show all three Init labels
			// and both headers.
			for (int i=0; i < labelPriceIncomeInits.length; i++)
				labelPriceIncomeInits[i].setVisible(bNewSliderVisible);
			labelPricesIncomeInitHeader.setVisible(bNewSliderVisible);
			labelPricesIncomeNewHeader.setVisible(bNewSliderVisible);
		}

		/**
		 * Lump-sum labs always use consumer contour colours, whatever the lab mode's first letter
		 * chose.
		 */
		private void setupLumpSumSliderAndResults() {
			colorContourInit = colorConsContourInit;
			colorContourNew = colorConsContourNew;
			Color colorUnitTax= colorContourNew, colorLumpSumTax= colorCompensated;
			
			sliderDemElast.setSliderLabelColor(colorUnitTax);
			// Rows 0 to 2 hold the unit-tax results and rows 3 to 4 the lump-sum results, matching
			// drawAndReportLumpSum.
			for (int i=0; i <= 2; i++) {
				for (int j=0; j < labelResults[i].length; j++)
					labelResults[i][j].setForeground(colorUnitTax);
			}
			for (int i=3; i <= 4; i++) {
				for (int j=0; j < labelResults[i].length; j++)
					labelResults[i][j].setForeground(colorLumpSumTax);
			}
		}
	}

	/**
	 * Redraws everything for the current problem on each repaint. Each lab mode copies prices and
	 * income into the controller, builds the CES function, then draws and reports according to the
	 * problem mode.
	 */
	class ViewResults {
		public void reportResults() {
			reportResultsAndDrawGraph();
		}

		/**
		 * A new graph is built on every redraw, so nothing from the previous drawing stays. Axes
		 * go down first, and later elements draw over them.
		 */
		private void reportResultsAndDrawGraph() {
			graphCES= new JCESGraph(labelGraph, strAxisDataRange, strAxisNames);
			graphCES.drawAxes();
			graphCES.setLineWidth(3);
			graphCES.setPointDiameter(10);
			// The compensated-income label is hidden on each redraw; only drawAndReportSubInc
			// shows it again.
			labelCompInc.setVisible(false);

			// Mode prefixes are tested in order. An unrecognised lab mode leaves only the axes
			// drawn.
			if (strLabMode.startsWith("Util")) 
				maxObjectiveFunction();
			else if (strLabMode.startsWith("Cost")) 
				minObjectiveFunction();
			else if (strLabMode.startsWith("Work"))
				 workLeisureDecision();
			else if (strLabMode.startsWith("Sav"))
				 savingsDecision();
			else if (strLabMode.startsWith("Lump"))
				 lumpSumPrinciple();
		}


		/**
		 * Utility maximisation: initial values come from slider defaults and new values from
		 * slider positions. setupCESFunction runs after they are set, and the draw methods read
		 * bundles from the controller only after that.
		 */
		public void maxObjectiveFunction() {
		  	c.setdPriceXInit(sliderPriceXNew.getSliderDefault());
		  	c.setdPriceYInit(sliderPriceYNew.getSliderDefault());
		  	c.setdIncomeInit(sliderIncomeNew.getSliderDefault());
		  	c.setdPriceXNew(sliderPriceXNew.getSliderDouble());
		  	c.setdPriceYNew(sliderPriceYNew.getSliderDouble());
		  	c.setdIncomeNew(sliderIncomeNew.getSliderDouble());
			setupCESFunction();

		  	// An unrecognised problem mode draws nothing beyond the axes.
		  	if (strProbMode.startsWith("Ind")) 
		  		drawAndReportPoint();
			else if (strProbMode.startsWith("Con")) 
				drawAndReportContour();
			else if (strProbMode.startsWith("Lin")) 
				drawAndReportLinear();
			else if (strProbMode.startsWith("Opt")) 
				drawAndReportMax(true);
			else if (strProbMode.startsWith("Sub")) 
				drawAndReportSubInc(true);
		  }
		
		/**
		 * Cost minimisation uses the same price and income setup as maxObjectiveFunction. Here the
		 * income slider's value is used as the target contour level in drawMinOpt and
		 * drawAndReportContour.
		 */
		public void minObjectiveFunction() {
		  	c.setdPriceXInit(sliderPriceXNew.getSliderDefault());
		  	c.setdPriceYInit(sliderPriceYNew.getSliderDefault());
		  	c.setdIncomeInit(sliderIncomeNew.getSliderDefault());
		  	c.setdPriceXNew(sliderPriceXNew.getSliderDouble());
		  	c.setdPriceYNew(sliderPriceYNew.getSliderDouble());
		  	c.setdIncomeNew(sliderIncomeNew.getSliderDouble());
			setupCESFunction();
			
			if (strProbMode.startsWith("Con"))
				drawAndReportContour();
			else if (strProbMode.startsWith("Lin")) 
				drawAndReportLinear();
			else if (strProbMode.startsWith("Opt")) 
				drawMinOpt();
			else if (strProbMode.startsWith("Sub")) 
				drawMinSub();
		}

		/**
		 * Maps the three sliders onto a budget line: X costs the first slider scaled by (1 +
		 * second slider), Y costs 1, and income is 24 times the first slider minus the third. For
		 * example, 10, 0.2 and 40 give an X price of 12 and an income of 200.
		 */
		private void workLeisureDecision() {
			double dPriceXInit=(1+sliderPriceYNew.getSliderDefault())*sliderPriceXNew.getSliderDefault(), 
				   dPriceYInit=1.0, 
				   dIncomeInit = new Double(24*sliderPriceXNew.getSliderDefault() - sliderIncomeNew.getSliderDefault()).doubleValue();
		  	c.setdPriceXInit(dPriceXInit);
		  	c.setdPriceYInit(dPriceYInit);
		  	c.setdIncomeInit(dIncomeInit);

			// Same mapping as above, using the current slider positions for the new line.
			double dPriceXNew=(1+sliderPriceYNew.getSliderDouble())*sliderPriceXNew.getSliderDouble(), 
				   dPriceYNew=1, 
				   dIncomeNew = 24*sliderPriceXNew.getSliderDouble() - sliderIncomeNew.getSliderDouble();
		  	c.setdPriceXNew(dPriceXNew);
		  	c.setdPriceYNew(dPriceYNew);
		  	c.setdIncomeNew(dIncomeNew);
			setupCESFunction();

		  	// The kinked constraint replaces the straight budget line, so drawAndReportMax is told
		  	// not to draw one.
		  	if (strProbMode.startsWith("Opt")) {
				drawConstraintWorkLeis(dPriceXInit, dPriceYInit, dIncomeInit, colorLinearNew);
		  		drawAndReportMax(false);
		  	}
		  	else {
				// Sub/inc problems show both initial and new kinked constraints, then report the
				// effects without redrawing straight lines.
				drawConstraintWorkLeis(c.getdPriceXInit(), c.getdPriceYInit(), c.getdIncomeInit(), colorLinearInit);
				drawConstraintWorkLeis(c.getdPriceXNew(), c.getdPriceYNew(), c.getdIncomeNew(), colorLinearNew);
				if (strProbMode.startsWith("Sub")) 
			  		drawAndReportSubInc(false);
		  	}
		}

		/**
		 * Builds a two-period budget: X costs 1, Y costs 1/(1 + r/100) with r from the first
		 * slider, and income is the present value of the endowment in the other two sliders. For
		 * example, r=10, 100 and 110 give a Y price of about 0.909 and an income of 200.
		 */
		private void savingsDecision() {
			double dPriceXInit=1, 
				   dPriceYInit=new Double(1/(1+sliderPriceXNew.getSliderDefault()/100.0)).doubleValue(), 
				   dIncomeInit = new Double(dPriceXInit*sliderPriceYNew.getSliderDefault() + 
						   					dPriceYInit*sliderIncomeNew.getSliderDefault()).doubleValue();
		  	c.setdPriceXInit(dPriceXInit);
		  	c.setdPriceYInit(dPriceYInit);
		  	c.setdIncomeInit(dIncomeInit);

			double dPriceXNew=1, 
				   dPriceYNew=new Double(1/(1+sliderPriceXNew.getSliderDouble()/100.0)).doubleValue(), 
				   dIncomeNew = new Double(dPriceXNew*sliderPriceYNew.getSliderDouble() + 
						   				   dPriceYNew*sliderIncomeNew.getSliderDouble()).doubleValue();
		  	c.setdPriceXNew(dPriceXNew);
		  	c.setdPriceYNew(dPriceYNew);
		  	c.setdIncomeNew(dIncomeNew);
			setupCESFunction();

		  	// Only linear, optimal and sub/inc problems draw here; the endowment point below is
		  	// drawn in every mode.
		  	if (strProbMode.startsWith("Lin")) 
				drawAndReportLinear();
			else if (strProbMode.startsWith("Opt")) 
				drawAndReportMax(true);
			else if (strProbMode.startsWith("Sub")) 
		  		drawAndReportSubInc(true);
	    
			// initial income point
			double dIncomeXInit= sliderPriceYNew.getSliderDefault(), 
				   dIncomeYInit= sliderIncomeNew.getSliderDefault();
			// The endowment point uses the slider defaults, not the current positions, and is
			// drawn last so it sits on top.
			graphCES.drawPoint(dIncomeXInit, dIncomeYInit, 10, colorPointInit, "XY");
		}

		/**
		 * The unit tax from the demand-elasticity slider is added to the current X price to give
		 * the new X price; for example, 2 plus a tax of 0.5 gives 2.5.
		 */
		private void lumpSumPrinciple() {
		  	c.setdPriceXInit(sliderPriceXNew.getSliderDefault());
		  	c.setdPriceYInit(sliderPriceYNew.getSliderDefault());
		  	c.setdIncomeInit(sliderIncomeNew.getSliderDefault());
		  	double dPriceXNew = sliderPriceXNew.getSliderDouble() + sliderDemElast.getSliderDouble();
		  	c.setdPriceXNew(dPriceXNew);
		  	c.setdPriceYNew(sliderPriceYNew.getSliderDouble());
		  	c.setdIncomeNew(sliderIncomeNew.getSliderDouble());
			setupCESFunction();
		  	drawAndReportLumpSum();
		}

		
		/**
		 * Pushes both CES parameters, has the controller build the function, and shares that
		 * function with the new graph so contours are drawn from the same parameters.
		 */
		private void setupCESFunction() {
		  	// set CES function
			c.setdAlphaY(sliderAlphaY.getSliderDouble());
			c.setdElastOfSub(sliderElastOfSub.getSliderDouble());
			c.setupCESFunction();
			ces=c.getces();
			graphCES.ces= ces;
		}
		
		/**
		 * Before any click, marks the initial optimal bundle as the reference. After a click,
		 * draws the reference contour out to the furthest indifferent point and classifies the
		 * clicked bundle against the reference utility.
		 */
		private void drawAndReportPoint() {
			double dPointInit[]= c.getdXYMaxInit(), dUtilityInit= c.calculateFunctionValue(dPointInit),
				   dUtilityNew= Double.NaN;

			// NaN is set by processProbSpecs, so this branch runs on the first redraw of each
			// point problem.
			if (Double.isNaN(dMouseXYCoordinates[0])) {
				dMouseXYCoordinates[0]= dPointInit[0];
				dMouseXYCoordinates[1]= dPointInit[1];
				dMouseXYMax[0]= dPointInit[0];
				dMouseXYMax[1]= dPointInit[1];
				drawIndiffPoint("", dPointInit, dUtilityInit, colorContourNew);
			}
			else {
				// The contour is drawn from the reference utility and extended to dMouseXYMax.
				graphCES.setLineColor(colorContourNew);
				graphCES.drawCESContourLineFromValue(c.getdMaxValueInit(), dMouseXYMax[0], dMouseXYMax[1]);
				drawIndiffPoint("", dPointInit, dUtilityInit, colorContourInit);
				
				String strBetterThanWorseThanSet= "";
				// Clicks with a negative coordinate are not classified or drawn.
				if (dMouseXYCoordinates[0] >= 0 && dMouseXYCoordinates[1] >= 0) {
					dUtilityNew= c.calculateFunctionValue(dMouseXYCoordinates);
					// A utility gap that the search object treats as zero at tolerance 0.1 counts
					// as indifferent, and the shown utility is snapped to the reference value.
					if (search.isSliderValueZero(dUtilityNew - dUtilityInit, 0.1)) {
						strBetterThanWorseThanSet= "Indifferent";
						dUtilityNew= dUtilityInit;
						// patch max mouse
						dMouseXYMax[0]= Math.max(dMouseXYMax[0], dMouseXYCoordinates[0]);
						dMouseXYMax[1]= Math.max(dMouseXYMax[1], dMouseXYCoordinates[1]);
					}
					else if (dUtilityNew > dUtilityInit)
						strBetterThanWorseThanSet= "Better Than";
					else
						strBetterThanWorseThanSet= "Worse Than";
					drawIndiffPoint(strBetterThanWorseThanSet, dMouseXYCoordinates, dUtilityNew, colorContourNew);
				}
			}
		}

		/**
		 * Marks a point and writes two lines of text to its right: the relation above it and the
		 * utility below it. With no relation text, both lines share the point's height.
		 */
		private void drawIndiffPoint(String strBetterWorseThanSet, double dPointXY[], double dUtility, Color color) {
			double dPointX= dPointXY[0], dPointY= dPointXY[1], dYOffset= 0; 
			// The half-text-height offset keeps the two stacked strings from overlapping.
			if (! strBetterWorseThanSet.equals(""))
				dYOffset= 0.5*graphCES.getStringHeight("X");
			graphCES.drawPoint(dPointXY, 10, color);
			// The utility is always shown with 1 decimal, whatever iResultsDecimals is.
			graphCES.drawString(strBetterWorseThanSet, dPointX + graphCES.getStringWidth("X"), dPointY + dYOffset, '>', color);
			String strUtility = "Utility=" + FormattedOutput.encode(dUtility,1);
			graphCES.drawString(strUtility, dPointX + graphCES.getStringWidth("X"), dPointY - dYOffset, '>', color);
		}
		
		/**
		 * In cost labs, both constants come from the search slider and the cost is reported in row
		 * 2, except in Opt and Sub modes where those rows report other values. In other labs, the
		 * constants are the initial and new incomes.
		 */
		private void drawAndReportLinear() {
			// draw line
			double dConstants[]= new double[2];
			if (strLabMode.startsWith("Cost")) {
				// search constant
				dConstants[0] = sliderSearch.getSliderDouble();
				dConstants[1]= sliderSearch.getSliderDouble();
				if (!strProbMode.startsWith("Opt") && !strProbMode.startsWith("Sub")) {
					double dCost = dConstants[0];
					// report cost
					writeValue(labelResults[2], dCost);
				}
			}
			else {
				// income constant
				dConstants[0] = c.getdIncomeInit();
				dConstants[1] = c.getdIncomeNew();
			}
			// First drawn in the new colour, so a single budget line appears in that colour. When
			// two lines differ, the next steps redraw the initial line in its own colour.
			graphCES.drawLineEquation(c.getdPriceXInit(), c.getdPriceYInit(), dConstants[0], colorLinearNew);
			if (isBothBundles()) {
				graphCES.drawLineEquation(c.getdPriceXInit(), c.getdPriceYInit(), dConstants[0], colorLinearInit);
				graphCES.drawLineEquation(c.getdPriceXNew(), c.getdPriceYNew(), dConstants[1], colorLinearNew);
			}
		}

		/**
		 * Draws a budget constraint that cannot go past 24 on the X axis. For example, income 300
		 * with prices 10 and 1 gives an X intercept of 30, so the line runs from (0,300) to
		 * (24,60) and then drops straight down to (24,0).
		 */
		public void drawConstraintWorkLeis(double dPriceX, double dPriceY, double dIncome, Color uiColor) {
			double dInterceptX= dIncome / dPriceX;
			// Past 24 the line is cut off and a vertical segment closes it down to the axis.
			if (dInterceptX > 24) {
				double dInterceptY= dIncome / dPriceY, dYAt24= dInterceptY - 24*dPriceX/dPriceY;
				graphCES.drawLine(0.0, dInterceptY, 24.0, dYAt24, uiColor);
				graphCES.drawLine(24.0, dYAt24, 24.0, 0.0, uiColor);
			}
			else {
				// With income 200 and price 10, the intercept is 20, so the full line is drawn and
				// a flat segment covers X from 20 to 24.
				graphCES.drawLineEquation(dPriceX, dPriceY, dIncome, uiColor);
				if (dInterceptX < 24) 
					graphCES.drawLine(dInterceptX, 0.0, 24.0, 0.0, uiColor);
			}
		}
		
		/**
		 * Draws one reference contour with a secant or tangent line, or a whole contour map,
		 * depending on bContourMap. Label prefixes and axis names depend on whether the lab is
		 * utility or cost.
		 */
		private void drawAndReportContour() {
			String strPrefix = "", strXName = "", strYName = "", strSubRateName = "";
			if (strLabMode.startsWith("Util")) {
				strPrefix = "U=";
				strXName = "X";
				strYName = "Y";
				strSubRateName = "MRS=";
			} else if (strLabMode.startsWith("Cost")) {
				strPrefix = "Q=";
				strXName = "L";
				strYName = "K";
				strSubRateName = "RTS=";
			}
			// The label text height sets the vertical spacing of the map labels.
			double dFontHeight = graphCES.getStringHeight("U");
			if (bContourMap)
				drawContourCurveMap(strPrefix, dFontHeight);
			else {
				// reference contour line
				double dContourFunctionValue = Double.NaN;
				// The reference level is the initial maximum utility in utility labs and the
				// initial income slider value (the output level) in cost labs.
				if (strLabMode.startsWith("Util"))
					dContourFunctionValue = c.getdMaxValueInit();
				else if (strLabMode.startsWith("Cost"))
					dContourFunctionValue = c.getdIncomeInit();
				graphCES.drawCESContourLineFromValue(dContourFunctionValue, colorContourNew);

				// name and values of contour line
				double dY = graphCES.dYAxisMaximum;
				// The label sits at the top of the Y axis. Next, the search X is clamped to at
				// least the contour's X at the top of the data range, so the new point stays on
				// the visible part of the curve.
				drawAndDisplayContourLine(strPrefix, dContourFunctionValue, dY, 3, colorContourNew);

				//find intercept on vertical line
				double dXMinimum = c.calculateContourLineXFromY(dContourFunctionValue, graphCES.dYDataMaximum),
						dXNew = Math.max(sliderSearch.getSliderDouble(), dXMinimum),					   
						dYNew = c.calculateContourLineYFromX(dContourFunctionValue, dXNew),

				// find initial point
						dXInitial = sliderSearch.getSliderDefault(), dYInitial = c.calculateContourLineYFromX(dContourFunctionValue, dXInitial);

				// draw secant and tangent lines
				if (bTangentLine)
					drawSecantLine(strXName, strYName, strSubRateName, dXNew, dYNew, dXNew, dYNew);
				else if (bSecantLine)
					drawSecantLine(strXName, strYName, strSubRateName, dXInitial, dYInitial, dXNew, dYNew);
			}
		}

		/**
		 * Draws the contour for the current search value, heavily and labelled at the top. It then
		 * draws thin contours at multiples of the increment that lie inside the range swept so
		 * far.
		 */
		private void drawContourCurveMap(String strPrefix, double dFontHeight) {
			// reference contour line
			double dContourValueInitial = sliderSearch.getSliderDouble(), dY = graphCES.dYAxisMaximum;
			drawAndDisplayContourLine(strPrefix, dContourValueInitial, dY, 3, colorContourNew);

			// contour lines within the searched range
			dY= 0.35 * graphCES.dYAxisMaximum;
			// For example, increment 10, limits 20 to 45 and a slider maximum of 100 test 10, 20
			// and so on up to 90, drawing 20, 30 and 40.
			if (bContourMap) {
				// The limits only widen, so contours the user has passed stay on the map.
				dContourLimits[0]= Math.min(dContourLimits[0], dContourValueInitial);
				dContourLimits[1]= Math.max(dContourLimits[1], dContourValueInitial);
				for(double dContourValue= dContourLimitsIncrement; dContourValue < sliderSearch.getSliderMaximum(); dContourValue += dContourLimitsIncrement) {
					// The label position rises for every tested value, drawn or not, so each value
					// keeps a fixed label slot, starting from 35% of the axis height.
					dY += dFontHeight;
					// The current value is skipped because it was already drawn as the heavy
					// reference contour.
					if (dContourValue >= dContourLimits[0] && dContourValue <= dContourLimits[1] && 
						dContourValue != dContourValueInitial)
						drawAndDisplayContourLine(strPrefix, dContourValue, dY, 1, colorContourNew);
				}
			}
		}

		/**
		 * Draws the line between two contour points and fills the result rows. When the search
		 * object accepts the initial X as optimal, rows 3 and 4 show the slope and the rate of
		 * substitution (minus the slope); otherwise rows 0 to 3 show both points, their deltas and
		 * the slope as a fraction.
		 */
		private void drawSecantLine(String strXName, String strYName, String strSubRateName, double dXInitial, double dYInitial, double dXNew, double dYNew) {
			String strCoordinates = encodeCoordinates(strXName, strYName);
			double dSlope = calSlopeAndDrawLine(dXInitial, dYInitial, dXNew, dYNew);

			// Tangent mode passes the same point twice, so this test is made on the current search
			// X.
			if (search.isSliderValueOptimal(dXInitial)) {
				writeNameAndCoordinates(labelResults[0], strCoordinates + "=", dXNew, dYNew);
				setResultsVisible(labelResults[1], false);
				setResultsVisible(labelResults[3], true);
				labelResults[3][0].setText("Slope=");
				labelResults[3][1].setText(FormattedOutput.encode(dSlope, iResultsDecimals));
				setResultsVisible(labelResults[2], false);
				setResultsVisible(labelResults[4], true);
				labelResults[4][0].setText(strSubRateName);
				labelResults[4][1].setText(FormattedOutput.encode(-dSlope, iResultsDecimals));
				graphCES.drawPoint(dXInitial, dYInitial, colorContourNew);
			} 
			else {
				// Row 1 may have been hidden by an earlier optimal match; writeNameAndCoordinates
				// makes it visible again.
				writeNameAndCoordinates(labelResults[0], "New " + strCoordinates + "=", dXNew, dYNew);
				writeNameAndCoordinates(labelResults[1], "Initial " + strCoordinates + "=", dXInitial, dYInitial);

				// delta coordinates
				char cDelta = (char) 916;
				// Prefixes each axis name with the character code to build the change labels.
				strCoordinates = encodeCoordinates(cDelta + strXName, cDelta + strYName);
				writeNameAndCoordinates(labelResults[2], strCoordinates + "=", dXNew - dXInitial, dYNew - dYInitial);

				// slope
				String strSlopeLabel = "Slope=" + cDelta + strYName + "/" + cDelta + strXName + "=";
				setResultsVisible(labelResults[3], true);
				labelResults[3][0].setText(strSlopeLabel);
				// Shows the rise over run with the resulting slope; for example, -2/1=-2 for
				// points (1,5) and (2,3).
				String strSlopeValues = FormattedOutput.encode(dYNew - dYInitial, iResultsDecimals) + "/"
										+ FormattedOutput.encode(dXNew - dXInitial, iResultsDecimals) + "="
										+ FormattedOutput.encode(dSlope, iResultsDecimals);
				labelResults[3][1].setText(strSlopeValues);
				// The rate-of-substitution row is used only at the optimal match.
				setResultsVisible(labelResults[4], false);

				// The two points use different contour colours so the user can tell the initial
				// point from the new one.
				graphCES.drawPoint(dXInitial, dYInitial, colorContourInit);
				graphCES.drawPoint(dXNew, dYNew, colorContourNew);
			}
		}

		/**
		 * Draws one contour (Con mode) or one linear level line at default prices (Lin mode), then
		 * writes its value with no decimals at the chosen spot.
		 */
		private void drawAndDisplayContourLine(String strPrefix, double dContourValue, double dY, int iThickness, Color color) {
			double dX= Double.NaN;
			// In Con mode the label goes where the contour crosses height dY.
			if (strProbMode.startsWith("Con") ) {
				// solve for X value
				dX = c.calculateContourLineXFromY(dContourValue, dY);
				// get contour line from initial value
				graphCES.drawCESContourLineFromValue(dContourValue, iThickness, color);
			}
			else if (strProbMode.startsWith("Lin") ) {
				// In Lin mode this first X is replaced below: the label is placed at the line's
				// midpoint, half of each intercept. For example, level 100 with prices 2 and 5
				// puts it at (25, 10).
				dX = (dContourValue-sliderPriceYNew.getSliderDefault()*dY)/sliderPriceXNew.getSliderDefault();
				graphCES.drawLineEquation(sliderPriceXNew.getSliderDefault(), sliderPriceYNew.getSliderDefault(), dContourValue, iThickness, color);
				dX= .5*(dContourValue/sliderPriceXNew.getSliderDefault());
				dY= .5*(dContourValue/sliderPriceYNew.getSliderDefault());
			}
			// display contour value
			String strContourValue= " " + strPrefix + FormattedOutput.encode(dContourValue, 0);
			// Any other problem mode leaves dX as NaN, and the label is drawn at that position.
			graphCES.drawString(strContourValue, dX, dY, ' ', color);
		}

		/**
		 * Draws the secant or tangent line, labels its ends with bundles and its slope, and
		 * returns the slope.
		 */
		private double calSlopeAndDrawLine(double dXInitial, double dYInitial, double dXNew, double dYNew) {
			// The line is extended past both points by a tenth of the axis diagonal. For example,
			// axes of 10 and 10 give a length of about 1.41, and a slope of -1 gives steps of
			// about -1.0 in X and +1.0 in Y. The two branches below always extend outward, and for
			// a tangent (equal points) the segment straddles the point.
			double dSlope= calSlope(dXInitial, dYInitial, dXNew, dYNew);
			
			// extend the line by a tenth of the axis diagonal
			double dLength = 0.1*Math.sqrt(graphCES.dXAxisMaximum*graphCES.dXAxisMaximum + 
											graphCES.dYAxisMaximum*graphCES.dYAxisMaximum),
				   dXDelta = -dLength * Math.sqrt(1 / (1 + dSlope * dSlope)), dYDelta = dSlope * dXDelta;

			// line
			if (dXNew > dXInitial)
				graphCES.drawLine(dXInitial + dXDelta, dYInitial + dYDelta, dXNew - dXDelta, dYNew - dYDelta, colorTangentSecant);
			else
				graphCES.drawLine(dXInitial - dXDelta, dYInitial - dYDelta, dXNew + dXDelta, dYNew + dYDelta, colorTangentSecant);

			// bundles at ends of line
			double dOffsetWidth= graphCES.getStringWidth("W"), dOffsetHeight= graphCES.getStringHeight("W");
			// The initial bundle label goes up and to the right of its point, in the initial
			// contour colour.
			String strInitialBundle = encodeCoordinates(dXInitial, dYInitial);
			graphCES.drawString(strInitialBundle, dXInitial + .5*dOffsetWidth, dYInitial + .5*dOffsetHeight, '>', colorContourInit);
			// Only secant mode has a distinct second point to label.
			if (bSecantLine) {
				String strNewBundle = encodeCoordinates(dXNew, dYNew);
				graphCES.drawString(strNewBundle, dXNew - .5*dOffsetWidth, dYNew - .5*dOffsetHeight, '<', colorContourNew);
			}
			// The slope text sits at the right-hand end of the extended line.
			String strSlope = "Slope=" + FormattedOutput.encode(dSlope, iResultsDecimals)+"  ";
			if (dXNew > dXInitial)
				graphCES.drawString(strSlope, dXNew - dXDelta, dYNew - dYDelta, '<', colorTangentSecant);
			else
				graphCES.drawString(strSlope, dXInitial - dXDelta, dYInitial - dYDelta, '<', colorTangentSecant);
			return dSlope;
		}

		/**
		 * Points more than 0.001 apart in X give a secant slope. Closer points are treated as a
		 * tangent, whose slope is minus the controller's rate of substitution at the new point.
		 */
		private double calSlope(double dXInitial, double dYInitial, double dXNew, double dYNew) {
			double dSlope= Double.NaN;
			if (Math.abs(dXNew - dXInitial) > 0.001) {
				dSlope = (dYNew - dYInitial) / (dXNew - dXInitial);
			}
			else
				// tangent line is derivative of utility function
				dSlope = -c.calculateRateOfSubstitution(dXNew, dYNew);
			return dSlope;
		}

		/**
		 * Shows the search bundle held in c.dXYSearch against the optimum and reports X, Y, the
		 * function value, MRS and the price ratio in rows 0 to 4.
		 */
		private void drawAndReportMax(boolean bConstraint) {
			if (bConstraint)
				graphCES.drawLineEquation(c.getdPriceXInit(), c.getdPriceYInit(), c.getdIncomeInit(), colorLinearNew);

			// The contour drawn is for the search function value that the controller holds.
			double dOptimalBundle[]= c.getdXYMaxInit(), dOptimalFuncValue= c.getdSearchFunctionValue();
			graphCES.drawCESContourLineFromValue(dOptimalFuncValue, colorContourNew);

			double dMRS, dRatio;
			dMRS= c.getdMarRateOfSub();
			dRatio= c.getdPriceRatio();
			
			// same bundle
			boolean bOptimalValue = search.isSliderValueOptimal(dOptimalBundle[0]);
			
			// ** color scheme **
			Color color = colorLinearNew;
			// At the optimum, the equilibrium colour is used and the reported MRS is set to the
			// price ratio, so the two display as equal despite numerical error.
			if (bOptimalValue) {
				color = colorEquNew;
				dMRS = dRatio;
			}

			// The tangent is drawn with slope -MRS at the search bundle.
			if (bTangentLine)
				graphCES.drawTangentLine(c.dXYSearch[0], c.dXYSearch[1], -dMRS, 0.2, colorTangentSecant);
			graphCES.drawPoint(c.dXYSearch[0], c.dXYSearch[1], color);

			// report
			writeValue(labelResults[0], c.dXYSearch[0]);
			writeValue(labelResults[1], c.dXYSearch[1]);
			writeValue(labelResults[2], dOptimalFuncValue);
			writeValue(labelResults[3], dMRS);
			writeValue(labelResults[4], dRatio);
		}


		/**
		 * Shows initial, price-compensated and new optimal bundles. A compensated budget line is
		 * moved with the search slider, and effects are reported only when the user matches the
		 * compensated bundle (or when no slider is shown).
		 */
		private void drawAndReportSubInc(boolean bConstraints) {
			// bundles
			boolean bBothBundles = isBothBundles();
			// The bundles are read after setupCESFunction, so they reflect the current sliders.
			double dBundleInit[] = c.getdXYMaxInit(), dBundlePriceComp[] = c.getdXYMaxPriceComp(), 
					dBundleNew[] = c.getdXYMaxNew();

			// draw graph - constraints
			if (bConstraints) {
				// As in drawAndReportLinear, the initial line is first drawn in the new colour,
				// then redrawn in its own colour when a second line exists.
				graphCES.drawLineEquation(c.getdPriceXInit(), c.getdPriceYInit(), c.getdIncomeInit(), colorLinearNew);
				if (bBothBundles) {
					graphCES.drawLineEquation(c.getdPriceXInit(), c.getdPriceYInit(), c.getdIncomeInit(), colorLinearInit);
					graphCES.drawLineEquation(c.getdPriceXNew(), c.getdPriceYNew(), c.getdIncomeNew(), colorLinearNew);
				}
			}
			
			// curves
			graphCES.drawCESContourLineFromXY(dBundleInit[0], dBundleInit[1], colorContourNew);
			// With one bundle only, the initial contour and point keep the new colours.
			graphCES.drawPoint(dBundleInit[0], dBundleInit[1], colorEquNew);
			
			// if both bundles then draw second contour curve and the compensated line
			boolean bReportSubAndIncEffects = false;
			// The two-bundle case applies only when a budget intercept actually changed.
			if (bBothBundles) {
				graphCES.drawCESContourLineFromXY(dBundleInit[0], dBundleInit[1], colorContourInit);
				graphCES.drawPoint(dBundleInit[0], dBundleInit[1], colorEquInit);
				graphCES.drawCESContourLineFromXY(dBundleNew[0], dBundleNew[1], colorContourNew);
				graphCES.drawPoint(dBundleNew[0], dBundleNew[1], colorEquNew);

				// visible
				search.setVisibleAll(bSliderSearch);
				// The compensated-income label shows only for slider searches in utility labs with
				// Sub problems.
				labelCompInc.setVisible(bSliderSearch && strLabMode.startsWith("Uti") && strProbMode.startsWith("Sub"));
				
				// After a price or income change, the slider is snapped once to the new X, so the
				// weight below starts at 0. For example, new X 4.0, compensated X 6.0 and a slider
				// at 5.0 give weight 0.5; with incomes of 100 and 120, the search income is 110
				// and Comp Inc shows 10.
				if (bNewPricesIncome) {
					sliderSearch.setSliderValue(dBundleNew[0]);
					bNewPricesIncome = false;
				}

				// implied compensated income
				double dSearchBundleX = sliderSearch.getSliderDouble(), 
						dWeight = ((dSearchBundleX - round(dBundleNew[0], 1)) / (round(dBundlePriceComp[0], 1) - round(dBundleNew[0], 1))),
						dIncomePriceCompBundle = (c.getdPriceXNew() * dBundlePriceComp[0] + c.getdPriceYNew() * dBundlePriceComp[1]),
						dIncomeSearch = c.getdIncomeNew() + dWeight * (dIncomePriceCompBundle - c.getdIncomeNew());

				// compensated:  draw line and bundle
				if (! sliderSearch.isSliderValueEqual(dBundleNew[0])) 
					graphCES.drawLineEquation(c.getdPriceXNew(), c.getdPriceYNew(), dIncomeSearch, 3, colorCompensated);

				// A visible slider means the user must find the compensated bundle before the
				// effects appear; with the slider hidden, the effects are always reported.
				if (sliderSearch.isSliderVisible()) {
					// match or under/over bundle
					boolean bOptimalValue= search.isSliderValueOptimal(dBundlePriceComp[0]);
					// The compensated point is drawn only on a match, so the target is not
					// revealed early.
					if (bOptimalValue) {
							graphCES.drawPoint(dBundlePriceComp[0], dBundlePriceComp[1], colorCompensated);
							bReportSubAndIncEffects = true;
					}
					else
						bReportSubAndIncEffects = false;

					// implied compensated income
					labelCompInc.setText("Comp Inc=" + FormattedOutput.encode(dIncomeSearch - c.getdIncomeNew(), sliderIncomeNew.getSliderDecimals()));
				}
				else
					bReportSubAndIncEffects= true;
			}
			else { 
					// With a single budget line, there is nothing to compensate, so the search
					// widgets are hidden.
					search.setVisibleAll(false);
					labelCompInc.setVisible(false);
			}

			// report
			reportSubInc(bReportSubAndIncEffects, dBundleInit, dBundlePriceComp, dBundleNew);
		}
		
		
		// round to the given number of decimals
		public double round(double dValue, int iDecimals) {

			double dReturn = 0.0;
			double dFactor = Math.pow(10, iDecimals);
			// Scales, rounds to the nearest long, then unscales; for example, 3.456 with 1 decimal
			// gives 34.56, then 35, then 3.5. Math.round rounds halves upward, so -0.25 gives
			// -0.2.
			long lRound = Math.round(dValue * dFactor);
			dReturn = lRound / dFactor;
			
			return dReturn;
		}

	
		/**
		 * Compares a unit tax on X with a lump-sum tax that leaves prices unchanged. The user
		 * slides toward the lump-sum income that makes the new bundle affordable at initial
		 * prices, and both revenues and utilities are reported.
		 */
		private void drawAndReportLumpSum() {
			// Both budget lines, contours and optimal points are always drawn.
			boolean bBothBundles= isBothBundles();
			double dBundleInit[]= c.getdXYMaxInit(), dBundleNew[] = c.getdXYMaxNew();

			// draw graph
			graphCES.drawLineEquation(c.getdPriceXInit(), c.getdPriceYInit(), c.getdIncomeInit(), colorLinearInit);
			graphCES.drawLineEquation(c.getdPriceXNew(), c.getdPriceYNew(), c.getdIncomeNew(), colorLinearNew);
			graphCES.drawCESContourLineFromXY(dBundleInit[0], dBundleInit[1], colorContourInit);
			graphCES.drawPoint(dBundleInit[0], dBundleInit[1], colorEquInit);
			graphCES.drawCESContourLineFromXY(dBundleNew[0], dBundleNew[1], colorContourNew);
			graphCES.drawPoint(dBundleNew[0], dBundleNew[1], colorEquNew);

			// search income, both bundles
			double dSearchIncome= 0;
			// Unit-tax revenue is the price rise times the taxed quantity; for example, a tax of
			// 0.5 on 8 units gives 4.
			double dTaxRevLumpSum= 0, dTaxRevUnit= 
				(c.getdPriceXNew() - c.getdPriceXInit()) * dBundleNew[0];
			// These flags control which result rows are shown; they become false only when there
			// is no tax change.
			boolean bUnitTax= true, bLumpSumTax= true;
			// default value for no tax
			double dBundle[]= {dBundleInit[0], dBundleInit[1]};
			// Until the slider moves away from the initial X, the lump-sum bundle stays the
			// initial bundle, so its utility row shows the initial utility.
			if (bBothBundles) {
				search.setVisibleAll(bSliderSearch);
				// After a tax change, the slider is snapped back to the initial X, where the
				// interpolated income equals the initial income.
				if (bNewPricesIncome) {
					sliderSearch.setSliderValue(dBundleInit[0]);
					bNewPricesIncome = false;
				}

				// implied after-tax income
				double dOptimalIncome = c.getdPriceXInit()*dBundleNew[0] + c.getdPriceYInit()*dBundleNew[1],
					   dOptimalBundle[] = c.calculateMaxBundle(c.getdPriceXInit(), c.getdPriceYInit(), dOptimalIncome);
				// correct round off error
				dOptimalBundle[1] = dBundleNew[1] - (c.getdPriceXInit()/c.getdPriceYInit()*(dOptimalBundle[0] - dBundleNew[0]));
				// linear interpolation between initial and optimal income
				double dSearchBundleX = sliderSearch.getSliderDouble(),
						dOptimalIncomeGap = (dOptimalIncome - c.getdIncomeInit());
				// Income moves linearly from the initial income (slider at initial X) to the
				// optimal income (slider at new X). For example, X from 10 to 8, incomes 100 and
				// 96, and a slider at 9 give 98, which is 2 of lump-sum revenue.
				dSearchIncome = c.getdIncomeInit() + (dOptimalIncomeGap * (dSearchBundleX-dBundleInit[0]) / (dBundleNew[0] - dBundleInit[0]));

				// lump-sum tax
				dTaxRevLumpSum= c.getdIncomeInit() - dSearchIncome;
				// The target is the new bundle's X, where the lump-sum bundle sits on the
				// initial-price line through the unit-tax bundle.
				boolean bOptimalValue= search.isSliderValueOptimal(dBundleNew[0]);

				// compensated income bundle
				if (! sliderSearch.isSliderValueEqual(dBundleInit[0])) {
					// The slider sitting on the initial X leaves the lump-sum drawing off and the
					// revenue at 0.
					if (bOptimalValue) {
						dBundle= dOptimalBundle;
						graphCES.drawLine(dBundle[0], dBundle[1], -c.getdPriceXInit()/c.getdPriceYInit(), 3, colorCompensated);
						graphCES.drawPoint(dBundle[0], dBundle[1], colorCompensated);
						// On a match, lump-sum revenue is set equal to the unit-tax revenue, so
						// the two reports agree exactly.
						dTaxRevLumpSum = dTaxRevUnit;
					}
					else {
						graphCES.drawLineEquation(c.getdPriceXInit(), c.getdPriceYInit(), dSearchIncome, 3, colorCompensated);
						// Away from the target, the compensated bundle is the optimum at initial
						// prices for the interpolated income.
						dBundle= c.calculateMaxBundle(c.getdPriceXInit(), c.getdPriceYInit(), dSearchIncome);
						graphCES.drawPoint(dBundle[0], dBundle[1], colorCompensated);
					}
					// compensate contour
					graphCES.drawCESContourLineFromXY(dBundle[0], dBundle[1], 3, colorCompensated);
				}
			}
			else {
				// no tax
				search.setVisibleAll(false);
				labelCompInc.setVisible(false);
				bUnitTax= false;
				bLumpSumTax= false;
			}
			
			// report unit tax
			labelResults[0][0].setText("UnitTax (X,Y)=");
			// Rows 0 to 2 describe the unit tax: its bundle, its revenue as tax times quantity,
			// and the resulting utility.
			writeCoordinates(labelResults[0], c.getdXYMaxNew());
			labelResults[1][0].setText("Unit Tax Rev=");
			// The tax per unit is recovered as the new X price minus the initial X price.
			String strUnitTaxRev= encode(c.getdPriceXNew()-c.getdPriceXInit()) + "x" + encode(dBundleNew[0])
					+ "=" + encode(dTaxRevUnit);
			labelResults[1][1].setText(strUnitTaxRev);
			labelResults[2][0].setText("Utility=");
			// Utility is evaluated at the unit-tax optimal bundle.
			double dUtilityUnitTax= c.calculateFunctionValue(dBundleNew);
			labelResults[2][1].setText(encode(dUtilityUnitTax));
			
			// report lump-sum tax
			labelResults[3][0].setText("LSum Tax Rev=");
			labelResults[3][1].setText(encode(dTaxRevLumpSum));
			labelResults[4][0].setText("Utility=");
			// dBundle is the initial bundle unless a lump-sum bundle replaced it above.
			double dUtilityLumpSum= c.calculateFunctionValue(dBundle);
			labelResults[4][1].setText(encode(dUtilityLumpSum));

			// visible results
			for (int i=0; i <= 2; i++) {
				// The unit-tax rows are hidden when no tax is set.
				for (int j=0; j < labelResults[i].length; j++)
					labelResults[i][j].setVisible(bUnitTax);
			}

			// The lump-sum rows also need nonzero revenue, so they stay hidden while the slider
			// sits at the initial X.
			boolean bShowLumpSumResults= bLumpSumTax && dTaxRevLumpSum!=0;
			for (int i=3; i <= 4; i++) {
				for (int j=0; j < labelResults[i].length; j++)
					labelResults[i][j].setVisible(bShowLumpSumResults);
			}
		}
		

		/**
		 * Cost minimisation: places a search bundle on the target output contour, draws the
		 * isocost line through it, and reports X, Y, cost, MRS and the price ratio.
		 */
		private void drawMinOpt() {
			double dPriceXInit = c.getdPriceXInit(), dPriceYInit = c.getdPriceYInit(), dIncomeInit = c.getdIncomeInit();
			// The income slider default is used as the target output level.
			graphCES.drawCESContourLineFromValue(dIncomeInit, colorContourNew);

			double dOptimalBundle[] = c.getdXYMinInit(), dContourValue = sliderIncomeNew.getSliderDefault(),
					dSearchBundleX = sliderSearch.getSliderDouble(), dSearchBundleY = Double.NaN;
			// Fixed proportions have a corner at the optimum, so the search point moves along the
			// vertical leg and then the horizontal leg instead of a smooth curve.
			if (c.isbFixedProportions()) {
				// proportion of X to optimal bundle X
				if (dSearchBundleX < dOptimalBundle[0]) {
					// Left of the corner, the point stays at the corner X and its height falls
					// linearly from the axis top toward the corner. For example, corner (4,6),
					// axis top 20 and slider 2 give a proportion of 0.5 and Y = 13.
					double dYProportion = (dSearchBundleX / dOptimalBundle[0]);
					dSearchBundleY = graphCES.dYAxisMaximum
							- dYProportion * (graphCES.dYAxisMaximum - dOptimalBundle[1]);
					// The point keeps the corner's X; right of the corner it keeps the corner's Y.
					dSearchBundleX = dOptimalBundle[0];
				} 
				else
					dSearchBundleY = dOptimalBundle[1];
			} 
			else {
				// X value must be either search slider or above it on line corresponding to Y value on income contour line
				dSearchBundleX = Math.max(sliderSearch.getSliderDouble(), 
										  c.calculateContourLineXFromY(dContourValue, graphCES.dYAxisMaximum));
				// Y comes from the contour at the clamped X.
				dSearchBundleY = c.calculateContourLineYFromX(sliderIncomeNew.getSliderDefault(), dSearchBundleX);
				// keep Y within the graph data range
				if (dSearchBundleY > graphCES.dYDataMaximum) {
					// If Y would leave the data range, it is capped and X is recomputed, so the
					// point stays on the curve.
					dSearchBundleY = graphCES.dYDataMaximum;
					dSearchBundleX = c.calculateContourLineXFromY(sliderIncomeNew.getSliderDefault(), dSearchBundleY);
				}
			}
			// cost of search bundle
			double dSearchFunctionValue = dPriceXInit * dSearchBundleX + dPriceYInit * dSearchBundleY;
			// The isocost line through the search bundle shows its cost.
			graphCES.drawLineEquation(dPriceXInit, dPriceYInit, dSearchFunctionValue, colorLinearNew);

			double dMRS, dRatio;
			// The MRS is computed at the search bundle, not at the optimum, so it matches the
			// price ratio only near the optimum.
			dMRS = c.calculateRateOfSubstitution(dSearchBundleX, dSearchBundleY);
			dRatio = c.getdPriceRatio();
			if (bTangentLine)
				graphCES.drawTangentLine(dSearchBundleX, dSearchBundleY, -dMRS, 0.2, colorTangentSecant);

			// same bundle
			boolean bOptimalValue = search.isSliderValueOptimal(dOptimalBundle[0]);
			
			// ** color scheme **
			Color color= colorLinearNew;
			// On a match, the reported MRS is set to the price ratio so the two display as equal.
			if (bOptimalValue) {
				color= colorEquNew;
				dMRS = dRatio;
			}
			graphCES.drawPoint(dSearchBundleX, dSearchBundleY, color);

			// report
			writeValue(labelResults[0], dSearchBundleX);
			writeValue(labelResults[1], dSearchBundleY);
			writeValue(labelResults[2], dSearchFunctionValue);
			writeValue(labelResults[3], dMRS);
			writeValue(labelResults[4], dRatio);
		}
		

		/**
		 * Shows the cost-minimisation decomposition with no user search: initial,
		 * price-compensated and new bundles, each with an isocost line through it.
		 */
		private void drawMinSub() {
			// Everything is hidden up front; reportSubInc then shows only the rows it writes.
			sliderSearch.setSliderVisible("N");
			labelCompInc.setVisible(false);
			search.setVisibleAll(false);
			setResultsVisible(false);

			graphCES.drawCESContourLineFromValue(c.getdIncomeInit(), colorContourInit);
			// The initial isocost line is drawn through the initial bundle with slope minus the
			// initial price ratio.
			double dBundleInit[] = c.getdXYMinInit(), dSlopeInit = -c.getdPriceXInit() / c.getdPriceYInit();
			graphCES.drawLine(dBundleInit[0], dBundleInit[1], dSlopeInit, colorContourInit);
			graphCES.drawPoint(dBundleInit[0], dBundleInit[1], colorEquInit);

			double dBundlePriceComp[] = c.getdXYMinPriceComp(), dBundleNew[] = c.getdXYMinNew(),
					dSlopePriceCompAndNew = -c.getdPriceXNew()/ c.getdPriceYNew();
			// The decomposition uses the same approximate-equality tests as reportSubInc.
			boolean bSubEffect = isSubstitutionEffect(dBundleInit, dBundlePriceComp), 
					bIncEffect = isOutputEffect(dBundlePriceComp, dBundleNew);

			// report price compensated effects
			if (bSubEffect || bIncEffect) {
				// The compensated line and point are drawn only when the substitution effect
				// exists.
				if (bSubEffect) {
					graphCES.drawLine(dBundlePriceComp[0], dBundlePriceComp[1], dSlopePriceCompAndNew, 3, colorCompensated);
					graphCES.drawPoint(dBundlePriceComp[0], dBundlePriceComp[1], colorCompensated);
				}
				// With at least one effect, the effects are reported; otherwise only the bundles
				// are.
				reportSubInc(true, dBundleInit, dBundlePriceComp, dBundleNew);
			} 
			else
				reportSubInc(false, dBundleInit, dBundlePriceComp, dBundleNew);

			// draw graph
			graphCES.drawLine(dBundleNew[0], dBundleNew[1], dSlopePriceCompAndNew, 3, colorLinearNew);
			graphCES.drawCESContourLineFromXY(dBundleNew[0], dBundleNew[1], 3, colorContourNew);
			graphCES.drawPoint(dBundleNew[0], dBundleNew[1], colorEquNew);
		}
		

		/**
		 * Rows: 0 initial bundle, 1 substitution effect, 2 compensated bundle, 3 income effect, 4
		 * new bundle. Every row is hidden first, and only the written rows reappear.
		 */
		private void reportSubInc(boolean bReportSubAndIncEffects, double dBundleInit[], double dBundlePriceComp[], double dBundleNew[]) {
			// hide all results
			for(int i=0; i < labelResults.length; i++) {
				for (int j=0; j < labelResults[i].length; j++)
					labelResults[i][j].setVisible(false);
			}

			// initial point always reported
			writeCoordinates(labelResults[0], dBundleInit);

			// Each effect counts only if both coordinates differ by at least 0.001.
			boolean bSubEffect= isSubstitutionEffect(dBundleInit, dBundlePriceComp), 
					bIncEffect= isOutputEffect(dBundlePriceComp, dBundleNew);
			// The compensated bundle row appears only when both effects exist, because it would
			// otherwise repeat the initial or the new bundle.
			if (bReportSubAndIncEffects) {
				if (bSubEffect) {
					double dSubEffect[] = new double[] {dBundlePriceComp[0] - dBundleInit[0], dBundlePriceComp[1] - dBundleInit[1]};
					writeCoordinates(labelResults[1], dSubEffect);
				}
				if (bIncEffect) {
					double dIncEffect[] = new double[] {dBundleNew[0] - dBundlePriceComp[0], dBundleNew[1] - dBundlePriceComp[1]};
					writeCoordinates(labelResults[3], dIncEffect);
				}
				// price compensated bundle
				if (bSubEffect && bIncEffect) 
					writeCoordinates(labelResults[2], dBundlePriceComp);
			}

			// new bundle reported when it differs from the initial one
			Color colorInitResult= colorEquNew;
			// The new bundle is listed only if something changed. Otherwise the initial row takes
			// the new-bundle colour, since the initial bundle is also the final one.
			if (bSubEffect || bIncEffect || dBundleInit[0] != dBundleNew[0] || dBundleInit[1] != dBundleNew[1] ) {
				writeCoordinates(labelResults[4], dBundleNew);
				colorInitResult= colorEquInit;
			}
			labelResults[0][0].setForeground(colorInitResult);
			labelResults[0][1].setForeground(colorInitResult);
		}

		/**
		 * A match in either coordinate counts as no effect; for example, (4,6) against (4.0005,7)
		 * returns false.
		 */
		private boolean isSubstitutionEffect(double dBundleInit[], double dBundlePriceComp[]) {
			boolean bEqual= isApproxEqual(dBundleInit[0], dBundlePriceComp[0]) || isApproxEqual(dBundleInit[1], dBundlePriceComp[1]);
			return ! bEqual;
		}

		/**
		 * Same rule as isSubstitutionEffect, applied between the compensated and new bundles.
		 */
		private boolean isOutputEffect(double dBundlePriceComp[], double dBundleNew[]) {
			boolean bEqual= isApproxEqual(dBundlePriceComp[0], dBundleNew[0]) || isApproxEqual(dBundlePriceComp[1], dBundleNew[1]);
			return ! bEqual;
		}

		/**
		 * The 0.001 tolerance is absolute, so it is coarse for very small bundles and fine for
		 * large ones.
		 */
		private boolean isApproxEqual(double dValue0, double dValue1) {
			boolean bApproxEqual= Math.abs(dValue0 - dValue1) < 0.001;
			return bApproxEqual;
		}
		
		/**
		 * The two budget lines differ if either intercept differs. Scaling all prices and income
		 * by the same factor, such as 2,1,100 to 4,2,200, leaves both intercepts equal and returns
		 * false.
		 */
		private boolean isBothBundles() {
			// Exact floating comparison: any change in an intercept, however small, counts as a
			// second line.
			if (c.getdIncomeInit() / c.getdPriceXInit() != c.getdIncomeNew() / c.getdPriceXNew())
				return true;
			if (c.getdIncomeInit() / c.getdPriceYInit() != c.getdIncomeNew() / c.getdPriceYNew())
				return true;
			return false;
		}
		
	  	/**
	  	 * Writes a name and a coordinate pair into one row and makes the row visible.
	  	 */
	  	private void writeNameAndCoordinates(JLabel labelResults[], String strName, double dX, double dY) {
	  		setResultsVisible(labelResults, true);
	  		labelResults[0].setText(strName);
	  		writeCoordinates(labelResults, dX, dY);
	  	}
	  	
	  	/**
	  	 * Shows the pair as "(x, y)" using encode, so NaN and infinity get the special strings.
	  	 */
	  	private void writeCoordinates(JLabel labelResults[], double dX, double dY) {
	  		setResultsVisible(labelResults, true);
	  		double dXY[]= {dX, dY};
	  		labelResults[1].setText("(" + encode(dXY[0]) + ", " + encode(dXY[1]) + ")");
	  	}

		private void writeCoordinates(JLabel labelResults[], double dXY[]) {
	  		setResultsVisible(labelResults, true);
	  		labelResults[1].setText("(" + encode(dXY[0]) + ", " + encode(dXY[1]) + ")");
	  	}

	  	/**
	  	 * Writes one encoded value into the value column and shows the row.
	  	 */
	  	private void writeValue(JLabel labelResults[], double dValue) {
	  		setResultsVisible(labelResults, true);
	  		labelResults[1].setText(encode(dValue));
	  	}

	  	/**
	  	 * Formats a result with iResultsDecimals. NaN becomes "?" for fixed-proportion functions
	  	 * and the cInfinity character otherwise; positive infinity also gives that character,
	  	 * while negative infinity goes to FormattedOutput.
	  	 */
	  	private String encode(double dValue) {
			if (Double.isNaN(dValue)) {
				if (c.isbFixedProportions()) 
					return "?";
				else {
					char cInfinity= (char) 8734;
					return Character.toString(cInfinity);
				}
			}
			else if (dValue == Double.POSITIVE_INFINITY) {
				char cInfinity= (char) 8734;
				return Character.toString(cInfinity);
			}
			else
		  		return FormattedOutput.encode(dValue, iResultsDecimals);
	  	}

	  	/**
	  	 * Builds the "(x, y)" text for graph labels, with each value passed through encode.
	  	 */
	  	private String encodeCoordinates(double dX, double dY) {
			double dXY[] = { dX, dY };
			return encodeCoordinates(dXY);
		}
	  	
	  	private String encodeCoordinates(double dXY[]) {
				String strReturn = "(" + encode(dXY[0]) + ", " + encode(dXY[1]) + ")";
				return strReturn;
		}

	  	/**
	  	 * Joins two axis labels into the same "(x, y)" form used for values.
	  	 */
	  	private String encodeCoordinates(String strXString, String strYString) {
			String strReturn = "(" + strXString + ", " + strYString + ")";
			return strReturn;
		}
	}
}
