/*
 * Opens the Monopoly and Natural Monopoly labs from DordaLioApp's list and sets the quantity
 * slider on the event thread. It checks the search message and the price, cost, profit and
 * dead-weight-loss labels against closed-form answers from P = 100 - Q, MC = 20 and a fixed cost
 * of 700. nextUntilCompleted steps a lab to its closing message.
 */
package dordalio;

import static org.junit.Assert.assertEquals;

import java.util.Locale;

import javax.swing.JFrame;

import org.junit.After;
import org.junit.Test;

public class MonopolyLabTest {

	//LabMonopolySpecs.txt: demand Q = 100 - P, so P = a + bQ with a = 100, b = -1; MC = 20; natural monopoly fixed cost 700
	static final double dA = 100, dB = -1, dMC = 20, dFixed = 700;

	@After
	public void tearDown() {
		LabWindows.disposeAll();
	}

	static void nextUntilCompleted(JFrame frame, int iClicks) {
		for (int i = 0; i < iClicks; i++) {
			LabWindows.click(frame, "Next");
		}
		assertEquals("Lab completed.", LabWindows.dialogue(frame));
	}

	@Test
	public void theMonopolyOutputIsWhereMarginalRevenueEqualsMarginalCost() {
		JFrame frame = LabWindows.openFromList("Monopoly");
		LabMonopolyView view = (LabMonopolyView) frame;
		//MR = a + 2bQ = MC
		double dQuantity = (dMC - dA) / (2 * dB);
		// dQuantity = (20 - 100) / (2 × -1) = 40; one unit short of it, the message stays empty.
		LabWindows.onEdt(() -> view.sliderQuantity.setSliderValue(dQuantity - 1));
		assertEquals("", LabWindows.shown(view.labelSearchMessage));
		LabWindows.onEdt(() -> view.sliderQuantity.setSliderValue(dQuantity));
		assertEquals("Profit maximized", LabWindows.shown(view.labelSearchMessage));
		assertEquals(String.format(Locale.ROOT, "P=%.2f", dA + dB * dQuantity), LabWindows.shown(view.labelPrice));
		assertEquals(String.format(Locale.ROOT, "MR=%.2f", dMC), LabWindows.shown(view.labelMarRevenue));
		// checkBoxGraphAreas[2] carries the profit: (60 - 20) × 40 = 1,600.
		assertEquals(String.format(Locale.ROOT, "Profit=%,.0f", (dA + dB * dQuantity - dMC) * dQuantity),
				LabWindows.onEdt(() -> view.checkBoxGraphAreas[2].getText()));
		// Three Next clicks reach the end of the lab.
		nextUntilCompleted(frame, 3);
	}

	@Test
	public void averageCostPricingIsTheLargerOutputWithZeroProfit() {
		JFrame frame = LabWindows.openFromList("Natural Monopoly");
		LabMonopolyView view = (LabMonopolyView) frame;
		LabWindows.click(frame, "Next");
		LabWindows.click(frame, "Next");
		assertEquals("Average-Cost Pricing", LabWindows.label(frame, "Average"));
		//P = ATC: a + bQ = F/Q + MC, i.e. bQ^2 + (a - MC)Q - F = 0; the regulated output is the larger root
		double dRoot = Math.sqrt((dA - dMC) * (dA - dMC) + 4 * dB * dFixed);
		// dRoot = sqrt(80² - 2800) = 60, so the roots are 10 and 70; at 70, ATC = 700/70 + 20 = 30
		// = 100 - 70.
		double dQuantitySmall = (-(dA - dMC) + dRoot) / (2 * dB), dQuantityLarge = (-(dA - dMC) - dRoot) / (2 * dB);
		LabWindows.onEdt(() -> view.sliderQuantity.setSliderValue(dQuantityLarge));
		assertEquals("Zero profit", LabWindows.shown(view.labelSearchMessage));
		assertEquals("Profit=0", LabWindows.onEdt(() -> view.checkBoxGraphAreas[2].getText()));
		assertEquals(String.format(Locale.ROOT, "ATC=%.2f", dA + dB * dQuantityLarge), LabWindows.shown(view.labelAverTotalCost));
		// The smaller root also makes profit zero, yet the message stays empty: only the larger
		// output counts as average-cost pricing.
		LabWindows.onEdt(() -> view.sliderQuantity.setSliderValue(dQuantitySmall));
		assertEquals("", LabWindows.shown(view.labelSearchMessage));
		nextUntilCompleted(frame, 1);
	}

	@Test
	public void theSecondProblemStartsAtTheMonopolyOutputAndShowsItsDeadWeightLoss() {
		JFrame frame = LabWindows.openFromList("Monopoly");
		LabMonopolyView view = (LabMonopolyView) frame;
		LabWindows.click(frame, "Next");
		// Monopoly output is 40, and efficient output is 80, where demand meets MC.
		double dQuantity = (dMC - dA) / (2 * dB), dQuantityEfficient = (dMC - dA) / dB;
		assertEquals(String.format(Locale.ROOT, "Q=%.0f", dQuantity), LabWindows.shown(view.labelQuantity));
		//the triangle between demand and MC from the monopoly to the efficient output
		double dDWL = 0.5 * (dA + dB * dQuantity - dMC) * (dQuantityEfficient - dQuantity);
		// DWL = 0.5 × (60 - 20) × (80 - 40) = 800.
		assertEquals(String.format(Locale.ROOT, "%,.0f", dDWL), LabWindows.shown(view.labelExcessBurden));
		LabWindows.onEdt(() -> view.sliderQuantity.setSliderValue(dQuantityEfficient));
		assertEquals("Maximum total surplus", LabWindows.shown(view.labelSearchMessage));
		assertEquals("0", LabWindows.shown(view.labelExcessBurden));
		// Clicks the first visible button whose text starts with DWL.
		LabWindows.click(frame, "DWL");
		assertEquals("Zero dead weight loss", LabWindows.shown(view.labelSearchMessage));
	}
}
