/*
 * Drives the Marginal Revenue Calculations lab from DordaLioApp's list. Sliders are set and
 * buttons clicked on the event thread, and the labels are compared with values rebuilt from the
 * demand curve P = 100 - Q by calPrice and formatted by money. tearDown disposes every frame, so
 * each test opens a new window.
 */
package dordalio;

import static org.junit.Assert.assertEquals;

import java.util.Locale;

import org.junit.After;
import org.junit.Test;

public class MarRevCalLabTest {

	//Specs numbers (LabMarRevCalSpecs.txt): P = 100 - Q, firms 1 2 5 10, total quantity 40 to start
	static final double dIntercept = 100, dSlope = -1, dTotalQInitial = 40;

	@After
	public void tearDown() {
		LabWindows.disposeAll();
	}

	static double calPrice(double dTotalQuantity) {
		return dIntercept + dSlope * dTotalQuantity;
	}

	/**
	 * Uses grouping, two decimals and Locale.ROOT, as the labels show: 2100 becomes 2,100.00.
	 */
	static String money(double d) {
		return String.format(Locale.ROOT, "%,.2f", d);
	}

	@Test
	public void marginalRevenueIsTheChangeInTotalRevenue() {
		LabCalculateMRView view = (LabCalculateMRView) LabWindows.openFromList("Marginal Revenue Calculations");
		assertEquals("MR from Total Revenue", LabWindows.label(view, "MR from"));
		LabWindows.onEdt(() -> view.sliderFirmQuantity.setSliderValue(30));
		// At q = 30, TR = 70 × 30 = 2,100 and TR' = 69 × 31 = 2,139, so MR = 39.
		final double dTR = calPrice(30) * 30, dTRPlus1 = calPrice(31) * 31;
		assertEquals("TR = " + money(dTR), LabWindows.label(view, "TR = "));
		assertEquals("TR' = " + money(dTRPlus1), LabWindows.label(view, "TR' = "));
		assertEquals("MR = " + money(dTRPlus1 - dTR), LabWindows.label(view, "MR = "));
		// Three clicks on Next run through the remaining problems to the closing message.
		LabWindows.click(view, "Next");
		LabWindows.click(view, "Next");
		LabWindows.click(view, "Next");
		assertEquals("Lab completed.", LabWindows.dialogue(view));
	}

	@Test
	public void quantityAndPriceEffectsAddUpToMarginalRevenue() {
		LabCalculateMRView view = (LabCalculateMRView) LabWindows.openFromList("Marginal Revenue Calculations");
		LabWindows.click(view, "Next");
		LabWindows.onEdt(() -> view.sliderNbrOfFirms.setSliderValue(2)); //5 firms: own q = 8, the others 32
		// dQ = 40 / 5 = 8, P' = 100 - 41 = 59, and the price change is 59 - 60 = -1.
		final double dQ = dTotalQInitial / 5, dPricePlus1 = calPrice(dTotalQInitial + 1), dPriceChange = dPricePlus1 - calPrice(dTotalQInitial);
		assertEquals("Number of Firms=5", LabWindows.label(view, "Number of Firms"));
		assertEquals("Quantity Effect = P'\u0394q = " + money(dPricePlus1) + "\u00D71 = " + money(dPricePlus1), LabWindows.label(view, "Quantity Effect"));
		assertEquals("Price Effect = \u0394Pq = " + money(dPriceChange) + "\u00D7" + (int) dQ + " = " + money(dPriceChange * dQ), LabWindows.label(view, "Price Effect"));
		// MR = 59 × 9 - 60 × 8 = 531 - 480 = 51, which the next line checks equals the two
		// effects, 59 + (-1 × 8).
		assertEquals("MR = " + money(dPricePlus1 * (dQ + 1) - calPrice(dTotalQInitial) * dQ), LabWindows.label(view, "MR = "));
		assertEquals(dPricePlus1 + dPriceChange * dQ, dPricePlus1 * (dQ + 1) - calPrice(dTotalQInitial) * dQ, 1e-9);
	}

	@Test
	public void eachProblemStartsWithTheFirstNumberOfFirms() {
		LabCalculateMRView view = (LabCalculateMRView) LabWindows.openFromList("Marginal Revenue Calculations");
		LabWindows.click(view, "Next");
		LabWindows.onEdt(() -> view.sliderNbrOfFirms.setSliderValue(3)); //10 firms
		assertEquals("q = 4", LabWindows.label(view, "q = "));
		LabWindows.click(view, "Next");
		// The next problem resets the firms to 1, so one firm holds all 40 units at price 60.
		assertEquals("Number of Firms=1", LabWindows.label(view, "Number of Firms"));
		assertEquals("q = " + (int) dTotalQInitial, LabWindows.label(view, "q = "));
		assertEquals("P = " + money(calPrice(dTotalQInitial)), LabWindows.label(view, "P = "));
	}

	@Test
	public void aNewDemandCurveKeepsTheResultsOnTheQuantitySlidersGrid() {
		LabCalculateMRView view = (LabCalculateMRView) LabWindows.openFromList("Marginal Revenue Calculations");
		LabWindows.click(view, "Next");
		LabWindows.click(view, "Next");
		LabWindows.onEdt(() -> view.sliderDemandCurveIntercept.setSliderValue(110));
		//q ranges over 0..110 in steps of 11, so the starting 40 lands on 44
		assertEquals("Firm's q = 44", LabWindows.label(view, "Firm's q"));
		assertEquals("q = 44", LabWindows.label(view, "q = "));
		// With intercept 110, P = 110 - 44 = 66, and MR = 65 × 45 - 66 × 44 = 2,925 - 2,904 = 21.
		assertEquals("P = " + money(110 + dSlope * 44), LabWindows.label(view, "P = "));
		assertEquals("MR = " + money((110 + dSlope * 45) * 45 - (110 + dSlope * 44) * 44), LabWindows.label(view, "MR = "));
	}
}
