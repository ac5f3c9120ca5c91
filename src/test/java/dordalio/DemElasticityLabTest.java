/*
 * Tests the Constant Demand Elasticity lab, opened from the app's lab list. Each test moves the
 * new-price slider and checks the shown quantity, total spending and its direction against Q = Q0
 * (P/P0)^e through (100, 10). Slider moves run on the Swing event thread through LabWindows.onEdt
 * before any label is read. Each test opens its own frame, and tearDown disposes the frames so
 * later tests start clean.
 */
package dordalio;

import static org.junit.Assert.assertEquals;

import java.util.Locale;

import javax.swing.JFrame;

import org.junit.After;
import org.junit.Test;

public class DemElasticityLabTest {

	//LabDemElasticitySpecs.txt: every demand curve passes through (Q0, P0) = (100, 10)
	static final double dQuantityInit = 100, dPriceInit = 10;

	@After
	public void tearDown() {
		LabWindows.disposeAll();
	}

	static String text(double d) {
		// Locale.ROOT keeps the point and the comma grouping the same on any machine, so 1224.74
		// prints as "1,224.74".
		return String.format(Locale.ROOT, "%,.2f", d);
	}

	static void price(LabDemElasticityView view, double dPrice) {
		LabWindows.onEdt(() -> view.sliderPriceNew.setSliderValue(dPrice));
	}

	@Test
	public void spendingMovesWithThePriceWhenDemandIsInelasticAndAgainstItWhenElastic() {
		JFrame frame = LabWindows.openFromList("Constant Demand Elasticity");
		LabDemElasticityView view = (LabDemElasticityView) frame;
		//Q = Q0 (P/P0)^e with e = -0.5
		price(view, 15);
		// With e = -0.5 at P = 15 this is 100 / sqrt(1.5) ≈ 81.65, so spending rises from 1,000 to
		// about 1,224.74 and the view shows "Up".
		double dQuantity = dQuantityInit * Math.pow(15 / dPriceInit, -0.5);
		assertEquals(text(dQuantity), LabWindows.shown(view.labelQuantityNew));
		assertEquals(text(15 * dQuantity), LabWindows.shown(view.labelTotalExpsNew));
		assertEquals("Up", LabWindows.shown(view.labelTotalExpsChange));
		//the next problem starts at its own elasticity -2 and the initial price
		LabWindows.click(frame, "Next");
		assertEquals("Demand Elasticity=-2.0", LabWindows.label(frame, "Demand Elasticity="));
		assertEquals(text(dPriceInit), LabWindows.shown(view.labelPriceNew));
		price(view, 15);
		// With e = -2 the quantity is 100 / 2.25 ≈ 44.44, so spending falls to about 666.67 and
		// the view shows "Down".
		dQuantity = dQuantityInit * Math.pow(15 / dPriceInit, -2);
		assertEquals(text(15 * dQuantity), LabWindows.shown(view.labelTotalExpsNew));
		assertEquals("Down", LabWindows.shown(view.labelTotalExpsChange));
		LabWindows.click(frame, "Next");
		LabWindows.click(frame, "Next");
		assertEquals("Lab completed.", LabWindows.dialogue(frame));
	}

	@Test
	public void theCheckboxesSwitchBetweenTheLinearAndTheConstantElasticityCurve() {
		JFrame frame = LabWindows.openFromList("Constant Demand Elasticity");
		LabDemElasticityView view = (LabDemElasticityView) frame;
		LabWindows.click(frame, "Next");
		LabWindows.click(frame, "Next");
		price(view, 15);
		//linear through (Q0, P0) with dQ/dP = e Q0/P0, e = -1
		assertEquals(text(dQuantityInit - dQuantityInit / dPriceInit * (15 - dPriceInit)), LabWindows.shown(view.labelQuantityNew));
		assertEquals("Down", LabWindows.shown(view.labelTotalExpsChange));
		LabWindows.click(frame, "Constant Elasticity");
		// Unit elasticity gives 100 * 10 / 15 ≈ 66.67 units, and 15 times that is the initial
		// 1,000, so the change reads "None".
		assertEquals(text(dQuantityInit * dPriceInit / 15), LabWindows.shown(view.labelQuantityNew));
		assertEquals("None", LabWindows.shown(view.labelTotalExpsChange));
		LabWindows.click(frame, "Linear");
		assertEquals("Down", LabWindows.shown(view.labelTotalExpsChange));
	}
}
