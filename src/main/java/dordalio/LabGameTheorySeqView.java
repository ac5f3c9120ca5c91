package dordalio;

import fweconlab.EconLabAndProbSpecsTuple;
import fweconlab.JEconLabDialogue;
import fweconlab.JEconLabSlider;

import fwgeneral.ColorAux;
import fwgeneral.ConvertStringToArray;
import fwgeneral.swing.JGraph;
import fwgeneral.swing.JQueryBox;
import fwgeneral.swing.JWindowUtility;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

//******************************** SETUP of Game Theory ********************************//

class LabGameTheorySeqView extends JFrame {
	
	private static final long serialVersionUID = 1L;
	
	// CONTROLLER
	LabGameTheorySeqController c;

	// MODEL
	ViewSpecs vSpecs;  // Passed the Spec data. The View then Specifies some calcluations and passes them into vResults
	ViewResults vResults;  // Passed the Spec and other data. It prepares and presents the results or other informaiton to teh user.
	
	// VIEW Items -- of the GUI Components & The Data
	JLabel labelGraph;
	JGraph graph;
	String strAxisDataRange;
	String strAxisNames;
	JLabel labelProblemTitleOutlet = new JLabel("Problem Title");
	JScrollPane scrollPaneProblems;
	JEconLabDialogue econLabDialogue;
	boolean bProbSpecsRead = false;  // Used to begin the process of using the problem specs once it has been read in.

	// LOCAL Specfic Items
	int iProblem = 0;  // Current problem -- 0 is the first.
	int iLastProblem = -1;
	int iNbrOfLevels;
	double[][][] dNodeXYs;  // contains the XY coordinates for each node in the tree
	String[] strPlayerNames = new String[2];
	String[][] strStrats;   // strStrats[iNode][iStrat]
	String[][] strPayoffs;  // strPayoffs[iNode][iStrat]
	boolean[][] bStratSelecteds; // bStratSelecteds[iNode][iStrat]
	String[][] strPayoffSelecteds;
	boolean bAllowSelection;
	boolean bIllustratePath;
	int[][] iShowDecisionNodes;  // contains which decision nodes to outline when drawing this graph.
	double dVerticalOffset;  // for fonts
	
	// COLORs
	Color colorBlack = ColorAux.black; // black
	Color colorWhite = ColorAux.white; // white
	Color[] colors = {ColorAux.blue, ColorAux.red, ColorAux.gray}; // colors: 0 = player 0; 1 = player 1, 2 = others
	
