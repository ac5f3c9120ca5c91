/*
 * A Swing window for a lab on two-player games with two strategies each, shown as a 2x2 payoff
 * matrix. Player A picks the row and player B the column, and the window steps through a list of
 * problems read from a specification source. Key releases in the payoff fields, scroll bar moves
 * and the Previous/Next buttons write values into the controller c and then call repaint(). Once a
 * problem is fully loaded (bProbSpecsRead), repaint() asks the controller to recompute, and
 * ViewResults reads probabilities, payoffs and expected values back into the labels. ViewSpecs
 * holds the parsed specs and the current problem index, and reloading a problem rebuilds
 * visibility, names, slider settings and payoffs.
 */
package dordalio;

import fweconlab.EconLabAndProbSpecsTuple;
import fweconlab.JEconLabDialogue;
import fweconlab.JEconLabSearch;
import fweconlab.JEconLabSlider;

import fwgeneral.ColorAux;
import fwgeneral.ConvertString;
import fwgeneral.FormattedOutput;
import fwgeneral.swing.JQueryBox;
import fwgeneral.swing.JWindowUtility;

import java.awt.Color;
import java.awt.Font;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

/**
 * The frame builds every component in its constructor and keeps the ones it must update later in
 * fields and parallel arrays, which the inner classes ViewSpecs and ViewResults share.
 */
class LabGameTheorySimView extends JFrame {

	private static final long serialVersionUID = 1L;

	/**
	 * Holds the payoffs, strategy-1 probabilities and the mixed/minimum flags; the view writes
	 * them through setters, calls calculateAll, and reads the derived expected values and the Nash
	 * equilibrium flag back through getters.
	 */
	LabGameTheorySimController c;
	
	/**
	 * Created near the end of the constructor, after all arrays and sliders exist, because its
	 * constructor loads problem 0 into those components right away.
	 */
	ViewSpecs vSpecs;
	/**
	 * Created last in the constructor; repaint() calls it only once bProbSpecsRead is true.
	 */
	ViewResults vResults;

	// lab and problem parameters
	JLabel labelProblemTitle = new JLabel("Problem Title");
	JScrollPane scrollPaneProblems;
	JEconLabDialogue econLabDialogue;
	/**
	 * processProbSpecs sets this to false on entry and true on exit, so any repaint that happens
	 * while a problem is half loaded does nothing.
	 */
	boolean bProbSpecsRead = false;  // repaint occurs very frequently before specifications are read -- so only calculate after they are read!

	// inner components
	JLabel[][] labelPlayerAStrats;
	/**
	 * Indexed by B's strategy; each label shows "Strat n: " plus the name read from the problem
	 * spec.
	 */
	JLabel[] labelPlayerBStrats;
	/**
	 * Both arrays are indexed [A's strategy][B's strategy], so [0][1] is the cell where A plays
	 * strategy 1 and B plays strategy 2.
	 */
	JLabel[][] labelPlayerAPayoffs, labelPlayerBPayoffs;
	/**
	 * Same [A row][B column] layout as the payoff header labels; the key listeners and
	 * processProbSpecs walk these arrays in parallel.
	 */
	JTextField[][] textFieldPlayerAPayoffs, textFieldPlayerBPayoffs;
	/**
	 * Indexed [0 = header/value row, 1 = calculation row][0 = strategy 1, 1 = strategy 2, 2 =
	 * overall]; entry [0][2] is the overall payoff value label and stays visible in every problem.
	 */
	JLabel[][] labelPlayerAEVs, labelPlayerBEVs;
	/**
	 * Index 0 shows strategy 1 and index 1 strategy 2; in pure-strategy problems one of them is
	 * blanked to mark the chosen strategy.
	 */
	JLabel[] labelPlayerAProbStrats, labelPlayerBProbStrats;
	
	// scrollbar
	JEconLabSlider sliderPlayerAStratProb, sliderPlayerBStratProb;

	// constructables
	JLabel labelPlayerAName, labelPlayerAStrat1Name, labelPlayerAStrat2Name;
	/**
	 * These labels get the player B name and strategy names on every problem load.
	 */
	JLabel labelPlayerBHeaderName, labelPlayerBStrat1HeaderName, labelPlayerBStrat2HeaderName;
	/**
	 * Shown only while the controller reports a Nash equilibrium.
	 */
	JLabel labelNashEquilibrium;

	// display
	int iDecimalsProbs, iDecimalsPayoffs, iDecimalsEVs;

	// Optima searcher
	JEconLabSearch search;

	// colors
	Color colorBlack = ColorAux.black, colorPlayerA = ColorAux.red, colorPlayerB = ColorAux.blue, colorNeutral = ColorAux.gray;

	
	/**
	 * Constructor
	 */
	public LabGameTheorySimView(LabGameTheorySimController c, String strLabTitle, String strSpecFilePath, String strSpecsString) {
		
		// controller
		this.c = c;
		
		// window frame config
		setTitle(strLabTitle);
		// Closing the window disposes only this frame rather than exiting the application.
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		// The initial size is later adjusted by resizeAndCenterFrame at the end of the
		// constructor.
		setBounds(0, 0, 782, 550);

		// content pane
		JPanel contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		// With no layout manager every component is placed by absolute pixel bounds, so moving one
		// part of the matrix means changing the coordinates of its neighbours by hand.
		contentPane.setLayout(null);
		setContentPane(contentPane);

		// Title label
		labelProblemTitle = new JLabel("Problem Title");
		labelProblemTitle.setFont(new Font("Lucida Grande", Font.BOLD, 13));
		labelProblemTitle.setHorizontalAlignment(SwingConstants.CENTER);
		labelProblemTitle.setBounds(0, 1, 670, 16);
		contentPane.add(labelProblemTitle);

		// scrollpane
		JScrollPane scrollPaneProblems = new JScrollPane();
		// Only vertical scrolling is offered for the dialogue text area.
		scrollPaneProblems.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		scrollPaneProblems.setBounds(20, 323, 732, 126);
		contentPane.add(scrollPaneProblems);
		// dialogue
		econLabDialogue = new JEconLabDialogue(scrollPaneProblems);

		// Button to go back
		JButton buttonPrevious = new JButton("Previous");
		// Steps back one problem and reloads it from the specs, which discards any payoff edits
		// made to the current problem.
		buttonPrevious.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Clamped at 0, so Previous on the first problem just reloads problem 0; after
				// "Lab completed" the index equals the problem count, so Previous returns to the
				// last problem.
				vSpecs.iProblem = Math.max(vSpecs.iProblem - 1, 0);
				vSpecs.processProbSpecs();
				repaint();
			}
		});
		buttonPrevious.setBounds(120, 462, 117, 29);
		contentPane.add(buttonPrevious);

		// Button to proceed
		JButton buttonNext = new JButton("Next");
		buttonNext.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Example with 3 problems: at index 2, Next makes it 3, which is not below 3, so
				// the completion text is shown and the index is pinned at 3; a further Next makes
				// it 4 and is pinned back to 3.
				vSpecs.iProblem++;
				if (vSpecs.iProblem < vSpecs.strProbSpecs.length) {
					vSpecs.processProbSpecs();					
				} else {
					econLabDialogue.setDialogueText("Lab completed.");
					// Pinning keeps the index at the count so that Previous always lands on the
					// last problem.
					vSpecs.iProblem = vSpecs.strProbSpecs.length;
				}
				// After completion bProbSpecsRead is still true, so this recomputes with the last
				// problem's values still loaded.
				repaint();
			}
		});
		buttonNext.setBounds(535, 462, 117, 29);
		contentPane.add(buttonNext);

		
