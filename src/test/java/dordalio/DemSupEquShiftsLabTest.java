/*
 * Tests the four labs built on LabDemSupEquShiftsView. Each test sets sliders, then compares cells
 * of the output table and the search advice with values from linear curves through (100, 10). Rows
 * of labelOutputValues are price, quantity demanded, quantity supplied and the fourth row; columns
 * are initial, current and change. The helpers compute the expected values from the elasticities
 * and shifts. cell and search read text on the event thread, after the slider moves are done.
 */
package dordalio;

import static org.junit.Assert.assertEquals;

import java.util.Locale;

import javax.swing.JFrame;

import org.junit.After;
import org.junit.Test;

public class DemSupEquShiftsLabTest {

	//Every problem of LabDemSupEquShiftsSpecs.txt: both curves pass through (100, 10); 10 units of shift per $1 of PSub or PInp
	static final double dQuantityInitial = 100, dPriceInitial = 10, dShiftFactor = 10;

	@After
	public void tearDown() {
		LabWindows.disposeAll();
	}

	//Q = Qinit + e*Qinit/Pinit*(P - Pinit) + shift, the linear curve with elasticity e at the initial point
	static double quantity(double dElasticity, double dPrice, double dShift) {
		// For example, demand (e = -1) at P = 12 is 100 - 10 * 2 = 80, and supply (e = 1) is 120.
		return dQuantityInitial + dElasticity * dQuantityInitial / dPriceInitial * (dPrice - dPriceInitial) + dShift;
	}

	//The price where demand meets supply
	static double equilibriumPrice(double dDemElast, double dSupElast, double dDemShift, double dSupShift) {
		double dDemSlope = dDemElast * dQuantityInitial / dPriceInitial, dSupSlope = dSupElast * dQuantityInitial / dPriceInitial;
		// Setting the two linear curves equal gives this price. With e = -1, e = 1 and a demand
		// shift of 20, the slopes are -10 and 10, so P = 10 + 20 / 20 = 11. Equal slopes would
		// divide by zero.
		return dPriceInitial + (dDemShift - dSupShift) / (dSupSlope - dDemSlope);
	}

	static String text(double d) {
		// No grouping flag here, so the expected values must stay below 1,000 or be written out by
		// hand as in the TotExps check.
		return String.format(Locale.ROOT, "%.2f", d);
	}

	static String cell(LabDemSupEquShiftsView view, int iRow, int iColumn) {
		return LabWindows.onEdt(() -> view.labelOutputValues[iRow][iColumn].getText());
	}

	static String search(LabDemSupEquShiftsView view) {
		return LabWindows.onEdt(() -> view.search.labelSearch.getText());
	}

	static void price(LabDemSupEquShiftsView view, double dPrice) {
		LabWindows.onEdt(() -> view.sliderPrice.setSliderValue(dPrice));
	}

	@Test
	public void introductionShowsSurplusShortageAndEquilibriumOfTheSpecsCurves() {
		JFrame frame = LabWindows.openFromList("Introduction to Demand and Supply Curves");
		LabDemSupEquShiftsView view = (LabDemSupEquShiftsView) frame;
		// At P = 12 demand is 80, below the 120 supplied.
		price(view, 12);
		assertEquals(text(quantity(-1, 12, 0)), cell(view, 1, 1));
		LabWindows.click(frame, "Next");
		LabWindows.click(frame, "Next");
		assertEquals("Market Equilibrium", LabWindows.label(frame, "Market"));
		price(view, 12);
		assertEquals(text(quantity(-1, 12, 0)), cell(view, 1, 1));
		assertEquals(text(quantity(1, 12, 0)), cell(view, 2, 1));
		assertEquals("Surplus: Decrease the price", search(view));
		// At P = 8 demand is 120 and supply only 80.
		price(view, 8);
		assertEquals("Shortage: Increase the price", search(view));
		price(view, equilibriumPrice(-1, 1, 0, 0));
		assertEquals("Equilibrium", search(view));
		LabWindows.click(frame, "Next");
		assertEquals("Lab completed.", LabWindows.dialogue(frame));
	}

	@Test
	public void aSubstitutePriceRiseShiftsDemandToTheNewEquilibrium() {
		JFrame frame = LabWindows.openFromList("Demand and Supply Curve Shifts");
		LabDemSupEquShiftsView view = (LabDemSupEquShiftsView) frame;
		LabWindows.click(frame, "Next");
		LabWindows.click(frame, "Next");
		// A substitute price of 2 shifts demand by 20 units, to 120 at P = 10, above the 100
		// supplied.
		LabWindows.onEdt(() -> view.sliderPriceSub.setSliderValue(2));
		assertEquals("Shortage: Increase the price", search(view));
		// The new price is 11, where both quantities are 110.
		double dPrice = equilibriumPrice(-1, 1, 2 * dShiftFactor, 0);
		price(view, dPrice);
		assertEquals("Equilibrium", search(view));
		assertEquals(text(dPrice), cell(view, 0, 1));
		assertEquals(text(quantity(-1, dPrice, 2 * dShiftFactor)), cell(view, 1, 1));
		assertEquals(text(quantity(1, dPrice, 0)), cell(view, 2, 1));
		LabWindows.click(frame, "Next");
		LabWindows.click(frame, "Next");
		assertEquals("Lab completed.", LabWindows.dialogue(frame));
	}

