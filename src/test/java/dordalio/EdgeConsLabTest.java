package dordalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

import fwgeneral.FormattedOutput;

//The lab "Edgeworth Box for Consumption" (LabEdgeConsSpecs.txt), opened from DordaLioApp's list.
//U = X^(1-a) Y^a with a = .4 for Smith and .6 for Jones; endowments Smith (80, 10), Jones (20, 40): a 100 x 50 box.
//MRS Smith = 1.5 y/x, MRS Jones = (2/3)(50 - y)/(100 - x) at Smith's bundle (x, y).
public class EdgeConsLabTest {

	@After
	public void tearDown() {
		LabWindows.disposeAll();
	}

	static LabEdgeConsView open() {
		return (LabEdgeConsView) LabWindows.openFromList("Edgeworth Box for Consumption");
	}

	//Smith's y on the contract curve, where the two MRS are equal.
	static double calContractY(double dX) {
		// From 1.5y(100 - x) = (2/3)x(50 - y). x = 50 gives y ≈ 15.38 and MRS ≈ 0.46.
		return (100 * dX / 3) / (150 - 1.5 * dX + 2 * dX / 3);
	}

	static String mrs(String strLabel) {
		// Keeps the tail from "MRS=" onward. A label without it makes substring(-1) throw.
		return strLabel.substring(strLabel.indexOf("MRS="));
	}

	@Test
	public void equilibriumPriceRatioClearsBothMarkets() {
		LabEdgeConsView view = open();
		LabWindows.click(view, "Next");
		//excess demand for X: .6(80p + 10)/p + .4(20p + 40)/p - 100 = 22/p - 44, zero at p = .5
		LabWindows.onEdt(() -> view.sliderPriceRatio.setSliderValue(.35));
		// Reads the slider back so the expected text uses the value the slider settled on. For .35
		// that is X = 18.9 and Y = -6.6.
		double dPrice = LabWindows.onEdt(() -> view.sliderPriceRatio.getSliderDouble());
		assertEquals("Excess Demands: X=" + FormattedOutput.encode(22 / dPrice - 44, 1) + "    Y=" + FormattedOutput.encode(44 * dPrice - 22, 1),
				LabWindows.label(view, "Excess Demands:"));
		LabWindows.onEdt(() -> view.sliderPriceRatio.setSliderValue(.5));
		assertEquals("Excess Demands: X=0.0    Y=0.0", LabWindows.label(view, "Excess Demands:"));
		//Smith's income 80(.5) + 10 = 50 buys X = .6(50)/.5 = 60, Y = .4(50) = 20; Jones gets the rest, MRS = p for both
		assertTrue(LabWindows.label(view, "Smith: ").startsWith("Smith: X=60   Y=20   "));
		assertTrue(LabWindows.label(view, "Jones: ").startsWith("Jones: X=40   Y=30   "));
		assertEquals("MRS=0.50", mrs(LabWindows.label(view, "Smith: ")));
		assertEquals("MRS=0.50", mrs(LabWindows.label(view, "Jones: ")));
		LabWindows.click(view, "Next");
		LabWindows.click(view, "Next");
		assertEquals("Lab completed.", LabWindows.dialogue(view));
	}

	//Contract mode: the utility slider moves MRS; a click is efficient only on the contract curve.
	@Test
	public void clickOnTheContractCurveEqualizesTheMarginalRates() throws Exception {
		LabEdgeConsView view = open();
		// a = .6 gives MRS = .4/.6 × 10/80 ≈ 0.08.
		LabWindows.onEdt(() -> view.sliderUtilExpsSmith.setSliderValue(.6));
		//at Smith's endowment (80, 10) with a = .6: MRS = (.4/.6)(10/80)
		assertEquals("MRS=" + FormattedOutput.encode(.4 / .6 * 10 / 80, 2), mrs(LabWindows.label(view, "Smith: ")));
		// Set back to .4 so that calContractY holds again.
		LabWindows.onEdt(() -> view.sliderUtilExpsSmith.setSliderValue(.4));
		// (50, 30) lies above the curve's 15.38, giving Smith an MRS of 0.90 and Jones 0.27.
		EdgeProdPossLabTest.press(view.labelEWGraph, view.graphEWBox, 50, 30);
		assertNotEquals(mrs(LabWindows.label(view, "Smith: ")), mrs(LabWindows.label(view, "Jones: ")));
		EdgeProdPossLabTest.press(view.labelEWGraph, view.graphEWBox, 50, calContractY(50));
		assertEquals(mrs(LabWindows.label(view, "Smith: ")), mrs(LabWindows.label(view, "Jones: ")));
		assertEquals("MRS=" + FormattedOutput.encode(1.5 * calContractY(50) / 50, 2), mrs(LabWindows.label(view, "Smith: ")));
	}

	//Second theorem mode: the click snaps to the contract curve and becomes the endowment; its MRS is the supporting price ratio.
	@Test
	public void supportingPriceRatioOfAnEfficientAllocationIsItsMRS() throws Exception {
		LabEdgeConsView view = open();
		LabWindows.click(view, "Next");
		LabWindows.click(view, "Next");
		// (40, 45) snaps to the contract curve at y ≈ 11.43.
		EdgeProdPossLabTest.press(view.labelEWGraph, view.graphEWBox, 40, 45);
		assertEquals("Good X Endow=40", LabWindows.label(view, "Good X Endow="));
		// About 0.43, and a ratio 0.1 higher leaves excess demands.
		double dMRS = 1.5 * calContractY(40) / 40;
		LabWindows.onEdt(() -> view.sliderPriceRatio.setSliderValue(dMRS + .1));
		assertNotEquals("Excess Demands: X=0.0    Y=0.0", LabWindows.label(view, "Excess Demands:"));
		LabWindows.onEdt(() -> view.sliderPriceRatio.setSliderValue(dMRS));
		assertEquals("Excess Demands: X=0.0    Y=0.0", LabWindows.label(view, "Excess Demands:"));
		assertTrue(LabWindows.label(view, "Smith: ").startsWith("Smith: X=40   Y=" + FormattedOutput.encode(calContractY(40), 0) + "   "));
		//past the right edge of the box the point stays at the corner, where Smith holds everything
		EdgeProdPossLabTest.press(view.labelEWGraph, view.graphEWBox, 103, 45);
		assertTrue(LabWindows.label(view, "Smith: ").startsWith("Smith: X=100   Y=50   "));
		assertEquals("Excess Demands: X=0.0    Y=0.0", LabWindows.label(view, "Excess Demands:"));
	}
}