	// Constructor
	public LabGameTheorySeqView(LabGameTheorySeqController c, String strLabTitle, String strSpecFilePath, String strSpecsString) {
		
		// The Controller
		this.c = c;
		
		// The title
		setTitle(strLabTitle);
		// END: The title

		/* Window and Pane for Content
		 * All components are containd within "pane". Change the size of the window by adjusting  
		 * 		frameHoriz or frameVert as appropriate,
		 * 		paneHoriz as appropriate,
		 * 		The borders define the spaces between the outer structure and content 
		 */
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

		final int frameHoriz = 680;
		final int frameVert = 550;
		final int paneHoriz = frameHoriz-10-10;

		setBounds(0, 0, frameHoriz, frameVert);
		JPanel contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		contentPane.setLayout(null);
		setContentPane(contentPane);
		// END: Window and Pane for Content
		
		// Add the Componets and ActionListners
		
		/////////////// Graph Components 
		// Label Graph--this is so I can position the gfx where I want
		labelGraph = new JLabel("labelGraph");
		labelGraph.addMouseListener(new MouseAdapter() {
			@Override public void mouseClicked(MouseEvent e) {
				double[] dMouseXY = graph.getMouseXYCoordinates();
				getSelectedStrategy ( dMouseXY );
				}
		});
		labelGraph.setHorizontalAlignment(SwingConstants.LEFT);
		labelGraph.setBackground(colorWhite);
		final int iGraphVert = 271;
		labelGraph.setBounds(20, 29, paneHoriz-27, iGraphVert);
		labelGraph.setOpaque(true);
		contentPane.add(labelGraph);
		/////////////////////////////////////
			// THOSE AREA WHERE I PRESENT INFORMATION TO THE USER:
			// Problem Title
			labelProblemTitleOutlet = new JLabel("Problem Title");
			labelProblemTitleOutlet.setFont(new Font("Lucida Grande", Font.BOLD, 13));
			labelProblemTitleOutlet.setHorizontalAlignment(SwingConstants.CENTER);
			labelProblemTitleOutlet.setBounds(0, 1, paneHoriz+10, 16);
			contentPane.add(labelProblemTitleOutlet);
			// END: Problem Title
			
			// Information Outlet -- econLabDialogue is defined below
			JScrollPane scrollPaneProblems = new JScrollPane();
			scrollPaneProblems.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
			final int iProbVert = 144;
			scrollPaneProblems.setBounds(20, 29+iGraphVert+5, paneHoriz-27, iProbVert);
			contentPane.add(scrollPaneProblems);
			econLabDialogue = new JEconLabDialogue(scrollPaneProblems);  // Out of the Box Defined by JEconLabDialogue
			// END: Information Outlet
		/////////////////////////////////////
			// THOSE AREA WHERE I COLLECT INFORMATION FROM THE USER:
			// Previous button
			JButton buttonPrevious = new JButton("Previous");
			buttonPrevious.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Previous stops at problem 0.
					vSpecs.iProblem = Math.max(vSpecs.iProblem-1, 0);
					vSpecs.processProbSpecs();
			        repaint();
				}});
			buttonPrevious.setBounds(125, 29+iGraphVert+iProbVert+17, 117, 29);
			contentPane.add(buttonPrevious);
			// END: Previous button

			// Next button
			JButton buttonNext = new JButton("Next");
			buttonNext.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					vSpecs.iProblem++;
					if (vSpecs.iProblem < vSpecs.strProbSpecs.length) {
						vSpecs.processProbSpecs();
					} else {
						econLabDialogue.setDialogueText("Lab completed.");
						// The index is held at the length, so repeated Next clicks stay at the end
						// and Previous returns to the last problem.
						vSpecs.iProblem = vSpecs.strProbSpecs.length;  
					}
			        repaint();
				}});
			buttonNext.setBounds(449, 29+iGraphVert+iProbVert+17, 117, 29);
			contentPane.add(buttonNext);
			// End: Next button
		
			// END: MAJOR Information and information Collection
		// END: MAJOR Window and Pane for Component

		
		// Initializations and other processing
		
		// 0.  Instantiate the MODEL's 
		vSpecs = new ViewSpecs(strSpecFilePath, strSpecsString); // instantiate ViewSpecs & read in the Probem Specs (vProbSpecs) -- Detached from View's GUI
		vResults = new ViewResults ();
		
		// END: Initializations and other processing

      	// 5.  Display the Window
        JWindowUtility.resizeAndCenterFrame(this);
	}  // END: Constructor

	
	//************** Other Window Interactions Detached from the MVC
	public void repaint(JEconLabSlider slider) {
		
		slider.updateSliderValue();

		repaint();
	}
	
	@Override
	public void repaint() {  // The VIEW's main display method.  
		// Redraw the game tree once the problem specs have been read in.
		if (this.bProbSpecsRead) { 
			vResults.reportResults();
		}; 
	}  



