/*
 * Drives the sequential-games lab, opened from the lab list, by clicking tree branches and reading
 * the view's state back. clickBranch finds the midpoint of a branch from its level-iNode node to
 * its level-iNode+1 child, maps it to screen pixels through pixel, moves the real pointer there
 * and dispatches a click. It then reports and closes any message box. branchColor samples the
 * rendered graph image, so a colour check must come after the click that redraws it. Each level's
 * node iStrat / 2 owns the branches iStrat on the level below.
 */
package dordalio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

import fwgeneral.swing.JGraph;

public class GameTheorySeqLabTest {

	//LabGameTheorySeqSpecs.txt, entry game: Enter, then the incumbent's Fight -2_-1 or Accommodate 3_5; Stay Out 0_10
	static final double[][] dEntryPayoffs = { { -2, -1 }, { 3, 5 } };

	@After
	public void tearDown() {
		LabWindows.disposeAll();
	}

	//Moves the pointer to the middle of the branch iStrat of level iNode and clicks there;
	//returns the message of the box this opens (closed again), or null
	static String clickBranch(LabGameTheorySeqView view, int iNode, int iStrat) throws Exception {
		// Branch iStrat runs from node iStrat / 2 on level iNode to node iStrat on level iNode +
		// 1. For example, iNode 1 and iStrat 3 join node 1 of level 1 to node 3 of level 2.
		Point point = LabWindows.onEdt(() -> {
			double[] dXY = { 0.5 * (view.dNodeXYs[iNode][iStrat / 2][0] + view.dNodeXYs[iNode + 1][iStrat][0]),
					0.5 * (view.dNodeXYs[iNode][iStrat / 2][1] + view.dNodeXYs[iNode + 1][iStrat][1]) };
			Point p = pixel(view, dXY);
			SwingUtilities.convertPointToScreen(p, view.labelGraph);
			return p;
		});
		// The pointer moves on screen first; the dispatched click itself carries position 0, 0.
		new Robot().mouseMove(point.x, point.y);
		// invokeLater rather than a waiting call: if the click opens a modal box, a waiting call
		// would block the test thread until the box closed.
		SwingUtilities.invokeLater(() -> view.labelGraph.dispatchEvent(
				new MouseEvent(view.labelGraph, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 0, 0, 1, false)));
		// Waits for an empty EDT task, so the click has been handled or its modal box is showing
		// before the windows are searched.
		LabWindows.onEdt(() -> null);
		for (Window window : Window.getWindows()) {
			if (window instanceof JDialog && window.isShowing()) {
				// The JOptionPane is the first component of the dialog's content pane.
				JOptionPane pane = (JOptionPane) ((JDialog) window).getContentPane().getComponent(0);
				LabWindows.onEdt(window::dispose);
				return String.valueOf(pane.getMessage());
			}
		}
		// No box was showing, so the click was accepted without a message.
		return null;
	}

	static Point pixel(LabGameTheorySeqView view, double[] dXY) {
		JGraph graph = view.graph;
		// x maps linearly from the graph window onto the label width, and y is flipped because
		// screen y grows downward. With a window of 0..10, x 2.5 on a 500-pixel width gives pixel
		// 125, and y 2.5 on a 400-pixel height gives (10 - 2.5) / 10 * 400 = 300.
		return new Point((int) Math.round((dXY[0] - graph.dXWindowMinimum) / (graph.dXWindowMaximum - graph.dXWindowMinimum) * view.labelGraph.getWidth()),
				(int) Math.round((graph.dYWindowMaximum - dXY[1]) / (graph.dYWindowMaximum - graph.dYWindowMinimum) * view.labelGraph.getHeight()));
	}

	//Colour of the branch near its lower end
	static Color branchColor(LabGameTheorySeqView view, int iNode, int iStrat) {
		return LabWindows.onEdt(() -> {
			// Takes the point three quarters of the way from parent to child, with the parent's y
			// lowered by 1.5 vertical offsets.
			double[] dXY = { 0.75 * view.dNodeXYs[iNode + 1][iStrat][0] + 0.25 * view.dNodeXYs[iNode][iStrat / 2][0],
					0.75 * view.dNodeXYs[iNode + 1][iStrat][1] + 0.25 * (view.dNodeXYs[iNode][iStrat / 2][1] - 1.5 * view.dVerticalOffset) };
			Point p = pixel(view, dXY);
			// Reads the pixel straight from the icon image, so this assumes the image matches the
			// label's size.
			return new Color(((BufferedImage) ((ImageIcon) view.labelGraph.getIcon()).getImage()).getRGB(p.x, p.y));
		});
	}

