package dordalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.Locale;

import javax.swing.JFrame;

import org.junit.After;
import org.junit.Test;

/**
 * Drives the "Bertrand Model: Dynamics" lab through its window and checks the shown labels.
 */
public class BertrandLabTest {

	//LabBertrandSpecs.txt: Q = 1000 - 10P at the lowest price, per-unit cost 20; problem 1 at 60/60, problem 2 at 30/30
	static final double dConst = 1000, dCoef = -10, dCost = 20;

	/**
	 * Each test opens windows; disposing them keeps the next test from finding a stale frame.
	 */
	@After
	public void tearDown() {
		LabWindows.disposeAll();
	}

	/**
	 * Puts the sign after the dollar sign, e.g. -1234.5 gives "$-1,234.50"; Locale.ROOT fixes ','
	 * and '.' on any machine.
	 */
	static String dollars(double d) {
		String str = String.format(Locale.ROOT, "%,.2f", d);
		return str.startsWith("-") ? "$-" + str.substring(1) : "$" + str;
	}

	//LabWindows.click takes the first button with the text: firm A's Up and Down come before firm B's
	@Test
	public void theFirmThatUndercutsByACentTakesTheWholeMarket() {
		JFrame frame = LabWindows.openFromList("Bertrand Model: Dynamics");
		LabBertrandView view = (LabBertrandView) frame;
		//equal prices split the market
		double dPrice = 60, dHalf = 0.5 * (dConst + dCoef * dPrice);
		assertEquals(dollars((dPrice - dCost) * dHalf), LabWindows.shown(view.labelResults[4][1]));
		assertEquals(dollars((dPrice - dCost) * dHalf), LabWindows.shown(view.labelResults[4][2]));
		LabWindows.click(view, "Down");
		// One Down takes A to 59.99: 400.1 units at a 39.99 margin, shown as $16,000.00.
		double dPriceNew = dPrice - 0.01, dQuantityNew = dConst + dCoef * dPriceNew;
		assertEquals(dollars(dPriceNew), LabWindows.shown(view.labelResults[5][1]));
		assertEquals(String.format(Locale.ROOT, "%,.2f", dQuantityNew), LabWindows.shown(view.labelResults[6][1]));
		assertEquals(dollars((dPriceNew - dCost) * dQuantityNew), LabWindows.shown(view.labelResults[9][1]));
		assertEquals("0.00", LabWindows.shown(view.labelResults[6][2]));
		assertEquals(dollars(0), LabWindows.shown(view.labelResults[9][2]));
		// Clicking Next past the last problem ends the lab.
		LabWindows.click(frame, "Next");
		LabWindows.click(frame, "Next");
		LabWindows.click(frame, "Next");
		assertEquals("Lab completed.", LabWindows.dialogue(frame));
	}

	@Test
	public void atPriceEqualToCostNeitherFirmGainsFromAPriceChange() {
		JFrame frame = LabWindows.openFromList("Bertrand Model: Dynamics");
		LabBertrandView view = (LabBertrandView) frame;
		LabWindows.click(view, "Down");
		LabWindows.click(frame, "Next");
		//a new problem drops the clicks: the primed rows are hidden again
		assertFalse(LabWindows.onEdt(() -> view.labelResults[9][1].isVisible()));
		// With both prices at cost, equal prices give each firm zero profit.
		LabWindows.onEdt(() -> view.sliderPriceA.setSliderValue(dCost));
		LabWindows.onEdt(() -> view.sliderPriceB.setSliderValue(dCost));
		assertEquals(dollars(0), LabWindows.shown(view.labelResults[4][1]));
		//undercutting now sells every unit at a loss of a cent
		LabWindows.click(view, "Down");
		// 1000 - 10 * 19.99 = 800.1 units at a one-cent loss, shown as $-8.00.
		double dQuantityNew = dConst + dCoef * (dCost - 0.01);
		assertEquals(dollars(-0.01 * dQuantityNew), LabWindows.shown(view.labelResults[9][1]));
		//raising the price loses the market
		LabWindows.click(view, "Up");
		LabWindows.click(view, "Up");
		assertEquals("0.00", LabWindows.shown(view.labelResults[6][1]));
		assertEquals(dollars(0), LabWindows.shown(view.labelResults[9][1]));
	}
}
