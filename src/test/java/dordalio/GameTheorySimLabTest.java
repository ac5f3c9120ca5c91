/*
 * Drives the simultaneous-games lab through its strategy sliders and payoff fields. It reads
 * payoff labels and the visibility of the Nash label, which the view sets itself. Payoff arrays
 * are indexed [A's strategy][B's strategy][player]. A probability of 1 on a slider selects index
 * 0, and 0 selects index 1. Typed payoffs go through type, which queues the edit and a key
 * release, and closeMessage then catches any refusal box.
 */
package dordalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.awt.event.KeyEvent;
import java.util.Locale;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

public class GameTheorySimLabTest {

	//LabGameTheorySimSpecs.txt, payoffs {A, B} per cell, row = A's strategy, column = B's
	static final double[][][] dPrisoners = { { { 5, 5 }, { 0, 10 } }, { { 10, 0 }, { 1, 1 } } };
	static final double[][][] dPennies = { { { 1, -1 }, { -1, 1 } }, { { -1, 1 }, { 1, -1 } } };

	@After
	public void tearDown() {
		LabWindows.disposeAll();
	}

	//Probabilities of strategy 1 for A and B
	static void play(LabGameTheorySimView view, double dProbA, double dProbB) {
		// Both sliders are set in one EDT task, so the view sees the pair without a draw in
		// between.
		LabWindows.onEdt(() -> {
			view.sliderPlayerAStratProb.setSliderValue(dProbA);
			view.sliderPlayerBStratProb.setSliderValue(dProbB);
		});
	}

	static boolean isNash(LabGameTheorySimView view) {
		return LabWindows.onEdt(() -> view.labelNashEquilibrium.isVisible());
	}

	static String integer(double d) {
		// Locale.ROOT keeps the digits free of locale formats; %.0f rounds to a whole number, so
		// 5.0 gives "5".
		return String.format(Locale.ROOT, "%.0f", d);
	}

	@Test
	public void bothPrisonersConfessingIsTheOnlyPairNeitherCanImproveOnAlone() {
		JFrame frame = LabWindows.openFromList("Game Theory: Simulataneous Games");
		LabGameTheorySimView view = (LabGameTheorySimView) frame;
		//years in prison: each prefers fewer years
		assertEquals("A's payoff = " + integer(dPrisoners[1][1][0]), LabWindows.label(frame, "A's payoff ="));
		assertFalse(isNash(view));
		// A is on strategy 1 and B on strategy 2: cell [0][1], where A gets 0.
		play(view, 1, 0);
		assertEquals("A's payoff = " + integer(dPrisoners[0][1][0]), LabWindows.label(frame, "A's payoff ="));
		assertFalse(isNash(view));
		play(view, 1, 1);
		assertTrue(isNash(view));
		assertEquals("B's payoff = " + integer(dPrisoners[0][0][1]), LabWindows.label(frame, "B's payoff ="));
		for (int iProblem = 0; iProblem < 4; iProblem++) {
			LabWindows.click(frame, "Next");
		}
		assertEquals("Lab completed.", LabWindows.dialogue(frame));
	}

	@Test
	public void aMaximisingGameCanHaveTwoPureEquilibria() {
		JFrame frame = LabWindows.openFromList("Game Theory: Simulataneous Games");
		LabGameTheorySimView view = (LabGameTheorySimView) frame;
		LabWindows.click(frame, "Next");
		assertFalse(isNash(view));
		// In the second game both (1, 1) and (0, 0) show the Nash label, and a mismatched pair
		// does not.
		play(view, 1, 1);
		assertTrue(isNash(view));
		play(view, 0, 0);
		assertTrue(isNash(view));
		play(view, 0, 1);
		assertFalse(isNash(view));
	}