/*
 * Various initial components:
 * JLabels, JTextfields, JScrollbars
 */		
		
		// Player A payoff 11 textfield
		JTextField textFieldPlayerAPayoff11Value = new JTextField();
		// Every key release in any of the eight payoff fields re-reads all of them, so entries
		// mid-typing such as "" or "-" must be tolerated; getPayOffsFromTextFields does that
		// through isIncompleteEntry.
		textFieldPlayerAPayoff11Value.addKeyListener(new KeyAdapter() {
			@Override
			public void keyReleased(KeyEvent e) {
				getPayOffsFromTextFields();
			}
		});
		textFieldPlayerAPayoff11Value.setHorizontalAlignment(SwingConstants.CENTER);
		textFieldPlayerAPayoff11Value.setForeground(colorPlayerA);
		textFieldPlayerAPayoff11Value.setBackground(SystemColor.window);
		// The placeholder text is overwritten by processProbSpecs while the constructor is still
		// running.
		textFieldPlayerAPayoff11Value.setText("xxxx");
		// A's payoff fields sit at x 140 (B strategy 1) and x 320 (B strategy 2), and at y 90 (A
		// strategy 1) and y 180 (A strategy 2); B's field for the same cell is 80 pixels to the
		// right.
		textFieldPlayerAPayoff11Value.setBounds(140, 90, 80, 16);
		contentPane.add(textFieldPlayerAPayoff11Value);
		textFieldPlayerAPayoff11Value.setColumns(10);

		// Player A payoff 21 textfield
		JTextField textFieldPlayerAPayoff21Value = new JTextField();
		textFieldPlayerAPayoff21Value.addKeyListener(new KeyAdapter() {
			@Override
			public void keyReleased(KeyEvent e) {
				getPayOffsFromTextFields();
			}
		});
		textFieldPlayerAPayoff21Value.setHorizontalAlignment(SwingConstants.CENTER);
		textFieldPlayerAPayoff21Value.setForeground(colorPlayerA);
		textFieldPlayerAPayoff21Value.setText("xxxx");
		textFieldPlayerAPayoff21Value.setColumns(10);
		textFieldPlayerAPayoff21Value.setBackground(SystemColor.window);
		textFieldPlayerAPayoff21Value.setBounds(140, 180, 80, 16);
		contentPane.add(textFieldPlayerAPayoff21Value);

		// Player A payoff 12 textfield
		JTextField textFieldPlayerAPayoff12Value = new JTextField();
		textFieldPlayerAPayoff12Value.addKeyListener(new KeyAdapter() {
			@Override
			public void keyReleased(KeyEvent e) {
				getPayOffsFromTextFields();
			}
		});
		textFieldPlayerAPayoff12Value.setHorizontalAlignment(SwingConstants.CENTER);
		textFieldPlayerAPayoff12Value.setForeground(colorPlayerA);
		textFieldPlayerAPayoff12Value.setText("xxxx");
		textFieldPlayerAPayoff12Value.setColumns(10);
		textFieldPlayerAPayoff12Value.setBackground(SystemColor.window);
		textFieldPlayerAPayoff12Value.setBounds(320, 90, 80, 16);
		contentPane.add(textFieldPlayerAPayoff12Value);

		// Player A payoff 22 textfield
		JTextField textFieldPlayerAPayoff22Value = new JTextField();
		textFieldPlayerAPayoff22Value.addKeyListener(new KeyAdapter() {
			@Override
			public void keyReleased(KeyEvent e) {
				getPayOffsFromTextFields();
			}
		});
		textFieldPlayerAPayoff22Value.setHorizontalAlignment(SwingConstants.CENTER);
		textFieldPlayerAPayoff22Value.setForeground(colorPlayerA);
		textFieldPlayerAPayoff22Value.setText("xxxx");
		textFieldPlayerAPayoff22Value.setColumns(10);
		textFieldPlayerAPayoff22Value.setBackground(SystemColor.window);
		textFieldPlayerAPayoff22Value.setBounds(320, 180, 80, 16);
		contentPane.add(textFieldPlayerAPayoff22Value);

		// Player B payoff 11 textfield
		JTextField textFieldPlayerBPayoff11Value = new JTextField();
		// Player B's fields mirror A's four fields, use B's colour and share the same listener, so
		// an edit in any cell updates both matrices at once.
		textFieldPlayerBPayoff11Value.addKeyListener(new KeyAdapter() {
			@Override
			public void keyReleased(KeyEvent e) {
				getPayOffsFromTextFields();
			}
		});
		textFieldPlayerBPayoff11Value.setHorizontalAlignment(SwingConstants.CENTER);
		textFieldPlayerBPayoff11Value.setForeground(colorPlayerB);
		textFieldPlayerBPayoff11Value.setText("xxxx");
		textFieldPlayerBPayoff11Value.setColumns(10);
		textFieldPlayerBPayoff11Value.setBackground(SystemColor.window);
		textFieldPlayerBPayoff11Value.setBounds(220, 90, 80, 16);
		contentPane.add(textFieldPlayerBPayoff11Value);

		// Player B payoff 21 textfield
		JTextField textFieldPlayerBPayoff21Value = new JTextField();
		textFieldPlayerBPayoff21Value.addKeyListener(new KeyAdapter() {
			@Override
			public void keyReleased(KeyEvent e) {
				getPayOffsFromTextFields();
			}
		});
		textFieldPlayerBPayoff21Value.setHorizontalAlignment(SwingConstants.CENTER);
		textFieldPlayerBPayoff21Value.setForeground(colorPlayerB);
		textFieldPlayerBPayoff21Value.setText("xxxx");
		textFieldPlayerBPayoff21Value.setColumns(10);
		textFieldPlayerBPayoff21Value.setBackground(SystemColor.window);
		textFieldPlayerBPayoff21Value.setBounds(220, 180, 80, 16);
		contentPane.add(textFieldPlayerBPayoff21Value);

		// Player B payoff 12 textfield
		JTextField textFieldPlayerBPayoff12Value = new JTextField();
		textFieldPlayerBPayoff12Value.addKeyListener(new KeyAdapter() {
			@Override
			public void keyReleased(KeyEvent e) {
				getPayOffsFromTextFields();
			}
		});
		textFieldPlayerBPayoff12Value.setHorizontalAlignment(SwingConstants.CENTER);
		textFieldPlayerBPayoff12Value.setForeground(colorPlayerB);
		textFieldPlayerBPayoff12Value.setText("xxxx");
		textFieldPlayerBPayoff12Value.setColumns(10);
		textFieldPlayerBPayoff12Value.setBackground(SystemColor.window);
		textFieldPlayerBPayoff12Value.setBounds(400, 90, 80, 16);
		contentPane.add(textFieldPlayerBPayoff12Value);

		// Player B payoff 22 textfield
		JTextField textFieldPlayerBPayoff22Value = new JTextField();
		textFieldPlayerBPayoff22Value.addKeyListener(new KeyAdapter() {
			@Override
			public void keyReleased(KeyEvent e) {
				getPayOffsFromTextFields();
			}
		});
		textFieldPlayerBPayoff22Value.setHorizontalAlignment(SwingConstants.CENTER);
		textFieldPlayerBPayoff22Value.setForeground(colorPlayerB);
		textFieldPlayerBPayoff22Value.setText("xxxx");
		textFieldPlayerBPayoff22Value.setColumns(10);
		textFieldPlayerBPayoff22Value.setBackground(SystemColor.window);
		textFieldPlayerBPayoff22Value.setBounds(400, 180, 80, 16);
		contentPane.add(textFieldPlayerBPayoff22Value);

		// Scrollbar for Player A
		JScrollBar scrollBarPlayerAStratProb = new JScrollBar();
		// The slider wrapper is configured from the lab specs and the per-problem increment and
		// default, and its getSliderDouble value is used as A's probability of playing strategy 1.
		sliderPlayerAStratProb = new JEconLabSlider(scrollBarPlayerAStratProb);
		scrollBarPlayerAStratProb.addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent e) {
			// The controller value is set before repaint so that calculateAll works with the new
			// probability.
			c.setdPlayerAStrat1Prob(sliderPlayerAStratProb.getSliderDouble());
			repaint();
			}
		});
		// A vertical bar beside the matrix rows, because A chooses the row.
		scrollBarPlayerAStratProb.setBounds(490, 70, 15, 126);
		contentPane.add(scrollBarPlayerAStratProb);

		// Scrollbar for Player B
		JScrollBar scrollBarPlayerBStratProb = new JScrollBar();
		sliderPlayerBStratProb = new JEconLabSlider(scrollBarPlayerBStratProb);
		scrollBarPlayerBStratProb.addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent e) {
			// Same flow as A's bar, writing B's strategy-1 probability into the controller.
			c.setdPlayerBStrat1Prob(sliderPlayerBStratProb.getSliderDouble());
			repaint();
			}
		});
		// Horizontal and placed under the matrix columns, because B chooses the column.
		scrollBarPlayerBStratProb.setOrientation(JScrollBar.HORIZONTAL);
		scrollBarPlayerBStratProb.setBounds(140, 200, 340, 15);
		contentPane.add(scrollBarPlayerBStratProb);

		// Player A main header label
		JLabel labelPlayerAHeader = new JLabel("Player A:");
		labelPlayerAHeader.setFont(new Font("Lucida Grande", Font.BOLD, 13));
		labelPlayerAHeader.setForeground(colorPlayerA);
		labelPlayerAHeader.setHorizontalAlignment(SwingConstants.CENTER);
		labelPlayerAHeader.setBounds(10, 115, 120, 16);
		contentPane.add(labelPlayerAHeader);

		// Player A's prob for strategy 1
		JLabel labelPlayerAStrat1Prob = new JLabel("A's Strat 1 Prob=xxx");
		labelPlayerAStrat1Prob.setFont(new Font("Lucida Grande", Font.BOLD, 13));
		labelPlayerAStrat1Prob.setForeground(colorPlayerA);
		labelPlayerAStrat1Prob.setHorizontalAlignment(SwingConstants.LEFT);
		// These probability labels are hidden by processProbSpecs unless the problem uses mixed
		// strategies.
		labelPlayerAStrat1Prob.setBounds(510, 50, 245, 16);
		contentPane.add(labelPlayerAStrat1Prob);

		// Player A payoff 11 header
		JLabel labelPlayerAPayoff11Header = new JLabel("A's payoff:");
		labelPlayerAPayoff11Header.setForeground(colorPlayerA);
		labelPlayerAPayoff11Header.setHorizontalAlignment(SwingConstants.CENTER);
		labelPlayerAPayoff11Header.setBounds(140, 70, 80, 16);
		contentPane.add(labelPlayerAPayoff11Header);

		// Player A strategy 1 EV payoff calculation
		JLabel labelPlayerAStrat1EVCal = new JLabel("xxxxxx + xxxxxx = xxx");
		labelPlayerAStrat1EVCal.setForeground(colorPlayerA);
		labelPlayerAStrat1EVCal.setHorizontalAlignment(SwingConstants.CENTER);
		labelPlayerAStrat1EVCal.setBounds(510, 95, 245, 16);
		contentPane.add(labelPlayerAStrat1EVCal);

		// Player A strategy 2 EV payoff calculation
		JLabel labelPlayerAStrat2EVCal = new JLabel("xxxxxx + xxxxxx = xxx");
		labelPlayerAStrat2EVCal.setForeground(colorPlayerA);
		labelPlayerAStrat2EVCal.setHorizontalAlignment(SwingConstants.CENTER);
		labelPlayerAStrat2EVCal.setBounds(510, 185, 245, 16);
		contentPane.add(labelPlayerAStrat2EVCal);

		// Player B strategy 1 EV payoff calculation
		JLabel labelPlayerBStrat1EVCal = new JLabel("xxxxxx + xxxxxx = xxx");
		labelPlayerBStrat1EVCal.setForeground(colorPlayerB);
		labelPlayerBStrat1EVCal.setHorizontalAlignment(SwingConstants.CENTER);
		// Player B's calculation labels sit under the matrix instead of beside it, matching B's
		// horizontal bar.
		labelPlayerBStrat1EVCal.setBounds(100, 280, 200, 16);
		contentPane.add(labelPlayerBStrat1EVCal);

		// Player B strategy 2 EV payoff calculation
		JLabel labelPlayerBStrat2EVCal = new JLabel("xxxxxx + xxxxxx = xxx");
		labelPlayerBStrat2EVCal.setForeground(colorPlayerB);
		labelPlayerBStrat2EVCal.setHorizontalAlignment(SwingConstants.CENTER);
		labelPlayerBStrat2EVCal.setBounds(320, 280, 200, 16);
		contentPane.add(labelPlayerBStrat2EVCal);

		// Player A's prob for strategy 2
		JLabel labelPlayerAStrat2Prob = new JLabel("A's Strat 2 Prob=xxx");
		labelPlayerAStrat2Prob.setFont(new Font("Lucida Grande", Font.BOLD, 13));
		labelPlayerAStrat2Prob.setForeground(colorPlayerA);
		labelPlayerAStrat2Prob.setHorizontalAlignment(SwingConstants.LEFT);
		labelPlayerAStrat2Prob.setBounds(510, 210, 245, 16);
		contentPane.add(labelPlayerAStrat2Prob);

		// Player B's prob for strategy 1
		JLabel labelPlayerBStrat1Prob = new JLabel("B's Strat 1 Prob=xxx");
		labelPlayerBStrat1Prob.setFont(new Font("Lucida Grande", Font.BOLD, 13));
		labelPlayerBStrat1Prob.setForeground(colorPlayerB);
		labelPlayerBStrat1Prob.setHorizontalAlignment(SwingConstants.CENTER);
		labelPlayerBStrat1Prob.setBounds(130, 220, 180, 16);
		contentPane.add(labelPlayerBStrat1Prob);

		// Player B's prob for strategy 2
		JLabel labelPlayerBStrat2Prob = new JLabel("B's Strat 2 Prob=xxx");
		labelPlayerBStrat2Prob.setFont(new Font("Lucida Grande", Font.BOLD, 13));
		labelPlayerBStrat2Prob.setForeground(colorPlayerB);
		labelPlayerBStrat2Prob.setHorizontalAlignment(SwingConstants.CENTER);
		labelPlayerBStrat2Prob.setBounds(310, 220, 180, 16);
		contentPane.add(labelPlayerBStrat2Prob);

		// Player B payoff 11 header
		JLabel labelPlayerBPayoff11Header = new JLabel("B's payoff:");
		labelPlayerBPayoff11Header.setForeground(colorPlayerB);
		labelPlayerBPayoff11Header.setHorizontalAlignment(SwingConstants.CENTER);
		labelPlayerBPayoff11Header.setBounds(220, 70, 80, 16);
		contentPane.add(labelPlayerBPayoff11Header);

		// Player A payoff 12 header
		JLabel labelPlayerAPayoff12Header = new JLabel("A's payoff:");
		labelPlayerAPayoff12Header.setHorizontalAlignment(SwingConstants.CENTER);
		labelPlayerAPayoff12Header.setForeground(colorPlayerA);
		labelPlayerAPayoff12Header.setBounds(320, 70, 80, 16);
		contentPane.add(labelPlayerAPayoff12Header);

		// Player B payoff 12 header
		JLabel labelPlayerBPayoff12Header = new JLabel("B's payoff:");
		labelPlayerBPayoff12Header.setHorizontalAlignment(SwingConstants.CENTER);
		labelPlayerBPayoff12Header.setForeground(colorPlayerB);
		labelPlayerBPayoff12Header.setBounds(400, 70, 80, 16);
		contentPane.add(labelPlayerBPayoff12Header);

		// Player A payoff 21 header
		JLabel labelPlayerAPayoff21Header = new JLabel("A's payoff:");
		labelPlayerAPayoff21Header.setHorizontalAlignment(SwingConstants.CENTER);
		labelPlayerAPayoff21Header.setForeground(colorPlayerA);
		labelPlayerAPayoff21Header.setBounds(140, 160, 80, 16);
		contentPane.add(labelPlayerAPayoff21Header);

		// Player B payoff 21 header
		JLabel labelPlayerBPayoff21Header = new JLabel("B's payoff:");
		labelPlayerBPayoff21Header.setHorizontalAlignment(SwingConstants.CENTER);
		labelPlayerBPayoff21Header.setForeground(colorPlayerB);
		labelPlayerBPayoff21Header.setBounds(220, 160, 80, 16);
		contentPane.add(labelPlayerBPayoff21Header);

		// Player A payoff 22 header
		JLabel labelPlayerAPayoff22Header = new JLabel("A's payoff:");
		labelPlayerAPayoff22Header.setHorizontalAlignment(SwingConstants.CENTER);
		labelPlayerAPayoff22Header.setForeground(colorPlayerA);
		labelPlayerAPayoff22Header.setBounds(320, 160, 80, 16);
		contentPane.add(labelPlayerAPayoff22Header);

		// Player B payoff 22 header
		JLabel labelPlayerBPayoff22Header = new JLabel("B's payoff:");
		labelPlayerBPayoff22Header.setHorizontalAlignment(SwingConstants.CENTER);
		labelPlayerBPayoff22Header.setForeground(colorPlayerB);
		labelPlayerBPayoff22Header.setBounds(400, 160, 80, 16);
		contentPane.add(labelPlayerBPayoff22Header);

		// Player A EV payoff calculation
		JLabel labelPlayerAEVCal = new JLabel("xxxxxx + xxxxxx = xxx");
		labelPlayerAEVCal.setFont(new Font("Lucida Grande", Font.PLAIN, 13));
		labelPlayerAEVCal.setHorizontalAlignment(SwingConstants.CENTER);
		labelPlayerAEVCal.setForeground(colorPlayerA);
		labelPlayerAEVCal.setBounds(510, 140, 245, 16);
		contentPane.add(labelPlayerAEVCal);

		// Player B EV payoff calculation
		JLabel labelPlayerBEVCal = new JLabel("B's EV payoff: xxxxxx + xxxxxx = xxx");
		// The "B's EV payoff = " prefix in this placeholder is added again by displayResults,
		// which prepends it to the computed calculation string.
		labelPlayerBEVCal.setFont(new Font("Lucida Grande", Font.PLAIN, 13));
		labelPlayerBEVCal.setHorizontalAlignment(SwingConstants.CENTER);
		labelPlayerBEVCal.setForeground(colorPlayerB);
		labelPlayerBEVCal.setBounds(120, 300, 380, 16);
		contentPane.add(labelPlayerBEVCal);

		// Player B EV
		JLabel labelPlayerBEVValue = new JLabel("B's EV payoff = xxx");
		labelPlayerBEVValue.setFont(new Font("Lucida Grande", Font.BOLD, 13));
		labelPlayerBEVValue.setHorizontalAlignment(SwingConstants.CENTER);
		labelPlayerBEVValue.setForeground(colorPlayerB);
		labelPlayerBEVValue.setBounds(140, 240, 340, 16);
		contentPane.add(labelPlayerBEVValue);

		// Player A EV
		JLabel labelPlayerAEVValue = new JLabel("A's EV payoff = xxx");
		labelPlayerAEVValue.setFont(new Font("Lucida Grande", Font.BOLD, 13));
		labelPlayerAEVValue.setHorizontalAlignment(SwingConstants.CENTER);
		labelPlayerAEVValue.setForeground(colorPlayerA);
		labelPlayerAEVValue.setBounds(510, 120, 245, 16);
		contentPane.add(labelPlayerAEVValue);

		// EV of player A from Strat 1 Header
		JLabel labelPlayerAStrat1EVHeader = new JLabel("A's EV payoff from its Strat 1:");
		labelPlayerAStrat1EVHeader.setHorizontalAlignment(SwingConstants.CENTER);
		labelPlayerAStrat1EVHeader.setForeground(colorPlayerA);
		labelPlayerAStrat1EVHeader.setBounds(510, 75, 245, 16);
		contentPane.add(labelPlayerAStrat1EVHeader);

		// EV of player A from Strat 2 Header
		JLabel labelPlayerAStrat2EVHeader = new JLabel("A's EV payoff from its Strat 2:");
		labelPlayerAStrat2EVHeader.setHorizontalAlignment(SwingConstants.CENTER);
		labelPlayerAStrat2EVHeader.setForeground(colorPlayerA);
		labelPlayerAStrat2EVHeader.setBounds(510, 165, 245, 16);
		contentPane.add(labelPlayerAStrat2EVHeader);

		// EV of player B from Strat 1 Header
		JLabel labelPlayerBStrat1EVHeader = new JLabel("B's EV payoff from its Strat 1:");
		labelPlayerBStrat1EVHeader.setHorizontalAlignment(SwingConstants.CENTER);
		labelPlayerBStrat1EVHeader.setForeground(colorPlayerB);
		labelPlayerBStrat1EVHeader.setBounds(100, 260, 200, 16);
		contentPane.add(labelPlayerBStrat1EVHeader);

		// EV of player B from Strat 2 Header
		JLabel labelPlayerBStrat2EVHeader = new JLabel("B's EV payoff from its Strat 2:");
		labelPlayerBStrat2EVHeader.setHorizontalAlignment(SwingConstants.CENTER);
		labelPlayerBStrat2EVHeader.setForeground(colorPlayerB);
		labelPlayerBStrat2EVHeader.setBounds(320, 260, 200, 16);
		contentPane.add(labelPlayerBStrat2EVHeader);
	
		// Player A header for Strat 1 name
		JLabel labelPlayerAStrat1Header = new JLabel("Strat 1:");
		labelPlayerAStrat1Header.setHorizontalAlignment(SwingConstants.CENTER);
		labelPlayerAStrat1Header.setForeground(colorPlayerA);
		labelPlayerAStrat1Header.setBounds(10, 70, 120, 16);
		contentPane.add(labelPlayerAStrat1Header);

		// Player A header for Strat 2 name
		JLabel labelPlayerAStrat2Header = new JLabel("Strat 2:");
		labelPlayerAStrat2Header.setHorizontalAlignment(SwingConstants.CENTER);
		labelPlayerAStrat2Header.setForeground(colorPlayerA);
		labelPlayerAStrat2Header.setBounds(10, 160, 120, 16);
		contentPane.add(labelPlayerAStrat2Header);

		// create array of JLabels
		JLabel[] labelPlayerAProbStrats = {labelPlayerAStrat1Prob, labelPlayerAStrat2Prob};
		// Fields are assigned from these locals; index 0 is strategy 1, matching the order
		// displayStrategies writes.
		this.labelPlayerAProbStrats = labelPlayerAProbStrats;
		JLabel[] labelPlayerBProbStrats = {labelPlayerBStrat1Prob, labelPlayerBStrat2Prob};
		this.labelPlayerBProbStrats = labelPlayerBProbStrats;

		// Player A name
		labelPlayerAName = new JLabel("xxxxx");
		labelPlayerAName.setFont(new Font("Lucida Grande", Font.BOLD, 13));
		labelPlayerAName.setHorizontalAlignment(SwingConstants.CENTER);
		labelPlayerAName.setForeground(colorPlayerA);
		// Receives player A's name from field 3 of each problem spec.
		labelPlayerAName.setBounds(10, 135, 120, 16);
		contentPane.add(labelPlayerAName);

		// Player A's name for strategy 1 
		labelPlayerAStrat1Name = new JLabel("xxxxx");
		labelPlayerAStrat1Name.setHorizontalAlignment(SwingConstants.CENTER);
		labelPlayerAStrat1Name.setForeground(colorPlayerA);
		labelPlayerAStrat1Name.setBounds(10, 90, 120, 16);
		contentPane.add(labelPlayerAStrat1Name);

		// Player A's name for strategy 2 
		labelPlayerAStrat2Name = new JLabel("xxxxx");
		labelPlayerAStrat2Name.setHorizontalAlignment(SwingConstants.CENTER);
		labelPlayerAStrat2Name.setForeground(colorPlayerA);
		labelPlayerAStrat2Name.setBounds(10, 180, 120, 16);
		contentPane.add(labelPlayerAStrat2Name);

		// Player B header
		labelPlayerBHeaderName = new JLabel("Player B: xxxxx");
		labelPlayerBHeaderName.setFont(new Font("Lucida Grande", Font.BOLD, 13));
		labelPlayerBHeaderName.setHorizontalAlignment(SwingConstants.CENTER);
		labelPlayerBHeaderName.setForeground(colorPlayerB);
		// Receives "Player B: " plus the name from field 6 of each problem spec.
		labelPlayerBHeaderName.setBounds(140, 33, 340, 16);
		contentPane.add(labelPlayerBHeaderName);

		// Player B header labels for Strat 1 
		labelPlayerBStrat1HeaderName = new JLabel("Strat1: xxxxx");
		labelPlayerBStrat1HeaderName.setHorizontalAlignment(SwingConstants.CENTER);
		labelPlayerBStrat1HeaderName.setForeground(colorPlayerB);
		labelPlayerBStrat1HeaderName.setBounds(140, 50, 160, 16);
		contentPane.add(labelPlayerBStrat1HeaderName);

		// Player B header labels for Strat 2 
		labelPlayerBStrat2HeaderName = new JLabel("Strat2: xxxxx");
		labelPlayerBStrat2HeaderName.setHorizontalAlignment(SwingConstants.CENTER);
		labelPlayerBStrat2HeaderName.setForeground(colorPlayerB);
		labelPlayerBStrat2HeaderName.setBounds(320, 50, 160, 16);
		contentPane.add(labelPlayerBStrat2HeaderName);

		// Nash Equilibrium label
		labelNashEquilibrium = new JLabel("Nash Equilibrium");
		labelNashEquilibrium.setFont(new Font("Lucida Grande", Font.BOLD, 13));
		labelNashEquilibrium.setHorizontalAlignment(SwingConstants.CENTER);
		labelNashEquilibrium.setForeground(colorBlack);
		// Centred between the two matrix rows and made visible or hidden on every displayResults
		// pass.
		labelNashEquilibrium.setBounds(220, 125, 180, 16);
		contentPane.add(labelNashEquilibrium);