// ---------------------//
//    HELPER METHODS    //
// ---------------------//

	private void getSelectedStrategy(double[] dMouseXY) {
		if (!bAllowSelection) return;
		for (int iNode = 0; iNode < strStrats.length; iNode++) {
			for (int iStrat = 0; iStrat < strStrats[iNode].length; iStrat++) {
				if ( isWithin(dMouseXY, iNode, iStrat) ) {
					if ( checkBackInductLegality(iNode,iStrat) ) {
						setStratChosen( iNode, iStrat );
						repaint();
					} 
				}
			}
		}

 	}
	
	private void setStratChosen(int iNode, int iStrat) {
		bStratSelecteds[iNode][iStrat] =  !bStratSelecteds[iNode][iStrat];
		if (bStratSelecteds[iNode][iStrat]) {
			// The chosen branch's payoff becomes the value of the branch that leads into this
			// node. Choosing branch 3 of level 2 copies its payoff to branch 1 of level 1.
			if (iNode > 0) strPayoffSelecteds[iNode-1][iStrat/2] = strPayoffSelecteds[iNode][iStrat];
		} else {
			// Deselecting undoes every choice that rested on this branch, walking up through the
			// parents iStrat/2.
			resetStratsAbove(iNode, iStrat);
		}
		
	}

	private void resetStratsAbove(int iNode, int iStrat) {
		int iS = iStrat;
		for (int iN = iNode-1; iN >= 0; iN--) {
			iS = iS / 2;
			bStratSelecteds[iN][iS] = false;
			// Entries marked "~" are left as they are, and the rest go back to "_", meaning no
			// payoff yet.
			if (!strPayoffSelecteds[iN][iS].equals("~")) strPayoffSelecteds[iN][iS] = "_";
		}
	}

	private boolean isWithin(double[] dMouseXY, int iNode, int iStrat) {
		// Rows go down the graph, so the parent's Y is above the child's. A click counts only
		// strictly inside the box spanned by the branch's two ends.
		if (dMouseXY[1] < dNodeXYs[iNode][iStrat/2][1] && dMouseXY[1] > dNodeXYs[iNode+1][iStrat][1] )
			if ( isWithin ( dMouseXY[0], dNodeXYs[iNode][iStrat/2][0], dNodeXYs[iNode+1][iStrat][0] ) ) 
				return true;
		return false;
	}

	private boolean isWithin(double dValue, double dOne, double dTwo) {
		boolean bWithin = (dValue > Math.min(dOne, dTwo) && dValue < Math.max(dOne, dTwo) );
		return bWithin;
	}
	
	private boolean checkBackInductLegality(int iNode, int iStrat) {
		final String strBothStrats = "You cannot select both strategies at this decision mode. "
				+ "If you want to this strategy, you first click the strategy now selected to reset it. "
				+ "Then, you will be able to select this strategy.";
		final String strErrorBottomToTop = "You cannot choose a strategy on this decison node yet. "
				+ "Backward induction requires you to proceed from the bottom to the top. "
				+ "You must chose a stratgey on the lower decision nodes first.";
		// Branches come in pairs (0,1), (2,3) and so on, one pair per decision node.
		int iStratOther = iStrat+1;
		if (iStrat % 2 != 0) iStratOther = iStrat-1;
		if ( bStratSelecteds[iNode][iStratOther] ) { 
    		new JQueryBox ("Backwards Induction Error", strBothStrats, "OK");
			return false;
		} else {
			// Backward induction requires every decision node on the next level down to be decided
			// first. Branches marked "~" are not drawn and so are exempt.
			if (iNode+1 < strStrats.length) {
				for (int iS = 0; iS < strStrats[iNode+1].length; iS++) {
					if (isLimbo(iNode+1, iS)) {
						if (!strStrats[iNode+1][iS].equals("~")) {  // hopefully, both labels are not possible
				    		new JQueryBox ("Backwards Induction Error", strErrorBottomToTop, "OK");
							return false;
						}
					}
				}
				return true; 
			} else {
				return true;  // probably redundant
			}
		}
	}

	/**
	 * Index -1 stands for the level above the root and always counts as pruned and in limbo.
	 */
	public boolean isPruned(int iNode, int iStrat) {
		if (iNode < 0) {
			return true; // we include the special case relating to the original payoffs
		}
		boolean bPruned = !bStratSelecteds[iNode][iStrat];
		return bPruned;
	}
	
	public boolean isLimbo(int iNode, int iStrat) {  // This checks that NEITHER branch has been selected
		if (iNode < 0) {
			return true; // we include the special case relating to the original payoffs
		}
		boolean bLimbo = !bStratSelecteds[iNode][iStrat] && !bStratSelecteds[iNode][getOtherStrat(iStrat)];
		return bLimbo;
	}
	
	public int getOtherStrat (int iStrat) {
		int iStratOther = iStrat+1;
		if (iStrat % 2 != 0) iStratOther = iStrat-1;
		return iStratOther;
	}
