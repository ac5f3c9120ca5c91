/*
 * Checks the best-response lab in its Cournot and Bertrand forms. Each test opens a lab by its
 * list name, moves sliders through LabWindows.onEdt and compares the labels with values worked out
 * from the specs constants. A firm's profit-maximum label is expected to show only when its slider
 * sits at the best response to the other firm's current value, whichever firm moved last.
 */
package dordalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import javax.swing.JFrame;
import javax.swing.JLabel;

import org.junit.After;
import org.junit.Test;

public class BestResponseLabTest {

	//LabBestResponseSpecs.txt, Cournot: market Q = m + kP with m = 1200, k = -10, MC = 30
	static final double dM = 1200, dK = -10, dMCCournot = 30;
	//Bertrand: q = a0 + a1 p + a2 p_other with a0 = 100, a1 = -2, a2 = 1, MC = 10
	static final double dA0 = 100, dA1 = -2, dA2 = 1, dMCBertrand = 10;

	@After
	public void tearDown() {
		LabWindows.disposeAll();
	}

	static boolean visible(JLabel label) {
		return LabWindows.onEdt(() -> label.isVisible());
	}

	//Cournot: MR = (q + q_other - m)/k + q/k = MC
	static double calBestQuantity(double dQuantityOther) {
		// Solving (2q + q_other - m)/k = MC for q gives this. With m + k MC = 1200 - 300 = 900,
		// q_other = 300 gives q = 300.
		return (dM + dK * dMCCournot - dQuantityOther) / 2;
	}

	@Test
	public void firmAsBestQuantityIsWhereItsMarginalRevenueMeetsMarginalCost() {
		JFrame frame = LabWindows.openFromList("Cournot Model: Best Response");
		LabBestResponseView view = (LabBestResponseView) frame;
		double dQuantityB = LabWindows.onEdt(() -> view.sliderQuantities[1].getSliderDouble());
		double dQuantityA = calBestQuantity(dQuantityB);
		// Twenty units short of the best quantity, the profit-maximum label must stay hidden; at
		// the exact value it must show.
		LabWindows.onEdt(() -> view.sliderQuantities[0].setSliderValue(dQuantityA - 20));
		assertFalse(visible(view.labelFirmAProfitMaxInfo));
		LabWindows.onEdt(() -> view.sliderQuantities[0].setSliderValue(dQuantityA));
		assertTrue(visible(view.labelFirmAProfitMaxInfo));
		// Inverts Q = m + kP, so a combined 600 units gives P = (600 - 1200)/-10 = 60.
		double dPrice = (dQuantityA + dQuantityB - dM) / dK;
		assertEquals(LabWindows.commas("P=", dPrice), LabWindows.shown(view.labelPriceA));
		assertEquals(LabWindows.commas("Profit=", (dPrice - dMCCournot) * dQuantityA), LabWindows.shown(view.labelProfitA));
		LabWindows.click(frame, "Next");
		LabWindows.click(frame, "Next");
		LabWindows.click(frame, "Next");
		assertEquals("Lab completed.", LabWindows.dialogue(frame));
	}