/*
 * create arrays from components
 */		
		
		// labelPlayerAStrats
		JLabel[][] labelPlayerAStrats = {{labelPlayerAStrat1Header, labelPlayerAStrat1Name}, {labelPlayerAStrat2Header, labelPlayerAStrat2Name}};
		// Row i of this array holds both labels for A's strategy i, so the highlight helper can
		// style a whole row with one index.
		this.labelPlayerAStrats = labelPlayerAStrats;

		// labelPlayerBStrats
		JLabel[] labelPlayerBStrats = {labelPlayerBStrat1HeaderName, labelPlayerBStrat2HeaderName};
		// Index j matches the column index j of the payoff arrays.
		this.labelPlayerBStrats = labelPlayerBStrats;

		// labelPlayerAPayoffs
		labelPlayerAPayoffs = new JLabel[][]{{labelPlayerAPayoff11Header, labelPlayerAPayoff12Header}, {labelPlayerAPayoff21Header, labelPlayerAPayoff22Header}};

		// labelPlayerBPayoffs
		labelPlayerBPayoffs = new JLabel[][]{{labelPlayerBPayoff11Header, labelPlayerBPayoff12Header}, {labelPlayerBPayoff21Header, labelPlayerBPayoff22Header}};

		// textFieldPlayerAPayoffs
		textFieldPlayerAPayoffs = new JTextField[][]{{textFieldPlayerAPayoff11Value, textFieldPlayerAPayoff12Value}, {textFieldPlayerAPayoff21Value, textFieldPlayerAPayoff22Value}};

		// textFieldPlayerBPayoffs
		textFieldPlayerBPayoffs = new JTextField[][]{{textFieldPlayerBPayoff11Value, textFieldPlayerBPayoff12Value}, {textFieldPlayerBPayoff21Value, textFieldPlayerBPayoff22Value}};
		
		// labelPlayerAEVs
		JLabel[][] labelPlayerAEVs = new JLabel[][]{{labelPlayerAStrat1EVHeader, labelPlayerAStrat2EVHeader, labelPlayerAEVValue}, {labelPlayerAStrat1EVCal, labelPlayerAStrat2EVCal, labelPlayerAEVCal}};
		// Row 0 holds the strategy-1 header, the strategy-2 header and the overall value label,
		// and row 1 holds the three matching calculation strings; displayResults writes row 1 and
		// entry [0][2].
		this.labelPlayerAEVs = labelPlayerAEVs;

		// labelPlayerBEVs
		JLabel[][] labelPlayerBEVs = new JLabel[][]{{labelPlayerBStrat1EVHeader, labelPlayerBStrat2EVHeader, labelPlayerBEVValue}, {labelPlayerBStrat1EVCal, labelPlayerBStrat2EVCal, labelPlayerBEVCal}};
		// Same layout as A's array, so processProbSpecs can toggle visibility for both players in
		// one loop.
		this.labelPlayerBEVs = labelPlayerBEVs;


		// Nash equilibrium searcher
		search = new JEconLabSearch(sliderPlayerAStratProb);

		// load specs
		vSpecs = new ViewSpecs(strSpecFilePath, strSpecsString); 

		// initialize viewResults
		vResults = new ViewResults();
	
		// center frame on screen
		JWindowUtility.resizeAndCenterFrame(this);
	}

	/**
	 * Every state change funnels through here; once a problem is loaded, the controller recomputes
	 * all derived values first and then the results are pushed into the labels, so the labels
	 * never show values from before the latest input.
	 */
	public void repaint() {
		// Before a problem finishes loading, the controller may hold a mix of old and new inputs,
		// so nothing is computed.
		if (bProbSpecsRead) {
			c.calculateAll();
			vResults.reportResults();
		}
	}

	