	//A pruned branch: a thin grey line
	static boolean isGrey(Color color) {
		// Channels within 8 of each other mean grey, and red between 100 and 230 excludes
		// near-black and near-white. (160, 160, 160) passes; pure red fails.
		return Math.abs(color.getRed() - color.getGreen()) < 8 && Math.abs(color.getGreen() - color.getBlue()) < 8 && color.getRed() > 100 && color.getRed() < 230;
	}

	static boolean[] selected(LabGameTheorySeqView view, int iNode) {
		// Cloned on the EDT, so later clicks do not change the array under test.
		return LabWindows.onEdt(() -> view.bStratSelecteds[iNode].clone());
	}

	@Test
	public void backwardInductionGoesFromTheIncumbentsReplyUpToTheEntrantsMove() throws Exception {
		JFrame frame = LabWindows.openFromList("Game Theory: Sequential Games");
		LabGameTheorySeqView view = (LabGameTheorySeqView) frame;
		String strMessage = clickBranch(view, 0, 0);
		// The top branch is refused while the level below it has no choice.
		assertTrue(strMessage, strMessage.contains("Backward induction requires you to proceed from the bottom to the top."));
		assertFalse(selected(view, 0)[0]);
		//the incumbent's best reply after Enter has its larger payoff
		int iReply = dEntryPayoffs[1][1] > dEntryPayoffs[0][1] ? 1 : 0;
		assertNull(clickBranch(view, 1, iReply));
		assertEquals(Color.red, branchColor(view, 1, iReply));
		assertTrue(isGrey(branchColor(view, 1, 1 - iReply)));
		//the entrant enters when that beats 0 from staying out
		assertTrue(dEntryPayoffs[iReply][0] > 0);
		assertNull(clickBranch(view, 0, 0));
		assertArrayEquals(new boolean[] { true, false }, selected(view, 0));
		assertEquals((int) dEntryPayoffs[iReply][0] + "_" + (int) dEntryPayoffs[iReply][1], LabWindows.onEdt(() -> view.strPayoffSelecteds[0][0]));
		// Four Next clicks step through the remaining problems to the end of the lab.
		for (int iProblem = 0; iProblem < 4; iProblem++) {
			LabWindows.click(frame, "Next");
		}
		assertEquals("Lab completed.", LabWindows.dialogue(frame));
	}

	@Test
	public void aNodeTakesOneStrategyAndAClickOnItAgainTakesItBack() throws Exception {
		JFrame frame = LabWindows.openFromList("Game Theory: Sequential Games");
		LabGameTheorySeqView view = (LabGameTheorySeqView) frame;
		LabWindows.click(frame, "Next");
		LabWindows.click(frame, "Next");
		//capacity game, bottom level: after Invest and Enter, Fight 3_-1 beats Accommodate 2_1
		assertNull(clickBranch(view, 2, 0));
		String strMessage = clickBranch(view, 2, 1);
		assertTrue(strMessage, strMessage.startsWith("You cannot select both strategies"));
		assertNull(clickBranch(view, 2, 5));
		assertNull(clickBranch(view, 1, 1));
		assertNull(clickBranch(view, 1, 2));
		assertNull(clickBranch(view, 0, 0));
		assertEquals("8_0", LabWindows.onEdt(() -> view.strPayoffSelecteds[0][0]));
		//taking Fight back frees the choices on its way up: Enter (not chosen) and Invest
		assertNull(clickBranch(view, 2, 0));
		assertArrayEquals(new boolean[] { false, true, true, false }, selected(view, 1));
		assertArrayEquals(new boolean[] { false, false }, selected(view, 0));
	}

	@Test
	public void aContinuationShowsTheAnswerAndAnIllustratedPathGreysTheOtherBranches() throws Exception {
		JFrame frame = LabWindows.openFromList("Game Theory: Sequential Games");
		LabGameTheorySeqView view = (LabGameTheorySeqView) frame;
		LabWindows.click(frame, "Next");
		//path 1: Accommodate and Enter; the student cannot click
		assertArrayEquals(new boolean[] { true, false }, selected(view, 0));
		assertArrayEquals(new boolean[] { false, true, false, false }, selected(view, 1));
		assertTrue(isGrey(branchColor(view, 1, 0)));
		// On an illustrated path the click is ignored, with no box and no change in selection.
		assertNull(clickBranch(view, 1, 0));
		assertArrayEquals(new boolean[] { false, true, false, false }, selected(view, 1));
		LabWindows.click(frame, "Next");
		assertNull(clickBranch(view, 2, 0));
		LabWindows.click(frame, "Next");
		assertEquals("Capacity Investment: Your Answer", LabWindows.label(frame, "Capacity"));
		assertTrue(selected(view, 2)[0]);
	}
}