//*****************************************************************************************//
// ********* START: Model Data - Problem Data **************************************** //     
//*****************************************************************************************//
	
class ViewSpecs {  // Hold the Data for the Probelms

	// SPECS Set me with an entire line or several lines from the SPREADSHEET
	String[] strLabSpecs;  // store the specs
	String[][] strProbSpecs;  // store the specs
	// END: SPECS from the SPREADSHEET


	// START: MODEL Information
	int iProblem = 0;

	// END: MODEL Information

	// CONSTRUCTOR of the Data
	ViewSpecs(String strSpecsFilePath, String strSpecsString ) {
		
		EconLabAndProbSpecsTuple testTuple = 
				EconLabAndProbSpecsTuple.EconLabAndProbSpecsUtility.readAndProcessFile(strSpecsFilePath, strSpecsString);
		
		strLabSpecs = testTuple.strLabSpecs;
		strProbSpecs = testTuple.strProbSpecs;

		
		// 2. Set the Problem Specs
		processLabSpecs();
		processProbSpecs();
	}
	
	public void processLabSpecs() {
		strAxisDataRange = strLabSpecs[0];
	}

	public void processProbSpecs() {
		// This stays false while the tree is rebuilt, so repaint does not draw a half-built state.
		bProbSpecsRead = false;
		labelProblemTitleOutlet.setText( strProbSpecs[iProblem][0] );  // Problem Title
		boolean[] bInitializers = ConvertStringToArray.toBoolean( strProbSpecs[iProblem][1] );
																			  // Backtrack if necesary
		if (iProblem < iLastProblem) {
			while (bInitializers[0] == false) {
				iProblem--;
				bInitializers = ConvertStringToArray.toBoolean( strProbSpecs[iProblem][1] );
			}
		}
		// If the flag is false, the tree arrays and selections of the previous problem are kept.
		if (bInitializers[0] == true) {
			strPlayerNames = ConvertStringToArray.toString( strProbSpecs[iProblem][2] );
			iNbrOfLevels = Integer.valueOf( strProbSpecs[iProblem][3] );
			strStrats = new String[iNbrOfLevels][];
			strPayoffs = new String[iNbrOfLevels][];
			// Only levels 0 to 2 are read, so a row needs two or three levels. Underscores in
			// labels stand for spaces.
			strStrats[0] = ConvertStringToArray.toString( strProbSpecs[iProblem][4], " +" );
			strPayoffs[0] = ConvertStringToArray.toString( strProbSpecs[iProblem][5], " +" );
			strStrats[1] = ConvertStringToArray.toString( strProbSpecs[iProblem][6], " +" );
			strPayoffs[1] = ConvertStringToArray.toString( strProbSpecs[iProblem][7], " +" );
			if (strStrats.length > 2) {
				strStrats[2] = ConvertStringToArray.toString( strProbSpecs[iProblem][8], " +");
				strPayoffs[2] = ConvertStringToArray.toString( strProbSpecs[iProblem][9], " +");
			}
			for (int iNode = 0; iNode < strStrats.length; iNode++) {
				for (int iStrat = 0; iStrat < strStrats[iNode].length; iStrat++) {
					strStrats[iNode][iStrat] = strStrats[iNode][iStrat].replaceAll("_", " ");
				}
			}

			bStratSelecteds = new boolean[strStrats.length][];
			strPayoffSelecteds = new String[strStrats.length][];
			for (int iNode = 0; iNode < strStrats.length; iNode++) {
				bStratSelecteds[iNode] = new boolean[strStrats[iNode].length];
				strPayoffSelecteds[iNode] = new String[strStrats[iNode].length];
				for (int iStrat = 0; iStrat < strStrats[iNode].length; iStrat++) {
					bStratSelecteds[iNode][iStrat] = false;
					if (strStrats[iNode][iStrat].equals("_")) bStratSelecteds[iNode][iStrat] = true;
					if (strPayoffs[iNode][iStrat].equals("_")) {
						strPayoffSelecteds[iNode][iStrat] = strPayoffs[iNode][iStrat];
					} else {
						strPayoffSelecteds[iNode][iStrat] = "_";
					}
				}
			}
		}
		bAllowSelection = bInitializers[1];
		// The columns after the level data are the path, the boxes and the dialogue. With 3 levels
		// these are columns 10, 11 and 12.
		int iSpecIndex = 4 + 2*iNbrOfLevels;
		if (!strProbSpecs[iProblem][iSpecIndex].equals("_")) { 
			bIllustratePath = true;
			// The path is given as an end branch and marked upward by halving. With 3 levels, 5
			// marks level 2 branch 5, level 1 branch 2 and level 0 branch 1.
			int iStrat = Integer.valueOf( strProbSpecs[iProblem][iSpecIndex] );
			for (int iNode = strStrats.length - 1; iNode >= 0; iNode--) {
				bStratSelecteds[iNode][iStrat] = true; 
				iStrat = iStrat / 2;
			}
		} else {
			bIllustratePath = false;			
		}
		String[] strVector = ConvertStringToArray.toString(strProbSpecs[iProblem][iSpecIndex+1], " +" );
		if (!strVector[0].equals("_")) {
			// The values are read as (level, node) pairs, and an odd last value is dropped.
			iShowDecisionNodes = new int[strVector.length/2][2]; 
			for (int iNode = 0; iNode < iShowDecisionNodes.length; iNode++) {
				iShowDecisionNodes[iNode][0] = Integer.valueOf( strVector[iNode*2] );
				iShowDecisionNodes[iNode][1] = Integer.valueOf( strVector[iNode*2+1] );
			}
		} else {
			iShowDecisionNodes = null;
		}
		econLabDialogue.setDialogueText (strProbSpecs[iProblem][iSpecIndex+2] );  // Problem Diaglogue
		iLastProblem = iProblem;
		bProbSpecsRead = true;
	}
	
}  // END: class ViewSpecs


	
//********** START: I want the View side to present the results to the users **************************//
class ViewResults {
	
// ---------------------//
//  VIEW's OUTLET PUSH  //
// ---------------------//