/*
 * getPayOffsFromTextFields
 */
	
	/**
	 * Reads the payoffs of both players from the text fields and passes them to the controller.
	 */
	private void getPayOffsFromTextFields() {

		// Fresh arrays are built on each call and handed to the controller only after all eight
		// fields parse.
		double[][] dPlayerAPayoffs = new double[2][2];
		double[][] dPlayerBPayoffs = new double[2][2];
		// initialize and declare outside for loops to avoid instantiating it
		// within the loop
		double dTemp = Double.NaN;

		// A's field dimensions drive the loop for both players because the two text-field arrays
		// have the same 2x2 layout.
		for (int i = 0; i < textFieldPlayerAPayoffs.length; i++) {
			for (int j = 0; j < textFieldPlayerAPayoffs[i].length; j++) {
				try {
					// Double.valueOf ignores surrounding whitespace and accepts forms such as
					// "1e3", so those count as valid payoffs.
					dTemp = Double.valueOf(textFieldPlayerAPayoffs[i][j]
							.getText());
				} catch (NumberFormatException e) {
					// An empty field or a lone "-" is treated as still being typed, so reading
					// stops quietly and the controller keeps its old payoffs; typing "-3" returns
					// silently after "-" and stores -3 after "3".
					if (isIncompleteEntry(textFieldPlayerAPayoffs[i][j].getText()))
						return;
					// Any other unparsable text, such as "abc", shows an error box and restores
					// the field from the controller's current value.
					new JQueryBox("Error",
							"You must enter a number.", "OK");
					textFieldPlayerAPayoffs[i][j]
							.setText(FormattedOutput.encode(
									c.getdPlayerAPayoffs()[i][j], iDecimalsPayoffs));
					// Returning here leaves the controller untouched, so it never receives a
					// half-updated matrix.
					return;
				}
				// A's value for this cell is stored before B's field for the same cell is parsed.
				dPlayerAPayoffs[i][j] = dTemp;
				try {
					dTemp = Double.valueOf(textFieldPlayerBPayoffs[i][j]
							.getText());
				} catch (NumberFormatException e) {
					// Same tolerance for B's field as for A's: an empty field or a lone minus sign
					// stops reading without an error.
					if (isIncompleteEntry(textFieldPlayerBPayoffs[i][j].getText()))
						return;
					new JQueryBox("Error",
							"You must enter a number.", "OK");
					textFieldPlayerBPayoffs[i][j]
							.setText(FormattedOutput.encode(
									c.getdPlayerBPayoffs()[i][j], iDecimalsPayoffs));
					// As for A, the controller is left untouched when B's entry is invalid.
					return;
				}
				dPlayerBPayoffs[i][j] = dTemp;
			}
		}

		// set controller values
		c.setdPlayerAPayoffs(dPlayerAPayoffs);
		// Both matrices are set before repaint, so the recomputation sees a consistent pair.
		c.setdPlayerBPayoffs(dPlayerBPayoffs);
	
		repaint();
	}

	
	/**
	 * True if the text is an entry still being typed (empty or a lone minus sign).
	 */
	private boolean isIncompleteEntry(String strText) {
		// Trimming makes a field of only spaces count as empty.
		String strTrimmed = strText.trim();
		return strTrimmed.isEmpty() || strTrimmed.equals("-");
	}

	// [****************************] ViewSpecs Class [************************]
	
	
	/**
	 * ViewSpecs class includes the updating of view components only! The
	 * controller includes the updating of the calculation fields.
	 */
	class ViewSpecs {
		
		/**
		 * Lab-wide settings: [0] configures A's slider, [1] configures B's slider, [2] is the
		 * number of decimals for probabilities.
		 */
		String [] strLabSpecs;
		/**
		 * Indexed [problem][field]: 0 title, 1 strategy type and EV flag, 2 minimum/maximum mode,
		 * 3 A's name, 4 A's strategies, 5 A's slider increment and default, 6 B's name, 7 B's
		 * strategies, 8 B's slider, 9 payoffs, 10 EV decimals, 11 dialogue text.
		 */
		String [][] strProbSpecs;

		/**
		 * Ranges from 0 to strProbSpecs.length; the value equal to the length means the lab is
		 * completed, and processProbSpecs is never called with it.
		 */
		int iProblem = 0;
		
		/**
		 * ViewSpecs Constructor calls method readAndProcessFile. The parsed
		 * specs are then processed and appropriate GUI components are initialized.
		 */
		ViewSpecs(String strSpecsFilePath, String strSpecsString){ 
			// The specs are read from the given file path and string; the resulting tuple splits
			// them into lab-wide and per-problem parts.
			EconLabAndProbSpecsTuple testTuple = EconLabAndProbSpecsTuple.EconLabAndProbSpecsUtility.readAndProcessFile(strSpecsFilePath, strSpecsString);
			strLabSpecs = testTuple.strLabSpecs;
			strProbSpecs = testTuple.strProbSpecs;
			// Lab-wide slider setup and decimals are applied before problem 0 is loaded, since
			// iProblem starts at 0.
			processLabSpecs();
			processProbSpecs();
		
	}

		
		/**
		 * processLabSpecs
		 */
		public void processLabSpecs() {
			
			sliderPlayerAStratProb.init(strLabSpecs[0]);
			sliderPlayerBStratProb.init(strLabSpecs[1]);
			// Integer.valueOf throws NumberFormatException if this spec entry is not an integer.
			iDecimalsProbs = Integer.valueOf(strLabSpecs[2]);
		}

		/**
		 * processProbSpecs
		 */
		public void processProbSpecs() {
			
			// Disables repaint while the components and controller are being reloaded.
			bProbSpecsRead = false;
			// Clears the bold and gray highlight a previous pure-strategy problem may have left,
			// restoring plain fonts and player colours.
			setComponentDefaultFontColor();
			
			labelProblemTitle.setText(strProbSpecs[iProblem][0]);
			
			// Field 1 is split on runs of spaces; a first token starting with "M" selects mixed
			// strategies, and the second entry of the boolean vector turns the EV calculation
			// labels on.
			String[] strVector = ConvertString.toString(strProbSpecs[iProblem][1], " +");
			boolean[] bVector = ConvertString.toBoolean(strProbSpecs[iProblem][1], " +");
			boolean bMixedStrategy = strVector[0].startsWith("M");
			c.setbMixedStrategy(bMixedStrategy);
			// mixed strategy labels and EV calculation labels are only visible when applicable
			boolean bEVCalculations = bMixedStrategy && bVector[1];
			// labelPlayerAProbStrats has two entries, which matches the two rows of the EV label
			// arrays, so i serves both; j covers the three columns of each row.
			for (int i = 0; i < labelPlayerAProbStrats.length; i++) {
				labelPlayerAProbStrats[i].setVisible(bMixedStrategy);
				labelPlayerBProbStrats[i].setVisible(bMixedStrategy);
				for (int j = 0; j < labelPlayerAEVs[i].length; j++) {
					labelPlayerAEVs[i][j].setVisible(bEVCalculations);
					labelPlayerBEVs[i][j].setVisible(bEVCalculations);
				}
			}
			// The overall value labels are forced visible after the loop because they show "A's
			// payoff =" or "B's payoff =" even in pure-strategy problems.
			labelPlayerAEVs[0][2].setVisible(true);
			labelPlayerBEVs[0][2].setVisible(true);
			
			// Only text starting with "Min" turns minimum-payoff mode on; any other text turns it
			// off.
			boolean bMinimumPayoff = strProbSpecs[iProblem][2].startsWith("Min");
			c.setbMinimumPayoff(bMinimumPayoff);

			labelPlayerAName.setText(strProbSpecs[iProblem][3]);
			
			// Underscores become spaces so a strategy name can contain spaces in the
			// space-separated spec, e.g. "Strat_One" is shown as "Strat One".
			String[] strStrategies = ConvertString.toString(strProbSpecs[iProblem][4], " +");
			strStrategies = ConvertString.replaceAllVector(strStrategies, "_", " ");
			labelPlayerAStrat1Name.setText(strStrategies[0]);
			labelPlayerAStrat2Name.setText(strStrategies[1]);

			// Field 5 gives A's slider increment first and its default value second.
			strVector = ConvertString.toString(strProbSpecs[iProblem][5], " +");			
			sliderPlayerAStratProb.setSliderIncrement(strVector[0]);
			sliderPlayerAStratProb.setSliderDefault(strVector[1]);
			
			labelPlayerBHeaderName.setText("Player B: " + strProbSpecs[iProblem][6]);
			
			// B's names are split on a single-space pattern and then get the same
			// underscore-to-space replacement.
			strStrategies = ConvertString.toString(strProbSpecs[iProblem][7], " ");
			strStrategies = ConvertString.replaceAllVector(strStrategies, "_", " ");
			labelPlayerBStrat1HeaderName.setText("Strat 1: " + strStrategies[0]);
			labelPlayerBStrat2HeaderName.setText("Strat 2: " + strStrategies[1]);
			
			// Field 8 configures B's slider the same way field 5 configures A's.
			strVector = ConvertString.toString(strProbSpecs[iProblem][8], " +");
			sliderPlayerBStratProb.setSliderIncrement(strVector[0]);
			sliderPlayerBStratProb.setSliderDefault(strVector[1]);
			
			// The eight payoff tokens are interleaved per cell, A then B, in row-major order; "3 3
			// 0 5 5 0 1 1" gives A = [[3,0],[5,1]] and B = [[3,5],[0,1]].
			String[] strPayoffs = ConvertString.toString(strProbSpecs[iProblem][9], " +");
			double[][] dPlayerAPayoffs = new double[2][2];
			double[][] dPlayerBPayoffs = new double[2][2];
			int iIndex = 0;
			for (int i = 0; i < dPlayerAPayoffs.length; i++) {
				for (int j = 0; j < dPlayerAPayoffs[i].length; j++) {
					// player A
					dPlayerAPayoffs[i][j] = Double.valueOf(strPayoffs[iIndex]);
					iIndex ++;
					// player B
					dPlayerBPayoffs[i][j] = Double.valueOf(strPayoffs[iIndex]);
					iIndex ++;
				}
			}
			// set controller values
			c.setdPlayerAPayoffs(dPlayerAPayoffs);
			c.setdPlayerBPayoffs(dPlayerBPayoffs);
			
			// Field 10 sets the decimals used for expected values.
			iDecimalsEVs = Integer.valueOf(strProbSpecs[iProblem][10]);
			// The payoff decimals are derived from the payoff tokens themselves through the A
			// slider's calDecimalPlaces and are used for every payoff field and pure-strategy
			// result.
			iDecimalsPayoffs = sliderPlayerAStratProb.calDecimalPlaces(strPayoffs);
			
			// set GUI textfield values
			for (int i = 0; i < textFieldPlayerAPayoffs.length; i++) {
				for (int j = 0; j < textFieldPlayerAPayoffs[i].length; j++) {
					// player A
					textFieldPlayerAPayoffs[i][j].setText(FormattedOutput.encode(dPlayerAPayoffs[i][j], iDecimalsPayoffs));
					// player B
					textFieldPlayerBPayoffs[i][j].setText(FormattedOutput.encode(dPlayerBPayoffs[i][j], iDecimalsPayoffs));
				}
			}
			
			// Field 11 is the problem's explanatory text for the dialogue pane.
			econLabDialogue.setDialogueText(strProbSpecs[iProblem][11]);

			// Repaint is enabled again; the Previous and Next handlers call repaint right after
			// this method returns.
			bProbSpecsRead = true;
		}

	
	} // [****************************] ViewSpecs Class [************************]
	
	
	// [************************] ViewResults Class [**************************]

	/**
	 * ViewResults class includes the updating of view components only! The
	 * controller includes the updating of the calculation fields.
	 */
	class ViewResults {
		
		/**
		 * reportResults
		 */
		public void reportResults() {
			
			// Both steps read values the controller has just recomputed in repaint().
			displayStrategies();
			displayResults();
			
		}

		/**
		 * displayStrategies
		 */
		public void displayStrategies() {
			
			double dPlayerAStrat1Prob = c.getdPlayerAStrat1Prob();
			double dPlayerBStrat1Prob = c.getdPlayerBStrat1Prob();
			// In mixed mode both probabilities are shown, the second being 1 minus the first; e.g.
			// 0.3 shows strategy 2 as 0.7, formatted with iDecimalsProbs.
			if (c.isbMixedStrategy()) {
				// Player A
				labelPlayerAProbStrats[0].setText("A's Strat 1 Prob = " + FormattedOutput.encode(dPlayerAStrat1Prob, iDecimalsProbs));
				labelPlayerAProbStrats[1].setText("A's Strat 2 Prob = " + FormattedOutput.encode(1 - dPlayerAStrat1Prob, iDecimalsProbs));
				// Channel index 0 is red and index 2 is blue in the RGB order of java.awt.Color,
				// so A's labels shade in red and B's in blue.
				modifyColor(labelPlayerAProbStrats, 0, dPlayerAStrat1Prob);
				// Player B
				labelPlayerBProbStrats[0].setText("B's Strat 1 Prob = " + FormattedOutput.encode(dPlayerBStrat1Prob, iDecimalsProbs));
				labelPlayerBProbStrats[1].setText("B's Strat 2 Prob = " + FormattedOutput.encode(1 - dPlayerBStrat1Prob, iDecimalsProbs));
				modifyColor(labelPlayerBProbStrats, 2, dPlayerBStrat1Prob);				
			} else {
				// player A
				int iStratA = 0, iStratB = 0; // needed for cell coordinates in case of pure strat
				// In pure mode a probability above 0.9999 counts as strategy 1, so 0.99995 still
				// selects it; every other value, including 0.5, selects strategy 2.
				if (dPlayerAStrat1Prob > 0.9999) {
					labelPlayerAProbStrats[0].setText("A's Strat 1");
					labelPlayerAProbStrats[1].setText("");
				} else {
					labelPlayerAProbStrats[0].setText("");
					labelPlayerAProbStrats[1].setText("A's Strat 2");
					// Index 1 selects the second row of the matrix for highlighting.
					iStratA = 1;
				}
				
				// player B
				if (dPlayerBStrat1Prob > 0.9999) {
					labelPlayerBProbStrats[0].setText("B's Strat 1");
					labelPlayerBProbStrats[1].setText("");
				} else {
					labelPlayerBProbStrats[0].setText("");
					labelPlayerBProbStrats[1].setText("B's Strat 2");
					iStratB = 1;
				}
				
				// Grays out the three cells not chosen and bolds the cell at (A's strategy, B's
				// strategy).
				setPureStratComponents(iStratA, iStratB);
			}
		}

		
/*
 * [******************] displayResults [*************************]
 * Key methods:
 * displayResults
 * displayExpectedValues
 * stripTailingZeros
 */
		/**
		 * displayResults
		 */
		private void displayResults() {

			// All values come from the controller after calculateAll, not from the text fields.
			double dPlayerAStrat1Prob = c.getdPlayerAStrat1Prob(), dPlayerBStrat1Prob = c.getdPlayerBStrat1Prob();
			double[][] dPlayerAPayoffs = c.getdPlayerAPayoffs(), dPlayerBPayoffs = c.getdPlayerBPayoffs();
			double[] dPlayerAExpValues = c.getdPlayerAExpValues();
			double[] dPlayerBExpValues = c.getdPlayerBExpValues();
			// Both arrays run parallel to the value order in displayExpectedValues: two
			// probabilities, two inputs, one result; the inputs are payoffs in the first array and
			// strategy EVs in the second, so they use different decimals.
			int[] iDecimalPayoffs = {iDecimalsProbs, iDecimalsProbs, iDecimalsPayoffs, iDecimalsPayoffs, iDecimalsEVs};
			int[] iDecimalEVs = {iDecimalsProbs, iDecimalsProbs, iDecimalsEVs, iDecimalsEVs, iDecimalsEVs};

			// Player A -- first column
			String strExpValueCalculation = displayExpectedValues(dPlayerBStrat1Prob, dPlayerAPayoffs[0][0], dPlayerAPayoffs[0][1], dPlayerAExpValues[0], iDecimalPayoffs);
			labelPlayerAEVs[1][0].setText(strExpValueCalculation);
	
			// Player A -- second column
			strExpValueCalculation = displayExpectedValues(dPlayerBStrat1Prob, dPlayerAPayoffs[1][0], dPlayerAPayoffs[1][1], dPlayerAExpValues[1], iDecimalPayoffs);
			labelPlayerAEVs[1][1].setText(strExpValueCalculation);
	
			// Player A -- third column
			String strEVPayoff = FormattedOutput.encode(dPlayerAExpValues[2], iDecimalsEVs);
			strEVPayoff = stripTailingZeros(strEVPayoff);
			// Pure-strategy problems call the value a payoff rather than an expected value.
			if (c.isbMixedStrategy()) {
				labelPlayerAEVs[0][2].setText("A's EV payoff = " + strEVPayoff);
			} else {
				labelPlayerAEVs[0][2].setText("A's payoff = " + strEVPayoff);
			}
			// A's overall EV weights A's two strategy EVs by A's own probabilities.
			strExpValueCalculation = displayExpectedValues(dPlayerAStrat1Prob, dPlayerAExpValues[0], dPlayerAExpValues[1], dPlayerAExpValues[2], iDecimalEVs);
			labelPlayerAEVs[1][2].setText(strExpValueCalculation);	
	
			// Player B -- first column
			strExpValueCalculation = displayExpectedValues(dPlayerAStrat1Prob, dPlayerBPayoffs[0][0], dPlayerBPayoffs[1][0], dPlayerBExpValues[0], iDecimalPayoffs);
			labelPlayerBEVs[1][0].setText(strExpValueCalculation);
	
			// Player B -- second column
			strExpValueCalculation = displayExpectedValues(dPlayerAStrat1Prob, dPlayerBPayoffs[0][1], dPlayerBPayoffs[1][1], dPlayerBExpValues[1], iDecimalPayoffs);
			labelPlayerBEVs[1][1].setText(strExpValueCalculation);
	
			// Player B -- third column
			strExpValueCalculation = displayExpectedValues(dPlayerBStrat1Prob, dPlayerBExpValues[0], dPlayerBExpValues[1], dPlayerBExpValues[2], iDecimalEVs);
			labelPlayerBEVs[1][2].setText("B's EV payoff = " + strExpValueCalculation);
			// B's value label is filled after its calculation label, the reverse of A's order; the
			// two do not depend on each other.
			strEVPayoff = FormattedOutput.encode(dPlayerBExpValues[2], iDecimalsEVs);
			strEVPayoff = stripTailingZeros(strEVPayoff);	
			if (c.isbMixedStrategy()) {
				labelPlayerBEVs[0][2].setText("B's EV payoff = " + strEVPayoff);
			} else {
				labelPlayerBEVs[0][2].setText("B's payoff = " + strEVPayoff);
			}
			
			// check for Nash equilibrium
			if (c.isbNashEquilibrium()) {
				search.isSliderValueOptimal(dPlayerAStrat1Prob);
				labelNashEquilibrium.setVisible(true);
			} else {
				search.isSliderValueOptimal(-10.0);
				labelNashEquilibrium.setVisible(false);
			}
		}

		
		/**
		 * Create calculation
		 */
		private String displayExpectedValues(double dStrat1Prob, double dStrat1Payoff, double dStrat2Payoff, double dPayoffOwnExpValue, int[] iDecimals) {
		
			// In pure mode the returned string is just the formatted result with no weighting
			// shown.
			String strReturn = "";
			if (c.isbMixedStrategy()) {
				// The weight of strategy 2 is always derived as the complement, so the two weights
				// shown always sum to 1.
				double dStrat2Prob = 1 - dStrat1Prob;				
				double[] dValues = {dStrat1Prob, dStrat2Prob, dStrat1Payoff, dStrat2Payoff, dPayoffOwnExpValue};
				String[] strValues = new String[dValues.length];
				// format values
				for (int i = 0; i < dValues.length; i++) {
					strValues[i] =  FormattedOutput.encode(dValues[i], iDecimals[i]);
				}
				// Only the result loses trailing zeros; the probabilities and inputs keep their
				// fixed decimals so the terms line up.
				strValues[4] = stripTailingZeros(strValues[4]);
				// With formatted values 0.25, 0.75, 4, 2 and 2.500 the result reads 0.25*4 +
				// 0.75*2 = 2.5.
				strReturn = strValues[0] + "*" + strValues[2] + " + " + strValues[1] + "*" + strValues[3] + " = " + strValues[4];
			} else {
				// This uses the payoff decimals even when called for an overall EV, since the pure
				// result is a single cell's payoff.
				strReturn = FormattedOutput.encode(dPayoffOwnExpValue, iDecimalsPayoffs);
			}
			return strReturn;
		}


		/**
		 * Eliminates tailing zeros of payoff and EV calculation delivered as strings
		 */
		private String stripTailingZeros(String strValue) {
			
			String strReturn = strValue;
			// perform test only if value has decimal places
			int iPeriod = strValue.indexOf(".");
			if (iPeriod < 0)
				return strValue;
			// go backwards from end of string to first non zero character and then return
			// the string from the beginning up to this point
			char[] cValue = strValue.toCharArray();
			// Scans from the end back to the first nonzero digit after the period; "2.500" stops
			// at the 5 and returns "2.5".
			for (int i = strValue.length() - 1 ; i > iPeriod; i--) {
				if (cValue[i] != '0')
					return strValue.substring(0, i + 1);
			}
			// if all decimal places are zero, reformat with the payoff decimal places
			double dValue = Double.valueOf(strValue);
			strReturn = FormattedOutput.encode(dValue, iDecimalsPayoffs);
			return strReturn;
		}


	} // [************************] ViewResults Class [**************************]
	
	