	@Test
	public void mixedStrategiesAreAnEquilibriumWhenEachMakesTheOtherIndifferent() {
		JFrame frame = LabWindows.openFromList("Game Theory: Simulataneous Games");
		LabGameTheorySimView view = (LabGameTheorySimView) frame;
		LabWindows.click(frame, "Next");
		LabWindows.click(frame, "Next");
		//defaults: A plays Heads with 0.20, B with 0.70
		double dProbA = 0.2, dProbB = 0.7;
		// A's expected payoff from Heads against B's mix: 0.7 * 1 + 0.3 * -1 = 0.4. Tails gives
		// -0.4, and A's mix gives 0.2 * 0.4 + 0.8 * -0.4 = -0.24.
		double dHeads = dProbB * dPennies[0][0][0] + (1 - dProbB) * dPennies[0][1][0];
		double dTails = dProbB * dPennies[1][0][0] + (1 - dProbB) * dPennies[1][1][0];
		assertEquals(String.format(Locale.ROOT, "A's EV payoff = %.2f", dProbA * dHeads + (1 - dProbA) * dTails),
				LabWindows.label(frame, "A's EV payoff ="));
		assertEquals("B's Strat 2 Prob = 0.30", LabWindows.label(frame, "B's Strat 2 Prob"));
		assertFalse(isNash(view));
		play(view, 0.5, 0.5);
		assertTrue(isNash(view));
		// Moving B off 0.5 by 0.01 already breaks the equilibrium.
		play(view, 0.5, 0.51);
		assertFalse(isNash(view));
		//battle of the sexes: A's probability leaves B indifferent, 1 p = 3 (1 - p), and B's leaves A indifferent, 3 q = 1 (1 - q)
		LabWindows.click(frame, "Next");
		play(view, 0.75, 0.25);
		assertTrue(isNash(view));
	}

	@Test
	public void aTypedPayoffChangesTheGameAndAnythingButANumberIsRefused() throws Exception {
		JFrame frame = LabWindows.openFromList("Game Theory: Simulataneous Games");
		LabGameTheorySimView view = (LabGameTheorySimView) frame;
		play(view, 1, 1);
		JTextField field = view.textFieldPlayerAPayoffs[0][0];
		//11 years for confessing when the other confesses: A would now deny (10 years)
		type(field, "11");
		assertFalse(isNash(view));
		assertEquals("A's payoff = 11", LabWindows.label(frame, "A's payoff ="));
		type(field, "x");
		// The refused entry leaves the field at 11 and the model's payoff unchanged.
		assertEquals("You must enter a number.", closeMessage());
		assertEquals("11", LabWindows.onEdt(() -> field.getText()));
		assertEquals(11, LabWindows.onEdt(() -> view.c.getdPlayerAPayoffs()[0][0]), 0);
		//an emptied field and a lone minus sign are entries still being typed
		type(field, "");
		type(field, "-");
		// No box appears within closeMessage's wait for these partial entries.
		assertNull(closeMessage());
		type(field, "-12");
		assertEquals("A's payoff = -12", LabWindows.label(frame, "A's payoff ="));
	}

	static void type(JTextField field, String strText) {
		// invokeLater, so a modal refusal box opened by the key handler cannot block the test
		// thread.
		SwingUtilities.invokeLater(() -> {
			field.setText(strText);
			// The key char is the text's first character, or a backspace for empty text.
			field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, strText.isEmpty() ? '\b' : strText.charAt(0)));
		});
		// Waits until the queued edit has been handled, or until its modal box is up.
		LabWindows.onEdt(() -> null);
	}

	//Waits for the modal message box, returns its message and closes it
	static String closeMessage() throws InterruptedException {
		// Polls up to 50 times with 50 ms sleeps, about 2.5 seconds, because the box may open
		// after the edit.
		for (int i = 0; i < 50; i++) {
			for (Window window : Window.getWindows()) {
				if (window instanceof JDialog && window.isShowing()) {
					JOptionPane pane = (JOptionPane) ((JDialog) window).getContentPane().getComponent(0);
					LabWindows.onEdt(window::dispose);
					return String.valueOf(pane.getMessage());
				}
			}
			Thread.sleep(50);
		}
		// Null means no box appeared within the wait.
		return null;
	}
}