	public ViewResults() {}

	public void reportResults() {
		drawGraph();
	}


// ---------------------//
//    HELPER METHODS    //
// ---------------------//

	private void drawGraph() {
		graph = new JGraph(labelGraph, strAxisDataRange);
		// Payoffs are drawn one text height below the bottom row, so that height is kept free at
		// the bottom of the Y range. With Y from 0 to 100, a text height of 4 and 2 levels, the
		// step is 48 and the rows sit at 100, 52 and 4.
		dVerticalOffset = graph.getStringHeight("X");
		double dYIncrement = (graph.dYDataMaximum - (graph.dYDataMinimum + dVerticalOffset))/iNbrOfLevels;
		double dY = graph.dYDataMaximum;
		double dX = 0.5*(graph.dXDataMaximum - graph.dXDataMinimum);
		// Level L holds 2^L decision nodes, and the extra last level holds 2^iNbrOfLevels end
		// points. Branch iStrat of level L runs from node iStrat/2 of level L to node iStrat of
		// level L+1.
		dNodeXYs = new double[iNbrOfLevels+1][][];
		int iDimension = 1;
		for (int iNode = 0; iNode < iNbrOfLevels; iNode++) {
			dNodeXYs[iNode] = new double[iDimension][2];
			iDimension *= 2;
		}
		dNodeXYs[iNbrOfLevels] = new double[iDimension][2];
		// Each row is split into equal cells, with every point at the centre of its cell. With X
		// from 0 to 100 and 4 points, they sit at 12.5, 37.5, 62.5 and 87.5.
		for (int iNode = 0; iNode < dNodeXYs.length; iNode++) {
			double dXIncrement = (graph.dXDataMaximum - graph.dXDataMinimum) / dNodeXYs[iNode].length;
			dX = graph.dXDataMinimum + 0.5*dXIncrement;
			for (int iStrat = 0; iStrat < dNodeXYs[iNode].length; iStrat++) {
				double[] dTempCoordinates = {dX, dY};
				dNodeXYs[iNode][iStrat] = dTempCoordinates;
				dX += dXIncrement;
			}
			dY += -dYIncrement;
		}
		reportAndGraphResults();
	}