/* [*********************] setPayoffsFromTextFields [**************************]
 * setPayoffsFromTextFields
 * displayPlayerPayoffs
 * setDefaultPayoffColors
 */
	
	/**
	 * Player A and B payoffs from the controller displayed in the text fields
	 * (identical handling for both players).
	 */
	public void setPayoffsFromTextFields() {
		
		// Writes the controller's current payoffs into all eight fields, formatted with the payoff
		// decimals; the reverse direction of getPayOffsFromTextFields.
		double[][] dPlayerAPayoffs = c.getdPlayerAPayoffs();
		double[][] dPlayerBPayoffs = c.getdPlayerBPayoffs();
		// textFieldPlayerPayoffs are parallel arrays with same size and same layout.
		for (int i = 0; i < textFieldPlayerAPayoffs.length; i++) {
			// A's array dimensions drive the loop for both players because the two field arrays
			// share the same layout.
			for (int j = 0; j < textFieldPlayerAPayoffs[i].length; j++) {
				// player A
				textFieldPlayerAPayoffs[i][j].setText(FormattedOutput.encode(dPlayerAPayoffs[i][j], iDecimalsPayoffs));
				// player B
				textFieldPlayerBPayoffs[i][j].setText(FormattedOutput.encode(dPlayerBPayoffs[i][j], iDecimalsPayoffs));
			}
		}
	}

	/**
	 * displayPlayerPayoffs
	 */
	public void displayPlayerPayoffs(JTextField[] textFieldPlayerPayoffs, String[] strPayoffs) {
		
		// Expects a flat field array and a token array of at least four entries each, in row-major
		// order: token k goes to field k for k from 0 to 3.
		double[][] dPayoffs = new double[2][2];
		int iIndexSpecs = 0; // note may want to use separate index if strPayoffs has structrually different information
		for (int i = 0; i < 2; i++) {
			for (int j = 0; j < 2; j++) {
				dPayoffs[i][j] = Double.valueOf(strPayoffs[iIndexSpecs]);
				// Each token is parsed and re-encoded, so "2.5" with 2 payoff decimals is shown in
				// the payoff format rather than as typed.
				textFieldPlayerPayoffs[iIndexSpecs].setText(FormattedOutput.encode(dPayoffs[i][j], iDecimalsPayoffs));
				iIndexSpecs ++;
			}
		}
	}
	
	/**
	 * setDefaultPayoffColors
	 */
	public void setDefaultPayoffColors() {
		
		// labeledPlayerPayoffs are parallel arrays with same size and same layout.
		for (int i = 0; i < labelPlayerAPayoffs.length; i++) {
			// Resets only the colours of all payoff labels and fields; fonts are left as they are.
			for (int j = 0; j < labelPlayerAPayoffs[i].length; j++) {
				// player A
				labelPlayerAPayoffs[i][j].setForeground(colorPlayerA);
				textFieldPlayerAPayoffs[i][j].setForeground(colorPlayerA);
				// player B
				labelPlayerBPayoffs[i][j].setForeground(colorPlayerB);
				textFieldPlayerBPayoffs[i][j].setForeground(colorPlayerB);
			}
		}
	}
	
	
	// [****************] setPureStratComponents && modifyColor [*****************]
	

	/**
	 * setPureStratComponents
	 * This method makes chosen strategies bold and picks appropriate payoffs.
	 * Remember that takes x dimension (row) and y dimension (column) as params.
	 * Note that all other cells are set to non bold 
	 */
	public void setPureStratComponents(int iStratA, int iStratB) {
		
		// set equivalent components to non-active
		for (int i = 0; i < labelPlayerAPayoffs.length; i++) {
			for (int j = 0; j < labelPlayerAPayoffs[i].length; j++) {
				// Later calls overwrite earlier ones for shared row and column labels, which is
				// why the chosen cell is styled last.
				setPayoffAndPlayerStratFontColors(i, j, false, false);
			}
		}
		// make Player A and B components for chosen strategies active
		setPayoffAndPlayerStratFontColors(iStratA, iStratB, true, true);
	}

	/**
	 * setComponentDefaultFontColor
	 */
	public void setComponentDefaultFontColor() {
		
		// set all components to plain font and default colors
		for (int i = 0; i < labelPlayerAPayoffs.length; i++) {
			// Plain font with default colours everywhere; processProbSpecs calls this before any
			// highlight so each problem starts unhighlighted.
			for (int j = 0; j < labelPlayerAPayoffs[i].length; j++) {
				setPayoffAndPlayerStratFontColors(i, j, false, true);
			}
		}
	}

	
	/**
	 * method to change text properties of payoffs and headers of players A and B's strategies.
	 */
	private void setPayoffAndPlayerStratFontColors(int iStratA, int iStratB, boolean bFontBold, boolean bColorDefault) {
		
		// 1 and 0 match Font.BOLD and Font.PLAIN, so the flag maps directly onto the font style.
		int iFont = 0;
		if (bFontBold) iFont = 1;
		
		// Without default colours both players' components turn neutral gray, which marks cells
		// not chosen in pure mode.
		Color colorStratA = colorNeutral;
		if (bColorDefault) colorStratA = colorPlayerA;
		Color colorStratB = colorNeutral;
		if (bColorDefault) colorStratB = colorPlayerB;

		// Player A
		// Payoffs
		labelPlayerAPayoffs[iStratA][iStratB].setFont(new Font("Lucida Grande", iFont, 13));
		textFieldPlayerAPayoffs[iStratA][iStratB].setFont(new Font("Lucida Grande", iFont, 13));
		labelPlayerAPayoffs[iStratA][iStratB].setForeground(colorStratA);
		textFieldPlayerAPayoffs[iStratA][iStratB].setForeground(colorStratA);
		// Player B
		// Payoffs
		labelPlayerBPayoffs[iStratA][iStratB].setForeground(colorStratB);
		textFieldPlayerBPayoffs[iStratA][iStratB].setForeground(colorStratB);
		labelPlayerBPayoffs[iStratA][iStratB].setFont(new Font("Lucida Grande", iFont, 13));
		textFieldPlayerBPayoffs[iStratA][iStratB].setFont(new Font("Lucida Grande", iFont, 13));
		// Strategy names Player A
		labelPlayerAStrats[iStratA][0].setFont(new Font("Lucida Grande", iFont, 13));
		labelPlayerAStrats[iStratA][1].setFont(new Font("Lucida Grande", iFont, 13));
		labelPlayerAStrats[iStratA][0].setForeground(colorStratA);
		labelPlayerAStrats[iStratA][1].setForeground(colorStratA);
		// Strategy names Player B
		labelPlayerBStrats[iStratB].setFont(new Font("Lucida Grande", iFont, 13));
		labelPlayerBStrats[iStratB].setForeground(colorStratB);
	}


	/**
	 * method to change probability of strategy label properties for Player A and B.
	 * Note purpose of method is to create mixed shade making 'stronger' strategies
	 * brighter.
	 */
	private void modifyColor(JLabel[] labelPlayerProbStrats, int iRGBIndex, double dPlayerStrat1Prob) {
		
		// Both strategies are shaded in one pass, strategy 2 using the complement probability.
		double[] dPlayerStrat1Probs = {dPlayerStrat1Prob, 1 - dPlayerStrat1Prob};
		// Halving the tint keeps the non-owner channels between 0 and 128, so even a probability
		// of 0 stays visibly tinted.
		double dTintDimFactor = 0.5;  // factor by which to dim probabilities to guarantee full spectrum
		int[] iRGB = new int[3];
		for (int i = 0; i < 2; i++) {
			// The closer to one the probability is, the less the value of iTint.
			int iTint = (int) Math.round((dTintDimFactor * (1 - dPlayerStrat1Probs[i])) * 255);
			for (int j = 0; j < 3; j++) {
				iRGB[j] = iTint; // the other channels shift from 0 towards 255 as the probability falls
			}
			// The player's own channel is forced to full after the fill, so only the other two
			// channels vary with probability.
			iRGB[iRGBIndex] = 255;	
			labelPlayerProbStrats[i].setForeground(new Color(iRGB[0], iRGB[1], iRGB[2])); 
		}
	}
	

}