	@Test
	public void percentChangesGiveTheElasticitiesOfTheSpecs() {
		JFrame frame = LabWindows.openFromList("Calculating Demand and Supply Elasticities");
		LabDemSupEquShiftsView view = (LabDemSupEquShiftsView) frame;
		assertEquals("Dem=-1.00", LabWindows.label(frame, "Dem="));
		// Moving P from 10 to 11 is +10%, and demand with e = -1 falls from 100 to 90, so -10%.
		price(view, 11);
		assertEquals("10.0%", cell(view, 0, 2));
		assertEquals("-10.0%", cell(view, 1, 2));
		LabWindows.click(frame, "Next");
		assertEquals("Sup=2.00", LabWindows.label(frame, "Sup="));
		// With e = 2 supply rises from 100 to 120, so +20%.
		price(view, 11);
		assertEquals("20.0%", cell(view, 2, 2));
		LabWindows.click(frame, "Next");
		LabWindows.click(frame, "Next");
		assertEquals("Lab completed.", LabWindows.dialogue(frame));
	}

	@Test
	public void theLessElasticTheSupplyTheMoreADemandShiftRaisesThePrice() {
		JFrame frame = LabWindows.openFromList("Market Equilibrium and Elasticity");
		LabDemSupEquShiftsView view = (LabDemSupEquShiftsView) frame;
		LabWindows.onEdt(() -> view.sliderPriceSub.setSliderValue(1.5));
		// With a supply slope of 5 the shift of 15 raises P to 10 + 15 / 15 = 11 (+10%), while
		// quantity rises only to 105 (+5%).
		price(view, equilibriumPrice(-1, 0.5, 1.5 * dShiftFactor, 0));
		assertEquals("Equilibrium", search(view));
		assertEquals("10.0%", cell(view, 0, 2));
		assertEquals("5.0%", cell(view, 1, 2));
		LabWindows.click(frame, "Next");
		LabWindows.onEdt(() -> view.sliderPriceSub.setSliderValue(1.5));
		// A supply slope of 20 gives P = 10.5 (+5%) and supply 110 (+10%).
		price(view, equilibriumPrice(-1, 2, 1.5 * dShiftFactor, 0));
		assertEquals("Equilibrium", search(view));
		assertEquals("5.0%", cell(view, 0, 2));
		assertEquals("10.0%", cell(view, 2, 2));
		LabWindows.click(frame, "Next");
		LabWindows.click(frame, "Next");
		assertEquals("Lab completed.", LabWindows.dialogue(frame));
	}

	@Test
	public void theInitialColumnFollowsTheUnshiftedCurveOrShowsTotalExpenditures() {
		//one curve and a shifter: Initial is the unshifted demand at the current price
		JFrame frame = LabWindows.openFromList("Demand and Supply Curve Shifts");
		LabDemSupEquShiftsView view = (LabDemSupEquShiftsView) frame;
		LabWindows.onEdt(() -> view.sliderPriceSub.setSliderValue(2));
		price(view, 12);
		// At P = 12 the unshifted demand is 80, the shifted one 100, and the change column shows
		// the 20 between them.
		assertEquals(text(quantity(-1, 12, 0)), cell(view, 1, 0));
		assertEquals(text(quantity(-1, 12, 2 * dShiftFactor)), cell(view, 1, 1));
		assertEquals(text(2 * dShiftFactor), cell(view, 1, 2));
		//TotExps replaces QDem-QSup by P x Q
		JFrame frameElast = LabWindows.openFromList("Calculating Demand and Supply Elasticities");
		LabDemSupEquShiftsView viewElast = (LabDemSupEquShiftsView) frameElast;
		LabWindows.click(frameElast, "Next");
		LabWindows.click(frameElast, "Next");
		assertEquals("TotExps", LabWindows.label(frameElast, "TotExps"));
		price(viewElast, 11);
		LabWindows.onEdt(() -> viewElast.sliderDemElastPriceOwn.setSliderValue(-2));
		// The initial spending is 10 * 100; at P = 11 with e = -2 it is 11 * 80 = 880.
		assertEquals("1,000.00", cell(viewElast, 3, 0));
		assertEquals(text(11 * quantity(-2, 11, 0)), cell(viewElast, 3, 1));
	}

	@Test
	public void aPriceNextToAnEquilibriumOffTheGridSnapsToTheEquilibriumQuantity() {
		JFrame frame = LabWindows.openFromList("Market Equilibrium and Elasticity");
		LabDemSupEquShiftsView view = (LabDemSupEquShiftsView) frame;
		LabWindows.click(frame, "Next");
		LabWindows.click(frame, "Next");
		LabWindows.onEdt(() -> {
			view.sliderPriceSub.setSliderValue(2);
			view.sliderPriceInput.setSliderValue(2);
			view.sliderDemElastPriceOwn.setSliderValue(-0.5);
		});
		// The slopes are -5 and 10 and the shifts +20 and -20, so P = 10 + 40 / 15 ≈ 12.67 and Q ≈
		// 106.67.
		double dPrice = equilibriumPrice(-0.5, 1, 2 * dShiftFactor, -2 * dShiftFactor);
		double dQuantity = quantity(1, dPrice, -2 * dShiftFactor);
		// At 12.5 demand is 107.5 against 105 supplied.
		price(view, 12.5);
		assertEquals("Shortage: Increase the price", search(view));
		// 12.75 is the nearest slider stop above 12.67, yet the view reports equilibrium and shows
		// 106.67 in both quantity rows, not 106.25 and 107.5.
		price(view, 12.75);
		assertEquals("Equilibrium", search(view));
		assertEquals(text(dQuantity), cell(view, 1, 1));
		assertEquals(text(dQuantity), cell(view, 2, 1));
	}
}