	public void reportAndGraphResults() {
		graph = new JGraph(labelGraph, strAxisDataRange);
		// writeNameOrPayoff runs before drawBranchLine because it fills strPayoffSelecteds for end
		// branches, which drawBranchLine and writeBranchPayoffs then read.
		for (int iNode = 0; iNode < strStrats.length; iNode++) {
			for (int iStrat = 0; iStrat < strStrats[iNode].length; iStrat++) {
				if (!strStrats[iNode][iStrat].equals("~")) {
					writeNameOrPayoff(iNode, iStrat);
					drawBranchLine(iNode, iStrat);
				}
			}
		}
		
		// write strPlayerNames[0] at the root node
		graph.drawString(strPlayerNames[0].replaceAll("_", " "), dNodeXYs[0][0][0], dNodeXYs[0][0][1], '_', colors[0]);
		
		drawDecisionNodeBoxes();
		
	}

	private void drawBranchLine(int iNode, int iStrat) {
		Color color = getColor(iNode, iStrat);
		Color colorStrategy = color;
		// A branch whose decision node has no choice yet, but whose payoff is already known, gets
		// its player's colour so it shows as ready to choose.
		if (isLimbo( iNode, iStrat ) && !strPayoffSelecteds[iNode][iStrat].equals("_") ) colorStrategy = colors[iNode % 2];
		int iThickness = getLineThickness(iNode, iStrat);
		// With selection off, an illustrated path greys every branch off the path. Otherwise every
		// branch takes its player's colour.
		if (!bAllowSelection) {
			if (bIllustratePath) {
				if (isPruned(iNode, iStrat)) {
					color = colors[2];
					iThickness = 1;
				}
			} else {
				color = colors[iNode % 2];
			}
			colorStrategy = color;
		}
		
		double dX0 = dNodeXYs[iNode][iStrat/2][0];
		// The line starts 1.5 text heights below the node so it clears the name drawn there.
		double dY0 = dNodeXYs[iNode][iStrat/2][1] - 1.5*dVerticalOffset;
		double dX1 = dNodeXYs[iNode+1][iStrat][0];
		double dY1 = dNodeXYs[iNode+1][iStrat][1];
		graph.drawLine(dX0, dY0, dX1, dY1, iThickness, color);
		drawDecisionNode( dX0, dY0, 0.5*dVerticalOffset, true, colors[iNode % 2] );
		
		double dXMid = 0.5 * ( dX0 + dX1 );
		double dYMid = 0.5 * ( dY0 + dY1 );
		double dWidth = graph.getStringWidth( strStrats[iNode][iStrat] );
		double dX = dXMid;
		// Even (left) branches end their label at the midpoint, and odd (right) branches start it
		// there.
		if (iStrat % 2 == 0) dX = dX - dWidth;
		graph.drawString(strStrats[iNode][iStrat], dX, dYMid, ' ', colorStrategy);
		
		writeBranchPayoffs( iNode, iStrat, dX, dYMid, colorStrategy );
	}

// -------------------------------------------//
//     HELPER METHODS -- Writing the Payoffs  //
// -------------------------------------------//