	@Test
	public void firmAsBestPriceIsWhereItsMarginalRevenueMeetsMarginalCost() {
		JFrame frame = LabWindows.openFromList("Bertrand Model: Best Response");
		LabBestResponseView view = (LabBestResponseView) frame;
		// In the Bertrand lab sliderQuantities holds the two prices, so this reads B's price, not
		// a quantity.
		double dPriceB = LabWindows.onEdt(() -> view.sliderQuantities[1].getSliderDouble());
		//profit (p - MC)(a0 + a1 p + a2 pB) is largest at p = (a0 + a2 pB - a1 MC)/(-2 a1)
		double dPriceA = (dA0 + dA2 * dPriceB - dA1 * dMCBertrand) / (-2 * dA1);
		// With the specs constants the formula reduces to (120 + pB)/4, so pB = 40 gives pA = 40.
		LabWindows.onEdt(() -> view.sliderQuantities[0].setSliderValue(dPriceA));
		assertTrue(visible(view.labelFirmAProfitMaxInfo));
		// With both prices at 40, A sells 100 - 80 + 40 = 60 units for a profit of 30 × 60 = 1800.
		double dQuantityA = dA0 + dA1 * dPriceA + dA2 * dPriceB;
		assertEquals(LabWindows.commas("QA=", dQuantityA), LabWindows.shown(view.labelQuantityA));
		assertEquals(LabWindows.commas("Profit=", (dPriceA - dMCBertrand) * dQuantityA), LabWindows.shown(view.labelProfitA));
		LabWindows.click(frame, "Next");
		LabWindows.click(frame, "Next");
		LabWindows.click(frame, "Next");
		assertEquals("Lab completed.", LabWindows.dialogue(frame));
	}

	@Test
	public void theCournotEquilibriumIsWhereBothFirmsBestRespond() {
		JFrame frame = LabWindows.openFromList("Cournot Model: Best Response");
		LabBestResponseView view = (LabBestResponseView) frame;
		LabWindows.click(frame, "Next");
		LabWindows.click(frame, "Next");
		//q = (m + k MC - q)/2
		double dQuantity = (dM + dK * dMCCournot) / 3;
		// Each best response is (900 - q_other)/2, so a common q with q = (900 - q)/2 is q = 300
		// for both firms.
		LabWindows.onEdt(() -> view.sliderQuantities[0].setSliderValue(dQuantity));
		// A alone at 300 must not count as a best response, which requires B's starting value to
		// differ from 300.
		assertFalse(visible(view.labelFirmAProfitMaxInfo));
		LabWindows.onEdt(() -> view.sliderQuantities[1].setSliderValue(dQuantity));
		assertTrue(visible(view.labelFirmAProfitMaxInfo));
		assertTrue(visible(view.labelFirmBProfitMaxInfo));
		//a higher marginal cost for A moves A off its best response
		LabWindows.onEdt(() -> view.sliderCostSpecs[0][1].setSliderValue(dMCCournot + 10));
		// A marginal cost of 40 lowers A's best response to (1200 - 400 - 300)/2 = 250, so 300
		// stops being best for A while B's condition is unchanged.
		assertFalse(visible(view.labelFirmAProfitMaxInfo));
		assertTrue(visible(view.labelFirmBProfitMaxInfo));
	}

	@Test
	public void aBestResponseCountsAlsoWhenTheOtherFirmMovesToIt() {
		JFrame frame = LabWindows.openFromList("Cournot Model: Best Response");
		LabBestResponseView view = (LabBestResponseView) frame;
		LabWindows.click(frame, "Next");
		//tracing B's best response: A's output is fixed, B moves
		double dQuantityA = LabWindows.onEdt(() -> view.sliderQuantities[0].getSliderDouble());
		LabWindows.onEdt(() -> view.sliderQuantities[1].setSliderValue(calBestQuantity(dQuantityA)));
		assertTrue(visible(view.labelFirmBProfitMaxInfo));
		//A moves to the output whose best response B already has
		LabWindows.onEdt(() -> view.sliderQuantities[0].setSliderValue(dQuantityA + 100));
		// A's move of 100 shifts B's best quantity by 50, so B's unchanged output is no longer
		// best.
		assertFalse(visible(view.labelFirmBProfitMaxInfo));
		// B is placed on its best response to A + 200 before A moves there. The label must then
		// show after A's move too, for example A going from 300 to 500 with B already at 200.
		LabWindows.onEdt(() -> view.sliderQuantities[1].setSliderValue(calBestQuantity(dQuantityA + 200)));
		LabWindows.onEdt(() -> view.sliderQuantities[0].setSliderValue(dQuantityA + 200));
		assertTrue(visible(view.labelFirmBProfitMaxInfo));
	}
}