	private void writeNameOrPayoff(int iNode, int iStrat) {
		
		if (strPayoffs[iNode][iStrat].equals("_")) {
			int iPlayer = (iNode + 1) % 2;
			graph.drawString(strPlayerNames[iPlayer], dNodeXYs[iNode+1][iStrat][0], dNodeXYs[iNode+1][iStrat][1], '_', colors[iPlayer]);
		} else {
			Color[] cs = {colors[0], colors[1]};
			if (isOthersActive(iNode, iStrat)) {
				cs[0] = colors[2];
				cs[1] = colors[2];
			}
			this.writePayoffs(strPayoffs[iNode][iStrat], iNode, iStrat, cs);
			strPayoffSelecteds[iNode][iStrat] = strPayoffs[iNode][iStrat];
		}
	}

	private void writePayoffs(String strBothStrategies, int iNode, int iStrat, Color[] colors) {
		// All end points of a level share one Y, so node 0 gives the row. Payoffs are centred on
		// the end point, with the first value in player 0's colour and the second in player 1's.
		double dY = dNodeXYs[iNode+1][0][1] - dVerticalOffset; // Knocking the payoffs down from original strategy labels
		String[] strPlayerPayoffs = ConvertStringToArray.toString( strBothStrategies, "_" );
		String strWidth = strPlayerPayoffs[0] + " " + strPlayerPayoffs[1];
		double dX = dNodeXYs[iNode+1][iStrat][0] - 0.5*graph.getStringWidth(strWidth);
		graph.drawString(strPlayerPayoffs[0], dX, dY, ' ', colors[0]);
		dX += graph.getStringWidth(strPlayerPayoffs[0]);
		graph.drawString(" "+strPlayerPayoffs[1], dX, dY, ' ', colors[1]);
	}

	private void writeBranchPayoffs(int iNode, int iStrat, double dX, double dYMid, Color color) {
		// Write payoffs over strategy if it has been was chosen by the USER
		if (!bAllowSelection) return;
		// Only an "a_b" pair is drawn, and only the value of the player who moves at this level.
		String[] strPlayerPayoffs = ConvertStringToArray.toString( strPayoffSelecteds[iNode][iStrat], "_+" );
		if (strPlayerPayoffs.length == 2) {
			int iPlayer = iNode % 2;
			double dWidth = graph.getStringWidth( strStrats[iNode][iStrat] );
			graph.drawString(strPlayerPayoffs[iPlayer], dX+0.5*dWidth, dYMid+dVerticalOffset, '^', color);
		}
		
	}

	private void drawDecisionNodeBoxes() {
		if (iShowDecisionNodes == null) return;
		for (int iN = 0; iN < iShowDecisionNodes.length; iN++) {
			int iNode = iShowDecisionNodes[iN][0];
			int iStrat = iShowDecisionNodes[iN][1];
			int iPlayer = iNode % 2;
			// The node (iNode, iStrat) has its two branches at iStrat*2 and iStrat*2+1. The box
			// spans those branches plus their labels.
			double dYMid = 0.5*( dNodeXYs[iNode][iStrat][1] - dVerticalOffset + dNodeXYs[iNode+1][iStrat*2][1] );
			
			
			double dXMid = dNodeXYs[iNode][iStrat][0];
			double dXOffset = Math.abs( 0.5 * ( dNodeXYs[iNode][iStrat][0] - dNodeXYs[iNode+1][iStrat*2][0] ) );
			double dX0 = dXMid - ( 1.2*dXOffset + graph.getStringWidth( strStrats[iNode][iStrat*2] ) );
			double dX1 = dXMid + ( 1.2*dXOffset + graph.getStringWidth( strStrats[iNode][iStrat*2+1] ) );
			double dY0 = dYMid + 2.0*dVerticalOffset;
			double dY1 = dYMid - 1.0*dVerticalOffset;
			graph.drawLine(dX0, dY0, dX0, dY1, 3 , colors[iPlayer]);
			graph.drawLine(dX0, dY1, dX1, dY1, 3 , colors[iPlayer]);
			graph.drawLine(dX1, dY1, dX1, dY0, 3 , colors[iPlayer]);
			graph.drawLine(dX1, dY0, dX0, dY0, 3 , colors[iPlayer]);
		}
	}

	private void drawDecisionNode( double dCenterX, double dCenterY, double dRadius, boolean bFill, Color color ) {
		double dGraphWidth = labelGraph.getWidth();
		double dGraphHeight = labelGraph.getHeight();
		// This rescales Y so the disc is round in pixels even when the data units per pixel differ
		// on the two axes. It uses the axis maxima as spans.
		double dYScaleFactor = (dGraphWidth / dGraphHeight) / (graph.dXAxisMaximum / graph.dYAxisMaximum);
		// Point 100 repeats point 0, so the polygon closes.
		int iIterations = 100;
		double[] dXs = new double[iIterations+1];
		double[] dYs = new double[iIterations+1];
		for (int i = 0; i <= iIterations; i++) {
			double dProportion = (double)i / (double)iIterations;
			double dRadians = 2*Math.PI*dProportion;
			double dX = dRadius*Math.sin(dRadians);
			double dY = dRadius*Math.cos(dRadians);
			dY = dY * dYScaleFactor;
			dXs[i] = dCenterX + dX;
			dYs[i] = dCenterY + dY;
		}
		if (bFill) {
			graph.fillPolygon(dXs, dYs, color);
		} else {
			graph.drawPolygon(dXs, dYs, color);
		}
	}

	/**
	 * A branch whose decision node has no choice yet is black, and a branch not chosen is grey. A
	 * chosen branch is also grey when any decided ancestor branch was not chosen.
	 */
	private Color getColor(int iNode, int iStrat) {
		Color color = colors[iNode % 2];
		if ( isLimbo(iNode,iStrat) ) { 
			color = colorBlack;
		} else if ( isPruned(iNode,iStrat) ) {
			color = colors[2];
		} else {  // this colors any branches that spring from a pruned branch
			int iS = iStrat;
			for (int iN = iNode-1; iN >= 0; iN--) {
				iS = iS / 2;
				if (isLimbo(iN, iS)) continue;
				if (isPruned(iN, iS)) {
					color = colors[2];
					break;
				}
			}
		}
		return  color;
	}

	private int getLineThickness(int iNode, int iStrat) {
		int iLineThickness = 3; 
		if ( isLimbo(iNode,iStrat) ) {
			iLineThickness = 2;
		} else if ( isPruned(iNode,iStrat) ) {
			iLineThickness = 1;
		}
		return iLineThickness;
	}

	/**
	 * Payoffs turn grey once this branch or any ancestor is not chosen at a decision node where a
	 * choice was made.
	 */
	private boolean isOthersActive(int iNode, int iStrat) {
		int iS = iStrat;
		for (int iN = iNode; iN >= 0; iN--) {
			// a node in limbo (neither strategy chosen) does not count as pruned
			if (!isLimbo(iN, iS) && isPruned(iN, iS)) return true;
			iS = iS / 2;
		}
		return false;
	}
	




  
}
// ************** END: ViewResults  ******************************** //

}
// ************* END: Game Theory *************************************//
